/*
 * Exposes AttaudiorecorderModule to Rhino scripts by publishing its six integer constants, its
 * constructor, nine callable methods and four properties, and by forwarding each use to the Java
 * module behind the script object. Method lookup runs through findPrototypeId, which maps a name
 * to an Id_ number, then initPrototypeId, which registers that id with its arity under CLASS_TAG,
 * then execIdCall, which routes a call back to a wrapper by id. Properties follow the same path
 * through findInstanceIdInfo, getInstanceIdName, getInstanceIdValue and setInstanceIdValue. The
 * wrappers turn any Java exception into a script runtime error. One instance is held in a static
 * field as the shared prototype until dispose() clears it.
 */
package ti.api.att.audiorecorder;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class AttaudiorecorderModulePrototype
	extends KrollModulePrototype
{
	/**
	 * Gates every debug log line in this class.
	 */
	private static final boolean DBG = TiConfig.LOGD;
	private static final String TAG = "AttaudiorecorderModulePrototype";
	/**
	 * Tags each function that initPrototypeId registers; execIdCall uses the tag to tell this
	 * class's functions from inherited ones.
	 */
	private static final String CLASS_TAG = "AttaudiorecorderModule";
	/**
	 * Set by the first construction of exactly this class and cleared by dispose().
	 */
	private static AttaudiorecorderModulePrototype attaudiorecorderModulePrototype;
	public static AttaudiorecorderModulePrototype getProxyPrototype() { return attaudiorecorderModulePrototype; }

	/**
	 * After this runs, the next plain construction becomes the shared prototype and registers the
	 * class again.
	 */
	public static void dispose() {
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		attaudiorecorderModulePrototype = null;
	}

	public AttaudiorecorderModulePrototype() {
		super();
		// Only the first instance of exactly this class, not a subclass, takes the shared slot;
		// later instances keep the existing one and reach it through getPrototype().
		if (attaudiorecorderModulePrototype == null && this.getClass().equals(AttaudiorecorderModulePrototype.class)) {
			attaudiorecorderModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
		this.isModule = true;
		// Copies the module's constants onto this object, so a script reading OUTPUT_FORMAT_MPEG_4
		// gets 2.
		putConst("OUTPUT_FORMAT_MPEG_4", this, AttaudiorecorderModule.OUTPUT_FORMAT_MPEG_4);
		putConst("OUTPUT_FORMAT_THREE_GPP", this, AttaudiorecorderModule.OUTPUT_FORMAT_THREE_GPP);
		putConst("AUDIO_ENCODER_AMR_NB", this, AttaudiorecorderModule.AUDIO_ENCODER_AMR_NB);
		putConst("AUDIO_ENCODER_DEFAULT", this, AttaudiorecorderModule.AUDIO_ENCODER_DEFAULT);
		putConst("OUTPUT_FORMAT_RAW_AMR", this, AttaudiorecorderModule.OUTPUT_FORMAT_RAW_AMR);
		putConst("OUTPUT_FORMAT_DEFAULT", this, AttaudiorecorderModule.OUTPUT_FORMAT_DEFAULT);
	}

	/**
	 * The chain runs from an ordinary instance to the shared prototype, and from the shared
	 * prototype to the KrollModulePrototype prototype.
	 */
	public Scriptable getPrototype() {
		// Proxy prototypes use the KrollModulePrototype prototype.
		if (this == attaudiorecorderModulePrototype) {
			return KrollModulePrototype.getProxyPrototype();
		} else {
			return attaudiorecorderModulePrototype;
		}
	}

	protected Class<? extends Proxy> getParent() {
		return KrollModulePrototype.class;
	}

	/**
	 * Builds the Java module behind a new script object, handing over the Rhino object, the
	 * constructor arguments and the creation URL.
	 */
	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArgs) {
		 return KrollProxy.createProxy(AttaudiorecorderModule.class, getRhinoObject(), creationArgs, creationUrl);
	}

	/**
	 * The same numbering is used by findPrototypeId, initPrototypeId and execIdCall, so all three
	 * must agree. MAX_PROTOTYPE_ID equals the highest id, 10, and getMaxPrototypeId reports it.
	 */
	private static final int Id_constructor = 1;
	private static final int Id_stop = 2;
	private static final int Id_getAudioEncoder = 3;
	private static final int Id_start = 4;
	private static final int Id_setFilePath = 5;
	private static final int Id_getOutputFormat = 6;
	private static final int Id_getFilePath = 7;
	private static final int Id_setOutputFormat = 8;
	private static final int Id_setAudioEncoder = 9;
	private static final int Id_getRecording = 10;
	public static final int MAX_PROTOTYPE_ID = 10;

	/**
	 * thisObj is the object that execIdCall found on the prototype chain. Any Throwable, such as
	 * the IllegalStateException raised when nothing is recording, reaches the script as a runtime
	 * error carrying its message.
	 */
	public Object stop(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "stop()");
		}
		try {
			AttaudiorecorderModule proxy = (AttaudiorecorderModule) ((Proxy) thisObj).getProxy();
			return proxy.stop();
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
			// Context.throwAsScriptRuntimeEx throws, so this return only gives the method a return
			// path.
			return Undefined.instance;
		}
	}

	public Object getAudioEncoder(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "getAudioEncoder()");
		}
		try {
			AttaudiorecorderModule proxy = (AttaudiorecorderModule) ((Proxy) thisObj).getProxy();
			return proxy.getAudioEncoder();
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
			return Undefined.instance;
		}
	}

	/**
	 * Returns nothing; execIdCall supplies Undefined to the script.
	 */
	public void start(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "start()");
		}
		try {
			AttaudiorecorderModule proxy = (AttaudiorecorderModule) ((Proxy) thisObj).getProxy();
			proxy.start();
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
		}
	}

	public void setFilePath(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "setFilePath()");
		}
		try {
			AttaudiorecorderModule proxy = (AttaudiorecorderModule) ((Proxy) thisObj).getProxy();
			String arg0;
			// A call with no arguments fails with "Expected 1 but got 0"; arguments past the first
			// are ignored. The first argument is converted with TypeConverter to a Java string.
			if (args.length < 1) {
				throw new IllegalArgumentException("setFilePath: Invalid number of arguments. Expected 1 but got " + args.length);
			} else {
				arg0 = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			}
			proxy.setFilePath(arg0);
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
		}
	}

	public Object getOutputFormat(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "getOutputFormat()");
		}
		try {
			AttaudiorecorderModule proxy = (AttaudiorecorderModule) ((Proxy) thisObj).getProxy();
			return proxy.getOutputFormat();
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
			return Undefined.instance;
		}
	}

	public Object getFilePath(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "getFilePath()");
		}
		try {
			AttaudiorecorderModule proxy = (AttaudiorecorderModule) ((Proxy) thisObj).getProxy();
			return proxy.getFilePath();
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
			return Undefined.instance;
		}
	}

	public void setOutputFormat(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "setOutputFormat()");
		}
		try {
			AttaudiorecorderModule proxy = (AttaudiorecorderModule) ((Proxy) thisObj).getProxy();
			int arg0;
			if (args.length < 1) {
				throw new IllegalArgumentException("setOutputFormat: Invalid number of arguments. Expected 1 but got " + args.length);
			} else {
				// The script value is converted to a Java int before it is stored; the module does
				// not check the range.
				arg0 = TypeConverter.jsObjectToJavaInt(args[0], thisObj);
			}
			proxy.setOutputFormat(arg0);
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
		}
	}

	public void setAudioEncoder(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "setAudioEncoder()");
		}
		try {
			AttaudiorecorderModule proxy = (AttaudiorecorderModule) ((Proxy) thisObj).getProxy();
			int arg0;
			if (args.length < 1) {
				throw new IllegalArgumentException("setAudioEncoder: Invalid number of arguments. Expected 1 but got " + args.length);
			} else {
				arg0 = TypeConverter.jsObjectToJavaInt(args[0], thisObj);
			}
			proxy.setAudioEncoder(arg0);
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
		}
	}

	/**
	 * The boolean from the module is boxed and returned to the script.
	 */
	public Object getRecording(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "getRecording()");
		}
		try {
			AttaudiorecorderModule proxy = (AttaudiorecorderModule) ((Proxy) thisObj).getProxy();
			return proxy.getRecording();
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
			return Undefined.instance;
		}
	}


	/**
	 * The getter_ and setter_ methods use this object's own getProxy() rather than a thisObj;
	 * getInstanceIdValue and setInstanceIdValue first pick the right object from the prototype
	 * chain.
	 */
	public Boolean getter_recording() {
		if (DBG) {
			Log.d(TAG, "get recording");
		}
		AttaudiorecorderModule proxy = (AttaudiorecorderModule) getProxy();
		return proxy.getRecording();
	}

	public String getter_filePath() {
		if (DBG) {
			Log.d(TAG, "get filePath");
		}
		AttaudiorecorderModule proxy = (AttaudiorecorderModule) getProxy();
		return proxy.getFilePath();
	}

	public void setter_filePath(Object value) {
		if (DBG) {
			Log.d(TAG, "set filePath");
		}
		AttaudiorecorderModule proxy = (AttaudiorecorderModule) getProxy();
		// Uses the same conversion as the setFilePath method, so obj.filePath = x and
		// obj.setFilePath(x) store the same value.
		String arg0 = TypeConverter.jsObjectToJavaString(value, this);
		proxy.setFilePath(arg0);
	}

	public Number getter_audioEncoder() {
		if (DBG) {
			Log.d(TAG, "get audioEncoder");
		}
		AttaudiorecorderModule proxy = (AttaudiorecorderModule) getProxy();
		return proxy.getAudioEncoder();
	}

	public void setter_audioEncoder(Object value) {
		if (DBG) {
			Log.d(TAG, "set audioEncoder");
		}
		AttaudiorecorderModule proxy = (AttaudiorecorderModule) getProxy();
		// Uses the same int conversion as setAudioEncoder, and the result is boxed as a Number by
		// getter_audioEncoder.
		int arg0 = TypeConverter.jsObjectToJavaInt(value, this);
		proxy.setAudioEncoder(arg0);
	}

	public Number getter_outputFormat() {
		if (DBG) {
			Log.d(TAG, "get outputFormat");
		}
		AttaudiorecorderModule proxy = (AttaudiorecorderModule) getProxy();
		return proxy.getOutputFormat();
	}

	public void setter_outputFormat(Object value) {
		if (DBG) {
			Log.d(TAG, "set outputFormat");
		}
		AttaudiorecorderModule proxy = (AttaudiorecorderModule) getProxy();
		int arg0 = TypeConverter.jsObjectToJavaInt(value, this);
		proxy.setOutputFormat(arg0);
	}


	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	/**
	 * Picks a single candidate from the name's length and one or two of its characters, then
	 * confirms it by a full comparison. For example, "getOutputFormat" has length 15, a first
	 * character of 'g' and a character at index 14 of 't', so it gives 6. A result of 0 means the
	 * name is not one of this class's methods.
	 */
	protected int findPrototypeId(String s) {
		int id = 0;
		String X = null;
		switch (s.length()) {
		case 4: // stop
			X="stop";id=Id_stop; 
			break;
		case 5: // start
			X="start";id=Id_start; 
			break;
		// The three 11-character names differ in their first character.
		case 11:
			switch (s.charAt(0)) {
			case 'c': { // constructor
				X="constructor";id= Id_constructor; 
				break;
			}
			case 'g': { // getFilePath
				X="getFilePath";id=Id_getFilePath; 
				break;
			}
			case 's': { // setFilePath
				X="setFilePath";id=Id_setFilePath; 
				break;
			}
			}
			break;
		case 12: // getRecording
			X="getRecording";id=Id_getRecording; 
			break;
		// For length 15, the first character picks get or set, and the last character, at index
		// 14, picks AudioEncoder ('r') or OutputFormat ('t').
		case 15:
			switch (s.charAt(0)) {
			case 'g': {
				switch (s.charAt(14)) {
				case 'r': { // getAudioEncoder
					X="getAudioEncoder";id=Id_getAudioEncoder; 
					break;
				}
				case 't': { // getOutputFormat
					X="getOutputFormat";id=Id_getOutputFormat; 
					break;
				}
				}
				break;
			}
			case 's': {
				switch (s.charAt(14)) {
				case 'r': { // setAudioEncoder
					X="setAudioEncoder";id=Id_setAudioEncoder; 
					break;
				}
				case 't': { // setOutputFormat
					X="setOutputFormat";id=Id_setOutputFormat; 
					break;
				}
				}
				break;
			}
			}
			break;
		}
		// The identity test X!=s is a quick shortcut before equals(). A name such as "stip"
		// matches "stop" by length but fails equals(), so the result becomes 0. Lengths not listed
		// leave X null and the id at 0.
		if (X!=null && X!=s && !X.equals(s)) id = 0;
		return id;
	}

	/**
	 * Only the three setters take one argument; every other method has arity 0. Ids outside this
	 * class go to the parent's initPrototypeId.
	 */
	protected void initPrototypeId(int id) {
		String name;
		int arity;
		switch (id) {
			case Id_constructor:
				arity = 0;
				name = "constructor";
				break;
			case Id_stop:
				arity = 0;
				name = "stop";
				break;
			case Id_getAudioEncoder:
				arity = 0;
				name = "getAudioEncoder";
				break;
			case Id_start:
				arity = 0;
				name = "start";
				break;
			case Id_setFilePath:
				arity = 1;
				name = "setFilePath";
				break;
			case Id_getOutputFormat:
				arity = 0;
				name = "getOutputFormat";
				break;
			case Id_getFilePath:
				arity = 0;
				name = "getFilePath";
				break;
			case Id_setOutputFormat:
				arity = 1;
				name = "setOutputFormat";
				break;
			case Id_setAudioEncoder:
				arity = 1;
				name = "setAudioEncoder";
				break;
			case Id_getRecording:
				arity = 0;
				name = "getRecording";
				break;
			default:
				super.initPrototypeId(id);
				return;
		}
		// Registers the method under CLASS_TAG so that execIdCall can recognise it later.
		initPrototypeMethod(CLASS_TAG, id, name, arity);
		return;
	}

	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Functions inherited from KrollModulePrototype carry another tag and are handled by the
		// parent.
		if (!f.hasTag(CLASS_TAG)) {
		    return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Walks up the prototype chain to the first object of this class. If there is none,
		// thisObj ends up null, the wrapper's cast fails inside its try block, and the script sees
		// a runtime error.
		while (thisObj!=null && !(thisObj instanceof AttaudiorecorderModulePrototype)) {
			thisObj = thisObj.getPrototype();
		}
		int id = f.methodId();
		switch (id) {
			case Id_constructor:
				return jsConstructor(scope, args);

			case Id_stop:
				return stop(cx, thisObj, args);

			case Id_getAudioEncoder:
				return getAudioEncoder(cx, thisObj, args);

			// Void wrappers give the script Undefined.
			case Id_start:
				start(cx, thisObj, args);
				return Undefined.instance;

			case Id_setFilePath:
				setFilePath(cx, thisObj, args);
				return Undefined.instance;

			case Id_getOutputFormat:
				return getOutputFormat(cx, thisObj, args);

			case Id_getFilePath:
				return getFilePath(cx, thisObj, args);

			case Id_setOutputFormat:
				setOutputFormat(cx, thisObj, args);
				return Undefined.instance;

			case Id_setAudioEncoder:
				setAudioEncoder(cx, thisObj, args);
				return Undefined.instance;

			case Id_getRecording:
				return getRecording(cx, thisObj, args);

		}
		// An id with this class's tag but no case here is rejected.
		throw new IllegalArgumentException(String.valueOf(id));
	}

	/**
	 * The property ids run from 1 to 4, and MAX_INSTANCE_ID is the highest of them.
	 */
	private static final int ISTART = 0;
	private static final int Id_recording = ISTART + 1;
	private static final int Id_filePath = ISTART + 2;
	private static final int Id_audioEncoder = ISTART + 3;
	private static final int Id_outputFormat = ISTART + 4;
	public static final int MAX_INSTANCE_ID = Id_outputFormat;

	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	/**
	 * Names of length 8 and 9 map to filePath and recording, and length 12 is split by first
	 * character. The full-string check works as in findPrototypeId, and 0 means not found. A found
	 * id is passed through instanceIdInfo with MAX_INSTANCE_ID as its first argument.
	 */
	protected int findInstanceIdInfo(String s) {
		int id = 0;
		String X = null;
		int c;
		int s_length = s.length();
		if (s_length==8) { X="filePath";id=Id_filePath; }
		else if (s_length==9) { X="recording";id=Id_recording; }
		else if (s_length==12) {
			c=s.charAt(0);
			if (c=='a') { X="audioEncoder";id=Id_audioEncoder; }
			else if (c=='o') { X="outputFormat";id=Id_outputFormat; }
		}
		if (X!=null && X!=s && !X.equals(s)) id = 0;
		if (id == 0) return id;
		return instanceIdInfo(MAX_INSTANCE_ID, id);
	}

	/**
	 * Reverses the mapping of findInstanceIdInfo and rejects unknown ids.
	 */
	protected String getInstanceIdName(int id) {
		switch (id) {
			case Id_recording: return "recording";
			case Id_filePath: return "filePath";
			case Id_audioEncoder: return "audioEncoder";
			case Id_outputFormat: return "outputFormat";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	/**
	 * Uses this object when the chain from start holds no object of this class.
	 */
	protected Object getInstanceIdValue(int id, Scriptable start) {
		AttaudiorecorderModulePrototype proxy = this;
		while (start!=null && !(start instanceof AttaudiorecorderModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof AttaudiorecorderModulePrototype) {
			proxy = (AttaudiorecorderModulePrototype)start;
		}
		switch (id) {
			// Reads the live recorder state, so the value changes after start() and stop().
			case Id_recording: {
				return proxy.getter_recording();
			}
			case Id_filePath: {
				return proxy.getter_filePath();
			}
			case Id_audioEncoder: {
				return proxy.getter_audioEncoder();
			}
			case Id_outputFormat: {
				return proxy.getter_outputFormat();
			}
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	/**
	 * Resolves the target object the same way getInstanceIdValue does.
	 */
	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		AttaudiorecorderModulePrototype proxy = this;
		while (start!=null && !(start instanceof AttaudiorecorderModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof AttaudiorecorderModulePrototype) {
			proxy = (AttaudiorecorderModulePrototype)start;
		}
		switch (id) {
			case Id_recording: {
				// The module has no setter for recording, so the value is stored as a plain
				// property and a change is signalled; the recorder itself is not started or
				// stopped.
				proxy.setProperty("recording", value);
				proxy.onPropertyChanged("recording", value);
				break;
			}
			case Id_filePath: {
				proxy.setter_filePath(value);
				break;
			}
			case Id_audioEncoder: {
				proxy.setter_audioEncoder(value);
				break;
			}
			case Id_outputFormat: {
				proxy.setter_outputFormat(value);
				break;
			}
			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}
	}

	/**
	 * Returns the same string that tags this class's functions.
	 */
	public String getClassName() {
		return CLASS_TAG;
	}

}

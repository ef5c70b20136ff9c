package ti.api.att.audiorecorder;

import android.os.Environment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part of example/app.js: what Titanium's runtime and an app's build do to run a script that
 * loads this module, with Robolectric standing in for the device. Run it with
 * mvn -q test -Dtest=ExampleApp -Dscript=example/app.js
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp
{
	// Module ids and their module classes, as an app's build records them.
	private static final Map<String, String> MODULES =
		Map.of("ti.api.att.audiorecorder", "ti.api.att.audiorecorder.AttaudiorecorderModule");

	@Test
	public void run() throws Exception
	{
		String script = System.getProperty("script", "example/app.js");
		Scriptable scope = boot();
		try {
			eval(scope, Files.readString(Path.of(script)), script);
		} finally {
			shutdown();
		}
	}

	/**
	 * Mounts the SD card, loads the module as the runtime does and gives a script scope with print()
	 * and require().
	 */
	static Scriptable boot()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.load(System.getProperty("native.library"));
		new AttaudiorecorderBootstrap().bootstrap();
		try (Context cx = Context.enter()) {
			ScriptableObject scope = cx.initStandardObjects();
			scope.put("print", scope, new LambdaFunction(scope, "print", 1, (c, s, thisObj, args) -> {
				StringBuilder line = new StringBuilder();
				for (Object arg : args) {
					line.append(line.length() > 0 ? " " : "").append(Context.toString(arg));
				}
				System.out.println(line);
				return null;
			}));
			scope.put("require", scope, new LambdaFunction(scope, "require", 1,
				(c, s, thisObj, args) -> require(scope, Context.toString(args[0]))));
			return scope;
		}
	}

	/**
	 * The module object for a module id: the shared prototype of its class's binding, then a new object
	 * from its constructor.
	 */
	private static Object require(Scriptable scope, String id)
	{
		Class<? extends Proxy> binding = KrollBindings.getExternalBinding(MODULES.get(id));
		try {
			Proxy prototype = binding.getDeclaredConstructor().newInstance();
			prototype.setParentScope(scope);
			prototype.activatePrototypeMap(binding.getField("MAX_PROTOTYPE_ID").getInt(null));
			return prototype.jsConstructor(scope, new Object[0]);
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}

	static Object eval(Scriptable scope, String source, String name)
	{
		try (Context cx = Context.enter()) {
			return cx.evaluateString(scope, source, name, 1, null);
		}
	}

	/**
	 * The runtime's shutdown: each used prototype drops its shared instance.
	 */
	static void shutdown()
	{
		KrollGeneratedBindings.dispose();
	}
}

/*
 * Registers the prototype class as the script binding for the module's fully qualified Java class
 * name.
 */
package ti.api.att.audiorecorder;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class attaudiorecorderGeneratedBindings {
	public static void init() {
		KrollBindings.addExternalBinding("ti.api.att.audiorecorder.AttaudiorecorderModule", ti.api.att.audiorecorder.AttaudiorecorderModulePrototype.class);
	}
}

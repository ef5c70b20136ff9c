/*
 * Forwards the module's bootstrap call straight to the native method nativeBootstrap.
 */
package ti.api.att.audiorecorder;

import org.appcelerator.kroll.KrollExternalModule;

public class AttaudiorecorderBootstrap implements KrollExternalModule
{
	public void bootstrap () {
       nativeBootstrap();
	}
	
	private native void nativeBootstrap();
}

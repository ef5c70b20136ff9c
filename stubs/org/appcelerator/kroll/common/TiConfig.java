// Stand-in for Titanium's Kroll runtime: only the members that this module calls.
package org.appcelerator.kroll.common;

/**
 * The app's build settings.
 */
public class TiConfig
{
	// Debug logging, as in an app's debug build.
	public static final boolean LOGD = true;
}

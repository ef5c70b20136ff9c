// Stand-in for Titanium's Kroll runtime: only the members that this module calls.
package org.appcelerator.kroll.common;

/**
 * Titanium's logger; it writes to Android's log.
 */
public class Log
{
	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag, msg);
	}
}

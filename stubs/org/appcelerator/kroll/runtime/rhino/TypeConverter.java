// Stand-in for Titanium's Kroll runtime: only the members that this module calls.
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * Converts script values to Java ones.
 */
public class TypeConverter
{
	public static String jsObjectToJavaString(Object value, Scriptable scope)
	{
		if (value == null || value == Undefined.instance) {
			return null;
		}
		return Context.toString(value);
	}

	public static int jsObjectToJavaInt(Object value, Scriptable scope)
	{
		return (int) Context.toNumber(value);
	}
}

// Stand-in for Titanium's Kroll runtime: only the members that this module calls.
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

/**
 * Which Rhino prototype class serves each external module's Java class.
 */
public class KrollBindings
{
	private static final Map<String, Class<? extends Proxy>> externalBindings = new HashMap<String, Class<? extends Proxy>>();

	public static void addExternalBinding(String className, Class<? extends Proxy> prototypeClass)
	{
		externalBindings.put(className, prototypeClass);
	}

	public static Class<? extends Proxy> getExternalBinding(String className)
	{
		return externalBindings.get(className);
	}
}

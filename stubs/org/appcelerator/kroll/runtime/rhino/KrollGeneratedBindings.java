// Stand-in for Titanium's Kroll runtime: only the members that this module calls.
package org.appcelerator.kroll.runtime.rhino;

import java.util.LinkedHashSet;
import java.util.Set;

import org.mozilla.javascript.Context;

/**
 * Remembers the prototype classes in use, so that the runtime's shutdown can dispose of them.
 */
public class KrollGeneratedBindings
{
	private static final Set<Class<? extends Proxy>> usedPrototypeClasses = new LinkedHashSet<Class<? extends Proxy>>();

	public static void registerUsedPrototypeClass(Class<? extends Proxy> prototypeClass)
	{
		usedPrototypeClasses.add(prototypeClass);
	}

	/**
	 * The runtime's shutdown: calls each used prototype class's static dispose().
	 */
	public static void dispose()
	{
		try {
			for (Class<? extends Proxy> prototypeClass : usedPrototypeClasses) {
				prototypeClass.getMethod("dispose").invoke(null);
			}
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
		usedPrototypeClasses.clear();
	}
}

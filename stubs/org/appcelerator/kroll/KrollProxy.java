// Stand-in for Titanium's Kroll runtime: only the members that this module calls.
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * The Java object behind a script object. It keeps the properties that scripts store on it.
 */
public class KrollProxy implements KrollProxySupport
{
	private final Map<String, Object> properties = new HashMap<String, Object>();

	/**
	 * Makes the Java object of the given class for a new script object. The creation arguments and URL
	 * are not used: the classes here take none.
	 */
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject,
		Object[] creationArgs, String creationUrl)
	{
		try {
			return proxyClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}

	public void setProperty(String name, Object value)
	{
		properties.put(name, value);
	}

	/**
	 * Called after a script stored a property; no listener is registered in this stand-in.
	 */
	public void onPropertyChanged(String name, Object value)
	{
	}
}

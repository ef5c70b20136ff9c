// Stand-in for Titanium's Kroll runtime: only the members that this module calls.
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Base of the modules' Rhino prototypes. Their prototype chain ends at Object.prototype of the scope
 * that the runtime gives them.
 */
public abstract class KrollModulePrototype extends Proxy
{
	private static Scriptable objectPrototype;

	public static Scriptable getProxyPrototype()
	{
		return objectPrototype;
	}

	@Override
	public void setParentScope(Scriptable parent)
	{
		super.setParentScope(parent);
		objectPrototype = ScriptableObject.getObjectPrototype(parent);
	}
}

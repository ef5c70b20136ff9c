// Stand-in for Titanium's Kroll runtime: only the members that this module calls.
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;

/**
 * A script object backed by a Java object (its proxy). A generated prototype subclass supplies its
 * methods and properties.
 */
public abstract class Proxy extends IdScriptableObject
{
	protected boolean isModule;
	private KrollProxy proxy;

	public KrollProxy getProxy()
	{
		return proxy;
	}

	public Scriptable getRhinoObject()
	{
		return this;
	}

	protected abstract KrollProxySupport createProxy(String creationUrl, Object[] creationArgs);

	protected abstract Object getInstanceIdValue(int id, Scriptable start);

	protected abstract void setInstanceIdValue(int id, Scriptable start, Object value);

	// Rhino calls these forms; the generated prototypes define the ones that take the object looked up.
	@Override
	protected Object getInstanceIdValue(int id)
	{
		return getInstanceIdValue(id, this);
	}

	@Override
	protected void setInstanceIdValue(int id, Object value)
	{
		setInstanceIdValue(id, this, value);
	}

	/**
	 * A new script object of this prototype class, in the given scope, with its own Java object.
	 */
	public Object jsConstructor(Scriptable scope, Object[] args)
	{
		Proxy object;
		try {
			object = getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
		object.setParentScope(scope);
		object.proxy = (KrollProxy) object.createProxy(null, args);
		return object;
	}

	public void setProperty(String name, Object value)
	{
		proxy.setProperty(name, value);
	}

	public void onPropertyChanged(String name, Object value)
	{
		proxy.onPropertyChanged(name, value);
	}
}

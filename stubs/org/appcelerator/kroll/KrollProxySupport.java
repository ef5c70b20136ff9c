// Stand-in for Titanium's Kroll runtime: only the members that this module calls.
package org.appcelerator.kroll;

/**
 * The Java side of a script object, as a Proxy's createProxy() hands it back.
 */
public interface KrollProxySupport
{
}

// Stand-in for Titanium's Kroll runtime: only the members that this module calls.
package org.appcelerator.kroll;

/**
 * The Java side of a module that a script loads with require().
 */
public class KrollModule extends KrollProxy
{
}

// Stand-in for Titanium's Kroll runtime: only the members that this module calls.
package org.appcelerator.kroll;

/**
 * What the runtime calls when it loads an external module.
 */
public interface KrollExternalModule
{
	void bootstrap();
}

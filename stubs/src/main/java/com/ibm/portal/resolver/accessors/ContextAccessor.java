// Stand-in for the portal resolver framework's com.ibm.portal.resolver.accessors.ContextAccessor (vendor code, not on Maven Central).
package com.ibm.portal.resolver.accessors;

/**
 * Reads the properties of the current request's content operation.
 */
public interface ContextAccessor {

	public boolean isProtected();

	public boolean isSecure();
}

// Stand-in for the portal resolver framework's com.ibm.portal.ObjectType (vendor code, not on Maven Central).
package com.ibm.portal;

/**
 * The type of a portal resource, by name.
 */
public interface ObjectType {

	public String getName();
}

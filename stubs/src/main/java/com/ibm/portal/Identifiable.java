// Stand-in for the portal resolver framework's com.ibm.portal.Identifiable (vendor code, not on Maven Central).
package com.ibm.portal;

/**
 * Something that has an object ID.
 */
public interface Identifiable {

	public ObjectID getObjectID();
}

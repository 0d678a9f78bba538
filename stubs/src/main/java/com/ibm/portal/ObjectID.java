// Stand-in for the portal resolver framework's com.ibm.portal.ObjectID (vendor code, not on Maven Central).
package com.ibm.portal;

/**
 * The identity of a portal resource: its unique name and its type.
 */
public interface ObjectID extends Identifiable {

	public ObjectType getObjectType();

	public ResourceType getResourceType();

	public String getUniqueName();
}

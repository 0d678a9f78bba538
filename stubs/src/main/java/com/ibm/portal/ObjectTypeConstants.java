// Stand-in for the portal resolver framework's com.ibm.portal.ObjectTypeConstants (vendor code, not on Maven Central).
package com.ibm.portal;

/**
 * The object types of the portal resources, each under its resource type.
 */
public final class ObjectTypeConstants {

	public static final ObjectTypeConstants CACHE = new ObjectTypeConstants(ResourceType.CACHE);

	private final ObjectType type;

	private ObjectTypeConstants(final ResourceType resourceType) {
		this.type = new ObjectType() {
			public String getName() {
				return resourceType.name().toLowerCase();
			}
		};
	}

	public ObjectType getType() {
		return type;
	}
}

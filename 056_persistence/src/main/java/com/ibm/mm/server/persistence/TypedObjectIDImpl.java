/*
 * Pairs an ObjectIDImpl, built from an identifier and a unique name, with a ResourceType, and
 * answers identifier and name queries from that inner object. Equality and hashing come entirely
 * from the inner ObjectIDImpl, so the resource type plays no part in them.
 */
package com.ibm.mm.server.persistence;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ResourceType;
import com.ibm.mashups.TypedObjectID;

/**
 * The default implementation of the TypedObjectID interface.
 * 
 */
public class TypedObjectIDImpl implements TypedObjectID {

	private final ResourceType resourceType;
    private final ObjectID objectID;

    /**
     * Constructor for TypedObjectIDImpl.
     */
    public TypedObjectIDImpl(String id, String uniqueName, ResourceType resourceType) {
        super();
        this.objectID = new ObjectIDImpl(id, uniqueName);
        this.resourceType = resourceType;
    }

    public String getIdentifier() {
        return objectID.getIdentifier();
    }

    public String getUniqueName() {
        return objectID.getUniqueName();
    }

    public boolean equals(Object node) {
        // Delegates to ObjectIDImpl.equals, which compares identifiers with any ObjectID, so two
        // instances with the same identifier but different resource types are equal.
        return objectID.equals(node);
    }

    public int hashCode() {
        return objectID.hashCode();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(60);
        sb.append("[TypedObjectIDImpl ");
        sb.append("'").append(objectID.getIdentifier()).append("'");
        sb.append(", ");
        sb.append("'").append(objectID.getUniqueName()).append("'");
        sb.append(", ");
        sb.append("'").append(resourceType).append("']");
        return sb.toString();
    }

    /**
     * Returns the resourceType.
     * @return ResourceType
     */
    public ResourceType getResourceType() {
        return resourceType;
    }

}

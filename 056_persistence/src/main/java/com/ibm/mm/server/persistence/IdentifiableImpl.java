/*
 * Wraps an ObjectID so it can act as an Identifiable, keeping the identifier read from it at
 * construction for hashing and printing. Equality compares identifier strings with any
 * Identifiable, so this class can equal other implementations that carry the same identifier.
 */
package com.ibm.mm.server.persistence;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.ObjectID;

/**
 * The IdentifiableImpl is an implementation of the Identifiable interface.
 * 
 */
public class IdentifiableImpl implements Identifiable {

    private final String id;
    private final ObjectID objectID;

    public IdentifiableImpl(String id) {
        this(new com.ibm.mashups.rest.next.ObjectIDImpl(id));
    }

    public IdentifiableImpl(ObjectID objectID) {
        this.objectID = objectID;
        // The identifier is read only once, here; hashCode and toString use this copy and do not
        // ask objectID again.
        this.id = objectID.getIdentifier();
    }

    /* (non-Javadoc)
     * @see com.ibm.mashups.Identifiable#getObjectID()
     */
    public ObjectID getObjectID() {
        return objectID;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object node) {
        if (node instanceof Identifiable) {
            String nodeID = ((Identifiable)node).getObjectID().getIdentifier();
            String thisID = this.getObjectID().getIdentifier();
            return thisID.equals(nodeID);
        } else {
            // Arguments that are not Identifiable, null included, fall back to Object identity.
            return super.equals(node);
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(60);
        sb.append("[IdentifiableImpl ");
        sb.append("'").append(id).append("']");
        return sb.toString();
    }
}

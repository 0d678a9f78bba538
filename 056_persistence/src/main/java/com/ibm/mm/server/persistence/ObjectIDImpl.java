package com.ibm.mm.server.persistence;

import com.ibm.mashups.ModifiableObjectID;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;

/**
 * Default implementation of the ObjectID interface.
 * 
 */
public class ObjectIDImpl implements ObjectID,  ModifiableObjectID {

	/**
     * The id that uniquely identifies an object.  This may be <code>null</code>.
     */
    private String id;

    /**
     * The unique name that uniquely identifies an object.  This may be <code>null</code>.
     */
    private String uniqueName;

    /**
     * Constructor for ObjectIDImpl.
     */
    public ObjectIDImpl(String id) {
        // The unique name starts out null.
        this(id, null);
    }

    public ObjectIDImpl(String id, String uniqueName) {
        super();
        this.id = id;
        this.uniqueName = uniqueName;
    }

    /**
     * Equal to any ObjectID with the same identifier; the unique name plays no part. A null
     * identifier on this side throws.
     */
    public boolean equals(Object node) {
        if (node instanceof ObjectID) {
            String nodeID = ((ObjectID)node).getIdentifier();
            String thisID = this.getIdentifier();
            return thisID.equals(nodeID);
        } else {
            return super.equals(node);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.mashups.ObjectID#getIdentifier()
     */
    public String getIdentifier() {
        return id;
    }

    /**
     * Changing the id changes hashCode, so do not change it while the object is held in a
     * hash-based collection.
     */
    public void setIdentifier(String id) {
        this.id = id;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    /**
     * Declared to throw, but this implementation always accepts the value.
     */
    public void setUniqueName(String uname) throws CannotModifyPropertyException {
        this.uniqueName = uname;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashes the id if it is set, else the unique name. If both are null, this throws.
        if (id != null)
            return id.hashCode();
        else
            return uniqueName.hashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(60);
        sb.append("[ObjectIDImpl ");
        sb.append("'").append(id).append("'");
        sb.append(", ");
        sb.append("'").append(uniqueName).append("']");
        return sb.toString();
    }

}

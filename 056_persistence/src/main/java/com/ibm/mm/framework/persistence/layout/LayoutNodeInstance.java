package com.ibm.mm.framework.persistence.layout;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

/**
 * A node of the layout of a page: a container, or a control that holds a widget.
 */
public interface LayoutNodeInstance extends Resource {

    public ObjectID getParentObjectID();

    public void setParentObjectID(ObjectID parentOID);

    /**
     * @return the position of the node among the children of its parent
     */
    public int getOrdinal();

    public void setOrdinal(int ordinal);

    public void setObjectID(ObjectID objectID);

    public void store() throws DataBackendException, ConcurrentModificationException;

    public void delete() throws DataBackendException, ConcurrentModificationException;
}

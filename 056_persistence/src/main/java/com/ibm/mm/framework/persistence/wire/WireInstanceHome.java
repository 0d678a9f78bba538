/*
 * Declares one lookup: the wire instance of a layout node for an owner id, which can fail with
 * DataBackendException.
 */
package com.ibm.mm.framework.persistence.wire;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

public interface WireInstanceHome extends ResourceHome {

    public WireInstance findWireInstance(ObjectID layoutNode, String ownerID) throws DataBackendException;
}

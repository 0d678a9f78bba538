package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;

/**
 Information Catalog cursor that never yields an object. It wraps an empty
 DB2 MetaStore cursor of the datastore's DB2 connection.
*/
public class DKResultSetCursorEmptyIC extends DKResultSetCursorIC {

    /**
     * @param datastore
     * @param params an array of name-value pairs representing query options
     */
    public DKResultSetCursorEmptyIC(DKDatastoreIC datastore, DKNVPair[] params)
        throws DKException, Exception
    {
        super(datastore, null, new DKResultSetCursorEmptyDB2(datastore.getDB2Datastore(), params), params);
    }
}

package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Describes an attribute of an entity.
 */

public class DKAttrDefDL extends dkAbstractAttrDef implements DKConstantDL,
        DKMessageIdDL, Serializable {

    /**
     * Default initialization (null) constructor. Creates an empty attribute
     * definition.
     */
    public DKAttrDefDL() {
        super();
    }

    /**
     * Creates an empty attribute definition that is associated with the
     * indicated datastore <code>ds</code>.
     * 
     * @param ds
     *            The datastore on which the attribute definition is to be created.
     * 
     * @see com.ibm.mm.sdk.common.dkAttrDef#setDatastore
     * @see com.ibm.mm.sdk.common.DKAttrDefDL#DKAttrDefDL()
     */
    public DKAttrDefDL(dkDatastore ds) {
        // Only the superclass records ds; nothing else is looked up here.
        super(ds);
    }

    /**
     * Not supported; always throws a <code>DKUsageError</code>.
     */
    public void add() throws DKException, Exception 
    {
        // add and del always throw message 341 with the operation appended. Definitions cannot be
        // added or removed through this class.
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName()+".add() ", 341);
    }

    /**
     * Not supported; always throws a <code>DKUsageError</code>.
     */
    public void del() throws DKException, Exception 
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName()+".del() ", 341);
    }
}

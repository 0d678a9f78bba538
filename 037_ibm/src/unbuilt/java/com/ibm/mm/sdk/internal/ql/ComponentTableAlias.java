package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

/**
 * A component type id paired with an alias number, plus reference-traversal state. toString
 * renders it as name + "_" + alias; for example, name "Doc" with alias 3 gives "Doc_3".
 */
class ComponentTableAlias
{
    int componentTypeId;
    int alias;

    // begin reference support

    /* The following constants are used for the referenceStatus
    **  UNREFERENCED    --  This ComponentTableAlias is not found by a
    **                      reference traversal
    **  DIRECTREFERENCE --  This ComponentTableAlias matched a simple
    **                      reference traversal
    **  INDIRECTREFERENCE -- This ComponentTableAlias matched a complex
    **                       reference traversal
    **  UNDEFINEDREFERENCE -- The reference traversal to this
    **                        ComponentTableAlias is undefined
    */
    final static int UNREFERENCED = 0;
    final static int DIRECTREFERENCE = 1;
    final static int INDIRECTREFERENCE = 2;
    final static int UNDEFINEDREFERENCE = 3;

    /*
    ** ReferenceStatus -- is this ComponentTableAlias the target of a reference traversal:
    **      UNREFERENCED, DIRECTREFERENCE, INDIRECTREFERENCE, UNDEFINEDREFERENCE
     */
    private int referenceStatus;

    /*
    **  ReferenceAttrID -- The attributeID of the reference attribute associated with the
    **                     reference traversal to this ComponentTableAlias
    **                     0 if no direct reference traversal
    */
    private int referenceAttrID;

    /*
    ** ReferenceTargetCompTypeID -- The target component of the attribute.
    */
    private int referenceTargetCompTypeID;

    // end reference support

    ComponentTableAlias (int componentTypeId, int alias)
    {
        this.componentTypeId = componentTypeId;
        this.alias = alias;
        // Starts as UNREFERENCED, with 0 for both the attribute and the target type.
        referenceStatus = 0;
        referenceAttrID = 0;
        referenceTargetCompTypeID = 0;
    }



    /**
     * Status and attribute id go through the setters, so an out-of-range status reports 7125 and a
     * negative attribute id reports 7126.
     */
    ComponentTableAlias (final int componentTypeId, final int alias, final int referenceStatus,
    final int referenceAttrID, final int referenceTargetCompTypeID) throws DKQueryException {
        this.componentTypeId = componentTypeId;
        this.alias = alias;
        setReferenceStatus(referenceStatus);
        setReferenceAttrID(referenceAttrID);
        setReferenceTargetCompTypeID(referenceTargetCompTypeID);
    }



    String getComponentName (PQueryEngineICM pqEngineICM)
           throws DKQueryException,
                  java.lang.Exception
    {
        return pqEngineICM.getComponentName (new Integer (this.componentTypeId));
    }



    String getTableName (PQueryEngineICM pqEngineICM)
    throws DKQueryException, java.lang.Exception
    {
        return pqEngineICM.createTableName (
                   new Integer (this.componentTypeId));
    }



    void setReferenceStatus (int newReferenceStatus)
    throws DKQueryException
    {
        // Only the four constants 0 to 3 are accepted. Any other value reports 7125 with that
        // value and is not stored.
        if (newReferenceStatus == UNREFERENCED           ||
            newReferenceStatus == DIRECTREFERENCE        ||
            newReferenceStatus == INDIRECTREFERENCE      ||
            newReferenceStatus == UNDEFINEDREFERENCE
           )
            referenceStatus = newReferenceStatus;
        else
        {
    		DKLogMessageInserts inserts = new DKLogMessageInserts();
    		inserts.insert(Integer.toString(newReferenceStatus));
            new PQExceptionHelperICM (
                 7125,
                 inserts);
        }
    }



    int getReferenceStatus()
    {
        return this.referenceStatus;
    }



    void setReferenceAttrID (int newReferenceAttrID)
         throws DKQueryException
    {
        // Zero is allowed and means no direct reference traversal. A negative value reports 7126
        // and is not stored.
        if (newReferenceAttrID >= 0)
            referenceAttrID = newReferenceAttrID;
        else
        {
   		DKLogMessageInserts inserts = new DKLogMessageInserts();
    		inserts.insert(Integer.toString(newReferenceAttrID));
            new PQExceptionHelperICM (
                 7126,
                 inserts);
        }
    }



    int getReferenceAttrID()
    {
        return this.referenceAttrID;
    }



    void setReferenceTargetCompTypeID (int newReferenceTargetCompTypeID)
    {
        // No check is made here; any value is stored.
        referenceTargetCompTypeID = newReferenceTargetCompTypeID;
    }



    int getReferenceTargetCompTypeID()
    {
        return this.referenceTargetCompTypeID;
    }



    String toString (PQueryEngineICM pqEngineICM)
           throws DKQueryException,
                  java.lang.Exception
    {
        return getComponentName (pqEngineICM) + "_" + this.alias;
    }



    Object deepCopy()
            throws DKQueryException
    {
        // All five fields are copied, so changing the copy's reference state does not affect this
        // alias.
        return new ComponentTableAlias (this.componentTypeId, this.alias,
                                        this.referenceStatus,
                                        this.referenceAttrID,
                                        this.referenceTargetCompTypeID);
    }
}

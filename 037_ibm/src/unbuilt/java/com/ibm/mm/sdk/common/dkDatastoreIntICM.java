/*
 * Extends dkDatastore with DKDDO creation by item type or by DKPidICM, each with an optional
 * boolean flag, and for a named child component; check-in and check-out; two forms of moveObject;
 * schema and component view names; and boolean feature switches plus a short platform code.
 */
package com.ibm.mm.sdk.common;

import java.rmi.RemoteException;

public interface dkDatastoreIntICM
    extends dkDatastore
{
    public abstract void startTransaction()
        throws DKException, Exception;

    public abstract void checkIn(dkDataObject dkdataobject)
        throws DKException, Exception;

    public abstract void checkOut(dkDataObject dkdataobject)
        throws DKException, Exception;

    /**
     * These add to the inherited createDDO(String, int); with a String alone or with a boolean
     * argument, overload resolution selects one of these instead.
     */
    public abstract DKDDO createDDO(String itemType)
        throws DKException, Exception;

    public abstract DKDDO createDDO(String itemType, boolean flag)
        throws DKException, Exception;

    public abstract DKDDO createDDO(DKPidICM dkpidicm)
        throws DKException, Exception;

    public abstract DKDDO createDDO(DKPidICM dkpidicm, boolean flag)
        throws DKException, Exception;

    public abstract DKDDO createChildDDO(String itemType, String componentName)
        throws DKException, Exception;

    public abstract String schemaName()
        throws DKException, Exception;

    public abstract String getCompViewName(String componentName)
        throws DKException, Exception;

    /**
     * Each switch declares only Exception, unlike the DKException-throwing methods around them.
     */
    public abstract boolean informationMiningEnabled()
        throws Exception;

    public abstract boolean LDAPEnabled()
        throws Exception;

    public abstract boolean adminDomainEnabled()
        throws Exception;

    public abstract short platform()
        throws Exception;

    public abstract boolean textSearchEnabled()
        throws Exception;

    public abstract boolean workflowEnabled()
        throws Exception;

    public abstract void moveObject(dkDataObject dkdataobject, String entityName)
        throws DKException, Exception;

    /**
     * The second move form names a target dkDataObject and an int option instead of an entity
     * name.
     */
    public abstract void moveObject(dkDataObject dkdataobject, dkDataObject targetObject, int option)
        throws DKException, Exception;

    /**
     * The only method here that lists RemoteException among its exceptions.
     */
    public abstract void turnOffPool()
        throws DKException, RemoteException, Exception;
}

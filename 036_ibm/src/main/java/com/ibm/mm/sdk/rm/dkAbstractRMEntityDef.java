package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKUsageError;

/**
 *
 * dkAbstractRMEntityDef is an abstract class that holds the store and name of
 * a resource manager entity and gives a partial implementation of the
 * dkRMEntityDef interface.
 * This class should be subclassed by the classes that define a specific protocol
 * like SMS.
 * 
 */
public abstract class dkAbstractRMEntityDef
    implements dkRMEntityDef
{
    /**
     * Both fields are package-private. The store stays null and the name stays empty until the
     * setters are called.
     */
    dkRMStore _rmStore = null;
    String _name = "";

    /**
     * Sets the resource manager store.
     * @param vrmStore dkRMStore object.
     */
    public void setRMStore(dkRMStore vrmStore)
    {
        _rmStore = vrmStore;
    } // End of setRMStore

    /**
     * Returns the resource manager store.
     * @return dkRMStore object.
     */
    public dkRMStore getRMStore()
    {
        return _rmStore;
    } // End of getRMStore

    /**
     * Sets the resource manager entity name.
     * @param vName Resource manager entity name.
     */
    public void setName(String vName)
    {
        // Any value is stored as given, including null, which getName then returns.
        _name = vName;
    } // End of setName

    /**
     * Returns the resource manager entity name.
     * @return Resource manager entity name.
     */
    public String getName()
    {
        return _name;
    } // End of getName

    /**
     * Adds a resource manager entity to the resource manager.
     * This method should be overridden in subclass.
     * @exception com.ibm.mm.sdk.common.DKException DB2 Content Manager error.
     * @exception java.lang.Exception Java error.
     */
    public void add()
        throws DKException, Exception
    {
        // Each entity class must override the operations it supports. Otherwise the call fails
        // with usage error 341, and the message names the runtime class, for example ending in
        // "DKRMVolumeDefSMS.add() ".
        throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".add() ",341);
    } // End of add

    /**
     * Retrieves a resource manager entity definition from the resource manager.
     * This method should be overridden in subclass.
     * @exception com.ibm.mm.sdk.common.DKException DB2 Content Manager error.
     * @exception java.lang.Exception Java error.
     */
    public void retrieve()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".retrieve() ",341);
    } // End of retrieve

    /**
     * Updates a resource manager entity within the resource manager.
     * This method should be overridden in subclass.
     * @exception com.ibm.mm.sdk.common.DKException DB2 Content Manager error.
     * @exception java.lang.Exception Java error.
     */
    public void update()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".update() ",341);
    } // End of update

    /**
     * Deletes a resource manager entity from the resource manager.
     * This method should be overridden in subclass.
     * @exception com.ibm.mm.sdk.common.DKException DB2 Content Manager error.
     * @exception java.lang.Exception Java error.
     */
    public void del()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".del() ",341);
    } // End of del

} // End of class

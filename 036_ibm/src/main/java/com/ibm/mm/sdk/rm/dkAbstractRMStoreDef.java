/*
 * Base for resource manager store definitions that keeps a reference to the dkRMStore they
 * describe and answers rmStoreName and rmStoreType by forwarding to it. The reference comes from
 * the one-argument constructor or from setRMStore and must be set before either forwarding call.
 * Adding or deleting entity definitions always throws a DKUsageError with code 341.
 */
package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKUsageError;

public abstract class dkAbstractRMStoreDef implements dkRMStoreDef
{
    private static final String copyright =
        "\n\nLicensed Materials - Property of Example\n" +
        "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Transient, so if an instance is serialized the store is not written and a deserialized copy
     * holds null until setRMStore is called.
     */
    protected transient dkRMStore _rmStore = null;

    /**
     * Leaves the store unset; calling rmStoreName or rmStoreType before setRMStore throws a
     * NullPointerException.
     */
    public dkAbstractRMStoreDef()
    {
        _rmStore = null;
    }

    public dkAbstractRMStoreDef(dkRMStore RMStore)
    {
        _rmStore = RMStore;
    }

    public void setRMStore(dkRMStore RMStore)
    {
        // No null check; passing null makes the forwarding methods fail the same way as an unset
        // store.
        _rmStore = RMStore;
    }

    public dkRMStore getRMStore()
    {
        return (_rmStore);
    }

    /**************************************************************************
     *      rmStoreName - Returns the name of the resource manager repository
     **************************************************************************/
    public String rmStoreName()
            throws DKException, Exception
    {
        // Any exception the store throws passes through unchanged.
        return _rmStore.rmStoreName();
    }

    /**************************************************************************
     *      rmStoreType - Returns the type of the resource manager repository
     **************************************************************************/
    public String rmStoreType()
            throws DKException, Exception
    {
        return _rmStore.rmStoreType();
    }

    /*****************************************************************************
     * add - adding an RMEntityDef is not supported here; always throws
     *
     *****************************************************************************/
    public void add(dkRMEntityDef rmEntityDef)
            throws DKException, Exception
    {
        // The entity definition is ignored; the message names the runtime class followed by ".add
        // ".
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".add ",
                               341);
    }

    /*****************************************************************************
     * del - deleting an RMEntityDef is not supported here; always throws
     *
     *****************************************************************************/
    public void del(dkRMEntityDef rmEntityDef)
            throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".del ",
                               341);
    }

    /**
     * finalizer for the dkAbstractRMStoreDef class
     */
    protected void finalize()
    {
        // Only drops the reference when the collector finalizes this object; the store itself is
        // not disconnected or destroyed.
        _rmStore = null;
    }

}

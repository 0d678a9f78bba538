/*
 * Extends dkDatastore with evaluate and executeWithCallback variants that pass DKNVPair parameters
 * along with a dkSearchTemplate, both declaring RemoteException, and redeclares startTransaction.
 */
package com.ibm.mm.sdk.common;

import java.rmi.RemoteException;

public interface dkDatastoreIntOD
    extends dkDatastore
{
    public abstract void startTransaction()
        throws DKException, Exception;

    public abstract Object evaluate(dkSearchTemplate dksearchtemplate, DKNVPair params[])
        throws DKException, RemoteException, Exception;

    public abstract void executeWithCallback(dkSearchTemplate dksearchtemplate, DKNVPair params[], dkCallback dkcallback)
        throws DKException, RemoteException, Exception;
}

/*
 * Declares remote operations on large-object data. Each data method takes a DKPidXDOOD with a
 * PLobDataOD, and retrieve and del take a DKBlobOD as well. It also has the same name and
 * datastore accessors as PRemoteDatastoreDefOD. add, retrieve and getSize return a Hashtable,
 * while del and update return nothing. Every method declares RemoteException and Exception, and
 * all but getName and setName also declare DKException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.internal.PLobDataOD;

import java.rmi.RemoteException;
import java.util.Hashtable;

public interface PRemoteLobExtOD extends dkRemoteDSExtension {

    String getName() throws RemoteException, Exception;

    void setName(String pdsName) throws RemoteException, Exception;

    void setDatastore(dkRemoteDatastore dksObject) throws DKException, RemoteException, Exception;

    dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;

    Hashtable add(DKPidXDOOD dkpidxdoobject, PLobDataOD plobdataod) throws DKException,
            RemoteException, Exception;

    Hashtable retrieve(DKPidXDOOD dkpidxdoobject, PLobDataOD plobdataod, DKBlobOD dkblobod)
            throws DKException, RemoteException, Exception;

    /**
     * flag comes first, followed by the same three objects that retrieve takes.
     */
    void del(boolean flag, DKPidXDOOD dkpidxdoobject, PLobDataOD plobdataod, DKBlobOD dkblobod)
            throws DKException, RemoteException, Exception;

    void update(DKPidXDOOD dkpidxdoobject, PLobDataOD plobdataod) throws DKException,
            RemoteException, Exception;

    String mimeType() throws DKException, RemoteException, Exception;

    Hashtable getSize(DKPidXDOOD dkpidxdoobject, PLobDataOD plobdataod) throws DKException,
            RemoteException, Exception;
}

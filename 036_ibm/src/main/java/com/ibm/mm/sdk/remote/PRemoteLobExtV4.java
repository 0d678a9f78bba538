/*
 * Declares the remote contract for large-object operations on the V4 datastore. It uses the same
 * name and datastore binding methods as the other remote extensions, and each data method takes a
 * DKPidXDOV4 id with PApiParmV4 and PLobDataV4 argument objects. add, retrieve, getSize and
 * getItemAffiliatedTOC return a Hashtable, while update, del and changeStorage return nothing.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOV4;
import com.ibm.mm.sdk.internal.PApiParmV4;
import com.ibm.mm.sdk.internal.PLobDataV4;

import java.rmi.RemoteException;
import java.util.Hashtable;

//-----------------------------------------------------------------------------

public interface PRemoteLobExtV4 extends dkRemoteDSExtension
{

public String getName() throws RemoteException, Exception;
public void setName( String extName ) throws RemoteException, Exception;
public void setDatastore( dkRemoteDatastore userds ) throws DKException, RemoteException, Exception;
public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;

public java.util.Hashtable add(DKPidXDOV4 xdoObj, PApiParmV4 p1, PLobDataV4 p2) throws DKException, RemoteException, Exception;
public java.util.Hashtable retrieve(DKPidXDOV4 xdoObj, PApiParmV4 p1, PLobDataV4 p2) throws DKException, RemoteException, Exception;
public void del(boolean includingAssociatedPutObjects, DKPidXDOV4 xdoObj, PApiParmV4 p1, PLobDataV4 p2) throws DKException, RemoteException, Exception;
/**
 * Unlike add and retrieve, update returns void, so no table of values comes back from it.
 */
public void update(DKPidXDOV4 xdoObj, PApiParmV4 p1, PLobDataV4 p2) throws DKException, RemoteException, Exception;
/**
 * Needs only the parameter object to produce the MIME type string.
 */
public String mimeType(PApiParmV4 p1) throws DKException, RemoteException, Exception;
public String getCreatedTimestamp(DKPidXDOV4 xdoObj, PApiParmV4 p1, PLobDataV4 p2) throws DKException, RemoteException, Exception;
public String getUpdatedTimestamp(DKPidXDOV4 xdoObj, PApiParmV4 p1, PLobDataV4 p2) throws DKException, RemoteException, Exception;
public java.util.Hashtable getSize(DKPidXDOV4 xdoObj, PApiParmV4 p1, PLobDataV4 p2) throws DKException, RemoteException, Exception;
/**
 * Returns a Hashtable, like add and retrieve, for the table of contents tied to the given object.
 */
public Hashtable getItemAffiliatedTOC(DKPidXDOV4 xdoObj, PApiParmV4 p1, PLobDataV4 p2) throws DKException, RemoteException, Exception;
/**
 * Takes no PLobDataV4 and returns nothing, so the caller learns of failure only through an
 * exception.
 */
public void changeStorage(DKPidXDOV4 xdoObj, PApiParmV4 p1) throws DKException, RemoteException, Exception;

}

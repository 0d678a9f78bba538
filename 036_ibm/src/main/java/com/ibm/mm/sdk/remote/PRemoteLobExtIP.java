/*
 * Declares the remote contract for large-object operations on the IP datastore. Besides the name
 * and datastore binding, each data method takes an XDO id together with PApiParmIP and PLobDataIP
 * argument objects. add, retrieve, update and getSize return a Hashtable so that values can travel
 * back to the client. del returns nothing, and mimeType, the timestamp getters and getFAFSite
 * return plain strings.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.internal.PApiParmIP;
import com.ibm.mm.sdk.internal.PLobDataIP;

import java.rmi.RemoteException;

//-----------------------------------------------------------------------------

public interface PRemoteLobExtIP extends dkRemoteDSExtension
{

public String getName() throws RemoteException, Exception;
public void setName( String extName ) throws RemoteException, Exception;
public void setDatastore( dkRemoteDatastore userds ) throws DKException, RemoteException, Exception;
public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;

/**
 * The keys placed in the returned table are chosen by the implementing class.
 */
public java.util.Hashtable add(DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException, RemoteException, Exception;
public java.util.Hashtable retrieve(DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException, RemoteException, Exception;
/**
 * The boolean is the first parameter, ahead of the id and the two argument objects.
 */
public void del(boolean includingAssociatedPutObjects, DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException, RemoteException, Exception;
public java.util.Hashtable update(DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException, RemoteException, Exception;
/**
 * Takes only the parameter object, with no XDO id or data object.
 */
public String mimeType(PApiParmIP p1) throws DKException, RemoteException, Exception;
public String getCreatedTimestamp(DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException, RemoteException, Exception;
public String getUpdatedTimestamp(DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException, RemoteException, Exception;
public java.util.Hashtable getSize(DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException, RemoteException, Exception;
/**
 * Needs no object arguments; the result depends only on the bound datastore.
 */
public String getFAFSite() throws DKException, RemoteException, Exception;

}

/*
 * Declares a remote extension that manages two lookup tables, Mime2App entries keyed by a name
 * string and CC2Mime entries keyed by a class name, plus a list of MIME types. Each table offers
 * list-all, single lookup, add, update, remove-one and remove-all calls. Every call declares
 * RemoteException, so callers handle transport failure as well as DKException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMime2AppFed;

import java.rmi.RemoteException;
import java.util.Vector;

public interface PRemoteMimeMgmtExtFed
    extends dkRemoteDSExtension
{

   /**
     * Return name.
     * @exception remote exception
     */
  public String getName()
    throws RemoteException, DKException;

   /**
     * Set name.
     * @param name
     * @exception remote exception
     */
   public void setName(String name)
    throws RemoteException, DKException;

   /**
     * Set datastore.
     * @param ds
     * @exception remote exception
     */
   public void setDatastore(dkRemoteDatastore ds)
        throws DKException, RemoteException, Exception ;

   /**
     * Return datastore.
     * @exception remote exception
     */
   public dkRemoteDatastore getDatastore()
        throws DKException, RemoteException, Exception;




	/**
	 * Returns the whole Mime2App table as a raw Vector; the signature does not fix the element
	 * type, so callers cast each element themselves.
	 */
	Vector retrieveMime2Apps()
		throws RemoteException, DKException,Exception ;

	DKMime2AppFed retrieveMime2App(String mime2Name)
		throws RemoteException, DKException, Exception ;

	/**
	 * Add and update take the whole DKMime2AppFed, so the key comes from the entry itself, unlike
	 * the CC2Mime calls, which pass className separately.
	 */
	void addMime2App(DKMime2AppFed mime2App)
		throws RemoteException, DKException, Exception ;

	void removeMime2App(String mime2Name)
		throws RemoteException, DKException, Exception;

	void removeAllMime2Apps()
		throws RemoteException, DKException, Exception ;

	void updateMime2App(DKMime2AppFed mime2App)
		throws RemoteException, DKException, Exception ;

 /**
  * Returns the CC2Mime table.
  */

	Vector retrieveCC2Mimes()
		throws RemoteException, DKException, Exception;

	DKCC2MimeFed retrieveCC2Mime(String className)
		throws RemoteException, DKException, Exception;

	/**
	 * The key className is passed alongside the entry, here and in updateCC2Mime.
	 */
	void addCC2Mime(String className, DKCC2MimeFed cc2Mime)
		throws RemoteException, DKException, Exception;

	void removeCC2Mime(String className)
		throws RemoteException, DKException, Exception;

	void removeAllCC2Mimes()
		throws RemoteException, DKException, Exception;

	void updateCC2Mime(String className, DKCC2MimeFed cc2Mime)
		throws RemoteException, DKException, Exception;

	/**
	 * Returns a raw Vector of MIME types whose element type the signature does not state.
	 */
	Vector getMimeTypes()
		throws RemoteException, DKException, Exception;

 }

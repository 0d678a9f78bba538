/*
 * Exposes a server-side content datastore extension through the remote dkRemoteDatastoreExt
 * interface by forwarding each call to a local DKDatastoreExtIP. setDatastore must run before
 * anything else: it casts the given remote datastore to DKRemoteDatastoreImpIP, takes the local
 * DKDatastoreIP that object wraps, and looks up that datastore's extension registered under
 * "DATASTORE_EXTENSION". Every later operation then goes straight to that extension object, so its
 * results and exceptions reach the caller unchanged. The name field is separate state, used only
 * by the creation message and by getName and setName.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreExtIP;
import com.ibm.mm.sdk.server.DKDatastoreIP;

import java.rmi.RemoteException;

public class DKRemoteDatastoreExtImpIP extends dkRemoteAbstractDatastoreExt implements dkRemoteDatastoreExt, DKConstantIP
{
  /**
   * Remote datastore this extension is bound to; it stays null until setDatastore runs, and
   * getDatastore returns it as is.
   */
  private DKRemoteDatastoreImpIP	_ds = null;
  /**
   * Local datastore unwrapped from _ds; it is kept here only so its extension can be looked up.
   */
  private DKDatastoreIP   	        _dsIP = null;
  /**
   * Target of every delegated call; while it is null, each of those calls fails with a
   * NullPointerException.
   */
  private DKDatastoreExtIP	        _dsExtIP = null;
  private String                        _extName = "DKRemoteDatastoreExtImpIP";
  
  private static final String copyright =
     "\n\nLicensed Materials - Property of Example Corp" +
     "\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
     "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved." +
     "\nUS Government Users Restricted Rights - Use, duplication or" +
     "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  ////////////////////////  Constructor ///////////////////////////////
	
  public DKRemoteDatastoreExtImpIP() 
	throws DKException, RemoteException, Exception
  {
    super();
     
    // Field initializers have already run after super(), so this prints the default name, not a
    // value passed to setName later.
    System.out.println("------- remote " + _extName + " is created -----------");
    _ds	= null;
  }
	
  /**
   *	getName
   *
   *	@return the name of this instance
   */

  public String getName() 
	throws RemoteException, Exception
  {
    // Returns the current name, which changes only through setName and has no effect on the bound
    // datastore.
    return _extName;
  }
	
  /**
   *	setName
   *
   */

  public void setName(String str) 
	throws RemoteException, Exception
  {
    _extName = str;
  }
	
  /**
   *	setDatastore look up the local datastore extension and bind with local datastore
   *
   *	@param r_ds - dkRemoteDatastore
   */

  public void setDatastore(dkRemoteDatastore r_ds) 
	throws DKException, RemoteException, Exception
  {
    // A remote datastore of any other class makes this cast throw ClassCastException before any
    // field is assigned.
    _ds = (DKRemoteDatastoreImpIP) r_ds;
    _dsIP = (DKDatastoreIP) _ds.get_Datastore();			
    // The extension is taken from the local datastore, so every call through this object acts on
    // the same datastore that _ds wraps.
    _dsExtIP = (DKDatastoreExtIP) _dsIP.getExtension("DATASTORE_EXTENSION");
  }
	
  /**
   *	getDatastore 
   *
   *	@return the associated datastore
   */

  public dkRemoteDatastore getDatastore() 
	throws DKException, RemoteException, Exception
  {
    return _ds;
  }
	
  ///////////////////////////////////////////////////////////////////////////
  ////  Interface dkRemoteDatastoreExt 
  ///////////////////////////////////////////////////////////////////////////
	
  /**
   *	isSupported - check whether or not the functionality is supported 
   *
   *	@return boolean
   */

  public boolean isSupported(String fn)
  	throws RemoteException, Exception
  { 
  	// The function name passes to the extension unchanged, and its answer is returned directly.
  	return _dsExtIP.isSupported(fn);	
  }

  /**
   *	listFunctions - list all supported functions  
   *
   *	@return String[] of supported functions
   */

  public String[] listFunctions()
    throws RemoteException, Exception
  {
  	return _dsExtIP.listFunctions();
  }

  public void checkOut(dkDataObject dkObject) 
	throws DKException, RemoteException, Exception
  {
  	// Check-out, check-in and the check-out queries below all pass the data object through
  	// unchanged, so any exception the extension throws reaches the remote caller.
  	_dsExtIP.checkOut(dkObject);
  }
	
  public void checkIn(dkDataObject dkObject) 
	throws DKException, RemoteException, Exception
  {
  	_dsExtIP.checkIn(dkObject);
  }
	
 /**
  *	getCommonPrivilege
  *
  *	@return DKCommonPrivilege - local instance
  */

 public DKCommonPrivilege getCommonPrivilege() 
	throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException {
    return _dsExtIP.getCommonPrivilege();
 }
	
 public boolean isCheckedOut(dkDataObject dkObject) 
	throws DKException, Exception, RemoteException {
    return _dsExtIP.isCheckedOut(dkObject);
 }
	
 public String checkedOutUserid(dkDataObject dkObject) 
	throws DKException, Exception, RemoteException {
    return _dsExtIP.checkedOutUserid(dkObject);
 }
	
 public void unlockCheckedOut(dkDataObject dkObject) 
	throws DKException, Exception, RemoteException {
    _dsExtIP.unlockCheckedOut(dkObject);
 }
	
public void changePassword(String userId, String old_psw, String new_psw)
    throws DKException, Exception, RemoteException {
    // Both passwords pass to the extension exactly as given; nothing is checked or kept in this
    // object.
    _dsExtIP.changePassword(userId, old_psw, new_psw);
 }

public dkXDO retrieveFormOverlay(String name)
    throws DKException, Exception, RemoteException {
    // Returns the extension's overlay object for the given name directly to the remote caller.
    return _dsExtIP.retrieveFormOverlay(name);
 }


}

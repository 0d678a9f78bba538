/*
 * Serves remote extension requests by delegating to the local DKDatastoreExtV4 of the datastore
 * wrapped by a DKRemoteDatastoreImpV4. setDatastore performs the binding and must come first: it
 * casts the remote datastore, unwraps its local DKDatastoreV4 and looks up the extension
 * registered under "DATASTORE_EXTENSION". Folder, check-out, privilege, password and form overlay
 * calls then go straight to that extension, while moveObject goes to the remote datastore itself.
 * Results and exceptions pass back to the caller unchanged, and the name field is separate state
 * used only for the creation message and by getName and setName.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreExtV4;
import com.ibm.mm.sdk.server.DKDatastoreV4;

import java.rmi.RemoteException;

public class DKRemoteDatastoreExtImpV4 extends dkRemoteAbstractDatastoreExt implements dkRemoteDatastoreExt, DKConstantV4
{
  /**
   * Remote datastore bound by setDatastore; it stays null until then and is also the target of
   * moveObject.
   */
  private DKRemoteDatastoreImpV4	_ds = null;
  private DKDatastoreV4   	        _dsV4 = null;
  /**
   * Target of most delegated calls; while it is null, those calls fail with a
   * NullPointerException.
   */
  private DKDatastoreExtV4	        _dsExtV4 = null;
  private String                        _extName = "DKRemoteDatastoreExtImpV4";
  
  private static final String copyright =
     "\n\nLicensed Materials - Property of Example Corp" +
     "\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
     "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved." +
     "\nUS Government Users Restricted Rights - Use, duplication or" +
     "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  ////////////////////////  Constructor ///////////////////////////////
	
  public DKRemoteDatastoreExtImpV4() 
	throws DKException, RemoteException, Exception
  {
    super();
     
    // Field initializers have already run after super(), so the message shows the default name.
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
    _ds = (DKRemoteDatastoreImpV4) r_ds;
    _dsV4 = (DKDatastoreV4) _ds.get_Datastore();			
    // The extension is taken from the same local datastore that _ds wraps, so both kinds of call
    // act on one datastore.
    _dsExtV4 = (DKDatastoreExtV4) _dsV4.getExtension("DATASTORE_EXTENSION");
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
  	return _dsExtV4.isSupported(fn);	
  }

  /**
   *	listFunctions - list all supported functions  
   *
   *	@return String[] of supported functions
   */

  public String[] listFunctions()
    throws RemoteException, Exception
  {
  	return _dsExtV4.listFunctions();
  }

  /**
   * Part and folder are handed over in parameter order, so swapping the arguments changes the
   * request made to the extension.
   */
  public void addToFolder(dkDataObject objpart, dkDataObject objfolder) 
	throws DKException, RemoteException, Exception
  {
    _dsExtV4.addToFolder(objpart, objfolder);
  }
	
  public void removeFromFolder(dkDataObject objpart, dkDataObject objfolder) 
	throws DKException, RemoteException, Exception
  {
    _dsExtV4.removeFromFolder(objpart, objfolder);
  }
	
  public void checkOut(dkDataObject dkObject) 
	throws DKException, RemoteException, Exception
  {
  	// The data object passes through unchanged, and exceptions from the extension reach the remote
  	// caller as thrown.
  	_dsExtV4.checkOut(dkObject);
  }
	
  public void checkIn(dkDataObject dkObject) 
	throws DKException, RemoteException, Exception
  {
  	_dsExtV4.checkIn(dkObject);
  }
	
 /**
  *	getCommonPrivilege
  *
  *	@return DKCommonPrivilege - local instance
  */

 public DKCommonPrivilege getCommonPrivilege() 
	throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException {
    	return _dsExtV4.getCommonPrivilege();
 }
	
 /**
  * This returns privileges for one given object, while getCommonPrivilege above takes no object;
  * both results come straight from the extension.
  */
 public DKCommonPrivilege getCommonItemPrivilege(dkDataObject dkObject) 
	throws DKException, Exception, RemoteException {
    	return _dsExtV4.getCommonItemPrivilege(dkObject);
 }
	
 public boolean isCheckedOut(dkDataObject dkObject) 
	throws DKException, Exception, RemoteException {
	return _dsExtV4.isCheckedOut(dkObject);
 }
	
 public String checkedOutUserid(dkDataObject dkObject) 
	throws DKException, Exception, RemoteException {
	return _dsExtV4.checkedOutUserid(dkObject);
 }
	
 public void unlockCheckedOut(dkDataObject dkObject) 
	throws DKException, Exception, RemoteException {
	_dsExtV4.unlockCheckedOut(dkObject);
 }
	
 public void changePassword(String userId, String old_psw, String new_psw)
	throws DKException, Exception, RemoteException {
    // Both passwords are forwarded exactly as given; nothing is checked or stored in this object.
    _dsExtV4.changePassword(userId, old_psw, new_psw);
 }
	
 public dkDataObject moveObject(dkDataObject object, String path) 
    throws DKException, Exception, RemoteException {
    // Unlike the other operations, this one calls the remote datastore _ds instead of the
    // extension, so it needs only _ds to be set, and it returns whatever object that datastore
    // gives back for the path.
    return _ds.moveObject(object, path);
 }

 public dkXDO retrieveFormOverlay(String name) 
    throws DKException, Exception, RemoteException {
    // Returns the extension's overlay object for the given name directly to the remote caller.
    return _dsExtV4.retrieveFormOverlay(name);
 }

}

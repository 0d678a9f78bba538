/*
 * Forwards remote extension calls to the local DKDatastoreExtOD that belongs to the datastore
 * wrapped by a DKRemoteDatastoreImpOD. Binding happens in setDatastore, which must be called
 * before any other operation: it casts the remote datastore, unwraps its local DKDatastoreOD and
 * fetches the extension registered as "DATASTORE_EXTENSION". Folder membership, check-out,
 * check-in, privilege and function queries then pass their arguments straight to that extension
 * and return its results unchanged. The instance name is separate state that only getName and
 * setName touch.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.server.DKDatastoreExtOD;
import com.ibm.mm.sdk.server.DKDatastoreOD;

import java.rmi.RemoteException;

public class DKRemoteDatastoreExtImpOD extends dkRemoteAbstractDatastoreExt implements dkRemoteDatastoreExt, DKConstantOD
{
  /**
   * Remote datastore this object is bound to; it stays null until setDatastore runs.
   */
  private DKRemoteDatastoreImpOD	_ds = null;
  private DKDatastoreOD   		 _dsod = null;
  /**
   * Receives every delegated call; before setDatastore it is null, so those calls fail with a
   * NullPointerException.
   */
  private DKDatastoreExtOD		 _dsExtOD = null;
  private String                        _extName = "DKRemoteDatastoreExtImpOD";
  
  private static final String copyright =
   "\n\nLicensed Materials - Property of Example Corp" +
   "\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
   "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved." +
   "\nUS Government Users Restricted Rights - Use, duplication or" +
   "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  ////////////////////////  Constructor ///////////////////////////////
  
  public DKRemoteDatastoreExtImpOD()  throws DKException, RemoteException, Exception
  {
    super();
     
    // Leaves the object unbound; only the default name is set at this point.
    _ds	= null;
  }
  
  /**
   *	getName
   *
   *	@return the name of this instance
   */
  
  public String getName() throws RemoteException, Exception
  {
    return _extName;
  }
  
  /**
   *	setName
   *	@param str - the new name
   */
  
  public void setName(String str) throws RemoteException, Exception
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
	_ds = (DKRemoteDatastoreImpOD) r_ds;
	_dsod = (DKDatastoreOD) _ds.get_Datastore();			
	// The extension is fetched from the same local datastore that _ds wraps, so later calls act on
	// that datastore.
	_dsExtOD =  (DKDatastoreExtOD) _dsod.getExtension("DATASTORE_EXTENSION");
  }
  
  /**
   *	getDatastore 
   *
   *	@return the associated datastore
   */
  
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
  {
    return _ds;
  }
  
  ///////////////////////////////////////////////////////////////////////////
  ////  Interface dkRemoteDatastoreExt
  ///////////////////////////////////////////////////////////////////////////
  /**
   *	isSupported - check whether or not the functionality is supported 
   *
   *	@param fn - function name
   *	@return boolean
   */
  
  public boolean isSupported(String fn)
	throws RemoteException, Exception
  { 
  	return _dsExtOD.isSupported(fn);	
  }

  /**
   *	listFunctions	
   *
   *	@return String[] - list of supported functions 
   */
  
  public String[] listFunctions() 
	throws RemoteException, Exception
  {
  	return _dsExtOD.listFunctions();
  }
	
  /**
   * Both objects are handed over in parameter order, first the part and then the folder, so
   * swapping the arguments changes what the extension is asked to do.
   */
  public void addToFolder(dkDataObject objpart, dkDataObject objfolder) 
	throws DKException, RemoteException, Exception
  {
    _dsExtOD.addToFolder(objpart, objfolder);
  }
	
  public void removeFromFolder(dkDataObject objpart, dkDataObject objfolder) 
	throws DKException, RemoteException, Exception
  {
    _dsExtOD.removeFromFolder(objpart, objfolder);
  }
	
  public void checkOut(dkDataObject dkObject) 
	throws DKException, RemoteException, Exception
  {
  	// The data object passes through unchanged, and exceptions from the extension reach the remote
  	// caller as thrown.
  	_dsExtOD.checkOut(dkObject);
  }
	
  public void checkIn(dkDataObject dkObject) 
    throws DKException, RemoteException, Exception
  {
   _dsExtOD.checkIn(dkObject);
  }
  
 /**
  *	getCommonPrivilege
  *
  *	@return DKCommonPrivilege - local instance
  */

 public DKCommonPrivilege getCommonPrivilege() 
	throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException {
    	// Returns whatever privilege object the extension gives back, with no copying or checks
    	// here.
    	return _dsExtOD.getCommonPrivilege();
 }
}

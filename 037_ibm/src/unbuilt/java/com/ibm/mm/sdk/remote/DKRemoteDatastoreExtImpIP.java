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

/**
 * This class provides remote access to the datastore extension functions.
 *
 * <br>Each instance delegates to the extension of the DKDatastoreIP
 * instance it was set up with.
 */

public class DKRemoteDatastoreExtImpIP extends dkRemoteAbstractDatastoreExt 
	implements dkRemoteDatastoreExt, DKConstantIP {
	  private static final String copyright = 
		"Acme Enterprise Information Portal for Multiplatforms V8.1 "
		+ "(program number 5724-B43)\n"
		+ "(C) Copyright Acme Corp. 1998, 2002.\n\n"
		+ "Licensed Materials - Property of Acme\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -\n"
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
		+ "Contract with Acme Corporation";
  //-------------------------------------------------------------------------
/**
 * Constructs a datastore extension.
 * @exception DKException
 */
public DKRemoteDatastoreExtImpIP() throws DKException,
	RemoteException, Exception {
		// Field initializers run before this body, so the message always shows the default name; a
		// later setName does not change it.
		System.out.println("------- remote " + _extName
			+ " is created -----------");
		// Leaves the extension unbound until setDatastore is called.
		_ds = null;
	}
/**
 * Gets the name of this datastore extension. Default name is
 * "DKRemoteDatastoreExtImpIP".
 *
 * @return The name of this datastore extension.
 * @exception RemoteException A connection failure occurred.
 * @exception Exception A general exception has occurred.
 */
public String getName() throws RemoteException, Exception
{
	return _extName;
}
/**
 * Sets the name of this datastore extension. Default name is
 * "DKRemoteDatastoreExtImpIP".
 *
 * @param name The name of this datastore extension.
 * @exception RemoteException A connection failure occurred.
 * @exception Exception A general exception has occurred.
 */
public void setName(String name) throws RemoteException, Exception
{
	// No check is made here, so a null name is stored and getName then returns null.
	_extName = name;
}
/**
 * Sets a datastore to this datastore extension.
 * @param ds A dkRemoteDatastore object.
 * @exception DKException
 * @exception RemoteException A connection failure occurred.
 * @exception Exception A general exception has occurred.
 */
public void setDatastore(dkRemoteDatastore ds)
	throws DKException, RemoteException, Exception
{
   // Order matters: the remote wrapper gives the local datastore, which gives the extension. Any
   // dkRemoteDatastore other than DKRemoteDatastoreImpIP fails this cast with ClassCastException.
   _ds      = (DKRemoteDatastoreImpIP)ds;
   _dsIP    = (DKDatastoreIP)_ds.get_Datastore();
   // Every delegating method below calls through this reference, so it must be set before any of
   // them is used.
   _dsExtIP = (DKDatastoreExtIP)_dsIP.getExtension("DATASTORE_EXTENSION");
}
/**
 * Gets the datastore object registered as the datastore extension.
 * @return A dkRemoteDatastore object.
 * @exception DKException
 * @exception RemoteException A connection failure occurred.
 * @exception Exception A general exception has occurred.
 */
public dkRemoteDatastore getDatastore()
	throws DKException, RemoteException, Exception
{
  // Returns the same object given to setDatastore, or null if it was never called.
  return _ds;
}
/**
 * Checks to see if function is supported in specified datastore.
 * @param functionName Function to check support status on.
 * @return Returns true if function is supported.
 * @exception RemoteException A connection failure occurred.
 * @exception Exception A general exception has occurred.
 */
public boolean isSupported(String functionName)
  throws RemoteException, Exception
{
  // Calls from here to retrieveFormOverlay hand their arguments straight to the local extension
  // and return its result unchanged. Before setDatastore they throw NullPointerException, since
  // _dsExtIP is still null.
  return _dsExtIP.isSupported(functionName);
}
/**
 * Lists the extension functions available.
 * @return List of supported function names.
 * @exception RemoteException A connection failure occurred.
 * @exception Exception A general exception has occurred.
 */
public String[] listFunctions() throws RemoteException, Exception
{
  return _dsExtIP.listFunctions();
}
/**
 * Checks out the given dkDataObject.
 * @param obj A dkDataObject object.
 * @exception RemoteException A connection failure occurred.
 * @exception DKException
 * @exception Exception A general exception has occurred.
 */
public void checkOut(dkDataObject obj)
	throws DKException, RemoteException, Exception
{
  _dsExtIP.checkOut(obj);
}
/**
 * Checks in the given dkDataObject.
 * @param obj A dkDataObject object.
 * @exception RemoteException A connection failure occurred.
 * @exception DKException
 * @exception Exception A general exception has occurred.
 */
public void checkIn(dkDataObject obj)
	throws DKException, RemoteException, Exception
{
  _dsExtIP.checkIn(obj);
}
/**
 * Retrieves the DKCommonPrivilege object.
 * @return The DKCommonPrivilege object.
 * @exception Exception A general exception has occurred.
 * @exception DKException
 * @exception DKUsageError
 * @exception DKDatastoreAccessError
 * @exception RemoteException A connection failure occurred.
 */
public DKCommonPrivilege getCommonPrivilege()
	throws Exception, DKException,  DKUsageError, DKDatastoreAccessError,
		RemoteException
{
  return _dsExtIP.getCommonPrivilege();
}
/**
 * Checks if a document is checked out.
 * @return Outcome expressed in a boolean value.
 * @exception RemoteException A connection failure occurred.
 * @exception Exception A general exception has occurred.
 * @exception DKException
 */
public boolean isCheckedOut(dkDataObject obj)
	throws DKException, Exception, RemoteException
{
  return _dsExtIP.isCheckedOut(obj);
}
/**
 * Gets the user ID of the checked-out document.
 * @return The user ID of the checked-out document.
 * @exception RemoteException A connection failure occurred.
 * @exception Exception A general exception has occurred.
 * @exception DKException
 */
public String checkedOutUserid(dkDataObject obj)
	throws DKException, Exception, RemoteException
{
  return _dsExtIP.checkedOutUserid(obj);
}
/**
 * Unlock the checked-out document specified in the dkDataObject.
 * @exception RemoteException A connection failure occurred.
 * @exception Exception A general exception has occurred.
 * @exception DKException
 */
public void unlockCheckedOut(dkDataObject obj)
	throws DKException, Exception, RemoteException
{
  _dsExtIP.unlockCheckedOut(obj);
}
/**
 * Changes the user password.
 * @param userName Represents the user account
 * @param oldPassword
 * @param newPassword
 * @exception RemoteException A connection failure occurred.
 * @exception Exception A general exception has occurred.
 * @exception DKException
 */
public void changePassword(String userName, String oldPassword,
	String newPassword) throws DKException, Exception, RemoteException
{
  // The old and new passwords are passed on as given, with no checks here.
  _dsExtIP.changePassword(userName, oldPassword, newPassword);
}
/**
 * Retrieves the form overlay object.
 * @param memo The memo value identifying the form overlay.
 * @exception RemoteException A connection failure occurred.
 * @exception Exception A general exception has occurred.
 * @exception DKException
 */
public dkXDO retrieveFormOverlay(String memo)
	throws DKException, Exception, RemoteException
{
  return _dsExtIP.retrieveFormOverlay(memo);
}

//-------------------------------------------------------------------------
//  private section
//
private DKDatastoreIP _dsIP = null;
/**
 * Stays null until setDatastore binds it. All extension calls depend on it.
 */
private DKDatastoreExtIP _dsExtIP = null;
private DKRemoteDatastoreImpIP _ds;
/**
 * Default name, also used in the creation message printed by the constructor.
 */
private String _extName = "DKRemoteDatastoreExtImpIP";

}

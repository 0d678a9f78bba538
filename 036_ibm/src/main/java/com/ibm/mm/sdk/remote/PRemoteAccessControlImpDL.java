/*
 * Serves the PRemoteAccessControlDL contract over RMI by forwarding each call to a
 * PAccessControlImpDL extension of the local DKDatastoreDL. setDatastore must come first: it casts
 * the argument to DKRemoteDatastoreImpDL, unwraps its datastore and looks up the extension
 * registered as "PAccessControlImpDL". Before that, _ext is null and every ACL method throws
 * NullPointerException. Results and exceptions from the extension reach the caller unchanged; each
 * local retValue only holds the result until it is returned.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PListACDL;
import com.ibm.mm.sdk.server.DKDatastoreDL;
import com.ibm.mm.sdk.server.PAccessControlImpDL;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Exported for RMI at construction, through UnicastRemoteObject.
 */
public class PRemoteAccessControlImpDL extends UnicastRemoteObject implements PRemoteAccessControlDL
{
	private DKRemoteDatastoreImpDL _ds;
	/**
	 * Unwrapped in setDatastore and used only to fetch _ext.
	 */
	private DKDatastoreDL _dsdl = null;
	/**
	 * Target of all the ACL methods; it is null until setDatastore succeeds.
	 */
	private PAccessControlImpDL _ext = null;
	/**
	 * Reported by getName and printed by the constructor; setName can replace it.
	 */
	private String _extName = "PRemoteAccessControlImpDL";

	//ctor
	public PRemoteAccessControlImpDL() throws DKException,RemoteException,Exception
	{
		// Prints the initializer's value, because field initializers run before the constructor
		// body.
		System.out.println("------- remote " + _extName + " is created -----------");

		_ds = null;
	}
	//////////////////////////////////////////////////
	// Remote methods
	//////////////////////////////////////////////////
	public String getName() throws RemoteException,Exception 
	{
		return _extName;
	}

	public void setName(String name) throws RemoteException,Exception 
	{
		_extName = name;
	}

	public void setDatastore(dkRemoteDatastore datastore) throws DKException,RemoteException,Exception
	{ 	 
		// Any dkRemoteDatastore other than DKRemoteDatastoreImpDL fails this cast before _ds
		// changes.
		_ds = (DKRemoteDatastoreImpDL)datastore;
		// From here on _ds is already the new datastore, so a failure in this cast or in the
		// lookup below leaves _dsdl and _ext at their old values.
		_dsdl = (DKDatastoreDL)_ds.get_Datastore();
		// PAccessControlImpDL do the real work
		_ext = (PAccessControlImpDL)_dsdl.getExtension("PAccessControlImpDL");
	}

	public dkRemoteDatastore getDatastore() throws DKException,RemoteException,Exception
	{
		return _ds;
	}

	public void addAccessControlList( String spXML, String strACLName, dkCollection collGroups) throws DKException,RemoteException,Exception
	{
		// The item descriptor, ACL name and group collection are forwarded unchanged;
		// updateAccessControlList uses the same three arguments.
		_ext.addAccessControlList(spXML, strACLName, collGroups);
	}

	public void updateAccessControlList( String spXML, String strACLName, dkCollection collGroups) throws DKException,RemoteException,Exception
	{
		_ext.updateAccessControlList(spXML, strACLName, collGroups);
	}
			
	public void deleteAccessControlList(String strACLName) throws DKException,RemoteException,Exception
	{
		_ext.deleteAccessControlList(strACLName);
	}

	public dkCollection listAccessControlLists() throws DKException,RemoteException,Exception
	{
		dkCollection retValue=null;
		
		retValue = _ext.listAccessControlLists();
		return retValue;
	}

	public String getItemACL( String spXML) throws DKException,RemoteException,Exception
	{
		String retValue =null;
		
		retValue = _ext.getItemACL(spXML);
		return retValue;
	}
	
	public void setItemACL( String spXML, String strACLName) throws DKException,RemoteException,Exception
	{
		_ext.setItemACL(spXML, strACLName);
	}

	public dkCollection listPrivileges() throws DKException,RemoteException,Exception
	{
		dkCollection retValue=null;
		
		retValue = _ext.listPrivileges();
		return retValue;
	}

	public String listPrivilege( String strPrivilege) throws DKException,RemoteException,Exception
	{
		String retValue=null;
		
		retValue = _ext.listPrivilege(strPrivilege);
		return retValue;
	}

	public dkCollection listUsers() throws DKException,RemoteException,Exception
	{
		dkCollection retValue=null;
		
		retValue =  _ext.listUsers();
		return retValue;
	}

	public dkCollection listUsers( String strUserID) throws DKException,RemoteException,Exception
	{
		dkCollection retValue=null;
		
		retValue = _ext.listUsers(strUserID);
		return retValue;
	}
	
	public dkCollection listGroups() throws DKException,RemoteException,Exception
	{
		dkCollection retValue=null;
		
		retValue = _ext.listGroups();
		return retValue;
	}

	public dkCollection listGroups( String strGroupID) throws DKException,RemoteException,Exception
	{
		dkCollection retValue=null;
		
		retValue = _ext.listGroups(strGroupID);
		return retValue;
	}
	
	public String listPrivilegeString(String strPrivilege) throws DKException,RemoteException,Exception
	{
		String retValue=null;
		
		retValue = _ext.listPrivilegeString(strPrivilege);
		return retValue;
	}
	
	public boolean isAuthorized( String spXML, int iRight) throws DKException,RemoteException,Exception
	{
		boolean retValue = false;
		
		// The initial false is returned only if the extension call completes, in which case its
		// answer has replaced it; if the call throws, nothing is returned.
		retValue = _ext.isAuthorized(spXML, iRight);
		return retValue;
	}

	public PListACDL retrieveACL(String spXML) throws DKException,RemoteException,Exception
	{
		PListACDL retValue =null;
		
		retValue = _ext.retrieveACL(spXML);
		return retValue;
	}

	public String retrieveIndexClassPrivileges(String strIndexClassID) throws DKException,RemoteException,Exception
	{
		String retValue =null;
		
		// The interface names this argument strIndexClassName; in either case the string reaches
		// the extension unchanged.
		retValue = _ext.retrieveIndexClassPrivileges(strIndexClassID);
		return retValue;
	}

	/**
	 * Overrides Object.finalize with an empty body, so nothing is released when the object is
	 * collected, and the declared DKException is never thrown.
	 */
	protected void finalize() throws DKException  
	{
		return;	
	}

   private static final String copyright =
      "\n\nLicensed Materials - Property of Example Corp" +
      "\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)" +
      "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved." +
      "\nUS Government Users Restricted Rights - Use, duplication or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}

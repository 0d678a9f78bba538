/*
 * Adapts the server-side V4 datastore extension to the remote extension interface, so remote
 * callers can manage folders, check-out state, privileges, passwords and form overlays.
 * setDatastore fills the shared fields by casting the given remote datastore, taking its
 * underlying V4 datastore and then that datastore's "DATASTORE_EXTENSION" extension. Most other
 * methods pass their arguments unchanged to that extension and return its result, while moveObject
 * goes to the remote datastore. setDatastore must therefore run before any of these calls.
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

public class DKRemoteDatastoreExtImpV4 extends dkRemoteAbstractDatastoreExt
implements dkRemoteDatastoreExt, DKConstantV4 {


	public DKRemoteDatastoreExtImpV4() throws DKException, RemoteException, Exception {

		// Field initializers run before this body, so the message always shows the default name,
		// never one given later to setName.
		System.out.println("------- remote " + _extName + " is created -----------");

		_ds = null;
	}

	public String getName ()
		throws RemoteException, Exception {
		return _extName;
	}

	public void setName (String name)
		throws RemoteException, Exception {
		// Nothing here checks for null, so getName then returns exactly what was passed.
		_extName = name;
	}


	public void setDatastore (dkRemoteDatastore ds)
		throws DKException, RemoteException, Exception {
		// Only a DKRemoteDatastoreImpV4 is accepted; another implementation fails this cast with a
		// ClassCastException. If a later step here fails, _ds is already replaced while the other
		// two fields keep their previous values.
		_ds = (DKRemoteDatastoreImpV4)ds;
		_dsV4 = (DKDatastoreV4) _ds.get_Datastore();
		// The extension is looked up by this fixed name and cast to the V4 type; the forwarding
		// methods below all call through the field set here.
		_dsExtV4 = (DKDatastoreExtV4) _dsV4.getExtension("DATASTORE_EXTENSION");
	}


	public dkRemoteDatastore getDatastore ()
		throws DKException, RemoteException, Exception {
		return _ds;
	}


	public boolean isSupported (String funcName)
		throws RemoteException, Exception {
		// Like the other forwarding methods, this throws a NullPointerException if setDatastore
		// has not run, because _dsExtV4 starts as null.
		return _dsExtV4.isSupported(funcName);
	}


	public String[] listFunctions ()
		throws RemoteException, Exception {
		return _dsExtV4.listFunctions();
	}


	public void addToFolder (dkDataObject pFld, dkDataObject pItem)
		throws DKException, RemoteException, Exception {
		_dsExtV4.addToFolder(pFld, pItem);
	}


	public void removeFromFolder (dkDataObject pFld, dkDataObject pItem)
		throws DKException, RemoteException, Exception {
		_dsExtV4.removeFromFolder(pFld, pItem);
	}


	public void checkOut (dkDataObject pDo)
		throws DKException, RemoteException, Exception {
		_dsExtV4.checkOut(pDo);
	}


	public void checkIn (dkDataObject pDo)
		throws DKException, RemoteException, Exception {
		_dsExtV4.checkIn(pDo);
	}


	public DKCommonPrivilege getCommonPrivilege ()
		throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException {
		return _dsExtV4.getCommonPrivilege();
	}


	public boolean isCheckedOut (dkDataObject pDo)
		throws DKException, Exception, RemoteException {
		return _dsExtV4.isCheckedOut(pDo);
	}


	public String checkedOutUserid (dkDataObject pDo)
		throws DKException, Exception, RemoteException {
		return _dsExtV4.checkedOutUserid(pDo);
	}


	public void unlockCheckedOut (dkDataObject pDo)
		throws DKException, Exception, RemoteException {
		_dsExtV4.unlockCheckedOut(pDo);
	}


	public void changePassword (
		String userid,
		String oldPassword,
		String newPassword)
		throws DKException, Exception, RemoteException {
		_dsExtV4.changePassword(userid, oldPassword, newPassword);
	}

	// moves through the remote datastore rather than the server extension
	public dkDataObject moveObject (dkDataObject pDo, String coName)
		throws DKException, Exception, RemoteException {
		return _ds.moveObject(pDo, coName);
	}

	public dkXDO retrieveFormOverlay (String pKey)
		throws DKException, Exception, RemoteException {
		return _dsExtV4.retrieveFormOverlay(pKey);
	}


	//---------------------------------------------------------------------
	//  member data
	//---------------------------------------------------------------------
	private DKRemoteDatastoreImpV4	_ds;
	private DKDatastoreV4	_dsV4 = null;
	/**
	 * Only setDatastore assigns this field.
	 */
	private DKDatastoreExtV4	_dsExtV4 = null;
	/**
	 * Printed by the constructor and returned by getName until setName replaces it.
	 */
	private String			_extName = "DKRemoteDatastoreExtImpV4";


	//---------------------------------------------------------------------
	//  copyright
	//---------------------------------------------------------------------
	private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)" + "\n" +
	"(c) Copyright IBM Corp. 1998,2002." + "\n" +
	"" + "\n" +
	"Licensed Materials - Property of IBM" + "\n" +
	"All Rights Reserved." + "\n" +
	"US Government Users Restricted Rights -" + "\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule" + "\n" +
	"Contract with IBM Corporation";

}

/*
 * Datastore extension for an OD datastore that stubs or refuses most extension operations. Folder
 * moves, check-out, check-in, unlock and object moves throw a usage error, check-out queries
 * report nothing checked out, and form overlays come back as null. Only getCommonItemPrivilege and
 * changePassword do real work, and they are the two names registered as supported.
 * getCommonItemPrivilege returns the privilege object stored on the item, and changePassword
 * forwards to the bound DKDatastoreOD. Entry and exit tracing goes through PUtilOD whenever its
 * traceOn flag is set.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.util.Hashtable;

public class  DKDatastoreExtOD
	extends     dkAbstractDatastoreExt 
	implements  DKConstantOD, DKMessageIdOD {

	/**
	 * Null until the one-arg constructor or setDatastore sets it; changePassword needs it to be
	 * set.
	 */
	dkDatastore _ds=null;

	public DKDatastoreExtOD() throws DKException, Exception { 
		super();
		if( PUtilOD.traceOn )PUtilOD.traceEntry("**constructor for server.DKDatastoreExtOD()...");
		_addFunctions();
		if( PUtilOD.traceOn )PUtilOD.traceExit("**constructor for server.DKDatastoreExtOD()...");
	}

	public DKDatastoreExtOD(dkDatastore ds) throws DKException, Exception { 
		super();
		// The string concatenation calls ds.toString() only when tracing is on.
		if( PUtilOD.traceOn )PUtilOD.traceEntry("**constructor #2 for server.DKDatastoreExtOD(ds)...ds="+ds);
		_ds=ds;
		_addFunctions();
		if( PUtilOD.traceOn )PUtilOD.traceExit("**constructor #2 for server.DKDatastoreExtOD(ds)...");
	}

	public dkDatastore getDatastore() throws Exception { 
		return _ds;
	}

	public void setDatastore(dkDatastore ds) throws DKUsageError, Exception { 
		if( PUtilOD.traceOn )PUtilOD.traceEntry("server.DKDatastoreExtOD.setDatastore(ds)...ds="+ds);
		// A null argument fails this instanceof test, so null is rejected with usage error 303
		// like any other type.
		if (ds instanceof DKDatastoreOD){
			_ds=ds;
			if( PUtilOD.traceOn )PUtilOD.traceExit("server.DKDatastoreExtOD.setDatastore(ds)...");
			return;
		} else {
			DKUsageError dku = new DKUsageError( DKMessage.getMessage(303), 303 );
			throw dku;
		}
	}

	public String getName() throws Exception { 
		return "DATASTORE_EXTENSION";
	}

	public void setName(String name) throws Exception { 
		StringBuffer temp = new StringBuffer();
		temp.append(DKMessage.getMessage(341))
			.append("setName(")
			.append(name)
			.append(").");
		throw new IllegalArgumentException(temp.toString());
	}

	/**
	 * The no-arg getCommonPrivilege and getCommonPrivilege(item) are implemented but not
	 * registered, so this reports false for the name "getCommonPrivilege".
	 */
	public boolean isSupported(String function) throws Exception { 
		return _functions.get(function)!=null;
	}

	public String[ ] listFunctions() throws Exception { 
		String[ ] val = null;
		if (!_functions.isEmpty()) {
			val=new String[_functions.size()];
			int index=0;
			java.util.Enumeration e=_functions.keys();
			while (e.hasMoreElements()) {
				String n=(String)e.nextElement();
				val[index++]=n;
			}
		}
		return val;

	}
    
	/**
	 * Each refused operation throws DKUsageError 341, with the message text followed by the
	 * runtime class name and the method label.
	 */
	public void addToFolder(dkDataObject item, dkDataObject folder) throws DKException, Exception { 
		throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".addToFolder ", 341);
	}

	public void removeFromFolder(dkDataObject item, dkDataObject folder) throws DKException, Exception { 
		throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".removeFromFolder ", 341);
	}

	public void checkOut(dkDataObject item) throws DKException, Exception { 
		throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".checkOut ", 341);
	}

	public void checkIn(dkDataObject item) throws DKException, Exception { 
		throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".checkIn ", 341);
	}

	/**
	 * Returns a fresh privilege object on which this code sets no authorizations; per-item rights
	 * come only from the overload that takes an item.
	 */
	public DKCommonPrivilege getCommonPrivilege()
		throws Exception,DKException,DKUsageError,DKDatastoreAccessError {
		if( PUtilOD.traceOn )PUtilOD.traceEntry("server.DKDatastoreExtOD.getCommonPrivilege()...");
    
		DKCommonPrivilege privilege  = new DKCommonPrivilege();
		if( PUtilOD.traceOn )PUtilOD.traceExit("server.DKDatastoreExtOD.getCommonPrivilege()...(empty)result="+privilege);
		return privilege;
	}

	/**
	 * Delegates unchanged to getCommonItemPrivilege and adds its own trace lines.
	 */
	public DKCommonPrivilege getCommonPrivilege(dkDataObject item)
		throws Exception,DKException,DKUsageError,DKDatastoreAccessError {
		if( PUtilOD.traceOn )PUtilOD.traceEntry("server.DKDatastoreExtOD.getCommonPrivilege(item)...item="+item);

		DKCommonPrivilege privilege = getCommonItemPrivilege(item);

		if( PUtilOD.traceOn )PUtilOD.traceExit("server.DKDatastoreExtOD.getCommonPrivilege(item)...result="+privilege);
		return privilege;
	}

	public DKCommonPrivilege getCommonItemPrivilege(dkDataObject item)
		throws Exception,DKException,DKUsageError,DKDatastoreAccessError {
		if( PUtilOD.traceOn )PUtilOD.traceEntry("server.DKDatastoreExtOD.getCommonItemPrivilege(item)...item="+item);

		// The item must be a DKDDO, otherwise the cast throws. The object stored under the
		// "od-privileges" property is returned as stored, not copied.
		DKCommonPrivilege privilege  = (com.ibm.mm.sdk.common.DKCommonPrivilege)(((DKDDO)item).getPropertyByName("od-privileges"));

		// Trace-only block: for six authorization ids it logs "can" when checkAuthorization
		// returns 2 and "cannot" otherwise; the returned privilege is unchanged.
		if( PUtilOD.traceOn ) {
			if( privilege.checkAuthorization(2) == 2 )
				PUtilOD.traceln(" +++can print document");
			else
				PUtilOD.traceln(" ---cannot print document");              
			if( privilege.checkAuthorization(7) == 2 )
				PUtilOD.traceln(" +++can view annotations");
			else
				PUtilOD.traceln(" ---cannot view annotations");
			if( privilege.checkAuthorization(8) == 2 )
				PUtilOD.traceln(" +++can create annotations");
			else
				PUtilOD.traceln(" ---cannot create annotations");
			if( privilege.checkAuthorization(62) == 2 )
				PUtilOD.traceln(" +++can delete annotations");
			else
				PUtilOD.traceln(" ---cannot delete annotations");
			if( privilege.checkAuthorization(11) == 2 )
				PUtilOD.traceln(" +++can edit annotations");
			else
				PUtilOD.traceln(" ---cannot edit annotations");
			if( privilege.checkAuthorization(61) == 2 )
				PUtilOD.traceln(" +++can change logical views");
			else
				PUtilOD.traceln(" ---cannot change logical views");
		}           

		if( PUtilOD.traceOn )PUtilOD.traceExit("server.DKDatastoreExtOD.getCommonItemPrivilege(item)...result="+privilege);
		return privilege;
	}

	/**
	 * No check-out state is kept, so items are never reported as checked out, and checkedOutUserid
	 * returns an empty string.
	 */
	public boolean isCheckedOut(dkDataObject item) throws DKException, Exception { 
		return false;
	}

	public String checkedOutUserid(dkDataObject item) throws DKException, Exception { 
		return "";
	}

	public void unlockCheckedOut(dkDataObject item) throws DKException, Exception { 
		throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".checkIn ", 341);
	}

	public void changePassword(java.lang.String userId, java.lang.String oldPassword, java.lang.String newPassword)
		throws DKException, Exception {
		// Reads the field once into a local. There are three cases: null throws 458, a
		// DKDatastoreOD receives the call, and any other type (possible only through the one-arg
		// constructor) throws 342.
		dkDatastore ds=_ds;
		if (ds==null) {
			throw new DKUsageError(DKMessage.getMessage(458),458);
		} else if (ds instanceof DKDatastoreOD) {
			((DKDatastoreOD)ds).changePassword(userId,oldPassword,newPassword);
			return;
		} else {
			throw new DKUsageError(DKMessage.getMessage(342),342);
		}
	}

	public void moveObject(dkDataObject item, java.lang.String target)
		throws DKException, Exception {
		throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".checkIn ", 341);
	}
    
	/**
	 * Returns null without any lookup, whatever the path.
	 */
	public dkXDO retrieveFormOverlay(java.lang.String filePath)
		throws DKException, Exception {
		return null;
    }
    
	/**
	 * Registers only the two working operations; listFunctions therefore returns exactly these two
	 * names, in Hashtable order.
	 */
	private void _addFunctions() {
		Object val = new Object();
		_functions.put("getCommonItemPrivilege",val);
		_functions.put("changePassword",val);
	}

	private Hashtable _functions = new Hashtable();
	private String _extName = null;

	private static final String copyright = "\n\nLicensed Materials - Property of Example\nExample DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}

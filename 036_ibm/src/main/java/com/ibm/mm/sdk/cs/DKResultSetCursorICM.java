/*
 * Wraps another result set cursor and passes its calls through, adding one step: every DDO
 * returned by fetchObject, fetchNext, fetchNextN, findObject and newObject is stamped with the
 * datastore given to the constructor. setDDO and setDataObjectBase call each other to carry that
 * datastore down through the DDO's data items, replacing any datastore already set. Objects
 * reached through link collections get the datastore but are not descended into. DDOs found in
 * plain collections, or stored directly as data items, are processed recursively. The by-name
 * fetches and the state and positioning methods go straight to the inner cursor.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.RemoteException;

/**
 * <font size="2">
 * <table border cellpadding=2 cellspacing=0 BGCOLOR="#CCCCFF">
 * <tr><td><b>pkg:</b></td><td>com.ibm.mm.sdk.cs</td></tr>
 * <tr><td><b>prog:</b></td><td>DKResultSetCursorICM.java<br></td></tr>
 * <tr><td><b>desc:</b></td><td>The ResultSetCursor wrapper class for retrieve.
 * Fetched DDOs and their nested data objects get this cursor's datastore.<br> </td></tr>
 * </table>
 *</font>
 */

public class DKResultSetCursorICM
	extends dkAbstractResultSetCursor
	implements DKConstantICM
{
	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	/**
	 * Inner cursor doing the real work. Every delegate uses it without a null check, so after
	 * destroy only destroy itself may be called again.
	 */
	private dkResultSetCursor _rscursor;
	/**
	 * Written onto each returned DDO and onto the nested DDOs and XDOs reached from it, replacing
	 * whatever datastore they held.
	 */
	private dkDatastore _ds;

	//------------- existing dkResultSetCursor public methods ----------------------
	public boolean isScrollable() throws DKException, RemoteException, Exception
	{
		return _rscursor.isScrollable();
	}

	public boolean isUpdatable() throws DKException, RemoteException, Exception
	{
		return _rscursor.isUpdatable();
	}

	public boolean isValid() throws DKException, RemoteException, Exception
	{
		return _rscursor.isValid();
	}

	public boolean isOpen() throws DKException, RemoteException, Exception
	{
		return _rscursor.isOpen();
	}

	public boolean isBegin() throws DKException, RemoteException, Exception
	{
		return _rscursor.isBegin();
	}

	public boolean isEnd() throws DKException, RemoteException, Exception
	{
		return _rscursor.isEnd();
	}

	public boolean isInBetween() throws DKException, RemoteException, Exception
	{
		return _rscursor.isInBetween();
	}

	public int getPosition() throws DKException, RemoteException, Exception
	{
		return _rscursor.getPosition();
	}

	public void setPosition(int position, Object refObj) throws DKException, RemoteException, Exception
	{
		_rscursor.setPosition(position, refObj);
	}

	public void setToNext() throws DKException, RemoteException, Exception
	{
		_rscursor.setToNext();
	}

	public DKDDO fetchObject() throws DKException, RemoteException, Exception
	{
		DKDDO ddo = _rscursor.fetchObject();
		if (ddo==null) return null;

		setDDO(ddo);

		return ddo;
	}

	public DKDDO fetchNext() throws DKException, RemoteException, Exception
	{
		DKDDO ddo = _rscursor.fetchNext();
		if (ddo==null) return null;

		setDDO(ddo);

		return ddo;
	}

	public boolean fetchNextN(int numobj, dkCollection collection) throws DKException, RemoteException, Exception
	{
		// The collection is walked after the inner fetch, so every element in it, including any
		// present before the call, goes through setDDO. Each element must be a DKDDO.
		boolean rc = _rscursor.fetchNextN(numobj, collection);
		DKDDO dv=null;
		dkIterator it= collection.createIterator();
		while(it.more()) {
			dv=(DKDDO)it.next();
			setDDO(dv);
		}

		return rc;
	}

	public Object fetchObjectByName(String identifier) throws DKException, RemoteException, Exception
	{
		// Returned without setDDO, so the value keeps whatever datastore the inner cursor gave it.
		return _rscursor.fetchObjectByName(identifier);
	}

	public Object fetchNextByName(String identifier) throws DKException, RemoteException, Exception
	{
		return _rscursor.fetchNextByName(identifier);
	}

	public boolean fetchNextNByName(String identifier, int numobj, Object[] ddoarray) throws DKException, RemoteException, Exception
	{
		return _rscursor.fetchNextNByName(identifier, numobj, ddoarray);
	}

	public DKDDO findObject(int rcID, String anyKeyValue) throws DKException, RemoteException, Exception
	{
		DKDDO ddo = _rscursor.findObject(rcID, anyKeyValue);
		if (ddo==null) return null;
		
		setDDO(ddo);
				
		return ddo;
	}

	public void deleteObject() throws DKException, RemoteException, Exception
	{
		_rscursor.deleteObject();
	}

	public void updateObject(DKDDO ddo) throws DKException, RemoteException, Exception
	{
		_rscursor.updateObject(ddo);
	}

	public DKDDO newObject() throws DKException, RemoteException, Exception
	{
		DKDDO ddo = _rscursor.newObject();
		
		// No null check is needed here because setDDO ignores null.
		setDDO(ddo);
		
		return ddo;
	}

	public void addObject(DKDDO ddo) throws DKException, RemoteException, Exception
	{
		_rscursor.addObject(ddo);
	}

	public void open() throws DKException, RemoteException, Exception
	{
		_rscursor.open();
	}

	public void close() throws DKException, RemoteException, Exception
	{
		_rscursor.close();
	}

	public void destroy() throws DKException, RemoteException, Exception
	{
		// Once _rscursor is null, any further call except destroy throws NullPointerException.
		if (_rscursor!=null) {
			_rscursor.destroy();
		}
		_rscursor = null;
		_ds = null;
	}

	public void open(DKNVPair[] nvpair) throws DKException, RemoteException, Exception
	{
		_rscursor.open(nvpair);
	}
	//-------------------------- end of dkResultSetCursor interface --------------
	public String datastoreName() throws RemoteException, Exception
	{
		return _rscursor.datastoreName();
	}
	public String datastoreType() throws RemoteException, Exception
	{
		return _rscursor.datastoreType();
	}
	public DKHandle handle(int i) throws RemoteException, Exception
	{
		return _rscursor.handle(i);
	}
	public DKHandle handle(String name) throws RemoteException, Exception
	{
		return _rscursor.handle(name);
	}

	public int cardinality() throws DKException, RemoteException, Exception
	{
		return _rscursor.cardinality();  
	}
	
	/**
	 * DKResultSetCursorICM constructor.
	 * @param rscursor dkResultSetCursor
	 * @param ds the datastore assigned to fetched DDOs
	 */
	DKResultSetCursorICM(dkResultSetCursor rscursor, dkDatastore ds) throws RemoteException 
	{
		super();

		_rscursor = rscursor;
		_ds= ds;
	}

	/**
	 * Returns the wrapped result set cursor.
	 *
	 * @return	dkResultSetCursor
	 */
	public dkResultSetCursor get_interiorResultSetCursor()
	{
		// Calls made directly on the returned cursor bypass setDDO.
		return _rscursor;
	}

	/*
	 * Sets this cursor's datastore on the DDO and walks its data items:
	 * link ends are set without recursion, other nested data objects recursively.
	 * 
	 * @param ddo
	 */
	private void setDDO(DKDDO ddo) throws DKException,Exception
	{
		if (ddo==null) return;
		
		dkIterator it=null;
		DKLink link=null;
		DKLinkCollection linkcol=null;
		dkDataObjectBase dataobj=null;
		
		// Set unconditionally, so a DDO already bound to another datastore is re-bound to _ds.
		ddo.setDatastore(_ds);

		short dcount= ddo.dataCount();
		// Data items are indexed from 1 to dataCount inclusive, so a count of 0 skips the loop.
		for (short i=1;i<=dcount;i++) {
			Object data=ddo.getData(i);
			// Link collections are tested before the general collection case, so their links never
			// reach the recursive branch below.
			if(data instanceof DKLinkCollection){
				linkcol=(DKLinkCollection)data;
				it=((dkCollection) linkcol).createIterator();
				while(it.more()) {
					// Each element must be a DKLink. Its source, target and link item are each
					// passed with bSetDDO false, so they receive _ds but their own data items are
					// not visited. A null end is skipped by setDataObjectBase.
					link=(DKLink)it.next();
					dataobj=link.getSource();
					setDataObjectBase(dataobj,false);
					dataobj=link.getTarget();
					setDataObjectBase(dataobj,false);
					dataobj=link.getLinkItem();
					setDataObjectBase(dataobj,false);
				}
			} else  if (data instanceof dkCollection) {
				it=((dkCollection) data).createIterator();
				while(it.more()) {
					Object obj=it.next();
					// Elements that are not dkDataObjectBase are skipped rather than cast.
					if(obj instanceof dkDataObjectBase) {
						dataobj=(dkDataObjectBase)obj;
						setDataObjectBase(dataobj, true);
					}				
				}
			} else if(data instanceof dkDataObjectBase) {
				// Covers a data object stored directly as a data item rather than inside a
				// collection.
				dataobj=(dkDataObjectBase)data;
				setDataObjectBase(dataobj, true);
			}
		}
	}

	/**
	 * Assigns the cursor's datastore to one data object according to its protocol, and recurses
	 * through setDDO only when bSetDDO is true. For example, a nested DDO from a plain collection
	 * arrives with true, gets _ds, and then has its own data items walked. The same DDO reached as
	 * a link target arrives with false and stops after getting _ds. Objects with any protocol
	 * other than 5, 13 or 12 are left as they are.
	 */
	private void setDataObjectBase(dkDataObjectBase obj, boolean bSetDDO) throws DKException, Exception
	{
		if(obj==null) {
			return;
		}
		
		// Both protocols 5 and 13 are cast to DKDDO here.
		if(obj.protocol()==5 || obj.protocol()==13)
		{
			DKDDO ddo=(DKDDO)obj;
			ddo.setDatastore(_ds);
			// When bSetDDO is true, setDDO sets the same datastore again before walking the DDO's
			// items.
			if(bSetDDO) {
				setDDO(ddo);
			}
			
		} else if(obj.protocol()==12 ){
			dkXDO xdo=(dkXDO)obj;
			// XDOs are overwritten unconditionally, even if they already had a datastore.
			xdo.setDatastore(_ds);
		}
		
	}

}

/*
 * Wraps another result set cursor for federated retrieval and passes nearly every call straight to
 * it. The one added step is setDDO. Each DDO returned by fetchObject, fetchNext, fetchNextN,
 * findObject and newObject goes through setDDO before it is handed back. setDDO fills in a missing
 * datastore from the DDO's persistent id, then walks the DDO's collection-valued data items,
 * recursing into nested DDOs and giving XDOs the DDO's datastore. The by-name fetches return
 * values from the inner cursor without this step, and destroy clears the inner cursor and the
 * datastore together.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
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
 * <tr><td><b>prog:</b></td><td>DKResultSetCursorFolderFed.java<br></td></tr>
 * <tr><td><b>desc:</b></td><td>The ResultSetCursor wrapper class for federated retrieve.
 * Fetched DDOs get their datastore set, including nested DDOs and XDOs.<br> </td></tr>
 * </table>
 *</font>
 */

public class DKResultSetCursorFolderFed
	extends dkAbstractResultSetCursor
	implements DKConstantFed
{
	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	/**
	 * Inner cursor that does the actual positioning and fetching. It is null after destroy, and
	 * only isValid, cardinality and destroy check for that before using it.
	 */
	private dkResultSetCursor _rscursor;
	/**
	 * Serves two roles: it is the datastore given to DDOs whose pid type is "Fed", and it is the
	 * lookup for the server datastore of any other type.
	 */
	private DKDatastoreFed _ds;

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
		boolean result = false;
		// Returns false instead of throwing once destroy has cleared the inner cursor.
		if (_rscursor!=null) {
			result = _rscursor.isValid();
		}
		return result;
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
		// The inner cursor fills the caller's collection, and its boolean result is returned
		// unchanged once the loop below has run.
		boolean rc = _rscursor.fetchNextN(numobj, collection);
		DKDDO dv=null;
		// Walks every element left in the collection, including any that were there before this
		// call. Each element is cast to DKDDO, so a collection holding other types throws
		// ClassCastException.
		dkIterator it= collection.createIterator();
		while (it.more()) {
			dv=(DKDDO)it.next();
			setDDO(dv);
		}

		return rc;
	}

	public Object fetchObjectByName(String identifier) throws DKException, RemoteException, Exception
	{
		// Returned as is: unlike fetchObject, no datastore is filled in for values fetched by
		// name.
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

		// No null check is needed here because setDDO returns at once on null.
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
		// After both fields are cleared, isValid and cardinality report false and 0, while the
		// other delegating methods throw NullPointerException.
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
		int result = 0;
		if (_rscursor!=null) {
			result = _rscursor.cardinality();
		}
		return result;
	}

	/**
	 * DKResultSetCursorFolderFed constructor.
	 * @param rscursor dkResultSetCursor
	 * @param ds the federated datastore
	 */
	DKResultSetCursorFolderFed(dkResultSetCursor rscursor, dkDatastore ds) throws RemoteException
	{
		super();

		_rscursor = rscursor;
		// The cast requires a DKDatastoreFed; any other datastore fails here with
		// ClassCastException.
		_ds= (DKDatastoreFed)ds;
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
	 * Sets the datastore of the DDO if missing, then walks its collections:
	 * nested DDOs are handled recursively, XDOs without a datastore get the DDO's datastore.
	 *
	 * @param ddo
	 */
	void setDDO(DKDDO ddo) throws DKException,Exception
	{
		if (ddo==null) return;

		DKPid pid=null;
		String rmname=null;
		String rmtype=null;
		dkDataObjectBase obj = null;
		dkIterator it =null;
		dkDatastore mgr=null;
		dkXDO xdo=null;
		Object data= null;

		// The pid's server name and type are used only when the DDO has no datastore yet. A DDO
		// that already has one keeps it.
		pid = ddo.getPidObject();
		rmname=pid.getDatastoreName();
		rmtype=pid.getDatastoreType();
		mgr=ddo.getDatastore();
		if (mgr==null)
		{
			//federated DDOs use this cursor's datastore, others the matching server datastore
			if (rmtype.equals("Fed"))
				mgr= _ds;
			else
				mgr=_ds.datastoreByServerNameAndQueue(rmtype,rmname);

			// The resolved datastore is also used for the XDOs below. For example, a DDO with pid
			// type "Fed" and no datastore, holding XDOs without one, ends up with _ds on itself
			// and on every such XDO.
			ddo.setDatastore(mgr);
		}

		// Data items are numbered from 1 to dataCount inclusive, so a count of 0 skips the loop.
		// Only collection-valued items are examined, so a DDO or XDO stored directly as a data
		// item is left untouched.
		short dcount= ddo.dataCount();
		for (short i=1;i<=dcount;i++)
		{
			data=ddo.getData(i);

			if (data instanceof dkCollection)
			{ //collection
				it=((dkCollection) data).createIterator();
				while (it.more())
				{
					// Every element is cast to dkDataObjectBase, so an element of any other type
					// throws ClassCastException.
					obj=(dkDataObjectBase)it.next();
					// Objects reporting protocol 5 are cast to DKDDO and recursed into. Each
					// nested DDO therefore resolves its own datastore from its own pid rather than
					// inheriting mgr.
					if (obj.protocol()==5 ){
						setDDO((DKDDO)obj);
					} else if (obj.protocol()==12 ){
						// Objects reporting protocol 12 are cast to dkXDO and get the parent DDO's
						// datastore only if they have none. Objects with any other protocol are
						// skipped.
						xdo=(dkXDO)obj;
						if (xdo.getDatastore()==null)
							xdo.setDatastore(mgr);
					}
				}

			}  //end of if collection
		}  //end of for loop
	}//end of setDDO


}

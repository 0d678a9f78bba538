/*
 * Wraps another result set cursor and passes its calls through, adding one step. DDOs returned by
 * fetchObject, fetchNext, fetchNextN, findObject and newObject go through setDDO, which assigns
 * the datastore given to the constructor. setDDO overwrites the DDO's datastore, then walks its
 * collection-valued data items, recursing into nested DDOs and assigning the same datastore to
 * XDOs. The by-name fetches and the positioning, state and update calls go straight to the inner
 * cursor, and destroy clears both fields.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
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
 * <tr><td><b>prog:</b></td><td>DKResultSetCursorIP.java<br></td></tr>
 * <tr><td><b>desc:</b></td><td>The ResultSetCursor wrapper class for retrieve.
 * Fetched DDOs and their nested data objects get this cursor's datastore.<br> </td></tr>
 * </table>
 *</font>
 */

public class DKResultSetCursorIP
	extends dkAbstractResultSetCursor
	implements DKConstantIP
{
	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	/**
	 * Inner cursor. It is null after destroy, and every delegate except destroy uses it without a
	 * null check.
	 */
	private dkResultSetCursor _rscursor;
	/**
	 * Assigned to each returned DDO and to every DDO and XDO nested in its collections, replacing
	 * any datastore they held.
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
		// After the inner fetch, every element of the collection, including any already in it,
		// goes through setDDO and must be a DKDDO.
		boolean rc = _rscursor.fetchNextN(numobj, collection);
		DKDDO dv=null;
		dkIterator it= collection.createIterator();
		while (it.more()) {
			dv=(DKDDO)it.next();
			setDDO(dv);
		}

		return rc;
	}

	public Object fetchObjectByName(String identifier) throws DKException, RemoteException, Exception
	{
		// No datastore is assigned to values fetched by name.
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
		// Once both fields are null, calls other than destroy throw NullPointerException.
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
	 * DKResultSetCursorIP constructor.
	 * @param rscursor dkResultSetCursor
	 * @param ds the datastore assigned to fetched DDOs
	 */
	DKResultSetCursorIP(dkResultSetCursor rscursor, dkDatastore ds) throws RemoteException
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
	 * Sets this cursor's datastore on the DDO and on the DDOs and XDOs in its
	 * collections; nested DDOs are handled recursively.
	 *
	 * @param ddo
	 */
	void setDDO(DKDDO ddo) throws DKException,Exception
	{
		if (ddo==null) return;

		DKDDO fddo=null;
		dkIterator it =null;
		dkDataObjectBase obj = null;
		Object data= null;

		// Always overwrites, so a DDO that already has a datastore is re-bound to _ds.
		ddo.setDatastore(_ds);

		short dcount= ddo.dataCount();
		// Data items run from 1 to dataCount inclusive. Only collection-valued items are examined,
		// so a DDO or XDO stored directly as a data item keeps its own datastore.
		for (short i=1;i<=dcount;i++)
		{
			data=ddo.getData(i);

			if (data instanceof dkCollection)
			{ //collection
				it=((dkCollection) data).createIterator();
				while (it.more())
				{
					// Each element is cast to dkDataObjectBase, so a collection holding anything
					// else throws ClassCastException.
					obj=(dkDataObjectBase)it.next();
					// Protocol 5 objects are cast to DKDDO and recursed into, and protocol 12
					// objects are cast to dkXDO. For example, a DDO whose collection holds one
					// nested DDO and one XDO ends with all three bound to _ds. Objects with other
					// protocols are skipped.
					if (obj.protocol()==5 )
					{
						fddo=(DKDDO)obj;
						fddo.setDatastore(_ds);
						// The recursive call sets the same datastore again, then walks the nested
						// DDO's own collections.
						setDDO(fddo);
					} else if (obj.protocol()==12 )
					{
						((dkXDO)obj).setDatastore(_ds);
					}
				}

			}  //end of if collection
		}  //end of for loop
	}//end of setDDO

}

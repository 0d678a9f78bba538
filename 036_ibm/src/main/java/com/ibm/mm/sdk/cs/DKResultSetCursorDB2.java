/*
 * Wraps another result set cursor and forwards each cursor operation to it, so positioning, state
 * queries, updates, opening and closing all happen in the wrapped cursor. The one thing added is
 * in setDDO: each DDO that fetchObject, fetchNext, fetchNextN, findObject or newObject hands back
 * is stamped with the datastore given to the constructor, together with the DDOs and XDOs nested
 * in its data items. Name-based fetches return raw values and get no stamping. After destroy both
 * references are null, so any later call that reaches the wrapped cursor throws
 * NullPointerException.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDB2;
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

public class DKResultSetCursorDB2
 extends dkAbstractResultSetCursor
 implements DKConstantDB2
{

    /**
     * Cursor that does the real work; set only by the constructor and cleared by destroy.
     */
    private dkResultSetCursor	   _rscursor;
    /**
     * Datastore that setDDO writes into returned objects; nothing here checks it for null.
     */
    private dkDatastore	 _ds;
    private final static String    copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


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
  	
public void setPosition(int seekType, Object offset) 
							throws DKException, RemoteException, Exception
{
    _rscursor.setPosition(seekType, offset);
}

public void setToNext() throws DKException, RemoteException, Exception
{ 
    _rscursor.setToNext();
}

/**
 * A null from the wrapped cursor is returned as is; any other DDO is stamped before the caller
 * sees it.
 */
public DKDDO fetchObject() throws DKException, RemoteException, Exception
{
    DKDDO ddo = _rscursor.fetchObject();

    if (ddo==null)
        return null;
    else
    {
    	setDDO(ddo);
        return ddo;
    }
}
  
public DKDDO fetchNext() throws DKException, RemoteException, Exception
{
    DKDDO ddo = _rscursor.fetchNext();

    if (ddo==null)
        return null;
    else
    {
    	setDDO(ddo);
        return ddo;        
    }
}

/**
 * The wrapped cursor fills collection, then every element the collection holds is cast to DKDDO
 * and stamped, including any element it held before this call.
 */
public boolean fetchNextN(int num, dkCollection collection) throws DKException, RemoteException, Exception
{
    dkIterator	outiterator;
    DKDDO iterdo=null;
    boolean has_more;
        
    has_more = _rscursor.fetchNextN(num, collection);
        
    outiterator = collection.createIterator();
    	
    while(outiterator.more())
    {
        iterdo = (DKDDO)outiterator.next();
        setDDO(iterdo);
    }
            
    // The wrapped cursor's answer, unchanged by the stamping loop.
    return has_more;
}

/**
 * Name-based fetches return whatever the wrapped cursor gives, with no call to setDDO.
 */
public Object fetchObjectByName(String name)
				throws DKException, RemoteException, Exception
{
    return _rscursor.fetchObjectByName(name);
}

public Object fetchNextByName(String name)
				throws DKException, RemoteException, Exception
{
    return _rscursor.fetchNextByName(name);
}
  
public boolean fetchNextNByName(String name, int fetchSize, Object[] list)
			throws DKException, RemoteException, Exception
{
    return _rscursor.fetchNextNByName(name, fetchSize, list);
}

/**
 * Same null rule as fetchObject: only a found DDO is stamped.
 */
public DKDDO findObject(int type, String timestamp) 
					throws DKException, RemoteException, Exception
{
    DKDDO ddo = _rscursor.findObject(type, timestamp);

    if (ddo==null)
        return null;
    else
    {
    	setDDO(ddo);
        return ddo;
    }
}

  public void deleteObject() throws DKException, RemoteException, Exception
{
    _rscursor.deleteObject();
}

public void updateObject(DKDDO ddo) 
			throws DKException, RemoteException, Exception
{
    _rscursor.updateObject(ddo);
}

  
/**
 * No null test is needed here because setDDO ignores a null, which is then simply returned.
 */
public DKDDO newObject() throws DKException, RemoteException, Exception
{
    DKDDO ddo = this._rscursor.newObject();
    setDDO(ddo);
    return ddo;
}

public void addObject(DKDDO ddo) throws DKException, RemoteException, Exception
{
    _rscursor.addObject(ddo);
}

public void open() throws DKException, RemoteException, Exception
{
    this._rscursor.open();
}

public void close() throws DKException, RemoteException, Exception
{
    _rscursor.close();
}

/**
 * A second destroy skips the inner destroy because the reference is already null.
 */
public void destroy() throws DKException, RemoteException, Exception
{
	if (_rscursor != null)
              _rscursor.destroy();
	// Reached only when the inner destroy returns normally; afterwards get_interiorResultSetCursor
	// returns null.
	_rscursor = null;
	_ds = null;
}

public void open(DKNVPair[] options)
			throws DKException, RemoteException, Exception
{
    _rscursor.open(options);
}

public String datastoreName() throws RemoteException, Exception
{
    return _rscursor.datastoreName();
}

public String datastoreType() throws RemoteException, Exception
{
    return _rscursor.datastoreType();
}

public DKHandle handle(int type) throws RemoteException, Exception
{
    return _rscursor.handle(type);
}

public DKHandle handle(String name) throws RemoteException, Exception
{
    return _rscursor.handle(name);
}

public int cardinality() throws DKException, RemoteException, Exception
{
    return _rscursor.cardinality();
}

//
//Non-interface methods
//

DKResultSetCursorDB2(dkResultSetCursor rscursor, dkDatastore ds) throws RemoteException   
{

	// Package-private, so only code in this package builds these wrappers; neither argument is
	// checked.
	_rscursor = rscursor;
	_ds = ds;
}
  
/**
 * Calls made directly on the returned cursor bypass the stamping done by setDDO.
 */
public dkResultSetCursor get_interiorResultSetCursor()
{
        return _rscursor;
}

/**
 * Writes _ds into ddo and into each object of protocol 5 or 12 found either directly as a data
 * item or inside a collection item, walking nested DDOs recursively. Example: items 1 to 3 holding
 * a string, a collection with two XDOs and a nested DDO leave the string alone, stamp both XDOs,
 * and stamp and walk the nested DDO.
 */
void setDDO(DKDDO ddo) throws DKException, Exception
{
    short	rc=0;
    short	i;
    dkIterator	iterator = null;
    dkDataObjectBase	dobj = null;
    Object  value;

    if (ddo != null)
    {
         ddo.setDatastore(_ds);
         rc = ddo.dataCount();
         // Data items are numbered from 1 to dataCount; a count of 0 skips the loop and only the
         // top DDO is stamped.
         for (i=1; i<=rc; i++)
         {
              value = ddo.getData(i);

              if(value instanceof dkCollection)
              {
                   iterator = ((dkCollection) value).createIterator();

                   while(iterator.more())
                   {
                        // Elements of any other protocol are left unchanged.
                        dobj = (dkDataObjectBase)iterator.next();
                        // protocol 5 is a DDO, 12 an XDO
                        if(dobj.protocol() == 5)
                        {
                             ((DKDDO)dobj).setDatastore(_ds);
                             // The recursive call handles the nested DDO's own items, so nesting
                             // of any depth is covered.
                             setDDO((DKDDO)dobj);
                        }
                        else if (dobj.protocol() == 12)
                        {
                             ((dkXDO)dobj).setDatastore(_ds);
                        }
                   }
              }
              else if (value instanceof dkDataObjectBase)
              {
                   // A data object held directly as an item gets the same treatment as one inside
                   // a collection.
                   dobj = (dkDataObjectBase)value;
                   if(dobj.protocol() == 5)
                   {
                        ((DKDDO)dobj).setDatastore(_ds);
                        setDDO((DKDDO)dobj);
                   }
                   else if (dobj.protocol() == 12)
                   {
                        ((dkXDO)dobj).setDatastore(_ds);
                   }
              }
         }
    }

}


}

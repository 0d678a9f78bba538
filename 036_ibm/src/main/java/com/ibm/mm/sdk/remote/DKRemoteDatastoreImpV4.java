/*
 * Exposes one server-side DKDatastoreV4 to remote callers by forwarding each call to the instance
 * held in _dsV4, which every constructor also registers with the base class through
 * setInternalDatastore. Queries and data objects passed in are first bound to _dsV4 through
 * setDatastore, so the work runs against this server's datastore. The three execute methods share
 * one cursor holder, _rrsc, created on first use, and file each new cursor in it under a key the
 * caller supplies. Transaction start, commit and rollback always throw, and the extension methods
 * do nothing. destroy releases the holder and the datastore and leaves the object unusable.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreV4;

import java.rmi.RemoteException;

public class DKRemoteDatastoreImpV4 extends dkRemoteAbstractDatastore
implements DKMessageId, dkRemoteDatastoreV4, DKConstantV4
{
    /**
     * Creates a fresh DKDatastoreV4 and registers it with the base class; nothing is connected
     * until connect is called.
     */
    public DKRemoteDatastoreImpV4() throws DKException, RemoteException, Exception
    {
	super();
	_dsV4 = new DKDatastoreV4();
	this.setInternalDatastore(_dsV4);
	System.out.println("------- remote DS V4 is created -----------");
    }

    /**
     * Same as the no-argument constructor except that dsType is handed to the DKDatastoreV4
     * constructor.
     */
    public DKRemoteDatastoreImpV4(String dsType) throws DKException, RemoteException, Exception
    {
	super();
        _dsV4 = new DKDatastoreV4(dsType);
	this.setInternalDatastore(_dsV4);
	System.out.println("------- remote DS V4 is created ----------");
    }

    /**
     * connect and disconnect are synchronized on this, the same monitor that guards creation of
     * _rrsc, so none of the three can interleave with another.
     */
    public synchronized void connect(String dsName, String userid,
                                     String password, String option)
        throws DKException, RemoteException, Exception
    {
        _dsV4.connect(dsName, userid, password, option);
	System.out.println("------- remote DS V4 is connected ---------");
    }

    public synchronized void disconnect()
        throws DKException, RemoteException, Exception
    {
	// The message is printed before the call, so it appears even when disconnect on _dsV4 throws.
	System.out.println("------- remote DS V4 is disconnected ------");
        _dsV4.disconnect();
    }

    public Object getOption(int option)
        throws DKException, RemoteException, Exception
    {
        return _dsV4.getOption(option);
    }

    public void setOption(int option, Object value)
        throws DKException, RemoteException, Exception
    {
        _dsV4.setOption(option, value);
    }

    public Object evaluate(String str, short type, DKNVPair []arg)
        throws DKException, RemoteException, Exception
    {
	return _dsV4.evaluate(str, type, arg);
    }

    public Object evaluate(dkQuery q)
        throws DKException, RemoteException, Exception
    {
        // The query is rebound to _dsV4 whatever datastore it was set to before, so evaluation
        // runs on this server.
        q.setDatastore( _dsV4 );
        return _dsV4.evaluate(q);
    }

    public Object evaluate(DKCQExpr expr)
        throws DKException, RemoteException, Exception
    {
        return _dsV4.evaluate(expr);
    }

    /**
     * Runs the query on _dsV4 outside the lock, files the resulting cursor in the shared holder
     * under key, and returns that holder; every execute call on this object returns the same
     * holder, and the key is what picks out a given cursor.
     */
    public dkRemoteRSCursor execute(String str, short num, DKNVPair[] arg, int key)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor d = _dsV4.execute(str, num, arg);
        // Only the null check and creation are locked, so two concurrent first calls cannot each
        // build a holder.
        synchronized (this) {
        if(_rrsc == null )
            _rrsc = new DKRemoteResultSetCursorImpV4();
        }
        _rrsc.addRemoveCursor( key, d, 0 );
        return _rrsc;
    }

    public dkRemoteRSCursor execute(dkQuery q, int key)
        throws DKException, RemoteException, Exception
    {
	// Same rebinding as in evaluate(dkQuery) before the cursor is made.
	q.setDatastore( _dsV4 );
        dkResultSetCursor ds = _dsV4.execute(q);
        synchronized (this) {
        if(_rrsc == null )
            _rrsc = new DKRemoteResultSetCursorImpV4();
        }
        _rrsc.addRemoveCursor( key, ds, 0 );
        return _rrsc;
    }

    /**
     * An expression is not a query object, so no rebinding is done here; the cursor is filed in
     * _rrsc like the other two variants.
     */
    public dkRemoteRSCursor execute(DKCQExpr expr, int key)
        throws DKException, RemoteException, Exception
    {
        dkResultSetCursor d = _dsV4.execute(expr);
        synchronized (this) {
        if(_rrsc == null )
            _rrsc = new DKRemoteResultSetCursorImpV4();
        }
        _rrsc.addRemoveCursor( key, d, 0 );
        return _rrsc;
    }

    /**
     * Unlike execute, nothing is filed in _rrsc; results reach cb through _dsV4.
     */
    public void executeWithCallback(dkQuery q, dkCallback cb)
        throws DKException, RemoteException, Exception
    {
	q.setDatastore( _dsV4 );
        _dsV4.executeWithCallback(q, cb);
    }

    public void executeWithCallback(String str, short type,
                        DKNVPair[] paramArray, dkCallback callback)
        throws DKException, RemoteException, Exception
    {
        _dsV4.executeWithCallback(str, type, paramArray, callback);
    }

    public void executeWithCallback(DKCQExpr expr, dkCallback cb)
        throws DKException, RemoteException, Exception
    {
        _dsV4.executeWithCallback(expr, cb);
    }

    public dkQuery createQuery(String str, short num, DKNVPair []arg)
        throws DKException, RemoteException, Exception
    {
	return _dsV4.createQuery(str, num, arg);
    }

    public dkQuery createQuery(DKCQExpr expr)
        throws DKException, RemoteException, Exception
    {
        return _dsV4.createQuery(expr);
    }

    /**
     * The cast throws ClassCastException for any data object that is not a DKDDO, before _dsV4 is
     * reached. setDDO binds the DDO and the DDOs and XDOs inside its collections to _dsV4 first,
     * and the same DDO reference is returned, carrying whatever _dsV4 changed on it.
     */
    public dkDataObject addObject(dkDataObject dobj)
        throws DKException, RemoteException, Exception
    {
	DKDDO ddo = (DKDDO)dobj;
	ddo.setDatastore( _dsV4 );
	setDDO( ddo );

	_dsV4.addObject( dobj );
	return ddo;
    }

    /**
     * Same cast and binding as addObject; nothing is returned.
     */
    public void deleteObject(dkDataObject dobj)
        throws DKException, RemoteException, Exception
    {
	DKDDO ddo = (DKDDO)dobj;
	ddo.setDatastore( _dsV4 );
	setDDO( ddo );

	_dsV4.deleteObject( dobj );
    }

    /**
     * The object is filled in place by _dsV4 and handed back as the same reference.
     */
    public dkDataObject retrieveObject(dkDataObject dobj)
        throws DKException, RemoteException, Exception
    {
	DKDDO ddo = (DKDDO)dobj;
	ddo.setDatastore( _dsV4 );
	setDDO( ddo );

	_dsV4.retrieveObject( dobj );
	return ddo;
    }

    /**
     * Same cast and binding as addObject before the update is forwarded.
     */
    public void updateObject(dkDataObject dobj)
        throws DKException, RemoteException, Exception
    {
	DKDDO ddo = (DKDDO)dobj;
	ddo.setDatastore( _dsV4 );
	setDDO( ddo );

	_dsV4.updateObject( dobj );
    }

    /**
     * The caller gets back the DDO it passed in; the result of _dsV4.moveObject is not used.
     */
    public dkDataObject moveObject(dkDataObject obj, String toName)
        throws DKException, RemoteException, Exception
    {
	DKDDO ddo = (DKDDO)obj;
	ddo.setDatastore( _dsV4 );
	setDDO( ddo );

	_dsV4.moveObject( obj, toName );
	return ddo;
    }

    public boolean isConnected()
	throws RemoteException, Exception
    {
	return _dsV4.isConnected();
    }

    public String datastoreName()
	throws RemoteException, Exception
    {
        return _dsV4.datastoreName();
    }

    public String datastoreType()
	throws RemoteException, Exception
    {
	return _dsV4.datastoreType();
    }

    public DKHandle connection()
	throws RemoteException, Exception
    {
	return _dsV4.connection();
    }

    public DKHandle handle(String type)
	throws RemoteException, Exception
    {
        return _dsV4.handle(type);
    }

    public String userName()
	throws RemoteException, Exception
    {
	return _dsV4.userName();
    }

    public  dkCollection listDataSources()
        throws DKException, RemoteException, Exception
    {
	return _dsV4.listDataSources();
    }

    public  String[] listDataSourceNames()
        throws DKException, RemoteException, Exception
    {
	return _dsV4.listDataSourceNames();
    }

    public  Object listServers()
        throws DKException, RemoteException, Exception
    {
	return _dsV4.listServers();
    }

    public  Object listSchema()
        throws DKException, RemoteException, Exception
    {
	return _dsV4.listSchema();
    }

    public  Object listSchemaAttributes(String schema)
        throws DKException, RemoteException, Exception
    {
	return _dsV4.listSchemaAttributes(schema);
    }

    public  dkCollection listEntities()
        throws DKException, RemoteException, Exception
    {
	return _dsV4.listEntities();
    }

    public  String[] listEntityNames()
        throws DKException, RemoteException, Exception
    {
	return _dsV4.listEntityNames();
    }

    public  dkCollection listEntityAttrs(String eType)
        throws DKException, RemoteException, Exception
    {
	return _dsV4.listEntityAttrs(eType);
    }

    public  String[] listEntityAttrNames(String eType)
        throws DKException, RemoteException, Exception
    {
	return _dsV4.listEntityAttrNames(eType);
    }

    /**
     * Each of the three transaction methods throws DKUsageError, built from the text of message
     * 341 followed by this class name and the method name, with 341 as the error number.
     */
    public void startTransaction()
    throws DKException, RemoteException, Exception
    {
        throw new DKUsageError( DKMessage.getMessage(341)  
                                + getClass().getName() + ".startTransaction() ", 
                                341 );
    }

    public void commit()
    throws DKException, RemoteException, Exception

    {
        throw new DKUsageError( DKMessage.getMessage(341)  
                                + getClass().getName() + ".commit() ", 
                                341 );
    }

    public void rollback()
    throws DKException, RemoteException, Exception

    {
        throw new DKUsageError( DKMessage.getMessage(341) 
                                      + getClass().getName() + ".rollback() ", 
                                      341 );
    }

    public DKHandle transactionConnection() throws DKException,RemoteException,Exception
    {
	return _dsV4.transactionConnection();
    }

    /**
     * The folder and check-out methods pass their arguments straight through, without the casting
     * and setDDO binding used by addObject and the other object methods.
     */
    public void addFolderItem(String itemId, String folderName)
    throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        _dsV4.addFolderItem(itemId, folderName);
    }

    public void removeFolderItem(String itemId, String folderName)
    throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        _dsV4.removeFolderItem(itemId, folderName);
    }
    
    public boolean isCheckedOut(dkDataObject docObj)
    throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
    	return _dsV4.isCheckedOut(docObj);
    }
    
	public String checkedOutUserid(dkDataObject docObj)
	throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
	{
		return _dsV4.checkedOutUserid(docObj);
	}
	
    public void unlockCheckedOut(dkDataObject docObj)
    throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        _dsV4.unlockCheckedOut(docObj);
    }

    public void checkOut(dkDataObject docObj)
    throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        _dsV4.checkOut(docObj);
    }

    public void checkIn(dkDataObject docObj)
    throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception
    {
        _dsV4.checkIn(docObj);
    }

    public  void changePassword(String userId, String oldPassword, String newPassword) 
        throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
        _dsV4.changePassword(userId,oldPassword,newPassword);
    }

    public dkXDO retrieveFormOverlay(String overlayStr) 
        throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	return _dsV4.retrieveFormOverlay(overlayStr);
    }

    public  dkDatastoreDef datastoreDef() 
        throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception 
    {
    	return _dsV4.datastoreDef();
    }

    /**
     * The mapping methods forward to _dsV4 and return its results unchanged.
     */
    public String registerMapping(DKNVPair pair) 
        throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
    	return _dsV4.registerMapping(pair);
    }
    
    public void unRegisterMapping(String mappingName) 
        throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
    	_dsV4.unRegisterMapping(mappingName);
    }
    
    public String[] listMappingNames()
        throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
    	return _dsV4.listMappingNames();
    }
    
    public dkSchemaMapping getMapping(String mappingName) 
        throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
    	return _dsV4.getMapping(mappingName);
    }

    // Extensions are not supported remotely
    public dkExtension getExtension( String name )
    	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
    	// Returns null for every name, so callers must check for null; the add and remove methods
    	// below ignore their arguments.
    	return null;
    }
    
    public void addExtension( String name, dkExtension ext)
    	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
    }
    
    public void removeExtension(String name)
    	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
    }
    
    public String[] listExtensionNames()
    	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
    	// Null rather than an empty array.
    	return null;
    }

    public DKDDO createDDO( String str , int type) 
    	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
    	// Creates the DDO through _dsV4, so it comes from the wrapped datastore.
    	return _dsV4.createDDO(str, type);
    }
        
    // Constructor
    DKRemoteDatastoreImpV4(dkDatastore ds)
        throws RemoteException, Exception
    {
        // Wraps an existing datastore instead of creating one, and prints nothing; the cast throws
        // ClassCastException unless ds is a DKDatastoreV4.
        super();
	_dsV4 = (DKDatastoreV4)ds;
	this.setInternalDatastore(_dsV4);
    }

    /**
     * Package-level access to the wrapped datastore; null after destroy.
     */
    dkDatastore get_Datastore()
    {
	return _dsV4;
    }

    // Attaches the datastore to the DDO and, recursively, to its nested DDOs and XDOs
    void setDDO( DKDDO ddo )
	 throws DKException, Exception, RemoteException
    {
	DKDDO subDDO = null;
	dkDataObjectBase item = null;
	dkXDO subXDO = null;
	dkCollection dataCol = null;
	dkIterator iterator = null;
	short elementId;

	ddo.setDatastore( _dsV4 );

	short dataCount = ddo.dataCount();
	// Data ids run from 1 to dataCount inclusive; a DDO with dataCount 3 is read at ids 1, 2 and
	// 3.
	for ( short i = 1; i <= dataCount; i++ )
	{
	    elementId = i;
	    Object dataObj = ddo.getData(elementId);
	    // Only values that are collections are walked; any other data value is left as it is.
	    if ( dataObj instanceof dkCollection )
	    {
	   	dataCol = (dkCollection)dataObj;
		iterator = dataCol.createIterator();

		while (iterator.more())
		{
		    // Each element must be a dkDataObjectBase or the cast throws; those whose protocol()
		    // is 5 are treated as DKDDO and walked in turn, those with 12 as dkXDO and only bound,
		    // and all others are skipped.
		    item = (dkDataObjectBase)iterator.next();
		    if( item.protocol()==5 )
		    {
			subDDO = (DKDDO)item;
			subDDO.setDatastore( _dsV4 );
			// Recursion goes as deep as the DDOs are nested; a DDO reachable from itself would
			// recurse without end.
			setDDO( subDDO );
		    }
		    else if( item.protocol()==12 )
		    {
                	subXDO = (dkXDO)item;
			subXDO.setDatastore( _dsV4 );
		    }
		}
	    }
	}
    }

    /**
     * Tears down in order: cursor holder, then datastore, then the base class's reference.
     * Afterwards _dsV4 is null, so any forwarding method called later throws NullPointerException.
     */
    public void destroy()
	 throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        if( _rrsc != null )
        {
            _rrsc.destroy();
            _rrsc = null;
        }
 	_dsV4.destroy();
        _dsV4 = null;
	setInternalDatastore( (dkDatastore) null );
	 System.out.println("------- remote DS V4 is destroyed ---------");
    }

    /**
     * The one wrapped datastore, set by every constructor and cleared by destroy.
     */
    private  DKDatastoreV4  _dsV4 = null;
    /**
     * Shared cursor holder: null until the first execute call and again after destroy.
     */
    private  dkRemoteRSCursor _rrsc = null;
    private  static final String copyright = new String(
		"\n\nLicensed Materials - Property of Example Vendor"
		+"\nExample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"
		+"\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved."
		+"\nUS Government Users Restricted Rights - Use, duplication or"
		+"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n");
}

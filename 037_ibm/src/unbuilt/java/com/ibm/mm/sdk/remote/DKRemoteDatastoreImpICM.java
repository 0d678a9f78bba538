package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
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
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.rmi.RemoteException;

/**
 * The remote implementation of a datastore backed by DKDatastoreICM.
 * 
 */ 
public class DKRemoteDatastoreImpICM extends dkRemoteAbstractDatastore 
  implements dkRemoteDatastoreICM, DKConstantICM
{
    /**
     * Creates a datastore object.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public DKRemoteDatastoreImpICM() throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS ICM is created -----------");
        // The datastore is created first and then handed to the base class, so this wrapper and
        // the base class refer to the same instance from the start.
        _dsicm = new DKDatastoreICM();
        setInternalDatastore(_dsicm);
    }

    /**
     * Creates a datastore object by specifying datastore name.
     *
     * @param dsn The datastore name.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public DKRemoteDatastoreImpICM(String dsn) throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS ICM is created -----------");
        // The order matches the no-argument constructor, and the name is passed through unchanged.
        _dsicm = new DKDatastoreICM(dsn);
        setInternalDatastore(_dsicm);
    }

    /**
     * Connects to the datastore.
     *
     * @param dsn The datastore name.
     * @param userId
     *        The user name for connecting to the datastore server. 
     * @param password
     *        The password of the user name. 
     * @param dstype The connection options passed on to the datastore.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     */
    public synchronized void connect(String dsn, String userId, String password, String dstype) throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS ICM connect ---------------");
        // Only connect and disconnect are synchronized, so they exclude each other. The other
        // methods do not take this object's lock and can run alongside them.
        _dsicm.connect(dsn, userId, password, dstype);
    }

    /**
     * Disconnects from the datastore.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     */
    public synchronized void disconnect() throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS ICM disconnect ---------------");
        _dsicm.disconnect();
    }

    /**
     * Gets the value of a specific datastore option.
     *
     * @param whichOption The option ID.
     * @return Object
     *         The option value as an object.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     */
    public Object getOption(int whichOption) throws DKException, RemoteException, Exception
    {
        return _dsicm.getOption(whichOption);
    }

    /**
     * Sets the value of a specific datastore option.
     *
     * @param whichOption The option ID.
     * @param setting
     *        The value of an option.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     */
    public void setOption(int whichOption, Object setting) throws DKException, RemoteException, Exception
    {
        _dsicm.setOption(whichOption, setting);
    }

    /** 
     * Checks in the item.
     *
     * @param dataObject The object that exists in the database that needs to be checked in.
     *            
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public void checkIn(dkDataObject dataObject) throws DKException, RemoteException, Exception
    {
        // The object is passed on as it is. Unlike add, update and delete, there is no cast to
        // DKDDO and no binding walk first.
        _dsicm.checkIn(dataObject);
    }

    /** 
     * Checks out the item.
     *
     * @param dataObject The object that exists in the database that needs to be checked out.
     *            
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public void checkOut(dkDataObject dataObject) throws DKException, RemoteException, Exception
    {
        // As with checkIn, there is no cast and no binding walk before the datastore call.
        _dsicm.checkOut(dataObject);
    }

    /** 
     * Returns the component view name for the given name.
     *
     * @param guideName The name to look up.
     *            
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return String
     */
    public String getCompViewName(String guideName) throws DKException, RemoteException, Exception
    {
        return _dsicm.getCompViewName(guideName);
    }

    /** 
     * Returns true if information mining is enabled.
     *            
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return boolean
     */
    public boolean informationMiningEnabled() throws RemoteException, Exception
    {
        return _dsicm.informationMiningEnabled();
    }  

    /** 
     * Returns true if the server is configured for LDAP.
     *            
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return boolean
     */
    public boolean LDAPEnabled() throws RemoteException, Exception
    {
        return _dsicm.LDAPEnabled();
    }  

    /** 
     * Returns true if administration domains are configured for this server.
     *            
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return boolean
     */
    public boolean adminDomainEnabled() throws RemoteException, Exception
    {
        return _dsicm.adminDomainEnabled();
    }  

    /** 
     * Returns the server's platform.
     *            
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return short
     */
    public short platform() throws RemoteException, Exception
    {
        return _dsicm.platform();
    }  

    /** 
     * Returns true if text search is configured for this server.
     *            
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return boolean
     */
    public boolean textSearchEnabled() throws RemoteException, Exception
    {
        return _dsicm.textSearchEnabled();
    }

    /**
     * Changes a password.
     *
     * @param password
     *        The first argument passed on to the datastore.
     *
     * @param repWord
     *        The second argument passed on to the datastore.
     *
     * @param newPword
     *        The new password.
     *
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public void changePassword(String password, String repWord, String newPword)
        throws RemoteException, Exception
    {
        // The three strings are passed through in the same order, and nothing is checked here.
        _dsicm.changePassword(password, repWord, newPword);
    }

    /** 
     * Returns true if workflow is enabled for this server.
     *            
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return boolean
     */
    public boolean workflowEnabled() throws RemoteException, Exception
    {
        return _dsicm.workflowEnabled();
    }

    /**
     * Evaluates a query.
     *
     * @param component
     *        The query string. 
     *  @param queryType
     *        The query type. 
     *  @param parms
     *        The optional query parameters.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see #createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[]) createQuery 
     * @see com.ibm.mm.sdk.common.dkQuery dkQuery
     */
    public Object evaluate(String component, short queryType, DKNVPair[] parms) throws DKException, RemoteException, Exception 
    {
        return _dsicm.evaluate(component, queryType, parms);
    }

    /**
     * Evaluates a DK Query object.
     *
     * @param queryObj 
     *        A valid instance of the dkQuery class.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see com.ibm.mm.sdk.common.dkQuery dkQuery
     */
    public Object evaluate(dkQuery queryObj) throws DKException, RemoteException, Exception
    {
        // The query is bound to this wrapper's datastore before evaluation, so it runs here
        // whatever it was bound to before.
        queryObj.setDatastore(_dsicm);
        return _dsicm.evaluate(queryObj);
    }

    /**
     * Evaluates a DK command query object.
     *
     * @param queryObj 
     *        A valid instance of the DKCQExpr class.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public Object evaluate(DKCQExpr queryObj) throws DKException, RemoteException, Exception
    {
        // Unlike the dkQuery overload, there is no binding step before evaluation.
        return _dsicm.evaluate(queryObj);
    }

    /**
     * Executes a query.
     *
     * @param component
     *        The query string. 
     *  @param queryType
     *        The query type.
     *  @param parms
     *        The optional query parameters.
     * @param cursorId 
     *        The reference identifier of the dkResultSetCursor.
     *
     * @return dkRemoteRSCursor, or null if the datastore returned no cursor.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see dkRemoteRSCursor dkRemoteRSCursor
     */
    public dkRemoteRSCursor execute(String component, short queryType, DKNVPair[] parms, int cursorId) throws DKException, RemoteException, Exception
    {
        dkResultSetCursor rsc;
        // The string, type and parameters are passed through unchanged, and a failure propagates
        // before any cursor bookkeeping happens.
        rsc = _dsicm.execute(component, queryType, parms);
        // A null cursor from the datastore is returned to the caller as null. Nothing is
        // registered, and the shared wrapper is not created on this path.
        if (rsc == null)
          return null;
        // All execute overloads share one cursor wrapper, created on the first call that yields a
        // cursor. Every such call returns that same wrapper.
        synchronized (this) {
        if (_rrsc == null)
            _rrsc = new DKRemoteResultSetCursorImpICM();
        }
        // The new cursor is registered under the caller's cursorId alongside any earlier ones.
        // What happens when an id is reused is left to addRemoveCursor.
        _rrsc.addRemoveCursor(cursorId, rsc, 0);
        return _rrsc;
    }

    /** 
     * Executes a QOM query object.
     *
     * @param queryObj 
     *        A valid instance of the dkQuery class.
     * @param cursorId 
     *        The reference identifier of the dkResultSetCursor.
     *
     * @return dkRemoteRSCursor, or null if the datastore returned no cursor.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see dkRemoteRSCursor dkRemoteRSCursor
     * @see com.ibm.mm.sdk.common.dkQuery dkQuery
     */
    public dkRemoteRSCursor execute(dkQuery queryObj, int cursorId) throws DKException, RemoteException, Exception
    {
        // The query is bound to this datastore before it runs, as in evaluate.
        queryObj.setDatastore(_dsicm);
        dkResultSetCursor rsc;
        rsc = _dsicm.execute(queryObj);
        // A null cursor from the datastore is returned as null without touching the shared
        // wrapper.
        if (rsc == null)
          return null;
        synchronized (this) {
        if (_rrsc == null)
            _rrsc = new DKRemoteResultSetCursorImpICM();
        }
        // This uses the same shared wrapper and registration as the string overload.
        _rrsc.addRemoveCursor(cursorId, rsc, 0);
        return _rrsc;
    }

    /** 
     * Executes a DKCommand query object.
     *
     * @param queryObj 
     *        A valid instance of the DKCQExpr class.
     * @param cursorId 
     *        The reference identifier of the dkResultSetCursor.
     *
     * @return dkRemoteRSCursor, or null if the datastore returned no cursor.
     *            
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see dkRemoteRSCursor dkRemoteRSCursor
     */
    public dkRemoteRSCursor execute(DKCQExpr queryObj, int cursorId) throws DKException, RemoteException, Exception
    {
        dkResultSetCursor rsc;
        rsc = _dsicm.execute(queryObj);
        // A null cursor from the datastore is returned as null without touching the shared
        // wrapper.
        if (rsc == null)
          return null;
        synchronized (this) {
        if (_rrsc == null)
            _rrsc = new DKRemoteResultSetCursorImpICM();
        }
        // This uses the same shared wrapper and registration as the other execute overloads.
        _rrsc.addRemoveCursor(cursorId, rsc, 0);
        return _rrsc;
    }

    /** 
     * Not supported; does nothing.
     *
     * @param queryObj 
     *        A valid instance of the dkQuery class. 
     * @param callback 
     *        The member variable is not used.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see com.ibm.mm.sdk.common.dkQuery dkQuery
     * @see com.ibm.mm.sdk.common.dkCallback dkCallback
     */
    public void executeWithCallback(dkQuery queryObj, dkCallback callback) throws DKException, RemoteException, Exception
    {
    }

    /**
     * Not supported; does nothing.
     *
     * @param queryString
     *        The member variable is not used. 
     *  @param queryType
     *        The member variable is not used.
     * @param pairs
     *        The member variable is not used. 
     *  @param callback
     *        The member variable is not used.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see com.ibm.mm.sdk.common.dkCallback dkCallback
     */
    public void executeWithCallback(String queryString, short queryType, DKNVPair[] pairs, dkCallback callback) throws DKException, RemoteException, Exception 
    {
    }

    /** 
     * Not supported; does nothing.
     *
     * @param queryObj 
     *        A valid instance of the DKCQExpr class.
     * @param callback 
     *        The member variable is not used. 
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see com.ibm.mm.sdk.common.dkCallback dkCallback
     */
    public void executeWithCallback(DKCQExpr queryObj, dkCallback callback) throws DKException, RemoteException, Exception
    {
    }

    /**
     * Creates a DK query object.
     *
     * @param queryString
     *        The query string.
     * @param queryType
     *        The query type.
     * @param queryProp
     *        The optional query parameters.
     *
     * @return dkQuery
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see com.ibm.mm.sdk.common.dkQuery dkQuery
     */
    public dkQuery createQuery(String queryString, short queryType, DKNVPair[] queryProp) throws DKException, RemoteException, Exception
    {
        return _dsicm.createQuery(queryString, queryType, queryProp);
    }

    /** 
     * Creates a dkQuery object.
     *
     *  @param queryObj   An instance of command query expression.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return dkQuery
     */
    public dkQuery createQuery(DKCQExpr queryObj) throws DKException, RemoteException, Exception
    {
        return _dsicm.createQuery(queryObj);
    }

    /**
     * Adds a DKDDO object to the datastore.
     *
     * @param dataObject The object to add.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return dkDataObject
     *         The object that was added.
     */
    public dkDataObject addObject(dkDataObject dataObject) throws DKException, RemoteException, Exception
    {
        DKDDO ddo;
        // The cast means only DKDDO instances are accepted. Any other dkDataObject fails here with
        // ClassCastException before the datastore is touched.
        ddo = (DKDDO)dataObject;
        ddo.setDatastore(_dsicm);
        // XDO attributes and DDOs and XDOs nested in collection attributes are bound too, before
        // the datastore call, so the whole object tree refers to this datastore.
        setDDO(ddo);
        _dsicm.addObject(dataObject);
        // The caller's own object is returned, not a new one.
        return dataObject;
    }

    /** 
     * Adds a dkDataObject object to the datastore with the given option.
     *
     * @param dataObject The object to add.
     * @param option The add option passed on to the datastore.
     *
     * @exception DKException Raises a DKException if a Data APIs error occurs.
     * @exception RemoteException Raised when a problem arises during distributed communication
     * @exception Exception If an error occurs.
     *
     * @see com.ibm.mm.sdk.common.DKDDO DKDDO
     */
    public dkDataObject addObject(dkDataObject dataObject, int option) throws DKException, RemoteException, Exception
    {
        DKDDO ddo;
        ddo = (DKDDO)dataObject;
        ddo.setDatastore(_dsicm);
        setDDO(ddo);
        // The option is passed through without any check. The binding steps before it match the
        // one-argument overload.
        _dsicm.addObject(dataObject, option);
        return dataObject;
    }

    /**
     * Deletes the data referred to by the dkDataObject.  
     *
     * @param dataObject The object to delete from the database.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     */
    public void deleteObject(dkDataObject dataObject) throws DKException, RemoteException, Exception
    {
        DKDDO ddo;
        ddo = (DKDDO)dataObject;
        ddo.setDatastore(_dsicm);
        // Binding happens even for a delete, in the same order as addObject.
        setDDO(ddo);
        _dsicm.deleteObject(dataObject);
    }

    /**
     * Retrieves the data referred to by the dkDataObject.  
     *
     * @param dataObject The object to retrieve from the database.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return dkDataObject
     *         The retrieved object.
     */
    public dkDataObject retrieveObject(dkDataObject dataObject) throws DKException, RemoteException, Exception
    {
        DKDDO ddo;
        ddo = (DKDDO)dataObject;
        ddo.setDatastore(_dsicm);
        // The same cast and binding as addObject must precede the retrieve.
        setDDO(ddo);
        _dsicm.retrieveObject(dataObject);
        return dataObject;
    }

    /**
     * Retrieves data from the datastore into the object with the given option.
     *
     * @param dataObject The object to retrieve.
     * @param option The retrieve option passed on to the datastore.
     *
     * @exception DKException Raises a DKException if a Data APIs error occurs.
     * @exception RemoteException Raised when a problem arises during distributed communication
     * @exception Exception If an error occurs.
     *
     * @see com.ibm.mm.sdk.common.DKDDO DKDDO
     */
    public dkDataObject retrieveObject(dkDataObject dataObject, int option) throws DKException, RemoteException, Exception
    {
        DKDDO ddo;
        ddo = (DKDDO)dataObject;
        ddo.setDatastore(_dsicm);
        setDDO(ddo);
        // The option is passed through unchanged, after the same binding as the one-argument
        // overload.
        _dsicm.retrieveObject(dataObject, option);
        return dataObject;
    }

    /**
     * Updates the datastore with the values set in a DKDDO object.
     *
     * @param dataObject The object to update.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public void updateObject(dkDataObject dataObject) throws DKException, RemoteException, Exception
    {
        DKDDO ddo;
        ddo = (DKDDO)dataObject;
        ddo.setDatastore(_dsicm);
        // The same cast and binding as addObject must precede the update.
        setDDO(ddo);
        _dsicm.updateObject(dataObject);
    }

    /** 
     * Moves a DKDDO to the given destination.
     *
     * @param dataObject1
     *            The object to move.
     *
     * @param dataObject2
     *            The destination passed on to the datastore.
     *
     * @return the moved object
     *
     * @exception DKException If a DK Data API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public dkDataObject moveObject(dkDataObject dataObject1, String dataObject2) throws DKException, RemoteException, Exception
    {
        DKDDO ddo1;
        // Only the moved object must be a DKDDO. The destination is a plain string, passed through
        // without a check.
        ddo1 = (DKDDO)dataObject1;
        ddo1.setDatastore(_dsicm);
        setDDO(ddo1);
        _dsicm.moveObject(dataObject1, dataObject2);
        // The moved object itself is returned.
        return ddo1;
    }

    // Moves a DKDDO relative to another one and returns the second object.
    public dkDataObject moveObject(dkDataObject dataObject1, dkDataObject dataObject2, int option) throws DKException, RemoteException, Exception
    {
        DKDDO ddo1, ddo2;
        ddo1 = (DKDDO)dataObject1;
        ddo1.setDatastore(_dsicm);
        setDDO(ddo1);
        // The second object is cast and bound with the same walk as the first, because the
        // datastore call receives both. A non-DKDDO second argument throws here, after the first
        // object is already bound.
        ddo2 = (DKDDO)dataObject2;
        ddo2.setDatastore(_dsicm);
        setDDO(ddo2);        
        _dsicm.moveObject(dataObject1, dataObject2, option);
        // This returns the second object, not the one being moved, unlike the two-argument
        // overload.
        return ddo2;
    }

    /** 
     * Commits a transaction to the datastore.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public void commit() throws DKException, RemoteException, Exception
    {
        // Transaction state is kept only in the underlying datastore. startTransaction, commit and
        // rollback all pass straight through.
        _dsicm.commit();
    }

    /** 
     * Rolls back a transaction to the datastore.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public void rollback() throws DKException, RemoteException, Exception
    {
        _dsicm.rollback();
    }

    /**
     * Checks the connection status.
     * 
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return boolean
     *          True if the datastore is connected.
     */
    public boolean isConnected() throws RemoteException, Exception
    {
        return _dsicm.isConnected();
    }

    /**
     * Returns the current datastore name. 
     *
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return String
     */
    public String datastoreName() throws RemoteException, Exception
    {
        return _dsicm.datastoreName();
    }

    /**
     * Returns the current datastore type.
     *
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return String
     */
    public String datastoreType() throws RemoteException, Exception
    {
        return _dsicm.datastoreType();
    }

    /**
     * Returns a handle to the datastore's connection object.
     *
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return DKHandle
     */
    public com.ibm.mm.sdk.common.DKHandle connection() throws RemoteException, Exception
    {
        // The handle is returned as the datastore gives it.
        return _dsicm.connection();
    }

    /**
     * Returns the datastore's handle for the given type. The type string is passed through
     * unchanged.
     */
    public com.ibm.mm.sdk.common.DKHandle handle(String type) throws RemoteException, Exception
    {
        return _dsicm.handle(type);
    }

    /**
     * Returns the current user name.
     *
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return String
     */
    public String userName() throws RemoteException, Exception
    {
        return _dsicm.userName();
    }

    /** 
     * Returns a list of data sources.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return dkCollection
     *
     * @see #listDataSourceNames listDataSourceNames
     * @see com.ibm.mm.sdk.common.dkCollection dkCollection
     */
    public dkCollection listDataSources() throws DKException, RemoteException, Exception
    {
        return _dsicm.listDataSources();
    }

    /** 
     * Returns a list of data source names.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return String[]
     *
     * @see #listDataSources listDataSources
     */
    public String[] listDataSourceNames() throws DKException, RemoteException, Exception
    {
        return _dsicm.listDataSourceNames();
    }

    /** 
     * Returns the list of servers for this datastore.
     *            
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return Object
     */
    public Object listServers() throws DKException, RemoteException, Exception
    {
        return _dsicm.listServers();
    }

    /** 
     * Returns a list of schemas.
     *            
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return Object
     * 
     * @see #listSchemaAttributes listSchemaAttributes
     */
    public Object listSchema() throws DKException, RemoteException, Exception
    {
        return _dsicm.listSchema();
    }

    /** 
     * Returns a list of attributes of the given schema.
     *            
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return Object
     * 
     * @see #listSchema listSchema
     */
    public Object listSchemaAttributes(String schemaName) throws DKException, RemoteException, Exception
    {
    	return _dsicm.listSchemaAttributes(schemaName);
    }

    /** 
     * Returns a collection of entities.
     *            
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return dkCollection
     *
     * @see #listEntityNames listEntityNames
     * @see com.ibm.mm.sdk.common.dkCollection dkCollection
     */
    public dkCollection listEntities() throws DKException, RemoteException, Exception
    {
        return _dsicm.listEntities();
    }

    /** 
     * Returns a list of entity names.
     *            
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return String[]
     *
     * @see #listEntities listEntities
     */
    public String[] listEntityNames() throws DKException, RemoteException, Exception
    {
        return _dsicm.listEntityNames();
    }

    /** 
     * Return a collection of entity attributes as a dkCollection.  
     *            
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return dkCollection 
     *
     * @see #listEntityAttrNames listEntityAttrNames
     */
    public dkCollection listEntityAttrs(String entity) throws DKException, RemoteException, Exception
    {
        return _dsicm.listEntityAttrs(entity);
    }

    /** 
     * Returns a list of entity attribute names.
     *            
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return String[]
     *
     * @see #listEntityAttrs listEntityAttrs
     */
    public String[] listEntityAttrNames(String entity) throws DKException, RemoteException, Exception
    {
        return _dsicm.listEntityAttrNames(entity);
    }

    /** 
     * Returns the datastore definition.
     *            
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return dkDatastoreDef
     *
     * @see com.ibm.mm.sdk.common.dkDatastoreDef dkDatastoreDef
     */
    public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception
    {
        return _dsicm.datastoreDef();
    }

    /**
     * Registers a schema mapping definition.
     *
     *  @param schemaMap The schema mapping to register.
     *  
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     *  @return The string returned by the datastore for the registered mapping.
     */
    public String registerMapping(DKNVPair schemaMap) throws DKException, RemoteException, Exception
    {
        return _dsicm.registerMapping(schemaMap);
    }

    /**
     * Removes a schema mapping definition.
     *
     * @param part The name of the mapping definition.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     * 
     * @see dkSchemaMapping dkSchemaMapping
     */
    public void unRegisterMapping(String part) throws DKException, RemoteException, Exception
    {
        _dsicm.unRegisterMapping(part);
    }

    /**
     * Returns a list of mapping names.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     *  @return A list of schema mapping names.
     *
     */
    public String[] listMappingNames() throws DKException, RemoteException, Exception
    {
        return _dsicm.listMappingNames();
    }

    /**
     * Returns a schema mapping definition.
     *
     *  @param schemaMapName The name of the mapping definition to retrieve.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     *  @return A schemaMapping object containing the mapping definition.
     *
     * @see dkSchemaMapping dkSchemaMapping 
     */
    public dkSchemaMapping getMapping(String schemaMapName) throws DKException, RemoteException, Exception
    {
        return _dsicm.getMapping(schemaMapName);
    }

    /**
     * Extensions are not supported; always returns null.
     *
     */
    public dkExtension getExtension(String className) throws DKException, RemoteException, Exception
    {
        // Callers must check for null. No extension object is ever returned.
        return null;
    }

    /** 
     * Extensions are not supported; does nothing.
     * 
     */
    public void addExtension(String className, dkExtension ext) throws DKException, RemoteException, Exception
    {
    }
     
    /**
     * Removes an extension module for the given name.
     *
     * This method is not implemented.
     *
     */
    public void removeExtension(String className) throws DKException, RemoteException, Exception
    {
        // Do nothing
    }

    /**
     * Returns an array of extension modules (by class name). 
     *
     * This method is not implemented and always returns null.
     * 
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     * 
     */
    public String[] listExtensionNames() throws DKException, RemoteException, Exception
    {
        // The result is null, not an empty array, so callers must check for null before iterating.
        return null;
    }

    /**
     * Starts a transaction.
     * 
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public void startTransaction() throws DKException, RemoteException, Exception
    {
        _dsicm.startTransaction();
    }

    /**
     * Creates a DKDDO.
     *
     * @param dataStoreObject
     *        The object type name.  
     *
     * @param bAsChild
     *            Flag passed on to the datastore.
     *
     * @exception DKException If a DK API error occurs.
     * @exception Exception If an error occurs.
     *
     * @return DKDDO
     */
    public DKDDO createDDO(String dataStoreObject, boolean bAsChild) throws DKException, Exception
    {
        // Both arguments are passed through unchanged. This overload declares no RemoteException.
        return _dsicm.createDDO(dataStoreObject, bAsChild);
    }

    /**
     * Creates a DKDDO by specifying a persistent object identifier.
     *
     * @param pidObj
     *        A DK persistent identifier object.  
     *              
     * @param bAsChild
     *            Flag passed on to the datastore.
     *              
     * @exception DKException If a DK API error occurs.
     * @exception Exception If an error occurs. 
     *
     * @return DKDDO
     */
    public DKDDO createDDO(DKPidICM pidObj, boolean bAsChild) throws DKException, Exception
    {
        return _dsicm.createDDO(pidObj, bAsChild);
    }

    /**
     * Creates a DKDDO by specifying a persistent object identifier.
     *
     * @param pidObj
     *        A DK persistent identifier object.  
     *              
     * @exception DKException If a DK API error occurs.
     * @exception Exception If an error occurs. 
     *
     * @return DKDDO
     */
    public DKDDO createDDO(DKPidICM pidObj) throws DKException, Exception
    {
        return _dsicm.createDDO(pidObj);
    }

    /**
     * Creates a DKDDO.
     *
     * @param dataStoreObject
     *        The object type name.  
     *
     * @param itemType
     *        The item type passed on to the datastore.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return DKDDO
     */
    public DKDDO createDDO(String dataStoreObject, int itemType) throws DKException, RemoteException, Exception
    {
        // The item type is passed through unchanged. The result is not bound or walked here.
        return _dsicm.createDDO(dataStoreObject, itemType);
    }

    /**
     * Creates a DKDDO.
     *
     * @param objectType The object type name.
     *              
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs. 
     *
     * @return DKDDO
     */
    public DKDDO createDDO(String objectType) throws DKException, RemoteException, Exception
    {
        return _dsicm.createDDO(objectType);
    }

    /**
     * Creates a child DKDDO.
     *
     * @param parentType
     *        The parent type name.  
     *              
     * @param childType
     *        The child type name.
     *              
     * @exception DKException If a DK API error occurs.
     * @exception Exception If an error occurs. 
     *
     * @return DKDDO
     */
    public DKDDO createChildDDO(String parentType, String childType) throws DKException, Exception
    {
        // Both type names are passed through unchanged.
        return _dsicm.createChildDDO(parentType, childType);
    }

    /**
     * Returns the current schema name that is set in the datastore.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return String
     */
    public String schemaName() throws DKException, RemoteException, Exception
    {
        return _dsicm.schemaName();
    }

    /**
     * Passes through to the datastore with no declared exceptions, so only an unchecked exception
     * can leave this method.
     */
    public void turnOffPool()
    {
        _dsicm.turnOffPool();
    }

    /**
     * The short status value from the datastore is returned unchanged.
     */
    public short validateConnection() throws DKException, RemoteException, Exception
    {
        return _dsicm.validateConnection();
    }

    // Package-private helpers
    DKRemoteDatastoreImpICM(dkDatastore ds) throws RemoteException, Exception
    {
        // The cast throws ClassCastException unless ds is a DKDatastoreICM. Like the public
        // constructors, this one calls setInternalDatastore.
        _dsicm = (DKDatastoreICM)ds;
        setInternalDatastore(_dsicm);
    }

    dkDatastore get_Datastore()
    {
        // Returns the wrapped datastore, which is null once destroy has run.
        return _dsicm;
    }

    // Binds the DDO, its XDO attributes and every nested DDO (protocol 5) and
    // XDO (protocol 12) found in its collection attributes to the local datastore.
    void setDDO(DKDDO ddo) throws DKException, Exception, RemoteException
    {
        dkCollection dkColl = null;
        dkDataObjectBase dataObj;
        short num = 0;
        int nump = 0;
        int type = 0;
        dkIterator iter = null;
        Object unknownData = null;
        DKDDO ddocmp;
        ddo.setDatastore(_dsicm);
        // Attribute data is indexed from 1 to dataCount inclusive. With no attributes, the loop
        // body never runs.
        num = ddo.dataCount();
        for (short i = 1; i <= num; i++)
        {
            unknownData = ddo.getData(i);
            // An XDO stored directly as an attribute is bound here, which the IC wrapper's walk
            // does not do. This test comes first, so a value that is both an XDO and a collection
            // is not iterated.
            if (unknownData instanceof dkXDO)
            {
                ((dkXDO)unknownData).setDatastore(_dsicm);
            }
            else if (unknownData instanceof dkCollection)
            {
                dkColl = (dkCollection)unknownData;
                iter = dkColl.createIterator();
                while (iter.more())
                {
                    // Every collection member must be a dkDataObjectBase, or this cast throws.
                    // Members whose protocol is neither 5 nor 12 are skipped.
                    dataObj = (dkDataObjectBase)iter.next();
                    // if dkCollection is DDO
                    if (dataObj.protocol() == 5)
                    {
                        ddocmp = (DKDDO)dataObj;
                        ddocmp.setDatastore(_dsicm);
                        // The recursion goes one level deeper per nested DDO, so its depth follows
                        // the nesting of the object tree.
                        setDDO(ddocmp);
                    }
                    else if (dataObj.protocol() == 12)
                        ((dkXDO)dataObj).setDatastore(_dsicm);
                }
            }
        }
    }

    /**
     * Destroys the remote business object.
     *
     * @exception DKException if a problem arises when cleaning up remotely
     * @exception RemoteException if a problem arises during distributed communication
     * @exception Exception if a problem arises during unreferencing and/or unexporting the object
     */
    public void destroy() throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS ICM destroy ---------------");
        // The shared cursor wrapper is torn down before the datastore its cursors came from.
        if (_rrsc != null)
        {
            _rrsc.destroy();
            _rrsc = null;
        }
        
        if (_dsicm != null)
        {
            _dsicm.destroy();
            _dsicm = null;
        }
        // The base-class reference is cleared last, after the datastore itself has been destroyed.
        setInternalDatastore((dkDatastore)null);
    }

    /**
     * Finalizes this object by destroying it.
     * 
     * @exception Throwable if error occurs during finalization.
     */
    protected void finalize() throws Throwable
    {
        // Finalization runs destroy before the superclass step, so the cursor wrapper and
        // datastore are released even when no client called destroy.
        destroy();
        super.finalize();
    }

    // data members
    private DKDatastoreICM _dsicm = null;
    private dkRemoteRSCursor _rrsc = null;
}

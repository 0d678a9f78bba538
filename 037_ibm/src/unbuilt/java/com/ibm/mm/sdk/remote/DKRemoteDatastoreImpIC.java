package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantIC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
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
import com.ibm.mm.sdk.server.DKDatastoreIC;

import java.rmi.RemoteException;

/**
 * The remote implementation of a datastore backed by DKDatastoreIC.
 * 
 */ 
public class DKRemoteDatastoreImpIC extends dkRemoteAbstractDatastore implements dkRemoteDatastoreIC, DKConstantIC
{
    /**
     * Creates a datastore for the default data source.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public DKRemoteDatastoreImpIC() throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS IC is created -----------");
        // The datastore is created first and then handed to the base class, so this wrapper and
        // the base class refer to the same instance from the start.
        _dsic = new DKDatastoreIC();
        setInternalDatastore(_dsic);
    }

    /**
     * Creates a datastore.  
     *
     * @param dsn
     *        The datastore name.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public DKRemoteDatastoreImpIC(String dsn) throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS IC is created -----------");
        // The order matches the no-argument constructor, and the name is passed through unchanged.
        _dsic = new DKDatastoreIC(dsn);
        setInternalDatastore(_dsic);
    }

    /**
     * Creates a connection to the datastore.
     *
     * @param dsn
     *        The data source name.
     * @param userId
     *        The user name for connecting to the datastore server. 
     * @param password
     *        The password of the user name. 
     * @param dstype
     *        The data source type. 
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see #disconnect() disconnect
     */
    public synchronized void connect(String dsn, String userId, String password, String dstype) throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS IC connect ---------------");
        // Only connect and disconnect are synchronized, so they exclude each other. The other
        // methods do not take this object's lock and can run alongside them.
        _dsic.connect(dsn, userId, password, dstype);
    }

    /**
     * Disconnects from the datastore.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see #connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String) connect
     */
    public synchronized void disconnect() throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS IC disconnect ---------------");
        _dsic.disconnect();
    }

    /**
     * Gets the value of a specific datastore option.
     *
     * @param whichOption
     *        An option ID.
     * @return Object
     *         The option value as an object.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see #setOption(int, java.lang.Object) setOption
     */
    public Object getOption(int whichOption) throws DKException, RemoteException, Exception
    {
        return _dsic.getOption(whichOption);
    }

    /**
     * Sets the value of a specific datastore option.
     *
     * @param whichOption
     *        An option ID.
     * @param setting
     *        The value of an option.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see #getOption(int) getOption
     */
    public void setOption(int whichOption, Object setting) throws DKException, RemoteException, Exception
    {
        _dsic.setOption(whichOption, setting);
    }

    /**
     * Evaluates a query.
     *
     * @param component
     *        The query string.
     * @param queryType
     *        The query type.
     * @param pairs
     *        The optional query parameters.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     */
    public Object evaluate(String component, short queryType, DKNVPair[] pairs) throws DKException, RemoteException, Exception 
    {
        return _dsic.evaluate(component, queryType, pairs);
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
        // whatever it was bound to before. The DKCQExpr overload has no such step.
        queryObj.setDatastore(_dsic);
        return _dsic.evaluate(queryObj);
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
        return _dsic.evaluate(queryObj);
    }

    /**
     * Executes a query.
     *
     * @param component
     *        The query string.
     * @param queryType
     *        The query type.
     * @param pairs
     *        The optional query parameters.
     * @param cursorId 
     *        The reference identifier of the result set cursor. 
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see dkRemoteRSCursor dkRemoteRSCursor
     */
    public dkRemoteRSCursor execute(String component, short queryType, DKNVPair[] pairs, int cursorId) throws DKException, RemoteException, Exception
    {
        dkResultSetCursor rsc;
        // The string, type and parameters are passed through unchanged, and a failure propagates
        // before any cursor bookkeeping happens.
        rsc = _dsic.execute(component, queryType, pairs);
        // All execute overloads share one cursor wrapper, created on first use. Every call returns
        // that same wrapper, so earlier cursors stay registered in it alongside the new one.
        synchronized (this) {
        if (_rrsc == null)
            _rrsc = new DKRemoteResultSetCursorImpIC();
        }
        // The new cursor is registered under the caller's cursorId. This class keeps no id
        // bookkeeping of its own, so what happens when an id is reused is left to addRemoveCursor.
        _rrsc.addRemoveCursor(cursorId, rsc, 0);
        return _rrsc;
    }

    /** 
     * Execute a QOM query object.
     *
     * @param queryObj 
     *        A valid instance of the dkQuery class.
     * @param cursorId 
     *        The reference identifier of the result set cursor. 
     *
     * @return dkRemoteRSCursor.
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
        // As in evaluate, the query is bound to this datastore before it runs.
        queryObj.setDatastore(_dsic);
        dkResultSetCursor rsc;
        rsc = _dsic.execute(queryObj);
        synchronized (this) {
        if (_rrsc == null)
            _rrsc = new DKRemoteResultSetCursorImpIC();
        }
        // This uses the same shared wrapper and registration as the string overload.
        _rrsc.addRemoveCursor(cursorId, rsc, 0);
        return _rrsc;
    }

    /** 
     * Execute a DKCommand query object.
     *
     * @param cqExpr 
     *        A valid instance of the DKCQExpr class.
     * @param cursorId 
     *        The reference identifier of the result set cursor. 
     *
     * @return dkRemoteRSCursor.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see dkRemoteRSCursor dkRemoteRSCursor
     */
    public dkRemoteRSCursor execute(DKCQExpr cqExpr, int cursorId) throws DKException, RemoteException, Exception
    {
        dkResultSetCursor rsc;
        rsc = _dsic.execute(cqExpr);
        synchronized (this) {
        if (_rrsc == null)
            _rrsc = new DKRemoteResultSetCursorImpIC();
        }
        // This uses the same shared wrapper and registration as the string overload.
        _rrsc.addRemoveCursor(cursorId, rsc, 0);
        return _rrsc;
    }

    // Executes a query through the datastore's executeDB2 method.
    public dkRemoteRSCursor executeDB2(java.lang.String component, short queryType, DKNVPair[] parms, int cursorId) throws DKException, RemoteException, Exception
    {
        dkResultSetCursor rsc;
        rsc = _dsic.executeDB2(component, queryType, parms);
        synchronized (this) {
        if (_rrsc == null)
            _rrsc = new DKRemoteResultSetCursorImpIC();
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
     * @param component
     *        The member variable is not used.
     * @param queryType
     *        The member variable is not used.
     * @param pairs
     *        The member variable is not used.
     * @param callback 
     *        The member variable is not used.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see com.ibm.mm.sdk.common.dkCallback dkCallback
     */
    public void executeWithCallback(String component, short queryType, DKNVPair[] pairs, dkCallback callback) throws DKException, RemoteException, Exception 
    {
    }

    /** 
     * Not supported; does nothing.
     *
     * @param cqExpr 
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
    public void executeWithCallback(DKCQExpr cqExpr, dkCallback callback) throws DKException, RemoteException, Exception
    {
    }

    /**
     * Creates a DK query object.
     *
     * @param component
     *        The query string.
     * @param qType
     *        The query type.
     * @param parms
     *        An optional query parameter. 
     *
     * @return dkQuery
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see com.ibm.mm.sdk.common.dkQuery dkQuery
     */
    public dkQuery createQuery(String component, short qType, DKNVPair[] parms) throws DKException, RemoteException, Exception
    {
        return _dsic.createQuery(component, qType, parms);
    }

    /** 
     * Creates a DK query object.
     *
     * @param cqExpr
     *        A command query expression.
     *
     * @return dkQuery
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see com.ibm.mm.sdk.common.dkQuery dkQuery
     */
    public dkQuery createQuery(DKCQExpr cqExpr) throws DKException, RemoteException, Exception
    {
        return _dsic.createQuery(cqExpr);
    }

    // Adds a DKDDO to the datastore and returns it.
    public dkDataObject addObject(dkDataObject mmObject) throws DKException, RemoteException, Exception
    {
        DKDDO ddo;
        // The cast means only DKDDO instances are accepted. Any other dkDataObject fails here with
        // ClassCastException before the datastore is touched.
        ddo = (DKDDO)mmObject;
        ddo.setDatastore(_dsic);
        // DDOs and XDOs nested in collection attributes are bound too, before the datastore call,
        // so the whole object tree refers to this datastore.
        setDDO(ddo);
        _dsic.addObject(mmObject);
        // The caller's own object is returned, not a new one.
        return mmObject;
    }

    // Deletes a DKDDO from the datastore.
    public void deleteObject(dkDataObject mmObject) throws DKException, RemoteException, Exception
    {
        DKDDO ddo;
        ddo = (DKDDO)mmObject;
        ddo.setDatastore(_dsic);
        // Binding happens even for a delete, in the same order as addObject.
        setDDO(ddo);
        _dsic.deleteObject(mmObject);
    }

    /**
     * Retrieves into the given DKDDO after binding it and its nested parts to this datastore, and
     * returns that same object.
     */
    public dkDataObject retrieveObject(dkDataObject mmObject) throws DKException, RemoteException, Exception
    {
        DKDDO ddo;
        ddo = (DKDDO)mmObject;
        ddo.setDatastore(_dsic);
        setDDO(ddo);
        _dsic.retrieveObject(mmObject);
        return mmObject;
    }

    // Updates a DKDDO in the datastore.
    public void updateObject(dkDataObject mmObject) throws DKException, RemoteException, Exception
    {
        DKDDO ddo;
        ddo = (DKDDO)mmObject;
        // The same cast and binding as addObject must precede the datastore call.
        ddo.setDatastore(_dsic);
        setDDO(ddo);
        _dsic.updateObject(mmObject);
    }

    /**
     * Reports the underlying datastore's connection state as it is.
     */
    public boolean isConnected() throws RemoteException, Exception
    {
        return _dsic.isConnected();
    }

    // Returns the current datastore name.
    public String datastoreName() throws RemoteException, Exception
    {
        return _dsic.datastoreName();
    }

    // Returns the current datastore type.
    public String datastoreType() throws RemoteException, Exception
    {
        return _dsic.datastoreType();
    }

    // Returns the current user name.
    public String userName() throws RemoteException, Exception
    {
        return _dsic.userName();
    }

    // method to retrieve the data sources available for use with DKIC
    public dkCollection listDataSources() throws DKException, RemoteException, Exception
    {
        return _dsic.listDataSources();
    }

    // method to retrieve the names of data sources available for use with DKIC
    public String[] listDataSourceNames() throws DKException, RemoteException, Exception
    {
        return _dsic.listDataSourceNames();
    }

    // Returns a collection of entities.
    public dkCollection listEntities() throws DKException, RemoteException, Exception
    {
        return _dsic.listEntities();
    }

    // Returns an array of entity names.
    public String[] listEntityNames() throws DKException, RemoteException, Exception
    {
        return _dsic.listEntityNames();
    }

    // Returns a collection of entity attributes.
    public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception
    {
        return _dsic.listEntityAttrs(entityName);
    }

    // Returns an array of entity attribute names.
    public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception
    {
        return _dsic.listEntityAttrNames(entityName);
    }

    /**
     * Returns the definition held by the underlying datastore.
     */
    public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception
    {
        return _dsic.datastoreDef();
    }

    /**
     * Registers a schema mapping definition.
     *
     * @param schemaMap The schema mapping to register.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return The string returned by the datastore for the registered mapping.
     */
    public String registerMapping(DKNVPair schemaMap) throws DKException, RemoteException, Exception
    {
        return _dsic.registerMapping(schemaMap);
    }

    /**
     * Removes a schema mapping definition.
     *
     * @param mappingName The name of the mapping definition. 
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @see #registerMapping(com.ibm.mm.sdk.common.DKNVPair) registerMapping
     */
    public void unRegisterMapping(String mappingName) throws DKException, RemoteException, Exception
    {
        _dsic.unRegisterMapping(mappingName);
    }

    /**
     * Returns a list of schema mapping names. 
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return An array of strings containing the names of the mapping definitions.
     *
     */
    public String[] listMappingNames() throws DKException, RemoteException, Exception
    {
        return _dsic.listMappingNames();
    }

    /**
     * Returns a schema mapping definition.
     *
     * @param schemaMapName The name of the mapping definition.
     *
     * @exception DKException If a DK API error occurs.
     * @exception RemoteException If a distributed communication error occurs.
     * @exception Exception If an error occurs.
     *
     * @return A schema mapping object containing the mapping definition.
     *
     */
    public dkSchemaMapping getMapping(String schemaMapName) throws DKException, RemoteException, Exception
    {
        return _dsic.getMapping(schemaMapName);
    }

    // Extensions are not supported; always returns null.
    public dkExtension getExtension(String className) throws DKException, RemoteException, Exception
    {
        return null;
    }

    // Extensions are not supported; does nothing.
    public void addExtension(String className, dkExtension ext) throws DKException, RemoteException, Exception
    {
    }

    /**
     * Both arguments are passed through to the underlying datastore unchanged.
     */
    public DKDDO createDDO(String dataStoreObject, int itemType) throws DKException, RemoteException, Exception
    {
        return _dsic.createDDO(dataStoreObject, itemType);
    }


    // Package-private helpers

    DKRemoteDatastoreImpIC(dkDatastore ds) throws RemoteException, Exception
    {
        // The cast throws ClassCastException unless ds is a DKDatastoreIC. Like the public
        // constructors, this one calls setInternalDatastore.
        _dsic = (DKDatastoreIC)ds;
        setInternalDatastore(_dsic);
    }

    /**
     * Returns the wrapped datastore, which is null once destroy has run.
     */
    dkDatastore get_Datastore()
    {
        return _dsic;
    }

    // Binds the DDO and every nested DDO (protocol 5) and XDO (protocol 12)
    // found in its collection attributes to the local datastore.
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
        ddo.setDatastore(_dsic);
        // Attribute data is indexed from 1 to dataCount inclusive. With no attributes, the loop
        // body never runs.
        num = ddo.dataCount();
        for (short i = 1; i <= num; i++)
        {
            // Only collection-valued attributes are walked. Other values, including an XDO held
            // directly as an attribute, are left unbound.
            unknownData = ddo.getData(i);
            if (unknownData instanceof dkCollection)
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
                        ddocmp.setDatastore(_dsic);
                        // The recursion goes one level deeper per nested DDO, so its depth follows
                        // the nesting of the object tree.
                        setDDO(ddocmp);
                    }
                    else if (dataObj.protocol() == 12)
                        ((dkXDO)dataObj).setDatastore(_dsic);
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
        System.out.println("------- remote DS IC destroy ---------------");
        // The shared cursor wrapper is torn down before the datastore its cursors came from.
        if (_rrsc != null)
        {
            _rrsc.destroy();
            _rrsc = null;
        }

        _dsic.destroy();
        _dsic = null;
        // The base-class reference is cleared last, after the datastore itself has been destroyed.
        setInternalDatastore((dkDatastore)null);
    }

    // data members
    private DKDatastoreIC _dsic = null;
    private dkRemoteRSCursor _rrsc = null;
}

/*
 * Exposes a server-side QBIC datastore to remote callers by wrapping one DKDatastoreQBIC instance
 * and forwarding most calls to it unchanged. Each constructor creates or adopts that instance and
 * hands it to the superclass through setInternalDatastore, so this class and its base share one
 * datastore object. The execute methods return a single remote result-set cursor that is created
 * lazily, reused for every later query and told about each new server cursor under the caller's
 * queryID. destroy releases the cursor, then the datastore, then the superclass reference, so it
 * must be the last call made on an instance.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKImageRecordQBIC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.server.DKDatastoreQBIC;

import java.rmi.RemoteException;

/**
 * @see com.ibm.mm.sdk.common.dkDatastore
 */
public class DKRemoteDatastoreImpQBIC extends dkRemoteAbstractDatastore implements
        dkRemoteDatastoreQBIC {
    /**
     * default constructor.
     * 
     * @exception DKException, RemoteException
     */
    public DKRemoteDatastoreImpQBIC() throws DKException, RemoteException, Exception {
        // The field initializers, including the null default of the datastore field, run after
        // super() returns, so the datastore can only be assigned after this call and not before
        // it.
        super();
        System.out.println("------- remote DS QBIC is created -----------");
        // With no argument the wrapped datastore is built from its own default constructor.
        _dsqbic = new DKDatastoreQBIC();
        // Registration must follow assignment: the superclass receives whatever the field holds at
        // this moment, and the base class and this class then share that one object.
        super.setInternalDatastore(_dsqbic);
    }

    /**
     * constructor passing a string to the internal datastore.
     * 
     * @exception DKException
     */
    public DKRemoteDatastoreImpQBIC(String type) throws DKException, RemoteException, Exception {
        // Same sequence as the no-argument constructor; only the construction of the wrapped
        // datastore differs.
        super();
        System.out.println("------- remote DS QBIC is created -----------");
        // The type string is passed to the wrapped datastore's constructor as is; it is neither
        // checked nor kept here.
        _dsqbic = new DKDatastoreQBIC(type);
        super.setInternalDatastore(_dsqbic);
    }

    /**
     * establish a connection.
     * 
     * @exception DKException
     */
    public synchronized void connect(String dsName, String dsUsr, String dsAuth, String options)
            throws DKException, RemoteException, Exception {
        // connect and disconnect both hold this object's monitor, as do queueImages and the lazy
        // cursor creation in execute, so a connect can't run while any of them runs on the same
        // instance.
        System.out.println("------- remote DS QBIC connect ---------------");
        // The name, user, authentication string and options go to the wrapped datastore as is, and
        // any exception it throws reaches the remote caller unchanged.
        _dsqbic.connect(dsName, dsUsr, dsAuth, options);
    }

    /**
     * break an existing connection.
     * 
     * @exception DKException
     */
    public synchronized void disconnect() throws DKException, RemoteException, Exception {
        // Holds the same monitor as connect, so disconnect waits for a connect in progress on this
        // instance to finish.
        System.out.println("------- remote DS QBIC disconnect ---------------");
        _dsqbic.disconnect();
    }

    /**
     * gets a named option.
     * 
     * @exception DKException
     */
    public Object getOption(int option) throws DKException, RemoteException, Exception {
        // Option lookups are not synchronized and go straight to the wrapped datastore, so the
        // returned value is exactly what it reports.
        return _dsqbic.getOption(option);
    }

    /**
     * sets a named option.
     * 
     * @exception DKException
     */
    public void setOption(int option, Object value) throws DKException, RemoteException, Exception {
        // The option value is passed through untouched; any validation or range check is left to
        // the wrapped datastore.
        _dsqbic.setOption(option, value);
    }

    /**
     * Evaluate method for QBIC datastore.
     * 
     * @exception DKException
     */
    public Object evaluate(String filename, short fileOption, DKNVPair[] options) throws DKException,
            RemoteException, Exception {

        // The file name, file option and name-value options reach the wrapped datastore unchanged,
        // and its result object comes back as is.
        return _dsqbic.evaluate(filename, fileOption, options);
    }

    public Object evaluate(dkQuery query) throws DKException, RemoteException, Exception {
        // Points the query at this server's wrapped datastore before it runs, so a query built
        // elsewhere is evaluated against the connection held here rather than against any
        // datastore it was bound to earlier.
        query.setDatastore(_dsqbic);
        return _dsqbic.evaluate(query);
    }

    public Object evaluate(DKCQExpr expr) throws DKException, RemoteException, Exception {

        return null;
    }

    /**
     * Execute query method for QBIC datastore.
     * 
     * @exception DKException
     */

    public dkRemoteRSCursor execute(String filename, short stuff, DKNVPair[] options, int queryID)
            throws DKException, RemoteException, Exception {
        // The server cursor is created before the lock is taken, so slow query execution does not
        // block other callers waiting on this object's monitor.
        dkResultSetCursor rsc = _dsqbic.execute(filename, stuff, options);
        // The lock covers only the null check and creation, so two concurrent first queries still
        // end up with one shared cursor object instead of each creating their own.
        synchronized (this) {
        if (_rrsc == null)
            _rrsc = new DKRemoteResultSetCursorImpQBIC();
        }

        // The new server cursor is filed under the caller's queryID, with 0 as the third argument;
        // this runs outside the lock, so concurrent registrations rely on the cursor object
        // itself.
        _rrsc.addRemoveCursor(queryID, rsc, 0);
        // Every call returns the same cursor object, so a remote caller tells its result sets
        // apart only by the queryID it passed in, and two queries using the same ID share one
        // entry.
        return _rrsc;
    }

    public dkRemoteRSCursor execute(dkQuery query, int queryID) throws DKException,
            RemoteException, Exception {
        // As in evaluate(dkQuery), the query is rebound to the wrapped datastore before execution,
        // so a query from createQuery or from a client is run on this connection.
        query.setDatastore(_dsqbic);
        // Execution happens before the lazy-creation block for the same reason as in the
        // file-based execute: the monitor is not held while the query runs.
        dkResultSetCursor rsc = _dsqbic.execute(query);
        synchronized (this) {
        if (_rrsc == null)
            _rrsc = new DKRemoteResultSetCursorImpQBIC();
        }

        // Same registration as the other execute forms: queryID picks the slot and 0 is passed as
        // the third argument.
        _rrsc.addRemoveCursor(queryID, rsc, 0);
        return _rrsc;
    }

    public dkRemoteRSCursor execute(DKCQExpr expr, int queryID) throws DKException,
            RemoteException, Exception {

        // This form does not rebind anything; the expression goes straight to the wrapped
        // datastore's execute.
        dkResultSetCursor rsc = _dsqbic.execute(expr);
        synchronized (this) {
        if (_rrsc == null)
            _rrsc = new DKRemoteResultSetCursorImpQBIC();
        }

        // After registration the shared cursor is returned; a caller that has already got it from
        // an earlier query receives the identical object again.
        _rrsc.addRemoveCursor(queryID, rsc, 0);
        return _rrsc;
    }

    /**
     * Execute query method for QBIC datastore.
     * 
     * @exception DKException
     */
    public void executeWithCallback(dkQuery query, dkCallback callback) throws DKException,
            RemoteException, Exception {
        // Results arrive through the callback instead of a returned cursor, so nothing is
        // registered with the shared cursor; the query is still rebound first so it runs on this
        // connection.
        query.setDatastore(_dsqbic);
        _dsqbic.executeWithCallback(query, callback);
    }

    public void executeWithCallback(String filename, short stuff, DKNVPair[] options,
            dkCallback callback) throws DKException, RemoteException, Exception {
        // Unlike the dkQuery form there is no query object to rebind, so the arguments and
        // callback are forwarded directly.
        _dsqbic.executeWithCallback(filename, stuff, options, callback);
    }

    public void executeWithCallback(DKCQExpr expr, dkCallback callback) throws DKException,
            RemoteException, Exception {
        // The expression and callback are forwarded directly; the shared cursor is not touched.
        _dsqbic.executeWithCallback(expr, callback);
    }

    public dkQuery createQuery(String filename, short stuff, DKNVPair[] options) throws DKException,
            RemoteException, Exception {
        // The returned query comes from the wrapped datastore; passing it back to execute(dkQuery)
        // rebinds it to the same datastore, which leaves the binding as it was.
        return _dsqbic.createQuery(filename, stuff, options);
    }

    public dkQuery createQuery(DKCQExpr expr) throws DKException, RemoteException, Exception {
        // Builds a query from the expression on the wrapped datastore and returns it without
        // executing it.
        return _dsqbic.createQuery(expr);
    }

    public dkDataObject addObject(dkDataObject dObj) throws DKException, RemoteException, Exception {
        // The wrapped datastore works on the passed object; the call's own return value, if any,
        // is not used.
        _dsqbic.addObject(dObj);
        // Returning the argument lets any state set on it by the wrapped datastore travel back; if
        // the object reaches this server as a serialized copy, this return value is the caller's
        // only way to see those changes.
        return dObj;
    }

    public void deleteObject(dkDataObject dObj) throws DKException, RemoteException, Exception {
        // Deletion is forwarded with nothing returned, so the caller's copy of the object is left
        // as it was.
        _dsqbic.deleteObject(dObj);
    }

    public dkDataObject retrieveObject(dkDataObject dObj) throws DKException, RemoteException,
            Exception {
        // Retrieval fills in the passed object inside the wrapped datastore; the result is taken
        // from the object, not from the call.
        _dsqbic.retrieveObject(dObj);
        // The filled-in object is handed back, which is how the retrieved content reaches a remote
        // caller holding its own copy.
        return dObj;
    }

    public void updateObject(dkDataObject dObj) throws DKException, RemoteException, Exception {
        // The update is forwarded; unlike addObject, nothing is returned, so changes the datastore
        // makes to the object stay on this side.
        _dsqbic.updateObject(dObj);
    }

    public void commit() throws DKException, RemoteException, Exception {
        // Neither commit nor rollback is synchronized, so they can overlap with other
        // unsynchronized calls on this instance.
        _dsqbic.commit();

    }

    public void rollback() throws DKException, RemoteException, Exception {
        // Forwarded as is; whatever the wrapped datastore does with pending work decides what is
        // undone.
        _dsqbic.rollback();
    }

    /************************************************************************************************/
    /**
     * gets the connection status.
     */
    public boolean isConnected() throws RemoteException, Exception {
        // Reports the wrapped datastore's own state, so it reflects a connect or disconnect made
        // through this object.
        return _dsqbic.isConnected();
    }

    /**
     * return the Datastore name.
     */
    public String datastoreName() throws RemoteException, Exception {
        return _dsqbic.datastoreName();
    }

    /**
     * return the Datastore type.
     */
    public String datastoreType() throws RemoteException, Exception {
        return _dsqbic.datastoreType();
    }

    /**
     * return the connection handle.
     */
    public DKHandle connection() throws RemoteException, Exception {
        // The handle object comes straight from the wrapped datastore.
        return _dsqbic.connection();
    }

    /**
     * return the connection handle specific to a particular datastore.
     */
    public DKHandle handle(String name) throws RemoteException, Exception {
        return _dsqbic.handle(name);
    }

    /**
     * return the currently logged in user name.
     */
    public String userName() throws RemoteException, Exception {
        return _dsqbic.userName();
    }

    public dkCollection listDataSources() throws DKException, RemoteException, Exception {
        // The returned collection belongs to the wrapped datastore's result and is passed to the
        // caller unchanged.
        return _dsqbic.listDataSources();
    }

    public String[] listDataSourceNames() throws DKException, RemoteException, Exception {
        return _dsqbic.listDataSourceNames();
    }

    public Object listServers() throws DKException, RemoteException, Exception {
        return _dsqbic.listServers();
    }

    public Object listSchema() throws DKException, RemoteException, Exception {
        return _dsqbic.listSchema();
    }

    public Object listSchemaAttributes(String entityName) throws DKException, RemoteException,
            Exception {
        return _dsqbic.listSchemaAttributes(entityName);
    }

    public dkCollection listEntities() throws DKException, RemoteException, Exception {
        return _dsqbic.listEntities();
    }

    public String[] listEntityNames() throws DKException, RemoteException, Exception {
        return _dsqbic.listEntityNames();
    }

    public dkCollection listEntityAttrs(String name) throws DKException, RemoteException,
            Exception {
        return _dsqbic.listEntityAttrs(name);
    }

    public String[] listEntityAttrNames(String name) throws DKException, RemoteException,
            Exception {
        return _dsqbic.listEntityAttrNames(name);
    }

    public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception {
        // Returns the wrapped datastore's definition object as is.
        return _dsqbic.datastoreDef();
    }

    public String registerMapping(DKNVPair mappingInfo) throws DKException, RemoteException,
            Exception {
        return "";
    }

    public void unRegisterMapping(String name) throws DKException, RemoteException, Exception {
        return;
    }

    public String[] listMappingNames() throws DKException, RemoteException, Exception {
        return null;
    }

    public dkSchemaMapping getMapping(String mappingName) throws DKException, RemoteException,
            Exception {
        return null;
    }

    /************************************************************************************************/
    /**
     * @see dkDatastore#getExtension(String)
     */
    public dkExtension getExtension(String param) throws DKException, RemoteException, Exception {
        return null;
    }

    /**
     * @see dkDatastore#addExtension(String, dkExtension)
     */
    public void addExtension(String param, dkExtension extension) throws DKException,
            RemoteException, Exception {
        return;
    }

    /**
     * @see dkDatastore#removeExtension(String)
     */
    public void removeExtension(String param) throws DKException, RemoteException, Exception {
        return;
    }

    /**
     * @see dkDatastore#listExtensionNames()
     */
    public String[] listExtensionNames() throws DKException, RemoteException, Exception {
        return null;
    }

    /************************************************************************************************/

    public DKDDO createDDO(String name, int CDState) throws DKException, RemoteException,
            Exception {
        return null;
    }

    /**
     * createDatabase method.
     * 
     * @exception DKException
     */
    public void createDatabase(String name) throws DKException, RemoteException, Exception {
        // The database name is forwarded without checks; the same holds for deleteDatabase and the
        // catalog methods below.
        _dsqbic.createDatabase(name);
    }

    /**
     * deleteDatabase method.
     * 
     * @exception DKException
     */
    public void deleteDatabase(String name) throws DKException, RemoteException, Exception {
        _dsqbic.deleteDatabase(name);
    }

    /**
     * createCatalog method.
     * 
     * @exception DKException
     */
    public void createCatalog(String databaseName, String catalogName) throws DKException,
            RemoteException, Exception {
        _dsqbic.createCatalog(databaseName, catalogName);
    }

    /**
     * deleteCatalog method.
     * 
     * @exception DKException
     */
    public void deleteCatalog(String databaseName, String catalogName) throws DKException,
            RemoteException, Exception {
        _dsqbic.deleteCatalog(databaseName, catalogName);
    }

    /**
     * openCatalog method.
     * 
     * @exception DKException
     */
    public void openCatalog(String databaseName, String catalogName) throws DKException,
            RemoteException, Exception {
        // Takes a database and a catalog name; closeCatalog takes none, so it acts on whatever
        // catalog the wrapped datastore has open at the time.
        _dsqbic.openCatalog(databaseName, catalogName);
    }

    /**
     * closeCatalog method.
     * 
     * @exception DKException
     */
    public void closeCatalog() throws DKException, RemoteException, Exception {
        _dsqbic.closeCatalog();
    }

    /**
     * addColorFeature method.
     * 
     * @exception DKException
     */
    public void addColorFeature() throws DKException, RemoteException, Exception {
        _dsqbic.addColorFeature();
    }

    /**
     * addDrawFeature method.
     * 
     * @exception DKException
     */
    public void addDrawFeature() throws DKException, RemoteException, Exception {
        _dsqbic.addDrawFeature();
    }

    /**
     * addColorHistogramFeature method.
     * 
     * @exception DKException
     */
    public void addColorHistogramFeature() throws DKException, RemoteException, Exception {
        _dsqbic.addColorHistogramFeature();
    }

    /**
     * addTextureFeature method.
     * 
     * @exception DKException
     */
    public void addTextureFeature() throws DKException, RemoteException, Exception {
        _dsqbic.addTextureFeature();
    }

    /**
     * addFeature method.
     * 
     * @exception DKException
     */
    public void addFeature(int pctBackgroundRemoved, boolean processPerspective)
            throws DKException, RemoteException, Exception {
        // The background percentage and perspective flag are forwarded unchecked; any range rule
        // on the percentage is enforced by the wrapped datastore if at all.
        _dsqbic.addFeature(pctBackgroundRemoved, processPerspective);
    }

    /**
     * removeColorFeature method.
     * 
     * @exception DKException
     */
    public void removeColorFeature() throws DKException, RemoteException, Exception {
        _dsqbic.removeColorFeature();
    }

    /**
     * removeDrawFeature method.
     * 
     * @exception DKException
     */
    public void removeDrawFeature() throws DKException, RemoteException, Exception {
        _dsqbic.removeDrawFeature();
    }

    /**
     * removeColorHistogramFeature method.
     * 
     * @exception DKException
     */
    public void removeColorHistogramFeature() throws DKException, RemoteException, Exception {
        _dsqbic.removeColorHistogramFeature();
    }

    /**
     * removeTextureFeature method.
     * 
     * @exception DKException
     */
    public void removeTextureFeature() throws DKException, RemoteException, Exception {
        _dsqbic.removeTextureFeature();
    }

    /**
     * processImages method.
     * 
     * @exception DKException
     */
    public void processImages(DKImageRecordQBIC images[], int forceUpdate) throws DKException,
            RemoteException, Exception {
        // processImages is not synchronized, while queueImages holds this object's monitor, so
        // only queueing is serialized against connect, disconnect and cursor creation.
        _dsqbic.processImages(images, forceUpdate);
    }

    /**
     * queueImages method.
     * 
     * @exception DKException
     */
    public synchronized void queueImages(DKImageRecordQBIC images[], int forceUpdate)
            throws DKException, RemoteException, Exception {
        // Holding the monitor means two remote callers queueing images on the same instance do so
        // one after the other.
        _dsqbic.queueImages(images, forceUpdate);
    }

    /**
     * processImageQueue method.
     * 
     * @exception DKException
     */
    public void processImageQueue() throws DKException, RemoteException, Exception {
        // Not synchronized, so it can run while another thread queues images on the same instance.
        _dsqbic.processImageQueue();
    }

    /**
     * reCatalogImages method.
     * 
     * @exception DKException
     */
    public void reCatalogImages(int forceUpdate) throws DKException, RemoteException, Exception {
        // The forceUpdate value is forwarded as is, as in processImages and queueImages.
        _dsqbic.reCatalogImages(forceUpdate);
    }

    /**
     * listDatabases method.
     * 
     * @exception DKException
     */
    public Object listDatabases() throws DKException, RemoteException, Exception {
        return _dsqbic.listDatabases();
    }

    /**
     * listCatalogs method.
     * 
     * @exception DKException
     */
    public Object listCatalogs() throws DKException, RemoteException, Exception {
        return _dsqbic.listCatalogs();
    }

    /**
     * listCatalogs method.
     * 
     * @exception DKException
     */
    public Object listCatalogs(String databaseName) throws DKException, RemoteException, Exception {
        // The overload with a database name lists catalogs of that database; the one without an
        // argument leaves the choice to the wrapped datastore.
        return _dsqbic.listCatalogs(databaseName);
    }

    /**
     * listFeatures method.
     * 
     * @exception DKException
     */
    public Object listFeatures() throws DKException, RemoteException, Exception {
        return _dsqbic.listFeatures();
    }

    /**
     * listColorImages method.
     * 
     * @exception DKException
     */
    public Object listColorImages() throws DKException, RemoteException, Exception {
        return _dsqbic.listColorImages();
    }

    /**
     * listHistogramImages method.
     * 
     * @exception DKException
     */
    public Object listHistogramImages() throws DKException, RemoteException, Exception {
        return _dsqbic.listHistogramImages();
    }

    /**
     * listDrawImages method.
     * 
     * @exception DKException
     */
    public Object listDrawImages() throws DKException, RemoteException, Exception {
        return _dsqbic.listDrawImages();
    }

    /**
     * listTextureImages method.
     * 
     * @exception DKException
     */
    public Object listTextureImages() throws DKException, RemoteException, Exception {
        return _dsqbic.listTextureImages();
    }

    /**
     * databaseName method.
     * 
     * @exception DKException
     */
    public String databaseName() throws DKException, RemoteException, Exception {
        return _dsqbic.databaseName();
    }

    /**
     * catalogName method.
     * 
     * @exception DKException
     */
    public String catalogName() throws DKException, RemoteException, Exception {
        return _dsqbic.catalogName();
    }

    /***************************************************************************************************
     * Image Server administration
     ***************************************************************************************************/

    /**
     * getLibServerName method.
     * 
     * @exception DKException
     */
    public String getLibServerName() throws DKException, RemoteException, Exception {
        return _dsqbic.getLibServerName();
    }

    /**
     * updateServer method.
     * 
     * @exception DKException
     */
    public void updateServer(String userName, String password, int serverType)
            throws DKException, RemoteException, Exception {
        // The user name, password and server type are forwarded unchanged, and nothing is kept in
        // this object.
        _dsqbic.updateServer(userName, password, serverType);
    }

    /**
     * deleteServer method.
     * 
     * @exception DKException
     */
    public void deleteServer(String server) throws DKException, RemoteException, Exception {
        _dsqbic.deleteServer(server);
    }

    /**
     * listUsers method.
     * 
     * @exception DKException
     */
    public Object listUsers() throws DKException, RemoteException, Exception {
        return _dsqbic.listUsers();
    }

    /**
     * updateUser method.
     * 
     * @exception DKException
     */
    public void updateUser(String searchString, String replaceString) throws DKException,
            RemoteException, Exception {
        _dsqbic.updateUser(searchString, replaceString);
    }

    /**
     * deleteUser method.
     * 
     * @exception DKException
     */
    public void deleteUser(String user) throws DKException, RemoteException, Exception {
        _dsqbic.deleteUser(user);
    }

    /**
     * destroy method.
     */
    public void destroy() throws DKException, RemoteException, Exception {
        System.out.println("------- remote DS QBIC destroy ---------------");
        // The shared cursor is released first, while the datastore that produced its server
        // cursors still exists.
        if (_rrsc != null) {
            _rrsc.destroy();
            // Clearing the field means a later execute would build a new shared cursor instead of
            // using the released one.
            _rrsc = null;
        }
        // The wrapped datastore is released after the cursor, and its field is cleared so this
        // object no longer holds it.
        _dsqbic.destroy();
        _dsqbic = null;
        // Clears the superclass's reference as well; the cast gives the null a static type so the
        // call resolves to the dkDatastore parameter form.
        super.setInternalDatastore((dkDatastore)null);
    }

    // ---------------------------------------------------------------------------
    // package scope methods

    /**
     * constructor.
     */
    DKRemoteDatastoreImpQBIC(dkDatastore dsqbic) throws RemoteException, Exception {
        super();
        // Adopts an existing datastore; any dkDatastore that is not a DKDatastoreQBIC fails the
        // cast with a ClassCastException, while null passes the cast and is stored as null.
        _dsqbic = (DKDatastoreQBIC)dsqbic;
        // The adopted instance is shared with the superclass exactly as in the public
        // constructors.
        super.setInternalDatastore(_dsqbic);
    }

    /**
     * get current Datastore.
     */
    dkDatastore get_Datastore() {
        // Returns the same instance the superclass holds, or null after destroy.
        return (dkDatastore) _dsqbic;
    }

    // ---------------------------------------------------------------------------
    // private attributes

    private DKDatastoreQBIC _dsqbic = null;
    /**
     * The single remote cursor shared by every execute call on this instance; null until the first
     * execute and null again after destroy.
     */
    private dkRemoteRSCursor _rrsc = null;

    // ---------------------------------------------------------------------------
    // copyright notice

    private static final String copyright = "\n\n" + "Licensed Materials - Property of Example\n"
            + "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Corp. 1998, 2004. " + "All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}

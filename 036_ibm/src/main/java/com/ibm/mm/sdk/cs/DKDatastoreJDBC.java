/*
 * Wraps a JDBC datastore and forwards each operation to one of two inner implementations picked at
 * construction: a server-side class loaded by reflection, or a client-side class. Each constructor
 * sets exactly one of _server and _client, and each forwarding method tests _server first and uses
 * _client otherwise. Objects that come back from the inner datastore are re-pointed at this
 * wrapper through setDatastore, so later work on them routes through it. Query objects are pointed
 * at the inner datastore while they run and are pointed back here afterwards. The wrapper also
 * keeps a lazily filled, keyed cache of extensions and a one-time destroy guarded by a flag, which
 * finalize also triggers.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefJDBC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntJDBC;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.lang.reflect.Constructor;

/**
 * Holds no datastore logic of its own beyond the extension cache, the cached definition and
 * re-pointing returned objects; everything else is decided by whichever delegate the constructor
 * installed.
 */
public class DKDatastoreJDBC extends dkAbstractDatastore
                implements dkDatastoreIntJDBC, DKConstantJDBC, DKMessageIdJDBC {

    // class variables
    private dkDatastoreIntJDBC _server = null;
    /**
     * Client-side delegate. It is consulted only when _server is null, so if both were ever set,
     * this one would be ignored by every forwarding method.
     */
    private com.ibm.mm.sdk.client.DKDatastoreJDBC _client = null;
    /**
     * Filled on the first datastoreDef call and returned unchanged on later calls.
     */
    private dkDatastoreDef _dsdef;
    /**
     * Extensions keyed by name. Positions in this collection are 1-based, and a lookup that finds
     * nothing returns 0, which is why the checks below compare against zero.
     */
    private PKeyStringCollection _extensionList;
    /**
     * Set by the first destroy so that later calls, including the one from finalize, do nothing.
     */
    private boolean _destroy = false;

    /**
     * Chooses the delegate from the host topology for "JDBC" alone, with no datastore name.
     */
    public DKDatastoreJDBC(
    ) throws DKException, java.rmi.RemoteException, java.lang.Exception {
        _extensionList = new PKeyStringCollection();
        // A zero result selects the server implementation; any other value falls through to the
        // client.
        if (dkUtil.topologyHost("JDBC") == 0) {
            // The server class is named by a string and loaded at run time, so it must be on the
            // classpath and have a public no-argument constructor. Otherwise Class.forName or
            // newInstance throws, and construction fails.
            dkDatastoreIntJDBC anObject =
                (dkDatastoreIntJDBC) Class.forName(
                    "com.ibm.mm.sdk.server.DKDatastoreJDBC")
                    .newInstance(
                );
            _server = anObject;
            // Registers the chosen delegate with the base class as well as keeping it in the typed
            // field used for forwarding.
            setInternalDatastore(_server);

        } else {
            _client = new com.ibm.mm.sdk.client.DKDatastoreJDBC();
            setInternalDatastore(_client);
        }

    }

    /**
     * Same choice as the no-argument constructor, but the topology check also gets the DSNAME
     * taken from the properties, and the whole property string is passed on to whichever delegate
     * is built.
     */
    public DKDatastoreJDBC(
        String connectionProperties)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        Object[] constructorArgs = null;
        Class[] parameterTypes = null;
        Constructor cstar = null;
        _extensionList = new PKeyStringCollection();
        String dsNameStr = "";
        int index = 0;
        // The properties are split on ';' into tokens that can be looked up by key.
        PParseSeparatedString parsedProps =
            new PParseSeparatedString(connectionProperties, ';');
        // A result of 0 means no DSNAME token was found, so dsNameStr keeps its empty default and
        // the topology check runs with an empty name.
        index = parsedProps.tokenStringNumber("DSNAME");
        if (index != 0) {
            dsNameStr = (parsedProps.tokenString(index)).value();
        }
        if (dkUtil.topologyHost("JDBC", dsNameStr) == 0) {
            // Looks up the server class's single-String constructor by reflection so the raw
            // property string can be handed over unchanged. getConstructor throws
            // NoSuchMethodException if that constructor is absent.
            parameterTypes = new Class[1];
            parameterTypes[0] = Class.forName("java.lang.String");
            cstar =
                (
                    Class
                        .forName("com.ibm.mm.sdk.server.DKDatastoreJDBC"))
                        .getConstructor(
                    parameterTypes);
            constructorArgs = new Object[1];
            constructorArgs[0] = connectionProperties;
            // An exception thrown inside the server constructor reaches the caller wrapped in
            // InvocationTargetException, as the reflection API does.
            _server =
                (dkDatastoreIntJDBC) cstar.newInstance(constructorArgs);
            setInternalDatastore(_server);

        } else {
            // The client delegate receives the same unparsed property string.
            _client = new com.ibm.mm.sdk.client.DKDatastoreJDBC(connectionProperties);
            setInternalDatastore(_client);
        }
    }

    /**
     * Forwarded unchanged; connection state lives only in the delegate, so isConnected and the
     * other accessors reflect what this call did there.
     */
    public void connect(
        java.lang.String datastoreName,
        java.lang.String userId,
        java.lang.String authentication,
        java.lang.String password)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {

        if (_server != null) {
            _server.connect(datastoreName, userId, authentication, password);
        } else {
            _client.connect(datastoreName, userId, authentication, password);
        }
    }

    public void disconnect()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            _server.disconnect();
        } else {
            _client.disconnect();
        }
    }

    public java.lang.Object getOption(
        int optionName)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return (_server.getOption(optionName));
        } else {
            return (_client.getOption(optionName));
        }
    }

    public void setOption(
        int optionName,
        java.lang.Object option)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            _server.setOption(optionName, option);
        } else {
            _client.setOption(optionName, option);
        }
    }

    /**
     * Runs the condition on the delegate and then re-points every returned item at this wrapper. A
     * null result is passed straight back as null.
     */
    public Object evaluate(
        String condition,
        short conditionType,
        DKNVPair options[])
        throws DKException, java.rmi.RemoteException, java.lang.Exception {

        DKDDO ddo = null;
        dkCollection coll = null;
        if (_server != null) {
            coll =
                (dkCollection) (_server.evaluate(condition, conditionType, options));
        } else {
            coll =
                (dkCollection) (_client.evaluate(condition, conditionType, options));
        }
        if (coll == null) {
            return null;
        }
        // Every element is cast to DKDDO, so a collection holding anything else would fail here
        // with ClassCastException.
        dkIterator iter = coll.createIterator();

        while (iter.more()) {
            ddo = (DKDDO) iter.next();

            // Replaces the inner datastore reference with this wrapper, so calls made later on the
            // returned DDO go through the forwarding methods here.
            ddo.setDatastore(this);

        }

        return coll;
    }

    /**
     * The query is pointed at the delegate while it is evaluated, then pointed back at this
     * wrapper.
     */
    public Object evaluate(
        dkQuery queryObj)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {

        DKDDO ddo = null;
        dkCollection coll = null;

        if (_server != null) {
            // The inner evaluate receives a query that refers to the inner datastore rather than
            // to this wrapper.
            queryObj.setDatastore(_server);
            coll = (dkCollection) (_server.evaluate(queryObj));
        } else {
            queryObj.setDatastore(_client);
            coll = (dkCollection) (_client.evaluate(queryObj));
        }
        // Pointed back here before the null check, so the query is restored even when the result
        // is null.
        queryObj.setDatastore(this);
        if (coll == null) {
            return null;
        }
        dkIterator iter = coll.createIterator();

        while (iter.more()) {
            ddo = (DKDDO) iter.next();

            ddo.setDatastore(this);

        }

        return coll;
    }

    /**
     * Same flow as the condition form: there is no query object to switch, and only the returned
     * DDOs are re-pointed.
     */
    public Object evaluate(
        DKCQExpr cqExpr)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {

        DKDDO ddo = null;
        dkCollection coll = null;
        if (_server != null) {
            coll = (dkCollection) (_server.evaluate(cqExpr));
        } else {
            coll = (dkCollection) (_client.evaluate(cqExpr));
        }
        if (coll == null) {
            return null;
        }
        dkIterator iter = coll.createIterator();

        while (iter.more()) {
            ddo = (DKDDO) iter.next();

            ddo.setDatastore(this);

        }

        return coll;
    }

    /**
     * Wraps the delegate's cursor in a DKResultSetCursorJDBC tied to this wrapper. A null cursor
     * is returned as null without wrapping.
     */
    public dkResultSetCursor execute(
        String condition,
        short conditionType,
        DKNVPair options[])
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        dkResultSetCursor anObject = null;
        if (_server != null) {
            anObject = _server.execute(condition, conditionType, options);
        } else {
            anObject = _client.execute(condition, conditionType, options);
        }
        if (anObject == null) {
            return null;
        }
        // The wrapper cursor keeps both the inner cursor and this datastore, so what it yields can
        // be tied back to the wrapper.
        DKResultSetCursorJDBC realCursor =
            new DKResultSetCursorJDBC(anObject, this);


        return realCursor;
    }

    /**
     * Combines the query switch used by evaluate(dkQuery) with the cursor wrapping used by
     * execute(String, ...).
     */
    public dkResultSetCursor execute(
        dkQuery queryObj)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        dkResultSetCursor anObject = null;
        if (_server != null) {
            queryObj.setDatastore(_server);
            anObject = _server.execute(queryObj);
        } else {
            queryObj.setDatastore(_client);
            anObject = _client.execute(queryObj);
        }
        // Restored before the null check, as in evaluate(dkQuery).
        queryObj.setDatastore(this);

        if (anObject == null) {
            return null;
        }
        DKResultSetCursorJDBC realCursor =
            new DKResultSetCursorJDBC(anObject, this);


        return realCursor;

    }

    /**
     * CQExpr form: nothing to switch, and only the non-null cursor is wrapped.
     */
    public dkResultSetCursor execute(
        DKCQExpr cqExpr)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        dkResultSetCursor anObject = null;
        if (_server != null) {
            anObject = _server.execute(cqExpr);
        } else {
            anObject = _client.execute(cqExpr);
        }
        if (anObject == null) {
            return null;
        }
        DKResultSetCursorJDBC realCursor =
            new DKResultSetCursorJDBC(anObject, this);


        return realCursor;


    }

    /**
     * The query points at the delegate for the duration of the callback run and is pointed back
     * here once it returns.
     */
    public void executeWithCallback(
        dkQuery Query,
        dkCallback theCallback)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            Query.setDatastore(_server);
            _server.executeWithCallback(Query, theCallback);
        } else {
            Query.setDatastore(_client);
            _client.executeWithCallback(Query, theCallback);
        }
        Query.setDatastore(this);
    }

    /**
     * Forwarded with no re-pointing. The callback receives whatever the delegate delivers, still
     * tied to the inner datastore.
     */
    public void executeWithCallback(
        java.lang.String condition,
        short conditionType,
        com.ibm.mm.sdk.common.DKNVPair options[],
        com.ibm.mm.sdk.common.dkCallback theCallback)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            _server.executeWithCallback(
                condition,
                conditionType,
                options,
                theCallback);
        } else {
            _client.executeWithCallback(
                condition,
                conditionType,
                options,
                theCallback);
        }
    }

    /**
     * Forwarded as is; as with the condition form, nothing handed to the callback is re-pointed
     * here.
     */
    public void executeWithCallback(
        DKCQExpr cqExpr,
        dkCallback theCallback)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            _server.executeWithCallback(cqExpr, theCallback);
        } else {
            _client.executeWithCallback(cqExpr, theCallback);
        }

    }

    /**
     * The query built by the delegate is re-pointed at this wrapper, so passing it back to
     * evaluate or execute here triggers the temporary switch those methods perform.
     */
    public dkQuery createQuery(
        java.lang.String condition,
        short conditionType,
        com.ibm.mm.sdk.common.DKNVPair options[])
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        dkQuery retQuery = null;
        if (_server != null) {
            retQuery = _server.createQuery(condition, conditionType, options);
        } else {
            retQuery = _client.createQuery(condition, conditionType, options);
        }
        // Dereferences the result directly, so the delegate must return a query object here.
        retQuery.setDatastore(this);
        return retQuery;
    }

    /**
     * Same as the condition form, built from a CQExpr.
     */
    public dkQuery createQuery(
        DKCQExpr cqExpr)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        dkQuery retQuery = null;
        if (_server != null) {
            retQuery = _server.createQuery(cqExpr);
        } else {
            retQuery = _client.createQuery(cqExpr);
        }
        retQuery.setDatastore(this);
        return retQuery;
    }
    /**
     * After the delegate stores the object, setDDO re-points it and its XDO items at this wrapper.
     * The argument must be a DKDDO or the cast in that call fails.
     */
    public void addObject(
        dkDataObject obj)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            _server.addObject(obj);
        } else {
            _client.addObject(obj);
        }
        setDDO((DKDDO) obj);
    }

    /**
     * The only object-changing call that does not re-point the object afterwards.
     */
    public void deleteObject(
        dkDataObject obj)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            _server.deleteObject(obj);
        } else {
            _client.deleteObject(obj);
        }
    }

    /**
     * After the delegate fills the object, it and any XDO data it now holds are re-pointed here,
     * which also covers XDO items the retrieve added.
     */
    public void retrieveObject(
        dkDataObject obj)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            _server.retrieveObject(obj);
        } else {
            _client.retrieveObject(obj);
        }
        setDDO((DKDDO) obj);
    }

    /**
     * Same re-pointing as addObject, applied after the delegate's update.
     */
    public void updateObject(
        dkDataObject obj)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            _server.updateObject(obj);
        } else {
            _client.updateObject(obj);
        }
        setDDO((DKDDO) obj);
    }

    /**
     * Transaction calls go straight to the delegate; this wrapper keeps no transaction state.
     */
    public void commit()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            _server.commit();
        } else {
            _client.commit();
        }
    }

    public void rollback()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            _server.rollback();
        } else {
            _client.rollback();
        }
    }

    /**
     * Each of these accessors returns the delegate's answer unchanged.
     */
    public boolean isConnected()
        throws java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return _server.isConnected();
        } else {
            return _client.isConnected();
        }
    }

    public java.lang.String datastoreName()
        throws java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return _server.datastoreName();
        } else {
            return _client.datastoreName();
        }

    }

    public java.lang.String datastoreType()
        throws java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return _server.datastoreType();
        } else {
            return _client.datastoreType();
        }

    }

    public com.ibm.mm.sdk.common.DKHandle connection()
        throws java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return _server.connection();
        } else {
            return _client.connection();
        }
    }

    public com.ibm.mm.sdk.common.DKHandle handle(
        String handleName)
        throws java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return _server.handle(handleName);
        } else {
            return _client.handle(handleName);
        }
    }

    public java.lang.String userName()
        throws java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return _server.userName();
        } else {
            return _client.userName();
        }
    }

    /**
     * Each dkServerDef in the returned collection is re-pointed at this wrapper before it reaches
     * the caller.
     */
    public com.ibm.mm.sdk.common.dkCollection listDataSources()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        dkIterator iter = null;
        dkCollection collResult = null;
        if (_server != null) {
            collResult = _server.listDataSources();
        } else {
            collResult = _client.listDataSources();
        }
        // The collection is iterated without a null check, so the delegate must return a
        // collection.
        iter = collResult.createIterator();
        dkServerDef dssd = null;
        while (iter.more()) {
            dssd = (dkServerDef) iter.next();
            dssd.setDatastore(this);
        }
        return collResult;
    }

    /**
     * Plain names carry no datastore reference, so these arrays come back untouched.
     */
    public java.lang.String[] listDataSourceNames()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return _server.listDataSourceNames();
        } else {
            return _client.listDataSourceNames();
        }
    }

    public java.lang.Object listServers()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return _server.listServers();
        } else {
            return _client.listServers();
        }
    }

    public java.lang.Object listSchema()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return _server.listSchema();
        } else {
            return _client.listSchema();
        }
    }

    /**
     * Forwarded as is; the returned object is not inspected or re-pointed.
     */
    public java.lang.Object listSchemaAttributes(
            java.lang.String name)
            throws DKException, java.rmi.RemoteException, 
                   java.lang.Exception {

       if (_server != null) {
            return _server.listSchemaAttributes(name);
       } else {
            return _client.listSchemaAttributes(name);
       }
    }

    /**
     * Entity definitions are re-pointed the same way as server definitions in listDataSources.
     */
    public com.ibm.mm.sdk.common.dkCollection listEntities()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        dkIterator iter = null;
        dkCollection collResult = null;
        if (_server != null) {
            collResult = _server.listEntities();
        } else {
            collResult = _client.listEntities();
        }
        iter = collResult.createIterator();
        dkEntityDef reEntityDef = null;
        while (iter.more()) {
            reEntityDef = (dkEntityDef) iter.next();
            reEntityDef.setDatastore(this);
        }
        return collResult;
    }

    /**
     * Returned as the delegate produced it; names need no re-pointing.
     */
    public java.lang.String[] listEntityNames()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        String[] tmparray = null;
        if (_server != null) {
            tmparray = _server.listEntityNames();
        } else {
            tmparray = _client.listEntityNames();
        }
        return tmparray;
    }

    /**
     * Each dkAttrDef for the named entity is re-pointed at this wrapper.
     */
    public com.ibm.mm.sdk.common.dkCollection listEntityAttrs(
        String entityName)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        dkIterator iter = null;
        dkCollection collResult = null;
        if (_server != null) {
            collResult = _server.listEntityAttrs(entityName);
        } else {
            collResult = _client.listEntityAttrs(entityName);
        }
        iter = collResult.createIterator();
        dkAttrDef reAttrDef = null;
        while (iter.more()) {
            reAttrDef = (dkAttrDef) iter.next();
            reAttrDef.setDatastore(this);
        }
        return collResult;
    }

    public java.lang.String[] listEntityAttrNames(
        String entityName)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        String[] tmparray = null;
        if (_server != null) {
            tmparray = _server.listEntityAttrNames(entityName);
        } else {
            tmparray = _client.listEntityAttrNames(entityName);
        }
        return tmparray;
    }


    /**
     * Same re-pointing as listEntities, restricted to the entities the delegate reports as
     * searchable.
     */
    public com.ibm.mm.sdk.common.dkCollection listSearchableEntities()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        dkIterator iter = null;
        dkCollection collResult = null;
        if (_server != null) {
            collResult = _server.listSearchableEntities();
        } else {
            collResult = _client.listSearchableEntities();
        }
        iter = collResult.createIterator();
        dkEntityDef reEntityDef = null;
        while (iter.more()) {
            reEntityDef = (dkEntityDef) iter.next();
            reEntityDef.setDatastore(this);
        }
        return collResult;

    }

    public java.lang.String[] listSearchableEntityNames()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        String[] tmparray = null;
        if (_server != null) {
            tmparray = _server.listSearchableEntityNames();
        } else {
            tmparray = _client.listSearchableEntityNames();
        }
        return tmparray;
    }

    public com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        // the datastore definition is created on first use and then reused


        if (_dsdef == null) {
           // Built around this wrapper rather than the delegate, so definition calls route through
           // the forwarding methods.
           _dsdef = new DKDatastoreDefJDBC(this);
        }

        return _dsdef;
    }

    /**
     * Mapping registration and lookup are forwarded without any local caching.
     */
    public java.lang.String registerMapping(
        com.ibm.mm.sdk.common.DKNVPair nvpair)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return _server.registerMapping(nvpair);
        } else {
            return _client.registerMapping(nvpair);
        }
    }

    public void unRegisterMapping(
        java.lang.String mappingName)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            _server.unRegisterMapping(mappingName);
        } else {
            _client.unRegisterMapping(mappingName);
        }
    }

    public java.lang.String[] listMappingNames()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return _server.listMappingNames();
        } else {
            return _client.listMappingNames();
        }
    }

    public com.ibm.mm.sdk.common.dkSchemaMapping getMapping(
        java.lang.String mappingName)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return _server.getMapping(mappingName);
        } else {
            return _client.getMapping(mappingName);
        }
    }

    /**
     * Returns a cached extension when the name is already present. Otherwise it builds and caches
     * one of three known extensions, and any other name returns null without being cached.
     * Example: the first call with "PLobImpJDBC" finds index 0, builds a PLobImpJDBC and stores
     * it; a second call finds a nonzero index and returns that same instance.
     */
    public synchronized com.ibm.mm.sdk.common.dkExtension getExtension(
        java.lang.String extensionName)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        dkExtension tmpExtension = null;
        int i = 0;
        i = _extensionList.locateElementWithKey(extensionName);
        if (i != 0) {
            tmpExtension = (dkExtension) _extensionList.elementAt(i);
        } else if (extensionName.equals("PDatastoreDefImpJDBC")) {
            PDatastoreDefImpJDBC reEntityDef =
                new PDatastoreDefImpJDBC(this);
            tmpExtension = reEntityDef;
            // addExtension is synchronized on the same object; because Java monitors are
            // reentrant, calling it here while holding the lock does not block.
            addExtension("PDatastoreDefImpJDBC", tmpExtension);
        } else if (extensionName.equals("DATASTORE_EXTENSION")) {
            DKDatastoreExtJDBC extensionProvider = new DKDatastoreExtJDBC(this);
            tmpExtension = extensionProvider;
            addExtension("DATASTORE_EXTENSION", tmpExtension);

        } else if (extensionName.equals("PLobImpJDBC")) {
            PLobImpJDBC lobTrailer = new PLobImpJDBC(this);
            tmpExtension = lobTrailer;
            addExtension("PLobImpJDBC", tmpExtension);
        }

        return tmpExtension;
    }

    /**
     * Adds the extension under a new name or replaces the existing entry for a name already
     * present, so the collection never holds two entries with the same key.
     */
    public synchronized void addExtension(
        java.lang.String extensionName,
        com.ibm.mm.sdk.common.dkExtension extension)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        int i = 0;
        i = _extensionList.locateElementWithKey(extensionName);
        if (i == 0) {
            _extensionList.add(extensionName, extension);
        } else {
            _extensionList.updateAt(i, extension);
        }

    }

    /**
     * A name that is not present is ignored rather than reported.
     */
    public synchronized void removeExtension(
        java.lang.String extensionName)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        int i = 0;
        i = _extensionList.locateElementWithKey(extensionName);
        if (i != 0) {
            _extensionList.remove(i);
        }

    }

    /**
     * Copies the keys in collection order. Because positions are 1-based, array slot i reads
     * position i+1; for example, a size of 2 reads keyAt(1) and keyAt(2). An empty cache gives a
     * zero-length array.
     */
    public synchronized java.lang.String[] listExtensionNames()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        int i = 0;
        int size = 0;
        String[] names = null;
        size = _extensionList.numberOfElements();
        names = new String[size];
        for (i = 0; i < size; i++) {
            names[i] = _extensionList.keyAt(i + 1);
        }
        return names;
    }

    /**
     * The new DDO is returned as the delegate made it; unlike add, retrieve and update, this
     * method does not re-point it.
     */
    public DKDDO createDDO(
        java.lang.String entityName,
        int dataType)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (_server != null) {
            return _server.createDDO(entityName, dataType);
        } else {
            return _client.createDDO(entityName, dataType);
        }
    }

    /**
     * Exposes the raw delegate; calls made on it directly skip the re-pointing done by this
     * wrapper.
     */
    public com.ibm.mm.sdk.common.dkDatastore get_interiorDatastore() {
        if (_server != null) {
            return (com.ibm.mm.sdk.common.dkDatastore) _server;
        } else {
            return (com.ibm.mm.sdk.common.dkDatastore) _client;
        }
    }

    /**
     * Calls destroy while the delegate fields are still set, because destroy needs them to reach
     * the inner datastore; only then are the references cleared.
     */
    protected void finalize() throws Throwable {
        destroy();
        _server = null;
        _client = null;
        _dsdef = null;
        _extensionList = null;
        super.finalize();
    }

   
    /**
     * Runs at most once: the first call destroys the delegate, sets the flag and clears the base
     * class's reference, and later calls return at once. The delegate fields themselves stay set.
     */
    public void destroy()
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        
	   if (_destroy == false) {
            if (_server != null) {
               _server.destroy();
            } else {
               _client.destroy();
            }
            _destroy = true;
            // Only the base class's reference is cleared here; the typed fields are cleared in
            // finalize.
            setInternalDatastore((dkDatastore) null);
        }

    }

    /**
     * Points a DDO and every dkXDO among its data items at this wrapper. Data items are numbered
     * from 1 to dataCount inclusive; for example, a count of 3 visits items 1, 2 and 3. A count of
     * 0 skips the loop, so only the DDO itself is re-pointed.
     */
    private void setDDO(
        DKDDO ddo)
        throws DKException, java.lang.Exception {
        short dataCount = 0;
        Object property = null;
        
        // Done before the loop, so the DDO is re-pointed even when it has no data items.
        ddo.setDatastore(this);
        
        dataCount = ddo.dataCount();
        for (short i = 1; i <= dataCount; ++i) {
            // Items that are not dkXDO, including null ones, fail the instanceof test and are left
            // as they are.
            property = ddo.getData(i);
            
               //
               // set datastore reference on every XDO data item
               //
               if(property instanceof dkXDO){

                dkXDO xdo = (dkXDO)property;

                   // Each XDO gets this wrapper as its datastore, matching the DDO that holds it.
                   xdo.setDatastore(this);                   
               }
        }
        
    }


}

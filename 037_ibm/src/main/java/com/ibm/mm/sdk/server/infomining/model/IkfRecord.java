package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDataObjectAlreadyExists;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKDataTypeMismatchException;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.infomining.DKIKFInvalidTypeException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchKeyException;
import com.ibm.mm.sdk.common.infomining.DKIKFRecordAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
* This class represents a item on the DB2 Content Manager Server.
* IkfRecord holds a collection of IkfRecordLinks that represent
* its associations with IkfCategorys.
* The main purpose of this class is to manage relationships between
* IKF Records and IKF Categorys. All others methods are inherited from
* IkfRootItem.
*
* @see IkfRootItem
* @see IkfRecordLink
* @see IkfRecordLinkCollection
*
* @ibm-api
*/
public class IkfRecord extends IkfRootItem {

    /**
     * Null until links are created or loaded; always read through getCatLinks.
     */
    private IkfRecordLinkCollection catLinks = null;
    private IkfCatalog catalog = null;
    /**
     * Keys this instance can return through getAttributeValue. Kept in insertion order and free of
     * duplicates by addSchemaKey.
     */
    private Vector schemaKeys = new Vector(10);


    private static DKIKFLog log = DKIKFLog.create(
        IkfRecord.class
    );

    static final String TYPE_PREFIX = "IKFR";

    static final String ATTR_EXTID = "IKFEXTPID";
    static final int ATTR_EXTID_SIZE = 255;

    private static final int RETRIEVE_OPS = 2;


//----------------------------------------------------------------------------
//  Methods defined in super class IkfRootItem
//----------------------------------------------------------------------------


    /**
    * Package scope constructor to create an instance of IkfRecord.
    *
    * @param session A IkfSession to the DB2 Content Manager Server.
    *
    * @param catalog the IkfCatalog that this IkfRecord will reside in.
    *
    * @param schemaKeys an array of IkfSchemaKeys that will hold as the
    * schemakeys of the IkfRecord being created.
    *
    * @param ddo A retrieved DKDDO that is represented by this new instance.
    *
    * @exception com.ibm.mm.sdk.common.DKDataObjectNotFound if the DKDDO is not found.
    */
    IkfRecord(IkfSession session, IkfCatalog catalog, IkfSchemaKey[] schemaKeys, DKDDO ddo)
    throws DKDataObjectNotFound {
        // The Java language requires the super call first, so the schema keys and catalog can only
        // be set after the item is built from the DDO.
        super(session, ddo);

        final String METHOD = "IkfRecord(IkfSession,IkfCatalog,IkfSchemaKey[],DKDDO)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(METHOD);

        // Keys go through addSchemaKey so duplicates in the array are kept only once. A null array
        // throws NullPointerException here.
        for (int i = 0; i < schemaKeys.length; i++) {
            addSchemaKey(schemaKeys[i]);
        }
        this.catalog = catalog;

        // Clears the link collection so getCatLinks loads it from the server on first use.
        initOnRetrieve();
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);
    }


    /**
    * Create a new IkfRecord.
    *
    * @param session A IkfSession to the DB2 Content Manager Server.
    *
    * @param catalog the IkfCatalog that this IkfRecord will reside in.
    *
    * @param id identifier string that is unique in this catalog
    *
    * @param attributeValues Map of IkfSchemaKey objects and their corresponding attribute values
    *
    * @param categories an array of IkfCategory objects to which this IkfRecord will be linked to
    *
    * @exception DKIKFRecordAlreadyExistsException if the IkfRecord already exists
    * @exception DKIKFInvalidTypeException if invalid schemakey type is used
    * @exception DKIKFNoSuchKeyException if no such schemakey exists in the map
    * @exception DKIKFNoSuchCategoryException if one or more of the input categories does not exist
    * @exception DKIKFSizeOutOfBoundsException if the input value size exceeds the defined schemakey size
    *
    * @ibm-api
    */
    public IkfRecord(IkfSession session,
                     IkfCatalog catalog,
                     String id,
                     Map attributeValues,
                     IkfCategory[] categories)
    throws
        DKIKFRecordAlreadyExistsException,
        DKIKFNoSuchCategoryException,
        DKIKFNoSuchKeyException,
        DKIKFSizeOutOfBoundsException,
        DKIKFInvalidTypeException {

        super(session, catalog.getRecordItemTypeName());

        final String METHOD = "IkfRecord(IkfSession,IkfCatalog,String,Map,IkfCategory[])";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD,
            "id=" + id
        );

        this.catalog = catalog;
        // Every category is checked before the transaction starts, so a category of the wrong item
        // type throws without opening a transaction. A null array throws NullPointerException; an
        // empty array creates a record with no links.
        for (int i = 0; i < categories.length; i++) {
            if (!(this.catalog.getCategoryItemTypeName()).equals(categories[i].getTypeName())) {
                throw new DKIKFNoSuchCategoryException(9103, categories[i].getOID().toString());
            }
        }

        this.session.startTransaction();
        // Cleared only after commit succeeds, so any exception before that, checked or runtime,
        // makes the finally block roll back before the exception leaves the constructor.
        boolean rollbackNeeded = true;

        try {
            // set attribute
            setAttribute(ATTR_EXTID, id);
            setAttributeValues(attributeValues);

            // add category links
            catLinks = new IkfRecordLinkCollection(this.session, this.catalog, this);
            setLinkProperty();
            // The links are added before add(), inside the same transaction, so the record and its
            // links are committed together or rolled back together.
            catLinks.addAll(categories);

            // add record
            add();

            this.session.commit();
            rollbackNeeded = false;
        } catch (DKDataObjectAlreadyExists e) {
            throw new DKIKFRecordAlreadyExistsException(9109, id);
        } catch (DKIKFNoSuchKeyException e) {
            throw e;
        } catch (DKSizeOutOfBoundsException e) {
            throw new DKIKFSizeOutOfBoundsException(9114);
        } catch (DKDataTypeMismatchException e) {
            throw new DKIKFInvalidTypeException(9111);
        } catch (Exception e) {
            throw new DKIKFRuntimeException(e);
        } finally {
            if (rollbackNeeded) {
                this.session.rollback();
            }
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);
    }


    /**
    * Create a new IkfRecord.
    *
    * @param session A IkfSession to the DB2 Content Manager Server.
    *
    * @param catalog the IkfCatalog that this IkfRecord will reside in.
    *
    * @param id identifier string that is unique in this catalog
    *
    * @param attributeValues Map of IkfSchemaKey objects and their corresponding attribute values
    *
    * @param oids An array of IkfOIDs of IkfCategory objects to which this IkfRecord will be linked to
    *
    * @exception DKIKFRecordAlreadyExistsException if the IkfRecord already exists
    * @exception DKIKFInvalidTypeException if invalid schemakey type is used
    * @exception DKIKFNoSuchKeyException if no such schemakey exists in the map
    * @exception DKIKFNoSuchCategoryException if one or more of the input category OIDs does not exist
    * @exception DKIKFSizeOutOfBoundsException if the input value size exceeds the defined schemakey size
    *
    * @ibm-api
    */
    public IkfRecord(IkfSession session,
                     IkfCatalog catalog,
                     String id,
                     Map attributeValues,
                     IkfOID[] oids)
    throws
        DKIKFRecordAlreadyExistsException,
        DKIKFNoSuchCategoryException,
        DKIKFNoSuchKeyException,
        DKIKFSizeOutOfBoundsException,
        DKIKFInvalidTypeException {

        super(session, catalog.getRecordItemTypeName());

        final String METHOD = "IkfRecord(IkfSession,IkfCatalog,String,Map,IkfOID[])";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD,
            "id=" + id
        );


        this.catalog = catalog;
        // Each OID is checked and turned into an IkfCategory before the transaction starts. The
        // first OID of another item type stops the loop, and a failure to build a category is
        // wrapped as a runtime exception, again before any transaction exists.
        IkfCategory[] categories = new IkfCategory[oids.length];
        for (int i = 0; i < categories.length; i++) {
            if (!(oids[i].getObjectType()).equals(this.catalog.getCategoryItemTypeName())) {
                throw new DKIKFNoSuchCategoryException(9103, oids[i].toString());
            }

            try {
                categories[i] = new IkfCategory(this.session, oids[i]);
            } catch (Exception e) {
                throw new DKIKFRuntimeException(e);
            }
        }

        this.session.startTransaction();
        boolean rollbackNeeded = true;

        try {
            // set attribute
            setAttribute(ATTR_EXTID, id);
            setAttributeValues(attributeValues);

            // add category links
            catLinks = new IkfRecordLinkCollection(this.session, this.catalog, this);
            setLinkProperty();
            catLinks.addAll(categories);

            // add record
            add();

            this.session.commit();
            rollbackNeeded = false;
        } catch (DKDataObjectAlreadyExists e) {
            throw new DKIKFRecordAlreadyExistsException(9109, id);
        } catch (DKIKFNoSuchKeyException e) {
            throw e;
        } catch (DKSizeOutOfBoundsException e) {
            throw new DKIKFSizeOutOfBoundsException(9114);
        } catch (DKDataTypeMismatchException e) {
            throw new DKIKFInvalidTypeException(9111);
        } catch (Exception e) {
            throw new DKIKFRuntimeException(e);
        } finally {
            if (rollbackNeeded) {
                this.session.rollback();
            }
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);
    }


    void initOnRetrieve() {
        // A null catLinks is the marker for links not yet loaded; getCatLinks tests for it.
        catLinks = null;
    }

    /**
     * Retrieve option used when this record is loaded from the server.
     */
    int getRetrieveOption() {
        return RETRIEVE_OPS;
    }


//----------------------------------------------------------------------------
//  Public class methods
//----------------------------------------------------------------------------


    /**
    * Retrieve an instance of IkfRecord from the DB2 Content Manager Server.
    * The returned instance is strongly typed with th input schemakeys. If
    * input schemakeys are null or a subset of the extenalized schemakeys of
    * the IkfRecord object on the server, only a subset of the attributes
    * will be retrieved and can be accessed by getAttributeValue().
    * In this case, methods update() and getAttributeValue() are not functional.
    *
    * @param session A IkfSession to the DB2 Content Manager Server.
    * @param catalog A IkfCatalog that represents an existing catalog on the server.
    * @param id A unique id identifying a record on the DB2 Content Manager Server.
    * @param schemaKeys an array of IkfSchemaKeys
    *
    * @return the IkfRecord if found; otherwise, null
    *
    * @ibm-api
    */
    public static IkfRecord retrieve(IkfSession session, IkfCatalog catalog, String id, IkfSchemaKey[] schemaKeys) {
        final String METHOD = "retrieve(IkfSession,IkfCatalog,String)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD,
            "id=" + id + ", catalog=" + catalog.getName()
        );

        IkfRecord record = null;

        // With a record item type R1 and id ab"c the query is /R1[@IKFEXTPID="ab""c"].
        String stmt = "/" +
                      catalog.getRecordItemTypeName() +
                      "[@" +
                      ATTR_EXTID +
                      "=\"" +
                      quoteLiteral(id) +
                      "\"]";

        IkfSearchConfiguration searchConfiguration = new IkfSearchConfiguration();
        searchConfiguration.setSchemaKeys(schemaKeys);
        IkfQueryExecutor query = new IkfQueryExecutor(stmt, searchConfiguration);
        IkfRecordIterator result = null;

        try {
            result = query.execute(session, catalog);

            // Only the first match is returned; if there is none the method returns null.
            if (result.hasNext()) {
                record = (IkfRecord)result.next();
            }
        } catch (Exception e) {
            throw new DKIKFRuntimeException(e);
        } finally {
            // Closed in finally so the iterator is released even when execute or next fails.
            if (result != null) result.close();
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);
        return record;
    }


    /**
    * Determine whether an IkfRecord exists in a catalog or not.
    *
    * @param session A IkfSession to the DB2 Content Manager Server.
    * @param catalog A IkfCatalog that represents an existing catalog on the server.
    *
    * @param id A unique id identifying a record on the DB2 Content Manager Server.
    *
    * @return true if a record with the given id exists; otherwise, false.
    *
    * @ibm-api
    */
    public static boolean recordExists(IkfSession session, IkfCatalog catalog, String id) {
        final String METHOD = "recordExists(IkfSession,IkfCatalog,String)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD,
            "id=" + id
        );

        boolean exists = false;

        String stmt = "/" +
                      catalog.getRecordItemTypeName() +
                      "[@" +
                      ATTR_EXTID +
                      "=\"" +
                      quoteLiteral(id) +
                      "\"]";

        IkfQueryExecutor query = new IkfQueryExecutor(stmt);
        // Only item IDs are fetched, since only the presence of a match is needed.
        IkfQueryResultIterator result = query.execute(session, IkfConstant.IKF_INT_R_IDONLY);

        if (result.hasNext()) {
            exists = true;
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);
        return exists;
    }


//----------------------------------------------------------------------------
//  Public instance methods
//----------------------------------------------------------------------------


    /**
    * Delete this IkfRecord from the DB2 Content Manager Server.
    *
    * @ibm-api
    */
    public void delete() {
        final String METHOD = "delete()";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD,
            toString()
        );

        try {
            del();
        } catch (Exception e) {
            throw new DKIKFRuntimeException(e);
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);
    }


    /**
    * Delete an IkfRecord from the DB2 Content Manager Server.
    *
    * @param session A IkfSession to the DB2 Content Manager Server.
    * @param catalog A IkfCatalog that represents an existing catalog on the server.
    * @param id A id that is unique in this catalog on the DB2 Content Manager Server.
    * @return true if the IkfRecord with this id is deleted; otherwise, false.
    *
    * @ibm-api
    */
    public static boolean delete(IkfSession session, IkfCatalog catalog, String id) {
        final String METHOD = "delete(IkfSession,IkfCatalog,String)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD,
            "id=" + id + " , " + catalog.toString()
        );

        String stmt = "/" +
                      catalog.getRecordItemTypeName() +
                      "[@" +
                      ATTR_EXTID +
                      "=\"" +
                      quoteLiteral(id) +
                      "\"]";

        IkfQueryExecutor executor = new IkfQueryExecutor(stmt);
        IkfQueryResultIterator results = executor.execute(session, IkfConstant.IKF_INT_R_IDONLY);

        boolean deleted = false;
        // A transaction is opened only when a match exists; with no match the method returns false
        // without starting one. Only the first match is deleted.
        if (results.hasNext()) {
            session.startTransaction();
            boolean rollbackNeeded = true;

            try {
                results.nextDDO().del();
                session.commit();
                rollbackNeeded = false;
                deleted = true;
            } catch (Exception e) {
                throw new DKIKFRuntimeException(e);
            } finally {
                if (rollbackNeeded) {
                    session.rollback();
                }
            }
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);

        return deleted;
    }


    /**
    * Get the String identifier of this IkfRecord.
    *
    * @return the String identifier of this IkfRecord.
    *
    * @ibm-api
    */
    public String getIdString() {
        String idString = null;

        try {
            // A non-String value fails the cast, and that ClassCastException is wrapped like any
            // other failure.
            idString = (String)getAttribute(ATTR_EXTID);
        } catch (Exception e) {
            throw new DKIKFRuntimeException(e);
        }

        return idString;
    }


    /**
    * Retrieve the value of the attribute defined by the input IkfSchemaKey.
    *
    * @param schemaKey A IkfSchemaKey of this IkfRecord.
    *
    * @return the Object representing the value of the Java Type decided by the IkfSchemaKey.
    *
    * @exception DKIKFNoSuchKeyException if the given key name cannot be found in the IkfRecord
    *
    * @ibm-api
    */
    public Object getAttributeValue(IkfSchemaKey schemaKey)
    throws DKIKFNoSuchKeyException {
        final String METHOD = "getAttributeValue(IkfSchemaKey)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD,
            schemaKey + ", " + this
        );
        Object ret = null;

        // The key must be one of this instance's schema keys even if the server item carries the
        // attribute. Both this check and an unknown attribute name report the same message, built
        // from the key name and the record id.
        if (!schemaKeys.contains(schemaKey)) {
            Object[] subst = {schemaKey.getKeyName(), getIdString()};
            throw new DKIKFNoSuchKeyException(9007, subst);
        }

        try {
            ret = getAttribute(schemaKey.getAttribute().getName());
        } catch (IkfInvalidAttributeNameException e) {
            Object[] subst = {schemaKey.getKeyName(), getIdString()};
            throw new DKIKFNoSuchKeyException(9007, subst);
        } catch (DKUsageError e) {
            throw new DKIKFRuntimeException(e);
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);
        return ret;
    }


    /**
    * Get the externalized IkfSchemaKeys of this IkfRecord.
    *
    * @return an array of IkfSchemaKeys that are externalized in this IkfRecord.
    *
    * @ibm-api
    */
    public IkfSchemaKey[] getSchemaKeys() {
        // Returns a new array in the order the keys were added.
        return (IkfSchemaKey[])(schemaKeys.toArray(
            new IkfSchemaKey[schemaKeys.size()]
        ));
    }


    /**
    * Modify this IkfRecord. If an exception is thrown, the modify is not committed.
    *
    * @param attributeValues Map of IkfSchemaKey objects and their corresponding attribute values
    *
    * @exception DKIKFNoSuchKeyException if one or more schemakey in the map is invalid
    * @exception DKIKFInvalidTypeException if invalid schemakey type is used
    * @exception DKIKFSizeOutOfBoundsException if the input value size exceeds the defined schemakey size
    *
    * @ibm-api
    */
    public void update(Map attributeValues)
    throws
        DKIKFNoSuchKeyException,
        DKIKFSizeOutOfBoundsException,
        DKIKFInvalidTypeException {
        final String METHOD = "update(java.util.Map)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD
        );

        // This copy must be taken before setAttributeValues runs, because that call grows
        // schemaKeys.
        Vector originalKeys = new Vector(schemaKeys);

        session.startTransaction();
        boolean rollbackNeeded = true;

        try {
            setAttributeValues(attributeValues);
            update();
            session.commit();
            rollbackNeeded = false;
        } catch (DKIKFNoSuchKeyException e) {
            throw e;
        } catch (DKSizeOutOfBoundsException e) {
            throw new DKIKFSizeOutOfBoundsException(9114);
        } catch (DKDataTypeMismatchException e) {
            throw new DKIKFInvalidTypeException(9111);
        } catch (Exception e) {
            throw new DKIKFRuntimeException(e);
        } finally {
            if (rollbackNeeded) {
                // setAttributeValues adds keys to schemaKeys before the commit, so on failure the
                // list is put back to the copy taken before the transaction. Only the key list is
                // restored here; nothing in this method resets the attribute values set on the
                // item.
                schemaKeys = originalKeys;
                session.rollback();
            }
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);
    }


    private void setAttributeValues(Map attributeValues)
    throws DKUsageError, DKIKFNoSuchKeyException {
        final String METHOD = "setAttributeValues(java.util.Map)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD
        );

        // Entries are applied in the map's own iteration order. Every key must be an IkfSchemaKey
        // or the cast throws ClassCastException. An empty map changes nothing.
        Set keys = attributeValues.entrySet();
        Iterator i = keys.iterator();
        Map.Entry entry = null;
        IkfSchemaKey key = null;

        try {
            while (i.hasNext()) {
                entry = (Map.Entry)i.next();
                key = (IkfSchemaKey)entry.getKey();
                // Values set before a failing entry stay set on the item; the caller's rollback
                // handles the server side.
                setAttribute(key.getAttribute().getName(), entry.getValue());
                // The key is added only after its attribute is set, so a key whose attribute name
                // is rejected never enters schemaKeys.
                addSchemaKey(key);
            }
        } catch (IkfInvalidAttributeNameException e) {
            // key still holds the entry that failed, so the message names that key.
            Object[] subst = {key.getKeyName(), getIdString()};
            throw new DKIKFNoSuchKeyException(9007, subst);
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);
    }


    private void addSchemaKey(IkfSchemaKey key) {
        final String METHOD = "addSchemaKey(IkfSchemaKey)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD,
            key.toString()
        );

        // Vector.contains uses equals, so two equal keys are stored once.
        if (!schemaKeys.contains(key)) {
            schemaKeys.add(key);
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);
    }


    /**
    * Modify this IkfRecord using a given array of IkfCategorys. If an exception is thrown,
    * the modify is not committed.
    *
    * @param categories an array of IkfCategory objects to which this IkfRecord will be linked to
    *
    * @exception DKIKFNoSuchCategoryException if one or more of the input categories does not exist
    *
    * @ibm-api
    */
    public void update(IkfCategory[] categories)
    throws DKIKFNoSuchCategoryException {
        final String METHOD = "update(IkfCategory[])";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD
        );

        // Validated before the transaction, as in the constructor; a category of another item type
        // throws DKIKFNoSuchCategoryException without touching the server.
        for (int i = 0; i < categories.length; i++) {
            if (!(catalog.getCategoryItemTypeName()).equals(categories[i].getTypeName())) {
                throw new DKIKFNoSuchCategoryException(9103, categories[i].getOID().toString());
            }
        }

        session.startTransaction();
        boolean rollbackNeeded = true;

        try {
            // getCatLinks may load the links here, inside the try, so a load failure also triggers
            // the rollback. Every failure in this block is reported as DKIKFRuntimeException.
            getCatLinks().replace(categories);
            update();
            session.commit();
            rollbackNeeded = false;
        } catch (Exception e) {
            throw new DKIKFRuntimeException(e);
        } finally {
            if (rollbackNeeded) {
                session.rollback();
            }
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);
    }


    /**
    * Modify this IkfRecord using a given array of IkfOIDs of IkfCategorys.
    * If an exception is thrown, the modify is not committed.
    *
    * @param oids An array of IkfOIDs of IkfCategory objects to which this IkfRecord will be linked to
    *
    * @exception DKIKFNoSuchCategoryException if one or more of the input category OIDs does not exist
    *
    * @ibm-api
    */
    public void update(IkfOID[] oids)
    throws DKIKFNoSuchCategoryException {
        final String METHOD = "update(IkfOID[])";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD
        );

        IkfCategory[] categories = new IkfCategory[oids.length];
        // As in the OID constructor, all OIDs are checked and turned into categories before the
        // transaction is opened.
        for (int i = 0; i < categories.length; i++) {
            if (!(oids[i].getObjectType()).equals(catalog.getCategoryItemTypeName())) {
                throw new DKIKFNoSuchCategoryException(9103, oids[i].toString());
            }

            try {
                categories[i] = new IkfCategory(session, oids[i]);
            } catch (Exception e) {
                throw new DKIKFRuntimeException(e);
            }
        }

        session.startTransaction();
        boolean rollbackNeeded = true;

        try {
            getCatLinks().replace(categories);
            update();
            session.commit();
            rollbackNeeded = false;
        } catch (Exception e) {
            throw new DKIKFRuntimeException(e);
        } finally {
            if (rollbackNeeded) {
                session.rollback();
            }
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);
    }


    /**
    * Retrieve the IkfCategorys to which this IkfRecord is linked to.
    *
    * @return an array of IkfCategorys that this IkfRecord is linked to.
    *
    * @ibm-api
    */
    public IkfCategory[] getCategories() {
        // Uses the cached link collection, loading it once if it has not been loaded yet.
        Vector result = getCatLinks().getTargets();

        return (IkfCategory[])(result.toArray(new IkfCategory[result.size()]));
    }


    /**
    * Given an IkfRecord identified by a String identifier, this routine
    * will return a collection of IkfCategorys for you. If there exists no results, this
    * routine will return a collection that has no items in it.
    *
    * @param session A IkfSession to the DB2 Content Manager Server.
    *
    * @param catalog the IkfCatalog that this IkfRecord will reside in.
    *
    * @param id identifier string that is unique in this catalog
    *
    * @return an array of IkfCategorys that this IkfRecord is linked to.
    *
    * @ibm-api
    */
    public static IkfCategory[] getCategories(IkfSession session, IkfCatalog catalog, String id) {
        final String METHOD = "getCategories(IkfSession,IkfCatalog,String)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD,
            "id=" + id + ", catalog=" + catalog.getName()
        );

        // Selects category items whose ITEMID is the target of an outbound link of type
        // IkfRecordLink from the record whose IKFEXTPID equals id.
        String stmt = "/" +
                      catalog.getCategoryItemTypeName() +
                      "[/" +
                      catalog.getRecordItemTypeName() +
                      "[@" +
                      ATTR_EXTID +
                      "=\"" +
                      quoteLiteral(id) +
                      "\"]/OUTBOUNDLINK[@LINKTYPE =\"" +
                      "IkfRecordLink" +
                      "\"]/@TARGETITEMREF => " +
                      catalog.getCategoryItemTypeName() +
                      "/@ITEMID=@ITEMID]";

        IkfQueryExecutor query = new IkfQueryExecutor(stmt);
        IkfQueryResultIterator result = query.execute(session, IkfCategory.INTEGER_RETRIEVE_OPS);
        // result.size() is only the starting capacity; the array returned can be shorter when rows
        // are skipped below.
        Vector categories = new Vector(result.size());

        while (result.hasNext()) {
            try {
                categories.add(
                    new IkfCategory(session, catalog, result.nextDDO())
                );
            } catch (DKDataObjectNotFound e) {
            }
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);

        return (IkfCategory[])(categories.toArray(
            new IkfCategory[categories.size()]
        ));
    }


    /**
    * Retrieve the IkfOIDs which identify the IkfCategorys that this IkfRecord is linked to.
    *
    * @return an array of IkfOIDs which identify the IkfCategorys that this IkfRecord is linked to.
    *
    * @ibm-api
    */
    public IkfOID[] getCategoryOIDs() {
        final String METHOD = "getCategoryOIDs()";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(
            METHOD,
            toString()
        );

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(METHOD);
        return getCatLinks().getTargetOIDs();
    }


//----------------------------------------------------------------------------
//  IkfRecord private methods
//----------------------------------------------------------------------------


    private IkfRecordLinkCollection getCatLinks() {
        // Loaded on first use only. If loading fails catLinks stays null, so the next call tries
        // again.
        if (catLinks == null) {
            try {
                // The DDO is retrieved again with this option before the link collection is built
                // from it.
                ddo.retrieve(2050);
                catLinks = IkfRecordLinkCollection.retrieve(session, catalog, this);
            } catch (Exception e) {
                throw new DKIKFRuntimeException(e);
            }
        }

        return catLinks;
    }


    /**
    * Doubles embedded double quotes so the value stays inside the query's string literal.
    */
    private static String quoteLiteral(String value) {
        // String.valueOf turns a null id into the text "null", so a null id searches for that
        // literal instead of throwing. Each double quote is doubled so the value cannot end the
        // literal early: ab"c becomes ab""c.
        return String.valueOf(value).replace("\"", "\"\"");
    }


    public String toString() {
        final String BASIC = super.toString();
        // Appends the key list, so the text shows which attributes this instance can return.
        return BASIC +
               ", " +
               schemaKeys.toString();
    }


    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfRecord.java, ikf_base, ikf3, IkfR3Fp1-7 1.29 02/08/13 15:51:06 @(#)";
    private static final String copyright =
        "Licensed Materials - Property of IBM\n" +
        "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with IBM Corporation\n";
}

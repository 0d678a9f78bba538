package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDB2;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.io.Serializable;

/**
 * Provides the definition for the DB2 Information Integrator for Content datastore.
 * The DB2 Information Integrator for Content datastore definition contains the definition for the
 * schema and a collection of tables.
 * 
 * <p>
 * The following shows an example of how to get meta information of the DB2 Information
 * Integrator for Content library server:
 * <blockquote> <code>
 * <pre>
 * DKDatastoreDefDB2 dataStoreDefDB2 = new DKDatastoreDefDB2(connect);
 * DKTableDefDB2 tableDefDB2 = (DKTableDefDB2) dataStoreDefDB2.getEntity(tableName);
 * 
 *  </pre>
 * </code> </blockquote>
 * </p>
 * 
 * @see DKDatastoreDef
 * @see DKTableDefDB2
 */

 
public class DKDatastoreDefDB2 extends dkAbstractDatastoreDef implements DKConstantDB2,
        DKMessageIdDB2, Serializable {
            
    public DKDatastoreDefDB2(dkDatastore ds) {
        super(ds);
    }

    public String getSchemaName() throws Exception {
        // The schema name is read from the "PDatastoreDefImpDB2" extension rather than stored in
        // this object. setSchemaName() passes the value to that extension.
        PDatastoreDefExtDB2 timpl = (PDatastoreDefExtDB2) _ds.getExtension("PDatastoreDefImpDB2");
        return timpl.getSchemaName();
    }

    public void setSchemaName(String schemaName) throws Exception {
        PDatastoreDefExtDB2 timpl = (PDatastoreDefExtDB2) _ds.getExtension("PDatastoreDefImpDB2");
        timpl.setSchemaName(schemaName);
    }

    /**
     * Creates an empty datastore entity definition.
     * 
     * @return DKTableDefDB2 for an empty table of type <tt>dkEntityDef</tt>.
     * 
     * @exception com.ibm.mm.sdk.common.DKException
     * 
     * @see dkDatastoreDef#createEntity
     * @see dkCollection
     * @see DKDatastore
     * @see DKDatastoreDefDB2#getEntity
     * @see DKDatastoreDefDB2#listEntities
     */
    @Override
    public dkEntityDef createEntity() throws DKException, Exception {
        // The new definition is only built here. add() always throws, so it cannot be registered
        // through this class.
        return new DKTableDefDB2(_ds);
    }

    /**
     * Gets a specified datastore entity definition. The search for the entity is on the name of
     * the entity, ignoring case. A name of the form <tt>schema.table</tt> selects the schema
     * to search; otherwise the current schema name is used.
     * <p>
     * <hr>
     * <p>
     * <u>Example</u>
     * <p>
     * Get a table of the datastore:
     * <pre>
     *     DKDatastoreDefDB2 dsDef  = (DKDatastoreDefDB2) ds.datastoreDef();
     *     DKTableDefDB2 tblEmp  = (DKTableDefDB2) dsDef.getEntity("EMP");
     * </pre>
     * 
     * @param entityName is the name of the specified entity.
     * 
     * @return DKTableDefDB2 of the entity of <tt>dkEntityDef</tt> type.
     * 
     * @exception com.ibm.mm.sdk.common.DKException if no entity with that name is found.
     * 
     * @see dkDatastoreDef#getEntity
     * @see dkCollection
     * @see DKDatastore
     * @see DKDatastoreDefDB2#createEntity
     * @see DKDatastoreDefDB2#listEntities
     */
    @Override
    public dkEntityDef getEntity(String entityName) throws DKException, Exception {
        String tableSchema = "";

        dkEntityDef ent = null;
        Object obj = null;

        dkCollection entityList = null;
        dkEntityDef entityDef = null;
        dkIterator iterator = null;

        boolean searchIndex = false;
        int numberOfStrings = 0;
        int numberOfEntityNames = 0;
        String entitySchema = "";
        String entityName1 = "";
        String entityName2 = entityName;
        String entityName3 = "";

        entitySchema = getSchemaName();
        entityName1 = entityName;
        // A dotted name is split on '.', and its last two parts give the schema and the table.
        // "S.EMP" searches schema S for EMP, and in "A.S.EMP" the leading part is not used. A name
        // with no dot searches the schema returned by getSchemaName().
        PParseSeparatedString parser = new PParseSeparatedString(entityName, '.');
        numberOfStrings = parser.numberOfStrings();
        if (numberOfStrings > 1) {
        	entitySchema = parser.string(numberOfStrings - 1);
        	entityName1 = parser.string(numberOfStrings);
        }

        // Only entities of the chosen schema are candidates, so a table in another schema is found
        // only when its schema is named in entityName.
        entityList = this.listEntities(entitySchema);
        entityDef = null;
        searchIndex = false;
        iterator = entityList.createIterator();
        // The search stops at the first match, so when several entities compare equal the earliest
        // one in the list is returned.
        while (iterator.more() && !searchIndex) {
            entityDef = (dkEntityDef) iterator.next();
            // compare unqualified names when only one side carries a schema
            entityName3 = entityDef.getName();
            entityName2 = entityName;
            PParseSeparatedString parser2 = new PParseSeparatedString(entityName3, '.');
            numberOfEntityNames = parser2.numberOfStrings();
            // An unqualified request is compared with the last part of a qualified entity name, so
            // "EMP" matches an entry named "S.EMP".
            if ((numberOfStrings <= 1) && (numberOfEntityNames > 1)) {
                entityName2 = entityName1;
                entityName3 = parser2.string(numberOfEntityNames);
            }
            else if ((numberOfStrings == 1) && (numberOfEntityNames > 1)) {
                entityName3 = parser2.string(numberOfEntityNames);
            }
            else if ((numberOfStrings > 1) && (numberOfEntityNames == 1)) {
                // A qualified request is compared by its table part when the entity name has no
                // dot, so "S.EMP" matches an entry named "EMP".
                entityName2 = entityName1;
            }
            // Both sides are upper-cased before equals, which makes the match case-insensitive:
            // "emp" finds "EMP". When both names carry a schema, the whole dotted strings are
            // compared.
            entityName3 = entityName3.toUpperCase();
            entityName2 = entityName2.toUpperCase();
            if (entityName3.equals(entityName2)) {
                ent = entityDef;
                searchIndex = true;
            }
        }

        // No match, including an empty entity list, raises usage error 303. Its text ends with the
        // name as the caller gave it, e.g. "... [s.emp]".
        if (ent == null) {
            String errMsg = DKMessage.getMessage(303);
            String sText = errMsg + " [" + entityName + "]";
            throw new DKUsageError(sText, 303);
        }

        return ent;
    }

    /**
     * Lists all datastore entities found in the datastore definition.
     * 
     * @return A dkCollection of dkEntityDef objects.
     * 
     * @exception com.ibm.mm.sdk.common.DKException
     * 
     * @see dkDatastoreDef#listEntities
     * @see dkCollection
     * @see DKDatastore
     * @see DKDatastoreDefDB2#createEntity
     * @see DKDatastoreDefDB2#getEntity
     */
    @Override
    public dkCollection listEntities() throws DKException, Exception {
        dkCollection dkCollection = null;
        PDatastoreDefExtDB2 timpl = (PDatastoreDefExtDB2) _ds.getExtension("PDatastoreDefImpDB2");
        dkCollection = timpl.listEntities();
        return dkCollection;

    }

    /**
     * Lists the entities of the given schema only. getEntity() relies on this to narrow its
     * search.
     */
    public dkCollection listEntities(String schema) throws DKException, Exception {
        dkCollection dkCollection = null;
        PDatastoreDefExtDB2 timpl = (PDatastoreDefExtDB2) _ds.getExtension("PDatastoreDefImpDB2");
        dkCollection = timpl.listEntities(schema);
        return dkCollection;

    }

    /**
     * Lists the names of all entities.
     * 
     * @return An array of <tt>String</tt> type containing the names of all of the entity
     *         definitions.
     * @exception DKException.
     * @see dkDatastoreDef#listEntityNames
     * @see dkCollection
     * @see DKDatastore
     */
    @Override
    public String[] listEntityNames() throws DKException, Exception {
        String[] names = null;
        PDatastoreDefExtDB2 timpl = (PDatastoreDefExtDB2) _ds.getExtension("PDatastoreDefImpDB2");
        names = timpl.listEntityNames();
        return names;
    }

    /**
     * Lists all attributes in a given DB2 Information Integrator for Content datastore
     * entity definition.
     * 
     * @param entityName is the name of the entity.
     * 
     * @return A dkCollection of dkAttrDef objects.
     * 
     * @exception com.ibm.mm.sdk.common.DKException
     * 
     * @see dkDatastoreDef#listEntityAttrs
     * @see dkCollection
     * @see DKDatastore
     * @see DKDatastoreDefDB2#getEntity
     * @see DKDatastoreDefDB2#listEntities
     */
    @Override
    public dkCollection listEntityAttrs(String entityName) throws DKException, Exception {
        dkCollection dkCollection = null;
        PDatastoreDefExtDB2 timpl = (PDatastoreDefExtDB2) _ds.getExtension("PDatastoreDefImpDB2");
        dkCollection = timpl.listEntityAttrs(entityName);
        return dkCollection;
    }

    /**
     * Lists all search attribute names for the specified entity
     * 
     * @param entityName is the name of the entity.
     * @return An array list containing the names of the attributes in the entity.
     * @exception DKException
     */
    public String[] listEntityAttrNames(String entityName) throws DKException, Exception {
        String[] names = null;
        PDatastoreDefExtDB2 timpl = (PDatastoreDefExtDB2) _ds.getExtension("PDatastoreDefImpDB2");
        names = timpl.listEntityAttrNames(entityName);
        return names;
    }

    /**
     * Adding an entity definition is not supported; always throws a usage error.
     * 
     * @param entityDef the datastore entity definition of <tt>dkEntityDef</tt> type.
     * 
     * @exception com.ibm.mm.sdk.common.DKException always.
     * 
     * @see dkDatastoreDef#add
     */
    @Override
    public void add(dkEntityDef entityDef) throws DKException, Exception {
        // Message 341 is followed by the runtime class name and the method, so a subclass reports
        // its own name, e.g. "...DKDatastoreDefDB2.add ".
        String sText = DKMessage.getMessage(341) + this.getClass().getName() + ".add ";
        DKUsageError usageError = new DKUsageError(sText, 341);
        throw usageError;
    }

    /**
     * Deleting an entity definition is not supported; always throws a usage error.
     * 
     * @param entityDef the datastore entity definition of <tt>dkEntityDef</tt> type.
     * 
     * @exception com.ibm.mm.sdk.common.DKException always.
     * 
     * @see dkDatastoreDef#del
     */
    @Override
    public void del(dkEntityDef entityDef) throws DKException, Exception {
        // Raises the same error as add(), tagged with ".del ".
        String sText = DKMessage.getMessage(341) + this.getClass().getName() + ".del ";
        DKUsageError usageError = new DKUsageError(sText, 341);
        throw usageError;
    }

    /**
     * Gets the interface to the DB2 Information Integrator for Content datastore
     * admin, creating it on first use.
     * 
     * @return A unique interface to the DB2 Information Integrator for Content
     *         datastore admin.
     * 
     * @exception com.ibm.mm.sdk.common.DKException
     * @see dkDatastoreAdmin
     * @see dkDatastoreDef
     * @see DKDatastore
     */
    @Override
    public dkDatastoreAdmin datastoreAdmin() throws DKException, Exception {
        // The admin is built on the first call and cached in _dsAdmin, so later calls return the
        // same instance.
        if (_dsAdmin == null) {
            _dsAdmin = new DKDatastoreAdminDB2(_ds);
        }
        return _dsAdmin;
    }

    /**
     * Lists all primary keys for a given DB2 Information Integrator for Content
     * datastore entity definition.
     * 
     * @param entityName is the name of the DB2 Information Integrator for Content entity name.
     * 
     * @return A String array type containing the names of the primary keys in the entity for the
     *         given entity name.
     * 
     * @exception com.ibm.mm.sdk.common.DKException
     * 
     * @see dkDatastoreDef
     */
    public String[] listPrimaryKeyNames(String entityName) throws DKException, Exception {
        String[] names = null;
        PDatastoreDefExtDB2 timpl = (PDatastoreDefExtDB2) _ds.getExtension("PDatastoreDefImpDB2");
        names = timpl.listPrimaryKeyNames(entityName);
        return names;
    }

    /**
     * Lists all foreign keys for a given DB2 Information Integrator for Content
     * datastore entity definition.
     * 
     * @param entityName is the name of the DB2 Information Integrator for Content entity name.
     * 
     * @return A String array type containing the names of the foreign keys in the entity for the
     *         given entity name.
     * 
     * @exception com.ibm.mm.sdk.common.DKException
     * 
     * @see dkDatastoreDef
     */
    public String[] listForeignKeyNames(String entityName) throws DKException, Exception {
        String[] names = null;
        PDatastoreDefExtDB2 timpl = (PDatastoreDefExtDB2) _ds.getExtension("PDatastoreDefImpDB2");
        names = timpl.listForeignKeyNames(entityName);
        return names;
    }

    private static final String copyright =
            "\n\nLicensed Materials - Property of Acme\n"
                    +
                    "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
                    +
                    "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n"
                    +
                    "US Government Users Restricted Rights - Use, duplication or\n"
                    +
                    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}

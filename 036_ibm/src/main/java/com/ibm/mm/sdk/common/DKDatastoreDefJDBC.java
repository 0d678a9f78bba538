package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtJDBC;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.io.Serializable;

/**
 ** Encapsulates information in datastore definitions related to JDBC datastores.
 **
 **/


public class DKDatastoreDefJDBC extends dkAbstractDatastoreDef implements DKConstantJDBC, DKMessageIdJDBC, Serializable
{
    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    public DKDatastoreDefJDBC(dkDatastore ds)
    {
        super(ds);
    }

    /**
     ** Get the current schema name (applicable for JDBC only).
     ** 
     ** @return  the current schema name.
     ** @exception DKException error condition.
     **/

    public String getSchemaName()
        throws Exception {
        // Every call looks up the extension registered as PDatastoreDefImpJDBC again; nothing is
        // cached in this class.
        return ((PDatastoreDefExtJDBC) _ds.getExtension("PDatastoreDefImpJDBC")).getSchemaName();
    }

    /**
     ** Sets the current schema  name (applicable for JDBC only).
     ** 
     ** @param  name  the schemaname.
     ** @exception DKException
     **                this usage error indicates that the api is not supported
     **                by the datastore, or a parameter is not valid.
     */

    public void setSchemaName(String name)
        throws Exception {
        ((PDatastoreDefExtJDBC) _ds.getExtension("PDatastoreDefImpJDBC")).setSchemaName(name);
    }

    /**
     ** Create a DKTableDef object.
     ** 
     ** @return DKTableDefJDBC
     **/
    public dkEntityDef createEntity()
        throws DKException, Exception {
        return (new DKTableDefJDBC(_ds));
    }

    /**
     ** Get specified table definition. Matching of table name is case insensitive.
     ** In addition, the input name may consist of a pure table name, or may 
     ** consist of the schemaname qualified table name. Examples follow:<br>
     ** <br>
     **  'mytable' or 'ICMADMIN.mytable'
     ** 
     ** @param name      entity name
     ** @return dkEntityDef
     **/
    public dkEntityDef getEntity(String name)
        throws DKException, Exception {
        dkEntityDef table = null;
        String sMethod = null;
        dkCollection tables = null;
        int supResults = 0;
        int procResults = 0;
        String entityName = name;
        // An unqualified name is looked up only in the current schema. A qualified name replaces
        // this schema below.
        String schema = getSchemaName();
        String compTableName = entityName;

        // get all non-empty strings seperated by '.'
        PParseSeparatedString ps1 = new PParseSeparatedString(name, '.');
        procResults = ps1.numberOfStrings();

        if (procResults > 1) { // qualified with schema name?
            // set schema name and schema qualified table
            schema = ps1.string(procResults - 1);
            // Parts are numbered from 1 to numberOfStrings(), so the last part is the table and
            // the one before it is the schema. For example, 'ICMADMIN.mytable' gives schema
            // 'ICMADMIN' and table 'mytable'. For 'a.b.c' the leading 'a' is ignored.
            compTableName = ps1.string(procResults);
        }

        // Only tables of the chosen schema are listed, so a table in another schema is found only
        // when the name carries that schema.
        tables = this.listEntities(schema);

        // walk thru table name list
        dkIterator it = null;
        boolean fExists = false;
        it = tables.createIterator();
        while (it.more() && fExists == false) {
            dkEntityDef current = (dkEntityDef) it.next();
            String tableName = current.getName();
            // get all non-empty strings seperated by '.'
            ps1 = new PParseSeparatedString(tableName, '.');
            supResults = ps1.numberOfStrings();

            // Listed names may be qualified too. If only the listed name is qualified, its last
            // part is compared with the bare input. If only the input is qualified, its table part
            // is compared with the listed name. If both are qualified, the full strings are
            // compared.
            if (procResults <= 1 && supResults > 1) {
                tableName = ps1.string(supResults);
                entityName = compTableName;
            } else if (procResults == 1 && supResults > 1) {
                tableName = ps1.string(supResults);
            } else if (procResults > 1 && supResults == 1) {
                entityName = compTableName;
            }

            // finally compare table names
            if ((tableName.toUpperCase()).equals(entityName.toUpperCase())) {
                // matching names, set found flag
                table = current;
                // The first case-insensitive match ends the loop, so of several names differing
                // only in case the earliest listed one is returned.
                fExists = true;
            }
        }

        if (fExists == false) {      // table not in tablelist ==> throw exception
            sMethod = DKMessage.getMessage(303);
            sMethod += " [";
            sMethod += name;
            sMethod += "]";
            // A missing table raises DKUsageError 303 with the requested name appended in
            // brackets, as in '... [ICMADMIN.mytable]'.
            throw new DKUsageError(sMethod, 303);
        }
        return table;
    }

    /**
     ** List all tables in datastore.
     ** 
     ** @return <code>dkCollection</code> containing JDBC DKTableDefJDBC objects.
     **/
    public dkCollection listEntities()
        throws DKException, Exception {
        return ((PDatastoreDefExtJDBC) _ds.getExtension("PDatastoreDefImpJDBC")).listEntities();

    }

    /**
     ** List all tables in datastore, filtered by schemaname.
     ** 
     ** @param schema      (filter) schemaname
     ** @return <code>dkCollection</code> containing JDBC DKTableDefJDBC objects.
     **/
    public dkCollection listEntities(String schema)
        throws DKException, Exception {

        return ((PDatastoreDefExtJDBC) _ds.getExtension("PDatastoreDefImpJDBC")).listEntities(schema);

    }

    /**
     ** List names of all tables in datastore.
     ** 
     ** @return String[] containing names of JDBC tables.     
     **/
    public String[] listEntityNames()
        throws DKException, Exception {
        String[] eNames = null;

        return (((PDatastoreDefExtJDBC) _ds.getExtension("PDatastoreDefImpJDBC")).listEntityNames());
    }

    /**
     ** List all columns in the specified table.
     ** 
     ** @param tableName  input entityname (tablename).
     ** 
     ** @return <code>dkCollection</code> containing the fields (columns) 
     **         of the specified table.
     **/
    public dkCollection listEntityAttrs(String tableName)
        throws DKException, Exception {
        dkCollection tabAttrs = null;

        return (((PDatastoreDefExtJDBC) _ds.getExtension("PDatastoreDefImpJDBC")).listEntityAttrs(tableName));
    }

    /**
     ** List names of all columns in the specified table.<br>
     ** 
     ** @param tableName  input entityname (tablename).
     ** 
     ** @return String[] containing the names of the fields (columns) 
     **         of the specified table.
     **/
    public String[] listEntityAttrNames(String tableName)
        throws DKException, Exception {
        String[] tabAttrs = null;

        return (((PDatastoreDefExtJDBC) _ds.getExtension("PDatastoreDefImpJDBC")).listEntityAttrNames(tableName));
    }

    /**
     ** Adding new table creation to existing datastore
     ** is not supported.
     ** 
     ** @param ent      table definition to add
     ** 
     ** @exception DKException
     **/
    public void add(dkEntityDef ent)
        throws DKException, Exception {

        // Always throws DKUsageError 341, naming this class and '.add' in the message; no table is
        // created.
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add ", 341);
    }

    /**
     ** Deleting existing table is not supported.
     ** 
     ** @param ent      table definition to be deleted
     ** 
     ** @exception DKException throws DKUsageError ( not supported )
     **/
    public void del(dkEntityDef ent)
        throws DKException, Exception {
        // Always throws DKUsageError 341, naming this class and '.del' in the message; no table is
        // dropped.
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".del ", 341);
    }

    /**
     ** Retrieves datastore administration object for JDBC.
     ** 
     ** @return <code>dkDatastoreAdmin</code>
     **/
    public dkDatastoreAdmin datastoreAdmin()
        throws DKException, Exception {

        // The admin object is created on the first call and the same instance is returned
        // afterwards.
        if (_dsAdmin == null) {
            _dsAdmin = new DKDatastoreAdminJDBC(_ds);
        }
        return _dsAdmin;
    }

    /**
     ** Lists NAME(s) of primary key column (s) in specified table.
     ** 
     ** @param is_pk_tab     input entityname (tablename).
     ** 
     ** @return String[] containing the names of the primary key columns.
     **/
    public String[] listPrimaryKeyNames(String is_pk_tab)
        throws DKException, Exception {
        String[] pkeys = null;

        return (((PDatastoreDefExtJDBC) _ds.getExtension("PDatastoreDefImpJDBC")).listPrimaryKeyNames(is_pk_tab));
    }

    /**
     ** Lists NAME(s) of foreign key column (s) in specified table.
     ** 
     ** @param is_fktab     input entityname (tablename).
     ** 
     ** @return String[] containing the names of the foreign key columns.
     **/
    public String[] listForeignKeyNames(String is_fktab)
        throws DKException, Exception {
        String[] fkeys = null;

        return (((PDatastoreDefExtJDBC) _ds.getExtension("PDatastoreDefImpJDBC")).listForeignKeyNames(is_fktab));
    }
}

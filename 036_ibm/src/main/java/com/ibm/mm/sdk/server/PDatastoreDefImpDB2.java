/*
 * Lists DB2 catalog information for a connected DB2 datastore: the tables of a schema, the columns
 * of a table, and primary and foreign key column names. Each list method checks the connection and
 * wraps a fresh DKSequentialCollection in a PDefListDB2 bound to the datastore and schema. It
 * hands that wrapper, with the datastore's connect record, to a native method that fills the list
 * and records a return code. A nonzero code becomes a DKDatastoreAccessError carrying the failing
 * function name and the SQL code, state and buffer; no connection gives a DKDatastoreError. The
 * name-array methods flatten those collections, and the stored schema name fills in when a table
 * name has no schema.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectRecordDB2;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDB2;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

/*
 * Class used to represent structural information of a native
 * DB2 datastore.  It implements the PDatastoreDefExtDB2 interface
 * as well as the DKConstantDB2 and DKMessageIdDB2 constants.
 */

public class PDatastoreDefImpDB2
  implements PDatastoreDefExtDB2, DKConstantDB2, DKMessageIdDB2
{
    /**
     * The datastore must be a DKDatastoreDB2 by the time any list method runs, since each casts it
     * to get the connect record.
     */
    public PDatastoreDefImpDB2(dkDatastore ds)
    {
        _ds = ds;
        _extName = "PDatastoreDefImpDB2";
    }

    public String getName() throws Exception
    {
        return _extName;
    }

    public void setName(String name) throws Exception
    {
        _extName = name;
    }

    public dkEntityDef getEntity(String qualifiedName)
        throws DKException, Exception
    {
        dkEntityDef entityDef = null;

        return entityDef;
    }


    public dkCollection listEntities()
        throws DKException, Exception
    {
        // Uses the stored schema name, which is empty until setSchemaName is called.
        return listEntities(getSchemaName());
    }

    public dkCollection listEntities(String qualifiedName)
        throws DKException, Exception
    {
        String schemaName = qualifiedName;
        PConnectRecordDB2 connRec = null;
        DKSequentialCollection defList = null;
        PDefListDB2 pDefList = null;
        int sqlrc = 0;
        if (true == _ds.isConnected() )
        {
           defList = new DKSequentialCollection();
           pDefList = new PDefListDB2(defList, schemaName);
           pDefList.setDatastore(_ds);
           connRec = (PConnectRecordDB2) ((DKDatastoreDB2) _ds).getConnRec();
           // The native call fills pDefList, and through it defList, and leaves its status in
           // pDefList instead of throwing, so the return code must be checked right after.
           listTablesNativeDB2(schemaName, pDefList ,connRec);
           sqlrc = pDefList.getRC();
           if (sqlrc != 0)
           {
              // The message is built as message 394, then the failing native function name, then
              // "[SQLRC=..,SQLCODE=..,SQLSTATE=..,SQLBUFFER=..]"; the SQL code also goes into the
              // exception as a string.
              String s = DKMessage.getMessage(394);
              s += pDefList.getCFunc();
              s += " [SQLRC=";
              s += sqlrc;
              s += ",SQLCODE=";
              s += new Integer(pDefList.getCode()).toString();
              s += ",SQLSTATE=";
              s += pDefList.getState();
              s += ",SQLBUFFER=";
              s += pDefList.getBuffer();
              s += "]";

              throw new DKDatastoreAccessError(
                                 s,
                                 394,
                                 new Integer(pDefList.getCode()).toString(),
                                 sqlrc);
           }
        }
        else
        {
            throw new DKDatastoreError(
                              DKMessage.getMessage(310),
                              310);
        }

        return defList;
    }

    /**
     * Relies on listEntities returning dkEntityDef elements; the array is sized by cardinality and
     * filled in iteration order, with i advanced by the loop header.
     */
    public String[] listEntityNames()
        throws DKException, Exception
    {
        dkCollection collection = null;
        String[] names = null;
        int i = 0;

        collection = listEntities();
        names = new String[collection.cardinality()];

        for (dkIterator iterator = collection.createIterator();
                        iterator.more();i++)
        {
            names[i] = ((dkEntityDef)iterator.next()).getName();
        }

        return names;
    }

    /**
     * Accepts "table" or "schema.table". For "ADMIN.EMP" the parser reports 2 parts, so part 1
     * "ADMIN" is the schema and part 2 "EMP" is the table; with more parts only the last two are
     * used.
     */
    public dkCollection listEntityAttrs(String qualifiedName)
        throws DKException, Exception
    {
        String entName = "";
        String schemaName = "";
        PConnectRecordDB2 connRec = null;
        PDefListDB2 pDefList = null;
        DKSequentialCollection defList = null;
        int sqlrc = 0;

        if (true == _ds.isConnected() )
        {
           getSchemaName();
           defList = new DKSequentialCollection();

           PParseSeparatedString stringParser =
              new PParseSeparatedString(qualifiedName, '.');

           int stringCount = stringParser.numberOfStrings();

           // support both schema.table and table entity names
           if (stringCount <= 1)
           {
             entName = qualifiedName;
           }
           else
           {
             schemaName = stringParser.string(stringCount-1);
             entName = stringParser.string(stringCount);
           }
           // An empty schema part, as with a bare table name, falls back to the stored schema,
           // which itself defaults to "".
           if (schemaName.equals("") == true)
           {
             schemaName = _schemaName;
           }

           pDefList = new PDefListDB2(defList, schemaName);
           pDefList.setDatastore(_ds);
           connRec = (PConnectRecordDB2) ((DKDatastoreDB2) _ds).getConnRec();
            // returns the attributes in the catalog table
           listColumnsNativeDB2(entName, schemaName, pDefList, connRec);
           sqlrc = pDefList.getRC();
           if (sqlrc != 0)
           {
              String s = DKMessage.getMessage(394);
              s += pDefList.getCFunc();
              s += " [SQLRC=";
              s += sqlrc;
              s += ",SQLCODE=";
              s += new Integer(pDefList.getCode()).toString();
              s += ",SQLSTATE=";
              s += pDefList.getState();
              s += ",SQLBUFFER=";
              s += pDefList.getBuffer();
              s += "]";

              throw new DKDatastoreAccessError(
                                 s,
                                 394,
                                 new Integer(pDefList.getCode()).toString(),
                                 sqlrc);
           }
        }
        else
        {
            throw new DKDatastoreError(
                              DKMessage.getMessage(310),
                              310);
        }

        return defList;
    }

    /**
     * Flattens the same way as listEntityNames, but casts each element to dkAttrDef.
     */
    public String[] listEntityAttrNames(String qualifiedName)
        throws DKException, Exception
    {
        dkCollection collection = null;
        String[] names = null;
        int i = 0;

        collection = listEntityAttrs(qualifiedName);
        names = new String[collection.cardinality()];

        for (dkIterator iterator = collection.createIterator();
                        iterator.more();i++)
        {
            names[i] = ((dkAttrDef)iterator.next()).getName();
        }

        return names;
    }

    public void add(dkEntityDef entityDef)
        throws DKException, Exception
    {
        // no service
    }

    public void del(dkEntityDef entityDef)
        throws DKException, Exception
    {
        // no service
    }

   /**
    * This schema is used by listEntities() and serves as the fallback for unqualified table names.
    */
   public String getSchemaName() throws Exception
   {
      return _schemaName;
   }

   public void setSchemaName(String schemaName) throws Exception
   {
      _schemaName = schemaName;
   }
    /*
     * Returns an array of Strings representing each of the primary key
     * attribute names in the datastore referenced by this object.
     * An empty array is returned if no primary key attributes
     * were found.  If an error occurs accessing the datastore an exception
     * is thrown.
     */
    public String[] listPrimaryKeyNames(String qualifiedName)
        throws DKException, Exception
    {
        String schemaName = "";
        String entName = "";
        String[] names = null;
        PConnectRecordDB2 connRec = null;
        DKSequentialCollection defList = null;
        PDefListDB2 pDefList = null;
        int i = 0;
        int sqlrc = 0;

        // Parses the name and reports errors exactly as listEntityAttrs does; only the native call
        // and the result flattening differ.
        if (true == _ds.isConnected() )
        {
           getSchemaName();
           defList = new DKSequentialCollection();

           PParseSeparatedString stringParser =
              new PParseSeparatedString(qualifiedName, '.');

           int stringCount = stringParser.numberOfStrings();

           // support both schema.table and table entity names
           if (stringCount <= 1)
           {
             entName = qualifiedName;
           }
           else
           {
             schemaName = stringParser.string(stringCount-1);
             entName = stringParser.string(stringCount);
           }
           if (schemaName.equals("") == true)
           {
             schemaName = _schemaName;
           }

           pDefList = new PDefListDB2(defList, schemaName);
           pDefList.setDatastore(_ds);

           connRec = (PConnectRecordDB2) ((DKDatastoreDB2) _ds).getConnRec();
              // returns the primary key information
           listPrimaryKeyColumnsNativeDB2(entName, schemaName, pDefList, connRec);
           sqlrc = pDefList.getRC();
           if (sqlrc != 0)
           {
              String s = DKMessage.getMessage(394);
              s += pDefList.getCFunc();
              s += " [SQLRC=";
              s += sqlrc;
              s += ",SQLCODE=";
              s += new Integer(pDefList.getCode()).toString();
              s += ",SQLSTATE=";
              s += pDefList.getState();
              s += ",SQLBUFFER=";
              s += pDefList.getBuffer();
              s += "]";

              throw new DKDatastoreAccessError(
                                 s,
                                 394,
                                 new Integer(pDefList.getCode()).toString(),
                                 sqlrc);
           }

           // The native method adds plain String column names to defList, so elements are cast to
           // String and not to definition objects.
           names = new String[defList.cardinality()];

           for (dkIterator iterator = defList.createIterator();
                        iterator.more();i++)
           {
                names[i] = (String)iterator.next();
           }
        }
        else
        {
            throw new DKDatastoreError(
                              DKMessage.getMessage(310),
                              310);
        }

        return names;
    }

        /*
     * Returns an array of Strings representing each of the foreign key
     * attribute names in the datastore referenced by this object.
     * An empty array is returned if no foreign key attributes
     * were found.  If an error occurs accessing the datastore an exception
     * is thrown.
     */
    public String[] listForeignKeyNames(String qualifiedName)
        throws DKException, Exception
    {
        String schemaName = "";
        String entName = "";
        String[] names = null;
        PConnectRecordDB2 connRec = null;
        DKSequentialCollection defList = null;
        PDefListDB2 pDefList = null;
        int i = 0;
        int sqlrc = 0;

        // Follows listPrimaryKeyNames step for step, calling the foreign key native method
        // instead.
        if (true == _ds.isConnected() )
        {
           getSchemaName();
           defList = new DKSequentialCollection();

           PParseSeparatedString stringParser =
              new PParseSeparatedString(qualifiedName, '.');

           int stringCount = stringParser.numberOfStrings();

           // support both schema.table and table entity names
           if (stringCount <= 1)
           {
             entName = qualifiedName;
           }
           else
           {
             schemaName = stringParser.string(stringCount-1);
             entName = stringParser.string(stringCount);
           }
           if (schemaName.equals("") == true)
           {
             schemaName = _schemaName;
           }

           pDefList = new PDefListDB2(defList, schemaName);
           pDefList.setDatastore(_ds);

           connRec = (PConnectRecordDB2) ((DKDatastoreDB2) _ds).getConnRec();
              // returns the foreign key information
           listForeignKeyColumnsNativeDB2(entName, schemaName, pDefList, connRec);

           sqlrc = pDefList.getRC();
           if (sqlrc != 0)
           {
              String s = DKMessage.getMessage(394);
              s += pDefList.getCFunc();
              s += " [SQLRC=";
              s += sqlrc;
              s += ",SQLCODE=";
              s += new Integer(pDefList.getCode()).toString();
              s += ",SQLSTATE=";
              s += pDefList.getState();
              s += ",SQLBUFFER=";
              s += pDefList.getBuffer();
              s += "]";

              throw new DKDatastoreAccessError(
                                 s,
                                 394,
                                 new Integer(pDefList.getCode()).toString(),
                                 sqlrc);
           }

           // As with primary keys, the list holds String column names, copied in iteration order.
           names = new String[defList.cardinality()];

           for (dkIterator iterator = defList.createIterator();
                        iterator.more();i++)
           {
                names[i] = (String)iterator.next();
           }
        }
        else
        {
            throw new DKDatastoreError(
                              DKMessage.getMessage(310),
                              310);
        }

        return names;
    }

    /** The following are the native method definitions for
     *  support of native DB2 operations used to retrieve
     *  database definitions.
     */
    private native void listColumnsNativeDB2(String entName,
                     String schemaName,
                     PDefListDB2 names,
                     PConnectRecordDB2 conn);

    /**
     * Fills entityNames with the schema's tables; results and any error status come back through
     * the PDefListDB2, not through a return value.
     */
    private native void listTablesNativeDB2(String schemaName,
                        PDefListDB2 entityNames,
                        PConnectRecordDB2 conn);

    private native void listPrimaryKeyColumnsNativeDB2(String entName,
                           String schemaName,
                           PDefListDB2 names,
                           PConnectRecordDB2 conn);

    private native void listForeignKeyColumnsNativeDB2(String entName,
                           String schemaName,
                           PDefListDB2 names,
                           PConnectRecordDB2 conn);

    /**
     * Clears the datastore reference before the superclass finalizer runs.
     */
    protected void finalize() throws Throwable
    {
        _ds = null;
        super.finalize();
    }

    /**
     * The datastore given to the constructor; it is also attached to each PDefListDB2 that the
     * list methods build.
     */
    private dkDatastore _ds;
    /**
     * The name reported by getName; it starts as the class name and can be changed with setName.
     */
    private String _extName;
    private String _schemaName = "";
    /**
     * Loads the native library once, when the class is initialized; the native list methods depend
     * on it, and a missing library makes initialization fail with UnsatisfiedLinkError.
     */
    static
    {
        System.loadLibrary("cmbdsdb281");
    }

    private static final String copyright =
    "\n\nLicensed Materials - Property of Acme\n"+
    "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Acme Ltd. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

}

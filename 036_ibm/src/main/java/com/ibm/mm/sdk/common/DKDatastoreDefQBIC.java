package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtQBIC;

import java.io.Serializable;

public class DKDatastoreDefQBIC extends dkAbstractDatastoreDef implements DKConstantDL, DKMessageIdDL, Serializable
{
    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    // Constructor

    public DKDatastoreDefQBIC(dkDatastore ds)
    {
        super(ds);
    }

    /**
      * Creates a database definition.
      * @return dkEntityDef a new DKDatabaseDefQBIC
      * @exception DKException
          */
    public dkEntityDef createEntity() throws DKException, Exception
    {
        return new DKDatabaseDefQBIC(_ds);
    }

    /**
      * Creates a QBIC database definition.
      * @return DKDatabaseDefQBIC
      * @exception DKException
          */
    public DKDatabaseDefQBIC createDatabase() throws DKException, Exception
    {
        // The cast holds because createEntity in this class builds a DKDatabaseDefQBIC.
        return ( (DKDatabaseDefQBIC) createEntity() );
    }

    /**
      * Gets the specified entity definition. Matching of entity name is case insensitive. 
      * @param name the entity definition name 
      * @return dkEntityDef a DKDatabaseDefQBIC with the given name
      * @exception DKException if no entity with this name exists
          */
    public dkEntityDef getEntity(String name) throws DKException, Exception
    {
        dkEntityDef ent = null;
        dkCollection ents = null;
        String entName = "";

        // Each lookup rebuilds the full name list from the extension, so one getEntity call costs
        // a complete listing.
        String[] entlist = listEntityNames();
        int nEntities = entlist.length;
        // Upper-casing both sides makes the match case-insensitive. A null name throws
        // NullPointerException here.
        String tabName = name.toUpperCase();
        boolean fEntityFound = false;

        // walk thru entity name list
        for (int ix = 0; ix < nEntities && fEntityFound == false; ix++) {
            entName = entlist[ix];

            if (entName.toUpperCase().equals(tabName)) {
                // matching name, set found flag
                fEntityFound = true;
            }
        }
        // Unlike the JDBC definition, the 303 message does not include the requested name.
        if (fEntityFound == false) {  // entity not in list ==> throw exception
            throw new DKUsageError(DKMessage.getMessage(303),
                303);
        }

        // The result is a new definition carrying the caller's spelling, not the listed entry. For
        // example, 'mydb' matched against 'MYDB' yields a definition named 'mydb'.
        ent = new DKDatabaseDefQBIC(_ds);
        ent.setName(name);
        return ent;
    }

    /**
      * Gets the specified database definition. Matching of database name is case insensitive. 
      * @param name the entity definition name 
      * @return DKDatabaseDefQBIC
      * @exception DKException
          */
    public DKDatabaseDefQBIC getDatabase(String name) throws DKException, Exception
    {
        return ( (DKDatabaseDefQBIC) getEntity(name) );
    }

    /**
      * Lists all database definitions available on QBIC datastore.
      * @return dkCollection containing DKDatabaseDefQBIC objects
      * @exception DKException
          */
    public dkCollection listEntities() throws DKException, Exception
    {
        dkCollection entlist = null;
        Object obj = null;
        PDatastoreDefExtQBIC tImpl = null;

        tImpl = (PDatastoreDefExtQBIC) _ds.getExtension("PDatastoreDefImpQBIC");
        entlist = tImpl.listDatabases();

        return entlist;
    }

    /**
      * Lists all database definitions available on QBIC datastore.
      * @return dkCollection containing DKDatabaseDefQBIC objects
      * @exception DKException
          */
    public dkCollection listDatabases() throws DKException, Exception
    {
        return listEntities();
    }

    /**
      * Lists names of all database definitions available on QBIC datastore.
      * @return String[] containing an array of Strings identifying
      * the database-names.
      * @exception DKException
          */
    public String[] listEntityNames() throws DKException, Exception
    {

        Object obj = null;
        dkCollection entlist = null;
        String[] names = null;

        entlist = listEntities();
        // The array is sized from cardinality() and filled in iterator order, so the iterator has
        // to yield exactly that many entries.
        names = new String[entlist.cardinality()];

        dkIterator iter = entlist.createIterator();

        obj = null;
        short cnt = 0;

        while (iter.more()) {
            obj = iter.next();
            names[cnt] = ( (dkEntityDef) obj ).getName();
            cnt++;
        }

        return names;
    }

    /**
      * Lists names of all database definitions available on QBIC datastore.
      * @return String[] containing an array of Strings identifying
      * the database-names.
      * @exception DKException
          */
    public String[] listDatabaseNames() throws DKException, Exception
    {
        return listEntityNames();
    }

    /**
      * Adds new database definition to the existing QBIC datastore.
      * @param def database definition to add
      * @exception DKException
          */
    public void add(dkEntityDef def) throws DKException, Exception
    {
        Object obj = null;
        DKDatabaseDefQBIC tdef = null;

        String dt = datastoreType();

        // The type check is an exact, case-sensitive comparison with 'QBIC'. Any other type gets
        // DKUsageError 303 before the definition is touched.
        if (!dt.equals("QBIC")) { // check if this is really a "QBIC" datastore
            throw new DKUsageError(DKMessage.getMessage(303),
                303);
        }

        // A definition of another class fails here with ClassCastException. Storing is left to the
        // definition's own add().
        tdef = (DKDatabaseDefQBIC) def;
        tdef.add();
    }

    /**
      * Deletes database definition from the existing QBIC datastore.
      * @param def database definition to be deleted
      * @exception DKException 
          */
    public void del(dkEntityDef def) throws DKException, Exception
    {
        Object obj = null;
        DKDatabaseDefQBIC tdef = null;

        String dt = datastoreType();

        if (!dt.equals("QBIC")) { // check if this is really a "QBIC" datastore
            throw new DKUsageError(DKMessage.getMessage(303),
                303);
        }

        tdef = (DKDatabaseDefQBIC) def;
        tdef.del();
    }

    /**
       * Retrieves datastore administration object for QBIC.
          * @return dkDatastoreAdmin
       * @exception DKException
          */
    public dkDatastoreAdmin datastoreAdmin() throws DKException, Exception
    {
        // Nothing is created here: the inherited _dsAdmin is returned as it stands.
        return _dsAdmin;
    }

    protected void finalize()
    {
        _dsAdmin = null;
        // Only the two references are cleared; the datastore is neither closed nor disconnected
        // here.
        _ds = null;
    }

}

package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtTS;

import java.io.Serializable;

public class DKDatastoreDefTS extends dkAbstractDatastoreDef implements DKConstantDL, DKMessageIdDL, Serializable
{
    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    // Constructor

    public DKDatastoreDefTS(dkDatastore ds)
    {
        super(ds);
    }

    /**
      * Creates an entity definition 
          * @return dkEntityDef a new DKSearchIndexDefTS
     * @exception DKException
          */
    public dkEntityDef createEntity() throws DKException, Exception
    {
        return new DKSearchIndexDefTS(_ds);
    }

    /**
      * Creates a TS search index definition. 
      * @return DKSearchIndexDefTS
      * @exception DKException
          */
    public DKSearchIndexDefTS createSearchIndex() throws DKException, Exception
    {
        return ( (DKSearchIndexDefTS) createEntity() );
    }

    /**
      * Gets the specified entity definition 
          * @param name the entity definition name
          * @return dkEntityDef
     * @exception DKException
          */
    public dkEntityDef getEntity(String name) throws DKException, Exception
    {
        dkEntityDef entity = null;
        PDatastoreDefExtTS tImpl = null;

        tImpl = (PDatastoreDefExtTS) _ds.getExtension("PDatastoreDefImpTS");
        entity = tImpl.getEntity(name);
        entity.setDatastore(_ds); // ensure that this entity knows which datastore it belongs to.
        return entity;
    }

    /**
     * Gets the specified search index definition.
     * @param name the search index definition name 
     * @return DKSearchIndexDefTS
     * @exception DKException
         */
    public DKSearchIndexDefTS getSearchIndex(String name) throws DKException, Exception
    {
        // A ClassCastException results if the extension returns an entity that is not a
        // DKSearchIndexDefTS.
        return ( (DKSearchIndexDefTS) getEntity(name) );
    }

    /**
      * Lists all entity definitions available on TS datastore.
     * @return dkCollection containing DKSearchIndexDefTS objects
     * @exception DKException
          */
    public dkCollection listEntities() throws DKException, Exception
    {
        dkCollection colls = null;
        Object obj = null;
        PDatastoreDefExtTS tImpl = null;

        // Every call looks up the extension registered as PDatastoreDefImpTS again; nothing is
        // cached in this class.
        tImpl = (PDatastoreDefExtTS) _ds.getExtension("PDatastoreDefImpTS");
        colls = tImpl.listEntities();

        return colls;
    }

    /**
     * Lists all TS search indexes available on TS datastore.
     * @return dkCollection containing DKSearchIndexDefTS objects
     * @exception DKException
         */
    public dkCollection listSearchIndexes() throws DKException, Exception
    {
        return listEntities();
    }

    /**
      * Lists names of all entity definitions available on TS datastore.
          * @return String[] containing an array of Strings identifying
          * the entity names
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
      * Lists names of all TS search indexes available on TS datastore.
          * @return String[] containing an array of Strings identifying
          * the name of the search index
     * @exception DKException
          */
    public String[] listSearchIndexNames() throws DKException, Exception
    {
        return listEntityNames();
    }

    /**
      * Adds new entity definition to the existing TS datastore.
          * @param def search index definition to add
     * @exception DKException
          */
    public void add(dkEntityDef def) throws DKException, Exception
    {
        Object obj = null;
        DKSearchIndexDefTS tdef = null;

        String dt = datastoreType();

        // The type check is an exact, case-sensitive comparison with 'TS'. Any other type gets
        // DKUsageError 303 before the definition is touched.
        if (!dt.equals("TS")) { // check if this is really a "TS" datastore
            throw new DKUsageError(DKMessage.getMessage(303),
                303);
        }

        // A definition of another class fails here with ClassCastException. Creating the index is
        // left to the definition's own add().
        tdef = (DKSearchIndexDefTS) def;
        tdef.add();
    }

    /**
      * Deletes entity definition from the existing TS datastore.
          * @param def search index definition to be deleted
     * @exception DKException 
          */
    public void del(dkEntityDef def) throws DKException, Exception
    {
        Object obj = null;
        DKSearchIndexDefTS tdef = null;

        String dt = datastoreType();

        if (!dt.equals("TS")) { // check if this is really a "TS" datastore
            throw new DKUsageError(DKMessage.getMessage(303),
                303);
        }

        // A definition of another class fails here with ClassCastException. Removal is left to the
        // definition's own del().
        tdef = (DKSearchIndexDefTS) def;
        tdef.del();
    }

    /**
      * Retrieves datastore administration object for TS.
           * @return dkDatastoreAdmin
     * @exception DKException
           */
    public dkDatastoreAdmin datastoreAdmin() throws DKException, Exception
    {
        // The admin object is created on the first call and the same instance is returned
        // afterwards.
        if (_dsAdmin == null) {
            _dsAdmin = new DKDatastoreAdminTS(_ds);
        }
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

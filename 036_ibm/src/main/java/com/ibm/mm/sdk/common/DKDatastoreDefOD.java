package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtOD;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.Serializable;

/**
 * Datastore definition whose lookups and listings are all delegated to the extension registered as
 * PDatastoreDefImpOD. New entities are application group definitions.
 */
public class DKDatastoreDefOD extends dkAbstractDatastoreDef implements DKConstantOD, DKMessageIdOD, Serializable
{
    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    public DKDatastoreDefOD(dkDatastore ds)
    {
        super(ds);
        // Tracing is guarded by PUtilOD.traceOn, so the trace strings are only built when tracing
        // is on.
        if (PUtilOD.traceOn) {
            PUtilOD.traceln("**constructor for common.DKDatastoreDefOD(ds)...ds="+ds);
        }
    }

    /**
      * Creates an entity definition (application group definition)
          * @return dkEntityDef
    */
    public dkEntityDef createEntity() throws DKException, Exception
    {
        return new DKAppGrpDefOD(_ds);
    }

    /**
      * Gets the specified entity definition.
           * @param name the entity definition name
          * @return dkEntityDef
    */
    public dkEntityDef getEntity(String name) throws DKException, Exception
    {
        // Entry and exit traces bracket the delegated call. If the call throws, no exit trace is
        // written.
        if (PUtilOD.traceOn) PUtilOD.traceEntry("common.DKDatastoreDefOD.getEntity(entityName)...entityName="+name);

        dkEntityDef entDef = null;
        // Name matching is left entirely to the extension; no comparison is done in this class.
        entDef = ( (PDatastoreDefExtOD) _ds.getExtension("PDatastoreDefImpOD") ).getEntity(name);

        if (PUtilOD.traceOn) PUtilOD.traceExit("common.DKDatastoreDefOD.getEntity(entityName)...entDef="+entDef);
        return entDef;
    }

    /**
          * Lists entity definitions (to retrieve a specific entity definition use 
          * {@link #getEntity(String)})
          * 
          * @return dkCollection containing entity definitions
          * @exception DKException this usage error indicates that the api is not 
          * supported by the datastore or a parameter is not valid.
    */
    public dkCollection listEntities() throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("common.DKDatastoreDefOD.listEntities()...");
        dkCollection entCols = null;
        entCols = ( (PDatastoreDefExtOD) _ds.getExtension("PDatastoreDefImpOD") ).listEntities();

        if (PUtilOD.traceOn) PUtilOD.traceExit("common.DKDatastoreDefOD.listEntities()...coll="+entCols);
        return entCols;
    }

    /**
          * Lists names of entities
          * 
          * @return String[] containing an array of Strings identifying 
          * the entity-names of the entities in the datastore.
          * @exception DKException this usage error indicates that the api is not 
          * supported by the datastore or a parameter is not valid.
    */
    public String[] listEntityNames() throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("common.DKDatastoreDefOD.listEntityNames()...");
        String[] ret = null;
        ret = ( (PDatastoreDefExtOD) _ds.getExtension("PDatastoreDefImpOD") ).listEntityNames();

        if (PUtilOD.traceOn) PUtilOD.traceExit("common.DKDatastoreDefOD.listEntityNames()...ret="+ret);
        return ret;
    }

    /**
          * Lists search template definitions in the datastore.
          * @return dkCollection containing search template definitions
          * @exception DKException this usage error indicates that the api is not 
          * supported by the datastore or a parameter is not valid.
    */
    public dkCollection listSearchTemplates() throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("common.DKDatastoreDefOD.listSearchTemplates()...");
        dkCollection coll = null;

        coll = ( (PDatastoreDefExtOD) _ds.getExtension("PDatastoreDefImpOD") ).listSearchTemplates();

        if (PUtilOD.traceOn) PUtilOD.traceExit("common.DKDatastoreDefOD.listSearchTemplates()...coll="+coll);
        return coll;
    }

    /**
          * Lists search template names in the datastore.
          * 
          * @return String[] containing an array of Strings identifying 
          * the search template-names
          * @exception DKException this usage error indicates that the api is not 
          * supported by the datastore or a parameter is not valid.
    */
    public String[] listSearchTemplateNames() throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("common.DKDatastoreDefOD.listSearchTemplateNames()...");
        String[] names = null;

        names = ( (PDatastoreDefExtOD) _ds.getExtension("PDatastoreDefImpOD") )
            .listSearchTemplateNames();

        if (PUtilOD.traceOn) PUtilOD.traceExit("common.DKDatastoreDefOD.listSearchTemplateNames()...names="+names);
        return names;
    }

    /**
          * Lists searchable entity definitions in the datastore
          * @param type entity filter (applies to entity types for requested group of entities)
          * @return dkCollection containing searchable entity definitions
          * @exception DKException this usage error indicates that the api is not 
          * supported by the datastore or a parameter is not valid.
    */
    public dkCollection listSearchableEntities(int type) throws DKException, Exception
    {
        // The type filter is passed through unchecked; which values are accepted is up to the
        // extension.
        if (PUtilOD.traceOn) PUtilOD.traceEntry("common.DKDatastoreDefOD.listSearchableEntites(type)...type="+type);
        dkCollection entCols = null;
        entCols = ( (PDatastoreDefExtOD) _ds.getExtension("PDatastoreDefImpOD") )
            .listSearchableEntities(type);

        if (PUtilOD.traceOn) PUtilOD.traceExit("common.DKDatastoreDefOD.listSearchableEntites(type)...coll="+entCols);
        return entCols;
    }

    /**
          * Lists attribute definitions for an entity definition
          * @param name entity definition name
          * @return dkCollection containing attribute definitions
          * @exception DKException this usage error indicates that the api is not 
          * supported by the datastore or a parameter is not valid.
    */
    public dkCollection listEntityAttrs(String name) throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("common.DKDatastoreDefOD.listEntityAttrs(entityName)...entityName="+name);
        dkCollection attrs = null;
        attrs = ( (PDatastoreDefExtOD) _ds.getExtension("PDatastoreDefImpOD") )
            .listEntityAttrs(name);

        if (PUtilOD.traceOn) PUtilOD.traceExit("common.DKDatastoreDefOD.listEntityAttrs(entityName)...coll="+attrs);
        return attrs;
    }

    /**
          * Lists attribute names for an entity definition
          * @param name entity definition name
          * @return String[] containing the attribute names of the specified entity.
          * @exception DKException this usage error indicates that the api is not 
          * supported by the datastore or a parameter is not valid.
    */
    public String[] listEntityAttrNames(String name) throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("common.DKDatastoreDefOD.listEntityAttrNames(entityName)...entityName="+name);
        String[] ret = null;
        ret = ( (PDatastoreDefExtOD) _ds.getExtension("PDatastoreDefImpOD") )
            .listEntityAttrNames(name);

        if (PUtilOD.traceOn) PUtilOD.traceExit("common.DKDatastoreDefOD.listEntityAttrNames(entityName)...ret="+ret);
        return ret;

    }

    /**
          * Adds an entity definition to the datastore. This method is not supported.
          * @param ent the entity definition to add
          * @exception DKDatastoreError always thrown, since this operation is not supported.
    */
    public void add(dkEntityDef ent) throws DKException, Exception
    {
        // Always throws DKDatastoreError with id 341, not a DKUsageError; nothing is added.
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    /**
          * Deletes an entity definition from the datastore. This method is not supported.
          * @param ent the entity definition to be deleted
          * @exception DKDatastoreError always thrown, since this operation is not supported.
    */
    public void del(dkEntityDef ent) throws DKException, Exception
    {
        // Always throws DKDatastoreError with id 341, not a DKUsageError; nothing is deleted.
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    /**
      * Retrieves datastore administration object for the datastore
          * @return dkDatastoreAdmin
          * @exception DKException this usage error indicates that the api is not 
          * supported by the datastore, or a parameter is not valid.
    */
    public dkDatastoreAdmin datastoreAdmin() throws DKException, Exception
    {
        // The admin object is created on the first call and the same instance is returned
        // afterwards.
        if (_dsAdmin == null) {
            _dsAdmin = new DKDatastoreAdminOD(_ds);
        }

        return _dsAdmin;
    }

    /**
          * Lists parametric attribute definitions in the datastore. 
          * This information is not supported on this datastore.
          * @return dkCollection will always return null
          * @exception DKException this usage error indicates that the api is not 
          * supported by the datastore or a parameter is not valid.
          */
    public dkCollection listAttrs() throws DKException, Exception
    {
        // Returns null rather than an empty collection, so callers have to check for null before
        // iterating.
        return null;
    }

    /**
          * Lists parametric attribute names in the datastore. 
          * This information is not supported on this datastore.
          * @return String[] will always return null
          * @exception DKException this usage error indicates that the api is not 
          * supported by the datastore or a parameter is not valid.
          */
    public String[] listAttrNames() throws DKException, Exception
    {
        // Returns null rather than an empty array, so callers have to check for null before
        // reading a length.
        return null;
    }

    /**
          * Creates an attribute definition.
          * @return dkAttrDef a new DKFieldDefOD
          * @exception DKException this usage error indicates that the api is not 
          * supported by the datastore or a parameter is not valid.
          */
    public dkAttrDef createAttr() throws DKException, Exception
    {
        // addAttr and delAttr below do nothing, so an attribute created here is never stored by
        // this class.
        return new DKFieldDefOD(_ds);
    }

    /**
          * Adds parametric attribute definition. This does nothing on 
          * this datastore.
          * @param def attribute definition to add
          * @exception DKException
          */
    public void addAttr(dkAttrDef def) throws DKException, Exception
    {
    }

    /**
          * Deletes attribute definition from the datastore. This does nothing 
          * on this datastore.
          * @param def parametric attribute definition to be deleted
          * @exception DKException
          */
    public void delAttr(dkAttrDef def) throws DKException, Exception
    {
    }

    /**
          * Gets the number of folders in the datastore.
          * @return the number of folders
          * @exception DKException
          */
    public int getNumFolders() throws Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("common.DKDatastoreDefOD.getNumFolders()...");
        int count = 0;
        // Only the count is asked of the extension; the folder definitions themselves come from
        // listFolders.
        count = ( (PDatastoreDefExtOD) _ds.getExtension("PDatastoreDefImpOD") )
            .getNumFolders();

        if (PUtilOD.traceOn) PUtilOD.traceExit("common.DKDatastoreDefOD.getNumFolders()...count="+count);
        return count;
    }

    /**
          * Lists folder definitions in the datastore.
          * @return dkCollection containing a collection of folder definitions
          * @exception DKException this usage error indicates that the api is not 
          * supported by the datastore or a parameter is not valid.
          */
    public dkCollection listFolders() throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("common.DKDatastoreDefOD.listFolders()...");
        dkCollection folderList = null;

        folderList = ( (PDatastoreDefExtOD) _ds.getExtension("PDatastoreDefImpOD") )
            .listFolders();

        if (PUtilOD.traceOn) PUtilOD.traceExit("common.DKDatastoreDefOD.listFolders()...coll="+folderList);
        return folderList;
    }

    protected void finalize()
    {
        // Only the two references are cleared; the datastore is neither closed nor disconnected
        // here.
        _dsAdmin = null;
        _ds = null;
    }

}

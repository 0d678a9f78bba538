/*
 * Adapts two cached schemas, one of application groups and one of folder templates, to the
 * datastore-definition API by building entity objects (DKAppGrpDefOD, DKFolderOD) and attribute
 * definitions (DKFieldDefOD) from the cached records. The constructor reads datastore option 53
 * once into _entityType, and entity-level calls such as getEntity, listEntities and
 * listEntityAttrs use it to choose the app group branch (0) or the folder branch (1). The listing
 * methods first fill an incomplete schema through hasAll and getAllFolders/getAllAppGrps, then
 * walk it by index with size and elementAt. The folder-detail calls (ids, criteria, orders,
 * counts) look up the folder definition with fldDef and forward to it. createAttrDef is the one
 * place that turns a field record's qualifier and type codes into an attribute type, size,
 * precision, scale and range.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAppGrpDefOD;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFieldDefOD;
import com.ibm.mm.sdk.common.DKFolderOD;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PDatastoreDefExtOD;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PUtilOD;

/**
 * Apart from the name, holds only references to the datastore and the two schemas, plus the entity
 * type read at construction. It keeps no cache of its own, so every call reads the schemas as they
 * are at that moment.
 */
public class PDatastoreDefImpOD implements PDatastoreDefExtOD, DKConstantOD, DKMessageIdOD
{
    /**
     * Passed to every entity and attribute definition this class builds, so the objects it returns
     * stay tied to the same datastore.
     */
    private dkDatastore     _ds;
    /**
     * May be null. Each method that needs the app group schema checks for null and throws
     * DKUsageError with message 391 before using it.
     */
    private PAppGrpSchemaOD _agSchema;
    /**
     * May be null. It is checked the same way as _agSchema, and every folder-detail forwarder
     * needs it whatever _entityType is.
     */
    private PFolderSchemaOD _fldSchema;

    /**
     * Starts as the class name and is changed only through setName. Nothing in this class reads it
     * apart from getName.
     */
    private String          _extName;
    /**
     * Set only in the constructor. Later option changes on the datastore do not reach an instance
     * that already exists.
     */
    private int             _entityType;     // 0 = app groups, 1 = folder templates

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp"+
        "\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"+
        "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved."+
        "\nUS Government Users Restricted Rights - Use, duplication or"+
        "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."+
        "\n\n";

    /**
     * Stores the given references as they are, and either schema may be null. A missing schema is
     * reported only later, when a method that needs it is called.
     */
    public PDatastoreDefImpOD(dkDatastore ds, PAppGrpSchemaOD agSchema, PFolderSchemaOD fldSchema)
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("**constructor for server.PDatastoreDefImpOD(ds,agSchema,fldSchema)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("ds="+ds+", agSchema="+agSchema+", fldSchema="+fldSchema);

        _ds = ds;
        _agSchema = agSchema;
        _fldSchema = fldSchema;

        _extName = "PDatastoreDefImpOD";

        try {
            // If the option value is null or is not an Integer, the NullPointerException or
            // ClassCastException lands in the catch block, so the instance falls back to app group
            // mode (0) instead of failing construction.
            _entityType = ((Integer)ds.getOption(53)).intValue();
        } catch (Exception e) {
            _entityType = 0;
        }
        if (PUtilOD.traceOn) PUtilOD.traceExit("**constructor for server.PDatastoreDefImpOD(ds,agSchema,fldSchema)..");
    }

    /**
     * Plain accessor pair for _extName, with no validation. setName accepts null.
     */
    public String getName() throws Exception    { return _extName; }
    public void setName(String name) throws Exception { _extName = name; }

    /**
     * Builds one entity definition by name. In app group mode it returns a DKAppGrpDefOD that
     * already holds one attribute definition per field. In any other mode it returns a bare
     * DKFolderOD carrying only name, description and datastore, with no attribute definitions
     * attached.
     */
    public dkEntityDef getEntity (String name) throws DKException, Exception
    {
    	if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.getEntity(entityName)..entityName=>"+name+"<=");

        dkEntityDef entDef = null;

        /* if the entity type is app def...*/
        if (_entityType == 0)
        {
            // Checked before any schema call, so a missing app group schema gives usage error 391
            // and not a NullPointerException.
            if (_agSchema == null)
                throw new DKUsageError(DKMessage.getMessage(391), 391);

            PAppGrpDefOD  appGrpDef = null;
            PFieldStructOD[] fieldInfo = null;
			/* get the associated objclass for this entity:*/
            _agSchema.getOneAppGrpbyName(name);

            /* get the definition (PAppGrpDefOD) for this appgrp */
            appGrpDef = _agSchema.agDef(name);
            // getOneAppGrpbyName is called for its effect before agDef reads the definition, and
            // its return value is discarded. agDef is expected to return a definition for this
            // name, because nothing checks for null before getFieldInfo is called.
            fieldInfo = appGrpDef.getFieldInfo();
			// The loop below trusts this count. fieldInfo must hold at least numFields entries or
			// an ArrayIndexOutOfBoundsException follows. For example, numFields 4 needs
			// fieldInfo[0] to fieldInfo[3].
			int numFields = appGrpDef.getNumFields();

            /* construct the AppGrpDef entity:*/
            DKAppGrpDefOD agDef = new DKAppGrpDefOD( _ds, numFields );
            // Takes the name stored in the schema definition, not the name argument.
            agDef.setName( appGrpDef.name() );

            /*construct the attribute definitions and add it to the entDef:*/
			DKFieldDefOD fldAttrDef;
			int i;
            // Each field record goes through createAttrDef with the new entity as owner, then is
            // added in schema order. Attribute positions therefore match fieldInfo indexes.
            for (i=0; i<numFields; i++) {
                fldAttrDef = createAttrDef( agDef, fieldInfo[i] );
                // add the attrdefs to the entity definition:
        		agDef.addFieldDef( fldAttrDef );
            }
			entDef = (dkEntityDef) agDef;
        }
        else
        {
            // The same 391 usage error guards the folder branch, which runs for any _entityType
            // other than 0.
            if (_fldSchema == null)
                throw new DKUsageError(DKMessage.getMessage(391), 391);

            PFolderOD fldDef = null;

			/* get the PFolderOD for this folder */
            fldDef = _fldSchema.fldDef(name);

            /* construct the Folder entity: */
            DKFolderOD fldEnt = new DKFolderOD( fldDef.getName(), fldDef.getDescription() );
            // DKFolderOD is built from name and description only, so the datastore has to be set
            // separately. An app group entity gets it through its constructor instead.
            fldEnt.setDatastore( _ds );         // set the dkDatastore reference

            entDef = (dkEntityDef) fldEnt;
        }
    	if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.getEntity(entityName)..entDef="+entDef);
        return entDef;
    }

    /**
     * Returns every entity in the active schema as entity definition objects, with full attribute
     * definitions for app groups and bare folder objects for templates.
     */
    public dkCollection listEntities() throws DKException, Exception
    {
        // The performance trace runs only when full tracing is off, so one call never writes both
        // kinds of entry line. The exit trace below follows the same rule.
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.listEntities()..");
        else if (PUtilOD.tracePerf) PUtilOD.perf_traceln(">>>>server.PDatastoreDefImpOD.listEntities()..");

        dkCollection coll = null;
		int i, j;

        // Validates only the schema the current mode needs. In folder mode a null app group schema
        // is fine, and the reverse holds in app group mode.
        if ((_entityType == 1 && _fldSchema == null) ||
            (_entityType == 0 && _agSchema == null))
            throw new DKUsageError(DKMessage.getMessage(391), 391);

        // make sure schema is full if it isn't
        if ((_entityType == 1) && (!_fldSchema.hasAll()))
            _fldSchema.getAllFolders(false);
        else if ((_entityType == 0) && (!_agSchema.hasAll()))
            _agSchema.getAllAppGrps(false);

        // Created after the schema is filled, so on an empty schema the caller gets an empty
        // collection, not null.
        coll = new DKSequentialCollection(); 		// create a new collection

        // This method tests for 1 to choose folders, while getEntity tests for 0 to choose app
        // groups.
        if (_entityType == 1)		// its a fldSchema
        {
            if (PUtilOD.traceOn) PUtilOD.traceln(" _entityType is DK_OD_TEMPLATES..."+
                "_fldSchema.size()="+_fldSchema.size());

            PFolderOD fldDef = null;
            DKFolderOD fldObj = null;

            // for each PFolderOD schema object:
    		for (i=0; i<_fldSchema.size(); i++)
            {
				// get schema info into a PFolderOD object
                fldDef = (PFolderOD)_fldSchema.elementAt(i);

                // construct the matching folder entity object
                fldObj = new DKFolderOD( fldDef.getName(), fldDef.getDescription() );
				// Every folder entity gets the datastore reference, as in getEntity.
				fldObj.setDatastore( _ds );

				// add it to the collection:
				coll.addElement( (dkEntityDef) fldObj );
                if (PUtilOD.traceOn) PUtilOD.traceln(" i="+i+", added fldObj="+fldObj+
                    " to the colletection...");
            }
        }
        else
        {
            // Any _entityType other than 1 takes this app group branch.
            if (PUtilOD.traceOn) PUtilOD.traceln(" _entityType is DK_OD_BASE..."+
                "_agSchema.size()="+_agSchema.size());

            // Reused on every pass of the loop. The collection holds the new DKAppGrpDefOD
            // objects, never these schema records.
            PAppGrpDefOD agDef = null;
            PFieldStructOD[] fieldInfo = null;

            DKAppGrpDefOD agObj = null;
			DKFieldDefOD fldAttrDef;

            // for each AppGrpDef schema object:
    		for (i=0; i<_agSchema.size(); i++)
            {
				// get schema info into a AppGrpOD object
                agDef = (PAppGrpDefOD)_agSchema.elementAt(i);
                fieldInfo = agDef.getFieldInfo();
				// Same rule as getEntity: fieldInfo must hold at least numFields entries for the
				// inner loop to stay in bounds.
				int numFields = agDef.getNumFields();

                // construct the matching app group entity object
                agObj = new DKAppGrpDefOD( _ds, numFields );
                agObj.setName( agDef.name() );

                // j is declared at method level and reset on each outer pass, so every app group
                // gets its own full set of field definitions.
                for (j=0; j<numFields; j++) {
                		fldAttrDef = createAttrDef( agObj, fieldInfo[j] );
                		// add the attrdefs to the entity definition:
                		agObj.addFieldDef( fldAttrDef );
                }
				// add it to the collection:
				coll.addElement( (dkEntityDef) agObj );
                if (PUtilOD.traceOn) PUtilOD.traceln(" i="+i+", added agObj="+agObj+
                    " to the colletection...");
            }
        }

        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.listEntities()..coll="+coll);
        else if (PUtilOD.tracePerf) PUtilOD.perf_traceln("<<<server.PDatastoreDefImpOD.listEntities()..");
        return coll;
    }

    /**
     * Same choice of branch and the same fill-if-incomplete step as listEntities, but it returns
     * only names. The array length equals the schema size after the fill.
     */
    public String[] listEntityNames() throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.listEntityNames()..");

        String[] retArray = null;
		int i;

        // Usage error 391 is thrown before any schema access when the schema for the current mode
        // is missing.
        if ((_entityType == 1 && _fldSchema == null) ||
            (_entityType == 0 && _agSchema == null))
            throw new DKUsageError(DKMessage.getMessage(391), 391);

        // make sure schema is full if it isn't
        if ((_entityType == 1) && (!_fldSchema.hasAll()))
            _fldSchema.getAllFolders(false);
        else if ((_entityType == 0) && (!_agSchema.hasAll()))
            _agSchema.getAllAppGrps(false);

        // Folder names come from name(), while listFolders uses getName() on the same records.
        if (_entityType == 1)		// its a fldSchema
        {
            // get the array of folder names into one big String array
            retArray = new String[_fldSchema.size()];
    		// size() is read on each pass, so the loop depends on the schema not changing between
    		// the array allocation and the end of the loop.
    		for (i=0; i<_fldSchema.size(); i++)
                retArray[i] = ((PFolderOD)_fldSchema.elementAt(i)).name();
        }
        else
        {
            // get the array of app group names into one big String array
            retArray = new String[_agSchema.size()];
    		// Every element is cast to PAppGrpDefOD, so the app group schema must hold only such
    		// records or a ClassCastException follows.
    		for (i=0; i<_agSchema.size(); i++)
                retArray[i] = ((PAppGrpDefOD)_agSchema.elementAt(i)).name();
        }
        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.listEntityNames()..entNames="+retArray);
        return retArray;
    }

    /**
     * Looks the folder definition up by name and returns its id. The initial 0 is never returned,
     * because the schema is either used or the 391 error is thrown.
     */
    public long getFolderId (String name) throws DKUsageError
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.getFolderId(entityName)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=");

        long id = 0L;

        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        // No null check follows fldDef here. An unknown name depends on what fldDef does for it.
        id = _fldSchema.fldDef(name).getFolderId();     // get the id from the schema def

        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.getFolderId(entityName)..id="+id);
        return id;
    }

    /**
     * Writes the id through setId on the definition returned by fldDef. This method does no
     * datastore call of its own.
     */
    public void setFolderId (String name, long id) throws DKUsageError
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.setFolderId(entityName,id)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=, id="+id);

        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        _fldSchema.fldDef(name).setId(id);      // set the id
        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.setFolderId(entityName,id)..");
    }

    /**
     * This and the following getters share one pattern: require the folder schema (error 391),
     * look up the definition by name, return one property. They ignore _entityType, so they work
     * in app group mode as long as a folder schema was supplied.
     */
    public short getParametricOp (String name) throws DKUsageError
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.getParametricOp(entityName)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=");

        short critOp = 0;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        critOp = _fldSchema.fldDef(name).getParametricOp();

        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.getParametricOp(entityName)..critOp="+critOp);
        return critOp;
    }

    /**
     * Forwards the new operator value to the named folder definition. No range check on critOp is
     * made here.
     */
    public void setParametricOp (String name, short critOp) throws DKUsageError
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.setParametricOp(entityName,critOp)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=, critOp="+critOp);

        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        _fldSchema.fldDef(name).setParametricOp(critOp);

        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.setParametricOp(entityName,critOp)..");
    }

    /**
     * Returns the array from the definition directly, with no copy made in this method.
     */
    public int[] getSortOrders (String name) throws DKUsageError
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.getSortOrders(entityName)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=");

        int[] skey = null;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        skey = _fldSchema.fldDef(name).getSortOrders();

        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.getSortOrders(entityName)..sortOrders="+skey);
        return skey;
    }


    /**
     * Count of all criteria for the named folder. listEntityAttrs logs this value as the attribute
     * count, though its loop is bounded by the field array.
     */
    public short getNumCrit (String name) throws DKUsageError
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.getNumCrit(entityName)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=");

        short numCrit = 0;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        numCrit = _fldSchema.fldDef(name).getNumCrit();

        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.getNumCrit(entityName)..numCrit="+numCrit);
        return numCrit;
    }


    /**
     * Count of query criteria. It pairs with getQueryOrder and getQueryCriteria below, which take
     * positions within these criteria.
     */
    public short getNumQueryCrit (String name) throws DKUsageError
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.getNumQueryCrit(entityName)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=");

        short numQueryCrit = 0;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        numQueryCrit = _fldSchema.fldDef(name).getNumQueryCrit();

        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.getNumQueryCrit(entityName)..numQueryCrit="+numQueryCrit);
        return numQueryCrit;
    }

    /**
     * Count of display criteria, read from the same folder definition as getDisplayOrder.
     */
    public short getNumDisplayCrit (String name) throws DKUsageError
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.getNumDisplayCrit(entityName)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=");

        short numDisplayCrit = 0;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        numDisplayCrit = _fldSchema.fldDef(name).getNumDisplayCrit();

        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.getNumDisplayCrit(entityName)..numDisplayCrit="+numDisplayCrit);
        return numDisplayCrit;
    }


    /**
     * Count of sort criteria, returned unchanged from the folder definition.
     */
    public short getNumSortCrit (String name) throws DKUsageError
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.getNumSortCrit(entityName)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=");

        short numSortCrit = 0;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        numSortCrit = _fldSchema.fldDef(name).getNumSortCrit();

        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.getNumSortCrit(entityName)..numSortCrit="+numSortCrit);
        return numSortCrit;
    }

    /**
     * The array is returned as getQueryOrder produces it. This method adds no bounds or null
     * handling.
     */
    public int[] getQueryOrder (String name) throws DKUsageError
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.getQueryOrder(entityName)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=");

        int[] queryOrder = null;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        queryOrder = _fldSchema.fldDef(name).getQueryOrder();

        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.getQueryOrder(entityName)..queryOrder="+queryOrder);
        return queryOrder;
    }

    /**
     * The array is returned as getDisplayOrder produces it. This method adds no bounds or null
     * handling.
     */
    public int[] getDisplayOrder (String name) throws DKUsageError
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.getDisplayOrder(entityName)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=");

        int[] displayOrder = null;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        displayOrder = _fldSchema.fldDef(name).getDisplayOrder();

        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.getDisplayOrder(entityName)..displayOrder="+displayOrder);
        return displayOrder;
    }


    /**
     * DKDatastoreAccessError is in the throws clause, but the only throw in this body is the 391
     * usage error. Anything else comes from the definition lookup.
     */
    public DKSearchCriteria[] getCritInfo (String name) throws DKDatastoreAccessError, DKUsageError
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.getCritInfo(entityName)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=");

        DKSearchCriteria[] critInfo = null;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        critInfo = _fldSchema.fldDef(name).getCritInfo();

        if (PUtilOD.traceOn) PUtilOD.traceExit(
            "server.PDatastoreDefImpOD.getCritInfo(entityName)..critInfo="+critInfo);
        return critInfo;
    }

    /**
     * Calls getFieldInfo, whereas listEntityAttrs and listEntityAttrNames use getFieldInfo2 for
     * folder templates. The two may return different arrays.
     */
    public PFieldStructOD[] getFieldInfo (String name) throws DKDatastoreAccessError, DKUsageError
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.getFieldInfo(entityName)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=");

        PFieldStructOD[] fieldInfo = null;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        fieldInfo = _fldSchema.fldDef(name).getFieldInfo();

        if (PUtilOD.traceOn) PUtilOD.traceExit(
            "server.PDatastoreDefImpOD.getFieldInfo(entityName)..fieldInfo="+fieldInfo);
        return fieldInfo;
    }




    /**
     * Always works from the folder schema, whatever _entityType is. It otherwise matches the
     * folder branch of listEntities.
     */
    public dkCollection listSearchTemplates() throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.listSearchTemplates()..");

        dkCollection coll = null;

        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);

        // make sure _fldSchema is full, if not, then make it so:
        if (!_fldSchema.hasAll())
            _fldSchema.getAllFolders(false);

        // A fresh collection on every call, so callers never share one.
        coll = new DKSequentialCollection();            // create a new collection

        PFolderOD fldDef = null;
        DKFolderOD fldObj = null;

        // for each PFolderOD schema object:
		for (int i=0; i<_fldSchema.size(); i++)
        {
            // get schema info into a PFolderOD object
            fldDef = (PFolderOD)_fldSchema.elementAt(i);

            // construct the matching folder entity object
            fldObj = new DKFolderOD( fldDef.getName(), fldDef.getDescription() );
            // Each folder entity is tied to the same datastore as this object.
            fldObj.setDatastore( _ds );

            // add it to the collection:
            coll.addElement( (dkEntityDef) fldObj );
        }

        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.listSearchTemplates()..coll="+
            coll);
        return coll;
    }

    /**
     * Folder-only name list. It fills the schema first, like listSearchTemplates, so the result
     * covers every folder the schema can load.
     */
    public String[] listSearchTemplateNames() throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.listSearchTemplateNames()..");

        String[] retArray = null;

        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);

        // make sure _fldSchema is full, if not, then make it so:
        if (!_fldSchema.hasAll())
            _fldSchema.getAllFolders(false);

        // get the array of folder names into one big String array
        retArray = new String[_fldSchema.size()];
		for (int i=0; i<_fldSchema.size(); i++)
            retArray[i] = ((PFolderOD)_fldSchema.elementAt(i)).name();

        if (PUtilOD.traceOn) PUtilOD.traceExit(
            "server.PDatastoreDefImpOD.listSearchTemplateNames()..folderNames="+retArray);
        return retArray;
    }

    /**
     * Adds the criterion to the cached folder definition through addCriteria. Whether names may
     * repeat is left to addCriteria.
     */
    public void addSearchCriteria(String name, DKSearchCriteria newSearchCriteria)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry(
                "server.PDatastoreDefImpOD.addSearchCriteria(entityName,newCrit)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=, newCrit="+newSearchCriteria);

        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);

        // fldDef is expected to return a definition for the name. The result is used at once with
        // no null check.
        _fldSchema.fldDef(name).addCriteria(newSearchCriteria);

        if (PUtilOD.traceOn) PUtilOD.traceExit(
                "server.PDatastoreDefImpOD.addSearchCriteria(entityName,newCrit)..");
    }

    /**
     * Lookup by criterion name. If the name is not found, the result is whatever getCriteria
     * returns, with no extra handling here.
     */
    public DKSearchCriteria getSearchCriteria(String name, String searchCriteriaName)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry(
                "server.PDatastoreDefImpOD.getSearchCriteria(entityName,critName)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=, critName=>"+
            searchCriteriaName+"<=");

        DKSearchCriteria crit = null;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        crit = _fldSchema.fldDef(name).getCriteria(searchCriteriaName);

        if (PUtilOD.traceOn) PUtilOD.traceExit(
            "server.PDatastoreDefImpOD.getSearchCriteria(entityName,critName)..crit="+crit);
        return crit;
    }

    /**
     * Overload taking a position instead of a name. The range of valid numbers is whatever
     * getCriteria(int) accepts.
     */
    public DKSearchCriteria getSearchCriteria(String name, int searchCriteriaNumber)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry(
                "server.PDatastoreDefImpOD.getSearchCriteria(entityName,critNum)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=, critNum="+
            searchCriteriaNumber);

        DKSearchCriteria crit = null;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        crit = _fldSchema.fldDef(name).getCriteria(searchCriteriaNumber);

        if (PUtilOD.traceOn) PUtilOD.traceExit(
            "server.PDatastoreDefImpOD.getSearchCriteria(entityName,critNum)..crit="+crit);
        return crit;
    }

    /**
     * The number is a position among query criteria. It is forwarded as given, so any base or
     * bound is set by getQueryCriteria.
     */
    public DKSearchCriteria getQueryCriteria (String name, int queryCriteriaNumber)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry(
                "server.PDatastoreDefImpOD.getQueryCriteria(entityName,queryCritNum)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+name+"<=, queryCritNum="+
            queryCriteriaNumber);

        DKSearchCriteria crit = null;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        crit = _fldSchema.fldDef(name).getQueryCriteria(queryCriteriaNumber);

        if (PUtilOD.traceOn) PUtilOD.traceExit(
            "server.PDatastoreDefImpOD.getQueryCriteria(entityName,queryCritNum)..crit="+crit);
        return crit;
    }

    /**
     * Returns the definition's own criteria collection from listCriteria, not a collection built
     * here.
     */
    public dkCollection listSearchCriteria(String name)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PDatastoreDefImpOD.listSearchCriteria(entityName)..");

        dkCollection coll = null;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        coll = _fldSchema.fldDef(name).listCriteria();

        if (PUtilOD.traceOn) PUtilOD.traceExit(
            "server.PDatastoreDefImpOD.listSearchCriteria(entityName)..coll="+coll);
        return coll;
    }


    /**
     * All criterion names of the named folder, as produced by listCriteriaNames.
     */
    public String[] listSearchCriteriaNames(String name)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry(
                "server.PDatastoreDefImpOD.listSearchCriteriaNames(entityName)..");

        String[] retArray = null;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        retArray = _fldSchema.fldDef(name).listCriteriaNames();

        if (PUtilOD.traceOn) PUtilOD.traceExit(
            "server.PDatastoreDefImpOD.listSearchCriteriaNames(entityName)..names="+retArray);
        return retArray;
    }


    /**
     * Only the criteria names that the folder definition reports as searchable.
     */
    public String[] listSearchableCriteriaNames(String name)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry(
                "server.PDatastoreDefImpOD.listSearchableCriteriaNames(entityName)..");

        String[] retArray = null;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        retArray = _fldSchema.fldDef(name).listSearchableCriteriaNames();

        if (PUtilOD.traceOn) PUtilOD.traceExit(
            "server.PDatastoreDefImpOD.listSearchableCriteriaNames(entityName)..names="+retArray);
        return retArray;
    }

    /**
     * Display names, not criterion names, come from listDisplayNames.
     */
    public String[] listSearchCriteriaDisplayNames(String name)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry(
                "server.PDatastoreDefImpOD.listSearchCriteriaDisplayNames(entityName)..");

        String[] retArray = null;
        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        retArray = _fldSchema.fldDef(name).listDisplayNames();

        if (PUtilOD.traceOn) PUtilOD.traceExit(
            "server.PDatastoreDefImpOD.listSearchCriteriaDisplayNames(entityName)..names="+retArray);
        return retArray;
    }


    /**
     * Uses the entityType argument instead of the _entityType field, so a caller can list either
     * schema in any mode. Only 0 and 1 are validated. Any other value skips validation and
     * filling, then takes the app group branch.
     */
    public dkCollection listSearchableEntities(int entityType)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry(
            "server.PDatastoreDefImpOD.listSearchableEntities(type)..type="+entityType);

        dkCollection coll = null;

        // For a type other than 0 or 1 neither check applies, so a null app group schema then
        // fails with NullPointerException in the app group loop.
        if ((entityType == 1 && _fldSchema == null) ||
            (entityType == 0 && _agSchema == null))
            throw new DKUsageError(DKMessage.getMessage(391), 391);

        // make sure schema is full if it isn't
        if ((entityType == 1) && (!_fldSchema.hasAll()))
            _fldSchema.getAllFolders(false);
        else if ((entityType == 0) && (!_agSchema.hasAll()))
            _agSchema.getAllAppGrps(false);

        // Created only after validation, so an error never leaves the caller with a partly built
        // collection.
        coll = new DKSequentialCollection();             // create a new collection

        // Folder entities here match the ones listSearchTemplates builds.
        if (entityType == 1)             // its a fldSchema
        {
            PFolderOD fldDef = null;
            DKFolderOD fldObj = null;

            // for each PFolderOD schema object:
    		for (int i=0; i<_fldSchema.size(); i++)
            {
                // get schema info into a PFolderOD object
                fldDef = (PFolderOD)_fldSchema.elementAt(i);

                // construct the matching folder entity object
                fldObj = new DKFolderOD( fldDef.getName(), fldDef.getDescription() );
                // The datastore is set before the entity is added, so every element of the
                // collection is complete.
                fldObj.setDatastore( _ds );

                // add the folder entity object to the collection:
                coll.addElement( fldObj );
            }
        }
        else
        {
            // App group entities here are made with the one-argument constructor and get only a
            // name. No field definitions are added, unlike listEntities.
            PAppGrpDefOD agDef = null;
            // for each PAppGrpDefOD schema object:
    		for (int i=0; i<_agSchema.size(); i++)
            {
                // get schema info into a PAppGrpDefOD object
                agDef = (PAppGrpDefOD)_agSchema.elementAt(i);

                // construct the matching app group entity object
                DKAppGrpDefOD agObj = new DKAppGrpDefOD( _ds );
                agObj.setName( agDef.name() );

                // add it to the collection:
                coll.addElement( (dkEntityDef) agObj );
            }
        }

        if (PUtilOD.traceOn) PUtilOD.traceExit(
            "server.PDatastoreDefImpOD.listSearchableEntities(type)..coll="+coll);
        return coll;
    }


    /**
     * Returns one attribute definition per field record of the named entity, in record order. In
     * folder mode each definition's queryable flag is also taken from the matching search
     * criterion.
     */
    public dkCollection listEntityAttrs(String entityName)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry(
            "server.PDatastoreDefImpOD.listEntityAttrs(entityName)..entityName=>"+
            entityName+"<=");

        // initialize variables
        PFieldStructOD[] fieldInfos = null;         // temp array of pfieldstructod objects
        // Holds getNumCrit or getNumFields depending on mode. It is only traced, and the loop
        // below uses fieldInfos.length.
        int numAttrs = 0;                           // number of attributes in this def
        PFolderOD        fldSchDef = null;          // PFolderOD for fld templates
        PAppGrpDefOD     agDef = null;              // PAppGrpDefOD object for app group entity
        DKFolderOD       fldEntity = null;          // the entity obj matching the def
        DKAppGrpDefOD    agEntity = null;           // the entity obj matching the def
        // Common supertype that lets one createAttrDef call serve both branches.
        dkAbstractEntityDef entity = null;          // the super class variable for both
        DKFieldDefOD     attrDef;                   // temp storage variable for attr

        // validate schema:
        if ((_entityType == 1 && _fldSchema == null) ||
            (_entityType == 0 && _agSchema == null))
            throw new DKUsageError(DKMessage.getMessage(391), 391);

        // initialize values from the right schema (folder or app grp)
        if (_entityType == 1)
        {
            // get a reference to the PFolderOD
            fldSchDef = _fldSchema.fldDef(entityName);

            // check to make sure it is valid
            if (fldSchDef == null)
                throw new DKUsageError(DKMessage.getMessage(426), 426);

            // The folder branch uses getFieldInfo2, not getFieldInfo, as the source of field
            // records.
            fieldInfos = fldSchDef.getFieldInfo2();     // get pfieldstructod array
            // The assignment inside the cast sets both fldEntity and entity. fldEntity is used
            // later for criteria lookups, and entity becomes the owner passed to createAttrDef.
            entity = (dkAbstractEntityDef) (fldEntity = new DKFolderOD(
                fldSchDef.getName(), fldSchDef.getDescription() ));
            // Set before the loop, which calls getCriteria on this entity.
            fldEntity.setDatastore( _ds );
            // Set only for the trace below.
            numAttrs = fldSchDef.getNumCrit();
        }
        else
        {
            // get a reference to the AppGrpDefOD
            agDef = _agSchema.agDef(entityName);

            // check to make sure it is valid
            if (agDef == null)
                throw new DKUsageError(DKMessage.getMessage(426), 426);

            // Unlike the folder branch, app groups use getFieldInfo.
            fieldInfos = agDef.getFieldInfo();
            // Built with the one-argument constructor, and named from the argument, not from
            // agDef.name().
            entity = (dkAbstractEntityDef) (agEntity = new DKAppGrpDefOD( _ds ));
            agEntity.setName( entityName );
            // Traced only, as in the folder branch.
            numAttrs = agDef.getNumFields();
        }
        // The count printed can differ from the number of attributes returned, because the loop
        // runs over fieldInfos.length.
        if (PUtilOD.traceOn) PUtilOD.traceln("  \""+entityName+"\" has "+numAttrs+" fields...");

        // The returned collection holds DKFieldDefOD objects only. The entity objects built above
        // are not returned.
        dkCollection coll = new DKSequentialCollection();         // the return collection of attrdefs

        // now add attribute definitions for each fieldstruct object
		for (short i=0; i<fieldInfos.length; i++)
        {
            // create the attribute definition for this field
            boolean queryable = true;
            // A short index is enough for any array of up to 32767 records.
            PFieldStructOD fldStruct = fieldInfos[i];
            // The attribute gets the new entity as owner, but is not added to that entity. Only
            // the returned collection holds it.
            attrDef = createAttrDef( entity, fldStruct );
            if (PUtilOD.traceOn) PUtilOD.traceln("  Adding fld["+i+"].szName=>"+
                fieldInfos[i].szName+"<=");

            // Only folder mode replaces the queryable flag. App group attributes keep what
            // createAttrDef set.
            if (_entityType == 1)
            {
                // Finds the criterion whose name equals the field name. Each field therefore needs
                // a criterion of the same name, or the call returns no object to ask.
                queryable = fldEntity.getCriteria(fieldInfos[i].szName).isQueryable();
                if (PUtilOD.traceOn) PUtilOD.traceln("    isQuerable="+queryable);
                // Overrides the flag createAttrDef may have set. In folder mode even type 86
                // fields become queryable if their criterion says so.
                attrDef.setQueryable(queryable);
            }

            // Added in the same order as fieldInfos, so index i in the collection matches field
            // record i.
            coll.addElement( attrDef );
        }

        if (PUtilOD.traceOn) PUtilOD.traceExit(
            "server.PDatastoreDefImpOD.listEntityAttrs(entityName)..coll="+coll);
        return coll;
    }


    // define and construct an attribute definition based on an entity field structure
    private DKFieldDefOD createAttrDef(dkEntityDef entObj,
                                     PFieldStructOD fld)
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry(
            "server.PDatastoreDefImpOD.createAttrDef(entObj,fld)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("entObj="+entObj+", fld="+fld);

        // Initialization and local variable declarations...
        int        type = 0;           // datatype value
        // All numeric settings start at 0. Any code pair the switches do not handle yields a
        // type-0 attribute with size, precision, scale and range all 0.
        int        size = 0;           // data type's size
        int        scale = 0;          // used for decimal or numeric data types
        int        precision = 0;      // used for decimal or numeric data types
        int        stringType = 0;     // used for string data types
        int        lMax = 0;           // maximum value for long or short data types
        int        lMin = 0;           // minimum value for long or short data types
        // A new attribute definition on each call, never shared between fields or entities.
        DKFieldDefOD fdef;

        // create a new attribute definition object:
        fdef = new DKFieldDefOD( _ds );

        if (PUtilOD.traceOn) PUtilOD.traceln("...fld.szName=>"+fld.szName+"<=...fld.usQual="+
            fld.usQual);
        // map the field qualifier and type codes to an attribute type
        switch ((int)fld.usQual)
        {
            // Only qualifier 66 looks at usType. The other qualifiers set the type from the
            // qualifier alone and leave size 0.
            case 66:
                switch ((int)fld.usType)
                {
                    // Four type codes share attribute type 1. Size, range and precision stay 0.
                    case 65:
                    case 67:
                    case 82:
                    case 84:
                        type = 1;
                        break;
                    // Type codes 66 and 73 become type 4 with a fixed size of 11. The field's own
                    // min and max bounds carry over.
                    case 66:
                    case 73:
                        type = 4;
                        size = 11;
                        lMin = fld.lMin;
                        lMax = fld.lMax;
                        break;
                    // Type 6 reuses lMax as precision and lMin as scale, and size adds 2 to
                    // precision. For example lMax 9 and lMin 2 give precision 9, scale 2, size 11.
                    case 68:
                        type = 6;
                        precision = fld.lMax;
                        scale = fld.lMin;
                        size = precision + 2;
                        break;
                    // Codes 71 and 83 pick the attribute type from usStringType. An unknown string
                    // type leaves type 0 but still sets size from lMax.
                    case 71:
                    case 83:
                        switch ((int)fld.usStringType)
                        {
                            case 70:
                                type = 2;
                                break;
                            case 86:
                                type = 1;
                                break;
                            default:
                                // UNKNOWN STRING TYPE!!??
                                break;
                        }
                        // Runs after the inner switch in every case, so the size is set whatever
                        // the string type.
                        size = fld.lMax;
                        break;
                    // Code 78 becomes type 3 with a fixed size of 6, keeping the field's min and
                    // max.
                    case 78:
                        type = 3;
                        size = 6;
                        lMin = fld.lMin;
                        lMax = fld.lMax;
                        break;
                    // The only place this method sets queryable false. In folder mode
                    // listEntityAttrs later overwrites it.
                    case 86:
                        type = 1;
                        fdef.setQueryable( false );
                        break;
                    // Any other type code under qualifier 66 leaves every value at 0.
                    default:
                        break;
                }
                break;
            // Two qualifiers share type 9, and neither sets size or range.
            case 67:
            case 90:
                type = 9;
                break;
            // Qualifier 68 maps straight to type 7, whatever usType holds.
            case 68:
                type = 7;
                break;
            // Qualifier 84 maps straight to type 8, whatever usType holds.
            case 84:
                type = 8;
                break;
            default:
                break;
        }

        //set some values in the attribute definition:
        fdef.setUpdatable( false );
        // Every attribute built here is marked not updatable just above. The name, owner and
        // numbers come straight from the field record and the switch results.
        fdef.setName( fld.szName );
        fdef.setEntity( entObj );
        fdef.setType( (short) type );
        fdef.setSize( size );
        // The attribute id is the field record's usId, not its position in the array.
        fdef.setId( fld.usId );
        fdef.setPrecision( precision );
        fdef.setScale( scale );
        fdef.setStringType( stringType );
        fdef.setMin( lMin );
        // Min and max stay 0 except for the two integer-style branches that copy lMin and lMax.
        fdef.setMax( lMax );

        if (PUtilOD.traceOn) PUtilOD.traceln("attr type="+type);
        if (PUtilOD.traceOn) PUtilOD.traceExit(
            "server.PDatastoreDefImpOD.createAttrDef(entObj,fld)..attrDef="+fdef);
        return fdef;
    }


    // lists the attribute names that are defined for the specified entity
    public String[] listEntityAttrNames(String entityName)
        throws DKException, Exception
    {
        // Returns only field names, in record order. Unlike listEntityAttrs, it trims to the
        // smaller of the stated field count and the array length.
        if (PUtilOD.traceOn) PUtilOD.traceEntry(
            "server.PDatastoreDefImpOD.listEntityAttrNames(entityName)..entityName=>"+entityName+"<=");

        String[] attrNames = null;
        PFieldStructOD fieldInfos[] = null;
        int numFields = 0;                          // number of attributes in this def
        PFolderOD        fldSchDef = null;          // PFolderOD for folder templates
        PAppGrpDefOD     agDef = null;              // PAppGrpDefOD object for app group entity

        // validate schema:
        if ((_entityType == 1 && _fldSchema == null) ||
            (_entityType == 0 && _agSchema == null))
            throw new DKUsageError(DKMessage.getMessage(391), 391);

        // initialize values from the right schema (folder or app grp)
        if (_entityType == 1)
        {
            // get a reference to the PFolderOD
            fldSchDef = _fldSchema.fldDef(entityName);

            // check to make sure it is valid
            if (fldSchDef == null)
                throw new DKUsageError(DKMessage.getMessage(426), 426);

            // get pfieldstructod array
            fieldInfos = fldSchDef.getFieldInfo2();
            // The folder branch takes its count from getNumFields, whereas listEntityAttrs logs
            // getNumCrit.
            numFields = fldSchDef.getNumFields();
        }
        else
        {
            // get a reference to the AppGrpDefOD
            agDef = _agSchema.agDef(entityName);

            // check to make sure it is valid
            if (agDef == null)
                throw new DKUsageError(DKMessage.getMessage(426), 426);

            // Records come from getFieldInfo here and from getFieldInfo2 in the folder branch.
            // Each count is then clamped to the length of its own array.
            fieldInfos = agDef.getFieldInfo();
            numFields = agDef.getNumFields();
        }
        // guard against numFields>fieldInfo.length
        if (numFields>fieldInfos.length) numFields = fieldInfos.length;

        // initialize the array
        attrNames = new String[numFields];

        // now add attribute name for each fieldstruct object
		for (short i=0; i<numFields; i++)
        {
            // After clamping, numFields 5 with a 3-entry array gives 3 names. numFields 2 with 3
            // entries gives only the first 2.
            attrNames[i] = fieldInfos[i].szName;
        }
        if (PUtilOD.traceOn) PUtilOD.traceExit("server.PDatastoreDefImpOD.listEntityAttrNames(entityName)..ret="+
            attrNames);
        return attrNames;
    }


    // not implemented
    public void add(dkEntityDef entity) throws DKException, Exception  {}
    public void del(dkEntityDef entity) throws DKException, Exception  {}
    public void del(String entName) throws DKException, Exception  {}
    /**
     * Like listAttrNames below, returns null, not an empty result, so callers must check for null.
     */
    public dkCollection listAttrs() throws DKException, Exception { return null; }
    public String[] listAttrNames() throws DKException, Exception { return null; }
    public void addAttr(dkAttrDef attr) throws DKException, Exception {}
    public void delAttr(dkAttrDef attr) throws DKException, Exception {}

    /**
     * Reads the folder schema directly, without the 391 check used elsewhere, so it needs a
     * non-null folder schema.
     */
    public int getNumFolders() { return _fldSchema.size(); }
    /**
     * Returns folder names as strings, not entity objects. It does not fill the schema first, so
     * it lists only the entries the folder schema currently holds.
     */
    public dkCollection listFolders() throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry( "server.PDatastoreDefImpOD.listFolders()..");

        dkCollection coll = null;                   // return collection of folder names

        if (_fldSchema == null)
            throw new DKUsageError(DKMessage.getMessage(391), 391);

        coll = new DKSequentialCollection();

        // for each folder, add the name to the list collection:
        for (int i=0; i<_fldSchema.size(); i++) {
            // Uses getName(), while listEntityNames and listSearchTemplateNames use name() on the
            // same record type.
            coll.addElement( ((PFolderOD)_fldSchema.elementAt(i)).getName() );
        }
        if (PUtilOD.traceOn) PUtilOD.traceExit( "server.PDatastoreDefImpOD.listFolders()..coll="+coll);
        return coll;
    }

    /**
     * Drops the three references before calling the superclass finalizer, which runs last.
     */
    protected void finalize() throws Throwable
    {
        _ds = null;
        _agSchema = null;
        _fldSchema = null;
        super.finalize();
    }
}

/*
 * Serves schema metadata for a datastore by reading two schema holders, one of application groups
 * and one of folders (search templates), and wrapping their entries as entity, folder and
 * field-definition objects. The constructor reads an entity-type option from the datastore once.
 * Methods such as getEntity, listEntities, listEntityNames and the two attribute listers then
 * branch on that stored value, taking the folder path when it is 1 and the application-group path
 * otherwise. Most listing methods first load every entry into a schema when its hasAll reports
 * false, then build a fresh collection or array on each call. The per-folder accessors find a
 * folder by name with fldDef and pass the call straight to it, and createAttrDef turns each raw
 * field structure into a DKFieldDefOD that is never updatable.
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
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtOD;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Either schema passed to the constructor may be null; most methods check only the schema they
 * need and throw DKUsageError with message 391 when it is missing, so an instance built with one
 * schema still serves the other kind of request.
 */
public class PDatastoreDefImpOD implements PDatastoreDefExtOD,
                                           DKConstantOD,
                                           DKMessageIdOD
{
	/**
	 * Datastore handed to every folder, application-group and field definition this class creates,
	 * so the returned objects point back at it.
	 */
	private dkDatastore _ds;
	/**
	 * Application-group schema; when null, every application-group path that checks it throws
	 * DKUsageError 391.
	 */
	private PAppGrpSchemaOD _agSchema;
	/**
	 * Folder schema; when null, every folder accessor and folder listing that checks it throws
	 * DKUsageError 391.
	 */
	private PFolderSchemaOD _fldSchema;
    /**
     * Value reported by getName; it starts as the class name and setName replaces it with no other
     * effect on behaviour.
     */
    private String _extName;
    /**
     * Entity mode fixed at construction: 1 selects folders and 0 selects application groups;
     * nothing after the constructor changes it.
     */
    private int		_entityType;

    /**	Creates a datastore definition object.
     */
	public PDatastoreDefImpOD(dkDatastore ds,
								 PAppGrpSchemaOD agSchema,
								 PFolderSchemaOD fldSchema)
    {       if (PUtilOD.traceOn)
                PUtilOD.traceEntry("**constructor for server.PDatastoreDefImpOD(ds,agSchema,fldSchema)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("ds="+ds+", agSchema="+agSchema+", fldSchema="+fldSchema);

		_ds = ds;
		_agSchema = agSchema;
		_fldSchema = fldSchema;
        _extName = "PDatastoreDefImpOD";
        // Reads datastore option 53 as an Integer. Any exception, including a null value failing
        // on intValue or a non-Integer failing the cast, falls back to 0, the application-group
        // mode, so construction itself never fails here.
        try {
			_entityType = ((Integer)ds.getOption(53)).intValue();
        }
        catch (Exception e) {
			_entityType = 0;
        }
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**constructor for server.PDatastoreDefImpOD(ds,agSchema,fldSchema)..");
    }

    public String getName() throws Exception {
		return _extName;
    }
    public void setName(String newName) throws Exception {
		_extName = newName;
    }

    /**
      * Returns the entity with the given name from the Datastore.
      * Returns null if there is no such entity.
      * @exception com.ibm.mm.sdk.common.DKException If a connection error occurs
      */
    public dkEntityDef getEntity(String entityName) throws
                DKException,
                Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getEntity(entityName)..entityName=>"+entityName+"<=");
		dkEntityDef entDef = null;

		// Mode 0 builds the definition straight from the application-group schema; every other
		// mode scans the whole list that listEntities builds.
		if (_entityType == 0)
		{
			if (_agSchema==null)
				throw new DKUsageError(DKMessage.getMessage(391),
									   391);
			PAppGrpDefOD apg;
			PFieldStructOD[] fld;
			int	numFld;
			DKAppGrpDefOD entDef1;
			apg = null;
			entDef1 = null;
			// The result of getOneAppGrpbyName is discarded; the definition actually used is the
			// one agDef returns on the next line.
			_agSchema.getOneAppGrpbyName(entityName);
			apg = _agSchema.agDef(entityName);
			// An unknown name is not an error here: entDef stays null and the method returns null,
			// whereas listEntityAttrs throws for the same case.
			if (apg == null)
			{
				if (PUtilOD.traceOn)
					PUtilOD.traceln("apg "+entityName+" is null...");
			}
			else
			{
				fld = apg.getFieldInfo();
				numFld = apg.getNumFields();
				// The definition is sized to numFld and receives one field definition per
				// field-array entry, so the array must hold at least numFld entries or the loop
				// fails on an index.
				entDef1 = new DKAppGrpDefOD(_ds, numFld);
				entDef1.setName(apg.name());
				for (int k = 0; k < numFld; k++)
				{
					entDef1.addFieldDef(createAttrDef(entDef1, fld[k]));
				}
				entDef = entDef1;
			}

		}
		else
		{
			// Builds the full entity list, loading the schema if needed, and keeps the first
			// entity whose name equals entityName exactly and case-sensitively. meet stops the
			// loop at that first match, so later duplicates are ignored, and no match leaves null.
			dkCollection allEnts = listEntities();
			dkIterator itr = allEnts.createIterator();
			String retEntName = "";
			dkEntityDef foundObj = null;
			boolean meet = false;
			dkEntityDef tmpObj = null;

			while (itr.more() && !meet)
			{
				tmpObj = (dkEntityDef)itr.next();
				retEntName = tmpObj.getName();
				if (retEntName.equals(entityName))
				{
					foundObj = tmpObj;
					meet = true;
				}
		
			}
			entDef = foundObj;
		}


		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getEntity(entityName)..entDef="+entDef);
		return entDef;
    }

    /**
      * Returns a collection of all of the entities in the Datastore.
      * Each element is of type com.ibm.mm.sdk.common.dkEntityDef.
      * @exception com.ibm.mm.sdk.common.DKException If a connection error occurs
      */
    public dkCollection listEntities() throws
                DKException,
                Exception
    {
        // PerfTestLevel 1 writes the entry timestamp to standard output; 2 or more writes it to
        // both standard output and standard error. Zero or below prints nothing.
        if (PUtilOD.PerfTestLevel > 0) {
			Date d = new Date();
			DateFormat fmt = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss.SSS");
            if (PUtilOD.PerfTestLevel >= 1) {
				System.out.println(fmt.format(d)+">>>Entering>>>>server.PDatastoreDefImpOD.listEntities().."); 
            }
            if (PUtilOD.PerfTestLevel >= 2) {
				System.err.println(fmt.format(d)+">>>Entering>>>>server.PDatastoreDefImpOD.listEntities()..");
            }
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.listEntities()..");
		dkCollection coll = null;
		// Only the schema the current mode needs is checked: mode 1 with a null application-group
		// schema still proceeds, and so does mode 0 with a null folder schema.
		if ((_entityType == 1 && _fldSchema == null)
			|| (_entityType == 0 && _agSchema == null))
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);

		// If all folders in datastore aren't loaded yet, get them
		if ( (_entityType == 1) && (!_fldSchema.hasAll()) )
		{
			// Folders are loaded with loadRecursive false; once hasAll reports true, later calls
			// skip this load and reuse what the schema holds.
			boolean loadRecursive = false;
			_fldSchema.getAllFolders(loadRecursive);
		}
		else if (_entityType == 0 && (_agSchema!=null) && (!_agSchema.hasAll()))
		{
			// Application groups are loaded the same way when the schema reports it does not hold
			// all of them yet.
			_agSchema.getAllAppGrps(false);
		}
		// A new collection and new wrapper objects are built on every call, so callers do not
		// share the collection they get back.
		coll = (dkCollection) new DKSequentialCollection();
		if (_entityType == 1)
		{
			if (PUtilOD.traceOn)
				PUtilOD.traceln(" _entityType is DK_OD_TEMPLATES..._fldSchema.size()="+_fldSchema.size());
			PFolderOD fld;
			dkAbstractEntityDef foundFolder = null;
			for (int i=0; i<_fldSchema.size(); i++)
			{
				// Each folder becomes a DKFolderOD made from the folder's name and description
				// only, then tied to _ds so the wrapper can reach the datastore.
				fld = (PFolderOD)_fldSchema.elementAt(i);
				// Wrap the folder object into a DKFolderOD object
				foundFolder = new DKFolderOD(fld.getName(), fld.getDescription());
				foundFolder.setDatastore(_ds);
				coll.addElement(foundFolder);
				if (PUtilOD.traceOn)
					PUtilOD.traceln(" i="+i+", added fldObj="+foundFolder+" to the colletection...");
			}
		}
		else
		{
			if (PUtilOD.traceOn)
				PUtilOD.traceln(" _entityType is DK_OD_BASE..._agSchema.size()="+_agSchema.size());
			PAppGrpDefOD apg;
			PFieldStructOD[] fld;
			int	numFld;
			DKAppGrpDefOD appDef;

			// Each application group here carries full field definitions built by createAttrDef,
			// one per field, unlike listSearchableEntities, which returns bare named objects.
			for (int i=0; i<_agSchema.size(); i++)
			{
				apg = (PAppGrpDefOD)_agSchema.elementAt(i);
				fld = apg.getFieldInfo();
				numFld = apg.getNumFields();
				appDef = new DKAppGrpDefOD(_ds, numFld);
				appDef.setName(apg.name());
				for (int k = 0; k < numFld; k++)
				{
					appDef.addFieldDef(createAttrDef(appDef, fld[k]));
				}
				coll.addElement(appDef);
				if (PUtilOD.traceOn)
					PUtilOD.traceln(" i="+i+", added agObj="+appDef+" to the colletection...");
			}
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.listEntities()..coll="+coll);
		// Exit timestamps follow the same PerfTestLevel rule as the entry timestamps above.
		if (PUtilOD.PerfTestLevel > 0) {
			Date d = new Date();
			DateFormat fmt = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss.SSS");
            if (PUtilOD.PerfTestLevel >= 1) {
				System.out.println(fmt.format(d)+"<<<<Exiting<<<<server.PDatastoreDefImpOD.listEntities().."); 
            }
            if (PUtilOD.PerfTestLevel >= 2) {
				System.err.println(fmt.format(d)+"<<<<Exiting<<<<server.PDatastoreDefImpOD.listEntities()..");
            }
        }
		return coll;
    }

    /**
      * Returns all of the entity names in the Datastore
      * @exception com.ibm.mm.sdk.common.DKException If a connection error occurs
      */
    public String[] listEntityNames() throws
                DKException,
                Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.listEntityNames()..");
		String[] entNames = null;
		// Same guard and lazy load as listEntities. The array is sized from the schema after
		// loading, so its length matches the loaded schema.
		if ((_entityType == 1 && _fldSchema==null)
			|| (_entityType == 0 && _agSchema==null))
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);

		// If all folders in datastore aren't loaded yet, get them
		if ( (_entityType == 1) && (!_fldSchema.hasAll()) )
		{
			boolean loadRecursive = false;
			_fldSchema.getAllFolders(loadRecursive);
		}
		else if (_entityType == 0 && (_agSchema!=null) && (!_agSchema.hasAll()))
		{
			_agSchema.getAllAppGrps(false);
		}
		// Names are read with name() from each schema entry in schema order; any mode other than 1
		// reads application groups.
		if (_entityType == 1)
		{
			entNames = null;
			entNames = new String[_fldSchema.size()];
			for (int i=0; i<_fldSchema.size(); i++)
			{
				entNames[i] = (((PFolderOD)_fldSchema.elementAt(i))).name();
			}
		}
		else
		{
			entNames = null;
			entNames = new String[_agSchema.size()];
			for (int i=0; i<_agSchema.size(); i++)
			{
				entNames[i] = (((PAppGrpDefOD)_agSchema.elementAt(i))).name();
			}
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.listEntityNames()..entNames="+(Object)entNames);
		return entNames;
    }

	// Internal methods to get at the internal fields of PFolderOD
    public long getFolderId(String folderName) throws DKUsageError
	{
        // Like every folder accessor below, this ignores _entityType, needs only the folder
        // schema, and finds the folder with fldDef without first loading all folders.
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getFolderId(entityName)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=");
		long id =0;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		id = folder.getFolderId();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getFolderId(entityName)..id="+id);
		return id;
	}

    /**
     * Same schema check and lookup as getFolderId, then hands the new id to the folder's setId.
     */
    public void setFolderId(String folderName, long id) throws DKUsageError
	{
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.setFolderId(entityName,id)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=, id="+id);
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		folder.setId(id);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.setFolderId(entityName,id)..");
	}

    /**
     * Returns the parametric operator short held by the named folder.
     */
    public short getParametricOp(String folderName) throws DKUsageError
	{
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getParametricOp(entityName)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=");
		short critOp = 0;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		critOp = folder.getParametricOp();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getParametricOp(entityName)..critOp="+critOp);
		return critOp;
	}

    /**
     * Stores the operator on the named folder through its setParametricOp.
     */
    public void setParametricOp(String folderName, short critOp) throws DKUsageError
	{
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.setParametricOp(entityName,critOp)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=, critOp="+critOp);
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		folder.setParametricOp(critOp);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.setParametricOp(entityName,critOp)..");
	}

    /**
     * Returns the folder's sort-order array as its getSortOrders gives it.
     */
    public int[] getSortOrders(String folderName) throws DKUsageError
	{
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getSortOrders(entityName)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=");
		int[] sortOrders = null;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		sortOrders = folder.getSortOrders();
		// Arrays are traced by reference, so the trace shows the array's identity rather than its
		// values; the same holds for the other array traces in this class.
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getSortOrders(entityName)..sortOrders="+(Object)sortOrders);
		return sortOrders;
	}


    /**
     * Returns the folder's total criteria count; the query, display and sort counts below are read
     * separately from the same folder.
     */
    public short getNumCrit(String folderName) 
	throws DKUsageError
	{
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getNumCrit(entityName)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=");
		short numCrit = 0;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		numCrit = folder.getNumCrit();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getNumCrit(entityName)..numCrit="+numCrit);
		return numCrit;
	}

    /**
     * Returns the number of query criteria; listEntityAttrs also uses this count as the number of
     * folder fields to wrap.
     */
    public short getNumQueryCrit(String folderName) 
	throws DKUsageError
	{
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getNumQueryCrit(entityName)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=");
		short numQueryCrit = 0;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		numQueryCrit = folder.getNumQueryCrit();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getNumQueryCrit(entityName)..numQueryCrit="+numQueryCrit);
		return numQueryCrit;
	}

    /**
     * Returns the number of display criteria held by the folder.
     */
    public short getNumDisplayCrit(String folderName)
	throws DKUsageError
	{
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getNumDisplayCrit(entityName)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=");
		short numDisplayCrit = 0;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		numDisplayCrit = folder.getNumDisplayCrit();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getNumDisplayCrit(entityName)..numDisplayCrit="+numDisplayCrit);
		return numDisplayCrit;
	}


	/* internal methods to process sort criteria */
    public short getNumSortCrit(String folderName)
	throws DKUsageError
	{
        // Returns the number of sort criteria held by the folder.
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getNumSortCrit(entityName)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=");
		short numSortCrit = 0;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		numSortCrit = folder.getNumSortCrit();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getNumSortCrit(entityName)..numSortCrit="+numSortCrit);
		return numSortCrit;
	}

	/* get the query order of the criteria */
    public int[] getQueryOrder(String folderName)
	throws DKUsageError
	{
        // Returns the folder's query-order array unchanged.
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getQueryOrder(entityName)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=");
		int[] queryOrder = null;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		queryOrder = folder.getQueryOrder();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getQueryOrder(entityName)..queryOrder="+(Object)queryOrder);
		return queryOrder;
	}

	/* internal methods to process display criteria */
    public int[] getDisplayOrder(String folderName)
	throws DKUsageError
	{
        // Returns the folder's display-order array unchanged.
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getDisplayOrder(entityName)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=");
		int[] displayOrder = null;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		displayOrder = folder.getDisplayOrder();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getDisplayOrder(entityName)..displayOrder="+(Object)displayOrder);
		return displayOrder;
	}

	/**
	 * Returns the folder's search criteria as an array; DKDatastoreAccessError is declared
	 * alongside the usage error.
	 */
	public DKSearchCriteria[] getCritInfo(String folderName) 
	throws DKDatastoreAccessError,
	       DKUsageError
	{
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getCritInfo(entityName)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=");
		DKSearchCriteria[] critInfo = null;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		critInfo = folder.getCritInfo();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getCritInfo(entityName)..critInfo="+(Object)critInfo);
		return critInfo;
	}


	/**
	 * Reads the field array from the folder schema only, whatever _entityType is; the
	 * application-group paths read fields through agDef instead.
	 */
	public PFieldStructOD[] getFieldInfo(String entityName) 
	throws DKDatastoreAccessError,
	       DKUsageError
	{
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getFieldInfo(entityName)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+entityName+"<=");
		PFieldStructOD[] fieldInfo = null;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(entityName);
		fieldInfo = folder.getFieldInfo();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getFieldInfo(entityName)..fieldInfo="+(Object)fieldInfo);
		return fieldInfo;
	}

    /**
     * Produces the same folder list as listEntities does in mode 1, but regardless of _entityType
     * and without per-element tracing.
     */
    public dkCollection listSearchTemplates() throws
                DKException,
                Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.listSearchTemplates()..");
		dkCollection coll = null;
		if (_fldSchema == null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);

		// If all folders in datastore aren't loaded yet, get them
		if (!_fldSchema.hasAll())
		{
			boolean loadRecursive = false;
			_fldSchema.getAllFolders(loadRecursive);
		}

		coll = (dkCollection) new DKSequentialCollection();
		PFolderOD fld;
		dkAbstractEntityDef foundFolder = null;
		for (int i=0; i<_fldSchema.size(); i++)
		{
			fld = (PFolderOD)_fldSchema.elementAt(i);
			// Wrap the folder object into a DKFolderOD object
			foundFolder = new DKFolderOD(fld.getName(), fld.getDescription());
			foundFolder.setDatastore(_ds);
			coll.addElement(foundFolder);
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.listSearchTemplates()..coll="+coll);
		return coll;
    } 

    /**
     * Folder names in schema order after the same lazy load, independent of _entityType.
     */
    public String[] listSearchTemplateNames() throws
                DKException,
                Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.listSearchTemplateNames()..");
		if (_fldSchema == null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);

		// If all folders in datastore aren't loaded yet, get them
		if (!_fldSchema.hasAll())
		{
			boolean loadRecursive = false;
			_fldSchema.getAllFolders(loadRecursive);
		}

		String[] folderNames = null;
		folderNames = new String[_fldSchema.size()];
		for (int i=0; i<_fldSchema.size(); i++)
		{
			folderNames[i] = (((PFolderOD)_fldSchema.elementAt(i))).name();
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.listSearchTemplateNames()..folderNames="+(Object)folderNames);
		return folderNames;
    }


	/**
	 * Passes the criterion unchanged to the folder's addCriteria; this method does not inspect
	 * newCrit.
	 */
	public void addSearchCriteria( /*IN*/String folderName,
								   /*IN*/DKSearchCriteria newCrit ) 
	throws DKException,
	       Exception
	{
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.addSearchCriteria(entityName,newCrit)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=, newCrit="+newCrit);
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		folder.addCriteria(newCrit);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.addSearchCriteria(entityName,newCrit)..");
		return;
	}


	/** 
	 * Returns a named search criteria for the search template.
	 * 
	 * @param folderName 	the name of the search template
	 * @param critName 		the name of the search criteria in the search template
	 * 
	 */
	public DKSearchCriteria getSearchCriteria( /*IN*/String folderName,
											   /*IN*/String critName ) 
	throws DKException,
	       Exception
	{
        // Lookup by name is delegated to the folder's getCriteria(String); what an unknown name
        // yields depends on that method.
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getSearchCriteria(entityName,critName)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=, critName=>"+critName+"<=");
		DKSearchCriteria newCrit = null;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		newCrit = folder.getCriteria(critName);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getSearchCriteria(entityName,critName)..crit="+newCrit);
		return newCrit;
	}


	/** 
	 * Returns a the specific search criteria for the folder.
	 * 
	 */
    public DKSearchCriteria getSearchCriteria( /*IN*/String folderName,
											   /*IN*/int critNum) 
	throws DKException,
	       Exception
    {
        // Position-based overload: critNum goes unchanged to the folder's getCriteria(int).
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getSearchCriteria(entityName,critNum)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=, critNum="+critNum);
		DKSearchCriteria newCrit = null;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		newCrit = folder.getCriteria(critNum);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getSearchCriteria(entityName,critNum)..crit="+newCrit);
		return newCrit;
	}


	/** 
	 * Returns a the specific query criteria for the folder.
	 * 
	 */
    public DKSearchCriteria getQueryCriteria( /*IN*/String folderName,
											   /*IN*/int queryCritNum) 
	throws DKException,
	       Exception
    {
        // Passes the index unchanged to the folder's getQueryCriteria, a separate accessor from
        // getCriteria(int).
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.getQueryCriteria(entityName,queryCritNum)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  entityName=>"+folderName+"<=, queryCritNum="+queryCritNum);
		DKSearchCriteria newCrit = null;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		newCrit = folder.getQueryCriteria(queryCritNum);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.getQueryCriteria(entityName,queryCritNum)..crit="+newCrit);
		return newCrit;
	}


	/** 
	 * Returns a collection of all of the search criteria in the Folder.
	 * Each element is of type com.ibm.mm.sdk.common.DKSearchCriteria
	 * 
	 * @param folderName  the name of the folder in the Datastore
	 * 
	 */
    public dkCollection listSearchCriteria( /*IN*/String folderName) 
	throws DKException,
	       Exception
    {
        // Returns whatever collection the folder's listCriteria yields, without copying it here.
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.listSearchCriteria(entityName)..");
		dkCollection coll = null;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);

		PFolderOD folder = _fldSchema.fldDef(folderName);
		coll = folder.listCriteria();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.listSearchCriteria(entityName)..coll="+coll);
		return coll;
	}


	/** 
	 * Returns all of the search criteria names in the Folder.
	 * 
	 * @param folderName  the name of the folder in the Datastore
	 * 
	 */
    public String[] listSearchCriteriaNames( /*IN*/String folderName) 
	throws DKException,
	       Exception
	{
        // Returns the folder's criteria names as listCriteriaNames gives them.
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.listSearchCriteriaNames(entityName)..");
		String[] names = null;
		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
									   
		PFolderOD folder = _fldSchema.fldDef(folderName);
		names = folder.listCriteriaNames();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.listSearchCriteriaNames(entityName)..names="+(Object)names);
		return names;
	}


    /**
      * Returns all of the searchable search criteria names in the Folder
      * @exception com.ibm.mm.sdk.common.DKException If a connection error occurs
      */
    public String[] listSearchableCriteriaNames(/*IN*/String folderName) throws
                DKException,
                Exception
    {
        // Returns only the names the folder reports as searchable, through
        // listSearchableCriteriaNames.
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.listSearchableCriteriaNames(entityName)..");
		String[] names = null;
		if (_fldSchema == null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
									   
		PFolderOD folder = _fldSchema.fldDef(folderName);
		names = folder.listSearchableCriteriaNames();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.listSearchableCriteriaNames(entityName)..names="+(Object)names);
		return names;
    }


	/** 
	 * Returns all of the search criteria display names in the Folder.
	 * 
	 * @param folderName  the name of the folder in the Datastore
	 * 
	 */
    public String[] listSearchCriteriaDisplayNames(/*IN*/String folderName) 
	throws DKException,
	       Exception
    {
        // Returns display names through the folder's listDisplayNames, not the criteria names
        // above.
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.listSearchCriteriaDisplayNames(entityName)..");
		String[] names = null;

		if (_fldSchema==null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);
		PFolderOD folder = _fldSchema.fldDef(folderName);
		names = folder.listDisplayNames();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.listSearchCriteriaDisplayNames(entityName)..names="+(Object)names);
		return names;
    }


    /**
      * Returns a collection of the searchable entities in DB2 Information Integrator for
	  * Content.
      *
	  * @param type - the entity type, 1 for folders or 0 for application groups
	  * 
      * @exception com.ibm.mm.sdk.common.DKException If a connection error occurs
      */
    public dkCollection listSearchableEntities(int type) throws
                DKException,
                Exception
    {
        // type comes from the caller, not from _entityType. With a type other than 0 or 1 neither
        // schema is checked or loaded, and the else branch reads _agSchema.
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.listSearchableEntities(type).."+"type="+type);

		dkCollection coll = null;
		if ((type == 1 && _fldSchema == null)
			|| (type == 0 && _agSchema == null))
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);

		// If all folders in datastore aren't loaded yet, get them
		if ( (type == 1) && (!_fldSchema.hasAll()) )
		{
			boolean loadRecursive = false;
			_fldSchema.getAllFolders(loadRecursive);
		}
		else if (type == 0 && (_agSchema != null) && (!_agSchema.hasAll()))
		{
			_agSchema.getAllAppGrps(false);
		}
		coll = (dkCollection) new DKSequentialCollection();
		if (type == 1)
		{
			dkAbstractEntityDef foundFolder = null;
			PFolderOD fld;
			for (int i=0; i<_fldSchema.size(); i++)
			{
				fld = (PFolderOD)_fldSchema.elementAt(i);
				foundFolder = new DKFolderOD(fld.getName(), fld.getDescription());
				foundFolder.setDatastore(_ds);
				coll.addElement(foundFolder);
			}
		}
		else 
		{
			// Application groups come back as DKAppGrpDefOD objects with only a name set and no
			// field definitions, unlike the objects listEntities builds.
			dkAbstractEntityDef foundAppGrp = null;
			PAppGrpDefOD apg;
			for (int i=0; i<_agSchema.size(); i++)
			{
				apg = (PAppGrpDefOD)_agSchema.elementAt(i);
				foundAppGrp = new DKAppGrpDefOD(_ds);
				foundAppGrp.setName(apg.name());
				coll.addElement(foundAppGrp);
			}
		}

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.listSearchableEntities(type).."+"coll="+coll);
		return coll;
    }


	public dkCollection listEntityAttrs(String entityName)
		throws DKException, Exception
	{
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.listEntityAttrs(entityName).."+"entityName=>"+entityName+"<=");
		PFolderOD fld = null;
		PAppGrpDefOD apg = null;
        DKFieldDefOD attr = null;
		dkAbstractEntityDef entObj = null;
		PFieldStructOD[] flds = null;
		int 	numFld=0;

		if ((_entityType == 1 && _fldSchema == null)
			|| (_entityType == 0 && _agSchema == null))
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);

		// Unknown names throw DKUsageError 426 in both modes, unlike getEntity, which returns null
		// for them.
		if (_entityType == 1)
		{
			fld = _fldSchema.fldDef(entityName);
			if (fld == null)
			{
				throw new DKUsageError(DKMessage.getMessage(426),
									   426);
			}
			else
			{
				flds = fld.getFieldInfo();
				dkAbstractEntityDef entObj1 = null;
				entObj1 = new DKFolderOD(fld.getName(), fld.getDescription());
				entObj1.setDatastore(_ds);
				entObj = entObj1;
				// The folder's field count is its query-criteria count, while the loop below
				// indexes the folder's field array, so that array must hold at least this many
				// entries.
				numFld = fld.getNumQueryCrit();
			}
		}
		else
		{
			apg = _agSchema.agDef(entityName);
			if (apg == null)
			{
				throw new DKUsageError(DKMessage.getMessage(426),
									   426);
			}
			else
			{
				flds = apg.getFieldInfo();
				dkAbstractEntityDef entObj1 = new DKAppGrpDefOD(_ds);
				entObj1.setName(entityName);
				entObj = entObj1;
				// Application groups use getNumFields, the same count getEntity and listEntities
				// use.
				numFld = apg.getNumFields();
			}
		}

		if (PUtilOD.traceOn)
			PUtilOD.traceln("  \""+entityName+"\" has "+numFld+" fields...");
		DKSequentialCollection attrs = new DKSequentialCollection();
		// Each field becomes a new DKFieldDefOD linked to entObj. There is no clamp to flds.length
		// here, unlike listEntityAttrNames, so numFld must not exceed the array length.
		for(short i=0; i < numFld; i++)
		{
			attr = createAttrDef(entObj, flds[i]);

			if (PUtilOD.traceOn)
				PUtilOD.traceln("  Adding fld["+i+"].szName=>"+flds[i].szName+"<=");
			//collecting the attrs
			attrs.addElement(attr);
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.listEntityAttrs(entityName).."+"coll="+attrs);
		return (dkCollection) attrs;
	}

	private DKFieldDefOD createAttrDef(dkEntityDef entObj, PFieldStructOD fld)
	{
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.createAttrDef(entObj,fld)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("entObj="+entObj+", fld="+fld);
        // Every property starts at 0 and only the branches below change it, so an unrecognised
        // qualifier or type yields type 0 with size, precision, scale, min and max all 0.
        int type = 0;
        int size = 0;
        int scale = 0;
        int precision = 0;
        int format = 0;
        int min = 0;
        int max = 0;
        DKFieldDefOD attr = new DKFieldDefOD(_ds);

        if (PUtilOD.traceOn)
            PUtilOD.traceln("...fld.szName=>"+fld.szName+"<=...fld.usQual="+fld.usQual);
		// Map the field qualifier and type codes to an attribute type
		switch(fld.usQual)
        {
            // Qualifier 'B' chooses by usType; the other qualifiers below fix the type alone and
            // leave size and limits at 0.
            case 66:    /* 'B' */
                switch(fld.usType)
                {
					case 65:    /* 'A' */
					case 67:    /* 'C' */
					case 71:    /* 'G' */
					case 82:    /* 'R' */
					case 84:    /* 'T' */
					case 86:    /* 'V' */
						// These text codes get type 1 and are marked not queryable, the only case
						// in which setQueryable is called; other fields keep whatever DKFieldDefOD
						// sets by default.
						type = 1;
						attr.setQueryable(false);
						break;
					case 66:    /* 'B' */
					case 73:    /* 'I' */
						// 'B' and 'I' types get a fixed size of 11 and copy the field's lMin and
						// lMax as limits.
						type = 4;
						size = 11;
						min = fld.lMin;
						max = fld.lMax;
						break;
					case 68:    /* 'D' */
						// For 'D', lMax is the precision and lMin the scale, and size adds 2 to
						// precision: lMax 10 and lMin 2 give precision 10, scale 2 and size 12.
						// Min and max stay 0.
						type = 6;
						precision = fld.lMax;
						scale = fld.lMin;
						size = precision + 2;
						break;
					case 78:    /* 'N' */
						// 'N' gets a fixed size of 6 and the field's lMin and lMax as limits.
						type = 3;
						size = 6;
						min = fld.lMin;
						max = fld.lMax;
						break;
					case 83:    /* 'S' */
						// For 'S' the size is lMax and usStringType picks the type: 'F' gives 2,
						// 'V' gives 1, and any other code leaves type 0 while the size is still
						// set.
						size = fld.lMax;
						switch (fld.usStringType)
						{
							case 70:    /* 'F' */
								type = 2;
								break;
							case 86:    /* 'V' */
								type = 1;
								break;
							default:
								break;
						}
						break;
					default:
						break;
				}
				break;


            case 67:    /* 'C' */
            case 90:    /* 'Z' */
                // 'C' and 'Z' share type 9 and keep size 0.
                type = 9;
                break;

            case 68:    /* 'D' */
                type = 7;
                break;

            case 84:    /* 'T' */
                type = 8;
                break;

            default:
                break;
        }
		// All attributes are created as not updatable.
		boolean isUpdatable = false;
		attr.setUpdatable(isUpdatable);

		attr.setName(fld.szName);
		attr.setEntity(entObj);
		attr.setType( (short)type );
		attr.setSize(size);
		// The id comes from usId, not from the field's position in the array.
		attr.setId(fld.usId);
		attr.setPrecision(precision);
		attr.setScale(scale);
		// format is never changed above, so the string type set here is always 0; usStringType
		// only influences the type.
		attr.setStringType(format);
		attr.setMin(min);
		attr.setMax(max);

		if (PUtilOD.traceOn)
			PUtilOD.traceln("attr type="+type);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.createAttrDef(entObj,fld).."+"attrDef="+attr);
		return attr;
	}

	public String[] listEntityAttrNames(String entityName)
		throws DKException, Exception
	{
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.listEntityAttrNames(entityName).."+"entityName=>"+entityName+"<=");
		PFolderOD fld = null;
		PAppGrpDefOD apg = null;
		PFieldStructOD[] flds = null;
		int 	numFld=0;

		if ((_entityType == 1 && _fldSchema == null)
			|| (_entityType == 0 && _agSchema == null))
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);

		if (_entityType == 1)
		{
			fld = _fldSchema.fldDef(entityName);
			if (fld == null)
			{
				throw new DKUsageError(DKMessage.getMessage(426),
									   426);
			}
			else
			{
				flds = fld.getFieldInfo();
				// Folders use getNumFields here, while listEntityAttrs uses getNumQueryCrit for
				// folders, so the two methods can report different counts for the same folder.
				numFld = fld.getNumFields();
			}
		}
		else
		{
			apg = _agSchema.agDef(entityName);
			if (apg == null)
			{
				throw new DKUsageError(DKMessage.getMessage(426),
									   426);
			}
			else
			{
				flds = apg.getFieldInfo();
				numFld = apg.getNumFields();
			}
		}

		// Clamps the count to the array length: numFld 5 with 3 field entries returns 3 names.
		if (numFld > flds.length)
			numFld = flds.length;
		String[] ret = new String[numFld];
		for(short i=0; i < numFld; i++) {
			ret[i] = flds[i].szName;
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.listEntityAttrNames(entityName).."+"ret="+(Object)ret);
		return ret;
	}


	public void add(dkEntityDef obj) throws DKException, Exception {}
	public void del(dkEntityDef obj) throws DKException, Exception {}
	public void del(String name) throws DKException, Exception {}

	public dkCollection listAttrs() throws DKException, Exception {return null;}
	public String[] listAttrNames() throws DKException, Exception {return null;}
	public void addAttr(dkAttrDef attrObj) throws DKException, Exception {}
	public void delAttr(dkAttrDef attrObj) throws DKException, Exception {}


	// Internal methods to get at the folder definitions

    public int getNumFolders()
	{
		// Counts only folders the schema already holds; no hasAll check or load happens first.
		return _fldSchema.size();
	}

    /**
     * Returns folder names as Strings rather than entity objects and does not load missing folders
     * first, so the result covers only what the schema holds now.
     */
    public dkCollection listFolders() throws 
                DKException, 
                Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("server.PDatastoreDefImpOD.listFolders()..");
		dkCollection coll = null;
		if (_fldSchema == null)
			throw new DKUsageError(DKMessage.getMessage(391),
								   391);

		coll = null;
		coll = (dkCollection) new DKSequentialCollection();
		for (int i=0; i<_fldSchema.size(); i++)
		{
			coll.addElement(((PFolderOD)_fldSchema.elementAt(i)).getName());
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PDatastoreDefImpOD.listFolders()..coll="+coll);
		return coll;
    }


	/**
	 * Clears the three references before delegating to the inherited finalize.
	 */
	protected void finalize() throws java.lang.Throwable {
		_ds = null;
		_agSchema = null;
		_fldSchema = null;
		super.finalize();
	}
}

package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PUtilOD;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefOD;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;

/**
 *
 * The PDatastoreDefImpOD client class is a datastore definition wrapper class. The PDatastoreDefImpOD
 * constructor takes a dkDatastore parameter. In its constructor, it will create a remote
 * PRemoteDatastoreDefImpOD server object to attach to, and all calls are forwarded to that object.
 *
 */
public class PDatastoreDefImpOD extends PClientDatastoreDefImpOD implements DKConstantOD, DKMessageIdOD, Remote
{

	/**
	 * Client datastore passed to the constructor. It is stored only after the remote definition is
	 * created, and `setDatastore` attaches it to the entity, attribute and template objects that
	 * come back from the server.
	 */
	private dkDatastore _ds;              // dkDatastore ref for def
	/**
	 * Remote main object found by the registry lookup in the constructor. The constructor uses it
	 * to create `_dsDef`.
	 */
	private dkRemoteMain _main;  // Server Portal Main Object
	// server side datastore def ref
	private PRemoteDatastoreDefOD _dsDef; // our server side object

	private static final String copyright =
		"\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Constructor for creating a PDatastoreDefImpOD Object. In the constructor, a remote
	 * datastore definition object is created also.
	 *
	 * @param ds - dkDatastore
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.rmi.RemoteException
     * @exception java.lang.Exception
	 */
	public PDatastoreDefImpOD(dkDatastore ds) 	throws DKException,
				java.rmi.RemoteException, java.lang.Exception
	{
		// Each trace call sits behind the `traceOn` check, so the message string is built only
		// when tracing is enabled.
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("**default constructor client.PDatastoreDefImpOD(ds)**ds="+ds);

		// The cast requires `ds` to be a `DKDatastoreOD`. Any other datastore fails here with a
		// `ClassCastException`, before any network call is made.
		int dsId = ((DKDatastoreOD)ds).get_datastoreId();

		// get client util object ref which has
		// connection info to use to lookup connection
		PClientUtil cUtil = (PClientUtil)((DKDatastoreOD)ds).get_clientUtil();

		// The lookup URL has the form `//host:port/DKPortalMain`. For example, host `srv` and port
		// `1099` give `//srv:1099/DKPortalMain`. The id read above then selects which server-side
		// definition the main object creates for the class name and `"OD"` type passed.
		try
		{
			// lookup Portal main object
			_main = (dkRemoteMain)Naming.lookup ("//"+
				cUtil.getRemoteHostName() + ":" + cUtil.getRemotePort() + "/" + "DKPortalMain");

			// create datastore server object
			_dsDef = (PRemoteDatastoreDefOD) _main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpOD", "OD", dsId);
		}
		catch (Exception e)
		{
			// A lookup or creation failure is printed and rethrown unchanged, so callers see the
			// original exception type. In that case the constructor never reaches the assignment
			// of `_ds`.
			System.out.println("PDatastoreDefImpOD creation error: " + e.getMessage());
			e.printStackTrace();
			throw e;
		}

		// This runs only after `_dsDef` was created successfully, so a constructed object always
		// has both the remote definition and the client datastore.
		_ds = ds;

		if(PUtilOD.traceOn)	PUtilOD.traceExit("**default constructor client.PDatastoreDefImpOD(ds)**");

	}

    //
	// ************* MISCELLANEOUS CATEGORY methods
	//

	public String getName() throws java.rmi.RemoteException, java.lang.Exception
	{
		// Name reads and writes go straight to the server-side definition. Remote failures surface
		// as `RemoteException` or `Exception` from the forwarded call.
		return _dsDef.getName();
	}

	public void setName(String name) throws java.rmi.RemoteException, java.lang.Exception
	{
		_dsDef.setName(name);
	}

    //
	// ************* ENTITY CATEGORY methods
	//
	public dkEntityDef getEntity(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.getEntity(entityName)..entityName=>" + entityName + "<=");

		dkEntityDef entDef = null;

		// The server's result must be non-null, because `setDatastore` is called on it without a
		// check. The entity is linked to the client datastore before the caller receives it.
		entDef = _dsDef.getEntity(entityName);
		entDef.setDatastore(_ds);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.getEntity(entityName)..entDef=" + entDef);

		return entDef;
	}

	public dkCollection listEntities()
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.listEntities()..");

		dkCollection  coll = null;
		dkEntityDef eDef;
		dkIterator iter=null;

		// The collection from the server is changed in place and returned as the same object. An
		// empty collection skips the loop and comes back unchanged.
		coll = _dsDef.listEntities();

		// set returned collection elements datastore ref
		iter = coll.createIterator();
		while (iter.more())
		{
			eDef = (dkEntityDef) iter.next();
			// Each element is cast to `dkEntityDef`, so every entry in the returned collection
			// must be an entity definition. Otherwise the cast throws partway through, leaving
			// earlier elements already linked.
			eDef.setDatastore(_ds); // set the datastore reference for the entity
		}

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.listEntities()..coll=" + coll);

		return coll;
	}

	public String[] listEntityNames()
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.listEntityNames()..");

		String[]  entNames;

		// Names are plain strings, so nothing needs linking to the datastore. The array is
		// returned exactly as the server produced it.
		entNames = _dsDef.listEntityNames();

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.listEntityNames()..entNames="+entNames);

		return entNames;
	}

    public long getFolderId(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.getFolderId(entityName)..entityName=>" + entityName + "<=");

		long folderId = 0;

		// The initial `0` is always overwritten by the server's answer. A remote failure throws
		// instead of returning that default.
		folderId = _dsDef.getFolderId(entityName);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.getFolderId(entityName)..folderId=" + folderId);

		return folderId;
	}

    public void setFolderId(String entityName, long id)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.setFolderId(entityName,id)..");

		// The folder id is stored on the server-side definition for the named entity. This client
		// keeps no copy, so later reads through `getFolderId` come from the server.
		_dsDef.setFolderId(entityName, id);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.getFolderId(entityName,id)..");
	}

    public short getParametricOp(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.getParametricOp(entityName)..entityName=>" + entityName + "<=");

		short critOp = 0;

		// The operator value is whatever the server holds for the entity. The local `0` is only an
		// initial value and is never returned on its own.
		critOp = _dsDef.getParametricOp(entityName);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.getParametricOp(entityName)..critOp=" + critOp);

		return critOp;
	}

    public void setParametricOp(String entityName, short critOp)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.setParametricOp(entityName,critOp)..");

		// The operator is applied on the server for the named entity. Like every setter here, this
		// object has no local state to update.
		_dsDef.setParametricOp(entityName, critOp);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.setParametricOp(entityName,critOp)..");
	}

    public int[] getSortOrders(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.getSortOrders(entityName)..entityName=>" + entityName + "<=");

		int[] sortOrder = null;

		// The array comes back from the server and is returned as is; the local `null` is replaced
		// by the result. The exit trace prints the array reference, not its contents.
		sortOrder = _dsDef.getSortOrders(entityName);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.getSortOrders(entityName)..sortOrders=" + sortOrder);

		return sortOrder;
	}

    public short getNumCrit(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.getNumCrit(entityName)..entityName=>" + entityName + "<=");

		short numCrit = 0;

		// `getNumCrit`, `getNumQueryCrit`, `getNumDisplayCrit` and `getNumSortCrit` each return
		// one `short` count that the server keeps per entity name. None of them computes or caches
		// anything on the client side.
		numCrit = _dsDef.getNumCrit(entityName);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.getNumCrit(entityName)..numCrit=" + numCrit);

		return numCrit;
	}

    public short getNumQueryCrit(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.getNumQueryCrit(entityName)..entityName=>" + entityName + "<=");

		short numCrit = 0;

		numCrit = _dsDef.getNumQueryCrit(entityName);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.getNumQueryCrit(entityName)..numQueryCrit=" + numCrit);

		return numCrit;
	}

    public short getNumDisplayCrit(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.getNumDisplayCrit(entityName)..entityName=>" + entityName + "<=");

		short numCrit = 0;

		numCrit = _dsDef.getNumDisplayCrit(entityName);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.getNumDisplayCrit(entityName)..numDisplayCrit=" + numCrit);

		return numCrit;
	}

    public short getNumSortCrit(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.getNumSortCrit(entityName)..entityName=>" + entityName + "<=");

		short numCrit = 0;

		numCrit = _dsDef.getNumSortCrit(entityName);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.getNumSortCrit(entityName)..numSortCrit=" + numCrit);

		return numCrit;
	}

    public int[] getQueryOrder(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.getQueryOrder(entityName)..entityName=>" + entityName + "<=");

		int[] queryOrder = null;

		// The query order array, like the display and sort order arrays, is returned exactly as
		// the server produced it.
		queryOrder = _dsDef.getQueryOrder(entityName);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.getQueryOrder(entityName)..queryOrder=" + queryOrder);

		return queryOrder;
	}

    public int[] getDisplayOrder(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.getDisplayOrder(entityName)..entityName=>" + entityName + "<=");

		int[] displayOrder = null;

		// The display order array is fetched the same way as the query order array above. Only the
		// remote method called differs.
		displayOrder = _dsDef.getDisplayOrder(entityName);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.getDisplayOrder(entityName)..displayOrder=" + displayOrder);

		return displayOrder;
	}

    public DKSearchCriteria[] getCritInfo(String entityName)
		throws DKDatastoreAccessError, DKException, java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.getCritInfo(entityName)..entityName=>" + entityName + "<=");

		DKSearchCriteria[] critInfo = null;

		// This method's throws clause omits `RemoteException`, but the declared
		// `java.lang.Exception` still covers any remote failure from this call.
		critInfo = _dsDef.getCritInfo(entityName);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.getCritInfo(entityName)..critInfo=" + critInfo);

		return critInfo;
	}

    public PFieldStructOD[] getFieldInfo(String entityName)
		throws DKDatastoreAccessError, DKException, java.lang.Exception
	{
		if(PUtilOD.traceOn)	PUtilOD.traceEntry("client.PDatastoreDefImpOD.getFieldInfo(entityName,fldId)..");

		PFieldStructOD[] fieldInfo = null;

		// Field descriptions arrive as an array of `PFieldStructOD` and are passed through
		// unchanged. The trace text mentions `fldId`, but the only parameter is the entity name.
		fieldInfo = _dsDef.getFieldInfo(entityName);

		if(PUtilOD.traceOn)	PUtilOD.traceExit("client.PDatastoreDefImpOD.getFieldInfo(entityName,fldId)..fieldInfo=" + fieldInfo);

		return fieldInfo;
	}

	//
	// ************* SEARCH CATEGORY methods
	//

	public dkCollection listSearchTemplates()
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn) PUtilOD.traceEntry("client.PDatastoreDefImpOD.listSearchTemplates()..");

		dkCollection coll;
		dkIterator iter;
		dkSearchTemplate t;

		// Search templates get the same treatment as entities. Each template in the server's
		// collection is cast to `dkSearchTemplate` and linked to the client datastore, and the
		// same collection is returned.
		coll = _dsDef.listSearchTemplates();

		iter = coll.createIterator();
		while (iter.more())
		{
			t = (dkSearchTemplate)iter.next();
			t.setDatastore(_ds);
		}

		if(PUtilOD.traceOn) PUtilOD.traceExit("client.PDatastoreDefImpOD.listSearchTemplates()..coll="+coll);
		return coll;
	}

	public String[] listSearchTemplateNames()
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn) PUtilOD.traceEntry("client.PDatastoreDefImpOD.listSearchTemplateNames()..");

		String[] names;
		// Template names are returned unchanged. The exit trace labels them `folderNames`.
		names = _dsDef.listSearchTemplateNames();
		if(PUtilOD.traceOn) PUtilOD.traceExit("client.PDatastoreDefImpOD.listSearchTemplateNames()..folderNames="+names);
		return names;
	}

	//
	// search criteria
	//

	public void addSearchCriteria(String entityName, DKSearchCriteria newCrit)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn) PUtilOD.traceEntry("client.PDatastoreDefImpOD.addSearchCriteria(entityName,newCrit)..");
		if(PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+entityName+"<=, newCrit=" + newCrit);

		// The new criterion is sent to the server and added there for the named entity. Nothing is
		// recorded locally, so later reads must also go through the server.
		_dsDef.addSearchCriteria(entityName, newCrit);

		if(PUtilOD.traceOn) PUtilOD.traceExit("client.PDatastoreDefImpOD.addSearchCriteria(entityName,newCrit)..");
	}

	public DKSearchCriteria getSearchCriteria(String entityName, String critName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn) PUtilOD.traceEntry("client.PDatastoreDefImpOD.getSearchCriteria(entityName,critName)..");
		if(PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+entityName+"<=, critName=>"+critName+"<=");

		DKSearchCriteria crit = null;

		// This overload looks up a criterion by name. The overload below looks one up by number.
		// Both return the server's object without attaching a datastore.
		crit = _dsDef.getSearchCriteria(entityName, critName);

		if(PUtilOD.traceOn) PUtilOD.traceExit("client.PDatastoreDefImpOD.getSearchCriteria(entityName,critName)..crit="+crit);
		return crit;
	}

	public DKSearchCriteria getSearchCriteria(String entityName, int critNum)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn) PUtilOD.traceEntry("client.PDatastoreDefImpOD.getSearchCriteria(entityName,critNum)..");
		if(PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+entityName+"<=, critNum="+critNum);

		DKSearchCriteria crit = null;

		// The criterion number is passed through as given. Any range checking, and its failure,
		// happens on the server.
		crit = _dsDef.getSearchCriteria(entityName, critNum);

		if(PUtilOD.traceOn) PUtilOD.traceExit("client.PDatastoreDefImpOD.getSearchCriteria(entityName,critNum)..crit="+crit);
		return crit;
	}

	public DKSearchCriteria getQueryCriteria(String entityName, int queryCritNum)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn) PUtilOD.traceEntry("client.PDatastoreDefImpOD.getQueryCriteria(entityName,queryCritNum)..");
		if(PUtilOD.traceOn) PUtilOD.traceln("  entityName=>"+entityName+"<=, queryCritNum="+queryCritNum);

		DKSearchCriteria crit = null;

		// Query criteria are looked up by their own numbering through a separate remote method,
		// distinct from the general criterion number used by `getSearchCriteria`.
		crit = _dsDef.getQueryCriteria(entityName, queryCritNum);

		if(PUtilOD.traceOn) PUtilOD.traceExit("client.PDatastoreDefImpOD.getQueryCriteria(entityName,queryCritNum)..crit="+crit);
		return crit;
	}

	/**
	 * list criteria info (DKSearchCriteria) for all defined search criteria of the given entity
	 *
	 * @exception DKException,java.rmi.RemoteException,java.lang.Exception
	 */
	public dkCollection listSearchCriteria(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn) PUtilOD.traceEntry("client.PDatastoreDefImpOD.listSearchCriteria()..");

		dkCollection coll = null;

		// Unlike `listEntities` and `listEntityAttrs`, this collection is returned without walking
		// it, so its elements are not linked to the client datastore here.
		coll = _dsDef.listSearchCriteria(entityName);

		if(PUtilOD.traceOn) PUtilOD.traceExit("client.PDatastoreDefImpOD.listSearchCriteria()..coll="+coll);
		return coll;
	}

	/**
	 * list criteria names for all defined search criteria of the given entity
	 *
	 * @exception DKException,java.rmi.RemoteException,java.lang.Exception
	 */
	public String[] listSearchCriteriaNames(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn) PUtilOD.traceEntry("client.PDatastoreDefImpOD.listSearchCriteriaNames(entityName)..entityName=>"+entityName+"<");

		String[] critNames = null;

		// The name lists for all criteria, searchable criteria and display names each come from
		// their own remote call and are returned unchanged.
		critNames = _dsDef.listSearchCriteriaNames(entityName);

		if(PUtilOD.traceOn) PUtilOD.traceExit("client.PDatastoreDefImpOD.listSearchCriteriaNames(entityName)..critNames="+critNames);

		return critNames;
	}

	/**
	 * list search criteria names for all searchable criteria of the given entity
	 *
	 * @exception DKException,java.rmi.RemoteException,java.lang.Exception
	 */
	public String[] listSearchableCriteriaNames(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn) PUtilOD.traceEntry("client.PDatastoreDefImpOD.listSearchableCriteriaNames(entityName)..entityName=>"+entityName+"<");

		String[] critNames = null;

		critNames = _dsDef.listSearchableCriteriaNames(entityName);

		if(PUtilOD.traceOn) PUtilOD.traceExit("client.PDatastoreDefImpOD.listSearchableCriteriaNames(entityName)..critNames="+critNames);

		return critNames;
	}

	/**
	 * list search criteria display names for all search criteria of the given entity
	 *
	 * @exception DKException,java.rmi.RemoteException,java.lang.Exception
	 */
	public String[] listSearchCriteriaDisplayNames(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn) PUtilOD.traceEntry("client.PDatastoreDefImpOD.listSearchCriteriaDisplayNames(entityName)..entityName=>"+entityName+"<");

		String[] critNames = null;

		critNames = _dsDef.listSearchCriteriaDisplayNames(entityName);

		if(PUtilOD.traceOn) PUtilOD.traceExit("client.PDatastoreDefImpOD.listSearchCriteriaDisplayNames(entityName)..critNames="+critNames);

		return critNames;
	}

    	public dkCollection listSearchableEntities(int type)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn) PUtilOD.traceEntry("client.PDatastoreDefImpOD.listSearchableEntities(type)..type="+type);

		dkCollection coll = null;

		// The `type` argument is forwarded as is. The resulting collection is returned without
		// setting a datastore on its elements, unlike `listEntities`.
		coll = _dsDef.listSearchableEntities(type);

		if(PUtilOD.traceOn) PUtilOD.traceExit("client.PDatastoreDefImpOD.listSearchableEntities(type)..coll="+coll);
		return coll;
	}

    public dkCollection listEntityAttrs(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn) PUtilOD.traceEntry("client.PDatastoreDefImpOD.listEntityAttrs(entityName)..entityName=>"+entityName+"<=");

		dkCollection    attrColl = null;
		dkCollection        coll;
		dkIterator          iter;
		dkAttrDef      a;

		// The attribute definitions for the entity are each cast to `dkAttrDef` and linked to the
		// client datastore. `attrColl` is simply another reference to this same collection.
		coll = _dsDef.listEntityAttrs(entityName);

		iter = coll.createIterator();
		while (iter.more())
		{
			a = (dkAttrDef) iter.next();
			a.setDatastore(_ds);
		}

		if(PUtilOD.traceOn) PUtilOD.traceExit("client.PDatastoreDefImpOD.listEntityAttrs(entityName)..coll="+coll);

		attrColl = coll;
		return attrColl;
	}

	public String[] listEntityAttrNames(String entityName)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		if(PUtilOD.traceOn) PUtilOD.traceEntry("client.PDatastoreDefImpOD.listEntityAttrNames(entityName)..entityName=>"+entityName+"<=");

		String[] ret;
		// Attribute names for the entity are strings and need no datastore link.
		ret = _dsDef.listEntityAttrNames(entityName);
		if(PUtilOD.traceOn) PUtilOD.traceExit("client.PDatastoreDefImpOD.listEntityAttrNames(entityName)..ret="+ret);
		return ret;
	}

    public void add(dkEntityDef eDef)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		// Entity definitions are added and removed on the server. The client-side `_ds` is not
		// attached to the argument first.
		_dsDef.add(eDef);
	}

	public void del(dkEntityDef eDef)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		_dsDef.del(eDef);
	}

	//
	// ************* ATTRIBUTES CATEGORY methods
	//
    public dkCollection listAttrs()
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		dkCollection    attrColl = null;
		dkCollection        coll;
		dkIterator          iter;
		dkAttrDef      a;

		// This follows the same pattern as `listEntityAttrs`, but for every attribute of the
		// datastore rather than one entity, and without tracing.
		coll = _dsDef.listAttrs();

		iter = coll.createIterator();
		while (iter.more())
		{
			a = (dkAttrDef) iter.next();
			a.setDatastore(_ds);
		}

		attrColl = coll;
		return attrColl;
	}
	public String[] listAttrNames()
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
        // Attribute names come back from the server unchanged.
        return _dsDef.listAttrNames();
	}
    public void addAttr(dkAttrDef attr)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		// The attribute definition is added to, or removed from, the server-side definition. This
		// client holds no local list to keep in step.
		_dsDef.addAttr(attr);
	}
	public void delAttr(dkAttrDef attr)
		throws DKException, java.rmi.RemoteException,java.lang.Exception
	{
		_dsDef.delAttr(attr);
	}


	/**
	 * The finalize method is called by garbage collection.
	 * 
	 * @exception Throwable
	 */
	protected void finalize() throws Throwable
	{
		// Clearing the three references lets the client datastore, the remote definition and the
		// main object be released. `super.finalize` runs after these steps.
		_ds = null;
		_dsDef = null;
		_main = null;

		super.finalize();
	}

}

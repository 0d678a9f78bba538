/*
 * Implements the PDatastoreDefExtICM definition interface for a DKDatastoreICM. Most calls about
 * item types, component types, attributes, attribute groups, link and semantic types, XDO
 * classifications, views, relations and NLS keywords go straight to a PDatastoreDefCacheICM built
 * in the constructor. Component type indexes and events are handled here instead, by calling the
 * stored procedures ICMDEFINDEXONCOMP, ICMLISTINDEXONCOMP, ICMLISTEVENT and ICMWRITEEVENT over the
 * connection taken from the datastore's "ICM" handle. Each of those calls runs in an implicit
 * transaction from the shared PTxManagerICM: it is started before the statement is prepared,
 * committed on success and rolled back on any exception. Event types are stored as NLS keywords of
 * keyword class 16 and rebuilt into DKEventTypeDefICM objects when listed. Several lookups by name
 * scan a listed collection and return the first match that ignores case, or null.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKEventTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKForeignKeyDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkAbstractAttrGroupDef;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PSysAdminUtilICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Each instance is bound to the datastore passed to the constructor; every method below works
 * through the fields _ds, _icmHandle, _txMan and _defCache.
 */
public class PDatastoreDefImpICM implements PDatastoreDefExtICM
{

	/**
	 * The constructor argument, cast; every stored procedure call fetches its JDBC connection from
	 * this object's "ICM" handle.
	 */
	private DKDatastoreICM _ds = null;
	private DKDatastoreDefICM _dsDef = null;
	/**
	 * Taken from the "DSICM" handle once, then passed to every PSpParmICM built for a stored
	 * procedure call.
	 */
	private PConnectHandleICM _icmHandle = null;
	/**
	 * Reassigned from the "ICM" handle at the start of each stored procedure call, so it holds the
	 * connection used by the most recent call.
	 */
	private Connection _con = null;
	private static dkLog logger = DKLogAccessor.getInstance(com.ibm.mm.sdk.server.PDatastoreDefImpICM.class
			.getName());

	/**
	 * Receives nearly all delegated calls; it is created once per instance, with the same
	 * datastore.
	 */
	private PDatastoreDefCacheICM _defCache = null;
	/**
	 * Supplies the implicit transactions for the stored procedure calls. It also supplies the
	 * transaction state that item and component type changes check: a state of 2 makes those
	 * methods refuse with message 5048.
	 */
	private PTxManagerICM _txMan = null;

	/**
	 * Returned by getName and replaced by setName; the constructor sets it to the class name.
	 */
	private String _extName = "";

	/**
	 * Action codes passed to the index stored procedure and to defineNLSKeyword;
	 * defineComponentTypeIndex also picks its error message by comparing against them.
	 */
	private static final short ACTION_ADD = 1;
	private static final short ACTION_UPDATE = 2;
	private static final short ACTION_DELETE = 3;

	/**
	 * List-type selectors; the no-argument listEntityNames passes DK_ICM_ALL_ITEM_TYPES to the
	 * cache.
	 */
	private static final int DK_ICM_USER_ITEM_TYPES = 1;
	private static final int DK_ICM_ALL_ITEM_TYPES = 2;
	private static final int DK_ICM_SYSTEM_ITEM_TYPES = 3;
	private static final int DK_ICM_PARTS_ITEM_TYPES = 4;

	/**
	 * Selector codes shared by several methods. listOrRetrieveCPIndexes switches on LIST_ALL,
	 * LIST_NAMES and RETRIEVE_BY_NAME. getEventTypeByCaller switches on RETRIEVE_BY_NAME and
	 * RETRIEVE_BY_ID. The index methods pass RETRIEVE_ID_BY_NAME as the type to retrieveID.
	 */
	private static final short LIST_ALL			= 1;
	private static final short RETRIEVE_BY_NAME	= 2;
	private static final short RETRIEVE_BY_ID	= 3;
	private static final short LIST_NAMES		= 4;
	private static final short RETRIEVE_ID_BY_NAME	= 5;
	private static final short RETRIEVE_NAME_BY_ID	= 6;

	private static final short LIST_ATTR_IN_GROUP 		= 7;
	private static final short RETRIEVE_ENTITY_ATTR		= 8;
	private static final short RETRIEVE_ENTITY_ATTRGROUP = 9;
	private static final short LIST_NAME_DESC_BY_ID = 10;
	private static final short RETRIEVE_ID = 11;

	/**
	 * RETRIEVE_BY_EVENT_CODE and RETRIEVE_BY_ITEM_ID, together with LIST_ALL, select the filtering
	 * branch in listEventsByCaller.
	 */
	private static final short RETRIEVE_FOREIGN_KEY = 12;
	private static final short RETRIEVE_BY_VIEW	= 13;
	private static final short GET_COMP_VIEW = 14;
	private static final short GET_COMP_VIEW_ATTR = 15;
	private static final short GET_IT_VIEW = 16;
	private static final short RETRIEVE_BY_EVENT_CODE = 17;
	private static final short RETRIEVE_BY_ITEM_ID = 18;


    /**
     * Needs a DKDatastoreICM whose "DSICM" handle and transaction manager can be obtained. A
     * DKException from either is rethrown unchanged; any other exception becomes a DKException
     * carrying only its message.
     */
    public PDatastoreDefImpICM(dkDatastore ds)
   	throws DKException, Exception
   	{

		// The cast sits outside the try, so a datastore of another type ends construction with
		// ClassCastException rather than a DKException.
		_ds = (DKDatastoreICM)ds;
		try {
			_icmHandle = (PConnectHandleICM)_ds.handle("DSICM").handle(); 
			_txMan = _ds.txManager();
		} catch( com.ibm.mm.sdk.common.DKException dke ){
			throw dke; 
		} catch( java.lang.Exception ex )	{
			throw new DKException( ex.getMessage() ); 
		}
		_extName = "PDatastoreDefImpICM";
		_defCache = new PDatastoreDefCacheICM(_ds);
   	}

    public String getName()
    throws Exception
    {
	    return _extName;
    }

    public void setName(String value)
    throws Exception
    {
	    // Only changes the value getName returns; no other method in this class reads _extName.
	    _extName = value;
    }
 /******************************************************
   *
   * Base Utility Functions
   *
   *
   ******************************************************/
   public java.lang.String retrieveName(short Type, int Id)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
		return _defCache.retrieveName(Type, Id);
   	}

   public int retrieveID(short Type, java.lang.String Name)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
	  	// The index methods below call retrieveID on the cache directly with RETRIEVE_ID_BY_NAME
	  	// and treat a negative result as an unknown component type.
	  	return _defCache.retrieveID(Type, Name);
   	}

   public java.lang.Object listNLSKeyword( short keywordType, short Type, int Id, java.lang.String langCode)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
  		// Returns whatever the cache returns; listEventTypes casts the result to a Vector of
  		// DKNLSKeywordDefICM when keywordType is 16.
  		return _defCache.listNLSKeyword(keywordType,Type,Id,langCode);
   	}
	    	
   public int defineNLSKeyword(com.ibm.mm.sdk.common.DKNLSKeywordDefICM NLSKeywordDef, short action)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
      	// Event types are added, changed and removed through this same cache call, with keyword
      	// class 16.
      	return _defCache.defineNLSKeyword(NLSKeywordDef, action);
   	}

   /**
    * Looks up an item type first and, only when that returns null, an item type view with the same
    * name. The view result is returned as is, so a name that matches neither gives whatever
    * getItemTypeView returns for an unknown name.
    */
   public dkEntityDef getEntity(java.lang.String name)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
		//Try to get an Itemtype first.
     	DKComponentTypeDefICM compTypeDef = _defCache.getItemType(name);
		if(compTypeDef == null){
			dkAbstractEntityDef absDef;
			//If it is null, get a view
			absDef = _defCache.getItemTypeView(name);

			return (dkEntityDef)absDef;
		}
		return (dkEntityDef)compTypeDef;
   	}
 
   /**
    * Same two-step lookup as the name form, keyed by id: item type first, then item type view.
    */
   public dkEntityDef getEntity(int id)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
   	//Try to get an Item Type first.
       DKComponentTypeDefICM itemTypeDef = _defCache.getItemType(id);
		if(itemTypeDef == null){
			dkAbstractEntityDef absDef;
			//If it is null, get a view
			absDef = _defCache.getItemTypeView(id);

			return (dkEntityDef)absDef;
		}
		return (dkEntityDef)itemTypeDef;
   	}
    	    
  /****************************************************************************************
   *
   * Auto Link Defn Functions
   *
   ****************************************************************************************/

  public void addAutoLink(DKAutoLinkDefICM alDef)
	throws DKException, Exception
  {
  	// The three auto-link methods are plain delegations; unlike the item type changes, they do not
  	// check the transaction state first.
  	_defCache.addAutoLink(alDef);
  }

	public void updateAutoLink(DKAutoLinkDefICM alDef)
	throws DKException, Exception
	{
		_defCache.updateAutoLink(alDef);
	}

	public void deleteAutoLink(DKAutoLinkDefICM alDef)
	throws DKException, Exception
	{
		_defCache.delAutoLink(alDef);
	}

/******************************************************
    *
    * ComponentType functions
    *
    *
    ******************************************************/
   public dkCollection listComponentTypeAttrs(java.lang.String CompTypeName)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
      	return _defCache.listCompTypeAttrs(CompTypeName);
   	}

   public dkCollection listComponentTypeAttrsInGroup(java.lang.String compTypeName)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		return _defCache.listComponentTypeAttrsInGroup(compTypeName);
	}

   /**
    * Builds the name array from listComponentTypeAttrs. The array is sized by the collection's
    * cardinality and filled in iteration order, so names keep the cache's order. Names come from
    * dkAttrDef.getName, while the retrieve methods match on getAttrGroupMemberName.
    */
   public java.lang.String[] listComponentAttrNames(java.lang.String CompTypeName)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
	    dkCollection coll = null;
		java.lang.String[] list = null;
		int i = 0;

		coll = listComponentTypeAttrs(CompTypeName);
		list = new java.lang.String[coll.cardinality()];
		dkIterator iter = coll.createIterator();
		while (iter.more())
		{
			dkAttrDef attr = (dkAttrDef)iter.next();
			list[i++] = attr.getName();
		}

		return list;
   	}

	public dkCollection listComponentTypeAttrGroups(java.lang.String compTypeName)
		throws com.ibm.mm.sdk.common.DKException, Exception
	 	{
		    return _defCache.listCompTypeAttrGroups(compTypeName);
		}


   /**
    * Same pattern as listComponentAttrNames, applied to attribute groups. The brackets after the
    * parameter list are the older Java syntax for a String[] return type.
    */
   public java.lang.String listComponentAttrGroupNames(java.lang.String CompTypeName)[]
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		dkCollection coll = null;
		java.lang.String[] list = null;
		int i = 0;

	 	coll = listComponentTypeAttrGroups(CompTypeName);
		list = new java.lang.String[coll.cardinality()];
		dkIterator iter = coll.createIterator();
		while (iter.more())
		{
			dkAttrGroupDef AttrGroupDef = (dkAttrGroupDef)iter.next();
			list[i++] = AttrGroupDef.getName();
		}

		return list;
	}

/**
 * retrieveSubEntityAttr
 * Retrieves a user defined attribute definition for an Item Type or Component
 * Type.
 *
 * @param  entityName the componenttype name
 *
 * @param  attrName the attribute name
 *
 * @return attrDef the dkAttrDef object
 */
   public dkAttrDef retrieveSubEntityAttr(java.lang.String entityName, java.lang.String attrName)
		throws com.ibm.mm.sdk.common.DKException, Exception
	 	{
	 	   if( logger.isEnabled_trace_entry_exit())
	 	   	logger.trace_entry_exit("+ PDatastoreDefImpICM::retrieveSubEntityAttr -> compTypeName" +
							entityName+ ", attrName = "+ attrName);
	 
	 		// Prep for Exit
	 		DKAttrDefICM retAttr   = null;
	 		dkIterator   iterAttr = null;
	 
	 		// Empty names are rejected with message 303. Both arguments are dereferenced here, so
	 		// a null name fails with NullPointerException instead.
	 		if (entityName.equals("") || attrName.equals("") )
	 			throw new DKUsageError(DKMessage.getMessage(303), 303);
	 
	 		// The attribute name is passed through PSysAdminUtilICM.mq before the comparison;
	 		// retrieveEntityAttr and both attribute group lookups do the same step.
	 		attrName = PSysAdminUtilICM.mq(attrName);

	 		DKAttrDefICM useAttrDef = null;
	 		boolean success = false;
	 
	 		dkCollection coll = listComponentTypeAttrs( entityName );
	 		if ( coll != null )
	 		{
	 			iterAttr = coll.createIterator();
	 			// Stops at the first element whose attribute group member name equals attrName,
	 			// ignoring case. With duplicates the earliest in the collection wins; with no
	 			// match the result stays null.
	 			while (iterAttr.more() && success == false )
	 			{
	 				useAttrDef = (DKAttrDefICM)iterAttr.next();
	 				if ( attrName.equalsIgnoreCase( useAttrDef.getAttrGroupMemberName()))
	 				{
	 					success = true;
	 					retAttr = useAttrDef;
	 				}
	 			}
	 		}

		logger.trace_entry_exit("- PDatastoreDefImpICM::retrieveSubEntityAttr");

		return retAttr;
	 	}

/**
 * retrieveSubEntityAttrGroup
 * Retrieves a attribute group user defined attribute information for item type
 * or component type Support.
 *
 * @param  entityName the componenttype name
 *
 * @param  attrGrpName attribute group name
 *
 * @return attrGRPDef the dkattrgroupdef object
 */
   public dkAttrGroupDef retrieveSubEntityAttrGroup(java.lang.String entityName, java.lang.String attrGrpName)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		if( logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ PDatastoreDefImpICM::retrieveSubEntityAttrGroup -> compTypeName" +
	 						entityName+ ", attrGrpName = "+ attrGrpName);

		// Prep for Exit
		DKAttrGroupDefICM attrGrpDef  = null;

		if (entityName.equals("") || attrGrpName.equals("") )
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		attrGrpName = PSysAdminUtilICM.mq(attrGrpName);

		//Retrieve all of the attribute group for the componentType

		dkAbstractAttrGroupDef attrGrpAbstDef = null;
		// Groups are matched on their own getName rather than a member name; the first match that
		// ignores case ends the scan.
		dkCollection coll = listComponentTypeAttrGroups(entityName);
		dkIterator iter = coll.createIterator();
    	boolean success = false;
		while (iter.more() && success == false)
		{
			attrGrpAbstDef = (DKAttrGroupDefICM)iter.next();
			if(attrGrpName.equalsIgnoreCase(attrGrpAbstDef.getName())){
				success = true;
				attrGrpDef = (DKAttrGroupDefICM)attrGrpAbstDef;
			}
		}

		logger.trace_entry_exit("- PDatastoreDefImpICM::retrieveSubEntityAttrGroup");
		return attrGrpDef;
	}

/******************************************************
	*
	* ItemType Functions
	*
	*
	******************************************************/

   public void addItemType(DKItemTypeDefICM itemtype)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
    		// Refused with DKUsageError 5048 while the transaction manager reports state 2, before
    		// anything reaches the cache.
    		if(_txMan.getTxState() == 2 ){
    	  		throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
    		}

	  	     _defCache.addItemType(itemtype);
   	}

   public dkCollection listEntities()
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
			DKNVPair options[] = new DKNVPair [2];

			// Default listing options: EntityType is set to 3 and PrivCodes is left null.
			// listEntities(DKNVPair[]) lets the caller supply both.
			options[0] = new DKNVPair("EntityType", new Integer(3) );
			options[1] = new DKNVPair("PrivCodes", null);
			return _defCache.listItemTypes(options);
		}
	
	public dkCollection listEntities(DKNVPair[] options)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
			return _defCache.listItemTypes(options);
		}

	public java.lang.String[] listEntityNames()
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
			return listEntityNames(DK_ICM_ALL_ITEM_TYPES);
		}

   public java.lang.String[] listEntityNames(int listType)
  		throws com.ibm.mm.sdk.common.DKException, Exception
   {
    	  // The no-argument form passes DK_ICM_ALL_ITEM_TYPES. Any other int goes to the cache
    	  // without a check here.
    	  return _defCache.listEntityNames(listType);
 	}

   public dkCollection listSubEntities(int entityId)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
	      return _defCache.listChildCompTypes(entityId);
	}

  public java.lang.String[] listSubEntityNames(int entityId)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
    		return _defCache.listChildCompTypeNames(entityId);
   }

   public dkEntityDef retrieveSubEntity(int entityId, java.lang.String entityName)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		return _defCache.retrieveChildCompType(entityId, entityName);
	}

   public DKItemTypeViewDefICM getItemTypeView(java.lang.String name)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
      	return _defCache.getItemTypeView(name);
	}

  public DKItemTypeViewDefICM getItemTypeView(int itemTypeViewId)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
    	return _defCache.getItemTypeView(itemTypeViewId);
	}

   public java.lang.String getItemTypeViewNameById(int itemTypeViewId)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
      	// Starts as the empty string, which is what callers get when no view is found for this id.
      	java.lang.String  itvName = "";
      	dkAbstractEntityDef itvDef = _defCache.getItemTypeView(itemTypeViewId);
      	if( itvDef != null )
        	itvName = itvDef.getName();

    	return itvName;
    }

   public dkEntityDef getComponentType(java.lang.String name)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
      	return _defCache.getCompType(name);
	}
 
    public dkEntityDef getComponentType(int entityId)
 	throws com.ibm.mm.sdk.common.DKException, Exception
 	{
    		return _defCache.getCompType(entityId);
   }

    public dkCollection listComponentTypes()
 	throws com.ibm.mm.sdk.common.DKException, Exception
 	{
      	return _defCache.listCompTypes();
 	}

    public java.lang.String[] listComponentTypeNames()
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
      	return _defCache.listCompTypeNames();
    	}

  public java.lang.String[] listComponentTypeNames(int listType)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
      	return _defCache.listCompTypeNames(listType);
   	}

/******************************************************
   *
   * SubEntity Attr functions for Item Types and Component Types
   *
   *
   ******************************************************/

 /**
 * listEntityAttrs
 * Lists all of the user defined attributes for an Item Type or Component Type.
 *
 * @param  entityName the item type or component type name
 *
 * @return coll the collection of attribute definitions
 */

    public dkCollection listEntityAttrs(java.lang.String entityName)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
	    // Null or empty names give DKUsageError 400 with the name appended, so a null argument
	    // appears as the text null in the message.
	    if( entityName == null || entityName.equals("") )
	          throw new DKUsageError(DKMessage.getMessage(400) + entityName, 400);

	 	return _defCache.listCompTypeAttrs(entityName);
	}

  public java.lang.String[] listEntityAttrNames(java.lang.String entityName)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
		java.lang.String[] list = null;
		dkIterator iter = null;
		dkAttrDef      attr= null;
		dkCollection 	coll = null;
		int i = 0;

		// When the collection is null, iter stays null and the loop is skipped, so the method
		// returns null rather than an empty array.
		coll = listEntityAttrs(entityName);

		if ( coll != null )
		{
			iter = coll.createIterator();
			list = new java.lang.String[coll.cardinality()];
		}

		while (iter != null && iter.more())
		{
			attr = (dkAttrDef)iter.next();
			list[i] = attr.getName();
			i++;
		}

		return list;
	}

 public dkAttrDef retrieveEntityAttr(java.lang.String entityName, java.lang.String attrName)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
      	logger.trace_entry_exit("+ PDatastoreDefImpICM::retrieveEntityAttr");
      	dkAttrDef tempAttr = null; 

      	// Empty arguments fail here with 303 before listEntityAttrs can apply its own 400 check.
      	// The search below is the same first-match scan as retrieveSubEntityAttr.
      	if (entityName.equals("") || attrName.equals("") )
      		throw new DKUsageError(DKMessage.getMessage(303), 303);
      	attrName = PSysAdminUtilICM.mq(attrName);

       	DKAttrDefICM attrDef;
      	DKAttrDefICM useAttrDef;
      	boolean success = false;

		dkCollection coll = listEntityAttrs( entityName );
		dkIterator iter = coll.createIterator();

		while ( iter.more() && success == false)
		{
			useAttrDef = (DKAttrDefICM)iter.next();
			if( attrName.equalsIgnoreCase(useAttrDef.getAttrGroupMemberName() ))
			{
				success = true;
				attrDef = useAttrDef;
				tempAttr = attrDef;
	    		}
		}

		logger.trace_entry_exit("- PDatastoreDefImpICM::retrieveEntityAttr");

		return tempAttr;
	}

   public int addEntityAttr(dkAttrDef attrdef)
	throws com.ibm.mm.sdk.common.DKException, Exception
 		{
		addAttr(attrdef);
		// The id is read from the same object after addAttr, so it reflects whatever the add left
		// in that definition.
		return ((DKAttrDefICM)attrdef).getIntId();
  	 	}

   public dkCollection listEntityAttrGroup(java.lang.String compTypeName)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
            if( compTypeName == null || compTypeName.equals("") )
                   throw new DKUsageError(DKMessage.getMessage(400) + compTypeName, 400);

            return _defCache.listCompTypeAttrGroups(compTypeName);
 	}

   public java.lang.String[] listEntityAttrGroupNames(java.lang.String entityName)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		java.lang.String[] list = null;
		dkIterator iter = null;
		dkAttrGroupDef attrGrpDef = null;
		int i = 0;

		// The result is cast to DKSequentialCollection, so the cache must return that class here.
		// A null result gives a null array, as in listEntityAttrNames.
		DKSequentialCollection coll = (DKSequentialCollection)listEntityAttrGroup(entityName);

		if ( coll != null )
		{
			       iter = coll.createIterator();
			       list = new java.lang.String[coll.cardinality()];
		}

		while (iter != null && iter.more())
		{
			attrGrpDef = (dkAttrGroupDef)iter.next();

		 	list[i] = attrGrpDef.getName();
		 	i++;
		}

		 return list;
	}


/**
 * retrieveEntityAttrGroup
 * Retrieves a attribute group user defined attribute information for an item
 * type or component type.
 *
 * @param  entityName the componenttype name for item types or component types
 *
 * @param  attrGrpName attribute group name
 *
 * @return attrGRPDef the attrgroupdef object
 */
    public dkAttrGroupDef retrieveEntityAttrGroup(java.lang.String entityName, java.lang.String attrGrpName)
		throws com.ibm.mm.sdk.common.DKException, Exception
	{
      	logger.trace_entry_exit("+ PDatastoreDefImpICM::retrieveEntityAttrGroup");

		dkAttrGroupDef attrGrpDef = null;

		// Same 303 check and mq step as retrieveEntityAttr; matching is then on each group's
		// getName.
		if (entityName.equals("") || attrGrpName.equals("") )
    		  throw new DKUsageError(DKMessage.getMessage(303), 303);

		DKAttrGroupDefICM attrGrpAbstDef;
		attrGrpName = PSysAdminUtilICM.mq(attrGrpName);

      		boolean success = false;
      		dkCollection coll = listEntityAttrGroup( entityName );
		dkIterator iter = coll.createIterator();

		while ( iter.more() && success == false)
		{
			attrGrpAbstDef = (DKAttrGroupDefICM)iter.next();
			if(attrGrpName.equalsIgnoreCase(attrGrpAbstDef.getName())){
				success = true;
				attrGrpDef = (DKAttrGroupDefICM)attrGrpAbstDef;
			}
		}

		logger.trace_entry_exit("- PDatastoreDefImpICM::retrieveEntityAttrGroup");

    			return attrGrpDef;
	}

   public int addEntityAttrGroup(dkAttrGroupDef attrgroupdef)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		addAttrGroup(attrgroupdef);
		// Ignores the int that addAttrGroup returns and reads getID from the definition passed in.
		return ((DKAttrGroupDefICM)attrgroupdef).getID();
	}


   public void add(dkEntityDef entityDef)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
	       	if(_txMan.getTxState() == 2 ){ 
	 	         throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
	     	} 

	      	_defCache.addItemType((DKItemTypeDefICM)entityDef);
   	}

   public void del(dkEntityDef entityDef)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
     		if(_txMan.getTxState() == 2 ){ 
	 	           throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
     		} 

		// entityDef must be a DKItemTypeDefICM; any other kind fails with ClassCastException after
		// the state check.
		_defCache.delItemType((DKItemTypeDefICM)entityDef);
	}

   public void delSubEntity(dkEntityDef entityDef)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
    		if(_txMan.getTxState() == 2 ){ 
     	    		throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
    		} 

		// The view type is tested first. An argument that is neither type passes the state check
		// and then does nothing.
		if(entityDef instanceof DKComponentTypeViewDefICM )
		{
      		_defCache.delCompTypeView((DKComponentTypeViewDefICM)entityDef);
		} else if (entityDef instanceof DKComponentTypeDefICM){
      		_defCache.delCompType((DKComponentTypeDefICM)entityDef);
		}
   	}

	public void update(dkEntityDef entity)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
    		if(_txMan.getTxState() == 2 ){
     	    		throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
    		} 

		// Three kinds are dispatched in this order; any other object is ignored without error.
		if(entity instanceof DKItemTypeDefICM){
			_defCache.updateItemType((DKItemTypeDefICM)entity);
		} else if( entity instanceof DKItemTypeViewDefICM ) {
			_defCache.updateItemTypeView((DKItemTypeViewDefICM)entity);
		} else if( entity instanceof DKComponentTypeDefICM ) {
			_defCache.updateCompType((DKComponentTypeDefICM)entity);
		}
	}

	public int updateSubEntities(DKComponentTypeDefICM entity)
	throws com.ibm.mm.sdk.common.DKException, Exception, DKUsageError
	{

    		if(_txMan.getTxState() == 2 ){
 	    		throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
		}

		// Same state check as update, but returns the cache's int result for a component type.
		return _defCache.updateCompType(entity);
	}

   public void updateTextIndexes(int itemTypeId)
	   throws com.ibm.mm.sdk.common.DKException, Exception
	   {
	      	_defCache.updateTextIndexes(itemTypeId);
	}

   public void reorgTextIndexes(int itemTypeId)
	   throws com.ibm.mm.sdk.common.DKException, Exception
	   {
	      	_defCache.reorgTextIndexes(itemTypeId);
	}

   public void recreateTextIndexes(int itemTypeId)
	   throws com.ibm.mm.sdk.common.DKException, Exception
	   {
	      	_defCache.recreateTextIndexes(itemTypeId);
	}

   public dkCollection listAttrs()
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
               	return _defCache.listAttrs();

	}

   public java.lang.String[] listAttrNames()
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
      	return _defCache.listAttrNames();
    	}


   public void addAttr(dkAttrDef attr)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
		// Attribute changes cast to DKAttrDefICM and go straight to the cache, with no transaction
		// state check.
		_defCache.addAttr((DKAttrDefICM)attr);
   	}

   public void delAttr(dkAttrDef attr)
 	throws com.ibm.mm.sdk.common.DKException, Exception
 	{
   		_defCache.delAttr((DKAttrDefICM)attr);

	}

   public void updateAttr(dkAttrDef attr)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
 		_defCache.updateAttr((DKAttrDefICM)attr);
 	}

   public dkAttrDef retrieveAttr(java.lang.String attrName)
	throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception
	{
		return _defCache.getAttr(attrName);
	}


   public dkAttrDef retrieveAttr(int attrId)
	throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception
	{
	      	return _defCache.getAttr(attrId);
   	}

   public dkCollection listAttrGroup()
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
   		return _defCache.listAttrGroups();
   	}

   public java.lang.String[] listAttrGroupNames()
	throws com.ibm.mm.sdk.common.DKException, Exception
   	{

    		return _defCache.listAttrGroupNames();
    	}


	public dkCollection listAttrInGroup(int attrGroupId)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    	return _defCache.listAttrsInGroup(attrGroupId);
		   	}

   public int addAttrGroup(dkAttrGroupDef agd)
	throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, Exception
	{

		// Returns the int produced by the cache's addAttrGroup.
		return _defCache.addAttrGroup((DKAttrGroupDefICM)agd);
	}

   public void delAttrGroup(dkAttrGroupDef agd)
	throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception
	{
		_defCache.delAttrGroup((DKAttrGroupDefICM)agd);
	}

   public void updateAttrGroup(dkAttrGroupDef agd)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		_defCache.updateAttrGroup((DKAttrGroupDefICM)agd);
	}

	public dkAttrGroupDef retrieveAttrGroup(java.lang.String attrGrpName)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    return _defCache.getAttrGroup(attrGrpName);
		}

	public dkAttrGroupDef retrieveAttrGroup(int attrgroupId)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
      		return _defCache.getAttrGroup(attrgroupId);
	}

	public int addLinkType(DKLinkTypeDefICM ltd)
        throws com.ibm.mm.sdk.common.DKAlreadyExistException,com.ibm.mm.sdk.common.DKException, Exception
	{
		 // Link types, semantic types and XDO classifications follow one pattern. Add returns the
		 // cache's int, delete and update return nothing, and lookups exist both by name and by
		 // id.
		 return _defCache.addLinkType(ltd);
	}

   public void delLinkType(DKLinkTypeDefICM ltd)
	throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception
	{
      		_defCache.delLinkType(ltd);
    	}

   public void updateLinkType(DKLinkTypeDefICM ltd)
	throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception
	{
      		_defCache.updateLinkType(ltd);
   	}

   public dkCollection listLinkTypes()
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
      	return _defCache.listLinkTypes();
   	}

   public java.lang.String[] listLinkTypeNames()
    	throws com.ibm.mm.sdk.common.DKException, Exception
    	{
    		return _defCache.listLinkTypeNames();
   	}

  public DKLinkTypeDefICM getLinkType(java.lang.String linkTypeName)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
      		return _defCache.getLinkType(linkTypeName);
   	}

  public DKLinkTypeDefICM getLinkType(int linkTypeId)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
    		return _defCache.getLinkType(linkTypeId);
   	}

   public int addSemanticType(DKSemanticTypeDefICM stDef)
	throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, Exception
	{
		return _defCache.addSemanticType(stDef);
	}

   public void delSemanticType(DKSemanticTypeDefICM stDef)
	throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception
	{
    		_defCache.delSemanticType(stDef);
	}

  public void updateSemanticType(DKSemanticTypeDefICM stDef)
   		throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception
   		{
     			_defCache.updateSemanticType(stDef);
    		}

   public dkCollection listSemanticTypes()
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
    		return _defCache.listSemanticTypes();
   	}

    public java.lang.String[] listSemanticTypeNames()
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
        return _defCache.listSemanticTypeNames();
  	}
    	    
   public DKSemanticTypeDefICM getSemanticType(java.lang.String stName)
   		throws com.ibm.mm.sdk.common.DKException, Exception
   		{
       		return _defCache.getSemanticType(stName);
   	}

    public DKSemanticTypeDefICM getSemanticType(int stId)
  	throws com.ibm.mm.sdk.common.DKException, Exception
  	{
      		return _defCache.getSemanticType(stId);
   	}

   public int addXdoClassification(DKXDOClassificationDefICM xdoClassDef)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		return _defCache.addXDOClass(xdoClassDef);
	}

    public void delXdoClassification(DKXDOClassificationDefICM xdoClassDef)
    	throws com.ibm.mm.sdk.common.DKException, Exception
    	{
     		_defCache.delXDOClass(xdoClassDef);
    	}

    public void updateXdoClassification(DKXDOClassificationDefICM xdoClassDef)
    	throws com.ibm.mm.sdk.common.DKException, Exception
    	{
    		_defCache.updateXDOClass(xdoClassDef);
   	}

   public dkCollection listXdoClassifications()
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
    		return _defCache.listXDOClasses();
   	}

   public java.lang.String[] listXdoClassificationNames()
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
    		return _defCache.listXDOClassNames();
    	}
    	    
   public DKXDOClassificationDefICM getXdoClassification(java.lang.String XDOClassName)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
        	return _defCache.getXDOClass(XDOClassName);
   	}

   public DKXDOClassificationDefICM getXdoClassification(int XDOClassId)
  		throws com.ibm.mm.sdk.common.DKException, Exception
   	{
     		return _defCache.getXDOClass(XDOClassId);
   	}

   public void addComponentTypeIndex(DKComponentTypeIndexDefICM indexDef)
 	throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, Exception
 	{
    		// Index creation and removal both go through defineComponentTypeIndex; only the action
    		// code differs.
    		defineComponentTypeIndex(indexDef, ACTION_ADD);
 	}

 public void delComponentTypeIndex(DKComponentTypeIndexDefICM indexDef)
 	throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception
 	{
     		defineComponentTypeIndex(indexDef, ACTION_DELETE);
    	}

  public dkCollection listComponentTypeIndexes(java.lang.String compTypeName)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		// The component type id is resolved by name through the cache first. A negative id gives
		// DKNotExistException 3898 before any stored procedure is called.
		int id=0;
		id = _defCache.retrieveID (RETRIEVE_ID_BY_NAME,compTypeName);

		if(id < 0){
			throw new DKNotExistException(DKMessageICM.getMessage(3898), 3898);
		}
		return (dkCollection)listOrRetrieveCPIndexes ( "",LIST_ALL, id );
	}

   public java.lang.String[] listComponentTypeIndexNames(java.lang.String compTypeName)
   	throws com.ibm.mm.sdk.common.DKException, Exception
   	{
        java.lang.String [] indexNameArray = null;
    		dkCollection col = null;
         	int i=0;

       	int id = 0;
        	
        	id = _defCache.retrieveID(RETRIEVE_ID_BY_NAME,compTypeName);

     		if(id < 0){
     			throw new DKNotExistException(DKMessageICM.getMessage(3898), 3898);
     		}
     		// LIST_NAMES makes the result a collection of Strings, one per index, so each element
     		// is cast to String below.
     		java.lang.Object colObj = listOrRetrieveCPIndexes ("", LIST_NAMES, id );
     		
     		col = (dkCollection)colObj;

      		// The array is sized by the collection, so its length equals the number of distinct
      		// index names returned.
      		indexNameArray = new java.lang.String[col.cardinality()];
      		dkIterator iter = col.createIterator();
      		java.lang.String elementName = null;

      		while(iter.more()){
      			elementName = (java.lang.String)iter.next();
              	indexNameArray[i++] = elementName;
            	}
      	return indexNameArray;
   	}

  public DKComponentTypeIndexDefICM  getComponentTypeIndex(java.lang.String indexName, java.lang.String componentTypeName)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		int compTypeId = 0;
		
		compTypeId = _defCache.retrieveID (RETRIEVE_ID_BY_NAME,componentTypeName);

		if(compTypeId < 0){
			throw new DKNotExistException(DKMessageICM.getMessage(3898), 3898);
		}
		// Returns null when no index with this name is listed for the component type.
		return (DKComponentTypeIndexDefICM)listOrRetrieveCPIndexes ( indexName,RETRIEVE_BY_NAME, compTypeId );
	}

	/*
	 * Start of private methods
	 */
	private void defineComponentTypeIndex(DKComponentTypeIndexDefICM indexDef,short action)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		// Sends one add or delete request for an index to ICMDEFINDEXONCOMP. Each attribute
		// contributes three values stored through PSpParmICM under codes 111, 112 and 113.
		// Parameters 10 to 14 and the LOB parameters from 15 follow. The whole call runs in an
		// implicit transaction that is committed only when the return code is 0.
		java.util.Vector attrs = null;
		int returnCode = 0;
		java.lang.String state;

		attrs =   indexDef.getAttrs();
		logger.trace("+ PDatastoreDefImpICM::defineComponentTypeIndex");
		String IndexName = indexDef.getName();
		short   Operation;
		// Unique indexes are sent as operation 1, others as 0.
		if(indexDef.isUnique()){
			Operation = 1;
		} else {
			Operation = 0;
		}
		int CpId;
		CpId = indexDef.getComponentTypeId();
		// When the definition's own component type id is -1, the id of its attached component type
		// object is used instead.
		if(CpId == -1){
			CpId = indexDef.getComponentType().getComponentTypeId();
		}

		short ColNum = 0;

		String spName = "ICMDEFINDEXONCOMP";

		if( logger.isEnabled_trace())
			logger.trace("  PDatastoreDefImpICM::defineComponentTypeIndex -> index name = "+IndexName+", id = "+CpId+", action = "+action);


		PSpParmICM sp_parm = null;
		CallableStatement stmt = null;

		// With no attribute vector the column count stays 0, no attribute values are stored, and 0
		// goes into parameter 14.
		if (attrs != null)
			ColNum = (short)attrs.size();

		try{ 	
    		// The transaction starts before the connection is fetched, so every failure below,
    		// including prepareCall, reaches the rollback in the catch.
    		_txMan.startImplicitTx();

			java.lang.String sqlStr = "Call "+spName+"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			_con = (Connection)_ds.handle("ICM").handle(); 
			stmt= _con.prepareCall(sqlStr);

			sp_parm = new PSpParmICM( stmt, _icmHandle, true );
			int signleId;
			int groupId;
			short order;

			// Attributes are sent in vector order, each as a triple of group member id, group id
			// and index order. Example: two attributes give six stored values, and ColNum 2 goes
			// into parameter 14.
			for(int i = 0; i < ColNum; i++){
				DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(i);
				signleId = attr.getGroupMemberId();
				groupId = attr.getGroupId();
				order = attr.getIndexOrder();
				sp_parm.store((short)111, signleId);
				sp_parm.store((short)112, groupId);
				sp_parm.store((short)113, order);
			}

			// The call string has sixteen placeholders; this method sets 10 to 14 directly
			// (action, name, uniqueness, component type id and column count) and the LOB ones from
			// 15.
			stmt.setShort(10,action);
			stmt.setString(11,IndexName);
			stmt.setShort(12,Operation);
			stmt.setInt(13,CpId);
			stmt.setShort(14,ColNum);
			sp_parm.setLobParameters( 15 );

			_ds.callSP(sp_parm);

			returnCode = sp_parm.returnCode();

			// The statement is closed before the return code is examined. If an error is then
			// thrown, the catch closes it a second time and ignores any failure.
			stmt.close();

					if (returnCode != 0)
					{
						state = sp_parm.getState();		
						// Return codes 3605, 3606, 3616 and 3657 take their messages from
						// dkAbstractItemCRUDICM. Any other nonzero code gives 3931 for an add and
						// 3932 for a delete. For any other action it gives a DKMessageLS text with
						// the SQL state appended.
						switch (returnCode) {
							case 3605 :
							case 3606 :
							case 3616 :
							case 3657 :
				          		throw new com.ibm.mm.sdk.common.DKException( dkAbstractItemCRUDICM.getErrorMessageICM(returnCode), dkAbstractItemCRUDICM.getErrorMessageIdICM(returnCode),state, returnCode);
							default:
								if(action == ACTION_ADD)
									throw new com.ibm.mm.sdk.common.DKException(DKMessageICM.getMessage(3931, returnCode), 3931,state, returnCode);
								else if(action == ACTION_DELETE)
									throw new com.ibm.mm.sdk.common.DKException(DKMessageICM.getMessage(3932, returnCode), 3932,state, returnCode);
								else
									throw new com.ibm.mm.sdk.common.DKException(DKMessageLS.getMessage(returnCode)+state);
						}
					}

			_txMan.commitImplicitTx();
		} catch (java.lang.Exception e){
				try {
					if(stmt != null)
						stmt.close();
				}catch( java.lang.Exception ex ) {	}
				_txMan.rollbackImplicitTx();
			 if ( e instanceof DKException) {
			     throw e;
			 }
			 else    {
				logger.error( PDKLogUtil.format_msg_exception (e) );
			     throw new com.ibm.mm.sdk.common.DKException(e.getMessage());
			 }
		}
		logger.trace("- PDatastoreDefImpICM::defineComponentTypeIndex");

	}


	/**
	 * Calls ICMLISTINDEXONCOMP and reads one result row per index column. The action selects the
	 * result shape: LIST_ALL builds a DKSequentialCollection of DKComponentTypeIndexDefICM,
	 * LIST_NAMES a collection of index names, and RETRIEVE_BY_NAME a single definition or null.
	 * Any other action, or a call that yields no result set, commits and returns null.
	 */
	private java.lang.Object listOrRetrieveCPIndexes(java.lang.String indexName, short action, int compTypeId)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		logger.trace("+ PDatastoreDefImpICM::listComponentTypeIndex()");

		java.lang.Object retV = null;
		java.lang.String state;

		int returnCode = 0; 

		PSpParmICM     sp_parm = null;
		CallableStatement stmt= null;
		ResultSet     rs  = null;

		String spName = "ICMLISTINDEXONCOMP";
		try{
			_txMan.startImplicitTx();

			// Ten placeholders; only the tenth is set by this method.
			java.lang.String sqlStr = "Call " + spName + "(?,?,?,?,?,?,?,?,?,?) ";
			_con = (java.sql.Connection)_ds.handle( "ICM" ).handle();

			stmt= _con.prepareCall(sqlStr);

			sp_parm = new PSpParmICM( stmt, _icmHandle, false );

			// Only the component type id is sent; the choice between listing and retrieving by
			// name is made afterwards on the returned rows.
			stmt.setInt(10, compTypeId);

			boolean usp = _ds.callSP(sp_parm);

			returnCode = sp_parm.returnCode();         
			// A nonzero code closes the statement and throws; the catch then closes again,
			// ignoring errors, and rolls back. Codes 3605, 3606, 3616 and 3657 keep their own
			// messages; all others become message 3981.
			if (returnCode != 0)
			{
				stmt.close();
				state = sp_parm.getState();
					switch (returnCode) {
							case 3605 :
							case 3606 :
							case 3616 :
							case 3657 :
					   	  	throw new com.ibm.mm.sdk.common.DKException( dkAbstractItemCRUDICM.getErrorMessageICM(returnCode), dkAbstractItemCRUDICM.getErrorMessageIdICM(returnCode),state, returnCode);
							default:
			             	throw new com.ibm.mm.sdk.common.DKException(DKMessageICM.getMessage(3981, returnCode), 3981,state, returnCode);
					}
			}

			java.lang.String rowIndexName = "";
			short singleColSeq = 0;
			short singleColSeqCount = 0;
			Object col = null;
			DKComponentTypeIndexDefICM ctidef = null;

					// usp is the value returned by callSP; a result set is read only when it is
					// true.
					if(usp){
					rs = stmt.getResultSet();
					rs.getMetaData().getColumnCount();
					String colName = null;
					Vector singleIndex = null;
					switch(action) {

						// Rows of one index must come together, ordered by the column sequence in
						// column 7, with the index's column count in column 5. A row with sequence
						// 1 starts a new definition and attribute vector. The row whose sequence
						// equals the count attaches the vector and adds the definition. Example: a
						// two-column index gives rows with sequence 1 and 2, both with count 2,
						// and is added after the second row.
						case LIST_ALL:
							col = new DKSequentialCollection();
							while(rs.next()){
								singleColSeq = rs.getShort(7);
								singleColSeqCount = rs.getShort(5);
								if(singleColSeq == 1){
									ctidef = new DKComponentTypeIndexDefICM(_ds);
									ctidef.setComponentTypeId(rs.getInt(1));
									// Values are trimmed before use, so the names later compared
									// with equalsIgnoreCase carry no surrounding spaces.
									ctidef.setName(rs.getString(2).trim());
									ctidef.setIndexSchema(rs.getString(3).trim());
									java.lang.String uniq = rs.getString(4).trim();
									// An index kind of U or P is treated as unique; any other
									// value is not.
									if(uniq.equals("U") || uniq.equals("P")){
										ctidef.setUnique(true);
									} else {
										ctidef.setUnique(false);
									}
									singleIndex = new Vector();
								}
								DKAttrDefICM singleAttr = new DKAttrDefICM(_ds);
								java.lang.String attrName = rs.getString(6).trim();
								int attrId = 0;
								int groupId = 0;
								// column name "ATTR" + 5-digit group id + member id
								if(attrName.startsWith("ATTR"))
								{
									// Example: ATTR0001200003 gives substring(4,9) "00012", so
									// group 12, and substring(9) "00003", so member 3. A name
									// without the prefix keeps both ids at 0 and is recorded by
									// name instead.
									groupId = Integer.parseInt(attrName.substring(4,9));
									attrId = Integer.parseInt(attrName.substring(9));
								}
								else
									singleAttr.setAttrGroupMemberName(attrName);
								singleAttr.setGroupMemberId(attrId);
								singleAttr.setGroupId(groupId);
								String order = rs.getString(8).trim();
								// A column 8 value of A maps to index order 0 and anything else to
								// 1, the same short that defineComponentTypeIndex sends under code
								// 113.
								if(order.equals("A")) 
									singleAttr.setIndexOrder((short)0);
								else
									singleAttr.setIndexOrder((short)1);
								singleIndex.addElement(singleAttr);
								if(singleColSeq == singleColSeqCount){
									ctidef.setAttrs(singleIndex);
									((dkCollection)col).addElement(ctidef);
								}
							}
							retV = col;

							// The commit comes before the result set and statement are closed;
							// close failures are ignored because the result is already built.
							_txMan.commitImplicitTx();

							try {
								rs.close();
								stmt.close();
							} 
							catch( java.lang.Exception ex ) {}            
							return retV;

						case LIST_NAMES:
							col = new DKSequentialCollection();
							// Only the first column row of each index (sequence 1) adds its name,
							// so an index with several columns appears once.
							while(rs.next()){
								colName = rs.getString(2).trim();
								singleColSeq = rs.getShort(7);
								if(singleColSeq == 1)
									((dkCollection)col).addElement(colName);
							}
							retV = (Object)col;
							_txMan.commitImplicitTx();
							try {
								rs.close();
								stmt.close();
							} 
							catch( java.lang.Exception ex ) {}
							return retV;

						case RETRIEVE_BY_NAME:
							while(rs.next()){
								rowIndexName = rs.getString(2).trim();
								// Rows of other indexes are skipped. The name match ignores case,
								// and the matching rows build the definition with the same
								// sequence rules as LIST_ALL. With no matching row ctidef stays
								// null and null is returned.
								if(rowIndexName.equalsIgnoreCase(indexName)){
									singleColSeq = rs.getShort(7);
									singleColSeqCount = rs.getShort(5);
									if(singleColSeq == 1){
										ctidef = new DKComponentTypeIndexDefICM(_ds);
										ctidef.setComponentTypeId(rs.getInt(1));
										ctidef.setName(rs.getString(2).trim());
										ctidef.setIndexSchema(rs.getString(3).trim());
										java.lang.String uniq = rs.getString(4).trim(); 
										if(uniq.equals("U") || uniq.equals("P")){
											ctidef.setUnique(true);
										} else {
											ctidef.setUnique(false);
										}
										singleIndex = new Vector();
									}
										String attrName = rs.getString(6).trim();
										DKAttrDefICM singleAttr = new DKAttrDefICM(_ds);
										int attrId = 0;
										int groupId = 0;
										if(attrName.startsWith("ATTR"))
										{
											groupId = Integer.parseInt(attrName.substring(4,9));
											attrId = Integer.parseInt(attrName.substring(9));
										}
										else
											singleAttr.setAttrGroupMemberName(attrName);
										singleAttr.setGroupMemberId(attrId);
										singleAttr.setGroupId(groupId);
										String order = rs.getString(8).trim();
										if(order.equals("A"))
											singleAttr.setIndexOrder((short)0);
										else
											singleAttr.setIndexOrder((short)1);
										singleIndex.addElement(singleAttr);
										// In this branch the definition is not added to any
										// collection; it is returned on its own once the rows run
										// out.
										if(singleColSeq == singleColSeqCount){
											ctidef.setAttrs(singleIndex);
										}
								}
							}
							retV = (Object)ctidef;
							_txMan.commitImplicitTx();
							try {
								rs.close();
								stmt.close();
							} 
							catch( java.lang.Exception ex ) {}
							return retV;

					}//switch(action)
					// Reached only for an action that none of the cases above handles.
					_txMan.commitImplicitTx();
					try{
						rs.close();
						stmt.close();
					}catch(java.lang.Exception ee){}

					}//if (usp)
					else {
						_txMan.commitImplicitTx();
						try{
							stmt.close();
						}catch(java.lang.Exception ee){}
					}

		} // try ..
    	catch (java.lang.Exception e) {
		// The rollback follows the resource cleanup. A DKException is rethrown as is; any other
		// exception is logged and wrapped with its message only.
		try {                            // free resources
			if (rs != null) rs.close();
			if (stmt != null) stmt.close();
			} catch( java.lang.Exception ex ) {}

		_txMan.rollbackImplicitTx();
      		if (e instanceof DKException) {
        		throw e;
			}
      		else {
			logger.error( PDKLogUtil.format_msg_exception (e) );
        
      			throw new com.ibm.mm.sdk.common.DKException(e.getMessage());
        	}
    	}
		logger.trace("- PDatastoreDefImpICM::ListComponentTypeIndex()");

		return null;
	}

	/* ***************************************
	* Method Name: listForeignKeys                                               
	* Input: componentTypeName: string                              
	* Other: returns a dkcollection of the component type's foreign key definitions
	******************************************** */
	public dkCollection listForeignKeys( java.lang.String componentTypeName)
		   throws com.ibm.mm.sdk.common.DKException, Exception
		   {
		       	java.util.Vector vec = null;
		       	dkCollection col = null;

		     	// The foreign keys come from the cached component type's vector and are copied
		     	// element by element into a new collection. A null vector yields an empty
		     	// collection, so a type without foreign keys gives an empty collection rather than
		     	// null.
		     	vec = _defCache.getCompType(componentTypeName).getForeignKeys();
		    	col = new DKSequentialCollection();
		    	if (vec == null)
		    		return col;
		    	for (int i=0; i < vec.size(); i++)
		    		((DKSequentialCollection)col).addElement(vec.elementAt(i));
		    	return col;
		   }

	/* ***************************************
	* Method Name: listForeignKeyNames                                               
	* Input: componentTypeName: string                              
	* Other: returns a string array of foreign key names. If no foreign keys exist,
	*        an empty array (size=0) is returned         
	******************************************** */
	public java.lang.String[] listForeignKeyNames( java.lang.String componentTypeName)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		dkCollection col = null;
		dkIterator iter = null;
		int i=0;
		java.lang.String[] foreignKeyArray = null;

		col = listForeignKeys(componentTypeName);
		iter = col.createIterator();
		// The array matches the collection size, so a type with no foreign keys gives an array of
		// length 0.
		foreignKeyArray = new java.lang.String[col.cardinality()];
		while(iter.more()){
			foreignKeyArray[i++] = 
				((DKForeignKeyDefICM)iter.next()).getConstraintName();
		}
		return foreignKeyArray;
	}

	public void addEventType(DKEventTypeDefICM eventTypeDef)
		throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, Exception
		{
			// Event types have no storage of their own here. Each becomes an NLS keyword of class
			// 16 carrying the name, description and language code. The add sends no code, while
			// delete and update below also copy the event type's code.
			java.lang.String name = eventTypeDef.getName();
			java.lang.String desc = eventTypeDef.getDescription();
			com.ibm.mm.sdk.common.DKNLSKeywordDefICM keywordDef = new com.ibm.mm.sdk.common.DKNLSKeywordDefICM(_ds);
			keywordDef.setName(name);
			keywordDef.setDescription(desc);
			keywordDef.setLanguageCode(eventTypeDef.getLanguageCode());
			keywordDef.setKeywordClass((short)16);
		
			_defCache.defineNLSKeyword(keywordDef,ACTION_ADD);
		}
	

	public void delEventType(com.ibm.mm.sdk.common.DKEventTypeDefICM eventTypeDef)
		throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception
		{
		
			// Unlike addEventType, the code is copied as well before the delete action is sent.
			int code = eventTypeDef.getCode();
			java.lang.String name = eventTypeDef.getName();
			java.lang.String desc = eventTypeDef.getDescription();
		
			com.ibm.mm.sdk.common.DKNLSKeywordDefICM keywordDef = new com.ibm.mm.sdk.common.DKNLSKeywordDefICM(_ds);
			keywordDef.setCode(code);
			keywordDef.setName(name);
			keywordDef.setDescription(desc);
			keywordDef.setLanguageCode(eventTypeDef.getLanguageCode());
			keywordDef.setKeywordClass((short)16);
		
			_defCache.defineNLSKeyword(keywordDef,ACTION_DELETE);
		
		}
	

	public void updateEventType(DKEventTypeDefICM eventTypeDef)
		throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception
		{
			// Built the same way as in delEventType; only the action passed to defineNLSKeyword
			// differs.
			int code = eventTypeDef.getCode();
			java.lang.String name = eventTypeDef.getName();
			java.lang.String desc = eventTypeDef.getDescription();
			
			com.ibm.mm.sdk.common.DKNLSKeywordDefICM keywordDef = new com.ibm.mm.sdk.common.DKNLSKeywordDefICM(_ds);
			keywordDef.setCode(code);
			keywordDef.setName(name);
			keywordDef.setDescription(desc);
			keywordDef.setLanguageCode(eventTypeDef.getLanguageCode());
			keywordDef.setKeywordClass((short)16);
			
			_defCache.defineNLSKeyword(keywordDef,ACTION_UPDATE);
		}
	

	public dkCollection listEventTypes()
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
			DKEventTypeDefICM eventTypeDef = null;
			com.ibm.mm.sdk.common.DKNLSKeywordDefICM keywordDef = null;
			Vector vec =  null;
		
			DKSequentialCollection seq = new DKSequentialCollection();
		
			// Requests all keywords of class 16 with LIST_ALL, id -1 and an empty language code,
			// then casts the result to Vector. Each element is copied into a new DKEventTypeDefICM
			// holding its code, name, description and language.
			vec = (Vector)(_defCache.listNLSKeyword((short)16, LIST_ALL, -1,""));
			for( int i = 0; i<vec.size(); i++) 
			{	
	
				keywordDef = (com.ibm.mm.sdk.common.DKNLSKeywordDefICM)vec.elementAt(i);
	
				eventTypeDef = new DKEventTypeDefICM(_ds);
	
				eventTypeDef.setCode(keywordDef.getCode());
				eventTypeDef.setName(keywordDef.getName());
				eventTypeDef.setDescription(keywordDef.getDescription());
				eventTypeDef.setLanguageCode(keywordDef.getLanguageCode());
				seq.addElement(eventTypeDef);
			}
			return seq;
		}
	

  	public java.lang.String[] listEventTypeNames()
		throws com.ibm.mm.sdk.common.DKException, Exception
  		{
			java.lang.String[] list = null;
			dkCollection coll = null;
			DKEventTypeDefICM eventTypeDef = null;
	
			// The array is sized from listEventTypes and filled in the same order.
			coll = listEventTypes();
			list = new java.lang.String[coll.cardinality()];
			dkIterator iter = coll.createIterator();
			int i = 0;
	
			while(iter.more()){
				eventTypeDef = (DKEventTypeDefICM)iter.next();
				list[i++] = eventTypeDef.getName();
				}
	
			return list;
		}
	

  public DKEventTypeDefICM getEventType(java.lang.String eventTypeName)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		return getEventTypeByCaller(eventTypeName, RETRIEVE_BY_NAME, -1);
	}

  public DKEventTypeDefICM getEventType(int eventTypeCode)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		return getEventTypeByCaller("", RETRIEVE_BY_ID, eventTypeCode);
	}

	/**
	 * Scans every event type from listEventTypes, so each lookup reads the keyword list again. It
	 * returns the first name matched ignoring case, or the first equal code, otherwise null. The
	 * empty-name check sits inside the loop, so with no event types defined an empty name returns
	 * null instead of DKUsageError 303. Caller values other than the two handled ones return null.
	 */
	public DKEventTypeDefICM getEventTypeByCaller(java.lang.String eventName, int caller, int eventCode)
		throws com.ibm.mm.sdk.common.DKException, Exception
	{
		dkIterator iter = null;
		dkCollection coll = null;
		DKEventTypeDefICM eventDef = null;

		coll = listEventTypes();
		iter = coll.createIterator();

		while(iter.more()){
			eventDef = (DKEventTypeDefICM)iter.next();
			switch(caller){
				case RETRIEVE_BY_NAME:
					if(eventName == null || eventName.equals(""))
						throw new DKUsageError(DKMessage.getMessage(303), 303);
					if(eventDef.getName().equalsIgnoreCase(eventName))
						return eventDef;
					break;
				case RETRIEVE_BY_ID:
					if(eventDef.getCode() == (eventCode))
						return eventDef;
					break;
			}
		}
		return null;
	}

   	public dkCollection listEvents( short num)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
	    	// num caps the number of events returned; 0 returns them all.
	    	return (dkCollection)listEventsByCaller("", LIST_ALL, -1, num);
	}

   public dkCollection listEvents(java.lang.String itemId, short max)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		// Event code 0 is passed to the procedure, and the rows are filtered by item id
		// afterwards.
		return (dkCollection)listEventsByCaller(itemId, RETRIEVE_BY_ITEM_ID, 0, max);
	}

	public dkCollection retrieveEvent(int eventCode, short max)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
			return (dkCollection)listEventsByCaller("", RETRIEVE_BY_EVENT_CODE, eventCode, max);
		}

	/**
	 * Runs ICMLISTEVENT with eventCode in parameter 10 and itemId in parameter 11, then filters
	 * and converts the rows according to caller. The finally block closes the result set and
	 * statement on every path. The implicit transaction is committed before each collection is
	 * returned. A call without a result set, or a caller value not handled below, returns null.
	 */
	public java.lang.Object listEventsByCaller(java.lang.String itemId, int caller, int eventCode, short num)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
			if( logger.isEnabled_trace())
			  logger.trace("+ PDatastoreDefImpICM::listEventsByCaller -> itemID = "+itemId+", caller = "+caller+", EventCode = "+eventCode);
			java.lang.Object retV = null;
			// Call Stored Procedure
			java.sql.ResultSet     rs = null;
			java.sql.CallableStatement stmt= null;
		
			String      spName = "ICMLISTEVENT";
		
			int returnCode = 0;  
			try{ 
				_txMan.startImplicitTx();
		
				// Eleven placeholders; this method sets the tenth and eleventh.
				java.lang.String sqlStr = "Call " + spName + "(?,?,?,?,?,?,?,?,?,?,?) ";
		
				_con = (Connection)_ds.handle("ICM").handle(); 
				stmt= _con.prepareCall(sqlStr);
		
		
				PSpParmICM  sp_parm = new PSpParmICM( stmt, _icmHandle, false );
		
				stmt.setInt(10, eventCode);
				stmt.setString(11,itemId);
		
				boolean usp = _ds.callSP(sp_parm);
		
				returnCode = sp_parm.returnCode();
				// Codes 7015 and 7164 map to usage errors 3616 and 4002, and 7123 to usage error
				// 303 with the DKMessageLS text appended. All others become DKException 4004. Each
				// keeps the SQL state and the original code.
				if(returnCode != 0){
					java.lang.String state = sp_parm.getState();
					switch (returnCode) {
						case 7015 :
							throw new com.ibm.mm.sdk.common.DKUsageError(DKMessageICM.getMessage(3616, returnCode), 3616, state, returnCode);
						case 7123 :
							throw new com.ibm.mm.sdk.common.DKUsageError(DKMessage.getMessage(303)+"; "+DKMessageLS.getMessage(returnCode),303, state, returnCode);
						case 7164 :
							throw new com.ibm.mm.sdk.common.DKUsageError(DKMessageICM.getMessage(4002, returnCode), 4002, state, returnCode);
						default :
							throw new com.ibm.mm.sdk.common.DKException(DKMessageICM.getMessage(4004, returnCode), 4004, state, returnCode);
					}
				}
		
				if (usp)      
				{
					rs = stmt.getResultSet();
					rs.getMetaData().getColumnCount();
		
					DKEventDefICM returnedEvent;
					int counter;
					dkCollection returnCollection;
		
					// num == 0 means no limit on the number of returned events
					switch (caller) {
		
					case LIST_ALL:
						returnCollection = new DKSequentialCollection();	
						// counter counts the events added. With num 3, the loop stops after the
						// third event even if more rows remain; with num 0, every row is read.
						counter = 1;
		
	    	    			while ((num == 0 || counter <= num) && rs.next()) {
	                   			returnedEvent = new DKEventDefICM(_ds);
	                      		returnedEvent.setCode(rs.getInt(1));
	                      		// The timestamp is split with the deprecated java.util.Date
	                      		// getters. The year is passed as years since 1900 and the month as
	                      		// 0 to 11, followed by day, hours, minutes, seconds and
	                      		// nanoseconds.
	                      		returnedEvent.setCreateTimestamp(new DKTimestamp(rs.getTimestamp(2).getYear(), rs.getTimestamp(2).getMonth(), rs.getTimestamp(2).getDate(), rs.getTimestamp(2).getHours(), rs.getTimestamp(2).getMinutes(), rs.getTimestamp(2).getSeconds(), rs.getTimestamp(2).getNanos()));
	                      		returnedEvent.setUserId(rs.getString(3));
	                      		returnedEvent.setEventData1(rs.getString(4));
	                      		returnedEvent.setEventData2(rs.getString(5));
	                      		returnedEvent.setEventData3(rs.getString(6));
	                      		returnedEvent.setEventData4(rs.getString(7));
	                      		returnedEvent.setEventData5(rs.getString(8));
	                   			returnCollection.addElement(returnedEvent);	
	                   			counter++;
	    	    			} // end of while
		
			    			retV = returnCollection;
					    	_txMan.commitImplicitTx();
						return retV;
		
					case RETRIEVE_BY_ITEM_ID:
		
						returnCollection = new DKSequentialCollection();
						counter = 1;
		
		   				while ((num == 0 || counter <= num) && rs.next()) {
			      				// In this branch column 4 holds the item id, and the event data
			      				// moves to columns 5 to 9. counter rises only for matching rows,
			      				// so num limits the matches rather than the rows read.
			      				java.lang.String returnItemId = rs.getString(4).trim();
			      				if(itemId.equalsIgnoreCase(returnItemId)){
			            			returnedEvent = new DKEventDefICM(_ds);
			            			returnedEvent.setCode(rs.getInt(1));
			            			returnedEvent.setCreateTimestamp(new DKTimestamp(rs.getTimestamp(2).getYear(), rs.getTimestamp(2).getMonth(), rs.getTimestamp(2).getDate(), rs.getTimestamp(2).getHours(), rs.getTimestamp(2).getMinutes(), rs.getTimestamp(2).getSeconds(), rs.getTimestamp(2).getNanos()));
			            			returnedEvent.setUserId(rs.getString(3));
			            			returnedEvent.setItemId(returnItemId);
			            			returnedEvent.setEventData1(rs.getString(5));
			            			returnedEvent.setEventData2(rs.getString(6));
			            			returnedEvent.setEventData3(rs.getString(7));
			            			returnedEvent.setEventData4(rs.getString(8));
			            			returnedEvent.setEventData5(rs.getString(9));
				       			returnCollection.addElement(returnedEvent);
			                  		counter++;
			      				}
					}
		
			    	retV = returnCollection;
			    	_txMan.commitImplicitTx();
					return retV;
		
					case RETRIEVE_BY_EVENT_CODE:
						returnCollection = new DKSequentialCollection();
						counter = 1;
						while ((num == 0 || counter <= num) && rs.next()) {
	                			// Rows are kept only when column 1 equals eventCode; the column
	                			// layout is the same as in LIST_ALL, and num again counts kept
	                			// rows only.
	                			if(rs.getInt(1) == eventCode){
			            			returnedEvent = new DKEventDefICM(_ds);
		    	        			returnedEvent.setCode(rs.getInt(1));
		        	    			returnedEvent.setCreateTimestamp(new DKTimestamp(rs.getTimestamp(2).getYear(), rs.getTimestamp(2).getMonth(), rs.getTimestamp(2).getDate(), rs.getTimestamp(2).getHours(), rs.getTimestamp(2).getMinutes(), rs.getTimestamp(2).getSeconds(), rs.getTimestamp(2).getNanos()));
		            				returnedEvent.setUserId(rs.getString(3));
		        	    			returnedEvent.setEventData1(rs.getString(4));
		            				returnedEvent.setEventData2(rs.getString(5));
			            			returnedEvent.setEventData3(rs.getString(6));
		        	    			returnedEvent.setEventData4(rs.getString(7));
		            				returnedEvent.setEventData5(rs.getString(8));
			            			returnCollection.addElement(returnedEvent);
				                 counter++;
	                			}
	        			} 
		
	        			retV = returnCollection;
	        			_txMan.commitImplicitTx();
						return retV;
					} // end of switch
				} // if usp
			} // end of try
	    	catch (java.lang.Exception e) {
				// The rollback runs first; the finally block then closes the result set and
				// statement.
				_txMan.rollbackImplicitTx();
	      		if (e instanceof DKException) {
	        		throw e;
				}
	      		else {
		    	logger.error( PDKLogUtil.format_msg_exception (e) );
	        		throw new DKException(e.getMessage());
	    		}
			}
			finally {
				try {                            
					if (rs != null) rs.close();
					if (stmt != null) stmt.close();
				} catch( java.lang.Exception ex ) {}
			}
			logger.trace("- PDatastoreDefImpICM::listEventsByCaller");
			return null; 
		}

   /**
    * Writes one event through ICMWRITEEVENT, with the code in parameter 10, the item id in 11 and
    * the five data strings in 12 to 16. The call runs in an implicit transaction that is committed
    * only when the return code is 0.
    */
   public void writeEvent(DKEventDefICM eventdef)
 	throws com.ibm.mm.sdk.common.DKException, Exception
 	{
		logger.trace("+ PDatastoreDefImpICM::writeEvent");
		
		int eventCode = eventdef.getCode();
		java.lang.String itemId= eventdef.getItemId();
		java.lang.String data1 = eventdef.getEventData1();
		java.lang.String data2 = eventdef.getEventData2();
		java.lang.String data3 = eventdef.getEventData3();
		java.lang.String data4 = eventdef.getEventData4();
		java.lang.String data5 = eventdef.getEventData5();
		PSpParmICM      sp_parm = null;
	
		java.sql.CallableStatement stmt= null;
		String      spName = "ICMWRITEEVENT";
	    
		int  returnCode = 0;
		
		try{ 
			_txMan.startImplicitTx();
	
			java.lang.String sqlStr = "Call " + spName + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
			_con = (Connection)_ds.handle("ICM").handle(); 
		 	stmt= _con.prepareCall(sqlStr);
	    
	    sp_parm = new PSpParmICM( stmt, _icmHandle, false );
	
	    stmt.setInt(10,eventCode);
	    stmt.setString(11,itemId);
			stmt.setString(12, data1 );
			stmt.setString(13, data2 );
			stmt.setString(14, data3 );
			stmt.setString(15, data4 );
			stmt.setString(16, data5 );
	    _ds.callSP(sp_parm);
	
	    returnCode = sp_parm.returnCode();
	    // Closed before the return code check, as in defineComponentTypeIndex. Codes 7015 and 7164
	    // become usage errors 3616 and 4002; every other nonzero code becomes DKException 4003.
	    stmt.close();
	
	    if(returnCode != 0){ 
				java.lang.String state = sp_parm.getState();
				switch (returnCode) {
					case 7015 :
						throw new com.ibm.mm.sdk.common.DKUsageError(DKMessageICM.getMessage(3616, returnCode), 3616, state, returnCode);
					case 7164 :
	                	throw new com.ibm.mm.sdk.common.DKUsageError(DKMessageICM.getMessage(4002, returnCode), 4002, state, returnCode);
					default :
						throw new com.ibm.mm.sdk.common.DKException(DKMessageICM.getMessage(4003, returnCode), 4003, state, returnCode);
	            }
			}
			_txMan.commitImplicitTx();
		} 
		catch ( java.lang.Exception e ) {
			// Closes the statement again, ignoring errors, before the rollback. A DKException
			// passes through; anything else is logged and wrapped.
			try {
	    		if(stmt != null)
	        		stmt.close();
			} catch( java.lang.Exception ex) {}
			_txMan.rollbackImplicitTx();
			if (e instanceof DKException) {
				throw e;
			}
			else {
			logger.error( PDKLogUtil.format_msg_exception (e) );
	       			throw new DKException(e.getMessage());
			}
		} 
	  logger.trace("- PDataStoreDefImpICM::writeEvent");
	}


 	public void addItemTypeRelation (dkCollection itemTypeRelationColl)
    	throws com.ibm.mm.sdk.common.DKException, Exception
    	{
    		// Item type relation methods come in single and collection forms; both go to the cache
    		// method of the same name, with no transaction state check.
    		_defCache.addItemTypeRelation(itemTypeRelationColl);
    	}


  	public void addItemTypeRelation (DKItemTypeRelationDefICM ITRDef)
   		throws com.ibm.mm.sdk.common.DKException, Exception
    	{
 			_defCache.addItemTypeRelation(ITRDef);
 	}

  	public void delItemTypeRelation (DKItemTypeRelationDefICM ITRDef)
   		throws com.ibm.mm.sdk.common.DKException, Exception
   		{
    		_defCache.delItemTypeRelation(ITRDef);
   		}


  	public void delItemTypeRelation (dkCollection itemTypeRelationColl)
   		throws com.ibm.mm.sdk.common.DKException, Exception
   		{
    		_defCache.delItemTypeRelation(itemTypeRelationColl);
   		}

  	public void updateItemTypeRelation (DKItemTypeRelationDefICM ITRDef)
   		throws com.ibm.mm.sdk.common.DKException, Exception
  	{
    		_defCache.updateItemTypeRelation(ITRDef);
  	}


   	public void updateItemTypeRelation (dkCollection itemTypeRelationColl)
   		throws com.ibm.mm.sdk.common.DKException, Exception
   	{
     		_defCache.updateItemTypeRelation(itemTypeRelationColl);
   	}

	public dkCollection listItemTypeRelations()
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
      		return _defCache.listItemTypeRelations();
	}

	public dkCollection retrieveItemTypeRelation( int itemTypeId)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
    		return (dkCollection)_defCache.retrieveItemTypeRelation(itemTypeId);
		}


 	public DKItemTypeRelationDefICM retrieveItemTypeRelation( int srcId, int destId)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
      		return _defCache.retrieveItemTypeRelation(srcId, destId);
		}

	public dkCollection listItemTypeViews( int Id)
	throws com.ibm.mm.sdk.common.DKException, Exception
 		{
		    return _defCache.listItemTypeViews(Id);
 		}


   public dkCollection listItemTypeViews( java.lang.String Name )
		throws com.ibm.mm.sdk.common.DKException, Exception
   {
    	return _defCache.listItemTypeViews(Name);
   }

   public java.lang.String[] listItemTypeViewNames(int Id)
   throws com.ibm.mm.sdk.common.DKException, Exception
   {
      // Same name-array pattern as the other list-names methods, using dkEntityDef.getName of each
      // view in iteration order.
      dkCollection coll = _defCache.listItemTypeViews(Id);
      dkIterator iter = coll.createIterator();
      int i =0;
      java.lang.String[] viewNames = new java.lang.String[coll.cardinality()];
      while(iter.more()){
        dkEntityDef absDef = (dkEntityDef)iter.next();
        viewNames[i++] = absDef.getName();
      }
      return viewNames;
   }

   public java.lang.String[] listItemTypeViewNames(java.lang.String Name )
	throws com.ibm.mm.sdk.common.DKException, Exception
	{
		dkCollection coll = _defCache.listItemTypeViews(Name);
		dkIterator iter = coll.createIterator();
		int i =0;
		java.lang.String[] viewNames = new java.lang.String[coll.cardinality()];
		while(iter.more()){
			dkEntityDef absDef = (dkEntityDef)iter.next();
			viewNames[i++] = absDef.getName();
		}
		return viewNames;
	}

	public dkCollection listSubEntityViews( int id)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    return _defCache.listChildCompTypeViews(id);
		}


	public dkEntityDef getComponentTypeView( java.lang.String compTypeViewName)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
    		return _defCache.getCompTypeView(compTypeViewName);
		}


	public dkEntityDef getComponentTypeView(int Id)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    return _defCache.getCompTypeView(Id);
		}


	public dkCollection listComponentTypeViews()
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    return _defCache.listCompTypeViews();
		}


	public dkCollection listItemTypeViews()
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    return _defCache.listItemTypeViews();
		}


	/**
	 * Among the views listed for compTypeViewId, finds the first whose name equals compTypeName
	 * ignoring case; returns null when none matches.
	 */
	public dkEntityDef retrieveSubEntityView(int compTypeViewId, java.lang.String compTypeName)
	throws com.ibm.mm.sdk.common.DKException, Exception
	{

		logger.trace("+ PDatastoreDefImpICM::retrieveCompTypeViewAttr");

		dkEntityDef temp = null;
		dkIterator          iter = listSubEntityViews( compTypeViewId ).createIterator();
		dkEntityDef entDef = null;
		boolean success = false;

		while ( iter.more() && success == false )
		{
			entDef = (dkEntityDef)iter.next();
			if( compTypeName.equalsIgnoreCase(entDef.getName() ))
			{
				success = true;
	    		temp = entDef;
		   	}
		}

		logger.trace("- PDatastoreDefImpICM::retrieveCompTypeViewAttr");

		return temp;
	}

	public dkCollection listEntityAttrViews(java.lang.String compTypeViewName)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    // Attribute views can be listed by view name or by view id; listEntityAttrViewNames
		    // and retrieveEntityAttrView use the name form.
		    return _defCache.listCompTypeViewAttrs(compTypeViewName);
		}


	public dkCollection listEntityAttrViews(int compTypeViewId)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    return _defCache.listCompTypeViewAttrs(compTypeViewId);
		}


	public java.lang.String[] listEntityAttrViewNames(java.lang.String compName)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    dkCollection coll = _defCache.listCompTypeViewAttrs(compName);
		    dkIterator iter = coll.createIterator();
		    int i =0;
		    java.lang.String[] viewNames = new java.lang.String[coll.cardinality()];
		    while(iter.more()){
		      dkAttrDef tempDef = (dkAttrDef)iter.next();
		      viewNames[i++] = tempDef.getName();
		    }
		    return viewNames;
		  }


	/**
	 * Unlike retrieveEntityAttr, attrName is compared as given, without the PSysAdminUtilICM.mq
	 * step and without the empty-name check. Matching is on the attribute group member name, and
	 * the first match wins.
	 */
	public dkAttrDef retrieveEntityAttrView(java.lang.String compTypeViewName, java.lang.String attrName)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{

		  logger.trace("+ PDatastoreDefImpICM::retrieveCompTypeViewAttr");

		    dkAttrDef temp = null;
		    dkIterator          iter = listEntityAttrViews( compTypeViewName ).createIterator();
		    DKAttrDefICM attrDef = null;
		    boolean success = false;

		    while ( iter.more() && success == false )
		    {
		      attrDef = (DKAttrDefICM)iter.next();
		      if( attrName.equalsIgnoreCase(attrDef.getAttrGroupMemberName() ))
		    {
		        success = true;
		        temp = attrDef;
		   }
		}

		logger.trace("- PDatastoreDefImpCM::retrieveCompTypeViewAttr");

		return temp;
		}


	public dkCollection listEntityAttrGroupViews(java.lang.String compName)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    return _defCache.listCompTypeViewAttrGroups(compName);
		}


	public dkCollection listEntityAttrGroupViews(int compTypeViewId)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    return _defCache.listCompTypeViewAttrGroups(compTypeViewId);

		}


	public java.lang.String[] listEntityAttrGroupViewNames(java.lang.String compName)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    dkCollection coll = _defCache.listCompTypeViewAttrGroups(compName);
		    dkIterator iter = coll.createIterator();
		    int i =0;
		    java.lang.String[] viewNames = new java.lang.String[coll.cardinality()];
		    while(iter.more()){
		      dkAttrGroupDef tempDef = (dkAttrGroupDef)iter.next();
		      viewNames[i++] = tempDef.getName();
		   }
		    return viewNames;
		}

	/**
	 * Returns the first attribute group view of the named component type view whose name equals
	 * attrGroupName ignoring case, or null.
	 */
	public dkAttrGroupDef retrieveEntityAttrGroupView(java.lang.String compTypeViewName, java.lang.String attrGroupName)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{

		  logger.trace("+ PDatastoreDefImpICM::retrieveCompTypeViewAttr");


		   dkAttrGroupDef tempAttr = null;
		    dkIterator          iter = listEntityAttrGroupViews( compTypeViewName ).createIterator();
		    DKAttrGroupDefICM absDef = null;
		    boolean success = false;

		    while ( iter.more() && success == false )
		    {
		      absDef = (DKAttrGroupDefICM)iter.next();
		      if( attrGroupName.equalsIgnoreCase(absDef.getName() ))
		    {
		        success = true;
		        tempAttr = absDef;
		   }
		}

		logger.trace("- PDatastoreDefImpCM::retrieveCompTypeViewAttr");

		return tempAttr;
	}

	public void addItemTypeView(dkEntityDef itemTypeViewDef)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    // Item type view changes cast to DKItemTypeViewDefICM and go to the cache without the
		    // transaction state check that update() applies.
		    _defCache.addItemTypeView((DKItemTypeViewDefICM)itemTypeViewDef);
		}


	public void updateItemTypeView(dkEntityDef itemTypeViewDef)
		throws com.ibm.mm.sdk.common.DKException, Exception
	{
		_defCache.updateItemTypeView((DKItemTypeViewDefICM)itemTypeViewDef);
	}


	public void delItemTypeView(dkEntityDef itemTypeViewDef)
		throws com.ibm.mm.sdk.common.DKException, Exception
	{
		_defCache.delItemTypeView((DKItemTypeViewDefICM)itemTypeViewDef);
	}


	public DKComponentTypeViewDefICM getActiveComponentTypeView(java.lang.String compTypeName)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
       	 return _defCache.getActiveCompTypeView(compTypeName);
		}


	public DKItemTypeViewDefICM getActiveItemTypeView(java.lang.String itemTypeName)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    return _defCache.getActiveItemTypeView(itemTypeName);
		}


	public void makeViewActive(DKItemTypeViewDefICM itemTypeViewDef)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		  _defCache.makeViewActive(itemTypeViewDef);
		}


	/**
	 * Each view is activated by its own cache call, in iteration order. A failure stops the loop,
	 * and views already activated by earlier calls are not reverted here.
	 */
	public void makeViewsActive(dkCollection itemTypeViews)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
    		dkIterator iter = itemTypeViews.createIterator();

    		while(iter.more()){
			DKItemTypeViewDefICM itemTypeViewDef = (DKItemTypeViewDefICM)iter.next();
      			_defCache.makeViewActive(itemTypeViewDef);
    		}
		}


	public dkCollection listActiveComponentTypeViews()
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    return _defCache.listActiveCompTypeViews();
		}


	public dkCollection listActiveItemTypeViews()
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    return _defCache.listActiveItemTypeViews();
		}


	public void rebuildComponentType(int compTypeId)
    throws com.ibm.mm.sdk.common.DKException, Exception
    	{
		     logger.trace("+ PDatastoreDefImpICM::rebuildComponentType");
		     // Same state-2 refusal as the item type changes, checked before the access module is
		     // generated.
		     if(_txMan.getTxState() == 2 ){ 
	    			throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
		     }

		    try {
		    	_defCache.generateAccessModule(compTypeId);
		    } catch (DKException e) {
				// The cache's error 3731 reaches the caller as usage error 5058; any other
				// DKException, and any other exception, passes through unchanged.
				if(e.getErrorId() == 3731)
					throw new DKUsageError(DKMessageICM.getMessage(5058), 5058);

		    	throw e;
		    } catch (Exception e) {
		    	throw e;
		    }

	       logger.trace("- PDatastoreDefImpICM::rebuildComponentType");

	}                               


	public short getAccessModuleStatus(int libId, int moduleId)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		     return( _defCache.getAccessModuleStatus(libId, moduleId) );
		}

	public java.lang.String retrieveDesc(short type, int Id, java.lang.String language)
		throws com.ibm.mm.sdk.common.DKException, Exception
		{
		    return _defCache.retrieveDesc(type, Id, language);
		}

	/**
	 * Delegates to _defCache.clear(); this class holds no definitions of its own, so the cache is
	 * the only definition state it resets.
	 */
	public void clearCache(){
			_defCache.clear();
	}
}

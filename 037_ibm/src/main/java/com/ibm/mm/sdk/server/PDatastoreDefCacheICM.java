package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Per-datastore cache of definitions: attributes, attribute groups, link types, semantic types,
 * XDO classifications, item and component types with their views, and NLS keywords. Each category
 * keeps a retrieved flag, a name map, an id map and a collection, and add and remove must touch
 * all of them so they stay in step. Every entry point is synchronized on this object. The private
 * helpers take no lock of their own and are only reached with it held. cacheIsOn() is read on each
 * call; when it is off, requests go straight to the definition implementation objects and the
 * cached structures are left as they are.
 */
class PDatastoreDefCacheICM
{
   private DKDatastoreICM             _ds = null; //pointer to parent datastore

   //NLS
   private PNLSKeywordDefImpICM           _keywordDefImp = null;
   private boolean                  _keywordsACLCached = false;

	private boolean _keywordsItemTypeCached = false;
   private boolean _keywordsCompTypeCached = false;
   private boolean _keywordsItemTypeViewCached = false;
   private boolean _keywordsCompTypeViewCached = false;
	/**
	 * Shared NLS keyword id table for list types 2, 3, 5 and 18. Each key is the list type times
	 * 100000 plus the definition id, so item type 7 is stored under 200007 and component type 7
	 * under 500007. The values are the names.
	 */
	private Hashtable _hDefId=null;
	/**
	 * Keys are the type prefix, a dot and the name, for example "ITEMTYPE.Invoice"; the values are
	 * the Integer id. This table is created and cleared together with _hDefId, so a null check on
	 * either one covers both.
	 */
	private Hashtable _hDefName=null;
	/**
	 * ACL keywords (list type 13) have their own pair of tables, keyed by plain id and plain name
	 * with no offset or prefix.
	 */
	private Hashtable _hACLId=null;
	private Hashtable _hACLName=null;


   //attrbutes
   private PAttrDefImpICM             _attrDefImp = null;
   private boolean                  _attrsRetrieved = false;
   private Hashtable                _attrNameMap = null; //<itemNameCS, DKAttrDefICM>
   private Hashtable                _attrIdMap   = null; //<new Integer(longid), DKAttrDefICM>
   private dkCollection             _attrColl    = null; //Attr collections

   //attribute groups
   private PAttrGroupDefImpICM        _attrGroupDefImp = null;
   private boolean                  _attrGroupsRetrieved = false;
   private Hashtable                _attrGroupNameMap = null; //<attrGroupNameCS, DKAttrGroupDefICM>
   private Hashtable                _attrGroupIdMap   = null; //<new Integer(attrGroupId), DKAttrGroupDefICM>
   private dkCollection             _attrGroupColl    = null; //Attr group collections

   //Link types
   private PLinkTypeDefImpICM         _linkTypeDefImp = null;
   private boolean                  _linkTypesRetrieved = false;
   private Hashtable                _linkTypeNameMap = null; //<linkTypeNameCS, DKLinkTypeDefICM>
   private Hashtable                _linkTypeIdMap   = null; //<new Integer(linkId), DKLinkTypeDefICM>
   private dkCollection             _linkTypeColl    = null; //Link type collections

   //Semantic types
   private PSemanticTypeDefImpICM     _semanticTypeDefImp = null;
   private boolean                  _semanticTypesRetrieved = false;
   private Hashtable                _semanticTypeNameMap = null; //<semanticTypeNameCS, DKSemanticTypeDefICM>
   private Hashtable                _semanticTypeIdMap   = null; //<new Integer(semanticTypeId), DKSemanticTypeDefICM>
   private dkCollection             _semanticTypeColl    = null; //semantic type collections

   //XDO ckassifications
   private PXDOClassDefImpICM         _xdoClassDefImp = null;
   private boolean                  _xdoClasssRetrieved = false;
   private Hashtable                _xdoClassNameMap = null; //<xdoClassNameCS, DKXDOClassificationDefICM>
   private Hashtable                _xdoClassIdMap   = null; //<new Integer(xdoClassId), DKXDOClassificationDefICM>
   private dkCollection             _xdoClassColl    = null; //xdoClass type collections

   //Item types
   private PItemTypeDefImpICM         _itemTypeDefImp = null;
   private boolean                  _itemTypesRetrieved = false;
   private Hashtable                _itemTypeNameMap = null; //<itemNameCS, DKItemTypeDefICM>
   private Hashtable                _itemTypeIdMap   = null; //<new Integer(itemId), DKItemTypeDefICM>
   private dkCollection             _itemTypeColl    = null; //itemtype collections
   private boolean                  _itRelationRetrieved = false;
   private dkCollection             _itRelationColl = null;

   //component types
   private boolean                  _compTypesRetrieved = false;
   private Hashtable                _compTypeNameMap = null; //<compTypeNameCS, DKComponentTypeDefICM>
   private Hashtable                _compTypeIdMap   = null; //<new Integer(compTypeId), DKComponentTypeDefICM>
   private dkCollection             _compTypeColl    = null; //comptype collections

   //Item type views
   private PItemTypeViewDefImpICM     _itemTypeViewDefImp = null;
   private boolean                  _itemTypeViewsRetrieved = false;
   private Hashtable                _itemTypeViewNameMap = null; //<itemViewNameCS, DKItemTypeViewDefICM>
   private Hashtable                _itemTypeViewIdMap   = null; //<new Integer(itemViewId), DKItemTypeViewDefICM>
   private dkCollection             _itemTypeViewColl    = null; //itemview collections

   //component type cached
   private boolean                  _compTypeViewsRetrieved = false;
   private Hashtable                _compTypeViewNameMap = null; //<compviewNameCS, DKComponentTypeViewDefICM>
   private Hashtable                _compTypeViewIdMap   = null; //<new Integer(compviewId), DKComponentTypeViewDefICM>
   private dkCollection             _compTypeViewColl    = null; //compview collections

   // active item type view collections cached
   private Hashtable                _activeItemViewNameMap = null; //<itemname, DKItemTypeViewDefICM>
   private dkCollection             _activeItemViewColl    = null; //active item view collections
   /**
    * Keyed by component type name. An active item type view contributes itself and every
    * sub-entity view.
    */
   private Hashtable                _activeCompViewNameMap = null; //<compview name, DKComponentTypeViewDefICM>
   private dkCollection             _activeCompViewColl    = null; //active comp view collections
   

	//List of reserved system attributes
    String[] sysAttrsArray = {"ITEMID", "COMPONENTID", "VERSIONID", "TIEREF", 
		"INBOUNDLINK", "LINKITEMREF", "TARGETITEMREF", "SOURCEITEMREF", "LINKTYPE", 
		"REFERENCER", "ITEMTYPEID", "COMPONENTTYPEID"};
    //list of reserved system component type
    String[] sysCompArray = {"OUTBOUNDLINK", "INBOUNDLINK", "REFERENCEDBY",
		"ICMPARTS", "WORKNODE", "WORKLIST"};

    //debugging flags
    static final boolean DEBUG1 = false; //show util info
    static final boolean DEBUG2 = false; //show debug messages
    static final boolean DEBUGAL = false; //show user

    //update type
    static final short ACTION_ADD = 0x0001;
    static final short ACTION_UPDATE = 0x0002;
    static final short ACTION_DELETE = 0x0003;
    static final short ACTION_ALTER = 0x0007;
	//recreate AM
	static final short ACTION_REORG = 0x0008;

    
    //constants to use with listAttrs constructor
    
    static final short LIST_ALL = 0x0001;
    static final short RETRIEVE_BY_NAME = 0x0002;
    static final short RETRIEVE_BY_ID = 0x0003;
    static final short LIST_NAMES = 0x0004;
    static final short RETRIEVE_ID_BY_NAME = 0x0005;
    static final short RETRIEVE_NAME_BY_ID = 0x0006;
    static final short LIST_ATTR_IN_GROUP = 0x0007;
    static final short RETRIEVE_ENTITY_ATTR = 0x0008;
    static final short RETRIEVE_ENTITY_ATTRGROUP = 0x0009;
    static final short RETRIEVE_ENTITY_ALL_ATTR = 0x0015;
    static final short RETRIEVE_ENTITY_ATTR_IN_GROUP = 0x0016;
    static final short LIST_NAME_DESC_BY_ID = 0x000A;

    static final short RETRIEVE_ID = 0x000B;
    static final short RETRIEVE_FOREIGN_KEY = 0x000C;
    static final short RETRIEVE_BY_VIEW = 0x000D;
    static final short GET_COMP_VIEW = 0x000E;
    static final short GET_COMP_VIEW_ATTR = 0x000F;
	static final short GET_IT_VIEW = 0x0010;
	static final short RETRIEVE_BY_EVENT_CODE = 0x0011;
	static final short RETRIEVE_BY_ITEM_ID = 0x0012;
	static final short RETRIEVE_BY_SRCIT_ID = 0x0013;
	static final short RETRIEVE_BY_SRCIT_AND_TGTIT_ID = 0x0014;

	/**
	 * Item type list codes. listItemTypeViewNames uses the same numbering (2 all, 3 ids below
	 * 1000, 4 classification 3, otherwise user ids from 1000), which lets listEntityNames pass one
	 * code to both.
	 */
	private static final int DK_ICM_USER_ITEM_TYPES = 0x0001;
	private static final int DK_ICM_ALL_ITEM_TYPES = 0x0002;
	private static final int DK_ICM_SYSTEM_ITEM_TYPES = 0x0003;
	private static final int DK_ICM_PARTS_ITEM_TYPES = 0x0004;


    PDatastoreDefCacheICM(DKDatastoreICM dsExt)
            throws DKException, Exception
    {
        _ds = dsExt;
         _keywordDefImp = new PNLSKeywordDefImpICM(_ds, this);
         _dsAdminImp = new PDSAdminImpICM(_ds, this);

		 _attrDefImp = new PAttrDefImpICM(_ds, this);
         _attrGroupDefImp = new PAttrGroupDefImpICM(_ds, this);
         _linkTypeDefImp = new PLinkTypeDefImpICM(_ds, this);
         _semanticTypeDefImp = new PSemanticTypeDefImpICM(_ds, this);
         _xdoClassDefImp = new PXDOClassDefImpICM(_ds, this);
         _itemTypeDefImp = new PItemTypeDefImpICM(_ds, this);
         // Takes _itemTypeDefImp, so it must be created after it.
         _itemTypeViewDefImp = new PItemTypeViewDefImpICM(_ds, this, _itemTypeDefImp);
        //initialize the item type and item type view caches
	 	initItemTypeCache();

        // Like initItemTypeCache, this only creates empty maps (including the active view maps).
        // Collections stay null and flags false until the first load.
        initItemTypeViewCache();
    }
    /**
     * Checks cache option
     * @exception Exception
     * @exception DKException
     */
   synchronized boolean cacheIsOn() throws DKException, Exception
   {
        //check if cache is enabled
        Object obj = _ds.getOption(71);
        // Option 71 must hold an Integer of 0 or 1. Any other type gives error 313 and any other
        // value gives 314. The option is read on every call, so changing it takes effect on the
        // next lookup.
        if (!(obj instanceof Integer))
        {
            throw new DKUsageError(DKMessage.getMessage(313), 313);
        }
        int nCacheOnInt = ((Integer)obj).intValue();
        if (nCacheOnInt != 1 && nCacheOnInt != 0) {
            throw new DKUsageError(DKMessage.getMessage(314), 314);
        }
        return (nCacheOnInt == 1);
   }

   /**
    * Checks connection state.
	* @exception Exception
    * @exception DKException
    */
   void checkConnected() throws DKException, Exception
   {
      if (!_ds.isConnected())
      {
         throw new DKDatastoreError(DKMessage.getMessage(310), 310);
      } // end if
   } // end ()

   /*
    * Synchronizers are here to protect the cache so that only one thread
    * can get it each time.  Reader must serialize.
    */

    //these methods look up in the cache first then search for it in ICM Datastore.
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached attribute, attribute group,
     * component type and component view names that correspond to the specified ID.
     *
     * @param aListType An ID list type
     * @param aId An ID
     * @exception Exception
     * @exception DKException
     */
   synchronized String retrieveName (short aListType, int aId)
            throws DKException, Exception
   {
        // The empty string means not found. Any lookup that leaves it empty falls through to the
        // keyword implementation, and a name found there is added to the keyword cache.
        String name = "";

        // Types 2, 3, 5 and 18 use the definition maps once those are loaded, and otherwise the
        // NLS keyword tables, which are loaded on first use. Types 1, 4, 6 and 14 use only the
        // definition maps. Type 13 (ACL) uses only the keyword tables. Any other type goes
        // straight to the datastore below.
        switch (aListType)
        {
            case 1:
                if (_attrsRetrieved && cacheIsOn())
                {
                    DKAttrDefICM attr = (DKAttrDefICM)_attrIdMap.get(new Integer(aId));
                    if (attr != null)
                        name = attr.getAttrGroupMemberName();
                }
                break;

            case 2:
                if (_compTypesRetrieved && cacheIsOn())
                {
                    DKItemTypeDefICM itemType = (DKItemTypeDefICM)_itemTypeIdMap.get(new Integer(aId));
                    if (itemType != null)
                        name = itemType.getName();
                }
                else
                {
                    if (!isItemTypeDefKeywordCached())
                        loadNLSKeywordsCache((short) 2);
					name=getKeywordName((short) 2,aId);					
                }
                break;

            case 3:
					if (_compTypeViewsRetrieved && cacheIsOn())
					{
						DKComponentTypeDefICM compView = (DKComponentTypeDefICM)_compTypeViewIdMap.get(new Integer(aId));
						if (compView != null)
							name = compView.getName();
					}
					else
					{
						if (!isCompTypeViewDefKeywordCached())
							loadNLSKeywordsCache((short) 3);
						name=getKeywordName((short) 3,aId);
					}
                break;

            case 5:
                if (_compTypesRetrieved && cacheIsOn())
                {
                    DKComponentTypeDefICM cpdef = (DKComponentTypeDefICM)_compTypeIdMap.get(new Integer(aId));
                    if (cpdef != null)
                        name = cpdef.getName();
                }
                else
                {
   					if (!isCompTypeDefKeywordCached())
       					loadNLSKeywordsCache((short) 5);
					name=getKeywordName((short) 5,aId);                 
                }
                break;

            case 6:
                if (_attrGroupsRetrieved && cacheIsOn())
                {
                    DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM) _attrGroupIdMap.get(new Integer(aId));
                    if (attrGroup != null)
                        name = attrGroup.getName();
                }
                break;
            
            case 18:
                if (_compTypeViewsRetrieved && cacheIsOn())
                {
                    DKItemTypeViewDefICM itemtypeview = (DKItemTypeViewDefICM)_itemTypeViewIdMap.get(new Integer(aId));

                    if (itemtypeview != null)
                        name = itemtypeview.getName();
                }
				else
				{
 	               if (!isItemTypeViewDefKeywordCached())
						loadNLSKeywordsCache((short) 18);
					name=getKeywordName((short) 18,aId);
				}
                break;

            case 14:
                if (_semanticTypesRetrieved && cacheIsOn())
                {
                    DKSemanticTypeDefICM event = (DKSemanticTypeDefICM)_semanticTypeIdMap.get(new Integer(aId));
                    if (event != null)
                        name = event.getName();
                }
                break;
            case 4:
                if (_linkTypesRetrieved && cacheIsOn())
                {
                    DKLinkTypeDefICM link = (DKLinkTypeDefICM)_linkTypeIdMap.get(new Integer(aId));
                    if (link != null)
                        name = link.getName();
                }
                break;
            case 13:
                if (!isKeywordsACLCached())
                    loadNLSKeywordsCache((short) 13);
                name=getKeywordName((short) 13,aId);
                break;
            default:
                break;
        }

        // addToKeywordCache stores only types 2, 3, 5, 13 and 18, and only once their tables
        // exist. Other types are fetched from the datastore on every miss.
        if (name.length() == 0)
        {
             name = _keywordDefImp.retrieveName(aListType, aId);
			 if(name.length()>0)
					addToKeywordCache(aListType, aId, name);
        }

        return name;
   } // end method

   
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached attribute, attribute group,
     * component type and component view IDs that correspond to the specified object name.
     *
     * @param aListType An object name list type
     * @param aName An object name
     * @exception Exception
     * @exception DKException
     */
   synchronized int retrieveID (short aListType, String aName)
            throws DKException, Exception
   {
        // -1 is the not-found value, the same one getKeywordCode returns.
        int id = -1;

        switch (aListType)
        {
             case 1:
                 if (_attrsRetrieved && cacheIsOn())
                 {
                     DKAttrDefICM attr = (DKAttrDefICM)_attrNameMap.get(aName);
                     if (attr != null)
                         id = attr.getGroupMemberId();
                 }
                 break;

             case 2:
                 if (_compTypesRetrieved && cacheIsOn())
                 {
                     DKComponentTypeDefICM itemType = (DKItemTypeDefICM)_itemTypeNameMap.get(aName);
                     if (itemType != null)
                         id = itemType.getItemTypeId();
                 }
                 else
                 {
                    if (!isItemTypeDefKeywordCached())
                        loadNLSKeywordsCache((short) 2);
                    id=getKeywordCode((short) 2,aName);
                 }
                 break;

             case 3:
                 if (_compTypeViewsRetrieved && cacheIsOn())
                 {
                     DKComponentTypeDefICM compView = (DKComponentTypeDefICM) _compTypeViewNameMap.get(aName);

                     if (compView != null)
                         id = compView.getComponentViewId();
                 }
                 else
                 {
       				if (!isCompTypeViewDefKeywordCached())
            				loadNLSKeywordsCache((short) 3);

         			id=getKeywordCode((short) 3,aName);
                 }
                 break;

             case 18:
                 if (_compTypeViewsRetrieved && cacheIsOn())
                 {
                    DKItemTypeViewDefICM itemTypeView = (DKItemTypeViewDefICM) _itemTypeViewNameMap.get(aName);

                     if (itemTypeView != null)
                         id = itemTypeView.getItemTypeViewId();
                 }
				else
                {
                    if (!isItemTypeViewDefKeywordCached())
                        loadNLSKeywordsCache((short) 18);
                    id=getKeywordCode((short) 18,aName);
                }
                 break;

             case 5:
                 if (_compTypesRetrieved && cacheIsOn())
                 {
                     DKComponentTypeDefICM cpdef = (DKComponentTypeDefICM)_compTypeNameMap.get(aName);
                     if (cpdef != null)
                         id = cpdef.getComponentTypeId();
                 }
                 else
                 {
                    if (!isCompTypeDefKeywordCached())
                        loadNLSKeywordsCache((short) 5);
                    id=getKeywordCode((short) 5,aName);
                 }
                 break;

             case 6:
                 if (_attrGroupsRetrieved && cacheIsOn())
                 {
                     DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM)_attrGroupNameMap.get(aName);
                     if (attrGroup != null)
                         id = attrGroup.getID();
                 }
                 break;

             case 14:
                 if (_semanticTypesRetrieved && cacheIsOn())
                 {
                     DKSemanticTypeDefICM semanticType = (DKSemanticTypeDefICM)_semanticTypeNameMap.get(aName);
                     if (semanticType != null)
                         id = semanticType.getCode();
                 }
                 break;
             case 4:
                 if (_linkTypesRetrieved && cacheIsOn())
                 {
                     DKLinkTypeDefICM linkType = (DKLinkTypeDefICM)_linkTypeNameMap.get(aName);
                     if (linkType != null)
                         id = linkType.getCode();
                 }
                 break;
   
            case 13:					
				    if (!isKeywordsACLCached())
       					loadNLSKeywordsCache((short) 13);
         			id=getKeywordCode((short) 13,aName);
					break;
            default:
                 break;
        }

        if (id == -1)
        {
            id = _keywordDefImp.retrieveID(aListType, aName);
			// Only positive ids are cached; a 0 from the datastore is returned but not stored.
			if(id>0)
				addToKeywordCache(aListType, id, aName);
        }

        return id;
   }

   
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached attribute, attribute group,
     * component type and component view descriptions.
     *
     * @param aListType A list type
     * @param aId An ID
     * @param aName An a name
     * @exception Exception
     * @exception DKException
     */
   public synchronized String retrieveDesc(short aListType, int aId, String aName)
           throws DKException, Exception
   {
       // Always asks the keyword implementation and never the cache. Returns null when no keyword
       // matches.
       DKNLSKeywordDefICM r = (DKNLSKeywordDefICM)_keywordDefImp.listNLSKeyword(aListType,
                                               LIST_NAME_DESC_BY_ID,
                                                aId, null, aName);
       if (r == null)
           return null;
       return r.getDescription();
   }
   
    /**
     * Calls the Datastore Definition Implementation to list cached NLS keywords.
     *
     * @param aListType An NLS keyword list type
     * @param aRetrieveBy A retrieval type
     * @param aId An ID
     * @param aKw A keyword
     * @exception Exception
     * @exception DKException
     */
   synchronized Object listNLSKeyword (short aListType, short aRetrieveBy, int aId, String aKw)
               throws DKException, Exception
   {
       return _keywordDefImp.listNLSKeyword(aListType, aRetrieveBy, aId, aKw);
   }

    /**
     * Calls the Datastore Definition Implementation to list cached NLS keywords.
     *
     * @param aListType An NLS keyword list type
     * @exception Exception
     * @exception DKException
     */
   synchronized String [] listNLSKeywordNames (short aListType)
              throws DKException, Exception
   {
       return (String [])_keywordDefImp.listNLSKeyword(aListType,
                               LIST_NAMES, -1, "");
   }
   
    /**
     * Calls the Datastore Definition Implementation to create an NLS keyword.
     *
     * @param aKeyword An NLS keyword
     * @param aListType An NLS keyword field
     * @exception Exception
     * @exception DKException
     */
   synchronized int defineNLSKeyword(DKNLSKeywordDefICM aKeyword, short aListType)
			throws DKException, Exception
   {
       return _keywordDefImp.defineNLSKeyword(aKeyword, aListType);
   }

	
    /**
     * Calls the Datastore Definition Implementation to retrieve all attribute definitions
     * that correspond to the specified attribute name.
     *
     * @param aName An attribute name
     * @exception Exception
     * @exception DKException
     */
   synchronized DKAttrDefICM getAttr(String aName)
            throws DKException, Exception
   {
      DKAttrDefICM attr = null;

		//group attr being cached.
		if(aName.indexOf(".")!=-1)
			return getGroupAttr(aName);

	  if (cacheIsOn())
      {
         loadAttrCache();

         attr = (DKAttrDefICM) _attrNameMap.get(aName);
         if (attr == null)
         {
            //object not found in local cache thus try item type attribute catalog next.
            attr = _attrDefImp.retrieveAttr(aName);
            if (attr != null)
               addToCache(attr);
         }
      }
      else
      //cache is off
      {
         attr = _attrDefImp.retrieveAttr(aName);
      }
      return attr;
   } // end method

   
    /**
     * Calls the Datastore Definition Implementation to retrieve all attribute definitions
     * that correspond to the specified attribute ID.
     *
     * @param aId An attribute ID
     * @exception Exception
     * @exception DKException
     */
   synchronized DKAttrDefICM getAttr(int aId)
            throws DKException, Exception
   {
      // Ids above 65535 are composite: the group id sits in the upper 16 bits and the member
      // attribute id in the lower 16. For example, group 3 with member 5 is 3*65536+5 = 196613.
      DKAttrDefICM attr = null;

		//current aId is an attribute group ID plus attribute group member ID(cached)
		if(aId>65535)
			return getGroupAttr(aId);

      if (cacheIsOn())
      {
         loadAttrCache();

         attr = (DKAttrDefICM) _attrIdMap.get(new Integer(aId));
         if (attr == null)
         {
            //object not found in local cache thus try item type attribute catalog next.
            attr = _attrDefImp.retrieveAttr(aId);
            if (attr != null)
               addToCache(attr);
         }
      }
      else
      //cache is off
      {
         attr = _attrDefImp.retrieveAttr(aId);
      }
      return attr;
   } // end method

   
    /**
     * Retrieves an attribute group member attribute.
     *
     * @param aName A qualified name in the form group.attribute
     * @exception Exception
     * @exception DKException
     */
   private DKAttrDefICM getGroupAttr(String aName)
            throws DKException, Exception
   {
		// Called with the lock held by getAttr(String). The name is split at the first dot, so
		// "Addr.Street" gives group "Addr" and member "Street". The result is a copy of the member
		// attribute, named with the qualified name and carrying the group's id. It is null if
		// either part is unknown.
		DKAttrDefICM attr = null;
		DKAttrGroupDefICM groupAttr = null;
		DKAttrDefICM groupMemberAttr = null;

		// The map is null until the attribute cache is first loaded. Qualified copies are cached
		// under their qualified name.
		if (_attrNameMap != null)
            attr = (DKAttrDefICM) _attrNameMap.get(aName);

		if (attr != null)
		  return attr;

		//if not found in the cache, find in database
		int index = aName.indexOf(".");
		String compTypeName = aName.substring(0, index);
		String attrName = aName.substring(index +1);
		//get the attribute info from the cache
		groupMemberAttr = getAttr(attrName);
		if (groupMemberAttr == null) return attr;
		//get the attribute group
		groupAttr = getAttrGroup(compTypeName);
		if (groupAttr == null) return attr;
		//create a new attribute for group attribute
		attr = new DKAttrDefICM(groupMemberAttr);

		//attribute group member name should be used
        attr.setName(compTypeName + "." + attrName);
		//group id will be different from the original attribute
        attr.setGroupId(groupAttr.getID());

		// With caching on, the getAttr call above has already loaded the attribute cache, so
		// addToCache has its collection and maps.
		if (cacheIsOn())
			addToCache(attr);

		return attr;
   } // end method

   private DKAttrDefICM getGroupAttr(int aId)
            throws DKException, Exception
   {
		DKAttrDefICM attr = null;
		DKAttrGroupDefICM groupAttr = null;
		DKAttrDefICM groupMemberAttr = null;

		if (_attrIdMap != null)
            attr = (DKAttrDefICM) _attrIdMap.get(new Integer(aId));

		if (attr != null)
		  return attr;
        
		// Splits the composite id back into its parts, so 196613 gives gId 3 and mId 5.
		int gId = aId >> 16;
		int mId = aId & 0x000000ffff;
		groupMemberAttr = getAttr(mId);
		if (groupMemberAttr == null) return attr;

		groupAttr = getAttrGroup(gId);
		if (groupAttr == null) return attr;

		// The copy is named group.member and carries gId as its group id.
		attr = new DKAttrDefICM(groupMemberAttr);
        attr.setName(
            groupAttr.getName() +
                "." +
                groupMemberAttr.getAttrGroupMemberName());
        attr.setGroupId(gId);

		if (cacheIsOn())
			addToCache(attr);

		return attr;
  } // end method
    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached attribute names.
     *
     * @exception Exception
     * @exception DKException
     */
   synchronized String[] listAttrNames()
            throws DKException, Exception
   {
        String[] list = null;

        if (cacheIsOn())
        {
            loadAttrCache();
            list = new String[_attrColl.cardinality()];
            dkIterator it = _attrColl.createIterator();
            int i = 0;
            while (it.more())
            {
                list[i] = ((DKAttrDefICM)it.next()).getName();
                i++;
            }
        } else
            list = _attrDefImp.listAttrNames();

        return list;
    }

    /**
     * Calls the Datastore Definition Implementation to retrieve all cached attribute definitions.
     *
     * @exception Exception
     * @exception DKException
     */
   synchronized dkCollection listAttrs()
            throws DKException, Exception
   {
        // With caching on, the cache's own collection is returned, not a copy. With caching off
        // the field is overwritten with a fresh list, but the maps and the retrieved flag are left
        // alone.
        if (cacheIsOn())
        {
            loadAttrCache();
        }
        else
        {
			_attrColl = _attrDefImp.listAttrs();
        }
        return _attrColl;
   }

    
    /**
     * Calls the Datastore Definition Implementation to create an attribute.
     *
     * @param aAttr An attribute
     * @exception Exception
     * @exception DKException
     */
   synchronized void addAttr(DKAttrDefICM aAttr)
            throws DKException, Exception
   {
		// The datastore is written first, so if it throws the cache is unchanged. The cache is
		// only extended once loaded, because addToCache needs the collection.
		_attrDefImp.addAttr(aAttr);
		if (_attrsRetrieved)
			addToCache(aAttr);
   } // end method

   
    /**
     * Calls the Datastore Definition Implementation to delete an attribute.
     *
     * @param aAttr An attribute
     * @exception Exception
     * @exception DKException
     */
   synchronized void delAttr(DKAttrDefICM aAttr)
			throws DKException, Exception
   {
		_attrDefImp.delAttr(aAttr);
		if (_attrsRetrieved)
			removeFromCache(aAttr);
   } // end method

   
    /**
     * Calls the Datastore Definition Implementation to update an attribute.
     *
     * @param aAttr An attribute
     * @exception Exception
     * @exception DKException
     */
   synchronized void updateAttr(DKAttrDefICM aAttr)
            throws DKException, Exception
   {
		_attrDefImp.updateAttr(aAttr);
		if (_attrsRetrieved)
		{
			// Remove then add refreshes all three structures. Removal matches the collection by
			// name and the maps by the argument's own name and id.
			removeFromCache(aAttr);
			addToCache(aAttr);
		}
   } // end method

   private void loadAttrCache()
            throws DKException, Exception
   {
        if (_attrsRetrieved) return;  //cache is filled, can just return

        if (_attrNameMap == null)
           _attrNameMap = new Hashtable(20);
        if (_attrIdMap == null)
           _attrIdMap = new Hashtable(20);

		_attrColl = _attrDefImp.listAttrs();
        dkIterator it = _attrColl.createIterator();
        while (it.more())
        {
            DKAttrDefICM attr = (DKAttrDefICM)it.next();
            _attrNameMap.put(attr.getName(), attr);
            _attrIdMap.put(new Integer(attr.getIntId()), attr);
        }

        _attrsRetrieved = true;
   }

   //add, delete, update pair must be synchronized paired because they refer to same thing
   private void addToCache(DKAttrDefICM aAttr) throws DKUsageError
   {
       //sound approach: only add to an non-empty & consistent cache
       _attrColl.addElement(aAttr);
       // The attribute cache must be loaded, since _attrColl is null before loadAttrCache and
       // after clearAttrCache. There is no duplicate check: an existing name gets a second
       // collection entry and its map entries are replaced.
       _attrNameMap.put(aAttr.getName(), aAttr);
       _attrIdMap.put(new Integer(aAttr.getIntId()), aAttr);
   }

   //part of the update sequence, must be synchronized same as above
   private void removeFromCache(DKAttrDefICM aAttr) throws DKUsageError
   {
       // Every collection entry with this name is removed, not just the first.
       String oldName = aAttr.getName();

       dkIterator it = _attrColl.createIterator();

       //this loop will remove the element after it it. setToNext() is called
       //and it is not positioned right at the end of the structure
       int cnt = 1;
       DKAttrDefICM cachedditem = null;
       while (it.more())
       {
           if (((DKSequentialIterator)it).setToNext())
           {
               cachedditem = (DKAttrDefICM) ((DKSequentialIterator)it).at();
               String test = cachedditem.getName();
               if (test.equals(oldName))
               {
                   _attrColl.removeElementAt(it);
               }
           }
       }
       _attrNameMap.remove(aAttr.getName());
       _attrIdMap.remove(new Integer(aAttr.getIntId()));
   }

   /**
    * Clears the cache.
    *
    */
   synchronized void clearAttrCache()
   {
        //clear() methods free up cache memory space for efficiency
        _attrsRetrieved = false;
		// The maps are emptied but kept; the collection is dropped and rebuilt on the next load.
		if(_attrNameMap!=null)
	        _attrNameMap.clear();
		if(_attrIdMap!=null)
	        _attrIdMap.clear();
        _attrColl = null;
   }

    /**
    * Calls the Datastore Definition Implementation to retrieve all cached attribute group definitions
    * that correspond to the specified name.
    * @param aName An attribute group name
    * @exception Exception
    * @exception DKException
    */
   synchronized DKAttrGroupDefICM getAttrGroup(String aName)
            throws DKException, Exception
   {
      DKAttrGroupDefICM attrGroup = null;
      if (cacheIsOn())
      {
         loadAttrGroupCache();
         attrGroup = (DKAttrGroupDefICM) _attrGroupNameMap.get(aName);
         if (attrGroup == null)
         {
            //object not found in local cache thus try datastore attribute group catalog next.
            attrGroup = _attrGroupDefImp.retrieveAttrGroup(aName);
            if (attrGroup != null)
               addToCache(attrGroup);
         }
      } else
      //cache is off
         attrGroup = _attrGroupDefImp.retrieveAttrGroup(aName);

      return attrGroup;
   }

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached attribute group definitions
     * that correspond to the specified ID.
     *
     * @param aId An attribute group ID
     * @exception Exception
     * @exception DKException
     */
   synchronized DKAttrGroupDefICM getAttrGroup(int aId)
            throws DKException, Exception
   {
      DKAttrGroupDefICM attrGroup = null;

      if (cacheIsOn())
      {
         loadAttrGroupCache();

         attrGroup = (DKAttrGroupDefICM) _attrGroupIdMap.get(new Integer(aId));
         if (attrGroup == null)
         {
            //object not found in local cache thus try datastore attribute group catalog next.
            attrGroup = _attrGroupDefImp.retrieveAttrGroup(aId);
            if (attrGroup != null)
               addToCache(attrGroup);
         }
      } else
      //cache is off
         attrGroup = _attrGroupDefImp.retrieveAttrGroup(aId);

      return attrGroup;
   }

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached attribute group names.
     *
     * @exception Exception
     * @exception DKException
     */
   synchronized String[] listAttrGroupNames()
            throws DKException, Exception
   {
        String[] list = null;

        if (cacheIsOn())
        {
            loadAttrGroupCache();
            list = new String[_attrGroupColl.cardinality()];
            dkIterator it = _attrGroupColl.createIterator();
            int i = 0;
            while (it.more())
            {
                list[i] = ((DKAttrGroupDefICM)it.next()).getName();
                i++;
            }
        } else
            list = _attrGroupDefImp.listAttrGroupNames();

        return list;
   }

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached attribute group definitions.
     *
     * @exception Exception
     * @exception DKException
     */
   synchronized dkCollection listAttrGroups()
            throws DKException, Exception
   {
        if (cacheIsOn())
        {
            loadAttrGroupCache();
        }
        else
        {
            _attrGroupColl = _attrGroupDefImp.listAttrGroups();
        }
        return _attrGroupColl;
   }

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all attributes in an attribute group
     * that correspond to the specified ID.
     *
     * @param aId An attribute group ID
     * @exception Exception
     * @exception DKException
     */
   synchronized dkCollection listAttrsInGroup(int aId)
            throws DKException, Exception
   {
        dkCollection coll = null;

        if (cacheIsOn())
        {
            // The returned collection is new, but its elements are the cached attribute objects.
            loadAttrGroupCache();

            //pull out group from cache using getAttrGroup() to save us
            //some trouble re-writing error handling code
            DKAttrGroupDefICM attrGroup = getAttrGroup(aId);
            if (attrGroup == null)
            {
                return null;
            } else
            {
                Vector v = attrGroup.getAttrs(90);

                //move elements from Vector to dkCollection
                coll = new DKSequentialCollection();
                for (int i = 0; i < v.size(); i++)
                    coll.addElement(v.elementAt(i));
            }
        } else
        {
            coll = _attrGroupDefImp.listAttrsInGroup(aId);
        }
        return coll;
   }
   
    
    /**
     * Calls the Datastore Definition Implementation to create an attribute group.
     *
     * @param aAttrGroup An attribute group
     * @exception Exception
     * @exception DKException
     */
   synchronized int addAttrGroup(DKAttrGroupDefICM aAttrGroup)
            throws DKException, Exception
   {
        int attrGrpId;
        attrGrpId = _attrGroupDefImp.addAttrGroup(aAttrGroup);
        if (_attrGroupsRetrieved)
            addToCache(aAttrGroup);

        return attrGrpId;
   }

    
    /**
     * Calls the Datastore Definition Implementation to delete an attribute group.
     *
     * @param aAttrGroup An attribute group
     * @exception Exception
     * @exception DKException
     */
   synchronized void delAttrGroup(DKAttrGroupDefICM aAttrGroup)
            throws DKException, Exception
   {
        _attrGroupDefImp.delAttrGroup(aAttrGroup);
        if (_attrGroupsRetrieved)
            removeFromCache(aAttrGroup);
   }  

    
    /**
     * Calls the Datastore Definition Implementation to update an attribute group.
     *
     * @param aAttrGroup An attribute group
     * @exception Exception
     * @exception DKException
     */
   synchronized void updateAttrGroup(DKAttrGroupDefICM aAttrGroup)
            throws DKException, Exception
   {
        _attrGroupDefImp.updateAttrGroup(aAttrGroup);
        if (_attrGroupsRetrieved)
        {
            removeFromCache(aAttrGroup);
            addToCache(aAttrGroup);
        }
   } // end method

   private void loadAttrGroupCache()
            throws DKException, Exception
   {
        if (_attrGroupsRetrieved) return;

        //fill up name and ID maps
        if (_attrGroupNameMap == null)
           _attrGroupNameMap = new Hashtable(20);
        if (_attrGroupIdMap == null)
           _attrGroupIdMap = new Hashtable(20);

        _attrGroupColl = _attrGroupDefImp.listAttrGroups();

        dkIterator it = _attrGroupColl.createIterator();
        while (it.more())
        {
            DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM)it.next();

            _attrGroupNameMap.put(attrGroup.getName(), attrGroup);
            // Attribute groups are keyed by getID(), which retrieveID type 6 also returns.
            _attrGroupIdMap.put(new Integer(attrGroup.getID()), attrGroup);
        }

        //set our flag to say we have officially retrieved all Attr Groups
        _attrGroupsRetrieved = true;
   }

   //add, delete, update pair sohuld be synchronized paired because they refer to same thing
   private void addToCache(DKAttrGroupDefICM aAttrGroup) throws DKUsageError
   {
       //sound approach: only add to an non-empty & consistent cache
        _attrGroupColl.addElement(aAttrGroup);
        _attrGroupNameMap.put(aAttrGroup.getName(), aAttrGroup);
        _attrGroupIdMap.put(new Integer(aAttrGroup.getID()), aAttrGroup);
   }

   private void removeFromCache(DKAttrGroupDefICM aAttrGroup) throws DKUsageError
   {
       String oldName = aAttrGroup.getName();

       dkIterator it = _attrGroupColl.createIterator();
       //this loop will remove the element after it. setToNext() is called
       //and it is not positioned right at the end of the structure
       int cnt = 1;
       DKAttrGroupDefICM cachedditem = null;
       while (it.more())
       {
           if (((DKSequentialIterator)it).setToNext())
           {
               cachedditem = (DKAttrGroupDefICM) ((DKSequentialIterator)it).at();
               String test = cachedditem.getName();
               if (test.equals(oldName))
               {
                   _attrGroupColl.removeElementAt(it);
               }
           }
       }
       _attrGroupNameMap.remove(aAttrGroup.getName());
       _attrGroupIdMap.remove(new Integer(aAttrGroup.getID()));
   }//removeFromCaches

   /**
    * Clears the cache.
    *
    */
   synchronized void clearAttrGroupCache()
   {
        //clear() methods free up cache memory space for efficiency
        _attrGroupsRetrieved = false;
		if(_attrGroupNameMap!=null)
	        _attrGroupNameMap.clear();
		if(_attrGroupIdMap!=null)
	        _attrGroupIdMap.clear();
        _attrGroupColl = null;
   }

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached link type definitions
     * that correspond to the specified name.
     *
     * @param aName A link type name
     * @exception Exception
     * @exception DKException
     */
    synchronized DKLinkTypeDefICM getLinkType(String aName)
        throws DKException, Exception
    {
        DKLinkTypeDefICM linkType = null;
        if (cacheIsOn())
        {
             loadLinkTypeCache();

            linkType = (DKLinkTypeDefICM) _linkTypeNameMap.get(aName);
            if (linkType == null)
            {
                //object not found in local cache thus try datastore link type catalog next.
                linkType = _linkTypeDefImp.getLinkType(aName);
                if (linkType != null)
                    addToCache(linkType);
            }
        } else
          //cache is off
          linkType = _linkTypeDefImp.getLinkType(aName);

        return linkType;
    } // end method
    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached link type definitions
     * that correspond to the specified ID.
     *
     * @param aId A link type ID
     * @exception Exception
     * @exception DKException
     */
    synchronized DKLinkTypeDefICM getLinkType(int aId)
        throws DKException, Exception
    {
        DKLinkTypeDefICM linkType = null;
        if (cacheIsOn())
        {
             loadLinkTypeCache();

            linkType = (DKLinkTypeDefICM) _linkTypeIdMap.get(new Integer(aId));
            if (linkType == null)
            {
                //object not found in local cache thus try datastore link type catalog next.
                linkType = _linkTypeDefImp.getLinkType(aId);
                if (linkType != null)
                    addToCache(linkType);
            }
        } else
          //cache is off
          linkType = _linkTypeDefImp.getLinkType(aId);

        return linkType;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached link type definitions.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listLinkTypes()
        throws DKException, Exception
    {
         if (cacheIsOn())
            loadLinkTypeCache();
         else
            _linkTypeColl = _linkTypeDefImp.listLinkTypes();

        return _linkTypeColl;
    }

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached link type names.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized String[] listLinkTypeNames()
        throws DKException, Exception
    {
        String[] list = null;
        if (cacheIsOn())
        {
            loadLinkTypeCache();
            list = new String[_linkTypeColl.cardinality()];
            dkIterator it = _linkTypeColl.createIterator();
            int i = 0;
            while (it.more())
            {
                list[i] = ((DKLinkTypeDefICM)it.next()).getName();
                i++;
            }
        } else
          list = _linkTypeDefImp.listLinkTypeNames();

        return list;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to create a link type.
     *
     * @param aLinkType A link type
     * @exception Exception
     * @exception DKException
     */
    synchronized int addLinkType(DKLinkTypeDefICM aLinkType)
        throws DKAlreadyExistException, DKException, Exception
    {
        int linkCode = _linkTypeDefImp.addLinkType(aLinkType);
        if (_linkTypesRetrieved)
            addToCache(aLinkType);

        return linkCode;
    }

    
    /**
     * Calls the Datastore Definition Implementation to delete a link type.
     *
     * @param aLinkType A link type
     * @exception Exception
     * @exception DKException
     */
    synchronized void delLinkType(DKLinkTypeDefICM aLinkType)
        throws DKNotExistException, DKException, Exception
    {
         _linkTypeDefImp.delLinkType(aLinkType);
        if (_linkTypesRetrieved)
            removeFromCache(aLinkType);
    }

    
    /**
     * Calls the Datastore Definition Implementation to update a link type.
     *
     * @param aLinkType A link type
     * @exception Exception
     * @exception DKException
     */
    synchronized void updateLinkType(DKLinkTypeDefICM aLinkType)
        throws DKNotExistException, DKException, Exception
    {
         _linkTypeDefImp.updateLinkType(aLinkType);
        if (_linkTypesRetrieved)
        {
            removeFromCache(aLinkType);
            addToCache(aLinkType);
        }
    } // end method

    private void loadLinkTypeCache()
        throws DKException, Exception
    {
        if (_linkTypesRetrieved) return;

        //fill up name and ID maps
        if (_linkTypeNameMap == null)
           _linkTypeNameMap = new Hashtable(20);
        if (_linkTypeIdMap == null)
           _linkTypeIdMap = new Hashtable(20);

        _linkTypeColl = _linkTypeDefImp.listLinkTypes();
		dkIterator it = _linkTypeColl.createIterator();
        while (it.more())
        {
            DKLinkTypeDefICM linkType = (DKLinkTypeDefICM)it.next();

            _linkTypeNameMap.put(linkType.getName(), linkType);
            // Link types are keyed by their code, so getLinkType(int) and retrieveID type 4 work
            // in codes.
            _linkTypeIdMap.put(new Integer(linkType.getCode()), linkType);
        }

        //set our flag to say we have officially retrieved all Link Type
        _linkTypesRetrieved = true;
    }

   //add, delete, update pair sohuld be synchronized paired because they refer to same thing
    private void addToCache(DKLinkTypeDefICM aLinkType) throws DKUsageError
    {
       //sound approach: only add to an non-empty & consistent cache
        _linkTypeColl.addElement(aLinkType);
        _linkTypeNameMap.put(aLinkType.getName(), aLinkType);
        _linkTypeIdMap.put(new Integer(aLinkType.getCode()), aLinkType);
    }//addToCache

    private void removeFromCache(DKLinkTypeDefICM aLinkType) throws DKUsageError
    {
        String oldName = aLinkType.getName();

        dkIterator it = _linkTypeColl.createIterator();
        //this loop will remove the element after it. setToNext() is called
        //and it is not positioned right at the end of the structure
        int cnt = 1;
        DKLinkTypeDefICM cachedditem = null;
        while (it.more())
        {
            if (((DKSequentialIterator)it).setToNext())
            {
                cachedditem = (DKLinkTypeDefICM) ((DKSequentialIterator)it).at();
                String test = cachedditem.getName();
                if (test.equals(oldName))
                {
                    _linkTypeColl.removeElementAt(it);
                }
            }
        }
        _linkTypeNameMap.remove(aLinkType.getName());
        _linkTypeIdMap.remove(new Integer(aLinkType.getCode()));
    } // end method

    /**
     * Clear the cache
     *
     */
    synchronized void clearLinkTypeCache()
    {
        //clear() methods free up cache memory space for efficiency
        _linkTypesRetrieved = false;
		if(_linkTypeNameMap!=null)
	        _linkTypeNameMap.clear();
		if(_linkTypeIdMap!=null)
	        _linkTypeIdMap.clear();
        _linkTypeColl = null;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached semantic type definitions
     * that correspond to the specified name.
     *
     * @param aName A semantic type name
     * @exception Exception
     * @exception DKException
     */
    synchronized DKSemanticTypeDefICM getSemanticType(String aName)
        throws DKException, Exception
    {
        DKSemanticTypeDefICM semanticType = null;
        if (cacheIsOn())
        {
             loadSemanticTypeCache();

            semanticType = (DKSemanticTypeDefICM) _semanticTypeNameMap.get(aName);
            if (semanticType == null)
            {
                //object not found in local cache thus try datastore semantic type catalog next.
                semanticType = _semanticTypeDefImp.getSemanticType(aName);
                if (semanticType != null)
                    addToCache(semanticType);
            }
        } else
          //cache is off
          semanticType = _semanticTypeDefImp.getSemanticType(aName);

        return semanticType;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached semantic type definitions
     * that correspond to the specified ID.
     *
     * @param aId A semantic type ID
     * @exception Exception
     * @exception DKException
     */
    synchronized DKSemanticTypeDefICM getSemanticType(int aId)
        throws DKException, Exception
    {
        DKSemanticTypeDefICM semanticType = null;
        if (cacheIsOn())
        {
             loadSemanticTypeCache();

            semanticType = (DKSemanticTypeDefICM) _semanticTypeIdMap.get(new Integer(aId));
            if (semanticType == null)
            {
                //object not found in local cache thus try datastore semantic type catalog next.
                semanticType = _semanticTypeDefImp.getSemanticType(aId);
                if (semanticType != null)
                    addToCache(semanticType);
            }
        } else
          //cache is off
          semanticType = _semanticTypeDefImp.getSemanticType(aId);

        return semanticType;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached semantic type definitions.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listSemanticTypes()
        throws DKException, Exception
    {
         if (cacheIsOn())
            loadSemanticTypeCache();
         else
            _semanticTypeColl = _semanticTypeDefImp.listSemanticTypes();

        return _semanticTypeColl;
    }

    /**
     * Calls the Datastore Definition Implementation to retrieve all cached semantic type names.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized String[] listSemanticTypeNames()
        throws DKException, Exception
    {
        String[] list = null;
        if (cacheIsOn())
        {
            loadSemanticTypeCache();
            list = new String[_semanticTypeColl.cardinality()];
            dkIterator it = _semanticTypeColl.createIterator();
            int i = 0;
            while (it.more())
            {
                list[i] = ((DKSemanticTypeDefICM)it.next()).getName();
                i++;
            }
        } else
          list = _semanticTypeDefImp.listSemanticTypeNames();

        return list;
    } // end method

    /**
     * Calls the Datastore Definition Implementation to create a semantic type.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized int addSemanticType(DKSemanticTypeDefICM aSemanticType)
        throws DKAlreadyExistException, DKException, Exception
    {
        int semanticCode = _semanticTypeDefImp.addSemanticType(aSemanticType);
        if (_semanticTypesRetrieved)
            addToCache(aSemanticType);

        return semanticCode;
    }

    /**
     * Calls the Datastore Definition Implementation to delete a semantic type.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized void delSemanticType(DKSemanticTypeDefICM aSemanticType)
        throws DKNotExistException, DKException, Exception
    {
         _semanticTypeDefImp.delSemanticType(aSemanticType);
        if (_semanticTypesRetrieved)
            removeFromCache(aSemanticType);

    }

    /**
     * Calls the Datastore Definition Implementation to update a semantic type.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized void updateSemanticType(DKSemanticTypeDefICM aSemanticType)
        throws DKNotExistException, DKException, Exception
    {
        _semanticTypeDefImp.updateSemanticType(aSemanticType);
        if (_semanticTypesRetrieved)
        {
            removeFromCache(aSemanticType);
            addToCache(aSemanticType);
        }
    } // end method

    private void loadSemanticTypeCache()
        throws DKException, Exception
    {
        if (_semanticTypesRetrieved) return;

        //fill up name and ID maps
        if (_semanticTypeNameMap == null)
           _semanticTypeNameMap = new Hashtable(20);
        if (_semanticTypeIdMap == null)
           _semanticTypeIdMap = new Hashtable(20);

        _semanticTypeColl = _semanticTypeDefImp.listSemanticTypes();
		dkIterator it = _semanticTypeColl.createIterator();
        while (it.more())
        {
            DKSemanticTypeDefICM semType = (DKSemanticTypeDefICM)it.next();

            _semanticTypeNameMap.put(semType.getName(), semType);
            // Semantic types are keyed by their code, which retrieveID type 14 also returns.
            _semanticTypeIdMap.put(new Integer(semType.getCode()), semType);
        }

        //set our flag to say we have officially retrieved all semantic type
        _semanticTypesRetrieved = true;
    }

    
   //add, delete, update pair sohuld be synchronized paired because they refer to same thing
    private void addToCache(DKSemanticTypeDefICM aSemanticType) throws DKUsageError
    {
       //sound approach: only add to an non-empty & consistent cache
        _semanticTypeColl.addElement(aSemanticType);
        _semanticTypeNameMap.put(aSemanticType.getName(), aSemanticType);
        _semanticTypeIdMap.put(new Integer(aSemanticType.getCode()), aSemanticType);
    }//addToCache

    private void removeFromCache(DKSemanticTypeDefICM aSemanticType) throws DKUsageError
    {
        String oldName = aSemanticType.getName();

        dkIterator it = _semanticTypeColl.createIterator();
        //this loop will remove the element after it. setToNext() is called
        //and it is not positioned right at the end of the structure
        int cnt = 1;
        DKSemanticTypeDefICM cachedditem = null;
        while (it.more())
        {
            if (((DKSequentialIterator)it).setToNext())
            {
                cachedditem = (DKSemanticTypeDefICM) ((DKSequentialIterator)it).at();
                String test = cachedditem.getName();
                if (test.equals(oldName))
                {
                    _semanticTypeColl.removeElementAt(it);
                }
            }
        }
        _semanticTypeNameMap.remove(aSemanticType.getName());
        _semanticTypeIdMap.remove(new Integer(aSemanticType.getCode()));
    } // end method

    synchronized void clearSemanticTypeCache()
    {
        //clear() methods free up cache memory space for efficiency
        _semanticTypesRetrieved = false;
		if(_semanticTypeNameMap!=null)
	        _semanticTypeNameMap.clear();
		if(_semanticTypeIdMap!=null)
	        _semanticTypeIdMap.clear();
        _semanticTypeColl = null;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached XDO classifications
     * that correspond to the specified name.
     *
     * @param aName An XDO name
     * @exception Exception
     * @exception DKException
     */
    synchronized DKXDOClassificationDefICM getXDOClass(String aName)
        throws DKException, Exception
    {
        DKXDOClassificationDefICM xdoClass = null;
        if (cacheIsOn())
        {
             loadXDOClassCache();

            xdoClass = (DKXDOClassificationDefICM) _xdoClassNameMap.get(aName);
            if (xdoClass == null)
            {
                //object not found in local cache thus try datastore XDO classification catalog next.
                xdoClass = _xdoClassDefImp.getXDOClass(aName);
                if (xdoClass != null)
                    addToCache(xdoClass);
            }
        } else
          //cache is off
          xdoClass = _xdoClassDefImp.getXDOClass(aName);

        return xdoClass;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached XDO classifications
     * that correspond to the specified ID.
     *
     * @param aId An XDO ID
     * @exception Exception
     * @exception DKException
     */
    synchronized DKXDOClassificationDefICM getXDOClass(int aId)
        throws DKException, Exception
    {
        DKXDOClassificationDefICM xdoClass = null;
        if (cacheIsOn())
        {
             loadXDOClassCache();

            xdoClass = (DKXDOClassificationDefICM) _xdoClassIdMap.get(new Integer(aId));
            if (xdoClass == null)
            {
                //object not found in local cache thus try datastore XDO classification catalog next.
                xdoClass = _xdoClassDefImp.getXDOClass(aId);
                if (xdoClass != null)
                    addToCache(xdoClass);
            }
        } else
          //cache is off
          xdoClass = _xdoClassDefImp.getXDOClass(aId);

        return xdoClass;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached XDO classfication definitions.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listXDOClasses()
        throws DKException, Exception
    {
         if (cacheIsOn())
            loadXDOClassCache();
         else
            _xdoClassColl = _xdoClassDefImp.listXDOClasses();

        return _xdoClassColl;
    }

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached XDO classification names.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized String[] listXDOClassNames()
        throws DKException, Exception
    {
        String[] list = null;
        if (cacheIsOn())
        {
            loadXDOClassCache();
            list = new String[_xdoClassColl.cardinality()];
            dkIterator it = _xdoClassColl.createIterator();
            int i = 0;
            while (it.more())
            {
                list[i] = ((DKXDOClassificationDefICM)it.next()).getName();
                i++;
            }
        } else
          list = _xdoClassDefImp.listXDOClassNames();

        return list;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to create an XDO classification.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized int addXDOClass(DKXDOClassificationDefICM aXDOClass)
        throws DKAlreadyExistException, DKException, Exception
    {
        int xdoCode = _xdoClassDefImp.addXDOClass(aXDOClass);
        if (_xdoClasssRetrieved)
            addToCache(aXDOClass);

        return xdoCode;
    }

    
    /**
     * Calls the Datastore Definition Implementation to delete an XDO classification.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized void delXDOClass(DKXDOClassificationDefICM aXDOClass)
        throws DKNotExistException, DKException, Exception
    {
        _xdoClassDefImp.delXDOClass(aXDOClass);
        if (_xdoClasssRetrieved)
            removeFromCache(aXDOClass);
   }

    /**
     * Calls the Datastore Definition Implementation to update an XDO classification.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized void updateXDOClass(DKXDOClassificationDefICM aXDOClass)
        throws DKNotExistException, DKException, Exception
    {
        _xdoClassDefImp.updateXDOClass(aXDOClass);
        if (_xdoClasssRetrieved)
        {
            removeFromCache(aXDOClass);
            addToCache(aXDOClass);
        }
    } // end method

    private void loadXDOClassCache()
        throws DKException, Exception
    {
        if (_xdoClasssRetrieved) return;

        //fill up name and ID maps
        if (_xdoClassNameMap == null)
           _xdoClassNameMap = new Hashtable(20);
        if (_xdoClassIdMap == null)
           _xdoClassIdMap = new Hashtable(20);

        _xdoClassColl = _xdoClassDefImp.listXDOClasses();
		dkIterator it = _xdoClassColl.createIterator();
        while (it.more())
        {
            DKXDOClassificationDefICM xdoClass = (DKXDOClassificationDefICM)it.next();

            _xdoClassNameMap.put(xdoClass.getName(), xdoClass);
            // XDO classifications are keyed by getId().
            _xdoClassIdMap.put(new Integer(xdoClass.getId()), xdoClass);
        }

        //set our flag to say we have officially retrieved all XDO classifications
        _xdoClasssRetrieved = true;
    }

	//add, delete, update pair sohuld be synchronized paired because they refer to same thing
    private void addToCache(DKXDOClassificationDefICM aXDOClass) throws DKUsageError
    {
       //sound approach: only add to an non-empty & consistent cache
        _xdoClassColl.addElement(aXDOClass);
        _xdoClassNameMap.put(aXDOClass.getName(), aXDOClass);
        _xdoClassIdMap.put(new Integer(aXDOClass.getId()), aXDOClass);
    }//addToCache

    //part of update sequence, must be synchronized same as above
    private void removeFromCache(DKXDOClassificationDefICM aXDOClass) throws DKUsageError
    {
        String oldName = aXDOClass.getName();

        dkIterator it = _xdoClassColl.createIterator();
        //this loop will remove the element after it. setToNext() is called
        //and it is not positioned right at the end of the structure
        int cnt = 1;
        DKXDOClassificationDefICM cachedditem = null;
        while (it.more())
        {
            if (((DKSequentialIterator)it).setToNext())
            {
                cachedditem = (DKXDOClassificationDefICM) ((DKSequentialIterator)it).at();
                String test = cachedditem.getName();
				if (test.equals(oldName))
                {
                    _xdoClassColl.removeElementAt(it);
                }
            }
        }
        _xdoClassNameMap.remove(aXDOClass.getName());
        _xdoClassIdMap.remove(new Integer(aXDOClass.getId()));
    } // end method

    
    /**
     * Clear the cache
     *
     */
   synchronized void clearXDOClassCache()
   {
        //clear() methods free up cache memory space for efficiency
        _xdoClasssRetrieved = false;
		if(_xdoClassNameMap!=null)
	        _xdoClassNameMap.clear();
		if(_xdoClassIdMap!=null)
	        _xdoClassIdMap.clear();
        _xdoClassColl = null;
   } // end method

    /**
     * Calls the Datastore Definition Implementation to retrieve all cached item type relations.
     *
     * @exception Exception
     * @exception DKException
     */
	synchronized  dkCollection listItemTypeRelations()
	    throws DKException, Exception
	{
		// Relations are gathered from the cached item types. The datastore is used when caching is
		// off, nothing is loaded, or no cached item type holds any relation.
		dkCollection tempColl = null;
		// Search for existing item types in the cache
				if( _itemTypeColl!=null
				  && _itemTypeColl.cardinality()>0
				  && cacheIsOn())
				{
					tempColl = new DKSequentialCollection();			
					dkIterator it = _itemTypeColl.createIterator();
					dkCollection relationColl;
					dkIterator relIt;
					// Go through all item types defined
					while (it.more())
					{
						relationColl = ( (DKItemTypeDefICM)it.next()).getItemTypeRelations();
						if ( relationColl != null && relationColl.cardinality() > 0 )
						{
							relIt = relationColl.createIterator();
							// Go through all item type relations for each item type
							while (relIt.more())
								tempColl.addElement((DKItemTypeRelationDefICM)relIt.next());
						}
					}  // end while()
				}

				if ( tempColl==null || tempColl.cardinality()==0)
					tempColl = _itemTypeDefImp.listItemTypeRelations();
				return  tempColl;
	} // end method

	//---------------------------------------------------------------------
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached item type relations
     * that correspond to the specified source item type ID.
     *
     * @param aItemTypeId A source item type ID
     * @exception Exception
     * @exception DKException
     */
	public synchronized  dkCollection retrieveItemTypeRelation (int aItemTypeId)
	    throws DKException, Exception
	{
		// A cache hit returns a new collection holding the cached relation objects. On a miss, the
		// datastore result is attached to the cached item type so the next call hits. An item type
		// whose relation list exists but is empty goes to the datastore every time.
		dkCollection tempColl = null;
		// Search for existing item types in the cache
		if( _itemTypeIdMap!=null
			&& _itemTypeIdMap.size()>0
			&& cacheIsOn())
		{
			// get the item type definition for the item type id
			DKItemTypeDefICM itemType = (DKItemTypeDefICM)_itemTypeIdMap.get(new Integer(aItemTypeId));
			if ( itemType != null )
			{
				dkCollection relationColl = itemType.getItemTypeRelations();
				if( relationColl != null )
				{
					tempColl = new DKSequentialCollection();
					dkIterator relIt = relationColl.createIterator();
						// Go through all item type relations for item type
					while(relIt.more())
						tempColl.addElement((DKItemTypeRelationDefICM)relIt.next());				
				}
			}
		}

		if ( tempColl==null || tempColl.cardinality()==0)
		{
			tempColl = _itemTypeDefImp.retrieveItemTypeRelation(aItemTypeId);
			if ( tempColl!=null && tempColl.cardinality()>0
				  && _itemTypeIdMap!=null
				  && cacheIsOn())
			{
				DKItemTypeDefICM itemType = (DKItemTypeDefICM)_itemTypeIdMap.get(new Integer(aItemTypeId));
				if (itemType != null)
				{
					dkIterator relIt = tempColl.createIterator();
					while(relIt.more())
						itemType.addItemTypeRelation((DKItemTypeRelationDefICM)relIt.next());
				}
			}
		}
		return  tempColl;
	} // end method

	//---------------------------------------------------------------------
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached item type relations
     * that correspond to the specified source and target item type IDs.
     *
     * @param aSourceItemTypeId A source item type ID
     * @param aTargetItemTypeId A target item type ID
     * @exception Exception
     * @exception DKException
     */
	public synchronized  DKItemTypeRelationDefICM retrieveItemTypeRelation (int aSourceItemTypeId, int aTargetItemTypeId)
	    throws DKException, Exception
	{
		// A hit returns the cached relation object itself. A datastore hit is attached to the
		// cached source item type.
		DKItemTypeRelationDefICM relation = null;
		// Search for existing item types in the cache
		if( _itemTypeIdMap!=null
			&& cacheIsOn())
		{
			// get the item type definition for the source item type id
			DKItemTypeDefICM itemType = (DKItemTypeDefICM)_itemTypeIdMap.get(new Integer(aSourceItemTypeId));
			if ( itemType != null )
			{
				dkCollection relationColl = itemType.getItemTypeRelations();
				if( relationColl != null )
				{
					dkIterator relIt = relationColl.createIterator();
					while(relIt.more()) // go through all item type relations for item type
					{
						DKItemTypeRelationDefICM cachedRelation = (DKItemTypeRelationDefICM)relIt.next();
						if (cachedRelation.getTargetItemTypeID() == aTargetItemTypeId) // check target item type id
							return cachedRelation;
					}
				}
			}
		}

		if ( relation==null)
		{
			relation = _itemTypeDefImp.retrieveItemTypeRelation(aSourceItemTypeId, aTargetItemTypeId);
			if ( _itemTypeIdMap!=null
				  && cacheIsOn()
				  && relation != null)
			{
				DKItemTypeDefICM itemType = (DKItemTypeDefICM)_itemTypeIdMap.get(new Integer(aSourceItemTypeId));
				if ( itemType != null)
					itemType.addItemTypeRelation(relation);
			}
		}
		return  relation;
	} // end method

	//------------------------------------------------------------------------
    /**
     * Calls the Datastore Definition Implementation to create an item type relation.
     *
     * @param aRelationDef An item type relation definition
     * @exception Exception
     * @exception DKException
     */
	synchronized void addItemTypeRelation(DKItemTypeRelationDefICM aRelationDef)
		throws DKAlreadyExistException, DKException, Exception
	{
		// Only a source item type of classification 2 may have relations (error 4023). An unknown
		// source is passed through to the datastore. The check runs before any datastore change.
		DKItemTypeDefICM itemType = getItemType(aRelationDef.getSourceItemTypeID());
		if ( itemType != null 
		&& itemType.getClassification() != 2 )
			throw new DKException(DKMessageICM.getMessage(4023),
							4023);
		
		_itemTypeDefImp.addItemTypeRelation(aRelationDef);
		// The cache append is skipped when a relation with the same source and target ids is
		// already there.
		if ( cacheIsOn() && itemType != null )
		{
			dkCollection relationColl = itemType.getItemTypeRelations();
			boolean found = false;
			if ( relationColl != null )
			{
				dkIterator relIt = relationColl.createIterator();
				while(relIt.more() && !found)
				{
					DKItemTypeRelationDefICM relation = (DKItemTypeRelationDefICM)relIt.next();
					if ( relation.getSourceItemTypeID() == aRelationDef.getSourceItemTypeID()
						&& relation.getTargetItemTypeID() == aRelationDef.getTargetItemTypeID())
						found = true;
				}
			}
			if ( !found )
				itemType.addItemTypeRelation(aRelationDef);				
		}
	} // end method

	//------------------------------------------------------------------------
    /**
     * Calls the Datastore Definition Implementation to create a collection of item type relations.
     *
     * @param aCollection An item type relation collection
     * @exception Exception
     * @exception DKException
     */
	synchronized void addItemTypeRelation(dkCollection aCollection)
		throws DKAlreadyExistException, DKException, Exception
	{
		// Every source is validated before the datastore is called, so one bad entry rejects the
		// whole batch.
		dkIterator it = aCollection.createIterator();
		while (it.more())
		{
			DKItemTypeDefICM itemType = getItemType(((DKItemTypeRelationDefICM)it.next()).getSourceItemTypeID());
			if ( itemType != null
			&& itemType.getClassification() != 2 )
				throw new DKException(DKMessageICM.getMessage(4023),
				4023);
		}

		_itemTypeDefImp.addItemTypeRelation(aCollection);
		if ( cacheIsOn()
			  && _itemTypeIdMap != null )
		{
			// The validation iterator is rewound and reused for the cache pass.
			it.reset();
			while (it.more())
			{
				DKItemTypeDefICM itemType = null;
				DKItemTypeRelationDefICM relationDef = (DKItemTypeRelationDefICM)it.next();
				String name = relationDef.getSourceItemTypeName();
				int id = relationDef.getSourceItemTypeID();
				// A relation without a positive source id is matched by source item type name
				// instead.
				if ( id > 0 )
					itemType = (DKItemTypeDefICM)_itemTypeIdMap.get(new Integer(id));
				else
					itemType = (DKItemTypeDefICM)_itemTypeNameMap.get(name);

				if ( itemType != null )
				{
					dkCollection relationColl = itemType.getItemTypeRelations();
					boolean found = false;
					if ( relationColl != null )
					{
					  dkIterator relIt = relationColl.createIterator();
					  while (relIt.more() && !found)
					  {
						  DKItemTypeRelationDefICM relation = (DKItemTypeRelationDefICM)relIt.next();
						  if ( relation.getSourceItemTypeID() == relationDef.getSourceItemTypeID()
							  && relation.getTargetItemTypeID() == relationDef.getTargetItemTypeID() )
							  found = true;
					  }
					}
					if ( !found )
					  itemType.addItemTypeRelation(relationDef);
				}
			}
		}
	} // end method

	//-----------------------------------------------------------------------
    /**
     * Calls the Datastore Definition Implementation to delete an item type relation.
     *
     * @param aRelationDef An item type relation definition
     * @exception Exception
     * @exception DKException
     */
	synchronized void delItemTypeRelation(DKItemTypeRelationDefICM aRelationDef)
		throws DKNotExistException, DKException, Exception
	{
		_itemTypeDefImp.delItemTypeRelation(aRelationDef);
		if ( cacheIsOn() && _itemTypeIdMap != null ) {
			// Only relations with a positive source id are removed from the cache, and removal is
			// by target item type name.
			int id = aRelationDef.getSourceItemTypeID();
			if ( id > 0 ) {
				DKItemTypeDefICM itemType = (DKItemTypeDefICM)_itemTypeIdMap.get(new Integer(id));
				if ( itemType != null ) 
					itemType.removeItemTypeRelation(aRelationDef.getTargetItemTypeName());
					
			}
		}
	} // end method

	//------------------------------------------------------------------------
    /**
     * Calls the Datastore Definition Implementation to delete a collection of item type relations.
     *
     * @param aCollection An item type relation collection
     * @exception Exception
     * @exception DKException
     */
	synchronized void delItemTypeRelation(dkCollection aCollection)
		throws DKNotExistException, DKException, Exception
	{
		_itemTypeDefImp.delItemTypeRelation(aCollection);
		boolean temp = false;
		if ( cacheIsOn() && _itemTypeIdMap != null )
			temp = true;			

		if ( temp  )
		{
			dkIterator it = aCollection.createIterator();
			while (it.more())
			{
				DKItemTypeDefICM itemType = null;
				DKItemTypeRelationDefICM relationDef = (DKItemTypeRelationDefICM)it.next();
				String name = relationDef.getSourceItemTypeName();
				int id = relationDef.getSourceItemTypeID();
				if ( id > 0 )
					itemType = (DKItemTypeDefICM)_itemTypeIdMap.get(new Integer(id));
				else
					itemType = (DKItemTypeDefICM)_itemTypeNameMap.get(name);

				if ( itemType != null )
				{
					dkCollection relationColl = itemType.getItemTypeRelations();
					boolean found = false;
					if ( relationColl != null )
					{
					  dkIterator relIt = relationColl.createIterator();	
					  while (relIt.more() && !found)
					  {
						  DKItemTypeRelationDefICM relation = (DKItemTypeRelationDefICM)relIt.next();
						  if ( relation.getSourceItemTypeID() == relationDef.getSourceItemTypeID()
							  && relation.getTargetItemTypeID() == relationDef.getTargetItemTypeID() )
							  found = true;
					  }
					}
					if ( found )
						itemType.removeItemTypeRelation(relationDef.getTargetItemTypeName());
				}
			}
		}
	} // end method

	//-----------------------------------------------------------------------
    /**
     * Calls the Datastore Definition Implementation to update an item type relation.
     *
     * @param aRelationDef An item type relation definition
     * @exception Exception
     * @exception DKException
     */
	synchronized void updateItemTypeRelation(DKItemTypeRelationDefICM aRelationDef)
		throws DKNotExistException, DKException, Exception
	{
		_itemTypeDefImp.updateItemTypeRelation(aRelationDef);
		if ( cacheIsOn() && _itemTypeIdMap != null )
		{
			int id = aRelationDef.getSourceItemTypeID();
			if ( id > 0 )
			{
				DKItemTypeDefICM itemType = (DKItemTypeDefICM)_itemTypeIdMap.get(new Integer(id));
				if ( itemType != null )
					itemType.updateItemTypeRelation(aRelationDef);				
			}
		}
	} // end method

	//------------------------------------------------------------------------
    /**
     * Calls the Datastore Definition Implementation to update a collection of item type relations.
     *
     * @param aCollection An item type relation collection
     * @exception Exception
     * @exception DKException
     */
	synchronized void updateItemTypeRelation(dkCollection aCollection)
		throws DKNotExistException, DKException, Exception
	{
		_itemTypeDefImp.updateItemTypeRelation(aCollection);
		if ( cacheIsOn()	&& _itemTypeIdMap != null )
		{
			dkIterator it = aCollection.createIterator();
			while (it.more())
			{
				DKItemTypeDefICM itemType = null;
				DKItemTypeRelationDefICM relationDef = (DKItemTypeRelationDefICM)it.next();
				int id = relationDef.getSourceItemTypeID();
				// Entries without a positive source id get no cache update.
				if ( id > 0 )
					itemType = (DKItemTypeDefICM)_itemTypeIdMap.get(new Integer(id));

				if ( itemType != null )
				{
					dkCollection relationColl = itemType.getItemTypeRelations();
					boolean found = false;
					if ( relationColl != null )
					{
						dkIterator relIt = relationColl.createIterator();
						while (relIt.more() && !found)
						{
							DKItemTypeRelationDefICM relation = (DKItemTypeRelationDefICM)relIt.next();
							if ( relation.getSourceItemTypeID() == relationDef.getSourceItemTypeID()
								&& relation.getTargetItemTypeID() == relationDef.getTargetItemTypeID() )
								found = true;
						}
					}
					if ( found )
						itemType.updateItemTypeRelation(relationDef);
				}
			}
		}
	} // end method

	//------------------------------------------------------------------------
    /**
     * Calls the Datastore Definition Implementation to retrieve an item type definition
     * that matches the specified name.
     *
     * @param aName An item type name
     * @exception Exception
     * @exception DKException
     */
    synchronized DKItemTypeDefICM getItemType(String aName)
            throws DKException, Exception
    {
        DKItemTypeDefICM itemType = null;

        if (cacheIsOn())
        {
            // One load fills both the item type and component type caches, so this flag guards
            // both.
            if(!_compTypesRetrieved)
                loadItemTypeCache();

            itemType = (DKItemTypeDefICM) _itemTypeNameMap.get(aName);
            if (itemType == null)
            {
                //object not found in local cache thus try item type catalog next.
                itemType = _itemTypeDefImp.getItemType(aName);
                if (itemType != null)
                    addToCache(itemType);
            }
        } else
            //cache is off
            itemType = _itemTypeDefImp.getItemType(aName);

        return itemType;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve an item type definition
     * that matches the specified item type ID
     *
     * @param aId An item type ID
     * @exception Exception
     * @exception DKException
     */
    synchronized DKItemTypeDefICM getItemType(int aId)
            throws DKException, Exception
    {
        DKItemTypeDefICM itemType = null;

        if (cacheIsOn())
        {
            if(!_compTypesRetrieved)
                loadItemTypeCache();

            itemType = (DKItemTypeDefICM) _itemTypeIdMap.get(new Integer(aId));
            if (itemType == null)
            {
                //object not found in local cache thus try item type catalog next.
                itemType = _itemTypeDefImp.getItemType(aId);
                if (itemType != null)
                    addToCache(itemType);
            }
        } else
            //cache is off
            itemType = _itemTypeDefImp.getItemType(aId);

        return itemType;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached item type definitions.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listItemTypes()
        throws DKException, Exception
    {
         if (cacheIsOn())
         {
            if(!_compTypesRetrieved)
                loadItemTypeCache();
         }
         else
            _itemTypeColl = _itemTypeDefImp.listItemTypes();

        return _itemTypeColl;
    }

	/**
	 * Root attributes are qualified by their own name. Sub-entity attributes are qualified by the
	 * slash-separated path of sub-entity names, so attribute Street in sub-entity Line under Addr
	 * becomes "Addr/Line/Street". Each attribute's entity is set to the component that directly
	 * holds it.
	 */
	protected synchronized void setFullyQualifiedNames (DKComponentTypeDefICM comptype)
		throws Exception
	{		
		if (comptype == null)
			return;
		// set fully qualified name for component attributes
		DKAttrDefICM attr = null;
		DKAttrGroupDefICM attrGroup = null;
		DKAttrDefICM member = null;

		Vector v = comptype.getAttrs();
		if( v != null )
		{
			int len = v.size();
			for (int i=0; i<len; i++)
			{
				attr = (DKAttrDefICM) v.elementAt(i);
				attr.setQualifiedName(attr.getName());
				attr.setEntity(comptype);
			}
		}

		v = comptype.getAttrGroups();
		if( v != null )
		{
			int len = v.size();
			for (int i=0; i<len; i++)
			{
				attrGroup = (DKAttrGroupDefICM) v.elementAt(i);
				Vector members = attrGroup.getAttrs();
				if( members != null )
				{
					for (int j=0; j<members.size(); j++ )
					{
						member = (DKAttrDefICM) members.elementAt(j);
						member.setQualifiedName(member.getName());							
						member.setEntity(comptype);
					}
				}
			}
		}

		listSubEntities(comptype, ""); // set name space for sub entities
	} 

	// method used by above setFullyQualifiedNames method
	protected synchronized void listSubEntities (DKComponentTypeDefICM entity, String namespace)
		throws Exception
	{
		DKComponentTypeDefICM subEntity = null;
		Vector v = entity.getSubEntitiesFromMemory();			
		String newNamespace = "";

		DKAttrDefICM attr = null;
		DKAttrGroupDefICM attrGroup = null;
		DKAttrDefICM member = null;
		
		if (v == null)
			return;

		int len = v.size();
		for (int i=0; i<len; i++)
		{
			// Skipping a reserved sub-entity also skips its descendants, because the recursion at
			// the end of the loop is not reached.
			subEntity = (DKComponentTypeDefICM) v.elementAt(i);
			// skip reserved system sub entities
			if( subEntity.getIntId() < 1000 )
				continue;	

			// namespace is empty only for direct children of the root, which start the path with
			// their own name.
			if( namespace.length() == 0 )
				newNamespace = subEntity.getName();
			else
				newNamespace = namespace + '/' + subEntity.getName();

			// set fully qualified name for component attributes
			Vector vv = subEntity.getAttrs();
			if( vv != null )
			{
				int length = vv.size();
				for (int j=0; j<length; j++)
				{
					attr = (DKAttrDefICM) vv.elementAt(j);
					attr.setQualifiedName(newNamespace+'/'+attr.getName());
					attr.setEntity(subEntity);
				}
			}

			vv = subEntity.getAttrGroups();
			if( vv != null )
			{
				int length = vv.size();
				for (int j=0; j<length; j++)
				{
					attrGroup = (DKAttrGroupDefICM) vv.elementAt(j);
					Vector members = attrGroup.getAttrs();
					if( members != null )
					{
						for (int k=0; k<members.size(); k++ )
						{
							member = (DKAttrDefICM) members.elementAt(k);
							member.setQualifiedName(newNamespace+'/'+member.getName());							
							member.setEntity(subEntity);
						}
					}
				}
			}
			// list child of this subentity
			listSubEntities(subEntity, newNamespace);						
		}
	}

    
    /**
     * Calls the Datastore Definition Implementation to retrieve item type definitions
     * that correspond to the specified query parameters.
     *
     * @param aParms An array of query parameters
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listItemTypes(DKNVPair[] aParms)
        throws DKException, Exception
    {
        return _itemTypeDefImp.listItemTypes(aParms);
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached item type names.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized String[] listItemTypeNames()
        throws DKException, Exception
    {
		int listType = DK_ICM_USER_ITEM_TYPES;
		return listItemTypeNames(listType);
	}

	synchronized String[] listItemTypeNames(int listType)
        throws DKException, Exception
    {
		String [] nameList = null;
		// Filtering runs on the cache only when item types are loaded and caching is on. Otherwise
		// the same code is passed to the datastore.
		if(_itemTypeColl!=null && isItemTypesRetrieved() && cacheIsOn())	
		{
			int length=0;
			Vector v = new Vector();
			dkIterator it = _itemTypeColl.createIterator();

			while (it.more())
			{
				DKItemTypeDefICM itemTypeDef = (DKItemTypeDefICM)it.next();
				int itemTypeId = itemTypeDef.getItemTypeId();
				short itemTypeclassification = itemTypeDef.getClassification();
				
				switch (listType)
				{
					case DK_ICM_PARTS_ITEM_TYPES:
						if (itemTypeclassification == 3)
							v.addElement(new String(itemTypeDef.getName()));
						break;
					case DK_ICM_SYSTEM_ITEM_TYPES:
						if (itemTypeId < 1000)
							v.addElement(new String(itemTypeDef.getName()));
						break;
					case DK_ICM_ALL_ITEM_TYPES:
							v.addElement(new String(itemTypeDef.getName()));					
						break;
					case DK_ICM_USER_ITEM_TYPES:
					default:
						if (itemTypeId >= 1000)
							v.addElement(new String(itemTypeDef.getName()));					
						break;
				}
			}  

			length = v.size();
			nameList= new String[length];
			for (int j=0; j<length; ++j)
				nameList[j] = (String)v.elementAt(j);
		}
		else
			nameList=_itemTypeDefImp.listItemTypeNames(listType);

		return nameList;
	} // end method

    
    /**
     * Calls the Datastore Definition Implementation to create an item type.
     *
     * @param aItemType An item type definition
     * @exception Exception
     * @exception DKException
     */
    synchronized int addItemType(DKItemTypeDefICM aItemType)
			throws DKAlreadyExistException, DKException, Exception
	 {			
        // Checks run before the datastore add. A text-searchable item type needs text search
        // enabled (5206), and isValidCompType throws for reserved component or attribute names.
        int id = 0;

        //Check if textSearch option is set and item type contains
		//text search indexable attributes
        if((aItemType.isTextSearchable()) && !_ds.textSearchEnabled()){
            throw new DKUsageError(DKMessageICM.getMessage(5206), 5206);
        }

		// check whether the component type is valid.
		boolean valid = isValidCompType(aItemType);
		
        id = _itemTypeDefImp.addItemType(aItemType);
                
        if (_itemTypesRetrieved && cacheIsOn())
        {
            // The cache takes the definition re-read from the datastore by id, not aItemType,
            // together with its views.
            DKItemTypeDefICM itemType = _itemTypeDefImp.getItemType(aItemType.getIntId());
            if (itemType != null)
            {
                addToCache(itemType);

			Vector itemTypeViewVector = itemType.getItemTypeViewFromMemory();

			if ( itemTypeViewVector != null ){		
	           int i = 0;
		       for(int itemTypeViewIndex = itemTypeViewVector.size(); --itemTypeViewIndex >= 0 ;){				   
				   addToCache((DKItemTypeViewDefICM)itemTypeViewVector.elementAt(itemTypeViewIndex));					
				}
            }
            }
        }

		return id;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to delete an item type.
     *
     * @param aItemType An item type definition
     * @exception Exception
     * @exception DKException
     */
    synchronized void delItemType(DKItemTypeDefICM aItemType)
			throws DKNotExistException, DKException, Exception
	{				
		_itemTypeDefImp.delItemType(aItemType);
                		
		if (_itemTypesRetrieved && cacheIsOn())
		{ //must be cached & option is set.  Since del(), successful, can delete from cache
			// Views are taken from the argument before it leaves the cache. Only the first view
			// found active is deactivated; after that the active check is skipped.
			Vector itemTypeViewVector = aItemType.getItemTypeViewFromMemory();

			removeFromCache(aItemType);

			boolean bMessage=false;
			if ( itemTypeViewVector != null ){		

				int itemTypeViewVectorSize = itemTypeViewVector.size();

				for(int itemTypeViewIndex = itemTypeViewVectorSize; --itemTypeViewIndex >= 0 ;)
				{
					DKItemTypeViewDefICM itemtypeview = (DKItemTypeViewDefICM)itemTypeViewVector.elementAt(itemTypeViewIndex);
					removeFromCache(itemtypeview);

					boolean res = false;
					if(_activeItemViewNameMap != null && bMessage == false)
					{
						res = removeItemTypeViewIfActive(itemtypeview.getName());
						if(res)
							bMessage=true;							
					}
				}
			}
		} //if cache
	} // end method

	/**
	 * Removes className from the active item view map and collection, and removes the view's
	 * component views from the active component structures. Returns true only when an entry was
	 * removed.
	 */
	private boolean removeItemTypeViewIfActive(String className) throws DKNotExistException,
					DKException, Exception
	{			
		boolean bfound =false;
		if(_activeItemViewNameMap!=null && _activeItemViewNameMap.size()>0 && _activeItemViewNameMap.containsKey(className))
		{
			DKItemTypeViewDefICM view=(DKItemTypeViewDefICM)_activeItemViewNameMap.get(className);
			_activeItemViewNameMap.remove(className);

			dkIterator it = _activeItemViewColl.createIterator();
			int cnt = 1;
			DKItemTypeViewDefICM cachedditem = null;
			while (it.more()){
				if (((DKSequentialIterator)it).setToNext()){
					cachedditem = (DKItemTypeViewDefICM) ((DKSequentialIterator)it).at();					
					if (view.getName().equals(cachedditem.getName()))
						_activeItemViewColl.removeElementAt(it);
				}
			}
			removeActiveCompTypeView(view);
			return true;
		}
		return bfound;		
	}// end method

    
    /**
     * Calls the Datastore Definition Implementation to update an item type.
     *
     * @param aItemType An item type definition
     * @exception Exception
     * @exception DKException
     */
    synchronized void updateItemType(DKItemTypeDefICM aItemType)
			throws DKNotExistException, DKException, Exception
	{
		// The cache is reloaded from the datastore whether the update succeeds or fails, so it
		// shows the stored state either way.
		try{
			_itemTypeDefImp.updateItemType(aItemType);
			if(_itemTypesRetrieved && cacheIsOn())
                reloadItemTypeToCache(aItemType, true, true);
		}catch(Exception e){
			//throw the original error after reload the cache
            if(_itemTypesRetrieved && cacheIsOn())
                reloadItemTypeToCache(aItemType, true, true);
		   throw e;
		}
	} // end method


    /**
     * unloadCache removes the cached item type found under aItemType's name, together with all its
     * views. reloadCache re-reads the item type by id and caches it with its views. Only the first
     * view found active during the unload is remembered.
     */
    private void reloadItemTypeToCache(DKItemTypeDefICM aItemType, boolean unloadCache, boolean reloadCache)
			throws DKException, Exception
    {
        // Name of the view that was active when unloaded, or empty if there was none, so it can be
        // made active again after the reload.
        String movedViewToActive = "";

		if(unloadCache && _itemTypeNameMap != null && _itemTypesRetrieved){

			String className = aItemType.getItemTypeName();
            DKItemTypeDefICM oldItemType = (DKItemTypeDefICM)_itemTypeNameMap.get(className);

		   if(oldItemType != null){

               Vector itemTypeViewVectorFromMemory = oldItemType.getItemTypeViewFromMemory();
               removeFromCache(oldItemType);               

			   boolean res = false;
			   if (itemTypeViewVectorFromMemory != null)
			   {
                   for (int itemviewIndex = itemTypeViewVectorFromMemory.size(); --itemviewIndex >= 0 ;)
                   {
					   DKItemTypeViewDefICM itemView = (DKItemTypeViewDefICM)itemTypeViewVectorFromMemory.elementAt(itemviewIndex);
					   removeFromCache(itemView);

					   if (_activeItemViewNameMap != null && res == false )
					   {
						   res = removeItemTypeViewIfActive(itemView.getName());
                           if (res)
                               movedViewToActive = itemView.getName();
					   }
				   }
               }
		   }
	   }

	   if (reloadCache)
	   {
	       //need to load the cache for new item type
		   int itemTypeId = aItemType.getItemTypeId();
		   DKItemTypeDefICM newItemType = _itemTypeDefImp.getItemType(itemTypeId);         
		   if (newItemType != null){
               // A remembered view whose name equals the reloaded item type's name is not made
               // active again.
               String newItemName = newItemType.getItemTypeName();
               // re-activate the view that was active before the unload
               boolean reactivate = movedViewToActive != null &&
					   movedViewToActive.length() > 0 &&
					   !movedViewToActive.equals(newItemName);

               addToCache(newItemType);

               Vector itemTypeViewVector = newItemType.getItemTypeViewFromMemory();

			if ( itemTypeViewVector != null ){		

			   int itemTypeViewVectorSize = itemTypeViewVector.size();

			   if (reactivate)
			   {
				   for(int itemTypeViewIndex = itemTypeViewVectorSize; --itemTypeViewIndex >= 0 ;)
				   {
					   DKItemTypeViewDefICM itemview = (DKItemTypeViewDefICM)itemTypeViewVector.elementAt(itemTypeViewIndex);
                       if (itemview.getName().equals(movedViewToActive))
                           makeViewActive(itemview);
                       addToCache(itemview);
                   }
			   }
			   else
			   {
				   for(int itemTypeViewIndex = itemTypeViewVectorSize; --itemTypeViewIndex >= 0 ;)
					   addToCache((DKItemTypeViewDefICM)itemTypeViewVector.elementAt(itemTypeViewIndex));					
			         }
			    }
		         }
	      }
    }

    
    /**
     * Calls the Datastore Definition Implementation to retrieve a component type definition
     * that matches the specified component type name.
     *
     * @param aName A component type name
     * @exception Exception
     * @exception DKException
     */
    synchronized DKComponentTypeDefICM getCompType(String aName)
            throws DKException, Exception
    {
        DKComponentTypeDefICM compType = null;

        if (cacheIsOn())
        {
            if (!_compTypesRetrieved)
                loadItemTypeCache();

            compType = (DKComponentTypeDefICM) _compTypeNameMap.get(aName);

            if (compType == null)
            {
                //object not found in local cache thus try item type catalog next.
                compType = _itemTypeDefImp.getCompType(aName);
                if (compType != null)
                    addToCache(compType);
            }
			else {
				// Cached component types may be held without their attributes. The first cache hit
				// fills in attributes and groups from the datastore and marks both as retrieved.
				if( !compType.entityAttrsRetrieved() ) {
					compType.setAttrs(_itemTypeDefImp.listCompTypeAttrs(aName));						
					compType.setAttrGroups(_itemTypeDefImp.listCompTypeAttrGroups(aName));
					compType.setEntityAttrRetrieved(true);
					compType.setEntityAttrGroupRetrieved(true);
				}
			}
        } else
            //cache is off
            compType = _itemTypeDefImp.getCompType(aName);

        return compType;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve a component type definition
     * that matches the specified component type ID.
     *
     * @param aId A component type ID
     * @exception Exception
     * @exception DKException
     */
    synchronized DKComponentTypeDefICM getCompType(int aId)
            throws DKException, Exception
    {
        DKComponentTypeDefICM compType = null;

        if (cacheIsOn())
        {
            if (!_compTypesRetrieved)
                loadItemTypeCache(); //does not care if itemtype also loaded, will load everything in one swoop

            compType = (DKComponentTypeDefICM) _compTypeIdMap.get(new Integer(aId));
            if (compType == null)
            {
                //object not found in local cache thus try item type catalog next.
                compType = _itemTypeDefImp.getCompType(aId);
                if (compType != null)
                    addToCache(compType);
            }
			else {
				if( !compType.entityAttrsRetrieved() ) {
					compType.setAttrs(_itemTypeDefImp.listCompTypeAttrs(compType.getName()));						
					compType.setAttrGroups(_itemTypeDefImp.listCompTypeAttrGroups(compType.getName()));
					compType.setEntityAttrRetrieved(true);
					compType.setEntityAttrGroupRetrieved(true);
				}
			}
        } else
            //cache is off
            compType = _itemTypeDefImp.getCompType(aId);

        return compType;

    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type definitions.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listCompTypes()
        throws DKException, Exception
    {
         if (cacheIsOn())
         {
            if (!_compTypesRetrieved)
                loadItemTypeCache();
         }
         else
            _compTypeColl = _itemTypeDefImp.listCompTypes();

        return _compTypeColl;
    }

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type names.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized String[] listCompTypeNames()
        throws DKException, Exception
    {
        // 112 lists every component type when the names come from the cache.
        int listType = 112;
        return listCompTypeNames(listType);
    } // end method
    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type definitions of
     * a particular list type.
     *
     * @param aListType A list type
     * @exception Exception
     * @exception DKException
     */
    synchronized String[] listCompTypeNames(int aListType)
        throws DKException, Exception
    {
		String [] nameList = null;
		if(_compTypeColl!=null && isItemTypesRetrieved() && cacheIsOn())
        {   
			int length=0;			
			Vector v = new Vector();
			dkIterator it = _compTypeColl.createIterator();

			while (it.more())
			{
				DKComponentTypeDefICM compTypeDef = (DKComponentTypeDefICM)it.next();
				String componentTypeName = compTypeDef.getComponentTypeName();
                int componentTypeId = compTypeDef.getComponentTypeId();
				short componentTypeClass = compTypeDef.getComponentTypeClass();
				int parentId = compTypeDef.getParentId();
      
				// 112 lists all. 113 lists system ids below 1000, plus child components (non-zero
				// parent) of class 1 or 2. Any other code lists user ids from 1000 that are either
				// root components of class 1 or 2, or of class 0.
				switch (aListType)
                {
                      case 112:					
						v.addElement(new String(componentTypeName)); 
                        break;
                    case 113:                        
                        if(componentTypeId < 1000 || 
                            (parentId!=0 && 
                                ((componentTypeClass==1) || 
                                (componentTypeClass==2))))
						{							
							v.addElement(new String(componentTypeName)); 
						}
                        
                        break;
					default:
                        if(componentTypeId >= 1000 && 
                            ((((componentTypeClass==1) 
                                || (componentTypeClass==2)) && parentId==0) 
                            || componentTypeClass==0))				
						{
							v.addElement(new String(componentTypeName)); 
						}
						break;
				}
			}  

			length = v.size();
			nameList= new String[length];
			for (int j=0; j<length; ++j)
				nameList[j] = (String)v.elementAt(j);   
        }
        else
		    nameList=_itemTypeDefImp.listCompTypeNames(aListType);

		return nameList;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type attribute definitions.
     *
     * @param aCompTypeName A component type name
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listCompTypeAttrs(String aCompTypeName)
        throws DKException, Exception
    {
        dkCollection dc = null;

        if (cacheIsOn())
        {
            DKComponentTypeDefICM compType = getCompType(aCompTypeName);
            if (compType == null)
            {
                return null;
            } else
            {
                Vector v = compType.getAttrs(90);
                if (v == null)
                    return null;

                //move elements from Vector to dkCollection
                dc = new DKSequentialCollection();
                for (int i = 0; i < v.size(); i++)
                    dc.addElement(v.elementAt(i));
            }
        } else
            dc = _itemTypeDefImp.listCompTypeAttrs(aCompTypeName);

        return dc;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type attribute definitions.
     *
     * @param aCompTypeName A component type name
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listComponentTypeAttrsInGroup(String aCompTypeName)
        throws DKException, Exception
    {
        dkCollection dc = null;

       dc = _itemTypeDefImp.listComponentTypeAttrsInGroup(aCompTypeName);

		return dc;

    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type attribute group definitions.
     *
     * @param aCompTypeName A component type name
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listCompTypeAttrGroups(String aCompTypeName)
        throws DKException, Exception
    {
        dkCollection dc = null;

        if (cacheIsOn())
        {
           DKComponentTypeDefICM compType = getCompType(aCompTypeName);
            if (compType != null)
            {

				Vector v = compType.getAttrGroups(95);

                //move elements from Vector to dkCollection
                dc = new DKSequentialCollection();
                for (int i = 0; i < v.size(); i++)
                    dc.addElement(v.elementAt(i));
            }
        } else
            dc = _itemTypeDefImp.listCompTypeAttrGroups(aCompTypeName);

        return dc;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type definitions of
     * a particular component type ID.
     *
     * @param aParentCTypeId A component type ID
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listChildCompTypes(int aParentCTypeId)
        throws DKException, Exception
    {
        dkCollection coll = null;

        if (cacheIsOn())
        {
           DKComponentTypeDefICM compType = getCompType(aParentCTypeId);
            // Null when the parent component type is not found.
            if (compType == null)
            {
                coll = null;
            } else if(!compType.isSubEntityRetrieved())
				{
					// Before the parent's sub-entities are retrieved, children come from the
					// datastore and are not cached.
					coll = _itemTypeDefImp.listChildCompTypes(aParentCTypeId);
				}
			else
				coll = compType.listSubEntities(112);

        } else
	        coll = _itemTypeDefImp.listChildCompTypes(aParentCTypeId);

        return coll;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type names for a
     * particular component type ID.
     *
     * @param aParentCTypeId A component type ID
     * @exception Exception
     * @exception DKException
     */
    synchronized String[] listChildCompTypeNames(int aParentCTypeId)
        throws DKException, Exception
    {
		dkCollection dc = listChildCompTypes(aParentCTypeId);
		dkIterator it = dc.createIterator();
		String [] list = new String[dc.cardinality()];

		int i = 0;
        while(it.more()) {
			dkAbstractEntityDef entity = (DKComponentTypeDefICM) it.next();
			list[i++] = entity.getName();
		}
		return list;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve a component type definition for a
     * particular component name.
     *
     * @param aParentCTypeId A component type ID
     * @param aName A component type name
     * @exception Exception
     * @exception DKException
     */
    synchronized DKComponentTypeDefICM retrieveChildCompType(int aParentCTypeId, String aName)
        throws DKException, Exception
    {
		DKComponentTypeDefICM entity = null;
		dkCollection dc = listChildCompTypes(aParentCTypeId);
		if( dc != null ) {
			dkIterator it = dc.createIterator();

			while(it.more()) {
				entity = (DKComponentTypeDefICM) it.next();
				if( entity.getName().equals(aName))
					return entity;
			}
		}
		return null;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to create a component type.
     *
     * @param aCompType A component type definition
     * @exception Exception
     * @exception DKException
     */
    synchronized int addCompType(DKComponentTypeDefICM aCompType)
		throws DKAlreadyExistException, DKException, Exception
	{
        int id = 0;

		id = _itemTypeDefImp.addCompType(aCompType, true);

		if (_compTypesRetrieved && cacheIsOn())
		{ //must be cached & option is set.  Since add() succeeded, can add to cache
			//assume if _compTypesRetireved is true, then _itemTypesRetrieved is also true
            String itemTypeName = aCompType.getItemTypeName();
            // When the owning item type is cached, the whole item type is reloaded so its
            // component tree is rebuilt from the datastore. Otherwise the new component and its
            // sub-entities are added directly.
            DKItemTypeDefICM itemType = (DKItemTypeDefICM)_itemTypeNameMap.get(itemTypeName);
            if (itemType != null) {
                reloadItemTypeToCache(itemType , true, true);
            } else{
                addToCache(aCompType);
                Vector v = aCompType.getSubEntitiesFromMemory();				

    			if (v == null || v.size() == 0 )
    				return id;

                int vsize = v.size();
                for (int i=0; i<vsize; i++)
                    addToCache((DKComponentTypeDefICM)v.elementAt(i));
            }
		} //if cache

		return id;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to delete a component type.
     *
     * @param aCompType A component type definition
     * @exception Exception
     * @exception DKException
     */
    synchronized void delCompType(DKComponentTypeDefICM aCompType)
			throws DKNotExistException, DKException, Exception
	{
		_itemTypeDefImp.delCompType(aCompType);

		if (_compTypesRetrieved && cacheIsOn())
		{ //must be cached & option is set.  Since del(), successful, can delete from cache
			String itemTypeName = aCompType.getItemTypeName();
            DKItemTypeDefICM itemType = (DKItemTypeDefICM)_itemTypeNameMap.get(itemTypeName);
            if (itemType != null) {
                reloadItemTypeToCache(itemType, true, true);
            } else{
                removeFromCache(aCompType);
            }
		} //if cache
	} // end method

    
    /**
     * Calls the Datastore Definition Implementation to update a component type.
     *
     * @param aCompType A component type definition
     * @exception Exception
     * @exception DKException
     */
    synchronized int updateCompType(DKComponentTypeDefICM aCompType)
			throws DKNotExistException, DKException, Exception
    {
    int id = 0;
    try{
    	id = _itemTypeDefImp.updateCompType(aCompType);
	    _itemTypeDefImp.clearUpdateVariables();
        if (_compTypesRetrieved && cacheIsOn())
        {
             //must be cached & option is set.  Since update() succeeded, reload the item type
			 String itemTypeName = aCompType.getItemTypeName();
             DKItemTypeDefICM itemType = (DKItemTypeDefICM)_itemTypeNameMap.get(itemTypeName);
             reloadItemTypeToCache(itemType, true, true);
        } //if cache
	}catch(Exception e){
		// reload the cache so it matches the datastore after the failed update
        if(_compTypesRetrieved && cacheIsOn())
        {
            //need the entire item type, need to get item type name first from the
            //component type passed in.
            String itemTypeName = aCompType.getItemTypeName();
            //assume itemType is already in cache,
            DKItemTypeDefICM itemType = (DKItemTypeDefICM)_itemTypeNameMap.get(itemTypeName);
            reloadItemTypeToCache(itemType, true, true);
        }
		//throw the original error after reload the cache
        throw e;
	}//end catch

	return id;
    } // end method

    /**
     * Calls the Datastore Definition Implementation to update the Text Indexes
     *
     * @param aId A component type ID
     * @exception Exception
     * @exception DKException
     */
    synchronized void updateTextIndexes(int aId) throws DKException, Exception{
        _itemTypeDefImp.updateTextIndexes(aId);
    }

    synchronized void reorgTextIndexes(int aId) throws DKException, Exception{
        _itemTypeDefImp.reorgTextIndexes(aId);
    }

    synchronized void recreateTextIndexes(int aId) throws DKException, Exception{
	        _itemTypeDefImp.recreateTextIndexes(aId);
	    }
    
    /**
     * Array layout: 0 item type id map, 1 component type id map, 2 item type name map, 3 component
     * type name map, 4 item type collection, 5 component type collection. With caching off the
     * array is returned without being installed, so every call reads the datastore again.
     */
    private Object[]  getCompTypeColls() throws DKException, Exception
    {        
        Object[] obArray = _itemTypeDefImp.retrieveCompTypeColls();
        if (!cacheIsOn()) return obArray;

		// The maps are replaced wholesale, so the empty maps made by initItemTypeCache are
		// discarded.
		_itemTypeIdMap = (Hashtable) obArray[0];
		_compTypeIdMap = (Hashtable) obArray[1];
		_itemTypeNameMap = (Hashtable) obArray[2];
		_compTypeNameMap = (Hashtable) obArray[3];
		_itemTypeColl = (dkCollection) obArray[4];
		_compTypeColl = (dkCollection) obArray[5];

        _compTypesRetrieved = true;
        _itemTypesRetrieved = true;

		// Qualified names are set on every loaded item type as soon as it is installed.
		Enumeration e = _itemTypeIdMap.elements();
		while (e.hasMoreElements()) {
			DKItemTypeDefICM itemType = (DKItemTypeDefICM)e.nextElement();
			setFullyQualifiedNames(itemType);
		}

        return obArray;
    }

    Hashtable getCompTypeIDHashTable() throws DKException, Exception
    {
        if (_compTypesRetrieved && cacheIsOn())        
            return _compTypeIdMap;
        else
        {
            Object[] obArray = getCompTypeColls();
            return (Hashtable)obArray[1];
        }
    }

    dkCollection getCompTypeColl() throws DKException, Exception
    {
        if (_compTypesRetrieved && cacheIsOn())
            return _compTypeColl;
        else
        {
            Object[] obArray = getCompTypeColls();
            return (dkCollection)obArray[5];
        }
    }

    Hashtable getItemTypeIDHashTable() throws DKException, Exception
    {
        if (_itemTypesRetrieved && cacheIsOn())        
            return _itemTypeIdMap;
        else
        {
            Object[] obArray = getCompTypeColls();
            return (Hashtable)obArray[0];
        }       
    }

   //add, delete, update pair must be synchronized paired because they refer to same thing
    private void addToCache(DKComponentTypeDefICM aCompType) throws DKUsageError
    {
       //sound approach: only add to an non-empty & consistent cache
       if (aCompType instanceof DKItemTypeDefICM)
       {
            // An item type is also a component type, so it goes into both sets of structures.
            _itemTypeColl.addElement(aCompType);
            _itemTypeNameMap.put(aCompType.getName(), aCompType);
            _itemTypeIdMap.put(new Integer(aCompType.getItemTypeId()), aCompType);
       }

        _compTypeColl.addElement(aCompType);
        _compTypeNameMap.put(aCompType.getName(), aCompType);
        _compTypeIdMap.put(new Integer(aCompType.getComponentTypeId()), aCompType);

		// Sub-entities are added recursively, each under its own name and id.
		Vector v = aCompType.getSubEntitiesFromMemory();				

    			if (v == null || v.size() == 0 )
    				return;

        int vsize = v.size();
        for (int i=0; i<vsize; i++)
            addToCache((DKComponentTypeDefICM)v.elementAt(i));
    }//addToCache

    //part of update sequence, must be synchronized same as above
    private void removeFromCache(DKComponentTypeDefICM aCompType) throws DKUsageError
    {
        String oldName = aCompType.getName();
		// Item type id of the first matching cached component, used below to flag the owning item
		// type.
		int containerId = 0;

		//each matching element is removed in place; the item type of the
		//first matching component type is remembered so it can be reloaded
		dkIterator it;
		int cnt = 1;
		boolean firstTime = true;
		DKItemTypeDefICM cachedditem = null;
		DKComponentTypeDefICM cachedCompItem = null;
		String test = "";

		if (aCompType instanceof DKItemTypeDefICM){
			it = _itemTypeColl.createIterator();

			while (it.more())
			{
	            if (((DKSequentialIterator)it).setToNext())
	            {
					cachedditem = (DKItemTypeDefICM) ((DKSequentialIterator)it).at();
					test = cachedditem.getName();

					if (test.equals(oldName))
					{
						_itemTypeColl.removeElementAt(it);
					}
	            }
			}

            _itemTypeNameMap.remove(oldName);
            _itemTypeIdMap.remove(new Integer(aCompType.getId()));
						
		}

        it = _compTypeColl.createIterator();
        while (it.more())
        {
            if (((DKSequentialIterator)it).setToNext())
            {
                cachedCompItem = (DKComponentTypeDefICM) ((DKSequentialIterator)it).at();
                test = cachedCompItem.getName();
                if (test.equals(oldName))
                {         
					_compTypeColl.removeElementAt(it);
					if (firstTime) { // find corresponding item type name
						containerId = cachedCompItem.getItemTypeId();
						firstTime = false;
					}
                }
            }
        }

		_compTypeNameMap.remove(oldName);
		int id = aCompType.getComponentTypeId();

        _compTypeIdMap.remove(new Integer(id));
        DKComponentTypeDefICM temp = (DKItemTypeDefICM)_itemTypeIdMap.get(new Integer(containerId));
        if (temp != null)
            temp.setNeedReloadSubEntity(true);

		Vector v = aCompType.getSubEntitiesFromMemory();				

		if (v == null || v.size() == 0 )
			return;

        int vsize = v.size();
        for (int i=0; i<vsize; i++)
            removeFromCache((DKComponentTypeDefICM)v.elementAt(i));
    } // end method

    private void initItemTypeCache()
    {
        if (_itemTypeNameMap == null)
           _itemTypeNameMap = new Hashtable(20);
        if (_itemTypeIdMap == null)
           _itemTypeIdMap = new Hashtable(20);

        if (_compTypeNameMap == null)
           _compTypeNameMap = new Hashtable(20);
        if (_compTypeIdMap == null)
           _compTypeIdMap = new Hashtable(20);

		_itemTypeColl = null;
		_compTypeColl = null;
		_itemTypesRetrieved = false;
		_compTypesRetrieved = false;
    }
    /**
     * Item types and component types are loaded together; there is no separate component type
     * load.
     */
    private void loadItemTypeCache() throws DKException, Exception
    {       
        //fill up name and ID maps

		getCompTypeIDHashTable();	
    } // end method

    
    /**
     * Clears the cache.
     *
     */
    synchronized void clearItemTypeCache()
    {
		_itemTypesRetrieved = false;
		_compTypesRetrieved = false;
		if(_itemTypeNameMap!=null)
	        _itemTypeNameMap.clear();
		if(_itemTypeIdMap!=null)
	        _itemTypeIdMap.clear();
        _itemTypeColl = null;
		if(_compTypeNameMap!=null)
	        _compTypeNameMap.clear();
		if(_compTypeIdMap!=null)
	        _compTypeIdMap.clear();

		_compTypeColl = null;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to generate an access module for a 
     * particular item type ID.
     *
     * @param aItemTypeId An item type ID
     * @exception Exception
     * @exception DKException
     */
    synchronized int generateAccessModule(int aItemTypeId)
        throws DKException, Exception
    {
        return _itemTypeDefImp.generateAccessModule(aItemTypeId);
    }

    
    /**
     * Calls the Datastore Definition Implementation to add an automatic link.
     *
     * @param aAutoLinkDef An automatic link definition
     * @exception Exception
     * @exception DKException
     */
    synchronized void addAutoLink(DKAutoLinkDefICM aAutoLinkDef)
			throws DKException, Exception
	{		
		_itemTypeDefImp.addAutoLink(aAutoLinkDef);
	} // end method

    
    /**
     * Calls the Datastore Definition Implementation to update an automatic link.
     *
     * @param aAutoLinkDef An automatic link definition
     * @exception Exception
     * @exception DKException
     */
    synchronized void updateAutoLink(DKAutoLinkDefICM aAutoLinkDef)
			throws DKException, Exception
	{
		_itemTypeDefImp.updateAutoLink(aAutoLinkDef);
   	} // end method

    
    /**
     * Calls the Datastore Definition Implementation to delete an automatic link.
     *
     * @param aAutoLinkDef An automatic link definition
     * @exception Exception
     * @exception DKException
     */
    synchronized void delAutoLink(DKAutoLinkDefICM aAutoLinkDef)
			throws DKException, Exception
	{
		_itemTypeDefImp.delAutoLink(aAutoLinkDef);
   	} // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve an item type view definition
     * that matches the specified name.
     *
     * @param aName An item type view name
     * @exception Exception
     * @exception DKException
     */
    synchronized DKItemTypeViewDefICM getItemTypeView(String aName)
            throws DKException, Exception
    {
        DKItemTypeViewDefICM itemTypeView = null;

        if (cacheIsOn())
        {
            if (!_compTypeViewsRetrieved)
                loadItemTypeCache(); //does not care if comp view also loaded, will load everything in one swoop

            itemTypeView = (DKItemTypeViewDefICM) _itemTypeViewNameMap.get(aName);
            if (itemTypeView == null)
            {
                //object not found in local cache thus try item type view catalog next.
                itemTypeView = _itemTypeViewDefImp.getItemTypeView(aName);
                if (itemTypeView != null)
                    addToCache(itemTypeView);
            }
        } else
            //cache is off
            itemTypeView = _itemTypeViewDefImp.getItemTypeView(aName);

        // A null lookup returns null here. Qualified names are set on every view returned, whether
        // cached or not.
        if (!(itemTypeView instanceof DKItemTypeViewDefICM))
            return null;

		setFullyQualifiedNames(itemTypeView);
		return itemTypeView;		
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve an item type view definition
     * that matches the specified ID.
     *
     * @param aId An item type view ID
     * @exception Exception
     * @exception DKException
     */
    synchronized DKItemTypeViewDefICM getItemTypeView(int aId)
            throws DKException, Exception
    {
        DKItemTypeViewDefICM itemTypeView = null;

        if (cacheIsOn())
        {
            if (!_compTypeViewsRetrieved)
                loadItemTypeCache(); //doesn't care if comp type also loaded, will load everything in one swoop

            itemTypeView = (DKItemTypeViewDefICM) _itemTypeViewIdMap.get(new Integer(aId));
            if (itemTypeView == null)
            {
                //object not found in local cache thus try item type view catalog next.
                itemTypeView = _itemTypeViewDefImp.getItemTypeView(aId);
                if (itemTypeView != null)
                    addToCache(itemTypeView);
            }
        } else
            //cache is off
            itemTypeView = _itemTypeViewDefImp.getItemTypeView(aId);

        if (!(itemTypeView instanceof DKItemTypeViewDefICM))
            return null;

		setFullyQualifiedNames(itemTypeView);
		return itemTypeView;				
    } // end method

    
    /** 
     * Calls the Datastore Definition Implementation to retrieve all item type view definitions.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listItemTypeViews()
        throws DKException, Exception
    {
         if (cacheIsOn())
         {
            if (!_compTypeViewsRetrieved)
                loadItemTypeCache();
         }
         else
            _itemTypeViewColl = _itemTypeViewDefImp.listItemTypeViews();

        return _itemTypeViewColl;
    }

    /**
     * Calls the Datastore Definition Implementation to retrieve all cached item type view names.
     *
     * @param listType A List Type
     * @exception Exception
     * @exception DKException
     */
    synchronized String[] listEntityNames(int listType)
        throws DKException, Exception
    {
		// returns the item type names followed by the item type view names
		// that do not match an item type name (case insensitive)
        String[] entityArray= null;
		String[] itemTypeNames = null;
 		String[] itemTypeViewNames = null;
 
		  int nlength = 0;
		  int vlength = 0;
          int i=0, j=0, k=0, l= 0;

		  Object hashObj=null;

		  itemTypeNames = listItemTypeNames(listType);
		  itemTypeViewNames = listItemTypeViewNames(listType);

		nlength = itemTypeNames.length;
		vlength = itemTypeViewNames.length;

		// View names equal to an item type name, ignoring case, are dropped, and null slots from
		// the view listing are skipped. For example, item types {Doc} and views {DOC, DocView}
		// give {Doc, DocView}.
		Vector uniqueNameVector = new Vector();
        for (; j < vlength; ++j) {
			String temp  = itemTypeViewNames[j];
			if(temp!=null && nameIsUnique(temp, itemTypeNames))
			{
				uniqueNameVector.addElement(temp);
			}
		}
		l = nlength + uniqueNameVector.size();
		entityArray = new String[l];

		for ( j = 0; j < nlength; ++j) {
				entityArray[j] = itemTypeNames[j];
			}

		for (j = nlength; j < l; ++j) {
				entityArray[j] = (String) uniqueNameVector.elementAt(k);
				k++;
			}

        return entityArray;
    }

    private boolean nameIsUnique(String aName, String [] nameArray)
	{
		boolean bUnique = true;
		String first = null;

		for(int i=0; i<nameArray.length; i++) {
			first = nameArray[i];
			if(aName.equalsIgnoreCase(first)) {
					bUnique = false;
					break;
			}							
		}
		return bUnique;
	}
	
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached item type view names.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized String[] listItemTypeViewNames()
        throws DKException, Exception
    {   
		int listType = 2;
		return listItemTypeViewNames(listType);
    }
    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached item type view definitions
     * of a particular list type.
     *
     * @param listType A List Type
     * @exception Exception
     * @exception DKException
     */
    synchronized String[] listItemTypeViewNames(int listType)
        throws DKException, Exception
    {   
        String [] viewNames = null;
        if (cacheIsOn())
        {
            if (!_compTypeViewsRetrieved)
                loadItemTypeCache();

			// Sized for all views. When the code filters, the unused tail stays null.
			viewNames = new String[_itemTypeViewColl.cardinality()];
				
			if ( _itemTypeViewColl == null )
				return null;

            int i = 0;
            DKItemTypeViewDefICM tempItemView = null;
            int itemTypeId;
            String itemViewName;
            int itemTypeClass;

            dkIterator it = _itemTypeViewColl.createIterator();
            while ( it.more() ) 
            { 

                // get the current item type view
                tempItemView = (DKItemTypeViewDefICM)it.next();

                // get item view id, name, and class
                itemTypeId = tempItemView.getItemTypeViewId();
                itemViewName = tempItemView.getName();
                itemTypeClass = tempItemView.getClassification();

				switch (listType)
				{
					case 2:
						viewNames[i++] = itemViewName;
						break;
					case 3:
						if (itemTypeId < 1000)   // reserved item type views
							viewNames[i++] = itemViewName;
						break;
                    case 4:
                        if (itemTypeClass == 3)
                            viewNames[i++] = itemViewName;
                        break;
					default:
                        if (itemTypeId >= 1000)   // user item type views
                            viewNames[i++] = itemViewName;
						break;
				} // end switch
            }
        } 
        else
           viewNames = _itemTypeDefImp.listItemTypeViewNames(listType);

        return viewNames;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all item type view definitions
     * that correspond to the specified item type ID.
     *
     * @param aItemTypeId An item type ID
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listItemTypeViews(int aItemTypeId)
        throws DKException, Exception
    {
        dkCollection coll = null;

        if (cacheIsOn())
        {	
			if (!_compTypeViewsRetrieved)
				loadItemTypeCache();

			// Views are matched on the item type id they carry. The result is a new collection
			// holding the cached view objects.
			dkIterator it = _itemTypeViewColl.createIterator();
			DKComponentTypeDefICM itemtypeview;
			coll = new DKSequentialCollection();
			while (it.more()) 
			{ 
				itemtypeview = (DKItemTypeViewDefICM)it.next();
				if (itemtypeview.getItemTypeId() == aItemTypeId)
					coll.addElement(itemtypeview);
			}
        } 
        else
			coll = _itemTypeViewDefImp.listItemTypeViews(aItemTypeId);

       return coll;
    } 

	synchronized dkCollection listItemTypeViews(String aItemTypeName)
        throws DKException, Exception
    {
        dkCollection coll = null;

        if (cacheIsOn())
        {
            if (!_compTypeViewsRetrieved)
                loadItemTypeCache(); 

    		dkIterator it = _itemTypeViewColl.createIterator();
			DKComponentTypeDefICM itemtypeview;
			coll = new DKSequentialCollection();
				
			while (it.more()) 
			{ 
				itemtypeview = (DKItemTypeViewDefICM)it.next();
				String viewItemTypeName = itemtypeview.getItemTypeName();
				// Matches when both names are null or when they are equal.
				if (viewItemTypeName == aItemTypeName
					|| (viewItemTypeName != null && viewItemTypeName.equals(aItemTypeName)))
					coll.addElement(itemtypeview);
			}
        } 
        else
			coll = _itemTypeViewDefImp.listItemTypeViews(aItemTypeName);

       return coll;
    } 

    /**
     * Calls the Datastore Definition Implementation to create an item type view.
     *
     * @param aItemTypeView An item type view definition
     * @exception Exception
     * @exception DKException
     */
    synchronized void addItemTypeView(DKItemTypeViewDefICM aItemTypeView)
			throws DKAlreadyExistException, DKException, Exception
	{		

		int itemId = aItemTypeView.getItemTypeId();
		// -1 means the item type is given only by name, so its id is looked up through retrieveID
		// with list type 2.
		if ( itemId == -1 )
			itemId = retrieveID((short) 2, aItemTypeView.getItemTypeName());

		DKItemTypeDefICM itemTypeDef = getItemType(itemId);

		// verify comp type view before add
		Hashtable cpTypeTempTable = new Hashtable();
		// Maps component type id to definition for the item type and all its sub-entities, so each
		// component view can find the component it sits on.
		loadComponentToHash(cpTypeTempTable, itemTypeDef);

		checkCPViewAttr(aItemTypeView, cpTypeTempTable);

		// The view tree has been fully validated at this point. With views cached, the whole item
		// type is then reloaded so the new view appears under it.
		_itemTypeViewDefImp.addItemTypeView(aItemTypeView);
		if (_itemTypeViewsRetrieved && cacheIsOn())
		{ 
            reloadItemTypeToCache(itemTypeDef, true, true);
		} //if cache
	} // end method

    private void loadComponentToHash(Hashtable tempHash, DKComponentTypeDefICM aComp) throws DKException,Exception
	{		
		int cId = -1;
		if(aComp == null)
			return;
		// Only a root component is added here. Sub-entities are added by their parent's loop, so
		// each appears once.
		if(aComp.isRoot())
		{	
			cId=aComp.getComponentTypeId();
			tempHash.put(new Integer(cId), aComp);
		}
		if (aComp.hasSubEntities())
		{			
			Vector subEntities = aComp.getSubEntitiesFromMemory();
			int size = 0;
			if (subEntities != null)
				size = subEntities.size();
			int j = 0;
			DKComponentTypeDefICM tempComp = null;
			for (int i = 0; i < size; i++) 
			{ 
				tempComp = (DKComponentTypeDefICM)subEntities.elementAt(i);
				cId=tempComp.getComponentTypeId();
				tempHash.put(new Integer(cId), tempComp);
				loadComponentToHash(tempHash, tempComp);
			}
		}
	}

    /**
     * Every component view in the tree must sit on a component in cpTypeTable (error 303). Its
     * attributes and groups must belong to that component (3841, 3842).
     */
    private void checkCPViewAttr(DKComponentTypeViewDefICM cpView, Hashtable cpTypeTable) throws DKException,Exception
	{
	String errMsg;
	int errCode = 0;

	if(cpView == null)
		return;

	int cpId = cpView.getComponentTypeId();
	DKComponentTypeDefICM compType = null;
	compType = (DKComponentTypeDefICM)cpTypeTable.get(new Integer(cpId));
	//*** check if the component type really exist
	Vector at = cpView.getAttrs();
	Vector ag = cpView.getAttrGroups();					 

	if(compType==null){  //return error when the corresponding comptype is not found
		errMsg = DKMessageICM.getMessage(303);
        throw new DKUsageError(errMsg + " Comptype, component type view name = " 
			+ cpView.getName(), 303);
	}

	validateCompViewAttrs(at, compType, cpView, false);
	validateCompViewAttrs(ag, compType, cpView, true);
						
	if (cpView.hasSubEntities())
	{			
		Vector subEntities = cpView.getSubEntitiesFromMemory();
		int size = 0;
		if (subEntities != null)
			size = subEntities.size();
		int j = 0;
		DKComponentTypeViewDefICM tempCP = null;
		for (int i = 0; i < size; i++) 
		{ 
			tempCP = (DKComponentTypeViewDefICM)subEntities.elementAt(i);
			checkCPViewAttr(tempCP, cpTypeTable);
		}
	}			
	return;
	}
	
    private void validateCompViewAttrs(Vector aVector, DKComponentTypeDefICM compType,				
						DKComponentTypeViewDefICM cpView, boolean isAttrGroup) 
						 throws DKException,Exception{
	boolean isAllOutsideAttrMatch = true;
	boolean isAllOutsideAttrGroupMatch = true;
	String errMsg;
	int errCode=0, cpId= -1;

	int length = aVector.size();

	DKAttrDefICM attrItem = null;
	DKAttrGroupDefICM groupItem = null;
	DKAttrDefICM tempAttr = null; //verify compType's contents

	if(!isAttrGroup){
		Vector v = compType.getAttrs();
		if(v == null){
			errCode = 3841;
            errMsg = DKMessageICM.getMessage(3841);
			throw new DKUsageError(errMsg + " component type = " 
                    + compType.getName(), 3841);
		}
		// Attributes are matched by group member id and groups by id. The loop stops at the first
		// miss, which is the one reported.
		for(int j=0; isAllOutsideAttrMatch && j<length; j++)
		{
			attrItem = (DKAttrDefICM)aVector.elementAt(j);
			isAllOutsideAttrMatch = foundAttr(v, attrItem);
		}
		if(!isAllOutsideAttrMatch){
			 
            errCode = 3841;
            errMsg = DKMessageICM.getMessage(3841);
			throw new DKUsageError(errMsg + " Attribute = "+ attrItem.getName()+" ,component type = " 
                    + compType.getName(), 3841);
		}
		validateCompareValue(cpView, false);			
	}
	else {
		Vector v= compType.getAttrGroups();
		if(v == null){
			errCode = 3842;
            errMsg = DKMessageICM.getMessage(3842);
			throw new DKUsageError(errMsg + " component type = " 
                    + compType.getName(), 3842);
		}

		for(int j=0; isAllOutsideAttrGroupMatch && j<length; j++)
		{
			groupItem = (DKAttrGroupDefICM)aVector.elementAt(j);
			isAllOutsideAttrGroupMatch = foundAttrGroup(v, groupItem);
		}
		if(!isAllOutsideAttrGroupMatch){
            errCode = 3842;
            errMsg = DKMessageICM.getMessage(3842);
			throw new DKUsageError(errMsg + " Attribute Group = "+ groupItem.getName()+" ,component Type " 
                    + compType.getName(), 3842);
		}
		validateCompareValue(cpView, true);
	}					
    }//validateCompViewAttrs

    private boolean foundAttr(Vector aVector, DKAttrDefICM anAttr){
		int length = 0;

		boolean bFound = false;

		if(aVector != null) 
			length = aVector.size();

		for(int i=0; !bFound && i<length; i++){
			DKAttrDefICM element = (DKAttrDefICM)aVector.elementAt(i);
			if(element.getGroupMemberId()==anAttr.getGroupMemberId()){
				bFound = true;
			}
		}
		return bFound;
    }//end foundAttr method

    private boolean foundAttrGroup(Vector aVector, DKAttrGroupDefICM anAttrGroup){
		int length= 0;
		boolean bFound = false;

		if(aVector != null) 
			length = aVector.size();

		for(int i=0; !bFound && i<length; i++){
			DKAttrGroupDefICM element = (DKAttrGroupDefICM)aVector.elementAt(i);
			if(element.getID()==anAttrGroup.getID())
	   			bFound = true;
		}
		return bFound;			
    }//end foundAttrGroup method

/**
 * A component view may carry only one compare value across its attributes and group members. The
 * first value found sets the view's row-based filter flag and is checked against its attribute
 * type. Any later value raises 4010, and so does any value at all when the flag was already set on
 * entry. Attributes are checked before groups, so the flag carries over: one compare value on an
 * attribute plus one on a group member fails. The flag stays set on cpView afterwards.
 */
private void validateCompareValue(DKComponentTypeViewDefICM cpView, boolean isAttrGroup) 
		throws DKException,Exception {
	String errMsg;
	int errCode = 0;

	if ( !isAttrGroup ) {
		Vector v = cpView.getAttrs();
		if ( v != null ) {
			DKAttrDefICM attr = null;
			int length = v.size();
			for ( int i = 0; i < length; i++ ) {					
				attr = (DKAttrDefICM)v.elementAt(i);
				String compareValue = attr.getViewCompareValue();

				if ( compareValue != null && compareValue.length() > 0 && cpView.isRowBasedFilterSet() == true ) {
					errCode = 4010;
		            errMsg = DKMessageICM.getMessage(4010);
					throw new DKUsageError(errMsg + " : Attribute Name = "
						+ attr.getName() + ", Attribute Compare Value = "
						+ attr.getViewCompareValue()
						+ " ,Component Type View Name = "
						+ cpView.getName(), errCode);
				}
				else if ( compareValue != null && compareValue.length() > 0 && !cpView.isRowBasedFilterSet() ) {
					cpView.setRowBasedFilter(true);
					validateCompareValue(attr.getType(), compareValue);
				} 
			} // for
		}
	}
	else {
		Vector v = cpView.getAttrGroups();
		if (v != null) {
			DKAttrGroupDefICM attrGroup = null;
			int length = v.size();
			for (int i=0; i<length; i++) {
				attrGroup = (DKAttrGroupDefICM) v.elementAt(i);
				Vector members = attrGroup.getAttrs();
				int len = members.size();
				DKAttrDefICM attr;
				for (int j=0; j<len; j++) {
					attr = (DKAttrDefICM) members.elementAt(j);
					String compareValue = attr.getViewCompareValue();								
					if ( compareValue != null && compareValue.length() > 0 && cpView.isRowBasedFilterSet() == true ) {
						errCode = 4010;
	                    errMsg = DKMessageICM.getMessage(4010);
				        throw new DKUsageError(errMsg + " : Attribute Name = "
						+ attr.getName() + ", Attribute Compare Value = "
						+ attr.getViewCompareValue()
						+ " ,Component Type View Name = "
						+ cpView.getName(), errCode);
					}
					else if ( compareValue != null && compareValue.length() > 0 && !cpView.isRowBasedFilterSet() ) {
						cpView.setRowBasedFilter(true);
						validateCompareValue(attr.getType(), compareValue);
					}
				} // for 						
			} // for
		}
	}
} //end validateCompareValue method


/**
 * Only types 3 (small integer) and 4 (integer) are checked; other types pass unchecked. Only the
 * characters 0 to 9 are accepted, so a sign or a blank gives 5220 or 5219. Callers pass only
 * non-empty values. As a small integer, "40000" exceeds 32767 and gives 3992. A digit string
 * beyond the int range makes Integer.parseInt throw NumberFormatException.
 */
private void validateCompareValue(short aType, String compareValue) throws DKException {	
	int length = compareValue.length();
	boolean isInt = true;

	switch( aType ) {
		case 3: // small integer
		for( int i = 0; isInt && i < length; i++ ) {
			char c = compareValue.charAt(i);
			if ( c < '0' || c > '9' )
				isInt = false;
		}
		if ( isInt ) {
			int val = Integer.parseInt(compareValue);
			if ( val < Short.MIN_VALUE )
				throw new DKException(
					DKMessageICM.getMessage(-28774),
					3994);
			else if ( val > Short.MAX_VALUE )
				throw new DKException(
					DKMessageICM.getMessage(36759),
					3992);
		}
		else {
			throw new DKException(DKMessageICM.getMessage(5220) +
				" (" + compareValue + ")",
				5220);
		}
		break;
		case 4: // integer
		for( int i = 0; isInt && i < length; i++ ) {
			char c = compareValue.charAt(i);
			if ( c < '0' || c > '9' )
				isInt = false;
		}
		if ( isInt ) {
			int val = Integer.parseInt(compareValue);
			if ( val < Integer.MIN_VALUE )
				throw new DKException(
					DKMessageICM.getMessage(-2147479653),
					3995);
			else if ( val > Integer.MAX_VALUE )
				throw new DKException(
					DKMessageICM.getMessage(-2147479656),
					3993);
		}
		else {
			throw new DKException(DKMessageICM.getMessage(5219) +
				" (" + compareValue + ")",
				5219);
		}
		break;
		default:
		break;
	} // end switch
} // end method
	
    /**
     * Calls the Datastore Definition Implementation to delete an item type view.
     *
     * @param aItemTypeView An item type view definition
     * @exception Exception
     * @exception DKException
     */
    synchronized void delItemTypeView(DKItemTypeViewDefICM aItemTypeView)
		throws DKNotExistException, DKException, Exception
	{

	_itemTypeViewDefImp.delItemTypeView(aItemTypeView);
	if (_itemTypeViewsRetrieved && cacheIsOn()) {
	   //need the entire item type, need to get item type name first from the
	   //component type passed in.
	
	   String itemTypeName = aItemTypeView.getItemTypeName();
	   DKItemTypeDefICM itemType = null;
		
       // When the owning item type is cached, reloading it refreshes all its views. Otherwise only
       // this view is removed.
       if(_itemTypeNameMap != null)
	   		itemType = (DKItemTypeDefICM)_itemTypeNameMap.get(itemTypeName);
    		
	   if(itemType != null)
           reloadItemTypeToCache(itemType, true, true);
	   else
		   removeFromCache(aItemTypeView);
    	} //if cache
	} // end method

    
    /**
     * Calls the Datastore Definition Implementation to delete a component type view.
     *
     * @param aCompTypeView A component type view definition
     * @exception Exception
     * @exception DKException
     */
    synchronized void delCompTypeView(DKComponentTypeViewDefICM aCompTypeView)
		throws DKNotExistException, DKException, Exception
	{
		_itemTypeViewDefImp.delCompTypeView(aCompTypeView);
		if (_compTypeViewsRetrieved && cacheIsOn())
			removeFromCache(aCompTypeView);
	} // end method

    
    /**
     * Calls the Datastore Definition Implementation to update an item type view.
     *
     * @param aItemTypeView An item type view definition
     * @exception Exception
     * @exception DKException
     */
    synchronized void updateItemTypeView(DKItemTypeViewDefICM aItemTypeView)
			throws DKNotExistException, DKException, Exception
	{
	   _itemTypeViewDefImp.updateItemTypeView(aItemTypeView);
	   if (_itemTypeViewsRetrieved && cacheIsOn())
	   { 
		 String itemTypeName = aItemTypeView.getItemTypeName();
		 DKItemTypeDefICM itemType = null;

		 if(_itemTypeNameMap != null)
            itemType = (DKItemTypeDefICM)_itemTypeNameMap.get(itemTypeName);

		 if(itemType != null)
            reloadItemTypeToCache(itemType, true, true);
	   	else
	   	{
			   removeFromCache(aItemTypeView);
			   addToCache(aItemTypeView);
		}
        }
	} // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve a component type view definition
     * that matches the specified name.
     *
     * @param aName A component type view name
     * @exception Exception
     * @exception DKException
     */
    synchronized DKComponentTypeViewDefICM getCompTypeView(String aName)
            throws DKException, Exception
    {
        DKComponentTypeViewDefICM compTypeView = null;

        if (cacheIsOn())
        {
            if (!_compTypeViewsRetrieved)
                loadItemTypeCache();

            compTypeView = (DKComponentTypeViewDefICM) _compTypeViewNameMap.get(aName);

            if (compTypeView == null)
            {
                //object not found in local cache thus try datastore comp type catalog next.
                compTypeView = _itemTypeViewDefImp.getCompTypeView(aName);
                if (compTypeView != null)
                    addToCache(compTypeView);
            }
        } else
            //cache is off
            compTypeView = _itemTypeViewDefImp.getCompTypeView(aName);

        return compTypeView;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve a component type view definition
     * that correspond to the specified ID.
     *
     * @param aId A component type view ID
     * @exception Exception
     * @exception DKException
     */
    synchronized DKComponentTypeViewDefICM getCompTypeView(int aId)
            throws DKException, Exception
    {
        DKComponentTypeViewDefICM compTypeView = null;

        if (cacheIsOn())
        {
            if (!_compTypeViewsRetrieved)
                loadItemTypeCache(); //does not care if itemview also loaded, will load everything in one swoop

            compTypeView = (DKComponentTypeViewDefICM) _compTypeViewIdMap.get(new Integer(aId));
            if (compTypeView == null)
            {
                //object not found in local cache thus try datastore comp type catalog next.
                compTypeView = _itemTypeViewDefImp.getCompTypeView(aId);
                if (compTypeView != null)
                    addToCache(compTypeView);
            }
        } else
            //cache is off
            compTypeView = _itemTypeViewDefImp.getCompTypeView(aId);

        return compTypeView;
    } // end method

    /**
     * Store lookups that never touch the cache.
     */
    synchronized DKComponentTypeViewDefICM getInternalCompTypeView(String compTypeViewName) throws DKException,Exception
    {
        return _itemTypeViewDefImp.getCompTypeView(compTypeViewName);
    }

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type view definitions.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listCompTypeViews()
        throws DKException, Exception
    {
         if (cacheIsOn())
         {
            if (!_compTypeViewsRetrieved)
                loadItemTypeCache();
         }
         else
            _compTypeViewColl = _itemTypeViewDefImp.listCompTypeViews();

        return _compTypeViewColl;
    }

    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type view names.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized String[] listCompTypeViewNames()
        throws DKException, Exception
    {
        // With caching off, the names come from the NLS keyword table for list type 3.
        String[] list = null;
        if (cacheIsOn())
        {
            if (!_compTypeViewsRetrieved)
				      loadItemTypeCache();
			      list = new String[_compTypeViewColl.cardinality()];
            dkIterator it = _compTypeViewColl.createIterator();
            int i = 0;
            while (it.more())
            {
                list[i] = ((DKComponentTypeViewDefICM)it.next()).getName();
                i++;
            }
        } else
            list = listNLSKeywordNames((short) 3);

		return list;
    }

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type view attribute definitions
     * that correspond to the specified name.
     *
     * @param aName A component type view name
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listCompTypeViewAttrs(String aName)
        throws DKException, Exception
    {
        dkCollection dc = null;

        if (cacheIsOn())
        {
            DKComponentTypeDefICM compView = getCompTypeView(aName);
            if (compView != null)
            {
                Vector v = compView.getAttrs(90);

                //move elements from Vector to dkCollection
                dc = new DKSequentialCollection();
                if (v != null)
                    for (int i = 0; i < v.size(); i++)
                        dc.addElement(v.elementAt(i));
            }
        } else
            dc = _itemTypeViewDefImp.listCompTypeViewAttrs(aName);

        return dc;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type view attribute definitions
     * that correspond to the specified ID.
     *
     * @param aId A component type view ID
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listCompTypeViewAttrs(int aId)
            throws DKException, Exception
    {
        dkCollection dc = null;

        if (cacheIsOn())
        {
            DKComponentTypeDefICM compView = getCompTypeView(aId);
            if (compView != null)
            {
                Vector v = compView.getAttrs(90);

                //move elements from Vector to dkCollection
                dc = new DKSequentialCollection();
                if (v != null)
                    for (int i = 0; i < v.size(); i++)
                        dc.addElement(v.elementAt(i));
            }
        } else
            dc = _itemTypeViewDefImp.listCompTypeViewAttrs(aId);

        return dc;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type view attribute group definitions
     * that correspond to the specified name.
     *
     * @param aName A component type view name
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listCompTypeViewAttrGroups(String aName)
        throws DKException, Exception
    {
        dkCollection dc = null;

        if (cacheIsOn())
        {
            DKComponentTypeDefICM compView = getCompTypeView(aName);
            if (compView != null)
            {
                Vector v = compView.getAttrGroups(95);

                //move elements from Vector to dkCollection
                dc = new DKSequentialCollection();
                if (v != null)
                    for (int i = 0; i < v.size(); i++)
                        dc.addElement(v.elementAt(i));
            }
        } else
            dc = _itemTypeViewDefImp.listCompTypeViewAttrGroups(aName);

        return dc;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type view attribute group definitions
     * that correspond to the specified ID.
     *
     * @param aId A component type view ID
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listCompTypeViewAttrGroups(int aId)
            throws DKException, Exception
    {
        dkCollection dc = null;

        if (cacheIsOn())
        {
           DKComponentTypeDefICM compView = getCompTypeView(aId);
            if (compView != null)
            {
                Vector v = compView.getAttrGroups(95);

                //move elements from Vector to dkCollection
                dc = new DKSequentialCollection();
                if (v != null)
                    for (int i = 0; i < v.size(); i++)
                        dc.addElement(v.elementAt(i));
            }
        } else
            dc = _itemTypeViewDefImp.listCompTypeViewAttrGroups(aId);

        return dc;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type view definitions
     * that correspond to the specified item type view ID.
     *
     * @param aParentCViewId An item type view ID
     * @exception Exception
     * @exception DKException
     */
    synchronized dkCollection listChildCompTypeViews(int aParentCViewId)
        throws DKException, Exception
    {
        dkCollection coll = null;

        if (cacheIsOn())
        {
            DKComponentTypeDefICM compView = getCompTypeView(aParentCViewId);

            if (compView == null)
               coll=null;
			 else if(!compView.isSubEntityRetrieved())
              coll = _itemTypeViewDefImp.listChildCompTypeViews(aParentCViewId);
			 else
            	coll = compView.listSubEntities();

        } else
           coll = _itemTypeViewDefImp.listChildCompTypeViews(aParentCViewId);

        return coll;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve all cached component type view names
     * that correspond to the specified item type view ID.
     *
     * @param aParentCViewId An item type view ID
     * @exception Exception
     * @exception DKException
     */
    synchronized String[] listChildCompTypeViewNames(int aParentCViewId)
        throws DKException, Exception
    {
		dkCollection dc = listChildCompTypeViews(aParentCViewId);
		dkIterator it = dc.createIterator();
		String [] list = new String[dc.cardinality()];

		int i = 0;
        while(it.more()) {
			dkAbstractEntityDef entity = (DKComponentTypeViewDefICM) it.next();
			list[i++] = entity.getName();
		}
		return list;
    } // end method

    
    /**
     * Calls the Datastore Definition Implementation to retrieve a component type view definition
     * that match the specified name.
     *
     * @param aParentCViewId A component type view ID
     * @param aName A component type view name
     * @exception Exception
     * @exception DKException
     */
    synchronized DKComponentTypeViewDefICM retrieveChildCompTypeView(int aParentCViewId, String aName)
        throws DKException, Exception
    {
		DKComponentTypeViewDefICM entity = null;
		dkCollection dc = listChildCompTypeViews(aParentCViewId);
		dkIterator it = dc.createIterator();
        while(it.more()) {
			entity = (DKComponentTypeViewDefICM) it.next();
			if( entity.getName().equals(aName))
				return entity;
		}
		return null;
    } // end method
	
    /**
     * Retrieves an active component type view definition.
     *
     * @param aName A component type view name
     * @exception Exception
     * @exception DKException
     */
    synchronized DKItemTypeViewDefICM getActiveItemTypeView(String aName)
        throws DKException, Exception
    {
		// aName may be a view name or an item type name; either resolves to the item type name
		// that keys the active map. Returns null when neither is known or nothing is active for
		// it.
		String itemTypeName = "";
		// assume one view per component type
		DKComponentTypeDefICM thisCompView = getItemTypeView(aName);
		if ( thisCompView == null ) {
			DKComponentTypeDefICM thisCompType = getItemType(aName);
			if ( thisCompType == null )
				return null;
			itemTypeName = thisCompType.getName();
		}
		else
			itemTypeName = thisCompView.getItemTypeName();

		return (DKItemTypeViewDefICM)_activeItemViewNameMap.get(itemTypeName);
	} // end method

    
    /**
     * Makes the specified item type view definition active.
     *
     * @param aItemTypeViewDef An item type view definition
     * @exception Exception
     * @exception DKException
     */
    synchronized void makeViewActive(DKItemTypeViewDefICM aItemTypeViewDef)
        throws DKException, Exception
	{
		// Replaces any active view for the same item type; the old view leaves the active
		// collection and takes its component views with it. _activeItemViewColl must already
		// exist, and setActiveItemTypeViewInternal is what creates it.
		DKItemTypeViewDefICM oldview = null;
		if(_activeItemViewNameMap.containsKey(aItemTypeViewDef.getItemTypeName())){
			oldview=(DKItemTypeViewDefICM)_activeItemViewNameMap.remove(aItemTypeViewDef.getItemTypeName());

			dkIterator it = _activeItemViewColl.createIterator();
        	int cnt = 1;
        	DKItemTypeViewDefICM cachedditem = null;
        	while (it.more()){
            	if (((DKSequentialIterator)it).setToNext()){
                	cachedditem = (DKItemTypeViewDefICM) ((DKSequentialIterator)it).at();					
					if (oldview.getName().equals(cachedditem.getName())){
                    	_activeItemViewColl.removeElementAt(it);
                	}
				}
			}
			removeActiveCompTypeView(oldview);
		}		
        _activeItemViewNameMap.put(aItemTypeViewDef.getItemTypeName(), aItemTypeViewDef);
		_activeItemViewColl.addElement(aItemTypeViewDef);
		addActiveCompTypeView(aItemTypeViewDef);
	} // end method

    
    /**
     * Calls the Datastore Definition Implementation to set a specific item type view definition
     * for an item type.
     *
     * @param aItemTypeDef An item type definition
     * @param aViewDefICM The item type view definition for the ID
     * @exception Exception
     * @exception DKException
     */
	//internal method used for reading active item type view
    synchronized void setActiveItemTypeViewInternal(DKItemTypeDefICM aItemTypeDef, DKItemTypeViewDefICM aViewDefICM)
		throws DKException, Exception
	{
		// The first view registered for an item type wins; later calls for the same name change
		// nothing.
		if ( !_activeItemViewNameMap.containsKey(aItemTypeDef.getName()) ) {
		
			if ( _activeItemViewColl == null )
				_activeItemViewColl = new DKSequentialCollection();

			_activeItemViewNameMap.put(aItemTypeDef.getName(), aViewDefICM);
			_activeItemViewColl.addElement(aViewDefICM);
			addActiveCompTypeView(aViewDefICM);
		}
	}
    
	/**
     * Calls the Datastore Definition Implementation to retrieve all active item type view definitions.
     *
     * @exception Exception
     * @exception DKException
     */
	synchronized dkCollection listActiveItemTypeViews()
				  throws DKException, Exception  {

        // Called only for its loading side effect. The result is the active collection, which is
        // null until a view has been made active.
        listItemTypeViews();
		return _activeItemViewColl;	// return cached collection
	}

    /**
     * Retrieves an active component type view definition.
     *
     * @param aName A component type view name
     * @exception Exception
     * @exception DKException
     */
	synchronized DKComponentTypeViewDefICM getActiveCompTypeView(String aName)
			throws DKException, Exception
	{
		String cpName = "";
		// assume one view per component type
   			DKComponentTypeDefICM compView = getCompTypeView(aName);
		   if ( compView == null ) {
			   DKComponentTypeDefICM thisCompType = getCompType(aName);
			   if ( thisCompType == null )
				   return null;
			   cpName = thisCompType.getComponentTypeName();
		}
		else
			cpName = compView.getComponentTypeName();

		// use get() method for the moment
       return (DKComponentTypeViewDefICM)_activeCompViewNameMap.get(cpName);
	} // end method

    
    /**
     * Retrieves all active component type view definitions.
     *
     * @exception Exception
     * @exception DKException
     */
	synchronized dkCollection listActiveCompTypeViews()
				throws DKException, Exception
    {
        listCompTypeViews();
		return _activeCompViewColl;	// return cached collection
	}

	// private method used when an item type view becomes active
	private void addActiveCompTypeView(DKComponentTypeViewDefICM aCompView)
			throws DKException, Exception {
		if ( aCompView == null )
			return;

		if ( _activeCompViewColl == null )
			_activeCompViewColl = new DKSequentialCollection();
		// Keyed by component type name, so a later view on the same component replaces the map
		// entry while the collection keeps both.
		_activeCompViewNameMap.put(aCompView.getComponentTypeName(), aCompView);
		_activeCompViewColl.addElement(aCompView);

		DKComponentTypeViewDefICM subEntity = null;
		// The sub-entity vector must be non-null here.
		Vector v = aCompView.getSubEntitiesFromMemory();				
		for (int i = 0; i < v.size(); i++) {
			subEntity = (DKComponentTypeViewDefICM) v.elementAt(i);
			addActiveCompTypeView(subEntity);
		}
	}
	
	// private method used when an item type view is no longer active
	private void removeActiveCompTypeView(DKComponentTypeViewDefICM aCompView)
			throws DKException, Exception {
		if ( aCompView == null )
			return;

		// The map entry is removed by component type name and the collection entries by view name.
		_activeCompViewNameMap.remove(aCompView.getComponentTypeName());
		
		dkIterator it = _activeCompViewColl.createIterator();
		int cnt = 1;
		DKComponentTypeViewDefICM cachedditem = null;
		while (it.more()){
			if (((DKSequentialIterator)it).setToNext()){
				cachedditem = (DKComponentTypeViewDefICM) ((DKSequentialIterator)it).at();					
				if (aCompView.getName().equals(cachedditem.getName())){
					_activeCompViewColl.removeElementAt(it);
				}
			}
		}

		Vector v = aCompView.getSubEntitiesFromMemory();				
		for (int i = 0; i < v.size(); i++) {
			DKComponentTypeViewDefICM tempCpView = (DKComponentTypeViewDefICM) v.elementAt(i);
			removeActiveCompTypeView(tempCpView);
		}
	}

    private Object[] getCompTypeViewColls() throws DKException, Exception                          
    {
        // Views are fetched through the item type implementation. The array has the same layout as
        // in getCompTypeColls, with views in place of types.
        Object[] obArray = _itemTypeDefImp.retrieveAllViews();
		loadItemTypeViewCache(obArray);

        return obArray;
    }
    
    Hashtable getCompTypeViewIDHashTable() throws DKException, Exception
    {
        if (_compTypeViewsRetrieved && cacheIsOn()) 
            return _compTypeViewIdMap;
        else
        {
            Object[] obArray = getCompTypeViewColls();
            return (Hashtable)obArray[1];
        }        
    }
    
    Hashtable getItemTypeViewIDHashTable() throws DKException, Exception
    {
        if(_itemTypeViewsRetrieved && cacheIsOn())
            return _itemTypeViewIdMap;
        else
        {
            Object[] obArray = getCompTypeViewColls();
            Hashtable ht = (Hashtable)obArray[0];
            return ht;
        }
    }

   //add, delete, update pair must be synchronized paired because they refer to same thing

   private void addToCache(DKComponentTypeViewDefICM aCompTypeView) throws DKUsageError
   {
       //sound approach: only add to an non-empty & consistent cache
       if (aCompTypeView instanceof DKItemTypeViewDefICM)
       {
           _itemTypeViewColl.addElement(aCompTypeView);
           _itemTypeViewNameMap.put(aCompTypeView.getName(), aCompTypeView);
           _itemTypeViewIdMap.put(new Integer(aCompTypeView.getId()), aCompTypeView);
       }

        _compTypeViewColl.addElement(aCompTypeView);
        _compTypeViewNameMap.put(aCompTypeView.getName(), aCompTypeView);
        _compTypeViewIdMap.put(new Integer(aCompTypeView.getComponentViewId()), aCompTypeView);

		Vector v = aCompTypeView.getSubEntitiesFromMemory();				

        if (v == null || v.size() == 0 )
            return;

		int vsize = v.size();
		for (int i=0; i<vsize; i++)
            addToCache((DKComponentTypeViewDefICM)v.elementAt(i));

	} // addToCache

    private void removeFromCache(DKComponentTypeViewDefICM aCompTypeView) throws DKUsageError
    {
       String oldName = aCompTypeView.getName();

        dkIterator it;
       int cnt = 1;
       DKComponentTypeViewDefICM cachedditem = null;
       String test = "";

       if (aCompTypeView instanceof DKItemTypeViewDefICM){
           it = _itemTypeViewColl.createIterator();
           while (it.more())
           {
               if (((DKSequentialIterator)it).setToNext())
               {
                   cachedditem = (DKItemTypeViewDefICM) ((DKSequentialIterator)it).at();
                   test = cachedditem.getName();
                   if (test.equals(oldName))
                   {
                       _itemTypeViewColl.removeElementAt(it);
                   }
               }
           }
           _itemTypeViewNameMap.remove(oldName);
           _itemTypeViewIdMap.remove(new Integer(aCompTypeView.getId()));

       }

        it = _compTypeViewColl.createIterator();
        while (it.more())
        {
            if (((DKSequentialIterator)it).setToNext())
            {
                cachedditem = (DKComponentTypeViewDefICM) ((DKSequentialIterator)it).at();
                test = cachedditem.getName();
                if (test.equals(oldName))
                {
                    _compTypeViewColl.removeElementAt(it);
                }
            }
        }

        _compTypeViewNameMap.remove(oldName);
        int id = aCompTypeView.getComponentViewId();
        _compTypeViewIdMap.remove(new Integer(id));

        Vector v = aCompTypeView.getSubEntitiesFromMemory();

        if (v == null || v.size() == 0 )
            return;

        int vsize = v.size();
        for (int i=0; i<vsize; i++)
            removeFromCache((DKComponentTypeViewDefICM)v.elementAt(i));
	} //removeFromCache

    private void initItemTypeViewCache()
    {        
        if (_itemTypeViewNameMap == null)
           _itemTypeViewNameMap = new Hashtable(20);
        if (_itemTypeViewIdMap == null)
           _itemTypeViewIdMap = new Hashtable(20);

        if (_compTypeViewNameMap == null)
           _compTypeViewNameMap = new Hashtable(20);
        if (_compTypeViewIdMap == null)
           _compTypeViewIdMap = new Hashtable(20);


        if (_activeItemViewNameMap == null)
           _activeItemViewNameMap = new Hashtable(20);

        if (_activeCompViewNameMap == null)
           _activeCompViewNameMap = new Hashtable(20);

		_itemTypeViewColl = null;
		_compTypeViewColl = null;

		_itemTypeViewsRetrieved = false;
		_compTypeViewsRetrieved = false;
    }

    private void loadItemTypeViewCache() throws DKException, Exception
    {
        //fill up name and ID maps
		if (!_compTypeViewsRetrieved )
            getCompTypeViewColls();
    } // end method
    
    synchronized void loadItemTypeViewCache(Object[] obArray) throws DKException, Exception
    {
        // With caching off nothing is installed, and the caller uses the array directly.
        if (!cacheIsOn()) return;        

		// The view maps are replaced wholesale; the active view maps are kept.
		_itemTypeViewIdMap = (Hashtable) obArray[0];
		_compTypeViewIdMap = (Hashtable) obArray[1];
		_itemTypeViewNameMap = (Hashtable) obArray[2];
		_compTypeViewNameMap = (Hashtable) obArray[3];
		_itemTypeViewColl = (dkCollection) obArray[4];
		_compTypeViewColl = (dkCollection) obArray[5];

        _compTypeViewsRetrieved = true;
        _itemTypeViewsRetrieved = true;

		dkIterator it = _itemTypeViewColl.createIterator();
		while (it.more()) {
			DKItemTypeViewDefICM itemView = (DKItemTypeViewDefICM)it.next();
			setFullyQualifiedNames(itemView);
		}
        
    }

    /**
     * Clears the cache.
     *
     */
	synchronized void clearItemTypeViewCache()
    {        
		_itemTypeViewsRetrieved = false;
		_compTypeViewsRetrieved = false;
		if(_itemTypeViewNameMap!=null)
        _itemTypeViewNameMap.clear();
		if(_itemTypeViewIdMap!=null)
        _itemTypeViewIdMap.clear();

        _itemTypeViewColl = null;
		if(_compTypeViewNameMap!=null)
        _compTypeViewNameMap.clear();
		if(_compTypeViewIdMap!=null)
        _compTypeViewIdMap.clear();

		_compTypeViewColl = null;

		if(_activeItemViewNameMap!=null)
		_activeItemViewNameMap.clear();
		if(_activeCompViewNameMap!=null)
        _activeCompViewNameMap.clear();
    } // end method

   
    
	
    /**
     * Indicates whether item types have been retrieved.
     *
     * @return true if item types have been retrieved
     */
	public boolean isItemTypesRetrieved()
	{
		return _itemTypesRetrieved;
	}

    /**
     * Clears all caches.
     *
     */
    synchronized void clear()
    {
        // Clears every category, including the NLS keyword tables; each reloads on next use.
        clearAttrCache();
        clearAttrGroupCache();
        clearItemTypeCache();
		clearItemTypeViewCache();
        clearLinkTypeCache();
        clearSemanticTypeCache();
        clearXDOClassCache();
		clearNLSKeywordsCache();
    } // end method

    
    /**
     * Returns a code identifying an object's validity.
     *
     * @param aString An object name
     */
    public synchronized int isValidName(String aString)
    {
        // Return codes are 0 valid, 1 empty or containing a character other than an ASCII letter,
        // digit or underscore, 2 longer than 15, and 3 starting with a digit or underscore. The
        // scan stops at the first problem, so "1a$" gives 3, not 1. Length is judged only for
        // names that are otherwise valid: "A_1" gives 0, and a valid 16-character name gives 2. A
        // null string throws NullPointerException.
        int returnCode = 0;
        int length = aString.length();
        char c = 0;

        if (length > 0)
        {
            for (int i = 0; returnCode == 0 && i < length; i++)
            {
                c = aString.charAt(i);
                if( (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || (c == '_'))
                {
                   if (i == 0  && ((c >= '0' && c <= '9') || c == '_'))
                        returnCode = 3; //starts with a digit or underscore
                    else
                      returnCode = 0; //OK
                }
                else
                  returnCode = 1; //invalid character(s)
            }//for
            if (returnCode == 0 && length > 15)
                returnCode = 2; //name too long
        } //  length >0
        else
           returnCode = 1;
        return returnCode;
    } // end method

    
    /**
     * Retrieves cached temporary attribute definitions.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized PTempAttrDefCacheICM getTempAttrCache()
                throws DKException, Exception
    {
        return new PTempAttrDefCacheICM(this);
    }
    
    /**
     * Retrieves cached temporary attribute group definitions.
     *
     * @exception Exception
     * @exception DKException
     */
    synchronized  PTempAttrGroupDefCacheICM getTempAttrGroupCache()
                throws DKException, Exception
    {
        return new PTempAttrGroupDefCacheICM(this);
    }

	/**
	 * Unlike the definition caches, the keyword tables are dropped to null. All five flags reset
	 * together because types 2, 3, 5 and 18 share one pair of tables.
	 */
	private void clearNLSKeywordsCache() {
		if(_hDefName!=null){
			_hDefName.clear();
			_hDefName=null;
		}
		if(_hDefId!=null){
			_hDefId.clear();
			_hDefId=null;
		}
		if(_hACLName!=null){
			_hACLName.clear();
			_hACLName=null;
		}
		if(_hACLId!=null){
			_hACLId.clear();
			_hACLId=null;
		}

		_keywordsACLCached = false;
		_keywordsItemTypeCached = false;
		_keywordsCompTypeCached = false;
		_keywordsItemTypeViewCached = false;
		_keywordsCompTypeViewCached = false;		
	}
	
	/*Synchronizers should be used when public method call corresponding private method
	* Readers can serialized once for everybody.  They do not need to do thread come in 
	* one at a time.
	* They should be the same as for the retrieve methods since they while protect 
	* the cached and checkCached method.
	*/
	public synchronized void addToKeywordCache(short aListType, int aDefID, String aDefName) throws DKException,Exception
	{
		// Entries 1, 2, 3 and 6 are the name prefixes for list types 2, 3, 5 and 18.
		String [] keywordsHashIds={"ATTRIBUTE","ITEMTYPE","COMPVIEW","COMPTYPE","ATTRGROUP","ACL","ITEMVIEW"};		
		// Does nothing until loadNLSKeywordsCache has created the tables, and never overwrites an
		// id that is already present. For example, item type 7 named Invoice goes in as 200007 ->
		// "Invoice" and "ITEMTYPE.Invoice" -> 7.
		switch (aListType)
		{								
			case 2:
				if ( _hDefId!=null && _hDefName!=null) {
					Object o = _hDefId.get(new Integer(200000+aDefID));

					if ( o == null ) {
						aDefName = new String(aDefName);
						_hDefId.put(new Integer(200000+aDefID), aDefName);
						aDefName = new String(keywordsHashIds[1] + "." + aDefName);
						aDefName.trim();
						_hDefName.put(aDefName, new Integer(aDefID));						
					}
				}					
				break;
			case 3:
				if ( _hDefId!=null && _hDefName!=null) {
					Object o = _hDefId.get(new Integer(300000+aDefID));

					if ( o == null ) {
						aDefName = new String(aDefName);
						_hDefId.put(new Integer(300000+aDefID), aDefName);
						aDefName = new String(keywordsHashIds[2] + "." + aDefName);
						aDefName.trim();
						_hDefName.put(aDefName, new Integer(aDefID));											
					}
				}
				break;
			case 13:
				if ( _hACLId!=null && _hACLName!=null) {
					Object o = _hACLId.get(new Integer(aDefID));

					if ( o == null ) {
						aDefName = new String(aDefName);
						aDefName.trim();
						_hACLName.put(aDefName, new Integer(aDefID));
						_hACLId.put(new Integer(aDefID), aDefName);
					}
				}

				break;
			case 5:
				if ( _hDefId!=null && _hDefName!=null) {
					Object o = _hDefId.get(new Integer(500000+aDefID));
					if ( o == null ) {
						aDefName = new String(aDefName);
						_hDefId.put(new Integer(500000+aDefID), aDefName);
						aDefName = new String(keywordsHashIds[3] + "." + aDefName);
						aDefName.trim();
						_hDefName.put(aDefName, new Integer(aDefID));									
					}
				}
				break;
			case 18:
				if ( _hDefId!=null && _hDefName!=null) {
					Object o = _hDefId.get(new Integer(1800000+aDefID));
					if ( o == null ) {
						aDefName = new String(aDefName);
						_hDefId.put(new Integer(1800000+aDefID), aDefName);
						aDefName = new String(keywordsHashIds[6] + "." + aDefName);
						aDefName.trim();
						_hDefName.put(aDefName, new Integer(aDefID));									
					}
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Must be given the same name that was added, because the name key is rebuilt from it.
	 */
	public synchronized void removeFromKeywordCache(short aListType, int aDefID, String aDefName) throws DKException,Exception
	{
		String [] keywordsHashIds={"ATTRIBUTE","ITEMTYPE","COMPVIEW","COMPTYPE","ATTRGROUP","ACL","ITEMVIEW"};
		switch (aListType)
		{								
			case 2:
				if ( _hDefId!=null && _hDefName!=null) {					
					aDefName = new String(keywordsHashIds[1] + "." + aDefName);
					aDefName.trim();
					_hDefName.remove(aDefName);
					_hDefId.remove(new Integer(200000+aDefID));
				}
				break;
			case 3:
				if ( _hDefId!=null && _hDefName!=null) {
					aDefName = new String(keywordsHashIds[2] + "." + aDefName);
					aDefName.trim();
					_hDefName.remove(aDefName);
					_hDefId.remove(new Integer(300000+aDefID));										
				}
				break;
			case 13:
				if ( _hACLName!=null && _hACLId!=null) {	
					aDefName = new String(aDefName);
					aDefName.trim();
					_hACLName.remove(aDefName);
					_hACLId.remove(new Integer(aDefID));
				}
				break;
			case 5:
				if ( _hDefId!=null && _hDefName!=null) {					
					aDefName = new String(keywordsHashIds[3] + "." + aDefName);
					aDefName.trim();
					_hDefName.remove(aDefName);
					_hDefId.remove(new Integer(500000+aDefID));												
				}
				break;
			case 18:
				if ( _hDefId!=null && _hDefName!=null) {					
					aDefName = new String(keywordsHashIds[6] + "." + aDefName);
					aDefName.trim();
					_hDefName.remove(aDefName);
					_hDefId.remove(new Integer(1800000+aDefID));												
				}
				break;
			default:
				break;
		}
	}
	private int getKeywordCode(short aListType, String aDefName) throws DKException,Exception
	{
		// Returns -1 when the tables are not loaded or the name is absent.
		int retCode=-1;
		Object result=null;		
		String [] keywordsHashIds={"ATTRIBUTE","ITEMTYPE","COMPVIEW","COMPTYPE","ATTRGROUP","ACL","ITEMVIEW"};
		switch (aListType)
		{								
			case 2:
				if ( _hDefName!=null) {					
					aDefName = new String(keywordsHashIds[1] + "." + aDefName);
					aDefName.trim();
					result =_hDefName.get(aDefName);
					if(result!=null)
						retCode=((Integer)result).intValue();
				}				
				break;
			case 3:
				if ( _hDefName!=null) {
					aDefName = new String(keywordsHashIds[2] + "." + aDefName);					
					aDefName.trim();
					result=_hDefName.get(aDefName);
					if(result!=null)
						retCode=((Integer)result).intValue();

				}
				break;
			case 13:
				if ( _hACLName!=null) {	
					aDefName = new String(aDefName);
					aDefName.trim();

					result = _hACLName.get(aDefName);
					 if(result!=null)
						retCode=((Integer)result).intValue();
				}

				break;
			case 5:
				if ( _hDefName!=null) {					
					aDefName = new String(keywordsHashIds[3] + "." + aDefName);
					aDefName.trim();
					result = _hDefName.get(aDefName);					
					if(result!=null)
						retCode=((Integer)result).intValue();
				}
				break;
			case 18:
				if ( _hDefName!=null) {					
					aDefName = new String(keywordsHashIds[6] + "." + aDefName);
					aDefName.trim();
					result = _hDefName.get(aDefName);					
					if(result!=null)
						retCode=((Integer)result).intValue();
				}
				break;
			default:
				break;
		}		
		return retCode;
	}
	
	private String getKeywordName(short aListType, int aDefId) throws DKException,Exception
	{
		// Returns the empty string when not found, matching retrieveName.
		String retName="";
		Object result=null;
		switch (aListType)
		{								
			case 2:
				if (_hDefName!=null){
					result=_hDefId.get(new Integer(200000+aDefId));
					if(result!=null)
						retName=(String)result;																					
				}				
				break;
			case 3:
				if (_hDefName!=null){
					result=_hDefId.get(new Integer(300000+aDefId));
					if(result!=null)
						retName=(String)result;								
				}
				break;
			case 13:
				if (_hACLId!=null){
					result=_hACLId.get(new Integer(aDefId));
					if(result!=null)						
						retName=(String)result;				
				}							
				break;
			case 5:
				if (_hDefName!=null){
					result=_hDefId.get(new Integer(500000+aDefId));
					if(result!=null)
						retName=(String)result;				
				}				
				break;
			case 18:
				if (_hDefName!=null){
					result=_hDefId.get(new Integer(1800000+aDefId));
					if(result!=null)
						retName=(String)result;				
				}				
				break;
			default:				
				break;				
		}
		return retName;
	}

	/**
	 * Each type fills the shared tables once and sets only its own flag. The ACL case always
	 * starts from new tables.
	 */
	private void loadNLSKeywordsCache(short aListType) throws DKException,Exception
	{
		switch (aListType)
		{								
			case 2:
				if (!isItemTypeDefKeywordCached()){
					if(_hDefId==null)
						_hDefId=new Hashtable();
					if(_hDefName==null)
						_hDefName=new Hashtable();

					_keywordDefImp.loadNLSKeywordHashTables(aListType, _hDefId, _hDefName);
					_keywordsItemTypeCached=true;
				}
				break;
			case 3:
				if (!isCompTypeViewDefKeywordCached()){
					if(_hDefId==null)
						_hDefId=new Hashtable();
					if(_hDefName==null)
						_hDefName=new Hashtable();

					_keywordDefImp.loadNLSKeywordHashTables(aListType, _hDefId, _hDefName);
					_keywordsCompTypeViewCached=true;
				}
				break;
			case 13:
				if (!isKeywordsACLCached()){
					_hACLId=new Hashtable();
					_hACLName=new Hashtable();

					_keywordDefImp.loadNLSKeywordHashTables(aListType, _hACLId, _hACLName);
					_keywordsACLCached=true;
				}							
				break;
			case 5:
				if (!isCompTypeDefKeywordCached()){
					if(_hDefId==null)
						_hDefId=new Hashtable();
					if(_hDefName==null)
						_hDefName=new Hashtable();

					_keywordDefImp.loadNLSKeywordHashTables(aListType, _hDefId, _hDefName);
					_keywordsCompTypeCached=true;
				}				
				break;
			case 18:
				if (!isItemTypeViewDefKeywordCached()){
					if(_hDefId==null)
						_hDefId=new Hashtable();
					if(_hDefName==null)
						_hDefName=new Hashtable();

					_keywordDefImp.loadNLSKeywordHashTables(aListType, _hDefId, _hDefName);
					_keywordsItemTypeViewCached=true;
				}				
				break;
			default:				
				break;				
		}
	}

    public synchronized boolean isKeywordsACLCached()
    {
        return _keywordsACLCached;
    }

    public synchronized boolean isItemTypeDefKeywordCached()
    {
        return _keywordsItemTypeCached;
    }

    public synchronized boolean isCompTypeDefKeywordCached()
    {
        return _keywordsCompTypeCached;
    }

    public synchronized boolean isItemTypeViewDefKeywordCached()
    {
        return _keywordsItemTypeViewCached;
    }

    public synchronized boolean isCompTypeViewDefKeywordCached()
    {
        return _keywordsCompTypeViewCached;
    }

    /**
     * Only list types 2, 3, 5, 13 and 18 have keyword tables; any other type gives false.
     */
    public synchronized boolean isKeywordsCached(short aListType)
    {
        if(aListType==13 && isKeywordsACLCached())
            return true;
        if(aListType==2 && isItemTypeDefKeywordCached())
            return true;
        if(aListType==5 && isCompTypeDefKeywordCached())
            return true;
        if(aListType==3 && isCompTypeViewDefKeywordCached())
            return true;
        if(aListType==18 && isItemTypeViewDefKeywordCached())
            return true;
        return false;
    }


	/**
	 * Returns true on every path. Invalid input is reported only through the DKUsageError thrown
	 * by checkCompValid, and sub-entities are checked recursively.
	 */
	private boolean isValidCompType(DKComponentTypeDefICM aCompType)
			throws DKException,Exception
	{	
		boolean correct = false;
		if (aCompType == null)
			return true;

        correct = checkCompValid(aCompType);
        if(!correct)
            return true;

        if (!aCompType.hasSubEntities())
            return true;
        
        Vector v = aCompType.getSubEntitiesFromMemory();
		if (v == null)
			return true;

        int vsize = v.size();
        for (int i=0; i<vsize; i++)
            correct = isValidCompType((DKComponentTypeDefICM)v.elementAt(i));
        return true;
	}

    /**
     * Rejects with DKUsageError: a component named like a reserved system component (4161,
     * ignoring case, using getComponentTypeName when the name is empty); a text-searchable
     * attribute while text search is off (5206); an attribute whose member name is a reserved
     * system attribute (4162); and an attribute with member id below 1000 that is not selectable
     * (4162).
     */
    private boolean checkCompValid (DKComponentTypeDefICM comp) throws DKException,Exception {
		String uName,errMsg;
        int errCode;

        boolean bfound = false;
        boolean bAttrStatus = true;

		if(comp == null)
            return true;

		uName = comp.getName();
        if(uName == null || uName.length() == 0)
            uName = comp.getComponentTypeName();

        for(int i=0; i< sysCompArray.length; i++)
		{
			if (uName != null && uName.equalsIgnoreCase(sysCompArray[i]))
			{
               errCode = 4161;
               errMsg = DKMessageICM.getMessage(4161);
               throw new DKUsageError(errMsg ,errCode);
			}
		}

        Vector v = comp.getAttrs(90);

		int length = sysAttrsArray.length;
		if(v!=null)
		{
			int vsize = v.size();
			for( int i=0; i< vsize; i++)
			{
				DKAttrDefICM attr = (DKAttrDefICM)v.elementAt(i);
				 // Check textsearchable attribute
	                if(attr.isTextSearchable() && !_ds.textSearchEnabled()){
	                    errMsg = DKMessageICM.getMessage(5206);
	                    errCode = 5206;
	                    throw new DKUsageError(errMsg + " text searchable attr being used ", errCode);
	                }
				String uName2 = attr.getAttrGroupMemberName();
                int value = attr.getGroupMemberId();
				for( int j=0; j< length; j++)
				{
					if (uName2 != null && uName2.equalsIgnoreCase(sysAttrsArray[j]))
					{
						errCode = 4162;
                        errMsg = DKMessageICM.getMessage(4162);
                        throw new DKUsageError(errMsg ,errCode);
					}
				}

                // reserved attributes must be selectable
                if(value < 1000){
                    bfound = isAttrSelectable(attr);
                    if(!bfound) {                            
                        errCode = 4162;
                        errMsg = DKMessageICM.getMessage(4162);
                        throw new DKUsageError(errMsg ,errCode);
                    }
                }
			}
		}//no attr defined
		return true;
	} //end checkCompValid

    boolean isAttrSelectable(DKAttrDefICM anAttr) throws DKException,Exception
    {
        // Selectable means bit 0 of the user flag is set, so flag 5 is selectable and flag 4 is
        // not.
        int nameValue = anAttr.getUserFlag();
        boolean bselectable = false;
        int nextIndex = 0;
        nextIndex = nameValue & 1;
        if ( nextIndex == 1)
            bselectable = true;
        return bselectable;
    } //end isAttrSelectable

    public synchronized short getAccessModuleStatus(int aItemTypeId, int aCheckedOutBy) throws DKException,Exception
    {
        return _itemTypeDefImp.getAccessModuleStatus(aItemTypeId, aCheckedOutBy);
    }

    private PDSAdminImpICM _dsAdminImp = null;
    protected String _qualifiedCPName = "";

    /**
     * Path built by FindParentCPName and read by setFullyQualifiedNames.
     */
    protected String getQualifiedCPName()
{
                return _qualifiedCPName;
}

    /**
     * Appends name to the path with "/" between parts. Callers pass "" to start over, as
     * setFullyQualifiedNames does after reading the result. Example: "" then "Chapter" then "Page"
     * gives "Chapter/Page".
     */
    protected void setQualifiedCPName(String name)
{
                if((name != "") && (_qualifiedCPName != ""))
                                _qualifiedCPName = _qualifiedCPName + "/" + name;
                else
                {
                                if((_qualifiedCPName == "")  && (name != ""))
                                                _qualifiedCPName = name;
                                else
                                                _qualifiedCPName = "";
                }
}

    /**
     * Builds in _qualifiedCPName the path from below the root down to ctype, including ctype
     * itself. Example: Page under Chapter under root Book gives "Chapter/Page". A direct child of
     * the root gives its own name. A type with no parent resets the path. _qualifiedCPName must be
     * "" on entry.
     */
    protected void FindParentCPName(DKComponentTypeDefICM ctype)
    throws  DKException,Exception
{
                DKComponentTypeDefICM  parent = null;
                parent = (DKComponentTypeDefICM)ctype.getParent();
                String name = ctype.getName();
                if(parent != null )  
                {
                                parent.getName();
                                if(!parent.isRoot() )
                                {
                                                // Recurses before appending, so ancestor names come
                                                // before this one.
                                                FindParentCPName(parent);
                                                setQualifiedCPName(name);
                                }
                                else
                                {
                                                setQualifiedCPName(name);
                                }
                }
                else
                  setQualifiedCPName("");
}

    synchronized void addNLSLanguage(String aLanguageCode, String aDescription) throws DKException, Exception
    {
        _dsAdminImp.addNLSLanguage(aLanguageCode, aDescription);
    }

    synchronized void updateNLSLanguage(String aLanguageCode, String aDescription) throws DKException, Exception
    {
        _dsAdminImp.updateNLSLanguage(aLanguageCode, aDescription);
    }

    synchronized void deleteNLSLanguage(String aLanguageCode) throws DKException, Exception
    {
        _dsAdminImp.deleteNLSLanguage(aLanguageCode);
    }

    /** Elements are String[2]: language code and description. */
    synchronized dkCollection listNLSLanguages() throws DKException, Exception
    {
        return _dsAdminImp.listNLSLanguages();
    }

    /** The description of the language, or null when the library server has no such language. */
    synchronized String retrieveNLSLanguage(String aLanguageCode) throws DKException, Exception
    {
        dkCollection languages = listNLSLanguages();
        if (languages == null)
            return null;
        dkIterator iter = languages.createIterator();
        while (iter.more())
        {
            String[] language = (String[]) iter.next();
            if (language[0] != null && language[0].trim().equals(aLanguageCode))
                return language[1];
        }
        return null;
    }

    String getDefaultLanguageCode() throws DKException, Exception
    {
        return _dsAdminImp.getDefaultLanguage();
    }

    synchronized String[] listITWithALEnabled() throws DKException, Exception
    {
        return _itemTypeDefImp.listITWithALEnabled();
    }

    // The database's reserved SQL words, which cannot name a column there.
    private static final String[] ORACLE_KEYWORDS = {"ACCESS", "ADD", "ALL", "ALTER", "AND", "ANY",
        "AS", "ASC", "AUDIT", "BETWEEN", "BY", "CHAR", "CHECK", "CLUSTER", "COLUMN", "COMMENT",
        "COMPRESS", "CONNECT", "CREATE", "CURRENT", "DATE", "DECIMAL", "DEFAULT", "DELETE", "DESC",
        "DISTINCT", "DROP", "ELSE", "EXCLUSIVE", "EXISTS", "FILE", "FLOAT", "FOR", "FROM", "GRANT",
        "GROUP", "HAVING", "IDENTIFIED", "IMMEDIATE", "IN", "INCREMENT", "INDEX", "INITIAL", "INSERT",
        "INTEGER", "INTERSECT", "INTO", "IS", "LEVEL", "LIKE", "LOCK", "LONG", "MAXEXTENTS", "MINUS",
        "MLSLABEL", "MODE", "MODIFY", "NOAUDIT", "NOCOMPRESS", "NOT", "NOWAIT", "NULL", "NUMBER", "OF",
        "OFFLINE", "ON", "ONLINE", "OPTION", "OR", "ORDER", "PCTFREE", "PRIOR", "PRIVILEGES", "PUBLIC",
        "RAW", "RENAME", "RESOURCE", "REVOKE", "ROW", "ROWID", "ROWNUM", "ROWS", "SELECT", "SESSION",
        "SET", "SHARE", "SIZE", "SMALLINT", "START", "SUCCESSFUL", "SYNONYM", "SYSDATE", "TABLE",
        "THEN", "TO", "TRIGGER", "UID", "UNION", "UNIQUE", "UPDATE", "USER", "VALIDATE", "VALUES",
        "VARCHAR", "VARCHAR2", "VIEW", "WHENEVER", "WHERE", "WITH"};

    boolean isOracleKeyword(String aName)
    {
        for (int i = 0; (aName != null) && (i < ORACLE_KEYWORDS.length); i++)
            if (ORACLE_KEYWORDS[i].equalsIgnoreCase(aName))
                return true;
        return false;
    }

} // end class

/*
 * Keeps ICM item type, component type and view definitions in named cache groups, on top of the
 * global cache class it extends. Reads check cacheIsOn(); with the cache on they fetch a whole map
 * or collection through getFromCache, which on a miss loads every definition in one backend call
 * and publishes it. Callers get new objects built from the cached entries, with the datastore
 * attached. Cached objects hold a null datastore and have their attribute qualified names filled
 * in. Write methods call the backend first and then clear the whole user cache, so the next read
 * reloads it; active views live only in maps that start empty and are filled by makeViewActive.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.cache.CacheAccessImp;
import com.ibm.mm.sdk.cache.CacheException;
import com.ibm.mm.sdk.cache.InvalidGroupException;
import com.ibm.mm.sdk.cache.ObjectExistsException;
import com.ibm.mm.sdk.cache.ObjectNotFoundException;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PUtil;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class is to store the schema definitions of frequently accessed entities of the data server. These
 * entities include item types and component types. 
 */
class PDatastoreDefUserCacheICM extends PDatastoreDefGlobalCacheICM
{
   /**
    * Datastore passed to the constructor. Getters attach it to each object they return, while
    * objects stored in the cache keep a null datastore.
    */
   private DKDatastoreICM _ds                = null;
   /**
    * Backend for item and component type definitions. Every write goes through it, and so does
    * every lookup that misses the cache or runs with the cache off.
    */
   private PItemTypeDefImpICM           _itemTypeDefImp   = null;
   /**
    * Backend for item type and component type views. The constructor builds it on top of
    * _itemTypeDefImp.
    */
   private PItemTypeViewDefImpICM       _itemTypeViewDefImp   = null;
   /**
    * Database type read from the datastore at construction. checkCompValid compares it with 1 to
    * decide whether attribute group names are tested with isOracleKeyword.
    */
   private short _dbType = 0;

   static final short ACTION_ADD           = 1;
   static final short ACTION_UPDATE        = 2;
   static final short ACTION_DELETE        = 3;
   static final short ACTION_ALTER         = 7;
   static final short ACTION_REORG         = 8;

   /**
    * Request codes compared by value. Together they use each value from 1 to 22 exactly once, so a
    * new code must avoid all of them.
    */
   static final short LIST_ALL             = 1;
   static final short RETRIEVE_BY_NAME     = 2;
   static final short RETRIEVE_BY_ID       = 3;
   static final short LIST_NAMES           = 4;
   static final short RETRIEVE_ID_BY_NAME  = 5;
   static final short RETRIEVE_NAME_BY_ID  = 6;
   static final short LIST_ATTR_IN_GROUP   = 7;
   static final short RETRIEVE_ENTITY_ATTR = 8;
   static final short RETRIEVE_ENTITY_ATTRGROUP = 9;
   static final short RETRIEVE_ENTITY_ALL_ATTR = 21;
   static final short RETRIEVE_ENTITY_ATTR_IN_GROUP = 22;
   static final short LIST_NAME_DESC_BY_ID = 10;
   static final short RETRIEVE_ID = 11;
   static final short RETRIEVE_FOREIGN_KEY = 12;
   static final short RETRIEVE_BY_VIEW = 13;
   static final short GET_COMP_VIEW = 14;
   static final short GET_COMP_VIEW_ATTR = 15;
   static final short GET_IT_VIEW = 16;
   static final short RETRIEVE_BY_EVENT_CODE = 17;
   static final short RETRIEVE_BY_ITEM_ID = 18;
   static final short RETRIEVE_BY_SRCIT_ID = 19;
   static final short RETRIEVE_BY_SRCIT_AND_TGTIT_ID = 20;
   /**
    * Selectors for listItemTypeNames and listItemTypeViewNames. User picks ids of 1000 or more,
    * system picks ids below 1000, parts picks classification 3, and all takes every entry. Any
    * other value falls into the user branch of those switches.
    */
   private static final int DK_ICM_USER_ITEM_TYPES = 1;
   private static final int DK_ICM_ALL_ITEM_TYPES = 2;
   private static final int DK_ICM_SYSTEM_ITEM_TYPES = 3;
   private static final int DK_ICM_PARTS_ITEM_TYPES = 4;
   
   /**
    * Keys of the sixteen cached entries: six for type definitions, six for views and four for
    * active views. Each is stored in the user cache group under "<group>:<key>". isPresent,
    * getFromCache and addToCache send only these names to the user group and hand every other name
    * to the parent class.
    */
   private static final String ICM_ITEM_TYPE_DEF_BY_ID_MAP = "icm_item_type_def_by_id_map";
   private static final String ICM_ITEM_TYPE_DEF_BY_NAME_MAP = "icm_item_type_def_by_name_map";
   private static final String ICM_ITEM_TYPE_DEF_COLLECTION = "icm_item_type_def_collection";
   private static final String ICM_COMP_TYPE_DEF_BY_ID_MAP = "icm_comp_type_def_by_id_map";
   private static final String ICM_COMP_TYPE_DEF_BY_NAME_MAP = "icm_comp_type_def_by_name_map";
   private static final String ICM_COMP_TYPE_DEF_COLLECTION = "icm_comp_type_def_collection";
   private static final String ICM_ITEM_TYPE_VIEW_DEF_BY_ID_MAP = "icm_item_type_view_def_by_id_map";
   private static final String ICM_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP = "icm_item_type_view_def_by_name_map";
   private static final String ICM_ITEM_TYPE_VIEW_DEF_COLLECTION = "icm_item_type_view_def_collection";
   private static final String ICM_COMP_TYPE_VIEW_DEF_BY_ID_MAP = "icm_comp_type_view_def_by_id_map";
   private static final String ICM_COMP_TYPE_VIEW_DEF_BY_NAME_MAP = "icm_comp_type_view_def_by_name_map";
   private static final String ICM_COMP_TYPE_VIEW_DEF_COLLECTION = "icm_comp_type_view_def_collection";
   private static final String ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP = "icm_active_item_type_view_def_by_name_map";
   private static final String ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_COLLECTION = "icm_active_item_type_view_def_collection";
   private static final String ICM_ACTIVE_COMP_TYPE_VIEW_DEF_BY_NAME_MAP = "icm_active_comp_type_view_def_by_name_map";
   private static final String ICM_ACTIVE_COMP_TYPE_VIEW_DEF_COLLECTION = "icm_active_comp_type_view_def_collection";
   
   /**
    * Placeholder logger. The constructor replaces it with one from PLogAccessorICM that is bound
    * to the datastore and to this class's name.
    */
   private dkLog logger = DKLogAccessor.getInstance(DKDatastoreExtICM.class.getName());
   
   /**
    * Runs super(ds) first, then builds both backends and passes this cache to them. The view
    * backend also gets the item type backend, so both share one type source.
    */
   PDatastoreDefUserCacheICM(DKDatastoreICM ds) throws DKException,Exception
   {
      super(ds);
      _ds = ds;
      logger  = new PLogAccessorICM(_ds,PDatastoreDefUserCacheICM.class.getName()) .getLogger();
      _itemTypeDefImp   = new PItemTypeDefImpICM(_ds,this);
      _itemTypeViewDefImp = new PItemTypeViewDefImpICM(_ds, this, _itemTypeDefImp);

      // Cached once; checkCompValid compares this value on every validated attribute.
      _dbType = _ds.getDBType();  
   }
   
   /**
    * Checks the parent's isPresent first; if that reports the name absent, it tries one of the
    * sixteen user keys by reading "<group>:<name>" from the user group. A missing group or object
    * at either step counts as absent instead of being thrown. Any other name is logged at debug
    * level and reported absent.
    */
   protected boolean isPresent(String name) throws CacheException, DKUsageError
   {
      boolean isPresent = false;
      try{
        isPresent = super.isPresent(name);
      }catch(InvalidGroupException e){ isPresent = false;}
      catch(ObjectNotFoundException e){ isPresent = false;}
      if(isPresent){
         return true;
      }
      
      try{
         if((ICM_ITEM_TYPE_DEF_BY_ID_MAP.equals(name)) ||
            (ICM_ITEM_TYPE_DEF_BY_NAME_MAP.equals(name)) ||
            (ICM_ITEM_TYPE_DEF_COLLECTION.equals(name)) ||
            (ICM_COMP_TYPE_DEF_BY_ID_MAP.equals(name)) ||
            (ICM_COMP_TYPE_DEF_BY_NAME_MAP.equals(name)) ||
            (ICM_COMP_TYPE_DEF_COLLECTION.equals(name)) ||
            (ICM_ITEM_TYPE_VIEW_DEF_BY_ID_MAP.equals(name)) ||
            (ICM_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP.equals(name)) ||
            (ICM_ITEM_TYPE_VIEW_DEF_COLLECTION.equals(name)) ||
            (ICM_COMP_TYPE_VIEW_DEF_BY_ID_MAP.equals(name)) ||
            (ICM_COMP_TYPE_VIEW_DEF_BY_NAME_MAP.equals(name)) ||
            (ICM_COMP_TYPE_VIEW_DEF_COLLECTION.equals(name)) ||
            (ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP.equals(name)) ||
            (ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_COLLECTION.equals(name)) ||
            (ICM_ACTIVE_COMP_TYPE_VIEW_DEF_BY_NAME_MAP.equals(name)) ||
            (ICM_ACTIVE_COMP_TYPE_VIEW_DEF_COLLECTION.equals(name)))
         {
            // The read itself is the test. A get that returns without InvalidGroupException or
            // ObjectNotFoundException sets the flag, whatever value it returns.
            getCacheAccess().get(getGroupName() + ":" + name, getGroupName(), null);
            isPresent = true;
         }
         else {
            if(logger.isEnabled_debug())
               logger.debug("PDatastoreDefUserCacheICM: invalid name " + name);	
         }
      }catch(InvalidGroupException e){ isPresent = false;}
      catch(ObjectNotFoundException e){ isPresent = false;}
      return isPresent;
      
   }
   
   /**
    * Returns the parent's value when it has one. Otherwise it loads the family the key belongs to
    * and reads the key back from the user group: type keys trigger recursiveLoadItemTypeCache,
    * view keys loadItemTypeViewCache, and active-view keys loadActiveViewCache. Each loader
    * returns early when all its entries are present, so a later hit only costs the isPresent
    * checks. Unknown keys give null. Example: the first getItemType("X") asks for
    * ICM_ITEM_TYPE_DEF_BY_NAME_MAP, the parent gives null, all six type entries are built, and
    * then the name map is read back.
    */
   protected Object getFromCache(String keyName) throws Exception, CacheException, DKUsageError
   {
      Object value = null;
      value = super.getFromCache(keyName);
      if(value != null){
         return value;
      }
      if((ICM_ITEM_TYPE_DEF_BY_ID_MAP.equals(keyName)) ||
         (ICM_ITEM_TYPE_DEF_BY_NAME_MAP.equals(keyName)) ||
         (ICM_ITEM_TYPE_DEF_COLLECTION.equals(keyName)) ||
         (ICM_COMP_TYPE_DEF_BY_ID_MAP.equals(keyName)) ||
         (ICM_COMP_TYPE_DEF_BY_NAME_MAP.equals(keyName)) ||
         (ICM_COMP_TYPE_DEF_COLLECTION.equals(keyName)))
      {
      	// If a type load is already running, for example when the backend calls back into this
      	// cache, the loader's guard skips a second load. The read below then returns whatever the
      	// user group already holds.
      	recursiveLoadItemTypeCache();
      	value = getFromUserCache(keyName);
      }
      else if((ICM_ITEM_TYPE_VIEW_DEF_BY_ID_MAP.equals(keyName)) ||
              (ICM_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP.equals(keyName)) ||
              (ICM_ITEM_TYPE_VIEW_DEF_COLLECTION.equals(keyName)) ||
              (ICM_COMP_TYPE_VIEW_DEF_BY_ID_MAP.equals(keyName)) ||
              (ICM_COMP_TYPE_VIEW_DEF_BY_NAME_MAP.equals(keyName)) ||
              (ICM_COMP_TYPE_VIEW_DEF_COLLECTION.equals(keyName)))
      {
      	// The view loader is synchronized and has no re-entry flag; it relies only on its
      	// isPresent checks.
      	loadItemTypeViewCache();
      	value = getFromUserCache(keyName);
      }
      else if((ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP.equals(keyName)) ||
              (ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_COLLECTION.equals(keyName)) ||
              (ICM_ACTIVE_COMP_TYPE_VIEW_DEF_BY_NAME_MAP.equals(keyName)) ||
              (ICM_ACTIVE_COMP_TYPE_VIEW_DEF_COLLECTION.equals(keyName)))
      {
      	// Active-view entries are created empty here; nothing is read from the backend for them.
      	loadActiveViewCache();
      	value = getFromUserCache(keyName);
      }
      else{
         if(logger.isEnabled_debug())
            logger.debug("PDatastoreDefUserCacheICM: invalid name " + keyName);	
      }
     
      
      
      return value;
   }
   
   
   /**
    * Sends the sixteen user keys to the user group and every other key to the parent. Loaders use
    * it to publish the maps and collections they have built.
    */
   protected void addToCache(String keyName, Object value) throws CacheException, DKUsageError
   {
      if((ICM_ITEM_TYPE_DEF_BY_ID_MAP.equals(keyName)) ||
         (ICM_ITEM_TYPE_DEF_BY_NAME_MAP.equals(keyName)) ||
         (ICM_ITEM_TYPE_DEF_COLLECTION.equals(keyName)) ||
         (ICM_COMP_TYPE_DEF_BY_ID_MAP.equals(keyName)) ||
         (ICM_COMP_TYPE_DEF_BY_NAME_MAP.equals(keyName)) ||
         (ICM_COMP_TYPE_DEF_COLLECTION.equals(keyName)) ||
         (ICM_ITEM_TYPE_VIEW_DEF_BY_ID_MAP.equals(keyName)) ||
         (ICM_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP.equals(keyName)) ||
         (ICM_ITEM_TYPE_VIEW_DEF_COLLECTION.equals(keyName)) ||
         (ICM_COMP_TYPE_VIEW_DEF_BY_ID_MAP.equals(keyName)) ||
         (ICM_COMP_TYPE_VIEW_DEF_BY_NAME_MAP.equals(keyName)) ||
         (ICM_COMP_TYPE_VIEW_DEF_COLLECTION.equals(keyName)) ||
         (ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP.equals(keyName)) ||
         (ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_COLLECTION.equals(keyName)) ||
         (ICM_ACTIVE_COMP_TYPE_VIEW_DEF_BY_NAME_MAP.equals(keyName)) ||
         (ICM_ACTIVE_COMP_TYPE_VIEW_DEF_COLLECTION.equals(keyName)))
      {
         addToUserCache(keyName, value);
         logger.debug("PDatastoreDefUserCacheCacheICM: added " + keyName + " to user cache");
      }
      else
         super.addToCache(keyName, value);
   }
   
   /**
    * Reads "<group>:<key>" from the user group. If the group does not exist yet, it is defined on
    * the spot and a second read is made with the bare key; an InvalidGroupException on that retry
    * is swallowed. ObjectNotFoundException is not caught here and reaches the caller.
    */
   private Object getFromUserCache(String keyName)
     throws CacheException, DKUsageError
   {
      if (logger.isEnabled_trace_entry_exit()) 
      { 
         logger.trace_entry_exit("+ PDatastoreDefUserCacheICM::getFromUserCache()"); 
      }       
      Object value = null;
      try{
        value = getCacheAccess().get(getGroupName() + ":" + keyName, getGroupName(), null);
      }
      catch(InvalidGroupException e){
         // Defining the group here means later reads and puts for this group no longer fail with
         // InvalidGroupException.
         getCacheAccess().defineGroup(getGroupName());
         try{
           value = getCacheAccess().get(keyName, getGroupName(), null);
         }catch(InvalidGroupException ex){}
      }
      if(value != null){
         if(logger.isEnabled_debug())
            logger.debug("PDatastoreDefUserCacheICM: found " + keyName + " in user cache group " + getGroupName());	
      }
      else if(logger.isEnabled_debug())
         logger.debug("PDatastoreDefUserCacheICM: did not find " + keyName + " in user cache group " + getGroupName() + " , returning null");	      
      
      if (logger.isEnabled_trace_entry_exit()) 
      { 
         logger.trace_entry_exit("- PDatastoreDefUserCacheICM::getFromUserCache()"); 
      }    
      return value;
   }
   
   /**
    * Defines the group first when it is missing, so the put cannot fail for lack of a group. Then
    * it stores the value under "<group>:<key>". If an entry already exists, the put's
    * ObjectExistsException is caught and only traced, and no replacement is tried. That is why
    * this class refreshes entries by clearing the cache rather than by putting again.
    */
   private void addToUserCache(String keyName, Object value)
     throws CacheException, DKUsageError
   {
      if (logger.isEnabled_trace_entry_exit()) 
      { 
         logger.trace_entry_exit("+ PDatastoreDefUserCacheICM::addToUserCache()"); 
      }
      
      if(!getCacheAccess().isPresent(getGroupName())){
         if(logger.isEnabled_debug())
            logger.debug("PDatastoreDefUserCacheICM: cache group " + getGroupName() + " is not present, creating");	
         getCacheAccess().defineGroup(getGroupName());
      }
      
      try{
         getCacheAccess().put(getGroupName() + ":" + keyName, getGroupName(), value);
      }catch(ObjectExistsException e){
         if (logger.isEnabled_trace_entry_exit()) 
         { 
            logger.trace_entry_exit("- PDatastoreDefUserCacheICM::addToUserCache()" + "object already exists"); 
         }
      }
      
      if (logger.isEnabled_trace_entry_exit()) 
      { 
         logger.trace_entry_exit("- PDatastoreDefUserCacheICM::addToUserCache()"); 
      }
   }
   
   /**
    * Destroys every group the cache access lists, not only this class's group. It reaches
    * listGroups by casting getCacheAccess() to CacheAccessImp, so any other implementation would
    * throw ClassCastException. Every write method calls this after its backend update, so the next
    * read rebuilds the maps through getFromCache.
    */
   private void clearUserCache() throws DKUsageError, CacheException
   {
      CacheAccessImp ca = (CacheAccessImp)getCacheAccess();
      Iterator iter = ca.listGroups().iterator();

      while(iter.hasNext())
         getCacheAccess().destroy(iter.next());
   }

   /**
    * With the cache on, walks every item type from listItemTypes and appends each type's relation
    * definitions in collection order; types with null or empty relations add nothing. With the
    * cache off, the backend lists the relations directly.
    */
   synchronized dkCollection listItemTypeRelations() throws DKException, Exception
   {
    	dkCollection stc = null;
    		if (cacheIsOn())
    		{
    			dkCollection  itc = listItemTypes();
    			stc = (dkCollection)new DKSequentialCollection();
    			dkIterator iter = itc.createIterator();
    			while (iter.more())
    			{
    				DKItemTypeDefICM it = (DKItemTypeDefICM)iter.next();
    				dkCollection tmp = it.getItemTypeRelations();
    				if (tmp != null && tmp.cardinality() > 0)
    				{
    					dkIterator citer = tmp.createIterator();
    					while (citer.more())
    					{
    						DKItemTypeRelationDefICM cr  = (DKItemTypeRelationDefICM)citer.next();
    						stc.addElement(cr);
    					}
    				}
    			}
    		}
    		else
    		{
    			stc = _itemTypeDefImp.listItemTypeRelations();
    		}
    	return stc;
   }

    /**
     * Cache on and type found: returns a new collection holding that type's relations, or null
     * when the type holds none. Cache on but id unknown, or cache off: returns the backend's
     * result.
     */
    public synchronized dkCollection retrieveItemTypeRelation(int itemTypeId)
       throws DKException,Exception
    {
        dkCollection relations   = null;
    	DKItemTypeDefICM item = null;

        if ( cacheIsOn() )
        {
        	item = getItemType(itemTypeId);
            if ( item  != null )
            {
               dkCollection itemRelations = item.getItemTypeRelations();
               if ( itemRelations != null)
               {
            	   relations = (dkCollection)new DKSequentialCollection();
            	   dkIterator iter = itemRelations.createIterator();
            	   while (iter.more())
            	   {
            		   DKItemTypeRelationDefICM ref  = (DKItemTypeRelationDefICM)iter.next();
            		   relations.addElement(ref);
            	   }
               }
            }
            else
            {
               relations = _itemTypeDefImp.retrieveItemTypeRelation(itemTypeId);
            }
        }
        else
        {
        	relations = _itemTypeDefImp.retrieveItemTypeRelation(itemTypeId);
        }
        return(relations);
    }
     
    /**
     * Scans the source type's relations and returns the first one whose target id matches. A
     * missed scan, a cache that is off, or a type with no relations ends in a backend call. When
     * the source type is not found, the backend is asked inside the branch and, if that gives
     * null, asked once more below.
     */
    public synchronized DKItemTypeRelationDefICM retrieveItemTypeRelation(int sourceId,int targetId)
       throws DKException,Exception
    {
        DKItemTypeRelationDefICM  relation  = null;
        DKItemTypeDefICM          item      = null;
	    
        if ( cacheIsOn() )
        {
        	item = getItemType(sourceId);
            if ( item  != null )
            {
               relation  = null;
               dkCollection relations = item.getItemTypeRelations();
               if ( relations != null)
               {
            	   dkIterator iter = relations.createIterator();
            	   while (iter.more())
            	   {
            		   DKItemTypeRelationDefICM ref  = (DKItemTypeRelationDefICM)iter.next();
            		   if (ref.getTargetItemTypeID()== targetId)
                       {
                          relation = ref;
                          return relation;  
                       }
            	   }
               }   
            }
            else
            {
                relation = _itemTypeDefImp.retrieveItemTypeRelation(sourceId,targetId);
            }
       }    
       // This final fallback runs for both cache states whenever no relation has been found yet.
       if (relation == null)
       {
    	   relation = _itemTypeDefImp.retrieveItemTypeRelation(sourceId,targetId);
       } 
       return(relation);
    }
     
    /**
     * Refuses, with message 4023, a relation whose source item type is known and has a
     * classification other than 2. An unknown source (getItemType returns null) skips the check
     * and goes straight to the backend. After the backend add, the cache is cleared only when the
     * source type was found.
     */
    synchronized void addItemTypeRelation(DKItemTypeRelationDefICM reference)
       throws DKAlreadyExistException,DKException,Exception
    {
        DKItemTypeDefICM item =   getItemType(reference.getSourceItemTypeID());
    	if ((item != null) && (item.getClassification() != 2))
            throw new DKException(DKMessageICM.getMessage(4023), 4023); 
   	    _itemTypeDefImp.addItemTypeRelation(reference);
    	if (cacheIsOn()) // remove from cache to be loaded during next getItemType call
    	{
    		if (item != null)
    	 	   clearUserCache();
    	}
    } 

    /**
     * Checks every relation in the collection before adding any, so one offending source type
     * stops the whole batch with 4023 and nothing is written. Unlike the single-relation version,
     * the cache is cleared after the batch whenever it is on.
     */
    synchronized void addItemTypeRelation(dkCollection collection)
       throws DKAlreadyExistException,DKException,Exception
    {
	    dkIterator iter = collection.createIterator();
	    while (iter.more())
        {
           DKItemTypeRelationDefICM reference = (DKItemTypeRelationDefICM)iter.next();
           DKItemTypeDefICM item =   getItemType(reference.getSourceItemTypeID());
           if ((item != null) && (item.getClassification() != 2))
        	    throw new DKException(DKMessageICM.getMessage(4023),4023);        	
        }
	    _itemTypeDefImp.addItemTypeRelation(collection);
	    if (cacheIsOn()) // remove from cache to be loaded during next getItemType call
    	{
           clearUserCache();		   
    	}
    } 

    /**
     * Same pattern as every write here: the backend delete runs first, then the cache is cleared.
     * If the backend throws, the clear is skipped and the cached entries stay as they were.
     */
    synchronized void delItemTypeRelation(DKItemTypeRelationDefICM reference)
       throws DKNotExistException,DKException,Exception
    {
    	_itemTypeDefImp.delItemTypeRelation(reference);
        if (cacheIsOn()) // remove from cache to be loaded during next getItemType call
    	{
		   clearUserCache();		   
    	}
    } 
	
    /**
     * The validate flag only mirrors cacheIsOn(); the clear happens after the backend delete
     * succeeds.
     */
    synchronized void delItemTypeRelation(dkCollection collection)
       throws DKNotExistException,DKException,Exception
    {
    	_itemTypeDefImp.delItemTypeRelation(collection);
        boolean validate = false;
        if (cacheIsOn()) // remove from cache to be loaded during next getItemType call
    	{
		  validate = true;            
    	}
   	    
        if (validate)
           clearUserCache();		   
    } 
    
    /**
     * The cache is cleared after the backend update, so the next getItemType rebuilds relations
     * from the backend.
     */
    synchronized void updateItemTypeRelation(DKItemTypeRelationDefICM reference)
       throws DKNotExistException,DKException,Exception
    {
    	_itemTypeDefImp.updateItemTypeRelation(reference);
    	if (cacheIsOn()) // remove from cache to be loaded during next getItemType call
    	{
    		clearUserCache();		   
    	}
    } 

    synchronized void updateItemTypeRelation(dkCollection collection)
       throws DKNotExistException,DKException,Exception
    {
        _itemTypeDefImp.updateItemTypeRelation(collection);
       
        if (cacheIsOn()) // remove from cache to be loaded during next getItemType call
    	{
        	clearUserCache();		   
    	}
    } 
    
      /**
       * With the cache on, looks the exact name up in the name map. A hit returns a new
       * DKItemTypeDefICM built from the cached entry, with the datastore attached and qualified
       * names set. A miss asks the backend; if it has the name, a copy goes into all type entries
       * through addToCache(DKComponentTypeDefICM) and the backend's own object is returned. Null
       * means neither the cache nor the backend has the name. With the cache off, the backend
       * answers directly.
       */
      synchronized DKItemTypeDefICM getItemType(String itemTypeName)
	    throws DKException,Exception
        
   {
       if (logger.isEnabled_trace_entry_exit()) 
       { 
          logger.trace_entry_exit("+ PDatastoreDefUserCacheICMICM::getItemType(name)"); 
       }
       DKItemTypeDefICM item = null;
       if ( cacheIsOn() )
       {      
          // getFromCache loads all six type entries on first use, so after a clear this lookup
          // pays for one full reload.
          Hashtable itemTypesTable = (Hashtable)getFromCache(ICM_ITEM_TYPE_DEF_BY_NAME_MAP);
          DKItemTypeDefICM item1 =(DKItemTypeDefICM)itemTypesTable.get(itemTypeName);
          if ( item1== null)
          {
              if(logger.isEnabled_debug())
                  logger.debug("didn't find item type name " + itemTypeName + " in the user cache, retreving from LS");
              item = _itemTypeDefImp.getItemType(itemTypeName);
              if ( item != null)
              {
                  if(logger.isEnabled_debug())
                      logger.debug("found item type name " + itemTypeName + " in LS, adding to the user cache");
                  // Stores a copy with a null datastore, including sub-entities and relations; the
                  // object returned to the caller is the backend's, not that copy.
                  addToCache(item);
              }
              else if(logger.isEnabled_debug())
                 logger.debug("didn't find item type name " + itemTypeName + " in LS" );
          }
          else
          {
              if(logger.isEnabled_debug())
                 logger.debug("found item type name " + itemTypeName + " in the user cahce, making a copy");
              // Callers get this new object rather than the cached entry. The datastore is set on
              // it alone, so the cached entry keeps null.
              item = new DKItemTypeDefICM(item1);
              item.setDatastore(_ds);
              // Qualified names are recomputed for every object returned, walking all its
              // attributes, groups and sub-entities.
              setFullyQualifiedNames(item);
          } 
       }
       else
       {
           if(logger.isEnabled_debug())
              logger.debug("cache is turned off. retrieving item type name " + itemTypeName + " in from LS");               
           item = _itemTypeDefImp.getItemType(itemTypeName);      
       }    
       if (logger.isEnabled_trace_entry_exit()) 
       { 
          logger.trace_entry_exit("- PDatastoreDefUserCacheICMICM::getItemType(name)"); 
       }
       return(item);
    }

   /**
    * Same flow as the name lookup, but the key is new Integer(itemTypeId) in the id map, matching
    * the boxed keys the loader and addToCache store. Example: id 1005 finds the entry stored under
    * Integer 1005.
    */
   synchronized DKItemTypeDefICM getItemType(int itemTypeId)
	    throws DKException,Exception
   {
       if (logger.isEnabled_trace_entry_exit()) 
           { 
              logger.trace_entry_exit("+ PDatastoreDefUserCacheICM::getItemType(id)"); 
           }
       DKItemTypeDefICM item = null;
       if ( cacheIsOn() )
       {      
          Hashtable itemTypesTable = (Hashtable)getFromCache(ICM_ITEM_TYPE_DEF_BY_ID_MAP);
          DKItemTypeDefICM item1 =(DKItemTypeDefICM)itemTypesTable.get(new Integer(itemTypeId));
          if ( item1== null)
          {
              if(logger.isEnabled_debug())
                  logger.debug("didn't find item type id " + itemTypeId + " in the user cache, retreving from LS");
              item = _itemTypeDefImp.getItemType(itemTypeId);
              if ( item != null)
              {
                  if(logger.isEnabled_debug())
                      logger.debug("found item type id " + itemTypeId + " in LS, adding to the user cache");
                  addToCache(item);
              }
              else if(logger.isEnabled_debug())
                 logger.debug("didn't find item type id " + itemTypeId + " in LS" );
          }
          else
          {
              if(logger.isEnabled_debug())
                 logger.debug("found item type  id " + itemTypeId + " in the user cahce, making a copy");
              item = new DKItemTypeDefICM(item1);
              item.setDatastore(_ds);
              setFullyQualifiedNames(item);
          } 
       }
       else
       {
           if(logger.isEnabled_debug())
              logger.debug("cache is turned off. retrieving item type id " + itemTypeId + " in from LS");               
           item = _itemTypeDefImp.getItemType(itemTypeId);      
       }    
       if (logger.isEnabled_trace_entry_exit()) 
          { 
              logger.trace_entry_exit("- PDatastoreDefUserCacheICM::getItemType(id)"); 
          } 
       return item;
   }

   /**
    * Returns a new DKSequentialCollection of copies, each with the datastore attached, so callers
    * can change the list without touching the cached collection. Unlike getItemType, qualified
    * names are not recomputed on these copies. With the cache off, the backend's list is returned.
    */
   synchronized dkCollection listItemTypes() throws DKException,Exception
   {
      dkCollection collection = null;
      if ( cacheIsOn() )
      {
         collection = (dkCollection)getFromCache(ICM_ITEM_TYPE_DEF_COLLECTION);
         dkCollection retc = (dkCollection) new DKSequentialCollection();
         dkIterator iter = collection.createIterator();
         while (iter.more())
         {
            DKItemTypeDefICM collectionItem =  new DKItemTypeDefICM((DKItemTypeDefICM)iter.next());
            collectionItem.setDatastore(_ds);
            retc.addElement(collectionItem);
         }        
         collection = retc;
      }
      else
      {
         collection = _itemTypeDefImp.listItemTypes();
      }
      
      return (collection);
   }

    /**
     * Sets each attribute's qualified name and owning entity. A root type starts from an empty
     * path, so its own attributes keep their bare names. For any other type, FindParentCPName
     * first computes a path, which is read with getQualifiedCPName and then reset to "".
     * Sub-entities are handled by listSubEntities. A null type throws DKUsageError 303.
     */
    protected synchronized void setFullyQualifiedNames(DKComponentTypeDefICM type)
      throws Exception
{
        if(type == null)    
                throw new DKUsageError(DKMessage.getMessage(303)+ " :  " + DKMessage.getMessage(385), 303);
       
        String path = "";
        if(type.isRoot()) {
                setAttrFullName(type, path);
                listSubEntities(type, path);
        }
                else {
                                String parentPath = "";
                FindParentCPName(type);
                parentPath = getQualifiedCPName();
                // Clears the value just read, so a later call for another type does not start from
                // this type's path.
                setQualifiedCPName("");
                                setAttrFullName(type, parentPath);
                                listSubEntities(type, parentPath);
                }
        return;
}

    /**
     * For attributes directly on the type and inside each of its attribute groups, sets the
     * qualified name to path + "/" + name, or to the bare name when the path is empty, and points
     * the attribute's entity at the type. Example: path "Book" and attribute "Title" give
     * "Book/Title"; an empty path gives "Title".
     */
    protected void setAttrFullName(DKComponentTypeDefICM type, String path)
        throws  DKException, Exception
{
                String qualifiedName = "";
                String name = "";
                Vector attrs = type.getAttrs();   
                if(attrs != null) {
                                int size = attrs.size();   
                                for(int i =0; i< size; i++) {
                                            DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(i);
                                            name  = attr.getName();
                                            // Both tests pass only for a non-empty path, so an
                                            // empty path takes the else branch wherever the string
                                            // came from.
                                            if(( path != "" ) && (path.length() != 0)) {
                                            qualifiedName = path + "/" + name;
                                            attr.setQualifiedName(qualifiedName);
                                            }
                                            else {
                                                  qualifiedName = name;
                                                      attr.setQualifiedName(qualifiedName);
                                            }
                                            // Sets the owning entity for every attribute,
                                            // whichever branch named it.
                                            attr.setEntity(type);
                                }
                }
                attrs = null;    
                // Attributes inside groups get the same path as direct attributes; the group name
                // never becomes part of the qualified name.
                Vector aGroups = type.getAttrGroups();    
                if(aGroups != null) {
                            int size = aGroups.size();
                            for(int j = 0; j< size; j++) {
                                  DKAttrGroupDefICM aGroup = (DKAttrGroupDefICM)aGroups.elementAt(j);
                                  attrs = aGroup.getAttrs();
                                  if(attrs != null) {
                                            int nSize = attrs.size();
                                            for(int k = 0; k< nSize; k++) {
                                                DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(k);
                                                name = attr.getName();
                                                if(( path != "" )&&(path.length() != 0))   {
                                                    qualifiedName =  path + "/" + name;
                                                    attr.setQualifiedName(qualifiedName);
                                                }
                                                else {
                                                    qualifiedName =name;
                                                    attr.setQualifiedName(qualifiedName);
                                                }
                                                attr.setEntity(type);
                                            }
                                  }
                                  attrs = null;            
                            }
                 }
                 aGroups = null;
}
    /**
     * Recursively names the attributes of each in-memory sub-entity. A sub-entity's path is the
     * parent path + "/" + its own name, or just its name when the parent path is empty. Each
     * attribute, direct or grouped, becomes that path + "/" + its name, with the sub-entity as its
     * entity. Example: a root with child "Chapter" holding "Title" gives "Chapter/Title"; a
     * grandchild "Page" holding "Num" gives "Chapter/Page/Num".
     */
    protected synchronized void listSubEntities(DKComponentTypeDefICM type, String fatherPath)
      throws Exception
{
                Vector subEntities = type.getSubEntitiesFromMemory();   
                Vector attrs = null;
                Vector aGroups = null;
 

                if(subEntities!= null )  {
                                int size = subEntities.size();                  
                                for (int i = 0; i< size; i++) {
                                            DKComponentTypeDefICM subEntity = (DKComponentTypeDefICM)subEntities.elementAt(i);            
                                            // Sub-entities whose getIntId is below 1000 are
                                            // skipped together with all their descendants.
                                            if(subEntity.getIntId() >= 1000) {
                                                                        String name  = "";
                                                                        if (fatherPath.length() == 0)
                                                                                    name = subEntity.getName();
                                                                        else
                                                                                        name = fatherPath + "/" + subEntity.getName();        

                                                                        attrs =subEntity.getAttrs();
                                                                        if(attrs != null) {
                                                                                    int nSize = attrs.size();
                                                                                    for(int j = 0; j< nSize; j++)  {
                                                                                                DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(j);
                                                                                                attr.setQualifiedName(name + "/" + attr.getName());
                                                                                                attr.setEntity(subEntity);
                                                                                    }
                                                                        }
                                                                        attrs = null;        
                                                                        aGroups = subEntity.getAttrGroups();
                                                                        if(aGroups != null) {
                                                                                    int nSize = aGroups.size();
                                                                                    for(int j = 0; j< nSize; j++)  {
                                                                                                 DKAttrGroupDefICM group = (DKAttrGroupDefICM)aGroups.elementAt(j);
                                                                                                 attrs =group .getAttrs();
                                                                                                 if(attrs != null)  {
                                                                                                             int nnSize = attrs.size();
                                                                                                             for(int k = 0; k< nnSize; k++) {
                                                                                                                                     DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(k);
                                                                                                                                     attr.setQualifiedName(name + "/" + attr.getName());
                                                                                                                                     attr.setEntity(subEntity);
                                                                                                              }
                                                                                                 }
                                                                                                 attrs = null;
                                                                                    }
                                                                        }
                                                                        aGroups = null;

                                                                        // Recursing with the sub-entity's own path makes
                                                                        // each level add exactly one name segment.
                                                                        listSubEntities(subEntity, name);
                                              }
                                }
                }
                subEntities = null;
        }

    /**
     * Filtered lists always come from the backend; the cache is never consulted here.
     */
    synchronized dkCollection listItemTypes(DKNVPair[] filter)
	throws DKException,Exception
    {
       return(_itemTypeDefImp.listItemTypes(filter));
    }

   synchronized String[] listItemTypeNames()
	throws DKException,Exception
   {
      // Defaults to the user selector, which lists ids of 1000 or more.
      return(listItemTypeNames(DK_ICM_USER_ITEM_TYPES));
   }

   /**
    * With the cache on, scans the cached item type collection and picks names by the selector.
    * Example: ids 5, 1001 and 1002, with classification 3 on 1002, give the 1001 and 1002 names
    * for user (1), the id 5 name for system (3) and only the 1002 name for parts (4). Order
    * follows the collection, and the array is sized exactly to the matches.
    */
   synchronized String[] listItemTypeNames(int type)
	throws DKException,Exception
   {
       String[] itemTypeNames = null;
       if ( cacheIsOn() )
       {
          dkCollection collection = (dkCollection)getFromCache(ICM_ITEM_TYPE_DEF_COLLECTION);
          Vector names   = new Vector();
          dkIterator iter = collection.createIterator();
          while (iter.more())
          {
             DKItemTypeDefICM item = (DKItemTypeDefICM)iter.next();
             int itemTypeId = item.getItemTypeId();
             short itemTypeClassification = item.getClassification();
             switch (type)
             {
                case DK_ICM_PARTS_ITEM_TYPES:
                   if ( itemTypeClassification == 3)
                      names.addElement(new String(item.getName()));
                   break;
                case DK_ICM_SYSTEM_ITEM_TYPES:
                   if ( itemTypeId  < 1000)
                      names.addElement(new String(item.getName()));
                   break;
                case DK_ICM_ALL_ITEM_TYPES:
                   names.addElement(new String(item.getName()));
                   break;
                default:
                   if ( itemTypeId >= 1000)
                      names.addElement(new String(item.getName()));
                   break;
             }
          }
          int size = names.size();
          itemTypeNames = new String[size];
          for (int i = 0; i < size; i++)
          {
             itemTypeNames[i] = (String)names.elementAt(i);
          }
       }
       else
       {
          itemTypeNames =  _itemTypeDefImp.listItemTypeNames(type);
       }
       return(itemTypeNames);
   }

  /**
   * Refuses a text-searchable item type when the datastore has text search off (5206). It then
   * walks the type and its sub-entities through isValidCompType, which throws on reserved names or
   * attributes. After the backend add, the cache is cleared and the keyword cache gets the item
   * type id under code 2 and the component type id under code 5, both with the type's name.
   * Returns the backend's id.
   */
  synchronized  int addItemType(DKItemTypeDefICM itemType)
 	throws DKAlreadyExistException,DKException,Exception
  {
    if (itemType.isTextSearchable() && !_ds.textSearchEnabled()) {
      throw new DKUsageError(DKMessageICM.getMessage(5206), 5206);
    }
    
    isValidCompType(itemType);
    int id =_itemTypeDefImp.addItemType(itemType);
    boolean validate = false;
    if (cacheIsOn()) // remove from cache to be loaded during next getItemType call
      {
			validate = true;
		}
       if (validate && itemType != null)
       {
          clearUserCache();       
          // The ids are read from the argument after the backend add, so they are the values the
          // add left in that object.
          addToKeywordCache((short) 2,  itemType.getItemTypeId(), itemType.getName());
          addToKeywordCache((short) 5,  itemType.getComponentTypeId(), itemType.getName());          
       }
     return(id);
   }

  /**
   * After the backend delete, when the cache is on, clears the cache and removes the type's two
   * keyword entries: code 2 for the item type id and code 5 for the component type id.
   */
  synchronized  void delItemType(DKItemTypeDefICM    itemType)
   throws DKNotExistException,DKException,Exception
   {
    	_itemTypeDefImp.delItemType(itemType);
       boolean validate = false;
       if (cacheIsOn()) // remove from cache to be loaded during next getItemType call
       {
		 validate = true;
       }
       if(validate)
       {
          clearUserCache();       
          removeFromKeywordCache((short) 2, itemType.getItemTypeId(), itemType.getName());
          removeFromKeywordCache((short) 5, itemType.getComponentTypeId(), itemType.getName());
       }
   } 
  	
  /**
   * Looks the name up in the active item type view map and, if present, removes it from that map
   * and every same-named entry from the active collection. Its component views then leave the
   * active component entries through removeActiveCompTypeView. Returns true only when the name was
   * found in a non-empty map.
   */
  private boolean removeItemTypeViewIfActive(String itemTypeViewName)
	  throws DKNotExistException,DKException,Exception
  {	
      boolean found = false;
	  DKItemTypeViewDefICM itemTypeView = null;	
      Hashtable hcurr = (Hashtable)getFromCache(ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP);
	  dkCollection collection = (dkCollection)getFromCache(ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_COLLECTION);
	  if ((hcurr != null)&&(hcurr.size() > 0))
	  {
		 if (hcurr.containsKey(itemTypeViewName))
		 {
			itemTypeView = (DKItemTypeViewDefICM)hcurr.get(itemTypeViewName);
			hcurr.remove(itemTypeViewName);
	        dkIterator iter = collection.createIterator();
            DKItemTypeViewDefICM collectionItem = null;
            while ( iter.more() )
            {
               // The loop advances with setToNext and reads with at(), so removeElementAt(iter)
               // receives an iterator positioned on the element just compared.
               if ( ((DKSequentialIterator)iter).setToNext() )
               {
                  collectionItem = (DKItemTypeViewDefICM)((DKSequentialIterator)iter).at();
                  if (itemTypeView.getName().equals(collectionItem.getName()))
                  {
	                  collection.removeElementAt(iter);	            	                		               
                  }
               }
            }
            removeActiveCompTypeView( itemTypeView);
            found = true;
		 }
	  }
      return found;
  }
  
  /**
   * The catch rethrows unchanged. The cache is cleared only after a successful backend update.
   */
  synchronized  void updateItemType(DKItemTypeDefICM    itemType)
   throws DKNotExistException,DKException,Exception
   {
    try
       {
    	   _itemTypeDefImp.updateItemType(itemType);
    	   if (cacheIsOn() ) // remove from cache to be loaded during next getItemType call
    	   {
    	      clearUserCache();       
    	   }
        }
      catch (Exception e)
       {
         throw e;
       }   
   }     

  /**
   * Same flow as getItemType(String), but over the component type entries. A cached entry that is
   * a DKItemTypeDefICM is copied as one, so item types keep their subtype. The icmCompType == null
   * test is always true where it stands, since the variable was just set to null.
   */
  synchronized DKComponentTypeDefICM getCompType(String typeName)
	   throws DKException,Exception
    {
           if (logger.isEnabled_trace_entry_exit()) 
           { 
              logger.trace_entry_exit("+ PDatastoreDefUserCacheICMICM::getCompType(name)"); 
           }
           DKComponentTypeDefICM icmCompType = null;
           if ( cacheIsOn() )
           {    
              if(icmCompType == null) {
                 Hashtable typesTable  = (Hashtable)getFromCache(ICM_COMP_TYPE_DEF_BY_NAME_MAP);
                 DKComponentTypeDefICM component =(DKComponentTypeDefICM)typesTable.get(typeName);
                 if ( component == null)
                 {
                     if(logger.isEnabled_debug())
                         logger.debug("comp type name " + typeName + "not found in the user cache, retrieveing from LS");
                     icmCompType = _itemTypeDefImp.getCompType(typeName);
                     if ( icmCompType != null)
                     {
                         if(logger.isEnabled_debug())
                             logger.debug("adding comp type to the user cache");
                         // A copy goes into the component entries and, for an item type, into the
                         // item type entries too; the caller gets the backend's object.
                         addToCache(icmCompType);
                     }
                     else if(logger.isEnabled_debug())
                         logger.debug("comp type name " + typeName + "doesn't exist in LS");
                 }
                 else
                 {
                     if(logger.isEnabled_debug())
                         logger.debug("comp type name " + typeName + "found in the user cache, making a copy");
                     if( component instanceof DKItemTypeDefICM)
                        icmCompType = new DKItemTypeDefICM((DKItemTypeDefICM)component);
                     else
                        icmCompType = new DKComponentTypeDefICM(component);
                     
                     icmCompType.setDatastore(_ds);
                     setFullyQualifiedNames(icmCompType);
                 }         
              }
           }
           else
           {
               if(logger.isEnabled_debug())
                   logger.debug("cahce is turned off. retrieveing comp type from LS");
               icmCompType = _itemTypeDefImp.getCompType(typeName);
           }
           if (logger.isEnabled_trace_entry_exit()) 
           { 
              logger.trace_entry_exit("- PDatastoreDefUserCacheICM::getCompType(name)"); 
           }
           return(icmCompType);
   }
    
   /**
    * Id version of getCompType: the component id map keyed by new Integer(typeId), with the same
    * copy-on-hit and store-on-miss behaviour.
    */
   synchronized DKComponentTypeDefICM getCompType(int typeId)
	   throws DKException,Exception
   {
       if (logger.isEnabled_trace_entry_exit()) 
               { 
                  logger.trace_entry_exit("+ PDatastoreDefUserCacheICM::getCompType(id)"); 
               }
       DKComponentTypeDefICM icmCompType = null;
       if ( cacheIsOn() )
       {          
           if(icmCompType == null ) {
               Hashtable typesTable  = (Hashtable)getFromCache(ICM_COMP_TYPE_DEF_BY_ID_MAP);
               DKComponentTypeDefICM component =(DKComponentTypeDefICM)typesTable.get(new Integer(typeId));
               if ( component == null)
               {
                     if(logger.isEnabled_debug())
                        logger.debug("comp type id " + typeId + " not found in the user cache, retrieveing from LS");
                    icmCompType = _itemTypeDefImp.getCompType(typeId);
                    if ( icmCompType != null)
                    {
                        if(logger.isEnabled_debug())
                           logger.debug("adding comp type to the user cache");
                        addToCache(icmCompType);
                    }
                    else if(logger.isEnabled_debug())
                        logger.debug("comp type id doesn't exist in LS");
               }
               else
               {
                    if(logger.isEnabled_debug())
                        logger.debug("comp type id " + typeId + " found in the user cache, making a copy to return");
                    if( component instanceof DKItemTypeDefICM)
                       icmCompType = new DKItemTypeDefICM((DKItemTypeDefICM)component);
                    else 
                      icmCompType = new DKComponentTypeDefICM(component);
                    
                    icmCompType.setDatastore(_ds);
                    setFullyQualifiedNames(icmCompType);
               }          
           }
       }
       else
       {
            if(logger.isEnabled_debug())
                logger.debug("cahce is turned off. retrieveing comp type from LS");
            icmCompType = _itemTypeDefImp.getCompType(typeId);
        }
       if (logger.isEnabled_trace_entry_exit()) 
          { 
             logger.trace_entry_exit("- PDatastoreDefUserCacheICM::getCompType(id)"); 
          }
        return(icmCompType);
   }

    /**
     * Copies each cached entry as a plain DKComponentTypeDefICM, even entries that are item types.
     * getCompTypeColl, by contrast, keeps the subtype.
     */
    synchronized dkCollection listCompTypes()
      throws DKException,Exception
   {
       dkCollection collection = null;
       if ( cacheIsOn() )
       {
          collection = (dkCollection)getFromCache(ICM_COMP_TYPE_DEF_COLLECTION);
          dkIterator iter = collection.createIterator();
          dkCollection retCollection = (dkCollection) new DKSequentialCollection();
          while (iter.more())
          {
             DKComponentTypeDefICM collectionItem = new DKComponentTypeDefICM((DKComponentTypeDefICM)iter.next());
             collectionItem.setDatastore(_ds);
             retCollection.addElement(collectionItem);
          } 
          collection = retCollection;       
       }
       else
       {
          collection = _itemTypeDefImp.listCompTypes();
       }
       return(collection);
   }

    synchronized String[] listCompTypeNames()
	   throws DKException,Exception
    {
        // 112 is the selector that lists every name in listCompTypeNames.
        return(listCompTypeNames(112));
    }

    /**
     * Selector 112 takes every name. 113 takes ids below 1000, plus ids from 1000 up with class 1
     * or 2 and a non-zero parent. Any other value takes ids from 1000 up with class 1 or 2 and a
     * zero parent, or with class 0. Example: id 1200, class 1, parent 1100 is listed by 113 only;
     * id 1100, class 1, parent 0 by the default only; id 50 by 112 and 113.
     */
    synchronized String[] listCompTypeNames(int type)
	   throws DKException,Exception
    {
        String[] typeNames = null;
        if ( cacheIsOn() )
        {
           Vector   names = new Vector();
           dkCollection collection = (dkCollection)getFromCache(ICM_COMP_TYPE_DEF_COLLECTION);
           dkIterator iter = collection.createIterator();
           while (iter.more())
           {
              DKComponentTypeDefICM component = (DKComponentTypeDefICM)iter.next();
              String compName = component.getComponentTypeName();
              int   compId    = component.getComponentTypeId();
              short compClas  = component.getComponentTypeClass();
              int   compPar   = component.getParentId();
              switch (type)
              {
                 case 112:
                    names.addElement(new String(compName));
                    break;
                 case 113:
                    if ( compId  < 1000)
                       names.addElement(new String(compName));
                    else if ( compId >= 1000)
                    {
                       if ((compClas == 1) ||
                           (compClas == 2) )
                       {
                          if (compPar != 0)
                             names.addElement(new String(compName));
                       }
                    }
                    break;
                 default:
                    if ( compId >= 1000)
                    {
                       if ((compClas == 1) ||
                           (compClas == 2) )
                       {
                          if (compPar == 0)
                             names.addElement(new String(compName));
                       }
                       else if (compClas == 0)
                          names.addElement(new String(compName));
                    }
                    break;
              }
           }
           int size = names.size();
           typeNames = new String[size];
           for (int i = 0; i < size; i++)
           {
              typeNames[i] = (String)names.elementAt(i);
           }
        }
        else
        {
           typeNames = _itemTypeDefImp.listCompTypeNames(type);
        }
        return(typeNames);
    }

     /**
      * With the cache on, copies the vector from getAttrs(90) of the component found by name into
      * a new collection. The result is null when the name is unknown or the vector is null. With
      * the cache off, the backend answers.
      */
     synchronized dkCollection listCompTypeAttrs(String compTypeName)
	   throws DKException,Exception
    {
        dkCollection  retCollection = null;
        if ( cacheIsOn() )
        {
           DKComponentTypeDefICM component = getCompType(compTypeName);
           if ( component !=  null)
           {
              Vector  attrs = component.getAttrs(90);
              if ( attrs  != null)
              {
                 retCollection =  new DKSequentialCollection();
                 for (int i = 0; i < attrs.size(); i++)
                 {
                    retCollection.addElement(attrs.elementAt(i));
                 }
              }
           } 
        }
        else
        {
           retCollection = _itemTypeDefImp.listCompTypeAttrs(compTypeName);
        }
        return(retCollection);
    }

    /**
     * Always answered by the backend, whatever the cache state.
     */
    synchronized dkCollection listComponentTypeAttrsInGroup(String groupName)
	   throws DKException,Exception
    {
        dkCollection retCollection = null;
        retCollection = _itemTypeDefImp.listComponentTypeAttrsInGroup(groupName);
        return(retCollection);
    } 

     /**
      * With the cache on, copies the vector from getAttrGroups(95) of the component found by name
      * into a new collection; an unknown name gives null. With the cache off, the backend answers.
      */
     synchronized dkCollection listCompTypeAttrGroups(String compTypeName)
	   throws DKException,Exception
    {
        dkCollection  retCollection = null;
        if ( cacheIsOn() )
        {
           DKComponentTypeDefICM component = getCompType(compTypeName);
           if ( component  != null)
           {
              Vector    attrGroups = component.getAttrGroups(95);
              retCollection =   new DKSequentialCollection();
              for (int i = 0; i < attrGroups.size(); i++)
              {
                 retCollection.addElement(attrGroups.elementAt(i));
              }
           } 
        }
        else
        {
           retCollection = _itemTypeDefImp.listCompTypeAttrGroups(compTypeName);
        }
        return(retCollection);
     }

     /**
      * Uses the in-memory sub-entities only when the component reports them as already retrieved.
      * Otherwise, and whenever the cache is off, the backend lists the children. With the cache
      * on, an unknown id gives null.
      */
     synchronized dkCollection listChildCompTypes(int compTypeId)
	throws DKException,Exception
    {
        dkCollection  retCollection = null;    
        if ( cacheIsOn() )
        {
           DKComponentTypeDefICM component = getCompType(compTypeId);
           if ( component  == null)
           {
               retCollection = null;
           }
           else
           {
        	  if (!component.isSubEntityRetrieved())
        	  {
                retCollection = _itemTypeDefImp.listChildCompTypes(compTypeId);
        	  }
        	  else
        	  {
        		// 112 is passed to listSubEntities as-is; its meaning lies in that method.
        		retCollection = component.listSubEntities(112);
        	  }
           }
        }
        else
        {
           retCollection = _itemTypeDefImp.listChildCompTypes(compTypeId);
        }
        return(retCollection);
     }

     /**
      * Fills the array in iteration order, sized by cardinality. It needs listChildCompTypes to
      * return a collection, not null.
      */
     synchronized String[] listChildCompTypeNames(int compTypeId)
	throws DKException,Exception
    {
        dkCollection childCompTypes = listChildCompTypes(compTypeId);
        dkIterator iter = childCompTypes.createIterator();  
        String[] childCompTypeNames = new String[childCompTypes.cardinality()];
        int i=0;
        while(iter.more()) 
        {
            DKComponentTypeDefICM childCompType = (DKComponentTypeDefICM) iter.next();
            childCompTypeNames[i++] = childCompType.getName();
        }
        return(childCompTypeNames);
    }

     /**
      * Returns the first child whose name equals compName exactly (case-sensitive). Returns null
      * when there is no match or no child collection.
      */
     synchronized DKComponentTypeDefICM retrieveChildCompType(int compTypeId,String compName)
	throws DKException,Exception
    {
        DKComponentTypeDefICM childCompType = null;    
        dkCollection childCompTypes = listChildCompTypes(compTypeId);
        if(childCompTypes != null) 
        {
            dkIterator iter = childCompTypes.createIterator();  
            while(iter.more()) 
            {
                DKComponentTypeDefICM aCompType = (DKComponentTypeDefICM) iter.next();
                if(aCompType.getName().equals(compName)) 
                {
                    childCompType = aCompType;
                    break;
                }
            }
        }
        return(childCompType);
    }
    
    /**
     * The backend add runs with true as its second argument. The cache is then cleared and the new
     * component id is registered under keyword code 5 with the type's name.
     */
    synchronized int addCompType(DKComponentTypeDefICM compType)
	throws DKAlreadyExistException,DKException,Exception
    {
    	int id = _itemTypeDefImp.addCompType(compType, true);
    	if (cacheIsOn()) // remove from cache to be loaded during next getItemType call
    	{
    		clearUserCache();
    		addToKeywordCache((short) 5,  compType.getComponentTypeId(), compType.getName());    		
    	}
    	return(id);
    }

    /**
     * Removes the keyword code 2 entry only for item types; the code 5 entry is removed for every
     * component type.
     */
    synchronized  void delCompType(DKComponentTypeDefICM compType)
	throws DKNotExistException,DKException,Exception
    {
        _itemTypeDefImp.delCompType(compType);
        if (cacheIsOn()) // remove from cache to be loaded during next getItemType call
    	{
            clearUserCache();
            if (compType instanceof DKItemTypeDefICM)
               removeFromKeywordCache((short) 2, compType.getItemTypeId(),  compType.getName());            
            removeFromKeywordCache((short) 5, compType.getComponentTypeId(),  compType.getName());            

    	}
    }

    /**
     * clearUpdateVariables runs only after a successful update, before the cache is cleared. If
     * the update throws, neither runs and the exception is rethrown unchanged.
     */
    synchronized int updateCompType(DKComponentTypeDefICM compType)
	throws DKNotExistException,DKException,Exception
    {
        int retId = 0;
   	    try
    	{
	       retId =  _itemTypeDefImp.updateCompType(compType);
	       _itemTypeDefImp.clearUpdateVariables();
           if (cacheIsOn()) // remove from cache to be loaded during next getItemType call
   	       {
   		      clearUserCache();
   	       }
    	}
	    catch (Exception e)
	    {
	       throw e;
	    }     
	    return(retId);
    }

    /**
     * Updates the component's text indexes first. If the component belongs to an item type (id
     * above 0) that has classification 2 and is text searchable, it looks up, through retrieveID
     * with code 5, the component named "ICMParts" followed by the item type id, and updates that
     * too. Example: item type 1010 gives "ICMParts1010"; a returned 0 means nothing more is done.
     */
    synchronized void updateTextIndexes(int compTypeId)
	throws DKException,Exception
    {
       _itemTypeDefImp.updateTextIndexes(compTypeId);
       DKComponentTypeDefICM compType = getCompType(compTypeId);
       int itemTypeId = 0;
       DKItemTypeDefICM itemType = null;
       int partTypeId = 0;
       if (compType != null)
        itemTypeId = compType.getItemTypeId();       
       if(itemTypeId >0)
        itemType = getItemType(itemTypeId);
       if (itemType != null && itemType.getClassification() == 2 && itemType.isTextSearchable()){
           partTypeId = retrieveID((short) 5, "ICMParts"+itemTypeId);
       }
       if (partTypeId != 0)
           _itemTypeDefImp.updateTextIndexes(partTypeId);
    }

    /**
     * Passes straight to the backend; the cache is not cleared.
     */
    synchronized void reorgTextIndexes(int compTypeId) 
      throws DKException,Exception
    {
       _itemTypeDefImp.reorgTextIndexes(compTypeId) ;
    } 

    /**
     * Passes straight to the backend; the cache is not cleared.
     */
    synchronized void recreateTextIndexes(int compTypeId)
      throws DKException,Exception
    {
       _itemTypeDefImp.recreateTextIndexes(compTypeId);
    }

   /**
    * With the cache on, builds a new Hashtable keyed by Integer component type id. It holds copies
    * that keep the item type subtype and have the datastore attached. With the cache off, it
    * returns element 1 of retrieveCompTypeColls, the same slot loadItemTypeCache caches under the
    * component id key.
    */
   synchronized Hashtable getCompTypeIDHashTable() 
   throws DKException,Exception
   {
      Hashtable hivtc = null;
      if ( cacheIsOn() )
      {
         Hashtable collection = (Hashtable)getFromCache(ICM_COMP_TYPE_DEF_BY_ID_MAP);
         Enumeration icmCompTypes = collection.elements();
         hivtc = new Hashtable();
         DKComponentTypeDefICM icmCompType = null;
         while (icmCompTypes.hasMoreElements())
         {
            DKComponentTypeDefICM component = (DKComponentTypeDefICM) icmCompTypes.nextElement();
            if( component instanceof DKItemTypeDefICM)
               icmCompType = new DKItemTypeDefICM((DKItemTypeDefICM)component);
             else 
               icmCompType = new DKComponentTypeDefICM(component);
            
            icmCompType.setDatastore(_ds);
            hivtc.put(new Integer(icmCompType.getComponentTypeId()),icmCompType);
         } 
      }
      else
      {
         Object[] tables =null;      
         tables = _itemTypeDefImp.retrieveCompTypeColls();   
         hivtc = (Hashtable)tables[1];
      }
      return hivtc;
   }

 /**
  * Not synchronized, unlike its siblings. With the cache on, it returns copies that keep the
  * subtype; with the cache off, element 5 of retrieveCompTypeColls, the component type collection.
  */
 dkCollection getCompTypeColl() throws DKException,Exception
   {
      dkCollection collection = null;
      if ( cacheIsOn() )
      {
         collection = (dkCollection)getFromCache(ICM_COMP_TYPE_DEF_COLLECTION);
         dkIterator iter = collection.createIterator();
         dkCollection retCollection = new DKSequentialCollection();
         DKComponentTypeDefICM icmCompType = null;   
         while (iter.more())
         {
            DKComponentTypeDefICM component = (DKComponentTypeDefICM)iter.next();
            if( component instanceof DKItemTypeDefICM)
               icmCompType = new DKItemTypeDefICM((DKItemTypeDefICM)component);
             else 
               icmCompType = new DKComponentTypeDefICM(component);
            
            icmCompType.setDatastore(_ds);
            retCollection.addElement(icmCompType);
         } 
         collection = retCollection;
      }
      else
      {
         Object[] tables =null;      
         tables = _itemTypeDefImp.retrieveCompTypeColls();
         collection = (dkCollection) tables[5];
      }
      return collection;
   }

 /**
  * With the cache on, returns copies keyed by Integer item type id, with the datastore attached.
  * With the cache off, returns element 0 of retrieveCompTypeColls, the item type id map.
  */
 synchronized Hashtable getItemTypeIDHashTable() 
 throws DKException,Exception
 {
   Hashtable hivtc = null;
   if ( cacheIsOn() )
   {
      Hashtable table =  (Hashtable)getFromCache(ICM_ITEM_TYPE_DEF_BY_ID_MAP);
      Enumeration icmItemTypes = table.elements();
      hivtc = new Hashtable();
      while (icmItemTypes.hasMoreElements())
      {
         DKItemTypeDefICM itemType = (DKItemTypeDefICM) icmItemTypes.nextElement();
         DKItemTypeDefICM icmItemType = new DKItemTypeDefICM(itemType);
         icmItemType.setDatastore(_ds);
         hivtc.put(new Integer(icmItemType.getItemTypeId()),icmItemType);
      } 
   }
   else
   {
      Object[] tables =null;      
      tables = _itemTypeDefImp.retrieveCompTypeColls();   
      hivtc = (Hashtable)tables[0];
   }
   return hivtc;
 }
  
      /**
       * Adds a type fetched from the backend to the cached entries unless its id is already there.
       * An item type first gets its relations from the backend when it has none; a failure there
       * is only printed. A copy with a null datastore then goes into the item type collection and
       * both item maps, and also into the three component entries, since an item type is also a
       * component type. A plain component goes into the component entries only. In-memory
       * sub-entities are added recursively by the same rule.
       */
      private void addToCache(DKComponentTypeDefICM itemType)
        throws DKUsageError, Exception
      {
         Hashtable itemTypesTable = null;
         Hashtable newItemTypesTable = null;
         Hashtable compTypesTable = null;
         Hashtable newCompTypesTable = null;    
         dkCollection collection = null;
         dkCollection collection1 = null;
      
         if (itemType instanceof DKItemTypeDefICM)
         {         
            DKItemTypeDefICM itemTypeObj = (DKItemTypeDefICM)itemType;
            if (itemTypeObj.getItemTypeRelations() == null)
            {
               try{
                  // Loading relations here lets the relation methods answer from cached item types
                  // without a separate fetch.
                  itemTypeObj.setItemTypeRelations(_itemTypeDefImp.retrieveItemTypeRelation(itemTypeObj.getItemTypeId()));                  
               }
               catch(Exception e){
                  e.printStackTrace();
               }
            }            
            
            collection = (dkCollection)getFromCache(ICM_ITEM_TYPE_DEF_COLLECTION);
            itemTypesTable = (Hashtable)getFromCache(ICM_ITEM_TYPE_DEF_BY_NAME_MAP);
            newItemTypesTable = (Hashtable)getFromCache(ICM_ITEM_TYPE_DEF_BY_ID_MAP);
            collection1 = (dkCollection)getFromCache(ICM_COMP_TYPE_DEF_COLLECTION);
            compTypesTable = (Hashtable)getFromCache(ICM_COMP_TYPE_DEF_BY_NAME_MAP);
            newCompTypesTable = (Hashtable)getFromCache(ICM_COMP_TYPE_DEF_BY_ID_MAP);
            // The duplicate guard checks the item type id; an id already cached leaves every entry
            // untouched, sub-entities included.
            if(!newItemTypesTable.containsKey(new Integer(itemTypeObj.getItemTypeId())))
            {
               DKItemTypeDefICM itemObj = new DKItemTypeDefICM(itemTypeObj);
               // The cached object holds no datastore; getters attach one to each object they hand
               // out.
               itemObj.setDatastore(null);
               collection.addElement(itemObj);
               itemTypesTable.put(itemObj.getName(),itemObj);
               newItemTypesTable.put(new Integer(itemObj.getItemTypeId()), itemObj);
              
               // The same instance goes into both the item and the component entries, so one
               // cached object is reachable from all six.
               collection1.addElement(itemObj);
               compTypesTable.put(itemObj.getName(),itemObj);
               newCompTypesTable.put(new Integer(itemObj.getComponentTypeId()), itemObj);

               // Sub-entities are read from the argument, not from the new object.
               Vector subs = itemType.getSubEntitiesFromMemory();
               if(subs != null && subs.size() != 0)
               {
                  for(int j = 0; j < subs.size(); j++)
                  {
                     addToCache((DKComponentTypeDefICM)subs.elementAt(j));
                  }
               }
            }
         }   
         else
         {
            collection1 = (dkCollection)getFromCache(ICM_COMP_TYPE_DEF_COLLECTION);
            compTypesTable = (Hashtable)getFromCache(ICM_COMP_TYPE_DEF_BY_NAME_MAP);
            newCompTypesTable = (Hashtable)getFromCache(ICM_COMP_TYPE_DEF_BY_ID_MAP);
         
            // Plain components are guarded by component type id and enter only the three component
            // entries.
            if(!newCompTypesTable.containsKey(new Integer(itemType.getComponentTypeId())))
            {
               DKComponentTypeDefICM component = new DKComponentTypeDefICM(itemType);
               component.setDatastore(null);
               collection1.addElement(component);
               compTypesTable.put(component.getName(),component);
               newCompTypesTable.put(new Integer(component.getComponentTypeId()), component);
            
               Vector subs = itemType.getSubEntitiesFromMemory();
               for(int i = 0; subs != null && i < subs.size(); i++)
               {
                  addToCache((DKComponentTypeDefICM)subs.elementAt(i));
               }
            }    
         }   
      }
   
   /**
    * Removes a type by name from the collections and name maps, and by id from the id maps; item
    * type entries are touched only for a DKItemTypeDefICM. It then recurses into in-memory
    * sub-entities and drops each one's keyword entry under code 5. Every collection entry with the
    * same name is removed, not just the first.
    */
   private void removeFromCache(DKComponentTypeDefICM itemType)
      throws DKUsageError, Exception
   {
      Hashtable itemTypesTable = null;
      Hashtable newItemTypesTable = null;
      Hashtable compTypesTable = null;
      Hashtable newCompTypesTable = null;    
      dkCollection collection = null;
      dkCollection collection1 = null;
   
      collection = (dkCollection)getFromCache(ICM_ITEM_TYPE_DEF_COLLECTION);
      itemTypesTable = (Hashtable)getFromCache(ICM_ITEM_TYPE_DEF_BY_NAME_MAP);
      newItemTypesTable = (Hashtable)getFromCache(ICM_ITEM_TYPE_DEF_BY_ID_MAP);
  
      collection1 = (dkCollection)getFromCache(ICM_COMP_TYPE_DEF_COLLECTION);
      compTypesTable = (Hashtable)getFromCache(ICM_COMP_TYPE_DEF_BY_NAME_MAP);
      newCompTypesTable = (Hashtable)getFromCache(ICM_COMP_TYPE_DEF_BY_ID_MAP);
      String   name = itemType.getName(); 
      Vector subs = null;
   
      if (itemType instanceof DKItemTypeDefICM)
      {
         dkIterator iter = collection.createIterator();
         DKItemTypeDefICM collectionItem = null;
         while ( iter.more() )
         {
            // setToNext and at() position the iterator on the element read, which
            // removeElementAt(iter) then deletes.
            if ( ((DKSequentialIterator)iter).setToNext() )
            {
               collectionItem = (DKItemTypeDefICM)((DKSequentialIterator)iter).at();
               if (collectionItem.getName().equals(name))
               {
                  collection.removeElementAt(iter);
               }
            }
         }                  
         itemTypesTable.remove(name);
         newItemTypesTable.remove(new Integer(itemType.getItemTypeId()));
      }                  
   
      dkIterator iter = collection1.createIterator();
      DKComponentTypeDefICM collectionItem = null;
      while ( iter.more() )
      {
         if ( ((DKSequentialIterator)iter).setToNext() )
         {
            collectionItem = (DKComponentTypeDefICM)((DKSequentialIterator)iter).at();
            if (collectionItem.getName().equals(name))
            {
               collection1.removeElementAt(iter);
            }
         }
      }      
      // The component entries are cleaned for every type, since item types were also entered
      // there.
      compTypesTable.remove(name);
      int compTypeId = itemType.getComponentTypeId();
      newCompTypesTable.remove(new Integer(compTypeId));
  
      subs = itemType.getSubEntitiesFromMemory();
      for(int i = 0; subs != null && i < subs.size(); i++)
      {
            DKComponentTypeDefICM component = (DKComponentTypeDefICM)subs.elementAt(i);
            removeFromCache(component);
            removeFromKeywordCache((short) 5, component.getComponentTypeId(), component.getName());
      }
   }

  /**
   * Fills missing ids (-1) on a definition by looking it up by name through the matching getter
   * and copying the ids across. Lookup failures, including a null result, are swallowed and leave
   * the object as it was. Subtypes are tested before their base classes, so an item type view is
   * repaired as one rather than as a plain component. Finally, any non-null definition whose
   * sub-entities are not yet retrieved has listSubEntities called, with errors ignored.
   */
  private void checkComponentType(  DKComponentTypeDefICM icmCompType)
   {
      if ( icmCompType != null )
      {
         if ( icmCompType instanceof DKItemTypeViewDefICM)
         {
            DKItemTypeViewDefICM itemTypeView = null;
            itemTypeView = (DKItemTypeViewDefICM)icmCompType;
            if ( (itemTypeView.getComponentTypeId() == -1) ||
                 (itemTypeView.getComponentViewId() == -1) ||
                 (itemTypeView.getItemTypeId() == -1) ||
                 (itemTypeView.getItemTypeViewId() == -1) )
            {
               try
               {
                  DKItemTypeViewDefICM tempItemTypeView = null;
                  tempItemTypeView = getItemTypeView(itemTypeView.getName());
                  itemTypeView.setComponentTypeId(tempItemTypeView.getComponentTypeId());
                  itemTypeView.setComponentViewId(tempItemTypeView.getComponentViewId());
                  itemTypeView.setItemTypeId(tempItemTypeView.getItemTypeId());
                  itemTypeView.setItemTypeViewId(tempItemTypeView.getItemTypeViewId());
               }
               catch (Exception e)
               {
               }
            }
         }
         else if(icmCompType instanceof DKItemTypeDefICM)
         {
            DKItemTypeDefICM itemType = null;
            itemType = (DKItemTypeDefICM)icmCompType;
            if ( (itemType.getComponentTypeId() == -1) ||
                 (itemType.getItemTypeId() == -1) )
            {
               try
               {
                  DKItemTypeDefICM tempitemType = null;
                  tempitemType = getItemType(itemType.getName());
                  itemType.setComponentTypeId(tempitemType.getComponentTypeId());
                  itemType.setItemTypeId(tempitemType.getItemTypeId());
               }
               catch (Exception e)
               {
               }
            }
            try{
                  // Item types also get listItemTypeViews called, presumably to load their views;
                  // any error is ignored.
                  itemType.listItemTypeViews();
            }catch(Exception e){}
         }
         else if (icmCompType instanceof DKComponentTypeViewDefICM)
         {
            DKComponentTypeViewDefICM compTypeView = null;
            compTypeView = (DKComponentTypeViewDefICM)icmCompType;
            if ( (compTypeView.getComponentTypeId() == -1)||
                 (compTypeView.getComponentViewId() == -1)||
                 (compTypeView.getItemTypeId() == -1)||
                 (compTypeView.getItemTypeViewId() == -1)||
                 (compTypeView.getParentId() == -1) )
            {
               try
               {
                  DKComponentTypeViewDefICM tempcompTypeView =  getCompTypeView(icmCompType.getName());
                  compTypeView.setComponentTypeId(tempcompTypeView.getComponentTypeId());
                  compTypeView.setComponentViewId(tempcompTypeView.getComponentViewId());
                  compTypeView.setItemTypeId(tempcompTypeView.getItemTypeId());
                  compTypeView.setItemTypeViewId(tempcompTypeView.getItemTypeViewId());
                  compTypeView.setParentId(tempcompTypeView.getParentId());
               }
               catch (Exception e)
               {
               }
            }
         }
         else if (icmCompType instanceof DKComponentTypeDefICM)
         {
            DKComponentTypeDefICM compType = icmCompType;
            if ( (compType.getComponentTypeId() == -1) ||
                 (compType.getItemTypeId() == -1) ||
                 (compType.getParentId() == -1) )
            {
               try
               {
                  DKComponentTypeDefICM tempcompType =  getCompType(icmCompType.getName());
                  compType.setComponentTypeId(tempcompType.getComponentTypeId());
                  compType.setItemTypeId(tempcompType.getItemTypeId());
                  compType.setParentId(tempcompType.getParentId());
               }
               catch (Exception e)
               {
               }
            }
         }
      }
      if(icmCompType != null && !icmCompType.isSubEntityRetrieved())
      {
         try
         {
			icmCompType.listSubEntities();
         }catch(Exception e){}   
      }
   }

   /**
    * If the attribute's id is -1, copies the id of the attribute getAttr finds under the same
    * name. A failed lookup, null included, leaves the id at -1.
    */
   public void checkAttr( DKAttrDefICM attr)
   {
      if ( attr != null )
      {
         if ( attr.getId() == -1)
         {
            try
            {
               DKAttrDefICM tempAttr= getAttr(attr.getName());
               attr.setId(tempAttr.getId());  
            }
            catch (Exception e)
            {
            }    
         }   
      }
   }

  /**
   * If the group's ID is -1, copies the ID of the group getAttrGroup finds under the same name; a
   * failed lookup is ignored.
   */
  public void checkAttrGroup( DKAttrGroupDefICM group)
  {
      if ( group != null )
      {
         if ( group.getID() == -1)
         {
            try
            {
               DKAttrGroupDefICM tempGroup = getAttrGroup(group.getName());
               group.setID(tempGroup.getID());  
            }
            catch (Exception e)
            {
            }    
         }   
      }
  }
  
  /**
   * Re-entry guard for the type load: true while loadItemTypeCache runs, so a nested getFromCache
   * does not start another load.
   */
  private boolean loadingItemType  = false;
  /**
   * The finally block resets the flag even when the load fails, so the next read tries again; the
   * exception still reaches the caller.
   */
  private void recursiveLoadItemTypeCache() throws Exception
  {  
  	 if(!loadingItemType)
  	 {
  	 	try 
                {
                    loadingItemType = true;
  	 		loadItemTypeCache();
  	 	} catch(Exception e) 
               {
	 		throw e;	
	 	} finally 
               {
	 		loadingItemType = false;
	 	}		
  	 }	  	
  }
  
  /**
   * Loads only when at least one of the six type entries is missing, and then rebuilds all six
   * from one backend call. Result slots: 0 item types by id, 1 component types by id, 2 item types
   * by name, 3 component types by name, 4 item type collection, 5 component type collection. Each
   * object gets the datastore just long enough for setFullyQualifiedNames, then null again, so
   * cached objects hold none. Objects that appear in several structures are simply processed more
   * than once.
   */
  private void loadItemTypeCache() 
      throws DKException, Exception
   {
      if (logger.isEnabled_trace_entry_exit()) 
      { 
         logger.trace_entry_exit("+ PDatastoreDefUserCacheICMICM::loadItemTypeCache()"); 
      }
      if(!isPresent(ICM_ITEM_TYPE_DEF_BY_ID_MAP) || 
         !isPresent(ICM_ITEM_TYPE_DEF_BY_NAME_MAP) ||
         !isPresent(ICM_ITEM_TYPE_DEF_COLLECTION) ||
         !isPresent(ICM_COMP_TYPE_DEF_BY_ID_MAP) ||
         !isPresent(ICM_COMP_TYPE_DEF_BY_NAME_MAP) ||
         !isPresent(ICM_COMP_TYPE_DEF_COLLECTION))
      {
         Hashtable hashTable = null;
         Object[]  objects = _itemTypeDefImp.retrieveCompTypeColls();
   
         // item type id map
         hashTable = (Hashtable)objects[0];
         Enumeration compTypes = hashTable.elements();
         DKComponentTypeDefICM compType = null;
         while (compTypes.hasMoreElements())
         {
            compType = (DKItemTypeDefICM)compTypes.nextElement();     
            // setFullyQualifiedNames needs the datastore while it runs; the line after next
            // removes it again before caching.
            compType.setDatastore(_ds);
            setFullyQualifiedNames(compType);
            compType.setDatastore(null);
         }
   
        // comp type id map
         hashTable = (Hashtable)objects[1];
         compTypes = hashTable.elements();
         compType = null;
         while (compTypes.hasMoreElements())
         {
            compType = (DKComponentTypeDefICM)compTypes.nextElement();     
            compType.setDatastore(_ds);
            setFullyQualifiedNames(compType);
            compType.setDatastore(null);
         }
   
        // item type name map
         hashTable = (Hashtable)objects[2];
         compTypes = hashTable.elements();
         compType = null;
         while (compTypes.hasMoreElements())
         {
            compType = (DKItemTypeDefICM)compTypes.nextElement();     
            compType.setDatastore(_ds);
            setFullyQualifiedNames(compType);
            compType.setDatastore(null);
         }
   
        // comp type name map
         hashTable = (Hashtable)objects[3];
         compTypes = hashTable.elements();
         compType = null;
         while (compTypes.hasMoreElements())
         {
            compType = (DKComponentTypeDefICM)compTypes.nextElement();     
            compType.setDatastore(_ds);
            setFullyQualifiedNames(compType);
            compType.setDatastore(null);
         }
      
        // item type collection
         dkCollection collection =  (dkCollection)objects[4];
         dkIterator iter = collection.createIterator();
         compType = null;
         while (iter.more())
         {
            compType = (DKItemTypeDefICM)iter.next();     
            compType.setDatastore(_ds);
            setFullyQualifiedNames(compType);
            compType.setDatastore(null);
         }
        
        // comp type collection
         collection =  (dkCollection)objects[5];
         iter = collection.createIterator();
         compType = null;
         while (iter.more())
         {
            compType = (DKComponentTypeDefICM)iter.next();     
            compType.setDatastore(_ds);
            setFullyQualifiedNames(compType);
            compType.setDatastore(null);
         }
      
        // add the maps & collection
         collection =  (dkCollection)objects[5];
         // Published through addToCache(String, …). An entry that already exists raises
         // ObjectExistsException in the put, which addToUserCache swallows, so it is not replaced.
         addToCache(ICM_COMP_TYPE_DEF_COLLECTION, collection);
         hashTable  = (Hashtable)objects[3];
         addToCache(ICM_COMP_TYPE_DEF_BY_NAME_MAP, hashTable);
         hashTable = (Hashtable)objects[1];
         addToCache(ICM_COMP_TYPE_DEF_BY_ID_MAP, hashTable);
   
         collection =  (dkCollection)objects[4];
         addToCache(ICM_ITEM_TYPE_DEF_COLLECTION, collection);
         hashTable  = (Hashtable)objects[2];
         addToCache(ICM_ITEM_TYPE_DEF_BY_NAME_MAP, hashTable);
         hashTable = (Hashtable)objects[0];
         addToCache(ICM_ITEM_TYPE_DEF_BY_ID_MAP, hashTable);
      }   
   }
   
   /**
    * Errors are logged, not thrown; callers cannot tell whether the clear succeeded.
    */
   synchronized void  clearItemTypeCache()
    {    
      try
      {
		   if(cacheIsOn())
		   {
			  clearUserCache();
		   }
      }
      catch (Exception e)
      {
         PUtil.logErrorMessageAndStackTrace(e);
      }
    }

   /**
    * Passes to the backend; nothing cached is affected.
    */
   synchronized int generateAccessModule(int compTypeId)
      throws DKException,Exception
   {
      return _itemTypeDefImp.generateAccessModule(compTypeId); 
   }

   /**
    * Auto-link changes also clear the whole user cache after the backend call succeeds.
    */
   synchronized void addAutoLink(DKAutoLinkDefICM autoLink)
      throws DKException,Exception
   {
      _itemTypeDefImp.addAutoLink(autoLink);
      if(cacheIsOn())
         clearUserCache();
   }

    synchronized void updateAutoLink(DKAutoLinkDefICM autoLink)
      throws DKException,Exception
    {
       _itemTypeDefImp.updateAutoLink(autoLink);
       if(cacheIsOn())
           clearUserCache();
    }

    synchronized void delAutoLink(DKAutoLinkDefICM autoLink)
      throws DKException,Exception
    {
    	_itemTypeDefImp.delAutoLink(autoLink);
        if(cacheIsOn())
          clearUserCache();
    }

    /**
     * With the cache on, looks the name up in the item type view name map. A hit returns a new
     * object with the datastore and qualified names set; a miss asks the view backend and stores a
     * copy through addToCache(view). With the cache off, the view backend answers. Any result that
     * is not a DKItemTypeViewDefICM, null included, is returned as null.
     */
    synchronized  DKItemTypeViewDefICM getItemTypeView(String itemTypeViewName)
      throws DKException,Exception
    {
       if (logger.isEnabled_trace_entry_exit()) 
      { 
         logger.trace_entry_exit("+ PDatastoreDefUserCacheICMICM::getItemTypeView(name)"); 
      }
       DKComponentTypeViewDefICM view = null;

       if ( cacheIsOn() )
       {
          DKItemTypeViewDefICM itemView = (DKItemTypeViewDefICM)
            ((Hashtable)getFromCache(ICM_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP)).get(itemTypeViewName);
          if( itemView == null)
          {
              if(logger.isEnabled_debug())
                  logger.debug("didn't found item type view name " + itemTypeViewName + " in the user cache, retreving from LS");
                  
              view = _itemTypeViewDefImp.getItemTypeView(itemTypeViewName);
              if ( view != null)
              {
                  logger.debug("found item type view name " + itemTypeViewName + " in LS, adding to the user cache");
                  addToCache(view);
              }
              else if(logger.isEnabled_debug())
                 logger.debug("didn't found item type view name " + itemTypeViewName + " in LS");
          }
          else
          {
              if(logger.isEnabled_debug())
                  logger.debug("found item type view name " + itemTypeViewName + " in the user cache, making a copy");
              view = new DKItemTypeViewDefICM(itemView);
              view.setDatastore(_ds); 
              setFullyQualifiedNames(view);
          }
       }
       else
       {
    	   if(logger.isEnabled_debug())
               logger.debug("cache is turned off retreiving item type view name" + itemTypeViewName + " from the cache");
           view = _itemTypeViewDefImp.getItemTypeView(itemTypeViewName);
       }  
       // The instanceof test also covers null. That return skips the exit trace.
       if(!(view instanceof DKItemTypeViewDefICM))
         return null;
       
       if (logger.isEnabled_trace_entry_exit()) 
      { 
         logger.trace_entry_exit("- PDatastoreDefUserCacheICM::getItemTypeView(name)"); 
      }
       return (DKItemTypeViewDefICM)view;
    } 

  /**
   * Id version of getItemTypeView: the view id map keyed by new Integer(itemTypeViewId), with the
   * same copy-on-hit, store-on-miss and non-view-gives-null rules.
   */
  synchronized DKItemTypeViewDefICM getItemTypeView(int itemTypeViewId)
      throws DKException,Exception
    {
     if (logger.isEnabled_trace_entry_exit()) 
      { 
         logger.trace_entry_exit("+ PDatastoreDefUserCacheICM::getItemTypeView(id)"); 
      }
    DKComponentTypeViewDefICM view = null;
       if ( cacheIsOn() )
       {
           DKItemTypeViewDefICM itemView =(DKItemTypeViewDefICM)
             ((Hashtable)getFromCache(ICM_ITEM_TYPE_VIEW_DEF_BY_ID_MAP)).get(new Integer(itemTypeViewId));
           if( itemView == null)
           {
              if(logger.isEnabled_debug())
                  logger.debug("didn't find item type view id " + itemTypeViewId + " in the user cache, retreving from LS");
              view = _itemTypeViewDefImp.getItemTypeView(itemTypeViewId);
              if ( view != null)
              {
                  if(logger.isEnabled_debug())
                      logger.debug("found item type view id " + itemTypeViewId + " in LS, adding to the user cache");
                      
                  addToCache(view);
              }
              else if(logger.isEnabled_debug())
                 logger.debug("didn't find item type view id " + itemTypeViewId + " in LS");
           }
           else
           {
              if(logger.isEnabled_debug())
                  logger.debug("found item type view id " + itemTypeViewId + " in the user cahce, making a copy");
              view = new DKItemTypeViewDefICM(itemView);
              view.setDatastore(_ds); 
              setFullyQualifiedNames(view);
           }
       }
       else
       {
            if(logger.isEnabled_debug())
                logger.debug("cache is turned off. retrieving item type view id " + itemTypeViewId + " in from LS");
                
            view = _itemTypeViewDefImp.getItemTypeView(itemTypeViewId);

       }  
      if(!(view instanceof DKItemTypeViewDefICM))
         return null;
       
      if (logger.isEnabled_trace_entry_exit()) 
      { 
         logger.trace_entry_exit("- PDatastoreDefGlobalCacheICM::getItemTypeView(id)"); 
      }
      return (DKItemTypeViewDefICM)view;
    }

/**
 * With the cache on, returns copies of every cached item type view with the datastore attached.
 * With the cache off, the view backend lists them.
 */
synchronized dkCollection listItemTypeViews()
      throws DKException,Exception
   {
      dkCollection collection = null;
      dkCollection retCollection = null;
      if ( cacheIsOn() )
      {
         collection = (dkCollection)getFromCache(ICM_ITEM_TYPE_VIEW_DEF_COLLECTION);
         dkIterator iter = collection.createIterator();
         retCollection = new DKSequentialCollection();
         while (iter.more())
         {
            DKItemTypeViewDefICM collectionItem = (DKItemTypeViewDefICM)iter.next();
            DKItemTypeViewDefICM viewItem = new DKItemTypeViewDefICM(collectionItem);
            viewItem.setDatastore(_ds);
            retCollection.addElement(viewItem);
         }
      }
      else
      {
         retCollection = _itemTypeViewDefImp.listItemTypeViews();
      }
      return(retCollection);
   }

    /**
     * Returns the item type names for the selector, followed by the view names that match none of
     * them ignoring case; null view names are skipped. Example: types ["Book"] and views ["book",
     * "BookView"] give ["Book", "BookView"]. The null test matters because the cached name array
     * can end in unfilled null slots.
     */
    synchronized String[] listEntityNames(int viewTypes)
      throws DKException,Exception
    {
        String[] temp = null;
        String[] entityNames = null;
        String[] viewNames = null;
        int size1 = 0;
        int size2 = 0;
        int size = 0;
        int n = 0;
        String   viewName = null;
        Vector   list = new Vector();
      
        temp  = listItemTypeNames(viewTypes);
        viewNames = listItemTypeViewNames(viewTypes);
        size1 = temp.length;
        size2 = viewNames.length;
        for (int i = 0 ; i < size2; i++)
        {
           viewName = viewNames[i];
           if ( ( viewName != null) && nameIsUnique(viewName, temp))
              list.addElement(viewName);
        }  
        size = size1 + list.size();
        entityNames = new String[size];
        for (int i = 0 ; i < size1; i++)
           entityNames[i] = temp[i];
        for (int i = size1 ; i < size; i++)
        {
           entityNames[i] = (String)list.elementAt(n);
           n++;
        }
       return(entityNames);
    }

    /**
     * Linear, case-insensitive scan; returns false at the first item that matches viewName.
     */
    private boolean nameIsUnique(String viewName, String[] items)
    {
        String itemName = null;
        for ( String s : items )
        {
           itemName = s;
           if ( viewName.equalsIgnoreCase(itemName) )
           {
                 return(false);
           }
        }
        return(true);
    }

   /**
    * Defaults to selector 2, which lists every item type view name.
    */
   synchronized String[] listItemTypeViewNames()
      throws DKException,Exception
   {
      return(listItemTypeViewNames(DK_ICM_ALL_ITEM_TYPES));
   }

    /**
     * With the cache on, the array is as long as the whole view collection even when filtering, so
     * unmatched slots stay null at the end. Example: three views with ids 5, 1001 and 1002 under
     * the user selector give [name1001, name1002, null]. A null cached collection gives null. With
     * the cache off, the item type backend, not the view backend, answers.
     */
    synchronized String[] listItemTypeViewNames(int viewType)
      throws DKException,Exception
    {
        String[] iNames = null;
        if ( cacheIsOn() )
        {
           dkCollection collection = (dkCollection)getFromCache(ICM_ITEM_TYPE_VIEW_DEF_COLLECTION);
           if ( collection == null)
              return null;
           iNames = new String[collection.cardinality()];
           int n = 0;
           dkIterator iter = collection.createIterator();
           while (iter.more())
           {
              DKItemTypeViewDefICM listItem = (DKItemTypeViewDefICM)iter.next();
              int typeViewId = listItem.getItemTypeViewId();
              String name = listItem.getName();
              short classification = listItem.getClassification();
              switch (viewType)
              {
              case DK_ICM_ALL_ITEM_TYPES: // all item type  views
                 iNames[n++] = name;
                 break;
           
              case DK_ICM_SYSTEM_ITEM_TYPES: // system item type views
                 if ( typeViewId <1000 )
                    iNames[n++] = name;
                 break;
           
              case DK_ICM_PARTS_ITEM_TYPES: // parts item type views
                 if ( classification == 3)
                    iNames[n++] = name;
                 break;
           
              default: // user item type views
                 if ( typeViewId >= 1000)
                    iNames[n++] = name;
              }
           }
        }
        else
        {
           iNames = _itemTypeDefImp.listItemTypeViewNames(viewType);
        }
        return(iNames);
    }

   /**
    * With the cache on, returns copies of the cached views whose item type id equals the argument;
    * with the cache off, the view backend answers.
    */
   synchronized dkCollection  listItemTypeViews(int itemTypeId)
      throws DKException,Exception
   {
      dkCollection itemTypeViews = null;
      dkCollection collection = null;
   
      if ( cacheIsOn() )
      {
         collection = (dkCollection)getFromCache(ICM_ITEM_TYPE_VIEW_DEF_COLLECTION);
         dkIterator iter = collection.createIterator();
         itemTypeViews = new DKSequentialCollection();
         while (iter.more())
         {
            DKItemTypeViewDefICM collectionItem = (DKItemTypeViewDefICM)iter.next();
            if ( collectionItem.getItemTypeId() == itemTypeId)
            {
               DKItemTypeViewDefICM viewItem = new DKItemTypeViewDefICM(collectionItem);
               viewItem.setDatastore(_ds);
               itemTypeViews.addElement(viewItem);
            }
         }
      }
      else
      {
         itemTypeViews = _itemTypeViewDefImp.listItemTypeViews(itemTypeId);
      }
      return(itemTypeViews);
   }

    /**
     * Matches on item type name with equals. A null argument selects views whose item type name is
     * also null.
     */
    synchronized dkCollection  listItemTypeViews(String itemTypeName)
      throws DKException,Exception
   {
      dkCollection itemTypeViews = null;
      dkCollection collection = null;
   
      if ( cacheIsOn() )
      {
         collection = (dkCollection)getFromCache(ICM_ITEM_TYPE_VIEW_DEF_COLLECTION);
         dkIterator iter = collection.createIterator();
         itemTypeViews = new DKSequentialCollection();
         while (iter.more())
         {
            DKItemTypeViewDefICM collectionItem = (DKItemTypeViewDefICM)iter.next();
            if ( itemTypeName != null ? itemTypeName.equals(collectionItem.getItemTypeName())
                                      : collectionItem.getItemTypeName() == null)
            {
               DKItemTypeViewDefICM viewItem = new DKItemTypeViewDefICM(collectionItem);
               viewItem.setDatastore(_ds);
               itemTypeViews.addElement(viewItem);
            }
         }
      }
      else
      {
         itemTypeViews = _itemTypeViewDefImp.listItemTypeViews(itemTypeName);
      }
       return(itemTypeViews);
    }

    /**
     * If the item type id is -1, resolves it from the name through retrieveID with code 2, then
     * fetches the view stored under that id with getItemTypeView(int). That view and all its
     * descendants are indexed by component type id, and the new view is checked against them by
     * checkCPViewAttr, which throws DKUsageError on any mismatch. The backend add only runs after
     * validation passes, and the cache is cleared after it.
     */
    synchronized void addItemTypeView(DKItemTypeViewDefICM    itemTypeView)
      throws DKAlreadyExistException,DKException,Exception
   {
      int itemTypeId = itemTypeView.getItemTypeId();
      if ( itemTypeId == -1)
      {
          itemTypeId = retrieveID((short) 2, itemTypeView.getItemTypeName());
      }   
      DKItemTypeViewDefICM baseView = getItemTypeView(itemTypeId);
      Hashtable hash = new Hashtable();
      loadComponentToHash(hash, baseView);
 
      checkCPViewAttr(itemTypeView, hash);
      _itemTypeViewDefImp.addItemTypeView(itemTypeView);
 
      if(cacheIsOn())
           clearUserCache();
   }
   
   /**
    * Puts the root type under its component type id, then every in-memory descendant recursively
    * under its own id. Non-root types passed in do not add themselves, only their descendants.
    */
   private void loadComponentToHash(Hashtable hash, DKComponentTypeDefICM type)
   throws DKException, Exception
   {
      if(type != null)
      {
         Vector subs = null;
         if(type.isRoot())    // only do this for the root item type
         {    
            int id = type.getComponentTypeId();
            hash.put(new Integer(id),type);
         }
         if(type.hasSubEntities())
         {				
            subs = type.getSubEntitiesFromMemory();
            int size = 0;
            int i = 0;
            if(subs != null)
               size = subs.size();
            for(i =0;i < size;i++)
            {
               DKComponentTypeDefICM subE = (DKComponentTypeDefICM)subs.elementAt(i);
               int id = subE.getComponentTypeId();
               hash.put(new Integer(id),subE);
               loadComponentToHash(hash, subE);
            }
         }
      }

   }
   
    /**
     * For the view and each in-memory sub-view, finds the base component with the same component
     * type id, throwing 303 when there is none. It then requires the view's attributes and groups
     * to exist in that component.
     */
    private void checkCPViewAttr(DKComponentTypeViewDefICM view,
                                 Hashtable hash) 
    throws DKException, Exception
   {
      if(view != null)
      {
         DKComponentTypeDefICM type = null;
         int ctId = view.getComponentTypeId();			
         type = (DKComponentTypeDefICM)hash.get(new Integer(ctId));
         Vector attrs = view.getAttrs();
         Vector groups = view.getAttrGroups();
         if (type == null)
         {
            String param2 = " Comptype, component type view name = " + view.getName();

            throw new DKUsageError(DKMessageICM.getMessage(303)+ param2,303 );
         }
         validateCompViewAttrs(attrs,type,view,false);
         validateCompViewAttrs(groups,type,view,true);
         if(view.hasSubEntities())
         {				
            Vector subs = view.getSubEntitiesFromMemory();
            int size = 0;
            int i = 0;
            if(subs != null)
               size = subs.size();
            for(i =0;i < size;i++)
               checkCPViewAttr((DKComponentTypeViewDefICM)subs.elementAt(i),hash);
         }
      }
   }

    /**
     * Throws 3841 or 3842 for the first view attribute (matched by group member id) or group
     * (matched by ID) that the base component lacks, naming it. A base component with no attribute
     * vector, or no group vector, also throws, even when the view lists none. After that, the
     * view's compare values are checked.
     */
    private void validateCompViewAttrs(Vector va,
                                        DKComponentTypeDefICM type,
                                        DKComponentTypeViewDefICM view,
                                        boolean isGroup )
    throws DKException, Exception
   {
      boolean found = true;
      int size = va.size();
      int i =0;
      DKAttrDefICM attr = null;
      DKAttrGroupDefICM group = null;
      Vector attrs = null ;
      Vector groups = null ;

      if(!isGroup)
      {
         attrs = type.getAttrs();  
         if (attrs == null)
         {
              String param2 =" component type = " + type.getName() ;
              throw new DKUsageError(DKMessageICM.getMessage(3841)+param2,
                                         3841 );
          }
          // The loop stops as soon as one element is not found, so attr still holds the failing
          // element for the message below.
          for (i = 0; (found && (i<size)); i++)
          {
             attr = (DKAttrDefICM)va.elementAt(i);
             found = foundAttr(attrs,attr);
          }
          if (!found)
          {
              String param2 =" Attribute = " + attr.getName() + 
                             " ,component type = " + type.getName();
              throw new DKUsageError(DKMessageICM.getMessage(3841)+param2,
                                     3841 );
          }
          validateCompareValue(view,false);
      }
      else
      {
          groups = type.getAttrGroups();
          if (groups == null)
          {
              String param2 = " component type = " + type.getName() ;
              throw new DKUsageError(DKMessageICM.getMessage(3842)  
                                         + param2 ,3842);
          }
           // Same early stop: group holds the first missing group when the loop ends.
           for (i = 0 ;(found && (i< size)) ; i ++)
           {
               group = (DKAttrGroupDefICM)va.elementAt(i);
               found = foundAttrGroup(groups,group);
           }
           if (!found)
          {
             String param2 =" Attribute Group = " + group.getName()
                            + " ,component Type " + type.getName();
             throw new DKUsageError(DKMessageICM.getMessage(3842)
                                          + param2, 3842);
          }
          validateCompareValue(view,true);
      }
    }

    /**
     * Compares group member ids; a null vector gives false.
     */
    private boolean foundAttr(Vector attrs,DKAttrDefICM attr)
    {
      boolean found = false;
      int size = 0;
      int i =0;
  
      if (attrs != null)
         size = attrs.size();
      for (i =0;(!found && (i < size));i++)
      {
         DKAttrDefICM newattr = (DKAttrDefICM) attrs.elementAt(i);
         if (newattr.getGroupMemberId() == attr.getGroupMemberId())
            found = true;
      }
      return(found);
   }

   /**
    * Compares group IDs; a null vector gives false.
    */
   private boolean foundAttrGroup(Vector groups,
                                  DKAttrGroupDefICM group)
   {
    boolean found = false;
    int size = 0;
    int i = 0;
 
    if (groups != null)
       size = groups.size();
    for (i =0;(!found && (i< size)); i++)
    {
       DKAttrGroupDefICM check = (DKAttrGroupDefICM)groups.elementAt(i);
       if (check.getID() == group.getID())
          found = true;
    }
    return(found);
   }

  /**
   * A view may carry at most one non-empty compare value. The first one sets the row-based filter
   * flag and has its value range-checked for its type; any later one, or any at all when the flag
   * was already set, throws 4010. Since this runs for attributes and then for groups, a value on
   * an attribute and another on a group attribute also collide. Example: attributes A "5" and B
   * "7": A sets the flag, B throws 4010.
   */
  private void validateCompareValue(DKComponentTypeViewDefICM view,boolean isGroup)
                                     throws DKException, Exception
   {
      int k =0;
 
      if(!isGroup)
      {
         Vector attrs = view.getAttrs();
         if(attrs != null)
         {
            int s =attrs.size();
            for(k =0; k< s;k++)
            {
               String value = null;
               DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(k);
               value = attr.getViewCompareValue();
               if((value !=null)&&(value.length()>0))
               {
                  if(view.isRowBasedFilterSet())
                  {
                     String param2 = " : Attribute Name = " + attr.getName() + ", Attribute Compare Value = " + attr.getViewCompareValue()
                     + " ,Component Type View Name = " + view.getName();
                     throw new DKUsageError(DKMessageICM.getMessage(4010)+param2 ,
                        4010);
                  }
                  else
                  {
                     // The flag is set on the caller's view object itself and stays set after
                     // validation.
                     view.setRowBasedFilter(true);
               
                     validateCompareValue(attr.getType(), value);  // check for the range of min or max values
                  }
               } 
            }
         }
      }
      else
      {
         Vector attrGroups = view.getAttrGroups();
 
         if(attrGroups != null)
         {
            int s1 = attrGroups.size();
            for(k =0; k< s1;k++)
            {
               DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM)attrGroups.elementAt(k);
               Vector attrs = attrGroup.getAttrs();
               int s = attrs.size();
               for(int j =0; j<s;j++)
               {
                  DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(j);
                  String value = attr.getViewCompareValue();
                  if((value != null)&&(value.length()>0))
                  {
                     if(view.isRowBasedFilterSet())
                     {
                        String param2 = " : Attribute Name = " + attr.getName() + ", Attribute Compare Value = " + attr.getViewCompareValue()
                        + " ,Component Type View Name = " + view.getName();
                        throw new DKUsageError(DKMessageICM.getMessage(4010)+param2 ,
                                                   4010);
                     }
                     else
                     {
                        view.setRowBasedFilter(true);
                        validateCompareValue(attr.getType(), value);  // check for the range of min or max values
                     } 
                  } 
               }
            }
        }
     }
   }

  /**
   * Type 3 accepts digits only, no sign, then checks the short range. Type 4 also allows a leading
   * '-' when more than one character follows, then checks the int range. Other types are not
   * checked. Callers pass only non-empty values. Example: type 3 "99999" exceeds 32767 and throws
   * code 3992; type 4 "-5" passes; type 4 "2147483648" throws code 3993.
   */
  private void validateCompareValue(short type, String cValue) throws DKException {
    int length = cValue.length();
    boolean originalValid = true;
    int iVal = 0;
    switch (type) {
    case 3: /* short */
      for (int i = 0; (originalValid && (i < length)); i++) 
      {
        char ch = cValue.charAt(i);
        if ((ch < '0') || (ch > '9'))
          originalValid = false;
      }
      if (originalValid) {
        iVal = Integer.parseInt(cValue);
        if (iVal < -32768) {
          throw new DKException(DKMessageICM.getMessage(-28774), 3994);  
        }
        if (iVal > 32767)
          throw new DKException(DKMessageICM.getMessage(36759), 3992);
      } else {
        throw new DKException(DKMessageICM.getMessage(5220) + " (" + cValue + ")", 5220);
      }
      break;
    case 4: /* long */
      for (int i = 0; (originalValid && (i < length)); i++) 
      {
        char ch = cValue.charAt(i);
        if (((ch < '0') || (ch > '9')) && !((ch == '-') && (i == 0) && (length > 1)))
          originalValid = false;
      }
      if (originalValid) {
        long lVal;
        try {
          lVal = Long.parseLong(cValue);
        } catch (NumberFormatException e) {
          // A value too long for a long is mapped to Long.MIN_VALUE or Long.MAX_VALUE, so it fails
          // the range tests below instead of escaping as NumberFormatException. Example:
          // "99999999999999999999" becomes Long.MAX_VALUE and throws code 3993.
          lVal = (cValue.charAt(0) == '-') ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        if (lVal < -2147483648L) {
          throw new DKException(DKMessageICM.getMessage(-2147479653), 3995);
        }
        if (lVal > 2147483647L)
          throw new DKException(DKMessageICM.getMessage(-2147479656),3993);
      } else {
        throw new DKException(DKMessageICM.getMessage(5219) + " (" + cValue + ")", 5219);
      }
    }
  }

    /**
     * After the backend delete, when the cache is on, clears the cache and removes the keyword
     * entries under code 18 (item type id) and code 3 (component view id).
     */
    synchronized void delItemTypeView(DKItemTypeViewDefICM itemTypeView)
      throws DKNotExistException,DKException,Exception
    {
    	_itemTypeViewDefImp.delItemTypeView(itemTypeView);
        if(cacheIsOn())
        {
            clearUserCache();
            removeFromKeywordCache((short) 18, itemTypeView.getItemTypeId(), itemTypeView.getName());
            removeFromKeywordCache((short) 3, itemTypeView.getComponentViewId(), itemTypeView.getName());            
        }
    }

    /**
     * Removes the code 18 keyword entry only for item type views; the code 3 entry is removed for
     * every component view.
     */
    synchronized void delCompTypeView(DKComponentTypeViewDefICM    compTypeView)
      throws DKNotExistException,DKException,Exception
    {
        _itemTypeViewDefImp.delCompTypeView(compTypeView);
        if(cacheIsOn())
        {
           clearUserCache();
           if (compTypeView instanceof DKItemTypeViewDefICM)
               removeFromKeywordCache((short) 18, compTypeView.getItemTypeId(),  compTypeView.getName());            
           removeFromKeywordCache((short) 3, compTypeView.getComponentViewId(),  compTypeView.getName());                        
        }
    }

    /**
     * A DKException from the backend is wrapped in a new DKException and rethrown after the try;
     * other exceptions pass through unchanged. The cache is cleared only after a successful
     * update.
     */
    synchronized void updateItemTypeView(DKItemTypeViewDefICM    itemTypeView)
      throws DKNotExistException,DKException,Exception
    {
       DKException deException = null;
       try
       {
        _itemTypeViewDefImp.updateItemTypeView(itemTypeView);
        if(cacheIsOn())
           clearUserCache();
       }
       catch (DKException de1)
       {
         deException = new DKException(de1);
       } 
       if (deException != null)
          throw deException;
    } 

    /**
     * Same flow as getCompType but over the component view entries. A cached item type view is
     * copied as one, keeping its subtype. With the cache off, getInternalCompTypeView asks the
     * view backend.
     */
    synchronized DKComponentTypeViewDefICM getCompTypeView(String compTypeViewName)
      throws DKException,Exception
    {
       if (logger.isEnabled_trace_entry_exit()) 
      { 
         logger.trace_entry_exit("+ PDatastoreDefUserCacheICM::getCompTypeView(name)"); 
      }
       DKComponentTypeViewDefICM view = null;
       if ( cacheIsOn() )
       {
          if(view == null)
          {
              Hashtable typeViewsTable = (Hashtable)getFromCache(ICM_COMP_TYPE_VIEW_DEF_BY_NAME_MAP);
              DKComponentTypeViewDefICM component =(DKComponentTypeViewDefICM)typeViewsTable.get(compTypeViewName);
              if ( component == null)
              {
                  if(logger.isEnabled_debug())
                    logger.debug("comp type view name " + compTypeViewName + " not found in the user cache, retrieveing from LS");
                  view = _itemTypeViewDefImp.getCompTypeView(compTypeViewName);
                  if ( view != null)
                  {
                	  if(logger.isEnabled_debug())
                          logger.debug("comp type view name " + compTypeViewName + " found in LS, adding to the cache");
                      
                      addToCache(view);
                  }
                  else if(logger.isEnabled_debug())
                     logger.debug("comp type view name " + compTypeViewName + " not found in LS");                 
              }
              else
              {
                  if(logger.isEnabled_debug())
                      logger.debug("comp type view name " + compTypeViewName + " found in the user cache, making a copy");
                  if( component instanceof DKItemTypeViewDefICM)
                     view = new DKItemTypeViewDefICM((DKItemTypeViewDefICM)component);
                  else
                    view = new DKComponentTypeViewDefICM(component);
                      
                  view.setDatastore(_ds);
                  setFullyQualifiedNames(view);
               }
          }
       }
       else
       {
           if(logger.isEnabled_debug())
              logger.debug("cache is turned off retreiving comp type name" + compTypeViewName + " from the user cache");
           
           view = getInternalCompTypeView(compTypeViewName);
       }  
       
       if (logger.isEnabled_trace_entry_exit()) 
          { 
             logger.trace_entry_exit("- PDatastoreDefUserCacheICM::getCompTypeView(name)"); 
          }
        return view;
   }

   /**
    * Id version of getCompTypeView: the component view id map keyed by new
    * Integer(compTypeViewId), with the same copy and store rules.
    */
   synchronized DKComponentTypeViewDefICM getCompTypeView(int compTypeViewId)
      throws DKException,Exception
   {
      if (logger.isEnabled_trace_entry_exit()) 
      { 
		 logger.trace_entry_exit("+ PDatastoreDefUserCacheICMICM::getCompTypeView(id)"); 
      }

      DKComponentTypeViewDefICM component = null;
      if ( cacheIsOn() )
      {
         if(component == null) {
            Hashtable typeViewsTable = (Hashtable)getFromCache(ICM_COMP_TYPE_VIEW_DEF_BY_ID_MAP);
            DKComponentTypeViewDefICM typeViewObj =(DKComponentTypeViewDefICM)typeViewsTable.get(new Integer(compTypeViewId));
            if ( typeViewObj == null)
            {
                if(logger.isEnabled_debug())
				   logger.debug("comp type view id " + compTypeViewId + " not found in the user cache, retrieveing from LS");
            
				component = _itemTypeViewDefImp.getCompTypeView(compTypeViewId);
                if ( component != null)
                {
                    if(logger.isEnabled_debug())
              		logger.debug("adding comp type view to the user cache");

                    addToCache(component);
                }
                else if(logger.isEnabled_debug())
                  logger.debug("comp type view id " + compTypeViewId + " not found in LS");		
            }
            else
            {
                 if(logger.isEnabled_debug())
                     logger.debug("comp type view id " + compTypeViewId + " found in the user cache");
                    		
                  if( typeViewObj instanceof DKItemTypeViewDefICM)
                    component = new DKItemTypeViewDefICM((DKItemTypeViewDefICM)typeViewObj);
                 else
                    component = new DKComponentTypeViewDefICM(typeViewObj);
                    
                  component.setDatastore(_ds);
                  setFullyQualifiedNames(component);
            }
         }
      }
      else
      {
          if(logger.isEnabled_debug())
             logger.debug("cache is turned off, retrieveing comp type view id " + compTypeViewId + " from LS");
            
          component = getInternalCompTypeView(compTypeViewId);
      }
      
      if (logger.isEnabled_trace_entry_exit()) 
         { 
            logger.trace_entry_exit("- PDatastoreDefUserCacheICM::getCompTypeView(id)"); 
         }
      
      return component;
   }

   /**
    * Always goes to the view backend, bypassing the cache; the cache-off branches of
    * getCompTypeView use it.
    */
   synchronized DKComponentTypeViewDefICM getInternalCompTypeView(String compTypeViewName) throws DKException,Exception
   {
      return _itemTypeViewDefImp.getCompTypeView(compTypeViewName);
   }

   synchronized DKComponentTypeViewDefICM getInternalCompTypeView(int compTypeViewId) throws DKException,Exception
   {
      return _itemTypeViewDefImp.getCompTypeView(compTypeViewId);
   }
   
   /**
    * Copies each cached entry as a plain DKComponentTypeViewDefICM with the datastore attached,
    * even entries that are item type views.
    */
   synchronized dkCollection listCompTypeViews()
      throws DKException,Exception
   {
      dkCollection collection = null;
      if ( cacheIsOn() )
      {
         collection = (dkCollection)getFromCache(ICM_COMP_TYPE_VIEW_DEF_COLLECTION);
         dkCollection retCollection = new DKSequentialCollection();
         dkIterator iter = collection.createIterator();
         while (iter.more()) {
            DKComponentTypeViewDefICM collectionItem = (DKComponentTypeViewDefICM)iter.next();
            DKComponentTypeViewDefICM compView = new DKComponentTypeViewDefICM(collectionItem);
            compView.setDatastore(_ds);
            retCollection.addElement(compView);
         }
         collection = retCollection;
      }
      else
      {
         collection =  _itemTypeViewDefImp.listCompTypeViews();
      }
      return(collection);
   }

   /**
    * With the cache on, the array holds every cached component view name in collection order. With
    * the cache off, the names come from listNLSKeywordNames with code 3.
    */
   synchronized String[] listCompTypeViewNames()
      throws DKException,Exception
   {
      String[] cNames = null;
      if ( cacheIsOn() )
      {
         dkCollection collection = (dkCollection)getFromCache(ICM_COMP_TYPE_VIEW_DEF_COLLECTION);
         cNames  = new String[collection.cardinality()];
         dkIterator iter = collection.createIterator();
         int i = 0;
         while (iter.more()) {
            DKComponentTypeViewDefICM collectionItem = (DKComponentTypeViewDefICM)iter.next();
            cNames[i] = collectionItem.getName();
             i++;
         }
      }
      else
      {
         cNames = listNLSKeywordNames((short) 3);
      }
      return(cNames);
   }

   /**
    * With the cache on and the view found, the result is never null: missing attributes give an
    * empty collection. An unknown view gives null.
    */
   synchronized dkCollection listCompTypeViewAttrs(String compTypeViewName)
      throws DKException,Exception
   {
      dkCollection  retCollection = null;
      if ( cacheIsOn() )
      {
          DKComponentTypeViewDefICM compTypeView = getCompTypeView(compTypeViewName);
          if (compTypeView != null){
             Vector  attrs = compTypeView.getAttrs(90);
             
             retCollection = new DKSequentialCollection();
             if ( attrs  != null)
             {
                for (int i = 0; i < attrs.size(); i++){
                   retCollection.addElement(attrs.elementAt(i));
                }
             }
          }
      }
      else
      {
         retCollection = _itemTypeViewDefImp.listCompTypeViewAttrs(compTypeViewName);
      }
      return(retCollection);
   }

   /**
    * Id version of listCompTypeViewAttrs, with the same empty-versus-null rules.
    */
   synchronized dkCollection listCompTypeViewAttrs(int compTypeViewId)
      throws DKException,Exception
   {
      dkCollection  retCollection = null;
 
      if ( cacheIsOn() )
      {
         DKComponentTypeViewDefICM compTypeView = getCompTypeView(compTypeViewId);
         if (compTypeView != null){
            Vector  attrs = compTypeView.getAttrs(90);
            
            retCollection = new DKSequentialCollection();
            if ( attrs  != null)
            {
               for (int i = 0; i < attrs.size(); i++){
                  retCollection.addElement(attrs.elementAt(i));
               }
            }
         }
      }
      else
      {
          retCollection = _itemTypeViewDefImp.listCompTypeViewAttrs(compTypeViewId);
      }
      return(retCollection);
   }

   /**
    * Copies the groups from getAttrGroups(95): empty when the view has none, null when the view is
    * unknown.
    */
   synchronized dkCollection listCompTypeViewAttrGroups(String compTypeViewName)
      throws DKException,Exception
   {
      dkCollection  retCollection = null;
      if ( cacheIsOn() )
      {
         DKComponentTypeViewDefICM compTypeView = getCompTypeView(compTypeViewName);
         if (compTypeView != null){
            Vector  attrGroups = compTypeView.getAttrGroups(95);
            retCollection = new DKSequentialCollection();
            if ( attrGroups != null)
            {
               for (int i = 0; i < attrGroups.size(); i++){
                  retCollection.addElement(attrGroups.elementAt(i));
               }
            }
         }
      }
      else
      {
          retCollection = _itemTypeViewDefImp.listCompTypeViewAttrGroups(compTypeViewName);
      }
      return(retCollection);
   }

   /**
    * Id version of listCompTypeViewAttrGroups, with the same empty-versus-null rules.
    */
   synchronized dkCollection listCompTypeViewAttrGroups(int compTypeViewId)
      throws DKException,Exception
   {
      dkCollection  retCollection = null;
      if ( cacheIsOn() )
      {
         DKComponentTypeViewDefICM compTypeView = getCompTypeView(compTypeViewId);
         if (compTypeView != null){
            Vector  attrGroups = compTypeView.getAttrGroups(95);
            retCollection = new DKSequentialCollection();
            if ( attrGroups != null)
            {
               for (int i = 0; i < attrGroups.size(); i++){
                  retCollection.addElement(attrGroups.elementAt(i));
               }
            }
         }
      }
      else
      {
         retCollection = _itemTypeViewDefImp.listCompTypeViewAttrGroups(compTypeViewId);
      }
      return(retCollection);
   }

   /**
    * Uses the in-memory sub-views only when they are marked as retrieved. Otherwise, and with the
    * cache off, the view backend lists them; with the cache on, an unknown id gives null.
    */
   synchronized dkCollection listChildCompTypeViews(int compTypeViewId)
      throws  DKException,Exception
   {
      dkCollection  retCollection = null;
      if ( cacheIsOn() )
      {
         DKComponentTypeViewDefICM component = getCompTypeView(compTypeViewId);
         if ( component  == null)
         {
             retCollection = null;
         }
         else
         {
        	 if (!component.isSubEntityRetrieved())
        	 {
        		 retCollection = _itemTypeViewDefImp.listChildCompTypeViews(compTypeViewId);
        	 }
        	 else
        	 {
        		 retCollection = component.listSubEntities();
        	 }         
         }
      }
      else
      {
         retCollection = _itemTypeViewDefImp.listChildCompTypeViews(compTypeViewId);
      }
      return(retCollection);
   }

    /**
     * Needs listChildCompTypeViews to return a collection; names are stored in iteration order.
     */
    synchronized  String[] listChildCompTypeViewNames(int compTypeViewId)
      throws DKException,Exception
    {
        dkCollection childCompTypeViews = listChildCompTypeViews(compTypeViewId);
        dkIterator iter = childCompTypeViews.createIterator();  
        String[] childCompTypeNames = new String[childCompTypeViews.cardinality()];
        int i=0;
    
        while(iter.more()) {
            DKComponentTypeViewDefICM childCompType = (DKComponentTypeViewDefICM) iter.next();
            childCompTypeNames[i++] = childCompType.getName();
        }
        return(childCompTypeNames);
    }

   /**
    * Returns the first child view whose name equals compName exactly, or null when there is no
    * match or no children.
    */
   synchronized DKComponentTypeViewDefICM retrieveChildCompTypeView(int compTypeViewId,String compName)
      throws  DKException,Exception
   {
      DKComponentTypeViewDefICM childCompType = null;    
      dkCollection childCompTypes = listChildCompTypeViews(compTypeViewId);
      if (childCompTypes == null)
         return(null);
      dkIterator iter = childCompTypes.createIterator();  
      while(iter.more()) {
         DKComponentTypeViewDefICM aCompType = (DKComponentTypeViewDefICM) iter.next();
         if(aCompType.getName().equals(compName)) {
            childCompType = aCompType;
            break;
         }
      }
      return(childCompType);
   }

   /**
    * Treats the argument first as an item type name and then as a view name, and in both cases
    * takes the item type name. That name is looked up in the active map, which makeViewActive keys
    * by item type name. Returns a copy with the datastore attached, or null. Example: passing view
    * "BookV" of type "Book" finds the active view stored under "Book".
    */
   synchronized DKItemTypeViewDefICM getActiveItemTypeView(String activeItemTypeNameOrView)
      throws DKException,Exception
   {
      DKItemTypeViewDefICM runView = null;
      String key = "";
      DKItemTypeDefICM item = getItemType(activeItemTypeNameOrView);
      if ( item == null)
      {
          DKItemTypeViewDefICM view = getItemTypeView(activeItemTypeNameOrView);
          if ( view  == null)
              return( null);
          key = view.getItemTypeName(); 
      }
      else
      {
         key  = item.getItemTypeName();
      }
      // No cacheIsOn check here. getFromCache creates the active maps empty if they are absent, so
      // nothing is active until a view is made active.
      runView = (DKItemTypeViewDefICM)((Hashtable)getFromCache(ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP)).get(key);
      if(runView != null)
      {
         runView = new DKItemTypeViewDefICM(runView);
         runView.setDatastore(_ds);
      }
      
      return( runView);
   }

  /**
   * Replaces whatever view is active for this view's item type. The old one leaves the map, its
   * same-named collection entries are removed, and its component views leave the active component
   * entries. A copy with a null datastore is then stored under the item type name and appended,
   * and the new view's component views are added. Each item type name ends with at most one active
   * view.
   */
  synchronized void makeViewActive(DKItemTypeViewDefICM itemTypeView)
      throws DKException,Exception
  {
     Hashtable ht = (Hashtable)getFromCache(ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP);
     dkCollection collection = (dkCollection)getFromCache(ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_COLLECTION);

     if ( ht.containsKey(itemTypeView.getItemTypeName()) )
     {
          DKItemTypeViewDefICM tempitemTypeView =
                               (DKItemTypeViewDefICM)ht.remove(itemTypeView.getItemTypeName());
          dkIterator iter = collection.createIterator();
          DKItemTypeViewDefICM collectionItem = null;
          while ( iter.more() )
          {
             if ( ((DKSequentialIterator)iter).setToNext() )
             {
                collectionItem = (DKItemTypeViewDefICM)((DKSequentialIterator)iter).at();
                if (tempitemTypeView.getName().equals(collectionItem.getName()))
                {
                   collection.removeElementAt(iter);
                }
             }
          }
         removeActiveCompTypeView( tempitemTypeView);
     }
       
     // Storing a copy keeps later changes to the caller's object out of the active entries.
     DKItemTypeViewDefICM temp = new DKItemTypeViewDefICM(itemTypeView);
	 temp.setDatastore(null);
     ht.put(itemTypeView.getItemTypeName(), temp);
     collection.addElement(temp);
     addActiveCompTypeView(itemTypeView);
  }

  /**
   * Registers the view only when nothing is active yet for the item type's name; unlike
   * makeViewActive, it never replaces an existing entry.
   */
  synchronized void setActiveItemTypeViewInternal(DKItemTypeDefICM itemType,
                                                  DKItemTypeViewDefICM itemTypeView)
      throws DKException,Exception
  {
     Hashtable hash = null;
     hash = (Hashtable)getFromCache(ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP);
     dkCollection collection = (dkCollection)getFromCache(ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_COLLECTION);
     if(!hash.containsKey(itemType.getName()))
     {
       if(collection == null)
           collection = new DKSequentialCollection();
		
       DKItemTypeViewDefICM temp = new DKItemTypeViewDefICM(itemTypeView);
       temp.setDatastore(null);
       hash.put(itemType.getName(), temp);
       collection.addElement(temp);
       addActiveCompTypeView(itemTypeView);
     }
  }


    /**
     * Calls listItemTypeViews first, which with the cache on makes getFromCache load the view
     * entries. The result is built only from the active collection, as copies with the datastore
     * attached, and is null when the cache is off.
     */
    synchronized dkCollection listActiveItemTypeViews()
      throws DKException,Exception
   {
     DKSequentialCollection activeRunTimeViews = null;
     dkCollection collection= listItemTypeViews();
    	 
     if ( cacheIsOn() )
     {
        activeRunTimeViews = null;
        collection = (dkCollection)getFromCache(ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_COLLECTION);
        dkCollection retCollection = new DKSequentialCollection();
        dkIterator iter = collection.createIterator();
        while (iter.more())
        {
           DKItemTypeViewDefICM activeItemTypeView =(DKItemTypeViewDefICM)iter.next();
           DKItemTypeViewDefICM actView = new DKItemTypeViewDefICM(activeItemTypeView);
           actView.setDatastore(_ds);
           retCollection.addElement(actView);
        }
        activeRunTimeViews = (DKSequentialCollection)retCollection;
     }
     return(activeRunTimeViews);
   }

   /**
    * Looks the key up in the active component map, keyed by component type name. Returns a copy
    * that keeps the item type view subtype, or null.
    */
   synchronized  DKComponentTypeViewDefICM getActiveCompTypeView(String activeCompViewNameOrType)
         throws DKException,Exception
   {
       DKComponentTypeViewDefICM runView = null;
       runView = (DKComponentTypeViewDefICM)((Hashtable)   getFromCache(ICM_ACTIVE_COMP_TYPE_VIEW_DEF_BY_NAME_MAP)).get(activeCompViewNameOrType);
       if(runView != null)      
       {
          if(runView instanceof DKItemTypeViewDefICM)
          {
             runView = new DKItemTypeViewDefICM((DKItemTypeViewDefICM)runView);
             runView.setDatastore(_ds);
          }
          else
          {
             runView = new DKComponentTypeViewDefICM(runView);
             runView.setDatastore(_ds);
          }
       }
       return(runView);
   }

    /**
     * listCompTypeViews is called for its loading effect only. The result holds copies of the
     * active component views and is null when the cache is off.
     */
    synchronized dkCollection listActiveCompTypeViews()
      throws DKException,Exception
   {
      DKSequentialCollection activeRunTimeViews = null;
      listCompTypeViews();
       if ( cacheIsOn() )
       {
          activeRunTimeViews = null;
          dkCollection collection = (dkCollection)getFromCache(ICM_ACTIVE_COMP_TYPE_VIEW_DEF_COLLECTION);
          dkCollection retCollection = new DKSequentialCollection();
          dkIterator iter = collection.createIterator();
          while (iter.more())
          {
             DKComponentTypeViewDefICM activeCompTypeView =(DKComponentTypeViewDefICM)iter.next();
             DKComponentTypeViewDefICM actView = new DKComponentTypeViewDefICM(activeCompTypeView);
             actView.setDatastore(_ds);
             retCollection.addElement(actView);
          }
          activeRunTimeViews = (DKSequentialCollection)retCollection;
       }
       return(activeRunTimeViews);
   }

     /**
      * Stores a copy under its component type name, appends it to the active collection, then
      * recurses over the copy's in-memory sub-views. Only after that is the copy's datastore set
      * to null. getSubEntitiesFromMemory must return a vector here, since its size is read
      * unconditionally.
      */
     private void addActiveCompTypeView( DKComponentTypeViewDefICM componentView)
      throws DKException,Exception
    {
       if(componentView != null)
       {
           DKComponentTypeViewDefICM compTypeView = null;
           if (componentView instanceof DKItemTypeViewDefICM)
              compTypeView = new DKItemTypeViewDefICM( (DKItemTypeViewDefICM) componentView);
           else
              compTypeView = new DKComponentTypeViewDefICM( componentView);
           
           Hashtable ht = (Hashtable)   getFromCache(ICM_ACTIVE_COMP_TYPE_VIEW_DEF_BY_NAME_MAP);
           dkCollection collection =(dkCollection)getFromCache(ICM_ACTIVE_COMP_TYPE_VIEW_DEF_COLLECTION);
           ht.put(compTypeView.getComponentTypeName(), compTypeView);
           collection.addElement(compTypeView);
           Vector subs = compTypeView.getSubEntitiesFromMemory();
           for(int i=0;i< subs.size();i++)
           {
              addActiveCompTypeView((DKComponentTypeViewDefICM)subs.elementAt(i));
           }    
	       compTypeView.setDatastore(null);
       }
    }		

    /**
     * A null argument returns right after the two cache reads. Otherwise the view is removed from
     * the map by component type name, and every same-named entry leaves the collection, before the
     * recursion into sub-views.
     */
    private void removeActiveCompTypeView( DKComponentTypeViewDefICM componentView)
      throws DKException,Exception
    {
        Hashtable ht = (Hashtable)   getFromCache(ICM_ACTIVE_COMP_TYPE_VIEW_DEF_BY_NAME_MAP);
        dkCollection collection = (dkCollection)getFromCache(ICM_ACTIVE_COMP_TYPE_VIEW_DEF_COLLECTION);
 
        if( componentView == null)
           return;
   
        ht.remove(componentView.getComponentTypeName());
 
        // remove from collection
        dkIterator iter = collection.createIterator();
        DKComponentTypeViewDefICM collectionItem = null;
        while ( iter.more() )
        {
           if ( ((DKSequentialIterator)iter).setToNext() )
           {
              collectionItem = (DKComponentTypeViewDefICM)((DKSequentialIterator)iter).at();
              if (componentView.getName().equals(collectionItem.getName()))
              {
                 collection.removeElementAt(iter);
              }
           }
        }
        Vector subs = componentView.getSubEntitiesFromMemory();
        for(int i=0;i< subs.size();i++)
        {
          removeActiveCompTypeView((DKComponentTypeViewDefICM)subs.elementAt(i));
        } 
    } 	

   /**
    * Not synchronized. With the cache on, returns copies keyed by Integer component view id,
    * keeping the subtype. With the cache off, returns element 1 of retrieveAllViews.
    */
   Hashtable getCompTypeViewIDHashTable() 
   throws DKException,Exception
   {  
      Hashtable hivtc = null;
      if ( cacheIsOn() )
      {
         Hashtable table = (Hashtable)getFromCache(ICM_COMP_TYPE_VIEW_DEF_BY_ID_MAP);
         Enumeration icmViewTypes = table.elements();
         hivtc = new Hashtable();
         DKComponentTypeViewDefICM icmViewType = null;
         while (icmViewTypes.hasMoreElements())
         {
            DKComponentTypeViewDefICM view = (DKComponentTypeViewDefICM) icmViewTypes.nextElement();
            if( view instanceof DKItemTypeViewDefICM)
               icmViewType = new DKItemTypeViewDefICM((DKItemTypeViewDefICM)view);
            else 
               icmViewType = new DKComponentTypeViewDefICM(view);
            icmViewType.setDatastore(_ds);
            hivtc.put(new Integer(icmViewType.getComponentViewId()),icmViewType);
         } 
      }
      else
      {
         Object [] tmpHash = _itemTypeDefImp.retrieveAllViews();                
         Hashtable viewIdHash = (Hashtable)tmpHash[1];
         hivtc = viewIdHash;
      }
      return hivtc;
   }

    /**
     * Not synchronized. With the cache on, returns copies keyed by Integer item type view id. With
     * the cache off, returns element 0 of retrieveAllViews.
     */
    Hashtable getItemTypeViewIDHashTable()
        throws DKException,Exception
   {  
     Hashtable hivtc = null;
     Hashtable table = null;
     if ( cacheIsOn() )
     {   
         table = (Hashtable)getFromCache(ICM_ITEM_TYPE_VIEW_DEF_BY_ID_MAP);         
         Enumeration icmItemTypeView = table.elements();
         
         hivtc = new Hashtable();
         while (icmItemTypeView.hasMoreElements())
         {
            DKItemTypeViewDefICM itv = (DKItemTypeViewDefICM)icmItemTypeView.nextElement();
            DKItemTypeViewDefICM itvc = new DKItemTypeViewDefICM(itv);
            itvc.setDatastore(_ds);
            hivtc.put(new Integer(itvc.getItemTypeViewId()),itvc);
         } 
     }
     else
     {  
         Object [] tmpHash = _itemTypeDefImp.retrieveAllViews();                
         hivtc = (Hashtable)tmpHash[0];
     }
    return hivtc;
   }
    
    
    /**
     * Adds a view fetched from the backend unless its id is already cached: item type views are
     * checked by item type view id, other views by component view id. An item type view goes into
     * all six view entries, a component view into the three component entries; in-memory sub-views
     * follow recursively by the same rule.
     */
    private void addToCache(DKComponentTypeViewDefICM view)
    throws DKUsageError, Exception
    {
       Hashtable table = null;
       Hashtable table1 = null;
       Hashtable table2 = null;
       Hashtable table3 = null;    
       Hashtable table4 = null;
       Hashtable table5 = null;    

       dkCollection collection = null;
       dkCollection collection1 = null;
       DKComponentTypeViewDefICM compViewObj = null;
    
       if(view instanceof DKItemTypeViewDefICM)
       {
          collection = (dkCollection)getFromCache(ICM_ITEM_TYPE_VIEW_DEF_COLLECTION);
          table = (Hashtable)getFromCache(ICM_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP);
          table1 = (Hashtable)getFromCache(ICM_ITEM_TYPE_VIEW_DEF_BY_ID_MAP);
    	  
          collection1 = (dkCollection)getFromCache(ICM_COMP_TYPE_VIEW_DEF_COLLECTION);
          table2 = (Hashtable)getFromCache(ICM_COMP_TYPE_VIEW_DEF_BY_NAME_MAP);
          table3 = (Hashtable)getFromCache(ICM_COMP_TYPE_VIEW_DEF_BY_ID_MAP);
    	   
          if(!table1.containsKey(new Integer(view.getItemTypeViewId()))) 
          {
             DKItemTypeViewDefICM itemView = new DKItemTypeViewDefICM((DKItemTypeViewDefICM) view);
             // The cached copy holds no datastore; getters attach _ds to each object they hand
             // out.
             itemView.setDatastore(null);
             collection.addElement(itemView);
             table.put(itemView.getName(), itemView);
             table1.put(new Integer(itemView.getItemTypeViewId()), itemView);
 
             // The same instance is shared by the item view and component view entries.
             collection1.addElement(itemView);
             table2.put(itemView.getName(), itemView);
             table3.put(new Integer(itemView.getComponentViewId()), itemView);
    	  
             Vector subs = view.getSubEntitiesFromMemory();
             for(int j = 0; subs != null && j < subs.size(); j++)
             {
                addToCache((DKComponentTypeViewDefICM)subs.elementAt(j));
             }
          }
       }
       else
       {   
          collection = (dkCollection)getFromCache(ICM_COMP_TYPE_VIEW_DEF_COLLECTION);
          table4 = (Hashtable)getFromCache(ICM_COMP_TYPE_VIEW_DEF_BY_NAME_MAP);
          table5 = (Hashtable)getFromCache(ICM_COMP_TYPE_VIEW_DEF_BY_ID_MAP);
    	   
          if(!table5.containsKey(new Integer(view.getComponentViewId())))
          {
              compViewObj = new DKComponentTypeViewDefICM(view);
	          compViewObj.setDatastore(null);
	          collection.addElement(compViewObj);
              table4.put(compViewObj.getName(), compViewObj);
              table5.put(new Integer(compViewObj.getComponentViewId()), compViewObj);
              Vector subs = view.getSubEntitiesFromMemory();
              for(int i = 0; subs != null && i < subs.size(); i++)
              {
                  addToCache((DKComponentTypeViewDefICM)subs.elementAt(i) );
              }
          }
       }   
    }
    
    /**
     * Removes an item type view from the item view collection and name map, and removes a key from
     * an id map. It then removes the view by name and component view id from the component view
     * entries. In-memory sub-views are removed recursively, with their keyword entry under code 3.
     */
    private void removeFromCache(DKComponentTypeViewDefICM view)
             throws DKUsageError, Exception
   {
      String name = view.getName();
      
      if(view instanceof DKItemTypeViewDefICM)
      {
         // remove view from collection
         dkCollection iTypeView = (dkCollection)getFromCache(ICM_ITEM_TYPE_VIEW_DEF_COLLECTION);
         dkIterator iter = iTypeView.createIterator();
         DKItemTypeViewDefICM collectionItem = null;
         while ( iter.more() )
            {
            if ( ((DKSequentialIterator)iter).setToNext() )
               {
                  collectionItem = (DKItemTypeViewDefICM)((DKSequentialIterator)iter).at();
                  if (collectionItem.getName().equals(name))
                     {
                      iTypeView.removeElementAt(iter);
                     }
               }
         }                  
  
         Hashtable iTypeViewName = (Hashtable)getFromCache(ICM_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP);
         Hashtable iTypeViewId   = (Hashtable)getFromCache(ICM_ITEM_TYPE_DEF_BY_ID_MAP);
     	
         iTypeViewName.remove(name);
         iTypeViewId.remove(new Integer(view.getId()));
      }                  

    // remove view from collections
      dkCollection ctView = (dkCollection)getFromCache(ICM_COMP_TYPE_VIEW_DEF_COLLECTION);
      Hashtable ctViewName = (Hashtable)getFromCache(ICM_COMP_TYPE_VIEW_DEF_BY_NAME_MAP);
      Hashtable ctViewId   = (Hashtable)getFromCache(ICM_COMP_TYPE_VIEW_DEF_BY_ID_MAP);
     
      dkIterator iter = ctView.createIterator();
      DKComponentTypeViewDefICM collectionItem = null;
      while ( iter.more() )
         {
         if ( ((DKSequentialIterator)iter).setToNext() )
            {
            collectionItem = (DKComponentTypeViewDefICM)((DKSequentialIterator)iter).at();
            if (collectionItem.getName().equals(name))
               {
               ctView.removeElementAt(iter);
               }
            }
      }
      ctViewName.remove(name);
      int compViewId = view.getComponentViewId();
      ctViewId.remove(new Integer(compViewId));

      Vector subs = view.getSubEntitiesFromMemory();
      for(int i = 0; subs != null && i < subs.size(); i++)
      {
           DKComponentTypeViewDefICM cView = (DKComponentTypeViewDefICM)subs.elementAt(i);
           removeFromCache(cView);
           removeFromKeywordCache((short) 3,  cView.getComponentViewId(), cView.getName());
      }
  }
  
  /**
   * If any of the four active entries is missing, publishes four new empty structures. Active
   * views are never read from the backend; they exist only through makeViewActive and
   * setActiveItemTypeViewInternal until the next clear.
   */
  synchronized void loadActiveViewCache()
      throws DKException, Exception
  {
	  if(! isPresent(ICM_ACTIVE_COMP_TYPE_VIEW_DEF_BY_NAME_MAP) || 
	     ! isPresent(ICM_ACTIVE_COMP_TYPE_VIEW_DEF_COLLECTION) ||
	     ! isPresent(ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP) ||
	     ! isPresent(ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_COLLECTION))
	  {
		  Hashtable it_name = new Hashtable();
	      Hashtable ct_name = new Hashtable();
	      DKSequentialCollection it_coll = new DKSequentialCollection();
	      DKSequentialCollection ct_coll = new DKSequentialCollection();
	      
		  addToCache(ICM_ACTIVE_COMP_TYPE_VIEW_DEF_BY_NAME_MAP, ct_name);
		  addToCache(ICM_ACTIVE_COMP_TYPE_VIEW_DEF_COLLECTION, ct_coll);
		  addToCache(ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP, it_name);
		  addToCache(ICM_ACTIVE_ITEM_TYPE_VIEW_DEF_COLLECTION, it_coll);		  
	  }
	  
  }
  
  /**
   * Loads only when at least one of the six view entries is missing, and then rebuilds them all
   * from a single retrieveAllViews call.
   */
  synchronized void loadItemTypeViewCache()
      throws DKException, Exception
  {
      if (logger.isEnabled_trace_entry_exit()) 
        { 
           logger.trace_entry_exit("+ PDatastoreDefUserCacheICMICM::loadItemTypeViewCache()");
        }
      if(!isPresent(ICM_ITEM_TYPE_VIEW_DEF_BY_ID_MAP) || 
       	 !isPresent(ICM_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP) ||
       	 !isPresent(ICM_ITEM_TYPE_VIEW_DEF_COLLECTION) ||
       	 !isPresent(ICM_COMP_TYPE_VIEW_DEF_BY_ID_MAP) ||
       	 !isPresent(ICM_COMP_TYPE_VIEW_DEF_BY_NAME_MAP) ||
       	 !isPresent(ICM_COMP_TYPE_VIEW_DEF_COLLECTION))
       {
         loadItemTypeViewCache(_itemTypeDefImp.retrieveAllViews());                
       }
      if (logger.isEnabled_trace_entry_exit()) 
        { 
           logger.trace_entry_exit("- PDatastoreDefUserCacheICM::loadItemTypeViewCache()");
        }
   }

   /**
    * Result slots: 0 item type views by id, 1 component views by id, 2 item type views by name, 3
    * component views by name, 4 item type view collection, 5 component view collection. Each
    * object gets the datastore only while setFullyQualifiedNames runs. A null array caches
    * nothing, so getFromCache then returns null for every view key.
    */
   synchronized void loadItemTypeViewCache(Object[] objects)
     throws DKException, Exception
   {
      if (logger.isEnabled_trace_entry_exit()) 
        { 
           logger.trace_entry_exit("+ PDatastoreDefUserCacheICM::loadItemTypeViewCache(colls)"); 
        }
      if(objects != null)
      {
         Hashtable itemTypeViewsByID = (Hashtable)objects[0];
         Hashtable compTypeViewsByID = (Hashtable)objects[1];
         Hashtable itemTypeViewsByName = (Hashtable)objects[2];
         Hashtable compTypeViewsByName = (Hashtable)objects[3];
         dkCollection itemTypeViews = (dkCollection)objects[4];
         dkCollection compTypeViews = (dkCollection)objects[5];
         DKComponentTypeViewDefICM compTypeView = null;
    	  	  	  
         Enumeration iter = itemTypeViewsByID.elements();
         while (iter.hasMoreElements())
         {
            compTypeView = (DKItemTypeViewDefICM)iter.nextElement();
            compTypeView.setDatastore(_ds);
            setFullyQualifiedNames(compTypeView);
            compTypeView.setDatastore(null);
         }
         iter = compTypeViewsByID.elements();
         while (iter.hasMoreElements())
         {
            compTypeView = (DKComponentTypeViewDefICM)iter.nextElement();
            compTypeView.setDatastore(_ds);
            setFullyQualifiedNames(compTypeView);
            compTypeView.setDatastore(null);
         }
         iter = itemTypeViewsByName.elements();
         while (iter.hasMoreElements())
         {
            compTypeView = (DKItemTypeViewDefICM)iter.nextElement();
            compTypeView.setDatastore(_ds);
            setFullyQualifiedNames(compTypeView);
            compTypeView.setDatastore(null);
         }  
         iter = compTypeViewsByName.elements();
         while (iter.hasMoreElements())
         {
            compTypeView = (DKComponentTypeViewDefICM)iter.nextElement();
            compTypeView.setDatastore(_ds);
            setFullyQualifiedNames(compTypeView);
            compTypeView.setDatastore(null);
         }
         dkIterator diterator = itemTypeViews.createIterator();
         while (diterator.more())
         {
            compTypeView = (DKItemTypeViewDefICM)diterator.next();
            compTypeView.setDatastore(_ds);
            setFullyQualifiedNames(compTypeView);
            compTypeView.setDatastore(null);
         }
         diterator = compTypeViews.createIterator();
         while (diterator.more())
         {
            compTypeView = (DKComponentTypeViewDefICM)diterator.next();
            compTypeView.setDatastore(_ds);
            setFullyQualifiedNames(compTypeView);
            compTypeView.setDatastore(null);
         }

         // now load into cache
         addToCache(ICM_COMP_TYPE_VIEW_DEF_COLLECTION, compTypeViews);
         addToCache(ICM_COMP_TYPE_VIEW_DEF_BY_NAME_MAP, compTypeViewsByName);
         addToCache(ICM_COMP_TYPE_VIEW_DEF_BY_ID_MAP, compTypeViewsByID);

         addToCache(ICM_ITEM_TYPE_VIEW_DEF_COLLECTION, itemTypeViews);
         addToCache(ICM_ITEM_TYPE_VIEW_DEF_BY_NAME_MAP, itemTypeViewsByName);
         addToCache(ICM_ITEM_TYPE_VIEW_DEF_BY_ID_MAP, itemTypeViewsByID);
      }
      if (logger.isEnabled_trace_entry_exit()) 
      { 
         logger.trace_entry_exit("- PDatastoreDefUserCacheICM::loadItemTypeViewCache(colls)"); 
      }
   }

   /**
    * Errors are logged, not thrown. This clears the same groups as clearItemTypeCache.
    */
   synchronized void  clearItemTypeViewCache()
   { 
      try
      {
		   if(cacheIsOn())
		   {
			  clearUserCache();
	  	   }
      }
      catch (Exception e)
      {
         PUtil.logErrorMessageAndStackTrace(e);
      }
   }
   
   /**
    * Always returns true.
    */
   public boolean isItemTypesRetrieved()
   {
	   return true;
   }

   /**
    * Clears the parent's cache with 1021 and then the user cache. Any exception from either step
    * is swallowed, and a failure in the first skips the second.
    */
   synchronized void clear()
   {
   	
   	try{
   		super.clear(1021);
      clearUserCache();
   	}catch(Exception e){};
   }
   
   /**
    * Walks the type and every in-memory descendant. checkCompValid only ever returns true, so a
    * problem surfaces as the DKUsageError it throws, not as a false result.
    */
   private boolean isValidCompType(DKComponentTypeDefICM compType) throws DKException, Exception
   {
      boolean valid = true;
  		
      if(compType != null)
      {
         valid = checkCompValid(compType);
         if(valid)
         {
            if(compType.hasSubEntities())
            {				
               Vector subs = compType.getSubEntitiesFromMemory();
               int size = 0;
               int k = 0;
   
               if(subs != null)
                  size = subs.size();
               for(k =0;k < size;k++)
                  isValidCompType((DKComponentTypeDefICM)subs.elementAt(k));
            }
         }
      }
      return valid;
   }
   
      /**
       * Uses the component type name when getName is null or empty. It throws 4161 for a name in
       * sysCompArray, ignoring case. For each attribute from getAttrs(90) it throws 5206 when it
       * is text searchable but the datastore's text search is off. It throws 4162 when the group
       * member name is in sysAttrsArray, or when a group member id below 1000 fails
       * isAttrSelectable. When _dbType is 1, it also throws 4162 for a name isOracleKeyword
       * matches.
       */
      private boolean checkCompValid( DKComponentTypeDefICM compType)
       throws DKException, Exception
      {
         boolean value = true;
         if(compType != null)
         {
            String name = compType.getName();
            if((name == null)||(name.length()==0))
               name = compType.getComponentTypeName();
         for (int i = 0; i< sysCompArray.length; i++)
           {
             if ((name != null) && name.equalsIgnoreCase(sysCompArray[i]))
             {
                throw new DKUsageError(DKMessageICM.getMessage(4161),4161);
             }
         }
   
         Vector attrs = compType.getAttrs(90);
         String gName = "";
         int gKey = 0;
       
         int arrayLength = sysAttrsArray.length;
            if(attrs != null)
            {
               int size = attrs.size();
   
               for(int k = 0; k < size; k++)
               {
                 DKAttrDefICM attr = (DKAttrDefICM)attrs.elementAt(k);
                 if (attr.isTextSearchable() && !_ds.textSearchEnabled())
                   throw new DKUsageError(DKMessageICM.getMessage(5206) +
                                          " text searchable attr being used ", 5206); 
   
                 gName = attr.getAttrGroupMemberName();
                 gKey = attr.getGroupMemberId();
                    for (int i = 0; i< arrayLength; i++)
               {
                   if ((gName != null) && gName.equalsIgnoreCase(sysAttrsArray[i]))
                   {
                      throw new DKUsageError(DKMessageICM.getMessage(4162),4162);
                   }
               }
               if (gKey <1000)
                    if (!isAttrSelectable(attr))
                   throw new DKUsageError(DKMessageICM.getMessage(4162),4162);
   
                 if (_dbType ==1)
                    if ( isOracleKeyword(gName))
                      throw new DKUsageError(DKMessageICM.getMessage(4162)+":( "+ gName + "); ",4162);
               }
            }   
         }
      return value;
   }

   /**
    * Passes to the backend; not cached.
    */
   public synchronized short getAccessModuleStatus(int compTypeId, int access) throws DKException,Exception
   {
       return _itemTypeDefImp.getAccessModuleStatus(compTypeId, access);
    }

}

package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Datastore definition access for ICM. It validates arguments, refuses changes to system ids
 * (below 1000), maps extension failures to fixed DKException codes, and keeps an optional local
 * cache of component type indexes. Almost every call delegates to _aDefExtICM and needs it to be
 * non-null.
 */
public class DKDatastoreDefICM extends dkAbstractDatastoreDef implements Serializable
{
   // Debug flags.
   private boolean DEBUG1 = false;
   private boolean DEBUG2 = false;

   // Component type index cache
   private Vector _componentTypeIndexList = null;
   /**
    * Maps each index name to the same object held in _componentTypeIndexList. The list and this
    * map are created together in initComponentTypeIndexCache, and every addition or removal must
    * change both.
    */
   private Hashtable _hComponentTypeIndexName = null;
   /**
    * Becomes true once the index list has been loaded from the datastore. While it is false and
    * caching is on, list calls reload from the datastore instead of reading the cache. clearCache
    * and initComponentTypeIndexCache set it back to false.
    */
   private boolean _isComponentTypeIndexListRetrieved = false;


   private static final short LIST_ALL = 1;
   private static final short RETRIEVE_BY_NAME = 2;
   private static final short RETRIEVE_BY_ID = 3;
   private static final short LIST_NAMES = 4;
   // only user Item Types (identifier >= 1000)
   public static final int DK_ICM_USER_ITEM_TYPES = 1;
   // system and user Item Types
   public static final int DK_ICM_ALL_ITEM_TYPES = 2;
   // only system Item Types (identifier < 1000)
   public static final int DK_ICM_SYSTEM_ITEM_TYPES = 3;
   // only part Item Types
   public static final int DK_ICM_PARTS_ITEM_TYPES = 4;
   // start range of part Item Type identifiers
   private static final int DK_ICM_PARTS_ITEM_TYPES_START = 300;
   // end range of part Item Type identifiers
   private static final int DK_ICM_PARTS_ITEM_TYPES_END = 304;


   /**
    * Set only in the constructor, and only for an "ICM" datastore whose extension lookup succeeds;
    * otherwise it stays null. Being transient, it is not restored by deserialization.
    */
   private  transient PDatastoreDefExtICM _aDefExtICM = null;
   /**
    * Action code that setDescription passes to defineNLSKeyword.
    */
   private static final short ACTION_UPDATE = 2;
   private static dkLog logger = DKLogAccessor.getInstance(DKDatastoreDefICM.class.getName());
   private static final String copyright =
		  "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
		  "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
		  "US Government Users Restricted Rights - Use, duplication or\n"+
		  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   public DKDatastoreDefICM(dkDatastore ds)
   {
      super(ds);
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::DKDatastoreDefICM(dkDatastore) " + this);

      try
      {
         // Any failure while getting the extension is logged, which leaves _aDefExtICM null.
         if(ds.datastoreType().equals("ICM"))
           _aDefExtICM = (PDatastoreDefExtICM) ds.getExtension("PDatastoreDefImpICM");
      }
      catch(DKException e)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      }
      catch(Exception e)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      }
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::DKDatastoreDefICM(dkDatastore) " + this);
   }

	/** Creates a new Item Type Definition (DKItemTypeDefICM) object.
    *  @return dkEntityDef - a new Entity Definition object.
    */
	public dkEntityDef createEntity() throws DKException, Exception
   {
      return(createItemType());
   }

   public dkEntityDef createItemType()
           throws DKException, Exception
   {
      return(new DKItemTypeDefICM(_ds));
   }

	/** Add an Item Type or Item Type View Definition object to a Datastore.
	 *  @param entityOb the object to be added.
	 *  @exception DKException if the Entity Definition object
	 *         is not defined or an error occurs during this operation.
	 *  @exception Exception for any other error.
	 */

	public void add(dkEntityDef entityOb)
	   throws DKException, Exception
   {
      // Validation order is: connection, null, type, then datastore assignment. The connection is
      // checked even before a null argument is noticed, which is why the trace below tests for
      // null itself.
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::add(dkEntityDef) " + this);

      if(logger.isEnabled_trace() && entityOb != null)
         logger.trace("DKDatastoreDefICM::add(dkEntityDef) -> entityName = " + entityOb.getName() + " " + this);
      // 1. Check to see if ItemType/ItemTypeView object is passed
      _verifyItemType(entityOb);

      // 2. Check to see if Item Type Definition object is assigned to a
      // Datastore.
      if(entityOb.getDatastore() == null)
         throw new DKUsageError(DKMessage.getMessage(458) +
                                 " in add: Item Type Object = " + entityOb.getName(), 458);

      // 3. Add an Item Type definition.
      if (entityOb instanceof DKItemTypeDefICM)
      {
         try
         {
            // A DKException is rethrown unchanged so its code is kept. Any other exception is
            // logged and replaced by 3887, or by 3956 for views.
            _aDefExtICM.addItemType((DKItemTypeDefICM)entityOb);
         }
         catch (DKException e)
         {
            throw e;
         }
         catch(Exception e1)
         {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
            throw new DKException(DKMessageICM.getMessage(3887), 3887);
         }
      }
		// 4. Add an Item Type View definition.
		else if (entityOb instanceof DKItemTypeViewDefICM)
      {
         try
         {
            _aDefExtICM.addItemTypeView((DKItemTypeViewDefICM)entityOb);
         }
         catch (DKException e)
         {
            throw e;
         }
         catch(Exception e1)
         {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
            throw new DKException(DKMessageICM.getMessage(3956), 3956);
         }
      }

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::add(dkEntityDef) " + this);
   }

	/** Deletes an Item Type, Item Type View, Component Type View or Component Type
    *  Definition object from a Datastore.
	 *  @param entityOb the object to be deleted.
	 *  @exception DKException if the Entity Definition object
	 *         is not defined or an error occurs during this operation.
	 *  @exception Exception for any other error.
	 */
	public void del(dkEntityDef entityOb)
	   throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::del(dkEntityDef) " + this);

      if(logger.isEnabled_trace() && entityOb != null)
         logger.trace("DKDatastoreDefICM::del(dkEntityDef) -> entityName = " + entityOb.getName() + " " + this);
      // 1. Check that a definition object is passed
      if(entityOb == null)
         throw new DKUsageError(DKMessage.getMessage(385) +
                                 " in delete: item Type object", 385);
      // Check to see if the definition object is assigned to a Datastore.
      if(entityOb.getDatastore() == null)
         throw new DKUsageError(DKMessage.getMessage(458) +
                                 " in delete: Item Type Object = " + entityOb.getName(), 458);

      int entityID = 0;

      // 2. Item Type: system item types cannot be deleted
      try
      {
         // The instanceof order decides which checks apply. Every branch refuses ids below 1000
         // and lets -1 through to the extension. An entity of any other type matches no branch and
         // is neither deleted nor refused.
         if (entityOb instanceof DKItemTypeDefICM)
         {
            entityID = ((DKItemTypeDefICM)entityOb).getIntId();
            // Allowed are user ids (1000 and up) and -1. Example: 999 fails with 3890; 1000 and -1
            // go on.
            if (entityID >= 1000 || entityID == -1) {
                ;
            } else {
                throw new DKException(DKMessageICM.getMessage(3890) +
                           " Item Type ID is " + entityID,
                           3890);
            }
            // a document item type cannot be deleted while it is the target of a relation
            if (((DKItemTypeDefICM)entityOb).getClassification() == 3) {
               // Every relation in the datastore is scanned. The first one that targets this item
               // type stops the delete with 3888 and names that relation's source. The range check
               // runs before this scan, so a system item type fails with 3890 without relations
               // being read.
               dkCollection relationColl = listItemTypeRelations();
               if (relationColl == null)
                   relationColl = new DKSequentialCollection();
               dkIterator iter = relationColl.createIterator();
               int targetID = 0;
               DKItemTypeRelationDefICM curr = null;
               while (iter.more()) {
                  curr = (DKItemTypeRelationDefICM)iter.next();
                  targetID = curr.getTargetItemTypeID();
                  if (targetID == entityID) {
                      throw new DKException(DKMessageICM.getMessage(3888) +
                         " Doc Item Type ID is " + curr.getSourceItemTypeID() + " Target item type id = " + entityID,
                         3888);
                  }
               }
            }
          // Reached only after both checks pass; when either throws, nothing is deleted.
          _aDefExtICM.del(entityOb);
         }
		 // 3. Item Type View: system views cannot be deleted
		 else if (entityOb instanceof DKItemTypeViewDefICM) {
             entityID = ((DKItemTypeViewDefICM)entityOb).getItemTypeViewId();
             if (entityID >= 1000 || entityID == -1) {
                ;
             } else {
                 throw new DKException(DKMessageICM.getMessage(3890) +
                                       " Item Type View ID is " + entityID,
                                       3890);
             }
             _aDefExtICM.delItemTypeView(entityOb);
		 }
		 // 4. Component Type View: base and system views cannot be deleted
		 else if (entityOb instanceof DKComponentTypeViewDefICM)
            {

                // the base component type view cannot be deleted
                if (((DKComponentTypeViewDefICM)entityOb).getComponentTypeId() == ((DKComponentTypeViewDefICM)entityOb).getComponentViewId())
                {
                    throw new DKException(DKMessageICM.getMessage(4163) + " Base Component Type View ID " + ((DKComponentTypeViewDefICM)entityOb).getComponentViewId(), 4163);

                }

                entityID = ((DKComponentTypeViewDefICM)entityOb).getComponentViewId();
                if (entityID >= 1000 || entityID == -1) {
                   ;
                } else {
                   throw new DKException(DKMessageICM.getMessage(3890) + " Component Type View ID " + entityID, 3890);
                }

                // Views are removed through delSubEntity, as component types are. A view that gets
                // through this cast is also a DKComponentTypeDefICM and would match the next
                // branch too. Keep this branch first so views get the base-view check.
                _aDefExtICM.delSubEntity((DKComponentTypeDefICM)entityOb);
            }
		 // 5. Component Type: system component types cannot be deleted
		 else if (entityOb instanceof DKComponentTypeDefICM) {
             entityID = ((DKComponentTypeDefICM)entityOb).getComponentTypeId();
             if (entityID >= 1000 || entityID == -1) {
                ;
             } else {
                 throw new DKException(DKMessageICM.getMessage(3890) +
                         " Component Type ID " + entityID,
                          3890);
             }
             _aDefExtICM.delSubEntity((DKComponentTypeDefICM)entityOb);
		 }
      }
		 catch(DKException e)
		 {
			 // A DKException passes through unchanged, including the 3890 and 3888 raised above,
			 // so its code reaches the caller. Only other exceptions are logged and mapped to
			 // 3888.
			 throw e;
		 }
		 catch (Exception e1)
		 {
          DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
			 throw new DKException(DKMessageICM.getMessage(3888), 3888);
		 }

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::del(dkEntityDef) " + this);
   }

	/** Update the meta data of an Item Type, Item Type View, or Component Type.
	 *  @param entityDef the definition object to be updated.
	 *  @exception DKException if entityDef object is not defined or an error
    *  		   occurs during this operation.
	 *  @exception Exception for any other error.
	 */
	public void update(dkEntityDef entityDef)
	   throws DKException, Exception {

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::update(dkEntityDef) " + this);

      if(logger.isEnabled_trace() && entityDef != null)
         logger.trace("DKDatastoreDefICM::update(dkEntityDef) -> entityName = " + entityDef.getName() + " " + this);
		// Check entityDef NOT NULL
		if (entityDef == null)
		{
         throw new DKUsageError(DKMessage.getMessage(385)
       	          + " in update: item Type object", 385);
		}
		// Check to see if object is assigned to a Datastore.
      if(entityDef.getDatastore() == null)
         throw new DKUsageError(DKMessage.getMessage(458) +
                                " in update: Item Type Object = " + entityDef.getName(), 458);

		// Stays 0 for any other entity type. Since 0 is below 1000 and outside 200..304, such
		// objects are refused below with 3891.
		int id = 0;
		// Item Type identifier
      if (entityDef instanceof DKItemTypeDefICM) id = ((DKItemTypeDefICM)entityDef).getIntId();
		// Item Type View identifier
		else if (entityDef instanceof DKItemTypeViewDefICM) id = ((DKItemTypeViewDefICM)entityDef).getItemTypeViewId();
      // Component Type identifier
      else if (entityDef instanceof DKComponentTypeDefICM) id = ((DKComponentTypeDefICM)entityDef).getComponentTypeId();

		try
		{
			// -1 is reported as not existing (3897) before the range check runs.
			if (id == -1) throw new DKNotExistException(DKMessageICM.getMessage(3897), 3897);
         // Allowed are ids of 1000 and up, plus system ids 200 through 304 inclusive. Example: 250
         // and 1200 pass, while 199 and 305 fail with 3891.
         if(id < 1000
         && !(id >= 200 && id <= 304)) throw new DKException(DKMessageICM.getMessage(3891), 3891);
         if (entityDef instanceof DKItemTypeDefICM)
            _aDefExtICM.update(entityDef);
		   else if (entityDef instanceof DKItemTypeViewDefICM)
               _aDefExtICM.updateItemTypeView(entityDef);
             else if (entityDef instanceof DKComponentTypeDefICM)
                    _aDefExtICM.update(entityDef);
    }
		catch(DKException e)
		{
			throw e;
		}
		catch (Exception ex)
		{
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
			throw new DKException(DKMessageICM.getMessage(3889), 3889);
		}

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::update(dkEntityDef) " + this);
   }

	/** Retrieves an entity definition object by name.
	 * @param entityName the entity name, must not be null or empty.
	 * @return dkEntityDef the retrieved entity definition.
	 * @exception DKException if an error occurs during this operation.
	 * @exception Exception any other error.
	 */
	public dkEntityDef retrieveEntity(String entityName)
	   throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::retrieveEntity(String) " + this);

      dkEntityDef dm = null;

      // check if entityName is a non-empty string value.
      if ((entityName == null) || (entityName.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Entity Name = " + entityName,
                                 303);

      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::retrieveEntity(String) -> entityName = " + entityName + " " + this);

      dm = _aDefExtICM.getEntity(entityName);

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::retrieveEntity(String) " + this);

      return dm;

	}

	/** Retrieves an entity definition object by identifier.
	 * @param id the entity identifier, must be greater than zero.
	 * @return dkEntityDef the retrieved entity definition.
	 * @exception DKException if an error occurs during this operation.
	 * @exception Exception any other error.
	 */
	public dkEntityDef retrieveEntity(int id)
	   throws DKException, Exception
   {
      // check if id is a valid value.
      if (id <= 0)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Entity Identifier = " + id, 303);

		return (_aDefExtICM.getEntity(id));
	}

	/** Returns a collection of entity definitions filtered by option.
	 *  @param options DK_ICM_USER_ITEM_TYPES (default), DK_ICM_ALL_ITEM_TYPES,
	 *         DK_ICM_SYSTEM_ITEM_TYPES or DK_ICM_PARTS_ITEM_TYPES.
	 *  @return dkCollection of entity definitions; the unfiltered result is
	 *          returned as is when it is null or empty.
	 *  @exception DKException if an error occurs during this operation.
	 *  @exception Exception any other error.
	 */

    public dkCollection listEntities(int options)
	   throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::listEntities(int) " + this);

      dkCollection entities = null;
      DKSequentialCollection userEntities = null;
      dkCollection copiedEntities = _aDefExtICM.listEntities();
	dkIterator   itor =  null ;
      dkEntityDef curr = null;
      int       id     =  0;


      // A null or empty list is returned as it is for every option, so callers may receive null
      // here.
      if (copiedEntities == null || copiedEntities.cardinality() == 0)
      {
         if(logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreDefICM::listEntities(int) " + this);
         return copiedEntities;
      }
      itor =  copiedEntities.createIterator();

   if(logger.isEnabled_trace())
            logger.trace("DKDatastoreDefICM::listEntities(int) -> options = " + options + " " + this);
      // Filtering uses getId. User means 1000 and up, system means below 1000, and parts means 300
      // through 304 inclusive. Example: ids 200, 302, 1000 and 1500 give user {1000, 1500}, system
      // {200, 302} and parts {302}.
      switch(options)
      {
         case DK_ICM_USER_ITEM_TYPES:
            // create new SequentialCollection
            userEntities = new DKSequentialCollection();
            // iterate through all existing item type
            while (itor.more())
            {
               curr = (dkEntityDef)itor.next();
               // pick up the entity if its id is in the user range
               id = curr.getId();
               if (id >= 1000)
                  userEntities.addElement(curr);
            }
            entities = userEntities;
            break;
         case DK_ICM_ALL_ITEM_TYPES:
            // Returns the extension's collection itself, not a filtered copy.
            return copiedEntities;
         case DK_ICM_SYSTEM_ITEM_TYPES:
            // create new SequentialCollection
            userEntities = new DKSequentialCollection();
            // iterate through all existing item type
            while (itor.more())
            {
               curr = (dkEntityDef)itor.next();
               // pick up the entity if its id is in the system range
               id = curr.getId();
               if (id < 1000)
                  userEntities.addElement(curr);
            }
            entities = userEntities;
            break;
         case DK_ICM_PARTS_ITEM_TYPES:
            // create new SequentialCollection
            userEntities = new DKSequentialCollection();
            // iterate through all existing item type
            while (itor.more())
            {
               curr = (dkEntityDef)itor.next();
               // pick up the entity if its id is >= DK_ICM_PARTS_ITEM_TYPES_START
               // and <= DK_ICM_PARTS_ITEM_TYPES_END
               id = curr.getId();
               if (id <= DK_ICM_PARTS_ITEM_TYPES_END &&
                   id >= DK_ICM_PARTS_ITEM_TYPES_START)
                  userEntities.addElement(curr);
            }
            entities = userEntities;
            break;
         // Any unknown option behaves like DK_ICM_USER_ITEM_TYPES.
         default:
            // any other option lists the user item types
            // create new SequentialCollection
            userEntities = new DKSequentialCollection();
            // iterate through all existing item type
            while (itor.more())
            {
               curr = (dkEntityDef)itor.next();
               // pick up the entity if its id is in the user range
               id = curr.getId();
               if (id >= 1000)
                  userEntities.addElement(curr);
            }
            entities = userEntities;
      }

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::listEntities(int) " + this);

      return entities;
   }

   /** Returns the user Item Type definitions; same as listEntities(DK_ICM_USER_ITEM_TYPES).
    *  @exception DKException An error occurred during this operation.
    *  @exception Exception Any other error.
    */

	public dkCollection listEntities()
           throws DKException, Exception
   {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listEntities(]) " + this);

	   dkCollection retData = null;

      retData = listEntities(DK_ICM_USER_ITEM_TYPES);

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::listEntities(]) " + this);

	   return retData ;
	}

	/** Returns a collection of entity definitions selected by the given options.
	 *	@param nvp the selection options.
	 *	@return a collection of entity definitions.
	 *	@exception DKException if an error occurs during this operation.
	 * 	@exception Exception any other error.
	 */
	public dkCollection listEntities(DKNVPair nvp[])
	   throws DKException, Exception
	{
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listEntities(DKNVPair[]) " + this);

       dkCollection retData = null;

       retData = _aDefExtICM.listEntities(nvp);

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::listEntities(DKNVPair[]) " + this);

         return retData;
   }

	/** Returns the entity names for the given option.
	 *	@param type the listing option.
	 *	@return a String[] with the entity definition names.
	 *	@exception DKException if an error occurs during this operation.
	 *  @exception Exception Any other error.
	 */
	public String[] listEntityNames(int type)
	   throws DKException, Exception {

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::listEntityNames(int) " + this);

      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::listEntityNames(int) -> options = " + type + " " + this);
	  String[] entities = null;

      entities = _aDefExtICM.listEntityNames(type);


      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::listEntityNames(int) " + this);
     return entities;

   }

	/**	Returns the user Item Type names; same as listEntityNames(DK_ICM_USER_ITEM_TYPES).
	 *
	 *	@exception DKException if an error occurs during this operation.
	 *  @exception Exception Any other error.
	 */
	public String[] listEntityNames()
	   throws DKException, Exception {

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listEntityNames() " + this);

       String[] entities = null;

       entities = listEntityNames(DK_ICM_USER_ITEM_TYPES);

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::listEntityNames() " + this);

       return entities;
    }

	/**	Returns the part Item Type names; same as listEntityNames(DK_ICM_PARTS_ITEM_TYPES).
	 *
	 *	@exception DKException if an error occurs during this operation.
	 *  @exception Exception Any other error.
	 */
	public String[] listDefinedPartTypeNames()
	   throws DKException, Exception {

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listDefinedPartTypeNames() " + this);

       String[] entities = null;

       // setting option to DK_ICM_PARTS_ITEM_TYPES
	   entities = listEntityNames(DK_ICM_PARTS_ITEM_TYPES);

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::listDefinedPartTypeNames() " + this);

      return entities;
   }


	/** Returns a collection of attribute definitions for the specified entity.
	 *	@param entityName a String with the entity definition name.
	 *	@return a dkCollection of dkAttrDef objects.
	 *  @exception DKException if an error occurs during this operation.
	 *  @exception Exception Any other error.
	 */
	public dkCollection listEntityAttrs(String entityName)
	   throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::listEntityAttrs(String) " + this);

      dkCollection entityAttributes = null;

      // Check entityName NOT NULL
      if ((entityName == null) || (entityName.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Entity Name = " + entityName,
                                 303);

      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::listEntityAttrs(String) -> entityName = " + entityName + " " + this);
      entityAttributes = _aDefExtICM.listEntityAttrs(entityName);

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::listEntityAttrs(String) " + this);

      return entityAttributes;
	}

	/** Returns the attribute names for the specified entity definition.
	 *	@param entityName 	a String with the entity name
	 *	@return the attribute names.
	 *	@exception	DKException if an error occurs during this operation.
	 *	@exception 	Exception Any other error.
	 */
	public String[] listEntityAttrNames(String entityName)
	   throws DKException, Exception
	{
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::listEntityAttrNames(String) " + this);

      String[]	entityAttrNames = null;

      // Check entityName NOT NULL
      if ((entityName == null) || (entityName.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Entity Name = " + entityName,
                                 303);

      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::listEntityAttrNames(String) -> entityName = " + entityName + " " + this);
      entityAttrNames = _aDefExtICM.listEntityAttrNames(entityName);

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::listEntityAttrNames(String) " + this);

      return entityAttrNames;
   }

   /** Returns the attribute groups of the specified entity. */
   public dkCollection listEntityAttrGroup(String entityGroupName)
          throws DKException, Exception
   {
     dkCollection result = null;

     // Check entityGroupName NOT NULL
     if ((entityGroupName == null) || (entityGroupName.length() == 0))
         throw new DKUsageError(DKMessage.getMessage(303) +
                            ": Entity Name = " + entityGroupName,
                            303);

     result = _aDefExtICM.listEntityAttrGroup(entityGroupName);


     return result;
   }

   /** Returns the attribute group names of the specified entity. */
   public String[] listEntityAttrGroupNames(String entityGroupName)
          throws DKException, Exception
   {

     String result[] = null;

     // Check entityGroupName NOT NULL
     if ((entityGroupName == null) || (entityGroupName.length() == 0))
         throw new DKUsageError(DKMessage.getMessage(303) +
                            ": Entity Name = " + entityGroupName,
                            303);

     result = _aDefExtICM.listEntityAttrGroupNames(entityGroupName);

     return result;
    }

   /** Returns the datastore admin object, creating it on first use.
    *  @exception DKException if an error occurs during this operation.
    *  @exception Exception Any other error.
    */
   public dkDatastoreAdmin datastoreAdmin()
      throws DKException, Exception
   {
      // Created on the first call for the same _ds and reused on later calls.
      if (_dsAdmin == null) _dsAdmin = new DKDatastoreAdminICM(_ds);

      return _dsAdmin;
   }

	/** Get an Item Type View by Item Type View name.
 	 *  @param itemTypeViewName the name of the Item Type View
 	 *  @return a DKItemTypeViewDefICM instance
 	 *  @exception DKException if an error occurs during this operation.
 	 */
	public DKItemTypeViewDefICM retrieveItemTypeView(String itemTypeViewName)
	   throws DKException, Exception {

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::retrieveItemTypeView(String) " + this);

      DKItemTypeViewDefICM dm = null;
     // check if itemTypeViewName is a non-empty string value.
      if ((itemTypeViewName == null) || (itemTypeViewName.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": item Type View Name = " + itemTypeViewName,
                                 303);
      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::retrieveItemTypeView(String) -> item type view name = " + itemTypeViewName + " " + this);
	   dm = _aDefExtICM.getItemTypeView(itemTypeViewName);


      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::retrieveItemTypeView(String) " + this);

      return dm;
	}

	/** Get an Item Type View by Item Type View identifier.
    *  @param id the Item Type View identifier.
    *  @return a DKItemTypeViewDefICM instance
    *  @exception DKException if an error occurs during this operation.
    */
	public DKItemTypeViewDefICM retrieveItemTypeView(int id)
	   throws DKException, Exception {

      // check if id is a valid value.
      if (id <= 0)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Item Type ID = " + id,
                                 303);

	    return _aDefExtICM.getItemTypeView(id);
	 }


	/** Get a Component Type View Definition using its name.
    * @param componentTypeName the Component Type View name
    * @return dkEntityDef, a DKComponentTypeView object.
    * @exception DKException if an error occurs during this operation.
    */
	public dkEntityDef retrieveComponentTypeView(String componentTypeName)
	   throws DKException, Exception {

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::retrieveComponentTypeView(String) " + this);

      dkEntityDef dm = null;

      // Check to see if String argument is a valid value.
      if ((componentTypeName == null) || (componentTypeName.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Component Type View Name = " + componentTypeName,
                                 303);
      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::retrieveComponentTypeView(String) -> component type view name = " + componentTypeName + " " + this);
	   dm = _aDefExtICM.getComponentTypeView(componentTypeName);


      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::retrieveComponentTypeView(String) " + this);

      return dm;
	}

	/** Get a Component Type View Definition using its identifier.
	 * @param id integer uniquely identifying a DKComponentTypeViewDefICM
    * @return dkEntityDef, a DKComponentTypeView object.
    * @exception DKException if an error occurs during this operation.
    */
	public dkEntityDef retrieveComponentTypeView(int id)
	   throws DKException, Exception {

      // check if id is a valid value.
      if (id <= 0)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Component Type View Identifier = " + id,
                                 303);

	    return _aDefExtICM.getComponentTypeView(id);
	}


    /**
    * Gets the list of Component Type View objects.
    * @return dkCollection containing the Component Type View objects.
    * @exception DKException if an error occurs during this operation.
    * @see DKComponentTypeViewDefICM
    */
   public dkCollection listComponentTypeViews()
          throws DKException, Exception
   {

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listComponentTypeViews() " + this);

       dkCollection dm = null;
       dm = _aDefExtICM.listComponentTypeViews();

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::listComponentTypeViews() " + this);

      return dm;
   }

    /**
    * Gets the list of Item Type View objects.
    * @return dkCollection containing the DKItemTypeViewDefICM objects.
    * @exception DKException if an error occurs during this operation.
    * @see DKItemTypeViewDefICM
    */
   public dkCollection listItemTypeViews()
          throws DKException, Exception {

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listItemTypeViews() " + this);

       dkCollection dm = null;
       dm = _aDefExtICM.listItemTypeViews();

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::listItemTypeViews() " + this);

       return dm;
   }

    /** Get a list of Component Type View names.
    * @return String[] of Component Type View names.
    * @exception DKException if an error occurs during this operation.
    */
   public String[] listComponentTypeViewNames ()
                   throws DKException, Exception
   {
       if(logger.isEnabled_trace_entry_exit())  logger.trace_entry_exit("+ DKDatastoreDefICM::listComponentTypeViewNames() " + this);

      String strNames[] = null;
      int i = 0;
      dkCollection currComponentTypeViews = listComponentTypeViews();
      if (currComponentTypeViews == null)
          return new String[0];
      // The array is sized from cardinality, and names fill it in iteration order.
      strNames = new String[currComponentTypeViews.cardinality()];
      dkIterator iter = currComponentTypeViews.createIterator();
      while(iter.more())
      {
          DKComponentTypeViewDefICM currComponentTypeView = (DKComponentTypeViewDefICM)iter.next();
          strNames[i] = currComponentTypeView.getName();
          i = i + 1;
      }

      if(logger.isEnabled_trace_entry_exit())  logger.trace_entry_exit("- DKDatastoreDefICM::listComponentTypeViewNames() " + this);

      return strNames;
   }

    /** Get the active Component Type View object associated with the Component Type name.
    *  @param name 	The Component Type name.
    *  @return DKComponentTypeViewDefICM.
    *  @exception	DKException if an error occurs during this operation.
    */
   public DKComponentTypeViewDefICM getActiveComponentTypeView(String name)
          throws DKException, Exception
   {
       DKComponentTypeViewDefICM compView = null;

      // check if name is a non-empty string vlue
      if ((name == null) || (name.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Component Type Name = " + name,
                                 303);
    compView =  _aDefExtICM.getActiveComponentTypeView(name);
    return compView;
   }


    /** Get the active Item Type View Definition associated with the Item Type name.
    *  @param name 	The Item Type name.
    *  @return DKItemTypeViewDefICM.
    */
   public DKItemTypeViewDefICM getActiveItemTypeView(String name)
          throws DKException, Exception
   {
    DKItemTypeViewDefICM itemView = null;

     // check if name is a non-empty string value.
      if ((name == null) || (name.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Item Type Name = " + name,
                                 303);

     itemView =  _aDefExtICM.getActiveItemTypeView(name);
    return itemView;
   }

	/**
    * Make an Item Type View active
    *
    * @param itemTypeDef an instance of an DKItemTypeViewDefICM object
    * @exception DKException and Exception
    */
	public void makeViewActive(DKItemTypeViewDefICM itemTypeDef)
		throws DKException, Exception
   {
      if (itemTypeDef == null) throw new DKUsageError(DKMessageICM.getMessage(5351) + " to this item type view ", 5351);

		_aDefExtICM.makeViewActive(itemTypeDef);
	}


	public void makeViewsActive(dkCollection itemTypeViews)
		throws DKException, Exception
   {
		_aDefExtICM.makeViewsActive(itemTypeViews);
	}

	/** Returns the active user component type views.
	 * @return dkCollection of the active component type views
	 * @exception DKException and Exception
	 */
	public dkCollection listActiveComponentTypeViews()
		throws DKException, Exception
   {
      // 111 falls to the default branch of listActiveComponentTypeViews(int), which keeps view ids
      // of 1000 and up.
      return listActiveComponentTypeViews(111);
   }

	/** Returns the active user item type views.
	 * @return dkCollection of DKItemTypeViewDefICM objects, only the active ones.
	 * @exception DKException and Exception
	 */
	public dkCollection listActiveItemTypeViews()
		throws DKException, Exception {
      return listActiveItemTypeViews(DK_ICM_USER_ITEM_TYPES);
   }

	/** Returns the active item type views filtered by option.
	 * @param itemtpOption DK_ICM_USER_ITEM_TYPES (default), DK_ICM_ALL_ITEM_TYPES,
	 *        DK_ICM_SYSTEM_ITEM_TYPES or DK_ICM_PARTS_ITEM_TYPES
	 * @return dkCollection of DKItemTypeViewDefICM objects, only the active ones.
	 * @exception DKException and Exception
	 */
	public dkCollection listActiveItemTypeViews(int itemtpOption)
		throws DKException, Exception
   {
      dkCollection ret = _aDefExtICM.listActiveItemTypeViews();
      DKItemTypeViewDefICM temp = null;
      dkIterator iter = null;
	  int id = -1;

      DKSequentialCollection userItemViews = null;

      // A null or empty result is returned as it is, for any option.
      if(ret == null || ret.cardinality() == 0) return ret;


	  iter = ret.createIterator() ;
      // default shares the user branch, so an unknown option lists views with ids of 1000 and up.
      switch (itemtpOption) {
      case DK_ICM_USER_ITEM_TYPES:
      default:
        userItemViews = new DKSequentialCollection();
        while(iter.more())
        {
           temp = (DKItemTypeViewDefICM) iter.next();
           id = temp.getItemTypeViewId();
           if (id >= 1000)
              userItemViews.addElement(temp);
         }
        return userItemViews;

      case DK_ICM_SYSTEM_ITEM_TYPES:
        userItemViews = new DKSequentialCollection();
        while(iter.more())
        {
           temp = (DKItemTypeViewDefICM) iter.next();
           id = temp.getItemTypeViewId();
           if (id < 1000)
              userItemViews.addElement(temp);
         }
        return userItemViews;

      case DK_ICM_PARTS_ITEM_TYPES:
        userItemViews = new DKSequentialCollection();
        while(iter.more())
        {
           temp = (DKItemTypeViewDefICM) iter.next();
           // Unlike listEntities, the parts option here selects by classification 3, not by the
           // 300..304 id range.
           if (temp.getClassification() == 3)
              userItemViews.addElement(temp);
         }
        return userItemViews;

      case DK_ICM_ALL_ITEM_TYPES:
        // Returns the extension's collection unfiltered.
        return ret;
      }

	}

	/** Returns the active component type views filtered by option.
	 *
	 * @param viewsOption 112 returns all, 113 system views, any other value user views
	 * @return dkCollection of the active component type views.
	 * @exception DKException and Exception
	 */
	public dkCollection listActiveComponentTypeViews(int viewsOption)
		throws DKException, Exception
   {
      dkCollection ret = _aDefExtICM.listActiveComponentTypeViews();
      DKComponentTypeViewDefICM temp = null;
      dkIterator iter = null;

      int       id   = 0;

      DKSequentialCollection userItemViews = null;

      if(ret == null || ret.cardinality() == 0) return ret;
      // 112 returns the unfiltered collection before an iterator is created. 113 keeps view ids
      // below 1000, and any other value keeps 1000 and up. Filtering uses getComponentViewId, not
      // the component type id.
      if(viewsOption == 112) return ret;

      iter = ret.createIterator() ;

       switch (viewsOption) {

      case 113:
        userItemViews = new DKSequentialCollection();
        while(iter.more())
        {
           temp = (DKComponentTypeViewDefICM) iter.next();
           id = temp.getComponentViewId();
           if (id < 1000)
              userItemViews.addElement(temp);
        }
        break;


      default:
        userItemViews = new DKSequentialCollection();
        while(iter.more())
        {
           temp = (DKComponentTypeViewDefICM)iter.next();
           id = temp.getComponentViewId();
           if (id >= 1000)
              userItemViews.addElement(temp);
        }
      }
	  return userItemViews;

	}

    /** Returns the user Component Types; same as listComponentTypes(111).
    * @return dkCollection of DKComponentTypeDefICM objects.
    * @exception DKException and Exception
    */
   public dkCollection listComponentTypes()
          throws DKException, Exception
   {

     if(logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("+ DKDatastoreDefICM::listComponentTypes() " + this);

      dkCollection dm = null;
      // 111 is not a case in listComponentTypes(int), so it takes the default user filter.
      dm = listComponentTypes(111);

     if(logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreDefICM::listComponentTypes() " + this);

      return dm;
   }


    /** Returns a collection of Component Types depending on the option:
     *  112 lists all component types, 113 lists system and child component types,
     *  any other value lists the user component types.
    *  @return dkCollection of DKComponentTypeDefICM objects
    * @exception DKException and Exception
    */
	public dkCollection listComponentTypes(int option)
      throws DKException, Exception
     {

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listComponentTypes(int) " + this);

       if(logger.isEnabled_trace())
          logger.trace("DKDatastoreDefICM::listComponentTypes(int) -> options = " + option + " " + this);

      dkCollection  alltemps  = _aDefExtICM.listComponentTypes();
      dkCollection  subtemps  = null;


     DKComponentTypeDefICM curr   = null ;
     dkIterator        itor   = null ;
      int             id     =  0;
      int             parent = 0;

     // A null or empty list is returned as it is, before the option is looked at.
     if(alltemps == null || alltemps.cardinality() == 0)
     {
        if(logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("- DKDatastoreDefICM::listComponentTypes(int) " + this);

        return alltemps;
     }

     itor   = alltemps.createIterator() ;
     // 113 keeps system types (id below 1000) and any type that has a parent and is class 1 or 2.
     // The default keeps user types (1000 and up) that are class 0, or class 1 or 2 with parent id
     // 0. Example: id 1200, class 1, parent 1100 appears under 113 only; id 1200, class 0, parent
     // 1100 appears under the default only; id 500, class 0 appears under 113 only. Id 1300, class
     // 3, parent 0 appears in neither and shows up only with 112.
     switch (option)
     {
       case 113:
        subtemps = new DKSequentialCollection();
        while (itor.more())
        {
           curr = (DKComponentTypeDefICM)itor.next();
           short ctClass = curr.getComponentTypeClass();
           parent = curr.getParentId();
		   // system types, or child types of class 1 or 2
		   id = curr.getId();
         if (id < 1000
         || (parent != 0
                   && (ctClass == 1 || ctClass == 2)))
              subtemps.addElement(curr);
        }
		break;
      case 112:
        if (logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("- DKDatastoreDefICM::listComponentTypes(int) " + this);

        // 112 returns the extension's collection itself, unfiltered.
        return alltemps;
      default:
        subtemps = new DKSequentialCollection();
        while (itor.more())
        {
           curr = (DKComponentTypeDefICM)itor.next();
           short ctClass = curr.getComponentTypeClass();
           parent = curr.getParentId();

		   // user types that are top-level types of class 1 or 2, or of class 0
		   id = curr.getId();
         if (id >= 1000 &&
             (((ctClass == 1
              || ctClass == 2)
              && parent == 0) ||
		       (ctClass == 0)))
              subtemps.addElement(curr);
        }
     }

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::listComponentTypes(int) " + this);

     return subtemps;
  }


   /** Returns the Component Type names for the given option.
 	 * @param option the listing option
    *  @return a String array with the returned Component Type names
    */
   public String[] listComponentTypeNames(int option)
          throws DKException, Exception
   {

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listComponentTypeNames(int) " + this);

       if(logger.isEnabled_trace())
          logger.trace("DKDatastoreDefICM::listComponentTypeNames(int) -> options = " + option + " " + this);
   	   String[] comptypes = null;
   	   comptypes = _aDefExtICM.listComponentTypeNames(option);

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::listComponentTypeNames(int) " + this);

      return comptypes;
   }


   /** Returns the user Component Type names; same as listComponentTypeNames(111).
    *  @return a String array with the returned Component Type names
    */
   public String[] listComponentTypeNames()
          throws DKException, Exception
   {

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listComponentTypeNames() " + this);

       String[] entities = null;

       entities = listComponentTypeNames(111);

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::listComponentTypeNames() " + this);

      return entities;
   }

    /** Rebuilds the Component Type with the given name. Nothing is done if
    *  no identifier is found for the name.
    *  @param compTypeName The Component Type name.
    *  @exception DKException for any API error.
    *  @exception Exception for any other error.
    */
    public void rebuildComponentType(String compTypeName)
                throws DKException, Exception
    {
      // check if compTypeName is valid
      if ((compTypeName == null) || (compTypeName.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Component Type Name = " + compTypeName,
                                 303);

      // (short) 5 is passed to retrieveID as it stands. A result of 0 or less means nothing is
      // rebuilt and no error is raised.
      int compTypeID = _aDefExtICM.retrieveID((short) 5, compTypeName);

      if (compTypeID > 0) rebuildComponentType(compTypeID);
     }
    /** Rebuilds the Component Type with the given identifier.
    *   @see #rebuildComponentType(String compTypeName)
    */
    public void rebuildComponentType(int compID)
                throws DKException, Exception
    {
      _aDefExtICM.rebuildComponentType(compID);
    }

   /** Gets the Component Type definition with the given identifier.
    *  @param   compTypeID the Component Type identifier, must be greater than zero.
    *  @return  The matching DKComponentTypeDefICM instance.
    *  @exception   DKException if an error occurs during this operation.
    */
   public DKComponentTypeDefICM retrieveComponentType(int compTypeID)
          throws DKException, Exception
   {
       if (compTypeID <= 0)
       throw new DKUsageError(DKMessage.getMessage(303) +
                              ": Component Type Identifier = " + compTypeID,
                              303);

       return (DKComponentTypeDefICM)_aDefExtICM.getComponentType(compTypeID);
   }

   /** Gets the Component Type definition with the given name.
    *  @param   compTypeName the Component Type name.
    *  @return  The matching DKComponentTypeDefICM instance.
    *  @exception   DKException if an error occurs during this operation.
    */
   public DKComponentTypeDefICM retrieveComponentType(String compTypeName)
          throws DKException, Exception
   {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::retrieveComponentType(String) " + this);

      // check if compTypeName is valid
      if ((compTypeName == null) || (compTypeName.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Component Type Name = " + compTypeName,
                                 303);
      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::retrieveComponentType(String) -> component type name = " + compTypeName + " " + this);
      DKComponentTypeDefICM defTemp = (DKComponentTypeDefICM)_aDefExtICM.getComponentType(compTypeName);

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::retrieveComponentType(String) " + this);

       return defTemp;
    }


    /** Get the Item Type or Item Type View identifier associated with the name.
     *  @param name Item Type name.
     *  @return The identifier, -1 if not found.
     *  @exception DKException if an error occurs during this operation.
     */
    public int getEntityIdByName(String name)
               throws DKException, Exception
    {
       dkEntityDef entity = null;
        // check if name is valid
          if ((name == null) || (name.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Entity Name = " + name,
                                 303);

          entity = retrieveEntity(name);
          // Returns -1 both when nothing is found and when the name resolves to an entity that is
          // neither an item type nor an item type view.
          if(entity != null && entity instanceof DKItemTypeDefICM)
              return  ((DKItemTypeDefICM)entity).getIntId();
		  else if(entity != null && entity instanceof DKItemTypeViewDefICM)
			  return  ((DKItemTypeViewDefICM)entity).getItemTypeViewId();
          else {
			 return  -1;  // is invalid
		 }
    }

    /** Get the entity name associated with the identifier.
     *  @param id entity identifier.
     *  @return The name of the entity, null if not found.
     *  @exception DKException if an error occurs during this operation.
     */
    public String getEntityNameById(int id)
               throws DKException, Exception
    {
      dkEntityDef entity = null;

      // check if id is valid
          if (id <= 0)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Entity Identifier = " + id,
                                 303);

          entity = retrieveEntity(id);
          if(entity != null) return entity.getName();

      else return null;
    }

    /** Get the Component Type identifier associated with the Component Type name.
     *  @param name Component Type name
     *  @return The Component Type identifier, -1 if the Component Type is not found.
     *  @exception DKException if an error occurs during this operation.
     */
    public int getCompIdByName(String name)
               throws DKException, Exception
    {
       DKComponentTypeDefICM ctype = null;

       // check if name is valid
       if ((name == null) || (name.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Component Type Name = " + name,
                                 303);

       ctype = retrieveComponentType(name);
       if(ctype != null)
          return  ctype.getComponentTypeId();
       else
          return  -1;  // is invalid
    }


    /** Get the Component Type name associated with the Component Type identifier.
     *  @param compTypeID The Component Type identifier.
     *  @return Component Type name, null if not found.
     *  @exception DKException if an error occurs during this operation.
     */

    public String getCompNameById(int compTypeID)
               throws DKException, Exception
    {
       DKComponentTypeDefICM ctype = null;

       // check if id is valid
          if (compTypeID <= 0)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Component Type Identifier = " + compTypeID,
                                 303);

       ctype = retrieveComponentType(compTypeID);
          if(ctype != null)
          return  ctype.getName();
      else
              return null;
    }

     /** Get the attribute identifier associated with the attribute name.
	 *  @param name Attribute name
	 *  @return The attribute identifier, -1 if the Attribute is not found.
     */
    public int getAttrIdByName(String name)
               throws DKException, Exception
    {
       DKAttrDefICM attribute = null;

       // check if name is valid
          if ((name == null) || (name.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " : Attribute Name = " + name,
                                 303);

          attribute = (DKAttrDefICM)retrieveAttr(name);
          if(attribute != null)
              return  attribute.getIntId();
          else
              return  -1;  // is invalid
    }

     /** Get the attribute name associated with the attribute identifier.
	 *  @param id Attribute identifier.
	 *  @return attribute name, null if the Attribute is not found.
     */
    public String getAttrNameByID(int id)
               throws DKException, Exception
    {
       dkAttrDef attrDef = null;
       // check if id is valid
          if (id <= 0)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " : Attribute Identifier = " + id,
                                 303);

          attrDef = (DKAttrDefICM)retrieveAttr(id);

          if(attrDef != null)
              return  ((DKAttrDefICM)attrDef).getName();
          else
              return null;
      }
    /**
    *  Update the text indexes on a specific component type.
    *  @param compId the component type identifier
    *  @exception DKException and Exception
    */
   public void updateTextIndexes(int compId)
               throws DKException, Exception
   {
       // check if id is valid
       if (compId <= 0)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Component Type Identifier = " + compId,
                                 303);

        _aDefExtICM.updateTextIndexes(compId);
   }


    /**
    *  Re-organize the text indexes on a specific component type.
    *  @param compId the component type identifier
    *  @exception DKException and Exception
    */
   public void reorgTextIndexes(int compId)
               throws DKException, Exception
   {
      // check if id is valid
      if (compId <= 0)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                ": Component Type Identifier = " + compId,
                                303);

      _aDefExtICM.reorgTextIndexes(compId);
   }

    /**
    * Recreates the text indexes on the Component Type with the given name.
    * Nothing is done if no identifier is found for the name.
    * @param compTypeName The Component Type name.
    * @exception DKException and Exception
    */
	public void recreateTextIndexes(String compTypeName)
                throws DKException, Exception
    {
      // check if compTypeName is valid
      if ((compTypeName == null) || (compTypeName.length() == 0))
         throw new DKUsageError(DKMessage.getMessage(303) +
                                ": Component Type Name = " + compTypeName,
                                303);

      // As in rebuildComponentType(String), a name with no id above 0 is skipped silently.
      int compTypeID = _aDefExtICM.retrieveID((short) 5, compTypeName);

      if (compTypeID > 0) recreateTextIndexes(compTypeID);
     }

    /**
    * Recreates the text indexes on the Component Type with the given identifier.
    */
   public void recreateTextIndexes(int compID)
                throws DKException, Exception
   {
      // check if id is valid
      if (compID <= 0)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                ": Component Type Identifier = " + compID,
                                303);

      _aDefExtICM.recreateTextIndexes(compID);
   }

    /** Returns the user attributes; same as listAttrs(92).
	 */

    public dkCollection listAttrs()
		   throws DKException, Exception
	{
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listAttrs() " + this);

	   dkCollection dm = null ;

       // 92 keeps attributes whose getGroupMemberId is 1000 or more.
       dm = listAttrs(92);

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::listAttrs() " + this);

       return dm;
    }

    /** Returns the attributes selected by the option:
	 *  90 all, 92 user, 94 system, 109 user and selectable system attributes;
	 *  any other value returns an empty collection.
	 */

	public dkCollection listAttrs(int option)
		   throws DKException, Exception
    {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listAttrs(int) " + this);

      // The result collection is created before the switch, so an unknown option returns it empty.
      // Only 90 hands back the extension's own collection.
      dkCollection rawAtts = _aDefExtICM.listAttrs() ;
      DKSequentialCollection selAtts = new DKSequentialCollection() ;
      dkIterator itor = rawAtts.createIterator() ;
      DKAttrDefICM attr = null ;
      int id = 0;


      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::listAttrs(int) -> option = " + option + " " + this);
      // Every filter uses getGroupMemberId against the 1000 boundary. 92 keeps 1000 and up, 94
      // keeps below 1000, and 109 keeps 1000 and up plus those below 1000 that are selectable.
      switch (option)
         {
           case 92 :
              while (itor.more())
              {
                attr = (DKAttrDefICM) itor.next();
                id = attr.getGroupMemberId();
                if (id >= 1000)
                  selAtts.addElement(attr);
              }
            break;
           case 94 :
              while (itor.more())
              {
                attr = (DKAttrDefICM) itor.next() ;
                id = attr.getGroupMemberId();
                if (id < 1000)
                  selAtts.addElement(attr);
              }
            break;

           case 90:
             // This cast requires the extension to return a DKSequentialCollection. The caller
             // gets that same collection, not a copy.
             selAtts = (DKSequentialCollection) rawAtts ;
             break;
           case 109:
              while (itor.more())
              {
                attr      = (DKAttrDefICM) itor.next() ;
                id = attr.getGroupMemberId();
                // attributes of user groups are always added
                if (id >= 1000)
                {
                    selAtts.addElement(attr) ;
                }
                // attributes of system groups only if selectable
                else
                {
                   if (attr.isSelectable())
                   {
                       selAtts.addElement(attr) ;
                   }
                }
              }
         }

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::listAttrs(int) " + this);

      return selAtts ;
   }


    public String[] listAttrNames()
                throws DKException, Exception
    {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listAttrNames() " + this);

       String[] attrNames = null;

       attrNames = listAttrNames(92);

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::listAttrNames() " + this);

       return attrNames;
    }

    public String[] listAttrNames(int option)
      throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::listAttrNames(int) " + this);

      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::listAttrNames(int) -> option = " + option + " " + this);

      // Names come out in the order listAttrs returns them. An unknown option gives an empty
      // array.
      dkIterator itor = listAttrs(option).createIterator();
      Vector getAttributeNames = new Vector();
      DKAttrDefICM atemp = null;
      String[] attrs;

      while (itor.more())
      {
         atemp = (DKAttrDefICM) itor.next();

         getAttributeNames.addElement(atemp.getName());
      }

      attrs = new String[getAttributeNames.size()];

      for (int i=0;i<getAttributeNames.size();i++)
         attrs[i] = (String)getAttributeNames.elementAt(i);


      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::listAttrNames(int) " + this);

      return attrs;

    }

    /** Gets the attribute definition with the given name.
     *   @param   attrName the name of the attribute to be retrieved.
     *   @return  The matching dkAttrDef instance.
     *   @exception   DKException if an error occurs during this operation.
     */
    public dkAttrDef retrieveAttr(String attrName)
                   throws DKException, Exception
    {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::retrieveAttr(String) " + this);

      if ((attrName == null) || (attrName.length() == 0))
      {
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " : Attribute Name = " + attrName,
                                 303);
      }

      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::retrieveAttr(String) -> attr name = " + attrName + " " + this);

      dkAttrDef defTemp = _aDefExtICM.retrieveAttr(attrName);
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::retrieveAttr(String) " + this);

      return defTemp;
    }

    /** Gets the attribute definition with the given identifier.
     *  @param attrType the attribute identifier, must be greater than zero.
     *  @return  The matching attribute definition.
     *  @exception DKException if an error occurs during this operation.
     */

    public dkAttrDef retrieveAttr(int attrType)
                   throws DKException, Exception
    {
      if (attrType <= 0)  {
      throw new DKUsageError(DKMessage.getMessage(303) +
                             " : Attribute Identifier = " + attrType,
                             303);
      }

      return _aDefExtICM.retrieveAttr(attrType);
    }


    /** Creates a DKAttrDefICM object.
      */
    public dkAttrDef createAttr()
                   throws DKException, Exception
    {
      return (new DKAttrDefICM(_ds));
    }

    /** Add a new attribute to a datastore.
      */
    public void add(dkAttrDef attrDef)
                   throws DKException, Exception
    {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::add(dkAttrDef) " + this);

       // check if attrDef is valid
      if (attrDef == null)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " in add : Attribute Object = " +
                                 attrDef, 303);

      if(attrDef.getDatastore() == null) throw new DKUsageError(DKMessage.getMessage(458) +
                                                                " in add : Attribute Object = " + attrDef.getName(),
                                                                458);
      try
      {
         _aDefExtICM.addAttr(attrDef);
      }
      catch(DKException e)
      {
         throw e;
      }
      catch (Exception e1)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
         throw new DKException(DKMessageICM.getMessage(3874), 3874);
      }

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::add(dkAttrDef) " + this);
    }

    /** Deletes the specified attribute from a datastore.
      */
    public void del(dkAttrDef attrDef)
                   throws DKException, Exception
    {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::del(dkAttrDef) " + this);

       int id = 0;

       // check if attrDef is valid
      if (attrDef == null)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " in del : Attribute Object = " +
                                 attrDef, 303);

      if(attrDef.getDatastore() == null) throw new DKUsageError(DKMessage.getMessage(458) +
                                                                " in delete : Attribute Object = " + attrDef.getName(),
                                                                458);
      // Ids below 1000 are refused with 3880; -1 is let through to the extension. Example: 999
      // fails, while 1000 and -1 go on.
      id = ((DKAttrDefICM)attrDef).getGroupMemberId();
      try
      {
         // attributes of system groups cannot be deleted
         if (id < 1000 && id != -1) {
             throw new DKException(DKMessageICM.getMessage(3880), 3880);
         }

         _aDefExtICM.delAttr(attrDef);
      }
      catch(DKException e)
      {
         throw e;
      }
      catch (Exception e1)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
         throw new DKException(DKMessageICM.getMessage(3875), 3875);
      }

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::del(dkAttrDef) " + this);
    }

    /** Update the attribute definition.
      */
    public void update(dkAttrDef attrDef)
                   throws DKException, Exception
    {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::update(dkAttrDef) " + this);

      // check if attrDef is valid
      if (attrDef == null)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " in update : Attribute Object = " +
                                 attrDef, 303);

      if(attrDef.getDatastore() == null) throw new DKUsageError(DKMessage.getMessage(458) +
                                                                " in update : Attribute Object = " + attrDef.getName(),
                                                                458);

      DKAttrDefICM imAttr = (DKAttrDefICM)attrDef;
      try
      {
         // -1 is refused with 3884 before the extension is called. No id range is checked on
         // update.
         if(imAttr.getGroupMemberId() == -1) throw new DKException(DKMessageICM.getMessage(3884), 3884);

         _aDefExtICM.updateAttr(attrDef);
      }
      catch(DKException e)
      {
         throw e;
      }
      catch (Exception e1)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
         throw new DKException(DKMessageICM.getMessage(3876), 3876);
      }

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::update(dkAttrDef) " + this);
    }


    /** Gets the user attribute groups; same as listAttrGroup(96).
      */
    public dkCollection listAttrGroup()
                   throws DKException, Exception
    {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listAttrGroup() " + this);

       dkCollection dm = null;

       // 96 keeps attribute groups with ids of 1000 and up.
       dm = listAttrGroup(96);

        if(logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("- DKDatastoreDefICM::listAttrGroup() " + this);

        return dm;
    }


    /** Gets a collection of attribute group definition objects associated with the specified option.
     *  Unknown options return an empty collection.
     */
    public dkCollection listAttrGroup(int option)
                   throws DKException, Exception
    {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listAttrGroup(int) " + this);

       if(logger.isEnabled_trace())
          logger.trace("DKDatastoreDefICM::listAttrGroup(int) -> option = " + option + " " + this);
      dkCollection allAttrsGrp = null;
      DKSequentialCollection selAttrsGrp = null;
      dkIterator itor = null;
      DKAttrGroupDefICM tempDef = null;
      int id = 0;
      String temnam = null;

      allAttrsGrp = _aDefExtICM.listAttrGroup();
      itor = allAttrsGrp.createIterator();

      // Option 95 reuses the extension's collection, so no new one is made for it. Every other
      // option, known or not, starts from an empty collection, and unknown options return it
      // empty.
      if (option != 95)
        selAttrsGrp = new DKSequentialCollection();

      // The filters combine getID (user means 1000 and up) with isReferenceAttributeGroup. 96
      // keeps user groups and 97 system groups. 99 keeps all reference groups, 102 and 101 the
      // user and system reference groups, and 104 and 103 the user and system non-reference
      // groups.
      switch (option)
      {
      case 95:
          selAttrsGrp = (DKSequentialCollection)allAttrsGrp;
          break;
       case 96:
            while (itor.more())
            {
              tempDef = (DKAttrGroupDefICM) itor.next();
              id = tempDef.getID();
              if (id >= 1000)
                selAttrsGrp.addElement(tempDef);
            }
            break;

       case 97:
            while (itor.more())
            {
              tempDef = (DKAttrGroupDefICM) itor.next();
              id = tempDef.getID();
              if (id < 1000)
                selAttrsGrp.addElement(tempDef);
            }
            break;
       case 99:
            while (itor.more())
            {
              tempDef = (DKAttrGroupDefICM) itor.next();
              if (tempDef.isReferenceAttributeGroup())
                  selAttrsGrp.addElement(tempDef);
            }
            break;
       case 102:
            while (itor.more())
            {
              tempDef = (DKAttrGroupDefICM) itor.next();
              id = tempDef.getID();
              if (tempDef.isReferenceAttributeGroup() && id >= 1000)
                  selAttrsGrp.addElement(tempDef);
            }
            break;
       case 101:
            while (itor.more())
            {
              tempDef = (DKAttrGroupDefICM) itor.next();
              id = tempDef.getID();
              if (tempDef.isReferenceAttributeGroup() && id < 1000)
                  selAttrsGrp.addElement(tempDef);
            }
            break;
       case 104:
            while (itor.more())
            {
              tempDef = (DKAttrGroupDefICM) itor.next();
              id = tempDef.getID();
              if (!tempDef.isReferenceAttributeGroup() && id >= 1000)
                  selAttrsGrp.addElement(tempDef);
            }
            break;
       case 103:
            while (itor.more())
            {
              tempDef = (DKAttrGroupDefICM) itor.next();
              id = tempDef.getID();
              if (!tempDef.isReferenceAttributeGroup() && id < 1000)
                  selAttrsGrp.addElement(tempDef);
            }
            break;
       case 107:
            while (itor.more())
            {
              tempDef = (DKAttrGroupDefICM) itor.next();
              id = tempDef.getID();
              temnam = tempDef.getName();

              // The prefix match is case-sensitive. A group with id 500 whose name starts with
              // RESOURCE is kept; the same name with id 1500 is not.
              if(id < 1000 && temnam.startsWith("RESOURCE"))
                selAttrsGrp.addElement(tempDef);
            }
            break;
       case 108 :
            while (itor.more())
            {
              tempDef = (DKAttrGroupDefICM) itor.next();
              id = tempDef.getID();
              temnam = tempDef.getName();

              // 108 is the union of 107 and 104: system groups whose names start with RESOURCE,
              // plus user non-reference groups.
              if((id < 1000 && temnam.startsWith("RESOURCE"))
                  || (id >= 1000 && !tempDef.isReferenceAttributeGroup()))
                selAttrsGrp.addElement(tempDef);
            }
            break;
      }


       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::listAttrGroup(int) " + this);
        return selAttrsGrp;
    }

    /** Gets the user attribute group names.
      */
    public String[] listAttrGroupNames()
                    throws DKException, Exception
    {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listAttrGroupNames() " + this);

      DKAttrGroupDefICM temDef = null;
      int i=0;

      dkCollection allAttrsGrp = listAttrGroup();
      dkIterator itor = allAttrsGrp.createIterator();
      // The array is sized from cardinality before iterating, and each element fills the next slot
      // in iteration order.
      String[] retStr = new String[allAttrsGrp.cardinality()];

      while(itor.more())
      {
        temDef = (DKAttrGroupDefICM) itor.next();
        retStr[i++] = temDef.getName();
      }

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::listAttrGroupNames() " + this);

      return retStr;
    }


    /** Gets a list of attribute group names associated with the specified option.
      */
    public String[] listAttrGroupNames(int option)
                    throws DKException, Exception
    {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::listAttrGroupNames(int) " + this);

       if(logger.isEnabled_trace())
          logger.trace("DKDatastoreDefICM::listAttrGroupNames(int) -> option = " + option + " " + this);
      DKAttrGroupDefICM temDef = null;
      int i=0;

      dkCollection allAttrsGrp = listAttrGroup(option);
      dkIterator itor = allAttrsGrp.createIterator();
      String[] retStr = new String[allAttrsGrp.cardinality()];

      while(itor.more())
      {
        temDef = (DKAttrGroupDefICM) itor.next();
        retStr[i++] = temDef.getName();
      }

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::listAttrGroupNames(int) " + this);

      return retStr;
    }

	/** Get the attribute group identifier associated with the attribute group name.
	 *  @param name Attribute group name
	 *  @return The attribute group identifier, -1 if the
     *          Attribute group is not found.
     */
    public int getAttrGroupIdByName(String name)
                    throws DKException, Exception
    {
       DKAttrGroupDefICM attrgroup = null;
       // check if name is valid
          if ((name == null) || (name.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " : Attribute Group Name = " + name,
                                 303);

       attrgroup = (DKAttrGroupDefICM)retrieveAttrGroup(name);
          if(attrgroup != null)
              return  attrgroup.getID();
          else
              return  -1;  // is invalid

    }

     /** Get the attribute group name associated with the attribute group
      *  identifier.
	 *  @param id Attribute group identifier.
	 *  @return attribute group name, null if the Attribute group is not found.
     */
    public String  getAttrGroupNameById(int id)
                    throws DKException, Exception
    {
       DKAttrGroupDefICM attrgroup = null;
       // check if id is valid
          if (id <= 0)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Attribute Group Identifier = "
                                 + id, 303);

          attrgroup = (DKAttrGroupDefICM) retrieveAttrGroup(id);
          if(attrgroup != null)
              return  attrgroup.getName();
          else
                  return  null;  // is invalid
    }

    /** Creates a DKAttrGroupDefICM object.
      */
    public dkAttrGroupDef createAttrGroup()
                   throws DKException, Exception
    {
      return (new DKAttrGroupDefICM(_ds));
    }

    /** Creates a DKAttrGroupDefICM object with the specified group identifier.
      */
    public dkAttrGroupDef createAttrGroup(int expectedID)
                   throws DKException, Exception
    {
        return (new DKAttrGroupDefICM(_ds, expectedID));
    }

    /** Creates a DKComponentTypeAttrGroupDefICM object.
      */
    public DKComponentTypeAttrGroupDefICM createComponentTypeAttrGroup()
                   throws DKException, Exception
    {
      return (new DKComponentTypeAttrGroupDefICM(_ds));
    }

    /** Add a new attribute group to a datastore.
      */
    public int add(dkAttrGroupDef attrGroupDef)
                   throws DKNotExistException, DKException, Exception
    {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::add(dkAttrGroupDef) " + this);

      // check if attrGroupDef is valid
       if (attrGroupDef == null)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " in add : Attribute Group Object = "
                                 + attrGroupDef, 303);

      if(attrGroupDef.getDatastore() == null) throw new DKUsageError(DKMessage.getMessage(458) +
                                                                     " in add : Attribute Group Object = " + attrGroupDef.getName(),
                                                                      458);
      // the definition must be an ICM attribute group
      DKAttrGroupDefICM imgroup = (DKAttrGroupDefICM)attrGroupDef;
      int retState = 0;

      try
      {
         retState = _aDefExtICM.addAttrGroup(attrGroupDef);
      }
      catch(DKException e)
      {
         throw e;
      }
      catch (Exception e1)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
         throw new DKException(DKMessageICM.getMessage(3877), 3877);
      }

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::add(dkAttrGroupDef) " + this);

      return retState;
    }

    /** Deletes the specified attribute group from a datastore.
      */
    public void del(dkAttrGroupDef attrgroup)
                   throws DKException, Exception
    {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::del(dkAttrGroupDef) " + this);

          // check if attrgroup is valid
       if (attrgroup == null)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " in add : Attribute Group Object = "
                                 + attrgroup, 303);

      if(attrgroup.getDatastore() == null) throw new DKUsageError(DKMessage.getMessage(458) +
                                                                  " in delete : Attribute Group Object = " + attrgroup.getName(),
                                                                  458);

       // Ids below 1000 are refused with 3882; -1 goes on to the extension.
       int id = ((DKAttrGroupDefICM)attrgroup).getID();
       try
       {
         // system attribute groups cannot be deleted
         if (id < 1000 && id != -1) {
             throw new DKException(DKMessageICM.getMessage(3882), 3882);
         }

         _aDefExtICM.delAttrGroup(attrgroup);
       }
       catch(DKException e)
       {
         throw e;
       }
       catch (Exception e1)
       {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
         throw new DKException(DKMessageICM.getMessage(3878), 3878);
       }

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::del(dkAttrGroupDef) " + this);
    }

    /** Update the attribute group definition.
      */
    public void update(dkAttrGroupDef attrgroup)
                   throws DKException, Exception
    {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::update(dkAttrGroupDef) " + this);

        // check if attrgroup is valid
       if (attrgroup == null)
           throw new DKUsageError(DKMessage.getMessage(303) +
                                  " in update : Attribute Group Object = "
                                  + attrgroup, 303);

      if(attrgroup.getDatastore() == null) throw new DKUsageError(DKMessage.getMessage(458) +
                                                                  " in update : Attribute Group Object = " + attrgroup.getName(),
                                                                  458);
      DKAttrGroupDefICM imgroup = (DKAttrGroupDefICM)attrgroup;

      try
      {
         // -1 is refused with 3885. No id range is checked here.
         if(imgroup.getID() == -1) throw new DKException(DKMessageICM.getMessage(3885), 3885);

         _aDefExtICM.updateAttrGroup(attrgroup);
       }
       catch(DKException e0)
       {
         throw e0;
       }
       catch (Exception e1)
       {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
         throw new DKException(DKMessageICM.getMessage(3879), 3879);
       }

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::update(dkAttrGroupDef) " + this);
    }


    /** Gets the attribute group with the given name.
     *  @param groupName the name of the attribute group to be retrieved.
     *  @return  The matching attribute group definition.
     *  @exception DKException if an error occurs during this operation.
     */
    public dkAttrGroupDef retrieveAttrGroup(String groupName)
                   throws DKException, Exception
    {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::retrieveAttrGroup(String) " + this);

      if ((groupName == null) || (groupName.length() == 0))
      {
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " : Attribute Group Name = " + groupName,
                                 303);
      }
      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::retrieveAttrGroup(String) -> attr group name = " + groupName + " " + this);
        dkAttrGroupDef defTemp = _aDefExtICM.retrieveAttrGroup(groupName);

       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKDatastoreDefICM::retrieveAttrGroup(String) " + this);

        return defTemp;
    }


    /** Gets the attribute group with the given identifier.
     *  @param type the attribute group identifier, must be greater than zero.
     *  @return  The matching attribute group definition.
     *  @exception    DKException if an error occurs during this operation.
     */

    public dkAttrGroupDef retrieveAttrGroup(int type)
                   throws DKException, Exception
    {
      if (type <= 0)  {
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 ": Attribute Group Identifier = " + type,
                                 303);
      }

       return _aDefExtICM.retrieveAttrGroup(type);
    }

   /** Not supported; always throws a DKUsageError.
    */

    public DKLinkTypeDefICM getLinkType(String strName) throws DKException, Exception {

	   	throw new DKUsageError(DKMessageICM.getMessage(3918), 3918);

    }

   /** Not supported; always throws a DKUsageError.
    */

   public DKLinkTypeDefICM getLinkType(int type) throws DKException, Exception {


	   throw new DKUsageError(DKMessageICM.getMessage(3918), 3918);

   }

   /**
    * Returns the Link Types defined in the datastore.
    *
    * @return dkCollection of DKLinkTypeDefICM objects
    */
   public dkCollection listLinkTypes()
           throws DKException, Exception
   {

        if(logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("+ DKDatastoreDefICM::listLinkTypes() " + this);

      dkCollection linkTypes = null;

      linkTypes = _aDefExtICM.listLinkTypes();

        if(logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("- DKDatastoreDefICM::listLinkTypes() " + this);

        return linkTypes;
    }


   /**
    * Returns the names of the Link Types defined in the datastore.
    *
    * @return String[] of Link Type names
    */
   public String[] listLinkTypeNames()
           throws DKException, Exception
   {
        if(logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("+ DKDatastoreDefICM::listLinkTypeNames() " + this);

      String linktypenames[] = null;
      dkCollection linkTypes = listLinkTypes();
    dkIterator iter = linkTypes.createIterator();

    linktypenames = new String[linkTypes.cardinality()];
    int i = 0;
    while(iter.more())  linktypenames[i++] = ((DKLinkTypeDefICM)iter.next()).getName();

        if(logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("- DKDatastoreDefICM::listLinkTypeNames() " + this);

    return linktypenames;
   }

   /**
    * Retrieve a Link Type object using the name.
    *
    * @param  strName  name of the Link Type to retrieve
    *
    * @return DKLinkTypeDefICM instance
    */
   public DKLinkTypeDefICM retrieveLinkType(String strName)
          throws DKException, Exception
   {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::retrieveLinkType(String) " + this);

       DKLinkTypeDefICM linktype = null;
       if ((strName == null) || (strName.length() == 0))
       {
          throw new DKUsageError(DKMessage.getMessage(303) + " : Link Type Name = " + strName,
                                 303);
       }
       if(logger.isEnabled_trace())
          logger.trace("DKDatastoreDefICM::retrieveLinkType(String) -> link type name = " + strName + " " + this);
       linktype   = _aDefExtICM.getLinkType(strName);

        if(logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("- DKDatastoreDefICM::retrieveLinkType(String) " + this);

       return linktype;
   }

   /**
    * Retrieve a Link Type using its identifier (code).
    *
    * @param  type  integer identifier of the Link Type to retrieve
    *
    * @return DKLinkTypeDefICM instance
    */
   public DKLinkTypeDefICM retrieveLinkType(int type)
          throws DKException, Exception
   {
       DKLinkTypeDefICM linktype = null;
       if (type <= 0)
       {
          throw new DKUsageError(DKMessage.getMessage(303) + " : Link Type Identifier = " +  type, 303);

       }

       linktype = _aDefExtICM.getLinkType(type);

       return linktype;

   }

   /**
    * Returns the Link Type code associated with the name.
    *
    * @param  strName  name of the Link Type
    *
    * @return int code of the Link Type, -1 if not found
    */

    public int getLinkTypeIDByName(String strName) throws DKException, Exception {

         DKLinkTypeDefICM temp = null;
      int id = -1;
          if ((strName == null) || (strName.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " : Link Type Name = " + strName,
                                 303);

      temp = retrieveLinkType(strName);
      if (temp != null) id = temp.getCode();

      return id;
    }

   /**
    * Returns the Link Type name associated with the identifier.
    *
    * @param  id  identifier of the Link Type
    *
    * @return String name of the Link Type, null if not found
    */

    public String getLinkTypeNameByID(int id) throws DKException,Exception {

         DKLinkTypeDefICM temp = null;
          if (id <= 0)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " : Link Type Identifier = " + id,
                                 303);

      temp = retrieveLinkType(id);
          if(temp != null)  return  temp.getName();
          else              return  null;  // is invalid
    }


  /**
    * Adds a Link Type to the datastore.
    *
    * @param linkType  the object to be added
    *
    * @return int
    */
   public int add(DKLinkTypeDefICM linkType)
           throws DKException, Exception
   {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::add(DKLinkTypeDefICM) " + this);

       // check if linkType is valid
          if (linkType == null)
             throw new DKUsageError(DKMessage.getMessage(303) +
                                    " in add : Link Type Object = "+ linkType,
                                    303);


   int retState = 0;

      try
      {
         retState = _aDefExtICM.addLinkType(linkType);
      }
      catch(DKException e)
      {
         throw e;
      }
      catch(Exception e1)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
         throw new DKException(DKMessageICM.getMessage(3862), 3862);
      }

        if(logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("- DKDatastoreDefICM::add(DKLinkTypeDefICM) " + this);

      return retState;
   }

  /**
    * Deletes a Link Type from the datastore; system Link Types cannot be deleted.
    *
    * @param linkType  the object to be deleted
    */
   public void del(DKLinkTypeDefICM linkType)
           throws DKException, Exception
   {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::del(DKLinkTypeDefICM) " + this);

       // check if linkType is valid
      if (linkType == null)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in del : Link Type Object = " +
                                linkType, 303);



     // Codes below 1000 are refused with 3868; -1 goes on to the extension.
     int id = linkType.getCode();

      try
      {
         if (id < 1000 && id != -1)
         {
            throw new DKException(DKMessageICM.getMessage(3868), 3868);
         }

         _aDefExtICM.delLinkType(linkType);
      }
      catch(DKException e0)
      {
         throw e0;
      }
      catch(Exception e1)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
         throw new DKException(DKMessageICM.getMessage(3863), 3863);
      }

        if(logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("- DKDatastoreDefICM::del(DKLinkTypeDefICM) " + this);

   }

   /**
    * Updates a Link Type definition.
    *
    * @param linkType    the object to be updated
    */
   public void update(DKLinkTypeDefICM linkType)
           throws DKException, Exception
   {
       if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKDatastoreDefICM::update(DKLinkTypeDefICM) " + this);

    // check if linkType is valid

      if (linkType == null)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in update : Link Type Object = "
                                + linkType, 303);

      try
      {
         // A code of -1 is refused with 3872 before the extension is called.
         if(linkType.getCode() == -1) throw new DKException(DKMessageICM.getMessage(3872), 3872);

         _aDefExtICM.updateLinkType(linkType);
      }
      catch(DKException e0)
      {
         throw e0;
      }
      catch(Exception e1)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
         throw new DKException(DKMessageICM.getMessage(3864), 3864);
      }

        if(logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("- DKDatastoreDefICM::update(DKLinkTypeDefICM) " + this);
   }

   /**
    * Returns the semantic types defined in the datastore.
    *
    * @return dkCollection of DKSemanticTypeDefICM objects
    */
   public dkCollection listSemanticTypes() throws DKException, Exception {

      return _aDefExtICM.listSemanticTypes();
   }

   /**
    * Returns the names of the semantic types defined in the datastore.
    *
    * @return a String[] of semantic type names
    */
   public String[] listSemanticTypeNames() throws DKException, Exception {

      dkCollection semTypes = listSemanticTypes();
      String[] retList = new String[semTypes.cardinality()];

      // index for next item in retList[]
      int retIndex = 0;

      // get iterator
      dkIterator iter = semTypes.createIterator();

      // walk through the list and put names in retlist
      while ( iter.more() ) {

         retList[retIndex++] = ((DKSemanticTypeDefICM)iter.next()).getName();
      }

      return retList;
   }

   /**
    * Returns the semantic type with the specified name.
    *
    * @param name - semantic type name
    *
    * @return DKSemanticTypeDefICM
    */
    public DKSemanticTypeDefICM retrieveSemanticType(String name) throws DKException, Exception {

         if ((name == null) || (name.length() == 0))
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " : Semantic Type Name = " + name,
                                303);

       return _aDefExtICM.getSemanticType(name);
   }

   /**
    * Returns the semantic type with the specified code.
    *
    * @param semanticTypeCode - semantic type identifier
    *
    * @return DKSemanticTypeDefICM
    */
    public DKSemanticTypeDefICM retrieveSemanticType(int semanticTypeCode) throws DKException, Exception
   {

        if (semanticTypeCode <= 0)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " : Semantic Type ID = " + semanticTypeCode,
                                303);

    return _aDefExtICM.getSemanticType(semanticTypeCode);

   }

   /**
    * Returns the semantic type code associated with the name.
    *
    * @param  strName  name of the semantic type
    *
    * @return int code of the semantic type, -1 if not found
    */

    public int getSemanticTypeIDByName(String strName) throws DKException, Exception {

      DKSemanticTypeDefICM temp = null;
      int id = -1;
          if ((strName == null) || (strName.length() == 0))
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " : Semantic Type Name = " + strName,
                                 303);

      temp = retrieveSemanticType(strName);
      if (temp != null) id = temp.getCode();

      return id;
    }

   /**
    * Returns the semantic type name associated with the identifier.
    *
    * @param  id  identifier of the semantic type
    *
    * @return String name of the semantic type, null if not found
    */

    public String getSemanticTypeNameByID(int id) throws DKException,Exception {

         DKSemanticTypeDefICM temp = null;
          if (id <= 0)
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " : Semantic Type Identifier = " + id,
                                 303);

      temp = retrieveSemanticType(id);
          if(temp != null)  return  temp.getName();
          else              return  null;  // is invalid
    }

   /**
    * Adds a semantic type to the datastore
    *
    * @param  semanticTypeDef the semantic type to be added
    *
    * @exception DKException If an error occurs during this operation.
    */
   public int add(DKSemanticTypeDefICM semanticTypeDef)
           throws DKException, Exception
   {

        // check parms
      if (semanticTypeDef == null)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in add : Semantic Type Object = "+ semanticTypeDef,
                                303);

    int iid = 0;

    try
    {
      iid =  _aDefExtICM.addSemanticType(semanticTypeDef);
    }
    catch(DKException e)
    {
           throw e;
    }
    catch(Exception e)
    {
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(DKMessageICM.getMessage(3865), 3865);
    }

    return iid;
   }

   /**
    * Deletes a semantic type from the datastore; system semantic types cannot be deleted.
    *
    * @param  semanticTypeDef the semantic type to be deleted
    *
    * @exception DKException If an error occurs during this operation.
    */
   public void del(DKSemanticTypeDefICM semanticTypeDef)
           throws DKException, Exception
   {


      // check parms
      if (semanticTypeDef == null)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in del : Semantic Type Object = "
                                + semanticTypeDef, 303);

     // Codes below 1000 are refused with 3870; -1 goes on to the extension.
     int id = semanticTypeDef.getCode();

   try
    {
      if (id < 1000 && id != -1) throw new DKException(DKMessageICM.getMessage(3870), 3870);

      _aDefExtICM.delSemanticType(semanticTypeDef);

    }
    catch(DKException e)
    {
           throw e;
    }
    catch(Exception e)
    {
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(DKMessageICM.getMessage(3866), 3866);
    }

   }

   /**
    * Updates a semantic type.
    *
    * @param  semanticTypeDef instance of DKSemanticTypeDefICM with the updated info
    *
    * @exception DKException If an error occurs during this operation.
    */

   public void update(DKSemanticTypeDefICM semanticTypeDef)
           throws DKNotExistException, DKException, Exception
   {


      // check parms
      if (semanticTypeDef == null)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in udpate : Semantic Type Object = "
                                + semanticTypeDef, 303);

      try
      {

      // A code of -1 is refused with 3873 before the extension is called.
      if(semanticTypeDef.getCode() == -1) throw new DKException(DKMessageICM.getMessage(3873), 3873);

      _aDefExtICM.updateSemanticType(semanticTypeDef);

      }
      catch(DKException e)
      {
           throw e;
      }
      catch(Exception e)
      {
           DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
           throw new DKException(DKMessageICM.getMessage(3867), 3867);
      }

    }


   /* ensure the datastore is connected and the parameter is either an Item Type or Item Type View
    *
    * @param  entityOb    an object for either Item Type or Item Type View
    */
	private void _verifyItemType(dkEntityDef entityOb)
		throws DKException
	{
		// check is is connected
		try
		{
			// The 310 error thrown here is caught by the handler below, logged, and replaced by a
			// new 310 error. A disconnected datastore and a failing isConnected therefore look the
			// same to callers.
			if(getDatastore().isConnected() == false) throw new DKUsageError(DKMessage.getMessage(310), 310);
		}
		catch(Exception exc)
		{
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc));
			throw new DKUsageError(DKMessage.getMessage(310), 310);
		}

		// check if entityOb is valid
		if (entityOb == null)
			throw new DKUsageError(DKMessage.getMessage(385),385);

		// Only item types and item type views pass. Any other entity definition fails with 303.
		if(entityOb instanceof DKItemTypeDefICM || entityOb instanceof DKItemTypeViewDefICM)
		{
		}
		else throw new DKUsageError(DKMessage.getMessage(303), 303);
	}

   // XDO classifications
   public dkCollection listXdoClassifications()
             throws DKException, Exception
   {
      return _aDefExtICM.listXdoClassifications();
   }

   public String[] listXdoClassificationNames()
          throws DKException, Exception
   {
      return _aDefExtICM.listXdoClassificationNames();
   }

   public DKXDOClassificationDefICM retrieveXdoClassification(String name)
                    throws DKException, Exception
   {
       // check parms
      if ((name == null) || (name.length() == 0))
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " : XDO Classification Name = " + name,
                                303);

      return _aDefExtICM.getXdoClassification(name);
   }

   public DKXDOClassificationDefICM retrieveXdoClassification(int id)
                    throws DKException, Exception
   {
       // check parms
      if (id <= 0)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " : XDO Classification Identifier = " + id,
                                303);

      return _aDefExtICM.getXdoClassification(id);
   }

   public int getXdoClassificationIDByName(String name)
              throws DKException, Exception
   {
      DKXDOClassificationDefICM temp = null;
      int id = -1;

      // check parms
      if ((name == null) || (name.length() == 0))
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " : XDO Classification Name = " + name,
                                303);

      temp = retrieveXdoClassification(name);
      if (temp != null) id = temp.getId();

      return id;
   }

   public String getXdoClassificationNameByID(int id)
              throws DKException, Exception
   {
      DKXDOClassificationDefICM temp = null;
      String name = null;

      // check parms
      if (id <= 0)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " : XDO Classification Identifier = " + id,
                                303);

      temp = retrieveXdoClassification(id);
      if (temp != null) name = temp.getName();

      return name;
   }

   public int add(DKXDOClassificationDefICM xdoDef)
             throws DKException, Exception
   {
                    // check parms
      if (xdoDef == null)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in add : XDO Classification Object = "+ xdoDef,
                                303);

      int iid = 0;

      try
      {
         iid =  _aDefExtICM.addXdoClassification(xdoDef);
      }
      catch(DKException e)
      {
            throw e;
      }
      catch(Exception e)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(DKMessageICM.getMessage(3925), 3925);
      }

      return iid;
   }

   public void del(DKXDOClassificationDefICM xdoDef)
           throws DKException, Exception
   {
                    // check parms
      if (xdoDef == null)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in del : XDO Classification Object = "
                                + xdoDef, 303);

      // Ids below 1000 are refused with 3928; -1 goes on to the extension.
      int id = xdoDef.getId();
      try
      {
         if (id < 1000 &&
             id != -1)
            throw new DKException(DKMessageICM.getMessage(3928), 3928);

         _aDefExtICM.delXdoClassification(xdoDef);

      }
      catch(DKException e)
      {
            throw e;
      }
      catch(Exception e)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(DKMessageICM.getMessage(3926), 3926);
      }
   }

   public void update(DKXDOClassificationDefICM xdoDef)
             throws DKNotExistException, DKException, Exception
   {
                    // check parms
      if (xdoDef == null)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in update : XDO Classification Object = "
                                + xdoDef, 303);

      try
      {
         // An id of -1 is refused with 3930 before the extension is called.
         if (xdoDef.getId() == -1)
            throw new DKException(DKMessageICM.getMessage(3930), 3930);

         _aDefExtICM.updateXdoClassification(xdoDef);
      }
      catch(DKException e)
      {
            throw e;
      }
      catch(Exception e)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(DKMessageICM.getMessage(3927),3927);
      }
   }

// Component Index Type methods
   /** Adds a Component Type Index to the local cache.
    *  @param indexDef DKComponentTypeIndexDefICM definition object to be added.
    */
   public void addComponentTypeIndex(DKComponentTypeIndexDefICM indexDef)
                   throws DKException, Exception
   {
      if(indexDef == null)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in add : Component Type Index Object = "
                                + indexDef, 303);

      // Fills the local cache only; nothing is written to the datastore. The caching option and
      // the loaded flag are not checked, and no duplicate-name check is made.
      if( _componentTypeIndexList == null )
      {
         initComponentTypeIndexCache();
      }
      addComponentTypeIndexToCache(indexDef);
   }

   /** Removes a Component Type Index from the local cache, if caching is
    *  enabled and the index list has been retrieved.
    *  @param indexDef DKComponentTypeIndexDefICM definition object to be removed.
    */
   public void removeComponentTypeIndex(DKComponentTypeIndexDefICM indexDef)
                   throws DKNotExistException, DKException, Exception
   {

      if(indexDef == null)
      {
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in remove : Component Type Index Object "
                                + indexDef, 303);
      }
      boolean isCached = isCached();
      String strIndexName = "";
      boolean isFoundIndex = false;
      String indexName = indexDef.getName();

         // Unless caching is on and a list has been loaded, there is nothing to keep in step, and
         // the call does nothing.
         if (isCached && _isComponentTypeIndexListRetrieved) {

            // if list is completely empty, then do nothing
            if( _componentTypeIndexList == null ) return;

            int cardinality = _componentTypeIndexList.size();

            // find the index to remove from the various data structures
            for(int i=0; i<cardinality && !isFoundIndex; i++)
            {
               strIndexName = ((DKComponentTypeIndexDefICM)
                  _componentTypeIndexList.elementAt(i)).getName();

               // Only the first entry with this name is removed. The loop ends as soon as
               // isFoundIndex is set.
               if ( indexName.equals(strIndexName) )
               {
                  // now remove it from the list
                  _componentTypeIndexList.removeElementAt(i);
                  isFoundIndex = true;
               }
          }

          if(isFoundIndex) {
             // strIndexName still holds the matched name here, because the loop stops right after
             // the match.
             _hComponentTypeIndexName.remove(strIndexName);
          }
       }
   }

   /** Gets the Component Type Indexes of a component type.
    *  @param strCompTypeName Component type name
    *  @return dkCollection of DKComponentTypeIndexDefICM objects
    *  @exception   DKException if an error occurs during this operation.
    *   @see <tt>retrieveComponentTypeIndex(String,String)</tt>
    */
   public dkCollection listComponentTypeIndexes(String strCompTypeName)
                          throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::listComponentTypeIndexes(String) " + this);

      if ((strCompTypeName == null) || (strCompTypeName.length() == 0))
      {
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " : Component Type Name = " + strCompTypeName,
                                 303);
      }
      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::listComponentTypeIndexes(String) -> component type name = " + strCompTypeName + " " + this);
      dkCollection indexes = null;
      boolean isCached = isCached();
      DKComponentTypeIndexDefICM index = null;
      dkIterator iter = null;
      Enumeration ent = null;

      // There are three paths. With caching off, every call goes to the datastore. With caching on
      // but no list loaded yet, the datastore result is returned and its matching entries are
      // added to the cache. Once a list is loaded, the cache alone is filtered by component type
      // name. The name comparison is exact and case-sensitive.
      if( !isCached ) {

         indexes = _aDefExtICM.listComponentTypeIndexes(strCompTypeName);

      }

      else if( !_isComponentTypeIndexListRetrieved )
      {
         // make sure cache initialized
         if( _componentTypeIndexList == null )
         {
            // Entries already in the cache are kept here. The no-argument listComponentTypeIndexes
            // differs: it always starts again from an empty cache.
            initComponentTypeIndexCache();
         }

         indexes = _aDefExtICM.listComponentTypeIndexes(strCompTypeName);
      iter = indexes.createIterator();
      while (iter.more())
      {
        index = (DKComponentTypeIndexDefICM)iter.next();
        String strComponentTypeName = index.getComponentTypeName();
        // Only indexes whose component type name equals the argument exactly are put in the cache.
        // Any others the datastore returns are still in the returned collection but are not
        // cached.
        if(strComponentTypeName.equals(strCompTypeName) && !_hComponentTypeIndexName.containsKey(index.getName())) addComponentTypeIndexToCache(index);
      }

         // the cache holds only this type's indexes, so the full list is not marked as loaded
   }

   else{
      // otherwise use cache to do retrieve
	  ent = _componentTypeIndexList.elements();

      indexes = new DKSequentialCollection();

        while( ent.hasMoreElements())
        {
           index = (DKComponentTypeIndexDefICM)ent.nextElement();
           DKComponentTypeIndexDefICM ctIndex = index;
           if(ctIndex.getComponentTypeName().equals(strCompTypeName)) indexes.addElement(index);
        }
      // nothing cached for this component type: reload from the datastore
      if(indexes.cardinality() == 0)
      {
         // The flag must be cleared before the call below. With it still true, the call would take
         // this cache branch again and recurse without end. With it false, the call takes the
         // reload branch instead. That branch fetches from the datastore, caches the matching
         // indexes and returns without recursing, so this goes at most one level
         // deep.
         _isComponentTypeIndexListRetrieved = false;
         return listComponentTypeIndexes(strCompTypeName);
      }
   }

   if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreDefICM::listComponentTypeIndexes(String) " + this);

         return indexes;
   }

   /** Gets a collection of all Component Type Index objects.
    *  @return dkCollection of DKComponentTypeIndexDefICM objects.
    *  @exception DKException if an error occurs during this operation.
    *
    *  @see <tt>listComponentTypeIndexes(String)</tt>
    *  @see <tt>retrieveComponentTypeIndex(String,String)</tt>
    */

   public dkCollection listComponentTypeIndexes()
                          throws DKException, Exception
   {
  if(logger.isEnabled_trace_entry_exit())
     logger.trace_entry_exit("+ DKDatastoreDefICM::listComponentTypeIndexes() " + this);

      dkCollection indexes = null;
	  DKComponentTypeIndexDefICM index = null;
      boolean isCached = isCached();
      dkIterator iter = null;
      Enumeration ent = null;

      if( !isCached ) {

         indexes = _aDefExtICM.listComponentTypeIndexes();

      }

      else if( !_isComponentTypeIndexListRetrieved )
      {
         // reset the cache
         initComponentTypeIndexCache();

         // After the reset above, every index from the datastore is copied into the cache, so list
         // and map start out holding the same entries.
         indexes = _aDefExtICM.listComponentTypeIndexes();
      iter = indexes.createIterator();
      while (iter.more()) addComponentTypeIndexToCache((DKComponentTypeIndexDefICM)iter.next());

         // indicate cache is ready for future retrieve events
         _isComponentTypeIndexListRetrieved = true;
      }

   else{
      // otherwise use cache to do retrieve
	  ent = _componentTypeIndexList.elements();

      // The cached Vector is copied into a new collection. Adding to or removing from the result
      // leaves the cache unchanged, though the index objects themselves are shared.
      indexes = new DKSequentialCollection();

        while( ent.hasMoreElements())
        {
           index = (DKComponentTypeIndexDefICM)ent.nextElement();
           indexes.addElement(index);
        }

   }
   if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreDefICM::listComponentTypeIndexes() " + this);

       return indexes;
   }

   /** Get the Component Type index names for the component type.
    *  @param strCompTypeName Component type name
    *  @return Array containing Component Type Index names
    *  @exception DKException if an error occurs during this operation.
    */
      public String[] listComponentTypeIndexNames(String strCompTypeName)
                       throws DKException, Exception
      {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::listComponentTypeIndexNames(String) " + this);

      if ((strCompTypeName == null) || (strCompTypeName.length() == 0))
      {
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " : Component Type Name = " + strCompTypeName,
                                 303);
      }
      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::listComponentTypeIndexNames(String) -> component type name = " + strCompTypeName + " " + this);
      String[] names = _aDefExtICM.listComponentTypeIndexNames(strCompTypeName);

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::listComponentTypeIndexNames(String) " + this);

      return names;
      }

   /** Returns the names of all defined component type indexes.
    *  @exception DKException if an error occurs during this operation.
    */
   public String[] listComponentTypeIndexNames()
                    throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::listComponentTypeIndexNames() " + this);

      String[] names = _aDefExtICM.listComponentTypeIndexNames();

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::listComponentTypeIndexNames() " + this);

      return names;
   }
/** Gets a Component Type Index for the component type.
    *  @param strIndexName Index name
    *  @param strCompTypeName Component Type name
    *  @return DKComponentTypeIndexDefICM instance
    *  @exception DKException if an error occurs during this operation.
    *
    *   @see <tt>listComponentTypeIndexes(String)</tt>
    *   @see <tt>listComponentTypeIndexes()</tt>
    */
   public DKComponentTypeIndexDefICM retrieveComponentTypeIndex(
                                    String strIndexName, String strCompTypeName)
                   throws DKException, Exception
   {
      DKComponentTypeIndexDefICM ctIndex = null;

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::retrieveComponentTypeIndex(String,String) " + this);

      if ((strIndexName == null) || (strIndexName.length() == 0) ||
          ((strCompTypeName == null) || (strCompTypeName.length() == 0)))
      {
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " : Component Type Index Name = " + strIndexName +
                                 " Component Type Name = " + strCompTypeName,
                                 303);
      }
      if(logger.isEnabled_trace())
         logger.trace("DKDatastoreDefICM::retrieveComponentTypeIndex(String,String) -> component type index name = " + strIndexName + " -> component type name = " + strCompTypeName + " " + this);
      ctIndex = _aDefExtICM.getComponentTypeIndex(strIndexName, strCompTypeName);

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::retrieveComponentTypeIndex(String,String) " + this);

      return ctIndex;
   }

   /** Gets a Component Type Index by index name.
    *  @param strIndexName Index name
    *  @return DKComponentTypeIndexDefICM instance
    *  @exception DKException if an error occurs during this operation.
    *
    *   @see <tt>listComponentTypeIndexes(String)</tt>
    *   @see <tt>retrieveComponentTypeIndex(String,String)</tt>
    */
   public DKComponentTypeIndexDefICM retrieveComponentTypeIndex(String strIndexName)
                   throws DKException, Exception
   {
      DKComponentTypeIndexDefICM ctIndex = null;

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::retrieveComponentTypeIndex(String) " + this);

      // strIndexName is not validated here. The null test only guards the trace, and the extension
      // receives the value as given.
      if(logger.isEnabled_trace() && strIndexName != null)
         logger.trace("DKDatastoreDefICM::retrieveComponentTypeIndex(String) -> component type index name = " + strIndexName + " " + this);
      ctIndex = _aDefExtICM.getComponentTypeIndex(strIndexName);

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::retrieveComponentTypeIndex(String) " + this);

      return ctIndex;
   }

   /** Adds a Component Type Index to the datastore, and to the local cache
    *  when caching is enabled and the index list has been retrieved.
    */
   public void add(DKComponentTypeIndexDefICM index)
                   throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::add(DKComponentTypeIndexDefICM) " + this);

      if ( index == null )
      {
        throw new DKUsageError(DKMessage.getMessage(303) +
                               " in add : Component Type Index Object = " + index,
                               303);
      }

      // The datastore add runs first, so if it throws, the cache is not touched. The local cache
      // is updated only when caching is on and a list was already loaded. In any other state, the
      // next list call reads from the datastore.
      try
      {
        _aDefExtICM.addComponentTypeIndex(index);
        // only a cached and retrieved list is updated
        if( !isCached() || !_isComponentTypeIndexListRetrieved )
        {
           return;
        }
           // attempt addition to cache only if not already in cache
           boolean isFoundIndex = false;
           String indexName = index.getName();
           String strIndexName = "";
           if(_componentTypeIndexList == null )
           {
              initComponentTypeIndexCache();
           }

           // Linear scan by name. An index already cached under the same name is left as it is, so
           // this path never adds a second entry with that name.
           int cardinality = _componentTypeIndexList.size();

           // look for an index with the same name
           for(int i=0; i<cardinality && !isFoundIndex; i++)
           {
              strIndexName = ((DKComponentTypeIndexDefICM)
                  _componentTypeIndexList.elementAt(i)).getName();
              if( indexName.equals(strIndexName) )
              {
                 isFoundIndex = true;
              }
           }

           if( !isFoundIndex )
           {
             addComponentTypeIndexToCache(index);
           }
      }
      catch(DKException e1)
      {
            throw e1;
      }
      catch(Exception e)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(DKMessageICM.getMessage(3931), 3931);
      }

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::add(DKComponentTypeIndexDefICM) " + this);

      return;
   }

   /** Deletes a Component Type Index from the datastore and the local cache.
    */
   public void del(DKComponentTypeIndexDefICM index)
                   throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::del(DKComponentTypeIndexDefICM) " + this);

      if ( index == null )
      {
        throw new DKUsageError(DKMessage.getMessage(303) +
                               " in del : Component Type Index Object = " + index,
                               303);
      }

      try {
         // The datastore delete comes first, and the cache entry is removed only after it
         // succeeds. A failed delete leaves the cache as it was.
         _aDefExtICM.delComponentTypeIndex(index);
         removeComponentTypeIndex(index);
      }
      catch(DKException e1)
      {
            throw e1;
      }
      catch(Exception e)
      {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(DKMessageICM.getMessage(3932), 3932);
      }

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::del(DKComponentTypeIndexDefICM) " + this);

   }


  // Relationship events

/** Get all ItemType Relationships which are defined in the datastore.
 *
 * @return a collection of DKItemTypeRelationDefICM objects
 */
   public dkCollection listItemTypeRelations()
      throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::listItemTypeRelations() " + this);

      dkCollection relations = null;

      relations = _aDefExtICM.listItemTypeRelations();

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::listItemTypeRelations() " + this);

      return relations;
   }

 /** Retrieve Relationships defined for a source ItemType.
  *
  * @return a collection of DKItemTypeRelationDefICM objects
  */
  public dkCollection retrieveItemTypeRelations(int source)
         throws DKException, Exception
  {
     if(logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("+ DKDatastoreDefICM::retrieveItemTypeRelations(int) " + this);

      // check params
      if (source <= 0) {
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " : Source Item Type Identifier = " + source,
                                303);
      }

      dkCollection relations = null;

      relations = _aDefExtICM.retrieveItemTypeRelation(source);

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::retrieveItemTypeRelations(int) " + this);

      return relations;
   }

 /** Retrieve the relationship between a source and a target ItemType.
  *
  * @return a DKItemTypeRelationDefICM object
  */
   public DKItemTypeRelationDefICM retrieveItemTypeRelation(int source,
                                                      int target)
      throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::retrieveItemTypeRelations(int,int) " + this);

      // check params
      if (source <= 0 || target <= 0) {
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " : Source Item Type Identifier = " + source +
                                " Target Item Type Identifier = " + target,
                                303);
      }

      DKItemTypeRelationDefICM relation = null;

      relation = _aDefExtICM.retrieveItemTypeRelation(source, target);

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::retrieveItemTypeRelations(int,int) " + this);

      return relation;
   }


 /** Add an ItemType Relationship object to a datastore.
    */
   public void add(DKItemTypeRelationDefICM relation)
      throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::add(DKItemTypeRelationDefICM) " + this);

      // check params
      if (relation == null) {
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in add : Item Type Relation Object = " + relation,
                                303);
      }
      if(relation.getDatastore() == null) throw new DKUsageError(DKMessage.getMessage(458) +
                                                                 " in add : Item Type Relation Object = " + relation.getSourceItemTypeName(),
                                                                 458);

          // add relation
      _aDefExtICM.addItemTypeRelation(relation);

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::add(DKItemTypeRelationDefICM) " + this);
   }

 /** Add a collection of ItemType Relationship objects to a datastore.
    */
   public void add(dkCollection relations)
      throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::add(dkCollection) " + this);

      // check params
      if (relations == null) {
          throw new DKUsageError(DKMessage.getMessage(303) +
                                 " in add : Item Type Relation Collection = " + relations,
                                 303);
      }

      // add a group of relationships
      _aDefExtICM.addItemTypeRelation(relations);

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::add(dkCollection) " + this);
   }

/** Deletes an Item Type relationship from the datastore.
    *
    * @param relation  the object to be deleted
    */
   public void del(DKItemTypeRelationDefICM relation)
      throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::del(DKItemTypeRelationDefICM) " + this);

      // check params
      if (relation == null) {
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in del : Item Type Relation Object = " + relation,
                                303);
      }
      if(relation.getDatastore() == null) throw new DKUsageError(DKMessage.getMessage(458) +
                                                                 " in delete : Item Type Relation Object = " +
                                                                 relation.getSourceItemTypeName(), 458);
      _aDefExtICM.delItemTypeRelation(relation);

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::del(DKItemTypeRelationDefICM) " + this);
   }


/** Deletes a collection of Item Type relationships from the datastore.
    *
    * @param relations  dkCollection of DKItemTypeRelationDefICM objects to be deleted
    */
   public void del(dkCollection relations)
      throws DKException, Exception
   {
      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreDefICM::del(dkCollection) " + this);

      // check params
      if (relations == null) {
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in del : Item Type Relation Collection = " + relations,
                                303);
      }

      _aDefExtICM.delItemTypeRelation(relations);

      if(logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreDefICM::del(dkCollection) " + this);
   }




/** Updates a single Item Type relationship.
 */
 public void update(DKItemTypeRelationDefICM relation)
                 throws DKException, Exception
 {
    if(logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("+ DKDatastoreDefICM::update(DKItemTypeRelationDefICM) " + this);

    // check params
    if (relation == null) {
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in update : Item Type Relation Object = " + relation,
                                303);
      }
    if(relation.getDatastore() == null) throw new DKUsageError(DKMessage.getMessage(458) +
                                                               " in update: Item Type Relation Object = " + relation.getSourceItemTypeName(),
                                                               458);
    _aDefExtICM.updateItemTypeRelation(relation);

    if(logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("- DKDatastoreDefICM::update(DKItemTypeRelationDefICM) " + this);
}

 /** Updates a collection of Item Type relationships.
 */
 public void update(dkCollection relations)
                 throws DKException, Exception
 {
    if(logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("+ DKDatastoreDefICM::update(dkCollection) " + this);

    // check params
    if (relations == null) {
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " in update : item type relation collection = " + relations,
                                303);
      }

    _aDefExtICM.updateItemTypeRelation(relations);

    if(logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("- DKDatastoreDefICM::update(dkCollection) " + this);
 }

  /**  Clears the definition cache and the cached component type indexes.
   *
   *  @exception Exception if an error occurs during this operation.
   */
   public void clearCache()
     throws Exception
   {
     // The extension cache is cleared first. The local structures are emptied rather than
     // replaced. Clearing the flag makes the next list call with caching on reload from the
     // datastore.
     _aDefExtICM.clearCache();

     if( _componentTypeIndexList != null )
     {
        _componentTypeIndexList.clear();
     }

     if(_hComponentTypeIndexName != null)
     {
        _hComponentTypeIndexName.clear();
     }
     _isComponentTypeIndexListRetrieved = false;

    }


  // reads the datastore cache option; it must be an Integer of value 0 or 1
   private boolean isCached() throws DKException, Exception {

      // The cache option is read on every call, so changing option 71 on the datastore takes
      // effect at the next cache operation. A value that is not an Integer fails with 313. Any
      // Integer other than 0 or 1 fails with 314.
      Object o = super.getDatastore().getOption(71);
      if(!(o instanceof Integer)) throw new DKUsageError(DKMessage.getMessage(313), 313);

      int cache_state = ((Integer)o).intValue();

      if(cache_state != 1 && cache_state != 0) throw new DKUsageError(DKMessage.getMessage(314), 314);
      return(cache_state == 1);
   }
   /**
    * Appends to the list and puts the name into the map. A second index with the same name adds a
    * second list entry, while the map keeps only the latest one. Both structures must already
    * exist; callers create them first.
    */
   private void addComponentTypeIndexToCache(DKComponentTypeIndexDefICM ctIndex)
                     throws DKException, Exception
   {
        String strIndexName = ctIndex.getName();

        if ( ctIndex == null ) {

                  throw new DKUsageError(DKMessage.getMessage(303) +
                                         " in add : Component Type Index Name = " + ctIndex,
                                         303);
        }

        _componentTypeIndexList.addElement(ctIndex);
        _hComponentTypeIndexName.put(strIndexName, ctIndex);

    return;
  }

  /**
   * Looks the name up in the map only, by exact match. Returns null when the map has not been
   * created or has no entry for the name.
   */
  private DKComponentTypeIndexDefICM getComponentTypeIndexFromCache(String strIndexName)
                      throws DKException, Exception
   {
     DKComponentTypeIndexDefICM ctIndex = null;

     if ((strIndexName == null) || (strIndexName.length() == 0))
     {
         throw new DKUsageError(DKMessage.getMessage(303) +
                                " : Component Type Index Name = " + strIndexName,
                                303);
     }

     // if no index hash table has been created, then return null
     if ( _hComponentTypeIndexName != null )
     {
        ctIndex = (DKComponentTypeIndexDefICM) _hComponentTypeIndexName.get(strIndexName);
     }

     return ctIndex;
   }

   /**
    * Replaces both structures with empty ones and clears the loaded flag. The next list call with
    * caching on then goes back to the datastore.
    */
   private void initComponentTypeIndexCache()
   {
      _componentTypeIndexList = new Vector();
      _hComponentTypeIndexName = new Hashtable();
      _isComponentTypeIndexListRetrieved = false;

   }

   public String getDescription(short iType, int iID, String csLang) throws DKException, Exception {

     // All three arguments are required: type and id must be positive, and the language code must
     // be non-empty.
     if (iType <= 0 || iID <= 0 ||
         null == csLang || csLang.length() == 0 )
     {
       String csMsg =
       DKMessage.getMessage(303) +
       " in getDescription : classifcation Identifier = " + iType +
       " Identifier = " + iID + " langCode = " + csLang;
       throw new DKUsageError(csMsg, 303);
     }

    return(_aDefExtICM.retrieveDesc(iType, iID, csLang));

   }

   public void setDescription(DKNLSKeywordDefICM keywordDef) throws DKException, Exception {

     if( null == keywordDef)
     {
       String csMsg =
       DKMessage.getMessage(303) +
       " in setDescription : keyword object = " + keywordDef;
       throw new DKUsageError(csMsg, 303);
     }
    // Always sent with ACTION_UPDATE, so this path only updates keywords.
    _aDefExtICM.defineNLSKeyword(keywordDef,  ACTION_UPDATE);

   }

   public short getAccessModuleStatus(int iNameSpaceID, int aID) throws DKException, Exception {

    return _aDefExtICM.getAccessModuleStatus(iNameSpaceID, aID);
  }

   // returns true if every attribute of refAttrGroup also exists in testAttrGroup;
   // false if either group is missing or refAttrGroup has no attributes
    public boolean isContainsAttrGroup( String testAttrGroup, String refAttrGroup)
    throws DKException, Exception {

    // Attributes are compared by getId. Each ref attribute scans the whole test list, so the cost
    // grows with the product of the two sizes. Example: ref {5, 7} against test {5, 6, 7} gives
    // true; against {5, 6} it gives false. An empty ref group gives false, because result is only
    // set inside the loop.
    boolean result = false;
    if ( testAttrGroup == null || refAttrGroup == null) return result;

    DKAttrGroupDefICM testAttrGroupDef = (DKAttrGroupDefICM) retrieveAttrGroup(testAttrGroup);
    DKAttrGroupDefICM refAttrGroupDef = (DKAttrGroupDefICM) retrieveAttrGroup(refAttrGroup);

    if( testAttrGroupDef == null || refAttrGroupDef == null) return result;

    Vector testAttrs = testAttrGroupDef.getAttrs(90);
    Vector refAttrs = refAttrGroupDef.getAttrs(90);

    for(int i=0;i<refAttrs.size(); i++){

      // result is set true for each ref attribute and reset to false on the first miss, which also
      // ends the search.
      result = true;
      DKAttrDefICM refAttr = (DKAttrDefICM)refAttrs.elementAt(i);
      boolean found = false;
      for(int j=0; j<testAttrs.size(); j++){
        DKAttrDefICM testAttr = (DKAttrDefICM)testAttrs.elementAt(j);
        if( refAttr.getId() == testAttr.getId()){
          found = true;
          break;
        }
      } //for loop - j

      if(! found){
        result = false;
        break;
      }

    }//for loop - i

    return result;
  }

   public dkTextIndexICM.Manager textIndexManager(DKTextIndexTypeICM textIndexType) {
    // Only the ORACLE constant selects the Oracle manager, compared by reference. Any other value,
    // null included, gives the DB2 manager.
    if (DKTextIndexTypeICM.ORACLE == textIndexType) {
      return new OracleTextIndexImplICM.ManagerImpl(_ds);
    } else {
      return new DB2TextIndexImplICM.ManagerImpl(_ds);
    }
  }

  /**
   * A new manager is built on every call; nothing is cached.
   */
  public dkTextIndexICM.Manager textIndexManager() {

    // Database type 1 selects the Oracle text index manager.
      if (1 == getLSDBType()) {
          return new OracleTextIndexImplICM.ManagerImpl(_ds);
      } else {
          return new DB2TextIndexImplICM.ManagerImpl(_ds);
      }

  }

    /**
     * The server DKDatastoreICM is checked first, then the cs and client variants. Those are
     * written with fully qualified names because all three share the simple name DKDatastoreICM
     * and only the server one is imported. Exceptions from the cs or client getDBType are printed
     * and not rethrown.
     */
    private short getLSDBType()
     {
         if (_ds instanceof DKDatastoreICM)
         {
             return ((DKDatastoreICM)_ds).getDBType();
         }

         // client/server datastores provide the database type themselves
         try {
             if (_ds instanceof com.ibm.mm.sdk.cs.DKDatastoreICM)
             {
                 return ((com.ibm.mm.sdk.cs.DKDatastoreICM)_ds).getDBType();
             }
             else if (_ds instanceof com.ibm.mm.sdk.client.DKDatastoreICM)
             {
                 return ((com.ibm.mm.sdk.client.DKDatastoreICM)_ds).getDBType();
             }
             else
             {
             }
         }
         catch (DKException dke)
         {
             dke.printStackTrace();
         }
         catch (Exception e)
         {
             e.printStackTrace();
         }

         return ((DKDatastoreICM)_ds).getDBType();
     }

  public dkGenericTextIndexOptionsICM.Manager genericTextIndexOptionsManager()
  {
      return new GenericTextIndexOptionsImplICM.ManagerImpl();
  }

  public String[] listItemTypesWithAutoLinkEnabled() throws DKException, Exception {

   return _aDefExtICM.listITWithALEnabled();

  }

}

/*
 * Holds the descriptive state of one datastore entity (name, parent entity name, description,
 * short id and type, and a text-search flag), plus a datastore reference that only datastoreName
 * and datastoreType use, forwarding to it on every call. isSearchable always answers true and
 * hasSubEntities always answers false. Every sub-entity, attribute, add, del and clearCache
 * operation throws DKUsageError built from message 341 plus the runtime class name and method
 * name. Subclasses therefore override whichever of these operations they support, while the plain
 * getters and setters work as they are.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
* Defines the data structure and behaviour of components that represent an 
* entity within the data store.
*/
public class dkAbstractEntityDef implements dkEntityDef, DKMessageId, Serializable
{
   //==============================================================
   // constructors
   //==============================================================
	public dkAbstractEntityDef( ) { }

	// constructor assigning the datastore
	public dkAbstractEntityDef( dkDatastore ds ) { setDatastore(ds); }

	/**
	 * The datastore field is transient, so it is null after deserialization and must be set again;
	 * datastoreName and datastoreType dereference it without a null check and throw
	 * NullPointerException until it is set.
	 */
	public void setDatastore( dkDatastore ds ) { _ds = ds; }
	public dkDatastore getDatastore( ) { return _ds; }

   //==============================================================
   // instance methods
   //==============================================================
	public String datastoreName( ) throws Exception { return _ds.datastoreName(); }
	/**
	 * Nothing is cached: each call asks the datastore, so the answer follows whichever datastore
	 * was set last.
	 */
	public String datastoreType( ) throws Exception { return _ds.datastoreType(); }
	public String getName( ) { return _entityName; }
	public void setName( String entityName ) { _entityName = entityName; }
	/**
	 * Type and id are shorts, so callers holding int values must cast, and a narrowing cast of a
	 * value above 32767 wraps to a negative number.
	 */
	public short getType( ) { return _entityType; }
	public void setType( short e_type ) { _entityType = e_type; }
	public short getId( ) { return _entityId; }
	public void setId( short e_id ) { _entityId = e_id; }
	public String getDescription( )  { return _entityDesc; }
	public void setDescription( String descr ) { _entityDesc = descr; }
	/**
	 * Returns true whatever the entity's state, and does not depend on the text-search flag set
	 * through setTextSearchable.
	 */
	public boolean isSearchable( ) throws DKException, Exception { return true; }
	/**
	 * Returns false, which is consistent with every sub-entity method in this class throwing
	 * DKUsageError.
	 */
	public boolean hasSubEntities( ) throws DKException, Exception { return false; }
	/**
	 * The message uses this.getClass(), so it names the concrete subclass: for a subclass
	 * com.x.Foo it reads message 341 followed by "com.x.Foo.createSubEntity ".
	 */
	public dkEntityDef createSubEntity( ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".createSubEntity ", 341 );
   }

   // entity parent support
	public String getParentEntityName( ) { return _parentEntityName; }
	/**
	 * Stores only the parent's name, with no check that such an entity exists and no link kept
	 * from the parent to this entity.
	 */
	public void setParentEntityName( String parent ) { _parentEntityName = parent; }
   
   // sub entity support methods
	public dkEntityDef getSubEntity( String entityName ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".getSubEntity ", 341 );
   }

	public dkEntityDef retrieveSubEntity( String entityName ) throws DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".getSubEntity ", 341 );
   }

	public dkCollection listSubEntities( ) throws DKException, Exception 
   { 
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".listSubEntities ", 341 );
   }

	public String [] listSubEntityNames( ) throws DKException, Exception 
   {	
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".listSubEntityNames ", 341 );
   }

	/**
	 * add and del each come in three overloads (no argument, an entity, and an attribute), and
	 * each throws on its own, so a subclass must override every variant it supports.
	 */
	public void add( dkEntityDef entity ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".add ", 341 );
   }

	public void del( dkEntityDef entity ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".del ", 341 );
   }

	public void deleteSubEntity( String name ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".deleteSubEntity ", 341 );
   }

	public void addSubEntity( dkEntityDef subEnt ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".addSubEntity ", 341 );
   }

	public void removeSubEntity( String name ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".removeSubEntity ", 341 );
   }

   // attribute support methods
	public dkAttrDef createAttr( ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".createAttr ", 341 );
   }

	/**
	 * getAttr and retrieveAttr both throw here, because this class keeps no attribute list for
	 * either of them to read.
	 */
	public dkAttrDef getAttr( String attrName ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".getAttr ", 341 );
   }

	public dkAttrDef retrieveAttr( String attrName ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".retrieveAttr ", 341 );
   }

	public dkCollection listAttrs( ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".listAttrs ", 341 );
   }

	public String [] listAttrNames( ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".listAttrNames ", 341 );
   }

	public void add( ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".add ", 341 );
   }

	public void del( ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".del ", 341 );
   }

	public void add( dkAttrDef attr ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".add ", 341 );
   }

	public void del( dkAttrDef attr ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".del ", 341 );
   }

	public void deleteAttr( String attrName ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".deleteAttr ", 341 );
   }

	public void addAttr( dkAttrDef attrDef ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".addAttr ", 341 );
   }

	public void removeAttr( String attrName ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".removeAttr ", 341 );
   }
   
   // return true if entity is enabled for text search
	public boolean isTextSearchable( ) { return _textSearchable; }
	/**
	 * Only stores the flag, and never throws the declared exceptions here; overrides may throw
	 * them, so callers must still handle them.
	 */
	public void setTextSearchable( boolean value ) throws DKException, Exception { _textSearchable = value; }
	/**
	 * Throws even though this class holds no cache, so code that clears caches across many
	 * entities must catch DKUsageError for entities whose class does not override this method.
	 */
	public void clearCache() throws DKException, Exception {
      throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + 
                             ".clearCache ", 341 );
	}

   //------------------------------------------------------
   // properties of entity definition
   //------------------------------------------------------
   protected transient dkDatastore _ds = null;
   
   /**
    * Strings start empty rather than null, so the getters return "" before any setter runs,
    * although the setters still accept null.
    */
   protected String _entityName = "";
   protected String _parentEntityName = "";
   protected String _entityDesc = "";
   
   /**
    * Zero is the id and type until setId or setType runs.
    */
   protected short _entityId = 0;
   protected short _entityType = 0;

   /**
    * An entity is not text-searchable until setTextSearchable(true) is called.
    */
   protected boolean _textSearchable = false;
}

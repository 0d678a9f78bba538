package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
* Base for top level definitions that determine the data model
* for a specific connectivity implementation, such as entity and
* attribute definitions, and for access to the datastore administration object.
*/
// ***********************************************************************
// Top level implementations must implement this interface
// ***********************************************************************
public abstract class dkAbstractDatastoreDef implements dkDatastoreDef, DKMessageId, Serializable
{
   //------------------------------------------------------
   // implementation methods
   //------------------------------------------------------
   
   //***********************************************************************
   // Generic data structure container for datastore connector definition.
   //***********************************************************************
   public dkAbstractDatastoreDef() 
   {
      // The default constructor leaves both references null. datastoreName and datastoreType then
      // throw NullPointerException until setDatastore supplies a datastore.
      _ds = null;
      _dsAdmin = null;
   }
   
   //***********************************************************************
   // Generic data structure container for datastore connector definition.
   //***********************************************************************
   public dkAbstractDatastoreDef( dkDatastore ds ) 
   {
      // The datastore is kept by reference and is not serialized. _dsAdmin stays null here too.
      _ds = ds;
      _dsAdmin = null;
   }

   // public interface implementation methods
	public void setDatastore( dkDatastore ds ) 
   {
      // This is needed again after deserialization, since the transient _ds comes back null.
      _ds = ds; 
   }
   
	public dkDatastore getDatastore( ) 
   { 
      return _ds; 
   }

   //***********************************************************************
   // Get the datastore name.
   // Return:
   // Name of the datastore this definition belongs to.
   // Exception:
   // Exception if operation fails.
   //***********************************************************************
	public String datastoreName( ) throws Exception 
   { 
      // This delegates straight to the datastore. With _ds null it throws NullPointerException,
      // not DKUsageError.
      return _ds.datastoreName(); 
   }

   //***********************************************************************
   // Get the datastore type.
   // Return:
   // String representation of datastore type
   // Exception:
   // Exception if operation fails.
   //***********************************************************************
	public String datastoreType( ) throws Exception 
   { 
      // Same precondition as datastoreName: _ds must be set.
      return _ds.datastoreType(); 
   }

   //***********************************************************************
   // Create new instance of dkEntityDef interface.
   // Description:
   // Create a new instance of the the dkEntityDef class.
   // Return Value:
   // Return implementation of dkEntityDef.
   // Exception:
   // DKUsageError is always thrown unless overridden.
   // Type:
   // Connectivity dependent.
   //***********************************************************************
	public dkEntityDef createEntity( ) throws DKException, Exception 
   {
      // Connectors override this. The base always throws DKUsageError with code 341, and the text
      // is message 341 followed by the runtime class and method, for example ending
      // "p.MyDef.createEntity ".
      throw new DKUsageError(DKMessage.getMessage(341) +
                             this.getClass().getName() + ".createEntity ", 341);
   }

   //***********************************************************************
   // Retrieve definition for named entity type.
   // Parameter:
   // [in] entityName - the name of the datastore entity
   // Return Value:
   // Returns the entity specified.
   // Exception:
   // DKUsageError is always thrown unless overridden.
   // Type:
   // Connectivity dependent.
   //***********************************************************************
	public dkEntityDef getEntity( String entityName ) throws DKException, Exception 
   {
      // getEntity and retrieveEntity have the same contract and both throw here, so overriding one
      // leaves the other throwing.
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".getEntity ", 341);
   }

   //***********************************************************************
   // Retrieve definition for named entity type.
   // Parameter:
   // [in] name - the name of the datastore entity
   // Return Value:
   // Returns the entity specified.
   // Exception:
   // DKUsageError is always thrown unless overridden.
   // Type:
   // Connectivity dependent.
   //***********************************************************************
	public dkEntityDef retrieveEntity( String name ) throws DKException, Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".retrieveEntity ", 341);
   }

   //***********************************************************************
   // Retrieve all supported entity definitions.
   // Return Value:
   // Returns the list of dkEntityDef references defined by the connectivity interface.
   // The returned value is a dkCollection.
   // Exception:
   // DKUsageError is always thrown unless overridden.
   // Type:
   // Connectivity dependent.
   //***********************************************************************
	public dkCollection listEntities( ) throws DKException, Exception 
   {
      // Overriding this also serves listSearchableEntities(), which calls it through dynamic
      // dispatch.
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".listEntities ", 341 );
   }
   
   //***********************************************************************
   // Retrieve all supported entity definitions of specified type.
   // Parameter:
   // [in] entityType - the value represents the entity type (root, search, etc.)
   // Return Value:
   // Returns the list of dkEntityDef references of specified type defined by the connectivity interface.
   // The returned value is a dkCollection.
   // Exception:
   // DKUsageError is always thrown unless overridden.
   // Type:
   // Connectivity dependent.
   // See Also:
   // DKConstant.
   //***********************************************************************
	public dkCollection listEntities( int entityType ) throws DKException, Exception 
   {
      // The entityType values come from DKConstant. The base throws for every value, valid or not.
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".listEntities ", 341 );
   }
   
   //***********************************************************************
   // Retrieve all supported entity definitions.
   // Parameter:
   // [in] params - specifies the connector vendor parameter requirements.
   // Return Value:
   // Returns the list of dkEntityDef references defined by the connectivity interface.
   // The returned value is a dkCollection.
   // Exception:
   // DKUsageError is always thrown unless overridden.
   // Type:
   // Connectivity dependent.
   // See Also:
   // DKNVPair.
   //***********************************************************************
	public dkCollection listEntities( DKNVPair[] params ) throws DKException, Exception 
   {
      // params is not read here, so null, empty and filled arrays all reach the same DKUsageError.
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".listEntities ", 341 );
   }

   //***********************************************************************
   // Retrieve all supported searchable entity definitions.
   // Description:
   // By default every entity is treated as searchable, so this returns listEntities().
   // Return Value:
   // The returned value is a dkCollection.
   //***********************************************************************
	public dkCollection listSearchableEntities( ) throws DKException, Exception 
	{
		// This dispatches to the subclass's listEntities(). If that is not overridden, the error
		// text names listEntities, not listSearchableEntities. A subclass whose searchable
		// entities are fewer than all entities overrides this method too.
		return listEntities(); 
	}
   
   //***********************************************************************
   // Retrieve all supported searchable entity definitions of specified type.
   // Description:
   // By default every entity is treated as searchable, so this returns listEntities(entityType).
   // Parameter:
   // [in] entityType - the entity type.
   // Return Value:
   // The returned value is a dkCollection.
   //***********************************************************************
	public dkCollection listSearchableEntities( int entityType ) throws DKException, Exception 
   {
		// Same delegation for one entity type; the entityType value is passed through unchanged.
		return listEntities( entityType );
   }
   
   //***********************************************************************
   // listSearchableEntities.
   // Description:
   // By default every entity is treated as searchable, so this returns listEntities(params).
   // Parameter:
   // [in] params - parameters needed for the connector.
   // Return Value:
   // Return a dkCollection.
   //***********************************************************************
	public dkCollection listSearchableEntities( DKNVPair[] params ) throws DKException, Exception 
	{
		// Same delegation; params is passed through as given, null included.
		return listEntities( params );
	}

   //***********************************************************************
   // Retrieve names of all supported entity definitions.
   // Return Value:
   // Returns the list of names of dkEntityDef references defined by the connectivity interface.
   // Type:
   // String []
   // Exception:
   // DKUsageError is always thrown unless overridden.
   // Type:
   // Connectivity dependent.
   //***********************************************************************
	public String [] listEntityNames( ) throws DKException, Exception 
   {
      // Names are a separate operation from listEntities(), so a connector overrides both if both
      // are to work.
      throw new DKUsageError(DKMessage.getMessage(341) + 
                            this.getClass().getName()+".listEntityNames ", 341 );
   }
   
   //***********************************************************************
   // listEntityNames.
   // Description:
   // Retrieve names of all supported entity definitions of the specified type.
   // Parameter:
   // [in] entityType - the specified entity type (integer) (root, search, etc.)
   // Return Value:
   // Returns the list of String names of entities defined by the connectivity interface 
   // Exception:
   // DKUsageError is always thrown unless overridden.
   //***********************************************************************
	public String [] listEntityNames( int entityType ) throws DKException, Exception 
   {
      // This throws for every entityType, valid or not.
      throw new DKUsageError(DKMessage.getMessage(341) +
                             this.getClass().getName()+".listEntityNames ", 341 );
   }
   
   //***********************************************************************
   // listEntityNames.
   // Description:
   // Retrieve names of all supported entity definitions.
   // Parameter:
   // [in] params - parameters needed for the connector
   // Return Value:
   // Return the list of String names of dkEntityDef.
   //***********************************************************************
	public String [] listEntityNames( DKNVPair[] params ) throws DKException, Exception 
   {
      // params is not examined before throwing.
      throw new DKUsageError(DKMessage.getMessage(341) +
                             this.getClass().getName()+".listEntityNames ", 341 );
   }

   //***********************************************************************
   // Retrieve names of all supported searchable entity definitions.
   // Description:
   // By default every entity is treated as searchable, so this returns listEntityNames().
   // Type:
   // String []
   //***********************************************************************
	public String [] listSearchableEntityNames( ) throws DKException, Exception
	{
		// If listEntityNames() is not overridden, the error text names listEntityNames, since that
		// is where the exception is raised.
		return listEntityNames(); 
	}

   //***********************************************************************
   // Retrieve names of all supported searchable entity definitions of specified type.
   // Description:
   // By default every entity is treated as searchable, so this returns listEntityNames(entityType).
   // Parameter:
   // [in] entityType - an integer representing the entity type (root, search, etc.)
   // Type:
   // String []
   // See Also:
   // DKConstant.
   //***********************************************************************
	public String [] listSearchableEntityNames( int entityType ) throws DKException, Exception
	{
		// This delegates with the same entityType, so overriding listEntityNames(int) covers this
		// call too.
		return listEntityNames(entityType); 
	}

   //***********************************************************************
   // Retrieve names of all supported searchable entity definitions.
   // Description:
   // By default every entity is treated as searchable, so this returns listEntityNames(params).
   // Parameter:
   // [in] params - parameters needed for the connector.
   // Return Value:
   // Return the list of String names of dkEntityDef.
   //***********************************************************************
	public String [] listSearchableEntityNames( DKNVPair[] params ) throws DKException, Exception
	{
		// This delegates with the same params array.
		return listEntityNames(params); 
	}

   //***********************************************************************
   // Retrieve list of entity attribute definitions for named entity.
   // Parameter:
   // [in] entityName - the name of the entity.
   // Return Value:
   // Returns the list of dkAttrDef references defined by the connectivity interface.
   // Type:
   // dkAttrDef collection
   // Exception:
   // DKUsageError is always thrown unless overridden.
   // Type:
   // Connectivity dependent.
   // See Also:
   // dkAttrDef
   //***********************************************************************
	public dkCollection listEntityAttrs(String entityName ) throws DKException, Exception 
   {
      // entityName is not looked up here, so an unknown name and a null name give the same
      // DKUsageError.
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".listEntityAttrs ", 341 );
   }

   //***********************************************************************
   // Retrieve list of entity attribute definitions names for named entity.
   // Parameter:
   // [in] entityName - the name of the entity.
   // Return Value:
   // Returns the list of entity attribute definition names.
   // Type:
   // String []
   // Exception:
   // DKUsageError is always thrown unless overridden.
   // Type:
   // Connectivity dependent.
   //***********************************************************************
	public String [] listEntityAttrNames(String entityName) throws DKException, Exception 
   {
      // This is separate from listEntityAttrs. A connector overriding one still gets DKUsageError
      // from the other.
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".listEntityAttrNames ", 341 );
   }

   //***********************************************************************
   // listSearchTemplates
   // Description:
   // Retrieve the search template entities for the connector.
   // Return Value:
   // Collection of dkEntityDef instances representing "search" entities for the connector.
   // Exception:
   // DKUsageError is always thrown unless overridden.
   // See Also:
   // dkCollection, dkEntityDef.
   //***********************************************************************
	public dkCollection listSearchTemplates( ) throws DKException, Exception 
   { 
      // This is not derived from listEntities(int), so it throws even when listEntities is
      // overridden.
      throw new DKUsageError(DKMessage.getMessage(341) + 
                             this.getClass().getName()+".listSearchTemplates ", 341 ); 
   }

   //***********************************************************************
   // listSearchTemplateNames
   // Description:
   // Retrieve the names of the search template entities for the connector.
   // Return Value:
   // Returns a list of names of search template entities.
   // Type:
   // String []
   // Exception:
   // DKUsageError is always thrown unless overridden.
   //***********************************************************************
	public String [] listSearchTemplateNames( ) throws DKException, Exception 
   { 
      // This is independent of listSearchTemplates(), so both need overriding.
      throw new DKUsageError(DKMessage.getMessage(341) +
                             this.getClass().getName()+".listSearchTemplateNames ", 341 ); 
   }

   //***********************************************************************
   // Purpose:
   // Add a new entity definition for the connector.
   // Parameters:
   // [in] entity - definition of the entity to add
   // Return Value:
   // None
   // Exceptions:
   // DKUsageError is always thrown unless overridden.
   //***********************************************************************
	public void add( dkEntityDef entity ) throws DKException, Exception 
   {
      // The base never modifies definitions; add, del and deleteEntity all throw until overridden.
      throw new DKUsageError(DKMessage.getMessage(341) +
                             this.getClass().getName()+".add ", 341 );
   }

   //***********************************************************************
   // Remove definition for the specified entity.
   // Parameters:
   // [in] entity - entity definition to be deleted.
   // Return Value:
   // None
   // Exceptions:
   // DKUsageError is thrown always.
   //***********************************************************************
	public void del( dkEntityDef entity ) throws DKException, Exception 
   {
      // del takes the definition object and deleteEntity takes a name, and each is overridden on
      // its own.
      throw new DKUsageError(DKMessage.getMessage(341) +
                             this.getClass().getName()+".del ", 341 );
   }

   //***********************************************************************
   // Remove definition for the specified entity name.
   // Parameters:
   // [in] name - Name of the entity to be deleted.
   // Return Value:
   // None
   // Exceptions:
   // DKUsageError is thrown always.
   //***********************************************************************
	public void deleteEntity( String name ) throws DKException, Exception 
   {
      // name is not checked before throwing.
      throw new DKUsageError(DKMessage.getMessage(341) +
                             this.getClass().getName()+".deleteEntity ", 341 );
   }

   //***********************************************************************
   // Retrieve interface for managing resources associated with datastore.
   // Return Value:
   // Returns the Datastore Administration instance.
   // Type:
   // dkDatastoreAdmin
   // Exception:
   // DKUsageError is thrown if no administration object has been set.
   // See Also:
   // dkDatastoreAdmin.
   //***********************************************************************
	public dkDatastoreAdmin datastoreAdmin( ) throws DKException, Exception 
   {
      // Both constructors leave _dsAdmin null, so this throws unless a subclass has assigned the
      // protected field.
      if (_dsAdmin == null) 
      {
         throw new DKUsageError(DKMessage.getMessage(341) +
                                this.getClass().getName()+".datastoreAdmin ", 341 );
      }
      // The same stored instance is returned on every call.
      return _dsAdmin;
   }
   
	/**
	 * The call always throws DKUsageError unless overridden.
	 */
	public void clearCache() throws DKException, Exception {
      throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".clearCache ",
                             341 );
	}

   //------------------------------------------------------
   // properties of datastore definition
   //------------------------------------------------------
   protected dkDatastoreAdmin _dsAdmin = null;
   /**
    * _ds is neither serialized nor restored. _dsAdmin, by contrast, is written with the
    * definition, so whatever is assigned there must be serializable, or writing this object fails
    * with NotSerializableException.
    */
   protected transient dkDatastore _ds;
}

package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDJ;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.io.Serializable;

/**
 * Encapsulates DB metadata interface.<br>
 */
public class DKDatastoreDefDJ extends dkAbstractDatastoreDef
			                       implements DKConstantDJ, DKMessageIdDJ, Serializable {

   /**
    * Constructor
    * @param ds dkDatastore
    */
   public DKDatastoreDefDJ(dkDatastore ds) {
      super(ds);
   }

   /**
    * Get schema name
    * @return String
    */
   public String getSchemaName()
   throws Exception {
      // The "PDatastoreDefImpDJ" extension is looked up on each call, and the schema name is kept
      // there, not in this object.
      return ((PDatastoreDefExtDJ)super._ds.getExtension("PDatastoreDefImpDJ")).getSchemaName();
   }

   /**
    * Set schema name
    * @param schemaName String
    */
   public void setSchemaName(String schemaName)
   throws Exception {
      ((PDatastoreDefExtDJ)super._ds.getExtension("PDatastoreDefImpDJ")).setSchemaName(schemaName);
   }

   /** 
    * creates an empty entity definition (dkEntityDef) that is not connected to the connector
    * @return dkEntityDef
    * @exception DKException
    * @exception Exception
    */
   public dkEntityDef createEntity()
   throws DKException, Exception {
      // The definition is not registered with the datastore, and add here always throws.
      return new DKTableDefDJ(super._ds);
   }

   /**
    * Gets an entity definition
    * @param entityName String
    * @return dkEntityDef
    * @exception DKException
    * @exception Exception
    */
   public dkEntityDef getEntity(String entityName)
   throws DKException, Exception {
	
      dkEntityDef entityDef = null;
	
      // Create a pointer for iterating through the DKCollection.
      dkIterator entityList = null;

      dkEntityDef  existingEntityDef = null;
	
      int          success = 0;
      String       schema;
      String       table;
      // Keeps the caller's spelling for the error message, since entityName is rewritten and
      // upper-cased in the loop.
      String       baseEntityName = entityName;
		
      schema=getSchemaName();
      table=entityName;


      // The last two dot-separated parts give schema and table, counted from 1. For example,
      // "SALES.ORDERS" gives schema "SALES" and table "ORDERS", and "A.B.C" gives "B" and "C". An
      // unqualified name searches the schema from getSchemaName.
      PParseSeparatedString parsePString = new PParseSeparatedString(entityName, '.');
      // Determine if the connection user provided schema qualified entity name
      int howMany = parsePString.numberOfStrings();
      if  (howMany > 1) {
         schema=parsePString.string(howMany - 1);
         table=parsePString.string(howMany); 		
      }

				
      // Only entities of that one schema are candidates.
      entityList = listEntities(schema).createIterator();
	   
      // Stops at the first match.
      while (entityList.more() && (success == 0)) {
         existingEntityDef = (dkEntityDef) entityList.next();
         String existingEntityName = existingEntityDef.getName();
	 
         // Parse the entity name based on the same logic above
         PParseSeparatedString parsePString2 = new PParseSeparatedString(existingEntityName, '.');    
         int howMany2 = parsePString2.numberOfStrings();
         // When the existing name is schema-qualified, or the given one, both are reduced to the
         // table part, so "DB1.SCH1.TAB1" finds "SCH1.TAB1".
         if  ((howMany > 1) && (howMany2 > 1)){
            entityName=table;
            existingEntityName=parsePString2.string(howMany2);
         } else if ((howMany == 1) && (howMany2 > 1)) {
            existingEntityName=parsePString2.string(howMany2);  
         }  else if ((howMany > 1) && (howMany2 == 1)) {
            entityName=table;
         }
	
         String tmpString1 = existingEntityName.toUpperCase();
         // Upper-casing makes the match case-insensitive. For example, "orders" finds an existing
         // "SALES.ORDERS".
         entityName=entityName.toUpperCase();

         if (tmpString1.equals(entityName)) {
	    
            // Set up the existing data object definition for later use to find base attributes.
            entityDef = existingEntityDef;                  
            // Terminate the while loop successfully
            success = 1;            
         }
      }
	
      // No match throws 303 with the name as given, for example "... [orders]".
      if ((entityDef ==null))
      {
      	String tempStr1 = DKMessage.getMessage(303);
   	String tempStr2 = tempStr1+" [";
      	String tempStr3 = tempStr2+baseEntityName;
      	String tempStr4 = tempStr3+"]";
        throw new DKUsageError( tempStr4, 303 );
      }

      return entityDef;
   }

   /**
    * List entities in the data store schema
    * @return dkCollection
    * @exception DKException
    * @exception Exception
    */
   public dkCollection listEntities()
   throws DKException, Exception {
	  
      dkCollection oCo = null;
	  
      oCo = ((PDatastoreDefExtDJ)super._ds.getExtension("PDatastoreDefImpDJ")).listEntities();
	  
      return oCo;
   }

   /**
    * List all entities of the given schema in the datastore
    * @param schemaName String
    * @return dkCollection
    * @exception DKException
    * @exception Exception
    */
   public dkCollection listEntities(String schemaName)
   throws DKException, Exception {
	  
      dkCollection oCo = null;
	  
      oCo = ((PDatastoreDefExtDJ)super._ds.getExtension("PDatastoreDefImpDJ")).listEntities(schemaName);
	  
      return oCo;
   }

   /**
    * List entity names in the data store schema 
    * @return String[]
    * @exception DKException
    * @exception Exception
    */
   public String[] listEntityNames()
   throws DKException, Exception {
	  
      String entityNames[] = null;	  
	  
      entityNames = ((PDatastoreDefExtDJ)super._ds.getExtension("PDatastoreDefImpDJ")).listEntityNames();
	  
      return entityNames;
   }

   /**
    * List attributes of an entity (table) in the data store schema
    * @param entityName String
    * @return dkCollection
    * @exception DKException
    * @exception Exception
    */
   public dkCollection listEntityAttrs(String entityName)
   throws DKException, Exception {

      dkCollection oCo = null;
  
      oCo = ((PDatastoreDefExtDJ)super._ds.getExtension("PDatastoreDefImpDJ")).listEntityAttrs(entityName);
  
      return oCo;
   }

      /**
    * List attribute names of an entity (table) in the data store schema
    * @param entityName String
    * @return String[]
    * @exception DKException
    * @exception Exception
    */
   public String[] listEntityAttrNames(String entityName)
   throws DKException, Exception {
      
	  String entityAttrNames[] = null;
	  
      entityAttrNames = ((PDatastoreDefExtDJ)super._ds.getExtension("PDatastoreDefImpDJ")).listEntityAttrNames(entityName);
  
      return entityAttrNames;
   }

   /**
    * Add an entity to the data store schema; not supported, always throws
    * @param entityDef dkEntityDef
    * @exception DKException
    * @exception Exception
    */
   public void add(dkEntityDef entityDef)
   throws DKException, Exception {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName() +".add ", 341); 	
   }

   /**
    * Remove an entity from the data store schema; not supported, always throws
    * @param entityDef dkEntityDef
    * @exception DKException
    * @exception Exception
    */
   public void del(dkEntityDef entityDef)   
   throws DKException, Exception {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName() +".del ", 341); 	
   }

   public dkDatastoreAdmin datastoreAdmin ()
   throws DKException, Exception
   {
   	    // Created on the first call and reused afterwards.
   	    if (super._dsAdmin == null) {
	    	super._dsAdmin = (dkDatastoreAdmin)new DKDatastoreAdminDJ(super._ds);
        }
	    return super._dsAdmin; 
   }

   /**
    * List the primary key names of the given table
    * @param tableName String
    * @return String[]
    * @exception DKException
    * @exception Exception
    */
   public String[] listPrimaryKeyNames(String tableName)
   throws DKException, Exception {

      String entityPrimaryKeyNames[] = null;  	  
	  
      entityPrimaryKeyNames = ((PDatastoreDefExtDJ)super._ds.getExtension("PDatastoreDefImpDJ")).listPrimaryKeyNames(tableName);
  
      return entityPrimaryKeyNames;
   }

   /**
    * List the foreign key names of the given table
    * @param tableName String
    * @return String[]
    * @exception DKException
    * @exception Exception
    */
   public String[] listForeignKeyNames(String tableName)
   throws DKException, Exception {

      String entityForeignKeyNames[] = null;  	  
	  
      entityForeignKeyNames = ((PDatastoreDefExtDJ)super._ds.getExtension("PDatastoreDefImpDJ")).listForeignKeyNames(tableName);
  
      return entityForeignKeyNames;
   }
}

/*
 * Writes the attribute mappings collected for a new federated entity to the server. For each
 * native table key in the schema-mapping table of the owning model's map model, serverAction
 * builds one DKSchemaMappingFed aimed at the entity. It adds one attribute mapping per attribute
 * pair and then adds the schema mapping. The inherited entity must be set before serverAction
 * runs, as FeNewFedEntityModel.createMappings does through setEntity.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKAttrMapDef;
import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The <code>FeNewFedEntityMappingModel</code> class represents a
 * mapping data model for new content class
 */
public class FeNewFedEntityMappingModel extends FeFedEntityMappingModel implements DKConstantFed {

  private final static String copyright="Example Systems Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Example Systems 1998, 1999, 2000.\nLicensed Materials - Property of Example Systems\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Systems";
  /**
   * Owning entity model; serverAction reads the schema mappings through this model's map model,
   * not from this object's own table.
   */
  FeNewFedEntityModel entityModel = null;

  /**
    * Constructor
    * @param aModel entity model
    */
  public FeNewFedEntityMappingModel( FeNewFedEntityModel aModel ) {
      super();
      entityModel = aModel;
  }
  
  public void serverAction(){
	  try {
		  DKDatastoreFed dsFed = (DKDatastoreFed)CsaConnectionManager.getDatastore();

	        FeNewFedEntityMappingModel mapModel = (FeNewFedEntityMappingModel) ((FeFedEntityModel)
	        		entityModel).getMapModel();
	        Hashtable schemaMappings = mapModel.getSchemaMappings();
	        
	        Enumeration mmTables = schemaMappings.keys();
	        
	        // Each key yields exactly one schema mapping, so an empty table writes nothing.
	        while (mmTables.hasMoreElements()) {
	        	//Schema Mapping
	        	String mmTableName = (String) mmTables.nextElement();
	        	DKSchemaMappingFed dkSchemaMapFed = new DKSchemaMappingFed(dsFed);
	        	dkSchemaMapFed.setMappedEntityName(((dkAbstractEntityDef)entity).getName());
	        	
	        	Vector aMapping = (Vector) schemaMappings.get(mmTableName);
	        	
	        	//Attribute mapping
	        	for (int mapCount=0; mapCount < aMapping.size(); mapCount++) {
	        		FeEntityAttribPair dkAttrPairFed = (FeEntityAttribPair) aMapping.get(mapCount);

	        		// Only the first pair sets the native entity name, server name and text-search
	        		// flag; later pairs add only attribute mappings.
	        		if (mapCount == 0) {
	        			dkAttrDef native_attr =
	        			    dkAttrPairFed.getNativeAttr();
	        			dkAttrPairFed.getNativeAttr().getEntity();
	        			// Needs the native attribute to be a DKAttrMapDef; otherwise the
	        			// ClassCastException goes to handleWithoutGUI.
	        			int control = ((DKAttrMapDef)native_attr).getControl();
	        			// text search flag in the attribute control bits
	        			boolean textsearchable =
	        			    (control & 0x10) > 0;
	        			
	        			// Both conditions must hold: a control of 0x13 has bit 0x10 set, yet the
	        			// flag is still false when the federated entity is not text searchable.
	        			if (textsearchable && ((dkAbstractEntityDef)entity).isTextSearchable())
	        				dkSchemaMapFed.setAssocEntityTextSearchable(true);
	        			else
	        				dkSchemaMapFed.setAssocEntityTextSearchable(false);
	        			
	        			dkSchemaMapFed.setEntityName(dkAttrPairFed.getNativeAttr().getEntityName());
	        			dkSchemaMapFed.setServerName(dkAttrPairFed.getNativeAttr().datastoreName());
	        		}
	        		
	        		// Links one federated attribute to its native counterpart.
	        		DKAttrMappingFed dkAttrMapFed = new DKAttrMappingFed();
	        		dkAttrMapFed.addMappedAttr(dkAttrPairFed.getFedAttr());
	        		dkAttrMapFed.addMapToAttr(dkAttrPairFed.getNativeAttr());
	        		dkSchemaMapFed.addAttrMapping(dkAttrMapFed);
	        	}
	        	// With an empty pair vector, the mapping is added without its entity or server
	        	// name being set.
	        	dkSchemaMapFed.add();
	        }
	  } catch (DKException e) {
		  // Because the loop sits inside the try, the first failure skips every remaining table;
		  // DKException is shown in the GUI, and others are handled without it.
		  CsaDKExceptionHandler.handle(e);
	  } catch (Exception e) {
		  CsaDKExceptionHandler.handleWithoutGUI( e );
	  }
  }
}

/*
 * Loads and saves the attribute mappings between one federated entity and its native entities. The
 * constructor reads every schema mapping of the entity model's federated entity. It turns each
 * attribute mapping into an FeEntityAttribPair, tagged with the three names split from the schema
 * mapping name, and adds it to the inherited mapping list. It then registers itself on the entity
 * model. serverAction later writes client edits back: unless copying, it first deletes removed
 * attribute mappings. Then, for each schema mapping key, it either extends an existing server
 * schema mapping or creates a new one. The inherited entity must be set before serverAction runs.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKAttrMapDef;
import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Attribute mapping model for federated entity dialog.
 *
 **/
public class FePropertyFedEntityMappingModel extends FeFedEntityMappingModel
					  implements FeConstants, DKConstantFed { 
						
  private static final String copyright =
  "Example Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)"+
  "\n(c) Copyright Example Corp. 1998, 1999, 2000."+
  "\nLicensed Materials - Property of Example"+
  "\nAll Rights Reserved."+
  "\nUS Government Users Restricted Rights -"+
  "\nUse, duplication or disclosure restricted by GSA ADP Schedule"+
  "\nContract with Example Corporation";
						
  /**
   * Owning entity model; supplies the federated entity read at construction and the map model used
   * by serverAction.
   */
  FePropertyFedEntityModel entityModel=null;
  /**
   * When true, serverAction skips the pass that deletes removed attribute mappings.
   */
  boolean isCopy=false;
  /**
   * constructor. Creates a mapping model instance for an existing
   * federated entity.
   */
  public FePropertyFedEntityMappingModel (FePropertyFedEntityModel feModel, boolean isCopy){
    super();
    this.isCopy = isCopy;
    entityModel = feModel;
    // Runs inside the constructor, so the entity model must already hold its entity definition
    // when this model is built.
    initializationServerAction ();
  }
	
  /**
   * intialization server action method
   */
  private void initializationServerAction (){
   
    try {
      DKEntityDefFed fedEntity = entityModel.getEntity ();
      DKSchemaMappingFed sMap = null;
      // Walks every schema mapping of the federated entity, then every attribute mapping inside
      // it.
      dkIterator it = fedEntity.listSchemaMappings ().createIterator ();
      while (it.more ()){
        DKSchemaMappingFed schemaMap = (DKSchemaMappingFed)it.next ();
        dkIterator itAm = schemaMap.listAttrMappings ().createIterator ();
	while (itAm.more ()){
          DKAttrMappingFed attrMap = (DKAttrMappingFed)itAm.next ();
	  // Pairs the mapped (federated) attribute with the map-to (native) attribute.
	  FeEntityAttribPair amPair = new FeEntityAttribPair (attrMap.getMappedAttr (), attrMap.getMapToAttr ());
	  // The names are filled in before the pair is handed to the inherited addMapping, so the
	  // stored pair is complete.
	  processMap (schemaMap, amPair);
          super.addMapping (amPair);
	}
      }
      // Reached only if every mapping loaded without an exception.
      entityModel.setMapModel (this);
    }
    catch ( DKException dkEx ) {
      // DK errors go to the GUI handler and others are handled without GUI; the constructor never
      // throws, so a partly loaded model can result.
      CsaDKExceptionHandler.handle (dkEx );
    }
    catch ( Exception e ) {
      CsaDKExceptionHandler.handleWithoutGUI (e );
    }
  }

  /**
   * Get the schema mapping's name
   * First token = Federation Entity name
   * Second token = Native Server name
   * Third token = Native Entity name
   */
  private void processMap (DKSchemaMappingFed schemaMap, FeEntityAttribPair amPair){
    // The name is split on ";", e.g. "Claims;SRV1;CLAIMTAB" gives federated entity Claims, server
    // SRV1 and native entity CLAIMTAB. Extra tokens are ignored. Fewer than three tokens throws
    // NoSuchElementException, which ends up in the generic catch of the caller.
    String smapName = schemaMap.getName ();
    final StringTokenizer st = new StringTokenizer (smapName, ";");
    amPair.setFedEntityName (st.nextToken ());
    amPair.setNatServerName (st.nextToken ());
    amPair.setNatEntityName (st.nextToken ());
    // Let EntityModel know that this attr pair belongs to property entity
    amPair.setPropertyPair (true);
  }
	
  /**
   * Process the data entry on the client side (tables)
   * and update SP/EIP
   */
  public void serverAction (){
    try {
       // The datastore is used only to construct new schema mappings.
       DKDatastoreFed datastore = (DKDatastoreFed)CsaConnectionManager.getDatastore ();
       // Fetches the map model registered on the entity model, whose removed and client mappings
       // drive both passes.
       FePropertyFedEntityMappingModel mapModel = (FePropertyFedEntityMappingModel)( (FeFedEntityModel)entityModel).getMapModel ();
	    DKEntityDefFed entityDef = null;
      // Remove deleted attribute mappings from the existing schema mappings
      if (!isCopy){
      // Keys are schema mapping names without the federated entity prefix, and each value is a
      // Vector of removed pairs.
      Hashtable removedMappings=mapModel.getRemovedMappings ();
	  Enumeration enumeration = removedMappings.keys ();
	  while (enumeration.hasMoreElements ()) {
	    String schemaMapName= (String)enumeration.nextElement ();
	    //Construct mapping name found in DKDataFed
	    StringBuffer sb = new StringBuffer (entity.getName ());
            // The server-side name is the entity name, ";" and the key, e.g. key "SRV1;CLAIMTAB"
            // becomes "Claims;SRV1;CLAIMTAB", matching the format split by processMap. entity is
            // the inherited field set through setEntity.
            sb.append (";");
            sb.append (schemaMapName);
	    String realSchemaMapName = sb.toString ();
	    DKSchemaMappingFed sMap = null;
	    boolean schemaMapFound = false;
	    try { 
             // Any failure of the lookup counts as not found, and the removals for that key are
             // then skipped.
             sMap = (DKSchemaMappingFed)entity.getSchemaMapping(realSchemaMapName);
             schemaMapFound = true;
            }
	    catch (Exception e){
	     schemaMapFound = false;
	    }
            if (schemaMapFound) { 
		Vector v = (Vector)removedMappings.get(schemaMapName);
		 for (int i=0; i<v.size (); i++){
                  FeEntityAttribPair amPair = (FeEntityAttribPair)v.elementAt (i);
                  // Attribute mappings are removed by the federated attribute's name.
                  sMap.removeAttrMapping (amPair.getFedAttr ().getName ());
	         }
               // One update per schema mapping, after all of its removals.
               sMap.update ();
	      }
	  }
       }
	  
	// Get schema mappings from the client side tables
       Hashtable schemaMappings=mapModel.getSchemaMappings ();
       // This pass runs in copy mode too, writing every client-side schema mapping.
       Enumeration e = schemaMappings.keys ();
       while (e.hasMoreElements()) {
         String schemaMapName= (String)e.nextElement ();
	 StringBuffer sb = new StringBuffer(entity.getName ());
         sb.append (";");
         sb.append (schemaMapName);
	 String realSchemaMapName = sb.toString ();
	 DKSchemaMappingFed sMap = null;
	 boolean schemaMapFound = false;
	 try{
           sMap = (DKSchemaMappingFed)entity.getSchemaMapping(realSchemaMapName);
	   schemaMapFound = true;
	  }
	 catch (DKUsageError usageErr){
	  schemaMapFound = false;
	 }
	 catch (DKException dkEx){
          schemaMapFound = false;
	 }
	 catch (Exception ex){
	  schemaMapFound = false;
	 }
	 // Existing schema mapping: only pairs flagged modified are considered.
	 if (schemaMapFound){ 
          /**
            * The simple case. Loop through the client side attr maps and update.
	  */
          Vector v=(Vector)schemaMappings.get (schemaMapName);
          // Need to check before updating server
          boolean needToUpdate = false;
	  // The name list is read once before the loop, so mappings added in this loop are not in it.
	  String [] attrMappingNames = sMap.listAttrMappingNames ();
	  boolean attrMappingNameFound = false;
          for (int j=0; j <v.size (); j++ ){
              FeEntityAttribPair amPair = (FeEntityAttribPair)v.elementAt (j);
              if (amPair.isModified ()){
                DKAttrMappingFed sAttrMap = new DKAttrMappingFed ();
                sAttrMap.addMappedAttr (amPair.getFedAttr ());
                sAttrMap.addMapToAttr (amPair.getNativeAttr ());
                // Check whether we need to update the attr map before actually updating the schema map
                attrMappingNameFound = false;
		// Linear search; a mapping whose name already exists is not added again, but needToUpdate
		// is still set, so the update still runs.
		for (int k=0; k<attrMappingNames.length; k++)
		  if (attrMappingNames[k].equals (sAttrMap.getName ())){
		    attrMappingNameFound = true;break;
		   }
		if (!attrMappingNameFound){
		  sMap.addAttrMapping (sAttrMap);
		}
                needToUpdate = true;
	      }
	    }
	  // The server update is skipped when no pair in this group was modified.
	  if (needToUpdate){
             sMap.update ();
	    }
	 }
	 else{
	  // No schema mapping on the server for this key, so a new one is built from every pair in the
	  // group, modified or not.
	  DKSchemaMappingFed newSMap = new DKSchemaMappingFed (datastore);
          newSMap.setMappedEntityName (entity.getName ());
          // No schema mapping on the server yet: create it with all client side attr maps.
          Vector v=(Vector)schemaMappings.get (schemaMapName);
          for (int j=0; j <v.size (); j++ ){
            FeEntityAttribPair amPair = (FeEntityAttribPair)v.elementAt (j);
	    amPair.setFedEntityName (entity.getName ());
	    // Server name, native entity name and the text-searchable flag come from the first pair
	    // only. With an empty group, add is called with none of these set.
	    if (j == 0){
	      dkAttrDef  nativeAttr  = amPair.getNativeAttr ();
	      amPair.getNativeAttr ().getEntity ();
	      boolean assocEntityTS = false;
	      // 0x10: text searchable control bit of the native attribute
	      if ( (((DKAttrMapDef)nativeAttr).getControl() & 0x10) > 0 )  assocEntityTS = true;
	      // The flag is set only when both the native attribute's control bit and the federated
	      // entity's text-searchable setting are on.
	      if (assocEntityTS && entity.isTextSearchable())
	        newSMap.setAssocEntityTextSearchable (true);
	      else newSMap.setAssocEntityTextSearchable (false);
	      newSMap.setEntityName (amPair.getNatEntityName ());
              newSMap.setServerName (amPair.getNatServerName ());
	    }
	    DKAttrMappingFed sAttrMap = new DKAttrMappingFed ();
	    // Each attribute is bound to its entity before the attribute mapping is built, so the
	    // mapping records the right entity names.
	    amPair.getFedAttr ().setEntity (entity);	  
	    amPair.getFedAttr ().setEntityName (entity.getName ());
	    amPair.getNativeAttr ().setEntityName (amPair.getNatEntityName ());
            sAttrMap.addMappedAttr (amPair.getFedAttr ());
            sAttrMap.addMapToAttr (amPair.getNativeAttr ());
            newSMap.addAttrMapping (sAttrMap);
	  }
	 // The new schema mapping is created on the server once, after all attribute mappings are
	 // attached.
	 newSMap.add ();
       }
	 }
    }
    catch ( DKException dkEx ) {
      CsaDKExceptionHandler.handle (dkEx );
    }
    catch ( Exception e ) {
      CsaDKExceptionHandler.handleWithoutGUI (e );
    }
  }
} // end Federated entity attribute mapping model

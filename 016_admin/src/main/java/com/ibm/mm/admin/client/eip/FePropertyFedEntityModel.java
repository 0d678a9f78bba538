/*
 * Holds one federated entity's definition and attribute list for the admin dialogs, and reads and
 * writes it on the connected federated datastore. initializeServerAction must run first. It looks
 * the entity up by name, records its type and snapshots the attributes into orgVector. It then
 * builds a FePropertyFedEntityMappingModel, which reads the existing mappings. serverAction
 * creates a new entity in copy mode or updates the existing one, then sends deletions for removed
 * attributes. Last, addMappings hands the entity to the mapping model to save the mappings.
 * removeAttribute moves snapshot entries into delVector, so deletion happens only at save time.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.admin.client.CsaModelValidator;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Vector;

/**
 * model object for a federated entity.
 */

public class FePropertyFedEntityModel extends FeFedEntityModel {
			
  private static final String copyright =
  "Example Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)"+
  "\n(c) Copyright Example Corp. 1998, 1999, 2000."+
  "\nLicensed Materials - Property of Example"+
  "\nAll Rights Reserved."+
  "\nUS Government Users Restricted Rights -"+
  "\nUse, duplication or disclosure restricted by GSA ADP Schedule"+
  "\nContract with Example Corporation";

  /**
   * Built in initializeServerAction; serverAction reads the map model back through getMapModel.
   */
  FePropertyFedEntityMappingModel mapModel=null;
  boolean isCopy=false;
  /**
   * Snapshot of the attributes as loaded; entries leave it when removed in the dialog.
   */
  private Vector orgVector  = new Vector ();
  /**
   * Attributes removed in the dialog; each is sent to the server as a delete in serverAction
   * unless copying.
   */
  private Vector delVector  = new Vector ();
  /**
   * Set only when the loaded entity's type is 4 or 5.
   */
  private boolean hasNativeFromPersistent = false;


  /**
   * default constructor.
   * Creates a model object for federated entity.
   *
   * @param name Name fo the federated entity.
   */
  public FePropertyFedEntityModel (String name , boolean isCopy) {
    super ();
    super.name = name;
    this.isCopy = isCopy;
    setValidator (new Validator ());
  }

  /**
   * Retrieve an existing federated entity by name.
   *
   * @exception DKException 
   *			SDK Error.
   * @exception IllegalArgumentException 
   *			Entity not found.
   * @exception Exception 
   *			Just in case of sth not specified.
   */
  public void initializeServerAction () throws DKException, IllegalArgumentException, Exception{
    
    // The lookup goes through the datastore definition, so a connection must already exist.
    DKEntityDefFed entityDef = (DKEntityDefFed)
    ((DKDatastoreDefFed) ((DKDatastoreFed)CsaConnectionManager.getDatastore ()).datastoreDef ()).getEntity (name);
    if (entityDef == null){
      String msg = FeResourceManager.getMessage ("FE_NOT_FOUND", new String [] {name});
      throw new IllegalArgumentException(msg);
    }
    setEntity (entityDef, false);
    entityType = entity.getType ();
    // Types 4 and 5 both mark the entity as having a native entity.
    if (entityType == 5 || entityType == 4){
      hasNativeEnt = true;
      hasNativeFromPersistent = true;
    }
    Vector attrs=getAttributes ();
    int sz=attrs.size ();
    // In copy mode every attribute is flagged modified before the snapshot is taken.
    if (isCopy){
      for (int i=0; i<sz; i++){
        ((CsaModelBase)attrs.elementAt (i)).setModified (true);
      }
    }
    // The snapshot holds the same attribute objects, not copies.
    orgVector = new Vector (sz);
    for (int i=0; i<sz; i++){
      orgVector.addElement (attrs.elementAt (i));
    }
    if (getEntity () == null){
      String msg = FeResourceManager.getMessage ("FE_NOT_FOUND", new String [] {name});
      throw new IllegalArgumentException(msg);
    }
    // The mapping model reads mappings from getEntity() in its constructor, so it must be built
    // after setEntity.
    mapModel = new FePropertyFedEntityMappingModel (this, isCopy);
    setMapModel (mapModel);
    // Observers are told once loading is complete.
    setChanged ();
    notifyObservers ();
  }

  /**
   * Process the data entry on the client side (tables)
   * and update SP/EIP
   *
   * @exception DKException 
   *			SDK Error.
   * @exception Exception 
   *			Just in case of sth not specified.
   */
  public void serverAction () throws DKException, Exception {

    DKDatastoreFed ds = (DKDatastoreFed)CsaConnectionManager.getDatastore ();
    DKEntityDefFed entityDef = null;
 
    // With no connected datastore the method does nothing and reports nothing.
    if (ds != null && ds.isConnected ()){
      // An entity with a native entity is always saved as type 5.
      if (hasNativeEnt)
       entityType = 5;
      // Copy mode creates a new entity definition and wraps each attribute in a new attribute
      // model bound to it, then adds it on the server.
      if (isCopy){
        entityDef = new DKEntityDefFed (ds);
        entityDef.setName (getName ());
        entityDef.setDescription (getDescription ());
        entityDef.setTextSearchable (isTextSearchable ());
        entityDef.setType (entityType);
        Vector attrs = getAttributes ();
   
	int sz = attrs.size ();
	for (int i=0; i<sz; i++){
          FeFedAttribModel model  = (FeFedAttribModel) attrs.elementAt (i);
	  model = new FeNewFedAttribModel (model.getDKAttr ());
	  model.setEntity (entityDef);
	  model.setEntityName (entityDef.getName ());
	  model.setDatastore (ds);
	  entityDef.addAttr (model.getDKAttr ());
	}
        entityDef.add ();
	setEntity (entityDef, isCopy);
      }
      else {
        // The existing entity only gets type and description updated; its attributes are saved one
        // by one only when there is no native entity.
        entityDef = getEntity ();
	entityDef.setType (entityType);
	entityDef.setDescription (getDescription ());
        entityDef.update ();
       if (!hasNativeEnt){
	Vector attrs = getAttributes ();
	int sz = attrs.size ();
	for (int i=0; i<sz; i++){
	FeFedAttribModel model  = (FeFedAttribModel)attrs.elementAt (i);
	model.setEntity (entityDef);
	model.setEntityName (entityDef.getName ());
	model.setDatastore (ds);
	model.serverAction ();
	}
       }
      }
      // Deleting attributes applies only to an existing entity, so copies skip it.
      if (!isCopy){
        int sz = delVector.size ();
        for (int i=0; i<sz; i++){
          FePropertyFedAttribModel model  = (FePropertyFedAttribModel)delVector.elementAt (i);
	  model.setEntity (entityDef);
	  model.setEntityName (entityDef.getName ());
	  model.setDatastore (ds);
	  model.setToBeDeleted (true);
	  model.serverAction ();	
	}
      }
      // Mappings are saved last, after the entity definition is on the server.
      addMappings (entityDef);
    }
  }

  public void addMappings (DKEntityDefFed entityDef) throws DKException, Exception {
    // The mapping model builds schema mapping names from its entity, so setEntity must precede its
    // serverAction.
    FePropertyFedEntityMappingModel mapModel = (FePropertyFedEntityMappingModel)((FeFedEntityModel)this).getMapModel ();
    mapModel.setEntity (entityDef);
    mapModel.serverAction ();
  }

  /**
   * Remove the attribute at given <var>index</var>. Marks the
   * attribute to be deleted when <code>serverAction</code> was called.
   *
   * @param	index
   *			Index of the attribute to be removed.
   */
  public boolean removeAttribute (int index){
    // The name at index in the displayed list is matched against the snapshot, and the first match
    // moves to delVector. An attribute absent from the snapshot is removed from the list but not
    // queued for deletion. Removing inside the loop is safe only because of the break.
    boolean removedAttr=false;
    int sz  = orgVector.size ();
    // Remove from vector with all attributes
    String removeAttrName = ((FeFedAttribModel)attrVector.elementAt (index)).getName ();
    for (int i=0; i<sz; i++){
      FeFedAttribModel model  = (FePropertyFedAttribModel)orgVector.elementAt (i);
      if (model.getName ().equals (removeAttrName)){
        delVector.addElement (model);
	orgVector.removeElement (model);
	break;
      }
    }
    removedAttr = super.removeAttribute (index);
    return removedAttr;
  }
	
  boolean hasNativeFromPersistent (){
    return hasNativeFromPersistent;
  }
  /**
   * validator for model object.
   */
  class Validator implements CsaModelValidator {
    /**
     * Valid only with a non-empty name and at least one attribute.
     */
    public boolean validate (){
      boolean valid = true;
      if ( name == null || name.length () == 0 )
	valid           = false;
      else{
	if(getAttributes ().size () <= 0){
	  valid           = false;
        }
      }
      return valid;
    }
  }
  }

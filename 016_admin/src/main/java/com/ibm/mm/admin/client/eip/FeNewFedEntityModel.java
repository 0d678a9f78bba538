package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaModelValidator;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Vector;

/**
 * The <code>FeNewFedEntityModel</code> class represents a
 * data model for new content class
 */
public class FeNewFedEntityModel extends FeFedEntityModel {

  private final static String copyright="Example Systems Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Example Systems 1998, 1999, 2000.\nLicensed Materials - Property of Example Systems\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Systems";


  /**
   * Constructs the <tt>FeNewFedEntityModel</tt> object.
   */
  public FeNewFedEntityModel() {
    super();

    setValidator( new Validator() );
  }

  /**
   * Create or store a new content class
   */
  public void serverAction() throws DKException, Exception {
	  // Does nothing, and raises no error, when no federated datastore is connected.
	  DKDatastoreFed dsFed = (DKDatastoreFed)CsaConnectionManager.getDatastore();

	  if ( (dsFed != null) && (dsFed.isConnected()) ) {
		  // When a native entity is present the type is overridden; otherwise entityType keeps its
		  // current value.
		  if (hasNativeEnt)
			  entityType = 5;

		  DKEntityDefFed dkEntityFed = new DKEntityDefFed(dsFed);
		  ((dkAbstractEntityDef) dkEntityFed).setName( getName() );
		  ((dkAbstractEntityDef) dkEntityFed).setDescription(getDescription());
		  ((dkAbstractEntityDef) dkEntityFed).setTextSearchable(isTextSearchable());
		  ((dkAbstractEntityDef) dkEntityFed).setType(entityType);
		  
		  setNewEntity(dkEntityFed);
		  Vector attributes = getAttributes();
		  int numAttributes = attributes.size();

		  for (int loop=0; loop < numAttributes; loop++) {
			  FeNewFedAttribModel attribModel = (FeNewFedAttribModel) attributes.elementAt(loop);
			  // Entity, name and datastore are set before getDKAttr, so each attribute is built
			  // against the new entity.
			  attribModel.setEntity(dkEntityFed);
			  attribModel.setEntityName(((dkAbstractEntityDef) dkEntityFed).getName());
			  attribModel.setDatastore(dsFed);
			  dkEntityFed.addAttr(attribModel.getDKAttr());
		  }
		  // The entity is stored with all its attributes before the mappings, because each mapping
		  // names this entity.
		  dkEntityFed.add();

		  createMappings(dkEntityFed);
	  }
  }
  
  /**
   * Hands the stored entity to the mapping model so its serverAction can name it. The map model
   * must be a FeNewFedEntityMappingModel, or a ClassCastException is thrown.
   */
  public void createMappings(DKEntityDefFed dkEntityFed) throws DKException, Exception{
    FeNewFedEntityMappingModel mapModel = (FeNewFedEntityMappingModel) ((FeFedEntityModel)
    		this).getMapModel();
    mapModel.setEntity(dkEntityFed);
    mapModel.serverAction();
  }

  // =============================================================================================
  // Validator
  // =============================================================================================

  /**
   * A <code>Validator</code> class is a validator
   * to determine whether this model has enough information
   * to be stored in the server.
   */
  class Validator implements CsaModelValidator {

     /**
      * Checks that a name has been entered
      * @return true if this model has enough information
      */
    public boolean validate() {
      // A name of only spaces passes; an empty or null name fails.
      return ( name != null && name.length()>0);
    }
  }

}

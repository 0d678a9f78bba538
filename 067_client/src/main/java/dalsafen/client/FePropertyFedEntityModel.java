/*
 * Loads an existing federated entity definition by name from the connected datastore, and later
 * writes its attributes and mappings back to the server. In copy mode the write goes to a newly
 * created entity instead of the loaded one. initializeServerAction must run before serverAction or
 * addMappings, because it sets the entity and builds the mapping model that addMappings casts and
 * uses. The isCopy flag is fixed at construction and steers both phases. The Validator accepts the
 * model only with a non-empty name and at least one attribute.
 */
package dalsafen.client;

import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Vector;

public class FePropertyFedEntityModel extends FeFedEntityModel {
  private static final String copyright = 
      "Acme Enterprise Information Portal for Multiplatforms V6.1 "
         + "(program number 5648-D03)\n(c) Copyright Acme Corp. 1998, 1999.\n"
         + "Licensed Materials - Property of Acme\nAll Rights Reserved.\n"
         + "US Government Users Restricted Rights -\nUse, duplication or "
         + "disclosure restricted by GSA ADP Schedule\nContract with Acme "
         + "Corporation";

  /**
   * Built in initializeServerAction only after the entity is found, and read back through
   * getMapModel in addMappings; until then it stays null.
   */
  FePropertyFedEntityMappingModel mapModel;

  /**
   * For example, name "" with three attributes fails, and name "Docs" with zero attributes also
   * fails; a null name counts as missing.
   */
  class Validator implements FeModelValidator {//begin of inner class
    public boolean validate() {
      boolean hasName = false;
      boolean hasAttributes = false;

      if((name != null) && (name.length() > 0))
        hasName = true;
      if(getAttributes().size() > 0)
        hasAttributes = true;

      if(hasName && hasAttributes)
        return true;
      else
        return false;
    }
  }//eof inner class

  /**
   * When true, every attribute is flagged modified during initialization, and serverAction writes
   * them all against a new entity rather than the loaded one.
   */
  boolean isCopy;

  /**
   * The name goes into the inherited field, which initializeServerAction uses as the lookup key.
   * The validator is installed here, so validation works before any server call.
   */
  public FePropertyFedEntityModel(String name, boolean isCopy) {
    super.name = name;
    this.isCopy = isCopy;
    setValidator(new Validator());
  }

  public void initializeServerAction()
      throws DKException, IllegalArgumentException, Exception {
    DKDatastoreDefFed datastoreDefFed =
        (DKDatastoreDefFed)(FeConnectionManager.getDatastore().datastoreDef());

    DKEntityDefFed newEntity = (DKEntityDefFed)datastoreDefFed.getEntity(super.name);
    setEntity(newEntity, false);

    // Flagging each attribute as modified makes the copy behave as if every attribute had changed.
    if(isCopy) {
      Vector attribs = getAttributes();
      for(int j = 0; j < attribs.size(); j++) {
        ((FeModelBase)attribs.elementAt(j)).setModified(true);
      }
    }

    // A missing entity ends initialization with an IllegalArgumentException whose text is the
    // FE_NOT_FOUND message filled with the name; in that case no mapping model is built.
    if(getEntity() == null) {
      String info[] = new String[1];
      info[0] = super.name;
      String msg = FeResourceManager.getMessage("FE_NOT_FOUND", info);
      throw new IllegalArgumentException(msg);
    } else {
      mapModel = new FePropertyFedEntityMappingModel(this, isCopy);
      setMapModel(mapModel);
      // Observers are notified only once the mapping model is in place.
      setChanged();
      notifyObservers();
    }

  }

  /**
   * Returns without doing anything when there is no datastore or it is not connected.
   */
  public void serverAction() throws DKException, Exception {
    DKDatastoreFed datastore = FeConnectionManager.getDatastore();
    DKEntityDefFed newEntity = null;

    if(datastore != null && datastore.isConnected()) {
      // The stored entity is reused unless this is a copy. For a copy a new
      // entity is created and added first, so attributes and mappings attach to it.
      if(!isCopy) {
        newEntity = getEntity();
      } else {
        newEntity = new DKEntityDefFed(datastore);
        newEntity.setName(getName());
        newEntity.setDescription(getDescription());
        newEntity.setType((short) 1);
        newEntity.add();
        setEntity(newEntity, isCopy);
      }

      //attributes
      Vector attributeModels = getAttributes();
      int abm_num = attributeModels.size();
      FeFedAttribModel attributeModel;
      FeFedAttribModel newAttribModel;
      // When updating, only attributes flagged modified are written; in copy mode every attribute
      // is written.
      for(int j = 0; j < abm_num; j++) {
        attributeModel = (FeFedAttribModel)attributeModels.elementAt(j);
        if(attributeModel.isModified() || isCopy) {
          if(isCopy) {
            // Each source attribute's DK attribute is wrapped in a new model whose entity, entity
            // name and datastore point at the new entity, so the source models stay bound to the
            // loaded entity.
            newAttribModel =
                new FeNewFedAttribModel(attributeModel.getDKAttr());
            newAttribModel.setEntity(newEntity);
            newAttribModel.setEntityName(newEntity.getName());
            newAttribModel.setDatastore(datastore);
            newAttribModel.serverAction();
          } else {
            attributeModel.setEntity(newEntity);
            attributeModel.setEntityName(newEntity.getName());
            attributeModel.setDatastore(datastore);
            attributeModel.serverAction();
          }
        }
      }//eof for loop

      // Mappings are written last, after the entity and its attributes exist on the server.
      addMappings(newEntity);

    }//eof if(datastore != null)
    else
      return;
  }

  /**
   * Points the mapping model built by initializeServerAction at the given entity and runs its
   * serverAction, so it depends on that earlier call having set the mapping model.
   */
  public void addMappings(DKEntityDefFed newEntity)
      throws DKException, Exception {
    FePropertyFedEntityMappingModel pf =
        (FePropertyFedEntityMappingModel)getMapModel();
    pf.setEntity(newEntity);
    pf.serverAction();
  }

} // eof

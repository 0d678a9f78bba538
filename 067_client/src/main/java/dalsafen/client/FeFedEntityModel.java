/*
 * Holds a federated entity definition together with a Vector of attribute models drawn from it,
 * and tells observers about each change. The constructor taking an entity, and setEntity for an
 * entity that is not new, rebuild the Vector from the entity's attribute list, while the other
 * constructor and setNewEntity leave the Vector as it is. Adding, removing and modifying
 * attributes touch only the Vector, whereas name and description go straight to the entity.
 * setName, removeAttribute(int) and isValid return validator.validate(), so setValidator has to be
 * called before them.
 */
package dalsafen.client;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Vector;

public abstract class FeFedEntityModel extends FeModelBase implements FeConstants, DKConstantFed  {
  private static final  String copyright = 
	"Sample Federation Client\n(c) Copyright Example Corp.\nAll Rights Reserved.";    
  protected DKEntityDefFed entity;
  protected String name,
                   desc;
  protected Object mapObject;

  /**
   * Attribute models for the entity, filled from the entity by updateVector and afterwards edited
   * apart from it.
   */
  private Vector attrVector = new Vector();

  protected FeModelValidator validator; 

  public FeFedEntityModel(){
    // Starts from an empty entity definition, with the attribute Vector left empty.
    entity = new DKEntityDefFed();
  }

  public FeFedEntityModel(DKEntityDefFed ent) throws DKException, Exception {
    entity = ent;
    updateVector();
  }

  public void setValidator(FeModelValidator v) {
    validator = v;
  }

  public DKEntityDefFed getEntity() {
    return entity;
  }

  public void setEntity(DKEntityDefFed ent, boolean newEntity) 
                         throws DKException, Exception {
    entity = ent;
    // For a new entity the current Vector is kept, so attributes already added through
    // addAttribute survive.
    if (!newEntity) {
       updateVector();
    }
     
  }

  public void setNewEntity(DKEntityDefFed ent) {
    entity = ent;
  }


  public String getName() {
    return entity.getName();
  }

  /**
   * Stores the name on both the field and the entity, marks the model modified, notifies observers
   * with 3 and then reports whether the validator accepts the model.
   */
  public boolean setName(String name) {
    this.name = name;
    ((dkAbstractEntityDef)entity).setName(this.name);
    setModified(true);
    setChanged();
    notifyObservers(new Integer(3));
    return validator.validate();
  }

  public String getDescription() {
    return entity.getDescription();
  }

  public void setDescription(String desc) {
    entity.setDescription(desc);
  }

  public Vector getAttributes() {
    return attrVector;
  }
  
  public boolean attrExist() {
    if(getAttributes().size() <= 0) return false;
    else { 
      return true;
    }
  }
 
  /**
   * Returns false and changes nothing when an attribute with the same name is already in the
   * Vector; otherwise appends it and notifies observers with 4.
   */
  public boolean addAttribute(FeFedAttribModel attributeModel) {
    boolean mapped = false;
    for (int i=0; i < attrVector.size(); i++) {
      FeFedAttribModel  currAttr = (FeFedAttribModel) attrVector.elementAt(i);
      if (currAttr.getName().equals(attributeModel.getName())) {
        mapped = true;
        break;
      }  
    }
    if (!mapped) {
       attrVector.addElement(attributeModel);
       setChanged(); 
       notifyObservers(new Integer(4));
     }
    if (mapped) return false;
    return true;
  }

  public void removeAttribute(FeFedAttribModel attrModel) {
    if (attrVector !=null && attrVector.size() > 0) {
       attrVector.removeElement(attrModel);
       setChanged();
       notifyObservers(new Integer(5));
     }
    return;
  }

  /**
   * attrIndex has to lie within the Vector; the validation result is returned even when the Vector
   * was empty and nothing was removed.
   */
  public boolean removeAttribute(int attrIndex) {
    if (attrVector !=null && attrVector.size() > 0) {
       attrVector.removeElementAt(attrIndex);
       setChanged();
       notifyObservers(new Integer(5));
     }
    return validator.validate();
  }

  /**
   * Replaces the attribute definition of the first entry named like attrModel with modModel's;
   * observers get 16 even when no entry matches.
   */
  public void modifyAttribute(FeFedAttribModel attrModel,
                            FeFedAttribModel modModel) {

    for (int i=0; i < attrVector.size(); i++) {
      FeFedAttribModel  currAttr = (FeFedAttribModel) attrVector.elementAt(i);
      if (currAttr.getName().equals(attrModel.getName())) {
        currAttr.setDKAttr(modModel.getDKAttr());
        break;
      }
    }
    setChanged(); 
    notifyObservers(new Integer(16));
  }
  
  
  public Object getMapModel() {
    return mapObject;
  }
  
  public void setMapModel(Object mapObject) {
  
    this.mapObject = mapObject;
  }

  
  public String toString() {
    StringBuffer buffer = new StringBuffer("Federated Entity");
    buffer.append("\n");
    // With entity null, the name and desc fields are printed instead of the entity's values.
    buffer.append("Name: "+ (entity == null ? name : getName()));
    buffer.append("\n");
    buffer.append("Desc: "+ (entity == null ? desc : getDescription()));
    return buffer.toString();
  }

  public boolean isValid() {
    return validator.validate();
  }
  
  /**
   * Clears the Vector first so repeated calls do not duplicate entries, then wraps each attribute
   * of the entity in a FePropertyFedAttribModel in the entity's listing order.
   */
  private void updateVector() throws DKException, Exception { 
      attrVector.removeAllElements();
      if (entity != null) {
        DKSequentialCollection attrColl = 
            (DKSequentialCollection)entity.listAttrs();
        dkIterator attrIter = (DKSequentialIterator)attrColl.createIterator();
        while (attrIter.more()) {
          attrVector.addElement(new FePropertyFedAttribModel(
                   (DKAttrDefFed)attrIter.next()));
         }      
       }
  }

}

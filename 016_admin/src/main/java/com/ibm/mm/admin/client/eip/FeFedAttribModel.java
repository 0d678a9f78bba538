package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.admin.client.CsaModelValidator;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.dkDatastore;

/**
 * This is the model class for an AttrDefFed wrapper.
 *
 */
abstract public class FeFedAttribModel extends CsaModelBase implements DKConstant, FeConstants {

    private static final String copyright =
          "Exemplar Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
        + "(c) Copyright Exemplar Corp. 1998, 1999, 2000.\n"
        + "Licensed Materials - Property of Exemplar\n"
        + "All Rights Reserved.\n"
        + "US Government Users Restricted Rights -\n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
        + "Contract with Exemplar Corporation";

    // Attribute wrapped
  protected String paramString = null;
  /**
   * The wrapped attribute is what the getters read, but isParamsValid reads these local copies, so
   * every validating setter must write both.
   */
  protected DKAttrDefFed dkAttrFed = null;
  protected String name = null;
  protected String desc = null;
  /**
   * The defaults type 2, size 10, precision 5 and scale 0 pass isParamsValid. Validation still
   * fails until a name is set.
   */
  protected short type = 2;
  protected int min = 0;
  protected int max = 0;
  protected int prec = 5;
  protected int scale = 0;
  protected int size = 10;

  // Validator for the model data

  private CsaModelValidator validator = null;
  // Parm keywords used to build the param string

  private String lengthKeyword = null;
  private String precisionKeyword = null;
  private String scaleKeyword = null;
  private String miniumKeyword = null;
  private String maxiumKeyword = null;
  private String nullableKeyword = null;
  private String queryableKeyword = null;
  private String updateableKeyword = null;
  private String textSearchableKeyword = null;

  // The strings for true and false

  private String TRUEString = null;
  private String FALSEString = null;

  /**
   * New attribute: the defaults are pushed into a fresh wrapped object. The validator must be set
   * before any validating setter runs, and the keywords before paramString.
   */
  FeFedAttribModel() {
    setModified(true);
    dkAttrFed = new DKAttrDefFed();
    initNewAttrState();
    setValidator(new Validator());
    initParmKeywords();
  }

  /**
   * Wraps the given attribute itself and loads its values into the local copies. The flags are not
   * copied because they are always read from the wrapped object.
   */
  FeFedAttribModel(DKAttrDefFed parm) {
    setModified(true);
    dkAttrFed = parm;
    initExistingAttrState();
    setValidator(new Validator());
    initParmKeywords();
  }

  /**
   * Copy constructor
   */

  FeFedAttribModel(FeFedAttribModel model) {
    setModified(true);
    // The copy gets its own wrapped object, so later changes do not reach the source model's
    // attribute.
    dkAttrFed = new DKAttrDefFed();
    // Get all the params from other attr

    name = model.getName();
    desc = model.getDescription();
    type = model.getType();
    min  = model.getMin();
    max = model.getMax();
    prec = model.getPrecision();
    scale = model.getScale();
    size = model.getSize();
    setNullable(model.isNullable());
    setQueryable(model.isQueryable());
    setUpdatable(model.isUpdatable());
    setTextSearchable(model.isTextSearchable());
    // The id is carried over, so the copy stands for the same attribute as the source.
    dkAttrFed.setId(model.getDKAttr().getId());

    // Now set all the params into dkattr
    dkAttrFed.setName(name);
    dkAttrFed.setDescription(desc);
    dkAttrFed.setType(type);
    dkAttrFed.setMin(min);
    dkAttrFed.setMax(max);
    // The entity name is read from the source's wrapped attribute, since there is no local copy of
    // it.
    dkAttrFed.setEntityName(model.getEntityName());
    dkAttrFed.setPrecision(prec);
    dkAttrFed.setScale(scale);
    dkAttrFed.setSize(size);
    dkAttrFed.setNullable(isNullable());
    dkAttrFed.setQueryable(model.isQueryable());
    dkAttrFed.setUpdatable(model.isUpdatable());
    dkAttrFed.setTextSearchable(model.isTextSearchable());

    setValidator(new Validator());
    initParmKeywords();
  }

  /**
   * Every validating setter dereferences this validator, so it must not be null.
   */
  protected void setValidator(CsaModelValidator val) {
    validator = val;
  }

  /**
   * Initialize the model keywords for parameter string
   */
  private void initParmKeywords() {
    // Every keyword and the true/false text come from the resource manager. paramString needs them
    // loaded first.
    lengthKeyword = (String) FeResourceManager.getString("FALENGTH");
    precisionKeyword = (String) FeResourceManager.getString("FAPRECISION");
    scaleKeyword = (String) FeResourceManager.getString("FASCALE");
    miniumKeyword = (String) FeResourceManager.getString("FAMIN");
    maxiumKeyword = (String) FeResourceManager.getString("FAMAX");
    nullableKeyword = (String) FeResourceManager.getString("ANULL");
    queryableKeyword = (String) FeResourceManager.getString("AQUERY");
    updateableKeyword = (String) FeResourceManager.getString("AUPDATE");
    textSearchableKeyword = (String) FeResourceManager.getString("ATSEARCH");
    TRUEString = (String) FeResourceManager.getString("true");
    FALSEString = (String) FeResourceManager.getString("false");
  }

/**
 * Worker method to initialize the local var for a new attribute.
 */
  protected void initNewAttrState() {
     // Initialize data
    dkAttrFed.setMin(min);
    dkAttrFed.setMax(max);
    dkAttrFed.setPrecision(prec);
    dkAttrFed.setScale(scale);
    dkAttrFed.setSize(size);
    // This literal matches the field default of 2.
    dkAttrFed.setType((short) 2);
  }

/**
 * Worker method to initialize the local var for an existing attribute.
 */
  protected void initExistingAttrState() {
    // Initialize data from existing parameter
    name = dkAttrFed.getName();
    desc = dkAttrFed.getDescription();
    min = dkAttrFed.getMin();
    max = dkAttrFed.getMax();
    prec = dkAttrFed.getPrecision();
    scale =  dkAttrFed.getScale();
    size =  dkAttrFed.getSize();
    type =  dkAttrFed.getType();
  }

  /**
   * Returns the wrapped object itself. Changes made through it skip both validation and the local
   * copies.
   */
  DKAttrDefFed getDKAttr() {
    return dkAttrFed;
  }

  /**
   * Set the wrapped attribute to a new attribute.
   * @param att is the new DKAttrDefFed to set.
   */

  public void setDKAttr(DKAttrDefFed att) {
    // Replaces the wrapped attribute and refreshes the local copies, but runs no validation.
    dkAttrFed = att;
    initExistingAttrState();
  }

  public void setDatastore(dkDatastore ds) {
    dkAttrFed.setDatastore(ds);
  }

  /**
   * Get the entity for this entity reference
   * @return The DKEntityDefFed for this entity reference
   */
  public DKEntityDefFed getEntity() {
    // The cast throws ClassCastException if the stored entity is not a DKEntityDefFed.
    return (DKEntityDefFed) dkAttrFed.getEntity();
  }

  /**
   * Set the entity this entity reference attribute is related to
   * @param ent The entity for this attribute
   */
  public void setEntity(DKEntityDefFed ent) {
    dkAttrFed.setEntity(ent);
  }

  /**
   * Get the entity name this entity reference attribute is related to
   * @return The entity name for this entity reference
   */
  public String getEntityName() {
    return dkAttrFed.getEntityName();
  }

  /**
   * Set the entity name this entity reference attribute is related to
   * @param ent The name of the entity for this attribute
   */
  public void setEntityName(String ent) {
    dkAttrFed.setEntityName(ent);
  }

  /**
   * get the current value of the name
   */
  public String getName() {
    return dkAttrFed.getName();
  }

  /**
   * set a new name for the attribute
   * @param newName the new name
   */
  public boolean setName(String newName) {
    // The name is stored even when invalid. The result covers the whole model, name and range
    // checks together.
    name = newName;
    dkAttrFed.setName(name);
    return validator.validate();
  }

  /**
   * get the current value of the desc
   */
  public String getDescription() {
    return dkAttrFed.getDescription();
  }

   /**
   * set a new description for the attribute
   * @param newDesc the new description
   */
  public void setDescription(String newDesc) {
    // The description takes no part in validation.
    desc = newDesc;
    dkAttrFed.setDescription(desc);
  }

  /**
   * Get the current attribute type
   * @return the current attribute type
   */
  public short getType() {
    return dkAttrFed.getType();
  }

  /**
   * set a new type for the attribute
   * @param newType the new type
   */
  public boolean setType(short newType) {
    // A change of type changes which range check applies, so a model that was valid can become
    // invalid here.
    type = newType;
    dkAttrFed.setType(type);
    return validator.validate();
  }

  /**
   * Get the current attribute size
   * @return the current attribute size
   */
  public int getSize() {
    return dkAttrFed.getSize();
  }

  /**
   * set a new size for the attribute
   * @param newVal the new size
   */
  public boolean setSize(int newVal) {
    size = newVal;
    dkAttrFed.setSize(size);
    return validator.validate();
  }

  /**
   * Get the current attribute scale
   * @return the current attribute scale
   */
  public int getScale() {
    return dkAttrFed.getScale();
  }

  /**
   * set a new scale for the attribute
   * @param newVal the new scale
   */
  public boolean setScale(int newVal) {
    scale = newVal;
    dkAttrFed.setScale(scale);
    return validator.validate();
  }

  /**
   * Get the current attribute precision
   * @return the current attribute precision
   */
  public int getPrecision() {
    return dkAttrFed.getPrecision();
  }

  /**
   * set a new precision for the attribute
   * @param newVal the new precision
   */
  public boolean setPrecision(int newVal) {
    prec = newVal;
    dkAttrFed.setPrecision(prec);
    return validator.validate();
  }

  /**
   * Get the current attribute minimum
   * @return the current attribute minimum
   */
  public int getMin() {
    return dkAttrFed.getMin();
  }

  /**
   * Set a new minimum for the attribute
   * @param newVal the new minimum
   */
  public boolean setMin(int newVal) {
    min = newVal;
    dkAttrFed.setMin(min);
    return validator.validate();
  }

  /**
   * Get the current attribute maximum
   * @return the current attribute maximum
   */
  public int getMax() {
    return dkAttrFed.getMax();
  }

  /**
   * set a new maximum for the attribute
   * @param newVal the new maximum
   */
  public boolean setMax(int newVal) {
    max = newVal;
    dkAttrFed.setMax(max);
    return validator.validate();
  }

  /**
   * Return the nullable flag for the attribute
   */
  public boolean isNullable() {
    return dkAttrFed.isNullable();
  }

  /**
   * set a new nullable value
   * @param newVal The new value
   */
  public void setNullable(boolean newVal) {
    // The flags exist only on the wrapped attribute and are never validated.
    dkAttrFed.setNullable(newVal);
  }

  /**
   * Return the query flag for the attribute
   */
  public boolean isQueryable() {
    return dkAttrFed.isQueryable();
  }

  /**
   * set the queryable value
   * @param newVal the new value
   */
  public void setQueryable(boolean newVal) {
    dkAttrFed.setQueryable(newVal);
  }

  /**
   * Return the update flag for the attribute
   */
  public boolean isUpdatable() {
    return dkAttrFed.isUpdatable();
  }

  /**
   * set the updatable value
   * @param newVal the new value
   */
  public void setUpdatable(boolean newVal) {
    dkAttrFed.setUpdatable(newVal);
  }

  /**
   * Return the text search flag for the attribute
   */
  public boolean isTextSearchable() {
    return dkAttrFed.isTextSearchable();
  }

  /**
   * set the text searchable value
   * @param newVal the new value
   */
  public void setTextSearchable(boolean newVal) {
    dkAttrFed.setTextSearchable(newVal);
  }

  /**
   * Return the parameter string for the attribute
   */
  public String getParamString() {
    // The cached field is rebuilt on every call.
    paramString = paramString();
    return paramString;
  }

 /**
  * Override the toString method
  *
  */
  public String toString() {
    StringBuffer result = new StringBuffer(
          "Federated Attribute");
    result.append("\n");
    result.append("Name: " + getName());
    result.append("\n");
    result.append("Desc: " + getDescription());
    result.append("\n");
    result.append("Type: " + FeAttribTypeMap.getName(getType()));
    result.append("\n");
    result.append("Size: " + getSize());
    result.append("\n");
    result.append("Precision: " + getPrecision());
    result.append("\n");
    result.append("Minimum: " + getMin());
    result.append("\n");
    result.append("Maximum: " + getMax());
    result.append("\n");
    result.append("Nullable: " + isNullable());
    result.append("\n");
    result.append("Queryable: " + isQueryable());
    result.append("\n");
    result.append("Updateable: " + isUpdatable());
    result.append("\n");
    result.append("Scale: " + getScale());
    result.append("\n");
    result.append("TextSearchable: " + isTextSearchable());
    result.append("\n");
    return result.toString();
  }

  /**
   * Create a parameter string for this attribute
   * @return A string containing the parameter values for this attribute.
   */
  public String paramString() {
    // Construct the parameter string
    StringBuffer buffer = new StringBuffer();
    // These locals hide the fields of the same name and read the wrapped attribute through the
    // getters.
    short type = getType();
    int size = getSize();
    int precision = getPrecision();
    // Only the first matching branch emits size data. A negative size, or type 6 with precision 0,
    // adds no size keyword at all. For example, type 2 with size 10 gives the length keyword
    // "=10," followed by the four flags.
    if(size >= 0 && (type == 1 || type == 2)) {
     buffer.append(lengthKeyword + "=" + size);
     buffer.append(",");
    }
    // Only length types
    else if (size >= 0 && (type == 18 || type == 19 || type == 25)) {
     buffer.append(lengthKeyword + "=" + size);
     buffer.append(",");
    }
    // Precision and scale type
    else if (precision > 0 && type == 6) {
     buffer.append(precisionKeyword + "=" + precision);
     buffer.append(",");
     buffer.append(scaleKeyword + "=" + getScale());
     buffer.append(",");
    }
    else if (type != 10 && (type == 4 || type == 3)) {
    // Min and max for short and long integers
      buffer.append(miniumKeyword + "=" + getMin());
      buffer.append(",");
      buffer.append(maxiumKeyword + "=" + getMax());
      buffer.append(",");
    }
    // Always use the nullable
    buffer.append(nullableKeyword + "=" + (isNullable() ? TRUEString:FALSEString) + ",");
    // Always use the queryable
    buffer.append(queryableKeyword + "=" + (isQueryable() ? TRUEString:FALSEString) + ",");
    // Always use the updateable
    buffer.append(updateableKeyword + "=" + (isUpdatable() ? TRUEString:FALSEString) + ",");
    // Always use the text
    buffer.append(textSearchableKeyword + "=" + (isTextSearchable() ? TRUEString:FALSEString));
    // Only the last flag has no trailing comma.
    return buffer.toString();
  }


  /**
   * Performs some basic validations to ensure the parms are valid
   * @return true if the parms are valid else false.
   */

  public boolean isParamsValid() {
    // Any type not listed leaves the result false.
    boolean good = false;
    switch(type) {
      case 2:
        // Check maximum valid length
        good = (size >= 0 && size <= 254) ? true:false;
        break;

      case 1:
        // Check maximum valid length
        good = (size >= 0 && size <= 4000) ? true:false;
        break;

      case 18:
      case 19:
      case 25:
        // Check maximum valid length
        good = (size >= 0 && size <= 2048000000) ? true:false;
        break;

     case 3:
        // Check for a range issue with min and max
        good = (min <= max && min >= Short.MIN_VALUE && max <= Short.MAX_VALUE)? true:false;
        break;

    case 4:
        // Check for a range issue with min and max
        good = (min <= max && min >= Integer.MIN_VALUE
                && max <= Integer.MAX_VALUE)? true:false;
        break;

      case 10:
        good = true;
        break;

     case 6:
        // Check precision and scale
        good = (prec >= 1 && prec <= 31 && scale >= 0 && scale <= prec) ? true:false;
        break;

     case 8:
     case 9:
     case 7:
        good = true;
        break;
     default:
      break;
    }
   return good;
  }

  /**
   * Override implementation to validate the model data
   */

   class Validator implements CsaModelValidator {
     /**
      * Reads the outer model's fields, not the wrapped attribute. A null or empty name always
      * fails.
      */
     public boolean validate() {
        boolean validName = (name != null && name.length() > 0) ? true:false;
       boolean validRange = isParamsValid();
       return (validName && validRange);
     }
   }
}

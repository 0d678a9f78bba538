package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKForeignKeyDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * An instance of this class represents a single attribute of an entity. This
 * object reveals the characteristics of an attribute in the DB2 Content
 * Manager schema. Generally, attributes can be one of two types,
 * <tt>part</tt> or <tt>regular</tt>.
 * 
 * <p>
 * There are many access methods for an attribute object that provide access to
 * the underlying schema information of an attribute.
 * 
 * <p>
 * Instances of this class can be created by calling the
 * {@link CMBEntity#getAttribute}method or the {@link CMBEntity#getAttributes}
 * method on the entity object that defines them.
 * 
 * @see CMBAttr
 * @see CMBAttrValue
 * @see CMBComponent
 * @see CMBComponentType
 * @see CMBEntity
 * @see CMBQueryResult
 */
public class CMBAttribute implements Serializable, CMBBaseConstant {
  //-- no-arg constructor required for java beans
  public CMBAttribute() {
    super();
    // The bean constructor leaves the attribute definition and the schema management object unset.
    // setAttrDef and setSchema must be called before methods that read them, such as getName.
    this._attrDef          = null;
  }

  //-- constructor for internal use
  CMBAttribute(dkAttrDef paramAttrDef, CMBSchemaManagement schema) {
    super();
    // The drop-down caches start empty and are filled on first use by hasPredefinedValues.
    this._attrDef          = paramAttrDef;
    this._schemaMgt        = schema;
  }


  ///////////////////////////////////////////////////////////////////////////
  // drop down list of values
  ///////////////////////////////////////////////////////////////////////////
  /**
   * Returns a sorted string array of predefined attribute values if such exists.
   * There is no predefined attribute value if there is no foreign key
   * associated to this attribute. Otherwise, the values are read from the
   * foreign key associated to the attribute.
   * 
   * <p><b>NOTE:</b> You get an empty string array if there is no predefined
   * attribute value for this attribute.</p>
   * 
   * @return a sorted predefined attribute values as a string array.
   * @throws CMBException if an error occurs while executing this method.
   * @see #getAttributeRelation()
   * @see #getDependentAttributes()
   * @see #getControllingAttributes()
   * @see #getPredefinedValues(Properties)
   */
  public String[] getPredefinedValues() throws CMBException {
    String [] returnArray = null;

    if (this.hasPredefinedValues()) {
      try {
        String [] attrNames = new String [] {this.getNonDisplayName()};
        // Null constraints ask for the values without filtering. Element 0 of the returned Vector
        // is the String array of values for the one requested attribute name. Any failure,
        // including a failed cast, is rethrown as CMBException with the server error message.
        returnArray = (String []) _fkForDropDownList.getSpecificAttrsForForeignKey(null, attrNames).get(0);
      }
      catch (Exception e) {
        throw new CMBException(
          CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage(),
          12,
          e
        );
      }
    }

    // A missing result becomes an empty array, never null. Sorting uses natural String order,
    // which is case-sensitive: {"b", "A", "a"} becomes {"A", "a", "b"}.
    if (returnArray == null)
      returnArray = new String[0];
    else
      Arrays.sort(returnArray);

    return returnArray;
  }

  /**
   * Returns a sorted string array of predefined values whose attributes meet
   * the given criteria if such values exist. A predefined value may not exist
   * for the following reason:<ul>
   *   <li>there is no foreign key associated with the current attribute.</li></ul>
   * 
   * @param predefinedValues attribute name and value pairs used as constraints.
   * @return a sorted list of predefined values whose
   * attributes meet the given criteria.
   * @throws CMBException if an error occurs while executing this method.
   * @see #getPredefinedValues()
   * @see #getAttributeRelation()
   * @see #getDependentAttributes()
   * @see #getControllingAttributes()
   */
  public String[] getPredefinedValues(Properties predefinedValues)
  throws CMBException {
    String [] vals = null;

    if (this.hasPredefinedValues()) {
      String [] attrNames = new String [] {this.getNonDisplayName()};

      //-- convert the given properties into dk name-value pairs
      //-- used as constraints
      DKNVPair [] constraints =
        new DKNVPair [Collections.list(predefinedValues.propertyNames()).size()];
      // Each property name and its string value become one constraint pair; for example, STATE=NY
      // becomes the pair (STATE, NY). predefinedValues must be non-null once the attribute has
      // predefined values, but it is not read otherwise.
      int i=0;
      for (Enumeration e=predefinedValues.propertyNames();
           e.hasMoreElements();) {
        String attrName = (String ) e.nextElement();
        String attrValue = predefinedValues.getProperty(attrName);
        constraints[i++] = new DKNVPair(attrName, attrValue);
      }

      //-- now run the query now that we have have all the necessary
      //-- properties and information
      try {
        List result =
          _fkForDropDownList.getSpecificAttrsForForeignKey(constraints, attrNames);
        String [] resultArray = (String []) result.get(0);
        if (resultArray != null) {
          vals = resultArray;
        }
      }
      catch (Exception e) {
        //-- wrap this up in a CMBException
        String errorString = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
        errorString += ": " + e.getMessage();
        throw new CMBException(
          errorString,
          12,
          e
        );
      }
    }

    // This follows the same rule as getPredefinedValues(): no values give an empty array, and any
    // values come back sorted.
    if (vals == null)
      vals = new String[0];
    else
      Arrays.sort(vals);

    return vals;
  }

  //-- orders foreign key attribute details by their position (element 0)
  private class PFKAttrComparator implements Comparator {
    /**
     * Rows are compared as integers. Positions "2" and "10" sort as 2 then 10, while string order
     * would put "10" first. A non-numeric position makes Integer.parseInt throw
     * NumberFormatException. Passing false to the constructor reverses the order.
     */
    public short LESS_THAN = -1;
    public short EQUAL = 0;
    public short GREATER_THAN = 1;
    private boolean _ascending = true;

    public PFKAttrComparator(boolean ascending) {
      super();
      _ascending = ascending;
    }
    public int compare(Object o1, Object o2) {
      String [] attr1 = (String []) o1;
      String [] attr2 = (String []) o2;
      int val1 = Integer.parseInt(attr1[0]);
      int val2 = Integer.parseInt(attr2[0]);

      if (val1 > val2) {
        if (_ascending)
          return GREATER_THAN;
        else
          return LESS_THAN;
      }
      else if (val1 == val2) {
        return EQUAL;
      }
      else {
        if (_ascending)
          return LESS_THAN;
        else
          return GREATER_THAN;
      }
    }
    //-- the Comparator contract recommends overriding equals
    public boolean equals(Object obj) {
      // A comparator is equal only to itself.
      if ((obj != null) && (obj == this))
        return true;
      else
        return false;
    }
  }

  /**
   * Returns an array of attributes that constrain aspects of the current
   * attribute. 
   * 
   * <p>You always obtain at least an empty attribute array if there is no
   * foreign key associated to this attribute. Otherwise this method queries
   * the foreign key associated to this attribute for its relationship
   * attributes.</p>
   * 
   * @return an array of attributes that constrain aspects of the current
   * attribute.
   * @throws CMBException if an error occurs while executing this method.
   * @see #getPredefinedValues()
   * @see #getPredefinedValues(Properties)
   * @see #getDependentAttributes()
   * @see #getControllingAttributes()
   */
  public CMBAttribute[] getAttributeRelation() throws CMBException {
    CMBAttribute[] returnArray = null;

    if (this.hasPredefinedValues()) {
      //-- sort the foreign key attributes by position in ascending order
      Vector rawdata = _fkForDropDownList.listForeignKeyAttrDetails();
      Vector attList = new Vector();
      // Collections.sort is stable, so rows that share a position keep the order in which the
      // foreign key listed them. The Vector is reordered in place.
      Collections.sort(rawdata, new PFKAttrComparator(true));
      for (int i=0; i < rawdata.size(); i++) {
        String [] row = (String []) rawdata.elementAt(i);
        // Every attribute of the foreign key is collected, this one included, in ascending
        // position order. Example: rows at positions 1 A, 2 B, 3 C give [A, B, C].
        attList.add(row[1]);
      }
      String entityName = this.getEntityName();
      // Names are resolved on the entity found by getEntityName(), so the schema management object
      // must be set. Each array slot holds whatever entity.getAttribute returns for that name.
      CMBEntity entity = _schemaMgt.getEntity(entityName);
      if (attList.size() > 0) {
        returnArray = new CMBAttribute[attList.size()];
        for (int i=0; i < attList.size(); i++) {
          returnArray[i] = entity.getAttribute((String) attList.elementAt(i));
        }
      } 
    }

    if (returnArray == null)
      returnArray = new CMBAttribute[0];
    
    return returnArray;
  }

  /**
   * Returns an array of dependent attributes for the current attribute. A
   * dependent attribute is an attribute that is positioned after the current
   * attribute in the foreign key's positional order.
   * 
   * <p><b>NOTE:</b> You always get an empty attribute array if there is no
   * foreign key associated to this attribute or if no attribute follows
   * this attribute in the foreign key.</p>
   * 
   * @return an array of dependent attributes for the current attribute.
   * @throws CMBException if an error occurs while executing this method.
   * @see #getPredefinedValues()
   * @see #getPredefinedValues(Properties)
   * @see #getAttributeRelation()
   * @see #getControllingAttributes()
   */
  public CMBAttribute[] getDependentAttributes() throws CMBException {
    CMBAttribute[] returnArray = null;
    String currentAttrName = this.getNonDisplayName();

    if (this.hasPredefinedValues()) {
      int currentAttrPosition = -1;

      Vector rawdata = _fkForDropDownList.listForeignKeyAttrDetails();
      Vector attList = new Vector();
      Collections.sort(rawdata, new PFKAttrComparator(true));
      boolean thisAttrFound=false;
      for (int i=0; i < rawdata.size(); i++) {
        String [] row = (String []) rawdata.elementAt(i);
        // The add comes before the name test, so the current attribute itself is left out and only
        // the rows after it are collected. Example: rows at positions 1 A, 2 B, 3 C with current B
        // give [C]. If the name never matches, the result is an empty array.
        if (thisAttrFound)
          attList.add(row[1]);
        //-- find the current attribute and remember its position for later
        if (row[1].equals(currentAttrName)) {
          String positionStr = row[0];
          currentAttrPosition = Integer.parseInt(positionStr);
          thisAttrFound=true;
        }
      }
      String entityName = this.getEntityName();
      CMBEntity entity = _schemaMgt.getEntity(entityName);
      if (attList.size() > 0) {
        returnArray = new CMBAttribute[attList.size()];
        for (int j=0; j < attList.size(); j++) {
          returnArray[j] = entity.getAttribute((String) attList.elementAt(j));
        }
      } 
    }

    if (returnArray == null)
      returnArray = new CMBAttribute[0];
    
    return returnArray;
  }


  /**
   * Returns an array of controlling attributes for the current attribute. A
   * controlling attribute is an attribute that is positioned before the current
   * attribute in the foreign key's positional order.
   * 
   * <p><b>NOTE:</b> You always get an empty attribute array if there is no
   * foreign key associated to this attribute or if no attribute precedes
   * this attribute in the foreign key.</p>
   * 
   * @return an array of controlling attributes for the current attribute.
   * @throws CMBException if an error occurs while executing this method.
   * @see #getPredefinedValues()
   * @see #getPredefinedValues(Properties)
   * @see #getAttributeRelation()
   * @see #getDependentAttributes()
   */
  public CMBAttribute[] getControllingAttributes() throws CMBException {
    CMBAttribute[] returnArray = null;
    String currentAttrName = this.getNonDisplayName();

    if (this.hasPredefinedValues()) {
      int currentAttrPosition = -1;

      Vector rawdata = _fkForDropDownList.listForeignKeyAttrDetails();
      Vector attList = new Vector();
      //-- sort by position in descending order
      Collections.sort(rawdata, new PFKAttrComparator(false));
      boolean thisAttrFound=false;
      for (int i=0; i < rawdata.size(); i++) {
        String [] row = (String []) rawdata.elementAt(i);
        // Rows run in descending position, so the attributes collected are the earlier ones,
        // nearest first. Example: rows at positions 1 A, 2 B, 3 C with current C give [B, A].
        if (thisAttrFound)
          attList.add(row[1]);
        //-- find the current attribute and remember its position for later
        if (row[1].equals(currentAttrName)) {
          String positionStr = row[0];
          currentAttrPosition = Integer.parseInt(positionStr);
          thisAttrFound=true;
        }
      }
      String entityName = this.getEntityName();
      CMBEntity entity = _schemaMgt.getEntity(entityName);
      if (attList.size() > 0) {
        returnArray = new CMBAttribute[attList.size()];
        for (int j=0; j < attList.size(); j++) {
          returnArray[j] = entity.getAttribute((String) attList.elementAt(j));
        }
      } 
    }

    if (returnArray == null)
      returnArray = new CMBAttribute[0];
    
    return returnArray;
  }


  /**
   * Returns <tt>true</tt> if the attribute has predefined values; otherwise,
   * return <tt>false</tt>. The result is cached after the first call.
   * 
   * @return <tt>true</tt> if the attribute has predefined values; otherwise,
   * return <tt>false</tt>.
   * @throws CMBException if an error occurs while executing this method.
   * @see #isDropdownDisplayable
   */
  public boolean hasPredefinedValues() throws CMBException {
    boolean response = false;

    // This is a three-state cache: "Uninitialized" until the first lookup, then "Y" or "N" for
    // good. The first lookup reads _attrDef.getEntity(), so an attribute definition must be set
    // before the first call. "Y" also means _fkForDropDownList has been set.
    if (_hasPredefinedValues.equals("Uninitialized")) {
      //-- using nondisplayname in order to get predefined values
      //-- from the foreign key
      boolean predefined = 
        this.hasPredefinedValues(this.getNonDisplayName(), _attrDef.getEntity());;
      if (predefined) {
        _hasPredefinedValues = "Y";
        response = true;
      }
      else {
        _hasPredefinedValues = "N";
        response = false;
      }
    }
    else if (_hasPredefinedValues.equals("Y"))
      response = true;
    else if (_hasPredefinedValues.equals("N"))
      response = false;

    return response;
  }

  ///////////////////////////////////////////////////////////////////////////
  // end drop down list of values
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Returns <tt>true</tt> if the attribute can be displayed as a dropdown 
   * list; otherwise, <tt>false</tt> is returned. This method only returns
   * <tt>true</tt> if there is a foreign key associated with the current
   * attribute and that foreign key is marked to be displayed as a dropdown.
   * 
   * <p><b>NOTE:</b> You get <tt>false</tt> if there is no foreign key
   * associated to this attribute or if a foreign key is associated to this
   * attribute but was not set as dropdown.</p>
   * 
   * @return <tt>true</tt> if it is displayable as a dropdown
   * list; otherwise, return <tt>false</tt>.
   * @throws CMBException if an error occurs while executing this method.
   * @see #hasPredefinedValues
   */
  public boolean isDropdownDisplayable() throws CMBException {
    boolean returnVal = false;

    // -1 means not yet known. Calling hasPredefinedValues triggers the foreign key lookup, which
    // sets this field to 0 or 1 on a match. It is set to 0 here only when no foreign key names the
    // attribute. After that the stored value is reused.
    if (_displayDropdown == -1) {
      if (!hasPredefinedValues())
        _displayDropdown = 0;
    }

    if (_displayDropdown == 1)
      returnVal = true;
    else if (_displayDropdown == 0)
      returnVal = false;

    return returnVal;
  }

  /**
   * Returns the server name that supports the containing item type or
   * entity. For a <b>child component</b>, the name of the datastore of its
   * entity is returned. An empty string is returned if no attribute
   * definition is set or if the name cannot be determined.
   * 
   * @return the storage server name that supports the containing item type or
   * entity.
   */
  public String getServerName() {
    // Any exception while reading the datastore name yields an empty string rather than
    // propagating. A child component with no entity definition falls through to the attribute
    // definition branch.
    try {
      //-- child components take the server name from their entity;
      //-- everything else uses the attribute definition's datastore
      if ((this.isChildComponent() && (_entityDef != null)))
        return _entityDef.getDatastore().datastoreName();
      else {
        //-- a non-child component may have no attribute definition set
        if (_attrDef == null)
          return "";
        else
          return _attrDef.datastoreName();
      }
    }
    catch (Exception e) {
      return "";
    }
  }

  /**
   * Returns a name of the entity of which this attribute is a part.
   * 
   * <p><b>NOTE</b>: The value returned by this method depends on whether the
   * Display Names option is enabled.
   * 
   * @return a localized name of the entity of which this attribute is a part.
   * @see CMBEntity#getAttribute
   */
  public String getEntityName() {
    // The checks run in order: child component, then attribute definition, then empty string. The
    // child branch expects _entityDef and _schemaMgt to be set.
    if (this.isChildComponent()) {
      //-- attribute is a part that belongs to a component type
      if (_schemaMgt.getConnection().isDisplayNamesEnabled())
        return _getEntityDescription();
      else
        return this._entityDef.getName();
    }
    else if (_attrDef != null) {
      //-- attribute's _attrDef is set (non-null)
      if (_attrDef instanceof DKAttrDefICM) {
        // Only an ICM definition whose entity is a component type takes that type's name or
        // localized description. Every other definition falls through to _attrDef.getEntityName().
        // Checked exceptions are wrapped in RuntimeException because the method declares none.
        try {
          dkEntityDef entityDef = _attrDef.getEntity();
          //-- the attribute belongs to a component type
          if (entityDef instanceof DKComponentTypeDefICM) {
            if (_schemaMgt.getConnection().isDisplayNamesEnabled()) {
              String langCode = _schemaMgt.getConnection().getLanguageCode();
              return PBaseUtil.getDKDescription(
                (DKComponentTypeDefICM)entityDef,
                langCode
              );
            }
            return entityDef.getName();
          }
        }
        catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
      return _attrDef.getEntityName();
    }
    else
      return "";
  }


  /**
   * Returns the attribute name. If display names is on, then the value
   * returned by the getDisplayName method is returned; otherwise, 
   * it returns the value returned by the getNonDisplayName method.
   * 
   * @return the attribute name.
   * @see CMBAttribute#getNonDisplayName()
   * @see CMBAttribute#getDisplayName()
   */
  public String getName() {
    // Without a schema management object, as the no-argument constructor leaves it until
    // setSchema is called, the non-display name is used.
    if (_schemaMgt != null && _schemaMgt.getConnection().isDisplayNamesEnabled())
      return getDisplayName();
    else
      return getNonDisplayName();
  }
                
  /**
   * Returns a localized display name of the current attribute.
   * 
   * @return the display name.
   */
  public String getDisplayName() {
    if (this.isChildComponent()) {
      //-- child component
      return _getEntityDescription();
    }
    else if (_attrDef != null) {
      if (_attrDef instanceof DKAttrDefICM) {
        DKAttrDefICM attrDefICM = (DKAttrDefICM)_attrDef;
        try {
          String languageCode =
            _schemaMgt.getConnection().getLanguageCode();

          // Reference attributes and ungrouped attributes return the description alone, with no
          // group prefix.
          if (isReferenceAttr())
            // reference attribute
            return getDescription();
          else if ((attrDefICM.getAttrGroupName() == null ) ||
                   (attrDefICM.getAttrGroupName().length() == 0)) {
            //-- no attribute group, so show the description alone
            return getDescription();
          }
          else {
            //-- grouped attribute: prefix with the group's description
            DKComponentTypeDefICM compEntityDef =
              (DKComponentTypeDefICM) attrDefICM.getEntity();
            DKAttrGroupDefICM attrGroupDef =
              (DKAttrGroupDefICM) compEntityDef.getAttrGroup(
              attrDefICM.getAttrGroupName());
            String attrGroupDesc =
              PBaseUtil.getDKDescription(attrGroupDef, languageCode);
            String attrDefDesc = getDescription();
            // Example: group description "Address" and attribute description "City" give
            // "Address.City". The cast above expects the attribute's entity to be a component
            // type.
            return attrGroupDesc + "." + attrDefDesc;
          }
        }
        catch (Exception ex) {
          // Checked exceptions become RuntimeException because getDisplayName declares none.
          throw new RuntimeException(ex);
        }
      }
      else
        return this._attrDef.getName();
    }
    else
      return this._name;
  }

  /**
   * Sets the attribute name (sets the internal <tt>_name</tt> variable to hold
   * the current attribute's name).
   * @param name an attribute name.
   */
  public void setName(String name) {
    this._name = name;
  }

  /**
   * Sets a Boolean attribute that indicates whether the current attribute is
   * a child component (part).
   * @param isChildComponent <tt>true</tt> if the current attribute is
   * a child component (part); otherwise, <tt>false</tt>.
   */
  public void setChildComponent(boolean isChildComponent) {
    this._isChildComponent = isChildComponent;
  }
    
  
  /**
   * Returns the localized description of the attribute using the language
   * code of the connection associated with this attribute.
   * 
   * @return the description of the attribute.
   * @see CMBAttribute#getDisplayName()
   */
  public String getDescription() {
    if (this.isChildComponent()) {
      //-- child component
      return _getEntityDescription();
    }
    else if (_attrDef != null) {
      if (_attrDef instanceof DKAttrDefICM) {
        String languageCode = 
          _schemaMgt.getConnection().getLanguageCode();
        try {
          return PBaseUtil.getDKDescription(
            (DKAttrDefICM)_attrDef,
            languageCode
          );
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
      else
        return this._attrDef.getDescription();
    }
    else
      return "";
  }

  /**
   * Returns an array of the child attributes of the current attribute.
   * 
   * @return an array of parts (child attributes).
   */
  public CMBAttribute[] getAttributes() throws CMBException {
    // Only a non-empty array is kept, so an empty result is worked out again on every call.
    if (this._attributes != null && this._attributes.length > 0)
      return this._attributes;

    //-- return an empty array if no schema management object exists or
    //-- if _entityDef pointer is null
    if ((this._schemaMgt == null) || (this._entityDef == null))
      return new CMBAttribute[0];

    // Only a child component with a node set gets child attributes. Everything else returns an
    // empty array.
    if (this.isChildComponent() && this._subnode != null) {
      //-- child attributes are taken from the regular attributes of
      //-- the child component's node
      this._attributes = new CMBAttribute[this._subnode.regulars.size()];
      this._subnode.regulars.toArray(this._attributes);
    }

    if (this._attributes == null)
      return new CMBAttribute[0];
    else
      return this._attributes;
  }
            
  /**
   * Returns a part attribute of this attribute that has the given
   * name if it exists. 
   * 
   * @param attrName name of the part.
   * @return a CMBAttribute object that represents an attribute with the
   * given name, or <tt>null</tt> if there is none.
   */
  public CMBAttribute getAttribute(String attrName) throws CMBException {
    // Only parts have child attributes, so any other attribute gives null. Matching uses
    // getName(), so attrName must be the display name when display names are enabled and the
    // non-display name otherwise.
    if (this.isChildComponent()) {
      if (this._attributes == null)
        getAttributes();

      for (int i=0; this._attributes != null && i < this._attributes.length; i++) {
        if (attrName.equals(this._attributes[i].getName()))
          return this._attributes[i];
      }
    }

    return null;
  }
            
  /**
   * Returns the default value of the attribute. Returns <tt>null</tt> for
   * a child component and an empty string if no ICM attribute definition
   * is set.
   * 
   * @return the default value.
   */
  public String getDefaultValue() {
    String defValue = "";
    // A part has no default value and gives null. An attribute without an ICM definition gives an
    // empty string, not null.
    if (this.isChildComponent())
      return null;
    else if (_attrDef != null && _attrDef instanceof DKAttrDefICM)
      defValue = ((DKAttrDefICM)_attrDef).getDefaultValue();

    return defValue;        
  }
            

  /**
   * Returns the non-language specific name of the attribute. For
   * the translated label, the getDescription method is the method to use.
   * 
   * @return the non-display name of the attribute.
   * @see CMBAttribute#getName()
   */
  public String getNonDisplayName() {
    // Without a definition, this falls back to the name given to setName, which starts as an empty
    // string.
    if (_attrDef != null)  
      return _attrDef.getName();

    return this._name;    
  }

                
  /**
   * Returns the attribute data type. Each attribute has one data type.
   * 
   * <p><b>Note</b>: If no attribute definition is set, this method returns
   * zero.
   * 
   * @return the attribute data type.
   */
  public short getType() {
    if (_attrDef != null)  {
      return _attrDef.getType();
    }
    else {
      // A missing definition yields 0 here, unlike the -1 that getSize uses.
      return 0;
    }
  }


  /**
   * Returns the attribute data type length.
   * 
   * <p><b>Note</b>: For a part, this method returns zero.
   * 
   * @return the attribute data type length.
   */
  public int getSize() {
    if (this.isChildComponent())
      return 0;

    if (_attrDef != null) {
      return _attrDef.getSize();
    }
    else {
      // -1 means no definition is set, which keeps it apart from the 0 returned for a part.
      // getPrecision, getScale, getMax and getMin follow the same rule.
      return -1;
    }
  }

  /**
   * Returns the schema management for this attribute. This is the
   * CMBSchemaManagement object associated with the attribute.
   * 
   * @return CMBSchemaManagement containing the active schema.
   */ 
  public CMBSchemaManagement getSchemaManagement() {
    return _schemaMgt;
  }

  /**
   * Returns a Boolean attribute that indicates whether 
   * the current "attribute" is actually a child of the 
   * parent component (a part).
   * 
   * @return <tt>true</tt> if the current attribute is
   * a child component; otherwise, <tt>false</tt>.
   */
  public boolean isChildComponent() {
    return this._isChildComponent;
  }

  /**
   * Returns a Boolean attribute that indicates whether 
   * a null value is allowed.
   * 
   * <p><b>Note</b>: For a part, this method always returns 
   * <tt>false</tt>.
   * 
   * @return <tt>true</tt> if a null value is allowed; 
   * otherwise, return <tt>false</tt>.
   */
  public boolean isNullable() {
    if (this.isChildComponent())
      return false;

    if (_attrDef != null) {
      return _attrDef.isNullable();
    }
    else {
      return false;
    }
  }

  /**
   * Returns the number of digits allowed for an attribute value.
   * For example, a precision of four means four digits of precision 
   * can be stored.
   * 
   * <p><b>Note</b>: For a part, this method returns zero.
   * 
   * @return the number of digits allowed for the attribute value.
   */
  public int getPrecision() {
    if (this.isChildComponent())
      return 0;

    if (_attrDef != null) {
      return _attrDef.getPrecision();
    }
    else {
      return -1;
    }
  }

  /**
   * Returns the number of decimal places for the attribute.
   * For example, a scale of four means four decimal places can be 
   * stored.
   * 
   * <p><b>Note</b>: For a part, this method returns zero.
   * 
   * @return the number of decimal places for the attribute.
   */
  public int getScale() {
    if (this.isChildComponent())
      return 0;

    if (_attrDef != null) {
      return _attrDef.getScale();
    }
    else {
      return -1;
    }
  }

  /**
   * Returns a maximum value defined for the attribute.
   * 
   * <p><b>Note</b>: For a part, this method returns zero.
   * 
   * @return a maximum value defined for the associated attribute.
   */
  public int getMax() {
    if (this.isChildComponent())
      return 0;

    if (_attrDef != null) {
      return _attrDef.getMax();
    }
    else {
      return -1;
    }
  }

  /**
   * Returns the maximum cardinality for a child component. The maximum 
   * cardinality indicates the maximum number of times the child
   * component can occur.
   * 
   * @return the maximum cardinality of the attribute or <tt>-1</tt> 
   * if the attribute is not a child component.
   */
  public int getMaxCardinality() {
    // The package sets the cardinalities through setMaxCardinality and setMinCardinality, and they
    // start at 0. -1 marks an attribute that is not a part.
    if (this.isChildComponent())
      return this._maxCardinality;

    return -1;
  }

  void setMaxCardinality(short card) {
    _maxCardinality=card;
  }

  /**
   * Returns a minimum value defined for the attribute.
   * 
   * <p><b>Note</b>: For a part, this method returns zero.
   * 
   * @return a minimum value defined for the attribute.
   */
  public int getMin() {
    if (this.isChildComponent())
      return 0;

    if (_attrDef != null) {
      return _attrDef.getMin();
    }
    else {
      return -1;
    }
  }

  /**
   * Returns the minimum cardinality for a part. The minimum 
   * cardinality indicates the minimum number of times a child 
   * component must occur in the parent attribute.
   * 
   * @return the minimum cardinality or -1 if the attribute is not a
   * child component.
   */
  public int getMinCardinality() {
    if (this.isChildComponent())
      return this._minCardinality;

    return -1;
  }

  void setMinCardinality(short card) {
    _minCardinality=card;
  }


  /**
   * Returns the string type for an attribute (see the
   * <tt>CMB_ATTR_STRING_*</tt> constants).
   * 
   * <p><b>Note</b>: For a part, this method returns zero.
   * 
   * @return a string type for the current attribute.
   */
  public int getStringType() {
    if (this.isChildComponent())
      return 0;

    if (_attrDef != null) {
      return _attrDef.getStringType();
    }
    else {
      return 0;
    }
  }

  /**
   * Returns a Boolean attribute that specifies whether a current attribute 
   * value can be updated.
   * 
   * <p><b>Note</b>: For a part, this method always returns 
   * <tt>true</tt>.
   * 
   * @return <tt>true</tt> if the current attribute value can be updated; 
   * return <tt>false</tt> otherwise.
   */
  public boolean isUpdatable() {
    if (this.isChildComponent())
      return true;

    if (_attrDef != null)  {
      //-- ICM attribute definitions report writeability
      if (_attrDef instanceof DKAttrDefICM) {
        return ((DKAttrDefICM)_attrDef).isWriteable();
      }
      else {
        return _attrDef.isUpdatable();
      }
    }
    else {
      // Without a definition, a regular attribute reports false, while a part always reports true.
      return false;
    }
  }

  /**
   * Returns a Boolean value that indicates whether a current attribute is 
   * queryable.
   * 
   * <p><b>Note</b>: For a part, this method always returns 
   * <tt>true</tt>.
   * 
   * @return <tt>true</tt> if the current attribute is queryable; return 
   * <tt>false</tt> otherwise.
   */
  public boolean isQueryable() {
    if (this.isChildComponent())
      return true;

    if (_attrDef != null) {
      return _attrDef.isQueryable();
    }
    else {
      return false;
    }
  }

  /**
   * Returns a Boolean value that indicates whether a current attribute is 
   * text-searchable.
   * 
   * <p><b>Note</b>: For a part, this method always returns
   * <tt>false</tt>.
   * 
   * @return <tt>true</tt> if the attribute is text-searchable; return 
   * <tt>false</tt> otherwise.
   */
  public boolean isTextSearchable() {
    if (this.isChildComponent())
      return false;

    if (_attrDef != null) {
      return _attrDef.isTextSearchable();
    }
    else {
      return false;
    }
  }


  public boolean isReferenceAttr() {
    return _referenceAttr;
  }


  /**
   * Indicates whether or not the attribute requires a unique value.
   * 
   * @return <tt>true</tt> if the value must be unique; otherwise, <tt>false</tt>.
   */
  public boolean isUnique() {
    // Only ICM definitions carry a uniqueness flag; every other attribute reports false.
    if (_attrDef != null && _attrDef instanceof DKAttrDefICM) {
      return ((DKAttrDefICM)_attrDef).isUnique();
    }
    else {
      return false;
    }
  }

  public String toString() {
    // This calls getEntityName, which can throw RuntimeException.
    String str = "CMBAttribute: name=" + getName() +
                 " description=" + getDescription() + 
                 " type=" + getType();
    str += "\nentity name=" + getEntityName() +
           " server name = " + getServerName() +
           " string type = " + getStringType();
    str += "\nmin=" + getMin() + " max=" + getMax() +
           " precision=" + getPrecision() +
           " scale=" + getScale() +
           " size=" + getSize();
    str += "\nisNullable=" + isNullable() +
           " isQueryable=" + isQueryable() +
           " isTextSearchable=" + isTextSearchable() + 
           " isUpdatable=" + isUpdatable();

    return str;
  }

  void setAttrDef(dkAttrDef paramAttrDef) {
    _attrDef = paramAttrDef;
  }

  void setReferenceAttr(boolean isReference) {
    _referenceAttr = isReference;
  }
    
    
  void setEntityDef(dkEntityDef paramEntityDef) {
    _entityDef = paramEntityDef;
  }

  void setSchema(CMBSchemaManagement schema) {
    _schemaMgt = schema;
  }

  //-- looks for a foreign key of the item type that contains the given
  //-- attribute and remembers it along with its dropdown setting
  boolean hasPredefinedValues(String attrName, dkEntityDef entity)
    throws CMBException {
    // This fills the caches behind the drop-down methods. Only item type definitions are searched;
    // any other entity, including null, gives false and records nothing. A match stores the
    // foreign key in _fkForDropDownList and the drop-down flag in _displayDropdown, and
    // getPredefinedValues and isDropdownDisplayable read both later.
    boolean response = false;

    try {
      if ((entity == null) || !(entity instanceof DKItemTypeDefICM)) {
        return response;
      }
      DKItemTypeDefICM itemTypeDef = (DKItemTypeDefICM) entity;
      dkCollection coll = itemTypeDef.listForeignKeys();
      if (coll != null) {
        dkIterator iter = coll.createIterator();
        DKForeignKeyDefICM fkDefICM = null;
        while (iter.more()) {
          fkDefICM = (DKForeignKeyDefICM) iter.next();
          Vector lista = fkDefICM.listForeignKeyAttrDetails();
          String targetCT = fkDefICM.getTargetCompTypeName();
          // A foreign key without a target component type name is passed over before its rows are
          // examined.
          if ((targetCT == null) || (targetCT.equals("")))
            continue;
          for (int i=0; i < lista.size(); i++) {
            // Each detail row is a string array. Element 1 is the non-display attribute name and
            // element 3 is the drop-down flag, where "1" means display as a drop-down list.
            // Element 0, the position, is read by PFKAttrComparator.
            String [] str = (String []) lista.elementAt(i);
            //-- compare against the nondisplay name
            if (str[1].equals(attrName)) {
              response = true;
              //-- remember the foreign key information so we can more
              //-- quickly access it when the getPredefinedValues
              //-- method is invoked
              _fkForDropDownList = fkDefICM;
              if (str[3].equals("1")) {
                //-- can display as dropdown list
                _displayDropdown = 1;
              }
              else {
                _displayDropdown = 0;
              }
              // The break ends only the scan of this key's detail rows. The remaining foreign keys
              // are still checked, so when several keys name the attribute, the last one found is
              // the one kept in _fkForDropDownList.
              break;
            }
          }
        }
      }
    }
    catch (DKException e) {
      throw new CMBException(
               CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage(),
               12,
               e
             );
    }
    catch (Exception e) {
      // Any other failure is wrapped the same way as a DKException, so callers see only
      // CMBException.
      throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") +
          ": " + e.getMessage(), 12, e);

    }

    return response;
  }


  private String _getEntityDescription() {
    if (_entityDef != null &&
        _entityDef instanceof DKComponentTypeDefICM) {
      String languageCode =
        _schemaMgt.getConnection().getLanguageCode();
      String descr = "";
      try {
        descr = PBaseUtil.getDKDescription(
          (DKComponentTypeDefICM)_entityDef,
          languageCode
        );
      }
      catch (Exception ex) {
        throw new RuntimeException(ex);
      }

      // A null or empty localized description falls back to the component type's name, so a part
      // without a translation still shows its internal name.
      if (descr == null || descr.equals("")) {
        descr = _entityDef.getName();
      }

      return descr;
    }

    // A null entity definition, or one that is not an ICM component type, gives an empty string.
    return "";
  }

  
  // package local access for CMBEntity
  void setSequence(short seq) {
    _sequence = seq;
  }
   
  short getSequence() {
    return _sequence;
  }

  void setPAttrNode(CMBEntity.PAttrNode pattrnode) { 
    this._subnode = pattrnode;
  }

  // instance variables
  private dkAttrDef                   _attrDef = null;
  private String                      _name = "";  //-- used to hold the name
                                                   //-- when no dkAttrDef is set
  private boolean                     _referenceAttr = false;
  private boolean                     _isChildComponent = false;  
  private short                       _minCardinality = 0;
  private short                       _maxCardinality = 0;
  private short                       _sequence = 0;
  /**
   * getAttributes reads this node only for parts, copying its regular attributes.
   */
  private CMBEntity.PAttrNode         _subnode = null;
  private CMBAttribute[]              _attributes = null;
  private dkEntityDef                 _entityDef = null;

  //-- schema management instance, a reference to this instance
  //-- is stored locally in order to reference the connection information
  private CMBSchemaManagement         _schemaMgt = null;

  //-- variables for getting the predefined values from this attribute
  //-- if such values exist. The variables here help us to avoid having
  //-- to rerun queries
  private String _hasPredefinedValues = "Uninitialized";
  private short _displayDropdown = -1;  //-- 0 = [no], 1=[yes], -1=[not init]
  private DKForeignKeyDefICM _fkForDropDownList = null;
  private CMBAttribute[] _controllingAttributes = null;
  private CMBAttribute[] _dependentAttributes = null;
  
  // trace and error support
  private boolean traceEnabled = false;
  private CMBTraceSupport logSupport = null;
  private CMBExceptionSupport errSupport = null;


  //////////////////////////////
  // STATIC FINAL VARIABLES
  //////////////////////////////

  public static final int CMB_ATTR_STRING_NONE = 0;
  /**
   * The string type values are distinct single bits (1, 2, 4, 8, 16), and 0 is
   * CMB_ATTR_STRING_NONE.
   */
  public static final int CMB_ATTR_STRING_ALPHA = 1;
  public static final int CMB_ATTR_STRING_ALPHANUM = 2;
  public static final int CMB_ATTR_STRING_ALPHANUM_EXT = 4;
  public static final int CMB_ATTR_STRING_NUMERIC = 8;
  public static final int CMB_ATTR_STRING_OTHER = 16;

  private static final String copyright =
      "Example Confidential\n" +
      "OCO Source Materials\n\n" +
      "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(c ) Copyright Example Corp. 1998,2004.\n\n" +
      "The source code for this program is not published or otherwise divested of its" +
      " trade secrets, \n" +
      "irrespective of what has been deposited with the U.S. Copyright Office.\n";

}

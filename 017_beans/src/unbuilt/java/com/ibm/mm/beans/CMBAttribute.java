package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.io.Serializable;

/**
 * Represents an attribute from a content server.  This object contains meta
 * information about an attribute.
 */
public class CMBAttribute implements Serializable, CMBBaseConstant
{
  private static final String copyright = "Examplecorp Confidential\nOCO Source Materials\n\nExamplecorp Information Integrator for Content  V8.2  (program number 5724-B43)\n(c ) Copyright Examplecorp Corp. 1998,2002, 2003.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";


  private dkAttrDef _attrDef = null;
  private String _name = "";
  private boolean _referenceAttr = false;
  private boolean _isChildComponent = false;

  private short  _minCardinality = 0;
  private short  _maxCardinality = 0;
  private short _sequence = 0;
  private CMBEntity.PAttrNode _subnode = null;

  /**
   * Cached sub-attributes; only a non-empty array is reused, so an empty result is rebuilt on
   * every call.
   */
  private CMBAttribute[]  _attributes = null;

  private dkEntityDef _entityDef = null;
  private CMBSchemaManagement _schemaMgt = null;

  private boolean traceEnabled = false;
  private CMBTraceSupport logSupport = null;
  private CMBExceptionSupport errSupport = null;


  /**
   * String types
   */
  public static final int CMB_ATTR_STRING_NONE = 0;
  public static final int CMB_ATTR_STRING_ALPHA = 1;
  public static final int CMB_ATTR_STRING_ALPHANUM = 2;
  public static final int CMB_ATTR_STRING_ALPHANUM_EXT = 4;
  public static final int CMB_ATTR_STRING_NUMERIC = 8;
  public static final int CMB_ATTR_STRING_OTHER = 16;






  /**
   * default constructor
   */
  public CMBAttribute()
  {
  }

  /**
   * constructor for creating the cmb attribute
   * @param attrDef attribute definition
   * @param schemaMgt CMBSchemaManagement schema management object
   */
  CMBAttribute(dkAttrDef attrDef, CMBSchemaManagement schemaMgt)
  {
    _attrDef = attrDef;
    _schemaMgt = schemaMgt;
  }


  /**
   * get the server name
   * @return String server name
   */
  public String getServerName()
  {
    try
    {
      // A child component takes its server name from its own entity definition, not from the
      // attribute definition.
      if (isChildComponent() && _entityDef != null)
        return (_entityDef.getDatastore().datastoreName());

      if (_attrDef != null)
        return (_attrDef.datastoreName());
      else
        return ("");
    }
    catch (Exception ex)
    {
      return ("");
    }
  }


  /**
   * get the entity name
   * @return String entity name
   */
  public String getEntityName()
  {
    //if this attribute is a child component, or if it's a reference component, the entity def
    //will point to the child component's entity def... we want this to return the actual entity
    //that this attribute belongs to
    if ((isChildComponent() || isReferenceAttr()) &&
        _entityDef != null && _entityDef instanceof DKComponentTypeDefICM)
    {
      // Requires _schemaMgt to be set; the default constructor leaves it null, and this call would
      // then throw NullPointerException.
      if (_schemaMgt.getConnection().isDisplayNamesEnabled())
        return (_entityDef.getDescription());
      else
        return (_entityDef.getName());
    }

    if (_attrDef != null)
    {
      if (_attrDef instanceof DKAttrDefICM)
      {
        // Any failure reading the entity falls back to the name held by the attribute definition.
        try
        {
          dkEntityDef ed = _attrDef.getEntity();
          if (ed instanceof DKComponentTypeDefICM)
          {
             if (_schemaMgt.getConnection().isDisplayNamesEnabled())
                return (ed.getDescription());
             else
                return (ed.getName());
          }
        }
        catch (Exception ex)
        {
        }
      }
      return (_attrDef.getEntityName());
    }
    else
      return ("");
  }


  /**
   * get the name
   * @return String name
   */
  public String getName()
  {
    // Without _schemaMgt the non-display name is used; what this returns decides the matching in getAttribute.
    if (_schemaMgt != null && _schemaMgt.getConnection().isDisplayNamesEnabled())
      return (getDisplayName());
    else
      return (getNonDisplayName());
  }


  /**
   * get the display name
   * @return String name
   */
  public String getDisplayName()
  {
    if (_attrDef != null)
    {
      if (_attrDef instanceof DKAttrDefICM)
      {
        DKAttrDefICM icmAttr = (DKAttrDefICM)_attrDef;

        // Reference attributes use their own description without any group prefix.
        if (isReferenceAttr())
          return (_attrDef.getDescription());

        try
        {
          //if this attribute belongs to an attribute group, prefix the display name with the group's
          if (icmAttr.getAttrGroupName() != null &&
              icmAttr.getAttrGroupName().length() != 0)
          {
            // This cast assumes a grouped ICM attribute always belongs to a component type; a
            // failed cast falls through to the plain name.
            DKComponentTypeDefICM ctDef = (DKComponentTypeDefICM)((dkAbstractAttrDef)icmAttr).getEntity();

            String groupName = icmAttr.getAttrGroupName();
            DKAttrGroupDefICM groupDef = (DKAttrGroupDefICM)ctDef.getAttrGroup(groupName);

            // For example, group description "Address" and attribute description "City" give
            // "Address.City".
            String displayName = groupDef.getDescription() + "." + ((dkAbstractAttrDef)icmAttr).getDescription();
            return (displayName);
          }
          else
          {
            return (((DKAttrDefICM)_attrDef).getDescription());
          }
        }
        catch (Exception ex)
        {
          //fall through and return the non-display name
        }

        return (_attrDef.getName());
      }
      else
        return (_attrDef.getName());
    }
    else
      return(_name);
  }

  /**
   * set the name.  this is the non displayable name
   * @param name String name
   */
  public void setName(String name)
  {
    _name = name;
  }


  /**
   * set flag indicating we are a child component
   * @param isChildComponent boolean
   */
  public void setChildComponent(boolean isChildComponent)
  {
    _isChildComponent = isChildComponent;
  }




  /**
   * get the description of this attribute
   * @return String description
   */
  public String getDescription()
  {
    if (isChildComponent())
      return ("");
    else if (_attrDef != null)
      return (_attrDef.getDescription());
    else
      return ("");
  }



  /**
   * get the list of attributes
   * @return CMBAttribute[] array
   */
  public CMBAttribute[] getAttributes() throws CMBException
  {
    // An empty cache is treated as not yet loaded.
    if (_attributes != null && _attributes.length > 0)
      return (_attributes);

    // Both the schema object and the entity definition must be set, even though only the subnode
    // is read below.
    if (_schemaMgt == null || _entityDef == null)
      return (new CMBAttribute[0]);

    if (isChildComponent())
    {
      if (_subnode != null)
      {
        // Only child components with a subnode get sub-attributes; everything else ends as an
        // empty array.
        _attributes = new CMBAttribute[_subnode.regulars.size()];
        _subnode.regulars.toArray(_attributes);
      }
    }
      
    if (_attributes == null)
      return (new CMBAttribute[0]);

    return (_attributes);
  }


  /**
   * get the attribute details based on attribute name passed in.
   * @return CMBAttribute, or null if not found
   */
  public CMBAttribute getAttribute(String attrName) throws CMBException
  {
    // Plain attributes have no sub-attributes, so lookup is refused outright.
    if (!isChildComponent())
      return (null);

    //if attributes are not obtained, call getAttributes()
    if (_attributes == null)
      getAttributes();

    if (_attributes == null)
      return (null);

    for (int idx = 0; idx < _attributes.length; idx++)
    {
      String cmpAttr = _attributes[idx].getName();
      // Matches against getName, so whether display names or internal names match depends on the
      // connection setting. A null attrName throws NullPointerException.
      if (attrName.equals(cmpAttr))
        return (_attributes[idx]);
    }

    return (null);
  }



  /**
   * get the default value
   * @return String default value
   */
  public String getDefaultValue()
  {
    String defaultValue = "";

    // A child component gives null, a non-ICM definition gives an empty string, and an ICM
    // definition gives its own default.
    if (isChildComponent())
      return (null);

    if (_attrDef != null &&
        _attrDef instanceof DKAttrDefICM)
    {
      defaultValue = ((DKAttrDefICM)_attrDef).getDefaultValue();
    }

    return (defaultValue);
  }




  /**
   * get the name
   * @return String name
   */
  public String getNonDisplayName()
  {
    if (_attrDef != null)
      return (_attrDef.getName());
    else
      return(_name);
  }


  /**
   * get the type of this attribute
   * @return short type
   */
  public short getType()
  {
    if (_attrDef != null)
      return (_attrDef.getType());
    else
      return (0);
  }



  /**
   * get the size of this attribute
   * @return int size
   */
  public int getSize()
  {
    // The sentinels differ: a child component gives 0, and a missing definition gives -1.
    if (isChildComponent())
      return (0);
    else if (_attrDef != null)
      return (_attrDef.getSize());
    else
      return (-1);
  }

  /**
   * is this attribute a child component
   * @return boolean isChildComponent
   */
  public boolean isChildComponent()
  {
    return (_isChildComponent);
  }

  /**
   * is this attribute type nullable?
   * @return boolean type
   */
  public boolean isNullable()
  {
    if (isChildComponent())
      return (false);
    else if (_attrDef != null)
      return (_attrDef.isNullable());
    else
      return (false);
  }



  /**
   * get the precision of this attribute
   * @return int precision
   */
  public int getPrecision()
  {
    if (isChildComponent())
      return (0);
    else if (_attrDef != null)
      return (_attrDef.getPrecision());
    else
      return (-1);
  }


  /**
   * get the scale of this attribute
   * @return int scale
   */
  public int getScale()
  {
    if (isChildComponent())
      return (0);
    else if (_attrDef != null)
      return (_attrDef.getScale());
    else
      return (-1);
  }

  /**
   * get the maximum value of this attribute
   * @return int max
   */
  public int getMax()
  {
    if (isChildComponent())
      return (0);
    else if (_attrDef != null)
      return (_attrDef.getMax());
    else
      return (-1);
  }



  /**
   * get the max cardinality.  Returns -1 if attribute is not a child component
   * @return maxCardinality
   */
  public int getMaxCardinality()
  {
    // Cardinality is meaningful only for child components; plain attributes report -1.
    if (isChildComponent())
      return (_maxCardinality);
    else
      return (-1);
  }


  /**
   * get the minimum value of this attribute
   * @return  int min
   */
  public int getMin()
  {
    if (isChildComponent())
      return (0);
    else if (_attrDef != null)
      return (_attrDef.getMin());
    else
      return (-1);
  }



  /**
   * get the min cardinality.  Returns -1 if attribute is not a child component
   * @return minCardinality
   */
  public int getMinCardinality()
  {
    if (isChildComponent())
      return (_minCardinality);
    else
      return (-1);
  }



  /**
   * get the string type of this attribute
   * @return int string type
   */
  public int getStringType()
  {
    if (isChildComponent())
      return (0);
    else if (_attrDef != null)
      return (_attrDef.getStringType());
    else
      return (0);
  }



  /**
   * is this attribute type updateable?
   * @return boolean type
   */
  public boolean isUpdatable()
  {
    // Child components are always reported as updatable and queryable, without consulting any
    // definition.
    if (isChildComponent())
      return (true);
    else if (_attrDef != null)
      return (_attrDef.isUpdatable());
    else
      return (false);
  }




  /**
   * is this attribute type queryable?
   * @return boolean type
   */
  public boolean isQueryable()
  {
    if (isChildComponent())
      return (true);
    else if (_attrDef != null)
      return (_attrDef.isQueryable());
    else
      return (false);
  }


  /**
   * is this attribute a text searchable attribute
   * @return boolean type
   */
  public boolean isTextSearchable()
  {
    if (isChildComponent())
      return (false);
    else if (_attrDef != null)
      return (_attrDef.isTextSearchable());
    else
      return (false);
  }


  /**
   * is this attribute considered a reference attribute
   * @return boolean type
   */
  public boolean isReferenceAttr()
  {
    return (_referenceAttr);
  }



  /**
   * a formatted string of the attribute
   */
  public String toString()
  {
    String message = "CMBAttribute: name=" + getName() + " description=" + getDescription() + " type=" + getType();

    message += "\nentity name=" + getEntityName() +
               " server name = " + getServerName() +
               " string type = " + getStringType();

    message += "\nmin=" + getMin() +
              " max=" + getMax() +
              " precision=" + getPrecision() +
              " scale=" + getScale() +
              " size=" + getSize();

    message += "\nisNullable=" + isNullable() +
               " isQueryable=" + isQueryable() +
               " isTextSearchable=" + isTextSearchable() +
               " isUpdatable=" + isUpdatable();

    return (message);
  }



 /**
  *
  * set the attribute definition
  *
  */
 void setAttrDef(dkAttrDef attrDef)
 {
   _attrDef = attrDef;
 }


  /**
   * set the reference attribute
   * @param attr boolean
   */
  void setReferenceAttr(boolean attr)
  {
    _referenceAttr = attr;
  }


  /**
   * set the max cardinality
   * @param cardinality short
   */
  void setMaxCardinality(short cardinality)
  {
    _maxCardinality = cardinality;
  }

  /**
   * set the min cardinality
   * @param cardinality short
   */
  void setMinCardinality(short cardinality)
  {
    _minCardinality = cardinality;
  }



  /**
   * set the entity def
   * @param entityDef dkEntityDef
   */
  void setEntityDef(dkEntityDef entityDef)
  {
    _entityDef = entityDef;
  }


  /**
   * set the schema mgt
   * @param schemaMgt CMBSchemaManagement schema management object
   */
  void setSchema(CMBSchemaManagement schemaMgt)
  {
    _schemaMgt  = schemaMgt;
  }

  /**
   * set the sequence number of the class entity
   * @param seq short
   */
  void setSequence(short seq)
  {
    _sequence = seq;
  }


  /**
   * get the sequence number of the class entity
   * @return short
   */
  short getSequence()
  {
    return (_sequence);
  }

  /**
   * set the PAttrNode that we received when we described the subcomponent
   */
  void setPAttrNode(CMBEntity.PAttrNode subnode)
  {
    _subnode  = subnode;
  }
 
    
}

// end CMBAttribute

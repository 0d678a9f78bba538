package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Holds the attribute definition of an event subscription.
 * 
 */
public class DKEventSubscriptionAttrDefICM implements DKMessageIdICM, DKConstantICM,
		Serializable
{

  /**
   * Values for setComponentKind. The setter does not check against them, so any other short is
   * stored as given.
   */
  public static final short DK_ICM_EVENT_SUBSCRIPTION_ATTR_COMP_KIND_ROOT = 0;
  public static final short DK_ICM_EVENT_SUBSCRIPTION_ATTR_COMP_KIND_CHILD = 1;

  /**
   * Every name defaults to "" and its setter rejects null, so the getters never return null.
   */
  private String _strMappingAttrName = "";
  private String _strAttrGroupName = "";
  private String _strAttrName = "";
  private String _strCompTypeName = "";
  /**
   * Defaults to 0, which equals DK_ICM_EVENT_SUBSCRIPTION_ATTR_COMP_KIND_ROOT.
   */
  private short _sKind = 0;

  private dkDatastore _ds = null;

  /**
   * Constructs a default Event type attribute object.
   * 
   * @param ds is the "dkDatastore" object
   * @exception DKException
   *              Thrown by method calls on dkDatastore
   */
  public DKEventSubscriptionAttrDefICM(dkDatastore ds) throws DKException, Exception
  {
    // ds is stored without a null check; setDatastore behaves the same way.
    _ds = ds;
  }

  /**
   * Constructs a Event type attribute object from a template.
   * 
   * @param copy is a template used to create the Event type attribute object
   * 
   * @exception DKException
   *              Thrown by method calls on dkDatastore
   */
  public DKEventSubscriptionAttrDefICM(DKEventSubscriptionAttrDefICM copy) throws DKException, Exception
  {
    if (copy == null)
    {
    	throw new DKUsageError(DKMessage.getMessage(303)+  ": DKEventSubscriptionAttrDefICM = null ", 303);
    }
    
    // The datastore reference is shared with the template, not duplicated. The copied strings are
    // immutable, so changing either object later does not affect the other.
    _ds = copy._ds;
    _strCompTypeName = copy._strCompTypeName;
    _strAttrName = copy._strAttrName;
    _strAttrGroupName = copy._strAttrGroupName;
    _strMappingAttrName = copy._strMappingAttrName;
    _sKind = copy._sKind;
  }

  /**
   * Sets Datastore object
   * 
   * @param ds is a <code>dkDatastore</code> Object
   * @exception DKException
   *              Thrown by method calls on dkDatastore
   */
  public void setDatastore(dkDatastore ds) throws DKException, Exception
  {
    _ds = ds;
  }

  /**
   * Gets a dkDatastore object
   * 
   * @return a <code>dkDatastore</code> Object
   */
  public dkDatastore getDatastore()
  {
    return _ds;
  }

  /**
   * Sets the name of the Component
   * 
   * @param componentTypeName Component Type name
   * @exception DKException
   *              Thrown by method calls on dkDatastore
   * @see #getComponentTypeName
   */
  public void setComponentTypeName(String componentTypeName) throws DKException,
          Exception
  {
    // Null is rejected, but an empty string is accepted and clears the name back to its default.
    if (componentTypeName == null)
    {
    	throw new DKUsageError(DKMessage.getMessage(303)+  ": DKEventSubscriptionAttrDefICM.setComponentTypeName(String) componentTypeName = null ", 303);
    }
    _strCompTypeName = componentTypeName;
  }

  /**
   * Gets the name of the Component
   * 
   * @return Component Type name, empty if none was set.
   * @see #setComponentTypeName
   */
  public String getComponentTypeName()
  {
    return _strCompTypeName;
  }

  /**
   * Sets the name of the Attribute
   * 
   * @param attrName Attribute name
   * @exception DKException
   *              Thrown by method calls on dkDatastore
   * @see #getAttributeName
   */
  public void setAttributeName(String attrName) throws DKException, Exception
  {
    // Unlike the other name setters, this one also rejects an empty string. It reports message
    // 7289 from DKMessageICM instead of 303 from DKMessage.
    if ((attrName == null) || (attrName.length() == 0))
    {
      		throw new DKUsageError(DKMessageICM.getMessage(7289) + ": DKEventSubscriptionAttrDefICM.setAttributeName(String) attrName = " + attrName, 7289);
    	
      
    }
    _strAttrName = attrName;
  }

  /**
   * Gets the name of the Attribute
   * 
   * @return Attribute name, empty if none was set.
   * @see #setAttributeName
   */
  public String getAttributeName()
  {
    return _strAttrName;
  }

  /**
   * sets the name of the Attribute Group
   * 
   * @param attrGroupName Attribute group name
   * @exception DKException
   *              Thrown by method calls on dkDatastore
   * @see #getAttributeGroupName
   */
  public void setAttributeGroupName(String attrGroupName) throws DKException, Exception
  {
    if (attrGroupName == null)
    {
    	throw new DKUsageError(DKMessage.getMessage(303)+  ": DKEventSubscriptionAttrDefICM.setAttributeGroupName(String) attrGroupName = null ", 303);
    }
    _strAttrGroupName = attrGroupName;
  }

  /**
   * Gets the name of the Attribute Group
   * 
   * @return Attribute Group name, empty if none was set.
   * @see #setAttributeGroupName
   */
  public String getAttributeGroupName()
  {
    return _strAttrGroupName;
  }

  /**
   * sets the name of the mapped extended attribute
   * 
   * @param mappingAttrName Mapped attribute name
   * @exception DKException
   *              Thrown by method calls on dkDatastore
   * @see #getMappingAttributeName
   */
  public void setMappingAttributeName(String mappingAttrName) throws DKException, Exception
  {
    if (mappingAttrName == null)
    {
    	throw new DKUsageError(DKMessage.getMessage(303)+  ": DKEventSubscriptionAttrDefICM.setMappingAttributeName(String) mappingAttrName = null ", 303);
    }
    _strMappingAttrName = mappingAttrName;
  }

  /**
   * gets the name of mapped extended attribute
   * 
   * @return Mapped attribute name, empty if none was set.
   * @see #setMappingAttributeName
   */
  public String getMappingAttributeName()
  {
    return _strMappingAttrName;
  }

  /**
   * Sets the kind of Component
   * 
   * 
   * @param kind Kind of Component
   * @exception DKException
   *              Thrown by method calls on dkDatastore
   * @see #getComponentKind
   */
  public void setComponentKind(short kind) throws DKException, Exception
  {
    // No range check; both 0 (root) and 1 (child) are accepted, as is any other value.
    _sKind = kind;
  }

  /**
   * gets the kind of Component
   * 
   * @return Component kind 
   * @see #setComponentKind
   */
  public short getComponentKind()
  {
    return _sKind;
  }

}

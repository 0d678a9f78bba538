package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * This is a class for an Itemtype view definition object. A DKItemtypeViewDefICM
 * contains Item type attributes specific to the view. Such as text index,
 * XDO class name and various view attributes like
 * versioning attributes.
 *
 * <p>When adding a new Item type view, there is no default for XDO Class name,
 * it must be explicitly set. The getXDOClassName and setXDOCLassName are used
 * for this purpose. </p>
 */
public class DKItemTypeViewDefICM extends DKComponentTypeViewDefICM
      implements DKConstantICM, DKMessageIdICM, Serializable
{

  /** Creates an empty DKItemTypeViewDefICM object.
 */
public DKItemTypeViewDefICM()
{
   // Parent 0 is the virtual item type root, and both plain constructors set it. isRoot reports
   // true whatever parent is set.
   super();
   super.setParentId(0); // set the view's parent to virtual ItemType root
}

/**
   * Creates an empty DKItemTypeViewDefICM object for this datastore.
 */
public DKItemTypeViewDefICM(dkDatastore datastore)
{
   super(datastore);
   super.setParentId(0); // set the view's parent to virtual ItemType root
}

/**
   * Creates a copy of the given DKItemTypeViewDefICM object.
   * @param dft the DKItemTypeViewDefICM object to Clone
 */
public DKItemTypeViewDefICM(DKItemTypeViewDefICM dft)
{
   // After the superclass copy, the type is forced to 2. The text search attribute is copied into
   // a new DKAttrDefICM, so the two views do not share it. _aclName is not copied, so the copy
   // looks up its ACL name again on its first getAclName call.
   super(dft);
   this.setType((short) 2); // set the type of this object to ItemType view
   _aclCode  =dft._aclCode;
   _itemTypeClass = dft._itemTypeClass;
   _dfltRMCode = dft._dfltRMCode;
   _dfltCollCode = dft._dfltCollCode;
   _dfltXDOClassID = dft._dfltXDOClassID;
   _xdoClassName = dft._xdoClassName;
   _javaXDOClassName = dft._javaXDOClassName;
   _versionControl = dft._versionControl;
   _versionMax = dft._versionMax;
   _versioningType = dft._versioningType;
   if (dft._textSearchAttr != null)
      _textSearchAttr = new DKAttrDefICM(dft._textSearchAttr);
}  // end of DKItemTypeViewDefICM(DKItemTypeViewDefICM dft)

/** DKItemTypeViewDefICM.clone<br>
*   Clone this DKItemTypeViewDefICM object.
*   OVERRIDES Object CLONE METHOD.
@return  an DKItemTypeViewDefICM object
*/
public Object clone()
{
   // Goes through the copy constructor, so the clone gets its own text search attribute instead of
   // sharing this one.
   return new DKItemTypeViewDefICM(this);
}//end clone()

// IntID
////////////////////////////////////////////////////////////////////////////
//  The following method will return the DKUID (internal ID) of Itemtype view

/**
 * The getIntId method returns the internal id of this Item type view.
 *
 * @return ItemTypeViewId
 */
public int getIntId()
{
  // The internal ID is the item type view ID. setIntId writes the same field.
  return getItemTypeViewId();
}

/**
 * The setIntId method sets the internal id of this item type view.
 *
 * <p>The objects internal id is the unique identifier used within a
 * datastore.</p>
 *
 * @param id the internal id
 *
 */

public void setIntId(int id)
{
  setItemTypeViewId(id);
}

// ACLCode
////////////////////////////////////////////////////////////////////////////
//  The following methods get and set the access control list for this view's data.

/**
 * The getAclCode method retrieves the access control list code that
 * controls who sees the resources created as the Item type view.
 *
 * @return AclCode, the object id of the access control list
 *
 */
public int getAclCode()
{
 return _aclCode;
}



/**
 * The setAclCode method sets the access control list code that
 * controls who sees the resources created as the Item type.
 *
 * <p>The AclCode is associated with resources of this ItemType. Default
 * is 3.</p>
 *
 * @param AclCode  Object ID of the Access Control List.
 *
 */
public void setAclCode(int AclCode)
{
  _aclCode = AclCode;
}

/**
 * The getAclName method retrieves the Access Control List name for this ItemType View.
 *
 * @return AclName, the name of the Access Control List
 *
 */
public String getAclName()
 throws com.ibm.mm.sdk.common.DKException,
            Exception
{


   // Any code from 0 up triggers a lookup when no name is held; only negative codes skip it. The
   // name found is cached, so changing the code afterwards keeps the old name until setAclName("")
   // is called. Example: the default code 3 with the empty default name causes one lookup.
   if (_aclCode > -1 && (_aclName ==null || _aclName.length()==0))
        {

                // The lookup handle is fetched on first use.
                if (_aDefImpICM == null)
                _init();

           _aclName =
                _aDefImpICM.retrieveName((short) 13,_aclCode);
          }

   return _aclName;
}

/**
 * The setAclName method sets the Access Control List name for this ItemType View.
 *
 * @param AclName, the name of the Access Control List
 *
 */

public void setAclName(String AclName)
{

   _aclName = AclName;
}


/** DKItemTypeViewDefICM.isRoot<br>
 *  Returns true if Itemtype view is
 *  is a root Itemtype view ( no parent Itemtype). OVERRIDES isRoot in DKComponentTypeViewDefICM.
 * @return boolean
*/
public boolean isRoot()
{
      // Always true, whatever parent ID has been set.
      return true;
}

/**
 * The getClassification method returns classification of this Item type view.
 *
 * @return ItemTypeclass
 */
public short getClassification()
{
  return _itemTypeClass;
}


/**
 * The setClassification method sets the classification value of this Item type view.
 *
 * <p>The classification values for Item type views are resource Item type view(0)
 * or text Item type view(1).</p>
 *
 * @param classification 0 for a resource Item type view, and 1 for a text Item type view.
 *
 */

public void setClassification(short classification)
{
  _itemTypeClass = classification;
}

/**
 * The setVersioningType method sets the versioning type for this Item type view.
 *
 * <p>The default versioning type is 0.</p>
 *
 * @param vtype the versioning type.
 *
 */

public void setVersioningType(short vtype)
{
  _versioningType = vtype;
}


/**
 * The getVersioningType method returns versioning type of this Item type view object.
 *
 * @return short the value of the versioning type.
 */
public short getVersioningType()
{
  return _versioningType;
}



/**
 * The getCollCode method returns default collection Code  of this Item type view object.
 *
 * @return short the value of the Collection type.
 */
public short getDefaultCollCode()
{
 return _dfltCollCode;
}
/**
 * The setCollCode method sets the default collection code for this Item type.
 *
 *
 * @param collcode default Collection code is 0.
 *
 */
public void setDefaultCollCode(short collcode)
{
 _dfltCollCode = collcode;
}

/**
 * The getDefaultRMCode method returns default Resource Manager code  of this Item type view object.
 *
 * @return short the value of the Resource Manager code.
 */
public short getDefaultRMCode()
{
 return _dfltRMCode;
}
/**
 * The setDefaultRMCode method sets the default Resource Manager for this Item type.
 *
 * <p>The default Resource Manager is initially set to 0.</p>
 *
 * @param rmcode Resource Manager code.
 *
 */
public void setDefaultRMCode(short rmcode)
{
 _dfltRMCode = rmcode;
}

/**
 * The getJavaXDOClassName method returns name of java XDO class for item type view
 *
 *
 * @return String the value of the XDO class name.
 */
public String getJavaXDOClassName()
{
 return _javaXDOClassName;
}
/**
 * The setJavaXDOClassName method sets the XDO class name
 *
 *
 * @param strXDOClassName  name of XDO class for this Item type view.
 *
 */
public void setJavaXDOClassName(String strXDOClassName)
{
 _javaXDOClassName = strXDOClassName;
}

/**
 * Retrieves the text index definition for the Item type view.
 * This will return null if the Item type view is not text-enabled.
 *
 * @return  DKTextIndexDefICM text index definition (null if there is none)
 */

public DKTextIndexDefICM getTextIndexDef()
{
   // A view is text searchable exactly when it holds this attribute. When it is null, there is no
   // index definition and isTextSearchable returns false.
   if (_textSearchAttr == null)
      return null;

   else
      return _textSearchAttr.getTextIndexDef();
}

/**
 * Sets the text indexing definition.  If this value is null, this object
 * will no longer support full-text search.
 *
 * @param   textDef DKTextIndexDefICM
 */

public void setTextIndexDef(DKTextIndexDefICM textDef)
    throws com.ibm.mm.sdk.common.DKException
{
   // Passing null drops the whole text search attribute, not just the index definition, so the
   // view stops being text searchable.
   if (textDef == null)
       _textSearchAttr = null;
   else {
       // The attribute is built only once. Later calls replace just its index definition and keep
       // group member 20 and sequence 1.
       if (_textSearchAttr == null) {
          _textSearchAttr = new DKAttrDefICM(this.getDatastore());
          _textSearchAttr.setGroupMemberId(20);
          _textSearchAttr.setTextSearchable(true);
          _textSearchAttr.setSequenceNo((short) 1);  // sequence number must be 1
       }
       _textSearchAttr.setTextIndexDef(textDef);
   }
}

/**
 * The getVersionControl method returns version control value for the Item type view
 *
 *<p>Default value is 0.</p>
 *
 * @return short version control code.
 */
public short getVersionControl()
{
 return _versionControl;
}

/**
 * The setVersionControl method sets the version control value for the Item type view
 *
 * @param versionControl version control code.
 *
 */
public void setVersionControl(short versionControl)
{
 _versionControl = versionControl;
}

/**
 * The getVersionMax method returns Max version marks can be retieved by Item type view
 *
 *
 * @return short Max version marks can be retieved by Item type view.
 */
public short getVersionMax()
{
 return _versionMax;
}

/**
 * The setVersionMax method sets the Max version marks can be retieved by Item type view
 *
 * @param versionMax version control max.
 *
 */
public void setVersionMax(short versionMax)
{
 _versionMax = versionMax;
}


/**
 * The getXDOClassID method returns the java class id for the resources
 * of this Item type view.
 *
 * @return int Class Id
 */
public int getXDOClassID()
{
  return _dfltXDOClassID;
}


/**
 * The setXDOClassID method sets the java class id for the resource of this Item type.
 *
 *
 * @param ClassID the XDO class id.
 *
 */

public void setXDOClassID(int ClassID)
{
  _dfltXDOClassID = ClassID;
}

/**
 * The getXDOClassName method returns the XDO class  name for the resource of this Item  type view.
 *
 * @return String value
 */
public String getXDOClassName()
{
  return _xdoClassName;
}


/**
 * The setXDOClassName method sets the XDO class name for the resource of this Item type view.
 *
 * @param strXDOClassName is name of the XDO class.
 *
 */

public void setXDOClassName(String strXDOClassName)
{
   _xdoClassName  = strXDOClassName;
}

/**
 * The isTextSearchable method returns a true value if this is
 * text-searchable Item type view.
 * @return boolean true: text-searchable Item type view; false: non-text Item type view.
 */
public boolean isTextSearchable()
{
  return _textSearchAttr != null;
}

/**
 * The setTextSearchable method sets a true value to this
 * text-searchable Item type view.  It sets XDO class to DKTextICM class.
 *
 *  <p>For text Item type view, an XDO class name is automatically set to "DKTextICM".
 * For non-text Item type view, an XDO class name must be explicitly set.
 * A resource Item type view (classification 0) cannot be made text searchable.
 * </p>
 *
 * @param b Set true for a text Item type view; false leaves the view unchanged.
 *
 *
 */
public void setTextSearchable(boolean b)
throws com.ibm.mm.sdk.common.DKException,
           Exception
{
  // Passing true on a non-resource view sets the XDO class name to DKTextICM on every call,
  // overwriting any earlier name, and creates the attribute only if it is absent. Passing true on
  // a resource view (classification 0) throws with message 3937. Passing false does nothing and
  // leaves an existing attribute in place; setTextIndexDef(null) removes it.
  if (_itemTypeClass != 0 && b) {
     _xdoClassName = "DKTextICM"; // set the xdo class for text
     if (_textSearchAttr == null) {
         _textSearchAttr = new DKAttrDefICM(this.getDatastore());
         // Same settings as in setTextIndexDef, so the attribute is the same whichever method
         // creates it.
         _textSearchAttr.setGroupMemberId(20);
         _textSearchAttr.setTextSearchable(true);
         _textSearchAttr.setSequenceNo((short) 1);  // sequence number must be 1
     }
  }
  else if (_itemTypeClass == 0 && b)
     throw new com.ibm.mm.sdk.common.DKException(DKMessageICM.getMessage(3937),
                                                     3937);



}

// getTextSearchAttr
////////////////////////////////////////////////////////////////////////////
/**
 * The getTextSearchAttr method returns attribute definition for the default
 * text searchable attribute associated with this Item type view.
 * @return DKAttrDefICM represents the definition of this view's text searchable attribute.
 */
public DKAttrDefICM getTextSearchAttr()
{
   return _textSearchAttr;
}

// private instance variable section

private   int       _aclCode  = 3; // ACL number of this object
/**
 * Empty rather than null, so getAclName's emptiness test triggers a lookup on the first call.
 */
private   String    _aclName  = "";
/**
 * Classification 0 is a resource view. setTextSearchable(true) rejects it until the classification
 * is changed.
 */
private   short     _itemTypeClass = 0;//Resource Item type view
private   short     _dfltRMCode  = 0; // default resource manager
private   short     _dfltCollCode  = 0; // default collection
private   int       _dfltXDOClassID     = 0; // default java class
/**
 * Empty by default. setTextSearchable(true) fills it in for text views; other views must set it
 * explicitly.
 */
private   String    _xdoClassName     = ""; // name of xdo class for this view
private   String    _javaXDOClassName     = ""; // name of java xdo class for this view
private   short   _versionControl   = 0;
private   short   _versionMax   = 0;

/**
 * Has no initializer, so Java's default of 0 applies, which matches the documented default.
 */
private   short     _versioningType;

private   DKAttrDefICM    _textSearchAttr = null; // text searchable attribute


}  // end of DKItemTypeViewDefICM class

package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class DKComponentTypeAttrGroupDefICM extends DKAttrGroupDefICM
		  implements Serializable
{
   /**
   * constructor
   * @stereotype  constructor
   */
   public DKComponentTypeAttrGroupDefICM()
   {
      super();
      this._dsDef = null;
      this._ext = null;
   }

   /**
   * constructor
   * @param    dkDatastore ds
   * @stereotype  constructor
   */
   public DKComponentTypeAttrGroupDefICM(dkDatastore ds)
   {
      super(ds);

      // clearCache leaves _isRetrieved false, so the first listAttrs call loads from the datastore
      // rather than returning an empty cache.
      try{
         if(_dsDef == null)
         {
            this._init();
         }
		  clearCache();
      }
      catch(DKException dke){}
      catch(Exception e)
      {
		 DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(e) ); 
      }// end-exception
   }

   /**
   * constructor
   * @param   dkDatastore ds
   * @param   int  groupType
   * @stereotype  constructor
   */
   public DKComponentTypeAttrGroupDefICM(dkDatastore ds, int groupType)
   {
      super(ds);
      // Any exception here is logged. Either way
      // construction completes, possibly with _dsDef and _ext still null.
      try{
         if(_dsDef == null)
         {
            _init();
         }
        // reference attribute group: add the reference attributes
        if(groupType == 98)
        {
           this._isReferenceAttributeGroup = true;
           // These member ids must match the ids that getAttrs(105) and getAttrs(106) filter on.
           // Otherwise a reference group built here would not return its own attributes.
           int[] refTypes = {100, 101, 105, 110, 115, 120};
           int nRefTypes = refTypes.length;
           for(int i = 0; i < nRefTypes; i++)
           {
              int refType = refTypes[i];
              // If retrieveAttr fails, the loop stops. The group keeps only the attributes added
              // before the failure.
              DKAttrDefICM dkAttr = (DKAttrDefICM)_dsDef.retrieveAttr(refType);
              addAttr(dkAttr);
           }//end-for
       } //end-if
      }//end-try
      catch(DKException dke){
		 DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(dke) ); 
      }//end-catch
      catch(Exception e)
      {
		 DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(e) ); 
      }// end-exception
   }

   /**
   * copy constructor
   * @param 	DKComponentTypeAttrGroupDefICM comp
   * @stereotype   constructor
   */
   public DKComponentTypeAttrGroupDefICM(DKComponentTypeAttrGroupDefICM comp)
   {
	 DEBUG = comp.DEBUG;
     this._id = comp._id;
     this._isRetrieved = comp._isRetrieved;
     this._seqNo = comp._seqNo;
     this._entityID = comp._entityID;
     this._entityName = comp._entityName;
     this._descrip = comp._descrip;
     this._compTypeId = comp._compTypeId;
     this._compTypeName = comp._compTypeName;
     this._isReferenceAttributeGroup = comp._isReferenceAttributeGroup;
     this._isView = comp._isView;
     this._refSeqNo = comp._refSeqNo;
     this._refFlag = comp._refFlag;
     this._refDeleteRule = comp._refDeleteRule;
     this._ds = comp._ds;
     this._name = comp._name;
     this._dsType = comp._dsType;
     DKDatastoreDefICM dkTmpDs = null;

     // get DKDatastoreDefICM object
     try
     {
	    if(this._ds != null)
	       dkTmpDs = (DKDatastoreDefICM) this._ds.datastoreDef();

	    if(comp._entityObj != null)
	       this._entityObj =  comp._entityObj;
        else
	       this._entityObj = null;
     }
     catch(DKException dke)
     {
     }
     catch(Exception e)
     {
     }// end-exception
     DKAttrDefICM tmpAttr = null;
     DKAttrDefICM attr = null;
     int nSize = 0;
     Vector vList = null;
     if(comp._attrList != null) {
       vList = comp._attrList;
       nSize = vList.size();
     }//end-if
     if(this._attrList == null) this._attrList = new Vector();
     for(int i = 0; i < nSize; i++)
     {
	   tmpAttr = (DKAttrDefICM) vList.elementAt(i);
	   // Each attribute is copied and pointed at this object's entity, so changes to the copies do
	   // not reach comp's list. The entity object itself is shared with comp.
	   attr = new DKAttrDefICM(tmpAttr);

       // set the entity obj
       attr.setEntity(this._entityObj);

       this._attrList.addElement(attr);
     } // end-for

    // _dsDef and _ext are transient and are not copied. They are rebuilt from the copied _ds, and
    // both stay null when _ds is null.
    try{
      if(_dsDef == null)   _init();
    }//end-try
    catch(DKException dke){}
    catch(Exception e)
    {
		 DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(e) ); 
    }// end-exception

   }       // end constructor

   /**
   * get the entity DKEntityDef object represented by this attribute
   * group
   * @return dkEntityDef
   * @exception  DKException
   * @exception  Exception
   */
   public dkEntityDef getEntity() throws DKException, Exception
   {
       return _entityObj;
   }

   /**
   * set the entity DKEntityDef object represented by this attribute
   * group
   * @param dkEntityDef entity
   */
   public void setEntity(dkEntityDef entity)
   {
       _entityObj= entity;
   }

   /**
   * get the entity ID (dkEntityDef) for this attribute group
   * @return int
   * @exception DKException
   * @exception  Exception
   */
   public int getEntityId() throws DKException, Exception
   {
     return _entityID;
   }

   /**
   * set the entity ID (dkEntityDef) to represent this
   * attribute group
   * @param int entityID
   */
   public void setEntityId(int entityID)
   {
     _entityID = entityID;
   }

   /**
   * get entity name.
   * @return String
   * @exception DKException
   * @exception   Exception
   */
   public String getEntityName() throws DKException, Exception
   {
    return _entityName;
   }

   /**
   * set entity Name.
   * @param String entityName
   */
   public void setEntityName(String entityName)
   {
     _entityName = entityName;
   }

   /**
   * get the component type ID for this attribute group.
   * @returns int
   * @exception   DKException
   * @exception   Exception
   */
   public int getComponentTypeId() throws DKException, Exception
   {
     return _compTypeId;
   }

   /**
   * set the component type ID for this attribute group.
   * @param   int componentTypeId
   */
   public void setComponentTypeId(int componentTypeId)
   {
     this._compTypeId = componentTypeId;
   }

   /**
   * get ComponentType name for this attribute group
   * @return  String
   * @exception DKException
   * @exception   Exception
   */
   public String getComponentTypeName() throws DKException, Exception
   {
     return this._compTypeName;
   }

   /**
   * set component type name for this attribute group.
   * @param String componentTypeName
   */
   public void setComponentTypeName(String componentTypeName)
   {
     this._compTypeName = componentTypeName;
   }

   /**
   * get referenced sequence number.
   @return   int
   */
   public int getReferenceSequenceNumber()
   {
     return _refSeqNo;
   }

   /**
   * set referenced sequence number.
   * @param   int refSeqNo
   */
   public void setReferenceSequenceNumber(int refSeqNo)
   {
     _refSeqNo = refSeqNo;
   }

   /**
   * is reference attribute group
   * @return boolean
   */
   public boolean isReferenceAttributeGroup()
   {
     return _isReferenceAttributeGroup;
   }

   /**
   * set reference data group flag
   * @param boolean value
   */
   public void setReferenceAttributeGroup(boolean value)
   {
     _isReferenceAttributeGroup = value;
   }

   /**
   * get the Reference Flag (local)
   * @return boolean
   */
   public boolean isRefFlagSet()
   {
     return _refFlag;
   }

   /**
   * set Reference Flag (local)
   * @param boolean value
   */
   public void setRefFlag(boolean value)
   {
     _refFlag = value;
   }

   /**
   * get the reference delete rule; 0 unless this is a reference
   * attribute group.
   * @return short
   */
   public short getRefDeleteRule()
   {
    // The stored rule is hidden behind 0 whenever the group is not a reference group, even if
    // setRefDeleteRule was called.
    if(isReferenceAttributeGroup()) return _refDeleteRule;
    else return 0;
   }

   /**
   * setReferenceDelete Rule
   * @param short refDeleteRule
   */
   public void setRefDeleteRule(short refDeleteRule)
   {
     _refDeleteRule = refDeleteRule;
   }

   /**
   * get a Vector object that contains the non rm DKAttrDefICM
   * objects with a member id of 1000 or more for this AttrGroup.
   * @return Vector
   */
   public Vector getAttrs()
   {
     return getAttrs(93);
   }

   /**
    * kind falls into one of the following categories.
    * <ul>
    * <li>90: all cached attributes
    * <li>91: rm attributes
    * <li>92: attributes with member id 1000 or more
    * <li>93: non rm attributes with member id 1000 or more
    * <li>94: attributes with member id below 1000
    * <li>105: reference attributes
    * <li>106: reference attributes, member ids 20 and 200 to 300,
    *          and member ids 1000 or more
    * <li>109: attributes with member id 1000 or more, or selectable
    * </ul>
    * @param int kind
    * @return the Vector list of DKAttrDefICM objects
    */
   public Vector getAttrs(int kind)
 {
  Vector vList = new Vector();
  int vSize = 0;
  int j = 0;
  DKAttrDefICM attr = null;

  if(_attrList != null)
      vSize = _attrList.size();

   switch(kind)
   {
    case 90:
     // Kind 90 returns the cached Vector itself, not a copy, so callers that change it change this
     // group. It is null when nothing has been cached.
     vList = _attrList; // return the cached one.
     break;
    case 91:
     for(j = 0; j < vSize; j++)
     {
        attr = (DKAttrDefICM)_attrList.elementAt(j);
        if(attr.isRMAttr())
         vList.addElement(attr);
     } // end-for
     break;
    case 92:
     for(j = 0; j < vSize; j++)
     {
        attr = (DKAttrDefICM)_attrList.elementAt(j);
        if(attr.getGroupMemberId() >= 1000)
         vList.addElement(attr);
     } // end-for
     break;
    case 93:
      for(j = 0; j < vSize; j++)
      {
          attr = (DKAttrDefICM)_attrList.elementAt(j);

          if((attr.getGroupMemberId() >= 1000) &&
	      (! attr.isRMAttr()) )
          {
             vList.addElement(attr);
          }  //end-if
       } // end-for
       break;
   case 94:
     for(j = 0; j < vSize; j++)
     {
        attr = (DKAttrDefICM)_attrList.elementAt(j);
	if(attr.getGroupMemberId() < 1000)
	  vList.addElement(attr);
     } // end-for
     break;
    case 105:
    {
     int memId = 0;
     for(j = 0; j < vSize; j++)
     {
          attr = (DKAttrDefICM)_attrList.elementAt(j);
          memId = attr.getGroupMemberId();

       if(   (memId == 100) ||
             (memId == 101) ||
             (memId == 105) ||
             (memId == 110) ||
             (memId == 115) ||
             (memId == 120)
           )
       {
         vList.addElement(attr);
       } //end-if
     }//end-for
    }//end-block
    break;
    // Includes member id 20, the inclusive range 200 to 300, the reference ids, and every id of
    // 1000 or more.
    case 106:
    {
     int memId = 0;
     for(j = 0; j < vSize; j++)
     {
          attr = (DKAttrDefICM)_attrList.elementAt(j);
          memId = attr.getGroupMemberId();

       if(   (memId >= 1000) ||
             (memId >= 200 && memId <= 300) ||
             (memId == 20) ||
             (memId == 100) ||
             (memId == 101) ||
             (memId == 105) ||
             (memId == 110) ||
             (memId == 115) ||
             (memId == 120)
           )
       {
         vList.addElement(attr);
       } //end-if
     }//end-for
    }//end-block
    break;
   case 109:
     for(j = 0; j < vSize; j++)
     {
       attr = (DKAttrDefICM)_attrList.elementAt(j);
       if( (attr.getGroupMemberId() >= 1000) || attr.isSelectable() )
       {
         vList.addElement(attr);
       } // end-if
     }// end-for
     break;
   // An unknown kind yields an empty Vector, never null.
   default:
     break;
   }// end-switch
   return vList;
 }// end-method

   /**
   * set or cache a list of composed DKAttrDefICM objects to this object.
   * @param Vector vList
   * @exception   DKAlreadyExistException
   * @exception   DKException
   * @exception   Exception
   */
   public void setAttrs(Vector vList)
     throws DKAlreadyExistException, DKException, Exception
   {
    // The existing list is emptied before vList is read, so vList must not be null. Entries go
    // through addAttr, so duplicates and entries without a member name are dropped and names are
    // rewritten.
    if(vList == _attrList)
        vList = new Vector(vList);
    if(_attrList != null)
	    _attrList.clear();

    int nSize = vList.size();
	for(int i = 0; i < nSize; i++)
    {
	  DKAttrDefICM attr = (DKAttrDefICM) vList.elementAt(i);
	  this.addAttr(attr);
    }
   } // end-method

   /**
   * return the non rm attributes with a member id of 1000 or more
   * @return  dkCollection
   * @exception   DKException
   * @exception Exception
   */
   public dkCollection listAttrs()
     throws DKException, Exception
   {
    return listAttrs(93);
   }

  /**
  * get a dkCollection object that contains the DKAttrDefICM
  * objects for this AttrGroup.
  * kind falls into one of the following categories.
  * <ul>
  * <li>90: all attributes
  * <li>91: rm attributes
  * <li>92: attributes with member id 1000 or more
  * <li>93: non rm attributes with member id 1000 or more
  * <li>94: attributes with member id below 1000
  * <li>109: attributes with member id 1000 or more, or selectable
  * </ul>
  * @param  int kind
  * @return  dkCollection
  * @exception   DKException
  * @exception Exception
  */
  public dkCollection listAttrs(int kind)
		  throws DKException, Exception
  {
    DKAttrDefICM  dkAttrX = null;
    dkIterator dlIterX = null;
    dkCollection dlCollSelX = null;
    String tmp_name =  this.getComponentTypeName();
    int tmp_id = this.getComponentTypeId();
    // The name is looked up from the id only when it is empty and the id is positive. With the
    // default id of -1 no lookup happens.
    if( ((tmp_name == null) || (tmp_name.length() == 0)) && (tmp_id > 0) )
    {
	  this.setComponentTypeName(_ext.retrieveName((short)5, tmp_id));
    }

    dkCollection dlCollX = null;
    // The cache is used only when the list was loaded here and isCached() agrees. Otherwise the
    // list is replaced by a fresh load from the datastore.
    if( _isRetrieved && isCached())
    {
	  dlCollX = new DKSequentialCollection();
      Enumeration en = _attrList.elements();
      while(en.hasMoreElements())
      {
        DKAttrDefICM attr = (DKAttrDefICM) en.nextElement();
        dlCollX.addElement(attr);
      }
    }
    else
    {
      if(_attrList == null)
      {
        _attrList = new Vector();
      }
      else
      {
        _attrList.clear();
      }
      dlCollX = getAttrCollInGroup();
      // cache attributes.
      dlIterX = dlCollX.createIterator();
      while(dlIterX.more())
      {
	     dkAttrX = (DKAttrDefICM) dlIterX.next();
         // Loaded attributes go straight into the cache without addAttr, so they are neither
         // deduplicated nor renamed.
         _attrList.addElement(dkAttrX);
      } // end-while

      _isRetrieved = true;

     }// end-else

     // Kind 90 returns the loaded collection unfiltered. Kinds 105 and 106 are not handled here,
     // and they and any unknown kind yield an empty collection.
     if(kind == 90)
        return dlCollX;
     dlCollSelX = new DKSequentialCollection();
     dlIterX = dlCollX.createIterator();
     switch( kind )
     {
      case 91:
        while(dlIterX.more())
        {
          dkAttrX = (DKAttrDefICM) dlIterX.next();
	  if(dkAttrX.isRMAttr())
	    dlCollSelX.addElement(dkAttrX);
        }
        break;
      case 92:
        while(dlIterX.more())
        {
          dkAttrX = (DKAttrDefICM) dlIterX.next();
	  if(dkAttrX.getGroupMemberId() >= 1000)
	    dlCollSelX.addElement(dkAttrX);
        }
        break;
       case 93:
        while(dlIterX.more())
        {
          dkAttrX = (DKAttrDefICM) dlIterX.next();

	  if(   (dkAttrX.getGroupMemberId() >= 1000) &&
		(! dkAttrX.isRMAttr())
	   )
          {
	    dlCollSelX.addElement(dkAttrX);
          }   // end-if
        } // end-while
        break;
      case  94:
        while(dlIterX.more())
        {
          dkAttrX = (DKAttrDefICM) dlIterX.next();
	  if(dkAttrX.getGroupMemberId() < 1000)
	    dlCollSelX.addElement(dkAttrX);
        }
        break;
    case 109:
    while(dlIterX.more())
    {
    dkAttrX = (DKAttrDefICM) dlIterX.next();
    // This is the same selection as getAttrs(109): keep an attribute when its member id is 1000 or
    // more, or when it is selectable.
    if((dkAttrX.getGroupMemberId() < 1000) && (! dkAttrX.isSelectable()))
       continue;

    dlCollSelX.addElement(dkAttrX);
    } // end-while
    break;
    default:
    break;
   }// end-switch
   return dlCollSelX;
} // end_method

   private dkCollection getAttrCollInGroup()
	 throws DKException, Exception
   {
     DKAttrGroupDefICM dkAttrGroupX = null;
     dkCollection dlCollX = null;
     Vector vListX = null;
     // A view group and a plain group are fetched by different calls, both keyed by component type
     // name and group name. The component type name must therefore be filled first.
     if( _isView )
     {
       dkAttrGroupX = (DKAttrGroupDefICM)
       _ext.retrieveEntityAttrGroupView(getComponentTypeName(),
		       this.getName());
       vListX = dkAttrGroupX.getAttrs(90);
     }
     else
     {
            dkAttrGroupX = (DKAttrGroupDefICM)
		     _ext.retrieveEntityAttrGroup(getComponentTypeName(),
	      this.getName());
       vListX = dkAttrGroupX.getAttrs(90);
     }

     // Returns null when the fetched group has no list. The collection holds the same attribute
     // objects as the fetched group, not copies.
     if(vListX != null)
     {
        dlCollX = new DKSequentialCollection();
	int nSize = vListX.size();
        for(int i = 0; i < nSize; i++)
        {
	  DKAttrDefICM tmpAttr = (DKAttrDefICM) vListX.elementAt(i);
	  dlCollX.addElement(tmpAttr);
        } //end-for
     } //end-if
     return dlCollX;
   } // end method


   /**
   * get a String object which represents all the attribute names in this
   * AttrGroup
   * @return String[]
   * @exception DKException
   * @exception  Exception
   */
   public String[] listAttrNames()
       throws DKException, Exception
   {
     dkCollection dlCollX = listAttrs();
     // The array is sized from the collection, so it has exactly one slot per attribute, in
     // iteration order.
     String[] szAttrNames = new String[ dlCollX.cardinality() ];
     dkIterator dlIterX = dlCollX.createIterator();
     int x = 0;
     DKAttrDefICM dkAttrX = null;
     while( dlIterX.more() )
     {
        dkAttrX = (DKAttrDefICM) dlIterX.next();
        szAttrNames[x++] = dkAttrX.getName();
     }
     return szAttrNames;
   }

   /**
   * get a String object which represents all the attribute names in this
   * AttrGroup
   * @param   int kind
   * @return  String[]
   * @exception   DKException
   * @exception Exception
   */
   public String[] listAttrNames(int kind)
       throws DKException, Exception
   {
     dkCollection dlCollX = listAttrs(kind);
     int nSize = dlCollX.cardinality();
     dkIterator dlIterX = dlCollX.createIterator();

     String[] szAttrNames = new String[nSize];
     int x = 0;
     DKAttrDefICM dkAttrX = null;
     while( dlIterX.more() )
     {
       dkAttrX = (DKAttrDefICM) dlIterX.next();
       szAttrNames[x++] = dkAttrX.getName();
     }
     return szAttrNames;
   }

   /**
   * add a DKAttrDefICM object to this Attribute Group.
   * @param   dkAttrDef dkAttr
   * @exception   DKAlreadyExistException
   * @exception   DKException
   * @exception   Exception
   */
   public void addAttr(dkAttrDef dkAttr)
    throws DKAlreadyExistException, DKException, Exception
   {
     DKAttrDefICM attr = (DKAttrDefICM) dkAttr;
     if(this._attrList == null)
     {
       _attrList = new Vector();
     }
     int nSize = _attrList.size();
     int memId = attr.getGroupMemberId();
     String attrGroupMemberName = attr.getAttrGroupMemberName();
     boolean bExist = false;
     // A duplicate has the same member id (ids of -1 never match) or the same non-empty member
     // name. Duplicates are skipped silently; DKAlreadyExistException is not thrown here.
     for(int i = 0; i < nSize; i++)
     {
	  DKAttrDefICM tmpAttr = (DKAttrDefICM) this._attrList.elementAt(i);
      int memId2 = tmpAttr.getGroupMemberId();
      String attrGroupMemberName2 = tmpAttr.getAttrGroupMemberName();
      if(    ( (memId != -1) && (memId2 == memId)) ||
	  ( (attrGroupMemberName != null) &&
	    (attrGroupMemberName.length() != 0) &&
	    attrGroupMemberName.equals(attrGroupMemberName2) )
       )
       {
	    bExist = true;
       } //end-if
     }//end-for
	   if(bExist == false)
       {
		  // Attributes without a member name are never stored. The argument itself is renamed:
		  // group "Doc" and member "Title" give "Doc.Title".
		  if(attrGroupMemberName != null && attrGroupMemberName.length() != 0)
          {
	        attr.setName(this.getName() + "." + attrGroupMemberName);
            _attrList.addElement(attr);
          }
	   } // end-if
   }

   /**
   * update a DKAttrDefICM object in this Attribute Group.
   * @param dkAttrDef dkAttr
   * @exception DKException
   * @exception  Exception
   */
   public void updateAttr(dkAttrDef dkAttr)
       throws DKException, Exception
   {
     boolean bUpdated = false;

     DKAttrDefICM attr = (DKAttrDefICM) dkAttr;
     boolean isCached = isCached();
     // The argument's name and group id are changed even when nothing is cached and it is not
     // stored.
     attr.setName( this.getName() + "." + attr.getAttrGroupMemberName());
     attr.setGroupId( this.getID());

     attr.getName();
     int iAttrId = attr.getIntId();
     bUpdated = false;
     if( isCached && ( _attrList != null) )
     {
      int nSize = _attrList.size();
      // Matching uses getIntId. A replaced entry moves to the end of the list, so list order is
      // not kept.
      for(int i = 0; i < nSize && !bUpdated; i++)
      {
        if(iAttrId == ((DKAttrDefICM) _attrList.elementAt(i)).getIntId())
	{
	     // replace existing one.
          _attrList.removeElementAt(i);
          this._attrList.addElement(attr);
          bUpdated = true;
        }
      }//end-for
      if(bUpdated == false)
        this._attrList.addElement(attr);
    }//end-if
   } //end-method

   /**
   * remove DKAttrDefICM object from this Attribute Group.
   * @param String name
   * @exception DKNotExistException
   * @exception DKException
   */
   public void removeAttr(String name) throws DKNotExistException, DKException
   {
     int nSize = 0;
     if(this._attrList != null)
       nSize = _attrList.size();
     for(int i = 0; i < nSize; i++)
     {
        DKAttrDefICM tmpAttr = (DKAttrDefICM) _attrList.elementAt(i);
        String attrGroupMemberName = tmpAttr.getAttrGroupMemberName();
        // Matches on member name, not full name, and removes only the first match. A missing name,
        // or no list, raises message 3797.
        if(attrGroupMemberName.equals(name))
	{
	  _attrList.removeElementAt(i);
          return;
        }
    }//end-for
    throw new DKNotExistException(DKMessageICM.getMessage(3797), 3797);
   }

   /**
   * remove a DKAttrDefICM object from this Attribute Group.
   * @param int id
   * @exception DKNotExistException
   * @exception DKException
   */
   public void removeAttr(int id)
       throws  DKNotExistException, DKException
   {
     int nSize = 0;
     if(_attrList != null)
        nSize = _attrList.size();
     for(int i =0; i < nSize; i++)
     {
        DKAttrDefICM tmpAttr = (DKAttrDefICM) this._attrList.elementAt(i);
	// Matches getId, unlike updateAttr, which matches getIntId.
	int attrId = tmpAttr.getId();

	if( attrId == id )
	{
	 _attrList.removeElementAt(i);
         return;
	}
     } // end-for

    throw new DKNotExistException(DKMessageICM.getMessage(3797), 3797);
   }

   /**
   * set whether the AttrGroup object has been retrieved or not.
   * @param  boolean retrieved
   */
   public void setRetrieved(boolean retrieved)
   {
    this._isRetrieved = retrieved;
   }// end-method


   public void setIsView(boolean isView)
   {
     _isView = isView;
   }

   public boolean isView() { return _isView; }

    /**
    * clear the caching mechanism of the objects.
    */
    public void clearCache()
	   throws DKException, Exception
    {
      if(_attrList != null)
         _attrList.clear();
      _isRetrieved = false;
    }

   private void _init() throws DKException, Exception
   {
     // Fills only members that are null. Without a datastore, both are cleared, so later listAttrs
     // calls cannot reach the datastore.
     if(_ds == null)
     {
        this._dsDef = null;
        this._ext = null;
     }
     else
     {
       if(this._dsDef == null)
       {
          this._dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
          this._ext = (PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM");
       }
       else
       {
        if(this._ext == null)
         this._ext = (PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM");
      }
    }
  }

  /**
  * set Datastore object
  * @param dkDatastore ds
  */
  public void  setDatastore(dkDatastore ds)
  {
   super.setDatastore(ds);
   // A failed _init is only logged; the new datastore is still passed to every cached attribute.
   try{
    this._dsDef = null;
    this._ext = null;
    _init();
   }
   catch(Exception e)
   {
   	DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(e) ); 
   }
   DKAttrDefICM tmpAttr = null;
   for(int i = 0; _attrList != null && i < _attrList.size(); i++)
   {
     tmpAttr = (DKAttrDefICM) _attrList.elementAt(i);
     tmpAttr.setDatastore(ds);
   }
  }

  private transient DKDatastoreDefICM _dsDef = null;
  private transient PDatastoreDefExtICM _ext = null;
  private boolean DEBUG = false;

  private Vector _attrList = null;
  private boolean _isRetrieved = false;
  private boolean _isView = false; // a view or not
  private int _entityID = 0;    // entity ID this Attr Group represents
  private String _entityName = ""; // entityname
  private dkEntityDef _entityObj = null;

  private int _compTypeId = -1;
  private String _compTypeName = "";
  private boolean _isReferenceAttributeGroup = false;
  private int _refSeqNo = 0;
  private boolean _refFlag = false;
  private short _refDeleteRule = 0;

  private static final String copyright =
  "\n\nLicensed Materials - Property of Example Vendor\n" +
  "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "(C) Copyright Example Vendor Corp. 1998, 2004. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
}

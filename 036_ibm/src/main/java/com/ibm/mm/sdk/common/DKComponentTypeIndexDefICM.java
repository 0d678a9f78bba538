package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * Definition of an index over attributes of a component type. add and del need a datastore set
 * through the constructor or setDatastore, since _dsDef is otherwise null.
 */
public class DKComponentTypeIndexDefICM  implements DKConstantICM,
    DKMessageIdICM, Serializable
{

  /**
  * constructor
  * @stereotype
  */
  public DKComponentTypeIndexDefICM()
  {
    super();
    _dsDef = null;
  }

  /**
  * constructor
  * @param dkDatastore ds
  * @stereotype   constructor
  */
  public DKComponentTypeIndexDefICM(dkDatastore ds)
  {
	super();
    _ds = ds;
	try{
          // A null ds fails here and is logged as an error. A datastore type other than "ICM"
          // leaves _dsDef and _ext unset.
          if( _ds.datastoreType().equals("ICM") )
          {
		    if(_dsDef == null)
            {
             _init();
            }
          }
      }//end-try
      catch(DKException dke)
      {
		DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(dke) );
      }
      catch(Exception e)
      {
		DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(e) ); 
      }// end-exception
   }

  /**
  * add this Component Type Index Defintion to the Datastore.
  * @exception   DKException
  * @exception   Exception
  */
  public void add() throws DKException, Exception
  {
    _dsDef.add(this);
  }

  /**
  * delete this Component Type Index Defintion from the Datastore.
  * @exception   DKException
  * @exception   Exception
  */
  public void del() throws DKException, Exception
  {
	_dsDef.del(this);
  }

  /**
  * get Name of this index definition.
  * @return String
  */
  public String getName()
  {
    return _indexName;
  }

  /**
  * set Index Name
  * @param String name
  */
  public void  setName(String name)
  {
    _indexName = name;
  }

  /**
  * get schema name
  * @return String
  */
  public String getIndexSchema()
  {
    return _indexSchema;
   }

  /**
  * set Schema name
  * @param String indexSchema
  */
  public void setIndexSchema(String indexSchema)
  {
    _indexSchema = indexSchema;
  }

  /**
  * get component type DKComponentTypeDefICM object associated with
  * this index object.
  * @return DKComponentTypeDefICM
  */
  public DKComponentTypeDefICM getComponentType()
  {
    return _componentType;
  }

  /**
  * set component type DKComponentTypeDefICM object associated with
  * this index object.
  * @param DKComponentTypeDefICM componentType
  */
  public void setComponentType(DKComponentTypeDefICM componentType)
  {
    _componentType = componentType;
  }

  /**
  * get componentTypeId
  * @return int
  */
  public int getComponentTypeId()
  {
    return _componentTypeId;
  }

  /**
  * set ComponentTypeId
  * @param int componentTypeId
  */
  public void setComponentTypeId(int componentTypeId)
  {
    _componentTypeId = componentTypeId;
  }

  /**
  * get componentType name.
  * @return String
  */
  public String getComponentTypeName()
  {
    try{
     // The name is looked up lazily from the id and kept once found. Lookup failures are ignored,
     // and the current, possibly empty, name is returned.
     if(_dsDef == null)
       _init();
	  if( ((_componentTypeName == null) || (_componentTypeName.length() == 0))
		    && (_componentTypeId > 0)
	    )
	   _componentTypeName = _ext.retrieveName((short)5, _componentTypeId);
	  }
      catch(DKException dke){}
      catch(Exception e){}
    return _componentTypeName;
  }

  /**
  * set component type name.
  * @param String componentTypeName
  */
  public void setComponentTypeName(String componentTypeName)
  {
    _componentTypeName = componentTypeName;
  }

  /**
  * get the Vector object that contains the DKAttrDefICM objects
  * of this ComponentTypeIndexDef.
  * @return Vector
  */
  public Vector getAttrs()
  {
   // Returns the internal Vector, which is null until attributes are set or added.
   return _attrList;
  }

  /**
  * set Attributes to this Index Definiton.
  * @param Vector attrs
  */
  public void  setAttrs(Vector attrs)
  {
   int nSize = 0;
   DKAttrDefICM tmpAttr = null;
   if(this._attrList == null)
     _attrList = new Vector();
   // Appends to the existing list without clearing or checking for duplicates, unlike addAttr.
   // attrs must not be null.
   nSize = attrs.size();

   for(int i = 0; i < nSize; i++)
   {
     tmpAttr = (DKAttrDefICM) attrs.elementAt(i);
     _attrList.addElement(tmpAttr);
   }
  }

  /**
  * add a  DKAttrDefICM object to this ComponentTypeIndexDef.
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
   int memId = attr.getIntId();
   String attrMemberName = attr.getName();
   boolean bExist = false;

   for(int i = 0; i < nSize; i++)
   {
      DKAttrDefICM tmpAttr = (DKAttrDefICM) this._attrList.elementAt(i);
      int memId2 = tmpAttr.getIntId();
      String attrGroupMemberName2 = tmpAttr.getName();

      // Unlike the attribute group, duplicates are detected by getIntId or full name. Names are
      // not rewritten, and attributes with an empty name are still added.
      if( ((memId != -1 ) && (memId2 == memId)) ||
		    ((attrMemberName != null) && (attrMemberName.length() != 0) &&
		     attrMemberName.equals(attrGroupMemberName2)) )
	    bExist = true;
   }// end-for

	 if(bExist == false)
   {
       _attrList.addElement(attr);
   } // end-if
  }

  /**
  * check if this component index is unique.
  */
  public boolean isUnique()
  {
	// Only flag value 1 counts as unique.
	if(_indexFlag == 1)
        return true;
      else
        return false;
  }

  /**
  * set unique flag.
  * @param boolean isUnique
  */
  public void setUnique(boolean isUnique)
  {
     if(isUnique)
     {
       _indexFlag = 1;
     } //end-if
     else
      _indexFlag = 0;
  }

  private void _init() throws DKException, Exception
  {
    // Unlike the attribute group, this overwrites both members whenever a datastore is present and
    // leaves them untouched when it is null.
    if(_ds != null)
     {
        this._dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
       this._ext = (PDatastoreDefExtICM) _ds.getExtension("PDatastoreDefImpICM");
     }
  }
  /**
  * set Datastore object
  * @param dkDatastore ds
  */
  public void  setDatastore(dkDatastore ds)
  {
   _ds = ds;
   try{
      _init();
   } catch(Exception e)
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

  private DKComponentTypeDefICM _componentType = null;
  private int _componentTypeId = -1;
  private String _componentTypeName = "";
  private short _indexFlag = 0;  // unique or not
  private String _indexName = "";
  private String _indexSchema = "";
  private Vector _attrList = null;
  private transient dkDatastore _ds = null;
  private transient DKDatastoreDefICM _dsDef = null;
  private transient PDatastoreDefExtICM _ext = null;

  private static final String copyright =
  "\n\nLicensed Materials - Property of Example Vendor\n" +
  "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "(C) Copyright Example Vendor Corp. 1998, 2004. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
} // end class

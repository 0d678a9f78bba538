package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
* Generic data object base that provides the properties 
* shared by data objects:
* <ul>
* <li> Data objects are hierarchical. A data object keeps a reference to its
* parent object and to the root object of its hierarchy.</li>
* <li> The default protocol is 0, and the default object type is a blank
* string. Subclasses may override these.</li>
* </ul>
*/
public abstract class dkAbstractDataObjectBase implements dkDataObjectBase, DKConstant, DKMessageId, Serializable
{
   //***********************************************************************
   //Default constructor
   //***********************************************************************
   public dkAbstractDataObjectBase() { }
   
   //------------------------------------------------------
   // interface implementation methods
   //------------------------------------------------------
	public short protocol( ) { return 0; }
	/**
	 * The base reports an empty object type here and protocol 0 above. Subclasses override either
	 * to identify themselves.
	 */
	public String getObjectType( ) { return ""; }
	public dkDataObjectBase getParent( ) { return _parentObject; }

	/**
	 * Setting the parent does not change the root object, so callers set each one separately.
	 */
	public void setParent( dkDataObjectBase object ) { _parentObject = object; }
	public dkDataObjectBase getRootObject( ) { return _rootObject; }
	public void setRootObject( dkDataObjectBase rootServer ) { _rootObject = rootServer; }   
   
   //------------------------------------------------------

   protected dkDataObjectBase _parentObject = null;
   /**
    * Both references are serialized with this object, so writing it also writes its parent and
    * root objects.
    */
   protected dkDataObjectBase _rootObject = null;
}

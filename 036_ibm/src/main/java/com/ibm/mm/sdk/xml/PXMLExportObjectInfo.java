package com.ibm.mm.sdk.xml;

/**
 *  This private class encapsulates the name and type of an
 *  object processed during export. This includes objects processed 
 *  initially (i.e. specified in the request) as well dependencies of
 *  these objects.
 */

class PXMLExportObjectInfo {

	/**
	 *  Object name.
	 */
	private String _objName;
	/**
	 *  This is most commonly the object itself, but in special cases
	 *  this is the XML string for the object.
	 */
	private Object _objValue;
	/**
	 *  If the object is exported due to a dependency on another object.
	 */
	private boolean _includedByDependency;
	/**
	 *  If not null, the name and type of the object
	 *  during whose export this object was encountered.
	 */
	private String _parentObjName = null;
	/**
	 * Stays -1, and the parent name stays null, unless the dependency constructor is used.
	 */
	private int _parentObjType = -1;

	/**
	 *  Constructor for the non-dependency case.
	 */
	public PXMLExportObjectInfo(String objName, Object objValue)
	{
		_objName = objName;
		_objValue = objValue;
		// Objects built this way report no parent, so getParentObjectName returns null and
		// getParentObjectType returns -1.
		_includedByDependency = false;
	}

	/**
	 *  Constructor for the dependency case.
	 */
	public PXMLExportObjectInfo(String objName, Object objValue, String parentObjName, int parentObjType)
	{
		_objName = objName;
		_objValue = objValue;
		_includedByDependency = true;
		_parentObjName = parentObjName;
		_parentObjType = parentObjType;
	}

	/**
	 *  Returns the object name.
	 */
	public String getObjectName()
	{
		return _objName;
	}

	/**
	 *  Returns the object value.
	 */
	public Object getObjectValue()
	{
		return _objValue;
	}

	/**
	 *  Returns the flag.
	 */
	public boolean includedByDependency()
	{
		return _includedByDependency;
	}
	
	/**
	 *  Set the object name.
	 */
	public void setObjectName(String objName)
	{
		// Renaming or replacing the value leaves the dependency flag and the parent fields
		// unchanged.
		_objName = objName;
	}

	/**
	 *  Set the object value.
	 */
	public void setObjectVal(Object objVal)
	{
		_objValue = objVal;
	}

	/**
	 *  Returns the name of the parent object.
	 *
	 *  @return If the object was included by due to a dependency relationship
	 *          with another object, the name of the other object. Otherwise null.
	 */
	public String getParentObjectName()
	{
		return _parentObjName;
	}

	/**
	 *  Returns the type of the parent object.
	 */
	public int getParentObjectType()
	{
		return _parentObjType;
	}

	/**
	 *  Returns a textual representation of the object.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(_objName);

		// For example, name "A" included by a dependency on "B" of type 590 gives "A(by (590)B)".
		// Without a dependency the result is just the name.
		if (_includedByDependency) {
			sb.append("(by (" + _parentObjType + ")" + _parentObjName + ")");
		}

		return sb.toString();
	}
	
}

/*
 * Links a data object to its parent and root objects, and supplies defaults of 0 for protocol and
 * "" for object type for subclasses to override.
 */
package com.ibm.mm.sdk.common;

public abstract class dkAbstractDataObjectBase implements dkDataObjectBase,DKConstant,DKMessageId, java.io.Serializable
{
	public short protocol()
	{
		return 0; 
	}

	public String getObjectType()
	{
		return "";
	}

        public dkDataObjectBase getParent()
        {
		return ( _parentObject );
        }

	/**
	 * Sets only the parent. The root link is separate and must be set with setRootObject, and
	 * neither setter checks for null or cycles.
	 */
	public void setParent(dkDataObjectBase parentObj)
	{
		_parentObject = parentObj;
	}

        public dkDataObjectBase getRootObject()
        {
		return ( _rootObject );
        }

	public void setRootObject(dkDataObjectBase rootObj)
	{
		_rootObject = rootObj;
	}

	// member fields, derived classes would access these directly
	protected dkDataObjectBase _parentObject = null;
	protected dkDataObjectBase _rootObject = null;
	
	private final static String copyright = 
        "\n" +
        "\n" + "Licensed Materials - Property of ExampleSoft" +
        "\n" + "ExampleSoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
        "\n" + "(C) Copyright ExampleSoft Corp. 1998, 2004. All Rights Reserved." +
        "\n" + "US Government Users Restricted Rights - Use, duplication or" +
        "\n" + "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Corp." +
        "\n" + "\n";
	
}

package com.ibm.mm.sdk.xml;

/**
 * Holds object definitions for Data instance objects.  Each objects contains 
 * one set of system administration information and the data could also contain one
 * set of data model definition info.   
 * 
 */
public abstract class DKXMLObjectDefs
{
	/**
	 * Retrieves the xml file format that is used in this object definition instance.
	 * 
	 * @return the xml file format that is used in this object definition instance
	 */
	public abstract int getObjectType();
}

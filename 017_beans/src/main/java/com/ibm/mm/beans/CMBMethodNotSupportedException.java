/*
 * Exception for a method the current implementation does not support, carrying the server type and
 * method name given at construction alongside the message passed to CMBException.
 */
package com.ibm.mm.beans;

/**
 * This Exception is thrown when the method is not valid in the current implementation.
 * 
 */
public class CMBMethodNotSupportedException extends CMBException {

/**
 * These empty-string defaults are always overwritten by the constructor, so a null argument there
 * leaves the field null.
 */
private String _serverType = "";
private String _method = "";
	private static final String copyright = "Example Vendor Confidential\n" + 
			"OCO Source Materials\n" + 
			"\n" + 
			"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
			"(c ) Copyright Example Vendor 1998,2004.\n" + 
			"\n" + 
			"The source code for this program is not published or otherwise divested of its trade secrets, \n" + 
			"irrespective of what has been deposited with the U.S. Copyright Office.\n";

public CMBMethodNotSupportedException(
	String msg,
	String serverType,
	String method)
{
	super(msg);
	_serverType = serverType;
	_method = method;
}

/**
 * Returns a fixed class name, like the name methods of the sibling CMBException subclasses.
 */
public String name() {
	return "CMBMethodNotSupportedException";
}

public String getServerType() {
	return _serverType;
}

public String getMethodName() {
	return _method;
}
}

package com.ibm.mm.beans;

/**
 * This Exception is thrown when an Item is expected to be set but it is not.
 */

public class CMBItemNotSetException extends CMBException {
	private static final String copyright = "Example Vendor Confidential\n" + 
			"OCO Source Materials\n" + 
			"\n" + 
			"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
			"(c ) Copyright Example Vendor 1998,2004.\n" + 
			"\n" + 
			"The source code for this program is not published or otherwise divested of its trade secrets, \n" + 
			"irrespective of what has been deposited with the U.S. Copyright Office.\n";

public CMBItemNotSetException(String msg) {
	super(msg);
}

/**
 * Returns a fixed literal rather than the runtime class name, so subclasses report this same name.
 */
public String name() {
	return "CMBItemNotSetException";
}
}

package com.ibm.mm.beans;

/**
 * This Exception is thrown when there is no content.
 */

public class CMBNoContentException extends CMBException
{
	private static final String copyright = "Example Vendor Confidential\n" + 
			"OCO Source Materials\n" + 
			"\n" + 
			"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
			"(c ) Copyright Example Vendor 1998,2004.\n" + 
			"\n" + 
			"The source code for this program is not published or otherwise divested of its trade secrets, \n" + 
			"irrespective of what has been deposited with the U.S. Copyright Office.\n";

/**
 * The message is passed unchanged to CMBException; this class adds no fields of its own.
 */
public CMBNoContentException(String msg)
{
	super(msg);
}

/**
 * Returns the name of the CMBException.
 * @return String name of the exception
 */
public String name() { return "CMBNoContentException"; }

};

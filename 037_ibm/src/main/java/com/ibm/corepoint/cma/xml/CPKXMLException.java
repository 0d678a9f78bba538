package com.ibm.corepoint.cma.xml;

import com.ibm.corepoint.cma.resources.CPKResources;

import java.text.MessageFormat;

/**
 *  CPKXMLException extends Exception, it will be thrown to all CMA classes 
 *  in the case of xml error.
 *  All exception types and normal exception messages will be defined as CMA resources.
 */

public class CPKXMLException extends Exception {

    private String error;
    /**
     * At most nine message arguments are held. They are filled in order and feed the {0} to {8}
     * placeholders.
     */
    private Object[] arguments = new Object[9];

    // constructor
    public CPKXMLException( String s ) {
        this.error = s;
    }

    /**
     * Stores s in the first empty slot. Returns false and drops s once all nine are used.
     */
    public boolean addArgument ( String s ) {
	for (int i=0; i< arguments.length; i++)
	    if (arguments[i] == null) {
		arguments[i] = s;
		return true;
	    }
	return false;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
	// The resource text for the error key is the pattern; unfilled placeholders format as "null".
	MessageFormat msgFormat = new MessageFormat(CPKResources.getResExceptionMsg(error));
	return msgFormat.format(arguments);
    }

    public String toString() {
        return getMessage();
    }

    private static final String sccsid = "com/ibm/corepoint/cma/xml/CPKXMLException.java, ikf_analysis_cma, ikf3, "
	+ "IkfR3Fp1-7 1.3 02/01/29 16:16:43 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1" +
    "(program number 5724-B43)\n" +
    "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation\n";
   
}

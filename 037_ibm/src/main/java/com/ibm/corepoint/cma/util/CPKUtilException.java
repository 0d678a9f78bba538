package com.ibm.corepoint.cma.util;

import com.ibm.corepoint.cma.resources.CPKResources;

import java.text.MessageFormat;

/**************************************************************************
 * This object is thrown when errors occur in the CPK Utility API 
 **************************************************************************/
public class CPKUtilException extends Exception {
    
    private String error;
    
    /**
     * Up to nine arguments, filled from slot 0; slot i supplies placeholder {i} in the pattern
     * looked up for error.
     */
    private Object[] arguments = new Object[9];
 
   private static final String sccsid="com/ibm/corepoint/cma/util/CPKUtilException.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:40 @(#)";
   private static final String copyright="Licensed Materials - Property of Examplesoft\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation\n";

    /**
     * Creates a new instance of CPKUtilException
     * @param error The error code for the exception
     */
    public CPKUtilException(String error) {
        this.error = error;
    }
    
    /**
     * This method adds an optional argument to the message. 
     * @param s The String to add as an argument
     * @return <code>true</code> if the argument could be added to the CPKUtilException object,
     * <code>false</code> otherwise.
     */
    public boolean addArgument(String s) {
        // Takes the first empty slot and returns false once all nine are full. Adding null leaves
        // the slot empty, so the next call fills the same slot.
        for (int i=0; i<arguments.length; i++) {
            if (arguments[i]==null) {
                arguments[i] = s;
                return true;
            }
        }
        return false;
    }
    
    /**
     * This method returns the error code that this exception contains.
     * @return Error code
     */
    public String getError() {
        return error;
    }

    public String getMessage() {
        // error is a resource key, not message text; the pattern is looked up and formatted on
        // every call, and placeholders without an argument print as null.
        MessageFormat mf = new MessageFormat(CPKResources.getResExceptionMsg(error));
        String message = mf.format(arguments);
        return message;
    }

    public String toString() {
        return getMessage();
    }
}

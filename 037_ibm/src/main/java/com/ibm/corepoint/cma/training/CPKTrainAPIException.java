package com.ibm.corepoint.cma.training;

import com.ibm.corepoint.cma.resources.CPKResources;

import java.text.MessageFormat;

/**
 * DESCRIPTION("Classifier Training API Exception")
 * <br>
 * This object is thrown when errors occur in the Classifier Training APIs
 **************************************************************************/
 
public class CPKTrainAPIException extends Exception {
    
    private String error;
    
    /**
     * Up to nine arguments, filled from slot 0; slot i supplies placeholder {i} of the message
     * pattern.
     */
    private Object[] arguments = new Object[9];

   private static final String sccsid="com/ibm/corepoint/cma/training/CPKTrainAPIException.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:37 @(#)";
   private static final String copyright="Licensed Materials - Property of Examplesoft\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation\n";

    /**
     * Creates a new instance of CPKTrainAPIException
     */
    public CPKTrainAPIException(String error) {
        this.error = error;
    }
    
    /**
     * This method adds an optional argument to the message. 
     */
    public boolean addArgument(String s) {
        // Takes the first empty slot and returns false once all nine are full; adding null leaves
        // the slot empty, so the next call reuses it.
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
     *
     */
    public String getError() {
        return error;
    }

    public String getMessage() {
        // error is a resource key, not text; the pattern is looked up on every call, and
        // placeholders without an argument print as null.
        MessageFormat mf = new MessageFormat(CPKResources.getResExceptionMsg(error));
        String message = mf.format(arguments);
        return message;
    }

    public String toString() {
        return getMessage();
    }
}

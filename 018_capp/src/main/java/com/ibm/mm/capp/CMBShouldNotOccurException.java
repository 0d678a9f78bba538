package com.ibm.mm.capp;

/** An exception for conditions within the class hierarchy
 * that should not occur.
 */

public class CMBShouldNotOccurException extends RuntimeException {

    private static String COPYRIGHT =
        "(c) Copyright Examplesoft Inc. 1998, 1999.\n"
            + " Examplesoft Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n"
            + "(c) Copyright Examplesoft Inc. 1998, 1999.\n"
            + "Examplesoft Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n"
            + "(c) Copyright Examplesoft Inc. 1994, 1999.\n"
            + "\n"
            + "Licensed Materials - Property of Examplesoft\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with Examplesoft Incorporated";

    /**
     * Unchecked, so methods can throw it without declaring it. This form has no detail message.
     */
    public CMBShouldNotOccurException() {
    }

    /**
     * Creates the exception with a detail message.
     * @param s java.lang.String
     */
    public CMBShouldNotOccurException(String s) {
        // The detail message is what getMessage returns and what appears with a printed stack
        // trace.
        super(s);
    }
}

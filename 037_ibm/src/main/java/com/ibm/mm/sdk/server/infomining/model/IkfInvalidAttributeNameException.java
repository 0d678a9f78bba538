/*
 * Declares a checked exception for attribute names that are rejected. The IkfEvaluationResult
 * constructor that stores a byte buffer through setAttribute lists it in its throws clause.
 */
package com.ibm.mm.sdk.server.infomining.model;

/**
 * This exception is thrown if an invalid attribute name is used.
 *
 */
class IkfInvalidAttributeNameException extends Exception {
    /**
     * The class declares no constructors, so only the default no-argument one exists and no
     * message or cause can be attached.
     */
    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfInvalidAttributeNameException.java, ikf_base, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:48:55 @(#)";

    private final static String copyright = "Licensed Materials - Property of Example Vendor\n" +
                                            "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
                                            "(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Example Vendor\n";

}

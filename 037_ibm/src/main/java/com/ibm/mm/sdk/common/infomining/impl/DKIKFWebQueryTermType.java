/*
 * Defines exactly three term-type constants that the parser and parsed data use as hashtable keys.
 */
package com.ibm.mm.sdk.common.infomining.impl;

/**
 * Internal use only. Type class for Web query terms
 */

final class DKIKFWebQueryTermType {

    /**
     * The private constructor means PLUS, MINUS and NEUTRAL are the only instances. They compare
     * by identity because equals is not overridden.
     */
    private DKIKFWebQueryTermType() {
    }

    public static final DKIKFWebQueryTermType PLUS = new DKIKFWebQueryTermType();
    public static final DKIKFWebQueryTermType MINUS = new DKIKFWebQueryTermType();
    public static final DKIKFWebQueryTermType NEUTRAL = new DKIKFWebQueryTermType();

    // internal data
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFWebQueryTermType.java, ikf_query, ikf3, IkfR3Fp1-7  1.4 01/11/13 09:57:02 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
            "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
            "(program number 5724-B43)\n" +
            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Acme Corporation\n";

}

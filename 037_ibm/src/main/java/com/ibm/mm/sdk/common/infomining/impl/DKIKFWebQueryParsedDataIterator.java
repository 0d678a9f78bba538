package com.ibm.mm.sdk.common.infomining.impl;

/**
 * Internal use only. Iterates over the parsed web query data
 */

interface DKIKFWebQueryParsedDataIterator {

    /**
     * Returns the first term of the given type
     */

    public String getFirst(DKIKFWebQueryTermType type);

    /**
     * Returns the next term of the given type
     */

    public String getNext(DKIKFWebQueryTermType type);

    /**
     * Returns the number of terms for the given type
     */

    public int size(DKIKFWebQueryTermType type);

    // internal data
    static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFWebQueryParsedDataIterator.java, ikf_query, ikf3, IkfR3Fp1-7  1.4 01/11/13 09:58:47 @(#)";
    static final String copyright = "Licensed Materials - Property of Acme\n" +
            "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
            "(program number 5724-B43)\n" +
            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Acme Corporation\n";
}

/*
 * Abstract search result that exposes its contents only through an iterator. Unlike the sibling
 * record and configuration types, it is not Serializable.
 */
package com.ibm.mm.sdk.common.infomining;

import java.util.Iterator;

public abstract class DKIKFSearchResult {

    private static final String sccsid
	= "com/ibm/mm/sdk/common/infomining/DKIKFSearchResult.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.2 02/01/21 10:32:45 @(#)";
    private static final String copyright
       = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation\n";

    protected DKIKFSearchResult() {
    }

    /**
     * Returns a raw Iterator, so callers must cast each element themselves.
     */
    public abstract Iterator iterator();

}

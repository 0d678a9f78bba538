/*
 * Holds the results of one query behind a single DKIKFBufferedResultIterator, which is built from
 * the service and a buffer size at construction.
 */
package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.common.impl.DKIKFService;

import java.util.Iterator;

/**
 * This class is a container for the results of a query.
 *
 */
public class DKIKFSearchResult
    extends com.ibm.mm.sdk.common.infomining.DKIKFSearchResult
{

    private DKIKFBufferedResultIterator bufferedIterator;

    // SCCS version strings
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFSearchResult.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.3 02/01/21 10:33:04 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\n"
            + "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
            + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with IBM Corporation\n";

    // PUBLIC CONSTRUCTORS

    public DKIKFSearchResult(DKIKFService service, int bufferSize)
    {
        bufferedIterator = new DKIKFBufferedResultIterator(service, bufferSize);
    }

    // DKIKFSearchResult METHOD

    public Iterator iterator()
    {
        // Every call returns the same iterator instance, so all callers share one position in the
        // results instead of each getting a fresh traversal.
        return bufferedIterator;
    }
}

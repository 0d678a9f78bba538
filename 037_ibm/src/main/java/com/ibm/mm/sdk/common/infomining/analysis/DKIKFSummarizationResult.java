/*
 * A serializable, read-only view of a document summary. It gives the summary both as one string
 * and as sentences in a two-dimensional string array. Subclasses supply both values, and this
 * class keeps no fields.
 */
package com.ibm.mm.sdk.common.infomining.analysis;

import java.io.Serializable;

public abstract class DKIKFSummarizationResult implements Serializable
{
    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFSummarizationResult.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.4 02/02/19 11:44:49 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

    

    /**
     * Protected so that subclasses build the instances and ordinary callers never create them
     * empty.
     */
    protected DKIKFSummarizationResult() 
    {
    }



    /**
     * Gets the summary.
     *
     * @return the summary.
     */
    public abstract String getSummary();


    /**
     * Gets the summary sentences.
     */
    public abstract String[][] getSummarySentences();

}

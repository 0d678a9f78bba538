/*
 * A serializable, read-only view of one cluster from a clustering run: its label, the features
 * that mark it out, and the names of the documents placed in it. Subclasses supply all three
 * values, and this class keeps no fields. Callers get nodes through
 * DKIKFClusterResult.getClusterNodes.
 */
package com.ibm.mm.sdk.common.infomining.analysis;

import java.io.Serializable;

public abstract class DKIKFClusterNode implements Serializable
{
    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFClusterNode.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.5 02/02/15 15:56:20 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

    /**
     * Protected so that instances come from subclasses (or this package) and are never built empty
     * by ordinary callers.
     */
    protected DKIKFClusterNode() 
    {
    }

    /**
     * Gets cluster label.
     * @return cluster label
     */
    public abstract String getLabel();

    /**
     * Gets cluster features.
     * @return cluster features
     */
    public abstract String[] getClusterFeatures();

    /**
     * Gets document names in cluster.
     * @return document names
     */
    public abstract String[] getDocumentNames();

}

package com.ibm.mm.sdk.common.infomining.analysis;

import java.io.Serializable;

public abstract class DKIKFClusterResult implements Serializable
{
    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFClusterResult.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.4 02/02/15 16:02:29 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

    /**
     * Constructor.  This constructor is protected because objects of this type
     * are returned by {@link DKIKFClusterer#cluster}.
     */
    protected DKIKFClusterResult()
    {
    }

    /**
     * Gets cluster count.
     * @return cluster count
     */
    public abstract int getClusterCount();


    /**
     * Gets document count.
     * @return document count
     */
    public abstract int getDocumentCount();

    /**
     * Gets cluster nodes.
     * @return cluster nodes
     */
    public abstract DKIKFClusterNode[] getClusterNodes();

}

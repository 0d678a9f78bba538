package com.ibm.mm.sdk.common.infomining.analysis;

import com.ibm.mm.sdk.common.infomining.DKIKFCategory;

import java.io.Serializable;

/**
 * Only subclasses can create instances, because the constructor is protected. The class is
 * Serializable, so any field a subclass adds must itself be serializable or transient. Otherwise
 * serializing a result fails at run time.
 */
public abstract class DKIKFCategorizationResult implements Serializable
{
    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFCategorizationResult.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.5 02/02/19 11:44:44 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

    

    /**
     * Constructor.  This constructor is protected because objects of this type 
     * are returned by {@link DKIKFService#categorize}.
     * @see DKIKFService#categorize
     */
    protected DKIKFCategorizationResult() 
    {
    }


    /**
     * Gets the category matching the document.
     * @return the matching category
     * @see DKIKFService#categorize
     */
    public abstract DKIKFCategory getCategory();


    /**
     * Gets the confidence that this result is correct.
     *
     * @return confidence value
     * @see DKIKFService#categorize
     */
    public abstract float getConfidence();

}

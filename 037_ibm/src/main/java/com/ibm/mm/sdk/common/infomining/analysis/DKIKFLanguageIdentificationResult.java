package com.ibm.mm.sdk.common.infomining.analysis;

import java.io.Serializable;

/**
 * Only subclasses create instances. Any field a subclass adds must be serializable or transient
 * for results to serialize.
 */
public abstract class DKIKFLanguageIdentificationResult implements Serializable
{
    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFLanguageIdentificationResult.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.4 02/02/19 11:44:48 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

    protected DKIKFLanguageIdentificationResult()
    {
    }

    /**
     * Gets the document language according to which the document was processed.
     *
     * @return language code
     */
    public abstract String getLanguage();


    /**
     * Gets the confidence that this result is correct.
     *
     * @return confidence value
     */
    public abstract float getConfidence();

}

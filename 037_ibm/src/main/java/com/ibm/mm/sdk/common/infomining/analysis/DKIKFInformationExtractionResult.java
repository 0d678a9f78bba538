package com.ibm.mm.sdk.common.infomining.analysis;

import java.io.Serializable;

/**
 * Only subclasses create instances. The feature types in a result are limited by the mask the
 * extractor passed to the service.
 */
public abstract class DKIKFInformationExtractionResult implements Serializable
{
    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFInformationExtractionResult.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.5 02/02/19 11:44:46 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

    

    /**
     * Constructor.  This constructor is protected because objects of this type
     * are returned by {@link DKIKFService#extractInformation}.
     */
    protected DKIKFInformationExtractionResult() 
    {
    }



    /**
     * Gets the extracted features.
     * @return the features
     * @see DKIKFService#extractInformation
     */
    public abstract DKIKFFeature[] getFeatures();

}

package com.ibm.mm.sdk.common.infomining.analysis;

import com.ibm.mm.sdk.common.impl.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;

public class DKIKFLanguageIdentifier
{
    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFLanguageIdentifier.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.6 02/03/21 18:42:45 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";
    
    
    private DKIKFService ikfService;
    /**
     * minConfidence has no setter, so analyze always passes 0.0f. Only maxResults is configurable,
     * and it defaults to 0.
     */
    private int maxResults = 0;
    private float minConfidence = 0.0f;

    public DKIKFLanguageIdentifier(com.ibm.mm.sdk.common.DKIKFService aService)
    {
        ikfService = (DKIKFService)aService;
    }

    /**
     * Gets the service.
     */
    public com.ibm.mm.sdk.common.DKIKFService getService()
    {
        return ikfService;
    }


    /**
     *
     * Sets the maximum number of languages to return.
     * <p>Default is 0.
     * @param maxResults the maximum number of results
     * @see DKIKFCategorizer#setMaxResults
     */
    public void setMaxResults(int maxResults)
    {
        // No range check. The value goes to the service unchanged on the next analyze call.
        this.maxResults = maxResults;
    }

    /**
     * Gets the maximum number of languages to return.
     * @return the maximum number of results
     * @see DKIKFCategorizer#setMaxResults
     */
    public int getMaxResults()
    {
        return maxResults;
    }

    /**
     * Analyzes the document and returns a result.
     * @param document the document
     * @return language identification result
     */
    public DKIKFLanguageIdentificationResult[] analyze(DKIKFTextDocument document) 
        throws  DKIKFDocumentProcessingException
    {
        // Unlike the other analyzers, this does no language check, since the document's language
        // is what is being determined here.
        return ikfService.identifyLanguage(document, maxResults, minConfidence);
    }

}

package com.ibm.mm.sdk.common.infomining.analysis;

import com.ibm.mm.sdk.common.impl.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentLanguageNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;

/**
 * Unlike DKIKFClusterer, constructing this calls nothing on the service. The settings below apply
 * to each analyze call separately.
 */
public class DKIKFInformationExtractor
{
    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFInformationExtractor.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.11 02/03/21 18:42:44 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";
    

    private DKIKFService ikfService;
    /**
     * The default is 1 | 2 | 4 = 7, which asks for every feature type.
     */
    private int types = DKIKFFeature.TYPE_NAME | DKIKFFeature.TYPE_TERM | DKIKFFeature.TYPE_EXPRESSION;

    public DKIKFInformationExtractor(com.ibm.mm.sdk.common.DKIKFService service)
    {
        ikfService = (DKIKFService)service;
    }

    /**
     * Gets the service.
     */
    public com.ibm.mm.sdk.common.DKIKFService getService()
    {
        return ikfService;
    }

    /**
     * Sets the types of features to extract.  These are a bit-wise OR'd Java
     * constants defined in the <codeph>DKIKFFeature</codeph>
     * class, starting with <codeph>TYPE_</codeph>.
     * <p>
     * Default is TYPE_NAME | TYPE_TERM | TYPE_EXPRESSION.
     *
     * @param types the bit-wise OR of TYPE_ constants.
     * @see #getFeatureTypes
     */
    public void setFeatureTypes(int types)
    {
        // Not validated. Zero, or bits matching no TYPE_ constant, reach the service as given.
        this.types = types;
    }

    /**
     * Gets the types of features to extract.
     *
     * @return the bit-wise OR of TYPE_ constants
     * @see #setFeatureTypes
     */
    public int getFeatureTypes()
    {
        return types;
    }

    /**
     * Performs the analysis.
     * @param document the document
     * @return the result
     */
    public DKIKFInformationExtractionResult analyze(DKIKFTextDocument document) 
        throws DKIKFUnsupportedLanguageException,DKIKFDocumentProcessingException
    {
        // A null document fails here with NullPointerException. The exception is not declared, so
        // it must be unchecked or a subclass of a declared type.
        if( document.getLanguage() == null )
        {
            throw new DKIKFDocumentLanguageNotSetException(9002,
                                                           document.getName());
        }
        // The two boolean flags are fixed here and cannot be changed through this class. Only the
        // type mask is configurable.
        return ikfService.extractInformation(document, types, true, false);
    }

}

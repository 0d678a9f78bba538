package com.ibm.mm.sdk.common.infomining.analysis;

import com.ibm.mm.sdk.common.impl.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalogNotTrainedException;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentLanguageNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFCatalog;

/**
 * <codeph>DKIKFCategorizer</codeph> is the object that does categorization.
 */

public class DKIKFCategorizer
{
    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFCategorizer.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.11 02/03/21 18:42:42 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";
    
    /**
     * Held as the implementation type so the constructor can read the catalog ID and string, which
     * analyze passes to the service.
     */
    private DKIKFCatalog catalog;
    private DKIKFService ikfService;
    private String catalogID;
    private String catalogString;
    /**
     * Both defaults go to the service unchanged. The setters do no range checks, so the service
     * decides what zero or a negative value means.
     */
    private int maxResults = 0;
    private float minConfidence = 0f;

    /**
     *
     * Creates a categorizer for a catalog.
     *
     * @param catalog a Knowledge Catalog
     */


    public DKIKFCategorizer(com.ibm.mm.sdk.common.infomining.DKIKFCatalog catalog) 
    {
        // The catalog must really be the implementation DKIKFCatalog. Any other implementation of
        // the public interface fails here with ClassCastException.
        this.catalog = (DKIKFCatalog)catalog;
        // The ID and string are read once, here. Every later analyze call uses these stored
        // values, not whatever the catalog reports at that time.
        catalogID = this.catalog.getCatalogID();
        catalogString = this.catalog.getCatalogString();
        // The catalog's service must be the implementation DKIKFService, or this cast throws
        // ClassCastException.
        ikfService = (DKIKFService)catalog.getService();
    }
    

    /**
     *
     * Gets the catalog.
     */
    public com.ibm.mm.sdk.common.infomining.DKIKFCatalog getCatalog() 
    {
        return catalog;
    }
    

    /**
     * 
     * Sets the maximum number of categories to return.
     * @param maxResults the maximum number of results
     * @see #getMaxResults
     */
    public void setMaxResults(int maxResults) 
    {
        this.maxResults = maxResults;
    }

    /**
     * Gets the maximum number of categories to return.
     * @return the maximum number of results
     * @see #setMaxResults
     */
    public int getMaxResults() 
    {
        return maxResults;
    }

    /**
     * Set the minimum confidence of categories to return.
     * @param minConfidence the minimum confidence of value
     * @see #getMinConfidence
     */
    public void setMinConfidence(float minConfidence) 
    {
        this.minConfidence = minConfidence;
    }

    /**
     * Gets the minimum confidence of categories to return. 
     * @return the minimum confidence of value
     * @see #setMinConfidence
     */
    public float getMinConfidence() 
    {
        return minConfidence;
    }

    /**
     * 
     * Analyzes the document and returns a result.
     * 
     * @param document the document to analyze
     * @return categorization result
     */
    public DKIKFCategorizationResult[] analyze(DKIKFTextDocument document) 
        throws DKIKFNoSuchCatalogException,DKIKFCatalogNotTrainedException,
               DKIKFUnsupportedLanguageException,DKIKFDocumentProcessingException
    {
        // A null document fails here with NullPointerException before the service is reached. The
        // document name given to the exception may itself be null.
        if( document.getLanguage() == null )
        {
            // This type is not in the throws clause, so it must be unchecked or a subclass of a
            // declared exception.
            throw new DKIKFDocumentLanguageNotSetException(9002, 
                                                           document.getName());
        }
        // Uses the limits as they stand at call time, so a setter call affects the next analyze.
        return ikfService.categorize(catalogID, catalogString, document, maxResults, minConfidence);
    }

}

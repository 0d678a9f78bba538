package com.ibm.mm.sdk.common.infomining.analysis;

import com.ibm.mm.sdk.common.impl.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentLanguageNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentNameNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;

/**
 * Stateful in two steps: documents are added one at a time with analyze, then cluster runs over
 * everything added so far.
 */
public class DKIKFClusterer
{
    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFClusterer.java, ikf_serviceapi, ikf3 1.12 02/03/01 10:02:08 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";
    
    private DKIKFService ikfService;
    /**
     * The defaults are 1, 20 and 1. Nothing checks that the minimum is at most the maximum, or
     * that values are positive. They reach the service as set.
     */
    private int minClusterCount = 1;
    private int maxClusterCount = 20;
    private int clusterFeatureCount = 1;

    /**
     * Creates a clusterer and prepares the service for clustering.
     */
    public DKIKFClusterer(com.ibm.mm.sdk.common.DKIKFService service)
    {
        ikfService = (DKIKFService)service;
        // Every new clusterer calls clustererCreate on the service it is given. Added documents
        // are kept by the service, not by this object.
        ikfService.clustererCreate();
    }
    
    /**
     * Gets the service.
     */
    public com.ibm.mm.sdk.common.DKIKFService getService()
    {
        return ikfService;
    }
    
    /**
     * Sets the minimum number of clusters to produce.  Default is 1.
     *
     * @param minClusterCount cluster count
     * @see #getMinClusterCount
     * @see #setMaxClusterCount
     */
    public void setMinClusterCount(int minClusterCount)
    {
        this.minClusterCount = minClusterCount;
    }

    /**
     * Gets the minimum number of clusters to produce.
     *
     * @return cluster count
     * @see #setMinClusterCount
     */
    public int getMinClusterCount()
    {
        return minClusterCount;
    }

    /**
     * Sets the maximum number of clusters to produce.  Default is 20.
     *
     * @param maxClusterCount cluster count
     * @see #getMaxClusterCount
     * @see #setMinClusterCount
     */
    public void setMaxClusterCount(int maxClusterCount)
    {
        this.maxClusterCount = maxClusterCount;
    }

    /**
     * Gets the maximum number of clusters to produce.
     *
     * @return cluster count
     * @see #setMaxClusterCount
     */
    public int getMaxClusterCount()
    {
        return maxClusterCount;
    }

    /**
     * Sets the number of features to isolate.
     *
     * @param clusterFeatureCount feature count
     * @see #getClusterFeatureCount
     */
    public void setClusterFeatureCount(int clusterFeatureCount)
    {
        this.clusterFeatureCount = clusterFeatureCount;
    }

    /**
     * Gets the number of features to isolate.
     *
     * @return feature count
     * @see #setClusterFeatureCount
     */
    public int getClusterFeatureCount()
    {
        return clusterFeatureCount;
    }

    /**
     * Adds a document to the set of documents being processed for clustering.
     *
     * @param document the document to process
     */
    public void analyze(DKIKFTextDocument document) 
        throws DKIKFUnsupportedLanguageException, DKIKFDocumentAlreadyAnalyzedException, DKIKFDocumentProcessingException
    {
        // Language is checked before name, so a document missing both reports the language error,
        // with a null name in its info.
        if( document.getLanguage() == null )
        {
            throw new DKIKFDocumentLanguageNotSetException(9002,
                                                           document.getName());
        }
        // A name is required because cluster nodes report their members only as document names.
        if( document.getName() == null )
        {
            // Neither of these exceptions is in the throws clause, so each must be unchecked or a
            // subclass of a declared type.
            throw new DKIKFDocumentNameNotSetException(9001);
        }
        ikfService.clustererAnalyze(document);
    }

    /**
     * Clusters the documents that have been added by <codeph>analyze</codeph>.
     *
     * @return clustering result 
     */
    public DKIKFClusterResult cluster() 
        throws DKIKFClusteringException
    {
        // Passes the counts as they stand when cluster is called, not when the documents were
        // added.
        return ikfService.cluster(minClusterCount, maxClusterCount, clusterFeatureCount);
    }

}

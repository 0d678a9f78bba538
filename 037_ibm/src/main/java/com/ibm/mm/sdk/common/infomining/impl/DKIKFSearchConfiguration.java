/*
 * Holds the options of a search. Maximum results, taxonomy and result buffer size are forwarded to
 * a wrapped IkfSearchConfiguration, while record keys are kept in this object. The wrapped object
 * is a public field, so code that runs a search can pass it on directly; DKIKFQueryConverter, for
 * example, reads its taxonomy from that type.
 */
package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.server.infomining.model.IkfSearchConfiguration;

/**
 * This class implements advanced search options in a search query.
 * 
 * 
 * <p>
 * <b>Note:</b> This includes the maximum number of results for a query,
 * setting a taxonomy and specifying additional record keys.
 *
 */
public class DKIKFSearchConfiguration
    extends com.ibm.mm.sdk.common.infomining.DKIKFSearchConfiguration
{

    public IkfSearchConfiguration ikfSearchConfiguration;

    /**
     * Never null: it starts empty and setRecordKeys stores an empty array for null, so callers can
     * iterate it without a null check.
     */
    private String[] recordKeys = new String[0];

    // SCCS version strings
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/"
            + "impl/DKIKFSearchConfiguration.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.6 02/07/16 13:18:48 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\n"
            + "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
            + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with IBM Corporation\n";

    // PUBLIC CONSTRUCTORS

    public DKIKFSearchConfiguration()
    {
        ikfSearchConfiguration = new IkfSearchConfiguration();
    }

    // DKIKFSearchConfiguration INTERFACE METHODS
    public void setMaxResults(int maxResults)
    {
        ikfSearchConfiguration.setMaxResults(maxResults);
    }

    public int getMaxResults()
    {
        return ikfSearchConfiguration.getMaxResults();
    }

    public void setTaxonomy(com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy taxonomy)
    {
        // The cast requires the impl DKIKFTaxonomy; a taxonomy of another implementation fails
        // with ClassCastException.
        ikfSearchConfiguration.setTaxonomy((DKIKFTaxonomy) taxonomy);
    }

    public com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy getTaxonomy()
    {
        return ikfSearchConfiguration.getTaxonomy();
    }

    public void setRecordKeys(String[] recordKeys)
    {
        if (recordKeys == null)
            this.recordKeys = new String[0];
        else
            this.recordKeys = recordKeys;
    }

    public String[] getRecordKeys()
    {
        // The array is stored and returned as given, not copied, so later changes to it by a
        // caller show up here.
        return recordKeys;
    }

    /**
     * The result buffer size is kept as the prefetch size of the wrapped configuration, which the
     * getter below reads back.
     */
    public void setResultBufferSize(int size)
    {
        ikfSearchConfiguration.setPrefetchSize(size);
    }

    public int getResultBufferSize()
    {
        return ikfSearchConfiguration.getPrefetchSize();
    }

}

package com.ibm.ikf.analysis.categorization.evaluation;

import java.io.Serializable;

/**
* This class builds a source/sink category pair. The source parameter is the
* category of the document and the sink is the assigned category of the engine.
*/
public class CategoryPair implements Serializable
{
    /**
     * Source is the category the document belongs to, sink the category the engine assigned; both
     * are set once in the constructor and cannot be changed afterwards.
     */
    private String src;       // source category
    private String snk;       // sink category

    // source control id
    private static final String    sccsid = "com/ibm/ikf/analysis/categorization/evaluation/CategoryPair.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 09:52:35 @(#)";

    private static final String copyright = "Licensed Materials - Property of IBM\n" +
                                            "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
                                            "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with IBM Corporation\n";

    /**
     * Class Constructor: constructs a source/sink category pair
     *
     * @param src source category
     * @param snk sink category
     */
    public CategoryPair(String src, String snk)
    {
        // Null values are stored as given and returned unchanged by the getters.
        this.src = src;
        this.snk = snk;
    }

    /** 
     * Method to get the source category
     *
     * @return source category
     */
    public String getSourceCategory()
    {
        return(src);
    }

    /**
     * Method to get the sink category
     *
     * @return sink category
     */
    public String getSinkCategory()
    {
        return(snk);
    }
}

package com.ibm.ikf.analysis.categorization.evaluation;

import com.ibm.ikf.analysis.IkfTextAnalysisDocument;

import java.io.Serializable;

/**
* This class builds a pair of document and category. The category is the
* category name the user was given to the class, the document is the
* document object. It is possible that one document called more than
* once, so the attribute group is the group for a categorized documents.
* 
*/
class DocumentCategoryPair implements Serializable
{
    // [attributes] ------------------------------------
    private IkfTextAnalysisDocument   document;     // document object
    /**
     * The same document object can appear in several pairs, one per category, so this field is
     * what tells those pairs apart.
     */
    private String                    category;     // category name (assigned by user)
    /**
     * -1 means no group assigned yet. DocumentSplitter uses the value as an index into its group
     * order, so it must be 0..nbrOfGroups-1 before the split is prepared.
     */
    private int                       group;        // group number

    // source control id
    private static final String    sccsid = "com/ibm/ikf/analysis/categorization/evaluation/DocumentCategoryPair.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 09:52:36 @(#)";

    private static final String copyright = "Licensed Materials - Property of IBM\n" +
                                            "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
                                            "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with IBM Corporation\n";

    /**
     * Class Constructor: constructs a document/category pair
     *
     * @param document document object
     * @param category name of a cateory
     * @param group group number
     */
    DocumentCategoryPair(IkfTextAnalysisDocument document, String category, int group)
    {
        this.document = document;
        this.category = category;
        this.group = group;
    }

    /** 
     * Method to set the values of an document/category pair object
     *
     * @param document document object 
     * @param category name of category
     * @param group group number
     */
    void setDocumentCategoryPairValue(IkfTextAnalysisDocument document, String category, int group)
    {
        // Overwrites all three values at once; passing -1 as group resets the pair to unassigned.
        this.document = document;
        this.category = category;
        this.group = group;
    }

    /**
     * Method to get the document from an document/category pair object
     *
     * @return document object
     */
    IkfTextAnalysisDocument getDocument()
    {
        return document;
    }

    /**
     * Method to get the category from an document/category pair object
     *
     * @return name of a category
     */
    String getCategory()
    {
        return category;
    }

    /**
     * Method to get the group number from an document/category pair object
     *
     * @return group number
     */
    int getGroup()
    {
        return group;
    }

    /**
     * Method to set the group number from an document/category pair object
     */
    void setGroup(int group)
    {
        // Only the group changes here; DocumentSplitter sets it once per pair in round-robin
        // order.
        this.group = group;
    }
}

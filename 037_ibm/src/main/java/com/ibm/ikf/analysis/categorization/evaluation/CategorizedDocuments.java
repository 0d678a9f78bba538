package com.ibm.ikf.analysis.categorization.evaluation;

import com.ibm.ikf.analysis.IkfTextAnalysisDocument;

import java.util.Vector;

/**
* This class is a Vector of DocumentCategoryPair. There is one DocumentCategoryPair
* for each parsed document. According to this it provides methods to get the details.
* 
*/
class CategorizedDocuments
{
    // [attributes] ------------------------------------
    private Vector        categorizedDocs = new Vector();    // A vector of DocumentCategoryPairs (one for each parsed document)

    // source control id
    private static final String    sccsid = "com/ibm/ikf/analysis/categorization/evaluation/CategorizedDocuments.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 09:52:34 @(#)";

    private static final String copyright = "Licensed Materials - Property of IBM\n" +
                                            "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
                                            "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with IBM Corporation\n";


    /**
     * Method to get all Categorized Documents (list of all documents in an vector)
     *
     * @return Categorized Document Vector
     */
    Vector getCategorizedDocuments()
    {
        // Returns the backing vector itself, so adding or removing elements through it changes
        // this list and the numbering used by getDocCatPairAt.
        return categorizedDocs;
    }

    /**
     * Method to get the number of categorized documents
     *
     * @return number of categorized documents
     */
    int getNbrCategorizedDocuments()
    {
        return categorizedDocs.size();
    }

    /** 
     * Method to get the document/category pair for a given document number
     *
     * @param index document number
     * @return document/category pair
     */
    DocumentCategoryPair getDocCatPairAt(int index)
    {
        // The index is the document number, i.e. the insertion position; an index outside
        // 0..size-1 throws ArrayIndexOutOfBoundsException.
        return((DocumentCategoryPair)categorizedDocs.elementAt(index));
    }

    /**
     * Method to set the document/category pair for a given document number
     *
     * @param documentNumber document number
     * @param document document object
     * @param category name of a category
     * @param group group number
     */
    void setDocCatPairAt(int documentNumber, IkfTextAnalysisDocument document, String category, int group)
    {
        // Changes the existing pair in place rather than replacing it, so the pair must already
        // exist at that index.
        getDocCatPairAt(documentNumber).setDocumentCategoryPairValue(document, category, group);
    }

    /**
     * Method to add a document/category pair to the end of categorized document list
     *
     * @param document document object
     * @param category name of a category
     * @param group group number
     */
    void addDocCatPair(IkfTextAnalysisDocument document, String category, int group)
    {
        // New pairs always go to the end, so document numbers follow the order in which pairs were
        // added.
        DocumentCategoryPair docCatPair = new DocumentCategoryPair(document, category, group);
        categorizedDocs.addElement(docCatPair);
    }
}

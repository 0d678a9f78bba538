package com.ibm.ikf.analysis.categorization.evaluation;

import java.io.Serializable;

/**
* This class presents a category and document name.
*/
public class CatDocNameElement implements Serializable
{
    /**
     * Both values are stored as given, including null; nothing checks that the category or the
     * document exists.
     */
    private String category;       // category name
    private String documentName;   // document name

    // source control id
    private static final String    sccsid = "com/ibm/ikf/analysis/categorization/evaluation/CatDocNameElement.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 09:52:33 @(#)";

    private static final String copyright = "Licensed Materials - Property of IBM\n" +
                                            "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
                                            "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with IBM Corporation\n";

    /**
     * Class Constructor: constructs a CatDocNameElement object
     * This method needs a category and document name 
     * @param category  category name
     * @param documentName name of a document
     */
    public CatDocNameElement(String category, String documentName)
    {
        this.category = category;
        this.documentName = documentName;
    }

    /**
     * Method to set the value of this class
     */
    public void setCatDocNameElement(String category, String documentName)
    {
        // Replaces both values together, so one element can be reused for another
        // category/document pair instead of building a new one.
        this.category = category;
        this.documentName = documentName;
    }

    /**
     * Method to get the category from this class
     */
    public String getCategory()
    {
        // Returns the value last set by the constructor or by setCatDocNameElement.
        return category;
    }

    /**
     * Method to get the document name from this class
     */
    public String getDocumentName()
    {
        return documentName;
    }
}

/*
 * Pairs one text-analysis document with the single category name it is filed under; both are set
 * once by the constructor and only read afterwards.
 */
package com.ibm.ikf.analysis.categorization.evaluation;

import com.ibm.ikf.analysis.IkfTextAnalysisDocument;

/**
 * The document that is used as a test document
 * contains IkfTextAnalysisDocument and category
 **/
class TestDocument {
    
    private IkfTextAnalysisDocument document;
    /**
     * The empty default never survives construction, because the only constructor always
     * overwrites it with its argument, which may be null.
     */
    private String category    ="";

    /**
     * Constructor
     */ 
    TestDocument(IkfTextAnalysisDocument document, String category) {
	this.document = document;
	this.category = category;
    }

    IkfTextAnalysisDocument getDocument() {return document;}
    
    String getCategory() {return category;}

    // Sccsid definition 
    private static final String sccsid    
    = "com/ibm/ikf/analysis/categorization/evaluation/TestDocument.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 09:52:45 @(#)";

    private static final String copyright 
    = "Licensed Materials - Property of Example Vendor\n"
    +"Example Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
    +"(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n"
    +"US Government Users Restricted Rights -\n"
    +"Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    +"Contract with Example Vendor\n";
}

/*
 * Holds one text-analysis document with the list of category names it belongs to, built from a
 * Vector, an array or a single name, and extendable through addCategory. getCategories hands out
 * the live Vector, not a copy, so changes made by callers show up here and the reverse.
 */
package com.ibm.ikf.analysis.categorization.evaluation;

import com.ibm.ikf.analysis.IkfTextAnalysisDocument;

import java.io.Serializable;
import java.util.Vector;

/**
 * Class containing a training document and its categories
 **/
class TrainingDocument implements Serializable {

    private IkfTextAnalysisDocument document;
    private Vector categories = new Vector();

    /**
     * Constructor
     */
    TrainingDocument(IkfTextAnalysisDocument document, Vector categories) {
	this.document = document;
	// The caller's Vector itself is kept and not copied, so later addCategory calls also grow the
	// caller's list.
	this.categories = categories;
    }

    /** 
     * Constructor
     */
    TrainingDocument(IkfTextAnalysisDocument document, String categoryNames[]) {
	this.document = document;
	
	// Names are appended in array order, and a null array throws NullPointerException here.
	for (int i=0; i < categoryNames.length; i++){
	   categories.addElement(categoryNames[i]);
	}

    }

    TrainingDocument(IkfTextAnalysisDocument document, String categoryName) {
	this.document = document;
	categories.addElement(categoryName);
    }

    IkfTextAnalysisDocument getDocument() {return document;}
    
    Vector getCategories() {return categories;}

    void addCategory(String category) {
	categories.addElement(category);
    }

    /**
     * Finds the name of a train document
     **/
    String getDocumentName() {

	// Delegates to the wrapped document, so a null document throws NullPointerException here.
	return document.getName();
	
    }

    // Sccsid definition 
    private static final String sccsid    
    = "com/ibm/ikf/analysis/categorization/evaluation/TrainingDocument.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 09:52:46 @(#)";

    private static final String copyright 
    = "Licensed Materials - Property of Example Vendor\n"
    +"Example Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
    +"(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n"
    +"US Government Users Restricted Rights -\n"
    +"Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    +"Contract with Example Vendor\n";
}

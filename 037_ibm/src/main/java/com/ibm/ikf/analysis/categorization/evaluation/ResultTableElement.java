/*
 * Immutable record of one categorized test document: its name, the category it was expected in
 * (source) and the category it was assigned (sink), which is "NOT ASSIGNED" when the categorizer
 * returned nothing.
 */
package com.ibm.ikf.analysis.categorization.evaluation;

class ResultTableElement {
    
    /**
     * Set once in the constructor and only read afterwards; IkfProcessor creates one element per
     * test document.
     */
    private String name, src, snk;
    
    private static final String sccsid = "com/ibm/ikf/analysis/categorization/evaluation/ResultTableElement.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 09:52:43 @(#)";

    private static final String copyright = "Licensed Materials - Property of Acme\n" +
        "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Acme Corporation\n";

	ResultTableElement(String name, String src, String snk) {
		this.name = name;
		this.src = src;
		this.snk = snk;
	}
	
	String getDocumentName() {
		return this.name;
	}
	
	String getSourceCategory() {
		return this.src;
	}
	
	String getSinkCategory() {
		return this.snk;
	}
}

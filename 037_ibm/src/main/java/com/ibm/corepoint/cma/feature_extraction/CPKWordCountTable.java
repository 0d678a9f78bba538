package com.ibm.corepoint.cma.feature_extraction;

import com.ibm.corepoint.cma.util.CPKSymbolTable;

import java.util.BitSet;

/**
 * Encapsulates the word-features and category-features for a collection of documents 
 * in the training dataset.  Stores the data in two separate two-dimensional arrays: 
 * 
 * 		 feature_number[doc_i] -> [i_feature]				= lexical-id of a feature in document number [doc_i]
 * 		 feature_value[doc_i] -> [i_feature] 					= number of occurrences of the corresponding feature in doc_i
 * 		 category[doc_i] is a BitSet that includes {j} 					iff doc_i has category_j
 * 
 * It also stores a symbol table for the CATEGORIES and one for the FEATURES
 */
public class CPKWordCountTable {

 	public   CPKSymbolTable  features;		// lexical symbol table: "words" (features) -> integers
 	public   CPKSymbolTable  categories;	// maps categories to lexical-ids
 	
 	/**
 	 * Bit j in category[doc_i] refers to category id j in the categories symbol table.
 	 */
 	public   BitSet[] category;			// category[doc_i]		  = set of category-ids classified under

	/**
	 * feature_number[doc_i] and feature_value[doc_i] are parallel rows: entry i of one belongs to
	 * entry i of the other, so both must keep the same length and order.
	 */
	public   int[][] feature_number;	// feature_number[doc_i]  = list of feature-ids in document number doc_i
	public   int[][] feature_value;		// feature_value[doc_i]   = number of occurrences of the corresponding feature in doc_i

	public   int num_docs;
	
	static final private String sccsid = "com/ibm/corepoint/cma/feature_extraction/CPKWordCountTable.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.4 02/01/29 16:15:34 @(#)";
	static final private String copyright =
  	"Licensed Materials - Property of Exemplar\n" +
  	"Exemplar Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  	"(c) Copyright Exemplar Ltd. 1998, 2002.  All Rights Reserved.\n" +
  	"US Government Users Restricted Rights -\n" +
  	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  	"Contract with Exemplar Ltd.\n";

}

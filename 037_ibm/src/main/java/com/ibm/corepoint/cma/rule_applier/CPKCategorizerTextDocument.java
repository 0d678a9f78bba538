package com.ibm.corepoint.cma.rule_applier;

import java.util.Vector;

/**
 *  Contains a text document 
 *  <b>Categorization</b> of any textdocument is done like this:
 *  <ul>
 *  <li>Create a new CPKCategorizerTextDocument 
 *  <li>Split textsection into appropriate section
 *  <li>add a word
 *  </ul>
 */
public class CPKCategorizerTextDocument {

	/**  Unique ID of this document */
	public int id;	

	/**
	 * No array is created here, so this stays null until assigned.
	 */
	public int[] categories;
	
	/**
	 * Created empty with each document. The Vector is untyped, so readers must cast each element.
	 */
	public Vector textsections = new Vector();
	
	static final private String sccsid =
		"com/ibm/corepoint/cma/rule_applier/CPKCategorizerTextDocument.java, " +
		"ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:20 @(#)";
	static final private String copyright =
	 "Licensed Materials - Property of Exemplar\n" +
	 "Exemplar Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
	 "(c) Copyright Exemplar Ltd. 1998, 2002.  All Rights Reserved.\n" +
	 "US Government Users Restricted Rights -\n" +
	 "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	 "Contract with Exemplar Ltd.\n";
}

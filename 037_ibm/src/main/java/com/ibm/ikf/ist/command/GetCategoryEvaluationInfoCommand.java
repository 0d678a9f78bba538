package com.ibm.ikf.ist.command;

/**
 * This command gets evaluation information about a specific category
 */
public class GetCategoryEvaluationInfoCommand extends LibraryCommand {

	private Object[] correctDocuments;
	private Object[] inboundDocuments;
	private Object[] outboundDocuments;
	private Object[] unassignedDocuments;
	private float precision;
	private float recall;

	/**
	 * Selects which array determineEvalPair reads. It starts at 0, which is CORRECT_DOCS.
	 */
	private int returnDocType;
	private static final int CORRECT_DOCS = 0, 
													 INBOUND_DOCS = 1, 
													 OUTBOUND_DOCS = 2, 
													 UNASSIGNED_DOCS = 3;

	private static final String sccsid = "com/ibm/ikf/ist/command/GetCategoryEvaluationInfoCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.8 02/01/18 11:04:28 @(#)";
	private static final String copyright =
		"Licensed Materials - Property of Example\n" +
		"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
		"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Corporation\n";

	public GetCategoryEvaluationInfoCommand() {
		this.specificReset();
	}

	/**
	 * The number of correct documents
	 */
	public int getNbrOfCorrectDocs() {
		// Each count throws NullPointerException if its array was never set.
		return correctDocuments.length;
	}

	/**
	 * The number of outbound documents
	 */
	public int getNbrOfOutboundDocs() {
		return outboundDocuments.length;
	}

	/**
	 * The number of inbound documents
	 */
	public int getNbrOfInboundDocs() {
		return inboundDocuments.length;
	}

	/**
	 * The number of unassigned documents
	 */
	public int getNbrOfUnassignedDocs() {
		return unassignedDocuments.length;
	}

	/**
	 * Get the name of the evaluated document
	 */
	public String getEvaluatedDocName(int i) {
		// Index i refers to the array chosen by the last returnXxxDocs call.
		return determineEvalPair(i)[0];
	}

	/**
	 * Get the result for the evaluated document
	 */
	public String getEvaluatedDocResult(int i) {
		return determineEvalPair(i)[1];
	}

	/**
	 * Select the correct documents
	 */
	public void returnCorrectDocs() { 
		returnDocType = CORRECT_DOCS;
	}

	/**
	 * Select the unassigned documents
	 */
	public void returnUnassignedDocs() { 
		returnDocType = UNASSIGNED_DOCS;
	}

	/**
	 * Select the inbound documents
	 */
	public void returnInboundDocs() {
		returnDocType = INBOUND_DOCS;  
	}

	/**
	 * Select the outbound documents
	 */
	public void returnOutboundDocs() { 
		returnDocType = OUTBOUND_DOCS;
	}

	/**
	 * Get the precision measure
	 */
	public float getPrecision() { 
		return precision;
	}

	/**
	 * Get the recall measure
	 */
	public float getRecall() { 
		return recall;
	}
			
			

	/**
	 * The next methods set the measures and the document arrays.
	 */
	public void setPrecision(float precision) {
		this.precision = precision;
	}

	public void setRecall(float recall) {
		this.recall = recall;
	}

	/**
	 * The arrays are kept by reference. Each element must be a String[] with the name at index 0
	 * and the result at index 1.
	 */
	public void setCorrectDocuments(Object[] correctDocuments) {
		this.correctDocuments = correctDocuments;
	}

	public void setInboundDocuments(Object[] inboundDocuments) {
		this.inboundDocuments = inboundDocuments;
	}

	public void setOutboundDocuments(Object[] outboundDocuments) {
		this.outboundDocuments = outboundDocuments;
	}

	public void setUnassignedDocuments(Object[] unassignedDocuments) {
		this.unassignedDocuments = unassignedDocuments;
	}

	protected void specificReset() {
		inboundDocuments = null;
		outboundDocuments = null;
		correctDocuments = null;
		unassignedDocuments = null;
	}

	protected boolean requiresPreconditionCheck() {
		return false;
	}

	/**
	 * Returns the two Strings that represent the components of the
	 * document:
	 *   0. the name of the document
	 *   1. the result for the evaluated document
	 */
	private String[] determineEvalPair(int i) {
		// Any value not listed, UNASSIGNED_DOCS included, falls through to the unassigned list. An
		// element that is not a String[] throws ClassCastException.
		switch(returnDocType) {
			case CORRECT_DOCS :
				return (String[])correctDocuments[i];
			case INBOUND_DOCS :
				return (String[])inboundDocuments[i];
			case OUTBOUND_DOCS:
				return (String[])outboundDocuments[i];
		}
		// by default we return the Unassigned Docs
		return (String[])unassignedDocuments[i];
	}

}

/*
 * Holds the state of an evaluation run: a status string, current and total iteration numbers, the
 * last evaluation date as a string, document totals, and overall precision and recall kept as
 * strings. Each value has a plain setter and getter with no checks or derived values, and the
 * precondition check is skipped.
 */
package com.ibm.ikf.ist.command;

public class GetEvaluationStatusCommand extends LibraryCommand {

	public GetEvaluationStatusCommand() {
		this.specificReset();
	}



	public boolean requiresPreconditionCheck() {
		return false;
	}

	public void setEvaluationStatus(String statusStatus) {
		this.statusStatus = statusStatus;
	}

	public String getEvaluationStatus() {
		return statusStatus;
	}

	public int getCurrentIterationNo() {
		return numOfCurrentIteration;
	}

	public int getTotalIterationNo() {
		return numOfTotalIterations;
	}

	public void setCurrentIterationNo(int numOfCurrentIteration) {
		this.numOfCurrentIteration = numOfCurrentIteration;
	}

	public void setTotalIterationNo(int numOfTotalIterations) {
		this.numOfTotalIterations = numOfTotalIterations;
	}

	public void setLastEvaluationDate(String lastEvaluationDate)  {
		this.lastEvaluationDate = lastEvaluationDate;
	}

	public String getLastEvaluationDate() {
		return lastEvaluationDate;
	}

	public int getTotalNbrEvaluatedDocuments() {
		return docsTotal;
	}

	public int getTotalNbrCorrectDocuments() {
		return correctDocsTotal;
	}

	public int getTotalNbrInOutboundDocuments() {
		return inOutboundDocsTotal;
	}

	public int getTotalNbrUnassignedDocuments() {
		return unassignedDocsTotal;
	}

	public String getOverallPrecision() { 
		return overallPrecision;
	}

	public String getOverallRecall() { 
		return this.overallRecall;
	}

	public void setTotalNbrEvaluatedDocuments(int docsTotal) {
		this.docsTotal = docsTotal;
	}

	public void setTotalNbrCorrectDocuments(int correctDocsTotal) {
		this.correctDocsTotal = correctDocsTotal;
	}

	public void setTotalNbrInOutboundDocuments(int inOutboundDocsTotal) {
		this.inOutboundDocsTotal = inOutboundDocsTotal;
	}


	public void setTotalNbrUnassignedDocuments(int unassignedDocsTotal) {
		this.unassignedDocsTotal = unassignedDocsTotal;
	}

	public void setOverallPrecision(String overallPrecision) { 
		this.overallPrecision = overallPrecision;
	}

	public void setOverallRecall(String overallRecall) { 
		this.overallRecall = overallRecall;
	}

	/**
	 * Clears only the status and the date. The counts, iteration numbers, precision and recall
	 * keep whatever was last set; they start as 0 or null only because of Java field defaults.
	 */
	protected void specificReset() {
		statusStatus = null;
		lastEvaluationDate = null;
	}




	/**
	 * Field initializers run before the constructor body, so these null values are already in
	 * place when specificReset sets them again.
	 */
	private String statusStatus = null;
	private String lastEvaluationDate = null;
	private int docsTotal;
	/**
	 * One combined total for inbound and outbound documents, read and written through
	 * getTotalNbrInOutboundDocuments and its setter.
	 */
	private int inOutboundDocsTotal;
	private int correctDocsTotal;
	private int unassignedDocsTotal;
	/**
	 * Kept as strings, so no parsing or rounding happens in this class.
	 */
	private String overallPrecision;
	private String overallRecall;
	/**
	 * Set and returned unchanged; nothing here keeps the current iteration within the total.
	 */
	private int numOfCurrentIteration;
	private int numOfTotalIterations;

	private static final String sccsid = "com/ibm/ikf/ist/command/GetEvaluationStatusCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.5 02/07/05 11:34:40 @(#)";
	private static final String copyright =
		"Licensed Materials - Property of Example\n" +
		"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
		"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Corporation\n";
}

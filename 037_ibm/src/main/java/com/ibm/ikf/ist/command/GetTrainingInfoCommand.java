package com.ibm.ikf.ist.command;

/**
 * This command gets the selected category information regarding the categorizer training status
 * and date of the last successful training session. 
 *
 */
public class GetTrainingInfoCommand extends LibraryCommand {

	// the automatic categorizer status of a category
	private String statusInfo = null;

	// the date when the automatic categorizer was trained the last time. 
	private String lastTrainingDate = null;

	/**
	 * Constructor 
	 */
	public GetTrainingInfoCommand() {
		super();
		// Runs after super(), so both the status and the date start as null.
		specificReset();
	}

	public boolean requiresPreconditionCheck() {
		return false;
	}

	/**
	  * Sets client library training status
	  * @param statusInfo the client categorizer training status
	  */
	public void setTrainingStatus(String statusInfo) {
		// The status is kept as given; nothing here checks it against a set of allowed values.
		this.statusInfo = statusInfo;
	}

	/**
	  * Gets the client library categorizer training status
	  * @return String the client categorizer training status
	  */
	public String getTrainingStatus() {
		return statusInfo;
	}

	/**
	  * Sets the date when the automatic categorizer was trained the last time. 
	  * @param lastTrainingDate the training date
	  */
	public void setLastTrainingDate(String lastTrainingDate) {
		// The date is kept as the string given; nothing here parses it or checks its format.
		this.lastTrainingDate = lastTrainingDate;
	}

	/**
	  * Gets the date when the automatic categorizer was trained the last time. 
	  * @return String the training date
	  */
	public String getLastTrainingDate() {
		return lastTrainingDate;
	}

	/**
	 * Clears both values, so a reset command reports neither a status nor a date.
	 */
	protected void specificReset() {
		statusInfo = null;
		lastTrainingDate = null;
	}

	private static final String sccsid = "com/ibm/ikf/ist/command/GetTrainingInfoCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:40 @(#)";
	private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Examplesoft\n";
}

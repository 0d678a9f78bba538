package com.ibm.ikf.ist.command;

/**
 * Retrieves the status of a single file upload.
 *
 */
public class GetSingleUploadStatusCommand extends GetSingleUploadInfoCommand {

	// message of the status of an upload operation.
	private String statusMessage;


	/**
	 * Constructor 
	 */
	 
	public GetSingleUploadStatusCommand() {
		super();
		// Runs after the superclass constructor, so a new command starts with no status message.
		specificReset();
	}


	/**
	 * Clears only the field this class adds, so getUploadStatus returns null until setUploadStatus
	 * is called.
	 */
	protected void specificReset() {
		statusMessage = null;
	}

	/**
	 * Gets the status message
	 *
	 * @return the status message of an upload.
	 */
	public String getUploadStatus() {
		return statusMessage;
	}
	
	/**
	 * Sets the status message
	 *
	 * @param statusMessage  the status message of an upload.
	 */
	public void setUploadStatus(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	private static final String sccsid = "com/ibm/ikf/ist/command/GetSingleUploadStatusCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:35 @(#)";
	private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Examplesoft\n";


}

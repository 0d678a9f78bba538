package com.ibm.corepoint.cma.rule_applier;

import com.ibm.corepoint.cma.resources.CPKResources;

import java.text.MessageFormat;

/**
 * This class is used for specific exceptions in the imported RuleBases.
 * A user has to add error-description with the specific IDs (from error-report).
 * Afterwards the user can add arguments to the error-description (number of the rule):
 * 
 * <ol>
 *   <li> CPKRuleApplicationException ruleApplicationException = new
 *                 CPKRuleApplicationException("ERROR_ID");
 *   <li> ruleApplicationException.addArgument(argument1);
 *   <li> ruleApplicationException.toString();
 * </ol>
 * 
 * Note that only String arguments can be added.
 */
public class CPKRuleApplicationException extends Exception {

	private String  error;
	/**
	 * Nine slots, so the pattern can use {0} to {8}. Unused slots stay null and format as "null".
	 */
	private Object[] arguments = new Object[9];
	
	/**
	 * This constructor adds the <code>error</code> identification String
	 * to the message-resource. Use CPKResources for errorIDs.
	 *
	 * @param error The ID of the error resource.
	 */
	public CPKRuleApplicationException(String error) {
		this.error = error;
	} // constructor CPKRuleApplicationException()

	/**
	 * Adds an argument to the exception.
	 *
	 * @param argument The argument(String) to add to the exception.
	 * @return Wether the argument was added.
	 */
	public boolean addArgument(String argument) {

		// Fills the first free slot in order, so the first argument added becomes {0}. A tenth
		// argument is refused and false is returned. Adding null leaves the slot free, so the next
		// argument takes it.
		for (int i = 0; i < this.arguments.length; i++) {

			if (this.arguments[i] == null) {

				this.arguments[i] = argument;

				return true;

			} // if

		} // for

		return false;

	} // addArgument()
	
	/**
	 * Retrieves the Error-Id of the resource
	 *
	 * @return The requested Resource-ID
	 */
	public String getError() { return this.error; }
	
	/**
	 * Overrides the parent method <code>getMessage()</code>
	 * This method returns a printable String of the exception.
	 *
	 * @return A String representation of the exception.
	 */
	public String getMessage() {

		// The resource text is used as a MessageFormat pattern, so single quotes and braces in it
		// are format syntax. A malformed pattern throws IllegalArgumentException.
		return new MessageFormat (CPKResources.getResExceptionMsg(this.error)).
			format(this.arguments);

	} // getMessage()

	/**
	 * This method returns a printable String of the exception.
	 *
	 * @return A String representation of the exception.
	 */
	public String toString() { return this.getMessage(); }


	static final private String sccsid =
		"com/ibm/corepoint/cma/rule_applier/CPKRuleApplicationException.java, " +
		"ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:22 @(#)";
	static final private String copyright =
  	"Licensed Materials - Property of Exemplar\n" +
  	"Exemplar Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  	"(c) Copyright Exemplar Ltd. 1998, 2002.  All Rights Reserved.\n" +
  	"US Government Users Restricted Rights -\n" +
  	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  	"Contract with Exemplar Ltd.\n";

} // CPKRuleApplicationException

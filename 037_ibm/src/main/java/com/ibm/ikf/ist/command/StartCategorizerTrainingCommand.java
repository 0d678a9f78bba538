package com.ibm.ikf.ist.command;

/**
 * This class starts the categorizer training for the given catalog and category.
 *
 */
public class StartCategorizerTrainingCommand extends LibraryCommand {

	  // does not do the precondition check
	  protected boolean requiresPreconditionCheck() {
	    // This command runs without a precondition check.
	    return false;
	  }

	  /**
	   * No fields of its own; the catalog and category come from LibraryCommand and are cleared by
	   * its reset().
	   */
	  protected void specificReset() {
		// does nothing
	  }


	private static final String sccsid = "com/ibm/ikf/ist/command/StartCategorizerTrainingCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:50 @(#)";
	private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Examplesoft\n";
}

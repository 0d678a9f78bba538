/*
 * A command with no fields of its own that the library applet uses when it initializes the
 * taxonomy tree, so both its reset hook and its precondition answer are fixed.
 */
package com.ibm.ikf.ist.command;

/**
 * Command used by the library applet when initializing the taxonomy tree.
 *
 */

public class InitTreeCommandAppletCommand extends Command {
	private static final String sccsid = "com/ibm/ikf/ist/command/InitTreeCommandAppletCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/01/18 11:04:41 @(#)";
	private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Examplesoft\n";

	/**
	 * Left empty because the class adds no state that would need clearing.
	 */
	protected void specificReset() {
		// does nothing
	}


	/**
	 * Always false, so this command never asks for a precondition check.
	 */
	protected boolean requiresPreconditionCheck() {
		return false;
	}

}

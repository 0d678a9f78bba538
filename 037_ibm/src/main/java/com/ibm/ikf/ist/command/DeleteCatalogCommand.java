/*
 * Declares no parameter or result fields of its own beyond what LibraryCommand provides, and its
 * constructor and specificReset are both empty.
 */
package com.ibm.ikf.ist.command;

/**
 * This command deletes a catalog
 */

public class DeleteCatalogCommand extends LibraryCommand {

	private static final String sccsid = "com/ibm/ikf/ist/command/DeleteCatalogCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/01/18 11:04:20 @(#)";
	private static final String copyright =
		"Licensed Materials - Property of Example\n" +
		"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
		"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Corporation\n";

	public DeleteCatalogCommand() {
	}

	/**
	 * Left empty because the class adds no state that would need clearing between uses.
	 */
	protected void specificReset() {
	}

}

/*
 * Result holder with public catalog name and description fields and their getters. There are no
 * setters, so the values can only be filled in by assigning the public fields.
 */
package com.ibm.ikf.ist.command;

/**
 * This command gets information about the catalog. The command retrieves the
 * catalog name and description.
 */
public class GetCatalogInfoCommand extends LibraryCommand {

	/**
	 * Returned by getCatalogName. Because it is public, other classes may read or write it
	 * directly.
	 */
	public String catalogNameInfo;
	public String description;

	private static final String sccsid = "com/ibm/ikf/ist/command/GetCatalogInfoCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:26 @(#)";
	private static final String copyright =
		"Licensed Materials - Property of Example\n" +
		"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
		"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Corporation\n";

	public GetCatalogInfoCommand() {
		this.specificReset();
	}

	public boolean requiresPreconditionCheck() {
		return false;
	}


	public String getCatalogName() {
		return catalogNameInfo;
	}
	public String getCatalogDescription() {
		return description;
	}

	/**
	 * Clears both fields to null, so the getters return null until the fields are assigned.
	 */
	protected void specificReset() {
		catalogNameInfo = null;
		description = null;
	}

}

/*
 * Shared fields for the upload key, start date, catalog name and category path live here. reset
 * clears them and then calls the subclass's specificReset, and the constructor runs that whole
 * sequence, so every subclass starts from cleared state.
 */
package com.ibm.ikf.ist.command;

import com.ibm.ikf.ist.util.UploadMapKey;

import java.util.Date;

/**
 * Base command for retrieving information about a single upload,
 * identified by its upload map key.
 */
public abstract class GetSingleUploadInfoCommand extends LibraryCommand {

	/**
	 * These fields are package-private, so subclasses and other classes in this package can read
	 * and write them without the accessors.
	 */
	UploadMapKey key;
	Date uploadStartDate;

	String catalogName;
	String categoryPath;


	private static final String sccsid = "com/ibm/ikf/ist/command/GetSingleUploadInfoCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:33 @(#)";
	private static final String copyright =
		"Licensed Materials - Property of Example\n" +
		"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
		"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Corporation\n";

	public GetSingleUploadInfoCommand() {
		this.reset();
	}

	public void setUploadMapKey(UploadMapKey key) {
		this.key = key;
	}

	public UploadMapKey getUploadMapKey() {
		return key;
	}

	public void setUploadStartDate(Date uploadStartDate) {
		this.uploadStartDate = uploadStartDate;
	}

	public Date getUploadStartDate() {
		return uploadStartDate;
	}

	public String getCatalogName() {
		return catalogName;
	}

	public void setCatalogName(String catalogName) {
		this.catalogName = catalogName;
	}

	public String getCategoryPath() {
		return categoryPath;
	}

	public void setCategoryPath(String categoryPath) {
		this.categoryPath = categoryPath;
	}

	void reset() {
		// Runs the parent reset first, then clears this class's fields, then the subclass hook, so
		// subclass state is cleared last.
		super.reset();

		this.key = null;
		this.uploadStartDate = null;
		this.catalogName = null;
		this.categoryPath = null;

		// When reached from the constructor, this runs the subclass override before the subclass's
		// own field initializers, so any subclass field with an initializer would then be
		// overwritten by it.
		this.specificReset();
	}

	protected abstract void specificReset();

	/**
	 * This command does not require a precondition check
	 */
	protected boolean requiresPreconditionCheck() {
		return false;
	}
}

/*
 * Carries the details of a client upload: the target catalog, the category path as one string, the
 * document language and format, the start directory, the file count and the start date. The
 * constructor runs the inherited reset(), which clears the LibraryCommand fields and then calls
 * specificReset to set this class's defaults. Each value is filled in afterwards by its setter.
 */
package com.ibm.ikf.ist.command;

/**
 * Contains the information sent from the applet to start a client upload.
 *
 */

public class StartClientUploadCommand extends LibraryCommand {
	long uploadStartDate;
	int totalFileAmount;
	/**
	 * This field hides the inherited catalogName, so getCatalogName and setCatalogName use only
	 * this copy, while getCatalogNameParam reads the inherited one.
	 */
	String catalogName;
	/**
	 * Also hides the inherited String[] categoryPath, here as a single String that is kept apart
	 * from getCategoryPathParam.
	 */
	String categoryPath;
	String docLanguage;
	String docFormat;
	String startDirectory;

	public StartClientUploadCommand() {
		super();
		// reset() rather than specificReset() alone, so the inherited fields are cleared as well.
		reset();
	}

	public void setUploadStartDate (long theUploadStartDate) {
		uploadStartDate = theUploadStartDate;
	}

 	public long getUploadStartDate() {
		return uploadStartDate;
	}

	public String getCatalogName() {
		return catalogName;
	}

	public void setCatalogName (String catName) {
		catalogName = catName;
	}

 	public String getCategoryPath() {
		return categoryPath;
	}

	public void setCategoryPath (String catPath) {
		categoryPath = catPath;
	}

	public void setDocLanguage(String docLang) {
		docLanguage = docLang;
	}

 	public String getDocLanguage() {
		return docLanguage;
	}

	public void setDocFormat(String docForm) {
		docFormat = docForm;
	}

 	public String getDocFormat() {
		return docFormat;
	}

	public void setStartDirectory(String directory) {
		startDirectory = directory;
	}

	public String getStartDirectory() {
		return startDirectory;
	}

	public void setTotalNumberOfFiles(int totalNumber) {
		totalFileAmount = totalNumber;
	}

	public int getTotalNumberOfFiles() {
		return totalFileAmount;
	}

	protected void specificReset()
	{
		catalogName = null;
		categoryPath = null;
		docLanguage = null;
		docFormat = null;
		uploadStartDate = 0;
		startDirectory = null;
		// After a reset, getTotalNumberOfFiles returns -1 until setTotalNumberOfFiles is called,
		// which keeps "not yet set" apart from a real count of 0.
		totalFileAmount = -1;
	}

	protected boolean requiresPreconditionCheck() {
		return false;
	}

	private static final String sccsid = "com/ibm/ikf/ist/command/StartClientUploadCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.2 02/07/29 13:28:52 @(#)";
	private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Examplesoft\n";

}

package com.ibm.ikf.ist.command;

/**
 * This class retrieves the set of training documents from a category.
 *
 */
public class GetTrainingDocumentInfoCommand extends LibraryCommand {
	// the names of the training set documents that correspond to a category, at a given time.
	private String[] documentNames = null;

	public GetTrainingDocumentInfoCommand() {
		super();
		specificReset();
	}


	public boolean requiresPreconditionCheck() {
		return false;
	}

	/**
	  * Retrieves the names of the training set documents found in a category.
	  * @return String[]   the names of the training set documents
	  */
	public  String[] getTrainingDocumentNames(){
		return documentNames;
	}

	/**
	  * Retrieves the number of training set documents.
	  * @return int   the number of training set documents found in the category.
	  */
	public  int getTrainingDocumentCount(){
		// A missing array counts as zero documents, so callers can loop up to the count without a
		// null check.
		if (documentNames != null){
			return documentNames.length ;
		}
		else {
			return 0;
		}
	}

	/**
	  * Gets the name of the training set document that was uploaded to the category.
	  * @return String   the name of the document from the position it has in the array.
	  */
	public String getTrainingDocumentName(int index){
		// Valid indexes run from 0 to getTrainingDocumentCount() - 1. With no names set this
		// throws NullPointerException, and an index out of range throws
		// ArrayIndexOutOfBoundsException.
		return documentNames[index];
	}

	/**
	  * Sets the names of the training set documents.
	  */
	public void setTrainingDocumentNames(String[] documentNames){
		// Stores the caller's array itself, not a copy.
		this.documentNames = documentNames;
	}

	protected void specificReset() {
		documentNames = null;
	}

	private static final String sccsid = "com/ibm/ikf/ist/command/GetTrainingDocumentInfoCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/01/18 11:04:38 @(#)";
	private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											 "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											 "(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											 "US Government Users Restricted Rights -\n" +
											 "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											 "Contract with Examplesoft\n";
}

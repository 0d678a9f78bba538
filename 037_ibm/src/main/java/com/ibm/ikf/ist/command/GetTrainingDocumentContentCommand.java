package com.ibm.ikf.ist.command;

/**
 * Gets the content of a training document.
 *
 */
public class GetTrainingDocumentContentCommand extends LibraryCommand {
	// the content of the training document
	private String documentContent = null;
	// the language of the training document
	private String documentLanguage = null;
	// name of the training document
	private String documentName = null;
	// categories of the training set document
	private String[] documentCategories;


	/**
	 * Constructor 
	 */
	 
	public GetTrainingDocumentContentCommand() {
		super();
		// Runs after super() and after the field initializers, so all four fields start as null.
		specificReset();
	}


	/**
	 * This command runs without a precondition check.
	 */
	public boolean requiresPreconditionCheck() {
		return false;
	}

	/**
	 * Sets the language of this training document
	 */
	public void setDocumentLanguage(String documentLanguage) {
		this.documentLanguage = documentLanguage;
	}
	/**
	 * Set the name of this training document
	 *
	 *@param documentName the name of the document
	 */
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	/**
	 * Set the content of this training document
	 */
	public void setDocumentContent(String documentContent) {
		this.documentContent = documentContent;
	}

	/**
	 * Gets the language of this training document
	 */
	public String getDocumentLanguage() {
		return documentLanguage;
	}

	/**
	 * Gets the name of this training document
	 *
	 * @return String the document name
	 */
	public String getDocumentName() {
		return documentName;
	}

	/**
	  * Retrieves the categories of the training set documents.
	  * @return String[]   the categories of the training set documents
	  */
	public  String[] getTrainingDocumentCategories(){
		// Returns the stored copy itself, so a caller that changes it changes this command's
		// categories; null until set.
		return documentCategories;
	}

	/**
	  * Sets the categories of the training set documents.
	  */
	public void setTrainingDocumentCategories(String[] categories){
		// create a new array sized for the given categories
		documentCategories = new String[categories.length];

		// must copy the elements of the array of categories to the member declared in this class
			for (int i = 0; i < categories.length; i++)
			{
				// Copying keeps later changes to the caller's array out of this command, though
				// the strings themselves are shared. A null argument throws NullPointerException
				// before the loop, and an empty array gives an empty copy.
				documentCategories[i] = categories[i];
			}

	}

	/**
	 * Gets the content of this training document
	 *
	 * @return String the document content
	 */
	public String getDocumentContent() {
		return documentContent;
	}

	/**
	 * Clears the name, content, language and categories, undoing any earlier setter calls.
	 */
	protected void specificReset() {
		documentName = null;
		documentContent = null;
		documentLanguage = null;
		documentCategories = null;
	}


	private static final String sccsid = "com/ibm/ikf/ist/command/GetTrainingDocumentContentCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/01/18 11:04:38 @(#)";
	private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Examplesoft\n";
}

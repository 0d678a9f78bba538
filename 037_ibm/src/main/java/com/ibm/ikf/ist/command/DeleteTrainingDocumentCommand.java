/*
 * Carries the names of the training documents to delete and a flag that widens the deletion to all
 * categories. It opts out of the precondition check, and specificReset clears both values.
 */
package com.ibm.ikf.ist.command;

public class DeleteTrainingDocumentCommand extends LibraryCommand {

  private String[] documentNames = null;
  private boolean deleteInAllCategories;      


  private static final String sccsid = "com/ibm/ikf/ist/command/DeleteTrainingDocumentCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.5 02/01/18 11:04:22 @(#)";
  private static final String copyright =
      "Licensed Materials - Property of Example\n" +
      "Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
      "(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Corporation\n";


  public DeleteTrainingDocumentCommand() {
    this.specificReset();
  }

  /**
   * We pass as input parameter the names of the documents
   */
  public void setDocumentNames(String[] names) {
    // Copies the caller's array, so later changes to it do not alter the command; a null argument
    // throws NullPointerException on names.length.
    documentNames = new String[names.length];
    for (int i = 0; i < names.length; i++) {
      documentNames[i] = names[i];
    }
  }

  /**
   * Returns the stored array itself, or null after a reset if no names were set.
   */
  public String[] getDocumentNames() {
    return documentNames;
  }

  /**
   * Only sets the flag; only specificReset clears it again.
   */
  public void deleteInAllCategories() {
    deleteInAllCategories = true;
  }

  public boolean isDeleteInAllCategories() {
    return deleteInAllCategories;
  }

  protected void specificReset() {
    documentNames = null;
    deleteInAllCategories = false;
  }

  protected boolean requiresPreconditionCheck() {
    return false;
  }
}

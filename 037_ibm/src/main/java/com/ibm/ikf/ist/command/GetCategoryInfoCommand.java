/*
 * Carries a single category name, set and read through a setter and getter, and opts out of the
 * precondition check.
 */
package com.ibm.ikf.ist.command;

public class GetCategoryInfoCommand extends LibraryCommand {

  private String categoryName;

  private static final String sccsid = "com/ibm/ikf/ist/command/GetCategoryInfoCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/01/18 11:04:29 @(#)";
  private static final String copyright =
      "Licensed Materials - Property of Example\n" +
      "Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
      "(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Corporation\n";

  /**
   * Default constructor
   */
  public GetCategoryInfoCommand() {
    // Calls the same reset hook used between uses, so a new command and a reset one both start
    // with a null name.
    this.specificReset();
  }

  /**
   * This command does not require a precondition check
   */
  protected boolean requiresPreconditionCheck() {
    return false;
  }

  protected void specificReset() {
    categoryName = null;
  }

  /**
   * Stores the name as given, including null; no check is made.
   */
  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public String getCategoryName() {
    return categoryName;
  }
}

/*
 * Holds a list of category paths read by index, plus an origin page string, and skips the
 * precondition check.
 */
package com.ibm.ikf.ist.command;

/**
 * This command holds the category paths of the taxonomy tree.
 */
public class GetAccTaxonomyTreeCommand extends LibraryCommand {

  private String[] categoryPaths;
  private String originPage;

  private static final String sccsid = "com/ibm/ikf/ist/command/GetAccTaxonomyTreeCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:24 @(#)";
  private static final String copyright =
      "Licensed Materials - Property of Example\n" +
      "Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
      "(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Corporation\n";

  public GetAccTaxonomyTreeCommand() {
    this.specificReset();
  }

  /**
   * Call setCategoryPaths first: after a reset categoryPaths is null, and this throws
   * NullPointerException.
   */
  public int getNumOfCategories() {
    return categoryPaths.length;
  }

  /**
   * The index must be between 0 and getNumOfCategories() - 1; otherwise this throws
   * ArrayIndexOutOfBoundsException.
   */
  public String getCategoryPath(int i) {
    return categoryPaths[i];
  }

  public void setCategoryPaths(String[] paths) {
    // Copies the given paths so the command keeps its own array; a null argument throws
    // NullPointerException.
    categoryPaths = new String[paths.length];
    for (int i = 0; i < paths.length; i++) {
      categoryPaths[i] = paths[i];
    }
  }

  /**
   * Stored and returned unchanged; nothing here reads it.
   */
  public void setOriginForCopy(String originPage) {
    this.originPage = originPage;
  }

  public String getOriginForCopy() {
    return originPage;
  }

  protected void specificReset() {
    categoryPaths = null;
    originPage = null;
  }

  protected boolean requiresPreconditionCheck() {
    return false;
  }

}

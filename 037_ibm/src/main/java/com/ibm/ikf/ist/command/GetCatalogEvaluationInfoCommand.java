/*
 * Holds an array of per-category evaluation summaries, read by index, and skips the precondition
 * check.
 */
package com.ibm.ikf.ist.command;

public class GetCatalogEvaluationInfoCommand extends LibraryCommand {


  private CategoryEvaluationResultSummary[] categoryResultSummaries;

  private static final String sccsid = "com/ibm/ikf/ist/command/GetCatalogEvaluationInfoCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.11 02/01/18 11:04:25 @(#)";
  private static final String copyright =
      "Licensed Materials - Property of Example\n" +
      "Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
      "(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Corporation\n";

  public GetCatalogEvaluationInfoCommand() {
    this.specificReset();
  }

  /**
   * Reports 0 while no summaries are set, so a loop up to this size runs zero times right after a
   * reset.
   */
  public int getCategoryEvaluationResultSize() {
    if (categoryResultSummaries != null)
      return categoryResultSummaries.length;
    else
      return 0;
  }

  /**
   * Unlike the size getter, this indexes directly. It throws NullPointerException when no array is
   * set, and ArrayIndexOutOfBoundsException for an index outside 0 to size - 1.
   */
  public CategoryEvaluationResultSummary getCategoryEvaluationResult(int i) {
    return categoryResultSummaries[i];
  }

  public void setCategoryEvaluationResult(
      CategoryEvaluationResultSummary[] categoryResultSummaries) {
    // Keeps the caller's array itself, not a copy, so later changes to that array show through the
    // getters.
    this.categoryResultSummaries = categoryResultSummaries;
  }

  protected boolean requiresPreconditionCheck() {
    return false;
  }

  protected void specificReset() {
    categoryResultSummaries = null;
  }
}

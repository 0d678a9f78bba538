package com.ibm.ikf.ist.command;

/**
 * Command to select a file or folder in the JavaScript
 * tree in the HTML pages. 
 *
 */
public class SelectHtmlNodeCommand extends LibraryCommand {
  /**
   * The selected path as one string, kept apart from the inherited categoryPath array; setting one
   * does not change the other.
   */
  private String categoryPathAsString;
  /**
   * Constructor 
   */
  public SelectHtmlNodeCommand() {
  	super();
  	// Clears the string path after super().
  	specificReset();
  }
  
  /**
   * Sets the category path as String.
   */
  public void setCategoryPathStringParam(String categoryPathAsString) {
    this.categoryPathAsString = categoryPathAsString;
  }
  
  /**
   * Gets the category path for this command as String.
   */
  public String getCategoryPathStringParam() {
    return categoryPathAsString;
  }
  
  /**
   * Determine if this command needs to perform a precondition check before
   * executing it's specificExecute method. This command does not use one.
   */
  protected boolean requiresPreconditionCheck() {
    return false;
  }
  
  /**
   * Reset all member variables of this command.
   */
  protected void specificReset() {
    // Only the string path is cleared here; the inherited fields are cleared by
    // LibraryCommand.reset().
    categoryPathAsString = null;
  }
  
  private static final String sccsid = "com/ibm/ikf/ist/command/SelectHtmlNodeCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:48 @(#)";
  private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Examplesoft\n";
}

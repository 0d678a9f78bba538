package com.ibm.ikf.ist.command;

public class UploadDialogInfoCommand 
 extends LibraryCommand
{
    //Version control
    private final static String sccsid   = "com/ibm/ikf/ist/command/UploadDialogInfoCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.5 02/01/18 11:04:55 @(#)";

    /**
     * Both fields stay null until set. The setters accept null and empty values as given.
     */
    private String         categoryPath;
    private String         catalogName;
  
  /**
   * Creates an UploadDialogInfoCommand object
   */
  public UploadDialogInfoCommand() 
  {
     // Starts from the same state as a reset command, with both fields null.
     specificReset();
  }

  /**
   * Sets the name of the catalog
   * 
   * @param catalogName   String {@link String} object representing the name of the catalog
   */
  public void setCatalogName(String catalogName) 
  {
     this.catalogName = catalogName;
  }

  /**
   * Gets the name of the catalog
   * 
   * @return String {@link String} object representing the name of the catalog
   */
  public String getCatalogName() 
  {
    return this.catalogName;
  }

  /**
   * Sets the category path selected by the user
   * 
   * @param categoryPath   String {@link String} object representing the category
   *                       path
   */
  public void setCategoryPath(String categoryPath) 
  {
     this.categoryPath = categoryPath;
  }

  /**
   * Gets the category path selected by the user
   * 
   * @return String {@link String} object representing the category
   *         path
   */
  public String getCategoryPath() 
  {
     return categoryPath;
  }

  /**
   * Resets the Command specific session state by setting the
   * members to their default values.
   * Child classes may override this method, though, they must notify the
   * parent class call via super.specificReset()
   *                                                           
   */
  protected void specificReset() 
  {
     // Returns both fields to null, matching the state right after construction.
     catalogName  = null;       
     categoryPath = null;
  }

  /**
   * Indicates whether this Command requires a precondition validation process
   * 
   * @return boolean True if the Command requires a precondition validation
   *                 process
   */
  protected boolean requiresPreconditionCheck() 
  {
     // No precondition validation runs before this command.
     return false;
  }
}

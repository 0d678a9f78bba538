package com.ibm.ikf.ist.command;

/**
 * Declares no fields of its own, so there is nothing for specificReset to clear.
 */
public class UnlockCatalogCommand extends LibraryCommand
{
  //Version control
  private final static String sccsid    = "com/ibm/ikf/ist/command/UnlockCatalogCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:54 @(#)";
 /**
    * Indicates whether this Command requires a precondition validation process
    * 
    * @return boolean True if the Command requires a precondition validation
    *                 process
    */
  protected boolean requiresPreconditionCheck() 
  {
    // Unlocking a catalog skips precondition validation.
    return false;
  }

  /**
   * Resets the Command specific session state.
   * Child classes may override this method, though, they must notify the
   * parent class call via super.specificReset()
   *                                                           
   */
  protected void specificReset() {}
}

package com.ibm.ikf.ist.command;

/**
 * Declares no fields of its own, so the empty reset and the disabled precondition check are all it
 * adds.
 */
public class StopTrainingSetEvaluationCommand 
  extends LibraryCommand
{
   //Version control
   private final static String sccsid   = "com/ibm/ikf/ist/command/StopTrainingSetEvaluationCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.2 02/01/18 11:04:53 @(#)";
   
   /**
    * Indicates whether this Command requires a precondition validation process
    * 
    * @return boolean True if the Command requires a precondition validation
    *                 process
    */
  protected boolean requiresPreconditionCheck() 
  {
    // No precondition validation step runs for this command.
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

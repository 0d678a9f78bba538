package com.ibm.ikf.ist.command;

import java.io.Serializable;

/**
 * The root base Class for all the types of Commands. 
 * <br>  
 * Holds the execution state, the precondition state and the 
 * message information common to all Commands.
 */
public abstract class Command implements Serializable {

    /**
     * The operation has been performed SUCCESSFULLY.
     */
    public boolean execSuccess = false;

    /**
     * The user needs to be notified of the outcome of the operation.
     */
    public boolean needsNotification = false;

    /**
     * The operation needs and accepts confirmation by the user.
     */
    public boolean needsConfirmation = false;

    /**
     * The precondition of this Command is met.
     */
    public boolean preconditionIsMet = false;

    /**
     * The Command has failed and may be retried.
     */
    public boolean possibleRetry = false;

    /**
     * It is TRUE, only when the environment 
     * has changed in a way as to presumably invalidate this Command.
     */
    public boolean outOfSync = false;

    /**
     * The state of this Command.
     */
    protected int state;

    /**
     * No precondition check has yet taken place.
     */
    public static final int PREC_NOT_CHECKED = 0;

    /**
     * A precondition check has taken place.
     */
    public static final int PREC_CHECKED = 1;

    /**
     * The bundle message key.
     */
    public String messageKey = null;

    /**
     * The number of message for this Command.
     */
    public int messageNumber = 0;

    /**
     * The message of this Command.
     */
    public String message = null;

    /**
     * An array of possible parameters needed by message 
     * (for further error information, e.g the name of the catalog as a String). 
     *
     * @see java.text.MessageFormat
     */
    public Object[] messageParams;

    /**
     * The exception that occured.
     */
    public Exception exception;

    /**
     * The exception message that might occur while running the command.
     */
    public String exceptionMessage = null;

    private static final String sccsid =
        "com/ibm/ikf/ist/command/Command.java, ikf_ist, ikf3, IkfR3Fp1-7 1.5 02/01/30 18:42:34"
            + " @(#)";
    private static final String copyright =
        "Licensed Materials - Property of ExampleCo\n"
            + "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
            + "(c) Copyright ExampleCo Corp. 1998, 2002.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with ExampleCo Corporation\n";

    /**
     * Constructs an instance of this class.
     */
    Command() {
        // Both values already match their initial state. This constructor has package access, so
        // every subclass must be in this package.
        outOfSync = false;
        state = PREC_NOT_CHECKED;
    }

    /**
     * Returns TRUE if the Command requires the user to be logged on.
     * Subclasses may override this method.
     */
    public boolean requiresLogon() { return true; }

    /**
     * Returns TRUE if a precondition check should take place for this 
     * Command, FALSE otherwise.
     * Subclasses may override this method.
     */
    protected boolean requiresPreconditionCheck() { return true; }

    /**
     * Returns the value of this instance's preconditionIsMet,
     * or TRUE if this Command does not require a precondition check.
     *
     * @return boolean         TRUE if the precondition is met.
     */
    public boolean isPreconditionMet() {
        // Commands whose requiresPreconditionCheck returns false always count as met, whatever
        // preconditionIsMet holds.
        return preconditionIsMet || !requiresPreconditionCheck();
    }

    /**
     * Returns the message of this Command.
     *
     * @return String         the message of this Command.
     */
    public String getMessage() {

        return message;
    }

    /**
     * Returns the bundle message key of this Command.
     *
     * @return String         the bundle message key of this Command.
     */
    public String getMessageKey() {

        return messageKey;
    }

    /**
     * Returns the message parameters. For example,
     * the erroneous object, the name of the erroneous object,
     * a method name, a specified attribute value ,etc...
     * 
     * @return Object[]         the message parameters.
     *
     * @see java.text.MessageFormat
     */
    public Object[] getMessageParams() {
        return messageParams;
    }

    /**
     * Returns true if a precondition check has been performed
     * or if this Command does not require one.<br>
     * The actual outcome of the last precondition check 
     * is indicated by the value of {@link #preconditionIsMet} member.
     * 
     * @return boolean true if a precondition check has been performed.
     *
     * @see #preconditionIsMet
     */
    public boolean isPreconditionChecked() {
        // "Checked" and "met" are separate. The state becomes PREC_CHECKED only through
        // setPreconditionChecked, and reset() returns it to PREC_NOT_CHECKED.
        return (state == PREC_CHECKED || !requiresPreconditionCheck());
    }

    /**
     * Marks this Command as checked for its precondition.
     */
    public void setPreconditionChecked() {
        // Sets only the state; the outcome must be written to preconditionIsMet separately.
        state = PREC_CHECKED;
    }
    /**
     * Returns TRUE if the operation needs notification 
     * of the end user upon completion of its processing, 
     * FALSE otherwise.
     *
     * @return boolean       TRUE if the operation needs notification 
     *                       of the end user upon completion of its processing,
     *                       FALSE otherwise.
     */
    public boolean isNotifyUser() {

        return needsNotification;
    }

    /**
     * Returns TRUE if the operation needs confirmation from the 
     * end user, FALSE otherwise.
     *
     * @return boolean       TRUE if the operation needs confirmation from the end user.
     */
    public boolean needsConfirmationMsg() {

        return needsConfirmation;
    }

    /**
     * Returns TRUE if the operation has been performed SUCCESSFULLY,
     * FALSE otherwise.
     *
     * @return boolean TRUE if the operation has been performed SUCCESSFULLY.
     */
    public boolean isSuccess() {

        return execSuccess;
    }

    /**
     * Returns TRUE if the operation is possible to be re-tried.
     * FALSE otherwise.
     *
     * @return boolean         TRUE if the operation is possible to be re-tried.
     *                         FALSE otherwise.
     */
    public boolean isRetryPossible() {

        return possibleRetry;
    }

    /**
     * Returns TRUE if the Command is out-of-sync.
     *
     * @return boolean TRUE if the command is out-of-sync.
     */
    public boolean isOutOfSync() {

        return outOfSync;
    }

    /**
     * Returns the exception message that might occur while running the command.
     *
     * @return String          the exception message that might occur 
     *                         while running the command.
     */
    public String getExceptionMessage() {

        return exceptionMessage;
    }

    /**
     * Resets this Command and make it ready for reuse.
     */
    void reset() {
        // reset() has package access, so only classes in this package, such as CommandPool, can
        // prepare a Command for reuse.
        execSuccess = false;
        needsNotification = false;
        needsConfirmation = false;
        preconditionIsMet = false;
        possibleRetry = false;
        messageKey = null;
        messageNumber = 0;
        message = null;
        messageParams = null;
        exception = null;
        exceptionMessage = null;
        outOfSync = false;
        // Returns the Command to "not checked" so that a reused instance asks for a new
        // precondition check.
        state = PREC_NOT_CHECKED;

        // Runs last, so subclass fields are cleared after the common state. Every subclass must
        // supply this method because it is abstract.
        specificReset();

    }

    /**
     * Used internally by {@link #reset()} to reset member
     * variables in a specific manner according to each Command's
     * necessity.
     */
    protected abstract void specificReset();
}

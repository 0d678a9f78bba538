package com.ibm.ikf.ist.command;

/**
 * Command encapsulating the functionality of 
 * canceling a single upload process.
 * If currently uploading, possibly cancel with
 * a confirmation message.
 */
public class CancelSingleUploadCommand extends GetSingleUploadInfoCommand {
    
    /**
     * The operation needs and accepts confirmation by the user.
     */
    public static final String CONFIRMATION_MSG_KEY = "CancUplConf";

    private static final String sccsid =
        "com/ibm/ikf/ist/command/CancelSingleUploadCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/04/11 14:56:08"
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
    public CancelSingleUploadCommand() {
        super();
        // Runs this class's specificReset after the superclass constructor, so the upload start
        // date starts out null.
        specificReset();
    }
    
    /**
     * Resets the internal state of this Command.
     */
    protected void specificReset() {
        // uploadStartDate is not declared in this class and comes from a superclass. This override
        // does not call super.specificReset(), so this is the only field it clears.
        uploadStartDate = null;
    }
    
    /**
     * This command does not require a precondition check.
     */
    protected boolean requiresPreconditionCheck() { return false; }
}

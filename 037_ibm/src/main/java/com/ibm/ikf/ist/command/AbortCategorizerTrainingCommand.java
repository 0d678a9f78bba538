package com.ibm.ikf.ist.command;

/**
 * Command encapsulating the functionality of aborting the active training 
 * session of a Categorizer Agent.<br>
 * This Command can be executed regardless of any precondition check.
 */
public class AbortCategorizerTrainingCommand extends LibraryCommand {

    /**
     * Identification string only; no code in this class reads it.
     */
    private static final String sccsid =
        "com/ibm/ikf/ist/command/AbortCategorizerTrainingCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:04"
            + " @(#)";
    /**
     * Notice text kept as a constant; nothing in this class reads it.
     */
    private static final String copyright =
        "Licensed Materials - Property of ExampleCo\n"
            + "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
            + "(c) Copyright ExampleCo Corp. 1998, 2002.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with ExampleCo Corporation\n";
    
    /**
     * This command does not require a precondition check.
     */
    protected boolean requiresPreconditionCheck() { return false; }
    
    /**
     * Resets the internal state of this Command.
     */
    protected void specificReset() {}
}

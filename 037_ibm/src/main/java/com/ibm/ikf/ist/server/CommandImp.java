/*
 * Base of the server-side command implementations, driving a two-round protocol through execute. A
 * command first arrives with its precondition unchecked, so checkPrecondition runs and the result
 * is marked checked. When that same command comes back, executeCommand runs only if the
 * precondition was met. Subclasses supply the two phases and reuse the helpers here to mark a
 * running upload or a denied privilege, or to reject a precondition check.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.mm.sdk.common.infomining.DKIKFAuthorizationException;

/**
 * Abstract base class for command implementations.
 */

abstract class CommandImp {

    final static private String sccsid =
        "com/ibm/ikf/ist/server/CommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.10 02/03/22 12:59:55 @(#)";
    final static private String copyright =
        "Licensed Materials - Property of IBM\n"+
        "IBM Enterprise Information Portal  for Multiplatforms V8.1"+
                "(program number 5724-B43)\n"+
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with IBM Corporation\n";


    /**
     * Checks the precondition and executes the command.
     */

    final Command execute(Command cmd, ISTSession session, ISTContext ctx) {
        Command result = null;

        // The logon gate comes before both phases, so a command needing logon never reaches
        // checkPrecondition or executeCommand without one, and retry is ruled out.
        if (cmd.requiresLogon())        // need to be logged on
        {
            if (!session.hasLogon())
            {
                result = cmd;
                result.execSuccess     = false;
                result.possibleRetry   = false;
                result.messageKey      = "9701"; // not logged on
                result.messageNumber   = 9701;
                return result;
            }
        }

        try {
            if (cmd.isPreconditionChecked() == false) {
                result = checkPrecondition(cmd, session, ctx);
                // Marking the returned command checked is what makes its next submission take the
                // execute branch.
                result.setPreconditionChecked();
            }
            else {
                if (cmd.isPreconditionMet()) {
                    result = executeCommand(cmd, session, ctx);
                }
                else {
                    // A command sent back after a failed check is not executed; it is returned
                    // with possibleRetry false.
                    result = cmd;
                    result.execSuccess   = false;
                    result.possibleRetry = false;
                    result.messageKey    = "9700"; // precondition not met
                    result.messageNumber = 9700;
                }
            }
        }
        catch (DKIKFAuthorizationException e) {
            // Authorization failures from either phase become an ordinary result instead of
            // propagating. Other exceptions are not caught here.
            result = handleAuthorizationFailure(cmd, e);
        }
        return result;
    }


    /**
     * Checks the precondition for the command execution.
     */
    abstract Command checkPrecondition(Command cmd,
                                       ISTSession session,
                                       ISTContext ctx);


    /**
     * Executes the command and returns it with the execution result.
     * Subclasses implement the specifics of the
     * command execution.
     */
    abstract Command executeCommand(Command cmd,
                                    ISTSession session,
                                    ISTContext ctx);


    /**
     * Clears both preconditionIsMet and execSuccess, so a checked command marked this way is
     * neither executed nor reported as done.
     */
    Command markUploadRunning(Command cmd) {
        cmd.preconditionIsMet = false;
        cmd.execSuccess       = false;
        cmd.messageKey        = "9805"; // a document upload is already running
        cmd.messageNumber     = 9805;
        return cmd;
    }


    /**
     * Always throws, so a command routed here must reach execute already marked as checked.
     * Otherwise the IllegalStateException leaves execute uncaught.
     */
    Command handleInvalidPrecCheck(Command cmd) {
        throw new IllegalStateException("Attempt to check the precondition of a "
                                            + cmd.getClass().getName()
                                            + " even though this command needs "
                                            + "no precondition check");
    }


    /**
     * Marks the command failed and not met, passing the denied privilege's name from the exception
     * as the single message parameter.
     */
    Command handleAuthorizationFailure(Command cmd, DKIKFAuthorizationException e) {
        String privilegeName = e.getPrivilegeName();
        cmd.preconditionIsMet = false;
        cmd.execSuccess       = false;
        cmd.messageKey        = "9704"; // privilege denied
        cmd.messageNumber     = 9704;
        cmd.messageParams     = new Object[1];
        cmd.messageParams[0]  = privilegeName;
        return cmd;
    }


}

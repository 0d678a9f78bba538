package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.LogonCommand;
import com.ibm.ikf.ist.util.Assert;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIKFService;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFLibrary;
import com.ibm.mm.sdk.cs.DKIKFServiceFed;

/**
 * This class is responsible for connecting users to the library.
 * <p>
 * This class creates a {@link DKIKFService} and a {@link DKIKFLibrary}
 * object and then initializes the session and the context with them.
 * <p>
 * If the logon command executes successfully ({@link Command#execSuccess} is
 * <tt>true</tt>) then the library has been set in the session.
 */
class LogonCommandImp extends CommandImp {

    private static final String sccsid =
        "com/ibm/ikf/ist/server/LogonCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.16 02/10/14 17:24:04 @(#)";

    private static final String copyright =
        "Licensed Materials - Property of IBM\n" +
        "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with IBM Corporation\n";

    /**
     * Create a new LogonCommandImp.  After creating a new instance, the
     * command implementation is ready to use with
     * {@link #checkPrecondition(Command, ISTSession, ISTContext)} and
     * {@link #executeCommand(Command, ISTSession, ISTContext)}.
     */
    LogonCommandImp() {
        super();
        // no member needs to be initialized here
    }

    /**
     * {@inheritDoc}
     * <p>
     * A logon command is not checked for pre-conditions here; it is passed
     * on to <tt>handleInvalidPrecCheck</tt>.
     * <p>
     * 
     * @param command   the <tt>Command</tt> to check for pre-conditions.
     * @return the result of <tt>handleInvalidPrecCheck</tt> for
     *  <tt>command</tt>.
     * @see LogonCommand
     */
    Command checkPrecondition(Command command, ISTSession session,
                              ISTContext context) {
        return handleInvalidPrecCheck(command);
    }

    /**
     * {@inheritDoc}
     * <p>
     * To execute this command, a new {@link DKIKFService} object is connected
     * and its {@link DKIKFLibrary} is stored in the session, after which the
     * context and the session are initialized.  If all the above operations
     * are successful, then the following fields of <tt>command</tt> are
     * modified ensuring a successful return value:
     * <ul>
     *      <li>{@link Command#execSuccess} set to <tt>true</tt>.
     *      <li>{@link Command#needsNotification} set to <tt>false</tt>.
     * </ul>
     * <p>
     * If any exception occurs during the execution of the command, the
     * following fields of the command are modified:
     * <ul>
     *      <li>{@link Command#exception} set to the exception caught.
     *      <li>{@link Command#execSuccess} set to <tt>false</tt>.
     *      <li>{@link Command#possibleRetry} set to <tt>true</tt>.
     *      <li>{@link Command#messageKey} set to a locale-sensitive
     *          message key (the type of exception) describing the error.
     *      <li>{@link Command#messageNumber} set to an integer identifying
     *          the type of exception.
     * </ul>
     * and the session is removed from the context.
     * <p>
     * 
     * @param command       the <tt>LogonCommand</tt> to execute.
     * @return the command passed in, modified by this method to contain
     *  either <tt>execSuccess == true</tt> for a succesful execution or the
     *  appropriate error information for the execution error.
     */
     Command executeCommand(Command command, ISTSession session,
                           ISTContext context) {
        LogonCommand logonCom = (LogonCommand)command;
        if (session.hasLogon()) {
            // Session has already logged on.

            // However treat it as a successful logon.
            logonCom.execSuccess = true;
            logonCom.needsNotification = true;
            logonCom.messageKey = "9712";
            logonCom.messageNumber = 9712;
            logonCom.messageParams = new Object [] {logonCom.userName};
        }
        else {
            String userName = logonCom.userName;
            if (logonCom.userPass == null) {
                // return straight away, no need to initalize anything
                logonCom.execSuccess = false;
                logonCom.possibleRetry = true;
                logonCom.messageKey = "NoLogonPass";
                logonCom.messageParams = new Object [] {logonCom.userName};
            }
            else if (userName == null) {
                // return straight away, no need to initalize anything
                logonCom.execSuccess = false;
                logonCom.possibleRetry = true;
                logonCom.messageKey = "NoLogonName";
            }
            else {
                try {
                    // Connect to the server, get the library and initialize
                    // context.

                    // get the database name from the context
                    String dbName = context.getEipDatabaseName();

                    // the database name must have been set in the context
                    Assert.assert_(dbName != null);

                    DKIKFService service = DKIKFServiceFed.create();
                    if( context.isEIPAuthCheckRequired() ) {
                       service.connect(dbName, logonCom.userName, logonCom.userPass, null);
                    } else {
                       // connect with a fixed administrative account so that
                       // the user's name and password are not checked
                       service.connect(dbName, "icmadmin", "<icmadmin-password>", null);
                    }
                    DKIKFLibrary library =
                        (DKIKFLibrary)service.getLibrary();

                    // Update environment (ISTSession and ISTContext)
                    session.setLibrary(library);
                    logonCom.execSuccess = true;
                    logonCom.needsNotification = false;
                    session.setUserName(logonCom.userName);
                    context.init(library);
                    session.init(context);

                }
                catch (DKException e) {
                    // one of the method calls for logon failed with an
                    // DKException
                    logonCom.exception = e;
                    logonCom.execSuccess = false;
                    logonCom.possibleRetry = true;
                    logonCom.messageKey = "9710";
                    logonCom.messageNumber = 9710;
                    logonCom.messageParams = new Object [] {logonCom.userName};
                    context.removeISTSession(session);
                }
                catch (Exception e) {
                    // one of the method calls for logon failed.
                    logonCom.exception = e;
                    logonCom.execSuccess = false;
                    logonCom.possibleRetry = true;
                    logonCom.messageKey = "9700";
                    logonCom.messageNumber = 9700;
                    context.removeISTSession(session);
                }
                // clean up..
                logonCom.userPass = null;
            }
        }

        return logonCom;
    }

} // *** end of LogonCommandImp

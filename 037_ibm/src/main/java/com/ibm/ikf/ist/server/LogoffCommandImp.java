/*
 * Checks whether a user may log off, then performs the logoff. checkPrecondition blocks logoff
 * while a training-document upload runs, or while a training-set evaluation or a training runs on
 * a catalog the user has locked. If the user holds locks but nothing blocks, it asks for
 * confirmation instead. executeCommand disconnects the library service, removes the session from
 * the shared ISTContext and unbinds it from the HTTP session. Both methods report results only
 * through fields of the command they return.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.util.Assert;
import com.ibm.mm.sdk.common.infomining.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;

import java.util.Iterator;
import java.util.Vector;

class LogoffCommandImp extends CommandImp {

    private static final String sccsid =
        "com/ibm/ikf/ist/server/LogoffCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.11 02/02/28 18:41:39 @(#)";

    private static final String copyright =
        "Licensed Materials - Property of IBM\n" +
        "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with IBM Corporation\n";

    /**
     * Create a new LogoffCommandImp.
     */
    LogoffCommandImp() {
        super();
        // no member needs to be initialized here
    }

    Command checkPrecondition(Command command, ISTSession session,
                              ISTContext context) {
    
        if (session.isTrainDocUploadRunning()) {
            // Do not allow logoff if file upload is active
            return markUploadRunning(command);
        }

        // if training is running at that time do not allow him to exit
        String userName = session.getUserName();
        // A user holding no locks may log off at once, without confirmation.
        if (context.hasCatalogsLocked(userName) == false) {
            // no catalogs are locked
            command.preconditionIsMet = true;
            return command;
        }
        else {
            String[] catalogs = context.getCatalogsLockedByUser(userName);
            // Each locked catalog is checked for both activities, so one catalog can land in both
            // lists.
            Vector evaluationCat = new Vector();
            Vector trainingCat = new Vector();
            for (int i=0; i < catalogs.length; i++) {
                try {
                    if (context.isTrainingSetEvaluationRunning(catalogs[i])) {
                        evaluationCat.add(catalogs[i]);
                    }
                    if (context.isTrainingRunning(catalogs[i])) {
                        trainingCat.add(catalogs[i]);
                    }
                } catch (DKIKFNoSuchCatalogException ex) {
                    // A catalog that no longer exists triggers a refresh of the context's catalog
                    // list and is left out of both lists; if the evaluation check throws, the
                    // training check for that catalog is skipped too.
                    context.updateCatalogList(session.getLibrary());
                }
            }
            // Evaluations take priority: when any locked catalog runs one, the message names only
            // those catalogs, even if others run a training.
            if (evaluationCat.size() > 0) {
                command.preconditionIsMet = false;
                Iterator iter = evaluationCat.iterator();
                // Names are joined with ", ", so evaluations on A and B give the parameter "A, B"
                // and, being more than one, key 9824 rather than 9823.
                StringBuffer buff =
                    new StringBuffer((String)iter.next());
                while (iter.hasNext()) {
                    buff.append(", ");
                    buff.append((String)iter.next());
                }
                if (evaluationCat.size() > 1) {
                    command.messageKey = "9824";
                    command.messageNumber = 9824;
                } else {
                    command.messageKey = "9823";
                    command.messageNumber = 9823;
                }
                command.messageParams = new Object[]{buff.toString()};
                return command;
            }
            else if (trainingCat.size() > 0) {
                command.preconditionIsMet = false;
                Iterator iter = trainingCat.iterator();
                StringBuffer buff =
                    new StringBuffer((String)iter.next());
                while (iter.hasNext()) {
                    buff.append(", ");
                    buff.append((String)iter.next());
                }
                // Same joining as above; 9779 covers several training catalogs, 9778 a single one.
                if (trainingCat.size() > 1) {
                    command.messageKey = "9779";
                    command.messageNumber = 9779;
                } else {
                    command.messageKey = "9778";
                    command.messageNumber = 9778;
                }
                command.messageParams = new Object[]{buff.toString()};
                return command;
            }
            else {
                // Nothing blocks the logoff, but locks are still held, so it passes only with
                // confirmation; the message lists every locked catalog, including any that raised
                // the missing-catalog exception, and no messageNumber is set.
                command.needsConfirmation = true;
                command.preconditionIsMet = true;
                StringBuffer buff =
                    new StringBuffer(catalogs[0]);
                for (int i=1; i < catalogs.length; i++) {
                    buff.append(", ");
                    buff.append(catalogs[i]);
                }
                if (catalogs.length > 1) {
                    command.messageKey = "LockMultCatsOnLogoutConf";
                }
                else {
                    command.messageKey = "LockOneCatOnLogoutConf";
                }
                command.messageParams = new Object[]{buff.toString()};
                return command;
            }
        }
    }

    Command executeCommand(Command command, ISTSession session,
                           ISTContext context) {
        try {
            DKIKFLibrary library = session.getLibrary();
            Assert.assert_(library != null);
            // Disconnecting comes before removing and unbinding the session; if any step throws,
            // later steps do not run and the command reports 9711 with possibleRetry set.
            library.getService().disconnect();
            context.removeISTSession(session);
            session.unbindFromHttpSession();
            
            command.execSuccess = true;
            command.needsNotification = false;
        } catch (Exception e) {
            command.exception = e;
            command.execSuccess = false;
            command.possibleRetry = true;
            command.messageKey = "9711";
            command.messageNumber = 9711;
        }
        return command;
    }

} // *** end of LogoffCommandImp

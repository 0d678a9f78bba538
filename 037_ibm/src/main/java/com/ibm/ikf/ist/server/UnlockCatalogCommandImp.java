/*
 * Handles the unlock-catalog command. Execution records on the command the current locker and
 * whether the session user holds the lock. It refuses to unlock while this session is uploading
 * training documents for the catalog, while a training set evaluation runs, or while training
 * runs. Only after those checks does it release a lock held by this user. If another user holds
 * it, or no locker is found, the command fails with a message naming the catalog and, when known,
 * the locker.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.ikf.ist.command.UnlockCatalogCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

class UnlockCatalogCommandImp extends LibraryCommandImp {
    private static final String sccsid =
        "com/ibm/ikf/ist/server/UnlockCatalogCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.15 02/08/07 18:08:11 @(#)";
    private static final String copyright =
        "Licensed Materials - Property of IBM\n" +
        "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with IBM Corporation\n";

    /* (non-Javadoc)
     * @see com.ibm.ikf.ist.server.LibraryCommandImp#checkLibraryCommand(com.ibm.ikf.ist.command.Command, com.ibm.ikf.ist.server.ISTSession, com.ibm.ikf.ist.server.ISTContext)
     */
    Command checkLibraryCommand(Command command, ISTSession session, ISTContext context)
        throws
            IkfIstNoSuchCatalogException,
            IkfIstNoSuchCategoryException,
            DKIKFNoSuchCatalogException,
            DKIKFNoSuchCategoryException {
        // The check phase adds no command-specific rule; the inherited handler supplies the
        // result.
        return handleInvalidPrecCheck(command);
    }

    /* (non-Javadoc)
     * @see com.ibm.ikf.ist.server.LibraryCommandImp#executeLibraryCommand(com.ibm.ikf.ist.command.Command, com.ibm.ikf.ist.server.ISTSession, com.ibm.ikf.ist.server.ISTContext)
     */
    Command executeLibraryCommand(Command command, ISTSession session, ISTContext context)
        throws
            IkfIstNoSuchCatalogException,
            IkfIstNoSuchCategoryException,
            DKIKFNoSuchCatalogException,
            DKIKFNoSuchCategoryException {

        UnlockCatalogCommand ulcCmd = (UnlockCatalogCommand) command;

        String catalogName = getCatalogName(ulcCmd, session);

        // The lock is only queried here, unlike the stop command, so unlocking never acquires a
        // lock.
        boolean lockedBySameUser = context.isCatalogLocker(catalogName, session.getUserName());

        String lockerName = context.getCatalogLocker(catalogName);

        // Lock state is set before the preconditions, so even a refused command tells the client
        // who holds the lock.
        ulcCmd.setLockerName(lockerName);
        ulcCmd.setLockedByThisUser(lockedBySameUser);

        /*
         * Precondition 1:
         *   No file upload is running for the catalog.
         * @see #markUploadRunning()
         */
        if (session.isTrainDocUploadRunning(catalogName)) {
            // The upload check is per session, and the refusal response is built by the inherited
            // markUploadRunning.
            return markUploadRunning(ulcCmd);
        }

        /*
         * Precondition 2:
         *   No training set evaluation is running for the catalog.
         */
        if (context.isTrainingSetEvaluationRunning(catalogName)) {
            // Each refusal returns before the lock is touched, so the lock stays with its holder.
            ulcCmd.execSuccess = false;
            ulcCmd.messageKey = "9822";
            ulcCmd.messageNumber = 9822;
            ulcCmd.messageParams = new Object[] { catalogName };
            return ulcCmd;
        }

        /*
         * Precondition 3:
         *   No training is running for the catalog.
         */
        if (context.isTrainingRunning(catalogName)) {
            ulcCmd.execSuccess = false;
            ulcCmd.messageKey = "9777";
            ulcCmd.messageNumber = 9777;
            ulcCmd.messageParams = new Object[] { catalogName };
            return ulcCmd;
        }

        // Because of the check order, a running upload, evaluation or training is reported even
        // when the user does not hold the lock.
        if (lockedBySameUser) {
            // release the lock held by this user
            context.releaseCatalogLock(catalogName, session.getUserName());
            ulcCmd.execSuccess = true;
            // After release, the command shows no locker instead of the values read before the
            // release.
            ulcCmd.setLockerName(null);
            ulcCmd.setLockedByThisUser(false);
        } else {
            ulcCmd.execSuccess = false;
            // A non-null locker is reported by name with message 9739. A null locker gets message
            // 9741 with only the catalog name.
            if (lockerName != null) {
                ulcCmd.messageKey = "9739";
                ulcCmd.messageNumber = 9739;
                ulcCmd.messageParams = new Object[] { catalogName, lockerName };
            } else {
                ulcCmd.messageKey = "9741";
                ulcCmd.messageNumber = 9741;
                ulcCmd.messageParams = new Object[] { catalogName };
            }
        }
        return ulcCmd;
    }

}

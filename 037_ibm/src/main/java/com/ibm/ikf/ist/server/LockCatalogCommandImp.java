package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.ikf.ist.command.LockCatalogCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

/**
 * Represents the action to be performed to LockCatalogCommand
 */
class LockCatalogCommandImp extends LibraryCommandImp {

  //Fields used by the source code management tool
  private static final String sccsid =
  "com/ibm/ikf/ist/server/LockCatalogCommandImp.java, ikf_ist, ikf3 " +
  "1.7 02/01/30 18:43:08 @(#)";
  private static final String copyright =
            "Licensed Materials - Property of IBM\n" +
            "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
            "(program number 5724-B43)\n" +
            "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with IBM Corporation\n";


  /**
   * This command has no precondition check.
   * @param command The command being checked
   * @param session The session
   * @param context The context
   */
  Command checkLibraryCommand(Command command, ISTSession session,
               ISTContext context) throws IkfIstNoSuchCatalogException,
                                             IkfIstNoSuchCategoryException,
                                             DKIKFNoSuchCatalogException,
                                             DKIKFNoSuchCategoryException {
    return super.handleInvalidPrecCheck(command);
  }


  /**
   * This is the method that actually does the execute step.
   * @param command The command being executed
   * @param session The session
   * @param context The context
   */
  Command executeLibraryCommand(Command command, ISTSession session,
               ISTContext context) throws IkfIstNoSuchCatalogException,
                                              IkfIstNoSuchCategoryException,
                                              DKIKFNoSuchCatalogException,
                                              DKIKFNoSuchCategoryException {

    LockCatalogCommand lockCatCmd = (LockCatalogCommand) command;

    //Use the super class defaults getCatalog and getCategory only to ensure
    //  that the catalog and category are in existence.
    getCatalog(lockCatCmd, session, context);
    getCategory(lockCatCmd, session, context);

    String catalogName = getCatalogName(lockCatCmd, session);
    boolean lockOwnedByMe =
        context.requestCatalogLock(catalogName, session.getUserName());
    String lockedBy = context.getCatalogLocker(catalogName);
    ((LibraryCommand)lockCatCmd).setLockerName(lockedBy);
    ((LibraryCommand)lockCatCmd).setLockedByThisUser(lockOwnedByMe);

    if (!lockOwnedByMe) {
      //command fails.
      lockCatCmd.execSuccess = false;
      lockCatCmd.messageKey = "9739";
      lockCatCmd.messageNumber = 9739;
      lockCatCmd.messageParams = new Object[2];
      lockCatCmd.messageParams[0] = catalogName;
      lockCatCmd.messageParams[1] = lockedBy;

    }
    else {
      //command succeeds.
      lockCatCmd.execSuccess = true;

      //If the version of the session does not match the version of the
      //  context, then let the client know that its view is outdated.
      if (session.getCatalogVersion(catalogName)
          != context.getCatalogVersion(catalogName)) {
        lockCatCmd.setHasClientOutdatedView(true);
      }
    }

    return lockCatCmd;
  }

}

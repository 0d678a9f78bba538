package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;

/**
 * A subclass of CommandImp that handles some of the common logic for library
 * commands.
 */
abstract class LibraryCommandImp extends CommandImp {

  //Fields used by the source code management tool
  private static final String sccsid =
      "com/ibm/ikf/ist/server/LibraryCommandImp.java, ikf_ist, ikf3, " +
      "IkfR3Fp1-7 1.15 02/10/14 17:23:58 @(#)";
  private static final String copyright =
            "Licensed Materials - Property of IBM\n" +
            "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
            "(program number 5724-B43)\n" +
            "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with IBM Corporation\n";


  /**
   * This method checks the preconditions of the given command. Missing
   * catalogs or categories mark the command as out of sync.
   * @param command The command being checked
   * @param session The session
   * @param context The context
   */
  final Command checkPrecondition(Command command, ISTSession session,
                                  ISTContext context) {
    try {
      return checkLibraryCommand((LibraryCommand)command, session,
                                 context);
    }
    catch (IkfIstNoSuchCatalogException e) {
      return markCatalogOutOfSync((LibraryCommand)command, e);
    }
    catch (IkfIstNoSuchCategoryException e) {
      return markCategoryOutOfSync((LibraryCommand)command, e);
    }
    catch (DKIKFNoSuchCatalogException e) {
      return markCatalogOutOfSync((LibraryCommand)command, e);
    }
    catch (DKIKFNoSuchCategoryException e) {
      return markCategoryOutOfSync((LibraryCommand)command, e);
    }
  }


  /**
   * This is the method that actually does the execute step.
   * @param command The command being executed
   * @param session The session
   * @param context The context
   */
  final Command executeCommand(Command command, ISTSession session,
                                  ISTContext context) {
    try {
      return executeLibraryCommand((LibraryCommand)command, session,
                                   context);
    }
    catch (IkfIstNoSuchCatalogException e) {
      return markCatalogOutOfSync((LibraryCommand)command, e);
    }
    catch (IkfIstNoSuchCategoryException e) {
      return markCategoryOutOfSync((LibraryCommand)command, e);
    }
    catch (DKIKFNoSuchCatalogException e) {
      return markCatalogOutOfSync((LibraryCommand)command, e);
    }
    catch (DKIKFNoSuchCategoryException e) {
      return markCategoryOutOfSync((LibraryCommand)command, e);
    }
  }


  /**
   * This method is called to check that the library command is OK.
   * This method is called from checkPrecondition.
   * @param command The command
   * @param session The session
   * @param context The context
   */
  abstract
  Command checkLibraryCommand(Command command, ISTSession session,
                              ISTContext context) throws
                                 IkfIstNoSuchCatalogException,
                                 IkfIstNoSuchCategoryException,
                                 DKIKFNoSuchCatalogException,
                                 DKIKFNoSuchCategoryException;


  /**
   * This method is called to execute the library command.
   * @param command The command
   * @param session The session
   * @param context The context
   */
  abstract
  Command executeLibraryCommand(Command command, ISTSession session,
                                ISTContext context) throws
                                 IkfIstNoSuchCatalogException,
                                 IkfIstNoSuchCategoryException,
                                 DKIKFNoSuchCatalogException,
                                 DKIKFNoSuchCategoryException;


  /**
   * Use this method when you are sure that you want to fetch the catalog
   * associated with this command.
   *
   * @param command The library command object.
   * @param session The ISTSession object of session in which the
   *                command was invoked.
   * @param context The ISTContext object encapsulating the server
   *                configuration.
   * @returns a DKIKFCatalog object representing the specified catalog.
   *          Returns null if no catalog name is known for the command.
   */
  DKIKFCatalog getCatalog(LibraryCommand command, ISTSession session,
                          ISTContext context) throws
                                      IkfIstNoSuchCatalogException,
                                      DKIKFNoSuchCatalogException {
    DKIKFCatalog catalog = null;

    String catName = getCatalogName(command, session);
    if (catName == null) {
      return null;
    }

    //Update working catalog information
    command.setWorkingCatalogInfo(catName);

    //If this catalogName is same as that of the session's working catalog,
    //  just return the cached working catalog from the session
    if (context.catalogExists(catName) &&
        catName.equals(session.getWorkingCatalogName())) {
      catalog = session.getWorkingCatalog();
    }
    else {
      catalog = context.getCatalog(catName, session);
    }
    return catalog;
  }


  /**
   * Use this method to get the name of the catalog associated with this
   * command.
   *
   * @param command The library command object.
   * @param session The ISTSession object of session in which the
   *                command was invoked.
   * @returns the name of the catalog upon which the action specified in
   *          the command is to be performed.
   */
  String getCatalogName(LibraryCommand command, ISTSession session) {
    //Get the catalog name, and get it only once
    String catName = command.getCatalogNameParam();
    if (catName == null) {
      catName = session.getWorkingCatalogName();
    }
    return catName;
  }


  /**
   * This is a convenience method that can be used to get the DKIKFCategory
   * object corresponding to the given command. Doesn't cache category objects
   * in either session or context.
   * This method also stores the category path as working category info in
   * the command.
   *
   * @param command The library command object passed to the servlet.
   * @param session The ISTSession object of the session in which the
   *                command was invoked.
   * @param context The ISTContext object corresponding to the context in
   *                  which the command was invoked.
   */
  DKIKFCategory getCategory(LibraryCommand command, ISTSession session,
                            ISTContext context) throws
                                 IkfIstNoSuchCatalogException,
                                 IkfIstNoSuchCategoryException,
                                 DKIKFNoSuchCatalogException {

    DKIKFCategory cat = null;

    //Extract the display category path
    String[] categoryPath = command.getCategoryPathParam();
      //Check is category path has been set
    if ( categoryPath == null ) {
      categoryPath = session.getWorkingCategory();
    }

    //No category path is known, hence cannot try to get that path.
    if (categoryPath == null) {
      return null;
    }

    try {
      cat = context.getTaxonomy(getCatalogName(command, session),
                                session).getCategory(categoryPath);
      command.setWorkingCategoryInfo(categoryPath);
    }
    catch (DKIKFNoSuchCategoryException e) {
      throw new IkfIstNoSuchCategoryException();
    }

    return cat;
  }


  /**
   * This method checks whether this command can continue, in terms of
   * checks on catalog lock/training lock.
   *
   * @param cmd A library command object.
   * @param session The ISTSession object of session in which the
   *                command was invoked.
   * @param context The ISTContext object encapsulating the server
   *                configuration.
   * @returns The library command object input to this function after
   *      after having updated precondton check data fields.
   */
  LibraryCommand checkPreconditionDefault(LibraryCommand cmd,
                                          ISTSession session,
                                          ISTContext context) throws
                                      DKIKFNoSuchCatalogException {
    try {
      getCatalog(cmd, session, context);
    }
    catch (IkfIstNoSuchCatalogException e) {
      return markCatalogOutOfSync(cmd, e);
    }
    String catName = getCatalogName(cmd, session);

    //Request the catalog lock for the current user.
    boolean lockOwnedByMe =
        context.requestCatalogLock(catName, session.getUserName());
    cmd.setLockedByThisUser(lockOwnedByMe);
    String lockedBy = context.getCatalogLocker(catName);
    cmd.setLockerName(lockedBy);
    if ( !lockOwnedByMe ) {
      cmd.preconditionIsMet = false;
      cmd.messageKey = "9739";
      cmd.messageNumber = 9739;
      cmd.messageParams = new Object[2];
      cmd.messageParams[0] = catName;
      cmd.messageParams[1] = lockedBy;
      return cmd;
    }

    //Fail if the catalog is still in training
    if ( context.isTrainingRunning(catName) ) {
      cmd.preconditionIsMet = false;
      cmd.messageKey = "9740";
      cmd.messageNumber = 9740;
      cmd.messageParams = new Object[1];
      cmd.messageParams[0] = catName ;
    }
    else if ( context.isTrainingSetEvaluationRunning(catName) ) {
      cmd.preconditionIsMet = false;
      cmd.messageKey = "9825";
      cmd.messageNumber = 9825;
      cmd.messageParams = new Object[1];
      cmd.messageParams[0] = catName ;
    }
    else {
      cmd.preconditionIsMet = true;
      cmd.needsConfirmation = false;
    }

    return cmd;
  }


  /**
   * This method checks whether this command can continue, in terms of
   * checks on catalog lock/training lock. If the precondition is met, the
   * command is marked as needing confirmation with the given message key.
   *
   * @param cmd A library command object.
   * @param session The ISTSession object of session in which the
   *                command was invoked.
   * @param context The ISTContext object encapsulating the server
   *                configuration.
   * @param messageKey The key for the confirmation string, as to be used in
   *        the properties files for messages.
   * @returns The library command object input to this function after
   *      after having updated precondton check data fields.
   */
  LibraryCommand checkPreconditionDefault(LibraryCommand cmd,
                                          ISTSession session,
                                          ISTContext context,
                                          String messageKey) throws
                                      DKIKFNoSuchCatalogException {
    cmd = checkPreconditionDefault(cmd, session, context);
    if ( cmd.preconditionIsMet ) {
      //ready to go, but needs confirmation
      cmd.needsConfirmation = true;
      cmd.messageKey = messageKey;
    }
    return cmd;
  }


  /**
   * This method checks whether this command can continue, in terms of
   * checks on a running upload and the catalog lock/training lock.
   *
   * @param cmd A library command object.
   * @param session The ISTSession object of session in which the
   *                command was invoked.
   * @param context The ISTContext object encapsulating the server
   *                configuration.
   * return The library command object input to this function after
   *      after having updated precondton check data fields.
   */
  LibraryCommand checkPreconditionExtended(LibraryCommand cmd,
                                           ISTSession session,
                                           ISTContext context) throws
                                      DKIKFNoSuchCatalogException {
    try {
      getCatalog(cmd, session, context);
    }
    catch (IkfIstNoSuchCatalogException e) {
      return markCatalogOutOfSync(cmd, e);
    }
    String catName = getCatalogName(cmd, session);

    //Return if an upload is currently going on in the session
    //  for the given catalog.
    if ( session.isTrainDocUploadRunning(catName) ) {
      return (LibraryCommand)markUploadRunning(cmd);
    }

    //Use the default lock/train mode checks next.
    return checkPreconditionDefault(cmd, session, context);
  }


  /**
   * This method marks a command with the message that its category has
   * become out of sync with the server.
   * @param cmd The command being marked for error.
   * return The marked command.
   */
  LibraryCommand markCategoryOutOfSync(LibraryCommand cmd) {
    cmd.preconditionIsMet = false;
    cmd.execSuccess = false;
    cmd.outOfSync = true;
    cmd.messageKey = "9767";
    cmd.messageNumber = 9767;
    return cmd;
  }


  /**
   * This is the same as the version without the exception, except that this
   * version sets the exception field of the command to the value of
   * exception.
   * @param cmd The command being marked for error.
   * @param exception The exception
   * return The marked command.
   */
  LibraryCommand markCategoryOutOfSync(LibraryCommand cmd,
                                        Exception exception) {
    cmd.exception = exception;
    return markCategoryOutOfSync(cmd);
  }


  /**
   * This method marks a command with the message that its catalog has
   * become out of sync with the server.
   *
   * @param cmd The command being marked for error.
   * return The marked command.
   */
  LibraryCommand markCatalogOutOfSync(LibraryCommand cmd) {
    cmd.preconditionIsMet = false;
    cmd.execSuccess = false;
    cmd.outOfSync = true;
    cmd.messageKey = "9737";
    cmd.messageNumber = 9737;
    return cmd;
  }


  /**
   * This is the same as the version without the exception, except that this
   * version sets the exception field of the command to the value of
   * exception.
   * @param cmd The command being marked for error.
   * @param exception The exception
   * return The marked command.
   */
  LibraryCommand markCatalogOutOfSync(LibraryCommand cmd,
                                      Exception exception) {
    cmd.exception = exception;
    return markCatalogOutOfSync(cmd);
  }

}

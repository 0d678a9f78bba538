/*
 * Checks and carries out the deletion of a category from a catalog. The check step first makes
 * sure the catalog can be resolved. If a training document upload is running for the catalog, it
 * asks for confirmation with an upload-specific message; otherwise it uses the default
 * precondition check. The execute step refuses the top-level category and any category the catalog
 * reports as not empty, both with message 9770. On success it removes the category from the
 * context, moves the session's working category to the parent and updates the catalog version.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.DeleteCategoryCommand;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryNotEmptyException;

/**
 * Imp class for Delete Category Command
 */
class DeleteCategoryCommandImp extends LibraryCommandImp
{
  private static final String sccsid         = "com/ibm/ikf/ist/server/DeleteCategoryCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.19 02/10/14 17:23:38 @(#)";
  private static final String copyright      =
    "Licensed Materials - Property of IBM\n" +
      "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
      "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation\n";

  /**
   * checkLibraryCommand
   *
   * @param comm Command
   * @param session ISTSession
   * @param context ISTContext
   * @return Command
   * @throws IkfIstNoSuchCatalogException
   * @throws IkfIstNoSuchCategoryException
   * @throws DKIKFNoSuchCatalogException
   * @throws DKIKFNoSuchCategoryException
   */
  Command checkLibraryCommand(Command comm, ISTSession session, ISTContext context)
         throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
                DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException
  {
  // make sure the catalog is available
  getCatalog((LibraryCommand) comm, session, context);
  // check if an uploader is working and display the right warning
  if ( session.isTrainDocUploadRunning(getCatalogName((LibraryCommand)comm, session))){
    // The delete is still allowed while an upload runs, but the command is marked to need
    // confirmation with the upload warning instead of the normal one.
    comm.preconditionIsMet = true;
    comm.needsConfirmation = true;
    comm.messageKey = "CategDelConfWUpl";
    return comm;
  }
  else{
    // With no upload running, the default check decides whether the precondition holds, using the
    // normal confirmation key.
    return super.checkPreconditionDefault((LibraryCommand) comm, session, context, "CategDelConf");
  }

  }

  /**
   * executeLibraryCommand
   *
   * @param comm Command
   * @param session ISTSession
   * @param context ISTContext
   * @return Command
   * @throws IkfIstNoSuchCatalogException
   * @throws IkfIstNoSuchCategoryException
   * @throws DKIKFNoSuchCatalogException
   * @throws DKIKFNoSuchCategoryException
   */
  Command executeLibraryCommand(Command comm, ISTSession session, ISTContext context)
         throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
                DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException
  {
  DeleteCategoryCommand tCmd = (DeleteCategoryCommand) comm;
  DKIKFCatalog catg = null;
  DKIKFCategory categ = null;

  catg = getCatalog(tCmd, session, context);
  categ = getCategory(tCmd, session, context);
  String catalogName = getCatalogName(tCmd, session);

  // A null parent marks the top-level category, which the branch below refuses to delete.
  DKIKFCategory parent = categ.getParent();

  // can't delete the top level category
  if (parent != null)
  {
    // The path is read before the delete so that the context can be told afterwards which category
    // path to remove.
    String categoryPath = categ.getPathAsString();
    try
    {
    catg.deleteCategory(categ);
    }
    catch( DKIKFCategoryNotEmptyException e )
    {
    // A non-empty category returns here, before the context, session or catalog version are
    // changed.
    tCmd.execSuccess = false;
      tCmd.messageKey = "9770";
      tCmd.messageNumber = 9770;
      return tCmd;
    }
    context.removeCategory( catalogName, catg, categoryPath );

    // The working category moves to the parent so that the session does not keep pointing at the
    // deleted category.
    session.setWorkingCategory(parent.getPathAsArray());
  session.updateCatalogVersion(catalogName);
  tCmd.execSuccess = true;
  // This clears the confirmation flag and message key that the check step may have set.
  comm.needsConfirmation = false;
  comm.messageKey = null;
  }
  else
  {
  tCmd.execSuccess = false;
    tCmd.messageKey = "9770";
    tCmd.messageNumber = 9770;
  }
  return tCmd;
  }
}

package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.DeleteTrainingDocumentCommand;
import com.ibm.ikf.ist.util.Assert;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFEmptyCategoryArrayException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFNoSuchTrainingDocumentException;

/**
 * Deletes training documents either from the whole catalog or only from the session's current
 * category.
 */
class DeleteTrainingDocumentCommandImp extends LibraryCommandImp {

	private static final String sccsid = "com/ibm/ikf/ist/server/DeleteTrainingDocumentCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.11 02/01/30 18:42:48 @(#)";
	private static final String copyright =
		  "Licensed Materials - Property of IBM\n"
		+ "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
		+ "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
		+ "US Government Users Restricted Rights -\n"
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
		+ "Contract with IBM Corporation\n";
	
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
			 DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
		// This phase only delegates. The delete is guarded instead by checkPreconditionDefault
		// inside executeLibraryCommand.
		return handleInvalidPrecCheck(comm);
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
			 DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
	DeleteTrainingDocumentCommand tCmd = (DeleteTrainingDocumentCommand) comm;
	// The catalog lookup comes first, so a missing catalog throws before any precondition or
	// document handling.
	DKIKFCatalog catalog = getCatalog(tCmd, session, context);

  // Since a delete is involved, use the default pre-condition check
  tCmd = (DeleteTrainingDocumentCommand) checkPreconditionDefault(tCmd, session, context);

  // if the pre-condition check failed, just return; the used of
  // checkPreconditionDefault has ensured that all the needed info has
  // already been placed in the command object to be processed by the
  // callers.
      if (tCmd.preconditionIsMet == false) {
        return tCmd;
      }

    String[] docNames = tCmd.getDocumentNames();
    // A null or empty name list deletes nothing and returns 9782 with execSuccess false and
    // possibleRetry true.
    if (docNames == null || docNames.length == 0 ) {
      tCmd.messageKey = "9782";
      tCmd.messageNumber = 9782;
      tCmd.execSuccess = false;
      tCmd.possibleRetry = true;
      return tCmd;
    }

  // Check if the required operation is a global delete
  if (tCmd.isDeleteInAllCategories()) {
    // A global delete removes each document from the catalog outright. A name that does not exist
    // is skipped, so it never stops the remaining names.
    for (int i=0; i<docNames.length; i++) {
      try {
        catalog.deleteTrainingDocument(docNames[i]);
      }
      catch(DKIKFNoSuchTrainingDocumentException e) {
        // We ignore the exception since it denotes that the user is trying
        // to delete a non-existent document. We continue on to
        // delete the other documents.
      }
    }
    // Success is reported even if none of the names existed.
    tCmd.execSuccess = true;
    return tCmd;
  }
  else {
    // The required operation is to delete only from the current category
    DKIKFCategory categ = getCategory(tCmd, session, context);

    for (int i=0; i<docNames.length; i++) {
      try {
        DKIKFCategory[] docCategs = catalog.getCategoriesForTrainingDocument(docNames[i]);
        // A document in several categories is only detached from the current one. A document with
        // at most one category is deleted outright instead of being left with an empty category
        // list.
        if (docCategs.length > 1) {
          // Find the new categories array for the doc, minus the current category
          DKIKFCategory[] newCategs = new DKIKFCategory[docCategs.length - 1];
          // y counts the entries other than the current category. For example, a document in [A, B, C] with current
          // category B gets [A, C].
          int y = 0;

          for (int z = 0; z < docCategs.length; z++) {
            if (!docCategs[z].equals(categ)) {
              if (y < newCategs.length) {
                newCategs[y] = docCategs[z];
              }
              y++;
            }
          }

          if (y < docCategs.length) {
            catalog.updateTrainingDocument(docNames[i], newCategs);
          }
        }
        else {
          catalog.deleteTrainingDocument(docNames[i]);
        }
      }
      catch (DKIKFNoSuchTrainingDocumentException e) {
        // We ignore the exception since it denotes that the user is trying
        // to delete a document that does not exist. We continue on to
        // delete the other documents.
        continue;
      }
      catch (DKIKFEmptyCategoryArrayException e) {
        // This exception will never be thrown
        Assert.assert_(false, e.getMessage());
    context.log(9700, "9700", e);
      }
    }
    // Missing documents are skipped, so this stays true even if some names did not exist.
    tCmd.execSuccess = true;
  return tCmd;
  }
  }
}

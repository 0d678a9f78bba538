/*
 * Deletes a catalog from the session's library. The check step resolves the catalog first, so a
 * missing one fails with an exception, and then asks for confirmation. A separate message key is
 * used when a training document upload is running for that catalog. The execute step deletes the
 * catalog, cleans up the context and removes the catalog from it, and a catalog that is already
 * gone counts as success. The returned command has its lock flag cleared and no locker name.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.DeleteCatalogCommand;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFLibrary;

/**
 * Implements the command that deletes a catalog.
 */
class DeleteCatalogCommandImp extends LibraryCommandImp {
	private final static String sccsid = "com/ibm/ikf/ist/server/DeleteCatalogCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.11 02/10/14 17:23:37 @(#)";
	private final static String copyright = "Licensed Materials - Property of Example\n" + 
											"Example Enterprise Information Portal  for Multiplatforms V8.1" + "(program number 5724-B43)\n" +
											"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Example Corporation\n";

	Command checkLibraryCommand(Command command, ISTSession session, ISTContext context ) throws IkfIstNoSuchCatalogException, 
																							IkfIstNoSuchCategoryException,
																							DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
		getCatalog((LibraryCommand) command, session, context);
		// The upload case sets the confirmation fields directly instead of using the default
		// check.
		if (session.isTrainDocUploadRunning(getCatalogName((LibraryCommand) command, session))) {
			// ask for confirmation while a training document upload is running
			command.preconditionIsMet = true; 
			command.needsConfirmation = true;
			command.messageKey = "CataDelConfWUpl";
			return command;
		} else {
			return checkPreconditionDefault((LibraryCommand) command, session, context, "CataDelConf");
		}
	}

	Command executeLibraryCommand(Command command, ISTSession session, ISTContext context) throws IkfIstNoSuchCatalogException, 
																								  IkfIstNoSuchCategoryException,
																								  DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
		DKIKFLibrary library = session.getLibrary();
		DeleteCatalogCommand myCommand = (DeleteCatalogCommand) command;
		try {
			getCatalog(myCommand, session, context);
			String catalogName = getCatalogName(myCommand, session);
			library.deleteCatalog(catalogName);
			context.cleanup(library);
			myCommand.execSuccess = true;
			myCommand.needsConfirmation = false;
			myCommand.messageKey = null;
			
			context.removeCatalog(catalogName);
		} catch (IkfIstNoSuchCatalogException e) {
			myCommand.execSuccess = true;
		}
		myCommand.setLockedByThisUser(false);
		myCommand.setLockerName(null);
		return myCommand;
	}
}

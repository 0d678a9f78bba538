/*
 * Stops a running categorizer training for the session's catalog and reports the outcome through
 * fields of the command object it returns. The precondition step defers wholly to
 * handleInvalidPrecCheck. The execute step first asks the context for the catalog lock under the
 * session's user name, then checks that training is running, and calls stopTraining only after
 * both succeed. Each failure sets execSuccess false with a message key, number and parameters, and
 * returns early.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.AbortCategorizerTrainingCommand;
import com.ibm.ikf.ist.command.Command;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

class AbortCategorizerTrainingCommandImp extends LibraryCommandImp {

	private final static String sccsid =
		"com/ibm/ikf/ist/server/AbortCategorizerTrainingCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.9 02/01/30 18:42:35 @(#)";
	private final static String copyright =
		"Licensed Materials - Property of IBM"
			+ "\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved."
			+ "\nUS Government Users Restricted Rights -"
			+ "\nUse, duplication or disclosure restricted by GSA ADP Schedule"
			+ "\nContract with IBM Corporation\n";

	Command checkLibraryCommand(
		Command command,
		ISTSession session,
		ISTContext context)
		throws
			IkfIstNoSuchCatalogException,
			IkfIstNoSuchCategoryException,
			DKIKFNoSuchCatalogException,
			DKIKFNoSuchCategoryException {
		return handleInvalidPrecCheck(command);
	}

	Command executeLibraryCommand(
		Command command,
		ISTSession session,
		ISTContext context)
		throws
			IkfIstNoSuchCatalogException,
			IkfIstNoSuchCategoryException,
			DKIKFNoSuchCatalogException,
			DKIKFNoSuchCategoryException {
		AbortCategorizerTrainingCommand specCommand =
			(AbortCategorizerTrainingCommand) command;
		String catName = getCatalogName(specCommand, session);
		// The lock result and the current holder are both stored on the command before branching,
		// so the caller can see who holds the lock even when this user got it.
		boolean locked =
			context.requestCatalogLock(catName, session.getUserName());
		specCommand.setLockedByThisUser(locked);
		String locker = context.getCatalogLocker(catName);
		specCommand.setLockerName(locker); // for errmsg

		if (!locked) {
			specCommand.execSuccess = false;
			specCommand.messageKey = "9739";
			specCommand.messageNumber = 9739;
			// param1 -- catalog name, param2 -- locker
			specCommand.messageParams = new Object[] { catName, locker };
			return specCommand;
		}

		// at this point, we have the lock
		boolean abortable = context.isTrainingRunning(catName);
		// Reached only while holding the lock; if no training is running there is nothing to
		// abort, so message 9775 carries just the catalog name.
		if (!abortable) {
			specCommand.execSuccess = false;
			specCommand.messageKey = "9775";
			specCommand.messageNumber = 9775;
			// param1 -- catalog name
			specCommand.messageParams = new Object[] { catName };
			return specCommand;
		}

		// only 1 opr needed, stopTraining()
		context.stopTraining(catName);
		specCommand.execSuccess = true;
		return specCommand;
	}

}

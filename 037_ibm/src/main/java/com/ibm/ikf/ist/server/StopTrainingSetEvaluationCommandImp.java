/*
 * Handles the stop-training-set-evaluation command. Execution resolves the catalog and requests
 * the catalog lock for the session user. It records on the command whether this user holds the
 * lock and who the locker is, so the client sees the lock state even when the command fails. The
 * evaluation is stopped only if this user holds the lock and an evaluation is running for the
 * catalog. Otherwise the command returns with execSuccess false and a message key, number and
 * parameters for the first unmet precondition.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.ikf.ist.command.StopTrainingSetEvaluationCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

class StopTrainingSetEvaluationCommandImp extends LibraryCommandImp
{
	private static final String sccsid = "com/ibm/ikf/ist/server/StopTrainingSetEvaluationCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.8 02/10/14 17:24:08 @(#)";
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
		DKIKFNoSuchCategoryException 
	{
		// No command-specific check is made here; the inherited handler decides the result.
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
		DKIKFNoSuchCategoryException 
	{
		// No extended precondition check runs for this command; its preconditions are checked
		// inline below.
		StopTrainingSetEvaluationCommand stteCmd =
			(StopTrainingSetEvaluationCommand) command;

		getCatalog(stteCmd, session, context);

		String catalogName = getCatalogName(stteCmd, session);

		// The lock is requested, not merely queried, and the boolean result is treated as whether
		// the session user now holds it.
		boolean lockedBySameUser =
			context.requestCatalogLock(catalogName, session.getUserName());

		stteCmd.setLockedByThisUser(lockedBySameUser);
		// The locker is read after the request, so it reflects any lock taken by that call.
		String lockerName = context.getCatalogLocker(catalogName);
		stteCmd.setLockerName(lockerName);

		/*
		 * Precondition 1: There must be an exclusive lock on the catalog.
		 */
		if (!lockedBySameUser) {
			stteCmd.execSuccess = false;
			stteCmd.messageKey = "9739";
			stteCmd.messageNumber = 9739;
			// The catalog name and the current locker's name are passed as message parameters for
			// display.
			stteCmd.messageParams = new Object[] {catalogName, lockerName };
			return stteCmd;
		}

		/*
		 * Precondition 2: A training set evaluation must be running.
		 */
		if (!context.isTrainingSetEvaluationRunning(catalogName)) {
			// This is checked only after the lock test, so a user without the lock gets the lock
			// message even when no evaluation is running.
			stteCmd.execSuccess = false;
			stteCmd.messageKey = "9821";
			stteCmd.messageNumber = 9821;
			stteCmd.messageParams = new Object[] {catalogName};
			return stteCmd;
		}
		// Stopping happens only when both preconditions hold, and success is set only after the
		// call returns.
		context.stopTrainingSetEvaluation(catalogName);

		stteCmd.execSuccess = true;
		return stteCmd;
	}
}

/*
 * Handles the start-training-set-evaluation command on the server. The check phase defers to the
 * inherited invalid-precondition handling. The execute phase runs the extended precondition check
 * and rejects a request whose iteration count exceeds its train/test split factor. Otherwise it
 * asks the context to start the evaluation with the catalog, split factor, confidence level and
 * iteration count. The outcome goes back to the client on the same command object, through its
 * execSuccess and message fields.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.StartTrainingSetEvaluationCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;

class StartTrainingSetEvaluationCommandImp extends LibraryCommandImp
{
	private static final String sccsid = "com/ibm/ikf/ist/server/StartTrainingSetEvaluationCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.7 02/01/30 18:43:13 @(#)";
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
		// No command-specific validation happens in the check phase; the inherited handler's
		// return value is the result.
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
		// The extended check hands back a command whose preconditionIsMet flag decides whether
		// execution continues. The outer cast relies on it returning the same command type it was
		// given.
		StartTrainingSetEvaluationCommand stteCmd =
			(StartTrainingSetEvaluationCommand)
			checkPreconditionExtended(
				(StartTrainingSetEvaluationCommand)command, session, context);
		// When preconditions fail, the command is returned as the check left it, so its message
		// fields come from that check, not from this method.
		if (!stteCmd.preconditionIsMet) {
			return stteCmd;
		}
		
		// The resolved catalog object is passed to the context below together with the
		// session-resolved catalog name.
		DKIKFCatalog catalog = getCatalog(stteCmd, session, context);
		
		// Iterations may not exceed the split factor. With a split factor of 5, 5 iterations
		// proceed, while 6 iterations fail with message 9820 and nothing is started.
		if (stteCmd.getNumberOfIterations() > stteCmd.getTrainTestSplitFactor()) {
			stteCmd.execSuccess = false;
			stteCmd.messageKey = "9820";
			stteCmd.messageNumber = 9820;
			return stteCmd;
		}
		
		context.startTrainingSetEvaluation(
			getCatalogName(stteCmd, session), 
			catalog, 
			stteCmd.getTrainTestSplitFactor(),
			stteCmd.getConfidenceLevel(),
			stteCmd.getNumberOfIterations());
		// Success is set only after the start call returns; an exception thrown by the context
		// propagates and leaves execSuccess unset here.
		stteCmd.execSuccess = true;
		return stteCmd;
	}

}

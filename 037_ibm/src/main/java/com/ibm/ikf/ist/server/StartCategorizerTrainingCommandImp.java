/*
 * Starts categorizer training for a catalog, but only after the command passes its extended
 * precondition check and the catalog's training documents have changed since it was last trained.
 * executeLibraryCommand runs that check first, then resolves the catalog and its name, compares
 * the two timestamps, and only then hands the catalog to the context to start training.
 * checkLibraryCommand does no checking of its own and passes the command to
 * handleInvalidPrecCheck. Results go back to the caller through the command object's execSuccess
 * and message fields.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.StartCategorizerTrainingCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalogNotTrainedException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;

class StartCategorizerTrainingCommandImp extends LibraryCommandImp {

    private static final String sccsid = "com/ibm/ikf/ist/server/StartCategorizerTrainingCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.11 02/01/30 18:43:12 @(#)";

    private static final String copyright =
    "Licensed Materials - Property of IBM\n" +
    "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with IBM Corporation\n";

    /**
     * Package constructor.
     */
    StartCategorizerTrainingCommandImp() {
    }
 
    /**
     * This is mostly a no-op.
     * 
     * @see com.ibm.ikf.ist.server.LibraryCommandImp#checkLibraryCommand(Command, ISTSession, ISTContext)
     */    
    Command checkLibraryCommand(Command command, ISTSession session, ISTContext context)
            throws IkfIstNoSuchCatalogException,
                   IkfIstNoSuchCategoryException,
                   DKIKFNoSuchCatalogException,
                   DKIKFNoSuchCategoryException {
        
        // since its not necessary to check precondition (server managed
        // only commands), we just handle invocation that is done illegally
        return handleInvalidPrecCheck(command);
    }

    /**
     * @see com.ibm.ikf.ist.server.LibraryCommandImp#executeLibraryCommand(Command, ISTSession, ISTContext)
     */
    Command executeLibraryCommand(Command command, ISTSession session, ISTContext context)
            throws IkfIstNoSuchCatalogException,
                   IkfIstNoSuchCategoryException,
                   DKIKFNoSuchCatalogException,
                   DKIKFNoSuchCategoryException {

        // Get typed refs
        StartCategorizerTrainingCommand typedCommand = (StartCategorizerTrainingCommand)checkPreconditionExtended((StartCategorizerTrainingCommand)command, session, context);
        
        // When the precondition fails, the command is returned with whatever status the check set,
        // and no catalog is fetched.
        if (!typedCommand.preconditionIsMet)
            return typedCommand;
        
        DKIKFCatalog catalogRef = getCatalog(typedCommand, session, context);
        String catalogName      = getCatalogName(typedCommand, session);

        // The test also refuses when the timestamps are equal: a catalog trained at 10:00 whose
        // documents last changed at 10:00 gives before() false, so message 9776 is returned. A
        // DKIKFCatalogNotTrainedException thrown in this block is swallowed, so training goes
        // ahead.
        try {
            // refuse to train when the training documents haven't changed since the last training
            if (!catalogRef.getLastTrained().before(catalogRef.getTrainingDocumentsLastModified())) {
                typedCommand.execSuccess    = false;
                typedCommand.messageKey     = "9776";
                typedCommand.messageNumber  = 9776;
                // The catalog name fills the message's single parameter slot.
                typedCommand.messageParams  = new Object[]{catalogName};
                return typedCommand;
            }
        } catch (DKIKFCatalogNotTrainedException e) {}

        context.startTraining(catalogName, catalogRef);
        
        // execSuccess is set to true only once startTraining has returned without throwing.
        typedCommand.execSuccess = true;
        return typedCommand;
    }
}

/*
 * Changes a catalog's name, description or both. The check step runs the extended precondition
 * and, if it passes, stores the catalog's current name and description on the command; execution
 * reads that stored old name back to decide whether a rename is needed. A rename is screened for
 * quotes and for duplicates, applied to the catalog and then passed on to the context, the session
 * and the session's working catalog, so those keep matching names. Results are reported through
 * the command's success, retry and message fields.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.ChangeCatalogInfoCommand;
import com.ibm.ikf.ist.command.Command;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalogAlreadyExistsException;

class ChangeCatalogInfoCommandImp extends LibraryCommandImp {

    static private final String sccsid = "com/ibm/ikf/ist/server/ChangeCatalogInfoCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.15 02/11/18 08:17:55 @(#)";
    static private final String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Inc. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Incorporated\n";

    /**
     * Checks the precondition and records the catalog's current name
     * and description in the command.
     * @param command The command
     * @param session The session running the command
     * @param context The Context to run the command in.
     * @return command
     */
    Command checkLibraryCommand(Command command, ISTSession session, ISTContext context)
             throws IkfIstNoSuchCatalogException,IkfIstNoSuchCategoryException,
             DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {

        // checkPreconditionExtended can return the command with its precondition unmet; in that
        // case the old name and description are not recorded.
        command = (ChangeCatalogInfoCommand) checkPreconditionExtended((ChangeCatalogInfoCommand) command, 
                                                                        session, context);
        if(!command.isPreconditionMet()) {
            // Work is done.
            return command;
        }
        // The old name comes from getCatalogName and the old description from the bound catalog;
        // executeLibraryCommand compares the new name with this stored old name, so it depends on
        // this step having run first.
        DKIKFCatalog myCat = getCatalog((ChangeCatalogInfoCommand) command, session, context);
        ((ChangeCatalogInfoCommand) command).setOldCatalogName(
                                    getCatalogName((ChangeCatalogInfoCommand) command, session));
        ((ChangeCatalogInfoCommand) command).setOldCatalogDescription(myCat.getDescription());
        return command;       
    }

    Command executeLibraryCommand(Command command, ISTSession session, ISTContext context)
             throws IkfIstNoSuchCatalogException,IkfIstNoSuchCategoryException,
             DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
        String newCatName = null;
        String currentCatName = null;
        String newCatDesc = null;
        DKIKFLibrary library = session.getLibrary();
        ChangeCatalogInfoCommand myCommand = (ChangeCatalogInfoCommand) command;

        newCatName = myCommand.getNewCatalogName();
        currentCatName = myCommand.getOldCatalogName();
        newCatDesc = myCommand.getNewCatalogDescription();
        // The catalog is bound before any input is checked, so any exception from getCatalog
        // propagates before the name or description is looked at.
        com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog myCatalog = 
                getCatalog((ChangeCatalogInfoCommand)command, session, context);
        
        if(newCatName != null) {            
            // The comparison uses the trimmed name, as do the existence check and setName.
            if (!newCatName.trim().equals(currentCatName)) {
                // trim the new catalog name
                newCatName = newCatName.trim();
                // The quote check reads the untrimmed new name from the command and rejects both
                // double and single quotes; the duplicate test that follows uses the trimmed name.
                if (checkForQuotationMarks((ChangeCatalogInfoCommand) command)) {
                    return (ChangeCatalogInfoCommand) command;
                }
                else if ( library.catalogExists(newCatName)) {
                    // A duplicate is reported with both the current and the requested name;
                    // nothing is changed, and the description is not applied either.
                    return handleDuplicateName(myCommand,  currentCatName,  newCatName);
                }

                // no quotes and the catalog name does not exist so now try to set
                
                try {
                    // The context and session are told about the rename only after setName
                    // succeeds, so a failed rename leaves their names as they were.
                    myCatalog.setName(newCatName);
                    myCommand.execSuccess = true;
                    // inform the context that the catalog's name has changed                
                    context.renameCatalog(currentCatName, newCatName);
                    // inform the session for the name change
                    session.renameCatalog(currentCatName, newCatName);

                    // always reset the working catalog
                    session.setWorkingCatalog(myCatalog);
                }
                catch ( DKIKFCatalogAlreadyExistsException e) {
                    // A name taken between the existence test and setName is reported in the same
                    // way as the earlier duplicate.
                    return handleDuplicateName(myCommand,  currentCatName,  newCatName);
                }
                catch ( DKIKFSizeOutOfBoundsException e) { // too long 
                    // An over-long name returns at once with 9730, so a description in the same
                    // command is not applied.
                    myCommand.execSuccess = false;
                    myCommand.messageKey = "9730";
                    myCommand.messageNumber = 9730;
                    myCommand.exception = e;
                    return myCommand;
                }
            }
            else {
                 // A new name that equals the current one after trimming, such as ' Sales ' for
                 // 'Sales', needs no change and counts as success.
                 myCommand.execSuccess = true;
            }
            
        }
        
        if(newCatDesc != null) {

            try {
                // The description is applied even when the name was unchanged; if it fails with
                // 9742, execSuccess ends false even though a rename in this same call may already
                // have been applied.
                myCatalog.setDescription(newCatDesc);
                myCommand.execSuccess = true;
            }
            catch ( DKIKFSizeOutOfBoundsException e) { // too long 
                myCommand.execSuccess = false;
                myCommand.messageKey = "9742";
                myCommand.messageNumber = 9742;
                myCommand.exception = e;
            }

        }
        
        // Only when neither field was supplied does the command fail with retryable 9703; a null
        // new name with a valid description still succeeds.
        if (newCatDesc == null && newCatName == null)
        {
            myCommand.execSuccess = false;
            myCommand.possibleRetry = true;
            myCommand.messageKey = "9703";
            myCommand.messageNumber = 9703;
        }
        
        return myCommand;
    }

    /**
     * Returns true and fills the failure fields (retryable 9736, with the old and new names as
     * parameters) when the name holds a double or single quote; the caller then returns the
     * command unchanged.
     */
    private boolean checkForQuotationMarks(ChangeCatalogInfoCommand command) {
    // disallow quotes in catalog name
        String catname = command.getNewCatalogName();
        if (catname.indexOf('\"') != -1 || catname.indexOf('\'') != -1) {
            command.execSuccess = false;
            command.possibleRetry = true;
            command.messageKey = "9736";
            command.messageNumber = 9736;
            // need to send back both the old and new cat name.
            command.messageParams = new Object[] {command.getOldCatalogName(), catname};
            return true;
        }
        else {
            return false;
        }                
    }
    
    /**
     * Marks the command as retryable failure 9734 with the current and requested names as
     * parameters and returns it, so callers can return its result directly.
     */
    private ChangeCatalogInfoCommand handleDuplicateName(ChangeCatalogInfoCommand command, 
                                                        String currentCatName, String newCatName) {

        command.execSuccess = false;
        command.possibleRetry = true;
        command.messageKey = "9734";
        command.messageNumber = 9734;
        command.messageParams = new Object[] {currentCatName, newCatName};
               
        return command;
    }    
}

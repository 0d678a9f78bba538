/*
 * Cancels a single upload by passing the catalog name, category path and upload start date held on
 * the command to the context, which performs the cancellation. The precondition step defers to
 * handleInvalidPrecCheck, and execution then reports success under the message key TDUplCancSucc.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.CancelSingleUploadCommand;
import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetSingleUploadInfoCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

class CancelSingleUploadCommandImp extends LibraryCommandImp {

    static private final String sccsid = "com/ibm/ikf/ist/server/CancelSingleUploadCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.8 02/04/11 16:37:15 @(#)";
    static private final String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Inc. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Incorporated\n";

    /**
     * Checks precondition for the command by delegating to
     * handleInvalidPrecCheck.
     * @param command The command
     * @param session The session running the command
     * @param context The Context to run the command in.
     * @return command
     */
    Command checkLibraryCommand(Command command, ISTSession session, ISTContext context)
             throws IkfIstNoSuchCatalogException,IkfIstNoSuchCategoryException,
             DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
        return handleInvalidPrecCheck(command);
    }

    Command executeLibraryCommand(Command command, ISTSession session, ISTContext context)
             throws IkfIstNoSuchCatalogException,IkfIstNoSuchCategoryException,
             DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {

        // The command is read through GetSingleUploadInfoCommand accessors, so the object passed
        // in must be an instance of both types or the casts fail with ClassCastException.
        CancelSingleUploadCommand myCommand = (CancelSingleUploadCommand) command;

        context.cancelUpload(session, ((GetSingleUploadInfoCommand) myCommand).getCatalogName(),
                ((GetSingleUploadInfoCommand) myCommand).getCategoryPath(),
                ((GetSingleUploadInfoCommand) myCommand).getUploadStartDate());

        // Success is set once cancelUpload returns without throwing; only the message key is
        // filled in, and no message number is set.
        myCommand.execSuccess = true;    
        myCommand.messageKey = "TDUplCancSucc";
        
        return myCommand;
    }

}

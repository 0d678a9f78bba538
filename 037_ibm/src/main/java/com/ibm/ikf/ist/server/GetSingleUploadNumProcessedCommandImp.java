/*
 * Reports progress counters for a single upload. It finds the upload in the shared context using a
 * key built from the command's catalog name and category path, plus the command's upload start
 * date. It then copies the running flag, the processed count and the successfully-added count into
 * the command. The precondition check is left to the base class's handleInvalidPrecCheck.
 * executeLibraryCommand fills in the same command object it received and returns it.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetSingleUploadNumProcessedCommand;
import com.ibm.ikf.ist.util.UploadMapKey;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

/**
 * Implementation class for ist.GetSingleUploadNumProcessedCommand
 *
 */
class GetSingleUploadNumProcessedCommandImp
extends LibraryCommandImp {

    private static final String sccsid = "com/ibm/ikf/ist/server/GetSingleUploadNumProcessedCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.8 02/04/11 16:37:16 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\n" + "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
          "(program number 5724-B43)\n" +
          "(c) Copyright IBM Corp. 1998, 2002.  " +
          "All Rights Reserved.\n" +
          "US Government Users Restricted Rights -\n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
          "Contract with IBM Corporation\n";

    private static final boolean DEBUG = true;

    Command checkLibraryCommand(Command command, ISTSession session,
                                ISTContext context)
    throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
           DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
        return handleInvalidPrecCheck(command);
    }

    Command executeLibraryCommand(Command command, ISTSession session,
                                  ISTContext context)
    throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
           DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
        
        GetSingleUploadNumProcessedCommand mUploadCommand = 
            (GetSingleUploadNumProcessedCommand) command;
        
        // check if the command already carries an UploadMapKey
       	UploadMapKey key = mUploadCommand.getUploadMapKey();
       	
       	// The key is built only on the first execution and is then cached on the command. Later
       	// executions of the same command object reuse that key, even if its catalog name or
       	// category path has changed since.
       	if (key == null) 
       	{
            //	construct a UploadMapKey
            key = new UploadMapKey(mUploadCommand.getCatalogName(), 
            		mUploadCommand.getCategoryPath());
            
            //	cache the UploadMapKey in the command
            mUploadCommand.setUploadMapKey(key);
       	}
       	
        // findUpload is given both the key and the upload start date. A null result is treated as
        // no matching upload.
        Upload upload = context.findUpload(key, mUploadCommand.getUploadStartDate());
        // The three values are read from the same Upload object in sequence, so they come from one
        // lookup.
        if (upload != null) {
            mUploadCommand.execSuccess = true;
            mUploadCommand.setRunning( upload.isRunning() );
            mUploadCommand.setNumProcessed( upload.getNumProcessed() );
            mUploadCommand.setNumSuccAdded( upload.getNumSuccessfullyAdded() ); 
        } else {
            // Message 9806 is given the catalog name and category path taken from the key, not
            // from the command's own fields, so it names exactly what was looked up.
            mUploadCommand.messageKey = "9806";
            mUploadCommand.messageNumber = 9806;
            mUploadCommand.messageParams = new Object[]
                                                      { key.getCatalogName(), key.getCategoryPath() };
            mUploadCommand.execSuccess = false;
        }
        
        return mUploadCommand;
    }
}

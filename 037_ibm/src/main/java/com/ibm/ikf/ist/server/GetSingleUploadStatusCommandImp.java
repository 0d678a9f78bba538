/*
 * Produces a localized status text for a single upload. It locates the upload in the shared
 * context the same way the progress query does: a key cached on the command, or built from its
 * catalog name and category path, together with the command's upload start date. On success the
 * upload renders its own status message with the session's client resource bundle. When no upload
 * matches, the command is marked failed with message 9806 naming the catalog and category path.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetSingleUploadStatusCommand;
import com.ibm.ikf.ist.util.UploadMapKey;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

/**
 * Implementation class for ist.GetSingleUploadStatusCommand
 *
 */
class GetSingleUploadStatusCommandImp
extends LibraryCommandImp {

    private static final String sccsid = "com/ibm/ikf/ist/server/GetSingleUploadStatusCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.7 02/01/30 18:42:57 @(#)";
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
        
        GetSingleUploadStatusCommand mUploadCommand = 
            (GetSingleUploadStatusCommand) command;
        
        //	check if the command already carries an UploadMapKey
        UploadMapKey key = mUploadCommand.getUploadMapKey();

		// The first execution builds the key and stores it on the command. Any later execution of
		// that command object looks up the upload with the stored key.
		if (key == null) 
       	{
            //	construct a UploadMapKey
            key = new UploadMapKey(mUploadCommand.getCatalogName(), 
            		mUploadCommand.getCategoryPath());
            
            //	cache the UploadMapKey in the command
            mUploadCommand.setUploadMapKey(key);
        }

        Upload upload = context.findUpload(key, mUploadCommand.getUploadStartDate());
        if (upload != null) {
            // Clearing messageKey on success means a key left by an earlier failed execution of
            // the same command object does not travel back with a successful result.
            mUploadCommand.messageKey = null;
            // The status text is produced by the upload itself, in the language of the session's
            // client resource bundle.
            mUploadCommand.setUploadStatus( upload.generateStatusMessage( session.getClientResourceBundle() ) );
            mUploadCommand.execSuccess = true;
        } else {
            // The message parameters are, in order, the catalog name and the category path from
            // the key used in the lookup.
            mUploadCommand.messageKey = "9806";
            mUploadCommand.messageNumber = 9806;
            mUploadCommand.messageParams = new Object[]
                                                         { key.getCatalogName(), key.getCategoryPath() };
            mUploadCommand.execSuccess = false;
        }
        
        return mUploadCommand;
    }
}

/*
 * Finishes a client-side document upload as a library command that takes no precondition check.
 * Execution first tells the command whether the upload's category is the session's working
 * category. When the client reported error messages or files that were too large, it then records
 * them as status entries on the matching upload held by the context. Execution reports success in
 * every outcome; the errors travel on the upload, not on the command.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.CompleteClientUploadCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

class CompleteClientUploadCommandImp extends LibraryCommandImp {

    private static final boolean DEBUG = true;

    private static final String sccsid =
        "com/ibm/ikf/ist/server/CompleteClientUploadCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.6 02/07/05 11:35:12 @(#)";
    private static final String copyright =
        "Licensed Materials - Property of IBM\n"+
        "IBM Enterprise Information Portal  for Multiplatforms V8.1"+
        "(program number 5724-B43)\n"+
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with IBM Corporation\n";


    Command checkLibraryCommand(Command command, ISTSession session, ISTContext ctx)
        throws IkfIstNoSuchCatalogException,
               IkfIstNoSuchCategoryException,
               DKIKFNoSuchCatalogException,
               DKIKFNoSuchCategoryException {

        // Always throws, so this command must be submitted with its precondition already marked as
        // checked.
        return handleInvalidPrecCheck(command);
    }


    Command executeLibraryCommand(Command command, ISTSession session, ISTContext ctx) 
        throws IkfIstNoSuchCatalogException,
               IkfIstNoSuchCategoryException,
               DKIKFNoSuchCatalogException,
               DKIKFNoSuchCategoryException {

        String workingCatName = session.getWorkingCatalogName();
        String[] workingCatPath = session.getWorkingCategory();
        CompleteClientUploadCommand cmd = (CompleteClientUploadCommand)command;

        // Check if the upload category is the working category
        StringBuffer path = new StringBuffer();
        // The working category path is joined with '/' to compare with the command's path string,
        // e.g. ["Root","News"] gives "Root/News". The array must have at least one element.
        path.append(workingCatPath[0]);
        for (int i=1; i<workingCatPath.length; i++) {
            path.append('/');
            path.append(workingCatPath[i]);
        }
        // Both the working catalog name and the joined path must match for the upload category to
        // count as selected.
        if (workingCatName.equals(cmd.getCatalogName()) &&
            path.toString().equals(cmd.getCategoryPath())) {
            cmd.setUploadCategorySelected();
        }

        String[] misc = cmd.getErrorMessages();
        String[] tooLargeFiles = cmd.getTooLargeFiles();

        // With nothing to report, the upload is never looked up on the context.
        if (misc.length == 0 && tooLargeFiles.length == 0) {
            // there were no errors to be added
            cmd.execSuccess = true;
            return cmd;
        }

        // There were misc. errors or files too large. Add them to the upload.
        Upload upload = ctx.getUpload(cmd.getCatalogName(), 
                                   cmd.getCategoryPath(), 
                                   cmd.getUploadStartDate());
        // All miscellaneous messages are concatenated without a separator into one 9834 entry,
        // e.g. ["a","b"] gives "ab". Each too-large file gets its own 9783 entry.
        if (misc.length > 0) {
            StringBuffer miscBf = new StringBuffer();
            for (int i=0; i<misc.length; i++) {
                miscBf.append(misc[i]);
            }
            upload.updateStatus(9834, "9834", new String[] {miscBf.toString()});
        }
        for (int i=0; i<tooLargeFiles.length; i++) {
            upload.updateStatus(9783, "9783", new String[] {tooLargeFiles[i]});
        }

        cmd.execSuccess = true;
        return cmd;
    }
}

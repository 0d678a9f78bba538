/*
 * Checks whether a proposed training document name can be used in the current catalog. The check
 * phase only runs the default precondition check. The execute phase looks up the catalog and
 * category, then rejects, in this order, an empty name, a name containing a single or double
 * quote, and a name already used by a training document in the catalog. Each rejection sets its
 * own message and possibleRetry. Only a name passing all three checks is reported with execSuccess
 * true.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.CheckTrainingDocumentNameCommand;
import com.ibm.ikf.ist.command.Command;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;

class CheckTrainingDocumentNameCommandImp extends LibraryCommandImp {

    final static private String sccsid = "com/ibm/ikf/ist/server/CheckTrainingDocumentNameCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.8 02/10/14 17:23:33 @(#)";
    final static private String copyright = "Licensed Materials - Property of IBM\n"+
    "IBM Enterprise Information Portal  for Multiplatforms V8.1"+
    "(program number 5724-B43)\n"+
    "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with IBM Corporation\n";


    Command checkLibraryCommand(Command command,
                                ISTSession session,
                                ISTContext ctx)
        throws IkfIstNoSuchCatalogException,
               IkfIstNoSuchCategoryException,
               DKIKFNoSuchCatalogException,
               DKIKFNoSuchCategoryException {

        return checkPreconditionDefault(
                    (CheckTrainingDocumentNameCommand) command, session, ctx);
    }


    Command executeLibraryCommand(Command command,
                                  ISTSession session,
                                  ISTContext  ctx)
        throws IkfIstNoSuchCatalogException,
               IkfIstNoSuchCategoryException,
               DKIKFNoSuchCatalogException,
               DKIKFNoSuchCategoryException {

        CheckTrainingDocumentNameCommand cmd =
            (CheckTrainingDocumentNameCommand) command;

        DKIKFCatalog catalog = getCatalog(cmd, session, ctx);
        // The returned category is not used; the lookup is made only for its effect.
        getCategory(cmd, session, ctx);

        String            documentName = cmd.getDocumentName();

        // Null and empty names are caught first because checkForQuotationMarks calls indexOf on
        // the name and would throw on null.
        if (documentName == null || documentName.length() == 0) {
            cmd.execSuccess     = false;
            cmd.possibleRetry   = true;
            cmd.messageKey      = "9790";
            cmd.messageNumber   = 9790;
        }
        else {
            // For "O'Neil.txt" the helper fills in the error and the method returns before the
            // catalog is asked whether the name exists.
            if (checkForQuotationMarks(cmd)) {
                return cmd;
            }

            if (catalog.trainingDocumentExists(documentName)) {
                cmd.execSuccess     = false;
                cmd.possibleRetry   = true;
                cmd.messageKey      = "9784";
                cmd.messageNumber   = 9784;
                cmd.messageParams   = new Object[1];
                cmd.messageParams[0]= documentName;
            }
            else {
                cmd.execSuccess = true;
            }
        }

        return cmd;
    }



    /**
     * Returns true after writing error 9788, with the name as its only parameter, when the name
     * holds either quote character. Otherwise it returns false and leaves the command untouched;
     * the name must not be null.
     */
    private boolean checkForQuotationMarks(CheckTrainingDocumentNameCommand cmd) {
        String name = cmd.getDocumentName();
        if ((name.indexOf('\"') != -1) || (name.indexOf('\'') != -1)) {
            cmd.execSuccess     = false;
            cmd.possibleRetry   = true;
            cmd.messageKey      = "9788";
            cmd.messageNumber   = 9788;
            cmd.messageParams   = new Object[1];
            cmd.messageParams[0]= name;
            return true;
        }
        return false;
    }
}

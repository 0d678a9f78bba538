/*
 * Renames a category in a catalog as a two-phase library command. The check phase runs the default
 * precondition check and stores the category's current name on the command. When a training
 * document upload is running for the catalog, it also asks for confirmation. The execute phase
 * trims the requested name and rejects it if it contains the taxonomy separator or a double quote.
 * Otherwise it renames the category in the catalog, bumps the session's catalog version, points
 * the session's working category at the renamed path and renames the category on the context.
 * Validation and rename failures are reported through the command's fields rather than thrown.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.ChangeCategoryInfoCommand;
import com.ibm.ikf.ist.command.Command;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryAlreadyExistsException;

class ChangeCategoryInfoCommandImp extends LibraryCommandImp {

    final static private String sccsid = "com/ibm/ikf/ist/server/ChangeCategoryInfoCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.18 02/10/15 18:38:20 @(#)";
    final static private String copyright = "Licensed Materials - Property of IBM\n"+
    "IBM Enterprise Information Portal  for Multiplatforms V8.1"+
    "(program number 5724-B43)\n"+
    "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with IBM Corporation\n";


    Command checkLibraryCommand(Command cmd,
                                ISTSession session,
                                ISTContext ctx)
        throws IkfIstNoSuchCatalogException,
               IkfIstNoSuchCategoryException,
               DKIKFNoSuchCatalogException,
               DKIKFNoSuchCategoryException {

        ChangeCategoryInfoCommand command =
            (ChangeCategoryInfoCommand)
            checkPreconditionDefault((ChangeCategoryInfoCommand) cmd,
                                     session, ctx);

        // An unmet default precondition is returned as is, so the category is never looked up for
        // a command that already failed its check.
        if (! command.isPreconditionMet()) {
            return command;
        }

        DKIKFCategory category = getCategory(command, session, ctx);
        // The category's name at check time is stored on the command. The execute phase does not
        // read it back; it looks the category up again.
        command.setOldCategoryName(category.getName());

        String catalogName = getCatalogName(command, session);
        // A running upload for this catalog does not fail the check. The command is returned as
        // met but flagged as needing confirmation under the CategRenConfWUpl key.
        if (session.isTrainDocUploadRunning(catalogName)) {
            command.preconditionIsMet     = true;
            command.needsConfirmation     = true;
            command.messageKey            = "CategRenConfWUpl";
        }

        return command;
    }



    Command executeLibraryCommand(Command cmd,
                                  ISTSession session,
                                  ISTContext ctx)
        throws IkfIstNoSuchCatalogException,
               IkfIstNoSuchCategoryException,
               DKIKFNoSuchCatalogException,
               DKIKFNoSuchCategoryException {

        ChangeCategoryInfoCommand command;
        command      = (ChangeCategoryInfoCommand) cmd;

        DKIKFCatalog catalog  = null;
        DKIKFCategory category = null;
        // Surrounding whitespace is dropped before every check and before the comparison with the
        // old name, so " Soccer " and "Soccer" count as the same name.
        String newName        = command.getNewCategoryName().trim();
        catalog  = getCatalog(command, session, ctx);
        category = getCategory(command, session, ctx);

        String catalogName = getCatalogName(command, session);
        DKIKFTaxonomy taxonomy = ctx.getTaxonomy(catalogName, session);
        // See if new category name contains the separator character
        char catSep = taxonomy.getSeparator();
        // The separator joins path strings, as in the parent path built below. With separator '/',
        // renaming to "A/B" fails here with possibleRetry set and the old name, new name and
        // separator as message parameters.
        if (newName.indexOf(String.valueOf(catSep)) != -1) {
            command.execSuccess        = false;
            command.possibleRetry      = true;
            command.messageKey         = "9765";
            command.messageNumber      = 9765;
            command.messageParams      = new Object[3];
            command.messageParams[0]      = category.getName();
            command.messageParams[1]      = newName;
            command.messageParams[2]      = new Character(catSep);
            return command;
        }

        // See if new category name contains quotes
        if (newName.indexOf("\"") != -1) {
            command.execSuccess        = false;
            command.possibleRetry      = true;
            command.messageKey         = "9763";
            command.messageNumber      = 9763;
            command.messageParams      = new Object[3];
            command.messageParams[0]      = category.getName();
            command.messageParams[1]      = newName;
            command.messageParams[2]      = "\"";
            return command;
        }
        
        // Try to change the name of the category
        try {
            String oldName = category.getName();
            // An unchanged name skips every update yet still ends with execSuccess true, so
            // resubmitting the same name succeeds without touching the catalog, session or
            // context.
            if (!oldName.equals(newName)) {
                // Rename the category
                catalog.renameCategory(category, newName);
                session.updateCatalogVersion(catalogName);
                // Set the currently selected category on the session
                String oldPath[] = category.getPathAsArray();
                // The working category path is rebuilt by replacing its last segment with the new
                // name, e.g. ["Root","Sports","Ball"] renamed to "Soccer" becomes
                // ["Root","Sports","Soccer"].
                oldPath[oldPath.length-1] = newName;
                session.setWorkingCategory(oldPath);

                // A category with a parent gets the parent's path string plus the separator, e.g.
                // "Root/Sports/" with separator '/'. One without a parent passes an empty prefix
                // to the context.
                String parentPath = "";
                if (category.getParent() != null)
                    parentPath = category.getParent().getPathAsString()
                                              + catSep;
                
                // Rename the category on the context
                ctx.renameCategory(catalogName,
                                   catalog,
                                   parentPath,
                                   oldName,
                                   newName);
            }
            command.execSuccess  = true;
        }
        catch (DKIKFCategoryAlreadyExistsException e) {
                                                // Category already exists
            command.execSuccess        = false;
            // A name clash can be retried with another name. The message carries the category's
            // name and the rejected name, and the exception is kept on the command.
            command.possibleRetry      = true;
            command.messageKey         = "9761";
            command.messageNumber      = 9761;
            command.messageParams      = new Object[2];
            command.messageParams[0]      = category.getName();
            command.messageParams[1]      = newName;
            command.exception          = e;
        }
        catch (DKIKFSizeOutOfBoundsException e) {
                                                // Category name too long
            command.execSuccess        = false;
            // An over-long name sets no message parameters and leaves possibleRetry at whatever
            // value the command arrived with.
            command.messageKey         = "9766";
            command.messageNumber      = 9766;
            command.exception          = e;
        }

        return command;
    }
}

package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.SelectHtmlNodeCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;

/**
 * Implementation of SelectHtmlNodeCommand which works like a SelectNodeCommand except it 
 * fails with a 9738/9768 if the node doesn't exist (so that the client knows to take the
 * appropriate sync-ing action).
 * 
 * This class just ensures that the params (working catalog name/category map which the node is supposed
 * to be set to) map to a real category or catalog in IBM Data Miner.
 */
class SelectHtmlNodeCommandImp extends LibraryCommandImp {

    private static final boolean DEBUG = false;

    private static final String sccsid = "com/ibm/ikf/ist/server/SelectHtmlNodeCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.9 02/06/28 18:07:42 @(#)";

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
    SelectHtmlNodeCommandImp() {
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
     * Sets the given catalog and category as the session's working node, failing
     * if either of them no longer exists in IBM Data Miner.
     * 
     * @see com.ibm.ikf.ist.server.LibraryCommandImp#executeLibraryCommand(Command, ISTSession, ISTContext)
     */    
    Command executeLibraryCommand(Command command, ISTSession session, ISTContext context)
        throws IkfIstNoSuchCatalogException,
               IkfIstNoSuchCategoryException,
               DKIKFNoSuchCatalogException,
               DKIKFNoSuchCategoryException {

        // Get typed refs
        SelectHtmlNodeCommand typedCommand = (SelectHtmlNodeCommand)command;
        
        if (DEBUG)
            System.out.println(typedCommand);

        // Get all relavent info
        String catalogName = typedCommand.getCatalogNameParam();
        // The category comes as one path string here, unlike SelectNodeCommandImp, which takes an
        // array.
        String category = typedCommand.getCategoryPathStringParam();

        // If the catalogName does not exist return that it has failed.
        // if a null category exists, then it was selected
        if (catalogName == null) {
            // With no catalog name the command fails with 9703 and the session is left unchanged.
            typedCommand.execSuccess = false;
            typedCommand.messageKey = "9703";
            typedCommand.messageNumber = 9703;
            return typedCommand;
        }
        
        try  {
            // execute the command
            DKIKFCatalog catalogRef = getCatalog(typedCommand, session, context);
            DKIKFCategory categoryRef = null;
            
            // look up the category if one was specified
            if (category != null) {
                // Both lookups run before the session is changed. A missing catalog or category
                // therefore never leaves the session switched to half of the requested node.
                categoryRef =
                    context.getTaxonomy(catalogName, session)
                        .getCategory(category);
            } 
    
            // actual code which sets user's session
            if (!catalogName.equals(session.getWorkingCatalogName())) {
                // Skipped when the session already has this catalog as its working catalog.
                session.setWorkingCatalog(catalogRef);
            }
            
            // set node info on command object to be returned to client
            typedCommand.setWorkingCatalogInfo(catalogName);
            
            // always reset the working category
            if (categoryRef != null) {
                // The session and the reply both get the path as reported by the taxonomy, not the
                // string sent by the client.
                session.setWorkingCategory(categoryRef.getPathAsArray());
                typedCommand.setWorkingCategoryInfo(categoryRef.getPathAsArray());
            } else {
                // A null category selects the catalog itself, so any previous working category is
                // cleared.
                session.removeWorkingCategory();
            }
 
            typedCommand.execSuccess = true;
        } catch (IkfIstNoSuchCatalogException icnsce) {
            // return that the catalog does not exist
            typedCommand = (SelectHtmlNodeCommand)markCatalogOutOfSync(typedCommand);
            // Unlike SelectNodeCommandImp, this clears the session's working catalog as well.
            session.removeWorkingCatalog();  // mark that the catalog no longer exists
            typedCommand.messageKey = "9738";
            typedCommand.messageNumber = 9738;
            typedCommand.exception = icnsce;
        } catch (DKIKFNoSuchCategoryException icnsce) {
            // return that the category does not exist
            typedCommand = (SelectHtmlNodeCommand)markCategoryOutOfSync(typedCommand);
            // The working catalog is not switched on this path, because setWorkingCatalog comes
            // after the category lookup.
            session.removeWorkingCategory();  // mark so we know the category is no longer there
            typedCommand.messageKey = "9768";
            typedCommand.messageNumber = 9768;
            typedCommand.exception = icnsce;
        }
        return typedCommand;
    }
    

}

package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.SelectNodeCommand;
import com.ibm.ikf.ist.util.CatalogInfo;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;

/**
 * Implementation that ensures that user is using a real catalog to
 * describe their session and a loaded category (which matches its
 * DataMiner taxonomy path as best as is possible)
 *
 */
class SelectNodeCommandImp extends LibraryCommandImp {

    private static final boolean DEBUG = false;

    private static final String sccsid = "com/ibm/ikf/ist/server/SelectNodeCommandImp.java, ikf_ist, ikf3 1.9 02/06/28 18:07:43 @(#)";

    private static final String copyright =
    "Licensed Materials - Property of IBM\n" +
    "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with IBM Corporation\n";

    public SelectNodeCommandImp() {
        super();
    }
    

    /**
     * This is mostly a no-op.
     * 
     * @see com.ibm.ikf.ist.server.LibraryCommandImp#checkLibraryCommand(Command, ISTSession, ISTContext)
     */
    Command checkLibraryCommand(Command command, ISTSession session, ISTContext context)
            throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException, DKIKFNoSuchCatalogException,
            DKIKFNoSuchCategoryException {
        // since its not necessary to check precondition (server managed
        // only
        // commands), we just handle invocation that is done illegally
        return handleInvalidPrecCheck(command);
    }

    
    /**
     * @see com.ibm.ikf.ist.server.LibraryCommandImp#executeLibraryCommand(Command, ISTSession, ISTContext)
     */
    Command executeLibraryCommand(Command command, ISTSession session, ISTContext context) 
            throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException, DKIKFNoSuchCatalogException,
            DKIKFNoSuchCategoryException {
        // Get typed refs
        SelectNodeCommand typedCommand = (SelectNodeCommand) command;

        if (DEBUG)
            System.out.println(typedCommand);

        // Get all relavent info
        String catalogName = typedCommand.getCatalogNameParam();
        String[] category = typedCommand.getCategoryPathParam();

        // If the catalogName does not exist return that it has failed.
        // if a null category exists, then it was selected
        if (catalogName == null) {
            typedCommand.execSuccess = false;
            typedCommand.messageKey = "9703";
            typedCommand.messageNumber = 9703;
            return typedCommand;
        }

        int catalogVersion = 0;
        DKIKFTaxonomy taxonomy = null;
        
        // execute the command
        try {
            DKIKFCatalog catalogRef = getCatalog(typedCommand, session, context);
            DKIKFCategory categoryRef = null;

            // Lock and version lookups use catalogLowerName. getTaxonomy and the working-catalog
            // comparison use catalogName as given.
            String catalogLowerName = getCatalogName(typedCommand, session);

            // determine if the catalog is locked (and if so who owns the lock)
            typedCommand.setLockerName(context.getCatalogLocker(catalogLowerName));
            
            // determine whether or not this user owns the lock
            typedCommand.setLockedByThisUser(context.isCatalogLocker(catalogLowerName, session.getUserName()));
            
            // determine if we need to update the taxonomy tree
            // - taxonomyTree will be set if we get a newer vers
            // - or if we have an out of date tree
            taxonomy = context.getTaxonomy(catalogName, session);
            catalogVersion = context.getCatalogVersion(catalogLowerName);
          
            // first check for version incompatibility
            if (session.getCatalogVersion(catalogLowerName) != catalogVersion) {
                typedCommand.taxonomyTree = TaxonomyTreeBuilder.buildTree(taxonomy, session);
                session.setCatalogVersion(catalogLowerName, catalogVersion);
            }

            // look up the category if one was specified
            if (category != null) {
                // Looked up before the session is touched, so a missing category leaves the
                // working catalog unchanged.
                categoryRef = taxonomy.getCategory(category);
            }

            // actual code which sets user's session
            if (!catalogName.equals(session.getWorkingCatalogName())) {
                session.setWorkingCatalog(catalogRef);
            }

            // always reset the working category
            if (categoryRef != null) {
                // Stores the path array as the client sent it; SelectHtmlNodeCommandImp stores the
                // taxonomy's own path instead.
                session.setWorkingCategory(category);
            } else {
                session.removeWorkingCategory();
            }

            typedCommand.execSuccess = true;
        } catch (IkfIstNoSuchCatalogException icnsce) {
            // return that the catalog does not exist
            typedCommand = (SelectNodeCommand) markCatalogOutOfSync(typedCommand);
            // Here the session's working catalog is left as it was.
            typedCommand.messageKey = "9738";
            typedCommand.messageNumber = 9738;
            typedCommand.exception = icnsce;
        } catch (DKIKFNoSuchCategoryException icnsce) {
            // return that the category does not exist
            typedCommand = (SelectNodeCommand) markCategoryOutOfSync(typedCommand);
            typedCommand.messageKey = "9768";
            typedCommand.messageNumber = 9768;
            typedCommand.exception = icnsce;

            // add the taxonomy tree if it hasn't yet been handled by the above
            if (typedCommand.taxonomyTree == null) {
                typedCommand.taxonomyTree = TaxonomyTreeBuilder.buildTree(taxonomy, session);
                session.setCatalogVersion(catalogName, catalogVersion);
            }
        }

        // manage catalog info
        int catalogListVersion = context.getCatalogListVersion();
        // Runs after both success and the two caught failures. The catalog list is sent only when
        // the session's copy is older than the context's.
        if (session.getCatalogListVersion() < catalogListVersion) {
            CatalogInfo[] catalogInfo = context.getCatalogInfo(session);
            typedCommand.catalogInfos = catalogInfo;
            session.updateCatalogList(catalogInfo, catalogListVersion);
        }

        return typedCommand;
    }

}

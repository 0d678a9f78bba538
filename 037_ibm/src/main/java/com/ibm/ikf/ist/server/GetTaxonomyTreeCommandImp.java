/*
 * Collects everything a client needs to display a catalog's taxonomy tree and puts it into one
 * command. That is the session's training document names, a tree built from the catalog's
 * taxonomy, the taxonomy's path separator, and the session's origin page for copy. The catalog
 * name comes from the command or the session through the base class's getCatalogName. The
 * precondition check is left to handleInvalidPrecCheck.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetTaxonomyTreeCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;

/**
 * Implementation class for ist.GetTaxonomyTreeCommand
 *
 */

class GetTaxonomyTreeCommandImp
extends LibraryCommandImp {
    private static final String sccsid =
        "com/ibm/ikf/ist/server/GetTaxonomyTreeCommandImp.java, ikf_ist, " +
        "ikf3, IkfR3Fp1-7 1.8 02/10/01 15:05:37 @(#)";
    private static final String copyright = "Licensed Materials - Property of " +
        "IBM\n" + "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
          "(program number 5724-B43)\n" +
          "(c) Copyright IBM Corp. 1998, 2002.  " +
          "All Rights Reserved.\n" +
          "US Government Users Restricted Rights -\n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
          "Contract with IBM Corporation\n";

    Command checkLibraryCommand( Command command, ISTSession session, ISTContext context )
        throws IkfIstNoSuchCatalogException,
               IkfIstNoSuchCategoryException,
               DKIKFNoSuchCatalogException,
               DKIKFNoSuchCategoryException {

        return handleInvalidPrecCheck( command );
    }

    Command executeLibraryCommand( Command command, ISTSession session, ISTContext context )
        throws IkfIstNoSuchCatalogException,
               IkfIstNoSuchCategoryException,
               DKIKFNoSuchCatalogException,
               DKIKFNoSuchCategoryException {

        GetTaxonomyTreeCommand getTaxonomyTreeCommand = (GetTaxonomyTreeCommand) command;

        // put the training document names into the command
        getTaxonomyTreeCommand.setTrainDocNames( session.getTrainingDocumentNames() );

        // get the taxonomy and put taxonomy tree into command
        DKIKFTaxonomy taxonomy = context.getTaxonomy( getCatalogName( getTaxonomyTreeCommand, session ), session );
        // TaxonomyTreeBuilder receives the session as well as the taxonomy, so the tree it builds
        // can depend on session state.
        getTaxonomyTreeCommand.setTaxonomyTree( TaxonomyTreeBuilder.buildTree( taxonomy, session ) );
        // The separator comes from the same taxonomy object the tree was built from, so both
        // describe one taxonomy.
        getTaxonomyTreeCommand.setSeparator( taxonomy.getSeparator() );

        // get the origin page for copy
        getTaxonomyTreeCommand.setOriginForCopy( session.getOriginPageForCopy() );

        // There is no failure branch here. An exception from any call above propagates before this
        // line, leaving execSuccess unset.
        getTaxonomyTreeCommand.execSuccess = true;
        return getTaxonomyTreeCommand;
    }

}

/*
 * Returns a training document's text, its display language and the category paths it is trained
 * in. executeLibraryCommand resolves the catalog and category through the base class. It reads the
 * document from the catalog and maps each training category to its path string through the
 * catalog's taxonomy. A document the catalog does not know is reported on the command with message
 * 9780 instead of being thrown. Every other declared exception propagates to the caller.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetTrainingDocumentContentCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFNoSuchTrainingDocumentException;

import java.util.MissingResourceException;

/**
 * Implementation class for ist.GetTrainingDocumentContentCommand
 *
 */
class GetTrainingDocumentContentCommandImp
extends LibraryCommandImp {
    private static final String sccsid =
        "com/ibm/ikf/ist/server/GetTrainingDocumentContentCommandImp.java, ikf_ist, " +
        "ikf3, IkfR3Fp1-7 1.13 02/10/14 17:23:52 @(#)";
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

    /**
     * Execute the command.
     */
    Command executeLibraryCommand( Command command, ISTSession session, ISTContext context )
        throws IkfIstNoSuchCatalogException,
               IkfIstNoSuchCategoryException,
               DKIKFNoSuchCatalogException,
               DKIKFNoSuchCategoryException {

        GetTrainingDocumentContentCommand trainingDocumentContentCommand = (GetTrainingDocumentContentCommand) command;

        DKIKFCatalog cata = getCatalog( trainingDocumentContentCommand, session, context );
        getCategory( trainingDocumentContentCommand, session, context );

        // The taxonomy is needed only to turn the category objects below into readable path
        // strings.
        DKIKFTaxonomy taxonomy = context.getTaxonomy( getCatalogName(trainingDocumentContentCommand, session), session );

        try {
            // Only DKIKFNoSuchTrainingDocumentException is caught by this try. Failures from the
            // content, language or category calls therefore propagate unchanged.
            DKIKFTextDocument doc = cata.getTrainingDocument( trainingDocumentContentCommand.getDocumentName() );
            trainingDocumentContentCommand.setDocumentContent( doc.getContent() );
            trainingDocumentContentCommand.setDocumentLanguage( getDocLanguage( doc, session ) );

            // get the categories the training document is trained in into command
            DKIKFCategory[] categories = cata.getCategoriesForTrainingDocument( trainingDocumentContentCommand.getDocumentName() );
            // The result array is sized to the category array so that the positions line up one to
            // one.
            String[] categoriesStr = new String[ categories.length ];
            for ( int i = 0; i < categoriesStr.length; i++ )
            {
                try {
                    // A category that the taxonomy no longer knows becomes an empty string rather
                    // than failing the whole request. For example, three categories where the
                    // second is unknown give the array { path1, "", path3 }.
                    categoriesStr[ i ] = taxonomy.getCategory( categories[ i ] ).getPathAsString();
                } catch ( DKIKFNoSuchCategoryException e ) {
                    categoriesStr[ i ] = "";
                }
            }
            trainingDocumentContentCommand.setTrainingDocumentCategories( categoriesStr );
            
            trainingDocumentContentCommand.execSuccess = true;
        }
        catch( DKIKFNoSuchTrainingDocumentException e ) {
            // On failure the command carries message 9780 with the document name as its only
            // parameter, along with the caught exception, for the caller to inspect.
            trainingDocumentContentCommand.execSuccess = false;
            trainingDocumentContentCommand.messageKey = "9780";
            trainingDocumentContentCommand.messageNumber = 9780;
            trainingDocumentContentCommand.messageParams = new Object[] { trainingDocumentContentCommand.getDocumentName() };
            trainingDocumentContentCommand.exception = e;
        }

        return trainingDocumentContentCommand;
    }

    /**
     * Get the document language.
     */
    private String getDocLanguage( DKIKFTextDocument doc, ISTSession session ) {
        String lang = null;
        try {
            lang = ISTContext.getISTContext().getString( session.getClientResourceBundle(), doc.getLanguage() );
        } catch ( MissingResourceException e ) {
            ISTContext.getISTContext().log( 9532, "9532", e );
            lang = doc.getLanguage();
        }
        return lang;
    }
}

/*
 * Builds a catalog's training status text and last-training date, in the client's language and
 * locale. The status key is chosen in a fixed order of precedence: a recorded training failure,
 * training in progress, training required, training older than the last change to the training
 * documents, and otherwise trained. The chosen key is resolved against the client resource bundle.
 * If the bundle has no entry for it, the error is logged and a built-in English fallback is used.
 * The command is always marked successful. A catalog that has never been trained simply has no
 * last-training date.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetTrainingInfoCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalogNotTrainedException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class GetTrainingInfoCommandImp
extends LibraryCommandImp {
    private static final String sccsid =
        "com/ibm/ikf/ist/server/GetTrainingInfoCommandImp.java, ikf_ist, ikf3 1.12 02/05/14 16:05:57 @(#)";
    private static final String copyright = "Licensed Materials - Property of " +
        "IBM\n" + "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
          "(program number 5724-B43)\n" +
          "(c) Copyright IBM Corp. 1998, 2002.  " +
          "All Rights Reserved.\n" +
          "US Government Users Restricted Rights -\n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
          "Contract with IBM Corporation\n";

    Command checkLibraryCommand(Command command, ISTSession session, ISTContext context ) 
        throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
          DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {

        return handleInvalidPrecCheck( command );
    }

    Command executeLibraryCommand( Command command, ISTSession session, ISTContext context ) 
        throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
          DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {

        GetTrainingInfoCommand mTrainingInfoCommand = (GetTrainingInfoCommand) command;

        DKIKFCatalog cata = getCatalog( mTrainingInfoCommand, session, context );
        String catalogName = getCatalogName( mTrainingInfoCommand, session );

        ResourceBundle rb = session.getClientResourceBundle();
        String key = null;
        String[] parms = null;
        try {
            // The order of checks sets precedence. A recorded failure wins even if training is
            // running again, and running wins over every catalog-state check.
            if (context.hasTrainingFailed(catalogName)) {   // training failed
                MessageHolder mh = context.getTrainingFailure( catalogName );
                key = mh.getMessageKey();
                // Only the failure branch supplies message parameters. For every other key, parms
                // stays null.
                parms = mh.getMessageParams();
            } else {
                if (context.isTrainingRunning(catalogName)) {   // training is running
                    key = "TrainRunInfo";
                } else {
                    if (cata.isTrainingRequired()) { // training required
                        key = "TrainReq";
                    } else {
                        // if the catalog was trained before the last training doc change, then training can be useful
                        if (cata.getLastTrained().before(cata.getTrainingDocumentsLastModified())){
                            key = "TrainUseful";
                        } else {
                            key = "CataTrained";
                        }
                    }
                }
            }
        } catch ( DKIKFCatalogNotTrainedException e ) {
            key = "TrainReq";
        }

        try {
            mTrainingInfoCommand.setTrainingStatus( context.getString(rb, key, parms) );
        } catch ( MissingResourceException e ) {
            mTrainingInfoCommand = handleMissingMessage( mTrainingInfoCommand, key, context, e );
        }

        try {
            Timestamp lastTrained = cata.getLastTrained();
            // The date is formatted with a medium-length date and a short time, in the client
            // bundle's locale rather than the server's.
            mTrainingInfoCommand.setLastTrainingDate( DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.SHORT, session.getClientBundleLocale() ).format( lastTrained ) );
        } catch ( DKIKFCatalogNotTrainedException e ) {
            // do nothing
        }

        mTrainingInfoCommand.execSuccess = true;
        return mTrainingInfoCommand;
    }


    /**
     * Logs message 9522 with the missing key and the exception, then puts a fixed text in place of
     * the localized status. The same command object is returned.
     */
    private GetTrainingInfoCommand handleMissingMessage( GetTrainingInfoCommand mTrainingInfoCommand, String key, ISTContext context, MissingResourceException e ) {
        // log a message
        context.log( 9522, "9522", key, e );
        // use a built-in fallback message
        String fallback = lookupFallbackMessage( key );
        // set the message in the command
        mTrainingInfoCommand.setTrainingStatus( fallback );
        // return the updated command
        return mTrainingInfoCommand;
    }
    /**
     * Only TrainRunInfo and TrainReq have their own fallback text. Every other key, including
     * TrainUseful, CataTrained and any key from a training failure, falls back to "Catalog is
     * trained".
     */
    private String lookupFallbackMessage( String key ) {
        String fallback = null;
        if ( key.equals( "TrainRunInfo" ) ) {
            fallback = "Training is running";
        } else if ( key.equals( "TrainReq" ) ) {
            fallback = "Training required";
        } else  {
            fallback = "Catalog is trained";
        }
        return fallback;
    }
}

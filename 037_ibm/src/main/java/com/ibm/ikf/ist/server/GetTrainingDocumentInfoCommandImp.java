/*
 * Lists the training document names of one category, sorted alphabetically. The catalog and
 * category are resolved through the base class's getCatalog and getCategory, and the names are
 * read from the catalog. The command is filled in, marked successful and then stored in the
 * session, so the session holds the most recent successful listing. The precondition check is left
 * to handleInvalidPrecCheck.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetTrainingDocumentInfoCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implementation class for ist.GetTrainingDocumentInfoCommand
 *
 */

class GetTrainingDocumentInfoCommandImp
extends LibraryCommandImp {
    private static final String sccsid =
        "com/ibm/ikf/ist/server/GetTrainingDocumentInfoCommandImp.java, ikf_ist, " +
        "ikf3, IkfR3Fp1-7 1.9 02/03/19 18:17:11 @(#)";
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

        GetTrainingDocumentInfoCommand getTrainingDocumentInfoCommand = (GetTrainingDocumentInfoCommand) command;

        // sort the training document names alphabetically
        List trainingDocumentNames = Arrays.asList( getCatalog( getTrainingDocumentInfoCommand, session, context )
            .getTrainingDocumentNames( getCategory( getTrainingDocumentInfoCommand, session, context ) ) );
        // Arrays.asList wraps the array in a fixed-size list, and Collections.sort reorders it in
        // place using String's natural order. That order is case-sensitive: for example, { "b",
        // "a", "B" } becomes { "B", "a", "b" }, because uppercase letters sort first.
        Collections.sort( trainingDocumentNames );
        // toArray on this list returns Object[], so each element is cast back into a new String[]
        // for the command's setter.
        Object[] temp = trainingDocumentNames.toArray();
        String[] sorted = new String[ temp.length ];
        for (int i = 0; i < temp.length; i++) {
            sorted[ i ] = ( String ) temp[ i ];
        }

        // put the sorted names into the command
        getTrainingDocumentInfoCommand.setTrainingDocumentNames( sorted );

        // execSuccess is set before the command is saved, so any command the session receives from
        // here is already marked successful.
        getTrainingDocumentInfoCommand.execSuccess = true;

        // save the command in the session
        session.setTrainingDocumentNameCommand( getTrainingDocumentInfoCommand );

        return getTrainingDocumentInfoCommand;
    }

}

package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.ListCatalogNamesCommand;
import com.ibm.ikf.ist.util.CatalogInfo;

/**
 * Represents the action to be performed to list the catalog names
 * on the server
 */
class ListCatalogNamesCommandImp extends CommandImp {
  //Fields used by the source code management tool
  private static final String sccsid =
      "com/ibm/ikf/ist/server/ListCatalogNamesCommandImp.java," +
      " ikf_ist, ikf3, IkfR3Fp1-7 1.11 02/10/14 17:24:00 @(#)";
  private static final String copyright =
            "Licensed Materials - Property of IBM\n" +
            "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
            "(program number 5724-B43)\n" +
            "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with IBM Corporation\n";

  /**
   * This command has no precondition check.
   * @param command The command being checked
   * @param session The session
   * @param context The context
   */
  Command checkPrecondition(Command command, ISTSession session,
                                   ISTContext context) {
    return handleInvalidPrecCheck(command);
  }


  /**
   * This is the method that actually does the execute step.
   * @param command The command being executed
   * @param session The session
   * @param context The context
   */
  Command executeCommand(Command command, ISTSession session,
                                ISTContext context) {
    ListCatalogNamesCommand listCatalogNamesCmd
        = (ListCatalogNamesCommand) command;

    CatalogInfo[] catalogsInfo = context.getCatalogInfo(session);

    listCatalogNamesCmd.setCatalogInfos(catalogsInfo);

    session.updateCatalogList(catalogsInfo, context.getCatalogListVersion());

    command.execSuccess = true;
    return listCatalogNamesCmd;
  }
}

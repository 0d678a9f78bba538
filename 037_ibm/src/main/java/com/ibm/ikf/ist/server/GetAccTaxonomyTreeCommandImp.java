package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetAccTaxonomyTreeCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

/**
 * Imp class for Get Acc Taxonomy Tree Command
 */
class GetAccTaxonomyTreeCommandImp extends LibraryCommandImp {
  private static final String sccsid =
   "com/ibm/ikf/ist/server/GetAccTaxonomyTreeCommandImp.java, ikf_ist, ikf3 1.7 02/06/28 18:07:36 @(#)";
  private static final String copyright =
  "Licensed Materials - Property of IBM\n" +
  "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with IBM Corporation\n";

  /**
   * checkLibraryCommand
   *
   * @param comm Command
   * @param session ISTSession
   * @param context ISTContext
   * @return Command
   * @throws IkfIstNoSuchCatalogException
   * @throws IkfIstNoSuchCategoryException
   * @throws DKIKFNoSuchCatalogException
   * @throws DKIKFNoSuchCategoryException
   */
  Command checkLibraryCommand(Command comm, ISTSession session, ISTContext context)
         throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
                DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
    // No separate precondition phase applies, so this only delegates to handleInvalidPrecCheck.
    return handleInvalidPrecCheck(comm);
  }

  /**
   * executeLibraryCommand
   *
   * @param comm Command
   * @param session ISTSession
   * @param context ISTContext
   * @return Command
   * @throws IkfIstNoSuchCatalogException
   * @throws IkfIstNoSuchCategoryException
   * @throws DKIKFNoSuchCatalogException
   * @throws DKIKFNoSuchCategoryException
   */
  Command executeLibraryCommand(Command comm, ISTSession session, ISTContext context)
         throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
                DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
		GetAccTaxonomyTreeCommand tCmd = (GetAccTaxonomyTreeCommand) comm;
		
		String catalogName = getCatalogName(tCmd, session);

    // Set the hierarchy variable in the command object
		tCmd.setCategoryPaths(TaxonomyTreeBuilder.buildTreeAcc(context.getTaxonomy(catalogName, session), session));

    // Set the name of the page the copy originated from in the command object
    String origin = session.getOriginPageForCopy();
    // Only the text after the last '/' is kept. For example, "/ist/copy.jsp" gives "copy.jsp".
    // With no '/', lastIndexOf returns -1, so the start index is 0 and the whole string is kept.
    origin = origin.substring(origin.lastIndexOf("/")+1);
    tCmd.setOriginForCopy(origin);

		// Success is set before the command is stored, so the session copy also carries it.
		tCmd.execSuccess = true;

    // Store this command in the session
    session.setAccTaxonomyTreeCommand(tCmd);

		return tCmd;
  }
}

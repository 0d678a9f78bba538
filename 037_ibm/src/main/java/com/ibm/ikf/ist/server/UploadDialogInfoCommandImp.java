package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.UploadDialogInfoCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

/**
 * Check commands' preconditions and returns a new command object
 */
class UploadDialogInfoCommandImp extends LibraryCommandImp {

  private static final
	  String sccsid =
		 "com/ibm/ikf/ist/server/UploadDialogInfoCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.9 02/10/14 17:24:13 @(#)";
  
  private static final
  String copyright =
	"Licensed Materials - Property of Example Vendor\n" +
	"Example Vendor Enterprise Information Portal " +
								 " for Multiplatforms V8.1" +
	"(program number 5724-B43)\n" +
	"(c) Copyright Example Vendor Corp. 1998, 2002." +
	"  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Example Vendor Corporation\n";

  /**
   * Returns whatever handleInvalidPrecCheck makes of the command. executeLibraryCommand runs its
   * own precondition check.
   */
  Command checkLibraryCommand(Command theCommand, ISTSession theSession, ISTContext context)
		throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException, 
                                                   DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
	// overridden method
	return handleInvalidPrecCheck(theCommand);
  }


  /*
   * Fills in the catalog name and category path of the command.
   */

  Command executeLibraryCommand(Command theCommand, ISTSession theSession, ISTContext context)
    throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
           DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException

  {
	UploadDialogInfoCommand cmd = (UploadDialogInfoCommand) theCommand;
	
	cmd = (UploadDialogInfoCommand) checkPreconditionDefault(cmd, theSession, context);
	
	// When the precondition fails, the catalog name, category path and message are left as they
	// were.
	if (!cmd.preconditionIsMet) {	 
	  cmd.execSuccess = false;	 
	}
	else {	 		
  	  DKIKFCategory category = getCategory(cmd, theSession, context);
	  
	  // Always need the catalogname, get it right from the set categoryName or Id
	  cmd.setCatalogName( getCatalogName(cmd, theSession));
	  
	  // A missing category is reported through 9808 with a null path, not an exception. The
	  // catalog name is still set above.
	  if (category != null) {
		cmd.setCategoryPath(category.getPathAsString());
		cmd.execSuccess = true;
	  }
	  else {
		cmd.setCategoryPath(null);
		cmd.messageKey = "9808";
		cmd.messageNumber = 9808;
		cmd.execSuccess = false; 
	  }
	  
	}
	// Errors are not logged here; only the success/failure and the message are set.

	return cmd;	
  }

}

package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetCatalogInfoCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

/**
* This class is the implementation class executing a GetCatalogInfoCommand
*/
class GetCatalogInfoCommandImp extends LibraryCommandImp {
  /**
  * This method is  used to validate if the precondition of this command
  * is fulfilled. All necessary checks should be done here and an exception
  * thrown if the validation fails. This method is  usually invoked by Command.checkPrecondition(...)
  *
  * @return A Command object with pointers for both client and server-side predecessor
  *                     commands.
  *
  * @param cmdIn The get catalog info command to be executed.
  * @param session The current session.
  * @param istContext The current instance.
  *
  * @exception IkfIstNoSuchCatalogException  Thrown if cmd doesn't point to an accessible catalog name.
  * @exception IkfIstNoSuchCategoryException   Thrown if cmd doesn't point to an accessible category name.
  * @exception DKIKFNoSuchCatalogException   Thrown if cmd doesn't point to an accessible catalog in the library.
  * @exception DKIKFNoSuchCategoryException  Thrown if cmd doesn't point to an accessible category in the library.
  *
  * @see com.ibm.ikf.ist.command.GetCatalogInfoCommand
  */


 Command checkLibraryCommand(Command cmdIn, ISTSession session, ISTContext istContext)
         throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
         DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException{
    // No check of its own; the precondition result comes entirely from handleInvalidPrecCheck.
    return handleInvalidPrecCheck(cmdIn);
 }
 /**
 * This method is  used to execute the command.
 *
 * @param cmdIn The get catalog info command to be executed. Here modifies "cmd"
 *            and put result in it.
 * @param session The current session.
 * @param istContext The current instance.
 *
 * @return A Command object with pointers for both client and server-side predecessor
 *                    commands.
 * @exception IkfIstNoSuchCatalogException  Thrown if cmd doesn't point to an accessible catalog name.
 * @exception IkfIstNoSuchCategoryException   Thrown if cmd doesn't point to an accessible category name.
 * @exception DKIKFNoSuchCatalogException   Thrown if cmd doesn't point to an accessible catalog in the library.
 * @exception DKIKFNoSuchCategoryException  Thrown if cmd doesn't point to an accessible category in the library.
 *
 * @see com.ibm.ikf.ist.command.GetCatalogInfoCommand
 */
 Command executeLibraryCommand(Command cmdIn, ISTSession session, ISTContext istContext)
         throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
         DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException
 {
     GetCatalogInfoCommand  cmd = ( GetCatalogInfoCommand)cmdIn;
     // Resolving the catalog first means a missing catalog throws before any result field is
     // written.
     DKIKFCatalog cat= getCatalog( cmd, session, istContext);
     // This name is the key for both lock lookups below.
     String catalogName=getCatalogName( cmd, session);
     //put successful result into command
	 cmd.catalogNameInfo=catalogName;
	 cmd.description = cat.getDescription();
     cmd.execSuccess = true;
     // The locker name and the flag for whether the session user holds the lock are both looked up
     // by catalog name.
     cmd.setLockerName(istContext.getCatalogLocker(catalogName));
     cmd.setLockedByThisUser(istContext.isCatalogLocker(catalogName, session.getUserName()));
     return cmd;

 }
}

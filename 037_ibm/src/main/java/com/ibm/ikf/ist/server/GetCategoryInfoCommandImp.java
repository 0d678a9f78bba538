package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetCategoryInfoCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

/**
* This class is the implementation class executing a GetCategoryInfoCommand
*/
class GetCategoryInfoCommandImp extends LibraryCommandImp {
     /**
     * This method is  used to validate if the precondition of this command
     * is fulfilled. All necessary checks should be done here and an exception
     * thrown if the validation fails. This method is  usually invoked by Command.checkPrecondition(...)
     *
     * @return A Command object with pointers for both client and server-side predecessor
     *                    commands.
     * @param cmdIn The get category info command to be executed.
     * @param session The current session.
     * @param istContext The current instance.
     *
     * @exception IkfIstNoSuchCatalogException  Thrown if cmd doesn't point to an accessible catalog name.
     * @exception IkfIstNoSuchCategoryException   Thrown if cmd doesn't point to an accessible category name.
     * @exception DKIKFNoSuchCatalogException   Thrown if cmd doesn't point to an accessible catalog in the library.
     * @exception DKIKFNoSuchCategoryException  Thrown if cmd doesn't point to an accessible category in the library.
     *
     * @see com.ibm.ikf.ist.command.GetCategoryInfoCommand
     */

     Command checkLibraryCommand(Command cmdIn, ISTSession session, ISTContext istContext)
             throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
             DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException
     {
         // No check of its own; the precondition result comes entirely from
         // handleInvalidPrecCheck.
         return handleInvalidPrecCheck(cmdIn);
     }

     /**
     * This method is  used to execute the command.
     *
     * @param cmdIn The get category info command to be executed. Here modifies "cmd"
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
     * @see com.ibm.ikf.ist.command.GetCategoryInfoCommand
     */

    Command executeLibraryCommand(Command cmdIn, ISTSession session, ISTContext istContext)
            throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
            DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException
    {
        GetCategoryInfoCommand cmd=(GetCategoryInfoCommand)cmdIn;
        // A missing category throws here, before any field is set.
        DKIKFCategory cate = getCategory(cmd, session, istContext);
        // Lock state is held per catalog, so the lock reported is the enclosing catalog's.
        String catalogName=getCatalogName( cmd, session);
        // Only the short name is returned, not the category path.
        cmd.setCategoryName(cate.getName());
        cmd.setLockerName(istContext.getCatalogLocker(catalogName));
        cmd.setLockedByThisUser(istContext.isCatalogLocker(catalogName, session.getUserName()));
        cmd.execSuccess = true;
        return cmd;
    }
}

/*
 * Creates a new catalog in the session's library with a fixed document schema and makes it the
 * session's working catalog. executeCommand first validates the names. A null catalog name, a root
 * category name containing '/', or a catalog name containing a single or double quote each return
 * the command as failed but retryable. After creation, the catalog is registered with the context
 * and the root of its taxonomy becomes the working category. A catalog lock is then requested for
 * the session's user. Library errors are mapped to message fields on the same command object,
 * which is what gets returned.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.CreateCatalogCommand;
import com.ibm.ikf.ist.util.Assert;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalogAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFSchema;

/**
 * Implements the command that creates a new catalog.
 */
class  CreateCatalogCommandImp extends CommandImp {
	
	private final static String sccsid = "com/ibm/ikf/ist/server/CreateCatalogCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.24 02/11/18 10:22:43 @(#)"; 
	private final static String copyright = "Licensed Materials - Property of Example\n" + 
											"Example Enterprise Information Portal  for Multiplatforms V8.1" + "(program number 5724-B43)\n" +
											"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Example Corporation\n";

	Command checkPrecondition(Command command, ISTSession session, ISTContext context) {
		return handleInvalidPrecCheck(command);
	}
	
	Command executeCommand(Command command, ISTSession session, ISTContext context) {
		DKIKFLibrary library = session.getLibrary();
		Assert.assert_(library != null);
		DKIKFCatalog catalog = null;
		CreateCatalogCommand myCommand = (CreateCatalogCommand) command;
		String catalogName = myCommand.catalogName;
		String rootCategoryName = myCommand.rootCategoryName;

		String description = myCommand.catalogDescription;
		
		if (catalogName == null) {
			myCommand.execSuccess = false;
			myCommand.possibleRetry = true;
			myCommand.messageKey = "9703";
			myCommand.messageNumber = 9703;
			return myCommand;
		}
			
		// A missing root category name defaults to the catalog name, and both names are trimmed
		// below. A catalog named " sales " therefore gets the root "sales".
		if (rootCategoryName == null) {
			rootCategoryName = catalogName;
		}
		
		catalogName = catalogName.trim();
		rootCategoryName = rootCategoryName.trim();
		
		try {
			char separator = '/';
			if (rootCategoryName.indexOf(separator) != -1) {
				myCommand.execSuccess = false;
				myCommand.possibleRetry = true;
				myCommand.messageKey = "9764";
				myCommand.messageNumber = 9764;
				myCommand.messageParams = new Object[] {rootCategoryName, new Character(separator)};
				return myCommand;
			}
			
			// The quote check reads catalogName from the command field, which still holds the
			// untrimmed value.
			if (checkForQuotationMarks(myCommand)) {
				return myCommand;
			}
			
			if (description == null)
				description = "";
			// The content field allows 2 * 1024 * 1024 = 2,097,152 characters and the features
			// field allows 512 * 1024 = 524,288. The other string fields get 2048, 8192 or 8.
			DKIKFSchema schema = new DKIKFSchema();
			schema.putString("IKF_CONTENT", 2 * 1024 * 1024, 2, true);
			schema.putString("IKF_FEATURES", 512 * 1024, 2, false);
			schema.putString("IKF_TITLE", 2048, 1, false);
			schema.putString("IKF_AUTHOR", 2048, 1, false);
			schema.putString("IKF_CATEGORIES", 8 * 1024, 1, false);
			schema.putString("IKF_SUMMARY", 8 * 1024, 1, false);
			schema.putString("IKF_LANGUAGE", 8, 1, false);
			schema.putString("IKF_COMMENTS", 8 * 1024, 1, false);
			schema.putInteger("IKF_IDNUMBER");
			schema.putTimestamp("IKF_DATE");
			catalog = (DKIKFCatalog) library.createCatalog(catalogName, rootCategoryName, schema, description);
			
			// The context learns about the catalog before getTaxonomy looks it up by name.
			context.createCatalog(catalog);  
			DKIKFTaxonomy taxonomy = context.getTaxonomy(catalogName, session);
			DKIKFCategory root = taxonomy.getRootCategory();
			
			String userName = session.getUserName();
			// If another user holds the lock, lockOK is false and lockerName reports that holder.
			boolean lockOK = context.requestCatalogLock(catalogName, userName);
			myCommand.isLockedByThisUser = lockOK;
			String userOfLock = context.getCatalogLocker(catalogName);
			myCommand.lockerName = userOfLock;
			
			session.setWorkingCatalog(catalog); 
			session.setWorkingCategory(root.getPathAsArray());
			myCommand.execSuccess = true;
			myCommand.needsNotification = false;
			
		} catch (DKIKFCatalogAlreadyExistsException e) {
			myCommand.execSuccess = false;
			myCommand.possibleRetry = true; // user might choose another name
			myCommand.messageKey = "9732";
			myCommand.messageNumber = 9732;
			myCommand.messageParams = new Object[] { catalogName };
			myCommand.exception = e;
		} catch (IkfIstNoSuchCatalogException e) {
			// this should not happen
			Assert.assert_(false);
			context.log(9700, "9700", e);
		} catch (DKIKFNoSuchCatalogException e) {
			// Unlike the name clash, this failure is marked as not retryable.
			myCommand.execSuccess = false;
			myCommand.possibleRetry = false;
			myCommand.messageKey = "9733";
			myCommand.messageNumber = 9733;
			myCommand.exception = e;
		} catch (DKIKFSizeOutOfBoundsException e) {
			// A size error leaves possibleRetry as it was on the command.
			myCommand.execSuccess = false;
			myCommand.messageKey = "9731";
			myCommand.messageNumber = 9731;
			myCommand.exception = e;
		}
		return myCommand;
	}
	
	private boolean checkForQuotationMarks(CreateCatalogCommand command) {
		String name = command.catalogName;
		if (name.indexOf('"') != -1 || name.indexOf('\'') != -1) {
			command.execSuccess = false;
			command.possibleRetry = true;
			command.messageKey = "9735";
			command.messageNumber = 9735;
			command.messageParams = new Object[] { name };
			return true;
		}
		return false;
	}
}

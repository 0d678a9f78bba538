/*
 * Appends a list of categories to the categories of training documents in a catalog.
 * checkLibraryCommand first resolves the command's category, so a missing catalog or category ends
 * in an exception, and then runs the default precondition check. executeLibraryCommand repeats
 * that check and resolves each requested category name in the catalog's taxonomy. It then updates
 * each training document with its existing categories plus the requested ones. It counts the
 * documents actually updated and picks a full, none or partial message from that count.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.CopyTrainDocsToCategoriesCommand;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.ikf.ist.util.Assert;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFEmptyCategoryArrayException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFNoSuchTrainingDocumentException;

/**
 * Implements the command that adds categories to training documents.
 */
public class CopyTrainDocsToCategoriesCommandImp extends LibraryCommandImp {
 
	private final static String sccsid = "com/ibm/ikf/ist/server/CopyTrainDocsToCategoriesCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.9 02/06/28 18:07:31 @(#)";
	private final static String copyright = "Licensed Materials - Property of Example\n" + 
											"Example Enterprise Information Portal  for Multiplatforms V8.1" + "(program number 5724-B43)\n" +
											"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Example Corporation\n";

	CopyTrainDocsToCategoriesCommandImp() {
	}
	
	/**
	 * getCategory is called only for its side effect: the check fails with an exception when the
	 * catalog or category cannot be found. Its return value is ignored.
	 */
	Command checkLibraryCommand(Command cmd, ISTSession session, ISTContext context) throws IkfIstNoSuchCatalogException, 
																				  IkfIstNoSuchCategoryException,
																				  DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
		getCategory((LibraryCommand) cmd, session, context);
		return checkPreconditionDefault((LibraryCommand) cmd, session, context);
	}

	Command executeLibraryCommand(Command cmd, ISTSession session, ISTContext context) throws IkfIstNoSuchCatalogException, 
																				  IkfIstNoSuchCategoryException,
																				  DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
		final CopyTrainDocsToCategoriesCommand myCommand = (CopyTrainDocsToCategoriesCommand) cmd;
		String[] trainingDocuments = myCommand.getTrainingDocumentNames();
		// A null list from the command means all training documents of the session's working copy.
		// An empty array is kept as it is and gives zero loop iterations.
		if (trainingDocuments == null) {
			trainingDocuments = session.getTrainingDocumentNames(); // use the working copy
		}
		Assert.assert_(trainingDocuments != null);
		// The precondition result is the object that is filled and returned from here on, so every
		// message set below lands on it.
		CopyTrainDocsToCategoriesCommand result = (CopyTrainDocsToCategoriesCommand) checkPreconditionDefault(myCommand, session, context);
		if (!result.isPreconditionMet())
			return result;
		
		DKIKFCatalog catalog = getCatalog(result, session, context);
		DKIKFTaxonomy taxonomy = context.getTaxonomy(getCatalogName(result, session), session);
		String[] categories = result.getCategories();
		// With no categories requested, the command fails before any training document is touched.
		if (categories == null || categories.length == 0) {
			result.execSuccess = false;
			result.messageKey = "9811";
			result.messageNumber = 9811;
			return result;
		}
		DKIKFCategory[] cats = new DKIKFCategory[categories.length];
		try {
			// All names are resolved before any document changes, so one unknown category stops
			// the whole command with no partial update.
			for (int i = 0; i < categories.length; i++) {
				cats[i] = taxonomy.getCategory(categories[i]);
			}
			int trainDocsProcessed = 0;
			for (int i = 0; i < trainingDocuments.length; i++) {
				try {
					DKIKFCategory[] existentCats = catalog.getCategoriesForTrainingDocument(trainingDocuments[i]);
					// A document with 2 existing categories and 3 requested ones gets an array of
					// 5. The existing entries come first, then the requested ones in request
					// order.
					DKIKFCategory catsForTrainDoc[] = new DKIKFCategory[existentCats.length + cats.length];
					System.arraycopy(existentCats, 0, catsForTrainDoc, 0, existentCats.length);
					System.arraycopy(cats, 0, catsForTrainDoc, existentCats.length, cats.length);
					catalog.updateTrainingDocument(trainingDocuments[i], catsForTrainDoc);
					trainDocsProcessed++;
				} catch (DKIKFNoSuchTrainingDocumentException e1) {
					// skip this training document
				} catch (DKIKFEmptyCategoryArrayException e1) {
					e1.printStackTrace();
					Assert.assert_(false);
					context.log(9700, "9700", e1);
				}
			}
			result.needsNotification = true; // notification is needed in any case
			// When every document was updated, the key depends on the count. A count of 1 gives
			// the singular key and any other count gives the plural one, including 0 of 0 for an
			// empty list.
			if (trainDocsProcessed == trainingDocuments.length) {
				if (trainDocsProcessed == 1)
					result.messageKey = "CopySglTDSucc"; // use the key instead of a number
				else
					result.messageKey = "CopyMultTdSucc";
				
			} else if (trainDocsProcessed == 0) {
				result.messageKey = "9812";
				result.messageNumber = 9812;
			} else {
				result.messageKey = "9813";
				result.messageNumber = 9813;
				// With 3 of 5 documents updated, the message parameters are "3" and "5".
				result.messageParams = new String[] { Integer.toString(trainDocsProcessed), Integer.toString(trainingDocuments.length) };
			}
			result.execSuccess = true;
		} catch (DKIKFNoSuchCategoryException e) {
			// An unknown category name marks the command as out of sync and not retryable, with
			// the exception attached.
			result.messageKey = "9810";
			result.messageNumber = 9810;
			result.exception = e;
			result.execSuccess = false;
			result.outOfSync = true;
			result.possibleRetry = false;
		}
		return result;
	}
	
}

/*
 * Creates categories in a catalog's taxonomy: either one named category under a parent, or a whole
 * tree of names taken from the command. For a single category, the getCategory override resolves
 * the parent from the command's path string when one is given. The name is rejected if it contains
 * the taxonomy separator or a double quote, and the new category can become the session's working
 * category. For a tree, createCategorySubTree walks the requested children recursively, reusing
 * categories that already exist and creating the rest. It reports whether anything new was
 * created, and the context is told about a change only in that case.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.CreateCategoryCommand;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.ikf.ist.util.Assert;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryAlreadyExistsException;

/**
 * Implements the command that creates a category or a subtree of categories.
 */
class CreateCategoryCommandImp extends LibraryCommandImp {

	private final static String sccsid = "com/ibm/ikf/ist/server/CreateCategoryCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.28 02/10/14 17:23:37 @(#)";
	private final static String copyright = "Licensed Materials - Property of Example\n" + 
											"Example Enterprise Information Portal  for Multiplatforms V8.1" + "(program number 5724-B43)\n" +
											"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Example Corporation\n";

	/**
	 * Uses the category path string of the command as the parent category if one is given,
	 * otherwise falls back to the standard lookup.
	 * @see com.ibm.ikf.ist.server.LibraryCommandImp#getCategory(com.ibm.ikf.ist.command.LibraryCommand, ISTSession, ISTContext)
	 */
	DKIKFCategory getCategory(LibraryCommand cmd, ISTSession session, ISTContext context) throws 
				IkfIstNoSuchCategoryException, DKIKFNoSuchCatalogException, IkfIstNoSuchCatalogException {
		
		// A path string on the command takes precedence over the session's working category.
		String pathString = ((CreateCategoryCommand) cmd).getCategoryPathStringParam();
		if (pathString == null) {
			// try to use the working copy
			return super.getCategory(cmd, session, context);
		} else {
			// try to use the category path string
			DKIKFCategory parent = null;
			try {
				DKIKFTaxonomy taxonomy = context.getTaxonomy(getCatalogName(cmd, session), session); 
				parent = taxonomy.getCategory(pathString);
			} catch (DKIKFNoSuchCategoryException e) {
				// The library exception is rethrown as the IkfIst variant, which this method
				// declares instead.
				throw new IkfIstNoSuchCategoryException();
			}
			return parent;
		}
	}
	
	Command checkLibraryCommand(Command cmd, ISTSession session, ISTContext context) throws IkfIstNoSuchCatalogException, 
																				  IkfIstNoSuchCategoryException,
																				  DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
		
		return checkPreconditionDefault((LibraryCommand) cmd, session, context);
	}

	Command executeLibraryCommand(Command cmd, ISTSession session, ISTContext context) throws IkfIstNoSuchCatalogException, 
																				  IkfIstNoSuchCategoryException,
																				  DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
		CreateCategoryCommand myCommand = (CreateCategoryCommand) cmd;
		String categoryName = null;
		try {
			DKIKFCatalog catalog = getCatalog(myCommand, session, context);
			String catalogName = getCatalogName(myCommand, session);
			DKIKFTaxonomy taxonomy = context.getTaxonomy(catalogName, session);
			CreateCategoryCommand.TaxonomySubTree subTree = myCommand.getCategorySubTree();
			
			// The subtree's own name must already exist in the taxonomy, since it is the starting
			// parent and only its children are created. If it is missing,
			// DKIKFNoSuchCategoryException leaves this method.
			if (subTree != null) {
				// case when a category subTree was specified 
				boolean categoryCreated = createCategorySubTree(subTree, catalog, taxonomy, 
										taxonomy.getCategory(subTree.getCategoryName()), 
										taxonomy.getSeparator(), true);
				myCommand.execSuccess = true;
				
				// If every node already existed, nothing was created and the context is not told
				// about a change.
				if (categoryCreated)
					context.createCategory(catalogName, catalog);
			} else { // only a single category should be created
				DKIKFCategory parent = getCategory(myCommand, session, context);
				// The name is trimmed before validation, so " a " is checked and created as "a".
				categoryName = myCommand.getCategoryName().trim();
				char separator = taxonomy.getSeparator();
				if (categoryName.indexOf(separator) != -1) {
					myCommand.execSuccess = false;
					myCommand.possibleRetry = true;
					myCommand.messageKey = "9764";
					myCommand.messageNumber = 9764;
					myCommand.messageParams = new Object[] {categoryName, new Character(separator)};
					return myCommand;
				}
				// Only double quotes are rejected here; single quotes pass.
				if (categoryName.indexOf("\"") != -1) {
					myCommand.execSuccess = false;
					myCommand.possibleRetry = true;
					myCommand.messageKey = "9762";
					myCommand.messageNumber = 9762;
					myCommand.messageParams = new Object[] {categoryName, "\""};
					return myCommand;
				}
				DKIKFCategory newCategory = catalog.createCategory(parent, categoryName);
				context.createCategory(catalogName, catalog);
				// The taxonomy is fetched again after the context update. This lets the new
				// category be found in it, so its path can be stored as the working category.
				if (myCommand.changeWorkingCategory()) { // change the working category to the new category
					session.setWorkingCategory(context.getTaxonomy(catalogName, session).getCategory(newCategory).getPathAsArray());
					session.updateCatalogVersion(getCatalogName(myCommand,session) );
				}
				
				myCommand.execSuccess = true;
			}			
		} catch (DKIKFCategoryAlreadyExistsException e) {
			myCommand.execSuccess = false;
			myCommand.possibleRetry = true;
			myCommand.exception = e;
			myCommand.messageKey = "9760";
			myCommand.messageNumber = 9760;
			myCommand.messageParams = new Object[] {categoryName};
			myCommand.exception = e;
		} catch (DKIKFSizeOutOfBoundsException e) {
			myCommand.execSuccess = false;
			myCommand.messageKey = "9766";
			myCommand.messageNumber = 9766;
			myCommand.exception = e;
		} 
		
		return myCommand;
	}
	
	/**
	 * Creates the children of subTree below parentCategory, depth first. It returns true if this
	 * call or any deeper call created at least one category. parentExists says whether
	 * parentCategory was present before this run; only then can children already exist, so only
	 * then is each child's path tested. Below a newly created category, every child is created
	 * without checks. Size errors and missing-category errors skip that child and its subtree but
	 * continue with its siblings.
	 */
	private boolean createCategorySubTree(CreateCategoryCommand.TaxonomySubTree subTree, DKIKFCatalog catalog, DKIKFTaxonomy taxonomy, DKIKFCategory parentCategory,
										  char separator, boolean parentExists) throws DKIKFNoSuchCatalogException {
		boolean success = false;
		CreateCategoryCommand.TaxonomySubTree [] children = subTree.getChildren();
		String path = null;
		if (parentExists) {
			path = parentCategory.getPathAsString() + separator;
		} 
		for (int i = 0; i < children.length; i++) {
			DKIKFCategory category = null;
			try {
				if (parentExists) {
					Assert.assert_(path != null);
					// For a parent path "Root/News" with separator '/' and the child "Sports", the
					// tested path is "Root/News/Sports".
					String testPath = path + children[i].getCategoryName();
					if (taxonomy.categoryExists(testPath)) {
						category = taxonomy.getCategory(testPath);
						boolean bn = createCategorySubTree(children[i], catalog, taxonomy, category, separator, true);
						success = success || bn;
					} else {
						category = catalog.createCategory(parentCategory, children[i].getCategoryName());
						success = true;
						// The children of a category created just now cannot exist yet, so the
						// recursion passes false.
						createCategorySubTree(children[i], catalog, taxonomy, category, separator, false);
					}
				} else {
					category = catalog.createCategory(parentCategory, children[i].getCategoryName());
					success = true;
					createCategorySubTree(children[i], catalog, taxonomy, category, separator, false);
				}
			} catch (DKIKFCategoryAlreadyExistsException e) {
				// the category exists already: reload the taxonomy and continue below the existing category
				taxonomy = catalog.getTaxonomy();
				try {
					// The parent is looked up again in the reloaded taxonomy before the existing
					// child is found and descended into. The reassigned taxonomy is also used for
					// the remaining siblings.
					parentCategory = taxonomy.getCategory(parentCategory);
					category = taxonomy.getCategory(parentCategory.getPathAsString() + taxonomy.getSeparator() + children[i].getCategoryName());
					boolean bn = createCategorySubTree(children[i], catalog, taxonomy, category, separator, true);
					success = success || bn;
				} catch (DKIKFNoSuchCategoryException e1) {
					e1.printStackTrace();
				}
			} catch (DKIKFSizeOutOfBoundsException e) {
				e.printStackTrace();
				continue;
			} catch (DKIKFNoSuchCategoryException e) {
				e.printStackTrace();
				continue;
			}
		}
		return success;
	}
}

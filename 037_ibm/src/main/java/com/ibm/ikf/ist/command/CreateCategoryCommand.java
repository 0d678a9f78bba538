/*
 * Carries the parameters for creating categories: a single category name with a parent path, or a
 * TaxonomySubTree whose nodes each hold a name and child subtrees, plus a flag about the working
 * category. Callers fill it through the setters, and specificReset returns every field to its
 * starting state, so a reused command carries nothing over from an earlier request.
 */
package com.ibm.ikf.ist.command;

import java.io.Serializable;
import java.util.Vector;

public class CreateCategoryCommand extends LibraryCommand {

	private String categoryName;
	private String parentPath;
	/**
	 * Starts true. setNoChangeWorkingCategory can only clear it, and only specificReset sets it
	 * back to true.
	 */
	private boolean changeWorkingCategory = true;
	private TaxonomySubTree categoryTree = null;

	private static final String sccsid = "com/ibm/ikf/ist/command/CreateCategoryCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.7 02/07/11 13:41:13 @(#)";
	private static final String copyright =
		"Licensed Materials - Property of Example\n" +
		"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
		"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Corporation\n";

	public CreateCategoryCommand() {
		this.specificReset();
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCategoryName() {
		return this.categoryName;
	}
	public void setCategoryPathStringParam(String parentPath) {
		this.parentPath = parentPath;
	}
	public String getCategoryPathStringParam() {
		return this.parentPath;
	}

	public boolean changeWorkingCategory() {
		return changeWorkingCategory;
	}

	/**
	 * This is a one-way switch: no setter restores true, so a command reused without a reset keeps
	 * false.
	 */
	public void setNoChangeWorkingCategory() {
		this.changeWorkingCategory = false;
	}

	/**
	 * Categories can also be created from a category tree,
	 * represented as a TaxonomySubTree object.
	 */
	public void setCategorySubTree(TaxonomySubTree categoryTree) {
		this.categoryTree = categoryTree;
	}
	public TaxonomySubTree getCategorySubTree() {
		return this.categoryTree;
	}

	/**
	 * The constructor also calls this, so the defaults here match the field initializers;
	 * changeWorkingCategory goes back to true, not false.
	 */
	protected void specificReset() {
		categoryName = null;
		parentPath = null;
		changeWorkingCategory = true;
		categoryTree = null;
	}

	/**
	 * A TaxonomySubTree object:
	 * 1. has a category name, and
	 * 2. has children subtrees.
	 *
	 * getChildren returns a copy, not the internal list of subtrees.
	 */
	public static class TaxonomySubTree implements Serializable {

		private final String categoryName;
		/**
		 * Holds child subtrees in insertion order. Vector methods are synchronized, so concurrent
		 * addChild calls do not corrupt the list.
		 */
		private final Vector subTrees;

		private static final String sccsid = "com/ibm/ikf/ist/command/CreateCategoryCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.7 02/07/11 13:41:13 @(#)";
		private static final String copyright =
									"Licensed Materials - Property of Example\n" +
									"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
									"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" + 
									"US Government Users Restricted Rights -\n" +
									"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
									"Contract with Example Corporation\n";

		public TaxonomySubTree(String categoryName) {
			this.categoryName = categoryName;
			this.subTrees = new Vector();
		}

		public String getCategoryName() {
			return categoryName;
		}

		/**
		 * Appends without any checks, so null, duplicate or cyclic children are stored as given.
		 */
		public void addChild(TaxonomySubTree tree) {
			this.subTrees.add(tree);
		}

		public TaxonomySubTree[] getChildren() {
			// The typed zero-length array makes Vector allocate a new TaxonomySubTree array of the
			// right size, so the cast succeeds and callers cannot change the list through it; the
			// child objects themselves are shared.
			return (TaxonomySubTree[]) 
				subTrees.toArray(new TaxonomySubTree[0]);
		}
	}


}

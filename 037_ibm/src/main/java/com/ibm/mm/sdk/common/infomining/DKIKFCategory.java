package com.ibm.mm.sdk.common.infomining;

/**
 * The abstract <code>DKIKFCategory</code> object.  It represents a category
 * in a taxonomy.<p>
 *
 */
public abstract class DKIKFCategory {
	
	//SCCS id, version, and date
	private static final String sccsid =
		"com/ibm/mm/sdk/common/infomining/DKIKFCategory.java, ikf_serviceapi, "+
		"ikf3, IkfR3Fp1-7 1.3 02/01/23 11:33:09 @(#)";

	/**
	 * toString is redeclared abstract below, so every concrete category must override it and
	 * cannot fall back to Object's class-and-hash form. It must yield the same text as
	 * getPathAsString. getName is only the last element of that path, so a name alone need not
	 * identify a category within the taxonomy.
	 */
	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

	/**
	 * The default constructor of <code>DKIKFCategory</code>.
	 */
	protected DKIKFCategory() {
	}


	/**
	 * Gets the name of this category.
	 *
	 * <p>It is the last part of its category path.  (See also {@link
	 * #getPathAsArray()} and {@link #getPathAsString()}).</p>
	 *
	 * @return The name of this category.
	 */
	public abstract String getName();

	/**
	 * Gets the parent of this <code>DKIKFCategory</code>.
	 *
	 * <p>The parent is the abstracted parent category of this
	 * <code>DKIKFCategory</code> in the category hierarchy.  For
	 * example, for the category <i>/Antarctica/Machinery/Antarctic
	 * Earthmovers</i> the parent is <i>/Antarctica/Machinery</i>.
	 *
	 * @return The parent category of this <code>DKIKFCategory</code>.
	 */
	public abstract DKIKFCategory getParent();

	/**
	 * Gets the children of this <code>DKIKFCategory</code>.
	 *
	 * <p>The children are the abstracted children categories of this
	 * <code>DKIKFCategory</code> in the category hierarchy.  For
	 * example, for the category <i>/Antarctica/Machinery</i> the children
	 * are <i>/Antarctica/Machinery/Antarctic Earthmovers</i> and
	 * <i>/Antarctica/Machinery/Sonic Penguin Corrals</i>.
	 *
	 * @return The children categories of this <code>DKIKFCategory</code>.
	 */
	public abstract DKIKFCategory[] getChildren();

	/**
	 * Gets the path of this category.
	 *
	 * @return An array of category names.
	 */
	public abstract String[] getPathAsArray();

	/**
	 * Gets the path of this category.
	 *
	 * @return A '/'-separated string of category names.
	 */
	public abstract String getPathAsString();

	/**
	 * Gets the taxonomy containing this category.
	 *
	 * @return The taxonomy.
	 */
	public abstract DKIKFTaxonomy getTaxonomy();


	/**
	 * Returns a string representation of this <code>DKIKFCategory</code>.
	 * The format of the string is that of getPathAsString().
	 *
	 * @return A string representation of this <code>DKIKFCategory</code>.
	 * @see #getPathAsString
	 */
	public abstract String toString();

}

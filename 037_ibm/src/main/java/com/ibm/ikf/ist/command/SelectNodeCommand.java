package com.ibm.ikf.ist.command;

import com.ibm.ikf.ist.util.CatalogInfo;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Contains the code that enables the selecting of a node in the JTree.
 *
 */
public class SelectNodeCommand extends LibraryCommand {
	// a DefaultMutableTreeNode that represents a node in the IKF taxonomy tree.
	public DefaultMutableTreeNode  taxonomyTree = null;

	// an array of information about all the catalogs in the library.
	public CatalogInfo[] catalogInfos = null;

	/**
	 * Constructor 

	 */
	public SelectNodeCommand() {
		super();
		specificReset();
	}



	/**
	   * Determine if this command needs to perform a precondition check before executing its specificExecute method.
	   * This class  does not use precondition check.
	   */
	protected boolean requiresPreconditionCheck() {
		return false;
	}

	// the path of the node is: root, catalog, categories...
	public void setNode(DefaultMutableTreeNode node) {
		// The node must not be null, and its user objects must be Strings or the casts below throw
		// ClassCastException.
		Object[] userObjectPath = node.getUserObjectPath();
		// Index 0 is the library root and index 1 the catalog, so the node must sit at least one
		// level below the root or this throws ArrayIndexOutOfBoundsException.
		catalogName = (String) userObjectPath[1];
		// Example: for the path root, catalog1, cat11, cat111 the count is 4 - 2 = 2, giving
		// catalogName "catalog1" and categoryPath {"cat11", "cat111"}.
		int categoryCount = userObjectPath.length - 2;
		// A catalog node gives a count of 0, and categoryPath is then left cleared.
		categoryPath = null;
		if (categoryCount > 0) {
			categoryPath = new String[categoryCount];
			for (int i = 2, j = 0; i < userObjectPath.length && j < categoryCount; i++, j++) {
				categoryPath[j] = (String) userObjectPath[i];
			}
		}
	}

	/**
	  * Retrieves the taxonomy tree for this command. A taxonomy is a tree of catalogs and categories. 
	  * An example of taxonomy tree structure may be the following:
	  *            library root
	  *            |
	  *           / \
	  *     catalog1 catalog2
	  *       /        \
	  *     cat11      cat12
	  *       \       /    \
	  *       cat111  cat121
	  *
	  * @return the taxonomy tree that represents the structure of the IKF library.
	  */
	 public DefaultMutableTreeNode getTaxonomyTree() {
		 return taxonomyTree;
	 }


  /**
    * Get the array of {@link CatalogInfo} objects of the library.
    *
    * @return the array of CatalogInfo objects (may be null)
    */
    public CatalogInfo[] getCatalogInfos() {
       return catalogInfos;
    }

    /**
    * Reset all variables of this class.
    */
    protected void specificReset() {
       // Clears the public tree and catalog list; the inherited catalog and path are cleared by
       // LibraryCommand.reset().
       catalogInfos = null;
       taxonomyTree = null;
    }

    private static final String sccsid = "com/ibm/ikf/ist/command/SelectNodeCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:49 @(#)";
    private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Examplesoft\n";
}

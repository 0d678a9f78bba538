package com.ibm.ikf.ist.command;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A command that retrieves the taxonomy tree for a Library with all it's catalogs
 * and categories.
 */
public class GetTaxonomyTreeCommand extends LibraryCommand {
    // the tree root node
    private DefaultMutableTreeNode taxTreeNode;

    // the separator for the category path strings.
    private char separator;

	// a String array that lists the names of the documents that either has
	// been just uploaded to a catalog or that have been deleted from it.
	private String[] trainDocNames;

	// the page the client is coming from.
	private String originPage;





	/**
	 * Constructor 
	 */
	 
	public GetTaxonomyTreeCommand() {
		super();
		// reset() clears the catalog, path, lock and working fields inherited from LibraryCommand
		// and then calls specificReset, so a new command starts from that cleared state.
		reset();
	}

    /**
     * Returns the root node of the taxonomy tree, or null until setTaxonomyTree is called and
     * again after a reset.
     */
    public DefaultMutableTreeNode getTaxonomyTree() {
        return taxTreeNode;
    }

    public void setTaxonomyTree(DefaultMutableTreeNode taxTreeNode) {
        this.taxTreeNode = taxTreeNode;
    }

    /** Gets the separator for the category path strings. **/
    public char getSeparator() {
	    // The separator is the Java default char 0 until setSeparator is called.
	    return separator;
	}

	/**
	 *  Sets the separator for category path Strings.
	 **/
	public void setSeparator(char separator) {
	    this.separator = separator;
	}

	/**
	  * Stores the names of the documents that has been already uploaded to a category.
	  * @param  trainDocNames   the names of the training set documents that have been either uploaded to or deleted from a category.
	  */
	public void setTrainDocNames(String[] trainDocNames) {
	  	// Stores the caller's array itself, not a copy, so later changes to that array show
	  	// through getTrainDocNames.
	  	this.trainDocNames = trainDocNames;
	}

	/**
	  * Retrieves the names of the documents that has been already uploaded to a category.
	  * @return String[]   the names of the training set documents that have been either uploaded
	  * to or deleted from a category.
	  */
	public String[] getTrainDocNames() {
		return trainDocNames;
	}

	/**
	  * Sets the page the client is coming from. 
	  * @param originPage the page coming from
	  */
	public void setOriginForCopy(String originPage) {
		// Kept as given; nothing here checks the value or turns it into a page.
		this.originPage = originPage;
	}

	/**
	  * Gets the page the client is coming from. 
	  * @return String originPage the page coming from
	  */
	public String getOriginForCopy() {
		return originPage;
	}


	/**
	 * Clears the tree and the origin page, so a reset command holds no tree from an earlier
	 * request.
	 */
	protected void specificReset() {
		taxTreeNode = null;
		originPage = null;
	}

	/**
	  * Checks if the command requires a precondition check.
	  */
	protected boolean requiresPreconditionCheck() {
		// this command does not require any validation
		return false;
	}


	private static final String sccsid = "com/ibm/ikf/ist/command/GetTaxonomyTreeCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.5 02/01/18 11:04:37 @(#)";
	private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Examplesoft\n";
}

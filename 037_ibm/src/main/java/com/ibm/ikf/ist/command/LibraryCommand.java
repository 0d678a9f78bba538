package com.ibm.ikf.ist.command;

/**
 *  Methods required for all commands accessing a library.
 *
 */
public abstract class LibraryCommand extends Command {

    // the name of the current catalog
    protected String catalogName = null;
    //the category path of a catalog, if any.
    protected String[] categoryPath = null;

    // the name of the user that has locked the current catalog.
    protected String lockerName;

    // if the requested catalog selected by the user has been locked,
    // then we check if it was locked by the current user or by some other user.
 	protected boolean isLockedByThisUser;

	 // the path of the catalog currently used for updates, modifications, etc
    // on the selected node action.
    protected String[] workingCategoryPath = null;

    // the catalog to which the workingCategoryPath belongs
	protected String workingCatalogInfo = null;
    
	/**
	 * Package-private, so only classes in this package can extend this class. Sets the same
	 * defaults that reset() restores.
	 */
	LibraryCommand() {
		super();
		catalogName = null;
		categoryPath = null;
		lockerName = null;
		isLockedByThisUser = false;
		workingCategoryPath = null;
		workingCatalogInfo = null;
	}

	/**
	 * Clears the inherited Command state first, then the library fields, and calls specificReset
	 * last so each subclass also clears its own state.
	 */
	void reset(){
		super.reset();
		catalogName = null;
		categoryPath = null;
		lockerName = null;
		isLockedByThisUser = false;
		workingCatalogInfo = null;
		workingCategoryPath = null;
		specificReset();
	}
	/**
	 * Each subclass must clear its own fields here; reset() and several subclass constructors rely
	 * on it.
	 */
	protected abstract void specificReset();


	/**
	  * Stores the name of the catalog that was selected by the user from the taxonomy, by clicking on a catalog
	  * node or a category node.
	  */
	 public void setCatalogNameParam(String catalogName) {
		this.catalogName = catalogName;
	 }
	 
	 /**
	   * Stores the path of the catalog/category that was selected by the user from the taxonomy.
	   * @param   path   the path of the category selected 
	   */
	 public void setCategoryPathParam(String[] path) {
		// A null path leaves the stored categoryPath as it is.
		if (path != null) {
			categoryPath = new String[path.length];
			for (int i=0; i<path.length; i++){
				 // Each element is copied into a new String, so a null element throws
				 // NullPointerException; an empty path gives an empty array.
				 categoryPath[i] = new String(path[i]);
			}
		}
	 }
	 /**
	   * Returns the name of the catalog that was selected by the user from the taxonomy.
	   * @return   the catalog name
	   */
	 public String getCatalogNameParam() {
		return catalogName;
	 }
	 
	 /**
	   * Returns the path of the catalog/category that was selected by the user from the taxonomy.
	   * @return  String[]        the path of the category.
	   */
	 public String[] getCategoryPathParam() {
	 	// Returns the stored array itself, not a copy.
	 	return categoryPath;
	 }


	/**
	  * Retrieves the name of the locker.
	  */
	public String getLockerName() {
		return lockerName;
	}

	/**
	  * Retrieves the boolean value that says if the lock of the selected catalog is owned by the current user.
	  */
	public boolean isLockedByThisUser() {
		return isLockedByThisUser;
	}

	/**
	  * Stores the name of the locker.
	  */
	public void setLockerName(String locker) {
		lockerName = locker;
	}

	/**
	  * Stores if the catalog is locked by the current user
	  */
	public void setLockedByThisUser(boolean isLocked) {
		// Stored as given; this flag and lockerName are set separately, and nothing here keeps
		// them in step.
		this.isLockedByThisUser = isLocked;
	}


	/**
	  * Retrieves the name of the catalog to which the catalog/category selected by the user from the 
	  * taxonomy tree belongs.
	  */
	public String getWorkingCatalogInfo() {
		return workingCatalogInfo;
	}

	/**
	  * Set the name of the catalog to which the catalog/category selected by the user from the 
	  * taxonomy tree belongs.
	  */
	public void setWorkingCatalogInfo(String workingCatalogNode) {
		workingCatalogInfo = workingCatalogNode;
	}

	/**
	  * Retrieves the path of the node selected by the user from the 
	  * taxonomy tree.
	  */
	 public String[] getWorkingCategoryInfo() {
	 	return workingCategoryPath;
	 }


	/**
	  * Set the path of the catalog/category selected by the user from the 
	  * taxonomy tree.
	  */
	 public void setWorkingCategoryInfo(String[] categoryInfo) {
		// A null argument clears the working path. Otherwise the array is copied, so later changes
		// to the caller's array do not reach it; the strings are shared.
		if (categoryInfo != null){
		    workingCategoryPath = new String[categoryInfo.length];
		    for (int i=0; i<categoryInfo.length; i++){
  			   workingCategoryPath[i] = categoryInfo[i];
		    }
		 }
		 else {
			workingCategoryPath = null;
		 }
	  }




	private static final String sccsid = "com/ibm/ikf/ist/command/LibraryCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:42 @(#)";
	private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Examplesoft\n";
}

package com.ibm.ikf.ist.command;

/**
 * Command encapsulating the functionality of creating a catalog.
 * This Command has attributes for which values have to be set before its 
 * execution: 
 * <ul>
 * <li>The name of the Catalog.</li>
 * <li>The description.</li>
 * <li>The root category's name.</li>
 * </ul>
 */
public class CreateCatalogCommand extends Command {
    
    /**
     * The name of the catalog. 
     */
    public String catalogName;
    
    /**
     * The desciption of the catalog; possibly null.
     */
    public String catalogDescription;
    
    /**
     * The name of the root category.
     */
    public String rootCategoryName;

    /**
     * Whether the catalog is locked by this user.
     */
    public boolean isLockedByThisUser;
    
    /**
     * The name of the locker of the catalog.
     */
    public String lockerName;

    private static final String sccsid =
        "com/ibm/ikf/ist/command/CreateCatalogCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.6 02/10/14 17:23:29"
            + " @(#)";
    private static final String copyright =
        "Licensed Materials - Property of ExampleCo\n"
            + "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
            + "(c) Copyright ExampleCo Corp. 1998, 2002.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with ExampleCo Corporation\n";

    /**
     * Constructs an instance of this class.
     */
    public CreateCatalogCommand() {
        super();
        // Extends Command directly and clears all five fields, including the lock information.
        specificReset();
    }

    /**
     * This command does not require a precondition check.
     */
    public boolean requiresPreconditionCheck() {return false;}

    /**
     * Sets the name of the created catalog. 
     * 
     * @param docName   the name of the created catalog.        
     */
    public void setCatalogName(String docName) {
        // Stored as given; the parameter holds the catalog name, whatever its own name.
        catalogName = docName;
    }
    /**
     * Sets the description of the created catalog. 
     * Possibly <code>null</code>.
     *  
     * @param docName   the description of the created catalog.        
     */
    public void setCatalogDescription(String docName) {
        // null is accepted and stored, since a description is optional.
        catalogDescription = docName;
    }
    /**
     * Sets the name of the root category. 
     * 
     * @param docName   the name of the root category.        
     */
    public void setRootCategoryName(String docName) {
        rootCategoryName = docName;
    }
    
    
    /**
     * Has this catalog been locked by this user ?
     * 
     * @return      <i>true</i> if this catalog has been locked by this user.
     */
    public boolean isLockedByThisUser() {
        // Neither lock field has a setter. Both are public and written directly from outside this
        // class.
        return isLockedByThisUser;
    }
    
    /** 
     * Returns the name of the locker of the catalog.
     * 
     * @return  the name of the locker of the catalog.
     */
    public String getLockerName() {
        return lockerName;
    }
    /**
     * Resets the internal state of this Command.
     */
    protected void specificReset() {
        // The lock information is cleared as well, so a reused instance does not report an earlier
        // catalog's lock or locker.
        catalogName = null;
        catalogDescription = null;
        rootCategoryName = null;
        isLockedByThisUser = false;    
        lockerName = null;
    }
    
}

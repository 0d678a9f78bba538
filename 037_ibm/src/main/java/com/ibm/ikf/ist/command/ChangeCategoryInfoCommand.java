package com.ibm.ikf.ist.command;

/**
 * Command encapsulating the functionality of changing the category name attribute
 * of a category in a catalog.<br>
 * This Command holds the old and the new name of the category.
 */
public class ChangeCategoryInfoCommand extends LibraryCommand {

    /**
     * The new name that the category object will have, if the Command 
     * is performed succesfully. 
     */ 
    private String newCategoryName = null;
    
    /**
     * The name of the category prior to this Command.
     */
    private String oldCategoryName = null;

    private static final String sccsid =
        "com/ibm/ikf/ist/command/ChangeCategoryInfoCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:10"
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
    public ChangeCategoryInfoCommand() {
        super();
        // Gives the same result as the field initializers. specificReset is also what reset()
        // calls when the Command is reused.
        specificReset();
    }

    /**
     * Resets the internal state of this Command.
     */
    protected void specificReset() {
        // Both names go back to null, so a reused instance does not keep an earlier rename.
        newCategoryName = null;
        oldCategoryName = null;
    }

   /**
     * Sets the new name that the category object will have upon successful 
     * completion of the Command.
     * 
     * @param newName      the new name attribute of the category.
     */
    public void setNewCategoryName(String newName) {
        // Stored as given, with no check that it is non-null or differs from the old name.
        newCategoryName = newName;
    }
    
    /**
     * Returns the new name that the subject category object will have upon
     * successful completion of the Command.
     * 
     * @return      the new name attribute of the category.
     */
    public String getNewCategoryName() {
        return newCategoryName;
    }

    /**
     * Returns the name of the category prior to this Command.
     * 
     * @return      the prior to this command name of the category.
     */
    public String getOldCategoryName() {
        return oldCategoryName;
    }

    /**
     * Sets the name of the category prior to this Command.
     * 
     * @param oldName      the old name attribute of the category.
     */
    public void setOldCategoryName(String oldName) {
        // The old name comes from the caller; this class does not read it from the category.
        oldCategoryName = oldName;
    }
}

package com.ibm.ikf.ist.command;

/**
 * Command encapsulating the functionality of changing the name and 
 * description attributes of a catalog.<br>
 * This Command holds the old and the new values of both attributes.
 */
public class ChangeCatalogInfoCommand extends LibraryCommand {
    
    /**
     * The new name that the Catalog object will have, if the Command 
     * is performed succesfully.
     */
    private String newCatalogName;

    /**
     * The new description that the Catalog object will have, if the Command 
     * is performed succesfully. 
     */ 
    private String newCatalogDescription;
    
    /**
     * The name of the Catalog prior to this Command.
     */
    private String oldCatalogName;

    /**
     * The description of the Catalog prior to this Command.
     */
    private String oldCatalogDescription;

    /**
     * Identification string only; no code in this class reads it.
     */
    private static final String sccsid =
        "com/ibm/ikf/ist/command/ChangeCatalogInfoCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:09"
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
    ChangeCatalogInfoCommand() {
        // The constructor has package access. CommandPool, in this package, can still create
        // instances through Class.newInstance, but code in other packages cannot construct one
        // directly.
        super();
        // All four values start as null, the same state that reset() restores.
        specificReset();
    }

    /**
     * Returns the name of the Catalog prior to this Command.
     * 
     * @return      the name to replace.
     */
    public String getOldCatalogName() {
        return oldCatalogName;
    }
    
    /**
     * Returns the description of the Catalog prior to this Command.
     * 
     * @return      the description to replace.
     */
    public String getOldCatalogDescription() {
        return oldCatalogDescription;
    }

    /**
     * Returns the new name that the subject Catalog object will have upon
     * successful completion of the Command.
     * 
     * @return      the new name attribute of the Catalog.
     */
    public String getNewCatalogName() {
        return newCatalogName;
    }
    /**
     * Returns the new description that the subject Catalog object will have 
     * upon successful completion of the Command.
     * 
     * @return      the new description attribute of the Catalog.
     */
    public String getNewCatalogDescription() {
        return newCatalogDescription;
    }

    /**
     * Sets the new name that the catalog object will 
     * have upon successful completion of the Command.
     * 
     * @param newName      the new name attribute of the Catalog.
     */
    public void setNewCatalogName(String newName) {
        // Stored as given. Nothing in this class compares the new values with the old ones or
        // rejects null.
        newCatalogName = newName;
    }
    /**
     * Sets the new description that the subject Catalog object will have upon
     * successful completion of the Command.
     * 
     * @param newName      the new description attribute of the Catalog.
     */
    public void setNewCatalogDescription(String newName) {
        // The argument is stored as the new description, whatever the parameter's name.
        newCatalogDescription = newName;
    }
    /**
     * Sets the name of the Catalog prior to this Command.
     * 
     * @param newName      the old name attribute of the Catalog.
     */
    public void setOldCatalogName(String newName) {
        // The old values are supplied by the caller; this class does not read them from the
        // catalog.
        oldCatalogName = newName;
    }
    /**
     * Sets the description of the Catalog prior to this Command.
     * 
     * @param newName      the old description attribute of the Catalog.
     */
    public void setOldCatalogDescription(String newName) {
        // The argument is stored as the old description.
        oldCatalogDescription  = newName;
    }

    /**
     * Resets the internal state of this Command.
     */
    protected void specificReset() {
        // Called by reset() when the Command is reused, so no earlier catalog's names or
        // descriptions carry over.
        newCatalogName = null;
        oldCatalogName = null;
        newCatalogDescription = null;
        oldCatalogDescription = null;
    }

}

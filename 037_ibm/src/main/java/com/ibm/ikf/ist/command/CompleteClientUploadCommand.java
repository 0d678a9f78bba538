package com.ibm.ikf.ist.command;

import java.util.Date;
import java.util.Vector;

/**
 * Command encapsulating the functionality of indicating completion of a 
 * particular client upload process.
 * It holds the error messages and the too large file names of the 
 * operation, and whether the upload category has been selected.
 */
public class CompleteClientUploadCommand extends GetSingleUploadInfoCommand {
    
    /**
     * The name of the associated catalog with the current upload session.
     */
    private String catalogName;
    
    /**
     * The path of Category in the tree of categories indicating the position 
     * of the receiving target Category.
     */
    private String categoryPath;
    
    /**
     * The list of error messages of the particular operation 
     * (does not signify Command failure per se).
     */
    private String[] errors;
    
    /**
     * The list of too large file names of the particular operation 
     * (does not signify Command failure per se).
     */
    private String[] tooLargeFileNames;
    
    /**
     * The start date of the upload process.
     */
    private Date uploadStartDate;

    /**
     * The user has selected the upload category.
     */
    private boolean selected;
    
    private static final String sccsid =
        "com/ibm/ikf/ist/command/CompleteClientUploadCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/07/05 10:47:44"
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
    public CompleteClientUploadCommand() {
        super();
        // Clears this class's own fields after the superclass constructor has run.
        specificReset();
    }
    
    /**
     * Sets the error messages for the particular operation.
     * 
     * @param cv        the list of error messages of the particular operation.
     */
    public void setErrorMessages(Vector cv) {
        // A null Vector throws NullPointerException. The array created here is replaced on the
        // next line.
        errors = new String[cv.size()];
        // toArray returns a new, correctly sized array, so later changes to the Vector do not show
        // here. An empty Vector gives an empty array, not null. A non-String element throws
        // ArrayStoreException.
        errors = (String[]) cv.toArray(new String[0]);
    }
    
    /**
     * Gets the error messages of the particular operation.
     * 
     * @return  the error messages of the particular operation.
     */
    public String[] getErrorMessages() {
        // Returns the stored array itself. It is null before the setter runs and after reset.
        return errors;
    }

    /**
     * Sets the list of file names that were too large.
     * 
     * @param v        list of file names that were too large.
     */
    public void setTooLargeFiles(Vector v) {
        Vector cv = v;
        tooLargeFileNames = new String[cv.size()];
        // Copies the Vector's current elements the same way setErrorMessages does.
        tooLargeFileNames = (String[]) cv.toArray(new String[0]);
    }

    /**
     * Gets the list of file names that were too large.
     * 
     * @return the list of file names that were too large.
     */
    public String[] getTooLargeFiles() {
        return tooLargeFileNames;
    }
    /**
     * Returns TRUE if user has selected the category, 
     * FALSE otherwise.
     * 
     * @return  true if user has selected the category, false otherwise.
     */
    public boolean isUploadCategorySelected() {
        return selected;
    }    
    /**
     * Marks the upload category as selected.
     */
    public void setUploadCategorySelected() {
        // There is no setter that clears the flag; only specificReset sets it back to false.
        selected = true;
    }

    /**
     * Resets the internal state of this Command.
     */
    protected void specificReset() {
        catalogName = null;
        categoryPath = null;
        errors = null;
        tooLargeFileNames = null;
        // Clears the uploadStartDate declared in this class. That field hides any inherited field
        // of the same name.
        uploadStartDate = null;
        selected = false;

    }
    /**
     * This command does not require a precondition check.
     */
    protected boolean requiresPreconditionCheck() { return false; }
}

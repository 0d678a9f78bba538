package com.ibm.ikf.ist.command;

/**
 * Command encapsulating the functionality of copying the 
 * selected training Documents to categories of the associated catalog.
 * <br>
 * This Command has attributes for which values have to be set before their 
 * execution: the names of the Documents and the Categories 
 * to which they should be copied.
 */
public class CopyTrainDocsToCategoriesCommand extends LibraryCommand {
    /**
     * The array of names of the selected training Documents.
     */
    private String[] trainDocNames;
    
    /**
     * The array of category paths of the categories to which the 
     * selected training Documents are to be copied.
     * Every element of the array is the whole path 
     * of the corresponding category.
     */
    private String[] trainDocCategories;

    private static final String sccsid =
        "com/ibm/ikf/ist/command/CopyTrainDocsToCategoriesCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.2 02/01/18 11:04:16"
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
    public CopyTrainDocsToCategoriesCommand() {
        super();
        // Calls the full reset(), which clears the base Command state and then runs specificReset.
        // reset() is reachable because this class is in the same package.
        reset();
    }

    /**
     * Sets the names of the training Documents.
     * 
     * @param trainDocNames     the names of the training Documents.
     */
    public void setTrainingDocumentNames(String[] trainDocNames) {
        String[] trainDocNamesLocal = trainDocNames;
        // Copies the array, so the caller's later changes to its own array do not affect the
        // Command. A null argument throws NullPointerException, and an empty one gives an empty
        // array.
        this.trainDocNames = new String[trainDocNamesLocal.length];
        for (int i = 0; i < trainDocNamesLocal.length; i++) {
            this.trainDocNames[i] = trainDocNamesLocal[i];
        }
    }

    /**
     * Gets the names of the training Documents.
     * 
     * @return  the names of the training Documents.
     */
    public String[] getTrainingDocumentNames() {
        // Returns the stored copy itself, so changes made through the result do affect the
        // Command.
        return trainDocNames;
    }
    
    /**
     * Sets the category paths to which the training Documents will 
     * be copied.
     * 
     * @param trainDocCategories       the category paths to which the 
     *                                 selected training Documents 
     *                                 will be copied.
     */
    public void setCategories(String[] trainDocCategories) {
        String[] trainDocCategoriesLocal = trainDocCategories;
        // Same copy as the document names. The two arrays are set independently, and this class
        // does not compare their lengths.
        this.trainDocCategories = new String[trainDocCategoriesLocal.length];
        for (int i = 0; i < trainDocCategoriesLocal.length; i++) {
            this.trainDocCategories[i] = trainDocCategoriesLocal[i];
        }
    }
    /**
     * Gets the category paths to which the training Documents 
     * will be copied.
     * 
     * @return      the category paths to which the 
     *              selected training Documents will be copied.
     */
    public String[] getCategories() {
        // Returns the stored array. It is null until setCategories runs, and again after reset.
        return trainDocCategories;
    }
    /**
     * Resets the internal state of this Command.
     */
    protected void specificReset() {
        // Both arrays go back to null, so a reused instance cannot copy an earlier selection.
        trainDocNames = null;
        trainDocCategories = null;
    }
    
    /**
     * Returns <i>true</i> meaning that a precondition check should take place
     * prior to the processing of this Command.
     * 
     * @return      <i>true</i> meaning that a precondition check 
     *              should take place prior to the processing of 
     *              this Command.
     */
    protected boolean requiresPreconditionCheck() { return true; }
}

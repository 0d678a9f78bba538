package com.ibm.ikf.ist.command;

/**
 * Command encapsulating the functionality of adding a training Document 
 * to the training session of a Categorizer Agent.<br>
 * This Command has attributes for which values have to be set before 
 * its execution: the name, the content and the language of the Document.
 */
public class AddTrainingDocumentCommand extends LibraryCommand {
    
    /**
     * The name of the Document to be added as subject Document of 
     * the training session.
     */
    private String documentName = null;
    
    /**
     * The content of the Document to be added.
     */
    private String documentContent = null;

    /**
     * The language of the Document to be added.
     */
    private String documentLanguage = null;
     
    /**
     * The copy flag of the subject Document.
     */
    private boolean copyIfExisting;
    
    private static final String sccsid =
        "com/ibm/ikf/ist/command/AddTrainingDocumentCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/01/18 11:04:05"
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
    public AddTrainingDocumentCommand() {
        super();
        // Clears all four attributes, including copyIfExisting, so a new instance starts in the
        // same state as one that reset() has cleared for reuse.
        specificReset();
    }

    /**
     * Sets name, content and language together. This constructor does not call specificReset, so
     * copyIfExisting keeps its default of false.
     */
    public AddTrainingDocumentCommand(String docName, String docContent, String docLanguage){
        super();
        documentName = docName;
        documentContent = docContent;
        documentLanguage = docLanguage;
    }

    /**
     * Sets the document name attribute of the subject Document for the 
     * training session.
     * 
     * @param docName          the name of the document.
     */
    public void setDocumentName(String docName) {
        documentName = docName;
    }
    
    /**
     * Sets the content of the Document to be added.
     * 
     * @param docContent the content of the document.
     */
    public void setDocumentContent(String docContent) {
        documentContent = docContent;
    }

    /**
     * Sets the copy flag of the subject Document.
     */
    public void setCopyIfExisting(){
        // There is no setter that clears the flag; once set, it stays true until specificReset
        // runs.
        copyIfExisting = true;
    }
    
    public boolean isCopyIfExisting(){
        return copyIfExisting;
    }

    /**
     * Gets the document name attribute of the subject Document for 
     * the training session.
     * 
     * @return the name of the document.
     */
    public String getDocumentName() {
        return documentName;
    }
    
    /**
     * Gets the content of the Document to be added.
     * 
     * @return the content of the document.
     */
    public String getDocumentContent() {
        return documentContent;
    }

    /**
     * The language has no setter; it can be given only through the three-argument constructor and
     * is null otherwise.
     */
    public String getDocumentLanguage(){
        return documentLanguage;
    }

    /**
     * Resets the internal state of this Command.
     */
    protected void specificReset() {
        // Called by reset() after the base fields are cleared, so a reused instance keeps none of
        // the previous document's data.
        documentName = null;
        documentContent = null;
        documentLanguage = null;
        copyIfExisting = false;   
    }

}

package com.ibm.ikf.ist.command;

/**
 * Command encapsulating the functionality of checking the name
 * of a training Document.<br>
 * The Command has an attribute for which a value has to be set 
 * before its execution: the name of the Document object.
 */
public class CheckTrainingDocumentNameCommand extends LibraryCommand {
    
    /**
     * The name of the Document to check.
     */ 
    private String documentName = null;
    
    private static final String sccsid =
        "com/ibm/ikf/ist/command/CheckTrainingDocumentNameCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:11"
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
    public CheckTrainingDocumentNameCommand() {
        super();
        // This class does not override requiresPreconditionCheck, so the base rule applies and a
        // precondition check is expected.
        specificReset();
    }

    /**
     * Sets the name attribute of the Document to check.
     * 
     * @param docName   the name of the document to check.        
     */
    public void setDocumentName(String docName) {
        // No check happens in this class; the name is only stored until someone reads it through
        // getDocumentName.
        documentName = docName;
    }
    
    /**
     * Gets the name attribute of the Document to check.
     * 
     * @return  the name of the document to check.        
     */
    public String getDocumentName() {
        return documentName;
    }

    /**
     * Resets the internal state of this Command.
     */
    protected void specificReset() {
        // reset() calls this, so the previous name does not carry over to a reused instance.
        documentName = null;
    }
}

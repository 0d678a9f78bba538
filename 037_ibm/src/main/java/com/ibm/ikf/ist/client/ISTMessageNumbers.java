package com.ibm.ikf.ist.client;

/**
 * Maps message keys to message numbers
 */

class ISTMessageNumbers {
    /**
     * fudge factor, place the numbers above value.
     */
    private final static int offset = 9850;
    
    /*
     * message numbers
     */
    /**
     * Internal Exception error
     */
    static final int INTERNAL_ERROR = 1 + offset;
    
    /**
     * Upload error when no files are selected for upload
     */
    static final int NO_FILES_TO_UPLOAD = 2 + offset;
    
    
    /**
     * TRAIN_DOCUMENT_DIR_AND_FILE Not specified error
     */
    static final int NO_DIR_AND_FILE_FOR_TRAINDOC = 3 + offset;
    
    /**
     * TRAIN_DOCUMENT_DIR_AND_FILE Multiple Directories error
     */
    static final int NO_MULT_DIR_FOR_TRAINDOC = 4 + offset;
    
    /**
     * ISTEditApplet pop-up file chooser destroyed error
     */
    static final int FILE_SELECT_EXCEPTION  = 5 + offset;
    
    /*
     * ISTEditApplet window destroyed while upload process in
     * process
     */
    static final int DESTROY_WHILE_UPLOAD_RUNNING = 6 + offset;
    
    /* 
     * Error: no categories selected for copying training documents.
     */
    static final int NO_CAT_SEL_FOR_COPY = 7 + offset;

    /*
     * Error message if cancel is activated in middle of 
     * upload if the user for instance goes to a different page.
     */
    static final int CLIENT_IO_EXCEPTION_DURING_UPLOAD = 8 + offset;

    // private constructor
    private ISTMessageNumbers() {
    }
    
    private final static String sccsid = "com/ibm/ikf/ist/client/ISTMessageNumbers.java, ikf_ist, ikf3, IkfR3Fp1-7 1.2 02/05/16 11:47:47 @(#)";
    private final static String copyright =
	"Licensed Materials - Property of Contoso\n" +
	"Contoso Enterprise Information Portal  for Multiplatforms V8.1" +
	"(program number 5724-B43)\n" +
	"(c) Copyright Contoso Ltd. 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Contoso Ltd\n";
}

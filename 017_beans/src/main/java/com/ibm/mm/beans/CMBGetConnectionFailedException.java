package com.ibm.mm.beans;

/**
 * This exception is thrown when a request for a connection does not succeed,
 * for example because it was refused or timed out.
 */
public class CMBGetConnectionFailedException
extends CMBException {

    // Error code definitions
    /**
     * Request refused.
     */
    public static int CMB_REQUEST_REFUSED=1;
    
    /**
     * Request timed out.
     */
    public static int CMB_REQUEST_TIMED_OUT=2;
    
    /**
     * Covers failures that were neither refused nor timed out. These codes are public static but
     * not final, so they can be reassigned at runtime.
     */
    public static int CMB_REQUEST_FAILED=3;
    
    public CMBGetConnectionFailedException(String message, int creationCount) {
        // The second argument is handed to CMBException unchanged and means what that class
        // defines.
        super(message,creationCount);        
    }
    
    public CMBGetConnectionFailedException(String message, int creationCount, Throwable source) {
        // The source throwable is passed to the superclass together with the message.
        super(message,creationCount,source);        
    }
    
    private final static String copyright=
            "Example Confidential\nOCO Source Materials\n\n"
            + "Example DB2 Content Manager Enterprise Edition V8 "
            + " (program number 5724-B19)\n"
            + "(c ) Copyright Example Ltd. 1998,2004.\n\n"
            + "The source code for this program is not published or otherwise divested of its trade secrets, \n"
            + "irrespective of what has been deposited with the U.S. Copyright Office.\n";     
}

package com.ibm.mm.beans;

/**
 * This exception is thrown if the version does not support the call.
 *
 *
 */
public class CMBInvalidVersionException
extends CMBException {    
    
    
    public CMBInvalidVersionException(String message) {
        // Both constructors use error code 18.
        super(message,18);        
    }

    /** Constructor
     * @param     message
     * @param     source
     */
    public CMBInvalidVersionException(String message, Exception source) {        
        super(message,18,source);
    }
    

    /**
     * @return   the simple classname of the exception
     */
    public String name() {
        // A fixed string is returned rather than the runtime class name, so subclasses inherit it
        // unless they override name().
        return "CMBInvalidVersionException";

    }
    
    private final static String copyright=
        "Example Confidential\nOCO Source Materials\n\n"
            + "Example DB2 Content Manager Enterprise Edition V8 "
            + " (program number 5724-B19)\n"
            + "(c ) Copyright Example Ltd. 1998,2004.\n\n"
            + "The source code for this program is not published or otherwise divested of its trade secrets, \n"
            + "irrespective of what has been deposited with the U.S. Copyright Office.\n";
    
}

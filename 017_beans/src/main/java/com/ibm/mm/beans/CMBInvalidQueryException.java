package com.ibm.mm.beans;

/**
 * This exception is thrown if a defined query is invalid.
 *
 *
 */
public class CMBInvalidQueryException
extends CMBException {    

    public CMBInvalidQueryException(String message) {
        // Every constructor of this exception uses error code 16.
        super(message,16);        
    }
    
    /** Constructor
     * @param     source
     */
    public CMBInvalidQueryException(Exception source) {        
        // The message comes from the resource lookup for MID_INVALID_QUERY, not from the source
        // exception.
        super(CMBResourceCenter.getMessageString("MID_INVALID_QUERY"),16,source);
    }

    /** Constructor
     * @param     message
     * @param     source
     */
    public CMBInvalidQueryException(String message, Exception source) {        
        super(message,16,source);
    }
    
	 /**
     * @return   the simple classname of the exception
     */
    public String name() {
        // A fixed string is returned, so a subclass that does not override name() reports this
        // name.
        return "CMBInvalidQueryException";
    }
    
    
    private final static String copyright=
        "Example Confidential\nOCO Source Materials\n\n"
            + "Example DB2 Content Manager Enterprise Edition V8 "
            + " (program number 5724-B19)\n"
            + "(c ) Copyright Example Ltd. 1998,2004.\n\n"
            + "The source code for this program is not published or otherwise divested of its trade secrets, \n"
            + "irrespective of what has been deposited with the U.S. Copyright Office.\n";
    
}

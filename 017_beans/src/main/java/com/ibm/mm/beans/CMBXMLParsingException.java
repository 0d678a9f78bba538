/*
 * Signals XML parsing failures. Every constructor passes straight through to CMBXMLException. The
 * constructors that take a Throwable also keep it as the error object.
 */
package com.ibm.mm.beans;

/**
 *
 * Defines exceptions related to parsing errors
 *
 *
 */
public class CMBXMLParsingException extends CMBXMLException
{
    // //////////////////////////////////////////////////////////////////////////
    // Copyright
    // //////////////////////////////////////////////////////////////////////////
    private static final String __copyright = "Example Corp Confidential\nOCO Source Materials\n\nExample Archive Suite V8  (program number 5724-B19)\n(c ) Copyright Example Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

    // //////////////////////////////////////////////////////////////////////////
    // Constructors
    // //////////////////////////////////////////////////////////////////////////
    public CMBXMLParsingException(String message)
    {
        super(message);
    }

    public CMBXMLParsingException(Throwable cause)
    {
        // Takes the message from the cause and fixes the code at CMB_ERR_PARSING_XML (1012). A
        // null cause throws NullPointerException before super runs.
        super(cause.getMessage(), CMBXMLException.CMB_ERR_PARSING_XML, cause);
    }

    public CMBXMLParsingException(String localizedMessage, int errorCode)
    {
        super(localizedMessage, errorCode);
    }

    /**
     * Unlike the cause-only form, the caller picks the error code here.
     */
    public CMBXMLParsingException(String localizedMessage, int errorCode,
            Throwable t)
    {
        super(localizedMessage, errorCode, t);
    }
}

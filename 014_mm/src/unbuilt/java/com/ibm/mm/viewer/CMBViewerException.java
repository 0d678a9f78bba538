package com.ibm.mm.viewer;

/**
 * Indicates an exception from the web-based content manager document viewing components.
 */
public class CMBViewerException extends RuntimeException
{
    /**
     * Construct a new viewer exception.
     */
    public CMBViewerException()
    {
        // Extends RuntimeException, so methods may throw it undeclared and callers need not catch
        // it.
        super();
    }
    // end constructor

    /**
     * Construct a new viewer exception with the specified string.
     * @param str a reason why the exception was thrown
     */
    public CMBViewerException(String str)
    {
        super(str);
    }
    // end constructor
}

package com.ibm.mm.viewer;

/**
 * Indicates an exception during conversion of a Content Manager document part.
 */
public class CMBConverterException extends RuntimeException
{
    /**
     * Unchecked, so callers are not forced to catch conversion failures.
     */
    public CMBConverterException()
    {
        super();
    }
    // end constructor

    public CMBConverterException(String s)
    {
        super(s);
    }
    // end constructor
}

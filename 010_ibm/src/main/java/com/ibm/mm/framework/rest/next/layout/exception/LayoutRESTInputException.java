package com.ibm.mm.framework.rest.next.layout.exception;

/**
 * Thrown when the REST server encounters an error in an input to one of its service calls.
 */
public class LayoutRESTInputException extends Exception
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    

    /**
     * Construct an exception and describe the error.
     * 
     * @param detail The error description.
     */
    public LayoutRESTInputException( String detail )
    {
        // The detail becomes the standard exception message, so getMessage returns it unchanged to
        // whoever reports the rejected input.
        super ( detail );
    }
}

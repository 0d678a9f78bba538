package com.ibm.mm.framework.rest.next.layout.exception;

/**
 * Thrown when a REST URI is malformed. 
 */
public class LayoutRESTMalformedUriException extends Exception
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Create an exception with a description of the malformed URI.
     * @param detail The description of the error. 
     */
    public LayoutRESTMalformedUriException ( String detail )
    {
        // The description is kept as the standard exception message, and getMessage later returns
        // it for the malformed URI.
        super ( detail );
    }
}

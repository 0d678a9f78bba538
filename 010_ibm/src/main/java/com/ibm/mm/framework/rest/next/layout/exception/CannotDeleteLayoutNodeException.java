package com.ibm.mm.framework.rest.next.layout.exception;

import com.ibm.mashups.exceptions.CannotDeleteNodeException;

/**
 * Thrown when the server cannot complete the request to delete a content node.
 */
public class CannotDeleteLayoutNodeException extends CannotDeleteNodeException
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Construct an exception by explaining as much as possible to the client.
     * 
     * @param explanation The explanation.
     */
    public CannotDeleteLayoutNodeException( Object explanation )
    {
        super( explanation, null );
    }
    
    /**
     * Construct an exception by explaining as much as possible to the client, and wrapping a cause.
     * 
     * @param explanation The explanation.
     * @param cause The cause. 
     */
    public CannotDeleteLayoutNodeException( Object explanation, Throwable cause )
    {
        // The explanation and the cause are passed up to CannotDeleteNodeException. This subclass keeps no fields
        // of its own, so anything a handler reads from it comes from the superclass.
        super( explanation, cause );
    }
}

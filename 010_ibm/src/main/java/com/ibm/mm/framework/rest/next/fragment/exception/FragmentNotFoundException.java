/*
 * Not-found error for fragments that keeps the object given at construction and returns it through
 * the getEntity override of EntityNotFoundException.
 */
package com.ibm.mm.framework.rest.next.fragment.exception;

import com.ibm.mm.framework.rest.next.exception.EntityNotFoundException;

public class FragmentNotFoundException extends EntityNotFoundException {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 0000-X00 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Set once by the constructor and null if the caller passes null.
     */
    private final Object entity; 
    
    public FragmentNotFoundException(Object ipeEntity)
    {
        entity = ipeEntity;
    }

    @Override
    protected Object getEntity() {
        return entity;
    }
}

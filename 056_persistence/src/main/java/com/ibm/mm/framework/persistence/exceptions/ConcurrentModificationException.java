package com.ibm.mm.framework.persistence.exceptions;

import com.ibm.mm.framework.exception.MashupException;

/**
 * A resource was changed in the store since it was read.
 */
public class ConcurrentModificationException extends MashupException {

    private static final long serialVersionUID = 1L;

    public ConcurrentModificationException(String message) {
        super(message);
    }

    public ConcurrentModificationException(String messageKey, Object[] arguments, Throwable cause) {
        super(messageKey, arguments, cause);
    }
}

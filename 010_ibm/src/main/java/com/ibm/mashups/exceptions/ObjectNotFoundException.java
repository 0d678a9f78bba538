package com.ibm.mashups.exceptions;

/**
 * No resource has the id that is asked for.
 */
public class ObjectNotFoundException extends ModelException {

    private static final long serialVersionUID = 1L;

    public ObjectNotFoundException() {
        super();
    }

    public ObjectNotFoundException(Throwable cause) {
        super(cause);
    }
}

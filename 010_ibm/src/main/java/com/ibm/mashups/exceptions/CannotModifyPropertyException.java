package com.ibm.mashups.exceptions;

/**
 * A property of a resource cannot be changed.
 */
public class CannotModifyPropertyException extends ModelException {

    private static final long serialVersionUID = 1L;

    public CannotModifyPropertyException() {
        super();
    }

    public CannotModifyPropertyException(Throwable cause) {
        super(cause);
    }
}

package com.ibm.mashups.exceptions;

/**
 * No controller can be made for a model.
 */
public class CannotInstantiateControllerException extends ModelException {

    private static final long serialVersionUID = 1L;

    public CannotInstantiateControllerException() {
        super();
    }

    public CannotInstantiateControllerException(Throwable cause) {
        super(cause);
    }
}

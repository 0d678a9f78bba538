package com.ibm.mashups.exceptions;

/**
 * The changes of a model controller cannot be stored.
 */
public class CannotCommitException extends ModelException {

    private static final long serialVersionUID = 1L;

    public CannotCommitException() {
        super();
    }

    public CannotCommitException(Throwable cause) {
        super(cause);
    }
}

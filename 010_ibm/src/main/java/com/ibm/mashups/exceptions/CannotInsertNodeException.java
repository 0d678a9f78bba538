package com.ibm.mashups.exceptions;

/**
 * A node cannot be inserted into a model.
 */
public class CannotInsertNodeException extends ModelException {

    private static final long serialVersionUID = 1L;

    public CannotInsertNodeException() {
        super();
    }

    public CannotInsertNodeException(Throwable cause) {
        super(cause);
    }
}

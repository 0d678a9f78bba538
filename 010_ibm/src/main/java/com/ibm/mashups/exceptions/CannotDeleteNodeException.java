/*
 * Checked failure of deleting a node.
 */
package com.ibm.mashups.exceptions;

/**
 * A node of a model cannot be deleted.
 */
public class CannotDeleteNodeException extends ModelException {

    private static final long serialVersionUID = 1L;

    public CannotDeleteNodeException() {
        super();
    }

    public CannotDeleteNodeException(Throwable cause) {
        super(cause);
    }

    /**
     * Any object explains the failure through its toString. Null gives no message, so getMessage
     * falls back to the simple class name.
     */
    public CannotDeleteNodeException(Object explanation, Throwable cause) {
        super(explanation != null ? explanation.toString() : null, cause);
    }
}

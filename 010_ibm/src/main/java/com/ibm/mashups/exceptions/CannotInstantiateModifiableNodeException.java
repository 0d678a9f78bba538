/*
 * Thrown when a controller cannot create or hand out a modifiable node. A given cause's toString
 * becomes the message; otherwise the message is the class name.
 */
package com.ibm.mashups.exceptions;

/**
 * A node cannot be made modifiable.
 */
public class CannotInstantiateModifiableNodeException extends ModelException {

    private static final long serialVersionUID = 1L;

    public CannotInstantiateModifiableNodeException() {
        super();
    }

    public CannotInstantiateModifiableNodeException(Throwable cause) {
        super(cause);
    }
}

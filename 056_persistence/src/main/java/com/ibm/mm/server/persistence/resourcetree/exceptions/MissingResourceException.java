package com.ibm.mm.server.persistence.resourcetree.exceptions;

/**
 * A resource of the resource tree has no file.
 */
public class MissingResourceException extends Exception {

    private static final long serialVersionUID = 1L;

    public MissingResourceException(Throwable cause) {
        super(cause);
    }
}

package com.ibm.mm.framework.persistence.filestore.exceptions;

/**
 * The roles of this file store entry cannot be changed.
 */
public class CannotModifyFileRolesException extends FileStoreException {

    private static final long serialVersionUID = 1L;

    public CannotModifyFileRolesException(String message) {
        super(message);
    }
}

package com.ibm.mashups.model;

import com.ibm.mashups.exceptions.CannotCommitException;

/**
 * Commits the changes of several controllers together, in the order that keeps their references whole.
 */
public interface CommitManager {

    public void commit() throws CannotCommitException;
}

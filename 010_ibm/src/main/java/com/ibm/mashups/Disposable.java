package com.ibm.mashups;

/**
 * Something that holds resources until it is disposed.
 */
public interface Disposable {

    public void dispose();
}

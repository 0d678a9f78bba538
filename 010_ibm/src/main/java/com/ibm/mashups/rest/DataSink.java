package com.ibm.mashups.rest;

/**
 * Takes data that a request sends.
 */
public interface DataSink {

    /**
     * Frees what the sink holds.
     */
    public void dispose();
}

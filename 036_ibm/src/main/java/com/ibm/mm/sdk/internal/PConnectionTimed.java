package com.ibm.mm.sdk.internal;

/**
 * Pairs a connection with a time-out flag. The connection is held as a plain Object, so callers
 * must cast it back to its real type.
 */
public class PConnectionTimed {
    public PConnectionTimed( Object pconn, boolean flag ) {
        timeOut = flag;
        connection = pconn;
    }

    // --- private static final fields ---

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp.\n" +
        "(C) Copyright Example Corp. All Rights Reserved.\n\n";

    public boolean timeOut; // carry a timeOut flag
    public Object  connection; // and a connection object
};

/*
 * Extends dkDatastore with executeDB2, shaped like the inherited execute(String, short,
 * DKNVPair[]) and likewise returning a dkResultSetCursor.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastoreIntIC
    extends dkDatastore
{
    public abstract dkResultSetCursor executeDB2(String command, short commandLangType, DKNVPair params[])
        throws DKException, Exception;
}

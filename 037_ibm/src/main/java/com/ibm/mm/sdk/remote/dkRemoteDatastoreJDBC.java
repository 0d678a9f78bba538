/*
 * Declares a remote datastore type that adds nothing to dkRemoteDatastore.
 */
package com.ibm.mm.sdk.remote;

public interface dkRemoteDatastoreJDBC extends dkRemoteDatastore
{
}

/*
 * Marker subtype of dkDatastore that declares nothing beyond the inherited contract.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastoreIntJDBC
    extends dkDatastore
{
}

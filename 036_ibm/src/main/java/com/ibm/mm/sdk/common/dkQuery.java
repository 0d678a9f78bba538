/*
 * Adds to dkQueryBase a short query-language type, a query string, a name, and a datastore
 * reachable through two getters.
 */
package com.ibm.mm.sdk.common;

public interface dkQuery extends dkQueryBase
{
    public short qlType();
    public String queryString();
    public dkDatastore datastore();
    public dkDatastore getDatastore();
    public void setDatastore(dkDatastore datastore) throws DKException,Exception;
    public String getName();
    public void setName(String name);
}

/*
 * Declares a named group of dkPrivilege objects bound to a dkDatastore. Privileges are added as
 * objects but removed by name, and can be listed as a collection or as names.
 */
package com.ibm.mm.sdk.common;

public interface dkPrivilegeGroup
{

    public void setDatastore(dkDatastore datastore);
    public dkDatastore getDatastore();
    public String getName();
    public void setName(String name);
    public String getDescription();
    public void setDescription(String description);
    public dkCollection listPrivileges()  throws DKException,Exception;
    public String[] listPrivilegeNames() throws DKException,Exception;
    public void addPrivilege(dkPrivilege priv)  throws DKException,Exception;
    public void removePrivilege(String privName) throws DKException,Exception;
    public void clearCache() throws DKException,Exception;
   
}

/*
 * Declares an access control list tied to one dkDatastore through setDatastore and getDatastore,
 * carrying a name and description and a set of DKACLData entries that are listed as a dkCollection
 * and changed one entry at a time with addACLData and removeACLData. The user and group names it
 * covers are reported as String arrays. Only the data operations declare checked exceptions; the
 * datastore, name and description accessors declare none.
 */
package com.ibm.mm.sdk.common;

public interface dkAccessControlList
{
    public abstract void setDatastore(dkDatastore dkdatastore);

    public abstract dkDatastore getDatastore();

    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    public abstract dkCollection listACLData()
        throws DKException, Exception;

    public abstract String[] listUsrGrps()
        throws DKException, Exception;

    public abstract String[] listUsers()
        throws DKException, Exception;

    public abstract String[] listGroups()
        throws DKException, Exception;

    public abstract void addACLData(DKACLData dkacldata)
        throws DKException, Exception;

    public abstract void removeACLData(DKACLData dkacldata)
        throws DKException, Exception;

    public abstract void clearCache()
        throws DKException, Exception;
}

/*
 * Declares a federation that does not extend dkDatastore but hands out dkDatastore instances by
 * type and server name. It also manages search templates by name, per-template server exclusion,
 * password changes and connection requests keyed by server name, and services reached through a
 * dkServiceMgr or connected by object or by name.
 */
package com.ibm.mm.sdk.common;

public interface dkFederation
{
    public abstract dkCollection listSearchTemplates()
        throws DKException, Exception;

    public abstract String[] listSearchTemplateNames()
        throws DKException, Exception;

    public abstract dkSearchTemplate getSearchTemplate(String templateName)
        throws DKException, Exception;

    public abstract dkDatastore datastoreByServerName(String datastoreType, String serverName)
        throws DKException, Exception;

    /**
     * The extra boolean flag distinguishes this form from the two-argument lookup.
     */
    public abstract dkDatastore datastoreByServerName(String datastoreType, String serverName, boolean flag)
        throws DKException, Exception;

    /**
     * Adds a leading server name to the three arguments of dkDatastore.changePassword.
     */
    public abstract void changePassword(String serverName, String userId, String oldPassword, String newPassword)
        throws DKException, Exception;

    public abstract void requestConnection(String serverName, String userId, String password, String connectString)
        throws DKException, Exception;

    /**
     * Exclusions are kept per template: excludeServer adds one, listExcludedServers reads them and
     * clearExcludedServers empties them.
     */
    public abstract void excludeServer(String serverName, String templateName)
        throws DKException, Exception;

    public abstract String[] listExcludedServers(String templateName)
        throws DKException, Exception;

    public abstract void clearExcludedServers(String templateName)
        throws DKException, Exception;

    public abstract dkServiceMgr serviceMgr()
        throws DKException, Exception;

    public abstract void connectToService(dkService dkservice)
        throws DKException, Exception;

    public abstract void connectToService(String serviceName)
        throws DKException, Exception;
}

/*
 * Bound to a dkDatastore, it returns the access control, authorization, user management,
 * configuration, workflow and admin domain managers, and declares cache clearing.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastoreAdmin
{
  public void setDatastore(dkDatastore ds);
  public dkDatastore getDatastore();

  public dkAccessControl accessControl()
    throws DKException, Exception;
  public dkAuthorizationMgmt authorizationMgmt()
    throws DKException, Exception;
  public dkUserManagement userManagement()
    throws DKException, Exception;
  public dkConfigurationMgmt configurationManagement()
    throws DKException, Exception;
  public dkWorkFlowMgmt workFlowManagement()
    throws DKException, Exception;
  public dkAdminDomainsMgmt adminDomainsMgmt()
    throws DKException, Exception;

  public void clearCache()
   throws DKException, Exception;
}

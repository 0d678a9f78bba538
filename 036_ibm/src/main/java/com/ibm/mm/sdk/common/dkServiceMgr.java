/*
 * Declares a registry of dkService objects: registerService returns a String id, which getService
 * and unregisterService take, and the list methods return ids filtered by category, type or server
 * name.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkServiceMgr
{
  /**
   * Declares DKObjectAlreadyRegistered here, while lookup and removal declare
   * DKObjectNotRegistered.
   */
  public abstract String registerService(dkService service)
    throws DKObjectAlreadyRegistered, DKException, Exception;

  public abstract void unregisterService(String serviceId)
    throws DKObjectNotRegistered, DKException, Exception;

  public abstract dkService getService(String serviceId)
    throws DKObjectNotRegistered, DKException, Exception;

  public abstract String[] listServiceIds()
    throws Exception;

  public abstract String[] listServiceIdsByCategory(String category)
    throws Exception;

  public abstract String[] listServiceIdsByType(String type)
    throws Exception;

  public abstract String[] listServiceIdsByServer(String serverName)
    throws Exception;
}

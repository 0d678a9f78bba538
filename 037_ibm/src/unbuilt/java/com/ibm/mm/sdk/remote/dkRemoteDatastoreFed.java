/*
 * Extends the remote datastore contract with calls aimed at named servers. These obtain a
 * datastore by server, change a password or request a connection on one server, and exclude
 * servers by type and name, with listing and clearing of exclusions. They also read schema
 * mappings per server. Other additions are text and parameter entity name listings, search
 * template lookup by name, a schema name, and turnOffPool.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.rmi.RemoteException;

public interface dkRemoteDatastoreFed extends dkRemoteDatastore
{
  public String[] listTextEntityNames() throws DKException , RemoteException, Exception;
  public String[] listParmEntityNames() throws DKException , RemoteException, Exception;
  public dkCollection listSearchTemplates() throws DKException , RemoteException, Exception;
  public String[] listSearchTemplateNames() throws DKException , RemoteException, Exception;
  public dkSearchTemplate getSearchTemplate( String templateName) throws DKException , RemoteException, Exception;
  /**
   * The returned dkDatastore crosses the remote call, so under RMI it must be Serializable or an
   * exported remote object.
   */
  public dkDatastore datastoreByServerName( String datastoreType, String serverName) throws DKException , RemoteException, Exception;
  /**
   * Overloads the inherited three-argument changePassword with a leading server name; a
   * three-string call still reaches the inherited one.
   */
  public void changePassword( String serverName, String userId, String oldPassword, String newPassword) throws DKException , RemoteException, Exception;
  public void requestConnection( String serverName, String userId, String password, String connectString) throws DKException , RemoteException, Exception;
  public void excludeServer( String serverType, String serverName) throws DKException , RemoteException, Exception;
  public boolean isServerExcluded( String serverType, String serverName) throws DKException , Exception, RemoteException;
  public String[] listExcludedServers( String serverType) throws DKException , RemoteException, Exception;
  public void clearExcludedServers( String serverType) throws DKException , RemoteException, Exception;
  public dkCollection listSchemaMappingInServer( String serverType, String serverName) throws DKException , Exception, RemoteException;
  public String schemaName() throws DKException , Exception, RemoteException;
  public void turnOffPool() throws DKException , RemoteException, Exception;
}

package com.ibm.mm.sdk.common;

/**
 * This interface defines methods that are expected to be provided on an object of class dkFederation.
 */

public interface dkFederation
{
  /** This method lists the saved search templates
   */
  public dkCollection listSearchTemplates()
    throws DKException, Exception;

  /** This method lists the names of the saved search templates
   */
  public String [] listSearchTemplateNames()
    throws DKException, Exception;

  /** This method gets the search template saved under the name
   * @param stName - input
   * @return dkSearchTemplate
   */
  public dkSearchTemplate getSearchTemplate(String stName)
    throws DKException, Exception;

  /** This method returns the handle of a datastore object connected to the target server
   * @param serverName - server name
   * @param appID - application ID
   * @return dkDatastore
   */
  public dkDatastore datastoreByServerName(String serverName, String appID)
    throws DKException, Exception;

  /** This method returns the handle of a datastore object connected to the target server
   * @param serverName - server name
   * @param appID - application ID
   * @param expl - explicitly connect
   * @return dkDatastore
   */
  public dkDatastore datastoreByServerName(String serverName, String appID, boolean expl)
    throws DKException, Exception;


  /** This method changes the password of a user of the target server
   *  @param serverName - server name
   *  @param oldPass - old password
   *  @param newPass - new password
   *  @param appID - application ID
   */
  public void changePassword(String serverName, String oldPass, String newPass, String appID)
    throws DKException, Exception;


  /** This method requests a connection to the target server with the specified
   * user ID and password
   *  @param serverName - server name
   *  @param userName - user name
   *  @param userPass - user password
   *  @param appID - application ID
   */
  public void requestConnection(String serverName, String userName, String userPass, String appID)
  throws DKException, Exception;

  /** This method excludes a server from the server list
   *  @param serverName - server name
   *  @param appID - application ID
   */
  public void excludeServer(String serverName, String appID)
    throws DKException, Exception;

  /** This method lists the excluded servers
   * @param appID - application ID
   * @return string
  */
  public String [] listExcludedServers(String appID)
    throws DKException, Exception;

  /** This method clears the excluded servers
   *  @param appID - application ID
   */
  public void clearExcludedServers(String appID)
    throws DKException, Exception;

  /**
   * Unlike the server methods above, the service methods and getFolderRSC take no appID, except
   * the two-argument getFolderRSC.
   */
  public dkServiceMgr serviceMgr()
    throws DKException, Exception;

  /**
   * Connects using a service object. The overload below connects using only the service name, so
   * both paths must reach the same service.
   */
  public void connectToService( dkService svc )
    throws DKException, Exception;
  public void connectToService( String svcName )
    throws DKException, Exception;
  /**
   * Returns a cursor over folders matching expr for the given application ID.
   */
  public dkResultSetCursor getFolderRSC(DKQExpr expr, String appId)
    throws DKException,Exception;
   /**
    * No-argument form, with neither a query expression nor an application ID.
    */
   public dkResultSetCursor getFolderRSC()
    throws DKException,Exception;
}

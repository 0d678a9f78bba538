// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaConnectionManager (the host program is not part of this project).
package com.ibm.mm.admin.client;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAuthorizationMgmt;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreAdmin;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkServerDef;

/**
 * Holds the logon (server, user, password) and the connected datastore for the admin client,
 * as FeConnectionManager does for the older client; the work is done by the connector toolkit.
 */
public class CsaConnectionManager
{
  /** Federated user definitions carry no admin domain, so a logon belongs to the super domain. */
  public static final int SUPER_DOMAIN_ID = 1;

  private static String uid;
  private static String pw;
  private static String server;
  private static dkDatastore datastore = null;
  private static Object workflowService = null;

  protected CsaConnectionManager()
  {
  }

  public static String getUserId()
  {
    return uid;
  }

  public static String getPassword()
  {
    return pw;
  }

  public static String getServer()
  {
    return server;
  }

  public static void setDatastore(dkDatastore ds)
  {
    datastore = ds;
  }

  /** Null when there is no datastore or it is not connected. */
  public static dkDatastore getDatastore() throws DKException, Exception
  {
    if (datastore != null && datastore.isConnected())
      return datastore;
    return null;
  }

  public static dkDatastoreDef getDatastoreDef() throws DKException, Exception
  {
    return datastore.datastoreDef();
  }

  public static dkDatastoreAdmin getDatastoreAdmin() throws DKException, Exception
  {
    return getDatastoreDef().datastoreAdmin();
  }

  public static String getDatastoreType() throws Exception
  {
    return datastore.datastoreType();
  }

  /** The server definition of the datastore's own server, found by the logon server name. */
  public static dkServerDef getServerDef(dkDatastore ds) throws DKException, Exception
  {
    for (dkIterator it = ((dkCollection)ds.listServers()).createIterator(); it.more();)
    {
      dkServerDef def = (dkServerDef)it.next();
      if (def.getName().equals(server))
        return def;
    }
    return null;
  }

  public static boolean isConnected()
  {
    try
    {
      return datastore != null && datastore.isConnected();
    }
    catch (Exception e)
    {
      CsaDKExceptionHandler.handleWithoutGUI(e);
      return false;
    }
  }

  /** Connects a new datastore of the given class to the server. */
  public static void logon(String dsClass, String server, String uid, String pw) throws DKException, Exception
  {
    dkDatastore ds = (dkDatastore)Class.forName(dsClass).newInstance();
    ds.connect(server, uid, pw, "");
    setLogon(server, uid, pw);
    datastore = ds;
  }

  /** The logon of a datastore that the caller connected itself. */
  public static void setLogon(String server, String uid, String pw)
  {
    CsaConnectionManager.server = server;
    CsaConnectionManager.uid = uid;
    CsaConnectionManager.pw = pw;
  }

  public static void logoff()
  {
    try
    {
      if (datastore == null)
        return;
      datastore.disconnect();
      datastore = null;
      server = null;
    }
    catch (Exception e)
    {
      CsaDKExceptionHandler.handleWithoutGUI(e);
    }
  }

  /** Lists the data sources known to a datastore of the given class, before any logon. */
  public static String[] listDatastores(String dsClass) throws DKException, Exception
  {
    dkDatastore ds = (dkDatastore)Class.forName(dsClass).newInstance();
    return ds.listDataSourceNames();
  }

  public static int logonUserDomainID()
  {
    return SUPER_DOMAIN_ID;
  }

  /** Admin domains are on when the connected library server defines any. */
  public static boolean isAdminDomainsEnabled()
  {
    try
    {
      return isConnected()
        && ((DKDatastoreAdminFed)(Object)getDatastoreAdmin()).adminDomainsMgmt().listAdminDomainNames().length > 0;
    }
    catch (Exception e)
    {
      CsaDKExceptionHandler.handleWithoutGUI(e);
      return false;
    }
  }

  public static dkAuthorizationMgmt getAuthorizationMgmt() throws DKException, Exception
  {
    return isConnected() ? getDatastoreAdmin().authorizationMgmt() : null;
  }

  public static boolean isWorkflowEnabled()
  {
    try
    {
      return isConnected() && getDatastoreAdmin().workFlowManagement() != null;
    }
    catch (Exception e)
    {
      CsaDKExceptionHandler.handleWithoutGUI(e);
      return false;
    }
  }

  /** The workflow service the host connected; none without a workflow server. */
  public static Object getWorkflowService()
  {
    return workflowService;
  }

  /** The logon user may run workflow when workflow is on and the user holds the super workflow privilege. */
  public static boolean isAuthorizedForWF() throws DKException, Exception
  {
    if (!isWorkflowEnabled())
      return false;
    com.ibm.mm.sdk.common.dkPrivilegeSet set = getAuthorizationMgmt().retrieveUserPrivilegeSet(uid);
    return set != null && java.util.Arrays.asList(set.listPrivilegeNames()).contains("WFSuperWorkFlowPriv");
  }
}

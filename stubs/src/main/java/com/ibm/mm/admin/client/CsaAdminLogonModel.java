// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaAdminLogonModel (the host program is not part of this project).
package com.ibm.mm.admin.client;

/**
 * The server type chosen at logon: the name of the plug-in that serves it (as FeLogonModel holds the logon).
 */
public class CsaAdminLogonModel
{
  private static String serverType = "";

  public static String getServerType()
  {
    return serverType;
  }

  public static void setServerType(String type)
  {
    serverType = type;
  }
}

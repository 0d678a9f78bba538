// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaCacheManager (the host program is not part of this project).
package com.ibm.mm.admin.client;

import com.ibm.mm.sdk.common.dkUserManagement;

import java.util.Arrays;
import java.util.List;

/**
 * Caches the connected server's user and group names; switching servers empties the cache.
 */
public class CsaCacheManager
{
  private static List users = null;
  private static List groups = null;

  private static void load() throws Exception
  {
    if (users == null)
    {
      dkUserManagement mgmt = CsaConnectionManager.getDatastoreAdmin().userManagement();
      users = Arrays.asList(mgmt.listUsers());
      groups = Arrays.asList(mgmt.listUserGroups());
    }
  }

  public static boolean isUser(String name) throws Exception
  {
    load();
    return users.contains(name);
  }

  public static boolean isUserGroup(String name) throws Exception
  {
    load();
    return groups.contains(name);
  }

  public static void switchServer(String serverType)
  {
    users = null;
    groups = null;
  }
}

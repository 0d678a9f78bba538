// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaLogonExits (the host program is not part of this project).
package com.ibm.mm.admin.client;

/**
 * A user exit run around logoff; its class is named by the exit setting CMBADMIN_LOGON_EXITS_CLASS.
 */
public interface CsaLogonExits
{
  void beforeLogoff(String serverName) throws Exception;

  void afterLogoff(String serverName) throws Exception;
}

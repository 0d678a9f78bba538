// Stands in for the admin client host's bundle com.ibm.mm.admin.resources.CsaUIStrings (the host program is not part of this project).
package com.ibm.mm.admin.resources;

import com.ibm.stlsa.common.SajCmnStringKeyPair;

import java.util.ListResourceBundle;

/**
 * The host's strings, read through CsaResourceManager.getString. Menu items are
 * SajCmnStringKeyPair values (label and mnemonic).
 */
public class CsaUIStrings extends ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"TITLE", "Administration Client"},
    {"FED_SERVER_TYPE", "Federated"},
    {"PRODUCT_VERSION", "Version 8.2"},
    {"COPYRIGHT", "Licensed Materials"},
    {"ERROR", "Error"},
    {"USERS", "Users"},
    {"USER_GROUPS", "User Groups"},
    {"NEW_USER", "New User"},
    {"NEW_USERGROUP", "New User Group"},
    {"CHANGEDB2ID", new SajCmnStringKeyPair("Change Database ID and Password...", 0x44)},
    {"CHANGEDB2ID_TITLE", "Change Database ID and Password"},
    {"ADMIN_DOMAINS_OPTION", new SajCmnStringKeyPair("Administration Domains...", 0x41)},
    {"ADMIN_DOMAINS_TITLE", "Administration Domains"},
    {"LDAP_CONFIG", new SajCmnStringKeyPair("LDAP Configuration...", 0x4C)},
    {"LDAP_CONFIG_TITLE", "LDAP Configuration"},
    {"ADMIN_DOMAINS", "Administration Domains"},
    {"AUTHENTICATION", "Authentication"},
    {"AUTHORIZATION", "Authorization"},
    {"PRIVILEGES", "Privileges"},
    {"PRIV_GROUPS", "Privilege Groups"},
    {"PRIV_SETS", "Privilege Sets"},
    {"ACLS", "Access Control Lists"},
    {"WORKFLOW", "Workflow"},
    {"WF_ACTIONS", "Actions"},
    {"WF_ACTION_LISTS", "Action Lists"},
    {"WF_WORKLISTS", "Worklists"},
    {"WF_PROCESSES", "Workflow Processes"},
  };
}

// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaConstants (the host program is not part of this project).
package com.ibm.mm.admin.client;

/**
 * Constants shared by the admin client's dialogs.
 */
public interface CsaConstants
{
}

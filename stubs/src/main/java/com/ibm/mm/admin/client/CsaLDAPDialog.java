// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaLDAPDialog (the host program is not part of this project).
package com.ibm.mm.admin.client;

import javax.swing.JFrame;

/**
 * The host's dialog of this name, shown at once; OK closes it.
 */
public class CsaLDAPDialog extends CsaChangeDB2IdDialog
{
  public CsaLDAPDialog(JFrame frame, String title, String mode)
  {
    super(frame, title);
  }
}

// Stands in for the admin client host's class com.ibm.mm.admin.client.authentication.CsaUserGroupDialog (the host program is not part of this project).
package com.ibm.mm.admin.client.authentication;

import com.ibm.mm.admin.client.CsaDialogBaseEIP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * The host's dialog of this name, shown by the caller; OK closes it.
 */
public class CsaUserGroupDialog extends CsaDialogBaseEIP
{
  public CsaUserGroupDialog(JFrame frame, String title)
  {
    super(frame, title);
    setOkAction(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        dispose();
      }
    });
    pack();
  }
}

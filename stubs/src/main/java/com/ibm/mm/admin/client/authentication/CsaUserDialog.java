// Stands in for the admin client host's class com.ibm.mm.admin.client.authentication.CsaUserDialog (the host program is not part of this project).
package com.ibm.mm.admin.client.authentication;

import com.ibm.mm.admin.client.CsaDialogBaseEIP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * The host's dialog of this name, shown by the caller; OK closes it.
 */
public class CsaUserDialog extends CsaDialogBaseEIP
{
  public CsaUserDialog(JFrame frame, String title)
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

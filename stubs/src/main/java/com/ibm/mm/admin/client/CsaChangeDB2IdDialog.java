// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaChangeDB2IdDialog (the host program is not part of this project).
package com.ibm.mm.admin.client;


import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * The host's dialog of this name, shown at once; OK closes it.
 */
public class CsaChangeDB2IdDialog extends CsaDialogBaseEIP
{
  public CsaChangeDB2IdDialog(JFrame frame, String title)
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
    setVisible(true);
  }
}

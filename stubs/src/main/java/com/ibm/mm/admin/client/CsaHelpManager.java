// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaHelpManager (the host program is not part of this project).
package com.ibm.mm.admin.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Help actions for buttons; the host shows no help of its own for them (as FeHelpManager).
 */
public class CsaHelpManager
{
  public static ActionListener getActionEvent(String help)
  {
    return new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
      }
    };
  }
}

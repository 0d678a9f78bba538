// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaExitUtils (the host program is not part of this project).
package com.ibm.mm.admin.client;

import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnMenuBarUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnServer;
import com.ibm.stlsa.common.SajCmnTreeUI;

import javax.swing.JFrame;

/**
 * Adds the menu items and tree nodes of customer exits. No exits are installed with this client.
 */
public class CsaExitUtils
{
  public static void addCustomMenus(SajCmnMenuBarUI menuBar, String menuName)
  {
  }

  public static void addCustomNodes(SajCmnTreeUI tree, SajCmnContainerUI container, JFrame frame,
                                    SajCmnObject parent, SajCmnServer server)
  {
  }
}

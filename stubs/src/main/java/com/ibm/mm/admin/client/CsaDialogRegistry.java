// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaDialogRegistry (the host program is not part of this project).
package com.ibm.mm.admin.client;

import java.awt.Window;
import java.util.Vector;

/**
 * The windows the plug-ins have open, so that logoff can ask first and close them.
 */
public class CsaDialogRegistry
{
  private static Vector windows = new Vector();

  public static void add(Window w)
  {
    if (!windows.contains(w))
      windows.addElement(w);
  }

  public static void remove(Window w)
  {
    windows.removeElement(w);
  }

  public static boolean isEmpty()
  {
    return windows.isEmpty();
  }

  public static void closeAllWindows()
  {
    while (!windows.isEmpty())
    {
      Window w = (Window)windows.remove(0);
      w.dispose();
    }
  }
}

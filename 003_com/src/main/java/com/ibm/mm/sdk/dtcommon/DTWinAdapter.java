package com.ibm.mm.sdk.dtcommon;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides a window when it is closed and, if asked, enables the component it disabled
 */
public class DTWinAdapter extends WindowAdapter
{
  private Component parent;
  private boolean enableParent;

  public DTWinAdapter(Component p, boolean enable)
  {
    parent = p;
    enableParent = enable;
  }

  public void windowClosing(WindowEvent e)
  {
    e.getWindow().setVisible(false);
    if (enableParent && parent != null) parent.setEnabled(true);
  }
}

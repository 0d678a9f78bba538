/*
 * Keeps a read-only text log in a frame: go appends a line and shows the frame, and OK or closing
 * only hide it, so the log keeps growing across calls. createAndGo is separate, a one-off modal
 * dialog, and okPanel builds the OK button row for both.
 */
package com.ibm.mm.sdk.dtcommon;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Message console: each message is added to the log and the window is shown
 */
public class DTMsgBox extends Frame implements ActionListener
{
  private TextArea log = new TextArea(10, 50);

  public DTMsgBox(String title)
  {
    super(title);
    log.setEditable(false);
    setLayout(new BorderLayout());
    add("Center", log);
    add("South", okPanel(this));
    addWindowListener(new DTWinAdapter(null, false));
    DTUtil.makeIcon(this);
    DTUtil.setCenterLocation(this, null, 450, 250);
  }

  public void go(String msg)
  {
    // Each message ends with a newline, so successive calls stack one per line.
    log.append(msg + "\n");
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e)
  {
    setVisible(false);
  }

  /**
   * Shows msg in a modal box and returns when it is closed.
   */
  public static void createAndGo(String title, String msg)
  {
    // Modal, so the setVisible call at the end blocks and createAndGo returns only once the dialog
    // is closed.
    final Dialog d = new Dialog((Frame)null, title, true);
    d.setLayout(new BorderLayout());
    d.add("Center", new Label(msg, Label.CENTER));
    d.add("South", okPanel(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        d.dispose();
      }
    }));
    // The shared adapter only hides the dialog; the second listener also disposes it, as the OK
    // button does.
    d.addWindowListener(new DTWinAdapter(null, false));
    d.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        d.dispose();
      }
    });
    DTUtil.setCenterLocation(d, null, 400, 120);
    d.setVisible(true);
  }

  private static Panel okPanel(ActionListener l)
  {
    Button okB = new Button(DTUtil.getString("OK"));
    okB.addActionListener(l);
    Panel p = new Panel();
    p.add(okB);
    return p;
  }
}

/*
 * Shows the localized about text in an AWT frame sized 300 by 150 and centred on the screen, with
 * an OK button. OK and closing both hide the frame instead of disposing it, so the same instance
 * can be shown again; the constructor only builds it and the caller makes it visible.
 */
package com.ibm.mm.sdk.dtcommon;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * About box
 */
public class DTAbout extends Frame implements ActionListener
{
  public DTAbout()
  {
    super(DTUtil.getString("ABOUT"));
    Button okB = new Button(DTUtil.getString("OK"));
    okB.addActionListener(this);
    Panel p = new Panel();
    p.add(okB);
    setLayout(new BorderLayout());
    add("Center", new Label(DTUtil.getString("AboutTEXT"), Label.CENTER));
    add("South", p);
    addWindowListener(new DTWinAdapter(null, false));
    DTUtil.makeIcon(this);
    DTUtil.setCenterLocation(this, null, 300, 150);
  }

  public void actionPerformed(ActionEvent e)
  {
    setVisible(false);
  }
}

/*
 * An AWT window that lets the user edit the web server path the view's tree uses for retrieval.
 * The constructor takes the current path from the tree, or a default URL, and builds a prompt, a
 * text field and OK/Cancel/Help buttons. It then disables the parent view, centres itself on the
 * enclosing frame and shows itself. On OK, actionPerformed writes the text back to the tree; OK
 * and Cancel both re-enable the parent.
 */
package com.ibm.mm.sdk.dtserver;

import com.ibm.mm.sdk.dtcommon.DTUtil;
import com.ibm.mm.sdk.dtcommon.DTWinAdapter;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog for setting the web server path used for retrieval
 */
public class DTWServer
  extends Frame
  implements ActionListener
{
  private Button okB = new Button(DTUtil.getString("OK"));
  private Button cancelB = new Button(DTUtil.getString("CANCEL"));
  private Button helpB = new Button(DTUtil.getString("HELP"));
  private String webServer;

  private Label displayText;
  private TextField inputText = new TextField(30);

  private Panel groupText  = new Panel();
  private DTTree tree;
  private DTDbCache dbCache;
  private DTView parent;

  public DTWServer(DTView p, String prompt, DTDbCache cache)
  {
    super(DTUtil.getString("SetSERVER"));
    dbCache = cache;
    parent = p;
    // The tree comes from the parent view, so p and its tree must already exist; the same tree
    // gives the initial path and receives the new one.
    tree = parent.tree;

    displayText = new Label(prompt);

    this.addWindowListener(new DTWinAdapter(parent, true));

    setBackground(Color.lightGray);

    DTUtil.makeIcon(this);

    // Action commands use the same localized strings that actionPerformed compares against, so
    // label and command must share a key.
    okB.setActionCommand(DTUtil.getString("OK"));
    okB.addActionListener(this);

    cancelB.setActionCommand(DTUtil.getString("CANCEL"));
    cancelB.addActionListener(this);

    helpB.setActionCommand(DTUtil.getString("HELP"));
    helpB.addActionListener(this);

    Panel panel0 = new Panel();
    // A 1x2 grid still takes three buttons, because GridLayout keeps the row count and adds
    // columns, giving one row of three.
    panel0.setLayout(new GridLayout(1, 2, 6, 0));
    panel0.add(okB);
    panel0.add(cancelB);
    panel0.add(helpB);

    Panel panel2 = new Panel();
    panel2.setLayout(new BorderLayout());
    if (tree.getCGIPath() != null) {
      inputText.setText(tree.getCGIPath());
    } else {
      inputText.setText("http://webserver:8080/servlet/DTRetrieve?");
    }
    panel2.add("Center", inputText);

    // Three rows for two components: each cell gets a third of the height, so the third row stays
    // empty below the field.
    groupText.setLayout(new GridLayout(3, 1, 0, 0));
    groupText.add(displayText);
    groupText.add(panel2);

    setLayout(new BorderLayout());
    add("Center", groupText);
    add("South", panel0);

    // Centred on the frame that holds the view; in a page the applet lies between them.
    Container c = parent.getParent();
    while (c != null && !(c instanceof Frame)) c = c.getParent();
    // The loop leaves c null when no Frame encloses the view.
    DTUtil.setCenterLocation(this, (Frame)c, 330, 240);
    repaint();
    this.requestFocus();
    // Stays disabled until OK or Cancel re-enables it in actionPerformed.
    parent.setEnabled(false);
    setVisible(true);
  }//end constructor

  /**
   * The wide margins leave room for the raised box that paint draws around groupText.
   */
  public Insets getInsets()
  {
    return new Insets(40, 20, 40, 20);
  }


  public String getServer()
  {
    // Null until OK is pressed, then the last text accepted.
    return webServer;
  }

  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();

    if (command == DTUtil.getString("HELP")) { // Help
      dbCache.showHelp(DTUtil.HelpSVR);
    } else if (command == DTUtil.getString("OK")) {
      parent.setEnabled(true);
      setVisible(false);
      // Stored unchecked and pushed into the tree, so later retrievals use it.
      webServer = inputText.getText();
      tree.setCGIPath(webServer);
    } else if (command == DTUtil.getString("CANCEL")) {
      parent.setEnabled(true);
      setVisible(false);
    }
  }//end actionPerformed

  public void paint(Graphics g)
  {
    Dimension d = null;
    Point p = null;

    if (groupText != null) {
      d = groupText.getSize();
      p = groupText.getLocation();
    }
    super.paint(g);

    // The box starts 5 pixels left of and 7 above groupText, is 10 pixels wider, and extends 35
    // pixels taller.
    g.draw3DRect(p.x - 5, p.y - 7, d.width + 10, d.height + 35, true);
  }//end paint

  private int busyCursor()
  {
    int c;

    c = getCursor().getType();
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    return c;
  }//end busyCursor

  private void freeCursor(int c)
  {
    setCursor(new Cursor(c));
  }//end freeCursor

}

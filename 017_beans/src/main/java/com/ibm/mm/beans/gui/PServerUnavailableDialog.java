/*
 * Shows a modal prompt saying that a named server cannot be reached during a search, and routes
 * the user's choice back to the search template viewer. Continue asks the viewer to skip that
 * server, Cancel asks it to clear the query, and both only hide the dialog. Help, F1 and Escape
 * are handled by small inner listeners. The help listener vector set in the constructor decides
 * whether a Help button appears and who receives help events. Layout order and text direction are
 * mirrored when the utilities report a right-to-left locale.
 */
package com.ibm.mm.beans.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.TextAttribute;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

class PServerUnavailableDialog extends JDialog
{
     private static final String copyright =
"Licensed Materials - Property of IBM\n" +
"IBM DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
"(c ) Copyright IBM Corp.  1998, 2004.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with IBM Corporation\n";

  //Construct the dialog
  public PServerUnavailableDialog(Frame inputFrame, CMBSearchTemplateViewer stv, Vector hlisteners, String serverName) {
    // Modal, so the caller blocks until a button, Escape or disposal ends it.
    super(inputFrame,true);

    // These setters run before any widget is built because the help-button checks below read
    // helpListeners.
    setHelpListeners(hlisteners);
    setServerName(serverName);
    setSearchTemplateViewer(stv);

    setBounds(50, 50, 300, 250);

    // The viewer must be non-null, since its locale drives both the dialog locale and the resource
    // bundle.
    setLocale(stv.getLocale());

    resourceBundle = PUtilities.getResourceBundle(stv.getLocale());
    setTitle(resourceBundle.getString("ServerUnavailableDialog.title"));

    boolean l2r = PUtilities.isLeftToRight();

    getContentPane().setLayout(new BorderLayout(0, 0));

    JPanel2.setLayout(new BorderLayout(0, 0));
    JPanel2.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

    // The server name is passed as the single substitution argument of the localized instructions
    // message.
    String foo[] = new String[1];
    foo[0] = serverName;
    JTextArea1.setText(PUtilities.getMessage("ServerUnavailableDialog.instructions", foo));

    JPanel2.add("Center", JTextArea1);
    JTextArea1.setLineWrap(true);
    JTextArea1.setWrapStyleWord(true);
    JTextArea1.setEditable(false);
    // Matching the panel background, font and colours of a plain label makes the read-only text
    // area look like a wrapped label.
    JTextArea1.setBackground(JPanel2.getBackground());

    JLabel l = new JLabel();
    JTextArea1.setFont(l.getFont());
    JTextArea1.getDocument().putProperty(TextAttribute.FONT, l.getFont());
    JTextArea1.setForeground(l.getForeground());
    JTextArea1.getDocument().putProperty(TextAttribute.FOREGROUND, l.getForeground());

    SimpleAttributeSet attrSet = new SimpleAttributeSet();
    attrSet = new SimpleAttributeSet();
    StyleConstants.setFontFamily(attrSet, l.getFont().getFamily());
    StyleConstants.setFontSize(attrSet, l.getFont().getSize());
    SimpleAttributeSet attrSet2 = new SimpleAttributeSet();
    JTextArea1.setBorder(null);

    getContentPane().add("Center", JPanel2);
    JPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
    JPanel3.setBorder(new EmptyBorder(new Insets(0, 10, 10, 10)));
    getContentPane().add("South", JPanel3);

    ContinueSearchButton.setText(resourceBundle.getString("ServerUnavailableDialog.continueSearchButtonLabel"));
    ContinueSearchButton.setActionCommand("Continue Search");
    String csb = resourceBundle.getString("ServerUnavailableDialog.continueSearchButtonMnemonic");
    // The mnemonic is the first character of the localized string, so an empty resource value
    // would throw here.
    ContinueSearchButton.setMnemonic(csb.charAt(0));
    CancelSearchButton.setText(resourceBundle.getString("ServerUnavailableDialog.cancelSearchButtonLabel"));
    CancelSearchButton.setActionCommand("Cancel Search");
    csb = resourceBundle.getString("ServerUnavailableDialog.cancelSearchButtonMnemonic");
    CancelSearchButton.setMnemonic(csb.charAt(0));
    // A null or empty listener vector leaves the Help button unconfigured and, below, never added
    // to the panel.
    if (helpListeners != null && helpListeners.size() > 0) {
      HelpButton.setText(resourceBundle.getString("ServerUnavailableDialog.helpButtonLabel"));
      HelpButton.setActionCommand("Help");
      csb = resourceBundle.getString("ServerUnavailableDialog.helpButtonMnemonic");
      HelpButton.setMnemonic(csb.charAt(0));
    }

    // Left-to-right gives a right-aligned row of Continue, Cancel, Help; otherwise the row is
    // left-aligned and reversed, and the text runs right to left.
    if(l2r)
    {
      JPanel3.add(ContinueSearchButton);
      JPanel3.add(CancelSearchButton);
      if (helpListeners != null && helpListeners.size() > 0) {
        JPanel3.add(HelpButton);
      }
    }else
    {
      JPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
      if (helpListeners != null && helpListeners.size() > 0) {
        JPanel3.add(HelpButton);
      }
      JPanel3.add(CancelSearchButton);
      JPanel3.add(ContinueSearchButton);

      JTextArea1.getDocument().putProperty(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
      JTextArea1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      PUtilities.setComponentOrientation(JTextArea1, ComponentOrientation.RIGHT_TO_LEFT);
      attrSet = new SimpleAttributeSet();
      StyleConstants.setAlignment(attrSet, StyleConstants.ALIGN_RIGHT);
    }

    ActionEvents actionEvents = new ActionEvents();
    ContinueSearchButton.addActionListener(actionEvents);
    CancelSearchButton.addActionListener(actionEvents);
    HelpButton.addActionListener(actionEvents);

    HelpEvents helpEvents = new HelpEvents();
    // Key events go to the focused component, so F1 and Escape listeners are attached to every
    // component that may hold focus.
    this.getRootPane().getGlassPane().addKeyListener(helpEvents);
    this.addKeyListener(helpEvents);
    JTextArea1.addKeyListener(helpEvents);
    ContinueSearchButton.addKeyListener(helpEvents);
    CancelSearchButton.addKeyListener(helpEvents);
    HelpButton.addKeyListener(helpEvents);

    EscEvents escEvents = new EscEvents();
    this.getRootPane().getGlassPane().addKeyListener(escEvents);
    this.addKeyListener(escEvents);
    JTextArea1.addKeyListener(escEvents);
    ContinueSearchButton.addKeyListener(escEvents);
    CancelSearchButton.addKeyListener(escEvents);
    HelpButton.addKeyListener(escEvents);

    // Example: buttons 100 and 80 wide give 25+100+5+80+5 = 215; a 70-wide Help adds 75 for 290,
    // and max(300, 290) keeps the width at 300.
    int buttonsWidth = 25 + ContinueSearchButton.getPreferredSize().width + 5 + CancelSearchButton.getPreferredSize().width+5;
    if (helpListeners != null && helpListeners.size() > 0) {
        buttonsWidth += 5+HelpButton.getPreferredSize().width;
    }

    setBounds(50, 50, Math.max(300, buttonsWidth), 250);

    if(!l2r)
    {
      JTextArea1.setAlignmentX(4.0F);
    }
  }

  /**
   * Same dialog, with the bundle title replaced by the caller's title.
   */
  public PServerUnavailableDialog(Frame inputFrame, CMBSearchTemplateViewer stv, Vector hlisteners, String serverName, String title)
    {
      this( inputFrame,stv, hlisteners, serverName);
      setTitle(title);
    }



  //Grows the dialog by its insets once, centers it and sets the default button
  public void addNotify() {
    // The size is read before the peer exists, so it is the client size from setBounds; the insets
    // are only known afterwards.
    Dimension size = getSize();
    super.addNotify();
    // The flag stops a second addNotify from growing the dialog again.
    if (frameSizeAdjusted)
      return;
    frameSizeAdjusted = true;
    Insets insets = getInsets();
    setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
    PUtilities.centerWindow(this);
    // Enter activates Cancel, so the default action clears the query rather than skipping the
    // server.
    getRootPane().setDefaultButton(CancelSearchButton);

  }

  boolean frameSizeAdjusted = false;
  MatteBorder matteBorder1 = new MatteBorder(10, 10, 10, 10, Color.lightGray);
  JPanel JPanel2 = new JPanel();
  JPanel JPanel3 = new JPanel();
  JTextArea JTextArea1 = new JTextArea();
  JButton ContinueSearchButton = new JButton();
  JButton CancelSearchButton = new JButton();
  JButton HelpButton = new JButton();
  CMBSearchTemplateViewer searchTemplateViewer = null;
  String serverName;
  ResourceBundle resourceBundle;
  /**
   * The constructor replaces this vector, possibly with null, which the help checks and
   * fireServerUnavailableHelpEvent allow for.
   */
  Vector helpListeners = new Vector();
  boolean ltr = PUtilities.isLeftToRight();

  public void setSearchTemplateViewer(CMBSearchTemplateViewer stv) {
    searchTemplateViewer = stv;
  }

  public void setServerName(String  serverName) {
    this.serverName = serverName;
  }

  public void setHelpListeners(Vector listeners) {
    helpListeners = listeners;
  }

  /**
   * Each element must be a CMBServerUnavailableHelpListener, or the cast throws; the event carries
   * the viewer as its source.
   */
  private void fireServerUnavailableHelpEvent() {
    if (helpListeners == null) {
      return;
    }
    CMBServerUnavailableHelpEvent suhe = new CMBServerUnavailableHelpEvent(searchTemplateViewer);
    for (int i = 0; i < helpListeners.size(); i++) {
      CMBServerUnavailableHelpListener tmp = (CMBServerUnavailableHelpListener)helpListeners.elementAt(i);
      tmp.onServerUnavailableHelp(suhe);
    }
  }

  class WindowEvents extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
      dispose();
    }
  }
  class ActionEvents implements ActionListener {
    /**
     * The shared listener tells buttons apart by source identity, not by the action command
     * strings.
     */
    public void actionPerformed(ActionEvent e) {
      Object o = e.getSource();

      if (o == ContinueSearchButton) {
        // Continue and Cancel only hide the dialog, leaving disposal to the caller; Escape below
        // also disposes.
        searchTemplateViewer.skipServer(serverName);
        setVisible(false);
      } else if (o == CancelSearchButton) {
        searchTemplateViewer.clearQuery();
        setVisible(false);
      } else if (o == HelpButton) {
        fireServerUnavailableHelpEvent();
      }
    }
  }
  class HelpEvents extends KeyAdapter {
    public void keyReleased(KeyEvent e) {
      // Reacting on release fires help once per F1 press, even when the key repeats.
      if (e.getKeyCode() == e.VK_F1) {
        fireServerUnavailableHelpEvent();
      }
    }
  }

  class EscEvents extends KeyAdapter {
    public void keyReleased(KeyEvent e) {
      if(e.getKeyCode() == e.VK_ESCAPE) {
        setVisible(false);
        dispose();
      }
    }
  }
}

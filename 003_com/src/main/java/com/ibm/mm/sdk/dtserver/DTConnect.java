/*
 * Runs a logon frame with server, user ID and password fields, a list of connection names and
 * Connect and Cancel buttons. Connect passes the field texts to the shared DTDbCache and reports
 * progress, success or the failure message in the DTMsgBox. It hides the frame only on success.
 * The name list changes only when the owner calls syncUI, since connecting here does not refresh
 * it, and releaseAll disconnects everything through the cache and disposes the frame.
 */
package com.ibm.mm.sdk.dtserver;

import com.ibm.mm.sdk.dtcommon.DTException;
import com.ibm.mm.sdk.dtcommon.DTMsgBox;
import com.ibm.mm.sdk.dtcommon.DTUtil;
import com.ibm.mm.sdk.dtcommon.DTWinAdapter;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Logon window: connects to a library server and lists the connections made
 */
public class DTConnect
  extends Frame
  implements ActionListener
{
  private DTDbCache dbCache;
  private DTMsgBox msgBox;
  private TextField server = new TextField(20);
  private TextField userid = new TextField(20);
  private TextField password = new TextField(20);
  private List history = new List(4);

  public DTConnect(DTDbCache cache, DTMsgBox m)
  {
    super(DTUtil.getString("LOGON"));
    dbCache = cache;
    msgBox = m;
    password.setEchoChar('*');

    Panel fields = new Panel();
    fields.setLayout(new GridLayout(3, 2, 6, 6));
    fields.add(new Label(DTUtil.getString("SERVER")));
    fields.add(server);
    fields.add(new Label(DTUtil.getString("USERID")));
    fields.add(userid);
    fields.add(new Label(DTUtil.getString("PASSWORD")));
    fields.add(password);

    Panel buttons = new Panel();
    String[] cmds = { DTUtil.getString("CONNECT"), DTUtil.getString("CANCEL") };
    for (int i = 0; i < cmds.length; i++) {
      Button b = new Button(cmds[i]);
      // The command is the localized label object itself, which actionPerformed compares by
      // identity.
      b.setActionCommand(cmds[i]);
      b.addActionListener(this);
      buttons.add(b);
    }
    setLayout(new BorderLayout());
    add("North", fields);
    add("Center", history);
    add("South", buttons);
    addWindowListener(new DTWinAdapter(null, false));
    DTUtil.makeIcon(this);
    DTUtil.setCenterLocation(this, null, 360, 260);
  }

  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();
    // Identity comparison works because the string stored as the action command and the one
    // fetched here come from the same DTUtil.getString key.
    if (command == DTUtil.getString("CONNECT")) {
      try {
        msgBox.go(DTUtil.getString("ConnPROGRESS"));
        // DTDbCache.connect wraps any failure in a DTException, so a bad logon lands in the catch
        // below: the message is shown and the window stays open for another try.
        dbCache.connect(server.getText(), userid.getText(), password.getText());
        msgBox.go(DTUtil.getString("ConnectOK"));
        setVisible(false);
      } catch (DTException ex) {
        msgBox.go(ex.getMessage());
      }
    } else if (command == DTUtil.getString("STATUS")) {
      // Answers a STATUS command with the number of open connections.
      msgBox.go(DTUtil.getString("ConnCOUNT") + " " + dbCache.getConnCount());
    } else if (command == DTUtil.getString("CANCEL")) {
      setVisible(false);
    }
  }

  // the text search and image search servers take the same logon
  public void connectTM()
  {
    setVisible(true);
  }

  public void connectQBIC()
  {
    setVisible(true);
  }

  public void syncUI()
  {
    Vector names = dbCache.getConnNames();
    // Clears and refills the list from a copy of the cache's names, in connection order.
    history.removeAll();
    for (int i = 0; i < names.size(); i++) history.add((String)names.elementAt(i));
  }

  public void releaseAll()
  {
    // Connections are closed before the frame is disposed; disconnect failures are shown in the
    // message box rather than thrown.
    dbCache.disconnectAll();
    dispose();
  }
}

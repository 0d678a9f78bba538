/*
 * Keeps the open DKDatastoreDL connections and their server names in two parallel vectors, plus
 * the entity names listed by the latest successful connect. connect and disconnectAll set volatile
 * flags that other windows read with the is methods and clear with the reset methods. showHelp
 * opens help pages through the applet context or a chosen browser program; failing both, it shows
 * the URL in a message.
 */
package com.ibm.mm.sdk.dtserver;

import com.ibm.mm.sdk.dtcommon.DTException;
import com.ibm.mm.sdk.dtcommon.DTMsgBox;
import com.ibm.mm.sdk.dtcommon.DTUtil;
import com.ibm.mm.sdk.server.DKDatastoreDL;

import java.applet.AppletContext;
import java.net.URL;
import java.util.Vector;

/**
 * Connections, schema and the flags the applets poll to bring their windows up to date
 */
public class DTDbCache
{
  private AppletContext context;
  private DTMsgBox msgBox;
  private Vector conns = new Vector();
  private Vector connNames = new Vector();
  /**
   * Replaced on every successful connect, so it lists the tables of the latest server only.
   */
  private String[] tables = new String[0];
  private String browser;

  private volatile boolean tmLogonNeeded, qbLogonNeeded, connHistory;
  private volatile boolean schemaReady, tmSchemaReady, qbSchemaReady, queryHistory;

  /**
   * c is null when running as an application.
   */
  public DTDbCache(AppletContext c, DTMsgBox m)
    throws DTException
  {
    context = c;
    msgBox = m;
  }

  public synchronized void connect(String ds, String user, String pw)
    throws DTException
  {
    // Any Throwable from the datastore calls becomes a DTException carrying the localized failure
    // text and the cause's text, so callers need one catch.
    try {
      DKDatastoreDL dsDL = new DKDatastoreDL();
      dsDL.connect(ds, user, pw, "");
      conns.addElement(dsDL);
      connNames.addElement(ds);
      tables = dsDL.listEntityNames();
    } catch (Throwable e) {
      throw new DTException(DTUtil.getString("ConnFAILED") + " " + e);
    }
    // Set only after the try succeeds, so a failed logon raises no flags.
    connHistory = true;
    schemaReady = true;
  }

  public synchronized void disconnectAll()
  {
    for (int i = 0; i < conns.size(); i++) {
      // Each connection is disconnected on its own: a failure is reported and the loop goes on,
      // and both vectors are cleared afterwards either way.
      try {
        ((DKDatastoreDL)conns.elementAt(i)).disconnect();
      } catch (Throwable e) {
        msgBox.go(e.toString());
      }
    }
    conns.removeAllElements();
    connNames.removeAllElements();
    connHistory = true;
  }

  public synchronized int getConnCount() { return conns.size(); }
  /**
   * A clone, so callers can walk the names after the lock is released while connections are added
   * or removed.
   */
  public synchronized Vector getConnNames() { return (Vector)connNames.clone(); }
  public synchronized String[] getTables() { return tables; }
  public void setBrowser(String b) { browser = b; }

  public void showHelp(String file)
  {
    // Help path and file are joined as plain strings, so the help path must end with its
    // separator.
    String url = DTUtil.getHelpPath() + file;
    try {
      // In an applet the page opens in a new browser window. In an application the browser set
      // through setBrowser runs with the URL as its one argument, unsplit because exec gets an
      // array.
      if (context != null) context.showDocument(new URL(url), "_blank");
      else if (browser != null) Runtime.getRuntime().exec(new String[] {browser, url});
      else msgBox.go(DTUtil.getString("NoBROWSER") + " " + url);
    } catch (Exception e) {
      msgBox.go(e.toString());
    }
  }

  public boolean isTMLogonNeeded() { return tmLogonNeeded; }
  public void resetTMLogonNeeded() { tmLogonNeeded = false; }
  public boolean isQBLogonNeeded() { return qbLogonNeeded; }
  public void resetQBLogonNeeded() { qbLogonNeeded = false; }
  public boolean isConnHistory() { return connHistory; }
  public void resetConnHistory() { connHistory = false; }
  public boolean isSchemaReady() { return schemaReady; }
  public void resetSchemaReady() { schemaReady = false; }
  public boolean isTMSchemaReady() { return tmSchemaReady; }
  public void resetTMSchemaReady() { tmSchemaReady = false; }
  public boolean isQBSchemaReady() { return qbSchemaReady; }
  public void resetQBSchemaReady() { qbSchemaReady = false; }
  public boolean isQueryHistory() { return queryHistory; }
  public void resetQueryHistory() { queryHistory = false; }
}

/*
 * Checks that main opens a visible frame whose three applets are configured, with a DTView as its
 * first component, four menus and the connect window, and that the Query menu's Options item opens
 * the query window. It also checks that connecting with no library server within reach writes the
 * failure into the message box and leaves the connect window open. A last test checks that the
 * tree view applet, held in a plain frame, opens the web server dialog.
 */
package unnamed;

import static org.junit.Assert.*;

import com.ibm.mm.sdk.dtcommon.DTMsgBox;
import com.ibm.mm.sdk.dtcommon.DTUtil;
import com.ibm.mm.sdk.dtserver.DTConnect;
import com.ibm.mm.sdk.dtserver.DTDbCache;
import com.ibm.mm.sdk.dtserver.DTQuery;
import com.ibm.mm.sdk.dtserver.DTView;
import com.ibm.mm.sdk.dtserver.DTWServer;
import java.awt.Button;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import org.junit.After;
import org.junit.Test;

public class DTAppTest
{
  @After
  public void closeWindows()
  {
    // Disposing every frame after each test makes them undisplayable, so find in a later test
    // skips them.
    for (Frame f : Frame.getFrames()) f.dispose();
  }

  private static Frame find(Class c)
  {
    // Gives the first displayable frame of the class, or null when none is open.
    for (Frame f : Frame.getFrames()) if (c.isInstance(f) && f.isDisplayable()) return f;
    return null;
  }

  @Test
  public void mainBuildsFrameWithThreeAppletsAndMenus() throws Exception
  {
    DTApp.main(new String[0]);
    DTAppFrame frame = (DTAppFrame)find(DTAppFrame.class);
    assertTrue(frame.isVisible());
    assertTrue(frame.connApplet.isConfigured() && frame.queryApplet.isConfigured()
               && frame.viewApplet.isConfigured());
    assertTrue(frame.getComponent(0) instanceof DTView);
    assertEquals(4, frame.getMenuBar().getMenuCount());
    assertTrue(find(DTConnect.class).isVisible());

    // The Options item of the Query menu opens the query window through the frame's == dispatch.
    MenuItem options = frame.getMenuBar().getMenu(1).getItem(4);
    assertEquals(DTUtil.getString("OPTIONS"), options.getLabel());
    // The event's source is the menu item itself, so the frame can tell which item was chosen.
    frame.actionPerformed(new ActionEvent(options, ActionEvent.ACTION_PERFORMED, options.getActionCommand()));
    assertTrue(find(DTQuery.class).isVisible());
  }

  @Test
  public void connectReportsLibraryServerNotReachable() throws Exception
  {
    DTApp.main(new String[0]);
    DTConnect connect = (DTConnect)find(DTConnect.class);
    connect.actionPerformed(new ActionEvent(new Button(), ActionEvent.ACTION_PERFORMED, DTUtil.getString("CONNECT")));
    // The message box's first component is the text area that holds its log.
    String log = ((TextArea)find(DTMsgBox.class).getComponent(0)).getText();
    assertTrue(log, log.contains(DTUtil.getString("ConnFAILED") + " com.ibm.mm.sdk.common.DKDatastoreAccessError"));
    assertTrue(log, log.contains("SimLibLogon [FRN=-1,"));
    assertTrue(connect.isVisible());
  }

  @Test
  public void webServerDialogOpensFromTheViewInAPage() throws Exception
  {
    DTTreeViewApplet applet = new DTTreeViewApplet();
    // The cache is built on no connection, with a message box of empty title for its reports.
    applet.configure(new DTDbCache(null, new DTMsgBox("")), null);
    Frame page = new Frame();
    // The applet sits in a frame, as a page would hold it, before its tree opens the dialog.
    page.add(applet);
    applet.getMainPanel().tree.showWebServerDialog();
    assertTrue(find(DTWServer.class).isVisible());
  }
}

/*
 * Runs the demo as a standalone program by wiring three applets into one frame. The connect applet
 * is configured from the command-line arguments first, because it supplies the database cache and
 * message box that the query and view applets are configured with. If either the connect or the
 * view configuration fails, a message is shown and the program exits. The frame gets a menu bar,
 * with most items routed to the frame's own handler, and the view applet's panel as its centre.
 * Each applet is then started before the connection window is shown.
 */
package unnamed;

import com.ibm.mm.sdk.dtcommon.DTMsgBox;
import com.ibm.mm.sdk.dtcommon.DTUtil;
import com.ibm.mm.sdk.dtserver.DTConnect;
import com.ibm.mm.sdk.dtserver.DTDbCache;
import com.ibm.mm.sdk.dtserver.DTView;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

/**
 * Demo application.
 */
public class DTApp
{

  public DTApp()
  {
  }//end constructor

  public static void main(String args[])
  {
    DTConnect mainWindow;
    DTConnectApplet connectApplet = new DTConnectApplet();

    connectApplet.configure(args);
    if (!connectApplet.isConfigured()) {
        DTMsgBox.createAndGo(DTUtil.getString("DfltTITLE"), DTUtil.getString("InitCACHE")
                             + DTUtil.getString("FatalERROR"));
        System.exit(0);
    }
    DTQueryApplet queryApplet = new DTQueryApplet();
    DTTreeViewApplet viewApplet = new DTTreeViewApplet();
    // All three are marked standalone before the query and view applets are configured and before
    // any applet starts.
    connectApplet.setStandalone();
    queryApplet.setStandalone();
    viewApplet.setStandalone();

    DTMsgBox msgbox = connectApplet.getMsgBox();
    DTDbCache dbCache = connectApplet.getDbCache();

    // Both share the cache and message box obtained from the connect applet after configure(args)
    // succeeded.
    queryApplet.configure(dbCache, msgbox);
    viewApplet.configure(dbCache, msgbox);
    if (!viewApplet.isConfigured()) {
        DTMsgBox.createAndGo(DTUtil.getString("DfltTITLE"), DTUtil.getString("ViewNotREADY")
                             + DTUtil.getString("FatalERROR"));
        System.exit(0);
    }
    // get some data to put the GUI together
    mainWindow = connectApplet.getMainWindow();

    queryApplet.getMainWindow();

    DTView mainPanel = viewApplet.getMainPanel();

    DTAppFrame aFrame = new DTAppFrame(DTUtil.getString("DfltTITLE"), connectApplet,
                                                         queryApplet, viewApplet);
    // Set up the menu bar
    MenuBar mb = new MenuBar();
    // Menu labels, action commands and the handlers' comparisons all come from the same DTUtil
    // keys, so a key change must reach all of them.
    Menu log = new Menu(DTUtil.getString("LOGON"));
    Menu query = new Menu(DTUtil.getString("QUERY"));
    Menu view = new Menu(DTUtil.getString("VIEW"));
    Menu help = new Menu(DTUtil.getString("HELP"));
    mb.add(log);
    mb.add(query);
    mb.add(view);
    mb.add(help);
    // setHelpMenu puts Help in the platform's help position on the bar.
    mb.setHelpMenu(help);

    // define the logon menu items
    MenuItem connectMI = new MenuItem(DTUtil.getString("CONNECT"));
    MenuItem statusMI = new MenuItem(DTUtil.getString("STATUS"));
    MenuItem exitMI = new MenuItem(DTUtil.getString("EXIT"));

    connectMI.setActionCommand(DTUtil.getString("CONNECT"));
    statusMI.setActionCommand(DTUtil.getString("STATUS"));
    exitMI.setActionCommand(DTUtil.getString("EXIT"));
    connectMI.addActionListener(aFrame);
    // Status is the one item routed to the connection window instead of the frame.
    statusMI.addActionListener(mainWindow);

    exitMI.addActionListener(aFrame);
    log.add(connectMI);
    log.add(statusMI);
    log.addSeparator();
    log.add(exitMI);

    // define the query menu items
    MenuItem mi = new MenuItem(DTUtil.getString("PARAMETRIC"));
    MenuItem ti = new MenuItem(DTUtil.getString("TEXT"));
    MenuItem ii = new MenuItem(DTUtil.getString("IMAGE"));
    MenuItem si = new MenuItem(DTUtil.getString("OPTIONS"));

    mi.setActionCommand(DTUtil.getString("PARAMETRIC"));
    ti.setActionCommand(DTUtil.getString("TEXT"));
    ii.setActionCommand(DTUtil.getString("IMAGE"));
    si.setActionCommand(DTUtil.getString("OPTIONS"));
    mi.addActionListener(aFrame);
    ti.addActionListener(aFrame);
    ii.addActionListener(aFrame);
    si.addActionListener(aFrame);
    query.add(mi);
    query.add(ti);
    query.add(ii);
    query.addSeparator();
    query.add(si);

    // define the view menu items
    MenuItem svw = new MenuItem(DTUtil.getString2("SET_VIEWER"));
    MenuItem sbr = new MenuItem(DTUtil.getString("setBrowser"));
    MenuItem sws = new MenuItem(DTUtil.getString("SetSERVER"));
    MenuItem smsg = new MenuItem(DTUtil.getString("CONSOLE"));

    // SET_VIEWER is looked up with getString2, and DTAppFrame compares against getString2 as well.
    svw.setActionCommand(DTUtil.getString2("SET_VIEWER"));
    sbr.setActionCommand(DTUtil.getString("setBrowser"));
    sws.setActionCommand(DTUtil.getString("SetSERVER"));
    smsg.setActionCommand(DTUtil.getString("CONSOLE"));
    svw.addActionListener(aFrame);
    sbr.addActionListener(aFrame);
    sws.addActionListener(aFrame);
    smsg.addActionListener(aFrame);
    view.add(svw);
    view.add(sbr);
    view.add(sws);
    view.addSeparator();
    view.add(smsg);

    // define the help menu items
    MenuItem indexMI = new MenuItem(DTUtil.getString("HELP"));
    MenuItem aboutMI = new MenuItem(DTUtil.getString("ABOUT"));

    indexMI.setActionCommand(DTUtil.getString("HELP"));
    aboutMI.setActionCommand(DTUtil.getString("ABOUT"));
    indexMI.addActionListener(aFrame);
    aboutMI.addActionListener(aFrame);
    help.add(indexMI);
    help.add(aboutMI);

    aFrame.setMenuBar(mb);
    aFrame.add("Center", mainPanel);
    // Centred at 640 by 480 once the menu bar and panel are in place.
    DTUtil.setCenterLocation(aFrame, (Frame)aFrame.getParent(), 640, 480);
    aFrame.setVisible(true);

    // now lets start each of the applets
    connectApplet.start();
    queryApplet.start();
    viewApplet.start();

    // Start the connection GUI - mainWindow
    connectApplet.showMainWindow();
  }//end main
}

/*
 * Main window of the standalone demo: it holds the three applets and handles the menu commands
 * routed to it. actionPerformed picks a target by command string. Exit destroys each applet and
 * the About dialog, then ends the process. Connect and Console go to the connect applet, and the
 * four query items go to the query applet with the command passed on. Any other command is treated
 * as a view item and forwarded to a dialog on the view panel's tree. The window icon is drawn in
 * code at construction.
 */
package unnamed;

import com.ibm.mm.sdk.dtcommon.DTAbout;
import com.ibm.mm.sdk.dtcommon.DTMsgBox;
import com.ibm.mm.sdk.dtcommon.DTUtil;
import com.ibm.mm.sdk.dtserver.DTView;

import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mlsoft.mct.MlIconMaker;

/**
 * DemoFrame, the main GUI
 */
  class DTAppFrame extends Frame implements ActionListener
  {
    DTConnectApplet connApplet;
    DTQueryApplet queryApplet;
    DTTreeViewApplet viewApplet;
    DTAbout about = new DTAbout();
    private Image winImage;

    public DTAppFrame(String s, DTConnectApplet c, DTQueryApplet q, DTTreeViewApplet v)
    {
      super(s);
      connApplet = c;
      queryApplet = q;
      viewApplet = v;
      // The icon must be built first, or setIconImage would receive null.
      makeIcons();
      setIconImage(winImage);
    }
    public void actionPerformed(ActionEvent e)
    {
      String command = e.getActionCommand();
      if (command == DTUtil.getString("EXIT")) {
        connApplet.destroy();
        queryApplet.destroy();
        viewApplet.destroy();
        about.dispose();
        System.exit(0);
      }
      if (command == DTUtil.getString("CONNECT")) {
        connApplet.showMainWindow();
      } else if (command == DTUtil.getString("CONSOLE")) {
        DTMsgBox msgbox = connApplet.getMsgBox();
        msgbox.show();
      } else if (command == DTUtil.getString("PARAMETRIC") ||
               command == DTUtil.getString("TEXT") ||
               command == DTUtil.getString("IMAGE") ||
               command == DTUtil.getString("OPTIONS")) {
        // The query applet gets the command itself, so it can tell which of the four items was
        // chosen.
        queryApplet.showMainWindow(command);
      } else if (command == DTUtil.getString("ABOUT")) {
      	about.setVisible(true);
      } else if (command == DTUtil.getString("HELP")) { // Help
      	connApplet.getDbCache().showHelp(DTUtil.HelpIDX);
      } else { // a view menu selection
        // Commands not matched above land here; one matching none of the three view items is
        // ignored.
        DTView viewPanel = viewApplet.getMainPanel();
        if (command == DTUtil.getString2("SET_VIEWER")) {
          viewPanel.tree.showSetViewerDialog();
        } else if (command == DTUtil.getString("setBrowser")) {
          viewPanel.tree.showBrowserDialog();
        } else if (command == DTUtil.getString("SetSERVER")) {
          viewPanel.tree.showWebServerDialog();
        }
      }
    }

    public void makeIcons()
    {
      MlIconMaker m = new MlIconMaker();

      // Sixteen setPixels calls each add one 16-character row, one character per pixel, with the
      // letters mapped to the colours set above.
      m.setDimensions(16, 16);
      m.setColor('B', -8368080);
      m.setColor('K', -16613296);
      m.setColor('G', -14647168);

      m.setPixels("                ");
      m.setPixels("                ");

      m.setPixels(" BBB KKKKKKKKKK ");
      m.setPixels(" BBB            ");
      m.setPixels("                ");
      m.setPixels("     GGG        ");
      m.setPixels("     GGG        ");
      m.setPixels("                ");
      m.setPixels("     GGG        ");
      m.setPixels("     GGG        ");
      m.setPixels("                ");
      m.setPixels(" BBB KKKKKKKKKK ");
      m.setPixels(" BBB            ");
      m.setPixels("                ");
      m.setPixels(" BBB KKKKKKKKKK ");
      m.setPixels(" BBB            ");
      // The image is created for this frame from the rows supplied above.
      winImage = m.createImage(this);
    }

  }//end DTAppFrame

// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaMain (the host program is not part of this project).
package com.ibm.mm.admin.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnProduct;
import com.ibm.stlsa.common.SajCmnServer;

import javax.swing.JFrame;

/**
 * The admin client's main window: a SajCmnFrameUI holding the federated administration plug-in
 * (as FeCCMain does for the older client).
 * Arguments: [server userid password] to log on to a federated library server first (a refused logon shows its
 * error and the window starts not logged on).
 */
public class CsaMain
{
  static SajCmnFrameUI frame = null;

  /** The plug-in's class, created with (SajCmnFrameUI, String, SajCmnProduct). */
  static final String PLUGIN = "com.ibm.mm.admin.client.eip.FeFSAServer";

  public static JFrame getFrame()
  {
    return (frame == null) ? null : frame.getFrameRef();
  }

  public static void setStatusbarText(String message)
  {
    if (frame != null)   // the older client (067) shows no host frame
      frame.setStatusBarText(message);
  }

  public static void setContainerStatusbarText(String message)
  {
    frame.setContainerStatusBarText(message);
  }

  /** Logon exits run when an exit class is set. */
  public static boolean isLogonExitEnabled()
  {
    return CsaResourceManager.getExitProp("CMBADMIN_LOGON_EXITS_CLASS") != null;
  }

  /** Builds the frame with the plug-in in it and returns the plug-in. */
  public static SajCmnServer createMainView() throws Exception
  {
    String name = (String)CsaResourceManager.getString("FED_SERVER_TYPE");
    frame = new SajCmnFrameUI((String)CsaResourceManager.getString("TITLE"), false);
    frame.setFrameIcon(CsaImageLoader.getImage("CM_Admin_Icon"));
    SajCmnProduct product = new SajCmnProduct(name, (String)CsaResourceManager.getString("PRODUCT_VERSION"),
                                              (String)CsaResourceManager.getString("COPYRIGHT"));
    SajCmnServer server = (SajCmnServer)Class.forName(PLUGIN)
      .getConstructor(new Class[] { SajCmnFrameUI.class, String.class, SajCmnProduct.class })
      .newInstance(new Object[] { frame, name, product });
    frame.addServer(server);
    return server;
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length >= 3)
    {
      CsaAdminLogonModel.setServerType((String)CsaResourceManager.getString("FED_SERVER_TYPE"));
      try
      {
        CsaConnectionManager.logon("com.ibm.mm.sdk.cs.DKDatastoreFed", args[0], args[1], args[2]);
      }
      catch (DKException e)   // a refused logon is shown, and the window starts not logged on
      {
        CsaDKExceptionHandler.handle(e);
      }
    }
    createMainView();
    frame.setFrameVisible(true);
  }
}

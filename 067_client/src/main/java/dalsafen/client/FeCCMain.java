package dalsafen.client;

import com.ibm.mm.sdk.common.DKRMIConstant;
import com.ibm.mm.sdk.cs.DKCSConfig;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnProduct;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

import java.util.Observable;
import java.util.Observer;

/**
 * Contains main() of the client for federated systems.
 */

public class FeCCMain implements Observer, FeConstants {
    private final static String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"
        + "(c) Copyright IBM Corp. 1998, 1999.\n"
        + "Licensed Materials - Property of IBM\n"
        + "All Rights Reserved.\n"
        + "US Government Users Restricted Rights -\n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
        + "Contract with IBM Corporation";

	class MainViewRunner implements Runnable {
		@Override
        public void run() {
			setUpMainView();
		}
	}

    static SajCmnFrameUI frame = null;
    Thread t;
    FeFSAServer server;

    /**
     * Instantiates FeCCMain
     */

    public FeCCMain() {
        // The logon dialog is shown first, then the main view is built on a separate thread.
        setUpLogonView();
		

		MainViewRunner mvr = new MainViewRunner();
		t = new Thread(mvr);
		t.start();
    }

    /**
     * handles update calls from the logon dialog
     *
     * @param inUpdate  object representing the update done by the logon dialog
     */

    
    @Override
    public void update(Observable obs, Object inUpdate) {
		try {
			// Waits for the main view thread so frame and server are assigned before use.
			// Interruption is ignored.
			t.join();
		}
		catch (Exception e) {}
		
		frame.setFrameVisible(true);

		if (inUpdate != null) {
			// A non-null update must be an Integer, or the cast throws ClassCastException.
			int  nHandle = ((Integer) inUpdate).intValue();
			// 22: the password was changed during logon
			if(nHandle == 22) {
				String title = (String)FeResourceManager.getString("PW_CHANGE");
				String message = FeResourceManager.getMessage("PW_CHANGED");
				SajCmnMessageDialog msgDlg =
                    new SajCmnMessageDialog(frame.getFrameRef(), title, true,
                                            3,
                                            8,
                                            0,
                                            message,
                                            null);
				msgDlg.setLocationRelativeTo(frame.getFrameRef());
				msgDlg.showMessageDialog();
			}
		}

		String stRootName = (String)FeResourceManager.getString("FSA");
		frame.getServer(stRootName).getTree().setRootName(FeConnectionManager.getServer());
		
		// Notify FSA Server that Logon is complete.
		
		server.logonComplete(); 
    }

    /**
     * Displays the logon screen so that a connection can be established
     */

    public void setUpLogonView() {
		FeFedAdminLogonDialog dlg = new FeFedAdminLogonDialog();
        dlg.setIconImage(FeImageLoader.getImage("CCIcon"));
		// Add Controller object as observer in dialog
        dlg.addObserver(this);

        SajCmnUIUtilities.centerWindow(dlg,null);
		
		// show dialog box
        dlg.setVisible(true);
    }

    public void setUpMainView() {
        String stServerName = (String)FeResourceManager.getString("FSA");
        // create main FrameUI object
        frame = new SajCmnFrameUI(stServerName,false);
        frame.setFrameIcon(FeImageLoader.getImage("CCIcon"));

        // create a product object specifying name, version, copyright
        SajCmnProduct pDetails =
            new SajCmnProduct(stServerName,(String)FeResourceManager.getString("PRODUCT_VERSION"),
            (String)FeResourceManager.getString("COPYRIGHT"));

        // create the server object
        server = new FeFSAServer( frame,stServerName,pDetails);

         // add server to the frame
        frame.addServer(server);

        try {
            // A look-and-feel failure is ignored and the default stays in effect.
            frame.setLookAndFeel(-100);
        }catch(Exception e){}
    }
	
	/**
	 * frame is null until setUpMainView has run, so calling earlier throws NullPointerException.
	 */
	public static void setStatusbarText( String message )
	{
		frame.setStatusBarText( message );
	}
	
	public static void setContainerStatusbarText( String message )
	{
		frame.setContainerStatusBarText( message );
	}

    /**
     * Entry point of the application
     */

    public static void main(String[] args) {
        // The first argument sets the DKCSConfig URL and the second the RMI URL. Both are
        // optional, and failures to set them are ignored.
        String url = new String(""); 
        String rmiUrl = new String(""); 
        if (args.length > 0)
        {
            url = args[0];
            try {
                DKCSConfig.setURL(url);
            }catch(Exception e){}
        }
        if (args.length > 1)
        {
            rmiUrl = args[1];
            try {
                DKRMIConstant.setURL(rmiUrl);
            }catch(Exception e){}
        }

		FeCCMain mainController = new FeCCMain();
    }
}

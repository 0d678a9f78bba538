/*
 * Builds the administration client's main window content for one server connection. The
 * constructor stores the frame, product and server name, then creates the menu bar, toolbar and
 * navigation tree in that order. The menu bar gains a Tools menu whose items each open a dialog or
 * viewer, at most one per title. The tree is rooted at an admin server node with six child nodes,
 * and the server node child is kept so that logon completion and the server-type dialog can build
 * or rebuild its selected menu. Exit asks for confirmation while dialogs are still registered and
 * logs off before closing.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeCustomServerTypeDialog;
import com.ibm.mm.admin.client.eip.FeUserMappingDialog;
import com.ibm.mm.admin.client.eip.FeUserMappingViewer;
import com.ibm.mm.admin.client.eip.FeSearchTemplateViewer;
import com.ibm.mm.admin.client.eip.FeServerInventoryViewer;
import com.ibm.mm.admin.client.eip.FeLogViewer;
import com.ibm.mm.admin.client.CsaDialogRegistry;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.db2.tools.common.uamanager.UAImplementation;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnMenuBarUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnProduct;
import com.ibm.stlsa.common.SajCmnServer;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnToolbarUI;
import com.ibm.stlsa.common.SajCmnTreeUI;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JMenu;

@SuppressWarnings("serial")
public class FeFSAServer extends SajCmnServer {

	private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" + "(c) Copyright IBM Corp. 1998, 1999.\n"
			+ "Licensed Materials - Property of IBM\n" + "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with IBM Corporation";

	/**
	 * Static, so every instance shares the frame last passed to a constructor; the static
	 * setStatusbarMessage reads it, so at least one instance must be built before that method is
	 * called.
	 */
	static SajCmnFrameUI frame = null;
	SajCmnMenuBarUI menuBar;
	SajCmnTreeUI tree;
	SajCmnToolbarUI toolbar;
	SajCmnProduct product;
	String serverName;
	/**
	 * The server node child created by createTree; logonComplete and the server-type action both
	 * call into it, so both depend on createTree having run first.
	 */
	private FeServerNodeObject serverObj;

	/**
	 * Constructor for FeFSAServer.
	 * @param ui
	 * @param sName
	 * @param product
	 */
	public FeFSAServer(SajCmnFrameUI ui, String sName, SajCmnProduct product) {
		super(ui, sName, product);
		// The fields are assigned before the create methods run because createMenubar and
		// createTree read frame, and createTree reads serverName to name the root node.
		this.frame = ui;
		this.product = product;
		this.serverName = sName;
		createMenubar();
		createToolbar();
		createTree();
		ui.getContainer().setCnSelectionType(2);
	} //end FeFSAServer()

	/**
	 * @see com.ibm.stlsa.common.SajCmnServer#createMenubar()
	 */
	public void createMenubar() {
		// Each call builds a new menu bar that replaces any earlier one. The Help menu's Index
		// item is then removed by looking up both labels from the UI strings.
		menuBar = new SajCmnMenuBarUI(frame, false);
		// Remove Help->Index menu
		SajCmnStringKeyPair hm = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("HelpMenu");
		SajCmnStringKeyPair index = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("IndexMI");
		menuBar.removeMenuItem(hm.string, index.string);
		
		/* Create the Tools menu and its items */
		SajCmnStringKeyPair kp;
		// The TOOLS resource supplies the menu's label and key, and kp.string is the menu name
		// that every Tools item and separator below is attached to.
		kp = (SajCmnStringKeyPair) FeResourceManager.getString("TOOLS");
		menuBar.addNewMenu(kp.string, kp.key);

		// The Help content item opens a fixed help topic path through the help implementation;
		// when getImplementation returns null, the click does nothing.
		menuBar.getContentMenuItem().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				StringBuffer sb = new StringBuffer("cmbadmin");
				sb.append("\\acc160.htm"); 
		
				UAImplementation uaHelp = UAImplementation.getImplementation();
		
				if (uaHelp != null) {
					uaHelp.showHelpInstance( null, sb.toString() );
				}
			
			} // end actionPerformed
		});	  
		
		// Each Tools item pairs a resource label and key with one of the action classes below,
		// which opens the matching window.
		SajCmnStringKeyPair skpServerType =  (SajCmnStringKeyPair) FeResourceManager.getString("SERVER_TYPE_DLG");
		menuBar.addNewMenuItem(kp.string, skpServerType.string, skpServerType.key, 0, new CustomServerTypeAction());			
		menuBar.addSeparator(kp.string, 0);

		SajCmnStringKeyPair skpLog = (SajCmnStringKeyPair) FeResourceManager.getString("LOG_VWR");
		menuBar.addNewMenuItem(kp.string, skpLog.string, skpLog.key, 0, new LogClickedAction());
		SajCmnStringKeyPair skpServerList = (SajCmnStringKeyPair) FeResourceManager.getString("SRV_INV");
		menuBar.addNewMenuItem(kp.string, skpServerList.string, skpServerList.key, 0, new SrvInventoryClickedAction());
		menuBar.addSeparator(kp.string, 0);
		SajCmnStringKeyPair skpSearchTemp = (SajCmnStringKeyPair) FeResourceManager.getString("SRCH_TEMP_VWR");
		menuBar.addNewMenuItem(kp.string, skpSearchTemp.string, skpSearchTemp.key, 0, new SrchTempViewerAction());
		SajCmnStringKeyPair skpUserGroup = (SajCmnStringKeyPair) FeResourceManager.getString("USER_MAP_VIEWER");
		menuBar.addNewMenuItem(kp.string, skpUserGroup.string, skpUserGroup.key, 0, new UserMapViewerAction());
		SajCmnStringKeyPair skpUserMapping = (SajCmnStringKeyPair) FeResourceManager.getString("USER_MAPPING_DLG");
		menuBar.addNewMenuItem(kp.string, skpUserMapping.string, skpUserMapping.key, 0, new UserMapAction());

	}

	/**
	 * Opens the log viewer only when no dialog is registered under its resource title, so repeated
	 * clicks while it is open do not create a second one. It is registered before being shown,
	 * then given the icon and centered.
	 */
	private class LogClickedAction implements java.awt.event.ActionListener {
		public void actionPerformed(ActionEvent e) {
			SajCmnStringKeyPair skp = (SajCmnStringKeyPair) FeResourceManager.getString("LOG_VWR");
			if (!SajCmnUtilities.isDialogRegistered(skp.string)) {
				FeLogViewer logViewer = new FeLogViewer(skp.string);
				SajCmnUtilities.registerDialog(logViewer);
				logViewer.setIconImage(FeImageLoader.getImage("CCIcon"));
				SajCmnUIUtilities.centerWindow(logViewer, null);
				logViewer.setVisible(true);
			}
		}
	}

	/**
	 * Uses the same single-instance check as the log action, keyed by its own title; unlike the
	 * log viewer, this window is not centered.
	 */
	private class SrvInventoryClickedAction implements java.awt.event.ActionListener {
		public void actionPerformed(ActionEvent e) {
			SajCmnStringKeyPair skp = (SajCmnStringKeyPair) FeResourceManager.getString("SRV_INV");
			if (!SajCmnUtilities.isDialogRegistered(skp.string)) {
				FeServerInventoryViewer serverInv = new FeServerInventoryViewer(skp.string);
				SajCmnUtilities.registerDialog(serverInv);
				serverInv.setIconImage(FeImageLoader.getImage("CCIcon"));
				serverInv.setVisible(true);				
			}
		}
	}

	/**
	 * Uses the same single-instance check and icon as the other viewers, keyed by the search
	 * template title, and shows the viewer without centering it.
	 */
	private class SrchTempViewerAction implements java.awt.event.ActionListener {
		public void actionPerformed(ActionEvent e) {
			SajCmnStringKeyPair skp = (SajCmnStringKeyPair) FeResourceManager.getString("SRCH_TEMP_VWR");
			if (!SajCmnUtilities.isDialogRegistered(skp.string)) {
				FeSearchTemplateViewer viewer = new FeSearchTemplateViewer(skp.string);
				SajCmnUtilities.registerDialog(viewer);
				viewer.setIconImage(FeImageLoader.getImage("CCIcon"));
				viewer.setVisible(true);
				
				
			}
		}
	}

	/**
	 * Uses the same single-instance check as the log action; the user mapping viewer is also
	 * centered before being shown.
	 */
	private class UserMapViewerAction implements java.awt.event.ActionListener {
		public void actionPerformed(ActionEvent e) {
			SajCmnStringKeyPair skp = (SajCmnStringKeyPair) FeResourceManager.getString("USER_MAP_VIEWER");
			if (!SajCmnUtilities.isDialogRegistered(skp.string)) {
				FeUserMappingViewer mapViewer = new FeUserMappingViewer(skp.string);
				SajCmnUtilities.registerDialog(mapViewer);
				mapViewer.setIconImage(FeImageLoader.getImage("CCIcon"));
				SajCmnUIUtilities.centerWindow(mapViewer, null);
				mapViewer.setVisible(true);
			}
		}
	}

	/**
	 * The user mapping dialog is parented to the frame's window and shown without setting an icon
	 * or centering.
	 */
	private class UserMapAction implements java.awt.event.ActionListener {
		public void actionPerformed(ActionEvent e) {
			SajCmnStringKeyPair skp = (SajCmnStringKeyPair) FeResourceManager.getString("USER_MAPPING_DLG");
			if (!SajCmnUtilities.isDialogRegistered(skp.string)) {
				FeUserMappingDialog mapDialog = new FeUserMappingDialog(frame.getFrameRef(), skp.string);
				SajCmnUtilities.registerDialog(mapDialog);
				mapDialog.setVisible(true);
			}
		}
	}

	private class CustomServerTypeAction implements java.awt.event.ActionListener {
		public void actionPerformed(ActionEvent e) {
			SajCmnStringKeyPair skp = (SajCmnStringKeyPair) FeResourceManager.getString("SERVER_TYPE_DLG");
			if (!SajCmnUtilities.isDialogRegistered(skp.string)) {
				FeCustomServerTypeDialog mapDialog = new FeCustomServerTypeDialog(frame.getFrameRef(), skp.string);
				SajCmnUtilities.registerDialog(mapDialog);
				mapDialog.setVisible(true);
				// Rebuilds the server node's selected menu once setVisible returns; this requires
				// createTree to have set serverObj.
				serverObj.rebuildSelectedMenu();
			}
		}
	}	

	/**
	 * @see com.ibm.stlsa.common.SajCmnServer#getMenubar()
	 */
	public SajCmnMenuBarUI getMenubar() {
		return menuBar;
	}

	/**
	 * Sets the menubar.
	 * @param menubar The menubar to set
	 */
	public void setMenubar(SajCmnMenuBarUI menubar) {
		this.menuBar = menubar;
	}

	/**
	 * @see com.ibm.stlsa.common.SajCmnServer#clearSelectedMenu(Vector)
	 */
	public void clearSelectedMenu(Vector listeners) {
		// Nothing happens when no menu is selected.
		JMenu selectedMenu = menuBar.getSelectedMenu();
		if (selectedMenu == null) {
			return;
		}
		int numItems = selectedMenu.getItemCount();
		if (listeners != null) {
			// Listeners are matched to items by position: item i loses listeners.elementAt(i) only
			// when the vector has that index. With 3 items and 2 listeners, items 0 and 1 are
			// detached and item 2 keeps its listener.
			for (int i = 0; i < numItems; i++) {
				AbstractButton item = selectedMenu.getItem(i);
				if (listeners.size() > i) {
					item.removeActionListener((ActionListener) listeners.elementAt(i));
				}
			}
		}
		// Runs even when listeners is null, so a non-null selected menu is always emptied.
		selectedMenu.removeAll();
	}

	/**
	 * @see com.ibm.stlsa.common.SajCmnServer#createToolbar()
	 */
	public void createToolbar() {
		// Creates an empty toolbar; no buttons are added here.
		toolbar = new SajCmnToolbarUI(frame);
	}

	/**
	 * @see com.ibm.stlsa.common.SajCmnServer#getToolbar()
	 */
	public SajCmnToolbarUI getToolbar() {
		return toolbar;
	}

	/**
	 * Sets the toolbar.
	 * @param toolbar The toolbar to set
	 */
	public void setToolbar(SajCmnToolbarUI toolbar) {
		this.toolbar = toolbar;
	}

	/**
	 * @see com.ibm.stlsa.common.SajCmnServer#createTree()
	 */
	public void createTree() {
		// Each call builds a new tree, with the root being an admin server node named after
		// serverName.
		tree = new SajCmnTreeUI(frame);

		// Now create our default nodes.
		FeAdminServerNodeObject server =
			new FeAdminServerNodeObject(serverName, frame.getFrameRef(), frame.getContainer());
		tree.setRootObject(server);
		serverObj = new FeServerNodeObject(frame, frame.getContainer(), tree, this);
		tree.addChildNode(serverObj);
		
		// Children are added after the server node in this order: user group, user,
		// FeFedEntityNodeObject, FeFedTextEntityNodeObject and search template. The user group and
		// user nodes receive the frame's window reference, while the others receive the frame
		// itself.
		tree.addChildNode(new FeUserGroupNodeObject(frame.getFrameRef(), frame.getContainer(), tree, this));
		tree.addChildNode(new FeUserNodeObject(frame.getFrameRef(), frame.getContainer(), tree, this));
		tree.addChildNode(new FeFedEntityNodeObject(frame, frame.getContainer(), tree, this));
		tree.addChildNode(new FeFedTextEntityNodeObject(frame, frame.getContainer(), tree, this));
		tree.addChildNode(new FeSearchTemplateNodeObject(frame, frame.getContainer(), tree, this));
	}

	/**
	 * @see com.ibm.stlsa.common.SajCmnServer#getTree()
	 */
	public SajCmnTreeUI getTree() {
		return tree;
	}

	/**
	 * Sets the tree.
	 * @param tree The tree to set
	 */
	public void setTree(SajCmnTreeUI tree) {
		this.tree = tree;
	}

	/** 
	 * @see com.ibm.stlsa.common.SajCmnServer#initServer()
	 */
	public void initServer() {
	
	}

	/**
	 * @see com.ibm.stlsa.common.SajCmnServer#exitServer()
	 */
	public boolean exitServer() {
		boolean bExit = false;
		// With no dialogs registered, logoff runs and exit is allowed even when logoff throws,
		// since the exception is only handled without a GUI.
		if (CsaDialogRegistry.isEmpty()) {
			try {
				FeConnectionManager.logoff();
			} catch (Exception e) {
				CsaDKExceptionHandler.handleWithoutGUI(e);
			}
			return true; //ok to exit
		}
		// Otherwise the user is asked about the open dialogs, in a message dialog placed relative
		// to the frame's window.
		SajCmnMessageDialog dialog = new SajCmnMessageDialog(frame.getFrameRef(),
			(String) FeResourceManager.getString("QUESTION"),
			true,
			0,
			15,
			0,
			FeResourceManager.getMessage("CLOSE_DIALOGS"),
			null);
		dialog.setLocationRelativeTo(frame.getFrameRef());
		int userSelection = dialog.showMessageDialog();
		// Only a selection equal to 12 allows exit and logoff; any other selection returns false
		// and leaves the connection open.
		bExit = (userSelection == 12);
		if (bExit) {
			try {
				FeConnectionManager.logoff();
			} catch (Exception e) {
				CsaDKExceptionHandler.handleWithoutGUI(e);
			}
		}
		return bExit;
	}

	/**
	 * @see com.ibm.stlsa.common.SajCmnServer#switchServer()
	 */
	public void switchServer() {
	
	}

	/**
	 * @see com.ibm.stlsa.common.SajCmnServer#refreshServer()
	 */
	public void refreshServer() {
		// Re-runs selection handling with false on the selected tree object; with no selection,
		// nothing is refreshed.
		SajCmnObject selObj = tree.getSelectedObject();
		if (selObj != null) {
			selObj.handleObjectSelection(false);
		}
	}
	
	/**
	 * public interface for setting the statusbar message. 
	 */
	public synchronized static void setStatusbarMessage (String message) {
		// Synchronized on the class, so concurrent callers set the status text one at a time.
		frame.setStatusBarText(message);
	}

	public void logonComplete(){
		// Builds the server node's selected menu after logon; this needs serverObj from
		// createTree.
		serverObj.createSelectedMenu();
	}


}

/*
 * Shows a tree node for the federated text entity list, labelled from the FED_TEXT_INDEX resource.
 * Selecting the node runs Explore, which creates the list model on first use and registers this
 * node as its observer. Explore then fetches the entity names, rebuilds one
 * FeFedTextEntityCnObject child per name and reloads both the tree children and the container. The
 * node's menu offers Explore, which selects the node, and New, which opens a creation dialog on
 * the shared model. When the model reports a change, update adds a child for the newest entity and
 * reloads.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeFedTextEntityDialog;
import com.ibm.mm.admin.client.eip.FeFedTextEntityListModel;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnTreeUI;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

public class FeFedTextEntityNodeObject extends SajCmnObject implements Observer {

	private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Examplesoft Corp. 1998, 1999.\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";

	/**
	 * Resolved once when the class is loaded; handleObjectSelection reads the same FED_TEXT_INDEX
	 * resource again to build the status bar text.
	 */
	private static String objLabel = 
			(String)FeResourceManager.getString("FED_TEXT_INDEX");

	// Private fields
	private JFrame frame;
	private SajCmnFrameUI cmnFrame;
	private boolean isLoading = false;
	private SajCmnContainerUI container;
	private FeFedTextEntityListModel model;
	/**
	 * Holds this node so the inner Explore, ExploreAction and NewAction classes can pass the outer
	 * object to the model, tree and child constructors.
	 */
	private FeFedTextEntityNodeObject thisObj;
	private SajCmnTreeUI treeRef;
	FeFSAServer fsaServer;

	public FeFedTextEntityNodeObject(SajCmnFrameUI cmnFrame, SajCmnContainerUI container,
			SajCmnTreeUI treeRef, FeFSAServer server) {

		super(objLabel,
				FeImageLoader.getImage("TextEntityNodeImg"),
				FeImageLoader.getImage("TextEntityNodeOpenImg"));

		thisObj = this;
		this.cmnFrame = cmnFrame;
		this.frame = cmnFrame.getFrameRef();
		this.fsaServer = server;
		this.container = container;
		// The menu is built before treeRef is assigned. This works because the menu actions read
		// treeRef only when they are invoked.
		this.createSelectedMenu();
		this.setLastTreeNode(true);
		this.treeRef = treeRef;
	} /* FeFedTextEntityNodeObject */

	/**
	 * Stays null until Explore has run at least once, because the model is created lazily there.
	 */
	public FeFedTextEntityListModel getListModel() {
		return model;
	}

	public void handleDoubleClick() {} /* handleDoubleClick */

	public SajCmnContainerUI getContainer() {
		return container;
	} /* getContainer */

	public void handleObjectSelection(boolean isSelected) {

		isLoading = true;

		// The isSelected argument is not consulted, so each call re-fetches the entity list and
		// rebuilds the children, whether the node was selected or deselected.
		explore.explore();

		// Update the status bar with the new container contents
		FeCCMain.setContainerStatusbarText(
				FeResourceManager.getMessage("CONTENTS_OF",
						new String[]{(String)FeResourceManager.getString("FED_TEXT_INDEX")}));

	} /* handleObjectSelection */

	public void reload() {
		this.reloadChildren();
		container.reloadContainer();
	} /* reload */

	public void createSelectedMenu() {
		// The three arrays are parallel: index 0 holds the Explore entry and index 1 the New
		// entry, so options[i], hotKeys[i] and events[i] must describe the same item.
		String[] options = new String[2];
		int[] hotKeys = new int[2];
		
		SajCmnStringKeyPair tempKeyPair = null;

		tempKeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("EXPLORE_MNM");

		options[0] = tempKeyPair.string;
		hotKeys[0] = tempKeyPair.key;

		tempKeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("NEW_MNM");

		options[1] = tempKeyPair.string;
		hotKeys[1] = tempKeyPair.key;

		ActionListener[] events = new ActionListener[2];

		events[0] = new ExploreAction();

		events[1] = new NewAction();

		this.setObjectSelectedMenu(options, hotKeys, events, 0);
	} /* createSelectedMenu */

	final Explore explore = new Explore();

	class Explore {

		public void explore() {

			try {

				// Show the wait cursor over the main frame
				frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

				// If null then we haven't been though the back end to retreive
				// the list, so do it now
				if (model == null) {
					// The model and its observer link are created together, only once. Later
					// explores reuse both, so this node is never registered twice.
					model = new FeFedTextEntityListModel();
					model.addObserver(thisObj);
				}
				String fedTxtEntities[] = model.getEntityList();

				// Old children are dropped before the current list is re-added, so exploring again
				// does not duplicate entries. For example, three names yield exactly three
				// children.
				removeAllChildren();

				for (int i = 0; i < fedTxtEntities.length; i++) {
					// The new child is not stored here; it receives this node as an argument, and
					// the reload below refreshes the view.
					new FeFedTextEntityCnObject(cmnFrame, fedTxtEntities[i], thisObj, fsaServer);
				}

				reload();

			} catch (Exception e) {
				CsaDKExceptionHandler.handle(frame, e);
			} finally {
				// This runs in finally, so the default cursor comes back even when fetching the
				// list fails and the error goes to the exception handler.
				frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

	/**
	 *   Action for the "Explore" menu item
	 */

	class ExploreAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			treeRef.setSelectedNode(thisObj);
		} /* actionPerformed */
	} /* ExploreAction */

	/**
	 *   Action for the "New" menu item
	 */

	class NewAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			String title = (String)FeResourceManager.getString("NEW_FED_TXT_ENT");

			// Select node before opening dialog
			treeRef.setSelectedNode(thisObj);

			// Opens nothing when a dialog with this title is already registered, so repeated
			// clicks do not stack dialogs.
			if (!SajCmnUtilities.isDialogRegistered(title)) {

				cmnFrame.setWaitCursor();
				FeFedTextEntityDialog dialog =
						new FeNewFedTextEntityDialog(frame, title, model);

				((Component)dialog).setVisible(dialog.showDialog());

				cmnFrame.setDefaultCursor();
			}
		} /* actionPerformed */
	} /* NewAction */

	public synchronized void update(Observable o, Object arg) {
		// Treats the last element as the entity just added. With four entities, only index 3 gets
		// a new child. A null or empty array skips the add but still reloads.
		String[] fedTxtEntities = model.getEntities();
		if (fedTxtEntities != null && fedTxtEntities.length > 0) {
			int index = fedTxtEntities.length - 1;
			new FeFedTextEntityCnObject(cmnFrame, fedTxtEntities[index], thisObj, fsaServer);
		}
		reload();
	}

} /* FeFedTextEntityNodeObject */

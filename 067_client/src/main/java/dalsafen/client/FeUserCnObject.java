/*
 * Represents one user as a leaf item in the user container, with a Copy, Delete and Properties
 * menu whose inner listeners all share this object's frame, name and parent node. Double-click and
 * Properties open a user dialog titled with this user's name. Copy opens a dialog under a fixed
 * title and hands it the parent node as observer. Delete asks for confirmation, then deletes the
 * container's selected items one by one through FeDeleteUserModel. Each deleted item is removed
 * from the parent node; the loop stops at the first server failure, and the parent's container is
 * reloaded afterwards.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

public class FeUserCnObject extends SajCmnObject {
	private JFrame frame;
	private String name;
	private FeUserNodeObject parentObj;
	private FeFSAServer fsaServer;

	public FeUserCnObject(JFrame frm, String name, FeUserNodeObject parent, FeFSAServer fsaServer) {
		// call super for creating the object with defined constructor:
		// 1st param: label
		// 2nd and 3rd param: object images
		super(name,
			FeImageLoader.getImage("UserCnImg"),
			FeImageLoader.getImage("UserCnImg"));
		this.frame = frm;
		this.fsaServer = fsaServer;
		// The name is kept in its own field because dialog titles and the single-item delete
		// message are built from it later.
		this.name = new String(name); // store object name
		this.parentObj = parent;

		// call createSelectedMenu() for creating object selected menu.
		createSelectedMenu();

		// set this object as a leaf
		setObjectAsLeaf(true);
	}

	/**
	 * handleDoubleClick() handles the double-click on this object.
	 */
	public void handleDoubleClick() {
		performPropertiesAction();
	}

	/**
	 * handleObjectSelection() does nothing for this object.
	 */
	public void handleObjectSelection(boolean selected) {
	}

	/**
	 * createSelectedMenu() creates object selected menu items.
	 */
	public void createSelectedMenu() {
		// The three arrays run in parallel, so index i of menus, acceleratorKey and action form
		// one menu item. For example, index 1 pairs the DELETE text with VK_D and DeleteAction, so
		// the arrays must keep the same length and order.
		String[] menus = {
			(String) FeResourceManager.getString("COPY"),
			(String) FeResourceManager.getString("DELETE"),
			(String) FeResourceManager.getString("PROPERTIES")
		};

		int acceleratorKey[] ={KeyEvent.VK_C, KeyEvent.VK_D, KeyEvent.VK_P};

		ActionListener[] action={
			new CopyAction(),
			new DeleteAction(),
			new PropertiesAction()
		};

		setObjectSelectedMenu(
			menus,
			acceleratorKey,
			action,
			0); // position to insert cascaded Tab menu after.
	}
	//=========================================
	//  Menu item actions
	//=========================================
	class CopyAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String title = (String) FeResourceManager.getString("COPY_USER");
			// The title serves as the dialog's registration key. It does not include the user
			// name, so only one copy dialog can be open at a time across all users, and a second
			// request while it is open does nothing.
			if (!SajCmnUtilities.isDialogRegistered(title)) {
				FeUserDialog dialog = new FeUserDialog(frame, title, name, true);
				// set the user list observer:
				dialog.passObserver(parentObj);
			}
		}
	}
	
	class DeleteAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			confirmDelete();
		}
	}
	
	class PropertiesAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			performPropertiesAction();
		}
	}
	private void performPropertiesAction() {
		// The title appends the user name, for example "<USER_PROPERTIES text> user1". Each user
		// can therefore have its own properties dialog, while a repeat request for the same user
		// is ignored.
		String title = new StringBuffer(String.valueOf((String) FeResourceManager.getString("USER_PROPERTIES"))).append(" ").append(name).toString();
		if (!SajCmnUtilities.isDialogRegistered(title)) new FeUserDialog(frame, title, name, false);
	}
	
	private void confirmDelete() {
		SajCmnContainerUI cnr = parentObj.getContainer();
		String title = (String) FeResourceManager.getString("CONFIRM_MSG_TITLE");
		Object obj[] = new Object[1];
		String msg = null;
		
		boolean multiSelect = false;
		// With more than one item selected, the prompt uses the generic plural text. Otherwise it
		// names this object, not the selected item read from the container.
		if (cnr.getSelectedCount() > 1) {
			multiSelect = true;
			obj[0] = FeResourceManager.getMessage("USER_OBJS");
			msg = FeResourceManager.getMessage("CONFIRM_DEL", obj);
		}
		else {
			obj[0] = new StringBuffer(String.valueOf(FeResourceManager.getMessage("USER_OBJ"))).append(" ").append(name).toString();
			msg = FeResourceManager.getMessage("CONFIRM_DEL_1", obj);
		}
		
		int rc = new SajCmnMessageDialog(frame, title, true, 2,
							15, 0, msg, null).showMessageDialog();
		// Only return codes 10 and 12 go on to delete. Any other code leaves the server and the
		// tree unchanged.
		if (rc == 10 || rc == 12) {
			// do the 'confirmed delete' action:
			SajCmnObject[] cn = cnr.getSelectedCnItemObjects();
			// The count is read from the container again after the confirmation dialog closes, and
			// it bounds the loop over the selected objects.
			int len = cnr.getSelectedCount();
			boolean error = false;
			for (int i = 0; i < len; i++) {
				try {
					// Each selected item is deleted by name in a separate server call. If an
					// exception occurs, the handler reports it and the flag ends the loop, so
					// items deleted before the failure stay removed and later ones are left
					// untouched.
					FeDeleteUserModel model = new FeDeleteUserModel(cn[i].getName());
					model.serverAction();
				} catch(Exception ex) {
					CsaDKExceptionHandler.handle(ex);
					error = true;
				}
				if (error) break;
				else {
					parentObj.deleteCnObject(cn[i]);
					// After each successful removal, this object's menu listeners are cleared from
					// the shared selected menu.
					fsaServer.clearSelectedMenu(getSelectedMenuItemListeners());
				}
			}
			// The status bar report is shown only when every deletion succeeded. For a single item
			// it names cn[0], the item that was actually deleted.
			if (!error) {
				obj = new Object[1];
				if (multiSelect) obj[0] = FeResourceManager.getMessage("USER_OBJS");
				else obj[0] = new StringBuffer(String.valueOf(FeResourceManager.getMessage("USER_OBJ"))).append(" ").append(cn[0].getName()).toString();
				FeFSAServer.setStatusbarMessage(FeResourceManager.getMessage("REPORT_DEL", obj));
			}
			// The reload runs even after a failure, so the container shows the items that were
			// deleted before the loop stopped.
			parentObj.reload();
		}
	}
}

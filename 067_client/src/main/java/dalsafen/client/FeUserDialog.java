package dalsafen.client;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnSloshBucket;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * New, copy and properties dialog of a federated user: user ID, password, administrative
 * authority and the user groups the user is in. A null name opens an empty new user; a copy
 * starts from the named user's authority and groups under a new ID. The dialog shows itself, not
 * modal, so that the caller can pass the observer that is told the ID of a stored user.
 */
public class FeUserDialog extends CsaDialogBaseEIP implements DKConstantFed {
	private DKUserMgmtFed userMgmt;
	private boolean isNew;
	private SajCmnVerifyTextField nameTF = new SajCmnVerifyTextField(20);
	private JPasswordField pwdTF = new JPasswordField(20);
	private JPasswordField confirmTF = new JPasswordField(20);
	private JCheckBox adminCB;
	private SajCmnSloshBucket groupsSB = new SajCmnSloshBucket(false);
	private Changes changes = new Changes();

	/** Tells the observers the ID of a stored user. */
	static class Changes extends Observable {
		void stored(String name) {
			setChanged();
			notifyObservers(name);
		}
	}

	public FeUserDialog(JFrame frame, String title, String name, boolean isCopy) {
		super(frame, title);
		isNew = (name == null) || isCopy;
		SajCmnStringKeyPair admin = (SajCmnStringKeyPair)FeResourceManager.getString("USER_Admin");
		adminCB = new JCheckBox(admin.string);
		adminCB.setMnemonic(admin.key);
		layoutComponents();
		try {
			userMgmt = (DKUserMgmtFed)FeConnectionManager.getDatastoreAdminFed().userManagement();
			groupsSB.setAvailableList(new Vector(Arrays.asList(userMgmt.listUserGroups())));
			if (name != null) {
				DKUserDataFed user = (DKUserDataFed)userMgmt.retrieveUserDef(name);
				adminCB.setSelected(userMgmt.isAdminUser(name));
				String[] groups = userMgmt.listGroupNamesForUser(name);
				for (int i = 0; groups != null && i < groups.length; i++)
					groupsSB.moveItemFromAvailableList(groups[i]);
				if (!isCopy) {
					nameTF.setText(user.getName());
					pwdTF.setText(user.getUserPWD());
					confirmTF.setText(user.getUserPWD());
				}
			}
		} catch (Exception e) {
			CsaDKExceptionHandler.handle(frame, e);
			dispose();
			return;
		}
		// A stored user is updated under its ID, so only a new user's ID can be typed.
		nameTF.setEnabled(isNew);
		setControlButtonsEnabled(!isNew);
		addEvents();
		pack();
		setModal(false);
		setVisible(true);
	}

	public void passObserver(Observer observer) {
		changes.addObserver(observer);
	}

	private void layoutComponents() {
		JPanel panel = getUserPanel();
		panel.setLayout(new GridBagLayout());
		Insets insets = new Insets(5, 10, 5, 10);
		String[] labels = {"USER_Id", "USER_PWD", "USER_Confirm"};
		java.awt.Component[] fields = {nameTF, pwdTF, confirmTF};
		for (int i = 0; i < labels.length; i++) {
			SajCmnUtilities.gridBagLayoutHelper(panel, new JLabel((String)FeResourceManager.getString(labels[i])),
				0, i, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, insets, 0, 0, 0, 0);
			SajCmnUtilities.gridBagLayoutHelper(panel, fields[i],
				1, i, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, insets, 0, 0, 1, 0);
		}
		SajCmnUtilities.gridBagLayoutHelper(panel, adminCB,
			0, 3, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, insets, 0, 0, 0, 0);
		SajCmnUtilities.gridBagLayoutHelper(panel, new JLabel((String)FeResourceManager.getString("GROUP_TABLE_LABEL")),
			0, 4, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, insets, 0, 0, 0, 0);
		groupsSB.setLeftLabel((String)FeResourceManager.getString("GROUPS_AVAILABLE"));
		groupsSB.setRightLabel((String)FeResourceManager.getString("GROUPS_SELECTED"));
		groupsSB.setRemoveItemsFromAvailableList(true);
		groupsSB.setUpDownButtonsVisible(false);
		SajCmnUtilities.gridBagLayoutHelper(panel, groupsSB,
			0, 5, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, insets, 0, 0, 1, 1);
		setApplyButtonVisible(false);
		setHelpButtonVisible(false);
	}

	private void addEvents() {
		nameTF.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				setControlButtonsEnabled(nameTF.getText().trim().length() > 0);
			}
		});
		setOkAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String pwd = new String(pwdTF.getPassword());
				if (!pwd.equals(new String(confirmTF.getPassword()))) {
					setStatusBarText(FeResourceManager.getMessage("PASSWORD_NO_MATCH"), true);
					return;
				}
				try {
					DKUserDataFed user = new DKUserDataFed(nameTF.getText().trim());
					user.setUserPWD(pwd);
					user.setAuthority(adminCB.isSelected() ? DK_FED_FA_ADMIN : 0);
					// An administrator holds the federated administration privileges (all privileges), another user
					// reads and queries. An edit starts from the stored user (the connector compares the two): its
					// privilege set, domain and description stay unless the administrator box changes.
					boolean newSet = isNew || adminCB.isSelected() != userMgmt.isAdminUser(user.getName());
					DKUserDataFed stored = isNew ? user : (DKUserDataFed)userMgmt.retrieveUserDef(user.getName());
					user.setPrivSetName(!newSet ? stored.getPrivSetName()
						: adminCB.isSelected() ? "AllPrivs" : "PublicReadPrivs");
					user.setPrivSetCode(stored.getPrivSetCode());
					user.setDomainName(stored.getDomainName());
					user.setDomainId(stored.getDomainId());
					user.setDescription(stored.getDescription());
					Vector groups = new Vector();
					for (int i = 0; i < groupsSB.getSelectedList().size(); i++)
						groups.addElement(userMgmt.retrieveUserGroupDef((String)groupsSB.getSelectedList().elementAt(i)));
					user.setGroups(groups);
					if (isNew)
						userMgmt.addUser(user);
					else
						userMgmt.updateUser(user);
				} catch (Exception ex) {
					// The dialog stays open so that the entries can be corrected.
					CsaDKExceptionHandler.handle(null, FeUserDialog.this, ex);
					return;
				}
				FeCCMain.setStatusbarText(FeResourceManager.getMessage(isNew ? "STORED" : "MODIFIED",
					new String[]{nameTF.getText().trim()}));
				if (isNew)
					changes.stored(nameTF.getText().trim().toUpperCase());
				dispose();
			}
		});
	}
}

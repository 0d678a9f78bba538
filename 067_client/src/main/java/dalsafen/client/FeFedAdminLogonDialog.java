package dalsafen.client;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Logon dialog of the federated administration client: the federated server (a data source of
 * the federated datastore), user ID, password and, when asked for, a new password. OK logs on
 * through FeLogonModel, whose observers (FeCCMain) are told of the logon; a failed logon shows why
 * and leaves the dialog open. Cancel or closing the window ends the program. The dialog is not
 * modal: the main window is built while it shows.
 */
public class FeFedAdminLogonDialog extends CsaDialogBaseEIP {
	private FeLogonModel model = new FeLogonModel();
	private JComboBox serverCB = new JComboBox();
	private JTextField useridTF = new JTextField(20);
	private JPasswordField passwordTF = new JPasswordField(20);
	private JCheckBox changePwCB;
	private JPasswordField newPwTF = new JPasswordField(20);
	private JPasswordField confirmTF = new JPasswordField(20);

	public FeFedAdminLogonDialog() {
		super((Frame)null, FeResourceManager.getMessage("SERVER_LOGON",
			new String[]{(String)FeResourceManager.getString("FSA")}));
		setModal(false);
		SajCmnStringKeyPair changePw = (SajCmnStringKeyPair)FeResourceManager.getString("CHANGE_PW");
		changePwCB = new JCheckBox(changePw.string);
		changePwCB.setMnemonic(changePw.key);
		serverCB.setEditable(true);
		try {
			String[] servers = FeConnectionManager.listDatastores();
			for (int i = 0; servers != null && i < servers.length; i++)
				serverCB.addItem(servers[i]);
		} catch (Exception e) {
			// With no data source list the server name is typed.
			CsaDKExceptionHandler.handleWithoutGUI(e);
		}
		layoutComponents();
		addEvents();
		pack();
	}

	/** The observer is told of a successful logon (22 when the password was changed). */
	public void addObserver(Observer observer) {
		model.addObserver(observer);
	}

	private void layoutComponents() {
		JPanel panel = getUserPanel();
		panel.setLayout(new GridBagLayout());
		Insets insets = new Insets(5, 10, 5, 10);
		Object[] labels = {FeResourceManager.getString("SERVER"), FeResourceManager.getString("USERID"),
			FeResourceManager.getString("PASSWORD"), null, FeResourceManager.getString("NEW_PW"),
			FeResourceManager.getString("USER_Confirm")};
		Component[] fields = {serverCB, useridTF, passwordTF, changePwCB, newPwTF, confirmTF};
		for (int i = 0; i < fields.length; i++) {
			if (labels[i] != null)
				SajCmnUtilities.gridBagLayoutHelper(panel, new JLabel((String)labels[i]),
					0, i, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, insets, 0, 0, 0, 0);
			SajCmnUtilities.gridBagLayoutHelper(panel, fields[i],
				1, i, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, insets, 0, 0, 1, 0);
		}
		newPwTF.setEnabled(false);
		confirmTF.setEnabled(false);
		setApplyButtonVisible(false);
		setHelpButtonVisible(false);
		useridTF.addActionListener(clickOK);
		passwordTF.addActionListener(clickOK);
	}

	private void addEvents() {
		changePwCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newPwTF.setEnabled(changePwCB.isSelected());
				confirmTF.setEnabled(changePwCB.isSelected());
			}
		});
		setOkAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				logon();
			}
		});
		removeDefaultActions();
		setCancelAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}

	private void logon() {
		Object server = serverCB.getSelectedItem();
		model.setServer(server == null ? "" : server.toString().trim());
		model.setUserid(useridTF.getText().trim());
		if (!model.setPassword(new String(passwordTF.getPassword()))) {
			setStatusBarText(FeResourceManager.getMessage("SERVER_LOGON_FAILED", new String[]{model.getServer()}), true);
			return;
		}
		boolean newPwOk = changePwCB.isSelected()
			? model.setNewPassword(new String(newPwTF.getPassword()), new String(confirmTF.getPassword()))
			: model.setNewPassword(null, null);
		if (!newPwOk) {
			setStatusBarText(FeResourceManager.getMessage("PASSWORD_NO_MATCH"), true);
			return;
		}
		setWaitCursor();
		try {
			model.logon();
			dispose();
		} catch (Exception ex) {
			CsaDKExceptionHandler.handle(null, this, ex,
				FeResourceManager.getMessage("SERVER_LOGON_FAILED", new String[]{model.getServer()}));
		} finally {
			setDefaultCursor();
		}
	}
}

package dalsafen.client;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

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
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * New, copy and properties dialog of a federated user group: name, description and the users
 * assigned to it. A null name opens an empty new group; a copy starts from the named group's
 * description and users under a new name. The dialog shows itself, not modal, so that the caller
 * can pass the observer that is told of a stored group.
 */
public class FeUserGroupDialog extends CsaDialogBaseEIP {
	private FeUserGroupModel model;
	private boolean isNew;
	private SajCmnVerifyTextField nameTF = new SajCmnVerifyTextField(20);
	private SajCmnVerifyTextField descTF = new SajCmnVerifyTextField(30);
	private SajCmnSloshBucket usersSB = new SajCmnSloshBucket(false);

	public FeUserGroupDialog(JFrame frame, String title, String name, boolean isCopy) {
		super(frame, title);
		isNew = (name == null) || isCopy;
		try {
			model = (name == null) ? new FeUserGroupModel() : new FeUserGroupModel(name);
			model.setDialog(this);
			if (name == null) {
				model.getUserList();
				model.setSelected(new String[0]);
			}
			else
				model.getUserGroup();
		} catch (Exception e) {
			CsaDKExceptionHandler.handle(frame, e);
			dispose();
			return;
		}
		layoutComponents();
		usersSB.setAvailableList(new java.util.Vector(Arrays.asList(model.getUsers())));
		for (int i = 0; i < model.getSelected().length; i++)
			usersSB.moveItemFromAvailableList(model.getSelected()[i]);
		descTF.setText(model.getType());
		if (!isCopy)
			nameTF.setText(name);
		// A stored group is replaced under its name, so only a new group's name can be typed.
		nameTF.setEnabled(isNew);
		setControlButtonsEnabled(!isNew);
		addEvents();
		pack();
		setModal(false);
		setVisible(true);
	}

	/** The observer is told the group's name after the group is stored. */
	public void passObserver(Observer observer) {
		if (model != null)
			model.addObserver(observer);
	}

	private void layoutComponents() {
		JPanel panel = getUserPanel();
		panel.setLayout(new GridBagLayout());
		Insets insets = new Insets(5, 10, 5, 10);
		SajCmnUtilities.gridBagLayoutHelper(panel, new JLabel((String)FeResourceManager.getString("USERGROUP_NAME")),
			0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, insets, 0, 0, 0, 0);
		SajCmnUtilities.gridBagLayoutHelper(panel, nameTF,
			1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, insets, 0, 0, 1, 0);
		SajCmnUtilities.gridBagLayoutHelper(panel, new JLabel((String)FeResourceManager.getString("USERGROUP_TYPE")),
			0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, insets, 0, 0, 0, 0);
		SajCmnUtilities.gridBagLayoutHelper(panel, descTF,
			1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, insets, 0, 0, 1, 0);
		SajCmnUtilities.gridBagLayoutHelper(panel, new JLabel((String)FeResourceManager.getString("USER_TABLE_LABEL")),
			0, 2, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, insets, 0, 0, 0, 0);
		usersSB.setLeftLabel((String)FeResourceManager.getString("USERGROUP_AVAILABLE"));
		usersSB.setRightLabel((String)FeResourceManager.getString("USERGROUP_SELECTED"));
		usersSB.setRemoveItemsFromAvailableList(true);
		usersSB.setUpDownButtonsVisible(false);
		SajCmnUtilities.gridBagLayoutHelper(panel, usersSB,
			0, 3, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, insets, 0, 0, 1, 1);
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
				model.setName(nameTF.getText().trim());
				model.setType(descTF.getText());
				model.setSelected((String[])usersSB.getSelectedList().toArray(new String[0]));
				// The model shows a failure over this dialog, which then stays open.
				if (isNew ? model.addUserGroup() : model.updateUserGroup()) {
					FeCCMain.setStatusbarText(FeResourceManager.getMessage(isNew ? "STORED" : "MODIFIED",
						new String[]{model.getName()}));
					dispose();
				}
			}
		});
	}
}

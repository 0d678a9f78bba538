/*
 * Shows a window that lists federated user mappings in a single-selection table and lets the user
 * add, edit or delete them through buttons or the Selected menu. The constructor builds the menu,
 * components and layout, wires the listeners, then shows the frame. Opening the window starts a
 * background thread that fetches rows from FeFedUserMappingViewerModel and hands them to the table
 * model on the Swing event thread. Add and edit open a FeFedUserMappingDialog that receives the
 * shared table model. Delete removes the mapping through the viewer model and then drops the row
 * from the table.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.db2.tools.common.uamanager.UAImplementation;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogRegistry;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnBannerMenuBar;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;

public class FeFedUserMappingViewer extends JFrame {
	private final static String copyright =
		"IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
			+ "(c) Copyright IBM Corp. 1998, 1999, 2000.\n"
			+ "Licensed Materials - Property of IBM\n"
			+ "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with IBM Corporation";

	/**
	 * Created as a field initializer, so its datastore lookup runs before the constructor body
	 * builds any component.
	 */
	FeFedUserMappingViewerModel fedUserMappingViewerModel = new FeFedUserMappingViewerModel();

	// menu elements
	SajCmnBannerMenuBar menuBar = null;
	JMenu fileMenu = null; // file menu
	JMenuItem closeMI = null; // close mi
	JMenu selectedMenu = null; // selected menu
	JMenuItem addMI = null; // add mi
	JMenuItem deleteMI = null; // remove mi
	JMenuItem editMI = null; // edit mi

	JMenu helpMenu = null; // help menu

	private JMenuItem contentMenuItem = null;

	// the table model that stores the row info
	FeFedUserMappingTableModel moTable = new FeFedUserMappingTableModel();

	/**
	 * Backed by moTable; its selection changes decide which buttons and menu items are enabled.
	 */
	JTable fed_user_mapping_mclist;

	protected JScrollPane centerSP; // scroll pane holding the table

	// buttons
	protected JButton addBtn;
	protected JButton removeBtn;
	protected JButton editBtn;
	boolean isEnabled = false;

	/**
	 * Set to this in the constructor so the inner listener classes can pass the frame to dialogs
	 * and registries.
	 */
	Frame frame = null;


	public FeFedUserMappingViewer(String title) {
		setTitle(title);
		frame = this;
		getContentPane().setLayout(new BorderLayout());
		// Order matters: addEvents attaches listeners to the menu items, buttons and table created
		// by the calls before it, and would hit null fields if run earlier.
		createMenu();
		createComponents();
		layoutComponents();
		addEvents();
		// Showing the frame fires windowOpened, which starts the data load, so data is fetched
		// only once the window is on screen.
		pack();
		setVisible(true);
	}


	private void createMenu() {
		SajCmnStringKeyPair string = null;
        menuBar=new SajCmnBannerMenuBar(FeFSAServer.banner);
		// file menu
		string = (SajCmnStringKeyPair) FeResourceManager.getString("FILE");
		fileMenu = new JMenu(string.string);
		fileMenu.setMnemonic(string.key);

		string = (SajCmnStringKeyPair) FeResourceManager.getString("CLOSE");
		closeMI = new JMenuItem(string.string);
		closeMI.setMnemonic(string.key);
		fileMenu.add(closeMI);

		// selected menu
		string = (SajCmnStringKeyPair) FeResourceManager.getString("SELECTED");
		selectedMenu = new JMenu(string.string);
		selectedMenu.setMnemonic(string.key);
		string = (SajCmnStringKeyPair) FeResourceManager.getString("ADD_MNM");
		addMI = new JMenuItem(string.string);
		addMI.setMnemonic(string.key);
		selectedMenu.add(addMI);
	
		string = (SajCmnStringKeyPair) FeResourceManager.getString("EDIT_MNM"); 
		editMI = new JMenuItem(string.string);
		editMI.setMnemonic(string.key);
		selectedMenu.add(editMI);
		
		string = (SajCmnStringKeyPair) FeResourceManager.getString("DEL_MNM");
		deleteMI = new JMenuItem(string.string);
		deleteMI.setMnemonic(string.key);
		selectedMenu.add(deleteMI);
	
		string = (SajCmnStringKeyPair) FeResourceManager.getString("HELP");
		helpMenu = new JMenu(string.getName());
		helpMenu.setMnemonic(string.key);
		// The Contents item text and mnemonic come from the shared UI string table rather than
		// from FeResourceManager.
		string = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("ContentsMI");
		contentMenuItem = new JMenuItem(string.getName(), string.getKeyCode());
		helpMenu.add(contentMenuItem);

		// add the menu to the main menubar
		menuBar.add(fileMenu);
		menuBar.add(selectedMenu);
		menuBar.add(helpMenu);
		// set the frame's menubar
		setJMenuBar(menuBar);
	}

	private void createComponents() {
		SajCmnStringKeyPair string = null;
		
		// create buttons
		string = (SajCmnStringKeyPair) FeResourceManager.getString("ADD_BUTTON");
		addBtn = new JButton(string.string);
		addBtn.setMnemonic(string.key);
		
		string = (SajCmnStringKeyPair) FeResourceManager.getString("REMOVE_BUTTON");
		removeBtn = new JButton(string.string);
		removeBtn.setMnemonic(string.key);
		
		string = (SajCmnStringKeyPair) FeResourceManager.getString("EDIT");
		editBtn = new JButton(string.string);
		editBtn.setMnemonic(string.key);	

		// create the table
		
		fed_user_mapping_mclist = new JTable(moTable);
		fed_user_mapping_mclist.setRowSelectionAllowed(true);
		fed_user_mapping_mclist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Sets 500 by 300 pixels as the preferred viewport and scroll pane size, which pack uses
		// when sizing the frame.
		fed_user_mapping_mclist.setPreferredScrollableViewportSize(new Dimension(500, 300));
		centerSP = new JScrollPane(fed_user_mapping_mclist);
		centerSP.setPreferredSize(new Dimension(500, 300));
	}

	private void layoutComponents() {
		// buttons in a grid below the table
		Container contentPane = getContentPane();

		Container buttonpanel = new JPanel();
		// Two rows of three equal cells: the three buttons fill the first row and empty labels
		// fill the second, so each button takes half the panel height.
		buttonpanel.setLayout(new GridLayout(2,3,10,0));
		buttonpanel.add(addBtn);
		buttonpanel.add(removeBtn);
		buttonpanel.add(editBtn);
		buttonpanel.add(new JLabel(""));
		buttonpanel.add(new JLabel(""));
		buttonpanel.add(new JLabel(""));

		// The gaps are 5 pixels horizontal and 20 vertical; the empty labels in the north, west
		// and east regions act as spacers around the table.
		contentPane.setLayout(new BorderLayout(5, 20));
		contentPane.add(new JLabel(""), BorderLayout.NORTH);
		contentPane.add(centerSP, BorderLayout.CENTER);
		contentPane.add(buttonpanel,BorderLayout.SOUTH);
		contentPane.add(new JLabel(""), BorderLayout.WEST);
		contentPane.add(new JLabel(""), BorderLayout.EAST);

	}


	/**
	 * One instance is shared by the Remove button and the Delete menu item.
	 */
	class DeleteActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			// remove the selected fed user mapping
			/*
			 * first, get the selected row from the table and ask the user to
			 * confirm the delete, next remove the fed user mapping from the
			 * datastore, finally remove it from the table
			 */
			int selectedRow = fed_user_mapping_mclist.getSelectedRow();
			// getSelectedRow returns -1 when nothing is selected, and the action then does
			// nothing.
			if (selectedRow < 0)
				return;
			FeFedUserMappingTableRow selectedFedUserMapping = moTable.getRow(selectedRow);

			String stFedName = selectedFedUserMapping.getFedName();
			String stUserid = selectedFedUserMapping.getUserid();
			String stServerName = selectedFedUserMapping.getServerName();
			String stServerType = selectedFedUserMapping.getServerType();

			// ask user for confirmation
			String msgEntry;
			String[] quoteArray = new String[1];
			// The federated name fills the single placeholder of the CONFIRM_DEL_1 message.
			quoteArray[0] = stFedName;
			msgEntry = FeResourceManager.getMessage("CONFIRM_DEL_1", quoteArray);
			SajCmnMessageDialog nmd = new SajCmnMessageDialog(frame, (String) FeResourceManager.getString("CONFIRM_MSG_TITLE"), true, 2, 15,
			0,
			msgEntry, null);
			int ret = nmd.showMessageDialog();
			// Only a return value of 12 goes on to deletion; any other result leaves the mapping
			// untouched.
			if (ret != 12)
				return;

			try {
				// The datastore removal runs first; if it throws, the handler reports the error
				// and the table row stays, so the table keeps showing a mapping that was not
				// removed.
				fedUserMappingViewerModel.removeFedUserMapping(stFedName, stUserid, stServerType, stServerName);

				moTable.removeRowAt(selectedRow);	  
				// fire the event because data change can only be detected from the tableModel
				fed_user_mapping_mclist.tableChanged(new TableModelEvent(moTable));

			}
			catch (DKException dke) {
				CsaDKExceptionHandler.handle(dke);
			}
			catch (Exception ex) {
				CsaDKExceptionHandler.handle(ex);
			}

		}
	}


	/**
	 * One instance is shared by the Edit button and the Edit menu item; it opens the dialog
	 * prefilled with all five values of the selected row, including the password.
	 */
	class EditActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			// edit the selected fed user mapping
			// first, get the selection from table and get the selected data in the table
			// second, create the dialog with the data and open it
			int selectedRow = fed_user_mapping_mclist.getSelectedRow();
			if (selectedRow < 0)
				return;
			FeFedUserMappingTableRow selectedFedUserMapping = moTable.getRow(selectedRow);
			String stFedName = selectedFedUserMapping.getFedName();
			String stUserid = selectedFedUserMapping.getUserid();
			String stPWD = selectedFedUserMapping.getPassword();
			String stServerName = selectedFedUserMapping.getServerName();
			String stServerType = selectedFedUserMapping.getServerType();

			// create the fed user mapping dialog
			try
			{
				String ID = (String) FeResourceManager.getString("FED_USER_MAPPING_DIALOG");

				// Dialogs are tracked by ID, and add and edit use the same ID, so while either
				// mapping dialog is registered, a further add or edit click does nothing.
				if (!SajCmnUtilities.isDialogRegistered(ID))
				{
					FeFedUserMappingDialog fd = new FeFedUserMappingDialog(frame, ID, stFedName, stUserid, stPWD, stServerType, stServerName);
					// The dialog gets the same table model that the JTable displays.
					fd.setViewerTableModel(moTable);
					SajCmnUtilities.registerDialog(fd);
					SajCmnUIUtilities.centerWindow(fd, null);
					fd.setVisible(true);
				}
			}
			catch (Exception ex)
			{
				CsaDKExceptionHandler.handle(ex);
			}
		}
	}

	/**
	 * Opens the mapping dialog with no prefilled values; like edit, it is skipped while a dialog
	 * with the same ID is registered.
	 */
	class AddActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			// open an empty fed user mapping dialog to add a new mapping
			try {
				String ID = (String) FeResourceManager.getString("FED_USER_MAPPING_DIALOG");

				if (!SajCmnUtilities.isDialogRegistered(ID))
				{
					FeFedUserMappingDialog fd = new FeFedUserMappingDialog(frame, ID);

					fd.setViewerTableModel(moTable);
					SajCmnUtilities.registerDialog(fd);
					SajCmnUIUtilities.centerWindow(fd, null);
					fd.setVisible(true);
				}
			}
			catch (Exception ex) {
				CsaDKExceptionHandler.handle(ex);
			}
		}
	}

	/**
	 * Runs on a plain thread started from windowOpened, so the fetch in refreshContents does not
	 * block the event thread.
	 */
	class GetDataRunner implements Runnable {
		public void run() {
			setWaitCursor();
			refreshContents();
			// The cursor is restored as soon as refreshContents returns, which may be before the
			// queued rows have been added on the event thread.
			setDefaultCursor();
		}
	}

	private void addEvents()
	{
		contentMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					// The help page path is the configured help directory with a file name
					// appended after a backslash separator.
					StringBuffer sbHelpPathFileName = new StringBuffer(FeConstants.FE_HELP_MENU_FILE_PATH);
					sbHelpPathFileName.append("\\acc740.htm");
	
					UAImplementation uaImplementation =
						UAImplementation.getImplementation();
					// Help is shown only when a help implementation is available; otherwise the
					// menu item does nothing.
					if (uaImplementation != null)
						uaImplementation.showHelpInstance(
							null, sbHelpPathFileName.toString());
				}
			});


		// Two window listeners both react to windowOpened: this one starts the data load, and the
		// next one adds the frame to CsaDialogRegistry.
		this.addWindowListener(
		new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// unregister dialog
				SajCmnUtilities.unregisterDialog(frame);
	
				// dispose leads to windowClosed in the second listener, which removes the frame
				// from CsaDialogRegistry.
				dispose();
			  }

			public void windowOpened(WindowEvent e) {
				// load the table data in the background
				Thread t = new Thread(new GetDataRunner());
				t.start();
			}
		});

	this.addWindowListener(
		new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				/*
				 * remove it from registry
				 */
				CsaDialogRegistry.remove(frame);
		  }
		  
		  public void windowOpened(WindowEvent e) 
		  {
			  CsaDialogRegistry.add(frame);
			  setVisible(true);
		  }
		});

	// The Close item follows the same path as closing the window: it unregisters the frame, then
	// disposes it, which in turn fires windowClosed.
	closeMI.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// unregister dialog
			SajCmnUtilities.unregisterDialog(frame);
			dispose();
		}
	});

		// Keeps Remove and Edit, as both buttons and menu items, enabled exactly while a row is
		// selected; Add is never changed here.
		fed_user_mapping_mclist.getSelectionModel().addListSelectionListener(new ListSelectionListener() { 
			public void valueChanged(ListSelectionEvent e) {
				int selectedRow = fed_user_mapping_mclist.getSelectedRow();
				if(selectedRow>=0) {
					removeBtn.setEnabled(true);
					editBtn.setEnabled(true);
					deleteMI.setEnabled(true);
					editMI.setEnabled(true);
				} else {
					removeBtn.setEnabled(false);
					editBtn.setEnabled(false);
					deleteMI.setEnabled(false);
					editMI.setEnabled(false);
              		}
        		}
		});

		AddActionListener addAction=new AddActionListener();
		DeleteActionListener deleteAction = new DeleteActionListener();
		EditActionListener editAction = new EditActionListener();
		
		// Each listener instance is shared by a menu item and a button, so both routes run the
		// same code.
		addMI.addActionListener(addAction);
		deleteMI.addActionListener(deleteAction);
                editMI.addActionListener(editAction);

		addBtn.addActionListener(addAction);
		removeBtn.addActionListener(deleteAction);
                editBtn.addActionListener(editAction);
	}

	private void refreshContents()
	{
		// Declared final so the Runnable below can read it; rows are built on the loading thread
		// and handed to the model only on the event thread.
		final Vector tableStack = new Vector();
		Vector fedUserMappingList;

		try
		{
			fedUserMappingList = fedUserMappingViewerModel.getFedUserMappingList();
		}
		catch (Exception e)
		{
			String stMessage = e.getMessage();
			// If the exception carries no message, a resource message is used instead; the method
			// then returns without touching the table.
			if ((stMessage == null) || (stMessage.length() == 0))
			{
				stMessage = FeResourceManager.getMessage("FED_USER_MAPPING_LIST_FAILED");
			}
			CsaDKExceptionHandler.handle(e, stMessage);
			return;
		}
		
		int listSize = fedUserMappingList.size();
 
		for (int i=0; i<listSize; i++)
		{
			// Each list element is cast to a String array and must hold at least five entries, in
			// the order fed name, user ID, password, server type and server name, to match the row
			// constructor.
			String [] fedUserMapping = (String [])fedUserMappingList.elementAt(i);
			FeFedUserMappingTableRow row = new FeFedUserMappingTableRow(fedUserMapping[0],
																		fedUserMapping[1],
																		fedUserMapping[2],
																		fedUserMapping[3],
                                                                                                                fedUserMapping[4]);
			tableStack.addElement(row);
		}

		// The model is changed only inside invokeLater, so table model updates happen on the event
		// thread; rows are appended to whatever the model already holds.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i=0; i<tableStack.size(); i++)
				{
					moTable.addRow((FeFedUserMappingTableRow) tableStack.elementAt(i));
				}

				// A single fireTableDataChanged after the loop tells the JTable to redraw from all
				// rows now in the model.
				moTable.fireTableDataChanged();
			}
		});
	}


	/**
	 * Only tells the table to redraw from the model's current rows; it does not reload anything
	 * from the datastore.
	 */
	public void refreshTable() {
		moTable.fireTableDataChanged();
	}

	//Methods for setting cursors
	public void setWaitCursor() {
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	public void setDefaultCursor() {
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
}

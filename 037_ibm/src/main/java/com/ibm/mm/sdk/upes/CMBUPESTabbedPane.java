package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKWorkFlowEventFed;
import com.ibm.mm.sdk.common.DKWorkFlowMgmtFed;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*!
 * The <code>CMBUPESTabbedPane</code> class implements a tabbed pane that 
 * displays server properties such as the queue manager name, the receive queue, 
 * the log and audit file names, the trace status and how often the server should scan events, 
 * together with tables of the last registered events and activated collection points.
 * 
 */
public class CMBUPESTabbedPane extends JTabbedPane {
	// ID of the help screen to show, depending on which tab is
	// currently selected in this tabbed pane.
	public int helpPanelID = 0;

	// use to refresh properties, the event table and the collection table
	private JButton _reFreshButton =
		new JButton( (String) CMBUPESMsgResourceManager
			.getString("Refresh"));

	// Shutdown button
	private JButton _shutDownButton =
		new JButton( (String) CMBUPESMsgResourceManager
			.getString("Shutdown"));

	// queueManager label and field
	private JLabel _QueueManagerNameLabel =
		new JLabel(
			(String) CMBUPESMsgResourceManager
				.getString("QueueManager"));
	/**
	 * 20 is the column count used for the preferred width. It does not limit the text length.
	 */
	private JTextField _QueueManagerName = new JTextField(20);

	// label and the receive queue name
	private JLabel _ReceiveQNameLabel =
		new JLabel(
			(String) CMBUPESMsgResourceManager
				.getString("ReceiveQueue"));
	private JTextField _ReceiveQName = new JTextField(20);

	// label and how often to scan Events
	private JLabel
		_testEventsEveryXXMinutesLabel =
			new JLabel(
				(String) CMBUPESMsgResourceManager
					.getString("Scaneventsintervalinminutes"));
	private JTextField _testEventsEveryXXMinutes =
		new JTextField(20);

	// the logName and name of the log file
	private JLabel _logToFileNameLabel =
		new JLabel(
			(String) CMBUPESMsgResourceManager
				.getString("Logfilename"));
	private JTextField _logToFileName = new JTextField(20);

	// the trace label and status
	private JLabel _traceEventsLabel =
		new JLabel(
			(String) CMBUPESMsgResourceManager
				.getString("TraceStatus"));
	private JTextField _traceEvents = new JTextField(20);

	// the auditFileName label and name of the auditFile
	private JLabel _auditFileNameLabel =
		new JLabel(
			(String) CMBUPESMsgResourceManager
				.getString("Auditlogname"));
	private JTextField _auditFileName = new JTextField(20);

	// the number of registered Events	
	private JLabel _registeredEventsLabel =
		new JLabel(
			(String) CMBUPESMsgResourceManager
				.getString("Registeredevents"));
	private JTextField _registeredEvents = new JTextField(20);

	// the number of active collection points
	private JLabel
		_activeCollectionPointsLabel =
			new JLabel(
				(String) CMBUPESMsgResourceManager
					.getString("Activecollectionpoints"));
	private JTextField _activeCollectionPoints =
		new JTextField(20);

	// boxes, buttons and panels getting organized on the tabbed pane
	private JPanel topPanel = new JPanel(new GridBagLayout());

	/*******************************************************************************/

	/*!
	 * Creates the <code>CMBUPESTabbedPane</code> with the server properties tab 
	 * and the event and collection point tables.
	 * 
	 */
	CMBUPESTabbedPane() {
		// Help ID 0 matches the tab selected at the end of the constructor.
		setHelpPanelID(0);
		makePage1();
		setPropertiesOnPanel();
		this.add(
			(String) CMBUPESMsgResourceManager
				.getString("Serverproperties"),
			topPanel);
		this.add(
			(String) CMBUPESMsgResourceManager
				.getString("Lasteventregistered"),
			new JScrollPane(CMBUPESUtility.makeNewEventTable()));
		this.add(
			(String) CMBUPESMsgResourceManager
				.getString("Lastcollectionpointactivated"),
			new JScrollPane(CMBUPESUtility.makeNewCollectionTable()));
		// The tables are filled only after both have been created and placed in their tabs.
		CMBUPESUtility.refreshEventTable();
		CMBUPESUtility.refreshCollectionTable();
		// Tab 0, the server properties, is shown first, in line with help ID 0.
		this.setSelectedIndex(0);
	}

	/*******************************************************************************/

	/*! 
	 * Method for composing the tabbed panes and adding components to them. 
	 * 
	 */
	private void makePage1() {
		// Grid layout: gridx is the column (0 left, 1 right) and gridy is the row. Each label sits
		// on an even row with its field on the odd row directly below. The weightx of 0.6 on every
		// cell shares extra width evenly between the two columns.
		_addComponent(
			topPanel,
			_QueueManagerNameLabel,
			0,
			0,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		_addComponent(
			topPanel,
			_QueueManagerName,
			0,
			1,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		// Disabled fields only display values. Only the trace and scan-interval fields stay
		// enabled, because Refresh reads their text.
		_QueueManagerName.setEnabled(false);

		_addComponent(
			topPanel,
			_ReceiveQNameLabel,
			1,
			0,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		_addComponent(
			topPanel,
			_ReceiveQName,
			1,
			1,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		_ReceiveQName.setEnabled(false);

		_addComponent(
			topPanel,
			_traceEventsLabel,
			0,
			2,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		// Left enabled: Refresh reads this text as ON or OFF.
		_addComponent(
			topPanel,
			_traceEvents,
			0,
			3,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);

		_addComponent(
			topPanel,
			_testEventsEveryXXMinutesLabel,
			1,
			2,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		_addComponent(
			topPanel,
			_testEventsEveryXXMinutes,
			1,
			3,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);

		_addComponent(
			topPanel,
			_logToFileNameLabel,
			0,
			4,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		_addComponent(
			topPanel,
			_logToFileName,
			0,
			5,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		_logToFileName.setEnabled(false);

		_addComponent(
			topPanel,
			_auditFileNameLabel,
			1,
			4,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		_addComponent(
			topPanel,
			_auditFileName,
			1,
			5,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		_auditFileName.setEnabled(false);

		_addComponent(
			topPanel,
			_registeredEventsLabel,
			0,
			6,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		_addComponent(
			topPanel,
			_registeredEvents,
			0,
			7,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		_registeredEvents.setEnabled(false);

		_addComponent(
			topPanel,
			_activeCollectionPointsLabel,
			1,
			6,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		_addComponent(
			topPanel,
			_activeCollectionPoints,
			1,
			7,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		_activeCollectionPoints.setEnabled(false);

		_addComponent(
			topPanel,
			_reFreshButton,
			0,
			8,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);

		_addComponent(
			topPanel,
			_shutDownButton,
			1,
			8,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			new Insets(15, 10, 5, 10),
			0,
			0,
			0.6,
			0);
		//--------------------------------------------------------------------------------------------------------------------
		addChangeListener(new
			// Called when the tab changes; the table tabs need no extra work
			ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (getSelectedIndex() == 1 || getSelectedIndex() == 2) {
				}
			}
		});
		_reFreshButton.addActionListener(new 
			// updates the variables used to run the server with new value 
			ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The comparison is case-insensitive, so on, On and ON all switch trace on. Any
				// text other than on or off leaves the trace setting unchanged.
				if (_traceEvents
					.getText()
					.toUpperCase()
					.equals("ON"))
					CMBUPESUtility.setTrace(true);
				else if (
					_traceEvents
						.getText()
						.toUpperCase()
						.equals("OFF"))
					CMBUPESUtility.setTrace(false);
				// The interval text is passed on exactly as typed. No number check is made here.
				CMBUPESUtility.setTestEventsEveryXXMinutes(
					_testEventsEveryXXMinutes
						.getText());
				CMBUPESUtility.refreshEventTable();
				CMBUPESUtility.refreshCollectionTable();
				// Runs last so every field is rewritten from the utility's current values. This
				// replaces whatever was typed into the trace and interval fields.
				CMBUPESTabbedPane.this.setPropertiesOnPanel();
			}
		});
		//--------------------------------------------------------------------------------------------------------------------
		_shutDownButton.addActionListener(
			new ActionListener() {
			// System.exit ends the whole JVM, not only this window.
			public void actionPerformed(ActionEvent event) {
				// Exits the application.
				System.exit(0);
			}
		});

	}

	/*******************************************************************************/

	/*!
	 * Adds a component to the given container using <code>GridBagConstraints</code> 
	 * built from the given values. 
	 * 
	 */
	private static void _addComponent(
		Container child,
		Component component,
		int gridx,
		int gridy,
		int gridwidth,
		int gridheight,
		int fill,
		int anchor,
		Insets inset,
		int ipadx,
		int ipady,
		double weightx,
		double weighty) {
		// A new constraints object per call, so no setting carries over from an earlier component.
		GridBagConstraints gbc =
			new GridBagConstraints();
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridwidth = gridwidth;
		gbc.gridheight = gridheight;
		gbc.fill = fill;
		gbc.anchor = anchor;
		gbc.insets = inset;
		gbc.ipadx = ipadx;
		gbc.ipady = ipady;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
		child.add(component, gbc);
	}

	/*******************************************************************************/

	/*!
	 * Method for setting property values onto the top panel.
	 * 
	 */
	//--------------------------------------------------------------------------------------------------------------------
	private void setPropertiesOnPanel() {
		_QueueManagerName.setText(
			CMBUPESUtility.getQueueManagerName());

		_ReceiveQName.setText(
			CMBUPESUtility.getReceiveQName());

		_testEventsEveryXXMinutes.setText(
			CMBUPESUtility.
				getTestEventsEveryXXMinutes());
		_logToFileName.setText(
			CMBUPESUtility.getLogToFileName());

		_traceEvents.setText(CMBUPESUtility.getTrace());

		_auditFileName.setText(
			CMBUPESUtility.getAuditFileName());

		// getNumberInstance formats for the default locale. For example, 1234 shows as 1,234 in US
		// English and as 1.234 in German.
		_registeredEvents.setText(
			NumberFormat
				.getNumberInstance()
				.format(
					CMBUPESUtility.getEventCounter()));

		_activeCollectionPoints.setText(
			NumberFormat
				.getNumberInstance()
				.format(
					CMBUPESUtility.getCollectionPointsCounter()));
	}
	/*******************************************************************************/
	/**
	 * This method fills the event table with the currently registered 
	 * workflow events
	 */

	public void EventTable() {

		try {
			// The casts expect the federated admin and workflow classes. A different type throws
			// ClassCastException, which the general catch below reports.
			DKDatastoreAdminFed datastoreAdmin =
				(
					DKDatastoreAdminFed) 
					CMBUPESUtility.getDataStore().datastoreDef().datastoreAdmin();
			DKWorkFlowMgmtFed _dkWorkFlowMgmtFed =
				(
					DKWorkFlowMgmtFed) 
					datastoreAdmin.workFlowManagement();
			String[] e_names = _dkWorkFlowMgmtFed.listWorkFlowEventActivityNames();
			// at most 50 events are shown
			int e_namesLength = e_names.length;
			// Only the first 50 names, in the order the list returns them, are looked up. With 120
			// names, names 51 to 120 never get a row.
			if (e_namesLength > 50)
				e_namesLength = 50;
			for (int ii = 0; ii < e_namesLength; ii++)
			{
				// Each name is written to the trace file before its event is retrieved, so the
				// last traced name shows where a failure happened.
				CMBUPESUtility.writeStringToTraceFile("refreshEventTable  e_names-->"+e_names[ii]);
				DKWorkFlowEventFed _dkWorkFlowEventFed =
					_dkWorkFlowMgmtFed.retrieveWorkFlowEvent(e_names[ii]);
				// A name whose event cannot be retrieved is skipped, so the table can have fewer
				// rows than names.
				if (_dkWorkFlowEventFed != null) {					
					//'event type' is currently only used for folder
					String event_type = (String) CMBUPESMsgResourceManager.getString("notsupported");
					// Only event type 1 is shown as folder. Every other value shows the
					// not-supported text.
					if( _dkWorkFlowEventFed.getEventType()==1)
						event_type = (String) CMBUPESMsgResourceManager.getString("folder");
										
					CMBUPESUtility.setNextEventTableRow(
						 _dkWorkFlowEventFed.getActivityName(),
						 _dkWorkFlowEventFed.getSubscribedEventName(),
					     event_type,
						 _dkWorkFlowEventFed.getIntervalTimeStamp().toString(),
						 _dkWorkFlowEventFed.getActImplCorrID(),
						 _dkWorkFlowEventFed.getWorkFlowStarterID(),
						 _dkWorkFlowEventFed.getProcessID(),
						 ((_dkWorkFlowEventFed.getEventCompletedFlag() == true)?(String) CMBUPESMsgResourceManager.getString("yes") : (String) CMBUPESMsgResourceManager.getString("no")),
					     ((_dkWorkFlowEventFed.getEventDeleteFlag() == true)?(String) CMBUPESMsgResourceManager.getString("yes") : (String) CMBUPESMsgResourceManager.getString("no")),
					     false);
				}
			}

		} catch (DKException e) {
			// Errors go to guiErrorMsg as e.toString(). The loop ends at the first failure, and
			// rows already set before it stay in the table.
			CMBUPESUtility.guiErrorMsg(
				(String) CMBUPESMsgResourceManager.getString("error"),
							e.toString());
		} catch (Exception e) {
			CMBUPESUtility.guiErrorMsg(
				(String) CMBUPESMsgResourceManager.getString("error"),
				e.toString());
		}
	}
	/*******************************************************************************/
	
	//--------------------------------------------------------------------------------------------------------------------
	/*!
	 * Shows the given help file; currently does nothing.
	 * 
	 */
	public void showHelpFile(String helpFileName) {

	}

	/*******************************************************************************/

	/*!
	 * Displays helpfile contained in the current <code>CMBUPESTabbedPane</code> class.
	 * 
	 */
	public void showHelpContents() {
		// this accesses the upescnts.htm help file
		showHelpFile("upescnts.htm");
	}

	/*******************************************************************************/

	/*!
	 * Set which tab of this tabbed pane is being displayed so the appropriate help 
	 * file can be read.
	 * 
	 */
	public void setHelpPanelID(int helpPanelID) {
		// Any int is accepted. No check against the number of tabs is made.
		this.helpPanelID = helpPanelID;
	}

	/*******************************************************************************/

	/*!
	 * Returns ID number of the help screen corresponding to the tab.
	 * 
	 * @return	The identifying number of the current help screen. 
	 * 
	 */
	public int getHelpPanelID() {
		return helpPanelID;
	}

}

package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUser;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FeServerBaseDialog extends CsaDialogBaseEIP implements Observer, FeConstants {
	private static final String copyright =
		  "Sample Vendor Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
		+ "(c) Copyright Sample Vendor 1998, 1999, 2000.\n"
		+ "Licensed Materials - Property of Sample Vendor\n"
		+ "All Rights Reserved.\n"
		+ "US Government Users Restricted Rights -\n"
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
		+ "Contract with Sample Vendor";

	private String URLPREFIX_KEYWORD = "JDBCURLPREFIX=(";
	private String JDBCDRIVER_KEYWORD = "JDBCDRIVER=(";

	// Swing components
	private JLabel lbServerName, lbServerDesc;
	SajCmnVerifyTextField vtfServerName, vtfServerDesc;
	private JButton btTestLogon;
	private FeServerListModel listModel = null;
	FeServerBaseModel dataModel = null;
	private JTabbedPane jtbServer;
	private JFrame frame;

	private FeServerDefBase ssGUIClass;
	private String newMappedID = "";
	private String newMappedPW = "";

	// Cached class object for java.lang.String
	static Class stringClass;

	public FeServerBaseDialog(JFrame frame, String title) {
		super(frame, title);
		this.frame = frame;
	}

	public FeServerBaseDialog(JFrame frame, String title, DKServerTypeDefFed serverTypeDef) throws Exception {
		super(frame, title);
		// create a new server definition
		this.dataModel = new FeServerBaseModel(serverTypeDef);
		this.dataModel.addObserver(this);
		this.dataModel.setNewServer(true);
		init(frame);
		String serverType = null;
		if (serverTypeDef != null)
			serverType =  serverTypeDef.getDatasttype().trim();
		if (serverType.equalsIgnoreCase("FN"))
			this.setHelpButtonVisible(false);
		this.setHelpID(0);
	}
	/**
	 * Constructs an FeServerBaseDialog for updating information
	 * about a federated server.
	 */
	public FeServerBaseDialog(JFrame frame, String title,
	String serverName)
	{
		super(frame, title);
		this.dataModel = new FeServerBaseModel(serverName);
		this.dataModel.addObserver(this);
		this.dataModel.setNewServer(false);
		if (dataModel.getThisServerType().trim().equalsIgnoreCase("FN"))
			this.setHelpButtonVisible(false);
		init(frame);
		this.setHelpID(200);
	}

	/**
	 * Constructs an FeServerBaseDialog for creating a new federated server.
	 */
	public FeServerBaseDialog(JFrame frame, String title,
	String serverName, Boolean create)
	{
		super(frame, title);
		this.dataModel = new FeServerBaseModel(serverName);
		this.dataModel.addObserver(this);
		this.dataModel.setNewServer(true);
		init(frame);
		this.setHelpID(100);
		// The create-with-name form applies the server-specific settings once, right after the
		// dialog is built.
		if (this.ssGUIClass != null) this.ssGUIClass.serverSpecificApplyAction();
	}

	private void init(JFrame frame)
	{
		this.frame = frame;
		jtbServer = new JTabbedPane();
		jtbServer.addTab((String) FeResourceManager.getString("GENERAL"),
			createGeneralTab());

		// Without a server-specific definition the dialog is disposed with no layout, listeners or
		// help ID base.
		ssGUIClass = this.dataModel.getSSDef();
		if (ssGUIClass != null) {
			ssGUIClass.serverSpecificTabs(jtbServer);
			buildPanel();
			addEvents();
			// pack runs again after the text is loaded, so the size fits the filled fields.
			pack();
			initDialog();
			updateCommonComponents();
			pack();
			setVisible(true);
		} else
			dispose();
	}

	private JPanel createGeneralTab()
	{
		createComponents();
		JPanel pnlGeneral = layoutComponents();
		return pnlGeneral;
	}

	private void createComponents()
	{
		SajCmnStringKeyPair stringPair = (SajCmnStringKeyPair)
			FeResourceManager.getString("SRVR_NAME");
		lbServerName = new JLabel(stringPair.string);
		vtfServerName = new SajCmnVerifyTextField(15);
		vtfServerName.setMaxChars(251);
		// VK_SPACE marks a label with no mnemonic, while the Test Logon button always takes its
		// key.
		if (stringPair.key != KeyEvent.VK_SPACE)
			lbServerName.setDisplayedMnemonic(stringPair.key);
		lbServerName.setLabelFor(vtfServerName);

		stringPair = (SajCmnStringKeyPair)
			FeResourceManager.getString("SRVR_DESC");
		lbServerDesc = new JLabel(stringPair.string);
		vtfServerDesc = new SajCmnVerifyTextField(15);
		vtfServerDesc.setMaxChars(251);
		if (stringPair.key != KeyEvent.VK_SPACE)
			lbServerDesc.setDisplayedMnemonic(stringPair.key);
		lbServerDesc.setLabelFor(vtfServerDesc);

		stringPair = (SajCmnStringKeyPair)
			FeResourceManager.getString("TEST_LOGON");
		btTestLogon = new JButton(stringPair.string);
		btTestLogon.setMnemonic(stringPair.key);
	}

	private JPanel layoutComponents()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());

		SajCmnUtilities.gridBagLayoutHelper(panel, lbServerName,
			0, 0, 1, 1, 2, GridBagConstraints.WEST,
			new Insets(10, 15, 0, 0), 0, 0, 0.25, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(panel, vtfServerName,
			1, 0, 1, 1, 2, GridBagConstraints.WEST,
			new Insets(10, 10, 0, 15), 0, 0, 0.25, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(panel, lbServerDesc,
			0, 1, 1, 1, 2, GridBagConstraints.NORTHWEST,
			new Insets(10, 15, 10, 0), 0,0,0.25,1.0);
		SajCmnUtilities.gridBagLayoutHelper(panel, vtfServerDesc,
			1, 1, 1, 1, 2, GridBagConstraints.NORTHWEST,
			new Insets(10, 10, 10, 15), 0, 0, 0.25, 1.0);

		return panel;
	}

	private void buildPanel()
	{
		Container cont = getUserPanel();
		cont.setLayout(new GridBagLayout());

		SajCmnUtilities.gridBagLayoutHelper(cont, jtbServer,
			0, 0, 1, 1, 2, GridBagConstraints.WEST,
			new Insets(10, 5, 0, 5), 0, 0, 0.25, 1.0);
		SajCmnUtilities.gridBagLayoutHelper(cont, btTestLogon,
			0, 1, 1, 1, 0, GridBagConstraints.EAST,
			new Insets(10, 5, 0, 5), 0, 0, 0.25, 1.0);
	}

	private void addEvents()
	{
		setOkAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent action)
			{
				setStatusBarText("");
				boolean storeSuccess;
				String strMsg = null;
				String serverName[] = new String[1];
				// The name is read before storeServer so both the success and the failure messages
				// use it.
				serverName[0] = FeServerBaseDialog.this.dataModel.getServerName();
				String cfmMsg = "";
				// Store the server definition
				storeSuccess = storeServer();
				//Dispose of the dialog if successful or reset if not
				if (storeSuccess)
				{
					if (listModel != null)
						listModel.refreshServerList();
					if (FeServerBaseDialog.this.dataModel.isNewServer()) {
						// The mapping is written only after storeServer succeeded, so the server
						// it names already exists.
						if (!newMappedID.equals("")) {
							FeServerConnectionInfo userInfo = new FeServerConnectionInfo(frame);
							SajCmnUser cmnUser = new SajCmnUser(newMappedID, newMappedPW);
							userInfo.storeLogonInfo(cmnUser, dataModel.getServerName(), false);
						} // if newMappedID not empty
						strMsg = FeResourceManager.getMessage("STORED", serverName);
					} else {
						strMsg = FeResourceManager.getMessage("MODIFIED",serverName);
					}

					SajCmnFrameUI._container.reloadContainer();
					FeServerBaseDialog.this.dispose();
					CsaMain.setStatusbarText(strMsg);
				}
				else
				{
					boolean isError = true;
					initDialog();
					strMsg = FeResourceManager.getMessage("STORE_FAILURE", serverName);
					setStatusBarText(strMsg, isError); 
					
				}
			}
		});

		setApplyAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent action)
			{
				setStatusBarText("");
				boolean storeSuccess = false;
				boolean isError = false;
				String strMsg = null;
				String serverName[] = new String[1];
				serverName[0] = FeServerBaseDialog.this.dataModel.getServerName();
				String cfmMsg = "";
				
				storeSuccess = storeServer();
				if (storeSuccess)
				{
					// ssGUIClass is non-null here, because init registers these listeners only
					// when getSSDef returned a definition.
					ssGUIClass.serverSpecificApplyAction();
					if (listModel != null)
					{
						if (dataModel.isNewServer())
							listModel.refreshServerList();
					}
					if (dataModel.isNewServer()) {
						if (!newMappedID.equals("")) {
							FeServerConnectionInfo userInfo = new FeServerConnectionInfo(frame);
							SajCmnUser cmnUser = new SajCmnUser(newMappedID, newMappedPW);
							userInfo.storeLogonInfo(cmnUser, dataModel.getServerName(), false);
							// These are cleared because the dialog stays open after Apply, and a
							// second Apply must not store the same mapping again.
							newMappedID = "";
							newMappedPW = "";
						} // if newMappedID not empty
						strMsg = FeResourceManager.getMessage("STORED",serverName);
					} else {
						strMsg = FeResourceManager.getMessage("MODIFIED",serverName);
					}
				}
				else
				{
					isError = true;
					strMsg = FeResourceManager.getMessage("STORE_FAILURE", serverName);
				}
				// On Apply the dialog stays open, so the container is reloaded and the display
				// reset whether or not the store worked.
				SajCmnFrameUI._container.reloadContainer();
				initDialog();
				setStatusBarText(strMsg, isError);
			}
		});

		btTestLogon.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent action)
			{
				String userid = "";
				String password = "";
				String server = dataModel.getServerName();
				int mapToStore = 0;
				int mapExists = 0;
				FeServerConnectionInfo userInfo = new FeServerConnectionInfo(frame);

				setStatusBarText("");

				// Retrieve any existing mapping information for the user and
				// server defined on this panel
				DKUserMapDataFed mappedInfo = userInfo.getMappedInfo(server);

				if (mappedInfo != null)
				{
					// use the mapping that was retrieved
					userid = mappedInfo.getMapUserName();
					password = mappedInfo.getMapPassword();
				}

				else
				{
					// no mapping is available so try to use the user's FEDUSER id if it exists
					SajCmnUser tmpUser = userInfo.getFedID();
					if (tmpUser != null)
					{
						int rc = testConnection(tmpUser.getUserID(),
												tmpUser.getPassword(), false);
						// The FEDUSER attempt runs with errorDisplay false, so a 23 here shows no
						// dialog and leaves the status bar empty. Only then is the user prompted.
						// Any other code ends the test without trying again.
						if (rc == 23) // logon failed
						{
							// logon failure for fedid was not a valid connection... now, prompt
							// the user for a USERID for this server definition.
							SajCmnUser tmpUser2 = userInfo.promptForLogonInfo(server);
							if (tmpUser2 != null)
							{
								userid = tmpUser2.getUserID();
								password = tmpUser2.getPassword();
								// An existing server can have its mapping stored as soon as the
								// connection succeeds. For a new server the server does not exist
								// yet, so the credentials are kept in newMappedID/newMappedPW
								// until OK or Apply stores it.
								if (dataModel.isNewServer() == false) {
									mapToStore = 1;
								} else {
									newMappedID = userid;
									newMappedPW = password;
								}
							}
						}  // need to prompt user for valid userid and password
						else {
							// any other result: nothing to do
						}
					} // if (tmpUser != null)
					else {
						// prompt user for mapping

						SajCmnUser tmpUser2 = userInfo.promptForLogonInfo(server);
						if (tmpUser2 != null)
						{
							userid = tmpUser2.getUserID();
							password = tmpUser2.getPassword();
							if (dataModel.isNewServer() == false) {
								mapToStore = 1;
							} else {
								newMappedID = userid;
								newMappedPW = password;
							}
						} // if tmpUser2 !=null
					} // else from tmpUser != null
				} // else from mappedInfo != null

				// An empty userid means no mapping was found and the prompt was cancelled, so
				// nothing is tested.
				if (userid.equals("") == false)
				{
					SajCmnUser tmpUser = null;
					boolean finished = false;
					// Test logon repeatedly until it connects or fails fatally. tmpUser is still
					// null on the first pass, so the loop only repeats after a 23 whose prompt
					// returned new credentials. For example, 23 then a new entry then 25 makes two
					// attempts, while a cancelled prompt ends the loop.
					do {
						int rc = testConnection(userid, password, true);
						switch (rc)
						{
							case 23: // logon failed
								// logon failure for user and server defined on this panel,
								// so prompt for valid userid and password
								FeServerConnectionInfo userInfo2 = new FeServerConnectionInfo(frame);
								tmpUser = userInfo2.promptForLogonInfo(server);
								if (tmpUser != null)
								{
									userid = tmpUser.getUserID();
									password = tmpUser.getPassword();
									// For an existing server, mapToStore 0 means the first credentials
									// came from a retrieved mapping, so the replacement is stored later
									// with the flag true. Otherwise they are held as the new mapping.
									if (mapToStore == 0 && !dataModel.isNewServer()) {
										mapExists = 1;
									} else {
										newMappedID = userid;
										newMappedPW = password;
									}
								}
								break;
							case 25: // connection ok
								// store the mapping
								finished = true;
								// Credentials are stored only after they actually connected. Both
								// flags are reset so one success stores them once.
								if (mapToStore != 0) {
									userInfo.storeLogonInfo(new SajCmnUser(userid, password),
															server, false);
									mapToStore = 0;
								}
								if (mapExists != 0) {
									userInfo.storeLogonInfo(new SajCmnUser(userid, password),
															server, true);
									mapExists = 0;
								}
								break;
							default:
								// any other result is a fatal error
								finished = true;
								// This covers 24, 27 and 0. Any pending mapping for a new server
								// is dropped, so OK or Apply will not store credentials that never
								// connected.
								newMappedID="";
								newMappedPW="";
								break;
						} // switch (rc)
					} while (tmpUser != null && finished==false);	// tmpUser might be null
				} // if (userid.equals("") ==false )
				// else - do nothing
			} // action performed
		}); // Test logon

		setTabChange(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				setStatusBarText("");
			}
		});

		// Focus the editable field when the dialog opens
		this.addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent event)
			{
				if (dataModel.isNewServer())
					vtfServerName.requestFocus();
				else
					vtfServerDesc.requestFocus();
			}
		});

		/**
		 * When the server name or description are changed, reflect those changes in the data model
		 * and set the enabed status of the buttons to allow the status to be saved.
		 */
		vtfServerName.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				// The model setter's boolean result becomes the enabled state of OK, Apply and
				// Test Logon.
				setControlButtonsEnabled(dataModel.setServerName(
						vtfServerName.getText().trim()));
			}
		});

		vtfServerDesc.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				setControlButtonsEnabled(dataModel.setServerDesc(
						vtfServerDesc.getText().trim()));
			}
		});
		/**
		 * When enter is pressed in any of the text fields, perform the action
		 * pressed for the ok button.
		 */
		vtfServerName.addActionListener(clickOK);
		vtfServerDesc.addActionListener(clickOK);
	}

	private void setTabChange(ChangeListener tabChange) {
		jtbServer.addChangeListener(tabChange);
	}

	// Store the data from data objects to the server
	private boolean storeServer()
	{
		//Persist the server, then reload the list in the inventory.
		try
		{
			dataModel.serverAction();
			new FeServerInventoryModel().refreshServerList();
			return true;
		}
		catch (DKException dke)
		{
			// Either failure is reported through the handler and returns false, leaving the dialog
			// open for another try.
			CsaDKExceptionHandler.handle(frame, this, dke);
		}
		catch (Exception ex)
		{
			CsaDKExceptionHandler.handle(frame, this, ex);
		}
		return false;
	}

	// Try to connect to the server using the userid and password that
	// were passed in. Returns 25 when connected, 23 on logon failure,
	// 24 on a system error, 27 when the connector cannot be found or
	// created, and 0 when no connection was made.
	private int testConnection(String userid, String password,
							   boolean errorDisplay)
	{
		int retval = 0;
		String server = dataModel.getServerName();
		String javaClass = dataModel.getJavaClass();
		if (javaClass!=null && javaClass.equals("")==false)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			String messageArg[] = new String[1];
			messageArg[0] = server;

			try
			{
				Class parmtypes[] = new Class[1];
				Object arguments[] = new Object[1];

				Class serverClass = Class.forName(javaClass);

				String initChoice = dataModel.getInitializationStr();
				String jdbcURLPrefix = dataModel.getJdbcURLPrefix();

				if ((dataModel.getThisServerType().equals("JDBC")) ||
						(dataModel.getThisServerType().equals("ODBC")))
				{	if (dataModel.isNewServer())
					{
						// This builds the connect URL from the prefix. For example, "jdbc:x" and
						// "DS1" give "jdbc:x:DS1", and a prefix already ending in ":" gets no
						// extra colon. An existing JDBC server name is used as stored.
						if (jdbcURLPrefix.endsWith(":"))
							server = jdbcURLPrefix + server;
						else
							server = jdbcURLPrefix + ":" + server;
					}
					else if	(dataModel.getThisServerType().equals("ODBC"))
					{
						// parse out odbc: and add URLPREFIX...
						if (server.startsWith("ODBC:"))
						{
							server = server.substring("ODBC:".length());
						}
						if (jdbcURLPrefix.endsWith(":"))
							server = jdbcURLPrefix + server;
						else
							server = jdbcURLPrefix + ":" + server;
					}

					// With no initialization string, one is built from the URL, for example
					// "AUTOCOMMIT=ON;DSNAME=jdbc:x:DS1;JDBCDRIVER=(drv);".
					if (initChoice.equals(""))
					{
						String jdbcDriver = dataModel.getJdbcDriver();
						initChoice = "AUTOCOMMIT=ON;DSNAME=" + server + ";"+
							JDBCDRIVER_KEYWORD + jdbcDriver +");";
					}
					else if (dataModel.getThisServerType().equals("ODBC"))
					{
						// This assumes the stored string starts with "AUTOCOMMIT=ON;DSNAME=" and
						// has "JDBCDRIVER=(" before "JDBCURLPREFIX=(". If either keyword is
						// missing, indexOf gives -1, substring throws and the general catch
						// returns 24.
						int startDSNAME = "AUTOCOMMIT=ON;DSNAME=".length();
						String temp = "";

						// Rebuild initChoice with new url
						temp = initChoice.substring(0,startDSNAME) + server + ";";

						// append the segment from JDBCDRIVER= up to JDBCURLPREFIX=
						int endDSNAME = initChoice.indexOf(JDBCDRIVER_KEYWORD);
						int drv = initChoice.indexOf(URLPREFIX_KEYWORD);
						temp += initChoice.substring(endDSNAME, drv);

						// extract prefix
						String prefix = "";
						prefix = initChoice.substring(drv);

						// append what follows the end of the prefix segment
						int endDRV = 0;
						// Adding 2 skips the two characters of ");" that close the prefix segment.
						endDRV = prefix.indexOf(");")+2;
						temp += prefix.substring(endDRV);

						initChoice = temp;
					}
				}

				arguments[0] = initChoice;
				// The String class is looked up once and cached. The connector must have a public
				// constructor taking only the initialization string; if it does not,
				// getConstructor throws and the result is 24.
				parmtypes[0] = stringClass == null ?
					(stringClass = classForName("java.lang.String")) : stringClass;
				//Construct the source.
				Constructor con = serverClass.getConstructor(parmtypes);
				dkDatastore dsSample = (dkDatastore) con.newInstance(arguments);

				String connectChoice = dataModel.getConnectStr();
				if ((connectChoice == null) || (connectChoice.length() == 0))
					connectChoice = "";

				//Turn off connection pooling for ICM Servers
				if (dataModel.getThisServerType().equals("ICM")) {
					((dkDatastoreIntICM)dsSample).turnOffPool();
				}
				dsSample.connect(server,userid, password, connectChoice);
				// If connect returns without being connected, retval stays 0 and the finally block
				// reports CONNECT_FAILED.
				if (dsSample.isConnected())
				{
					retval = 25;
					setStatusBarText("");
					String cfmMsg = FeResourceManager.getMessage("CONNECT_SUCCESS", messageArg);
					new SajCmnMessageDialog(
					frame,
					this,  
					(String) FeResourceManager.getString("INFORM_MSG_TITLE"),
					true,
					3,
					8,
					0,
					cfmMsg,
					null).showMessageDialog(); 
					// The connection is only a test, so it is closed after the success message.
					dsSample.disconnect();
				}
			}
			catch (DKLogonFailure dklf)
			{
				// user may now be prompted for mapping, but do not
				// store already used mapping
				retval = 23;
				if (errorDisplay)
				{
					String confirmText = FeResourceManager.getMessage("SERVER_LOGON_FAILED", messageArg);
					new SajCmnMessageDialog(frame, this,
						(String) FeResourceManager.getString("ERROR_MSG_TITLE"),
						true,
						1,
						8,
						0,
						confirmText, null).showMessageDialog();
				}
			}
			catch (ClassNotFoundException cnfe)
			{
				retval = 27;
				String oneMessageArg[] = new String[1];
				oneMessageArg[0] = javaClass;

				String confirmText = FeResourceManager.getMessage("CONNECTOR_NOT_FOUND",
																	oneMessageArg);
				new SajCmnMessageDialog(frame, this,
					(String) FeResourceManager.getString("ERROR_MSG_TITLE"),
					true,
					1,
					8,
					0,
					confirmText, null).showMessageDialog();

			}
			catch (DKException dke)
			{
				retval = 24;
				CsaDKExceptionHandler.handle(frame, this, dke);
			}
			catch (InvocationTargetException e) {
				// An exception thrown inside the connector's constructor is reported with its own
				// message and counted as 27.
				Throwable eTarget = e.getTargetException();
				String oneMessageArg[] = new String[1];
				oneMessageArg[0] = javaClass;
				retval = 27;

				new SajCmnMessageDialog(frame, this,
					(String) FeResourceManager.getString("ERROR_MSG_TITLE"),
					true,
					1,
					8,
					0,
					eTarget.getMessage(), null).showMessageDialog();
			}
			catch (Exception ex)
			{
				retval = 24;
				CsaDKExceptionHandler.handle(frame, this, ex);
			}
			finally {
				// Every result except 25 puts CONNECT_FAILED in the status bar, apart from a
				// silent 23, which clears it instead.
				if (retval == 23 && errorDisplay == false) {
					// no msg to user and so no default lines
					setStatusBarText("");
				} else if (retval != 25) {
					// use same messages as deftreedialog
					String cfmMsg = FeResourceManager.getMessage("CONNECT_FAILED", messageArg);
					setStatusBarText(cfmMsg);
				}
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		} else {
			// With a null or empty Java class nothing is loaded and the cursor is never changed.
			retval = 27;
					// fail to find connector class - so stop
					String confirmText = FeResourceManager.getMessage("NO_CONNECTOR");
					new SajCmnMessageDialog(frame, this,
						(String) FeResourceManager.getString("ERROR_MSG_TITLE"),
						true,
						1,
						8,
						0,
						confirmText, null).showMessageDialog();
		}
		return retval;
	}

	// Initialize the current display
	protected void initDialog()
	{
		// All buttons start disabled until an edit makes the model valid. For an existing server
		// the name cannot be edited, and Test Logon is re-enabled after the general disable.
		setControlButtonsEnabled(false);
		if (dataModel.isNewServer())
		{
			jtbServer.setSelectedIndex(0);
			vtfServerName.selectAll();
		}
		else
		{
			vtfServerName.setEnabled(false);
			jtbServer.setSelectedIndex(0);
			btTestLogon.setEnabled(true);
		}
	}
	// Refresh the current display with data from data objects
	protected void updateCommonComponents()
	{
		String serverName = null;
		serverName = dataModel.getServerName();
		if (!serverName.equals("") && dataModel.getThisServerType().equals("JDBC"))
		{
			// For JDBC only the part after the last colon is shown, so "jdbc:x:DS1" displays
			// "DS1", and a name without a colon is shown whole.
			int index = serverName.lastIndexOf(":");
			serverName = serverName.substring(index + 1);
		}
		vtfServerName.setText(serverName);
		vtfServerDesc.setText(dataModel.getServerDesc());
	}
	/**
	 * Set the servers list model.
     */
	public void setServerListModel(FeServerListModel lm) {
		this.listModel = lm;
	}

	public void setDataModel(FeServerBaseModel dm) {
		this.dataModel = dm;
	}

	public void setControlButtonsEnabled(boolean enabled) {
		super.setControlButtonsEnabled(enabled);
		//set test logon button
		btTestLogon.setEnabled(enabled);
	}

	/**
	 * This is called by the data model it observes. It refreshes the fields and shows the
	 * server-specific status message as an error.
	 */
	public void update(Observable o, Object arg) {
		updateCommonComponents();
		setControlButtonsEnabled(dataModel.isValid());
		setStatusBarText(ssGUIClass.getStatusMessage(), true);
	}
	/**
	 * The help panel ID is the offset plus the definition's help ID, for example 200 plus that ID
	 * when updating. Without a definition it is the offset plus 1.
	 */
	private void setHelpID(int addedID)
	{
		if (this.ssGUIClass != null)
			setHelpPanelID(addedID + this.ssGUIClass.getHelpID());
		else
			setHelpPanelID(addedID + 1);
	}
	/**
	 * Equivalent of Class.forName(classname) but will throw an error instead
	 * of an exception.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException cnf) {
			throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
}  // End of class

/*
 * Builds and wires a desktop client window from startup parameters. The constructor loads
 * defaults, overrides them with parameters fetched through the client interface, configures a
 * CMBConnection and the mime-to-application mapping, and only if that succeeds lays out the search
 * template list, template viewer, results viewer and function bar. Every viewer bean is handed the
 * same CMBConnection, and listeners chain the template list, template viewer and results viewer so
 * a template selection or a search flows from list to viewer to results. A modal logon dialog is
 * shown last, and this pane handles logon, edit and cancel events to close dialogs, log off and
 * exit through the client interface. Most parsed string parameters and the client reference live
 * in static fields shared by all instances.
 */
package com.ibm.mm.capp;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.gui.CMBDocumentViewer;
import com.ibm.mm.beans.gui.CMBEditCancelledEvent;
import com.ibm.mm.beans.gui.CMBEditCancelledListener;
import com.ibm.mm.beans.gui.CMBEditCompletedEvent;
import com.ibm.mm.beans.gui.CMBEditCompletedListener;
import com.ibm.mm.beans.gui.CMBEditItemAttributesEvent;
import com.ibm.mm.beans.gui.CMBEditItemAttributesListener;
import com.ibm.mm.beans.gui.CMBFolderViewer;
import com.ibm.mm.beans.gui.CMBItemAttributesEditor;
import com.ibm.mm.beans.gui.CMBLogonCancelledEvent;
import com.ibm.mm.beans.gui.CMBLogonCancelledListener;
import com.ibm.mm.beans.gui.CMBLogonCompletedEvent;
import com.ibm.mm.beans.gui.CMBLogonCompletedListener;
import com.ibm.mm.beans.gui.CMBLogonPanel;
import com.ibm.mm.beans.gui.CMBSearchResultsViewer;
import com.ibm.mm.beans.gui.CMBSearchTemplateList;
import com.ibm.mm.beans.gui.CMBSearchTemplateViewer;
import com.ibm.stlsa.common.SajCmnMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

/**
 * Acts as the listener for the logon panel, the attributes editor, the results viewer's edit
 * requests and the "OK" action command, so the logon and attribute dialogs are closed by the
 * handlers below.
 */
public class CMBClientPane implements CMBEditCompletedListener, CMBEditCancelledListener, CMBLogonCompletedListener, CMBLogonCancelledListener, CMBEditItemAttributesListener, ActionListener 
{

	private static String COPYRIGHT = "(c) Copyright Example Vendor 1998, 1999.\n " +
                                          "Example Vendor Enterprise Information Portal for Multiplatforms V6.1  " +
                                          "(program number 5648-D03)\n" +
                                          "(c) Copyright Example Vendor 1998, 1999.\n" +
                                          "Example Vendor Content Manager for Multiplatforms V6.1  " +
                                          "(program number 5648-D04)\n" +
                                          "(c) Copyright Example Vendor 1994, 1999.\n\n" +
                                          "Licensed Materials - Property of Example Vendor\n" +
                                          "All Rights Reserved\n" +
                                          "US Government Users Restricted Rights -\n" +
                                          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                          "Contract with Example Vendor"; 

  /**
   * Sentinel pair for the maximum-results setting: an empty parameter string leaves the value at
   * -1, and getMaxResultsString maps any value of -1 or less back to the empty string.
   */
  private static String DEFAULT_MAXRESULTS_STRING = "";
	private static int DEFAULT_MAXRESULTS_INT = -1;

	/**
	 * Accepted values of the CONNECTIONTYPE parameter, compared ignoring case; setup maps LOCAL,
	 * REMOTE and DYNAMIC to connection types 0, 1 and 2.
	 */
	public static final String REMOTE = "REMOTE";
	public static final String LOCAL = "LOCAL";
	public static final String DYNAMIC = "DYNAMIC";

/*************************************************************************************************
* The mime2app.ini file contains definitions that map the mime type to the application to be used
* for the purpose of viewing the document. 
*/
	public static final String MIME_2_APP = "cmbmime2app.ini";

	/**
	 * Both titles are looked up once from ResourceMgr when the class is loaded.
	 */
	public static final String PRODUCT_NAME = ResourceMgr.getString("CLIENT_TITLEBAR_TITLE");
  public static final String UPDATE_ATTRIBUTES = ResourceMgr.getString("UPDATE_ITEM_ATTRIBUTES");
	/**
	 * Chooses how setup reads the mapping named by mime2App: true opens it as a URL, false reads
	 * it as a local file path.
	 */
	private boolean	urlFlag = true;
	/**
	 * Static so that the static exitProgram can reach the client; each constructor call overwrites
	 * it, so the last pane built decides which client is told to exit.
	 */
	static CMBClientInterface client = null;
	private transient CMBSearchResultsViewer searchResultsViewer;
	private transient CMBSearchTemplateViewer searchTemplateViewer;
	private transient CMBSearchTemplateList searchTemplateList;
	private transient CMBConnection federationMgr;
	private transient CMBFolderViewer folderViewer;
	private transient FunctionBar functionBar;
     	
 	protected transient CMBLogonPanel logonPanel;
	transient JDialog logonDialog;
	private transient JDialog attributesEditorDialog;
	private transient JSplitPane split2;
	/**
	 * Root panel that mainLayout fills and the constructor then adds to mainWindow.
	 */
	private transient JPanel mainPanel = new JPanel(new BorderLayout());  
      	private JPanel bottomPane;
	private transient Container mainWindow;
	private transient CMBDocumentViewer documentViewer;
	private transient CMBItemAttributesEditor itemAttributesEditor;
	/**
	 * Starts at -1 and is replaced in setBeanProperties when the MAXRESULTS parameter is
	 * non-empty.
	 */
	private int intMaxResults = DEFAULT_MAXRESULTS_INT;

  /**
   * Values read by setupParams; each keeps its initial value when its parameter is absent, so a
   * missing SERVER, for example, leaves server as a single space.
   */
  static transient String server           = " ";
  static transient String browser          = " ";
  static transient String helpHome         = " ";
  static transient String clientUrlString  = "";
  static transient String csUrlString      = "";
  static transient String connectionType   = "";
  static transient String mime2App         = "";
  static transient String maxresults       = "";
  /**
   * Option values handed to the viewer beans in setBeanProperties; they start from the
   * get...Default methods and may be overridden by the STV_OPT, SRV_OPT and collation parameters.
   */
  private int STVOption;
  private boolean SRVOption;
  private int srvCollationStrength,stlCollationStrength,fvCollationStrength;

	/**
	 * Parameter names passed to the client's getParm; BROWSER and HELPHOME are looked up by
	 * literal strings instead.
	 */
	private static final String PARM_CLIENTURLSTRING = "CLIENTURLSTRING";
	private static final String PARM_CONNECTIONTYPE = "CONNECTIONTYPE";
	private static final String PARM_CSURLSTRING = "CSURLSTRING";
	private static final String PARM_STVOPT = "STV_OPT";
	private static final String PARM_SRVOPT = "SRV_OPT";
	private static final String PARM_SRVCOLLOPT = "SRV_COLLOPT";
	private static final String PARM_STLCOLLOPT = "STL_COLLOPT";
	private static final String PARM_FVCOLLOPT = "FV_COLLOPT";
	private static final String PARM_SERVER = "SERVER";
	private static final String PARM_MIME2APP = "MIME2APP";
	private static final String PARM_MAXRESULTS = "MAXRESULTS";

	/**
	 * The order matters: defaults are loaded before setupParams overrides them, the look and feel
	 * is set before any Swing bean is created so the beans pick it up, and mainLayout needs every
	 * bean and the connection that setup creates, so it runs only when setup returns 0. On failure
	 * exitProgram is asked to end the program and the constructor returns with no layout.
	 */
	CMBClientPane(Container mainWindow, CMBClientInterface client)
	{
		this.mainWindow = mainWindow;
		this.client = client;
		this.mainWindow.setLayout(new BorderLayout());

		STVOption = this.getStvDefaultOption();
		SRVOption = this.getSrvDefaultOption();
		srvCollationStrength = this.getSrvDefaultCollationStrength();
		stlCollationStrength = this.getStlDefaultCollationStrength();
		fvCollationStrength = this.getFvDefaultCollationStrength();

		setupParams();
			
		CMBClientPane.setLookAndFeel(this);

		if (setup() < 0)
		{
			exitProgram();
			return;
		}

		mainLayout();

		try
		{
			this.mainWindow.add(mainPanel);
		}
		catch (Exception e)
		{
			System.out.println (" Error initializing Client Application");
		}

		// Verify button states
		functionBar.verifyButtonStates();

		// The logon dialog is modal, so this call blocks until the dialog is disposed; the second
		// button check then reflects the state after logon.
		logon();

		// Verify button states
		functionBar.verifyButtonStates();

		// Lays the template list and template viewer out at their preferred widths once the window
		// has its content.
		split2.resetToPreferredSizes();

	}

	/**
	 * Delegates to the client interface; a null result means the parameter was not supplied, which
	 * each caller in setupParams tests for.
	 */
	private String getParm(String parmName)
	{
		return client.getParm(parmName);

	}

	/**
	 * Returns 0 when the connection and document viewer are ready, and -1 after showing a
	 * synchronous error box for a malformed URL, an exception while configuring the connection, or
	 * a failure to load the mime mapping. Each URL string is normalized with getCorrectURLString
	 * and stored back in its static field, then parsed with new URL only to validate it; the
	 * parsed object is discarded. A connection type other than the three accepted values sets no
	 * type at all and only passes the server name.
	 */
	private int setup()
	{
		try
		{
			// Create a 'Connection' session object
			federationMgr= new CMBConnection();

			// Configure the connection type from the startup parameters
			if (connectionType.equalsIgnoreCase(LOCAL)) 
				federationMgr.setConnectionType((short) 0);	
			else if (connectionType.equalsIgnoreCase(REMOTE))
			{
				try
				{
					clientUrlString = getCorrectURLString(clientUrlString);
			 		new URL(clientUrlString);
				}
				catch (MalformedURLException muex)
				{
			 		CMBMessageBox cbox = new CMBMessageBox(ResourceMgr.getString("TITLEBAR_TITLE"), 50, this);
			 		cbox.setMessageText(ResourceMgr.getString("CLIENT_URL_FAILURE", clientUrlString));
			 		cbox.addChoice(ResourceMgr.getString("OK"), "OK");
			 		cbox.setSynchronousMode(true);
		        	cbox.display();
		    		return -1;
				}
				federationMgr.setConnectionType((short) 1, clientUrlString);
			}
			else if (connectionType.equalsIgnoreCase(DYNAMIC))
			{
				// DYNAMIC validates csUrlString before clientUrlString, so only the first
				// malformed one is reported; both are then passed to the connection.
				try
				{
					csUrlString = getCorrectURLString(csUrlString);
					new URL(csUrlString);
				}
				catch (MalformedURLException muex)
				{
					Object[] errorArgs = new Object[1];
					errorArgs[0] = csUrlString;
			 		CMBMessageBox cbox = new CMBMessageBox(ResourceMgr.getString("TITLEBAR_TITLE"), 50, this);
			 		cbox.setMessageText(ResourceMgr.getString("CS_URL_FAILURE", errorArgs));
			 		cbox.addChoice(ResourceMgr.getString("OK"), "OK");
			 		cbox.setSynchronousMode(true);
		        	cbox.display();
		    		return -1;
				}
				try
				{
					clientUrlString = getCorrectURLString(clientUrlString);
					new URL(clientUrlString);
				}
				catch (MalformedURLException muex)
				{
					Object[] errorArgs = new Object[1];
					errorArgs[0] = clientUrlString;
			 		CMBMessageBox cbox = new CMBMessageBox(ResourceMgr.getString("TITLEBAR_TITLE"), 50, this);
			 		cbox.setMessageText(ResourceMgr.getString("CLIENT_URL_FAILURE", errorArgs));
			 		cbox.addChoice(ResourceMgr.getString("OK"), "OK");
			 		cbox.setSynchronousMode(true);
		        	cbox.display();
		    		return -1;
				}
				federationMgr.setConnectionType((short) 2, clientUrlString, csUrlString);
			}

			// The server name is set for every connection type, including an unrecognised one.
			federationMgr.setServerName(server);
  		}
  		catch (Exception ex) 
		{
	 		// Any exception while creating or configuring the connection is reported with the
	 		// server name as the message argument.
	 		Object[] errorArgs = new Object[1];
			errorArgs[0] = server;
	 		CMBMessageBox cbox = new CMBMessageBox(ResourceMgr.getString("TITLEBAR_TITLE"), 50, this);
	 		cbox.setMessageText(ResourceMgr.getString("CONNECTION_FAILURE", errorArgs));
	 		cbox.addChoice(ResourceMgr.getString("OK"), "OK");
	 		cbox.setSynchronousMode(true);
        	cbox.display();
			ex.printStackTrace();
    		return -1;
  		}

		// Instantiate all of the controls.
		searchTemplateViewer = new CMBSearchTemplateViewer();
		// These beans are built only after the connection was configured; mainLayout later hands
		// each one that same connection.
		itemAttributesEditor = new CMBItemAttributesEditor();
	  	logonPanel = new CMBLogonPanel();
	  	searchTemplateList = new CMBSearchTemplateList();
		Font font = new Font("stvfont",Font.BOLD,11);
	  	searchTemplateList.setFont(font);
	  	searchResultsViewer = new CMBSearchResultsViewer();
	  	folderViewer = new CMBFolderViewer();

	  	// The mime2app location is validated as a URL before any reading, so a malformed location
	  	// is reported under the URL message rather than through the IO catch below.
	  	if (urlFlag)
	  	{
			try
			{
				CMBClientPane.mime2App = getCorrectURLString(CMBClientPane.mime2App);
				new URL(mime2App);
			}
			catch (MalformedURLException muex)
		 	{
		 		Object[] errorArgs = new Object[1];
		 		errorArgs[0] = CMBClientPane.mime2App;
		 		CMBMessageBox cbox = new CMBMessageBox(ResourceMgr.getString("TITLEBAR_TITLE"), 50, this);
		 		cbox.setMessageText(ResourceMgr.getString("MIME2APP_URL_FAILURE", errorArgs));
		 		cbox.addChoice(ResourceMgr.getString("OK"), "OK");
		 		cbox.setSynchronousMode(true);
	        	cbox.display();
		    	return -1;
			}
	  	}

	  	// The mapping is loaded as key/value pairs through Properties, which the document viewer
	  	// then receives as its mime-to-application map.
	  	Properties properties = new Properties();
	  	try
	  	{
			if (!urlFlag)
	  		{
	  			properties.load(new FileInputStream(CMBClientPane.mime2App));
	  		}
	  		else
	  		{
				// Running the correction a second time leaves the string unchanged, because the
				// text after its last colon already starts with '/' or is a port number.
				CMBClientPane.mime2App = getCorrectURLString(CMBClientPane.mime2App);
				URL mime2AppUrl = new URL(CMBClientPane.mime2App);
				DataInputStream mime2AppIn = new DataInputStream(mime2AppUrl.openStream());
				// The stream is closed in finally so it is released even when Properties.load
				// fails; that IOException still reaches the catch below.
				try
				{
					properties.load(mime2AppIn);
				}
				finally
				{
					mime2AppIn.close();
				}
	  		}

			// Instantiate the document viewer control with the MIME type mapping.
			documentViewer = new CMBDocumentViewer();
			// documentViewer is created only when loading succeeded; a failed load leaves it null
			// and setup returns -1, so mainLayout never runs with it missing.
			documentViewer.setMime2App( properties );

	  	}
	  	catch (IOException iox)
	  	{
	 		// The message chosen depends on urlFlag, matching how the mapping was read.
	 		Object [] errorArgs = new Object[1];
	 		errorArgs[0] = CMBClientPane.mime2App;
	 		CMBMessageBox cbox = new CMBMessageBox(ResourceMgr.getString("TITLEBAR_TITLE"), 50, this);
	 		if(urlFlag)
		 		cbox.setMessageText(ResourceMgr.getString("MIME2APP_URL_FAILURE", errorArgs));
	 		else
	    		cbox.setMessageText(ResourceMgr.getString("MIME2APP_FILE_FAILURE", errorArgs));
	 		cbox.addChoice(ResourceMgr.getString("OK"), "OK");
	 		cbox.setSynchronousMode(true);
	        cbox.display();
    		return -1;
	  	}
		return 0;
	}

 	/**
 	 * Reacts to the "OK" action command, the same command given as the only choice on each message
 	 * box built with this pane, by asking the client to exit; any other command is ignored.
 	 */
 	public void actionPerformed(ActionEvent ae)
 	{
 		String command = ae.getActionCommand();
 		if (command.equals("OK"))
 		{
         	client.exitProgram();
 		}
 	}

	/**
	 * Builds a vertical split whose upper part holds the function bar above the horizontally split
	 * template list and template viewer, and whose lower part holds the results viewer above a
	 * status label. It must run after setup, because FunctionBar and every setConnection call use
	 * the beans and connection created there; it ends with setBeanProperties so the options are
	 * applied to fully wired beans.
	 */
	private void mainLayout()
	{

		JPanel topPane = new JPanel();
		JPanel rightPane = new JPanel();
		
		JPanel searchPane = new JPanel();
		JPanel viewPane = new JPanel();
		JPanel folderPane = new JPanel();

		JPanel yPane = new JPanel();
		JPanel leftPane = new JPanel();
		
		viewPane.setLayout(new BorderLayout());
		folderPane.setLayout(new BorderLayout());
  		leftPane.setLayout(new BorderLayout());
		yPane.setLayout(new BorderLayout());
		topPane.setLayout(new BorderLayout());
		rightPane.setLayout(new BorderLayout());
		searchPane.setLayout(new BorderLayout());

		JSplitPane top = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPane, rightPane);
		top.setPreferredSize(new Dimension(400,10));

		mainPanel.add(top,"Center");

		topPane.add("North", viewPane);
		topPane.add("Center", searchPane);
		
		searchPane.setLayout(new BorderLayout());
		searchPane.setBackground(Color.lightGray);
		searchPane.add("Center", folderPane); 

		rightPane.add("Center", leftPane);
		rightPane.add("South", yPane);

		viewPane.setBackground(Color.red); 
		folderPane.setBackground(Color.gray); 
		leftPane.setBackground(Color.gray);
		JLabel statusBar = new JLabel("               ");

		// FunctionBar receives the beans, status label, client, this pane and connection; its
		// verifyButtonStates is called from the constructor and after logon.
		functionBar = new FunctionBar(searchTemplateViewer, searchTemplateList, searchResultsViewer, statusBar, client, folderViewer, this, documentViewer, federationMgr);

		split2 = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, searchTemplateList, searchTemplateViewer);

		viewPane.add(functionBar);
		folderPane.add(split2, "Center");
		leftPane.add(searchResultsViewer);

		yPane.add(statusBar);

		// Initialize Federation Manager.
		searchResultsViewer.setConnection(federationMgr);
		searchTemplateViewer.setConnection(federationMgr);
		searchTemplateList.setConnection(federationMgr);
		itemAttributesEditor.setConnection(federationMgr);
		logonPanel.setConnection(federationMgr);
		documentViewer.setConnection(federationMgr);

		// Set up some UI settings maintained by the controls themselves.
		searchTemplateViewer.setStartSearchButtonVisible(false);
		searchTemplateViewer.setStopSearchButtonVisible(false);
		((JComponent)documentViewer).setVisible(false);

		searchResultsViewer.setExploreOnViewFolder(true);
		searchResultsViewer.setDefaultPopupEnabled(true);
		searchResultsViewer.setMultiSelectEnabled(true);

		itemAttributesEditor.setHelpButtonVisible(false);
		logonPanel.setHelpButtonVisible(false);

		// Register a number of listeners between the different controls.
		
		// Register listener to handle the edit completion of item attributes.
		itemAttributesEditor.addEditCompletedListener(this);
		itemAttributesEditor.addEditCancelledListener(this);

		// Register listener to handle action on Logon panel.
		logonPanel.addLogonCompletedListener(this);
		logonPanel.addLogonCancelledListener(this);

		// Register listeners on Search Template List so that associated
		// search template viewer and search results viwere can receive
		// notifications when template selection changes.
		searchTemplateList.addTemplateSelectedListener(searchTemplateViewer);

		// Register listener to capture TemplateSelected.
		searchTemplateList.addTemplateSelectedListener(searchResultsViewer);

		// Register listener to capture SearchStarted events.
		searchTemplateViewer.addSearchStartedListener(searchResultsViewer);

		// Register listener to capture SearchResults event.
		searchTemplateViewer.addSearchResultsListener(searchResultsViewer);

		// Register listener to handle action where user requests to view document from the search results
		searchResultsViewer.addViewDocumentListener(documentViewer);

		// Register listener to handle action where user requests to update metadata from the search results
		searchResultsViewer.addEditItemAttributesListener(this);

		setBeanProperties();

	}

	/**
	 * Static entry point that forwards to the client held in the static field; a pane must have
	 * been constructed first, or client is still null.
	 */
	public static void exitProgram() {
		client.exitProgram();
	}



	/**
	 * Pushes the option fields into the beans. The MAXRESULTS string is trimmed and, when
	 * non-empty, parsed as an int; any value below -1 is clamped to -1. Example: " 50 " gives 50,
	 * "-7" gives -1, and an empty string leaves the default -1.
	 */
	private void setBeanProperties()
	{
		searchTemplateViewer.setDefaultsOption(STVOption);
        	searchTemplateViewer.setLaunchSearchOnEnter(true);		
		String tempString = maxresults.trim();
		if (tempString != null && !tempString.equals(DEFAULT_MAXRESULTS_STRING))
			intMaxResults = new Integer(tempString).intValue();
		if (intMaxResults < DEFAULT_MAXRESULTS_INT)
			intMaxResults = DEFAULT_MAXRESULTS_INT;

		searchTemplateViewer.setMaxResults(intMaxResults);
		searchResultsViewer.setSaveResultsPerTemplate(SRVOption);
		searchResultsViewer.setCollationStrength(srvCollationStrength);
		searchTemplateList.setCollationStrength(stlCollationStrength);
		folderViewer.setCollationStrength(fvCollationStrength);

	}

	/**
	 * Stops any document view, then disconnects only when the connection reports it is connected;
	 * a failure while disconnecting is printed as a warning and not rethrown, so the exit paths
	 * that call this still go on to exit.
	 */
	protected void logoff()
	{
		// Ensure that any document view is terminated
		if (documentViewer != null)
			{
			documentViewer.terminate();
			}

		// Disconnect from the EIP session
		try
		{
			if (federationMgr.isConnected())
			{
				federationMgr.disconnect();
			}
		}
		catch (Exception ex)
		{
			System.out.println("Warning: exception occured while logging off of EIP database.");
		}
	}

	/**
	 * Reads each startup parameter through getParm and echoes the value to standard output. A
	 * missing SERVER, CLIENTURLSTRING or CSURLSTRING, or an invalid CONNECTIONTYPE, only shows a
	 * synchronous message box; processing continues, and setup later reports any resulting bad
	 * URL. The URL checks rely on CONNECTIONTYPE having been read first.
	 */
	void setupParams()
	{
		String temp = getParm(PARM_SERVER);
		if (temp != null)
		{
		    System.out.println("input parameter server:  " + temp);
		    server = temp;
		}
		else
		{
	 		CMBMessageBox cbox = new CMBMessageBox(ResourceMgr.getString("TITLEBAR_TITLE"), 60, this);
	 		cbox.setMessageText(ResourceMgr.getString("REQUIRED_PARAMETER", PARM_SERVER));
	 		cbox.addChoice(ResourceMgr.getString("OK"), "OK");
	 		cbox.setSynchronousMode(true);
	        	cbox.display();

		}

		temp = getParm("BROWSER");
		if (temp != null)
		{
		    System.out.println("input parameter Browser: " + temp);
			browser = temp;
		}

		temp = getParm("HELPHOME");
		if (temp != null)
		{
		    System.out.println("input parameter helpHome:  " + temp);
			helpHome = temp;
		}

		temp = getParm(PARM_MIME2APP);
		if (temp != null)
		{
		    System.out.println("input parameter mime2app:  " + temp);
			mime2App = temp;
		}

		temp = getParm(PARM_MAXRESULTS);
		if (temp != null)
		{
		    System.out.println("input parameter maxresults:  " + temp);
			maxresults = temp;
		}

		temp = getParm(PARM_CONNECTIONTYPE);
		if (temp != null)
		{
			connectionType = temp;
			// An unrecognised value is still stored, so setup configures no connection type for
			// it.
			if (!connectionType.equalsIgnoreCase(REMOTE) && !connectionType.equalsIgnoreCase(LOCAL) && !connectionType.equalsIgnoreCase(DYNAMIC))
			{
		 		CMBMessageBox cbox = new CMBMessageBox(ResourceMgr.getString("TITLEBAR_TITLE"), 60, this);
		 		cbox.setMessageText(ResourceMgr.getString("CONNECTIONTYPE_PARAM_INVALID", connectionType));
		 		cbox.addChoice(ResourceMgr.getString("OK"), "OK");
		 		cbox.setSynchronousMode(true);
		        	cbox.display();
				
			}
		}

		temp = getParm(PARM_CLIENTURLSTRING);
		// The client URL is required for REMOTE and DYNAMIC, the second URL only for DYNAMIC;
		// either is stored whenever it is supplied.
		if ( (connectionType.equalsIgnoreCase(DYNAMIC) || connectionType.equalsIgnoreCase(REMOTE)) && temp == null)
		{
	 		CMBMessageBox cbox = new CMBMessageBox(ResourceMgr.getString("TITLEBAR_TITLE"), 60, this);
	 		cbox.setMessageText(ResourceMgr.getString("CLIENTURLSTRING_REQUIRED"));
	 		cbox.addChoice(ResourceMgr.getString("OK"), "OK");
	 		cbox.setSynchronousMode(true);
	        	cbox.display();
		}
		if (temp != null)
		{
			clientUrlString = temp;
	 		System.out.println("input parameter clientUrlString: "+ clientUrlString);
		}

		temp = getParm(PARM_CSURLSTRING);
		if (connectionType.equalsIgnoreCase(DYNAMIC) && temp == null)
		{
	 		CMBMessageBox cbox = new CMBMessageBox(ResourceMgr.getString("TITLEBAR_TITLE"), 60, this);
	 		cbox.setMessageText(ResourceMgr.getString("CSURLSTRING_REQUIRED"));
	 		cbox.addChoice(ResourceMgr.getString("OK"), "OK");
	 		cbox.setSynchronousMode(true);
	        	cbox.display();
		}
		if (temp != null)
		{
			csUrlString = temp;
		    System.out.println("input parameter csUrlString: " + csUrlString);
		}

		temp = getParm(PARM_SRVOPT);
		if (temp != null)
		{
			// Only "2" and "1" change SRVOption, to true and false; any other number leaves the
			// default from getSrvDefaultOption.
			if (Integer.parseInt(temp) == 2)
				SRVOption = true;
			else if (Integer.parseInt(temp) == 1)
				SRVOption = false;
		    System.out.println("input parameter srvoption:  " + SRVOption);
		}

		temp = getParm(PARM_STVOPT);
		if (temp != null)
		{
			// The numeric options are parsed with Integer.parseInt and passed on to the beans
			// unchanged, with no range check here.
			STVOption = Integer.parseInt(temp);
		    System.out.println("input parameter STVOption:  " + STVOption);
		}

		temp = getParm(PARM_SRVCOLLOPT);
		if (temp != null)
		{
			srvCollationStrength = Integer.parseInt(temp);
		    System.out.println("input parameter srvCollationStrength:  " + srvCollationStrength);
		}

		temp = getParm(PARM_STLCOLLOPT);
		if (temp != null)
		{
			stlCollationStrength = Integer.parseInt(temp);
		    System.out.println("input parameter stlCollationStrength:  " + stlCollationStrength);
		}

		temp = getParm(PARM_FVCOLLOPT);
		if (temp != null)
		{
			fvCollationStrength = Integer.parseInt(temp);
		    System.out.println("input parameter fvCollationStrength:  " + fvCollationStrength);
		}

	}
	
	/**
	 * Installs the platform's system look and feel; every exception is swallowed, so the current
	 * look and feel stays in place when that fails.
	 */
	protected static void setLookAndFeel(Object obj)
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (IllegalAccessException iaex)
		{ }
		catch (InstantiationException iex)
		{ }
		catch (ClassNotFoundException cnfex)
		{ }
		catch (UnsupportedLookAndFeelException ulfex)
		{ }
		catch (Exception ex)
		{ }
	}

	/**
	 * When the string has at least two colons, this ensures the text after the last colon starts
	 * with '/', unless that text is a port number. Example: "file:C:dir/a.ini" becomes
	 * "file:C:/dir/a.ini". With zero or one colon
	 * the string is returned unchanged.
	 */
	protected String getCorrectURLString(String urlString)
	{
		String newURLString = null;
		System.out.println("urlString: "+urlString);
		String colonPattern = ":";
		// take index of first occurrance of pattern
		int firstColonInd = urlString.indexOf(colonPattern);
		// take index of last occurrance of pattern
		int lastColonInd = urlString.lastIndexOf(colonPattern);
		// Equal indexes cover both no colon (-1 and -1) and exactly one colon; whenever two colons
		// exist, lastColonInd is above 0.
		if(firstColonInd != lastColonInd && lastColonInd > 0)
		{
			// substring after colon
			String suffix = urlString.substring(lastColonInd+1);
			// substring up to and including colon
			String prefix = urlString.substring(0, lastColonInd+1);
    		// The slash is added only when the text after the last colon neither starts with '/'
    		// nor is a port.
    		if(!suffix.startsWith("/") && !isPortSuffix(suffix))
			{
				suffix = '/'+suffix;
    		}
    		newURLString = prefix+suffix;
		}
		else
			newURLString = urlString;
		System.out.println("newURLString is: "+newURLString);
		return newURLString;
	}

	/**
	 * True when the text before the first '/', or the whole text if there is none, is non-empty
	 * and made only of digits. Examples: "8080/x" checks "8080" and returns true, "/dir" and ""
	 * return false at end == 0, and "dir/a" fails on 'd'. Character.isDigit also accepts non-ASCII
	 * digits.
	 */
	private static boolean isPortSuffix(String suffix)
	{
		int end = suffix.indexOf('/');
		if (end < 0)
			end = suffix.length();
		if (end == 0)
			return false;
		for (int i = 0; i < end; i++)
			if (!Character.isDigit(suffix.charAt(i)))
				return false;
		return true;
	}

	/**
	 * The dialog is built only on the first call and reused afterwards. It is modal, so
	 * setVisible(true) blocks until onLogonCompleted or a cancel or close path disposes it; the
	 * main frame is made visible first so it can own the dialog.
	 */
	private void logon () 
	{
	    	if (logonDialog == null)
	    	{
		  	if (client.getMainFrame() != null)
			{
				client.getMainFrame().setVisible(true);
				logonDialog = new JDialog (client.getMainFrame());
			}
		  	else
		  	{
				logonDialog = new JDialog();
		  	}
		
		 	logonDialog.setTitle (PRODUCT_NAME);
		  	logonDialog.setModal (true);
		  	logonDialog.setBounds (150, 150, 570, 400);
		  	logonDialog.getContentPane().setLayout(new BorderLayout());
		  	SajCmnMultiLineLabel ml1 = new SajCmnMultiLineLabel(ResourceMgr.getString("PRODUCT_NAME_NUMBER_VERSION_COPYR"));
			ImageIcon logonIcon = new ImageIcon(CMBClientPane.getImage("CC_LOGON"));			

		  	JLabel label1 = new JLabel("", logonIcon, SwingConstants.CENTER);
		  	JPanel panel1 = new JPanel();
		  	panel1.setLayout(new BorderLayout());
		  	panel1.add(label1,"West");
		  	panel1.add(ml1,"Center");

		  	Font font = new Font("font",Font.BOLD,11);
		  	logonDialog.setFont(font);
		  	logonDialog.getContentPane().add(panel1, "North");
		  	logonDialog.getContentPane().add(logonPanel, "Center");

			// DO_NOTHING_ON_CLOSE leaves closing to the listener, which treats a window close like
			// a cancelled logon: log off, ask the client to exit, then dispose.
			logonDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			logonDialog.addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						logoff();
						System.out.println(" logon window closing ");
						client.exitProgram();
						logonDialog.dispose();
					}
				}
			);
		}
		logonDialog.setVisible (true);
		logonDialog.setBounds(100, 100, 700, 500);

    	}

	/* Responds to the need to edit item attributes.
	* Launches the Item Attributes Editor in a dialog.
	*/
	public void onEditItemAttributes(CMBEditItemAttributesEvent event)
	{
		// The dialog is created once and reused for each edit request.
		if (attributesEditorDialog == null)
	    	{
		  	if (client.getMainFrame() != null)
			{
				attributesEditorDialog = new JDialog(client.getMainFrame());
			}
		  	else
		  	{
				attributesEditorDialog = new JDialog();
		  	}
		
		 	attributesEditorDialog.setTitle (ResourceMgr.getString("UPDATE_ITEM_ATTRIBUTES"));
		  	attributesEditorDialog.setModal (true);
		  	attributesEditorDialog.setBounds (150, 150, 300, 300);
		  	attributesEditorDialog.getContentPane().setLayout(new BorderLayout());
		}

		itemAttributesEditor.setItem(event.getItem());
		// Adding the same editor again moves it rather than duplicating it, since a Swing
		// container removes a component from its previous parent on add; with no constraint,
		// BorderLayout places it in the center. The modal setVisible then blocks until
		// onEditCompleted or onEditCancelled disposes the dialog.
		attributesEditorDialog.getContentPane().add(itemAttributesEditor);
		attributesEditorDialog.setVisible (true);
	}

	/**
	 * Disposing the modal logon dialog lets the blocked logon call return. The first search
	 * template is then selected; any exception from that selection is ignored so the button states
	 * are still refreshed.
	 */
	public void onLogonCompleted(CMBLogonCompletedEvent evt)
	{
		logonDialog.dispose();
		try
		{
			searchTemplateList.setSelectedTemplateIndex(0);
		}
		catch (Exception e)
		{
		}
		functionBar.verifyButtonStates();
	}

	/**
	 * Logs off before exiting so any document view and open connection are closed first.
	 */
	public void onLogonCancelled(CMBLogonCancelledEvent evt)
	{
		System.out.println(" Logon has been cancelled, Exiting... ");
		logoff();
		client.exitProgram();
		logonDialog.dispose();
	}

	/**
	 * Both edit outcomes only close the dialog; the editor stays inside it for the next request.
	 */
	public void onEditCompleted(CMBEditCompletedEvent event)
	{
		attributesEditorDialog.dispose();
	}

	public void onEditCancelled(CMBEditCancelledEvent evt)
	{
		attributesEditorDialog.dispose();
	}

	/**
	 * Loads the named image through ResourceMgr's URL and blocks on a MediaTracker until loading
	 * has finished or failed, so callers get a fully loaded image. An exception while waiting is
	 * printed and the image is still returned; the throwaway Panel only serves as the tracker's
	 * component.
	 */
	public static Image getImage(String imgName)
	{
		Toolkit t = Toolkit.getDefaultToolkit();
		Image img = null;
		MediaTracker mt = new MediaTracker(new Panel());

		URL imgURL = ResourceMgr.getImageURL(imgName);
		if (imgURL != null) {
			img = t.getImage(imgURL);
		}
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		}
		catch (Exception e) {
			System.out.println(e);
		}
		return img;
	}

        /**
         * Defaults the constructor applies before startup parameters override them:
         * template-viewer option 2, collation strength 1 for all three beans, and false for the
         * save-results option.
         */
        public int getStvDefaultOption()
        {
                return 2;
        }

        public int getSrvDefaultCollationStrength()
        {
                return 1;
        }

        public int getStlDefaultCollationStrength()
        {
                return 1;
        }

        public int getFvDefaultCollationStrength()
        {
                return 1;
        }

	public boolean getSrvDefaultOption()
	{
		return false;
	}

	/**
	 * Reads the current limit back from the template viewer rather than from the field, mapping -1
	 * or less to the empty string. Example: 100 gives "100", and -1 gives "".
	 */
	public String getMaxResultsString()
	{
		int intMaxResults = searchTemplateViewer.getMaxResults();
		if (intMaxResults <= DEFAULT_MAXRESULTS_INT)
			return DEFAULT_MAXRESULTS_STRING;
		else
		{
			String strMaxResults = new String();
			strMaxResults = String.valueOf(intMaxResults);
			return strMaxResults;
		}

	}

}

/*
 * Builds the administration client's view of federated servers: the constructor creates the
 * menubar, the toolbar and the server tree, then listens for tree selections. The order matters:
 * the menubar comes first because building a server's subtree enables or disables Tools items by
 * their stored labels, and the tree must exist before the listener can attach. Most state is
 * static (frame, tree, menubar, toolbar, the menu labels, the lite and Tools flags), so static
 * methods such as CreateSubTreeNodes and addSubNodes act on the most recently constructed server.
 * Tools items are gated by resource and exit properties and by the logon user's domain ID, while
 * tree nodes are gated by property flags and by privileges in the user's privilege set.
 * initServer, switchServer, refreshServer and exitServer hand the stored datastore and the
 * open-dialog registry back and forth with the connection manager.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.db2.tools.common.uamanager.UAImplementation;
import com.ibm.mm.admin.client.CsaAdminLogonModel;
import com.ibm.mm.admin.client.CsaAdminNodeObject;
import com.ibm.mm.admin.client.CsaAdminServerNodeObject;
import com.ibm.mm.admin.client.CsaCacheManager;
import com.ibm.mm.admin.client.CsaChangeDB2IdDialog;
import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogRegistry;
import com.ibm.mm.admin.client.CsaExitUtils;
import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.admin.client.CsaLDAPDialog;
import com.ibm.mm.admin.client.CsaLogonExits;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.admin.client.CsaNodeObject;
import com.ibm.mm.admin.client.CsaResourceManager;
import com.ibm.mm.admin.client.adminDomains.CsaAdmDomainsNodeObject;
import com.ibm.mm.admin.client.adminDomains.CsaAdmDomainsToolsDialog;
import com.ibm.mm.admin.client.authentication.CsaAuthenticationNodeObject;
import com.ibm.mm.admin.client.authentication.CsaUserDialog;
import com.ibm.mm.admin.client.authentication.CsaUserGroupDialog;
import com.ibm.mm.admin.client.authentication.CsaUserGroupNodeObject;
import com.ibm.mm.admin.client.authentication.CsaUserNodeObject;
import com.ibm.mm.admin.client.authorization.CsaACLNodeObject;
import com.ibm.mm.admin.client.authorization.CsaAuthorizationNodeObject;
import com.ibm.mm.admin.client.authorization.CsaPrivGroupNodeObject;
import com.ibm.mm.admin.client.authorization.CsaPrivilegeNodeObject;
import com.ibm.mm.admin.client.authorization.CsaPrivilegeSetNodeObject;
import com.ibm.mm.admin.client.workflow.FeWFActionListNodeObject;
import com.ibm.mm.admin.client.workflow.FeWFActionNodeObject;
import com.ibm.mm.admin.client.workflow.FeWFMainNodeObject;
import com.ibm.mm.admin.client.workflow.FeWFWorkflowDefNodeObject;
import com.ibm.mm.admin.client.workflow.FeWFWorklistNodeObject;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.dkAuthorizationMgmt;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.stlsa.common.SajCmnContainerUI;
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

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Federated EIP Admin Product
 * Server object.
 **/
public class FeFSAServer extends SajCmnServer
{
  private final static String copyright =  
  "Acme Systems Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
  "(c) Copyright Acme Systems 1998, 1999, 2000.\n" +
  "Licensed Materials - Property of Acme Systems\n" +
  "All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Acme Systems";

  /**
   * Domain ID that marks a super domain administrator; every check against the logon user's domain
   * compares with this value.
   */
  private static final int SuperDomainID = 1;
  /**
   * Loaded once when the class initializes and shared by all instances; createMenubar puts it on
   * the menubar and getBanner returns it.
   */
  static Image        banner             = CsaImageLoader.getImage("cm_eip_banner");
  static SajCmnFrameUI frame             = null;
  static SajCmnTreeUI tree               = null;
  /**
   * Set by the constructor and passed as the owning server to every node object that the static
   * subtree builder creates.
   */
  static FeFSAServer  thisServer         = null;                             
  static SajCmnMenuBarUI menuBar         = null;
  static SajCmnToolbarUI toolbar         = null;
  /**
   * Label of the Tools menu; together with each item label below it addresses a Tools item in
   * setMenuItemEnabled calls.
   */
  private static String toolsMenuName    = "";                            
 
  CsaAdminNodeObject  admNode            = null;

  /**
   * Filled from the buttons returned by createToolbar, index 0 for users and 1 for groups;
   * setUserButtonEnabled and the new-user listener use it.
   */
  private static JButton    userBtn      = null;
  private static JButton    grpBtn       = null;
  private static String srvTypeMenuName  = "";
  private static String srvInvMenuName   = "";
  private static String serviceMenuName  = "";
  private static String usrMapViewerMenuName = "";
  private static String usrMapMenuName   = "";
  private static String templateMenuName = "";
  private static String mime2AppMenuName = "";
  private static String cc2MimeMenuName  = "";
  private static String logViewerMenuName = "";
  private static String admDomainMenuName = "";
  private static String changeDB2IdMenuName = "";
  private static String LDAPMenuName     = "";
  /**
   * True when the "WPS" resource property is "1"; it adds a Tools item and lets the "0"-valued
   * properties hide tree nodes.
   */
  private static boolean isLite          = false;
  /**
   * Tracks whether the Tools items were last enabled, so the selection listener and initServer
   * switch them only when the state has to change.
   */
  private static boolean isToolsEnabled  = true;
  /**
   * Server-list node of the most recent subtree build; it is replaced each time a subtree is
   * built, and logonComplete and the server-type action use it.
   */
  private static FeServerNodeObject serverObj = null;  //server menu items 
  static FeServerInventoryModel serverInvModel    = null;
  /**
   * Federated datastore captured when the default server is opened or by switchServer; initServer
   * hands it back to the connection manager.
   */
  private DKDatastoreFed curr_ds              = null;  //Associated Datastore

  /**
   * FeFSAServer default constructor.
   **/
  public FeFSAServer(SajCmnFrameUI frame, 
                     String sect,
                     SajCmnProduct product)
  {
    // Invoke the SajCmnServer Constructor.
    super(frame, sect, product);

    // Set the frame reference.
    this.frame = frame;
    // The static frame must be assigned before createMenubar, createToolbar and createTree run,
    // because they all read the static field rather than the parameter.
    thisServer = this;
    
    this.setContainerView(1);
	
    //Check for WPS Lite
    String wps = FeResourceManager.getProp("WPS");
    // Set before createMenubar so the lite-only Tools item and the lite node flags in
    // CreateSubTreeNodes see the right value; an absent property leaves lite mode off.
    if (wps != null && wps.equals("1")){
      isLite = true;
    }

    // Create menubar.
    createMenubar();
    
    // Create toolbar
    createToolbar();
    
    // Create tree nodes
    createTree();
      
    // Register event handler 
    attachEvents();
    
    // Set view
    SajCmnContainerUI oContainerUI = frame.getContainer();
    oContainerUI.setCnView(1);
    oContainerUI.setCnSelectionType(2);
  }
  
  public boolean isEIPLite()
  {
    return isLite;
  }
  
  public static boolean isToolsMenuEnabled()
  {
    return isToolsEnabled;
  }
  
  public static void setToolsMenuEnabled(Boolean b)
  {
    isToolsEnabled = b.booleanValue();
  }
  
  /**
  * gets the Server type Inventory model.
  **/
  private static void _getServerInventory()
  {
    serverInvModel = FeServerInventorySingleton.getInstance();
    serverInvModel.getCachedInventory();
  } 
  
  /**
   * Creates the menubar for ServerModel
   **/
  public void createMenubar()
  {
    menuBar = new SajCmnMenuBarUI(frame, false);
    menuBar.setProductBanner(banner);

    // Remove the index item from the Help menu.
    SajCmnStringKeyPair help = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("HelpMenu");
    SajCmnStringKeyPair index = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("IndexMI");
    // Removes the Help menu's index item by its label pair, which is looked up from the common UI
    // strings.
    menuBar.removeMenuItem(help.string, index.string);

    //Tools Menu
    SajCmnStringKeyPair toolsMi = (SajCmnStringKeyPair)FeResourceManager.getString("TOOLS");  
    menuBar.addNewMenu(toolsMi.string, toolsMi.key);
    // Stores the label so later enable and disable calls can find the Tools menu without the
    // resource lookup.
    toolsMenuName = toolsMi.string;
 
    //Help Menu
    menuBar.getContentMenuItem().addActionListener(
      new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
            // Help opens a fixed page under the help file path; when no help implementation is
            // available, the click does nothing.
            StringBuffer cBuf = new StringBuffer(FeConstants.FE_HELP_MENU_FILE_PATH);
            cBuf.append("\\acc100.htm");
 
            UAImplementation impl = UAImplementation.getImplementation();
            if (impl != null)
              impl.showHelpInstance(null,cBuf.toString());
           
          }
      }
    );            

    //Change Database Id
    SajCmnStringKeyPair item = 
                  (SajCmnStringKeyPair)CsaResourceManager.getString("CHANGEDB2ID");
    class ChangeDB2IdAction implements ActionListener
    {
      public void actionPerformed(ActionEvent aEvent)
      {
        String chgDS = (String)CsaResourceManager.getString("CHANGEDB2ID_TITLE");          
        CsaChangeDB2IdDialog dlg = new CsaChangeDB2IdDialog(frame.getFrameRef(),chgDS);
      }
    }

    ChangeDB2IdAction chgDB2IdAction = new ChangeDB2IdAction();
    menuBar.addNewMenuItem(toolsMi.string, item.string, item.key, 0, chgDB2IdAction);
    // Each item label is stored right after it is added, so enableToolsMenu and CreateSubTreeNodes
    // can later address that item.
    changeDB2IdMenuName = item.string;

    // Server Type - Setup Server Type wizard.
    item = (SajCmnStringKeyPair)FeResourceManager.getString("SERVER_TYPE_DLG");
    class CustomServerTypeAction implements ActionListener
    {
      public void actionPerformed(ActionEvent aEvent)
      {
        String name = (String)FeResourceManager.getString("SERVER_TYPE_DEF_TITLE");
        // A dialog is registered under its title, so a second click while the dialog is still
        // registered opens no second copy; the menu items and toolbar buttons below follow the
        // same pattern.
        if (!SajCmnUtilities.isDialogRegistered(name)) {
          FeCustomServerTypeDialog serverTypeDlg = 
          new FeCustomServerTypeDialog(frame.getFrameRef(), name);
          SajCmnUtilities.registerDialog(serverTypeDlg);
          serverTypeDlg.setVisible(true);
          // Once setVisible returns, the server node's menu is rebuilt so that it reflects any
          // server types that changed; nothing is rebuilt before the first subtree build has
          // created the node.
          if (serverObj != null)
            serverObj.rebuildSelectedMenu();
        }
      }
    }

    CustomServerTypeAction srvAction = new CustomServerTypeAction();
    menuBar.addNewMenuItem(toolsMi.string, item.string, item.key, 0, srvAction);
    srvTypeMenuName = item.string;
	 
    //MIME to Application editor  
    menuBar.addSeparator(toolsMi.string, 0);	
    item = (SajCmnStringKeyPair)FeResourceManager.getString("MIME2APP_VIEWER");
    class Mime2AppViewerAction implements ActionListener
    {
      public  void actionPerformed(ActionEvent aEvent)
      {
        String mimeapp = (String) FeResourceManager.getString("MIME2APP_EDITOR");
        if (!SajCmnUtilities.isDialogRegistered(mimeapp))
        {
          FeMime2AppViewer mimewin = new FeMime2AppViewer(mimeapp);
          SajCmnUtilities.registerDialog(mimewin);
          mimewin.setIconImage(CsaImageLoader.getImage("CM_Admin_Icon"));
          SajCmnUIUtilities.centerWindow(mimewin,null);
          mimewin.setVisible(true);
        }
      }
    }
    
    Mime2AppViewerAction mimewin = new Mime2AppViewerAction();
    menuBar.addNewMenuItem(toolsMi.string, item.string, item.key, 0, mimewin);
    mime2AppMenuName = item.string;

    //CC2MIME editor  
    item = (SajCmnStringKeyPair)FeResourceManager.getString("CC2MIME_VIEWER");
    class CC2MimeViewerAction implements ActionListener
    {
      public void actionPerformed(ActionEvent aEvent)
      {
        String mimecc = (String) FeResourceManager.getString("CC2MIME_EDITOR");
        if (!SajCmnUtilities.isDialogRegistered(mimecc))
        {
          FeCC2MimeViewer mimewin = new FeCC2MimeViewer(mimecc);
          SajCmnUtilities.registerDialog(mimewin);
          mimewin.setIconImage(CsaImageLoader.getImage("CM_Admin_Icon"));
          SajCmnUIUtilities.centerWindow(mimewin,null);
          mimewin.setVisible(true);
        }
      }
    }
   
    CC2MimeViewerAction mimeccAction  = new CC2MimeViewerAction();
    menuBar.addNewMenuItem(toolsMi.string, item.string, item.key, 0, mimeccAction);
    cc2MimeMenuName = item.string;

    // Read once here and used below: the Services item is left out only when this property is
    // exactly "0".
    String server = FeResourceManager.getProp("SERVICE");

    //Admin Domains option 
    menuBar.addSeparator(toolsMi.string, 0);
    // Admin Domains is added whatever the domain settings; CreateSubTreeNodes and the domain
    // checks decide whether it is enabled.
    item = (SajCmnStringKeyPair)CsaResourceManager.getString("ADMIN_DOMAINS_OPTION");
    class AdminDomainAction implements ActionListener
    {
      public void actionPerformed(ActionEvent aEvent)
      {
        String dlgTitle = (String) CsaResourceManager.getString("ADMIN_DOMAINS_TITLE");
        if (!SajCmnUtilities.isDialogRegistered(dlgTitle))
        {
          CsaAdmDomainsToolsDialog dialog = new CsaAdmDomainsToolsDialog(frame.getFrameRef(), dlgTitle);
          SajCmnUtilities.registerDialog(dialog);
          dialog.setVisible(true);
        }
      }
    }
    AdminDomainAction admDomAction = new AdminDomainAction();
    menuBar.addNewMenuItem(toolsMi.string, item.string, item.key, 0, admDomAction);
    admDomainMenuName = item.string;
	
    //setup services/viewers
    if (server == null || !server.equals("0"))
    {
      // Services.
      item = (SajCmnStringKeyPair)FeResourceManager.getString("SERVICES");
      // Reached when the SERVICE property is absent or holds any value other than "0"; when it is
      // skipped, serviceMenuName keeps its initial value.
      class ServicesAction implements ActionListener
      {
        public void actionPerformed(ActionEvent aEvent)
        {
          String settings = (String) FeResourceManager.getString("SERVICES_DLG_TITLE");
          if (!SajCmnUtilities.isDialogRegistered(settings))
          {
            FeServicesDialog sdlg = new FeServicesDialog(frame.getFrameRef(), settings);
            SajCmnUtilities.registerDialog(sdlg);
            SajCmnUIUtilities.centerWindow(sdlg,null);
            sdlg.setVisible(true);
          }
        }
      }
      ServicesAction oServicesAction = new ServicesAction();
      menuBar.addNewMenuItem(toolsMi.string, item.string, item.key, 0, oServicesAction);
      serviceMenuName = item.string;
    }

    menuBar.addSeparator(toolsMi.string, 0);    
    
    // Log Viewer
    item = (SajCmnStringKeyPair)FeResourceManager.getString("LOG_VWR");
    class LogClickedAction implements ActionListener
    {
      public void actionPerformed(ActionEvent aEvent)
      {
        String logview = (String) FeResourceManager.getString("LOG_VIEWER_TITLE");
        if (!SajCmnUtilities.isDialogRegistered(logview))
        {
          FeLogViewer loggingWin = new FeLogViewer(logview);
          SajCmnUtilities.registerDialog(loggingWin);
          loggingWin.setIconImage(CsaImageLoader.getImage("CM_Admin_Icon"));
          SajCmnUIUtilities.centerWindow(loggingWin,null);
          loggingWin.setVisible(true);
        }
      }
    }

    LogClickedAction logclicked = new LogClickedAction();
    menuBar.addNewMenuItem(toolsMi.string, item.string, item.key, 0, logclicked);
    logViewerMenuName = item.string;

    //Server Inventory Viewer
    item = (SajCmnStringKeyPair)FeResourceManager.getString("SRV_INV");
   
    class SrvInventoryClickedAction implements ActionListener
    {
       public void actionPerformed(ActionEvent aEvent)
       {
          String serviewer = (String)FeResourceManager.getString("SERVER_INV_VIEWER_TITLE");
          if (!SajCmnUtilities.isDialogRegistered(serviewer))
          {
            FeServerInventoryViewer monitorWin = new FeServerInventoryViewer(serviewer);
            SajCmnUtilities.registerDialog(monitorWin);
            monitorWin.setIconImage(CsaImageLoader.getImage("CM_Admin_Icon"));
            monitorWin.setVisible(true);
          }
      }
    }
     
    SrvInventoryClickedAction srvinventoryclicked = new SrvInventoryClickedAction();  
    menuBar.addNewMenuItem(toolsMi.string, item.string, item.key, 0, srvinventoryclicked);
    srvInvMenuName = item.string;    

    // Other
    menuBar.addSeparator(toolsMi.string, 0);
    
     //Search Template Viewer
    item = (SajCmnStringKeyPair)FeResourceManager.getString("SRCH_TEMP_VWR");

    class SrchTempViewerAction implements ActionListener
    {
       public void actionPerformed(ActionEvent aEvent)
       {
          String serviewer = (String)FeResourceManager.getString("TEMPLATE_VIEWER_TITLE");
          if (!SajCmnUtilities.isDialogRegistered(serviewer))
          {
            FeSearchTemplateViewer templateWin = new FeSearchTemplateViewer(serviewer);
            SajCmnUtilities.registerDialog(templateWin);
            templateWin.setIconImage(CsaImageLoader.getImage("CM_Admin_Icon"));
            templateWin.setVisible(true);
          }
      }
    }
    SrchTempViewerAction srchtempviewerclicked = new SrchTempViewerAction();
    menuBar.addNewMenuItem(toolsMi.string, item.string, item.key, 0, srchtempviewerclicked);
    templateMenuName = item.string;

    menuBar.addSeparator(toolsMi.string, 0);

    // Check if Lite...
    if (isLite)
    {
      //WPS Users mapping Editor 
      item = (SajCmnStringKeyPair)FeResourceManager.getString("WPS_USER_MAPPING_EDITOR");    
      // Added only in lite mode; if the federated mapping item below is also added,
      // usrMapViewerMenuName ends up holding that later label.
      class WPSUserMapEditorAction implements ActionListener
      {
        public void actionPerformed(ActionEvent aEvent)
        {
          String usermapwin = (String)FeResourceManager.getString("WPS_USER_MAPPING_TITLE");
          if (!SajCmnUtilities.isDialogRegistered(usermapwin))
          {
            FeWPSUserMappingViewer usermapWin = new FeWPSUserMappingViewer(usermapwin);
            SajCmnUtilities.registerDialog(usermapWin);
            usermapWin.setVisible(true);
          }
        }
      }
    
      WPSUserMapEditorAction usrmapviewerclicked = new WPSUserMapEditorAction();
      menuBar.addNewMenuItem(toolsMi.string, item.string, item.key, 0, usrmapviewerclicked);
      usrMapViewerMenuName = item.string;
    }

    //Check for NO_USER_MAPPING check from Exit
    String userMapExist = CsaResourceManager.getExitProp("TOOLS_MENUITEM_USER_MAPPING");
    // Exit property comparison ignores case, so "no" or "No" also hides the item; an absent
    // property keeps it.
    if (userMapExist == null || !userMapExist.equalsIgnoreCase("NO")) {
       //Federated user mapping editor
       item = (SajCmnStringKeyPair)FeResourceManager.getString("FED_USER_MAPPING_EDITOR");
  
       class FedUserMapEditorAction implements ActionListener
       {
         public void actionPerformed(ActionEvent aEvent)
         {
           String usermapwin = (String)FeResourceManager.getString("FED_USER_MAPPING_TITLE");
           if (!SajCmnUtilities.isDialogRegistered(usermapwin))
           {
             // The same menu item opens the federated mapping viewer in lite mode and the general
             // user mapping viewer otherwise, both registered under one title.
             if (isEIPLite())
             {
               FeFedUserMappingViewer usermapWin = new FeFedUserMappingViewer(usermapwin);
               SajCmnUtilities.registerDialog(usermapWin);
               usermapWin.setVisible(true);
             }
             else
             {
               FeUserMappingViewer usermapWin = new FeUserMappingViewer(usermapwin);
               SajCmnUtilities.registerDialog(usermapWin);
               usermapWin.setVisible(true);
            }
          }
        }
      }
   
      FedUserMapEditorAction usrmapviewerclicked = new FedUserMapEditorAction();
      menuBar.addNewMenuItem(toolsMi.string, item.string, item.key, 0, usrmapviewerclicked);
      usrMapViewerMenuName = item.string;
    }
  
    userMapExist = CsaResourceManager.getExitProp("TOOLS_MENUITEM_USER_MAPPING_VIEWER");
    // Uses a separate exit property from the one above, so the editor item and this option item
    // can be hidden independently.
    if (userMapExist == null || !userMapExist.equalsIgnoreCase("NO")) {
      // User Mapping option 
      item = (SajCmnStringKeyPair)FeResourceManager.getString("USER_MAPPING_OPTION_DLG");
  
      class UserMapOptionAction implements ActionListener
      {
        public void actionPerformed(ActionEvent aEvent)
        {
          String settings = (String) FeResourceManager.getString("USER_MAPPING_TITLE");
          if (!SajCmnUtilities.isDialogRegistered(settings))
          {
            FeUserMappingDialog mapdlg = new FeUserMappingDialog(frame.getFrameRef(), settings);
            SajCmnUtilities.registerDialog(mapdlg);
            mapdlg.setVisible(true);
          }
        }
      }
  
      UserMapOptionAction usermapAction = new UserMapOptionAction();
      menuBar.addNewMenuItem(toolsMi.string, item.string, item.key, 0, usermapAction);
      usrMapMenuName = item.string;
    }
	
    // LDAP Configuration
    item = (SajCmnStringKeyPair) CsaResourceManager.getString("LDAP_CONFIG");    

    class ConfigAction implements ActionListener
    {
      public void actionPerformed(ActionEvent aEvent)
      {
        String configDS = (String)CsaResourceManager.getString("LDAP_CONFIG_TITLE");          
        CsaLDAPDialog dlg = null;
        dlg = new  CsaLDAPDialog(frame.getFrameRef(),configDS, "Config");
      }
    }

   ConfigAction configAction = new ConfigAction();
   menuBar.addNewMenuItem(toolsMi.string, item.string, item.key, 0, configAction);
   LDAPMenuName = item.string;

   // Add custom menu items if any...
   CsaExitUtils.addCustomMenus(menuBar, toolsMi.string);
	
   // Disable Tools Menu if not Super Domain Admin
   if (CsaConnectionManager.logonUserDomainID() != SuperDomainID) {
    // A user outside the super domain starts with the standard Tools items disabled, and the flag
    // is recorded so the selection listener knows to re-enable them only for a super domain user.
    Boolean b = new Boolean(false);
    FeFSAServer.enableToolsMenu(b);
    FeFSAServer.setToolsMenuEnabled(b);
   }
  }

  /**
   * Returns the menubar.
   *
   * @return menubar.
   **/
  public SajCmnMenuBarUI getMenubar()
  {
    return menuBar;
  }

  /**
   * Sets the menubar.
   *
   * @param menubar.
   **/
  public void setMenubar(SajCmnMenuBarUI menubar)
  {
    this.menuBar = menubar;
  }

  /**
   * Clear the selected menu.
   *
   **/
  public void clearSelectedMenu(Vector listeners)
  {
    // When no menu is selected this does nothing; otherwise item i loses listener i for each index
    // below both the item count and the vector size, and then all items are removed. For example,
    // with 5 items and 3 listeners, items 0 to 2 lose their listeners before all 5 are removed.
    JMenu menu = menuBar.getSelectedMenu();
    if (menu == null)
      return;
    
    int numItems = menu.getItemCount();
    if (listeners != null)
    {
      for (int i=0; i<numItems; ++i)
      {
        AbstractButton mi = (AbstractButton)menu.getItem(i);
        if (listeners.size() > i)
          mi.removeActionListener((ActionListener)listeners.elementAt(i));
      }
    }
    menu.removeAll();   
  }

  /**
   * Create the toolbar
   *
   **/
  public void createToolbar()
  {
    // The parallel arrays line up by index: slot 0 holds the user button's images, tooltip and
    // listener and slot 1 holds the group button's.
    toolbar = new SajCmnToolbarUI(frame);
    
    // NOTE: this assumes all toolbar buttons
    // have both an image and a rollover image.
    Image image[] = new Image[2];
    Image rolloverImage[] = new Image[2];
    Image pushedImage[] = new Image[2];
    Image  disabledImage[] = new Image[2];

    String tooltip[] = new String[2];
    ActionListener actionListener[] = new ActionListener[2];
    
    // Set the user and group images.
    image[0]         = CsaImageLoader.getImage("userImage");
    image[1]         = CsaImageLoader.getImage("groupImage");
    rolloverImage[0] = CsaImageLoader.getImage("userRolloverImage");
    rolloverImage[1] = CsaImageLoader.getImage("groupRolloverImage");
    pushedImage[0]   = CsaImageLoader.getImage("userPushedImage");
    pushedImage[1]   = CsaImageLoader.getImage("groupPushedImage");
    disabledImage[0] = CsaImageLoader.getImage("userDisabledImage");
    disabledImage[1] = CsaImageLoader.getImage("groupDisabledImage");
    tooltip[0]       = (String)CsaResourceManager.getString("USERS");
    tooltip[1]       = (String)CsaResourceManager.getString("USER_GROUPS");

    // Register listener for new user & group.
    actionListener[0] = new newUserListener();
    actionListener[1] = new newGroupListener();

    try
    {
      Component [] array = toolbar.addButtonsToToolbar(image, rolloverImage,
                                          pushedImage, disabledImage,
                                          tooltip, actionListener);
      // The returned components are cast in the same order as the arrays; if adding the buttons
      // throws, the exception is handled without a dialog and both button fields keep their
      // previous values.
      userBtn = (JButton)array[0];
      grpBtn  = (JButton)array[1];
    } 
    catch (Exception oException)
    {
      CsaDKExceptionHandler.handleWithoutGUI(oException);
    }   
  }

  /**
   * Returns the toolbar
   *
   * @return toolbar.
   **/
  public SajCmnToolbarUI getToolbar()
  {
    return toolbar;
  }

  /**
   * Sets the toolbar
   *
   * @param  toolbar
   **/
  public void setToolbar(SajCmnToolbarUI toolbar)
  {
    this.toolbar = toolbar;
  }

  /**
  * Get the Banner ImageUI 
  **/
  public static Image getBanner()
  {
    return banner;
  }

  public static void setUserButtonEnabled(Boolean enable)
  {
    // These do nothing until createToolbar has run; Boolean is passed through to the toolbar
    // unchanged.
    if (toolbar != null)
      toolbar.setToolbarButtonEnabled(userBtn, enable);
  }

  public static void setGroupButtonEnabled(Boolean enable)
  {
    if (toolbar != null)
      toolbar.setToolbarButtonEnabled(grpBtn, enable);
  }

  /**
   * Create the tree view object
   *
   **/
  public void createTree()
  {
    tree = new SajCmnTreeUI(frame);

    // The root node takes the server name from the superclass and becomes the parent of one node
    // per federated datastore.
    admNode = new CsaAdminNodeObject(_serverName, frame.getFrameRef(), frame.getContainer());
    tree.setRootObject(admNode);
   
    createServerTreeNodes();    
  }


   /**
   * Creates Server TreeNodes
   *This routine enumerates the registered libraries
   */
  public void createServerTreeNodes(){
	
  String Servers[] = null;    
  String defServer = null;

  try
  { 
    // Lists the registered datastores of the federated class; on a listing failure the user sees
    // an error dialog, the tree keeps only its root, and no datastore is captured.
    Servers     = CsaConnectionManager.listDatastores("com.ibm.mm.sdk.cs.DKDatastoreFed");
  }
  catch (DKException oException)
  {
    String title   = (String) CsaResourceManager.getString("ERROR");
    String message = CsaResourceManager.getMessage("LISTSERVER_ERR");

    SajCmnMessageDialog oErrorDlg = 
    new SajCmnMessageDialog(frame.getFrameRef(), title, 
      true, 1,
      8,
      0, message, (ActionListener) null);

     oErrorDlg.showMessageDialog();

    CsaDKExceptionHandler.handleWithoutGUI(oException);
    return;
  }
  catch (Exception e) 
  {
    CsaDKExceptionHandler.handle(e);    
    return;
  }

  // Next add and open the Default DataSource
  for (int i = 0; i < Servers.length; ++i)
  {
    // The server currently connected is held back only when the logon server type matches the
    // root's name; all others are appended in list order. Example: servers A, B, C with B
    // connected give the tree order B, A, C, and only B gets its subtree built now.
    if (Servers[i].equals(CsaConnectionManager.getServer()) && CsaAdminLogonModel.getServerType().equals(admNode.getName())) 
      defServer = Servers[i];
    else {
      SajCmnObject sObj = (SajCmnObject)new CsaAdminServerNodeObject(Servers[i], frame.getFrameRef(), frame.getContainer());
      tree.addChildNode(admNode, sObj);
      sObj.setParentObject(admNode);
    }
  }
  // The default server is inserted at index 0, built, expanded and its datastore captured; other
  // servers get their subtrees later through addSubNodes.
  if (defServer != null) {
    SajCmnObject sObj = (SajCmnObject)new CsaAdminServerNodeObject(defServer, frame.getFrameRef(), frame.getContainer());
    tree.insertChildNode(admNode, sObj, 0);
    sObj.setParentObject(admNode);    
    CreateSubTreeNodes((CsaAdminServerNodeObject)sObj);
    tree.expandTreeNode(sObj);    
    try {
      curr_ds = (DKDatastoreFed)CsaConnectionManager.getDatastore();      
    }
    catch (Exception e) {
      CsaDKExceptionHandler.handleWithoutGUI(e);
    }

  }
 }

  /**
   * Creates the SubTree TreeNode Objects.
   */
  public static void CreateSubTreeNodes(CsaAdminServerNodeObject nodeObj){
    
    ////  Get User Domain ID and check if SuperDomainAdmin
    int userDomainID = CsaConnectionManager.logonUserDomainID();
    // The server inventory cache is loaded only for a connected super domain user, which is the
    // only case that can see the server node.
    if (CsaConnectionManager.isConnected())
    {
      if (userDomainID == SuperDomainID)                
         _getServerInventory();
    }

    // Outside lite mode every flag stays true and only privileges and domain rules below limit the
    // tree.
    boolean server    = true;
    boolean usergroup = true;
    boolean service   = true;
    boolean privilege = true;
    boolean privset   = true;
    boolean acl       = true;
    boolean fedent    = true;
    boolean fedtxt    = true;
    boolean wf        = true;
    boolean template  = true;
    
    //Disable nodes specific to eip lite
    if (isLite)
    {
      // Comparing with "0".equals treats an absent property as enabled, so only an explicit "0"
      // hides a node type.
      if ("0".equals(FeResourceManager.getProp("SERVER")))
          server = false;	
      if ("0".equals(FeResourceManager.getProp("USRGRP")))
          usergroup = false;	
      if ("0".equals(FeResourceManager.getProp("SERVICE")))
          service = false;	
      if ("0".equals(FeResourceManager.getProp("PRIV")))
          privilege = false;	
      if ("0".equals(FeResourceManager.getProp("PRIVSET")))
          privset = false;	
      if ("0".equals(FeResourceManager.getProp("ACL")))
          acl = false;	
      if ("0".equals(FeResourceManager.getProp("FEDENT")))
          fedent = false;	
      if ("0".equals(FeResourceManager.getProp("FEDTXT")))
          fedtxt = false;	
      if ("0".equals(FeResourceManager.getProp("WF")))
          wf = false;	
      if ("0".equals(FeResourceManager.getProp("TEMPLATE")))
          template = false;	
    }	

    try
    { 
      // The privilege set is read for the datastore's user name; if authorization management is
      // unavailable, nothing is added under the server node.
      String logonSID = CsaConnectionManager.getDatastore().userName();
      dkAuthorizationMgmt dkAuthMgr = CsaConnectionManager.getAuthorizationMgmt();
      if (dkAuthMgr == null)
      {
        return;
      }
      dkPrivilegeSet dkPrivSet = dkAuthMgr.retrieveUserPrivilegeSet(logonSID);

      // The condition below reduces to "admin domains off, or the user is in the super domain";
      // the same test guards the privilege definitions and the federated nodes.
      boolean multiDomain = CsaConnectionManager.isAdminDomainsEnabled();
      //// If no Admin Domains or if SuperDomainAdmin create server/admin domains tree
      if (!multiDomain || (multiDomain && userDomainID == SuperDomainID)) 
      {
        //Servers
        if (server && isAuthorized("EIPAdminServer",dkPrivSet))
        {
          // Replaces the shared server node each time a subtree is built, so logonComplete and the
          // server-type action work on the latest one.
          serverObj = new FeServerNodeObject(frame, frame.getContainer(),tree, thisServer);
          addSubNodesToTree(nodeObj,serverObj);
        }
        else
        {
          // Without the server node, the server inventory and server type items are disabled
          // because they work on server definitions.
          menuBar.setMenuItemEnabled(toolsMenuName, srvInvMenuName, false);
          menuBar.setMenuItemEnabled(toolsMenuName, srvTypeMenuName, false);
        }

        // The admin domains node appears only when domains are enabled and the user is in the
        // super domain.
        if (multiDomain)
          addSubNodesToTree(nodeObj, new CsaAdmDomainsNodeObject(frame, frame.getContainer(), tree, thisServer));
      }

      //User/Group
      if (usergroup)
      {
        // User and group nodes need no privilege here; when the flag hides them, both user mapping
        // items are disabled instead.
        CsaAuthenticationNodeObject oAuthNode = new CsaAuthenticationNodeObject(frame, frame.getContainer(), tree, thisServer);
        addSubNodesToTree(nodeObj,oAuthNode);
        addSubNodesToTree(oAuthNode,new CsaUserNodeObject(frame, frame.getContainer(), tree, thisServer));
        addSubNodesToTree(oAuthNode,new CsaUserGroupNodeObject(frame, frame.getContainer(), tree, thisServer));
      } 
      else
      {
        menuBar.setMenuItemEnabled(toolsMenuName, usrMapMenuName, false);	
        menuBar.setMenuItemEnabled(toolsMenuName, usrMapViewerMenuName, false);	
      }
        
      //Privileges
      if (privilege)
      {
        // The authorization node is added for every domain, but privilege and privilege group
        // definitions only for super domain users or single-domain setups; privilege sets and ACLs
        // depend on their flags alone.
        CsaAuthorizationNodeObject oAuthzNode = new CsaAuthorizationNodeObject(frame, frame.getContainer(), tree, thisServer);        
        addSubNodesToTree(nodeObj,oAuthzNode);  
        if (!multiDomain || (multiDomain && userDomainID == SuperDomainID))
        {
          addSubNodesToTree(oAuthzNode,new CsaPrivilegeNodeObject(frame, frame.getContainer(), tree, thisServer));
          addSubNodesToTree(oAuthzNode,new CsaPrivGroupNodeObject(frame.getFrameRef(), frame.getContainer(), tree, thisServer));
        }

          
        if (privset)
          addSubNodesToTree(oAuthzNode,new CsaPrivilegeSetNodeObject(frame, frame.getContainer(),tree,thisServer));

          
        if (acl)
          addSubNodesToTree(oAuthzNode,new CsaACLNodeObject(frame, frame.getContainer(), tree, thisServer));  
      }

      // Fed stuff
      if (!multiDomain || (multiDomain && userDomainID == SuperDomainID))
      {
        // Entity and text entity nodes each need their property flag and a named privilege in the
        // user's set.
        if (fedent && isAuthorized("EIPAdminEntity",dkPrivSet))
        {
          addSubNodesToTree(nodeObj,new FeFedEntityNodeObject(frame, frame.getContainer(), tree, thisServer));
        }
      
        if (fedtxt && isAuthorized("EIPAdminTextEntity",dkPrivSet))
          addSubNodesToTree(nodeObj,new FeFedTextEntityNodeObject(frame, frame.getContainer(),tree,thisServer));

        // Both privileges are read once because they feed both the workflow check and the Services
        // item rule below.
        boolean auth_SuperPriv = FeFSAServer.isAuthorized("WFSuperWorkFlowPriv", dkPrivSet);
        boolean eipAdminMiner = FeFSAServer.isAuthorized("EIPAdminInfoMining", dkPrivSet);
        // Workflow nodes need the flag, the super workflow privilege, workflow enabled on the
        // connection and a workflow service; the main node then gets four child nodes.
        if (wf && auth_SuperPriv && CsaConnectionManager.isWorkflowEnabled()
            && CsaConnectionManager.getWorkflowService() != null) 
        {
          // Workflow definition nodes.
          FeWFMainNodeObject    oMain    = new FeWFMainNodeObject(frame, frame.getContainer(), tree, thisServer);            
          FeWFActionNodeObject  oAction  = new FeWFActionNodeObject(frame, frame.getContainer(), tree, thisServer);
          FeWFActionListNodeObject oActionList = new FeWFActionListNodeObject(frame, frame.getContainer(), tree, thisServer);
          FeWFWorklistNodeObject oWorklist        = new FeWFWorklistNodeObject(frame, frame.getContainer(), tree, thisServer);
          FeWFWorkflowDefNodeObject oWorkflowDef = new FeWFWorkflowDefNodeObject(frame, frame.getContainer(), tree, thisServer);          

          // Add (sub)FeWFMainNodeObject object to tree.
          addSubNodesToTree(nodeObj, oMain);

          // Add child FeWFMainNodeObject nodes to tree.
          addSubNodesToTree(oMain, oAction);
          addSubNodesToTree(oMain, oActionList);
          addSubNodesToTree(oMain, oWorklist);
          addSubNodesToTree(oMain, oWorkflowDef);
        }        


      //Services, Viewers and Other
        if (service && !(eipAdminMiner || auth_SuperPriv))
        {
          // Services is disabled when its node type is allowed but the user holds neither the
          // info-mining nor the super workflow privilege; when the SERVICE flag is "0", this call
          // does not disable it.
          menuBar.setMenuItemEnabled(toolsMenuName,serviceMenuName, false);  
        }

        // Without the template privilege (or with the flag off) the template node is left out and
        // its Tools viewer item is disabled.
        if (template && isAuthorized("EIPAdminTemplate", dkPrivSet))
          addSubNodesToTree(nodeObj,new FeSearchTemplateNodeObject(frame, frame.getContainer(), tree, thisServer));
        else
          menuBar.setMenuItemEnabled(toolsMenuName, templateMenuName, false);   
        
        // Custom nodes from the exit utilities go in only on the super domain or single-domain
        // path.
        CsaExitUtils.addCustomNodes(tree, frame.getContainer(),frame.getFrameRef(), nodeObj, thisServer);
      }	
    }
    catch (Exception e) 
    {	
      // Any failure is reported with a dialog; nodes already added before the failure stay in the
      // tree.
      CsaDKExceptionHandler.handle(e);
    }   
    
  }

  private static void addSubNodesToTree(SajCmnObject parent, SajCmnObject child){
     // Links the child both in the object model (parent and child references) and in the visible
     // tree, so each node added this way is reachable from both.
     child.setParentObject(parent);
     parent.addChildObject(child);
     tree.addChildNode(parent, child);
  }

  /**
   * Linear scan of the privilege set for an exact, case-sensitive name match. Example: a set
   * holding "EIPAdminServer" and "EIPAdminEntity" gives true for "EIPAdminEntity" and false for
   * "eipadminentity"; a null set or any exception gives false.
   */
  private static boolean isAuthorized(String privName, dkPrivilegeSet dkPriv){
    boolean auth = false;
    try
    {
      if (dkPriv != null)
      {
        String activePrivName;
        for (dkIterator iter1 = dkPriv.listPrivileges().createIterator(); iter1.more();)
        {
          DKPrivilegeFed pvg = (DKPrivilegeFed)iter1.next();
          activePrivName = pvg.getName();
          if (activePrivName.equals(privName))
          {
            auth = true;
            break;
          }
        }
      }
    }
    catch (Exception e)
    {
      CsaDKExceptionHandler.handle(e);
      return false;
    }
    return auth;
  }

  /**
  * Add subnodes tree as needed.
  * @param id the server node to look up in the tree
  *
  **/
  public static void addSubNodes(String id){
    // Looks the server node up by id; its subtree is built only while it has no children, so
    // selecting the node again does not add duplicates.
    CsaAdminServerNodeObject nodeObj = (CsaAdminServerNodeObject)tree.searchTreeNode(id);

    if ( nodeObj.getChildCount() <= 0)
    { 
      CreateSubTreeNodes(nodeObj);
    }	
	
  }


  /**
   * Returns the tree view object
   *
   * @return tree.
   **/
  public SajCmnTreeUI getTree()
  {
    return tree;
  }

  /**
   * Sets the tree view object
   *
   * @param tree.
   **/
  public void setTree(SajCmnTreeUI tree)
  {
    this.tree = tree;
  }

  // Register Event handler 
  private void attachEvents()
  {
    /* Listen for tree selection changes */
    tree.getTreeRef().addTreeSelectionListener(new TreeNodeListener());	
  }

  // Enable/Disable Tools menu items
  public static void enableToolsMenu(Boolean enable)
  {
    // Switches the twelve standard Tools items together; it needs the menubar from createMenubar
    // and does not change isToolsEnabled, so callers set the flag themselves.
    menuBar.setMenuItemEnabled(toolsMenuName, srvInvMenuName, enable);
    menuBar.setMenuItemEnabled(toolsMenuName, srvTypeMenuName, enable);
    menuBar.setMenuItemEnabled(toolsMenuName, usrMapMenuName, enable);
    menuBar.setMenuItemEnabled(toolsMenuName, usrMapViewerMenuName, enable);
    menuBar.setMenuItemEnabled(toolsMenuName, serviceMenuName, enable);
    menuBar.setMenuItemEnabled(toolsMenuName, templateMenuName, enable);
    menuBar.setMenuItemEnabled(toolsMenuName, mime2AppMenuName, enable);
    menuBar.setMenuItemEnabled(toolsMenuName, cc2MimeMenuName, enable);
    menuBar.setMenuItemEnabled(toolsMenuName, logViewerMenuName, enable);
    menuBar.setMenuItemEnabled(toolsMenuName, admDomainMenuName, enable);
    menuBar.setMenuItemEnabled(toolsMenuName, changeDB2IdMenuName, enable);
    menuBar.setMenuItemEnabled(toolsMenuName, LDAPMenuName, enable);
  }

  public void initServer()
  {
    // Gives the connection manager back the datastore captured for this server, clears the
    // container and points the cache at the federated side.
    CsaConnectionManager.setDatastore(curr_ds);    
    frame.getContainer().removeAllCnItems();
    CsaCacheManager.switchServer("Fed");
    // With nothing selected in the tree, the Tools items (if enabled) and both toolbar buttons are
    // disabled until a selection arrives.
    if (tree.getSelectedNode() == null) 
    {
      Boolean b = new Boolean(false);
      if (isToolsMenuEnabled())
      {     
        enableToolsMenu(b);
        setToolsMenuEnabled(b);
      }
      setUserButtonEnabled(b);
      setGroupButtonEnabled(b);
    }   
  }

  // Logs off the server; if dialogs are still open, asks first
  // and closes them on confirmation.
  public boolean exitServer()
  {
    boolean result = true;
    // The logon exit class name is read only when logon exits are enabled; the class is
    // instantiated just before logoff.
    boolean logonExit = CsaMain.isLogonExitEnabled();
    CsaLogonExits logonExits = null;
    String exitsClassName = "";
      
    if (logonExit)
      exitsClassName = CsaResourceManager.getExitProp("CMBADMIN_LOGON_EXITS_CLASS");
   
    if (CsaDialogRegistry.isEmpty())
    {
      // With no registered dialogs the user is logged off without a prompt and true is returned,
      // even when an exit or the logoff throws.
      try 
      {
        //Call beforeLogoff exit
        if (logonExit)
        {
          // The exit is created by name, beforeLogoff runs ahead of the logoff and afterLogoff
          // after it; an exception skips every step that follows, including the logoff.
          logonExits = (CsaLogonExits)Class.forName(exitsClassName).newInstance();
          logonExits.beforeLogoff(this.getServerName());
        }
        //Log off
        CsaConnectionManager.logoff();
        
        //Call afterlogoff exit
        if (logonExit)
          logonExits.afterLogoff(this.getServerName());        
      }
      catch (Exception exc)
      {
        CsaDKExceptionHandler.handleWithoutGUI(exc);
      }
    }
    else 
    {
      SajCmnMessageDialog msgDialog  =
      new SajCmnMessageDialog(frame.getFrameRef(), (String)FeResourceManager.getString("QUESTION"), true,
                           0,
                           15, 0,
                           FeResourceManager.getMessage("CLOSE_DIALOGS"),
                           (ActionListener) null);

      msgDialog.setLocationRelativeTo(frame.getFrameRef());
      
      // Logoff goes ahead only when the question dialog returns 12; any other answer returns false
      // and leaves the session and dialogs open.
      result = (msgDialog.showMessageDialog() == 12);

      if (result == true) {
        try {
          //Call beforeLogoff exit
          if (logonExit)
          {
            logonExits = (CsaLogonExits)Class.forName(exitsClassName).newInstance();
            logonExits.beforeLogoff(this.getServerName());
          }

          //Log off
          CsaConnectionManager.logoff();
          // Open dialogs are closed after the logoff and before the afterLogoff exit.
          CsaDialogRegistry.closeAllWindows();
        
          //Call afterlogoff exit
          if (logonExit)
            logonExits.afterLogoff(this.getServerName());
        }
        catch (Exception exc)
        {
          CsaDKExceptionHandler.handleWithoutGUI(exc);
        }
      }
    }
    return result;
  }

  public void switchServer()
  {
    try 
    {
      // Records the connection manager's current datastore so a later initServer can restore it
      // for this server.
      curr_ds = (DKDatastoreFed)CsaConnectionManager.getDatastore();      
    }
    catch (Exception e) 
    {
      CsaDKExceptionHandler.handleWithoutGUI(e);
    }
  }

  public void refreshServer() 
  {
    // Refreshes the selected tree object or, with no selection, the container's parent; list nodes
    // reload their list, other objects repeat their selection handling.
    SajCmnObject obj = tree.getSelectedObject();
    if (obj == null)
      obj = frame.getContainer().getCnParentObject();

    if (obj != null) 
    {
      if (obj instanceof CsaNodeObject)
        ((CsaNodeObject)obj).refreshList();
      else
        obj.handleObjectSelection(false); 
    }
  }

  /**
   * Returns true and shows an error message while any dialog is registered, and false otherwise.
   */
  public boolean CheckOpenDialog() 
  {
    //Report whether any dialogs are still open
    if (!CsaDialogRegistry.isEmpty()) 
    {
      //Issue dialog to close dialogs
      new SajCmnMessageDialog(frame.getFrameRef(), (String) CsaResourceManager.getString("ERROR"),
                             true, 1,
                             8, 0, 
                             CsaResourceManager.getMessage("CLOSE_ALL_DIALOGS"),
                             (ActionListener) null).showMessageDialog();
      return true;
    }
    return false;
  }

  public void logonComplete() 
  {
    // Builds the server node's menu; it depends on a subtree build having created serverObj first.
    serverObj.createSelectedMenu();
  }

  class newUserListener implements ActionListener
  {
    public void actionPerformed(ActionEvent oEvent)
    {
      String name = (String)CsaResourceManager.getString("NEW_USER");
      if (!SajCmnUtilities.isDialogRegistered(name))
      {
        CsaUserDialog userDlg = new CsaUserDialog(frame.getFrameRef(), name);
        SajCmnUtilities.registerDialog(userDlg);
        SajCmnUIUtilities.centerWindow(userDlg,null);
        userDlg.setVisible(true);
        // Focus goes back to the toolbar button once setVisible returns.
        userBtn.requestFocus();
      }
    }
  }

  class newGroupListener implements ActionListener
  {
    public void actionPerformed(ActionEvent oEvent)
    {
      String name = (String)CsaResourceManager.getString("NEW_USERGROUP");
      if (!SajCmnUtilities.isDialogRegistered(name))
      {
        CsaUserGroupDialog groupDlg = new CsaUserGroupDialog(frame.getFrameRef(), name);
        SajCmnUtilities.registerDialog(groupDlg);
        SajCmnUIUtilities.centerWindow(groupDlg,null);
        groupDlg.setVisible(true);
        grpBtn.requestFocus();
      }
    }
  }

  ////////////////////////////////////////////////////////////////
  //////////////////// INNER CLASSES /////////////////////////////
  ////////////////////////////////////////////////////////////////

  class TreeNodeListener implements TreeSelectionListener
  {
    public void valueChanged(TreeSelectionEvent oEvent)
    {
      // On each selection change the Tools items are re-enabled for a connected super domain user
      // when they were off.
      if ((!isToolsMenuEnabled()) && CsaConnectionManager.isConnected() && 
        (CsaConnectionManager.logonUserDomainID() == SuperDomainID)) {
        Boolean b = new Boolean(true);
        enableToolsMenu(b);
        setToolsMenuEnabled(b);
      }
      
      // Disables the Tools items again for any user outside the super domain.
      if (isToolsMenuEnabled() && (CsaConnectionManager.logonUserDomainID() != SuperDomainID)) {
        Boolean b = new Boolean(false);
        enableToolsMenu(b);
        setToolsMenuEnabled(b);
      }

      // The user and group buttons are off only while the root is selected; with another node or
      // no node selected they are on.
      if (tree.getSelectedNode() != null && tree.getSelectedNode().isRoot()) {
        Boolean b = new Boolean(false);
        setUserButtonEnabled(b);
        setGroupButtonEnabled(b);
      }
      else {
        Boolean b = new Boolean(true);
        setUserButtonEnabled(b);
        setGroupButtonEnabled(b);
      }
    }
  }
}

/*
 * Shows the Mime2App entries held by the server in a single-selection table and lets the user add,
 * edit and remove them. Opening the window starts a background thread that fetches the list
 * through FeMime2AppViewerModel and hands the rows to the table model on the event thread. Add and
 * Edit open one FeMime2AppDialog, which is given the shared table model. Delete removes the entry
 * on the server first and then drops its row. A selection listener keeps Remove, Edit and their
 * menu items enabled only while a row is selected.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.db2.tools.common.uamanager.UAImplementation;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogRegistry;
import com.ibm.mm.sdk.common.DKMime2AppFed;
import com.ibm.stlsa.common.SajCmnBannerMenuBar;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;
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

public class FeMime2AppViewer extends JFrame
{
  private static final String copyright = "Northwind Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Northwind Ltd. 1998, 1999, 2000.\nLicensed Materials - Property of Northwind\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind Ltd.";

  /**
   * Created with the frame, so the model constructor's serverAction, which looks up the mimetype
   * manager, runs before the constructor body below.
   */
  FeMime2AppViewerModel mime2AppViewerModel =  new FeMime2AppViewerModel();  
  
  
  // Main menu
  SajCmnBannerMenuBar menuBar = null;
  
  JMenu fileMenu = null;
  JMenuItem closeMI = null;
  
  /**
   * Items in the Selected menu trigger the same listener objects as the three buttons; addEvents
   * wires both at its end.
   */
  JMenu selectedMenu = null;
  JMenuItem addMI = null;
  JMenuItem deleteMI = null;
  JMenuItem editMI = null;
          
  // Help menu
  JMenu helpMenu = null;
  // help menu item
  private JMenuItem contentMenuItem = null;
  
  // Viewer Table model
  FeMime2AppTableModel moTable = new FeMime2AppTableModel();

  // Table and buttons
  protected JTable mime2app_mclist;
  protected JScrollPane centerSP;
  protected JButton addBtn;
  protected JButton removeBtn;
  protected JButton editBtn;
  
  boolean isEnabled=false;
  /**
   * Holds this frame so that anonymous and local listener classes can pass the window itself, not
   * their own instance, to the dialog and registry calls.
   */
  Frame frame = null;
  
  /**
   * The order matters: menus and components must exist before layoutComponents places them, and
   * addEvents attaches listeners to all of those fields. The frame is not shown here; the caller
   * must make it visible, and the first windowOpened event then loads the data.
   */
  public FeMime2AppViewer(String title)
  {  
    super();
    this.setTitle(title);
    frame = this;
          
    getContentPane().setLayout(new BorderLayout());
    createMenu();   
    createComponents();
    layoutComponents();    
    addEvents(); 
    pack();            
  }

  /**
   * Each label comes from the resource manager as a string and mnemonic pair. The Help contents
   * item takes its label from SajCmnUIUtilities instead.
   */
  private void createMenu(){    
    SajCmnStringKeyPair strKeyPair = null;
    
    //**************** create the menu **********************************************************//
    menuBar = new SajCmnBannerMenuBar( FeFSAServer.banner );
    
    // File menu
    strKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("FILE");
    fileMenu = new JMenu(strKeyPair.string);
    fileMenu.setMnemonic(strKeyPair.key);
    strKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("CLOSE");
    closeMI =new JMenuItem(strKeyPair.string);
    closeMI.setMnemonic(strKeyPair.key);
    fileMenu.add(closeMI);

    // Selected menu
    strKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("SELECTED");
    selectedMenu = new JMenu(strKeyPair.string);
    selectedMenu.setMnemonic(strKeyPair.key);
    strKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("ADD_MNM");
    addMI=new JMenuItem(strKeyPair.string);
    addMI.setMnemonic(strKeyPair.key);
    selectedMenu.add(addMI);
    strKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("EDIT_MNM");
    editMI=new JMenuItem(strKeyPair.string);
    editMI.setMnemonic(strKeyPair.key);
    selectedMenu.add(editMI);
    strKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("DEL_MNM");
    deleteMI=new JMenuItem(strKeyPair.string);
    deleteMI.setMnemonic(strKeyPair.key);
    selectedMenu.add(deleteMI); 
    
        // Help menu
    strKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("HELP");
    helpMenu = new JMenu(strKeyPair.getName());
    helpMenu.setMnemonic(strKeyPair.key);
    // help menu item
    strKeyPair = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString( "ContentsMI" );
    contentMenuItem = new JMenuItem(strKeyPair.getName(), strKeyPair.getKeyCode() );
    helpMenu.add(contentMenuItem); 

                
    // add all the menus to their respective menu bars
    menuBar.add(fileMenu);
    menuBar.add(selectedMenu);    
    menuBar.add(helpMenu);

    // set the frame's menu bar
    this.setJMenuBar(menuBar);    
  }
  
  /**
   * Remove and Edit start disabled because no row is selected yet; the selection listener in
   * addEvents turns them on.
   */
  private void createComponents(){
    SajCmnStringKeyPair strKeyPair = null;
    // Buttons
    strKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("ADD_BUTTON");
    addBtn = new JButton(strKeyPair.string);
    addBtn.setMnemonic(strKeyPair.key);
    strKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("REMOVE_2");
    removeBtn = new JButton(strKeyPair.string);    
    removeBtn.setMnemonic(strKeyPair.key);
    removeBtn.setEnabled(false);
    strKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("EDIT");
    editBtn = new JButton(strKeyPair.string);    
    editBtn.setMnemonic(strKeyPair.key);
    editBtn.setEnabled(false);
    
    // Table
    //Create a table with custom data model.
    mime2app_mclist = new JTable(moTable);   
        
    // define list selection type
    mime2app_mclist.setRowSelectionAllowed(true);
    // Single selection means getSelectedRow names the one row that Delete and Edit act on.
    mime2app_mclist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);     
    mime2app_mclist.setPreferredScrollableViewportSize(new Dimension(500, 300));
        
    centerSP = new JScrollPane(mime2app_mclist);
    centerSP.setPreferredSize(new Dimension(500, 300));
  }
          
 private void layoutComponents(){
    Container contentPane = getContentPane();
    Container buttonPanel = new JPanel();

    // GridLayout gives every cell the same size. The three blank labels fill a second row, so the
    // panel is two button-heights tall and leaves an empty band under the buttons.
    buttonPanel.setLayout(new GridLayout(2, 3, 10, 0));
    buttonPanel.add(addBtn);    
    buttonPanel.add(removeBtn);
    buttonPanel.add(editBtn);
    buttonPanel.add(new JLabel(""));
    buttonPanel.add(new JLabel(""));
    buttonPanel.add(new JLabel(""));
    
    // A horizontal gap of 5 and a vertical gap of 20. The blank labels on the north, west and east
    // sides act as margins around the table.
    contentPane.setLayout(new BorderLayout(5, 20));
    contentPane.add(new JLabel(""), BorderLayout.NORTH);
    contentPane.add(centerSP, BorderLayout.CENTER);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);
    contentPane.add(new JLabel(""), BorderLayout.WEST);
    contentPane.add(new JLabel(""), BorderLayout.EAST);
    
  }

 /**
  * Runs on its own thread. refreshContents returns as soon as it has queued the table update, so
  * the default cursor can come back before the rows appear.
  */
 class GetDataRunner implements Runnable
  {
    public void run()
    {
     setWaitCursor();
     refreshContents();
     setDefaultCursor();
    }
  }
 
  private void addEvents()
  {
    // Help menu
    // contents menu is requested
    contentMenuItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed( ActionEvent ae )
        {
          UAImplementation uaImp = null;
          // The help page name is added with a backslash to the help folder constant. Help is
          // shown only if a UAImplementation is available.
          StringBuffer str = new StringBuffer(FeConstants.FE_HELP_MENU_FILE_PATH);
          str.append( "\\acc741.htm" );
   
          uaImp = UAImplementation.getImplementation();
          if( uaImp != null ){
              uaImp.showHelpInstance( null, str.toString() );
          }
   
     }
    });
         
    // Both close paths, this one and the Close menu item, unregister and dispose the window.
    // dispose fires windowClosed, so the second listener's CsaDialogRegistry.remove runs for
    // either path.
    addWindowListener(new WindowAdapter() {      
      public void windowClosing(WindowEvent e) {

        // Unregister the window so we will know it's closed
        SajCmnUtilities.unregisterDialog(frame);
        dispose();
      }
      public void windowOpened(WindowEvent e) {
          // windowOpened fires only the first time the window is shown, so the list is loaded
          // once. It loads on a separate thread so the server call does not block the event
          // thread.
          new Thread(new GetDataRunner()).start();
      }
    });

    addWindowListener(new WindowAdapter(){
      public void windowClosed(WindowEvent e){
        // Unregister the window from dialog counter
        CsaDialogRegistry.remove(frame);
      }
      
      public void windowOpened(WindowEvent e){
        // Register the window with dialog counter
        CsaDialogRegistry.add(frame);
        setVisible(true);
      }

    });

    // close menu item clicked
    closeMI.addActionListener(
    new ActionListener()
    {
      public void actionPerformed( ActionEvent ae )
      {
        SajCmnUtilities.unregisterDialog(frame);
        dispose();
      }
    });
          
    mime2app_mclist.getSelectionModel().addListSelectionListener(
    new ListSelectionListener()
    {
      public void valueChanged( ListSelectionEvent lse )
      {
        // getSelectedRow returns -1 when nothing is selected, for example after the selected row
        // is deleted. Add has no such check and stays enabled.
        if (  mime2app_mclist.getSelectedRow() >= 0){
          removeBtn.setEnabled( true );
          editBtn.setEnabled( true );
          deleteMI.setEnabled( true );
          editMI.setEnabled( true );
        }else{
          removeBtn.setEnabled( false );
          editBtn.setEnabled( false );
          deleteMI.setEnabled( false );
          editMI.setEnabled( false );
        }
      }
     });      
     
    // Action Listeners 
    class AddActionListener implements ActionListener{      
        public void actionPerformed(ActionEvent ae)
        {      
            try{
                String fTitle = (String)FeResourceManager.getString("MIME2APP_DIALOG");
                // Check to make sure the Dialog is not already open
                if( !SajCmnUtilities.isDialogRegistered(fTitle) ){                   
                     FeMime2AppDialog fed = new FeMime2AppDialog(frame, fTitle);
                     fed.setViewerTableModel(moTable);
                     SajCmnUtilities.registerDialog(fed);
                     SajCmnUIUtilities.centerWindow( fed, null );
                     fed.setVisible(true);                     
                }                
          }catch(Exception e){
             CsaDKExceptionHandler.handle(e);
          } 
          
        }
    }
    AddActionListener addListener = new AddActionListener();
    
    class DeleteActionListener implements ActionListener{      
        public void actionPerformed(ActionEvent ae)
        {  
          // The index is read before any removal, because removing the row changes the selection.
          int selRow = mime2app_mclist.getSelectedRow();
          if (selRow < 0) return;
          // Get the MO
          FeMime2AppTableRow row = moTable.getRow(selRow);
          DKMime2AppFed mime2AppObj = row.getMime2AppObject();
          try{
                // The server removal runs first. If it throws, removeRowAt is skipped, so the
                // table still shows an entry that was not removed.
                mime2AppViewerModel.removeMime2App(mime2AppObj);
                moTable.removeRowAt(selRow);
                mime2app_mclist.tableChanged(new TableModelEvent(moTable));
                // Disable buttons            
                if (mime2app_mclist.getRowCount() == selRow){
                      removeBtn.setEnabled(false);
                      editBtn.setEnabled(false);
                }
                
          }catch(Exception e){
             CsaDKExceptionHandler.handle(e);
          } 
        }
     }
     DeleteActionListener deleteListener = new DeleteActionListener();
    
     class EditActionListener implements ActionListener{      
        public void actionPerformed(ActionEvent ae)
        { 
          int selRow = mime2app_mclist.getSelectedRow();
          if (selRow < 0) return;
          // Get the MO
          FeMime2AppTableRow row = moTable.getRow(selRow);
          DKMime2AppFed mime2AppObj = row.getMime2AppObject();
          try{
                String fTitle = (String)FeResourceManager.getString("MIME2APP_DIALOG");
                // Check to make sure the Dialog is not already open
                if( !SajCmnUtilities.isDialogRegistered(fTitle) ){                   
                     // Unlike Add, Edit passes the selected row's existing object to the
                     // three-argument dialog constructor.
                     FeMime2AppDialog fed = new FeMime2AppDialog(frame, fTitle, mime2AppObj);
                     fed.setViewerTableModel(moTable);
                     SajCmnUtilities.registerDialog(fed);
                     SajCmnUIUtilities.centerWindow( fed, null );
                     fed.setVisible(true);                     
                }
              
          }catch(Exception e){
             CsaDKExceptionHandler.handle(e);
          } 
        }
     }
     EditActionListener editListener = new EditActionListener();
     
     // Each listener instance is shared between a menu item and its matching button, so both
     // behave the same way.
     addMI.addActionListener(addListener);
     deleteMI.addActionListener(deleteListener);
     editMI.addActionListener(editListener);
     addBtn.addActionListener(addListener);
     removeBtn.addActionListener(deleteListener);
     editBtn.addActionListener(editListener);
  }
  

   
  /**
   * If the fetch throws, fedList stays the empty Vector created above and no rows are added. The
   * error is reported with the exception message, or with a resource message when that message is
   * null or empty.
   */
  private void refreshContents(){
    Vector fedList = new Vector();
    try{
      fedList = mime2AppViewerModel.getMime2AppList();
    }catch(Exception e){
       String errStr = e.getMessage();
       if ((errStr == null) || (errStr.length() == 0)){
              errStr = FeResourceManager.getMessage("MIME2APP_LIST_FAILED");
        }
       CsaDKExceptionHandler.handle(e, errStr);
    }
    
    
    // Final copies allow the anonymous Runnable to use the results. Rows are added on the event
    // thread through invokeLater, because this method runs on the GetDataRunner thread.
    final Vector list = fedList;
    final int numMime2App = fedList.size();
    SwingUtilities.invokeLater(new Runnable(){
     public void run(){
    for (int i = 0; i < numMime2App; i++){
     FeMime2AppTableRow row = new FeMime2AppTableRow((DKMime2AppFed)list.elementAt(i));
     moTable.addRow(row);
    }
    // A single change notification is sent after all rows are added, rather than one per row.
    moTable.fireTableDataChanged();
     }
    });
  }

  /**
   * Tells the JTable that the whole model changed, without fetching anything from the server
   * again.
   */
  public void refreshTable(){
    mime2app_mclist.tableChanged(new TableModelEvent(moTable));
  }

  public void setWaitCursor()
  {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
  }

  public void setDefaultCursor()
  {
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
  
 }

package com.ibm.mm.admin.client.eip;

import com.ibm.db2.tools.common.uamanager.UAImplementation;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogRegistry;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.stlsa.common.SajCmnBannerMenuBar;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.swing.SajCmnFindWidget;
import com.ibm.stlsa.swing.SajCmnJTable;
import com.ibm.stlsa.swing.SajCmnListFind;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Frame with federated user names on the left and, on the right, a two-column table of the
 * selected user's mappings; Selected > Delete removes the mapping in the selected row.
 */
public class FeUserMappingViewer extends JFrame
{
  private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"   
                                + "(c) Copyright Examplesoft 1998, 1999, 2000.\n"
                                + "Licensed Materials - Property of Examplesoft\n"
                                + "All Rights Reserved.\n"
                                + "US Government Users Restricted Rights -\n"
                                + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                                + "Contract with Examplesoft";
  
  //-----------------
  // class variables
  //-----------------

  // Menubar

  SajCmnBannerMenuBar menuBar = null; 

  FeUserMappingViewer frame = null; 

  // File menu
  JMenu fileMenu    = null;
  JMenuItem closeMI    = null;

  // Selected menu
  JMenu selectedMenu       = null;
  JMenuItem deleteMI      = null;

  // Help
  JMenu helpMenu      = null;
  private JMenuItem contentMenuItem      = null;
   
  // Left Panel
  SajCmnListFind listFind = null;
  JList userList     = null; 
  SajCmnFindWidget findWidget = null;

  // Labels for Right Panel                   
  JLabel fedUserLabel = new JLabel((String)FeResourceManager.getString("FED_USER"));
  JLabel fedUserMapLabel = new JLabel((String)FeResourceManager.getString("FED_USER_MAP"));

  // Right Panel
  SajCmnJTable table = null;
  JScrollPane scrollPane = null;
  UserMapTableModel tableModel = null;

  // Model
  FeUserMappingViewerModel userModel = new FeUserMappingViewerModel();

  // UserNameList
  String[] usernameList = null;
    
  /**
   * Only slots 0 and 1 are filled, by setTableColWidths from init. The resize listener reads both,
   * and does nothing until init has set them.
   */
  TableColumn[] tc = new TableColumn[6];
  
  int flag;

  int index;


  //-------------------------------
  // FeUserMappingViewer Constructor
  //-------------------------------

  public FeUserMappingViewer( String title )
  {
    flag=0;
    setTitle(title);
    frame = this;
    getContentPane().setLayout(new BorderLayout());

    // Order matters: init uses userList and table, so createList and createTable must run first.
    createMenu();
    createList();
    createTable();
    init();
    layoutComponents();
    // Listeners go on before setHighlite so the initial selection fires valueChanged, which loads
    // the table and sets the Delete state.
    attachEvents();
    setHighlite();
        
    pack();
    findWidget.updateLabel();
  }

  final void init()
  {
    try
    {
        // Get the user name list
        usernameList = userModel.getUserNameList();

        // Store the userNames in the ListModel
        userList.setListData( usernameList );
        // An empty user list makes this index throw. The generic handler below reports it and the
        // table model is left unset.
        tableModel = new UserMapTableModel(this, userModel.getMappedUserList(usernameList[0]));
        table.setModel(tableModel);

        // Adjust the column widths based on the window size
        setTableColWidths();
    }
    catch (DKException de)
    {
      CsaDKExceptionHandler.handle( de );
    }
    catch (Exception e)
    {
      CsaDKExceptionHandler.handle( e );
    }
  }
  
  //--------------
  // Layout Panel (Mainline)
  //--------------
  private void layoutComponents()
  {
    // Scroll bars stay on because the table does not auto-resize and its columns can be wider than
    // the viewport.
    JScrollPane jsp2 = new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    // Main GridBag
    Container contentPane = this.getContentPane();
    // Replaces the BorderLayout set in the constructor.
    contentPane.setLayout(new GridBagLayout());
    Insets insets = new Insets(10,10,0,10);
    SajCmnUtilities.gridBagLayoutHelper(contentPane, fedUserLabel, 
                                        0,0, 1,1, GridBagConstraints.HORIZONTAL, 
                                        GridBagConstraints.SOUTHWEST,
                                        insets, 0,0, .1, .1);
    SajCmnUtilities.gridBagLayoutHelper(contentPane, fedUserMapLabel, 
                                        1,0, 1,1, GridBagConstraints.HORIZONTAL, 
                                        GridBagConstraints.SOUTHWEST,
                                        insets, 0,0, .1, .1);
    // Only the list and the table get full weight, so they take up any extra space.
    SajCmnUtilities.gridBagLayoutHelper(contentPane, new JScrollPane(userList), 
                                        0,1, 1,1, GridBagConstraints.BOTH, 
                                        GridBagConstraints.WEST,
                                        new Insets(10,10,0,10), 0,0,
                                        1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(contentPane, findWidget, 
                                        0,2, 1,1, GridBagConstraints.HORIZONTAL, 
                                        GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0,0,
                                        .1,.1);
    SajCmnUtilities.gridBagLayoutHelper(contentPane, jsp2,
                                        1,1, 1,1, GridBagConstraints.BOTH, 
                                        GridBagConstraints.WEST,
                                        new Insets(10,10,10,10), 0,0,
                                        1.0,1.0);
  }
  
  //---------------
  // Create the item list
  //---------------
  private void createList()
  {
    // Create listFind object
    userList = new JList();
    // Single selection: the listener and Delete each act on one index.
    userList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listFind = new SajCmnListFind(userList);
    findWidget = new SajCmnFindWidget(listFind);
  }
  
  //---------------
  // Create the menu bar
  //---------------
  private void createMenu()
  {
    // Main Menu Bar
    Object[] menuKeys = null;
    menuBar = new SajCmnBannerMenuBar( FeFSAServer.banner );

    // File MENU

    // setting label by get function for the File Menu
    SajCmnStringKeyPair stringKey = (SajCmnStringKeyPair)FeResourceManager.getString("FILE");
        
    fileMenu = new JMenu(stringKey.string);
    fileMenu.setMnemonic(stringKey.key);

    stringKey = (SajCmnStringKeyPair)FeResourceManager.getString("CLOSE");
    closeMI = new JMenuItem(stringKey.string);
    closeMI.setMnemonic(stringKey.key); 
    fileMenu.add(closeMI);
                 
    // Selected MENU
    stringKey = (SajCmnStringKeyPair)FeResourceManager.getString("SELECTED");
    selectedMenu = new JMenu(stringKey.string);
    selectedMenu.setMnemonic(stringKey.key); 
     
    stringKey = (SajCmnStringKeyPair)FeResourceManager.getString("DEL_MNM");
    deleteMI = new JMenuItem(stringKey.string);
    deleteMI.setMnemonic(stringKey.key);
    // Disabled until a user with at least one mapping is selected.
    deleteMI.setEnabled(false);
    selectedMenu.add(deleteMI);                
            
    stringKey = (SajCmnStringKeyPair)FeResourceManager.getString("HELP");

    helpMenu = new JMenu(stringKey.getName());
    helpMenu.setMnemonic(stringKey.key);
    SajCmnStringKeyPair uiStringKey = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("ContentsMI");
    contentMenuItem = new JMenuItem(uiStringKey.getName(),uiStringKey.getKeyCode());  
    helpMenu.add(contentMenuItem);

    menuBar.add(fileMenu);             // Create File Menu
    menuBar.add(selectedMenu);      // Create Selected Menu
    menuBar.add(helpMenu);             // Create Help Menu
    this.setJMenuBar(menuBar);
  }

  // --------------
  // Create the scrollTable
  // --------------
  public void createTable()
  {
    table = new SajCmnJTable();
    // With auto-resize off, the widths from setTableColWidths and the resize listener are kept as
    // set.
    table.setAutoResizeMode(SajCmnJTable.AUTO_RESIZE_OFF);
    table.setPreferredScrollableViewportSize(new Dimension(300, 100));          
  }

  //---------------
  // Set the default Table column widths
  //---------------
  private void setTableColWidths()
  {
      // Table column widths
      TableColumnModel cm = table.getColumnModel();
      table.getModel();
      int colCnt = cm.getColumnCount();

      int winSize = this.getSize().width;
      // Column 0 gets 28% of the frame width and column 1 gets 2.2 times that. For example, a 500
      // px frame gives 140 and 308. init runs again on each activation, so the widths are
      // recomputed once the frame has its real size.
      int percentWidth = (int)(winSize * 0.28);
      tc[0] = cm.getColumn(0);
      tc[0].setWidth (percentWidth);
      tc[1] = cm.getColumn(1);
      int val = (int)(percentWidth * 2.2);
      tc[1].setWidth (val);
  }

  // Attach the listeners for the list, the menu items and the window
  public void attachEvents()
  {
    // User Name list selection change
    //    
    userList.addListSelectionListener( new ListSelectionListener()
      {
        // Loads the mappings for the selected user into the table and enables Delete only when
        // there are any.
        public void valueChanged(ListSelectionEvent e)
        {
          // Set the selected item in the table
          int index = userList.getSelectedIndex();
          Vector vector;

          try
          {
            // Set the wait cursor to signal action
            setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // Dont pass -1 to the model, just default to 0.
            if (index == -1)
                index = 0;

            // Enable the 'Delete' menu item based
            // on the current list selection.
            vector = userModel.getMappedUserList(usernameList[index]);
            // Delete is enabled only when the user has at least one mapping.
            if (vector == null || vector.size()==0) 
                deleteMI.setEnabled(false); 
            else 
                deleteMI.setEnabled(true); 

            // Set the table data
            tableModel.setDataVector(userModel.getMappedUserList(usernameList[index]));
            // An event built from the model alone marks all rows as changed, which is needed
            // because the row count may differ.
            table.tableChanged(new TableModelEvent(tableModel));
            
          }
          catch (DKException de)
          {
            // If the server call fails, the cached user list is reloaded from the server and the
            // frame is rebuilt through init.
            try {
              // Something weird has happened, so refresh the user name list,
              // then reinit the dialog.
              userModel.refreshUserNameList();
              init();
            }
            catch (DKException de2) {
              CsaDKExceptionHandler.handle(de2);
            }
            catch (Exception e2) {
              // Nested failures are reported without a dialog.
              CsaDKExceptionHandler.handleWithoutGUI(e2);
            }
          }
          catch (Exception ae)
          {
            CsaDKExceptionHandler.handleWithoutGUI(ae);
          }
          finally
          {
            // Always reset the cursor
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          }
        }
      }
    );

    // ComponentListener
    this.addComponentListener(new ComponentAdapter()
    {
      // Same formula as setTableColWidths. It does nothing until tc[0] and tc[1] have been filled
      // by init.
      public void componentResized(ComponentEvent e)
      {
        if (tc[0] == null || tc[1] == null)
          return;
        // Adjust the table column widths
        int winSize = getSize().width;
        int percentWidth = (int)(winSize * 0.28);
        tc[0].setWidth (percentWidth);
        int val = (int)(percentWidth * 2.2);
        tc[1].setWidth (val);
      }
     });

    // 'Close' menuitem click
    //
    closeMI.addActionListener( new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Unregister before dispose so the registry does not keep a disposed frame.
          SajCmnUtilities.unregisterDialog(frame);
          frame.dispose();
        }
      }
    );
       
    // 'Delete' menuitem click
    deleteMI.addActionListener( new ActionListener()
      {
        // Removes the mapping in the selected row for the selected user, then reloads the table.
        public void actionPerformed(ActionEvent e)
        {       
          // Selected item in the User List
          int uindex = userList.getSelectedIndex();

          // Selected Table row
          int selectedRow = table.getSelectedRow();

          // Does nothing when no row is selected.
          if(selectedRow>=0)
          {
              String usermap_server = (String)table.getValueAt(selectedRow,0);
              String usermap_userid = (String)table.getValueAt(selectedRow,1);
              try
              {
                // The mapping is identified by user name and the server name from column 0. That
                // value is the trimmed name that getValueAt returns.
                userModel.removeMappedUser(usernameList[uindex], usermap_server);

                // Refresh the table data
                tableModel.setDataVector(userModel.getMappedUserList(usernameList[uindex]));
                table.tableChanged(new TableModelEvent(tableModel));
              }
              catch (DKException ce)
              {
                CsaDKExceptionHandler.handle( ce );
              }
              catch (Exception ae)
              {
                CsaDKExceptionHandler.handle( ae );
              }
          } //if(selectedRow.. statement ends here
        }
      }
    );
      
    // 'Help --> Contents' menuitem click
    //
    contentMenuItem.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        StringBuffer topicName = new StringBuffer(FeConstants.FE_HELP_MENU_FILE_PATH);
        topicName.append("\\acc306.htm");
        UAImplementation ibmuAMgr ;
        ibmuAMgr = UAImplementation.getImplementation();
        if(ibmuAMgr!=null) 
        {
             ibmuAMgr.showHelpInstance(null,topicName.toString());   
        }
        else
        {
            // Without a help manager the only feedback is this console line.
            System.err.println("uam is null");
        }
      }
    });

    // Implement Window Listener
    this.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent we)
      {
        SajCmnUtilities.unregisterDialog(frame);
        frame.dispose();
      }
       
      public void windowOpened( WindowEvent we)
      {
        // Registered when opened and removed only once closed, which happens after dispose.
        CsaDialogRegistry.add(frame);
      }
       
      public void windowClosed( WindowEvent we)
      {
        CsaDialogRegistry.remove(frame);
      }

      // Activations reload the user list from the server, so changes made elsewhere show up
      // when the frame regains focus.
      public void windowActivated(WindowEvent e)
      {
        // No reload while one is running, nor on the activation right after a failed one, so that
        // closing its error dialogs does not start another reload.
        if (flag != 0)
        {
          if (flag == 2)
            flag = 0;
          super.windowActivated(e);
          return;
        }
        flag = 1;
        try        {
          // Remember the previously selected user.
          int index = userList.getSelectedIndex();

          // Refresh the table contents
          userModel.refreshUserNameList();
          init();

          // Reselect previous selection.
          ListModel lm = userList.getModel();
          int listCount = lm.getSize();
          // If the list has shrunk, the index is clamped to the last entry. An empty list makes it
          // -1.
          if (index >= listCount) index = listCount -1; 
          userList.setSelectedIndex(index);

          // Now Refresh the table data
          // for the indicated userid note the code in the
          // valueChanged method of the userList object is called
          // after the userList.setSelectedIndex(index) statement is given. 
          // This recalls the table model with data from the 
          // updated userModel object

          // Set the table data
          table.tableChanged(new TableModelEvent(tableModel));
          flag = 0;
        }
        catch (DKException de)
        {
          CsaDKExceptionHandler.handle( de );
        }
        catch (Exception ae)
        {  
          CsaDKExceptionHandler.handle( ae );
        }
        if (flag == 1)
          flag = 2;
        super.windowActivated(e);
      }
    });
  }

  // Make the first entry in the list the highlited user 
  // and the items in the table from that user
  public void setHighlite()
  {
    // Fires valueChanged, which fills the table for the first user. attachEvents must already have
    // run.
    userList.setSelectedIndex(0);
  }

  //---------------------------
  // UserMapTableModel Class
  //---------------------------
  static class UserMapTableModel extends AbstractTableModel
  {
    private final FeUserMappingViewer owner;
    
    // Global Data Members
    String[] colNames;
    Vector inventoryVector;
               

    //---------------
    // Constructor
    //---------------
    public UserMapTableModel(FeUserMappingViewer parent, Vector v)
    {
      super();
      owner = parent;
      colNames =
        new String[] { (String)FeResourceManager.getString("SERVER"),
                       (String)FeResourceManager.getString("USER_Id") };
      inventoryVector = null;

      // Assign the given vector to our global vector
      inventoryVector = v;
    }
            
    // Public methods
    //---------------
    public void setDataVector(Vector v)
    {
      // Fires no event. Callers follow it with table.tableChanged themselves.
      inventoryVector = v;
      return;
    }
            
    public int getRowCount()
    {
      // A null vector means an empty table.
      if (inventoryVector == null)
      {
        return 0;
      }
      return inventoryVector.size();
    }

    public int getColumnCount()
    {
      return colNames.length;
    }

    public Object getValueAt(int row, int col)
    {
      String value = null;
      DKUserMapDataFed hld;
      if (inventoryVector == null)
      {
        ;
      }
      else
      {
        // Every element must be a DKUserMapDataFed, or this cast throws.
        hld = (DKUserMapDataFed)inventoryVector.elementAt(row);
                    
        switch (col)
        {
          case 0 :
            // Names are trimmed for display, and Delete passes the trimmed server name on.
            value = hld.getMapServerName().trim();
            break;

          case 1 :
            value = hld.getMapUserName().trim();
            break;
                         
          // Any column beyond the two known ones yields null.
          default :
            break;
        }
      }
      return value;
    }
   
    public String getColumnName(int col)
    {
      return colNames[col];
    }
  } // End UserMapTableModel
}

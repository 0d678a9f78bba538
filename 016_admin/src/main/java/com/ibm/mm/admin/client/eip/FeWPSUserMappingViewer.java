/*
 * Shows the WPS user mappings in a single-selection table inside a frame, with menu items and
 * buttons to add, edit and delete a mapping. The constructor builds menus, components and layout
 * before wiring listeners, then packs and shows the frame. Opening the window starts a background
 * thread that fetches the list through the viewer model and queues the rows into the table model
 * on the event thread. Deletion goes to the server first and then to the table model, while add
 * and edit open a dialog that is handed the same table model.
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

public class FeWPSUserMappingViewer extends JFrame
{

    private static final String copyright =
       "Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
       "(c) Copyright Acme Corp. 1998, 1999, 2000.\n" +
       "Licensed Materials - Property of Acme\n" +
       "All Rights Reserved.\n" +
       "US Government Users Restricted Rights -\n" +
       "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
       "Contract with Acme Corporation";



	/**
	 * Creating this model builds its mapping object on the current server connection while the
	 * frame itself is being constructed.
	 */
	FeWPSUserMappingViewerModel wpsUserMappingViewerModel = new FeWPSUserMappingViewerModel();

	SajCmnBannerMenuBar  menuBar = null;
	JMenu fileMenu = null;
	JMenuItem closeMI = null;
	JMenu selectedMenu = null;
	JMenuItem addMI = null;
	JMenuItem deleteMI = null;
	JMenuItem editMI = null;
	JMenu helpMenu = null;
	private JMenuItem contentMenuItem = null;

	/**
	 * Backs the table and is handed to each add or edit dialog opened from this frame.
	 */
	FeWPSUserMappingTableModel moTable = new FeWPSUserMappingTableModel();

    JTable  wps_user_mapping_mclist;
    protected JScrollPane centerSP;

	protected JButton addBtn;
	protected JButton removeBtn;
	protected JButton editBtn;

	boolean isEnabled = false;

    /**
     * Used as dialog owner and registry key inside the inner listeners, where this refers to the
     * listener rather than the frame.
     */
    Frame frame = null;


    public FeWPSUserMappingViewer(String title)
   {
   	  super();
      setTitle(title);
   	  frame = this;

   	  getContentPane().setLayout(new BorderLayout());
      // These must run before addEvents, which attaches listeners to the menu items and buttons
      // they create; layoutComponents also needs the scroll pane and buttons from
      // createComponents.
      createMenu();
      createComponents();
      layoutComponents();
      addEvents();

      // Showing the frame fires windowOpened, which starts the data load and adds the frame to the
      // registry.
      pack();
      setVisible(true);
    }

    private void createMenu() {

	  Object obj = null;
      menuBar = new SajCmnBannerMenuBar (FeFSAServer.banner );
      // Each label and mnemonic comes from a string-key pair in the resource manager; only the
      // Contents item uses the shared UI strings.
      SajCmnStringKeyPair fileKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("FILE");
      fileMenu = new JMenu(fileKeyPair.string);
      fileMenu.setMnemonic(fileKeyPair.key);

      SajCmnStringKeyPair  closeKeyPair =  (SajCmnStringKeyPair) FeResourceManager.getString("CLOSE");
      closeMI = new JMenuItem(closeKeyPair.string);
      closeMI.setMnemonic(closeKeyPair.key);
      fileMenu.add(closeMI);

      SajCmnStringKeyPair selectedKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("SELECTED");
      selectedMenu = new JMenu(selectedKeyPair.string);
      selectedMenu.setMnemonic(selectedKeyPair.key);
      SajCmnStringKeyPair addKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("ADD_MNM");
      addMI = new JMenuItem(addKeyPair.string);
      addMI.setMnemonic(addKeyPair.key);
      selectedMenu.add(addMI);
      SajCmnStringKeyPair editKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("EDIT_MNM");
      editMI = new JMenuItem(editKeyPair.string );
      editMI.setMnemonic(editKeyPair.key);
      selectedMenu.add(editMI);
      SajCmnStringKeyPair deleteKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("DEL_MNM");
      deleteMI = new JMenuItem(deleteKeyPair.string);
      deleteMI.setMnemonic(deleteKeyPair.key);
      selectedMenu.add(deleteMI);

      // Get the Help Mnemonics from the resource Bundle
      SajCmnStringKeyPair  helpKeyPair =  (SajCmnStringKeyPair) FeResourceManager.getString("HELP");
      helpMenu = new JMenu(helpKeyPair.getName());
      helpMenu.setMnemonic(helpKeyPair.key);

      // Get the Contents item text and mnemonic from the UI strings
      SajCmnStringKeyPair  uiString =  (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("ContentsMI");
      contentMenuItem = new JMenuItem(uiString.getName(), uiString.getKeyCode());
      helpMenu.add(contentMenuItem);

      menuBar.add(fileMenu);
      menuBar.add(selectedMenu);
      menuBar.add(helpMenu);

      setJMenuBar(menuBar);
    }

    private void createComponents()  {
       SajCmnStringKeyPair addKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("ADD_BUTTON");
       addBtn = new JButton(addKeyPair.string);
       addBtn.setMnemonic(addKeyPair.key);
       SajCmnStringKeyPair removeKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("REMOVE_BUTTON");
       removeBtn = new JButton(removeKeyPair.string);
       removeBtn.setMnemonic(removeKeyPair.key);
       SajCmnStringKeyPair editKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("EDIT");
       editBtn = new JButton(editKeyPair.string);
       editBtn.setMnemonic(editKeyPair.key);

       // Single selection lets every listener act on getSelectedRow alone.
       wps_user_mapping_mclist = new JTable(moTable);
       wps_user_mapping_mclist.setRowSelectionAllowed(true);
       wps_user_mapping_mclist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
       wps_user_mapping_mclist.setPreferredScrollableViewportSize(new Dimension(500, 300));

       centerSP = new JScrollPane(wps_user_mapping_mclist);
       centerSP.setPreferredSize(new Dimension(500, 300));
    }

    private void layoutComponents() {
       Container contentPane = getContentPane();
       Container centerP = new JPanel();
       // Two rows of three with a 10-pixel horizontal gap: the buttons fill the top row and three
       // empty labels fill the bottom one.
       centerP.setLayout(new GridLayout(2,3,10,0));
       centerP.add(addBtn);
       centerP.add(removeBtn);
       centerP.add(editBtn);
       centerP.add(new JLabel(""));
       centerP.add(new JLabel(""));
       centerP.add(new JLabel(""));
       // Replaces the layout set in the constructor; the empty labels north, west and east only
       // add space around the table.
       contentPane.setLayout(new BorderLayout(5,20));

       contentPane.add(new JLabel(""), BorderLayout.NORTH);
       contentPane.add(centerSP, BorderLayout.CENTER);
       contentPane.add(centerP, BorderLayout.SOUTH);
       contentPane.add(new JLabel(""), BorderLayout.WEST);
       contentPane.add(new JLabel(""), BorderLayout.EAST);
    }

    /**
     * Deletes the selected mapping after the user confirms; with no row selected it returns at
     * once.
     */
    class DeleteActionListener implements ActionListener
    {
       public void actionPerformed(ActionEvent aevt)
       {

         int rowToRemove =  wps_user_mapping_mclist.getSelectedRow();
         if (rowToRemove < 0) {
            return;
         }
       	 // Name, server name and server type together identify the mapping on the server.
       	 FeWPSUserMappingTableRow row = moTable.getRow(rowToRemove);
       	 String name = row.getWPSName();
		 String serverName = row.getServerName();
		 String serverType = row.getServerType();
       	 String  mBuf = FeResourceManager.getMessage("CONFIRM_DEL_1", new String [] {name});
         SajCmnMessageDialog dialog = null;
         dialog =
           new SajCmnMessageDialog(frame ,(String) FeResourceManager.getString("CONFIRM_MSG_TITLE"),
             true
             ,2,
              15,
             0,
             mBuf,
             null);

         int retValue =  dialog.showMessageDialog();   //12 means the deletion was confirmed
       	 if (retValue == 12 ) {
    		try {

    		  // The server delete runs first, so if it throws, the handler reports it and the row
    		  // stays; only a successful delete removes the row locally.
    		  wpsUserMappingViewerModel.removeWPSUserMapping(name, serverType, serverName);
       	      moTable.removeRowAt(rowToRemove);
       	      wps_user_mapping_mclist.tableChanged(new TableModelEvent(moTable));

			}
			catch(  DKException ex)
			   {
				  CsaDKExceptionHandler.handle(  ex );
			   }
			catch( Exception except)
			{
				CsaDKExceptionHandler.handle(  except );
			}

       	 }
       }
    }

    /**
     * Opens the mapping dialog filled with the selected row's values, password included; with no
     * selection it does nothing.
     */
    class EditActionListener implements ActionListener
    {
       public void actionPerformed(ActionEvent aevt)
       {

		FeWPSUserMappingDialog dialog = null;

       	int rowToEdit =  wps_user_mapping_mclist.getSelectedRow();
       	if (rowToEdit < 0) {
       	   return;
       	}
       	FeWPSUserMappingTableRow row = moTable.getRow(rowToEdit);
		String name = row.getWPSName();
		String userid = row.getUserid();
		String passwd = row.getPassword();
		String serverName = row.getServerName();
		String serverType = row.getServerType();


        try
        {
    	String dialogName = (String)FeResourceManager.getString("WPS_USER_MAPPING_DIALOG");

	   // Add and edit use the same resource-based dialog name, so while one mapping dialog is
	   // registered neither listener opens another.
	   if (!SajCmnUtilities.isDialogRegistered(dialogName))
          {
            dialog =
                 new FeWPSUserMappingDialog(frame,
                dialogName,
                name, userid, passwd, serverType, serverName);
			dialog.setViewerTableModel(moTable);
            SajCmnUtilities.registerDialog(dialog);
            SajCmnUIUtilities.centerWindow(dialog, null);
            dialog.setVisible(true);
          }

       	  }
         catch( Exception except)
         {
               CsaDKExceptionHandler.handle( except );
         }
       }
     }


    /**
     * Opens an empty mapping dialog unless one with the shared name is already registered.
     */
    class AddActionListener implements ActionListener
    {
	   public void actionPerformed(ActionEvent aevt)
	   {
		FeWPSUserMappingDialog dialog = null;

		try
		{
			String dialogName = (String) FeResourceManager.getString("WPS_USER_MAPPING_DIALOG");

			if (SajCmnUtilities.isDialogRegistered(dialogName))
			{
				//	Already open, nothing to do.
			}
			else
			{
			    dialog = new FeWPSUserMappingDialog(frame, dialogName);
				dialog.setViewerTableModel(moTable);
			    SajCmnUtilities.registerDialog(dialog);
			    SajCmnUIUtilities.centerWindow(dialog, null);
			    dialog.setVisible(true);
			}
		}
		catch (Exception except)
		{
			CsaDKExceptionHandler.handle(except);
		}
	   }
	}

	/**
	 * Runs on its own thread so the server call stays off the event thread; the cursor is reset
	 * when refreshContents returns, which can be before the queued table update runs.
	 */
	class GetDataRunner implements Runnable
    {
         public void run()
         {

           setWaitCursor();
           refreshContents();
           setDefaultCursor();
       }// run
    }

	private void addEvents() {

       // Joins the help directory and page name with a backslash and shows the page only when a
       // help implementation is available.
       contentMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
             StringBuffer helpFilename = new StringBuffer(FeConstants.FE_HELP_MENU_FILE_PATH);
             helpFilename.append("\\");
             helpFilename.append("acc740.htm");
             UAImplementation theImpl = UAImplementation.getImplementation();
             if (theImpl != null) {
                theImpl.showHelpInstance(null, helpFilename.toString());
             }
          }
       });


      // Closing the window and the Close item both unregister the frame and dispose it; dispose
      // then fires windowClosed, which removes it from the dialog registry.
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            SajCmnUtilities.unregisterDialog(frame);
            dispose();
         }
         public void windowOpened(WindowEvent e) {
            Thread thread = new Thread(new GetDataRunner() );
            thread.start();
         }
      });

      // Keep the frame in the dialog registry while it is open.
       this.addWindowListener(new java.awt.event.WindowAdapter()
         {
            public void windowClosed(WindowEvent e)
            {
              CsaDialogRegistry.remove(frame);
            }

            public void windowOpened(WindowEvent e)
            {
              CsaDialogRegistry.add(frame);
              setVisible(true);
            }
         });

      closeMI.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            SajCmnUtilities.unregisterDialog(frame);
            dispose();

         }
      });

       // After every selection change, remove, edit and their menu items are enabled exactly when
       // a row is selected.
       wps_user_mapping_mclist.getSelectionModel().addListSelectionListener(
        new ListSelectionListener()
        {
          public void valueChanged(ListSelectionEvent lse)
          {
             if(wps_user_mapping_mclist.getSelectedRow() >= 0)
             {
               removeBtn.setEnabled(true);
               editBtn.setEnabled(true);
               deleteMI.setEnabled(true);
               editMI.setEnabled(true);
             }
             else
             {
               removeBtn.setEnabled(false);
               editBtn.setEnabled(false);
               deleteMI.setEnabled(false);
               editMI.setEnabled(false);
             }
          }
      });


    // One listener instance per action serves both its menu item and its button, so both behave
    // the same.
    AddActionListener addAL = new AddActionListener();
    DeleteActionListener deleteAL = new DeleteActionListener();
    EditActionListener editAL = new EditActionListener();

    addMI.addActionListener(addAL);
    deleteMI.addActionListener(deleteAL);
    editMI.addActionListener(editAL);

    addBtn.addActionListener(addAL);
    removeBtn.addActionListener(deleteAL);
    editBtn.addActionListener(editAL);

    }

    /**
     * Runs on the background thread; on failure the exception's message, or a resource message
     * when that is null or empty, goes to the handler and the table is left unchanged.
     */
    private void refreshContents() {

	  Vector serverList = new Vector();

      try
      {
          serverList = wpsUserMappingViewerModel.getWPSUserMappingList();
      }
      catch( Exception err)
      {
          String msg = err.getMessage();

          if( msg == null || msg.length() == 0 )
          {
             msg = FeResourceManager.getMessage("WPS_USER_MAPPING_LIST_FAILED");
          }

		  CsaDKExceptionHandler.handle( err, msg );
          return;
      }
	  //get the information from the vector and add it to the table model so it can be displayed
	  final Vector rows = serverList;
	  SwingUtilities.invokeLater(new Runnable() {
	   public void run() {
	  int count = rows.size();

	  // Each element must be a String array of at least five entries, trimmed and passed in
	  // constructor order; for example {"srv1 ", "t", "w", "u", "p"} gives a row showing w, u, t,
	  // srv1. Rows are appended to whatever the model already holds.
	  for (int index = 0; count > index; index++)
	  {
	  	// get information
	  	String[] element = (String[])rows.elementAt(index);

	  	// trim the internal fields
		FeWPSUserMappingTableRow row = new FeWPSUserMappingTableRow(element[0].trim(),element[1].trim(),element[2].trim(),element[3].trim(),element[4].trim());
		// add to table model
	      moTable.addRow(row);
	  }

	  moTable.fireTableDataChanged();
	   }
	  });

    }

    /**
     * Only re-notifies the table about the current model data; nothing is fetched from the server.
     */
    public void refreshTable()
    {
      moTable.fireTableDataChanged();
    }

   public void setWaitCursor() {
       setCursor(new Cursor(Cursor.WAIT_CURSOR));
   }

   public void setDefaultCursor() {
       setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   }

}

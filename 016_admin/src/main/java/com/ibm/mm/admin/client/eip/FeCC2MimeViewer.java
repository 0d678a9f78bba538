/*
 * Shows the federated CC2Mime mappings in a one-selection table inside a frame and lets the user
 * add, edit or delete them through menu items and buttons. The constructor builds the menus,
 * components and layout, attaches the listeners, then packs and shows the frame. Opening the
 * window starts a background thread that fetches the list through FeCC2MimeViewerModel and hands
 * the rows to the event thread. The table model moTable is shared with the FeCC2MimeDialog
 * instances opened for Add and Edit. Delete removes the entry on the server first and only then
 * drops the row from the table.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.db2.tools.common.uamanager.UAImplementation;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogRegistry;
import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnBannerMenuBar;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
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

public
class FeCC2MimeViewer extends JFrame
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
     * Built when the frame is built, so the model's constructor gets the mime management object
     * before any listener uses it; both delete and the background refresh go through this
     * instance.
     */
    FeCC2MimeViewerModel cc2MimeViewerModel = new FeCC2MimeViewerModel();

    // Menus
    SajCmnBannerMenuBar menuBar = null;
    JMenu fileMenu = null;
    JMenuItem closeMI = null;
    JMenu selectedMenu = null;
    JMenuItem addMI = null;
    JMenuItem deleteMI = null;
    JMenuItem editMI = null;
    JMenu helpMenu = null;
    private JMenuItem contentMenuItem = null; 
    
    /**
     * Backs cc2mime_mclist and is also handed to every Add and Edit dialog; rows are only appended
     * to it inside the invokeLater task in refreshContents.
     */
    FeCC2MimeTableModel moTable = new FeCC2MimeTableModel();

    JTable cc2mime_mclist;
    // Main content area

    protected JScrollPane centerSP;

    // Button panel
    protected JButton    addBtn;
    protected JButton    removeBtn;
    protected JButton    editBtn;

    boolean isEnabled = false;

    /**
     * Set to this in the constructor so that anonymous and inner listeners can pass the viewer as
     * dialog parent and registry key.
     */
    Frame frame = null;
    
    //-----------------------------------------------------------------------------
    //
    // Name:  FeCC2MimeViewer
    //
    //-----------------------------------------------------------------------------
    //
    // Purpose: Creates the CC2Mime Viewer interface class
    //
    //-----------------------------------------------------------------------------
    public FeCC2MimeViewer(String title)
    {
        // createMenu must run before addEvents, which attaches listeners to the menu items it
        // creates, and createComponents must run before layoutComponents and addEvents, which use
        // the buttons and table.
        setTitle(title);
        frame = this;
        getContentPane().setLayout(new BorderLayout());
        createMenu(); // Create the GUI menus.
        createComponents();
        layoutComponents();
        addEvents();
        // setVisible fires windowOpened, and that starts the background load, so the table is
        // empty when the frame first appears.
        pack();
        setVisible(true);
    } // END Constructor
    
    //-----------------------------------------------------------------------------
    //
    // Name: createMenu
    //
    //-----------------------------------------------------------------------------
    //
    // Purpose: Creates the menus for this dialog.
    //
    //-----------------------------------------------------------------------------
    private void createMenu()
    {
        SajCmnStringKeyPair m;

        // Banner menu bar
        menuBar = new SajCmnBannerMenuBar(FeFSAServer.banner);
 
        // Top level FILE menu
        m = (SajCmnStringKeyPair)FeResourceManager.getString("FILE");

        fileMenu = new JMenu(m.string);
        fileMenu.setMnemonic(m.key);

        m = (SajCmnStringKeyPair)FeResourceManager.getString("CLOSE");

        closeMI = new JMenuItem(m.string);
        closeMI.setMnemonic(m.key);

        fileMenu.add(closeMI);

        // Top level SELECTED menu
        m = (SajCmnStringKeyPair)FeResourceManager.getString("SELECTED");

        selectedMenu = new JMenu(m.string);
        selectedMenu.setMnemonic(m.key);

        m = (SajCmnStringKeyPair)FeResourceManager.getString("ADD_MNM");

        addMI = new JMenuItem(m.string);
        addMI.setMnemonic(m.key);

        selectedMenu.add(addMI);

        m = (SajCmnStringKeyPair)FeResourceManager.getString("EDIT_MNM");

        editMI = new JMenuItem(m.string);
        editMI.setMnemonic(m.key);
        // Edit and Delete start disabled because nothing is selected yet; the list selection
        // listener in addEvents turns them on and off.
        editMI.setEnabled(false);
        selectedMenu.add(editMI);

        m = (SajCmnStringKeyPair)FeResourceManager.getString("DEL_MNM");

        deleteMI = new JMenuItem(m.string);
        deleteMI.setMnemonic(m.key);
        deleteMI.setEnabled(false);

        selectedMenu.add(deleteMI);

        // Top level HELP menu
        m = (SajCmnStringKeyPair)FeResourceManager.getString("HELP");

        helpMenu = new JMenu(m.getName());
        helpMenu.setMnemonic(m.key);

        // Unlike the other items, this label and key come from the shared SajCmnUIUtilities
        // strings, read with getName and getKeyCode.
        m = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("ContentsMI");
        contentMenuItem = new JMenuItem(m.getName(), m.getKeyCode());
        helpMenu.add(contentMenuItem);

        // Add to menu bar
        menuBar.add(fileMenu);
        menuBar.add(selectedMenu);
        menuBar.add(helpMenu);

        setJMenuBar(menuBar);
    } // END createMenu

    private void createComponents()
    {
        SajCmnStringKeyPair m;

        // Button panel

        m = (SajCmnStringKeyPair)FeResourceManager.getString("ADD_BUTTON");
        addBtn = new JButton(m.string);
        addBtn.setMnemonic(m.key);

        m = (SajCmnStringKeyPair)FeResourceManager.getString("REMOVE_2");
        removeBtn = new JButton(m.string);
        removeBtn.setMnemonic(m.key);
        // Remove and Edit buttons start disabled for the same reason as their menu items.
        removeBtn.setEnabled(false);

        m = (SajCmnStringKeyPair)FeResourceManager.getString("EDIT");
        editBtn = new JButton(m.string);
        editBtn.setMnemonic(m.key);
        editBtn.setEnabled(false);

        cc2mime_mclist = new JTable(moTable);
        cc2mime_mclist.setRowSelectionAllowed(true);
        // With single selection, getSelectedRow names the one row that the Delete and Edit
        // listeners act on.
        cc2mime_mclist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // only allow one selection
        cc2mime_mclist.setPreferredScrollableViewportSize(new Dimension(500, 300));

        centerSP = new JScrollPane(cc2mime_mclist);
        centerSP.setPreferredSize(new Dimension(500, 300));

    } // createComponents

    private void layoutComponents()
    {
        // Container for getting button gaps spaced correctly
        Container buttOuter;

        // button panel
        buttOuter = new JPanel();
        // GridLayout gives every cell the same size, so the three buttons fill the top row with
        // equal widths and the blank labels added below make an empty second row of the same
        // height.
        buttOuter.setLayout(new GridLayout(2, 3, 10, 0));  // 2 rows, 3 columns with 10 pixel x gap
        buttOuter.add(addBtn);
        buttOuter.add(removeBtn);
        buttOuter.add(editBtn);

        // Throw a few dummy labels in for the grid layout button spacing
        buttOuter.add(new JLabel(""));
        buttOuter.add(new JLabel(""));
        buttOuter.add(new JLabel(""));

        // set layout to this component
        Container cp = getContentPane();

        // Replaces the layout set in the constructor; the 20-pixel vertical gap and the blank
        // labels at north, west and east leave margins around the table.
        cp.setLayout(new BorderLayout(5, 20));

        cp.add(new JLabel(""), BorderLayout.NORTH);
        cp.add(centerSP, BorderLayout.CENTER); // center area
        cp.add(buttOuter, BorderLayout.SOUTH); 
        cp.add(new JLabel(""), BorderLayout.WEST);
        cp.add(new JLabel(""), BorderLayout.EAST);
    } // layoutComponents


    class DeleteActionListener
        implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // The row is valid here because the Remove button and Delete item are enabled only
            // while a row is selected.
            int selRow = cc2mime_mclist.getSelectedRow();
            int choice;
            String deleteMessage = "";
            String[] replacements = new String[1];
            SajCmnMessageDialog fmd = null;
            FeCC2MimeTableRow selRowItem = moTable.getRow(selRow);
            String key = selRowItem.getKey();
            
            // The confirmation text shows the entry as "key - mime type".
            replacements[0] = key + " - " + selRowItem.getMimeType();

            deleteMessage = FeResourceManager.getMessage("CONFIRM_DEL_1", replacements);
            fmd = new SajCmnMessageDialog(frame,(String)FeResourceManager.getString("CONFIRM_MSG_TITLE"),true,2, 15, 0, deleteMessage, null);
            choice = fmd.showMessageDialog();

            // 12 is the "yes" answer of the confirmation dialog
            if ( choice == 12)
            {
                try
                {
                    // The server removal comes first; if it throws, the catch blocks report the
                    // error and the table row stays, so the table still matches the server.
                    cc2MimeViewerModel.removeCC2Mime(key);
                    moTable.removeRowAt(selRow);
                    //Not a good way, must apply the LIST SELECTION LISTENER.
                    if(cc2mime_mclist.getRowCount() == selRow)
                    {
                        removeBtn.setEnabled(false);
                        editBtn.setEnabled(false);
                    }
                    // send the tableChanged event out to listeners...
                    cc2mime_mclist.tableChanged(new TableModelEvent(moTable));
                }
                catch(DKException exc)
                {
                    CsaDKExceptionHandler.handle(exc);
                }
                catch(Exception ex)
                {
                    CsaDKExceptionHandler.handle(ex);
                }
            }
        }
    }

    class EditActionListener
        implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // The selected row's DKCC2MimeFed object is passed to the dialog so it opens on that
            // entry.
            int selRow = cc2mime_mclist.getSelectedRow();
            FeCC2MimeTableRow selRowItem = moTable.getRow(selRow);
            DKCC2MimeFed cc2MimeObject = selRowItem.getCC2MimeObject();
            try
            {
                String nameString = (String)FeResourceManager.getString("CC2MIME_DIALOG");
                // Add uses the same dialog name, so while one CC2Mime dialog is registered,
                // neither Add nor Edit opens another.
                if (SajCmnUtilities.isDialogRegistered(nameString) ==    false)
                {
                    FeCC2MimeDialog d = new FeCC2MimeDialog(frame, nameString,cc2MimeObject);
                    d.setViewerTableModel(moTable);
                    SajCmnUtilities.registerDialog(d);
                    SajCmnUIUtilities.centerWindow(d, null);
                    ((Component)d).setVisible(true);
                } // END create new dialog
            }
            catch (Exception ex)
            {
                CsaDKExceptionHandler.handle(ex);
            }
        }
    }

    class AddActionListener
        implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                String nameString = (String)FeResourceManager.getString("CC2MIME_DIALOG");
                if (SajCmnUtilities.isDialogRegistered(nameString) ==    false)
                {
                    // The two-argument constructor opens the dialog without an existing CC2Mime
                    // object, unlike Edit.
                    FeCC2MimeDialog d = new FeCC2MimeDialog(frame, nameString);
                    d.setViewerTableModel(moTable);
                    SajCmnUtilities.registerDialog(d);
                    SajCmnUIUtilities.centerWindow(d, null);
                    ((Component)d).setVisible(true);
                } // END create new dialog
            }
            catch (Exception ex)
            {
                CsaDKExceptionHandler.handle(ex);
            }
        }
    }

    class GetDataRunner implements Runnable
    {
        /**
         * Runs on the thread started in windowOpened; the cursor is reset as soon as the fetch
         * returns, while the rows are added later by the invokeLater task.
         */
        public void run()
        {
            setWaitCursor();
            refreshContents();                         // build the list of CC2Mime objects
            setDefaultCursor();
        }
    }
    //-----------------------------------------------------------------------------
    //
    // Name: addEvents
    //
    //-----------------------------------------------------------------------------
    //
    // Purpose: Adds the GUI events to the menus for this dialog.
    //
    //-----------------------------------------------------------------------------
    private void addEvents()
    {
        // help contents
  
        contentMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // The help page name is appended to the configured help folder with a
                        // backslash separator.
                        StringBuffer path = new StringBuffer(FeConstants.FE_HELP_MENU_FILE_PATH);  
                        path.append("\\acc740.htm");
                        UAImplementation uai = UAImplementation.getImplementation();
                        // Help is shown only when a UA implementation is available; otherwise the
                        // menu item does nothing.
                        if (uai != null) {
                            uai.showHelpInstance(null, path.toString());
                        }
                    }
        });
  
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Unregisters the viewer by its frame and disposes it; dispose then fires
                // windowClosed, which the second adapter below handles.
                SajCmnUtilities.unregisterDialog(frame);
                dispose();
            }

            public void windowOpened(WindowEvent event)
            {
                // load the list data in the background
                Runnable doGetData = new GetDataRunner();
                // Loading on a separate thread keeps the event thread free while the server lists
                // the mappings.
                Thread refreshThread = new Thread(doGetData);
                refreshThread.start();
            }
        });

        // A second adapter keeps the frame in CsaDialogRegistry from opening to close; both
        // adapters receive windowOpened.
        this.addWindowListener(new WindowAdapter()
        {
          public void windowClosed(WindowEvent e) 
          {
            CsaDialogRegistry.remove(frame);
          }
         public void windowOpened(WindowEvent event)
         {
           CsaDialogRegistry.add(frame);
           setVisible(true);
         }
        });


        // Close from the File menu does the same as closing the window.
        closeMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SajCmnUtilities.unregisterDialog(frame);
                dispose();
            }
        });

        cc2mime_mclist.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // getSelectedRow returns -1 when no row is selected, which sends control to the
                // else branch.
                if( cc2mime_mclist.getSelectedRow() >= 0 ) {
                    // A row is selected - able to edit and delete it
                    removeBtn.setEnabled(true);
                    editBtn.setEnabled(true);
                    if(!deleteMI.isEnabled())
                    {
                        deleteMI.setEnabled(true);
                    }
                    if(!editMI.isEnabled())
                    {
                        editMI.setEnabled(true);
                    }
                }
                else {
                    removeBtn.setEnabled(false);
                    editBtn.setEnabled(false);                        
                    if( deleteMI.isEnabled() )
                        deleteMI.setEnabled(false);
                    if( editMI.isEnabled())
                        editMI.setEnabled(false);
                }
            }
        });


        // One listener instance serves both the menu item and the button for each action, so both
        // paths run the same code.
        AddActionListener  aal = new AddActionListener();
        DeleteActionListener dal = new DeleteActionListener();
        EditActionListener  eal = new EditActionListener();

        // menu events
        addMI.addActionListener(aal);
        deleteMI.addActionListener(dal);              // delete selected item...
        editMI.addActionListener(eal);            // get selected item...

        // Button panel
        addBtn.addActionListener(aal);
        removeBtn.addActionListener(dal);
        editBtn.addActionListener(eal);
    }

    //-----------------------------------------------------------------------------
    //
    // Name: refreshContents
    //
    //-----------------------------------------------------------------------------
    //
    // Purpose: Refreshes the list data.
    //
    //-----------------------------------------------------------------------------
    private void refreshContents()
    {
        // Starts as an empty Vector, but the catch returns early, so only a list returned by the
        // model ever reaches the table.
        Vector cc2MimeList = new Vector();
        try
        {
            cc2MimeList = cc2MimeViewerModel.getCC2MimeList();
        }
        catch (Exception e)
        {
            // Falls back to a resource message when the exception carries no text.
            String msg = e.getMessage();
            if (msg == null || msg.length() == 0)
            {
                msg = FeResourceManager.getMessage("CC2MIME_LIST_FAILED");
            }
            CsaDKExceptionHandler.handle(e,msg);
            // Returning here leaves the table as it was.
            return;
        }
        final Vector loadedList = cc2MimeList;
        // Model changes are made on the event thread; rows are appended to whatever moTable
        // already holds, and one fireTableDataChanged follows the loop.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int i;
                int size = loadedList.size();
                for (i = 0; i < size; i++)
                {
                    FeCC2MimeTableRow row = new FeCC2MimeTableRow((DKCC2MimeFed)loadedList.elementAt(i));
                    moTable.addRow(row);
                }
                moTable.fireTableDataChanged();
            }
        });
    } // refreshContents   
        
    public void refreshTable()
    {
        // Lets other code, such as a dialog holding this viewer, ask the table to redraw from the
        // current contents of moTable.
        moTable.fireTableDataChanged();
    }

    public void setWaitCursor()
    {
        // Used by GetDataRunner to show a busy cursor while the list is fetched.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    public void setDefaultCursor()
    {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

}

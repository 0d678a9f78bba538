/*
 * Shows attribute and entity inventory rows in a paged table inside a frame, with menus to refresh
 * the whole listing or to reload the native inventory of a single server. Opening the window or
 * choosing Refresh starts an InventoryRunner thread, which asks the shared inventory model for the
 * first page. The Next button then fetches later pages with first set to false, until the admin
 * extension reports no more data. After each fetch, the model's full list is copied into
 * InventoryTableModel, which turns each row into fourteen text cells. Integer codes arriving
 * through update() show an empty-inventory notice or rebuild the per-server submenu.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.db2.tools.common.uamanager.UAImplementation;
import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogRegistry;
import com.ibm.mm.admin.client.CsaProgressBar;
import com.ibm.mm.admin.client.CsaResourceManager;
import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKEntityInventoryDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.internal.PDSAdminFed;
import com.ibm.stlsa.common.SajCmnBannerMenuBar;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnJTable;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Display Inventory on a JTable
 */
public class FeServerInventoryViewer extends JFrame implements Observer, 
        FeConstants, DKConstantFed {

    private final static String copyright =
    "IBM Enterprise Information Portal for " +
    "Multiplatforms V7.1 (program number 5648-D03)\n" +
    "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
    "Licensed Materials - Property of IBM\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule\nContract with IBM Corporation";

    /**
     * Holds this frame so the anonymous listeners and inner runnables can pass it as a dialog
     * parent, registry entry or observer.
     */
    FeServerInventoryViewer frame = null;
    SajCmnBannerMenuBar menuBar = null;
    JMenu fileMenu = null;
    JMenuItem closeMI = null;

    JMenu viewMenu = null;
    JMenuItem refreshMI = null;
    JMenu refreshSrvMenu = null;

    JMenu helpMenu = null;
    private JMenuItem contentMenuItem = null;

    SajCmnJTable table = null;
    JScrollPane scrollPane = null;
    /**
     * Shared model taken from FeServerInventorySingleton; a forced InventoryRunner pass and an
     * update() call with no argument both replace it with the current singleton instance, so code
     * reads it through this field at the time of use.
     */
    FeServerInventoryModel inventoryModel = null;
    InventoryTableModel tableModel = null;
    /**
     * Admin extension looked up in the constructor; it answers isMoreData() after each page fetch
     * and receives listInventory when the frame closes, and it stays null if the lookup fails.
     */
    PDSAdminFed _dsAdminImp = null;
    /**
     * Loads one server's native inventory on request; the frame observes it for progress codes,
     * and GetNativeInventory gives it the progress bar's model before each fetch.
     */
    FeNativeInventory nativeInventory = new FeNativeInventory();
    CsaProgressBar progressBar = null;

    /**
     * Fetches the next page; Refresh enables it again, and it is disabled once isMoreData()
     * returns false after a fetch.
     */
    JButton nextBtn = null;
    JButton privBtn = null;

    /**
     * Tells refreshFullInventory whether a fetch starts a new listing (true on window open and
     * Refresh) or continues one (false for Next and after every InventoryRunner pass); the close
     * handlers also set it to false before calling listInventory.
     */
    boolean first = true;

    //  constructor
    public FeServerInventoryViewer(String title) {
        super();
        setTitle(title);
        frame = this;

        // A failed lookup is reported without a dialog, so the frame still opens, with _dsAdminImp
        // left null.
        try {
            _dsAdminImp = (PDSAdminFed) CsaConnectionManager.getDatastore()
            .getExtension("PDSAdminFed");
        }
        catch (DKException e) {
             CsaDKExceptionHandler. handleWithoutGUI(e);
        }
        catch (Exception e) {
             CsaDKExceptionHandler. handleWithoutGUI(e);
        }

        // The model must be set before createMenu runs, because createMenu fills the Refresh
        // Server submenu from the model's server lists.
        inventoryModel = FeServerInventorySingleton.getInstance();
        inventoryModel.addObserver(this);
        nativeInventory.setFrame(frame);
        getContentPane().setLayout(new java.awt.BorderLayout());
        //  add menu bar
        createMenu();
        //  add table, progress bar and next button
        createTable();

        attachEvents();
        // pack sizes the frame before any model is installed; configTable runs after setModel so
        // that it sizes the columns present once the fourteen-column model is in place.
        pack();
        tableModel = new InventoryTableModel(this, new Vector());
        table.setModel(tableModel);
        configTable();
        inventoryModel.addObserver(this);
        nativeInventory.addObserver(this);
    }

    /**
     * runnable object used to fetch inventory
     */

    class InventoryRunner implements Runnable {
        /**
         * Background job started on its own thread by window open and Refresh. With forceRefresh
         * true, it also takes the current singleton model and rebuilds the server submenu before
         * fetching.
         */
        boolean _forceRefresh = false;

        public InventoryRunner(boolean forceRefresh) {
            _forceRefresh = forceRefresh;
        }

        /**
         * The table update after the try block runs even when the fetch throws, so the table then
         * shows whatever the model's full list holds; first is cleared at the end so that a
         * following Next continues this listing.
         */
        public void run() {
            setWaitCursor();
            int dsType = 1;
            long startTime = 0;
            long endTime = 0;

            try {            
                if (_forceRefresh) {
                    // Reload the inventory model
                    inventoryModel = FeServerInventorySingleton.getInstance();
                    // update the server list menu
                    constructRefreshServerMenu(refreshSrvMenu);
                }

                startTime = System.currentTimeMillis();
                // The first flag tells the model whether to start the listing over; fetch progress
                // is reported into the bar's model.
                inventoryModel.refreshFullInventory(_forceRefresh,
                        progressBar.getProgressModel(),first);
                // Disable the next button when there are no more rows
                if (!_dsAdminImp.isMoreData()) {
                    nextBtn.setEnabled(false);
                }
            }
            catch (DKException e) {
                 CsaDKExceptionHandler. handleWithoutGUI(e);
            }
            catch (Exception e) {
                 CsaDKExceptionHandler. handleWithoutGUI(e);
            }

            // setDataVector copies the list and fires nothing, so tableChanged is sent here to
            // make the table reread its rows.
            tableModel.setDataVector(inventoryModel.getFullInventory());
            table.tableChanged(new TableModelEvent(tableModel));
            table.repaint();
            setDefaultCursor();
            // Resets the bar so the next fetch starts from an empty progress display.
            progressBar.setCurrentValue(0);
            first = false;
    		endTime = System.currentTimeMillis();
            
        }
    }

    /**
     * response to notification from ServerInventoryModel
     */
     int runone = 0;
    /**
     * Receives Integer codes from the inventory model and the native inventory; a non-null arg of
     * another type would throw ClassCastException at the cast. Code 32 shows a modal notice that
     * the inventory is empty, codes 12 and 15 rebuild the server submenu, and a null arg reloads
     * the model.
     */
    public void update(Observable o, Object arg) {

        //
        //  arg comes from customized progress monitor
        if (arg != null) {
            int param = ((Integer) arg).intValue();
            // inventory is empty
            if (param == 32) {
                String title = (String) FeResourceManager
                        .getString("INFORM_MSG_TITLE");
                String message = FeResourceManager
                        .getMessage("SERVER_INV_EMPTY_DLGMSG");
                SajCmnMessageDialog msg = new SajCmnMessageDialog(
                        frame, title, true, 3,
                        8,
                        0, message, null);

                msg.showMessageDialog();
                setDefaultCursor();
            }
            else if (param == 12) {
                //				   construct the server menu
                // do it every other time
                if( runone++ % 2 == 0 )
                {
	            // The test bumped runone once and this line bumps it again, so it stays even and
	            // the test passes on every call made one at a time: 0 passes and leaves 2, then 2
	            // passes and leaves 4. Codes 12 and 15 share the counter.
	            constructRefreshServerMenu(refreshSrvMenu);
		            runone++;
                }
			            
            }
            else if (param == 15) {
            	if( runone++ % 2 == 0 )
            	{
        		//				   construct the server menu
	            	constructRefreshServerMenu(refreshSrvMenu);
	            	runone++;
            	}
					// Code 15 restores the default cursor whether or not the menu was rebuilt;
					// code 12 leaves the cursor as it is.
					setDefaultCursor();
            }	
        }
        //
        //  no argument: reload the inventory model
        else {
            // With no code, only the model reference is refreshed; the table keeps its rows until
            // the next fetch copies them in.
            setWaitCursor();
            inventoryModel = FeServerInventorySingleton.getInstance();
            setDefaultCursor();
        }
    }

    /**
     * set cursor to default setting
     */
    protected void setDefaultCursor() {
        // Called from worker threads as well as from listeners on the event thread.
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * set cursor to wait setting
     */
    protected void setWaitCursor() {
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    /**
     * configure headers width
     */
    protected void configTable() {
        // With auto-resize off, columns keep their 100-pixel preferred width, and the scroll pane
        // scrolls sideways instead of squeezing all fourteen columns into the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);

        TableColumnModel cModel = table.getColumnModel();

        TableModel tModel = table.getModel();
        int cCount = cModel.getColumnCount();

        for (int i = 0; i < cCount; i++) {
            TableColumn col = cModel.getColumn(i);

            //
            //  set minimum width for headers
            col.setMinWidth(50);
            col.setPreferredWidth(100);
        }
    }

    /**
     * create JMENUBAR
     */
    private void createMenu() {
        // Each resource entry is a label and mnemonic pair; the casts assume FeResourceManager
        // returns SajCmnStringKeyPair for these keys.
        SajCmnStringKeyPair s = null;
        s = (SajCmnStringKeyPair) FeResourceManager.getString("FILE");
        String fileStr = s.getName();
        int fileMnemonic = s.getKeyCode();
        s = (SajCmnStringKeyPair) FeResourceManager.getString("CLOSE");
        String closeStr = s.getName();
        int closeMnemonic = s.getKeyCode();

        String viewStr = null;
        int viewMnemonic;
        s = (SajCmnStringKeyPair) FeResourceManager.getString("VIEW");
        viewStr = s.getName();
        viewMnemonic = s.getKeyCode();

        String refreshStr = null;
        int refreshMnemonic;
        s = (SajCmnStringKeyPair) FeResourceManager.getString("REFRESH");
        refreshStr = s.getName();
        refreshMnemonic = s.getKeyCode();

        String refreshSrvStr = null;
        int refreshSrvMnemonic;
        s = (SajCmnStringKeyPair) FeResourceManager
                .getString("REFRESH_SERVER");
        refreshSrvStr = s.getName();
        refreshSrvMnemonic = s.getKeyCode();

        String helpStr = null;
        int helpMnemonic;
        s = (SajCmnStringKeyPair) FeResourceManager.getString("HELP");
        helpStr = s.getName();
        helpMnemonic = s.getKeyCode();

        menuBar = new SajCmnBannerMenuBar(FeFSAServer.banner);
        fileMenu = new JMenu(fileStr);
        fileMenu.setMnemonic(fileMnemonic);
        closeMI = new JMenuItem(closeStr);
        closeMI.setMnemonic(closeMnemonic);
        fileMenu.add(closeMI);

        viewMenu = new JMenu(viewStr);
        viewMenu.setMnemonic(viewMnemonic);
        refreshMI = new JMenuItem(refreshStr);
        refreshMI.setMnemonic(refreshMnemonic);
        refreshSrvMenu = new JMenu(refreshSrvStr);
        refreshSrvMenu.setMnemonic(refreshSrvMnemonic);
        viewMenu.add(refreshMI);
        viewMenu.add(refreshSrvMenu);
        // Fills the submenu from inventoryModel right away, so the model must already be set when
        // createMenu is called.
        constructRefreshServerMenu(refreshSrvMenu);

        helpMenu = new JMenu(helpStr);
        helpMenu.setMnemonic(helpMnemonic);
        // The Contents label comes from the common UI strings rather than from FeResourceManager.
        SajCmnStringKeyPair strKeyPair = (SajCmnStringKeyPair) SajCmnUIUtilities
                .getUIString("ContentsMI");
        contentMenuItem = new JMenuItem(strKeyPair.getName(),
                strKeyPair.getKeyCode());
        helpMenu.add(contentMenuItem);

        menuBar.add(fileMenu);
        menuBar.add(viewMenu);
        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

    }

    /**
     * construct Refresh Server Menu with the items in server list.
    ** @param menu		JMenuItem used as container to hold server list menuitems
     */
    private void constructRefreshServerMenu(JMenuItem menu) {
        // Clears the submenu first, so repeated rebuilds from update() and forced refreshes
        // replace the items instead of adding to them. Regular servers are listed first, then text
        // servers, and each item starts its own GetNativeInventory for that name.
        String[] list = inventoryModel.getServerList();
        JMenuItem mi = null;
        menu.removeAll();
        for (int i = 0; i < list.length; i++) {
            mi = new JMenuItem(list[i]);
            mi.addActionListener(new GetNativeInventoryMenuAction(list[i]));
            menu.add(mi);
        }
        list = null;
        /* add text server menu to inventory single menu */
        list = inventoryModel.getTextServerList();
        for (int i = 0; i < list.length; i++) {
            mi = new JMenuItem(list[i]);
            mi.addActionListener(new GetNativeInventoryMenuAction(list[i]));
            menu.add(mi);
        }

    }

    /**
     * inner class for refreshing native inventory menu
     */
    class GetNativeInventory implements Runnable {
        /**
         * Reloads one server's native inventory on a background thread, then refreshes the whole
         * model and the table.
         */
        String server = null;

        public GetNativeInventory(String server) {
            super();
            this.server = server;
        }

        public void run() {
            try {
                setWaitCursor();
                // Setting the progress model before the fetch makes retrieveAndStoreInventory
                // report into this frame's bar.
                nativeInventory
                        .setProgressModel(progressBar.getProgressModel());
                nativeInventory.retrieveAndStoreInventory(server);
                // The two-argument refreshFullInventory takes no first flag, so first and the Next
                // button are left unchanged here.
                inventoryModel.refreshFullInventory(true,
                        progressBar.getProgressModel());
                tableModel.setDataVector(inventoryModel.getFullInventory());
                table.tableChanged(new TableModelEvent(tableModel));
                table.repaint();
            }
            catch (DKException e) {

                // startsWith is called on the message, so this path needs a non-null exception
                // message; a message beginning with that code gets the SERVER_INV_REFRESH text
                // appended after a semicolon.
                String message = e.getMessage();
                String title = (String) CsaResourceManager.getString("ERROR");
                //
                //check for find resource failure.
                //put an extra message to be displayed.
                if (message.startsWith("DGL2406A")) {
                    message = message + ";"
                            + FeResourceManager.getMessage("SERVER_INV_REFRESH");
                }

                SajCmnMessageDialog msg = new SajCmnMessageDialog(frame, title,
                        true, 1,
                        8,
                        0, message, null);
                msg.setLocationRelativeTo(frame);
                msg.showMessageDialog();
                setDefaultCursor();
                // Returning here still runs the finally block, which clears the progress label and
                // value.
                return;

            }
            catch (Exception e) {
                 CsaDKExceptionHandler. handle(frame, e);
                setDefaultCursor();
                return;
            }
            finally {
                // Runs on success and after either catch, so the bar is always reset when this
                // thread ends.
                progressBar.setLabel("");
                progressBar.setCurrentValue(0);
                setDefaultCursor();
            }
        }
    }

    /**
     * action handler for refresh server menu
     */
    class GetNativeInventoryMenuAction implements ActionListener {
        /**
         * Server name captured when the submenu is built; each click starts a separate thread, and
         * nothing here waits for a fetch that is still running.
         */
        String server = null;

        public GetNativeInventoryMenuAction(String server) {
            super();
            this.server = server;
        }

        public void actionPerformed(ActionEvent e) {
            GetNativeInventory gi = new GetNativeInventory(server);
            Thread thread = new Thread(gi);
            thread.start();
        }
    }

    /**
     * create JTABLE plus JPROGRESSBAR and a next button with GridBagLayout
     */
    public void createTable() {
        // The table and progress bar share p1 in the center of the frame, and p2 below holds the
        // Next button in its left grid cell with the empty jp1 panel in the right cell.
        nextBtn = new JButton(">> ....");
        table = new SajCmnJTable();
        scrollPane = new JScrollPane(table);
        progressBar = new CsaProgressBar();

        JPanel p1 = new JPanel(new BorderLayout());
        p1.add(scrollPane, BorderLayout.CENTER);
        p1.add(progressBar, BorderLayout.SOUTH);

        JPanel p2 = new JPanel(new GridBagLayout());

        JPanel jp1 = new JPanel(new GridBagLayout());

        SajCmnUtilities.gridBagLayoutHelper(p2, nextBtn, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(5,
                        10, 10, 10), 0, 0, 1.0, 1.0);
        SajCmnUtilities.gridBagLayoutHelper(p2, jp1, 1, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(5,
                        10, 10, 10), 0, 0, 1.0, 1.0);

        getContentPane().add(p1, BorderLayout.CENTER);
        getContentPane().add(p2, BorderLayout.SOUTH);

    }

    /**
     * hook up menu actions
     */
    public void attachEvents() {
        // Unregisters the frame, stops observing both models, calls listInventory on the admin
        // extension with -1 and first set to false, and disposes the frame; the windowClosing
        // handler below repeats the same steps.
        closeMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                //unregister dialog
                SajCmnUtilities.unregisterDialog(frame);
                inventoryModel.deleteObserver(frame);
                nativeInventory.deleteObserver(frame);
                int dsType = -1;
                first = false;
                try {
                    _dsAdminImp.listInventory(dsType, first);
                }
                catch (DKException err) {
                     CsaDKExceptionHandler. handleWithoutGUI(err);
                }
                catch (Exception err) {
                     CsaDKExceptionHandler. handleWithoutGUI(err);
                }
                // dispose leads Swing to send windowClosed, whose handler calls listInventory
                // again and removes the frame from CsaDialogRegistry.
                dispose();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                SajCmnUtilities.unregisterDialog(frame);
                inventoryModel.deleteObserver(frame);
                nativeInventory.deleteObserver(frame);
                int dsType = -1;
                first = false;
                try {
                    _dsAdminImp.listInventory(dsType, first);
                }
                catch (DKException err) {
                     CsaDKExceptionHandler. handleWithoutGUI(err);
                }
                catch (Exception err) {
                     CsaDKExceptionHandler. handleWithoutGUI(err);
                }
                dispose();
            }
        });

        // Resets first and re-enables Next before starting the runner, so the new listing starts
        // at its first page and can be paged again.
        refreshMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                first = true;
                nextBtn.setEnabled(true);
                Thread thread = new Thread(new InventoryRunner(true));
                thread.start();
            }
        });

        // to display on --Help--> Contents of menu
        contentMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The help page is a fixed file name appended to FE_HELP_MENU_FILE_PATH with a
                // backslash separator; nothing is shown when no UAImplementation is available.
                StringBuffer sb = new StringBuffer(FeConstants.FE_HELP_MENU_FILE_PATH);
                sb.append("\\acc107.htm");
                UAImplementation instance = null;
                if ((instance = UAImplementation.getImplementation()) != null)
                    instance.showHelpInstance(null,sb.toString());
            }
        });

        addWindowListener(new WindowAdapter() {
            // The first fetch starts only once the window is shown; the frame is also registered
            // in CsaDialogRegistry here, and windowClosed undoes that.
            public void windowOpened(WindowEvent e) {
                first = true;
                CsaDialogRegistry.add(frame);
                Thread thread = new Thread(new InventoryRunner(true));
                thread.start();
            }

            public void windowClosed(WindowEvent e) {
                int dsType = -1;
                first = false;
                try {
                    _dsAdminImp.listInventory(dsType, first);
                }
                catch (DKException err) {
                    CsaDKExceptionHandler.handleWithoutGUI(err);
                }
                catch (Exception err) {
                    CsaDKExceptionHandler.handleWithoutGUI(err);
                }

                CsaDialogRegistry.remove(frame);
            }
        });

        // Runs the fetch inside the listener rather than on a new thread, with first set to false
        // so the model continues the current listing. Like InventoryRunner, it copies the model's
        // list into the table even after a failed fetch.
        nextBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                long startTime = 0;
                long endTime = 0;
				startTime = System.currentTimeMillis();
                first = false;
                try {
                    inventoryModel.refreshFullInventory(true, progressBar
                            .getProgressModel(),first);
                    if (!_dsAdminImp.isMoreData()) {
                        nextBtn.setEnabled(false);
                    }
                }
                catch (DKException ex) {
                     CsaDKExceptionHandler. handleWithoutGUI(ex);
                }
                catch (Exception ex) {
                     CsaDKExceptionHandler. handleWithoutGUI(ex);
                }
                tableModel.setDataVector(inventoryModel.getFullInventory());
                table.tableChanged(new TableModelEvent(tableModel));
                table.repaint();
                setDefaultCursor();
                progressBar.setCurrentValue(0);
				endTime = System.currentTimeMillis();
                
            }
        });

    }

    /**
     * table model over the inventory rows
     */

    static class InventoryTableModel extends AbstractTableModel {

        /**
         * Rows are DKAttrInventoryDefFed or DKEntityInventoryDefFed objects; the fourteen header
         * texts fix the column count and the indexes that getValueAt switches on.
         */
        String[] colNames = null;
        Vector inventoryVector = null;
        FeServerInventoryViewer motherFrame = null;

        /**
         * Keeps the given vector itself, whereas setDataVector stores a copy.
         */
        public InventoryTableModel(FeServerInventoryViewer motherFrame,
                Vector vector) {
            super();
            this.motherFrame = motherFrame;

            //
            //  obtain headers from setting
            colNames = new String[] {
                    (String) FeResourceManager.getString("SERVER"),//0
                    (String) FeResourceManager.getString("ENT"),//1
                    (String) FeResourceManager.getString("ATTR"),//2
                    (String) FeResourceManager.getString("COLUMN_TYPE"),//3
                    (String) FeResourceManager.getString("FALENGTH"),//4
                    (String) FeResourceManager.getString("FAPRECISION"),//5
                    (String) FeResourceManager.getString("FASCALE"),//6
                    (String) FeResourceManager.getString("FAMIN"),//7
                    (String) FeResourceManager.getString("FAMAX"),//8
                    (String) FeResourceManager.getString("NULLABLE_COL_TITLE"),//9
                    (String) FeResourceManager.getString("QUERYABLE_COL_TITLE"),//10
                    (String) FeResourceManager.getString("UPDATEABLE_COL_TITLE"),//11
                    (String) FeResourceManager.getString("TEXTSEARCHABLE"),//12

                    (String) FeResourceManager.getString("ENTTEXTSEARCH")//13

                    };
            inventoryVector = null;
            inventoryVector = vector;
        }

        public void setDataVector(Vector vector) {
            // Keeps a copy, which a later fetch into the model's list leaves as it is, and fires no
            // model event, so every caller must follow it with tableChanged on the table before the
            // new rows appear.
            inventoryVector = new Vector(vector);
        }

        /**
         * A null vector counts as an empty table.
         */
        public int getRowCount() {
            if (inventoryVector == null)
                return 0;
            else
                return inventoryVector.size();
        }

        public int getColumnCount() {
            return colNames.length;
        }

        /**
         * Returns each cell as a string or null. Any row that is not an attribute definition is
         * cast to DKEntityInventoryDefFed, so a row of another type would throw
         * ClassCastException.
         */
        public Object getValueAt(int row, int col) {

            String retVal = null;

            if (inventoryVector != null) {
                Object obj = inventoryVector.elementAt(row);
                boolean attribFlag = false;
                if (obj instanceof DKAttrInventoryDefFed) {
                    attribFlag = true;
                }

                if (attribFlag) {
                    DKAttrInventoryDefFed attribDef = (DKAttrInventoryDefFed) obj;
                    // If no Attribute (Entity Only)

                    if (attribDef.getName() == null) {
                        // An attribute definition with no name stands for the entity alone: only
                        // the server and entity columns are filled, and the other twelve stay
                        // blank.
                        switch (col) {
                        case 0:
                            retVal = attribDef.getServerName().trim();
                            break;
                        case 1:
                            retVal = attribDef.getEntityName().trim();
                            break;
                        case 2:
                            retVal = null;
                            break;
                        case 3:
                            retVal = null;
                            break;
                        case 4:
                            retVal = null;
                            break;
                        case 5:
                            retVal = null;
                            break;
                        case 6:
                            retVal = null;
                            break;
                        case 7:
                            retVal = null;
                            break;
                        case 8:
                            retVal = null;
                            break;
                        case 9:
                            retVal = null;
                            break;
                        case 10:
                            retVal = null;
                            break;
                        case 11:
                            retVal = null;
                            break;
                        case 12:
                            retVal = null;
                            break;
                        case 13:
                            retVal = null;
                            break;
                        }
                    }
                    else {
                        // Get each attribute column value
                        switch (col) {
                        case 0:
                            retVal = attribDef.getServerName().trim();
                            break;
                        case 1:
                            retVal = attribDef.getEntityName().trim();
                            break;
                        case 2:
                            retVal = attribDef.getName().trim();
                            break;
                        case 3:
                            // The numeric type code is shown as the display name that
                            // FeAttribTypeMap gives for it.
                            retVal = FeAttribTypeMap.getName(attribDef.getType());
                            break;
                        case 4:
                            // Numbers become text by concatenation with an empty string; for
                            // example, a size of 254 shows as 254.
                            retVal = attribDef.getSize() + "";
                            break;
                        case 5:
                            retVal = attribDef.getPrecision() + "";
                            break;
                        case 6:
                            retVal = attribDef.getScale() + "";
                            break;
                        case 7:
                            retVal = attribDef.getMin() + "";
                            break;
                        case 8:
                            retVal = attribDef.getMax() + "";
                            break;
                        case 9:
                            // The boolean is turned into the key true or false, and the localized
                            // text stored under that key is shown.
                            retVal = FeResourceManager
                                    .getString((new Boolean(attribDef
                                            .isNullable())).toString())
                                    + "";
                            break;
                        case 10:
                            retVal = FeResourceManager
                                    .getString((new Boolean(attribDef
                                            .isQueryable())).toString())
                                    + "";
                            break;
                        case 11:
                            retVal = FeResourceManager
                                    .getString((new Boolean(attribDef
                                            .isUpdatable())).toString())
                                    + "";
                            break;
                        case 12:
                            retVal = FeResourceManager
                                    .getString((new Boolean(attribDef
                                            .isTextSearchable())).toString())
                                    + "";
                            break;
                        case 13:
                            // Worked cases: a control of 0x12 masks to 0x10, so the cell shows the
                            // true label; 0x0F masks to 0 and shows the false label.
                            boolean val = false;

                            // control flag bit 0x10 marks entity text search
                            if ((attribDef.getControl() & 0x10) > 0) {
                                val = true;
                            }
                            retVal = FeResourceManager.getString(new Boolean(
                                    val).toString())
                                    + "";
                            break;
                        }
                    }
                }

                else {
                    // Entity rows fill only the server and entity-name columns; all attribute
                    // columns stay blank.
                    DKEntityInventoryDefFed entityDef = (DKEntityInventoryDefFed) obj;
                    // Get each Entity column value
                    switch (col) {
                    case 0:
                        // Any failure, such as a null server name, is swallowed and leaves the
                        // cell null, which the table shows as blank.
                        try {
                            retVal = entityDef.getServerName().trim();
                        }
                        catch (Exception e) {
                        }
                        break;
                    case 1:
                        try {
                            retVal = entityDef.getName().trim();
                        }
                        catch (Exception e) {
                        }
                        break;
                    case 2:
                        retVal = null;
                        break;
                    case 3:
                        retVal = null;
                        break;
                    case 4:
                        retVal = null;
                        break;
                    case 5:
                        retVal = null;
                        break;
                    case 6:
                        retVal = null;
                        break;
                    case 7:
                        retVal = null;
                        break;
                    case 8:
                        retVal = null;
                        break;
                    case 9:
                        retVal = null;
                        break;
                    case 10:
                        retVal = null;
                        break;
                    case 11:
                        retVal = null;
                        break;
                    case 12:
                        retVal = null;
                        break;
                    case 13:
                        retVal = null;
                        break;
                    }

                }
            }
            else {
                // Reached only when there is no row vector, a case getRowCount already reports as
                // zero rows.
                retVal = "";
            }
            return (Object) retVal;
        }

        public String getColumnName(int col) {
            // col must be from 0 to 13; a larger index throws ArrayIndexOutOfBoundsException.
            return colNames[col];
        }
    }
}

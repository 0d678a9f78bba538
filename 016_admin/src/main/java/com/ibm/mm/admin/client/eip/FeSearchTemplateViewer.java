/*
 * Opens a separate window that shows search-template inventory data in a table backed by
 * FeSearchTemplateInventoryModel. The constructor builds the menus, creates the model and observes
 * it, builds the table from the model's current table model and then wires the listeners;
 * createComponents needs the model, and attachEvents needs both the menu items and the table. Data
 * loads on a background thread when the window opens and again on each Refresh, and update
 * refreshes the table, reports any stored DKException and restores the cursor. The View By radio
 * items switch the model's table model, and closing the window unregisters and disposes it.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.db2.tools.common.uamanager.UAImplementation;
import com.ibm.mm.admin.client.CsaDialogRegistry;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaProgressBar;
import com.ibm.mm.admin.client.CsaProgressModel;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnBannerMenuBar;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.swing.SajCmnJTable;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class FeSearchTemplateViewer extends JFrame implements Observer
{
    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" + "(c) Copyright IBM Corp. 1998, 1999, 2000.\n"
            + "Licensed Materials - Property of IBM\n" + "All Rights Reserved.\n" + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with IBM Corporation";

    /**
     * Self-reference used by the anonymous listeners, where this would mean the listener.
     */
    FeSearchTemplateViewer frame = null;
    SajCmnBannerMenuBar menuBar = null;

    JMenu fileMenu = null;
    JMenuItem exitMI = null;
    JMenu viewMenu = null;
    JMenuItem refreshMI = null;

    JMenu viewByMenu = null;
    JRadioButtonMenuItem assocMapMI = null;
    JRadioButtonMenuItem srchCritMI = null;
    JRadioButtonMenuItem dispRsSetMI = null;

    JMenu helpMenu = null;
    private JMenuItem contentMenuItem = null;

    SajCmnJTable table = null;
    JScrollPane scrollPane = null;
    CsaProgressBar progBar = null;

    FeSearchTemplateInventoryModel templateInventoryModel = null;

    public FeSearchTemplateViewer(String title)
    {
        super();

        setTitle(title);
        frame = this;

        getContentPane().setLayout(new BorderLayout());

        createMenu();

        templateInventoryModel = new FeSearchTemplateInventoryModel();
        templateInventoryModel.addObserver(this);

        createComponents();

        attachEvents();

        pack();
    }

    /**
     * The model keeps a failure as a DKException instead of throwing it, so each notification
     * refreshes the table and then reports any failure with this window as parent.
     */
    public void update(Observable obj, Object arg)
    {
        // Tell the table that the model's data changed
        //
        table.tableChanged(new TableModelEvent(templateInventoryModel.getTableModel()));

        // The old selection may point at rows that changed, so it is cleared, but only when rows
        // exist.
        if (table.getRowCount() > 0)
            table.clearSelection();

        // if an DK exception occured during the model
        // retreivel, an exception is returned and displayed here
        //
        DKException dke = templateInventoryModel.getDKException();

        if (dke != null)  
        	CsaDKExceptionHandler.handle(this, dke);

        // Resets the cursor set by GetDataRunner, which also resets it after getData returns.
        setDefaultCursor();
    }

    /**
     * Builds File with Close, View with a View By submenu of three radio items followed by
     * Refresh, and Help with Contents, then installs the bar.
     */
    private void createMenu()
    {
        menuBar = new SajCmnBannerMenuBar(FeFSAServer.banner);

        SajCmnStringKeyPair pair = (SajCmnStringKeyPair) FeResourceManager.getString("FILE");
        fileMenu = new JMenu(pair.string);
        fileMenu.setMnemonic(pair.key);

        pair = (SajCmnStringKeyPair) FeResourceManager.getString("CLOSE");
        exitMI = new JMenuItem(pair.string);
        exitMI.setMnemonic(pair.key);
        fileMenu.add(exitMI);

        // level 1 - view
        pair = (SajCmnStringKeyPair) FeResourceManager.getString("VIEW");
        viewMenu = new JMenu(pair.string);
        viewMenu.setMnemonic(pair.key);

        pair = (SajCmnStringKeyPair) FeResourceManager.getString("REFRESH");
        refreshMI = new JMenuItem(pair.string);
        refreshMI.setMnemonic(pair.key);

        // level 2 - view > view by
        pair = (SajCmnStringKeyPair) FeResourceManager.getString("VIEW_BY");
        viewByMenu = new JMenu(pair.string);
        viewByMenu.setMnemonic(pair.key);

        pair = (SajCmnStringKeyPair) FeResourceManager.getString("BY_ASSOC_MAP");
        // Only the association-map item starts selected.
        assocMapMI = new JRadioButtonMenuItem(pair.string, true);
        assocMapMI.setMnemonic(pair.key);

        pair = (SajCmnStringKeyPair) FeResourceManager.getString("BY_SRCH_TEMP");
        srchCritMI = new JRadioButtonMenuItem(pair.string, false);
        srchCritMI.setMnemonic(pair.key);

        pair = (SajCmnStringKeyPair) FeResourceManager.getString("BY_DISP_RESULT");
        dispRsSetMI = new JRadioButtonMenuItem(pair.string, false);
        dispRsSetMI.setMnemonic(pair.key);

        // The group makes the three view items mutually exclusive, so exactly one view stays
        // checked.
        ButtonGroup bg = new ButtonGroup();
        bg.add(assocMapMI);
        bg.add(srchCritMI);
        bg.add(dispRsSetMI);

        viewByMenu.add(assocMapMI);
        viewByMenu.add(srchCritMI);
        viewByMenu.add(dispRsSetMI);

        viewMenu.add(viewByMenu);
        viewMenu.add(refreshMI);

        pair = (SajCmnStringKeyPair) FeResourceManager.getString("HELP");
        // The help menu takes its label through getName, while the other menus read the string
        // field.
        helpMenu = new JMenu(pair.getName());
        helpMenu.setMnemonic(pair.key);

        // The Contents item comes from the shared UI strings instead of this package's resources.
        SajCmnStringKeyPair ckp = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("ContentsMI");
        contentMenuItem = new JMenuItem(ckp.getName(), ckp.getKeyCode());

        helpMenu.add(contentMenuItem);

        menuBar.add(fileMenu);
        menuBar.add(viewMenu);
        menuBar.add(helpMenu);

        setJMenuBar(menuBar);
    }

    /**
     * Binds the table to whichever table model the inventory model currently exposes, with a
     * progress bar along the bottom; it must run after templateInventoryModel is created.
     */
    public void createComponents()
    {
        table = new SajCmnJTable(templateInventoryModel.getTableModel());
        scrollPane = new JScrollPane(table);
        getContentPane().add(scrollPane, BorderLayout.CENTER);

        progBar = new CsaProgressBar();
        getContentPane().add(progBar, BorderLayout.SOUTH);

        // Do not let the JTable resize its columns to the
        // width of the parent container; the columns keep
        // their own widths.
        //
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Applies the no-resize mode to the current columns before the fixed widths are set.
        table.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);

        setTableColWidths();
    }

    /**
     * Runs getData off the event thread so the window stays responsive, passes the progress bar's
     * model so the load can report progress, then resets the cursor and sets the bar back to 0.
     */
    class GetDataRunner implements Runnable
    {
        public void run()
        {
            setWaitCursor();
            CsaProgressModel progModel = progBar.getProgressModel();
            templateInventoryModel.getData(progModel);
            setDefaultCursor();
            progBar.setCurrentValue(0);
        }
    }

    public void attachEvents()
    {
        refreshMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent aEvt)
            {
                // Each click starts a separate loader thread.
                Thread getDataThread = new Thread(new GetDataRunner());
                getDataThread.start();
            }
        });

        assocMapMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent aEvt)
            {
                // The model switches views first, then setModel fetches the new table model;
                // setModel can rebuild the columns, so the widths are reapplied afterward.
                templateInventoryModel.setAssocMapTableModelView();
                table.setModel(templateInventoryModel.getTableModel());
                setTableColWidths();
                table.tableChanged(new TableModelEvent(templateInventoryModel.getTableModel()));
                frame.repaint();
            }
        });

        srchCritMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent aEvt)
            {
                templateInventoryModel.setSearchCriteriaTableModelView();
                table.setModel(templateInventoryModel.getTableModel());
                setTableColWidths();
                table.tableChanged(new TableModelEvent(templateInventoryModel.getTableModel()));
                frame.repaint();
            }
        });

        dispRsSetMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent aEvt)
            {
                templateInventoryModel.setDisplayResultsTableModelView();
                table.setModel(templateInventoryModel.getTableModel());
                setTableColWidths();
                table.tableChanged(new TableModelEvent(templateInventoryModel.getTableModel()));
                frame.repaint();
            }
        });
				
		contentMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent anEvent)
			{
			  // The help page path is the shared help folder plus this window's page name; help
			  // opens only when a help implementation is available.
			  StringBuffer helpPath = new StringBuffer(FeConstants.FE_HELP_MENU_FILE_PATH);

			  helpPath.append("\\acc110.htm");
			  
			  UAImplementation helpInstance = UAImplementation.getImplementation();				

			  if ( helpInstance != null)
		  	{
				helpInstance.showHelpInstance(null, helpPath.toString());
		  	}		
			}
		});

        exitMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent aEvt)
            {
                // Close from the menu does the same as closing the window: unregister, then
                // dispose.
                SajCmnUtilities.unregisterDialog(frame);
                frame.dispose();
            }
        });

        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent wE)
            {
                SajCmnUtilities.unregisterDialog(frame);
                frame.dispose();
            }

            public void windowOpened(WindowEvent wE)
            {
                // The first load starts when the window first opens, not in the constructor.
                Thread getDataThread = new Thread(new GetDataRunner());
                getDataThread.start();
            }
        });

        // Register this dialog in the dialog Registry
        // while the window is open
        addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent wE)
            {
                // A second listener keeps this window in the dialog registry only while it is
                // open.
                CsaDialogRegistry.add(frame);
            }

            public void windowClosed(WindowEvent wE)
            {
                // windowClosed fires after dispose, so removal follows both the Close item and the
                // window's close box.
                CsaDialogRegistry.remove(frame);
            }
        });
    }

    public void setWaitCursor()
    {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    public void setDefaultCursor()
    {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // ------------------------
    // Helper method that set the width of the columns
    // to their default size.
    //
    private void setTableColWidths()
    {
        // Gives every displayed column the same minimum and preferred width of 100. With
        // auto-resize off, five columns make a table 500 wide, and the scroll pane scrolls
        // sideways when the window is narrower.
        TableColumn col = null;
        TableColumnModel colModel = table.getColumnModel();
        TableModel tableModel = table.getModel();

        // Get the total number of columns displayed in the table.
        //
        int numCols = colModel.getColumnCount();

        // Set the min column width and the preferred
        // width of each column to the same fixed length.
        int colWidth = 100;

        for (int i = 0; i < numCols; i++)
        {
            col = colModel.getColumn(i);
            col.setMinWidth(colWidth);

            col.setPreferredWidth(100);
        }
    }
}

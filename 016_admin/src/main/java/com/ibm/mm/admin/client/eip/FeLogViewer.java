package com.ibm.mm.admin.client.eip;

import com.ibm.db2.tools.common.uamanager.UAImplementation;
import com.ibm.mm.admin.client.CsaDialogRegistry;
import com.ibm.mm.admin.client.CsaHelpManager;
import com.ibm.stlsa.common.SajCmnBannerMenuBar;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnJTable;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

/**
 * Window listing log entries from an FeLogModel; it observes the model and redraws the table when
 * the model reports a change.
 */
public class FeLogViewer extends JFrame implements Observer
{
    private static final String copyright =
	"Acme Enterprise Information Portal for Multiplatforms V7.1 " +
	"(program number 5648-D03)\n" +
	"(c) Copyright Acme Corp. 1998, 1999, 2000.\n" +
	"Licensed Materials - Property of Acme\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Acme Corporation";

    FeLogViewer frame = null;

    SajCmnBannerMenuBar menuBar = null;

    JMenu fileMenu = null;
    JMenuItem    clearMI = null;
    JMenuItem    closeMI = null;

    JMenu editMenu = null;
    JMenuItem    cutMI = null;
    JMenuItem    selAllMI = null;
    JMenuItem    invSelMI = null;

    JMenu viewMenu = null;
    JMenuItem    allMI = null;
    JMenuItem    filterMI = null;
    JMenuItem    findMI = null;
    JMenuItem    refreshMI = null;

    JMenu helpMenu = null;
    private JMenuItem contentMenuItem = null;

    SajCmnJTable table = null;
    JScrollPane    scrollPane = null;

    FeLogModel logModel = null;


    public FeLogViewer( String title )
    {
	// Call the super class.
	super(  );
	this.setTitle( title );

	// Inside the anonymous listeners "this" is the listener, so they reach the window through this
	// field.
	frame = this;

	// Initialize the window layout.
	getContentPane(  ).setLayout( new BorderLayout(  ) );

	// createMenu and createTable must run before attachEvents, which adds listeners to the menu
	// items and the table; pack comes last so it sizes the finished contents.
	createMenu(  );
	createTable(  );
	attachEvents(  );

	pack(  );
    }

    public void update(Observable observable, Object obj)
    {
      ( ( JTable ) table ).tableChanged( new TableModelEvent(logModel.getTableModel()) );

	// setRowSelectionInterval throws on an empty table, so the first row is selected only when at
	// least one row exists.
	if( ( ( JTable ) table ).getRowCount(  ) > 0 )
	    ( ( JTable ) table ).setRowSelectionInterval( 0 , 0 );
    }

    private void createMenu(  )
    {
	SajCmnStringKeyPair s = null;

	Object p = null;

	// Create the menu bar.
	menuBar = new SajCmnBannerMenuBar( FeFSAServer.banner );

	// File menu
	s = (SajCmnStringKeyPair)FeResourceManager.getString("FILE");
	fileMenu = new JMenu( s.string );
	fileMenu.setMnemonic(s.key);


        //--------------------------------------------
        // Close menu item
	s = (SajCmnStringKeyPair)FeResourceManager.getString("CLOSE");
	closeMI = new JMenuItem( s.string );
	closeMI.setMnemonic(s.key);
	fileMenu.add( closeMI );

	// Edit menu
	s = (SajCmnStringKeyPair)FeResourceManager.getString("EDIT");
	editMenu = new JMenu( s.string );
	editMenu.setMnemonic(s.key);

	// Select All menu item
	s = (SajCmnStringKeyPair)FeResourceManager.getString("SEL_ALL");
	selAllMI = new JMenuItem( s.string );
	selAllMI.setMnemonic(s.key);

	// Invert Selection menu item
	s = (SajCmnStringKeyPair)FeResourceManager.getString("INV_SEL");
	invSelMI = new JMenuItem( s.string );
	invSelMI.setMnemonic(s.key);

	// Cut menu item
	s = (SajCmnStringKeyPair)FeResourceManager.getString("CUT");
	cutMI = new JMenuItem( s.string );
	cutMI.setMnemonic(s.key);
	editMenu.add( cutMI );
	editMenu.addSeparator(  );
	editMenu.add( selAllMI );
	editMenu.add( invSelMI );

	// View Menu
	s = (SajCmnStringKeyPair)FeResourceManager.getString("VIEW");
	viewMenu = new JMenu( s.string );
	viewMenu.setMnemonic(s.key);

	// Refresh Menu
	s = (SajCmnStringKeyPair)FeResourceManager.getString("REFRESH");
	refreshMI = new JMenuItem( s.string );
	refreshMI.setMnemonic(s.key);
	viewMenu.add( refreshMI );

	// Help menu
	s = (SajCmnStringKeyPair)FeResourceManager.getString("HELP");
	helpMenu = new JMenu( s.getName(  ) );
	helpMenu.setMnemonic( s.key );

	// Contents menu item
	s = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString(
	    "ContentsMI" );
	contentMenuItem =
	    new JMenuItem( s.getName(  ), s.getKeyCode(  ) );

	// Add the help menu item to the menu.
	helpMenu.add( contentMenuItem );


	// Add the menus to the menu bar.
	menuBar.add( fileMenu );
	menuBar.add( editMenu );
	menuBar.add( viewMenu );
	menuBar.add( helpMenu );

	setJMenuBar( menuBar );
    }

    public void createTable(  )
    {
	int colWidths [];

	// Create the table.
	table = new SajCmnJTable(  );
      ( ( JTable ) table ).setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

	// Create the table model.
	logModel = new FeLogModel();

      ( ( Observable ) logModel ).addObserver( this );

	// Set the model for the table.
      ( ( JTable ) table ).setModel( logModel.getTableModel(  ) );

	// The model must expose at least 11 columns, or getColumn below fails. Only the first three
	// are meant to be seen, at 100, 100 and 600 pixels.
	colWidths = new int [11];

	colWidths[0] = 100;
	colWidths[1] = 100;
	colWidths[2] = 600;
        for( int i = 3; i <= 10; i++)
	{
            colWidths[i] = 1;
	}

	table.setColumnWidths( colWidths );

	// Keep the remaining columns hidden.
       TableColumnModel tcm = ( ( JTable ) table ).getColumnModel(  );
       // A width of 1 alone could be widened by the user; capping the maximum at 1 keeps columns 3
       // to 10 effectively hidden.
       for( int i = 3; i <= 10; i++)
		tcm.getColumn(i).setMaxWidth( 1 );

	// Add a scroll-pane to hold the table.
	scrollPane = new JScrollPane( table );
	getContentPane(  ).add( scrollPane, "Center" );

	// Show the log entries.
	logModel.retrieveLogList();
   }


    private void attachEvents()
    {
	// Add a listener to the close menu item.
	closeMI.addActionListener(new ActionListener(  )
	{
	    public void actionPerformed(ActionEvent e)
	    {
	      // Close and the window's close box take the same path: unregister, then dispose.
	      SajCmnUtilities.unregisterDialog( frame );
		frame.dispose(  );
	    }
	} );
	// Add a listener to the window.
	addWindowListener(new WindowAdapter(  )
	{
	    public void windowClosing(WindowEvent e)
	    {
	      SajCmnUtilities.unregisterDialog( frame );
	        frame.dispose(  );
	    }
	} );

	// Add a listener to the refresh menu item.
	refreshMI.addActionListener( new ActionListener(  )
	{
	    public void actionPerformed(ActionEvent e)
	    {
		logModel.retrieveLogList(  );
	    }
	} );

	// Add a listener to the select all menu.
	selAllMI.addActionListener( new ActionListener(  )
	{
	    public void actionPerformed(ActionEvent e)
	    {
		int rowCount =
		    ( ( JTable ) table ).getModel(  ).getRowCount(  );

		// Same guard as on refresh: with no rows, 0 to -1 would be an invalid interval.
		if( rowCount > 0 )
	      ( ( JTable ) table ).setRowSelectionInterval( 0, rowCount - 1 );
	    }
	} );

	// Add a listener to the invert selected menu.
	invSelMI.addActionListener( new ActionListener(  )
	{
	    public void actionPerformed(ActionEvent e)
	    {
		int rowCount =
		    ( ( JTable ) table ).getModel(  ).getRowCount(  );
		int selRows [] =
		    ( ( JTable ) table ).getSelectedRows(  );
		// Every index starts as itself and each selected index is overwritten with -1, so only
		// unselected rows survive. With 4 rows and rows 1 and 3 selected, 0 and 2 remain and
		// become the new selection.
		int unselRows [] = new int [rowCount];
		int j = 0;

		// Create a copy of the rows array.
		for( int i = 0; i < unselRows.length; i++ )
		    unselRows[i] = i;

		// Mark all selected rows in our copy.
		for( int i = 0; i < selRows.length; i++ )
		    unselRows[selRows[i]] = -1;

		// Unselect all rows.
	      ( ( JTable ) table ).clearSelection(  );

		// Invert the selection using our modified copy.
		for( int i = 0; i < unselRows.length; i++ )
		{
		    j = unselRows[i];
		    if( j >= 0 )
			( ( JTable ) table ).addRowSelectionInterval( j, j );
		}
	    }
	} );

	// Add to the keyboard, a 'delete' key listener to the table.
      ( ( Component ) table ).addKeyListener(
	    new KeyAdapter(  )
	    {
		public void keyPressed( KeyEvent ke )
		{
		    // See if the key was the 'delete' key.
		    if( ke.getKeyCode(  ) == KeyEvent.VK_DELETE )
		    {
			int rows [] =
			    ( ( JTable ) table ).getSelectedRows(  );

			// See if anything is selected.
			if( rows != null && rows.length > 0 )
			{
			    // Prompt the user to confirm the delete.
			    deleteLogEntries( rows );
			}
			else
			{
			    // Post the standard none selected message.
			    postNoneSelectedMessage(  );
			}
		    }
		}
	    } );

	// Add a listener to the cut menu item.
	cutMI.addActionListener( new ActionListener(  )
	{
	    public void actionPerformed(ActionEvent e)
	    {
		// See what is selected
		int rows [] =
		    ( ( JTable ) table ).getSelectedRows(  );

		if( rows != null && rows.length > 0 )
		{
		    // Prompt the user to confirm the delete.
		    deleteLogEntries( rows );
		}
		else
		{
		    // Post the standard none selected message.
		    postNoneSelectedMessage(  );
		}
	    }
	} );

	// Add a listener to the contents menu item.
	contentMenuItem.addActionListener( new ActionListener(  )
	{
	    public void actionPerformed(ActionEvent e)
	    {
		StringBuffer url = new StringBuffer( FeConstants.FE_HELP_MENU_FILE_PATH );

	        url.append( "\\acc108.htm");

		UAImplementation imp = UAImplementation.getImplementation();

	        // With no help implementation available, the Contents item does nothing.
	        if ( imp != null){
			imp.showHelpInstance(null, url.toString());
		}
	    }
	} );

	// The registry holds the frame from the moment it opens until windowClosed fires, which
	// happens once dispose has run.
	addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                CsaDialogRegistry.add(frame );
            }

            public void windowClosed(WindowEvent e) {
                CsaDialogRegistry.remove(frame );
            }
        });

    }

    final void postNoneSelectedMessage()
    {
	String message;
	int options    = 0;
	int icons      = 8;
	int defButton  = 0;
 	String title = (String)(FeResourceManager.getString("ERROR"));
 
        message = FeResourceManager.getMessage( "NO_LOGS_SEL" );
         
        SajCmnMessageDialog  dlg = new SajCmnMessageDialog (frame,title,
                                                                             true,
                                                                             options, icons, defButton, message,
                                                                             CsaHelpManager.getActionEvent("Deleting from log viewer"));
        dlg.showMessageDialog();
    }

    /**
     * The indices passed in are the table's selected rows at the time of the request.
     */
    final void deleteLogEntries( int rows [] )
    {
 	String message, title, args[];
      int options    = 0;
      int icons  	= 5;
      int defButton  = 1;
      int response;
      SajCmnMessageDialog dlg;
	
	title = (String)(FeResourceManager.getString("CONFIRM_MSG_TITLE"));
      args = new String[1];
      args[0] = FeResourceManager.getMessage( "LOG_ENTRIES" );
      message = FeResourceManager.getMessage( "CONFIRM_DEL", args);
       
	// Ask the user to confirm the delete.
      dlg = new SajCmnMessageDialog( frame,
                                                                       title,
                                                                        true,
                                                                       options,
                                                                       icons,
                                                                       defButton,
                                                                        message,
                                                                       CsaHelpManager.getActionEvent("Deleting from log viewer"));

      response =  dlg.showMessageDialog();
   
      // Entries are removed only when the dialog returns 12; any other response leaves the log and
      // the selection untouched.
      if( response == 12 )
	{
	    logModel.removeEntries( rows );
 
	 ( ( JTable ) table ).clearSelection(  );
	}
    }
}

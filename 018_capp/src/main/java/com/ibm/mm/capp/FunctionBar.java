package com.ibm.mm.capp;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.gui.CMBDocumentOpenFailedEvent;
import com.ibm.mm.beans.gui.CMBDocumentOpenFailedListener;
import com.ibm.mm.beans.gui.CMBDocumentOpenedEvent;
import com.ibm.mm.beans.gui.CMBDocumentOpenedListener;
import com.ibm.mm.beans.gui.CMBDocumentViewer;
import com.ibm.mm.beans.gui.CMBFolderViewer;
import com.ibm.mm.beans.gui.CMBSearchCompletedEvent;
import com.ibm.mm.beans.gui.CMBSearchCompletedListener;
import com.ibm.mm.beans.gui.CMBSearchResultsEvent;
import com.ibm.mm.beans.gui.CMBSearchResultsListener;
import com.ibm.mm.beans.gui.CMBSearchResultsViewer;
import com.ibm.mm.beans.gui.CMBSearchStartedEvent;
import com.ibm.mm.beans.gui.CMBSearchStartedListener;
import com.ibm.mm.beans.gui.CMBSearchTemplateList;
import com.ibm.mm.beans.gui.CMBSearchTemplateViewer;
import com.ibm.mm.beans.gui.CMBTemplateSelectedEvent;
import com.ibm.mm.beans.gui.CMBTemplateSelectedListener;
import com.ibm.mm.beans.gui.CMBViewDocumentEvent;
import com.ibm.mm.beans.gui.CMBViewDocumentListener;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/*******************************************************************
 * Function bar for the Client Explorer Sample Application.
 * Starts the searches ans the process of retrieving documents.
 *******************************************************************/
public class FunctionBar extends javax.swing.JPanel implements CMBSearchResultsListener, 
	CMBSearchStartedListener, CMBSearchCompletedListener, CMBViewDocumentListener, 
	CMBDocumentOpenedListener, CMBDocumentOpenFailedListener, CMBTemplateSelectedListener, 
  ActionListener, FocusListener, MouseListener, MouseMotionListener {
  /** Copyright notice */
  private static String COPYRIGHT = ClientConst.IBM_LONG_COPYRIGHT;
	private JButton testButton;
	private JButton cancelSearchButton;
	private JButton clearButton;
	private JButton searchButton;
	private JButton resetDefaultsButton;
	private JButton refreshTemplatesButton;
	private JButton helpButton;
	private JButton optionsButton;
	private CMBSearchTemplateViewer searchTemplateViewer;
	private CMBSearchTemplateList   searchTemplateList;
	private CMBSearchResultsViewer searchResultsViewer;
  private CMBFolderViewer folderViewer;
  private CMBDocumentViewer documentViewer; 
	private CMBConnection federationMgr ;
	private javax.swing.JLabel statusBar;
	private CMBClientInterface client;
  private CMBClientPane clientPane;
  private OptionsDialog optionsDialog;
  /**
   * Result count for the current search. It is reset to 0 when a search starts, grows with each
   * results batch and is replaced by the viewer's item count when a template is selected. It is
   * transient, so a deserialized bar starts at 0.
   */
  private transient int numberOfSearchResults;
	/**
	 * Documents requested for viewing that have neither opened nor failed yet. removeElement drops
	 * only the first equal entry, so a document requested twice needs two open or fail events
	 * before the list empties.
	 */
	private java.util.Vector allDocumentsSelectedForViewing = new java.util.Vector();

  
	/*******************************************************************************
	 * The constructor.
	 * 
	 * @param searchTemplateViewer the search template viewer
	 * @param searchResultsViewer the result viewer
	 * @param statusBar the program's status bar
   * @param client the outer client commponent
	 *******************************************************************************/

	public FunctionBar(CMBSearchTemplateViewer searchTemplateViewer, 
		CMBSearchTemplateList searchTemplateList, CMBSearchResultsViewer searchResultsViewer, 
		javax.swing.JLabel statusBar, CMBClientInterface client, CMBFolderViewer folderViewer,
    CMBClientPane clientPane, CMBDocumentViewer documentViewer, CMBConnection federationMgr) {
		super();
    this.folderViewer = folderViewer;
    this.documentViewer = documentViewer;
		this.searchTemplateViewer = searchTemplateViewer;
		this.searchTemplateList = searchTemplateList;
		this.searchResultsViewer = searchResultsViewer;
		this.statusBar = statusBar;
		this.client = client;
    this.clientPane = clientPane;
		this.federationMgr = federationMgr;    
    //register for the template selection         
    this.searchTemplateList.addTemplateSelectedListener(searchResultsViewer);
    this.searchTemplateList.addTemplateSelectedListener(this);
		//register for the search result delivery event
		this.searchTemplateViewer.addSearchResultsListener(this);
    //for when a search is started
		this.searchTemplateViewer.addSearchStartedListener(this);                                          
    //for when a search is complete
		this.searchTemplateViewer.addSearchCompletedListener(this);
    
    //register for the search results viewer view document event
		this.searchResultsViewer.addViewDocumentListener(this); 
    
		//register for the document opened event
		this.documentViewer.addDocumentOpenedListener(this); 
		//register for the document open failed event
		this.documentViewer.addDocumentOpenFailedListener(this);
    
    // Built once here and reused by every click on the options button.
    optionsDialog = new OptionsDialog(searchTemplateViewer, searchResultsViewer, clientPane);

		// The button fields stay null until this runs. Every handler below that touches a button
		// depends on it.
		functionBarSetup();
	}
	
	
  /*******************************************************************************
	 * Function bar setup
	 *******************************************************************************/
	private void functionBarSetup() {
		this.setMinimumSize(new java.awt.Dimension(10, 10));
		this.setPreferredSize(new java.awt.Dimension(30, 30));
		this.setLayout(new java.awt.BorderLayout());
		this.setBackground(java.awt.Color.lightGray);
		JPanel panel = new JPanel();
    panel.setOpaque(false);
    // Zero gaps, so the spacing between buttons comes only from the button margins set below.
    panel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0)); 
		this.add("South", panel);
		
		// Must run before any button is configured, because it creates all the button objects.
		getButtonImages();
		searchButton.setOpaque(false);
    searchButton.setToolTipText(ResourceMgr.getString("START_SEARCH"));
		panel.add(searchButton);
		searchButton.addActionListener(this);
		searchButton.addMouseListener(this);
		searchButton.addFocusListener(this);
		// The search button starts with its border drawn. The other buttons show a border only
		// while hovered or focused, through the mouse and focus handlers.
		searchButton.setBorderPainted(true); 
		searchButton.setFocusPainted(false); 
    // A negative inset pulls the neighbouring button closer, since the FlowLayout adds no gap of
    // its own.
    searchButton.setMargin(new Insets(0, 2, 0, -2));
		
		cancelSearchButton.setOpaque(false);
    cancelSearchButton.setToolTipText(ResourceMgr.getString("CANCEL_SEARCH"));
		panel.add(cancelSearchButton);
		cancelSearchButton.addActionListener(this);
		cancelSearchButton.addFocusListener(this);
		cancelSearchButton.setBorderPainted(false); 
    cancelSearchButton.setFocusPainted(false); 
		cancelSearchButton.addMouseListener(this);
    cancelSearchButton.setMargin(new Insets(0, -1, 0, -2));
		// Stays disabled until a search starts. enableButtons never turns it back on.
		cancelSearchButton.setEnabled(false);
		
		clearButton.setOpaque(false);
    clearButton.setToolTipText(ResourceMgr.getString("CLEAR_SEARCH_FIELDS"));
		panel.add(clearButton);
		clearButton.addActionListener(this);
		clearButton.addFocusListener(this);
		clearButton.setBorderPainted(false); 
    clearButton.setFocusPainted(false); 
		clearButton.addMouseListener(this);
    clearButton.setMargin(new Insets(0, -1, 0, -2));
		
		resetDefaultsButton.setOpaque(false);
    resetDefaultsButton.setToolTipText(ResourceMgr.getString("RESET_DEFAULT_SEARCH_VALUES"));
		panel.add(resetDefaultsButton);
		resetDefaultsButton.addActionListener(this);
		resetDefaultsButton.addFocusListener(this);
		resetDefaultsButton.setBorderPainted(false); 
    resetDefaultsButton.setFocusPainted(false); 
		resetDefaultsButton.addMouseListener(this);
    resetDefaultsButton.setMargin(new Insets(0, -1, 0, 0));
    
    // Blank spacer button. No listeners are attached, so its border is never drawn and clicks on
    // it do nothing.
    javax.swing.JButton dummyButton2 = new JButton();
    panel.add(dummyButton2);
    dummyButton2.setOpaque(false);
		dummyButton2.setBorderPainted(false); 
    dummyButton2.setFocusPainted(false); 
    dummyButton2.setMargin(new Insets(0, 1, 0, 1));
		
    javax.swing.JButton dummyButton = new JButton();
    panel.add(dummyButton);
    dummyButton.setOpaque(false);
		dummyButton.setBorderPainted(false); 
    dummyButton.setFocusPainted(false); 
    dummyButton.setMargin(new Insets(0, 1, 0, 1));
		
		refreshTemplatesButton.setOpaque(false);
    refreshTemplatesButton.setToolTipText(ResourceMgr.getString("REFRESH_TEMPLATES"));
    refreshTemplatesButton.setBorderPainted(false); 
    refreshTemplatesButton.setFocusPainted(false); 
		panel.add(refreshTemplatesButton);
		refreshTemplatesButton.addActionListener(this);
		refreshTemplatesButton.addFocusListener(this);
		refreshTemplatesButton.addMouseListener(this);
    refreshTemplatesButton.setMargin(new Insets(0, 0, 0, 0));
		
		optionsButton.setOpaque(false);
    optionsButton.setToolTipText(ResourceMgr.getString("OPTIONS"));
    optionsButton.setBorderPainted(false); 
    optionsButton.setFocusPainted(false); 
		panel.add(optionsButton);
		optionsButton.addActionListener(this);
		optionsButton.addFocusListener(this);
		optionsButton.addMouseListener(this);
    optionsButton.setMargin(new Insets(0, 0, 0, 0));
    
    dummyButton = new JButton();
    panel.add(dummyButton);
    dummyButton.setOpaque(false);
		dummyButton.setBorderPainted(false); 
    dummyButton.setFocusPainted(false); 
		dummyButton.setMargin(new Insets(0, 1, 0, 1));
		
		helpButton.setOpaque(false);
    helpButton.setToolTipText(ResourceMgr.getString("HELP"));
		panel.add(helpButton);
		helpButton.addActionListener(this);
		helpButton.addFocusListener(this);
		helpButton.setBorderPainted(false); 
    helpButton.setFocusPainted(false); 
		helpButton.addMouseListener(this);
    helpButton.setMargin(new Insets(0, 0, 0, 0));
    
    testButton.setOpaque(false);
    testButton.setToolTipText("TEST");
		testButton.addActionListener(this);
		testButton.addFocusListener(this);
		testButton.setBorderPainted(false); 
    testButton.setFocusPainted(false); 
		testButton.addMouseListener(this);
    testButton.setMargin(new Insets(0, -1, 0, -2));
		
	}
  
  
  /**************************************************************
   * Get the button images.
   **************************************************************/
  private void getButtonImages() {
    testButton = new JButton("Temp: for testing options");
    
    URL imageURL = ResourceMgr.getImageURL("OPTIONS");
    optionsButton = new JButton (new ImageIcon(imageURL)); 
    
    imageURL = ResourceMgr.getImageURL("REFRESH_TEMPLATES");
    refreshTemplatesButton = new JButton (new ImageIcon(imageURL)); 
    
    imageURL = ResourceMgr.getImageURL("STOP");
    cancelSearchButton = new JButton (new ImageIcon(imageURL)); 
    
    imageURL = ResourceMgr.getImageURL("CLEAR_SEARCH");
    clearButton = new JButton (new ImageIcon(imageURL)); 
    
    imageURL = ResourceMgr.getImageURL("SEARCH");
    searchButton = new JButton (new ImageIcon(imageURL)); 
    
    imageURL = ResourceMgr.getImageURL("HELP");
    helpButton = new JButton (new ImageIcon(imageURL)); 
      
    imageURL = ResourceMgr.getImageURL("RESET_DEFAULTS");
    resetDefaultsButton = new JButton (new ImageIcon(imageURL)); 
  }
	
	
	/*******************************************************************************
	 * Act on actions on buttons.
	 * 
	 * @param event the action event
	 *******************************************************************************/
	public void actionPerformed(ActionEvent event) {
		// Each branch compares the source with one button, so at most one branch acts per event.
		if(event.getSource() == clearButton) {
			searchTemplateViewer.clear();
			searchResultsViewer.clear();
			enableButtons();
			cmbValidate();
		}
    
    if(event.getSource() == optionsButton) {
      optionsDialog.getDialog(client.getMainFrame()).show();
			cmbValidate();
    }
    
    if(event.getSource() == testButton) {
      System.out.println(" searchTemplateViewer options "+searchTemplateViewer.getDefaultsOption());
      System.out.println(" searchResultsViewer options "+searchResultsViewer.isSaveResultsPerTemplate());
      System.out.println(" searchResultsViewer collation strength "+
                  searchResultsViewer.getCollationStrength());
      System.out.println(" searchTemplateList collation strength "+
                  searchTemplateList.getCollationStrength());
      System.out.println(" folderViewer collation strength "+
                  folderViewer.getCollationStrength());
    }
		
		if(event.getSource() == resetDefaultsButton) {
			searchTemplateViewer.deepReset();
			searchResultsViewer.deepClear();
			enableButtons();
			cmbValidate();
		}
		
		if(event.getSource() == refreshTemplatesButton) {
			// Buttons are disabled and painted at once so the disabled state is visible while the
			// refresh below runs on the event thread.
			disableButtons();
			paintImmediately(getVisibleRect());
			// The schema cache is cleared first, so the refreshes that follow do not read the
			// cached schema.
			federationMgr.getSchemaManagement().clearSchemaCache();
			searchTemplateViewer.refresh();
			searchResultsViewer.refresh();
      searchTemplateList.refresh();
      //set selection to first template if there is one
      try {
        // Any exception here is taken to mean the list has no templates. The refresh still
        // completes.
        searchTemplateList.setSelectedTemplateIndex(0);
      } catch (Exception e) {
        System.out.println(" There are no templates for user.");
      }
			// verifyButtonStates must come after enableButtons. It may disable buttons again when
			// not connected or when no template exists, and the reverse order would undo that.
			enableButtons();
			verifyButtonStates();
			cmbValidate();
		}
		
		if(event.getSource() == cancelSearchButton)  {
			// Cancel goes through the same end-of-search path as completion, so the status bar and
			// buttons are reset here.
			searchTemplateViewer.cancelSearch();
			new com.ibm.mm.capp.CMBMessageBox(javax.swing.JOptionPane.getFrameForComponent(this), 
		    			   ResourceMgr.getString("TITLEBAR_TITLE"), 
		    			   ResourceMgr.getString("SEARCH_CANCELED"),
		    			   50, null);

			searchIsDone();
		}
		
		if(event.getSource() == searchButton)  {
      System.out.println("About to run a search. The maximum number of results to be returned is: "+
        searchTemplateViewer.getMaxResults());
      System.out.println("NOTE: a value of 0, less than 0 , or blank returns all search results.");
			// Buttons are not disabled here. That happens in onSearchStarted when the viewer fires
			// its started event.
			searchTemplateViewer.startSearch();
    }
		
		if(event.getSource() == helpButton) {
			client.displayHelp();
      cmbValidate();
    }
	}
	
	
	/*******************************************************************************
	 * Starts search of item.
	 *******************************************************************************/
	private void startSearch() {
    // Cleared because onSearchResults adds each batch to this count.
    numberOfSearchResults = 0;
		refreshStatusBar(ResourceMgr.getString("SEARCHING"));
		disableButtons();
    // disableButtons also turns cancel off, so it is re-enabled afterwards. Cancel is then the
    // only action left during a search.
    cancelSearchButton.setEnabled(true);
		// Painted at once so the status text and disabled buttons appear before the current event
		// finishes.
		paintImmediately(getBounds());
		cmbValidate();
	}
	
	
	/*******************************************************************************
	 * Actions performed when search is done.
	 *******************************************************************************/
	private void searchIsDone() {
    refreshStatusBar(ResourceMgr.getString("STATUS_BAR_SEARCH_COMPLETED", 
        new Integer(numberOfSearchResults)));
		// Done separately because enableButtons leaves the cancel button untouched.
		cancelSearchButton.setEnabled(false);
		enableButtons();
		cmbValidate();
	}
	
	
	/*******************************************************************************
	 * CMBvalidate method.
	 *******************************************************************************/
	private void cmbValidate() {
		// Does nothing until the bar has been added to a container.
		Component parent = getParent();
		if(parent != null) {
			parent.invalidate();
			parent.validate();
			parent.doLayout();
			parent.repaint();
		}
	}
	
	
	/*******************************************************************************
	 * Enables buttons in the function bar. Only enables some buttons.  The changes 
   * dealing with cancelSearchButton and the code to change it is something that needs
   * to be deal with in a special way. 
	 *******************************************************************************/
	public synchronized void enableButtons() {
    // The cancel button is left as it is. Only the search start and search end paths change it.
    searchTemplateList.setEnabled(true);
		refreshTemplatesButton.setEnabled(true);
		searchButton.setEnabled(true);
		clearButton.setEnabled(true);
		resetDefaultsButton.setEnabled(true);
		helpButton.setEnabled(true);
    optionsButton.setEnabled(true);
	}
  
  
	/*******************************************************************************
	 * Refresh status bar.
   *
   * @param s the string to put in the status bar
	 *******************************************************************************/
	private void refreshStatusBar(String s) {
    statusBar.setText(s);
		paintImmediately(getBounds());
		cmbValidate();
	}

	
	/*******************************************************************************
	 * Disables buttons in the function bar.
	 *******************************************************************************/
	public synchronized void disableButtons() {
		// Disables the template list and every button including cancel. Callers that need cancel
		// or help re-enable them afterwards.
		searchButton.setEnabled(false);
		refreshTemplatesButton.setEnabled(false);
		cancelSearchButton.setEnabled(false);
		clearButton.setEnabled(false);
		resetDefaultsButton.setEnabled(false);
    optionsButton.setEnabled(false);
    searchTemplateList.setEnabled(false);
    helpButton.setEnabled(false);
		paintImmediately (getBounds());
	}
	
	
	/***********************************************************************
	 * The MouseListener implementation for the function bar
	 *
	 * @param e the mouse-clicked event
	 **********************************************************************/
	public void mouseClicked(MouseEvent e) {
	}
	
	/***********************************************************************
	 * The MouseMotionListener implementation
	 *
	 * @param e the mouse-dragged event
	 **********************************************************************/
	public void mouseDragged(MouseEvent e) {
	}
	
	/***********************************************************************
	 * The MouseListener implementation for the function bar
	 *
	 * @param e the mouse-entered event
	 **********************************************************************/
	public void mouseEntered(MouseEvent e) {
		// The cast holds because only JButtons register this bar as a mouse listener. The border
		// follows the pointer, including on the search button that starts with its border drawn.
		JButton panel = (JButton) e.getComponent();
		panel.setBorderPainted(true);
	}
	
	
	/***********************************************************************
	 * The MouseListener implementation
	 *
	 * @param e the mouse-exited event
	 **********************************************************************/
	public void mouseExited(MouseEvent e) {
		JButton panel = (JButton) e.getComponent();
		panel.setBorderPainted(false);
	}
	
	/***********************************************************************
	 * The MouseMotionListener implementation
	 *
	 * @param e the mouse-moved event
	 **********************************************************************/
	public void mouseMoved(MouseEvent e) {
	}
	
	/***********************************************************************
	 * The MouseListener implementation
	 *
	 * @param e the mouse-pressed event
	 **********************************************************************/
	public void mousePressed(MouseEvent e) {
	}
	
	/***********************************************************************
	 * The MouseListener implementation
	 *
	 * @param e the mouse-released event
	 **********************************************************************/
	public void mouseReleased(MouseEvent e) {
	}
	
	
	/***********************************************************************
	 * Fix the states of some buttons in various clicks.
	 **********************************************************************/
	public void verifyButtonStates() {
    // Without a connection, only help stays usable.
    if(!federationMgr.isConnected()) {
      disableButtons();
      searchButton.setBorderPainted(false);
			helpButton.setEnabled(true);
    } else {
      try{
        // Selecting index 0 throws when the list is empty. In that case only refresh and help are
        // left enabled.
        searchTemplateList.setSelectedTemplateIndex(0);
      } catch (Exception e) {
        disableButtons();
        refreshTemplatesButton.setEnabled(true);
        helpButton.setEnabled(true);
        return;
      }
      enableButtons();
    }
	}
	
	
	/***********************************************************************
	 * The CMBSearchStartedListener of this bean fires this event when search starts. 
   * This function is the handler for that event
	 *
	 * @param event the search-started event
	 **********************************************************************/
	public void onSearchStarted(CMBSearchStartedEvent event) {
		// Fired by the template viewer, including for searches started by the search button.
		startSearch();
	}
	
	
	/***********************************************************************
	 * The CMBSearchCompletedListener of this bean fires this event when a search 
   * completes. This function is the handler for that event
	 *
	 * @param event the search-completed event
	 **********************************************************************/
	public void onSearchCompleted(CMBSearchCompletedEvent event) {
		searchIsDone();
    // On failure the status text set by searchIsDone remains.
    if(event.isSuccess())
      refreshStatusBar(ResourceMgr.getString("STATUS_BAR_SEARCH_COMPLETED", 
          new Integer(numberOfSearchResults)));
	}

	
	/***********************************************************************
	 * The DocumentOpenedListener of this bean fires this event when a document 
   * has been opened. This function is the handler for that event
	 *
	 * @param e the document-opened event
	 **********************************************************************/
	public void onDocumentOpened(CMBDocumentOpenedEvent e) {
		CMBItem item = e.getDocument();
		// removeElement matches with equals and ignores an item that is not in the list. The
		// status bar returns to the count only after every requested document has opened or
		// failed.
		allDocumentsSelectedForViewing.removeElement(item);
		if(allDocumentsSelectedForViewing.isEmpty()) {
      refreshStatusBar(ResourceMgr.getString("STATUS_BAR_ITEMS_FOUND", 
          new Integer(numberOfSearchResults)));
		}
	}
	
	/***********************************************************************
	 * The DocumentOpenFailedListener of this bean fires this event when document 
   * transfer failed. This function is the handler for that event
	 *
	 * @param e the document-open-failed event
	 **********************************************************************/
	public void onDocumentOpenFailed(CMBDocumentOpenFailedEvent e) {
		CMBItem item = e.getDocument();
		// A failed open is removed from the pending list the same way as a successful one, so a
		// failure does not leave the status bar stuck.
		allDocumentsSelectedForViewing.removeElement(item);
		if(allDocumentsSelectedForViewing.isEmpty()) {
      refreshStatusBar(ResourceMgr.getString("STATUS_BAR_ITEMS_FOUND", 
          new Integer(numberOfSearchResults)));
		}
	}
  
	
	/***********************************************************************
	 * The CMBSearchResultsListener of this bean fires this event when search results 
   * are delivered. This function is the handler for that event
	 *
	 * @param event the search-results event
	 **********************************************************************/
	public void onSearchResults(CMBSearchResultsEvent event) {
		java.util.Vector results;
		int size = 0;
			
		results = event.getResults();
		// A null result list counts as zero results.
		if (results != null) {    
			size = results.size();
    }
    // Batches of one search add up. For example, batches of 50 and 30 show 80.
    numberOfSearchResults += size;  
System.out.println(" number of search results returned:   "+size);
		refreshStatusBar(ResourceMgr.getString("STATUS_BAR_TEMPLATE_SELECTED", 
          new Integer(numberOfSearchResults)));
	}
	
	
	/***********************************************************************
	 * The FocusListener of this bean
	 *
	 * @param e the focus-gained event
	 **********************************************************************/
	public void focusGained(FocusEvent e) {
		// Same cast rule as the mouse handlers. Only JButtons register this bar as a focus
		// listener.
		JButton panel = (JButton) e.getComponent();
		panel.setBorderPainted(true);
	}
	
	
	/***********************************************************************
	 * The FocusListener of this bean
	 *
	 * @param e the focus-lost event
	 **********************************************************************/
	public void focusLost(FocusEvent e) {
		JButton panel = (JButton) e.getComponent();
		panel.setBorderPainted(false);
	}
	
	
	/***********************************************************************
	 * The CMBViewDocListener of this bean fires this event when document needs to be 
   * viewed. This function is the handler for that event
	 *
	 * @param e the view-document event
	 **********************************************************************/
	public void onViewDocument(CMBViewDocumentEvent e) {
	  // Every request is added, duplicates included. Each one is removed by a later open or fail
	  // event.
	  allDocumentsSelectedForViewing.addElement( e.getDocument() );
    statusBar.setText(ResourceMgr.getString("VIEW_DOC"));
    cmbValidate();
	}
  
	
	/***********************************************************************
	 * The CMBTemplateSelectedListener of this bean fires this event when template is selected. 
   * This function is the handler for that event.
	 *
	 * @param event the template-selected event
	 **********************************************************************/
  public void onTemplateSelected(CMBTemplateSelectedEvent event) {
		event.getSelectedTemplate();
		// The count comes from the viewer's items rather than the running sum, so the status bar
		// matches what the viewer holds after a template change.
		numberOfSearchResults = searchResultsViewer.getItemCount();    
		refreshStatusBar(ResourceMgr.getString("STATUS_BAR_TEMPLATE_SELECTED", 
        new Integer(numberOfSearchResults)));
  }
}

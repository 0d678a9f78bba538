package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchResults;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.IllegalComponentStateException;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
The CMBVersionsViewer bean displays the versions of a content item that
the user has, and also has buttons to open the document, edit attributes of the 
document, and cancel viewing versions.
@see com.ibm.mm.beans.CMBItem
*/
public class CMBVersionsViewer extends JPanel implements CMBViewVersionsListener, CMBEditCompletedListener {
    private static final String copyright =
           "Licensed Materials - Property of Example\n" +
           "Example DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
           "(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n" +
           "US Government Users Restricted Rights -\n" +
           "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
           "Contract with Example Corporation\n";

    /*
     * The connection to the content server.
     */
    private CMBConnection connection = null;
    
	/**
	Returns the connection that the user has made to a library server.
    
	@return The connection object
	
	*/
	public CMBConnection getConnection() {
		return connection;
	}
	
	/**
	Sets the connection that the user has made to a library server.
    
	@param connection A connection object.  The connection object is
	returned by one of the CMBConnection or CMBServer methods, such
	as CMBConnection.connect, CMBServer.connect, or CMBServer.connectToUserEntitlement.
	
	@see com.ibm.mm.beans.CMBConnection
	@see com.ibm.mm.beans.CMBServer#connect(String, String, String, String)
	@see com.ibm.mm.beans.CMBServer#connectToUserEntitlement(String)
	
	*/
	public void setConnection(CMBConnection connection) {
		// Replaces the connection and the data management derived from it; passing null clears
		// both. The results container and both models get the same connection so they always query
		// the same server.
		this.connection = connection;
        
        if (this.connection != null) {
    		this.dataManagement = this.connection.getDataManagement();
        } else {
            this.dataManagement = null;
        }
        
        results.setConnection(this.connection);
        resultsModel.setConnection(this.connection);
        itemModel.setConnection(this.connection);
        
	}

    /**
    Returns an int indicating the collation strength that will be used
    for local collation sorting.
  
    @return A <code>java.text.Collator</code> strength
   
    @see java.text.Collator
    
    */
    public int getCollationStrength()
    {
        return explorer.getCollationStrength();
    }

    /**
    Use this to set the collation strength used for local collation
    sorting.
    
    @param strength A collation strength for local collation sorting.
    
    @see java.text.Collator
    
    */
    public void setCollationStrength(int strength)
    {
        explorer.setCollationStrength(strength);
    }
    
    /**
     * The item whose versions we are viewing
     */
    private CMBItem item = null;
    
    /**
    Returns the current item being viewed
    
    @return item
    
    @see #setItem(com.ibm.mm.beans.CMBItem)
    @see com.ibm.mm.beans.CMBItem
    
    */
    public CMBItem getItem() {
    	return item;
    }
    
    /**
    Sets the item to view and displays all of its versions.
    
    @param item The CMBItem whose versions to view
    
    @see com.ibm.mm.beans.CMBItem
    
    */
    public void setItem(CMBItem item) {
    	// Order matters: the list is emptied and reselected before anything is fetched. A null
    	// item, or an exception inside the try, then leaves an empty list rather than the previous
    	// item's versions. dataManagement is only set by setConnection, so a connection must be
    	// set before a non-null item is given.
    	this.item = item;

        results.clearResults();
        explorer.setSelectedContainer(results);
        
    	if (this.item != null) {
    		try {
                try {
                    // The shared data management is pointed at this item first; getAllVersions
                    // then answers for it.
                    dataManagement.setDataObject(this.item);
                    versions = dataManagement.getAllVersions();
                    if ((versions != null) && (versions.length > 0)) {
                        // The last element is taken as the latest version, so this relies on
                        // getAllVersions returning versions oldest first. A null or empty result
                        // sets the sentinel "0" instead.
                        CMBItem latestItem = versions[versions.length - 1];
                        latestVersion = versions[versions.length - 1].getVersion();
                    } else {
                        latestVersion = "0";
                    }
                } catch(CMBException e) {
                    // If the versions cannot be fetched, only the item itself is listed and
                    // latestVersion falls back to "0". Edit Attributes is then enabled only if
                    // that item's version string is exactly "0".
                    versions = new CMBItem[1];
                    versions[0] = this.item;
                    latestVersion = "0";
                }
                
                itemModel.setLatestVersion(latestVersion);
                
                if ((versions != null) && (versions.length > 0)) {
                    // The list keeps the order returned by getAllVersions.
                    Vector newResults = new Vector();
                    for(int i = 0; i < versions.length; i++) {
                        newResults.addElement(versions[i]);
                    }
                    results.newResults(newResults);
                    explorer.setSelectedContainer(results);
                    explorer.refresh();
                }
            } catch(CMBException e) {
                // Need to show unexpectedError exception to the user
                PUtilities.displayException(this, "VersionsViewer.unexpectedError", e);
            }
    	}
        
        // Runs on every path, including a null item and a failed fetch, so the buttons always
        // match the current selection and latestVersion.
        setButtonStates();
    }

    /**
    Returns whether the default popup will be displayed
    
    @return True if the default popup will be displayed
    
    @see #setDefaultPopupEnabled(boolean) 
    
    */
    public boolean isDefaultPopupEnabled()
    {
        return explorer.isPopupsEnabled();
    }   
    
    /**
    Sets the property that controls whether the default popup 
    menu will be displayed.
    
    @param v <code>boolean</code> value
    
    @see #isDefaultPopupEnabled()
    */
    public void setDefaultPopupEnabled(boolean v)
    {
        explorer.setPopupsEnabled(v);
    }    

    private boolean openButtonVisible = true;
    
    /**
    Returns the current setting of the visible flag for the 
    Open button.
    
    @return True if the button is visible, 
            false if the button is hidden from view.
            
    @see #setOpenButtonVisible(boolean)   
    
    */
    public boolean isOpenButtonVisible() {
    	return openButtonVisible;
    }
    
    /**
   	Sets the visible flag for the Open button.
    
    @param openButtonVisible A true value makes the button visible, 
        while a false value makes the button not visible.
        
    @see #isOpenButtonVisible()
    
    */
    public void setOpenButtonVisible(boolean openButtonVisible) {
    	this.openButtonVisible = openButtonVisible;
    	// Only visibility changes here; setButtonStates still decides whether the button is
    	// enabled.
    	openButton.setVisible(openButtonVisible);
    }
    
    private boolean editAttributesButtonVisible = true;
    
    /**
    Returns the current setting of the visible flag for the 
    Edit Attributes button.
    
    @return True if the button is visible, 
            false if the button is hidden from view.
            
    @see #setEditAttributesButtonVisible(boolean)   
    
    */
    public boolean isEditAttributesButtonVisible() {
    	return editAttributesButtonVisible;
    }
    
    /**
   	Sets the visible flag for the Edit Attributes button.
    If this button is shown, it will only be enabled for 
    current versions of items.
    
    @param editAttributesButtonVisible 
        A true value makes the button visible, 
        while a false value makes the button not visible.
        
    @see #isEditAttributesButtonVisible()
    
    */
    public void setEditAttributesButtonVisible(boolean editAttributesButtonVisible) {
    	this.editAttributesButtonVisible = editAttributesButtonVisible;
    	// A visible Edit Attributes button is still disabled unless the selected item is the
    	// latest version.
    	editAttributesButton.setVisible(editAttributesButtonVisible);
    }
    
    private boolean cancelButtonVisible = true;
    
    /**
    Returns the current setting of the visible flag for the 
    Cancel button.
    
    @return True if the button is visible, 
            false if the button is hidden from view.
            
    @see #setCancelButtonVisible(boolean)   
    
    */
    public boolean isCancelButtonVisible() {
    	return cancelButtonVisible;
    }
    
    /**
   	Sets the visible flag for the Cancel button.
    
    @param cancelButtonVisible 
         A true value makes the button visible, 
         while a false value makes the button not visible.
        
    @see #isCancelButtonVisible()
    
    */
    public void setCancelButtonVisible(boolean cancelButtonVisible) {
    	this.cancelButtonVisible = cancelButtonVisible;
    	// Hiding the button does not stop the Escape key: EscEvents clicks the cancel button
    	// whenever it is enabled, visible or not.
    	cancelButton.setVisible(cancelButtonVisible);
    }
    
    private boolean helpButtonVisible = true;
    
    /**
    Returns the current setting of the visible flag for the 
    Help button.
    
    @return True if the button is visible, 
            false if the button is hidden from view.
            
    @see #setHelpButtonVisible(boolean)   
    
    */
    public boolean isHelpButtonVisible() {
    	return helpButtonVisible;
    }
    
    /**
   	Sets the visible flag for the Help button.
    
    @param helpButtonVisible 
        A true value makes the button visible, 
        while a false value makes the button not visible.
        
    @see #isHelpButtonVisible()
    
    */
    public void setHelpButtonVisible(boolean helpButtonVisible) {
    	this.helpButtonVisible = helpButtonVisible;
    	// F1 still fires help events while this button is hidden.
    	helpButton.setVisible(helpButtonVisible);
    }
    
    /**
     * Flag that indicates the writing direction of the panel
     */
    private boolean ltr = PUtilities.isLeftToRight();
    
    /**
     * The explorer that is used to display the list of versions
     */
    private PExplorer explorer = new PExplorer();
    
    /**
     * The list of versions
     */
    private CMBItem[] versions;
    
    /**
     * The latest version (number) of the item
     */
    private String latestVersion = "0";

    /**
     * The model that provides the list of versions to the explorer
     */
	private PSearchResultsVersionModel resultsModel = null;

    /**
     * The model for the version items shown in the explorer
     */
    private PItemVersionModel itemModel = null;
    
    
    /**
     * The container that holds the list of versions
     */
    private CMBSearchResults results = new CMBSearchResults();

    /**
     * The data management used to fetch the versions of the item
     */ 
    private CMBDataManagement dataManagement = null;

	/**
	CMBVersionsViewer constructor
	*/
	public CMBVersionsViewer() {
        // Texts start in the default locale; setLocale reloads them only when a different locale
        // is given.
        resourceBundle = PUtilities.getResourceBundle(Locale.getDefault());
        
		setSize(400, 230);
		// The layout must be installed through super, because this class's setLayout override
		// ignores every call, including the one made by JPanel's own constructor. Until this line
		// the panel has no layout manager.
		super.setLayout(new BorderLayout(0, 0));
        
		setLayout(new BorderLayout(5,5));
		add(explorer, BorderLayout.CENTER);
		// Decided once from ltr at construction: the row is mirrored so Help sits at the trailing
		// edge in both directions. setLocale changes texts but never this order.
		if (ltr)
        {
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(openButton);
			buttonPanel.add(editAttributesButton);
			buttonPanel.add(cancelButton);
			buttonPanel.add(helpButton);
		} else {
			buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			buttonPanel.add(helpButton);
			buttonPanel.add(cancelButton);
			buttonPanel.add(editAttributesButton);
			buttonPanel.add(openButton);
		}
		add(buttonPanel, BorderLayout.SOUTH);
       
        // F1 and Escape are caught on the panel, the explorer and the open, help and cancel
        // buttons, so these keys work while focus is on any of those components.
        HelpEvents hl = new HelpEvents(); 
        addKeyListener(hl);
        explorer.addKeyListener(hl);
        openButton.addKeyListener(hl);
        helpButton.addKeyListener(hl);
        cancelButton.addKeyListener(hl);
        
        // add an ESC listener
        EscEvents el = new EscEvents();
        addKeyListener(el);
        explorer.addKeyListener(el);
        openButton.addKeyListener(el);
        helpButton.addKeyListener(el);
        cancelButton.addKeyListener(el);
        
        // The cancel event carries the item being viewed, which is null until setItem has been
        // given one.
        cancelButton.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) { 
                fireViewVersionsCancelledEvent(item);
            } 
        });
        // Open and Edit Attributes act on the explorer's current selection; setButtonStates keeps
        // Open disabled while nothing is selected and Edit Attributes disabled unless the
        // selection is the latest version.
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireViewDocumentEvent((CMBItem) explorer.getSelectedItem());
            }
        });
        editAttributesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireEditItemAttributesEvent((CMBItem) explorer.getSelectedItem());
            }
        });
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireHelpEvent();
            }
        });
        
        // set up the models
        itemModel = new PItemVersionModel(explorer);
        // connection is always null at this point in the constructor; setConnection later gives
        // the real one to both models.
        itemModel.setConnection(connection);
        explorer.addModel(itemModel);
        
        resultsModel = new PSearchResultsVersionModel(explorer);
        resultsModel.setConnection(connection);
        explorer.addModel(resultsModel);
        
        // Every selection change re-evaluates the Open and Edit Attributes buttons.
        itemModel.addItemSelectedListener(new CMBItemSelectedListener()
            {
                public void onItemSelected(CMBItemSelectedEvent e)
                {
                    setButtonStates();
                }
            });
        
        // The results container is both root and selected container, and the tree pane is hidden,
        // so only the flat version list is shown.
        explorer.setRoot(results);
        explorer.setPropertiesPrefix("VersionsViewer");
        explorer.setTreePaneVisible(false);
        explorer.setSelectedContainer(results);
        explorer.setPropertiesPrefix("VersionsViewer");
        
        
        // set the texts and mnemonics to the appropriate resource bundle items
        cancelButton.setText(resourceBundle.getString("VersionsViewer.cancelButtonLabel"));
        
        openButton.setText(resourceBundle.getString("VersionsViewer.openButtonLabel"));
        // Only the first character of each mnemonic string is used, so an empty string throws
        // StringIndexOutOfBoundsException; a missing key throws MissingResourceException.
        openButton.setMnemonic(resourceBundle.getString("VersionsViewer.openButtonMnemonic").charAt(0));
    
        editAttributesButton.setText(resourceBundle.getString("VersionsViewer.editAttributesButtonLabel"));
        editAttributesButton.setMnemonic(resourceBundle.getString("VersionsViewer.editAttributesButtonMnemonic").charAt(0));
        
        helpButton.setText(resourceBundle.getString("VersionsViewer.helpButtonLabel"));
        helpButton.setMnemonic(resourceBundle.getString("VersionsViewer.helpButtonMnemonic").charAt(0));
        
        // set the appropriate columns for the explorer's CMBMetaDataPane
        CMBSchemaManagement schemaManagement = null;
        // connection and item are always null in the constructor, so the columns come from
        // itemModel with no schema or entity. setLocale recomputes them with the values current at
        // that time.
        if(connection != null)
        {
            schemaManagement = connection.getSchemaManagement();
        }
        
        String entityName = null;
        if(item != null) 
        {
            entityName = item.getEntityName();
        }
        String[] names = itemModel.getColumnNames(schemaManagement, entityName);
        explorer.setColumnNames("", names);
        
        setButtonStates();

	}

    /**
     * Clears out all of the items being displayed by the explorer
     */
    public void clear()
    {
        // Empties the display only: item and latestVersion are kept, so refresh() fetches the same
        // item's versions again.
        results.clearResults();
        explorer.setSelectedContainer(results);
        versions = new CMBItem[0];
        explorer.refresh();
    }

    /**
     * Refetch items and calls explorer.refresh()
     */    
    public void refresh()
    {
        // With a null item this only empties the list and updates the buttons.
        setItem(item);
    }
    
    /**
     * Disable attempts to change the layout
     */
    public void setLayout(LayoutManager mgr)
    {
    }

    /**
     * Updates the texts and columns for the given locale
     */
    public void setLocale(Locale l)
    {
        try 
        {
            // A null locale throws NullPointerException here. getLocale throws
            // IllegalComponentStateException when the panel has no locale of its own and no
            // parent; the catch below then makes the whole call a no-op, so nothing is reloaded.
            if (l.equals(getLocale())) 
            {
                return;
            }
            super.setLocale(l);
            
            explorer.setLocale(l);
            
            resourceBundle = PUtilities.getResourceBundle(l);
    
            // set the texts and mnemonics to the appropriate resource bundle items
            cancelButton.setText(resourceBundle.getString("VersionsViewer.cancelButtonLabel"));
            
            openButton.setText(resourceBundle.getString("VersionsViewer.openButtonLabel"));
            openButton.setMnemonic(resourceBundle.getString("VersionsViewer.openButtonMnemonic").charAt(0));
        
            editAttributesButton.setText(resourceBundle.getString("VersionsViewer.editAttributesButtonLabel"));
            editAttributesButton.setMnemonic(resourceBundle.getString("VersionsViewer.editAttributesButtonMnemonic").charAt(0));
            
            helpButton.setText(resourceBundle.getString("VersionsViewer.helpButtonLabel"));
            helpButton.setMnemonic(resourceBundle.getString("VersionsViewer.helpButtonMnemonic").charAt(0));
            
            // set the appropriate columns for the explorer's CMBMetaDataPane
            CMBSchemaManagement schemaManagement = null;
            // Unlike in the constructor, connection and item may already be set here, so the
            // columns can reflect the item's entity.
            if(connection != null)
            {
                schemaManagement = connection.getSchemaManagement();
            }
            String entityName = null;
            if(item != null) 
            {
                entityName = item.getEntityName();
            }
            String[] names = itemModel.getColumnNames(schemaManagement, entityName);
            explorer.setColumnNames("", names);
        } catch(IllegalComponentStateException e)
        {
            // ignored
        }
    }
    
    /**
     * Update the user-interface of this panel.
     */
    public void updateUI()
    {
        // JPanel's constructor calls updateUI before this class's field initializers run, so
        // explorer and buttonPanel can still be null here.
        if(explorer != null)
        {
            SwingUtilities.updateComponentTreeUI(explorer); 
        }
        if (buttonPanel != null)
        {
            SwingUtilities.updateComponentTreeUI(buttonPanel);
        }
        doLayout();
        invalidate();
    }

    /**
     * The resourceBundle for the current locale
     */
    private transient ResourceBundle resourceBundle = null;

    /**
     * Enables the Open button when an item is selected and the
     * Edit Attributes button when the selected item is the latest version.
     */
    private void setButtonStates()
    {
        CMBItem selectedItem = (CMBItem) explorer.getSelectedItem();
        if (selectedItem != null)
        {
            openButton.setEnabled(true);
        } else
        {
            openButton.setEnabled(false);
        }

        // Edit Attributes needs a non-null version string equal to latestVersion. The comparison
        // is on strings with equals, not on numbers.
        if (selectedItem != null && selectedItem.getVersion() != null && selectedItem.getVersion().equals(latestVersion))
        {
            editAttributesButton.setEnabled(true);
        } else
        {
            editAttributesButton.setEnabled(false);
        }
    }

    /*
     * Listens for the help key (F1) being pressed to fire off a display
     * help event
     */
	class HelpEvents extends KeyAdapter {
		public void keyPressed(KeyEvent e) {
			// F1 fires help whether or not the Help button is visible.
			if (e.getKeyCode() == KeyEvent.VK_F1)
				fireHelpEvent();

			super.keyPressed(e);
		}
	}


    /**
     * Implements the CMBEditCompletedListener interface -- listens for when
     * a user has completed saving attributes so that the document list is refreshed
     */
    public void onEditCompleted(CMBEditCompletedEvent event) {
        // Refetches the versions and latestVersion after a save, so the list and the button states
        // follow the saved data.
        refresh();
    }

    //
    // Implements CMBViewVersionsListener
    // 
	/**
	The onViewVersions event sets the versions viewer with the
    CMBItem to view versions for.
	
	@param event The event object, which identifies the CMBItem.
	*/
	public void onViewVersions(CMBViewVersionsEvent event) {
        // Replaces whatever item was shown before; a null item in the event only clears the list.
        setItem(event.getItem());
	}

    /**
    Adds a listener for the CMBItemSelectedEvent.
    
    @param i The CMBItemSelectedListener to add
    
    @see CMBItemSelectedEvent
    @see CMBItemSelectedListener
    @see #removeItemSelectedListener(CMBItemSelectedListener)
   
    */
    public void addItemSelectedListener(CMBItemSelectedListener i) {
        // Selection listeners go to itemModel, the same place the viewer's own button-state
        // listener is registered.
        this.itemModel.addItemSelectedListener(i);
    }
    
    /**
    Removes a listener for the CMBItemSelectedEvent.
    
    @param i The CMBItemSelectedListener to remove
    
    @see CMBItemSelectedEvent
    @see CMBItemSelectedListener
    @see #addItemSelectedListener(CMBItemSelectedListener)
   
    */
    public void removeItemSelectedListener(CMBItemSelectedListener i) {
        this.itemModel.removeItemSelectedListener(i);
    }
    
    /**
    Adds a listener for the CMBItemPopupEvent.
    
    This listener allows you to customize the popup menu for
    an item in the explorer.  You can add menuItems, remove 
    menuItems, or get rid of the entire popup menu.
    
    @param i The CMBItemPopupListener to add
    
    @see CMBItemPopupEvent
    @see CMBItemPopupListener
    @see #removeItemPopupListener(CMBItemPopupListener)
    
    */
    public void addItemPopupListener(CMBItemPopupListener i) {
        this.itemModel.addItemPopupListener(i);
    }
    
    /**
    Removes a listener for the CMBItemPopupEvent.
    
    This listener allows you to customize the popup menu for
    an item in the explorer.  You can add menuItems, remove 
    menuItems, or get rid of the entire popup menu.
    
    @param i The CMBItemPopupListener to remove
    
    @see CMBItemPopupEvent
    @see CMBItemPopupListener
    @see #addItemPopupListener(CMBItemPopupListener)
   
    */
    public void removeItemPopupListener(CMBItemPopupListener i) {
        this.itemModel.removeItemPopupListener(i);
    }
    
    /**
    Adds a listener for the CMBItemActionEvent.
    
    This listener allows you to create a custom action 
    on an item in the explorer.
    
    @param i The CMBItemActionListener to add
    
    @see CMBItemActionEvent
    @see CMBItemActionListener
    @see #removeItemActionListener(CMBItemActionListener)
   
    */
    public void addItemActionListener(CMBItemActionListener i) {
        this.itemModel.addItemActionListener(i);
    }
    
    /**
    Removes a listener for the CMBItemActionEvent.
    
    This listener allows you to create a custom action 
    on an item in the explorer.
    
    @param i The CMBItemActionListener to remove
    
    @see CMBItemActionEvent
    @see CMBItemActionListener
    @see #addItemActionListener(CMBItemActionListener)
   
    */
    public void removeItemActionListener(CMBItemActionListener i) {
        this.itemModel.removeItemActionListener(i);
    }

    /**
     * The list of listeners for the viewDocument event
     */
    private Vector viewDocumentListeners = new Vector();
    
    /**
     * Registers a listener for viewDocument events
     * 
     * @param l The CMBViewDocumentListener to register
     */
	public void addViewDocumentListener(CMBViewDocumentListener l) {
        // Kept both in itemModel and in the local vector. The Open button notifies only the local
        // list, so removal must go through removeViewDocumentListener to drop both. Adding the
        // same listener twice stores it twice here.
        this.itemModel.addViewDocumentListener(l);
        viewDocumentListeners.add(l);
	}

    /**
     * Removes a listener for viewDocument events
     *
     * @param l The CMBViewDocumentListener to unregister
     */
	public void removeViewDocumentListener(CMBViewDocumentListener l) {
        this.itemModel.removeViewDocumentListener(l);
        viewDocumentListeners.remove(l);
	}

    /**
     * Fires the viewDocumentEvent for the given item to all appropriate
     * listeners
     * 
     * @param item The item to view
     */
	private void fireViewDocumentEvent(CMBItem item) {
		CMBViewDocumentEvent event = new CMBViewDocumentEvent(this, item);
        // Listeners are called in registration order; the instanceof check skips anything that is
        // not a CMBViewDocumentListener.
        for (int i = 0; i < viewDocumentListeners.size(); i++)
        {
            if (viewDocumentListeners.elementAt(i) instanceof CMBViewDocumentListener)
            {
                ((CMBViewDocumentListener) viewDocumentListeners.elementAt(i)).onViewDocument(event);
            }
        }
    }

    /**
     * List of viewVersionsCancelled listeners
     */
    private Vector viewVersionsCancelledListeners = new Vector();

    /**
     * Registers a listener for viewVersionsCancelled events
     * 
     * @param l The CMBViewVersionsCancelledListener to register
     */
    public void addViewVersionsCancelledListener(CMBViewVersionsCancelledListener l)
    {
        // Vector.add keeps duplicates, so a listener added twice is called twice until it is
        // removed twice.
        viewVersionsCancelledListeners.add(l);
    }
    /**
     * Unregisters a listener for viewVersionsCancelled events
     * 
     * @param l The CMBViewVersionsCancelledListener to unregister
     */
    public void removeViewVersionsCancelledListener(CMBViewVersionsCancelledListener l)
    {
        viewVersionsCancelledListeners.remove(l);
    }

    /**
     * Fires out an viewVersionsCancelled event to all appropriate listeners
     * 
     * @param item The item being cancelled
     */
    private void fireViewVersionsCancelledEvent(CMBItem item)
    {
        CMBViewVersionsCancelledEvent event = new CMBViewVersionsCancelledEvent(this, item);
        // size() is read on each pass, so a listener added during dispatch is reached in the same
        // pass.
        for (int i = 0; i < viewVersionsCancelledListeners.size(); i++)
        {
            if (viewVersionsCancelledListeners.elementAt(i) instanceof CMBViewVersionsCancelledListener)
            {
                ((CMBViewVersionsCancelledListener) viewVersionsCancelledListeners.elementAt(i)).onViewVersionsCancelled(event);
            }
        }
    }

    /**
     * The list of listeners for the editItemAttributes event
     */
    private Vector editItemAttributesListeners = new Vector();
    
    /**
     * Adds a listener for the editItemAttributes event
     * 
     * @param l The CMBEditItemAttributesListener to register
     */
	public void addEditItemAttributesListener(CMBEditItemAttributesListener l) {
        // Like view-document listeners, these sit both in itemModel and in the local vector; the
        // Edit Attributes button notifies only the local one.
        this.itemModel.addEditItemAttributesListener(l);
        editItemAttributesListeners.add(l);
	}

    /**
     * Removes a listener for the editItemAttributes event
     *
     * @param l The CMBEditItemAttributesListener to unregister
     */
	public void removeEditItemAttributesListener(CMBEditItemAttributesListener l) {
        this.itemModel.removeEditItemAttributesListener(l);
        editItemAttributesListeners.remove(l);
	}

    /**
     * Fires the editItemAttributesEvent to all the appropriate listeners
     * 
     * @param item The item to edit attributes for
     */
	private void fireEditItemAttributesEvent(CMBItem item) {
		CMBEditItemAttributesEvent event = new CMBEditItemAttributesEvent(this, item);
        for (int i = 0; i < editItemAttributesListeners.size(); i++)
        {
            if (editItemAttributesListeners.elementAt(i) instanceof CMBEditItemAttributesListener)
            {
                ((CMBEditItemAttributesListener) editItemAttributesListeners.elementAt(i)).onEditItemAttributes(event);
            }
        }
	}
    
    /**
     * The list of registered help listeners
     */
    private Vector helpListeners = new Vector();

    /**
     * Registers a help listener with the versions viewer.  This listener will
     * be called when the help key (F1) is pressed or the user presses the
     * help button.
     *
     * @param l The CMBHelpListener to register
     */
    public void addHelpListener(CMBHelpListener l) {
        // Help listeners are kept only here and never reach itemModel. Both F1 and the Help button
        // end in fireHelpEvent.
        helpListeners.addElement(l);
    }

    /**
     * Unregisters a help listener from the versions viewer.
     *
     * @param l The CMBHelpListener to unregister
     */
    public void removeHelpListener(CMBHelpListener l) {
        helpListeners.removeElement(l);
    }

    /**
     * Loops through and calls all of the registered help listeners.
     */
    private void fireHelpEvent() {
        CMBHelpEvent event = new CMBHelpEvent(this);
        // Every registered listener is called in order; an exception from one stops the rest from
        // being reached.
        for (int i = 0; i < helpListeners.size(); i++) {
            if (helpListeners.elementAt(i) instanceof CMBHelpListener)
                ((CMBHelpListener) helpListeners.elementAt(i)).onHelp(event);
        }
    }
    
    /**
     * JPanel that contains all of the buttons
     */
    JPanel buttonPanel = new JPanel();
    
    /**
     * The button used to open an item
     */
    JButton openButton = new JButton();
    
    /**
     * The button used to edit the attributes of an item
     */
    JButton editAttributesButton = new JButton();
    
    /**
     * The cancel button
     */
    JButton cancelButton = new JButton();
    
    /**
     * The help button.
     */
    JButton helpButton = new JButton();

    class EscEvents extends KeyAdapter {
        public void keyReleased(KeyEvent e) {
            // Handled on key release, not press, and only while the cancel button is enabled.
            // doClick runs its action listeners, which fire the cancelled event.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE
                    && cancelButton.isEnabled()) {              
                cancelButton.doClick();            
            }
        }
    }
}

package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionReplyEvent;
import com.ibm.mm.beans.CMBConnectionReplyListener;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBDataReplyEvent;
import com.ibm.mm.beans.CMBDataReplyListener;
import com.ibm.mm.beans.CMBEntity;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSearchResults;
import com.ibm.mm.beans.CMBSearchTemplate;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.JPanel;

/**
 * CMBSearchResultsViewer is a component for viewing the results of a search.
 * <p>
 * For information on connecting to a library server, see {@link CMBConnection}.
 * A connection must be set with {@link #setConnection} before a template
 * or an entity is set.
 * <p>
 * The viewer shows results either for an entity or for a template:
 * <br><ul>
 *   <li>
 *     Entity - call setEntity() with a CMBEntity object which identifies the search target.
 *   </li>
 *   <li>
 *     Template - call setTemplate() with a CMBSearchTemplate object which defines the 
 *     search request.
 *   </li>
 * <br> </ul>
 * Results arrive through {@link #onSearchResults}; a new search is announced
 * through {@link #onSearchStarted}, which clears the current results.
 *
 * @see com.ibm.mm.beans.CMBSearchTemplate
 * @see com.ibm.mm.beans.CMBSearchResults
 * @see PExplorer
 */
public class CMBSearchResultsViewer
    extends JPanel
    implements CMBTemplateSelectedListener,
               CMBSearchStartedListener,
               CMBSearchResultsListener,
               CMBEntitySelectedListener
{
    private static final String copyright = "Licensed Materials - Property of Example Vendor\nExample Vendor DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n(c ) Copyright Example Vendor  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor\n";
	
    // the explorer that displays the results
    PExplorer explorer = new PExplorer();

    // Constants for column sorting
    //
    public static final int SORT_ASCENDING  = 0;
    /**
     * These are the order values that sort passes on to the explorer.
     */
    public static final int SORT_DESCENDING = 1;

    // Listener for screen reader changes
    private PropertyHandler propertyHandler = new PropertyHandler();

    // key for the screen reader property
    private String keyForScreenReader = "AssistiveTechnologies.usescreenreader";

    // connection associated with this viewer
    //
    CMBConnection connection = null;

    // search template associated with this viewer
    private CMBSearchTemplate template = null;

    // entity associated with the search viewer
    private CMBEntity entity = null;
 
    // search results shown in the explorer
    private CMBSearchResults results = new CMBSearchResults();

    // listeners on connection and data replies
    private CMBConnectionReplyListener     connectionReplyListener;
    private CMBDataReplyListener           dataReplyListener;

    // list of help event listeners
    private Vector listeners = new Vector();

    // keep the results per template or entity
    private boolean saveResultsPerTemplate = false;

    // keep results per template if saveResultsPerTemplate is true
    private Hashtable resultsPerTemplate = new Hashtable();

    // issue the getName error message only once
    private transient boolean getNameErrorIssued = false;

    // issue the appendResults error message only once
    private transient boolean appendResultsErrorIssued = false;


    // Bidirectional support
    boolean ltr = PUtilities.isLeftToRight();

    // models for items, folders and search results shown in the explorer

    private PItemModel             itemModel;
    private PFolderModel           folderModel;
    private PSearchResultsModel    resultsModel;
 

    /**
     * Constructs a CMBSearchResultsViewer. Its connection association is null.
     * <br><br>
     * The connection must be set by calling {@link #setConnection}.
     */
    public CMBSearchResultsViewer()
    {
        // A single-cell grid makes the explorer fill the whole panel.
        super.setLayout( new GridLayout( 1,1 ) );
        add( explorer );
             

        // create the models
        itemModel = new PItemModel( explorer );

        folderModel = new PFolderModel( explorer );

        resultsModel = new PSearchResultsModel( explorer );

        // register the models with the explorer
        explorer.addModel( itemModel);
        // The models are registered before the root is set, so the explorer can handle the objects
        // of the first root.
        explorer.addModel( folderModel );
        explorer.addModel( resultsModel );


        // associate key's with viewer for configuration functions
        explorer.setPropertiesPrefix( "SearchResultsViewer" );

        // pass along F1 help event to any listeners
        explorer.addKeyListener(
            new KeyAdapter()
            {
                public void keyPressed( KeyEvent e )
                {
                    // Only F1 is handled. Other keys reach the explorer's own handling unchanged.
                    if ( e.getKeyCode() == KeyEvent.VK_F1 )
                    {
                        fireHelpEvent();
                    }
                }
            }
        );

        // set the new root
        explorer.setRoot( results );

        // screen reader property change
        this.addPropertyChangeListener( keyForScreenReader, propertyHandler );

    }
    
    // accessing methods

    /**
     * Returns true if the background color shift for alternate rows in a tabular display
     * is turned on.
     * @return boolean returns true if line contrast display is on.
     */
    public boolean isTableLineContrast()
    {
        return explorer.isTableLineContrast();
    }

    /**
     * Sets the line contrast of background line color to true or false.
     * @param lineContrast if true, background color of alternate rows is shifted slightly to show contrast.
     */
    public void setTableLineContrast( boolean lineContrast )
    {
        explorer.setTableLineContrast( lineContrast );
    }

    /**
     * Returns the current color used for line contrast between alternate rows of a tabular display.
     * The style of contrast is defined in {@link #setTableLineContrast}.
     * @return Color returns the color used for line contrast between alternate rows of a tabular display.
     */
    public Color getLineContrastColor()
    {
        return explorer.getLineContrastColor();
    }

    /**
     * Sets the line contrast Color used for line contrast between alternate rows of a tabular display.
     * @param color the new color
     */
    public void setLineContrastColor( Color color )
    {
        explorer.setLineContrastColor( color );
    }

    /**
     * Returns true if the tree panel is visible; false otherwise.
     * @return boolean true if tree panel is visible.
     * 
     */
    public boolean isTreePaneVisible()
    {
        return explorer.isTreePaneVisible();
    }

    /**
     * Makes the tree panel visible if <code>isVisible</code> is true;
     * hides the tree panel if <code>isVisible</code> is false.
     * @param isVisible makes the tree panel visible if true, makes the tree panel invisible if false.
     * 
     */
    public void setTreePaneVisible( boolean isVisible )
    {
        explorer.setTreePaneVisible( isVisible );
    }

    /**
     * The tree panel is an area in a viewer display for showing folders in an
     * explorer-style hierarchical tree.
     * <br>
     * Returns the current width of the tree pane.
     * @return int returns the width of the tree pane.
     */
    public int getTreePaneWidth()
    {
        return explorer.getTreePaneWidth();
    }

    /**
     * Sets the tree pane width in pixels.
     * @param width tree pane width in pixels.
     */
    public void setTreePaneWidth( int width )
    {
        explorer.setTreePaneWidth( width );
    }

    /**
     * Sets the mode of an automatic resizing of table header columns. The table
     * auto resizing modes can be changed to achieve the following behavior patterns.
     * <ul>
     *   <li>{@link javax.swing.JTable#AUTO_RESIZE_ALL_COLUMNS}</li> - automatically resizes all columns when the table's width changes.
     *   <li>{@link javax.swing.JTable#AUTO_RESIZE_LAST_COLUMN}</li> - only resizes the last column when the table's width changes.
     *   <li>{@link javax.swing.JTable#AUTO_RESIZE_NEXT_COLUMN}</li> - adjusts only the next column in the opposite way when a column is resized.
     *   <li>{@link javax.swing.JTable#AUTO_RESIZE_OFF}</li> - does not adjust the column widths automatically.
     *   <li>{@link javax.swing.JTable#AUTO_RESIZE_SUBSEQUENT_COLUMNS}</li> - adjusts columns following the column that has been resized.
     * </ul>
     * 
     *
     * @param mode the mode of resizing
     */
    public void setAutoResizeMode( int mode )
    {
        explorer.setAutoResizeMode( mode );
    }

    /**
     * Returns the auto resize mode of the columns of a tabular display.
     * The modes are defined in {@link #setAutoResizeMode}.
     * @see #setAutoResizeMode
     * @return int mode of resizing.
     */
    public int getAutoResizeMode()
    {
        return explorer.getAutoResizeMode();
    }

    /**
     * Returns the selected folder from the viewer object tree, or null if none.
     * @return CMBItem
     */
    public CMBItem getSelectedFolder()
    {
        Object o = explorer.getSelectedContainer();
        CMBItem folder = null;
        // Returns null when the selected container is not a CMBItem, for example when the
        // selection is the results root.
        if ( o instanceof CMBItem)
            folder = (CMBItem) o;
        return folder;
    }

    /**
     * Selects a folder in the viewer. Exceptions are ignored.
     * @param folder the folder to select.
     * 
     */
    public void setSelectedFolder( CMBItem folder)
    {
        // Any failure is ignored, and the caller gets no sign that the folder was not selected.
        try
        {
            explorer.setSelectedContainer( folder);
        }
        catch( Exception e )
        {
        }
    }

    /**
     * Gets the selected item from the viewer object list.
     * @return CMBItem
     */
    public CMBItem getSelectedItem()
    {
        // A selected object that is not a CMBItem fails this cast.
        return (CMBItem) explorer.getSelectedItem();
    }

    /**
     * Selects an item in the viewer object list. Exceptions are ignored.
     *
     * @param ob A CMBItem to be selected.
     * @see #setSelectedItems
     */
    public void setSelectedItem( CMBItem ob )
    {
        try
        {
            explorer.setSelectedItem( ob );
        }
        catch( Exception e )
        {
        }
    }

    /**
     * Returns an array of items that are selected in the viewer object list.
     * @return CMBItem[] 
     */
    public CMBItem[] getSelectedItems()
    {
        Object obs[] = explorer.getSelectedItems();

        CMBItem cmbObs[] = new CMBItem[obs.length];
        for ( int i = 0; i < obs.length; i++ )
        {
            // Every selected object must be a CMBItem, or this cast fails. An empty selection
            // gives an empty array, not null.
            cmbObs[i] = (CMBItem)obs[i];
        }

        return cmbObs;
    }

    /**
     * Assigns an array of items to be selected in the viewer object list.
     * Exceptions are ignored.
     *
     * @param obs CMBItems to be selected.
     * @see #setSelectedItem
     */
    public void setSelectedItems( CMBItem[] obs )
    {
        try
        {
            explorer.setSelectedItems( obs );
        }
        catch( Exception e )
        {
        }
    }
    
    /**
     * removes all the objects from the explorer window
     *
     */
    public void clear()
    {
        // Empties the current results object in place. The cache keeps its reference, so a saved
        // entry for the current target is emptied too.
        results.clearResults();

        // Selects the root before refreshing, so the view does not stay on a folder inside the
        // cleared results.
        explorer.setSelectedContainer( results );
        explorer.refreshObject( results );
    }

    /**
     * Clears all stored results
     */
    public void deepClear()
    {
        // Drops the cache first and then empties the shown results. The next target switch
        // therefore starts from empty results.
        resultsPerTemplate.clear();
        this.clear();
    }
    
    
    // HANDLE EVENTS

    /**
     * Implementation of CMBTemplateSelectedListener: set the new template
     * here as the target of any search results
     */
    public void onTemplateSelected( CMBTemplateSelectedEvent event )
    {
        this.setTemplate( event.getSelectedTemplate());
    }

    /**
     * Implementation of CMBEntitySelectedListener: set the new entity
     * here as the target of any search results
     *
     * @param e the entity selected event
     */
    public void onEntitySelected( CMBEntitySelectedEvent e )
    {
        setEntity( e.getSelectedEntity());
    }
    
    /**
     * get the current Entity associated with the search viewer.
     */
    public CMBEntity getEntity()
    {
        return entity;
    }
    
    /**
     * set the new Entity associated with the search viewer.
     */
    public void setEntity( CMBEntity newEntity )
    {
        // Identity comparison: the same entity object again is a no-op, and this check comes
        // before the connection check. Passing null while an entity is set clears both targets and
        // shows empty results.
        if ( newEntity == entity )
            return;

        // A connection is required before a target can be set, because a fresh results object is
        // bound to it below.
        if ( connection == null )
            throw new RuntimeException( PUtilities.getMessage( "SearchResultsViewer.nullConnection" ));
        
        // Results are cached only while saving is on and object management is off. Each setter
        // clears the other target, so normally just one of entity and template is set, and the
        // shown results are stored under that key.
        if ( saveResultsPerTemplate && !connection.getObjectManagement().isEnabled() )
        {
            if ( entity != null )
                resultsPerTemplate.put( entity, results );
            if ( template != null )
                resultsPerTemplate.put( template, results );
        }

        // Entity and template are kept mutually exclusive; onSearchResults uses template != null
        // to pick which one it binds to the models.
        entity = newEntity;
        template = null;

        if ( entity != null )
        {    
            // Returns the results cached for this entity, or null when none were saved. In that
            // case a new empty results object is created below.
            results = (CMBSearchResults) resultsPerTemplate.get( entity );

            // set the column names for the entity
            try
            {
                // Failures while reading the entity's name or attribute names are ignored. The
                // previous column names then stay in place.
                explorer.setColumnNames( entity.getName(), entity.getAttributeNames() );
            }
            catch (Exception ex) { }
            // 0 means the entity has no version control
            if ( entity.getVersionControl() == 0 )
            {
                // Zero means the entity has no version control, so view versions is turned off;
                // any other value turns it on.
                itemModel.setViewVersionsEnabled( false );
            }
            else
            {
                itemModel.setViewVersionsEnabled( true ); 
            } 

        }
        else
        {
            results = null;
        }
    
        // Covers three cases: no cached results, a null target, and caching turned off. The new
        // object gets the current connection because the old one is not reused.
        if ( results == null )
        {
            results = new CMBSearchResults();
            results.setConnection( connection );
        }

    
        // set the new root
        explorer.setRoot( results );

        // Redraws the explorer from the root that was just set.
        refresh();

    }

    
    /**
     * get the current Template associated with the search viewer.
     */
    public CMBSearchTemplate getTemplate()
    {
        return template;
    }
    
    /**
     * set the new Template associated with the search viewer.
     */
    public void setTemplate( CMBSearchTemplate newTemplate )
    {
        // Same rules as setEntity: identity no-op, then a connection is required, then the old
        // results are cached, then the other target is cleared.
        if ( newTemplate == template)
            return;

        if ( connection == null )
            throw new RuntimeException( PUtilities.getMessage( "SearchResultsViewer.nullConnection" ));
        
        if ( saveResultsPerTemplate && !connection.getObjectManagement().isEnabled() )
        {
            if ( template != null )
                resultsPerTemplate.put( template, results );
            if ( entity != null )
                resultsPerTemplate.put( entity, results );
        }

        template = newTemplate;
        entity = null;

        if ( template != null )
        {    
            // Null when this template has no cached results; a new empty object is then created
            // below.
            results = (CMBSearchResults) resultsPerTemplate.get( template );

            // set the column names for the template
            try
            {
                // Failures while reading the template's entity name or criterion names are
                // ignored, and the old columns remain.
                explorer.setColumnNames( template.getEntityName(), template.getCriterionDisplayName());
            }
            catch (Exception ex) { }
        }
        else
        {
            results = null;
        }
    
        if ( results == null )
        {
            results = new CMBSearchResults();
            results.setConnection( connection );
        }

    
        // set the new root
        explorer.setRoot( results );

        refresh();

    }

    /**
     * Implementation of CMBSearchResultsListener: add new found objects, if any
     */ 
    public void onSearchResults( CMBSearchResultsEvent event )
    {
        // The checks come before any change, so a rejected event leaves the shown results
        // untouched.
        if ( this.connection == null )
            throw new RuntimeException( PUtilities.getMessage( "SearchResultsViewer.nullConnection" ));
        if ( this.template == null && this.entity == null)
            throw new RuntimeException( PUtilities.getMessage( "SearchResultsViewer.nullTemplate" ));

        // The whole vector is checked first, so one null element rejects the batch and nothing
        // from it is added.
        if ( event == null || event.getResults() == null)
            throw new IllegalArgumentException( PUtilities.getMessage( "SearchResultsViewer.badSearchResults" ));

        for ( int i = 0; i < event.getResults().size(); i++)
            if ( event.getResults().elementAt( i ) == null)
                throw new IllegalArgumentException( PUtilities.getMessage( "SearchResultsViewer.badSearchResults" ));
        
        try
        {
            // An empty results object means this is the first batch since onSearchStarted or since
            // a new target. That batch replaces the content and binds the target to the models;
            // later batches are appended. Example: batches of 50, 50 and 20 give one newResults,
            // two appends and a final count of 120.
            if ( results.getCount() == 0 )
            {
                results.newResults( event.getResults());

                // don't expect an exception here
                try
                {
                    // With a template, all three models and the results get the template. With an
                    // entity, only the results model gets it.
                    if ( this.template != null )
                    {
                        results.setCurrentSearchTemplate( template );
                        this.resultsModel.setTemplate( template );
                        this.itemModel.setTemplate( template );
                        this.folderModel.setTemplate( template );
                    }
                    else
                    {
                        this.resultsModel.setEntity( this.entity );
                    }
                }
                catch( CMBNoConnectionException e )
                {
                    // Shown for every failure here. Unlike the outer handler, this one is not
                    // limited to a single message.
                    PUtilities.displayException( this,
                                                 "SearchResultsViewer.unexpectedError",
                                                  e );
                }

                // show the added objects
                refresh();
            }
            else
            {
                results.appendResults( event.getResults());
                // Lets the explorer add just the new rows instead of rebuilding them all as
                // refresh does.
                explorer.ObjectsAppended( results );
            }
                
            // for Accessibility
            // indicate number of results
            AccessibleContext context = getAccessibleContext();
            // The accessible name carries the running total, for example "120" after the three
            // batches above, so a screen reader can announce the size.
            context.setAccessibleName( PUtilities.getMessage( "SearchResultsViewer.descriptionNItems",
                                                              this,
                                                              new Object[] { new Integer( results.getCount())}));
         
            // Resetting after a successful batch means a later failure is reported again.
            appendResultsErrorIssued = false;
             
        }
        catch( Exception e )
        {
            // Reports only the first failure in a row. This keeps a failing stream of batches from
            // showing one dialog per batch.
            if ( !appendResultsErrorIssued )
            {
                PUtilities.displayException( this,
                                             "SearchResultsViewer.unexpectedError",
                                             e );
                appendResultsErrorIssued = true;
            }
        }
    }

    /**
     * Implementation of CMBSearchStartedListener; clear any existing results
     */ 
    public void onSearchStarted( CMBSearchStartedEvent event )
    {
        if ( this.connection == null )
            throw new RuntimeException( PUtilities.getMessage( "SearchResultsViewer.nullConnection" ));
        // The same preconditions as onSearchResults: a connection and one search target must be
        // set.
        if ( this.template == null && this.entity == null )
            throw new RuntimeException( PUtilities.getMessage( "SearchResultsViewer.nullTemplate" ));

        // clear the results
        clear();
            
        // for Accessibility
        // indicate number of results
        AccessibleContext context = getAccessibleContext();
        // Until the first batch arrives, the accessible name reports that there are no items.
        context.setAccessibleName( PUtilities.getMessage( "SearchResultsViewer.descriptionNoItems",
                                                          this ));

        // A new search gets a fresh chance to report a failure.
        appendResultsErrorIssued = false;

    }

    /**
     * get the current Connection associated with the explorer.
     */
    public CMBConnection getConnection()
    {
        return connection;
    }

    /**
     * set the new Connection associated with the explorer.
     */
    public void setConnection( CMBConnection newConnection )
    {
        // remove old listener
        if ( this.connection != null )
        {
            // Detaches the listeners from the old connection first. Otherwise its replies would
            // keep clearing and refreshing this viewer.
            this.connection.removeCMBConnectionReplyListener( connectionReplyListener );
            // The data listener is only removed when the old connection has data management. This
            // matches the condition under which it was added.
            if ( this.connection.getDataManagement() != null )
                this.connection.getDataManagement().removeCMBDataReplyListener( dataReplyListener );
        }
        
        // set up information about the new connection
        connection  = newConnection;

        // The current results and the item and folder models follow the new connection, even when
        // it is null. Cached results keep whatever connection they had.
        results.setConnection( connection );
        itemModel.setConnection( connection );
        folderModel.setConnection( connection );

        if ( connection != null )
        {
            // The listener is created once and reused across connections, so removal above always
            // finds the same instance.
            if ( connectionReplyListener == null)
            {
                connectionReplyListener =
                    new CMBConnectionReplyListener()
                    {
                        public void onCMBConnectionReply( CMBConnectionReplyEvent event )
                        {
                            // 1202: the connection ended, forget the template and entity
                            if ( event.getID() == 1202 )
                            {
                                template = null;
                                entity   = null;
                            }

                            // Every connection reply empties the shown results, not only reply
                            // 1202.
                            clear();
                        }
                    };
            }
            connection.addCMBConnectionReplyListener( connectionReplyListener );
        }

        // Data replies are only listened to when the connection offers data management.
        if ( connection != null && connection.getDataManagement() != null)
        {
            CMBDataManagement dataMgt = connection.getDataManagement();

            if ( dataReplyListener == null)
            {
                dataReplyListener =
                    new CMBDataReplyListener()
                    {
                        public void onCMBDataReply( CMBDataReplyEvent event )
                        {
                            // 4214: asynchronous data retrieval, 1: success
                            if ( event.getID() == 4214 )
                            {
                                // Only a successful retrieval updates the row for the returned
                                // item. Any other status is ignored.
                                if ( event.getStatus() == 1 )
                                {
                                    // The data of a 4214 reply is expected to be a CMBItem; any
                                    // other type fails this cast.
                                    CMBItem obj = (CMBItem)event.getData();
                                    explorer.updateObjectData( obj );
                                }
                            }
                            // 4217: asynchronous recall
                            else if ( event.getID() == 4217 )
                            {
                                // A recall can change several rows, so the whole view is redrawn.
                                refresh();
                            }
                        }
                    };
            }
            // Registered on the data management of the new connection. The next setConnection
            // removes it from there.
            dataMgt.addCMBDataReplyListener( dataReplyListener );
        }
    }

    /**
     * Returns the collation strength (degree of collation) used
     * in sort operation of a tabular display.
     */
    public int getCollationStrength()
    {
        return explorer.getCollationStrength();
    }

    /**
     * Sets the collation strength used when sorting.
     * @param collationStrength value for collation strength
     */
    public void setCollationStrength( int collationStrength )
    {
        explorer.setCollationStrength( collationStrength );
    }


    /**
     * Returns true if background horizontal line in a tabular display is painted.
     * @return boolean return true if background horizontal line in a tabular display is painted.
     */
    public boolean isDetailsHorizontalLinesVisible()
    {
        return explorer.isDetailsHorizontalLinesVisible();
    }

    /**
     * Turns on or off the display of background horizontal lines in a tabular display.
     * @param show turns on display of the background horizontal lines if show is true; else turn off the lines.
     */
    public void setDetailsHorizontalLinesVisible( boolean show )
    {
        explorer.setDetailsHorizontalLinesVisible( show );
    }

    /**
     * Returns true if background vertical line in a tabular display is painted.
     * @return boolean return true if background vertical line in a tabular display is painted.
     */
    public boolean isDetailsVerticalLinesVisible()
    {
        return explorer.isDetailsVerticalLinesVisible();
    }

    /**
     * Turns on or off the display of background vertical lines in a tabular display.
     * @param show turns on display of the background vertical lines if show is true; else turn off the lines.
     */
    public void setDetailsVerticalLinesVisible( boolean show )
    {
        explorer.setDetailsVerticalLinesVisible( show );
    }

    /**
     * Returns true if multiple selection in the viewer is allowed.
     * @return boolean true if multiple selection in the viewer is allowed.
     */
    public boolean isMultiSelectEnabled()
    {
        return explorer.isMultiSelectEnabled();
    }

    /**
     * Enables or disables multiple selection in the Explorer.
     * @param multiSelectEnabled if true, enables multiple item selection.
     * @see #isMultiSelectEnabled
     */
    public void setMultiSelectEnabled( boolean multiSelectEnabled )
    {
        explorer.setMultiSelectEnabled( multiSelectEnabled );
    }

    /**
     * Returns true if viewer's default popup menu is enabled.
     * @return boolean true if viewer's default popup menu is enabled.
     */
    public boolean isDefaultPopupEnabled()
    {
        return explorer.isPopupsEnabled();
    }

    /**
     * Enables or disables viewer's default popup menu.
     * <br>
     * To use your own popup menu, disable the viewer's default popup menu and register
     * a listener with {@link #addItemPopupListener}.
     * @param defaultPopupEnabled enables default popup if true.
     * @see #isDefaultPopupEnabled
     */
    public void setDefaultPopupEnabled( boolean defaultPopupEnabled )
    {
        explorer.setPopupsEnabled( defaultPopupEnabled );
    }

    /**
     * The method getItemCount returns the number of items in the viewer.
     * A count of zero indicates that the viewer has no items.
     * @return The number of objects in the viewer.
     */
    public int getItemCount()
    {
        // Counts the rows the explorer shows, which can differ from the count held by the search
        // results.
        return explorer.getRowCount();
    }


    /**
     * Returns true if viewing a folder explores it in the viewer.
     * @return boolean returns true if viewing a folder explores it.
     */
    public boolean isExploreOnViewFolder()
    {
        return explorer.isExploreOnViewFolder();
    }

    /**
     * Set true if viewing a folder should explore it in the viewer.
     * @param explore true if exploreOnViewFolder is allowed.
     */
    public void setExploreOnViewFolder( boolean explore )
    {
        explorer.setExploreOnViewFolder( explore );
    }

    /**
     * Refresh causes the viewer to update itself. Use this method if the object model data has
     * changed, and you want the viewer to display the updated data.
     */
    public void refresh()
    {
        explorer.refresh();
    }

    /**
     * Sorts rows in a tabular viewer by the column specified.
     * The order parameter is either {@link #SORT_ASCENDING}
     * or {@link #SORT_DESCENDING}.
     * @param attrName sort on this attribute.
     * @param order   the sort order.
     */
    public void sort( String attrName, int order )
    {
        explorer.sort( attrName, order );
    }

    /**
     * updateUI(): when we change to a different look and feel, the explorer is updated too.
     */
    public void updateUI()
    {
        super.updateUI();

        // JPanel's constructor calls updateUI before this class's field initializers run, so
        // explorer is still null on that first call and must be skipped.
        if ( explorer != null )
            explorer.updateUI();
    }

    /**
     * Returns the CMBSearchResults for this search result viewer.
     *
     */
    public CMBSearchResults getSearchResults()
    {
        return results;
    }
   

    /**
     * saves the current configuration in the input properties object
     *
     */
    public void saveConfiguration( Properties properties )
    {
        explorer.saveConfiguration( properties );
    }

    /**
     * restores the configuration given the properties to restore
     *
     */
    public void restoreConfiguration( Properties properties )
    {
        explorer.restoreConfiguration( properties );
    }

    /**
     * Getter for the saveResultsPerTemplate attribute.
     */
    public boolean isSaveResultsPerTemplate()
    {
        return saveResultsPerTemplate;
    }

    /**
     * Setter for the saveResultsPerTemplate attribute.
     */
    public void setSaveResultsPerTemplate( boolean saveResultsPerTemplate )
    {
        // Saved results are dropped whenever the setting actually changes. Switching it off
        // therefore leaves no stale entries, and switching it back on starts empty.
        if ( saveResultsPerTemplate != this.saveResultsPerTemplate)
        {
            // clear the saved results when the setting changes
            resultsPerTemplate.clear();
        }
        this.saveResultsPerTemplate = saveResultsPerTemplate;
    }

    // Event handling

    /**
     * Add a listener for the FolderSelected event
     */
    public void addFolderSelectedListener( CMBFolderSelectedListener listener )
    {
        this.folderModel.addFolderSelectedListener( listener );
    }

    /**
     * Remove a listener for the FolderSelected event
     */
    public void removeFolderSelectedListener( CMBFolderSelectedListener listener )
    {
        this.folderModel.removeFolderSelectedListener( listener );
    }

    /**
     * Add a listener for the FolderPopup event
     */
    public void addFolderPopupListener( CMBFolderPopupListener listener )
    {
        this.folderModel.addFolderPopupListener( listener );
    }

    /**
     * Remove a listener for the FolderPopup event
     */
    public void removeFolderPopupListener( CMBFolderPopupListener listener )
    {
        this.folderModel.removeFolderPopupListener( listener );
    }

    /**
     * Add a listener for the FolderAction event
     */
    public void addFolderActionListener( CMBFolderActionListener listener )
    {
        this.folderModel.addFolderActionListener( listener );
    }

    /**
     * Remove a listener for the FolderAction event
     */
    public void removeFolderActionListener( CMBFolderActionListener listener )
    {
        this.folderModel.removeFolderActionListener( listener );
    }

    /**
     * Add a listener for the ItemSelected event
     */
    public void addItemSelectedListener( CMBItemSelectedListener listener )
    {
        this.itemModel.addItemSelectedListener( listener );
    }

    /**
     * Remove a listener for the ItemSelected event
     */
    public void removeItemSelectedListener( CMBItemSelectedListener listener )
    {
        this.itemModel.removeItemSelectedListener( listener );
    }

   /**
     * Add a listener for the ItemPopup event
     */
    public void addItemPopupListener( CMBItemPopupListener listener )
    {
        this.itemModel.addItemPopupListener( listener );
    }

    /**
     * Remove a listener for the ItemPopup event
     */
    public void removeItemPopupListener( CMBItemPopupListener listener )
    {
        this.itemModel.removeItemPopupListener( listener );
    }

   /**
     * Add a listener for the ItemAction event
     */
    public void addItemActionListener( CMBItemActionListener listener )
    {
        this.itemModel.addItemActionListener( listener );
    }

    /**
     * Remove a listener for the ItemAction event
     */
    public void removeItemActionListener( CMBItemActionListener listener )
    {
        this.itemModel.removeItemActionListener( listener );
    }

    /**
     * Add a listener for the ViewDocument event
     */
    public void addViewDocumentListener( CMBViewDocumentListener listener )
    {
        this.itemModel.addViewDocumentListener( listener );
    }

    /**
     * Remove a listener for the ViewDocument event
     */
    public void removeViewDocumentListener( CMBViewDocumentListener listener )
    {
        this.itemModel.removeViewDocumentListener( listener );
    }

    /**
     * Add a listener for the ViewFolder event
     */
    public void addViewFolderListener( CMBViewFolderListener listener )
    {
        this.folderModel.addViewFolderListener( listener );
    }

    /**
     * Remove a listener for the ViewFolder event
     */
    public void removeViewFolderListener( CMBViewFolderListener listener )
    {
        this.folderModel.removeViewFolderListener( listener );
    }

    /**
     * Add a listener for Item's Views Versions
     */
    public void addViewVersionsListener( CMBViewVersionsListener listener )
    {
        this.itemModel.addViewVersionsListener( listener );
    }

    /**
     * Remove a listener for Item's Views Versions
     */
    public void removeViewVersionsListener( CMBViewVersionsListener listener )
    {
        this.itemModel.removeViewVersionsListener( listener );
    }

    /**
     * Add a listener for the EditItemAttributes event
     */
    public void addEditItemAttributesListener( CMBEditItemAttributesListener listener )
    {
        this.itemModel.addEditItemAttributesListener( listener );
        // Edit requests can come from both items and folders. Removing a listener must therefore
        // also unregister it from both models.
        this.folderModel.addEditItemAttributesListener( listener );
    }

    /**
     * Remove a listener for the EditItemAttributes event
     */
    public void removeEditItemAttributesListener( CMBEditItemAttributesListener listener )
    {
        this.itemModel.removeEditItemAttributesListener( listener );
        this.folderModel.removeEditItemAttributesListener( listener );
    }

  /**
     * Add a CMBHelpListener to listeners
     */
    public void addHelpListener( CMBHelpListener listener )
    {
        listeners.addElement( listener );
    }

    /**
     * Remove a CMBHelpListener from listeners
     */
    public void removeHelpListener( CMBHelpListener listener )
    {
        listeners.removeElement( listener );
    }

    /**
     * Sets the foreground for all components in the CMBSearchResultsViewer.
     *
     * @param color The new foreground color
     * @see java.awt.Component#setForeground
     */
    public void setForeground( Color color )
    {
        // Returns early when the color is unchanged so it is not pushed down to every child again.
        // The color must not be null, because equals is called on it.
        if ( color.equals( getForeground() ) )
            return;

        super.setForeground( color );

        PUtilities.setForeground( this, color );
    }

    /**
     * Sets the background for all components in the CMBSearchResultsViewer.
     *
     * @param color The new background color
     * @see java.awt.Component#setBackground
     */
    public void setBackground( Color color )
    {
        // Returns early when the color is unchanged. As with the foreground, a null color is not
        // accepted here.
        if ( color.equals( getBackground() ) )
            return;

        super.setBackground( color );

        PUtilities.setBackground( this, color );
    }

    /**
     * Sets the font for all components in the CMBSearchResultsViewer.
     *
     * @param font The new font
     * @see java.awt.Component#setFont
     */
    public void setFont( Font font )
    {
        // Returns early when the font is unchanged. The font must not be null.
        if ( font.equals( getFont() ) )
            return;

        super.setFont( font );

        PUtilities.setFont( this, font );

        // A new font changes the preferred sizes of the children, so the layout is marked invalid
        // and is redone on the next validation.
        invalidate();
    }

    /**
     * Sets the cursor for the CMBSearchResultsViewer.
     *
     * @param cursor The new custom cursor
     * @see java.awt.Component#setCursor
     */
    public void setCursor( Cursor cursor )
    {
        // Returns early when the cursor is unchanged. The cursor must not be null.
        if ( cursor.equals( getCursor() ) )
            return;

        super.setCursor( cursor );

        PUtilities.setCursor( this, cursor );
    }

    /**
     * Sets the "opaque" for all components in the CMBSearchResultsViewer.
     *
     * @param opaque The new opaque
     * @see javax.swing.JComponent#setOpaque
     */
    public void setOpaque( boolean opaque )
    {
        // Returns early when the opaque setting is unchanged, so the children are only updated on
        // a real change.
        if ( opaque == isOpaque() )
            return;

        super.setOpaque( opaque );

        PUtilities.setOpaque( this, opaque );
    }

    /**
     * Sets the tooltip text for the CMBSearchResultsViewer.
     *
     * @param tooltipText The new tooltip text
     * @see javax.swing.JComponent#setToolTipText
     */
    public void setToolTipText( String tooltipText )
    {
        // Returns early when the text is unchanged.
        if ( tooltipText == null ? getToolTipText() == null : tooltipText.equals( getToolTipText() ) )
            return;

        super.setToolTipText( tooltipText );

        PUtilities.setToolTipText( this, tooltipText );
    }


    public void requestFocus()
    {
        // Focus goes straight to the explorer, because it receives the keys, including F1 for
        // help.
        explorer.requestFocus();
    }
    
    // Private methods
    private void fireHelpEvent()
    {
        CMBHelpEvent evt = new CMBHelpEvent( this );

        // Listeners are called in the order they were added. Entries that are not CMBHelpListener
        // are skipped.
        for( int i=0; i<listeners.size(); i++ )
        {
            if ( listeners.elementAt( i ) instanceof CMBHelpListener )
            {
                ((CMBHelpListener)listeners.elementAt( i )).onHelp( evt );
            }
        }
    }

    // Inner Classes

    /**
     * Screen reader handler: listens for changes of the screen reader
     * property and passes the new value to the explorer.
     */
    private class PropertyHandler implements PropertyChangeListener
    {
        public void propertyChange( PropertyChangeEvent event )
        {
            // The property name is compared without regard to case, although the listener is
            // registered for this exact key.
            if ( event.getPropertyName().equalsIgnoreCase( keyForScreenReader ) )
            {
                // The new value must be a Boolean, or this cast fails. It is passed on without a
                // null check.
                Boolean newValue = (Boolean) event.getNewValue();

                // pass the screen reader mode to the explorer
                explorer.setScreenReader( newValue );
            }
        }
    }


}  // end of class
//
//-------------------- End of CMBSearchResultsViewer.java -------------------

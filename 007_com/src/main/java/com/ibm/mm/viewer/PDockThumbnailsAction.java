/*
 * Toggles thumbnail docking by calling the viewer's dockThumbnails, and keeps the action's enabled
 * state, selected state and tooltip in step with the viewer. Each constructor calls initialize
 * after super, which registers the action for document opened, closed, selected and state-changed
 * events and for two viewer properties. Every one of those callbacks funnels into setToolStatus,
 * which reads the viewer afresh.
 */
package com.ibm.mm.viewer;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

/** An action that toggles the 'dock thumbnails' value.
 * 
 */
class PDockThumbnailsAction extends CMBViewerAction
    implements CMBGenericDocOpenedListener,
    		   CMBGenericDocClosedListener,
               CMBGenericDocSelectedListener,
               CMBGenericDocStateChangedListener
{
    /**
     * initialize runs after super so that getViewer already returns the viewer passed in.
     */
    public PDockThumbnailsAction( CMBGenericDocViewer viewer )
    {
        super( viewer );
        initialize();
    }
    
    
    public PDockThumbnailsAction( CMBGenericDocViewer viewer, String text )
    {
        super( viewer, text );
        initialize();
    }


    public PDockThumbnailsAction( CMBGenericDocViewer viewer, String text, Icon icon )
    {
        super( viewer, text, icon );
        initialize();
    }


    /** Dock the thumbnails in the viewer.
     */
    @Override
    public void actionPerformed( ActionEvent event )
    {
        getViewer().dockThumbnails();
    }


    private void initialize()
    {
        final CMBGenericDocViewer viewer = getViewer();
        viewer.addDocOpenedListener( this );
        viewer.addDocClosedListener( this );
        viewer.addDocSelectedListener( this );
        viewer.addDocStateChangedListener( this );
        // Changes to either thumbnail property refresh the status, so showing, hiding or docking
        // from elsewhere keeps this action's state current.
        viewer.addPropertyChangeListener( "Thumbnailbar.show", new PropertyChangeListener()
        {
            public void propertyChange( PropertyChangeEvent event )
            {
                setToolStatus();
            }
        } );
        viewer.addPropertyChangeListener( "Thumbnails.dock", new PropertyChangeListener()
        {
            public void propertyChange( PropertyChangeEvent event )
            {
                setToolStatus();
            }
        } );
        // Called once at the end so the action starts with a correct state before any event
        // arrives.
        setToolStatus();
    }


    private void setToolStatus()
    {
        CMBGenericDocViewer viewer = getViewer();
        // The action is enabled exactly when the viewer reports that thumbnails can be docked.
        setEnabled( viewer.canDockThumbnails() );
        // Selected only if a document is selected, the thumbnails are docked and the viewer layout
        // is not 3; if any of the three fails, the action shows as unselected.
        setSelected( viewer.getSelectedModel() != null &&
            viewer.areThumbnailsDocked() && viewer.getViewerLayout() != 3 );
        // Three tooltips are possible: the toggle_on key when docked, toggle_off when undocked,
        // and the plain key when docking is not possible.
        if( viewer.canDockThumbnails() )
        {
            if( viewer.areThumbnailsDocked() )
                putValue( SHORT_DESCRIPTION,
                    PViewerUtilities.getMessage( "thumbnail_dock.toggle_on.tooltip" ) );
            else
                putValue( SHORT_DESCRIPTION,
                    PViewerUtilities.getMessage( "thumbnail_dock.toggle_off.tooltip" ) );
        }
        else
        {
            putValue( SHORT_DESCRIPTION,
                PViewerUtilities.getMessage( "thumbnail_dock.tooltip" ) );
        }
    }


    /**
     * Each document event only refreshes the status; the event itself is not read.
     */
    public void genericDocOpened( CMBGenericDocOpenedEvent event )
    {
        setToolStatus();
    }


    public void genericDocClosed( CMBGenericDocClosedEvent event )
    {
        setToolStatus();
    }


    public void genericDocSelected( CMBGenericDocSelectedEvent event )
    {
        setToolStatus();
    }


    public void genericDocStateChanged( CMBGenericDocStateChangedEvent
        event )
    {
        setToolStatus();
    }
}

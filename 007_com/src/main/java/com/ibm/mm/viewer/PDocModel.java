package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Properties;
import java.util.Vector;

/**
 * An abstract document model.
 */
abstract class PDocModel implements Pageable, Printable
{
    private static final String copyright = "Licensed Materials - Property of Example\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";
	protected CMBDocument document;
    protected CMBAnnotationSet annoSet;
    private String docName;
    private String styledDocName;     // possibly includes HTML which would not print well
    /**
     * Holds both CMBGenericDocStateChangedListener and CMBDocStateChangedListener objects. It is
     * created on the first add, and is null before that and after dispose.
     */
    private Vector stateChangedListeners;
    protected PageFormat pageFormat=null;
    private PTaskManager taskManager;
    private boolean activeDocument;
    private boolean relatedInfoModified;
    
    // Indicates whether or not the document has been viewed.
    private boolean _viewed = false;

    /**
     * When false, fireDocStateChangedEvent drops every event; set through setFireChangeEvents.
     */
    private boolean fireEvents = true;

    // Fit methods
    abstract int getFit();
    abstract void fitWidth( Dimension bounds, int pageWidth, int pageHeight );
    abstract void fitHeight( Dimension bounds, int pageWidth, int pageHeight );
    abstract void fitInWindow( Dimension bounds, int pageWidth, int pageHeight );
    abstract void fitActualSize();   
    
    // Capabilities
    abstract boolean canEnhance();
    abstract boolean canInvert();
    abstract boolean canRotate();
    abstract boolean canScale();
    abstract boolean canPaginate();
    abstract boolean canPrint();
    abstract boolean canExport();
    
    // Enhance and Invert
    abstract void setEnhance( boolean enhance );
    abstract boolean isEnhance();
    abstract void setInvert( boolean invert );
    abstract boolean isInvert();
    
    // Zoom and Scale
    abstract double getZoomFactor();
    abstract void setZoomFactor( double zoomFactor );
    abstract double getScale();
    abstract void setScale( double scale );
    
    // Rotation
    abstract int getRotation();
    
    // Zooming predicates and methods
    abstract boolean isMaxZoomedOut();
    abstract boolean isMaxZoomedIn();
    abstract void zoom( Rectangle imageRect, Rectangle bounds );
    abstract void zoomIn();
    abstract void zoomOut();

    /**
     * Private no-argument constructor, so subclasses must use the constructor that takes a
     * document and annotation set.
     */
    private PDocModel()
    {
    }

    protected PDocModel( CMBDocument document,
                         CMBAnnotationSet annoSet )
    {
        // A null document is accepted; the enhancement check below guards against it.
        this.document = document;
        this.annoSet = annoSet;
        
        //Turn on enhancement if the document can be enhanced
        if ((document != null) && document.getCanEnhance())
        	document.setEnhance(true);
    }

    /** A User description of the document, which may be HTML.  This text can be displayed but not printed.
     * @return the document name.
     */
    public String getDocName()
    {
        return docName;
    }

    /** Set the document name.
     * @param docName - The document Name
     */
    public void setDocName( String docName )
    {
        this.docName = docName;
    }
    
    /** A User description of the document, which may be HTML. This text can be displayed but not printed.
     * @return the styled document name.
     */
    public String getStyledDocName()
    {
    	//Get the doc name if the styled doc name is null
    	if (styledDocName == null)
    		return docName;
    	else
    		return styledDocName;
    }

    /** Set the styled document name.
     * @param styledDocName the styled document name to set
     */
    public void setStyledDocName(String styledDocName)
    {
        this.styledDocName = styledDocName;
    }

    void addDocStateChangedListener( CMBGenericDocStateChangedListener
        docStateChangedListener )
    {
        // Duplicates are not rejected, so a listener added twice is notified twice per event.
        if( stateChangedListeners == null ) 
            stateChangedListeners = new Vector();
        stateChangedListeners.add( docStateChangedListener );
    }


    void removeDocStateChangedListener( CMBGenericDocStateChangedListener
        docStateChangedListener )
    {
        if( stateChangedListeners == null ) return;
        // Vector.remove drops only the first match, so a listener added twice stays registered
        // once.
        stateChangedListeners.remove( docStateChangedListener );
    }
    
    void fireDocStateChangedEvent( int type )
    {
        // The event carries only the current page number, in a one-element array.
        fireDocStateChangedEvent(
            new CMBGenericDocStateChangedEvent( this,
                                                document,
                                                new int[] { getCurrentPageNumber() },
                                                type ) );
    }


    void fireDocStateChangedEvent( CMBGenericDocStateChangedEvent event )
    {
        if (!fireEvents) {
            return;
        }
        if( stateChangedListeners == null ) return;
        // The listeners are copied before the loop, so listeners added during dispatch are not called for
        // this event.
        Object[] listeners = stateChangedListeners.toArray();
        for( int i = 0; i < listeners.length; i++ )
        {
            Object o = listeners[ i ];
            try
            {
                // Anything that is not a CMBGenericDocStateChangedListener is cast to the older
                // CMBDocStateChangedListener, which gets only the document, not the event.
                if( o instanceof CMBGenericDocStateChangedListener )
                    ((CMBGenericDocStateChangedListener)o ).genericDocStateChanged( event );
                else
                    ( (CMBDocStateChangedListener)o).handleDocStateChangedEvent( event.getDocument() );
            }
            catch( Exception e )
            {
                // A failing listener is logged and skipped so the remaining listeners are still
                // notified.
                e.printStackTrace();
            }
        }
    }


    void addDocStateChangedListener( CMBDocStateChangedListener
        docStateChangedListener )
    {
        if( stateChangedListeners == null ) 
            stateChangedListeners = new Vector();
        stateChangedListeners.add( docStateChangedListener );
    }


    void removeDocStateChangedListener( CMBDocStateChangedListener
        docStateChangedListener )
    {
        if( stateChangedListeners == null ) return;
        stateChangedListeners.remove( docStateChangedListener );
    }


    CMBDocument getDocument()
    {
        return document;
    }

    
    CMBAnnotationSet getAnnotationSet()
    {
        return annoSet;
    }
        

    abstract int getCurrentPagePosition();
    abstract void setCurrentPagePosition( int position );
    abstract int getCurrentPageNumber();
    abstract void setCurrentPageNumber( int pageNumber );

    int getPageCount()
    {
        return 1;
    }
    
    
    public int getNumberOfPages()
    {
        // -1 is Pageable.UNKNOWN_NUMBER_OF_PAGES.
        return -1;
    }
        
        
    public PageFormat getPageFormat(int pageIndex)
    {
        // The same format is returned for every pageIndex; it is null until setPageFormat is
        // called.
        return this.pageFormat;           
    }        


    /** Set the page format returned by getPageFormat.
     */
    void setPageFormat(PageFormat pf)
    {
        pageFormat = pf;
    }        
        

    public Printable getPrintable(int pageIndex)
    {
        // Every page index is printed by this object's own print method.
        return this;           
    }


    public boolean getPrivilege(int id)
    {
        // Not implemented
        return false;
    }


    public void setPrivilege(int id, boolean state)
    {
        // Not implemented
    }
    
    
    void dispose()
    {
        // Each resource is nulled after release, so a second dispose call does nothing.
        if( annoSet != null )
        {
            annoSet.dispose();
            annoSet = null;
        }
        if( document != null )
        {
            document.dispose();
            document = null;
        }
        if( stateChangedListeners != null )
        {
            stateChangedListeners.clear();
            stateChangedListeners = null;
        }
    }
    
    public PTaskManager getTaskManager()
    {
        // Created on first request, so each model keeps its own task manager.
        if (taskManager == null)
            taskManager = new PTaskManager();
        return taskManager;
    }
    
    /** Marks whether this is the active document.
     * @param activeDoc
     */
    public void setActiveDocument(boolean activeDoc)
    {
    	this.activeDocument = activeDoc;
    }
    
    /** Used to determine if a document is the active document of  a viewer.
     * @return boolean - whether or not this is the active document.
     */
    public boolean isActiveDocument()
    {
    	return activeDocument;
    }
    
	/**
	 * @param relatedInfoModified The relatedInfoModified to set.
	 */
	public void setRelatedInfoModified(boolean relatedInfoModified)
	{
		this.relatedInfoModified = relatedInfoModified;
	}

	/**
	 * @return Returns the relatedInfoModified.
	 */
	public boolean isRelatedInfoModified()
	{
		return relatedInfoModified;
	}
    
	boolean isViewed() {
		return _viewed;
	}

	void setViewed(boolean viewed) {
		_viewed = viewed;
	}

    public void initUsingProperties(Properties props)
    {
        // Placeholder method.
    }
    
    void refit(Dimension bounds, int docRotation, int vpRotation) {
        // Placeholder method.
    }
    
    public void setFireChangeEvents(boolean fire) {
        fireEvents = fire;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Gives the document name with HTML markup stripped.
        return PViewerUtilities.stripHtml(getDocName());
    }
}

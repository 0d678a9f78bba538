package com.ibm.mm.viewer;

import java.awt.Dimension;
import java.awt.Image;
import java.io.Serializable;
import java.util.EventObject;

/**
 * The event fired by the CMBGenericDoc when its state changes, i.e. when it presents
 * a different page of the document, or when the document changes altogether.
 */
public class CMBGenericDocStateChangedEvent extends EventObject
{
    private final static String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

    private CMBDocument  document;
    /**
     * Every constructor overwrites both of these defaults, so they are never what a listener sees.
     */
    private int          currentPageNumber = 1;
    private int[]        pageNumbers = { 1 };
    private int          changeType = 0;
    private Serializable relatedInfo;
    private Image[]      pageThumbnails;
    private Dimension    thumbnailsSize;
    private boolean      thumbnailsInverted;
    private boolean      thumbnailsEnhanced;
    private int          thumbnailsRotation;

    /**
     * Constructs a new CMBGenericDocStateChangedEvent for a change in the selection
     * state of the pages of a document.
     * 
     * @param source   the source of the event, typically the component that generated
     *                 the event, usually but not necessarily the CMBGenericDoc object
     * @param document the document whose pages are being selected or deselected
     * @param currentPageNumber the current page number of the document
     */
    public CMBGenericDocStateChangedEvent(Object source, CMBDocument document, int currentPageNumber)
    {
        super(source);
        this.document = document;
        this.currentPageNumber = currentPageNumber;
        // A selection change always carries exactly one page. For example, current page 3 gives
        // getPageNumbers() == {3}.
        this.pageNumbers = new int[] { currentPageNumber };
        // 0 is the change type this constructor uses for selection changes; the other constructors
        // take the type from the caller.
        this.changeType = 0;
    }

    /**
     * Constructs a new CMBGenericDocStateChangedEvent for a change other than the
     * selection state of the pages of a document, except when pages are removed from
     * the document.
     * 
     * @param source      the source of the event, typically the component that generated
     *                    the event, usually but not necessarily the CMBGenericDoc object
     * @param document    the document whose pages are being selected or deselected
     * @param pageNumbers the page numbers of the the pages to be changed
     * @param changeType  the type of change that occurred to the document (one of the
     *                    CHANGE_XXX constants of CMBGenericDoc)
     */
    public CMBGenericDocStateChangedEvent(Object source, CMBDocument document, int [] pageNumbers, int changeType)
    {
        super(source);
        this.document = document;
        this.changeType = changeType;
        // The array is kept by reference, not copied, so later changes by the caller show through
        // getPageNumbers.
        this.pageNumbers = pageNumbers;
        // pageNumbers must hold at least one entry: null throws NullPointerException and an empty
        // array throws ArrayIndexOutOfBoundsException. For example, {4, 7} makes 4 the current
        // page.
        this.currentPageNumber = pageNumbers[0];
    }

    /**
     * Constructs a new CMBGenericDocStateChangedEvent for a CHANGE_REMOVE event.
     * 
     * @param source      the source of the event, typically the component that generated
     *                    the event, usually but not necessarily the CMBGenericDoc object
     * @param document    the document whose pages are being selected or deselected
     * @param pageNumbers the page numbers of the the pages to be changed (the page numbers before they were removed!)
     * @param currentPage the current page (again, the page number before the removal)
     * @param changeType  the type of change that occurred to the document (CHANGE_REMOVE)
     */
    CMBGenericDocStateChangedEvent(Object source, CMBDocument document, int [] pageNumbers, int currentPage, int changeType)
    {
        // This constructor is package-private, so only this package builds removal events. The
        // current page is passed separately because the removed pages cannot stand for it. Both it
        // and pageNumbers use the numbering from before the removal.
        super(source);
        this.document = document;
        this.changeType = changeType;
        this.pageNumbers = pageNumbers;
        this.currentPageNumber = currentPage;
    }

    /**
     * Retrieves the document whose state has changed
     * 
     * @return the document
     */
    public CMBDocument getDocument()
    {
        return document;
    }

    /**
     * Retrieves the current page number of the document after the change
     * 
     * @return the current page number
     */
    public int getCurrentPageNumber()
    {
        return currentPageNumber;
    }

    /**
     * Retrieves the page numbers of the pages to be changed 
     * 
     * @return the page numbers
     */
    public int[] getPageNumbers()
    {
        // Returns the stored array itself, so a listener that modifies it changes what later
        // listeners see.
        return pageNumbers;
    }

    /**
     * Retrieves the type of change that occurred to the document
     * 
     * @return the type of change (one of the CHANGE_XXX constants of CMBGenericDoc)
     */
    public int getChangeType()
    {
        return changeType;
    }

    /**
     * Retrieves the additional information related to this change, or null
     * if none has been set
     * 
     * @return the related information
     */
    public Serializable getRelatedInfo()
    {
        return relatedInfo;
    }

    /**
     * Sets the additional information associated with this generic document state changed event.
     * 
     * @param relatedInfo the related information
     */
    public void setRelatedInfo(Serializable relatedInfo)
    {
        // This is the only publicly settable state; it stays null until set and can be changed
        // after the event is built.
        this.relatedInfo = relatedInfo;
    }

    /**
     * Retrieves the thumbnails for the pages to be changed, or null if none have been set
     * 
     * @return the thumbnails
     */
    Image [] getPageThumbnails()
    {
        return pageThumbnails;
    }
    
    /**
     * Sets the thumbnails for the pages to be changed
     * 
     * @param pageThumbnails the thumbnails
     */
    private void setPageThumbnails(Image [] pageThumbnails)
    {
        // Private so that thumbnails are only recorded through setThumbnailsInfo, together with
        // the rendering settings they were made with.
        this.pageThumbnails = pageThumbnails;
    }

    /**
     * Sets the thumbnails of the current page of the document.
     * 
     * @param thumbnails The thumbnails to set
     * @param size The size of the thumbnails
     * @param doc The CMBDocument object to which these thumbnails belong
     */
    void setThumbnailsInfo(Image [] thumbnails, Dimension size, CMBDocument doc)
    {
        this.setPageThumbnails(thumbnails);
        this.thumbnailsSize = size;
        // Records doc's enhance, invert and rotation settings as values at this moment, so a
        // receiver can tell whether the images still match the document's later settings. doc must
        // not be null.
        this.thumbnailsEnhanced = doc.getEnhance();
        this.thumbnailsInverted = doc.getInvert();
        this.thumbnailsRotation = doc.getRotation();
    }
    
    /**
     * Retrieves the size of the thumbnails that was saved in setThumbnailsInfo().
     * 
     * @return the image size
     */
    Dimension getThumbnailsSize()
    {
        return thumbnailsSize;
    }
    
    /**
     * Finds out if the images returned by getPageThumbnails() were enhanced or not.
     * 
     * @return TRUE if enhanced, FALSE if the images were not enhanced.
     */
    boolean areThumbnailsEnhanced()
    {
        return thumbnailsEnhanced;
    }
    
    /**
     * Finds out if the images returned by getPageThumbnails() were inverted or not.
     * 
     * @return TRUE if inverted, FALSE if the images were not inverted.
     */
    boolean areThumbnailsInverted()
    {
        return thumbnailsInverted;
    }
    
    /**
     * Finds out if the images returned by getPageThumbnails() were rotated and
     * if so, how.
     * 
     * @return The rotation setting at the time the images were created.
     */
    int getThumbnailsRotation()
    {
        // Uses the same encoding as CMBDocument.getRotation at the time setThumbnailsInfo was
        // called.
        return thumbnailsRotation;
    }
}

/*
 * Abstract base for one document's thumbnail view: subclasses build and update the thumbnails and
 * handle sizing, offsets and multi-selection. This class keeps a lazily created listener list, the
 * page number recorded for a popup, and a measure of page-number labels. Listeners registered with
 * addActionListener are called in order by fireActionEvent, which the thumbnails-only layout uses
 * to switch back to its previous layout. Drag and drop stays off unless a subclass overrides both
 * accessors.
 */
package com.ibm.mm.viewer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;

/** The base class for a single thumbnail view for one document */
abstract class PThumbnailsView extends PDocView
{
    // default thumbnail sizes
    static final int WD_OFFSET = 20;
    static final int HT_OFFSET = 20;

    static final int STD_THUMBNAIL_WIDTH = 60;
    static final int STD_THUMBNAIL_HEIGHT = 78;

    int popupPageNumber;
    protected ArrayList actionListeners;

    /** build the thumbnails for the full size view */
    abstract void buildThumbnails()
        throws IOException, CMBDocumentEngineException;

    abstract void updateThumbnails(int startPage, int endPage);

    /**
     * Sets the thumbnail dimensions.
     *
     * @param wd the width
     * @param ht the height
     */
    abstract void setThumbnailSize(int wd, int ht);

    /**
     * Sets the thumbnail dimensions.
     *
     * @param d the dimensions
     */
    abstract void setThumbnailSize(Dimension d);

    abstract Dimension getThumbnailSize();

    abstract void setThumbnailOffsets(Dimension dimension);

    abstract Dimension getThumbnailOffsets();



    abstract boolean isMultiSelectAllowed();
    abstract void setMultiSelectAllowed(boolean multiSelect);

    boolean isDragDropAllowed()
    {
        return false;
    }

    void setDragDropAllowed(boolean allowDragDrop)
    {
    }

    protected PThumbnailsView(PSingleDocViewer sdv, PDocModel docModel)
    {
        super(sdv, docModel);
    }

    /**
     * return the bounds of the provided page number based on the
     * font
     */
    Dimension getPageNumberStringBounds(int pageNum)
    {

        // Single-digit numbers are padded with a leading zero so they are measured as two
        // characters, e.g. 7 becomes "07" while 12 stays "12".
        String pageString = "0";
        if(pageNum < 10)
            pageString += String.valueOf(pageNum);
        else
            pageString = String.valueOf(pageNum);
        Rectangle2D rBord = null;
        Graphics2D g2 = (Graphics2D)this.getGraphics();
        if(g2 == null)
        {
            // With no Graphics, for example before the view is displayable, a fixed 12 by 15 box
            // is used so callers such as the scroll-increment setup still get a size.
            rBord = new Rectangle(0,0,12,15);
        }
        else
        {
            Font f = g2.getFont();
            f = new Font(f.getName(),Font.BOLD,15);
            FontRenderContext frc = g2.getFontRenderContext();
            rBord = f.getStringBounds(pageString,frc);
            // getGraphics hands out a new context, so it is disposed once the bold 15-point bounds
            // have been read.
            g2.dispose();
        }

        return new Dimension((int)rBord.getWidth(),(int)rBord.getHeight());

    }

    int getPopupPage()
    {
        return this.popupPageNumber;
    }

    public void addActionListener(ActionListener l)
    {
        if(actionListeners == null)
        {
            actionListeners = new ArrayList();
        }
        actionListeners.add(l);
    }

    public void removeActionListener(ActionListener l)
    {
        if(this.actionListeners != null)
            this.actionListeners.remove(l);
    }

    protected void fireActionEvent()
    {
        if(actionListeners == null)
            return;

        // Every listener gets the same event with id 0 and command "Action"; a null list means
        // nothing was ever added, so nothing fires.
        ActionEvent event = new ActionEvent(this,0,"Action");
        for(int i=0; i<actionListeners.size(); i++)
        {
            ((ActionListener)actionListeners.get(i)).actionPerformed(event);
        }
    }
}

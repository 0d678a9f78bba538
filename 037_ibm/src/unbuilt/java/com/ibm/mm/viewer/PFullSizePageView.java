/*
 * Shows the current page of a PPageModel as an image in a Swing component, paints the annotations
 * of an optional annotation view on top, and opens popup menus on right clicks. display() loads
 * the model's current page image, waits until it is loaded, sizes the component to it, passes its
 * size and rotation to the annotation model and scrolls the parent viewport to the view rectangle
 * the model has saved. setCurrentViewRect() writes the visible area, clipped to the image, back to
 * the model. The model field must hold a PPageModel, because every method that reads it casts it.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBAnnotationView;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Description:
 *
 * Overrides PFullSizeView.
 *
 * @see PFullSizeView
 */

class PFullSizePageView extends PFullSizeView implements MouseListener {

    private static final String copyright =
        "Licensed Materials - Property of Example Vendor\n" +
        "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
        "(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Example Vendor\n";

    //------------------------------------------------------------------------
    // variables
    //------------------------------------------------------------------------
    private Hashtable   pageImages;        // used to store the pages visisted by the user
    /**
     * Replaced on each display() call and null until the first load; getImageWidth() and
     * getImageHeight() read it without a null check.
     */
    private Image       currentPageImage;  // The current page image
    /**
     * While null, painting, display and the annotation hit test all skip annotation work.
     */
    private CMBAnnotationView    annView;           // The Annotation

    /**
     * Both menus are set from outside; showPopupMenu ignores a null menu, so until they are set a
     * right click shows nothing.
     */
    private JPopupMenu  pagePopupMenu    = null; // popup menu shown for clicks on the page
    private JPopupMenu  doctabPopupMenu  = null; // popup menu shown for clicks on the doc tab

    //------------------------------------------------------------------------
    // constructors
    //------------------------------------------------------------------------
    /**
     * Constructs an PFullSizePageView by initializing variables.
     */
    PFullSizePageView() {
        pageImages = new Hashtable();
    }

    //------------------------------------------------------------------------
    // getters and setters
    //------------------------------------------------------------------------
    /**
     * Sets Annotation.
     *
     * @param anno - The annotation view.
     */
    void setAnnotationView(CMBAnnotationView anno) {
        this.annView = anno;
    }

    /**
     * Gets Annotation.
     *
     * @return annView The annotation view.
     */
    CMBAnnotationView getAnnotationView() {
        return annView;
    }
    
    //------------------------------------------------------------------------
    // methods
    //------------------------------------------------------------------------
    /**
     * Display the current model.
     */
    void display() {
        // Frees the resources of the previous page image before the next one replaces it.
        if (currentPageImage != null) {
            currentPageImage.flush();
        }

        // Every exit path below resets the cursor: no image, success, or an exception.
        setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));

        try {
            int pagenum = ((PPageModel)model).getCurrentPageNumber();
            currentPageImage = ((PPageModel)model).getPageImage( pagenum );

            // Blocks until the image is fully loaded, so the width and height read next are final
            // rather than -1 for a loading image; an interruption is ignored and display goes on.
            try {
                MediaTracker tracker = new MediaTracker( this );
                tracker.addImage( currentPageImage, 0 );
                tracker.waitForID( 0 );
            }
            catch ( InterruptedException e ) {
                // No trace necessary
            }

            if ( currentPageImage == null ) {
                setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ));
                return;
            }

            int w = getImageWidth();
            int h = getImageHeight();
            // Preferred size equal to the image lets the enclosing scroll pane scroll over the
            // whole page; revalidate() makes the new size take effect.
            setPreferredSize( new Dimension( w, (int)h ));
            setVisible( true );
            revalidate();

            // The annotation model gets the pixel size and rotation of this page number so it can
            // place annotations on this image.
            if (annView != null) {
                annView.getModel().setImageSize( w, h, pagenum );                           
                annView.getModel().setRotation( ((PPageModel)model).getPageRotation(pagenum), pagenum );
            }
            Rectangle r = ((PPageModel)model).getCurrentViewRectangle();
            if ( r != null ) {
                // The cast requires the view to be placed directly in a JViewport, as in a scroll
                // pane.
                JViewport viewport = (JViewport)getParent();
                Point position     = r.getLocation();
                viewport.setViewPosition( position );
            }
            repaint();
            setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ));
        }
        catch ( Exception e ) {
            // The previous image is already flushed here, and currentPageImage may already hold
            // the new page.
            System.err.println(e);
            e.printStackTrace(System.err);
            setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ));
        }
    }

    /**
     * The image is drawn at the origin, then child components, then the current page's annotations
     * on top; annotations are painted even when no image is loaded.
     */
    public void paint(Graphics g) {
        if (currentPageImage != null) {
            g.drawImage( currentPageImage, 0, 0, this );
            super.paint(g);
        }
        if (annView != null) {
            annView.paintAnnotations((Graphics2D)g, ((PPageModel)model).getCurrentPageNumber(), true);
        }
    }

    /**
     * Gets image height.
     *
     * @return int - The image height.
     */
    int getImageHeight() {
        // Throws if no image is loaded yet.
        return currentPageImage.getHeight( this );
    }

    /**
     * Gets image width.
     *
     * @return int - The image width.
     */
    int getImageWidth() {
        return currentPageImage.getWidth( this );
    }

    /**
     * Sets the current view rectangle.
     */
    void setCurrentViewRect() {
        // The visible area is clipped to the image: for an 800x600 image the image rectangle is
        // (0,0,799,599), so a visible area (700,500,200,200) is stored as (700,500,99,99).
        Rectangle floatRect = getVisibleRect();

        if ( currentPageImage != null ) {
            Rectangle imageRect = new Rectangle( 0, 0, currentPageImage.getWidth( this ) - 1,
                                                 currentPageImage.getHeight( this ) - 1 );

            if ( ! imageRect.contains( floatRect )) {
                Rectangle result = (Rectangle)imageRect.createIntersection( floatRect );
                floatRect = result;
            }

            // The flag is false while the model stores the rectangle and true again afterwards, so
            // anything that checks isDisplayNeeded() during the store sees false.
            setDisplayNeeded( false );
            ((PPageModel)model).setCurrentViewRectangle( floatRect );
            setDisplayNeeded( true );
        }
    }

    //------------------------------------------------------------------------
    // methods for MouseListener interface
    //------------------------------------------------------------------------
    /**
     * Mouse entered.
     *
     * @param e the MouseEvent.
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Mouse exited.
     *
     * @param e the MouseEvent.
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Mouse pressed.
     *
     * @param e the MouseEvent.
     */
    public void mousePressed(MouseEvent e){
    }

    /**
     * Mouse release.
     *
     * @param e the MouseEvent.
     */
    public void mouseReleased(MouseEvent e){
    }

    /**
     * Mouse clicked.
     *
     * @param e the MouseEvent
     */
    public void mouseClicked(MouseEvent e) {
        // Clicks on a view that is not on screen are ignored.
        if ( ! isShowing() ){
            return;
        }
        // This listener may also be registered on other components, such as the doc tab, so the
        // event is first converted into this view's coordinates.
        MouseEvent evt = SwingUtilities.convertMouseEvent( (JComponent)e.getSource(), e, this );
        // Only the right button opens a menu, and not over an annotation.
        if ( (evt.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK ) {
            if ( isPointinAnnotation( evt )) {
                return;
            }
            // The original event's source decides which menu appears: this view gets the page
            // menu, any other component the doc tab menu.
            if ( e.getSource() == this ) {
                showPopupMenu( evt, pagePopupMenu );
            }
            else {
                showPopupMenu( evt, doctabPopupMenu );
            }
        }
    }

    /**
     * Is point in annotation.
     * 
     * @param e - mouse event
     */
    private boolean isPointinAnnotation( MouseEvent e ) {
        if ( annView == null ) {
            return false;
        }

        CMBAnnotationSet set = annView.getModel();
        if ( set == null ) {
            return false;
        }

        // Only annotations of the page now shown are tested.
        Iterator it = set.getIterator( ((PPageModel)model).getCurrentPageNumber() );

        Point p = e.getPoint();
        // The click is scaled by 1000 / scale into annotation coordinates; with a scale of 500 the
        // factor is 2, so a click at (30,40) is tested as (60,80), truncated to int.
        double scale = 1000.00 / set.getScale();
        p.x *= scale;
        p.y *= scale;
        while ( it.hasNext() ) {
            CMBPageAnnotation anno = (CMBPageAnnotation)it.next();
            // The first annotation containing the point ends the search.
            if ( anno.contains( p ) ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Show popup menu.
     * 
     * @param e - mouse event
     * @param menu - popup menu
     */
    private void showPopupMenu( MouseEvent e, JPopupMenu menu ) {
        if ( menu != null ) {
            // The converted event's component is this view, so the menu opens at the click point
            // relative to this view.
            menu.show( e.getComponent(), e.getX(), e.getY() );
        }
    }

    //------------------------------------------------------------------------
    // setters and getters to bind the popupmenu coming from the outside
    //------------------------------------------------------------------------
    /**
     * Set the popuppage menu
     */
    void setPagePopupMenu( JPopupMenu menu){
        this.pagePopupMenu = menu;
    }

    /**
     * Set the popupdoctab menu
     */
    void setDoctabPopupMenu( JPopupMenu menu){
        this.doctabPopupMenu = menu;
    }

    //------------------------------------------------------------------------
} // end class

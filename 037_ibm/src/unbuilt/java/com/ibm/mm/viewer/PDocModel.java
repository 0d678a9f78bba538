package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Vector;

/**
 * Description:
 *
 * The CMBDocViewer can display a large object or a variable number of resources. (Resources are used
 * to display annotations). The different display implementations must share a consistent set of methods
 * for retrieving pages or images, rotating or zooming and so forth. The PDocModel is the abstract class
 * which defines this functionality. It is implemented by the PPageModel and the PFullSizeModel.
 *
 *
 * @see         PPageModel
 * @see         PFullSizeModel
 */
abstract class PDocModel implements Pageable, Printable {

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
    protected CMBDocument       document;           // The opened document used for display
    protected CMBAnnotationSet  annoSet;            // The annotation set if the user wants
    protected Vector            stateChangedListeners;  // The listeners for the state changed event.

    //------------------------------------------------------------------------
    // getters and setters
    //------------------------------------------------------------------------
    /**
     * Get the document.
     *
     * @return document  The opened document.
     */
    CMBDocument getDocument() {
        return document;
    }

    /**
     * Set the document.
     *
     * @param document The opened document.
     */
    void setDocument( CMBDocument document ) {
        this.document = document;

        // A null document is accepted and stored without further work.
        if ( document != null ){
            // Enhancement is switched on for every document that supports it; nothing here ever
            // switches it off.
            if ( document.getCanEnhance() ){
                document.setEnhance( true );
            }
        }
    }
    
    /**
     * Get the annotation set.
     *
     * @return annoSet  The annotation set.
     */
    CMBAnnotationSet getAnnotationSet() {
        return annoSet;
    }

    /**
     * Set the annotation set.
     *
     * @param annoSet - The annotation set for annotation view.
     */
    void setAnnotationSet(CMBAnnotationSet annoSet) {
        this.annoSet = annoSet;
    }

    /**
     * Get the current page number.
     *
     * @return number - The current page number.
     */
    int getCurrentPageNumber() {
        // The base model always reports page 1, whatever the document holds.
        return 1;
    }

    //------------------------------------------------------------------------
    // methods
    //------------------------------------------------------------------------
    /**
     * Add doc state changed listener.
     *
     * @param listener - listener object.
     */
    void addDocStateChangedListener(CMBDocStateChangedListener listener) {
        // The list is created only on the first add and stays null until then, so remove and fire
        // both have to check for null.
        if (stateChangedListeners == null) {
            stateChangedListeners = new Vector();
        }
        // Duplicates are not checked: a listener added twice is notified twice and needs two
        // removals.
        stateChangedListeners.add(listener);
    }

    /**
     * Remove doc state changed listener.
     *
     * @param listener - listener object.
     */
    void removeDocStateChangedListener(CMBDocStateChangedListener listener) {
        if (stateChangedListeners == null) {
            return;
        }
        // Vector.remove drops only the first matching entry.
        stateChangedListeners.remove(listener);
    }

    /**
     * Fire doc state changed event.
     */
    void fireDocStateChangedEvent() {
        if (stateChangedListeners == null) {
            return;
        }

        // The listeners are copied first, so a listener may add or remove listeners while it is
        // being notified. Listeners are called in the order they were added, and each receives the
        // current document, which may be null.
        Object[] listeners = stateChangedListeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            CMBDocStateChangedListener changedListener = (CMBDocStateChangedListener)listeners[i];
            changedListener.handleDocStateChangedEvent(document);
        }
    }

    /**
     * Clean up document last saved in the model.
     */
    void dispose() {
        // Each field is released and set to null, so a second dispose does nothing. Because the
        // listener list is dropped as well, later fire calls do nothing until a new listener is
        // added.
        if (document != null) {
            document.dispose();
            document = null;
        }
        if (annoSet != null) {
            annoSet.dispose();
            annoSet = null;
        }
        if (stateChangedListeners != null) {
            stateChangedListeners.clear();
            stateChangedListeners = null;
        }
    }

    //------------------------------------------------------------------------
    // Pageable implementation methods
    //------------------------------------------------------------------------
    /**
     * Make abstract class to behave like the 2D Pageable, override the method getNumberOfPages
     * to return Pageable.UNKNOWN_NUMBER_OF_PAGES.
     */
    public int getNumberOfPages() {
        // The base model does not know its page count. A model that does know it should override
        // this method.
        return Pageable.UNKNOWN_NUMBER_OF_PAGES;
    }

    //------------------------------------------------------------------------
    // Pageable abstract methods
    //------------------------------------------------------------------------
    public abstract Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException;

    /**
     * Under the Pageable contract, these methods throw IndexOutOfBoundsException for a page index
     * the document does not have.
     */
    public abstract PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException;

    //------------------------------------------------------------------------
    // Printable abstract methods
    //------------------------------------------------------------------------
    public abstract int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException;

    //------------------------------------------------------------------------
} // end class

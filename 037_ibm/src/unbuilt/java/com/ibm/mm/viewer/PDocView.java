package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationView;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JComponent;

/**
 * Description:
 *
 * The two views used in the CMBDocViewer are implemented by PPageView and
 * PFullSizeView. Both views are subclasses of JComponent and therefore belong to the
 * Swing classes. Each view has its model. In Swing the components are the views
 * (V) and the classes to hold the data in the model (M). The controller (C) is
 * implemented within the component itself. It handles for example the buttons.
 * The PDocView is an abstract class which defines the common methods
 * and also the binding to the model.
 *
 * @see         PPageModel
 * @see         PPageView
 * @see         PFullSizeModel
 * @see         PFullSizeView
 */
abstract class PDocView extends JComponent implements CMBGenericDocOpenedListener, CMBGenericDocClosedListener, Printable {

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
    protected PDocModel         model;                  // used in paint() to get the image
    /**
     * This starts as true. PFullSizePageView clears it only while it stores the view rectangle in
     * the model, and sets it to true again afterwards.
     */
    protected boolean           bDisplayNeeded = true;  // used to know if the display should be done

    //------------------------------------------------------------------------
    // getters and setters
    //------------------------------------------------------------------------
    /**
     * Set the model.
     *
     * @param model     The model that holds the document.
     */
    void setDocModel( PDocModel model ) {
        // Setting the model does not redraw anything; the new model is shown only after display()
        // is called.
        this.model = model;
    }

    /**
     * Get the model.
     *
     * @return model    The model that holds the document.
     */
    PDocModel getDocModel() {
        return model;
    }

    /**
     * Set if dispay is needed.
     *
     * @param bDisplayNeeded   If the display is needed or not.
     */
    void setDisplayNeeded( boolean bDisplayNeeded ){
        this.bDisplayNeeded = bDisplayNeeded;
    }

    /**
     * Get if display is needed.
     *
     * @return true if display is needed.
     */
    boolean isDisplayNeeded(){
        return bDisplayNeeded;
    }

    /**
     * Set annotation view.
     *
     * In PFullSizePageView, this method is overrided.
     */
    void setAnnotationView(CMBAnnotationView view) {
    }

    /**
     * Get annotation view.
     *
     * In PFullSizePageView, this method is overrided.
     */
    CMBAnnotationView getAnnotationView() {
        // The base view keeps no annotation view: its setter ignores the argument, so this returns
        // null unless a subclass overrides both methods.
        return null;
    }

    //------------------------------------------------------------------------
    // methods
    //------------------------------------------------------------------------
    /**
     * Display document.
     */
    abstract void display();

    /**
     * Clean up the display.
     */
    void dispose() {
    }

    //------------------------------------------------------------------------
    // Printable implemented methods
    //------------------------------------------------------------------------
    /**
     * Fulfill printing job by CMBDocViewer.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        // The base view reports NO_SUCH_PAGE for every index. Under the Printable contract this
        // means there is no page to print, even for page 0.
        return Printable.NO_SUCH_PAGE;
    }

    //------------------------------------------------------------------------
    // CMBGenericDocOpenedListener implemented methods
    //------------------------------------------------------------------------
    /**
     * Callback method when one document is opened in this particular doc view.
     *
     * In PPageView, this callback method is overrided.
     * And for drop context in annotation view, this must be implemented weh this listener is added.
     */
    public void genericDocOpened(CMBGenericDocOpenedEvent e) {
    }

    //------------------------------------------------------------------------
    // CMBGenericDocClosedListener implemented methods
    //------------------------------------------------------------------------
    /**
     * Callback method when one document is closed in this particular doc view.
     *
     * In PPageView, this callback method is overrided.
     * And for drop context in annotation view, this must be implemented weh this listener is added.
     */
    public void genericDocClosed(CMBGenericDocClosedEvent e) {
    }

    //------------------------------------------------------------------------
} // end class

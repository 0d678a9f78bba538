/*
 * Draws the annotations of one CMBAnnotationSet onto a Swing component, and turns mouse, keyboard
 * and focus input on that component into creating, selecting, moving, resizing, erasing and
 * editing those annotations. A view is tied to a model through the constructor or setModel, and to
 * a component through setViewComponent, which installs the inner mouse and focus handlers and
 * builds the keyboard actions. Pointer positions arrive in view coordinates and are divided by
 * scale times the model's scale factor before hit testing or changing annotations, while drawing
 * multiplies by the same product, so both directions depend on the view scale and the model's
 * per-mille scale staying in step. Gesture state such as the last pointer position, the pending
 * pen strokes and the open text or note editor lives in fields shared by the handlers, the key
 * actions and the model listener callbacks, so a press is expected to be followed by its drags and
 * its release.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * This class is responsible for rendering an <b>CMBAnnotationSet</b>.
 * It listens to mouse, keyboard, CMBAnnotation events as well as property
 * changes of <b>CMBPageAnnotation</b>s in its set for generating/
 * handling the corresponding view logic.
 *
 *
 * @see CMBAnnotationSelectedListener
 * @see CMBAnnotationSet
 *
 */
public class CMBAnnotationView implements CMBAnnotationPropertiesListener, CMBAnnotationCreatedListener, CMBAnnotationReorderedListener, CMBAnnotationDeletedListener, CMBAnnotationSelectedListener, CMBSelectedAnnotationToolChangedListener {

    private static final String copyright = "Licensed Materials - Property of Acme Ltd.\n" + "Acme DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" + "(c ) Copyright Acme Ltd.  1998, 2004.  All Rights Reserved.\n" + "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Acme Ltd.\n";

    /**
     * Component that receives the mouse, focus and key bindings and is repainted; while it is null
     * the methods that draw or refresh through it return without doing anything.
     */
    private JComponent owner;

    /**
     * Annotation set shown by this view; it holds the selection, the per-mille scale, the rotation
     * and the image size that all coordinate conversions read, and it is null after dispose.
     */
    private CMBAnnotationSet model;

    /**
     * Services of the current model, cached at construction and in setModel; they supply the mode,
     * the selected tool, the popup menu and the handle cursors.
     */
    private CMBAnnotationServices services;

    /**
     * Strokes shown while a pen drawing is in progress; mouseDragged sets this to the same vector
     * as tempStrokes, and createPenAnnotation resets it to null.
     */
    private Vector penStrokes = null;

    /**
     * Must be true together with a non-null penStrokes for drawPenStrokes to paint anything.
     */
    private boolean isPenBeingDrawn = false;

    /**
     * Color used by drawPenStrokes; mouseDragged passes the pen annotation's default border color.
     */
    private Color penColor;

    /**
     * Stroke used by drawPenStrokes; mouseDragged passes a BasicStroke of the pen annotation's
     * default width.
     */
    private Stroke penStroke;

    /**
     * Page the strokes in progress belong to; the painting methods compare it with the requested
     * page, and setPenStrokes keeps the old value when passed -1.
     */
    private int penPageNumber = -1;

    /**
     * The same value is also handed to the model for hit testing and navigation, and it becomes
     * the page of new annotations.
     */
    private int currentPage = -1; // -1 == all pages

    /**
     * Last pointer position in model coordinates; mousePressed sets it, every drag overwrites it
     * so resize steps are incremental, and it is nulled when a create press falls outside the
     * image so that drag is ignored.
     */
    private Point oldPoint;

    /**
     * Press position in model coordinates, fixed for the whole gesture; mouseReleased compares the
     * release point with it to decide whether a moved or resized event is due.
     */
    private Point originalPoint;

    /**
     * Location of the selected annotation at press time; mouseDragged moves the annotation to this
     * point plus the total pointer offset since the press.
     */
    private Point originalAnnotationLocation;

    /**
     * Cursor that mouseMoved restores when the pointer comes back over the image.
     */
    private Cursor oldCursor = Cursor.getDefaultCursor();

    /**
     * Outline stretched by drags in create mode, in model coordinates; it is repainted before and
     * after each size change so the previous outline is cleared.
     */
    private Rectangle dragRect;

    /**
     * Pen segments collected during drags, in model coordinates; createPenAnnotation rotates or
     * shifts them, hands them to the new pen annotation and then clears this vector.
     */
    private Vector tempStrokes;

    /**
     * True from a create press until setIdleMode; while it is set, mouseReleased fires no resized
     * event for the growth that gave the new annotation its size.
     */
    private boolean createState = false;

    /**
     * Text area of the note editor, rebuilt by every editNoteAnnotation call.
     */
    private JTextArea noteArea = null;

    /**
     * Scroll pane around noteArea; this is what sits on the owner and is positioned over the note,
     * and its visibility decides whether move, resize and release reposition or refocus the
     * editor.
     */
    private JScrollPane noteScroll = null;

    /**
     * True while a text or note editor is open and its text is not yet committed; commit paths
     * clear it first so a later focus loss does not commit a second time.
     */
    private boolean directEditing = false;

    /**
     * Set by a create press with tool 5 so that the following release enlarges the new note and
     * opens its editor.
     */
    private boolean creatingNoteAnnotation = false;

    /**
     * Create binding that annotationToolChanged re-installs when a drawing tool is chosen; built
     * in registerKeyActions.
     */
    KeyBinding[] commonCreateBindings = null;

    /**
     * Move and resize bindings that annotationToolChanged re-installs when a tool is chosen, or
     * when the tool returns to 0 while something is selected.
     */
    KeyBinding[] commonEditBindings = null;

    /**
     * Shows the popup for the selection; annotationSelected binds it to commonPopupKey, so that
     * key does nothing until something has been selected at least once.
     */
    private javax.swing.Action annoPopupAction = null;

    /**
     * Shift+F10, matched on key press.
     */
    private KeyStroke commonPopupKey = KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_MASK, false);

    /**
     * Editor for text annotations, recreated by each editTextAnnotation call and removed from the
     * owner when committed or when it loses focus.
     */
    private JTextField textField;

    /**
     * Final so that setViewComponent removes the very instance it added earlier.
     */
    private final AnnotationViewMouseHandler mouseHandler = new AnnotationViewMouseHandler();

    /**
     * Added to and removed from the owner together with mouseHandler.
     */
    private final AnnotationViewFocusHandler focusHandler = new AnnotationViewFocusHandler();

    /**
     * Zoom of this view; the model stores the same value in thousandths, so 0.75 is kept there as
     * 750, and every point conversion divides by this value times the model's scale factor.
     */
    double scale = 1.0;

    /**
     * Registers as selection listener, tool listener and view of the model, then reads the scale
     * back from thousandths, so a model scale of 1500 gives 1.5; a component still has to be
     * attached with setViewComponent before input is handled.
     */
    public CMBAnnotationView(CMBAnnotationSet inModel) {
        // Runs the no-argument constructor first so tempStrokes exists before the model fields are
        // set.
        this();
        model = inModel;
        services = model.getAnnotationServices();
        model.addAnnSelectedListener(this);
        model.getAnnotationServices().addAnnotationToolListener(this);
        model.addView(this);
        scale = ((double) model.getScale()) / (1000.0);
    }

    /**
     * Only creates the stroke vector; a model must be set with setModel before any painting or
     * input handling, since those dereference model.
     */
    public CMBAnnotationView() {
        tempStrokes = new Vector();
    }

    /**
	 * Sets the model (annotation set) of this view.  When the model changes
	 * the current scale of this view is set to its model
	 * to maintain the relative scale.
     *
     * @param inModel The model (annotation set) to use with this view.
     * If the current selected tool is drawing a pen annotation the current
     * strokes will be committed to a pen annotation.
	 */
    public void setModel(CMBAnnotationSet inModel) {
        // Strokes drawn with the pen tool (6) on the old model are turned into a pen annotation
        // before the switch, so they are not carried to the wrong set.
        if (services != null && services.getSelectedAnnotationTool() == 6)
            createPenAnnotation();
        // An open text editor is committed through its action listener; directEditing is cleared
        // first so that, if focus moves, the field's focus listener only hides it instead of
        // committing again.
        if (directEditing && (textField != null) && textField.isVisible()) {
            directEditing = false;
            textField.postActionEvent();
        }
        if (model != null) {
            // The view's scale is written into the new model so it renders at the same zoom, e.g.
            // a view scale of 1.25 becomes 1250 on the new model.
            if (scale > 0)
                inModel.setScale((int) (scale * 1000.0));
            // The old model stops notifying this view before the new one is hooked up.
            model.removeAnnSelectedListener(this);
            model.removeView(this);
        }
        model = inModel;
        services = model.getAnnotationServices();
        model.addAnnSelectedListener(this);
        inModel.addView(this);
        // Read back from the model, so any scale with more than three decimals is truncated, e.g.
        // 1.2345 becomes 1.234.
        scale = ((double) model.getScale()) / (1000.0);
        // Empties the new model's selection so nothing from the old set looks selected.
        resetSelectedAnnotation();
        // Enable the actions only if the model is editable
        if (model.isEditable()) {
            setActionsEnabled(true);
        } else {
            setActionsEnabled(false);
        }
    }

    public CMBAnnotationSet getModel() {
        return model;
    }

    /**
     * Sets the view component of the annotation view. If not <code>null</code>,
     * the view component will become the owner of this view.  This view will
     * add mouse listeners to the owner component.
     */
    public void setViewComponent(JComponent inComp) {
        // Listeners leave the previous component so events there no longer reach this view.
        if (owner != null) {
            owner.removeMouseListener(mouseHandler);
            owner.removeMouseMotionListener(mouseHandler);
            owner.removeFocusListener(focusHandler);
        }
        owner = inComp;
        if (owner != null) {
            owner.addMouseListener(mouseHandler);
            owner.addMouseMotionListener(mouseHandler);
            owner.addFocusListener(focusHandler);
            // Builds every key action afresh and binds it in the new component's maps; the
            // previous component's input and action maps are not cleared.
            registerKeyActions();
        }
    }

    public JComponent getViewComponent() {
        return owner;
    }

    /**
     * Paints all displayable annotations in the view.
     * @param inG2 The graphics on which to draw
     * @param inScale When set to <code>true</code> this view will
     * render the annotations scaled relative to the model with which
     * it is associated
     */
    public void paintAll(Graphics2D inG2, boolean inScale) {
        // Iterator over every page (-1); annotations on other pages are skipped below when
        // currentPage is set.
        Iterator i = model.getReverseIterator(-1);
        // The transform is saved and restored at the end so the caller's Graphics2D is not left
        // scaled.
        AffineTransform saveXForm = inG2.getTransform();
        if (inScale)
            scaleGraphics(inG2);
        while (i.hasNext()) {
            CMBPageAnnotation ann = (CMBPageAnnotation) i.next();
            if ((currentPage != -1) && (currentPage != ann.getPageNumber())) {
                continue;
            }
            ann.draw(inG2);
        }
        // Pen strokes in progress are drawn on top of the finished annotations and are not
        // filtered by page in this method.
        drawPenStrokes(inG2);
        inG2.setTransform(saveXForm);
    }

    /**
     * Paints all the annotations in the view that belong to the page numbered {@code inPageNumber}
     * @param inG2 The graphics on which to draw
     * @param inPageNumber The page number whose annotations will be drawn.
     * @param inScale When set to <code>true</code> this view will
     * render the annotations scaled relative to the model with which
     * it is associated
     */
    public void paintAnnotations(Graphics2D inG2, int inPageNumber, boolean inScale) {
        // Unlike paintAll, the page filter comes from the iterator itself and currentPage is not
        // consulted.
        Iterator i = model.getReverseIterator(inPageNumber);
        AffineTransform saveXForm = inG2.getTransform();
        if (inScale) {
            // A zero scale would collapse the drawing transform, so nothing is drawn; the return
            // happens before the transform changes, so there is nothing to restore.
            if (scale == 0.0)
                return;
            scaleGraphics(inG2);
        }
        while (i.hasNext()) {
            CMBPageAnnotation ann = (CMBPageAnnotation) i.next();
            ann.draw(inG2);
        }
        // Live strokes are drawn only when they belong to the requested page.
        if (penPageNumber == inPageNumber)
            drawPenStrokes(inG2);
        inG2.setTransform(saveXForm);
    }

    /**
     * Paint the annotations on a particular page that intersect a rectangle
     * @param inRect The rectangle in which all annotations will be drawn
     * @param inPageNumber The page number of which the view's annotations
     * will be drawn
     */
    public void paintThoseInRect(Rectangle inRect, int inPageNumber) {
        // Paints straight onto the owner's graphics outside a normal paint cycle.
        if (owner == null)
            return;
        Iterator i = model.getReverseIterator(inPageNumber);
        // Graphics obtained from the owner here are disposed at the end of the method.
        Graphics2D g = (Graphics2D) owner.getGraphics();
        AffineTransform saveXForm = g.getTransform();
        scaleGraphics(g);
        while (i.hasNext()) {
            CMBPageAnnotation ann = (CMBPageAnnotation) i.next();
            // Annotations whose refresh rectangle misses inRect are skipped, so inRect has to be
            // in the same coordinates as getRefreshRect.
            if (((currentPage != -1) && (currentPage != ann.getPageNumber())) || !ann.getRefreshRect().intersects(inRect))
                continue;
            ann.draw(g);
        }
        // Strokes are drawn only when they belong to the requested page and the page filter, if
        // one is set, allows their page.
        if ((currentPage == -1 || currentPage == penPageNumber) && (penPageNumber == inPageNumber))
            drawPenStrokes(g);
        g.setTransform(saveXForm);
        g.dispose();
    }

    /**
     * Draws all the annotations in the set of this view
     */
    public void drawAllAnnotations() {
        // Without an owner there is no graphics to draw on.
        if (owner == null)
            return;
        Graphics2D g2 = (Graphics2D) (owner.getGraphics());
        // The overload below applies the page filter and always scales; the graphics created here
        // are disposed afterwards.
        drawAllAnnotations(g2);
        g2.dispose();
    }

    /**
     * Draws all the annotations in the view
     * @param g2 The graphics on which the annotations will be drawn
     */
    public void drawAllAnnotations(Graphics2D g2) {
        Iterator i = model.getReverseIterator(-1);
        AffineTransform saveXForm = g2.getTransform();
        // Always scales, unlike paintAll, which takes a flag.
        scaleGraphics(g2);
        while (i.hasNext()) {
            CMBPageAnnotation ann = (CMBPageAnnotation) i.next();
            if ((currentPage != -1) && (currentPage != ann.getPageNumber())) {
                continue;
            }
            ann.draw(g2);
        }
        if ((currentPage == -1 || currentPage == penPageNumber))
            drawPenStrokes(g2);
        g2.setTransform(saveXForm);
    }

    /**
     * Draws one annotation straight onto the owner when it is on the current page or all pages are
     * shown.
     */
    public void drawAnnotation(CMBPageAnnotation inAnn) {
        if (owner == null)
            return;
        if ((currentPage == -1) || (currentPage == inAnn.getPageNumber())) {
            Graphics2D g = (Graphics2D) owner.getGraphics();
            AffineTransform saveXForm = g.getTransform();
            scaleGraphics(g);
            inAnn.draw(g);
            g.setTransform(saveXForm);
            g.dispose();
        }
    }

    /**
     * Replaces the live stroke state in one call; passing -1 as the page keeps the previous
     * penPageNumber, which is how createPenAnnotation clears the strokes without losing the page.
     */
    void setPenStrokes(Vector inPenStrokes, boolean inIsPenBeingDrawn, Color inPenColor, Stroke inPenStroke, int inPageNumber) {
        isPenBeingDrawn = inIsPenBeingDrawn;
        penStrokes = inPenStrokes;
        penColor = inPenColor;
        penStroke = inPenStroke;
        if (inPageNumber != -1)
            penPageNumber = inPageNumber;
    }

    int getPenPageNumber() {
        return penPageNumber;
    }

    /**
     * Draws each stroke as one line with the pen color and stroke, then restores the previous
     * color and stroke; stroke coordinates are model units, so the caller must have scaled the
     * graphics.
     */
    void drawPenStrokes(Graphics2D inG2) {
        if (isPenBeingDrawn && (penStrokes != null)) {
            Color saveColor = inG2.getColor();
            Stroke saveStroke = inG2.getStroke();
            inG2.setColor(penColor);
            inG2.setStroke(penStroke);
            int len = penStrokes.size();
            for (int i = 0; i < len; i++) {
                CMBPenStroke ps = (CMBPenStroke) penStrokes.elementAt(i);
                inG2.drawLine(ps.from.x, ps.from.y, ps.to.x, ps.to.y);
            }
            inG2.setColor(saveColor);
            inG2.setStroke(saveStroke);
        }
    }

    /**
     * Paints a single new segment immediately on the owner so the pen line follows the pointer
     * without waiting for a repaint.
     */
    void drawStroke(CMBPenStroke inStroke, Color inPenColor, Stroke inPenStroke) {
        if (owner == null)
            return;
        Graphics2D g2 = (Graphics2D) (owner.getGraphics());
        AffineTransform saveXForm = g2.getTransform();
        // turn on ANTI_ALIASING to smooth out the drawing.
        Object origAAValue = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        scaleGraphics(g2);
        Color oldColor = g2.getColor();
        Stroke oldStroke = g2.getStroke();
        g2.setColor(inPenColor);
        g2.setStroke(inPenStroke);
        g2.drawLine(inStroke.from.x, inStroke.from.y, inStroke.to.x, inStroke.to.y);
        // Transform, color and stroke are all put back, so the sequence leaves the graphics as it
        // was obtained apart from disposal.
        g2.setTransform(saveXForm);
        g2.setColor(oldColor);
        g2.setStroke(oldStroke);
        // Restore the rendering hint.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, origAAValue);
        g2.dispose();
    }

    /**
     * Refreshes the designated rectangle in the owner component
     * @param inRect The rectangle to be refreshed
     */
    public void refreshRect(Rectangle inRect) {
        // Schedules a repaint of inRect as given, in the owner's coordinates.
        if (owner != null)
            owner.repaint(inRect);
    }

    /**
     * Refreshes entire owner's drawing area
     */
    public void refreshEntireDrawArea() {
        if (owner != null) {
            // Repaints the whole owner, used when an annotation is deleted or reordered.
            owner.repaint();
        }
    }

    /**
     * Refreshes a rectangle slightly bigger than the rectangle parameter
     * @param inRect The base rectangle
     */
    public void refreshSlightlyBiggerRect(Rectangle inRect) {
        // Works on a copy so the caller's rectangle is untouched; e.g. (10,20,30,40) becomes
        // (8,18,34,44).
        Rectangle r = new Rectangle(inRect);
        r.grow(2, 2);
        refreshRect(r);
    }

    /**
     * Removes the specified <code>CMBPageAnnotation</code> from the
     * view's drawing area.
     * @param inAnn The annotation to be erased
     */
    public void eraseAnnotationFromScreen(CMBPageAnnotation inAnn) {
        // Without an owner there is nothing to erase from.
        if (owner == null)
            return;
        if ((currentPage == -1) || (currentPage == inAnn.getPageNumber())) {
            // dontDraw keeps the immediate repaint from drawing this annotation, so its pixels are
            // replaced by whatever lies below it.
            inAnn.dontDraw();
            Rectangle refreshRect = new Rectangle(inAnn.getRefreshRect());
            /* Need a larger rectangle due to anti-aliasing */
            refreshRect.grow(2, 2);
            /* We need to repaint immediately. Otherwise the pleaseDraw may come
               before the repaint is executed */
            owner.paintImmediately(refreshRect);
            // Drawing is re-enabled only after the synchronous repaint has finished.
            inAnn.pleaseDraw();
        }
    }

    /**
     * Draws the annotation on the view's drawing area using an
     * <code>XOR</code> paint mode
     * @param inAnno The annotation to be drawn
     */
    public void drawAnnotationInXOR(CMBPageAnnotation inAnno) {
        // Drawing the same shape twice in XOR mode with the same color restores the pixels
        // underneath.
        if (owner == null)
            return;
        if ((currentPage == -1) || (currentPage == inAnno.getPageNumber())) {
            Graphics2D g = (Graphics2D) owner.getGraphics();
            AffineTransform saveXForm = g.getTransform();
            scaleGraphics(g);
            // XOR with white; the normal paint mode is restored before the graphics are released.
            g.setXORMode(Color.white);
            inAnno.draw(g);
            g.setPaintMode();
            g.setTransform(saveXForm);
            g.dispose();
        }
    }

    /**
     * Draws a rectangle on the view's drawing area using an
     * <code>XOR</code> paint mode.
     *
     * @param inRect The swing rectangle to be drawn
     */
    public void drawRectInXOR(Rectangle inRect) {
        // inRect is taken in model units because the graphics are scaled before drawing.
        if (owner == null)
            return;
        Graphics2D g = (Graphics2D) owner.getGraphics();
        AffineTransform saveXForm = g.getTransform();
        scaleGraphics(g);
        g.setXORMode(Color.white);
        g.draw(inRect);
        g.setPaintMode();
        g.setTransform(saveXForm);
        g.dispose();
    }

    /**
     * Same as drawRectInXOR but in the normal paint mode, so drawing it again does not remove it.
     */
    void drawRect(Rectangle inRect) {
        if (owner == null)
            return;
        Graphics2D g = (Graphics2D) owner.getGraphics();
        AffineTransform saveXForm = g.getTransform();
        scaleGraphics(g);
        g.draw(inRect);
        g.setTransform(saveXForm);
        g.dispose();
    }

    /**
     * Gets the frame that contains this view's owner (base) component
     * @return The frame containing this annotation view, <code>null</code>
     * if this annotation view does not have a base component associated with it
     */
    public Frame getOwningFrame() {
        // A view without an owner has no frame.
        if (owner == null)
            return null;
        // Walks up the owner's parents and returns the first Frame; a component not yet inside a
        // Frame gives null.
        Component parent = owner.getParent();
        while (parent != null) {
            if (parent instanceof Frame)
                return (Frame) parent;
            parent = parent.getParent();
        }
        return null;
    }

    /*The following methods are mandated by the CMBAnnotationPropertiesListener
	 * interface.  These are used for updating graphics state of the annotation
	 * view after this view's model change. */
    public void handleAnnPropWillChangeEvent(CMBPageAnnotation ann) {
        // Repaints the area the annotation covers before a property changes, so pixels it is about
        // to leave get cleared.
        refreshSlightlyBiggerRect(ann.getRefreshRect());
    }

    public void handleAnnPropChangedEvent(CMBPageAnnotation ann) {
        // After the change, the new area, grown by two pixels, is repainted.
        refreshSlightlyBiggerRect(ann.getRefreshRect());
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double newScale) {
        // Zero would make every point conversion divide by zero and give infinite values, so it is
        // rejected with a localized message.
        if (newScale == 0)
            throw new IllegalArgumentException(PAnnotationUtilities.getMessage("Annotation.invalidScale"));
        scale = newScale;
        // The model stores thousandths, so 0.5 becomes 500.
        model.setScale((int) (scale * 1000.0));
    }

    private void scaleGraphics(Graphics2D g2d) {
        // Pushes the current scale into the model before reading its scale factor, then scales
        // both axes by the product, e.g. 1.5 times a factor of 2.0 gives 3.0; callers save and
        // restore the transform around this.
        model.setScale((int) (scale * 1000.0));
        g2d.scale(scale * model.getScaleFactor(), scale * model.getScaleFactor());
    }

    public void setCurrentPage(int newCur) {
        // -1 shows all pages when painting; the same value reaches the model in hit testing,
        // navigation and creation.
        currentPage = newCur;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void annotationSelected(CMBAnnotationSelectedEvent evt) {
        // Both the previous and the new selection are repainted so handles vanish from the one and
        // appear on the other.
        CMBPageAnnotation[] previousSelection = evt.getPreviousSelection();
        int prevLen = previousSelection.length;
        for (int i = 0; i < prevLen; i++) {
            refreshSlightlyBiggerRect(previousSelection[i].getRefreshRect());
        }
        CMBPageAnnotation[] selected = evt.getSelectedAnnotations();
        int len = selected.length;
        for (int i = 0; i < len; i++) {
            refreshSlightlyBiggerRect(selected[i].getRefreshRect());
        }
        // bind the popup key once something is selected
        if (len > 0) {
            // The owner check also means annoPopupAction exists, since setViewComponent calls
            // registerKeyActions whenever it stores a non-null owner.
            if (owner != null) {
                //update input list
                owner.getInputMap(JComponent.WHEN_FOCUSED).put(commonPopupKey, annoPopupAction.getValue(Action.NAME));
                owner.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(commonPopupKey, annoPopupAction.getValue(Action.NAME));
                owner.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(commonPopupKey, annoPopupAction.getValue(Action.NAME));
                owner.getActionMap().put(annoPopupAction.getValue(Action.NAME), annoPopupAction);
            }
        }
    }

    /**
     * Empties the model's selection.
     */
    private void resetSelectedAnnotation() {
        // deselect selected annotation
        setSelectedAnnotation(null);
    }

    /**
     * Builds the keyboard actions for the owner and binds most of them through updateMaps; each
     * action's name doubles as its action map key, and setActionsEnabled finds actions by those
     * names, so renaming one breaks enabling it.
     */
    private void registerKeyActions() {
        // Removes the first selected annotation; a failure in the model is only printed, and the
        // tool state is reset either way.
        javax.swing.Action deleteAction = new AbstractAction("deleteAction") {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedAnnotation() != null) {
                    try {
                        model.removeAnnotation(getSelectedAnnotation());
                    } catch (CMBAnnotationEngineException E) {
                        E.printStackTrace();
                    }
                }
                setIdleMode();
            }
        };
        // Delete key, matched on press.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
        updateMaps(deleteAction, keyStroke);
        // Each move action shifts the first selected annotation 5 model units in its direction,
        // then resets the tool state.
        javax.swing.Action moveUpAction = new AbstractAction("moveUpAction") {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedAnnotation() != null) {
                    try {
                        moveAnnotation(getSelectedAnnotation(), "up", 5);
                    } catch (CMBAnnotationEngineException E) {
                        E.printStackTrace();
                    }
                }
                setIdleMode();
            }
        };
        javax.swing.Action moveDownAction = new AbstractAction("moveDownAction") {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedAnnotation() != null) {
                    try {
                        moveAnnotation(getSelectedAnnotation(), "down", 5);
                    } catch (CMBAnnotationEngineException E) {
                        E.printStackTrace();
                    }
                }
                setIdleMode();
            }
        };
        javax.swing.Action moveRightAction = new AbstractAction("moveRightAction") {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedAnnotation() != null) {
                    try {
                        moveAnnotation(getSelectedAnnotation(), "right", 5);
                    } catch (CMBAnnotationEngineException E) {
                        E.printStackTrace();
                    }
                }
                setIdleMode();
            }
        };
        javax.swing.Action moveLeftAction = new AbstractAction("moveLeftAction") {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedAnnotation() != null) {
                    try {
                        moveAnnotation(getSelectedAnnotation(), "left", 5);
                    } catch (CMBAnnotationEngineException E) {
                        E.printStackTrace();
                    }
                }
                setIdleMode();
            }
        };
        // Each resize action grows the first selected annotation by 5 model units through a fixed
        // handle, see resizeAnnotation.
        javax.swing.Action resizeUpAction = new AbstractAction("resizeUpAction") {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedAnnotation() != null) {
                    try {
                        resizeAnnotation(getSelectedAnnotation(), "up", 5);
                    } catch (CMBAnnotationEngineException E) {
                        E.printStackTrace();
                    }
                }
                setIdleMode();
            }
        };
        javax.swing.Action resizeDownAction = new AbstractAction("resizeDownAction") {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedAnnotation() != null) {
                    try {
                        resizeAnnotation(getSelectedAnnotation(), "down", 5);
                    } catch (CMBAnnotationEngineException E) {
                        E.printStackTrace();
                    }
                }
                setIdleMode();
            }
        };
        javax.swing.Action resizeRightAction = new AbstractAction("resizeRightAction") {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedAnnotation() != null) {
                    try {
                        resizeAnnotation(getSelectedAnnotation(), "right", 5);
                    } catch (CMBAnnotationEngineException E) {
                        E.printStackTrace();
                    }
                }
                setIdleMode();
            }
        };
        javax.swing.Action resizeLeftAction = new AbstractAction("resizeLeftAction") {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedAnnotation() != null) {
                    try {
                        resizeAnnotation(getSelectedAnnotation(), "left", 5);
                    } catch (CMBAnnotationEngineException E) {
                        E.printStackTrace();
                    }
                }
                setIdleMode();
            }
        };
        // Clears the selection, then resets the tool state.
        javax.swing.Action deselectAction = new AbstractAction("deselectAction") {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedAnnotation() != null) {
                    setSelectedAnnotation(null);
                }
                setIdleMode();
            }
        };
        // Selects the annotation of the current page that follows the selected one, wrapping from
        // the last back to the first; with nothing on the page selected the first one is chosen.
        // With three annotations and the second selected, nextAnno becomes 2; with the third
        // selected it becomes 0.
        javax.swing.Action navAction = new AbstractAction("navigationAction") {
            public void actionPerformed(ActionEvent e) {
                if (model.getAnnotationCount() >= 1) {
                    int nextAnno = 0;
                    Vector list = new Vector();
                    CMBPageAnnotation[] annos = model.getPageAnnotations(currentPage);
                    // An empty page leaves the selection unchanged.
                    if (annos.length > 0) {
                        for (int i = 0; i < annos.length; i++) {
                            CMBPageAnnotation anno = annos[i];
                            list.add(anno);
                            if (anno == getSelectedAnnotation()) {
                                if (i < (annos.length - 1))
                                    nextAnno = i + 1;
                                else
                                    nextAnno = 0;
                            }
                        }
                        CMBPageAnnotation a = annos[nextAnno];
                        setSelectedAnnotation(a);
                    }
                }
            }
        };
        // Built here but bound only later by annotationSelected; it opens the menu and resets the
        // tool only when something is selected.
        annoPopupAction = new AbstractAction("popupAction") {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedAnnotation() != null) {
                    invokePopupMenu();
                    setIdleMode();
                }
            }
        };
        // Replays a double click at (0,0) on the owner, which makes mouseClicked open the note or
        // text editor for the selection, followed by a release event.
        javax.swing.Action editAction = new AbstractAction("editAction") {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedAnnotation() != null) {
                    MouseEvent e1 = new MouseEvent(owner, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false);
                    mouseHandler.mouseClicked(e1);
                    MouseEvent e2 = new MouseEvent(owner, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false);
                    mouseHandler.mouseReleased(e2);
                }
                setIdleMode();
            }
        };
        // F2, matched on press.
        updateMaps(editAction, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false));
        // Only works with a tool other than 0 and select-area mode off; it switches to mode 4 and
        // replays a press and release 25 pixels inside the top-left of the owner's visible area,
        // so mousePressed creates the annotation there, e.g. a visible area starting at (200,300)
        // gives a press at (225,325).
        javax.swing.Action createAction = new AbstractAction("createAction") {
            public void actionPerformed(ActionEvent e) {
                if (!services.isSelectAreaMode() && services.getSelectedAnnotationTool() != 0) {
                    // create an annotation
                    services.setMode(4);
                    // Without an owner the replayed press lands at (25,25).
                    Rectangle r = new Rectangle(0, 0, 0, 0);
                    if (owner != null) {
                        r = owner.getVisibleRect();
                    }
                    MouseEvent e1 = new MouseEvent(owner, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 25, r.y + 25, 1, false);
                    mouseHandler.mousePressed(e1);
                    MouseEvent e2 = new MouseEvent(owner, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 25, r.y + 25, 1, false);
                    mouseHandler.mouseReleased(e2);
                    setIdleMode();
                }
            }
        };
        // Alt+F2 creates, Ctrl+D deselects, Ctrl+F2 moves to the next annotation, Alt+arrows move
        // and Shift+arrows resize, all matched on press.
        KeyStroke createKey = KeyStroke.getKeyStroke(KeyEvent.VK_F2, Event.ALT_MASK, false);
        updateMaps(createAction, createKey);
        updateMaps(deselectAction, KeyStroke.getKeyStroke(KeyEvent.VK_D, Event.CTRL_MASK, false));
        updateMaps(navAction, KeyStroke.getKeyStroke(KeyEvent.VK_F2, Event.CTRL_MASK, false));
        updateMaps(moveUpAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, Event.ALT_MASK, false));
        updateMaps(moveDownAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Event.ALT_MASK, false));
        updateMaps(moveRightAction, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, Event.ALT_MASK, false));
        updateMaps(moveLeftAction, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, Event.ALT_MASK, false));
        updateMaps(resizeUpAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, Event.SHIFT_MASK, false));
        updateMaps(resizeDownAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Event.SHIFT_MASK, false));
        updateMaps(resizeRightAction, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, Event.SHIFT_MASK, false));
        updateMaps(resizeLeftAction, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, Event.SHIFT_MASK, false));
        // Create and edit bindings are also kept as arrays so annotationToolChanged can re-install
        // them without rebuilding the actions.
        commonCreateBindings = new KeyBinding[] { new KeyBinding(createAction, createKey) };
        commonEditBindings = new KeyBinding[] { new KeyBinding(moveRightAction, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, Event.ALT_MASK, false)), new KeyBinding(moveLeftAction, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, Event.ALT_MASK, false)), new KeyBinding(moveUpAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, Event.ALT_MASK, false)), new KeyBinding(moveDownAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Event.ALT_MASK, false)), new KeyBinding(resizeRightAction, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, Event.SHIFT_MASK, false)), new KeyBinding(resizeLeftAction, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, Event.SHIFT_MASK, false)), new KeyBinding(resizeUpAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, Event.SHIFT_MASK, false)), new KeyBinding(resizeDownAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Event.SHIFT_MASK, false)) };
    }

    /**
     * Re-installs the given bindings in the same two input maps that updateMaps uses, plus the
     * action map under each action's name; a later put for the same key replaces the earlier
     * binding.
     */
    private void registerCommonKeyBindings(KeyBinding[] inKeyBindings) {
        if (owner == null)
            return;
        for (KeyBinding binding : inKeyBindings) {
            owner.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(binding.key, binding.action.getValue(Action.NAME));
            owner.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(binding.key, binding.action.getValue(Action.NAME));
            owner.getActionMap().put(binding.action.getValue(Action.NAME), binding.action);
        }
    }

    /**
     * Binds the key in the window map and the ancestor-of-focused map, not the focused map;
     * without an owner nothing is bound.
     */
    private void updateMaps(javax.swing.Action action, KeyStroke key) {
        if (owner != null) {
            owner.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, action.getValue(Action.NAME));
            owner.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, action.getValue(Action.NAME));
            owner.getActionMap().put(action.getValue(Action.NAME), action);
        }
    }

    /**
     * Looks the action up by name in the owner's action map; an unknown name is ignored.
     */
    void setActionEnabled(String name, boolean inEnabled) {
        if (owner == null)
            return;
        javax.swing.Action a = owner.getActionMap().get(name);
        if (a != null)
            a.setEnabled(inEnabled);
    }

    /*
	 * This method decides which actions should be set enabled or disabled 
	 * based on the parameter.  This is useful to deactivate all the menu items
	 * for instance.
	 */
    void setActionsEnabled(boolean inEnable) {
        // set editAction enable depending on value of inEnable
        if (owner == null || owner.getActionMap() == null)
            return;
        // The deselect, navigation and popup actions are not in this list, so they stay enabled
        // for read-only models.
        setActionEnabled("deleteAction", inEnable);
        setActionEnabled("editAction", inEnable);
        setActionEnabled("createAction", inEnable);
        setActionEnabled("moveUpAction", inEnable);
        setActionEnabled("moveDownAction", inEnable);
        setActionEnabled("moveLeftAction", inEnable);
        setActionEnabled("moveRightAction", inEnable);
        setActionEnabled("resizeUpAction", inEnable);
        setActionEnabled("resizeDownAction", inEnable);
        setActionEnabled("resizeLeftAction", inEnable);
        setActionEnabled("resizeRightAction", inEnable);
    }

    /**
     * Creates a stamp annotation from the selected stamp.
	 * Receives view space coordinates:
	 * 1. scales back to 0
	 * 2. rotates back to 0
     */
    private void createStampAnnotation(Point inPt, int inCurPage) {
        // scale(0) is zero for any scale, so the stamp is treated as a point by rotatePoint and
        // the rectangle below has no size.
        int w = scale(0);
        int h = scale(0);
        // Scale and rotate the clicked on point.
        scalePoint(inPt);
        rotatePoint(inPt, w, h);
        java.awt.Rectangle r = new Rectangle(inPt.x, inPt.y, w, h);
        // A clone of the selected stamp, not the stamp itself, is given the page, moved by the
        // converted point and added with an event.
        CMBStampAnnotation ann = (CMBStampAnnotation) services.getSelectedStamp().clone();
        ann.setPageNumber(inCurPage);
        ann.setApplyNow(false);
        ann.translateBy(r.x, r.y);
        createAnnotation(ann);
    }

    /**
     * Ends a gesture; with a sticky tool, tools 5, 9, 0 and 20 still return to idle drawing mode
     * while any other tool returns to mode 4 so the next press creates again, and without
     * stickiness every tool goes idle. createState is cleared in every case.
     */
    private void setIdleMode() {
        boolean isSticky = services.isAnnotationToolSticky();
        if (isSticky) {
            if (services.getSelectedAnnotationTool() == 5 || services.getSelectedAnnotationTool() == 9 || services.getSelectedAnnotationTool() == 0 || services.getSelectedAnnotationTool() == 20) {
                services.setIdleDrawingMode();
                createState = false;
            } else {
                createState = false;
                services.setMode(4);
            }
        } else {
            services.setIdleDrawingMode();
            createState = false;
        }
    }

    /**
     * Moves the annotation by a distance in the given direction.
     *
     * @param direction  Either up,down,left or right; where the annotation will relocate to
     * @see CMBAnnotation
     */
    private void moveAnnotation(CMBPageAnnotation incAnn, String direction, int distance) throws CMBAnnotationEngineException {
        // Returns quietly for a null or locked annotation or a read-only model.
        if (incAnn == null || !incAnn.canUpdate() || !model.isEditable())
            return;
        // The draw rectangle's origin goes through scalePoint like a pointer position; both points
        // get the same conversion, so only the distance step separates them, and that step is in
        // model units.
        oldPoint = new Point(incAnn.getDrawRect().x, incAnn.getDrawRect().y);
        Point newPoint = new Point(oldPoint);
        scalePoint(newPoint);
        scalePoint(oldPoint);
        // An unknown direction leaves both points equal, so the translation is zero but the moved
        // event still fires.
        if (direction.equalsIgnoreCase("up")) //$NON-NLS-1$
            newPoint.y = newPoint.y - distance;
        else if (direction.equalsIgnoreCase("down")) //$NON-NLS-1$
            newPoint.y = newPoint.y + distance;
        else if (direction.equalsIgnoreCase("left")) //$NON-NLS-1$
            newPoint.x = newPoint.x - distance;
        else if (direction.equalsIgnoreCase("right")) //$NON-NLS-1$
            newPoint.x = newPoint.x + distance;
        // Mode 2 is the one mouseDragged uses for translating.
        services.setMode(2);
        // The change is applied to the first selected annotation, which is what every key action
        // passes in as incAnn.
        getSelectedAnnotation().setInMotion(true);
        Rectangle oldR = getSelectedAnnotation().getRefreshRect();
        getSelectedAnnotation().translateBy(newPoint.x - oldPoint.x, newPoint.y - oldPoint.y);
        getSelectedAnnotation().setInMotion(false);
        // One moved event with the new and the old point, e.g. "up" by 5 from (40,60) reports
        // (40,55) and (40,60).
        model.fireCMBAnnMovedEvent(this, getSelectedAnnotation(), newPoint, oldPoint);
        // Both the old and the new area are repainted.
        if (owner != null) {
            owner.repaint(oldR);
            owner.repaint(getSelectedAnnotation().getRefreshRect());
        }
        createState = false;
        setIdleMode();
        // An open note editor follows the annotation to its new place.
        if (noteScroll != null && noteScroll.isVisible()) {
            positionNoteAnnotationEditor();
        }
    }

    /**
     * Resizes the annotation by a distance in the given direction.
     *
     * @param direction  Either up,down,left or right; where the resized mouse point relates to
     * @see CMBAnnotation
     */
    private void resizeAnnotation(CMBPageAnnotation incAnn, String direction, int distance) throws CMBAnnotationEngineException {
        // Same guards as moveAnnotation.
        if (incAnn == null || !incAnn.canUpdate() || !model.isEditable())
            return;
        // GET NEW COORDINATES
        oldPoint = new Point(incAnn.getDrawRect().x, incAnn.getDrawRect().y);
        Point newPoint = new Point(oldPoint);
        scalePoint(newPoint);
        scalePoint(oldPoint);
        // GET DIRECTION
        if (direction.equalsIgnoreCase("down")) //$NON-NLS-1$
            newPoint.y = (newPoint.y + distance);
        else if (direction.equalsIgnoreCase("up")) //$NON-NLS-1$
            newPoint.y = (newPoint.y - distance);
        else if (direction.equalsIgnoreCase("right")) //$NON-NLS-1$
            newPoint.x = (newPoint.x + distance);
        else if (direction.equalsIgnoreCase("left")) //$NON-NLS-1$
            newPoint.x = (newPoint.x - distance);
        // Mode 1 is the one mouseDragged uses for growing.
        services.setMode(1);
        getSelectedAnnotation().setInMotion(true);
        Rectangle oldR = getSelectedAnnotation().getRefreshRect();
        // Handle type 3 is set so growBy always works through that handle, whatever handle the
        // pointer used last.
        getSelectedAnnotation().setCurrentHandleType(3);
        getSelectedAnnotation().growBy(newPoint.x - oldPoint.x, newPoint.y - oldPoint.y);
        getSelectedAnnotation().setInMotion(false);
        // One resized event with the new and the old point, built the same way as in
        // moveAnnotation.
        model.fireCMBAnnResizedEvent(this, getSelectedAnnotation(), newPoint, oldPoint);
        if (owner != null) {
            owner.repaint(oldR);
            owner.repaint(getSelectedAnnotation().getRefreshRect());
        }
        createState = false;
        setIdleMode();
        if (noteScroll != null && noteScroll.isVisible()) {
            positionNoteAnnotationEditor();
        }
    }

    /**
     * Given a point, looks through the annotations of the current page
     * to find out if any of them contain the point.
     * The point is in model (unscaled) coords.
     *
     * @param inPt is the point that causes the trigger
     * @return an <code>CMBAnnotation</code> if the point is inside the
     * <code>CMBAnnotation</code>, <b>null</b> otherwise.
     * @see CMBAnnotationSet#getIterator
     * @see CMBAnnotation#isShowing
     * @see CMBAnnotation#contains
     */
    CMBPageAnnotation findAnnotationFromPoint(Point inPt) {
        // Returns the first annotation in forward order, the opposite of the reverse order used
        // for painting, that is showing and contains the point; hidden annotations are never hit.
        CMBPageAnnotation ann = null;
        Iterator it = model.getIterator(currentPage);
        while (it.hasNext()) {
            ann = (CMBPageAnnotation) it.next();
            if (ann.isShowing() && ann.contains(inPt)) {
                return ann;
            }
        }
        return null;
    }

    /**
     * Retrieves the currently selected annotation.  If there is
     * more than one selected, returns a single <code>CMBAnnotation</code>.
     * @return A selected <code>CMBAnnotation</code>
     */
    private CMBPageAnnotation getSelectedAnnotation() {
        // Null when the selection is empty; otherwise the first entry.
        CMBPageAnnotation[] sel = model.getSelectedAnnotations();
        if (sel == null || sel.length == 0)
            return null;
        //return the first one
        return sel[0];
    }

    /**
     * The name of this function is a little bit misleading.  It selects
     * the annotation under inPt and sets the mode to either drag mode or
     * resize mode depending on whether inPt is located inside a resize handle.
     *
     * @param inPt
     * @see CMBAnnotation#pointInHandle
     * @see CMBAnnotation#setInMotion
     * @see CMBAnnotationServices#setMode
     */
    private void clickedOnAnnotation(Point inPt) {
        // A miss clears the selection and leaves the mode unchanged.
        setSelectedAnnotation(findAnnotationFromPoint(inPt));
        if (getSelectedAnnotation() == null)
            return;
        refreshSlightlyBiggerRect(getSelectedAnnotation().getRefreshRect());
        // A press inside a handle chooses mode 1, which mouseDragged treats as growing; anywhere
        // else mode 2, which it treats as moving.
        if (getSelectedAnnotation().pointInHandle(inPt)) {
            services.setMode(1);
        } else {
            services.setMode(2);
        }
        // Stays in motion until mouseReleased clears the flag.
        getSelectedAnnotation().setInMotion(true);
    }

    /**
     * Makes the given annotation the only selected one, or clears the
     * selection when it is <code>null</code>.
     * @param inAnn
     */
    private void setSelectedAnnotation(CMBPageAnnotation inAnn) {
        if (inAnn == null) {
            // An empty array, not null, is what clears the model's selection.
            model.setSelectedAnnotations(new CMBPageAnnotation[0]);
        } else {
            model.setSelectedAnnotations(new CMBPageAnnotation[] { inAnn });
        }
    }

    /**
     * Opens the popup at the centre of the selection's refresh rectangle, e.g. (40,60,100,50)
     * shows it at (90,85) on the owner; without a popup menu the services are asked to change the
     * annotation's properties instead.
     */
    private void invokePopupMenu() {
        CMBPageAnnotation a = getSelectedAnnotation();
        if (a != null) {
            Rectangle r = a.getRefreshRect();
            if (services.getPopupMenu() != null) {
                services.getPopupMenu().show(owner, r.x + (r.width / 2), (r.y + (r.height / 2)));
            } else {
                services.changeAnnotationProperties(a);
            }
        }
    }

    /**
     * Function that creates a custom cursor from an image resource.
     * <BR>
     * @param fileName Name of the gif file for the custom cursor.
     *
     * @return the custom cursor, or <code>null</code> if it could not be created
     */
    Cursor createCustomCursor(String fileName, Point pt) {
        // Looks fileName up through the class loader; a resource that cannot be found prints a
        // message and returns null before any image is loaded.
        Cursor cursor = null;
        Toolkit tk = Toolkit.getDefaultToolkit();
        try {
            // MediaTracker needs a component, so a new Frame is used; waitForID blocks until the
            // image has loaded, so the cursor is not built from a partial image.
            MediaTracker tracker = new MediaTracker(new Frame());
            URL url = getClass().getClassLoader().getResource(fileName);
            Image im = null;
            if (url == null) {
                System.err.println("Loading of cursor image for  " + fileName + "failed. Using default cursor.");
                return null;
            }
            im = tk.getImage(url);
            tracker.addImage(im, 0);
            try {
                tracker.waitForID(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                System.err.println("Loading of cursor image for " + fileName + " failed. Using default cursor.");
                ex.printStackTrace(System.err);
                return null;
            }
            // creating custom cursors.
            cursor = tk.createCustomCursor(im, pt, "custom cursor");
        } catch (Exception e) {
            System.err.println("Creating custom cursors failed. Using default cursors.");
            e.printStackTrace(System.err);
            cursor = null;
        }
        return cursor;
    }

    /**
     * The point sent to the handler is a view point.
     * The annotation need a point in 0 scale.
     * @param pt
     * @see CMBAnnotationView#scale
     */
    private void scalePoint(Point pt) {
        // Converts a view point to model units in place, e.g. scale 2.0 and factor 1.0 give a
        // multiplier of 0.5 and (101,60) becomes (50,30); the int casts truncate toward zero.
        double factor = 1.0D / (getScale() * model.getScaleFactor());
        pt.x = (int) (pt.x * factor);
        pt.y = (int) (pt.y * factor);
    }

    /**
     * Same view-to-model conversion for one value; with scale 0.5 and factor 1.0, 10 becomes 20.
     */
    private int scale(int inVal) {
        return (int) (inVal * (1.0D / (getScale() * model.getScaleFactor())));
    }

    /**
     * Model-to-view conversion; with scale 0.5 and factor 1.0, 10 becomes 5.
     */
    private int reverseScale(int inVal) {
        return (int) (inVal * (getScale() * model.getScaleFactor()));
    }

    /**
     * This method is done in model space and does the inverse
     * rotation operation on the inPt, using the image width and height
     * of the model and the given size of the rectangle at inPt.
     * @param inPt
     * @param inW
     * @param inH
     */
    private void rotatePoint(Point inPt, int inW, int inH) {
        // Works on model coordinates and changes inPt in place; e.g. rotation 1 on an 800-wide
        // image turns (100,50) with size 0 into (50,700). Rotation 2 flips both axes against width
        // and height, rotation 3 uses the image height, and any other value leaves the point as it
        // is.
        int x = inPt.x;
        int y = inPt.y;
        switch(model.getRotation()) {
            case 1:
                inPt.x = y;
                inPt.y = model.getImageWidth() - (inW + x);
                break;
            case 2:
                inPt.x = model.getImageWidth() - (inW + x);
                inPt.y = model.getImageHeight() - (inH + y);
                break;
            case 3:
                inPt.x = model.getImageHeight() - (inH + y);
                inPt.y = x;
                break;
            default:
                // no rotation
                break;
        }
    }

    private void rotatePenStrokes() {
        // Rotates both end points of every stroke with zero size, changing the Point objects held
        // in tempStrokes.
        int len = tempStrokes.size();
        CMBPenStroke pen = null;
        for (int i = 0; i < len; i++) {
            pen = (CMBPenStroke) tempStrokes.elementAt(i);
            rotatePoint(pen.from, 0, 0);
            // no size exists for the pen annotation
            rotatePoint(pen.to, 0, 0);
        }
    }

    /**
	 * This method should ONLY be called if the pen strokes do not 
	 * get rotated with the image.
	 *
	 */
    private void translatePenStrokes() {
        // Finds the bounding box of all stroke end points, rotates only its centre and moves every
        // stroke by the centre's displacement, so the drawing keeps its shape while following the
        // page; e.g. x 10 to 30 and y 20 to 40 give centre (20,30), which with rotation 2 on an
        // 800 by 600 image maps to (780,570), so every point moves by (760,540).
        int len = tempStrokes.size();
        // No strokes, nothing to move.
        if (len == 0)
            return;
        // The first start point seeds all four extremes before the loop.
        CMBPenStroke pen = (CMBPenStroke) tempStrokes.elementAt(0);
        int minX = pen.from.x;
        int minY = pen.from.y;
        int maxX = pen.from.x;
        int maxY = pen.from.y;
        for (int i = 0; i < len; i++) {
            pen = (CMBPenStroke) tempStrokes.elementAt(i);
            if (pen.from.x < minX)
                minX = pen.from.x;
            if (pen.from.x > maxX)
                maxX = pen.from.x;
            if (pen.from.y < minY)
                minY = pen.from.y;
            if (pen.from.y > maxY)
                maxY = pen.from.y;
            if (pen.to.x < minX)
                minX = pen.to.x;
            if (pen.to.x > maxX)
                maxX = pen.to.x;
            if (pen.to.y < minY)
                minY = pen.to.y;
            if (pen.to.y > maxY)
                maxY = pen.to.y;
        }
        // Integer halving truncates, e.g. x from 10 to 31 gives a centre x of 20.
        Point origCenter = new Point(((maxX - minX) / 2) + minX, ((maxY - minY) / 2) + minY);
        Point newCenter = (Point) origCenter.clone();
        rotatePoint(newCenter, 0, 0);
        for (int i = 0; i < len; i++) {
            pen = (CMBPenStroke) tempStrokes.elementAt(i);
            pen.from.translate(newCenter.x - origCenter.x, newCenter.y - origCenter.y);
            pen.to.translate(newCenter.x - origCenter.x, newCenter.y - origCenter.y);
        }
    }

    /**
     * Creates a Pen Annotation using all of the strokes made by the pen this session.
     * Returns immediately if there aren't any strokes yet.<BR>
     * Creates a CMBPenAnnotation and puts it in the annotation set. Then it sets all
     * vector strokes to the Pen Annotation and sets it as selected.
     * <P>
     * All the strokes are stored in the <b>tempStrokes</b> vector as they are being
     * drawn.<BR>
     * Also note that the boolean for PenPending is not set to false here.
     *
     * @see CMBAnnotationSet#addAnnotation
     * @see CMBAnnotation#setPenStrokes
     */
    private void createPenAnnotation() {
        // Nothing is created when no strokes were drawn.
        if (tempStrokes.size() <= 0) {
            return;
        }
        CMBPenAnnotation a = new CMBPenAnnotation();
        // The page is read here; the reset further down passes -1, which keeps penPageNumber
        // anyway.
        a.setPageNumber(getPenPageNumber());
        a.setInMotion(false);
        // The annotation is added to the model, with an event, before its strokes are converted
        // and attached.
        createAnnotation(a);
        // Annotations that rotate with the image get every point rotated; otherwise only the
        // centre moves, see translatePenStrokes.
        if (a.getRotateWithImage()) {
            rotatePenStrokes();
        } else {
            translatePenStrokes();
        }
        a.setPenStrokes(tempStrokes);
        tempStrokes.clear();
        //Stop the current drawing of strokes
        setPenStrokes(null, false, null, null, -1);
        // The new pen annotation becomes the selection and shows its handles.
        setSelectedAnnotation(a);
        if (getSelectedAnnotation() != null) {
            getSelectedAnnotation().showHandles(true);
            refreshSlightlyBiggerRect(getSelectedAnnotation().getRefreshRect());
        }
    }

    /**
     * Delegates the request to createAnnotation(); then finds the created annotation.
     * Afterwards the created annotation is set as selected.
     *
     * @param inAnn Annotation to be created
     * @param inPt Point where the annotation will be drawn
     */
    private void createAnnotation(CMBPageAnnotation inAnn, Point inPt) {
        // inPt must be in model units; the selection comes from a hit test at inPt, so whatever
        // findAnnotationFromPoint returns there is selected and the mode set to 1 or 2.
        createAnnotation(inAnn);
        clickedOnAnnotation(inPt);
    }

    /**
     * fireEvent is false when the commit came from a focus loss.
     */
    private void createTextAnnotation(java.awt.Rectangle r, String inStr, int inCurrentPage, boolean fireEvent) {
        CMBTextAnnotation a = new CMBTextAnnotation(r, inStr, inCurrentPage);
        if (a != null)
            createAnnotation(a, fireEvent);
    }

    private void createAnnotation(CMBPageAnnotation inAnn) {
        // Adds with an event.
        createAnnotation(inAnn, true);
    }

    /**
     * The annotation is hidden while it is configured and added, then allowed to draw and its area
     * repainted; an add failure is only printed and the repaint still happens.
     */
    private void createAnnotation(CMBPageAnnotation inAnn, boolean fireEvent) {
        // register this view to be notified when any of the annotation properties change
        inAnn.dontDraw();
        inAnn.addAnnotationPropertiesListener(this);
        // take over the rotation and image size of the model
        inAnn.setRotation(model.getRotation());
        inAnn.setImageHeight(model.getImageHeight());
        inAnn.setImageWidth(model.getImageWidth());
        // The annotation's own extra rotation is reset to 0.
        inAnn.setAnnotationRotation(0);
        try {
            model.addAnnotation(inAnn, fireEvent);
        } catch (CMBAnnotationEngineException E) {
            E.printStackTrace();
        }
        inAnn.pleaseDraw();
        if (owner != null) {
            owner.repaint(inAnn.getRefreshRect());
        }
    }

    /**
     * True only while the text field's focus listener posts its commit, so that commit neither
     * fires an add event nor pulls focus back to the owner.
     */
    private boolean infocuslost = false;

    /**
     * Edits a text annotation.
     * <ol>
     *  <li>A text field is shown at wherever inPt is on the screen.</li>
     *  <li>The width of the textField adjusts to how wide the text becomes.</li>
     *  <li>Enter or Escape will end the text edit session and commit the current text</li>
     *  <li>If the string is empty, the annotation will be deleted</li>
     * </ol>
     */
    private void editTextAnnotation(Point inPt, boolean inNewAnnotation) {
        // inPt is the press point in view coordinates, and the field is placed in the owner's
        // coordinate space.
        if (owner == null)
            return;
        textField = new JTextField() {

            // A key with no binding in the field but one on the owner or an ancestor first runs
            // the field's first action listener, the commit action, and is then processed
            // normally.
            protected void processKeyEvent(KeyEvent e) {
                // released is true for a KEY_PRESSED event, so the stroke built for presses has
                // onKeyRelease false and the one for releases true; KEY_TYPED events use the
                // character form so they match character bindings.
                boolean released = (e.getID() == KeyEvent.KEY_PRESSED);
                javax.swing.KeyStroke ks = null;
                if (e.getID() == KeyEvent.KEY_TYPED)
                    ks = KeyStroke.getKeyStroke(e.getKeyChar());
                else
                    ks = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers(), !released);
                ActionListener al = null;
                if (getActionForKeyStroke(ks) != null)
                    al = null;
                else {
                    // look for an action bound to this key on the owner or its parents
                    Component c = owner;
                    while ((c != null) && (c instanceof JComponent) && (al == null)) {
                        al = ((JComponent) c).getActionForKeyStroke(ks);
                        c = c.getParent();
                    }
                }
                if (al != null) {
                    // This event carries a null command, so the commit leaves the field in place.
                    ActionEvent ae = new ActionEvent(this, 0, null);
                    getActionListeners()[0].actionPerformed(ae);
                }
                super.processKeyEvent(e);
            }
        };
        // An empty border has zero insets, so the widths below reduce to text width plus 5.
        textField.setBorder(BorderFactory.createEmptyBorder());
        // Right-to-left locales get right-to-left run direction and orientation in the field.
        if (!PAnnotationUtilities.isLeftToRight()) {
            textField.getDocument().putProperty(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
            textField.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
        // The model scale is refreshed so getScaleFactor below matches this view.
        model.setScale((int) (scale * 1000.0));
        if (inNewAnnotation) {
            // New annotation: the field is added to the owner at the press point with the default
            // colors.
            owner.add(textField);
            textField.setForeground(new Color(CMBTextAnnotation.defaultTextColor.getRGB(), false));
            textField.setBackground(new Color(CMBTextAnnotation.defaultFillColor.getRGB(), false));
            Font f = CMBTextAnnotation.defaultFont;
            double factor = getScale() * getModel().getScaleFactor();
            // Font size scaled to the view, e.g. 12 points at a factor of 1.5 gives 18.
            f = new Font(f.getName(), f.getStyle(), (int) (f.getSize() * factor));
            textField.setFont(f);
            FontRenderContext frc = new FontRenderContext(null, false, false);
            // Height is measured from the default text in the unscaled default font, then
            // converted to view units by reverseScale.
            TextLayout textLayout = new TextLayout(CMBTextAnnotation.defaultText, CMBTextAnnotation.defaultFont, frc);
            Point startPoint = inPt;
            // With zero insets this starts the field 5 pixels wide; the document listener widens
            // it as text is typed.
            int width = textField.getBorder().getBorderInsets(textField).left + textField.getBorder().getBorderInsets(textField).right + 5;
            // Ascent plus descent plus two leadings.
            int rheight = (int) ((textLayout.getAscent() + textLayout.getDescent() + textLayout.getLeading()) + textLayout.getLeading());
            int height = reverseScale(rheight);
            Rectangle refreshRect = new Rectangle(startPoint.x, startPoint.y, width, height);
            // Final copy of the press point for the commit action, which converts it in place.
            final Point textPoint = new Point(inPt);
            textField.setBounds(refreshRect);
            textField.setVisible(true);
            // place the text field at the annotation's location and grab focus.
            textField.grabFocus();
            owner.revalidate();
            // The page is captured so the annotation lands on the page shown when editing began,
            // even if the page changes before the commit.
            final int originalPageNumber = currentPage;
            javax.swing.Action editAction = new AbstractAction("commitAction") {

                public void actionPerformed(ActionEvent e) {
                    // first check if the text field is empty
                    if (textField.getText().length() > 0) {
                        FontRenderContext frc = new FontRenderContext(null, false, false);
                        // Size is measured in the unscaled annotation font, so the rectangle is in
                        // model units.
                        TextLayout textLayout = new TextLayout(textField.getText(), CMBTextAnnotation.defaultFont, frc);
                        int width = (int) textLayout.getBounds().getWidth();
                        int height = (int) (textLayout.getBounds().getHeight() + textLayout.getAscent());
                        int halfWidth = width / 2;
                        int halfHeight = height / 2;
                        // Converted to model units and rotated about the text's centre: shift by
                        // half the size, rotate as a point, shift back. With rotation 2 on an 800
                        // by 600 image, (100,50) and size 60 by 20 give (130,60), then (670,540),
                        // then (640,530).
                        scalePoint(textPoint);
                        textPoint.translate(halfWidth, halfHeight);
                        rotatePoint(textPoint, 0, 0);
                        textPoint.translate(-halfWidth, -halfHeight);
                        // create a new CMBTextAnnotation from the entered text
                        Rectangle rect = new Rectangle(textPoint, new Dimension(width, height));
                        // No add event is fired when the commit came from a focus loss.
                        createTextAnnotation(rect, textField.getText(), originalPageNumber, !infocuslost);
                        // now that the annotation is created, reset the boolean to false
                        directEditing = false;
                        // Only an event with a non-null command, such as the field's own Enter
                        // event, hides and removes the field.
                        if (textField != null && e.getActionCommand() != null) {
                            textField.setVisible(false);
                            owner.remove(textField);
                        }
                        // Focus returns to the owner unless it is already moving elsewhere.
                        if (!infocuslost)
                            owner.requestFocus();
                    } else {
                        // Empty text creates nothing; the field's original area is repainted to
                        // clear it.
                        if (textField != null && e.getActionCommand() != null) {
                            textField.setVisible(false);
                            owner.remove(textField);
                        }
                        refreshSlightlyBiggerRect(refreshRect);
                        if (!infocuslost)
                            owner.requestFocus();
                    }
                    directEditing = false;
                    // reset to default (pointer) tool
                    services.setSelectedAnnotationTool(0);
                }
            };
            // Escape runs the same commit as Enter.
            KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
            textField.getInputMap(JComponent.WHEN_FOCUSED).put(ks, editAction.getValue(Action.NAME));
            textField.getActionMap().put(editAction.getValue(Action.NAME), editAction);
            // Enter in the field fires this listener.
            textField.addActionListener(editAction);
        } else {
            // The selection must be a CMBTextAnnotation here; mouseClicked calls this only for
            // type 9.
            final CMBTextAnnotation a = (CMBTextAnnotation) getSelectedAnnotation();
            // Snapshot taken before editing, paired with a clone after the change in the
            // properties-updated event.
            final CMBPageAnnotation oldProps = (CMBPageAnnotation) a.clone();
            textField.setText(a.getTextLine());
            final String originalText = textField.getText();
            // The annotation is hidden while the field covers it.
            a.dontDraw();
            final Rectangle oldRefreshRect = a.getRefreshRect();
            textField.setForeground(new Color(a.getBorderColor().getRGB(), false));
            textField.setBackground(new Color(a.getFillColor().getRGB(), false));
            Font f = a.getFont();
            double factor = getScale() * getModel().getScaleFactor();
            f = new Font(f.getName(), f.getStyle(), (int) (f.getSize() * factor));
            textField.setFont(f);
            // The field is placed exactly over the annotation's refresh rectangle.
            textField.setLocation(oldRefreshRect.x, oldRefreshRect.y);
            textField.setSize(oldRefreshRect.width, oldRefreshRect.height);
            owner.add(textField);
            a.showHandles(false);
            refreshSlightlyBiggerRect(oldRefreshRect);
            textField.setVisible(true);
            // place the text field at the annotation's location and grab focus.
            textField.selectAll();
            textField.grabFocus();
            KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
            javax.swing.Action editAction = new AbstractAction("commitAction") {

                public void actionPerformed(ActionEvent e) {
                    // first check if the text field is empty
                    if (textField.getText().length() > 0) {
                        final String newText = textField.getText();
                        // Unchanged text fires no event.
                        if (!newText.equals(originalText)) {
                            a.setTextLine(newText);
                            CMBPageAnnotation newProps = (CMBPageAnnotation) a.clone();
                            model.fireCMBAnnPropertiesUpdatedEvent(CMBAnnotationView.this, a, oldProps, newProps);
                        }
                        if (textField != null && e.getActionCommand() != null) {
                            textField.setVisible(false);
                            owner.remove(textField);
                        }
                        a.pleaseDraw();
                        // Handles come back only if the annotation is still the selection.
                        if (getSelectedAnnotation() == a)
                            a.showHandles(true);
                        // Both the old and the current area are repainted.
                        refreshSlightlyBiggerRect(oldRefreshRect);
                        refreshSlightlyBiggerRect(a.getRefreshRect());
                        if (!infocuslost)
                            owner.requestFocus();
                    } else {
                        // Empty text deletes the annotation; drawing is re-enabled before the
                        // removal is attempted, and a removal failure is only printed.
                        a.pleaseDraw();
                        try {
                            model.removeAnnotation(a);
                        } catch (CMBAnnotationEngineException ee) {
                            ee.printStackTrace();
                        }
                        if (textField != null && e.getActionCommand() != null) {
                            textField.setVisible(false);
                            owner.remove(textField);
                        }
                        if (!infocuslost)
                            owner.requestFocus();
                    }
                    directEditing = false;
                }
            };
            textField.getInputMap(JComponent.WHEN_FOCUSED).put(ks, editAction.getValue(Action.NAME));
            textField.getActionMap().put(editAction.getValue(Action.NAME), editAction);
            textField.addActionListener(editAction);
        }
        // Once editing has ended, a focus loss only hides and removes the field; while editing, it
        // commits through postActionEvent with infocuslost set for the duration.
        textField.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(FocusEvent inFocusEvent) {
                if (!directEditing) {
                    if (textField != null && textField.isVisible()) {
                        textField.setVisible(false);
                        owner.remove(textField);
                    }
                } else {
                    directEditing = false;
                    if (textField.isVisible()) {
                        infocuslost = true;
                        textField.postActionEvent();
                        infocuslost = false;
                    }
                }
            }
        });
        // Every insert, removal or attribute change resizes the field to the text width plus
        // insets plus 5, keeping its height.
        textField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {

            public void insertUpdate(javax.swing.event.DocumentEvent ev) {
                changed();
            }

            public void removeUpdate(javax.swing.event.DocumentEvent ev) {
                changed();
            }

            public void changedUpdate(javax.swing.event.DocumentEvent ev) {
                changed();
            }

            private void changed() {
                FontMetrics fm = textField.getFontMetrics(textField.getFont());
                int width = fm.stringWidth(textField.getText()) + textField.getBorder().getBorderInsets(textField).left + textField.getBorder().getBorderInsets(textField).right + 5;
                textField.setSize(width, textField.getHeight());
            }
        });
        // Set last, after all listeners are attached, to mark the edit as open.
        directEditing = true;
    }

    /**
	 * Opens an in-place editor for the text of the selected note annotation.
	 *
	 */
    private void editNoteAnnotation(boolean inNewAnnotation) {
        // The selection must be a CMBNoteAnnotation here; mouseClicked calls this only for type 5,
        // and mouseReleased after creating a note.
        if (owner == null)
            return;
        // a and temp both refer to the same selected annotation.
        final CMBNoteAnnotation a = (CMBNoteAnnotation) (getSelectedAnnotation());
        final CMBNoteAnnotation temp = (CMBNoteAnnotation) (getSelectedAnnotation());
        // take snapshot of the current note annotation before editing it
        final CMBPageAnnotation oldProps = (CMBPageAnnotation) a.clone();
        String text = a.getText();
        // A single space is treated the same as no text.
        if (text == null || text.equals(" "))
            text = "";
        noteArea = new javax.swing.JTextArea(text, 1, 1) {

            // Same key routing as the text field: when a key has no binding in the area but one on
            // the owner or an ancestor and the editor is visible, the text is written back, an
            // existing note fires a properties-updated event, and the editor is hidden with focus
            // returned to the owner before the key is processed normally.
            protected void processKeyEvent(KeyEvent e) {
                boolean released = (e.getID() == KeyEvent.KEY_PRESSED);
                javax.swing.KeyStroke ks = null;
                if (e.getID() == KeyEvent.KEY_TYPED)
                    ks = KeyStroke.getKeyStroke(e.getKeyChar());
                else
                    ks = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers(), !released);
                ActionListener al = null;
                if (getActionForKeyStroke(ks) != null)
                    al = null;
                else {
                    // look for an action bound to this key on the owner or its parents
                    Component c = owner;
                    while ((c != null) && (c instanceof JComponent) && (al == null)) {
                        al = ((JComponent) c).getActionForKeyStroke(ks);
                        c = c.getParent();
                    }
                }
                if (al != null && noteArea.isVisible()) {
                    directEditing = false;
                    a.setText(noteArea.getText());
                    // update history of prev. changes
                    if (!inNewAnnotation) {
                        CMBPageAnnotation newProps = (CMBPageAnnotation) temp.clone();
                        model.fireCMBAnnPropertiesUpdatedEvent(CMBAnnotationView.this, temp, oldProps, newProps);
                    }
                    noteScroll.setVisible(false);
                    owner.grabFocus();
                }
                super.processKeyEvent(e);
            }
        };
        noteArea.setBorder(BorderFactory.createEmptyBorder());
        noteArea.setText(text);
        // Wrapping follows the annotation's word-wrap setting.
        if (((CMBNoteAnnotation) getSelectedAnnotation()).getWordWrap()) {
            noteArea.setWrapStyleWord(true);
            noteArea.setLineWrap(true);
        } else {
            noteArea.setWrapStyleWord(false);
            noteArea.setLineWrap(false);
        }
        noteArea.setForeground(new Color(getSelectedAnnotation().getBorderColor().getRGB(), false));
        noteArea.setBackground(new Color(getSelectedAnnotation().getFillColor().getRGB(), false));
        Font f = getSelectedAnnotation().getFont();
        // The model scale is refreshed so the font factor matches this view.
        model.setScale((int) (scale * 1000.0));
        double factor = getScale() * getModel().getScaleFactor();
        f = new Font(f.getName(), f.getStyle(), (int) (f.getSize() * factor));
        noteArea.setFont(f);
        if (!PAnnotationUtilities.isLeftToRight()) {
            noteArea.getDocument().putProperty(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
            noteArea.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
        // A previous editor is removed first, so only one scroll pane sits on the owner.
        if (noteScroll != null)
            owner.remove(noteScroll);
        noteScroll = new JScrollPane(noteArea);
        noteScroll.setBorder(BorderFactory.createEmptyBorder());
        owner.add(noteScroll);
        noteScroll.setVisible(true);
        noteScroll.validate();
        // Placed inside the note's border, see positionNoteAnnotationEditor.
        positionNoteAnnotationEditor();
        noteArea.grabFocus();
        // start the editing
        directEditing = true;
        // Writes the text back and hides the editor; a properties-updated event with the before
        // and after clones is fired only for a note that existed before this edit.
        javax.swing.Action editAction = new AbstractAction("commitAction") {

            public void actionPerformed(ActionEvent e) {
                if (noteArea.isVisible()) {
                    directEditing = false;
                    a.setText(noteArea.getText());
                    // update history of prev. changes
                    if (!inNewAnnotation) {
                        CMBPageAnnotation newProps = (CMBPageAnnotation) temp.clone();
                        model.fireCMBAnnPropertiesUpdatedEvent(CMBAnnotationView.this, temp, oldProps, newProps);
                    }
                    noteScroll.setVisible(false);
                    owner.grabFocus();
                }
            }
        };
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape is bound in the area's window map, so it commits while any component of that
        // window has focus.
        noteArea.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, editAction.getValue(Action.NAME));
        noteArea.getActionMap().put(editAction.getValue(Action.NAME), editAction);
        noteArea.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(FocusEvent inFocusEvent) {
                if (!noteArea.isVisible())
                    return;
                // Focus passing to the owner while the same note stays selected is handed back to
                // the editor instead of closing it.
                if ((inFocusEvent.getOppositeComponent() == owner) && (getSelectedAnnotation() == a)) {
                    noteArea.grabFocus();
                } else {
                    // Otherwise the text is committed once, guarded by directEditing, and the
                    // editor is hidden.
                    if (directEditing) {
                        directEditing = false;
                        a.setText(noteArea.getText());
                        if (!inNewAnnotation) {
                            CMBPageAnnotation newProps = (CMBPageAnnotation) temp.clone();
                            model.fireCMBAnnPropertiesUpdatedEvent(CMBAnnotationView.this, temp, oldProps, newProps);
                        }
                    }
                    noteScroll.setVisible(false);
                }
            }
        });
    }

    /**
	   * Places the note editor over the selected note annotation, inside its border.
	   * Called after the note annotation is moved or resized.
	   */
    private void positionNoteAnnotationEditor() {
        // Does nothing unless the selection is a note, and expects noteScroll to exist when it is;
        // e.g. a refresh rectangle of (100,100,250,100) gives bounds (111,111,232,82).
        if (!(getSelectedAnnotation() instanceof CMBNoteAnnotation))
            return;
        CMBNoteAnnotation a = (CMBNoteAnnotation) getSelectedAnnotation();
        Rectangle r = a.getRefreshRect();
        noteScroll.setBounds(r.x + 5 + 6, r.y + 5 + 6, r.width - 2 * 5 - 8, r.height - 2 * 5 - 8);
        noteScroll.validate();
    }

    /**
	 * Updates the whole component UI of the JTextArea if it has been instantiated
	 */
    public void updateComponentUI() {
        // Re-applies the look and feel to the note editor only; the text field is not included.
        if (noteArea != null)
            SwingUtilities.updateComponentTreeUI(noteArea);
    }

    /**
     * Pairs a key stroke with the action it triggers, so groups of bindings can be re-installed
     * together.
     */
    class KeyBinding {

        public KeyStroke key;

        public javax.swing.Action action;

        public KeyBinding(javax.swing.Action ac, KeyStroke k) {
            key = k;
            action = ac;
        }

        /**
         * Shows the key and the action's name.
         */
        public String toString() {
            return super.toString() + "key: " + key.toString() + " action: " + action.getValue(action.NAME);
        }
    }

    /**
	 * The mouse handler for this Annotation view.  Handles
	 * dragging, clicking, double clicking etc.
	 *
	 * @see CMBAnnotationView#dragRect
	 * @see CMBAnnotationView#oldPoint
	 * @see CMBAnnotationView#tempStrokes
	 * @see CMBAnnotationView#setPenStrokes
	 * @see CMBAnnotationView#refreshRect
	 * @see CMBAnnotationView#drawStroke
	 * @see CMBAnnotationView#getSelectedAnnotation
	 * @see CMBAnnotationView#findAnnotationFromPoint
	 * @see CMBAnnotationView#services
	 * @see CMBAnnotationServices#setMode
	 *
	 */
    private class AnnotationViewMouseHandler implements MouseListener, MouseMotionListener {

        // keeps track of the most recently created annotation in mousePressed,
        // so mouseDragged can select it
        private CMBPageAnnotation lastCreatedAnnotation;

        public void mouseClicked(MouseEvent me) {
            // Events already consumed by another listener are ignored.
            if (me.isConsumed()) {
                return;
            }
            // left click in eraser mode deletes the annotation unless it is a pen annotation
            if ((me.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK && (services.getMode() == 5)) {
                // eraser.
                Point tempPt = me.getPoint();
                scalePoint(tempPt);
                CMBPageAnnotation a = findAnnotationFromPoint(tempPt);
                if (a == null)
                    return;
                if (!(a instanceof CMBPenAnnotation)) {
                    // then it's not a pen annotation so delete it
                    try {
                        model.removeAnnotation(a);
                    } catch (CMBAnnotationEngineException E) {
                        E.printStackTrace();
                    }
                }
            } else if (((me.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)) {
                // A right click selects the annotation under the pointer and opens the popup at
                // the mouse position, or asks the services to change its properties when there is
                // no popup menu.
                Point tempPt = me.getPoint();
                scalePoint(tempPt);
                CMBPageAnnotation a = findAnnotationFromPoint(tempPt);
                if (a == null)
                    return;
                setSelectedAnnotation(a);
                if (services.getPopupMenu() != null) {
                    services.getPopupMenu().show(me.getComponent(), me.getX(), me.getY());
                } else {
                    services.changeAnnotationProperties(a);
                }
            }
            // A double click opens the in-place editor for a selected, updatable note (type 5) or
            // text (type 9) annotation on an editable model; when those checks fail the handler
            // returns early and skips the pen commit below.
            if (me.getClickCount() == 2) {
                if (getSelectedAnnotation() == null || !getSelectedAnnotation().canUpdate() || !model.isEditable())
                    return;
                //Double clicking on a note or text annotation starts editing it.
                if (getSelectedAnnotation().getType() == 5) {
                    editNoteAnnotation(false);
                } else if (getSelectedAnnotation().getType() == 9) {
                    editTextAnnotation(me.getPoint(), false);
                }
            }
            // In mode 112 a click returns to idle drawing and selects the annotation under the
            // pointer; a hit returns without committing the pen.
            if (services.getMode() == 112) {
                services.setIdleDrawingMode();
                //select that annotation.
                Point tempPt = me.getPoint();
                scalePoint(tempPt);
                CMBPageAnnotation a = findAnnotationFromPoint(tempPt);
                if (a != null) {
                    setSelectedAnnotation(a);
                    return;
                }
            }
            // Need to commit the pen at this point
            services.commitPen();
            // Every click that reaches this point also ends the gesture.
            setIdleMode();
        }

        public void mouseEntered(MouseEvent me) {
        }

        public void mouseExited(MouseEvent me) {
        }

        public void mousePressed(MouseEvent me) {
            // Right button presses are left to mouseClicked.
            if ((me.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
                return;
            }
            // Both points are converted to model units; originalPoint stays fixed for the gesture
            // while oldPoint follows the drags.
            oldPoint = me.getPoint();
            originalPoint = new Point(oldPoint);
            scalePoint(originalPoint);
            scalePoint(oldPoint);
            switch(services.getMode()) {
                // In modes 1 to 3 a press picks the annotation under the pointer and records its
                // location as the base for dragging.
                case 1:
                case 2:
                case 3:
                    clickedOnAnnotation(oldPoint);
                    if (getSelectedAnnotation() != null)
                        originalAnnotationLocation = getSelectedAnnotation().getAnnoDrawRect().getLocation();
                    else
                        originalAnnotationLocation = null;
                    break;
                // Mode 4 creates an annotation with the selected tool.
                case 4:
                    //Don't do any of this if the point was clicked outside the doc
                    if (oldPoint.x < 0 || oldPoint.x > model.getImageWidth()) {
                        // Nulling oldPoint makes mouseDragged ignore this drag, e.g. for a press
                        // at x -3 or beyond the image width.
                        oldPoint = null;
                        dragRect = null;
                        return;
                    }
                    if (oldPoint.y < 0 || oldPoint.y > model.getImageHeight()) {
                        oldPoint = null;
                        dragRect = null;
                        return;
                    }
                    // Read-only models create nothing; oldPoint keeps the press position.
                    if (!model.isEditable()) {
                        return;
                    }
                    // Both sizes are zero, so the new annotation starts with no size at the
                    // rotated press point.
                    int graphicW = scale(0);
                    int graphicH = scale(0);
                    // Rotate the clicked on point.
                    Point newPt = new Point(oldPoint.x, oldPoint.y);
                    rotatePoint(newPt, 0, 0);
                    newPt.x -= graphicW;
                    newPt.y -= graphicH;
                    Rectangle graphicRect = new Rectangle(newPt.x, newPt.y, graphicW, graphicH);
                    // set up dragRect as the current rectangle being drawn
                    dragRect = (Rectangle) graphicRect.clone();
                    CMBPageAnnotation ann = null;
                    // Marks the gesture as a creation for mouseReleased.
                    createState = true;
                    switch(services.getSelectedAnnotationTool()) {
                        // For the shape tools, createAnnotation with the press point selects by
                        // hit test, which switches the mode to 1 or 2, so the following drags go
                        // through the grow or move branch of mouseDragged.
                        case 1:
                            ann = new CMBArrowAnnotation(graphicRect, currentPage);
                            if (ann != null)
                                createAnnotation(ann, oldPoint);
                            break;
                        case 2:
                            ann = new CMBCircleAnnotation(graphicRect, currentPage);
                            if (ann != null)
                                createAnnotation(ann, oldPoint);
                            break;
                        case 3:
                            // create new highlight annotation
                            ann = new CMBHighlightAnnotation(graphicRect, currentPage);
                            if (ann != null)
                                createAnnotation(ann, oldPoint);
                            break;
                        case 4:
                            ann = new CMBLineAnnotation(graphicRect, currentPage);
                            if (ann != null)
                                createAnnotation(ann, oldPoint);
                            break;
                        case 5:
                            ann = new CMBNoteAnnotation(graphicRect, "", currentPage);
                            if (ann != null)
                                createAnnotation(ann, oldPoint);
                            // Makes the release open the note editor.
                            creatingNoteAnnotation = true;
                            break;
                        case 6:
                            // The pen tool only marks a pen as pending; strokes are added by drags
                            // while the mode stays 4.
                            model.setPenPending(true);
                            break;
                        case 7:
                            ann = new CMBRectAnnotation(graphicRect, currentPage);
                            if (ann != null)
                                createAnnotation(ann, oldPoint);
                            break;
                        case 8:
                            // Stamp and text tools switch to mode 3 and receive the raw view
                            // point, since createStampAnnotation converts it itself and the text
                            // editor is placed in view coordinates.
                            services.setMode(3);
                            createStampAnnotation(me.getPoint(), currentPage);
                            break;
                        case 9:
                            services.setMode(3);
                            editTextAnnotation(me.getPoint(), true);
                            break;
                        default:
                            // custom annotation tools start at 100
                            if (services.getSelectedAnnotationTool() < 100) {
                                return;
                            }
                            String customAnnoClassName = services.getCustomAnnoClassName();
                            try {
                                // The custom class must be a CMBPageAnnotation subclass with a
                                // public (Rectangle, int) constructor; any failure is printed and
                                // no annotation is created.
                                Class annoClass = Class.forName(customAnnoClassName);
                                java.lang.reflect.Constructor cons = annoClass.getConstructor(Class.forName("java.awt.Rectangle"), int.class);
                                Object[] params = new Object[2];
                                params[0] = graphicRect;
                                params[1] = new Integer(currentPage);
                                ann = (CMBPageAnnotation) cons.newInstance(params);
                                if (ann != null)
                                    createAnnotation(ann, oldPoint);
                            } catch (Exception ex) {
                                System.out.println("Unable to create custom annotation:" + customAnnoClassName);
                                ex.printStackTrace();
                            }
                    }
                    // Remembered so mouseDragged can select it if the hit test left nothing
                    // selected; null for the pen, stamp and text tools.
                    lastCreatedAnnotation = ann;
                    break;
                case 112:
                    // A mode 112 press clears the selection.
                    if (getSelectedAnnotation() != null)
                        setSelectedAnnotation(null);
                    return;
            }
        }

        public void mouseReleased(MouseEvent me) {
            // Cleared on every release so a later drag cannot pick up an older annotation.
            lastCreatedAnnotation = null;
            if (getSelectedAnnotation() == null)
                return;
            // A locked annotation or read-only model only stops the motion and returns to mode 3
            // without events.
            if (!getSelectedAnnotation().canUpdate() || !model.isEditable()) {
                getSelectedAnnotation().setInMotion(false);
                services.setMode(3);
                createState = false;
                return;
            }
            Point tempPt = me.getPoint();
            scalePoint(tempPt);
            if (services.getMode() == 2 || services.getMode() == 1) {
                if (getSelectedAnnotation() != null) {
                    Rectangle oldR = getSelectedAnnotation().getRefreshRect();
                    getSelectedAnnotation().setInMotion(false);
                    // Send out a message saying that the annotation has been moved or resized.
                    // Only one event is fired per mouse release rather than one per drag.
                    if (services.getMode() == 2) {
                        if (!tempPt.equals(originalPoint))
                            model.fireCMBAnnMovedEvent(CMBAnnotationView.this, getSelectedAnnotation(), tempPt, originalPoint);
                    } else if (services.getMode() == 1 && !createState) {
                        // nothing to record if the annotation was simply clicked on.
                        if (!tempPt.equals(originalPoint))
                            model.fireCMBAnnResizedEvent(CMBAnnotationView.this, getSelectedAnnotation(), tempPt, originalPoint);
                    }
                    // Both the previous and the current area are repainted; the owner is the event
                    // source here, so it is not null.
                    Rectangle r = getSelectedAnnotation().getRefreshRect();
                    owner.repaint(oldR.x, oldR.y, oldR.width, oldR.height);
                    owner.repaint(r.x, r.y, r.width, r.height);
                }
                // If we just created a note annotation, open the note annotation 
                // editor now.
                if (creatingNoteAnnotation) {
                    creatingNoteAnnotation = false;
                    int width = getSelectedAnnotation().getDrawRect().width;
                    int height = getSelectedAnnotation().getDrawRect().height;
                    // enforce a minimum size of 250 x 100
                    if (width < 250 || height < 100) {
                        // A new note of 120 by 40 grows by 130 and 60 to 250 by 100.
                        int newWidth = Math.max(width, 250);
                        int newHeight = Math.max(height, 100);
                        getSelectedAnnotation().growBy(newWidth - width, newHeight - height);
                    }
                    editNoteAnnotation(true);
                } else if (noteScroll != null && noteScroll.isVisible()) {
                    noteArea.requestFocus();
                }
                // The gesture ends here for modes 1 and 2 only.
                setIdleMode();
            }
        }

        public void mouseDragged(MouseEvent me) {
            // Read-only models ignore drags.
            if (!model.isEditable())
                return;
            Point tempPt = me.getPoint();
            scalePoint(tempPt);
            switch(services.getMode()) {
                case 1:
                case 2:
                    // If the create press's hit test missed the new annotation, it becomes the
                    // selection now.
                    if (lastCreatedAnnotation != null && getSelectedAnnotation() == null)
                        setSelectedAnnotation(lastCreatedAnnotation);
                    if (getSelectedAnnotation() != null && getSelectedAnnotation().canUpdate()) {
                        Rectangle oldR = getSelectedAnnotation().getRefreshRect();
                        if (services.getMode() == 2) {
                            // The target is the press-time location plus the total pointer offset,
                            // less the current location, so the annotation tracks the pointer
                            // exactly; e.g. location (50,50) at a press at (60,60), pointer now at
                            // (70,65) and annotation at (58,55) give translateBy(2,0).
                            Point currentLocation = getSelectedAnnotation().getAnnoDrawRect().getLocation();
                            getSelectedAnnotation().translateBy(originalAnnotationLocation.x + (tempPt.x - originalPoint.x) - currentLocation.x, originalAnnotationLocation.y + (tempPt.y - originalPoint.y) - currentLocation.y);
                        } else {
                            // Growing uses the step since the previous drag event, because
                            // oldPoint is updated at the end of this method.
                            getSelectedAnnotation().growBy(tempPt.x - oldPoint.x, tempPt.y - oldPoint.y);
                        }
                        // An open editor follows the note while it is moved or resized.
                        if (directEditing) {
                            positionNoteAnnotationEditor();
                        }
                        // The union of the old and new areas is repainted in one call.
                        Rectangle r = getSelectedAnnotation().getRefreshRect().union(oldR);
                        owner.repaint(r);
                    }
                    break;
                case 4:
                    // Null after a press outside the image.
                    if (oldPoint == null)
                        return;
                    switch(services.getSelectedAnnotationTool()) {
                        case 6:
                            // Each drag adds a segment from the previous pointer position, in
                            // model units, and paints it at once.
                            CMBPenStroke pen = new CMBPenStroke(oldPoint, tempPt);
                            tempStrokes.addElement(pen);
                            Color penColor = CMBPenAnnotation.defaultBorderColor;
                            Stroke penStroke = new BasicStroke(CMBPenAnnotation.defaultWidth);
                            setPenStrokes(tempStrokes, true, penColor, penStroke, currentPage);
                            drawStroke(pen, penColor, penStroke);
                            break;
                        default:
                            // repaint the old and the resized drag rectangle
                            if (dragRect != null) {
                                refreshRect(dragRect);
                                // The size can become negative when dragging up or left of the
                                // press point.
                                dragRect.setSize(tempPt.x - oldPoint.x, tempPt.y - oldPoint.y);
                                refreshRect(dragRect);
                            }
                            break;
                    }
                    break;
                case 5:
                    // In mode 5 a drag erases the part of a pen annotation under the pointer.
                    CMBPageAnnotation a = findAnnotationFromPoint(tempPt);
                    if (a == null)
                        return;
                    if (a instanceof CMBPenAnnotation) {
                        // Clones before and after the erase; a properties-updated event is fired
                        // only when the stroke count changed.
                        CMBPageAnnotation oldProps = (CMBPageAnnotation) a.clone();
                        ((CMBPenAnnotation) a).eraseSegment(tempPt);
                        CMBPageAnnotation newProps = (CMBPageAnnotation) a.clone();
                        int oldSize = ((CMBPenAnnotation) oldProps).getPenStrokes().size();
                        int newSize = ((CMBPenAnnotation) newProps).getPenStrokes().size();
                        if (oldSize != newSize) {
                            model.fireCMBAnnPropertiesUpdatedEvent(CMBAnnotationView.this, a, oldProps, newProps);
                        }
                        // A pen annotation left without strokes is removed and the gesture ends.
                        if (newSize == 0) {
                            try {
                                model.removeAnnotation(a);
                            } catch (CMBAnnotationEngineException E) {
                                E.printStackTrace();
                            }
                            setIdleMode();
                        }
                        refreshRect(a.getRefreshRect());
                    }
                    break;
            }
            // Recreated if it was nulled; every drag stores the current point for the next step.
            if (oldPoint == null)
                oldPoint = new Point();
            oldPoint.x = tempPt.x;
            oldPoint.y = tempPt.y;
        }

        public void mouseMoved(MouseEvent me) {
            // In mode 3 the cursor reflects the selection: the handle's cursor over a handle,
            // cursor 8 over its body, cursor 9 elsewhere or when it cannot be edited.
            if (services.getMode() == 3) {
                if (getSelectedAnnotation() != null && getSelectedAnnotation().canUpdate() && model.isEditable() && model.isActive()) {
                    Point tempPt = me.getPoint();
                    scalePoint(tempPt);
                    if (getSelectedAnnotation().pointInHandle(tempPt)) {
                        int cursorType = getSelectedAnnotation().getCurrentHandleCursorType(getSelectedAnnotation().getCurrentHandleType());
                        owner.setCursor(getModel().getAnnotationServices().getHandleCursor(cursorType));
                    } else if (getSelectedAnnotation().contains(tempPt)) {
                        owner.setCursor(getModel().getAnnotationServices().getHandleCursor(8));
                    } else
                        owner.setCursor(getModel().getAnnotationServices().getHandleCursor(9));
                } else
                    owner.setCursor(getModel().getAnnotationServices().getHandleCursor(9));
            } else if (services.getMode() != 112) {
                // show the "no" cursor while the mouse is outside the image
                Point tempPt = me.getPoint();
                // In other modes except 112, cursor 9 marks positions outside the image.
                scalePoint(tempPt);
                // first keep around the last cursor
                if (!owner.getCursor().equals(getModel().getAnnotationServices().getHandleCursor(9))) {
                    oldCursor = owner.getCursor();
                }
                // if cursor is outside x bounds
                if ((tempPt.x < 0 || tempPt.x > model.getImageWidth())) {
                    owner.setCursor(getModel().getAnnotationServices().getHandleCursor(9));
                } else if (tempPt.y < 0 || tempPt.y > model.getImageHeight()) {
                    owner.setCursor(getModel().getAnnotationServices().getHandleCursor(9));
                } else {
                    owner.setCursor(oldCursor);
                }
            }
        }
    }

    /**
	 * Commits the pending pen strokes when the view component loses focus.
	 *
	 * @see CMBAnnotationView#services
	 * @see #tempStrokes
	 */
    private class AnnotationViewFocusHandler implements java.awt.event.FocusListener {

        public void focusGained(FocusEvent inFocusEvent) {
        }

        /**
         * Acts only when strokes exist; the model is marked dirty when a pen is pending with tool
         * 6, and the services then commit the pen.
         */
        public void focusLost(FocusEvent inFocusEvent) {
            if (tempStrokes.size() > 0) {
                if (model.isPenPending() && services.getSelectedAnnotationTool() == 6) {
                    model.setDirty(true);
                }
                services.commitPen();
            }
        }
    }

    public void annotationToolChanged(CMBSelectedAnnotationToolChangedEvent evt) {
        // Any tool change first turns live strokes into a pen annotation.
        if (penStrokes != null && penStrokes.size() > 0)
            createPenAnnotation();
        // Tool 0 sets cursor 9 on the owner.
        if (evt.getAnnotationTool() == 0 && owner != null)
            owner.setCursor(getModel().getAnnotationServices().getHandleCursor(9));
        // Any tool other than 0 and 21 re-installs the create and edit bindings.
        if (evt.getAnnotationTool() != 0 && evt.getAnnotationTool() != 21) {
            registerCommonKeyBindings(commonCreateBindings);
            registerCommonKeyBindings(commonEditBindings);
        }
        //update so we can edit an annotation once created
        if (evt.getAnnotationTool() == 0 && getSelectedAnnotation() != null) {
            registerCommonKeyBindings(commonEditBindings);
        }
    }

    public void annotationCreated(CMBAnnotationCreatedEvent evt) {
        // Repaints only when the annotation's page equals currentPage.
        if (evt.getAnnotation().getPageNumber() == currentPage) {
            refreshSlightlyBiggerRect(evt.getAnnotation().getRefreshRect());
        }
    }

    public void annotationReordered(CMBAnnotationReorderedEvent evt) {
        // Reordering repaints the whole owner when the annotation is on currentPage.
        if (evt.getAnnotation().getPageNumber() == currentPage) {
            refreshEntireDrawArea();
        }
    }

    public void annotationDeleted(CMBAnnotationDeletedEvent evt) {
        // Deletion repaints the whole owner when the annotation is on currentPage.
        if (evt.getAnnotation().getPageNumber() == currentPage) {
            refreshEntireDrawArea();
        }
    }

    public boolean isOverAnnotation(Point inPoint) {
        // A clone is converted, so the caller's point keeps its view coordinates.
        final Point tempPt = (Point) inPoint.clone();
        scalePoint(tempPt);
        if (findAnnotationFromPoint(tempPt) != null) {
            return true;
        } else {
            return false;
        }
    }

    public void finalize() {
        // Runs dispose when the view is collected.
        dispose();
    }

    public void dispose() {
        // Detaches from the model and its services and drops references; afterwards any method
        // that uses model fails, so the view must not be used again.
        if (model != null) {
            if (model.getAnnotationServices() != null) {
                model.getAnnotationServices().removeAnnotationToolListener(this);
            }
            model.removeView(this);
            model.removeAnnSelectedListener(this);
        }
        // The active view is cleared only if it is this one.
        if ((services != null) && (services.getActiveAnnotationView() == this)) {
            services.setActiveAnnotationView(null);
        }
        model = null;
        services = null;
        owner = null;
        oldPoint = null;
        originalPoint = null;
        dragRect = null;
        noteArea = null;
        // Empties the pending strokes so they cannot be turned into an annotation later.
        if (tempStrokes != null) {
            tempStrokes.clear();
        }
    }
}

/*
 * Holds the geometry, colours, visibility flags and permissions of one rectangular page
 * annotation, and maps it between stored document coordinates and the rotated, scaled view. The
 * draw rectangle is kept in unrotated document units. translateRotateDocRect turns it into the
 * displayed orientation, either rotating it with the image or only moving its centre.
 * scaleRectangle applies the iScaleNum/iScaleDeNum ratio, and modifyDeltas maps drag deltas back
 * the other way. Setters wrap each change in firePropertiesWillChangeEvent and
 * firePropertiesChangeEvent, which also asks the owning CMBAnnotationSet to refresh views.
 * Resizing needs pointInHandle first to record the hit handle, then growBy to move the matching
 * edges.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Base annotation with overridable hooks: draw, drawOutline, getContainingRect,
 * canBePermanentlyRotated and the default handle sizes. As a Transferable it hands out the live
 * object itself under pageAnnotationFlavor.
 */
public class CMBPageAnnotation extends Object
        implements CMBAnnotationPropertiesInterface, CMBAnnotationConstants, Serializable, Transferable, Cloneable {
    private static final String copyright =
            "Licensed Materials - Property of Example Vendor\nExample Document Viewer\n(c) Copyright Example Vendor. All Rights Reserved.\n";

    /**
     * Java serialization checks this id against the one in the stream, so changing it makes
     * earlier serialized annotations fail to load with InvalidClassException.
     */
    static final long serialVersionUID = 1L;

    /**
     * When false, draw returns at once and isShowing reports hidden; dontDraw, pleaseDraw,
     * setCanShow and setCanHide are what change it.
     */
    protected transient boolean allowedToDraw = true;
    protected transient boolean showHandles = false;
    /**
     * Index into ANN_NAMES, used by getName and getPropertiesGroupTitle; it is one of the values
     * writeObject persists.
     */
    protected int type = 0;
    protected int pageNumber = 1;
    /**
     * Transient, so both indexes come back as 0 after deserialization; setCreationIndex sets both
     * at once.
     */
    protected transient int creationIndex = 0;
    protected transient int currentIndex = 0;
    /**
     * Stored in unrotated document units. setDrawRect always assigns a new Rectangle, so a
     * reference taken earlier from getDrawRect stops tracking later moves.
     */
    private Rectangle drawRect;
    /**
     * Both listener vectors are transient and are rebuilt by initialize, which readObject runs
     * before calling any setter that fires events.
     */
    private transient Vector annotationPropertiesListeners;
    private transient Vector annotationDefaultsListeners = new Vector();
    /**
     * Toggled by rotate for quarter and half turns, and by growBy when a dragged edge crosses the
     * opposite edge.
     */
    protected boolean invertedHorz = false;
    protected boolean invertedVert = false;
    /**
     * Chooses between rotateDocRect and translateDocRect in translateRotateDocRect, and changes
     * how growBy moves edges and how getCurrentHandleCursorType maps cursors.
     */
    private boolean rotateWithImage = true;

    /**
     * The only entry in flavors; getTransferData and isDataFlavorSupported accept nothing else.
     */
    public static DataFlavor pageAnnotationFlavor = new DataFlavor(CMBPageAnnotation.class, "Page Annotation");

    private static DataFlavor[] flavors = { pageAnnotationFlavor };

    /**
     * setInMotion asks the annotation set to refresh views whenever this changes.
     */
    protected transient boolean isInMotion = false;
    protected boolean isVisibleWhileDragging = false;
    /**
     * Only stored and returned here; nothing in this class reads it otherwise.
     */
    protected transient boolean applyPropertiesNow = false;

    /**
     * Permission flags, all true by default. canUpdate gates the style setters, translateBy and
     * growBy, and makes drawHandles draw only a selection box. canShow gates pleaseDraw.
     */
    protected transient boolean canShow = true;
    protected transient boolean canHide = true;
    protected transient boolean canUpdate = true;
    protected transient boolean canDelete = true;

    /**
     * Handle codes as assigned by pointInHandle: 0 top, 1 top-right, 2 right, 3 bottom-right, 4
     * bottom, 5 bottom-left, 6 left, 7 top-left. The default of 3 means growBy drags the
     * bottom-right corner unless a hit test picked another handle.
     */
    private transient int currentHandle = 3;

    /**
     * Document-unit border thickness, kept within 1..100 by setBorderWidth; half of it pads the
     * refresh rectangle and it shrinks the fill rectangle.
     */
    private int nBorderWidth = 5;
    /**
     * Decides the alpha that setBorderColor and setFillColor store: 130 when true, 255 when false.
     */
    private boolean transparent = true;
    /**
     * These equal the literal cap 2 and join 0 passed to BasicStroke when borderStroke is built.
     */
    private static final int BORDER_STROKE_CAP = BasicStroke.CAP_SQUARE;
    private static final int BORDER_STROKE_JOIN = BasicStroke.JOIN_MITER;
    private transient Stroke borderStroke = null;

    /**
     * One-pixel dashed stroke, 5 on and 5 off, with round caps and joins.
     */
    private transient Stroke outlineStroke = new BasicStroke(1.0F, 1, 1, 0.0F, new float[] { 5.0F, 5.0F }, 0.0F);

    /**
     * Both colours keep the alpha derived from transparent at the time they were set, not any
     * alpha the caller passed.
     */
    private Color borderColor;
    private Color fillColor;
    /**
     * Image rotation in quarter turns, 0 to 3, with the same meaning getRotationInRadians gives
     * them; annoRotation is the annotation's own turn relative to the baseline below.
     */
    private transient int iRotation = 0;
    private transient int annoRotation = 0;

    /**
     * Baseline that setAnnotationRotation records, so that setRotation can derive annoRotation as
     * a difference.
     */
    private transient int imageRotationWhenAnnoWasCreated = 0;
    /**
     * Scale ratio iScaleNum/iScaleDeNum from document to view units; the 1000/1000 default is a
     * ratio of 1.
     */
    private transient int iScaleNum = 1000;
    private transient int iScaleDeNum = 1000;
    /**
     * Zero means the image size is unknown: setDrawRect then skips its upper clamp, and
     * setImageHeight and setImageWidth skip repositioning.
     */
    private transient int iImageHeight = 0;
    private transient int iImageWidth = 0;
    /**
     * Only stored and returned here.
     */
    private boolean permanentlyRotating = false;

    boolean corrupt = false;
    /**
     * When non-null, firePropertiesChangeEvent, setInMotion, dontDraw and pleaseDraw call its
     * updateViews, and drawHandles draws nothing while it is inactive. Only package code can set
     * it.
     */
    private CMBAnnotationSet annotationSet;
    private Object handle;

    /**
     * type 0 selects the first ANN_NAMES entry; initialize sets every transient field to its
     * starting value.
     */
    public CMBPageAnnotation() {
        this.type = 0;

        initialize();
    }

    /**
     * Also run by readObject, because deserializing a Serializable class runs neither its
     * constructors nor its field initializers. Without it the listener vectors would be null, and
     * the first setter that fires events would throw NullPointerException.
     */
    private void initialize() {
        this.annotationPropertiesListeners = new Vector();
        this.annotationDefaultsListeners = new Vector();
        this.drawRect = new Rectangle();
        this.borderStroke = new BasicStroke(this.nBorderWidth, 2, 0);
        this.outlineStroke = new BasicStroke(1.0F, 1, 1, 0.0F, new float[] { 5.0F, 5.0F }, 0.0F);

        this.borderColor = CMBAnnotationConstants.DEFAULT_BORDER_COLOR;
        this.fillColor = CMBAnnotationConstants.DEFAULT_FILL_COLOR;
        this.allowedToDraw = true;
        this.showHandles = false;
        this.creationIndex = 0;
        this.currentIndex = 0;
        this.drawRect = new Rectangle();
        this.annotationPropertiesListeners = new Vector();

        this.applyPropertiesNow = false;
        this.canShow = true;
        this.canHide = true;
        this.canUpdate = true;
        this.canDelete = true;
        this.invertedHorz = false;
        this.invertedVert = false;

        this.currentHandle = 3;
        this.isInMotion = false;

        this.iRotation = 0;
        this.annoRotation = 0;

        this.imageRotationWhenAnnoWasCreated = 0;
        this.iScaleNum = 1000;
        this.iScaleDeNum = 1000;
        this.iImageHeight = 0;
        this.iImageWidth = 0;
    }

    /**
     * setDrawRect copies bb's values, so later changes to bb do not move the annotation. The image
     * size is still 0 here, so only the clamp for negative positions applies.
     */
    public CMBPageAnnotation(Rectangle bb) {
        this();

        this.type = 0;
        setDrawRect(bb.x, bb.y, bb.width, bb.height);
    }

    /**
     * pageNumber is set after the rectangle and fires no property events.
     */
    public CMBPageAnnotation(Rectangle bb, int whichPage) {
        this(bb);

        this.pageNumber = whichPage;
    }

    public CMBAnnotationSet getAnnotationSet() {
        return this.annotationSet;
    }

    void setAnnotationSet(CMBAnnotationSet annotationSet) {
        this.annotationSet = annotationSet;
    }

    public Object getHandle() {
        return this.handle;
    }

    public void setHandle(Object handle) {
        this.handle = handle;
    }

    public int getRotation() {
        return this.iRotation;
    }

    /**
     * Values outside 0..3 fall back to 0 radians; for example 1 gives π/2 and 3 gives 3π/2.
     */
    double getRotationInRadians(int iRotateAmount) {
        switch (iRotateAmount) {
        case 0:
            return Math.toRadians(0.0D);
        case 1:
            return Math.toRadians(90.0D);
        case 2:
            return Math.toRadians(180.0D);
        case 3:
            return Math.toRadians(270.0D);
        }

        return Math.toRadians(0.0D);
    }

    public void setRotation(int rotation) {
        this.iRotation = rotation;

        // The rotation is relative to the image rotation recorded by setAnnotationRotation.
        // Example: recorded at 1 and now 3 gives 2; recorded at 3 and now 0 gives 1.
        this.annoRotation = (((this.iRotation - this.imageRotationWhenAnnoWasCreated) % 4 + 4) % 4);
    }

    /**
     * Applies a permanent image rotation of amount quarter turns to this annotation's stored
     * state: it swaps the image extents, updates the inversion flags and repositions drawRect.
     */
    void rotate(int amount) {
        if ((amount == 1) || (amount == 3)) {
            // The swap must come first: rotateDocRect and translateDocRect read getImageWidth and
            // getImageHeight, and for a quarter turn they need the post-rotation extents.
            int temp = this.iImageHeight;
            this.iImageHeight = this.iImageWidth;
            this.iImageWidth = temp;
        }

        // For one quarter turn the (vertical, horizontal) inversion pair cycles none, horizontal,
        // both, vertical, then back to none. Amount 3 walks the same cycle in reverse. Each step
        // fires its own pair of property events.
        if (amount == 1) {
            if ((!getInvertVertical()) && (!getInvertHorizontal()))
                setInvertHorizontal(true);
            else if ((getInvertVertical()) && (!getInvertHorizontal()))
                setInvertVertical(false);
            else if ((!getInvertVertical()) && (getInvertHorizontal()))
                setInvertVertical(true);
            else if ((getInvertVertical()) && (getInvertHorizontal()))
                setInvertHorizontal(false);
        } else if (amount == 3) {
            if ((!getInvertVertical()) && (!getInvertHorizontal()))
                setInvertVertical(true);
            else if ((getInvertVertical()) && (!getInvertHorizontal()))
                setInvertHorizontal(true);
            else if ((!getInvertVertical()) && (getInvertHorizontal()))
                setInvertHorizontal(false);
            else if ((getInvertVertical()) && (getInvertHorizontal()))
                setInvertVertical(false);
        } else if (amount == 2) {
            // A half turn flips both inversion flags whatever their current state.
            setInvertVertical(!getInvertVertical());
            setInvertHorizontal(!getInvertHorizontal());
        }

        Rectangle newR = null;
        // Annotations that rotate with the image are turned by the same quarter turns; the others
        // keep their shape and only have their centre moved.
        if ((this.rotateWithImage) && (canBePermanentlyRotated()))
            newR = rotateDocRect(this.drawRect, amount);
        else {
            newR = translateDocRect(this.drawRect, amount);
        }

        // Goes through setDrawRect so the new rectangle is clamped to the page and listeners are
        // notified.
        setDrawRect(newR.x, newR.y, newR.width, newR.height);
    }

    /**
     * Returns true here; an override returning false makes rotate only move the annotation's
     * centre even when rotateWithImage is set.
     */
    protected boolean canBePermanentlyRotated() {
        return true;
    }

    /**
     * Records the current image rotation as the baseline, so a later setRotation computes
     * annoRotation relative to the image state at this call.
     */
    public void setAnnotationRotation(int anno_rotation) {
        firePropertiesWillChangeEvent();
        this.annoRotation = anno_rotation;
        this.imageRotationWhenAnnoWasCreated = this.iRotation;
        firePropertiesChangeEvent();
    }

    public int getAnnotationRotation() {
        return this.annoRotation;
    }

    int getScaleNum() {
        return this.iScaleNum;
    }

    /**
     * Only the numerator is public; scaleRectangle and getUnscaledValue both read the pair as a
     * ratio.
     */
    public void setScaleNum(int scaleNum) {
        this.iScaleNum = scaleNum;
    }

    int getScaleDeNum() {
        return this.iScaleDeNum;
    }

    void setScaleDeNum(int scaleDeNum) {
        this.iScaleDeNum = scaleDeNum;
    }

    public boolean getRotateWithImage() {
        return this.rotateWithImage;
    }

    public void setRotateWithImage(boolean rotate) {
        firePropertiesWillChangeEvent();
        this.rotateWithImage = rotate;
        firePropertiesChangeEvent();
    }

    /**
     * Built lazily because dispose nulls the stroke; the literal 2 and 0 are CAP_SQUARE and
     * JOIN_MITER.
     */
    Stroke getBorderStroke() {
        if (this.borderStroke == null)
            this.borderStroke = new BasicStroke(this.nBorderWidth, 2, 0);
        return this.borderStroke;
    }

    /**
     * Clamps the width into 1..100, so 0 becomes 1 and 250 becomes 100. When canUpdate is false it
     * returns without firing events. The stroke is rebuilt so drawing picks up the new width.
     */
    public void setBorderWidth(int borderWeight) {
        if (!canUpdate())
            return;
        if (borderWeight < 1)
            borderWeight = 1;
        int maxLineSize = 100;
        if (borderWeight > maxLineSize) {
            borderWeight = maxLineSize;
        }
        firePropertiesWillChangeEvent();
        this.nBorderWidth = borderWeight;
        this.borderStroke = new BasicStroke(this.nBorderWidth, 2, 0);
        firePropertiesChangeEvent();
    }

    public int getImageHeight() {
        return this.iImageHeight;
    }

    public int getImageWidth() {
        return this.iImageWidth;
    }

    /**
     * With a known height, an origin past it is pulled back onto the limit. At rotation 0 or 2 the
     * y coordinate is compared, at 1 or 3 the x coordinate. For example, height 400 at rotation 0
     * with drawRect.y 450 gives y 400.
     */
    public void setImageHeight(int iHeight) {
        this.iImageHeight = iHeight;
        if ((this.iRotation == 0) || (this.iRotation == 2)) {
            if ((this.iImageHeight > 0) && (this.drawRect.y > this.iImageHeight))
                setDrawRect(this.drawRect.x, this.iImageHeight, this.drawRect.width, this.drawRect.height);
        } else if ((this.iImageHeight > 0) && (this.drawRect.x > this.iImageHeight))
            setDrawRect(this.iImageHeight, this.drawRect.y, this.drawRect.width, this.drawRect.height);
    }

    /**
     * Mirror of setImageHeight: at rotation 0 or 2 x is compared with the width, otherwise y is.
     */
    public void setImageWidth(int iWidth) {
        this.iImageWidth = iWidth;
        if ((this.iRotation == 0) || (this.iRotation == 2)) {
            if ((this.iImageWidth > 0) && (this.drawRect.x > this.iImageWidth))
                setDrawRect(this.iImageWidth, this.drawRect.y, this.drawRect.width, this.drawRect.height);
        } else if ((this.iImageWidth > 0) && (this.drawRect.y > this.iImageWidth))
            setDrawRect(this.drawRect.x, this.iImageWidth, this.drawRect.width, this.drawRect.height);
    }

    public int getBorderWidth() {
        return this.nBorderWidth;
    }

    public boolean getInvertHorizontal() {
        return this.invertedHorz;
    }

    public boolean getInvertVertical() {
        return this.invertedVert;
    }

    /**
     * Fires the event pair even when the value is unchanged; rotate calls this and
     * setInvertVertical once per transition.
     */
    public void setInvertHorizontal(boolean inv) {
        firePropertiesWillChangeEvent();
        this.invertedHorz = inv;
        firePropertiesChangeEvent();
    }

    public void setInvertVertical(boolean inv) {
        firePropertiesWillChangeEvent();
        this.invertedVert = inv;
        firePropertiesChangeEvent();
    }

    /**
     * Recreated on demand because dispose nulls it.
     */
    protected Stroke getOutlineStroke() {
        if (this.outlineStroke == null)
            this.outlineStroke = new BasicStroke(1.0F, 1, 1, 0.0F, new float[] { 5.0F, 5.0F }, 0.0F);
        return this.outlineStroke;
    }

    public boolean getTransparent() {
        return this.transparent;
    }

    /**
     * Re-applies the current colours so their alpha is recomputed for the new transparency. For
     * example, a red fill of alpha 255 becomes alpha 130 when this is set true. The nested setters
     * fire their own event pairs inside this one.
     */
    public void setTransparent(boolean transparent) {
        if (!canUpdate())
            return;
        firePropertiesWillChangeEvent();
        this.transparent = transparent;
        setBorderColor(getBorderColor());
        setFillColor(getFillColor());
        firePropertiesChangeEvent();
    }

    public Color getBorderColor() {
        return this.borderColor;
    }

    public void setPageNumber(int whichPage) {
        this.pageNumber = whichPage;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    /**
     * Maps a document rectangle into the displayed orientation by turning it with the image, using
     * the current rotation.
     */
    protected Rectangle rotateDocRect(Rectangle docRect) {
        return rotateDocRect(docRect, getRotation());
    }

    private Rectangle rotateDocRect(Rectangle docRect, int iRotation) {
        Rectangle newRectangle = null;

        PMFCRect rect = new PMFCRect(docRect);
        PMFCRect newRect = new PMFCRect(docRect);

        // The rectangle is handled as left/top/right/bottom edges, and each case maps them through
        // a quarter-turn formula with the image extents. For a value outside 0..3 the copy made
        // from docRect is returned unchanged.
        switch (iRotation) {
        case 0:
            newRect.left = rect.left;
            newRect.right = rect.right;

            newRect.top = rect.top;
            newRect.bottom = rect.bottom;
            break;
        case 1:
            // Quarter turn example with image width 100: left 10, top 20, right 30, bottom 60
            // becomes left 40, top 10, right 80, bottom 30.
            newRect.left = (getImageWidth() - rect.bottom);
            newRect.top = rect.left;

            newRect.right = (getImageWidth() - rect.top);
            newRect.bottom = rect.right;
            break;
        case 2:
            // Half turn mirrors both axes. With width 100 and height 200, left 10 and right 30
            // become left 70 and right 90; top 20 and bottom 60 become top 140 and bottom 180.
            newRect.left = (getImageWidth() - rect.right);
            newRect.top = (getImageHeight() - rect.bottom);

            newRect.right = (getImageWidth() - rect.left);
            newRect.bottom = (getImageHeight() - rect.top);
            break;
        case 3:
            newRect.left = rect.top;
            newRect.top = (getImageHeight() - rect.right);

            newRect.right = rect.bottom;
            newRect.bottom = (getImageHeight() - rect.left);
            break;
        }

        newRectangle = newRect.toJavaRect();
        return newRectangle;
    }

    protected Rectangle translateDocRect(Rectangle docRect) {
        return translateDocRect(docRect, getRotation());
    }

    /**
     * Moves docRect by however far the centre of drawRect moves under the rotation, keeping
     * docRect's own width and height.
     */
    protected Rectangle translateDocRect(Rectangle docRect, int iRotation) {
        Rectangle newRectangle = null;

        // The pivot is always drawRect's centre, even when docRect is a handle, fill or refresh
        // rectangle, so all of them move by the same offset and stay aligned with the annotation.
        int xRotation = this.drawRect.x + this.drawRect.width / 2;
        int yRotation = this.drawRect.y + this.drawRect.height / 2;

        int xTranslation = xRotation;
        int yTranslation = yRotation;
        switch (iRotation) {
        case 0:
            break;
        case 1:
            // Example: drawRect (10,20,40,20) has centre (30,30). With rotation 1 and image width
            // 100 the centre goes to (70,30), so drawRect itself becomes (50,20,40,20).
            xTranslation = this.iImageWidth - yRotation;
            yTranslation = xRotation;
            break;
        case 2:
            xTranslation = this.iImageWidth - xRotation;
            yTranslation = this.iImageHeight - yRotation;
            break;
        case 3:
            xTranslation = yRotation;
            yTranslation = this.iImageHeight - xRotation;
        }

        newRectangle = new Rectangle(docRect.x - xRotation + xTranslation, docRect.y - yRotation + yTranslation,
                docRect.width, docRect.height);

        return newRectangle;
    }

    protected Rectangle translateRotateDocRect(Rectangle docRect) {
        return translateRotateDocRect(docRect, getRotation());
    }

    /**
     * Single switch point between turning and only moving: every displayed-orientation rectangle
     * in this class goes through here.
     */
    private Rectangle translateRotateDocRect(Rectangle docRect, int iRotation) {
        if (this.rotateWithImage) {
            return rotateDocRect(docRect, iRotation);
        }

        return translateDocRect(docRect, iRotation);
    }

    /**
     * Only the red, green and blue components of clr are kept; alpha comes from transparent. clr
     * must be non-null because its components are read.
     */
    public void setBorderColor(Color clr) {
        if (!canUpdate())
            return;
        firePropertiesWillChangeEvent();

        int r_c = clr.getRed();
        int g_c = clr.getGreen();
        int b_c = clr.getBlue();
        int a_c = 255;

        if (this.transparent) {
            a_c = 130;
        }
        this.borderColor = new Color(r_c, g_c, b_c, a_c);
        firePropertiesChangeEvent();
    }

    public Color getFillColor() {
        return this.fillColor;
    }

    /**
     * Same alpha rule as setBorderColor: 130 when transparent, otherwise 255.
     */
    public void setFillColor(Color clr) {
        if (!canUpdate())
            return;
        firePropertiesWillChangeEvent();

        int r_c = clr.getRed();
        int g_c = clr.getGreen();
        int b_c = clr.getBlue();
        int a_c = 255;
        if (this.transparent) {
            a_c = 130;
        }
        this.fillColor = new Color(r_c, g_c, b_c, a_c);
        firePropertiesChangeEvent();
    }

    /**
     * Returns null and setFont ignores its argument, so callers must handle a missing font.
     */
    public Font getFont() {
        return null;
    }

    public void setFont(Font newFont) {
    }

    public int getType() {
        return this.type;
    }

    /**
     * A type with no ANN_NAMES entry throws inside the try, and the class name is returned
     * instead.
     */
    public String getName() {
        try {
            return ANN_NAMES[this.type];
        } catch (Exception ex) {
        }
        return getClass().getName();
    }

    /**
     * The view update runs even when the value is unchanged; with no annotation set only the field
     * changes.
     */
    public void setInMotion(boolean inMotion) {
        this.isInMotion = inMotion;
        if (this.annotationSet != null)
            this.annotationSet.updateViews(this);
    }

    public boolean getInMotion() {
        return this.isInMotion;
    }

    public void setApplyNow(boolean now) {
        this.applyPropertiesNow = now;
    }

    public boolean getApplyNow() {
        return this.applyPropertiesNow;
    }

    public void setVisibleWhileDragging(boolean visWhenDrag) {
        this.isVisibleWhileDragging = visWhenDrag;
    }

    public boolean getVisibleWhileDragging() {
        return this.isVisibleWhileDragging;
    }

    /**
     * Hides without checking canHide; the annotation set, if any, redraws.
     */
    public void dontDraw() {
        this.allowedToDraw = false;
        if (this.annotationSet != null)
            this.annotationSet.updateViews(this);
    }

    /**
     * Does nothing unless canShow is true, so setCanShow(false) keeps the annotation hidden.
     */
    public void pleaseDraw() {
        if (canShow()) {
            this.allowedToDraw = true;
            if (this.annotationSet != null)
                this.annotationSet.updateViews(this);
        }
    }

    /**
     * p is tested against the bounding rectangle, handles included, in displayed orientation but
     * unscaled document units.
     */
    public boolean contains(Point p) {
        return translateRotateDocRect(getBoundingRect()).contains(p);
    }

    protected void resizeDrawRect(int w, int h) {
        setDrawRect(this.drawRect.x, this.drawRect.y, w, h);
    }

    /**
     * Stores the rectangle first, then nudges x and y so the annotation cannot drift fully off the
     * page. Width and height are never changed here.
     */
    protected void setDrawRect(int x, int y, int w, int h) {
        firePropertiesWillChangeEvent();

        this.drawRect = new Rectangle(x, y, w, h);

        // The provisional store lets getContainingRect, which may be overridden to cover more than
        // drawRect, measure the new position.
        Rectangle containingRect = getContainingRect();

        // If the right or bottom edge is negative, the origin moves so that edge lands on 0. For
        // example, x -50 with width 20 has its right edge at -30, so x becomes -20.
        if (containingRect.x + containingRect.width < 0)
            x -= containingRect.x + containingRect.width;
        if (containingRect.y + containingRect.height < 0)
            y -= containingRect.y + containingRect.height;
        int iHeightToCheck = 0;
        int iWidthToCheck = 0;
        // With both image extents known, an origin past them is pulled back. At rotation 0 or 2, x
        // is compared with iImageWidth and y with iImageHeight; at 1 or 3 the extents are swapped.
        // For example, width 600 with containing x 700 gives x 600.
        if ((this.iImageWidth > 0) && (this.iImageHeight > 0)) {
            if ((this.iRotation == 0) || (this.iRotation == 2)) {
                iHeightToCheck = this.iImageWidth;
                iWidthToCheck = this.iImageHeight;
            } else {
                iHeightToCheck = this.iImageHeight;
                iWidthToCheck = this.iImageWidth;
            }

            if (containingRect.x > iHeightToCheck)
                x -= containingRect.x - iHeightToCheck;
            if (containingRect.y > iWidthToCheck) {
                y -= containingRect.y - iWidthToCheck;
            }

        }

        this.drawRect = new Rectangle(x, y, w, h);

        firePropertiesChangeEvent();
    }

    /**
     * The drag delta is first mapped to document axes. At rotation 1 a drag of (5,2) moves
     * drawRect by (2,-5).
     */
    public void translateBy(int dx, int dy) {
        if (!canUpdate())
            return;
        Point delta = new Point(dx, dy);
        modifyDeltas(delta);
        int iHor = delta.x;
        int iVert = delta.y;

        setDrawRect(this.drawRect.x + iHor, this.drawRect.y + iVert, this.drawRect.width, this.drawRect.height);
    }

    /**
     * Pads drawRect by the larger of half the border and one handle size, turns it into displayed
     * orientation, scales it and adds 4 view pixels. Example at scale 1, border 5, rotation 0:
     * drawRect (10,10,100,50) grows by 5 to (5,5,110,60), then by 4 to (1,1,118,68).
     */
    public Rectangle getRefreshRect() {
        Rectangle newRect = new Rectangle(this.drawRect);
        newRect.grow(Math.max(this.nBorderWidth / 2, getUnscaledValue(getDefaultHandleWidth())),
                Math.max(this.nBorderWidth / 2, getUnscaledValue(getDefaultHandleHeight())));

        newRect = scaleRectangle(translateRotateDocRect(newRect));

        newRect.grow(4, 4);

        return newRect;
    }

    /**
     * Grows the containing rectangle by one handle size on each side, in document units, so
     * handles sit just outside the shape. For example, (100,100,50,30) with handle size 5 at scale
     * 1 gives (95,95,60,40).
     */
    Rectangle getBoundingRect() {
        Rectangle containingRect = getContainingRect();

        return new Rectangle(containingRect.x - getUnscaledValue(getDefaultHandleWidth()),
                containingRect.y - getUnscaledValue(getDefaultHandleHeight()),
                containingRect.width + 2 * getUnscaledValue(getDefaultHandleWidth()),
                containingRect.height + 2 * getUnscaledValue(getDefaultHandleHeight()));
    }

    Rectangle getContainingRect() {
        return getDrawRect();
    }

    public Rectangle getDrawRect() {
        return this.drawRect;
    }

    /**
     * getDrawRect returns the stored unrotated rectangle; this returns a displayed-orientation
     * copy of it.
     */
    public Rectangle getAnnoDrawRect() {
        return translateRotateDocRect(this.drawRect);
    }

    /**
     * Insets by the rounded-up half border on the top-left and by the full border in size. Border
     * 5 gives an inset of 3, with width and height each reduced by 5. The result is in displayed
     * orientation.
     */
    protected Rectangle getFillRect() {
        Rectangle rReturn = new Rectangle();
        rReturn.x = this.drawRect.x;
        rReturn.y = this.drawRect.y;
        rReturn.height = this.drawRect.height;
        rReturn.width = this.drawRect.width;

        int nBorderWidthLocal = this.nBorderWidth / 2 + (this.nBorderWidth % 2 == 0 ? 0 : 1);
        rReturn.x += nBorderWidthLocal;
        rReturn.y += nBorderWidthLocal;
        rReturn.width -= this.nBorderWidth;
        rReturn.height -= this.nBorderWidth;

        return translateRotateDocRect(rReturn);
    }

    /**
     * Handle size in view pixels; callers convert it with getUnscaledValue, so handles keep the
     * same on-screen size at every zoom.
     */
    protected int getDefaultHandleWidth() {
        return 5;
    }

    protected int getDefaultHandleHeight() {
        return 5;
    }

    int getCurrentHandleType() {
        return this.currentHandle;
    }

    void setCurrentHandleType(int type) {
        this.currentHandle = type;
    }

    /**
     * A listener already in the list is not added twice, so it is notified once per event.
     */
    public void addAnnotationPropertiesListener(CMBAnnotationPropertiesListener l) {
        if (!this.annotationPropertiesListeners.contains(l))
            this.annotationPropertiesListeners.addElement(l);
    }

    /**
     * The listener count is read before the loop. When no listener is registered the method
     * returns early, so annotationSet.updateViews is not reached from here either.
     */
    public void firePropertiesChangeEvent() {
        int size = this.annotationPropertiesListeners.size();
        if (size <= 0)
            return;
        for (int i = 0; i < size; i++)
            ((CMBAnnotationPropertiesListener) this.annotationPropertiesListeners.elementAt(i))
                    .handleAnnPropChangedEvent(this);
        if (this.annotationSet != null)
            this.annotationSet.updateViews(this);
    }

    /**
     * Sent before the field changes, so listeners can capture the old state; setters pair it with
     * firePropertiesChangeEvent afterwards.
     */
    public void firePropertiesWillChangeEvent() {
        int size = this.annotationPropertiesListeners.size();
        if (size <= 0)
            return;
        for (int i = 0; i < size; i++)
            ((CMBAnnotationPropertiesListener) this.annotationPropertiesListeners.elementAt(i))
                    .handleAnnPropWillChangeEvent(this);
    }

    /**
     * No duplicate check here, so a listener added twice is notified twice.
     */
    void addAnnotationDefaultsChangedListener(CMBAnnotationDefaultsChangedListener l) {
        this.annotationDefaultsListeners.addElement(l);
    }

    void removeAnnotationDefaultsChangedListener(CMBAnnotationDefaultsChangedListener l) {
        this.annotationDefaultsListeners.removeElement(l);
    }

    /**
     * One event object is built per call and passed to each defaults listener in insertion order.
     */
    void fireCMBAnnotationDefaultsChangedEvent(Class type) {
        CMBAnnotationDefaultsChangedEvent event = new CMBAnnotationDefaultsChangedEvent(this, type);
        for (int i = 0; i < this.annotationDefaultsListeners.size(); i++)
            ((CMBAnnotationDefaultsChangedListener) this.annotationDefaultsListeners.elementAt(i))
                    .annotationDefaultsChanged(event);
    }

    /**
     * In this class drawing paints only the handles, and only when both allowedToDraw and
     * showHandles are true.
     */
    public void draw(Graphics2D g2) {
        if (!this.allowedToDraw)
            return;
        if (this.showHandles)
            drawHandles(g2);
    }

    public void drawOutline(Graphics2D g2) {
    }

    public boolean handlesShowing() {
        return this.showHandles;
    }

    public void showHandles(boolean status) {
        this.showHandles = status;
    }

    /**
     * Each handle is a handle-sized box inside the bounding rectangle, either centred on an edge
     * or at a corner. With bounding (95,95,60,40) and size 5 the top handle sits at (123,95).
     */
    private Rectangle getTopHandleRect() {
        Rectangle rContain = getBoundingRect();
        Rectangle r = new Rectangle(getUnscaledValue(getDefaultHandleWidth()),
                getUnscaledValue(getDefaultHandleHeight()));

        r.x = (rContain.x + (rContain.width / 2 - getUnscaledValue(getDefaultHandleWidth()) / 2));
        r.y = rContain.y;

        return r;
    }

    private Rectangle getBottomHandleRect() {
        Rectangle rContain = getBoundingRect();
        Rectangle r = new Rectangle(getUnscaledValue(getDefaultHandleWidth()),
                getUnscaledValue(getDefaultHandleHeight()));

        r.x = (rContain.x + (rContain.width / 2 - getUnscaledValue(getDefaultHandleWidth()) / 2));
        r.y = (rContain.y + rContain.height - getUnscaledValue(getDefaultHandleHeight()));

        return r;
    }

    private Rectangle getLeftHandleRect() {
        Rectangle rContain = getBoundingRect();
        Rectangle r = new Rectangle(getUnscaledValue(getDefaultHandleWidth()),
                getUnscaledValue(getDefaultHandleHeight()));

        r.x = rContain.x;
        r.y = (rContain.y + (rContain.height / 2 - getUnscaledValue(getDefaultHandleHeight()) / 2));

        return r;
    }

    private Rectangle getRightHandleRect() {
        Rectangle rContain = getBoundingRect();
        Rectangle r = new Rectangle(getUnscaledValue(getDefaultHandleWidth()),
                getUnscaledValue(getDefaultHandleHeight()));

        r.x = (rContain.x + rContain.width - getUnscaledValue(getDefaultHandleWidth()));
        r.y = (rContain.y + (rContain.height / 2 - getUnscaledValue(getDefaultHandleHeight()) / 2));

        return r;
    }

    private Rectangle getTopLeftHandleRect() {
        Rectangle rContain = getBoundingRect();
        Rectangle r = new Rectangle(getUnscaledValue(getDefaultHandleWidth()),
                getUnscaledValue(getDefaultHandleHeight()));

        r.x = rContain.x;
        r.y = rContain.y;

        return r;
    }

    private Rectangle getTopRightHandleRect() {
        Rectangle rContain = getBoundingRect();
        Rectangle r = new Rectangle(getUnscaledValue(getDefaultHandleWidth()),
                getUnscaledValue(getDefaultHandleHeight()));

        r.x = (rContain.x + rContain.width - getUnscaledValue(getDefaultHandleWidth()));
        r.y = rContain.y;

        return r;
    }

    private Rectangle getBottomLeftHandleRect() {
        Rectangle rContain = getBoundingRect();
        Rectangle r = new Rectangle(getUnscaledValue(getDefaultHandleWidth()),
                getUnscaledValue(getDefaultHandleHeight()));

        r.x = rContain.x;
        r.y = (rContain.y + rContain.height - getUnscaledValue(getDefaultHandleHeight()));

        return r;
    }

    private Rectangle getBottomRightHandleRect() {
        Rectangle rContain = getBoundingRect();
        Rectangle r = new Rectangle(getUnscaledValue(getDefaultHandleWidth()),
                getUnscaledValue(getDefaultHandleHeight()));

        r.x = (rContain.x + rContain.width - getUnscaledValue(getDefaultHandleWidth()));
        r.y = (rContain.y + rContain.height - getUnscaledValue(getDefaultHandleHeight()));

        return r;
    }

    /**
     * Tests the eight handles in a fixed order; the first hit becomes currentHandle and true is
     * returned. On small annotations the handles overlap, and the earlier one wins, starting with
     * bottom-right. A miss leaves currentHandle unchanged.
     */
    public boolean pointInHandle(Point docPt) {
        // The +1 matches the hit box to the outline drawn by drawRect, which covers width+1
        // pixels, while Rectangle.contains excludes the right and bottom edges.
        int iWidth = getUnscaledValue(getDefaultHandleWidth()) + 1;
        int iHeight = getUnscaledValue(getDefaultHandleHeight()) + 1;

        Rectangle brHandle = translateRotateDocRect(getBottomRightHandleRect());
        Rectangle r = new Rectangle(brHandle.x, brHandle.y, iWidth, iHeight);

        if (r.contains(docPt)) {
            this.currentHandle = 3;
            return true;
        }

        Rectangle thHandle = translateRotateDocRect(getTopHandleRect());
        r = new Rectangle(thHandle.x, thHandle.y, iWidth, iHeight);
        if (r.contains(docPt)) {
            this.currentHandle = 0;
            return true;
        }

        Rectangle bhHandle = translateRotateDocRect(getBottomHandleRect());
        r = new Rectangle(bhHandle.x, bhHandle.y, iWidth, iHeight);
        if (r.contains(docPt)) {
            this.currentHandle = 4;
            return true;
        }

        Rectangle lhHandle = translateRotateDocRect(getLeftHandleRect());
        r = new Rectangle(lhHandle.x, lhHandle.y, iWidth, iHeight);
        if (r.contains(docPt)) {
            this.currentHandle = 6;
            return true;
        }

        Rectangle rhHandle = translateRotateDocRect(getRightHandleRect());
        r = new Rectangle(rhHandle.x, rhHandle.y, iWidth, iHeight);
        if (r.contains(docPt)) {
            this.currentHandle = 2;
            return true;
        }

        Rectangle bLHandle = translateRotateDocRect(getBottomLeftHandleRect());
        r = new Rectangle(bLHandle.x, bLHandle.y, iWidth, iHeight);
        if (r.contains(docPt)) {
            this.currentHandle = 5;
            return true;
        }

        Rectangle tRHandle = translateRotateDocRect(getTopRightHandleRect());
        r = new Rectangle(tRHandle.x, tRHandle.y, iWidth, iHeight);
        if (r.contains(docPt)) {
            this.currentHandle = 1;
            return true;
        }

        Rectangle tLHandle = translateRotateDocRect(getTopLeftHandleRect());
        r = new Rectangle(tLHandle.x, tLHandle.y, iWidth, iHeight);
        if (r.contains(docPt)) {
            this.currentHandle = 7;
            return true;
        }

        return false;
    }

    /**
     * When the annotation turns with the image, the cursor code advances two steps per quarter
     * turn modulo 8. For example, code 3 at rotation 1 becomes 5. Otherwise the supplied code is
     * returned unchanged.
     */
    int getCurrentHandleCursorType(int provCursorType) {
        if (!this.rotateWithImage) {
            return provCursorType;
        }

        int cursorType = provCursorType;
        switch (getRotation()) {
        case 1:
            cursorType = (cursorType + 2) % 8;
            break;
        case 2:
            cursorType = (cursorType + 4) % 8;
            break;
        case 3:
            cursorType = (cursorType + 6) % 8;
        }

        return cursorType;
    }

    /**
     * Indexes ANN_NAMES without the fallback that getName uses.
     */
    public String getPropertiesGroupTitle() {
        StringBuffer sb = new StringBuffer();
        sb.append(ANN_NAMES[getType()]).append(" Settings");
        return sb.toString();
    }

    protected void drawSelectionBox(Graphics2D g2) {
        g2.draw(getAnnoDrawRect());
    }

    /**
     * A read-only annotation gets only a selection outline; an annotation in an inactive set gets
     * nothing. Otherwise the eight handles are drawn in displayed orientation.
     */
    protected void drawHandles(Graphics2D g2) {
        if (!canUpdate()) {
            drawSelectionBox(g2);
            return;
        }
        if ((getAnnotationSet() != null) && (!getAnnotationSet().isActive())) {
            return;
        }
        Rectangle leftHandleR = translateRotateDocRect(getLeftHandleRect());
        Rectangle rightHandleR = translateRotateDocRect(getRightHandleRect());
        Rectangle topHandleR = translateRotateDocRect(getTopHandleRect());
        Rectangle bottomHandleR = translateRotateDocRect(getBottomHandleRect());
        Rectangle bottomRightHandleR = translateRotateDocRect(getBottomRightHandleRect());
        Rectangle bottomLeftHandleR = translateRotateDocRect(getBottomLeftHandleRect());
        Rectangle topRightHandleR = translateRotateDocRect(getTopRightHandleRect());
        Rectangle topLeftHandleR = translateRotateDocRect(getTopLeftHandleRect());

        int defaultHandleWidth = getUnscaledValue(getDefaultHandleWidth());
        int defaultHandleHeight = getUnscaledValue(getDefaultHandleHeight());

        Color prevColor = g2.getColor();
        Stroke prevStroke = g2.getStroke();

        // White fills are inset by one pixel on each side, so the black one-pixel outlines drawn
        // next frame them without overlap.
        g2.setColor(Color.white);
        g2.fillRect(leftHandleR.x + 1, leftHandleR.y + 1, defaultHandleWidth - 2, defaultHandleHeight - 2);
        g2.fillRect(rightHandleR.x + 1, rightHandleR.y + 1, defaultHandleWidth - 2, defaultHandleHeight - 2);
        g2.fillRect(topHandleR.x + 1, topHandleR.y + 1, defaultHandleWidth - 2, defaultHandleHeight - 2);
        g2.fillRect(bottomHandleR.x + 1, bottomHandleR.y + 1, defaultHandleWidth - 2, defaultHandleHeight - 2);
        g2.fillRect(bottomRightHandleR.x + 1, bottomRightHandleR.y + 1, defaultHandleWidth - 2, defaultHandleHeight - 2);
        g2.fillRect(bottomLeftHandleR.x + 1, bottomLeftHandleR.y + 1, defaultHandleWidth - 2, defaultHandleHeight - 2);
        g2.fillRect(topRightHandleR.x + 1, topRightHandleR.y + 1, defaultHandleWidth - 2, defaultHandleHeight - 2);
        g2.fillRect(topLeftHandleR.x + 1, topLeftHandleR.y + 1, defaultHandleWidth - 2, defaultHandleHeight - 2);

        g2.setColor(Color.black);
        g2.setStroke(new BasicStroke());
        g2.drawRect(leftHandleR.x, leftHandleR.y, defaultHandleWidth, defaultHandleHeight);
        g2.drawRect(rightHandleR.x, rightHandleR.y, defaultHandleWidth, defaultHandleHeight);
        g2.drawRect(topHandleR.x, topHandleR.y, defaultHandleWidth, defaultHandleHeight);
        g2.drawRect(bottomHandleR.x, bottomHandleR.y, defaultHandleWidth, defaultHandleHeight);
        g2.drawRect(bottomRightHandleR.x, bottomRightHandleR.y, defaultHandleWidth, defaultHandleHeight);
        g2.drawRect(bottomLeftHandleR.x, bottomLeftHandleR.y, defaultHandleWidth, defaultHandleHeight);
        g2.drawRect(topRightHandleR.x, topRightHandleR.y, defaultHandleWidth, defaultHandleHeight);
        g2.drawRect(topLeftHandleR.x, topLeftHandleR.y, defaultHandleWidth, defaultHandleHeight);

        // The caller's colour and stroke are restored so later drawing on g2 is unaffected.
        g2.setColor(prevColor);
        g2.setStroke(prevStroke);
    }

    /**
     * Converts a delta given in the displayed orientation into unrotated document axes, in place.
     * For (5,2): rotation 1 gives (2,-5), rotation 2 gives (-5,-2), and rotation 3 gives (-2,5).
     */
    protected void modifyDeltas(Point delta) {
        int iHor = delta.x;
        int iVert = delta.y;

        switch (getRotation()) {
        case 1:
            int tempHor = iVert;
            iVert = -iHor;
            iHor = tempHor;
            break;
        case 2:
            iHor = -iHor;
            iVert = -iVert;
            break;
        case 3:
            int tempVert = iVert;
            iVert = iHor;
            iHor = -tempVert;
        }

        delta.x = iHor;
        delta.y = iVert;
    }

    /**
     * Resizes by dragging currentHandle by (iHor, iVert) display units. Edges the handle does not
     * own stay put, and the result is normalised so width and height are not negative.
     */
    public void growBy(int iHor, int iVert) {
        if (!canUpdate())
            return;
        Point delta = new Point(iHor, iVert);
        modifyDeltas(delta);

        Rectangle newRect = (Rectangle) this.drawRect.clone();
        int widthLocal;
        int heightLocal;
        // When the annotation turns with the image, the mapped delta moves exactly the dragged
        // edges. For example, the top handle (0) adds delta.y to y and subtracts it from height,
        // so the bottom edge stays fixed.
        switch (this.currentHandle) {
        case 0:
            if (this.rotateWithImage) {
                newRect.y += delta.y;
                newRect.height -= delta.y;
            } else {
                // Otherwise the raw delta changes the size, and x/y shift by half the size change
                // (scootch) in a direction set by iRotation, because translateDocRect places the
                // rectangle about its centre. Example at rotation 1: height 20 with iVert -10
                // becomes 30, scootch is 5, and x and y each drop by 5.
                heightLocal = newRect.height;
                newRect.height -= iVert;
                int scootch = newRect.height / 2 - heightLocal / 2;
                if (this.iRotation == 0)
                    newRect.y += iVert;
                else if (this.iRotation == 1) {
                    newRect.x -= scootch;
                    newRect.y -= scootch;
                } else if (this.iRotation == 2)
                    ;
                else {
                    newRect.x += scootch;
                    newRect.y -= scootch;
                }
            }
            break;
        case 1:
            if (this.rotateWithImage) {
                newRect.y += delta.y;
                newRect.width += delta.x;
                newRect.height -= delta.y;
            } else {
                widthLocal = newRect.width;
                heightLocal = newRect.height;
                newRect.width += iHor;
                newRect.height -= iVert;

                int scHor = newRect.width / 2 - widthLocal / 2;
                int scVert = newRect.height / 2 - heightLocal / 2;
                if (this.iRotation == 0)
                    newRect.y += iVert;
                else if (this.iRotation == 1) {
                    newRect.x -= scVert;
                    newRect.y -= scVert;

                    newRect.y -= scHor;
                    newRect.x -= scHor;
                } else if (this.iRotation == 2)
                    newRect.x -= iHor;
                else {
                    newRect.x += scVert;
                    newRect.y -= scVert;

                    newRect.y += scHor;
                    newRect.x -= scHor;
                }

            }

            break;
        case 2:
            if (this.rotateWithImage)
                newRect.width += delta.x;
            else {
                widthLocal = newRect.width;
                newRect.width += iHor;
                int scootch = newRect.width / 2 - widthLocal / 2;
                if (this.iRotation == 0)
                    ;
                else if (this.iRotation == 1) {
                    newRect.y -= scootch;
                    newRect.x -= scootch;
                } else if (this.iRotation == 2)
                    newRect.x -= iHor;
                else {
                    newRect.y += scootch;
                    newRect.x -= scootch;
                }
            }

            break;
        case 3:
            if (this.rotateWithImage) {
                newRect.width += delta.x;
                newRect.height += delta.y;
            } else {
                widthLocal = newRect.width;
                heightLocal = newRect.height;
                newRect.width += iHor;
                newRect.height += iVert;

                int scHor = newRect.width / 2 - widthLocal / 2;
                int scVert = newRect.height / 2 - heightLocal / 2;
                if (this.iRotation == 0)
                    ;
                else if (this.iRotation == 1) {
                    newRect.y -= scHor;
                    newRect.x -= scHor;

                    newRect.x += scVert;
                    newRect.y -= scVert;
                } else if (this.iRotation == 2) {
                    newRect.x -= iHor;
                    newRect.y -= iVert;
                } else {
                    newRect.y += scHor;
                    newRect.x -= scHor;

                    newRect.x -= scVert;
                    newRect.y -= scVert;
                }
            }
            break;
        case 4:
            if (this.rotateWithImage)
                newRect.height += delta.y;
            else {
                heightLocal = newRect.height;
                newRect.height += iVert;
                int scootch = newRect.height / 2 - heightLocal / 2;
                if (this.iRotation == 0)
                    ;
                else if (this.iRotation == 1) {
                    newRect.x += scootch;
                    newRect.y -= scootch;
                } else if (this.iRotation == 2)
                    newRect.y -= iVert;
                else {
                    newRect.x -= scootch;
                    newRect.y -= scootch;
                }
            }
            break;
        case 5:
            if (this.rotateWithImage) {
                newRect.x += delta.x;
                newRect.width -= delta.x;
                newRect.height += delta.y;
            } else {
                widthLocal = newRect.width;
                heightLocal = newRect.height;
                newRect.width -= iHor;
                newRect.height += iVert;

                int scHor = newRect.width / 2 - widthLocal / 2;
                int scVert = newRect.height / 2 - heightLocal / 2;
                if (this.iRotation == 0)
                    newRect.x += iHor;
                else if (this.iRotation == 1) {
                    newRect.x += scVert;
                    newRect.y -= scVert;

                    newRect.y += scHor;
                    newRect.x -= scHor;
                } else if (this.iRotation == 2)
                    newRect.y -= iVert;
                else {
                    newRect.x -= scVert;
                    newRect.y -= scVert;

                    newRect.y -= scHor;
                    newRect.x -= scHor;
                }
            }
            break;
        case 6:
            if (this.rotateWithImage) {
                newRect.x += delta.x;
                newRect.width -= delta.x;
            } else {
                widthLocal = newRect.width;
                newRect.width -= iHor;
                int scootch = newRect.width / 2 - widthLocal / 2;
                if (this.iRotation == 0)
                    newRect.x += iHor;
                else if (this.iRotation == 1) {
                    newRect.y += scootch;
                    newRect.x -= scootch;
                } else if (this.iRotation == 2)
                    ;
                else {
                    newRect.y -= scootch;
                    newRect.x -= scootch;
                }
            }
            break;
        case 7:
            if (this.rotateWithImage) {
                newRect.x += delta.x;
                newRect.y += delta.y;
                newRect.width -= delta.x;
                newRect.height -= delta.y;
            } else {
                widthLocal = newRect.width;
                heightLocal = newRect.height;
                newRect.width -= iHor;
                newRect.height -= iVert;

                int scHor = newRect.width / 2 - widthLocal / 2;
                int scVert = newRect.height / 2 - heightLocal / 2;
                if (this.iRotation == 0) {
                    newRect.y += iVert;
                    newRect.x += iHor;
                } else if (this.iRotation == 1) {
                    newRect.x -= scVert;
                    newRect.y -= scVert;

                    newRect.y += scHor;
                    newRect.x -= scHor;
                } else if (this.iRotation == 2)
                    ;
                else {
                    newRect.x += scVert;
                    newRect.y -= scVert;

                    newRect.y -= scHor;
                    newRect.x -= scHor;
                }
            }
            break;
        }
        // A drag past the opposite edge leaves a negative extent. Swapping the edges restores a
        // positive size, toggles the inversion flag and hands the drag to the mirrored handle. For
        // example, right handle 2 on width 10 dragged by -15 gives width 5 and makes handle 6
        // current.
        int l = newRect.x;
        int r = newRect.x + newRect.width;

        int t = newRect.y;
        int b = newRect.y + newRect.height;

        if (l > r) {
            this.invertedHorz = (!this.invertedHorz);
            int tmp = l;
            l = r;
            r = tmp;
            setOppositeHandleAsCurrent(true);
        }

        if (t > b) {
            this.invertedVert = (!this.invertedVert);
            int tmp = t;
            t = b;
            b = tmp;
            setOppositeHandleAsCurrent(false);
        }

        newRect.x = l;
        newRect.width = (r - l);
        newRect.y = t;
        newRect.height = (b - t);

        // The flags are toggled directly, without their own events; the event pair for the resize
        // is fired by setDrawRect.
        setDrawRect(newRect.x, newRect.y, newRect.width, newRect.height);
    }

    /**
     * true mirrors across the vertical axis (1↔7, 2↔6, 3↔5); false mirrors across the horizontal
     * axis (1↔3, 5↔7, 0↔4).
     */
    private void setOppositeHandleAsCurrent(boolean whichAxis) {
        if (whichAxis == true)
            switch (this.currentHandle) {
            case 1:
                this.currentHandle = 7;

                break;
            case 2:
                this.currentHandle = 6;

                break;
            case 3:
                this.currentHandle = 5;

                break;
            case 4:
                // An edge handle that does not move the axis being flipped cannot have caused the
                // crossing, so a top or bottom handle in a horizontal flip, or a left or right
                // handle in a vertical flip, throws IllegalArgumentException.
                throw new IllegalArgumentException("cannot be BOTTOM_HANDLE and horz");
            case 5:
                this.currentHandle = 3;

                break;
            case 6:
                this.currentHandle = 2;

                break;
            case 7:
                this.currentHandle = 1;

                break;
            case 0:
                throw new IllegalArgumentException("cannot be TOP_HANDLE and horz");
            }
        else {
            switch (this.currentHandle) {
            case 1:
                this.currentHandle = 3;

                break;
            case 3:
                this.currentHandle = 1;

                break;
            case 5:
                this.currentHandle = 7;

                break;
            case 7:
                this.currentHandle = 5;

                break;
            case 0:
                this.currentHandle = 4;

                break;
            case 4:
                this.currentHandle = 0;

                break;
            case 6:
            case 2:
                throw new IllegalArgumentException(
                        (this.currentHandle == 2) ? "cannot be RIGHT_HANDLE and vertical flipp at same time!"
                                : "cannot be LEFT_HANDLE and vertical flipp at same time!");
            }
        }
    }

    /**
     * Mutates and returns the argument; each value is truncated toward zero. At 1500/1000,
     * (10,10,15,7) becomes (15,15,22,10).
     */
    protected Rectangle scaleRectangle(Rectangle retRect) {
        double scale = (double) getScaleNum() / getScaleDeNum();

        retRect.x = (int) (retRect.x * scale);
        retRect.y = (int) (retRect.y * scale);
        retRect.width = (int) (retRect.width * scale);
        retRect.height = (int) (retRect.height * scale);

        return retRect;
    }

    /**
     * Inverse of the scale ratio, truncated. At 2000/1000 a handle size of 5 view pixels becomes 2
     * document units.
     */
    int getUnscaledValue(int value) {
        return (int) (value * ((double) getScaleDeNum() / getScaleNum()));
    }

    /**
     * Package-level setter that also resets currentIndex and fires no events, unlike
     * setCurrentIndex.
     */
    void setCreationIndex(int index) {
        this.creationIndex = index;
        this.currentIndex = this.creationIndex;
    }

    public int getCreationIndex() {
        return this.creationIndex;
    }

    public void setCurrentIndex(int index) {
        firePropertiesWillChangeEvent();
        this.currentIndex = index;
        firePropertiesChangeEvent();
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    private void UnScalePoint(Point pt) {
        double scale = getScaleNum() / 1000.0D;

        pt.x = (int) (pt.x * scale);
        pt.y = (int) (pt.y * scale);
    }

    public JPanel getPropertiesPanel() {
        return null;
    }

    /**
     * Only code 106 triggers the defaults event, tagged with this object's runtime class.
     */
    public void updateValues(int code) {
        if (code == 106)
            fireCMBAnnotationDefaultsChangedEvent(getClass());
    }

    public void handlePropertyChange(String note, JComponent comp, int code) {
    }

    public void addPropertyComponent(String whichComp, JComponent comp) {
    }

    public CMBPropertiesPanel getAnnotationPropertiesPanel() {
        return null;
    }

    /**
     * Reads the exact field sequence writeObject wrote. Any change to one method must be mirrored
     * in the other.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        initialize();

        this.type = in.readInt();
        setPageNumber(in.readInt());

        setBorderWidth(in.readInt());

        int r = in.readInt();
        int g = in.readInt();
        int b = in.readInt();
        int a = in.readInt();
        // Assigned directly with the stored alpha; setTransparent further down recomputes the
        // alpha of both colours from the restored transparency flag.
        this.borderColor = new Color(r, g, b, a);

        r = in.readInt();
        g = in.readInt();
        b = in.readInt();
        a = in.readInt();
        this.fillColor = new Color(r, g, b, a);

        int x = in.readInt();
        int y = in.readInt();
        int w = in.readInt();
        int h = in.readInt();
        // The image size is still 0 at this point, so only the clamp for negative positions can
        // move the rectangle.
        setDrawRect(x, y, w, h);

        setTransparent(in.readBoolean());
        setRotateWithImage(in.readBoolean());
        setVisibleWhileDragging(in.readBoolean());
        setInvertHorizontal(in.readBoolean());
        setInvertVertical(in.readBoolean());
    }

    /**
     * Writes only these values, without defaultWriteObject. annotationSet, handle,
     * permanentlyRotating, corrupt and all transient state are not persisted.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(getType());
        out.writeInt(getPageNumber());

        out.writeInt(getBorderWidth());
        out.writeInt(getBorderColor().getRed());
        out.writeInt(getBorderColor().getGreen());
        out.writeInt(getBorderColor().getBlue());
        out.writeInt(getBorderColor().getAlpha());

        out.writeInt(getFillColor().getRed());
        out.writeInt(getFillColor().getGreen());
        out.writeInt(getFillColor().getBlue());
        out.writeInt(getFillColor().getAlpha());

        out.writeInt(getDrawRect().x);
        out.writeInt(getDrawRect().y);
        out.writeInt(getDrawRect().width);
        out.writeInt(getDrawRect().height);

        out.writeBoolean(getTransparent());
        out.writeBoolean(getRotateWithImage());
        out.writeBoolean(getVisibleWhileDragging());
        out.writeBoolean(getInvertHorizontal());
        out.writeBoolean(getInvertVertical());
    }

    /**
     * Returns this very annotation rather than a copy, so the receiver shares the object with its
     * source.
     */
    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (flavor.equals(pageAnnotationFlavor))
            return this;
        throw new UnsupportedFlavorException(flavor);
    }

    public DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavor.equals(pageAnnotationFlavor);
    }

    /**
     * Shallow copy except drawRect, which is cloned so moving the copy does not move the original.
     * Listener vectors, colours, strokes and annotationSet stay shared references.
     */
    @Override
    public Object clone() {
        try {
            CMBPageAnnotation item = (CMBPageAnnotation) super.clone();
            item.drawRect = ((Rectangle) this.drawRect.clone());
            return item;
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    public boolean canShow() {
        return this.canShow;
    }

    public boolean canHide() {
        return this.canHide;
    }

    public boolean canUpdate() {
        return this.canUpdate;
    }

    public boolean canDelete() {
        return this.canDelete;
    }

    public void setCanDelete(boolean allow) {
        this.canDelete = allow;
    }

    /**
     * Also sets the drawing flag, so disallowing show hides the annotation at once and allowing it
     * shows it again.
     */
    public void setCanShow(boolean allow) {
        this.canShow = allow;
        this.allowedToDraw = this.canShow;
    }

    /**
     * Forbidding hide forces the annotation visible; allowing hide leaves visibility as it is.
     */
    public void setCanHide(boolean allow) {
        this.canHide = allow;
        if (!this.canHide) {
            this.allowedToDraw = true;
        }
    }

    public void setCanUpdate(boolean allow) {
        this.canUpdate = allow;
    }

    /**
     * After this, any method that reads drawRect throws NullPointerException; only the strokes are
     * rebuilt on demand.
     */
    public void dispose() {
        this.drawRect = null;
        this.borderStroke = null;
        this.outlineStroke = null;
        this.borderColor = null;
        this.fillColor = null;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[Annotation:").append(getName()).append(" ,");
        sb.append("page:").append(this.pageNumber).append(" ,");
        sb.append("drawRect:").append(this.drawRect).append(" ,");
        sb.append("fillColor:").append(this.fillColor).append(" ,");
        sb.append("borderColor:").append(this.borderColor).append("]");
        return new String(sb);
    }

    /**
     * The colours are copied before transparency, so setTransparent finally recomputes their alpha
     * from pAnn's flag. setAnnotationRotation makes this annotation's current image rotation the
     * new baseline.
     */
    public void updatePropertiesFrom(CMBPageAnnotation pAnn) {
        setAnnotationRotation(pAnn.getAnnotationRotation());
        setBorderColor(pAnn.getBorderColor());
        setFillColor(pAnn.getFillColor());
        setBorderWidth(pAnn.getBorderWidth());
        setVisibleWhileDragging(pAnn.getVisibleWhileDragging());
        setTransparent(pAnn.getTransparent());
        setRotateWithImage(pAnn.getRotateWithImage());
    }

    /**
     * Both are empty in this class and leave p unchanged.
     */
    static void getDefaultAnnotationProperties(Properties p) {
    }

    static void setDefaultAnnotationProperties(Properties p) {
    }

    public void setPermanentlyRotating(boolean rotating) {
        this.permanentlyRotating = rotating;
    }

    public boolean getPermanentlyRotating() {
        return this.permanentlyRotating;
    }

    public boolean isCorrupt() {
        return this.corrupt;
    }

    public void setCorrupt(boolean corruptState) {
        this.corrupt = corruptState;
    }

    /**
     * Reports the drawing flag, not whether the annotation is on the visible part of the page.
     */
    public boolean isShowing() {
        return this.allowedToDraw;
    }
}

package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A CMBPenAnnotation is a free-hand drawing made on the displayed document.
 * A CMBPenAnnotation is made up of several individual CMBPenStrokes.
 *
 * @see CMBAnnotation
 * @see CMBPageAnnotation
 */
public class CMBPenAnnotation extends CMBPageAnnotation {


    /**
     * Shared by all pen annotations, separately from the note defaults. Until a 106 sets
     * isDefaultSet, each init with registered components overwrites these start values with the
     * new pen's own values (103).
     */
    static boolean isDefaultSet = false;
    static Color defaultBorderColor = new Color(255,0,0,255);
    static int defaultWidth = 3;
    static boolean defaultVWD = false;
    static boolean defaultTransparent = true;

    /**
     * default constructor
     */
    public CMBPenAnnotation() {
        super();
        init();
    }

    /**
     * Create a CMBPenAnnotation with a Vector of <code>CMBPenStrokes</code>
     *
     * @param v A Vector of CMBPenStrokes that will make this new
     * <code>CMBPenAnnotation</code>
     * @param pageNumber The page this annotation belongs to
     *
     */
    public CMBPenAnnotation(Vector v, int pageNumber) {
        // this() has already run init before strokeList and pageNumber are set, which is fine
        // because the property handlers touch neither.
        this();
        this.pageNumber = pageNumber;
        // Vector.clone is shallow. The stroke objects are shared with the caller's vector, and
        // translateBy moves their points in place.
        strokeList = (Vector)v.clone();

        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;

        int size = v.size();
        for (int i = 0; i < size; i++) {
            minX = Math.min(minX, ((CMBPenStroke)v.elementAt(i)).from.x);
            maxX = Math.max(maxX, ((CMBPenStroke)v.elementAt(i)).from.x);
            minX = Math.min(minX, ((CMBPenStroke)v.elementAt(i)).to.x);
            maxX = Math.max(maxX, ((CMBPenStroke)v.elementAt(i)).to.x);
            minY = Math.min(minY, ((CMBPenStroke)v.elementAt(i)).from.y);
            maxY = Math.max(maxY, ((CMBPenStroke)v.elementAt(i)).from.y);
            minY = Math.min(minY, ((CMBPenStroke)v.elementAt(i)).to.y);
            maxY = Math.max(maxY, ((CMBPenStroke)v.elementAt(i)).to.y);
        }

        // The box spans the extreme endpoint coordinates with no +1. For example, strokes
        // (2,3)-(10,1) and (5,8)-(4,4) give x=2, y=1, width 8, height 7.
        this.setDrawRect(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * Reset default values for this <code>CMBPenAnnotation</code> instance
     */
    public void init() {
        type = 6;

        /*
        * If the user uses the properties panel to set the default
        * look for subsequence annotations, then use these values stored
        * in static variables
        */

       if(isDefaultSet) {
           updateValues(104);
       }
       else {
           updateValues(103);
       }
    }


    /**
     * Get the vector which represents this pen annotation
     *
     * @return A Vector of CMBPenStrokes that represent this annotation
     */
    public Vector getPenStrokes() {
        // Returns the live list, so changes to it change this annotation.
        return strokeList;
    }

    public void draw(Graphics2D g) {
        if (!allowedToDraw) return ;

        if(isInMotion && !isVisibleWhileDragging) {
            drawOutline(g);
            return;
        }

        Color oldColor = g.getColor();
        Stroke oldStroke = g.getStroke();
        // Pen color and width are stored as the border color and width, so the strokes draw with
        // the border stroke.
        g.setColor(getBorderColor());
        g.setStroke(getBorderStroke());

        int size = strokeList.size();

        Rectangle r = new Rectangle();
        Rectangle r2 = new Rectangle();
        for (int i = 0; i < size; i++) {

            CMBPenStroke ps = (CMBPenStroke)strokeList.elementAt(i);

            r.x = ps.from.x;
            r.y = ps.from.y;
            r.width = 0;
            r.height = 0;
            // Each endpoint goes through translateRotateDocRect as a zero-size rectangle, and only
            // its mapped x and y are used.
            Rectangle fromRect = translateRotateDocRect(r);

            r2.x = ps.to.x;
            r2.y = ps.to.y;
            r2.width = 0;
            r2.height = 0;
            Rectangle toRect = translateRotateDocRect(r2);
            g.drawLine(fromRect.x, fromRect.y,
                       toRect.x, toRect.y);
        }
        g.setColor(oldColor);
        g.setStroke(oldStroke);
        super.draw(g);
    }


    /**
     * Draw the pen annotation outline
     *
     * @param g The graphics context with which to draw
     */
    public void drawOutline(Graphics2D g) {
        Color oldColor = g.getColor();
        Stroke oldStroke = g.getStroke();

        Rectangle r = getDrawRect();
        g.setColor(Color.black);
        g.setStroke(getOutlineStroke());
        g.draw(new Rectangle2D.Float((float)r.x,
                                     (float)r.y,
                                     (float)r.width,
                                     (float)r.height
                                    )
              );
        g.setStroke(oldStroke);
        g.setColor(oldColor);
        super.drawOutline(g);
    }

    /**
     * Draw the bounding rectangle of this pen annotation in place of
     * resize handles
     *
     * @param g The graphics context with which to draw
     */
    protected void drawHandles(Graphics2D g) {
        // Draws the bounding box in black instead of resize handles.
        Color oldColor = g.getColor();
        g.setColor(Color.black);
        g.draw(getDrawRect());
        g.setColor(oldColor);
    }

    /**
     * Check to see if the point lies within a handle
     *
     * @param pt The point to check
     * @return always <code>false</code>, a pen annotation has no handles
     */
    public boolean pointInHandle(Point pt) {
        // With no handles to grab, the pen cannot be resized by dragging, which matches the empty
        // growBy.
        return false;
    }

    /**
     * Translate this pen annotation by the given deltas
     *
     * @param deltaX The amount in the x direction to translate this
     * annotation
     * @param deltaY The amount in the y direction to translate this
     * annotation
     */
    public void translateBy(int deltaX, int deltaY) {

        int size = strokeList.size();
        Point pt = new Point(deltaX, deltaY);

        // modifyDeltas may change pt. The strokes move by the values read back from it, while
        // super.translateBy receives the original arguments.
        modifyDeltas(pt);
        int dx = pt.x;
        int dy = pt.y;

        for (int i = 0; i < size; i++) {
            CMBPenStroke ps = (CMBPenStroke)strokeList.elementAt(i);
            ps.from.x += dx;
            ps.from.y += dy;
            ps.to.x += dx;
            ps.to.y += dy;
        }
        super.translateBy(deltaX, deltaY);
    }

    /**
     * A pen annotation cannot be resized; this does nothing.
     *
     * @param deltaX Ignored
     * @param deltaY Ignored
     */
    public void growBy(int deltaX, int deltaY) {
    }

    /**
     * Erase this line segment given by the point pt
     *
     * @param pt The point where the eraser is located
     */
    public void eraseSegment(Point pt) {

        CMBPenStroke pse = null;
        Rectangle r = new Rectangle();
        Rectangle eraser = new Rectangle(pt, new Dimension(10 , getBorderWidth()));
        Vector subset = new Vector();

        int size = strokeList.size();
        Rectangle newRect;
        for (int i = 0; i < size; i++) {
            pse = (CMBPenStroke)strokeList.elementAt(i);
            int width = Math.abs(pse.from.x - pse.to.x) + 1;
            int height = Math.abs(pse.from.y - pse.to.y) + 1;
            newRect = new Rectangle(Math.min(pse.from.x, pse.to.x),
                                    Math.min(pse.from.y, pse.to.y), width, height);
            if (eraser.intersects(newRect) == true) {
                //Hit an item
                subset.addElement(pse);
            }
        }

        //Remove all old items
        int subsetSize = subset.size();
        // Hits are collected first and removed afterwards, so strokeList is not changed while it
        // is being indexed.
        for (int i = 0; i < subsetSize; i++) {
            pse = (CMBPenStroke)subset.elementAt(i);
            // Vector.remove removes the first element equal to the stroke.
            strokeList.remove(pse);
        }

        pse = null;
    }

    private static CMBPropertiesPanel annotationPropertiesPanel = null;
    private Vector propList = new Vector();

    /**
     * Return the shared CMBPropertiesPanel used for user editing of
     * pen annotation properties, creating it on first use.
     *
     * @return CMBPropertiesPanel a panel for user editing of annotation
     * properties.
     */

    public CMBPropertiesPanel getAnnotationPropertiesPanel() {
        // The panel is static and built only once, with whichever pen first asks.
        // getPropertiesPanel re-points it before each use.
        if(annotationPropertiesPanel==null) {

            //Set up property list
            propList.addElement("Annotation.penColor");
            propList.addElement(Color.white);

            propList.addElement("Annotation.penWidth");
            propList.addElement(new Integer(0));


            //Annotation Default Members
            propList.addElement("Annotation.visibleWhileDragging");
            propList.addElement(new Boolean(true));

            propList.addElement("Annotation.transparent");
            propList.addElement(new Boolean(true));

            /*
             * Constructor accepts:
             *   1) this instance
             *   2) list of property keys, each followed by a sample value
             */

            annotationPropertiesPanel =
                new CMBPropertiesPanel((CMBPenAnnotation)this, propList);
        }
        return annotationPropertiesPanel;
    }

    /**
     * Return a valid CMBPropertiesPanel JPanel object used by the user
     * for customizing the display of this pen annotation.
     *
     * @return  A JPanel to use for pen properties customization
     */
    public JPanel getPropertiesPanel() {
        getAnnotationPropertiesPanel().setAnnotation(this);
        return annotationPropertiesPanel.getPanel();
    }

    /*
     * Method use to handle dynamic property changing
     */
    public void handlePropertyChange(String propertyKey,
                                     JComponent field, int updateOp) {

        /*
         * Since the user updated the properties panel, so we will use these
         * values as default in the subsequent annotations
         */
        if(updateOp == 106) {
            // From here on, every new pen's init applies the shared defaults (104) instead of
            // storing its own.
            isDefaultSet = true;
        }

        // Ops: 101 field to this pen, 102 this pen to field, 103 this pen to default, 104 default
        // to this pen, 105 default to field, 106 field to default. Unknown keys or ops do nothing.
        if (propertyKey.equals("Annotation.penColor")) {
            switch(updateOp) {
                case 101:
                    setBorderColor(field.getBackground());
                    break;
                case 102:
                    field.setBackground(getBorderColor());
                    break;
                case 103:
                    defaultBorderColor = getBorderColor();
                    break;
                case 104:
                    setBorderColor(defaultBorderColor);
                    break;
                case 105:
                    field.setBackground(defaultBorderColor);
                    break;
                case 106:
                    defaultBorderColor = field.getBackground();
                    break;
            }
        } else if (propertyKey.equals("Annotation.penWidth")) {
            switch(updateOp) {
                case 101:
                    // The penWidth component must be a PNumericField, and the boolean keys need a
                    // JCheckBox, or the cast throws ClassCastException.
                    setBorderWidth(((PNumericField)field).getValue());
                    break;
                case 102:
                    ((PNumericField)field).setValue(getBorderWidth());
                    break;
                case 103:
                    defaultWidth = getBorderWidth();
                    break;
                case 104:
                    setBorderWidth(defaultWidth);
                    break;
                case 105:
                    ((PNumericField)field).setValue(defaultWidth);
                    break;
                case 106:
                    defaultWidth = ((PNumericField)field).getValue();
                    break;
            }
        } else if (propertyKey.equals("Annotation.visibleWhileDragging")) {
            switch(updateOp) {
                case 101:
                    setVisibleWhileDragging(((JCheckBox)field).isSelected());
                    break;
                case 102:
                    ((JCheckBox)field).setSelected(getVisibleWhileDragging());
                    break;
                case 103:
                    defaultVWD = getVisibleWhileDragging();
                    break;
                case 104:
                    setVisibleWhileDragging(defaultVWD);
                    break;
                case 105:
                    ((JCheckBox)field).setSelected(defaultVWD);
                    break;
                 case 106:
                    defaultVWD = ((JCheckBox)field).isSelected();
                    break;
            }
        } else if (propertyKey.equals("Annotation.transparent")) {
            switch(updateOp) {
                case 101:
                    setTransparent(((JCheckBox)field).isSelected());
                    break;
                case 102:
                    ((JCheckBox)field).setSelected(getTransparent());
                    break;
                case 103:
                    defaultTransparent = getTransparent();
                    break;
                case 104:
                    setTransparent(defaultTransparent);
                    break;
                case 105:
                    ((JCheckBox)field).setSelected(defaultTransparent);
                    break;
                case 106:
                    defaultTransparent = ((JCheckBox)field).isSelected();
            }
        }
    }

    public void updateValues (int updateOp) {
      Enumeration keys;

      // With no registered components, this returns before firing any property events. compTable
      // is static, and its keys are handled in no fixed order.
      if (compTable.isEmpty()) return;

      keys = compTable.keys();

      firePropertiesWillChangeEvent();
      while(keys.hasMoreElements()) {
        String key = (String)keys.nextElement();
        JComponent cmp = (JComponent)compTable.get(key);

        handlePropertyChange(key, cmp, updateOp);
      }
      firePropertiesChangeEvent();
    }

    /* a table to save all the properties panel components
    * so we can use it to set the new created pen annotation's
    * default value
    */
    private static Hashtable compTable = new Hashtable();

    public void addPropertyComponent(String key, JComponent comp) {
        // A repeated key replaces the earlier component. Hashtable throws NullPointerException for
        // a null key or component.
        compTable.put(key, comp);
    }


    /**
     * Free up the resources used by this pen annotation instance
     */
    public void dispose() {
        // Safe to call more than once, because strokeList is null after the first call.
        if (strokeList != null) {
            int size = strokeList.size();
            for (int i = 0; i < size; i++) {
                CMBPenStroke ps = (CMBPenStroke)strokeList.elementAt(i);
                ps = null;
            }
            strokeList.clear();
            strokeList = null;
        }
        super.dispose();
    }

    /**
     * Clone this pen annotation instance and return the new instance
     *
     * @return The cloned instance of <code>CMBPenAnnotation</code>
     */
    public Object clone() {
        CMBPenAnnotation cmb = (CMBPenAnnotation)super.clone();

        cmb.strokeList = new Vector();
        // A source with no stroke list still yields a clone with an empty list.
        if (strokeList == null) return cmb;

        int size = strokeList.size();
        CMBPenStroke ps = null;
        for (int i = 0; i < size; i++) {
            // The clone holds its own Vector of each stroke's clone(), not the original stroke
            // objects.
            ps = (CMBPenStroke)((CMBPenStroke)strokeList.elementAt(i)).clone();
            cmb.strokeList.addElement(ps);
        }
        return cmb;
    }

    //vector of CMBPenStrokes
    private Vector strokeList;
}

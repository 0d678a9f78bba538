/*
 * A page annotation that shows one or more lines of text in a box whose size is derived from the
 * text and font. setTextLine and setFont both go through canUpdate, fire the will-change and
 * change events, and call recalculateDrawRect, which measures each line with a TextLayout and
 * resizes or recenters the draw rectangle. draw measures the lines the same way, so the text fits
 * inside that box. Class-wide static defaults are read by init, exported and imported as
 * Properties, and moved between registered Swing components, the annotation and the defaults by
 * handlePropertyChange according to an action code.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.text.AttributedString;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class CMBTextAnnotation extends CMBPageAnnotation {
    private static final String copyright = "Licensed Materials - Property of Example Vendor\n"
            + "Example Vendor DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n"
            + "(c ) Copyright Example Vendor.  1998, 2004.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with Example Vendor\n";

    private CMBPropertiesPanel annotationPropertiesPanel = null;

    /**
     * Maps each property label to the Swing component registered for it by addPropertyComponent;
     * updateValues walks this table.
     */
    private Hashtable compTable = new Hashtable();

    static final long serialVersionUID = 1L;

    /**
     * Alternating label and value entries passed to CMBPropertiesPanel; it is transient, so
     * getAnnotationPropertiesPanel rebuilds it when needed.
     */
    private transient Vector propList = null;

    private String textLine = defaultText;

    private Font textFont = defaultFont;

    /**
     * Text box size in pixels, rebuilt by recalculateDrawRect from textLine and textFont rather
     * than serialized.
     */
    private transient int boxWidth;

    private transient int boxHeight = 0;

    /**
     * Static, so it is shared by every text annotation; once any action 106 arrives, later calls
     * to init use action 104 instead of 103.
     */
    private static boolean isDefaultSet = false;

    // constants
    private static final Font DEFAULT_FONT = PAnnotationUtilities.getValidDefaultFont("Arial Unicode MS", "plain", 32);

    private static final Color DEFAULT_TEXT_COLOR = new Color(0, 0, 0, 255);

    /**
     * Alpha is 0, so the default fill paints nothing visible.
     */
    private static final Color DEFAULT_TEXT_FILL_COLOR = new Color(255, 255, 255, 0);

    private static final int DEFAULT_TEXT_BORDER_WIDTH = 2;

    // default properties values
    static String defaultText = PAnnotationUtilities.getMessage("Annotation.text");

    /**
     * These mutable defaults are read by init, written by handlePropertyChange actions 103 and 106
     * and by setDefaultAnnotationProperties, and written out by getDefaultAnnotationProperties.
     */
    static Color defaultTextColor = DEFAULT_TEXT_COLOR;

    static Color defaultFillColor = DEFAULT_TEXT_FILL_COLOR;

    private static int defaultBorderWidth = DEFAULT_TEXT_BORDER_WIDTH;

    private static boolean defaultVWD = false;

    private static boolean defaultTransparent = true;

    static boolean defaultRotate = false;

    static Font defaultFont = DEFAULT_FONT;

    public CMBTextAnnotation() {
        init();
    }

    /**
     * Instantiates a new text annotation.
     * <p>
     * 
     * @param iRect - annotation bounding rectangle.
     * @param textLine - annotation text line.
     */
    public CMBTextAnnotation(Rectangle iRect, String textLine) {
        super(iRect);
        setTextLine(textLine);
        init();
    }

    /**
     * Instantiates a new text annotation.
     * <p>
     * 
     * @param iRect - annotation bounding rectangle.
     * @param textLine - annotation text line.
     * @param pageNum - annotation page number.
     */
    public CMBTextAnnotation(Rectangle iRect, String textLine, int pageNum) {
        super(iRect, pageNum);
        setTextLine(textLine);
        init();
    }

    /**
     * Initializes the text annotation properties.
     * <p>
     */
    public void init() {
        // Applies the current static defaults; setFont also re-measures the text box, so the box
        // follows the default font.
        setBorderWidth(defaultBorderWidth);
        setFillColor(defaultFillColor);
        setFont(defaultFont);
        setRotateWithImage(defaultRotate);
        setBorderColor(defaultTextColor);
        setTransparent(defaultTransparent);
        setVisibleWhileDragging(defaultVWD);
        type = 9;

        // updateValues acts only on components already registered through addPropertyComponent,
        // and does nothing while compTable is empty.
        if (isDefaultSet)
            updateValues(104);
        else
            updateValues(103);
    }

    /**
     * Sets the text annotation font.
     * <p>
     * 
     * @param aFont - the font.
     */
    @Override
    public void setFont(Font aFont) {
        // When canUpdate is false, the font is left as it is and no events fire.
        if (!canUpdate())
            return;

        // The will-change and change events bracket the font change and the box resize that
        // follows it.
        firePropertiesWillChangeEvent();

        this.textFont = aFont;
        recalculateDrawRect();

        firePropertiesChangeEvent();
    }

    /**
     * Gets the text annotation's font.
     * <p>
     * 
     * @return the font
     */
    @Override
    public Font getFont() {
        return this.textFont;
    }

    public void setTextLine(String textLine) {
        // Follows the same guard and event order as setFont; a null or empty text is kept as given
        // and is measured as a single space.
        if (!canUpdate())
            return;

        firePropertiesWillChangeEvent();

        this.textLine = textLine;
        recalculateDrawRect();

        firePropertiesChangeEvent();
    }

    /**
     * Gets the text annotation short text string.
     * <p>
     * 
     * @return text annotation's text string.
     */
    public String getTextLine() {
        return textLine;
    }

    /*
     * Determines the size of the bounding rectangle of the annotation based on the text string and the text font.
     */
    private void recalculateDrawRect() {
        // An empty or null text is measured as one space, so the box always has at least one line
        // of height.
        String line = textLine;
        if (line == null || line.length() == 0)
            line = " ";

        BufferedReader bRead = null;
        double h = 0;
        double w = 0;
        // readLine splits on \n, \r or \r\n, so each line adds its own height and can widen the
        // box.
        bRead = new BufferedReader(new StringReader(line));
        try {
            boolean eof = false;
            while (!eof) {
                line = bRead.readLine();
                if (line == null) {
                    eof = true;
                } else {
                    // A blank line between line breaks still adds one line of height, measured as
                    // a space.
                    if (line.length() <= 0)
                        line = " ";
                    AttributedString aString = new AttributedString(line);
                    aString.addAttribute(TextAttribute.FONT, textFont);
                    FontRenderContext frc = new FontRenderContext(null, false, false);
                    TextLayout tl = new TextLayout(aString.getIterator(), frc);

                    // The height per line is ascent plus descent plus leading, the same amount
                    // draw advances y for each line.
                    h += tl.getAscent() + tl.getDescent() + tl.getLeading();

                    w = Math.max(w, tl.getAdvance());
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Fractions are cut before the 10-pixel pad is added; for example, a widest advance of
        // 100.7 gives 110, and two lines of 20 ascent, 5 descent and 1 leading give 52 + 10 = 62.
        boxWidth = (int) w + 10; // add 5 to each side
        boxHeight = (int) h + 10; // add 5 to each side

        // When the annotation is rotated but does not turn with the image, the new box keeps the
        // old center; for example, x 100 and width 50 give center 125, so a box 110 wide starts at
        // x 70.
        if (!getRotateWithImage() && getRotation() != 0) {
            int newX = getDrawRect().x + getDrawRect().width / 2;
            int newY = getDrawRect().y + getDrawRect().height / 2;

            Rectangle tmpRect = new Rectangle(newX - boxWidth / 2, newY - boxHeight / 2, boxWidth, boxHeight);

            setDrawRect(tmpRect.x, tmpRect.y, tmpRect.width, tmpRect.height);
        } else
            resizeDrawRect(boxWidth, boxHeight);
    }

    /**
     * Does nothing; a text annotation's size follows its text and font.
     * <p>
     * 
     * @param width - ignored.
     * @param height - ignored.
     */
    @Override
    public void growBy(int width, int height) {
    }

    /**
     * Draws selection handles for the text annotation.
     * <p>
     * 
     * @param g2d - graphic or null;
     */
    @Override
    protected void drawHandles(Graphics2D g2d) {
        // No handles if the set is not active
        if (getAnnotationSet() != null && !getAnnotationSet().isActive())
            return;

        // Save the current color & stroke
        Color saveColor = g2d.getColor();
        Stroke saveStroke = g2d.getStroke();

        // Set the pen color & stroke   for handle outlines
        g2d.setColor(Color.black);
        g2d.setStroke(getOutlineStroke());
        // In XOR mode, drawing the same outline a second time erases it; setPaintMode below ends
        // that mode.
        g2d.setXORMode(Color.white);

        Rectangle tmpRect = getAnnoDrawRect();
        // Grown by one pixel on each side, so the outline sits just outside the annotation's
        // rectangle.
        tmpRect.grow(1, 1);
        g2d.draw(tmpRect);

        // restore color & stroke
        g2d.setPaintMode();
        g2d.setStroke(saveStroke);
        g2d.setColor(saveColor);
    }

    /**
     * Tests if the cursor point is within a handle; a text annotation has none.
     * <p>
     * 
     * @param point - point of interest, typically the cursor point.
     * 
     * @return always false.
     */
    @Override
    public boolean pointInHandle(Point point) {
        return (false);
    }

    /**
     * Returns the width of the text annotation drawing handle outline.
     * <p>
     * 
     * @return drawing handle width.
     */
    @Override
    protected int getDefaultHandleWidth() {
        return (0);
    }

    /**
     * Returns the height of the text annotation drawing handle outline.
     * <p>
     * 
     * @return drawing handle height.
     */
    @Override
    protected int getDefaultHandleHeight() {
        return (0);
    }

    /**
     * Draw the TextAnnotation on the input Graphics2D.
     * <p>
     * 
     * @param g2d - graphic to draw between.
     */

    @Override
    public void draw(Graphics2D g2d) {
        // When allowedToDraw is false, nothing is drawn, not even the superclass part.
        if (!allowedToDraw)
            return;

        // If we are in motion and should not display then go to the outline...
        if (isInMotion && !isVisibleWhileDragging) {
            // While dragging with isVisibleWhileDragging off, only the outline is drawn, which
            // skips text layout.
            drawOutline(g2d);
            return;
        }

        // Graphics state is saved here and restored at the end, so callers get their color, paint,
        // clip and antialias hint back.
        Rectangle drawRect = getAnnoDrawRect();

        // Save the current settings...
        Color saveColor = g2d.getColor();
        Stroke saveStroke = g2d.getStroke();
        Paint savePaint = g2d.getPaint();
        // Set to Antialiasing (so text doesn't look jaggy)
        Object saveHints = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Fill Rectangle...
        Rectangle iFillRect = getFillRect();
        g2d.setColor(getBorderColor());
        g2d.setStroke(getBorderStroke());

        Rectangle2D.Float tmpRect = new Rectangle2D.Float(drawRect.x, drawRect.y, drawRect.width, drawRect.height);

        g2d.setPaint(getFillColor());
        g2d.setStroke(saveStroke);
        tmpRect.setFrame(iFillRect.x, iFillRect.y, iFillRect.width, iFillRect.height);
        // The fill uses the fill rectangle, not the draw rectangle, and is drawn before the text
        // so the text lies on top.
        g2d.fill(tmpRect);

        g2d.setPaint(savePaint);
        Shape saveClip = g2d.getClip();
        // Clipping to the fill rectangle keeps text that does not fit from being drawn outside the
        // box.
        g2d.clipRect(iFillRect.x, iFillRect.y, iFillRect.width, iFillRect.height);

        // Draw the attributed string in the proper rotation...
        g2d.setColor(getBorderColor());
        int x = 0;
        int y = 0;
        // The angle is taken before the branch; it is applied only when the annotation turns with
        // the image, and draw undoes it after the text.
        double radians = getRotationInRadians(getRotation());

        if (getRotateWithImage()) {
            // Rotate the coordinate system
            g2d.rotate(radians, drawRect.x, drawRect.y);

            // Get start coordinates based on rotation degrees
            switch (getRotation()) {
                // The rotation is about the draw rectangle's top-left corner, so each case moves
                // the start point into the rotated frame, with the same 5-pixel inset
                // recalculateDrawRect pads for; any rotation value outside 0 to 3 leaves x and y
                // at 0.
                case 0:
                    x = drawRect.x + 5;
                    y = drawRect.y + 5;
                    break;
                case 1:
                    y = drawRect.y - drawRect.width + 5;
                    x = drawRect.x + 5;
                    break;
                case 2:
                    x = drawRect.x - drawRect.width + 5;
                    y = drawRect.y - drawRect.height + 5;
                    break;
                case 3:
                    x = drawRect.x - drawRect.height + 5;
                    y = drawRect.y + 5;
                    break;
            }
        } else {
            // A box that does not turn with the image draws its text upright from a 5-pixel inset.
            x = drawRect.x + 5;
            y = drawRect.y + 5;
        }

        String line = textLine;

        if (line == null || line.length() == 0)
            line = " ";

        BufferedReader bRead = null;
        bRead = new BufferedReader(new StringReader(line));
        // Only text containing a line break is drawn line by line. Any other text
        // is drawn as one layout.
        if (line.indexOf('\n') > -1 || line.indexOf('\r') > -1) {
            try {
                boolean eof = false;
                while (!eof) {
                    line = bRead.readLine();
                    if (line == null) {
                        eof = true;
                    } else {
                        if (line.length() > 0) {
                            AttributedString aString = new AttributedString(line);
                            aString.addAttribute(TextAttribute.FONT, textFont);
                            FontRenderContext frc = new FontRenderContext(null, false, false);
                            TextLayout tl = new TextLayout(aString.getIterator(), frc);

                            // now draw string and get new y value
                            y += tl.getAscent();
                            // y is the baseline: ascent is added before drawing and descent plus
                            // leading after, so the lines stack with the same height
                            // recalculateDrawRect added up.
                            tl.draw(g2d, x, y);
                            y += tl.getDescent() + tl.getLeading();
                        } else {
                            // An empty line draws a space layout only to advance y by one line
                            // height, matching the blank-line height in recalculateDrawRect.
                            AttributedString aString = new AttributedString(" ");
                            aString.addAttribute(TextAttribute.FONT, textFont);
                            FontRenderContext frc = new FontRenderContext(null, false, false);
                            TextLayout tl = new TextLayout(aString.getIterator(), frc);

                            // Draw a blank space and get new y value
                            y += tl.getAscent();
                            tl.draw(g2d, x, y);
                            y += tl.getDescent() + tl.getLeading();

                        }
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            /**
             * Cause a single line of text to be normalized as well.
             */
            TextLayout tl = null;
            FontRenderContext frc = new FontRenderContext(null, false, false);
            // A one-line text is laid out with the font directly; the right-to-left run direction
            // below replaces this layout only when PAnnotationUtilities reports a right-to-left
            // orientation.
            tl = new TextLayout(line, textFont, frc);

            if (!PAnnotationUtilities.isLeftToRight()) {
                AttributedString aString = new AttributedString(line);
                aString.addAttribute(TextAttribute.FONT, textFont);
                aString.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                tl = new TextLayout(aString.getIterator(), frc);
            }
            if (tl != null) {
                y += tl.getAscent();
                tl.draw(g2d, x, y);
            }
        }

        // Rotating back by the same angle about the same point restores the transform before the
        // clip and colors are reset.
        if (getRotateWithImage())
            // Undo rotation
            g2d.rotate(-radians, drawRect.x, drawRect.y);

        g2d.setClip(saveClip);

        // restore color
        g2d.setColor(saveColor);
        g2d.setPaint(savePaint);

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, saveHints);
        // The superclass drawing runs last, with the caller's graphics state restored.
        super.draw(g2d);
    }

    /**
     * Draws text annotation outline for a real time drag.
     * <p>
     * 
     * @param g2d - graphic to draw between.
     */
    @Override
    public void drawOutline(Graphics2D g2d) {

        Color saveColor = g2d.getColor();
        Rectangle tmpRect = getAnnoDrawRect();

        // Set the pen color & stroke
        Stroke saveStroke = g2d.getStroke();
        g2d.setColor(Color.black);
        g2d.setStroke(getOutlineStroke());

        g2d.draw(new Rectangle2D.Float(tmpRect.x, tmpRect.y, tmpRect.width, tmpRect.height));

        // restore color & stroke
        g2d.setStroke(saveStroke);
        g2d.setColor(saveColor);

        super.drawOutline(g2d);
    }

    @Override
    public CMBPropertiesPanel getAnnotationPropertiesPanel() {
        // Built once and cached; later calls return the same panel bound to this annotation.
        if (annotationPropertiesPanel == null) {
            if (propList == null)
                propList = new Vector();

            // Each label is followed by one value object, and the order of the pairs here is the
            // order passed to CMBPropertiesPanel.
            propList.addElement("Annotation.textColor");
            propList.addElement(Color.white);

            propList.addElement("Annotation.fillColor");
            propList.addElement(Color.white);

            propList.addElement("Annotation.font");
            propList.addElement(new Font(null));

            // permanently rotating annotations get no rotate-with-image option
            if (!getPermanentlyRotating()) {
                propList.addElement("Annotation.rotateWithImage");
                propList.addElement(new Boolean(true));
            }

            propList.addElement("Annotation.transparent");
            propList.addElement(new Boolean(true));

            // The panel receives this annotation and the list; getPropertiesPanel binds it to the
            // current annotation again each time.
            annotationPropertiesPanel = new CMBPropertiesPanel(this, propList);
        }
        return annotationPropertiesPanel;
    }

    /**
     * Returns the properties panel for a text annotation.
     * <p>
     * 
     * @return a properties panel for the text annotation.
     */
    @Override
    public JPanel getPropertiesPanel() {
        // Rebinding with setAnnotation lets the cached panel act on this instance before its Swing
        // panel is returned.
        getAnnotationPropertiesPanel().setAnnotation(this);
        return annotationPropertiesPanel.getPanel();
    }

    /**
     * Handles a property change.
     * <p>
     * 
     * @param propertyLabel - Label for property that has changed.
     * @param component - Component whose property changed.
     * @param action - GET or SET state information.
     */
    @Override
    public void handlePropertyChange(String propertyLabel, JComponent component, int action) {
        // Action 106 marks the defaults as user-set for every instance, before the label is even
        // checked.
        if (action == 106)
            isDefaultSet = true;

        // For each label, 101 copies component to annotation, 102 annotation to component, 103
        // annotation to static default, 104 default to annotation, 105 default to component and
        // 106 component to default; an unknown label or action changes nothing.
        if (propertyLabel.equals("Annotation.textColor")) {
            switch (action) {
                case 101:
                    setBorderColor(component.getBackground());
                    break;

                case 102:
                    component.setBackground(getBorderColor());
                    break;

                case 103:
                    defaultTextColor = getBorderColor();
                    break;

                case 104:
                    setBorderColor(defaultTextColor);
                    break;

                case 105:
                    component.setBackground(defaultTextColor);
                    break;

                case 106:
                    defaultTextColor = component.getBackground();
                    break;
            }
        } else if (propertyLabel.equals("Annotation.fillColor")) {
            switch (action) {
                case 101:
                    setFillColor(component.getBackground());
                    break;

                case 102:
                    component.setBackground(getFillColor());
                    break;

                case 103:
                    defaultFillColor = getFillColor();
                    break;

                case 104:
                    setFillColor(defaultFillColor);
                    break;

                case 105:
                    component.setBackground(defaultFillColor);
                    break;

                case 106:
                    defaultFillColor = component.getBackground();
                    break;
            }
        } else if (propertyLabel.equals("Annotation.rotateWithImage")) {
            switch (action) {
                case 101:
                    // The rotate, visible-while-dragging and transparent branches cast the
                    // component to JCheckBox, so a component of another type throws
                    // ClassCastException.
                    setRotateWithImage(((JCheckBox) component).isSelected());
                    break;

                case 102:
                    ((JCheckBox) component).setSelected(getRotateWithImage());
                    break;

                case 103:
                    defaultRotate = getRotateWithImage();
                    break;

                case 104:
                    setRotateWithImage(defaultRotate);
                    break;

                case 105:
                    ((JCheckBox) component).setSelected(defaultRotate);
                    break;

                case 106:
                    defaultRotate = ((JCheckBox) component).isSelected();
                    break;
            }
        } else if (propertyLabel.equals("Annotation.visibleWhileDragging")) {
            switch (action) {
                case 101:
                    setVisibleWhileDragging(((JCheckBox) component).isSelected());
                    break;

                case 102:
                    ((JCheckBox) component).setSelected(getVisibleWhileDragging());
                    break;

                case 103:
                    defaultVWD = getVisibleWhileDragging();
                    break;

                case 104:
                    setVisibleWhileDragging(defaultVWD);
                    break;

                case 105:
                    ((JCheckBox) component).setSelected(defaultVWD);
                    break;

                case 106:
                    defaultVWD = ((JCheckBox) component).isSelected();
                    break;
            }
        } else if (propertyLabel.equals("Annotation.transparent")) {
            switch (action) {
                case 101:
                    setTransparent(((JCheckBox) component).isSelected());
                    break;

                case 102:
                    ((JCheckBox) component).setSelected(getTransparent());
                    break;

                case 103:
                    defaultTransparent = getTransparent();
                    break;

                case 104:
                    setTransparent(defaultTransparent);
                    break;

                case 105:
                    ((JCheckBox) component).setSelected(defaultTransparent);
                    break;

                case 106:
                    defaultTransparent = ((JCheckBox) component).isSelected();
                    break;
            }
        } else if (propertyLabel.equals("Annotation.font")) {
            switch (action) {
                case 101:
                    setFont(component.getFont());
                    break;

                case 102:
                    component.setFont(getFont());
                    break;

                case 103:
                    defaultFont = getFont();
                    break;

                case 104:
                    setFont(defaultFont);
                    break;

                case 105:
                    component.setFont(defaultFont);
                    break;

                case 106:
                    defaultFont = component.getFont();
                    break;
            }
        }
    }

    @Override
    public void updateValues(int action) {
        // Every registered label is passed to handlePropertyChange, and the superclass update runs
        // only when at least one component is registered.
        if (!compTable.isEmpty()) {
            Enumeration labels = compTable.keys();
            String label;
            while (labels.hasMoreElements()) {
                label = (String) labels.nextElement();
                handlePropertyChange(label, (JComponent) (compTable.get(label)), action);
            }
            super.updateValues(action);
        }
    }

    @Override
    public void addPropertyComponent(String propertyLabel, JComponent component) {
        // A second registration under the same label replaces the first component.
        compTable.put(propertyLabel, component);
    }

    @Override
    protected boolean canBePermanentlyRotated() {
        return (false);
    }

    @Override
    public void updatePropertiesFrom(CMBPageAnnotation anno) {
        setFont(anno.getFont());
        // The given annotation must be a CMBTextAnnotation, or the cast throws ClassCastException;
        // the text is copied after the font, so the box is measured with the new font.
        setTextLine(((CMBTextAnnotation) anno).getTextLine());
        super.updatePropertiesFrom(anno);
    }

    @Override
    public void dispose() {
        // Releases text, font and panel references before the superclass cleanup.
        textLine = null;
        textFont = null;
        annotationPropertiesPanel = null;
        propList = null;
        super.dispose();
    }

    /**
     * Returns a clone of this text annotation.
     * <p>
     * 
     * @return a clone of this CMBTextAnnotation.
     */
    @Override
    public Object clone() {
        CMBTextAnnotation ca = null;
        // After the superclass clone, the panel is cleared and the list and component table are
        // fresh, so the copy shares no Swing components with this one.
        ca = (CMBTextAnnotation) super.clone();

        ca.annotationPropertiesPanel = null;
        ca.propList = new Vector();
        ca.compTable = new Hashtable();
        // The copy gets a new Font built only from name, style and size, so other font attributes
        // are not carried over.
        ca.textFont = new Font(textFont.getName(), textFont.getStyle(), textFont.getSize());

        return (ca);
    }

    @Override
    public String toString() {
        return (new String("[Annotation:" + getName() + " ,page:" + getPageNumber() + " ,text:" + getTextLine() + " ,font:" + getFont() + " ,drawRect:" + getAnnoDrawRect() + " ,fillColor:" + getFillColor() + " ,borderColor:" + getBorderColor() + "]"));
    }

    static void getDefaultAnnotationProperties(Properties props) {
        // Writes the class-wide defaults under Text.* keys; visibleWhileDragging is not among
        // them.
        PAnnotationUtilities.setIntegerProperty("Text.borderWidth", props, defaultBorderWidth);

        PAnnotationUtilities.setColorProperty("Text.fillColor", props, defaultFillColor);

        PAnnotationUtilities.setFontProperty("Text.font", props, defaultFont);

        PAnnotationUtilities.setBooleanProperty("Text.rotate", props, defaultRotate);

        PAnnotationUtilities.setColorProperty("Text.textColor", props, defaultTextColor);

        PAnnotationUtilities.setBooleanProperty("Text.transparent", props, defaultTransparent);
    }

    static void setDefaultAnnotationProperties(Properties props) {
        // Each default is read back with a fallback to the matching constant; the border width is
        // also given the bounds 1 and 100.
        defaultBorderWidth = PAnnotationUtilities.getIntegerProperty("Text.borderWidth", props, DEFAULT_TEXT_BORDER_WIDTH, 1, 100);

        defaultFillColor = PAnnotationUtilities.getColorProperty("Text.fillColor", props, DEFAULT_TEXT_FILL_COLOR);

        defaultFont = PAnnotationUtilities.getFontProperty("Text.font", props, DEFAULT_FONT);

        defaultRotate = PAnnotationUtilities.getBooleanProperty("Text.rotate", props, false);

        defaultTextColor = PAnnotationUtilities.getColorProperty("Text.textColor", props, DEFAULT_TEXT_COLOR);

        defaultTransparent = PAnnotationUtilities.getBooleanProperty("Text.transparent", props, true);
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // The component table is rebuilt, and setTextLine and setFont re-measure the transient box
        // size, subject to canUpdate.
        compTable = new Hashtable();
        textLine = (String) stream.readObject();
        textFont = (Font) stream.readObject();

        setTextLine(textLine);
        setFont(textFont);
    }

    /**
     * @serialData Writes the text annotation state information.
     * @exception java.io.IOException an error where IO failed or interrupted.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        // Text then font, the order readObject reads them back.
        stream.writeObject(getTextLine());
        stream.writeObject(getFont());
    }
}

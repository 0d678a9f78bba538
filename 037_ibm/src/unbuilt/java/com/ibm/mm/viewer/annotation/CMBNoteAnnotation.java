package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A <code>CMBNoteAnnotation</code> is a rectangular area, displayed with
 * yellow background and black border colors by default, that contains
 * text displayed in the default font, size, and color.
 *
 * @see CMBAnnotation
 * @see CMBPageAnnotation
 */
public class CMBNoteAnnotation extends CMBPageAnnotation {

    /**
     * Default Constructor
     *
     */
    public CMBNoteAnnotation() {
        super();
        init();
    }

    /**
     * Create a <code>CMBNoteAnnotation</code> with attributes determined by
     * the parameters.
     *
     * @param rect  The rectangular region defining the bounding box for the note
     * @param text  A string of text to represent the note
     * @see CMBAnnotation
     *
     */
    public CMBNoteAnnotation(Rectangle rect, String text) {
        super(rect);
        init();
        lines = new Vector();

        // StringTokenizer treats each character of the line separator as its own delimiter and
        // merges runs of them, so blank lines are dropped. For example, "a\r\n\r\nb" becomes ["a",
        // "b"], and a lone "\n" also splits on a "\r\n" system. The text must not be null here,
        // unlike setText.
        StringTokenizer st = new StringTokenizer(text, System.getProperty("line.separator"));
        while (st.hasMoreTokens()) {
            lines.addElement(st.nextToken());
        }
    }


    public CMBNoteAnnotation(Rectangle rect, String note, int pageNumber) {
        this(rect, note);
        this.pageNumber = pageNumber;
        // init() runs a second time here, after pageNumber is set. Each run reapplies the fixed
        // colors, re-runs updateValues and fires the property events again.
        init();
    }

    /**
     * Reset default values for this <code>CMBNoteAnnotation</code> instance
     */
    public void init() {
        setBorderColor(Color.black);
        setFillColor(Color.yellow);
        setBorderWidth(1);
        setTransparent(false);
        type = 5;

        /*
         * If the user uses the properties panel to set the default
         * look for subsequence annotations, then use these values stored
         * in static variables
         */

        if(isDefaultSet) {
            // Op 104 copies the shared static defaults onto this instance. This only happens once
            // a 106 has set isDefaultSet, and only for keys registered in compTable.
            updateValues(104);
        }
        else {
            // Op 103 copies this instance's values into the static defaults, so every note created
            // before any 106 overwrites them. The defaults stay null or zero until this runs with
            // registered components.
            updateValues(103);
        }
    }


    /**
     * Set the font for this note to be newFont
     *
     * @param newFont The new font to use for display of this note annotation
     */
    public void setFont(Font newFont) {
        noteFont = newFont;
    }

    /**
     * Get the font used by this note instance
     *
     * @return The font used by this note instance
     */
    public Font getFont() {
        return noteFont;
    }

    /**
     * Clear all the text in the note
     */
    public void clearText() {
        // Does nothing when no line list has been created yet.
        if(lines != null) {
            lines.removeAllElements();
        }
    }

    /**
     * Set the text of this annotation to the String s
     *
     * @param note The new String to use as the text for this annotation
     */
    public void setText(String note) {
        if(lines == null) lines = new Vector();

        // Null or empty text leaves an empty, non-null line list, so getText then returns ""
        // rather than null.
        if(note == null || note.equals("")) {
           clearText();
           return;
        }

        //Remove all the old text
        clearText();

        StringTokenizer st = new StringTokenizer(note, System.getProperty("line.separator"));
        while (st.hasMoreTokens()) {
            lines.addElement(st.nextToken());
        }
    }

    /**
     * Get the text of this annotation as a String
     *
     * @return The entire text used to represent this annotation
     */
    public String getText() {
        // Returns null only when no line list exists, that is after the default constructor with
        // no setText, or after dispose.
        if(lines == null) return null;

        int size = lines.size();
        StringBuffer sb = new StringBuffer();
        String eol = System.getProperty("line.separator");
        // Lines are joined with the platform separator, with none after the last. Blank lines
        // dropped by setText do not come back.
        for (int i = 0; i < size; i++) {
            sb.append(lines.elementAt(i));
            if (i < size - 1) {
                sb.append(eol);
            }
        }
        return sb.toString();
    }


    /**
     * Draw this note annotation using the given Graphics2D instance
     *
     * @param g The <code>Graphics2D</code> instance to use for drawing
     */

    public void draw(Graphics2D g) {
        if (!allowedToDraw) return ;

        if(isInMotion && !isVisibleWhileDragging) {
            drawOutline(g);
            return;
        }

        Rectangle r = getDrawRect();
        Color oldColor = g.getColor();
        Stroke oldStroke = g.getStroke();
        Paint oldPaint = g.getPaint();

        Rectangle rFill = getFillRect();

        g.setColor(getBorderColor());
        g.setStroke(getBorderStroke());
        Rectangle2D.Float rfDraw =
            new Rectangle2D.Float(r.x,
                                  r.y,
                                  r.width,
                                  r.height);
        // The border is drawn with the border stroke first. The stroke is then restored before the
        // fill, so the fill never uses the border width.
        g.draw(rfDraw);

        g.setPaint(getFillColor());
        g.setStroke(oldStroke);

        rfDraw.setFrame(rFill.x,
                        rFill.y,
                        rFill.width,
                        rFill.height
                       );
        g.fill(rfDraw);
        g.setPaint(oldPaint);

        Shape thisClip = g.getClip();
        // Clipping to the fill area keeps long or many lines from spilling past the note. The text
        // color is always black, whatever the border or fill colors are.
        g.setClip(rFill);
        g.setColor(Color.black);

        FontRenderContext frc = null;
        String line = null;
        TextLayout layout = null;
        int x = 0;
        int y = 0;

        int rotation=0;
        double rotationInRadians=0.0;
        // We need to rotate the text to be consistent with the own rotation
        rotation=getRotation();

        rotationInRadians=getRotationInRadians(rotation);

        if (getRotateWithImage()==true)   {
        	       // Rotates about the box's top-left corner. It must be undone with the negated
        	       // angle before the clip and color are restored below.
        	       g.rotate(rotationInRadians,r.x,r.y);
        	// Get the text origin in the rotated coordinate space
               switch(rotation) {

				// Each case offsets by the box width or height so text drawn in rotated
				// coordinates starts 5 pixels inside the box. Rotation values other than 0 to 3
				// leave x and y at 0.
				case 0:
					x= (int)(r.x +5) ;
					y= (int)(r.y +5 );
					break;
				case 1:
					x= (int)(r.x +5) ;
					y= (int)(r.y -r.width+5);
					break;
				case 2:
					x= (int)(r.x -r.width+5) ;
					y= (int)(r.y -r.height +5);
					break;
				case 3:
					x= (int)(r.x -r.height+5) ;
					y= (int)(r.y +5);
					break;
        } }
        else {
        	x = (int) (r.x + 5);
			y = (int) (r.y + 5);
        }

        // Draw each line below the previous one
        frc = g.getFontRenderContext();
        int size = (lines == null) ? 0 : lines.size();
        for (int i = 0; i < size; i++) {
            line = (String)lines.elementAt(i);
            layout = new TextLayout(line, noteFont, frc);
            // Each baseline is the running top plus the ascent, and the next top adds descent plus
            // leading, truncated to int each step. For example, at y=10 with ascent 15, descent 4
            // and leading 1, the baselines are 25 and 45.
            y = (int)(y + layout.getAscent());
            layout.draw(g, x, y);
            y = (int)(y + (layout.getDescent() + layout.getLeading()));
        }

  if (getRotateWithImage()==true)
	  g.rotate(-rotationInRadians,r.x,r.y);

        g.setClip(thisClip);
        g.setColor(oldColor);
        super.draw(g);
    }




    /**
     * Draw an outline of this note annotation using the given Graphics2D
     * instance.
     *
     * @param g The <code>Graphics2D</code> instance to use for drawing
     */
    public void drawOutline(Graphics2D g) {
        Color oldColor = g.getColor();
        Rectangle r = getDrawRect();
        Stroke oldStroke = g.getStroke();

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

    private static CMBPropertiesPanel annotationPropertiesPanel = null;
    private Vector propList = new Vector();

    /**
     * Return the shared CMBPropertiesPanel used for user editing of
     * note annotation properties, creating it on first use.
     *
     * @return CMBPropertiesPanel a panel for user editing of annotation
     * properties.
     */

    public CMBPropertiesPanel getAnnotationPropertiesPanel() {
        // The panel is static and built only once, with whichever note first asks.
        // getPropertiesPanel re-points it at the current note before each use.
        if(annotationPropertiesPanel==null) {
            //Set up property list
            propList.addElement("Annotation.borderTextColor");
            propList.addElement(Color.white);

            propList.addElement("Annotation.borderWidth");
            propList.addElement(new Integer(0));

            propList.addElement("Annotation.fillColor");
            propList.addElement(Color.white);

            propList.addElement("Annotation.font");
            propList.addElement(new Font(null));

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
                new CMBPropertiesPanel((CMBNoteAnnotation)this, propList);
        }
        return annotationPropertiesPanel;
    }

    /**
     * Return a valid CMBPropertiesPanel JPanel object used by the user
     * for customizing the display of this note annotation.
     *
     * @return  A JPanel to use for note properties customization
     */
    public JPanel getPropertiesPanel() {
        // Re-targets the shared panel so its edits apply to this note.
        getAnnotationPropertiesPanel().setAnnotation(this);
        return annotationPropertiesPanel.getPanel();
    }



    /*
     * members put in properties panel
     */
    private static boolean isDefaultSet = false;
    private static Color defaultBorderColor;
    private static Color defaultFillColor;
    private static int defaultWidth;
    private static boolean defaultVWD;
    private static boolean defaultTransparent;
    private static Font defaultFont = new Font("Arial Unicode MS", Font.PLAIN, 16);

    /*
     * members for drawing a note annotation
     */
    private Vector lines;
    /**
     * Field initializers run before the constructor body, so a new note starts with the current
     * defaultFont, and init may then replace it.
     */
    private Font noteFont = defaultFont;
    private boolean measureBox = true;

    /**
     * Method use to handle dynamic property changing
     */
    public void handlePropertyChange(String propertyKey,
                                     JComponent field, int updateOp) {

        /*
         * Since the user updated the properties panel, so we will use these
         * values as default in the subsequent annotations
         */
        if(updateOp == 106) {
            // From here on, every new note's init applies the shared defaults (104) instead of
            // storing its own (103).
            isDefaultSet = true;
        }

        // Ops: 101 field to this note, 102 this note to field, 103 this note to default, 104
        // default to this note, 105 default to field, 106 field to default. Colors travel as the
        // component's background and fonts as its font. Unknown keys or ops do nothing.
        if (propertyKey.equals("Annotation.borderTextColor")) {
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
        } else if (propertyKey.equals("Annotation.borderWidth")) {
            switch(updateOp) {
                case 101:
                    // The borderWidth component must be a PNumericField, and the boolean keys need
                    // a JCheckBox, or the cast throws ClassCastException.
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
        } else if (propertyKey.equals("Annotation.fillColor")) {
            switch(updateOp) {
                case 101:
                    setFillColor(field.getBackground());
                    break;
                case 102:
                    field.setBackground(getFillColor());
                    break;
                case 103:
                    defaultFillColor = getFillColor();
                    break;
                case 104:
                    setFillColor(defaultFillColor);
                    break;
                case 105:
                    field.setBackground(defaultFillColor);
                    break;
                case 106:
                    defaultFillColor = field.getBackground();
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
        } else if (propertyKey.equals("Annotation.font")) {
            switch(updateOp) {
                case 101:
                    setFont(field.getFont());
                    break;
                case 102:
                    field.setFont(getFont());
                    break;
                case 103:
                    defaultFont = getFont();
                    break;
                case 104:
                    setFont(defaultFont);
                    break;
                case 105:
                    field.setFont(defaultFont);
                    break;
                case 106:
                    defaultFont = field.getFont();
                    break;
            }
        }

    }

    public void updateValues (int updateOp) {
      Enumeration keys;

      // With no registered components, this returns before firing any property events.
      if (compTable.isEmpty()) return;

      keys = compTable.keys();

      // compTable is static and shared by all notes. Hashtable enumeration order is unspecified,
      // so the keys are handled in no fixed order.
      firePropertiesWillChangeEvent();
      while(keys.hasMoreElements()) {
        String key = (String)keys.nextElement();
        JComponent cmp = (JComponent)compTable.get(key);

        handlePropertyChange(key, cmp, updateOp);
      }
      firePropertiesChangeEvent();
    }

    /* a table to save all the properties panel components
    * so we can use it to set the new created note annotation's
    * default value
    */
    private static Hashtable compTable = new Hashtable();

    public void addPropertyComponent(String key, JComponent comp) {
        // A repeated key replaces the earlier component. Hashtable throws NullPointerException for
        // a null key or component.
        compTable.put(key, comp);
    }


    /**
     * Free up the resources used by this note annotation instance
     */
    public void dispose() {
        int size = (lines == null) ? 0 : lines.size();
        for (int i = 0; i < size; i++) {
            String s = (String)lines.elementAt(i);
            s = null;
        }
        // After this, getText returns null and getFont returns null.
        if (lines != null) lines.clear();
        lines = null;
        noteFont = null;
        super.dispose();
    }

    /**
     * Clone this note annotation instance and return the new instance
     *
     * @return The cloned instance of <code>CMBNoteAnnotation</code>
     */
    public Object clone() {
        CMBNoteAnnotation cmb = (CMBNoteAnnotation)super.clone();
        // The copy keeps only the name, style and size, so other font attributes are not carried
        // over.
        cmb.noteFont = new Font( noteFont.getName(),
                                 noteFont.getStyle(),
                                 noteFont.getSize());
        // The clone gets its own line list, so editing its text leaves the original unchanged.
        cmb.lines = new Vector();

        int size= lines.size();

        for (int i = 0; i < size; i++)
        {
            cmb.lines.addElement(new String((String)lines.elementAt(i)));
        }
        return cmb;
    }

    public String toString() {
        return( new String(
                 "[Annotation:" + getName()
               + " ,page:" + getPageNumber()
               + " ,note:" + getText()
               + " ,font:" + getFont()
               + " ,drawRect:" + getDrawRect()
               + " ,fillColor:" + getFillColor()
               + " ,borderColor:" + getBorderColor()
               + "]"));
    }

}

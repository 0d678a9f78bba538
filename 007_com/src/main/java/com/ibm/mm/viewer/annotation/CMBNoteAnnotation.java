/*
 * Models a rectangular note that holds multi-line text and paints it onto a page as a filled,
 * bordered box, with the lines drawn inside a clip inset two pixels from the fill area. The text
 * is kept as a Vector of lines. setText and the constructors split a string into those lines, and
 * getText joins them back with the platform line separator; the joined form is what serialization,
 * cloning and toString use. Appearance defaults live in static fields shared by every note.
 * handlePropertyChange moves values between an instance, those defaults and registered Swing
 * components using action codes 101 to 106, and updateValues replays one action over every
 * registered component. The defaults can also be exported to and loaded from java.util.Properties
 * under keys starting with "Note.".
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.text.AttributedString;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
  * A graphical representation of a note annotation.
 */
public class CMBNoteAnnotation extends CMBPageAnnotation
{
    private static final String copyright = 
        "Licensed Materials - Property of Acme" + 
        "\nAcme Records Suite V8 (program number 5724-B19)" + 
        "\n(c ) Copyright Acme Corp.  1998, 2004.  All Rights Reserved." + 
        "\nUS Government Users Restricted Rights -" + 
        "\nUse, duplication or disclosure restricted by GSA ADP Schedule" + 
        "\nContract with Acme Corporation" + "\n";
        
    /**
     * Built lazily by getAnnotationPropertiesPanel and reused on later calls; clone and dispose
     * set it back to null.
     */
    private CMBPropertiesPanel annotationPropertiesPanel = null;
    /**
     * Maps property names such as "Annotation.fillColor" to the Swing components registered
     * through addPropertyComponent; updateValues walks it, so while it is empty no action is
     * applied.
     */
    private java.util.Hashtable compTable = new java.util.Hashtable();
    /**
     * Static, so once any note has received action 106, every note initialized afterwards takes
     * action 104 instead of 103 in init.
     */
    private static boolean isDefaultSet = false;

    private static final int DEFAULT_NOTE_WIDTH = 2;
    private static final Color DEFAULT_NOTE_BORDER_COLOR = Color.black;
    private static final Color DEFAULT_NOTE_FILL_COLOR = Color.yellow;
    private static final boolean DEFAULT_NOTE_TRANSPARENCY = false;
    private static final boolean DEFAULT_WORD_WRAP = false;
    /**
     * Fallback font used when no "Note.font" property is loaded, requested in plain style at size
     * 26.
     */
    private static final Font DEFAULT_FONT = 
        PAnnotationUtilities.getValidDefaultFont(
            "Arial Unicode MS", 
            "plain", 
            26);

    /**
     * Current defaults shared by all notes; init copies them into each new note, and
     * handlePropertyChange or setDefaultAnnotationProperties replace them.
     */
    private static Color defaultBorderColor = DEFAULT_NOTE_BORDER_COLOR;
    private static Color defaultFillColor = DEFAULT_NOTE_FILL_COLOR;
    private static int defaultWidth = DEFAULT_NOTE_WIDTH;
    private static boolean defaultVWD = false;
    private static boolean defaultTransparent = DEFAULT_NOTE_TRANSPARENCY;
    /**
     * Package-visible, so other classes in this package can read or replace the default font
     * directly.
     */
    static Font defaultFont = DEFAULT_FONT; // package access

    static final long serialVersionUID = 1L;
    
    /**
     * Alternating property key and sample value, in that order, handed to the properties panel.
     */
    private transient Vector propList = null;
    /**
     * One element per text line, without line terminators; the constructors and setText put in a
     * single space when the text yields no line. Transient, so serialization stores the joined
     * text instead.
     */
    private transient Vector lines = new Vector();
    private Font noteFont = defaultFont;
    private transient boolean measureBox = true;
    /**
     * Read by draw on each paint; when true, lines longer than one character are broken to fit the
     * box.
     */
    private boolean wordWrap;
    /**
     * Has no initializer, so it stays false until action 103 or 106 or
     * setDefaultAnnotationProperties assigns it.
     */
    private static boolean defaultWordWrap;

    /**
      * Constructs an empty note annotation.
     */
    public CMBNoteAnnotation()
    {
        super();
        init();
        // A single-space line keeps the list non-empty, so an empty note still has a line to
        // measure and draw.
        lines.addElement(" ");
    }
    
    /**
      * Constructs a note annotation with the specified rectangle and text.
      * @param	noteRect		the rectangle of the note annotation
      * @param	noteText		the text displayed by the note annotation
     */
    public CMBNoteAnnotation(Rectangle noteRect, String noteText)
    {
        super(noteRect);
        init();
        
        // add the lines of text
        
        BufferedReader in = new BufferedReader(new StringReader(noteText)); 
        // readLine splits on "\n", "\r" or "\r\n" and drops the terminators; a trailing terminator
        // adds no extra line, so "a\nb\n" gives two lines while "a\n\nb" gives three, the middle
        // one empty.
        try 
        {
            boolean done = false; 
            while (!done)
            {
                String input = in.readLine();
                if (input == null)
                {
                    done = true;
                }
                else
                {
                    lines.addElement(input);
                }
            }    
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Only empty text, or a read stopped by an exception, reaches here with no lines; the note
        // is flagged corrupt and given the single-space line.
        if (lines.size() == 0)
        {
            setCorrupt(true);
            lines.addElement(" ");
        }
    }

    /**
      * Constructs a note annotation with the specified rectangle, text and page number.
      * @param	noteRect		the rectangle of the note annotation
      * @param	noteText		the text displayed by the note annotation
      * @param	pageNum			the page number of the note annotation
     */
    public CMBNoteAnnotation(Rectangle noteRect, String noteText, int pageNum)
    {
        this(noteRect, noteText);
        // pageNumber is a superclass field, set only after the delegated constructor has finished.
        this.pageNumber = pageNum;
        init();
    }    

    /**
      * Set the initial properties of this note annotation.
     */
    public void init()
    {
        // Set default properties.

	    setBorderColor(defaultBorderColor);
	    setFillColor(defaultFillColor);
        setFont(defaultFont);
	    setTransparent(defaultTransparent);
        setVisibleWhileDragging(defaultVWD);
        setBorderWidth(defaultWidth);
	    setWordWrap(defaultWordWrap);
        // Notes start with the rotate-with-image flag off, and draw turns the text only while that
        // flag is true.
        setRotateWithImage(false);
        
        // note annotation type
        type = 5;

        // Before any panel has saved defaults with action 106, action 103 copies this note's
        // values into the shared defaults; afterwards, action 104 copies the shared defaults into
        // this note. Both do nothing while compTable is empty.
        if (isDefaultSet)
        {
            // restore defaults
            updateValues(104);
        }
        else
        {
            // apply to defaults
            updateValues(103);
        }
    }

    /**
      * Specifies the font to be used by the note.
      * @param	f	the font to be used by the note
     */
    @Override
    public void setFont(Font f)
    {
        // When canUpdate reports false, the font is left unchanged and no change events fire.
        if (canUpdate() == false)
        {
            return;
        }
        // Listeners get the will-change event before the assignment and the change event after it;
        // setText, clearText and setWordWrap use the same bracket.
        firePropertiesWillChangeEvent();
        noteFont = f;
        firePropertiesChangeEvent();
    }

    /**
      * Returns the font used by the note.
      * @return     the font used by the note
     */
    @Override
    public Font getFont()
    {
        return noteFont;
    }

    /**
      * Deletes text lines from annotation, if any.
     */
    public void clearText()
    {
        // Unlike setText, this leaves lines empty with no placeholder, so draw paints no text and
        // getText returns an empty string.
        if (canUpdate() == false)
        {
            return;
        }
        // lines is null after dispose, and then nothing is cleared or fired.
        if (lines != null)
        {
            firePropertiesWillChangeEvent();
            lines.removeAllElements();
            firePropertiesChangeEvent();
        }
    }

    /**
      * Sets the text of this note to the specified 
      * <code>String</code>.
      * @param text   the text lines for the note
     */
    public void setText(String text)
    {
        if (canUpdate() == false)
        {
            return;
        }
        // lines can be null after dispose, or when readObject calls this method, because
        // deserialization does not run field initializers; a new Vector is made so the text can be
        // stored.
        if (lines == null)
        {
            lines = new Vector();
        }
        // Null or empty text gives the single-space placeholder rather than an empty list.
        if (text == null || text.equals(""))
        {
            clearText();
            lines.addElement(" ");
            return;
        }

        // clearText fires its own pair of events first, then a second pair brackets the new lines.
        clearText();

        // Add the real text in the lines of text
        firePropertiesWillChangeEvent();
        BufferedReader in = new BufferedReader(new StringReader(text)); 
        try 
        {
            boolean done = false; 
            while (!done)
            {
                String input = in.readLine();
                if (input == null)
                {
                    done = true;
                }
                else
                {
                    lines.addElement(input);
                }
            }    
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        // if we didn't get any lines...
        if (lines.size() == 0)
        {
            // Non-empty text always yields at least one line, so this placeholder is reached only
            // if reading stopped on an IOException.
            lines.addElement(" ");
        }             
        firePropertiesChangeEvent();
    }

    /**
      * Returns the text of this note as a <code>String</code>.
      * @return	the text of this note as a <code>String</code>
     */
    public String getText()
    {
        // Returns null only once dispose has dropped the lines.
        if (lines == null)
        {
            return null;
        }
        int linesTotal = lines.size();
        StringBuffer sb = new StringBuffer();
        
        for (int i = 0; i < linesTotal; i++)
        {
            sb.append(lines.elementAt(i));
            // The separator goes between lines only, so lines "a" and "b" give "a", separator, "b"
            // with nothing at the end, and setText splits that back into the same two lines.
            if (i < (linesTotal -1))
            {
                sb.append(System.getProperty("line.separator"));
            }
        }
        return sb.toString();
    }

    /**
      * Draws the note into the graphics context.
      * @param g	the <code>Graphics2D</code> in which the
      *          note annotation is drawn
     */    
    @Override
    public void draw(Graphics2D g)
    {
        if (allowedToDraw == false)
        {
            return;
        }

        // While dragging without live rendering, only the outline is drawn and all text layout is
        // skipped.
        if (isInMotion == true && isVisibleWhileDragging == false)
        {
            drawOutline(g);
            return;
        }
        
        java.awt.Rectangle drawRect = getAnnoDrawRect();
        Color origColor = g.getColor();
        Stroke origStroke = g.getStroke();
        Paint origPaint = g.getPaint();

        // The transform and anti-aliasing hint are saved so the rotation and hint change below can
        // be undone after drawing.
        AffineTransform savedAT = g.getTransform();
        Object savedAntiAliasingHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        // Anti-aliasing is on only for the fill and border; the old hint is restored before the
        // text is laid out.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Fill the rectangle with the fill color.
        java.awt.Rectangle fillRect = getFillRect();
        g.setPaint(getFillColor());
        g.fill(fillRect);
        g.setPaint(origPaint);

        // Draw the border of the rectangle.
        g.setColor(getBorderColor());
        g.setStroke(getBorderStroke());
        g.draw(getAnnoDrawRect());
        g.setStroke(origStroke);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, savedAntiAliasingHint);
        
        // Draw the note text lines over the fill color.
        Shape savedClip = g.getClip();

        // The text area is the fill rectangle inset two pixels on every side, so a fill of (10,
        // 20, 100, 50) gives (12, 22, 96, 46). The clip set next keeps text from painting over the
        // border.
        java.awt.Rectangle noteTextRect =
            new java.awt.Rectangle(
                fillRect.x + 2,
                fillRect.y + 2,
                fillRect.width - 4,
                fillRect.height - 4); 
        g.clipRect(noteTextRect.x, noteTextRect.y, noteTextRect.width, noteTextRect.height);
        // Text is painted in the border color.
        g.setColor(getBorderColor());

        int startX = 0;
        int startY = 0;
        // The switch below treats the rotation as an index from 0 to 3, and that index is turned
        // into radians for Graphics2D.rotate.
        double radians = getRotationInRadians(getRotation());
        if (getRotateWithImage() == true)
        {
            // This has to be done on the note rect, not the anno rect.
            g.rotate(radians, noteTextRect.x, noteTextRect.y);
            // rotation: 0, 90, 180 and 270 degrees
            switch(getRotation())
            {
            // After rotating about the text area's top-left corner, the start point is given in
            // the rotated coordinate space so the text lands back inside the area.
            case 0 :
                startX = noteTextRect.x;
                startY = noteTextRect.y;
                break;
            // For index 1 and area (12, 22, 96, 46), startY = 22 - 96 = -74 and startX stays 12.
            case 1 :
                startY = noteTextRect.y - noteTextRect.width;
                startX = noteTextRect.x;
                break;
            // For index 2, both axes shift: startX = 12 - 96 = -84 and startY = 22 - 46 = -24 for
            // the same area.
            case 2 :
                startX = noteTextRect.x - noteTextRect.width;
                startY = noteTextRect.y - noteTextRect.height;
                break;
            // For index 3, only x shifts, by the height: startX = 12 - 46 = -34 and startY = 22.
            case 3 :
                startX = noteTextRect.x - noteTextRect.height;
                startY = noteTextRect.y;
                break;
            }
        }
        else
        {
            startX = noteTextRect.x;
            startY = noteTextRect.y;
        }

        // originY moves down as lines are drawn, while originX stays at the left edge of the text
        // area.
        int originX = startX;
        int originY = startY;

        float leftAdjustment = 0.0F;
        
        // A render context with no transform, no anti-aliasing and no fractional metrics measures
        // text the same way on every paint.
        FontRenderContext frc = new FontRenderContext(null, false, false);

        int linesTotal = lines.size();
        for (int i = 0; i < linesTotal; i++)
        {
            String lineText = (String)lines.elementAt(i);

            // TextLayout rejects empty strings, so a blank line is drawn as one space and still
            // moves the baseline down a full line height.
            if (lineText.length() == 0)
            {
                lineText = " ";
            }

            // Reset for each line, so a right-to-left offset from the previous line does not carry
            // over.
            leftAdjustment = 0.0F;
            
            // wordWrap & ignore single characters
            if (wordWrap == true && lineText.length() > 1)
            {
                //get the text into the AttributedString
                AttributedString as = new AttributedString(lineText);
                
                as.addAttribute(TextAttribute.FONT, noteFont);
                // In right-to-left mode, the run direction is forced to RTL so the measurer breaks
                // and orders the text from the right.
                if (PAnnotationUtilities.isLeftToRight() == false)
                {
                    as.addAttribute(TextAttribute.RUN_DIRECTION, 
                        TextAttribute.RUN_DIRECTION_RTL); 
                }
                
                // The measurer consumes the line piece by piece; each nextLayout returns as many
                // characters as fit in wrappingWidth.
                LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(as.getIterator(), frc);
                TextLayout layout = null;
                float wrappingWidth = noteTextRect.width;
                // For indexes 1 and 3, the text runs along the area's height, so the height
                // becomes the width to wrap against.
                if (getRotateWithImage() == true && (getRotation() == 1 || getRotation() == 3))
                {
                    wrappingWidth = noteTextRect.height;
                }
                
                // loop until we have received all of the text for the line.
                while (lineMeasurer.getPosition() < lineText.length())
                {
                    layout = lineMeasurer.nextLayout(wrappingWidth);

                    // The baseline moves down by the ascent before drawing and by descent plus
                    // leading after, truncated to int each time; an ascent of 20.6 moves originY
                    // from 22 to 42.
                    originY = (int)(originY + layout.getAscent());
                    
                    if (layout.isLeftToRight() == false)
                    {
                        // Right-aligns RTL text within the wrap width: an advance of 40 in a width
                        // of 96 gives an offset of 56.
                        leftAdjustment = wrappingWidth - layout.getAdvance();
                    }
                    else
                    {
                        leftAdjustment = 0.0F;
                    }
                    
                    layout.draw(g, (float) originX + leftAdjustment, (float)originY);
                    originY = (int)(originY + (layout.getDescent() + layout.getLeading()));                    
                }
            }
            else
            {
                // Without wrapping, each stored line is a single layout, and text wider than the
                // area is cut off by the clip.
                TextLayout layout =  new TextLayout(lineText, noteFont, frc);
                if (PAnnotationUtilities.isLeftToRight() == false)
                {
                    //get the text into the AttributedString
                    AttributedString as = new AttributedString(lineText);
                    
                    as.addAttribute(TextAttribute.FONT, noteFont);
                    as.addAttribute(TextAttribute.RUN_DIRECTION, 
                        TextAttribute.RUN_DIRECTION_RTL); 
                    layout = new TextLayout(as.getIterator(), frc);
                    // Right-aligns against the area width: an advance of 30 in a width of 96 gives
                    // an offset of 66.
                    leftAdjustment = noteTextRect.width - layout.getAdvance();
                }
                
                originY = (int)(originY + layout.getAscent());
                layout.draw(g, (float) originX + leftAdjustment, (float)originY);
                originY = (int)(originY + (layout.getDescent() + layout.getLeading()));
            }          
        }
        if (getRotateWithImage() == true)
        {
            // Don't forget to rotate it back.
            g.rotate(-radians, drawRect.x, drawRect.y);
        }

        // Clip, color, paint and transform are restored so later drawing on this Graphics2D is
        // unaffected; super.draw then adds its own parts over the note.
        g.setClip(savedClip);

        g.setColor(origColor);
        g.setPaint(origPaint);
        
        g.setTransform(savedAT);

        // let the parent draw as well
        super.draw(g);
    }

    /**
      * Uses the graphics context to draw the note annotation outline.
      * Used while the note is in motion and not visible while dragging.
      * @param g	the <code>Graphics2D</code> in which the
      *          note annotation is drawn
     */
    @Override
    public void drawOutline(Graphics2D g)
    {
        // Draws a black rectangle with the outline stroke around the draw rectangle, restoring
        // color and stroke before the superclass adds its own outline.
        Color origColor = g.getColor();
        java.awt.Rectangle drawRect = getAnnoDrawRect();

        Stroke origStroke = g.getStroke();
        
        g.setColor(Color.black);
        g.setStroke(getOutlineStroke());
        g.draw(new Rectangle2D.Float(drawRect.x, drawRect.y, drawRect.width, drawRect.height));
        g.setStroke(origStroke);
        
        g.setColor(origColor);

        super.drawOutline(g);
    }

    /**
      * Returns the annotation properties panel.
     */
    @Override
    public CMBPropertiesPanel getAnnotationPropertiesPanel()
    {
        if (annotationPropertiesPanel == null)
        {
            // Entries go in only when the panel is first built, since this block runs only while
            // annotationPropertiesPanel is null. The border width entry carries its range of 1 to
            // 100 as an Integer pair.
            if (propList == null)
            {
                propList = new Vector();
            }
            propList.addElement("Annotation.borderTextColor");
            propList.addElement(Color.white);
            propList.addElement("Annotation.borderWidth");
            propList.addElement(new Integer[]{new Integer(1), new Integer(100)});
            propList.addElement("Annotation.fillColor");
            propList.addElement(Color.white);
            propList.addElement("Annotation.font");
            propList.addElement(new Font(null));
            propList.addElement("Annotation.transparent");
            propList.addElement(new Boolean(true));
            propList.addElement("Annotation.wordWrap");
            propList.addElement(new Boolean(true));
            annotationPropertiesPanel = new CMBPropertiesPanel(this, propList);
        }
        return annotationPropertiesPanel;
    }
    
    /**
      * Returns the annotation properties panel.
     */
    @Override
    public JPanel getPropertiesPanel()
    {
        // One panel serves all calls and is bound to this note each time, before its Swing panel
        // is returned.
        getAnnotationPropertiesPanel().setAnnotation(this);
        return annotationPropertiesPanel.getPanel();
    }

    /**
      * Matches a CMBPropertiesPanel action to a specific annotation property.
      * Actions: 101 panel to property, 102 property to panel, 103 property to defaults,
      * 104 defaults to property, 105 defaults to panel, 106 panel to defaults.
     */
    @Override
    public void handlePropertyChange(String property, 
                                        JComponent component, 
                                        int propertyAction)
    {
        // The flag is set before the dispatch, so any 106 call, even for an unknown property name,
        // marks the defaults as user-set.
        if (propertyAction == 106)
        {
            isDefaultSet = true;
        }
        // Color properties travel through the component's background, so the registered component
        // must show the chosen color as its background.
        if (property.equals("Annotation.borderTextColor"))
        {
		    switch (propertyAction)
		    {
                case 101:
                    setBorderColor(component.getBackground());
                    break;
                case 102:
                    component.setBackground(getBorderColor());
                    break;
                case 103:
                    defaultBorderColor = getBorderColor();
                    break;
                case 104:
                    setBorderColor(defaultBorderColor);
                    break;
                case 105:
                    component.setBackground(defaultBorderColor);
                    break;
                case 106:
                    defaultBorderColor = component.getBackground();
                    break;
		    }
        }
        else if (property.equals("Annotation.borderWidth"))
        {
		    switch (propertyAction)
		    {
                case 101:
                    // Border width needs the component to be a PNumericField; a component of any
                    // other type causes a ClassCastException here.
                    setBorderWidth((((PNumericField) component).getValue()));
                    break;
                case 102:
                    ((PNumericField) component).setValue(getBorderWidth());
                    break;
                case 103:
                    defaultWidth = getBorderWidth();
                    break;
                case 104:
                    setBorderWidth(defaultWidth);
                    break;
                case 105:
                    ((PNumericField) component).setValue(defaultWidth);
                    break;
                case 106:
                    defaultWidth = ((PNumericField) component).getValue();
                    break;
		    }
        }
        else if (property.equals("Annotation.fillColor"))
        {
		    switch (propertyAction)
		    {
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
	    }
        else if (property.equals("Annotation.visibleWhileDragging"))
        {
		    // This property is not in propList, but it is still handled when a component is
		    // registered under this name.
		    switch (propertyAction)
		    {
                case 101:
                    // The checkbox properties cast the component to JCheckBox and use its selected
                    // state as the boolean value.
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
        }
        else if (property.equals("Annotation.transparent"))
        {
		    switch (propertyAction)
		    {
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
        }
        else if (property.equals("Annotation.font"))
        {
		    switch (propertyAction)
		    {
                case 101:
                    // The font travels through the component's own font.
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
        else if (property.equals("Annotation.wordWrap"))
        {
            // An unknown property name matches no branch and has no effect beyond the 106 flag
            // above.
            switch (propertyAction)
            {
                case 101:
                    setWordWrap(((JCheckBox) component).isSelected());
                    break;
                case 102:
                    ((JCheckBox) component).setSelected(getWordWrap());
                    break;
                case 103:
                    defaultWordWrap = getWordWrap();
                    break;
                case 104:
                    setWordWrap(defaultWordWrap);
                    break;
                case 105:
                    ((JCheckBox) component).setSelected(defaultWordWrap);
                    break;
                case 106:
                    defaultWordWrap = ((JCheckBox) component).isSelected();
                    break;
            }
        }
    }

    /**
      * Updates the annotation properties using the specified property action.
      * @param	propertyAction
                the action to use to update the annotation properties
     */
    @Override
    public void updateValues(int propertyAction)
    {
        // With no registered components, the method returns without reaching super.updateValues.
        if (compTable.isEmpty() == true)
            return;
        // Every registered component receives the same action, in the Hashtable's unspecified key
        // order.
        for(java.util.Enumeration e = compTable.keys(); e.hasMoreElements();)
        {
            String property = (String)e.nextElement();
            Object object = compTable.get(property);
            handlePropertyChange(property, (JComponent)object, propertyAction);
        }
        super.updateValues(propertyAction);
    }

    /**
      * Updates the properties of this note with the properties of the specified annotation.
      * @param	annotation	the annotation containing the values to update this annotation
     */
    @Override
    public void updatePropertiesFrom(CMBPageAnnotation annotation)
    {
        // The casts need the source to be a CMBNoteAnnotation; text passes through getText and
        // setText, so the source's lines are copied as a string rather than shared.
        setFont(annotation.getFont());
        setText(((CMBNoteAnnotation)annotation).getText());
        setWordWrap(((CMBNoteAnnotation)annotation).getWordWrap());  

        super.updatePropertiesFrom(annotation);
    }
    
    /**
      * Adds a component to the properties list panel.
      * @param     propertyName    the name of the component
      * @param     obj             the component
     */
    @Override
    public void addPropertyComponent(java.lang.String propertyName, javax.swing.JComponent obj)
    {
        // A later call with the same name replaces the earlier component.
        compTable.put(propertyName, obj);
    }
    
    /**
      * Notes cannot be permanently rotated.
     */
    @Override
    protected boolean canBePermanentlyRotated()
    {
        return false;
    }

    /**
      * Indicator of whether the note's text wraps when it encounters the edge of its box.
      * @return	 whether the note's text wrap or not
     */
    public boolean getWordWrap()
    {
        return wordWrap;
    }

    /**
      * Specifies whether the note's text wraps when it encounters the edge of its box.
      * @param	 wrap	whether the note's text wraps or not
     */
    public void setWordWrap(boolean wrap)
    {
        // No canUpdate check here, so the value is assigned between the two events whenever this
        // is called.
        firePropertiesWillChangeEvent();
        wordWrap = wrap;
        firePropertiesChangeEvent();
    }
        
    /**
      * Completely deletes the note annotation and everything associated with it.
     */
    @Override
    public void dispose()
    {
        // After dispose, getText returns null and the note holds no font, panel or property list.
        if (lines != null)
        {
            lines.clear();
            lines = null;
        }
        noteFont = null;
        annotationPropertiesPanel = null;
        propList = null;
        super.dispose();
    }
    
    /**
      * Clones this note annotation and returns the new annotation.
     */
    @Override
    public Object clone()
    {
        CMBNoteAnnotation newObj = (CMBNoteAnnotation) super.clone();
        // The clone gets its own empty property list and component table, and no panel, so it
        // shares no Swing components with this note; its panel is built on demand.
        newObj.annotationPropertiesPanel = null;
        newObj.propList = new Vector();
        newObj.compTable = new java.util.Hashtable();
        // The new font carries only the name, style and size of the original.
        newObj.noteFont = new Font(noteFont.getName(),
                                   noteFont.getStyle(),
                                   noteFont.getSize()); 
        
        // deep copy cloning of text
        newObj.lines = new Vector();
        int linesTotal = lines.size();
        for (int i = 0; i < linesTotal; i++)
        {
            newObj.lines.addElement(
                new String((String)lines.elementAt(i)));
        }
        return newObj;
    }  
    
    /**
     * Returns a String representation of the Note.
     */
    @Override
    public String toString()
    {
        // getText joins lines with the line separator, so a multi-line note makes this string span
        // several lines.
        return new String("[Annotation:" +
                               getName() + " ," +
                               "page:" + getPageNumber() + " ," +
                               "note:" + getText() + " ," +
                               "font:" + getFont() + " ," +
                               "drawRect:" + getAnnoDrawRect() + " ," +
                               "fillColor:" + getFillColor() + " ," +
                               "borderColor:" + getBorderColor() +
                               "]");
    }

    /**
      * Stores the default properties for Note annotations in the given properties.
     */
    static void getDefaultAnnotationProperties(java.util.Properties props)
    {
        // Each shared default is written under a "Note." key; setDefaultAnnotationProperties reads
        // the same six keys back.
        PAnnotationUtilities.setColorProperty(
            "Note.borderColor", 
            props, 
            defaultBorderColor);
        PAnnotationUtilities.setColorProperty(
            "Note.fillColor", 
            props, 
            defaultFillColor);
        PAnnotationUtilities.setFontProperty(
            "Note.font", 
            props, 
            defaultFont);
        PAnnotationUtilities.setBooleanProperty(
            "Note.transparent", 
            props, 
            defaultTransparent);
        PAnnotationUtilities.setIntegerProperty(
            "Note.borderWidth", 
            props, 
            defaultWidth);
        PAnnotationUtilities.setBooleanProperty(
            "Note.wordWrap", 
            props, 
            defaultWordWrap);
    }

    /**
      * Sets the default properties for Note annotations.
     */
    static void setDefaultAnnotationProperties(java.util.Properties props)
    {
        // Each lookup passes the built-in constant as the fallback value.
        defaultBorderColor = PAnnotationUtilities.getColorProperty(
            "Note.borderColor", 
            props, 
            DEFAULT_NOTE_BORDER_COLOR);
        defaultFillColor = PAnnotationUtilities.getColorProperty(
            "Note.fillColor", 
            props, 
            DEFAULT_NOTE_FILL_COLOR);
        defaultFont = PAnnotationUtilities.getFontProperty(
            "Note.font", 
            props, 
            DEFAULT_FONT);
        defaultTransparent = PAnnotationUtilities.getBooleanProperty(
            "Note.transparent", 
            props, 
            DEFAULT_NOTE_TRANSPARENCY);
        // border width limited to 1..100
        defaultWidth = PAnnotationUtilities.getIntegerProperty(
            "Note.borderWidth", 
            props, 
            DEFAULT_NOTE_WIDTH, 
            1, 
            100);
        defaultWordWrap = PAnnotationUtilities.getBooleanProperty(
            "Note.wordWrap", 
            props, 
            DEFAULT_WORD_WRAP);
    }
    

    // serialization methods
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // There is no defaultReadObject call, so the state read here is exactly what writeObject
        // wrote: text, then font, then the word wrap flag. compTable is rebuilt because field
        // initializers do not run for a deserialized object.
        compTable = new java.util.Hashtable();
        // lines is null at this point, so setText creates the Vector before storing the text.
        setText((String) in.readObject());
        setFont((Font) in.readObject());
        
        try
        {
            // A stream that ends before the flag raises EOFException, and the note then takes the
            // shared default instead.
            setWordWrap(in.readBoolean());
        }
        catch (EOFException e)
        {
            setWordWrap(defaultWordWrap);
        }
    }
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The write order must match the read order in readObject.
        out.writeObject(getText());
        out.writeObject(getFont());
        out.writeBoolean(getWordWrap());
    }       

}

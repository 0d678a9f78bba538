package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.AttributedString;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/** An Annotation class that represents a Stamp annotation.
 * 
 */
public class CMBStampAnnotation extends CMBPageAnnotation
{
    private static final String copyright =
    "Licensed Materials - Property of Example Corp" +
    "\nExample Corp DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)" +
    "\n(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved." +
    "\nUS Government Users Restricted Rights -" +
    "\nUse, duplication or disclosure restricted by GSA ADP Schedule" +
    "\nContract with Example Corp" +
    "\n"; 

    private CMBPropertiesPanel annotationPropertiesPanel = null;
    private PStampSelectPanel  stampSelectPanel = null;
    private Hashtable          compTable = new Hashtable();

    /**
     * Becomes true only through event 106 in handlePropertyChange and is never cleared here.
     */
    private static boolean isDefaultSet = false;
    
    // Default Stamp Values
    private final static Font     DEFAULT_FONT = PAnnotationUtilities.getValidDefaultFont("Arial Unicode MS", "plain", 32);
    private final static int      DEFAULT_ANGLE = 0;
    private final static String   DEFAULT_TEXT = PAnnotationUtilities.getMessage("Annotation.stamp");

    // Minimum and Maximum values for properties
    private final static int      MIN_STAMP_COUNT = 0;
    private final static int      MAX_STAMP_COUNT = 1000;
    private final static boolean  DEFAULT_IS_IMAGE_STAMP = false;
    private final static byte[]   DEFAULT_IMAGE_DATA = null;
    private final static Dimension DEFAULT_IMAGE_SIZE = null;

    // Static variables used for default value storing
    static Color defaultBorderColor = CMBStampAnnotation.DEFAULT_BORDER_COLOR;
    static Color defaultFillColor = CMBStampAnnotation.DEFAULT_FILL_COLOR;
    static int defaultBorderWidth = 5;
    private static boolean defaultVWD = false;
    private static boolean defaultTransparent = true;
    static int defaultAngle = DEFAULT_ANGLE;
    static boolean defaultRotate = true;
    static String defaultText = DEFAULT_TEXT;
    static boolean defaultIsImageStamp = false;
    static byte[] defaultImageData = null;
    static Dimension defaultImageSize = null;
    static Vector defaultAvailableStamps = null;
    static Font defaultFont = DEFAULT_FONT;
    private boolean isDummyStamp = false;

    private ActionHandler actionHandler = null;

    static final long serialVersionUID = 1L;
    private transient Vector propList = null;

    //Non static variables used by Annotation for styles, values, etc, 
    private Rectangle containingRect = new Rectangle(getAnnoDrawRect());
    private String    stampString = defaultText;
    private Font      stampFont = defaultFont;
    private int       angle = defaultAngle;
    private transient int boxWidth;
    private transient int boxHeight = 0;
    private transient Rectangle2D bounds = null;
    private transient FontRenderContext frc = null;
    private transient TextLayout layout = null;
    private boolean   imageStamp = false;
    private byte[]    imageData = null;
    private Dimension imageSize = null;

/** Default constructor. Creates a stamp annotation with all default properties. */
public CMBStampAnnotation()
{
    super();
    init();
}

/** Creates a stamp annotation in the given area with all default properties.
 * @param drawRect  Defines the size and location of this annotation's draw rectangle.
 */
public CMBStampAnnotation(Rectangle drawRect)
{
    super(drawRect);
    init();
}

/** Creates a stamp annotation in the given area with all default properties.
 * @param drawRect  Defines the size and location of this annotation's draw rectangle.
 * @param unitOfMeasure The page unit of measure for this annotation.
 */
public CMBStampAnnotation(Rectangle drawRect, int unitOfMeasure)
{
    super(drawRect, unitOfMeasure);
    init();
}

/** Initialize Stamp-specific data, then apply either the saved defaults or
 * store the current values as defaults.
 */
public void init()
{
    // Initialize Default Values
    this.type = 8;
    // Every new stamp copies the shared static defaults. Changing a default affects stamps created
    // afterwards, not existing ones.
    this.angle = defaultAngle;
    setBorderColor(defaultBorderColor);
    setBorderWidth(defaultBorderWidth);
    setFillColor(defaultFillColor);
    setFont(defaultFont);
    setRotateWithImage(defaultRotate);
    setStampText(defaultText);
    setImageStamp(defaultIsImageStamp);
    setImageData(defaultImageData);
    setTransparent(defaultTransparent);
    setVisibleWhileDragging(defaultVWD);
    
    // At construction compTable is still empty and stampSelectPanel is null, so updateValues
    // returns before visiting any component.
    if (isDefaultSet)
        updateValues(104);
    else
        updateValues(103);

    recalculateDrawRect();
}

/** Set the font to be used to draw this stamp.
 * @param stampFont Specifies the new font.
 */
public void setFont(Font stampFont)
{
    // Only fires events and re-measures when updates are allowed and the font differs. A null font
    // passes this check.
    if (canUpdate() && (!getFont().equals(stampFont)))
    {
        firePropertiesWillChangeEvent();
        this.stampFont = stampFont;
        recalculateDrawRect();
        firePropertiesChangeEvent();
    }
}

/** Get the font that is used to draw this stamp.
 * @return The draw font.
 */
public Font getFont()
{
    return stampFont;
}

/** Indicate whether this stamp is a dummy stamp.
 * @param dummyStamp If true, set this stamp to be a dummy stamp.
 */
public void setDummyStamp(boolean dummyStamp)
{
    isDummyStamp = dummyStamp;
}

/** Indicate whether this stamp is a dummy stamp.  Dummy stamps are used as temporary
 * objects while direct editting properties of a stamped being created.
 * @return True if this is a dummy stamp.
 */
public boolean getDummyStamp()
{
    return isDummyStamp;
}

/** Provide read access to image for this stamp annotation.
 * @return The image data.
 */
public byte[] getImageData()
{
    return imageData;
}

/** Indicate whether this Stamp is an image Stamp.
 * @return True if this is an image stamp.
 */
public boolean isImageStamp()
{
    return imageStamp;
}

/** Set the image for this Stamp annotation.
 * @param imgData  The image data.
 */
public void setImageData(byte[] imgData)
{
    // Unlike the other setters, this one does not check canUpdate() and fires events even when the
    // data is unchanged.
    firePropertiesWillChangeEvent();
    imageData = imgData;
    firePropertiesChangeEvent();
}

/** Get the size of the image for this Stamp annotation.
 * @return The image size.
 */
public Dimension getImageSize()
{
    return imageSize;
}

/** Set the image size for this image stamp annotation.  Setting the image size will automatically
 * resize the annotation's draw rect.
 * @param size  The image size.
 */
public void setImageSize(Dimension size)
{
    // Always fires both events and resizes, even if the size is unchanged. size must not be null.
    // The new rect is the image plus the border on both sides: 200x100 with border 5 gives
    // 210x110.
    firePropertiesWillChangeEvent();
    imageSize = size;
    firePropertiesChangeEvent();    
    resizeDrawRect(imageSize.width + getBorderWidth()*2, imageSize.height + getBorderWidth()*2);
}

/** Set the stamp type.
 * @param isImageStamp If true, set this stamp to be an image stamp.
 */
public void setImageStamp(boolean isImageStamp)
{
    // Events and side effects fire only on an actual change of type. Going to text re-measures the
    // draw rect and restores defaultTransparent. Going to image forces transparency off.
    if (imageStamp != isImageStamp)
    {
        firePropertiesWillChangeEvent();
        imageStamp = isImageStamp;
        firePropertiesChangeEvent();
    
        if (imageStamp == false)
        {    
            recalculateDrawRect();
            setTransparent(defaultTransparent);
        }
        else
        {
            setTransparent(false);
        }
    }
}

/**
 * Get the Image for this annotation
 * 
 * @return An Image  Returns the Image for the annotation
 * 
 */
private Image getImage()
{
    // Returns null for text stamps and for null or empty data. Otherwise an annotation set with
    // services must be present.
    Image img = null;
    if (isImageStamp() && 
        getImageData() != null &&
        getImageData().length != 0)
        img = getAnnotationSet().getAnnotationServices().
        getStampImageProvider().getImage(getImageData());
    
    return img;
}


/** Render the stamp annotation in page coordinates to the given graphics context, if 
 * allowedToDraw is true and the annotation is not in motion or visibleWhileDragging is true.
 * The graphics context is rotated about the stamp's center by the stamp angle.  If the stamp
 * rotates with the image, the context is also rotated by the page rotation before the text
 * or image is drawn.  The original transform is restored before returning.
 * @param graphics The page graphics to render to.
 */
public void draw(Graphics2D graphics)
{
    if (!allowedToDraw)
        return;

    // While dragging without visibleWhileDragging, only the rotated outline is drawn, and none of
    // the graphics state changed below is touched.
    if (isInMotion && !isVisibleWhileDragging)
    {
        drawOutline(graphics);
    }
    else
    {
        //Save context
        Color oldColor = graphics.getColor();
        Rectangle originalRect = getAnnoDrawRect();
        Stroke oldStroke = graphics.getStroke();
        Paint oldPaint = graphics.getPaint();
        Rectangle fillRect = getFillRect();
        graphics.setPaint(getFillColor());
        graphics.setStroke(oldStroke);

        Object oldRenderHint = graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        //Save original transform so we can restore it later
        AffineTransform  at = graphics.getTransform();

        Rectangle2D.Float r = null;

        
        //Rotate about the stamp's center by the stamp angle
        if( angle != 0 )
            graphics.rotate((360-angle) * (Math.PI/180),
                originalRect.x + originalRect.width/2,
                originalRect.y + originalRect.height/2);

        //Fill Rectangle with FillColor
        r = new Rectangle2D.Float(originalRect.x, originalRect.y, originalRect.width, originalRect.height);
        r.setFrame(fillRect.x, fillRect.y, fillRect.width, fillRect.height);
        graphics.fill(r);

        //Reset current border thickness and color, etc
        graphics.setColor(getBorderColor());
        graphics.setStroke(getBorderStroke());
        
        //set font        
        graphics.setFont(stampFont);
        Rectangle r2 = getAnnoDrawRect();
        
        // Create the border
        r.setFrame(r2.x,r2.y,r2.width,r2.height);
        graphics.draw(r);
        
        //get page rotation as radians
        double theta = getRotationInRadians(getRotation());
        
        // Draw the string
        int stringX = 0;
        int stringY = 0;

        // The text branch reads layout and bounds, which only recalculateDrawRect sets. A text
        // stamp must have gone through it before it is drawn.
        if (!isImageStamp())
        {
            if (getRotateWithImage())
            {
                // Cases 0 to 3 are the page quarter-turns. Coordinates are worked out in the frame
                // set up by the rotate about the rect's top-left corner below, so width and height
                // swap for turns 1 and 3. Any other value leaves the string at 0,0.
                switch (getRotation())
                {
                    case 0:
                        // Centres the text horizontally. For x=100, width=200 and text width 120:
                        // 100 + 100 - 60 = 140. The baseline is half the text height below the
                        // rect's middle, lifted by half the descent.
                        stringX = originalRect.x + ((originalRect.width / 2) - ((int)bounds.getWidth() / 2));
                        stringY = originalRect.y + ((int)bounds.getHeight() / 2) + (originalRect.height / 2) -
                                  ((int)layout.getDescent()/2);
                        break;

                    case 1:
                        stringX = originalRect.x + ((originalRect.height / 2) - ((int)bounds.getWidth() / 2));
                        stringY = originalRect.y - ((originalRect.width / 2) - (((int)bounds.getHeight()-
                                  (int)layout.getDescent())/2));
                        break;

                    case 2:
                        stringX = originalRect.x - originalRect.width + ((originalRect.width / 2) - ((int)bounds.getWidth() / 2));
                        stringY = originalRect.y - ((originalRect.height / 2) - (((int)bounds.getHeight()-
                                  (int)layout.getDescent())/2));
                        break;

                    case 3:
                        stringX = originalRect.x - originalRect.height + ((originalRect.height / 2) - ((int)bounds.getWidth() / 2));
                        stringY = originalRect.y + (originalRect.width / 2) + (((int)bounds.getHeight()-
                                  (int)layout.getDescent())/2);
                        break;
                }
            
                // This rotation about the top-left corner is applied after the stamp-angle
                // rotation, so the case offsets above are measured in the doubly rotated frame.
                graphics.rotate(theta, originalRect.x, originalRect.y);
            }
            else
            {
                stringX = originalRect.x + ((originalRect.width / 2) - ((int)bounds.getWidth() / 2));
                stringY = originalRect.y + ((int)bounds.getHeight() / 2) + (originalRect.height / 2) -
                          ((int)layout.getDescent()/2);
            }
        
            layout.draw(graphics, stringX, stringY);
        }
        else //Deal with the image stamp case
        {
            Image permImg = getImage();

            if (permImg != null)
            {
                if (getRotateWithImage())
                    graphics.rotate(theta, originalRect.x, originalRect.y);

                if (getRotateWithImage() && getRotation() != 0)
                {
                    // The image is inset by the border width on every side. For a 120x80 rect with
                    // border 5 it is drawn 110x70 at x+5, y+5. Turns 1 and 3 swap the width and
                    // height passed to drawImage.
                    if (getRotation() == 1)
                         graphics.drawImage(permImg, originalRect.x + getBorderWidth(),
                                         originalRect.y - originalRect.width + getBorderWidth(),
                                         originalRect.height - getBorderWidth()*2,
                                         originalRect.width - getBorderWidth()*2, null);
                    else if (getRotation() == 2)
                         graphics.drawImage(permImg, originalRect.x - originalRect.width + getBorderWidth(),
                                         originalRect.y - originalRect.height + getBorderWidth(),
                                         originalRect.width - getBorderWidth()*2,
                                         originalRect.height - getBorderWidth()*2,
                                         null);                        
                    else //Clockwise                        
                         graphics.drawImage(permImg, originalRect.x - originalRect.height + getBorderWidth(),
                                         originalRect.y + getBorderWidth(),
                                         originalRect.height - getBorderWidth()*2,
                                         originalRect.width - getBorderWidth()*2, null);
                }
                else    
                    graphics.drawImage(permImg, originalRect.x + getBorderWidth(),
                                originalRect.y + getBorderWidth(),
                                originalRect.width - getBorderWidth()*2,
                                originalRect.height - getBorderWidth()*2, null);
            }

        }

        //Restore transform
        graphics.setTransform(at);

        //Restore context
        graphics.setStroke(oldStroke);
        graphics.setColor(oldColor);
        graphics.setPaint(oldPaint);
        
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldRenderHint );

        // This is only reached in the full-draw branch. The outline branch calls drawOutline,
        // which calls super.drawOutline instead.
        super.draw(graphics);
    }
}

/** Get the area in device coordinates that should be redrawn for this annotation to be updated.
 * @return The refresh rectangle in device coordinates.
 */
public Rectangle getRefreshRect()
{
    //Use the containingRect to allow for rotated refresh rect.
    Rectangle refreshRect = scaleRectangle(translateRotateDocRect(getContainingRect()));
    // Pads the refresh area by 4 units on every side, so it is 8 wider and 8 taller than the
    // scaled containing rect.
    refreshRect.grow(4, 4);
    return refreshRect;
}

/** Render an outline of the rotated stamp annotation using the outlineStroke.  The annotation
 * outline shape is based on the current stamp angle.
 * @param graphics The page graphics to render to.
 */
public void drawOutline(Graphics2D graphics)
{
    Color previousColor = graphics.getColor();
    //Save original transform so we can restore it later
    AffineTransform  at = graphics.getTransform();
    
    // The outline is turned by the same (360 - angle) rotation as draw, so it matches the drawn
    // stamp.
    Rectangle ctmre = getAnnoDrawRect();

    if( angle != 0 )
        graphics.rotate((360-angle) * (Math.PI/180),
           ctmre.x + ctmre.width/2,
           ctmre.y + ctmre.height/2);

    // Set up stroke of black and one-sized, and draw the outline.
    Stroke ps = graphics.getStroke();

    graphics.setColor(Color.black);
    graphics.setStroke(getOutlineStroke());
    graphics.draw(new Rectangle2D.Float(ctmre.x, ctmre.y, ctmre.width, ctmre.height));

    // Restore state
    graphics.setStroke(ps);
    graphics.setColor(previousColor);

    //Restore transform
    graphics.setTransform(at);
    super.drawOutline(graphics);
}

/** Get the rectangle that tightly contains the draw rectangle for this annotation
 * after it is rotated by the stamp angle about its center.
 * @return The annotation's containing rectangle.
 */
Rectangle getContainingRect()
{
    //Get the selection rect in paper coordinates (not rotated CTM)
    Rectangle boundingRect = getDrawRect();

    //Get the angle
    int orientAngle = angle;

    //Now we need to transform it to account for the stamp angle
    AffineTransform ctm = AffineTransform.getRotateInstance((360-orientAngle) * (Math.PI/180),
        boundingRect.x + boundingRect.width/2,
        boundingRect.y + boundingRect.height/2);
    //Alas, a rotated and tranformed rectangle
    return ctm.createTransformedShape(boundingRect).getBounds();

}

/** Stamp annotations are not resized by growing, so this method does nothing.
 * @param width The amount to increase or decrease this annotation's width.
 * @param height The amount to increase or decrease this annotation's height.
 */
public void growBy(final int width, final int height)
{
    // Stamps do not grow or shrink.
}

/** Draw an XOR outline around the containing rectangle instead of resize handles, which
 * stamp annotations do not have.  Nothing is drawn if the annotation set is inactive.
 * @param graphics The page graphics to render the handles to.
 */
protected void drawHandles(Graphics2D graphics)
{
    // Handles are skipped only when a set exists and is inactive. With no annotation set the
    // outline is still drawn.
    if(getAnnotationSet()!=null && !getAnnotationSet().isActive())
        return;
    // Save drawing state.
    Color  varColor = graphics.getColor();

    // Set drawing color and stroke.
    graphics.setColor(Color.black);    
    Stroke varStroke = graphics.getStroke();
    graphics.setStroke(getOutlineStroke());                 

    // XOR mode means drawing the same rectangle twice erases it. setPaintMode must follow before
    // the colour and stroke are restored.
    graphics.setXORMode(Color.white);
    Rectangle handleRect = translateRotateDocRect(getContainingRect());
    handleRect.grow(1,1);
    graphics.draw(handleRect); 
    graphics.setPaintMode();
    
    // Restore drawing state.
    graphics.setColor(varColor);    
    graphics.setStroke(varStroke);
}

/** Indicate if this point is contained in a handle. Stamp annotations have no handles.
 * @param point The point to test.
 * @return Always false.
 */
public boolean pointInHandle(Point point)
{
    return false;
}


/** Get the text of this stamp annotation.
 * @return  The stamp text.
 */
public String getStampText()
{
    return stampString;
}

/** Set the text of this stamp annotation.  If the new text is empty or is null, the text is not changed.
 * @param stampText The new stamp text.
 */
public void setStampText(String stampText)
{
    // A null argument never equals the current text, so it enters here. Null or empty text still
    // fires both events but leaves the text and the draw rect unchanged.
    if (canUpdate() && (!getStampText().equals(stampText)))
    {
        firePropertiesWillChangeEvent();
        if (stampText != null && stampText.length() != 0)
        {
            this.stampString = stampText;
            recalculateDrawRect();
        }
        firePropertiesChangeEvent();
    }
}

public void setBorderWidth(int width)
{
    if (!canUpdate())
        return;
    // The inner box is measured with the old border width before super changes it. The resize then
    // keeps the inner box fixed: a 120x60 rect with border 5 has a 110x50 box, and border 10 makes
    // it 130x70.
    int borderWidth = getBorderWidth();
    boxWidth = (int) getDrawRect().getWidth() - 2 * borderWidth;
    boxHeight = (int) getDrawRect().getHeight() - 2 * borderWidth;
    
    super.setBorderWidth(width);
    resizeDrawRect(boxWidth + getBorderWidth()*2, boxHeight + getBorderWidth()*2);
}

private void recalculateDrawRect()
{
    // Image stamps are sized by setImageSize, so only text stamps are measured here.
    if (!isImageStamp())
    {    
        if (bounds == null)
            bounds = new Rectangle();
    
        // Uses no transform, no antialiasing and no fractional metrics. The measured size
        // therefore does not depend on the page zoom or rotation.
        frc = new FontRenderContext(null, false, false);
        if (PAnnotationUtilities.isLeftToRight())
        {
            // A null text or font falls back to the default text and font for layout only.
            // stampString and stampFont keep their null values.
            if (stampString != null && stampFont != null)
                layout = new TextLayout(stampString,
                                 stampFont, frc);
            else
                // Use the default string and font
                layout = new TextLayout(DEFAULT_TEXT, DEFAULT_FONT, frc);    
        }
        else
        {
            // For right-to-left locales the run direction is forced to RTL through an attributed
            // string. Bounds come from that layout, so the box fits the shaped text.
            if (stampString != null && stampFont != null)
            {
                AttributedString attrString = new AttributedString(stampString);
                attrString.addAttribute(TextAttribute.FONT, stampFont);
                attrString.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                layout = new TextLayout(attrString.getIterator(), frc);                    
            }
            else
            {
                AttributedString attrString = new AttributedString(DEFAULT_TEXT);
                attrString.addAttribute(TextAttribute.FONT, DEFAULT_FONT);
                attrString.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                layout = new TextLayout(attrString.getIterator(), frc);                    
            }
        }
         
        bounds = layout.getBounds();
    
        // The box is the text bounds plus 10 units of padding, and the height also adds the
        // descent. For example, bounds 150x30 with descent 7 give a 160x47 box, or 170x57 with
        // border 5.
        boxWidth = (int) bounds.getWidth() + 10;
        boxHeight = (int) bounds.getHeight() + (int) layout.getDescent() + 10;
        
        resizeDrawRect(boxWidth + getBorderWidth()*2, boxHeight + getBorderWidth()*2);
    }
}

//Stamps have no resize handles
protected int getDefaultHandleWidth()
{          
    // A zero handle size goes with pointInHandle always returning false, so stamps never show
    // resize handles.
    return 0;
}

protected int getDefaultHandleHeight()
{          
    return 0;
}

/**
 * Sets the angle of the stamp in degrees.
 */
public void setStampAngle(int angle)
{
    // No range check is made here. The properties panel offers 0 to 360, and loaded defaults are
    // read with bounds 0 and 360.
    if (!canUpdate())
        return;
    firePropertiesWillChangeEvent();
    this.angle = angle;
    firePropertiesChangeEvent();
}

/**
 * Returns the angle of the stamp in degrees.
 */
public int getStampAngle()
{
    return angle;
}

/** Rotate the annotation by the given number of quarter turns, adjusting the stamp angle
 * if the stamp rotates with the image. */
public void rotate(int numberOfQuarterTurns)
{
    // The base class rotates the geometry first, then the stamp angle is adjusted. One quarter
    // turn subtracts 90 modulo 360, so 30 becomes 300. Two adds 180 and three adds 90. Any other
    // count leaves the angle unchanged.
    super.rotate(numberOfQuarterTurns);
    if (getRotateWithImage())
    {
        if (numberOfQuarterTurns == 1)
        {
            setStampAngle((getStampAngle() + 270) % 360);
        }
        else if (numberOfQuarterTurns == 2)
        {
            setStampAngle((getStampAngle() + 180) % 360);
        }
        else if (numberOfQuarterTurns == 3)
        {
            setStampAngle((getStampAngle() + 90) % 360);
        }
    }
}

/** Return false since Stamp rotations can not be permanent.
 * @return false.
 */
protected boolean canBePermanentlyRotated()
{
    // Stamp rotation is kept as the stamp angle rather than being applied permanently.
    return false;
}


/** Return this annotation's properties panel. If this panel
 * was not previously created, get an instance of
 * CMBPropertiesPanel with properties specific to this annotation and return it.
 * @return  A new or previously created properties panel.
 */


public CMBPropertiesPanel getAnnotationPropertiesPanel()
{

    // Prefix of the property keys
    final String resource = "Annotation.";

    // The panel and its row list are built once and then reused. getAnnotationSet() must be
    // non-null the first time.
    if (annotationPropertiesPanel == null)
    {
        if (propList == null)
            propList = new Vector();

        /* The text or image stamp property row */
        propList.addElement(resource+"stampTextOrImage");
        propList.addElement(new PTextOrImagePropertiesEditor(getAnnotationSet().getAnnotationServices()));

        /* The border color property row */
        propList.addElement(resource+"borderTextColor");
        propList.addElement(Color.white);

        /* The border width property row */
        propList.addElement(resource+"borderWidth");
        // Minimum and maximum for the border width field, the same 1 to 100 used when reading the
        // defaults file.
        propList.addElement(new Integer[] {new Integer(1), new Integer(100)});
        
        /* The stamp angle property row */
        propList.addElement(resource+"stampAngle");
        propList.addElement(new Integer[] {new Integer(0), new Integer(360)});

        /* The fill color property row */
        propList.addElement(resource+"fillColor");
        propList.addElement(Color.white);

        /* The font property row */
        propList.addElement(resource+"font");
        propList.addElement(new Font(null));

        /* The rotate stamp with image property row */
        propList.addElement(resource+"rotateWithImage");
        propList.addElement(new Boolean(true));

        /* The transparent property row */
        propList.addElement(resource+"transparent");
        propList.addElement(new Boolean(true));

        //Create a panel using the property vector
        annotationPropertiesPanel = new CMBPropertiesPanel(this, propList);
    }
    return annotationPropertiesPanel;
}



/**
 * Get the properties panel to view this annotation's properties. A dummy stamp,
 * used while a stamp is being created, gets the stamp selection panel; otherwise
 * the annotation properties panel is returned.
 * @return The properties panel to view this annotation's properties.
 */
public JPanel getPropertiesPanel()
{
    // The properties panel is created even for a dummy stamp, and it is re-pointed at this
    // annotation on every call.
    if (annotationPropertiesPanel == null)
        getAnnotationPropertiesPanel();
    annotationPropertiesPanel.setAnnotation(this);

    // A dummy stamp shows the stamp selection panel, preloaded with the shared defaults and the
    // shared stamp list, wrapped in a new JPanel each call.
    if (isDummyStamp == true)
    {
        if (stampSelectPanel == null)
            stampSelectPanel = new PStampSelectPanel(this,
                                                     getAnnotationSet().getAnnotationServices());
        
        if (defaultAvailableStamps != null)
            stampSelectPanel.setAvailableStamps(defaultAvailableStamps);
        
        stampSelectPanel.setDefaultStamp(defaultText, defaultBorderColor, defaultBorderWidth,
                                         defaultFillColor, defaultAngle, defaultFont);        
        stampSelectPanel.setDummyStamp(this);
        
        JPanel vwrPanel = new JPanel();
        if (PAnnotationUtilities.isLeftToRight())
        {
            vwrPanel.add(stampSelectPanel);
        }
        else
        {
            vwrPanel.add(stampSelectPanel);
        }
            
        
        return vwrPanel;
    }

    return annotationPropertiesPanel.getPanel();
}

/** Handles event code for properties and stores to the appropriate property. The label
 * selects the property that the given component corresponds to.
 * Event codes: 101 sets the annotation from the component, 102 sets the component from the
 * annotation, 103 saves the annotation's values as defaults, 104 applies the defaults to the
 * annotation, 105 shows the defaults in the component and 106 saves the component's values
 * as defaults.
 * @param label The name of the property that the component corresponds to.
 * @param objectRef A reference to the Component that needs to be set.
 * @param evCode Is the event code that indicates the flow of information from and to
 * the Component and between each of the set or store methods and stored properties.
 */
public void handlePropertyChange(final String label, final JComponent objectRef, final int evCode)
{
    if (evCode == 106)
    {
        // Any 106 event, for any label, marks defaults as set. From then on init applies the
        // stored defaults (104) instead of capturing the new stamp's values (103).
        isDefaultSet = true;
    }
    if(label.equals("Annotation.borderTextColor"))  // border color property
    {
        switch (evCode)
        {
        case 101:
                setBorderColor(objectRef.getBackground());
                break;

            case 102:
                objectRef.setBackground(getBorderColor());
                break;

            case 103:
                defaultBorderColor = getBorderColor();
                break;

            case 104:
                setBorderColor(defaultBorderColor);
                break;

            case 105:
                objectRef.setBackground(defaultBorderColor);
                break;

            case 106: 
                // Alpha is 130 or 255 depending on defaultTransparent at the moment this case
                // runs. During updateValues that depends on whether the transparent row's 106 has
                // already run in the Hashtable's key order.
                Color objColor = objectRef.getBackground();
                defaultBorderColor = new Color(objColor.getRed(), objColor.getGreen(),
                                   objColor.getBlue(), (defaultTransparent ? 130 : 255));
                break;
        }
    }
    else if(label.equals("Annotation.borderWidth"))  // border width property
    {
        switch (evCode)
        {
            case 101:
                setBorderWidth(((PNumericField)objectRef).getValue());
                break;

            case 102:
                ((PNumericField)objectRef).setValue(getBorderWidth());
                break;

            case 103:
                defaultBorderWidth = getBorderWidth();
                break;

            case 104:
                setBorderWidth(defaultBorderWidth);
                break;

            case 105:
                ((PNumericField)objectRef).setValue(defaultBorderWidth);
                break;

            case 106: 
                defaultBorderWidth = ((PNumericField)objectRef).getValue();
                break;
        }
    }

    else if(label.equals("Annotation.stampAngle"))  // stamp angle property
    {
        switch (evCode)
        {
            case 101:
                setStampAngle(((PNumericField)objectRef).getValue());
                break;

            case 102:
                ((PNumericField)objectRef).setValue(getStampAngle());
                break;

            case 103:
                defaultAngle = getStampAngle();
                break;

            case 104:
                setStampAngle(defaultAngle);
                break;

            case 105:
                ((PNumericField)objectRef).setValue(defaultAngle);
                break;

            case 106: 
                defaultAngle = ((PNumericField)objectRef).getValue();
                break;
        }
    }
    else if(label.equals("Annotation.stampText"))  // stamp text/view property
    {
        switch (evCode)
        {
            case 101:
                setStampText(((JTextField)objectRef).getText());
                break;

            case 102:
                ((JTextField)objectRef).setText(getStampText());
                break;

            case 103:
                defaultText = getStampText();
                break;

            case 104:
                setStampText(defaultText);
                break;

            case 105:
                ((JTextField)objectRef).setText(defaultText);
                break;

            case 106: 
                defaultText = ((JTextField)objectRef).getText();
                break;
        }
    }
    else if(label.equals("Annotation.stampTextOrImage")) // text or image property
    {
        PTextOrImagePropertiesEditor txtImgEditor = (PTextOrImagePropertiesEditor)objectRef;
        JComponent transCheckBox = (JComponent)compTable.get("Annotation.transparent");
        
        switch (evCode)
        {
            // Both branches set the stamp type first, because setImageStamp also resets
            // transparency and, for text, resizes the draw rect.
            case 101:
                if (!txtImgEditor.isImageStamp())
                {
                    setImageStamp(false);
                    setStampText(txtImgEditor.getStampText());
                    setImageData(null);
                }
                else
                {
                    setImageStamp(true);
                    setImageData(txtImgEditor.getImageData());
                    // For image stamps the image file name is kept in the stamp text. Case 102
                    // reads it back from getStampText.
                    setStampText(txtImgEditor.getImageFileName());
                    // setImageSize needs a non-null size, so the resize is skipped when the editor
                    // has none.
                    if (txtImgEditor.getImageSize() != null)
                        setImageSize(txtImgEditor.getImageSize());                    
                }
                break;

            case 102:
                // The transparency checkbox is disabled for image stamps, matching setImageStamp,
                // which forces them opaque.
                if (transCheckBox != null)
                    transCheckBox.setEnabled(!isImageStamp());
                txtImgEditor.setImageStamp(isImageStamp());
                if (!isImageStamp())
                {
                    txtImgEditor.setStampText(getStampText());
                    txtImgEditor.setImageData(null);
                    txtImgEditor.setImageFileName(null);
                }
                else
                {
                    txtImgEditor.setStampText(null);
                    txtImgEditor.setImageData(getImageData());
                    txtImgEditor.setImageFileName(getStampText());
                    txtImgEditor.setImageSize(getImageSize());                    
                }
                break;

            case 103:
                defaultIsImageStamp = isImageStamp();
                defaultText = getStampText();
                defaultImageData = getImageData();
                defaultImageSize = getImageSize();
                break;

            case 104:
                setImageStamp(defaultIsImageStamp);
                setStampText(defaultText);
                setImageData(defaultImageData);
                if (defaultImageSize != null)
                    setImageSize(defaultImageSize);
                break;

            case 105:
                if (transCheckBox != null)
                    transCheckBox.setEnabled(!isImageStamp());
                txtImgEditor.setImageStamp(defaultIsImageStamp);
                txtImgEditor.setStampText(defaultText);                
                txtImgEditor.setImageData(defaultImageData);
                txtImgEditor.setImageSize(defaultImageSize);
                break;

            case 106: 
                defaultIsImageStamp = txtImgEditor.isImageStamp();
                defaultText = txtImgEditor.getStampText();
                defaultImageData = txtImgEditor.getImageData();
                defaultImageSize = txtImgEditor.getImageSize();
                break;
        }
        
    }

    else if(label.equals("Annotation.fillColor"))  // fill color property
    {
        switch (evCode)
        {
            case 101:
                setFillColor(objectRef.getBackground());
                break;

            case 102:
                objectRef.setBackground(getFillColor());
                break;

            case 103:
                defaultFillColor = getFillColor();
                break;

            case 104:
                setFillColor(defaultFillColor);
                break;

            case 105:
                objectRef.setBackground(defaultFillColor);
                break;

            case 106: 
                Color objColor = objectRef.getBackground();
                defaultFillColor = new Color(objColor.getRed(), objColor.getGreen(),
                                   objColor.getBlue(), (defaultTransparent ? 130 : 255));
                break;
        }
    }
    else if(label.equals("Annotation.rotateWithImage")) // Rotates Image with Stamp property
    {
        switch (evCode)
        {
            case 101:
                setRotateWithImage(((JCheckBox)objectRef).isSelected());
                break;

            case 102:
                ((JCheckBox)objectRef).setSelected(getRotateWithImage());
                break;

            case 103:
                defaultRotate = getRotateWithImage();
                break;

            case 104:
                setRotateWithImage(defaultRotate);
                break;

            case 105:
                ((JCheckBox)objectRef).setSelected(defaultRotate);
                break;

            case 106: 
                defaultRotate = ((JCheckBox)objectRef).isSelected();
                break;
        }
    }
    else if(label.equals("Annotation.visibleWhileDragging"))  // visible while dragging property
    {
        switch (evCode)
        {
        case 101:
                setVisibleWhileDragging(((JCheckBox)objectRef).isSelected());
                break;

            case 102:
                ((JCheckBox)objectRef).setSelected(getVisibleWhileDragging());
                break;

            case 103:
                defaultVWD = getVisibleWhileDragging();
                break;

            case 104:
                setVisibleWhileDragging(defaultVWD);
                break;

            case 105:
                ((JCheckBox)objectRef).setSelected(defaultVWD);
                break;

            case 106: 
                defaultVWD = ((JCheckBox)objectRef).isSelected();
                break;
        }
    }
    else if(label.equals("Annotation.transparent"))  // transparent property
    {
        switch (evCode)
        {
            case 101:
                setTransparent(((JCheckBox)objectRef).isSelected());
                break;

            case 102:
                // The checkbox is disabled for image stamps before its value is shown, because
                // image stamps are always opaque.
                objectRef.setEnabled(!isImageStamp());
                ((JCheckBox)objectRef).setSelected(getTransparent());
                break;

            case 103:
                defaultTransparent = getTransparent();
                break;

            case 104:
                setTransparent(defaultTransparent);
                break;

            case 105:
                objectRef.setEnabled(!isImageStamp());
                ((JCheckBox)objectRef).setSelected(defaultTransparent);
                break;

            case 106: 
                defaultTransparent = ((JCheckBox)objectRef).isSelected();
                break;
        }
    }
    else if(label.equals("Annotation.font"))  // font property
    {
        switch (evCode)
        {
            case 101:
                setFont(objectRef.getFont());
                break;

            case 102:
                objectRef.setFont(getFont());
                break;

            case 103:
                defaultFont = getFont();
                break;

            case 104:
                setFont(defaultFont);
                break;

            case 105:
                objectRef.setFont(defaultFont);
                break;

            case 106: 
                defaultFont = objectRef.getFont();
                break;
        }
    }
}

    /**
     * The method is used to modify/set or store the properties or defaults of an annotation. It
     * has a flow that is based on the event code passed in to the method. Every component
     * registered in the internal Hashtable compTable is passed to handlePropertyChange.
     * @param evCode Is the event code that indicates the flow of information from and to
     * the Component and between each of the set or store methods and stored properties.
     */
    public void updateValues(int evCode)
    {
        // Set the default values for the stamp selection panel
        if (evCode == 106 || evCode == 103 ||
            evCode == 101 || evCode == 102)
        {
            if (stampSelectPanel != null)
            {
                defaultAvailableStamps = stampSelectPanel.getAvailableStamps();
                fireCMBAnnotationDefaultsChangedEvent(getClass());
            }
        }
        else if ((evCode == 104 || evCode == 105) && stampSelectPanel != null )
        {            
            stampSelectPanel.setAvailableStamps(defaultAvailableStamps);
        }
    
        // With no registered components, this returns before recalculateDrawRect and
        // super.updateValues run.
        if(compTable.isEmpty())
            return;

        Enumeration   table = compTable.keys();
        String      key;
        JComponent  val;

        //Get the Components of the CMBAnnotation Property Panel
        while (table.hasMoreElements())
        {
            key = (String)table.nextElement();
            val = (JComponent)compTable.get(key);
            // Each property row is dispatched by its label. Labels not handled in
            // handlePropertyChange are ignored.
            handlePropertyChange(key, val, evCode);  // Find which handler for the property
        }
        recalculateDrawRect();
        super.updateValues(evCode);
    }


    /**
     * Copy the stamp properties of the given annotation to this one.
     */
    public void updatePropertiesFrom(CMBPageAnnotation anno)
    {
        if (anno instanceof CMBStampAnnotation)
        {
            CMBStampAnnotation sAnno = (CMBStampAnnotation)anno;
        
            setStampAngle(sAnno.getStampAngle());
            setStampText(sAnno.getStampText());
            setRotateWithImage(sAnno.getRotateWithImage());
            setFont(sAnno.getFont());
            setImageStamp(sAnno.isImageStamp());
            setImageData(sAnno.getImageData());
            // Copies the source's draw rect size, which is the only sizing an image stamp gets
            // here. Text stamps are re-measured after super has applied the shared properties.
            resizeDrawRect(sAnno.getDrawRect().width, sAnno.getDrawRect().height);
        }

        super.updatePropertiesFrom(anno);
        
        // Set the drawRect size so that it fits the text
        recalculateDrawRect();
    }


    /**
     * An internal method used to set the enabled states of the properties components.
     */
    void setComponentStates(boolean tOrFEnable)
    {
        JCheckBox transCheck = (JCheckBox)compTable.get("Annotation.transparent");
        // Only acts when enabling, and needs both the transparent checkbox and the text-or-image
        // editor registered.
        if (tOrFEnable)
        {
            if (isImageStamp())
                transCheck.setEnabled(false);
            
            if (!isImageStamp())
            {
                PTextOrImagePropertiesEditor txtImgEditor = 
                    (PTextOrImagePropertiesEditor)compTable.get("Annotation.stampTextOrImage");
                txtImgEditor.getImageSelectButton().setEnabled(false);
            }

        }
    }
    
    /**
     * An internal method to create a one-to-one mapping of a property to 
     * the correponding property component.
     * @param  label  Is the name of the property for which a corresponding
     * component will be added to the property panel.
     * @param  comp   Is the component that must contain the same label or
     * name as the label as the property for which it corresponds to.
     */
    public void addPropertyComponent(String label, JComponent comp)
    {
        // Once both the editor and the checkbox are registered, every later call passes the same
        // handler instance to addActionListener again.
        compTable.put(label, comp);
        
        PTextOrImagePropertiesEditor textOrImageEditor = 
                (PTextOrImagePropertiesEditor)compTable.get("Annotation.stampTextOrImage");
            
        JCheckBox transparentCheckBox = (JCheckBox)compTable.get("Annotation.transparent");

        if (textOrImageEditor != null && transparentCheckBox != null)
        {
            textOrImageEditor.addActionListener(getActionHandler());        
        }
    }

    /** 
     * Dispose of any resources used, making this stamp annotation unusable.
     * Call super.dispose() to handle cleanup at the base Annotation class.
     */
    public void dispose()
    {
        if (stampSelectPanel != null)
            stampSelectPanel.dispose();

        stampString = null;
        stampFont = null;

        annotationPropertiesPanel = null;
        propList = null;
        
        super.dispose();
    }
    

    /**
     * Make another instance identical to this one.
     */
    public Object clone()
    {
        // The clone gets its own UI state, so it builds its own panel, component table and handler
        // instead of sharing the original's.
        CMBStampAnnotation anno = (CMBStampAnnotation)super.clone();
        anno.annotationPropertiesPanel = null;
        anno.propList = new Vector();
        anno.compTable = new Hashtable();
        anno.actionHandler = null;
        anno.stampSelectPanel = null;
        
        // The font is rebuilt from name, style and size only. Other attributes of the original
        // font are not carried over.
        anno.stampFont = new Font(stampFont.getName(), stampFont.getStyle(), stampFont.getSize());

        return anno;
    }

    /**
     * Displays the values of this annotation for debug.
     */
    public String toString()
    {
        return new String("[Annotation:" + getName() + " ,page:" + getPageNumber() + " ,stamp text:" + getStampText() +
        		" ,stamp angle:" + getStampAngle() + " ,font:" + getFont() +
                " ,drawRect:" + getAnnoDrawRect() + " ,fillColor:" + getFillColor() +
                " ,borderColor:" + getBorderColor() + "]");
    }
    
    boolean isValidImageFile(Component parent)
    {
        return isValidImageFile(parent, true);
    }
    
    boolean isValidImageFile(Component parent, boolean showDialog)
    {
        boolean retVal = true;
        
        // Load the image file into a byte array
        PTextOrImagePropertiesEditor textOrImageEditor = 
            (PTextOrImagePropertiesEditor)compTable.get("Annotation.stampTextOrImage");
        
        // When the text radio button is selected, nothing is read, imageData is left as it is, and
        // the result is true.
        if (textOrImageEditor.getImageRadioButton().isSelected())
        {
            String fileName = textOrImageEditor.getImageFileName();
            File file = new File(fileName);
            
            try (InputStream is = new FileInputStream(file))
            {
                // The buffer is sized from the file length, so the whole file is read in one
                // array.
                byte[] temp = new byte[(int)file.length()];
                is.read(temp);
                
                // Files over 65535 bytes are rejected and clear imageData; a 70,000-byte file
                // fails here. The dialog is only shown when showDialog is true.
                if (temp.length > 65535)
                {
                    if (showDialog)
                    {
                        String msg = PAnnotationUtilities.getMessage(
                                "SelectImage.imageFileTooLarge", 
                                new String[] {""});
                        
                        JOptionPane.showMessageDialog(parent, msg);
                    }
                    imageData = null;
                    retVal = false;
                }
                else
                {
                    // Set the image data in the stamp annotation
                    imageData = temp;
                }
            }
            catch (IOException ex)
            {
                // Any read failure also clears imageData, so a false result always leaves the
                // stamp with no image data.
                if (showDialog)
                {
                    String msg = PAnnotationUtilities.getMessage(
                        "SelectImage.ioException",
                        new String[]{ex.getMessage()});

                    JOptionPane.showMessageDialog(parent, msg);
                }
                
                imageData = null;
                retVal = false;
            }            
        }
        
        return retVal;
    }
    
    static void getDefaultAnnotationProperties(Properties props)
    {
        PAnnotationUtilities.setIntegerProperty("Stamp.angle", props, defaultAngle);
        PAnnotationUtilities.setColorProperty("Stamp.borderColor", props, defaultBorderColor);
        PAnnotationUtilities.setIntegerProperty("Stamp.borderWidth", props, defaultBorderWidth);
        PAnnotationUtilities.setColorProperty("Stamp.fillColor", props, defaultFillColor);
        PAnnotationUtilities.setFontProperty("Stamp.font", props, defaultFont);
        PAnnotationUtilities.setBooleanProperty("Stamp.rotate", props, defaultRotate);
        PAnnotationUtilities.setStringProperty("Stamp.text", props, defaultText);
        PAnnotationUtilities.setBooleanProperty("Stamp.transparent", props, defaultTransparent);
        
        PAnnotationUtilities.setBooleanProperty("Stamp.imageStamp", props, defaultIsImageStamp);
        PAnnotationUtilities.setDataProperty("Stamp.imageData", props, defaultImageData);
        PAnnotationUtilities.setDimensionProperty("Stamp.imageSize", props, defaultImageSize);
        
        if (defaultAvailableStamps != null)
        {
            int count = defaultAvailableStamps.size();
            PAnnotationUtilities.setIntegerProperty("Stamp.availableStamps.count", props, count);
            
            StampObject stamp;
            
            // Stamp keys are numbered from 1, for example "Stamp.availableStamps.1.angle", while
            // the vector index starts at 0.
            for (int i=1; i<=count; i++)
            {
                stamp = (StampObject)defaultAvailableStamps.elementAt(i-1);

                PAnnotationUtilities.setIntegerProperty("Stamp.availableStamps." + i + ".angle",
                                                props, stamp.stampAngle);
            
                PAnnotationUtilities.setColorProperty("Stamp.availableStamps." + i + ".borderColor",
                                                  props, stamp.borderColor);
                
                PAnnotationUtilities.setIntegerProperty("Stamp.availableStamps." + i + ".borderWidth",
                                                props, stamp.borderWidth);
                
                PAnnotationUtilities.setColorProperty("Stamp.availableStamps." + i + ".fillColor",
                                                  props, stamp.fillColor);

                PAnnotationUtilities.setFontProperty("Stamp.availableStamps." + i + ".font",
                                                 props, stamp.stampFont);

                PAnnotationUtilities.setStringProperty("Stamp.availableStamps." + i + ".text",
                                                   props, stamp.stampText);
                
                PAnnotationUtilities.setBooleanProperty("Stamp.availableStamps." + i + ".imageStamp",
                                                    props, stamp.imageStamp);
                
                // Image stamps always store transparent as false, matching the rule that image
                // stamps are opaque.
                if (stamp.imageStamp)
                {
                    PAnnotationUtilities.setStringProperty("Stamp.availableStamps." + i + ".imageURL",
                                                       props, stamp.imageURL);
                
                    PAnnotationUtilities.setDataProperty("Stamp.availableStamps." + i + ".imageData",
                                                     props, stamp.imageData);

                    PAnnotationUtilities.setDimensionProperty("Stamp.availableStamps." + i + ".imageSize",
                                                          props, stamp.imageSize);
                
                    PAnnotationUtilities.setBooleanProperty("Stamp.availableStamps." + i + ".transparent",
                                                        props, false);                    
                }
                else
                {
                    PAnnotationUtilities.setBooleanProperty("Stamp.availableStamps." + i + ".transparent",
                                                       props, stamp.transparent);
                }
                
            }
        }
    }


    static void setDefaultAnnotationProperties(Properties props)
    {
        defaultAngle = PAnnotationUtilities.getIntegerProperty("Stamp.angle", props, 
                                                           DEFAULT_ANGLE, 0, 360); 
        defaultBorderColor = PAnnotationUtilities.getColorProperty("Stamp.borderColor", props, 
                                                               DEFAULT_BORDER_COLOR);
        defaultBorderWidth = PAnnotationUtilities.getIntegerProperty("Stamp.borderWidth", props, 
                                                                 5, 1, 100);
        defaultFillColor = PAnnotationUtilities.getColorProperty("Stamp.fillColor", props, 
                                                             DEFAULT_FILL_COLOR);
        defaultFont = PAnnotationUtilities.getFontProperty("Stamp.font", props, 
                                                              DEFAULT_FONT);
        defaultRotate = PAnnotationUtilities.getBooleanProperty("Stamp.rotate", props, 
                                                             true);
        defaultText = PAnnotationUtilities.getStringProperty("Stamp.text", props, 
                                                          DEFAULT_TEXT);
        defaultTransparent = PAnnotationUtilities.getBooleanProperty("Stamp.transparent", props, 
                                                                  true);
        
        defaultIsImageStamp = PAnnotationUtilities.getBooleanProperty("Stamp.imageStamp", props, 
                                                                   DEFAULT_IS_IMAGE_STAMP);
        
        // Image data and size are loaded only for image stamps. For text stamps both are cleared,
        // whatever the properties hold.
        if (defaultIsImageStamp) 
        {
            defaultImageData = PAnnotationUtilities.getDataProperty("Stamp.imageData", props, 
                                                                 DEFAULT_IMAGE_DATA);        
        
            defaultImageSize = PAnnotationUtilities.getDimensionProperty("Stamp.imageSize", props, 
                                                                      DEFAULT_IMAGE_SIZE);
        }
        else
        {
            defaultImageData = null;
            defaultImageSize = null;
        }
        
        // Get the available stamps            
        int count = PAnnotationUtilities.getIntegerProperty("Stamp.availableStamps.count", props, 
                                                         MIN_STAMP_COUNT, MIN_STAMP_COUNT, MAX_STAMP_COUNT);
        
        // With a count of 0, defaultAvailableStamps keeps whatever list it already held.
        if (count > 0)
        {
            defaultAvailableStamps = new Vector();
            StampObject stamp;

            for (int i=1; i<=count; i++)
            {
                stamp = new StampObject();
                
                stamp.stampAngle = PAnnotationUtilities.getIntegerProperty("Stamp.availableStamps." + i + ".angle", 
                                                                       props, 0, 0, 360);
                stamp.borderColor = PAnnotationUtilities.getColorProperty("Stamp.availableStamps." + i + ".borderColor", 
                                                                      props, DEFAULT_BORDER_COLOR);
                stamp.borderWidth = PAnnotationUtilities.getIntegerProperty("Stamp.availableStamps." + i + ".borderWidth", 
                                                                        props, 5, 1, 100);
                stamp.fillColor = PAnnotationUtilities.getColorProperty("Stamp.availableStamps." + i + ".fillColor", 
                                                                    props, DEFAULT_FILL_COLOR);
                stamp.stampFont = PAnnotationUtilities.getFontProperty("Stamp.availableStamps." + i + ".font", 
                                                                   props, DEFAULT_FONT);
                stamp.stampText = PAnnotationUtilities.getStringProperty("Stamp.availableStamps." + i + ".text", 
                                                                     props, DEFAULT_TEXT);
                stamp.imageStamp = PAnnotationUtilities.getBooleanProperty("Stamp.availableStamps." + i + ".imageStamp", 
                                                                       props, DEFAULT_IS_IMAGE_STAMP);
                
                // Image stamps are forced opaque on load. Text stamps clear all image fields and
                // read their own transparency, defaulting to true.
                if (stamp.imageStamp)
                {
                    stamp.imageURL = PAnnotationUtilities.getStringProperty("Stamp.availableStamps." + i + ".imageURL", 
                                                                        props, "");
                    stamp.imageData = PAnnotationUtilities.getDataProperty("Stamp.availableStamps." + i + ".imageData",
                                                                       props, DEFAULT_IMAGE_DATA);
                    stamp.imageSize = PAnnotationUtilities.getDimensionProperty("Stamp.availableStamps." + i + ".imageSize", 
                                                                            props, DEFAULT_IMAGE_SIZE);
                    stamp.transparent = false;
                }
                else
                {
                    stamp.imageURL = null;
                    stamp.imageData = null;
                    stamp.imageSize = null;
                    stamp.transparent = PAnnotationUtilities.getBooleanProperty("Stamp.availableStamps." + i + ".transparent", 
                                                                            props, true);
                }
                
                defaultAvailableStamps.addElement(stamp);
            }
        }
        
    }

    /**
     * Stream order is angle, then text, then font, and must match writeObject exactly. Only these
     * three values are in this class's stream data.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
    	compTable = new Hashtable();
    	setStampAngle(in.readInt());
    	stampString = (String)in.readObject();
    	stampFont = (Font)in.readObject();
    	// The text and font are stored first and then passed to their setters. Those setters only
    	// act when canUpdate() allows and the value differs from what is already held, so the
    	// draw rect and layout are recalculated here.
    	setStampText(stampString);
    	setFont(stampFont);
    	recalculateDrawRect();
	}
    
    private void writeObject(ObjectOutputStream out) throws IOException
    {
    	// Writes angle, text and font in the order readObject reads them. Image stamp state, image
    	// data and colours are not written by this method.
    	out.writeInt(getStampAngle());
    	out.writeObject(getStampText());
    	out.writeObject(getFont());
    }
    
    private ActionHandler getActionHandler()
    {
        if (actionHandler == null)
            actionHandler = new ActionHandler();
        
        return actionHandler;
    }
    
    private class ActionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            PTextOrImagePropertiesEditor editor = 
                (PTextOrImagePropertiesEditor)compTable.get("Annotation.stampTextOrImage");
            
            JCheckBox transparentCheckBox = (JCheckBox)compTable.get("Annotation.transparent");
            
            // Selecting text re-enables transparency and restores the shared default. Selecting
            // image unchecks and disables it, because image stamps are always opaque.
            if (e.getSource().equals(editor.getTextRadioButton()))
            {
                if (((JRadioButton)e.getSource()).isSelected())
                {
                    transparentCheckBox.setEnabled(true);
                    transparentCheckBox.setSelected(defaultTransparent);
                }
            }
            else if (e.getSource().equals(editor.getImageRadioButton()))
            {
                if (((JRadioButton)e.getSource()).isSelected())
                {
                    transparentCheckBox.setSelected(false);
                    transparentCheckBox.setEnabled(false);
                }            
            }            
        }
    }
}

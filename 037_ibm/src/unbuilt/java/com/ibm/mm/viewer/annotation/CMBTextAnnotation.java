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
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Class to describe text annotation
 * 
 * 
 * @see CMBPageAnnotation
 **/

public class CMBTextAnnotation extends CMBPageAnnotation
{
	private final static String copyright =
		"Licensed Materials - Property of Example Vendor\n"
	  + "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"
	  + "(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n"
	  + "US Government Users Restricted Rights -\n"
	  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	  + "Contract with Example Vendor\n";

	// ///////////////////////////////////////////////////////////////////////////
	//
	// class variables
	//
	// ///////////////////////////////////////////////////////////////////////////

	private static CMBPropertiesPanel annotationPropertiesPanel = null;

	private Vector propList = new Vector();

	/**
	 * Static, so the components registered by any text annotation are shared by all of them, and
	 * updateValues on any instance drives every one.
	 */
	private static Hashtable compTable = new Hashtable();

	// if user changed default, then default changed
	private static boolean isDefaultSet = false;

	// default value for text annotation
	static String defaultText = "text annotation";

	static Color defaultTextColor;

	static Color defaultFillColor;

	static int defaultWidth;

	static boolean defaultRotate = false;

	static boolean defaultVWD;

	static boolean defaultTransparent;

	// default font
	static Font defaultFont = new Font("Arial Unicode MS", Font.PLAIN, 16);

	// ///////////////////////////////////////////////////////////////////////////
	//
	// instance variables
	//
	// ///////////////////////////////////////////////////////////////////////////

	private String textLine;

	private Font textFont = defaultFont;

	private boolean measureBox = true;

	// ///////////////////////////////////////////////////////////////////////////
	//
	// public methods
	//
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * Creates new CMBTextAnnotation
	 * 
	 **/

	public CMBTextAnnotation()
	{
		init();
	}

	/**
	 * Creates new CMBTextAnnotation
	 * 
	 * @param rect
	 *            the bounding rectangle
	 * @param text
	 *            the text string
	 **/

	public CMBTextAnnotation(Rectangle rect, String text)
	{
		super(rect);
		this.textLine = text;
		init();
	}

	/**
	 * Creates new CMBTextAnnotation
	 * 
	 * @param rect
	 *            the bounding rectangle
	 * @param text
	 *            the text string
	 * @param index
	 *            index
	 **/

	public CMBTextAnnotation(Rectangle rect, String text, int index)
	{
		super(rect, index);
		this.textLine = text;
		init();
	}

	/**
	 * initialize
	 */
	public void init()
	{
		// The base look is set before updateValues so that option 103 has values to record as
		// defaults. While no component is registered, updateValues does nothing and these values
		// stay.
		setBorderColor(new Color(0, 0, 0, 255));
		setFillColor(new Color(255,255,255, 0));
		setBorderWidth(1);
		type = 9;

		// get default values from settings
		if (isDefaultSet)
			// if initaded, use default values from settings
			updateValues(104);
		else
			// if not initialized, set default value for the first time
			updateValues(103);

	}

	/**
	 * Sets the annotation font
	 * 
	 * @param font the new font
	 **/
	public void setFont(Font font)
	{
		// Neither measureBox nor the draw rect changes here, so the box keeps its old size until
		// setTextLine or calculateDrawRect runs.
		textFont = font;
	}

	/**
	 * Returns font
	 * 
	 * @return the font
	 **/
	public Font getFont()
	{
		return textFont;
	}

	/**
	 * Sets text line of annotation
	 * 
	 * @param str text
	 **/
	public void setTextLine(String str)
	{
		textLine = str;
		// Makes the next draw resize the box once more, measured with that graphics context's
		// render context.
		measureBox = true;
		calculateDrawRect();
	}

	/**
	 * Returns text line
	 * 
	 * @return the text string
	 **/
	public String getTextLine()
	{
		return textLine;
	}

	/**
	 * Set the draw rectangle to the proper size
	 * 
	 **/
	public void calculateDrawRect()
	{
		// Null or empty text leaves the draw rect as it is; TextLayout rejects a zero-length
		// string.
		if( textLine == null || textLine.equals( "" ))
			return;

		// Create a TextLayout object for text annotation

		FontRenderContext frc = new FontRenderContext(textFont.getTransform(),
				false, false);

		TextLayout tl = new TextLayout(textLine, textFont, frc);

		// Measure the text
		Rectangle2D bounds = tl.getBounds();
		// Each part is truncated on its own, then 5 px of padding is added per side. Bounds 83.6 x
		// 12.4 with descent 3.2 give 83 + 10 = 93 wide and 12 + 3 + 10 = 25 high.
		int textWidth = (int) bounds.getWidth() + 10;
		// do padding by 5
		int textHeight = 
			(int) bounds.getHeight() + (int) tl.getDescent() + 10;

		// Now reset the hot spot to the size of the text
		resizeDrawRect(textWidth, textHeight);
	}

	/**
	 * Draws the annotation
	 * 
	 * @param g
	 *            the graphics context
	 **/
	public void draw(Graphics2D g)
	{
		if( textLine == null || textLine.equals( "" ))
			return;		

		// Obtain a context
		FontRenderContext frc = g.getFontRenderContext();

		// Create a TextLayout object for text annotation
		TextLayout tl = new TextLayout(textLine, textFont, frc);

		// Measure the text
		Rectangle2D bounds = tl.getBounds();
		int textWidth = (int) bounds.getWidth() + 10;
		// do padding by 5
		int textHeight = 
			(int) bounds.getHeight() + (int) tl.getDescent() + 10;

		// draw runs repeatedly, so the box is resized only on the first draw after the text
		// changes.
		if (measureBox)
		{
			// Now reset the hot spot to the size of the text
			resizeDrawRect(textWidth, textHeight);
			measureBox = false;
		}

		// The resize above still happens when drawing is not allowed, so even an undrawn
		// annotation gets a sized box.
		if (allowedToDraw == false)
			return;

		// Draw the outline if the annotation is moving and
		// "Visible While Dragging" is set to false
		if (isInMotion && isVisibleWhileDragging == false)
		{
			// While dragging without visible-while-dragging, only the outline is drawn and the
			// text is skipped.
			drawOutline(g);
			return;
		}

		// Store old color
		Color oldColor = g.getColor();
		// Store old paint
		Paint oldPaint = g.getPaint();
		// Store old stroke
		Stroke oldStroke = g.getStroke();

		Rectangle drawRect = getDrawRect();

		Rectangle fillRect = getFillRect();

		// The border color also serves as the text color. The textColor property reads and writes
		// this same color.
		g.setColor(getBorderColor()); // set border color
		g.setStroke(getBorderStroke()); // set border line stroke

		// Draw the boundary
		Rectangle2D r = new Rectangle2D.Float(drawRect.x, drawRect.y, drawRect.width, drawRect.height);

		g.draw(r);

		g.setPaint(getFillColor()); // set fill color

		g.setStroke(oldStroke); // reset to previous stroke
		// fill the gap between text box and border line
		r.setFrame(fillRect.x, fillRect.y, fillRect.width, fillRect.height);
		g.fill(r);
		//  set to previous paint
		g.setPaint(oldPaint);

		// Now draw the line itself
		// this will clip everything except what is in the fill region;
		// i.e., the interior of the annotation

		// Store old clip
		Shape oldClip = g.getClip();
		// Set new clip to the fill region
		g.setClip(fillRect);
		// Now I can safely draw the text I want to draw and I
		// am guaranteed that the results will be contained inside
		// the annotation (unless it is of size (0, 0)).

		// set the color to the border color.
		g.setColor(getBorderColor());

		int x = 0;
		int y = 0;
		double ang = getRotationInRadians(getRotation());
		if (getRotateWithImage())
		{
			// Rotates about the draw rect's top-left corner. Each case shifts the text origin so
			// it lands 5 px inside the box in rotated coordinates. Any other rotation value leaves
			// x and y at 0.
			g.rotate(ang, drawRect.x, drawRect.y);

			// Handle rotation
			switch (getRotation())
			{
				case 0:
					x = drawRect.x + 5;
					y = drawRect.y + 5;
					break;
				case 1:

					y = drawRect.y - drawRect.width
							+ 5;
					x = drawRect.x + 5;
					break;
				case 2:

					x = drawRect.x - drawRect.width
							+ 5;

					y = drawRect.y - drawRect.height 						
					  + 5;

					break;
				case 3:
					x = drawRect.x - drawRect.height
							+ 5;
					y = drawRect.y + 5;
					break;
				default:
					break;
			}
		}
		else
		{
			x = drawRect.x + 5;
			y = drawRect.y + 5;
		}

		// TextLayout draws from the baseline, so adding the ascent puts the top of the text at y.
		tl.draw(g, x, (int) (y + tl.getAscent()));

		if (getRotateWithImage())
			g.rotate(-ang, drawRect.x, drawRect.y);

		// clear the drawing region for further operations
		g.setClip(oldClip);
		// reset the paint color
		g.setColor(oldColor);
		// Rotation, clip and color are restored before this call, so the base class draws with the
		// caller's state.
		super.draw(g);
	}

	/**
	 * Draw the outline of the annotation
	 * 
	 * @param g
	 *            the graphics context
	 **/
	public void drawOutline(Graphics2D g)
	{
		Color oldColor = g.getColor();

		Rectangle rect = getDrawRect();
		Stroke oldStroke = g.getStroke();

		// black
		g.setColor(Color.black);
		g.setStroke(getOutlineStroke());
		g.draw(new Rectangle2D.Float(rect.x, rect.y, rect.width, rect.height));

		// reset previous stroke
		g.setStroke(oldStroke);
		// reset paint color
		g.setColor(oldColor);
		super.drawOutline(g);
	}

	/**
	 * Get properties panel for the annotation
	 * 
	 * @return CMBPropertiesPanel
	 **/

	public CMBPropertiesPanel getAnnotationPropertiesPanel()
	{
		// The panel is static and built once, from the propList of whichever instance asks first.
		// All text annotations then share it.
		if (annotationPropertiesPanel == null)
		{
			propList.addElement("Annotation.textColor");
			propList.addElement(Color.white);

			propList.addElement("Annotation.fillColor");
			propList.addElement(Color.white);

			propList.addElement("Annotation.font");
			propList.addElement(new Font(null));

			propList.addElement("Annotation.rotateWithImage");
			propList.addElement(new Boolean(true));

			propList.addElement("Annotation.visibleWhileDragging");
			propList.addElement(new Boolean(true));

			propList.addElement("Annotation.transparent");
			propList.addElement(new Boolean(true));

			annotationPropertiesPanel = new CMBPropertiesPanel(this, propList);

		}
		return annotationPropertiesPanel;
	}

	/**
	 * Get properties panel for the annotation
	 * 
	 * @return JPanel
	 **/
	public JPanel getPropertiesPanel()
	{
		// Re-points the shared panel at this annotation before handing it out.
		getAnnotationPropertiesPanel().setAnnotation(this);
		return annotationPropertiesPanel.getPanel();
	}

	/**
	 * handle property change for different properties
	 * 
	 * @param propertyName
	 * @param comp
	 * @param option
	 *            to set properties
	 * 
	 **/
	public void handlePropertyChange(String propertyName, JComponent comp,
			int option)
	{
		// After option 106, init in later instances applies the stored defaults (104) instead of
		// recording its own values (103).
		if (option == 106)
		{
			isDefaultSet = true;
		}

		// For every property, option 101 copies the component's value into this annotation and 102
		// copies the annotation's value into the component. 103 stores the annotation's value as
		// the default and 104 applies the default to the annotation. 105 shows the default in the
		// component and 106 stores the component's value as the default. Unknown options or names
		// do nothing. Boolean properties need a JCheckBox, or the cast throws.
		if (propertyName.equals("Annotation.textColor"))
		{
			switch (option)
			{
				case 101:

					setBorderColor(comp.getBackground());
					break;
				case 102:

					comp.setBackground(getBorderColor());
					break;
				case 103:

					defaultTextColor = getBorderColor();
					break;
				case 104:

					setBorderColor(defaultTextColor);
					break;
				case 105:

					comp.setBackground(defaultTextColor);
					break;
				case 106:

					defaultTextColor = comp.getBackground();
					break;
			}
		}
		else if (propertyName.equals("Annotation.fillColor"))
		{
			switch (option)
			{
				case 101:
					setFillColor(comp.getBackground());
					break;
				case 102:
					comp.setBackground(getFillColor());
					break;
				case 103:
					defaultFillColor = getFillColor();
					break;
				case 104:
					setFillColor(defaultFillColor);
					break;
				case 105:
					comp.setBackground(defaultFillColor);
					break;
				case 106:
					defaultFillColor = comp.getBackground();
					break;
			}
		}
		else if (propertyName.equals("Annotation.rotateWithImage"))
		{
			switch (option)
			{
				case 101:
					setRotateWithImage(((JCheckBox) comp).isSelected());
					break;
				case 102:
					((JCheckBox) comp).setSelected(getRotateWithImage());
					break;
				case 103:
					defaultRotate = getRotateWithImage();
					break;
				case 104:
					setRotateWithImage(defaultRotate);
					break;
				case 105:
					((JCheckBox) comp).setSelected(defaultRotate);
					break;
				case 106:
					defaultRotate = ((JCheckBox) comp).isSelected();
					break;
			}
		}
		else if (propertyName.equals("Annotation.visibleWhileDragging"))
		{
			switch (option)
			{
				case 101:
					setVisibleWhileDragging(((JCheckBox) comp).isSelected());
					break;
				case 102:
					((JCheckBox) comp).setSelected(getVisibleWhileDragging());
					break;
				case 103:
					defaultVWD = getVisibleWhileDragging();
					break;
				case 104:
					setVisibleWhileDragging(defaultVWD);
					break;
				case 105:
					((JCheckBox) comp).setSelected(defaultVWD);
					break;
				case 106:
					defaultVWD = ((JCheckBox) comp).isSelected();
					break;
			}
		}
		else if (propertyName.equals("Annotation.transparent"))
		{
			switch (option)
			{
				case 101:
					setTransparent(((JCheckBox) comp).isSelected());
					break;
				case 102:
					((JCheckBox) comp).setSelected(getTransparent());
					break;
				case 103:
					defaultTransparent = getTransparent();
					break;
				case 104:
					setTransparent(defaultTransparent);
					break;
				case 105:
					((JCheckBox) comp).setSelected(defaultTransparent);
					break;
				case 106:
					defaultTransparent = ((JCheckBox) comp).isSelected();
					break;
			}
		}
		else if (propertyName.equals("Annotation.font"))
		{
			switch (option)
			{
				case 101:
					setFont(comp.getFont());
					break;
				case 102:
					comp.setFont(getFont());
					break;
				case 103:
					defaultFont = getFont();
					break;
				case 104:
					setFont(defaultFont);
					break;
				case 105:
					comp.setFont(defaultFont);
					break;
				case 106:
					defaultFont = comp.getFont();
					break;
			}
		}
	}

	/**
	 * Update Values : get/set/default values
	 * 
	 * @param option
	 *            to set the values
	 * 
	 **/
	public void updateValues(int option)
	{
		// With no registered component, no change events are fired.
		if (compTable.isEmpty())
			return;

		Enumeration keys = compTable.keys();

		// notify listeners before the values change
		firePropertiesWillChangeEvent();
		// Hashtable keys come back in no fixed order, so properties are updated in no set
		// sequence.
		while (keys.hasMoreElements())
		{

			String s = (String) keys.nextElement();
			handlePropertyChange(s, (JComponent) compTable.get(s), option);
		}
		// notify listeners after the values changed
		firePropertiesChangeEvent();
	}

	/**
	 * add component for different properties
	 * 
	 * @param name
	 *            for property
	 * @param comp
	 * 
	 **/
	public void addPropertyComponent(String name, JComponent comp)
	{
		// A later component under the same name replaces the earlier one for all instances.
		compTable.put(name, comp);
	}

	/*
	 * (non-Javadoc) @see com.ibm.mm.viewer.annotation.CMBPageAnnotation#dispose()
	 */
	public void dispose()
	{
		// Once the text is null, draw and calculateDrawRect return early.
		textLine = null;
		textFont = null;

		super.dispose();
	}

	/*
	 * (non-Javadoc) @see com.ibm.mm.viewer.annotation.CMBPageAnnotation#clone()
	 */
	public Object clone()
	{
		CMBTextAnnotation annotation = (CMBTextAnnotation) super.clone();
		// Only name, style and size carry over to the copy's font; a transform or other font
		// attributes are dropped.
		annotation.textFont = new Font(textFont.getName(), textFont.getStyle(),
				textFont.getSize());

		return (annotation);
	}

	/*
	 * (non-Javadoc) @see com.ibm.mm.viewer.annotation.CMBAnnotation#toString()
	 */
	public String toString()
	{
		return (new String(
				"[Annotation:" + getName() + " ,page:" + getPageNumber()
						+ " ,text:" + getTextLine() + " ,font:" + getFont()
						+ " ,drawRect:" + getDrawRect() + " ,fillColor:"
						+ getFillColor() + " ,borderColor:" + getBorderColor()
						+ "]"));
	}

}

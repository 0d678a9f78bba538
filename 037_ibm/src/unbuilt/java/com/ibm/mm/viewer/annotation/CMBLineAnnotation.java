/*
 * Draws a straight line along one diagonal of the annotation's drawing rectangle, with the flip
 * flags and the rotation choosing which corners are the ends, and lets a panel edit its line
 * colour, width, visibility while dragging and transparency. Every edit passes through
 * handlePropertyChange, which switches on the property name and an action code: 101 copies
 * component to annotation, 102 annotation to component, 103 and 106 store a default from
 * annotation or component, 104 applies the default and 105 shows it in the component. updateValues
 * runs one action over each component in compTable, between will-change and change events. The
 * panel, compTable and the defaults are static, so every line annotation shares them.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class CMBLineAnnotation extends CMBPageAnnotation
{
	private static final String copyright =
		"Licensed Materials - Property of Vendorco\n" + "Vendorco Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" + "(c ) Copyright Vendorco 1998, 2002.  All Rights Reserved.\n" + "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Vendorco\n";

	/**
	 * Built by the first call to getAnnotationPropertiesPanel and reused afterwards;
	 * getPropertiesPanel points it at whichever annotation asks.
	 */
	private static CMBPropertiesPanel annotationPropertiesPanel = null;
	/**
	 * Holds property names alternating with initial values, but is filled only when the shared
	 * panel is first built.
	 */
	private Vector propList = new Vector();
	/**
	 * Maps a property name to its editing component for all instances; while it is empty,
	 * updateValues does nothing.
	 */
	private static Hashtable compTable = new Hashtable();
	/**
	 * Becomes true only through action 106, after which init applies the stored defaults instead
	 * of overwriting them.
	 */
	private static boolean isDefaultSet = false;
	private static Color defaultBorderColor;
	private static int defaultBorderWidth;
	private static boolean defaultVWD;
	private static boolean defaultTransparent;
	/**
	 * calculateLinePoints writes into these two objects on every draw rather than replacing them.
	 */
	private Point beginPoint = new Point();
	private Point endPoint = new Point();

	public CMBLineAnnotation()
	{
		super();
		init();
	}

	public CMBLineAnnotation(Rectangle r)
	{
		super(r);
		init();
	}

	public CMBLineAnnotation(Rectangle r, int id)
	{
		super(r, id);
		init();
	}

	public void init()
	{
		// If no property components are registered yet, neither action below changes anything,
		// because updateValues returns early.
		type = 4;
		// 104 applies the stored defaults, 103 stores the current values as defaults
		if (isDefaultSet)
			updateValues(104);
		else
			updateValues(103);
	}

	public Point getBeginPoint()
	{
		return beginPoint;
	}

	/**
	 * The Point is kept by reference, so the next draw overwrites the caller's object with the
	 * computed corner.
	 */
	public void setBeginPoint(Point newPoint)
	{
		beginPoint = newPoint;
	}

	public Point getEndPoint()
	{
		return endPoint;
	}

	public void setEndPoint(Point newPoint)
	{
		endPoint = newPoint;
	}

	/**
	 * Paints nothing when drawing is not allowed; while dragging with visibility off, only the
	 * outline is painted.
	 */
	public void draw(Graphics2D graphics)
	{
		if (!allowedToDraw)
			return;
		if (isInMotion && !isVisibleWhileDragging)
		{
			drawOutline(graphics);
			return;
		}
		calculateLinePoints();
		// The graphics colour and stroke are put back afterwards so later painting on the same
		// context is not drawn in the line's style.
		Color savedColor = graphics.getColor();
		Stroke savedStroke = graphics.getStroke();
		graphics.setColor(getBorderColor());
		graphics.setStroke(getBorderStroke());
		graphics.drawLine(beginPoint.x, beginPoint.y, endPoint.x, endPoint.y);
		graphics.setColor(savedColor);
		graphics.setStroke(savedStroke);
		super.draw(graphics);
	}

	/**
	 * Same line as draw, but in black with the outline stroke, used while dragging.
	 */
	public void drawOutline(Graphics2D graphics)
	{
		calculateLinePoints();
		Color savedColor = graphics.getColor();
		Stroke savedStroke = graphics.getStroke();
		graphics.setColor(Color.black);
		graphics.setStroke(getOutlineStroke());
		graphics.drawLine(beginPoint.x, beginPoint.y, endPoint.x, endPoint.y);
		graphics.setColor(savedColor);
		graphics.setStroke(savedStroke);
		super.drawOutline(graphics);
	}

	/**
	 * Each side grows by the larger of border width divided by 1.3 and the handle size; with
	 * border width 4 (about 3.08) and handle width 6, a rectangle at x 100 with width 50 becomes x
	 * 94 with width 62.
	 */
	public Rectangle getRefreshRect()
	{
		Rectangle r = super.getRefreshRect();
		// handles need to be seen fully
		int extraWidth = (int) Math.max(getBorderWidth() / 1.3, getDefaultHandleWidth());
		int extraHeight = (int) Math.max(getBorderWidth() / 1.3, getDefaultHandleHeight());
		r.x -= extraWidth;
		r.y -= extraHeight;
		r.width += extraWidth * 2;
		r.height += extraHeight * 2;
		return r;
	}

	/**
	 * The line always joins two opposite corners of getDrawRect. The four blocks are separate ifs,
	 * so with both flips set the vertical and horizontal blocks run and are then overwritten by
	 * the last block, which must stay last. With rotate-with-image on and a rotation outside 0 to
	 * 3, no case matches and the previous points remain. Example: rectangle (10,20,30,40), no
	 * flips, rotation 1 gives begin (40,20) and end (10,60).
	 */
	private void calculateLinePoints()
	{
		Rectangle tempRect = getDrawRect();
		int currentRotation = getAnnotationRotation();

		if (!invertedVert && !invertedHorz)
		{
			if (getRotateWithImage())
			{
				switch (currentRotation)
				{
					case 0 :
						beginPoint.x = tempRect.x;
						beginPoint.y = tempRect.y;
						endPoint.x = tempRect.x + tempRect.width;
						endPoint.y = tempRect.y + tempRect.height;
						break;
					case 1 :
						beginPoint.x = tempRect.x + tempRect.width;
						beginPoint.y = tempRect.y;
						endPoint.x = tempRect.x;
						endPoint.y = tempRect.y + tempRect.height;
						break;
					case 2 :
						beginPoint.x = tempRect.x + tempRect.width;
						beginPoint.y = tempRect.y + tempRect.height;
						endPoint.x = tempRect.x;
						endPoint.y = tempRect.y;
						break;
					case 3 :
						beginPoint.x = tempRect.x;
						beginPoint.y = tempRect.y + tempRect.height;
						endPoint.x = tempRect.x + tempRect.width;
						endPoint.y = tempRect.y;
						break;
				}
			}
			else
			{
				// Without rotate-with-image the rotation is ignored and the line runs from
				// top-left to bottom-right.
				beginPoint.x = tempRect.x;
				beginPoint.y = tempRect.y;
				endPoint.x = tempRect.x + tempRect.width;
				endPoint.y = tempRect.y + tempRect.height;
			}
		}
		if (invertedVert)
		{
			if (getRotateWithImage())
			{
				switch (currentRotation)
				{
					case 0 :
						beginPoint.x = tempRect.x;
						beginPoint.y = tempRect.y + tempRect.height;
						endPoint.x = tempRect.x + tempRect.width;
						endPoint.y = tempRect.y;
						break;
					case 1 :
						beginPoint.x = tempRect.x;
						beginPoint.y = tempRect.y;
						endPoint.x = tempRect.x + tempRect.width;
						endPoint.y = tempRect.y + tempRect.height;
						break;
					case 2 :
						beginPoint.x = tempRect.x + tempRect.width;
						beginPoint.y = tempRect.y;
						endPoint.x = tempRect.x;
						endPoint.y = tempRect.y + tempRect.height;
						break;
					case 3 :
						beginPoint.x = tempRect.x + tempRect.width;
						beginPoint.y = tempRect.y + tempRect.height;
						endPoint.x = tempRect.x;
						endPoint.y = tempRect.y;
						break;
				}
			}
			else
			{
				beginPoint.x = tempRect.x;
				beginPoint.y = tempRect.y + tempRect.height;
				endPoint.x = tempRect.x + tempRect.width;
				endPoint.y = tempRect.y;
			}
		}
		if (invertedHorz)
		{
			if (getRotateWithImage())
			{
				switch (currentRotation)
				{
					case 0 :
						beginPoint.x = tempRect.x + tempRect.width;
						beginPoint.y = tempRect.y;
						endPoint.x = tempRect.x;
						endPoint.y = tempRect.y + tempRect.height;
						break;
					case 1 :
						beginPoint.x = tempRect.x + tempRect.width;
						beginPoint.y = tempRect.y + tempRect.height;
						endPoint.x = tempRect.x;
						endPoint.y = tempRect.y;
						break;
					case 2 :
						beginPoint.x = tempRect.x;
						beginPoint.y = tempRect.y + tempRect.height;
						endPoint.x = tempRect.x + tempRect.width;
						endPoint.y = tempRect.y;
						break;
					case 3 :
						beginPoint.x = tempRect.x;
						beginPoint.y = tempRect.y;
						endPoint.x = tempRect.x + tempRect.width;
						endPoint.y = tempRect.y + tempRect.height;
						break;
				}
			}
			else
			{
				beginPoint.x = tempRect.x + tempRect.width;
				beginPoint.y = tempRect.y;
				endPoint.x = tempRect.x;
				endPoint.y = tempRect.y + tempRect.height;
			}
		}
		// Replaces whatever the two single-flip blocks above just wrote.
		if (invertedHorz && invertedVert)
		{
			if (getRotateWithImage())
			{
				switch (currentRotation)
				{
					case 0 :
						beginPoint.x = tempRect.x + tempRect.width;
						beginPoint.y = tempRect.y + tempRect.height;
						endPoint.x = tempRect.x;
						endPoint.y = tempRect.y;
						break;
					case 1 :
						beginPoint.x = tempRect.x;
						beginPoint.y = tempRect.y + tempRect.height;
						endPoint.x = tempRect.x + tempRect.width;
						endPoint.y = tempRect.y;
						break;
					case 2 :
						beginPoint.x = tempRect.x;
						beginPoint.y = tempRect.y;
						endPoint.x = tempRect.x + tempRect.width;
						endPoint.y = tempRect.y + tempRect.height;
						break;
					case 3 :
						beginPoint.x = tempRect.x + tempRect.width;
						beginPoint.y = tempRect.y;
						endPoint.x = tempRect.x;
						endPoint.y = tempRect.y + tempRect.height;
						break;
				}
			}
			else
			{
				beginPoint.x = tempRect.x + tempRect.width;
				beginPoint.y = tempRect.y + tempRect.height;
				endPoint.x = tempRect.x;
				endPoint.y = tempRect.y;
			}
		}
	}
	/**
	 * The panel is created with the first annotation that calls this; later calls return that same
	 * panel unchanged.
	 */
	public CMBPropertiesPanel getAnnotationPropertiesPanel()
	{
		if (annotationPropertiesPanel == null)
		{
			propList.addElement("Annotation.lineColor");
			propList.addElement(Color.white);
			propList.addElement("Annotation.lineWidth");
			propList.addElement(new Integer(0));
			propList.addElement("Annotation.visibleWhileDragging");
			propList.addElement(new Boolean(true));
			propList.addElement("Annotation.transparent");
			propList.addElement(new Boolean(true));
			annotationPropertiesPanel = new CMBPropertiesPanel(this, propList);
		}

		return annotationPropertiesPanel;
	}

	/**
	 * Rebinds the shared panel to this annotation first, so edits in it reach the annotation that
	 * asked for it.
	 */
	public javax.swing.JPanel getPropertiesPanel() {
		getAnnotationPropertiesPanel().setAnnotation(this);
		return annotationPropertiesPanel.getPanel();
	}

	/**
	 * The component must match the property: any JComponent's background for line colour,
	 * PNumericField for width and JCheckBox for the two flags, otherwise the cast fails. Unknown
	 * names and action codes are ignored.
	 */
	public void handlePropertyChange(String name, JComponent comp, int action)
	{
		if (action == 106)
			isDefaultSet = true;
		if (name.equals("Annotation.lineColor"))
		{
			switch (action)
			{
				case 101 :
					{
						// The chosen colour is carried as the component's background colour.
						this.setBorderColor(comp.getBackground());
					}
					break;
				case 102 :
					{
						comp.setBackground(getBorderColor());
					}
					break;
				case 103 :
					{
						defaultBorderColor = getBorderColor();
					}
					break;
				case 104 :
					{
						setBorderColor(defaultBorderColor);
					}
					break;
				case 105 :
					{
						comp.setBackground(defaultBorderColor);
					}
					break;
				case 106 :
					{
						defaultBorderColor = comp.getBackground();
					}
					break;
				default :
					break;
			}

		}
		else if (name.equals("Annotation.lineWidth"))
		{
			switch (action)
			{
				case 101 :
					{
						this.setBorderWidth(((PNumericField) comp).getValue());
					}
					break;
				case 102 :
					{
						((PNumericField) comp).setValue(getBorderWidth());
					}
					break;
				case 103 :
					{
						defaultBorderWidth = getBorderWidth();
					}
					break;
				case 104 :
					{
						setBorderWidth(defaultBorderWidth);
					}
					break;
				case 105 :
					{
						((PNumericField) comp).setValue(defaultBorderWidth);
					}
					break;
				case 106 :
					{
						defaultBorderWidth = ((PNumericField) comp).getValue();
					}
					break;
				default :
					break;
			}
		}
		else if (name.equals("Annotation.visibleWhileDragging"))
		{
			switch (action)
			{
				case 101 :
					{
						setVisibleWhileDragging(((JCheckBox) comp).isSelected());
					}
					break;
				case 102 :
					{
						((JCheckBox) comp).setSelected(getVisibleWhileDragging());
					}
					break;
				case 103 :
					{
						defaultVWD = getVisibleWhileDragging();
					}
					break;
				case 104 :
					{
						setVisibleWhileDragging(defaultVWD);
					}
					break;
				case 105 :
					{
						((JCheckBox) comp).setSelected(defaultVWD);
					}
					break;
				case 106 :
					{
						defaultVWD = ((JCheckBox) comp).isSelected();
					}
					break;
				default :
					break;
			}
		}
		else if (name.equals("Annotation.transparent"))
		{
			switch (action)
			{
				case 101 :
					{
						setTransparent(((JCheckBox) comp).isSelected());
					}
					break;
				case 102 :
					{
						((JCheckBox) comp).setSelected(getTransparent());
					}
					break;
				case 103 :
					{
						defaultTransparent = getTransparent();
					}
					break;
				case 104 :
					{
						setTransparent(defaultTransparent);
					}
					break;
				case 105 :
					{
						((JCheckBox) comp).setSelected(defaultTransparent);
					}
					break;
				case 106 :
					{
						defaultTransparent = ((JCheckBox) comp).isSelected();
					}
					break;
				default :
					break;
			}
		}
	}

	/**
	 * Hashtable key order is unspecified, so properties are handled in no fixed order; listeners
	 * get the will-change event before the first change and the change event after the last.
	 */
	public void updateValues(int action)
	{
		if (compTable.isEmpty())
			return;
		Enumeration enumvar = compTable.keys();

		firePropertiesWillChangeEvent();
		while (enumvar.hasMoreElements())
		{
			String tempStr = (String) enumvar.nextElement();
			JComponent tempComp = (JComponent) compTable.get(tempStr);

			handlePropertyChange(tempStr, tempComp, action);
		}
		firePropertiesChangeEvent();
	}

	/**
	 * A later component for the same name replaces the earlier one for every instance, since the
	 * table is static.
	 */
	public void addPropertyComponent(String name, JComponent comp)
	{
		compTable.put(name, comp);
	}
	/**
	 * The points are copied because calculateLinePoints writes into them in place; a shared Point
	 * would make drawing the clone move the original's ends.
	 */
	public Object clone()
	{
		CMBLineAnnotation newAnnot = (CMBLineAnnotation) super.clone();
		newAnnot.beginPoint = (Point) beginPoint.clone();
		newAnnot.endPoint = (Point) endPoint.clone();
		return newAnnot;
	}
}

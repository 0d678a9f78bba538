/*
 * Draws an annotation as an ellipse, filled first and then bordered, inside the rectangles the
 * base page annotation supplies. It keeps the border color, border width, fill color, transparency
 * and visible-while-dragging settings in step with Swing editor components. The static default
 * fields are shared by every instance: a new annotation either takes them on or, until some
 * component has explicitly set a default with action 106, pushes its own values into them.
 * Components registered through addPropertyComponent are walked by updateValues, which hands each
 * one to handlePropertyChange with the same action code. The defaults can be written to and read
 * from a Properties object under Circle.* keys.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class CMBCircleAnnotation extends CMBPageAnnotation
{
	private static final String copyright =
		"Licensed Materials - Property of Example Corp\n" +
		"Example Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
		"(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n"+
		"US Government Users Restricted Rights -\n"+
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
		"Contract with Example Corporation\n";

	/**
	 * Built lazily by getAnnotationPropertiesPanel and reused after that; dispose and clone set it
	 * back to null so a fresh panel is built on the next request.
	 */
	private CMBPropertiesPanel annotationPropertiesPanel = null;

	/**
	 * Maps a property key such as Annotation.borderColor to the Swing component that edits it;
	 * filled only through addPropertyComponent and read by updateValues.
	 */
	private Hashtable compTable = new Hashtable();

	/**
	 * Shared by all instances; it becomes true the first time any instance sees action 106 and is
	 * not reset in this class, after which init applies the defaults instead of capturing them.
	 */
	private static boolean isDefaultSet = false;

	/**
	 * Class-wide defaults read by init, rewritten by actions 103 and 106 and by
	 * setDefaultAnnotationProperties, and written out by getDefaultAnnotationProperties.
	 */
	private static Color defaultBorderColor = DEFAULT_BORDER_COLOR;
	private static Color defaultFillColor = DEFAULT_FILL_COLOR;
	private static int defaultBorderWidth = 5;
	private static boolean defaultVWD = false;
	private static boolean defaultTransparent = true;

	static final long serialVersionUID = 1L;
	/**
	 * Transient, so it is null after deserialization and after dispose;
	 * getAnnotationPropertiesPanel recreates it when needed.
	 */
	private transient Vector propList = null;

	public CMBCircleAnnotation()
	{
		super();
		init();
	}

	public CMBCircleAnnotation(Rectangle r)
	{
		super(r);
		init();
	}

	public CMBCircleAnnotation(Rectangle r, int resNum)
	{
		super(r, resNum);
		init();
	}

	public void init()
	{
		type = 2;

		// in the case that the developer does not create a new filled Circle, set it to
		// the default values
		setBorderColor(defaultBorderColor);
		setBorderWidth(defaultBorderWidth);
		setFillColor(defaultFillColor);
		setTransparent(defaultTransparent);
		setVisibleWhileDragging(defaultVWD);

		// When init runs from a constructor, the field initializer has just created an empty
		// compTable, so this call returns at once; it only reaches components when init is called
		// again after addPropertyComponent. Action 104 copies the shared defaults into this
		// instance, while 103 copies this instance's values into the shared defaults.
		if (isDefaultSet)
			updateValues(104);
		else
			updateValues(103);
	}

	public void draw(Graphics2D g2)
	{
		// While allowedToDraw is false nothing is painted, not even the outline or the base class
		// drawing.
		if(!allowedToDraw)
		{
			return;
		}

		// While the annotation is being dragged and is not set to show its contents, only the
		// black outline is drawn, and drawOutline also calls the base outline.
		if (isInMotion && !isVisibleWhileDragging)
		{
			drawOutline(g2);
			return;
		}

		// cache the graphics state in order to restore it afterwards
		Color oldColor = g2.getColor();
		Stroke oldStroke = g2.getStroke();
		Paint oldPaint = g2.getPaint();

		// Antialiasing is switched on for smooth ellipse edges, and the previous hint is put back
		// at the end along with color, stroke and paint, so later painting on the same Graphics2D
		// starts from the caller's settings.
		Object oldAntiAliasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// The fill is painted first over getFillRect, then the border is stroked over
		// getAnnoDrawRect, so the border lies on top of the fill's edge.
		g2.setPaint(getFillColor());
		//use the rectangle that contains the fill.
		Rectangle r = getFillRect();
		//set up the drawing objects
		g2.fill(new Ellipse2D.Float(r.x, r.y, r.width, r.height));

		g2.setColor(getBorderColor());
		g2.setStroke(getBorderStroke());
		r = getAnnoDrawRect();
		g2.draw(new Ellipse2D.Float(r.x, r.y, r.width, r.height));

		// restore the graphics state
		g2.setStroke(oldStroke);
		g2.setColor(oldColor);
		g2.setPaint(oldPaint);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntiAliasing);

		// The base class drawing runs last, after the graphics state has been restored.
		super.draw(g2);
	}

	public void drawOutline(Graphics2D g2)
	{
		// cache the graphics state in order to restore it afterwards
		Color oldColor = g2.getColor();
		Stroke oldStroke = g2.getStroke();

		g2.setColor(Color.black);

		Stroke outlineStroke = getOutlineStroke();
		g2.setStroke(outlineStroke);
		Rectangle r = getAnnoDrawRect();
		g2.draw(new Ellipse2D.Float(r.x, r.y, r.width, r.height));

		// restore the graphics state
		g2.setStroke(oldStroke);
		g2.setColor(oldColor);
		super.drawOutline(g2);
	}

	public CMBPropertiesPanel getAnnotationPropertiesPanel()
	{
		// The list alternates a property key and a value for that key, and the panel is built from
		// it once and cached. The border width entry carries the pair 1 and 100, the same two
		// numbers setDefaultAnnotationProperties passes when reading the width.
		if (annotationPropertiesPanel == null)
		{
			// propList is transient and dispose sets it to null, so it may need recreating here.
			if (propList == null)
			{
				propList = new Vector();
			}

			propList.addElement("Annotation.borderColor");
			propList.addElement(Color.white);

			propList.addElement("Annotation.borderWidth");
			propList.addElement(new Integer[]{new Integer(1), new Integer(100)});

			propList.addElement("Annotation.fillColor");
			propList.addElement(Color.white);

			propList.addElement("Annotation.transparent");
			propList.addElement(new Boolean(true));

			annotationPropertiesPanel = new CMBPropertiesPanel(this, propList);
		}

		return annotationPropertiesPanel;
	}

	public JPanel getPropertiesPanel()
	{
		// Binds the panel to this annotation before returning its Swing panel;
		// getAnnotationPropertiesPanel guarantees the field is non-null for the next line.
		getAnnotationPropertiesPanel().setAnnotation(this);
		return annotationPropertiesPanel.getPanel();
	}

	public void handlePropertyChange(String key,
			JComponent c,
			int action)
	{
		// if we hear that a property was explicitly set, then we'll want
		// to save off that property changed as the new global default
		if (action == 106)
			isDefaultSet = true;

		// Each key block dispatches on the action: 101 copies the component's value into this
		// annotation, 102 shows the annotation's value in the component, 103 stores the
		// annotation's value as the shared default, 104 applies the shared default to the
		// annotation, 105 shows the default in the component, and 106 stores the component's value
		// as the default. Other keys and codes are ignored, yet 106 still sets isDefaultSet; a
		// null key throws, and a component of the wrong type for its key throws
		// ClassCastException.
		if (key.equals("Annotation.borderColor"))
		{
			switch(action)
			{
				case 101:
					setBorderColor(c.getBackground());
					break;

				case 102:
					c.setBackground(getBorderColor());
					break;

				case 103:
					defaultBorderColor = getBorderColor();
					break;

				case 104:
					setBorderColor(defaultBorderColor);
					break;

				case 105:
					c.setBackground(defaultBorderColor);
					break;

				case 106:
					defaultBorderColor = c.getBackground();
					break;
			}
			return;
		}

		if (key.equals("Annotation.borderWidth"))
		{
			switch(action)
			{
				case 101:
					// The border width editor must be a PNumericField, and its value is passed on
					// without any range check here.
					setBorderWidth(((PNumericField)c).getValue());
					break;

				case 102:
					((PNumericField)c).setValue(getBorderWidth());
					break;

				case 103:
					defaultBorderWidth = getBorderWidth();
					break;

				case 104:
					setBorderWidth(defaultBorderWidth);
					break;

				case 105:
					((PNumericField)c).setValue(defaultBorderWidth);
					break;

				case 106:
					defaultBorderWidth = ((PNumericField)c).getValue();
					break;
			}
			return;
		}

		if (key.equals("Annotation.fillColor"))
		{
			switch(action)
			{
				case 101:
					setFillColor(c.getBackground());
					break;

				case 102:
					c.setBackground(getFillColor());
					break;

				case 103:
					defaultFillColor = getFillColor();
					break;

				case 104:
					setFillColor(defaultFillColor);
					break;

				case 105:
					c.setBackground(defaultFillColor);
					break;

				case 106:
					defaultFillColor = c.getBackground();
					break;
			}
			return;
		}

		// This key is not in the panel's propList, so this block only acts when a component is
		// registered under it through addPropertyComponent.
		if (key.equals("Annotation.visibleWhileDragging"))
		{
			switch(action)
			{
				case 101:
					setVisibleWhileDragging(((JCheckBox)c).isSelected());
					break;

				case 102:
					((JCheckBox)c).setSelected(getVisibleWhileDragging());
					break;

				case 103:
					defaultVWD = getVisibleWhileDragging();
					break;

				case 104:
					setVisibleWhileDragging(defaultVWD);
					break;

				case 105:
					((JCheckBox)c).setSelected(defaultVWD);
					break;

				case 106:
					defaultVWD = ((JCheckBox)c).isSelected();
					break;
			}
			return;
		}

		if (key.equals("Annotation.transparent"))
		{
			switch(action)
			{
				case 101:
					setTransparent(((JCheckBox)c).isSelected());
					break;

				case 102:
					((JCheckBox)c).setSelected(getTransparent());
					break;

				case 103:
					defaultTransparent = getTransparent();
					break;

				case 104:
					setTransparent(defaultTransparent);
					break;

				case 105:
					((JCheckBox)c).setSelected(defaultTransparent);
					break;

				case 106:
					defaultTransparent = ((JCheckBox)c).isSelected();
					break;
			}
			return;
		}
	}

	/**
	 *	Performs a specific action from a property state
	 */
	public void updateValues(int action)
	{
		// With no registered components, neither the per-key handling nor the base class update
		// runs.
		if (compTable.isEmpty())
			return;

		// Hashtable key order is unspecified, so no key's handling may depend on another key
		// having run first.
		Enumeration enumObj = compTable.keys();
		JComponent c;
		while (enumObj.hasMoreElements())
		{
			String key = (String)enumObj.nextElement();
			c = (JComponent)compTable.get(key);
			handlePropertyChange(key, c, action);
		}

		super.updateValues(action);
	}

	/**
	 *	Stores the specific properties
	 */
	public void addPropertyComponent(String key,
			JComponent value)
	{
		// A second component for the same key replaces the first.
		compTable.put(key, value);
	}

	// Creates a copy of this annotation with its own, empty property state.
	public Object clone()
	{
		CMBCircleAnnotation annoClone = (CMBCircleAnnotation)super.clone();

		// reset panel, so a new one must be built for the new annotation instance
		annoClone.annotationPropertiesPanel = null;

		// The clone gets its own empty list and component table, so registrations on one instance
		// do not reach the other's components.
		annoClone.propList = new Vector();
		annoClone.compTable = new Hashtable();

		return (Object)annoClone;
	}

	/**
	 * Releases the properties panel.
	 */
	public void dispose()
	{
		// Only the panel and the list are dropped; compTable keeps its registered components, and
		// a later getAnnotationPropertiesPanel call builds a new panel.
		annotationPropertiesPanel = null;
		propList = null;

		super.dispose();
	}

	static void getDefaultAnnotationProperties(Properties props)
	{
		// Writes four of the shared defaults under Circle.* keys; defaultVWD is not included.
		PAnnotationUtilities.setColorProperty("Circle.borderColor", props, defaultBorderColor);
		PAnnotationUtilities.setIntegerProperty("Circle.borderWidth", props, defaultBorderWidth);
		PAnnotationUtilities.setColorProperty("Circle.fillColor", props, defaultFillColor);
		PAnnotationUtilities.setBooleanProperty("Circle.transparent", props, defaultTransparent);
	}

	static void setDefaultAnnotationProperties(Properties props)
	{
		// Each call passes the field's built-in initial value, DEFAULT_BORDER_COLOR, 5,
		// DEFAULT_FILL_COLOR or true, and the width call also passes 1 and 100.
		defaultBorderColor = PAnnotationUtilities.getColorProperty("Circle.borderColor", props,DEFAULT_BORDER_COLOR);
		defaultBorderWidth = PAnnotationUtilities.getIntegerProperty("Circle.borderWidth", props, 5, 1, 100);
		defaultFillColor =  PAnnotationUtilities.getColorProperty("Circle.fillColor", props, DEFAULT_FILL_COLOR);
		defaultTransparent = PAnnotationUtilities.getBooleanProperty("Circle.transparent", props, true);
	}

	// Custom serialization hooks; this class writes and reads no fields of its own.
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException
	{
		// No field is read from the stream, so without this compTable would be null and
		// updateValues would throw on isEmpty; the panel and list stay null and are rebuilt on
		// demand.
		compTable = new Hashtable();
	}

	/**
	 * Writes nothing for this class, so its instance fields are not put into the stream.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{

	}
}

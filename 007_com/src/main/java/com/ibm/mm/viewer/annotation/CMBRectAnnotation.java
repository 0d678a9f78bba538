/*
 * Draws a page annotation as a filled rectangle with a border, and keeps class-wide defaults for
 * border color, border width, fill color, transparency and visible-while-dragging. Every instance
 * shares these static defaults, and they can be saved to or loaded from Properties under "Rect."
 * keys. The properties panel is built lazily from a list of name/value pairs. Components
 * registered through addPropertyComponent are driven by updateValues, which sends one operation
 * code to handlePropertyChange for each registered component and then to the superclass.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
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

public class CMBRectAnnotation extends CMBPageAnnotation {
	
	private static final String copyright =
        "Licensed Materials - Property of Examplesoft\n" +
        "Examplesoft DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n"+
		"(c ) Copyright Examplesoft Corp.  1998, 2004.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Examplesoft Corporation\n";


	private CMBPropertiesPanel annotationPropertiesPanel = null;
	/**
	 * Maps each property name to its Swing component. While it is empty, updateValues does nothing
	 * at all, not even the superclass call.
	 */
	private Hashtable compTable = new Hashtable();

	/**
	 * Becomes true once any instance handles operation 106, and stays true for every instance
	 * created afterwards.
	 */
	private static boolean isDefaultSet=false;
    /**
     * These static defaults are shared by all instances, so changing one affects each later init
     * call.
     */
    private static Color defaultBorderColor = DEFAULT_BORDER_COLOR;
    private static Color defaultFillColor = DEFAULT_FILL_COLOR;
    /**
     * Matches the fallback of 5 that setDefaultAnnotationProperties passes, which lies inside the
     * 1..100 bounds used there and in the panel list.
     */
    private static int defaultBorderWidth = 5;
    private static boolean defaultVWD = false;
    private static boolean defaultTransparent = true;

	static final long serialVersionUID = 1L;

    /**
     * Not serialized; getAnnotationPropertiesPanel handles a null list by creating a new one.
     */
    private transient Vector propList = null;


	public CMBRectAnnotation() {
		init();
	}
	public CMBRectAnnotation(Rectangle rect) {
		super(rect);
		init();
	}

	public CMBRectAnnotation(Rectangle rect, int doc_pagenum) {
		super(rect, doc_pagenum);
		init();
	}

	/**
	 * Type 7 marks this as a rectangle annotation. When called from a constructor, compTable is
	 * still empty, so updateValues returns at once; from a later call, code 104 copies the
	 * defaults into the annotation and 103 stores the current values as defaults.
	 */
	public void init() {
		type = 7;

		setBorderColor(defaultBorderColor);
		setBorderWidth(defaultBorderWidth);
		setFillColor(defaultFillColor);
		setTransparent(defaultTransparent);
		setVisibleWhileDragging (defaultVWD);
		if (isDefaultSet) 
			updateValues(104);
		else	
			updateValues(103);
	}


	/**
	 * Saves the color, paint, stroke and antialiasing hint, then restores them, so the caller's
	 * Graphics2D comes back unchanged before the superclass draws.
	 */
	public void draw(Graphics2D g2d) {
		if (!allowedToDraw)
			return;
				
		// While the annotation is being dragged and is not set visible while dragging, only a
		// black outline is drawn.
		if (isInMotion && !isVisibleWhileDragging) {
			drawOutline (g2d);
			return;
		}
	
		Color oldColor = g2d.getColor();
		Paint oldPaint = g2d.getPaint();
		Stroke oldStroke = g2d.getStroke();  
		Object oldHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setPaint(getFillColor());	
		g2d.fill(getFillRect());
	
		g2d.setColor(getBorderColor());
		getBorderWidth();
		
		g2d.setStroke(getBorderStroke());
		g2d.draw(getAnnoDrawRect());
	
		g2d.setStroke(oldStroke);
		g2d.setColor(oldColor);
		g2d.setPaint(oldPaint);
		g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, oldHint);
		super.draw(g2d);
	}
	

	public void drawOutline(Graphics2D g2d) {
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();
		Rectangle r = getAnnoDrawRect();
		g2d.setColor(Color.black);
		g2d.setStroke(getOutlineStroke());
		// Copies the int Rectangle into a float rectangle before stroking it.
		g2d.draw(new Rectangle2D.Float(r.x, r.y, r.width, r.height));
		g2d.setStroke(oldStroke);
		g2d.setColor(oldColor);
		super.drawOutline(g2d);
	}

	public CMBPropertiesPanel getAnnotationPropertiesPanel() {
		if (annotationPropertiesPanel == null) {
			// Builds a fresh list when none exists or the old one has entries, so the pairs below
			// are not appended twice.
			if (propList == null || !propList.isEmpty()) 
				propList = new Vector();

			propList.addElement("Annotation.borderColor");
			propList.addElement(Color.white);
		
			propList.addElement("Annotation.borderWidth");
			// Holds the pair 1 and 100 as the value for border width, the same bounds passed when
			// defaults are loaded.
			propList.addElement(new Integer[] {new Integer(1), new Integer(100)});
			
			propList.addElement("Annotation.fillColor");
			propList.addElement(Color.white);

			propList.addElement("Annotation.transparent");
			propList.addElement(new Boolean(true));
		
			annotationPropertiesPanel = new CMBPropertiesPanel(this, propList);
		}
		return annotationPropertiesPanel;
	}
	
	public JPanel getPropertiesPanel() {
 		// Rebinds the cached panel to this annotation on each call before returning its Swing
 		// panel.
 		this.getAnnotationPropertiesPanel().setAnnotation(this);
		return annotationPropertiesPanel.getPanel();
	}
	
	
	/**
	 * Codes move a value between three places: 101 copies component to annotation, 102 annotation
	 * to component, 103 annotation to default, 104 default to annotation, 105 default to
	 * component, and 106 component to default. For example, 106 with a border width field showing
	 * 8 sets defaultBorderWidth to 8 and sets isDefaultSet, so each later new rectangle's init
	 * sends 104 and starts at width 8. Unknown names or codes change nothing, and propName must
	 * not be null.
	 */
	public void handlePropertyChange( String propName, JComponent component, int operation) {
		
		switch (operation)
		{
			// Handled before the property branches, so the flag is set even for a property name no
			// branch matches.
			case 106:
				isDefaultSet = true; 
				break;	
		}
			
		if (propName.equals("Annotation.borderColor")) {
			switch (operation) {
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
		} else
		
		if (propName.equals("Annotation.borderWidth")) {
			switch (operation)
			{
			case 101:
				// This branch requires the component to be a PNumericField; any other type fails
				// the cast.
				setBorderWidth(((PNumericField) component).getValue());
				break;
			case 102:
				((PNumericField) component).setValue(getBorderWidth());
				break;
			case 103:
				defaultBorderWidth = getBorderWidth();
				break;
			case 104:
				setBorderWidth(defaultBorderWidth);
				break;
			case 105:
				((PNumericField) component).setValue(defaultBorderWidth);
				break;
			case 106:
				defaultBorderWidth = ((PNumericField) component).getValue();
				break;
			}
		} else

		if (propName.equals("Annotation.fillColor")) {
			switch (operation) 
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
		} else
		
		if (propName.equals("Annotation.visibleWhileDragging")) {
			switch (operation) 
			{
				case 101:
					// This branch and the transparency branch require a JCheckBox component.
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
		} else
		
		if (propName.equals("Annotation.transparent")) {
			switch (operation) 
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


	
	}
	

	/**
	 * Relies on handlePropertyChange to act for each registered name; names it does not recognize
	 * are ignored.
	 */
	public void updateValues(int operation) {

		if (compTable.isEmpty())
			return;

		Enumeration e = compTable.keys();
		while (e.hasMoreElements()) {
			String	propName = (String)e.nextElement();
			JComponent comp = (JComponent)compTable.get(propName);
			handlePropertyChange(propName, comp, operation);
		}
		super.updateValues(operation);
	}
	
	public void addPropertyComponent(String propName, JComponent comp) {
		compTable.put(propName, comp);
	}

	public Object clone() {
		
		// The copy gets its own empty panel slot, list and component table, so it never drives the
		// original's Swing components.
		CMBRectAnnotation a = (CMBRectAnnotation) super.clone();
		a.annotationPropertiesPanel = null;
		a.propList = new Vector();
		a.compTable = new Hashtable();
		return a;
	}

	public void dispose() {
		annotationPropertiesPanel = null;
		super.dispose();
	}

	/**
	 * Writes the four rectangle defaults into props. The visible-while-dragging default is not
	 * included.
	 */
	static void getDefaultAnnotationProperties(Properties props) {
		PAnnotationUtilities.setColorProperty("Rect.borderColor", props, defaultBorderColor);
		PAnnotationUtilities.setIntegerProperty("Rect.borderWidth", props, defaultBorderWidth);
		PAnnotationUtilities.setColorProperty("Rect.fillColor", props, defaultFillColor);
		PAnnotationUtilities.setBooleanProperty("Rect.transparent", props, defaultTransparent);
	}

  
    /**
     * Passes DEFAULT_BORDER_COLOR, 5 (with bounds 1 and 100), DEFAULT_FILL_COLOR and true as the
     * fallbacks.
     */
    static void setDefaultAnnotationProperties(Properties props) {
        defaultBorderColor = PAnnotationUtilities.getColorProperty( "Rect.borderColor", props, DEFAULT_BORDER_COLOR);          
        defaultBorderWidth = PAnnotationUtilities.getIntegerProperty("Rect.borderWidth", props, 5, 1, 100);
        defaultFillColor = PAnnotationUtilities.getColorProperty( "Rect.fillColor", props, DEFAULT_FILL_COLOR);      
        defaultTransparent = PAnnotationUtilities.getBooleanProperty("Rect.transparent", props, true);
    }

	// This class writes and reads no state of its own when serialized
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Nothing is read back, so the component table must be recreated, or addPropertyComponent
		// and updateValues would hit a null table.
		compTable = new Hashtable();
	}
	private void writeObject(ObjectOutputStream out) throws IOException {
	}

}

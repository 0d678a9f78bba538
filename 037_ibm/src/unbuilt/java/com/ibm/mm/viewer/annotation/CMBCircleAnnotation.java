/*
 * Draws a circle annotation and links its border, fill, drag-visibility and transparency settings
 * to a properties sheet. draw strokes an ellipse in the draw rectangle with the border stroke,
 * then fills an ellipse in the fill rectangle, and restores the caller's graphics state before the
 * superclass draws. While the shape is moving and not visible while dragging, only a black outline
 * is drawn. The panel, the component table and the defaults are static, so every circle annotation
 * shares them. updateValues walks the registered components and calls handlePropertyChange with
 * one mode code, which picks the direction a value is copied between the annotation, its component
 * and the stored defaults.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class implements drawing of circles.
 */
public class CMBCircleAnnotation extends CMBPageAnnotation {

	// Copyright
	private final static String copyright = 
	"Licensed Materials - Property of Example Vendor\n" +
	"Example Vendor Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
	"(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Example Vendor\n";

    /**
     * Built on first request and shared by all circle annotations, so it acts on whichever
     * annotation last called getPropertiesPanel.
     */
    private static CMBPropertiesPanel annotationPropertiesPanel = null;
    /**
     * Entries alternate key then default value, e.g. "Annotation.borderWidth" followed by 0.
     */
    private Vector propList= new Vector(); // contains property keys and default values.
    /**
     * Maps each property key to the component that edits it; being static, components registered
     * through one instance serve every circle.
     */
    private static Hashtable compTable = new Hashtable(); // private ivars for plugin components
    
    /**
     * Becomes true on the first mode 106 call and is never reset here; init reads it to choose
     * between applying stored defaults and recording this shape's values as defaults.
     */
    private static boolean isDefaultSet = false; // determines if defaults have been set or not
    private static Color defaultBorderColor; // default ivar values set by user
    private static Color defaultFillColor;
    private static int defaultBorderWidth;
    private static boolean defaultVWD;
    private static boolean defaultTransparent;

    public CMBCircleAnnotation() {
        super();
		init();
    }

    public CMBCircleAnnotation(Rectangle rect) {
        super(rect);
		init();
   }

    public CMBCircleAnnotation(Rectangle rect, int rotation) {
        super(rect, rotation);
		init();
    }

    /**
     * Initialize based on mode.
     */
    public void init() { 

		type = 2;
		// Once defaults are saved, mode 104 copies them into the new circle; before that, mode 103
		// records this circle's current values as the defaults. Both do nothing until a component
		// is registered.
		if (isDefaultSet) {
 		  updateValues(104);
		}
		else {
	      updateValues(103);
		}
    }
	
    /*
     * Draws this graphic circle on the given graphics context.
     */
    public void draw(Graphics2D g) {

	    if (allowedToDraw == false)
	      return;
	
        // A moving circle that is not visible while dragging gets just the outline, skipping
        // border and fill.
        if (isInMotion && !isVisibleWhileDragging) { 
	      drawOutline(g);
	      return;
	    }

        Ellipse2D.Float e2d;
        // Color, stroke and paint are saved so the border and fill changes do not carry over to
        // later drawing on the same context.
        Color cbc = g.getColor();
        Stroke s =  g.getStroke();
        Paint p = g.getPaint();
        Rectangle r = getDrawRect();
        Rectangle r2 = getFillRect();

        // First draw the border
        g.setColor(this.getBorderColor());
        g.setStroke(this.getBorderStroke());
        e2d = new Ellipse2D.Float(r.x, r.y, r.width, r.height);
        g.draw(e2d);
        
        
	    // The fill goes on after the border with the caller's stroke, reusing the same ellipse
	    // object reshaped to the fill rectangle.
	    g.setPaint(this.getFillColor());
        g.setStroke(s);
        e2d.setFrame(r2.x, r2.y, r2.width, r2.height);
    
        g.fill(e2d);
        g.setPaint(p);
        g.setColor(cbc);
        super.draw(g);
    }

    /*
     * Draws the outline of this circle annotation.
     */
    public void drawOutline(Graphics2D g) {

        // The outline is always black with the outline stroke, whatever the border settings are.
        Color cbc = g.getColor();
        Stroke s = g.getStroke();
        g.setColor(Color.black);
        g.setStroke(this.getOutlineStroke());
        Rectangle r = getDrawRect();
        Ellipse2D.Float e2d;
        e2d = new Ellipse2D.Float(r.x, r.y, r.width, r.height);
        g.draw(e2d);
        g.setStroke(s);
        g.setColor(cbc);
        super.drawOutline(g);
    }

    /**
     * Sets up the plugin properties panel for this annotation object.
     * @return CMBPropertiesPanel
     */
    public CMBPropertiesPanel getAnnotationPropertiesPanel() {

	    // The property list is filled only while the shared panel is still null, so it is built
	    // once.
	    if (annotationPropertiesPanel == null) {

            // set up property list of this annotation object
	        propList.addElement("Annotation.borderColor");
            propList.addElement(Color.white);
            propList.addElement("Annotation.borderWidth");
            propList.addElement( new Integer(0) );
            propList.addElement("Annotation.fillColor");
            propList.addElement(Color.white);
            propList.addElement("Annotation.visibleWhileDragging");
            propList.addElement(new Boolean(true));
            propList.addElement("Annotation.transparent");
            propList.addElement(new Boolean(true));

            annotationPropertiesPanel = new CMBPropertiesPanel(this, propList);
        }

        return annotationPropertiesPanel;
    }

    /**
     * Gets the JPanel used to show the plugin properties sheet.
     * Updates the properties of this annotation object.
     * @return JPanel
     */
    public JPanel getPropertiesPanel() {

        // Rebinding the shared panel to this annotation before returning its JPanel makes edits
        // apply to this circle rather than the one that last opened the sheet.
        getAnnotationPropertiesPanel().setAnnotation(this);
        return annotationPropertiesPanel.getPanel();
   }

    /**
     * Handle the plugin property changes.
     */
	public void handlePropertyChange(String key, JComponent c, int update) {

		// Any mode 106 call marks defaults as set, even when the key matches no branch below.
		if (update == 106)
			isDefaultSet = true;

        // For each key: 101 copies component to annotation, 102 annotation to component, 103
        // annotation to defaults, 104 defaults to annotation, 105 defaults to component, 106
        // component to defaults. Other codes and unknown keys change nothing.
        if (key.equals("Annotation.borderColor")) {
			switch(update) {
			  case 101:
			    // Colors travel through the component's background color.
			    this.setBorderColor(c.getBackground());
			    break;
			  case 102:
			    c.setBackground(this.getBorderColor());
			    break;
			  case 103:
			    defaultBorderColor = this.getBorderColor();
			    break;
			  case 104:
			    this.setBorderColor(defaultBorderColor);
			    break;
			  case 105:
			    c.setBackground(defaultBorderColor);
			    break;
			  case 106:
			    defaultBorderColor = c.getBackground();
			    break;
			}
        }
        else if (key.equals("Annotation.borderWidth")) {
			switch(update) {
			  case 101:
			    // The width component must be a PNumericField, or the cast throws
			    // ClassCastException.
			    this.setBorderWidth(((PNumericField)c).getValue());
			    break;
			  case 102:
			    ((PNumericField)c).setValue(this.getBorderWidth());
			    break;
			  case 103:
			    defaultBorderWidth = this.getBorderWidth();
			    break;
			  case 104:
			    this.setBorderWidth(defaultBorderWidth);
			    break;
			  case 105:
			    ((PNumericField)c).setValue(defaultBorderWidth);
			    break;
			  case 106:
			    defaultBorderWidth = ((PNumericField)c).getValue();
			    break;
			}
        }
        else if (key.equals("Annotation.fillColor")) {
			switch(update) {
			  case 101:
			    this.setFillColor(c.getBackground());
			    break;
			  case 102:
			    c.setBackground(this.getFillColor());
			    break;
			  case 103:
			    defaultFillColor = this.getFillColor();
			    break;
			  case 104:
			    this.setFillColor(defaultFillColor);
			    break;
			  case 105:
			    c.setBackground(defaultFillColor);
			    break;
			  case 106:
			    defaultFillColor = c.getBackground();
			    break;
			}
        }
        else if (key.equals("Annotation.visibleWhileDragging")) {
			switch(update) {
			  case 101:
			    // Drag-visibility and transparency components must be JCheckBox instances for
			    // these casts.
			    this.setVisibleWhileDragging(((JCheckBox)c).isSelected());
			    break;
			  case 102:
			    ((JCheckBox)c).setSelected(this.getVisibleWhileDragging());
			    break;
			  case 103:
			    defaultVWD = this.getVisibleWhileDragging();
			    break;
			  case 104:
			    this.setVisibleWhileDragging(defaultVWD);
			    break;
			  case 105:
			    ((JCheckBox)c).setSelected(defaultVWD);
			    break;
			  case 106:
			    defaultVWD = ((JCheckBox)c).isSelected();
			    break;
			}
        }
        else if (key.equals("Annotation.transparent")) {
			switch(update) {
			  case 101:
			    this.setTransparent(((JCheckBox)c).isSelected());
			    break;
			  case 102:
			    ((JCheckBox)c).setSelected(this.getTransparent());
			    break;
			  case 103:
			    defaultTransparent = this.getTransparent();
			    break;
			  case 104:
			    this.setTransparent(defaultTransparent);
			    break;
			  case 105:
			    ((JCheckBox)c).setSelected(defaultTransparent);
			    break;
			  case 106:
			    defaultTransparent = ((JCheckBox)c).isSelected();
			    break;
			}
        }

   }

    /**
     * Tells the properties sheet to update the values of all properties.
     */
	public void updateValues(int updateMode) {

		// With no registered components nothing is copied and no property events fire.
		if (compTable.isEmpty())
			return;

			String key;
			Enumeration keys = compTable.keys();
			// One will-change event before any value changes and one change event after all of
			// them; keys arrive in Hashtable order, which is unspecified.
			firePropertiesWillChangeEvent();
      		while(keys.hasMoreElements()) {
			  key = (String)keys.nextElement();
			  JComponent comp = (JComponent)compTable.get(key);
		      handlePropertyChange(key, comp, updateMode);
	        }
		    firePropertiesChangeEvent();
	}

    /**
     * Add the plugin ivar properties to the properties panel of the annotation object.
     */
	public void addPropertyComponent(String key, JComponent c) {

        // Registering the same key again replaces the earlier component for all circle
        // annotations.
        compTable.put(key, c);
	}
}

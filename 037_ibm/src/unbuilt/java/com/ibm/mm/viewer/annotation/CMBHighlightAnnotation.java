package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Graphics2D;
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
 * This class implements drawing of highlights.
 */
public class CMBHighlightAnnotation extends CMBPageAnnotation {

	// Copyright
	private final static String copyright = 
	"Licensed Materials - Property of Example Vendor\n" +
	"Example Vendor Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
	"(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Example Vendor\n";

	private static CMBPropertiesPanel annotationPropertiesPanel = null;
    private Vector propList= new Vector(); // contains property keys and default values.
    private static Hashtable compTable = new Hashtable(); // private ivars for plugin components

    private static boolean isDefaultSet = false; // determines if defaults have been set or not
    private static Color defaultFillColor;
    private static boolean defaultVWD;

    public CMBHighlightAnnotation() {
        super();
		init();
    }

    /**
     * As with the other constructors, init() runs after the superclass constructor.
     */
    public CMBHighlightAnnotation(Rectangle rect) {
        super(rect);
		init();
    }

    public CMBHighlightAnnotation(Rectangle rect, int rotation) {
        super(rect, rotation);
		init();
    }

    /**
     * Initialize based on mode.
     */
    public void init() { 

		// This class has no transparent property to restore from defaults, so every highlight is
		// made transparent here, before any default values are applied.
		setTransparent(true);
        type = 3;
		// The first highlights record their values as the shared defaults (103) until a 106 update
		// occurs. After that, new highlights take the stored defaults (104).
		if (isDefaultSet) {
 		  updateValues(104);
		}
		else {
	      updateValues(103);
		}
    }
	
    /*
     * Draws this graphic highlight on the given graphics context.
     */
    public void draw(Graphics2D g) {

	  if (allowedToDraw == false)
      	return;

   	  // While being dragged with visibleWhileDragging off, only the outline is drawn.
   	  if (isInMotion && !isVisibleWhileDragging) {
	     drawOutline(g);
	     return;
	  }

	  // Only the color is changed, so only the color is saved and restored. The highlight is a
	  // plain filled rectangle with no border.
	  Color cbc = g.getColor();
	  Rectangle r = getDrawRect();
      g.setColor(this.getFillColor());
      g.fillRect(r.x, r.y, r.width, r.height);
      g.setColor(cbc);
      super.draw(g);
    }

    /*
     * Draws the outline of this highlight annotation.
     */
    public void drawOutline(Graphics2D g) {

        Color cbc = g.getColor();
        Stroke s = g.getStroke();
		Rectangle r = getDrawRect();
        g.setColor(Color.black);
        g.setStroke(this.getOutlineStroke());
		Rectangle2D.Float r2d;
		r2d = new Rectangle2D.Float(r.x, r.y, r.width, r.height);
        g.draw(r2d);
        g.setStroke(s);
        g.setColor(cbc);
        super.drawOutline(g);
    }

	/**
	 * This override causes the highlight to never draw a selection box when selected.
	 * @param g2 the graphics context
	 */
    protected void drawSelectionBox(Graphics2D g2) {
	  // The empty override suppresses the selection box entirely.
	  return; 
	}

    /**
     * Sets up the plugin properties panel for this annotation object.
     * @return CMBPropertiesPanel
     */
    public CMBPropertiesPanel getAnnotationPropertiesPanel() {

        // The panel is static and built once, from the first instance that asks. Only that
        // instance's propList gets the key and default-value pairs.
        if (annotationPropertiesPanel == null) {

            // set up property list of this annotation object
            propList.addElement("Annotation.fillColor");
            propList.addElement(Color.white);
            propList.addElement("Annotation.visibleWhileDragging");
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

        getAnnotationPropertiesPanel().setAnnotation(this);
        return annotationPropertiesPanel.getPanel();
    }

    /**
     * Handle the plugin property changes.
     */
	public void handlePropertyChange(String key, JComponent c, int update) {

	  // A 106 update sets the class-wide flag regardless of key, so every later highlight takes
	  // defaults in init().
	  if (update == 106)
            isDefaultSet = true;

      if (key.equals("Annotation.fillColor")) {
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
			// The component for this key must be a JCheckBox, or the cast throws
			// ClassCastException. Unknown keys and update codes are ignored.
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
      
    }

    /**
     * Tells the properties sheet to update the values of all properties.
     */
	public void updateValues(int updateMode) {

	  // An empty table means no work and no events.
	  if (compTable.isEmpty())
        return;
		
        String key;
		Enumeration keys = compTable.keys();
		// One will-change and one changed event bracket the whole batch. Key order within it is
		// unspecified.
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

        // The table is shared by all highlights. A repeated key replaces the earlier component.
        compTable.put(key, c);
	}
}

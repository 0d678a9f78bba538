package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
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
 * This class extends CMBPageAnnotation. An instance of this rectangular annotation will facilitate
 * the addition of rectangles to an Annotation.
 * <p>
 * <b>Example:</b><br>
 * <code>Rectangle rect = new Rectangle(100, 100, 200, 200);<br>
 * CMBRectAnnotation rectAnn = new CMBRectAnnotation(rect);<br></code>
 */
public class CMBRectAnnotation extends CMBPageAnnotation {
  private static final String copyright =
    "Licensed Materials - Property of Example Vendor\n" +
    "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
    "(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Vendor\n";


	/**
	 * Static, so one panel and one component table are shared by every rectangle annotation.
	 * getPropertiesPanel rebinds the panel to the calling instance.
	 */
	private static CMBPropertiesPanel annotationPropertiesPanel = null;
	/**
	 * Maps each property key to its editing component. It stays empty until the shared panel is
	 * built, and updateValues does nothing until then.
	 */
	private static Hashtable compTable = new Hashtable();
	private Vector propList = new Vector();

	/**
	 * Shared by all instances. It becomes true on the first mode 106 call and is never reset.
	 */
	private static boolean isDefaultSet = false;
	private static Color defaultBorderColor;
	private static Color defaultFillColor;
	private static int defaultBorderWidth;
	private static boolean defaultVWD;
	private static boolean defaultTransparent;
	


	/**
     * Constructor of rectangular annotation.
     */
	public CMBRectAnnotation() {
		super();
		init();
	}

	/**
     * Constructor of rectangular annotation.
     * @param r the boundary in PageCoords of the annotation
     */
	public CMBRectAnnotation(Rectangle r) {
		super(r);
		init();
	}

	/**
     * Constructor of a rectangular annotation.
     * @param r the boundary in PageCoords of the annotation
     * @param displayMode the setting of displayMode
     */
	public CMBRectAnnotation(Rectangle r, int displayMode){
        super(r, displayMode);
        init();
    }
    
	/**
     * Initializes the annotation type and its property values.
     */
	public void init() {
		type = 7;
        if (isDefaultSet) {
            updateValues(104);
        } else {
            updateValues(103);
        }
	}

	/**
     * Draws the annotation.
     * @param g graphics context in which to draw the annotation
     */
	public void draw(Graphics2D g) {
		// While dragging without visible-while-dragging, only the outline is drawn.
		if (!allowedToDraw) return;
		if (isInMotion && !isVisibleWhileDragging) {
			drawOutline(g);
			return;
		}
		
		// The caller's colour, stroke and paint are saved here and restored below.
		Color originalColor = g.getColor();
		Stroke originalStroke = g.getStroke();
		Paint originalPaint = g.getPaint();

		Rectangle r = getDrawRect();
		Rectangle f = getFillRect();
        
		g.setColor(getBorderColor());
		g.setStroke(getBorderStroke());

		// One Rectangle2D is reused for the border and, through setFrame, for the fill.
		Rectangle2D rect = new Rectangle2D.Float(r.x, r.y, r.width, r.height);
		g.draw(rect);

		g.setPaint(getFillColor());
		g.setStroke(originalStroke);
		rect.setFrame(f.x, f.y, f.width, f.height);
		g.fill(rect);

		g.setPaint(originalPaint);
		g.setColor(originalColor);

		// Called last, so the superclass drawing lands on top of the rectangle.
		super.draw(g);
	}

	/**
     * Draws the annotation outline.
     * @param g graphics context in which to draw the annotation outline
     */
	public void drawOutline(Graphics2D g) {
		Color originalColor = g.getColor();
		Stroke originalStroke = g.getStroke();
        
		Rectangle r = getDrawRect();
		g.setColor(Color.black);
		g.setStroke(getOutlineStroke());
		g.draw(new Rectangle2D.Float(r.x, r.y, r.width, r.height));

		g.setStroke(originalStroke);
		g.setColor(originalColor);
		super.drawOutline(g);
	}

	/**
	 * Returns the annotationPropertiesPanel panel.
	 * @return a CMBPropertiesPanel object
	 */
	public CMBPropertiesPanel getAnnotationPropertiesPanel() {
		// Built once for the whole class. The sample values only select editor types; the values
		// shown come from the annotation through mode 102.
		if (annotationPropertiesPanel == null) {
			propList.addElement("Annotation.borderColor");
			propList.addElement(Color.white);  
			propList.addElement("Annotation.borderWidth");
			propList.addElement(new Integer(0));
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
	 * Returns the properties panel.
	 * @return a JPanel object
	 */
	public JPanel getPropertiesPanel() {
		// The rebinding is needed because the panel is static. Without it, edits would go to
		// whichever annotation first built the panel.
		getAnnotationPropertiesPanel().setAnnotation(this);
		return annotationPropertiesPanel.getPanel();
	}

    /**
     * Handles the new annotation property change.
     * @param descKey the resource key of the specified property
     * @param c the component for the specified property
     * @param mode the mode that will be used in the setting of annotation property
     */
    public void handlePropertyChange(String descKey, JComponent c, int mode) {
    	
        // Any mode 106 call marks defaults as set, even for an unknown key.
        if (mode == 106)
            isDefaultSet = true;
        if (descKey.equals("Annotation.borderColor")) {
            // Modes: 101 copies component to annotation, 102 annotation to component, 103
            // annotation to default, 104 default to annotation, 105 default to component, 106
            // component to default. Unknown keys and modes are ignored.
            switch(mode) {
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
                default:
                    break;
            }
        }
        
        else if (descKey.equals("Annotation.borderWidth")) {
            switch(mode) {
                case 101:
                    // Assumes the component registered for this key is the PNumericField that
                    // buildInteger creates. Any other type throws ClassCastException.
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
                default:
                    break;
            }
        }
        
        else if (descKey.equals("Annotation.fillColor")) {
            switch(mode) {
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
                default:
                    break;
            }
        }
        
        else if (descKey.equals("Annotation.visibleWhileDragging")) {
            switch(mode) {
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
                default:
                    break;
            }
        }
        
        else if (descKey.equals("Annotation.transparent")) {
            switch(mode) {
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
                default:
                    break;
            }
        }
    }

    /**
     * Applies the given mode to every registered property component.
     * @param mode the mode that will be used in setting annotation property.
     */
    public void updateValues(int mode) {
        // Returns before firing events, so an empty table produces no event pair.
        if (compTable.isEmpty())
            return;
        Enumeration keys = compTable.keys();
        
        // One event pair brackets the whole batch rather than each property.
        firePropertiesWillChangeEvent();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            handlePropertyChange(key, (JComponent)compTable.get(key), mode);
        }
        firePropertiesChangeEvent();
    }
    
    /**
     * Used to set the component in the table by using the property key as an index.
     * @param descKey the resource key of the specified property
     * @param c the component for the specified property
     */
    public void addPropertyComponent(String descKey, JComponent c) {
        // A second registration under the same key replaces the earlier component. A null key or
        // component throws NullPointerException.
        compTable.put(descKey, c);
    }
}

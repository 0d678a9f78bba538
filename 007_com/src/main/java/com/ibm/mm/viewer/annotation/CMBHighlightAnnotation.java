/*
 * Paints a highlight annotation as a solid rectangle of its fill color over getAnnoDrawRect,
 * always marked transparent. It keeps the fill color and visible-while-dragging settings in step
 * with Swing editor components. The two static defaults are shared by every instance, and init
 * either applies them to a new instance or, until a component has explicitly set a default with
 * action 106, copies the instance's values into them. Components registered with
 * addPropertyComponent are passed one by one to handlePropertyChange by updateValues. Only the
 * fill color default is saved to and loaded from Properties, under Highlight.fillColor.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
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

/**
 * Highlight annotation
 **/

public class CMBHighlightAnnotation extends CMBPageAnnotation
{
    private static final String copyright =
        "Licensed Materials - Property of Example Corp\n" +
        "Example Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
        "(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with Example Corporation\n";

    /**
     * Built once by getAnnotationPropertiesPanel and cleared by clone and dispose.
     */
    private CMBPropertiesPanel annotationPropertiesPanel = null;

    /**
     * Maps a property key to its editing component; filled by addPropertyComponent and walked by
     * updateValues.
     */
    private Hashtable compTable = new Hashtable();

    /**
     * Shared across all instances and only ever set to true in this class; it decides whether init
     * applies or captures the defaults.
     */
    private static boolean isDefaultSet = false;

    /**
     * The built-in fill color, also passed when loading defaults from Properties.
     */
    private static final Color DEFAULT_HIGH_FILL_COLOR = Color.yellow;

    private static Color defaultFillColor = DEFAULT_HIGH_FILL_COLOR;
    private static boolean defaultVWD = false;

    static final long serialVersionUID = 1L;
    /**
     * Transient, so it is null after deserialization and after dispose, and it is recreated
     * lazily.
     */
    private transient Vector propList = null;

    public CMBHighlightAnnotation()
    {
        super();
        init();
    }

    public CMBHighlightAnnotation(Rectangle r)
    {
        super(r);
        init();
    }

    public CMBHighlightAnnotation(Rectangle r, int resNum)
    {
        super(r, resNum);
        init();
    }

    public void init()
    {
        // always transparent
        setTransparent(true);

        setFillColor(defaultFillColor);
        setVisibleWhileDragging(defaultVWD);
        type = 3;

        // From a constructor, compTable is still the empty table from its field initializer, so
        // this returns immediately. Action 104 applies the shared defaults to this instance, while
        // 103 stores this instance's values as the defaults.
        if (isDefaultSet)
            updateValues(104);
        else
            updateValues(103);
    }

    public void draw(Graphics2D g2)
    {
        if (allowedToDraw)
        {
            // While the annotation is being dragged without visible contents, only the black
            // outline rectangle is drawn.
            if (isInMotion && !isVisibleWhileDragging)
            {
                drawOutline(g2);
            }
            else
            {
                // cache the old color in order to restore it in the graphics context.
                Color oldColor = g2.getColor();
                // Highlights have no border, so the whole draw rectangle is filled with the fill
                // color using integer coordinates.
                Rectangle r = getAnnoDrawRect();
                // set the drawing object to the brush (i.e., fill) color for this object
                g2.setColor(getFillColor());
                g2.fillRect(r.x,r.y,r.width,r.height);
                g2.setColor(oldColor);

                // The base drawing runs after the color is restored, and only in this branch.
                super.draw(g2);
            }
        }
    }

    public void drawOutline(Graphics2D g2)
    {
        Color oldColor = g2.getColor();
        Stroke oldStroke = g2.getStroke();
        // Use the rectangle that contains the fill
        Rectangle r = getAnnoDrawRect();
        // Use a black border
        g2.setColor(Color.black);
        Stroke outlineStroke = getOutlineStroke();
        g2.setStroke(outlineStroke);
        // The outline is a plain black rectangle drawn with the outline stroke, and color and
        // stroke are restored before the base outline is drawn.
        g2.draw(new Rectangle2D.Float(r.x,r.y,r.width,r.height));
        // restore the graphics state
        g2.setStroke(oldStroke);
        g2.setColor(oldColor);
        super.drawOutline(g2);
    }

    public CMBPropertiesPanel getAnnotationPropertiesPanel()
    {
        // Only the fill color goes into the list, as a key followed by a value; transparency is
        // fixed by init and has no editor entry.
        if (annotationPropertiesPanel == null)
        {
            if (propList == null)
                propList = new Vector();
            propList.addElement("Annotation.fillColor");
            propList.addElement(Color.white);
            annotationPropertiesPanel = new CMBPropertiesPanel(this, propList);
        }

        return annotationPropertiesPanel;
    }

    public JPanel getPropertiesPanel()
    {
        // getAnnotationPropertiesPanel ensures the field is set before getPanel is called.
        getAnnotationPropertiesPanel().setAnnotation(this);
        return annotationPropertiesPanel.getPanel();
    }

    public void handlePropertyChange(String key, JComponent c, int action)
    {
        // if we hear that a property was explicitly set, then we'll want
        // to save off that property changed as the new global default
        if (action == 106)
            isDefaultSet = true;

        // The same action codes as elsewhere apply: 101 goes from component to annotation, 102
        // from annotation to component, 103 from annotation to default, 104 from default to
        // annotation, 105 from default to component, and 106 from component to default. Unmatched
        // keys and codes are ignored, including transparency and border keys, and a null key
        // throws.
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

        if (key.equals("Annotation.visibleWhileDragging"))
        {
            switch(action)
            {
            case 101:
                // The component registered under this key must be a JCheckBox, or the cast throws.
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

    }

    /**
     *  Performs a specific action from a property state
     */
    public void updateValues(int action)
    {
        // With no components, the base class update is skipped too.
        if (compTable.isEmpty())
            return;

        // The enumeration order of a Hashtable is unspecified.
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
     *  Stores the specific properties
     */
    public void addPropertyComponent(String key, JComponent value)
    {
        // Putting the same key again replaces its earlier component.
        compTable.put(key, value);
    }


    // Creates a copy of this annotation with its own, empty property state.
    public Object clone()
    {
        CMBHighlightAnnotation annoClone = (CMBHighlightAnnotation)super.clone();
        // reset panel, so a new one must be built for the new annotation instance
        annoClone.annotationPropertiesPanel = null;

        // A fresh list and table keep the clone's components separate from this instance's.
        annoClone.propList = new Vector();
        annoClone.compTable = new Hashtable();

        return (Object)annoClone;
    }

    /**
     * Releases the properties panel.
     */
    public void dispose()
    {
        // compTable is left as it is, and the next panel request builds a new panel.
        annotationPropertiesPanel = null;
        propList = null;
        super.dispose();
    }

    static void getDefaultAnnotationProperties(Properties props)
    {
        // Only the fill color is written; defaultVWD is not.
        PAnnotationUtilities.setColorProperty("Highlight.fillColor", props, defaultFillColor);
    }

    static void setDefaultAnnotationProperties(Properties props)
    {
        // Passes the built-in yellow, which is also the field's initial value, along with the key.
        defaultFillColor = PAnnotationUtilities.getColorProperty("Highlight.fillColor", props, DEFAULT_HIGH_FILL_COLOR);
    }

    // Custom serialization hooks; this class writes and reads no fields of its own.
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // No fields are read, so without this compTable would be null and updateValues would throw
        // on isEmpty.
        compTable = new Hashtable();
    }

    /**
     * Writes nothing, so none of this class's own fields are serialized.
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {

    }

}

package com.ibm.mm.viewer.annotation;

import java.awt.BasicStroke;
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

/**
 * CMBArrowAnnotation draws and handles an ARROW annotation.
 *
 */
public class CMBArrowAnnotation extends CMBPageAnnotation {

   private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";

  // The panel for setting the properties
  private static CMBPropertiesPanel annotationPropertiesPanel = null;
  private static Hashtable<String, JComponent> compTable = new Hashtable<String, JComponent>();
  private Vector<Object> propList = new Vector<Object>();
  private static boolean isDefaultSet = false;

  /**
   * Properties that can be set by properties panel
   */
  private static Color defaultArrowColor;
  private static int defaultArrowWidth;
  private static int defaultWingLength;
  private static int defaultWingAngle;
  private static boolean defaultVWD;
  private static boolean defaultTransparent;

  /**
   * Arrow points, also used for computing the refresh rectangle
   */
  private Point rPtWing1 = new Point();
  private Point rPtWing2 = new Point();
  private Point rPtEnd = new Point();
  private Point rPtBeg = new Point();

  /**
   * wing length as percent of the main arrow line length
   */
  private int wingLength = 20;

  /**
   * angle of wings from main arrow line, degrees
   */
  private int angle = 20;

 /**
  * the default constructor
  */ 
  public CMBArrowAnnotation() {
    init();
  }

  /**
   * Create a new instance of this CMBArrowAnnotation.
   *
   * @param rBoundary   the boundary rectangle of this CMBArrowAnnotation.
   */
  public CMBArrowAnnotation(Rectangle rBoundary) {
    super(rBoundary);
    init();
  }

  /**
   * Create a new instance of this CMBArrowAnnotation.
   *
   * @param rBoundary   the boundary rectangle of this CMBArrowAnnotation.
   * @param isSegoe7    passed on to the superclass constructor.
   */
  public CMBArrowAnnotation(Rectangle rBoundary, int isSegoe7) {
    super(rBoundary, isSegoe7);
    init();
  }

  /**
   * Perform initialization operations.
   *
   */
  public void init() {
    type = 1;
    // When defaults have been set through action 106, a new arrow takes the stored defaults (104).
    // Otherwise its own values are copied into the static defaults (103). Both paths do nothing
    // until components are registered in compTable.
    if ( isDefaultSet  ) 
       updateValues( 104 );
    else
        updateValues( 103 );
  }

  /**
   * Return the rectangle that can be used by the caller to draw a
   * rectangle for an arrow annotation.
   *
   */
  public Rectangle getRefreshRect()
  {
      // The box covers the tail, tip and both wings as they were at the last calculateArrowPoints
      // call, that is, the last draw or outline.
      PMFCRect rc = new PMFCRect();
      rc.left = Math.min(rPtBeg.x, rPtEnd.x);
      rc.left = Math.min(rc.left, rPtWing1.x);
      rc.left = Math.min(rc.left, rPtWing2.x);

      rc.top = Math.min(rPtBeg.y, rPtEnd.y);
      rc.top = Math.min(rc.top, rPtWing1.y);
      rc.top = Math.min(rc.top, rPtWing2.y);
    
      rc.right = Math.max(rPtBeg.x, rPtEnd.x);
      rc.right = Math.max(rc.right, rPtWing1.x);
      rc.right = Math.max(rc.right, rPtWing2.x);

      rc.bottom = Math.max(rPtBeg.y, rPtEnd.y);
      rc.bottom = Math.max(rc.bottom, rPtWing1.y);
      rc.bottom = Math.max(rc.bottom, rPtWing2.y);
    
      Rectangle r = rc.toJavaRect();
      // If border width is bigger than handle - let's take care of that too
      int w = (int)Math.max((double)getBorderWidth() / 1.3, getDefaultHandleWidth());
      int h = (int)Math.max((double)getBorderWidth() / 1.3, getDefaultHandleHeight());
    
      r.x -= w;
      r.y -= h;
      r.width += (w * 2);
      r.height += (h * 2);
    
      return scaleRectangle(r);
  }

  
  /**
   * Set length of wings as amounts of the main line, as percent
   * 
   * @param len wings size, as percent of the main arrow line length 
   */
  public void setWingLength(int len) {
    // No range is enforced. The value is a percent of the main line's length.
    wingLength = len;
  }
  
  /**
   * Get the wing length as percent of the length of the main line.
   * 
   * @return int return wing length percent
   */
  public int getWingLength() {
    return wingLength;
  }
  
  /**
   * Set the angle of the wings from the main line of the arrow,
   * in degrees.
   * 
   * @param ang wings angle in degrees
   */
  public void setWingAngle(int ang) {
    // The value is in degrees and is subtracted from the line's angle before truncation.
    angle = ang;
  }
  
  /**
   * Get the angle of the wings from the main line of the arrow,
   * in degrees.
   * 
   * @return int wings angle in degrees
   */
  public int getWingAngle() {
    return angle;
  }
  
  /**
   * Get beginning point of arrow, this is the tail of the arrow.
   * 
   * @return Point begin point
   */
  public Point getBeginPoint() {
    // This returns the live point rather than a copy.
    return rPtBeg;
  }
  
  /**
   * Set beginning point of arrow, this is the tail of the arrow.
   * 
   * @param pt beginPoint
   */
  public void setBeginPoint(Point pt) {
    // The reference is stored and later overwritten field by field when the arrow is drawn.
    rPtBeg = pt;
  }

  /**
   * Get end point of arrow, this is the point at the end where 
   * the arrow head is.
   * 
   * @return Point end point of arrow
   */
  public Point getEndPoint() {
    return rPtEnd;
  }
  
  /**
   * Set end point of arrow, this is the point at the end where
   * the arrow head is.
   * 
   * @param pt end point of arrow
   */
  public void setEndPoint(Point pt) {
    rPtEnd = pt;
  }
  
  /**
   * Get the two wing points
   *  
   * @return Point[] array containing the two wing points
   */
   
  public Point[] getWingPoints() {
    // The array is new, but it holds the same Point objects that calculateArrowPoints rewrites.
    return new Point[] { rPtWing1, rPtWing2 };
  }
  
  /**
   * Set the wing points, where we expect array of length 2
   * containing the points of the two wings.
   * 
   * @param pointAry array of size two, containing wing points
   */
  public void setWingPoints(Point[] pointAry) {
    // A null array leaves the wings unchanged. Otherwise the array needs at least two elements.
    if (pointAry == null)
      return;
    
    rPtWing1 = pointAry[0];
    rPtWing2 = pointAry[1];
  }
  
  /**
   * Draw the arrow annotation.
   *
   * @param g   Graphics object to draw into.
   */
  public void draw(Graphics2D g) {
  
    if (!allowedToDraw ) {
      return;
    }

    // While the arrow is being dragged and is not set visible while dragging, only the outline is
    // drawn.
    if (isInMotion && !isVisibleWhileDragging) {
      drawOutline(g);
    } else {
      calculateArrowPoints();
    
      Color currentColor = g.getColor();
    
      g.setColor(getBorderColor());
    
      Stroke oldStroke = g.getStroke();
      Stroke borderStroke = getBorderStroke();

      // Only the line width is taken from the border stroke, so getBorderStroke must return a
      // BasicStroke. Round caps and joins let the three lines meet cleanly at the tip.
      g.setStroke(new BasicStroke(((BasicStroke)borderStroke).getLineWidth(), 
                  BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

      g.drawLine(rPtBeg.x, rPtBeg.y, rPtEnd.x, rPtEnd.y);
      g.drawLine(rPtWing1.x, rPtWing1.y, rPtEnd.x, rPtEnd.y);
      g.drawLine(rPtEnd.x, rPtEnd.y, rPtWing2.x, rPtWing2.y);
    
      // Reset the stroke and color to original.
      g.setStroke(oldStroke);
      g.setColor(currentColor);
    
      super.draw(g);
    }
  }

  /**
   * Draw the arrow annotation's outline.
   *
   * @param g   Graphics object to draw into.
   */
  public void drawOutline(Graphics2D g) {
    if (!allowedToDraw) {
      return;
    }
    calculateArrowPoints();
    
    Color currentColor = g.getColor();
    
    g.setColor(Color.black);
    
    Stroke oldStroke = g.getStroke();
    g.setStroke(getOutlineStroke());

    g.drawLine(rPtBeg.x, rPtBeg.y, rPtEnd.x, rPtEnd.y);
    g.drawLine(rPtWing1.x, rPtWing1.y, rPtEnd.x, rPtEnd.y);
    g.drawLine(rPtEnd.x, rPtEnd.y, rPtWing2.x, rPtWing2.y);
    
    // Reset the stroke and color to original.
    g.setStroke(oldStroke);
    g.setColor(currentColor);
    
    super.drawOutline(g);
  }
  
  /**
   * Calculate the wing points for drawing and updating refresh rect.
   */
  private void calculateArrowPoints() {
    // approximate number of degrees per radian
    double degrees = 57.3;
  
    // The point objects are written in place, so any Point handed in through the setters, or taken
    // from the getters, changes whenever the arrow is drawn.
    Rectangle rBoundary = getDrawRect();
    
    int annRotation = getAnnotationRotation();
  
    // The tail and tip are always opposite corners of the draw rectangle, so the arrow runs along
    // one diagonal. Which diagonal and direction it takes depends on the flip flags and, only when
    // getRotateWithImage is true, on the rotation. A rotation outside 0 to 3 leaves the previous
    // begin and end points in place.
    if (invertedVert || invertedHorz) {
    
      // Calculate the begin and end annotation points differently for each corresponding
      // rotation type: 0 = no rotation, 1 = 90deg, 2 = 180deg, and 3 = 270deg.

      if (invertedVert && !invertedHorz) {
        if (getRotateWithImage()) {
          switch (annRotation) {
            case 0:
              rPtBeg.x = rBoundary.x;
              rPtBeg.y = rBoundary.y + rBoundary.height;
              rPtEnd.x = rBoundary.x + rBoundary.width;
              rPtEnd.y = rBoundary.y;
              break;
            case 1:
              rPtBeg.x = rBoundary.x;
              rPtBeg.y = rBoundary.y;
              rPtEnd.x = rBoundary.x + rBoundary.width;
              rPtEnd.y = rBoundary.y + rBoundary.height;
              break;
            case 2:
              rPtBeg.x = rBoundary.x + rBoundary.width;
              rPtBeg.y = rBoundary.y;
              rPtEnd.x = rBoundary.x;
              rPtEnd.y = rBoundary.y + rBoundary.height;
              break;
            case 3:
              rPtBeg.x = rBoundary.x + rBoundary.width;
              rPtBeg.y = rBoundary.y + rBoundary.height;
              rPtEnd.x = rBoundary.x;
              rPtEnd.y = rBoundary.y;
              break;
          }
        } else {
          rPtBeg.x = rBoundary.x;
          rPtBeg.y = rBoundary.y + rBoundary.height;
          rPtEnd.x = rBoundary.x + rBoundary.width;
          rPtEnd.y = rBoundary.y;
        }
      } //if (invertedVert && !invertedHorz)
      
      if (!invertedVert && invertedHorz) {
        if (getRotateWithImage()) {
          switch (annRotation) {
            case 0:
              rPtBeg.x = rBoundary.x + rBoundary.width;
              rPtBeg.y = rBoundary.y;
              rPtEnd.x = rBoundary.x;
              rPtEnd.y = rBoundary.y + rBoundary.height;
              break;
            case 1:
              rPtBeg.x = rBoundary.x + rBoundary.width;
              rPtBeg.y = rBoundary.y + rBoundary.height;
              rPtEnd.x = rBoundary.x;
              rPtEnd.y = rBoundary.y;
              break;
            case 2:
              rPtBeg.x = rBoundary.x;
              rPtBeg.y = rBoundary.y + rBoundary.height;
              rPtEnd.x = rBoundary.x + rBoundary.width;
              rPtEnd.y = rBoundary.y;
              break;
            case 3:
              rPtBeg.x = rBoundary.x;
              rPtBeg.y = rBoundary.y;
              rPtEnd.x = rBoundary.x + rBoundary.width;
              rPtEnd.y = rBoundary.y + rBoundary.height;
              break;
          }
        } else {
          rPtBeg.x = rBoundary.x + rBoundary.width;
          rPtBeg.y = rBoundary.y;
          rPtEnd.x = rBoundary.x;
          rPtEnd.y = rBoundary.y + rBoundary.height;
        }
      } // if (!invertedVert && invertedHorz)
      
      if (invertedVert && invertedHorz) {
        if (getRotateWithImage()) {
          switch (annRotation) {
            case 0:
              rPtBeg.x = rBoundary.x + rBoundary.width;
              rPtBeg.y = rBoundary.y + rBoundary.height;
              rPtEnd.x = rBoundary.x;
              rPtEnd.y = rBoundary.y;
              break;
            case 1:
              rPtBeg.x = rBoundary.x;
              rPtBeg.y = rBoundary.y + rBoundary.height;
              rPtEnd.x = rBoundary.x + rBoundary.width;
              rPtEnd.y = rBoundary.y;
              break;
            case 2:
              rPtBeg.x = rBoundary.x;
              rPtBeg.y = rBoundary.y;
              rPtEnd.x = rBoundary.x + rBoundary.width;
              rPtEnd.y = rBoundary.y + rBoundary.height;
              break;
            case 3:
              rPtBeg.x = rBoundary.x + rBoundary.width;
              rPtBeg.y = rBoundary.y;
              rPtEnd.x = rBoundary.x;
              rPtEnd.y = rBoundary.y + rBoundary.height;
              break;
          }
        } else {
          rPtBeg.x = rBoundary.x + rBoundary.width;
          rPtBeg.y = rBoundary.y + rBoundary.height;
          rPtEnd.x = rBoundary.x;
          rPtEnd.y = rBoundary.y;
        }
      } // if (invertedVert && invertedHorz)
      
    } else { // This is simple no verticle or horizontal inverting to do
    
      if (getRotateWithImage()) {
        switch (annRotation) {
          case 0:
            rPtBeg.x = rBoundary.x;
            rPtBeg.y = rBoundary.y;
            rPtEnd.x = rBoundary.x + rBoundary.width;
            rPtEnd.y = rBoundary.y + rBoundary.height;
            break;
          case 1:
            rPtBeg.x = rBoundary.x + rBoundary.width;
            rPtBeg.y = rBoundary.y;
            rPtEnd.x = rBoundary.x;
            rPtEnd.y = rBoundary.y + rBoundary.height;
            break;
          case 2:
            rPtBeg.x = rBoundary.x + rBoundary.width;
            rPtBeg.y = rBoundary.y + rBoundary.height;
            rPtEnd.x = rBoundary.x;
            rPtEnd.y = rBoundary.y;
            break;
          case 3:
            rPtBeg.x = rBoundary.x;
            rPtBeg.y = rBoundary.y + rBoundary.height;
            rPtEnd.x = rBoundary.x + rBoundary.width;
            rPtEnd.y = rBoundary.y;
            break;
          default:
            break;
        }
      } else {
        rPtBeg.x = rBoundary.x;
        rPtBeg.y = rBoundary.y;
        rPtEnd.x = rBoundary.x + rBoundary.width;
        rPtEnd.y = rBoundary.y + rBoundary.height;
      }
    }
    
    // wings length in units
    double distance = Math.sqrt((double)Math.abs(rPtEnd.x - rPtBeg.x) * Math.abs(rPtEnd.x - rPtBeg.x) + (double)Math.abs(rPtEnd.y - rPtBeg.y) * Math.abs(rPtEnd.y - rPtBeg.y));
    // The wing length in pixels is the chosen percent of the main line, truncated. Example: 500 at
    // 20 percent gives 100. A zero percent gives wings of zero length.
    int dx = (int)(distance * (double)wingLength / 100.0);
    
    // Angle of the first wing, in radians
    double shadowLeg = (int)(Math.atan2(Math.abs(rPtEnd.y - rPtBeg.y), Math.abs(rPtEnd.x - rPtBeg.x)) * degrees - angle) / degrees;
              
    // Same as above, but other triangle leg, so cos/sin interchanged
    double shadowLeg2 = (int)(Math.atan2(Math.abs(rPtEnd.x - rPtBeg.x), Math.abs(rPtEnd.y - rPtBeg.y)) * degrees - angle) / degrees;
    
    // The offsets are taken relative to the tip. With dx 100, wing1 is about (96, 27) and wing2 is
    // about (54, 83). Both are positive magnitudes, and the sign is fixed below.
    rPtWing1.x = (int)(dx * Math.cos(shadowLeg));
    rPtWing1.y = (int)(dx * Math.sin(shadowLeg));

    rPtWing2.x = (int)(dx * Math.sin(shadowLeg2));
    rPtWing2.y = (int)(dx * Math.cos(shadowLeg2));
    
    // Translate points from relative to the end point of the main arrow line
    if (rPtEnd.x > rPtBeg.x) {
      rPtWing1.x = rPtEnd.x - rPtWing1.x;
      rPtWing2.x = rPtEnd.x - rPtWing2.x;
    } else {
      rPtWing1.x = rPtEnd.x + rPtWing1.x;
      rPtWing2.x = rPtEnd.x + rPtWing2.x;
    }
    
    if (rPtEnd.y > rPtBeg.y) {
      rPtWing1.y = rPtEnd.y - rPtWing1.y;
      rPtWing2.y = rPtEnd.y - rPtWing2.y;
    } else {
      rPtWing1.y = rPtEnd.y + rPtWing1.y;
      rPtWing2.y = rPtEnd.y + rPtWing2.y;
    }
    
  }

  /**
   * Retrieve the panel for setting properties of this CMBArrowAnnotation object.
   *
   */
  public CMBPropertiesPanel getAnnotationPropertiesPanel() {
    // The panel is static and built once, from the property list of the first arrow that asks for
    // it. Later calls reuse it.
    if (annotationPropertiesPanel == null) {
      propList.addElement("Annotation.arrowColor"); propList.addElement(Color.white);
      propList.addElement("Annotation.lineWidth"); propList.addElement(new Integer(0));
      propList.addElement("Annotation.wingLength"); propList.addElement(new Integer(0));
      propList.addElement("Annotation.wingAngle"); propList.addElement(new Integer(0));
      propList.addElement("Annotation.visibleWhileDragging"); propList.addElement(new Boolean(true));
      propList.addElement("Annotation.transparent"); propList.addElement(new Boolean(true));
      annotationPropertiesPanel = new CMBPropertiesPanel(this, propList);
    }
    return annotationPropertiesPanel;
  }

  /**
   * Retrieve the panel for setting properties of this CMBArrowAnnotation object.
   *
   */
  public JPanel getPropertiesPanel()
  {
    // The shared panel is rebound to this annotation before it is returned.
    getAnnotationPropertiesPanel().setAnnotation(this);
    return annotationPropertiesPanel.getPanel();
  }


  /**
   * Do the specified action to the specified property.
   *
   * @param propName    name of property to change.
   * @param comp        component of property to change.
   * @param action      action to perform on property as INT constants.
   */
  public void handlePropertyChange(String propName, JComponent comp, int action)
  {
    // Any action 106 marks the defaults as set, so later arrows load them in init. Nothing in this
    // class resets the flag.
    if ( action == 106 )
         isDefaultSet = true;
    // Numeric properties expect a PNumericField and boolean ones a JCheckBox; any other component
    // type throws ClassCastException. An unknown property name is ignored.
    if (propName.equals("Annotation.arrowColor"))
    {
      switch(action)
      {
        case 101:
          setBorderColor(comp.getBackground());
          break;
        case 102:
          comp.setBackground(getBorderColor());
          break;
        case 103:
          defaultArrowColor = getBorderColor();
          break;
        case 104:
          setBorderColor(defaultArrowColor);
          break;
        case 105:
          comp.setBackground(defaultArrowColor);
          break;
        case 106:
          defaultArrowColor = comp.getBackground();
          break;
        default:
          break;
      }
    }
    else if (propName.equals("Annotation.lineWidth"))
    {
      switch(action)
      {
        case 101:
          setBorderWidth(((PNumericField)comp).getValue());
          break;
        case 102:
          ((PNumericField)comp).setValue(getBorderWidth());
          break;
        case 103:
          defaultArrowWidth = getBorderWidth();
          break;
        case 104:
          setBorderWidth(defaultArrowWidth);
          break;
        case 105:
          ((PNumericField)comp).setValue(defaultArrowWidth);
          break;
        case 106:
          defaultArrowWidth = ((PNumericField)comp).getValue();
          break;
        default:
          break;
      }
    }
    else if (propName.equals("Annotation.visibleWhileDragging"))
    {
      switch(action)
      {
        case 101:
          setVisibleWhileDragging(((JCheckBox)comp).isSelected());
          break;
        case 102:
          ((JCheckBox)comp).setSelected(getVisibleWhileDragging());
          break;
        case 103:
          defaultVWD = getVisibleWhileDragging();
          break;
        case 104:
          setVisibleWhileDragging(defaultVWD);
          break;
        case 105:
          ((JCheckBox)comp).setSelected(defaultVWD);
          break;
        case 106:
          defaultVWD = ((JCheckBox)comp).isSelected();
          break;
        default:
          break;
      }
    }
    else if (propName.equals("Annotation.transparent"))
    {
      switch(action)
      {
        case 101:
          setTransparent(((JCheckBox)comp).isSelected());
          break;
        case 102:
          ((JCheckBox)comp).setSelected(getTransparent());
          break;
        case 103:
          defaultTransparent = getTransparent();
          break;
        case 104:
          setTransparent(defaultTransparent);
          break;
        case 105:
          ((JCheckBox)comp).setSelected(defaultTransparent);
          break;
        case 106:
          defaultTransparent = ((JCheckBox)comp).isSelected();
          break;
        default:
          break;
      }
    }
    else if (propName.equals("Annotation.wingLength"))
    {
      switch(action)
      {
        case 101:
          setWingLength(((PNumericField)comp).getValue());
          break;
        case 102:
          ((PNumericField)comp).setValue(getWingLength());
          break;
        case 103:
          defaultWingLength = getWingLength();
          break;
        case 104:
          setWingLength(defaultWingLength);
          break;
        case 105:
          ((PNumericField)comp).setValue(defaultWingLength);
          break;
        case 106:
          defaultWingLength = ((PNumericField)comp).getValue();
          break;
        default:
          break;
      }
    }
    else if (propName.equals("Annotation.wingAngle"))
    {
      switch(action)
      {
        case 101:
          setWingAngle(((PNumericField)comp).getValue());
          break;
        case 102:
          ((PNumericField)comp).setValue(getWingAngle());
          break;
        case 103:
          defaultWingAngle = getWingAngle();
          break;
        case 104:
          setWingAngle(defaultWingAngle);
          break;
        case 105:
          ((PNumericField)comp).setValue(defaultWingAngle);
          break;
        case 106:
          defaultWingAngle = ((PNumericField)comp).getValue();
          break;
        default:
          break;
      }
    }
  }

  /**
   * Perform the specified action for all Annotation properties.
   *
   * @param code    action code as an INT constant.
   */
  public void updateValues(int code)
  {
    // With no registered components, nothing runs and no change events fire.
    if (compTable.isEmpty())
      return;
    Enumeration en = compTable.keys();
    // The will-change and changed events bracket the whole batch rather than each property.
    firePropertiesWillChangeEvent();
    while (en.hasMoreElements()) 
    {
      String key = (String)en.nextElement();
      JComponent comp = compTable.get(key);
      handlePropertyChange(key, comp, code);
    }
    firePropertiesChangeEvent();
  }

  /**
   * Add the specified component associated with the specified property to the
   * table of components for this CMBArrowAnnotation.
   *
   * @param propName    name of property as a constant String.
   * @param comp        component associated with specified property.
   */
  public void addPropertyComponent(String propName, JComponent comp)
  {
    // The table is static, so components are shared by all arrow annotations. A second component
    // for the same name replaces the first.
    compTable.put(propName, comp);
  }

  /**
   * Dispose of this CMBArrowAnnotation and free the resources.
   */
  public void dispose()
  {
    super.dispose();
  }

  /**
   * Create and return a clone of this CMBArrowAnnotation.
   *
   */
  public Object clone()
  {
    // The points are copied because calculateArrowPoints writes into them. Shared points would
    // move the original arrow when the clone is drawn.
    CMBArrowAnnotation arrowAnn  = (CMBArrowAnnotation)super.clone();
    arrowAnn.rPtBeg = (Point)rPtBeg.clone();
    arrowAnn.rPtEnd = (Point)rPtEnd.clone();
    arrowAnn.rPtWing1 = (Point)rPtWing1.clone();
    arrowAnn.rPtWing2 = (Point)rPtWing2.clone();
       
    return arrowAnn;
  }
}

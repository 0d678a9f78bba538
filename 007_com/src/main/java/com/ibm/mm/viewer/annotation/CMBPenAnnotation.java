package com.ibm.mm.viewer.annotation;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Presentation of a Pen Annotation object.
 *
 */
public class CMBPenAnnotation extends CMBPageAnnotation {

  private static final String copyright = "Licensed Materials - Property of Sample Vendor Inc.\nSample Content Server V8 (program number 0000-000)\n(c ) Copyright Sample Vendor Inc.  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor Inc.\n";
  private CMBPropertiesPanel annotationPropertiesPanel = null;
  private Hashtable compTable = new Hashtable();
  static boolean isDefaultSet = false;
  /**
   * These defaults are static, so a change through actions 103 or 106 applies to every pen
   * annotation created afterwards.
   */
  static java.awt.Color defaultBorderColor = DEFAULT_BORDER_COLOR;
  static int defaultWidth = 5;
  private static boolean defaultVWD = false;

  // by default, pen annotation has transparent background, the default value here will be regard as default
  private static boolean defaultTransparent = true;
  static final long serialVersionUID = 1L;
  private transient Vector propList = null;
  private Vector strokeList = new Vector();

  /**
   * CMBPenAnnotation Constructor comment.
   */
  public CMBPenAnnotation() {
	  super();
	  init();
  }

  /**
   * CMBPenAnnotation Constructor comment.
   * 
   * @param strokes  Vector of CMBPenStroke objects comprising the annotation
   * @param theStartPage  the page index at which the annotation appears
   */
  public CMBPenAnnotation(Vector strokes, int theStartPage) {
    super();
    this.pageNumber = theStartPage;
    setPenStrokes(strokes);
    init();
  }

  /**
   * Set stroke list
   * @param strokes  Vector of CMBPenStroke objects comprising the annotation
   */
  void setPenStrokes(Vector strokes) {
	
	//we are about to change our properties with this "move"
    //we need to fire off a message that this is going to occur at the
    //viewer level
    firePropertiesWillChangeEvent();
    
    // Vector.clone copies only the list. The CMBPenStroke objects stay shared with the caller, so
    // setDrawRect and rotate move the caller's points too.
    this.strokeList = (Vector) strokes.clone();
    
    calculateDrawRect();
    
    firePropertiesChangeEvent();
  }

  /**
   * Calculate the anno DrawRect for pen annotations.
   */
  private void calculateDrawRect() {
    int annoXMin = Integer.MAX_VALUE;
    int annoXMax = Integer.MIN_VALUE;
    int annoYMin = Integer.MAX_VALUE;
    int annoYMax = Integer.MIN_VALUE;
    int numStrokes = strokeList.size();
    // With no strokes the draw rect is left as it was. Going on would pass MIN_VALUE - MAX_VALUE
    // as width and height.
    if (numStrokes == 0) {
      return;
    }
    for (int k = 0; k < numStrokes; k++) {
      annoXMin = Math.min(annoXMin, ((CMBPenStroke) strokeList.elementAt(k)).from.x);
      annoXMax = Math.max(annoXMax, ((CMBPenStroke) strokeList.elementAt(k)).from.x);
      annoXMin = Math.min(annoXMin, ((CMBPenStroke) strokeList.elementAt(k)).to.x);
      annoXMax = Math.max(annoXMax, ((CMBPenStroke) strokeList.elementAt(k)).to.x);
      annoYMin = Math.min(annoYMin, ((CMBPenStroke) strokeList.elementAt(k)).from.y);
      annoYMax = Math.max(annoYMax, ((CMBPenStroke) strokeList.elementAt(k)).from.y);
      annoYMin = Math.min(annoYMin, ((CMBPenStroke) strokeList.elementAt(k)).to.y);
      annoYMax = Math.max(annoYMax, ((CMBPenStroke) strokeList.elementAt(k)).to.y);
    }

    // Calls the superclass directly; the override here would translate the strokes by the change
    // in origin. Example: strokes (10,20)->(30,5) and (30,5)->(40,50) give x 10..40 and y 5..50,
    // so the rect is (10, 5, 30, 45).
    super.setDrawRect(annoXMin, annoYMin,
                      (annoXMax - annoXMin), (annoYMax - annoYMin));  // Pen annaotation use document coordinate
  }

  public void init() {
    // set defaults for new annotations
    this.type = 6;

    this.setBorderColor(defaultBorderColor);

    this.setTransparent(defaultTransparent); // only transparent

    this.setVisibleWhileDragging(defaultVWD);
    this.setBorderWidth(defaultWidth);
    this.calculateDrawRect();
    // When the constructor runs, compTable is still empty, so updateValues returns at once. These
    // calls only take effect if components were already registered.
    if (isDefaultSet ) {
        updateValues(104);
    }
    else {
        updateValues(103);
    }

  }

  /**
   * Answers with the Vector of CMBPenStroke objects that comprise the pen annotation.
   * 
   * @return Vector of CMBPenStroke objects comprising the annotation
   */
  public Vector getPenStrokes() {
    return strokeList;
  }

  /**
   * Draws this CMBPenAnnotation object onto the specified destination. Draws the annotations's
   * strokes.
   * @param g2d  Graphics2D object upon which the annotation should be drawn 
   */
  @Override
  public void draw(Graphics2D g2d) {
    // Nothing is drawn until the base class sets allowedToDraw, not even the outline.
    if (!allowedToDraw) {
      return;
    }

    // If we are drawing the Outline, then don't draw the inside.
    if (isInMotion && !this.isVisibleWhileDragging) {

      drawOutline(g2d);
      return;
    }
    java.awt.Color oldColor = g2d.getColor();
    java.awt.Stroke oldStroke = g2d.getStroke();
    Object oldAntialiasHint = g2d.getRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING);

    g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING,
                         java.awt.RenderingHints.VALUE_ANTIALIAS_ON);

    g2d.setColor(this.getBorderColor());
    g2d.setStroke(getBorderStroke());

    int numStrokes = strokeList.size();
    Rectangle sourceRect = new Rectangle();
    Rectangle sourceRect2 = new Rectangle();

    int lineCt = 0;
    // Each stroke adds at most two points, and a new run adds its start point only after the
    // previous run is flushed. A run of n connected strokes holds n+1 points, which never exceeds
    // 2n, so these arrays cannot overflow.
    int[] xCoords = new int[numStrokes * 2];
    int[] yCoords = new int[numStrokes * 2];
    for (int k = 0; k < numStrokes; k++) {
      CMBPenStroke thisStroke = (CMBPenStroke) strokeList.elementAt(k);
      sourceRect.x = thisStroke.from.x;
      sourceRect.y = thisStroke.from.y;
      sourceRect.width = 0;
      sourceRect.height = 0;

      Rectangle destRect = translateRotateDocRect(sourceRect);
      sourceRect2.x = thisStroke.to.x;
      sourceRect2.y = thisStroke.to.y;
      sourceRect2.width = 0;
      sourceRect2.height = 0;

      Rectangle destRect2 = translateRotateDocRect(sourceRect2);

      // Consecutive strokes whose start meets the previous end, in view coordinates, are drawn as
      // one polyline so the joins render with the stroke's join style. A gap flushes the run drawn
      // so far and starts a new one.
      if (lineCt > 0) {
        if (xCoords[lineCt - 1] != destRect.x || yCoords[lineCt - 1] != destRect.y) {
          g2d.drawPolyline(xCoords, yCoords, lineCt);
          lineCt = 0;
        }
      }
      if (lineCt == 0) {
        xCoords[lineCt] = destRect.x;
        yCoords[lineCt] = destRect.y;
        lineCt++;
      }
      xCoords[lineCt] = destRect2.x;
      yCoords[lineCt] = destRect2.y;
      lineCt++;
    }

    // Flushes the last run. With no strokes lineCt is 0 and nothing is drawn.
    g2d.drawPolyline(xCoords, yCoords, lineCt);

    // The graphics state is restored before super.draw so the base class draws with the caller's
    // color, stroke and antialias hint.
    g2d.setColor(oldColor);
    g2d.setStroke(oldStroke);
    g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, oldAntialiasHint);

    super.draw(g2d);
  }

  /**
   * Draw the outline of the annotation
   * @param g2d  Graphics2D object upon which the annotation should be drawn
   * @see CMBAnnotation#drawOutline(Graphics2D)
   */
  @Override
  public void drawOutline(Graphics2D g2d) {

    java.awt.Color oldColor = g2d.getColor();
    java.awt.Stroke oldStroke = g2d.getStroke();
    Rectangle annoDrawRect = this.getAnnoDrawRect();
    g2d.setColor(java.awt.Color.black);
    g2d.setStroke(getOutlineStroke());

    java.awt.geom.Rectangle2D.Float rectangle = new java.awt.geom.Rectangle2D.Float((float) annoDrawRect.x,
                                                                                    (float) annoDrawRect.y,
                                                                                    (float) annoDrawRect.width,
                                                                                    (float) annoDrawRect.height);

    g2d.draw(rectangle);

    g2d.setStroke(oldStroke);
    g2d.setColor(oldColor);

    super.drawOutline(g2d);
  }

   /**
    * drawHandles
    * 
    * Draw the handles of this annotation 
    * @param g2d  Graphics2D object upon which the annotation should be drawn 
    */
  @Override
  protected void drawHandles(Graphics2D g2d) {
        
    //  If the annotation is in the process of being deselected then don't draw the handles.
    if (getAnnotationSet() != null && !getAnnotationSet().isActive())
    {
      return;
    }   
    //To preserve graphics context.
    java.awt.Color oldColor = g2d.getColor();
    g2d.setColor(java.awt.Color.black);
    java.awt.Stroke oldStroke = g2d.getStroke();
    // use outline stroke  
    g2d.setStroke(getOutlineStroke());

    // XOR with white makes a second draw over the same pixels restore them.
    g2d.setXORMode(java.awt.Color.white);

    g2d.draw(getAnnoDrawRect());

    // set the paint mode back to original 
    g2d.setPaintMode();

    g2d.setColor(oldColor);
    g2d.setStroke(oldStroke);
    g2d.setPaintMode();
  }
  
  /**
   * pointInHandle
   * 
   * Determine whether a point lies in a handle (resizing rectagle in this case) of this annotation.
   * There is no handle for PenAnnotation
   * @param point to test 
   * @return a boolean indicating the result of the operation
   * @see CMBAnnotation#pointInHandle(Point)
   */
  @Override
  public boolean pointInHandle(Point point) {
    return false;
  }

  /**
   * setDrawRect
   * 
   * Set the draw rect. 
   * @param x  the new x
   * @param y  the new y
   * @param width the new width
   * @param height  the new height
   * @see CMBAnnotation#setDrawRect(int, int, int, int)
   */
  @Override
  protected void setDrawRect(int x, int y, int width, int height) {

    // The old origin must be read before super.setDrawRect. Strokes are only translated, never
    // scaled, by the change in origin. Example: x moves from 10 to 25, so every stroke point gets
    // x + 15. Width and height changes do not affect the strokes.
    int oldx = this.getDrawRect().x;
    int oldy = this.getDrawRect().y;
    super.setDrawRect(x, y, width, height);
    // The superclass's readObject sets the rect before this class's readObject restores
    // strokeList; the strokes are then read with their own positions.
    if (this.strokeList == null)
      return;

    Rectangle r = this.getDrawRect();
    int xOffset = r.x - oldx;
    int yOffset = r.y - oldy;

    //we are about to change the strokelist with this "move"
    //we need to fire off a message that this is going to occur at the
    //viewer level
    firePropertiesWillChangeEvent();

    CMBPenStroke stroke;
    int num = this.strokeList.size();
    for (int k = 0; k < num; k++) {
      stroke = (CMBPenStroke) strokeList.elementAt(k);
      stroke.from.x += xOffset;
      stroke.from.y += yOffset;
      stroke.to.x += xOffset;
      stroke.to.y += yOffset;
    }

    firePropertiesChangeEvent();
  }

  /**
   * rotate
   * 
   * Rotate this annotation by the given rotation factor.
   * Rotation changes the orientation of the annotation. 
   * @param rotation  the rotation factor
   * @see CMBAnnotation#rotate(int)
   */
  @Override
  public void rotate(int rotation) {
    // for pen annotation, must do the rotation individually
    int imageWidth = getImageWidth();
    // Both image sizes are read before super.rotate, so the mapping below uses the size before
    // rotation.
    int imageHeight = getImageHeight();

    // let the superclass rotate while the stroke list is empty, then rotate the strokes here
    Vector oldstrokList = strokeList;
    this.strokeList = new Vector();
    super.rotate(rotation);
    this.strokeList = oldstrokList;
    int num = this.strokeList.size();

    for (int k = 0; k < num; k++) {
      CMBPenStroke thisStroke = (CMBPenStroke) this.strokeList.elementAt(k);
      // Only quarter turns 0 to 3 move the strokes; any other value leaves them as they are. Case
      // 1 with imageHeight 100 maps (10,20) to (80,10). Case 3 with imageWidth 200 maps (10,20) to
      // (20,190).
      switch (rotation) {
        case 0:
          thisStroke.from.setLocation(thisStroke.from.x,
                                      thisStroke.from.y);
          thisStroke.to.setLocation(thisStroke.to.x,
                                    thisStroke.to.y);
          break;
        case 1:
          thisStroke.from.setLocation(imageHeight
                  - thisStroke.from.y,
                                      thisStroke.from.x);
          thisStroke.to.setLocation(imageHeight
                  - thisStroke.to.y,
                                    thisStroke.to.x);
          break;
        case 2:
          thisStroke.from.setLocation(imageWidth
                  - thisStroke.from.x,
                                      imageHeight
                  - thisStroke.from.y);
          thisStroke.to.setLocation(imageWidth
                  - thisStroke.to.x,
                                    imageHeight
                  - thisStroke.to.y);
          break;
        case 3:
          thisStroke.from.setLocation(thisStroke.from.y,
                                      imageWidth
                  - thisStroke.from.x);
          thisStroke.to.setLocation(thisStroke.to.y,
                                    imageWidth
                  - thisStroke.to.x);
          break;
      }
    }
  }

  /**
   * growBy
   * 
   * Overrides method in superclass; pen annotations are not grown,
   * so this does nothing.
   * 
   * @param xOffset  Value to grow in X direction
   * @param yOffset  Value to grow in Y direction
   * @see CMBAnnotation#growBy(int, int)
   */
  @Override
  public void growBy(int xOffset, int yOffset) {
    ;  // do nothing
  }

  /**
   * eraseSegment
   * 
   * Removes as many pen segments from this CMBPenAnnotation as covered by the
   * specified erasePoint.  Erase point is in Doc coordinates.
   * 
   * @param erasePoint in DocCoords
   */
  public void eraseSegment(Point erasePoint) {
    if (!this.canUpdate()) {
      return;
    }

    CMBPenStroke stroke = null;

    // Rectangle that encloses the eraseSpot point
    Rectangle eraseSpot = new Rectangle();

    // Set the eraseSpot width and height to an appropriate size.
    final int ERASE_SPOT_SIZE = 12;
    int eraseWidth = ERASE_SPOT_SIZE;
    int eraseHeight = ERASE_SPOT_SIZE;

    // Adjust the size of the eraser to the current scale
    int scaleDeNum = this.getScaleDeNum();
    int scaleNum = this.getScaleNum();
    // Multiplying before dividing keeps integer precision. Example: 12 * 2 / 1 = 24, and 12 * 1 /
    // 3 = 4. A scaleNum of 0 throws ArithmeticException.
    eraseWidth = (ERASE_SPOT_SIZE * scaleDeNum / scaleNum);
    eraseHeight = (ERASE_SPOT_SIZE * scaleDeNum / scaleNum);
    // Set the highest X / Y values so them touch the suspect point.
    eraseSpot.width = eraseWidth;
    eraseSpot.height = eraseHeight;
    eraseSpot.x = erasePoint.x;
    // The spot spans from erasePoint.x rightwards and from erasePoint.y upwards.
    eraseSpot.y = erasePoint.y - eraseSpot.height;

    // Create and populate a Vector of pen segments to erase
    Vector victimVec = new Vector();
    int size = this.strokeList.size();
    Rectangle segBounds = null;
    
    for (int size_cnt = 0; size_cnt < size; size_cnt++) {
      stroke = (CMBPenStroke) this.strokeList.elementAt(size_cnt);

      // Erase if break rectangle intersects with the stroke.
      // The stroke bounds are made at least as wide and high as the pen
      // width before checking intersection.
      
      segBounds = new Rectangle(stroke.from);
      segBounds.add(stroke.to);
      // A horizontal or vertical segment has zero height or width, and Rectangle.intersects is
      // false for an empty rectangle, so without this widening such segments could never be
      // erased.
      segBounds.width = Math.max(segBounds.width, 
                                 this.getBorderWidth());
      segBounds.height = Math.max(segBounds.height,
                                  this.getBorderWidth());
      
      if (eraseSpot.intersects(segBounds)) {
        victimVec.addElement(stroke);
      }
    }
    
    // Go through Vector of segments to erase and actually remove them
    
    stroke = null;
    // Removal comes after the scan because removing while indexing strokeList would shift elements
    // and skip some. CMBPenStroke does not override equals, so remove matches by identity.
    size = victimVec.size();
    for (int size_cnt = 0; size_cnt < size; size_cnt++) {
      stroke = (CMBPenStroke) victimVec.elementAt(size_cnt);
      this.strokeList.remove(stroke);
    }
  }
  
  /**
   * getAnnotationPropertiesPanel
   * 
   * Get the panel with all the properties edit fields for this annotation.
   * @return  the CMBPropertiesPanel object with the property edit fields in it
   * @see CMBAnnotation#getAnnotationPropertiesPanel()
   */
  @Override
  public CMBPropertiesPanel getAnnotationPropertiesPanel() {
    if (annotationPropertiesPanel == null) {
      // propList is null on the first build and after dispose. A clone starts with an empty
      // propList.
      if (this.propList == null) {
            propList = new Vector();
      }
      propList.addElement("Annotation.penColor");
      propList.addElement(java.awt.Color.white);
      propList.addElement("Annotation.penWidth");
      // The pen width range 1 to 100, the same bounds setDefaultAnnotationProperties passes for
      // Pen.width.
      propList.addElement(new Integer[] {
        new Integer(1), new Integer(100)
      });
      propList.addElement("Annotation.transparent");
      propList.addElement(new Boolean(true));
      
      annotationPropertiesPanel = new CMBPropertiesPanel(this, propList);
    }
    return annotationPropertiesPanel;
  }

  /**
   * getPropertiesPanel
   * 
   * @return  a JPanel object holding the property edit fields 
   *   (e.g., pen color, or pen width) for the current (pen) annotation
   */
  @Override
  public JPanel getPropertiesPanel() {
    getAnnotationPropertiesPanel().setAnnotation(this);
    return annotationPropertiesPanel.getPanel();
  }

  /**
   * handlePropertyChange
   * @param propertyName, the property name in the property file
   * @param comp, the component need to set the value
   * @param action, the action to perform
   * @see CMBAnnotation#handlePropertyChange(String, JComponent, int)
   */
  @Override
  public void handlePropertyChange(String propertyName, JComponent comp, int action) {

    // Any 106 action marks the defaults as user-set, so annotations built later pull the defaults
    // (104) instead of pushing their own values into them (103).
    if (action == 106)
    {
        isDefaultSet = true;
    }
    // Action codes: 101 copies component to annotation, 102 annotation to component, 103
    // annotation to default, 104 default to annotation, 105 default to component, 106 component to
    // default. Unknown names or codes do nothing, and comp must be of the type the branch casts
    // to.
    if (propertyName.equals("Annotation.penColor")) {
      switch (action) {
        case 101:
          this.setBorderColor(comp.getBackground());
          break;
        case 102:
          comp.setBackground(this.getBorderColor());
          break;
        case 103:
          defaultBorderColor = this.getBorderColor();
          break;
        case 104:
          this.setBorderColor(defaultBorderColor);
          break;
        case 105:
          comp.setBackground(defaultBorderColor);
          break;
        case 106:
          defaultBorderColor = comp.getBackground();
          break;
      }
    } else if (propertyName.equals("Annotation.penWidth")) {
      switch (action) {
        case 101:
          this.setBorderWidth(((PNumericField) comp).getValue());
          break;
        case 102:
          ((PNumericField) comp).setValue(this.getBorderWidth());
          break;
        case 103:
          defaultWidth = this.getBorderWidth();
          break;
        case 104:
          this.setBorderWidth(defaultWidth);
          break;
        case 105:
          ((PNumericField) comp).setValue(defaultWidth);
          break;
        case 106:
          defaultWidth = ((PNumericField) comp).getValue();
          break;
      }
    } else if (propertyName.equals("Annotation.visibleWhileDragging")) {
      switch (action) {
        case 101:
          this.setVisibleWhileDragging(((JCheckBox) comp).isSelected());
          break;
        case 102:
          ((JCheckBox) comp).setSelected(this.getVisibleWhileDragging());
          break;
        case 103:
          defaultVWD = this.getVisibleWhileDragging();
          break;
        case 104:
          this.setVisibleWhileDragging(defaultVWD);
          break;
        case 105:
          ((JCheckBox) comp).setSelected(defaultVWD);
          break;
        case 106:
          defaultVWD = ((JCheckBox) comp).isSelected();
          break;                   
      }
    } else if (propertyName.equals("Annotation.transparent")) {
      switch (action) {
        case 101:
          this.setTransparent(((JCheckBox) comp).isSelected());
          break;
        case 102:
          ((JCheckBox) comp).setSelected(this.getTransparent());
          break;
        case 103:
          defaultTransparent = this.getTransparent();
          break;
        case 104:
          this.setTransparent(defaultTransparent);
          break;
        case 105:
          ((JCheckBox) comp).setSelected(defaultTransparent);
          break;
        case 106:
          defaultTransparent = ((JCheckBox) comp).isSelected();
          break;                  
      }
    }

  }

  /**
   * updateValues
   * @see CMBAnnotation#updateValues(int)
   */
  @Override
  public void updateValues(int valueType) {
    if (this.compTable.isEmpty()) {
      return;
    }
    // Hashtable key order is unspecified, so the order in which properties are applied may vary.
    for (Enumeration e = compTable.keys(); e.hasMoreElements(); ) {
      String key = (String) e.nextElement();
      handlePropertyChange(key, (JComponent)compTable.get(key), valueType); 
    } 
    super.updateValues(valueType);
  }

  /**
   * addPropertyComponent
   * @param propertyName, the property name in the property file
   * @param comp, the component need to set the value
   * @see CMBAnnotation#addPropertyComponent(String, JComponent)
   */
  @Override
  public void addPropertyComponent(String propertyName, JComponent comp) {
    // One component per property name; registering a name again replaces the earlier component.
    this.compTable.put(propertyName, comp);
  }
  
  /**
   * dispose
   * 
   * Clean up this annotation. 
   * This includes clearing the stroke list and the properties panel.
   * @see CMBAnnotation#dispose()
   */
  @Override
  public void dispose() {
    if (this.strokeList != null) {
      int size = this.strokeList.size();
      for (int size_cnt = 0; size_cnt < size; size_cnt++) {
        CMBPenStroke stroke = (CMBPenStroke) strokeList.elementAt(size_cnt);
        stroke = null;
      }
      strokeList.clear();
      // After dispose, strokeList is null; clone checks for that.
      this.strokeList = null;
    }
    this.annotationPropertiesPanel = null;
    this.propList = null;
    super.dispose();
  }

  /**
   * 
   * Method clone
   * Clone this annotation. 
   * @return a cloned object of CMBPenAnnotation
   */
  @Override
  public Object clone() {
    // Strokes are copied one by one so that moving or rotating the clone leaves the original's
    // points alone. A fresh compTable and a null panel keep the clone from sharing UI components.
    CMBPenAnnotation strokeClone = (CMBPenAnnotation) super.clone();
    strokeClone.annotationPropertiesPanel = null;
    strokeClone.propList = new Vector();
    strokeClone.strokeList = new Vector();
    strokeClone.compTable = new Hashtable();
    if (strokeList != null)
    {
        int size = strokeList.size();
        for (int i = 0; i < size; i++) {
          CMBPenStroke copyStroke = (CMBPenStroke) ((CMBPenStroke) strokeList.elementAt(i)).clone();
          strokeClone.strokeList.addElement(copyStroke);
        }
    }
    return strokeClone;
  }
  /**
   * getDefaultAnnotationProperties
   * 
   *  Sets the appropriate Properties object values for each
   *  property value for this annotation type
   *  
   */
  static void getDefaultAnnotationProperties(Properties props)
  {
      PAnnotationUtilities.setColorProperty("Pen.color", props, defaultBorderColor);
      PAnnotationUtilities.setBooleanProperty("Pen.transparent", props, defaultTransparent);
      PAnnotationUtilities.setIntegerProperty("Pen.width", props, defaultWidth);
  }
  
  /** 
   *  setDefaultAnnotationProperties
   *  
   *  Read the properties for this annotation type from
   *  the properties object, and set these default properties
   *  
   *  @param props Properties object to read
   */
  static void setDefaultAnnotationProperties(Properties props)
  {
      defaultBorderColor = PAnnotationUtilities.getColorProperty("Pen.color", props, DEFAULT_BORDER_COLOR);
      defaultTransparent = PAnnotationUtilities.getBooleanProperty("Pen.transparent", props, true);
      // Passes 5 as the fallback and 1 to 100 as the bounds.
      defaultWidth = PAnnotationUtilities.getIntegerProperty("Pen.width", props, 5, 1, 100);
  }
  
  /**
   * readObject
   * 
   * Method readObject
   * @param ois
   * @throws java.io.IOException
   * @throws java.lang.ClassNotFoundException
   */
  private void readObject(java.io.ObjectInputStream ois) throws java.io.IOException,
    ClassNotFoundException {
    // The stream holds a stroke count followed by that many strokes, matching writeObject. No
    // other field of this class is read.
    int num = ois.readInt();
    this.strokeList = new Vector();
    this.compTable = new Hashtable();
    for (int i = 0; i < num; i++) {
      this.strokeList.addElement( (CMBPenStroke) ois.readObject());
    }
    // Bounds are not in the stream, so they are rebuilt from the strokes.
    calculateDrawRect();
  }

  /**
   * writeObject
   * 
   * Method writeObject
   * @param oos
   * @throws java.io.IOException
   */
  private void writeObject(java.io.ObjectOutputStream oos) throws java.io.IOException {
    // Must write the same count-then-strokes layout that readObject expects.
    int num = this.strokeList.size();
    oos.writeInt(num);
    for (int i = 0; i < num; i++) {
      oos.writeObject(this.strokeList.elementAt(i));
    }
  }
} // End of class CMBPenAnnotation

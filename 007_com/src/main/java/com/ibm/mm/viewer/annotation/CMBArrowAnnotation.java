/*
 * Draws an arrow annotation over a page image: calculateArrowPoints picks begin and end corners of
 * the annotation's drawing rectangle from the page rotation and flip flags, then places two wing
 * points back from the end. draw and drawOutline recompute those points on every call and stroke
 * three segments, and getRefreshRect bounds whatever points were computed last. Per-arrow wing
 * length and angle sit beside the parent's border, transparency and dragging settings, while
 * static defaults are shared by every arrow. handlePropertyChange moves values between this arrow,
 * its registered Swing components and those defaults by numeric mode, and updateValues runs it
 * over each registered component. Custom serialization writes just the wing length and angle.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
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
 * An arrow whose shape is fully derived from the inherited drawing rectangle, so only the two wing
 * settings are stored per instance.
 */
public class CMBArrowAnnotation extends CMBPageAnnotation
{
private static final String copyright = "Licensed Materials - Property of Example Corp\n" +
    "Example Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
    "(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corp\n";

  /* Panel containing properties set by user */
  private CMBPropertiesPanel annotationPropertiesPanel = null;
  /* 
   * Table storing the components needed for each property.
   * The property name is the key, the component is the value
   */
  private Hashtable compTable = new Hashtable();
  /* Flag to indicate whether defaults have been set by user */
  private static boolean isDefaultSet = false;
  /* Default values for arrow properties */
  private static final int DEFAULT_ARROW_WING_LENGTH = 20;
  private static final int DEFAULT_ARROW_WING_ANGLE  = 20;
  /**
   * These static defaults are shared by all arrows; init reads them, handlePropertyChange modes
   * 103 and 106 and setDefaultAnnotationProperties overwrite them.
   */
  private static Color defaultArrowColor   = DEFAULT_BORDER_COLOR;
  private static int   defaultWingLength   = DEFAULT_ARROW_WING_LENGTH;
  private static int   defaultWingAngle    = DEFAULT_ARROW_WING_ANGLE;
  private static Color defaultFillColor    = DEFAULT_FILL_COLOR;
  private static int   defaultArrowWidth   = 5;
  private static boolean defaultVWD        = false;
  private static boolean defaultTransparent = true;

  static final long serialVersionUID = 1;

  /* Lists of annotation properties */
  private transient Vector propList = null;

  // These points are transient; they are rebuilt in readObject
  private transient Point   rPtWing1 = new Point();
  private transient Point   rPtWing2 = new Point();
  private transient Point   rPtEnd   = new Point();
  private transient Point   rPtBeg   = new Point();
  /**
   * Percentage of the arrow's length used for each wing, kept in 1..100 by setWingLength; written
   * explicitly by writeObject.
   */
  private              int         wingLength = DEFAULT_ARROW_WING_LENGTH;
  /**
   * Wing angle in degrees measured from the shaft, kept in 0..360 by setWingAngle; also written
   * explicitly by writeObject.
   */
  private              int         angle      = DEFAULT_ARROW_WING_ANGLE;

  public CMBArrowAnnotation() {
    super();
    init();
  }

  /**
   * @param rect
   */
  public CMBArrowAnnotation(Rectangle rect) {
    super(rect);
    init();
  }


  public CMBArrowAnnotation(Rectangle rect, int type) {
    super(rect, type);
    init();
  }
  /**
   * Applies the static defaults to a fresh arrow. When called from a constructor, compTable was
   * just created empty by its field initializer, so updateValues returns at its empty check and
   * the 103/104 choice only matters if init is called again after components were registered.
   */
  public void init() {
    type=1;
    // set parent properties
    this.setBorderColor(defaultArrowColor);
    this.setBorderWidth(defaultArrowWidth);
    this.setTransparent(defaultTransparent);
    this.setVisibleWhileDragging(defaultVWD);
    this.wingLength = defaultWingLength;
    this.angle      = defaultWingAngle;
    if (isDefaultSet)
      this.updateValues(104);
    else
      this.updateValues(103);
  }

  /**
   * Bounds the four points computed by the last calculateArrowPoints call, so it reflects the last
   * draw rather than the current rectangle. The box grows by the larger of borderWidth/1.3 and the
   * unscaled handle size, truncated; with border width 5 and smaller handles that is (int)3.85 = 3
   * on each side. It is then scaled and grown by one more pixel.
   */
  public Rectangle getRefreshRect() {
    PMFCRect rect = new PMFCRect();
    rect.left   = Math.min(rPtBeg.x,rPtEnd.x);
    rect.left   = Math.min(rect.left ,rPtWing1.x);
    rect.left   = Math.min(rect.left ,rPtWing2.x);
    rect.top    = Math.min(rPtBeg.y,rPtEnd.y);
    rect.top    = Math.min(rect.top ,rPtWing1.y);
    rect.top    = Math.min(rect.top ,rPtWing2.y);
    rect.right  = Math.max(rPtBeg.x,rPtEnd.x);
    rect.right  = Math.max(rect.right ,rPtWing1.x);
    rect.right  = Math.max(rect.right ,rPtWing2.x);
    rect.bottom = Math.max(rPtBeg.y,rPtEnd.y);
    rect.bottom = Math.max(rect.bottom ,rPtWing1.y);
    rect.bottom = Math.max(rect.bottom ,rPtWing2.y);
    Rectangle drawRect  = rect.toJavaRect();
    drawRect.grow((int)Math.max(getBorderWidth()/1.3, this.getUnscaledValue(getDefaultHandleWidth())),
                  (int)Math.max(getBorderWidth()/1.3, this.getUnscaledValue(getDefaultHandleHeight())));
    Rectangle refreshMe = scaleRectangle(drawRect);
    refreshMe.grow(1,1);
    return refreshMe;
  }

  /**
   * @param len wing length in percent of the arrow length, 1 to 100
   */
  public void setWingLength(int len) {
    // Out-of-range lengths and calls while canUpdate() is false are ignored silently; the two
    // events bracket the change only when it is applied.
    if (!canUpdate()) return;
    if (len < 1 || len > 100) return;
    firePropertiesWillChangeEvent();
    this.wingLength = len;
    firePropertiesChangeEvent();
  }

  public int getWingLength() {
    return wingLength;
  }

  /**
   * @param inAngle wing angle in degrees, 0 to 360
   */
  public void setWingAngle(int inAngle) {
    // Same pattern as setWingLength: 0 and 360 are both accepted, anything outside is dropped
    // without an event.
    if (!canUpdate()) return;
    if (inAngle < 0 || inAngle > 360) return;
    firePropertiesWillChangeEvent();
    this.angle = inAngle;
    firePropertiesChangeEvent();
  }

  public int getWingAngle() {
    return angle;
  }

  /**
   * Returns the live field, whose x and y calculateArrowPoints overwrites in place on every draw,
   * so a caller keeping it sees later changes.
   */
  public Point getBeginPoint() {
    return this.rPtBeg;
  }
  
  /**
   * @param rPt
   */
  public void setBeginPoint(Point rPt) {
    // The caller's Point object becomes the stored one, and the next calculateArrowPoints call
    // overwrites its coordinates from the drawing rectangle.
    if (!canUpdate()) return;
    firePropertiesWillChangeEvent();
    this.rPtBeg = rPt;
    firePropertiesChangeEvent();
  }

  public Point getEndPoint() {
    return this.rPtEnd;
  }

  /**
   * @param rPt
   */
  public void setEndPoint(Point rPt) {
    if (!canUpdate()) return;
    firePropertiesWillChangeEvent();
    this.rPtEnd = rPt;
    firePropertiesChangeEvent();
  }

  /**
   * The array is new but its two elements are the live wing points.
   */
  public Point[] getWingPoints() {
    return new Point[] { rPtWing1, rPtWing2 };
  }

  /**
   * A non-null array must hold at least two points; only the first two are used.
   */
  public void setWingPoints(Point[] rPts) {
    if (rPts == null) return;
    if (!canUpdate()) return;
    firePropertiesWillChangeEvent();
    this.rPtWing1 = rPts[0];
    this.rPtWing2 = rPts[1];
    firePropertiesChangeEvent();
  }

  /**
   * @param g2
   */
  public void draw(Graphics2D g2) {
    // Three cases: drawing disallowed draws nothing; dragging with visible-while-dragging off
    // draws only the outline; otherwise the full arrow is drawn.
    if (allowedToDraw == false) {
      return;
    } else if (isInMotion == true && isVisibleWhileDragging == false) {
      drawOutline(g2);
      return;
    }

    // Points are rebuilt from the current rectangle before each paint, so moves, resizes, rotation
    // and flips show up without any extra call.
    calculateArrowPoints();
    
    /* Save some state of graphic */
    Color          oldColor   = g2.getColor();
    Stroke        oldStroke  = g2.getStroke();
    Object        oldHint    = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

    /* Draw the arrow */
    g2.setColor(getBorderColor());

    // The parent's border stroke must be a BasicStroke for the cast; only its width is kept, with
    // round caps and joins so the three segments meet smoothly at the tip.
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    BasicStroke bStroke = (BasicStroke)this.getBorderStroke();
    g2.setStroke(new BasicStroke(bStroke.getLineWidth(),BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
    /* draw the arrow body */
    g2.drawLine(rPtBeg.x,  rPtBeg.y,  rPtEnd.x,    rPtEnd.y);
    /* draw the first arrow wing */
    g2.drawLine(rPtWing1.x, rPtWing1.y, rPtEnd.x,    rPtEnd.y);
    /* draw the second arrow wing */
    g2.drawLine(rPtEnd.x,   rPtEnd.y,   rPtWing2.x, rPtWing2.y);
    
    /* Restore the graphic to its previous state */
    g2.setStroke(oldStroke);
    // Color, stroke and antialiasing hint are restored before super.draw so the parent's drawing
    // and later painting are unaffected.
    g2.setColor(oldColor);
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,oldHint);

    /* Call super class to do its draw functions too */
    super.draw(g2);
  }
	
  /**
   * @param g2
   */
  public void drawOutline(Graphics2D g2) {
    // Drawn in black with the parent's outline stroke and the caller's current antialiasing hint;
    // only color and stroke are saved and restored.
    if (allowedToDraw == false) {
      return;
    }
    calculateArrowPoints();
    
    /* Save some state of graphic */
    Color          oldColor   = g2.getColor();
    Stroke        oldStroke  = g2.getStroke();

    /* Draw the arrow outline */
    g2.setColor(Color.black);

    g2.setStroke(getOutlineStroke());
    /* draw the arrow body */
    g2.drawLine(rPtBeg.x,  rPtBeg.y,  rPtEnd.x,    rPtEnd.y);
    /* draw the first arrow wing */
    g2.drawLine(rPtWing1.x, rPtWing1.y, rPtEnd.x,    rPtEnd.y);
    /* draw the second arrow wing */
    g2.drawLine(rPtEnd.x,   rPtEnd.y,   rPtWing2.x, rPtWing2.y);
    
    /* Restore the graphic to its previous state */
    g2.setStroke(oldStroke);
    g2.setColor(oldColor);

    /* Call super class to do its draw functions too */
    super.drawOutline(g2);
  }
  
  
  /**
   * Computes the begin, end and wing points from the drawing rectangle.
   */
  private void calculateArrowPoints() {
    // Angles are worked in the first quadrant from absolute differences, and the signs are applied
    // at the end from the begin and end positions.
    double  wingTrig1, wingTrig2;
    double  wingLen;
    double xDiff, yDiff;
    int  iWingLen;
    // 57.3 approximates 180/pi, used to convert between radians and whole degrees.
    final double  RAD_TO_DEG = 57.3;
    int arrowWingAngle;

    // All corner choices below read this rectangle; a zero width or height yields a degenerate
    // arrow with zero-length wings.
    Rectangle rrect = this.getAnnoDrawRect();
    

    /* 
     * Check to see if we live on a rotated image and if any 
     * horizontal and/or vertical flips have been performed. 
     * If so, then we also need make sure we are pointing in 
     * the correct direction.
     */
    int pageRotation  = this.getRotation();

    // use unflipped points 
    if (!invertedVert && !invertedHorz) {
      // Unflipped: each rotation step moves the begin corner clockwise around the rectangle,
      // top-left, top-right, bottom-right, bottom-left, with the end at the opposite corner. A
      // rotation value other than 0 to 3 matches no case and leaves the points from the previous
      // call.
      if (getRotateWithImage()==true) {
        switch (pageRotation) {
          case 0: {
            rPtBeg.x = rrect.x;                 rPtBeg.y = rrect.y;
            rPtEnd.x = rrect.x + rrect.width;   rPtEnd.y = rrect.y + rrect.height;
          }
          break;
          case 1: {
            rPtBeg.x = rrect.x + rrect.width;   rPtBeg.y = rrect.y;
            rPtEnd.x = rrect.x;                 rPtEnd.y = rrect.y + rrect.height;
          }
          break;
          case 2: {
            rPtBeg.x = rrect.x + rrect.width;   rPtBeg.y = rrect.y + rrect.height;
            rPtEnd.x = rrect.x;                 rPtEnd.y = rrect.y;
          }
          break;
          case 3: {
            rPtBeg.x = rrect.x;                 rPtBeg.y = rrect.y + rrect.height;
            rPtEnd.x = rrect.x + rrect.width;   rPtEnd.y = rrect.y;
          }
          break;
        }
      }
      else {
          rPtBeg.x = rrect.x;                 rPtBeg.y = rrect.y;
          rPtEnd.x = rrect.x + rrect.width;   rPtEnd.y = rrect.y + rrect.height;
      }
    }
    // A vertical flip mirrors the unflipped choice top to bottom; for rotation 0 the arrow runs
    // from bottom-left to top-right.
    if (invertedVert) {
      if (getRotateWithImage()==true)  {
            switch (pageRotation) {
              case 0: {
                rPtBeg.x = rrect.x;                 rPtBeg.y = rrect.y + rrect.height;
                rPtEnd.x = rrect.x + rrect.width;   rPtEnd.y = rrect.y;
              }
              break;
              case 1: {
                rPtBeg.x = rrect.x;                 rPtBeg.y = rrect.y;
                rPtEnd.x = rrect.x + rrect.width;   rPtEnd.y = rrect.y + rrect.height;
              }
              break;
              case 2: {
                rPtBeg.x = rrect.x + rrect.width;   rPtBeg.y = rrect.y;
                rPtEnd.x = rrect.x;                 rPtEnd.y = rrect.y + rrect.height;
              }
              break;
              case 3: {
                rPtBeg.x = rrect.x + rrect.width;   rPtBeg.y = rrect.y + rrect.height;
                rPtEnd.x = rrect.x;                 rPtEnd.y = rrect.y;
              }
              break;
            }
      }
      else {
        rPtBeg.x = rrect.x;                 rPtBeg.y = rrect.y + rrect.height;
        rPtEnd.x = rrect.x + rrect.width;   rPtEnd.y = rrect.y;
      }
    }
    // A horizontal flip mirrors the unflipped choice left to right; for rotation 0 the arrow runs
    // from top-right to bottom-left.
    if (invertedHorz)  {
          if (getRotateWithImage()==true) {
              switch (pageRotation) {
                case 0: {
                  rPtBeg.x = rrect.x + rrect.width;   rPtBeg.y = rrect.y;
                  rPtEnd.x = rrect.x;                 rPtEnd.y = rrect.y + rrect.height;
                }
                break;
                case 1: {
                  rPtBeg.x = rrect.x + rrect.width;   rPtBeg.y = rrect.y + rrect.height;
                  rPtEnd.x = rrect.x;                 rPtEnd.y = rrect.y;
                }
                break;
                case 2: {
                  rPtBeg.x = rrect.x;                 rPtBeg.y = rrect.y + rrect.height;
                  rPtEnd.x = rrect.x + rrect.width;   rPtEnd.y = rrect.y;
                }
                break;
                case 3: {
                  rPtBeg.x = rrect.x;                 rPtBeg.y = rrect.y;
                  rPtEnd.x = rrect.x + rrect.width;   rPtEnd.y = rrect.y + rrect.height;
                }
                break;
              }
          }
          else {
            rPtBeg.x = rrect.x + rrect.width;   rPtBeg.y = rrect.y;
            rPtEnd.x = rrect.x;                 rPtEnd.y = rrect.y + rrect.height;
          }
      }
    // These blocks are separate ifs, so with both flips set the vertical and horizontal blocks
    // both run and the horizontal result would stand; this block must come last to overwrite it
    // with the combined flip.
    if (invertedHorz && invertedVert) {
        if (getRotateWithImage()==true)  {
            switch (pageRotation) {
              case 0: {
                rPtBeg.x = rrect.x + rrect.width;   rPtBeg.y = rrect.y + rrect.height;
                rPtEnd.x = rrect.x;                 rPtEnd.y = rrect.y;
              }
              break;
              case 1: {
                rPtBeg.x = rrect.x;                 rPtBeg.y = rrect.y + rrect.height;
                rPtEnd.x = rrect.x + rrect.width;   rPtEnd.y = rrect.y;
              }
              break;
              case 2: {
                rPtBeg.x = rrect.x;                 rPtBeg.y = rrect.y;
                rPtEnd.x = rrect.x + rrect.width;   rPtEnd.y = rrect.y + rrect.height;
              }
              break;
              case 3: {
                rPtBeg.x = rrect.x + rrect.width;   rPtBeg.y = rrect.y;
                rPtEnd.x = rrect.x;                 rPtEnd.y = rrect.y + rrect.height;
              }
              break;
            }
        }
        else {
          rPtBeg.x = rrect.x + rrect.width;   rPtBeg.y = rrect.y + rrect.height;
          rPtEnd.x = rrect.x;                 rPtEnd.y = rrect.y;
        }
    }

    // Example: a 300x400 rectangle at the origin, rotation 0, no flips gives begin (0,0), end
    // (300,400), so xDiff 300 and yDiff 400.
    xDiff   = (double)Math.abs(rPtEnd.x - rPtBeg.x );
    yDiff   = (double)Math.abs(rPtEnd.y - rPtBeg.y );
     
    /* The wing length is a percentage of the arrow length */
    wingLen = Math.sqrt( (xDiff * xDiff) + (yDiff * yDiff));
    // Continuing the example: the shaft is 500 long, and with wingLength 20 each wing is
    // (int)(500*20/100) = 100.
    iWingLen =  (int)( wingLen * wingLength / 100.0);

    /* Calculate Wing 1 */
    arrowWingAngle = (int)(RAD_TO_DEG * Math.atan2(Math.abs(rPtEnd.y - rPtBeg.y), 
                                                   Math.abs(rPtEnd.x - rPtBeg.x)));
    // Shaft angle from the horizontal minus the wing angle, in radians: atan2(400,300) is 53 whole
    // degrees, 53-20 = 33, about 0.576 rad.
    wingTrig1  = (double)(arrowWingAngle - angle) / RAD_TO_DEG;
    // Same idea measured from the vertical: atan2(300,400) is 36 whole degrees, 36-20 = 16, about
    // 0.279 rad, which puts this wing on the other side of the shaft.
    wingTrig2  = (double)((int)(RAD_TO_DEG * Math.atan2(Math.abs(rPtEnd.x - rPtBeg.x),
                                                        Math.abs(rPtEnd.y - rPtBeg.y))) - angle) /RAD_TO_DEG;
    // These are still positive offsets from the tip: wing 1 becomes (83,54) and wing 2, with sine
    // and cosine swapped, (27,96) in the example.
    rPtWing1.x  = (int)(iWingLen * Math.cos(wingTrig1));
    rPtWing1.y  = (int)(iWingLen * Math.sin(wingTrig1));
    rPtWing2.x = (int)(iWingLen * Math.sin(wingTrig2));
    rPtWing2.y = (int)(iWingLen * Math.cos(wingTrig2));

    // Place the wings relative to the end point, on the side
    // of the begin point: subtract the offsets when the end lies
    // right of / below the begin point, otherwise add them.
    if (rPtEnd.x > rPtBeg.x) {
       // Example: the end is right of and below the begin, so both offsets are subtracted, giving
       // wing 1 at (217,346) and wing 2 at (273,304), both pointing back toward the begin point.
       rPtWing1.x = rPtEnd.x - rPtWing1.x;
       rPtWing2.x = rPtEnd.x - rPtWing2.x;
    }
    else {
       rPtWing1.x = rPtEnd.x + rPtWing1.x;
       rPtWing2.x = rPtEnd.x + rPtWing2.x;
    }
    if (rPtEnd.y > rPtBeg.y) {
       rPtWing1.y = rPtEnd.y - rPtWing1.y;
       rPtWing2.y = rPtEnd.y - rPtWing2.y;
    }
    else {
       rPtWing1.y = rPtEnd.y + rPtWing1.y;
       rPtWing2.y = rPtEnd.y + rPtWing2.y;
    }
  
  }

  /**
   * The panel is built once and cached. The list pairs each property name with one following
   * entry: a Color, a two-element Integer array whose bounds match the ranges the setters accept,
   * or a Boolean.
   */
  public CMBPropertiesPanel getAnnotationPropertiesPanel() {
    if (annotationPropertiesPanel == null) {
      if (propList == null) {
        propList = new Vector();
      }
      // Add name of property to list of desired props
      propList.addElement("Annotation.arrowColor");
      // defs start here
      propList.addElement(Color.white);
      propList.addElement("Annotation.lineWidth");
      propList.addElement( new Integer[]{ new Integer(1), 
                                          new Integer(100) } );
      propList.addElement("Annotation.wingLength");
      propList.addElement( new Integer[]{ new Integer(1), 
                                          new Integer(100) } );
      propList.addElement("Annotation.wingAngle");
      propList.addElement( new Integer[]{ new Integer(0), 
                                          new Integer(360) } );
      propList.addElement("Annotation.transparent");
      propList.addElement(new Boolean(true));

      annotationPropertiesPanel = new CMBPropertiesPanel(this, propList);
    }
    return annotationPropertiesPanel;
  }

  /**
   * Get the properties panel that is relevant to this object
   */
  public JPanel getPropertiesPanel() {
    // The cached panel is re-pointed at this arrow on every call before its Swing panel is
    // returned.
    getAnnotationPropertiesPanel().setAnnotation(this);
    return annotationPropertiesPanel.getPanel();
  }

  /**
   * Modes: 101 apply the component's value, 102 show the current value,
   * 103 store the current value as default, 104 apply the default,
   * 105 show the default, 106 take the default from the component.
   * @param cmd property name
   */
  public void handlePropertyChange(String cmd, JComponent comp, int mode) {
    // Mode 106 marks defaults as user-set for any property name, even one matched below by no
    // branch, so later arrows apply defaults in init instead of storing their own as defaults.
    if (mode == 106) {
      isDefaultSet = true;
    }
    /* Arrow color */
    if ( cmd.equals("Annotation.arrowColor") ) {
      switch (mode) {
        case 101:
          // The color travels through the component's background rather than through a dedicated
          // value.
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
      }
    }
    else if (cmd.equals("Annotation.lineWidth") ) {
      switch (mode) {
      case 101:
        // Numeric properties require a PNumericField component; any other type fails at this cast.
        PNumericField nBox = (PNumericField)comp;
        this.setBorderWidth(nBox.getValue());
        break;
      case 102:
        ((PNumericField)comp).setValue(getBorderWidth());
        break;
      case 103:
        defaultArrowWidth = getBorderWidth();
        break;
      case 104:
        this.setBorderWidth(defaultArrowWidth);
        break;
      case 105:
        ((PNumericField)comp).setValue(defaultArrowWidth);
        break;
      case 106:
        // nBox was declared in case 101 but its scope is the whole switch, so it is only assigned
        // here.
        nBox = (PNumericField)comp;
        defaultArrowWidth = nBox.getValue();
        break;
      }
    }
    else if (cmd.equals("Annotation.visibleWhileDragging") ) {
      JCheckBox box = null;
      switch (mode) {
      case 101:
        box = (JCheckBox)comp;
        this.setVisibleWhileDragging(box.isSelected());
        break;
      case 102:
        ((JCheckBox)comp).setSelected( getVisibleWhileDragging());
        break;
      case 103:
        defaultVWD = getVisibleWhileDragging();
        break;
      case 104:
        this.setVisibleWhileDragging(defaultVWD);
        break;
      case 105:
        ((JCheckBox)comp).setSelected(defaultVWD);
        break;
      case 106:
        defaultVWD = ((JCheckBox)comp).isSelected();
        break;
      }
    }
    else if (cmd.equals("Annotation.transparent") ) {
      JCheckBox box = null;
      switch (mode) {
      case 101:
        box = (JCheckBox)comp;
        this.setTransparent(box.isSelected());
        break;
      case 102:
        ((JCheckBox)comp).setSelected(getTransparent());
        break;
      case 103:
        defaultTransparent = getTransparent();
        break;
      case 104:
        this.setTransparent(defaultTransparent);;
        break;
      case 105:
        ((JCheckBox)comp).setSelected(defaultTransparent);
        break;
      case 106:
        defaultTransparent = ((JCheckBox)comp).isSelected();
        break;
      }
    }
    else if (cmd.equals("Annotation.wingLength") ) {
      switch (mode) {
      case 101:
        // Goes through setWingLength, so a component value outside 1..100, or a locked annotation,
        // leaves the wing length unchanged.
        this.setWingLength(((PNumericField)comp).getValue());
        break;
      case 102:
        ((PNumericField)comp).setValue(getWingLength());
        break;
      case 103:
        defaultWingLength = getWingLength();
        break;
      case 104:
        this.setWingLength(defaultWingLength);
        break;
      case 105:
        ((PNumericField)comp).setValue(defaultWingLength);
        break;
      case 106:
        // Stored without a range check; setWingLength still filters the value when mode 104
        // applies it.
        defaultWingLength = ((PNumericField)comp).getValue();
        break;
      }
    }
    else if (cmd.equals("Annotation.wingAngle") ) {
      switch (mode) {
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
        this.setWingAngle(defaultWingAngle);
        break;
      case 105:
        ((PNumericField)comp).setValue(defaultWingAngle);
        break;
      case 106:
        // As with wing length, the default is stored unchecked and setWingAngle filters it when
        // applied.
        defaultWingAngle = ((PNumericField)comp).getValue();
        break;
      }
    }
  }

  /**
   * Loop through the property list and update the selected annotation 
   */
  public void updateValues (int mode) {
    // Each registered component is visited once in the table's order, which is unspecified, so no
    // property may depend on another being handled first. With no components registered the method
    // returns before super.updateValues runs.
    String key;
    if (compTable.isEmpty())
    {
      return;
    }
    Enumeration keyList = compTable.keys();
    while(keyList.hasMoreElements())
    {
      key = (String)keyList.nextElement();
      handlePropertyChange(key, (JComponent)compTable.get(key), mode);
    }
    super.updateValues(mode);
  }
  
  /**
   * Copy the properties of the given annotation to this one
   */
  public void updatePropertiesFrom (CMBPageAnnotation propAnno) {
    // Wing settings are copied only from another arrow and still pass canUpdate and range checks;
    // the shared settings are left to the parent.
    if (propAnno instanceof CMBArrowAnnotation) {
      setWingLength( ((CMBArrowAnnotation)propAnno).getWingLength());
      setWingAngle( ((CMBArrowAnnotation)propAnno).getWingAngle());
    }
    super.updatePropertiesFrom(propAnno);
  }

  /**
   * Add the component and property name to the property table
   */
  public void addPropertyComponent(String prop, JComponent comp) {
     // A later component for the same property name replaces the earlier one.
     compTable.put(prop, comp);
  }

  /**
   * Clean up the annotation.
   */
  public void dispose() {
      // After this, getAnnotationPropertiesPanel builds a new list and panel if asked again.
      annotationPropertiesPanel = null;
      propList = null;
    super.dispose();
  }

  /**
   * The copy gets no panel and its own empty list and table, so registering components on one
   * arrow never affects the other.
   */
  public Object clone() {
    // CALL PARENT CLONE FIRST
    Object o = super.clone();
    CMBArrowAnnotation ao = (CMBArrowAnnotation) o;
    // reset the panel
    ao.annotationPropertiesPanel = null;
    // allocate our own list of property names:
    ao.propList = new Vector();
    // allocate our own component table:
    ao.compTable = new Hashtable();
    
    // Independent Point copies keep one arrow's point recalculation from moving the other's
    // geometry.
    ao.rPtBeg = (Point)rPtBeg.clone();
    ao.rPtEnd = (Point)rPtEnd.clone();
    ao.rPtWing1 = (Point)rPtWing1.clone();
    ao.rPtWing2 = (Point)rPtWing2.clone();

    return ao;
  
  }

  public String toString() {
    return new String(
      "[Annotation:" +
       getName() +
       ", Arrow Wing Length:" +
       getWingLength() +
       ", Arrow Wing Angle:" +
       getWingAngle() +
       super.toString() +
       " ]");
  }

  /**
   * Writes the static defaults under Arrow.* keys; the fill color is written here, but
   * setDefaultAnnotationProperties does not read it back.
   */
  static void getDefaultAnnotationProperties(Properties props) {
    PAnnotationUtilities.setColorProperty("Arrow.color", props, defaultArrowColor);
    PAnnotationUtilities.setIntegerProperty("Arrow.width", props, defaultArrowWidth);
    PAnnotationUtilities.setColorProperty("Arrow.fillColor", props, defaultFillColor);
    PAnnotationUtilities.setBooleanProperty("Arrow.transparent", props, defaultTransparent);
    PAnnotationUtilities.setIntegerProperty("Arrow.wingAngle", props, defaultWingAngle);
    PAnnotationUtilities.setIntegerProperty("Arrow.wingLength", props, defaultWingLength);
  }

  /**
  * Set default properties based on the passed in values.
  * @param props List of default properties
  */

  static void setDefaultAnnotationProperties(Properties props) {
    // Missing keys fall back to the built-in defaults; the numeric arguments carry the same bounds
    // the setters accept. isDefaultSet is left unchanged.
    defaultArrowColor = PAnnotationUtilities.getColorProperty("Arrow.color", props, DEFAULT_BORDER_COLOR);
    defaultArrowWidth = PAnnotationUtilities.getIntegerProperty("Arrow.width", props, 5, 1, 100);
    defaultTransparent = PAnnotationUtilities.getBooleanProperty("Arrow.transparent", props, true);
    defaultWingAngle = PAnnotationUtilities.getIntegerProperty("Arrow.wingAngle", props, DEFAULT_ARROW_WING_ANGLE, 0, 360);
    defaultWingLength = PAnnotationUtilities.getIntegerProperty("Arrow.wingLength", props, DEFAULT_ARROW_WING_LENGTH, 1, 100);
  }

  // deserialize the datafields that we just serialized.
  // order is important!
  private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException 
  {
    // Must read in exactly the order writeObject wrote. Serialization restores parent state first,
    // so the drawing rectangle is available for calculateArrowPoints here; the points and
    // compTable are rebuilt because they were not written, and propList and the panel stay null
    // until requested.
    wingLength = in.readInt();
    angle      = in.readInt();    
    // read from the stream in the same order that it was written;
    // initialize the non-serializable fields.
    rPtWing1 = new Point();
    rPtWing2 = new Point();
    rPtBeg   = new Point();
    rPtEnd   = new Point();
    compTable = new Hashtable();
    calculateArrowPoints();
  }

  /**
   * Only these two ints are written for this class; everything else it holds is rebuilt on read.
   */
  private void writeObject(java.io.ObjectOutputStream s) throws IOException 
  {
    // write out the serial fields that we need to initialize
    s.writeInt(wingLength);
    s.writeInt(angle);    
  }

}

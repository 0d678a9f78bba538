/*
 * Draws a straight-line annotation along the diagonal of its drawing rectangle, picking which
 * corners are the ends from the rotation and the two inversion flags each time it draws or
 * outlines. Line color, width, transparency and visible-while-dragging come from static defaults
 * shared by every instance. Swing editors registered by property name are kept in step with the
 * annotation and those defaults through numbered actions: updateValues runs one action over every
 * registered editor, and handlePropertyChange does the work for each property. The static defaults
 * can also be saved to and loaded from a Properties object.
 */
package com.ibm.mm.viewer.annotation;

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

public class CMBLineAnnotation extends CMBPageAnnotation
{
   private final static String copyright = 
      "Licensed Materials - Property of Examplesoft" +
      "\nExamplesoft DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)" +
      "\n(c ) Copyright Examplesoft Inc.  1998, 2004.  All Rights Reserved." +
      "\nUS Government Users Restricted Rights -" +
      "\nUse, duplication or disclosure restricted by GSA ADP Schedule" +
      "\nContract with Examplesoft Inc." +
      "\n";
    
   /**
    * Built lazily on the first getAnnotationPropertiesPanel call and then reused; clone and
    * dispose reset it to null.
    */
   private CMBPropertiesPanel annotationPropertiesPanel = null;
   /**
    * Maps property names to the Swing editors given to addPropertyComponent; updateValues walks
    * it, and each clone or deserialized copy starts with an empty table.
    */
   private Hashtable compTable = new Hashtable();
   /**
    * Shared by all instances and set once any action 106 runs; from then on init applies the
    * stored defaults to the editors (104) instead of recording the annotation's values as defaults
    * (103).
    */
   private static boolean isDefaultSet = false;
   /**
    * These defaults are static, so a change made through one annotation's editors affects every
    * line annotation created or reset afterwards.
    */
   private static Color defaultBorderColor = DEFAULT_BORDER_COLOR;
   private static int defaultBorderWidth = 5;
   private static boolean defaultVWD = false;
   private static boolean defaultTransparent = true;
   /**
    * Transient because readObject rebuilds the drawing state; it holds the title/value pairs
    * passed to the properties panel.
    */
   private transient Vector propList = null;
   /**
    * Transient end points that calculateLinePoints overwrites in place before each draw, so values
    * set from outside only last until the next repaint.
    */
   private transient Point beginPoint = new Point();
   private transient Point endPoint = new Point();
   
   static final long serialVersionUID =1L;
   
   
   public CMBLineAnnotation()
   {
      super();
      init();
   }
   
   public CMBLineAnnotation( Rectangle bounds ) 
   {
      super( bounds );
      init();
   }
   
   public CMBLineAnnotation( Rectangle bounds, int rotation ) 
   {
      super( bounds, rotation );
      init();
   }
   
   
   /**
    * Called by every constructor after the field initializers have run, so compTable is still
    * empty then and updateValues returns at once; the static defaults reach the new instance only
    * through the four setters above.
    */
   public void init() 
   {
      type = 4;
      
      setBorderColor( defaultBorderColor );
      setBorderWidth( defaultBorderWidth );
      setTransparent( defaultTransparent );
      setVisibleWhileDragging( defaultVWD );
      
      if ( isDefaultSet )
         updateValues( 104 );         
      else
         updateValues( 103 );         
   }
   
   public Point getBeginPoint()
   {
      // Returns the live field rather than a copy, so a caller that changes it changes the line
      // until the next recalculation.
      return beginPoint;
   }
   
   public void setBeginPoint( Point p )
   {
      // When canUpdate refuses, the point is left alone and no events fire; otherwise listeners
      // get a will-change event before the swap and a change event after it.
      if(!canUpdate())
         return;
      firePropertiesWillChangeEvent();
      // Stores the caller's object itself, so the next calculateLinePoints writes the computed
      // coordinates into that same Point.
      this.beginPoint = p;
      firePropertiesChangeEvent();
   }
   
   public Point getEndPoint()
   {
      return endPoint;
   }
   
   public void setEndPoint( Point p )
   {
      if(!canUpdate())
         return;
      firePropertiesWillChangeEvent();
      this.endPoint = p;
      firePropertiesChangeEvent();
   }
   
  	/**
  	 * Draws the line between the begin and end points derived from the
  	 * drawing rectangle, rotation and inversion state.
  	 */
   public void draw( Graphics2D g ) 
   {
      // While dragging with visible-while-dragging off, only the black outline is drawn, which
      // saves the anti-aliased stroked line.
      if ( !allowedToDraw )
         return;
      
      if ( isInMotion && !isVisibleWhileDragging )
      {
         drawOutline( g );
         return;
      }
      
      // Calculate the drawing points
      calculateLinePoints();
      
      // The color, stroke and anti-aliasing hint are saved and put back afterwards, so the shared
      // Graphics2D reaches super.draw and later painters unchanged.
      Color oldColor = g.getColor();
      Stroke oldStroke = g.getStroke();
      Object renderingHint = g.getRenderingHint( RenderingHints.KEY_ANTIALIASING );
      g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g.setColor( getBorderColor() );
      g.setStroke( getBorderStroke() );
      g.drawLine( beginPoint.x, beginPoint.y, endPoint.x, endPoint.y );
      g.setColor( oldColor );
      g.setStroke( oldStroke );
      g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, renderingHint );
      super.draw( g );
   }
   
   /**
    * Uses black and the outline stroke and leaves the anti-aliasing hint as it is, unlike draw;
    * the end points are still recalculated first.
    */
   public void drawOutline( Graphics2D g ) 
   {
      // Calculate the drawing points
      calculateLinePoints();
      
      Color oldColor = g.getColor();
      Stroke oldStroke = g.getStroke();
      g.setColor( Color.black );
      g.setStroke( getOutlineStroke() );
      g.drawLine( beginPoint.x, beginPoint.y, endPoint.x, endPoint.y );
      
      g.setColor( oldColor );
      g.setStroke( oldStroke );
      super.drawOutline( g );
   }
   
   public Rectangle getRefreshRect() {
      
      Rectangle refreshRect = super.getRefreshRect();
      // The margin is the larger of about three quarters of the line width and the handle size, so
      // thick lines and selection handles are both repainted; with width 13 and handle width 8,
      // 13/1.3 = 10.0 wins and the rectangle grows by 10 on each side, 20 in total.
      int deltaX = (int) Math.max( getBorderWidth()/1.3, getDefaultHandleWidth() );
      int deltaY = (int) Math.max( getBorderWidth()/1.3, getDefaultHandleHeight() );
      refreshRect.x -= deltaX;
      refreshRect.y -= deltaY;
      refreshRect.width = refreshRect.width + deltaX*2;
      refreshRect.height = refreshRect.height + deltaY*2;
      return refreshRect;
   }
   
   /**
    * The three blocks below are separate ifs, not else-ifs: with both flags set, the vertical and
    * horizontal blocks run first and the last block overwrites their result. For a rotation
    * outside 0 to 3 with rotate-with-image on, no case matches and the previous coordinates
    * remain.
    */
   private void calculateLinePoints() {
      Rectangle annoDrawRect = getAnnoDrawRect();
      int rotation = getRotation();
      
      if ( !invertedVert && !invertedHorz ) {
         
         if ( getRotateWithImage() )
         {
            // Each rotation step moves the begin point one corner clockwise (top-left, top-right,
            // bottom-right, bottom-left), and the end point is always the opposite corner; for
            // x=10, y=20, w=30, h=40, rotation 0 gives (10,20) to (40,60) and rotation 1 gives
            // (40,20) to (10,60).
            switch ( rotation ) {
            case 0 :
               beginPoint.x    = annoDrawRect.x;
               beginPoint.y    = annoDrawRect.y;
               endPoint.x      = annoDrawRect.x + annoDrawRect.width;
               endPoint.y      = annoDrawRect.y + annoDrawRect.height;
               break;
            case 1 :
               beginPoint.x    = annoDrawRect.x + annoDrawRect.width;
               beginPoint.y    = annoDrawRect.y;
               endPoint.x      = annoDrawRect.x;
               endPoint.y      = annoDrawRect.y + annoDrawRect.height;
               break;
            case 2 :
               beginPoint.x    = annoDrawRect.x + annoDrawRect.width;
               beginPoint.y    = annoDrawRect.y + annoDrawRect.height;
               endPoint.x      = annoDrawRect.x;
               endPoint.y      = annoDrawRect.y;
               break;
            case 3 :
               beginPoint.x    = annoDrawRect.x;
               beginPoint.y    = annoDrawRect.y + annoDrawRect.height;
               endPoint.x      = annoDrawRect.x + annoDrawRect.width;
               endPoint.y      = annoDrawRect.y;
               break;
            }
         }                         
         else {
            beginPoint.x    = annoDrawRect.x;
            beginPoint.y    = annoDrawRect.y;
            endPoint.x      = annoDrawRect.x + annoDrawRect.width;
            endPoint.y      = annoDrawRect.y + annoDrawRect.height;
         }
      }
      
      // A vertical flip swaps the top and bottom corners, so the begin point goes through
      // bottom-left, top-left, top-right, bottom-right for rotations 0 to 3.
      if ( invertedVert ) {
         if ( getRotateWithImage() )
         {
            switch ( rotation ) {
            case 0 :
               beginPoint.x    = annoDrawRect.x;
               beginPoint.y    = annoDrawRect.y + annoDrawRect.height;
               endPoint.x      = annoDrawRect.x + annoDrawRect.width;
               endPoint.y      = annoDrawRect.y;
               break;
            case 1 :
               beginPoint.x    = annoDrawRect.x;
               beginPoint.y    = annoDrawRect.y;
               endPoint.x      = annoDrawRect.x + annoDrawRect.width;
               endPoint.y      = annoDrawRect.y + annoDrawRect.height;
               break;
            case 2 :
               beginPoint.x    = annoDrawRect.x + annoDrawRect.width;
               beginPoint.y    = annoDrawRect.y;
               endPoint.x      = annoDrawRect.x;
               endPoint.y      = annoDrawRect.y + annoDrawRect.height;
               break;
            case 3 :
               beginPoint.x    = annoDrawRect.x + annoDrawRect.width;
               beginPoint.y    = annoDrawRect.y + annoDrawRect.height;
               endPoint.x      = annoDrawRect.x;
               endPoint.y      = annoDrawRect.y;
               break;
            }
         }
         else {
            beginPoint.x    = annoDrawRect.x;
            beginPoint.y    = annoDrawRect.y + annoDrawRect.height;
            endPoint.x      = annoDrawRect.x + annoDrawRect.width;
            endPoint.y      = annoDrawRect.y;
         }
      }
      
      // A horizontal flip swaps the left and right corners, so the begin point goes through
      // top-right, bottom-right, bottom-left, top-left for rotations 0 to 3.
      if ( invertedHorz ) {
         if ( getRotateWithImage() )
         {
            switch ( rotation ) {
            case 0 :
               beginPoint.x    = annoDrawRect.x + annoDrawRect.width;
               beginPoint.y    = annoDrawRect.y;
               endPoint.x      = annoDrawRect.x;
               endPoint.y      = annoDrawRect.y + annoDrawRect.height;
               break;
            case 1 :
               beginPoint.x    = annoDrawRect.x + annoDrawRect.width;
               beginPoint.y    = annoDrawRect.y + annoDrawRect.height;
               endPoint.x      = annoDrawRect.x;
               endPoint.y      = annoDrawRect.y;
               break;
            case 2 :
               beginPoint.x    = annoDrawRect.x;
               beginPoint.y    = annoDrawRect.y + annoDrawRect.height;
               endPoint.x      = annoDrawRect.x + annoDrawRect.width;
               endPoint.y      = annoDrawRect.y;                          
               break;
            case 3 :
               beginPoint.x    = annoDrawRect.x;
               beginPoint.y    = annoDrawRect.y;
               endPoint.x      = annoDrawRect.x + annoDrawRect.width;
               endPoint.y      = annoDrawRect.y + annoDrawRect.height;
               break;
            }
         }      
         else {
            beginPoint.x    = annoDrawRect.x + annoDrawRect.width;
            beginPoint.y    = annoDrawRect.y;
            endPoint.x      = annoDrawRect.x;
            endPoint.y      = annoDrawRect.y + annoDrawRect.height;
         }
      }
      
      // Flipping both ways turns the line end for end, so the begin point goes through
      // bottom-right, bottom-left, top-left, top-right; this block runs last and decides the final
      // result whenever both flags are set.
      if ( invertedHorz && invertedVert ) {
         if ( getRotateWithImage() )
         {
            switch ( rotation ) {
            case 0 :
               beginPoint.x    = annoDrawRect.x + annoDrawRect.width;
               beginPoint.y    = annoDrawRect.y + annoDrawRect.height;
               endPoint.x      = annoDrawRect.x;
               endPoint.y      = annoDrawRect.y;
               break;
            case 1 :
               beginPoint.x    = annoDrawRect.x;
               beginPoint.y    = annoDrawRect.y + annoDrawRect.height;
               endPoint.x      = annoDrawRect.x + annoDrawRect.width;
               endPoint.y      = annoDrawRect.y;
               break;
            case 2 :
               beginPoint.x    = annoDrawRect.x;
               beginPoint.y    = annoDrawRect.y;
               endPoint.x      = annoDrawRect.x + annoDrawRect.width;
               endPoint.y      = annoDrawRect.y + annoDrawRect.height;
               break;
            case 3 :
               beginPoint.x    = annoDrawRect.x + annoDrawRect.width;
               beginPoint.y    = annoDrawRect.y;
               endPoint.x      = annoDrawRect.x;
               endPoint.y      = annoDrawRect.y + annoDrawRect.height;
               break;
            }
         }
         else {
            beginPoint.x    = annoDrawRect.x + annoDrawRect.width;
            beginPoint.y    = annoDrawRect.y + annoDrawRect.height;
            endPoint.x      = annoDrawRect.x;
            endPoint.y      = annoDrawRect.y;
         }
      }
      
      
   }
   
   /**
    * propList holds pairs of a title key and a value for the panel: a color, an Integer array of 1
    * and 100 for the width, and a Boolean for transparency.
    */
   public CMBPropertiesPanel getAnnotationPropertiesPanel() {
      if ( annotationPropertiesPanel == null ) {
         if ( propList == null )
            propList = new Vector();
         propList.addElement( "Annotation.lineColor" );             // title
         propList.addElement( Color.white );
         
         propList.addElement( "Annotation.lineWidth" );             // title
         propList.addElement( new Integer[] { new Integer( 1 ), new Integer( 100 ) } );                  // range
         propList.addElement( "Annotation.transparent" );             // title
         propList.addElement( new Boolean( true ) );                    // boolean selected
         
         annotationPropertiesPanel = new CMBPropertiesPanel( this, propList );
      }
      return annotationPropertiesPanel;
   }
   
   /*
    * Returns the properties panel bound to this annotation.
    */
   public JPanel getPropertiesPanel() {
      // The panel is cached across calls, so it is bound to this annotation again each time before
      // its Swing panel is returned.
      getAnnotationPropertiesPanel().setAnnotation( this );
      return annotationPropertiesPanel.getPanel();
   }
   
   public void handlePropertyChange( String propName, JComponent component, int action ) {
      // Any 106 action marks the defaults as set for the whole class, whichever property name it
      // carries and before the name is checked.
      if ( action == 106 )
         isDefaultSet = true;
      // For every property the actions mean the same: 101 copies editor to annotation, 102
      // annotation to editor, 103 annotation to static default, 104 default to annotation, 105
      // default to editor, 106 editor to default. Unknown names or actions do nothing, and
      // propName must not be null since equals is called on it.
      if ( propName.equals( "Annotation.lineColor" ) ) {
         switch ( action ) {
         case 101:
            setBorderColor( component.getBackground() );
            break;
         case 102:
            component.setBackground( getBorderColor() );
            break;
         case 103:
            defaultBorderColor = getBorderColor();
            break;
         case 104:
            setBorderColor( defaultBorderColor );
            break;
         case 105:
            component.setBackground( defaultBorderColor );
            break;
         case 106:
            defaultBorderColor = component.getBackground();
            break;
         }
      }
      
      else if ( propName.equals( "Annotation.lineWidth" ) ) {
         switch ( action ) {
         case 101:
            // The width editor must be a PNumericField, and the checkbox properties below need a
            // JCheckBox; a component of another type throws ClassCastException.
            setBorderWidth(((PNumericField) component).getValue());
            break;
         case 102:
            ((PNumericField)component).setValue(getBorderWidth());
            break;
         case 103:
            defaultBorderWidth = getBorderWidth();
            break;
         case 104:
            setBorderWidth(defaultBorderWidth);
            break;
         case 105:
            ((PNumericField)component).setValue(defaultBorderWidth);
            break;
         case 106:
            defaultBorderWidth = ((PNumericField)component).getValue();
            break;
         }
      }
      
      else if ( propName.equals( "Annotation.visibleWhileDragging" ) ) {
         switch ( action ) {
         case 101:
            setVisibleWhileDragging( ((JCheckBox) component).isSelected() );
            break;
         case 102:
            ((JCheckBox) component).setSelected( getVisibleWhileDragging() );
            break;
         case 103:
            defaultVWD = getVisibleWhileDragging();
            break;
         case 104:
            setVisibleWhileDragging( defaultVWD );
            break;
         case 105:
            ((JCheckBox) component).setSelected( defaultVWD );
            break;
         case 106:
            defaultVWD = ((JCheckBox) component).isSelected();
            break;
         }
      }
      
      else if ( propName.equals( "Annotation.transparent" ) ) {
         switch ( action ) {
         case 101:
            setTransparent( ((JCheckBox) component).isSelected() );
            break;
         case 102:
            ((JCheckBox) component).setSelected( getTransparent() );
            break;
         case 103:
            defaultTransparent = getTransparent();
            break;
         case 104:
            setTransparent( defaultTransparent );
            break;
         case 105:
            ((JCheckBox) component).setSelected( defaultTransparent );
            break;
         case 106:
            defaultTransparent = ((JCheckBox) component).isSelected();
            break;
         }
      }
   }
   
   /**
    * Runs the same action on every registered editor in the Hashtable's own key order; with no
    * editors it returns before super.updateValues, so the superclass is not told about the action
    * either.
    */
   public void updateValues( int action ) {
      if ( compTable.isEmpty() )
         return;
      String propName = null;
      for (Enumeration it = compTable.keys(); it.hasMoreElements();) {
         propName = (String)it.nextElement();
         handlePropertyChange( propName, (JComponent)compTable.get( propName ), action );
      }
      super.updateValues(action);
   }
   
   /*
    * Add new properties components to the Hashtable for updating any property changes.
    */
   public void addPropertyComponent( String key, JComponent component ) {
      // Registering a second component under the same key replaces the first one, so each property
      // name drives one editor at a time.
      compTable.put( key, component );
   }
   
   /**
    * Drops this instance's panel, property list and points before the superclass releases its own
    * state.
    */
   public void dispose() {
      annotationPropertiesPanel = null;
      propList = null;
      beginPoint = null;
      endPoint = null;
      super.dispose();
   }
   
   /**
    * The panel and editor table are reset so that the clone never drives the original's Swing
    * components, and the points are copied because calculateLinePoints writes into them in place.
    */
   public Object clone() {
      CMBLineAnnotation cloned = (CMBLineAnnotation)super.clone();
      cloned.annotationPropertiesPanel = null;
      cloned.propList = new Vector();
      cloned.compTable = new Hashtable();
      cloned.beginPoint = (Point)beginPoint.clone();
      cloned.endPoint = (Point)endPoint.clone();
      return cloned;
   }
   
   /**
    * Writes the class-wide defaults (color, width, transparency) under the Line.* keys;
    * visible-while-dragging is not saved.
    */
   static void getDefaultAnnotationProperties( Properties props ) {
      PAnnotationUtilities.setColorProperty( "Line.color", props, defaultBorderColor );
      PAnnotationUtilities.setIntegerProperty( "Line.width", props, defaultBorderWidth );
      PAnnotationUtilities.setBooleanProperty( "Line.transparent", props, defaultTransparent );
   }
   
   static void setDefaultAnnotationProperties( Properties props ) {
      // Replaces the static defaults from props, using DEFAULT_BORDER_COLOR, 5 with the bounds 1
      // and 100, and true as fallbacks; existing annotations keep their current values until
      // action 104 is applied to them.
      defaultBorderColor = PAnnotationUtilities.getColorProperty( "Line.color", props, DEFAULT_BORDER_COLOR );
      defaultBorderWidth = PAnnotationUtilities.getIntegerProperty( "Line.width", props, 5, 1, 100 );
      defaultTransparent = PAnnotationUtilities.getBooleanProperty( "Line.transparent", props, true );
   }
   
   
  	/**
  	 * Implement custom readObject() method to recalculate the beginPoint and endPoint
  	 * 
  	 */
   private void readObject(java.io.ObjectInputStream in)
   	throws IOException, ClassNotFoundException{

        // Transient fields come back null after deserialization and their initializers do not run,
        // so new Points are needed before calculateLinePoints writes into them.
        beginPoint = new Point();
        endPoint = new Point();
        // The component table is not written to the stream, so it starts empty.
        compTable = new Hashtable();
        
        //Re-calculate the drawing points
        calculateLinePoints();
   }
   
   /**
    * Implement custom writeObject() method
    * 
    */
   private void writeObject(java.io.ObjectOutputStream out)
    throws IOException{
   }
}

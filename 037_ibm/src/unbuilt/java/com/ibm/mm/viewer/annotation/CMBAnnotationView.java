package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Draws the annotations of a CMBAnnotationSet, and the pen strokes
 * of a pen annotation being drawn, onto a view component.
 */

public class CMBAnnotationView 
    implements CMBAnnotationPropertiesListener {

  /**
   * Both owner and annModel must be set before painting. Every method that draws uses annModel's
   * scale, and the direct-drawing methods also take their Graphics from owner.
   */
  private JComponent owner;
  private CMBAnnotationSet annModel;

  /**
   * Vector of Pen Strokes used in combination with isPenBeingDrawn
   * @see #isPenBeingDrawn
   */
  private Vector penStrokes = null;

  /**
   * Denotes whether the pen is being drawn.
   * This determines whether or not the pen strokes are to be drawn.
   */
  private boolean isPenBeingDrawn = false;
     /** The color of the pen annotation */
  private Color penColor;
  /** The stroke of the pen annotation */
  private Stroke penStroke;
  /** The page number of the pen annotation can *only* be drawn on the pen page */
  private int penPageNumber = -1;

  public CMBAnnotationView(CMBAnnotationSet annModel) {
    this.annModel = annModel;
  }

  public CMBAnnotationView() {
  }

  public void setModel(CMBAnnotationSet annModel) {
    this.annModel = annModel;
  }

  public CMBAnnotationSet getModel() {
    return annModel;
  }

  public void setViewComponent(JComponent owner) {
    this.owner = owner;
  }

  public JComponent getViewComponent() {
    return owner;
  }

  /**
   * paintAll()
   *
   * This method takes a graphics context and paints all annotations
   * and the pen strokes.
   */
  public void paintAll(Graphics2D g, boolean applyScale) { 

    CMBPageAnnotation pageAnnotation;
    // Reverse order puts the first annotation of the set on top.
    Iterator iAnnotations = annModel.getReverseIterator(-1);
    // save the drawing transformation matrix before drawing annotations
    AffineTransform drawingTransform = g.getTransform();

    // Pass false when g has already been scaled by the caller.
    if (applyScale) {
      scaleGraphics(g);
    }

    while (iAnnotations.hasNext()) {

      pageAnnotation = (CMBPageAnnotation)iAnnotations.next();
      pageAnnotation.draw(g);

    }

    //currently draw pen strokes last
    drawPenStrokes(g);

    // restore drawing matrix saved before drawing decorations
    g.setTransform(drawingTransform);

  }

  public void paintAnnotations(Graphics2D g, int pageNum, boolean applyScale) {

    CMBPageAnnotation pageAnnotation;

    //draw the Annotations last so they are drawn on top of image.
    Iterator iAnnotations = annModel.getReverseIterator(pageNum);
    // save the drawing transformation matrix before drawing annotations
    AffineTransform drawingTransform = g.getTransform();

    if (applyScale) {
      scaleGraphics(g);
    }

    while (iAnnotations.hasNext()) {
      pageAnnotation = (CMBPageAnnotation)iAnnotations.next();
      pageAnnotation.draw(g);
    }


    //pen strokes are only drawn on their own page
    if (penPageNumber == pageNum) {
      drawPenStrokes(g);
    }

    // restore drawing matrix saved before drawing decorations
    g.setTransform(drawingTransform);


  }


  public void paintThoseInRect(Rectangle rectToPaint, int pageNumber) {

    //an annotation is fully painted if its refresh rect
    //intersects the paint rect

    CMBPageAnnotation pageAnnotation;
    Iterator iAnnotations = annModel.getReverseIterator(pageNumber);
    // getGraphics returns null while the component is not displayable, so the owner must be set
    // and showing.
    Graphics2D g = (Graphics2D) owner.getGraphics();
    // save the drawing transformation matrix before drawing annotations
    AffineTransform drawingTransform = g.getTransform();

    scaleGraphics(g);

    while (iAnnotations.hasNext()) {

      pageAnnotation = (CMBPageAnnotation)iAnnotations.next();
      // An annotation that only touches the paint rectangle is redrawn whole, not clipped to it.
      if (pageAnnotation.getRefreshRect().intersects(rectToPaint)) {
        pageAnnotation.draw(g);
      }
    }

    //pen strokes are only drawn on their own page
    if (penPageNumber == pageNumber) {
      drawPenStrokes(g);
    }

    // restore drawing matrix saved before drawing decorations
    g.setTransform(drawingTransform);
    g.dispose();


  }

  public void drawAllAnnotations() {

    CMBPageAnnotation pageAnnotation;

    //draw the Annotations last so they are drawn on top of image.
    Iterator iAnnotations = annModel.getReverseIterator(-1);

    Graphics2D g = (Graphics2D) owner.getGraphics();

    // save the drawing transformation matrix before drawing annotations
    AffineTransform drawingTransform = g.getTransform();

    scaleGraphics(g);

    while (iAnnotations.hasNext()) {
      pageAnnotation = (CMBPageAnnotation)iAnnotations.next();
      pageAnnotation.draw(g);
    }

    drawPenStrokes(g);

    // restore drawing matrix saved before drawing decorations
    g.setTransform(drawingTransform);
    g.dispose();

  }

  public void drawAnnotation(CMBPageAnnotation pageAnn) {

    Graphics2D g = (Graphics2D) owner.getGraphics();
    // save the drawing transformation matrix before drawing annotations
    AffineTransform drawingTransform = g.getTransform();

    scaleGraphics(g);
    pageAnn.draw (g);

    // restore drawing matrix saved before drawing decorations
    g.setTransform(drawingTransform);
    g.dispose();

  }

   /**
     Sets the data associated with the pen drawing.
     @see #isPenBeingDrawn
     @see #penStrokes
     @see #penColor
     @see #penStroke
     @see #penPageNumber
     @param penStrokesToDraw the vector of pen strokes that the view will draw
     @param drawPenStrokes specifies whether the view should attempt to draw
            the specified pen strokes
     @param color specifies the color of the pen annotation
     @param penStroke specifies the stroke of the pen annotation
     @param penPageNumber specifies the page number for the pen strokes,
            if -1 specified as parameter, do not set.
     */
   void setPenStrokes(Vector penStrokesToDraw, boolean drawPenStrokes, Color color, Stroke penStroke, int penPageNumber) {

       this.isPenBeingDrawn = drawPenStrokes;
       this.penStrokes = penStrokesToDraw;
       this.penColor = color;
       this.penStroke = penStroke;

       // -1 keeps the previous page, so once set, the pen page cannot be reset to -1 through this
       // method.
       if (penPageNumber != -1) {
         this.penPageNumber = penPageNumber;
       }

   }


  int getPenPageNumber() {
    return penPageNumber;
  }

  /**
   * drawPenStrokes(Graphics2D g)
   *
   * This method is used to render the pen strokes of the pen annotation
   * currently being drawn.
   */
  void drawPenStrokes(Graphics2D g) {

    // Draws in g's current transform, so callers apply the set scale before calling and restore
    // their own saved transform afterwards.
    if (isPenBeingDrawn && penStrokes != null) {

      CMBPenStroke penStroke;

      Color oldColor = g.getColor();
      Stroke oldStroke = g.getStroke();

      // set pen color for this note annotation and perform drawing
      g.setColor(penColor);
      g.setStroke(this.penStroke);

      int size = penStrokes.size();
      // Each stroke is one straight segment from "from" to "to", and a freehand line is a chain of
      // them.
      for (int i = 0; i < size; i++) {
        penStroke = (CMBPenStroke)penStrokes.elementAt(i);
        g.drawLine(penStroke.from.x, penStroke.from.y,
                       penStroke.to.x, penStroke.to.y);
      }

        // restore pen color now that drawing has been performed
      g.setColor(oldColor);
      g.setStroke(oldStroke);
    }
  }

  /**
     drawStroke(CMBPenStroke lastPenStroke, Color color, Stroke stroke)

     This method is used to render a single pen stroke of the pen annotation
     currently being drawn.

     @see #isPenBeingDrawn
     @see #penStrokes

     @param lastPenStroke the last pen stroke drawn.
     @param color The color of the pen annotation
     @param stroke The stroke of the pen annotation
   */
  void drawStroke(CMBPenStroke lastPenStroke, Color color, Stroke stroke) {

      // Draws only the newest segment straight onto the screen, without repainting the rest. The
      // colour and stroke come from the arguments, not from the view's pen fields.
      Graphics2D g = (Graphics2D) owner.getGraphics();

      // save the drawing transformation matrix before drawing
      AffineTransform drawingTransform = g.getTransform();

      scaleGraphics(g);

      Color oldColor = g.getColor();
      Stroke oldStroke = g.getStroke();

      g.setColor(color);
      g.setStroke(stroke);

      g.drawLine(lastPenStroke.from.x, lastPenStroke.from.y,
                     lastPenStroke.to.x, lastPenStroke.to.y);

      // restore drawing matrix saved before drawing decorations
      g.setTransform(drawingTransform);

      g.setColor(oldColor);
      g.setStroke(oldStroke);
      g.dispose();
  }

  /**
   * public void refreshRect(Rectangle rectToPaint)
   */
  public void refreshRect(Rectangle rectToPaint) {
    // paintImmediately repaints before returning, which is what eraseAnnotationFromScreen depends
    // on.
    owner.paintImmediately(rectToPaint);
  }

  /**
   * public void refreshEntireDrawArea()
   */
  public void refreshEntireDrawArea() {
    // repaint only schedules a paint and returns at once.
    owner.repaint();
  }

  /**
   * public void refreshSlightlyBiggerRect(Rectangle rectPassedByEvent)
   */
  public void refreshSlightlyBiggerRect(Rectangle rectPassedByEvent) {

    // A copy is grown so the caller's rectangle is not changed. For example, 10x10 at (5,5)
    // becomes 14x14 at (3,3).
    Rectangle rectToPaint = new Rectangle(rectPassedByEvent);
    //Make 2 pixels bigger on each side

    rectToPaint.grow(2, 2);
    refreshRect(rectToPaint);

  }

  /**
    eraseAnnotationFromScreen hides the annotation, repaints a slightly
    bigger area around it, then makes the annotation drawable again.

    @param pageAnn CMBPageAnnotation to be erased
  */
  public void eraseAnnotationFromScreen(CMBPageAnnotation pageAnn) {

    // Order matters: the annotation is hidden, the area is repainted synchronously while it is
    // hidden, and only then is drawing enabled again. Calling pleaseDraw before the repaint would
    // paint it back.
    pageAnn.dontDraw ();
    // A copy of the refresh rectangle is grown so the annotation's own rectangle is not changed.
    Rectangle paintRect = new Rectangle (pageAnn.getRefreshRect ());

    //Make 2 pixels bigger on each side
    paintRect.grow(2, 2);
    refreshRect (paintRect);

    pageAnn.pleaseDraw ();

  }

  public void drawAnnotationInXOR(CMBPageAnnotation pageAnn) {

    Graphics2D g = (Graphics2D) owner.getGraphics();
    // save the drawing transformation matrix before drawing annotations
    AffineTransform drawingTransform = g.getTransform();

    scaleGraphics(g);

    // XOR against white means drawing the same shape twice restores the original pixels. This lets
    // these methods both show and remove outlines.
    g.setXORMode(Color.white);

    pageAnn.draw(g);

    g.setPaintMode();

    // restore drawing matrix saved before drawing decorations
    g.setTransform(drawingTransform);
    g.dispose();

  }

  public void drawRectInXOR(Rectangle rectToDraw) {

    Graphics2D g = (Graphics2D) owner.getGraphics();
    // save the drawing transformation matrix before drawing
    AffineTransform drawingTransform = g.getTransform();

    scaleGraphics(g);

    g.setXORMode(Color.white);

    g.draw(rectToDraw);

    g.setPaintMode();

    // restore drawing matrix saved before drawing decorations
    g.setTransform(drawingTransform);
    g.dispose();

  }

  public Frame getOwningFrame() {

    // Walks up the parents and returns the nearest Frame. Returns null when there is none, for
    // example inside a Dialog.
    for (Component nextParent = owner.getParent();
       nextParent != null;
       nextParent = nextParent.getParent()) {

      if (nextParent instanceof Frame) {
        return (Frame)nextParent;
      }
    }

    return null;
  }

  /**
   * CMBAnnotationPropertiesListener interface required methods
   */
public void handleAnnPropWillChangeEvent(CMBPageAnnotation pageObject) {
  //erase the annotation from its old position before the change
  eraseAnnotationFromScreen(pageObject);

}

public void handleAnnPropChangedEvent(CMBPageAnnotation pageObject) {
  //set the dirty flag when annotation properties change
  getModel().setDirty(true);

  //redraw the annotation in its new position; the refresh rect
  //is grown by 2 pixels on each side
  refreshSlightlyBiggerRect(pageObject.getRefreshRect ());

}

/*
   Scale graphics for passed in graphics context by
   CMBAnnotationSet scale
*/
  private void scaleGraphics(Graphics2D g) {
    // Floating-point division keeps fractions. For example, 1500 gives 1.5, where integer division
    // would give 1. The scale is composed onto g's current transform, not set absolutely.
    double annSetScale = annModel.getScale() / 1000.0;
    g.scale(annSetScale, annSetScale);
  }

}

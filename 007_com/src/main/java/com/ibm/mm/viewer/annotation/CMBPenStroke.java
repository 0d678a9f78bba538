package com.ibm.mm.viewer.annotation;

import java.awt.Point;

/**
 * Constructs the Pen annotation object. e.g Points of objects visually representing the annotation.
 */
public class CMBPenStroke implements java.io.Serializable, Cloneable {
 	
  private static final String copyright = "Licensed Materials - Property of Sample Vendor Inc.\nSample Content Server V8 (program number 0000-000)\n(c ) Copyright Sample Vendor Inc.  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor Inc.\n";
  static final long serialVersionUID = 1L;

  /**
   * from This is a drawing coordinates. 
   */
  public Point from;   

  /**
   * to This is a drawing coordinates.
   */
  public Point to;

  /**
   * CMBPenStroke constructor
   * 
   * @param fromXY  Start point for this stroke segment
   * @param toXY    End point for this stroke segment
   */
  public CMBPenStroke(Point fromXY, Point toXY) 
  {
    // Copies the points so that later changes to this stroke do not alter the caller's Point
    // objects.
    this.from = new Point(fromXY);
    this.to = new Point(toXY);
  }

  /**
   * @param s
   * @throws java.io.IOException
   * @throws java.lang.ClassNotFoundException
   */
  private void readObject(java.io.ObjectInputStream s) throws java.io.IOException,
    ClassNotFoundException {
    // Reads four ints in the order from.x, from.y, to.x, to.y; this must match writeObject
    // exactly.
    this.from = new Point();
    this.from.x = s.readInt();
    this.from.y = s.readInt();
    this.to = new Point();
    this.to.x = s.readInt();
    this.to.y = s.readInt();
  }

  /**
   * @param s
   * @throws java.io.IOException
   */
  private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException {
    s.writeInt(this.from.x);
    s.writeInt(this.from.y); 
    s.writeInt(this.to.x);
    s.writeInt(this.to.y);
  }

  /**
   * Clone this stroke, including copies of its points.
   */
  @Override
  public Object clone() {
    CMBPenStroke strokeClone = null;
    try {
      strokeClone = (CMBPenStroke) super.clone();
    } catch (CloneNotSupportedException e) {
      // The class implements Cloneable, so this branch is never reached.
      return null;
    }
    // Object.clone is shallow, so the points are copied here to keep the clone's coordinates
    // separate.
    strokeClone.from = (Point)this.from.clone();
    strokeClone.to = (Point)this.to.clone();
    return strokeClone;
  }
}

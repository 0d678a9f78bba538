/*
 * Holds one pen-stroke segment as a from point and a to point. The constructor and clone each make
 * their own Point copies, so a new stroke or clone does not share Point objects with its source.
 * Serialization uses the default field form through the private readObject and writeObject hooks.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Point;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * For each individual CMBPenStroke, the class will remember the from and to points.
 */
public class CMBPenStroke implements Serializable, Cloneable {
  private static final String copyright =
    "Licensed Materials - Property of Example Vendor\n" +
    "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
    "(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Vendor\n";


	public Point from;
	public Point to;
	
	public CMBPenStroke(Point from, Point to) {
		// The copies keep later moves of the caller's Points from changing this stroke; a null
		// argument throws NullPointerException in the Point copy constructor.
		this.from = new Point(from);
		this.to   = new Point(to);
	}
	
	//  Object Serialization protocol.
    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
    	s.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
    	s.defaultWriteObject();
    }
    
    public Object clone() {
    	try {
			// super.clone copies only the references, so both points are cloned again below to
			// give the copy its own Points.
			CMBPenStroke obj = (CMBPenStroke)super.clone();

			obj.from = (Point)from.clone();
			obj.to   = (Point)to.clone();

			return obj;
		} catch (CloneNotSupportedException e){}
		return null;
    }
}

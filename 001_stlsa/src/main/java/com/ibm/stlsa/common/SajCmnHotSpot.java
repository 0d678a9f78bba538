package com.ibm.stlsa.common;

import java.awt.Point;
import java.awt.Rectangle;

/** Sets up a canvas hotspot for a container or item.  The type characterizes
 *  the hotspot.  The SajCmnHotSpot belongs to the object that is associated
 *  with the selectable area.
 * 
 */
class SajCmnHotSpot extends SajCmnItem
{
   private static final String copyright = "Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Acme Corp. 1998, 1999.\nAcme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Acme Corp. 1994, 1999.\n\nLicensed Materials - Property of Acme\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation";

    public static String IBM_Copyright()
	{	return copyright;	}


   // private data members
	private Rectangle area;
	/**
	 * A type set by the caller. It defaults to 0 when not given.
	 */
	private int type;

	/* Constructors */
	SajCmnHotSpot(Rectangle r)
		{
		// A hotspot with only an area carries no data and has type 0.
		this(r, null, 0);
		}

	public SajCmnHotSpot(Rectangle r, Object data)
		{
		this(r, data, 0);
		}

	public SajCmnHotSpot(Rectangle r, int type)
		{
		this(r, null, type);
		}

	public SajCmnHotSpot(Rectangle r, Object data, int type)
		{
		super(null, data);
		area = r;
		this.type = type;
		}

	public boolean contains(int x, int y)
		{
		return area.contains(x, y);
		}

	public boolean contains(Point p)
		{
		return area.contains(p);
		}

	/**
	 * Searches the siblings starting at getFirst(). The first area containing the point wins, so
	 * where areas overlap, list order decides which one is hit.
	 */
	public SajCmnHotSpot getTarget(int x, int y)
		{
		SajCmnHotSpot s = (SajCmnHotSpot) getFirst();

		// loop through the hotspots until the target is found; if the
		// end of the list is reached, null is returned
		boolean lookMore = true;
		while (lookMore)
			{
			lookMore = ! s.contains(x, y);
			if (lookMore)
				{
				s = (SajCmnHotSpot) s.getNext();
				// Running off the end of the list returns null.
				lookMore = s != null;
				}
			}

		return s;
		}

	public SajCmnHotSpot getTarget(Point p)
		{
		return getTarget(p.x, p.y);
		}

	public int getType()
		{
		return type;
		}
}

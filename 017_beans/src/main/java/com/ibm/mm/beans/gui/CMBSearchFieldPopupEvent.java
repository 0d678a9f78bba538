package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBAttribute;

import java.util.EventObject;

/**
 *  PUBLIC CLASS: represents a popup request on the search field edit box.
 */
public class CMBSearchFieldPopupEvent extends EventObject
{
	private static final String copyright = "Licensed Materials - Property of Example Corp.\nExample Content Product\n(c ) Copyright Example Corp.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp.\n";

	/**
	 * A null source makes EventObject throw IllegalArgumentException. The popup coordinates are
	 * stored exactly as given, with no bounds checks.
	 */
	public CMBSearchFieldPopupEvent(Object source, CMBAttribute attribute, int field, int x, int y)
	{
		super(source);
		this.attribute = attribute;
		this.field = field;
		this.x = x;
		this.y = y;
	}

	private CMBAttribute attribute = null;
	private int field;
	/**
	 * These zero initializers run before the constructor body, so the coordinates passed in always
	 * replace them.
	 */
	private int x = 0;
	private int y = 0;

	public CMBAttribute getAttribute()
	{
		return attribute;
	}

	public int getField()
	{
		return field;
	}

	/**
	 * Returns the X coordinate for the popup.
	 */
	public int getX()
	{
		return x;
	}

	/**
	 * Returns the Y coordinate for the popup.
	 */
	public int getY()
	{
		return y;
	}

}

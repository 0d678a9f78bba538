/*
 * Carries the source plus the attribute and int field value given at construction to listeners of
 * the search field's ENTER key; the getters return them unchanged.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBAttribute;

import java.util.EventObject;

/**
 *  PUBLIC CLASS: represents an ENTER event on the search field edit box.
 */
public class CMBSearchFieldEnterPressedEvent extends EventObject
{
	private static final String copyright = "Licensed Materials - Property of Example Corp.\nExample Content Product\n(c ) Copyright Example Corp.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp.\n";

	public CMBSearchFieldEnterPressedEvent(Object source, CMBAttribute attribute, int field)
	{
		super(source);
		this.attribute = attribute;
		this.field = field;
	}

	/**
	 * Field initializers run after super(source) but before the constructor's assignments, so this
	 * null default is always replaced by the argument.
	 */
	private CMBAttribute attribute = null;
	private int field;

	public CMBAttribute getAttribute()
	{
		return attribute;
	}

	public int getField()
	{
		return field;
	}

}

/*
 * A JavaBeans property editor that maps the Integer look-and-feel codes 0 to 2 to localized labels
 * and back. The labels come from CMBUtil and are loaded into a three-element array on the first
 * call that needs them.
 */
package com.ibm.mm.beans.util;

import java.beans.PropertyEditorSupport;

public class
LookAndFeelStyleEditor
	extends PropertyEditorSupport
	implements CMBUtilConstant
{
	/**
	 * Constructor
	 */
	public 
	LookAndFeelStyleEditor()
	{
		super();
	}

	private void 
	buildList()
	{
		valueList = new String[3];
		valueList[LOOK_AND_FEEL_METAL]   = new String( CMBUtil.getLiteralString("RID_LOOK_AND_FEEL_METAL") );
		valueList[LOOK_AND_FEEL_MOTIF]   = new String( CMBUtil.getLiteralString("RID_LOOK_AND_FEEL_MOTIF") );
		valueList[LOOK_AND_FEEL_WINDOWS] = new String( CMBUtil.getLiteralString("RID_LOOK_AND_FEEL_WINDOWS") );
	}

	public String[]
	getTags()
	{
		if( valueList != null ) {
			return valueList;
		}
		buildList();
		// PropertyEditorSupport fires a change event on setValue, so setting the same value again
		// prompts listeners to redraw with the labels just built.
		setValue( getValue() );
		return valueList;
	}

	public String
	getAsText()
	{
		if( valueList == null ) {
			buildList();
		}
		Integer v = (Integer)getValue();
		// The value has to be a non-null Integer from 0 to 2. Otherwise the cast or the array
		// access throws.
		return valueList[v.intValue()];
	}

	public void 
	setAsText(String str) throws IllegalArgumentException
	{
		if( valueList == null ) {
			buildList();
		}
		for( int i = 0; i < valueList.length; i++ ) {
			// The label stored at LOOK_AND_FEEL_MOTIF yields Integer 1. Text matching no label
			// exactly, case included, throws IllegalArgumentException.
			if( str.equals( valueList[i] ) ) {
				setValue( new Integer(i) );
				return;
			}
		}
		throw new IllegalArgumentException();
	}
	/**
	 * Members
	 */
	private String[] valueList = null;
	private static final String 
	copyright =
"Examplesoft Confidential\nOCO Source Materials\n\n"+
"Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
"(c ) Copyright Examplesoft Corp. 1998,2002, 2003.\n\n"+
"The source code for this program is not published or otherwise divested of its trade secrets, \n"+
"irrespective of what has been deposited with the U.S. Copyright Office.\n";	
}

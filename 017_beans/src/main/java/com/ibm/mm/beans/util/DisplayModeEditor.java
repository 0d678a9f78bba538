/*
 * A JavaBeans property editor that maps the Integer display-mode codes 0 to 2 to localized labels
 * and back. Its label array is built from CMBUtil literals only on the first call to getTags,
 * getAsText or setAsText.
 */
package com.ibm.mm.beans.util;

import java.beans.PropertyEditorSupport;

public class
DisplayModeEditor
	extends PropertyEditorSupport
	implements CMBUtilConstant
{
	/**
	 * Constructor
	 */
	public 
	DisplayModeEditor()
	{
		super();
	}

	private void 
	buildList()
	{
		valueList = new String[3];
		valueList[DISPLAY_MESSAGE_ON_STDERR] = new String( CMBUtil.getLiteralString("RID_MESSAGE_ON_STDERR") );
		valueList[DISPLAY_MESSAGE_IN_WINDOW] = new String( CMBUtil.getLiteralString("RID_MESSAGE_IN_WINDOW") );
		valueList[DISPLAY_MESSAGE_ON_STDOUT] = new String( CMBUtil.getLiteralString("RID_MESSAGE_ON_STDOUT") );
	}

	public String[]
	getTags()
	{
		if( valueList != null ) {
			return valueList;
		}
		buildList();
		// Setting the current value again makes PropertyEditorSupport fire a change event, so
		// listeners refresh once the labels exist.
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
		// A null value throws NullPointerException, and a value outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		return valueList[v.intValue()];
	}

	public void 
	setAsText(String str) throws IllegalArgumentException
	{
		if( valueList == null ) {
			buildList();
		}
		for( int i = 0; i < valueList.length; i++ ) {
			// Matching is exact and case-sensitive. The label stored for DISPLAY_MESSAGE_IN_WINDOW
			// sets Integer 1, and any other text ends in the exception.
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

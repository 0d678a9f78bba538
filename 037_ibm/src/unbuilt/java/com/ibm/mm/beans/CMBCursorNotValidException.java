/*
 * Signals that a cursor is no longer valid, passing its reason string up to CMBException and
 * reporting its own name through name().
 */
package com.ibm.mm.beans;

public class CMBCursorNotValidException extends CMBException 
{
	private static final String copyright = "Examplesoft Confidential\nOCO Source Materials\n\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Examplesoft Corp. 1998,2002.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";
	public	CMBCursorNotValidException (String reason)		
	{	
		super (reason);								
	}	
	/**
	 * Returns a fixed literal, so a subclass reports this name unless it overrides the method.
	 */
	public  String name ()
	{
		return "CMBCursorNotValidException";
	}
}

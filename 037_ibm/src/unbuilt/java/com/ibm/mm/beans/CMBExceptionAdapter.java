package com.ibm.mm.beans;

import java.io.Serializable;

/**
 * CMBExceptionAdapter is an adapter class for receiving Mashup bean exceptions.
 * The methods in this class are empty;  this class is provided as a convenience for 
 * easily creating listeners by extending this class and overriding only the methods 
 * of interest.
 * @see CMBExceptionEvent
 * @see CMBExceptionListener
 */
public class CMBExceptionAdapter implements Serializable, CMBExceptionListener {

	/**
	* Mashup beans exception events.
	* The methods in this class are empty; the
	* class is provided as a convenience for easily creating listeners by
	* implemnting only the methods of interest.
	*/
	public void onCMBException(CMBExceptionEvent e) {}

	private static final String copyright =
		"Examplesoft Confidential\n"
			+ "OCO Source Materials\n\n"
			+ "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
			+ "(c ) Copyright Examplesoft Corp. 1998,2002.\n\n"
			+ "The source code for this program is not published or otherwise divested of its trade secrets, \n"
			+ "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}

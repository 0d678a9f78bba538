/*
 * A runtime exception for the database component whose message is looked up by ID through
 * NLSRuntimeException, optionally with arguments. The constructors that take an Exception wrap it
 * by localizing a fixed message ID under CLASS_ID, with the wrapped exception (and an extra
 * message) as arguments. They pass the resulting text to the base class.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.component.NLSException;
import com.ibm.gcs.component.NLSRuntimeException;

/**
	Exception of the database component.  It is also used
	to wrap other exceptions.

*/
public class DB2ComponentException extends NLSRuntimeException
{

	/**
	 * Prefix of this class's message IDs, e.g. CLASS_ID + ".WRAP_EXCEPTION_X".
	 */
	public final static String CLASS_ID = "db.component.DB2ComponentException";
	

	public DB2ComponentException() {
		super();
	}

	public DB2ComponentException(String id) {
		super(id);
	}


	/**
	 * A single argument is wrapped in a one-element array for the base constructor.
	 */
	public DB2ComponentException(String id, Object arg0) {
		super(id,new Object[] {arg0});
	}

	public DB2ComponentException(String id, Object[] args) {
		super(id,args);
	}


	public DB2ComponentException(Exception e) {
		super(NLSException.localize(
			CLASS_ID + "." + "WRAP_EXCEPTION_X", new Object[] {e})
		);
	}

	public DB2ComponentException(Exception e, String aMess) {
		super(NLSException.localize(
			CLASS_ID + "." + "WRAP_EXCEPTION_X_FOR_Y", new Object[] {e, aMess})
		);
	}
	

    private static final String copyright = "Licensed Materials - Property of Acme\n"
										  + "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
										  + "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n"
										  + "US Government Users Restricted Rights -\n"
									      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
									      + "Contract with Acme Corporation";	
}

package com.ibm.mm.icmrm;

/**
 *
 * This exception class is for when data which for some reason is not in the JRM xDB
 * can not be found by a JRM query to the DB.
 *
 */
public class ICMDataNotFoundException extends Exception
{
	static final String copyright = "Licensed Materials-Property of IBM \n"
            + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
            + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
            + "US Government Users Restricted Rights - \n" 
            + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
            + "Contract with IBM Corporation\n";

	/**
	 * Constructs an ICMDataNotFoundException with no detail message.
	 */
	public ICMDataNotFoundException() {
		// Leaves the detail message null, so getMessage() returns null for exceptions built this
		// way.
		super();
	}

	/**
	 * Constructs an ICMDataNotFoundException with the specified detail message.
	 * @param   s   the detail message.
	 */
	public ICMDataNotFoundException(String s) {
		super(s);
	}
}

package com.ibm.corepoint.cma.resources;

/**
 * Base Exception class used by IKF3 which extends {@link java.lang.RuntimeException}.
 *
 * @see java.lang.RuntimeException
 * @see java.lang.Exception
 */
public class CPKRuntimeException extends RuntimeException {

	/**
	 * Constructor to create a runtime exception without a message.
	 */
	public CPKRuntimeException() {
		// Shown callers log the message ID first and then throw this form, so the exception
		// carries no text of its own.
		super();
	}

	/**
	 * Constructor to create a runtime exception with the specified detail message.
	 *
	 * @param msg The detail message.
	 */
	public CPKRuntimeException(String msg) {
		// Unchecked, so methods throwing it need no throws clause.
		super(msg);
	}


	static final private String sccsid =
		"com/ibm/corepoint/cma/resources/CPKRuntimeException.java, " +
		"ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:16 @(#)";
	static final private String copyright =
  	"Licensed Materials - Property of Exemplar\n" +
  	"Exemplar Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  	"(c) Copyright Exemplar Ltd. 1998, 2002.  All Rights Reserved.\n" +
  	"US Government Users Restricted Rights -\n" +
  	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  	"Contract with Exemplar Ltd.\n";
}

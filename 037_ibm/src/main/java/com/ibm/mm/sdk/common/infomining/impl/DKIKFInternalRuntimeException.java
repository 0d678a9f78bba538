package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;

/**
 * Runtime exception signalling an internal error of the IKF service.
 */
public class DKIKFInternalRuntimeException extends DKIKFRuntimeException
{
	//------------------------------------------------------------------------
	// MISC
	//------------------------------------------------------------------------
	private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFInternalRuntimeException.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.4 02/01/21 10:33:45 @(#)";
	private static final String copyright =
	  "Licensed Materials - Property of Acme\n"
	+ "Acme Enterprise Information Portal  for Multiplatforms V8.1"
	+ "(program number 5724-B43)\n"
	+ "(c) Copyright Acme 1998, 2002.  All Rights Reserved.\n"
	+ "US Government Users Restricted Rights -\n"
	+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	+ "Contract with Acme\n";


	//------------------------------------------------------------------------
	// CONSTRUCTORS
	//------------------------------------------------------------------------
	/**
	 * Constructor
	 */
	public DKIKFInternalRuntimeException()
	{
		// Every constructor passes its arguments straight to DKIKFRuntimeException and adds no
		// state of its own.
		super();
	}
	
	/**
	 * Constructor
	 * @param message the detail message
	 */
	public DKIKFInternalRuntimeException(String message)
	{
		super(message);
	}
	
	/**
	 * Constructor
	 * @param cause the cause of this exception
	 */
	public DKIKFInternalRuntimeException(Throwable cause)
	{
		// Wrapping keeps the original failure in the cause chain while marking it as internal.
		// Because the exception is unchecked, it passes through service methods without appearing
		// in their throws clauses.
		super(cause);
	}
	
	/**
	 * Constructor
	 * @param message the detail message
	 * @param cause the cause of this exception
	 */
	public DKIKFInternalRuntimeException(String message, Throwable cause)
	{
		super(message, cause);
	}

}

package com.ibm.gcs.util.jdp;

import com.ibm.gcs.component.NLSException;

/**
 * Every constructor names a resource id. The one- and two-parameter forms wrap their values in an
 * array in argument order, so param1 always comes first.
 */
public class IncorrectClassForFactoryException extends NLSException
{
	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
	/**
	 * This constructor is to be used when the exception uses the default
	 * resource id and has no parameters.
	 */
	public IncorrectClassForFactoryException()
	{
		super("util.jdp.IncorrectClassForFactoryException:MSG");
	}
	/**
	 * This constructor is to be used when the exception does not need any
	 * extra parameters.
	 */
	public IncorrectClassForFactoryException(String resourceId)
	{
		super(resourceId);
	}
	/**
	 * This constructor is to be used when the exception needs 1 extra
	 * parameter.
	 */
	public IncorrectClassForFactoryException(String resourceId, Object param1)
	{
		super(resourceId, new Object[] { param1 });
	}
	/**
	 * This constructor is to be used when the exception needs 2 extra
	 * parameters.
	 */
	public IncorrectClassForFactoryException(String resourceId, Object param1, Object param2)
	{
		super(resourceId, new Object[] { param1, param2 });
	}
}

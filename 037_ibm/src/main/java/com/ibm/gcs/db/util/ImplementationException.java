/*
 * Unchecked exception for broken calling rules: ConnectionManager throws it on getManager before
 * initialize, a null connection, or a release without a get, and PreparedTransaction throws it on
 * set or execute before prepareStatement.
 */
package com.ibm.gcs.db.util;

import com.ibm.gcs.component.NLSRuntimeException;

public class ImplementationException
  extends NLSRuntimeException
{
	// Use this exception for most uncaught exceptions arising at runtime
	// when they shouldn't
	public ImplementationException()
	{
		// The no-argument form passes a fixed message string to the superclass.
		super( "db.component.ImplementationException:MSG" );
	}

	public ImplementationException( String message )
	{
		super( message );
	}

	private static final String copyright =
	  "Licensed Materials - Property of IBM\n"
	  + "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
	  + "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n"
	  + "US Government Users Restricted Rights -\n"
	  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	  + "Contract with IBM Corporation";
}

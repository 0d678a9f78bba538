/*
 * Unchecked exception that ConnectionManager.initialize throws when the properties file is missing
 * or unreadable or the manager cannot be built, so its callers need no throws clause.
 */
package com.ibm.gcs.db.util;

import com.ibm.gcs.component.NLSRuntimeException;

public class InitializationException
  extends NLSRuntimeException
{
	public InitializationException()
	{
		// The no-argument form passes a fixed message string to the superclass.
		super( "db.component.InitialisationException:MSG" );
	}

	public InitializationException( String message )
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

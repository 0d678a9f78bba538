package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

/**
 * Internal exception class for query syntax errors.
 */
class PQuerySyntaxExceptionICM extends DKException
{
	private static final String copyright =
		"\n\nLicensed Materials - Property of Acme Software\n" +
		"Acme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Acme Software 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

	/**
	 * Construct the <tt>PQuerySyntaxExceptionICM</tt> with the specified detail message.
	 * @param msg the detailed message
	 */
	public PQuerySyntaxExceptionICM( String msg )
	{
		// Passes only the message to DKException. Use the other constructor when an error code and
		// log message inserts must be recorded.
		super( msg );
	}

	/**
	 * Construct the <tt>PQuerySyntaxExceptionICM</tt> with the specified detail message.
	 * @param msg the detailed message
	 * @param errorCode The integer code that indicates what error this exception points to.
	 * @param inserts Inserts for the log message.
	 */
	public PQuerySyntaxExceptionICM( String msg, int errorCode, DKLogMessageInserts inserts )
	{
		// The error code and inserts are handed to DKException along with the message, in that
		// order.
		super( msg, errorCode, inserts );
	}

}			// end class PQuerySyntaxExceptionICM

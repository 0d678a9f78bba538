/*
 * Turns an error code into a thrown DKQueryException. Each constructor looks up the code's message
 * text with DKMessageICM.getMessage and throws it along with any object name, log inserts and
 * offsets it received. Since no constructor returns normally, callers write "new
 * PQExceptionHelperICM(...)" as a throw statement, and no code after it in the same block runs.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

/**
 * Helper class for DKQueryException. Every constructor throws a DKQueryException.
 */
public class PQExceptionHelperICM
{
	private static final String copyright =
		"\n\nLicensed Materials - Property of Acme Software\n" +
		"Acme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Acme Software 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

	/**
	 * Message-only form, used throughout PFilterQueryEngineICM with code 5002.
	 */
	public PQExceptionHelperICM( int errorCode ) throws DKQueryException
	{
		throw new DKQueryException( errorCode, DKMessageICM.getMessage(errorCode) );
	}

	public PQExceptionHelperICM( int errorCode, DKLogMessageInserts logMsgInserts ) throws DKQueryException
	{
		throw new DKQueryException( errorCode, logMsgInserts, DKMessageICM.getMessage(errorCode) );
	}



	/**
	 * The single offset is passed to the exception as its end offset.
	 */
	public PQExceptionHelperICM( int errorCode, int endOffset ) throws DKQueryException
	{
		throw new DKQueryException( errorCode, endOffset, DKMessageICM.getMessage(errorCode) );
	}

	public PQExceptionHelperICM( int errorCode, int endOffset, DKLogMessageInserts logMsgInserts ) throws DKQueryException
	{
		throw new DKQueryException( errorCode, endOffset, logMsgInserts, DKMessageICM.getMessage(errorCode) );
	}



	/**
	 * The object name is placed before the error code here, an argument order that differs from
	 * the other overloads.
	 */
	public PQExceptionHelperICM( String objectName, int errorCode, int beginOffset, int endOffset ) throws DKQueryException
	{
		throw new DKQueryException( objectName, errorCode, beginOffset, endOffset, DKMessageICM.getMessage(errorCode) );
	}

	public PQExceptionHelperICM( String objectName, int errorCode, DKLogMessageInserts logMsgInserts, int beginOffset, int endOffset ) throws DKQueryException
	{
		throw new DKQueryException( objectName, errorCode, logMsgInserts, beginOffset, endOffset, DKMessageICM.getMessage(errorCode) );
	}



	public PQExceptionHelperICM( int errorCode, DKLogMessageInserts logMsgInserts, int beginOffset, int endOffset ) throws DKQueryException
	{
		throw new DKQueryException( errorCode, logMsgInserts, beginOffset, endOffset, DKMessageICM.getMessage(errorCode) );
	}

	/**
	 * PFilterICM.getXqpe calls this form with its line and column as beginOffset and endOffset.
	 */
	public PQExceptionHelperICM( int errorCode, int beginOffset, int endOffset ) throws DKQueryException
	{
		throw new DKQueryException( errorCode, beginOffset, endOffset, DKMessageICM.getMessage(errorCode) );
	}

}			// end class PQExceptionHelperICM

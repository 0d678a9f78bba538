package com.ibm.gcs.db.util;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

/**
 * A string value escaped for use as an SQL literal.
 */
public class SQLString
{
	String sqlstring; // holds value
	String quotedString; // holds value with quotes

	// Various Language constants
	public static final String SELECT = "SELECT ";
	public static final String SELECT_STAR = "SELECT * ";
	public static final String FROM = "FROM ";
	public static final String WHERE = " WHERE ";
	public static final String SET = " SET ";
	public static final String INSERT_INTO = "INSERT INTO ";
	public static final String UPDATE = "UPDATE ";
	public static final String COMMA = ",";
	public static final String QUOTE = "'";
	public static final String D_QUOTE = "\""; // double quotes
	public static final String SPACE = " ";
	public static final String EQ = "=";
	public static final String LT = "<";
	public static final String GT = ">";
	public static final String IS_NULL = "IS NULL ";
	public static final String OPEN_PAREN = "(";
	public static final String CLOSE_PAREN = ")";
	public static final String NOT = "NOT ";
	public static final String EXCLAM = "!";
	public static final String QUES = "?";
	public static final String VALUES = " VALUES ";
	public static final String DEFAULT = "DEFAULT";
	public static final String NULL = "NULL";
	public static final String AND = " AND ";
	public static final String OR = " OR ";
	public static final String CREATE_TABLE = "CREATE TABLE ";
	/**
	* Escapes the value and builds its quoted form.
	*/
	public SQLString( String value )
	{
		// A null value throws NullPointerException here. Example: O'Brien becomes O''Brien, and
		// quoted() gives 'O''Brien'.
		sqlstring = escape( value );

		// Create string with quotes
		StringBuffer buff =
		  new StringBuffer( value.length() + 2 );
		buff.append( QUOTE ).append( sqlstring ).append( QUOTE ).toString();
		quotedString = buff.toString();
	}

	/**
	* Returns the escaped string enclosed in single quotes.
	*/
	public String quoted()
	{
		return quotedString;
	}

	/**
	 * Returns string without quotes, useful in tables where field is
	 * char or varchar.
	 */
	public String toString()
	{
		// Escaped but unquoted, so the caller supplies the quotes.
		return sqlstring;
	}

	/**
	 * Escapes single quotes ' by doubling them.
	 *
	 * @param value string to optionally conform to requirements
	 * @return escaped string
	 */
	public String escape( String value )
	{
		// Without a quote, the same instance is returned unchanged.
		if ( value.indexOf( "'" ) != -1 )
		{
			char c[] = value.toCharArray();
			// Twice the length covers the worst case where every character is a quote, e.g. "''"
			// (2 chars) becomes "''''" (4 chars).
			StringBuffer sb = new StringBuffer( 2 * value.length() );

			for ( int i = 0; i < c.length; i++ )
			{
				char current = c[ i ];

				if ( current == '\'' )
				{
					// double the quote
					sb.append( '\'' ).append( '\'' );
				}
				else
				{
					sb.append( current );
				}
			}

			return sb.toString();
		}
		else
		{
			// not found in source
			return value;
		}
	}

	/**
	 * Logs both forms for each argument, only when debug logging is on.
	 */
	public static void main( String args[] )
	{
		for ( int i = 0; i < args.length; i++ )
		{
			if (logger.debug)
				logger.debug( "input = " + args[ i ] + ", output = " + new SQLString( args[ i ] ) );

			if (logger.debug)
				logger.debug( "input = " + args[ i ] + ", output = " + new SQLString( args[ i ] ).quoted() );
		}
	}

	private static final Logger logger =
	  LoggerTree.getLogger( "gcs.db.util" );
	private static final String copyright =
	  "Licensed Materials - Property of IBM\n"
	  + "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
	  + "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n"
	  + "US Government Users Restricted Rights -\n"
	  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	  + "Contract with IBM Corporation";
}

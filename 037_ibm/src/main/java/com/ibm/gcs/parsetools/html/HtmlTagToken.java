/*
 * Parses the text of one HTML start or end tag into an element name and a table of lowercased
 * attribute names and string values, then writes it back out. The constructor runs a state machine
 * over StringTokenizer tokens and switches delimiter sets while reading quoted and unquoted
 * values. Malformed input sets the inherited error flag and stops parsing early. Attributes
 * without a value are stored as empty strings, and printOn and both toStringBuf methods read the
 * parsed name and table.
 */
package com.ibm.gcs.parsetools.html;

import com.ibm.gcs.parsetools.MyStringBuffer;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class
HtmlTagToken
extends
HtmlToken
{
	/**
	 * Parser states: START wants '<', NAME the element name, ATTRIBUTE an attribute name or the
	 * end, EQUALS an '=' or another name, VALUE whatever follows '='.
	 */
	private static final int	START = 0;
	private static final int	NAME = 1;
	private static final int	ATTRIBUTE = 2;
	private static final int	EQUALS = 3;
	private static final int	VALUE = 4;

	private String		name = null;
	/**
	 * Keys are always stored lowercased, which getAttribute relies on; a repeated attribute keeps
	 * the last value put.
	 */
	private Hashtable	attributes = new Hashtable(10);

	private void printState(int state)
	{
		if (logger.debug)
			logger.debug("State: ");
		switch(state)
		{
		case START:
			if (logger.debug)
				logger.debug("START ");
			break;
		case NAME:
			if (logger.debug)
				logger.debug("NAME ");
			break;
		case ATTRIBUTE:
			if (logger.debug)
				logger.debug("ATTRIBUTE ");
			break;
		case EQUALS:
			if (logger.debug)
				logger.debug("EQUALS ");
			break;
		case VALUE:
			if (logger.debug)
				logger.debug("VALUE ");
			break;
		default:
			if (logger.debug)
				logger.debug("Unkown ");
			break;
		}
		if (logger.debug)
			logger.debug("IsInError: " + error);
	}

	HtmlTagToken(MyStringBuffer mystring){

		super( mystring );

		// Delimiters are returned as tokens, so '<', '>', '=', quotes and each whitespace
		// character arrive singly and drive the state changes below.
		StringTokenizer st = new StringTokenizer( this.toString(), "<> \t\n\r=\"\'", true );

		int 	state = START;
		String 	attrib = "";
		String 	token;

		// Empty tag text leaves name null and error false.
		if( ! st.hasMoreTokens() ) return; token = st.nextToken();
		while( true )
		{
			if( token.equals( "<" ) )
			{
				switch( state )
				{
				case START:
					state = NAME;
					break;
				default:
					error = true;
					return;
				}
			}
			else if( token.equals( " ") || token.equals( "\t" ) ||
					 token.equals("\n") || token.equals( "\r" ) )
			{
				/* white space: loop */
			}
			else if( token.equals( "\"") || token.equals( "\'" ) )
			{
				String quote = token;

				// A quote where a name is expected: any pending valueless attribute is stored, the
				// quoted text is held in attrib wrapped in double quotes, and state ends as
				// ATTRIBUTE, so the next name replaces it.
				switch( state )
				{
				case ATTRIBUTE:
				case EQUALS:
					{
					if( ! st.hasMoreElements() )
					{
						error = true;
						return;
					}

					// nextToken(quote) makes the quote the only delimiter from now on, so the
					// whole quoted text, spaces and '=' included, comes back as one token.
					String value = st.nextToken( quote );

					if( state == EQUALS )
					{
						/* Old HTML tag like Boolean attribute */
						attributes.put( attrib.toLowerCase(), "" );
					}

					attrib = "\"" + value + "\"";

					if( st.hasMoreElements() )
					{
						if( ! st.nextToken().equals( quote ) )
						{
							/* Error: non-matching quote */
							error = true;
							return;
						}

						if( st.hasMoreTokens() )
						{
							if( state == EQUALS )
							{
								state = ATTRIBUTE;
							}
							// Restores the full delimiter set, which nextToken(quote) replaced.
							token = st.nextToken( "<> \t\n\r=\"\'" );
						}
						else
							return;
					}
					else
					{
						/* Error: Missing ending quote */
						error = true;
						return;
					}
					/* the next token is already read */
					continue;
					}
				case VALUE:
					{
					if( ! st.hasMoreElements() )
					{
						error = true;
						return;
					}

					// For an empty value such as ALT="" the very next character is the quote,
					// which comes back as the token itself; that is why the check below exists,
					// and no closing quote is read then.
					String value = st.nextToken( quote );

					if( value.equals( quote ) )
					{
						/* empty quoted value */
						attributes.put( attrib.toLowerCase(), "" );
					}
					else
					{
						attributes.put( attrib.toLowerCase(), value );
						if( st.hasMoreElements() )
						{
							if( ! st.nextToken().equals( quote ) )
							{
								/* Error: non-matching quote */
								error = true;
								return;
							}
						}
						else
						{
							/* Error: Missing ending quote */
							error = true;
							return;
						}
					}

					if( st.hasMoreTokens() )
					{
						state = ATTRIBUTE;
						token = st.nextToken( "<> \t\n\r=\"\'" );
					}
					else
						return;
					/* the next token is already read */
					continue;
					}
				default:
					error = true;
					return;
				}
			}
			else if( token.equals( "="	) )
			{
				switch( state )
				{
				case EQUALS:
					state = VALUE;
					break;
				default:
					error = true;
					return;
				}
			}
			else if( token.equals( ">"	) )
			{
				switch( state )
				{
				// A trailing valueless attribute, as in <input checked>, is stored as an empty
				// string; the tag must end at this '>'.
				case EQUALS:/* something like <foo bar > */
					if( st.hasMoreElements() )
						/* Error: extra stuff before closing bracket */
						error = true;
					else
						attributes.put( attrib.toLowerCase(), "" );
					return;
				// ATTRIBUTE here means the name or the last value is complete, so '>' ends the tag
				// only if nothing follows it.
				case ATTRIBUTE:
					if( ! st.hasMoreElements() )
						return;
					/* fall through to default results in error */
				default:
					error = true;
					return;
				}
			}
			else switch( state )
				 {
				 case START:
					 error = true;
					 return;
				 case NAME:
					name = token;

					// A comment opener "<!--" stops parsing at once with name "!--" and no
					// attributes.
					if( name.equals( "!--" ) )
					{
						return;
					}

					char ch = name.charAt( 0 );

					// End tags keep the leading '/' in name, e.g. "/p"; the check then applies to
					// the next character, and a bare "/" is an error.
					if( ch == '/' )
					{
						/* closing tag */
						if( name.length() < 2 )
						{
							error = true;
							return;
						}
						ch = name.charAt( 1 );
					}

					if( ! isValidXMLNameStartingCharacter( ch ) )
					{
						/* invalid starting character */
						error = true;
						return;
					}

					state = ATTRIBUTE;
					break;
				 case ATTRIBUTE:
					attrib = token;

					if( ! isValidXMLNameStartingCharacter( attrib.charAt( 0 ) ) )
					{
						/* invalid starting character */
						error = true;
						return;
					}

					state = EQUALS;
					break;
				 // Another name where '=' was expected: the previous name is stored with an empty
				 // value and the new one waits for its own '='.
				 case EQUALS:
					 /*
					  * The previous attribute has no value.  Old HTML style.
					  * Output it and retain new token.
					  */
					 attributes.put( attrib.toLowerCase(), "" );
					 attrib = token;
					 break;
				 case VALUE:
					 {
					 if( st.hasMoreTokens() )
					 {
						String value = token;

						// An unquoted value is read with '=' removed from the delimiters so query
						// strings stay whole. Example: href=/director.asp?target=http%3A... first
						// gives "/director.asp?target", then this call returns
						// "=http%3A...&rsource=INK" up to '>', and the two are joined below.
						token  = st.nextToken( "<> \t\n\r\"\'" );

						if( token.equals( " ") || token.equals( "\t" ) ||
							token.equals("\n") || token.equals( "\r" ) )
						{
							/* white space: output value */
							attributes.put( attrib.toLowerCase(), value );
							if( st.hasMoreTokens() )
							{
								state = ATTRIBUTE;
								token = st.nextToken( "<> \t\n\r=\"\'" );
							}
							else
								return;
						}
						else if( token.equals( ">" ) )
						{
							/* terminating character: output value and return */
							attributes.put( attrib.toLowerCase(), value );
							if( st.hasMoreElements() )
								/* Error: extra stuff before closing bracket */
								error = true;
							return;
						}
						else if(token.equals("<")||token.equals("\"")||token.equals("\'"))
						{
							/* invalid value */
							error = true;
							return;
						}
						else
						{
							// Only one more token is joined, so the value ends at the next
							// whitespace, quote, '<' or '>'.
							value += token;

							attributes.put( attrib.toLowerCase(), value );
							if( st.hasMoreTokens() )
							{
								state = ATTRIBUTE;
								token = st.nextToken( "<> \t\n\r=\"\'" );
							}
							else
								return;
						}
					 }
					 else
					 {
						// The unquoted value is the last token, with no closing '>', and is stored
						// as is.
						attributes.put( attrib.toLowerCase(), token );
						return;
					 }

					 /* the next token is already read */
					 continue;
					 }
				 }

			if( ! st.hasMoreTokens() ) return;
			token = st.nextToken();
		}
	}


	/**
	 * Accepts ASCII letters, '_', ':', '&' and U+00C0 to U+00FF except U+00D7 and U+00F7; digits
	 * and '-' are rejected, so "<1a>" sets error.
	 */
	private static boolean 	isValidXMLNameStartingCharacter( int ch )
	{
		return (ch > '@'  && ch < '[') ||
			   (ch > '`'  && ch < '{') ||
			   ch == '_'               ||
			   ch == ':'               ||
			   ch == '&'               ||
			   (ch > '\u00BF' && ch < '\u00D7') ||
			   (ch > '\u00D7' && ch < '\u00F7') ||
			   (ch > '\u00F7' && ch <= '\u00FF');
	}

	/**
	 * Turns a leading or trailing single quote into a double quote and each inner double quote
	 * into a single one; e.g. 'a"b' becomes "a'b".
	 */
	private String switchQuotes(String s)
	{
		char[] chars = s.toCharArray();
		if( chars.length > 0 )
		{
			chars[0] =
				chars[0] == '\'' ? '\"' : chars[0];
			chars[chars.length-1] =
				chars[chars.length-1] == '\'' ? '\"' : chars[chars.length-1];
		}
		for( int i = 1; i < chars.length - 1; i++ )
		{
			if( chars[i] == '\"' ) chars[i] = '\'';
		}

		return new String( chars );
	}

	public String		getElementName()
	{
		return name;
	}

	/**
	 * Returns the live table, so caller changes alter what the token prints.
	 */
	public Hashtable	getAttributes()
	{
		return attributes;
	}

	/**
	 * The lookup name is lowercased to match the stored keys, so HREF and href find the same
	 * entry.
	 */
	public String		getAttribute( String name )
	{
		return (String)attributes.get( name.toLowerCase() );
	}

	/**
	 * Prints the name, then one key = "value" line per attribute in Hashtable enumeration order,
	 * not source order.
	 */
	public void printOn( PrintWriter p  )
	{
		p.println( name );
		Enumeration keys = attributes.keys();
		while( keys.hasMoreElements() )
		{
			String key = (String)keys.nextElement();
			String value = (String)attributes.get( key );
			p.println(key + " = " + "\"" + value + "\"");
		}
		p.flush();
	}

	public MyStringBuffer toStringBuf()
	{
		// The element name is lowercased; values are written exactly as stored, unlike the
		// overload below.
		MyStringBuffer	mystring = new MyStringBuffer('<' + name.toLowerCase());
		Enumeration		keys = attributes.keys();
		while( keys.hasMoreElements() )
		{
			String key = (String)keys.nextElement();
			String value = (String)attributes.get( key );
			mystring.append(' ' + key + '=' + '\"' + value + '\"');
		}
		mystring.append('>');

		return(mystring);
	}

	/**
	 * Each value goes through HtmlToken.replaceESCChars, and the buffer it returns is used from
	 * then on and is what this method returns.
	 */
	public MyStringBuffer toStringBuf(MyStringBuffer mystring)
	{
		mystring.append('<' + name.toLowerCase());

		Enumeration keys = attributes.keys();
		while( keys.hasMoreElements() )
		{
			String key = (String)keys.nextElement();
			String value = (String)attributes.get( key );
			mystring.append(' ' + key + "=\"");
			mystring = HtmlToken.replaceESCChars(mystring, value);
			mystring.append('\"');
		}
		mystring.append('>');

		return(mystring);
	}

	/**
	 * Parses three sample tags (an unquoted value full of '=' and '&', an empty quoted ALT, a
	 * quoted URL) and prints each result.
	 */
	public static void main(String[] args)
	{
		String test1 = "<a href=/director.asp?target=http%3A%2F%2Fturing%2Eune%2Eedu%2Eau%2F&id=0&userid=3E2N/d5t1HwK&=uery=DC=50&RD=RG&FS=%2Empeg&FSU=1&rsource=INK>";
		MyStringBuffer mystring = new MyStringBuffer(test1);
		HtmlTagToken t = new HtmlTagToken(mystring);
		if (logger.debug)
			logger.debug("Is in error state: " + t.inError());
		t.printOn(new PrintWriter(new OutputStreamWriter(System.out)));

		String test2 = "<IMG SRC=\"foo/bar.gif\" ALT=\"\">";
		MyStringBuffer mystring2 = new MyStringBuffer(test2);
		HtmlTagToken t2 = new HtmlTagToken(mystring2);
		if (logger.debug)
			logger.debug("Is in error state: " + t2.inError());
		t2.printOn(new PrintWriter(new OutputStreamWriter(System.out)));

		String test3 = "<a href=\"http://www.homepage.example/~user/\">";
		MyStringBuffer mystring3 = new MyStringBuffer(test3);
		HtmlTagToken t3 = new HtmlTagToken(mystring3);
		if (logger.debug)
			logger.debug("Is in error state: " + t3.inError());
		t3.printOn(new PrintWriter(new OutputStreamWriter(System.out)));

		if (logger.debug)
			logger.debug("\ndone");

	}

	private static final Logger logger =
		LoggerTree.getLogger("gcs.parsetools.html");
	private static final String copyright = "Licensed Materials - Property of Acme Works\nAcme Works Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Acme Works 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Works";

}

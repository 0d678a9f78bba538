package com.ibm.mm.sdk.internal;

/* constants and utility functions */
public class PSysAdminUtilFed 
{
    // Quote character doubled by mq
    static char quote = '\'';

    // Doubles each quote character so the value can be used in a quoted literal.
    public static String mq(String value)
    {
	// Null and quote-free values come back as the same reference. "O'Neil" becomes "O''Neil", and
	// two adjacent quotes become four.
	if (value == null	||
	    value.indexOf(quote) == -1)
	   return value;
	int start = 0;
	int ch;
	StringBuffer buf = new StringBuffer();
	while( (ch = value.indexOf(quote, start)) != -1 )
	{
	   buf.append( value.substring(start, ch) );
           // The replacement text is fixed, so quote must stay an apostrophe.
           buf.append("''");
           start = ch + 1;
         }
         buf.append(value.substring(start));
         return buf.toString();
     }   
    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}

package com.ibm.mm.icmrm.util;

/**
 * 
 * Encodes the XML special characters of a string as entity
 * references and escapes single quotes by doubling them.
 * 
 */

public final class XMLencoder
{
  final static String copyright = "Licensed Materials-Property of Acme \n" + 
    "Acme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" + 
	"(c ) Copyright Acme Corp. 1994, 2002. All Rights Reserved. \n" + 
	"US Government Users Restricted Rights - \n" + 
	"Use, duplication or disclosure restricted by GSA ADP Schedule \n" + 
	"Contract with Acme Corporation\n";
  /**
   * Index order must match the branches in encode: 0 is '&', 1 '<', 2 '>', 3 '"', 4 the single
   * quote.
   */
  final static char[] replace = { '&', '<', '>', '"', '\'' };
  final static char[] amp  = { '&', 'a', 'm', 'p', ';' };
  final static char[] lt   = { '&', 'l', 't', ';' };
  final static char[] gt   = { '&', 'g', 't', ';' };
  final static char[] quot = { '&', 'q', 'u', 'o', 't', ';' };
  final static char[] apos = { '&', 'a', 'p', 'o', 's', ';' };
  final static char quote = '\'';
  final static char[] newQuote = { '\'', '\'' };

  /**
   * Null is returned as null. Each character is replaced once in a single pass, so the '&' of an
   * emitted entity is never re-encoded. Example: "a<b & 'c'" becomes "a&lt;b &amp; &apos;c&apos;".
   */
  public static String encode(String source)
  {
    String outStr = source;
    if (source != null)
    {
      // 256 is only the starting capacity; the buffer grows for longer input.
      StringBuffer outBuf = new StringBuffer(256);

      char[] inChars = source.toCharArray();
      for (int i = 0; i < inChars.length; i++)
      {
        if (inChars[i] == replace[0])
          outBuf.append(amp);
        else if (inChars[i] == replace[1])
          outBuf.append(lt);
        else if (inChars[i] == replace[2])
          outBuf.append(gt);
        else if (inChars[i] == replace[3])
          outBuf.append(quot);
        else if (inChars[i] == replace[4])
          outBuf.append(apos);
        else
          outBuf.append(inChars[i]);
      }
      outStr = outBuf.toString();
    }
    return outStr;
  }

  /**
   * Only single quotes change, each doubled: "O'Neil" becomes "O''Neil". Null is returned as null.
   */
  public static String escape(String source)
  {
    String outStr = source;
    if (source != null)
    {
      StringBuffer outBuf = new StringBuffer(256);

      char[] inChars = source.toCharArray();
      for (int i = 0; i < inChars.length; i++)
      {
        if (inChars[i] == quote)
          outBuf.append(newQuote);
        else
          outBuf.append(inChars[i]);
      }
      outStr = outBuf.toString();
    }
    return outStr;
  }

 
}

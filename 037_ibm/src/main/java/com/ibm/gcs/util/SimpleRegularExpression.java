package com.ibm.gcs.util;

import java.util.Date;

/**
 *  This Class implements a very simple Regular Expression matching algorithm.  It only supports
 *  equality, prefix, postfix, and substring matching
 */

public class SimpleRegularExpression
{
  private boolean prefix = false;
  private boolean postfix = false;
  private String patternBase;
  private String pattern;

  /**
   *  Constructor creates the object and specifies the regular expression to compile.
   *  @param pattern a regular expression using a "*" at the beginning to signify a prefix match,
   *                 and a "*" at the end to signify a postfix match.
   */
  public SimpleRegularExpression( String pattern )
  {
    int beginning = 0; // starting point of the input string (after leading * if any)
    int end; // ending point of the input string (remove trailing * if any)
    end = pattern.length();

    // Both pattern and input are lower-cased, so matching ignores case.
    this.pattern = pattern.toLowerCase();
    if (pattern.startsWith("*"))
    {
      prefix = true;
      beginning = 1;
    }

    if (pattern.endsWith("*"))
    {
      postfix = true;
      end--;
    }
    // "*abc*" gives "abc". "*" and "**" give "", and with both flags set that matches every input.
    patternBase = (beginning < end) ? this.pattern.substring(beginning, end) : "";
  }

  /**
   *  <code>matches</code> determines if the specified input string is legal regularExpression
   *  as defined by the association pattern pattern.
   *
   *  @param  input  string to be tested against the regularExpression
   *  @return boolean returns true if the string input matches the regular expression <code>pattern</code>
   */
  public boolean matches( String input )
  {
    return _matches(input);
  }

  public boolean _matches( String input )
  {
    // Special case: empty pattern; matches all inputs.
    if (patternBase.equals("") && prefix && postfix)
    {
      return true;
    }

    // Compare case-insensitively
    input = input.toLowerCase();
    // A leading '*' sets prefix and needs the input to end with patternBase, e.g. "*log" matches
    // "catalog". A trailing '*' sets postfix and needs a start match. Both together mean a
    // substring match; neither means equality.
    if (postfix && prefix)
      return (input.indexOf(patternBase) != -1);
    else if (postfix)
      return (input.startsWith(patternBase));
    else
      if (prefix)
        return (input.endsWith(patternBase));
      else
        return (input.equals(patternBase));
  }

  public String toString()
  {
    return pattern;
  }

  /**
   * Times a loop of <times> empty iterations and logs the elapsed milliseconds at debug level.
   */
  public static void main(String args[])
  {
    if (args.length < 3)
    {
      System.out.println("Usage: java com.ibm.gcs.util.SimpleRegularExpression <string> <pattern> <times>");
      return;
    }

    Date startTime, stopTime;
    int times = Integer.parseInt(args[2]);

    startTime = new Date();
    for (int i = 0; i < times; i++)
      ;
    stopTime = new Date();

    if (logger.debug) logger.debug("Time = " + (stopTime.getTime() - startTime.getTime()) + " msec.");
  }

  private static final Logger logger = LoggerTree.getLogger("gcs.util");

  private final static String copyright =
    "Licensed Materials - Property of Acme\n"+
    "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+
    "(c ) Copyright Acme 1998,2002.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with Acme";
}

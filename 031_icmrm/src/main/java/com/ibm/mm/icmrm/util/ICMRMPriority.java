/*
 * Extends log4j's Level with six extra severities and converts names and numbers back to level
 * objects. In log4j a larger number is more severe. TRACE, RESPONSE, REQUEST and BEGINEND
 * therefore rank between DEBUG (10000) and INFO (20000), ACTION between ERROR (40000) and FATAL
 * (50000), and LETHAL above FATAL. The toPriority methods check these six first, then hand
 * anything else to log4j's own conversion or to the caller's default.
 */
package com.ibm.mm.icmrm.util;

import org.apache.log4j.Level;
import org.apache.log4j.Priority;

public class ICMRMPriority extends Level
{
  static final String copyright = "Licensed Materials-Property of Example Corp \nExample Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Corporation\n";

  /**
   * These numbers must stay distinct from one another and from log4j's standard level numbers,
   * since toPriority(int, Priority) switches on all of them together.
   */
  final static int TRACE_INT = 13000;
  final static int RESPONSE_INT = 15000;
  final static int REQUEST_INT = 17000;
  final static int BEGINEND_INT = 18000;
  final static int ACTION_INT = 45000;
  final static int LETHAL_INT = 60000;

  private static String TRACE_STR = "TRACE";
  private static String RESPONSE_STR = "RESPONSE";
  private static String REQUEST_STR = "REQUEST";
  private static String BEGINEND_STR = "BEGINEND";
  private static String ACTION_STR = "ACTION";
  private static String LETHAL_STR = "LETHAL";

  /**
   * The third argument is the syslog severity: 7 is debug, 2 is critical and 0 is emergency.
   */
  public final static ICMRMPriority TRACE = new ICMRMPriority(TRACE_INT, TRACE_STR, 7);
  public final static ICMRMPriority RESPONSE = new ICMRMPriority(RESPONSE_INT, RESPONSE_STR, 7);
  public final static ICMRMPriority REQUEST = new ICMRMPriority(REQUEST_INT, REQUEST_STR, 7);
  public final static ICMRMPriority BEGINEND = new ICMRMPriority(BEGINEND_INT, BEGINEND_STR, 7);
  public final static ICMRMPriority ACTION = new ICMRMPriority(ACTION_INT, ACTION_STR, 2);
  public final static ICMRMPriority LETHAL = new ICMRMPriority(LETHAL_INT, LETHAL_STR, 0);

  protected ICMRMPriority (int value, String logstmt, int syslogEquiv)
  {
    super(value, logstmt, syslogEquiv);
  }

  public static Priority[] getAllPossiblePriorities()
  {
    // Listed from most to least severe, with the custom levels placed by their numbers among the
    // standard ones.
    Priority p[] = {LETHAL, FATAL, ACTION, ERROR, WARN, INFO, BEGINEND, REQUEST, RESPONSE, TRACE, DEBUG};
    return(p);
  }

  /**
   * Null returns the default. The six custom names are matched case-insensitively; any other
   * string goes to log4j's Priority.toPriority with its original case.
   */
  public static Priority toPriority(String sArg, Priority defaultPriority)
  {
    if(sArg == null)
      return(defaultPriority);

    String s = sArg.toUpperCase();

    if(s.equals(TRACE_STR))
      return(TRACE);
    if(s.equals(RESPONSE_STR))
      return(RESPONSE);
    if(s.equals(REQUEST_STR))
      return(REQUEST);
    if(s.equals(BEGINEND_STR))
      return(BEGINEND);
    if(s.equals(ACTION_STR))
      return(ACTION);
    if(s.equals(LETHAL_STR))
      return(LETHAL);

    return(Priority.toPriority(sArg, defaultPriority));
  }

  /**
   * Maps the six custom numbers and the five standard log4j numbers; any other value, for example
   * 0, returns the caller's default.
   */
  public static Priority toPriority(int i, Priority defaultPriority)
  {
    switch(i)
    {
      case TRACE_INT:
        return(TRACE);
      case RESPONSE_INT:
        return(RESPONSE);
      case REQUEST_INT:
        return(REQUEST);
      case BEGINEND_INT:
        return(BEGINEND);
      case ACTION_INT:
        return(ACTION);
      case LETHAL_INT:
        return(LETHAL);

      case Priority.DEBUG_INT:
        return(DEBUG);
      case Priority.INFO_INT:
        return(INFO);
      case Priority.WARN_INT:
        return(WARN);
      case Priority.ERROR_INT:
        return(ERROR);
      case Priority.FATAL_INT:
        return(FATAL);

      default:
        return(defaultPriority);
    }
  }

  /**
   * INFO is used as the default when the name is null or unknown.
   */
  public static Priority toPriority(String sArg)
  {
    return(toPriority(sArg, Priority.INFO));
  }

  /**
   * Unlike the two-argument form, an unknown number is passed to log4j's Priority.toPriority(int)
   * instead of returning a caller-supplied default.
   */
  public static Priority toPriority(int i) throws IllegalArgumentException
  {
    switch(i)
    {
      case TRACE_INT:
        return(TRACE);
      case RESPONSE_INT:
        return(RESPONSE);
      case REQUEST_INT:
        return(REQUEST);
      case BEGINEND_INT:
        return(BEGINEND);
      case ACTION_INT:
        return(ACTION);
      case LETHAL_INT:
        return(LETHAL);

      default:
        return(Priority.toPriority(i));
    }
  }
}

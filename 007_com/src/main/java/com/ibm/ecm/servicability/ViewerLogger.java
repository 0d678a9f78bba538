package com.ibm.ecm.servicability;

import com.ibm.ecm.serviceability.ConversionLogger;

/**
 * This class provides an interface for controlling serviceability
 * instrumentation (logging) by delegating to ConversionLogger.
 */
public final class ViewerLogger
{
   /******************************* Methods **********************************/

   /*************************************************************************
   * Set the logging level.
   *
   * @param   logLevel  The logging level.
   */
   public static void setLogLevel( int logLevel )
   {
      // This class keeps no state of its own. The level, includes and excludes are held by
      // ConversionLogger, so a change made here is seen by every caller of ConversionLogger, and a
      // change made there is seen here.
      ConversionLogger.setLogLevel( logLevel );
   }

   /*************************************************************************
   * Return the current logging level.
   *
   * @return  The logging level.
   */
   public static int getLogLevel()
   {
      // Reports whatever ConversionLogger currently holds, including a level set directly on
      // ConversionLogger rather than through this class.
      return ConversionLogger.getLogLevel();
   }

   /*************************************************************************
   * Set the included packages or classes to be logged.
   *
   * @param   includes  Names of packages and/or classes that will be
   *                    logged.
   */
   public static void setLogIncludes( String includes )
   {
      // Includes are passed as one String, but getLoggingIncludes returns an array;
      // ConversionLogger decides how the String is split.
      ConversionLogger.setLogIncludes( includes );
   }

   /*************************************************************************
   * Get the packages or classes that will be logged.
   *
   * @return  A String array of the packages or classes.
   */
   public static String[] getLoggingIncludes()
   {
      return ConversionLogger.getLoggingIncludes();
   }

   /*************************************************************************
   * Set the excluded packages or classes that will not be logged.
   *
   * @param   excludes  Names of packages and/or classes that will not be
   *                    logged.
   */
   public static void setLogExcludes( String excludes )
   {
      // Uses the same single-String form as setLogIncludes; ConversionLogger builds the array that
      // the getter returns.
      ConversionLogger.setLogExcludes( excludes );
   }

   /*************************************************************************
   * Get the packages or classes that must not be logged.
   *
   * @return  A String array of the packages or classes.
   */
   public static String[] getLoggingExcludes()
   {
      return ConversionLogger.getLoggingExcludes();
   }

   /*************************************************************************
   * Logs message text to the trace log indicating the method was called.
   *
   * @param   loggingObject  Specify the object whose method is being
   *                         executed.
   *
   * @param   loggingMethod  Specify the method being executed.
   */
   public static void logEntry( Object loggingObject,
                                String loggingMethod )
   {
      // Pass the same loggingMethod value here and in the matching logExit so the entry and exit
      // trace lines name the same method.
      ConversionLogger.logEntry( loggingObject, loggingMethod );
   }

   /*************************************************************************
   * Logs message text to the trace log indicating the method was called.
   *
   * @param   loggingObject  Specify the object whose method is being
   *                         executed.
   *
   * @param   loggingMethod  Specify the method being executed.
   *
   * @param   text           Specify the additional information to log.
   */
   public static void logEntry( Object loggingObject,
                                String loggingMethod,
                                String text )
   {
      ConversionLogger.logEntry( loggingObject, loggingMethod, text );
   }

   /*************************************************************************
   * Logs message text to the trace log indicating the method is exiting.
   *
   * @param   loggingObject  Specify the object whose method is being
   *                         executed.
   *
   * @param   loggingMethod  Specify the method being executed.
   */

   public static void logExit( Object loggingObject,
                               String loggingMethod )
   {
      ConversionLogger.logExit( loggingObject, loggingMethod );
   }

   /*************************************************************************
   * Logs message text to the trace log indicating the method is exiting.
   *
   * @param   loggingObject  Specify the object whose method is being
   *                         executed.
   *
   * @param   loggingMethod  Specify the method being executed.
   *
   * @param   text           Specify the additional information to log.
   */

   public static void logExit( Object loggingObject,
                               String loggingMethod,
                               String text )
   {
      ConversionLogger.logExit( loggingObject, loggingMethod, text );
   }

   /*************************************************************************
   * Logs the text and associated exception information to the trace log as
   * an error.
   *
   * @param   loggingObject  Specify the object whose method is being
   *                         executed.
   *
   * @param   loggingMethod  Specify the method being executed.
   *
   * @param   text           Text to be logged.
   *
   * @param   exception      Specify the exception to log.
   */
   public static void logError( Object loggingObject,
                                String loggingMethod,
                                String text,
                                Throwable exception )
   {
      // Each logError overload calls the ConversionLogger overload with the same parameters. No
      // filtering or null checks are added here, so ConversionLogger decides what happens with
      // null text or a null exception.
      ConversionLogger.logError( loggingObject, loggingMethod, text, exception );
   }

   /*************************************************************************
   * Logs the text to the trace log as an error.
   *
   * @param   loggingObject  Specify the object whose method is being
   *                         executed.
   *
   * @param   loggingMethod  Specify the method being executed.
   *
   * @param   text           Specify the additional information to log.
   */
   public static void logError( Object loggingObject,
                                String loggingMethod,
                                String text )
   {
      ConversionLogger.logError( loggingObject, loggingMethod, text );
   }

   /*************************************************************************
   * Logs the exception information to the trace log as an error.
   *
   * @param   loggingObject  Specify the object whose method is being
   *                         executed.
   *
   * @param   loggingMethod  Specify the method being executed.
   *
   * @param   exception      Specify the exception to log.
   */
   public static void logError( Object loggingObject,
                                String loggingMethod,
                                Throwable exception )
   {
      ConversionLogger.logError( loggingObject, loggingMethod, exception );
   }

   /*************************************************************************
   * Logs the text to the trace log as a warning.
   *
   * @param   loggingObject  Specify the object whose method is being
   *                         executed.
   *
   * @param   loggingMethod  Specify the method being executed.
   *
   * @param   text           Specify the additional information to log.
   */
   public static void logWarning( Object loggingObject,
                                  String loggingMethod,
                                  String text )
   {
      ConversionLogger.logWarning( loggingObject, loggingMethod, text );
   }

   /*************************************************************************
   * Logs the text to the trace log as a informational message.
   *
   * @param   loggingObject  Specify the object whose method is being
   *                         executed.
   *
   * @param   loggingMethod  Specify the method being executed.
   *
   * @param   text           Specify the additional information to log.
   */
   public static void logInfo( Object loggingObject,
                               String loggingMethod,
                               String text )
   {
      ConversionLogger.logInfo( loggingObject, loggingMethod, text );
   }

   /*************************************************************************
   * Returns a value indicating whether DEBUG messages can be logged.
   *
   * @return  True if debug messages are logged.
   */
   public static boolean isDebugLogged()
   {
      // Test this before building a costly debug message. The message argument of logDebug is
      // evaluated before the call, whether or not debug output is enabled.
      return ConversionLogger.isDebugLogged();
   }

   /*************************************************************************
   * Logs the text to the trace log as a debug message if debug logging is
   * enabled.
   *
   * @param   loggingObject  Specify the object whose method is being
   *                         executed.
   *
   * @param   loggingMethod  Specify the method being executed.
   *
   * @param   message        Text to be logged.
   */
   public static void logDebug( Object loggingObject,
                                String loggingMethod,
                                String message )
   {
      // ConversionLogger's debug setting, as reported by isDebugLogged, decides whether the
      // message is written.
      ConversionLogger.logDebug( loggingObject, loggingMethod, message );
   }


   /*************************************************************************
   * Converts a Throwable object to a String containing the stack trace.
   *
   * @param   exception  A Throwable.
   *
   * @return  A String containing the stack trace.
   */
   public static String getStackTraceAsString( Throwable exception )
   {
      // Turns a trace into text for a message, for cases where a separate logError call is not
      // wanted.
      return ConversionLogger.getStackTraceAsString( exception );
   }
}

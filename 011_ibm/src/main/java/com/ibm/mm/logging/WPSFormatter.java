package com.ibm.mm.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * This <code>Formatter</code> writes log records in the Portal log file format
 * and writes the thread ID only if desired.
 *  
 *  @see java.text.SimpleDateFormat
 */
public class WPSFormatter extends Formatter {

  /**
   * Holds the copyright information.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " + //$NON-NLS-1$
                                          "5724-E76 and 5655-R17, (C) Copyright Example Vendor 2001, 2006 - " + //$NON-NLS-1$
                                          "All Rights reserved. US Government Users Restricted Rights - " + //$NON-NLS-1$
                                          "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
                                          "Contract with Example Vendor."; //$NON-NLS-1$

  /**
   * Holds the current line separator.
   */
  private static final String LINE_SEPARATOR = System.getProperty("line.separator"); //$NON-NLS-1$
  
  /**
   * Holds the indentation used for the message body.
   */
  private static final String INDENT = "  "; //$NON-NLS-1$

  /**
   * Holds the date/time format (specified according to 
   * <code>java.text.SimpleDateFormat</code>).
   */
  private static final String DATE_TIME_FORMAT = "yyyy.MM.dd HH:mm:ss:SSS"; //$NON-NLS-1$

  /**
   * Holds the formatter used to format the time and date. 
   * 
   * @see java.text.SimpleDateFormat
   */
  private final DateFormat formatter;
  
  /**
   * Constructs a <code>Formatter</code> that in addition to the normal formatting
   * of logging information may log the thread ID in hexadecimal format.
   * 
   * @param f Whether the thread-ID should be printed to the logs.
   */
  public WPSFormatter(boolean f) {
    // Field initializers run before the constructor body, so this assignment overrides the "=
    // false" default even though that declaration appears later in the file.
    printThreadID = f;
    // One SimpleDateFormat is shared by every call to format on this instance; it is not
    // thread-safe, so every use is synchronized below.
    formatter = new SimpleDateFormat(DATE_TIME_FORMAT);
  }
    
  /**
   * Default constructor.  This constructor calls the primary constructor  with
   * a parameter of <code>true</code>, thus the thread-ID of the logged events
   * will be written to the log file.
   * @see {@link WPSFormatter(boolean f)} for more information
   */
  WPSFormatter() {
    this(true);
  }
  
  /**
   * Whether or not this formatter should log thread-IDs.
   */
  private boolean printThreadID = false;
  
  /**
   * Format and return the record for the appender.
   *
   * <p>The first line holds the date and time, a level character, the source
   * class and method names and, if enabled, the thread ID as eight hex digits.
   * The indented message follows on the next line, then an optional indented
   * stack trace of the thrown exception.</p>
   *
   * @param aRecord the logging record
   * @return a formatted record
   */
  @Override
  public String format(LogRecord aRecord) {
    
    // Create a space for separating elements within the output
    String space = " ";
    
    // Create a buffer for the output
    StringBuffer buffer = new StringBuffer(256);
        
    // Format the time and date and add the first part to the buffer.
    long longTimestamp = aRecord.getMillis();
    // A handler may format records from several threads at once.
    synchronized (formatter) {
      buffer.append(formatter.format(new Date(longTimestamp)));
    }
    buffer.append(space);
    
    // Write the logging level: 
    //  - l - Level.FINE, 
    //  - m - Level.FINER, 
    //  - h - Level.FINEST,
    //  - E - Level.SEVERE, 
    //  - W - Level.WARNING, 
    //  - I - Level.INFO,
    //  - ? - any other level
    Level level = aRecord.getLevel();
    // One character per standard level. CONFIG and custom levels print as '?'.
    if (Level.FINE.equals(level)) {
      buffer.append('l');
    } else if (Level.FINER.equals(level)) {
      buffer.append('m');
    } else if (Level.FINEST.equals(level)) {
      buffer.append('h');
    } else if (Level.SEVERE.equals(level)) {
      buffer.append('E');
    } else if (Level.WARNING.equals(level)) {
      buffer.append('W');
    } else if (Level.INFO.equals(level)) {
      buffer.append('I');
    } else {
      buffer.append('?');
    }

    // Write the names of the class/methods the record contains.
    String className = aRecord.getSourceClassName();
    // A missing class or method name is left out together with its leading space.
    if (className != null) {
      buffer.append(space);
      buffer.append(className);
    }
    String methodName = aRecord.getSourceMethodName();
    if (methodName != null) {
      buffer.append(space);
      buffer.append(methodName);
    }

    // Optionally write the thread ID.
    if (printThreadID) {
      
      // Get the thread ID in hex and pad it with leading zeros to 8 characters in total
      String threadIDString = Integer.toHexString(aRecord.getThreadID());
      buffer.append(space);
      // Pads the ID to eight hex digits; thread ID 26 is "1a" and prints as "0000001a".
      if (threadIDString.length() < 8) {
        for (int i = 0; i < 8 - threadIDString.length(); i++) {
          buffer.append('0');
        }
      }
      // Write the thread ID.
      buffer.append(threadIDString);
      
    }

    // Append a line separator for the message.
    buffer.append(LINE_SEPARATOR);
    buffer.append(INDENT);
    
    // Get the message from the record...
    String message;
    ResourceBundle resourceBundle = aRecord.getResourceBundle();
    if (resourceBundle != null) {
      try {
        // The record message is used as a bundle key. A missing key falls back to the key text
        // itself.
        message = resourceBundle.getString(aRecord.getMessage());
      } catch (MissingResourceException e) {
        // No translation found, so use the original string as is.
        message = aRecord.getMessage();
      }
    } else {
      message = aRecord.getMessage();
    }

    // Format the message, if required...
    Object[] parameters = aRecord.getParameters();
    if (message != null) {
      if (parameters != null) {
        // MessageFormat runs only when parameters exist, so quotes and braces in messages without
        // parameters stay as written.
        message = MessageFormat.format(message, parameters);
      }
      // And print the formatted message.
      buffer.append(message);
    }
    
    // Write a line separator after the message...
    if ((message != null) || (parameters != null)) {
      // Ends the message line when there is a message or parameters.
      buffer.append(LINE_SEPARATOR);
    }
    
    // Print a potential exception if available...
    if (aRecord.getThrown() != null) {
      StringWriter writer = new StringWriter();
      PrintWriter printer = new PrintWriter(writer);
      aRecord.getThrown().printStackTrace(printer);
      printer.flush();
      // The indent applies to the first line of the stack trace only.
      buffer.append(INDENT);
      buffer.append(writer.toString());
    }
    
    // Write an additional line separator.
    buffer.append(LINE_SEPARATOR);
    
    // Finally, return the output...
    return buffer.toString();
  }
  
}

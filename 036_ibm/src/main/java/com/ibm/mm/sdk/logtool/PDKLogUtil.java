package com.ibm.mm.sdk.logtool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * An internal utility for use when supporting the DK logging methods.
 *
 * @see dkLog
 * @see DKLogMessageInserts
 */
public class PDKLogUtil
  {
   private static int      LOG_ERR_FLAG                      =      0;
   protected final static  int  LOG_ERR_FLAG_CONFIGFILEREAD  =      1;
   protected final static  int  LOG_ERR_FLAG_FACTORY         =      2;
   protected final static  int  LOG_ERR_FLAG_OUTPUTSETTING   =      4;
   protected final static  int  LOG_ERR_FLAG_FILESYSTEM      =      8;
   protected static        String  log_configfile_loc        = "";


   public final static  String  DKLogManagerFactoryConfigFile     = "cmblogconfig.properties";
   public final static  String  CM_COMMON_CONFIG_FILE             = "ibmcmconfig";
   public final static  String  CM_LEVEL_INFO_FILE                = "com.ibm.mm.sdk.logtool.cmlevel";

   protected final static  String  LOG_ERR_STR_CONFIGFILEREAD  = "[ WARN] cmblogconfig.properties (the log "
                                                               + "configuration file) can not be found or "
                                                               + "an error was encountered while it was "
                                                               + "being read.";
   protected final static  String  LOG_ERR_STR_FACTORY         = "[ WARN] The log manager factory specified "
                                                               + "in the log configuration file is invalid.";
   protected final static  String  LOG_ERR_STR_OUTPUTSETTING   = "[ WARN] The log output setting in the log"
                                                               + " configuration file is invalid.";
   protected final static  String  LOG_ERR_STR_FILESYSTEM      = "[ WARN] Error occurs while accessing the"
                                                               + " log output file.";

   private static          String     _ls             =    System.getProperty("line.separator");
   private static          String     _fs             =    System.getProperty("file.separator");
   private static          String     _fs4            =    _fs + _fs + _fs + _fs;

   private static          final int  hexplaces       =    6;

   /**
    * When false, ids are still counted but are never reported as over the limit.
    */
   private static boolean  isMaxException = true;

   private final static short  MAX_MSG_ID      = 10000;
   private final static short  MAX_MSG_COUNT   = 5;

   private static short[]  msgid_count  = new short[MAX_MSG_ID];
   private static ByteArrayOutputStream bs = new ByteArrayOutputStream();
   private static PrintStream ps = new PrintStream(bs, true);
   private static StringBuffer sb = new StringBuffer();

   static
     {
      int  i;
      for (i = 0; i < MAX_MSG_ID; i++)
          msgid_count[i]  =  0;
     }

   /***************************************************************/
   // Per message identifier occurrence counting.


   /**
    * The DB2 Content Manager message identifier recorded or incremented by the log manager.
    *
    * @param message_id The DB2 Content Manager message identifier recorded or incremented by the log manager.
    */
   public synchronized static void countDKMessageId(short message_id)
     {
      // Ids outside 1..9999 are ignored. Each count stops at MAX_MSG_COUNT + 1 = 6, so the short
      // never overflows. After the 6th call for an id, is_overMaxDKMessageIdCount returns true.
      if (message_id > 0  &&  message_id < MAX_MSG_ID)
          msgid_count[message_id] = (msgid_count[message_id] <= MAX_MSG_COUNT)
                                  ? (short)(msgid_count[message_id] + 1) : msgid_count[message_id];
     }

   /**
    * Indicates whether a message is over its maximum DB2 Content Manager message identifier.
    *
    * @param  message_id The DB2 Content Manager message identifier.
    * @return true if the message count is greater than the max count.
    */
   public synchronized static boolean is_overMaxDKMessageIdCount(short message_id)
     {return  (message_id > 0  &&  message_id < MAX_MSG_ID)
              ? (isMaxException      ?   (msgid_count[message_id] > MAX_MSG_COUNT)
                                     :    false)
              :       false;
     }

   /**
    * Formats an ErrorCode.
    *
    * @param msg The formatted message.
    * @param rc The ErrorCode.
    * @return  The formatted message with the SERVER RC.
    */
   public static String format_msg_errorCode(String msg, int rc)
     {return  new StringBuffer().append(msg)
                   .append(" (SERVER RC) : ").append(rc)
                   .toString();
     }

   /**
    * Formats a State and ErrorCode.
    *
    * @param msg The formatted message.
    * @param state The State.
    * @param rc The ErrorCode.
    * @return the formatted message with the STATE, or with the SERVER RC when there is no STATE.
    */
   public static String format_msg_state_errorCode(String msg, String state, int rc)
     {StringBuffer mesg  = new StringBuffer(msg)
                               .append(((state.length() == 0) ? "" : " (STATE) : ")).append(state);
       // The RC is added only when there is no state and rc is nonzero. For example, ("x", "", 5)
       // gives "x, (SERVER RC) : 5". A null state throws.
       if (state.length() == 0  &&  rc != 0)
           {mesg.append(", (SERVER RC) : ").append(rc);
           }
      return  mesg.toString();
     }

   /**
    * Formats a State message.
    *
    * @param msg The formatted message.
    * @param state The State.
    * @return the formatted message with the STATE.
    */
   public static String format_msg_state(String msg, String state)
     {return  new StringBuffer().append(msg)
                   .append(" (STATE) : ").append(state)
                   .toString();
     }

   /**
    * Sets whether maximum exception on or off for the message identifier.
    *
    * @param on True if the maximum exception is on for the message identifier.
    */
   public synchronized static void setMaxDKMessageIdCountOnOff(boolean on)
     {isMaxException = on;
     }

   /**
    * Gets the exception message.
    *
    * @param e The exception.
    * @return The exception message.
    */
   public synchronized static String format_msg_exception(Throwable e) {
       // bs and ps are shared by all callers, which is why this method is synchronized. bs is
       // reset after each read, so the next trace starts empty. The bytes are decoded with the
       // platform default charset.
       e.printStackTrace(ps);
       String msg = new String(bs.toByteArray());
       bs.reset();
       return msg;
   }

   /**
    * Gets a (right justified) hex format of the given integer.
    *
    * @param i The integer.
    * @param places The places.
    * @return The hex format.
    */
   public synchronized static String rightjustifyHex(int i, int places)
     {sb.setLength(0);
      // Uses the shared sb, so the method must stay synchronized. Negative values give 8 hex
      // digits. For example, (255, 6) gives "0000ff".
      sb.append(Integer.toHexString(i));

      while (sb.length() < places) sb.insert(0, '0');

      return  sb.toString();
     }

   /****************************************************************************/
   // Parser states for substituting '%<n>' inserts in useMessageInserts(...).

   private static final int STATE_LITERAL   = 0;
   private static final int STATE_EXTRACT   = 1;
   private static final int STATE_EXAMINE   = 2;
   private static final int STATE_SKIPCHK   = 3;
   private static final int STATE_SKIPEND   = 4;

   /**
    * Gets a formatted message by replacing the %&lt;#&gt; with the inserts.
    *
    * @param in_message The formatted message.
    * @param inserts The inserts.
    * @return the formatted message by replacing the %&lt;#&gt; with the inserts.
    */
   public synchronized static  String useMessageInserts(String in_message, DKLogMessageInserts  inserts)
     {int  index = 0, state = STATE_LITERAL, int_insert_key = 0;
      int  i = 0;
      int  end_inserts_index = 0;
      StringBuffer   mesg  = new StringBuffer();
      StringBuffer   key   = new StringBuffer();

      if (in_message == null)  return "null";

      // The loop runs one step past the end and feeds a trailing space, so an insert number at the
      // very end of the message is still substituted. That extra space is removed by the trim on
      // return.
      while (index <= in_message.length()
             &&
             state != STATE_SKIPEND)
           {char  c = (index < in_message.length())
                      ? in_message.charAt(index) : ' ';
            index++;

            switch (state)
              {
               case STATE_LITERAL:
                       if (c == '%')
                           {state  = STATE_EXAMINE;
                           }
                       else if (c == '#')
                           {state  = STATE_SKIPCHK;
                           }
                       else mesg.append(c);
                    break;

               // After '%'. A digit starts an insert number. Otherwise the '%' itself is not
               // copied, only the character after it.
               case STATE_EXAMINE:
                        if (c >= '0'  &&  c <= '9')
                            {state  = STATE_EXTRACT;
                             key.append(c);
                            }
                        else {state  = STATE_LITERAL;
                              mesg.append(c);
                             }
                    break;


               case STATE_EXTRACT:
                        if (c >= '0'  &&  c <= '9')
                            {state  = STATE_EXTRACT;
                             key.append(c);
                            }
                        else {if (c == '%')        state  = STATE_EXAMINE;
                              else if (c == '#')   state  = STATE_SKIPCHK;
                              else                 state  = STATE_LITERAL;

                              // An empty key, or a digit run too long for an int, throws here and
                              // becomes a single space. A key with no matching insert also gives a
                              // space. For example, "%7" with 3 inserts yields " ".
                              try   {int_insert_key  = new Integer(key.toString()).intValue();
                                     // Records the highest insert number used, so that only the
                                     // inserts after it are listed as additional information.
                                     if (int_insert_key > end_inserts_index)
                                         end_inserts_index  = int_insert_key;

                                     if (int_insert_key < inserts.size())
                                         mesg.append(inserts.get(int_insert_key));
                                     else mesg.append(' ');
                                    } catch (Exception  e1)
                                    {mesg.append(' ');
                                    }

                              // A '%' or '#' ending the insert number is not copied to the output.
                              if (state == STATE_LITERAL)
                                  mesg.append(c);

                              key.setLength(0);
                             }
                    break;

               // After a single '#'. A second '#' stops parsing, and the rest of the message is
               // dropped. "#%" emits '#' and starts reading an insert number. Any other character
               // is copied after the '#'.
               case STATE_SKIPCHK:
                        if (c == '#')
                            {state  = STATE_SKIPEND;
                            }
                        else if (c == '%')
                             {mesg.append('#');
                              state  = STATE_EXTRACT;
                             }
                        else {mesg.append("#").append(c);
                              state  = STATE_LITERAL;
                             }
                    break;


               case STATE_SKIPEND:
               default:
                    break;
              }
           }


      // List any inserts not referenced by the message as additional information.

      if (end_inserts_index < inserts.size() - 1)
          mesg.append(" [ADDITONAL INFO]:");

      // Lists inserts end_inserts_index+1 .. size-1. For example, "%1" with inserts [loc, a, b]
      // gives "a [ADDITONAL INFO]: b". Insert 0 is never listed this way. Inserts must not be
      // null, even when the message has no '%'.
      for (i = end_inserts_index; i < inserts.size() - 1; i++)
           mesg.append(" ").append(inserts.get(i + 1));

      // The trim also strips any leading or trailing blanks of the message itself.
      return  mesg.toString().trim();
     }

   /**
    * Format error message.
    *
    * @param  in_message The formatted message.
    * @return The formatted message.
    */
   protected synchronized static String formatErrorMessageString(String in_message)
     {StringBuffer      mesg  = new StringBuffer();
      DKLogMessageInserts  localInserts = new DKLogMessageInserts();
      // The new Throwable captures the current stack, so the lookup can find the calling class and
      // method.
      DKLogExceptionCallerLookup  tmp_ex_lookup  = new DKLogExceptionCallerLookup(new Throwable());

      mesg.append(tmp_ex_lookup.getClassName()).append(':')
          .append(tmp_ex_lookup.getMethod());

      // The location becomes insert 0, which shifts the caller's inserts up by one. Messages
      // therefore refer to the location as %0 and to caller inserts from %1.
      localInserts.addFirst(mesg.toString());
      mesg.setLength(0);

      return  useMessageInserts(in_message, localInserts);
     }

   /**
    * Format error message with additional inserts.
    *
    * @param  in_message The formatted message.
    * @param  inserts The additional inserts.
    * @return The formatted message.
    */
   protected synchronized static String formatErrorMessageString(String in_message, DKLogMessageInserts inserts)
     {StringBuffer      mesg  = new StringBuffer();
      DKLogExceptionCallerLookup  tmp_ex_lookup  = new DKLogExceptionCallerLookup(new Throwable());

      mesg.append(tmp_ex_lookup.getClassName()).append(':')
          .append(tmp_ex_lookup.getMethod());

      // This changes the caller's inserts object. Formatting the same object twice adds a second
      // location at the front.
      inserts.addFirst(mesg.toString());
      mesg.setLength(0);

      return  useMessageInserts(in_message, inserts);
     }

   /**
    * Gets the error event message.
    *
    * @param  prefix The error event prefix.
    * @param  message The formatted message.
    * @return The error event message.
    */
   protected synchronized static String prefixErrorEventMessageString(String prefix, String message)
     {StringBuffer s = new StringBuffer();

      s.append(prefix)
       .append(_ls)
       .append("[MSG]: ").append(message).append(_ls);

      return  s.toString();
     }

   /**
    * Gets a formatted error message.
    *
    * @param  buffer The log output.
    * @param  exname The exception name.
    * @param  in_message The formatted message.
    * @param  error_event_prefix The error event prefix.
    */
   protected synchronized static void setErrorEventId(StringBuffer buffer,
                                                 String exname,
                                                 String in_message,
                                                 String error_event_prefix)
     {String   in_ls     =    _ls;
      String   eventId   =    error_event_prefix;
      Date                     new_date = new Date();
      // kk gives hours 1-24, and the calendar is GMT, so the stamp does not depend on the host
      // time zone.
      SimpleDateFormat         sdate_fmt = new SimpleDateFormat("MM/dd/yyyy 'at' kk:mm:ss.SSS z");
                               sdate_fmt.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT")));
      DKLogExceptionCallerLookup  tmp_ex_lookup  = new DKLogExceptionCallerLookup(new Throwable());
      ThreadGroup  tg;

      buffer.append(in_ls)
            .append(eventId);

      buffer.append(sdate_fmt.format(new_date));
      buffer.append(" @ ");


      // Lookup of the local host can fail, for example with no name resolution. The event line
      // then shows unknown_host.
      try
        {InetAddress  idd = InetAddress.getLocalHost();

         buffer.append(idd.getHostName());
         buffer.append(" (");
         buffer.append(idd.getHostAddress());
         buffer.append(")");
        }
      catch (Exception  e)
        {buffer.append("unknown_host");
        }

      buffer.append(";");


      // A null exname falls back to the name found by the caller lookup.
      if (exname != null)
          {buffer.append(" ").append(exname);
          }
      else
          {buffer.append(" ").append(tmp_ex_lookup.getExceptionName());  // Exception name from the caller lookup
          }
      buffer.append(" # ").append(in_message);
      buffer.append(in_ls);
      // end message details





      // Basic info:
      try {buffer.append("[USR]: ").append(System.getProperty("user.name"));
            buffer.append(" (").append(System.getProperty("user.home")).append(") @ ");
            buffer.append(System.getProperty("user.dir")).append(in_ls);
          } catch (Exception  e)
            {// The system properties may not be readable here
             buffer.append("[USR]: ? (?) @ ?").append(in_ls);;
            }

      buffer.append("[THD]: ").append(Thread.currentThread().getName());
      buffer.append(" ( ")
            .append(rightjustifyHex(Thread.currentThread().hashCode(), hexplaces))
            .append(" )").append(in_ls);



      // Double Loop for All the ThreadGroup and Thread objects with
      // thread objects placed first.
      tg=Thread.currentThread().getThreadGroup();

      buffer.append("[THG]: ").append(tg.getName()).append(" = { ");

      // activeCount is only an estimate. Slots that enumerate leaves empty are null, and the
      // NullPointerException caught below then ends the listing early. Threads in subgroups are
      // included because of the recursive flag.
      Thread th[]=new Thread[tg.activeCount()];
      tg.enumerate(th, true);

      try {for (int i = 0; i < th.length; i++)
             {buffer.append(th[i].getName());
              if (i + 1 < th.length)  buffer.append(", ");
             }
           // Same estimate as above for the subgroups.
           ThreadGroup tgs[]=new ThreadGroup[tg.activeGroupCount()];
           tg.enumerate(tgs, true);

           for (int i = 0; i < tgs.length; i++)
                {buffer.append("{ ").append(tgs[i].getName()).append(" }");
                 if (i + 1 < tgs.length)  buffer.append(", ");
                }

          } catch (NullPointerException npe) {
          }
      buffer.append(" }").append(in_ls);


      // LOC
      buffer.append("[LOC]: ");
      buffer.append(tmp_ex_lookup.getFQCN())
            .append(":")
            .append(tmp_ex_lookup.getMethod());
     }


   /**
    * Finds out the size of the specified file.
    *
    * @param  fname The specified file.
    * @return The size in bytes.
    */
   public static long getFilSize(String fname)
     {try
        {return  new File(fname).length();
        }
      catch (Exception  e)
        {return  0;
        }
     }

   /**
    * Obtains the update time of the specified file.
    *
    * @param  fname The specified file.
    * @return The last access time in milliseconds since January 1, 1970.
    */
   public static long getLastAccessTime(String fname)
     {try
        {return  new File(fname).lastModified();
        }
      catch (Exception  e)
        {return  0;
        }
     }


   /**************************************************************
    *  Determine if the file is too large and needs to be rebuilt.
    */
   private static long max_file_size   =  1024 * 1024 * 5;
   /**
    * Tracked only through incLogFileSize and resetLogFileSize. The file on disk is never read
    * here.
    */
   private static long file_size       =  0L;

   /**
    * Sets the DB2 Content Manager log file's maximum size in megabytes.
    *
    * @param  megabytes The max file size.
    */
   public synchronized static void setMaxLogFileSize(long megabytes)
     {max_file_size  =  megabytes * 1024 * 1024;
     }

   /**
    * Checks whether the DB2 Content Manager log file exceeds the maximum size allowed.
    *
    * @return True if the max log file size is reached.
    */
   public synchronized static boolean is_overMaxLogFileSize()
     {return  (max_file_size == 0) ?   false
                                   :   file_size > max_file_size;
     }

   /**
    * Increases the recorded size of the log file.
    *
    * @param  size The number of bytes added to the existing log File.
    */
   public synchronized static void incLogFileSize(int size)
     {file_size   += size;
     }

   /**
    * Resets the size for the DB2 Content Manager log file.
    *
    * @param  size The new recorded size of the log file.
    */
   public synchronized static void resetLogFileSize(long size)
     {file_size  =  size;
     }



   /**
    * Looks for the log configuration file in the connectors folder of the working
    * directory named in the ibmcmconfig resource bundle.
    *
    * @param  in_config_file_name The name of the file.
    * @return The folder containing the log configuration file, or null if it is not found.
    */
   public synchronized static String searchClassPathForFile(String  in_config_file_name)
     {String   new_loc = null;
      ResourceBundle  rb = null;

      try
        {rb = ResourceBundle.getBundle (CM_COMMON_CONFIG_FILE);
        }
      catch (Exception ex)
        {log_configfile_loc = "?" + CM_COMMON_CONFIG_FILE + ".properties";
         return  null;
        }

      try {new_loc  = rb.getString("IBMCMWorkingDirectory");

	   if (new_loc.length() == 0)
                return  null;

           // Adds a separator only if it is missing. For example, "/opt/cm" becomes
           // "/opt/cm/cmgmt/connectors/".
           if (!new_loc.substring(new_loc.length()-1, new_loc.length()).equalsIgnoreCase(_fs))
              new_loc  += _fs;

           new_loc  += "cmgmt" + _fs + "connectors" + _fs;

           // Set before the existence check, so the startup report can show the path that was
           // searched even when the file is absent.
           log_configfile_loc  = new_loc + DKLogManagerFactoryConfigFile;

           if (new File(new_loc + DKLogManagerFactoryConfigFile).exists())
              return  new_loc;
          }
        catch (Exception ex)
          {return  null;
          }

      return  null;}

   /**
    * Records an error flag as part of the error reporting for logging.
    *
    * @param  in_error_flag The flag value to be added to the LOG_ERR_FLAG.
    */
   protected synchronized static void recordStartupStatus(int  in_error_flag)
     {LOG_ERR_FLAG   |=  in_error_flag;
     }

   /**
    * Reports the error flag to the DB2 Content Manager log file.
    *
    * @return A report as string for the start flag.
    */
   protected synchronized static String reportStartupStatus()
     {StringBuffer   sb        =  new StringBuffer();
      SimpleDateFormat  sdate_fmt = new SimpleDateFormat("MM/dd/yyyy 'at' kk:mm:ss.SSS z");
      sdate_fmt.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT")));
      // Stays "?" when the level bundle or its key is missing.
      String cmlevel = "?";
      try
        {
	  ResourceBundle rb = ResourceBundle.getBundle(CM_LEVEL_INFO_FILE);
	  cmlevel = rb.getString("cmlevel");
        }
      catch (Exception ex) {}

      sb.append(">>>>> Java connector logging started ")
        .append(sdate_fmt.format(new Date()))
        .append(_ls)
        .append(_ls);
      sb.append("CODEBASE                : ").append(cmlevel).append(_ls);

      try {sb.append("OS version              : ")
            .append(System.getProperty("os.name"))
            .append(" ")
            .append(System.getProperty("os.version"))
            .append(_ls);
           sb.append("java.vm                 : ").append(System.getProperty("java.vm.vendor"));
           sb.append(", ");
           sb.append(System.getProperty("java.vm.name"))
             .append(", version ").append(System.getProperty("java.version"))
             .append(_ls);
           sb.append("java.home               : ").append(System.getProperty("java.home")).append(_ls);
           sb.append("sun.boot.class.path     : ").append(System.getProperty("sun.boot.class.path")).append(_ls);
           sb.append("java.ext.dir            : ").append(System.getProperty("java.ext.dirs")).append(_ls);
           sb.append("java.classpath          : ").append(System.getProperty("java.class.path")).append(_ls);
           sb.append("sun.boot.library.path   : ").append(System.getProperty("sun.boot.library.path")).append(_ls);
           sb.append("java.library.path       : ").append(System.getProperty("java.library.path")).append(_ls);
           sb.append("java.io.tmpdir          : ").append(System.getProperty("java.io.tmpdir")).append(_ls);
           sb.append("sun.io.unicode.encoding : ").append(System.getProperty("sun.io.unicode.encoding")).append(_ls);
           sb.append("user.language           : ").append(System.getProperty("user.language")).append(_ls);
           sb.append("user.timezone           : ").append(System.getProperty("user.timezone")).append(_ls);
           sb.append("user.dir                : ").append(System.getProperty("user.dir")).append(_ls);
            // The path is printed here only when the config read succeeded. Otherwise it appears
            // in the warning below.
            if ((LOG_ERR_FLAG & LOG_ERR_FLAG_CONFIGFILEREAD) == 0)
                sb.append("Log Config              : ").append(log_configfile_loc).append(_ls);
           }
        catch (Exception e)
            {
            }

      if ((LOG_ERR_FLAG & LOG_ERR_FLAG_CONFIGFILEREAD) != 0)
          sb.append(_ls).append(LOG_ERR_STR_CONFIGFILEREAD).append(" (").append(log_configfile_loc).append(")").append(_ls);

      if ((LOG_ERR_FLAG & LOG_ERR_FLAG_FACTORY) != 0)
          sb.append(LOG_ERR_STR_FACTORY).append(_ls);

      if ((LOG_ERR_FLAG & LOG_ERR_FLAG_OUTPUTSETTING) != 0)
          sb.append(LOG_ERR_STR_OUTPUTSETTING).append(_ls);

      if ((LOG_ERR_FLAG & LOG_ERR_FLAG_FILESYSTEM) != 0)
          sb.append(LOG_ERR_STR_FILESYSTEM).append(_ls);

      sb.append(_ls).append(_ls);

      return  sb.toString();
     }

   /**
    * Substitutes "${property}" tokens with the values of the matching system properties,
    * escaping the file separator in the values.
    *
    * @param  text The string to parse, which contains the token to be replaced
    * @return The string with substitutions.
    */
   protected static String substituteToken(String  text)
     {if (text == null)
         return  "";

      // Any failure leaves the tokens substituted so far and returns the text as it stands.
      try
         {for (Enumeration enum1 = System.getProperties().propertyNames(); enum1.hasMoreElements();)
               {String  key   = (String)enum1.nextElement();
                String  token = "${" + key + "}";
                if (text.indexOf(token, 0) >= 0)
                    {String rpl = System.getProperty(key).replaceAll("\\" + _fs, _fs4);
                     // '$', '{' and '}' are escaped, so the token is matched as literal text and
                     // not as a regex.
                     text   = text.replaceAll(token.replaceAll("\\$", "\\\\\\$").replaceAll("\\{", "\\\\\\{").replaceAll("\\}", "\\\\\\}"), rpl);
                    }
               }
         } catch (java.lang.Throwable  e)
           {
           }


          return  text;
     }

   /**
    * Creates the log file folder, if it doesn't exist.
    *
    * @param  log_file_name The log file name.
    */
   protected static void prepareDirectory(String  log_file_name)
     {if (log_file_name.length() == 0)
          return;

      // Keeps everything before the last separator. For example, "/var/log/cm/a.log" gives
      // "/var/log/cm".
      if (log_file_name.lastIndexOf(_fs) < 0)
          return;
      String sub_log_loc = log_file_name.substring(0, log_file_name.lastIndexOf(_fs));
      File sub_log_file = null;

      try
        {sub_log_file  = new File(sub_log_loc);

         // mkdirs also creates any missing parent folders.
         if (!sub_log_file.exists())
             sub_log_file.mkdirs();
        }
      catch (Exception e)
        {e.printStackTrace();
        }
     }

   /**
    * Creates the log file folder, if it doesn't exist.
    *
    * @param  log_config_file The log configuration file name.
    */
   protected static void prepareLogDirectory(String  log_config_file)
     {File           _file   =  new File(log_config_file);
      FileInputStream  fis = null;
      try {fis  = new FileInputStream (_file);
           PropertyResourceBundle  log_resources  =  new PropertyResourceBundle(fis);

           for (Enumeration elems = log_resources.getKeys (); elems.hasMoreElements(); )
                {String   key  = (String)elems.nextElement();

                 // Only the output file settings are used: DKLogOutputFileName, in any case, or
                 // log4j.appender.<name>.File. Their values are token-substituted before the
                 // folder is created.
                 if (key.equalsIgnoreCase("DKLogOutputFileName")  ||
                     (key.startsWith("log4j.appender.")  &  key.endsWith(".File")))
                     {prepareDirectory(substituteToken(log_resources.getString(key)));
                     }
                }
          }
        catch (Exception e)
          {
          }
        finally
          {try {if (fis != null)  fis.close();}
           catch (Exception  f) {}
          }
     }
  }

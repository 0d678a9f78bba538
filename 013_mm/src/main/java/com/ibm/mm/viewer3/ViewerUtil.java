package com.ibm.mm.viewer3;

import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
* Viewer utility class.
*/
public class ViewerUtil {

  private static final String COPYRIGHT = "Examplesoft Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c) Copyright Examplesoft Corp. 1998, 1999.\nExamplesoft Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c) Copyright Examplesoft Corp. 1994, 1999.\n\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";

   // These are not the default messages.
   // Instead, these are used to produce localized messages
   private static ResourceBundle fsMsgs = null;

   // Current settings: configured properties backed by the defaults
   private static Properties fsConfig = null;

   private static Properties fsConfigProperties = null;

   // Secondary default values
   private static final String[] fsDefaults = {
           "PROTOCOL", "http:",
	   "DEBUG", "2",
	   "HTMLPREV", "prev.gif",
	   "HTMLNEXT", "next.gif",
	   "HTMLZOOMIN", "izoomin.gif",
	   "HTMLZOOMOUT", "izoomout.gif",
	   "HTMLROTATE90", "rotright.gif",
           "HTMLROTATE270", "rotleft.gif",
           "HTMLBACK", "Search.gif",
           "ROTATE", "0",
           "SCALE", "50"
   };

   // Built-in default settings
   private static Properties fsDefaultConfig = null;

   // debug logging level
   private static int fDebug = -1;

   /**
    * Retrieve a message
    */
   public static String getMessage(String key) {
	// The bundle and its locale are fixed on the first call. Later changes to the default locale
	// have no effect.
	if (fsMsgs == null) {
	    fsMsgs = ResourceBundle.getBundle("com.ibm.mm.viewer3.ViewerMessages", Locale.getDefault());
	}
	
	String result = null;
	try {
	   result = fsMsgs.getString(key);
	} catch (MissingResourceException e) {
	   // Never throws for a missing key; the caller gets readable text instead.
	   result = "Message " + key + " not found.";
	}
	
	return result;
   }

   /**
    * Retrieve a global setting. Defaults are used if the value was not
    * specified in a Configuration Properties file.
    */
   public static String getSetting(String key) {
      // Built once: the built-in defaults first, then the configured values copied over them.
      // getProperty falls back to the defaults for keys the file lacks.
      if (fsConfig == null) {
          if (fsDefaultConfig == null) {
             fsDefaultConfig = new Properties();
             for (int i = 0; i<fsDefaults.length; i += 2) {
                 fsDefaultConfig.put(fsDefaults[i], fsDefaults[i+1]);
             }
             fsDefaultConfig.put("CACHEDIR", System.getProperty("user.home"));
          }
          fsConfig = new Properties(fsDefaultConfig);

          if (fsConfigProperties != null) {
             Enumeration keys = fsConfigProperties.keys();
		
             while (keys.hasMoreElements()) {
                  Object mykey = keys.nextElement();
                  fsConfig.put(mykey, fsConfigProperties.get(mykey));
             }
          }
      }
      // Returns null for an unknown key or a non-String value.
      return fsConfig.getProperty(key);
   }

   /**
    * Override an existing setting.
    * @return the previous value of the setting
    */
   public static String putSetting(String key, String value) {
      // Calls getSetting first so that fsConfig exists before the put.
      String currentValue = getSetting(key);
      fsConfig.put(key, value);
      return currentValue;
   }

   /**
    * Sets the Properties for the configuration file
    */
   public static void setConfigurationFile(Properties p) {
       fsConfigProperties = p;
       // Forces a rebuild, which drops any earlier putSetting overrides. fDebug is not cleared, so
       // a DEBUG change after the first getDebugLevel call has no effect.
       fsConfig = null;
       //getSetting to make sure that user.home is added to the defaults
       getSetting("CACHEDIR");
   }

   /**
    * Get the logging level.
    * Tracing is done at levels above 1.
    * @return the logging level
    */
   public static int getDebugLevel() {
      // Cached after the first call. The built-in default "2" turns tracing on unless DEBUG is
      // configured, and DEBUG must be an integer or parseInt throws.
      if (fDebug < 0) {
         String level = getSetting("DEBUG");
         if (level != null) {
            fDebug = Integer.parseInt(level);
         } else {
            fDebug = 0;
         }
      }

      return fDebug;
   }

  /**
   * Logs exceptions when debug enabled.
   * @param t exception to print
   */
  public static void logException(Throwable t) {
     if (t == null) return;

     if (getDebugLevel()>1) {
        t.printStackTrace(System.out);
     }
  }

  /**
   * Logs an error message.
   */
  public static void logError(String m) {
    // Goes through logTrace, so errors are printed only above debug level 1.
    logTrace(m);
  }

  /**
   * Logs trace message when debug enabled.
   * @param m message to print
   */
  public static void logTrace(String m) {
    if (getDebugLevel()>1) {
      String dateStr = DateFormat.getDateTimeInstance().format(new Date());
      System.out.println(dateStr + ": " + m);
    }
  }


}

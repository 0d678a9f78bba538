/*
 * Looks up localized message text by numeric id from a resource bundle that is loaded lazily on
 * first use. The subsystem value picks which bundle is loaded, and a missing bundle falls back to
 * en_US.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Displays messages to the user based on a specified Locale.
 * <br><br>
 */
public class DKMessageDJ implements DKConstantDJ, DKMessageIdDJ, Serializable {


   private static Locale locale = null;
   private static ResourceBundle bundle = null;

   public static void setResourceBundle (Locale newLocale){
      // A non-null locale changes the default locale for the whole JVM; null keeps the current
      // default.
      if (newLocale != null)
         Locale.setDefault(newLocale);

      locale = Locale.getDefault();

      int subsystem = DKEnvironment.getSubSystem();

      try {
         // Subsystem 0 loads the DKMessageDJ bundle; any other value loads the console bundle.
         if (subsystem == 0)
            bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageDJ",locale);
         else
            bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageDJ",locale);

      } catch (MissingResourceException e){
                // If the en_US bundle is also missing, the exception propagates.
                locale = new Locale("en","US");
                if (subsystem == 0)
                   bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageDJ",locale);
                else
                   bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageDJ",locale);
      }
   }



   /**
    * Get a localized message string from the specified message id number.<br>
    * @return String
    */
   public static String getMessage(int id) {


      if (bundle == null)
         setResourceBundle(null); // default locale

      String key = Integer.toString(id);

      try {
        return bundle.getString(key);
      } catch (MissingResourceException e) {
         // An unknown id such as 9999 returns message 1201 followed by "9999".
         return bundle.getString("1201")+Integer.toString(id);
      }

   }

}

/*
 * Looks up localized V4 message text by numeric ID from the single DKMessageV4 bundle, with no
 * subsystem choice. setResourceBundle makes a given non-null locale the JVM default, loads the
 * bundle and retries with en_US if none matches. getMessage loads the bundle lazily. For an
 * unknown ID it returns the 1401 text followed by the ID.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DKMessageV4 implements DKConstantV4, DKMessageIdV4, Serializable
{
    private static Locale locale = null;
    private static ResourceBundle bundle =null;

    private final static String copyright =
      "@copyright(internal) \n" +
      "IBM Confidential\n" +
         "OCO Source Materials\n" +
         "\n" +
         "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43) \n" +
         "(c ) Copyright IBM Corp. 1998,2002. \n" +
         "\n" +
         "The source code for this program is not published or otherwise divested\n" +
         "of its trade secrets, irrespective of what has been deposited with\n" +
         "the U.S. Copyright Office.\n" +
         "@endCopyright\n";


      public static void setResourceBundle(Locale l)
      {
          if(l != null)
              Locale.setDefault(l);

        // get the default locale
       locale = Locale.getDefault();

        // get the resource bundle for the locale
        try {
              // A missing bundle for this locale throws MissingResourceException, which the catch
              // below handles.
              bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageV4", locale);
        } catch (MissingResourceException e){
              // locale not supported, use english-US
              locale = new Locale("en", "US");
            // This retry is not guarded, so if the en_US lookup also fails, the exception reaches
            // the caller.
            bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageV4", locale);
        }
      }


      public static String getMessage(int msgId)
      {
              if (bundle == null)
                      setResourceBundle(null);

               String key = Integer.toString(msgId);

            try {
                  return((String)bundle.getString(key));
            } catch (MissingResourceException e){
              // NOT_FOUND
             key = Integer.toString(DK_V4_MSG_MSGID_NOT_FOUND);
             // Example: ID 1500 with no entry returns the 1401 text immediately followed by
             // "1500". If key 1401 is also missing, the exception propagates.
             return(bundle.getString(key)+ Integer.toString(msgId));
            }
      }

}

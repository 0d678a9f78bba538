package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This is the repository of resource bundles of
 * the eip component.
 */
public class DKMessageIP implements DKConstantIP, DKMessageIdIP, Serializable
{
            private static Locale locale = null;
            private static ResourceBundle bundle =null;

    private final static String copyright =
            "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
              "(C) Copyright IBM Corp. 1998, 2002.\n" +
          "\n" +
              "Licensed Materials - Property of IBM\n" +
              "All Rights Reserved\n" +
              "US Government Users Restricted Rights -\n" +
              "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
              "Contract with IBM Corporation";


      /**
      Sets up the resource bundle.

      @param  locale locale
      */
      public static void setResourceBundle(Locale locale)
      {
            // A non-null locale replaces the JVM-wide default locale. A null locale keeps the
            // current one.
            if (locale != null)
                  Locale.setDefault(locale);

          // get the default locale
          DKMessageIP.locale = Locale.getDefault();

              int subSys = DKEnvironment.getSubSystem();

              // get the resource bundle for the locale
              try {
                      // The Windows subsystem reads DKMessageIP. All other subsystems read
                      // DKConsoleMessageIP.
                      if(subSys == DKEnvironment.DK_CM_SS_WINDOWS)
                              bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageIP", DKMessageIP.locale);
                      else
                              bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageIP", DKMessageIP.locale);
              } catch (MissingResourceException e){
                      // locale not supported, use english-US
                      DKMessageIP.locale = new Locale("en", "US");
                     // This repeats the same choice with en_US. A second failure is thrown to the
                     // caller.
                     if(subSys == DKEnvironment.DK_CM_SS_WINDOWS)
                              bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageIP", DKMessageIP.locale);
                      else
                              bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageIP", DKMessageIP.locale);
            }
      }


      /**
      Get message.

      @param  messageId message id
      @return           the message string
      */
      public static String getMessage( int messageId )
      {
            // Both getMessage and getString load the bundle on first use.
            if ( bundle == null)
                  setResourceBundle( null );

         String key = Integer.toString( messageId );

         try {
                return( (String) bundle.getString( key ) );
         } catch ( MissingResourceException e ){
              // this is a bad error
                  key = "2101";
                  // An unknown ID returns the text of key "2101" followed by the ID, for example
                  // that text plus "77" for ID 77.
                  return( bundle.getString( key )+ Integer.toString( messageId ) );
         }
      }


      /**
      Returns resource string for correnponding to the input argument.

      @param  rKey   resource key
      @return        resource string
      */
      public static String getString(String rKey)
      {
              // This loads the bundle with the current default locale if nothing has loaded it
              // yet.
              if ( bundle == null)
                      setResourceBundle( null );

              String tKey = rKey;

              try {
                      // A missing key returns an empty string instead of throwing. A null key
                      // still makes getString throw NullPointerException.
                      return( (String) bundle.getString( tKey ) );
              } catch ( MissingResourceException e ){
                   // return blank string
                       return ("");
              }

      }

}

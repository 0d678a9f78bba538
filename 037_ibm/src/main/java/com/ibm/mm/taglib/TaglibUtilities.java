/*
 * Looks up message text in the TaglibMessages resource bundle, optionally filling its placeholders
 * through MessageFormat. If the bundle, the key or the formatting fails, the key itself is
 * returned instead of an exception.
 */
package com.ibm.mm.taglib;

import java.text.MessageFormat;
import java.util.ResourceBundle;

class TaglibUtilities
{
   private static String RESOURCE_BASE_NAME = "com.ibm.mm.taglib.TaglibMessages";

   /**
    * The bundle is fetched on each call, for the default locale.
    */
   private static ResourceBundle getResourceBundle()
   {
      return ResourceBundle.getBundle(RESOURCE_BASE_NAME);
   }

   public static String getMessage(String key)
   {
      try
      {
         return getResourceBundle().getString(key);
      }
      catch (Throwable t)
      {
         return key;
      }
   }

   public static String getMessage(String key,Object[] formatingStrings)
   {
      try
      {
         return MessageFormat.format(getResourceBundle().getString(key), formatingStrings);
      }
      catch (Throwable t)
      {
         return key;
      }
   }
}

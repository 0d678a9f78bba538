/*
 * Loads and reads two locale-specific resource bundles: RMStrings, held in a static field shared
 * by all callers, and RMClientMessages, held per instance. The setters pick a bundle either for
 * one locale or for the first entry of a preference list whose RMLANGUAGE and RMCOUNTRY entries
 * match it. Otherwise they fall back to the JVM default locale. Each getter first loads its bundle
 * for the default locale if nothing is loaded yet, then looks the key up. If the lookup fails, the
 * getter logs the error and returns the key itself instead of throwing.
 */
package com.ibm.mm.icmrm.resources;

import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Retrieve error, trace, message, and event text.
 */
public class RMResources {

   /**
    * Static, so a call to setStringBundle from anywhere changes the text that every caller's
    * getString returns.
    */
   public static ResourceBundle strBundle = null;

   public ResourceBundle msgBundle = null;
   /**
    * Captured once when the class loads; it is the fallback for a null locale and for a preference
    * list with no match.
    */
   private static Locale currentLocale= Locale.getDefault();
   public static boolean debug=false;
   private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(RMResources.class.getName());

   public static void setStringBundle(Locale locale) {
      if (locale == null)
         locale = currentLocale;
      try {
         strBundle= ResourceBundle.getBundle("com.ibm.mm.icmrm.resources.RMStrings", locale);
      } catch ( MissingResourceException e ) {
	strBundle= null;
    	log.error(e.getMessage()+ e.getClassName());
        return;
      }
      try{
            // The language and country entries are read only for this debug line, so a bundle
            // lacking them is still kept.
            log.debug("Using str locale "+strBundle.getString("RMLANGUAGE")+" "+strBundle.getString("RMCOUNTRY"));
      } catch(Exception  e){
	            log.error(e.getMessage());
      }      

   }

   /**
    * Each element must be a Locale, or the cast fails. getBundle may resolve a locale to a parent
    * bundle, so the loaded bundle is accepted only if its own RMLANGUAGE and RMCOUNTRY entries
    * rebuild exactly the requested locale.
    */
   public static void setStringBundle(Vector langVector) {
      boolean match=false;
      for ( int i=0; i < langVector.size() && match==false; i++ ) {   	  	
         Locale locale=(Locale) langVector.elementAt(i);
         log.debug("looking for locale " + locale);
         try {
            strBundle = ResourceBundle.getBundle("com.ibm.mm.icmrm.resources.RMStrings", locale);
            Locale tLocale=new Locale(strBundle.getString("RMLANGUAGE"),strBundle.getString("RMCOUNTRY"));
            if(tLocale.equals(locale)){
	            match=true;
	            log.debug("found str bundle for "+ locale);
	            return;
            }
         } catch (MissingResourceException e) {
	     log.debug("no string resource bundle");
	     log.error(e.getMessage());
            // A missing bundle ends the search at once, without the default-locale fallback;
            // strBundle keeps whatever it held before.
            return;
         }
      }
      try {
	      // Reached when no entry matched, including an empty list; this replaces any non-matching
	      // bundle loaded in the loop.
	      strBundle= ResourceBundle.getBundle("com.ibm.mm.icmrm.resources.RMStrings", currentLocale);
      } catch ( MissingResourceException e ) {
	     strBundle= null;
	     log.debug("Missing string Resource Bundle for current locale : "+e.getClassName());
	     log.error(e.getMessage());
      }
   }


   /**
    * Instance counterpart of setStringBundle(Locale) for RMClientMessages, with the same
    * null-locale fallback and null-on-failure rule.
    */
   public void setMessageBundle(Locale locale) {
      if (locale == null)
         locale = currentLocale;
      try {
         msgBundle= ResourceBundle.getBundle("com.ibm.mm.icmrm.resources.RMClientMessages", locale);
      } catch ( MissingResourceException e ) {
	msgBundle=null;
    	log.debug("Missing Resource Bundle: "+ e.getClassName());
    	log.error(e.getMessage());
        return;
      }
      
      try{
           // getMessage is used here rather than msgBundle directly, so a missing entry is logged
           // and the key text is printed instead.
           log.debug("Using msg locale "+getMessage("RMLANGUAGE")+" "+getMessage("RMCOUNTRY"));
      } catch(Exception e){
	             log.error(e.getMessage());
      }      
   }


   /**
    * Same first-exact-match search as setStringBundle(Vector), but it fills this instance's
    * msgBundle.
    */
   public void setMessageBundle(Vector langVector) {
      boolean match=false;
      for ( int i=0; i < langVector.size() && match==false; i++ ) {
         Locale locale=(Locale) langVector.elementAt(i);
         log.debug("looking for locale " + locale);
         try {
            msgBundle = ResourceBundle.getBundle("com.ibm.mm.icmrm.resources.RMClientMessages", locale);
            Locale tLocale = new Locale(msgBundle.getString("RMLANGUAGE"),msgBundle.getString("RMCOUNTRY"));
	         if(tLocale.equals(locale)){
	            match=true;
	            log.debug("found msg bundle for " + locale);
	            return;
	         }
         } catch (MissingResourceException e) {
	         log.debug("didn't find any msg bundle ");
	         log.error(e.getMessage());
            return;
         }
      }
      try {
         msgBundle= ResourceBundle.getBundle("com.ibm.mm.icmrm.resources.RMClientMessages", currentLocale);
      } catch ( MissingResourceException e ) {
	msgBundle= null;
	log.debug("Missing message Resource Bundle for current locale : "+ e.getClassName());
	log.error(e.getMessage());
      }
   }


   /**
    * If the load or the lookup fails, the key is returned without applying args; otherwise
    * MessageFormat fills the {n} placeholders from args.
    */
   public static String getString(String key,Object[] args) {
      if (strBundle == null)
         setStringBundle(currentLocale);

      Object value = key;

      try {
         value = strBundle.getString(key);

      } catch (Exception e) {
            log.error(e.getMessage());
            return (String) value;
      }

      String formattedMessage=MessageFormat.format((String)value,args);
      return (formattedMessage);
   }
   /**
    * Uses getObject, so a non-string bundle value can come back; callers cast it to String.
    */
   public static Object getString(String key) {
      if (strBundle == null)
         setStringBundle(currentLocale);
      Object value = key;

      try {
         value = strBundle.getObject(key);

      } catch (Exception e) {
              log.error(e.getMessage());
      }
      return (value);
   }
   public String getMessage(String key,Object[] args) {
      if (msgBundle == null)
         setMessageBundle(currentLocale);

      String value=key;
      try {
         value=MessageFormat.format(msgBundle.getString(key),args);

      } catch (Exception e) {
              log.error(e.getMessage());

      	      // With no message text, the arguments are appended to the key so they still appear,
      	      // e.g. key K and args {"a","b"} give "K a b".
      	      for (int i=0;args!=null && i<args.length;i++)
         		value+=" "+args[i]; 
      }
      return (value);
   }
   public String getMessage(String key) {
      if (msgBundle == null)
         setMessageBundle(currentLocale);

      String value = key;

      try {
         value = msgBundle.getString(key);

      } catch (Exception e) {
              log.error(e.getMessage());
      }
      return (value);
   }
   /**
    * Returns -1 when the key cannot be read; otherwise the value must be at least seven characters
    * long, with characters 3 to 6 numeric.
    */
   public int getNumber(String key) {
      if (msgBundle == null)
         setMessageBundle(currentLocale);

      String value = key;

      try {
         value = msgBundle.getString(key);

      } catch (Exception e) {
	   log.error(e.getMessage());
           return(-1);
      }

      // For example, a value "ABC1234 text" gives substring "1234" and returns 1234.
      String num=value.substring(3,7);
      Integer number=new Integer(num);
      return(number.intValue());
   }

}

/*
 * Looks up UI strings and messages from two resource bundles held in static fields: one for UI
 * strings, and one shared by messages and inserts. Each getter loads its default bundle on first
 * use. The loaders that take a bundle name replace the cached bundle, so a different bundle or
 * locale must be loaded before the first lookup or it will be swapped in later. Lookups report a
 * missing key by printing it and passing it to the exception handler, then return a marker string
 * in place of the value.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource manager for plain text strings and messages.
 *
*/
public class FeResourceManager {
  private static final String copyright = 
      "Acme Enterprise Information Portal for Multiplatforms V6.1 "
         + "(program number 5648-D03)\n(c) Copyright Acme Corp. 1998, 1999.\n"
         + "Licensed Materials - Property of Acme\nAll Rights Reserved.\n"
         + "US Government Users Restricted Rights -\nUse, duplication or "
         + "disclosure restricted by GSA ADP Schedule\nContract with Acme "
         + "Corporation";

    /**
     * Cached bundle for getString; it stays null until a loader runs.
     */
    private static ResourceBundle _uiResources = null;      
    private static final String   _resBundle = "com.ibm.mm.admin.resources.eip.FeUIStrings";
    private static ResourceBundle _msgResources = null;     
    private static final String   _msgResBundle = "com.ibm.mm.admin.resources.eip.FeMessages";
    

    /**
     * Loads the default bundle only when nothing is cached, so a bundle loaded earlier by name is
     * kept.
     */
    static void loadResourceBundle() {
        if (_uiResources == null ) {
            _uiResources = ResourceBundle.getBundle(_resBundle);
        }
    } // eof method

    /**
     * Replaces the cached bundle whenever the name is non-null. A null name leaves it unchanged.
     * An unknown name throws MissingResourceException from getBundle, which this method does not
     * catch.
     */
    static void loadResourceBundle(String resBundle) {
        if ( resBundle != null) {
            _uiResources = ResourceBundle.getBundle(resBundle);
        }
    } // eof method
    
    /**
     * Needs both the name and the locale to be non-null; otherwise nothing changes.
     */
    static void loadResourceBundle(String resBundle, Locale locale) {
        if ((resBundle != null) && (locale != null)) {
            _uiResources = ResourceBundle.getBundle(resBundle, locale);
        }
    } // eof method

    /**
     * Mirrors loadResourceBundle for the message bundle: it loads the default only when none is
     * cached.
     */
    static void loadMessageResource() {
        if (_msgResources == null ) {
            _msgResources = ResourceBundle.getBundle(_msgResBundle);
        }
    } // eof method

    static void loadMessageResource(String msgResBundle) {
        if (msgResBundle != null) {
            _msgResources = ResourceBundle.getBundle(msgResBundle);
        }
    } // eof method

    static void loadMessageResource(String msgResBundle, Locale locale) {
        if ((msgResBundle != null) && (locale != null )) {
            _msgResources = ResourceBundle.getBundle(msgResBundle, locale);
        }
    } // eof method

    /**
     * Returns Object because ResourceBundle.getObject may hold values other than strings; callers
     * cast the result to String. A key that is missing returns "***Missing Resource***".
     */
    public static Object getString(String key) {
        Object resource = null;
        try {
            // The inner catch handles MissingResourceException, including one thrown while loading
            // the default bundle. The outer catch swallows any other Throwable, so the marker is
            // returned in every failure case.
            try { 
                if (_uiResources == null) {
                    loadResourceBundle();
                }
                if ( _uiResources != null ){
                    resource = _uiResources.getObject(key);
                }
            } catch (MissingResourceException exc){
                System.out.println("Missing Resource: " + exc.getKey());
                CsaDKExceptionHandler.handleWithoutGUI(exc);
            }
        } catch (Throwable t){}
       
        if (resource != null) {
            return resource;
        } else {
           return "***Missing Resource***";
        }
    } // eof method   
   
    /**
     * Formats the pattern with MessageFormat; for example, "{0} was modified" with args {"Docs"}
     * gives "Docs was modified". The format call sits outside the try blocks, so a malformed
     * pattern throws IllegalArgumentException to the caller.
     */
    public static String getMessage(String key, Object[] args) {
        String resource = null;
        try {
            try { 
                if (_msgResources == null) {
                    loadMessageResource();
                }
                if ( _msgResources != null ){
                    resource = _msgResources.getString(key);
                }
            } catch (MissingResourceException exc){
                System.out.println("Missing Message: " + exc.getKey());
                CsaDKExceptionHandler.handleWithoutGUI(exc);
            }
        } catch (Throwable t){}
       
        if (resource != null) {
            return MessageFormat.format(resource, args);
        } else {
           return "***Missing Message***";
        }
    } // eof method  

    /**
     * Returns the raw pattern without formatting, so placeholders such as {0} stay literal.
     */
    public static String getMessage(String key) {
        String resource = null;
        try {
            try { 
                if (_msgResources == null) {
                    loadMessageResource();
                }
                if ( _msgResources != null ){
                    resource = _msgResources.getString(key);
                }
            } catch (MissingResourceException exc){
                System.out.println("Missing Message: " + exc.getKey());
                CsaDKExceptionHandler.handleWithoutGUI(exc);
            }
        } catch (Throwable t){}
       
        if (resource != null) {
            return resource;
        } else {
           return "***Missing Message***";
        }
    } // eof method   

    /**
     * Reads the same message bundle as getMessage; it differs only in its log prefix and its
     * marker.
     */
    public static String getMessageInsert(String key) {
        String resource = null;
        try {
            try { 
                if (_msgResources == null) {
                    loadMessageResource();
                }
                if ( _msgResources != null ){
                    resource = _msgResources.getString(key);
                }
            } catch (MissingResourceException exc){
                System.out.println("Missing Insert: " + exc.getKey());
                CsaDKExceptionHandler.handleWithoutGUI(exc);
            }
        } catch (Throwable t){}
       
        if (resource != null) {
            return resource;
        } else {
           return "***Missing Insert***";
        }
    } // eof method
} // eof class

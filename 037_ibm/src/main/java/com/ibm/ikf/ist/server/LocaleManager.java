package com.ibm.ikf.ist.server;

import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * This class is a helper class that makes it easy to do the localization by
 * the browser language requests.
 */
public class LocaleManager {

  private ResourceBundle chosenBundle;
  private Locale bundleLocale;

  //Fields used by the source code management tool
  private static final String sccsid =
            "com/ibm/ikf/ist/server/LocaleManager.java," +
            " ikf_ist, ikf3, IkfR3Fp1-7 1.8 02/10/14 17:24:01 @(#)";
  private static final String copyright =
            "Licensed Materials - Property of IBM\n" +
            "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
            "(program number 5724-B43)\n" +
            "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with IBM Corporation\n";

  /**
   * Constructor for the case that we have a choice of locales.
   * The first locale in the list that has an html directory and a bundle
   * is chosen; otherwise the client default bundle of the context is used.
   *
   * @param bundleName The name of the bundle.
   * @param localeList The locales in a sorted list, separated by commas ','.
   * @param context The iKF context that has the client default bundle.
   */
  public LocaleManager(String bundleName, String localeList,
                       ISTContext context) throws MissingResourceException {

    // Get the default locale bundle
    chosenBundle = context.getClientDefaultBundle();
    bundleLocale = context.getClientDefaultLocale();

    if ( chosenBundle == null ) {
        throw new MissingResourceException(
          "No default client bundle found in context",
                                           "",
                                           "");
    }

    if (localeList != null) {
      StringTokenizer st = new StringTokenizer(localeList, ",");
      // For one locale in the queue, try to find out if it is available...
      // if not, dequeue and try again.
      ResourceBundle rs = null;
      Locale lcl = null;

      while (st.hasMoreTokens() && rs == null) {
        String lStr = st.nextToken();
        Locale lLoc = getLocaleForLanguage(lStr);
        lcl = testForExistence(lLoc, context);
        if ( lcl != null ) {
          rs = getBundleNoFallback(bundleName, lcl);
        }
      }

      if (rs != null) {
        chosenBundle = rs;
        bundleLocale = lcl;
      }
      else {
        context.log(9530, "9530",
                    new Object[]{localeList, bundleLocale}, null);
      }
    }
  }

  /**
   * Constructor for the case where we have a precise version of the locale
   * that we want to use.
   *
   * @param bundleName The name of the bundle.
   * @param locale The Locale preferred (i.e., locale, if found)
   * @param context The iKF context used to find the html directories.
   */
  public LocaleManager(String bundleName, Locale locale,
                       ISTContext context) throws MissingResourceException {
    Locale lcl = testForExistence(locale, context);
    if (lcl == null) {
      throw new MissingResourceException(
          "No html pages for locale found",
                                        "Html-Directory",
                                         locale.toString());
    }
    chosenBundle = ResourceBundle.getBundle(bundleName, lcl);
    bundleLocale = lcl;
  }

/**
 *  This function tries to validate the locale by checking whether an html
 *  directory exists for the full locale or, failing that, for its language.
 *  Returns null if neither exists.
 */
  private Locale testForExistence(Locale locpref, ISTContext context) {
    int index = 0; // Try locale string first, then language string
    File thisFile = null;
    Locale lcl = null;

    String prefxStr[] = { locpref.toString(),
                          locpref.getLanguage()};

    StringBuffer prefxStrBuf = new StringBuffer("lang/");
    int startPrefxOffSet = prefxStrBuf.length();
    int endPrefxOffSet;

    do {
      endPrefxOffSet =
          prefxStrBuf.length() + prefxStr[index].length();

      prefxStrBuf.append(prefxStr[index]);
      thisFile = new File(context.getRealPath(prefxStrBuf.toString()));


      if (!thisFile.exists()) {
        //remove the part appended above
        prefxStrBuf = prefxStrBuf.delete(startPrefxOffSet, endPrefxOffSet);
      }
      else {
        prefxStrBuf = prefxStrBuf.delete(0, startPrefxOffSet);
        if (index == 0) {
          lcl = locpref;    // We use the html directory path as an indicator
                          // of whether it existed even before.
        }
        else {
          lcl = new Locale (locpref.getLanguage(), "");
        }
      }
      index++;
    } while (index < prefxStr.length && !thisFile.exists());
    return lcl;
  }


  public ResourceBundle getBundle() {
    return chosenBundle;
  }


  /**
   * This function gets the locale for the language specified, which could be
   * as simple as en or as complex as en-US. If there is no country
   * specification, the country is assumed to be blank.
   * @param language The language of the locale to be returned.
   * return the locale specified the nation
   */
  private Locale getLocaleForLanguage(String language) {

    // Remove extra info
    int sc = language.indexOf(';');
    if (sc != -1) {
      language = language.substring(0, sc);
    }

    // Remove trailing and preceding blanks
    StringBuffer tmpLang = new StringBuffer(language.trim());
    int dIndex = tmpLang.indexOf("-");
    Locale lLoc = null;

    if (dIndex == -1) {
      lLoc = new Locale(tmpLang.toString(), "");
    }
    else {
      lLoc = new Locale(tmpLang.substring(0,dIndex),
                        tmpLang.substring(dIndex + 1));
    }
    return lLoc;
  }

  /**
   * This function gets the bundle for the specified locale only if the
   * bundle lookup does not simply fall back to the bundle of the default
   * locale. A fallback bundle is accepted only when the locale's language is
   * the default language. Returns null otherwise.
   */
  private ResourceBundle getBundleNoFallback(String bundleName,
                                            Locale lcl) {
    ResourceBundle bundleDefault = null;

    try {
      // A bogus language yields the bundle that lookups fall back to.
      bundleDefault = ResourceBundle.getBundle(bundleName,
                                               new Locale("bogus", ""));
    }
    catch ( MissingResourceException e ) { }

    try {
      ResourceBundle newBundle = ResourceBundle.getBundle(bundleName, lcl);

      if ( newBundle != bundleDefault ) {
        return newBundle;
      }
      else {
        if (newBundle == bundleDefault) {
          if (lcl.getLanguage().equals( Locale.getDefault().getLanguage() )) {
            return newBundle;
          }
        }
      }
    }
    catch ( MissingResourceException e ) { }

    return null;
  }


}

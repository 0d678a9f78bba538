/*
 * Builds the page bootstrap data for the client and stores it on the request as attributes.
 * addBootstrapParameters reads config service values, the preferred locale, text direction, the
 * current user, theme locations and a rendered service document. It fills a server-side map
 * "mmConfig" and a client map "mmClientConfig", merging the client map into the server map partway
 * through. It then builds script-literal strings for the current user and for the user attribute
 * definitions, and fetches the theme's banner links. The static helpers join strings, match locale
 * tokens in a comma list, escape script strings and decide configure rights.
 */
package com.ibm.mm.framework.rest.next.bootstrap;

import com.ibm.icu.util.ULocale;
import com.ibm.json.java.JSONObject;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.UserModel;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.theme.Theme;
import com.ibm.mashups.user.AdminUser;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.Constants;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.mm.framework.rest.next.user.Attribute;
import com.ibm.mm.framework.rest.next.utils.Helper;
import com.ibm.mm.framework.services.IBlobConfigService;
import com.ibm.mm.framework.services.IConfigService;
import java.net.URLDecoder;

import java.awt.ComponentOrientation;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.SAXException;

public class Bootstrap
{
  protected static final String COPYRIGHT = 
    "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static final String LOG_CLASS = Bootstrap.class
    .getName();

  private static final Level LOG_LEVEL = Level.FINER;

  private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

  /**
   * Returns "" for an empty array; otherwise items are joined in order, e.g. {"en","de"} with ","
   * gives "en,de".
   */
  public static String join(String[] items, String separator)
  {
    if (items.length == 0) {
      return "";
    }
    StringBuilder buf = new StringBuilder(items[0]);
    for (int i = 1; i < items.length; ++i) {
      buf.append(separator).append(items[i]);
    }
    return buf.toString();
  }

  /**
   * Wraps each item in double quotes by joining with "\",\"", so {"a","b"} gives ["a","b"] and an
   * empty array gives "[]".
   */
  public static String toJson(String[] items)
  {
    StringBuilder buf = new StringBuilder("["); // '['
    if (items.length > 0) {
      buf.append("\"").append(join(items, "\",\"")).append("\"");
    }
    buf.append("]"); // ']'
    return buf.toString();
  }

  /**
   * Starts from the principal name and returns null for an anonymous caller;
   * addBootstrapParameters derives "anonymousUser" from that null.
   */
  public static String getUser(HttpServletRequest request)
  {
    String remoteUser = null;

    if (request.getUserPrincipal() != null)
    {
      remoteUser = request.getUserPrincipal().getName();
    }

    // Without security the user name is taken from the valid_user cookie
    if (!Platform.getInstance().isSecurityEnabled()) {
      Cookie cookies[] = request.getCookies();
      if (cookies != null) {
        for (int i = 0; i < cookies.length; ++i) {
          if (cookies[i].getName().equals("valid_user")) {
            remoteUser = cookies[i].getValue();
            // The anonymous sentinel value in the cookie counts as no user.
            if (remoteUser.equals("anonymous portal user")) {
              remoteUser = null;
            }
            // Only the first cookie with that name is used.
            break;
          }
        }
      }
    }

    return remoteUser;
  }

  /**
   * Uses only the language part, so "ar_EG" splits to "ar", which is right-to-left and gives "1".
   * It returns a string so the value can go straight into the config map.
   */
  public static String isBidi(String locale)
  {
    Locale currentLocale = new Locale(locale.split("[_-]")[0]);

    ComponentOrientation orient = ComponentOrientation
      .getOrientation(currentLocale);
    return ComponentOrientation.RIGHT_TO_LEFT.equals(orient) ? "1" : "0";
  }

  /**
   * Prefix match on the raw locale string, so a configured prefix "zh" matches both "zh" and
   * "zh_TW".
   */
  public static boolean needEnlargedFont(String currentLocale)
  {
    Platform platform = Platform.getInstance();
    IConfigService configService = platform.getConfigService();
    String[] prefixes = configService
      .getStrings("enlarge.locale.prefixes");
    String[] prefixArray;
    int count = (prefixArray = prefixes).length; for (int i = 0; i < count; ++i) {
      String prefix = prefixArray[i];
      if (currentLocale.startsWith(prefix)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Walks the request locale's fallback chain and returns the first base name found in the
   * supported list. For example, "en_US" is tried as "en-us" and then as "en". If nothing matches,
   * it returns the configured default locale's base name, or the fallback locale when no default
   * is set.
   */
  public static String getCurrentLocale(String requestLocale, String supportedLocales)
  {
    Platform platform = Platform.getInstance();
    IConfigService configService = platform.getConfigService();

    ULocale initial = null;
    String initialLocale = configService
      .getString("default.locale.fallback");
    String defaultLocale = configService.getString("default.locale");

    // A non-empty "default.locale" replaces the fallback; if parsing it throws, the fallback
    // locale is kept.
    if ((defaultLocale != null) && (!("".equals(defaultLocale))))
      try {
        ULocale configuredLocale = new ULocale(defaultLocale);
        initialLocale = configuredLocale.getBaseName();
        initial = configuredLocale;
      } catch (Exception e) {
        // keep the configured fallback locale
        initial = new ULocale(initialLocale);
      }
    else {
      initial = new ULocale(initialLocale);
    }

    if (requestLocale.startsWith("iw")) // "iw" is the old language code for Hebrew
    {
      // "iw_IL" becomes "he_IL", so lists that use the current Hebrew code still match.
      requestLocale = "he" + requestLocale.substring(2);
    }
    ULocale current = new ULocale(requestLocale);

    while (true)
    {
      // Lowercase with hyphens matches the format of the supported list, e.g. "en_US" becomes
      // "en-us".
      String base = current.getBaseName().replace('_', '-').toLowerCase();
      if (containsLocale(supportedLocales, base)) {
        return base;
      }
      // Stops once the base is two characters or fewer, so a bare language is the last candidate
      // tried.
      if (base.length() <= 2) {
        break;
      }
      current = current.getFallback();
    }

    // No supported match was found, so the configured default applies.
    requestLocale = initialLocale;
    current = initial;

    return requestLocale;
  }

  /**
   * Matches whole tokens only. With list "en,en-us,de", locale "en-u" is found at index 3, but the
   * next character 's' is a locale character, so it is rejected and the result is false.
   */
  private static boolean containsLocale(String list, String locale)
  {
    int idx = list.indexOf(locale);
    while (idx >= 0) {
      int end = idx + locale.length();
      if (((idx == 0) || (!isLocaleChar(list.charAt(idx - 1))))
        && ((end == list.length()) || (!isLocaleChar(list.charAt(end))))) {
        return true;
      }
      // Searches again from one past the last hit, so later occurrences are still checked.
      idx = list.indexOf(locale, idx + 1);
    }
    return false;
  }

  /**
   * Letters, digits, '-' and '_' belong to a token, so commas and spaces act as separators.
   */
  private static boolean isLocaleChar(char c)
  {
    return Character.isLetterOrDigit(c) || (c == '-') || (c == '_');
  }

  private static String escapeScriptString(String value)
  {
    // The extra 16 characters leave room for a few six-character escapes before the buffer grows.
    StringBuilder buf = new StringBuilder(value.length() + 16);
    for (int i = 0; i < value.length(); ++i) {
      char c = value.charAt(i);
      if ((c == '"') || (c == '\\') || (c == '\'') || (c == '<') || (c == '>') || (c == '&')
        || (c < 0x20) || (c == 0x2028) || (c == 0x2029)) {
        buf.append(String.format("\\u%04x", Integer.valueOf(c)));
      } else {
        buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Copies every client-visible config key into jsonConfig as a string. A key reported true
   * becomes "true"; a string value of "false" or "no" becomes "false". Otherwise a single value is
   * copied raw, and a multi-value key becomes a JSON array.
   */
  private static void addClientBootstrap(HttpServletRequest request, IConfigService configService, HashMap<String, String> jsonConfig)
  {
    Iterator it = configService.clientNames();
    while (it.hasNext()) {
      String key = (String)it.next();
      Boolean booleanValue = configService.getBoolean(key);
      // Keys with no boolean reading are left out of the map entirely.
      if (booleanValue == null)
      {
        continue;
      }if (booleanValue.booleanValue() == true) {
        jsonConfig.put(key, "true");
      }
      else {
        String strValue = configService.getString(key);
        if ((!("false".equalsIgnoreCase(strValue))) && (!("no".equalsIgnoreCase(strValue)))) {
          String[] items = configService.getStrings(key);
          // No list or exactly one item means the plain string is used; a null string adds
          // nothing.
          if ((items == null) || (items.length == 1)) {
            if (strValue != null)
              jsonConfig.put(key, strValue);
          } else {
            // available.locales is exported separately as the comma list "availableLocales".
            if (key.equals("available.locales")) {
              continue;
            }
            if (key.equals("register.loadedresources")) {
              continue;
            }
            // For example, items {"a","b"} are stored as ["a","b"].
            jsonConfig.put(key, toJson(items));
          }
        } else {
          jsonConfig.put(key, "false");
        }
      }
    }
  }

  /**
   * Passes false, so "currentContentNodeOID" holds the content node's real identifier.
   */
  public static void addBootstrapParameters(HttpServletRequest request, HttpServletResponse response, NavigationNode space, NavigationNode content)
    throws TransformerConfigurationException, ModelException, URISyntaxException, IOException, TransformerException, TransformerFactoryConfigurationError, SAXException
  {
    Bootstrap.addBootstrapParameters(request, response, space, content, false);
  }

  /**
   * The blob config service must be registered, and space must be non-null when content is null.
   * Results are left on the request as "mmConfig", "mmClientConfig", "jsonUser",
   * "jsonUserAttributes", "com.ibm.mashups.common.js" and, with a theme, "bannerLinksContent".
   */
  public static void addBootstrapParameters(HttpServletRequest request, HttpServletResponse response, NavigationNode space, NavigationNode content, boolean resolveUniqueNode)
    throws ModelException, TransformerConfigurationException, URISyntaxException, IOException, TransformerException, TransformerFactoryConfigurationError, SAXException
  {
    Platform platform = Platform.getInstance();
    IConfigService configService = platform.getConfigService();
    IBlobConfigService blobConfigService = (IBlobConfigService)platform.getPlatformService("com.ibm.mashups.service.blobconfig");

    // config holds everything for server-side rendering; jsonConfig, created later, holds the
    // client subset.
    HashMap config = new HashMap(250);
    HashMap jsonConfig;
    String mumContextRoot = configService.getString("com.ibm.mashups.contextroot.builder");
    String contextRoot = configService.getString("com.ibm.mashups.contextroot", "/mum");
    String mymashupsContextRoot = configService.getString("com.ibm.mashups.contextroot.mymashups", contextRoot);

    String availableLocales = join(configService
      .getStrings("available.locales"), ",");

    // The toString form, e.g. "en_US", feeds the font, bidi and "locale" entries.
    Locale locale = LocaleUtil.getPreferredLocale(request);
    String currentLocale = locale.toString();
    String displayLocale = LocaleUtil.getDisplayLocale(request, locale).toString();

    boolean enlargedFontSize = needEnlargedFont(currentLocale);

    String bidi = isBidi(currentLocale);

    String tagService = blobConfigService.getString("tagservice.entries.cfg");

    request.setAttribute("com.ibm.mashups.common.js", configService.getStrings("com.ibm.mashups.common.js"));

    String remoteUser = getUser(request);

    Theme currentTheme = LmRuntimeContentUtil.getTheme(content);

    String backgroundResource = null;

    String webDavRoot = configService.getString("com.ibm.mashups.url.webdav");
    // Adds a trailing slash when the root is longer than one character and does not already end
    // with one, e.g. "/dav" becomes "/dav/".
    if ((webDavRoot != null) && (webDavRoot.length() > 1)
      && (webDavRoot.length() - 1 != webDavRoot
      .lastIndexOf("/")))
    {
      webDavRoot = webDavRoot + "/";
    }

    String webdavBaseURI;
    // isAnonymousAccess returns a string; only "false" selects the private content handler, and
    // any other value gives the public one.
    if ("false".equals(platform.isAnonymousAccess(request)))
    {
      webdavBaseURI = contextRoot + Constants.PRIVATE_CONTENTHANDLER + webDavRoot;
    } else {
      webdavBaseURI = contextRoot + Constants.PUBLIC_CONTENTHANDLER + webDavRoot;
    }

    String colorPalette = null;

    if (content != null)
    {
      colorPalette = content.getMetaData().getValue(
        "colorPalette");
    }
    String dojoVersion = configService.getString("com.ibm.mashups.dojo.version");
    // With dojo version "1.4", the result is contextRoot + "/js/bluedojo/1.4"; with no version,
    // the unversioned path is used.
    String dojoRoot = "/js/bluedojo";
    if ((dojoVersion != null) && (!("".equals(dojoVersion))))
    {
      dojoRoot = dojoRoot + "/" + dojoVersion;
    }

    dojoRoot = contextRoot + dojoRoot;
    config.put("dojoRoot", dojoRoot);

    config.put("com.ibm.mashups.navigation.hidden", "com.ibm.mashups.navigation.hidden");

    config.put("com.ibm.mashups.space.hidden", "com.ibm.mashups.space.hidden");

    config.put("sessionId", request.getRequestedSessionId());

    config.put("locale", currentLocale);

    config.put("displayLocale", displayLocale);

    config.put("fontSizeEnlarged", String.valueOf(
      enlargedFontSize));

    config.put("extensions", "[]");

    config.put("anonymousUser", String.valueOf(
      remoteUser == null));
    config.put("user", remoteUser);

    config.put("isBidi", bidi);

    // The RTL suffix keys are only present for right-to-left locales.
    if (!("0".equals(bidi))) {
      config.put("mmBidiSuffix", "_rtl");
      config.put("bidiSuffix", "RTL");
    }

    // The Java literal yields '[@\\/:*?"<>|]+', quoted with apostrophes for direct insertion into
    // script.
    config
      .put(
      "com.ibm.mashups.builder.filter.title.regexp", "'[@\\\\/:*?\"<>|]+'");

    if (currentTheme != null)
    {
      config.put("themeUniqueName", currentTheme.getObjectID()
        .getUniqueName());

      // Switches the theme root to the private handler for non-anonymous access, matching the
      // choice made for webdavBaseURI.
      String webdavUrl = currentTheme.getContextRoot();
      if ("false".equals(platform.isAnonymousAccess(request)))
      {
        webdavUrl = webdavUrl.replace(Constants.PUBLIC_CONTENTHANDLER, Constants.PRIVATE_CONTENTHANDLER);
      }
      config.put("themeRootURI", webdavUrl);

      // The trailing slash lets the banner links and loading image paths below be appended
      // directly.
      config.put("themeWebDAVBaseURI", webdavUrl + '/');
    }

    if (content != null) {
      // With resolveUniqueNode set, "-1" replaces the node identifier.
      if (resolveUniqueNode)
        config.put("currentContentNodeOID", "-1");
      else {
        config.put("currentContentNodeOID", content.getObjectID().getIdentifier());
      }
      if (content.getParentID() != null)
        config.put("parentPageID", content.getParentID().getIdentifier());
    }
    else {
      // Without a content node, the space itself acts as the parent page.
      config.put("parentPageID", space.getObjectID().getIdentifier());
    }
    config.put("livetextService", tagService);

    String primeNavigation = "false";

    config.put("primeNavigation", primeNavigation);

    StringWriter response2 = new StringWriter(5000);
    // Renders the "service:collection" response into a buffer so it can be embedded as a string.
    Helper.writeServiceResponse("service:" + "collection", response2, request, response);

    String sdoc = response2.toString();
    config.put("servicedocument", sdoc);

    config.put("webDAVBaseURI", webdavBaseURI);

    if (colorPalette != null) {
      config.put("colorPalette", colorPalette);
    }

    // Starts with client keys from addClientBootstrap; the fixed entries put afterwards replace
    // any client key of the same name.
    jsonConfig = new HashMap(200);

    addClientBootstrap(request, configService, jsonConfig);

    jsonConfig.put("contextRootEnabler", mymashupsContextRoot);

    jsonConfig.put("contextRootBuilder", mumContextRoot);

    jsonConfig.put("availableLocales", availableLocales);

    jsonConfig.put("mappingFunction", "null");

    jsonConfig.put("securityOff", String
      .valueOf(!(platform.isSecurityEnabled())));

    jsonConfig.put("com.ibm.mm.internal.allowConfig", Boolean.toString(getAllowConfigureMode(request, configService)));

    String currentDigest = (String)request
      .getAttribute("com.ibm.resolver.digest");

    if (currentDigest != null) {
      jsonConfig.put("com.ibm.resolver.digest", 
        currentDigest);
    }

    // Client entries override same-named server entries. Later additions reach config only when
    // put there explicitly, as isDebug and traceConfig are; loadingHTML.imageURL goes only to
    // jsonConfig.
    config.putAll(jsonConfig);

    config.put("com.ibm.mashups.javascript.layer.split", Boolean.toString(configService.getBoolean("com.ibm.mashups.javascript.layer.split", false)));

    // Only the first cookie with this name is read.
    Cookie ignoreCookie = null;
    Cookie[] cookies = request.getCookies();
    if (cookies != null) {
      for (Cookie cookie : cookies) {
        if ("digest.ignore.debug.mashups".equals(cookie.getName())) {
          ignoreCookie = cookie;
          break;
        }
      }
    }

    if (ignoreCookie 
      != null) {
      String enableDebugCookie = ignoreCookie.getValue();
      try {
        // Expects URL-encoded JSON such as {"enableDebug":true,"traceString":"x"}. Decode, parse
        // and cast failures are all caught, printed and ignored, so the rest of the bootstrap
        // still runs.
        String decodedEnableDebugCookie = URLDecoder.decode(enableDebugCookie, "UTF-8");

        JSONObject traceObject = JSONObject.parse(decodedEnableDebugCookie);
        if (traceObject != null) {
          if (
            (traceObject.containsKey("enableDebug")) && (((Boolean)traceObject.get("enableDebug")).booleanValue())) {
            config.put("isDebug", "true");
            jsonConfig.put("isDebug", "true");
          }if (traceObject.containsKey("traceString")) {
            config.put("traceConfig", (String)traceObject.get("traceString"));
            jsonConfig.put("traceConfig", (String)traceObject.get("traceString"));
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Both maps are stored by reference, so the later put into jsonConfig is still visible through
    // "mmClientConfig".
    request.setAttribute("mmConfig", config);
    request.setAttribute("mmClientConfig", jsonConfig);

    UserModelProvider userProvider = (UserModelProvider)Activator.getModelProvider("com.ibm.mashups.model.user");

    User user = userProvider.getCurrentUser(request);

    // Builds a script object literal such as { id: "u1", attributes: {"cn":["Ann"]}}. Each value
    // is escaped and wrapped in a one-element array, and names with the hidden prefix or with null
    // values are skipped.
    StringBuffer jsonUser = new StringBuffer(500);
    jsonUser.append("{ id: \"");
    jsonUser.append(user.getObjectID().getIdentifier());
    jsonUser.append("\", attributes: {");

    boolean firstEntry = true;
    Iterator iter = user.getMetaData().getNames().iterator();
    while (iter.hasNext()) {
      String entry = (String)iter.next();

      if (entry.startsWith("com.ibm.mashups.user.hidden.")) {
        continue;
      }
      String attr = user.getMetaData().getValue(entry);

      if (attr != null) {
        // firstEntry puts a comma only between entries actually written, so skipped names leave no
        // stray commas.
        if (!(firstEntry))
          jsonUser.append(",");
        else {
          firstEntry = false;
        }
        jsonUser.append("\"");
        jsonUser.append(entry);
        jsonUser.append("\":[\"");
        jsonUser.append(escapeScriptString(attr));
        jsonUser.append("\"]");
      }
    }

    jsonUser.append("}}"); // closes attributes and the user object


    request.setAttribute("jsonUser", jsonUser.toString());

    Set<Attribute> attributes;
    try
    {
      // Any failure of the attribute handler is rethrown unchecked and ends the bootstrap.
      attributes = com.ibm.mm.framework.rest.next.Activator.getAttributeHandler().getAttributes("User", null);
    }
    catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    // Produces an array such as [{name:"cn", type:"string"}], with the type mapped through
    // Attribute.toXSDType.
    StringBuffer jsonAttributes = new StringBuffer(1000);
    jsonAttributes.append("[");
    boolean firstRun = true;

    for (Attribute attribute : attributes)
    {
      String attributeName = attribute.getAttributeName();

      if (!(firstRun))
        jsonAttributes.append(",");
      else {
        firstRun = false;
      }
      jsonAttributes.append("{name:\"").append(attributeName)
        .append("\", type:\"")
        .append(Attribute.toXSDType(attribute.getType()))
        .append("\"}");
    }

    jsonAttributes.append("]");

    request.setAttribute("jsonUserAttributes", 
      jsonAttributes.toString());

    if (currentTheme != null)
    {
      // "themeWebDAVBaseURI" is set above under the same theme check, so it is present here.
      String bannerLinksUrl = "res:" + config.get("themeWebDAVBaseURI") + "menuDefinitions/bannerLinks.json";

      StringWriter response3 = new StringWriter(5000);
      Helper.writeServiceResponse(bannerLinksUrl, response3, request, response);

      String sdoc2 = response3.toString();
      request.setAttribute("bannerLinksContent", sdoc2);
      // Supplies a default loading image only for the "pageBuilder2" theme, and only when neither
      // loading setting is configured.
      if ((jsonConfig.get("loadingHTML") == null) && (jsonConfig.get("loadingHTML.imageURL") == null) && ("pageBuilder2".equals(currentTheme.getObjectID().getUniqueName())))
      {
        jsonConfig.put("loadingHTML.imageURL", 
          (String)config.get("themeWebDAVBaseURI") + "css/images/loadingDark.gif");
      }
    }
  }

  /**
   * An AdminUser is allowed at once. Any other user is allowed when at least one of their groups
   * is among the model's allowed configure groups. Entry, exit and group details are logged at
   * FINER.
   */
  private static boolean getAllowConfigureMode(HttpServletRequest request, IConfigService configService)
  {
    // The log level check runs once, so trace messages are only built when FINER is enabled.
    boolean debug = LOGGER.isLoggable(LOG_LEVEL);
    if (debug) {
      LOGGER.entering(LOG_CLASS, "getAllowConfigureMode (request, configService)", new Object[] { request, configService });
    }

    UserModelProvider userModelProvider = (UserModelProvider)Activator
      .getModelProvider("com.ibm.mashups.model.user");
    UserModel userModel = userModelProvider.getUserModel();

    boolean allow = false;

    User currentUser = userModelProvider.getCurrentUser(request);
    if (currentUser instanceof AdminUser) {
      if (debug) {
        LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getAllowConfigureMode (request, configService)", "Current user has been recognized as admin user.");
      }

      if (debug) {
        LOGGER.exiting(LOG_CLASS, "getAllowConfigureMode (request, configService)", Boolean.valueOf(true));
      }
      return true;
    }

    Set allowedGroups = userModel.getAllowConfigureGroups();
    if (debug) {
      LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getAllowConfigureMode (request, configService)", "allowedGroups: {0} {1}", new Object[] { allowedGroups, userModel.getClass().getName() });
    }

    Set groups = new HashSet();
    Iterator iterator = userModel.getMembership(currentUser).iterator();
    while (iterator.hasNext()) {
      Group group = (Group)iterator.next();
      // The membership test relies on Group equality as defined by the model's Group
      // implementation.
      if (allowedGroups.contains(group)) {
        allow = true; break;
      }
    }

    if (debug) {
      LOGGER.exiting(LOG_CLASS, "getAllowConfigureMode (request, configService)", Boolean.valueOf(allow));
    }
    return allow;
  }
}

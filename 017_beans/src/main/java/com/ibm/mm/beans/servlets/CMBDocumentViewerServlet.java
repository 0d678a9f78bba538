/*
 * Serves a browser page that hosts a document viewer applet, and the document data behind it,
 * through one handler shared by GET, POST and PUT. Each request reads its parameters, falling back
 * to servlet init parameters, and lets a Basic Authorization header replace the userid and
 * password. It then reuses or creates a connection kept in the HTTP session under
 * "cmbConnectionSessionBean". With that connection locked, it binds the requested pid to the
 * connection's data management object and acts on it. No action writes the applet page; the other
 * actions stream, replace or add content and annotation parts, or check the document out and in.
 */
package com.ibm.mm.beans.servlets;

import com.ibm.mm.beans.CMBAnnotation;
import com.ibm.mm.beans.CMBConnectFailedException;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionSessionListener;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBObject;
import com.ibm.mm.beans.CMBPrivilege;
import com.ibm.mm.beans.CMBResourceCenter;
import com.ibm.mm.beans.util.CMBTraceLog;
import com.ibm.mm.sdk.internal.PBase64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 *  A servlet for displaying documents in a browser.
 */
public class CMBDocumentViewerServlet extends HttpServlet
{
   static final long serialVersionUID = 0;

   /**
    * One trace log serves every request. It records parse errors, connection failures and any
    * exception before that exception is rethrown.
    */
   final CMBTraceLog _traceLog = new CMBTraceLog( "com.ibm.mm.beans" );

/** 
 * Map of Java Locales to Content Manager language codes. 
 */
final static Map localeToLangCodeMap; 
/**
 * Keys are a bare language or "language_country", matching the keys built from the request locale
 * in doRequest. The lookup tries the longer key first, so "fr_CA" yields FRC while "fr_FR" falls
 * back to "fr" and yields FRA.
 */
static
{
   HashMap map = new HashMap();

   map.put("af"   , "AFR" ) ; // Afrikaans
   map.put("ar"   , "ARA" ) ; // Arabic
   map.put("bg"   , "BGR" ) ; // Bulgarian
   map.put("be"   , "BEL" ) ; // Belarusian
   map.put("ca"   , "CAT" ) ; // Catalan
   map.put("zh"   , "CHS" ) ; // Chinese Simplified
   map.put("zh_TW", "CHT" ) ; // Chinese Traditional
   map.put("cs"   , "CSY" ) ; // Czech
   map.put("cs_CZ", "CZE" ) ; // Czech (alternate code)
   map.put("da"   , "DAN" ) ; // Danish
   map.put("de"   , "DEU" ) ; // German
   map.put("de_CH", "DES" ) ; // German Swiss
   map.put("el"   , "ELL" ) ; // Greek
   map.put("en_AU", "ENA" ) ; // English Australian
   map.put("en_GB", "ENG" ) ; // English - English(UK)
   map.put("en"   , "ENU" ) ; // English - English(US)
   map.put("es"   , "ESP" ) ; // Spanish
   map.put("fi"   , "FIN" ) ; // Finnish
   map.put("fr"   , "FRA" ) ; // French
   map.put("fr_BE", "FRB" ) ; // French Belgian
   map.put("fr_CA", "FRC" ) ; // French Canadian
   map.put("fr_CH", "FRS" ) ; // French Swiss
   map.put("ga"   , "GAE" ) ; // Gaelic
   map.put("he"   , "HEB" ) ; // Hebrew
   map.put("hr"   , "HRV" ) ; // Croatian
   map.put("hu"   , "HUN" ) ; // Hungarian
   map.put("is"   , "ISL" ) ; // Icelandic
   map.put("it"   , "ITA" ) ; // Italian
   map.put("it_CH", "ITS" ) ; // Italian Swiss
   map.put("ja"   , "JPN" ) ; // Japanese
   map.put("ko"   , "KOR" ) ; // Korean
   map.put("lt"   , "LTH" ) ; // Lithuanian
   map.put("mk"   , "MKD" ) ; // Macedonian
   map.put("nl_BE", "NLB" ) ; // Dutch Belgian
   map.put("nl"   , "NLD" ) ; // Dutch
   map.put("nn"   , "NON" ) ; // New Norwegian
   map.put("no"   , "NOR" ) ; // Norwegian
   map.put("pl"   , "PLK" ) ; // Polish
   map.put("pt_BR", "PTB" ) ; // Portuguese Brazilian
   map.put("pt"   , "PTG" ) ; // Portuguese
   map.put("rm"   , "RMS" ) ; // Romansh
   map.put("ro"   , "ROM" ) ; // Romanian
   map.put("ru"   , "RUS" ) ; // Russian
   map.put("sk"   , "SKY" ) ; // Slovak
   map.put("sl"   , "SLO" ) ; // Slovenian
   map.put("sq"   , "SQI" ) ; // Albanian
   map.put("sr"   , "SRB" ) ; // Serbian
   map.put("sv"   , "SVE" ) ; // Swedish
   map.put("th"   , "THA" ) ; // Thai
   map.put("tr"   , "TRK" ) ; // Turkish
   map.put("uk"   , "UKR" ) ; // Ukrainian
   map.put("ur"   , "URD" ) ; // Urdu

   // The map is wrapped read-only so all request threads can share it without locking.
   localeToLangCodeMap = Collections.unmodifiableMap(map);
}

   @Override
   protected void doGet( HttpServletRequest req, HttpServletResponse resp )
   throws ServletException, IOException
   {
      // Every HTTP verb goes through doRequest. The reqMethod string it receives is compared
      // case-sensitively with "Put" to choose between uploading a part and reading one.
      doRequest("Get", req, resp);
   }

   @Override
   protected void doPost( HttpServletRequest req, HttpServletResponse resp )
   throws ServletException, IOException
   {
      doRequest("Post", req, resp);
   }

   @Override
   protected void doPut( HttpServletRequest req, HttpServletResponse resp )
   throws ServletException, IOException
   {
      doRequest("Put", req, resp);
   }

   /**
    * Handles one request from start to finish: credentials, session connection, document binding,
    * then the action. The page written when no action is given holds URLs that come back here with
    * action, partNum and pid only. Those later requests therefore rely on the session connection
    * that the first request set up.
    */
   private void doRequest(String reqMethod, HttpServletRequest req, HttpServletResponse resp)
   throws ServletException, IOException
   {
      // The UTF-8 HTML type is set first as the default for the page. The part-streaming branches
      // replace it through setContentType.
      resp.setHeader("Content-Type", "text/html; charset=UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$

      String serverType = getParameter("serverType", req); //$NON-NLS-1$
      // When neither the request nor the init parameters supply serverType, "ICM" is used.
      if (serverType == null) {
         serverType = "ICM"; //$NON-NLS-1$
      }
      String serverName = getParameter("serverName", req); //$NON-NLS-1$
      String userid     = getParameter("userid", req);     //$NON-NLS-1$
      String password   = getParameter("password", req);   //$NON-NLS-1$

      // A userid and password from an HTTP basic authentication header take precedence
      // over the ones passed in as parameters
      String basicAuth = req.getHeader("Authorization"); //$NON-NLS-1$
      if (basicAuth != null) {
         // Drops the first six characters, the length of the "Basic " scheme prefix, and
         // Base64-decodes the rest as UTF-8 text.
         String decBase64Auth = basicAuth.substring(6);
         String userPassData  = new String (decode(decBase64Auth), "UTF-8");  //$NON-NLS-1$
         // A decoded value with no colon leaves the parameter credentials in place.
         if (userPassData.contains(":")) { //$NON-NLS-1$
            // The split happens at the first colon, so a password may contain colons. For example,
            // "bob:a:b" gives userid "bob" and password "a:b".
            int separationPos = userPassData.indexOf(':');
            userid   = userPassData.substring(0, separationPos);
            password = userPassData.substring(separationPos+1);
         }
      }

      String pid      = getParameter("pid", req);      //$NON-NLS-1$
      String action   = getParameter("action", req);   //$NON-NLS-1$
      // Part numbers start at 1 and are turned into 0-based indexes with partNum-1 further down.
      // If the value cannot be parsed, the error is logged and the default of 1 is kept.
      int partNum     = 1;
      String strPartNum = getParameter("partNum", req); //$NON-NLS-1$
      if (strPartNum != null) {
         try {
            partNum = Integer.parseInt(strPartNum);
         }
         catch (NumberFormatException e) {
            _traceLog.error("Error parsing param partNum value: " + strPartNum, e); //$NON-NLS-1$
         }
      }
      // This flag affects only the content part URLs written into the page; annotation URLs always
      // point back to this servlet.
      boolean useDirectUrls = false;
      String strUseDirectUrls = getParameter("useDirectUrls", req); //$NON-NLS-1$
      if (strUseDirectUrls != null) {
         try {
            useDirectUrls = Boolean.valueOf(strUseDirectUrls);
         }
         catch (NumberFormatException e) {
            _traceLog.error("Error parsing param useDirectUrls value: " + strUseDirectUrls, e); //$NON-NLS-1$
         }
      }
      String resourceId = getParameter("resourceId", req); //$NON-NLS-1$
      
      String connectString=null;
      // A server name such as "SRV(abc)" becomes serverName "SRV" and connectString "abc". The
      // indexOf>0 test leaves a name that starts with "(" unsplit. Without a closing parenthesis,
      // "SRV(abc" still gives connectString "abc".
      if (serverName!=null && serverName.indexOf("(")>0) {
         connectString = serverName.substring(serverName.indexOf("(")+1);
         serverName = serverName.substring(0, serverName.indexOf("("));
         if (connectString.endsWith(")")) {
            connectString = connectString.substring(0, connectString.length()-1);
         }
      }
      
      // Creates a session when none exists, because the connection must survive across the page
      // request and the part requests that follow it.
      HttpSession session = req.getSession();

      try {
         CMBConnection cmbConnection = null;

         Locale locale = req.getLocale();
         // The locale is set before any message lookup so that error texts and the unload warning
         // use the browser's language.
         CMBResourceCenter.setCurrentLocale(locale);

         // Locking on the session stops two concurrent requests of the same session from both
         // creating and storing a connection.
         synchronized (session) {
            CMBConnectionSessionListener cmbConnectionSessionBean =
               (CMBConnectionSessionListener)session.getAttribute("cmbConnectionSessionBean"); //$NON-NLS-1$
            // When a connection is already stored, it is used and any credentials in this request
            // are ignored.
            if (cmbConnectionSessionBean != null) {
               cmbConnection = cmbConnectionSessionBean.getConnection();
            }

            if (cmbConnection == null) {
               // A 401 response with a WWW-Authenticate challenge makes the browser prompt for
               // credentials. Its retry carries the Authorization header that is parsed above.
               if (userid == null || password == null) {
                  // No userid/password: ask for them using a basic auth dialog.
                  resp.setHeader("WWW-Authenticate", //$NON-NLS-1$
                     "Basic realm=\"CM server " +serverName+ "\"" ); // i18n //$NON-NLS-1$ //$NON-NLS-2$
                  resp.sendError(HttpServletResponse.SC_UNAUTHORIZED,
                     CMBResourceCenter.getMessageString("MID_PROVIDE_USERID_PASSWORD")); // i18n... //$NON-NLS-1$
                  return;
               }
               
               // Create and connect to the content server
               cmbConnection = new CMBConnection();
               cmbConnection.setDsType(serverType);
               cmbConnection.setServerName(serverName);
               if (connectString!=null) {
                  cmbConnection.setConnectString(connectString);
               }
               cmbConnection.setUserid(userid);
               cmbConnection.setPassword(password);
               try {
                  cmbConnection.connect();
               }
               catch (CMBConnectFailedException e) {
                  // A failed connect sends the same challenge, with a retry message naming the
                  // server, so the user can enter the credentials again.
                  _traceLog.error("Connection failed to server " + serverName, e); //$NON-NLS-1$
                  resp.setHeader("WWW-Authenticate", //$NON-NLS-1$
                     "Basic realm=\"CM server " +serverName+ "\"" ); // i18n //$NON-NLS-1$ //$NON-NLS-2$
                  resp.sendError(HttpServletResponse.SC_UNAUTHORIZED,
                     CMBResourceCenter.getMessageString("MID_RETRY_USERID_PASSWORD", new String[]{serverName})); // i18n... //$NON-NLS-1$
                  return;
               }

               Locale connectionLocale = null;
               String langCode = null;
               if (locale.getLanguage() != null) {
                  String lang = locale.getLanguage();
                  String country = locale.getCountry();
                  // The country variant is tried first, then the bare language. For en_US there is
                  // no "en_US" key, so "en" gives ENU. With no match at all, no language code is
                  // set on the connection.
                  if (locale.getCountry() != null) {
                     langCode = (String) localeToLangCodeMap.get(lang + "_" + country); //$NON-NLS-1$
                  }
                  if (langCode == null) {
                     langCode = (String) localeToLangCodeMap.get(lang);
                  }
                  if (langCode != null) {
                     cmbConnection.setLanguageCode(langCode);
                  }
               }

               // Wraps the connected connection together with the session id and stores it, so
               // later requests in this session find it at the lookup above.
               cmbConnectionSessionBean =
                  new CMBConnectionSessionListener(cmbConnection, null, 0, session.getId());
               session.setAttribute("cmbConnectionSessionBean", cmbConnectionSessionBean); //$NON-NLS-1$
            }
         }

         // The data management object and its current item belong to the shared connection, so
         // requests of one session work on them one at a time.
         synchronized (cmbConnection) {
            // Create the CMBDataManagement for the documnent
            CMBDataManagement cmbDataManagement = cmbConnection.getDataManagement();
            // The current data object is kept when the request has no pid or the same pid.
            // Otherwise a new item for that pid becomes the data object.
            CMBItem cmbItem = cmbDataManagement.getDataObject();
            if (pid != null && (cmbItem == null || !cmbItem.getPidString().equals(pid))) {
               cmbItem = new CMBItem(pid);
               cmbItem.setConnection(cmbConnection);
               cmbDataManagement.setDataObject(cmbItem);
            }

            if (action == null) {
               // The pid is taken from the bound item so the URLs below carry it even when the
               // request did not supply one.
               pid = cmbItem.getPidString();
               String lockedBy = null;
               // If another user holds the checkout (user ids compared ignoring case), their name
               // is kept and nothing is checked out. If nobody holds it, this connection checks
               // the document out. If this user already holds it, nothing changes.
               if (cmbDataManagement.isCheckedOut() &&
                   !cmbDataManagement.getLockedBy().equalsIgnoreCase(cmbConnection.getUserid())) {
                  lockedBy = cmbDataManagement.getLockedBy();
               }
               else if (!cmbDataManagement.isCheckedOut()) {
                  cmbDataManagement.checkOut();
               }

               int numContents   = cmbDataManagement.getContentCount();
               int numAnnotations = cmbDataManagement.getAnnotationCount();

               // Display the viewer applet
               String servletUrl = req.getContextPath() + req.getServletPath();
               PrintWriter writer = resp.getWriter();
               writer.write    ("<html>\n");      //$NON-NLS-1$
               writer.write    ("<head>\n");      //$NON-NLS-1$
               // Item names are escaped because they may contain markup characters.
               writer.write    ("<title>" + escapeHtml(cmbItem.getName()) + "</title>\n"); //$NON-NLS-1$ //$NON-NLS-2$
               writer.write    ("<script>\n");    //$NON-NLS-1$
               writer.write    ("  window.onbeforeunload = function() {\n"); //$NON-NLS-1$
               writer.write    ("    if (document.viewerApplet.needsSave()) {\n"); //$NON-NLS-1$
               writer.write    ("      return \"" + CMBResourceCenter.getMessageString("MID_DOC_NOT_SAVED") + "\";\n"); // i18n //$NON-NLS-1$ //$NON-NLS-2$
               writer.write    ("    }\n");       //$NON-NLS-1$
               writer.write    ("  }\n");         //$NON-NLS-1$
               writer.write    ("</script>\n");   //$NON-NLS-1$
               writer.write    ("</head>\n");     //$NON-NLS-1$
               writer.write    ("<body style=\"margin: 0\" scroll=\"no\">\n");  //$NON-NLS-1$
               // The applet is named viewerApplet to match document.viewerApplet in the
               // onbeforeunload script above.
               writer.write    ("<applet name=\"viewerApplet\" width=\"100%\" height=\"100%\" code=\"com.ibm.mm.viewer.applets.CMBDocumentViewerApplet.class\" mayscript=\"mayscript\" archive=\"cmbview81.jar\">\n"); //$NON-NLS-1$
               writer.write    ("  <param name=\"documentName\" value=\"" + escapeHtml(cmbItem.getName()) + "\">\n");  //$NON-NLS-1$ //$NON-NLS-2$
               writer.write    ("  <param name=\"contentPartCount\" value=\"" + numContents + "\">\n");    //$NON-NLS-1$ //$NON-NLS-2$

               // Write the content parameters
               for (int i=1; i<=numContents; i++) {
                  // Direct mode gives the applet each part's own data URL and MIME type. Otherwise
                  // the URL asks this servlet for the part with action contentPart.
                  if (useDirectUrls) {
                     String url = cmbDataManagement.getContent(i-1).getDataURL().toExternalForm();
                     writer.write ("  <param name=\"contentPartUrl" + i + "\" value=\"" + escapeHtml(url) + "\">\n");  //$NON-NLS-1$ //$NON-NLS-2$

                     String mimeType = cmbDataManagement.getContent(i-1).getMimeType();
                     writer.write ("  <param name=\"contentPartMimeType" + i + "\" value=\"" + escapeHtml(mimeType) + "\">\n");  //$NON-NLS-1$ //$NON-NLS-2$
                  }
                  else {
                     // Contruct a URL that will ask this servlet to get the content part
                     String url = servletUrl + "?action=contentPart&partNum=" + i + "&pid=" +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        URLEncoder.encode(pid, "UTF-8");   //$NON-NLS-1$
                     writer.write ("  <param name=\"contentPartUrl" + i + "\" value=\"" + url + "\">\n");  //$NON-NLS-1$ //$NON-NLS-2$
                  }
               }
               writer.write    ("  <param name=\"annotationPartCount\" value=\"" + numAnnotations + "\">\n");    //$NON-NLS-1$ //$NON-NLS-2$
               // With no annotations, one URL without partNum is still written, so that request
               // uses the default partNum of 1. A PUT to it then adds the first annotation,
               // because a count of 0 is less than 1.
               if (numAnnotations == 0) {
                  String url = servletUrl + "?action=annotationPart&pid=" +  //$NON-NLS-1$
                     URLEncoder.encode(pid, "UTF-8");              //$NON-NLS-1$
                  writer.write ("  <param name=\"annotationPartUrl1\" value=\"" + url + "\">\n");  //$NON-NLS-1$ //$NON-NLS-2$
               }
               else {
                  for (int i=1; i<=numAnnotations; i++) {
                     // Contruct a URL that will ask this servlet to get the annotation part
                     String url = servletUrl + "?action=annotationPart&partNum=" + i + "&pid=" +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        URLEncoder.encode(pid, "UTF-8");   //$NON-NLS-1$
                     writer.write ("  <param name=\"annotationPartUrl" + i + "\" value=\"" + url + "\">\n");  //$NON-NLS-1$ //$NON-NLS-2$
                  }
               }

               // Write the privilege parameters
               CMBPrivilege cmbPrivilege = cmbDataManagement.getPrivilege();
               // The two edit flags need a checkAuthorization result of 2 and no other user
               // holding the checkout. The export and print flags do not depend on the checkout.
               boolean contentEditPrivilege =
                  cmbPrivilege.checkAuthorization(6) == 2 && lockedBy == null;
               boolean annotationEditPrivilege =
                  cmbPrivilege.checkAuthorization(13) == 2 && lockedBy == null;
               boolean exportPrivilege =
                  cmbPrivilege.checkAuthorization(29) == 2;
               boolean printPrivilege =
                  cmbPrivilege.checkAuthorization(2) == 2;
               writer.write    ("  <param name=\"contentEditPrivilege\" value=\"" + contentEditPrivilege + "\">\n");          //$NON-NLS-1$ //$NON-NLS-2$
               writer.write    ("  <param name=\"annotationEditPrivilege\" value=\"" + annotationEditPrivilege + "\">\n");    //$NON-NLS-1$ //$NON-NLS-2$
               writer.write    ("  <param name=\"exportPrivilege\" value=\"" + exportPrivilege + "\">\n");                      //$NON-NLS-1$ //$NON-NLS-2$
               writer.write    ("  <param name=\"printPrivilege\" value=\"" + printPrivilege + "\">\n");                        //$NON-NLS-1$ //$NON-NLS-2$

               // Write URLs to lock/unlock the document
               String url = servletUrl + "?action=lock&pid=" +  //$NON-NLS-1$
                  URLEncoder.encode(pid, "UTF-8");              //$NON-NLS-1$
               // The lock and unlock URLs map to the checkOut and checkIn actions handled below.
               writer.write("  <param name=\"documentLockUrl\" value=\"" + url + "\">\n"); //$NON-NLS-1$ //$NON-NLS-2$
               url = servletUrl + "?action=unlock&pid=" +        //$NON-NLS-1$
                  URLEncoder.encode(pid, "UTF-8");               //$NON-NLS-1$
               writer.write("  <param name=\"documentUnlockUrl\" value=\"" + url + "\">\n"); //$NON-NLS-1$ //$NON-NLS-2$
               
               // lockedByUser is written only when a different user holds the checkout.
               if (lockedBy != null) {
                  writer.write    ("  <param name=\"lockedByUser\" value=\"" + escapeHtml(lockedBy) + "\">\n"); //$NON-NLS-1$ //$NON-NLS-2$
               }

               writer.write    ("</applet>\n");   //$NON-NLS-1$
               writer.write    ("</body>\n");     //$NON-NLS-1$
               writer.write    ("</html>");       //$NON-NLS-1$
            }
            else if (action.equals("contentPart")) { //$NON-NLS-1$
               // A PUT replaces part partNum with the request body. The MIME type is taken from
               // the request's Content-Type.
               if (reqMethod.equals("Put")) { //$NON-NLS-1$
                  ByteArrayOutputStream baos = new ByteArrayOutputStream();
                  // The whole body is buffered in memory before the update, and copyStream closes
                  // the request input stream.
                  copyStream(req.getInputStream(), baos);

                  CMBObject cmbObject = new CMBObject();
                  cmbObject.setData(baos.toByteArray());
                  cmbObject.setMimeType(req.getContentType());

                  boolean releaseAfterUpdate = false;
                  // A checkout made here is released in the finally block, so even a failed update
                  // checks the document back in. A checkout that already existed, such as one
                  // taken by the page request, stays in place.
                  if (!cmbDataManagement.isCheckedOut()) {
                     cmbDataManagement.checkOut();
                     releaseAfterUpdate = true;
                  }

                  try {
                     cmbDataManagement.updateContent(partNum-1, cmbObject);
                  }
                  finally {
                     if (releaseAfterUpdate) {
                        cmbDataManagement.checkIn();
                     }
                  }
               }
               else {
                  // GET and POST stream the part directly. The response length comes from the
                  // part's reported size.
                  CMBObject cmbContentPart = cmbDataManagement.getContent(partNum-1);
                  resp.setContentType(cmbContentPart.getMimeType());
                  resp.setContentLength(cmbContentPart.getSize());
                  // Note: choose not to use of getData() to avoid large objects being loaded
                  // into a byte array
                  copyStream(cmbContentPart.getDataStream(), resp.getOutputStream());
               }
            }
            else if (action.equals("resource")) { //$NON-NLS-1$
               // Resources are looked up by the unique name in resourceId, not by partNum.
               CMBObject cmbResource = cmbDataManagement.getContentByUniqueName(resourceId);
               resp.setContentType(cmbResource.getMimeType());
               resp.setContentLength(cmbResource.getSize());
               copyStream(cmbResource.getDataStream(), resp.getOutputStream());
            }
            else if (action.equals("annotationPart")) { //$NON-NLS-1$
               if (reqMethod.equals("Put")) { //$NON-NLS-1$
                  CMBAnnotation cmbAnnotation;
                  CMBObject cmbAnnotationData;
                  // A partNum beyond the annotation count starts a new annotation with empty data;
                  // otherwise the existing annotation's data object is filled in place. With two
                  // annotations, partNum 3 creates a new one and partNum 2 updates index 1.
                  if (cmbDataManagement.getAnnotationCount() < partNum) {
                     cmbAnnotation = new CMBAnnotation();
                     cmbAnnotationData = new CMBObject();
                     cmbAnnotation.setComplexData(cmbAnnotationData);
                  }
                  else {
                     cmbAnnotation = cmbDataManagement.getAnnotation(partNum-1);
                     cmbAnnotationData = cmbAnnotation.getComplexData();
                  }

                  ByteArrayOutputStream baos = new ByteArrayOutputStream();
                  copyStream(req.getInputStream(), baos);

                  cmbAnnotationData.setData(baos.toByteArray());
                  cmbAnnotationData.setMimeType(req.getContentType());

                  // Unlike the content branch, checkIn runs only after addAnnotation or
                  // updateAnnotation returns, not in a finally block.
                  boolean releaseAfterUpdate = false;
                  if (!cmbDataManagement.isCheckedOut()) {
                     cmbDataManagement.checkOut();
                     releaseAfterUpdate = true;
                  }

                  // The count is read again after the checkout to choose between adding and
                  // updating.
                  if (cmbDataManagement.getAnnotationCount() < partNum) {
                     cmbDataManagement.addAnnotation(cmbAnnotation);
                  }
                  else {
                     cmbDataManagement.updateAnnotation(partNum-1, cmbAnnotation);
                  }

                  if (releaseAfterUpdate) {
                     cmbDataManagement.checkIn();
                  }
               }
               else {
                  // Reads annotation partNum-1. Its data stream may be absent for a new, empty
                  // annotation, and then only the headers are sent.
                  CMBObject cmbObject = cmbDataManagement.getAnnotation(partNum-1).getComplexData();
                  resp.setContentType(cmbObject.getMimeType());
                  resp.setContentLength(cmbObject.getSize());
                  // Note: choose not to use getData() to avoid large objects being loaded
                  // into a byte array
                  InputStream inputStream = cmbObject.getDataStream();
                  if (inputStream != null) { // this may be null if annotation part is empty (new annotation)
                     copyStream(inputStream, resp.getOutputStream());
                  }
               }
            }
            else if (action.equals("lock")) { //$NON-NLS-1$
               // Lock and unlock write no body, so the response keeps the text/html type set at
               // the start.
               cmbDataManagement.checkOut();
            }
            else if (action.equals("unlock")) { //$NON-NLS-1$
               cmbDataManagement.checkIn();
            }
            else {
              // An unknown action is only traced, and the response stays empty.
              _traceLog.trace("Ignoring request with action " + action); //$NON-NLS-1$
            }
         }
      }
      catch (Exception e) {
         // Any failure, including one while writing the page, is logged and wrapped in a
         // ServletException. The 401 paths return before reaching this point.
         _traceLog.error(e.getMessage(), e);
         throw new ServletException(e);
      }
   }

   /**
    * Get a parameter from the current request. If the parameter is
    * missing, the servlet's init parameter of the same name
    * will be checked.
    *
    * @param paramName  the name of the parameter
    * @param req        the request to look for the parameter in
    * @return  the parameter's value
    */
   private String getParameter(String paramName, HttpServletRequest req) {
      // A request parameter wins even when it is empty. The init parameter is used only when the
      // request does not have the name at all.
      if (req.getParameter(paramName) != null) {
         return req.getParameter(paramName);
      }
      return getInitParameter(paramName);
   }

   /**
    * Copies all data from an input stream to an output stream and closes both streams.
    *
    * @throws IOException
    */
   private static void copyStream(InputStream inputStream, OutputStream outputStream)
   throws IOException {
      try {
         // Reads in 1 KB chunks until read returns -1, writing only the len bytes read each time.
         byte[] buffer = new byte[1024];
         int len = inputStream.read(buffer);
         while (len != -1) {
            outputStream.write(buffer, 0, len);
            len = inputStream.read(buffer);
         }
      }
      finally {
         // The nested finally closes the input even if closing the output throws. Closing the
         // response output stream commits the response.
         try {
            outputStream.close();
         }
         finally {
            inputStream.close();
         }
      }
   }

   /**
    * Escapes text for use in HTML content and attribute values; null stays null.
    */
   private static String escapeHtml(String text) {
      if (text == null) {
         return null;
      }
      // The ampersand is replaced first so the entities added afterwards are not escaped again.
      // For example, "a<b&c" becomes "a&lt;b&amp;c".
      return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") //$NON-NLS-1$ //$NON-NLS-2$
         .replace("\"", "&quot;").replace("'", "&#39;"); //$NON-NLS-1$ //$NON-NLS-2$
   }
   
   /**
    * Public static wrapper over PBase64.decode. In this class it is used only to decode the
    * Authorization header value.
    */
   public static byte[] decode(String data) {
      return PBase64.decode(data);
   }
}

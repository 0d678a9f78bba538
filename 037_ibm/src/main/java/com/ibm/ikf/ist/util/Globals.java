package com.ibm.ikf.ist.util;

/**
 * Hardcoded globals and constants used by IST
 */
public class Globals
{
   //Version control
   private final static String sccsid   = "com/ibm/ikf/ist/util/Globals.java, ikf_ist, ikf3 1.15 02/03/19 18:19:59 @(#)";
  
   /**
   * Import path to the various localized html pages
   */
   public static final String HTML_BASE = "lang/";

  /**
   * Every value here is a compile-time constant and is inlined into the classes that use it.
   * Changing one requires recompiling those classes, not just this one.
   */
  public static final String APPLICATION_BASE_DIR = "IST";
  
  /**
   * path to servlet for static .. that are loaded from the localized 
   * HTML dir like html files, images, style sheets and scripts
   */
  public static final String SERVLET_PATH_OFFSET = "../../";
  
  /**
   * name of the user login page
   */
  public static final String LOGIN_PAGE = "logon.html";
  
  /**
   * IST entry page. Contains the javascript layer necessary to start the 
   * IST client properly
   */
  public static final String ENTRY_PAGE = "login.html";

  /**
   * IST Accessibility entry page.
   */  
  public static final String ACC_ENTRY_PAGE      = "/acclogin.html";
  /**
   * Begins with '/', like ACC_ENTRY_PAGE and unlike LOGIN_PAGE and ENTRY_PAGE.
   */
  public static final String ACC_ENTRY_PAGE_TYPO = "/acclogon.html";
  
  /**
   * Used as request Parameter to clear the file upload status
   */
  public static final String REQUEST_UPLOAD_STATUS_CLEAR = "StatusClear";
  
  /**
   * Global assert flag
   */
  public static final boolean ASSERT = true;

  /**
   * Name of the HTTP header carrying the session id
   */
   public static final String HTTP_HEADER_SESSION_ID = "COM_IBM_IKF_IST_HTTP_HEADER_SESSION_ID";
  
  /**
   * Common language resource bundle ids for all ISTServers
   */
   public static final String SERVER_BUNDLE_NAME = "com.ibm.ikf.ist.server.ISTMessages";
  
  /**
   * Common language resource bundle ids for all ISTClients
   */
   public static final String CLIENT_BUNDLE_NAME = "com.ibm.ikf.ist.client.ISTMessages";
  
  /**
   * A char, not a String, so it suits char-based calls such as String.indexOf(int).
   */
  public static final char TAXONOMY_SEPARATOR = '/';
  
   /**
    * String used to separate names of SubDocuments which are 
    * contained in a compoundDoc from each other. 
    */
  public static final String DOCUMENT_NAME_SEPARATOR = "IST_DOC_SEP";
  
  /**
   * Only the prefix text, with no number or separator after it.
   */
  public static final String IST_MSG_PREFIX          = "IKF";
  
  /**
   * Private constructor. Globals can not be instantiated.
   */
  private Globals()
  {
  }
}

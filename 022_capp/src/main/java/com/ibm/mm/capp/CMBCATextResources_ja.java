package com.ibm.mm.capp;

import java.util.ListResourceBundle;

/**
 * CMBCATextResources
 *
 * Japanese text strings for the Enterprise Portal client.
 */
public class CMBCATextResources_ja extends ListResourceBundle
{
  /**
   * constructor
   */
  public CMBCATextResources_ja() 
  {
    // The constructor must stay public with no arguments, because getBundle creates class-based
    // bundles through reflection and cannot load this one without such a constructor. Calling
    // super() does no loading. ListResourceBundle builds its key map lazily on the first lookup,
    // so creating the bundle reads nothing from the table until a key is requested.
    super();
  }

  /**
   * returns the Object[][] that holds all the resource strings
   */
  public Object [][] getContents()
  {
    // Returns the static array itself, not a copy, so every instance of this bundle shares one
    // table. Each row must hold a String key first and a non-null value second, because
    // ListResourceBundle rejects null keys or values when it builds its map. Placeholder rows only
    // become readable text after MessageFormat fills them. For example, the pattern under
    // STATUS_BAR_ITEMS_FOUND formatted with the argument 1234.7 renders the number as 1,235,
    // because the integer style rounds the value and groups its digits. Formatted with 3, the same
    // pattern renders the number as 3. Any text after the placeholder in that pattern stays as it
    // is.
    return( contents );
  }  

  /**
   * CopyRight
   * String for copyRight 
   */
  private static String COPYRIGHT =
    "(c) Copyright IBM Corp. 1998, 1999.\n" +
    " IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
    "(c) Copyright IBM Corp. 1998, 1999.\n" +
    "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
    "(c) Copyright IBM Corp. 1994, 1999.\n" +
    "\n" +
    "Licensed Materials - Property of IBM\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation";

  /**
   * contents of the Object[][] that holds all resource strings
   */
  private static final Object [][] contents =
  {
      { "CANCEL_SEARCH" , "\u63a2\u7d22\u306e\u53d6\u6d88" }
      ,{ "START_SEARCH" , "\u63a2\u7d22\u306e\u5b9f\u884c"}
      ,{ "HELP" , "\u30d8\u30eb\u30d7"}
      ,{ "OK" , "\u4e86\u89e3"}
      ,{ "VIEW_DOC" , "\u6587\u66f8\u306e\u8868\u793a\u4e2d..."}
      ,{ "SEARCHING" , "\u63a2\u7d22\u4e2d..."}
      ,{ "STATUS_BAR_TEMPLATE_SELECTED" , "{0,number,integer} \u9805\u76ee"}
      ,{ "STATUS_BAR_SEARCH_COMPLETED", "{0,number,integer} \u9805\u76ee\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f\u3002\u63a2\u7d22\u306f\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002"}
      ,{ "STATUS_BAR_ITEMS_FOUND" , "{0,number,integer} \u9805\u76ee\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f\u3002"}
      ,{ "TITLEBAR_TITLE" , "Enterprise Portal \u30af\u30e9\u30a4\u30a2\u30f3\u30c8"}
      ,{ "TOOLBAR_REFRESH_TEMPLATES" , "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u30ea\u30d5\u30ec\u30c3\u30b7\u30e5" }
      ,{ "TOOLBAR_CLEAR_SEARCH_FIELDS_BUTTON" , "\u63a2\u7d22\u30d5\u30a3\u30fc\u30eb\u30c9\u306e\u30af\u30ea\u30a2"}
      ,{ "TOOLBAR_RESET_DEFAULT_SEARCH_VALUES_BUTTON" , "\u7701\u7565\u6642\u306e\u63a2\u7d22\u5024\u3092\u30ea\u30bb\u30c3\u30c8"}
      ,{ "CONNECTION_FAILURE" , "\u30b5\u30fc\u30d0\u30fc {0} \u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093\u3001\u30b5\u30fc\u30d0\u30fc\u306e\u7ba1\u7406\u8005\u306b\u9023\u7d61\u3057\u3066\u304f\u3060\u3055\u3044\u3002"}
      ,{ "SEARCH_CANCELED" , "\u63a2\u7d22\u306f\u53d6\u308a\u6d88\u3055\u308c\u307e\u3057\u305f"}
      ,{ "BROWSER_FAILURE" , "\u30d6\u30e9\u30a6\u30b6\u30fc\u304c\u3001\u30d8\u30eb\u30d7\u30fb\u30d5\u30a1\u30a4\u30eb\u3092\u6b63\u3057\u304f\u7acb\u3061\u4e0a\u3052\u3089\u308c\u307e\u305b\u3093\u3002\u30d6\u30e9\u30a6\u30b6\u30fc\u3068 ClientHelp.html \u306e\u30d1\u30b9\u3092\u691c\u67fb\u3057\u3066\u304f\u3060\u3055\u3044\u3002"}
      ,{ "RESET_DEFAULT_SEARCH_VALUES" , "\u7701\u7565\u6642\u306e\u63a2\u7d22\u5024\u3092\u30ea\u30bb\u30c3\u30c8"}
      ,{ "REFRESH_TEMPLATES" , "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u30ea\u30d5\u30ec\u30c3\u30b7\u30e5"}

      ,{ "REQUIRED_PARAMETER" , "\u30d7\u30ed\u30b0\u30e9\u30e0\u306f\u672a\u59cb\u52d5\u3067\u3059\u3002\u5fc5\u9808\u30d1\u30e9\u30e1\u30fc\u30bf\u30fc \"{0}\" \u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044"}
      ,{ "RESOURCE_ID_NOT_FOUND" , "\u30ea\u30bd\u30fc\u30b9 ID {0}\u3001\u304c {1} \u306b\u3042\u308a\u307e\u305b\u3093\u3002"}

      ,{ "UPDATE_ITEM_ATTRIBUTES" , "\u5c5e\u6027\u30a8\u30c7\u30a3\u30bf\u30fc\u306e\u66f4\u65b0" }
      ,{ "CLEAR_SEARCH_FIELDS" , "\u63a2\u7d22\u30d5\u30a3\u30fc\u30eb\u30c9\u306e\u30af\u30ea\u30a2" }
      
	  ,{ "SEARCH_TEMPLATE_VIEWER_OPTIONS_PANEL" , "\u63a2\u7d22\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d3\u30e5\u30fc\u30a2\u30fc\u306e\u7701\u7565\u6642\u5024" }
	  ,{ "SEARCH_RESULTS_OPTIONS_PANEL" , "\u63a2\u7d22\u7d50\u679c\u30ea\u30b9\u30c8" }
	  ,{ "STV1_OPTIONS_PANEL" , "\u7ba1\u7406\u8005\u304c\u7701\u7565\u6642\u5024\u3092\u8a2d\u5b9a\u3059\u308b" }
	  ,{ "STV2_OPTIONS_PANEL" , "\u6700\u5f8c\u306b\u5165\u529b\u3055\u308c\u305f\u5024\u304c\u7701\u7565\u6642\u5024\u3068\u3057\u3066\u4f7f\u7528\u3055\u308c\u308b" }
	  ,{ "STV3_OPTIONS_PANEL" , "\u7a7a\u306e\u30d5\u30a3\u30fc\u30eb\u30c9\u306e\u7701\u7565\u6642\u5024\u306f\u3001\u4ed6\u306e\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u307e\u305f\u306f" }
	  ,{ "STV3_OPTIONS_PANEL_CONTINUED" , "\u7ba1\u7406\u8005\u306e\u7701\u7565\u6642\u5024\u3068\u540c\u3058\u30d5\u30a3\u30fc\u30eb\u30c9\u304b\u3089\u8a2d\u5b9a\u3055\u308c\u308b" }
	  ,{ "SEARCH_RESULTS_CLEAR_OPTIONS_PANEL" , "\u65b0\u3057\u3044\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u3092\u9078\u629e\u3057\u305f\u5834\u5408\u3001\u7d50\u679c\u3092\u6d88\u53bb\u3057\u3066\u304f\u3060\u3055\u3044" }
	  ,{ "SEARCH_RESULTS_SAVE_OPTIONS_PANEL" , "\u65b0\u3057\u3044\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u3092\u9078\u629e\u3057\u305f\u5834\u5408\u3001\u7d50\u679c\u3092\u4fdd\u7ba1\u3057\u3066\u304f\u3060\u3055\u3044" }

	  ,{ "CONNECTIONTYPE_PARAM_INVALID" , "\u30d1\u30e9\u30e1\u30fc\u30bf\u30fc connectionType \u306e\u5024 {0} \u304c\u7121\u52b9\u3067\u3059\u3002\u6709\u52b9\u5024\u306f: REMOTE\u3001LOCAL\u3001DYNAMIC" }
	  ,{ "CLIENTURLSTRING_REQUIRED" , "\u7d50\u5408\u30bf\u30a4\u30d7\u304c REMOTE \u307e\u305f\u306f DYNAMIC \u306e\u5834\u5408\u3001\u30d1\u30e9\u30e1\u30fc\u30bf\u30fc clientUrlString \u304c\u5fc5\u9808\u3067\u3059\u3002" }
	  ,{ "CSURLSTRING_REQUIRED" , "\u7d50\u5408\u30bf\u30a4\u30d7\u304c REMOTE \u306e\u5834\u5408\u3001 \u30d1\u30e9\u30e1\u30fc\u30bf\u30fc csUrlString \u304c\u5fc5\u9808\u3067\u3059\u3002" }
	  ,{ "CLIENT_URL_FAILURE" , "clientUrlString \u30d1\u30e9\u30e1\u30fc\u30bf\u30fc\u3092\u30ed\u30fc\u30c9\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: {0}\u3002URL \u306e\u69cb\u6587\u3092\u30c1\u30a7\u30c3\u30af\u3057\u3066\u3001\u30d5\u30a1\u30a4\u30eb\u304c\u3042\u308b\u304b\u3092\u691c\u67fb\u3057\u3066\u304f\u3060\u3055\u3044\u3002" }
	  ,{ "CS_URL_FAILURE" , "csUrlString \u30d1\u30e9\u30e1\u30fc\u30bf\u30fc\u3092\u30ed\u30fc\u30c9\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f:  {0}\u3002URL \u306e\u69cb\u6587\u3092\u30c1\u30a7\u30c3\u30af\u3057\u3066\u3001\u30d5\u30a1\u30a4\u30eb\u304c\u3042\u308b\u304b\u3092\u691c\u67fb\u3057\u3066\u304f\u3060\u3055\u3044\u3002" }
	  ,{ "MIME2APP_URL_FAILURE" , "mime2App \u30d1\u30e9\u30e1\u30fc\u30bf\u30fc\u3092\u30ed\u30fc\u30c9\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: {0}\u3002 URL \u306e\u69cb\u6587\u3092\u30c1\u30a7\u30c3\u30af\u3057\u3066\u3001\u30d5\u30a1\u30a4\u30eb\u304c\u3042\u308b\u304b\u3092\u691c\u67fb\u3057\u3066\u304f\u3060\u3055\u3044\u3002" }
	  ,{ "MIME2APP_FILE_FAILURE" , "cmbmime2app.ini \u30d5\u30a1\u30a4\u30eb\u3092\u30ed\u30fc\u30c9\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u305d\u306e\u30d5\u30a1\u30a4\u30eb\u304c\u3001\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u306e\u5b9f\u884c\u5143\u306e\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u306b\u3042\u308b\u304b\u3092\u691c\u67fb\u3057\u3066\u304f\u3060\u3055\u3044\u3002" }
      ,{ "CANCEL" , "\u53d6\u6d88" }
      ,{ "DEFAULTS" , "\u7701\u7565\u6642\u5024" }
      , {"PRODUCT_NAME_NUMBER_VERSION_COPYR", "IBM Enterprise Information Portal for Multiplatforms V6.1\n(\u30d7\u30ed\u30b0\u30e9\u30e0\u756a\u53f7 5648-D03)\n(C) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1\n(\u30d7\u30ed\u30b0\u30e9\u30e0\u756a\u53f7 5648-D04)\n(C) Copyright IBM Corp. 1994, 1999.\n   \nLicensed Materials - Property of IBM\nAll Rights Reserved\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n" }
      ,{ "CLIENT_TITLEBAR_TITLE", "Enterprise Portal \u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u30fb\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3" }
	  ,{"OPTIONS", "\u30aa\u30d7\u30b7\u30e7\u30f3"}
  };

}

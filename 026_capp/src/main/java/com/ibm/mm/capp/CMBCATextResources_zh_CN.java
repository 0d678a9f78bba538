/*
 * Supplies the zh_CN locale's user-facing strings as a fixed key-to-text table that the standard
 * ResourceBundle machinery reads. A caller asks ResourceBundle.getBundle for the base name with a
 * zh_CN locale, and the bundle then calls getContents once to build its lookup map. Lookups go
 * through getString or getObject by key. Several values are MessageFormat patterns whose numbered
 * arguments the caller must fill in.
 */
package com.ibm.mm.capp;

import java.util.ListResourceBundle;

/**
 * By ResourceBundle naming, the _zh_CN suffix makes getBundle pick this class for that locale.
 * Keys missing here fall back to the parent bundle for the base name, and if no bundle has the
 * key, getString throws MissingResourceException.
 */
public class CMBCATextResources_zh_CN extends ListResourceBundle
{

  private static String COPYRIGHT = "(c) Copyright IBM Corp. 1998, 1999.\n " +
    "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)" +
    "\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1  " +
    "(program number 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n\nLicensed Materials" +
    " - Property of IBM\nAll Rights Reserved\nUS Government Users Restricted Rights -\nUse," +
    " duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";

  /**
   * ListResourceBundle calls this lazily on the first lookup or key enumeration and caches the
   * resulting map. The returned array therefore has to be fully built before that first call.
   */
  public Object[][] getContents()
  {
    // Hands back the static table itself, so every call returns the same array instance built at
    // class initialization.
    return contents;
  }

	private static final Object[][] contents = {

    {"CANCEL_SEARCH", "\u53D6\u6D88\u641C\u7D22"},
    {"START_SEARCH", "\u8FD0\u884C\u641C\u7D22"},
    {"HELP", "\u5E2E\u52A9"},
    {"OK", "\u786E\u5B9A"},
    {"VIEW_DOC", "\u6B63\u5728\u5BDF\u770B\u6587\u6863..."},
    {"SEARCHING", "\u6B63\u5728\u641C\u7D22..."},

    // status bar
    {"STATUS_BAR_TEMPLATE_SELECTED", "{0,number,integer} \u4E2A\u9879\u76EE"},
    {"STATUS_BAR_SEARCH_COMPLETED", "\u627E\u5230\u4E86 {0,number,integer} \u4E2A\u9879\u76EE\u3002\u641C\u7D22\u64CD\u4F5C\u5DF2\u5B8C\u6210\u3002"},
    {"STATUS_BAR_ITEMS_FOUND", "\u627E\u5230\u4E86 {0,number,integer} \u4E2A\u9879\u76EE"},

    // titlebar
    {"TITLEBAR_TITLE", "Enterprise Portal \u5BA2\u6237\u7A0B\u5E8F"},

    // toolbar
    {"TOOLBAR_REFRESH_TEMPLATES", "\u5237\u65B0\u6A21\u677F"},
    {"TOOLBAR_CLEAR_SEARCH_FIELDS_BUTTON", "\u6E05\u9664\u641C\u7D22\u5B57\u6BB5"},
    {"TOOLBAR_RESET_DEFAULT_SEARCH_VALUES_BUTTON", "\u590D\u4F4D\u7F3A\u7701\u641C\u7D22\u503C"},

    {"CONNECTION_FAILURE", "\u65E0\u6CD5\u8FDE\u63A5\u670D\u52A1\u5668 {0}\uFF0C\u8BF7\u4E0E\u670D\u52A1\u5668\u7BA1\u7406\u5458\u8054\u7CFB\u3002"},
    {"SEARCH_CANCELED", "\u641C\u7D22\u5DF2\u88AB\u53D6\u6D88"},
    {"BROWSER_FAILURE", "\u6D4F\u89C8\u5668\u6CA1\u6709\u80FD\u591F\u6B63\u786E\u5730\u542F\u52A8\u5E2E\u52A9\u6587\u4EF6\u3002\u8BF7\u68C0\u67E5\u6D4F\u89C8\u5668\u548C ClientHelp.html \u8DEF\u5F84"},
    {"RESET_DEFAULT_SEARCH_VALUES", "\u590D\u4F4D\u7F3A\u7701\u641C\u7D22\u503C"},
    {"REFRESH_TEMPLATES", "\u5237\u65B0\u6A21\u677F"},
    {"REQUIRED_PARAMETER", "\u7A0B\u5E8F\u5C1A\u672A\u542F\u52A8\u3002\u8BF7\u6307\u5B9A\u5FC5\u9700\u7684\u53C2\u6570 \"{0}\""},
    {"RESOURCE_ID_NOT_FOUND", "\u8D44\u6E90\u6807\u8BC6\u7B26 {0} \u65E0\u6CD5\u5728 {1} \u4E2D\u627E\u5230\u3002"},

    {"UPDATE_ITEM_ATTRIBUTES", "\u66F4\u65B0\u5C5E\u6027\u7F16\u8F91\u5668"},
    {"CLEAR_SEARCH_FIELDS", "\u6E05\u9664\u641C\u7D22\u5B57\u6BB5"},
    {"SEARCH_TEMPLATE_VIEWER_OPTIONS_PANEL", "\u641C\u7D22\u6A21\u677F\u5BDF\u770B\u5668\u7F3A\u7701\u503C"},
    {"SEARCH_RESULTS_OPTIONS_PANEL", "\u641C\u7D22\u7ED3\u679C\u5217\u8868"},
    {"STV1_OPTIONS_PANEL", "\u7BA1\u7406\u5458\u8BBE\u7F6E\u7F3A\u7701\u503C"},
    {"STV2_OPTIONS_PANEL", "\u8F93\u5165\u7684\u6700\u540E\u503C\u4F5C\u4E3A\u7F3A\u7701\u503C\u4F7F\u7528"},
    {"STV3_OPTIONS_PANEL", "\u7A7A\u5B57\u6BB5\u7684\u503C\u7F3A\u7701\u4E3A\u5176\u5B83\u6A21\u677F\u6216\u7BA1\u7406\u5458"},
    {"STV3_OPTIONS_PANEL_CONTINUED", "\u7F3A\u7701\u503C\u4E2D\u76F8\u540C\u5B57\u6BB5\u7684\u503C"},
    {"SEARCH_RESULTS_CLEAR_OPTIONS_PANEL", "\u5728\u9009\u5B9A\u65B0\u6A21\u677F\u65F6\u6E05\u9664\u7ED3\u679C"},
    {"SEARCH_RESULTS_SAVE_OPTIONS_PANEL", "\u5728\u9009\u5B9A\u65B0\u6A21\u677F\u65F6\u4FDD\u5B58\u7ED3\u679C"},

    // parameter and file errors
    {"CONNECTIONTYPE_PARAM_INVALID", "\u53C2\u6570 connectionType \u7684\u503C {0} \u65E0\u6548\u3002\u6709\u6548\u503C\u6709\uff1aREMOTE, LOCAL, DYNAMIC\u3002"},
    {"CLIENTURLSTRING_REQUIRED", "\u5BF9\u4E8E\u8FDE\u63A5\u7C7B\u578B REMOTE \u6216 DYNAMIC\uff0C\u53C2\u6570 cientUrlString \u662F\u5FC5\u9700\u7684\u3002"},
    {"CSURLSTRING_REQUIRED", "\u5BF9\u4E8E\u8FDE\u63A5\u7C7B\u578B REMOTE\uff0C\u53C2\u6570 csUrlString \u662F\u5FC5\u9700\u7684\u3002"},
    {"CLIENT_URL_FAILURE", "\u5728\u88C5\u5165 clientUrlString \u53C2\u6570\u65F6\u51FA\u9519\uFF1A{0}\u3002\u8BF7\u68C0\u67E5 URL \u7684\u8BED\u6CD5\u5E76\u9A8C\u8BC1\u6587\u4EF6\u662F\u5426\u5B58\u5728\u3002"},
    {"CS_URL_FAILURE", "\u5728\u88C5\u5165 csUrlString \u53C2\u6570\u65F6\u51FA\u9519\uFF1A{0}\u3002\u8BF7\u68C0\u67E5 URL \u7684\u8BED\u6CD5\u5E76\u9A8C\u8BC1\u6587\u4EF6\u662F\u5426\u5B58\u5728\u3002"},
    {"MIME2APP_URL_FAILURE", "\u5728\u88C5\u5165 mime2App \u53C2\u6570\u65F6\u51FA\u9519\uFF1A{0}\u3002\u8BF7\u68C0\u67E5 URL \u7684\u8BED\u6CD5\u5E76\u9A8C\u8BC1\u6587\u4EF6\u662F\u5426\u5B58\u5728\u3002"},
    {"MIME2APP_FILE_FAILURE", "\u5728\u88C5\u5165 cmbmime2app.ini \u6587\u4EF6\u65F6\u51FA\u9519\u3002\u8BF7\u68C0\u67E5\u8FD0\u884C\u5E94\u7528\u7A0B\u5E8F\u65F6\u6240\u4F7F\u7528\u7684\u76EE\u5F55\u4E2D\u662F\u5426\u5B58\u5728\u6B64\u6587\u4EF6\u3002"},

    // misc messages
    {"CANCEL", "\u53D6\u6D88"},
    {"DEFAULTS", "\u7F3A\u7701\u503C"},
    {"PRODUCT_NAME_NUMBER_VERSION_COPYR", "IBM Enterprise Information Portal for Multiplatforms V6.1\n" +
                                          "(\u7A0B\u5E8F\u53F7 5648-D03)\n" +
                                          "(c) \u7248\u6743 IBM \u516C\u53F8 1998, 1999\u3002\n" +
                                          "IBM Content Manager for Multiplatforms V6.1\n" +
                                          "(\u7A0B\u5E8F\u53F7 5648-D04)\n" +
                                          "(c) \u7248\u6743 IBM \u516C\u53F8 1994, 1999\u3002\n" +
                                          "   \n" +
                                          "\u7279\u8BB8\u8D44\u6599 - IBM \u4EA7\u6743\n" +
                                          "\u7248\u6743\u6240\u6709\n" +
                                          "\u7F8E\u56FD\u653F\u5E9C\u90E8\u95E8\u7528\u6237\u9650\u5B9A\u6743\u5229 - \n" +
                                          "\u4F7F\u7528\u3001\u590D\u5236\u6216\u516C\u5F00\u6587\u4EF6\u90FD\u5E94\u53D7\u5230\u4E0E IBM \u516C\u53F8\n" +
                                          "\u7B7E\u5B9A\u7684 GSA ADP \u65F6\u6548\u5408\u540C\u7684\u9650\u5236\n"},
		{"CLIENT_TITLEBAR_TITLE", "Enterprise Portal \u5BA2\u6237\u5E94\u7528\u7A0B\u5E8F"},
		{"OPTIONS", "\u9009\u9879"},
  };

}

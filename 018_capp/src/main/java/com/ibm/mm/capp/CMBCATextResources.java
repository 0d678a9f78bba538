package com.ibm.mm.capp;

import java.util.ListResourceBundle;

//***************************************************************************
// This class contains the text of the client in English.
//***************************************************************************

public class CMBCATextResources extends ListResourceBundle {


   private static String COPYRIGHT =
         "(c) Copyright IBM Corp. 1998, 1999.\n "
         + "IBM Enterprise Information Portal for Multiplatforms V6.1  "
         + "(program number 5648-D03)\n"
         + "(c) Copyright IBM Corp. 1998, 1999.\n"
         + "IBM Content Manager for Multiplatforms V6.1  "
         + "(program number 5648-D04)\n"
         + "(c) Copyright IBM Corp. 1994, 1999.\n\n"
         + "Licensed Materials - Property of IBM\n"
         + "All Rights Reserved\n"
         + "US Government Users Restricted Rights -\n"
         + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
         + "Contract with IBM Corporation";

   /**
    * Keys must match those of CMBCATextResources_it exactly. This is the base bundle, so a key a
    * localized bundle does not define falls back to the value here when loaded through
    * ResourceBundle.getBundle. A duplicated key keeps only its last value. Patterns use
    * MessageFormat syntax: {0,number,integer} prints a whole number with the locale's grouping, so
    * 1234 shows as "1,234 items" under an English locale, and {0} and {1} take the arguments in
    * order. A literal apostrophe in such a pattern must be doubled. STV3_OPTIONS_PANEL and
    * STV3_OPTIONS_PANEL_CONTINUED are two halves of one sentence, and the leading spaces of the
    * second half are part of the text. MAX_SEARCH_RESULTS1 likewise ends in a space that belongs
    * to the text. PRODUCT_NAME_NUMBER_VERSION_COPYR breaks its lines with embedded \n.
    * CMBClient.displayHelp reads TITLEBAR_TITLE and BROWSER_FAILURE by these keys, so renaming
    * them breaks that lookup.
    */
   private static final Object[][] contents = {
     {"CANCEL_SEARCH", "Cancel Search"},
     {"START_SEARCH", "Run Search"},
     {"HELP", "Help"},
     {"OK", "OK"},

     {"VIEW_DOC", "Viewing document..."},
     {"SEARCHING", "Searching..."},
     {"STATUS_BAR_TEMPLATE_SELECTED", "{0,number,integer} items"},
     {"STATUS_BAR_SEARCH_COMPLETED", "{0,number,integer} items found.  Search completed."},
     {"STATUS_BAR_ITEMS_FOUND", "{0,number,integer} items found"},

     //ID of "TITLEBAR_TITLE" is used as identifier for the title in application window.
     {"TITLEBAR_TITLE", "Enterprise Portal Client"},

     //ID of "TOOLBAR_REFRESH_TEMPLATES" is used for tooltip of the refresh templates button.
     {"TOOLBAR_REFRESH_TEMPLATES", "Refresh Templates"},

     //ID of "TOOLBAR_CLEAR_SEARCH_FIELDS_BUTTON" is the tool tip text for the clear search button.
     {"TOOLBAR_CLEAR_SEARCH_FIELDS_BUTTON", "Clear Search Fields"},

     //ID of "TOOLBAR_RESET_DEFAULT_SEARCH_VALUES_BUTTON" is the tool tip text for the reset
     // default search button.
     {"TOOLBAR_RESET_DEFAULT_SEARCH_VALUES_BUTTON",
        "Reset Default Search Values"},

     //ID of "CONNECTION_FAILURE" is the text for the connection fail MessageBox.
     {"CONNECTION_FAILURE",
        "Unable to connect to server {0}, contact your server administrator."},

     //ID of "SEARCH_CANCELED" is the text for the search canceled MessageBox.
     {"SEARCH_CANCELED", "Search was canceled"},

     //ID of "BROWSER_FAILURE" is the text for the browser fail MessageBox.
     {"BROWSER_FAILURE",
        "Your browser did not launch the help file correctly.  Please "
        + "check the browser and ClientHelp.html paths"},

     //ID of "RESET_DEFAULT_SEARCH_VALUES" is tool tip for the  reset default
     // search values button.
     {"RESET_DEFAULT_SEARCH_VALUES", "Reset Default Search Values"},

     //ID of "REFRESH_TEMPLATES" is tool tip for the  refresh templates button.
     {"REFRESH_TEMPLATES", "Refresh Templates"},

     //ID of "REQUIRED_PARAMETER" is the text for the missing parameter MessageBox.
     {"REQUIRED_PARAMETER",
        "Program was not started. Please specify required parameter \"{0}\""},

     //ID of "RESOURCE_ID_NOT_FOUND" is the text for the resource id not found MessageBox.
     {"RESOURCE_ID_NOT_FOUND",
        "Resource ID, {0}, was not found in {1}."},

     //ID of "UPDATE_ITEM_ATTRIBUTES" is the titlebar for the resource
     // item editor window
     {"UPDATE_ITEM_ATTRIBUTES", "Update Attributes Editor"},

     //ID of "CLEAR_SEARCH_FIELDS" is the tool tip text for clear search fields button
     {"CLEAR_SEARCH_FIELDS", "Clear Search Fields"},

     //ID of "SEARCH_TEMPLATE_VIEWER_OPTIONS_PANEL" is search template viewer
     // title on options dailog box.
     {"SEARCH_TEMPLATE_VIEWER_OPTIONS_PANEL",
        "Search Template Viewer defaults"},

     //ID of "SEARCH_RESULTS_OPTIONS_PANEL" is search results list
     // title on options dailog box.

     {"SEARCH_RESULTS_OPTIONS_PANEL", "Search results list"},

     //ID of "STV1_OPTIONS_PANEL" is for its description on the options panel
     {"STV1_OPTIONS_PANEL", "Administrator sets default values"},

     //ID of "STV2_OPTIONS_PANEL" is for its description on the options panel
     {"STV2_OPTIONS_PANEL",
        "Last values typed are used as defaults"},

     //ID of "STV3_OPTIONS_PANEL" is for its description on the options panel
     {"STV3_OPTIONS_PANEL",
        "Empty fields default to values from the same"},

     //ID of "STV3_OPTIONS_PANEL_CONTINUED" continues the description
     // for the STV3 option panel.
     //ID is "STV3_OPTIONS_PANEL_CONTINUED"
     {"STV3_OPTIONS_PANEL_CONTINUED",
        "  field on other templates or administrator defaults"},

     //ID of "SEARCH_RESULTS_CLEAR_OPTIONS_PANEL" description for the
     // search results clear option
     {"SEARCH_RESULTS_CLEAR_OPTIONS_PANEL",
        "Clear results when a new template is selected"},

     //ID of "SEARCH_RESULTS_SAVE_OPTIONS_PANEL" description for the
     // search results save option
     {"SEARCH_RESULTS_SAVE_OPTIONS_PANEL",
        "Save results when a new template is selected"},

     //ID of "CONNECTIONTYPE_PARAM_INVALID" Error message when an invalid
     // argument for the connectionType parameter
     {"CONNECTIONTYPE_PARAM_INVALID",
        "The value {0} for the parameter connectionType is invalid. "
        + "Valid values are: REMOTE, LOCAL, DYNAMIC ."},

     //ID of "CLIENTURLSTRING_REQUIRED" Error message when the clientUrlString
     // parameter is required but not set.
     {"CLIENTURLSTRING_REQUIRED",
        "For connection type, REMOTE or DYNAMIC, the parameter clientUrlString is required."},

     //ID of "CSURLSTRING_REQUIRED"  Error message  when the  csUrlString
     // parameter is required but not set.
     {"CSURLSTRING_REQUIRED",
        "For connection type, REMOTE, the parameter csUrlString is required."},

     //ID of "CLIENT_URL_FAILURE" Error message when the parameter for
     // the clientUrlString is not set correctly.
     {"CLIENT_URL_FAILURE",
        "Error occured when loading the clientUrlString parameter: {0}. "
        + "Please check the syntax of the URL and verify that the file exists."},

     //ID of "CS_URL_FAILURE"  Error message when the parameter for
     // the csUrlString is not set correctly.
     {"CS_URL_FAILURE",
        "Error occured when loading the csUrlString parameter:  {0}."
        + " Please check the syntax of the URL and verify that the file exists."},

     //ID of "MIME2APP_URL_FAILURE" Error message when the parameter for
     // the mime2App is not set correctly.
     {"MIME2APP_URL_FAILURE",
        "Error occured when loading the mime2App parameter: {0}. Please check"
        + " the syntax of the URL and verify that the file exists."},

     //ID of "MIME2APP_FILE_FAILURE" Error message when the cmbmime2app.ini
     // file does not exists in the correct path.
     {"MIME2APP_FILE_FAILURE",
        "Error occured when loading the cmbmime2app.ini file.  "
        + "Please check that the file exists in the directory that the application is running from."},

     //ID of "CANCEL" is the text for the cancel button in the  Options panel
     {"CANCEL", "Cancel"},

     //ID of "DEFAULTS" is the text for the default button in the options panel
     {"DEFAULTS", "Defaults"},

     //ID of "PRODUCT_NAME_NUMBER_VERSION_COPYR" text for Product number text
     {"PRODUCT_NAME_NUMBER_VERSION_COPYR", "IBM Enterprise Information Portal for"
        + " Multiplatforms V6.1\n(program number 5648-D03)\n(c ) Copyright IBM Corp."
        + " 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1\n(program "
        + "number 5648-D04)\n(c ) Copyright IBM Corp. 1994, 1999.\n   \n"
        + "Licensed Materials - Property of IBM\nAll Rights Reserved\n"
        + "US Government Users Restricted Rights -\nUse, duplication or"
        + " disclosure restricted by GSA ADP Schedule\nContract with"
        + " IBM Corporation\n"},

     //ID of "CLIENT_TITLEBAR_TITLE" Description of the application
     // used in the title bar
     {"CLIENT_TITLEBAR_TITLE", "Enterprise Portal Client Application"},

     //ID of "OPTIONS" The word Options for the Options Menu item
     {"OPTIONS", "Options"},

     //ID of "MAX_SEARCH_RESULTS1" description for the maximum results
     // returned at one time text box in the options panel
     {"MAX_SEARCH_RESULTS1", "Maximum search results returned "},

     //ID of "MAX_SEARCH_RESULTS2" instructions for the maximum results
     // returned at one time text box in the options panel
     {"MAX_SEARCH_RESULTS2", "To return all results leave blank or enter -1"}

   };

   // End of contents
   //********************************************************************

   public Object[][] getContents()
   {
      // Returns the shared static array itself, not a copy. ListResourceBundle reads it once to
      // build its lookup table, so every key must be a String and every row a key and value pair.
      return contents;
   }

}

package com.ibm.mm.capp;

import java.util.ListResourceBundle;

//***************************************************************************
// This class contains the text of the client in Italian.
//***************************************************************************

public class CMBCATextResources_it extends ListResourceBundle {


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


   private static final Object[][] contents = {
     {"CANCEL_SEARCH", "Annulla ricerca"},
     {"START_SEARCH", "Esegui ricerca"},
     {"HELP", "Aiuto"},
     {"OK", "OK"},

     {"VIEW_DOC", "Visualizzazione documento in corso..."},
     {"SEARCHING", "Ricerca in corso..."},
     {"STATUS_BAR_TEMPLATE_SELECTED", "{0,number,integer} voci"},
     {"STATUS_BAR_SEARCH_COMPLETED", "{0,number,integer} voci trovate. Ricerca completata."},
     {"STATUS_BAR_ITEMS_FOUND", "{0,number,integer} voci trovate"},

     //ID of "TITLEBAR_TITLE" is used as identifier for the title in application window.
     {"TITLEBAR_TITLE", "Client di Enterprise Portal"},

     //ID of "TOOLBAR_REFRESH_TEMPLATES" is used for tooltip of the refresh templates button.
     {"TOOLBAR_REFRESH_TEMPLATES", "Aggiorna schemi"},

     //ID of "TOOLBAR_CLEAR_SEARCH_FIELDS_BUTTON" is the tool tip text for the clear search button.
     {"TOOLBAR_CLEAR_SEARCH_FIELDS_BUTTON", "Elimina campi di ricerca"},

     //ID of "TOOLBAR_RESET_DEFAULT_SEARCH_VALUES_BUTTON" is the tool tip text for the reset
     // default search button.
     {"TOOLBAR_RESET_DEFAULT_SEARCH_VALUES_BUTTON",
        "Ripristina valori di ricerca predefiniti"},

     //ID of "CONNECTION_FAILURE" is the text for the connection fail MessageBox.
     {"CONNECTION_FAILURE",
        "Impossibile collegarsi al server {0}, contattare il responsabile del server."},

     //ID of "SEARCH_CANCELED" is the text for the search canceled MessageBox.
     {"SEARCH_CANCELED", "La ricerca \u00e8 stata annullata."},

     //ID of "BROWSER_FAILURE" is the text for the browser fail MessageBox.
     {"BROWSER_FAILURE", "Il browser non ha avviato correttamente il file di aiuto. Verificare i percorsi per il browser e per ClientHelp.html."},

     //ID of "RESET_DEFAULT_SEARCH_VALUES" is tool tip for the  reset default
     // search values button.
     {"RESET_DEFAULT_SEARCH_VALUES", "Ripristina valori di ricerca predefiniti"},

     //ID of "REFRESH_TEMPLATES" is tool tip for the  refresh templates button.
     {"REFRESH_TEMPLATES", "Aggiorna schemi"},

     //ID of "REQUIRED_PARAMETER" is the text for the missing parameter MessageBox.
     {"REQUIRED_PARAMETER",
        "Il programma non \u00e8 stato avviato. Specificare il parametro richiesto \"{0}\""},

     //ID of "RESOURCE_ID_NOT_FOUND" is the text for the resource id not found MessageBox.
     {"RESOURCE_ID_NOT_FOUND",
        "L''ID risorsa, {0}, non \u00e8 stato trovato in {1}."},

     //ID of "UPDATE_ITEM_ATTRIBUTES" is the titlebar for the resource
     // item editor window
     {"UPDATE_ITEM_ATTRIBUTES", "Editor per gli attributi di aggiornamento"},

     //ID of "CLEAR_SEARCH_FIELDS" is the tool tip text for clear search fields button
     {"CLEAR_SEARCH_FIELDS", "Elimina campi di ricerca"},

     //ID of "SEARCH_TEMPLATE_VIEWER_OPTIONS_PANEL" is search template viewer
     // title on options dailog box.
     {"SEARCH_TEMPLATE_VIEWER_OPTIONS_PANEL",
        "Valori predefiniti per il Visualizzatore schemi di ricerca"},

     //ID of "SEARCH_RESULTS_OPTIONS_PANEL" is search results list
     // title on options dailog box.
     {"SEARCH_RESULTS_OPTIONS_PANEL", "Elenco risultati della ricerca"},

     //ID of "STV1_OPTIONS_PANEL" is for its description on the options panel
     {"STV1_OPTIONS_PANEL", "Il responsabile imposta i valori predefiniti"},

     //ID of "STV2_OPTIONS_PANEL" is for its description on the options panel
     {"STV2_OPTIONS_PANEL",
        "Gli ultimi valori immessi vengono usati come valori predefiniti"},

     //ID of "STV3_OPTIONS_PANEL" is for its description on the options panel
     {"STV3_OPTIONS_PANEL",
        "I campi vuoti assumono come valori predefiniti quelli"},

     //ID of "STV3_OPTIONS_PANEL_CONTINUED" continues the description
     // for the STV3 option panel.
     //ID is "STV3_OPTIONS_PANEL_CONTINUED"
     {"STV3_OPTIONS_PANEL_CONTINUED",
        " degli stessi campi su altri schemi oppure i valori predefiniti dal responsabile"},

     //ID of "SEARCH_RESULTS_CLEAR_OPTIONS_PANEL" description for the
     // search results clear option
     {"SEARCH_RESULTS_CLEAR_OPTIONS_PANEL",
        "Annullare i risultati quando viene selezionato un nuovo schema"},

     //ID of "SEARCH_RESULTS_SAVE_OPTIONS_PANEL" description for the
     // search results save option
     {"SEARCH_RESULTS_SAVE_OPTIONS_PANEL",
        "Salvare i risultati quando viene selezionato un nuovo schema"},

     //ID of "CONNECTIONTYPE_PARAM_INVALID" Error message when an invalid
     // argument for the connectionType parameter
     {"CONNECTIONTYPE_PARAM_INVALID",
        "Il valore {0} per il parametro connectionType non \u00e8 valido. "
        + "I valori validi sono: REMOTE, LOCAL, DYNAMIC ."},

     //ID of "CLIENTURLSTRING_REQUIRED" Error message when the clientUrlString
     // parameter is required but not set.
     {"CLIENTURLSTRING_REQUIRED",
        "Per i tipi di connessione REMOTE o DYNAMIC, il parametro clientUrlString \u00e8 richiesto."},

     //ID of "CSURLSTRING_REQUIRED"  Error message  when the  csUrlString
     // parameter is required but not set.
     {"CSURLSTRING_REQUIRED",
        "Per il tipo di connessione REMOTE, il parametro csUrlString \u00e8 richiesto."},

     //ID of "CLIENT_URL_FAILURE" Error message when the parameter for
     // the clientUrlString is not set correctly.
     {"CLIENT_URL_FAILURE",
        "Errore nel caricamento del parametro clientUrlString: {0}. "
        + "Verificare la sintassi dell''URL e che il file esista."},

     //ID of "CS_URL_FAILURE"  Error message when the parameter for
     // the csUrlString is not set correctly.
     {"CS_URL_FAILURE",
        "Errore nel caricamento del parametro csUrlString: {0}. "
        + "Verificare la sintassi dell''URL e che il file esista."},

     //ID of "MIME2APP_URL_FAILURE" Error message when the parameter for
     // the mime2App is not set correctly.
     {"MIME2APP_URL_FAILURE",
        "Errore nel caricamento del parametro mime2App: {0}. Verificare "
        + "la sintassi dell''URL e che il file esista."},

     //ID of "MIME2APP_FILE_FAILURE" Error message when the cmbmime2app.ini
     // file does not exists in the correct path.
     {"MIME2APP_FILE_FAILURE",
        "Errore nel caricamento del parametro cmbmime2app: {0}. Verificare che "
           + "il file esista nella directory da cui viene eseguita l''applicazione."},

     //ID of "CANCEL" is the text for the cancel button in the  Options panel
     {"CANCEL", "Annulla"},

     //ID of "DEFAULTS" is the text for the default button in the options panel
     {"DEFAULTS", "Impostazioni predefinite"},

     //ID of "PRODUCT_NAME_NUMBER_VERSION_COPYR" text for Product number text
     {"PRODUCT_NAME_NUMBER_VERSION_COPYR",
        "IBM Enterprise Information Portal for"
        + " Multiplatforms V6.1\n(numero programma 5648-D03)\n(c ) Copyright IBM Corp."
        + " 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1\n(numero programma"
        + " 5648-D04)\n(c ) Copyright IBM Corp. 1994, 1999.\n   \n"
        + "Materiali su licenza - Propriet\u00e0 della IBM\nTutti i diritti riservati\n"
        + "Limitazioni per gli utenti appartenenti Stati Uniti\nL'utilizzo, la duplicazione "
        + "o la divulgazione sono limitati\ndal Supplemento GSA ADP al contratto "
        + "con l'IBM Corporation."},

     //ID of "CLIENT_TITLEBAR_TITLE" Description of the application
     // used in the title bar
     {"CLIENT_TITLEBAR_TITLE", "Applicazione Client di Enterprise Portal"},

     //ID of "OPTIONS" The word Options for the Options Menu item
     {"OPTIONS", "Opzioni"}

   };

   // End of contents
   //********************************************************************

   public Object[][] getContents()
   {
      // Returns the shared static array itself, not a copy. ListResourceBundle builds its lookup
      // table from it, so every key must be a String and every row a key and value pair.
      return contents;
   }

}

/*
 * Supplies the German (de) text for a client's user interface as key-to-string pairs, using the
 * standard ListResourceBundle mechanism. A ResourceBundle lookup for a German locale picks this
 * class by its _de suffix. The first lookup calls getContents and builds a table from the array,
 * after which getString returns the value for a key. Keys absent here fall through to a parent
 * bundle, if one exists. Several values are MessageFormat patterns whose placeholders the caller
 * fills in.
 */
package com.ibm.mm.capp;

import java.util.ListResourceBundle;

/**
 * Lookup finds this class by its name, so the _de suffix must stay. It also goes by exact key
 * string, so a misspelt key is not found here and falls back to the parent bundle or ends in
 * MissingResourceException.
 */
public class CMBCATextResources_de extends ListResourceBundle {
private static String COPYRIGHT = "(c) Copyright IBM Corp. 1998, 1999.\n IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n\nLicensed Materials - Property of IBM\nAll Rights Reserved\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";

    /**
     * ListResourceBundle calls this to build its lookup table. Every key and value must be
     * non-null, or that load throws NullPointerException.
     */
    public Object[][] getContents() {
    return contents;
    }

    /**
     * Each row is a {key, value} pair. If a key appeared twice, the later row would replace the
     * earlier one when the table is built. Placeholders follow MessageFormat rules:
     * "{0,number,integer} Elemente gefunden" formatted with 1234 under a German-locale
     * MessageFormat gives "1.234 Elemente gefunden". STV3_OPTIONS_PANEL_CONTINUED starts with a
     * space, so appending it straight after STV3_OPTIONS_PANEL keeps the words apart. An
     * apostrophe starts quoted text in a MessageFormat pattern, so any such value added here must
     * double it.
     */
    private static final Object[][] contents = {

   {"CANCEL_SEARCH", "Suche abbrechen"},
   {"START_SEARCH", "Suche durchführen"},
   {"HELP", "Hilfe"},
   {"OK", "OK"},
   {"VIEW_DOC", "Dokument wird angezeigt..."},
   {"SEARCHING", "Suche wird durchgeführt..."},
   {"STATUS_BAR_TEMPLATE_SELECTED", "{0,number,integer} Elemente"},
   {"STATUS_BAR_SEARCH_COMPLETED", "{0,number,integer} Elemente gefunden. Suche abgeschlossen."},
   {"STATUS_BAR_ITEMS_FOUND", "{0,number,integer} Elemente gefunden"},
   {"TITLEBAR_TITLE", "Enterprise Portal Client"},
   {"TOOLBAR_REFRESH_TEMPLATES", "Schablonen aktualisieren"},
   {"TOOLBAR_CLEAR_SEARCH_FIELDS_BUTTON", "Suchfelder löschen"},
   {"TOOLBAR_RESET_DEFAULT_SEARCH_VALUES_BUTTON", "Standardsuchwerte zurücksetzen"},
   {"CONNECTION_FAILURE", "Keine Verbindung zu Server {0}, bitte informieren Sie den Server-Administrator"},
   {"SEARCH_CANCELED", "Die Suche wurde abgebrochen"},
   {"BROWSER_FAILURE", "Der Browser hat die Hilfedatei nicht korrekt gestartet. Bitte überprüfen Sie die Pfade für Browser und ClientHelp.html."},
   {"RESET_DEFAULT_SEARCH_VALUES", "Standardsuchwerte zurücksetzen"},
   {"REFRESH_TEMPLATES", "Schablonen aktualisieren"},
   {"REQUIRED_PARAMETER", "Das Programm wurde nicht gestartet. Bitte prüfen Sie den erforderlichen Parameter \"{0}\""},
   {"RESOURCE_ID_NOT_FOUND", "Ressourcen-ID, {0}, in {1} nicht gefunden."},
   {"UPDATE_ITEM_ATTRIBUTES", "Attributeditor aktualisieren"},
   {"CLEAR_SEARCH_FIELDS", "Suchfelder löschen"},
   {"SEARCH_TEMPLATE_VIEWER_OPTIONS_PANEL", "Standardeinstellungen für Suchschablonen-Viewer"},
   {"SEARCH_RESULTS_OPTIONS_PANEL", "Suchergebnisliste"},
   {"STV1_OPTIONS_PANEL", "Der Administrator legt Standardwerte fest"},
   {"STV2_OPTIONS_PANEL", "Die zuletzt eingegebenen Werte werden als Standardwerte verwendet"},
   {"STV3_OPTIONS_PANEL", "Leere Felder verwenden als Standardwerte das gleiche"},
   {"STV3_OPTIONS_PANEL_CONTINUED", " Feld in anderen Schablonen oder Standardwerte des Administrators"},
   {"SEARCH_RESULTS_CLEAR_OPTIONS_PANEL", "Ergebnisse löschen, wenn neue Schablone ausgewählt wird"},
   {"SEARCH_RESULTS_SAVE_OPTIONS_PANEL", "Ergebnisse sichern, wenn neue Schablone ausgewählt wird"},
   {"CONNECTIONTYPE_PARAM_INVALID", "Wert {0} für Parameter connectionType ist ungültig. Gültige Werte sind: REMOTE, LOCAL, DYNAMIC ."},
   {"CLIENTURLSTRING_REQUIRED", "Für Verbindungsart REMOTE oder DYNAMIC ist der Parameter clientUrlString erforderlich."},
   {"CSURLSTRING_REQUIRED", "Für Verbindungsart REMOTE ist der Parameter csUrlString erforderlich."},
   {"CLIENT_URL_FAILURE", "Fehler beim Laden des Parameters clientUrlString: {0}. Bitte prüfen Sie die Syntax der URL und stellen Sie sicher, daß die Datei vorhanden ist."},
   {"CS_URL_FAILURE", "Fehler beim Laden des Parameters csUrlString: {0}. Bitte prüfen Sie die Syntax der URL und stellen Sie sicher, daß die Datei vorhanden ist."},
   {"MIME2APP_URL_FAILURE", "Fehler beim Laden des Parameters mime2App: {0}. Bitte prüfen Sie die Syntax der URL und stellen Sie sicher, daß die Datei vorhanden ist."},
   {"MIME2APP_FILE_FAILURE", "Fehler beim Laden des Parameters cmbmime2app: {0}.  Bitte stellen Sie sicher, daß die Datei sich in dem Verzeichnis befindet, in dem die Anwendung gestartet wurde."},
   {"CANCEL", "Abbrechen"},
   {"DEFAULTS", "Standardwerte"},
   {"PRODUCT_NAME_NUMBER_VERSION_COPYR", "IBM Enterprise Information Portal for Multiplatforms V6.1\n(Programmnummer 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1\n(Programmnummer 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n   \nLizenziertes Material - Eigentum der IBM\nAlle Rechte vorbehalten\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n"},
   {"CLIENT_TITLEBAR_TITLE", "Enterprise Portal Client-Anwendung"},
   {"OPTIONS", "Optionen"},

    };
}

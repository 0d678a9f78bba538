/*
 * Supplies the Dutch user-interface texts of a search client as a standard Java resource bundle.
 * ResourceBundle lookup for the nl locale finds this class by its _nl suffix. ListResourceBundle
 * then calls getContents to build a key table and answers getString with the Dutch value for each
 * key. Keys not listed here are looked up in the parent bundle, if the loading rules supply one.
 */
package com.ibm.mm.capp;

import java.util.ListResourceBundle;

/**
 * Holds no per-instance state, so every instance serves the same shared table.
 */
public class CMBCATextResources_nl extends ListResourceBundle
{

  private static String COPYRIGHT = "(c) Copyright IBM Corp. 1998, 1999.\n" +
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
   * ListResourceBundle calls this when it first needs a key and turns the pairs into its lookup
   * map; a null key or value in the table would make that step fail.
   */
  public Object[][] getContents()
  {
    // Hands out the shared static array itself, so any caller that writes into it changes the
    // texts for every user of this class.
    return contents;
  }

   /**
    * Each row is a key and its Dutch text. Placeholders such as {0} and {1} are filled in by
    * MessageFormat, so with 1234 and a Dutch locale "{0,number,integer} items" becomes "1.234
    * items". Single quotes would be special to MessageFormat, which is why the texts avoid them.
    * STV3_OPTIONS_PANEL_CONTINUED begins with spaces because it continues the STV3_OPTIONS_PANEL
    * sentence on a second line. Several keys, such as REFRESH_TEMPLATES and
    * TOOLBAR_REFRESH_TEMPLATES, share the same text but stay separate keys.
    */
   private static final Object[][] contents =
   {
      {"CANCEL_SEARCH", "Zoekopdracht annuleren"},
      {"START_SEARCH", "Zoekopdracht uitvoeren"},
      {"HELP", "Help"},
      {"OK", "OK"},
      {"VIEW_DOC", "Document bekijken..."},
      {"SEARCHING", "Bezig met zoeken..."},
      {"STATUS_BAR_TEMPLATE_SELECTED", "{0,number,integer} items"},
      {"STATUS_BAR_SEARCH_COMPLETED", "{0,number,integer} items gevonden. Zoekopdracht is voltooid."},
      {"STATUS_BAR_ITEMS_FOUND", "{0,number,integer} items gevonden"},
      {"TITLEBAR_TITLE", "Enterprise Information Portal Client"},
      {"TOOLBAR_REFRESH_TEMPLATES", "Profielen vernieuwen"},
      {"TOOLBAR_CLEAR_SEARCH_FIELDS_BUTTON", "Zoekvelden wissen"},
      {"TOOLBAR_RESET_DEFAULT_SEARCH_VALUES_BUTTON", "Standaard zoekwaarden herstellen"},
      {"CONNECTION_FAILURE", "Verbinding met server kan niet tot stand worden gebracht {0}. Neem contact op met de serverbeheerder. "},
      {"SEARCH_CANCELED", "Zoekopdracht is geannuleerd"},
      {"BROWSER_FAILURE", "De browser heeft het Help-bestand niet juist geopend. Controleer de paden van de browser en van ClientHelp.html"},
      {"RESET_DEFAULT_SEARCH_VALUES", "Standaard zoekwaarden herstellen"},
      {"REFRESH_TEMPLATES", "Profielen vernieuwen"},
      {"REQUIRED_PARAMETER", "Het programma is niet gestart. Geef de vereiste parameter \"{0}\" op."},
      {"RESOURCE_ID_NOT_FOUND", "Resource-ID {0} is niet gevonden in {1}."},
      {"UPDATE_ITEM_ATTRIBUTES", "Editor attributen bijwerken"},
      {"CLEAR_SEARCH_FIELDS", "Zoekvelden wissen"},
      {"SEARCH_TEMPLATE_VIEWER_OPTIONS_PANEL", "Standaardinstellingen venster Zoekprofiel"}, 
      {"SEARCH_RESULTS_OPTIONS_PANEL", "Zoekresultaten"}, 
      {"STV1_OPTIONS_PANEL", "Beheerder stelt standaardwaarden in"}, 
      {"STV2_OPTIONS_PANEL", "Laatst opgegeven waarden worden standaard gebruikt"}, 
      {"STV3_OPTIONS_PANEL", "Lege velden worden standaard ingesteld op waarden van hetzelfde"}, 
      {"STV3_OPTIONS_PANEL_CONTINUED", "  veld in andere profielen of standaardwaarden van beheerder"}, 
      {"SEARCH_RESULTS_CLEAR_OPTIONS_PANEL", "Resultaten wissen als er een nieuw profiel wordt geselecteerd"}, 
      {"SEARCH_RESULTS_SAVE_OPTIONS_PANEL", "Resultaten opslaan als er een nieuw profiel wordt geselecteerd"}, 
      {"CONNECTIONTYPE_PARAM_INVALID", "De waarde {0} voor de parameter connectionType is ongeldig. Geldige waarden zijn: REMOTE, LOCAL, DYNAMIC ."},
      {"CLIENTURLSTRING_REQUIRED", "Voor verbindingstypen REMOTE of DYNAMIC is de parameterreeks clientUrlString vereist."},
      {"CSURLSTRING_REQUIRED", "Voor verbindingstype REMOTE is de parameterreeks csUrlString vereist."},
      {"CLIENT_URL_FAILURE", "Fout bij laden van parameter clientUrlString: {0}. Controleer de syntax van de URL en controleer of het bestand bestaat."},
      {"CS_URL_FAILURE", "Fout bij laden van parameter csUrlString: {0}. Controleer de syntax van de URL en controleer of het bestand bestaat."},
      {"MIME2APP_URL_FAILURE", "Fout bij laden van parameter mime2App: {0}. Controleer de syntax van de URL en controleer of het bestand bestaat."},
      {"MIME2APP_FILE_FAILURE", "Fout bij laden van bestand cmbmime2app.ini. Controleer of het bestand bestaat in de directory waarvanuit de toepassing wordt uitgevoerd. "},

      {"CANCEL", "Annuleren"},
      {"DEFAULTS", "Standaardinstellingen"},
      {"PRODUCT_NAME_NUMBER_VERSION_COPYR", "IBM Enterprise Information Portal for Multiplatforms V6.1\n(programmanummer 5648-D03)\n" + 
											"(c) Copyright IBM Corp. 1998, 1999.\n" +
											"IBM Content Manager for Multiplatforms V6.1\n" +
											"(programmanummer 5648-D04)\n" +
											"(c) Copyright IBM Corp. 1994, 1999.\n   \n" +
											"Gelicentieerd materiaal - Eigendom van IBM\n" +
											"Alle rechten voorbehouden\n" +
											"Beperkte rechten voor gebruikers in Amerikaanse overheidsdienst - \n" +
											"Gebruik, vermenigvuldiging en openbaarmaking worden beperkt\n" +
											"door het GSA ADP Schedule Contract met IBM Corporation\n"},
      {"CLIENT_TITLEBAR_TITLE", "Enterprise Information Portal Clienttoepassing"},
      {"OPTIONS", "Opties"}
   };

}

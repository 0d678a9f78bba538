/*
 * Supplies Finnish display text for a client application as a list-based resource bundle, where
 * each key names a label, status message or error and its value is the translated string. The only
 * behaviour is getContents, which hands the single static key/value table to the
 * ListResourceBundle machinery that answers getString and getObject lookups. Several values are
 * MessageFormat patterns whose placeholders callers fill in, so edits must keep each placeholder's
 * index and type.
 */
package com.ibm.mm.capp;

import java.util.ListResourceBundle;

/**
 * Because it extends ListResourceBundle with the _fi suffix, ResourceBundle.getBundle selects this
 * class for a Finnish locale when the base name matches. Keys not found here are looked up in the
 * parent bundle, if one is set.
 */
public class CMBCATextResources_fi extends ListResourceBundle
{

   /**
    * This text sits only in a private field outside the contents table, so a bundle lookup never
    * returns it. The translated notice is served instead under PRODUCT_NAME_NUMBER_VERSION_COPYR.
    */
   private static String COPYRIGHT =
      "(c) Copyright IBM Corp. 1998, 1999.\n " +
      "IBM Enterprise Information Portal for Multiplatforms V6.1  " +
      "(program number 5648-D03)\n" +

      "(c) Copyright IBM Corp. 1998, 1999.\n" +
      "IBM Content Manager for Multiplatforms V6.1  " +
      "(program number 5648-D04)\n" +

      "(c) Copyright IBM Corp. 1994, 1999.\n" +
      "\n" +

      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";


   public Object[][] getContents()
   {

      // Returns the shared static table itself. ListResourceBundle reads it on the first lookup to
      // build its key map, so every key must be a non-null String and every value non-null, or
      // that lookup throws.
      return contents;

   }


   /**
    * Each row is {key, value}. With argument 12, MessageFormat turns STATUS_BAR_ITEMS_FOUND into
    * "12 objektia on löytynyt". RESOURCE_ID_NOT_FOUND takes two arguments, {0} and {1}. In a
    * pattern passed to MessageFormat, a single quote starts quoted text, so any apostrophe must be
    * doubled. STV3_OPTIONS_PANEL ends mid-sentence with a trailing space and carries on under
    * STV3_OPTIONS_PANEL_CONTINUED, so edit the two together.
    */
   private static final Object[][] contents = {

     {"CANCEL_SEARCH",                  "Haun peruutus"},
     {"START_SEARCH",                   "Haku"},
     {"HELP",                           "Ohje"},
     {"OK",                             "OK"},
     {"VIEW_DOC",                       "Asiakirjan näyttö..."},
     {"SEARCHING",                      "Haku..."},

     {"STATUS_BAR_TEMPLATE_SELECTED",   "{0,number,integer} objektia"},
     {"STATUS_BAR_SEARCH_COMPLETED",    "{0,number,integer} objektia on löytynyt. Haku on päättynyt."},
     {"STATUS_BAR_ITEMS_FOUND",         "{0,number,integer} objektia on löytynyt"},

     {"TITLEBAR_TITLE",                 "Enterprise Portal -työasemasovellus"},
     {"TOOLBAR_REFRESH_TEMPLATES",      "Mallipohjien verestys"},
     {"TOOLBAR_CLEAR_SEARCH_FIELDS_BUTTON",  "Hakukenttien tyhjennys"},
     {"TOOLBAR_RESET_DEFAULT_SEARCH_VALUES_BUTTON",  "Oletushakuarvojen palautus"},

     {"CONNECTION_FAILURE",             "Yhteyden muodostus palvelimeen {0} ei onnistu. Ota yhteys palvelimen pääkäyttäjään."},
     {"SEARCH_CANCELED",                "Haku on peruutettu."},
     {"BROWSER_FAILURE",                "Selain ei ole onnistunut avaamaan ohjetiedostoa oikein. Tarkista selaimen ja "+
                                        "ClientHelp.html-tiedoston polut."},

     {"RESET_DEFAULT_SEARCH_VALUES",    "Oletushakuarvojen palautus"},
     {"REFRESH_TEMPLATES",              "Mallipohjien verestys"},

     {"REQUIRED_PARAMETER",             "Ohjelmaa ei ole aloitettu. Määritä pakollinen parametri \"{0}\""},
     {"RESOURCE_ID_NOT_FOUND",          "Resurssitunnusta {0} ei ole löytynyt kohteesta {1}."},

     {"UPDATE_ITEM_ATTRIBUTES",         "Päivityksen määritteiden muokkausohjelma"},

     {"CLEAR_SEARCH_FIELDS",            "Hakukenttien tyhjennys"},

     {"SEARCH_TEMPLATE_VIEWER_OPTIONS_PANEL",
                                        "Hakumallipohjien näyttöohjelman oletusarvot"},
     {"SEARCH_RESULTS_OPTIONS_PANEL",   "Haku tulosluettelosta"},

     {"STV1_OPTIONS_PANEL",             "Pääkäyttäjä asettaa oletusarvot."},
     {"STV2_OPTIONS_PANEL",             "Järjestelmä käyttää viimeisenä kirjoitettuja arvoja oletusarvoina."},
     {"STV3_OPTIONS_PANEL",             "Tyhjät kentät saavat oletuksena arvoikseen arvot vastaavista "},
     {"STV3_OPTIONS_PANEL_CONTINUED",   "  kentistä muissa mallipohjissa tai pääkäyttäjän oletusasetuksissa."},

     {"SEARCH_RESULTS_CLEAR_OPTIONS_PANEL", "Tulosten tyhjennys valittaessa uusi mallipohja"},
     {"SEARCH_RESULTS_SAVE_OPTIONS_PANEL",  "Tulosten tallennus valittaessa uusi mallipohja"},

     {"CONNECTIONTYPE_PARAM_INVALID",   "Parametrin connectionType arvo {0} ei kelpaa. Kelvollisia arvoja "+
                                        "ovat: REMOTE, LOCAL, DYNAMIC ."},
     {"CLIENTURLSTRING_REQUIRED",       "Parametri clientUrlString on pakollinen yhteyslajeja REMOTE ja DYNAMIC "+
                                        "varten."},
     {"CSURLSTRING_REQUIRED",           "Parametri csUrlString on pakollinen yhteyslajia REMOTE varten."},
     {"CLIENT_URL_FAILURE",             "On ilmennyt virhe ladattaessa parametria clientUrlString: {0}. "+
                                        "Tarkista URL-osoitteen muoto ja tarkista, että tiedosto on olemassa."},
     {"CS_URL_FAILURE",                 "On ilmennyt virhe ladattaessa parametria csUrlString:  {0}. "+
                                        "Tarkista URL-osoitteen muoto ja tarkista, että tiedosto on olemassa."},
     {"MIME2APP_URL_FAILURE",           "On ilmennyt virhe ladattaessa parametria mime2App: {0}. "+
                                        "Tarkista URL-osoitteen muoto ja tarkista, että tiedosto on olemassa."},
     {"MIME2APP_FILE_FAILURE",          "On ilmennyt virhe ladattaessa tiedostoa cmbmime2app.ini. Tarkista, että "+
                                        "tiedosto on hakemistossa, josta sovellusta ajetaan."},

     {"CANCEL",                         "Peruutus"},
     {"DEFAULTS",                       "Oletusarvot"},
     {"PRODUCT_NAME_NUMBER_VERSION_COPYR",
     "IBM Enterprise Information Portal for Multiplatforms V6.1\n" +
     "(ohjelman numero 5648-D03)\n" +
     "(c) Copyright IBM Corp. 1998, 1999.\n" +
     "IBM Content Manager for Multiplatforms V6.1\n" +
     "(ohjelman numero 5648-D04)\n" +
     "(c) Copyright IBM Corp. 1994, 1999.\n" +
     "   \n" +
     "Licensed Materials - Property of IBM\n" +
     "All Rights Reserved\n" +
     "\n\n\n"},
     {"CLIENT_TITLEBAR_TITLE",          "Enterprise Portal -työasemasovellus"},
     {"OPTIONS",                        "Valinnat"},

   };

}

/*
 * Supplies the French display text for the client's interface as a ListResourceBundle, mapping
 * fixed string IDs to translated labels, status messages and error messages. The _fr suffix lets
 * ResourceBundle.getBundle pick this class for a French locale, and getContents hands the table to
 * ListResourceBundle, which builds its key lookup from it on first use. Many values are
 * MessageFormat patterns, so their placeholders and quoting only come out right when callers
 * format them rather than showing them raw.
 */
package com.ibm.mm.capp;

import java.util.ListResourceBundle;

/**
 * Client Enterprise Portal French strings associated with IDs.
 */

public class CMBCATextResources_fr extends ListResourceBundle
{
	/**
	 * Each row is a pair with the String key first and the value second, and ListResourceBundle
	 * rejects a null key or value when it builds its lookup. Apostrophes are written doubled (the
	 * \' escape is just ' in Java source), so MessageFormat turns n''a into n'a; a string shown
	 * without MessageFormat would keep both apostrophes. {0,number,integer} renders the count as a
	 * whole number using the locale's grouping, so 1234 becomes 1 234 in French, and {0} and {1}
	 * take the caller's arguments in order, as in RESOURCE_ID_NOT_FOUND, which names an ID and
	 * then the place searched. A key that the caller asks for but that is absent from this table
	 * falls back to the parent bundle.
	 */
	private static final Object[][] contents =
	{
		{ "CANCEL_SEARCH", "Annuler la recherche" },
		{ "START_SEARCH", "Ex\u00e9cuter la recherche" },
		{ "HELP", "Aide" },
		{ "OK", "OK" },
		{ "VIEW_DOC", "Visualisation du document en cours..." },
		{ "SEARCHING", "Recherche en cours..." },
		{ "STATUS_BAR_TEMPLATE_SELECTED", "{0,number,integer} \u00e9l\u00e9ments" },
		{ "STATUS_BAR_SEARCH_COMPLETED", "{0,number,integer} \u00e9l\u00e9ments trouv\u00e9s. Recherche termin\u00e9e." },
		{ "STATUS_BAR_ITEMS_FOUND", "{0,number,integer} \u00e9l\u00e9ments trouv\u00e9s" },
		{ "TITLEBAR_TITLE", "Client Enterprise Portal" },
		{ "TOOLBAR_REFRESH_TEMPLATES", "R\u00e9g\u00e9nerer les mod\u00e8les" },
		{ "TOOLBAR_CLEAR_SEARCH_FIELDS_BUTTON", "Mettre \u00e0 blanc les zones de recherche" },
		{ "TOOLBAR_RESET_DEFAULT_SEARCH_VALUES_BUTTON", "R\u00e9tablir les valeurs de recherche par d\u00e9faut" },
		{ "CONNECTION_FAILURE", "Connexion impossible au serveur {0}, contactez votre administrateur serveur." },
		{ "SEARCH_CANCELED", "La recherche a \u00e9t\u00e9 annul\u00e9e." },
		{ "BROWSER_FAILURE", "Votre navigateur n\'\'a pas correctement lanc\u00e9 le fichier d\'\'aide. V\u00e9rifiez les chemin du navigateur et de ClientHelp.html." },
		{ "RESET_DEFAULT_SEARCH_VALUES", "R\u00e9tablir les valeurs de recherche par d\u00e9faut" },
		{ "REFRESH_TEMPLATES", "R\u00e9g\u00e9nerer les mod\u00e8les" },
		{ "REQUIRED_PARAMETER", "Le programme n\'\'a pas d\u00e9marr\u00e9. Param\u00e8tre \u00e0 d\u00e9finir :  \"{0}\"" },
		{ "RESOURCE_ID_NOT_FOUND", "ID ressource {0} introuvable dans {1}." },
		{ "UPDATE_ITEM_ATTRIBUTES", "Mettre \u00e0 jour \u00e9diteur d''attributs" },
		{ "CLEAR_SEARCH_FIELDS", "Mettre \u00e0 blanc les zones de recherche" },
		{ "SEARCH_TEMPLATE_VIEWER_OPTIONS_PANEL", "Valeurs par d\u00e9faut du Viewer de mod\u00e8le de recherche" },
		{ "SEARCH_RESULTS_OPTIONS_PANEL", "Liste des r\u00e9sultats de recherche" },
		{ "STV1_OPTIONS_PANEL", "L\'\'administrateur d\u00e9finit les valeurs par d\u00e9faut" },
		{ "STV2_OPTIONS_PANEL", "Les derni\u00e8res valeurs entr\u00e9es sont utilis\u00e9es comme valeurs par d\u00e9faut" },
		{ "STV3_OPTIONS_PANEL", "Les zones vides prennent par d\u00e9faut la m\u00eame valeur que les" },
		{ "STV3_OPTIONS_PANEL_CONTINUED", "zones correspondantes des autres mod\u00e8les ou des valeurs par d\u00e9faut de l\'\'administrateur" },
		{ "SEARCH_RESULTS_CLEAR_OPTIONS_PANEL", "Effacer les r\u00e9sultats lorsqu\'\'un nouveau mod\u00e8le est s\u00e9lectionn\u00e9" },
		{ "SEARCH_RESULTS_SAVE_OPTIONS_PANEL", "Enregistrer les r\u00e9sultats lorsqu\'\'un nouveau mod\u00e8le est s\u00e9lectionn\u00e9" },
		{ "CONNECTIONTYPE_PARAM_INVALID", "La valeur {0} du param\u00e8tre connectionType n\'\'est pas valide. Les valeurs correctes sont : REMOTE, LOCAL, DYNAMIC." },
		{ "CLIENTURLSTRING_REQUIRED", "Pour le type de connexion REMOTE ou DYNAMIC, le param\u00e8tre clientUrlString est n\u00e9cessaire." },
		{ "CSURLSTRING_REQUIRED", "Pour le type de connexion REMOTE, le param\u00e8tre csUrlString est n\u00e9cessaire." },
		{ "CLIENT_URL_FAILURE", "Une erreur s\'\'est produite lors du chargement du param\u00e8tre clientUrlString : {0}. Veuillez v\u00e9rifier la syntaxe de l\'\'URL et assurez-vous que le fichier existe." },
		{ "CS_URL_FAILURE", "Une erreur s\'\'est produite lors du chargement du param\u00e8tre csUrlString : {0}. Veuillez v\u00e9rifier la syntaxe de l\'\'URL et assurez-vous que le fichier existe." },
		{ "MIME2APP_URL_FAILURE", "Une erreur s\'\'est produite lors du chargment du param\u00e8tre mime2App : {0}. Veuillez v\u00e9rifier la syntaxe de l\'\'URL et assurez-vous que le fichier existe." },
		{ "MIME2APP_FILE_FAILURE", "Une erreur s\'\'est produite lors du chargement du fichier cmbmime2app.ini. Veuillez v\u00e9rifiez que le fichier se trouve dans le r\u00e9pertoire d\'\'o\u00f9 l\'\'application est ex\u00e9cut\u00e9e." },
		{ "CANCEL", "Annuler" },
		{ "DEFAULTS", "Valeurs par d\u00e9faut" },
		{ "PRODUCT_NAME_NUMBER_VERSION_COPYR", "IBM Enterprise Information Portal for Multiplatforms V6.1\n(num\u00e9ro de programme 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1\n(num\u00e9ro de programme 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n   \nLogiciel sous licence - Propri\u00e9t\u00e9 d\'\'IBM\nTous droits r\u00e9serv\u00e9s\n\n\nContrat avec IBM Corporation\n" },
		{ "CLIENT_TITLEBAR_TITLE", "Application Client Enterprise Portal" },
		{ "OPTIONS", "Options" }
	};
  
  /**
   * This is a plain static string that is not in the contents table, so getString and getObject
   * cannot return it. Any change to the legal text users see goes in the
   * PRODUCT_NAME_NUMBER_VERSION_COPYR row above.
   */
  private static String COPYRIGHT = 
		 		 "(c) Copyright IBM Corp. 1998, 1999.\n " +
		 		 "IBM Enterprise Information Portal for Multiplatforms V6.1  " +
		 		 "(program number 5648-D03)\n" +
                 "(c) Copyright IBM Corp. 1998, 1999.\n" +
                 "IBM Content Manager for Multiplatforms V6.1  " +
                 "(program number 5648-D04)\n" +
                 "(c) Copyright IBM Corp. 1994, 1999.\n\n" +
                 "Licensed Materials - Property of IBM\n" +
                 "All Rights Reserved"+"\n"+
                 "US Government Users Restricted Rights -"+"\n"+
                 "Use, duplication or disclosure restricted"+" by GSA ADP Schedule"+"\n"+
                 "Contract with IBM Corporation";

  /**
   *  Return the contents of the <code>ListResourceBundle</code>.
   */
 public Object[][] getContents()
  {
		// The same array instance is returned on each call, and the base class reads it to fill
		// its own map. Editing the array after the first lookup therefore does not change the
		// strings the bundle returns.
		return contents;
  }

}

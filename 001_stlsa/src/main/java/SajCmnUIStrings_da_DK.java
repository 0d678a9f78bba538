/*
 * Danish texts for the keys of SajCmnUIStrings, chosen by ResourceBundle.getBundle for the da_DK
 * locale. Values keep the parent's mix of plain Strings and SajCmnStringKeyPair objects key for
 * key, so the same getString or getObject call works under either locale. The four MI_ button
 * texts have no row here, so they come from the parent and a da_DK screen shows them in English.
 */
import com.ibm.stlsa.common.SajCmnStringKeyPair;

import java.util.ListResourceBundle;

public class SajCmnUIStrings_da_DK extends ListResourceBundle {

   /**
    * The notice stays in English and is identical to the base bundle's.
    */
   private static final String copyright =
	   "Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" + 
		"(c ) Copyright Acme Corp. 1998, 1999.\n" + 
		"Acme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" + 
		"(c ) Copyright Acme Corp. 1994, 1999.\n" + 
		"\n" + 
		"Licensed Materials - Property of Acme\n"  + 
		"All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" + 
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Acme Corporation" ;

  /**
   * Returns the same text as the constant above.
   */
  public static String IBM_Copyright() {
	return 	"Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" + 
		"(c ) Copyright Acme Corp. 1998, 1999.\n" + 
		"Acme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" + 
		"(c ) Copyright Acme Corp. 1994, 1999.\n" + 
		"\n" + 
		"Licensed Materials - Property of Acme\n"  + 
		"All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" + 
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Acme Corporation" ;
  }


   /**
    * Returns the contents of the resource bundle
    */

   protected Object [][] getContents() {
	  return contents;
   }
   /**
    * The backslash-u escapes keep the Danish letters intact under any source encoding. The
    * character in each SajCmnStringKeyPair is chosen per language and need not match the English
    * one: ExitMI uses A here and X in the parent. Some labels keep a trailing space, as in
    * RefreshMI, and that space is part of the value callers receive. Each key here shadows the
    * parent's row; ResourceBundle consults the parent only when this class has no row for the key.
    */
   private Object[][] contents = {
      { "SmallIconToolTip", "Vis ikoner" },
      { "GotoIconToolTip", "Vis skift til" },
      { "DetailIconToolTip", "Vis oplysninger" },
      { "RefreshIconToolTip", "Opfrisk " },
      { "FindIconToolTip", "S\u00f8g" },
      { "FileMenu", new SajCmnStringKeyPair("Fil", 'F') },
      { "ExitMI", new SajCmnStringKeyPair("Afslut", 'A') },
      { "EditMenu", new SajCmnStringKeyPair("Redig\u00e9r", 'R') },
      { "ViewMenu", new SajCmnStringKeyPair("Vis", 'V') },
      { "SmallIconViewMI", new SajCmnStringKeyPair("Ikoner", 'I') },
      { "DetailViewMI", new SajCmnStringKeyPair("Oplysninger", 'O') },
      { "SortAZMI", new SajCmnStringKeyPair("Sort\u00e9r stigende", 'S') },
      { "SortZAMI", new SajCmnStringKeyPair("Sort\u00e9r faldende", 'F') },
      { "SortNOMI", new SajCmnStringKeyPair("Ingen sortering", 'N') },
      { "RefreshMI", new SajCmnStringKeyPair("Opfrisk ", 'F') },
      { "SORT", new SajCmnStringKeyPair("Sorteringsr\u00e6kkef\u00f8lge", 'R') },
      { "SelectedMenu", new SajCmnStringKeyPair("Markerede objekter", 'M') },
      { "HelpMenu", new SajCmnStringKeyPair("Hj\u00e6lp", 'H') },
      { "ContentsMI", new SajCmnStringKeyPair("Indhold", 'I') },
      { "IndexMI", new SajCmnStringKeyPair("Stikord", 'S') },
      { "AboutMI", new SajCmnStringKeyPair("Om", 'O') },
      { "OK", new SajCmnStringKeyPair("OK", 'O') },
      { "YES", new SajCmnStringKeyPair("Ja", 'J') },
      { "NO", new SajCmnStringKeyPair("Nej", 'N') },
      { "RETRY", new SajCmnStringKeyPair("Pr\u00f8v igen", 'P') },
      { "CANCEL", new SajCmnStringKeyPair("Annull\u00e9r", 'A') },
      { "HELP", new SajCmnStringKeyPair("Hj\u00e6lp", 'H') },
      { "ABOUT", "Om {0}" },
      { "APPLY", new SajCmnStringKeyPair("Anvend", 'V') },
      { "NO_ITEM", "Intet element" },
      { "FIND_NOMATCH_TITLE", "Intet fundet" },
      { "FIND_NOMATCH_RESTART",
        "Ingen forekomst er fundet. Skal s\u00f8gningen forts\u00e6tte\n" +
        "fra starten af listen?" },
      { "FIND_NOMATCH_MSG", "Ingen forekomst er fundet. Hele listen er gennems\u00f8gt. " },
      { "UP", new SajCmnStringKeyPair("Op", 'O') },
      { "DOWN", new SajCmnStringKeyPair("Ned", 'N') },
      { "ADD_SB", new SajCmnStringKeyPair("Tilf\u00f8j >", 'T') },
      { "ADDALL", new SajCmnStringKeyPair("Tilf\u00f8j alle >>", 'L') },
      { "REMOVE_SB", new SajCmnStringKeyPair("Fjern <", 'F') },
      { "REMOVEALL", new SajCmnStringKeyPair("Fjern alle <<", 'J') },
      { "ADD", new SajCmnStringKeyPair("Tilf\u00f8j", 'T') },
      { "REMOVE", new SajCmnStringKeyPair("Fjern", 'F') },
      { "MODIFY", new SajCmnStringKeyPair("Revid\u00e9r", 'R') },
      { "FIND_SELECTED", "{0}/{1} Markerede objekter" },
      { "FIND", "S\u00f8g" },
      { "USERID", "Bruger-id"},
      { "PASSWORD", "Kodeord"},
   };
}

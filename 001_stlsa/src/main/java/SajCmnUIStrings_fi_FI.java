/*
 * Finnish texts for the keys of SajCmnUIStrings, picked by ResourceBundle.getBundle for the fi_FI
 * locale with that class as parent. Every key listed here keeps the parent's kind of value, plain
 * String or SajCmnStringKeyPair, so the same getString or getObject call works under either
 * locale. The four MI_ keys have no row here and resolve to the English parent values.
 */
import com.ibm.stlsa.common.SajCmnStringKeyPair;

import java.util.ListResourceBundle;

public class SajCmnUIStrings_fi_FI extends ListResourceBundle {

   /**
    * The notice is left in English and matches the base bundle's text.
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
  		  * Returns the same literal as the constant above; a change to one needs the same change
  		  * to the other to keep them equal.
  		  */
  		 public static String IBM_Copyright() {
		 	return "Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" + 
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
    * The character passed with each label is picked for Finnish, for example U for Kuvausesitys
    * under DetailViewMI where the parent uses D. FIND_NOMATCH_RESTART spans two lines through its
    * embedded newline, as in the parent. FIND_SELECTED keeps both {0} and {1}, so formatting with
    * 3 and 10 through MessageFormat gives 3/10 Valittu. Backslash-u escapes carry the Finnish
    * letters regardless of source encoding.
    */
   private Object[][] contents = {
      { "SmallIconToolTip", "Kuvake-esitys" },
      { "GotoIconToolTip", "Siirtyminen" },
      { "DetailIconToolTip", "Kuvausesitys" },
      { "RefreshIconToolTip", "Verestys" },
      { "FindIconToolTip", "Haku" },
      { "FileMenu", new SajCmnStringKeyPair("Tiedosto", 'T') },
      { "ExitMI", new SajCmnStringKeyPair("Lopetus", 'L') },
      { "EditMenu", new SajCmnStringKeyPair("Muokkaus", 'M') },
      { "ViewMenu", new SajCmnStringKeyPair("N\u00e4ytt\u00f6", 'N') },
      { "SmallIconViewMI", new SajCmnStringKeyPair("Kuvake-esitys", 'K') },
      { "DetailViewMI", new SajCmnStringKeyPair("Kuvausesitys", 'U') },
      { "SortAZMI", new SajCmnStringKeyPair("Lajittelu nousevaan j\u00e4rjestykseen", 'A') },
      { "SortZAMI", new SajCmnStringKeyPair("Lajittelu laskevaan j\u00e4rjestykseen", 'J') },
      { "SortNOMI", new SajCmnStringKeyPair("Ei lajittelua", 'E') },
      { "RefreshMI", new SajCmnStringKeyPair("Verestys", 'V') },
      { "SORT", new SajCmnStringKeyPair("Lajitteluj\u00e4rjestys", 'L') },
      { "SelectedMenu", new SajCmnStringKeyPair("Valitut", 'V') },
      { "HelpMenu", new SajCmnStringKeyPair("Ohje", 'O') },
      { "ContentsMI", new SajCmnStringKeyPair("Sis\u00e4lt\u00f6", 'S') },
      { "IndexMI", new SajCmnStringKeyPair("Hakemisto", 'H') },
      { "AboutMI", new SajCmnStringKeyPair("Tietoja ohjelmasta", 'T') },
      { "OK", new SajCmnStringKeyPair("OK", 'O') },
      { "YES", new SajCmnStringKeyPair("Kyll\u00e4", 'K') },
      { "NO", new SajCmnStringKeyPair("Ei", 'E') },
      { "RETRY", new SajCmnStringKeyPair("Uudelleenyritys", 'U') },
      { "CANCEL", new SajCmnStringKeyPair("Peruutus", 'P') },
      { "HELP", new SajCmnStringKeyPair("Ohje", 'O') },
      { "ABOUT", "Tietoja ohjelmasta {0}" },
      { "APPLY", new SajCmnStringKeyPair("Asetus", 'A') },
      { "NO_ITEM", "Ei objektia" },
      { "FIND_NOMATCH_TITLE", "Ei vastinetta" },
      { "FIND_NOMATCH_RESTART","Ei vastinetta. Haluatko jatkaa hakua\n" +
		"luettelon alusta?" },
      { "FIND_NOMATCH_MSG", "Ei vastinetta. J\u00e4rjestelm\u00e4 on etsinyt koko luettelosta." },
      { "UP", new SajCmnStringKeyPair("Yl\u00f6s", 'Y') },
      { "DOWN", new SajCmnStringKeyPair("Alas", 'A') },
      { "ADD_SB", new SajCmnStringKeyPair("Lis\u00e4ys >", 'L') },
      { "ADDALL", new SajCmnStringKeyPair("Kaikkien lis\u00e4ys >>", 'K') },
      { "REMOVE_SB", new SajCmnStringKeyPair("Poisto <", 'P') },
      { "REMOVEALL", new SajCmnStringKeyPair("Kaikkien poisto <<", 'I') },
      { "ADD", new SajCmnStringKeyPair("Lis\u00e4ys", 'L') },
      { "REMOVE", new SajCmnStringKeyPair("Poisto", 'P') },
      { "MODIFY", new SajCmnStringKeyPair("Muokkaus", 'M') },
      { "FIND_SELECTED", "{0}/{1} Valittu" },
      { "FIND", "Haku" },
      { "USERID", "K\u00e4ytt\u00e4j\u00e4tunnus"},
      { "PASSWORD", "Tunnussana"},
   };
}

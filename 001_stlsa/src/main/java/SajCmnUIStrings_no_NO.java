/*
 * Supplies the Norwegian (no_NO) text for shared UI labels, tooltips and messages as a
 * ListResourceBundle, so a ResourceBundle lookup of base name SajCmnUIStrings for that locale
 * resolves here. Each key maps either to a plain String or to a SajCmnStringKeyPair built from a
 * label and a KeyEvent virtual-key code. Callers must read the pair entries with getObject,
 * because getString casts to String and throws ClassCastException for them. A static accessor
 * exposes the class's legal notice string.
 */
import java.awt.event.KeyEvent;

import java.util.ListResourceBundle;

/**
 * ResourceBundle creates this class by name through its implicit no-argument constructor, and the
 * locale suffix in the class name is what links it to Norwegian.
 */
public class SajCmnUIStrings_no_NO extends ListResourceBundle
{

/**
 * Legal notice constant kept outside the lookup table, so no bundle key returns it.
 */
private static final String copyright =
   "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
   "(c ) Copyright IBM Corp. 1998, 1999.\n" +
   "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
   "(c ) Copyright IBM Corp. 1994, 1999.\n" +
   "\n" +
   "Licensed Materials - Property of IBM\n" +
   "All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with IBM Corporation";


/**
 * Static, so the notice can be read without creating the bundle, and each call returns the same
 * constant.
 */
static public String IBM_Copyright() {	return SajCmnUIStrings_no_NO.copyright;	}



  /**
   * ListResourceBundle calls this when it builds its key table. A null key or value in the array
   * makes that build throw NullPointerException, and a repeated key leaves only one of its values
   * reachable.
   */
  protected Object[][] getContents() {
      return contents;
  }

  /**
   * Each row is a {key, value} pair held in an instance field. Values containing {0} or {1} are
   * MessageFormat-style patterns the caller fills in: FIND_SELECTED with 3 and 10 gives "3/10
   * valgt". Unicode escapes keep the source ASCII while producing the Norwegian letters, and the
   * newline escape in FIND_NOMATCH_RESTART splits that message over two lines.
   */
  private Object[][] contents = {
      // LOCALIZE THIS
      {"SmallIconToolTip","Ikonoversikt"},

      // LOCALIZE THIS
      {"GotoIconToolTip","G\u00E5 til oversikt"},
      // LOCALIZE THIS
      {"DetailIconToolTip","Detaljoversikt"},
      // LOCALIZE THIS
      {"RefreshIconToolTip","Forny"},
      // LOCALIZE THIS
      {"FindIconToolTip","S\u00F8k"},
      // LOCALIZE THIS
      {"FileMenu",new com.ibm.stlsa.common.SajCmnStringKeyPair("Fil", KeyEvent.VK_F)},
      // LOCALIZE THIS
      {"ExitMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Avslutt", KeyEvent.VK_A)},
      // LOCALIZE THIS
      {"EditMenu",new com.ibm.stlsa.common.SajCmnStringKeyPair("Rediger", KeyEvent.VK_R)},
      // LOCALIZE THIS
      {"ViewMenu",new com.ibm.stlsa.common.SajCmnStringKeyPair("Vis", KeyEvent.VK_V)},
      // LOCALIZE THIS
      {"SmallIconViewMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Ikonoversikt", KeyEvent.VK_I)},
      // LOCALIZE THIS
      {"DetailViewMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Detaljoversikt", KeyEvent.VK_D)},
      // LOCALIZE THIS
      {"SortAZMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Sorter stigende", KeyEvent.VK_T)},
      // LOCALIZE THIS
      {"SortZAMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Sorter synkende", KeyEvent.VK_Y)},
      // LOCALIZE THIS
      {"SortNOMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Ingen sortering", KeyEvent.VK_I)},
      // LOCALIZE THIS
      {"RefreshMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Forny", KeyEvent.VK_F)},
      // LOCALIZE THIS
      {"SORT",new com.ibm.stlsa.common.SajCmnStringKeyPair("Sorteringsrekkef\u00F8lge",KeyEvent.VK_O)},
      // LOCALIZE THIS
      {"SelectedMenu",new com.ibm.stlsa.common.SajCmnStringKeyPair("Valgt",KeyEvent.VK_A)},
      // LOCALIZE THIS
      {"HelpMenu",new com.ibm.stlsa.common.SajCmnStringKeyPair("Hjelp", KeyEvent.VK_H)},
      // LOCALIZE THIS
      {"ContentsMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Innhold",KeyEvent.VK_I)},
      // LOCALIZE THIS
      {"IndexMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Stikkord",KeyEvent.VK_S)},
      // LOCALIZE THIS
      {"AboutMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Om programmet", KeyEvent.VK_O)},
      // LOCALIZE THIS
      {"OK",new com.ibm.stlsa.common.SajCmnStringKeyPair("OK", KeyEvent.VK_O)},
      // LOCALIZE THIS
      {"YES",new com.ibm.stlsa.common.SajCmnStringKeyPair("Ja", KeyEvent.VK_J)},
      // LOCALIZE THIS
      {"NO",new com.ibm.stlsa.common.SajCmnStringKeyPair("Nei", KeyEvent.VK_N)},
      // LOCALIZE THIS
      {"RETRY",new com.ibm.stlsa.common.SajCmnStringKeyPair("Pr\u00F8v igjen", KeyEvent.VK_P)},
      // LOCALIZE THIS
      {"CANCEL",new com.ibm.stlsa.common.SajCmnStringKeyPair("Avbryt", KeyEvent.VK_A)},
      // LOCALIZE THIS
      {"HELP",new com.ibm.stlsa.common.SajCmnStringKeyPair("Hjelp", KeyEvent.VK_H)},
      // LOCALIZE THIS
      {"ABOUT","Om {0}"},
      // LOCALIZE THIS
      {"APPLY",new com.ibm.stlsa.common.SajCmnStringKeyPair("Bruk", KeyEvent.VK_B)},
      // LOCALIZE THIS
      {"NO_ITEM","Ingen poster"},
      // LOCALIZE THIS
      {"FIND_NOMATCH_TITLE","Ikke samsvar"},
      // LOCALIZE THIS
      {"FIND_NOMATCH_RESTART","Fant ikke noe samsvar.  Vil du fortsette \u00E5 s\u00F8ke\n" +
                              "fra begynnelsen av listen?"},
      // LOCALIZE THIS
      {"FIND_NOMATCH_MSG","Fant ikke noe samsvar. Hele listen er gjennoms\u00F8kt. "},
      // LOCALIZE THIS
      {"UP",new com.ibm.stlsa.common.SajCmnStringKeyPair("Opp", KeyEvent.VK_O)},
      // LOCALIZE THIS
      {"DOWN",new com.ibm.stlsa.common.SajCmnStringKeyPair("Ned", KeyEvent.VK_N)},
      // LOCALIZE THIS
      {"ADD_SB",new com.ibm.stlsa.common.SajCmnStringKeyPair("Tilf\u00F8y >", KeyEvent.VK_T)},
      // LOCALIZE THIS
      {"ADDALL",new com.ibm.stlsa.common.SajCmnStringKeyPair("Tilf\u00F8y alle >>", KeyEvent.VK_L)},
      // LOCALIZE THIS
      {"REMOVE_SB",new com.ibm.stlsa.common.SajCmnStringKeyPair("Fjern <", KeyEvent.VK_F)},
      // LOCALIZE THIS
      {"REMOVEALL",new com.ibm.stlsa.common.SajCmnStringKeyPair("Fjern alle <<", KeyEvent.VK_A)},

      // LOCALIZE THIS
      {"ADD",new com.ibm.stlsa.common.SajCmnStringKeyPair("Tilf\u00F8y", KeyEvent.VK_T)},
      // LOCALIZE THIS
      {"REMOVE",new com.ibm.stlsa.common.SajCmnStringKeyPair("Fjern", KeyEvent.VK_F)},
      // LOCALIZE THIS
      {"MODIFY",new com.ibm.stlsa.common.SajCmnStringKeyPair("Endre", KeyEvent.VK_E)},

      // LOCALIZE THIS
      {"FIND_SELECTED","{0}/{1} valgt"},
      // LOCALIZE THIS
      {"FIND","S\u00F8k"},

      // LOCALIZE THIS
      {"USERID","Bruker-ID"},
      // LOCALIZE THIS
      {"PASSWORD","Passord"}
  };

}

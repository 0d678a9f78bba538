/*
 * Holds the Swedish (sv_SE) counterpart of the shared UI string bundle, so a ResourceBundle lookup
 * of base name SajCmnUIStrings for that locale lands on this ListResourceBundle. It has the same
 * keys, in the same order, as the Norwegian bundle. Each key also uses the same value type there,
 * either a plain String or a SajCmnStringKeyPair of label plus KeyEvent virtual-key code, so code
 * that reads one locale works with the other. A static method exposes the legal notice.
 */
import java.awt.event.KeyEvent;

import java.util.ListResourceBundle;

/**
 * Must stay public with a no-argument constructor, because ResourceBundle instantiates it by name.
 */
public class SajCmnUIStrings_sv_SE extends ListResourceBundle
{

/**
 * Legal notice constant that sits outside the lookup table, so no key returns it.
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
 * Lets callers read the notice without creating a bundle instance.
 */
static public String IBM_Copyright() {	return SajCmnUIStrings_sv_SE.copyright;	}



  /**
   * Returns the same array object on every call. ListResourceBundle reads it to build its lookup
   * table, and a null key or value there throws NullPointerException during that build.
   */
  protected Object[][] getContents() {
      return contents;
  }

  /**
   * Pair entries must be fetched with getObject and cast, since getString on them throws
   * ClassCastException. Label text is stored exactly as written, including the two leading spaces
   * of the UP label and the trailing space after the restart question, so any trimming or width
   * measuring sees them. The {0} and {1} slots are MessageFormat-style: ABOUT with "X" yields "Om
   * X".
   */
  private Object[][] contents = {
      // LOCALIZE THIS
      {"SmallIconToolTip","Ikoner"},
      // LOCALIZE THIS
      {"GotoIconToolTip","Byt till ikoner"},
      // LOCALIZE THIS
      {"DetailIconToolTip","Detaljer"},
      // LOCALIZE THIS
      {"RefreshIconToolTip","Uppdatera"},
      // LOCALIZE THIS
      {"FindIconToolTip","S\u00F6k"},
      // LOCALIZE THIS
      {"FileMenu",new com.ibm.stlsa.common.SajCmnStringKeyPair("Arkiv", KeyEvent.VK_A)},
      // LOCALIZE THIS
      {"ExitMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Avsluta", KeyEvent.VK_S)},
      // LOCALIZE THIS
      {"EditMenu",new com.ibm.stlsa.common.SajCmnStringKeyPair("Redigera", KeyEvent.VK_R)},
      // LOCALIZE THIS
      {"ViewMenu",new com.ibm.stlsa.common.SajCmnStringKeyPair("Visa", KeyEvent.VK_I)},
      // LOCALIZE THIS
      {"SmallIconViewMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Ikoner", KeyEvent.VK_K)},
      // LOCALIZE THIS
      {"DetailViewMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Detaljer", KeyEvent.VK_L)},
      // LOCALIZE THIS
      {"SortAZMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Sortera stigande", KeyEvent.VK_N)},
      // LOCALIZE THIS
      {"SortZAMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Sortera fallande", KeyEvent.VK_L)},
      // LOCALIZE THIS
      {"SortNOMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Ingen sortering", KeyEvent.VK_N)},
      // LOCALIZE THIS
      {"RefreshMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Uppdatera", KeyEvent.VK_T)},
      // LOCALIZE THIS
      {"SORT",new com.ibm.stlsa.common.SajCmnStringKeyPair("Sorteringsordning",KeyEvent.VK_O)},
      // LOCALIZE THIS
      {"SelectedMenu",new com.ibm.stlsa.common.SajCmnStringKeyPair("Vald",KeyEvent.VK_V)},
      // LOCALIZE THIS
      {"HelpMenu",new com.ibm.stlsa.common.SajCmnStringKeyPair("Hj\u00E4lp", KeyEvent.VK_H)},
      // LOCALIZE THIS
      {"ContentsMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Inneh\u00E5ll",KeyEvent.VK_I)},
      // LOCALIZE THIS
      {"IndexMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Index",KeyEvent.VK_X)},
      // LOCALIZE THIS
      {"AboutMI",new com.ibm.stlsa.common.SajCmnStringKeyPair("Om", KeyEvent.VK_O)},
      // LOCALIZE THIS
      {"OK",new com.ibm.stlsa.common.SajCmnStringKeyPair("OK", KeyEvent.VK_O)},
      // LOCALIZE THIS
      {"YES",new com.ibm.stlsa.common.SajCmnStringKeyPair("Ja", KeyEvent.VK_J)},
      // LOCALIZE THIS
      {"NO",new com.ibm.stlsa.common.SajCmnStringKeyPair("Nej", KeyEvent.VK_N)},
      // LOCALIZE THIS
      {"RETRY",new com.ibm.stlsa.common.SajCmnStringKeyPair("F\u00F6rs\u00F6k igen", KeyEvent.VK_F)},
      // LOCALIZE THIS
      {"CANCEL",new com.ibm.stlsa.common.SajCmnStringKeyPair("Avbryt", KeyEvent.VK_A)},
      // LOCALIZE THIS
      {"HELP",new com.ibm.stlsa.common.SajCmnStringKeyPair("Hj\u00E4lp", KeyEvent.VK_H)},
      // LOCALIZE THIS
      {"ABOUT","Om {0}"},
      // LOCALIZE THIS
      {"APPLY",new com.ibm.stlsa.common.SajCmnStringKeyPair("Anv\u00E4nd", KeyEvent.VK_N)},
      // LOCALIZE THIS
      {"NO_ITEM","Inga dokument/mappar"},
      // LOCALIZE THIS
      {"FIND_NOMATCH_TITLE","Hittades inte"},
      // LOCALIZE THIS
      {"FIND_NOMATCH_RESTART","Ingen matchning hittades.  Vill du forts\u00E4tta s\u00F6kningen\n" +
                              "fr\u00E5n b\u00F6rjan av listan? "},
      // LOCALIZE THIS
      {"FIND_NOMATCH_MSG","Ingen matchning hittades. Hela listan har genoms\u00F6kts."},
      // LOCALIZE THIS
      {"UP",new com.ibm.stlsa.common.SajCmnStringKeyPair("  Upp", KeyEvent.VK_U)},
      // LOCALIZE THIS
      {"DOWN",new com.ibm.stlsa.common.SajCmnStringKeyPair("Ned", KeyEvent.VK_N)},
      // LOCALIZE THIS
      {"ADD_SB",new com.ibm.stlsa.common.SajCmnStringKeyPair("L\u00E4gg till >", KeyEvent.VK_L)},
      // LOCALIZE THIS
      {"ADDALL",new com.ibm.stlsa.common.SajCmnStringKeyPair("L\u00E4gg till alla >>", KeyEvent.VK_A)},
      // LOCALIZE THIS
      {"REMOVE_SB",new com.ibm.stlsa.common.SajCmnStringKeyPair("Ta bort <", KeyEvent.VK_T)},
      // LOCALIZE THIS
      {"REMOVEALL",new com.ibm.stlsa.common.SajCmnStringKeyPair("Ta bort alla <<", KeyEvent.VK_B)},

      // LOCALIZE THIS
      {"ADD",new com.ibm.stlsa.common.SajCmnStringKeyPair("L\u00E4gg till", KeyEvent.VK_L)},
      // LOCALIZE THIS
      {"REMOVE",new com.ibm.stlsa.common.SajCmnStringKeyPair("Ta bort", KeyEvent.VK_T)},
      // LOCALIZE THIS
      {"MODIFY",new com.ibm.stlsa.common.SajCmnStringKeyPair("\u00C4ndra", KeyEvent.VK_N)},

      // LOCALIZE THIS
      {"FIND_SELECTED","{0}/{1} markerade"},
      // LOCALIZE THIS
      {"FIND","S\u00F6k"},

      // LOCALIZE THIS
      {"USERID","Anv\u00E4ndar-ID"},
      // LOCALIZE THIS
      {"PASSWORD","L\u00F6senord"}
  };

}

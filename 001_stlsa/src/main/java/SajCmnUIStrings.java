/*
 * Provides the default English texts for common window controls: toolbar tooltips, menus and menu
 * items, dialog buttons, find-result messages, list move buttons, back, next and finish buttons,
 * and user ID and password labels. ListResourceBundle indexes the rows of contents by key on first
 * lookup, and ResourceBundle.getBundle returns this class when no locale-suffixed class matches
 * and makes it the parent of those that do. Values come in two kinds, plain Strings and
 * SajCmnStringKeyPair objects built from a label and a character, so a caller has to know which
 * kind a key holds.
 */
import com.ibm.stlsa.common.SajCmnStringKeyPair;

import java.util.ListResourceBundle;

public class SajCmnUIStrings extends ListResourceBundle {

   /**
    * Same notice text that the static method below returns.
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
    * Rows of key then value. getString casts the value to String, so it throws ClassCastException
    * for keys whose value is a SajCmnStringKeyPair, such as FileMenu; those keys need getObject.
    * ABOUT and FIND_SELECTED hold placeholders of the {0} form used by java.text.MessageFormat, so
    * formatting FIND_SELECTED with 3 and 10 gives 3 / 10 Selected. The four MI_ keys exist only
    * here, so the da_DK and fi_FI bundles resolve them from this parent.
    */
   private Object[][] contents = {
      { "SmallIconToolTip", "Icon View" },
      { "GotoIconToolTip", "Goto View" },
      { "DetailIconToolTip", "Detail View" },
      { "RefreshIconToolTip", "Refresh" },
      { "FindIconToolTip", "Find" },
      { "FileMenu", new SajCmnStringKeyPair("File", 'F') },
      { "ExitMI", new SajCmnStringKeyPair("Exit", 'X') },
      { "EditMenu", new SajCmnStringKeyPair("Edit", 'E') },
      { "ViewMenu", new SajCmnStringKeyPair("View", 'V') },
      { "SmallIconViewMI", new SajCmnStringKeyPair("Icon View", 'I') },
      { "DetailViewMI", new SajCmnStringKeyPair("Detail View", 'D') },
      { "SortAZMI", new SajCmnStringKeyPair("Sort Ascending", 'A') },
      { "SortZAMI", new SajCmnStringKeyPair("Sort Descending", 'D') },
      { "SortNOMI", new SajCmnStringKeyPair("No Sort", 'N') },
      { "RefreshMI", new SajCmnStringKeyPair("Refresh", 'R') },
      { "SORT", new SajCmnStringKeyPair("Sort Order", 'O') },
      { "SelectedMenu", new SajCmnStringKeyPair("Selected", 'S') },
      { "HelpMenu", new SajCmnStringKeyPair("Help", 'H') },
      { "ContentsMI", new SajCmnStringKeyPair("Contents", 'C') },
      { "IndexMI", new SajCmnStringKeyPair("Index", 'I') },
      { "AboutMI", new SajCmnStringKeyPair("About", 'A') },
      { "OK", new SajCmnStringKeyPair("OK", 'O') },
      { "YES", new SajCmnStringKeyPair("Yes", 'Y') },
      { "NO", new SajCmnStringKeyPair("No", 'N') },
      { "RETRY", new SajCmnStringKeyPair("Retry", 'R') },
      { "CANCEL", new SajCmnStringKeyPair("Cancel", 'C') },
      { "HELP", new SajCmnStringKeyPair("Help", 'H') },
      { "ABOUT", "About {0}" },
      { "APPLY", new SajCmnStringKeyPair("Apply", 'A') },
      { "NO_ITEM", "No Item" },
      { "FIND_NOMATCH_TITLE", "No Match" },
      { "FIND_NOMATCH_RESTART",
        "No match found.  Would you like to continue searching\n" +
        "from the beginning of the list?" },
      { "FIND_NOMATCH_MSG", "No match found. The entire list has been searched." },
      { "UP", new SajCmnStringKeyPair("Up", 'U') },
      { "DOWN", new SajCmnStringKeyPair("Down", 'W') },
      { "ADD_SB", new SajCmnStringKeyPair("Add >", 'D') },
      { "ADDALL", new SajCmnStringKeyPair("Add All >>", 'L') },
      { "REMOVE_SB", new SajCmnStringKeyPair("Remove <", 'M') },
      { "REMOVEALL", new SajCmnStringKeyPair("Remove All <<", 'V') },
      { "ADD", new SajCmnStringKeyPair("Add", 'D') },
      { "REMOVE", new SajCmnStringKeyPair("Remove", 'R') },
      { "MODIFY", new SajCmnStringKeyPair("Modify", 'M') },
      { "FIND_SELECTED", "{0} / {1} Selected" },
      { "FIND", "Find" },
      { "MI_BACK", "< Back" },
      { "MI_NEXT", "Next >" },
      { "MI_FINISH", "Finish" },
      { "MI_CANCEL", "Cancel" },
      { "USERID", "User ID"},
      { "PASSWORD", "Password"},
   };
}

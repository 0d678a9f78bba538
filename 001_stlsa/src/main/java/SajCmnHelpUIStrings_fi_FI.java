/*
 * Finnish labels for the three button keys, found by ResourceBundle.getBundle for the fi_FI
 * locale; a key missing here would be looked up in the parent SajCmnHelpUIStrings.
 */
import java.util.ListResourceBundle;

public class SajCmnHelpUIStrings_fi_FI extends ListResourceBundle {

   /**
    * Only the first product line carries Finnish wording; the rest matches the English notice.
    */
   private static final String copyright =
	"Acme Enterprise Information Portal for Multiplatforms V6.1  (ohjelman numero 5648-D03)\n" + 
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
    * Builds the same literal as the constant above, so a change to one needs the same change in
    * the other to keep them equal.
    */
   public static String IBM_Copyright() {
	return "Acme Enterprise Information Portal for Multiplatforms V6.1  (ohjelman numero 5648-D03)\n" + 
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
    * Holds the same three keys as the parent, so every lookup under fi_FI is answered here without
    * reaching the parent.
    */
   private Object [][] contents = {
      { "BACK_BUTTON", "Edellinen" },
      { "FORWARD_BUTTON", "Seuraava" },
      { "EXIT_BUTTON", "Lopetus" },
    };

}

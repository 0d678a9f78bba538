/*
 * Swedish labels for the three button keys, chosen by ResourceBundle.getBundle for the sv_SE
 * locale, with SajCmnHelpUIStrings as parent for any key absent here.
 */
import java.util.ListResourceBundle;

public class SajCmnHelpUIStrings_sv_SE extends ListResourceBundle {

   /**
    * Matches the English notice apart from the Swedish wording for program number and a trailing
    * space after the restricted-rights dash.
    */
   private static final String copyright =
	"Acme Enterprise Information Portal for Multiplatforms V6.1  (program nummer 5648-D03)\n" + 
	"(c ) Copyright Acme Corp. 1998, 1999.\n" + 
	"Acme Content Manager for Multiplatforms V6.1  (program nummer 5648-D04)\n" + 
	"(c ) Copyright Acme Corp. 1994, 1999.\n" + 
	"\n" + 
	"Licensed Materials - Property of Acme\n"  + 
	"All Rights Reserved.\n" + 
	"US Government Users Restricted Rights - \n" + 
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Acme Corporation" ;
   
   /**
    * Returns the same text as the constant above, so callers need no bundle instance.
    */
   public static String IBM_Copyright() {
	return "Acme Enterprise Information Portal for Multiplatforms V6.1  (program nummer 5648-D03)\n" + 
		"(c ) Copyright Acme Corp. 1998, 1999.\n" + 
		"Acme Content Manager for Multiplatforms V6.1  (program nummer 5648-D04)\n" + 
		"(c ) Copyright Acme Corp. 1994, 1999.\n" + 
		"\n" + 
		"Licensed Materials - Property of Acme\n"  + 
		"All Rights Reserved.\n" + 
		"US Government Users Restricted Rights - \n" + 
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
    * The backslash-u escapes keep the Swedish letter intact whatever encoding the source is
    * compiled with.
    */
   private Object [][] contents = {
      { "BACK_BUTTON", "Bak\u00e5t" },
      { "FORWARD_BUTTON", "Fram\u00e5t" },
      { "EXIT_BUTTON", "Avsluta" },
    };

}

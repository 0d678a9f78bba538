/*
 * Norwegian labels for the three button keys, chosen by ResourceBundle.getBundle for the no_NO
 * locale, with SajCmnHelpUIStrings as parent for any key absent here.
 */
import java.util.ListResourceBundle;

public class SajCmnHelpUIStrings_no_NO extends ListResourceBundle {

   /**
    * Product lines use the Norwegian word for program number, and the restricted-rights paragraph
    * is replaced by blank and space-only lines.
    */
   private static final String copyright =
   	"Acme Enterprise Information Portal for Multiplatforms V6.1  (programnummer 5648-D03)\n" + 
	"(c ) Copyright Acme Corp. 1998, 1999.\n" + 
	"Acme Content Manager for Multiplatforms V6.1  (programnummer 5648-D04)\n" + 
	"(c ) Copyright Acme Corp. 1994, 1999.\n" + 
	"\n" + 
	"Licensed Materials - Property of Acme\n"  + 
	"All Rights Reserved.\n" + 
	"\n" + 
	"  \n" +
	" ";

   /**
    * Returns the same characters as the constant above.
    */
   public static String IBM_Copyright() {
	return 	"Acme Enterprise Information Portal for Multiplatforms V6.1  (programnummer 5648-D03)\n" + 
		"(c ) Copyright Acme Corp. 1998, 1999.\n" + 
		"Acme Content Manager for Multiplatforms V6.1  (programnummer 5648-D04)\n" + 
		"(c ) Copyright Acme Corp. 1994, 1999.\n" + 
		"\n" + 
		"Licensed Materials - Property of Acme\n"  + 
		"All Rights Reserved.\n" + 
		"\n" + 
		"  \n" +
		" ";

   } 

   /**
    * Returns the contents of the resource bundle
    */

   protected Object [][] getContents() {
	  return contents;
   }
   private Object [][] contents = {
      { "BACK_BUTTON", "Tilbake" },
      { "FORWARD_BUTTON", "Frem" },
      { "EXIT_BUTTON", "Avslutt" },
   };

}

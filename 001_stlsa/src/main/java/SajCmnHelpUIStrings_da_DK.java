/*
 * Danish labels for the same three button keys, picked by ResourceBundle.getBundle for the da_DK
 * locale with SajCmnHelpUIStrings as its parent.
 */
import java.util.ListResourceBundle;

public class SajCmnHelpUIStrings_da_DK extends ListResourceBundle {

   /**
    * Unlike the English notice, this one uses partly Danish wording and ends in space-only lines
    * where the restricted-rights paragraph stands.
    */
   private static final String copyright =
	"Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" + 
	"(c ) Copyright Acme Corp. 1998, 1999.\n" + 
	"Acme Content Manager for Multiplatforms Version 6.1  (programnr. 5648-D04)\n" + 
	"(c ) Copyright Acme Corp. 1994, 1999.\n" + 
	"\n" + 
	"Licenseret materiale - tilh\u00f8rer Acme\n"  + 
	"All Rights Reserved.\n" + 
	" \n" + 
	" \n" +
	" ";

	public static String IBM_Copyright() {
		return 	"Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" + 
			"(c ) Copyright Acme Corp. 1998, 1999.\n" + 
			"Acme Content Manager for Multiplatforms Version 6.1  (programnr. 5648-D04)\n" + 
			"(c ) Copyright Acme Corp. 1994, 1999.\n" + 
			"\n" + 
			"Licenseret materiale - tilh\u00f8rer Acme\n"  + 
			"All Rights Reserved.\n" + 
			" \n" + 
			" \n" +
			" ";

	}

   /**
    * Returns the contents of the resource bundle
    */

   protected Object [][] getContents() {
	  return contents;
   }
   /**
    * Each key here overrides the parent's row, so getString("EXIT_BUTTON") yields Afslut under
    * da_DK.
    */
   private Object [][] contents = {
      { "BACK_BUTTON", "Tilbage" },
      { "FORWARD_BUTTON", "Frem" },
      { "EXIT_BUTTON", "Afslut" },
    };

}

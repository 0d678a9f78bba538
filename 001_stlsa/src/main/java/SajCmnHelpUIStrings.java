/*
 * Supplies the default English button labels that ResourceBundle.getBundle falls back to when no
 * locale-suffixed class matches; the suffixed classes alongside use it as parent for any key they
 * lack.
 */
import java.util.ListResourceBundle;

public class SajCmnHelpUIStrings extends ListResourceBundle {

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
		return  "Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" + 
			"(c ) Copyright Acme Corp. 1998, 1999.\n" + 
			"Acme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" + 
			"(c ) Copyright Acme Corp. 1994, 1999.\n" + 
			"\n" + 
			"Licensed Materials - Property of Acme\n"  + 
			"All Rights Reserved.\n" + 
			"US Government Users Restricted Rights -\n" + 
			"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
			"Contract with Acme Corporation";
	} 

   /**
    * Returns the contents of the resource bundle
    */

   protected Object [][] getContents() {
	  return contents;
   }

   /**
    * Rows of key then value; ListResourceBundle indexes them by key on first lookup, throws
    * NullPointerException for a null key or value, and keeps the later row if a key repeats.
    */
   private Object [][] contents = {
      { "BACK_BUTTON", "Back"},
      { "FORWARD_BUTTON", "Forward"},
      { "EXIT_BUTTON", "Exit"},
    };

}

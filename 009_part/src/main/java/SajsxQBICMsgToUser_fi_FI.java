/*
 * Holds the Finnish texts for the SajsxQBICMsgToUser bundle. It is chosen for the fi_FI locale by
 * the _fi_FI class-name suffix, and it defines the same seven keys as the English base, so no
 * lookup reaches the fallback.
 */
import java.util.ListResourceBundle;

public class SajsxQBICMsgToUser_fi_FI extends ListResourceBundle
{

/**
 * This notice remains in English, identical to the base class.
 */
static final String copyright =
   "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)"+
   "\n(c ) Copyright IBM Corp. 1994, 1999."+
   "\nLicensed Materials - Property of IBM"+
   "\nAll Rights Reserved."+
   "\nUS Government Users Restricted Rights -"+
   "\nUse, duplication or disclosure restricted by GSA ADP Schedule"+
   "\nContract with IBM Corporation"+
   "\n";

/**
 * The same array is returned each call and loaded once by ListResourceBundle.
 */
protected Object[][] getContents() {
  return contents;
}

/**
 * As in the base bundle, IMAGE_LSNOTUP carries no FRN identifier, while the other two messages
 * keep theirs ahead of the Finnish wording.
 */
private Object[][] contents = new Object[][] {

// START Finnish Language

{ "ABOUT_DL_STRING","IBM Content Manager for Multiplatforms V6.1\n(ohjelman numero 5648-D04)\n\nLisensoitua aineistoa - IBM:n omaisuutta\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\n\n\n"},

{ "ABOUT_VI_STRING","IBM Content Manager for Multiplatforms V6.1\n(ohjelman numero 5648-D04)\n\nLisensoitua aineistoa - IBM:n omaisuutta\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\n\n\n"},
{ "APPLET_ABOUT_DL_STRING","Tietoja ohjelmasta"},
{ "APPLET_ABOUT_VI_STRING","Tietoja ohjelmasta"},
{ "IMAGE_RUNNING","FRN2220I:  Kuvahaun palvelin on jo aloitettu."},
{ "IMAGE_LSNOTUP","Sisäänkirjaus kirjastopalvelimeen on epäonnistunut. Käyttäjäluetteloa ei ole päivitetty."},
{ "IMAGE_FAILERROR01","FRN8581A:  Kuvahaun palvelimen aloituksessa on ilmennyt virhe."},

// END Finnish Language
};

}

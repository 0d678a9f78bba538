/*
 * Holds the Finnish texts for the SajsxMsgToUser bundle. ResourceBundle.getBundle selects it for
 * the fi_FI locale by the _fi_FI suffix on its class name, and it covers all seven keys of the
 * base class, so nothing falls back to English.
 */
import java.util.ListResourceBundle;

public class SajsxMsgToUser_fi_FI extends ListResourceBundle
{

/**
 * The notice constant stays in English and matches the base class; it is not one of the bundle's
 * keys.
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
 * The contents array is returned directly, and ListResourceBundle reads it once into its lookup
 * map.
 */
protected Object[][] getContents() {
  return contents;
}

/**
 * Each message keeps the same leading FRN identifier as the English entry under the same key, so a
 * given key yields the same identifier in every locale and only the wording after it is
 * translated.
 */
private Object[][] contents = new Object[][] {

// START Finnish Language

{ "ABOUT_DL_STRING","IBM Content Manager for Multiplatforms V6.1\n(ohjelman numero 5648-D04)\n\nLisensoitua aineistoa - IBM:n omaisuutta\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\n\n\n"},
{ "ABOUT_VI_STRING","IBM Content Manager for Multiplatforms V6.1\n(ohjelman numero 5648-D04)\n\nLisensoitua aineistoa - IBM:n omaisuutta\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\n\n\n"},
{ "APPLET_ABOUT_DL_STRING","Tietoja ohjelmasta"},
{ "APPLET_ABOUT_VI_STRING","Tietoja ohjelmasta"},
{ "TEXT_RUNNING","FRN2220I:  Tekstihaun palvelin on jo aloitettu."},
{ "GATEWAY_ERROR01","FRN8580A:  Järjestelmän hallinnan yhdyskäytävän aloituksessa on ilmennyt virhe."},
{ "TEXT_FAILERROR01","FRN8581A:  Tekstihaun palvelimen aloituksessa on ilmennyt virhe"},

// END Finnish Language
};

}

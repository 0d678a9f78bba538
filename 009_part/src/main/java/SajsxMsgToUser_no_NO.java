/*
 * Holds the Norwegian texts for the SajsxMsgToUser bundle. ResourceBundle.getBundle finds it for
 * the no_NO locale through the _no_NO class-name suffix, and it defines all seven keys of the base
 * class.
 */
import java.util.ListResourceBundle;

public class SajsxMsgToUser_no_NO extends ListResourceBundle
{

/**
 * The restricted-rights lines are replaced here by a blank line and two spaces, while the closing
 * contract line is kept.
 */
static final String copyright =
   "IBM Content Manager for Multiplatforms V6.1  (programnummer 5648-D04)"+
   "\n(c ) Copyright IBM Corp. 1994, 1999."+
   "\nLicensed Materials - Property of IBM"+
   "\nAll Rights Reserved."+
   "\n\n  "+
   "\nContract with IBM Corporation"+
   "\n";

/**
 * The same array is returned on every call, and ListResourceBundle loads it on first use.
 */
protected Object[][] getContents() {
  return contents;
}

/**
 * The blank lines between rows do not affect the table, because only the rows are read. The about
 * texts keep the English licence wording and translate only the program-number label.
 */
private Object[][] contents = new Object[][] {

// START NO Language

{ "ABOUT_DL_STRING","IBM Content Manager for Multiplatforms V6.1\n(programnummer 5648-D04)\n\nLicensed Materials - Property of IBM\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\n\n  \n "},

{ "ABOUT_VI_STRING","IBM Content Manager for Multiplatforms V6.1\n(programnummer 5648-D04)\n\nLicensed Materials - Property of IBM\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\n\n  \n "},
{ "APPLET_ABOUT_DL_STRING","Om programmet"},
{ "APPLET_ABOUT_VI_STRING","Om programmet"},


{ "TEXT_RUNNING","FRN2220I:  Tekstsøkingstjeneren er allerede i gang"},

{ "GATEWAY_ERROR01","FRN8580A: Feil ved starting av systemadmininstasjonsportneren"},
{ "TEXT_FAILERROR01","FRN8581A: Feil ved starting av tekstsøkingstjeneren"},

// END NO Language
};

}

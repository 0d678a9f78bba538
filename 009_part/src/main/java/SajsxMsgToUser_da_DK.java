/*
 * Holds the Danish texts for the SajsxMsgToUser bundle. ResourceBundle.getBundle picks this class
 * for the da_DK locale by its _da_DK name suffix, and it defines the same seven keys as the base
 * class, so no lookup falls through to English.
 */
import java.util.ListResourceBundle;

public class SajsxMsgToUser_da_DK extends ListResourceBundle
{

/**
 * This notice ends in four newlines where the base class has the restricted-rights lines.
 */
static final String copyright =
   "IBM Content Manager for Multiplatforms Version 6.1  (programnr. 5648-D04)"+
   "\n(c ) Copyright IBM Corp. 1994, 1999."+
   "\nLicenseret materiale - tilhører IBM"+
   "\nAll Rights Reserved."+
   "\n\n\n\n";

/**
 * The field is returned as is and loaded once by ListResourceBundle.
 */
protected Object[][] getContents() {
  return contents;
}

/**
 * Both about texts end in blank lines and a trailing space instead of the English
 * restricted-rights lines, so they have a different line layout from the base texts.
 */
private Object[][] contents = new Object[][] {

// START DK Language
{ "ABOUT_DL_STRING","IBM Content Manager for Multiplatforms Version 6.1\n(programnr. 5648-D04)\n\nLicenseret materiale - tilhører IBM\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\n\n\n "},
{ "ABOUT_VI_STRING","IBM Content Manager for Multiplatforms Version 6.1\n(programnr. 5648-D04)\n\nLicenseret materiale - tilhører IBM\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\n\n\n "},
{ "APPLET_ABOUT_DL_STRING","Produktinformation"},
{ "APPLET_ABOUT_VI_STRING","Produktinformation"},
{ "TEXT_RUNNING","FRN2220I: Server til tekstsøgning er allerede i gang"},
{ "GATEWAY_ERROR01","FRN8580A: Fejl ved start af systemadministrations-gatewayen"},
{ "TEXT_FAILERROR01","FRN8581A: Fejl ved opstart af tekstsøgningsserveren"},

// END DK Language

};

}

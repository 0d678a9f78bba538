/*
 * Holds the Swedish texts for the SajsxMsgToUser bundle, which ResourceBundle.getBundle picks for
 * the sv_SE locale by the _sv_SE suffix. All seven base keys are present, so no lookup falls back
 * to the English class.
 */
import java.util.ListResourceBundle;

public class SajsxMsgToUser_sv_SE extends ListResourceBundle
{

/**
 * Unlike the base class, this notice has no trailing newline after the contract line.
 */
static final String copyright =
   "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)"+
   "\n(c ) Copyright IBM Corp. 1994, 1999."+
   "\nLicensed Materials - Property of IBM"+
   "\nAll Rights Reserved."+
   "\nUS Government Users Restricted Rights - "+
   "\nUse, duplication or disclosure restricted by GSA ADP Schedule"+
   "\nContract with IBM Corporation";

/**
 * The field is handed to ListResourceBundle directly and read once.
 */
protected Object[][] getContents() {
  return contents;
}

/**
 * The two about texts are the English base texts unchanged. Only the product-information label and
 * the three FRN messages are translated, and each keeps its English identifier prefix.
 */
private Object[][] contents = new Object[][] {

// START Swedish Language
{ "ABOUT_DL_STRING","IBM Content Manager for Multiplatforms V6.1\n(program number 5648-D04)\n\nLicensed Materials - Property of IBM\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation"},
{ "ABOUT_VI_STRING","IBM Content Manager for Multiplatforms V6.1\n(program number 5648-D04)\n\nLicensed Materials - Property of IBM\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation"},
{ "APPLET_ABOUT_DL_STRING","Produkt Information"},
{ "APPLET_ABOUT_VI_STRING","Produkt Information"},
{ "TEXT_RUNNING","FRN2220I:  Textsökningsservern körs redan"},
{ "GATEWAY_ERROR01","FRN8580A:  Fel uppstod när Gateway för systemadministration startades"},
{ "TEXT_FAILERROR01","FRN8581A:  Fel uppstod när textsökningsservern startades"},

// END Swedish Language
};

}

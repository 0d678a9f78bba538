/*
 * Supplies the default English texts for the bundle whose base name is SajsxMsgToUser.
 * ResourceBundle.getBundle returns an instance of this class, or of a locale-suffixed subclass
 * such as SajsxMsgToUser_da_DK, and callers read the texts with getString by key. A locale bundle
 * that lacks a key falls back to this one, so any key a translation uses should also appear here.
 */
import java.util.ListResourceBundle;

public class SajsxMsgToUser extends ListResourceBundle
{

/**
 * A package-level constant kept outside the key table, so getString can never return it; the about
 * texts below carry their own copy of the notice.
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
 * ListResourceBundle calls this on the first lookup and builds its key map from the returned rows,
 * so the field itself is handed back rather than a fresh array.
 */
protected Object[][] getContents() {
  return contents;
}

/**
 * Each row is a String key followed by its text; asking for a key that no bundle in the chain
 * defines makes getString throw MissingResourceException.
 */
private Object[][] contents = new Object[][] {

// START English

{ "ABOUT_DL_STRING","IBM Content Manager for Multiplatforms V6.1\n(program number 5648-D04)\n\nLicensed Materials - Property of IBM\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation"},
{ "ABOUT_VI_STRING","IBM Content Manager for Multiplatforms V6.1\n(program number 5648-D04)\n\nLicensed Materials - Property of IBM\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation"},
{ "APPLET_ABOUT_DL_STRING","Product Information"},
{ "APPLET_ABOUT_VI_STRING","Product Information"},
{ "TEXT_RUNNING","FRN2220I:  Text Search Server is already running"},
{ "GATEWAY_ERROR01","FRN8580A:  Error starting System Admin Gateway"},
{ "TEXT_FAILERROR01","FRN8581A:  Error starting Text Search Server"},

// END English

};

}

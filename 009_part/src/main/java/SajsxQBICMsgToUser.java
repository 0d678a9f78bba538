/*
 * Supplies the default English texts for the image-search counterpart of SajsxMsgToUser, with the
 * base name SajsxQBICMsgToUser. It holds the same four about keys plus three image-server
 * messages. Locale subclasses fall back to it for any key they lack.
 */
import java.util.ListResourceBundle;

public class SajsxQBICMsgToUser extends ListResourceBundle
{

/**
 * A constant held apart from the key table, so getString cannot reach it.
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
 * ListResourceBundle turns the returned rows into its key map on the first lookup.
 */
protected Object[][] getContents() {
  return contents;
}

/**
 * IMAGE_RUNNING and IMAGE_FAILERROR01 reuse the FRN2220I and FRN8581A identifiers that the
 * text-search messages carry, while IMAGE_LSNOTUP has no identifier prefix at all.
 */
private Object[][] contents = new Object[][] {

// START English

{ "ABOUT_DL_STRING","IBM Content Manager for Multiplatforms V6.1\n(program number 5648-D04)\n\nLicensed Materials - Property of IBM\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation"},
{ "ABOUT_VI_STRING","IBM Content Manager for Multiplatforms V6.1\n(program number 5648-D04)\n\nLicensed Materials - Property of IBM\n(C) Copyright IBM Corp. 1994, 1999.\nAll Rights Reserved.\nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation"},
{ "APPLET_ABOUT_DL_STRING","Product Information"},
{ "APPLET_ABOUT_VI_STRING","Product Information"},

{ "IMAGE_RUNNING","FRN2220I:  Image Search Server is already running"},
{ "IMAGE_LSNOTUP","Logon to Library Server Failed.  User list was not updated"},
{ "IMAGE_FAILERROR01","FRN8581A:  Error starting Image Search Server"},
// END English
};

}

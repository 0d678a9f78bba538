/*
 * Holds the Finnish labels for the SajsxQBICStr bundle, which is selected for the fi_FI locale by
 * its _fi_FI suffix. It defines the same nine keys as the English base, so every label is
 * translated.
 */
import java.util.ListResourceBundle;

public class SajsxQBICStr_fi_FI  extends ListResourceBundle
{

/**
 * The notice is the English one from the base class.
 */
static final String copyright  = 
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)"+
"\n(c ) Copyright IBM Corp. 1994, 1999."+
"\nLicensed Materials - Property of IBM"+
"\nAll Rights Reserved."+
"\nUS Government Users Restricted Rights -"+
"\nUse, duplication or disclosure restricted by GSA ADP Schedule"+
"\nContract with IBM Corporation"+
"\n";

/**
 * ListResourceBundle calls this on first lookup and caches the pairs.
 */
protected Object[][] getContents() {
  return contents;
}

/**
 * Tabs and blank lines inside the array are only layout. BUTTONLABEL_OK keeps the same text in
 * both languages.
 */
private Object[][] contents = new Object[][] {

// START Finnish Language
	{ "BUTTONLABEL_SHUTDOWN","Lopputoimet"},
	{ "BUTTONLABEL_ABOUT","Tietoja ohjelmasta"},
{ "BUTTONLABEL_OK","OK"},
	{ "BUTTONLABEL_EXIT","Lopetus"},
	{ "IMAGESEARCH_TITLE","Kuvahaun palvelin"},
	{ "IMAGE_STARTING","Kuvahaun palvelimen aloitus"},
	{ "IMAGE_STARTED","Kuvahaun palvelin on aloitettu"},
	{ "IMAGE_STOPPED","Kuvahaun palvelin on lopetettu"},

	{ "IMAGE_STOPPING","Kuvahaun palvelimen lopputoimet"},

// END Finnish Language
};

}

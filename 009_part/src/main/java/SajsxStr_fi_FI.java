/*
 * Holds the Finnish labels for the SajsxStr bundle. ResourceBundle.getBundle uses it for the fi_FI
 * locale by its _fi_FI suffix, and it covers all thirteen base keys, so no caption falls back to
 * English.
 */
import java.util.ListResourceBundle;

public class SajsxStr_fi_FI  extends ListResourceBundle
{

/**
 * This notice is left in English and matches the base class.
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
 * The field goes to ListResourceBundle directly and is loaded into its map on first use.
 */
protected Object[][] getContents() {
  return contents;
}

/**
 * The shutdown and exit captions and the gateway and text-server titles reuse the wording of the
 * Finnish image-search bundle, so matching keys read the same across both windows.
 */
private Object[][] contents = new Object[][] {

// START Finnish Language

	{ "GATEWAY_TITLE","Järjestelmän hallinnan yhdyskäytävä"},
	{ "BUTTONLABEL_SHUTDOWN","Lopputoimet"},
	{ "BUTTONLABEL_ABOUT","Tietoja ohjelmasta"},
{ "BUTTONLABEL_OK","OK"},
	{ "BUTTONLABEL_EXIT","Lopetus"},
	{ "TEXTSEARCH_TITLE","Tekstihaun palvelin"},
	{ "GATEWAY_STARTING","Järjestelmän hallinnan yhdyskäytävän aloitus"},
	{ "GATEWAY_STARTED","Järjestelmän hallinnan yhdyskäytävä on aloitettu"},
	{ "GATEWAY_STOPPING","Järjestelmän hallinnan yhdyskäytävän lopputoimet"},
	{ "TEXT_STARTING","Tekstihaun palvelimen aloitus"},
	{ "TEXT_STARTED","Tekstihaun palvelin on aloitettu"},
	{ "TEXT_STOPPED","Tekstihaun palvelin on lopetettu"},

	{ "TEXT_STOPPING","Tekstihaun palvelimen lopputoimet"},

// END Finnish Language
};

}

/*
 * Supplies the default English labels, under the base name SajsxStr, for the windows of the admin
 * gateway and the text search server. Each caption and status line is read by key through
 * getString, and locale subclasses fall back here.
 */
import java.util.ListResourceBundle;

public class SajsxStr extends ListResourceBundle
{

/**
 * A constant kept outside the bundle's key table.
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
 * The array is returned as is and loaded once by ListResourceBundle.
 */
protected Object[][] getContents() {
  return contents;
}

/**
 * The gateway has starting, started and stopping texts, while the text search server also has a
 * stopped text, so the two sets of keys differ by one.
 */
private Object[][] contents = new Object[][] {
// START English
{ "GATEWAY_TITLE","System Admin Gateway"},
{ "BUTTONLABEL_SHUTDOWN","Shut Down"},
{ "BUTTONLABEL_ABOUT","About"},
{ "BUTTONLABEL_OK","OK"},
{ "BUTTONLABEL_EXIT","Exit"},
{ "TEXTSEARCH_TITLE","Text Search Server"},
{ "GATEWAY_STARTING","Starting System Admin Gateway"},
{ "GATEWAY_STARTED","System Admin Gateway Started"},
{ "GATEWAY_STOPPING","Shutting Down System Admin Gateway"},
{ "TEXT_STARTING","Text Search Server Starting"},
{ "TEXT_STARTED","Text Search Server Started"},
{ "TEXT_STOPPED","Text Search Server Stopped"},
{ "TEXT_STOPPING","Text Search Server Shutting Down"},
// END English

};

}

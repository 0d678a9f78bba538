/*
 * Supplies the default English labels for the image-search window under the base name
 * SajsxQBICStr. The title, four button captions and four status lines are all read by key through
 * ResourceBundle.getString.
 */
import java.util.ListResourceBundle;

public class SajsxQBICStr extends ListResourceBundle
{

/**
 * A constant that is not in the key table.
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
 * The contents field is returned directly and read once into the bundle's lookup map.
 */
protected Object[][] getContents() {
  return contents;
}

/**
 * The status keys cover starting, started, stopping and stopped, with one text for each state.
 */
private Object[][] contents = new Object[][] {
// START English
{ "BUTTONLABEL_SHUTDOWN","Shut Down"},
{ "BUTTONLABEL_ABOUT","About"},
{ "BUTTONLABEL_OK","OK"},
{ "BUTTONLABEL_EXIT","Exit"},
{ "IMAGESEARCH_TITLE","Image Search Server"},
{ "IMAGE_STARTING","Image Search Server Starting"},
{ "IMAGE_STARTED","Image Search Server Started"},
{ "IMAGE_STOPPED","Image Search Server Stopped"},
{ "IMAGE_STOPPING","Image Search Server Shutting Down"},
// END English

};

}

/*
 * Holds the Swedish labels for the SajsxStr bundle, which is selected for sv_SE by its class-name
 * suffix. It supplies all thirteen keys of the English base.
 */
import java.util.ListResourceBundle;

public class SajsxStr_sv_SE extends ListResourceBundle
{

/**
 * The notice ends without the trailing newline that the base class has.
 */
static final String copyright  = 
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)"+
"\n(c ) Copyright IBM Corp. 1994, 1999."+
"\nLicensed Materials - Property of IBM"+
"\nAll Rights Reserved."+
"\nUS Government Users Restricted Rights - "+
"\nUse, duplication or disclosure restricted by GSA ADP Schedule"+
"\nContract with IBM Corporation";

/**
 * ListResourceBundle reads this field once on the first lookup.
 */
protected Object[][] getContents() {
  return contents;
}

/**
 * Each status key maps to one Swedish phrase, and GATEWAY_STARTING is worded as a command where
 * the other starting texts describe a state.
 */
private Object[][] contents = new Object[][] {

// START Swedish Language
{ "GATEWAY_TITLE","Gateway för systemadministration"},
{ "BUTTONLABEL_SHUTDOWN","Stäng av"},
{ "BUTTONLABEL_ABOUT","Om"},
{ "BUTTONLABEL_OK","OK"},
{ "BUTTONLABEL_EXIT","Avsluta"},
{ "TEXTSEARCH_TITLE","Textsökningsserver"},
{ "GATEWAY_STARTING","Starta Gateway för systemadministration"},
{ "GATEWAY_STARTED","Gateway för systemadministration har startats"},
{ "GATEWAY_STOPPING","Stänger av Gateway för systemadministration"},
{ "TEXT_STARTING","Textsökningsservern startas"},
{ "TEXT_STARTED","Textsökningsserven har startats"},
{ "TEXT_STOPPED","Textsökningsservern har stoppats"},
{ "TEXT_STOPPING","Textsökningsservern stängs av"},

// END Swedish Language
};

}

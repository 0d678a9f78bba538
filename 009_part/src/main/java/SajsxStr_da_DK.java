/*
 * Holds the Danish labels for the SajsxStr bundle, which ResourceBundle.getBundle picks for da_DK
 * by its class-name suffix. It defines the same thirteen keys as the English base.
 */
import java.util.ListResourceBundle;

public class SajsxStr_da_DK extends ListResourceBundle
{

/**
 * The notice ends in blank lines in place of the restricted-rights text.
 */
static final String copyright  = 
"IBM Content Manager for Multiplatforms Version 6.1  (programnr. 5648-D04)"+
"\n(c ) Copyright IBM Corp. 1994, 1999."+
"\nLicenseret materiale - tilhører IBM"+
"\nAll Rights Reserved."+
"\n\n\n\n";

/**
 * The same array is returned every time and is read once.
 */
protected Object[][] getContents() {
  return contents;
}

/**
 * TEXT_STOPPING here reads as a past state, close in sense to TEXT_STOPPED, while the English
 * texts separate shutting down from stopped.
 */
private Object[][] contents = new Object[][] {


// START DK Language

{ "GATEWAY_TITLE","Gateway til systemadministration"},
{ "BUTTONLABEL_SHUTDOWN","Luk ned"},
{ "BUTTONLABEL_ABOUT","Om"},
{ "BUTTONLABEL_OK","OK"},
{ "BUTTONLABEL_EXIT","Afslut"},
{ "TEXTSEARCH_TITLE","Server til tekstsøgning"},
{ "GATEWAY_STARTING","Starter systemadministrations-gateway"},
{ "GATEWAY_STARTED","Systemadministrations-gateway startet"},
{ "GATEWAY_STOPPING","Lukker systemadministrations-gateway"},
{ "TEXT_STARTING","Starter server til tekstsøgning"},
{ "TEXT_STARTED","Server til tekstsøgning startet"},
{ "TEXT_STOPPED","Server til tekstsøgning stoppet"},
{ "TEXT_STOPPING","Server til tekstsøgning er lukket ned"},

// END DK Language

};

}

/*
 * Holds the Norwegian labels for the SajsxStr bundle, chosen for the no_NO locale through the
 * _no_NO suffix. It defines the same thirteen keys as the English base.
 */
import java.util.ListResourceBundle;

public class SajsxStr_no_NO extends ListResourceBundle
{

/**
 * The restricted-rights lines are replaced by a blank line and two spaces.
 */
static final String copyright  = 
"IBM Content Manager for Multiplatforms V6.1  (programnummer 5648-D04)"+
"\n(c ) Copyright IBM Corp. 1994, 1999."+
"\nLicensed Materials - Property of IBM"+
"\nAll Rights Reserved."+
"\n\n  "+
"\nContract with IBM Corporation"+
"\n";

/**
 * The array is returned directly and read once by ListResourceBundle.
 */
protected Object[][] getContents() {
  return contents;
}


/**
 * BUTTONLABEL_SHUTDOWN and BUTTONLABEL_EXIT both map to Avslutt here, so two buttons built from
 * these keys carry the same caption. Blank lines between rows have no effect.
 */
private Object[][] contents = new Object[][] {

// START NO Language

{ "GATEWAY_TITLE","Systemadministrasjonsportner"},
{ "BUTTONLABEL_SHUTDOWN","Avslutt"},

{ "BUTTONLABEL_ABOUT","Om programmet"},
{ "BUTTONLABEL_OK","OK"},

{ "BUTTONLABEL_EXIT","Avslutt"},

{ "TEXTSEARCH_TITLE","Tekstsøkingstjener"},
{ "GATEWAY_STARTING","Starter systemadministrasjonsportneren"},
{ "GATEWAY_STARTED","Systemadministrasjonsportneren er startet"},
{ "GATEWAY_STOPPING","Avslutter systemadministrasjonsportneren"},
{ "TEXT_STARTING","Tekstsøkingstjeneren starter"},
{ "TEXT_STARTED","Tekstsøkingstjeneren har startet"},
{ "TEXT_STOPPED","Tekstsøkingstjeneren har stoppet"},
{ "TEXT_STOPPING","Tekstsøkingstjeneren avslutter"},

// END NO Language

};

}

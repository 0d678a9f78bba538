/*
 * Supplies the Slovenian (sl) texts for the CMBUPESMsgStrings bundle family in
 * com.ibm.mm.sdk.upes. ResourceBundle.getBundle loads it for a Slovenian locale. The inherited
 * getString then resolves keys from the pairs given by getContents, and falls back to the parent
 * bundle for keys missing here. The same key set appears in the sibling locale classes, so code
 * that reads a key gets localized text whatever locale is chosen.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * The class must stay public, keep the "_sl" suffix on the base name, and keep its implicit public
 * no-argument constructor. Without these, getBundle cannot load it and moves on to the next
 * candidate in the locale chain.
 */
public class CMBUPESMsgStrings_sl extends ListResourceBundle
{

    /**
     * Called by ListResourceBundle only when it first needs its lookup map, after construction has
     * finished, so the contents field is never seen unset here.
     */
    protected Object[][] getContents()
    {
	// The array is handed over as is; the superclass copies the pairs into a map just once and
	// then ignores the array.
	return contents;
    }

    /**
     * Several long messages, such as MsgframeCloseError and Errorsettingsleeptimer, are built with
     * + from constant pieces, which the compiler joins into a single string. The leading space in
     * each second piece keeps the words apart. Rows such as Logfilename and TraceStatus end with a
     * trailing comma, which Java allows, so they still hold exactly two elements. "Shutdown" is
     * listed twice with equal text, and the later row wins when the map is filled. The
     * CMBUPESEventFulfillScan name inside messages is left as is.
     */
    private Object[][] contents =
    {
            { "userOpt", "-USER" },
            { "userOptError", "Ime uporabnika ni pravilno." }, 
            { "passOpt", "-PASS" },
            { "passOptError", "Geslo ni pravilno." }, 
            { "dbOpt", "-DB" },
            { "dbOptError", "Napaka v imenu DB." },
            { "auditFileOpt", "-A" },
            { "auditFileOptError",
            	 "Napaka v imenu datoteke za nadzor." },
            { "queueManagerOpt", "-Q" },
            { "queueManagerOptError",
            	 "Napaka v imenu upravljalnika \u0154akalne vrste." }, 
            { "receiveQueueOpt", "-R" },
            { "receiveQueueOptError",
            	 "Napaka v imenu sprejemne \u0154akalne vrste." },
            { "scanPeriodOpt", "-E" },
            { "scanPeriodOptError",
            	 "Napaka v intervalu pregledovanja." }, 
            { "traceOpt", "-T" },  
            { "traceOnOpt", "ON" }, 
            { "traceOptError",
            	 "Napaka v mo\u00d7nosti sledenja." },
            { "logFileOpt", "-L" },
            { "logFileOptError",
            	 "Napaka v imenu datoteke dnevnika." }, 
            { "EventTableSizeOpt", "-ME" },
            { "EventTableSizeOptError",
            	 "Velikost tabele dogodkov je napa\u0154na." }, 
            { "collectionTableSizeOpt", "-MC" },
            { "collectionTableSizeOptError",
		 "Velikost tabele zbiranja je napa\u0154na." },
            { "onOpt", "ON" }, 
            { "offOpt", "OFF" },         
            { "consoleModeOpt", "-CM"},
            { "consoleModeOptError",
          	 "Na\u0154in ukazne mize je vklju\u0154en ali izklju\u0154en."},
            { "MsgframeCloseError",
           	 "Med zaustavljanjem stre\u00d7nika CMBUpes je pri\u00dclo do napake"
           	 	+ " okvirja okna." }, 
            { "Errorsettingsleeptimer",
           	 "Napaka v nastavitvi \u0154asomera za spanje v"
           	 	+ " CMBUPESEventFulfillScan." },
            { "EventScannerError",
           	 "Napaka v imenu CMBUPESEventFulfillScan." },
            { "CMBUPESSvrJTableTitle",
           	 "Stre\u00d7nik UPES za dogodke EIP V8" }, 
            { "frameCloseError",
           	 "Napaka pri zapiranju okvirja okna." }, 
            { "EventName", "Ime dogodka" }, 
            { "SubscribedName", "Podpisano ime" },
            { "EventType", "Tip dogodka" },
            { "ScanInterval", "Interval pregledovanja" }, 
            { "EventCorrelationID", "ID korelacije dogodka" }, 
            { "WFStarter", "Zaganjalnik WF" }, 
            { "ProcessID", "ID postopka" }, 
            { "MQWFNotified", "Zaklju\u0154eno" }, 
            { "EventCompleteFlag",
           	 "Oznaka za kon\u0154an dogodek" }, 
            { "EventDeleteFlag",
           	 "Oznaka za zbrisan dogodek" }, 
            { "EventTest", "Preskus dogodka" }, 
            { "Refresh", "Osve\u00d7i" }, 
            { "Shutdown", "Zaustavi" },
            { "QueueManager", "Upravljalnik \u0154akalnih vrst" }, 
            { "ReceiveQueue", "Sprejemna \u0154akalna vrsta" }, 
            { "Purgedeletedeventstime",
          	 "\u255aas \u0154i\u00dc\u0154enja zbrisanih dogodkov" }, 
            { "Scaneventsintervalinminutes",
            	 "Interval dogodkov pregledovanja v minutah" },
            { "Logfilename", "Ime datoteke dnevnika", }, 
            { "TraceStatus", "Status sledenja", }, 
            { "Auditlogname", "Ime dnevnika bele\u00d7enja" }, 
            { "Registeredevents", "Registrirani dogodki" },
            { "Activecollectionpoints", "Dejavne to\u0154ke zbiranja" }, 
            { "Serverproperties", "Lastnosti stre\u00d7nika" }, 
            { "Lasteventregistered", "Zadnji registriran dogodek" }, 
            { "Lastcollectionpointactivated",
           	 "Zadnja aktivirana to\u0154ka zbiranja" },  
	    { "folder", "Mapa"},
	    { "notsupported", "ni podprt"},
	    { "yes", "da" },
	    { "no", "ne" }, 
	    { "warning", "Opozorilo" },
	    { "caution", "Pozor" },
	    { "error", "Napaka" }, 
	    { "File", "Datoteka"},
	    { "Shutdown", "Zaustavi" }, 
	    { "Help", "Pomo\u0154"},	 
	    { "Index", "Stvarno kazalo"}, 
	    { "Contents", "Vsebina"},  
                { "About", "O programu" }, 
            { "LastLine", "DONT TRANSLATE"}
    };
}

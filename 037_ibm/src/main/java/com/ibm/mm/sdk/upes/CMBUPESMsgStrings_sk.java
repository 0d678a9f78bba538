/*
 * Supplies the Slovak (sk) texts for the resource bundle family with base name
 * com.ibm.mm.sdk.upes.CMBUPESMsgStrings, which ResourceBundle.getBundle selects for a Slovak
 * locale. Callers look up a key with the inherited getString or getObject. ListResourceBundle
 * answers from the pairs that getContents returns. For a key not held here, it asks the parent
 * bundle in the locale chain, and throws MissingResourceException if no bundle in that chain has
 * the key. The class has no logic of its own; all lookup behaviour comes from the superclass.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * The name must stay the base name plus "_sk", and the class must stay public with a public
 * no-argument constructor (the implicit one here). ResourceBundle.getBundle finds this class by
 * that name and creates it by reflection.
 */
public class CMBUPESMsgStrings_sk extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this lazily, at the first key lookup, not from its own constructor.
     * By then the instance field below has already been initialised.
     */
    protected Object[][] getContents()
    {
	// Returns the field itself, not a copy. The superclass reads the pairs once into its own
	// lookup map, so later changes to this array do not reach lookups.
	return contents;
    }

    /**
     * Each row is a {key, value} pair; a null key or value makes the superclass throw
     * NullPointerException when it loads the map. The option values such as "-USER", "-DB" or "ON"
     * match those in the _sl, _zh and _zh_TW bundles. "Shutdown" appears twice with the same text;
     * pairs go into the map in array order, so the later row replaces the earlier one. "LastLine"
     * holds the fixed marker "DONT TRANSLATE" and ends the array.
     */
    private Object[][] contents =
    {
            { "userOpt", "-USER" },
            { "userOptError", "meno u\u00d7\u00ddvate\u017ca je nespr\u00dfvne" }, 
            { "passOpt", "-PASS" },
            { "passOptError", "heslo je nespr\u00dfvne" }, 
            { "dbOpt", "-DB" },
            { "dbOptError", "Chyba v n\u00dfzve DB" },
            { "auditFileOpt", "-A" },
            { "auditFileOptError", "Chyba v n\u00dfzve s\u02d9boru auditu" },
            { "queueManagerOpt", "-Q" },
            { "queueManagerOptError", "Chyba v n\u00dfzve mana\u00d7\u00dara frontu" }, 
            { "receiveQueueOpt", "-R" },
            { "receiveQueueOptError", "Chyba v n\u00dfzve prij\u00ddmacieho frontu" },
            { "scanPeriodOpt", "-E" },
            { "scanPeriodOptError", "Chyba v intervale skenovania" }, 
            { "traceOpt", "-T" },  
            { "traceOnOpt", "ON" }, 
            { "traceOptError", "Chyba vo vo\u017cbe sledovania" },
            { "logFileOpt", "-L" },
            { "logFileOptError", "Chyba v n\u00dfzve protokolov\u00daho s\u02d9boru" }, 
            { "EventTableSizeOpt", "-ME" },
            { "EventTableSizeOptError", "Ve\u017ckos\u0141 tabu\u017cky udalost\u00dd je nespr\u00dfvna" }, 
            { "collectionTableSizeOpt", "-MC" },
            { "collectionTableSizeOptError", "Ve\u017ckos\u0141 tabu\u017cky zhroma\u00d7\u00b4ovania je nespr\u00dfvna" },
            { "onOpt", "ON" }, 
            { "offOpt", "OFF" },         
            { "consoleModeOpt", "-CM"},
            { "consoleModeOptError", "Re\u00d7im konzoly je zapnut\u0159 (on) alebo vypnut\u0159 (off)"},
            { "MsgframeCloseError", "Chyba r\u00dfmca okna pri zatv\u00dfran\u00dd servera CMBUpes" }, 
            { "Errorsettingsleeptimer", "Chyba pri nastavovan\u00dd \u0154asova\u0154a re\u00d7imu sp\u00dfnku v CMBUPESEventFulfillScan" },
            { "EventScannerError", "Chyba v CMBUPESEventFulfillScan" },
            { "CMBUPESSvrJTableTitle", "EIP V8 Event UPES Server" }, 
            { "frameCloseError", "Chyba pri zatv\u00dfran\u00dd r\u00dfmca okna" }, 
            { "EventName", "N\u00dfzov udalosti" }, 
            { "SubscribedName", "N\u00dfzov prihl\u00dfsenia na odber" },
            { "EventType", "Typ udalosti" },
            { "ScanInterval", "Interval skenovania" }, 
            { "EventCorrelationID", "ID korel\u00dfcie udalosti" }, 
            { "WFStarter", "Inici\u00dftor toku \u0154innost\u00dd" }, 
            { "ProcessID", "ID procesu" }, 
            { "MQWFNotified", "Dokon\u0154en\u00da" }, 
            { "EventCompleteFlag", "Pr\u00ddznak Udalos\u0141 dokon\u0154en\u00df" }, 
            { "EventDeleteFlag", "Pr\u00ddznak Udalos\u0141 vymazan\u00df" }, 
            { "EventTest", "Test udalosti" },  
            { "Refresh", "Obnovi\u0141" }, 
            { "Shutdown", "Vypn\u02d9\u0141" },
            { "QueueManager", "Mana\u00d7\u00dar frontu" }, 
            { "ReceiveQueue", "Prij\u00ddmac\u00dd front" },
            { "Purgedeletedeventstime", "Vy\u0154isti\u0141 \u0154as vymazan\u0159ch udalost\u00dd" },
            { "Scaneventsintervalinminutes", "Interval skenovania udalost\u00dd v min\u02d9tach" }, 
            { "Logfilename", "N\u00dfzov protokolov\u00daho s\u02d9boru" }, 
            { "TraceStatus", "Stav sledovania" }, 
            { "Auditlogname", "N\u00dfzov protokolu auditu" },
            { "Registeredevents", "Registrovan\u00da udalosti" },
            { "Activecollectionpoints", "Akt\u00ddvne body zhroma\u00d7\u00b4ovania" },
            { "Serverproperties", "Vlastnosti servera" }, 
            { "Lasteventregistered", "Posledn\u00df registrovan\u00df udalos\u0141" }, 
            { "Lastcollectionpointactivated", "Posledn\u0159 aktivovan\u0159 bod zhroma\u00d7\u00b4ovania" }, 
	    { "folder", "Zlo\u00d7ka"},
	    { "notsupported", "nepodporovan\u00da"},
	    { "yes", "\u00dfno" },
	    { "no", "nie" }, 
	    { "warning", "Varovanie" },
	    { "caution", "V\u0159straha" },
	    { "error", "Chyba" }, 
	    { "File", "S\u02d9bor"},
	    { "Shutdown", "Vypn\u02d9\u0141"}, 
	    { "Help", "Pomoc"}, 
	    { "Index", "Index"}, 
	    { "Contents", "Obsah"},	    
            { "About", "\u0154o je" },
            { "LastLine", "DONT TRANSLATE"}
    };
}

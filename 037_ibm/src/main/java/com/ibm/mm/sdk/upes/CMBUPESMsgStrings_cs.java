/*
 * Locale variant of the CMBUPESMsgStrings bundle, chosen by ResourceBundle.getBundle when the
 * requested locale's language is "cs". Any key not found here falls back to the base class. It
 * carries the same keys as the base bundle, so getString returns a localized value for every key
 * the base defines. The user-visible text is written with Unicode escapes.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

public  class CMBUPESMsgStrings_cs extends ListResourceBundle	{

	/**
	 * ListResourceBundle calls this to build this variant's key lookup, just as in the base
	 * bundle.
	 */
	protected Object [][] getContents() {
		return contents;
		}


	/**
	 * Option tokens such as "-USER", "-DB", "-ME" and "traceOnOpt" keep the base values, so the
	 * same command-line switches appear in both bundles. "onOpt" and "offOpt" differ from the base
	 * "ON" and "OFF", so code that reads those two keys gets different words in this locale than
	 * in the base. "Shutdown" again appears twice with one value, and "LastLine" keeps its
	 * untranslated text.
	 */
	private Object [][] contents = {
			{"userOpt", "-USER"},
	        {"userOptError", "jm\u00dano u\u00d7ivatele je nespr\u00dfvn\u00da."},
			{"passOpt", "-PASS"},
	        {"passOptError", "heslo je nespr\u00dfvn\u00da."},
	    	{"dbOpt", "-DB"},
	        {"dbOptError", "Chyba ve jm\u00danu datab\u00dfze."},
	    	{"auditFileOpt", "-A"},
	        {"auditFileOptError", "Chyba ve jm\u00danu souboru auditu."},
	    	{"queueManagerOpt", "-Q"},
	        {"queueManagerOptError", "Chyba ve jm\u00danu spr\u00dfvce fronty."},
	    	{"receiveQueueOpt", "-R"},
	        {"receiveQueueOptError", "Chyba ve jm\u00danu p\u00b0ij\u00ddmaj\u00ddc\u00dd fronty."},
	    	{"scanPeriodOpt", "-E"},
	        {"scanPeriodOptError", "Chyba v intervalu skenov\u00dfn\u00dd."},
	    	{"traceOpt", "-T"},
	    	{"traceOnOpt", "ON"},
	        {"traceOptError", "Chyba ve volb\u00fd trasov\u00dfn\u00dd."},
	    	{"logFileOpt", "-L"},
	        {"logFileOptError", "Chyba ve jm\u00danu souboru s protokolem."},
			{"EventTableSizeOpt", "-ME"},
	        {"EventTableSizeOptError", "Nespr\u00dfvn\u00df velikost tabulky ud\u00dflost\u00dd."},
			{"collectionTableSizeOpt", "-MC"},
	        {"collectionTableSizeOptError", "Nespr\u00dfvn\u00df velikost tabulky kolekc\u00dd."},
	        {"onOpt", "ZAP"},
	        {"offOpt", "VYP"},
			{"consoleModeOpt", "-CM"},
	        {"consoleModeOptError", "Re\u00d7im konzole je Zap nebo Vyp."},
	        {"MsgframeCloseError", "P\u00b0i ukon\u0154ov\u00dfn\u00dd pr\u00dfce serveru CMBUpes se objevila chyba r\u00dfmu okna."},
	        {"Errorsettingsleeptimer", "Chybn\u00da nastaven\u00dd \u0154asova\u0154e v ud\u00dflosti CMBUPESEventFulfillScan."},
			{"EventScannerError", "Chyba v ud\u00dflosti CMBUPESEventFulfillScan."},
	        {"CMBUPESSvrJTableTitle", "Server UPES ud\u00dflost\u00dd EIP V8"},
	        {"frameCloseError", "Chyba p\u00b0i zav\u00ddr\u00dfn\u00dd r\u00dfmce okna."},
	        {"EventName", "Jm\u00dano ud\u00dflosti"},
	        {"SubscribedName", "Po\u00d7adovan\u00da jm\u00dano"},
	        {"EventType", "Typ ud\u00dflosti"},
	        {"ScanInterval", "Interval skenov\u00dfn\u00dd"},
	        {"EventCorrelationID", "Korela\u0154n\u00dd ID ud\u00dflosti"},
	        {"WFStarter", "Spou\u00dct\u00fd\u0154 WF"},
	        {"ProcessID", "ID procesu"},
			{"MQWFNotified", "Dokon\u0154eno"},
			{"EventCompleteFlag", "P\u00b0\u00ddznak dokon\u0154en\u00dd ud\u00dflosti"},
			{"EventDeleteFlag", "P\u00b0\u00ddznak odstran\u00fdn\u00dd ud\u00dflosti"},
			{"EventTest", "Test ud\u00dflosti"},
			{"Refresh", "Obnovit"},
			{"Shutdown", "Ukon\u0154it"},
	        {"QueueManager", "Spr\u00dfvce fronty"},
	        {"ReceiveQueue", "P\u00b0ij\u00ddmaj\u00ddc\u00dd fronta"},
			{"Purgedeletedeventstime","\u255aas smaz\u00dfn\u00dd odstran\u00fdn\u0159ch ud\u00dflost\u00dd"},
			{"Scaneventsintervalinminutes","Interval hled\u00dfn\u00dd ud\u00dflost\u00dd v minut\u00dfch"},
			{"Logfilename","Jm\u00dano souboru s protokolem"},
	        {"TraceStatus", "Stav trasov\u00dfn\u00dd"},
			{"Auditlogname", "Jm\u00dano z\u00dfznamu ud\u00dflost\u00dd"},
			{"Registeredevents", "Registrovan\u00da ud\u00dflosti"},
			{"Activecollectionpoints", "Aktivn\u00dd sb\u00fdrn\u00df m\u00ddsta"},
			{"Serverproperties", "Vlastnosti serveru"},
			{"Lasteventregistered", "Posledn\u00dd zaregistrovan\u00df ud\u00dflost"},
			{"Lastcollectionpointactivated", "Posledn\u00dd aktivovan\u00da sb\u00fdrn\u00da m\u00ddsto"},
			{"folder", "Slo\u00d7ka"},
			{"notsupported", "nepodporov\u00dfno"},
			{"yes", "ano"},
			{"no", "ne"},
	        {"warning", "V\u0159straha"},
	        {"caution", "Upozorn\u00fdn\u00dd"},
	        {"error", "Chyba"},
	        {"File", "Soubor"},
	        {"Shutdown", "Ukon\u0154it"},
	        {"Help", "N\u00dfpov\u00fdda"},
	        {"Index", "Rejst\u00b0\u00ddk"},
	        {"Contents", "Obsah"},
	        {"About", "O programu"},
			{"LastLine", "DONT TRANSLATE"}
	};

}

/*
 * Holds the Hungarian-locale strings of the UPES server as a ListResourceBundle, found by
 * getBundle through the _hu suffix. There are option flags with an error message per flag,
 * messages for window-frame and event-scanner failures, event table headings, property labels, and
 * dialog and menu words. Lookups go through getString, which reads the map that ListResourceBundle
 * builds from getContents; for example, getString("queueManagerOpt") returns "-Q". Both "warning"
 * and "caution" map to "Figyelem" here, so the two keys return identical text even though callers
 * ask for different keys. "onOpt" and "offOpt" keep "ON" and "OFF" as in German and Italian.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * Keys must stay in step with the other locale classes, because a key missing here is looked up in
 * a parent bundle and fails with MissingResourceException when none defines it. The two "Shutdown"
 * rows share one value and become a single map entry. The final "LastLine" row is marked not to be
 * translated.
 */
public class CMBUPESMsgStrings_hu extends ListResourceBundle {
	/**
	 * Called by ListResourceBundle rather than by application code, once on the first lookup, to
	 * obtain the rows it turns into a map. A null key or null value in any row makes that step
	 * throw NullPointerException.
	 */
	protected Object[][] getContents() { 
		// The field is returned itself, without copying.
		return contents; 
	}
	
	/**
	 * Message Strings. 
	 */
	private Object[][] contents = new Object[][] {
							{"userOpt", "-USER"},
							{"userOptError", "felhaszn\u00dfl\u02c7i n\u00dav heyetelen. "},
							{"passOpt", "-PASS"},
							{"passOptError", "jelsz\u02c7 helytelen."},
							{"dbOpt", "-DB"},
							{"dbOptError", "Hiba az adatb\u00dfzis nev\u00daben."},
							{"auditFileOpt", "-A"},
							{"auditFileOptError", "Hiba a megfigyel\u00dasi f\u00dfjl nev\u00daben."},
							{"queueManagerOpt", "-Q"},
							{"queueManagerOptError", "Hiba a sorkezel\u00a7 nev\u00daben."},
							{"receiveQueueOpt", "-R"},
							{"receiveQueueOptError", "Hiba a fogad\u02c7 sor nev\u00daben."},
							{"scanPeriodOpt", "-E"},
							{"scanPeriodOptError", "Hiba a keres\u00dasi tartom\u00dfnyban."},
							{"traceOpt", "-T"},
							{"traceOnOpt", "ON"},
							{"traceOptError", "Hiba a nyomk\u00f7vet\u00dasi be\u00dfll\u00ddt\u00dfsban."},
							{"logFileOpt", "-L"},
							{"logFileOptError", "Hiba a napl\u02c7f\u00dfjl nev\u00daben."},
							{"EventTableSizeOpt", "-ME"},
							{"EventTableSizeOptError", "Rossz esem\u00danyt\u00dfbla m\u00daret."},
							{"collectionTableSizeOpt", "-MC"},
					        {"collectionTableSizeOptError", "Rossz adatgy\u0171jt\u00dasi t\u00dfbla m\u00daret."},
					        {"onOpt", "ON"},
							{"offOpt", "OFF"},
							{"consoleModeOpt", "-CM"},
							{"consoleModeOptError", "Konzol m\u02c7d ki- vagy bekapcsol\u00dfsa."},
							{"MsgframeCloseError",  "Ablakkeret hiba t\u00f7rt\u00dant a CMBUpes kiszolg\u00dfl\u02c7 bez\u00dfr\u00dfsakor."},
							{"Errorsettingsleeptimer",  "Hiba a felf\u0158ggeszt\u00dasi id\u00a7z\u00ddt\u00a7 be\u00dfll\u00ddt\u00dfsakor a CMBUPESEventFulfillScan f\u0158ggv\u00danyben."},
							{"EventScannerError",  "Hiba a CMBUPESEventFulfillScan f\u0158ggv\u00danyben."},
							{"CMBUPESSvrJTableTitle", "EIP V8 Event UPES kiszolg\u00dfl\u02c7"},					
							{"frameCloseError", "Hiba az ablak keret bez\u00dfr\u00dfs k\u00f7zben."},	
														                    
							{"EventName", "Esem\u00dany neve"},
							{"SubscribedName", "Al\u00df\u00ddrt n\u00dav"},
							{"EventType", "Esem\u00dany t\u00ddpusa"},
							{"ScanInterval", "Keres\u00dasi tartom\u00dfny"},
							{"EventCorrelationID", "Esem\u00dany korrel\u00dfci\u02c7 azonos\u00ddt\u02c7"}, 
							{"WFStarter", "WF ind\u00ddt\u02c7"}, 
							{"ProcessID", "Folyamatazonos\u00ddt\u02c7"}, 
							{"MQWFNotified", "K\u00dasz"}, 
							{"EventCompleteFlag", "Esem\u00dany k\u00dasz jelz\u00a7"}, 
							{"EventDeleteFlag", "Esem\u00dany t\u00f7rl\u00das jelz\u00a7"}, 
							{"EventTest", "Esem\u00dany tesztel\u00dase"},
							{"Refresh", "Friss\u00ddt\u00das"},
							{"Shutdown", "Le\u00dfll\u00ddt\u00dfs"},
							{"QueueManager", "Sorkezel\u00a7"},
							{"ReceiveQueue", "Fogad\u02c7 sor"},
							{"Purgedeletedeventstime", "T\u00f7r\u00f7lt esem\u00danyid\u00a7k tiszt\u00ddt\u00dfsa"},
							{"Scaneventsintervalinminutes", "Esem\u00danykeres\u00das tartom\u00dfny percekben"},
							{"Logfilename", "Napl\u02c7f\u00dfjl neve"},
							{"TraceStatus", "Nyomk\u00f7vet\u00das \u00dfllapota"},
							{"Auditlogname", "Megfigyel\u00dasi napl\u02c7 neve"},
							{"Registeredevents", "Regisztr\u00dflt esem\u00danyek"},
							{"Activecollectionpoints", "Akt\u00ddv adatgy\u0171jt\u00dasi pontok"},
							{"Serverproperties", "Kiszolg\u00dfl\u02c7 tulajdons\u00dfgai"},
							{"Lasteventregistered", "Utols\u02c7 regisztr\u00dflt esem\u00dany"},
							{"Lastcollectionpointactivated", "Utols\u02c7 aktiv\u00dflt adatgy\u0171jt\u00dasi pont"},
							{"folder", "Mappa"},
							{"notsupported", "nem t\u00dfmogatott"},
							{"yes", "igen"},
							{"no", "nem"},
							{"warning", "Figyelem"},
							{"caution", "Figyelem"},
							{"error", "Hiba"},
							{"File", "F\u00dfjl"},
							{"Shutdown", "Le\u00dfll\u00ddt\u00dfs"},
							{"Help", "S\u02d9g\u02c7"},
							{"Index", "T\u00dfrgymutat\u02c7"},
							{"Contents", "Tartalom"},
							{"About", "n\u00davjegy"},
	                        {"LastLine", "DONT TRANSLATE"} 
				};
}

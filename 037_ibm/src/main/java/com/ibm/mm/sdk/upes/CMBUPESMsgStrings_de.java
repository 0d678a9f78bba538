/*
 * Supplies the German-locale texts of the UPES server as a list resource bundle. These are the
 * command-line option flags such as "-USER", "-ME" and "-CM", the error message paired with each
 * flag, the server error messages, event table headings, property labels and menu words.
 * ResourceBundle.getBundle loads this class by its _de suffix when the base name
 * com.ibm.mm.sdk.upes.CMBUPESMsgStrings is requested for a German locale. getString then resolves
 * keys against the rows that getContents returns. The dash-prefixed option values, for example
 * "-DB" for dbOpt, are spelled the same in all five locale classes here, so only messages and
 * labels change between them.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * Each row pairs a String key with its String value, and every key listed here also appears in the
 * other locale classes. When the bundle loads, rows become map entries and a repeated key keeps
 * its later row. "Shutdown" is listed twice with the same value, so lookups return that value
 * either way. The closing "LastLine" row carries a value saying it is not to be translated.
 */
public class CMBUPESMsgStrings_de extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this on the first key lookup to build its map, and callers read
	 * texts through getString rather than here. Each row must hold a non-null String key and a
	 * non-null value, or that build throws NullPointerException.
	 */
	protected Object[][] getContents() { 
		// Hands back the instance field itself, not a copy.
		return contents; 
	}
	
	/**
	 * Message Strings. 
	 */
	private Object[][] contents = new Object[][] {
							{"userOpt", "-USER"},
							{"userOptError", "Benutzername falsch"},
                            {"passOpt", "-PASS"},
                            {"passOptError", "Kennwort falsch"},
                            {"dbOpt", "-DB"},
                            {"dbOptError", "Fehler in DB-Name"},
							{"auditFileOpt", "-A"},
							{"auditFileOptError", "Fehler im Namen der Pr\u00b3flistendatei"},
							{"queueManagerOpt", "-Q"},
							{"queueManagerOptError", "Fehler im Namen des Warteschlangenmanagers"},
							{"receiveQueueOpt", "-R"},
							{"receiveQueueOptError", "Fehler im Namen der Empfangswarteschlange"},
							{"scanPeriodOpt", "-E"},
							{"scanPeriodOptError", "Fehler im Scanintervall"},
							{"traceOpt", "-T"},
							{"traceOnOpt", "ON"},
							{"traceOptError", "Fehler in der Trace-Option"},
							{"logFileOpt", "-L"},
							{"logFileOptError", "Fehler im Namen der Protokolldatei"},
							{"EventTableSizeOpt", "-ME"},
							{"EventTableSizeOptError", "Gr\u00f7\u2580e der Ereignistabelle ist falsch"},
					        {"collectionTableSizeOpt", "-MC"},
					        {"collectionTableSizeOptError", "Gr\u00f7\u2580e der Sammeltabelle ist falsch"},
					        {"onOpt", "ON"},
							{"offOpt", "OFF"},
							{"consoleModeOpt", "-CM"},
							{"consoleModeOptError", "Konsolmodus ist ON (Ein) oder OFF (Aus)."},
							{"MsgframeCloseError",  "Beim Schlie\u2580en des Servers CMBUpes ist ein Fehler mit dem Fensterrahmen aufgetreten."},
							{"Errorsettingsleeptimer",  "Fehler bei der Einstellung des Inaktivit\u00f5tszeitgeber in CMBUPESEventFulfillScan"},
							{"EventScannerError",  "Fehler in CMBUPESEventFulfillScan"},
							{"CMBUPESSvrJTableTitle", "EIP V8 Event UPES-Server"},				
							{"frameCloseError", "Fehler beim Schlie\u2580en des Fensterrahmens"},			
							{"EventName", "Ereignisname"},
							{"SubscribedName", "Teilnehmerberechtigung einrichten"},
							{"EventType", "Ereignistyp"},
							{"ScanInterval", "Scanintervall"},
							{"EventCorrelationID", "Ereigniskorrelations-ID"}, 
							{"WFStarter", "WF-Starter"}, 
							{"ProcessID", "Prozess-ID"}, 
							{"MQWFNotified", "Beendet"}, 
							{"EventCompleteFlag", "Markierung f\u00b3r Ereignis beendet"}, 
							{"EventDeleteFlag", "Markierung f\u00b3r Ereignis gel\u00f7scht"}, 
							{"EventTest", "Ereignistest"},
							{"Refresh", "Aktualisiert anzeigen"},
							{"Shutdown", "Systemabschluss"},
							{"QueueManager", "Warteschlangenmanager"},
							{"ReceiveQueue", "Empfangswarteschlange"},
							{"Purgedeletedeventstime", "Zeit f\u00b3r gel\u00f7schte Ereignisse l\u00f7schen"},
							{"Scaneventsintervalinminutes", "Scanintervall f\u00b3r Ereignisse in Minuten"},
							{"Logfilename", "Name Protokolldatei"},
							{"TraceStatus", "Trace-Status"},
							{"Auditlogname", "Name des Pr\u00b3fprotokolls"},
							{"Registeredevents", "Registrierte Ereignisse"},
							{"Activecollectionpoints", "Aktive Sammelpunkte"},
							{"Serverproperties", "Servereigenschaften"},
							{"Lasteventregistered", "Letztes registrierte Ereignis"},
							{"Lastcollectionpointactivated", "Letzter aktivierter Sammelpunkt"},
							{"folder", "Ordner"},
				            {"notsupported", "nicht unterst\u00b3tzt"},
				            {"yes", "Ja"},
							{"no", "Nein"},
							{"warning", "Warnung"},
							{"caution", "Achtung"},
							{"error", "Fehler"},
							{"File", "Datei"},
							{"Shutdown", "Systemabschluss"},
							{"Help", "Hilfe"},
							{"Index", "Index"},
							{"Contents", "Inhalt"},
							{"About", "Produktinformation"},
	                        {"LastLine", "DONT TRANSLATE"} 
				};
}

/*
 * Supplies the Italian-locale texts of the UPES server as a ListResourceBundle, chosen by
 * getBundle through the _it suffix. These are the flags of the server command line with one error
 * message each, texts for window-frame and event-scanner errors, event table headings, server
 * property labels, and dialog and menu words. For example, getString("EventTableSizeOpt") returns
 * "-ME", and "EventTableSizeOptError" holds the message reported for it. As in the Hungarian
 * class, "warning" and "caution" both map to "Attenzione". "onOpt" and "offOpt" keep "ON" and
 * "OFF".
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * Each String key must match the corresponding key in the other locale classes. The map built from
 * these rows keeps the later of two rows with the same key, and the repeated "Shutdown" row
 * carries the same value, so lookups are unaffected.
 */
public class CMBUPESMsgStrings_it extends ListResourceBundle {
	/**
	 * ListResourceBundle invokes this on the first lookup and builds its key-to-value map from the
	 * result. Every row needs a non-null String key and a non-null value, or loading throws
	 * NullPointerException.
	 */
	protected Object[][] getContents() { 
		// Returns the instance field directly.
		return contents; 
	}
	
	/**
	 * Message Strings. 
	 */
	private Object[][] contents = new Object[][] {
							{"userOpt", "-USER"},
		                    {"userOptError", "nome utente non corretto."},
							{"passOpt", "-PASS"},
							{"passOptError", "password non corretta."},
							{"dbOpt", "-DB"},
							{"dbOptError", "Errore nel nome DB."},
							{"auditFileOpt", "-A"},
							{"auditFileOptError", "Errore nel nome del file di controllo."},
							{"queueManagerOpt", "-Q"},
							{"queueManagerOptError", "Errore nel nome del gestore delle code."},
							{"receiveQueueOpt", "-R"},
							{"receiveQueueOptError", "Errore nella ricezione del nome della coda."},
							{"scanPeriodOpt", "-E"},
							{"scanPeriodOptError", "Errore nell'intervallo di scansione."},
							{"traceOpt", "-T"},
			                {"traceOnOpt", "ON"},
			                {"traceOptError", "Errore nell'opzione di traccia."},
							{"logFileOpt", "-L"},
							{"logFileOptError", "Errore nel nome del file di registrazione."},
							{"EventTableSizeOpt", "-ME"},
							{"EventTableSizeOptError", "La dimensione della tabella eventi \u00de errata."},
							{"collectionTableSizeOpt", "-MC"},
							{"collectionTableSizeOptError", "La dimensione della tabella di raccolta \u00de errata."},
							{"onOpt", "ON"},
							{"offOpt", "OFF"},
							{"consoleModeOpt", "-CM"},
							{"consoleModeOptError", "La modalit\u00d3 console \u00de attiva o disattiva."},
							{"MsgframeCloseError",  "Si \u00de verificato un errore di frame Window durante la chiusura del server CMBUpes."},
							{"Errorsettingsleeptimer",  "Errore nell'impostazione del timer di attesa in CMBUPESEventFulfillScan."},
							{"EventScannerError",  "Errore in CMBUPESEventFulfillScan."},
							{"CMBUPESSvrJTableTitle", "Server UPES degli eventi EIP V8"},					
							{"frameCloseError", "Errore nella chiusura del frame della finestra."},				
				
							{"EventName", "Nome evento"},
							{"SubscribedName", "Nome sottoscrizione"},
							{"EventType", "Tipo di evento"},
							{"ScanInterval", "Intervallo di scansione"},
							{"EventCorrelationID", "ID correlazione eventi"}, 
							{"WFStarter", "Starter WF"}, 
							{"ProcessID", "ID processo"}, 
							{"MQWFNotified", "Completato"}, 
							{"EventCompleteFlag", "Flag di completamento evento"}, 
							{"EventDeleteFlag", "Flag di eliminazione evento"}, 
							{"EventTest", "Verifica evento"},
							{"Refresh", "Aggiorna"},
							{"Shutdown", "Arresta"},
							{"QueueManager", "Gestore code"},
							{"ReceiveQueue", "Ricevi coda"},
							{"Purgedeletedeventstime", "Rimuovere l'ora degli eventi eliminati"},
							{"Scaneventsintervalinminutes", "Scansiona intervallo eventi in minuti"},
							{"Logfilename", "Nome del file di registrazione"},
							{"TraceStatus", "Stato traccia"},
							{"Auditlogname", "Controlla nome registrazione"},
							{"Registeredevents", "Eventi registrati"},
							{"Activecollectionpoints", "Punti di raccolta attivi"},
							{"Serverproperties", "Propriet\u00d3 server"},
							{"Lasteventregistered", "Ultimo evento registrato"},
							{"Lastcollectionpointactivated", "Ultimo punto di raccolta attivato"},
							{"folder", "Cartella"},
							{"notsupported", "non supportato"},
							{"yes", "s\u00fd"},
							{"no", "no"},
							{"warning", "Attenzione"},
							{"caution", "Attenzione"},
							{"error", "Errore"},
							{"File", "File"},
							{"Shutdown", "Arresta"},
							{"Help", "Guida"},
							{"Index", "Indice"},
							{"Contents", "Sommario"},
							{"About", "informazioni generali"},
	                        {"LastLine", "DONT TRANSLATE"} 				
				};
}

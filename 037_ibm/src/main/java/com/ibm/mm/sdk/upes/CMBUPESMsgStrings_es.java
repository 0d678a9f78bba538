/*
 * Provides the Spanish-locale strings of the UPES server as a list bundle. These are the flags
 * accepted on its command line, an error message for each flag, scanner and window error texts,
 * event table column titles, server property labels and dialog and menu words. The keys form
 * pairs: getString("dbOpt") returns "-DB" and getString("dbOptError") the matching Spanish
 * message. Unlike the German, Hungarian and Italian classes, "onOpt" and "offOpt" here hold
 * "ACTIVADO" and "DESACTIVADO" instead of "ON" and "OFF". "traceOnOpt" stays "ON" in every locale
 * class shown, so only the onOpt and offOpt values depend on the locale.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * Keys must match those of the other locale classes exactly. getBundle falls back to a parent
 * bundle only for keys this class lacks, so a misspelled key here would yield the parent's text,
 * or MissingResourceException if no bundle in the chain defines it. The duplicated "Shutdown" row
 * maps to "Cerrar" both times, so the loaded map holds a single entry with that value.
 */
public class CMBUPESMsgStrings_es extends ListResourceBundle {
	/**
	 * Invoked by ListResourceBundle on the first lookup, which builds a key-to-value map from the
	 * returned rows. The instance field is returned directly, and a row with a null key or value
	 * makes that build throw NullPointerException.
	 */
	protected Object[][] getContents() { return contents; }

	/**
	 * Message Strings. 
	 */
	private Object[][] contents = new Object[][] {
							{"userOpt", "-USER"},
							{"userOptError", "el nombre de usuario no es correcto."},
							{"passOpt", "-PASS"},
							{"passOptError", "la contrase\u00b1a no es correcta."},
							{"dbOpt", "-DB"},
		                    {"dbOptError", "Error en el nombre de la base de datos."},
							{"auditFileOpt", "-A"},
							{"auditFileOptError", "Error en el nombre del archivo de auditor\u00dda."},
							{"queueManagerOpt", "-Q"},
							{"queueManagerOptError", "Error en el nombre del gestor de colas."},
							{"receiveQueueOpt", "-R"},
							{"receiveQueueOptError", "Error en el nombre de la cola de recepci\u00ben."},
							{"scanPeriodOpt", "-E"},
							{"scanPeriodOptError", "Error en el intervalo de rastreo."},
							{"traceOpt", "-T"},
							{"traceOnOpt", "ON"},
							{"traceOptError", "Error en la opci\u00ben de rastreo."},
							{"logFileOpt", "-L"},
							{"logFileOptError", "Error en el nombre del archivo de registro cronol\u00begico."},
							{"EventTableSizeOpt", "-ME"},
							{"EventTableSizeOptError", "El tama\u00b1o de la tabla de sucesos es incorrecto."},
							{"collectionTableSizeOpt", "-MC"},
						    {"collectionTableSizeOptError", "El tama\u00b1o de la tabla de grupos es incorrecto."},
						    {"onOpt", "ACTIVADO"},
							{"offOpt", "DESACTIVADO"},
							{"consoleModeOpt", "-CM"},
							{"consoleModeOptError", "La modalidad de consola est\u00df activada o desactivada"},
							{"MsgframeCloseError",  "Se ha producido un error de marco de ventana al cerrar el servidor CMBUpes"},
							{"Errorsettingsleeptimer",  "Error al establecer el temporizador de inactividad en CMBUPESEventFulfillScan."},
							{"EventScannerError",  "Error en CMBUPESEventFulfillScan."},
							{"CMBUPESSvrJTableTitle", "EIP V8 Event UPES Server"},					
							{"frameCloseError", "Error al cerrar el marco de la ventana."},				
				
							{"EventName", "Nombre de suceso"},
							{"SubscribedName", "Nombre suscrito"},
							{"EventType", "Tipo de suceso"},
							{"ScanInterval", "Intervalo de rastreo"},
							{"EventCorrelationID", "ID de correlaci\u00ben de suceso"}, 
							{"WFStarter", "Iniciador de flujo de trabajo"}, 
							{"ProcessID", "ID de proceso"}, 
							{"MQWFNotified", "Completado"}, 
							{"EventCompleteFlag", "Indicador de suceso completo"}, 
							{"EventDeleteFlag", "Indicador de supresi\u00ben de suceso"}, 
							{"EventTest", "Prueba de suceso"}, 
							{"Refresh", "Renovar"}, 
							{"Shutdown", "Cerrar"},
							{"QueueManager", "Gestor de colas"},
							{"ReceiveQueue", "Cola de recepci\u00ben"},
							{"Purgedeletedeventstime", "Tiempo de eliminaci\u00ben de sucesos suprimidos"},
							{"Scaneventsintervalinminutes", "Intervalo de rastreo de sucesos en minutos"},
							{"Logfilename", "Nombre de archivo de registro cronol\u00begico"},
							{"TraceStatus", "Estado de rastreo"},
							{"Auditlogname", "Nombre de registro cronol\u00begico de auditor\u00dda"},
							{"Registeredevents", "Sucesos registrados"},
							{"Activecollectionpoints", "Puntos de grupo activos"},
							{"Serverproperties", "Propiedades de servidor"},
							{"Lasteventregistered", "\u250cltimo suceso registrado"},
							{"Lastcollectionpointactivated", "\u250cltimo punto de colecci\u00ben activado"},
							{"folder", "Carpeta"},
							{"notsupported", "no soportado"},
							{"yes", "s\u00dd"},
							{"no", "no"},
							{"warning", "Aviso"},
							{"caution", "Precauci\u00ben"},
							{"error", "Error"},
							{"File", "Archivo"},
							{"Shutdown", "Cerrar"},
							{"Help", "Ayuda"},
							{"Index", "\u2550ndice"},
							{"Contents", "Contenido"},
							{"About", "acerca de"},
	                        {"LastLine", "DONT TRANSLATE"} 				
				};
}

/*
 * Holds the French-locale texts of the UPES server for ResourceBundle, which selects this class by
 * its _fr suffix. The rows fall into groups. The first are option flags with their error messages,
 * running from userOpt/userOptError to consoleModeOpt/consoleModeOptError. Then come error
 * messages about the window frame and the event scanner, labels for event columns and server
 * properties, and short words for dialogs and menus. getString("scanPeriodOpt") yields "-E" here
 * exactly as in the other locale classes. "onOpt" and "offOpt" hold French words rather than "ON"
 * and "OFF", while "traceOnOpt" remains "ON".
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * Rows with the same key collapse into one map entry when the bundle loads, with the later row
 * winning. "Shutdown" appears twice with the same value, so removing either row leaves lookups
 * unchanged. If the two rows were given different values, only the second would ever be returned.
 * Values are returned exactly as written, including their trailing periods.
 */
public class CMBUPESMsgStrings_fr extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this on the first lookup to fill its map; getKeys afterwards
	 * reports these keys together with any from a parent bundle. The returned array is the
	 * instance field, and a null key or value in any row makes loading throw NullPointerException.
	 */
	protected Object[][] getContents() { return contents; }

	/**
	 * Message Strings. 
	 */
	private Object[][] contents = new Object[][] {
							{"userOpt", "-USER"},
							{"userOptError", "nom utilisateur incorrect."},
							{"passOpt", "-PASS"},
							{"passOptError", "mot de passe incorrect."},
							{"dbOpt", "-DB"},
							{"dbOptError", "Nom de base de donn\u00daes erron\u00da."},
							{"auditFileOpt", "-A"},
	                        {"auditFileOptError", "Nom de fichier d'audit erron\u00da."},
							{"queueManagerOpt", "-Q"},
							{"queueManagerOptError", "Nom du gestionnaire de files d'attente erron\u00da."},
							{"receiveQueueOpt", "-R"},
	                        {"receiveQueueOptError", "Erreur dans le nom de la file d'attente de r\u00daception."},
							{"scanPeriodOpt", "-E"},
							{"scanPeriodOptError", "Erreur dans la fr\u00daquence d'analyse."},
							{"traceOpt", "-T"},
	                        {"traceOnOpt", "ON"},
	                        {"traceOptError", "Option de trace erron\u00dae."},
	                        {"logFileOpt", "-L"},
	                        {"logFileOptError", "Nom de fichier journal erron\u00da."},
							{"EventTableSizeOpt", "-ME"},
							{"EventTableSizeOptError", "Taille de la table d'\u00dav\u00danements incorrecte."},
							{"collectionTableSizeOpt", "-MC"},
		                    {"collectionTableSizeOptError", "Taille de la table de collecte incorrecte."},
		                    {"onOpt", "Activ\u00da"},
							{"offOpt", "D\u00dasactiv\u00da"},
							{"consoleModeOpt", "-CM"},
							{"consoleModeOptError", "La console est en mode activ\u00da ou d\u00dasactiv\u00da."},
							{"MsgframeCloseError",  "Une erreur relative au cadre de la fen\u00dbtre s'est produite lors de la fermeture du serveur CMBUpes."},
							{"Errorsettingsleeptimer",  "Erreur de r\u00daglage du compteur de mise en veille dans CMBUPESEventFulfillScan."},
							{"EventScannerError",  "Erreur dans CMBUPESEventFulfillScan."},
							{"CMBUPESSvrJTableTitle", "Serveur EIP V8 Event UPES"},					
							{"frameCloseError", "Erreur lors de la fermeture du cadre de la fen\u00dbtre."},
				
							{"EventName", "Nom de l'\u00dav\u00danement"},
							{"SubscribedName", "Nom enregistr\u00da"},
							{"EventType", "Type d'\u00dav\u00danement"},
							{"ScanInterval", "Fr\u00daquence d'analyse"},
							{"EventCorrelationID", "ID de corr\u00dalation d'\u00dav\u00danements"}, 
							{"WFStarter", "Module de d\u00damarrage WF"}, 
							{"ProcessID", "ID processus"}, 
							{"MQWFNotified", "Termin\u00da"}, 
							{"EventCompleteFlag", "Indicateur de fin d'un \u00dav\u00danement"}, 
							{"EventDeleteFlag", "Indicateur de suppression d'un \u00dav\u00danement"}, 
							{"EventTest", "Test d'\u00dav\u00danement"},
							{"Refresh", "Actualiser"},
							{"Shutdown", "Arr\u00dbter"},
							{"QueueManager", "Gestionnaire de files d'attente"},
							{"ReceiveQueue", "File d'attente de r\u00daception"},
							{"Purgedeletedeventstime", "Intervalle de purge des \u00dav\u00danements supprim\u00das"},
							{"Scaneventsintervalinminutes", "Fr\u00daquence d'analyse des \u00dav\u00danements, en minutes"},
							{"Logfilename", "Nom du fichier journal"},
							{"TraceStatus", "Etat de la fonction de trace"},
							{"Auditlogname", "Nom du journal d'audit"},
							{"Registeredevents", "Ev\u00danements enregistr\u00das"},
							{"Activecollectionpoints", "Points de collecte actifs"},
							{"Serverproperties", "Propri\u00dat\u00das du serveur"},
							{"Lasteventregistered", "Dernier \u00dav\u00danement enregistr\u00da"},
							{"Lastcollectionpointactivated", "Dernier point de collecte activ\u00da"},
							{"folder", "Dossier"},
							{"notsupported", "non pris en charge"},
							{"yes", "oui"},
							{"no", "non"},
							{"warning", "Avertissement"},
							{"caution", "Attention"},
							{"error", "Erreur"},
							{"File", "Fichier"},
							{"Shutdown", "Arr\u00dbter"},
							{"Help", "Aide"},
							{"Index", "Index"},
							{"Contents", "Table des mati\u00deres"},
							{"About", "\u00d3 propos de"},
	                        {"LastLine", "DONT TRANSLATE"} 				
				};
}

/*
 * Base bundle for CMBUPESMsgStrings; ResourceBundle falls back to it whenever no locale-specific
 * class matches the requested locale. It holds the command-line option tokens, each paired with a
 * "...Error" message, plus labels for the server window and menus.
 * CMBUPESMsgResourceManager.getString looks keys up here by name.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

public  class CMBUPESMsgStrings extends ListResourceBundle	{

	/**
	 * ListResourceBundle calls this to build its key lookup, so every key must appear as the first
	 * element of a row.
	 */
	protected Object [][] getContents() {
		return contents;
		}


	/**
	 * Each row is a key followed by its value. "Shutdown" appears twice with the same value, so
	 * which row wins does not change the lookup. The option tokens such as "-USER" and "-Q" are
	 * values like any other, so a locale variant must repeat them unchanged to keep the same
	 * options. "LastLine" marks the end of the table and carries no user text.
	 */
	private Object [][] contents = {
			{"userOpt", "-USER"},
	        {"userOptError", "user name is not correct."},
			{"passOpt", "-PASS"},
	        {"passOptError", "password is not correct."},
	    	{"dbOpt", "-DB"},
	        {"dbOptError", "Error in DB name."},
	    	{"auditFileOpt", "-A"},
	        {"auditFileOptError", "Error in audit file name."},
	    	{"queueManagerOpt", "-Q"},
	        {"queueManagerOptError", "Error in queue manager name."},
	    	{"receiveQueueOpt", "-R"},
	        {"receiveQueueOptError", "Error in receive queue name."},
	    	{"scanPeriodOpt", "-E"},
	        {"scanPeriodOptError", "Error in scan period."},
	    	{"traceOpt", "-T"},
	    	{"traceOnOpt", "ON"},
	        {"traceOptError", "Error in trace option."},
	    	{"logFileOpt", "-L"},
	        {"logFileOptError", "Error in log file name."},
			{"EventTableSizeOpt", "-ME"},
	        {"EventTableSizeOptError", "Event table size is wrong."},
			{"collectionTableSizeOpt", "-MC"},
	        {"collectionTableSizeOptError", "Collection table size is wrong."},
	        {"onOpt", "ON"},
	        {"offOpt", "OFF"},
			{"consoleModeOpt", "-CM"},
	        {"consoleModeOptError", "Console mode is on or off."},
	        {"MsgframeCloseError", "Window frame error occured when closing down the CMBUpes server."},
	        {"Errorsettingsleeptimer", "Error setting sleep timer in CMBUPESEventFulfillScan."},
			{"EventScannerError", "Error in CMBUPESEventFulfillScan."},
	        {"CMBUPESSvrJTableTitle", "EIP V8 Event UPES Server"},
	        {"frameCloseError", "Error closing the window frame."},
	        {"EventName", "Event Name"},
	        {"SubscribedName", "Subscribed Name"},
	        {"EventType", "Event Type"},
	        {"ScanInterval", "Scan Interval"},
	        {"EventCorrelationID", "Event Correlation ID"},
	        {"WFStarter", "WF Starter"},
	        {"ProcessID", "Process ID"},
			{"MQWFNotified", "Completed"},
			{"EventCompleteFlag", "Event Complete Flag"},
			{"EventDeleteFlag", "Event Delete Flag"},
			{"EventTest", "Event Test"},
			{"Refresh", "Refresh"},
			{"Shutdown", "Shutdown"},
	        {"QueueManager", "Queue Manager"},
	        {"ReceiveQueue", "Receive Queue"},
			{"Purgedeletedeventstime","Purge deleted events time"},
			{"Scaneventsintervalinminutes","Scan events interval in minutes"},
			{"Logfilename","Log file name"},
	        {"TraceStatus", "Trace Status"},
			{"Auditlogname", "Audit log name"},
			{"Registeredevents", "Registered events"},
			{"Activecollectionpoints", "Active collection points"},
			{"Serverproperties", "Server properties"},
			{"Lasteventregistered", "Last event registered"},
			{"Lastcollectionpointactivated", "Last collection point activated"},
			{"folder", "Folder"},
			{"notsupported", "not supported"},
			{"yes", "yes"},
			{"no", "no"},
	        {"warning", "Warning"},
	        {"caution", "Caution"},
	        {"error", "Error"},
	        {"File","File"},
	        {"Shutdown","Shutdown"},
	        {"Help","Help"},
	        {"Index","Index"},
	        {"Contents","Contents"},
	        {"About","about"},
			{"LastLine", "DONT TRANSLATE"}
	};

}

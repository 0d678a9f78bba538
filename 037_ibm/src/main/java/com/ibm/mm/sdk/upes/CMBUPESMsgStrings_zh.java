/*
 * Supplies the Chinese (zh) texts for the CMBUPESMsgStrings resource bundle family.
 * ResourceBundle.getBundle picks this class for a Chinese locale. It also serves as the parent of
 * a more specific Chinese bundle such as _zh_TW, so a key missing there is resolved here. If no
 * Chinese locale class has a key, lookup goes on to the base bundle, and then
 * MissingResourceException is thrown. Lookups go through the inherited getString or getObject,
 * which read the pairs that getContents returns.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * getBundle loads this class by the name base plus "_zh", so renaming it, making it non-public, or
 * adding a constructor with arguments and no no-argument one would stop it being found for Chinese
 * locales.
 */
public class CMBUPESMsgStrings_zh extends ListResourceBundle
{

    /**
     * Invoked lazily by ListResourceBundle on the first key lookup, never by its constructor, so
     * the instance initialiser for contents has run before this is reached.
     */
    protected Object[][] getContents()
    {
	// Hands back the field reference; the superclass loads the pairs into its own map a single
	// time, after which this array is not consulted again.
	return contents;
    }

    private Object[][] contents =
    {
            { "userOpt", "-USER" },
            { "userOptError", "\u7528\u6237\u540d\u4e0d\u6b63\u786e\u3002" }, 
            { "passOpt", "-PASS" },
            { "passOptError", "\u5bc6\u7801\u4e0d\u6b63\u786e\u3002" }, 
            { "dbOpt", "-DB" },
            { "dbOptError", "\u6570\u636e\u5e93\u540d\u79f0\u6709\u9519\u3002" },
            { "auditFileOpt", "-A" },
            { "auditFileOptError",
            	 "\u5ba1\u8ba1\u6587\u4ef6\u540d\u6709\u9519\u3002" },
            { "queueManagerOpt", "-Q" },
            { "queueManagerOptError",
            	 "\u961f\u5217\u7ba1\u7406\u5668\u540d\u79f0\u6709\u9519\u3002" }, 
            { "receiveQueueOpt", "-R" },
            { "receiveQueueOptError",
            	 "\u63a5\u6536\u961f\u5217\u540d\u79f0\u6709\u9519\u3002" },
            { "scanPeriodOpt", "-E" },
            { "scanPeriodOptError",
            	 "\u626b\u63cf\u95f4\u9699\u6709\u9519\u3002" }, 
            { "traceOpt", "-T" },  
            { "traceOnOpt", "ON" }, 
            { "traceOptError",
            	 "\u8ddf\u8e2a\u9009\u9879\u6709\u9519\u3002" },
            { "logFileOpt", "-L" },
            { "logFileOptError",
            	 "\u65e5\u5fd7\u6587\u4ef6\u540d\u6709\u9519\u3002" }, 
            { "EventTableSizeOpt", "-ME" },
            { "EventTableSizeOptError",
            	 "\u4e8b\u4ef6\u8868\u5927\u5c0f\u4e0d\u6b63\u786e\u3002" }, 
            { "collectionTableSizeOpt", "-MC" },
            { "collectionTableSizeOptError",
		 "\u96c6\u5408\u8868\u5927\u5c0f\u4e0d\u6b63\u786e\u3002" },
            { "onOpt", "ON" }, 
            { "offOpt", "OFF" },         
            { "consoleModeOpt", "-CM"},
            { "consoleModeOptError",
          	 "\u63a7\u5236\u53f0\u65b9\u5f0f\u4e3a on \u6216 off\u3002"},
            { "MsgframeCloseError",
           	 "\u5173\u95ed CMBUpes \u670d\u52a1\u5668\u65f6\u53d1\u751f\u4e86\u7a97\u53e3\u6846\u67b6\u9519\u8bef\u3002" }, 
            { "Errorsettingsleeptimer",
           	 "\u5728 CMBUPESEventFulfillScan \u4e2d\u8bbe\u7f6e\u7761\u7720\u8ba1\u65f6\u5668\u65f6\u51fa\u9519\u3002" },
            { "EventScannerError",
           	 "CMBUPESEventFulfillScan \u6709\u9519\u3002" },
            { "CMBUPESSvrJTableTitle",
           	 "EIP V8 \u4e8b\u4ef6 UPES \u670d\u52a1\u5668" }, 
            { "frameCloseError",
           	 "\u5173\u95ed\u7a97\u53e3\u6846\u67b6\u65f6\u51fa\u9519\u3002" }, 
            { "EventName", "\u4e8b\u4ef6\u540d\u79f0" }, 
            { "SubscribedName", "\u9884\u8ba2\u540d\u79f0" },
            { "EventType", "\u4e8b\u4ef6\u7c7b\u578b" },
            { "ScanInterval", "\u626b\u63cf\u95f4\u9699" }, 
            { "EventCorrelationID", "\u4e8b\u4ef6\u76f8\u5173\u6807\u8bc6" }, 
            { "WFStarter", "WF \u542f\u52a8\u5668" }, 
            { "ProcessID", "\u6d41\u7a0b\u6807\u8bc6" }, 
            { "MQWFNotified", "\u5df2\u5b8c\u6210" }, 
            { "EventCompleteFlag",
           	 "\u4e8b\u4ef6\u5b8c\u6210\u6807\u5fd7" }, 
            { "EventDeleteFlag",
           	 "\u4e8b\u4ef6\u5220\u9664\u6807\u5fd7" }, 
            { "EventTest", "\u4e8b\u4ef6\u6d4b\u8bd5" }, 
            { "Refresh", "\u5237\u65b0" }, 
            { "Shutdown", "\u5173\u673a" },
            { "QueueManager", "\u961f\u5217\u7ba1\u7406\u5668" }, 
            { "ReceiveQueue", "\u63a5\u6536\u961f\u5217" }, 
            { "Purgedeletedeventstime",
          	 "\u6e05\u9664\u5df2\u5220\u9664\u4e8b\u4ef6\u7684\u65f6\u95f4" }, 
            { "Scaneventsintervalinminutes",
            	 "\u626b\u63cf\u4e8b\u4ef6\u95f4\u9699\uff08\u4ee5\u5206\u949f\u4e3a\u5355\u4f4d\uff09" },
            { "Logfilename", "\u65e5\u5fd7\u6587\u4ef6\u540d", }, 
            { "TraceStatus", "\u8ddf\u8e2a\u72b6\u6001", }, 
            { "Auditlogname", "\u5ba1\u8ba1\u65e5\u5fd7\u540d" }, 
            { "Registeredevents", "\u5df2\u6ce8\u518c\u4e8b\u4ef6" },
            { "Activecollectionpoints", "\u6d3b\u52a8\u96c6\u5408\u70b9" }, 
            { "Serverproperties", "\u670d\u52a1\u5668\u7279\u6027" }, 
            { "Lasteventregistered", "\u6700\u540e\u4e8b\u4ef6\u5df2\u6ce8\u518c" }, 
            { "Lastcollectionpointactivated",
           	 "\u6700\u540e\u96c6\u5408\u70b9\u5df2\u6fc0\u6d3b" },  
	    { "folder", "\u6587\u4ef6\u5939"},
	    { "notsupported", "\u4e0d\u652f\u6301"},
	    { "yes", "\u662f" },
	    { "no", "\u5426" }, 
	    { "warning", "\u8b66\u544a" },
	    { "caution", "\u5c0f\u5fc3" },
	    { "error", "\u9519\u8bef" }, 
	    { "File", "\u6587\u4ef6"},
	    { "Shutdown", "\u5173\u673a" }, 
	    { "Help", "\u5e2e\u52a9"},	 
	    { "Index", "\u7d22\u5f15"}, 
	    { "Contents", "\u5185\u5bb9"},  
                { "About", "\u5173\u4e8e" }, 
            { "LastLine", "DONT TRANSLATE"}
    };
}

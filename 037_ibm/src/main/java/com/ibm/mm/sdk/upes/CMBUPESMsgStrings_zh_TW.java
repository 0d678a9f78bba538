/*
 * Supplies the Chinese texts for the Taiwan locale (zh_TW) of the CMBUPESMsgStrings bundle family.
 * ResourceBundle.getBundle tries this class before the _zh class, and that class becomes its
 * parent in the chain. The inherited getString looks in these pairs first and then in the parent
 * for any key not found. The class holds no logic beyond returning its table.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * Must stay public, keep its implicit public no-argument constructor, and keep the exact "_zh_TW"
 * suffix, because getBundle builds the class name from the locale and creates it by reflection.
 */
public class CMBUPESMsgStrings_zh_TW extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this once, at the first lookup, after this object has been fully
     * built.
     */
    protected Object[][] getContents()
    {
	// The array itself is returned; the superclass copies the pairs into its map and does not read
	// the array again.
	return contents;
    }

    /**
     * Unlike the _zh class, the texts here are literal non-ASCII characters, so this source must
     * be compiled with a matching -encoding setting, or the strings come out garbled. "warning"
     * and "caution" map to the same text in this table. "Shutdown" is listed twice; the later row
     * replaces the earlier one in the map.
     */
    private Object[][] contents =
    {
            { "userOpt", "-USER" },
            { "userOptError", "使用者名稱不正確。" }, 
            { "passOpt", "-PASS" },
            { "passOptError", "密碼不正確。" }, 
            { "dbOpt", "-DB" },
            { "dbOptError", "DB 名稱錯誤。" },
            { "auditFileOpt", "-A" },
            { "auditFileOptError",
            	 "審核檔名時發生錯誤。" },
            { "queueManagerOpt", "-Q" },
            { "queueManagerOptError",
            	 "佇列管理程式名稱時發生錯誤。" }, 
            { "receiveQueueOpt", "-R" },
            { "receiveQueueOptError",
            	 "接收佇列名稱時發生錯誤。" },
            { "scanPeriodOpt", "-E" },
            { "scanPeriodOptError",
            	 "掃瞄間隔發生錯誤。" }, 
            { "traceOpt", "-T" },  
            { "traceOnOpt", "ON" }, 
            { "traceOptError",
            	 "追蹤選項時發生錯誤。" },
            { "logFileOpt", "-L" },
            { "logFileOptError",
            	 "日誌檔名時發生錯誤。" }, 
            { "EventTableSizeOpt", "-ME" },
            { "EventTableSizeOptError",
            	 "事件表格大小錯誤。" }, 
            { "collectionTableSizeOpt", "-MC" },
            { "collectionTableSizeOptError",
		 "集合表格大小錯誤。" },
            { "onOpt", "ON" }, 
            { "offOpt", "OFF" },         
            { "consoleModeOpt", "-CM"},
            { "consoleModeOptError",
          	 "主控台模式為開啟或關閉。"},
            { "MsgframeCloseError",
           	 "關閉 CMBUpes 伺服器時，視窗頁框發生錯誤。" }, 
            { "Errorsettingsleeptimer",
           	 "在 CMBUPESEventFulfillScan 中設定休眠計時器時發生錯誤。" },
            { "EventScannerError",
           	 "CMBUPESEventFulfillScan 中發生錯誤。" },
            { "CMBUPESSvrJTableTitle",
           	 "EIP V8 事件 UPES 伺服器" }, 
            { "frameCloseError",
           	 "關閉視窗頁框時發生錯誤。" }, 
            { "EventName", "事件名稱" }, 
            { "SubscribedName", "預訂的名稱" },
            { "EventType", "事件類型" },
            { "ScanInterval", "掃瞄間隔" }, 
            { "EventCorrelationID", "事件關聯 ID" }, 
            { "WFStarter", "WF 啟動器" }, 
            { "ProcessID", "程序 ID" }, 
            { "MQWFNotified", "已完成" }, 
            { "EventCompleteFlag",
           	 "事件完成旗標" }, 
            { "EventDeleteFlag",
           	 "事件刪除旗標" }, 
            { "EventTest", "事件測試" }, 
            { "Refresh", "重新整理" }, 
            { "Shutdown", "關機" },
            { "QueueManager", "佇列管理程式" }, 
            { "ReceiveQueue", "接收佇列" }, 
            { "Purgedeletedeventstime",
          	 "清除已刪除的事件時間" }, 
            { "Scaneventsintervalinminutes",
            	 "按分鐘計算的掃描事件間隔" },
            { "Logfilename", "日誌檔名稱", }, 
            { "TraceStatus", "追蹤狀態", }, 
            { "Auditlogname", "審核日誌名稱" }, 
            { "Registeredevents", "已登錄的事件" },
            { "Activecollectionpoints", "作用中集合點" }, 
            { "Serverproperties", "伺服器內容" }, 
            { "Lasteventregistered", "最後登錄的事件" }, 
            { "Lastcollectionpointactivated",
           	 "最後啟動的集合點" },  
	    { "folder", "資料夾"},
	    { "notsupported", "不支援"},
	    { "yes", "是" },
	    { "no", "否" }, 
	    { "warning", "警告" },
	    { "caution", "警告" },
	    { "error", "錯誤" }, 
	    { "File", "檔案"},
	    { "Shutdown", "關機" }, 
	    { "Help", "說明"},	 
	    { "Index", "索引"}, 
	    { "Contents", "內容"},  
                { "About", "關於" }, 
            { "LastLine", "DONT TRANSLATE"}
    };
}

/*
 * Supplies Traditional Chinese text for the application's log, status and error messages as a
 * ListResourceBundle. ResourceBundle.getBundle picks it for the zh_TW locale because of the _zh_TW
 * suffix on the class name, and links less specific candidates as parents, so a key missing here
 * is looked up in them. Each row of the static contents table pairs a dotted key with a value. The
 * key is prefixed by the component that reports the message. The value is either a plain String or
 * a MessageFormat whose {n} placeholders the caller fills in. getContents hands the table to the
 * superclass, which builds its key lookup from it on first use.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/** The resource bundle for the GCS application that will hold
 * all NLS related text. 
 */

public class GCSBundle_zh_TW extends ListResourceBundle {

	/**
	 * Returns the shared static table itself, not a copy. ListResourceBundle reads it to build its
	 * key-to-value lookup the first time any key is requested. The MessageFormat objects are
	 * created once, when the table is initialized, using the default format locale at that moment.
	 * Every lookup of a key then returns that same instance.
	 */
	public Object[][] getContents() {
		return contents;
	}

    /**
     * Each row is {key, value}, and the value is either a MessageFormat or a String. Fetch
     * MessageFormat rows with getObject, because getString casts to String and throws
     * ClassCastException. A String row that holds {0}, such as ADDED_HTTP_SPECIFIC, comes back
     * verbatim unless the caller formats it. Placeholder indices may skip or repeat: DB2CONNECT
     * given {db, user, x, driver} prints db, user and driver and ignores x. An index beyond the
     * supplied arguments prints as {n}. Doubled quotes are literal, so ''/'' renders as '/'. A key
     * listed twice, such as summarizer.SUMMARY_FAILED_X_FOR_Y, yields only one value.
     */
    static final Object[][] contents = {
    	
		{"gcs.summaries.list.SUMMARY_INFO", new MessageFormat("originalUrl={0} resourceUrl={1} summaryFileName={2} overwroteSummary={3}")},

	// GCSHttpConnection

		{"GCSHttpConnection.200", new MessageFormat("{0}: {1}，上次修改時間：{2}")},
		{"GCSHttpConnection.304", new MessageFormat("304: {0}，何時開始未變更：{1}")},
		{"GCSHttpConnection.404", new MessageFormat("404: {0}")},
		{"GCSHttpConnection.302", new MessageFormat("{0}: 重新導向 {3} 從：{1} 到：{2}")},
     	{"GCSHttpConnection.NNN", new MessageFormat("{0}: {1}")},
     	{"GCSHttpConnection.HTTP_PROXY",new MessageFormat("正在使用 HTTP proxy \"{0}\"：{1}")},
		{"GCSHttpConnection.ORIGINALURL", new MessageFormat("getContentType: 針對 \"{0}\" 傳回 UNKNOWN")},
		{"GCSHttpConnection.ACQUIRING_ROBOTTXT", new MessageFormat("正在取得 {0} 的 robots.txt")},
		{"GCSHttpConnection.CANT_CONNECT", new MessageFormat("無法連線：{0}")},
		{"GCSHttpConnection.REDIRECT_BROKEN", new MessageFormat("{0}: 重新導向 {3} 從：{1} 到中斷：{2}")},
		{"GCSHttpConnection.REDIRECT_MAX", new MessageFormat("{0}: 重新導向 {2} 超過上限，從：{1} ")},
		{"GCSHttpConnection.CONNECT_ERROR", new MessageFormat("連線錯誤：{0}")},
		{"GCSHttpConnection.BIND_ERROR", new MessageFormat("連結錯誤：{0}")},
		{"GCSHttpConnection.SOCKET_ERROR", new MessageFormat("Socket 錯誤：{0}")},
		{"GCSHttpConnection.UNKNOWN_HOST", new MessageFormat("不明主電腦：{0}")},
		{"GCSHttpConnection.INTERRUPTED", new MessageFormat("已放棄搜尋：已中斷：{0}")},
		{"GCSHttpConnection.ABANDONING", new MessageFormat("已放棄搜尋：{0} 連線失敗：{1}")},
		{"GCSHttpConnection.NO_ROUTE_TO_HOST", new MessageFormat("沒有到主電腦的路徑：{0}")},
		{"GCSHttpConnection.ROBOTS_NOT_ALLOWED", new MessageFormat("不容許自動控制裝置 (Robot)")},
		{"netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y",new MessageFormat("在 {0} 毫秒後 Socket 發生逾時：{1} ")},

	// GCSHttpContentHandler

		{"GCSHttpContentHandler.INTERRUPT_IOEXCEPTION", new MessageFormat("從 {0} 讀取時發生 InterruptedIOException")},
		{"GCSHttpContentHandler.IOEXCEPTION", new MessageFormat("從 {0} 讀取時發生 IOException")},

	// Summarizer

		{"summarizer.SUMMARIZED_X", new MessageFormat("已完成彙總：{0}")},
		{"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("彙總失敗：{0}: {1}")},
		{"summarizer.ERROR_X", new MessageFormat("彙總錯誤：{0}")},
		{"summarizer.CANNOT_INSTANTIATE_X_(Y)", new MessageFormat("無法個體化：{0} {1}")},

	// Summarizer, MarkupSummarizable

		{"summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION",new MessageFormat("略過中，URL 超過遞迴深度：{0}")},
		{"summarizer.resource.MarkupSummarizable.URL_NO_HREF",new MessageFormat("略過中，URL 未含有 HREF：{0}")},
		{"summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED",new MessageFormat("略過中，URL 無法絕對化：{0}")},
		{"summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY",new MessageFormat("略過中，URL 無法 crawlWorthy()：{0}")},

	// Summarizer, ResourceSummarizable

		{"summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST",new MessageFormat("略過中，URL 同於上一個：{0}")},
		{"summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED",new MessageFormat("略過中，URL 無法絕對化：{0}")},

	// Crawler

		{"crawler.TO_BE_SUMMARIZED_X", new MessageFormat("搜尋成功，準備開始彙總：{0}")},
		{"crawler.NOT_MODIFIED", new MessageFormat("搜尋成功，未修改：{0}")},
		{"crawler.URLPOOLGET_Exception", new MessageFormat("搜尋失敗：{0}：{1}")},
		{"crawler.GETDSC_URLCrawlException", new MessageFormat("搜尋失敗：{0}：{1}")},
		{"crawler.GETDSC_NullPointerException", new MessageFormat("搜尋失敗：{0}：{1}")},
		{"crawler.GETDSC_IllegalMimeTypeException", new MessageFormat("搜尋失敗：{0}：{1}")},

		{"crawler.crawler:NULLURL", "收到空字元 URL"},
		{"crawler.crawler:SKIPSEED", new MessageFormat("正在略過不適當的起點：{0}")},

 	// DB2URLContainer

		{"db.component.DB2URLContainer.URL_ALREADY_SET", new MessageFormat("已設定 URL：{0}")},
		{"db.component.DB2URLContainer.INVALID_URL", new MessageFormat("無效的 URL：{0}：{1}")},
		{"db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC", "已為起點 URL {0} 新增了 Http 專用資訊"},
		{"db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y", "錯誤 {2}：正在擷取 {0}：{1}"},
		{"db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y", "錯誤 {2}：正在設定 {0}：{1}"},
		{"db.component.DB2URLContainer.ERROR_[Y]_FOR_X", "{0} 的錯誤 [{1}]"},
		{"db.component.DB2URLContainer.BAD_CONTENT", new MessageFormat("不適當的內容：{0}")},
		{"db.component.DB2URLContainer.MALFORMED_URL", new MessageFormat("形態異常的 URL：{0}")},
		{"db.component.DB2URLContainer.NULLDSC", "資源是空的！"},

	//  DB2URLContainer

		{"db.component.DB2URLContainer:URL250", "URL 的長度不得超過 254 個字元！"},
		{"db.component.DB2URLContainer:BADCON", new MessageFormat("不適當的內容：{0}")},
		{"db.component.DB2URLContainer:MALURL", new MessageFormat("形態異常的 URL：{0}")},
		{"db.component.DB2URLContainer:NULLDSC", "資源是空的！"},

	// DB2URLCollection

		{"db.component.DB2URLCollection.INCREMENTAL", "將對具有 MODIFIED 內容的 url 製作新的摘要。"},
		{"db.component.DB2URLCollection.NOT_INCREMENTAL", "將對所有 url 製作新的摘要。"},
		{"db.component.DB2URLCollection.REVISIT_HOURS", new MessageFormat("將造訪過去 {0} 小時內未造訪的所有 url。")},
		{"db.component.DB2URLCollection.DB2CONNECT", new MessageFormat("將使用驅動程式 \"{3}\" 以使用者 \"{1}\" 身分連線 DB \"{0}\"")},
		{"db.component.DB2URLCollection.CREATED_TABLES", new MessageFormat("已在資料庫中建立新的表格：{0}")},
		{"db.component.DB2URLCollection.FOUND_TABLES", new MessageFormat("已在資料庫中找到表格：{0}")},
		{"db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM", new MessageFormat("正在忽略不明參數：{0}")},
  		{"db.component.DB2URLCollection.DB_TRANSACTION_ERROR", new MessageFormat("處理 \"{0}\" 時發生 DB 交易錯誤。理由：  {1}")},
  		{"db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION", new MessageFormat("將 URL 放入集成時發生錯誤：{0}")},
  		{"db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE", new MessageFormat("更新時發生異常狀況：{0}")},

    // DB2ConfigTable

		{"db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING", new MessageFormat("以不支援的 java 編碼儲存配置 \"{0}\"，請使用預設編碼。")},
		{"db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG", new MessageFormat("將配置序列化時發生 IO 錯誤 [\"{0}\"]：{1}")},
		{"db.component.DB2ConfigTable.IOERR_CLOSING_STREAM", new MessageFormat("關閉配置時發生 IO 錯誤 [\"{0}\"]。")},
		{"db.component.DB2ConfigTable.DBERR_SAVING_CONFIG", new MessageFormat("儲存配置時發生 DB 錯誤 [\"{0}\"]：{1}")},
		{"db.component.DB2ConfigTable.DBERR_LOADING_CONFIG", new MessageFormat("載入配置時發生 DB 錯誤 [\"{0}\"]：{1}")},
		{"db.component.DB2ConfigTable.INVALID_CONFIG", new MessageFormat("無效的配置：{0}")},
		{"db.component.DB2ConfigTable.LOADING_CONFIG_DB", new MessageFormat("正在從 DB 載入配置檔：{0}")},

	// CrawlPatternPool

		{"db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN", new MessageFormat("取得「鍵值與配置」的 CrawlPattern 時發生錯誤：無法讀取\"{0}\" 串流：{1}")},
		{"db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND", new MessageFormat("CrawlPattern 超出「索引與群組」的界限：\"{1}\" 中的 \"{0}\"。")},
		{"db.component.CrawlPatternPool.GROUP_NOT_FOUND", new MessageFormat("\"{1}\" 中找不到群組 \"{0}\"。")},
		{"db.component.CrawlPatternPool.CONFIG_NOT_FOUND", new MessageFormat("找不到配置 \"{0}\"。")},
		{"db.component.CrawlPatternPool.INVALID_KEY", new MessageFormat("CrawlPatternPool 的鍵值無效：\"{0}\"。")},

	// DB2TableAdmin

		{"db.component.DB2TableAdmin.CREATED_TABLE", "DB2TableAdmin:  已完成表格建立。"},
		{"db.component.DB2TableAdmin.TABLE_EXISTS", "DB2TableAdmin:  表格已存在。"},
		{"db.component.DB2TableAdmin.TABLE_DROPPED", "DB2TableAdmin:  已完成表格捨棄。"},
		{"db.component.DB2TableAdmin.NO_LINK_TABLE", "DB2TableAdmin:  沒有要捨棄的鏈結表格。"},
		{"db.component.DB2TableAdmin.NO_CRAWL_TABLE", "DB2TableAdmin:  沒有要捨棄的搜尋表格。"},

	// ConnectionManager

		{"db.util.ConnectionManager:NULLCON", "資料庫連線失敗"},
		{"db.util.ConnectionManager:FAILCON", new MessageFormat("無法取得資料庫連線：{0}")},
		{"db.util.ConnectionManager:RELCON", "正在釋出非忙碌中的資料庫連線"},
		{"db.util.ConnectionManager:CONST", "資料庫連線狀態錯誤。正在嘗試建立新連線。"},
		{"db.util.ConnectionManager:OLDCON", new MessageFormat("無法關閉資料庫連線：{0}。繼續中...")},
		{"db.util.ConnectionManager:NoCONMGR", "找不到資料庫連線管理程式。您必須起始設定連線管理程式。"},
		{"db.util.ConnectionManager:CONECTING", new MessageFormat("正在連線資料庫：{0} ... ")},
		{"db.util.ConnectionManager:CONECTED", new MessageFormat("已順利連線：{0}")},
		{"db.util.ConnectionManager:INITIALIZE", new MessageFormat("起始設定失敗：{0}")},
		{"db.util.ConnectionManager:INITIALIZE_INFO", new MessageFormat("ConnectionManager::起始設定，開始起始設定...")},
	// Transaction

		{"db.util.Transaction:TROWABLE", new MessageFormat("在 rs.getObject 捕捉到可擲出的項目！\"{0}\"，資料= {1}")},
		{"db.util.Transaction:ABORTFAILTOROLLBACK", new MessageFormat("中斷，無法回復變更。\"理由：{0},\"正在通知連線管理程式取得新連線。")},
		{"db.util.Transaction:CLOSESTATEMENT", new MessageFormat("無法釋出陳述式。必須等待 gcs：{0}")},
		{"db.util.Transaction:MESSAGE_ID", new MessageFormat("交易::\"{0}\" <\"{1}\">")},
		{"db.util.Transaction:UNABLE_TO_TEST_CON", new MessageFormat("無法測試連線：{0}")},

	// Gatherer

		{"gatherer.Gatherer:STARTING", "正在啟動 GCS 搜尋引擎..."},
		{"gatherer.Gatherer:FINISHED", new MessageFormat("GCS 已完成。{1} 中有已搜尋與彙總的 {0} URL。")},
		{"gatherer.Gatherer.INFO_MONITOR", new MessageFormat("{7} - 已搜尋 {2}，正在搜尋 {0}，將搜尋 {1} - 已彙總 {6}，正在彙總 {4}，將彙總 {5} {8}")},

	// Config

		{"component.config.Config:PARSER_WARNING", new MessageFormat("來自配置檔剖析器的警告：{0}")},
		{"component.config.Config:PARSER_HAS_WARNINGS", "  警告！配置檔錯誤！請參閱日誌檔以取得詳細資訊。"},
		{"component.config.Config:CONFIG_FILENAME", new MessageFormat("正在載入配置檔：{0} ...")},

	// Globals

		{"component.config.Globals:NO_GLOBALS", "  警告！在配置檔中未指定廣域值！將使用預設值。"},
		{"component.config.Globals:LOG_FILE", new MessageFormat("  將主要日誌寫入 \"{0}\"。")},
		{"component.config.Globals:SUMMARIES_DIR", new MessageFormat("  將摘要寫入目錄 \"{0}\"。")},

	// CrawlPattern

		{"component.config.CrawlPattern.INIT_SEED_URL", new MessageFormat(" CrawlPattern.initSeeds(): 正在新增起點 URL {0}")},
		{"component.config.CrawlPattern.ADDING_SEED_URL", new MessageFormat(" CrawlPattern.addSeed(): 正在新增起點 URL {0}")},
		{"component.config.CrawlPattern.ADDING_PATTERN", new MessageFormat(" CrawlPattern.addIncludePattern(): 正在新增型樣 {0}")},

	// GCS

		{"GCS_Starting", "正在啟動 GCS 搜尋與採礦..."},
		{"GCS_No_Config", "您必須指定一個配置檔名稱。"},
		{"GCS_Config_Error", "GCS 結束中... 配置錯誤：\n"},
		{"GCS_Done", "已完成 GCS 搜尋與採礦！"},

	// OUT OF MEMORY ERROR:

		{"OUT_OF_MEMORY_ERROR", "記憶體不足！"},

		{"", ""},

		{"", ""},

		{"", new MessageFormat("")},

		{"", new MessageFormat("")},

		{"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("找不到或無法建立遞增搜尋檔 {0}：{1}")},
		{"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("無法建立遞增搜尋輸出檔 {0}：{1}")},
		{"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("找不到或無法建立遞增搜尋檔 {0}：{1}")},
		{"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("無法建立遞增搜尋輸出檔 {0}：{1}")},
		{"urlpool.MemoryURLContainer.METHOD_FAILED", new MessageFormat("無法設定要求方法 [\"{0}\"]，理由：{1}")},
		{"urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED", new MessageFormat("未包含內容類型：{0}")},
		{"urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED", new MessageFormat("不支援通訊協定：{0}")},
		{"urlpool.CrawlWorthy.URL_LONG", new MessageFormat("URL 長度超過 {0}")},
		{"urlpool.CrawlWorthy.CONTAIN_CYCLE", new MessageFormat("可能含有一個循環：{0}")},
		{"urlpool.CrawlWorthy.HOST_NOT_INCLUDED", new MessageFormat("未包含主電腦：{0}")},
		{"urlpool.CrawlWorthy.EXCLUDED_BY_RULE", new MessageFormat("已遭規則 {0} 排除")},

	//Exceptions netutil,http,html,url
		{"netutil.http.IllegalProtocolException:MSG", "非法的通訊協定"},
		{"netutil.http.IllegalMimeTypeException:MSG", "非法的 MIME 類型"},

	// ParsingException
		{"parsetools.ParsingException:MSG", "剖析器中有異常狀況"},
		{"parsetools.ParsingException:EXC", new MessageFormat("剖析器中有異常狀況：{0}")},

	// TransformingException
		{"parsetools.TransformingException:MSG", "異常狀況：轉換程式"},

	// UnparsingException
		{"parsetools.UnparsingException:MSG", "異常狀況：取消剖析器"},

	// HtmlFilterException
		{"parestools.html.HtmlFilterException:MSG", "異常狀況：HtmlFilter"},
		{"parestools.html.HtmlFilterException:EXC", new MessageFormat("異常狀況：{0}")},

	// ScheduleException
		{"summarizer.ScheduleException.STOP", "已停止彙總器"},
		{"summarizer:SCHEXC", "時程表異常狀況"},
		{"summarizer:EXC", "異常狀況，繼續中。"},
		{"summarizer:EXCSUM", new MessageFormat("彙總時發生異常狀況：{0}")},

	// AssertException
		{"summarizer.AssertException:MSG", "顯示異常狀況"},

	// StringSkimmerException
		{"summarizer.StringSkimmerException:MSG", "StringSkimmer 異常狀況"},

	// SummarizationException
		{"summarizer.SummarizationException:MSG", "彙總異常狀況"},
		{"summarizer.SummarizationException:EXC", new MessageFormat("已擲出的異常狀況：{0}：{1}")},
		{"summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS", new MessageFormat("彙總錯誤：{0} 預期 {1}：得到 {2}")},
		{"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("彙總失敗：{0}：{1}")},

	// ScheduleException crawler
		{"crawler.ScheduleException.STOP", "已停止搜尋引擎"},

	// AlreadyInFilePoolException
		{"util.filepool.AlreadyInFilePoolException:MSG", new MessageFormat("無法取得檔案 \"{0}\"，已在檔案儲存池")},

	// NotInFilePoolException
		{"util.filepool.NotInFilePoolException:MSG", new MessageFormat("無法釋出檔案 \"{0}\"，不在檔案儲存池")},

	// IncorrectClassForFactoryException
		{"util.jdp.IncorrectClassForFactoryException:MSG", "IncorrectClassForFactory 錯誤"},

	// NotImplementedException
		{"util.jdp.NotImplementedException:MSG", "尚未實行的功能"},

    // DB2URLContainer

		{"db.component.DB2URLContainer.IOEX", new MessageFormat("擷取時發生 IOException：{0}")},
		{"db.component.DB2URLContainer.NULL_POINTER", new MessageFormat("空值指標異常狀況：{0}")},

  	// DB2URLContainer
		{"db.component.DB2URLContainer:IOEX", new MessageFormat("擷取時發生 IOException：{0}")},
		{"db.component.DB2URLContainer:NULLPOINT", new MessageFormat("空值指標異常狀況：{0}")},

  	// DB2URLCollection
		{"db.component.DB2URLCollection:DBERR", new MessageFormat("資料庫異常狀況，交易已中斷：{0}")},

  	// DB2ComponentException
		{"db.component.DB2ComponentException.WRAP_EXCEPTION_X", new MessageFormat("{0}")},
		{"db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y", new MessageFormat("{0}: {1}")},
		{"db.component.DB2ComponentException:WH", new MessageFormat("處理中：{0}")},

  	// TransactionException
		{"db.util.TransactionException", "資料庫錯誤，正在中斷交易"},
		{"db.util.TransactionException-WR", new MessageFormat("資料庫錯誤，正在中斷交易：{0}")},

  	// ImplementationException

		{"db.util.ImplementationException", "內部實作錯誤"},
		{"component.ImplementationException:MSG", "內部實作錯誤"},

 	// ScheduleException

		{"component.ScheduleException:MSG", "排程異常狀況！"},
		{"component.GCSThreadGroup.UNCAUGHT_EXCEPTION",new MessageFormat("嚴重錯誤：未捕捉到的 {1} 異常狀況已刪除了緒 {0}：{2}")},
		{"component.config.GroupNotUniqueException:MSG", "配置錯誤，群組名稱必須是唯一的"},
		{"component.config.MimeTypeNotUniqueException:MSG", "配置錯誤，MIME 類型必須是唯一的"},
  	// Config exceptions
		{"component.config.ConfigException.LOCALE", new MessageFormat("配置錯誤，無法剖析現行語言環境：廣域值 {0}=\"{1}\"")},
		{"component.config.ConfigException.LOG_FILE", new MessageFormat("配置錯誤，無法建立或開啟日誌檔：{0}=\"{1}\"")},
		{"component.config.ConfigException.FILEPOOL_FACTORY", new MessageFormat("配置錯誤，檔案儲存池類別可能無效：廣域值 {0}=\"{1}\"")},
		{"component.config.ConfigException.MONITOR_TIME", new MessageFormat("配置錯誤，廣域屬性 {0} 應該具有值 \"on\"、\"off\" 或小數，而不是 {0}=\"{1}\"")},
		{"component.config.ConfigException.NUM_THREADS", new MessageFormat("配置錯誤，搜尋引擎與彙總器的數目必須是正整數：廣域值 {0}={1}")},
		{"component.config.ConfigException.component.config.ConfigException.POS_INT", new MessageFormat("配置錯誤，{0} 屬性值必須具有正整數值：廣域值 {0}={1}")},
		{"component.config.ConfigException.component.config.ConfigException.TOO_SMALL", new MessageFormat("配置錯誤，{0} 屬性必須具有大於 {1} 的整數值")},
		{"component.config.ConfigException.MAX_URLS", new MessageFormat("配置錯誤，要搜尋的 URL 數目上限必須是一個整數，廣域值 {0}=\"{1}\"")},
		{"component.config.ConfigException.GLOBALS_URLCONTAINER", new MessageFormat("配置錯誤，您不再能使用表示法 {0}=\"{1}\" 來指定 URLContainer 類別。請改用廣域 <urlpool-config> 元素。")},
		{"component.config.ConfigException.GLOBALS_URLCOLLECTION", new MessageFormat("配置錯誤，您不再能使用表示法 {0}=\"{1}\" 來指定 URLCollection 類別。請改用廣域 <urlpool-config> 元素。")},
		{"component.config.ConfigException.URLCOLLECTION_CLASS", "配置錯誤。您必須對 urlpool-config 元素指定一個 urlcollection-class 屬性。"},
		{"component.config.ConfigException.URLCONTAINER_CLASS", "配置錯誤。您必須對 urlpool-config 元素指定一個 urlcontainer-class 屬性。"},
		{"component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND", new MessageFormat("配置錯誤。找不到 URLCollection 類別：{0}=\"{1}\"")},
		{"component.config.ConfigException.URLCOLLECTION_FACTORY", new MessageFormat("配置錯誤。URLCollection 類別或它的參數可能無效：{0}=\"{1}\"")},
		{"component.config.ConfigException.URLCONTAINER_FACTORY", new MessageFormat("配置錯誤。URLContainer 類別可能無效：{0}=\"{1}\"")},
		{"component.config.ConfigException.URLCOLLECTION_PARAMS", "配置錯誤。已指定太多 urlpool-params 給這個類型的「URL 儲存池」。"},
		{"component.config.ConfigException.CONFIG_NOT_FOUND", new MessageFormat("配置錯誤。找不到配置檔 \"{0}\"。")},
		{"component.config.ConfigException.CONFIG_DTD_NOT_FOUND", new MessageFormat("配置錯誤。找不到配置檔 \"{0}\" 的 DTD。")},
		{"component.config.ConfigException.NO_GROUPS", "配置錯誤。未指定任何群組，所以沒有東西可以搜尋。"},
		{"component.config.ConfigException.GROUP_NOT_UNIQUE", new MessageFormat("配置錯誤。群組名稱必須是唯一的，但您在配置檔中指定了多個 \"{0}\" 群組。")},
		{"component.config.ConfigException.NO_GROUP_NAME", "配置錯誤。您必須在配置檔中指定每一個群組的名稱。"},
		{"component.config.ConfigException.NO_CRAWL_PATTERN_LIST", new MessageFormat("配置錯誤。您必須在配置檔中指定群組 \"{0}\" 的 crawl-pattern-list。")},
		{"component.config.ConfigException.NO_SEED_LIST", new MessageFormat("配置錯誤。您必須在配置檔中指定一個起點清單給群組 \"{0}\" 中的所有 crawl-patterns。")},
		{"component.config.ConfigException.BAD_RECURSION_DEPTH", new MessageFormat("配置錯誤。群組 \"{1}\" 的遞回深度必須是 -1，或非負整數，不是 recursion-depth=\"{0}\"。")},
		{"component.config.ConfigException.SEED_URL_EMPTY", "配置錯誤。其中一個 URL 起點是空的。"},
		{"component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME", new MessageFormat("配置錯誤。您已對起點 url=\"{0}\" 指定了 http 專用鑑別，但未提供使用者名稱。")},
		{"component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD", new MessageFormat("配置錯誤。您已對起點 url=\"{0}\" 指定了 http 專用鑑別，但未提供密碼。")},
		{"component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE", new MessageFormat("配置錯誤。http 專用鑑別（起點 url=\"{0}\"）的 inheritable 屬性必須具有值 \"true\" 或 \"false\"，而不是 inheritable=\"{1}\"。")},
		{"component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE", new MessageFormat("配置錯誤。http 專用訊息表頭名稱=\"{1}\" （起點 url=\"{0}\"）的 inheritable 屬性必須具有值 \"true\" 或 \"false\"，而不是 inheritable=\"{2}\"。")},
		{"component.config.ConfigException.UNKNOWN_HTTP_METHOD", new MessageFormat("配置錯誤。不明 http 專用方法=\"{1}\" （起點 url=\"{0}\"）應該具有方法值 =  \"get\"、\"post\" 或 \"head\"。")},
		{"component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN", new MessageFormat("配置錯誤。您在群組 \"{0}\" 中遺失了 url-predicate-pattern 的類別屬性。")},
		{"component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS", new MessageFormat("配置錯誤。無法為群組 \"{0}\" 載入 url-predicate-pattern class=\"{1}\" 屬性。")},
		{"component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN", new MessageFormat("配置錯誤。群組 \"{1}\" 中的 \"{0}\" 不是排除/包括型樣的有效類型。")},
		{"component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN", new MessageFormat("配置錯誤。您必須在群組中的每一個 url-regex-pattern 具有 match 或 nmatch 屬性。{0}\".")},
		{"component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN", new MessageFormat("配置錯誤。您在群組 \"{0}\" 中遺失了 url-name-pattern 的 name 屬性。")},
		{"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN", new MessageFormat("配置錯誤。群組 \"{0}\" 中的 url-regex-pattern match=\"{2}\" 有無效的一般表示式。{1}")},
		{"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("配置錯誤。群組 \"{0}\" 中的 url-regex-pattern match=\"{2}\" options=\"{3}\" 有無效的一般表示式。{1}")},
		{"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN", new MessageFormat("配置錯誤。群組 \"{0}\" 中的 url-regex-pattern nmatch=\"{2}\" 有無效的一般表示式。{1}")},
		{"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("配置錯誤。群組 \"{0}\" 中的 url-regex-pattern nmatch=\"{2}\" options=\"{3}\" 有無效的一般表示式。{1}")},
		{"component.config.ConfigException.NO_CONTENT_TYPE", new MessageFormat("配置錯誤。沒有指定 content-type 給群組 \"{0}\" 中的其中一個 content-handler。")},
		{"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("配置錯誤。對於群組 \"{0}\" 中的 \"{2}\" content-handler，找不到可彙總的 \"{1}\" 類別。")},
		{"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("配置錯誤。對於群組 \"{0}\" 中的 \"{2}\" content-handler，找不到 summary-maker \"{1}\" 類別。")},
		{"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("配置錯誤。無法為群組 \"{0}\" 中的 \"{2}\" content-handler 建構可彙總的 \"{1}\"。")},
		{"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("配置錯誤。無法為群組 \"{0}\" 中的 \"{2}\" content-handler 建構 summary-maker \"{1}\"。")},
		{"component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("配置錯誤。對於群組 \"{0}\" 中的 \"{2}\" protocol-handler，找不到可彙總的 \"{1}\" 類別。")},
		{"component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("配置錯誤。對於群組 \"{0}\" 中的 \"{2}\" protocol-handler，找不到 summary-maker \"{1}\" 類別。")},
		{"component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("配置錯誤。無法為群組 \"{0}\" 中的 \"{2}\" protocol-handler 建構可彙總的 \"{1}\"。")},
		{"component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("配置錯誤。無法為群組 \"{0}\" 中的 \"{2}\" protocol-handler 建構 summary-maker \"{1}\"。")},
		{"component.config.ConfigException.NO_SEED_URLS", "配置錯誤。未指定起點 URL。沒有東西可搜尋！"},
		{"component.config.ConfigException.UNKNOWN_HANDLER_TYPE", new MessageFormat("配置錯誤。群組 {0} 的 summarizer-config 元素中有不明標示 \"{1}\"。這應該是 \"protocol-handler\" 或是 \"content-handler\"。")},
		{"component.config.ConfigException.PROPS_FILE_NOT_FOUND", new MessageFormat("配置錯誤。找不到內容檔 \"{0}\"。")},
		{"component.config.ConfigException.CANT_READ_PROPS_FILE", new MessageFormat("配置錯誤。無法從內容檔 \"{0}\" 讀取。")},
		{"component.config.URLNamePattern.NO_SLASH_IN_FILE", new MessageFormat("配置檔中的警告：url-obj-pattern 的 \"file\" 部份應該以 ''/'' 或 ''*'' 開始 (file=\"{0}\")。正在新增斜線至型樣")},
		{"component.config.URLObjPattern.NO_SLASH_IN_PATH", new MessageFormat("配置檔中的警告：url-obj-pattern 的 \"path\" 部份應該以 ''/'' 或 ''*'' 開始 (path=\"{0}\")。正在新增斜線至型樣")},
		{"component.config.URLNamePattern.PROTOCOL_IN_HOST", new MessageFormat("配置檔中的警告：url-obj-pattern 的 \"host\" 部份不應該包括通訊協定 (host=\"{0}\")。正在從型樣移除通訊協定。")},
		{"component.config.ConfigException.CANT_PARSE_PROXY_PORT", new MessageFormat("配置錯誤。系統內容 proxyPort=\"{0}\" 不是整數。")},

		{"", ""},
		{"", ""},
		{"", new MessageFormat("")},
		{"", new MessageFormat("")},
		{"", ""}
	};

	/**
	 * Holds a multi-line notice, concatenated from string literals that each end in a newline
	 * character. Because it is static final and built only from literals, it is a compile-time
	 * constant.
	 */
	private static final String copyright =
  			"Licensed Materials - Property of Acme\n" +
  			"Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
  			"(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
  			"US Government Users Restricted Rights -\n" +
  			"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  			"Contract with Acme Corporation";

}

/*
 * Holds a static table of localized message texts that ListResourceBundle turns into a
 * key-to-value lookup, so that ResourceBundle.getBundle can return this class when a bundle for
 * the zh language is requested under the matching base name. Each row pairs a dotted key with
 * either a plain String or a ready-built MessageFormat. Callers fetch a value by key and then
 * format it with their own arguments. The one array is shared by every instance. Keys that are not
 * found here are looked up in the parent bundle, if ResourceBundle found one.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**<pre>
 * <b>Description</b>
 *
 * Simplified Chinese language translation of the GCS NLS message bundle
 * </pre>
 */
public class GCSBundle_zh extends ListResourceBundle
{
	/**
	 * Each row is a {key, value} pair, and no key or value may be null, because ListResourceBundle
	 * rejects nulls when it builds its table. Rows whose value is a MessageFormat must be fetched
	 * with getObject and cast, since getString on them throws ClassCastException. Plain String
	 * rows that contain braces keep them literally until a caller formats them. MessageFormat
	 * picks arguments by index, not by position: GCSHttpConnection.302 given {"A","B","C","D"}
	 * prints A, then D, then B, then C, with fixed text between them. Unused arguments are
	 * dropped, as DB2CONNECT does with {2}. A missing argument prints as its literal {n}. When a
	 * key repeats, the later row replaces the earlier one.
	 */
	static final Object[][] contents = {
		{ "gcs.summaries.list.SUMMARY_INFO",
			new MessageFormat("originalUrl={0} resourceUrl={1} summaryFileName={2} overwroteSummary={3}")},

		{ "GCSHttpConnection.200",
			new MessageFormat("{0}\uff1a{1}\uff0c\u6700\u8fd1\u4e00\u6b21\u4fee\u6539\uff1a{2}")},

		{ "GCSHttpConnection.304",
			new MessageFormat("304\uff1a{0}\uff0c\u4ece {1} \u8d77\u672a\u66f4\u6539")},

		{ "GCSHttpConnection.404",
			new MessageFormat("404\uff1a{0}")},

		{ "GCSHttpConnection.302",
			new MessageFormat("{0}\uff1a\u91cd\u5b9a\u5411 {3}\uff0c\u4ece {1} \u5230 {2}")},

		{ "GCSHttpConnection.NNN",
			new MessageFormat("{0}\uff1a{1}")},

		{ "GCSHttpConnection.HTTP_PROXY",
			new MessageFormat("\u6b63\u5728\u4f7f\u7528 HTTP \u4ee3\u7406\u201c{0}\u201d\uff1a{1}")},

		{ "GCSHttpConnection.ORIGINALURL",
			new MessageFormat("getContentType\uff1a\u4e3a\u201c{0}\u201d\u8fd4\u56de UNKNOWN")},

		{ "GCSHttpConnection.ACQUIRING_ROBOTTXT",
			new MessageFormat("\u6b63\u5728\u4e3a {0} \u83b7\u53d6 robots.txt")},

		{ "GCSHttpConnection.CANT_CONNECT",
			new MessageFormat("\u65e0\u6cd5\u8fde\u63a5\uff1a{0}")},

		{ "GCSHttpConnection.REDIRECT_BROKEN",
			new MessageFormat("{0}\uff1a\u4ece {1} \u91cd\u5b9a\u5411 {3} \u81f3\u5df2\u65ad\u5f00\u7684 {2}")},

		{ "GCSHttpConnection.REDIRECT_MAX",
			new MessageFormat("{0}\uff1a\u4ece {1} \u91cd\u5b9a\u5411 {2} \u8d85\u8fc7\u6700\u5927\u503c")},

		{ "GCSHttpConnection.CONNECT_ERROR",
			new MessageFormat("\u8fde\u63a5\u9519\u8bef\uff1a{0}")},

		{ "GCSHttpConnection.BIND_ERROR",
			new MessageFormat("\u7ed1\u5b9a\u9519\u8bef\uff1a{0}")},

		{ "GCSHttpConnection.SOCKET_ERROR",
			new MessageFormat("\u5957\u63a5\u5b57\u9519\u8bef\uff1a{0}")},

		{ "GCSHttpConnection.UNKNOWN_HOST",
			new MessageFormat("\u672a\u77e5\u4e3b\u673a\uff1a{0}")},

		{ "GCSHttpConnection.INTERRUPTED",
			new MessageFormat("\u5df2\u653e\u5f03\u641c\u5bfb\uff1a\u5df2\u4e2d\u65ad\uff1a{0}")},

		{ "GCSHttpConnection.ABANDONING",
			new MessageFormat("\u5df2\u653e\u5f03\u641c\u5bfb\uff1a{0} \u8fde\u63a5\u6545\u969c\uff1a{1}")},

		{ "GCSHttpConnection.NO_ROUTE_TO_HOST", 
			new MessageFormat("\u6ca1\u6709\u8def\u7531\u5230\u4e3b\u673a\uff1a{0}")},

		{ "GCSHttpConnection.ROBOTS_NOT_ALLOWED",
			new MessageFormat("\u4e0d\u5141\u8bb8 Robots")},

		{ "netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y",
			new MessageFormat("{0} ms \u540e\u5957\u63a5\u5b57\u8d85\u65f6\uff1a{1} ")},

		{ "GCSHttpContentHandler.INTERRUPT_IOEXCEPTION",
			new MessageFormat("\u4ece {0} \u8bfb\u53d6\u65f6\u53d1\u751f InterruptedIOException")},

		{ "GCSHttpContentHandler.IOEXCEPTION",
			new MessageFormat("\u4ece {0} \u8bfb\u53d6\u65f6\u53d1\u751f IOException\u3002")},

		{ "summarizer.SUMMARIZED_X",
			new MessageFormat("\u6458\u8981\u5b8c\u6210\uff1a{0}")},

		{ "summarizer.SUMMARY_FAILED_X_FOR_Y",
			new MessageFormat("\u6458\u8981\u5df2\u5931\u8d25\uff1a{0}\uff1a{1}")},

		{ "summarizer.ERROR_X",
			new MessageFormat("\u6458\u8981\u9519\u8bef\uff1a{0}")},

		{ "summarizer.CANNOT_INSTANTIATE_X_(Y)",
			new MessageFormat("\u4e0d\u80fd\u5b9e\u4f8b\u5316\uff1a{0} {1}")},

		{ "summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION",
			new MessageFormat("\u6b63\u5728\u8df3\u8fc7\uff0cURL \u8d85\u51fa\u9012\u5f52\u6df1\u5ea6\uff1a{0}")},

		{ "summarizer.resource.MarkupSummarizable.URL_NO_HREF",
			new MessageFormat("\u6b63\u5728\u8df3\u8fc7\uff0cURL \u4e0d\u5305\u542b HREF\uff1a{0}")},

		{ "summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED",
			new MessageFormat("\u6b63\u5728\u8df3\u8fc7\uff0c\u4e0d\u80fd\u5c06 URL \u7edd\u5bf9\u5316\uff1a{0}")},

		{ "summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY",
			new MessageFormat("\u6b63\u5728\u8df3\u8fc7\uff0cURL \u4e0d\u80fd\u7528\u4e8e crawlWorthy()\uff1a{0}")},

		{ "summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST",
			new MessageFormat("\u6b63\u5728\u8df3\u8fc7\uff0cURL \u4e0e\u4e0a\u4e00\u4e2a\u76f8\u540c\uff1a{0}")},

		{ "summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED",
			new MessageFormat("\u6b63\u5728\u8df3\u8fc7\uff0c\u4e0d\u80fd\u5c06 URL \u7edd\u5bf9\u5316\uff1a{0}")},

		{ "crawler.TO_BE_SUMMARIZED_X",
			new MessageFormat("\u641c\u5bfb\u5df2\u6210\u529f\uff0c\u5df2\u5c31\u7eea\u4ee5\u6458\u8981\uff1a{0}")},

		{ "crawler.NOT_MODIFIED",
			new MessageFormat("\u641c\u5bfb\u5df2\u6210\u529f\uff0c\u672a\u4fee\u6539\uff1a{0}")},

		{ "crawler.URLPOOLGET_Exception",
			new MessageFormat("\u641c\u5bfb\u5df2\u5931\u8d25\uff1a{0}\uff1a{1}")},

		{ "crawler.GETDSC_URLCrawlException",
			new MessageFormat("\u641c\u5bfb\u5df2\u5931\u8d25\uff1a{0}\uff1a{1}")},

		{ "crawler.GETDSC_NullPointerException",
			new MessageFormat("\u641c\u5bfb\u5df2\u5931\u8d25\uff1a{0}\uff1a{1}")},

		{ "crawler.GETDSC_IllegalMimeTypeException",
			new MessageFormat("\u641c\u5bfb\u5df2\u5931\u8d25\uff1a{0}\uff1a{1}")},

		{ "crawler.crawler:NULLURL", 
			"\u63a5\u6536\u5230\u7a7a URL" },

		{ "crawler.crawler:SKIPSEED",
			new MessageFormat("\u6b63\u5728\u8df3\u8fc7\u9519\u8bef\u8d77\u70b9\uff1a{0}")},

		{ "db.component.DB2URLContainer.URL_ALREADY_SET",
			new MessageFormat("URL \u5df2\u8bbe\u7f6e\uff1a{0}")},

		{ "db.component.DB2URLContainer.INVALID_URL",
			new MessageFormat("\u65e0\u6548 URL\uff1a{0}\uff1a{1}")},

		{ "db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC",
			"\u5df2\u4e3a\u8d77\u70b9 URL {0} \u6dfb\u52a0\u4e86\u7279\u5b9a\u4e8e Http \u7684\u4fe1\u606f"},

		{ "db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y",
			"\u9519\u8bef {2}\uff1a\u6b63\u5728\u68c0\u7d22 {0}\uff1a{1}"},

			{ "db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y",
			"\u9519\u8bef {2}\uff1a\u6b63\u5728\u8bbe\u7f6e {0}\uff1a{1}"},

		{ "db.component.DB2URLContainer.ERROR_[Y]_FOR_X",
			"{0} \u7684 [{1}] \u51fa\u9519"},

		{ "db.component.DB2URLContainer.BAD_CONTENT",
			new MessageFormat("\u9519\u8bef\u5185\u5bb9\uff1a{0}")},

		{ "db.component.DB2URLContainer.MALFORMED_URL",
			new MessageFormat("\u683c\u5f0f\u9519\u8bef\u7684 URL\uff1a{0}")},

		{ "db.component.DB2URLContainer.NULLDSC", 
			"\u8d44\u6e90\u4e3a\u7a7a\uff01" },

		{ "db.component.DB2URLContainer:URL250", 
			"URL \u4e0d\u80fd\u957f\u4e8e 254 \u4e2a\u5b57\u7b26\uff01" },

		{ "db.component.DB2URLContainer:BADCON",
			new MessageFormat("\u9519\u8bef\u5185\u5bb9\uff1a{0}")},

		{ "db.component.DB2URLContainer:MALURL",
			new MessageFormat("\u683c\u5f0f\u9519\u8bef\u7684 URL\uff1a{0}")},

		{ "db.component.DB2URLContainer:NULLDSC", 
			"\u8d44\u6e90\u4e3a\u7a7a\uff01" },

		{ "db.component.DB2URLCollection.INCREMENTAL",
			"\u5c06\u5bf9\u5185\u5bb9\u4fee\u6539\u8fc7\u7684 URL \u4f5c\u65b0\u7684\u6458\u8981\u3002"},

		{ "db.component.DB2URLCollection.NOT_INCREMENTAL",
			"\u5c06\u6240\u6709 URL \u4f5c\u65b0\u7684\u6458\u8981\u3002"},

		{ "db.component.DB2URLCollection.REVISIT_HOURS",
			new MessageFormat("\u5c06\u8bbf\u95ee\u6240\u6709\u5728\u8fc7\u53bb {0} \u5c0f\u65f6\u4e2d\u672a\u8bbf\u95ee\u7684 URL\u3002")},

		{ "db.component.DB2URLCollection.DB2CONNECT",
			new MessageFormat("\u5c06\u4f7f\u7528\u9a71\u52a8\u7a0b\u5e8f\u201c{3}\u201d\u4f5c\u4e3a\u7528\u6237\u201c{1}\u201d\u8fde\u63a5\u5230\u6570\u636e\u5e93\u201c{0}\u201d")},

		{ "db.component.DB2URLCollection.CREATED_TABLES",
			new MessageFormat("\u5728\u6570\u636e\u5e93\u4e2d\u521b\u5efa\u65b0\u7684\u8868\uff1a{0}")},

		{ "db.component.DB2URLCollection.FOUND_TABLES",
			new MessageFormat("\u5728\u6570\u636e\u5e93 {0} \u4e2d\u627e\u5230\u8868")},

		{ "db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM",
			new MessageFormat("\u6b63\u5728\u5ffd\u7565\u672a\u77e5\u53c2\u6570\uff1a{0}")},

		{ "db.component.DB2URLCollection.DB_TRANSACTION_ERROR",
			new MessageFormat("\u5f53\u5904\u7406\u201c{0}\u201d\u65f6\u53d1\u751f\u6570\u636e\u5e93\u4e8b\u52a1\u9519\u8bef\u3002\u539f\u56e0\uff1a{1}")},

		{ "db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION",
			new MessageFormat("\u5c06 URL \u653e\u5165\u96c6\u5408\u65f6\u53d1\u751f\u9519\u8bef\uff1a{0}")},

		{ "db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE",
			new MessageFormat("\u5f53\u66f4\u65b0\u65f6\u53d1\u751f\u5f02\u5e38\uff1a{0}")},	

		{ "db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING",
			new MessageFormat("\u4e0d\u652f\u6301\u7528\u6765\u4fdd\u5b58\u914d\u7f6e\u201c{0}\u201d\u7684 Java \u7f16\u7801\uff0c\u6b63\u5728\u4f7f\u7528\u7f3a\u7701\u7f16\u7801\u3002")},

		{ "db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG",
			new MessageFormat("\u5f53\u4e32\u884c\u5316\u914d\u7f6e {1} \u65f6\uff0c\u53d1\u751f IO \u9519\u8bef [\u201c{0}\u201d] ")},

		{ "db.component.DB2ConfigTable.IOERR_CLOSING_STREAM",
			new MessageFormat("\u5f53\u5173\u95ed\u914d\u7f6e\u65f6\u53d1\u751f IO \u9519\u8bef [\u201c{0}\u201d]\u3002")},

		{ "db.component.DB2ConfigTable.DBERR_SAVING_CONFIG",
			new MessageFormat("\u5f53\u4fdd\u5b58\u914d\u7f6e {1} \u65f6\uff0c\u53d1\u751f\u6570\u636e\u5e93\u9519\u8bef [\u201c{0}\u201d]")},

		{ "db.component.DB2ConfigTable.DBERR_LOADING_CONFIG",
			new MessageFormat("\u5f53\u88c5\u5165\u914d\u7f6e {1} \u65f6\uff0c\u53d1\u751f\u6570\u636e\u5e93\u9519\u8bef [\u201c{0}\u201d]")},

		{ "db.component.DB2ConfigTable.INVALID_CONFIG",
			new MessageFormat("\u65e0\u6548\u914d\u7f6e\uff1a{0}")},

		{ "db.component.DB2ConfigTable.LOADING_CONFIG_DB",
			new MessageFormat("\u6b63\u5728\u4ece\u6570\u636e\u5e93\u88c5\u5165\u914d\u7f6e\u6587\u4ef6\uff1a{0}")},

		{ "db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN",
			new MessageFormat("\u83b7\u53d6\u952e\u548c\u914d\u7f6e\u201c{0}\u201d\u7684 CrawlPattern \u65f6\u51fa\u9519\uff0c\u6d41\u4e0d\u53ef\u8bfb\uff1a{1}")},

		{ "db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND",
			new MessageFormat("\u201c{1}\u201d\u4e2d\u7684\u7d22\u5f15\u548c\u7ec4\u201c{0}\u201d\u7684 CrawlPattern \u8d85\u51fa\u754c\u9650\u3002")},

		{ "db.component.CrawlPatternPool.GROUP_NOT_FOUND",
			new MessageFormat("\u201c{1}\u201d\u4e2d\u627e\u4e0d\u5230\u7ec4\u201c{0}\u201d\u3002")},

		{ "db.component.CrawlPatternPool.CONFIG_NOT_FOUND",
			new MessageFormat("\u627e\u4e0d\u5230\u914d\u7f6e\u201c{0}\u201d\u3002")},

		{ "db.component.CrawlPatternPool.INVALID_KEY",
			new MessageFormat("\u65e0\u6548\u7684 CrawlPatternPool \u7684\u952e\uff1a\u201c{0}\u201d\u3002")},

		{ "db.component.DB2TableAdmin.CREATED_TABLE",
			"DB2TableAdmin\uff1a\u5df2\u5b8c\u6210\u8868\u7684\u521b\u5efa\u3002"},

		{ "db.component.DB2TableAdmin.TABLE_EXISTS",
			"DB2TableAdmin\uff1a\u8868\u5df2\u7ecf\u5b58\u5728\u3002"},

		{ "db.component.DB2TableAdmin.TABLE_DROPPED",
			"DB2TableAdmin\uff1a\u5df2\u5b8c\u6210\u8868\u7684\u5220\u9664\u3002"},

		{ "db.component.DB2TableAdmin.NO_LINK_TABLE",
			"DB2TableAdmin\uff1a\u65e0\u94fe\u63a5\u8868\u53ef\u5220\u9664\u3002"},

		{ "db.component.DB2TableAdmin.NO_CRAWL_TABLE",
			"DB2TableAdmin\uff1a\u65e0\u641c\u5bfb\u8868\u53ef\u5220\u9664\u3002"},

		{ "db.util.ConnectionManager:NULLCON", 
			"\u6570\u636e\u5e93\u8fde\u63a5\u5df2\u5931\u8d25" },

		{ "db.util.ConnectionManager:FAILCON",
			new MessageFormat("\u672a\u80fd\u83b7\u53d6\u6570\u636e\u5e93\u8fde\u63a5\uff1a{0}")},

		{ "db.util.ConnectionManager:RELCON", 
			"\u6b63\u5728\u91ca\u653e\u4e0d\u5fd9\u7684\u6570\u636e\u5e93\u8fde\u63a5" },

		{ "db.util.ConnectionManager:CONST", 
			"\u6570\u636e\u5e93\u8fde\u63a5\u72b6\u6001\u51fa\u9519\u3002\u6b63\u5728\u5c1d\u8bd5\u5efa\u7acb\u65b0\u7684\u8fde\u63a5\u3002" },

		{ "db.util.ConnectionManager:OLDCON",
			new MessageFormat("\u65e0\u6cd5\u5173\u95ed\u6570\u636e\u5e93\u8fde\u63a5\uff1a{0}\u3002\u6b63\u5728\u7ee7\u7eed...")},

		{ "db.util.ConnectionManager:NoCONMGR",
			 "\u627e\u4e0d\u5230\u6570\u636e\u5e93\u8fde\u63a5\u7ba1\u7406\u5668\u3002\u5fc5\u987b\u521d\u59cb\u5316\u8fde\u63a5\u7ba1\u7406\u5668\u3002" },

		{ "db.util.ConnectionManager:CONECTING",
			new MessageFormat("\u6b63\u5728\u8fde\u63a5\u5230\u6570\u636e\u5e93\uff1a{0} ... ")},

		{ "db.util.ConnectionManager:CONECTED",
			new MessageFormat("\u5df2\u6210\u529f\u5730\u8fde\u63a5\u5230\uff1a{0}")},

		{ "db.util.ConnectionManager:INITIALIZE",
			new MessageFormat("\u521d\u59cb\u5316\u5df2\u5931\u8d25\uff1a{0}")},

		{ "db.util.ConnectionManager:INITIALIZE_INFO",
			new MessageFormat("ConnectionManager::initialize\uff0c\u5f00\u59cb\u521d\u59cb\u5316...")},

		{ "db.util.Transaction:TROWABLE",
			new MessageFormat("\u5728 rs.getObject \u4e0a\u6355\u83b7\u53ef\u629b\u51fa\u5f02\u5e38\uff01\u201c{0}\u201d\uff0c\u6570\u636e = {1}")},

		{ "db.util.Transaction:ABORTFAILTOROLLBACK",
			new MessageFormat("\u5f02\u5e38\u7ec8\u6b62\uff0c\u672a\u80fd\u56de\u6eda\u66f4\u6539\u3002\u201c\u539f\u56e0\uff1a{0}\uff0c\u201d\u6b63\u5728\u901a\u77e5\u8fde\u63a5\u7ba1\u7406\u5668\u83b7\u53d6\u65b0\u7684\u8fde\u63a5\u3002")},

		{ "db.util.Transaction:CLOSESTATEMENT",
			new MessageFormat("\u4e0d\u80fd\u91ca\u653e\u8bed\u53e5\u3002\u5fc5\u987b\u7b49\u5f85 gcs\uff1a{0}")},

		{ "db.util.Transaction:MESSAGE_ID",
			new MessageFormat("\u4e8b\u52a1::\"{0}\" <\"{1}\">")},

		{ "db.util.Transaction:UNABLE_TO_TEST_CON",
			new MessageFormat("\u65e0\u6cd5\u6d4b\u8bd5\u8fde\u63a5\uff1a{0}")},

		{ "gatherer.Gatherer:STARTING", 
			"\u6b63\u5728\u542f\u52a8 GCS \u641c\u5bfb\u5668..." },

		{ "gatherer.Gatherer:FINISHED", 
			new MessageFormat("GCS \u5df2\u5b8c\u6210\u3002\u5df2\u5728 {1} \u4e2d\u641c\u5bfb\u5e76\u6458\u8981\u4e86 {0} \u4e2a URL\u3002")},

		{ "gatherer.Gatherer.INFO_MONITOR",
			new MessageFormat("{7} \u2015 \u5df2\u641c\u5bfb {2}\uff0c\u6b63\u5728\u641c\u5bfb {0}\uff0c\u5c06\u8981\u641c\u5bfb {1} \u2015 \u5df2\u6458\u8981 {6}\uff0c\u6b63\u5728\u6458\u8981 {4}\uff0c\u5c06\u8981\u6458\u8981 {5} {8}")},

		{ "component.config.Config:PARSER_WARNING",
			new MessageFormat("\u6765\u81ea\u914d\u7f6e\u6587\u4ef6\u5206\u6790\u5668\u7684\u8b66\u544a\uff1a{0}")},

		{ "component.config.Config:PARSER_HAS_WARNINGS",
			"\u8b66\u544a\uff01\u914d\u7f6e\u6587\u4ef6\u9519\u8bef\uff01\u8bf7\u53c2\u9605\u65e5\u5fd7\u4ee5\u83b7\u53d6\u8be6\u7ec6\u4fe1\u606f\u3002"},

		{ "component.config.Config:CONFIG_FILENAME",
			new MessageFormat("\u6b63\u5728\u88c5\u5165\u914d\u7f6e\u6587\u4ef6\uff1a{0} ...")},

		{ "component.config.Globals:NO_GLOBALS",
			"\u8b66\u544a\uff01\u914d\u7f6e\u6587\u4ef6\u4e2d\u672a\u6307\u5b9a\u5168\u5c40\u53d8\u91cf\uff01\u6b63\u5728\u4f7f\u7528\u7f3a\u7701\u503c\u3002"},

		{ "component.config.Globals:LOG_FILE",
			new MessageFormat("\u5c06\u4e3b\u65e5\u5fd7\u5199\u5230\u201c{0}\u201d\u3002")},

		{ "component.config.Globals:SUMMARIES_DIR",
			new MessageFormat("\u5c06\u6458\u8981\u5199\u5230\u76ee\u5f55\u201c{0}\u201d\u3002")},

		{ "component.config.CrawlPattern.INIT_SEED_URL",
			new MessageFormat(" CrawlPattern.initSeeds()\uff1a\u6b63\u5728\u6dfb\u52a0\u8d77\u70b9 URL {0}")},

		{ "component.config.CrawlPattern.ADDING_SEED_URL",
			new MessageFormat(" CrawlPattern.addSeed()\uff1a\u6b63\u5728\u6dfb\u52a0\u8d77\u70b9 URL {0}")},

		{ "component.config.CrawlPattern.ADDING_PATTERN",
			new MessageFormat(" CrawlPattern.addIncludePattern()\uff1a\u6b63\u5728\u6dfb\u52a0\u6a21\u5f0f {0}")},

		{ "GCS_Starting",
			"\u6b63\u5728\u542f\u52a8 GCS \u641c\u5bfb\u548c\u53d1\u6398..." },

		{ "GCS_No_Config",
			"\u60a8\u5fc5\u987b\u6307\u5b9a\u914d\u7f6e\u6587\u4ef6\u540d\u3002" },

		{ "GCS_Config_Error",
			"GCS \u6b63\u5728\u9000\u51fa... \u914d\u7f6e\u9519\u8bef\uff1a\n" },

		{ "GCS_Done",
			"\u5df2\u5b8c\u6210 GCS \u641c\u5bfb\u548c\u53d1\u6398\uff01" },

		{ "OUT_OF_MEMORY_ERROR",
			"\u5185\u5b58\u4e0d\u8db3\uff01" },

		{ "", ":NONE." },
		{ "", ":NONE." },
		{ "", new MessageFormat(":NONE.") },
		{ "", new MessageFormat(":NONE.") },

		{ "urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
			  new MessageFormat("\u627e\u4e0d\u5230\u6216\u4e0d\u80fd\u521b\u5efa\u9012\u589e\u7684\u641c\u5bfb\u6587\u4ef6 {0}\uff1a{1}")},
		{ "urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
			  new MessageFormat("\u4e0d\u80fd\u521b\u5efa\u9012\u589e\u7684\u641c\u5bfb\u8f93\u51fa\u6587\u4ef6 {0}\uff1a{1}")},
		{ "urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
			  new MessageFormat("\u627e\u4e0d\u5230\u6216\u4e0d\u80fd\u521b\u5efa\u9012\u589e\u7684\u641c\u5bfb\u6587\u4ef6 {0}\uff1a{1}")},
		{ "urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
			  new MessageFormat("\u4e0d\u80fd\u521b\u5efa\u9012\u589e\u7684\u641c\u5bfb\u8f93\u51fa\u6587\u4ef6 {0}\uff1a{1}")},
		{ "urlpool.MemoryURLContainer.METHOD_FAILED",  
			  new MessageFormat("\u4e3a {1} \u8bbe\u7f6e\u8bf7\u6c42\u65b9\u6cd5 [\u201c{0}\u201d] \u5931\u8d25")},
		{ "urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED",  
			  new MessageFormat("\u4e0d\u5305\u542b\u5185\u5bb9\u7c7b\u578b\uff1a{0}")},
		{ "urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED", new MessageFormat("\u4e0d\u652f\u6301\u534f\u8bae\uff1a{0}") },
		{ "urlpool.CrawlWorthy.URL_LONG", new MessageFormat("URL \u957f\u4e8e {0}") },
		{ "urlpool.CrawlWorthy.CONTAIN_CYCLE", new MessageFormat("\u53ef\u80fd\u5305\u542b\u5faa\u73af\uff1a{0}") },
		{ "urlpool.CrawlWorthy.HOST_NOT_INCLUDED", new MessageFormat("\u4e0d\u5305\u542b\u4e3b\u673a\uff1a{0}") },
		{ "urlpool.CrawlWorthy.EXCLUDED_BY_RULE", new MessageFormat("\u88ab\u89c4\u5219 {0} \u6392\u9664") },

		{ "netutil.http.IllegalProtocolException:MSG", "\u975e\u6cd5\u534f\u8bae" },

		{ "netutil.http.IllegalMimeTypeException:MSG", "\u975e\u6cd5 MIME \u7c7b\u578b" },

		{ "parsetools.ParsingException:MSG",
								 "\u5206\u6790\u5668\u4e2d\u7684\u5f02\u5e38" },

		{ "parsetools.ParsingException:EXC",
				new MessageFormat("\u5206\u6790\u5668\u4e2d\u7684\u5f02\u5e38\uff1a{0}")},

		{ "parsetools.TransformingException:MSG", "\u5f02\u5e38\uff1a\u8f6c\u6362\u7a0b\u5e8f" },

		{ "parsetools.UnparsingException:MSG",  "\u5f02\u5e38\uff1a\u53d6\u6d88\u5206\u6790\u7a0b\u5e8f" },

		{ "parestools.html.HtmlFilterException:MSG", "\u5f02\u5e38\uff1aHtml \u8fc7\u6ee4\u5668" },

		{ "parestools.html.HtmlFilterException:EXC",     new MessageFormat("\u5f02\u5e38\uff1a{0}")},

		{ "summarizer.ScheduleException.STOP",        "\u6458\u8981\u7a0b\u5e8f\u5df2\u7ecf\u505c\u6b62" },

		{ "summarizer:SCHEXC",           "\u8c03\u5ea6\u5f02\u5e38" },

		{ "summarizer:EXC",              "\u5f02\u5e38\uff0c\u6b63\u5728\u7ee7\u7eed\u3002" },

		{ "summarizer:EXCSUM",           new MessageFormat("\u6458\u8981\u65f6\u7684\u5f02\u5e38\uff1a{0}")},

		{ "summarizer.AssertException:MSG", "\u65ad\u8a00\u5f02\u5e38" },

		{ "summarizer.StringSkimmerException:MSG", "StringSkimmer \u5f02\u5e38" },

		{ "summarizer.SummarizationException:MSG", "\u6458\u8981\u5f02\u5e38" },

		{ "summarizer.SummarizationException:EXC",      new MessageFormat("\u5df2\u629b\u51fa\u5f02\u5e38\uff1a{0}\uff1a{1}")},

		{ "summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS", new MessageFormat("\u6458\u8981\u9519\u8bef\uff1a{0} \u671f\u671b {1}\uff1a\u83b7\u53d6\u4e86 {2}")},

		{ "summarizer.SUMMARY_FAILED_X_FOR_Y",  new MessageFormat("\u6458\u8981\u5df2\u5931\u8d25\uff1a{0}\uff1a{1}")},

		{ "crawler.ScheduleException.STOP", 	"\u641c\u5bfb\u5668\u5df2\u7ecf\u505c\u6b62" },
		
		{ "util.filepool.AlreadyInFilePoolException:MSG", new MessageFormat("\u4e0d\u80fd\u83b7\u53d6\u6587\u4ef6\u201c{0}\u201d\uff0c\u5b83\u5df2\u7ecf\u5728\u6587\u4ef6\u6c60\u4e2d") },

		{ "util.filepool.NotInFilePoolException:MSG",  new MessageFormat("\u4e0d\u80fd\u91ca\u653e\u6587\u4ef6\u201c{0}\u201d\uff0c\u5b83\u4e0d\u5728\u6587\u4ef6\u6c60\u4e2d") },
		
		{ "util.jdp.IncorrectClassForFactoryException:MSG", "IncorrectClassForFactory \u9519\u8bef" },
		
		{ "util.jdp.NotImplementedException:MSG", "\u5c1a\u672a\u5b9e\u73b0\u6b64\u529f\u80fd" },

		{ "db.component.DB2URLContainer.IOEX",  new MessageFormat(     "\u68c0\u7d22\u65f6\u53d1\u751f IO \u5f02\u5e38\uff1a{0}")},

		{ "db.component.DB2URLContainer.NULL_POINTER",  new MessageFormat(  "\u7a7a\u6307\u9488\u5f02\u5e38\uff1a{0}")},
		{ "db.component.DB2URLContainer:IOEX",         new MessageFormat(  "\u68c0\u7d22\u65f6\u7684 IO \u5f02\u5e38\uff1a{0}")},
		{ "db.component.DB2URLContainer:NULLPOINT",    new MessageFormat(  "\u7a7a\u6307\u9488\u5f02\u5e38\uff1a{0}")},

		{ "db.component.DB2URLCollection:DBERR",	    new MessageFormat(  "\u6570\u636e\u5e93\u5f02\u5e38\uff0c\u4e8b\u52a1\u5df2\u5f02\u5e38\u7ec8\u6b62\uff1a{0}")},

		{ "db.component.DB2ComponentException.WRAP_EXCEPTION_X",	    new MessageFormat(  "{0}")},
		{ "db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y",	new MessageFormat(  "{0}\uff1a{1}")},
		{ "db.component.DB2ComponentException:WH",       new MessageFormat(  "\u6b63\u5728\u5904\u7406\uff1a{0}")},

		{ "db.util.TransactionException",	   "\u6570\u636e\u5e93\u9519\u8bef\uff0c\u6b63\u5728\u5f02\u5e38\u7ec8\u6b62\u4e8b\u52a1" },

		{ "db.util.TransactionException-WR",  new MessageFormat("\u6570\u636e\u5e93\u9519\u8bef\uff0c\u6b63\u5728\u5f02\u5e38\u7ec8\u6b62\u4e8b\u52a1\uff1a{0}")},

		{ "db.util.ImplementationException",	   "\u5185\u90e8\u5b9e\u73b0\u9519\u8bef" },


		{ "component.ImplementationException:MSG",                "\u5185\u90e8\u5b9e\u73b0\u9519\u8bef" },

		{ "component.ScheduleException:MSG",             "\u8c03\u5ea6\u5f02\u5e38\uff01" },

		{ "component.GCSThreadGroup.UNCAUGHT_EXCEPTION", new MessageFormat( "\u81f4\u547d\u9519\u8bef\uff1a\u672a\u6355\u83b7\u7684 {1} \u5f02\u5e38\u6740\u6b7b\u4e86\u7ebf\u7a0b {0}\uff1a{2}")},

		{ "component.config.GroupNotUniqueException:MSG",        "\u914d\u7f6e\u9519\u8bef\uff0c\u7ec4\u540d\u5fc5\u987b\u662f\u552f\u4e00\u7684" },

		{ "component.config.MimeTypeNotUniqueException:MSG", "\u914d\u7f6e\u9519\u8bef\uff0cMIME \u7c7b\u578b\u5fc5\u987b\u662f\u552f\u4e00\u7684" },

		{ "component.config.ConfigException.LOCALE",         new MessageFormat("\u914d\u7f6e\u9519\u8bef\uff0c\u65e0\u6cd5\u5206\u6790\u5f53\u524d\u8bed\u8a00\u73af\u5883\uff1a\u5168\u5c40\u53d8\u91cf {0}=\"{1}\"")},

		{ "component.config.ConfigException.LOG_FILE",         new MessageFormat("\u914d\u7f6e\u9519\u8bef\uff0c\u4e0d\u80fd\u521b\u5efa\u6216\u6253\u5f00\u65e5\u5fd7\u6587\u4ef6\uff1a{0}=\"{1}\"")},

		{ "component.config.ConfigException.FILEPOOL_FACTORY",         new MessageFormat("\u914d\u7f6e\u9519\u8bef\uff0c\u6587\u4ef6\u6c60\u7c7b\u53ef\u80fd\u65e0\u6548\uff1a\u5168\u5c40\u53d8\u91cf {0}=\"{1}\"")},

		{ "component.config.ConfigException.MONITOR_TIME",          new MessageFormat("\u914d\u7f6e\u9519\u8bef\uff0c\u5168\u5c40\u53d8\u91cf\u5c5e\u6027 {0} \u5e94\u8be5\u5177\u6709\u503c\u201con\u201d\u3001\u201coff\u201d\u6216\u4e00\u4e2a\u5341\u8fdb\u5236\u6570\u5b57\uff0c\u800c\u4e0d\u662f {0}=\"{1}\"")},

		{ "component.config.ConfigException.NUM_THREADS",         new MessageFormat("\u914d\u7f6e\u9519\u8bef\uff0c\u641c\u5bfb\u5668\u548c\u6458\u8981\u5668\u7684\u6570\u91cf\u5fc5\u987b\u662f\u6b63\u6574\u6570\uff1a\u5168\u5c40\u53d8\u91cf {0}={1}")},
		
		{ "component.config.ConfigException.component.config.ConfigException.POS_INT",        new MessageFormat("\u914d\u7f6e\u9519\u8bef\uff0c{0} \u5c5e\u6027\u5fc5\u987b\u5177\u6709\u6b63\u6574\u6570\u503c\uff1a\u5168\u5c40\u53d8\u91cf {0}={1}")},

		{ "component.config.ConfigException.component.config.ConfigException.TOO_SMALL",        new MessageFormat("\u914d\u7f6e\u9519\u8bef\uff0c{0} \u5c5e\u6027\u5fc5\u987b\u6709\u5927\u4e8e {1} \u7684\u6574\u6570\u503c")},

		
		{ "component.config.ConfigException.MAX_URLS",              new MessageFormat("\u914d\u7f6e\u9519\u8bef\uff0c\u8981\u641c\u5bfb\u7684\u6700\u591a URL \u6570\u5fc5\u987b\u662f\u6574\u6570\uff1a\u5168\u5c40\u53d8\u91cf {0}=\u201c{1}\u201d")},

		{ "component.config.ConfigException.GLOBALS_URLCONTAINER",    new MessageFormat("\u914d\u7f6e\u9519\u8bef\uff0c\u4e0d\u518d\u80fd\u4f7f\u7528\u8868\u793a\u6cd5 {0}=\"{1}\" \u6765\u6307\u5b9a URLContainer \u7c7b\u3002\u4f7f\u7528\u5168\u5c40\u53d8\u91cf <urlpool-config> \u5143\u7d20\u4ee3\u66ff\u3002")},

		{ "component.config.ConfigException.GLOBALS_URLCOLLECTION", new MessageFormat("\u914d\u7f6e\u9519\u8bef\uff0c\u518d\u4e0d\u80fd\u4f7f\u7528\u8868\u793a\u6cd5 {0}=\"{1}\" \u6765\u6307\u5b9a URLCollection \u7c7b\u3002\u4f7f\u7528\u5168\u5c40\u53d8\u91cf <urlpool-config> \u5143\u7d20\u4ee3\u66ff\u3002")},

		{ "component.config.ConfigException.URLCOLLECTION_CLASS", "\u914d\u7f6e\u9519\u8bef\u3002\u5fc5\u987b\u4e3a urlpool-config \u5143\u7d20\u6307\u5b9a\u4e00\u4e2a urlcollection-class \u5c5e\u6027\u3002" },

		{ "component.config.ConfigException.URLCONTAINER_CLASS", "\u914d\u7f6e\u9519\u8bef\u3002\u5fc5\u987b\u4e3a urlpool-config \u5143\u7d20\u6307\u5b9a\u4e00\u4e2a urlcontainer-class \u5c5e\u6027\u3002" },

		{ "component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND",new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u627e\u4e0d\u5230 URLCollection \u7c7b\uff1a{0}=\"{1}\"") },

		{ "component.config.ConfigException.URLCOLLECTION_FACTORY",  new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002URLCollection \u7c7b\u6216\u5b83\u7684\u53c2\u6570\u53ef\u80fd\u662f\u65e0\u6548\u7684\uff1a{0}=\"{1}\"")},

		{ "component.config.ConfigException.URLCONTAINER_FACTORY",  new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002URLContainer \u53ef\u80fd\u662f\u65e0\u6548\u7684\uff1a{0}=\"{1}\"") },

		{ "component.config.ConfigException.URLCOLLECTION_PARAMS",   "\u914d\u7f6e\u9519\u8bef\u3002\u6709\u592a\u591a\u4e3a\u6b64\u7c7b\u578b\u7684 URL \u6c60\u6307\u5b9a\u7684 urlpool-param\u3002" },

		{ "component.config.ConfigException.CONFIG_NOT_FOUND",       new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u627e\u4e0d\u5230\u914d\u7f6e\u6587\u4ef6\u201c{0}\u201d\u3002")},

		{ "component.config.ConfigException.CONFIG_DTD_NOT_FOUND",   new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u627e\u4e0d\u5230\u914d\u7f6e\u6587\u4ef6\u201c{0}\u201d\u7684 DTD\u3002")},

		{ "component.config.ConfigException.NO_GROUPS",              "\u914d\u7f6e\u9519\u8bef\u3002\u672a\u6307\u5b9a\u4efb\u4f55\u7ec4\uff0c\u6240\u4ee5\u6ca1\u6709\u4e1c\u897f\u8981\u641c\u5bfb\u3002" },

		{ "component.config.ConfigException.GROUP_NOT_UNIQUE",       new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u7ec4\u540d\u5fc5\u987b\u662f\u552f\u4e00\u7684\uff0c\u800c\u60a8\u5df2\u5728\u914d\u7f6e\u6587\u4ef6\u4e2d\u6307\u5b9a\u4e86\u591a\u4e2a\u201c{0}\u201d\u7ec4\u3002")},

		{ "component.config.ConfigException.NO_GROUP_NAME",          "\u914d\u7f6e\u9519\u8bef\u3002\u5fc5\u987b\u5728\u914d\u7f6e\u6587\u4ef6\u4e2d\u4e3a\u6bcf\u4e2a\u7ec4\u6307\u5b9a\u4e00\u4e2a\u540d\u79f0\u3002" },

		{ "component.config.ConfigException.NO_CRAWL_PATTERN_LIST",  new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5fc5\u987b\u5728\u914d\u7f6e\u6587\u4ef6\u4e2d\u4e3a\u7ec4\u201c{0}\u201d\u6307\u5b9a crawl-pattern-list\u3002")},

		{ "component.config.ConfigException.NO_SEED_LIST",           new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5fc5\u987b\u5728\u914d\u7f6e\u6587\u4ef6\u4e2d\u6307\u5b9a\u7ec4\u201c{0}\u201d\u4e2d\u6240\u6709 crawl-pattern \u7684\u8d77\u70b9\u5217\u8868\u3002")},

		{ "component.config.ConfigException.BAD_RECURSION_DEPTH",       new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u7ec4\u201c{1}\u201d\u7684\u9012\u5f52\u6df1\u5ea6\u5fc5\u987b\u662f -1 \u6216\u975e\u8d1f\u6574\u6570\uff0c\u800c\u4e0d\u662f recursion-depth=\"{0}\"\u3002")},

		{ "component.config.ConfigException.SEED_URL_EMPTY",         "\u914d\u7f6e\u9519\u8bef\u3002URL \u8d77\u70b9\u4e4b\u4e00\u4e3a\u7a7a\u3002" },

		{ "component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME",new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u60a8\u5df2\u7ecf\u4e3a\u8d77\u70b9 url=\"{0}\" \u6307\u5b9a\u4e86\u7279\u5b9a\u4e8e http \u7684\u8ba4\u8bc1\uff0c\u4f46\u672a\u7ed9\u51fa\u7528\u6237\u540d\u3002")},

		{ "component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD",new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u60a8\u5df2\u7ecf\u4e3a\u8d77\u70b9 url=\"{0}\" \u6307\u5b9a\u4e86\u7279\u5b9a\u4e8e http \u7684\u8ba4\u8bc1\uff0c\u4f46\u672a\u7ed9\u51fa\u5bc6\u7801\u3002")},

		{ "component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE",              new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u7279\u5b9a\u4e8e http \u7684\u8ba4\u8bc1\uff08\u8d77\u70b9 url=\"{0}\"\uff09\u7684 inheritable \u5c5e\u6027\u5fc5\u987b\u6709\u201ctrue\u201d\u6216\u201cfalse\u201d\u503c\uff0c\u800c\u975e inheritable=\"{1}\"\u3002")},

		{ "component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE",        new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u7279\u5b9a\u4e8e http \u7684 msg-header name=\"{1}\"\uff08\u8d77\u70b9 url=\"{0}\"\uff09\u7684 inheritable \u5c5e\u6027\u5fc5\u987b\u6709\u201ctrue\u201d\u6216\u201cfalse\u201d\u503c\uff0c\u800c\u975e inheritable=\"{2}\"\u3002")},

		{ "component.config.ConfigException.UNKNOWN_HTTP_METHOD",             new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u672a\u77e5\u7684\u7279\u5b9a\u4e8e http \u7684 method=\"{1}\"\uff08\u8d77\u70b9 url=\"{0}\"\uff09\uff1b\u5e94\u8be5\u5177\u6709 method=\"get\"\u3001\"post\" \u6216 \"head\" \u7684\u503c\u3002")},

		{ "component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN",        new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u7ec4\u201c{0}\u201d\u4e2d\u7f3a\u5c11 url-predicate-pattern \u7684 class \u5c5e\u6027\u3002")},

		{ "component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS",        new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u4e0d\u80fd\u4e3a\u7ec4\u201c{0}\u201d\u88c5\u5165 url-predicate-pattern class=\"{1}\" \u5c5e\u6027\u3002")},

		{ "component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN",          new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u7ec4\u201c{1}\u201d\u4e2d\u7684\u201c{0}\u201d\u4e0d\u662f\u6709\u6548\u7684\u6392\u9664\uff0f\u5305\u542b\u6a21\u5f0f\u7c7b\u578b\u3002")},

		{ "component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN",            new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5728\u7ec4\u201c{0}\u201d\u4e2d\uff0c\u6bcf\u4e2a url-regex-pattern \u4e2d\u5fc5\u987b\u6709 match \u6216 nmatch \u5c5e\u6027\u3002")},

		{ "component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN",             new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5728\u7ec4\u201c{0}\u201d\u4e2d\uff0c\u7f3a\u5c11 url-regex-pattern \u7684 name \u5c5e\u6027\u3002")},

		{ "component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN",           new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5728\u7ec4\u201c{0}\u201d\u4e2d\uff0c url-regex-pattern \u4e2d\u7684\u6b63\u89c4\u8868\u8fbe\u5f0f match=\"{2}\" \u65e0\u6548\u3002{1}")},

		{ "component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5728\u7ec4\u201c{0}\u201d\u4e2d\uff0c url-regex-pattern \u4e2d\u7684\u6b63\u89c4\u8868\u8fbe\u5f0f match=\"{2}\" options=\"{3}\" \u65e0\u6548\u3002{1}")},

		{ "component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN",          new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5728\u7ec4\u201c{0}\u201d\u4e2d\uff0c url-regex-pattern \u4e2d\u7684\u6b63\u89c4\u8868\u8fbe\u5f0f nmatch=\"{2}\" \u65e0\u6548\u3002{1}")},

		{ "component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5728\u7ec4\u201c{0}\u201d\u4e2d\uff0c url-regex-pattern \u4e2d\u7684\u6b63\u89c4\u8868\u8fbe\u5f0f nmatch=\"{2}\" options=\"{3}\" \u65e0\u6548\u3002{1}")},

		{ "component.config.ConfigException.NO_CONTENT_TYPE",                new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5728\u7ec4\u201c{0}\u201d\u4e2d\uff0c\u672a\u4e3a\u4e00\u4e2a content-handler \u6307\u5b9a content-type\u3002")},

		{ "component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND",        new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5bf9\u4e8e\u7ec4\u201c{0}\u201d\u4e2d\u7684\u201c{2}\u201dcontent-handler\uff0c\u627e\u4e0d\u5230\u53ef\u6458\u8981\u7684\u201c{1}\u201d\u7c7b\u3002")},

		{ "component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND",       new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5bf9\u4e8e\u7ec4\u201c{0}\u201d\u4e2d\u7684\u201c{2}\u201dcontent-handler\uff0c\u627e\u4e0d\u5230 summary-maker\u201c{1}\u201d\u7c7b\u3002")},

		{ "component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR",     new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5bf9\u4e8e\u7ec4\u201c{0}\u201d\u4e2d\u7684\u201c{2}\u201dcontent-handler\uff0c\u65e0\u6cd5\u6784\u9020\u53ef\u6458\u8981\u7684\u201c{1}\u201d\u3002") },

		{ "component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR",    new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5bf9\u4e8e\u7ec4\u201c{0}\u201d\u4e2d\u7684\u201c{2}\u201dcontent-handler\uff0c\u65e0\u6cd5\u6784\u9020 summary-maker\u201c{1}\u201d\u3002") },

		{ "component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND",             new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5bf9\u4e8e\u7ec4\u201c{0}\u201d\u4e2d\u7684\u201c{2}\u201dprotocol-handler\uff0c\u627e\u4e0d\u5230\u53ef\u6458\u8981\u7684\u201c{1}\u201d\u7c7b\u3002")},

		{ "component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND",        new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5bf9\u4e8e\u7ec4\u201c{0}\u201d\u4e2d\u7684\u201c{2}\u201dprotocol-handler\uff0c\u627e\u4e0d\u5230 summary-maker\u201c{1}\u201d\u7c7b\u3002")},

		{ "component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR",      new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5bf9\u4e8e\u7ec4\u201c{0}\u201d\u4e2d\u7684\u201c{2}\u201dprotocol-handler\uff0c\u65e0\u6cd5\u6784\u9020\u53ef\u6458\u8981\u7684\u201c{1}\u201d\u3002") },

		{ "component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR",      new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u5bf9\u4e8e\u7ec4\u201c{0}\u201d\u4e2d\u7684\u201c{2}\u201dprotocol-handler\u3002\u65e0\u6cd5\u6784\u9020 summary-maker\u201c{1}\u201d\u3002") },

		{ "component.config.ConfigException.NO_SEED_URLS",          "\u914d\u7f6e\u9519\u8bef\u3002\u672a\u6307\u5b9a\u8d77\u70b9 URL\u3002\u6ca1\u6709\u4e1c\u897f\u8981\u641c\u5bfb\uff01" },

		{ "component.config.ConfigException.UNKNOWN_HANDLER_TYPE",   new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u7ec4 {0} \u7684 summarizer-config \u5143\u7d20\u4e2d\u6709\u672a\u77e5\u7684\u6807\u8bb0\u201c{1}\u201d\u3002\u8fd9\u5e94\u8be5\u662f\u201cprotocol-handler\u201d\u6216\u201ccontent-handler\u201d\u3002") },

		{ "component.config.ConfigException.PROPS_FILE_NOT_FOUND",   new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u627e\u4e0d\u5230\u7279\u6027\u6587\u4ef6\u201c{0}\u201d\u3002") },

		{ "component.config.ConfigException.CANT_READ_PROPS_FILE",   new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u4e0d\u80fd\u4ece\u7279\u6027\u6587\u4ef6\u201c{0}\u201d\u8bfb\u53d6\u3002") },

		{ "component.config.URLNamePattern.NO_SLASH_IN_FILE",       new MessageFormat("\u914d\u7f6e\u6587\u4ef6\u4e2d\u7684\u8b66\u544a\uff1aurl-obj-pattern \u7684\u201cfile\u201d\u90e8\u5206\u5e94\u8be5\u4ee5\u201c/\u201d\u6216\u201c*\u201d\u5f00\u59cb\uff08file=\"{0}\"\uff09\u3002\u6b63\u5728\u5c06\u659c\u6760\u6dfb\u52a0\u5230\u6a21\u5f0f") },

		{ "component.config.URLObjPattern.NO_SLASH_IN_PATH",        new MessageFormat("\u914d\u7f6e\u6587\u4ef6\u4e2d\u7684\u8b66\u544a\uff1aurl-obj-pattern \u7684\u201cpath\u201d\u90e8\u5206\u5e94\u8be5\u4ee5\u201c/\u201d\u6216\u201c*\u201d\u5f00\u59cb\uff08path=\"{0}\"\uff09\u3002\u6b63\u5728\u5c06\u659c\u6760\u6dfb\u52a0\u5230\u6a21\u5f0f") },

		{ "component.config.URLNamePattern.PROTOCOL_IN_HOST",       new MessageFormat("\u914d\u7f6e\u6587\u4ef6\u4e2d\u7684\u8b66\u544a\uff1aurl-obj-pattern \u7684\u201chost\u201d\u90e8\u5206\u4e0d\u5e94\u8be5\u5305\u542b\u534f\u8bae\uff08host=\"{0}\"\uff09\u3002\u6b63\u5728\u4ece\u6a21\u5f0f\u9664\u53bb\u534f\u8bae\u3002") },

		{ "component.config.ConfigException.CANT_PARSE_PROXY_PORT",   new MessageFormat("\u914d\u7f6e\u9519\u8bef\u3002\u7cfb\u7edf\u7279\u6027 proxyPort=\"{0}\" \u4e0d\u662f\u6574\u6570\u3002") },
		
		{ "" , ":NONE." },
		{ "" , ":NONE." },
		{ "" , new MessageFormat(":NONE.") },
		{ "" , new MessageFormat(":NONE.") },
 		{ "" , ":NONE." }
		
	};

	/**
	 * Returns the key/message pairs of this bundle.
	 */
	public java.lang.Object[][] getContents() {
		// Returns the shared static array itself, not a copy. ListResourceBundle reads it when it
		// first builds its lookup table. Changes made to the array after that point do not change
		// what lookups return. Changes made before it do.
		return contents;
	}
	
	/**
	 * A string constant that is kept outside the contents array. It is therefore never returned by
	 * getContents and cannot be reached through any bundle key.
	 */
	private static final String copyright = "Licensed Materials - Property of Example\n" +
											"Example Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
											"(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Example Corporation";

}

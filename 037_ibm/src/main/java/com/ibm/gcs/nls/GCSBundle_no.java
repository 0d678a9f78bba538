/*
 * Supplies the crawl, summarization, database and configuration log and error texts as a
 * list-based resource bundle, keyed by dotted or colon-separated names. ResourceBundle.getBundle
 * finds the class by its name, which is the base name plus the _no locale suffix. Through the
 * inherited lookup methods it calls getContents once and turns the static contents table into a
 * key-to-value map. Each value is either a plain String or a prebuilt MessageFormat that the
 * caller fills with positional arguments. The table is static, so every lookup in the JVM shares
 * the same MessageFormat objects.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * Must stay public and keep the implicit no-argument constructor, because ResourceBundle.getBundle
 * creates it reflectively. A key absent here is looked up in any parent bundle that getBundle
 * chains behind it, such as one for the bare base name. A key found nowhere raises
 * MissingResourceException. Keys are matched exactly, so DB2URLContainer.NULLDSC and
 * DB2URLContainer:NULLDSC are two separate entries even though they hold the same text.
 */
public class GCSBundle_no extends ListResourceBundle {
  /**
   * Returns the static array itself rather than a copy. ListResourceBundle calls this on the first
   * lookup and puts the rows into a map in order, so when a key repeats the last row wins. For
   * example, summarizer.SUMMARY_FAILED_X_FOR_Y resolves to "Summary Failed: {0}: {1}", not the
   * earlier "Summarization failed" text, and the several blank-key rows collapse into one entry. A
   * null key or value in any row would make that first load throw NullPointerException.
   */
  public Object[][] getContents () {
    return contents;
  }

  /**
   * Rows are {key, value} pairs. Fetch MessageFormat values with getObject, since getString casts
   * to String and throws ClassCastException; braces in plain String values stay literal unless a
   * caller formats them. In patterns, '' prints one apostrophe, and indices may be reordered or
   * skipped (GCSHttpConnection.302 prints {0}, {3}, {1}, {2}). An index past the supplied
   * arguments prints as {n} unchanged. Each MessageFormat keeps the JVM default locale from class
   * load, so Integer 1500 passed to SOCKET_TIMED_OUT_X_AFTER_Y prints 1,500 under a US English
   * default. MessageFormat is unsynchronized, so threads sharing one instance need outside
   * locking.
   */
  static final Object [][] contents = {

    {"gcs.summaries.list.SUMMARY_INFO", new MessageFormat("originalUrl={0} resourceUrl={1} summaryFileName={2} overwroteSummary={3}") },
    {"GCSHttpConnection.200", new MessageFormat("{0}: {1}, last modified: {2}") },
    {"GCSHttpConnection.304", new MessageFormat("304: {0}, unchanged since: {1}") },
    {"GCSHttpConnection.404", new MessageFormat("404: {0}") },
    {"GCSHttpConnection.302", new MessageFormat("{0}: redirect {3} from: {1} to: {2}") },
    {"GCSHttpConnection.NNN", new MessageFormat("{0}: {1}") },
    {"GCSHttpConnection.HTTP_PROXY", new MessageFormat("Using HTTP proxy \"{0}\": {1}") },
    {"GCSHttpConnection.ORIGINALURL", new MessageFormat("getContentType: for \"{0}\" returns UNKNOWN") },
    {"GCSHttpConnection.ACQUIRING_ROBOTTXT", new MessageFormat("Acquiring robots.txt for {0}") },
    {"GCSHttpConnection.CANT_CONNECT", new MessageFormat("Unable to connect: {0}") },
    {"GCSHttpConnection.REDIRECT_BROKEN", new MessageFormat("{0}: redirect {3} from: {1} to broken: {2}") },
    {"GCSHttpConnection.REDIRECT_MAX", new MessageFormat("{0}: redirect {2} over max from: {1} ") },
    {"GCSHttpConnection.CONNECT_ERROR", new MessageFormat("Connect error: {0}") },
    {"GCSHttpConnection.BIND_ERROR", new MessageFormat("Bind error: {0}") },
    {"GCSHttpConnection.SOCKET_ERROR", new MessageFormat("Socket error: {0}") },
    {"GCSHttpConnection.UNKNOWN_HOST", new MessageFormat("Unknown host: {0}") },
    {"GCSHttpConnection.INTERRUPTED", new MessageFormat("Crawl abandoned: Interrupted: {0}") },
    {"GCSHttpConnection.ABANDONING", new MessageFormat("Crawl abandoned: {0} connect failures: {1}") },
    {"GCSHttpConnection.NO_ROUTE_TO_HOST", new MessageFormat("No route to host: {0}") },
    {"GCSHttpConnection.ROBOTS_NOT_ALLOWED", new MessageFormat("Robots not allowed") },
    {"netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y", new MessageFormat("Socket timed out after {0} ms: {1} ") },
    {"GCSHttpContentHandler.INTERRUPT_IOEXCEPTION", new MessageFormat("InterruptedIOException when reading from {0}") },
    {"GCSHttpContentHandler.IOEXCEPTION", new MessageFormat("IOException when reading from {0}") },
    {"summarizer.SUMMARIZED_X", new MessageFormat("Summarization finished: {0}") },
    {"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Summarization failed: {0}: {1}") },
    {"summarizer.ERROR_X", new MessageFormat("Summarization error: {0}") },
    {"summarizer.CANNOT_INSTANTIATE_X_(Y)", new MessageFormat("Cannot instantiate: {0} {1}") },
    {"summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION", new MessageFormat("skipping, URL beyond recursion depth: {0}") },
    {"summarizer.resource.MarkupSummarizable.URL_NO_HREF", new MessageFormat("skipping, URL does not contain an HREF: {0}") },
    {"summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED", new MessageFormat("skipping, URL could not be absolutized: {0}") },
    {"summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY", new MessageFormat("skipping, URL failed crawlWorthy(): {0}") },
    {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST", new MessageFormat("skipping, URL same as last: {0}") },
    {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED", new MessageFormat("skipping, URL could not be absolutized: {0}") },
    {"crawler.TO_BE_SUMMARIZED_X", new MessageFormat("Crawl succeeded, ready to summarize: {0}") },
    {"crawler.NOT_MODIFIED", new MessageFormat("Crawl succeeded, not modified: {0}") },
    {"crawler.URLPOOLGET_Exception", new MessageFormat("Crawl failed: {0}: {1}") },
    {"crawler.GETDSC_URLCrawlException", new MessageFormat("Crawl failed: {0}: {1}") },
    {"crawler.GETDSC_NullPointerException", new MessageFormat("Crawl failed: {0}: {1}") },
    {"crawler.GETDSC_IllegalMimeTypeException", new MessageFormat("Crawl failed: {0}: {1}") },
    {"crawler.crawler:NULLURL", "received null URL"},
    {"crawler.crawler:SKIPSEED", new MessageFormat("Skipping bad seed: {0}") },
    {"db.component.DB2URLContainer.URL_ALREADY_SET", new MessageFormat("URL already set: {0}") },
    {"db.component.DB2URLContainer.INVALID_URL", new MessageFormat("Invalid URL: {0}: {1}") },
    {"db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC", "Http-specific info added for seed URL {0}"},
    {"db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y", "Error {2}: retrieving {0}: {1}"},
    {"db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y", "Error {2}: setting {0}: {1}"},
    {"db.component.DB2URLContainer.ERROR_[Y]_FOR_X", "Error [{1}] for {0}"},
    {"db.component.DB2URLContainer.BAD_CONTENT", new MessageFormat("Bad content: {0}") },
    {"db.component.DB2URLContainer.MALFORMED_URL", new MessageFormat("Malformed URL: {0}") },
    {"db.component.DB2URLContainer.NULLDSC", "Resource is NULL !"},
    {"db.component.DB2URLContainer:URL250", "URL cannot be longer than 254 Characters !"},
    {"db.component.DB2URLContainer:BADCON", new MessageFormat("Bad content: {0}") },
    {"db.component.DB2URLContainer:MALURL", new MessageFormat("Malformed URL: {0}") },
    {"db.component.DB2URLContainer:NULLDSC", "Resource is NULL !"},
    {"db.component.DB2URLCollection.INCREMENTAL", "Will make new summaries for urls with MODIFIED content."},
    {"db.component.DB2URLCollection.NOT_INCREMENTAL", "Will make new summaries for ALL urls."},
    {"db.component.DB2URLCollection.REVISIT_HOURS", new MessageFormat("Will visit all urls not visited in the past {0} hours.") },
    {"db.component.DB2URLCollection.DB2CONNECT", new MessageFormat("Will connect to DB \"{0}\" as user \"{1}\" using driver \"{3}\"") },
    {"db.component.DB2URLCollection.CREATED_TABLES", new MessageFormat("Created new tables in database: {0}") },
    {"db.component.DB2URLCollection.FOUND_TABLES", new MessageFormat("Tables found in database: {0}") },
    {"db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM", new MessageFormat("ignoring unknown parameter: {0}") },
    {"db.component.DB2URLCollection.DB_TRANSACTION_ERROR", new MessageFormat("DB transaction error occured in while handling \"{0}\".  REASON:   {1}") },
    {"db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION", new MessageFormat("Error occurred while putting URLs in collection:  {0}") },
    {"db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE", new MessageFormat("Exception occured while updating :  {0}") },
    {"db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING", new MessageFormat("Unsupported java encoding to save configuration \"{0}\", using default encoding.") },
    {"db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG", new MessageFormat("IO Error occured [\"{0}\"] while serializing config:  {1}") },
    {"db.component.DB2ConfigTable.IOERR_CLOSING_STREAM", new MessageFormat("IO Error occured [\"{0}\"] while closing config.") },
    {"db.component.DB2ConfigTable.DBERR_SAVING_CONFIG", new MessageFormat("DB error occurred [\"{0}\"] while saving config: {1}") },
    {"db.component.DB2ConfigTable.DBERR_LOADING_CONFIG", new MessageFormat("DB error occurred [\"{0}\"] while loading config: {1}") },
    {"db.component.DB2ConfigTable.INVALID_CONFIG", new MessageFormat("Invalid configuration: {0}") },
    {"db.component.DB2ConfigTable.LOADING_CONFIG_DB", new MessageFormat("Loading configfile from DB: {0}") },
    {"db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN", new MessageFormat("Error getting CrawlPattern for Key & Configuration: \"{0}\" stream is unreadable: {1}") },
    {"db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND", new MessageFormat("CrawlPattern out of bounds for index & group: \"{0}\" in \"{1}\".") },
    {"db.component.CrawlPatternPool.GROUP_NOT_FOUND", new MessageFormat("Group \"{0}\" not found in \"{1}\".") },
    {"db.component.CrawlPatternPool.CONFIG_NOT_FOUND", new MessageFormat("Config \"{0}\" not found.") },
    {"db.component.CrawlPatternPool.INVALID_KEY", new MessageFormat("Invalid key for CrawlPatternPool: \"{0}\".") },
    {"db.component.DB2TableAdmin.CREATED_TABLE", "DB2TableAdmin:  Finished creating tables."},
    {"db.component.DB2TableAdmin.TABLE_EXISTS", "DB2TableAdmin:  Tables already exist."},
    {"db.component.DB2TableAdmin.TABLE_DROPPED", "DB2TableAdmin:  Finished dropping tables."},
    {"db.component.DB2TableAdmin.NO_LINK_TABLE", "DB2TableAdmin:  No links table to drop."},
    {"db.component.DB2TableAdmin.NO_CRAWL_TABLE", "DB2TableAdmin:  No crawl table to drop."},
    {"db.util.ConnectionManager:NULLCON", "Database connection failed"},
    {"db.util.ConnectionManager:FAILCON", new MessageFormat("Failed to get database connection: {0}") },
    {"db.util.ConnectionManager:RELCON", "Releasing a non busy database connection"},
    {"db.util.ConnectionManager:CONST", "Database connection state in error.  Attempting to establish a new connection."},
    {"db.util.ConnectionManager:OLDCON", new MessageFormat("Unable to close database connection: {0}.  Continuing...") },
    {"db.util.ConnectionManager:NoCONMGR", "No database connection manager found.  Connection manager must be initialized."},
    {"db.util.ConnectionManager:CONECTING", new MessageFormat("Connecting to database: {0} ... ") },
    {"db.util.ConnectionManager:CONECTED", new MessageFormat("Connected successfully to: {0}") },
    {"db.util.ConnectionManager:INITIALIZE", new MessageFormat("Initialization Failed: {0}") },
    {"db.util.ConnectionManager:INITIALIZE_INFO", new MessageFormat("ConnectionManager::initialize,  begin initialization...") },
    {"db.util.Transaction:TROWABLE", new MessageFormat("Throwable caught at rs.getObject! \"{0}\", data= {1}") },
    {"db.util.Transaction:ABORTFAILTOROLLBACK", new MessageFormat("Abort, failed to rollback the changes. \"Reason:{0},\"Notifying connection manager to get a new connection.") },
    {"db.util.Transaction:CLOSESTATEMENT", new MessageFormat("Statement could not be released.  Must wait for gcs: {0}") },
    {"db.util.Transaction:MESSAGE_ID", new MessageFormat("Transaction::\"{0}\" <\"{1}\">") },
    {"db.util.Transaction:UNABLE_TO_TEST_CON", new MessageFormat("Unable to test the connection: {0}") },
    {"gatherer.Gatherer:STARTING", "Starting GCS crawler..."},
    {"gatherer.Gatherer:FINISHED", new MessageFormat("GCS finished.  Crawled and summarized {0} URLs in {1}.") },
    {"gatherer.Gatherer.INFO_MONITOR", new MessageFormat("{7} - crawled {2}, crawling {0}, to crawl {1} - summarized {6}, summarizing {4}, to summarize {5} {8}") },
    {"component.config.Config:PARSER_WARNING", new MessageFormat("Warning from config file parser: {0}") },
    {"component.config.Config:PARSER_HAS_WARNINGS", "  WARNING! Config file errors! See the log file for details."},
    {"component.config.Config:CONFIG_FILENAME", new MessageFormat("Loading config file: {0} ...") },
    {"component.config.Globals:NO_GLOBALS", "  WARNING! no globals specified in configuration file!  Using defaults."},
    {"component.config.Globals:LOG_FILE", new MessageFormat("  Write main log to \"{0}\".") },
    {"component.config.Globals:SUMMARIES_DIR", new MessageFormat("  Write summaries to dir \"{0}\".") },
    {"component.config.CrawlPattern.INIT_SEED_URL", new MessageFormat(" CrawlPattern.initSeeds(): Adding seed URL {0}") },
    {"component.config.CrawlPattern.ADDING_SEED_URL", new MessageFormat(" CrawlPattern.addSeed(): Adding seed URL {0}") },
    {"component.config.CrawlPattern.ADDING_PATTERN", new MessageFormat(" CrawlPattern.addIncludePattern(): Adding pattern {0}") },
    {"GCS_Starting", "Starting GCS crawling and mining..."},
    {"GCS_No_Config", "You must specify a configuration file name."},
    {"GCS_Config_Error", "GCS exiting... configuration error:\n"},
    {"GCS_Done", "GCS crawling and mining done!"},
    {"OUT_OF_MEMORY_ERROR", "Out of memory!"},
    {"", ""},
    {"", "" }, 
    {"", new MessageFormat("") },
    {"", new MessageFormat("") },




    {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat ("Can''t find or create incremental crawl file {0}: {1}") },
    {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat ("Can''t create incremental crawl output file {0}: {1}") },

    {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat ("Can''t find or create incremental crawl file {0}: {1}") },
    {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat ("Can''t create incremental crawl output file {0}: {1}") },

    {"urlpool.MemoryURLContainer.METHOD_FAILED", new MessageFormat ("Set request method [\"{0}\"] failed for : {1}") },


    {"urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED",
     new MessageFormat ("content type not included: {0}") },

    {"urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED",
     new MessageFormat ("protocol not supported: {0}") },

    {"urlpool.CrawlWorthy.URL_LONG", new MessageFormat ("URL longer than {0}") },

    {"urlpool.CrawlWorthy.CONTAIN_CYCLE",
     new MessageFormat ("may contain a cycle: {0}") },

    {"urlpool.CrawlWorthy.HOST_NOT_INCLUDED",
     new MessageFormat ("Host not included: {0}") },

    {"urlpool.CrawlWorthy.EXCLUDED_BY_RULE",
     new MessageFormat ("excluded by rule {0}") },



    {"netutil.http.IllegalProtocolException:MSG", "illegal protocol"},
    {"netutil.http.IllegalMimeTypeException:MSG", "Illegal MIME type"},

    {"parsetools.ParsingException:MSG", "Exception in Parser"},
    {"parsetools.ParsingException:EXC", new MessageFormat("Exception in Parser: {0}") },
		     
    {"parsetools.TransformingException:MSG", "Exception: Transformer"},
		     
    {"parsetools.UnparsingException:MSG", "Exception: Unparser"},

    {"parestools.html.HtmlFilterException:MSG", "Exception: HtmlFilter"},
    {"parestools.html.HtmlFilterException:EXC", new MessageFormat("Exception: {0}") },


    {"summarizer.ScheduleException.STOP", "The summarizer has been stopped"},

    {"summarizer:SCHEXC", "Schedule exception"},
    {"summarizer:EXC", "Exception, continuing."},
    {"summarizer:EXCSUM", new MessageFormat("Exception while summarizing: {0}") },

    {"summarizer.AssertException:MSG", "Assert Exception"},

    {"summarizer.StringSkimmerException:MSG", "StringSkimmer Exception"},

    {"summarizer.SummarizationException:MSG", "Summarization Exception"},
    {"summarizer.SummarizationException:EXC", new MessageFormat("Exception thrown: {0}: {1}") },	 


     {"summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS", new MessageFormat("Summarization error: {0} expecting a {1}: got a {2}") },	 
    {"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Summary Failed: {0}: {1}") },	 


    {"crawler.ScheduleException.STOP", "The crawler has been stopped"},



    {"util.filepool.AlreadyInFilePoolException:MSG",
     new MessageFormat("File \"{0}\" cannot be obtained, already in FilePool") },
    
    {"util.filepool.NotInFilePoolException:MSG",
      new MessageFormat("File \"{0}\" cannot be released, not in FilePool") },



    {"util.jdp.IncorrectClassForFactoryException:MSG", "IncorrectClassForFactory Error"},
    {"util.jdp.NotImplementedException:MSG", "Feature not implemented yet"},


    {"db.component.DB2URLContainer.IOEX", new MessageFormat("IOException while retrieving: {0}") },		     
    {"db.component.DB2URLContainer.NULL_POINTER", new MessageFormat("Null pointer exception: {0}") },


{"db.component.DB2URLContainer:IOEX", new MessageFormat("IOException retrieving: {0}") },		     
    {"db.component.DB2URLContainer:NULLPOINT", new MessageFormat("Null pointer exception: {0}") },


    {"db.component.DB2URLCollection:DBERR", new MessageFormat("Data base exception, transaction aborted: {0}") },		     

    {"db.component.DB2ComponentException.WRAP_EXCEPTION_X",
     new MessageFormat("{0}") },    
    
    {"db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y",
     new MessageFormat("{0}: {1}") },    
    

    {"db.component.DB2ComponentException:WH",
     new MessageFormat("while handling: {0}") },

    {"db.util.TransactionException", "Database Error, aborting transaction"},
    {"db.util.TransactionException-WR",
     new MessageFormat("Database Error, aborting transaction: {0}") },


    {"db.util.ImplementationException", "Internal Implementation Error"},

 	{"component.ImplementationException:MSG",
		 "Internal Implementation Error"},

 	{"component.ScheduleException:MSG",
		 "Schedule exception !"},


 	{"component.GCSThreadGroup.UNCAUGHT_EXCEPTION",
		 new MessageFormat("Fatal error: an uncaught {1} exception killed thread {0}: {2}") },

 	{"component.config.GroupNotUniqueException:MSG",
		 "Configuration error, group names must be unique"},

 	{"component.config.MimeTypeNotUniqueException:MSG",
		 "Configuration error, MIME types must be unique"},

 	{"component.config.ConfigException.LOCALE",
		 new MessageFormat("Configuration error, unable to parse current locale: globals {0}=\"{1}\"") },

 	{"component.config.ConfigException.LOG_FILE",
		 new MessageFormat("Configuration error, can''t create or open a log file: {0}=\"{1}\"") },

 	{"component.config.ConfigException.FILEPOOL_FACTORY",
		 new MessageFormat("Configuration error, a file pool class is probably not valid: globals {0}=\"{1}\"") },

 	{"component.config.ConfigException.MONITOR_TIME",
		 new MessageFormat("Configuration error, the globals attribute {0} should have a value of \"on\", \"off\", or a decimal number, not {0}=\"{1}\"") },

 	{"component.config.ConfigException.NUM_THREADS",
		 new MessageFormat("Configuration error, the number of crawlers and summarizers must be a positive integer:  globals {0}={1}") },

 	{"component.config.ConfigException.component.config.ConfigException.POS_INT",
		 new MessageFormat("Configuration error, the {0} attribute must have a positive integer value:  globals {0}={1}") },

 	{"component.config.ConfigException.component.config.ConfigException.TOO_SMALL",
		 new MessageFormat("Configuration error, the {0} attribute must have an integer value greater than {1}") },

 	{"component.config.ConfigException.MAX_URLS",
		 new MessageFormat("Configuration error, the maximum number of URLs to crawl must be an integer: globals {0}=\"{1}\"") },

 	{"component.config.ConfigException.GLOBALS_URLCONTAINER",
		 new MessageFormat("Configuration error, you can no longer specify the URLContainer class using the notation {0}=\"{1}\".  Use the globals <urlpool-config> element instead.") },

 	{"component.config.ConfigException.GLOBALS_URLCOLLECTION",
		 new MessageFormat("Configuration error, you can no longer specify the URLCollection class using the notation {0}=\"{1}\".  Use the globals <urlpool-config> element instead.") },

 	{"component.config.ConfigException.URLCOLLECTION_CLASS",
		 "Configuration error.  You must specify a urlcollection-class attribute for the urlpool-config element." },

 	{"component.config.ConfigException.URLCONTAINER_CLASS",
		 "Configuration error.  You must specify a urlcontainer-class attribute for the urlpool-config element." },

 	{"component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND",
		 new MessageFormat("Configuration error.  The URLCollection class can not be found: {0}=\"{1}\"") },

 	{"component.config.ConfigException.URLCOLLECTION_FACTORY",
		 new MessageFormat("Configuration error.  The URLCollection class or its parameters are probably not valid: {0}=\"{1}\"") },

 	{"component.config.ConfigException.URLCONTAINER_FACTORY",
		 new MessageFormat("Configuration error.  The URLContainer class is probably not valid: {0}=\"{1}\"") },

 	{"component.config.ConfigException.URLCOLLECTION_PARAMS",
		 "Configuration error.  There are too many urlpool-params specified for this type of URL Pool." },

 	{"component.config.ConfigException.CONFIG_NOT_FOUND",
		 new MessageFormat("Configuration error.  Config file \"{0}\" not found.") },

 	{"component.config.ConfigException.CONFIG_DTD_NOT_FOUND",
		 new MessageFormat("Configuration error.  DTD for config file \"{0}\" not found.") },

 	{"component.config.ConfigException.NO_GROUPS",
		 "Configuration error.  No groups are specified, so there is nothing to crawl." },

 	{"component.config.ConfigException.GROUP_NOT_UNIQUE",
		 new MessageFormat("Configuration error.  Group names must be unique, and you have specified more than one \"{0}\" group in your configuraiton file.") },

 	{"component.config.ConfigException.NO_GROUP_NAME",
		 "Configuration error.  You must specify a name for each group in your configuration file." },

 	{"component.config.ConfigException.NO_CRAWL_PATTERN_LIST",
		 new MessageFormat("Configuration error.  You must specify a crawl-pattern-list for group \"{0}\" in your configuration file.") },

 	{"component.config.ConfigException.NO_SEED_LIST",
		 new MessageFormat("Configuration error.  You must specify a seed list for all crawl-patterns in group \"{0}\" in your configuration file.") },

 	{"component.config.ConfigException.BAD_RECURSION_DEPTH",
		 new MessageFormat("Configuration error.  The recursion depth for group \"{1}\" must be -1 or a non-negative integer, not recursion-depth=\"{0}\".") },

 	{"component.config.ConfigException.SEED_URL_EMPTY",
		 "Configuration error.  One of the URL seeds is empty." },

 	{"component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME",
		 new MessageFormat("Configuration error.  You have specified http-specific authentication for seed url=\"{0}\" but have not given a username.") },

 	{"component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD",
		 new MessageFormat("Configuration error.  You have specified http-specific authentication for seed url=\"{0}\" but have not given a password.") },

 	{"component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE",
		 new MessageFormat("Configuration error.  The inheritable attribute for the http-specific authentication (seed url=\"{0}\") must have a value of \"true\" or \"false\", not inheritable=\"{1}\".") },

 	{"component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE",
		 new MessageFormat("Configuration error.  The inheritable attribute for the http-specific msg-header name=\"{1}\" (seed url=\"{0}\") must have a value of \"true\" or \"false\", not inheritable=\"{2}\".") },

 	{"component.config.ConfigException.UNKNOWN_HTTP_METHOD",
		 new MessageFormat("Configuration error.  Unknown http-specific method=\"{1}\" (seed url=\"{0}\"); should have a value of method =  \"get\", \"post\", or \"head\".") },

 	{"component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN",
		 new MessageFormat("Configuration error.  You are missing the class attribute for a url-predicate-pattern in group \"{0}\".") },

 	{"component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS",
		 new MessageFormat("Configuration error.  The url-predicate-pattern class=\"{1}\" attribute can''t be loaded for group \"{0}\".") },

 	{"component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN",
		 new MessageFormat("Configuration error.  \"{0}\" in group \"{1}\" is not a valid tyoe of exclude/include pattern.") },

 	{"component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN",
		 new MessageFormat("Configuration error.  You are must have either a match or nmatch attribute in each url-regex-pattern in group \"{0}\".") },

 	{"component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN",
		 new MessageFormat("Configuration error.  You are missing the name attribute for a url-name-pattern in group \"{0}\".") },

 	{"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN",
		 new MessageFormat("Configuration error.  Invalid regular expression in url-regex-pattern match=\"{2}\" in group \"{0}\".  {1}") },

 	{"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
		 new MessageFormat("Configuration error.  Invalid regular expression in url-regex-pattern match=\"{2}\" options=\"{3}\" in group \"{0}\".  {1}") },

 	{"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN",
		 new MessageFormat("Configuration error.  Invalid regular expression in url-regex-pattern nmatch=\"{2}\" in group \"{0}\".  {1}") },

 	{"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
		 new MessageFormat("Configuration error.  Invalid regular expression in url-regex-pattern nmatch=\"{2}\" options=\"{3}\" in group \"{0}\".  {1}") },

 	{"component.config.ConfigException.NO_CONTENT_TYPE",
		 new MessageFormat("Configuration error. There is no content-type specified for one of the content-handlers in group \"{0}\".")
},

 	{"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND",
		 new MessageFormat("Configuration error.  The summarizable \"{1}\" class can not be found, for the \"{2}\" content-handler in group \"{0}\".") },

 	{"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND",
		 new MessageFormat("Configuration error.  The summary-maker \"{1}\" class can not be found, for the \"{2}\" content-handler in group \"{0}\".") },

 	{"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR",
		 new MessageFormat("Configuration error.  Unable to construct the summarizable \"{1}\" for the \"{2}\" content-handler in group \"{0}\".") },

 	{"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR",
		 new MessageFormat("Configuration error.  Unable to construct the summary-maker \"{1}\" for the \"{2}\" content-handler  in group \"{0}\".") },

 	{"component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND",
		 new MessageFormat("Configuration error.  The summarizable \"{1}\" class can not be found, for the \"{2}\" protocol-handler in group \"{0}\".") },

 	{"component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND",
		 new MessageFormat("Configuration error.  The summary-maker \"{1}\" class can not be found, for the \"{2}\" protocol-handler in group \"{0}\".") },

 	{"component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR",
		 new MessageFormat("Configuration error.  Unable to construct the summarizable \"{1}\" for the \"{2}\" protocol-handler in group \"{0}\".") },

 	{"component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR",
		 new MessageFormat("Configuration error.  Unable to construct the summary-maker \"{1}\" for the \"{2}\" protocol-handler  in group \"{0}\".") },

 	{"component.config.ConfigException.NO_SEED_URLS",
		 "Configuration error.  No seed URLs have been specified.  There is nothing to crawl!" },

 	{"component.config.ConfigException.UNKNOWN_HANDLER_TYPE",
		 new MessageFormat("Configuration error.  Unknown tag \"{1}\" in summarizer-config element of group {0}.  This should be a \"protocol-handler\" or a \"content-handler\".") },

 	{"component.config.ConfigException.PROPS_FILE_NOT_FOUND",
		 new MessageFormat("Configuration error.  Properties file \"{0}\" not found .") },

 	{"component.config.ConfigException.CANT_READ_PROPS_FILE",
		 new MessageFormat("Configuration error.  Can''t read from properties file \"{0}\".") },

 	{"component.config.URLNamePattern.NO_SLASH_IN_FILE",
		 new MessageFormat("Warning in config file: the \"file\" part of a url-obj-pattern should start with a ''/'' or a ''*'' (file=\"{0}\").  Adding slash to pattern") },

 	{"component.config.URLObjPattern.NO_SLASH_IN_PATH",
		 new MessageFormat("Warning in config file: the \"path\" part of a url-obj-pattern should start with a ''/'' or a ''*'' (path=\"{0}\").  Adding slash to pattern") },

 	{"component.config.URLNamePattern.PROTOCOL_IN_HOST",
		 new MessageFormat("Warning in config file: the \"host\" part of a url-obj-pattern should not include a protocol (host=\"{0}\").  Removing protocol from pattern.") },

 	{"component.config.ConfigException.CANT_PARSE_PROXY_PORT",
		 new MessageFormat("Configuration error.  System property proxyPort=\"{0}\" is not an integer.") },


    {"", ""},
    {"", "" }, 
    {"", new MessageFormat("") },
    {"", new MessageFormat("") },

    {"", ""},
  };
  
  /**
   * Concatenating only literals makes this a compile-time constant. It sits outside contents, so
   * no bundle lookup can return it.
   */
  private static final String copyright = "Licensed Materials - Property of Foobar Systems\n" +
  "Foobar Systems Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
  "(c ) Copyright Foobar Systems 1998,2002.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Foobar Systems";

}

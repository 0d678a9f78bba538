/*
 * Holds the Japanese texts of the log, status and error messages that a crawler, its summarizers,
 * its database layer and its configuration loader report, packaged as a ListResourceBundle. Each
 * entry pairs a key, built from a component path and an event name, with either a precompiled
 * MessageFormat pattern whose numbered placeholders take caller arguments, or a fixed String. The
 * ResourceBundle machinery calls getContents to turn the static array into its lookup table, after
 * which callers fetch entries by key. The array and all of its MessageFormat objects are created
 * once, when the class is initialized, and every lookup shares those same objects.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class through the _ja suffix on the base name, so it serves
 * Japanese locales. A key missing here is searched for in the parent bundle chain, and
 * MissingResourceException is thrown if no bundle has it. Because the values are of mixed types,
 * callers must use getObject and check the type. getString casts to String, so it throws
 * ClassCastException on any MessageFormat entry, such as the 404 pattern, while plain entries such
 * as the null-URL notice work either way. The MessageFormat(String) constructor binds each pattern
 * to the JVM's default format locale, not to Japanese, and that locale decides how number and date
 * arguments are rendered.
 */
public class GCSBundle_ja extends ListResourceBundle {


    /**
     * ListResourceBundle calls this lazily, on the first lookup, and copies every pair into a
     * HashMap keyed by the first element of the pair. A null key or a null value in any pair would
     * make that step throw NullPointerException. Once the map exists the method is not called
     * again, so changes made to the array after that point are not seen by the bundle's lookups.
     */
    public Object[][]
    getContents() {
        // Returns the static array itself, not a copy, so any code that calls getContents directly
        // receives the same rows and the same MessageFormat instances that the bundle's lookup map
        // was built from.
        return contents;
    } // end-method

    /**
     * Each pattern is parsed here during class initialization. A malformed pattern throws
     * IllegalArgumentException, which surfaces as ExceptionInInitializerError and makes the whole
     * bundle unusable. format fills placeholders by argument index: the 404 entry formatted with
     * {"a.html"} gives "404: a.html". DB2CONNECT reads indexes 0, 1 and 3, so it needs a
     * four-element array, and an index past the end of the array is printed literally, as "{3}".
     * In a pattern, two single quotes print one quote, as in the slash warnings. Braces inside
     * plain String values are returned untouched. When a key repeats, the later pair replaces the
     * earlier one in the lookup map.
     */
    static final Object[][] contents = new Object[][]
    {

/*
** com.ibm.gcs.nls.GCSBundle resources
*/

/*** BEGIN gcs.summaries.list ***/
{"gcs.summaries.list.SUMMARY_INFO", new MessageFormat("originalUrl={0} resourceUrl={1} summaryFileName={2} overwroteSummary={3}" )},
/*** END gcs.summaries.list ***/

{"GCSHttpConnection.200", new MessageFormat("{0}: {1}、最終変更日時: {2}" )},
{"GCSHttpConnection.304", new MessageFormat("304: {0}、最終変更日時: {1}" )},
{"GCSHttpConnection.404", new MessageFormat("404: {0}" )},
{"GCSHttpConnection.302", new MessageFormat("{0}: {1} から {2} へ {3} をリダイレクト" )},
{"GCSHttpConnection.NNN", new MessageFormat("{0}: {1}" )},
{"GCSHttpConnection.HTTP_PROXY", new MessageFormat("使用 HTTP プロキシー \"{0}\": {1}" )},
{"GCSHttpConnection.ORIGINALURL", new MessageFormat("getContentType: \"{0}\" に対して UNKNOWN を戻します" )},
{"GCSHttpConnection.ACQUIRING_ROBOTTXT", new MessageFormat("{0} の robots.txt を獲得しています" )},
{"GCSHttpConnection.CANT_CONNECT", new MessageFormat("接続できません: {0}" )},
{"GCSHttpConnection.REDIRECT_BROKEN", new MessageFormat("{0}: {1} から中断された {2} へ {3} をリダイレクト" )},
{"GCSHttpConnection.REDIRECT_MAX", new MessageFormat("{0}: max 経由で {2} を {1} からリダイレクト" )},
{"GCSHttpConnection.CONNECT_ERROR", new MessageFormat("接続エラー: {0}" )},
{"GCSHttpConnection.BIND_ERROR", new MessageFormat("バインド・エラー: {0}" )},
{"GCSHttpConnection.SOCKET_ERROR", new MessageFormat("ソケット・エラー: {0}" )},
{"GCSHttpConnection.UNKNOWN_HOST", new MessageFormat("不明ホスト: {0}" )},
{"GCSHttpConnection.INTERRUPTED", new MessageFormat("クロール中止: 割り込み: {0}" )},
{"GCSHttpConnection.ABANDONING", new MessageFormat("クロール中止: {0} 接続障害: {1}" )},
{"GCSHttpConnection.NO_ROUTE_TO_HOST", new MessageFormat("ホストへの経路がありません: {0}" )},
{"GCSHttpConnection.ROBOTS_NOT_ALLOWED", new MessageFormat("Robots は許可されていません" )},
/*** BEGIN netutil.SocketFactory ***/
{"netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y", new MessageFormat("{0} ミリ秒後にソケットがタイムアウトになりました: {1} " )},
/*** END netutil.SocketFactory ***/

/*** BEGIN GCSHttpContentHandler ***/
// GCSHttpContentHandler 
{"GCSHttpContentHandler.INTERRUPT_IOEXCEPTION", new MessageFormat("{0} からの読み取り中に InterruptedIOException が発生しました" )},
{"GCSHttpContentHandler.IOEXCEPTION", new MessageFormat("{0} からの読み取り中に IOException が発生しました" )},
/*** END GCSHttpContentHandler ***/

/*** BEGIN summarizer ***/
{"summarizer.SUMMARIZED_X", new MessageFormat("要約は完了しました: {0}" )},
{"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("要約は失敗しました: {0}: {1}" )},
{"summarizer.ERROR_X", new MessageFormat("要約エラー: {0}" )},
{"summarizer.CANNOT_INSTANTIATE_X_(Y)", new MessageFormat("インスタンス化できません: {0} {1}" )},
{"summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION", new MessageFormat("スキップしています。URL が再帰の深さを超えています: {0}" )},
{"summarizer.resource.MarkupSummarizable.URL_NO_HREF", new MessageFormat("スキップしています。URL に HREF が含まれていません: {0}" )},
{"summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED", new MessageFormat("スキップしています。URL を絶対化できません: {0}" )},
{"summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY", new MessageFormat("スキップしています。URL は crawlWorthy() を失敗しました: {0}" )},
{"summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST", new MessageFormat("スキップしています。URL は最終と同じです: {0}" )},
{"summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED", new MessageFormat("スキップしています。URL を絶対化できません: {0}" )},
/*** END summarizer ***/

/*** BEGIN crawler ***/
{"crawler.TO_BE_SUMMARIZED_X", new MessageFormat("クロールは成功しました。要約を実行できます: {0}" )},
{"crawler.NOT_MODIFIED", new MessageFormat("クロールは成功しました。変更されていません: {0}" )},
{"crawler.URLPOOLGET_Exception", new MessageFormat("クロールは失敗しました: {0}: {1}" )},
{"crawler.GETDSC_URLCrawlException", new MessageFormat("クロールは失敗しました: {0}: {1}" )},
{"crawler.GETDSC_NullPointerException", new MessageFormat("クロールは失敗しました: {0}: {1}" )},
{"crawler.GETDSC_IllegalMimeTypeException", new MessageFormat("クロールは失敗しました: {0}: {1}" )},
{"crawler.crawler:NULLURL", "ヌルの URL を受け取りました"},
{"crawler.crawler:SKIPSEED", new MessageFormat("不正なシードをスキップしています: {0}" )},
/*** END crawler ***/

/*** BEGIN db.component.DB2URLContainer ***/
{"db.component.DB2URLContainer.URL_ALREADY_SET", new MessageFormat("URL は既に設定されています: {0}" )},
{"db.component.DB2URLContainer.INVALID_URL", new MessageFormat("無効な URL: {0}: {1}" )},
{"db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC", "HTTP 特定の情報がシード URL {0} のために追加されました"},
{"db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y", "エラー {2}: リトリーブ中 {0}: {1}"},
{"db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y", "エラー {2}: 設定中 {0}: {1}"},
{"db.component.DB2URLContainer.ERROR_[Y]_FOR_X", "{0} のエラー [{1}] "},
{"db.component.DB2URLContainer.BAD_CONTENT", new MessageFormat("不正なコンテンツ: {0}" )},
{"db.component.DB2URLContainer.MALFORMED_URL", new MessageFormat("誤った形式の URL: {0}" )},
{"db.component.DB2URLContainer.NULLDSC", "リソースがヌルです!"},
{"db.component.DB2URLContainer:URL250", "URL は 254 文字より長くできません!"},
{"db.component.DB2URLContainer:BADCON", new MessageFormat("不正なコンテンツ: {0}" )},
{"db.component.DB2URLContainer:MALURL", new MessageFormat("誤った形式の URL: {0}" )},
{"db.component.DB2URLContainer:NULLDSC", "リソースがヌルです!"},
/*** END db.component.DB2URLContainer ***/


/*** BEGIN db.component.DB2URLCollection ***/
{"db.component.DB2URLCollection.INCREMENTAL", "コンテンツが変更された URL について新しい要約を作成します。"},
{"db.component.DB2URLCollection.NOT_INCREMENTAL", "すべての URL について新しい要約を作成します。"},
{"db.component.DB2URLCollection.REVISIT_HOURS", new MessageFormat("過去 {0} 時間に訪れていないすべての URL を訪問します。" )},
{"db.component.DB2URLCollection.DB2CONNECT", new MessageFormat("DB \"{0}\" へ、ユーザー \"{1}\" で、ドライバー \"{3}\" を使用して接続します" )},
{"db.component.DB2URLCollection.CREATED_TABLES", new MessageFormat("新規テーブルがデータベース内に作成されました: {0}" )},
{"db.component.DB2URLCollection.FOUND_TABLES", new MessageFormat("テーブルがデータベース内に検出されました: {0}" )},
{"db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM", new MessageFormat("不明パラメーターを無視します: {0}" )},
{"db.component.DB2URLCollection.DB_TRANSACTION_ERROR", new MessageFormat("\"{0}\" を処理中に DB トランザクション・エラーが発生しました。理由: {1}" )},
{"db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION", new MessageFormat("コレクションに URL を書き込み中にエラーが発生しました: {0}" )},
{"db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE", new MessageFormat("更新中に例外が発生しました: {0}" )},

/*** END db.component.DB2URLCollection ***/



/*** BEGIN db.component.DB2ConfigTable ***/
{"db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING", new MessageFormat("構成 \"{0}\" を保管する Java エンコードはサポートされていません。デフォルトのエンコードを使用します。" )},
{"db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG", new MessageFormat("入出力エラーが発生しました [\"{0}\"]。config のシリアライズ中でした: {1}" )},
{"db.component.DB2ConfigTable.IOERR_CLOSING_STREAM", new MessageFormat("config をクローズ中に入出力エラーが発生しました [\"{0}\"]。" )},
{"db.component.DB2ConfigTable.DBERR_SAVING_CONFIG", new MessageFormat("DB エラーが発生しました [\"{0}\"]。config の保管中でした: {1}" )},
{"db.component.DB2ConfigTable.DBERR_LOADING_CONFIG", new MessageFormat("DB エラーが発生しました [\"{0}\"]。config のロード中でした: {1}" )},
{"db.component.DB2ConfigTable.INVALID_CONFIG", new MessageFormat("無効な構成: {0}" )},
{"db.component.DB2ConfigTable.LOADING_CONFIG_DB", new MessageFormat("DB から configfile をロードしています: {0}" )},
/*** END db.component.DB2ConfigTable ***/

/*** BEGIN db.component.CrawlPatternPool ***/
{"db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN", new MessageFormat("キーおよび構成の CrawlPattern を取得中にエラーが発生しました: \"{0}\" ストリームが読み取り不能です: {1}" )},
{"db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND", new MessageFormat("索引およびグループの CrawlPattern が境界外です: \"{1}\" 内の \"{0}\"。" )},
{"db.component.CrawlPatternPool.GROUP_NOT_FOUND", new MessageFormat("グループ \"{0}\" が \"{1}\" 内に見つかりません。" )},
{"db.component.CrawlPatternPool.CONFIG_NOT_FOUND", new MessageFormat("config \"{0}\" が見つかりません。" )},
{"db.component.CrawlPatternPool.INVALID_KEY", new MessageFormat("CrawlPatternPool のキーが無効です: \"{0}\"。" )},
/*** END db.component.CrawlPatternPool ***/

/*** BEGIN db.component.DB2TableAdmin ***/
{"db.component.DB2TableAdmin.CREATED_TABLE", "DB2TableAdmin: テーブル作成が完了しました。"},
{"db.component.DB2TableAdmin.TABLE_EXISTS", "DB2TableAdmin: テーブルは既に存在しています。"},
{"db.component.DB2TableAdmin.TABLE_DROPPED", "DB2TableAdmin: テーブルのドロップが完了しました。"},
{"db.component.DB2TableAdmin.NO_LINK_TABLE", "DB2TableAdmin: ドロップするリンク・テーブルはありません。"},
{"db.component.DB2TableAdmin.NO_CRAWL_TABLE", "DB2TableAdmin: ドロップするクロール・テーブルはありません。"},
/*** END db.component.DB2TableAdmin ***/


/*** BEGIN db.util.ConnectionManager ***/
{"db.util.ConnectionManager:NULLCON", "データベース接続が失敗しました"},
{"db.util.ConnectionManager:FAILCON", new MessageFormat("データベース接続の取得に失敗しました: {0}" )},
{"db.util.ConnectionManager:RELCON", "ビジーでないデータベース接続を解放しています"},
{"db.util.ConnectionManager:CONST", "データベース接続状態がエラーです。新規接続の確立を試行します。"},
{"db.util.ConnectionManager:OLDCON", new MessageFormat("データベース接続をクローズできません: {0}。継続しています..." )},
{"db.util.ConnectionManager:NoCONMGR", "データベース接続マネージャーが見つかりません。接続マネージャーを初期設定する必要があります。"},
{"db.util.ConnectionManager:CONECTING", new MessageFormat("データベースへ接続しています: {0} ... " )},
{"db.util.ConnectionManager:CONECTED", new MessageFormat("正常に接続されました: {0}" )},
{"db.util.ConnectionManager:INITIALIZE", new MessageFormat("初期化は失敗しました: {0}" )},
{"db.util.ConnectionManager:INITIALIZE_INFO", new MessageFormat("ConnectionManager::initialize、初期化を開始します..." )},
/*** END db.util.ConnectionManager ***/


/*** BEGIN db.util.Transaction ***/
{"db.util.Transaction:TROWABLE", new MessageFormat("rs.getObject でスロー可能をキャッチしました! \"{0}\"、データ = {1}" )},
{"db.util.Transaction:ABORTFAILTOROLLBACK", new MessageFormat("打ち切られました。変更をロールバックするのに失敗しました。\"理由:{0}、\" 新しい接続を取得するよう接続マネージャーに通知します。" )},
{"db.util.Transaction:CLOSESTATEMENT", new MessageFormat("ステートメントをリリースできませんでした。gcs を待つ必要があります: {0}" )},
{"db.util.Transaction:MESSAGE_ID", new MessageFormat("トランザクション::\"{0}\" <\"{1}\">" )},
{"db.util.Transaction:UNABLE_TO_TEST_CON", new MessageFormat("接続をテストできません: {0}" )},
/*** END db.util.Transaction ***/

/*** BEGIN gatherer ***/
{"gatherer.Gatherer:STARTING", "GCS クローラーを開始しています..."},
{"gatherer.Gatherer:FINISHED", new MessageFormat("GCS が完了しました。{1} 内の {0} URL をクロールおよび要約しました。" )},
{"gatherer.Gatherer.INFO_MONITOR", new MessageFormat("{7} - クロール完了 {2}、クロール中 {0}、クロール予定 {1} - 要約完了 {6}、要約中 {4}、要約予定 {5} {8}" )},
/*** END gatherer ***/

/***BEGIN component.config.Config ***/
// component.config.Config 
{"component.config.Config:PARSER_WARNING", new MessageFormat("config ファイル・パーサーから警告: {0}" )},
{"component.config.Config:PARSER_HAS_WARNINGS", "警告! config ファイルのエラーです! 詳細はログ・ファイルを参照してください。"},
{"component.config.Config:CONFIG_FILENAME", new MessageFormat("config ファイルをロードしています: {0} ..." )},
/***END component.config.Config ***/

/***BEGIN component.config.Globals ***/
// component.config.Globals 
{"component.config.Globals:NO_GLOBALS", "警告! 構成ファイル中に global の指定がありません! デフォルトを使用します。"},
{"component.config.Globals:LOG_FILE", new MessageFormat("メイン・ログを \"{0}\" に書き込みます。" )},
{"component.config.Globals:SUMMARIES_DIR", new MessageFormat("要約を dir \"{0}\" に書き込みます。" )},
/***END component.config.Globals ***/

/***BEGIN component.config.CrawlPattern ***/
// component.config.CrawlPattern 
{"component.config.CrawlPattern.INIT_SEED_URL", new MessageFormat("CrawlPattern.initSeeds(): シード URL {0} を追加します" )},
{"component.config.CrawlPattern.ADDING_SEED_URL", new MessageFormat(" CrawlPattern.addSeed(): シード URL {0} を追加します" )},
{"component.config.CrawlPattern.ADDING_PATTERN", new MessageFormat(" CrawlPattern.addIncludePattern(): パターン {0} を追加します" )},
/***END component.config.CrawlPattern ***/

/*** BEGIN App  ***/
{"GCS_Starting", "GCS クロールおよびマイニングを開始しています..."},
{"GCS_No_Config", "構成ファイル名を指定する必要があります。"},
{"GCS_Config_Error", "GCS を終了しています... 構成エラー:\n"},
{"GCS_Done", "GCS クロールおよびマイニングが完了しました!"},
/*** END App ***/

/*** BEGIN other  ***/
{"OUT_OF_MEMORY_ERROR", "メモリー不足です!"},
{"", ""},
{"", ""},
{"", new MessageFormat("" )},
{"", new MessageFormat("" )},
/*** END other ***/

/*** BEGIN urlpool.MemoryURLCollection ***/
{"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("増分クロール・ファイル {0} を検出または作成できません: {1}" )},
{"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("増分クロール出力ファイル {0} を作成できません: {1}" )},
/*** END urlpool.MemoryURLCollection ***/

/*** BEGIN urlpool.BigMemoryURLCollection ***/
{"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("増分クロール・ファイル {0} を検出または作成できません: {1}" )},
{"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("増分クロール出力ファイル {0} を作成できません: {1}" )},
/*** END urlpool.BigMemoryURLCollection ***/

/*** BEGIN urlpool.MemoryURLContainer ***/
{"urlpool.MemoryURLContainer.METHOD_FAILED", new MessageFormat("要求メソッドの設定 [\"{0}\"] が失敗しました: {1}" )},
/*** END urlpool.MemoryURLContainer ***/


/*** BEGIN urlpool.CrawlWorthy ***/
{"urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED", new MessageFormat("コンテンツ・タイプが含まれていません: {0}" )},
{"urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED", new MessageFormat("プロトコルがサポートされていません: {0}" )},
{"urlpool.CrawlWorthy.URL_LONG", new MessageFormat("URL が {0} よりも長くなっています" )},
{"urlpool.CrawlWorthy.CONTAIN_CYCLE", new MessageFormat("サイクルを含む可能性があります: {0}" )},
{"urlpool.CrawlWorthy.HOST_NOT_INCLUDED", new MessageFormat("ホストが含まれていません: {0}" )},
{"urlpool.CrawlWorthy.EXCLUDED_BY_RULE", new MessageFormat("ルール {0} によって除外されました" )},
/*** END urlpool.CrawlWorthy ***/


/*** BEGIN netutil.http.IllegalProtocolException ***/
{"netutil.http.IllegalProtocolException:MSG", "正しくないプロトコル"},
/*** END netutil.http.IllegalProtocolException ***/


/*** BEGIN netutil.http.IllegalMimeTypeException ***/
{"netutil.http.IllegalMimeTypeException:MSG", "正しくない MIME タイプ"},
/*** END netutil.http.IllegalMimeTypeException ***/


/*** BEGIN parsetools.ParsingException ***/
{"parsetools.ParsingException:MSG", "パーサーでの例外"},
{"parsetools.ParsingException:EXC", new MessageFormat("パーサーでの例外: {0}" )},
/*** END parsetools.ParsingException ***/

/*** BEGIN parsetools.TransformingException ***/
{"parsetools.TransformingException:MSG", "例外: Transformer"},
/*** END parsetools.TransformingException ***/

/*** BEGIN parsetools.UnparsingException ***/
{"parsetools.UnparsingException:MSG", "例外: Unparser"},
/*** END parsetools.UnparsingException ***/

/*** BEGIN parestools.html.HtmlFilterException ***/
{"parestools.html.HtmlFilterException:MSG", "例外: HtmlFilter"},
{"parestools.html.HtmlFilterException:EXC", new MessageFormat("例外: {0}" )},
/*** END parestools.html.HtmlFilterException ***/

/*** BEGIN summarizer.ScheduleException ***/
{"summarizer.ScheduleException.STOP", "要約プログラムは停止されました"},
/*** END summarizer.ScheduleException ***/


/*** BEGIN summarizer ***/
{"summarizer:SCHEXC", "スケジュール例外"},
{"summarizer:EXC", "例外が発生しました。継続します。"},
{"summarizer:EXCSUM", new MessageFormat("要約中に例外が発生しました: {0}" )},
/*** END summarizer ***/


/*** BEGIN summarizer.AssertException ***/
{"summarizer.AssertException:MSG", "Assert 例外"},
/*** END summarizer.AssertException ***/


/*** BEGIN summarizer.StringSkimmerException ***/
{"summarizer.StringSkimmerException:MSG", "StringSkimmer 例外"},
/*** END summarizer.StringSkimmerException ***/


/*** BEGIN summarizer.SummarizationException ***/
{"summarizer.SummarizationException:MSG", "Summarization 例外"},
{"summarizer.SummarizationException:EXC", new MessageFormat("例外がスローされました: {0}: {1}" )},
{"summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS", new MessageFormat("要約エラー: {0} {1} を期待: {2} を取得" )},
{"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("要約は失敗しました: {0}: {1}" )},
/*** END summarizer.SummarizationException ***/


/*** BEGIN crawler.ScheduleException ***/
{"crawler.ScheduleException.STOP", "クローラーは停止されました"},
/*** END crawler.ScheduleException ***/


/*** BEGIN util.filepool.AlreadyInFilePoolException ***/
{"util.filepool.AlreadyInFilePoolException:MSG", new MessageFormat("ファイル \"{0}\" を取得できません。既に FilePool にあります" )},
/*** END util.filepool.AlreadyInFilePoolException ***/


/*** BEGIN util.filepool.NotInFilePoolException ***/
{"util.filepool.NotInFilePoolException:MSG", new MessageFormat("ファイル \"{0}\" をリリースできません。FilePool にありません" )},
/*** END util.filepool.NotInFilePoolException ***/


/*** BEGIN util.jdp.IncorrectClassForFactoryException ***/
{"util.jdp.IncorrectClassForFactoryException:MSG", "IncorrectClassForFactory エラー"},
/*** END util.jdp.IncorrectClassForFactoryException ***/


/*** BEGIN util.jdp.NotImplementedException ***/
{"util.jdp.NotImplementedException:MSG", "フィーチャーはまだインプリメントされていません"},
/*** END util.jdp.NotImplementedException ***/


/*** BEGIN db.component.DB2URLContainer ***/
{"db.component.DB2URLContainer.IOEX", new MessageFormat("リトリーブ中に入出力例外が発生しました: {0}" )},
{"db.component.DB2URLContainer.NULL_POINTER", new MessageFormat("ヌル・ポインター例外: {0}" )},
/*** END db.component.DB2URLContainer ***/


/*** BEGIN db.component.DB2URLContainer ***/
{"db.component.DB2URLContainer:IOEX", new MessageFormat("リトリーブ中に入出力例外が発生しました: {0}" )},
{"db.component.DB2URLContainer:NULLPOINT", new MessageFormat("ヌル・ポインター例外: {0}" )},
/*** END db.component.DB2URLContainer ***/


/*** BEGIN db.component.DB2URLCollection ***/
{"db.component.DB2URLCollection:DBERR", new MessageFormat("データベース例外です。トランザクションは打ち切られました: {0}" )},
/*** END db.component.DB2URLCollection ***/


/*** BEGIN db.component.DB2ComponentException ***/
{"db.component.DB2ComponentException.WRAP_EXCEPTION_X", new MessageFormat("{0}" )},
{"db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y", new MessageFormat("{0}: {1}" )},
{"db.component.DB2ComponentException:WH", new MessageFormat("処理中: {0}" )},
/*** END db.component.DB2ComponentException ***/


/*** BEGIN db.util.TransactionException ***/
{"db.util.TransactionException", "データベース・エラーです。トランザクションを打ち切ります"},
{"db.util.TransactionException-WR", new MessageFormat("データベース・エラーです。トランザクションを打ち切ります: {0}" )},
/*** END db.util.TransactionException ***/


/*** BEGIN db.util.ImplementationException ***/
{"db.util.ImplementationException", "内部インプリメンテーション・エラー"},
/*** END db.util.ImplementationException ***/


/*** BEGIN component.ImplementationException ***/
{"component.ImplementationException:MSG", "内部インプリメンテーション・エラー"},
/*** END component.ImplementationException ***/


/*** BEGIN component.ScheduleException ***/
{"component.ScheduleException:MSG", "スケジュール例外です!"},
/*** END component.ScheduleException ***/


/*** BEGIN component.GCSThreadGroup ***/
{"component.GCSThreadGroup.UNCAUGHT_EXCEPTION", new MessageFormat("致命的エラー: キャッチされていない {1} 例外がスレッド {0} を強制終了しました: {2}" )},
/*** END component.GCSThreadGroup ***/


/*** BEGIN component.config.GroupNotUniqueException ***/
{"component.config.GroupNotUniqueException:MSG", "構成エラー。グループ名は固有でなければなりません"},
/*** END component.config.GroupNotUniqueException ***/


/*** BEGIN component.config.MimeTypeNotUniqueException ***/
{"component.config.MimeTypeNotUniqueException:MSG", "構成エラー。MIME タイプは固有でなければなりません"},
/*** END component.config.MimeTypeNotUniqueException ***/


/*** BEGIN component.config.ConfigException ***/
{"component.config.ConfigException.LOCALE", new MessageFormat("構成エラー。現行ロケールを構文解析できません: globals {0}=\"{1}\"" )},
{"component.config.ConfigException.LOG_FILE", new MessageFormat("構成エラー。ログ・ファイルをオープンできません: {0}=\"{1}\"" )},
{"component.config.ConfigException.FILEPOOL_FACTORY", new MessageFormat("構成エラー。ファイル・プール・クラスがおそらく無効です: globals {0}=\"{1}\"" )},
{"component.config.ConfigException.MONITOR_TIME", new MessageFormat("構成エラー。globals 属性 {0} の値は、{0}=\"{1}\" ではなく、\"on\"、\"off\"、または 10 進数でなければなりません" )},
{"component.config.ConfigException.NUM_THREADS", new MessageFormat("構成エラー。クローラーと要約プログラムの数は正整数でなければなりません: globals {0}={1}" )},
{"component.config.ConfigException.component.config.ConfigException.POS_INT", new MessageFormat("構成エラー。{0} 属性は、正整数値でなければなりません: globals {0}={1}" )},
{"component.config.ConfigException.component.config.ConfigException.TOO_SMALL", new MessageFormat("構成エラー。{0} 属性は、{1} より大きい整数値でなければなりません" )},
{"component.config.ConfigException.MAX_URLS", new MessageFormat("構成エラー。クロールする URL の最大数は、整数でなければなりません: globals {0}=\"{1}\"" )},
{"component.config.ConfigException.GLOBALS_URLCONTAINER", new MessageFormat("構成エラー。URLContainer クラスを、表記 {0}=\"{1}\" を使用して指定することはもうできません。代わりに、globals <urlpool-config> エレメントを使用してください。" )},
{"component.config.ConfigException.GLOBALS_URLCOLLECTION", new MessageFormat("構成エラー。URLCollection クラスを、表記 {0}=\"{1}\" を使用して指定することはもうできません。代わりに、globals <urlpool-config> エレメントを使用してください。" )},
{"component.config.ConfigException.URLCOLLECTION_CLASS", "構成エラー。urlcollection-class 属性を urlpool-config エレメントに対して指定する必要があります。"},
{"component.config.ConfigException.URLCONTAINER_CLASS", "構成エラー。urlcontainer-class 属性を urlpool-config エレメントに対して指定する必要があります。"},
{"component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND", new MessageFormat("構成エラー。URLCollection クラスが見つかりません: {0}=\"{1}\"" )},
{"component.config.ConfigException.URLCOLLECTION_FACTORY", new MessageFormat("構成エラー。URLCollection クラスまたはそのパラメーターがおそらく無効です: {0}=\"{1}\"" )},
{"component.config.ConfigException.URLCONTAINER_FACTORY", new MessageFormat("構成エラー。URLContainer クラスがおそらく無効です: {0}=\"{1}\"" )},
{"component.config.ConfigException.URLCOLLECTION_PARAMS", "構成エラー。このタイプの URL プールには、urlpool-params の指定が多すぎます。"},
{"component.config.ConfigException.CONFIG_NOT_FOUND", new MessageFormat("構成エラー。構成ファイル \"{0}\" が見つかりません。" )},
{"component.config.ConfigException.CONFIG_DTD_NOT_FOUND", new MessageFormat("構成エラー。構成ファイル \"{0}\" の DTD が見つかりません。" )},
{"component.config.ConfigException.NO_GROUPS", "構成エラー。指定されたグループがないので、クロールするものがありません。"},
{"component.config.ConfigException.GROUP_NOT_UNIQUE", new MessageFormat("構成エラー。グループ名は固有でなければなりませんが、複数の \"{0}\" グループを構成ファイル中で指定しました。" )},
{"component.config.ConfigException.NO_GROUP_NAME", "構成エラー。構成ファイル中のそれぞれのグループごとに名前を指定する必要があります。"},
{"component.config.ConfigException.NO_CRAWL_PATTERN_LIST", new MessageFormat("構成エラー。構成ファイル中のグループ \"{0}\" に crawl-pattern-list を指定する必要があります。" )},
{"component.config.ConfigException.NO_SEED_LIST", new MessageFormat("構成エラー。構成ファイル中のグループ \"{0}\" のすべての crawl-pattern について、シード・リストを指定する必要があります。" )},
{"component.config.ConfigException.BAD_RECURSION_DEPTH", new MessageFormat("構成エラー。グループ \"{1}\" の再帰の深さは、recursion-depth=\"{0}\" ではなく、-1 または負ではない整数でなければなりません。" )},
{"component.config.ConfigException.SEED_URL_EMPTY", "構成エラー。URL シードの 1 つが空です。"},
{"component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME", new MessageFormat("構成エラー。seed url=\"{0}\" に HTTP 特定の認証を指定しましたが、ユーザー名を指定しませんでした。" )},
{"component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD", new MessageFormat("構成エラー。seed url=\"{0}\" に HTTP 特定の認証を指定しましたが、パスワードを指定しませんでした。" )},
{"component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE", new MessageFormat("構成エラー。HTTP 特定の認証 (seed url=\"{0}\") の inheritable 属性の値は、inheritable=\"{1}\" ではなく、\"true\" または \"false\" でなければなりません。" )},
{"component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE", new MessageFormat("構成エラー。HTTP 特定の msg-header name=\"{1}\" (seed url=\"{0}\") の inheritable 属性の値は、inheritable=\"{2}\" ではなく、\"true\" または \"false\" でなければなりません。" )},
{"component.config.ConfigException.UNKNOWN_HTTP_METHOD", new MessageFormat("構成エラー。HTTP 特定の method=\"{1}\" (seed url=\"{0}\") は不明です。値は、method =  \"get\"、\"post\"、または \"head\" でなければなりません。" )},
{"component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN", new MessageFormat("構成エラー。グループ \"{0}\" 内の url-predicate-pattern に class 属性が欠落しています。" )},
{"component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS", new MessageFormat("構成エラー。url-predicate-pattern class=\"{1}\" 属性は、グループ \"{0}\" のためにロードできません。" )},
{"component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN", new MessageFormat("構成エラー。グループ \"{1}\" 内の \"{0}\" は、有効なタイプの exclude/include パターンではありません。" )},
{"component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN", new MessageFormat("構成エラー。グループ \"{0}\" 内のそれぞれの url-regex-pattern 中に match または nmatch 属性のいずれかが必要です。" )},
{"component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN", new MessageFormat("構成エラー。グループ \"{0}\" 内の url-name-pattern に name 属性が欠落しています。" )},
{"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN", new MessageFormat("構成エラー。グループ \"{0}\" 内の url-regex-pattern match=\"{2}\" 中に無効な正規表現があります。{1}" )},
{"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("構成エラー。グループ \"{0}\" 内の url-regex-pattern match=\"{2}\" options=\"{3}\" 中に無効な正規表現があります。{1}" )},
{"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN", new MessageFormat("構成エラー。グループ \"{0}\" 内の url-regex-pattern nmatch=\"{2}\" 中に無効な正規表現があります。{1}" )},
{"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("構成エラー。グループ \"{0}\" 内の url-regex-pattern nmatch=\"{2}\" options=\"{3}\" 中に無効な正規表現があります。{1}" )},
{"component.config.ConfigException.NO_CONTENT_TYPE", new MessageFormat("構成エラー。グループ \"{0}\" 内の content-handler の 1 つに content-type が指定されていません。" )},
{"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("構成エラー。グループ \"{0}\" 内の \"{2}\" content-handler について、要約可能な \"{1}\" クラスが見つかりません。" )},
{"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("構成エラー。グループ \"{0}\" 内の \"{2}\" content-handler について、summary-maker \"{1}\" クラスが見つかりません。" )},
{"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("構成エラー。グループ \"{0}\" 内の \"{2}\" content-handler について、要約可能な \"{1}\" を構成できません。" )},
{"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("構成エラー。グループ \"{0}\" 内の \"{2}\" content-handler について、summary-maker \"{1}\" を構成できません。" )},
{"component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("構成エラー。グループ \"{0}\" 内の \"{2}\" protocol-handler について、要約可能な \"{1}\" クラスが見つかりません。" )},
{"component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("構成エラー。グループ \"{0}\" 内の \"{2}\" protocol-handler について、summary-maker \"{1}\" クラスが見つかりません。" )},
{"component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("構成エラー。グループ \"{0}\" 内の \"{2}\" protocol-handler について、要約可能な \"{1}\" を構成できません。" )},
{"component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("構成エラー。グループ \"{0}\" 内の \"{2}\" protocol-handler について、summary-maker \"{1}\" を構成できません。" )},
{"component.config.ConfigException.NO_SEED_URLS", "構成エラー。シード URL が指定されませんでした。クロールするものがありません!"},
{"component.config.ConfigException.UNKNOWN_HANDLER_TYPE", new MessageFormat("構成エラー。グループ {0} の summarizer-config エレメント中に不明なタグ \"{1}\" があります。これは、\"protocol-handler\" または \"content-handler\" でなければなりません。" )},
{"component.config.ConfigException.PROPS_FILE_NOT_FOUND", new MessageFormat("構成エラー。プロパティー・ファイル \"{0}\" が見つかりません。" )},
{"component.config.ConfigException.CANT_READ_PROPS_FILE", new MessageFormat("構成エラー。プロパティー・ファイル \"{0}\" から読み取りできません。" )},
/*** END component.config.ConfigException ***/


/*** BEGIN component.config.URLNamePattern ***/
{"component.config.URLNamePattern.NO_SLASH_IN_FILE", new MessageFormat("構成ファイルにおける警告: url-obj-pattern の \"file\" 部分は、''/'' または ''*'' で始めなければなりません (file=\"{0}\")。パターンにスラッシュを追加します" )},
/*** END component.config.URLNamePattern ***/


/*** BEGIN component.config.URLObjPattern ***/
{"component.config.URLObjPattern.NO_SLASH_IN_PATH", new MessageFormat("構成ファイルにおける警告: url-obj-pattern の \"path\" 部分は、''/'' または ''*'' で始めなければなりません (path=\"{0}\")。パターンにスラッシュを追加します" )},
/*** END component.config.URLObjPattern ***/


/*** BEGIN component.config.URLNamePattern ***/
{"component.config.URLNamePattern.PROTOCOL_IN_HOST", new MessageFormat("構成ファイルにおける警告: url-obj-pattern の \"host\" 部分には、プロトコルを含むことはできません (host=\"{0}\")。パターンからプロトコルを除去します。" )},
/*** END component.config.URLNamePattern ***/


/*** BEGIN misc config messages ***/
{"component.config.ConfigException.CANT_PARSE_PROXY_PORT", new MessageFormat("構成エラー。システム・プロパティー proxyPort=\"{0}\" が整数ではありません。" )},
/*** END misc config messages ***/

{"", ""},
{"", ""},
{"", new MessageFormat("" )},
{"", new MessageFormat("" )},
{"", ""},
};

    /**
     * Built from literal pieces joined with +, so the compiler folds it into a single compile-time
     * constant. It is a separate field, not one of the key/value pairs in contents, so no bundle
     * lookup ever returns it.
     */
    private static final String copyright = 
        "Licensed Materials - Property of IBM\n" + 
        "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" + 
        "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" + 
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
        "Contract with IBM Corporation";

} // end-class

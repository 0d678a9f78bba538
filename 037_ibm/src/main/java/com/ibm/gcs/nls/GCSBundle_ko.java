/*
 * Supplies Korean message texts for the crawler, summarizer, database, configuration and network
 * code as a ListResourceBundle. Its whole table is one static array of key and value rows.
 * ResourceBundle.getBundle can select this class for a Korean locale because of its _ko suffix,
 * and lookups reach the table through getContents. Callers then use a value directly as a String
 * or, where the row holds a MessageFormat, format it with their own argument array. The array and
 * its MessageFormat objects are built once when the class initializes and are shared by every
 * later lookup.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * Korean resources for the GCS crawler and summarizer. 사용가능한 키 목록:
 * <pre>
 *    crawler.TO_BE_SUMMARIZED_X
 *    crawler.GETDSC_IllegalMimeTypeException
 *    crawler.GETDSC_NullPointerException
 *    crawler.GETDSC_URLCrawlException
 *    crawler.URLPOOLGET_Exception
 *    crawler.ScheduleException.STOP
 *    crawler.crawler:NULLURL
 *    crawler.crawler:SKIPSEED
 *    db.component.DB2URLContainer:BADCON
 *    db.component.DB2URLContainer:IOEX
 *    db.component.DB2URLContainer:MALURL
 *    db.component.DB2URLContainer:NULLDSC
 *    db.component.DB2URLContainer:NULLPOINT
 *    db.component.DB2URLContainer:URL250
 *    db.component.DB2URLCollection.REVISIT_HOURS
 *    db.component.DB2URLCollection:DBERR
 *    db.component.DB2URLCollection.DB2CONNECT
 *    db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE
 *    db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION
 *    db.component.DB2URLCollection.CREATED_TABLES
 *    db.component.DB2URLCollection.INCREMENTAL
 *    db.component.DB2URLCollection.NOT_INCREMENTAL
 *    db.component.DB2ComponentException.WRAP_EXCEPTION_X
 *    db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y
 *    db.component.DB2ComponentException:WH
 *    db.util.ConnectionManager:FAILCON
 *    db.util.ConnectionManager:NULLCON
 *    db.util.ConnectionManager:RELCON
 *    db.util.Transaction:TROWABLE
 *    db.util.TransactionException
 *    db.util.TransactionException-WR
 *    db.util.ImplementationException
 *    component.ImplementationException:MSG
 *    util.filepool.AlreadyInFilePoolException:MSG
 *    util.filepool.NotInFilePoolException:MSG
 *    util.jdp.IncorrectClassForFactoryException:MSG
 *    util.jdp.NotImplementedException:MSG
 *    netutil.http.IllegalProtocolException:MSG
 *    netutil.http.IllegalMimeTypeException:MSG
 *    netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y
 *    parsetools.ParsingException:MSG
 *    parsetools.ParsingException:EXC
 *    parsetools.TransformingException:MSG
 *    parsetools.UnparsingException:MSG
 *    parestools.html.HtmlFilterException:MSG
 *    parestools.html.HtmlFilterException:EXC
 *    summarizer.AssertException:MSG
 *    summarizer.StringSkimmerException:MSG
 *    summarizer.SummarizationException:EXC
 *    summarizer.SummarizationException:MSG
 *    summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS
 *    summarizer.ScheduleException.STOP
 *    summarizer.ERROR_X
 *    summarizer.SUMMARIZED_X
 *    summarizer.SUMMARY_FAILED_X_FOR_Y
 *    summarizer:SCHEXC
 *    summarizer:EXC
 *    summarizer:EXCSUM
 * </pre>
 */

public class GCSBundle_ko
    extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this to build its key map, reading the rows in order. Each row must
     * hold a String key at index 0 and a non-null value at index 1, or the load fails with
     * ClassCastException or NullPointerException. When a key appears twice, the later row replaces
     * the earlier one in the map; summarizer.SUMMARY_FAILED_X_FOR_Y is one such key, and its
     * second row carries the same pattern as its first.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy. The base class reads it once per
        // bundle instance to fill its lookup map, so changes made to the array after that load are
        // not seen by a bundle that has already loaded.
        return contents;
    }

    /**
     * Rows hold either a plain String, which getString returns as is, or a MessageFormat, which
     * getString rejects with ClassCastException, so callers fetch it with getObject and call
     * format. String rows such as DB2URLContainer.ERROR_[Y]_FOR_X keep their {n} markers literal.
     * Patterns may skip or reorder indexes: DB2CONNECT with arguments db1, u1, x, drv names drv
     * first and never reads x, and an index beyond the arguments prints as {n}. Each pattern is
     * parsed at class initialization with the default format locale, so a malformed new pattern
     * stops the class from loading.
     */
    static final Object[][] contents =
    {
        { "gcs.summaries.list.SUMMARY_INFO",
        new MessageFormat("originalUrl={0} resourceUrl={1} summaryFileName={2} overwroteSummary={3}") },

        { "GCSHttpConnection.200",
          new MessageFormat("{0}: {1}, 마지막 변경: {2}") },
        { "GCSHttpConnection.304",
          new MessageFormat("304: {0}, 마지막 변경: {1}") },
        { "GCSHttpConnection.404",
          new MessageFormat("404: {0}") },
        { "GCSHttpConnection.302",
          new MessageFormat("{0}: {1}에서 {2}(으)로 {3} 재지정 ") },
        { "GCSHttpConnection.NNN",
          new MessageFormat("{0}: {1}") },
        { "GCSHttpConnection.HTTP_PROXY",
          new MessageFormat("HTTP 프록시 \"{0}\" 사용 중: {1}") },
        { "GCSHttpConnection.ORIGINALURL",
          new MessageFormat("getContentType: \"{0}\"의 경우 UNKNOWN을 리턴합니다. ") },
        { "GCSHttpConnection.ACQUIRING_ROBOTTXT",
          new MessageFormat("{0}에 대해 robots.txt 확보 중 ") },
        { "GCSHttpConnection.CANT_CONNECT",
          new MessageFormat("연결할 수 없음: {0}") },
        { "GCSHttpConnection.REDIRECT_BROKEN",
          new MessageFormat("{0}: {1}에서 연결이 끊어진 {2}(으)로 {3} 재지정 ") },
        { "GCSHttpConnection.REDIRECT_MAX",
          new MessageFormat("{0}: {1}에서 최대 이상으로 {2}을(를) 재지정 ") },
        { "GCSHttpConnection.CONNECT_ERROR",
          new MessageFormat("연결 오류: {0}") },
        { "GCSHttpConnection.BIND_ERROR",
          new MessageFormat("바인드 오류: {0}") },
        { "GCSHttpConnection.SOCKET_ERROR",
          new MessageFormat("소켓 오류: {0}") },
        { "GCSHttpConnection.UNKNOWN_HOST",
          new MessageFormat("알 수 없는 호스트: {0}") },
        { "GCSHttpConnection.INTERRUPTED",
          new MessageFormat("검색 중단됨: 인터럽트됨: {0}") },
        { "GCSHttpConnection.ABANDONING",
          new MessageFormat("검색 중단됨: {0} 연결 실패: {1}") },
        { "GCSHttpConnection.NO_ROUTE_TO_HOST",
          new MessageFormat("호스트에 대한 라우트 없음: {0}") },
        { "GCSHttpConnection.ROBOTS_NOT_ALLOWED",
          new MessageFormat("Robots는 허용되지 않음") },

        { "netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y",
          new MessageFormat("{0} ms후 소켓 시간종료: {1} ") },

        { "GCSHttpContentHandler.INTERRUPT_IOEXCEPTION",
          new MessageFormat("{0}에서 읽는 중 InterruptedIOException 발생") },
        { "GCSHttpContentHandler.IOEXCEPTION",
          new MessageFormat("{0}에서 읽는 중 IOException 발생") },

        { "summarizer.SUMMARIZED_X",
          new MessageFormat("요약 완료: {0}") },
        { "summarizer.SUMMARY_FAILED_X_FOR_Y",
          new MessageFormat("요약 실패: {0}: {1}") },
        { "summarizer.ERROR_X",
          new MessageFormat("요약 오류: {0}") },
        { "summarizer.CANNOT_INSTANTIATE_X_(Y)",
          new MessageFormat("인스턴스화할 수 없음: {0} {1}") },

        { "summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION",
          new MessageFormat("건너뛰기, 반복 횟수를 초과하는 URL: {0}") },

        { "summarizer.resource.MarkupSummarizable.URL_NO_HREF",
          new MessageFormat("건너뛰기,URL에 HREF가 들어 있지 않습니다: {0}") },

        { "summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED",
          new MessageFormat("건너뛰기, URL을 절대화할 수 없습니다: {0}") },

        { "summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY",
          new MessageFormat("건너뛰기, URL이 crawlWorthy()에 실패했습니다: {0}") },

        { "summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST",
          new MessageFormat("건너뛰기, URL이 마지막과 동일합니다: {0}") },

        { "summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED",
          new MessageFormat("건너뛰기, URL을 절대화할 수 없습니다: {0}") },

        { "crawler.TO_BE_SUMMARIZED_X",
          new MessageFormat("검색 성공, 요약 준비: {0}") },
        { "crawler.NOT_MODIFIED",
          new MessageFormat("검색 성공, 변경되지 않음: {0}") },
        { "crawler.URLPOOLGET_Exception",
          new MessageFormat("검색 실패: {0}: {1}") },
        { "crawler.GETDSC_URLCrawlException",
          new MessageFormat("검색 실패: {0}: {1}") },
        { "crawler.GETDSC_NullPointerException",
          new MessageFormat("검색 실패: {0}: {1}") },
        { "crawler.GETDSC_IllegalMimeTypeException",
          new MessageFormat("검색 실패: {0}: {1}") },
        { "crawler.crawler:NULLURL", "널(null) URL을 받음" },
        { "crawler.crawler:SKIPSEED", new MessageFormat("불량 seed 건너뛰기: {0}") },

        { "db.component.DB2URLContainer.URL_ALREADY_SET",
          new MessageFormat("URL이 이미 설정됨: {0}") },
        { "db.component.DB2URLContainer.INVALID_URL",
          new MessageFormat("올바르지 않은 URL: {0}: {1}") },
        { "db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC",
          "Http 특정 정보가 seed URL {0}에 추가됨 " },
        { "db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y",
          "오류 {2}: {0} 검색 중: {1}" },
        { "db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y",
          "오류 {2}: {0} 설정 중: {1}" },
        { "db.component.DB2URLContainer.ERROR_[Y]_FOR_X",
          "{0}에 대한 오류 [{1}] " },
        { "db.component.DB2URLContainer.BAD_CONTENT",
          new MessageFormat("불량 컨텐츠: {0}") },
        { "db.component.DB2URLContainer.MALFORMED_URL",
          new MessageFormat("잘못된 형식의 URL: {0}") },
        { "db.component.DB2URLContainer.NULLDSC",
          "자원이 널(null)입니다 !" },

        { "db.component.DB2URLContainer:URL250",
          "URL이 254문자 이상이면 안됩니다 !" },
        { "db.component.DB2URLContainer:BADCON",
          new MessageFormat("불량 컨텐츠: {0}") },
        { "db.component.DB2URLContainer:MALURL",
          new MessageFormat("잘못된 형식의 URL: {0}") },
        { "db.component.DB2URLContainer:NULLDSC",
          "자원이 널(null)입니다 !" },

        { "db.component.DB2URLCollection.INCREMENTAL",
          "컨텐츠가 변경된 URL에 대해 요약을 새로 작성하시겠습니까? " },
        { "db.component.DB2URLCollection.NOT_INCREMENTAL",
          "모든 URL에 대해 요약을 새로 작성하시겠습니까? " },
        { "db.component.DB2URLCollection.REVISIT_HOURS",
          new MessageFormat("이전 {0} 시간 내에 방문하지 않은 모든 URL을 방문하시겠습니까? ") },

        { "db.component.DB2URLCollection.DB2CONNECT",
          new MessageFormat("\"{3}\" 드라이버를 사용하여 \"{1}\" 사용자로 DB \"{0}\"에 연결하시겠습니까?") },

        { "db.component.DB2URLCollection.CREATED_TABLES",
          new MessageFormat("데이터베이스에 새 테이블이 작성되었습니다: {0}") },

        { "db.component.DB2URLCollection.FOUND_TABLES",
          new MessageFormat("데이터베이스에서 테이블을 찾았습니다: {0}") },

        { "db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM",
          new MessageFormat("알 수 없는 매개변수 무시: {0}") },

        { "db.component.DB2URLCollection.DB_TRANSACTION_ERROR",
          new MessageFormat("\"{0}\" 처리 중 DB 트랜잭션 오류가 발생했습니다.  이유:   {1}") },

        { "db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION",
          new MessageFormat("콜렉션에 URL을 입력 중에 오류가 발생했습니다: {0} ") },

        { "db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE",
          new MessageFormat("갱신 중 예외가 발생했습니다:  {0}") },

        { "db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING",
          new MessageFormat("기본값 인코딩을 사용하여 \"{0}\" 구성을 저장하기 위한 Java 인코딩이 지원되지 않습니다. ") },
        { "db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG",
          new MessageFormat("구성을 직렬화하는 중 IO 오류가 발생했습니다[\"{0}\"]:  {1}") },
        { "db.component.DB2ConfigTable.IOERR_CLOSING_STREAM",
          new MessageFormat("구성을 닫는 중 IO 오류가 발생했습니다[\"{0}\"]. ") },
        { "db.component.DB2ConfigTable.DBERR_SAVING_CONFIG",
          new MessageFormat("구성을 저장하는 중 DB 오류가 발생했습니다[\"{0}\"]: {1}") },
        { "db.component.DB2ConfigTable.DBERR_LOADING_CONFIG",
          new MessageFormat("구성을 로드하는 중 DB 오류가 발생했습니다[\"{0}\"]: {1}") },
        { "db.component.DB2ConfigTable.INVALID_CONFIG",
          new MessageFormat("올바르지 않은 구성: {0}") },
        { "db.component.DB2ConfigTable.LOADING_CONFIG_DB",
          new MessageFormat("DB에서 구성 파일 로드 중: {0}") },

        { "db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN",
          new MessageFormat("키 및 구성에 대한 CrawlPattern을 가져오는 중에 오류가 발생했습니다: \"{0}\" 스트림을 읽을 수 없습니다: {1}") },
        { "db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND",
          new MessageFormat("색인 및 그룹에 대해 CrawlPattern이 범위를 벗어남: \"{1}\"의 \"{0}\".") },
        { "db.component.CrawlPatternPool.GROUP_NOT_FOUND",
          new MessageFormat("\"{1}\"에서 \"{0}\" 그룹을 찾을 수 없습니다. ") },
        { "db.component.CrawlPatternPool.CONFIG_NOT_FOUND",
          new MessageFormat("\"{0}\" 구성을 찾을 수 없습니다. ") },
        { "db.component.CrawlPatternPool.INVALID_KEY",
          new MessageFormat("CrawlPatternPool에 대한 올바르지 않은 키: \"{0}\".") },

        { "db.component.DB2TableAdmin.CREATED_TABLE", "DB2TableAdmin:  테이블 작성 완료." },
        { "db.component.DB2TableAdmin.TABLE_EXISTS", "DB2TableAdmin:  테이블이 이미 있습니다. " },
        { "db.component.DB2TableAdmin.TABLE_DROPPED", "DB2TableAdmin:  테이블 놓기 완료." },
        { "db.component.DB2TableAdmin.NO_LINK_TABLE", "DB2TableAdmin:  드롭(drop)할 링크 테이블이 없습니다." },
        { "db.component.DB2TableAdmin.NO_CRAWL_TABLE", "DB2TableAdmin:  드롭(drop)할 검색 테이블이 없습니다. " },

        { "db.util.ConnectionManager:NULLCON", "데이터베이스 연결 실패" },
        { "db.util.ConnectionManager:FAILCON", new MessageFormat("데이터베이스 연결에 실패함: {0}") },
        { "db.util.ConnectionManager:RELCON", "사용되지 않은 데이터베이스 연결 해제 중" },
        { "db.util.ConnectionManager:CONST", "데이터베이스 연결 상태가 오류임. 새로운 연결을 설정하는 중. " },
        { "db.util.ConnectionManager:OLDCON",
          new MessageFormat("데이터베이스 연결을 닫을 수 없음: {0}.  계속...") },
        { "db.util.ConnectionManager:NoCONMGR",
          "데이터베이스 연결 관리자가 없습니다. 연결 관리자를 초기화해야 합니다. " },
        { "db.util.ConnectionManager:CONECTING",
          new MessageFormat("데이터베이스 {0}에 연결 중 ... ") },
        { "db.util.ConnectionManager:CONECTED",
          new MessageFormat("연결되었음: {0}") },
        { "db.util.ConnectionManager:INITIALIZE",
          new MessageFormat("초기화에 실패함: {0}") },
        { "db.util.ConnectionManager:INITIALIZE_INFO",
          new MessageFormat("ConnectionManager::initialize,  초기화 시작...") },

        { "db.util.Transaction:TROWABLE",
          new MessageFormat("rs.getObject에서 Throwable 발견! \"{0}\", 데이터= {1}") },
        { "db.util.Transaction:ABORTFAILTOROLLBACK",
          new MessageFormat("취소, 변경을 롤백하는 데 실패함. \"이유:{0},\"새로운 연결을 확보하도록 연결 관리자에게 알림.") },
        { "db.util.Transaction:CLOSESTATEMENT",
          new MessageFormat("명령문을 발행할 수 없습니다. gcs를 대기해야 합니다: {0}") },
        { "db.util.Transaction:MESSAGE_ID", new MessageFormat("트랜잭션::\"{0}\" <\"{1}\">") },
        { "db.util.Transaction:UNABLE_TO_TEST_CON",
          new MessageFormat("연결을 테스트할 수 없음: {0}") },

        { "gatherer.Gatherer:STARTING", "GCS 크롤러 시작 중..." },
        { "gatherer.Gatherer:FINISHED",
          new MessageFormat("GCS가 완료되었습니다. {1}에서 {0} URL을 검색 및 요약하였습니다. ") },
        { "gatherer.Gatherer.INFO_MONITOR",
          new MessageFormat("{7} - {2} 검색됨, {0} 검색 중, {1} 검색 대기 - {6} 요약됨, {4} 요약 중, {5} {8} 요약 대기 ") },

        { "component.config.Config:PARSER_WARNING",
          new MessageFormat("구성 파일 구문 분석기의경고: {0}") },
        { "component.config.Config:PARSER_HAS_WARNINGS",
          "  경고! 구성 파일 오류! 자세한 내용은 로그 파일을 참조하십시오. " },
        { "component.config.Config:CONFIG_FILENAME",
          new MessageFormat("구성 파일 {0} 로드 중 ...") },

        { "component.config.Globals:NO_GLOBALS",
          "  경고! 구성 파일에 글로벌이 지정되지 않았습니다. 기본값 사용. " },
        { "component.config.Globals:LOG_FILE",
          new MessageFormat("  \"{0}\"에 기본 로그 쓰기.") },
        { "component.config.Globals:SUMMARIES_DIR",
          new MessageFormat("  디렉토리 \"{0}\"에 요약 쓰기.") },

        { "component.config.CrawlPattern.INIT_SEED_URL",
          new MessageFormat(" CrawlPattern.initSeeds(): seed URL {0} 추가 중") },
        { "component.config.CrawlPattern.ADDING_SEED_URL",
          new MessageFormat(" CrawlPattern.addSeed(): seed URL {0} 추가 중") },
        { "component.config.CrawlPattern.ADDING_PATTERN",
          new MessageFormat(" CrawlPattern.addIncludePattern(): 패턴 {0} 추가 중") },

        { "GCS_Starting", "GCS 검색 및 마이닝 시작 중..." },
        { "GCS_No_Config", "구성 파일 이름을 지정해야 합니다." },
        { "GCS_Config_Error", "GCS 종료 중... 구성 오류:\n" },
        { "GCS_Done", "GCS 검색 및 마이닝 완료!" },
        { "OUT_OF_MEMORY_ERROR", "메모리 부족!" },

        { "", "" },

        //
        // ===========  urlpool package
        //
        { "", "" },
        { "", new MessageFormat("") },
        { "", new MessageFormat("") },

        { "urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
          new MessageFormat("증분식 검색 파일 {0}을(를) 찾거나 작성할 수 없습니다: {1}") },
        { "urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
          new MessageFormat("증분식 검색 출력 파일 {0}을(를) 작성할 수 없습니다: {1}") },

        { "urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
          new MessageFormat("증분식 검색 파일 {0}을(를) 찾거나 작성할 수 없습니다: {1}") },
        { "urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
          new MessageFormat("증분식 검색 출력 파일 {0}을(를) 작성할 수 없습니다: {1}") },

        { "urlpool.MemoryURLContainer.METHOD_FAILED",
          new MessageFormat("요청 설정 메소드 [\"{0}\"]가 실패함: {1}") },

        { "urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED", new MessageFormat("컨텐츠 유형이 포함되지 않음: {0}") },
        { "urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED", new MessageFormat("지원되지 않은 프로토콜: {0}") },
        { "urlpool.CrawlWorthy.URL_LONG", new MessageFormat("{0}보다 긴 URL ") },
        { "urlpool.CrawlWorthy.CONTAIN_CYCLE", new MessageFormat("주기가 포함될 수 있음: {0}") },
        { "urlpool.CrawlWorthy.HOST_NOT_INCLUDED", new MessageFormat("호스트가 포함되지 않음: {0}") },
        { "urlpool.CrawlWorthy.EXCLUDED_BY_RULE", new MessageFormat("{0} 규칙에 의해 제외됨 ") },

        //
        // ===========  netutil.http package
        //
        { "netutil.http.IllegalProtocolException:MSG", "부당한 프로토콜" },
        { "netutil.http.IllegalMimeTypeException:MSG", "부당한 MIME 유형" },

        //
        // ===========  parsetools package
        //
        { "parsetools.ParsingException:MSG", "구문 분석기에서 예외" },
        { "parsetools.ParsingException:EXC",
          new MessageFormat("구문 분석기에서 예외: {0}") },
        { "parsetools.TransformingException:MSG", "예외: Transformer" },
        { "parsetools.UnparsingException:MSG", "예외: Unparser" },

        //
        // ===========  parsetools.html package
        //
        { "parestools.html.HtmlFilterException:MSG", "예외: HtmlFilter" },
        { "parestools.html.HtmlFilterException:EXC", new MessageFormat("예외: {0}") },

        //
        // ===========  summarizer package
        //
        { "summarizer.ScheduleException.STOP", "요약 작성기가 정지했습니다." },

        { "summarizer:SCHEXC", "스케줄 예외" },
        { "summarizer:EXC", "예외, 계속. " },
        { "summarizer:EXCSUM", new MessageFormat("요약 중 예외 발생: {0}") },

        { "summarizer.AssertException:MSG", "Assert 예외" },
        { "summarizer.StringSkimmerException:MSG", "StringSkimmer 예외" },
        { "summarizer.SummarizationException:MSG", "Summarization 예외" },
        { "summarizer.SummarizationException:EXC",
          new MessageFormat("예외 발생: {0}: {1}") },

        { "summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS",
          new MessageFormat("요약 오류: {0} 예상 값 {1}: 수신 값 {2}") },
        { "summarizer.SUMMARY_FAILED_X_FOR_Y",
          new MessageFormat("요약 실패: {0}: {1}") },

        //
        // ===========  crawler package
        //
        { "crawler.ScheduleException.STOP", "크롤러가 정지했습니다. " },

        //
        // ============= util.filepool
        //

        { "util.filepool.AlreadyInFilePoolException:MSG",
          new MessageFormat("\"{0}\" 파일을 확보할 수 없습니다. 이미 FilePool에 있습니다.") },

        { "util.filepool.NotInFilePoolException:MSG",
          new MessageFormat("\"{0}\" 파일을 해제할 수 없습니다. FilePool에 없습니다. ") },

        //
        // ============= util.jdp
        //

        { "util.jdp.IncorrectClassForFactoryException:MSG", "IncorrectClassForFactory 오류" },
        { "util.jdp.NotImplementedException:MSG", "기능이 아직 구현되지 않았습니다." },

        //
        // ============= db.component.DB2URLContainer:IOEX
        //

        { "db.component.DB2URLContainer.IOEX",
          new MessageFormat("검색 중 IOException: {0}") },
        { "db.component.DB2URLContainer.NULL_POINTER",
          new MessageFormat("널(null) 포인터 예외: {0}") },
        { "db.component.DB2URLContainer:IOEX",
          new MessageFormat("검색 중 IOException: {0}") },
        { "db.component.DB2URLContainer:NULLPOINT",
          new MessageFormat("널(null) 포인터 예외: {0}") },

        { "db.component.DB2URLCollection:DBERR",
          new MessageFormat("데이터베이스 예외, 트랜잭션이 취소됨: {0}") },

        //
        // ======================= db.component
        //
        { "db.component.DB2ComponentException.WRAP_EXCEPTION_X",
          new MessageFormat("{0}") },
        { "db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y",
          new MessageFormat("{0}: {1}") },
        { "db.component.DB2ComponentException:WH",
          new MessageFormat("처리 중: {0}") },

        //
        // ======================== db.util
        //
        { "db.util.TransactionException", "데이터베이스 오류, 트랜잭션 취소됨" },
        { "db.util.TransactionException-WR", new MessageFormat("데이터베이스 오류, 트랜잭션 취소 중: {0}") },
        { "db.util.ImplementationException", "내부 구현 오류" },

        //
        // ======================= component
        //
        { "component.ImplementationException:MSG", "내부 구현 오류" },
        { "component.ScheduleException:MSG", "스케줄 예외 ! " },
        { "component.GCSThreadGroup.UNCAUGHT_EXCEPTION",
          new MessageFormat("심각한 오류: uncaught {1} 예외가 스레드 {0}을(를) 강제종료했습니다: {2}") },

        //
        // ======================= configuration file
        //
        { "component.config.GroupNotUniqueException:MSG",
          "구성 오류, 그룹 이름은 고유해야 합니다." },
        { "component.config.MimeTypeNotUniqueException:MSG",
          "구성 오류, MIME 유형은 고유해야 합니다." },
        { "component.config.ConfigException.LOCALE",
          new MessageFormat("구성 오류, 현재 로케일을 구문 분석할 수 없음: 글로벌 {0}=\"{1}\"") },
        { "component.config.ConfigException.LOG_FILE",
          new MessageFormat("구성 오류, 로그 파일을 작성 또는 열 수 없음: {0}=\"{1}\"") },
        { "component.config.ConfigException.FILEPOOL_FACTORY",
          new MessageFormat("구성 오류, 파일 풀 클래스가 올바르지 않음: 글로벌 {0}=\"{1}\"") },

        { "component.config.ConfigException.MONITOR_TIME",
          new MessageFormat("구성 오류, 글로벌 속성 {0}은(는) {0}=\"{1}\"이(가) 아니라 \"on\", \"off\" 또는 소수 값을 가져야 합니다. ") },

        { "component.config.ConfigException.NUM_THREADS",
          new MessageFormat("구성 오류, 크롤러와 요약 작성기의 수는 양의 정수여야 합니다:  글로벌 {0}={1}") },

        { "component.config.ConfigException.component.config.ConfigException.POS_INT",
          new MessageFormat("구성 오류, {0} 속성은 양의 정수 값을 가져야 합니다:  글로벌 {0}={1}") },

        { "component.config.ConfigException.component.config.ConfigException.TOO_SMALL",
          new MessageFormat("구성 오류, {0} 속성은 {1}보다 큰 정수 값을 가져야 합니다.") },

        { "component.config.ConfigException.MAX_URLS",
          new MessageFormat("구성 오류, 검색할 최대 URL 수는 정수여야 합니다: 글로벌 {0}=\"{1}\"") },

        { "component.config.ConfigException.GLOBALS_URLCONTAINER",
          new MessageFormat("구성 오류, URLContainer 클래스를 {0}=\"{1}\" 표기법으로 지정할 수 없습니다. 대신 글로벌 <urlpool-config> 요소를 사용하십시오. ") },

        { "component.config.ConfigException.GLOBALS_URLCOLLECTION",
          new MessageFormat("구성 오류, URLCollection 클래스를 {0}=\"{1}\" 표기법으로 지정할 수 없습니다. 대신 글로벌 <urlpool-config> 요소를 사용하십시오. ") },

        { "component.config.ConfigException.URLCOLLECTION_CLASS",
          "구성 오류. urlpool-config 요소에 대해 urlcollection-class 속성을 지정해야 합니다. " },
        { "component.config.ConfigException.URLCONTAINER_CLASS",
          "구성 오류. urlpool-config 요소에 대해 urlcontainer-class 속성을 지정해야 합니다. " },

        { "component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND",
          new MessageFormat("구성 오류. URLCollection 클래스를 찾을 수 없습니다: {0}=\"{1}\"") },
        { "component.config.ConfigException.URLCOLLECTION_FACTORY",
          new MessageFormat("구성 오류.  URLCollection 클래스 또는 이의 매개변수가 올바르지 않습니다: {0}=\"{1}\"") },
        { "component.config.ConfigException.URLCONTAINER_FACTORY",
          new MessageFormat("구성 오류. URLContainer 클래스가 올바르지 않습니다: {0}=\"{1}\"") },
        { "component.config.ConfigException.URLCOLLECTION_PARAMS",
          "구성 오류. 이 유형의 URL 풀에 대해 너무 많은 urlpool-params가 지정되었습니다. " },

        { "component.config.ConfigException.CONFIG_NOT_FOUND",
          new MessageFormat("구성 오류. \"{0}\" 구성 파일을 찾을 수 없습니다.") },

        { "component.config.ConfigException.CONFIG_DTD_NOT_FOUND",
          new MessageFormat("구성 오류. \"{0}\" 구성 파일에 대한 DTD를 찾을 수 없습니다.") },

        { "component.config.ConfigException.NO_GROUPS",
          "구성 오류. 그룹이 지정되지 않았으므로, 검색할 것이 없습니다. " },
        { "component.config.ConfigException.GROUP_NOT_UNIQUE",
          new MessageFormat("구성 오류. 그룹 이름은 고유해야 하는데, 구성 파일에 \"{0}\" 그룹을 둘 이상 지정했습니다.") },
        { "component.config.ConfigException.NO_GROUP_NAME",
          "구성 오류. 구성 파일의 각 그룹에 대해 이름을 지정해야 합니다. " },
        { "component.config.ConfigException.NO_CRAWL_PATTERN_LIST",
          new MessageFormat("구성 오류. 구성 파일의 \"{0}\" 그룹에 대해 검색 패턴 목록을 지정해야 합니다.") },
        { "component.config.ConfigException.NO_SEED_LIST",
          new MessageFormat("구성 오류. 구성 파일의 \"{0}\" 그룹에 있는 모든 검색 패턴에 대해 seed 목록을 지정해야 합니다.") },
        { "component.config.ConfigException.BAD_RECURSION_DEPTH",
          new MessageFormat("구성 오류. \"{1}\" 그룹의 반복 횟수는 -1 또는 음이 아닌 정수여야 합니다. recursion-depth=\"{0}\"이(가) 아닙니다.") },
        { "component.config.ConfigException.SEED_URL_EMPTY",
          "구성 오류. URL seed 중 하나가 공백입니다. " },

        { "component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME",
          new MessageFormat("구성 오류. seed url=\"{0}\"에 대해 http 특정 인증을 지정했지만 사용자 이름을 지정하지 않았습니다. ") },

        { "component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD",
          new MessageFormat("구성 오류. seed url=\"{0}\"에 대해 http 특정 인증을 지정했지만 암호를 지정하지 않았습니다. ") },

        { "component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE",
          new MessageFormat("구성 오류. http 특정 인증(seed url=\"{0}\")에 대한 계승 가능 속성은 \"true\" 또는 \"false\"의 값을 가져야 하고 inheritable=\"{1}\"이면 안됩니다.") },

        { "component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE",
          new MessageFormat("구성 오류. http 특정 msg-header name=\"{1}\"(seed url=\"{0}\")의 계승 가능 속성은 \"true\" 또는 \"false\"의 값을 가져야 하고 inheritable=\"{2}\"이면 안됩니다.") },

        { "component.config.ConfigException.UNKNOWN_HTTP_METHOD",
          new MessageFormat("구성 오류. 알 수 없는 http 특정 method=\"{1}\"(seed url=\"{0}\"); method =  \"get\", \"post\" 또는 \"head\"의 값을 가져야 합니다.") },

        { "component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN",
          new MessageFormat("구성 오류. \"{0}\" 그룹에서 url 술어 패턴에서 클래스 속성을 누락했습니다. ") },

        { "component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS",
          new MessageFormat("구성 오류. \"{0}\" 그룹에 대해 url 술어 패턴 class=\"{1}\" 속성을 로드할 수 없습니다.") },

        { "component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN",
          new MessageFormat("구성 오류.  \"{1}\" 그룹의 \"{0}\"이(가) 올바른 exclude/include 패턴 유형이 아닙니다. ") },

        { "component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 각 url regex 패턴에 대해 match 또는 nmatch 속성을 가져야 합니다.") },

        { "component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 url 이름 패턴에 대해 이름 속성을 누락했습니다. ") },

        { "component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 url-regex-pattern match=\"{2}\"에서 올바르지 않은 정규 표현식. {1}") },

        { "component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 url-regex-pattern match=\"{2}\" options=\"{3}\"에서 올바르지 않은 정규 표현식. {1}") },

        { "component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 url-regex-pattern nmatch=\"{2}\"에서 올바르지 않은 정규 표현식. {1}") },

        { "component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 url-regex-pattern nmatch=\"{2}\" options=\"{3}\"에서 올바르지 않은 정규 표현식. {1}") },

        { "component.config.ConfigException.NO_CONTENT_TYPE",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 컨텐츠-핸들러 중 하나에 대해 컨텐츠 유형이 지정되지 않았습니다. ") },

        { "component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 \"{2}\" 컨텐츠-핸들러에 대해 요약 가능한 \"{1}\" 클래스를 찾을 수 없습니다. ") },
        { "component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 \"{2}\" 컨텐츠-핸들러에 대해 요약 작성기 \"{1}\" 클래스를 찾을 수 없습니다. ") },
        { "component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 \"{2}\" 컨텐츠-핸들러에 대해 요약 가능한 \"{1}\"을(를) 구성할 수 없습니다. ") },
        { "component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 \"{2}\" 컨텐츠-핸들러에 대해 요약 작성기 \"{1}\"을(를) 구성할 수 없습니다. ") },

        { "component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 \"{2}\" 프로토콜-핸들러에 대해 요약 가능한 \"{1}\" 클래스를 찾을 수 없습니다. ") },
        { "component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 \"{2}\" 프로토콜-핸들러에 대해 요약 작성기 \"{1}\" 클래스를 찾을 수 없습니다. ") },
        { "component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 \"{2}\" 프로토콜-핸들러에 대해 요약 가능한 \"{1}\"을(를) 구성할 수 없습니다. ") },
        { "component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR",
          new MessageFormat("구성 오류. \"{0}\" 그룹의 \"{2}\" 프로토콜-핸들러에 대해 요약 작성기 \"{1}\"을(를) 구성할 수 없습니다. ") },

        { "component.config.ConfigException.NO_SEED_URLS",
          "구성 오류.  seed URL이 지정되지 않았습니다. 검색할 것이 없습니다!" },

        { "component.config.ConfigException.UNKNOWN_HANDLER_TYPE",
          new MessageFormat("구성 오류. 그룹 {0}의 summarizer-config 요소에 알 수 없는 태그 \"{1}\". 이것은 \"protocol-handler\" 또는 \"content-handler\"가 되어야 합니다.") },

        { "component.config.ConfigException.PROPS_FILE_NOT_FOUND",
          new MessageFormat("구성 오류. \"{0}\" 등록 정보 파일을 찾을 수 없습니다. ") },

        { "component.config.ConfigException.CANT_READ_PROPS_FILE",
          new MessageFormat("구성 오류. \"{0}\" 등록 정보 파일을 읽을 수 없습니다.") },

        // ========== config.URLNamePattern
        { "component.config.URLNamePattern.NO_SLASH_IN_FILE",
          new MessageFormat("구성 파일의 경고: url-obj-pattern의 \"file\" 부분이 ''/'' 또는 ''*''로 시작해야 합니다(file=\"{0}\"). 패턴에 슬래시 추가 중 ") },
        { "component.config.URLObjPattern.NO_SLASH_IN_PATH",
          new MessageFormat("구성 파일의 경고: url-obj-pattern의 \"path\" 부분이 ''/'' 또는 ''*''로 시작해야 합니다(path=\"{0}\"). 패턴에 슬래시 추가 중 ") },
        { "component.config.URLNamePattern.PROTOCOL_IN_HOST",
          new MessageFormat("구성 파일의 경고: url-obj-pattern의 \"host\" 부분에 포로토콜이 포함되면 안됩니다(host=\"{0}\").  패턴에서 프로토콜 제거 중. ") },

        // ========= proxies
        { "component.config.ConfigException.CANT_PARSE_PROXY_PORT",
          new MessageFormat("구성 오류. 시스템 등록 정보 proxyPort=\"{0}\"이(가) 정수가 아닙니다.") },

        { "", "" },

        { "", "" },
        { "", new MessageFormat("") },
        { "", new MessageFormat("") },
        { "", "" },
    };

    /**
     * Kept in its own field outside contents, so it is never a bundle key and no ResourceBundle
     * lookup returns it.
     */
    private static final String copyright = "Licensed Materials - Property of Examplecorp\n"
        + "Examplecorp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
        + "(c ) Copyright Examplecorp Corp. 1998,2002.  All Rights Reserved.\n"
        + "US Government Users Restricted Rights -\n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
        + "Contract with Examplecorp Corporation";
}

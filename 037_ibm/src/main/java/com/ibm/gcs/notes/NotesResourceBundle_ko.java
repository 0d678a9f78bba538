/*
 * Supplies the Korean-language text for a crawler's log and error messages as a list resource
 * bundle, keyed by strings of the form "ClassName.Message_text". The base class calls getContents
 * to build its lookup map from the static two-column table, so callers reach an entry through the
 * bundle's getObject or getString with a key, not through the array. Each value is either a plain
 * String, returned as is, or a MessageFormat whose numbered placeholders the caller fills by
 * calling format with an argument array. A small main method counts the rows by stepping through
 * the table until indexing runs past its end.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * Holds only the Korean entries; the resource bundle machinery picks this class for a lookup in a
 * Korean locale because its name is the shared base name followed by the "_ko" suffix. Keys not
 * found here are looked up in the parent bundles that machinery chains behind it. The class keeps
 * no per-instance state, so every instance serves the same static table.
 */
public class NotesResourceBundle_ko extends ListResourceBundle {
/** Get the contents of the Bundle.
 */
public Object[][] getContents() {
    // Returns the static table itself rather than a copy, so the base class and main read the same
    // rows. In each row, column 0 is the lookup key and column 1 is the value; the base class puts
    // them into a map on first lookup, so when a key appears in more than one row, the later row
    // wins. Each MessageFormat value was built once at class load with the JVM's default locale,
    // which governs how number or date arguments render; an Integer 1234 passed as {0} may appear
    // as "1,234". In those patterns a literal apostrophe is written as two quotes, so ''x''
    // formats to 'x', while a plain String keeps its quotes unchanged.
    return contents;
}

// LOCALIZE THIS
// STRINGS THE USER MIGHT SEE
static final Object[][] contents = {
{"DocHandler.Processing_Doc_file",      new MessageFormat("문서 파일 {0} 처리 중")},
{"Doc2xmlStrStor.Preparing_to_execute",     new MessageFormat("{0} 실행 준비 중")},
{"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.",    "doc2txt 서브프로세스 실행 중 예외 발생."},
{"NotesCrawlerAPI.Attachments_log_file:",   new MessageFormat("첨부 로그 파일: {0} ")},
{"NotesCrawlerAPI.Main_log_file:",      new MessageFormat("기본 로그 파일: {0} ")},
{"NotesCrawlerAPI.Finished_DoNotes_driver_program",         "완료된 DoNotes 드라이버 프로그램"},
{"NotesCrawlerAPI.ConfigFile_to_use:",      new MessageFormat("구성 파일 사용: {0}")},
{"NotesCrawlerAPI.Output_batch_file:",      new MessageFormat("출력 일괄처리 파일: {0}")},
{"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.",      "명령행 숫자 매개변수 중 하나가 숫자가 아닙니다. "},
{"DoNotes.ConfigFile_to_use:",      new MessageFormat("사용할 구성 파일: {0}")},
{"DoNotes.StartAtDocument:(from_command_line)",      new MessageFormat("StartAtDocument: (명령행에서) {0} ")},
{"DoNotes.Number_to_summarize:(from command line)",     new MessageFormat("요약할 번호:(명령행에서) {0}")},
{"DoNotes.Output_batch_file:",      new MessageFormat("출력 일괄처리 파일: {0}")},
{"DoNotes.Attachments_log_file:",       new MessageFormat("첨부 로그 파일: {0} ")},
{"DoNotes.Main_log_file:",      new MessageFormat("기본 로그 파일: {0} ")},
{"DoNotes.Finished_DoNotes_driver_program",       "완료된 DoNotes 드라이버 프로그램"},
{"DoNotes.Exception_thrown_back_to_DoNotes.",       "DoNotes로 예외를 발생시킴. "},
{"NotesXMLAttributeWriter.IO_error.Cannot_create_file",     new MessageFormat("IO 오류.{0} 파일을 작성할 수 없습니다. 요약 디렉토리가 있는지 확인하십시오. ")},
{"NotesXMLAttributeWriter.Error_writing_to_output_summary",     new MessageFormat("출력 요약에 {0}을(를) 쓰는 중에 오류가 발생했습니다.")},
{"NotesXMLAttributeWriter.IO_error.Cannot_close_file:",     new MessageFormat("IO 오류. 파일을 닫을 수 없습니다: {0} ")},
{"NotesXMLElementWriter.IO_error.Cannot_create_file",     new MessageFormat("IO 오류. {0} 파일을 작성할 수 없습니다. 요약 디렉토리가 있는지 확인하십시오. ")},
{"NotesXMLElementWriter.Error_writing_to_output_summary",     new MessageFormat("출력 요약에 {0}을(를) 쓰는 중에 오류가 발생했습니다.")},
{"NotesXMLElementWriter.IO_error.Cannot_close_file:",     new MessageFormat("IO 오류. 파일을 닫을 수 없습니다: {0} ")},
{"NotesXMLPrintlnWriter.IO_error.Cannot_create_file",     new MessageFormat("IO 오류. {0} 파일을 작성할 수 없습니다. 요약 디렉토리가 있는지 확인하십시오. ")},
{"NotesXMLPrintlnWriter.Writing_attachment_info",     new MessageFormat("{0}에 대한 첨부 정보 작성 중 ")},
{"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info",     new MessageFormat("{0}에 대한 분리할 수 없는 첨부 정보 작성 중 ")},
{"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:",     new MessageFormat("IO 오류. 파일을 닫을 수 없습니다: {0} ")},
{"NsfHandler.Processing_Nsf_file",     new MessageFormat("Nsf 파일 {0} 처리 중")},
{"PdfHandler.Processing_pdf_file",     new MessageFormat("pdf 파일 {0} 처리 중")},
{"PptHandler.Processing_ppt_file",     new MessageFormat("ppt 파일 {0} 처리 중")},
{"PreHandler.Processing_pre_file",     new MessageFormat("pre 파일 {0} 처리 중")},
{"PrzHandler.Processing_prz_file",     new MessageFormat("prz 파일 {0} 처리 중")},
{"RtfHandler.Processing_Rtf_file",     new MessageFormat("Rtf 파일 {0} 처리 중")},
{"TxtHandler.Processing_txt_file",     new MessageFormat("txt 파일 {0} 처리 중")},
{"XlsHandler.Processing_Xls_file",     new MessageFormat("Xls 파일 {0} 처리 중")},
{"ZipHandler.Extracting_file",     new MessageFormat("{0} 파일을 {1}(으)로 추출 중 ")},
{"ZipHandler.Skipping:",     new MessageFormat("건너뛰기 중: {0}")},
{"ZipHandler.Processing_zip_file",     new MessageFormat("zip 파일 {0} 처리 중")},
{"ZipHandler.Error_extracting_zip:",     new MessageFormat("압축을 푸는 중 오류 발생: {0}")},
{"ZipHandler.Finished_unzipping_file",     new MessageFormat("{0} 파일의 압축 풀기가 완료됨 ")},
{"PsHandler.Processing_ps_file",     new MessageFormat("ps 파일 {0} 처리 중")},

{"NotesSetSummarizer.Could_not_make_directory_for_summaries:",  new MessageFormat("요약을 위한 디렉토리를 작성할 수 없습니다: {0}")},
{"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:",  new MessageFormat("startAtDocument에 대해 명령행 인수 사용 중: {0}")},
{"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:",  new MessageFormat("numberToSummarize에 대해 명령행 인수 사용 중: {0} ")},
{"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.",  "요약이 완료됨. Notes에 대한 액세스 종료."},
{"NotesSetSummarizre.Getting_next_document_in_View:",  new MessageFormat("보기에 다음 문서를 가져오는 중: {0}")},
{"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.",  "기본 보기에 문서의 noteID를 가져오는 중에 오류가 발생했습니다. "},
{"NotesSetSummarizer.Running_notes.",  "notes 실행 중."},
{"NotesSetSummarizer.Bad_output_directory, so exiting",  new MessageFormat("Bad_out_directory: {0}  종료 중")},
{"NotesSetSummarizer.Spawning_notes_session...",  "notes 세션 생성 중..."},
{"NotesSetSummrizer.Session_spawned_on_platform",  new MessageFormat("{0} 플랫폼에 세션 생성됨 ")},
{"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)",  "구성 파일을 읽는 중 오류 발생((listHandler 설정 실패)"},
{"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.",  "Notes DB가 요약되지 않습니다. "},
{"NotesSetSummarizer.Single-threaded_run",  "단일 스레드 실행..."},
{"NotesSetSummarizer.Using_a_maximum_of_x_threads",  new MessageFormat("최대 {0} 스레드 사용 중. ")},
{"NotesSetSummarizer.Starting_thread_for:",  new MessageFormat("스레드 시작 중: {0}")},
{"NotesSetSummarizer.Finished_summarizing_NotesSet",  "NotesSet 요약이 완료됨. "},
{"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.",  "예기치 못한 곳에서 오류가 발생했습니다. "},
{"NotesSetSummarizer.A_thread_is_killed",  "시간 종료로 스레드가 강제 종료되었습니다. "},
{"NotesViewSummarizer.Error_handling_attachment",  new MessageFormat("{0} 첨부 파일 처리 중에 오류가 발생했습니다. 경로가 올바른지와 첨부 파일이 손상되지 않았는지 확인하십시오\n  *** 계속 ***")},
{"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.",  new MessageFormat("{0}이(가) 첨부 포함 목록의 파일 유형입니다.")},
{"NotesViewSummarizer.Error_invoking_speical_routine",  new MessageFormat("특별 루틴({0})을 지정했지만 이 루틴을 호출하는 중에 오류가 발생했습니다. 지정한 루틴이 올바른지 확인하십시오. ")},
{"NotesViewSummarizre.Adding_to_entry:",  new MessageFormat("항목 추가 중: {0}")},
{"NotesViewSummarizer.Error_getting_to_next_document_in_view",  new MessageFormat("보기에서 다음 문서를 가져오는 중 오류 발생 -- {0} 종료 중입니다. ")},
{"NotesViewSummarizer.Summarizing_documents_this_date_and_later:",  new MessageFormat("이 날짜 이후의 문서 요약 중:  {1}에 대한 {0} ")},
{"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified",  "증분식 검색을 수행 중이지만 날짜가 지정되지 않았습니다. "},
{"NotesViewSummarizer.Doing_documents_regardless_of_date",  new MessageFormat("{0}에 대해 날짜에 관계 없이 문서 수행 중 ")},
{"NotesViewSummarizer.Initially_skipping_document",  new MessageFormat("먼저 {0} 문서를 건너뛰는 중 ")},
{"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.",  new MessageFormat("초기 건너뛰기 중 널(null) 문서({0})를 수신함. 데이터베이스 {3}의 보기 {2}에 {1} 문서가 없습니다. 문서가 요약되지 않습니다.")},
{"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized",  new MessageFormat("{0}에서 널(null) 문서를 수신함 \n데이터베이스 {2}의 현재 보기/콜렉션 {1}이(가) 공백입니다.\n문서가 요약되지 않습니다.")},
{"NotesViewSummarizer.Database_does_not_have_enough_documents.",  new MessageFormat("오류:  {0}에서 널(null) 문서를 수신함 \n현재 보기/콜렉션: 데이터베이스 {2}의 {1}이(가) {0} 문서보다 적습니다.\n문서가 요약되지 않습니다.")},
{"NotesViewSummarizer.Will_use_InsoFileHandler.",  "InsoFileHandler를 사용합니다."},
{"NotesViewSummarizer.Will_use_defaultFileHandler.",  "defaultFileHandler를 사용합니다."},
{"NotesViewSummarizer.Got_a_null_date_Skipping_document.",  new MessageFormat("널(null) 날짜가 수신되었습니다. 문서 번호 {0} 건너뛰기 중 데이터베이스: {1} 문서: {2}")},
{"NotesViewSummarizer.Error_getting_date_information_for_document",  new MessageFormat("{0} 문서에 대한 날짜 정보를 가져오는 중에 오류가 발생했습니다. ")},
{"NotesViewSummarizer.Document_summarized:",  new MessageFormat("이 실행에서 {0} 문서가 요약되었습니다. ")},
{"NotesViewSummarizer.Document_has_date/time",  new MessageFormat("{1}의 {0} 문서가 {2}의 문서날짜/시간을 갖습니다. ")},
{"NotesViewSummarizer.Skipping_document_in_cremental_crawl",  new MessageFormat("증분식 검색에서, {1}의 {0} 문서 건너뛰기 중 ")},
{"NotesViewSummarizer.Incremental_crawl_will_summarize",  new MessageFormat("증분식 검색에서, {1}의 {0} 문서를 요약합니다.")},
{"NotesViewSummarizer.Error_in_collection",  new MessageFormat("콜렉션의 오류: {0}. UNID 및/또는 NotesID 수신 중에 오류가 발생했습니다. {1} 문서 건너뛰기 중. 이 실행에서 문서 {2}. ")},
{"NotesViewSummarizer.Doc_non-null.",  new MessageFormat("널(null)이 아닌 문서. NotesID = {0}, UNID = {1}")},
{"NotesViewSummarizer.Already_done_this_noteID_Skipping_document",  new MessageFormat("이미 이 noteID를 수행했습니다. 문서 번호 {0} 건너뛰기 중 데이터베이스 {1} 문서 {2}이(가) 요약됩니다.")},
{"NotesViewSummarizer.Error_creating_date_information",  new MessageFormat("{0} 문서에 대한 작성 날짜 정보를 가져오는 중에 오류가 발생했습니다. 이 실행에서 {1} 문서가 요약되었습니다. ")},
{"NotesViewSummarizer.Error_getting_size_information",  new MessageFormat("{0} 문서에 대한 크기 정보를 가져오는 중에 오류가 발생했습니다. 이 실행에서 {2} 중 {1} 문서가 요약되었습니다. ")},
{"NotesViewSummarizer.Error_getting_document_items",  new MessageFormat("{0} 문서의 문서 항목을 가져오는 중에 오류가 발생했습니다. NotesID: {1} 문서 건너뛰기 중. 이 실행에서 {3} 중 {2} 문서가 요약되었습니다. ")},
{"NotesViewSummarizer.Error_starting_summary_file_for_document",  new MessageFormat("{1} 데이터베이스에서 {0} 문서에 대한 요약 파일 시작 중에 오류가 발생했습니다. 구성 파일을 점검하고 xml 프로젝트 이름 접두부에 잘못된 문자가 포함되었는지 확인하십시오. ")},
{"NotesViewSummarizer.Error_getting_item",  new MessageFormat("{0} 항목을 가져오는 중에 오류가 발생했습니다. 항목 건너뛰기 중. ")},
{"NotesViewSummarizer.Error_getting_item_text_from_document",  new MessageFormat("문서 {2}의 {1}에서 {0} 항목 텍스트를 가져오는 중에 오류가 발생했습니다. 텍스트가 공백 문자열로 설정되었습니다. ")},
{"NotesViewSummarizer.Error_getting_attachment",  new MessageFormat("{0} 첨부를 가져오는 중에 오류가 발생했습니다. 건너뛰기 중. ")},
{"NotesViewSummarizer.Error_preparing_to_detach_attachment:",  new MessageFormat("NotesViewSummarizer. 첨부를 분리하도록 준비하는 중에 오류가 발생했습니다: {0}")},
{"NotesViewSummarizer.Detaching_and_processing_attachment:",  new MessageFormat("첨부 분리 및 처리: {0}")},
{"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.",  "종료 중. 오브젝트 분리 중 너무 많은 문제가 발생했습니다. 디스크 용량이 부족합니까? "},
{"NotesViewSummarizer.Skipping_attachment:",  new MessageFormat("첨부 건너뛰기 중: {0}")},
{"NotesViewSummarizer.Error_copying_attachment_to_disk",  new MessageFormat("첨부를 디스크로 복사하는 중에 오류가 발생했습니다. 문서 번호 - {0}")},
{"NotesViewSummarizer.Couldn't_get_attachment:",  new MessageFormat("첨부를 가져올 수 없습니다: {0}")},
{"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.",  "모든 문서 필드가 처리되었습니다. 필드 합성을 시작하는 중. "},
{"NotesViewSummarizer.null_synthesized_fields_table.",  "널(null) 합성 필드 테이블. 이는 옳지 않습니다. "},
{"NotesViewSummarizer.null_field_name_map",  "널(null) 필드 이름 맵핑. 이는 옳지 않습니다. "},
{"NotesViewSummarizer.Error_getting_count_of_items_in_document",  new MessageFormat("{0} 문서에서 항목 계수를 가져오는 중에 오류가 발생했습니다. NotesID: {1} 문서 건너뛰기 중, {3}에 대한 {2} 문서가 요약되었습니다.")},
{"NotesViewSummarizer.Will_use_SelectiveFileHandler.",  "선택적 파일 핸들러를 사용합니다."},
{"NotesSetInputListHandler.Error_accessing_server",  new MessageFormat("{0} 서버에 액세스하는 중 오류 발생 ")},
{"NotesSetInputListHandler.Error_accessing_database",  new MessageFormat("{0} 데이터베이스에 액세스하는 중 오류 발생 ")},
{"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.",  "serverName이 널(null)입니다. 로컬 서버 채택 중. "},
{"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.",  "serverName이 <oneDBInfo> 요소에 지정되어야 합니다. 종료 중. "},
{"NotesSetInputListHandler.Process_attachments_of_type:",  new MessageFormat("다음 유형의 첨부 처리: {0}")},
{"NotesSetInputListHandler.No_field_name_mappings",  "이 데이터베이스에 대한 필드 이름 맵핑이 없습니다. "},
{"NotesSetInputListHandler.Mappings:",  "맵핑:"},
{"NotesSetInputListHandler.map_field_name",  "{0} 필드 이름을 {1}에 맵핑 "},
{"NotesSetInputListHandler.No_synthesized_fields_for_this_database.",  "이 데이터베이스에 대한 합성된 필드가 없습니다. "},
{"NotesSetInputListHandler.Synthesized_fields:",  "합성된 필드:"},
{"NotesSetInputListHandler.field_change",  "{0} ---> {1}"},
{"NotesSetInputListHandler.Unable_to_parse_range",  new MessageFormat("{0} 범위를 구문 분석할 수 없습니다.  범위에는 숫자, 콤마 및 대시(-)만 포함되어야 합니다. ")},
{"NotesSetInputListHandler.Will_use_document_in_range:",  new MessageFormat("다음 범위의 문서를 사용합니다: {0} ")},
{"NotesSetInputListHandler.RunInfo_element_null.",  "RunInfo 요소가 널(null)입니다. 모든 글로벌 실행 매개변수에 대해 기본값을 채택합니다. "},
{"NotesSetInputListHandler.Could_not_open_mail_database",  "오류 메시지를 보내기 위한 메일 데이터베이스를 열 수 없습니다. 로컬 Notes 클라이언트에 로그온되었는지 확인하십시오. 메일 데이터베이스가 현재 위치 문서에 설정되어 있는지 점검하십시오. 이 실행 종료 중. \n"},
{"NotesSetInputListHandler.Database_path_and_filename_required.",  "데이터베이스 경로와 파일 이름이 필요합니다. "},
{"NotesSetInputListHandler.No_viewName_given.",  "viewName이 주어지지 않았습니다. 기본 보기를 가져오겠습니까? "},
{"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize",  "'소스' 데이터베이스를 요약하도록 각 데이터베이스에 지정하는 문서를 읽는 중. "},
{"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database",  new MessageFormat("{0} 데이터베이스의 범위 밖/알 수 없는 형식의 항목을 건너뛰는 중. ")},
{"NotesSetInputListHandler.Will_process_database:",  new MessageFormat("데이터베이스를 처리합니다: {0}")},
{"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.",  "'소스' 데이터베이스를 검색하기 위해 데이터베이스 관련 정보를 가져오는 중에 오류가 발생했습니다."},
{"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.",  "소스 XML 파일 경로와 파일 이름이 필요합니다. "},
{"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.",  "입력 xml 파일을 요약하도록 각 데이터베이스에 지정하는 스탠자를 읽는 중. "},
{"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.",  new MessageFormat("입력 파일에서 {0} ''db''_ 스탠자를 읽습니다.")},
{"NotesSetInputListHandler.Outputting_xml-format_input_file_to",  new MessageFormat("xml 형식 입력 파일을 {0}(으)로 출력하는 중 ")},
{"NotesSetInputListHandler.Error_reading_document_from_database",  "데이터베이스에서 문서를 읽는 중에 오류가 발생했습니다."},
{"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.",  "첨부 처리를 위해 매개변수 파일을 읽는 중에 오류가 발생했습니다. "},
{"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl",  "검색할 Notes 데이터베이스 저정보를 읽는 중에 오류가 발생했거나 데이터베이스가 지정되지 않았습니다. 종료 중. "},
{"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):",  new MessageFormat("파일을 찾을 수 없습니다(Notes DB 목록 제공): {0} ")},
{"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):",  new MessageFormat("파일을 찾을 수 없습니다(제외/유형 목록 제공): {0}")},
{"NotesSetInputListHandler.Error_in_input_xml_config_file.",  "**입력 xml 구성 파일에 오류가 있습니다. \n**이의 형식을 점검하십시오. "},
{"NotesSetInputListHandler.Error_in_attachments_list_file.",  "**첨부 목록 파일에 오류가 있습니다. \n**이의 형식을 점검하십시오. "},
{"NotesSetInputListHandler.No_databases_to_crawl.",  "검색할 데이터베이스가 없습니다. "},
{"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.",  "viewName이 <oneDBInfo> 요소에 지정되어야 합니다. 종료 중. "},
{"NoteSetInputListHandler.Error_loading_special_handler.",  "특별 핸들러 로드 중에 오류가 발생했습니다. "},
{"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.",  "증분식 검색에 대한 날짜 구문 분석 중에 오류가 발생했습니다. 종료 중. "},
{"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile",  "경고: summarizeThisDateAndLater가 지정되었으므로, 증분식 검색이 수행됩니다. 그러나 XML 스펙 파일에 doIncrementalCrawl=\"yes\"를 지정했어야 합니다. "},
{"NotesSetInputListHandler.Crawling_starting_at:",  "검색 시작 지점: {0}"},
{"NotesSetInputListHandler.Error_getting_Notes_date",  "Notes 날짜를 가져오는 중 오류 발생하였습니까?"},
{"NotesSetInputListHandler.Old_configuration_file_detected.",  "이전 구성 파일이 발견되었습니다. \"sourcesInXmlFile\" 태그 또는 \"sourcesInNotesDB\" 태그를 대신 사용하십시오. "},
{"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file",  "검색할 데이터베이스가 입력 파일에 나열되지 않았습니다. 종료 중. "},
{"NotesSetInputListHandler.Error_loading_special_routine_in_database:",  new MessageFormat("데이터베이스에 특별 루틴을 로드 중에 오류가 발생했습니다 - {0}")},
{"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from",  "{0}에서 specialRoutine(Ljava/lang/Hashtable)V를 로드할 수 없습니다. "},
{"NotesSetInputListHandler.Reading_database_info",  "대기열에서 데이터베이스 정보를 읽는 중 "},
{"NotesViewGetter.The_default_view_is:",  new MessageFormat("{0}이(가) 기본 보기입니다.")},
{"NotesViewGetter.Error_getting_default_view",  "기본 보기를 가져오는 중 오류 발생"},
{"NotesViewGetter.No_default_view_found.",  "기본 보기를 찾을 수 없습니다."},
{"NotesViewGetter.Error_getting_all_view",  "'모든' 보기를 가져오는 중 오류 발생"},
{"NotesViewGetter.No_'all'_view_found.",  "'모든' 보기를 찾을 수 없습니다."},
{"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:",  new MessageFormat("첫 번째 보기 사용 중: {0}  경고: 이 보기에 모든 문서가 들어 있지 않을 수 있습니다.")},
{"NotesViewGetter.No_views_found.",  "보기를 찾을 수 없습니다."},
{"NotesViewGetter.Next_view_name:",  new MessageFormat("다음 보기 이름: {0}")},
{"NotesViewGetter.Has_view_named:",  new MessageFormat("보기에 이름이 지정됨: {0}")},
{"NoteViewGetter.Has_no_view_named:",  new MessageFormat("보기에 이름이 지정되지 않음: {0}")},
{"NotesCrawlerThread.Databasename_does_not_end_in.nsf",  new MessageFormat("데이터베이스 이름이 .nsf로 끝나지 않습니다: {0}")},
{"NotesCrawlerThread.Found_existing_directory_for_deletions:",  new MessageFormat("삭제할 기존 디렉토리를 찾았습니다: {0}")},
{"NotesCrawlerThread.Made_directory_for_deletions:",  new MessageFormat("삭제할 디렉토리를 작성했습니다: {0}")},
{"NotesCrawlerThread.Cannot_make_deletion_directory",  new MessageFormat("삭제된 Notes에 대한 {0} 디렉토리를 작성할 수 없습니다.")},
{"NotesCrawlerThread.Preparing_to_execute:",  new MessageFormat("실행 준비 중: {0}")},
{"NotesCrawlerThread.out",  new MessageFormat("{0}")},
{"NotesCrawlerThread.IO_error_making_deletion_list",  "삭제 목록 작성 중 IO 오류 발생 "},
{"NotesCrawlerThread.Made_list_of_deleted_notes",  new MessageFormat("{0}에 대해 삭제된 Notes 목록을 작성함.")},
{"NotesCrawlerThread.Making_deletion_list_failed_for",  new MessageFormat("{0}에 대한 삭제 목록 작성에 실패함")},
{"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'",  new MessageFormat("{0}에 대한 소급 검색 날짜를 ''소스''에 쓰는 중 ")},
{"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document",  "소급 검색 날짜를 '소스' 문서에 쓰는 중 오류 발생 "},
{"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'",  " 갱신된 '소급 검색 날짜'의 문서를 '소스'에 저장하는 중 오류 발생 "},
{"NotesCrawlerThread.Starting_to_summarize",  new MessageFormat("요약 시작 중: 서버: {0} 데이터베이스: {1} 보기 이름: {2}")},
{"NotesCrawlerThread.summarize_all_documents_for_this_database",  new MessageFormat("이 db의 경우, {0} 문서에서 시작하여 모든 문서를 요약하십시오. ")},
{"NotesCrawlerThread.For_this_db_summarize",  new MessageFormat("이 db의 경우 {1} 문서에서 시작하여 {0} 문서를 요약하십시오.")},
{"NotesCrawlerThread.xmlProjectNamePrefix:",  new MessageFormat("xmlProjectNamePrefix: {0}")},
{"NotesCrawlerThread.Detach_attachments",  new MessageFormat("첨부 분리: {0}")},
{"NotesCrawlerThread.Process_attachments_afterwards",  new MessageFormat("다음 이후의 첨부 처리: {0} ")},
{"NotesCrawlerThread.Save_attachment_files",  new MessageFormat("첨부 파일 저장: {0}")},
{"NotesCrawlerThread.Update_date_last_crawled",  new MessageFormat("마지막 검색 날짜 갱신: {0} ")},
{"NotesCrawlerThread.Doing_incremental_crawl_of_docs_since",  new MessageFormat("{0} 이후 문서의 증분식 검색 수행 중 ")},
{"NotesCrawlerThread.Will_use_special_handler:",  new MessageFormat("특별 핸들러를 사용합니다: {0} ")},
{"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:",  new MessageFormat("주소록 추가 중, 서버/ipaddr: {0}/{1}")},
{"NotesCrawlerThread.Error_accessing_server",  new MessageFormat("서버에 액세스 중 오류 발생: {0} ")},
{"NotesCrawlerThread.Error_accessing_database",  new MessageFormat("{1} 서버에서 {0}에 액세스 중 오류 발생. 데이터베이스 이름이 올바른지 점검하십시오. 또한 서버에 대한 적절한 액세스 권한이 있는지도 점검하십시오. 마지막으로 올바른 NSF 파일인지 점검하십시오.")},
{"NotesCrawlerThread.Database_filename:",  new MessageFormat("데이터베이스 파일 이름: {0}")},
{"NotesCrawlerThread.Database_title:",  new MessageFormat("데이터베이스 제목: {0}")},
{"NotesCrawlerThread.Database_replicaID:",  new MessageFormat("데이터베이스 복제 ID: {0}")},
{"NotesCrawlerThread.Notes_server_name:",  new MessageFormat("Notes 서버 이름: {0}")},
{"NotesCrawlerThread.This_is_a_remote_database.",  "원격 데이터베이스입니다. "},
{"NotesCrawlerThread.An_existing_local_database.",  new MessageFormat("기존의 로컬 데이터베이스. 이름: {0} sumdir: {1}")},
{"NotesCrawlerThread.Making_directory_for_out_summaries",  new MessageFormat("디렉토리 작성 중: 출력 요약에 대한 {0}. ")},
{"NotesCrawlerThread.Could_not_make_directory_for_summaries:",  new MessageFormat("요약을 위한 디렉토리를 작성할 수 없습니다: {0}")},
{"NotesCrawlerThread.A_detached_local_database.",  new MessageFormat("분리된 로컬 데이터베이스. ")},
{"NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:",  new MessageFormat("요약이 기본 이름으로 쓰여집니다: {0}")},
{"NotesCrawlerThread.Attachments_will_be_written_with_the_basename:",  new MessageFormat("첨부가 기본 이름으로 쓰여집니다: {0}")},
{"NotesCrawlerThread.Summarizing_documents_regardless_of_date.",  "날짜에 관계 없이 문서 요약 중. "},
{"NotesCrawlerThread.Summarizing_documents_modified_after",  new MessageFormat("{0} 이후 변경된 문서 요약 중 ")},
{"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).",  "출력 XML 파일이 (대부분) xml 속성으로 쓰여집니다(println 사용)."},
{"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.",  "출력 XML 파일이 (대부분) xml 요소로 쓰여집니다. "},
{"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.",  "출력 XML 파일이 (대부분) xml 속성으로 쓰여집니다. "},
{"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:",  new MessageFormat("범용 ID로 문서 선택 중: {0}")},
{"NotesCrawlerThread.Selecting_documents_by_Notes_ID:",  new MessageFormat("Notes ID로 문서 선택 중: {0} ")},
{"NotesCrawlerThread.Notes_view_to_use:",  new MessageFormat("사용할 Notes 보기: {0} ")},
{"NotesCrawlerThread.Number_of_views_in_database:",  new MessageFormat("데이터베이스에 있는 보기 이름: {0}")},
{"NoteCrawlerThread.View_and_UniversalID",  new MessageFormat("보기: {0} 범용 ID: {1}")},
{"NotesCrawlerThread.view_does_not_exist_in_database",  new MessageFormat(" {1}이(가) 데이터베이스에 없습니다: {0} \n데이터베이스 건너뛰기 중.")},
{"NotesCrawlerThread.selectFormula_before_enumeration:",  new MessageFormat("열거 이전의 selectFormula: {0}")},
{"NotesCrawlerThread.Select_formula_does_not_start_with_'@':",  new MessageFormat("Select formula가 ''@''{0}로 시작되지 않습니다. 무시하고 전체 보기 사용 중. ")},
{"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.",  "SelectFormula가 널(null) 또는 공백 문자열입니다. 전체 보기 사용 중. "},
{"NotesCrawlerThread.Doing_all_documents_in_database:",  new MessageFormat("데이터베이스의 모든 문서 수행 중: {0}")},
{"NotesCrawlerThread.Error_getting_document_Enumeration:",  new MessageFormat("문서 목록을 가져오는 중 오류 발생: 보기 이름: {0}  데이터베이스 이름: {1}")},
{"NotesCrawlerThread.Error_summarizing_database",  new MessageFormat("{0} 데이터베이스 요약 중 오류 발생 ")},
{"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in",  new MessageFormat("{0}에서 삭제된 문서를 조회하기 위한 준비 완료 ")},
{"NotesCrawlerThread.Completed_summarization_for_database",  new MessageFormat("{0} 데이터베이스에 대한 요약 완료")},
{"NotesCrawlerThread.Will_try_to_update_crawl_date",  "검색 날짜를 갱신하시겠습니까 ..."},
{"NotesCrawlerThread.Updating_Date_Last_Crawled",  new MessageFormat("{0}에 대한 마지막 검색 날짜를 {1}(으)로 갱신 중")},
{"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.",  "마지막 검색 날짜를 '소스' 데이터베이스에 쓸 수 없습니다. "},
{"NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database",  new MessageFormat("{0} 데이터베이스의 예기치 못한 곳에서 오류가 발생했습니다. 가능한 원인: 이 데이터베이스에 대한 액세스 권한이 없습니다. Notes 데스크탑 클라이언트에서 이에 액세스할 수 있는지 확인하십시오. ")},
{"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:",  new MessageFormat("실패로 인해 대기열의 끝으로 데이터베이스 추가 중: {0}")},
{"Pdf2xml.Error_executing_command",      new MessageFormat("{0} 명령 실행 중 오류 발생 ")},
{"Pre2xml.File_cannot_be_read_Quitting.",      new MessageFormat("{0} 파일을 읽을 수 없습니다. 무엇인가 잘못되었습니다. 종료 중. ")},
{"Pre2xml.Can't_find_input_file_Quitting",      new MessageFormat("{0} 입력 파일을 찾을 수 없습니다. 종료 중. ")},
{"Pre2xml.Not_a_pre_file_Quitting.",      "파일이 레코드 유형으로 시작하지 않습니다. .pre 파일이 아닙니다. 종료 중. "},
{"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.",      "파일이 .pre 파일 매직 문자열로 시작하지 않습니다. .pre 파일이 아닙니다. 종료 중. "},
{"GetAllNoteIDs.Can't_find_server:",      new MessageFormat("서버를 찾을 수 없습니다: {0}")},
{"GetAllNoteIDs.Can't_find_database:",      new MessageFormat("데이터베이스를 찾을 수 없습니다: {0}")},
{"GetAllNoteIDs.Can't_find_view:",      new MessageFormat("보기를 찾을 수 없습니다: {0}")},
{"GetAllNoteIDs.Can't_find_collection_for:",      new MessageFormat("콜렉션을 찾을 수 없습니다: {0}")},
{"Prz2xml.Can't_find_input_file",      new MessageFormat("{0} 입력 파일을 찾을 수 없습니다. 건너뛰기 중. ")},
{"Prz2xml.File_cannot_be_read",      new MessageFormat("{0} 파일을 읽을 수 없습니다. 무언가 잘못되었습니다. 건너뛰기 중. ")},
{"Prz2xml.File_not_pre_or_prz_Skipping",      new MessageFormat("{0} 파일이 .pre 또는 .prz가 아닙니다. 무언가 잘못되었습니다. 건너뛰기 중. ")},
{"Prz2xml.Zero_length_file_Quitting.",      "파일 길이가 0입니다. 종료 중. "},
{"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.",      "파일이 Freelance 레코드 유형으로 시작하지 않습니다. .prz 파일이 아닙니다. 종료 중. "},
{"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting",      new MessageFormat("파일이 이 파일의 Freelance 매직 문자열 magicString로 시작하지 않습니다: {0} .prz 파일이 아닙니다. 종료 중. ")},
{"Prz2xml.End-of-file_in_middle_of_a_page.",      "무언가 잘못되었습니다. 페이지의 중간에서 파일 끝(End-of-file) 발생. "},
{"Ppt2xml.File_doesn't_exist",      new MessageFormat("{0} 파일이 없습니다. 종료 중. ")},
{"Ppt2xml.File_cannot_be_read_Something_wrong",      new MessageFormat("{0} 파일을 읽을 수 없습니다. 무언가 잘못되었습니다. 종료 중. ")},
{"RunInfo.startAtDocument_attribute_not_a_number:",      new MessageFormat("startAtDocument 속성이 숫자가 아닙니다: {0} 종료 중 ")},
{"RunInfo.numberToSummarize_parameter_not_a_number:",      new MessageFormat("numberToSummarize 매개변수가 숫자가 아닙니다: {0} 종료 중")},
{"RunInfo.Invalid_maximumNumberOfDetachingErrors",      "구성 파일에서 MaximumNumberOfDetachingErrors에 올바르지 않은 인수가 제공되었습니다. 정수를 제공하십시오. 크롤러는 기본 값 10을 사용합니다. "},
{"TimeoutExec.abnormal_end_of_output_from_timed_thread",      "...시간이 정해진 스레드에서 출력의 비정상 종료"},
{"TimeoutExec.Subprocess_thread_timed_out",      "서브프로세스 스레드가 시간종료 되었습니다. 프로세스를 강제종료하는 중. "},
{"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.",      "getDocTextThread가 인터럽트됨 -- 완료되지 않았습니다."},
{"Xls2xmlWithTimeout.Couldn't_find_file",      new MessageFormat("{0}을(를) 찾을 수 없습니다. 종료 중")},
{"SelectedDocumentEnumeration.Invalid_document_selection_criteria.",      new MessageFormat("올바르지 않은 문서 선택 기준. {0}")},
{"AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.",      new MessageFormat("출력 요약에 {0}을(를) 쓰는 중에 오류가 발생했습니다.")},
{"AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.",      new MessageFormat("출력 요약에 {0}을(를) 쓰는 중에 오류가 발생했습니다.")},
// FileHandler

{"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses",   "서브프로세스에서 데이터를 가져오는 중에 오류가 발생했습니다. 파일의 텍스트를 가져오는 중."},
{"CommonAttachmentFileHandler.waiting_for_imzconv_process",   "대기 중에 Inso 프로세스가 인터럽트되었습니다. "},
{"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",   "프로세스가 완료되기를 기다리는 중."},
{"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:",      new MessageFormat("실행할 첨부 텍스트 추출 명령: {0} ")},
{"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",      "첨부 처리 중. 프로세스가 완료되기를 기다리는 중. "},
{"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping",      "파일 이름에는 '.'X를 사용할 수 없습니다. 인식되지 않은 파일 유형입니다. 건너뛰기 중"},
{"CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.",      "첨부에 대한 출력 요약 xml 파일을 작성할 수 없습니다. 종료 중. "},
{"CommonAttachmentFileHandler.Error_executing_command",      new MessageFormat("{0} 명령 실행 중 오류 발생 ")},
{"CommonAttachmentFileHandler.Processing_attachment_file",      new MessageFormat("첨부 파일 처리 중: {0}")},
{"CommonAttachmentFileHandler.Shutting_down_because_of_timeout.",   "시간종료로 인해 Imzconve 프로세스를 종료하는 중. "},
{"CommonAttachmentFileHandler.Normal_termination.",   "imzconv 프로세스의 정상 종료."},
{"CommonAttachmentFileHandler.Abnormal_termination",   "imzconv 프로세스의 비정상 종료. 파일 이름이 올바른지와 파일이 손상되지 않았는지 확인하십시오. "},
{"FileHandler.Undetached_files:",      new MessageFormat("분리되지 않은 파일: {0} ")},
{"FileHandler.Will_process_attachment_afterwards.",      "이후, 첨부를 처리합니다. "},
{"FileHandler.Writing_command_to_batch_file:(command)",      new MessageFormat("일괄처리 파일에 명령 쓰는 중: {0}")},
{"FileHandler.Failed_writing_command_to_batch_file.",      "일괄처리 파일에 명령을 쓰는 데 실패했습니다. "},
{"FileHandler.Executing_commands:",      new MessageFormat("명령 실행 중: {0}")},
{"FileHandler.Command_executed_properly.",       "명령이 실행되었습니다."},
{"FileHandler.Failed_to_execute_command_in_TimeouExec.",       "TimeoutExec에서 명령 실행에 실패했습니다. "},
{"FileHandler.Preparing_to_execute",       new MessageFormat("{0} 실행 준비 중 ")},
{"FileHandler.Output_from_subprocess",     "서브프로세스의 출력..."},
{"FileHandler.null",                    new MessageFormat("{0}")},
{"FileHandler.execAttachment_failed.",         "execAttachment가 실패했습니다. "},
{"FileHandler.Normal_end_of_output",      "...서브프로세스에서 정상적 출력 종료 "},
{"TimeoutExec.null",                    new MessageFormat("{0}")},
{"TimeoutExec.Output_from_timed_thread",    "시간이 정해진 스레드의 출력..."},
{"TimeoutExec.normal_end",                 "...시간이 정해진 스레드에서 정상적 출력 종료 "},
{"TimeoutExec.Subprocess_thread_timed_out_Killing_process.",       "서브프로세스 스레드가 시간종료 되었습니다. 프로세스를 강제종료하는 중. 비정상적 출력 종료"},
// Classes for producing Pdf/Ps summaries

{"PdfSummary.pdfSummary_entered",            "Pdf 요약이 입력되었습니다."},
{"PsSummary.psSummary_entered",        "Ps 요약이 입력되었습니다."},
{"PdfSummary.Built_pdf_Summary",            "pdf 요약이 빌드되었습니다."},
{"PsSummary.Built_ps_Summary",            "ps 요약이 빌드되었습니다."},
{"PsSummaryMaker.url", new MessageFormat ("url = {0}")},
{"PdfSummaryMaker.url", new MessageFormat ("url = {0}")},
{"PdfSummaryMaker.getRefinementCondition", new MessageFormat ("조건에 대해 모릅니다: {0}")},
{"PsSummaryMaker.getRefinementCondition", new MessageFormat ("조건에 대해 모릅니다: {0}")},
{"PdfSummaryMaker.getRefinementHandler", new MessageFormat ("핸들러에 대해 모릅니다: {0}")},
{"PsSummaryMaker.getRefinementHandler", new MessageFormat ("핸들러에 대해 모릅니다: {0}")},
{"Pdf2xml.Error_executing_command",      new MessageFormat("{0} 명령 실행 중 오류 발생 ")},
{"ExeHandler.Processing_command",      new MessageFormat("{0} 명령 처리 중 ")},
{"ExeHandler.error_processing_command",      new MessageFormat("명령 처리 중에 오류가 발생했습니다: {0}. 파일 경로가 정확한지 확인하십시오.  ")},
{"ExeHandler.Processing_file",      new MessageFormat("{0} 파일 처리 중 ")},
{"ExeHandler.Not_a_self-extracting_file",      new MessageFormat("이 exe 파일은 자가 추출 파일이 아닙니다: {0}. 이 파일은 요약할 수 없습니다.")},

};



    /** Copyright string */
    private static final String copyright = "Licensed Materials - Property of Example Corp\n"+
    "Example Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+
    "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with Example Corporation";

/**
 * Counts the table's rows by brute force: it reads column 1 of rows 0, 1, 2 and so on, printing
 * each index, and relies on an exception to stop. With N rows, indices 0 through N-1 print, then
 * reading row N throws ArrayIndexOutOfBoundsException, which the catch turns into a printout of
 * the key in row N-1, the last row. The bound of 1000 ends the walk on its own only if the table
 * has at least 1000 rows; then no exception occurs and nothing prints after the numbers.
 */
public static void main(String[] args) {
   // Declared outside the loop so the catch block can still see how far the walk got when the
   // exception was thrown.
   int i = 0;
   try {
   // The loop depends on the read failing, not on the condition, to finish for any table shorter
   // than 1000 rows, so the catch below is its normal exit path.
   for (i = 0; i < 1000; i++) {
     // The value is read only to force the index checks and is never used. Reading column 1 also
     // throws when a row has fewer than two elements, and then the catch names the key of the row
     // before that short one rather than the last row of the table.
     Object foo = contents[i][1];
     // Printed after the read, so the last number shown is the index of the last row read in full,
     // one less than the row count; a table of 250 rows ends the numbers at 249.
     System.out.println(i);
   }
   }
   catch (Exception e) {
      // i still holds the index whose read failed, so i-1 is the last row read in full; with 250
      // rows, i is 250 here and the key of row 249 prints. If the very first read fails, i is 0,
      // and indexing row -1 throws again, this time out of main.
      System.out.println(contents[i-1][0]);
   }
}

/* end of class*/}

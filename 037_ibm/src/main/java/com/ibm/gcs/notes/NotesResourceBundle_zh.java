/*
 * Supplies the simplified Chinese message text for a crawler that summarizes database documents
 * and their attachments, as a ListResourceBundle. The standard ResourceBundle lookup selects this
 * class through the "_zh" suffix on the base name when the requested locale's language is Chinese.
 * All text lives in one static two-column table: each key is a dotted string whose first part
 * names the component that logs the message, and each value is either a plain String or a
 * MessageFormat with numbered placeholders. getContents passes that table to the bundle machinery,
 * and main is a standalone walk over the same table that reports how far it could read.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * <p> Title: NotesResourceBundle_zh </p>
 * <p> Description: simplified Chinese resource bundle for Notes/Domino crawler</p>
 */

public class NotesResourceBundle_zh extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this method when it first needs a key and builds its lookup from the
   * returned pairs. Every key and value must be non-null, or loading fails with a
   * NullPointerException. Because values mix String and MessageFormat, callers must use getObject
   * for the MessageFormat rows, since getString casts to String and throws ClassCastException on
   * them. For example, getObject("ZipHandler.Extracting_file").format(new Object[]{"a.doc",
   * "dir"}) yields "正在将文件 a.doc 抽取到 dir". Rows whose value is a plain String that still contains
   * {0} or {1} get no substitution from the bundle itself.
   */
  public Object[][] getContents()
  {
     // Returns the static array itself, so every instance of this bundle is backed by the same row
     // objects. Each MessageFormat value is therefore a single instance created when the class
     // loads and shared by all callers. The MessageFormat documentation describes the class as
     // unsynchronized, so formatting from several threads at once with the same key's instance
     // needs outside coordination. Doubled single quotes in a pattern produce one literal quote:
     // the "''db''" row formatted with 3 gives "从输入文件读入 3 'db'_ 节。", and in the select-formula
     // row, "''@''" becomes '@' followed directly by argument {0}.
     return contents;
  }

  /** Notes Crawler resource bundle key/value pairs (Chinese version).
   *  <i>Don't translate the keys (the first element of each pair)!!</i>
   *  Values are either plain strings or MessageFormat objects.
   */
  static final Object[][] contents = {
    /** Messages from DocHandler */
    {"DocHandler.Processing_Doc_file", new MessageFormat("正在处理 Doc 文件 {0}")},

    {"Doc2xmlStrStor.Preparing_to_execute", new MessageFormat("正准备执行 {0} ")},
    {"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.", "运行 doc2txt 子进程时发生异常。"},

    {"NotesCrawlerAPI.Attachments_log_file:", new MessageFormat("附件日志文件：{0} ")},
    {"NotesCrawlerAPI.Main_log_file:", new MessageFormat("主日志文件：{0} ")},
    {"NotesCrawlerAPI.Finished_DoNotes_driver_program", "已完成 DoNotes 驱动程序"},
    {"NotesCrawlerAPI.ConfigFile_to_use:", new MessageFormat("使用配置文件：{0}")},
    {"NotesCrawlerAPI.Output_batch_file:", new MessageFormat("输出批处理文件：{0}")},

    {"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.", "有个命令行数字参数似乎不是数字。"},
    {"DoNotes.ConfigFile_to_use:", new MessageFormat("要使用的配置文件：{0}")},
    {"DoNotes.StartAtDocument:(from_command_line)",new MessageFormat("StartAtDocument：（从命令行）{0} ")},
    {"DoNotes.Number_to_summarize:(from command line)", new MessageFormat("将摘要的数目：（从命令行）{0}")},
    {"DoNotes.Output_batch_file:", new MessageFormat("输出批处理文件：{0}")},
    {"DoNotes.Attachments_log_file:", new MessageFormat("附件日志文件：{0} ")},
    {"DoNotes.Main_log_file:", new MessageFormat("主日志文件：{0} ")},
    {"DoNotes.Finished_DoNotes_driver_program", "已完成 DoNotes 驱动程序"},
    {"DoNotes.Exception_thrown_back_to_DoNotes.", "异常已被抛回 DoNotes。"},

    {"NotesXMLAttributeWriter.IO_error.Cannot_create_file", new MessageFormat("IO 错误。不能创建文件 {0}。请确保摘要目录存在。")},
    {"NotesXMLAttributeWriter.Error_writing_to_output_summary", new MessageFormat("将 {0} 写入输出摘要时出错。")},
    {"NotesXMLAttributeWriter.IO_error.Cannot_close_file:", new MessageFormat("IO 错误。不能关闭文件：{0} ")},

    {"NotesXMLElementWriter.IO_error.Cannot_create_file", new MessageFormat("IO 错误。不能创建文件 {0}。请确保摘要目录存在。")},
    {"NotesXMLElementWriter.Error_writing_to_output_summary", new MessageFormat("将 {0} 写入输出摘要时出错。")},
    {"NotesXMLElementWriter.IO_error.Cannot_close_file:", new MessageFormat("IO 错误。不能关闭文件：{0} ")},

    {"NotesXMLPrintlnWriter.IO_error.Cannot_create_file", new MessageFormat("IO 错误。不能创建文件 {0}。请确保摘要目录存在。")},
    {"NotesXMLPrintlnWriter.Writing_attachment_info", new MessageFormat("正在写 {0} 的附件信息")},
    {"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info",new MessageFormat("正在为 {0} 写未拆离附件的信息 ")},
    {"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:", new MessageFormat("IO 错误。不能关闭文件：{0} ")},

    {"NsfHandler.Processing_Nsf_file", new MessageFormat("正在处理 Nsf 文件 {0}")},
    {"PdfHandler.Processing_pdf_file", new MessageFormat("正在处理 pdf 文件 {0}")},
    {"PptHandler.Processing_ppt_file", new MessageFormat("正在处理 ppt 文件 {0}")},
    {"PreHandler.Processing_pre_file", new MessageFormat("正在处理 pre 文件 {0}")},
    {"PrzHandler.Processing_prz_file", new MessageFormat("正在处理 prz 文件 {0}")},
    {"RtfHandler.Processing_Rtf_file", new MessageFormat("正在处理 Rtf 文件 {0}")},
    {"TxtHandler.Processing_txt_file", new MessageFormat("正在处理 txt 文件 {0}")},
    {"XlsHandler.Processing_Xls_file", new MessageFormat("正在处理 Xls 文件 {0}")},

    {"ZipHandler.Extracting_file", new MessageFormat("正在将文件 {0} 抽取到 {1}")},
    {"ZipHandler.Skipping:", new MessageFormat("正在跳过：{0}")},
    {"ZipHandler.Processing_zip_file", new MessageFormat("正在处理 zip 文件 {0}")},
    {"ZipHandler.Error_extracting_zip:", new MessageFormat("解压缩 zip 出错：{0}")},
    {"ZipHandler.Finished_unzipping_file", new MessageFormat("已完成解压缩文件 {0}")},

    {"PsHandler.Processing_ps_file", new MessageFormat("正在处理 ps 文件 {0}")},

    {"NotesSetSummarizer.Could_not_make_directory_for_summaries:", new MessageFormat("不能为摘要建立目录：{0}")},
    {"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:", new MessageFormat("正在为 startAtDocument 使用命令行：{0}")},
    {"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:", new MessageFormat("正在为 numberToSummarize 使用命令行：{0}")},
    {"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.", "已完成摘要。结束对 Notes 的访问。"},
    {"NotesSetSummarizre.Getting_next_document_in_View:", new MessageFormat("正在获取视图 {0} 中的下一个文档")},
    {"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.", "在缺省视图中获取文档的 noteID 时出错。"},
    {"NotesSetSummarizer.Running_notes.", "正在运行 notes。"},
    {"NotesSetSummarizer.Bad_output_directory, so exiting", new MessageFormat("输出目录错误：{0}，因此正在退出")},
    {"NotesSetSummarizer.Spawning_notes_session...", "正在产生 notes 会话..."},
    {"NotesSetSummrizer.Session_spawned_on_platform", new MessageFormat("会话已在平台 {0} 上产生")},
    {"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)", "读取配置文件时出错（listHandler设置失败）"},
    {"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.", "将不摘要任何 Notes 数据库。"},

    {"NotesSetSummarizer.Single-threaded_run", "单线程运行..."},
    {"NotesSetSummarizer.Using_a_maximum_of_x_threads", new MessageFormat("正在使用最多 {0} 个线程。")},
    {"NotesSetSummarizer.Starting_thread_for:", new MessageFormat("正在为 {0} 启动线程")},
    {"NotesSetSummarizer.Finished_summarizing_NotesSet", "已完成摘要 NotesSet"},
    {"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.", "某个意外的地方发生错误。"},
    {"NotesSetSummarizer.A_thread_is_killed", "因为超时，线程已被杀死"},

    {"NotesViewSummarizer.Error_handling_attachment", new MessageFormat("处理附件 {0} 时出错。请确保路径是正确的且附件文件未损坏\n  *** 正在继续 ***")},
    {"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.", new MessageFormat("{0} 是附件包含列表中的文件类型。")},

    {"NotesViewSummarizer.Error_invoking_speical_routine", new MessageFormat("您已指定了特殊的例程：{0}，但是当我们尝试调用此例程时发生错误。请确保指定的例程是有效的")},

    {"NotesViewSummarizre.Adding_to_entry:", new MessageFormat("正在添加到条目：{0}")},
    {"NotesViewSummarizer.Error_getting_to_next_document_in_view", new MessageFormat("获取视图 ― {0} 中的下一个文档出错。正在退出。")},
    {"NotesViewSummarizer.Summarizing_documents_this_date_and_later:", new MessageFormat("为 {1} 摘要此日期或此日期之后：{0} 的文档")},
    {"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified", "正在进行递增搜寻，但未指定日期。"},
    {"NotesViewSummarizer.Doing_documents_regardless_of_date", new MessageFormat("正在忽略日期为 {0} 处理文档")},
    {"NotesViewSummarizer.Initially_skipping_document", new MessageFormat("初始跳过文档 {0} ")},
    {"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.", new MessageFormat("初始跳过期间获取了空文档 {0}。数据库 {3} 的视图 {2} 中没有 {1} 个文档。将不摘要任何文档。")},
    {"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized", new MessageFormat("在 {0} 获取了空文档 \n在数据库 {2} 中的当前视图／集合 {1} 为空。\n将不摘要任何文档。")},
    {"NotesViewSummarizer.Database_does_not_have_enough_documents.", new MessageFormat("错误：于 {0} 获取了空文档\n在数据库 {2} 中的当前视图／集合 {1} 所具有的文档少于 {0}。\n将不摘要任何文档。")},

    {"NotesViewSummarizer.Will_use_InsoFileHandler.", "将使用 InsoFileHandler。"},
    {"NotesViewSummarizer.Will_use_defaultFileHandler.", "将使用 defaultFileHandler。"},

    {"NotesViewSummarizer.Got_a_null_date_Skipping_document.", new MessageFormat("获取了空日期。正在跳过文档号 {0} 日期库：{1} 文档：{2}")},
    {"NotesViewSummarizer.Error_getting_date_information_for_document", new MessageFormat("获取文档 {0} 的日期信息时出错")},
    {"NotesViewSummarizer.Document_summarized:", new MessageFormat(" {0} 个文档在此次运行中被摘要")},
    {"NotesViewSummarizer.Document_has_date/time", new MessageFormat("{1} 中的文档 {0} 具有日期／时间 {2}")},
    {"NotesViewSummarizer.Skipping_document_in_cremental_crawl", new MessageFormat("在递增的搜寻中，正在 {1} 中跳过文档 {0}")},
    {"NotesViewSummarizer.Incremental_crawl_will_summarize", new MessageFormat("在递增的搜寻中，将在 {1} 中摘要文档 {0}")},
    {"NotesViewSummarizer.Error_in_collection", new MessageFormat("集合中出错：{0}。获取 UNID 和／或 NotesID 时出错。正在跳过文档 {1}。文档 {2} 在运行。")},

    {"NotesViewSummarizer.Doc_non-null.", new MessageFormat("Doc 非空。NotesID = {0}，UNID = {1}")},

    {"NotesViewSummarizer.Already_done_this_noteID_Skipping_document", new MessageFormat("已完成此 noteID。正在跳过文档号 {0} 数据库 {1} 文档 {2} 已摘要")},
    {"NotesViewSummarizer.Error_creating_date_information", new MessageFormat("获取文档 {0} 的创建日期信息时出错。文档 {1} 在此次运行中被摘要")},
    {"NotesViewSummarizer.Error_getting_size_information", new MessageFormat("获取文档 {0} 的大小信息时出错。{2} 文档中的 {1} 在此次运行中被摘要")},
    {"NotesViewSummarizer.Error_getting_document_items", new MessageFormat("在文档 {0} 中获取文档项时出错。NotesID：{1} 正在跳过文档。{3} 文档中的 {2} 在此次运行中被摘要")},
    {"NotesViewSummarizer.Error_starting_summary_file_for_document", new MessageFormat("为数据库 {1} 中的文档 {0} 启动摘要文件时出错。请检查配置文件并确保 xml 项名前缀不包含怪字符")},
    {"NotesViewSummarizer.Error_getting_item", new MessageFormat("获取项 {0} 时出错。正在跳过项")},
    {"NotesViewSummarizer.Error_getting_item_text_from_document", new MessageFormat("在 {1} 文档 {2} 中获取项文本 {0} 时出错。文本被设置为空字符串。")},
    {"NotesViewSummarizer.Error_getting_attachment", new MessageFormat("获取附件 {0} 时出错，正在跳过。")},
    {"NotesViewSummarizer.Error_preparing_to_detach_attachment:", new MessageFormat("NotesViewSummarizer.Error 正在准备拆离附件：{0}")},
    {"NotesViewSummarizer.Detaching_and_processing_attachment:", new MessageFormat("正在拆离并处理附件：{0}")},
    {"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.", "正在退出。拆离对象时有太多问题。磁盘空间是否不足？"},
    {"NotesViewSummarizer.Skipping_attachment:", new MessageFormat("正在跳过附件：{0}")},
    {"NotesViewSummarizer.Error_copying_attachment_to_disk", new MessageFormat("将附件复制到磁盘时出错。文档号 ― {0}")},
    {"NotesViewSummarizer.Couldn't_get_attachment:", new MessageFormat("不能获取附件：{0}")},
    {"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.", "所有文档字段都已处理。开始合成字段。"},
    {"NotesViewSummarizer.null_synthesized_fields_table.", "合成的字段表为空。这应该是不对的。"},
    {"NotesViewSummarizer.null_field_name_map", "字段名称映射为空。这应该是不对的。"},
    {"NotesViewSummarizer.Error_getting_count_of_items_in_document", new MessageFormat("获取文档 {0} 中项的计数时出错。NotesID：{1} 正在跳过文档，已为 {3} 概要了 {2} 个文档")},
    {"NotesViewSummarizer.Will_use_SelectiveFileHandler.", "将使用选择性的文件处理程序"},

    /** Messages from NotesSetInputListHandler */
    {"NotesSetInputListHandler.Error_accessing_server", new MessageFormat("访问服务器 {0} 时出错")},
    {"NotesSetInputListHandler.Error_accessing_database", new MessageFormat("访问数据库 {0} 时出错")},
    {"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.", "serverName 为空。假设是本地服务器。"},
    {"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.", "serverName 必须在 <oneDBInfo> 元素中指定。正在退出。"},
    {"NotesSetInputListHandler.Process_attachments_of_type:", new MessageFormat("处理类型为 {0} 的附件")},
    {"NotesSetInputListHandler.No_field_name_mappings", "没有此数据库的字段名称映射。"},
    {"NotesSetInputListHandler.Mappings:", "映射："},
    {"NotesSetInputListHandler.map_field_name", "将字段名称 {0} 映射为 {1}"},

    {"NotesSetInputListHandler.No_synthesized_fields_for_this_database.", "没有此数据库的合成字段。"},
    {"NotesSetInputListHandler.Synthesized_fields:", "已合成的字段："},
    {"NotesSetInputListHandler.field_change", "{0} ---> {1}"},
    {"NotesSetInputListHandler.Unable_to_parse_range", new MessageFormat("无法分析范围 {0}。范围必须只包含数字，逗号和破折号。")},
    {"NotesSetInputListHandler.Will_use_document_in_range:", new MessageFormat("将在此范围内使用文档：{0} ")},
    {"NotesSetInputListHandler.RunInfo_element_null.", "RunInfo 元素为空。对所有全局运行的参数使用缺省值。"},
    {"NotesSetInputListHandler.Could_not_open_mail_database","不能打开邮件数据库用于发送错误消息。请确保已登录本地的 Notes 客户机。请检查在当前的 Location 文档中已设置了邮件数据库。正在退出此次运行。\n"},
    {"NotesSetInputListHandler.Database_path_and_filename_required.", "需要数据库路径和文件名。"},
    {"NotesSetInputListHandler.No_viewName_given.", "未给出视图名称。将尝试获取缺省视图。"},
    {"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize", "正在读取文档，该文档指定将从“源”数据库摘要的每个数据库。"},
    {"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database", new MessageFormat("数据库 {0} 中跳出范围／未知格式条目")},
    {"NotesSetInputListHandler.Will_process_database:", new MessageFormat("将处理数据库：{0}")},
    {"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.", "获取数据库上的信息以从“源”数据库搜寻时出错。"},
    {"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.", "需要源 XML 文件路径和文件名。"},
    {"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.", "正在读取节，该节指定将从输入 XML 文件摘要的每个数据库。"},
    {"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.", new MessageFormat("从输入文件读入 {0} ''db''_ 节。")},
    {"NotesSetInputListHandler.Outputting_xml-format_input_file_to", new MessageFormat("正在将 xml 格式的输入文件输出到 {0}")},

    {"NotesSetInputListHandler.Error_reading_document_from_database", "从数据库读取文档时出错"},
    {"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.", "读取用于附件处理的参数的文件时出错。"},
    {"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl", "读取要搜寻的 Notes 数据库上的信息时出错，或者未指定数据库。正在退出。"},

    {"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):", new MessageFormat("找不到文件（正在给出 Notes 数据库列表）：{0} ")},
    {"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):", new MessageFormat("找不到文件（正在给出排除／类型的列表）：{0} ")},
    {"NotesSetInputListHandler.Error_in_input_xml_config_file.", "** 输入 XML 配置文件中似乎有错误。\n** 请检查它的格式。"},
    {"NotesSetInputListHandler.Error_in_attachments_list_file.", "** 附件列表文件中似乎有错误。\n** 请检查它的格式。"},
    {"NotesSetInputListHandler.No_databases_to_crawl.", "没有数据库要搜寻。"},
    {"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.", "视图名称必须在 <oneDBInfo> 元素中指定。正在退出。"},

    {"NoteSetInputListHandler.Error_loading_special_handler.", "装入特殊处理程序时出错。"},
    {"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.", "为递增搜寻分析日期时出错。正在退出。"},
    {"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile", "警告：因为指定了 summarizeThisDateAndLater，将进行递增搜寻。但是，应该已经在 XML 规格文件中指定 doIncrementalCrawl=\"yes\"。"},
    {"NotesSetInputListHandler.Crawling_starting_at:", "搜寻开始于：{0}"},
    {"NotesSetInputListHandler.Error_getting_Notes_date", "获取 Notes 日期出错？"},
    {"NotesSetInputListHandler.Old_configuration_file_detected.", "检测到旧的配置文件。请使用“sourcesInXmlFile”标记或“sourcesInNotesDB”标记来代替。"},
    {"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file", "输入文件中没有列出要搜寻的数据库。正在退出。"},
    {"NotesSetInputListHandler.Error_loading_special_routine_in_database:", new MessageFormat("将特殊例程装入数据库时出错 ― {0}")},
    {"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from", "不能从 {0} 装入 specialRoutine(Ljava/lang/Hashtable)V"},
    {"NotesSetInputListHandler.Reading_database_info", "正在从队列读取数据库信息"},
    {"NotesViewGetter.The_default_view_is:", new MessageFormat("{0} 是缺省视图")},
    {"NotesViewGetter.Error_getting_default_view", "获取缺省视图时出错"},
    {"NotesViewGetter.No_default_view_found.", "找不到缺省视图。"},
    {"NotesViewGetter.Error_getting_all_view", "获取“全部”视图出错？"},
    {"NotesViewGetter.No_'all'_view_found.", "找不到“全部”视图。"},
    {"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:", new MessageFormat("使用第一个视图：{0}。警告：此视图可能不包含所有文档。")},
    {"NotesViewGetter.No_views_found.", "找不到视图。"},
    {"NotesViewGetter.Next_view_name:", new MessageFormat("下一个视图的名称：{0}")},
    {"NotesViewGetter.Has_view_named:", new MessageFormat("有视图名为：{0}")},
    {"NoteViewGetter.Has_no_view_named:", new MessageFormat("没有视图名为：{0}")},

    {"NotesCrawlerThread.Databasename_does_not_end_in.nsf", new MessageFormat("数据库名称未结束于 .nsf：{0}")},
    {"NotesCrawlerThread.Found_existing_directory_for_deletions:", new MessageFormat("找到用于删除的现有目录：{0}")},
    {"NotesCrawlerThread.Made_directory_for_deletions:", new MessageFormat("已为删除建立目录：{0}")},
    {"NotesCrawlerThread.Cannot_make_deletion_directory", new MessageFormat("不能为删除的 Notes 建立目录 {0}。")},
    {"NotesCrawlerThread.Preparing_to_execute:", new MessageFormat("正在准备执行：{0}")},
    {"NotesCrawlerThread.out", new MessageFormat("{0}")},
    {"NotesCrawlerThread.IO_error_making_deletion_list", "建立删除列表时发生 IO 错误。"},
    {"NotesCrawlerThread.Made_list_of_deleted_notes", new MessageFormat("已为 {0} 建立已删除的 notes 列表")},
    {"NotesCrawlerThread.Making_deletion_list_failed_for", new MessageFormat("为 {0} 建立删除列表已失败")},
    {"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'", new MessageFormat("将搜寻的日期写回到 {0} 的“源”")},
    {"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document", "将最近搜寻的日期写到“源”文档时出错"},
    {"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'", "将含更新的“最近搜寻的日期”的文档保存到“源”时出错"},
    {"NotesCrawlerThread.Starting_to_summarize", new MessageFormat("正在开始摘要：服务器：{0} 数据库：{1} 视图名称：{2}")},
    {"NotesCrawlerThread.summarize_all_documents_for_this_database", new MessageFormat("对于此数据库，摘要所有文档，正在开始于文档 {0}")},
    {"NotesCrawlerThread.For_this_db_summarize", new MessageFormat("对于此数据库，摘要 {0} 个文档，正在开始于文档 {1}")},
    {"NotesCrawlerThread.xmlProjectNamePrefix:", new MessageFormat("xmlProjectNamePrefix：{0}")},
    {"NotesCrawlerThread.Detach_attachments", new MessageFormat("拆离附件：{0}")},
    {"NotesCrawlerThread.Process_attachments_afterwards", new MessageFormat("以后处理附件：{0} ")},
    {"NotesCrawlerThread.Save_attachment_files", new MessageFormat("保存附件文件：{0}")},
    {"NotesCrawlerThread.Update_date_last_crawled", new MessageFormat("更新最近搜寻的日期：{0} ")},
    {"NotesCrawlerThread.Doing_incremental_crawl_of_docs_since", new MessageFormat("对 {0} 起的文档进行递增搜寻")},
    {"NotesCrawlerThread.Will_use_special_handler:", new MessageFormat("将使用特殊处理程序：{0}")},
    {"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:", new MessageFormat("正在添加到通讯录，服务器／IP 地址：{0}／{1}")},
    {"NotesCrawlerThread.Error_accessing_server", new MessageFormat("访问服务器 {0} 时出错")},
    {"NotesCrawlerThread.Error_accessing_database", new MessageFormat("从服务器 {1} 访问 {0} 时出错。请检查您具有正确的数据库名称。还要检查您具有对服务器的适当访问权。最后检查它确实是有效的 NSF 文件。")},
    {"NotesCrawlerThread.Database_filename:", new MessageFormat("数据库文件名：{0}")},
    {"NotesCrawlerThread.Database_title:", new MessageFormat("数据库标题：{0}")},
    {"NotesCrawlerThread.Database_replicaID:", new MessageFormat("数据库副本标识：{0}")},
    {"NotesCrawlerThread.Notes_server_name:", new MessageFormat("Notes 服务器名称：{0}")},

    {"NotesCrawlerThread.This_is_a_remote_database.", "这是远程数据库。"},
    {"NotesCrawlerThread.An_existing_local_database.", new MessageFormat("现有的本地数据库。名称：{0} 摘要目录：{1}")},
    {"NotesCrawlerThread.Making_directory_for_out_summaries", new MessageFormat("正在建立目录：{0} 用于输出摘要。")},
    {"NotesCrawlerThread.Could_not_make_directory_for_summaries:", new MessageFormat("不能为摘要建立目录：{0}")},
    {"NotesCrawlerThread.A_detached_local_database.", new MessageFormat("已拆离的本地数据库。")},
    {"NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:", new MessageFormat("将以基本名称 {0} 写摘要")},
    {"NotesCrawlerThread.Attachments_will_be_written_with_the_basename:", new MessageFormat("将以基本名称 {0} 写附件")},
    {"NotesCrawlerThread.Summarizing_documents_regardless_of_date.", "正在忽略日期摘要文档。"},
    {"NotesCrawlerThread.Summarizing_documents_modified_after", new MessageFormat("正在摘要在 {0} 之后修改的文档")},
    {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).","输出 XML 文件将被写为（大多数）xml 属性（使用 println）。"},
    {"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.","输出 XML 文件将被写为（大多数）xml 元素。"},
    {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.","输出 XML 文件将被写为（大多数）xml 属性。"},
    {"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:", new MessageFormat("正在通过通用标识 {0} 选择文档")},
    {"NotesCrawlerThread.Selecting_documents_by_Notes_ID:", new MessageFormat("正在通过 Notes 标识 {0} 选择文档")},
    {"NotesCrawlerThread.Notes_view_to_use:", new MessageFormat("将使用的 Notes 视图：{0} ")},
    {"NotesCrawlerThread.Number_of_views_in_database:", new MessageFormat("数据库中的视图数：{0}")},
    {"NoteCrawlerThread.View_and_UniversalID", new MessageFormat("视图：{0} 通用标识：{1}")},
    {"NotesCrawlerThread.view_does_not_exist_in_database", new MessageFormat(" {1} 不存在于数据库：{0} \n正在跳过数据库。")},
    {"NotesCrawlerThread.selectFormula_before_enumeration:", new MessageFormat("枚举之前的选择公式：{0}")},
    {"NotesCrawlerThread.Select_formula_does_not_start_with_'@':", new MessageFormat("选择公式不以 ''@''{0} 开始。正在忽略，并使用全视图。")},
    {"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.", "选择公式为空或空字符串。正在使用完整视图。"},
    {"NotesCrawlerThread.Doing_all_documents_in_database:",new MessageFormat("处理数据库 {0} 中的所有文档")},
    {"NotesCrawlerThread.Error_getting_document_Enumeration:",new MessageFormat("获取文档枚举时出错：视图名称：{0} 数据库名称：{1}")},
    {"NotesCrawlerThread.Error_summarizing_database",new MessageFormat("摘要数据库 {0} 时出错")},
    {"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in",new MessageFormat("在 {0} 中查找已删除的文档就绪")},
    {"NotesCrawlerThread.Completed_summarization_for_database",new MessageFormat("数据库 {0} 的摘要已完成")},
    {"NotesCrawlerThread.Will_try_to_update_crawl_date","将尝试更新搜寻日期 ..."},
    {"NotesCrawlerThread.Updating_Date_Last_Crawled",new MessageFormat("正在将 {0} 的最近搜寻的日期更新到 {1}")},
    {"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.", "无法将最近搜寻的日期写入“源”数据库。"},
    {"NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database",new MessageFormat("数据库 {0} 中的某个意外的地方发生了错误。可能是您不具有访问此数据库的权限。请确保您可以从 Notes 台式客户机上访问该数据库。")},
    {"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:",new MessageFormat("正在将数据库添加回队列的末尾，因为故障：{0}")},
    {"Pdf2xml.Error_executing_command", new MessageFormat("执行命令 {0} 时出错")},

    {"Pre2xml.File_cannot_be_read_Quitting.",new MessageFormat("不能读取文件 {0}。发生错误。正在退出。")},
    {"Pre2xml.Can't_find_input_file_Quitting",new MessageFormat("找不到输入文件 {0}。正在退出。")},
    {"Pre2xml.Not_a_pre_file_Quitting.", "文件不是以记录类型开始的。不是 .pre 文件。正在退出。"},
    {"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.", "文件不是以 .pre 文件的魔术字符串开始的。不是 .pre 文件。正在退出。"},
    {"GetAllNoteIDs.Can't_find_server:",new MessageFormat("找不到服务器：{0}")},
    {"GetAllNoteIDs.Can't_find_database:",new MessageFormat("找不到数据库：{0}")},
    {"GetAllNoteIDs.Can't_find_view:",new MessageFormat("找不到视图：{0}")},
    {"GetAllNoteIDs.Can't_find_collection_for:",new MessageFormat("找不到 {0} 的集合")},
    {"Prz2xml.Can't_find_input_file",new MessageFormat("找不到输入文件 {0}。正在跳过。")},
    {"Prz2xml.File_cannot_be_read",new MessageFormat("不能读取文件 {0}。发生错误。正在跳过。")},
    {"Prz2xml.File_not_pre_or_prz_Skipping",new MessageFormat("文件 {0} 不是 .pre 或 .prz。发生错误。正在跳过。")},
    {"Prz2xml.Zero_length_file_Quitting.", "文件长度为零。正在退出。"},
    {"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.", "文件不是以 Freelance 记录类型开始的。这不是 .prz 文件。正在退出。"},
    {"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting",new MessageFormat("文件不是以 Freelance 的魔术字符串开始的，来自此文件的魔术字符串为：{0}。不是 .prz 文件。正在退出。")},
    {"Prz2xml.End-of-file_in_middle_of_a_page.", "发生错误。页面中间出现文件结束符。"},
    {"Ppt2xml.File_doesn't_exist",new MessageFormat("文件 {0} 不存在。正在退出")},
    {"Ppt2xml.File_cannot_be_read_Something_wrong",new MessageFormat("不能读取文件 {0}。发生错误。正在退出。")},
    {"RunInfo.startAtDocument_attribute_not_a_number:",new MessageFormat("startAtDocument 属性不是数字：{0}，正在退出")},
    {"RunInfo.numberToSummarize_parameter_not_a_number:",new MessageFormat("numberToSummarize 参数不是数字：{0}， 正在退出")},
    {"RunInfo.Invalid_maximumNumberOfDetachingErrors", "在配置文件中将无效自变量给了 MaximumNumberOfDetachingErrors。请给出整数。现在搜寻器将使用缺省值 10"},


    {"TimeoutExec.abnormal_end_of_output_from_timed_thread", "...来自定时线程的输出非正常结束"},
    {"TimeoutExec.Subprocess_thread_timed_out", "子进程线程已超时。正在杀死进程。"},

    {"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.", "getDocTextThread 已中断 ― 它未完成。"},
    {"Xls2xmlWithTimeout.Couldn't_find_file",new MessageFormat("找不到 {0}，正在退出")},
    {"SelectedDocumentEnumeration.Invalid_document_selection_criteria.",new MessageFormat("无效的文档选择标准。{0}")},
    {"AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.",new MessageFormat("将 {0} 写入输出摘要时出错。")},
    {"AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.",new MessageFormat("将 {0} 写入输出摘要时出错。")},
    {"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses", "从子进程（该子进程从文件获取文本）获取数据时出错。"},
    {"CommonAttachmentFileHandler.waiting_for_imzconv_process", "Inso 进程在等待时中断。"},
    {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "正在等待进程完成。"},
    {"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:",new MessageFormat("将执行的附件文本抽取命令：{0} ")},
    {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "正在处理附件。正在等待处理完成。"},
    {"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping", "文件名中没有 '.'X。不是可识别的文件类型。正在跳过"},
    {"CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.", "不能创建附件的输出摘要 xml 文件。正在退出。"},
    {"CommonAttachmentFileHandler.Error_executing_command",new MessageFormat("执行命令 {0} 时出错")},
    {"CommonAttachmentFileHandler.Processing_attachment_file",new MessageFormat("正在处理附件文件：{0}")},
    {"CommonAttachmentFileHandler.Shutting_down_because_of_timeout.", "因为超时，正在关闭 Imzconve 进程。"},
    {"CommonAttachmentFileHandler.Normal_termination.", "imzconv 进程的正常终止。"},
    {"CommonAttachmentFileHandler.Abnormal_termination", "imzconv 进程的非正常终止。请确保文件名时有效的，且文件未损坏"},
    {"FileHandler.Undetached_files:", new MessageFormat("未拆离的文件：{0} ")},
    {"FileHandler.Will_process_attachment_afterwards.", "将在以后处理附件。"},
    {"FileHandler.Writing_command_to_batch_file:(command)", new MessageFormat("正在将命令写入批处理文件：{0}")},
    {"FileHandler.Failed_writing_command_to_batch_file.", "将命令写入批处理文件时失败。"},
    {"FileHandler.Executing_commands:", new MessageFormat("正在执行命令：{0}")},
    {"FileHandler.Command_executed_properly.", "命令已正确执行。"},
    {"FileHandler.Failed_to_execute_command_in_TimeouExec.", "未能执行 TimeoutExec 中的命令"},
    {"FileHandler.Preparing_to_execute", new MessageFormat("正准备执行：{0}")},
    {"FileHandler.Output_from_subprocess", "从子进程输出..."},
    {"FileHandler.null", new MessageFormat("{0}")},
    {"FileHandler.execAttachment_failed.", "execAttachment 已失败。"},
    {"FileHandler.Normal_end_of_output", "...来自子进程的输出正常结束"},

    {"TimeoutExec.null", new MessageFormat("{0}")},
    {"TimeoutExec.Output_from_timed_thread", "从定时线程输出..."},
    {"TimeoutExec.normal_end", "...来自定时线程的输出正常结束"},
    {"TimeoutExec.Subprocess_thread_timed_out_Killing_process.", "子进程线程已超时。正在杀死进程。输出非正常结束"},

                /***********************  PdfSummary   *********************/
  {"PdfSummary.pdfSummary_entered", "已输入 Pdf 摘要"},
  {"PsSummary.psSummary_entered", "已输入 Ps 摘要"},

  {"PdfSummary.Built_pdf_Summary", "已构建 pdf 摘要"},
  {"PsSummary.Built_ps_Summary", "已构建 ps 摘要"},

  {"PsSummaryMaker.url", new MessageFormat("url = {0}")},
  {"PdfSummaryMaker.url", new MessageFormat("url = {0}")},
  {"PdfSummaryMaker.getRefinementCondition", new MessageFormat("不了解情况：{0}")},
  {"PsSummaryMaker.getRefinementCondition", new MessageFormat("不了解情况：{0}")},
  {"PdfSummaryMaker.getRefinementHandler", new MessageFormat("不了解处理程序：{0}")},
  {"PsSummaryMaker.getRefinementHandler", new MessageFormat("不了解处理程序：{0}")},

         /***********************   Pdf2xml   *********************/
  {"Pdf2xml.Error_executing_command", new MessageFormat("执行命令 {0} 时出错")},

               /******************   ExeHandler   *********************/
  {"ExeHandler.Processing_command", new MessageFormat("正在处理命令 {0}")},
  {"ExeHandler.error_processing_command", new MessageFormat("当我们尝试处理命令 {0} 时，发生错误。请确保文件路径是正确的。")},
  {"ExeHandler.Processing_file", new MessageFormat("正在处理文件 {0}")},
  {"ExeHandler.Not_a_self-extracting_file", new MessageFormat("此 exe 文件不是自解压缩文件：{0}。我们不能摘要此文件。")},
  };

   /**
    * Six string literals are joined at compile time into one constant. Each of the first five ends
    * in a newline, so the text reads as six lines when printed.
    */
   private static final String copyright =
   "Licensed Materials - Property of Acme\n" +
   "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
   "(c ) Copyright Acme Ltd. 1998,2002.  All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with Acme Ltd.";

   /** Prints the index of each entry; on failure, prints the key of the last entry reached. */
   public static void main(String[] args){
       // Declared outside the try so the catch block can still read the index at which the walk
       // stopped.
       int i = 0;
       // One try wraps the whole loop, so the first exception ends the walk, and only a single
       // failing position is ever reported per run.
       try{
           // The fixed bound of 1000 is used instead of contents.length, so the loop ends by
           // running past the table. With N rows and N below 1000, reaching i = N throws
           // ArrayIndexOutOfBoundsException. With 1000 or more rows, the loop finishes normally
           // after printing 0 through 999, and no key is printed at all.
           for(i = 0; i < 1000; i++){
              // Reading element [1] checks two things at once: that row i exists, and that the row
              // holds at least two elements. A row with only a key would throw here at that index,
              // just as stepping past the table's end does.
              Object obj = contents[i][1];
              // The index is printed only after its row was read successfully. The last number
              // shown is therefore the last row that passed the check.
              System.out.println(i);
           }
       }catch(Exception e){
           // i - 1 selects the row just before the failing index, and element [0] is printed
           // through its toString. Past the end, with N rows, i = N fails, and the key of row N -
           // 1 is printed, which is the last row of the table,
           // "ExeHandler.Not_a_self-extracting_file". If a short row at index k fails instead, the
           // key printed is that of row k - 1, the row before it. A failure at i = 0 would make
           // contents[-1] throw from inside this catch block, and that exception leaves main.
           System.out.println(contents[i - 1][0]);
       }
   }
}

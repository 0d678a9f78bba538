/*
 * Supplies Russian text for the Notes crawler's log and error messages as a ListResourceBundle
 * that maps message keys to either plain strings or MessageFormat patterns. ResourceBundle lookup
 * calls getContents to get the static key/value table and builds its key map from it. Callers
 * fetch an entry by its exact key and, for MessageFormat values, fill the numbered placeholders
 * with their own arguments. A small main method walks the same table row by row as a consistency
 * check: it prints each row index and then the key of the last row it could read.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class when the base name is NotesResourceBundle in this
 * package and the requested locale is Russian, because of the _ru suffix. Keys missing here are
 * looked up in whatever parent bundle getBundle chains in. Values are a mix of String and
 * MessageFormat, so getString works only for the String rows and throws ClassCastException for the
 * others. Callers that need a formatted message must use getObject and format the returned
 * MessageFormat themselves.
 */
public class NotesResourceBundle_ru extends ListResourceBundle {

  /**
   * Returns the shared static table itself, not a copy. ListResourceBundle reads it when it first
   * builds its lookup map, so the rows must already be filled in by then. The static initializer
   * of contents guarantees this before any call can reach here. Each row must be a two-element
   * array whose first element is a String key and whose second element is a non-null value, or
   * building the map fails.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row pairs a key with its Russian message. Keys are usually a class-like prefix, a dot and
   * a phrase. A lookup matches the key exactly, including spaces, case, colons, quotes and
   * trailing periods, so a caller's key must be copied character for character. When a key appears
   * in more than one row, ListResourceBundle fills its map in array order, so the later row
   * replaces the earlier one. MessageFormat treats a doubled apostrophe as one literal quote. For
   * example, the row with ''db'' formatted with 3 yields 3 followed by the quoted word 'db'. A
   * String row is returned as stored, and any {0} in it is filled only if the caller formats it.
   */
  static final Object[][] contents = {
  {"DocHandler.Processing_Doc_file", new MessageFormat("Обработка файла Doc {0}")},
  {"Doc2xmlStrStor.Preparing_to_execute", new MessageFormat("Подготовка к выполнению {0} ")},
  {"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.", "Исключительная ситуация при выполнении подпроцесса doc2txt."},
  {"NotesCrawlerAPI.Attachments_log_file:", new MessageFormat("Файл журнала вложений: {0} ")},
  {"NotesCrawlerAPI.Main_log_file:", new MessageFormat("Файл главного журнала: {0} ")},
  {"NotesCrawlerAPI.Finished_DoNotes_driver_program", "Работа драйвера DoNotes завершена"},
  {"NotesCrawlerAPI.ConfigFile_to_use:", new MessageFormat("Использовать файл конфигурации: {0}")},
  {"NotesCrawlerAPI.Output_batch_file:", new MessageFormat("Выходной пакетный файл: {0}")},
  {"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.",
   "Один из числовых параметров командной строки, вероятно, не является числовым."},
  {"DoNotes.ConfigFile_to_use:", new MessageFormat("Используемый файл конфигурации: {0}")},
  {"DoNotes.StartAtDocument:(from_command_line)", new MessageFormat("StartAtDocument:(из командной строки) {0} ")},
  {"DoNotes.Number_to_summarize:(from command line)", new MessageFormat("Число для составления сводки: (из командной строки) {0}")},
  {"DoNotes.Output_batch_file:", new MessageFormat("Выходной пакетный файл: {0}")},
  {"DoNotes.Attachments_log_file:", new MessageFormat("Файл журнала вложений: {0} ")},
  {"DoNotes.Main_log_file:", new MessageFormat("Файл главного журнала: {0} ")},
  {"DoNotes.Finished_DoNotes_driver_program", "Работа драйвера DoNotes завершена"},
  {"DoNotes.Exception_thrown_back_to_DoNotes.", "Исключительная ситуация возвращена DoNotes."},
  {"NotesXMLAttributeWriter.IO_error.Cannot_create_file", new MessageFormat("Ошибка ввода-вывода. Нельзя создать файл {0}. Убедитесь, что каталог сводки существует.")},
  {"NotesXMLAttributeWriter.Error_writing_to_output_summary", new MessageFormat("Ошибка при записи {0} в выходную сводку.")},
  {"NotesXMLAttributeWriter.IO_error.Cannot_close_file:", new MessageFormat("Ошибка ввода-вывода. Нельзя закрыть файл: {0} ")},
  {"NotesXMLElementWriter.IO_error.Cannot_create_file", new MessageFormat("Ошибка ввода-вывода. Нельзя создать файл {0}. Убедитесь, что каталог сводки существует.")},
  {"NotesXMLElementWriter.Error_writing_to_output_summary", new MessageFormat("Ошибка при записи {0} в выходную сводку.")},
  {"NotesXMLElementWriter.IO_error.Cannot_close_file:", new MessageFormat("Ошибка ввода-вывода. Нельзя закрыть файл: {0} ")},
  {"NotesXMLPrintlnWriter.IO_error.Cannot_create_file", new MessageFormat("Ошибка ввода-вывода. Нельзя создать файл {0}. Убедитесь, что каталог сводки существует.")},
  {"NotesXMLPrintlnWriter.Writing_attachment_info", new MessageFormat("Запись информации о вложении для {0}")},
  {"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info", new MessageFormat("Запись информации о непринятом вложении для {0}")},
  {"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:", new MessageFormat("Ошибка ввода-вывода. Нельзя закрыть файл: {0} ")},
  {"NsfHandler.Processing_Nsf_file", new MessageFormat("Обработка файла Nsf {0}")},
  {"PdfHandler.Processing_pdf_file", new MessageFormat("Обработка файла pdf {0}")},
  {"PptHandler.Processing_ppt_file", new MessageFormat("Обработка файла ppt {0}")},
  {"PreHandler.Processing_pre_file", new MessageFormat("Обработка файла pre {0}")},
  {"PrzHandler.Processing_prz_file", new MessageFormat("Обработка файла prz {0}")},
  {"RtfHandler.Processing_Rtf_file", new MessageFormat("Обработка файла Rtf {0}")},
  {"TxtHandler.Processing_txt_file", new MessageFormat("Обработка файла txt {0}")},
  {"XlsHandler.Processing_Xls_file", new MessageFormat("Обработка файла Xls {0}")},
  {"ZipHandler.Extracting_file", new MessageFormat("Извлечение файла {0} в {1}")},
  {"ZipHandler.Skipping:", new MessageFormat("Пропуск: {0}")},
  {"ZipHandler.Processing_zip_file", new MessageFormat("Обработка файла zip {0}")},
  {"ZipHandler.Error_extracting_zip:", new MessageFormat("Ошибка при распаковке архива zip: {0}")},
  {"ZipHandler.Finished_unzipping_file", new MessageFormat("Закончена распаковка файла zip {0}")},
  {"PsHandler.Processing_ps_file", new MessageFormat("Обработка файла ps {0}")},
  {"NotesSetSummarizer.Could_not_make_directory_for_summaries:", new MessageFormat("Невозможно создать каталог для сводок: {0}")},
  {"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:", new MessageFormat("Использование аргумента командной строки для startAtDocument: {0}")},
  {"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:", new MessageFormat("Использование аргумента командной строки для numberToSummarize: {0}")},
  {"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.", "Составление сводки закончено. Конец доступа к Notes."},
  {"NotesSetSummarizre.Getting_next_document_in_View:", new MessageFormat("Получение следующего документа в представлении: {0}")},
  {"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.", "Ошибка при получении noteID документов в представлении по умолчанию."},
  {"NotesSetSummarizer.Running_notes.", "Выполнение Notes."},
  {"NotesSetSummarizer.Bad_output_directory, so exiting", new MessageFormat("Неверный выходной каталог: {0} - выход из программы")},
  {"NotesSetSummarizer.Spawning_notes_session...", "Генерирование сеанса Notes..."},
  {"NotesSetSummrizer.Session_spawned_on_platform", new MessageFormat("Сеанс создан на платформе {0}")},
  {"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)", "Ошибка при чтении файлов конфигурации (установка listHandler завершилась неудачно)"},
  {"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.", "Для баз данных Notes сводка составляться не будет."},
  {"NotesSetSummarizer.Single-threaded_run", "Однопоточное выполнение..."},
  {"NotesSetSummarizer.Using_a_maximum_of_x_threads", new MessageFormat("Используется максимум {0} потоков.")},
  {"NotesSetSummarizer.Starting_thread_for:", new MessageFormat("Запуск потока для: {0}")},
  {"NotesSetSummarizer.Finished_summarizing_NotesSet", "Составление сводки для NotesSet закончено"},
  {"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.", "Неожиданная ошибка в каком-либо месте."},
  {"NotesSetSummarizer.A_thread_is_killed", "Поток прерван, так как для него истек срок ожидания"},
  {"NotesViewSummarizer.Error_handling_attachment", new MessageFormat("Ошибка при обработке вложения {0}. Убедитесь, что путь указан правильно, а файл вложения не поврежден\n  *** ПРОДОЛЖЕНИЕ ***")},
  {"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.", new MessageFormat("{0} - тип файла в списке вложений.")},
  {"NotesViewSummarizer.Error_invoking_speical_routine", new MessageFormat("Вы задали особую подпрограмму: {0}, но при попытке вызова этой подпрограммы произошла ошибка. Проверьте правильность указанной подпрограммы")},
  {"NotesViewSummarizre.Adding_to_entry:", new MessageFormat("Добавление к записи: {0}")},
  {"NotesViewSummarizer.Error_getting_to_next_document_in_view", new MessageFormat("Ошибка при переходе к следующему документу в представлении -- {0} Завершение работы.")},
  {"NotesViewSummarizer.Summarizing_documents_this_date_and_later:", new MessageFormat("Составление сводки документов, начиная с этой даты: {0} для {1} ")},
  {"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified", "Выполняется инкрементный процесс искателя, но дата не указана."}, 
  {"NotesViewSummarizer.Doing_documents_regardless_of_date", new MessageFormat("Обработка документов независимо от даты для {0}")},
  {"NotesViewSummarizer.Initially_skipping_document", new MessageFormat("Сначала пропуск документа {0} ")},
  {"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.", new MessageFormat("При начальном пропуске получен пустой документ {0}. В представлении {2} базы данных {3} нет {1} документов. Сводка для документов составляться не будет.")},
  {"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized", new MessageFormat("Получен пустой документ в {0} \nТекущее представление/собрание {1} в базе данных {2} пусто.\nСводка для документов составляться не будет.")},
  {"NotesViewSummarizer.Database_does_not_have_enough_documents.", new MessageFormat("Ошибка: получен пустой документ в {0} \nТекущее представление/собрание {1} в базе данных {2} содержит меньше {0} документов.\n Сводка для документов составляться не будет.")},
  {"NotesViewSummarizer.Will_use_InsoFileHandler.", "Будет использоваться InsoFileHandler."},
  {"NotesViewSummarizer.Will_use_defaultFileHandler.", "Будет использоваться defaultFileHandler."},
  {"NotesViewSummarizer.Got_a_null_date_Skipping_document.", new MessageFormat("Получена пустая дата. Пропуск документа с номером {0} База данных: {1} документ: {2}")},
  {"NotesViewSummarizer.Error_getting_date_information_for_document", new MessageFormat("Ошибка при получении информации о дате для документа {0}")},
  {"NotesViewSummarizer.Document_summarized:", new MessageFormat("При этом проходе составлена сводка для документа {0}")},
  {"NotesViewSummarizer.Document_has_date/time", new MessageFormat("Дата/время документа {0} в {1} - {2}")},  
  {"NotesViewSummarizer.Skipping_document_in_cremental_crawl", new MessageFormat("При инкрементном процессе искателя пропуск документа {0} в {1}")},
  {"NotesViewSummarizer.Incremental_crawl_will_summarize", new MessageFormat("При инкрементном процессе искателя составляется сводка документа {0} в {1}")},  

  {"NotesViewSummarizer.Error_in_collection", new MessageFormat("Ошибка в собрании: {0}. Ошибка при получении UNID и/или NotesID. Пропуск документа {1}. Переход к документу {2} в этом проходе.")},
  {"NotesViewSummarizer.Doc_non-null.", new MessageFormat("Непустой документ. NotesID = {0}, UNID = {1}")},
  {"NotesViewSummarizer.Already_done_this_noteID_Skipping_document", new MessageFormat("Этот noteID уже обработан. Пропуск документа с номером {0} База данных: {1} документ: {2}")},
  {"NotesViewSummarizer.Error_creating_date_information", new MessageFormat("Ошибка при получении информации о дате создания для документа {0}. На этом проходе составлена сводка для документа {1}")},
  {"NotesViewSummarizer.Error_getting_size_information", new MessageFormat("Ошибка при получении информации о размере для документа {0}. На этом проходе составлена сводка для документа {1} из {2}")},
  {"NotesViewSummarizer.Error_getting_document_items", new MessageFormat("Ошибка при получении элементов документа {0}. NotesID: {1} пропускает документ. При этом выполнении составлена сводка для документа {2} из {3}")},
  {"NotesViewSummarizer.Error_starting_summary_file_for_document", new MessageFormat("Ошибка при запуске файла сводки для документа {0} в базе данных {1} Проверьте ваш файл конфигурации и убедитесь, что префикс имени проекта xml не содержит недопустимых символов")},
  {"NotesViewSummarizer.Error_getting_item", new MessageFormat("Ошибка при получении элемента {0}. Элемент пропускается")},
  {"NotesViewSummarizer.Error_getting_item_text_from_document", new MessageFormat("Ошибка при получении текста элемента {0} в документе {1} {2}. Вместо текста задается пустая строка.")},
  {"NotesViewSummarizer.Error_getting_attachment", new MessageFormat("Ошибка при получении вложения {0}, пропуск.")},
  {"NotesViewSummarizer.Error_preparing_to_detach_attachment:", new MessageFormat("NotesViewSummarizer.Error при подготовке к принятию вложения: {0}")},
  {"NotesViewSummarizer.Detaching_and_processing_attachment:", new MessageFormat("Принятие и обработка вложения: {0}")},
  {"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.", "Выход. Слишком много ошибок при принятии объектов. Не хватает места на диске?"},
  {"NotesViewSummarizer.Skipping_attachment:", new MessageFormat("Пропуск вложения: {0}")},
  {"NotesViewSummarizer.Error_copying_attachment_to_disk", new MessageFormat("Ошибка при копировании вложения на диск. Номер документа - {0}")},
  {"NotesViewSummarizer.Couldn't_get_attachment:", new MessageFormat("невозможно получить вложение: {0}")},
  {"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.", "Обработаны все поля документа. Начинается синтез полей."},
  {"NotesViewSummarizer.null_synthesized_fields_table.", "пустая таблица синтезированных полей. Это недопустимо"},
  {"NotesViewSummarizer.null_field_name_map", "пустое отображение имен полей. Это недопустимо"},
  {"NotesViewSummarizer.Error_getting_count_of_items_in_document", new MessageFormat("Ошибка при получении числа элементов в документе {0} NotesID: {1} Пропуск документа, составлена сводка {2} документов для {3} ")},
  {"NotesViewSummarizer.Will_use_SelectiveFileHandler.", "Будет использоваться селективный обработчик файлов"},    
  {"NotesSetInputListHandler.Error_accessing_server", new MessageFormat("Ошибка при обращении к серверу {0}")},
  {"NotesSetInputListHandler.Error_accessing_database", new MessageFormat("Ошибка при обращении к базе данных {0}")},
  {"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.", "serverName пусто.  Предполагается локальный сервер. "},
  {"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.", "serverName должно задаваться в элементе <oneDBInfo>. Выход. "},
  {"NotesSetInputListHandler.Process_attachments_of_type:", new MessageFormat("Обработка вложений типа: {0}")},
  {"NotesSetInputListHandler.No_field_name_mappings", "Для этой базы данных нет отображений имен полей."},
  {"NotesSetInputListHandler.Mappings:", "Отображения:"},
  {"NotesSetInputListHandler.map_field_name", "отобразить имя поля {0} в {1}"},
  {"NotesSetInputListHandler.No_synthesized_fields_for_this_database.", "Для этой базы данных нет синтезированных полей."},
  {"NotesSetInputListHandler.Synthesized_fields:", "Синтезированные поля: "},
  {"NotesSetInputListHandler.field_change", "{0} ---> {1}"},
  {"NotesSetInputListHandler.Unable_to_parse_range", new MessageFormat("Невозможно анализировать диапазон {0}. При задании диапазона можно использовать только цифры, запятые и тире")},
  {"NotesSetInputListHandler.Will_use_document_in_range:", new MessageFormat("Будет использоваться документ в диапазоне: {0} ")},
  {"NotesSetInputListHandler.RunInfo_element_null.", "Элемент RunInfo пуст. Для всех глобальных параметров прохода используются значения по умолчанию."},
  {"NotesSetInputListHandler.Could_not_open_mail_database", "Невозможно открыть почтовую базу данных для отправки сообщений об ошибках. Убедитесь, что вы зарегистрированы на вашем локальном клиенте Notes. Проверьте, задана ли почтовая база данных в вашем текущем документе Location. Проход прекращается. \n"},
  {"NotesSetInputListHandler.Database_path_and_filename_required.", "Надо задать путь и имя файла базы данных."},
  {"NotesSetInputListHandler.No_viewName_given.", "viewName не задано. Будет сделана попытка получить представление по умолчанию."},
  {"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize", "Чтение документов с указанием каждой базы данных для составления сводки из базы данных источников."},
  {"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database", new MessageFormat("Пропуск записи вне диапазона или с неизвестным форматом в базе данных {0}")},
  {"NotesSetInputListHandler.Will_process_database:", new MessageFormat("Будет обработана база данных: {0}")},
  {"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.", "Ошибка при получении информации о базах данных для процесса искателя из базы данных источников."},
  {"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.", "Требуется путь и имя файла XML источников."},
  {"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.", "Чтение разделов с указанием каждой базы данных для составления сводки из входного файла xml."},
  {"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.", new MessageFormat("{0} разделов ''db''_ считаны из исходного файла.")},
  {"NotesSetInputListHandler.Outputting_xml-format_input_file_to", new MessageFormat("Вывод входного файла формата xml в {0}")},
  {"NotesSetInputListHandler.Error_reading_document_from_database", "Ошибка при чтении документа из базы данных"},
  {"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.", "Ошибка при чтении файла параметров для обработки вложения."},
  {"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl", "Ошибка при чтении информации о базах данных Notes для искателя или базы данных не указаны. Выход. "},
  {"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):", new MessageFormat("Файл не найден (в данном списке баз данных Notes): {0} ")},
  {"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):", new MessageFormat("Файл не найден (в список исключений/типов): {0} ")},
  {"NotesSetInputListHandler.Error_in_input_xml_config_file.", "**Вероятно, во входном файле конфигурации xml есть ошибка. \n**Проверьте его формат. "}, // newline
  {"NotesSetInputListHandler.Error_in_attachments_list_file.", "**Вероятно, в файле списка вложений есть ошибка. \n**Проверьте его формат. "}, // newline
  {"NotesSetInputListHandler.No_databases_to_crawl.", "Нет баз данных для искателя."},
  {"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.", "viewName должен быть задан в элементе <oneDBInfo>. Выход. "},
  {"NoteSetInputListHandler.Error_loading_special_handler.", "Ошибка при загрузке специального обработчика."},
  {"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.", "Ошибка при анализе даты для инкрементного поиска. Выход. "},
  {"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile", "Предупреждение: Поскольку задано summarizeThisDateAndLater, будет выполнен инкрементный поиск. Однако для этого в файле спецификаций XML надо было задать doIncrementalCrawl=\"yes\"."},
  {"NotesSetInputListHandler.Crawling_starting_at:", "Процесс искателя запущен в: {0}"},
  {"NotesSetInputListHandler.Error_getting_Notes_date", "Ошибка при получении даты Notes?"},
  {"NotesSetInputListHandler.Old_configuration_file_detected.", "Обнаружен старый файл конфигурации. Используйте вместо этого тег \"sourcesInXmlFile\" или \"sourcesInNotesDB\"."},
  {"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file", "Во входном файле нет баз данных для искателя. Выход. "},
  {"NotesSetInputListHandler.Error_loading_special_routine_in_database:", new MessageFormat("Ошибка при загрузке специальной подпрограммы в базе данных - {0}.")},
  {"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from", "Нельзя загрузить specialRoutine(Ljava/lang/Hashtable)V из {0}"},
  {"NotesSetInputListHandler.Reading_database_info", "Чтение информации о базе данных из очереди"},
  {"NotesViewGetter.The_default_view_is:", new MessageFormat("{0} - представление по умолчанию")},
  {"NotesViewGetter.Error_getting_default_view", "Ошибка при получении представления по умолчанию"},
  {"NotesViewGetter.No_default_view_found.", "Представление по умолчанию не найдено."},
  {"NotesViewGetter.Error_getting_all_view", "Ошибка при получении представления 'all'?"},
  {"NotesViewGetter.No_'all'_view_found.", "Представление 'all' не найдено."},
  {"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:", new MessageFormat("Используется первое представление: {0} Предупреждение: это представление может содержать не все документы.")},
  {"NotesViewGetter.No_views_found.", "Представлений не найдено."}, 
  {"NotesViewGetter.Next_view_name:", new MessageFormat("Имя следующего представления: {0}")},
  {"NotesViewGetter.Has_view_named:", new MessageFormat("Содержит представление с именем: {0}")},
  {"NoteViewGetter.Has_no_view_named:", new MessageFormat("Не содержит представления с именем: {0}")},
  {"NotesCrawlerThread.Databasename_does_not_end_in.nsf", new MessageFormat("Имя базы данных не оканчивается расширением .nsf: {0}")},
  {"NotesCrawlerThread.Found_existing_directory_for_deletions:", new MessageFormat("Для удалений найден существующий каталог: {0}")}, 
  {"NotesCrawlerThread.Made_directory_for_deletions:", new MessageFormat("Для удалений создан каталог: {0}")},
  {"NotesCrawlerThread.Cannot_make_deletion_directory", new MessageFormat("Нельзя создать каталог {0} для удаленных Notes. ")},
  {"NotesCrawlerThread.Preparing_to_execute:", new MessageFormat("Подготовка к выполнению: {0} ")},
  {"NotesCrawlerThread.out", new MessageFormat("{0}")},
  {"NotesCrawlerThread.IO_error_making_deletion_list", "Ошибка ввода-вывода при создании списка удалений. "},
  {"NotesCrawlerThread.Made_list_of_deleted_notes", new MessageFormat("Создан список удаленных замечаний для {0}")},
  {"NotesCrawlerThread.Making_deletion_list_failed_for", new MessageFormat("Неудачное создание списка удаленных замечаний для {0}")},
  {"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'", new MessageFormat("Запись даты искателя в ''sources'' для {0}")},
  {"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document", "Ошибка при записи последней даты искателя в документ 'sources'"},
  {"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'", "Ошибка при сохранении документа с измененной 'date last crawled' в 'sources'"},
  {"NotesCrawlerThread.Starting_to_summarize", new MessageFormat("Начинается составление сводки: сервер: {0} база данных: {1} имя представления: {2}")},
  {"NotesCrawlerThread.summarize_all_documents_for_this_database", new MessageFormat("Составить сводку для всех документов этой базы данных, начиная с документа {0}")},
  {"NotesCrawlerThread.For_this_db_summarize", new MessageFormat("Cоставить сводку для {0} документов этой базы данных, начиная с документа {1}")},
  {"NotesCrawlerThread.xmlProjectNamePrefix:", new MessageFormat("xmlProjectNamePrefix: {0}")},
  {"NotesCrawlerThread.Detach_attachments", new MessageFormat("Принять вложения: {0}")},
  {"NotesCrawlerThread.Process_attachments_afterwards", new MessageFormat("Обработать вложения после: {0} ")},
  {"NotesCrawlerThread.Save_attachment_files", new MessageFormat("Сохранить файлы вложений: {0}")},
  {"NotesCrawlerThread.Update_date_last_crawled", new MessageFormat("Изменить дату последнего процесса искателя: {0} ")},
  {"NotesCrawlerThread.Doing_incremental_crawl_of_docs_since", new MessageFormat("Выполняется инкрементный поиск документов, начиная с {0}")},
  {"NotesCrawlerThread.Will_use_special_handler:", new MessageFormat("Будет использован специальный обработчик: {0}")},
  {"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:", new MessageFormat("Добавление к адресной книге, сервер/IP-адрес: {0}/{1}")},
  {"NotesCrawlerThread.Error_accessing_server", new MessageFormat("Ошибка при обращении к серверу: {0}")},
  {"NotesCrawlerThread.Error_accessing_database", new MessageFormat("Ошибка при обращении к {0} с сервера {1}. Проверьте правильность имени базы данных. Проверьте также, есть ли у вас правильный доступ к серверу. Наконец, убедитесь, что используется действительно допустимый файл NSF.")},
  {"NotesCrawlerThread.Database_filename:", new MessageFormat("Имя файла базы данных: {0}")},
  {"NotesCrawlerThread.Database_title:", new MessageFormat("Название базы данных: {0}")},
  {"NotesCrawlerThread.Database_replicaID:", new MessageFormat("replicaID базы данных: {0}")},
  {"NotesCrawlerThread.Notes_server_name:", new MessageFormat("Имя сервера Notes: {0}")},
  {"NotesCrawlerThread.This_is_a_remote_database.", "Это удаленная база данных."},
  {"NotesCrawlerThread.An_existing_local_database.", new MessageFormat("Существующая локальная база данных. Имя: {0} sumdir: {1}")},
  {"NotesCrawlerThread.Making_directory_for_out_summaries", new MessageFormat("Создание каталога: {0} для выходных сводок. ")},
  {"NotesCrawlerThread.Could_not_make_directory_for_summaries:", new MessageFormat("Невозможно создать каталог для сводок: {0}")},
  {"NotesCrawlerThread.A_detached_local_database.", new MessageFormat("Полученная локальная база данных. ")},
  {"NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:", new MessageFormat("Сводки будут записаны с базовым именем: {0}")},
  {"NotesCrawlerThread.Attachments_will_be_written_with_the_basename:", new MessageFormat("Вложения будут записаны с базовым именем: {0}")},
  {"NotesCrawlerThread.Summarizing_documents_regardless_of_date.", "Составление сводки документов независимо от даты."},
  {"NotesCrawlerThread.Summarizing_documents_modified_after", new MessageFormat("Составление сводки документов, измененных после {0}")},
  {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).", "Выходные файлы XML будут записаны (в основном) как атрибуты xml (с помощью println)."},
  {"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.", "Выходные файлы XML будут записаны (в основном) как элементы xml."},  
  {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.", "Выходные файлы XML будут записаны (в основном) как атрибуты xml."},
  {"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:", new MessageFormat("Выбор документов по универсальным ID: {0}")},
  {"NotesCrawlerThread.Selecting_documents_by_Notes_ID:", new MessageFormat("Выбор документов по ID Notes: {0}")},
  {"NotesCrawlerThread.Notes_view_to_use:", new MessageFormat("Используемое представление Notes: {0}")},
  {"NotesCrawlerThread.Number_of_views_in_database:", new MessageFormat("Число представлений в базе данных: {0}")},
  {"NoteCrawlerThread.View_and_UniversalID", new MessageFormat("Представление: {0} UniversalID: {1}")},
  {"NotesCrawlerThread.view_does_not_exist_in_database", new MessageFormat(" {1} не существует в базе данных: {0} \n Пропуск базы данных.")}, 
  {"NotesCrawlerThread.selectFormula_before_enumeration:", new MessageFormat("selectFormula перед перечислением: {0}")},
  {"NotesCrawlerThread.Select_formula_does_not_start_with_'@':", new MessageFormat("Формула выбора не начинается с символа ''@''{0} - игнорируется, используется полное представление.")},
  {"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.", "SelectFormula пустая или является пустой строкой. Используется все представление."},
  {"NotesCrawlerThread.Doing_all_documents_in_database:", new MessageFormat("Обработка всех документов в базе данных: {0}")},
  {"NotesCrawlerThread.Error_getting_document_Enumeration:", new MessageFormat("Ошибка при получении перечисления документов: viewname: {0}  databasename: {1}")},
  {"NotesCrawlerThread.Error_summarizing_database", new MessageFormat("Ошибка при составлении сводки по базе данных {0}")},
  {"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in", new MessageFormat("Программа готова искать удаленные документы в {0}")},
  {"NotesCrawlerThread.Completed_summarization_for_database", new MessageFormat("Завершено составление сводки для базы данных {0}")},
  {"NotesCrawlerThread.Will_try_to_update_crawl_date", "Будет предпринята попытка изменить дату искателя ..."},
  {"NotesCrawlerThread.Updating_Date_Last_Crawled", new MessageFormat("Изменение последней даты искателя для {0} на {1}")},
  {"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.", "Невозможно записать последнюю дату искателя в базу данных 'sources'."},
  {"NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database", new MessageFormat("Неожиданная ошибка в каком-либо месте базы данных {0}. Возможно, у вас нет разрешения на доступ к этой базе данных. Убедитесь, что вы можете обращаться к ней с вашего клиента рабочего стола Notes.")},
  {"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:", new MessageFormat("Добавление базы данных обратно в конец очереди из-за ошибки: {0}")},
  {"Pdf2xml.Error_executing_command", new MessageFormat("Ошибка при выполнении команды {0}")},
            
  {"Pre2xml.File_cannot_be_read_Quitting.", new MessageFormat("Невозможно прочесть файл {0}. Ошибка. Выход. ")},
  {"Pre2xml.Can't_find_input_file_Quitting", new MessageFormat("Невозможно найти входной файл {0} - выход.")},
  {"Pre2xml.Not_a_pre_file_Quitting.", "Файл не начинается с типа записи. Это не файл pre. Выход. "},
  {"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.",  "Файл не начинается 'волшебной строкой' файла pre. Это не файл pre. Выход. "},
  {"GetAllNoteIDs.Can't_find_server:", new MessageFormat("Невозможно найти сервер: {0}")},
  {"GetAllNoteIDs.Can't_find_database:", new MessageFormat("Невозможно найти базу данных: {0}")},
  {"GetAllNoteIDs.Can't_find_view:", new MessageFormat("Невозможно найти представление: {0}")},
  {"GetAllNoteIDs.Can't_find_collection_for:", new MessageFormat("Невозможно найти собрание для: {0}")},
  {"Prz2xml.Can't_find_input_file", new MessageFormat("Невозможно найти входной файл {0}. Пропуск.")},
  {"Prz2xml.File_cannot_be_read", new MessageFormat("Невозможно прочесть файл {0}. Ошибка. Пропуск.")},
  {"Prz2xml.File_not_pre_or_prz_Skipping", new MessageFormat("Файл {0} - не pre. и не prz. Ошибка. Пропуск.")},
  {"Prz2xml.Zero_length_file_Quitting.", "Файл нулевой длины. Выход. "},
  {"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.", "Файл не начинается типом записи Freelance. Это не файл prz. Выход. "},
  {"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting", new MessageFormat("Файл не начинается ''волшебной строкой'' Freelance. magicString из этого файла: {0} Это не файл prz. Выход. ")},
  {"Prz2xml.End-of-file_in_middle_of_a_page.", "Ошибка. Конец файла в середине страницы."},
  {"Ppt2xml.File_doesn't_exist", new MessageFormat("Файл {0} не существует. Выход")},
  {"Ppt2xml.File_cannot_be_read_Something_wrong", new MessageFormat("Невозможно прочесть файл {0}. Ошибка. Выход. ")},
  {"RunInfo.startAtDocument_attribute_not_a_number:", new MessageFormat("Атрибут startAtDocument не является числом: {0} Выход")},
  {"RunInfo.numberToSummarize_parameter_not_a_number:", new MessageFormat("Параметр numberToSummarize не является числом: {0} Выход")},
  {"RunInfo.Invalid_maximumNumberOfDetachingErrors", "Недопустимый аргумент для MaximumNumberOfDetachingErrors в файле конфигурации. Задайте целое число. Искатель будет использовать сейчас значение по умолчанию 10"},
  {"TimeoutExec.abnormal_end_of_output_from_timed_thread", "...ненормальное окончание вывода из потока с фиксированным временем"},
  {"TimeoutExec.Subprocess_thread_timed_out", "Истек срок ожидания для потока подпроцесса. Снятие процесса."},
  {"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.", "Прервано выполнение getDocTextThread -- оно не закончено."},
  {"Xls2xmlWithTimeout.Couldn't_find_file", new MessageFormat("Невозможно найти {0} Выход")},
  {"SelectedDocumentEnumeration.Invalid_document_selection_criteria.", new MessageFormat("недопустимые критерии выбора документов. {0}")},
  {"AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.", new MessageFormat("Ошибка при записи {0} в выходную сводку.")},
  {"AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.", new MessageFormat("Ошибка при записи {0} в выходную сводку.")},
  
  {"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses", "Ошибка при получении данных из подпроцесса получения текста из файла."},
  {"CommonAttachmentFileHandler.waiting_for_imzconv_process", "Процесс Inso прерван во время ожидания."},
  {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "Ожидание окончания процесса."},
  {"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:", new MessageFormat("Выполняемая команда извлечения текста вложения: {0}")},
  {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "Обработка вложения. Ожидание окончания процесса."},
  {"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping", "В имени файла отсутствует '.'X. Не распознаваемый тип файла. Пропуск"},
  {"CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.", "Невозможно создать файл xml выходной сводки для вложения. Выход. "},
  {"CommonAttachmentFileHandler.Error_executing_command", new MessageFormat("Ошибка при выполнении команды {0}")},
  {"CommonAttachmentFileHandler.Processing_attachment_file", new MessageFormat("Обработка файла вложений: {0}")},

  {"CommonAttachmentFileHandler.Shutting_down_because_of_timeout.", "Закрытие процесса Imzconve из-за истечения срока ожидания."},
  {"CommonAttachmentFileHandler.Normal_termination.", "Нормальное завершение для процесса imzconv."},
  {"CommonAttachmentFileHandler.Abnormal_termination", "Ненормальное завершение для процесса imzconv. Убедитесь, что указано верное имя файла и файл не поврежден"},
  
  {"FileHandler.Undetached_files:", new MessageFormat("Принятые файлы: {0}")},
  {"FileHandler.Will_process_attachment_afterwards.", "Вложение будет обрабатываться позднее."},
  {"FileHandler.Writing_command_to_batch_file:(command)", new MessageFormat("Запись команды в пакетный файл: {0}")},
  {"FileHandler.Failed_writing_command_to_batch_file.", "Ошибка при записи команды в пакетный файл."},
  {"FileHandler.Executing_commands:", new MessageFormat("Выполнение команды: {0}")},
  {"FileHandler.Command_executed_properly.", "Команда выполнена правильно."},
  {"FileHandler.Failed_to_execute_command_in_TimeouExec.", "Не удалось выполнить команду в TimeoutExec"},
  {"FileHandler.Preparing_to_execute", new MessageFormat("Подготовка к выполнению {0} ")},
  {"FileHandler.Output_from_subprocess", "Вывод из подпроцесса..."},
  {"FileHandler.null", new MessageFormat("{0}")},
  {"FileHandler.execAttachment_failed.", "Неудачное завершение execAttachment."},
  {"FileHandler.Normal_end_of_output", "...нормальное завершение вывода из подпроцесса"},
  
  {"TimeoutExec.null", new MessageFormat("{0}")},
  {"TimeoutExec.Output_from_timed_thread", "Вывод из потока с фиксированным временем..."},
  {"TimeoutExec.normal_end", "...нормальное завершение вывода из потока с фиксированным временем"},
  {"TimeoutExec.Subprocess_thread_timed_out_Killing_process.", "Истек срок ожидания для потока подпроцесса. Снятие процесса. Ненормальное окончание вывода"},

  {"PdfSummary.pdfSummary_entered", "Введена сводка pdf"},
  {"PsSummary.psSummary_entered", "Введена сводка ps"},
  {"PdfSummary.Built_pdf_Summary", "Создана сводка pdf"},
  {"PsSummary.Built_ps_Summary", "Создана сводка ps"},
  
  {"PsSummaryMaker.url", new MessageFormat("url = {0}")},
  {"PdfSummaryMaker.url", new MessageFormat("url = {0}")},
  {"PdfSummaryMaker.getRefinementCondition", new MessageFormat("нет информации об условии : {0}")},
  {"PsSummaryMaker.getRefinementCondition", new MessageFormat("нет информации об условии : {0}")},
  {"PdfSummaryMaker.getRefinementHandler", new MessageFormat("нет информации об обработчике : {0}")},
  {"PsSummaryMaker.getRefinementHandler", new MessageFormat("нет информации об обработчике : {0}")},

  {"Pdf2xml.Error_executing_command", new MessageFormat("Ошибка при выполнении команды {0}")},
  {"ExeHandler.Processing_command", new MessageFormat("Обработка команды {0}")},
  {"ExeHandler.error_processing_command", new MessageFormat("При попытке обработать команду возникла ошибка: {0}. Проверьте, правильно ли указан путь файла")},
  {"ExeHandler.Processing_file", new MessageFormat("Обработка файла {0}")},
  {"ExeHandler.Not_a_self-extracting_file", new MessageFormat("Этот файл exe не является самораспаковывающимся: {0}. Нельзя составить сводку для этого файла.")}
  };

  /**
   * Holds a license notice as a constant inside the compiled class. No method shown here reads it.
   * It has no effect on message lookup or on main, so it can be left alone when editing message
   * rows.
   */
  private static final String copyright =
  "Licensed Materials - Property of Example Corp\n"
  + "Example Corp Enterprise Information Portal  for Multiplatforms V8.1  "
  + "(program number 5724-B43)\n"
  + "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"
  + "US Government Users Restricted Rights -\n"
  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
  + "Contract with Example Corp";
  /**
   * Checks the table's shape from the command line, without any locale or ResourceBundle
   * machinery, by indexing the static array directly. Each row index it reaches is printed, and
   * the key of the last row read without error is printed when indexing stops. The output shows
   * both how many rows are well formed and where the first bad row sits. The args array is
   * ignored.
   */
  public static void main (String[] args) {
    // The counter is declared outside the try block so that the catch handler can still read how
    // far the walk got when an exception ends the loop.
    int i = 0;
    // Walks the table until indexing fails, then prints the last key reached.
    try {
     // The bound of 1000 is only an upper limit. With fewer rows, the loop ends by an exception at
     // the first index past the table instead of by the loop test. For example, a table of 250
     // rows prints 0 through 249, then fails at i equal to 250.
     for (i = 0; i < 1000; i++) {
      // Reading element 1 checks two things: that the row exists, and that it has at least two
      // elements. A null row throws NullPointerException and a one-element row throws
      // ArrayIndexOutOfBoundsException, and both are caught below. The value itself is never used;
      // only the access matters.
      Object o = NotesResourceBundle_ru.contents[i][1];
        System.out.println(i);
      }
      // This is reached only if every index from 0 to 999 was readable, which means the table has
      // at least 1000 well-formed rows. In that case no key is printed, because no failure point
      // exists to report.
      return;
    }
    catch(Exception e) {
      // By the time control gets here, i is the index that failed, so i minus 1 is the last row
      // read without error. With 250 good rows, the failure is at 250 and this prints the key of
      // row 249, the final entry. With a short row at index 40, it prints the key of row 39, which
      // locates the bad row just after it. The same Exception handler covers both the index and
      // null cases.
      System.out.println(NotesResourceBundle_ru.contents[i-1][0]);
    }
  }
}

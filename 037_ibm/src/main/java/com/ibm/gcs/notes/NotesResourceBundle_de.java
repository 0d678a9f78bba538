/*
 * Supplies German text for the progress, warning and error messages of a program that crawls Notes
 * databases, extracts text from attachments and writes XML summaries. The text sits in one static
 * table of key/value pairs served through ListResourceBundle. The inherited lookup machinery calls
 * getContents to get that table and then answers getObject or getString by key, so nothing here
 * performs a lookup itself. Values are either fixed strings or MessageFormat patterns with
 * numbered placeholders, so each caller must know which kind its key holds and supply arguments
 * for the patterns. The static main method walks the table by index on its own and reports where
 * the table ends.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/** Contains German messages for the Summarizer programs.
*/

public class NotesResourceBundle_de extends ListResourceBundle  {
   /**
    * The inherited ListResourceBundle code calls this, not the code that shows messages. The
    * bundle reads the pairs from the returned array on its first lookup and answers later lookups
    * from its own map. Each call hands back the same static array and the same MessageFormat
    * objects, so every caller of the bundle shares one formatter per key. MessageFormat is not
    * synchronized, so threads that format the same entry at the same moment need outside
    * coordination.
    */
   public Object[][] getContents() {
        // For example, the row keyed NotesCrawlerAPI.Main_log_file: formatted with the argument
        // "run.log" gives "Hauptprotokolldatei: run.log ", keeping the pattern's trailing space.
        // The patterns were built with the JVM's default format locale. A numeric argument such as
        // 1234 therefore comes out as 1,234 under an English default and 1.234 under a German one.
        // Inside a pattern a doubled single quote yields one apostrophe, so the ''db'' row prints
        // 'db'.
        return contents;
   }

  /**
   * Each row is {key, value}. The key is a String of the form ClassName.Message_text, and callers
   * must match it character for character, including colons, periods, spaces and spelling exactly
   * as written. A value is either a plain String or a MessageFormat. getString casts what it finds
   * to String, so using it on a MessageFormat row throws ClassCastException; such rows must be
   * fetched with getObject, cast, and formatted with an argument array. A String row containing
   * {0}, such as the field-name mapping rows, is returned with its braces untouched unless the
   * caller formats it.
   */
  final static Object[][] contents = {
    {"DocHandler.Processing_Doc_file", new MessageFormat("Dokumentdatei {0} wird verarbeitet ")},
    {"Doc2xmlStrStor.Preparing_to_execute", new MessageFormat("Ausführung von {0} wird vorbereitet ")},
    {"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.", "Bei Ausführung von Unterprozess doc2txt ist eine Ausnahmebedingung aufgetreten."},
    {"NotesCrawlerAPI.Attachments_log_file:", new MessageFormat("Protokolldatei für Anhänge: {0} ")},
    {"NotesCrawlerAPI.Main_log_file:", new MessageFormat("Hauptprotokolldatei: {0} ")},
    {"NotesCrawlerAPI.Finished_DoNotes_driver_program", "Treiberprogramm DoNotes wurde abgeschlossen"},
    {"NotesCrawlerAPI.ConfigFile_to_use:", new MessageFormat("Zu verwendende Konfigurationsdatei: {0}")},
    {"NotesCrawlerAPI.Output_batch_file:", new MessageFormat("Stapeldatei für Ausgabe: {0}")},
    {"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.", "Einer der numerischen Befehlszeilenparameter scheint nicht numerisch zu sein."},
    {"DoNotes.ConfigFile_to_use:", new MessageFormat("Zu verwendende Konfigurationsdatei: {0}")},
    {"DoNotes.StartAtDocument:(from_command_line)", new MessageFormat("StartAtDocument: (von Befehlszeile) {0} ")},
    {"DoNotes.Number_to_summarize:(from command line)", new MessageFormat("numberToSummarize: (von Befehlszeile) {0}")},
    {"DoNotes.Output_batch_file:", new MessageFormat("Stapeldatei für Ausgabe: {0}")},
    {"DoNotes.Attachments_log_file:", new MessageFormat("Protokolldatei für Anhänge: {0} ")},
    {"DoNotes.Main_log_file:", new MessageFormat("Hauptprotokolldatei: {0} ")},
    {"DoNotes.Finished_DoNotes_driver_program", "Treiberprogramm DoNotes wurde abgeschlossen"},
    {"DoNotes.Exception_thrown_back_to_DoNotes.", "Ausnahmebedingung an DoNotes zurückgegeben."},
    {"NotesXMLAttributeWriter.IO_error.Cannot_create_file", new MessageFormat("E/A-Fehler. Datei {0} konnte nicht erstellt werden. Vergewissern Sie sich, dass das Verzeichnis für die Zusammenfassung vorhanden ist. ")},
    {"NotesXMLAttributeWriter.Error_writing_to_output_summary", new MessageFormat("Fehler beim Schreiben von {0} in Ausgabezusammenfassung.")},
    {"NotesXMLAttributeWriter.IO_error.Cannot_close_file:", new MessageFormat("E/A-Fehler. Datei konnte nicht geschlossen werden: {0} ")},
    {"NotesXMLElementWriter.IO_error.Cannot_create_file", new MessageFormat("E/A-Fehler. Datei {0} konnte nicht erstellt werden. Vergewissern Sie sich, dass das Verzeichnis für die Zusammenfassung vorhanden ist. ")},
    {"NotesXMLElementWriter.Error_writing_to_output_summary", new MessageFormat("Fehler beim Schreiben von {0} in Ausgabezusammenfassung.")},
    {"NotesXMLElementWriter.IO_error.Cannot_close_file:", new MessageFormat("E/A-Fehler. Datei konnte nicht geschlossen werden: {0} ")},
    {"NotesXMLPrintlnWriter.IO_error.Cannot_create_file", new MessageFormat("E/A-Fehler. Datei {0} konnte nicht erstellt werden. Vergewissern Sie sich, dass das Verzeichnis für die Zusammenfassung vorhanden ist. ")},
    {"NotesXMLPrintlnWriter.Writing_attachment_info", new MessageFormat("Anhanginformationen für {0} werden geschrieben ")},
    {"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info", new MessageFormat("Information zu nicht freigegebenem Anhang für {0} wird geschrieben ")},
    {"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:", new MessageFormat("E/A-Fehler. Datei konnte nicht geschlossen werden: {0} ")},
    {"NsfHandler.Processing_Nsf_file", new MessageFormat("Nsf-Datei {0} wird verarbeitet ")},
    {"PdfHandler.Processing_pdf_file", new MessageFormat("pdf-Datei {0} wird verarbeitet ")},
    {"PptHandler.Processing_ppt_file", new MessageFormat("ppt-Datei {0} wird verarbeitet ")},
    {"PreHandler.Processing_pre_file", new MessageFormat("pre-Datei {0} wird verarbeitet ")},
    {"PrzHandler.Processing_prz_file", new MessageFormat("prz-Datei {0} wird verarbeitet ")},
    {"RtfHandler.Processing_Rtf_file", new MessageFormat("Rtf-Datei {0} wird verarbeitet ")},
    {"TxtHandler.Processing_txt_file", new MessageFormat("txt-Datei {0} wird verarbeitet ")},
    {"XlsHandler.Processing_Xls_file", new MessageFormat("Xls-Datei {0} wird verarbeitet ")},
    {"ZipHandler.Extracting_file", new MessageFormat("Datei {0} wird in {1} extrahiert ")},
    {"ZipHandler.Skipping:", new MessageFormat("Wird übersprungen: {0}")},
    {"ZipHandler.Processing_zip_file", new MessageFormat("zip-Datei {0} wird verarbeitet")},
    {"ZipHandler.Error_extracting_zip:", new MessageFormat("Fehler beim Extrahieren der zip-Datei: {0}")},
    {"ZipHandler.Finished_unzipping_file", new MessageFormat("Entpacken der zip-Datei {0} abgeschlossen ")},
    {"PsHandler.Processing_ps_file", new MessageFormat("ps-Datei {0} wird verarbeitet ")},

    /*  NotesSetSummarizer messages
    */
    {"NotesSetSummarizer.Could_not_make_directory_for_summaries:", new MessageFormat("Verzeichnis für Zusammenfassungen konnte nicht erstellt werden: {0}")},
    {"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:", new MessageFormat("Befehlszeilenparameter für startAtDocument: {0}")},
    {"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:", new MessageFormat("Befehlszeilenparameter wird für numberToSummarize verwendet: {0} ")},
    {"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.", "Zusammenfassung abgeschlossen. Zugriff auf Notes beendet."},
    {"NotesSetSummarizre.Getting_next_document_in_View:", new MessageFormat("Nächstes Dokument wird in Ansicht aufgerufen: {0}")},
    {"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.", "Fehler beim Abrufen der Notes-IDs von Dokumenten in Standardansicht."},
    {"NotesSetSummarizer.Running_notes.", "Notes wird ausgeführt. "},
    {"NotesSetSummarizer.Bad_output_directory, so exiting", new MessageFormat("Ungültiges Ausgabeverzeichnis (Bad_output_directory): {0}, Abbruch")},
    {"NotesSetSummarizer.Spawning_notes_session...", "Notes-Sitzung wird gestartet..."},
    {"NotesSetSummrizer.Session_spawned_on_platform", new MessageFormat("Sitzung auf Plattform {0} gestartet")},
    {"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)", "Fehler beim Lesen von Konfigurationsdateien (Konfiguration des Listenverarbeitungsprogramms (listHandler) fehlgeschlagen)"},
    {"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.", "Es werden keine Notes-Datenbanken zusammengefasst."},
    {"NotesSetSummarizer.Single-threaded_run", "Ausführung mit Einzel-Thread..."},
    {"NotesSetSummarizer.Using_a_maximum_of_x_threads", new MessageFormat("Höchstens {0} Threads werden verwendet.")},
    {"NotesSetSummarizer.Starting_thread_for:", new MessageFormat("Thread wird gestartet für: {0}")},
    {"NotesSetSummarizer.Finished_summarizing_NotesSet", "Zusammenfassung von Nachrichtengruppe (NotesSet) abgeschlossen"},
    {"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.", "Unerwarteter Fehler."},
    {"NotesSetSummarizer.A_thread_is_killed", "Ein Thread wurde aufgrund von Zeitlimitüberschreitung inaktiviert"},

    /*  NotesViewSummarizer messages
    */
    {"NotesViewSummarizer.Error_handling_attachment", new MessageFormat("Fehler bei Verarbeitung des Anhangs {0}. Vergewissern Sie sich, dass der Pfad richtig und die Anhangdatei nicht beschädigt ist.\n  *** Vorgang wird fortgesetzt ***")},
    {"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.", new MessageFormat("{0} ist Dateityp in Liste aufgenommener Anhänge.")},
    {"NotesViewSummarizer.Error_invoking_speical_routine", new MessageFormat("Sie haben die Sonderroutine {0} angegeben. Beim Versuch, diese Routine aufzurufen, tritt jedoch ein Fehler auf. Vergewissern Sie sich, dass die angegebene Routine gültig ist.")},
    {"NotesViewSummarizre.Adding_to_entry:", new MessageFormat("Wird zum Eintrag hinzugefügt: {0}")},
    {"NotesViewSummarizer.Error_getting_to_next_document_in_view", new MessageFormat("Fehler beim Abrufen des nächsten Dokuments in der Ansicht -- {0} Vorgang wird abgebrochen.")},
    {"NotesViewSummarizer.Summarizing_documents_this_date_and_later:", new MessageFormat("Dokumente werden ab diesem Datum zusammengefasst: {0} für {1} ")},
    {"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified", "Inkrementelle Suche wird durchgeführt, es wurde jedoch kein Datum angegeben. "},
    {"NotesViewSummarizer.Doing_documents_regardless_of_date", new MessageFormat("Dokumente werden trotz Datum für {0} verarbeitet ")},
    {"NotesViewSummarizer.Initially_skipping_document", new MessageFormat("Dokument {0} wird anfänglich übersprungen ")},
    {"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.", new MessageFormat("Nulldokument {0} beim ersten Sprung. Keine Dokumente {1} in Ansicht {2} von Datenbank {3}. Es werden keine Dokumente zusammengefasst. ")},
    {"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized", new MessageFormat("Nulldokument bei {0} empfangen\nAktuelle Ansicht/Sammlung {1} in Datenbank {2} ist leer.\nEs werden keine Dokumente zusammengefasst. ")},
    {"NotesViewSummarizer.Database_does_not_have_enough_documents.", new MessageFormat("Fehler: Nulldokument bei {0} empfangen\nAktuelle Ansicht/Sammlung {1} in Datenbank {2} hat weniger als {0} Dokumente.\nEs werden keine Dokumente zusammengefasst. ")},
    {"NotesViewSummarizer.Will_use_InsoFileHandler.", "Inso-Dateiverarbeitungsprogramm (InsoFileHandler) wird verwendet."},
    {"NotesViewSummarizer.Will_use_defaultFileHandler.", "Standarddateiverarbeitungsprogramm (defaultFileHandler) wird verwendet."},
    {"NotesViewSummarizer.Got_a_null_date_Skipping_document.", new MessageFormat("Ungültiges Datum. Dokumentnummer {0} wird übersprungen, Datenbank: {1}, Dokument: {2} ")},
    {"NotesViewSummarizer.Error_getting_date_information_for_document", new MessageFormat("Fehler beim Abrufen der Datumsangaben für Dokument {0}")},
    {"NotesViewSummarizer.Document_summarized:", new MessageFormat("{0} Dokument(e) werden bei dieser Ausführung zusammengefasst ")},
    {"NotesViewSummarizer.Document_has_date/time", new MessageFormat("Dokument {0} in {1} hat Datums-/Zeitangabe {2}")},
    {"NotesViewSummarizer.Skipping_document_in_cremental_crawl", new MessageFormat("Bei inkrementeller Suche wird Dokument {0} in {1} übersprungen ")},
    {"NotesViewSummarizer.Incremental_crawl_will_summarize", new MessageFormat("Bei inkrementeller Suche wird Dokument {0} in {1} zusammengefasst ")},
    {"NotesViewSummarizer.Error_in_collection", new MessageFormat("Fehler in Sammlung: {0}. Fehler beim Abrufen von UNID und/oder Notes-ID. Dokument {1} wird übersprungen. Dokumente {2} werden bei der Ausführung übersprungen.")},
    {"NotesViewSummarizer.Doc_non-null.", new MessageFormat("Dokument angegeben. Notes-ID = {0}, UNID = {1}")},
    {"NotesViewSummarizer.Already_done_this_noteID_Skipping_document", new MessageFormat("Diese Notes-ID wurde bereits bearbeitet. Dokumentnummer {0} wird übersprungen, Datenbank {1}, Dokument {2} zusammengefasst")},
    {"NotesViewSummarizer.Error_creating_date_information", new MessageFormat("Fehler beim Abrufen der Datumsangaben zur Erstellung von Dokument {0}. Dokument {1} wird bei dieser Ausführung zusammengefasst")},
    {"NotesViewSummarizer.Error_getting_size_information", new MessageFormat("Fehler beim Abrufen der Größenangaben für Dokument {0}. Dokument {1} von {2} wird bei dieser Ausführung zusammengefasst")},
    {"NotesViewSummarizer.Error_getting_document_items", new MessageFormat("Fehler beim Abrufen der Dokumentelemente in Dokument {0}. Notes-ID: {1}, Dokument wird übersprungen. Dokument {2} von {3} wird bei dieser Ausführung zusammengefasst")},
    {"NotesViewSummarizer.Error_starting_summary_file_for_document", new MessageFormat("Fehler beim Aufrufen der Zusammenfassungsdatei für Dokument {0} in Datenbank {1}. Prüfen Sie die Konfigurationsdatei, und vergewissern Sie sich, dass das Präfix des xml-Projektnamens keine ungültigen Zeichen enthält.")},
    {"NotesViewSummarizer.Error_getting_item", new MessageFormat("Fehler beim Abrufen von Element {0}. Element wird übersprungen")},
    {"NotesViewSummarizer.Error_getting_item_text_from_document", new MessageFormat("Fehler beim Abrufen von Elementtext {0} in {1}, Dokument {2}. Text auf leere Zeichenfolge gesetzt. ")},
    {"NotesViewSummarizer.Error_getting_attachment", new MessageFormat("Fehler beim Abrufen des Anhangs {0}, wird übersprungen.")},
    {"NotesViewSummarizer.Error_preparing_to_detach_attachment:", new MessageFormat("Fehler NotesViewSummarizer.Error beim Vorbereiten der Freigabe des Anhangs: {0}")},
    {"NotesViewSummarizer.Detaching_and_processing_attachment:", new MessageFormat("Anhang wird freigegeben und verarbeitet: {0}")},
    {"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.", "Vorgang wird abgebrochen. Zu viele Fehler bei Freigabe von Objekten. Prüfen Sie, ob genügend Plattenspeicherplatz vorhanden ist. "},
    {"NotesViewSummarizer.Skipping_attachment:", new MessageFormat("Anhang wird übersprungen: {0}")},
    {"NotesViewSummarizer.Error_copying_attachment_to_disk", new MessageFormat("Fehler beim Kopieren von Anhang auf Platte. Dokumentnummer - {0}")},
    {"NotesViewSummarizer.Couldn't_get_attachment:", new MessageFormat("Anhang konnte nicht abgerufen werden: {0}")},
    {"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.", "Alle Dokumentfelder wurden bearbeitet. Zusammenfassung der Felder beginnt. "},
    {"NotesViewSummarizer.null_synthesized_fields_table.", "Tabelle mit null zusammengefassten Feldern. Hier liegt ein Fehler vor."},
    {"NotesViewSummarizer.null_field_name_map", "Zuordnung eines Nullfeldnamens. Hier liegt ein Fehler vor."},
    {"NotesViewSummarizer.Error_getting_count_of_items_in_document", new MessageFormat("Fehler beim Abrufen der Anzahl von Elementen in Dokument {0} Notes-ID: {1}. Dokument wird übersprungen, {2} Dokumente werden für {3} zusammengefasst. ")},
    {"NotesViewSummarizer.Will_use_SelectiveFileHandler.", "Selektives Dateiverarbeitungsprogramm wird verwendet. "},
    
    /*  Messages in NotesSetInputListHandler
    */
    {"NotesSetInputListHandler.Error_accessing_server", new MessageFormat("Fehler beim Zugriff auf Server {0}")},
    {"NotesSetInputListHandler.Error_accessing_database", new MessageFormat("Fehler beim Zugriff auf Datenbank {0}")},
    {"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.", "Servername (serverName) nicht angegeben. Lokaler Server wird verwendet. "},
    {"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.", "Servername (serverName) muss in Element <oneDBInfo> angegeben werden. Vorgang wird abgebrochen. "},
    {"NotesSetInputListHandler.Process_attachments_of_type:", new MessageFormat("Anhänge des Typs {0} werden verarbeitet  ")},
    {"NotesSetInputListHandler.No_field_name_mappings", "Keine Zuordnung von Feldnamen für diese Datenbank."},
    {"NotesSetInputListHandler.Mappings:", "Zuordnungen:"},
    {"NotesSetInputListHandler.map_field_name", "Feldname {0} wird {1} zugeordnet "},  // {0}=from field name, {1}=to field name
    {"NotesSetInputListHandler.No_synthesized_fields_for_this_database.", "Keine zusammengefassten Felder für diese Datenbank. "},
    {"NotesSetInputListHandler.Synthesized_fields:", "Zusammengefasste Felder:"},
    {"NotesSetInputListHandler.field_change", "{0} ---> {1}"},  // {0}=from fieldname, {1}=to fieldname
    {"NotesSetInputListHandler.Unable_to_parse_range", new MessageFormat("Bereich {0} konnte nicht syntaktisch analysiert werden. Der Bereich darf nur Zahlen, Kommata und Bindestriche enthalten.")},
    {"NotesSetInputListHandler.Will_use_document_in_range:", new MessageFormat("Dokument in Bereich {0} wird verwendet ")},
    {"NotesSetInputListHandler.RunInfo_element_null.", "Element RunInfo nicht angegeben. Für alle globalen Ausführungsparameter werden Standardwerte verwendet."},
    {"NotesSetInputListHandler.Could_not_open_mail_database", "Mail-Datenbank konnte nicht zum Senden von Fehlernachrichten geöffnet werden. Vergewissern Sie sich, dass Sie am lokalen Notes-Client angemeldet sind. Prüfen Sie, ob die Mail-Datenbank im aktuellen Dokument des lokalen Clients definiert wurde. Diese Ausführung wird abgebrochen. \n"},
    {"NotesSetInputListHandler.Database_path_and_filename_required.", "Pfad und Dateiname der Datenbank müssen angegeben werden."},
    {"NotesSetInputListHandler.No_viewName_given.", "Ansichtsname (viewName) nicht angegeben. Es wird versucht, die Standardansicht abzurufen. "},
    {"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize", "Dokumente, die alle über die Quellendatenbank (sources) zusammenzufassenden Datenbanken angeben, werden gelesen. "},
    {"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database", new MessageFormat("Eintrag mit ungültigem bzw. unbekannten Format in Datenbank {0} wird übersprungen ")},
    {"NotesSetInputListHandler.Will_process_database:", new MessageFormat("Datenbank {0} wird verarbeitet ")},
    {"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.", "Fehler beim Abrufen von Informationen zu Datenbanken, die über die Quellendatenbank (sources) durchsucht werden sollen. "},
    {"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.", "Pfad und Dateiname der XML-Datei der Quelle müssen angegeben werden."},
    {"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.", "Zeilengruppen, die alle über die Eingabe-xml-Datei zusammenzufassenden Datenbanken angeben, werden gelesen. "},
    {"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.", new MessageFormat("{0} ''db''-Zeilengruppen von Eingabedatei gelesen")},
    {"NotesSetInputListHandler.Outputting_xml-format_input_file_to", new MessageFormat("Eingabedatei im xml-Format wird in {0} ausgegeben ")},
    {"NotesSetInputListHandler.Error_reading_document_from_database", "Fehler beim Lesen des Dokuments von Datenbank"},
    {"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.", "Fehler beim Lesen der Parameterdatei für die Verarbeitung von Anhängen. "},
    {"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl", "Fehler beim Lesen von Informationen zu Notes-Datenbanken, die durchsucht werden sollen, oder keine Datenbanken angegeben. Vorgang wird abgebrochen. "},
    {"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):", new MessageFormat("Datei nicht ermittelt (Liste von Notes-Datenbanken wird angegeben): {0} ")},
    {"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):", new MessageFormat("Datei nicht ermittelt (Liste von Ausschlüssen/Typen wird angegeben): {0} ")},
    {"NotesSetInputListHandler.Error_in_input_xml_config_file.", "**Scheinbar liegt ein Fehler in der Eingabedatei (xml-Konfigurationsdatei) vor. \n**Prüfen Sie das Format der Datei. "},
    {"NotesSetInputListHandler.Error_in_attachments_list_file.", "**Scheinbar liegt ein Fehler in der Datei mit der Liste der Anhänge vor. \n**Prüfen Sie das Format der Datei. "},
    {"NotesSetInputListHandler.No_databases_to_crawl.", "Keine Datenbanken zum Durchsuchen vorhanden."},
    {"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.", "Ansichtsname (viewName) muss im Element <oneDBInfo> angegeben werden. Vorgang wird abgebrochen. "},
    {"NoteSetInputListHandler.Error_loading_special_handler.", "Fehler beim Laden der Sonderroutine. "},
    {"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.", "Fehler bei Syntaxanalyse des Datums für inkrementelle Suche. Vorgang wird abgebrochen. "},
    {"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile", "Achtung: Da die Zusammenfassung ab diesem Datum (summarizeThisDateAndLater) angegeben ist, wird eine inkrementelle Suche durchgeführt. In der XML-Konfigurationsdatei muss dennoch doIncrementalCrawl=\"yes\" angegeben sein. "},
    {"NotesSetInputListHandler.Crawling_starting_at:", "Suche wird gestartet bei: {0}"},
    {"NotesSetInputListHandler.Error_getting_Notes_date", "Fehler beim Abrufen des Notes-Datums?"},
    {"NotesSetInputListHandler.Old_configuration_file_detected.", "Alte Konfigurationsdatei ermittelt. Verwenden Sie stattdessen die Anweisung \"sourcesInXmlFile\" oder \"sourcesInNotesDB\"."},
    {"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file", "Keine Datenbanken zum Durchsuchen in Eingabedatei aufgelistet. Vorgang wird abgebrochen. "},
    {"NotesSetInputListHandler.Error_loading_special_routine_in_database:", new MessageFormat("Fehler beim Laden von Sonderroutine in Datenbank - {0}")},
    {"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from", "specialRoutine(Ljava/lang/Hashtable)V konnte nicht von {0} geladen werden "},
    {"NotesSetInputListHandler.Reading_database_info", "Datenbankinformationen werden von Warteschlange gelesen"},
    /*  Messages in NotesViewGetter
    */
    {"NotesViewGetter.The_default_view_is:", new MessageFormat("{0} ist Standardansicht")},
    {"NotesViewGetter.Error_getting_default_view", "Fehler beim Abrufen der Standardansicht"},
    {"NotesViewGetter.No_default_view_found.", "Keine Standardansicht ermittelt."},
    {"NotesViewGetter.Error_getting_all_view", "Fehler beim Abrufen der Ansicht 'Alle' ('all')?"},
    {"NotesViewGetter.No_'all'_view_found.", "Keine Ansicht 'Alle' ('all') ermittelt."},
    {"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:", new MessageFormat("Erste Ansicht: {0}. Achtung: Diese Ansicht enthält möglicherweise nicht alle Dokumente.")},
    {"NotesViewGetter.No_views_found.", "Keine Ansichten ermittelt. "},
    {"NotesViewGetter.Next_view_name:", new MessageFormat("Name der nächsten Ansicht: {0}")},
    {"NotesViewGetter.Has_view_named:", new MessageFormat("Hat Ansicht mit dem Namen: {0}")},
    {"NoteViewGetter.Has_no_view_named:", new MessageFormat("Hat keine Ansicht mit dem Namen: {0}")},

    /*  Messages in NotesCrawlerThread
    */
    {"NotesCrawlerThread.Databasename_does_not_end_in.nsf", new MessageFormat("Datenbankname endet nicht auf .nsf: {0}")},
    {"NotesCrawlerThread.Found_existing_directory_for_deletions:", new MessageFormat("Vorhandenes Verzeichnis für Löschen ermittelt: {0}")},
    {"NotesCrawlerThread.Made_directory_for_deletions:", new MessageFormat("Verzeichnis für Löschen erstellt: {0}")},
    {"NotesCrawlerThread.Cannot_make_deletion_directory", new MessageFormat("Verzeichnis {0} für gelöschte Nachrichten konnte nicht erstellt werden. ")},
    {"NotesCrawlerThread.Preparing_to_execute:", new MessageFormat("Ausführung von {0} wird vorbereitet ")},
    {"NotesCrawlerThread.out", new MessageFormat("{0}")},
    {"NotesCrawlerThread.IO_error_making_deletion_list", "E/A-Fehler beim Erstellen der Löschliste."},
    {"NotesCrawlerThread.Made_list_of_deleted_notes", new MessageFormat("Liste der gelöschten Nachrichten für {0} erstellt ")},
    {"NotesCrawlerThread.Making_deletion_list_failed_for", new MessageFormat("Erstellung der Löschliste für {0} fehlgeschlagen ")},
    {"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'", new MessageFormat("Datum der Crawler-Suche für {0} wird in Quelle (sources) zurückgeschrieben ")},
    {"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document", "Fehler beim Schreiben des Datums der letzten Crawler-Suche in Quellendokument (sources) "},
    {"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'", "Fehler beim Speichern des Dokuments mit aktualisiertem Datum der letzten Crawler-Suche in Quelle (sources) "},
    {"NotesCrawlerThread.Starting_to_summarize", new MessageFormat("Zusammenfassung wird gestartet: Server: {0} Datenbank: {1} Ansichtsname: {2}")},
    {"NotesCrawlerThread.summarize_all_documents_for_this_database", new MessageFormat("Fassen Sie für diese Datenbank alle Dokumente zusammen, angefangen bei Dokument {0}")},
    {"NotesCrawlerThread.For_this_db_summarize", new MessageFormat("Fassen Sie für diese Datenbank {0} Dokumente zusammen, angefangen bei Dokument {1}")},
    {"NotesCrawlerThread.xmlProjectNamePrefix:", new MessageFormat("Präfix des xml-Projektnamens (xmlProjectNamePrefix): {0}")},
    {"NotesCrawlerThread.Detach_attachments", new MessageFormat("Anhänge werden freigeben: {0}")},
    {"NotesCrawlerThread.Process_attachments_afterwards", new MessageFormat("Anhänge werden anschließend verarbeitet: {0} ")},
    {"NotesCrawlerThread.Save_attachment_files", new MessageFormat("Anhangdateien werden gesichert: {0}")},
    {"NotesCrawlerThread.Update_date_last_crawled", new MessageFormat("Datum der letzten Crawler-Suche wird aktualisiert: {0} ")},
    {"NotesCrawlerThread.Doing_incremental_crawl_of_docs_since", new MessageFormat("Dokumente seit {0} werden inkrementell durchsucht ")},
    {"NotesCrawlerThread.Will_use_special_handler:", new MessageFormat("Sondersteuerroutine {0} wird verwendet")},
    {"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:", new MessageFormat("Server/IP-Adresse {0}/{1} wird zum Adressbuch hinzugefügt ")},
    {"NotesCrawlerThread.Error_accessing_server", new MessageFormat("Fehler beim Zugriff auf Server: {0} ")},
    {"NotesCrawlerThread.Error_accessing_database", new MessageFormat("Fehler beim Zugriff auf {0} von Server {1}. Vergewissern Sie sich, dass der richtige Datenbankname angegeben wurde. Prüfen Sie auch, ob Sie die richtige Zugriffsberechtigung für den Server besitzen. Vergewissern Sie sich anschließend, dass eine gültige NSF-Datei vorliegt. ")},
    {"NotesCrawlerThread.Database_filename:", new MessageFormat("Dateiname der Datenbank: {0}")},
    {"NotesCrawlerThread.Database_title:", new MessageFormat("Titel der Datenbank: {0}")},
    {"NotesCrawlerThread.Database_replicaID:", new MessageFormat("Replikat-ID (replicaID) der Datenbank: {0}")},
    {"NotesCrawlerThread.Notes_server_name:", new MessageFormat("Name des Notes-Servers: {0}")},
    {"NotesCrawlerThread.This_is_a_remote_database.", "Dies ist eine ferne Datenbank."},
    {"NotesCrawlerThread.An_existing_local_database.", new MessageFormat("Eine bestehende lokale Datenbank. Name: {0}, Verzeichnis für Zusammenfassungen (sumdir): {1}")},
    {"NotesCrawlerThread.Making_directory_for_out_summaries", new MessageFormat("Verzeichnis {0} für Ausgabezusammenfassungen wird erstellt. ")},
    {"NotesCrawlerThread.Could_not_make_directory_for_summaries:", new MessageFormat("Verzeichnis für Zusammenfassungen konnte nicht erstellt werden: {0}")},
    {"NotesCrawlerThread.A_detached_local_database.", new MessageFormat("Eine freigegebene lokale Datenbank. ")},
    {"NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:", new MessageFormat("Zusammenfassungen werden mit folgendem Basisdateinamen geschrieben: {0}")},
    {"NotesCrawlerThread.Attachments_will_be_written_with_the_basename:", new MessageFormat("Anhänge werden mit folgendem Basisdateinamen geschrieben: {0}")},
    {"NotesCrawlerThread.Summarizing_documents_regardless_of_date.", "Dokumente werden unabhängig vom Datum zusammengefasst. "},
    {"NotesCrawlerThread.Summarizing_documents_modified_after", new MessageFormat("Nach {0} geänderte Dokumente werden zusammengefasst  ")},
    {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).", "Ausgabe-XML-Dateien werden (meistens) als xml-Attribute geschrieben (mit println)."},
    {"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.", "Ausgabe-XML-Dateien werden (meistens) als xml-Elemente geschrieben. "},
    {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.", "Ausgabe-XML-Dateien werden (meistens) als xml-Attribute geschrieben. "},
    {"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:", new MessageFormat("Dokumente werden nach universellen IDs ausgewählt: {0}")},
    {"NotesCrawlerThread.Selecting_documents_by_Notes_ID:", new MessageFormat("Dokumente werden nach Notes-ID ausgewählt: {0} ")},
    {"NotesCrawlerThread.Notes_view_to_use:", new MessageFormat("Zu verwendende Notes-Ansicht: {0} ")},
    {"NotesCrawlerThread.Number_of_views_in_database:", new MessageFormat("Anzahl der Ansichten in Datenbank: {0}")},
    {"NoteCrawlerThread.View_and_UniversalID", new MessageFormat("Ansicht: {0} Universelle ID: {1}")},
    {"NotesCrawlerThread.view_does_not_exist_in_database", new MessageFormat("{1} nicht in Datenbank {0} enthalten\nDatenbank wird übersprungen.")},
    {"NotesCrawlerThread.selectFormula_before_enumeration:", new MessageFormat("selectFormula vor Aufzählung: {0}")},
    {"NotesCrawlerThread.Select_formula_does_not_start_with_'@':", new MessageFormat("SelectFormula beginnt nicht mit ''@''{0}. Wird ignoriert. Vollständige  Ansicht wird verwendet. ")},
    {"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.", "Für SelectFormula wurde ein ungültiger Wert oder eine leere Zeichenfolge  angegeben. Vollständige Ansicht wird verwendet. "},
    {"NotesCrawlerThread.Doing_all_documents_in_database:", new MessageFormat("Alle Dokumente in Datenbank werden verarbeitet: {0}")},
    {"NotesCrawlerThread.Error_getting_document_Enumeration:", new MessageFormat("Fehler beim Abrufen der Dokumentaufzählung: Ansichtname: {0} Datenbankname: {1}")},
    {"NotesCrawlerThread.Error_summarizing_database", new MessageFormat("Fehler beim Zusammenfassen der Datenbank {0}")},
    {"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in", new MessageFormat("Bereit für Suche nach gelöschten Dokumenten in {0}")},
    {"NotesCrawlerThread.Completed_summarization_for_database", new MessageFormat("Zusammenfassung für Datenbank {0} abgeschlossen ")},
    {"NotesCrawlerThread.Will_try_to_update_crawl_date", "Es wird versucht, das Datum der Crawler-Suche zu aktualisieren ..."},
    {"NotesCrawlerThread.Updating_Date_Last_Crawled", new MessageFormat("Datum der letzten Crawler-Suche für {0} wird in {1} aktualisiert")},
    {"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.", "Datum der letzten Crawler-Suche konnte nicht in Quellendatenbank (sources) geschrieben werden."},
    {"NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database", new MessageFormat("Unerwarteter Fehler in Datenbank {0}. Mögliche Fehlerursache: Sie besitzen nicht die Berechtigung, auf diese Datenbank zuzugreifen. Vergewissern Sie sich, dass der Zugriff von Ihrem Notes-Desktop-Client nicht möglich ist. ")},
    {"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:", new MessageFormat("Datenbank wird aufgrund von Fehler wieder an das Ende der Warteschlange gestellt: {0}")},

    /*  Pdf2xml
    */
    {"Pdf2xml.Error_executing_command", new MessageFormat("Fehler beim Ausführen des Befehls {0}")},

    /*  Pre2xml
    */
    {"Pre2xml.File_cannot_be_read_Quitting.", new MessageFormat("Datei {0} konnte nicht gelesen werden. Ein Fehler liegt vor. Vorgang wird abgebrochen. ")},
    {"Pre2xml.Can't_find_input_file_Quitting", new MessageFormat("Eingabedatei {0} konnte nicht ermittelt werden. Vorgang wird abgebrochen. ")},
    {"Pre2xml.Not_a_pre_file_Quitting.", "Datei beginnt nicht mit Datensatzart. Ist keine .pre-Datei. Vorgang wird abgebrochen. "},
    {"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.", "Datei beginnt nicht mit Identifikationszeichenfolge (magicString) für .pre-Datei. Ist keine .pre-Datei. Vorgang wird abgebrochen. "},

    /*  GetAllNoteIDs
    */
    {"GetAllNoteIDs.Can't_find_server:", new MessageFormat("Server konnte nicht ermittelt werden: {0}")},
    {"GetAllNoteIDs.Can't_find_database:", new MessageFormat("Datenbank konnte nicht ermittelt werden: {0}")},
    {"GetAllNoteIDs.Can't_find_view:", new MessageFormat("Ansicht konnte nicht ermittelt werden: {0}")},
    {"GetAllNoteIDs.Can't_find_collection_for:", new MessageFormat("Sammlung für {0} konnte nicht ermittelt werden ")},

    /*  Prz2xml
    */
    {"Prz2xml.Can't_find_input_file", new MessageFormat("Eingabedatei {0} konnte nicht ermittelt werden. Vorgang wird übersprungen.")},
    {"Prz2xml.File_cannot_be_read", new MessageFormat("Datei {0} konnte nicht gelesen werden. Ein Fehler liegt vor. Vorgang wird übersprungen. ")},
    {"Prz2xml.File_not_pre_or_prz_Skipping", new MessageFormat("Datei {0} ist keine .pre- oder .prz-Datei. Ein Fehler liegt vor. Vorgang wird übersprungen. ")},
    {"Prz2xml.Zero_length_file_Quitting.", "Datei mit Länge null. Vorgang wird abgebrochen. "},
    {"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.", "Datei beginnt nicht mit Freelance-Datensatzart. Ist keine .prz-Datei. Vorgang wird abgebrochen. "},
    {"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting", new MessageFormat("Datei beginnt nicht mit Freelance-Identifikationszeichenfolge (magicString) in dieser Datei: {0}. Ist keine .prz-Datei. Vorgang wird abgebrochen. ")},
    {"Prz2xml.End-of-file_in_middle_of_a_page.", "Ein Fehler liegt vor. Dateiende in der Mitte einer Seite. "},

    /*  Ppt2xml
    */
    {"Ppt2xml.File_doesn't_exist", new MessageFormat("Datei {0} nicht vorhanden. Vorgang wird abgebrochen. ")},
    {"Ppt2xml.File_cannot_be_read_Something_wrong", new MessageFormat("Datei {0} konnte nicht gelesen werden. Ein Fehler liegt vor. Vorgang wird abgebrochen. ")},

    /*  RunInfo
    */
    {"RunInfo.startAtDocument_attribute_not_a_number:", new MessageFormat("Attribut startAtDocument ist keine Zahl: {0}. Vorgang wird abgebrochen. ")},
    {"RunInfo.numberToSummarize_parameter_not_a_number:", new MessageFormat("Parameter numberToSummarize ist keine Zahl: {0}. Vorgang wird abgebrochen. ")},
    {"RunInfo.Invalid_maximumNumberOfDetachingErrors", "In der Konfigurationsdatei wurde ein ungültiges Argument für die Maximalanzahl der Freigabefehler (MaximumNumberOfDetachingErrors) angegeben. Geben Sie eine ganze Zahl ein. Der Crawler verwendet jetzt den Standardwert 10."},

    /*  TimeoutExec
    */
    {"TimeoutExec.abnormal_end_of_output_from_timed_thread", "...abnormale Beendigung der Ausgabe von zeitverzögertem Thread"},
    {"TimeoutExec.Subprocess_thread_timed_out", "Zeitlimit für Thread des Unterprozesses wurde überschritten. Prozess wird inaktiviert. "},

    /*  Doc2xmlWithTimeout
    */
    {"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.", "getDocTextThread unterbrochen -- Vorgang wurde nicht abgeschlossen. "},

    /* Xls2xmlWithTimeout
    */
    {"Xls2xmlWithTimeout.Couldn't_find_file", new MessageFormat("{0} konnte nicht ermittelt werden. Vorgang wird abgebrochen. ")},

    /* SelectedDocumentEnumeration
    */
    {"SelectedDocumentEnumeration.Invalid_document_selection_criteria.", new MessageFormat("Ungültige Kriterien für Dokumentauswahl. {0}")},

    /* AttachmentXMLAttributeWriter
    */
    {"AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.", new MessageFormat("Fehler beim Schreiben von {0} in Ausgabezusammenfassung.")},

    /* AttachmentXMLElementWriter
    */
    {"AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.", new MessageFormat("Fehler beim Schreiben von {0} in Ausgabezusammenfassung.")},

    /* CommonAttachmentFileHandler
    */

    {"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses", "Fehler beim Abrufen von Daten des Unterprozesses, der Text von Datei abgerufen hat."},
    {"CommonAttachmentFileHandler.waiting_for_imzconv_process", "Inso-Prozess während des Wartestatus unterbrochen."},
    {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "Warten auf Abschluss des Prozesses. "},
    {"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:", new MessageFormat("Für Extraktion des Anhangtexts auszuführender Befehl: {0} ")},
    {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "Anhang wird verarbeitet. Warten auf Abschluss des Prozesses. "},
    {"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping", "Kein '.'X in Dateiname. Ist kein anerkannter Dateityp. Vorgang wird übersprungen. "},
    {"CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.", "xml-Datei der Ausgabezusammenfassung für Anhang konnte nicht erstellt werden. Vorgang wird abgebrochen. "},
    {"CommonAttachmentFileHandler.Error_executing_command", new MessageFormat("Fehler beim Ausführen des Befehls {0} ")},
    {"CommonAttachmentFileHandler.Processing_attachment_file", new MessageFormat("Anhangdatei {0} wird verarbeitet ")},
    {"CommonAttachmentFileHandler.Shutting_down_because_of_timeout.", "Prozess Imzconve wird aufgrund von Zeitlimitüberschreitung beendet. "},
    {"CommonAttachmentFileHandler.Normal_termination.", "Prozess imzconv wurde normal beendet. "},
    {"CommonAttachmentFileHandler.Abnormal_termination", "Prozess imzconv process wurde abnormal beendet. Vergewissern Sie sich, dass der Dateiname gültig und die Datei nicht beschädigt ist. "},

    /* FileHandler
    */
    {"FileHandler.Undetached_files:", new MessageFormat("Nicht freigegebene Dateien: {0} ")},
    {"FileHandler.Will_process_attachment_afterwards.", "Anhang wird anschließend verarbeitet."},
    {"FileHandler.Writing_command_to_batch_file:(command)", new MessageFormat("Befehl wird in Stapeldatei geschrieben: {0}")},
    {"FileHandler.Failed_writing_command_to_batch_file.", "Befehl konnte nicht in Stapeldatei geschrieben werden. "},
    {"FileHandler.Executing_commands:", new MessageFormat("Befehl wird ausgeführt: {0}")},
    {"FileHandler.Command_executed_properly.", "Befehl wurde ordnungsgemäß ausgeführt. "},
    {"FileHandler.Failed_to_execute_command_in_TimeouExec.", "Befehl konnte nicht in TimeoutExec ausgeführt werden "},
    {"FileHandler.Preparing_to_execute", new MessageFormat("Ausführung von {0} wird vorbereitet ")},
    {"FileHandler.Output_from_subprocess", "Ausgabe von Unterprozess..."},
    {"FileHandler.null", new MessageFormat("{0}")},
    {"FileHandler.execAttachment_failed.", "Ausführen des Anhangs (execAttachment) fehlgeschlagen."},
    {"FileHandler.Normal_end_of_output", "...normale Beendigung der Ausgabe von Unterprozess"},

    /* TimeoutExec
    */
    {"TimeoutExec.null", new MessageFormat("{0}")},
    {"TimeoutExec.Output_from_timed_thread", "Ausgabe von zeitverzögertem Thread..."},
    {"TimeoutExec.normal_end", "...normale Beendigung der Ausgabe von zeitverzögertem Thread"},
    {"TimeoutExec.Subprocess_thread_timed_out_Killing_process.", "Zeitlimit für Thread des Unterprozesses wurde überschritten. Prozess wird inaktiviert. Abnormale Beendigung der Ausgabe. "},

    /* PsSummary, PdfSummary and other summary files
    */
    {"PdfSummary.pdfSummary_entered", "Pdf-Zusammenfassung eingegeben"},
    {"PsSummary.psSummary_entered", "Ps-Zusammenfassung eingegeben"},
    {"PdfSummary.Built_pdf_Summary", "pdf-Zusammenfassung erstellt"},
    {"PsSummary.Built_ps_Summary", "ps-Zusammenfassung erstellt"},

    /*  PsSummaryMaker and PdfSummaryMaker
    */
    {"PsSummaryMaker.url", new MessageFormat("URL = {0}")},
    {"PdfSummaryMaker.url", new MessageFormat("URL = {0}")},
    {"PdfSummaryMaker.getRefinementCondition", new MessageFormat("erkennt Bedingung {0} nicht")},
    {"PsSummaryMaker.getRefinementCondition", new MessageFormat("erkennt Bedingung {0} nicht")},
    {"PdfSummaryMaker.getRefinementHandler", new MessageFormat("kennt Steuerroutine {0} nicht")},
    {"PsSummaryMaker.getRefinementHandler", new MessageFormat("erkennt Steuerroutine {0} nicht")},

    /* Pdf2xml
    */
    {"Pdf2xml.Error_executing_command", new MessageFormat("Fehler beim Ausführen des Befehls {0}")},

    /* ExeHandler
    */
    {"ExeHandler.Processing_command", new MessageFormat("Befehl {0} wird verarbeitet ")},
    {"ExeHandler.error_processing_command", new MessageFormat("Fehler beim Versuch, den Befehl {0} zu verarbeiten. Vergewissern Sie sich, dass der Dateipfad richtig ist. ")},
    {"ExeHandler.Processing_file", new MessageFormat("Datei {0} wird verarbeitet. ")},
    {"ExeHandler.Not_a_self-extracting_file", new MessageFormat("Diese exe-Datei ist keine sich selbst extrahierende Datei: {0}. Diese Datei kann nicht zusammengefasst werden.")},

	  };
    /**
     * This constant is joined only from string literals with +, so the compiler folds it into a
     * single constant string. It is private and static and is not a row of the key/value table, so
     * no bundle lookup can return it.
     */
    private static final String copyright =
        "Licensed Materials - Property of Example Corp\n"
        + "Example Portal Product  (program number 0000-000)\n"
        + "(c ) Copyright Example Corp.  All Rights Reserved.\n"
        + "US Government Users Restricted Rights -\n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
        + "Contract with Example Corp";


    //  Prints the index of each entry until the index runs past the table,
    //  then prints the key of the last entry.
    public static void main(String args[]) {
      // i is declared outside the loop so the catch block can still read it; when the exception
      // fires, i holds the first index that has no row. The table must have at least one row, or
      // contents[i-1] in the catch becomes contents[-1] and throws again outside the try.
      int i=0;
      // This receives each row's value only so that the indexing on the lines below takes place.
      // Its Object type accepts both the String and the MessageFormat values.
      Object value;
      // The loop has no exit test tied to the table's length. It ends the walk by running past the
      // last row, where contents[i] throws ArrayIndexOutOfBoundsException and control passes to
      // the catch.
      try {
        // The bound of 1000 only caps the walk. For the end to be reported the table must hold
        // fewer than 1000 rows. With 1000 or more, the loop finishes normally after printing 0 to
        // 999, the catch never runs and no key is printed.
        for(;i<1000;i++) {
          // Column 1 of row i is read before anything is printed, so an index appears only once
          // that row is known to exist and to have a value slot. A row shorter than two elements
          // would also throw here and end the walk early.
          value = contents[i][1];
          // Because the index is printed after a successful read, the last number shown is the row
          // count minus one. For a three-row table the output is 0, 1, 2, and the read at i = 3
          // then fails.
          System.out.println(i);
          }
      }
      catch (Exception e) {
        // Any Exception from the loop lands here. Since i is the first index that failed, i-1 is
        // the last row that was read; in the three-row example that is row 2, whose key is
        // printed. With the present table the key printed is
        // ExeHandler.Not_a_self-extracting_file, so the output shows both how many rows there are
        // and which key comes last.
        System.out.println(contents[i-1][0]);
      }
    }

}

/*
 * Supplies the Polish text for log and error messages as key/value pairs that ResourceBundle
 * lookups read through getContents. Each key is a dotted name, and each value is either a ready
 * String or a MessageFormat whose {0}, {1} markers the caller fills with format(Object[]). The
 * table is built once, when the class is initialised, and every lookup then reads that same static
 * array. A main method walks the table row by row, printing progress so a broken row can be found
 * by its position and by the key just before it.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle loads this class for a Polish locale when given the base name
 * com.ibm.gcs.notes.NotesResourceBundle, because of the _pl suffix on the class name. A key
 * missing here falls back to whatever parent bundle getBundle linked in. Values that are
 * MessageFormat objects must be fetched with getObject and cast by the caller, because
 * ResourceBundle.getString casts to String and would throw ClassCastException for them. Plain
 * String values can be read with either getString or getObject.
 */
public class NotesResourceBundle_pl extends ListResourceBundle {


    /**
    * Returns the contents of this <code>ResourceBundle</code>.
    * <p>
    *
    * @return the contents of this <code>ResourceBundle</code>.
    */
    public Object[][] getContents() {
		// Hands back the static array itself, not a copy, so every caller sees the same rows and
		// the same MessageFormat instances. ListResourceBundle calls this when it builds its
		// key-to-value lookup, and later lookups go through that lookup rather than this array.
		return contents;
    }

    /**
     * Each row is a two-element pair, key first and value second. A value is either a String or a
     * MessageFormat. Every MessageFormat pattern is parsed while the class initialises, so a
     * malformed pattern throws IllegalArgumentException then, and the class fails to load with
     * ExceptionInInitializerError instead of failing at the first lookup. Inside MessageFormat
     * patterns a doubled apostrophe prints one apostrophe: ''@''{0} with argument "x" renders as
     * '@'x. In plain String values, apostrophes and {0}-style markers stay literal unless the
     * caller runs the text through a formatter itself. For example, the ZipHandler.Skipping:
     * pattern formatted with "a.tmp" yields "Pomijanie: a.tmp". Each MessageFormat is one shared
     * instance handed to every caller, and MessageFormat is not synchronized. Threads that format
     * with the same instance at the same time therefore need their own coordination.
     */
    static final Object[][] contents = {


// BEGIN LOCALIZE
/* ================= LOCALIZATION NOTES ==================
 *   -Leave {0}, {1}, {2}, etc. alone they are parameters to be filled at run time
 *   -Leave \n, \b, etc. in the format
 */
        //DocHandler.java
        {"DocHandler.Processing_Doc_file", new MessageFormat(
                                  "Przetwarzanie pliku Doc: {0}")},

        //Doc2xmlStrStor.java
        {"Doc2xmlStrStor.Preparing_to_execute",
                           new MessageFormat("Przygotowanie do uruchomienia {0} ")},
        {"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.",
                                 "Wyj\u0105tek podczas dzia\u0142ania podprocesu doc2txt."},

        //NotesCrawlerAPI.java
        {"NotesCrawlerAPI.Attachments_log_file:", new MessageFormat(
           "Plik protoko\u0142u za\u0142\u0105cznik\u00f3w: {0} ")},
        {"NotesCrawlerAPI.Main_log_file:", new MessageFormat(
                                           "G\u0142\u00f3wny plik protoko\u0142u: {0} ")},
        {"NotesCrawlerAPI.Finished_DoNotes_driver_program",
                                             "Zako\u0144czono program sterownika DoNotes"},
        {"NotesCrawlerAPI.ConfigFile_to_use:", new MessageFormat(
                                      "Plik konfiguracyjny: {0}")},
        {"NotesCrawlerAPI.Output_batch_file:", new MessageFormat(
                                          "Wyj\u015bciowy plik zadania wsadowego: {0}")},

        //DoNotes.java
        {"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.",
                  "Jeden z liczbowych parametr\u00f3w wiersza komend nie jest liczb\u0105."},
        {"DoNotes.ConfigFile_to_use:", new MessageFormat(
                                      "Plik konfiguracyjny do u\u017cycia: {0}")},
        {"DoNotes.StartAtDocument:(from_command_line)", new MessageFormat(
                                           "StartAtDocument: (z wiersza komend) {0} ")},
        {"DoNotes.Number_to_summarize:(from command line)", new MessageFormat(
                                           "Liczba do streszczenia: (z wiersza komend) {0}")},
        {"DoNotes.Output_batch_file:", new MessageFormat(
                                 "Wyj\u015bciowy plik zadania wsadowego: {0}")},
        {"DoNotes.Attachments_log_file:", new MessageFormat(
                                 "Plik protoko\u0142u za\u0142\u0105cznik\u00f3w: {0} ")},
        {"DoNotes.Main_log_file:", new MessageFormat(
                                 "G\u0142\u00f3wny plik protoko\u0142u: {0} ")},
        {"DoNotes.Finished_DoNotes_driver_program", "Zako\u0144czono program sterownika DoNotes"},
        {"DoNotes.Exception_thrown_back_to_DoNotes.",
                                 "Wyj\u0105tek ponownie zg\u0142oszony sterownikowi DoNotes."},


        //NotesXMLAttributeWriter.java --------------------------------------------------
        {"NotesXMLAttributeWriter.IO_error.Cannot_create_file",
                            new MessageFormat(
                            "B\u0142\u0105d we/wy. Nie mo\u017cna utworzy\u0107 pliku {0}. Nale\u017cy upewni\u0107 si\u0119, \u017ce istnieje katalog streszcze\u0144.")},
        {"NotesXMLAttributeWriter.Error_writing_to_output_summary", new MessageFormat(
            "B\u0142\u0105d podczas zapisywania {0} do streszczenia wyj\u015bciowego.")},
        {"NotesXMLAttributeWriter.IO_error.Cannot_close_file:", new MessageFormat(
            "B\u0142\u0105d we/wy. Nie mo\u017cna zamkn\u0105\u0107 pliku: {0} ")},


        //NotesXMLElementWriter.java -----------------------------------------------------
        {"NotesXMLElementWriter.IO_error.Cannot_create_file",
                              new MessageFormat(
                              "B\u0142\u0105d we/wy. Nie mo\u017cna utworzy\u0107 pliku {0}. Nale\u017cy upewni\u0107 si\u0119, \u017ce istnieje katalog streszcze\u0144.")},
        {"NotesXMLElementWriter.Error_writing_to_output_summary", new MessageFormat(
             "B\u0142\u0105d podczas zapisywania {0} do streszczenia wyj\u015bciowego.")},
        {"NotesXMLElementWriter.IO_error.Cannot_close_file:", new MessageFormat(
             "B\u0142\u0105d we/wy. Nie mo\u017cna zamkn\u0105\u0107 pliku: {0} ")},


        //NotesXMLPrintlnWriter.java
        {"NotesXMLPrintlnWriter.IO_error.Cannot_create_file",
                              new MessageFormat(
                              "B\u0142\u0105d we/wy. Nie mo\u017cna utworzy\u0107 pliku {0}. Nale\u017cy upewni\u0107 si\u0119, \u017ce istnieje katalog streszcze\u0144.")},
        {"NotesXMLPrintlnWriter.Writing_attachment_info", new MessageFormat(
                                    "Zapisywanie informacji o za\u0142\u0105czniku dla {0}")},
        {"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info", new MessageFormat(
                                "Zapisywanie informacji o nieod\u0142\u0105czonym za\u0142\u0105czniku dla {0}")},
        {"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:", new MessageFormat(
                                    "B\u0142\u0105d we/wy. Nie mo\u017cna zamkn\u0105\u0107 pliku: {0} ")},


        //NsfHandler.java
        {"NsfHandler.Processing_Nsf_file", new MessageFormat(
                                   "Przetwarzanie pliku nsf {0}")},


        //PdfHandler.java
        {"PdfHandler.Processing_pdf_file", new MessageFormat(
                                    "Przetwarzanie pliku pdf {0}")},


        //PptHandler.java
        {"PptHandler.Processing_ppt_file", new MessageFormat(
                                   "Przetwarzanie pliku ppt {0}")},


        //PreHandler.java
        {"PreHandler.Processing_pre_file", new MessageFormat(
                                   "Przetwarzanie pliku pre {0}")},


        //PrzHandler.java
        {"PrzHandler.Processing_prz_file", new MessageFormat(
                                   "Przetwarzanie pliku prz {0}")},


        //RtfHandler.java
        {"RtfHandler.Processing_Rtf_file", new MessageFormat(
                                   "Przetwarzanie pliku rtf {0}")},


        //TxtHandler.java
        {"TxtHandler.Processing_txt_file", new MessageFormat(
                                   "Przetwarzanie pliku txt {0}")},


        //XlsHandler.java
        {"XlsHandler.Processing_Xls_file", new MessageFormat(
                                   "Przetwarzanie pliku xls {0}")},


        //ZipHandler.java
        {"ZipHandler.Extracting_file", new MessageFormat(
                               "Wyodr\u0119bnianie pliku {0} do {1}")},
        {"ZipHandler.Skipping:", new MessageFormat("Pomijanie: {0}")},
        {"ZipHandler.Processing_zip_file", new MessageFormat(
                                   "Przetwarzanie pliku zip {0}")},
        {"ZipHandler.Error_extracting_zip:", new MessageFormat(
                         "B\u0142\u0105d podczas wyodr\u0119bniania pliku zip: {0}")},
        {"ZipHandler.Finished_unzipping_file", new MessageFormat(
                               "Zako\u0144czono wyodr\u0119bnianie pliku {0}")},


        //PsHandler.java
        {"PsHandler.Processing_ps_file", new MessageFormat(
                                   "Przetwarzanie pliku ps {0}")},


        //NotesSetSummarizer.java -------------------------------------------------------
        {"NotesSetSummarizer.Could_not_make_directory_for_summaries:", new MessageFormat(
             "Nie mo\u017cna utworzy\u0107 katalogu dla streszcze\u0144: {0}")},
        {"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:",
                                         new MessageFormat(
                             "U\u017cywany jest argument wiersza komend dla startAtDocument: {0}")},
        {"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:",
                                                new MessageFormat(
                                    "U\u017cywany jest argument wiersza komend dla numberToSummarize: {0} ")},
        {"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.",
                                        "Zako\u0144czono streszczanie. Koniec dost\u0119pu do Notes."},
        {"NotesSetSummarizre.Getting_next_document_in_View:", new MessageFormat(
                        "Pobieranie nast\u0119pnego dokumentu w widoku: {0}")},
        {"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.",
                                                 "B\u0142\u0105d podczas pobierania noteIDs dokument\u00f3w w domy\u015blnym widoku."},
        {"NotesSetSummarizer.Running_notes.",
                              "Uruchamianie notes."},
        {"NotesSetSummarizer.Bad_output_directory, so exiting", new MessageFormat(
                                            "Bad_output_directory: {0} wi\u0119c koniec pracy")},
        {"NotesSetSummarizer.Spawning_notes_session...",
                                    "Uruchamianie sesji notes..."},
        {"NotesSetSummrizer.Session_spawned_on_platform", new MessageFormat(
                                  "Uruchomiono sesj\u0119 na platformie {0}")},
        {"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)",
                                              "B\u0142\u0105d podczas odczytywania plik\u00f3w konfiguracyjnych (listHandler nie powiod\u0142o si\u0119)"},
        {"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.",
                   "  Brak baz danych Notes do streszczania."},
        {"NotesSetSummarizer.Single-threaded_run",
                        "Uruchomienie w jednym w\u0105tku..."},
        {"NotesSetSummarizer.Using_a_maximum_of_x_threads", new MessageFormat(
                                 "Maksymalna liczba u\u017cywanych w\u0105tk\u00f3w: {0}.")},
        {"NotesSetSummarizer.Starting_thread_for:", new MessageFormat(
                                 "Uruchamianie w\u0105tku dla: {0}")},
        {"NotesSetSummarizer.Finished_summarizing_NotesSet",
                                  "Zako\u0144czono streszczanie NotesSet"},
        {"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.",
             " Wyst\u0105pi\u0142 nieoczekiwany b\u0142\u0105d."},

        {"NotesSetSummarizer.A_thread_is_killed",
                               "W\u0105tek zosta\u0142 unicestwiony z powodu przekroczenia limitu czasu"},


        //NotesViewSummarizer.java -------------------------------------------------------
        {"NotesViewSummarizer.Error_handling_attachment", new MessageFormat(
              "B\u0142\u0105d obs\u0142ugi za\u0142\u0105cznika {0}. Nale\u017cy upewni\u0107 si\u0119, \u017ce \u015bcie\u017cka jest poprawna i \u017ce plik za\u0142\u0105cznika nie jest uszkodzony\n  *** KONTYNUOWANIE PRACY ***")},
        {"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.",
              new MessageFormat("Typ pliku na li\u015bcie za\u0142\u0105cznik\u00f3w: {0}.")},
        {"NotesViewSummarizer.Error_invoking_speical_routine", new MessageFormat(
              "Podano specjaln\u0105 procedur\u0119 ({0}), ale podczas pr\u00f3by jej wywo\u0142ania wyst\u0105pi\u0142 b\u0142\u0105d. Prosz\u0119 upewni\u0107 si\u0119, \u017ce podana procedura jest poprawna")},
        {"NotesViewSummarizre.Adding_to_entry:",
             new MessageFormat("Dodawanie do pozycji: {0}")},
        {"NotesViewSummarizer.Error_getting_to_next_document_in_view", new MessageFormat(
              "B\u0142\u0105d podczas pobierania nast\u0119pnego dokumentu w widoku {0}. Koniec pracy.")},
        {"NotesViewSummarizer.Summarizing_documents_this_date_and_later:", new MessageFormat(
              "Streszczanie dokument\u00f3w dla podanej daty i nowszych: {0} dla {1} ")},
        {"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified",
              "Wykonywanie przyrostowego odwiedzania, ale nie podano daty. "},
        {"NotesViewSummarizer.Doing_documents_regardless_of_date", new MessageFormat(
               "Przetwarzanie dokument\u00f3w niezale\u017cnie od daty dla {0}")},

        {"NotesViewSummarizer.Initially_skipping_document", new MessageFormat(
                                     "Pocz\u0105tkowo pomijany jest dokument {0} ")},
        {"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.",
          new MessageFormat(
          " Podczas pocz\u0105tkowego pomijania otrzymano pusty dokument {0}. W widoku {2} bazy danych {3} nie ma {1} dokument\u00f3w. \u017badne dokumenty nie zostan\u0105 streszczone.")},
        {"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized",
          new MessageFormat(
          "Otrzymano pusty dokument w {0}\nBie\u017c\u0105cy widok/kolekcja {1} w bazie danych {2} jest pusta.\n\u017badne dokumenty nie zostan\u0105 streszczone.")},
        {"NotesViewSummarizer.Database_does_not_have_enough_documents.",
          new MessageFormat(
          "B\u0142\u0105d: otrzymano pusty dokument w {0}\nW bie\u017c\u0105cym widoku/kolekcji {1} w bazie danych {2} jest mniej ni\u017c {0} dokument\u00f3w.\n\u017badne dokumenty nie zostan\u0105 streszczone.")},
        {"NotesViewSummarizer.Will_use_InsoFileHandler.",
              "zostanie u\u017cyty InsoFileHandler."},
        {"NotesViewSummarizer.Will_use_defaultFileHandler.",
                                            "Zostanie u\u017cyty defaultFileHandler."},
        {"NotesViewSummarizer.Got_a_null_date_Skipping_document.",
         new MessageFormat(
            "Otrzymano pust\u0105 dat\u0119. Pomijanie dokumentu nr {0}. Baza danych: {1} dokument: {2}")},
        {"NotesViewSummarizer.Error_getting_date_information_for_document",
          new MessageFormat(
           "B\u0142\u0105d podczas pobierania informacji o dacie dla dokumentu {0}")},
        {"NotesViewSummarizer.Document_summarized:",
             new MessageFormat(" W tym przebiegu streszczono nast\u0119puj\u0105c\u0105 liczb\u0119 dokument\u00f3w: {0}")},
        {"NotesViewSummarizer.Document_has_date/time",
            new MessageFormat("Dokument {0} w {1} ma dat\u0119/godzin\u0119 {2}")},
        {"NotesViewSummarizer.Skipping_document_in_cremental_crawl",
            new MessageFormat("W odwiedzaniu przyrostowym pomini\u0119to dokument {0} w {1}")},
        {"NotesViewSummarizer.Incremental_crawl_will_summarize",
            new MessageFormat("W odwiedzeniu przyrostowym zostanie streszczony dokument {0} w {1}")},
        {"NotesViewSummarizer.Error_in_collection", new MessageFormat(
              "B\u0142\u0105d w kolekcji: {0}. B\u0142\u0105d podczas pobierania UNID i/lub NotesID. Pomini\u0119to dokument {1}. Dokument {2} w tym przebiegu.")},
        {"NotesViewSummarizer.Doc_non-null.",
            new MessageFormat("Doc non-null. NotesID = {0}, UNID = {1}")},
        {"NotesViewSummarizer.Already_done_this_noteID_Skipping_document", new MessageFormat(
                 "Ju\u017c wykonano ten noteID. Pomijanie dokumentu nr {0}. Streszczono: baza danych: {1} dokument: {2}")},
        {"NotesViewSummarizer.Error_creating_date_information", new MessageFormat(
                  "B\u0142\u0105d podczas pobierania informacji o dacie dla dokumentu {0}. W tym przebiegu streszczono dokument {1}")},
        {"NotesViewSummarizer.Error_getting_size_information", new MessageFormat(
              "B\u0142\u0105d podczas pobierania informacji o wielko\u015bci dokumentu {0}. W tym przebiegu streszczono {1} z {2} dokument\u00f3w")},
        {"NotesViewSummarizer.Error_getting_document_items", new MessageFormat(
                  "B\u0142\u0105d podczas pobierania element\u00f3w dokumentu {0}. NotesID: {1} - pomijanie dokumentu. W tym przebiegu streszczono {2} z {3} dokument\u00f3w")},
        {"NotesViewSummarizer.Error_starting_summary_file_for_document", new MessageFormat(
                "B\u0142\u0105d podczas uruchamiania streszczania dla dokumentu {0} w bazie danych {1}. Sprawd\u017a plik konfiguracyjny i upewnij si\u0119, \u017ce prefiks projektu xml nie zawiera dziwnych znak\u00f3w")},
        {"NotesViewSummarizer.Error_getting_item", new MessageFormat(
                "B\u0142\u0105d podczas pobierania elementu {0}. Pomijanie elementu")},
        {"NotesViewSummarizer.Error_getting_item_text_from_document", new MessageFormat(
                "B\u0142\u0105d podczas pobierania tekstu elementu {0} w {1} dokument {2}. Ustawiono tekst na pusty.")},
        {"NotesViewSummarizer.Error_getting_attachment",new MessageFormat(
                 "B\u0142\u0105d podczas pobierania za\u0142\u0105cznika {0}, pomijanie.")},
        {"NotesViewSummarizer.Error_preparing_to_detach_attachment:", new MessageFormat(
                 "NotesViewSummarizer. B\u0142\u0105d podczas przygotowania do od\u0142\u0105czenia za\u0142\u0105cznika: {0}")},
        {"NotesViewSummarizer.Detaching_and_processing_attachment:", new MessageFormat(
                "Od\u0142\u0105czanie i przetwarzanie za\u0142\u0105cznika: {0}")},
        {"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.",
                "Ko\u0144czenie pracy.  Zbyt wiele problem\u00f3w z od\u0142\u0105czaniem obiekt\u00f3w. Czy brak\u0142o miejsca na dysku?"},
        {"NotesViewSummarizer.Skipping_attachment:", new MessageFormat(
                "Pomijanie za\u0142\u0105cznika: {0}")},
        {"NotesViewSummarizer.Error_copying_attachment_to_disk", new MessageFormat(
                "B\u0142\u0105d podczas kopiowania za\u0142\u0105cznika na dysk.  Numer dokumentu: {0}")},
        {"NotesViewSummarizer.Couldn't_get_attachment:", new MessageFormat(
                        "Nie mo\u017cna pobra\u0107 za\u0142\u0105cznika: {0}")},

        {"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.",
                  "Przetworzono wszystkie pola dokumentu. Pocz\u0105tek syntezy p\u00f3l."},
        {"NotesViewSummarizer.null_synthesized_fields_table.",
                       "Pusta tabela syntezy p\u00f3l. To nie powinno si\u0119 wydarzy\u0107"},
        {"NotesViewSummarizer.null_field_name_map", "Pusta mapa nazw p\u00f3l.  To nie powinno si\u0119 wydarzy\u0107"},
        {"NotesViewSummarizer.Error_getting_count_of_items_in_document", new MessageFormat(
                "B\u0142\u0105d podczas obliczania liczby element\u00f3w w dokumencie {0} NotesID: {1} pomini\u0119to, {2} streszczono dla {3}")},
        {"NotesViewSummarizer.Will_use_SelectiveFileHandler.",
                "Zostanie u\u017cyty selektywny procedura obs\u0142ugi pliku"},


        //NotesSetInputListHandler.java ----------------------------------------------------------------------------
        {"NotesSetInputListHandler.Error_accessing_server", new MessageFormat(
               "B\u0142\u0105d podczas uzyskiwania dost\u0119pu do {0}")},
        {"NotesSetInputListHandler.Error_accessing_database", new MessageFormat(
               "B\u0142\u0105d podczas uzyskiwania dost\u0119pu do bazy danych {0}")},
        {"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.",
                              "serverName jest pusta.  Przyj\u0119to, \u017ce jest to serwer lokalny. "},
        {"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.",
                                    "W elemencie <oneDBInfo> musi by\u0107 okre\u015blona serverName.  Ko\u0144czenie pracy. "},
        {"NotesSetInputListHandler.Process_attachments_of_type:", new MessageFormat(
            "Przetwarzanie za\u0142\u0105cznik\u00f3w typu: {0}")},
        {"NotesSetInputListHandler.No_field_name_mappings",
                     "Brak przypisa\u0144 nazw p\u00f3l dla tej bazy danych."},
        {"NotesSetInputListHandler.Mappings:",
              "Przypisania:"},
        {"NotesSetInputListHandler.map_field_name",
               "Przypisanie nazwy pola {0} do {1}"},
        {"NotesSetInputListHandler.No_synthesized_fields_for_this_database.",
                          "Brak p\u00f3l syntezowanych dla tej bazy danych."},
        {"NotesSetInputListHandler.Synthesized_fields:",
               "Pola syntezowane:"},
        {"NotesSetInputListHandler.field_change",
                                      "{0} ---> {1}"},
        {"NotesSetInputListHandler.Unable_to_parse_range", new MessageFormat(
                      "Nie mo\u017cna zanalizowa\u0107 zakresu {0}. Zakres mo\u017ce zawiera\u0107 jedynie cyfry, przecinki i kreski.")},
        {"NotesSetInputListHandler.Will_use_document_in_range:",
             new MessageFormat("Zostanie u\u017cyty dokument w zakresie: {0} ")},
        {"NotesSetInputListHandler.RunInfo_element_null.",
                                        "Pusty element RunInfo. Przyj\u0119to warto\u015bci domy\u015blne dla wszystkich globalnych parametr\u00f3w typu run."},
        {"NotesSetInputListHandler.Could_not_open_mail_database",
                                        "Nie mo\u017cna otworzy\u0107 pocztowej bazy danych w celu wys\u0142ania komunikat\u00f3w o b\u0142\u0119dach. Upewnij si\u0119, \u017ce jeste\u015b zalogowany do lokalnego klienta Notes. Sprawd\u017a, czy pocztowa baza danych jest ustawiona w bie\u017c\u0105cym dokumencie opisu miejsca. Koniec tego przebiegu. \n"},
        {"NotesSetInputListHandler.Database_path_and_filename_required.",
                           "Wymagana jest \u015bcie\u017cka i nazwa pliku bazy danych."},
        {"NotesSetInputListHandler.No_viewName_given.",
                                        "Nie podano viewName.  Zostanie wykonana pr\u00f3ba uzyskania domy\u015blnego widoku."},
        {"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize",
                        "Odczytywanie ze \u017ar\u00f3d\u0142owej bazy danych dokument\u00f3w okre\u015blaj\u0105cych ka\u017cd\u0105 baz\u0119 danych w celu streszczenia."},
        {"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database",
                     new MessageFormat(
                     "Pomijanie pozycji o nieznanym formacie (lub spoza zakresu) w bazie danych {0}")},
        {"NotesSetInputListHandler.Will_process_database:",
                                  new MessageFormat("Zostanie przetworzona baza danych: {0}")},
        {"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.",
                "B\u0142\u0105d podczas pobierania ze \u017ar\u00f3d\u0142owej bazy danych informacji na temat odwiedzania."},
        {"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.",
                                    "Wymagane jest podanie \u015bcie\u017cki i nazwy pliku XML."},
        {"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.",
                "Odczytywanie z wej\u015bciowego pliku XML sekcji okre\u015blaj\u0105cych bazy danych do streszczenia. "},
        {"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.",
              new MessageFormat("Liczba odczytanych sekcji db_ z pliku wej\u015bciowego: {0}.")},
        {"NotesSetInputListHandler.Outputting_xml-format_input_file_to", new MessageFormat(
              "Zapisywanie pliku w formacie xml do {0}")},
        {"NotesSetInputListHandler.Error_reading_document_from_database",
                                                "B\u0142\u0105d podczas odczytywania dokumentu z bazy danych"},
        {"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.",
                   "B\u0142\u0105d podczas odczytywania pliku parametr\u00f3w podczas przetwarzania za\u0142\u0105cznik\u00f3w."},
        {"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl",
                  "B\u0142\u0105d podczas odczytywania informacji na temat baz danych Notes, kt\u00f3re maj\u0105 by\u0107 odwiedzone, albo nie podano \u017cadnych baz danych.  Ko\u0144czenie pracy."},
        {"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):", new MessageFormat(
                             "Nie znaleziono pliku (podawanie listy baz danych Notes): {0} ")},
        {"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):", new MessageFormat("Nie znaleziono pliku (podawanie listy wy\u0142\u0105cze\u0144/typ\u00f3w): {0}")},
        {"NotesSetInputListHandler.Error_in_input_xml_config_file.", "**W wej\u015bciowym pliku konfiguracyjnym jest b\u0142\u0105d. \n**Sprawd\u017a jego format. "},
        {"NotesSetInputListHandler.Error_in_attachments_list_file.", "**W pliku z list\u0105 za\u0142\u0105cznik\u00f3w jest b\u0142\u0105d.\n**Sprawd\u017a jego format. "},
        {"NotesSetInputListHandler.No_databases_to_crawl.", "Nie ba baz danych do odwiedzenia."},
        {"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.",
                                       "W elemencie <oneDBInfo> musi by\u0107 okre\u015blona viewName.  Ko\u0144czenie pracy. "},
        {"NoteSetInputListHandler.Error_loading_special_handler.",
                                    "B\u0142\u0105d podczas \u0142adowania specjalnego programu  obs\u0142ugi."},
        {"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.",
                                   "B\u0142\u0105d podczas przetwarzania danych dla przyrostowego odwiedzania.  Ko\u0144czenie pracy."},
        {"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile",
                                              "Ostrze\u017cenie: poniewa\u017c podano summarizeThisDateAndLater, zostanie wykonane przyrostowe odwiedzanie.  Powinno si\u0119 jednak w pliku XML poda\u0107 doIncrementalCrawl=\"yes\"."},
        {"NotesSetInputListHandler.Crawling_starting_at:",
                                      "Odwiedzanie rozpocz\u0119to o godzinie: {0}"},
        {"NotesSetInputListHandler.Error_getting_Notes_date", "B\u0142\u0105d podczas pobierania daty Notes?"},
        {"NotesSetInputListHandler.Old_configuration_file_detected.", "Wykryto stary plik konfiguracyjny.  U\u017cyj znacznika \"sourcesInXmlFile\" lub \"sourcesInNotesDB\"."},
        {"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file",
                                      "W pliku wej\u015bciowym nie ma baz danych do odwiedzenia.  Ko\u0144czenie pracy."},
        {"NotesSetInputListHandler.Error_loading_special_routine_in_database:", new MessageFormat(
                           "B\u0142\u0105d podczas \u0142adowania specjalnej procedury w bazie danych - {0}")},
        {"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from",
                                             "Nie mo\u017cna za\u0142adowa\u0107 specialRoutine(Ljava/lang/Hashtable)V z {0}"},
        {"NotesSetInputListHandler.Reading_database_info", "Odczytywanie z kolejki informacji o bazie danych"},


        //NotesViewGetter.java -------------------------------------------------
        {"NotesViewGetter.The_default_view_is:", new MessageFormat("{0} jest domy\u015blnym widokiem")},
        {"NotesViewGetter.Error_getting_default_view", "B\u0142\u0105d podczas pobierania domy\u015blnego widoku"},
        {"NotesViewGetter.No_default_view_found.", "Nie znaleziono domy\u015blnego widoku."},
        {"NotesViewGetter.Error_getting_all_view", "B\u0142\u0105d podczas pobierania widoku 'all'?"},
        {"NotesViewGetter.No_'all'_view_found.", "Nie znaleziono widoku 'all'."},
        {"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:",
              new MessageFormat("U\u017cywanie pierwszego widoku: {0}  Ostrze\u017cenie: ten widok mo\u017ce nie zawiera\u0107 wszystkich dokument\u00f3w.")},
        {"NotesViewGetter.No_views_found.", "Nie znaleziono \u017cadnych widok\u00f3w."},
        {"NotesViewGetter.Next_view_name:", new MessageFormat("Nazwa nast\u0119pnego widoku: {0}")},
        {"NotesViewGetter.Has_view_named:", new MessageFormat("Ma widok o nazwie: {0}")},
        {"NoteViewGetter.Has_no_view_named:", new MessageFormat("Nie ma widoku o nazwie: {0}")},


        //NotesCrawlerThread.java ----------------------------
        {"NotesCrawlerThread.Databasename_does_not_end_in.nsf", new MessageFormat(
             "Databasename nie ko\u0144czy si\u0119 w .nsf: {0}")},
        {"NotesCrawlerThread.Found_existing_directory_for_deletions:",
                             new MessageFormat("Znaleziono istniej\u0105cy katalog do usuni\u0119cia: {0}")},
        {"NotesCrawlerThread.Made_directory_for_deletions:",
                             new MessageFormat("Utworzono katalogu do usuni\u0119cia: {0}")},
        {"NotesCrawlerThread.Cannot_make_deletion_directory",
                             new MessageFormat("Nie mo\u017cna utworzy\u0107 katalogu {0} dla usuni\u0119tego Notes. ")},
        {"NotesCrawlerThread.Preparing_to_execute:",
                             new MessageFormat("Przygotowanie do uruchomienia: {0}")},
        {"NotesCrawlerThread.out",
                             new MessageFormat("{0}")},
        {"NotesCrawlerThread.IO_error_making_deletion_list",
                             "B\u0142\u0105d we/wy podczas tworzenia listy kasowania."},
        {"NotesCrawlerThread.Made_list_of_deleted_notes",
                             new MessageFormat("Utworzono list\u0119 kasowania Notes dla {0}")},
        {"NotesCrawlerThread.Making_deletion_list_failed_for",
                             new MessageFormat("Tworzenie listy kasowania nie powiod\u0142o si\u0119 dla {0}")},
        {"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'",
                             new MessageFormat("Zapisywanie w \u017ar\u00f3dle daty ponownych odwiedzin dla {0}")},
        {"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document",
                             "B\u0142\u0105d podczas zapisywania w \u017ar\u00f3d\u0142ach daty ostatnich odwiedzin dla dokumentu"},
        {"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'",
                             " B\u0142\u0105d podczas zapisywania dokumentu w \u017ar\u00f3d\u0142ach ze zaktualizowan\u0105 dat\u0105 ostatnich odwiedzin"},
        {"NotesCrawlerThread.Starting_to_summarize",
                             new MessageFormat("Rozpoczynanie streszczania: serwer: {0} baza danych: {1} nazwa widoku: {2}")},
        {"NotesCrawlerThread.summarize_all_documents_for_this_database",
                             new MessageFormat("W tej bazie danych streszczanie wszystkich dokument\u00f3w rozpocz\u0119to od dokumentu {0}")},
        {"NotesCrawlerThread.For_this_db_summarize",
                             new MessageFormat("W tej bazie danych streszczanie {0} dokument\u00f3w rozpocz\u0119to od dokumentu {1}")},
        {"NotesCrawlerThread.xmlProjectNamePrefix:",
                             new MessageFormat("xmlProjectNamePrefix: {0}")},
        {"NotesCrawlerThread.Detach_attachments",
                             new MessageFormat("Od\u0142\u0105czanie za\u0142\u0105cznik\u00f3w: {0}")},
        {"NotesCrawlerThread.Process_attachments_afterwards",
                             new MessageFormat("Przetwarzanie za\u0142\u0105cznik\u00f3w w p\u00f3\u017aniejszym terminie: {0} ")},
        {"NotesCrawlerThread.Save_attachment_files",
                             new MessageFormat("Zapisywanie plik\u00f3w za\u0142\u0105cznika: {0}")},
        {"NotesCrawlerThread.Update_date_last_crawled",
                             new MessageFormat("Aktualizacja daty ostatnich odwiedzin: {0} ")},
        {"NotesCrawlerThread.Doing_incremental_crawl_of_docs_since",
                             new MessageFormat("Wykonywanie przyrostowego odwiedzania dokument\u00f3w od {0}")},
        {"NotesCrawlerThread.Will_use_special_handler:",
                             new MessageFormat("Zostanie u\u017cyty specjalny program obs\u0142ugi: {0}")},
        {"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:",
                             new MessageFormat("Dodawanie do ksi\u0105\u017cki adresowej: serwer/adresIP: {0}/{1}")},
        {"NotesCrawlerThread.Error_accessing_server",
                             new MessageFormat("B\u0142\u0105d podczas uzyskiwania dost\u0119pu do serwera: {0} ")},
        {"NotesCrawlerThread.Error_accessing_database",
                             new MessageFormat("B\u0142\u0105d podczas uzyskiwania dost\u0119pu do {0} z serwera {1}. Sprawd\u017a, czy ustawiono prawid\u0142ow\u0105 nazw\u0119 bazy danych. Sprawd\u017a te\u017c, czy masz w\u0142a\u015bciwy dost\u0119p do serwera, oraz czy to jest poprawny plik NSF.")},
        {"NotesCrawlerThread.Database_filename:",
                             new MessageFormat("Nazwa pliku bazy danych: {0}")},
        {"NotesCrawlerThread.Database_title:",
                             new MessageFormat("Tytu\u0142 bazy danych: {0}")},
        {"NotesCrawlerThread.Database_replicaID:",
                             new MessageFormat("ReplicaID bazy danych: {0}")},
        {"NotesCrawlerThread.Notes_server_name:",
                             new MessageFormat("Nazwa serwera Notes: {0}")},
        {"NotesCrawlerThread.This_is_a_remote_database.",
                             "To jest zdalna baza danych."},
        {"NotesCrawlerThread.An_existing_local_database.",
                             new MessageFormat("Istniej\u0105ca lokalna baza danych. Nazwa: {0} sumdir: {1}")},
        {"NotesCrawlerThread.Making_directory_for_out_summaries",
                             new MessageFormat("Tworzenie katalogu: {0} dla streszcze\u0144 wyj\u015bciowych. ")},
        {"NotesCrawlerThread.Could_not_make_directory_for_summaries:",
                             new MessageFormat("Nie mo\u017cna utworzy\u0107 katalogu dla streszcze\u0144: {0}")},
        {"NotesCrawlerThread.A_detached_local_database.",
                             new MessageFormat("Od\u0142\u0105czona lokalna baza danych.")},
        {"NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:",
                             new MessageFormat("Streszczenia zostan\u0105 zapisane z nazw\u0105 podstawow\u0105: {0}")},
        {"NotesCrawlerThread.Attachments_will_be_written_with_the_basename:",
                             new MessageFormat("Za\u0142\u0105czniki zostan\u0105 zapisane z nazw\u0105 podstawow\u0105: {0}")},
        {"NotesCrawlerThread.Summarizing_documents_regardless_of_date.",
                             "Streszczanie dokument\u00f3w niezale\u017cnie od daty."},
        {"NotesCrawlerThread.Summarizing_documents_modified_after",
                             new MessageFormat(
                             "Streszczanie dokument\u00f3w zmodyfikowanych po {0}")},
        {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).",
                "Wyj\u015bciowe pliki XML zostan\u0105 zapisane (w wi\u0119kszo\u015bci) jako atrybuty xml (za pomoc\u0105 println)."},
        {"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.",
                "Wyj\u015bciowe pliki XML zostan\u0105 zapisane (w wi\u0119kszo\u015bci) jako elementy xml."},
        {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.",
                 "Wyj\u015bciowe pliki XML zostan\u0105 zapisane (w wi\u0119kszo\u015bci) jako atrybuty xml."},
        {"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:",
                 new MessageFormat("Wybieranie dokument\u00f3w wed\u0142ug uniwersalnych identyfikator\u00f3w: {0}")},
        {"NotesCrawlerThread.Selecting_documents_by_Notes_ID:",
                 new MessageFormat("Wybieranie dokument\u00f3w wed\u0142ug identyfikatora Notes: {0} ")},
        {"NotesCrawlerThread.Notes_view_to_use:",
                 new MessageFormat("U\u017cywany widok Notes: {0} ")},


        {"NotesCrawlerThread.Number_of_views_in_database:",
                      new MessageFormat("Liczba widok\u00f3w w bazie danych: {0}")},
        {"NoteCrawlerThread.View_and_UniversalID", new MessageFormat("Widok: {0} identyfikator uniwersalny: {1}")},
        {"NotesCrawlerThread.view_does_not_exist_in_database",
                  new MessageFormat(" {1} nie istnieje w bazie danych: {0} \nPomijanie bazy danych.")},
        {"NotesCrawlerThread.selectFormula_before_enumeration:",
                                   new MessageFormat("selectFormula przed wyliczaniem: {0}")},
        {"NotesCrawlerThread.Select_formula_does_not_start_with_'@':",
                  new MessageFormat("SelectFormula nie rozpoczyna si\u0119 od ''@''{0} zignorowano - zostanie u\u017cyty pe\u0142ny widok. ")},
        {"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.",
                  "SelectFormula by\u0142o poste.  Zostanie u\u017cyty pe\u0142ny widok."},
        {"NotesCrawlerThread.Doing_all_documents_in_database:",
                  new MessageFormat("Przetwarzanie wszystkich dokument\u00f3w w bazie danych: {0}")},
        {"NotesCrawlerThread.Error_getting_document_Enumeration:",
                  new MessageFormat("B\u0142\u0105d podczas pobierania wyliczania dokumentu: nazwa widoku: {0}, nazwa bazy danych: {1}")},
        {"NotesCrawlerThread.Error_summarizing_database",
                  new MessageFormat("B\u0142\u0105d podczas streszczania bazy danych {0}")},
        {"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in",
                  new MessageFormat("Gotowo\u015b\u0107 do wyszukiwania skasowanych dokument\u00f3w w {0}")},
        {"NotesCrawlerThread.Completed_summarization_for_database",
                  new MessageFormat("Zako\u0144czono streszczanie dokument\u00f3w dla bazy danych {0}")},
        {"NotesCrawlerThread.Will_try_to_update_crawl_date",
                  "Pr\u00f3ba zaktualizowania daty odwiedzin..."},
        {"NotesCrawlerThread.Updating_Date_Last_Crawled",
                  new MessageFormat("Aktualizowanie daty ostatnich odwiedzin dla {0} na {1}")},
        {"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.",
                  " Nie mo\u017cna zapisa\u0107 daty ostatnich odwiedzin w \u017ar\u00f3d\u0142owej bazie danych."},
        {"NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database", new MessageFormat(
                  "Wyst\u0105pi\u0142 nieoczekiwany b\u0142\u0105d w bazie danych {0}. Jedna mo\u017cliwo\u015b\u0107: brak uprawnie\u0144 dost\u0119pu do bazy danych. Upewnij si\u0119, \u017ce mo\u017cna uzyska\u0107 dost\u0119p do bazy danych za pomoc\u0105 klienta Notes.")},
        {"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:",
                  new MessageFormat("Dodawanie bazy danych na koniec kolejki z powodu niepowodzenia: {0}")},

        //Pdf2xml.java
        {"Pdf2xml.Error_executing_command", new MessageFormat(
                             "B\u0142\u0105d podczas wykonywania komendy {0}")},

        //Pre2xml.java
        {"Pre2xml.File_cannot_be_read_Quitting.",                 new MessageFormat(
                                                         "Nie mo\u017cna odczyta\u0107 pliku {0}.  To jest b\u0142\u0105d.  Ko\u0144czenie pracy.")},
        {"Pre2xml.Can't_find_input_file_Quitting",                                new MessageFormat(
                     "Nie mo\u017cna odszuka\u0107 pliku wej\u015bciowego {0}. Ko\u0144czenie pracy.")},
        {"Pre2xml.Not_a_pre_file_Quitting.",                                            "Plik nie zaczyna si\u0119 typem rekordu. To nie jest plik .pre.  Ko\u0144czenie pracy."},
        {"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.",
                                                                                                            "Plik nie zaczyna si\u0119 rozpoznawczym ci\u0105giem znak\u00f3w dla plik\u00f3w typu .pre. To nie jest plik typu .pre.  Ko\u0144czenie pracy."},


        //getAllNoteIDs.java --------------------------------------------
        {"GetAllNoteIDs.Can't_find_server:",
                                     new MessageFormat("Nie mo\u017cna znale\u017a\u0107 serwera: {0}")},
        {"GetAllNoteIDs.Can't_find_database:",
                                     new MessageFormat("Nie mo\u017cna znale\u017a\u0107 bazy danych: {0}")},
        {"GetAllNoteIDs.Can't_find_view:",
                                     new MessageFormat("Nie mo\u017cna znale\u017a\u0107 widoku: {0}")},
        {"GetAllNoteIDs.Can't_find_collection_for:",
                                     new MessageFormat("Nie mo\u017cna znale\u017a\u0107 kolekcji dla: {0}")},

        //Prz2xml.java
        {"Prz2xml.Can't_find_input_file", new MessageFormat("Nie mo\u017cna odszuka\u0107 pliku wej\u015bciowego {0}. Pomijanie.")},
        {"Prz2xml.File_cannot_be_read", new MessageFormat("Nie mo\u017cna odczyta\u0107 pliku {0}. To jest b\u0142\u0105d. Pomijanie.")},
        {"Prz2xml.File_not_pre_or_prz_Skipping", new MessageFormat("Plik {0} nie jest plikiem .pre lub .prz.   To jest b\u0142\u0105d. Pomijanie.")},
        {"Prz2xml.Zero_length_file_Quitting.", "Plik o zerowej d\u0142ugo\u015bci.  Ko\u0144czenie pracy."},
        {"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.", "Plik nie zaczyna si\u0119 rekordem typu Freelance. To nie jest plik .prz.  Ko\u0144czenie pracy."},
        {"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting", new MessageFormat("Plik {0} nie zaczyna si\u0119 rozpoznawczym ci\u0105giem znak\u00f3w dla plik\u00f3w typu Freelance:  to nie jest plik .prz.  Ko\u0144czenie pracy.")},
        {"Prz2xml.End-of-file_in_middle_of_a_page.", "To jest b\u0142\u0105d. Koniec pliku w \u015brodku strony."},

        //Ppt2xml.java
        {"Ppt2xml.File_doesn't_exist", new MessageFormat("Plik {0} nie istnieje.  Ko\u0144czenie pracy. ")},
        {"Ppt2xml.File_cannot_be_read_Something_wrong", new MessageFormat("Nie mo\u017cna odczyta\u0107 pliku {0}. To jest b\u0142\u0105d.  Ko\u0144czenie pracy.")},

        //RunInfo.java
        {"RunInfo.startAtDocument_attribute_not_a_number:",                new MessageFormat("Atrybut startAtDocument nie jest liczb\u0105: {0}. Ko\u0144czenie pracy. ")},
        {"RunInfo.numberToSummarize_parameter_not_a_number:",              new MessageFormat("Parametr numberToSummarize nie jest liczb\u0105: {0}. Ko\u0144czenie pracy.")},
        {"RunInfo.Invalid_maximumNumberOfDetachingErrors",                "W pliku konfiguracyjnym podano niepoprawny argument dla MaximumNumberOfDetachingErrors. Nale\u017cy poda\u0107 liczb\u0119 ca\u0142kowit\u0105. Nawigator u\u017cyje warto\u015bci domy\u015blnej 10"},

        //TimeoutExec.java
        {"TimeoutExec.abnormal_end_of_output_from_timed_thread",          "...nieprawid\u0142owy koniec danych wyj\u015bciowych z w\u0105tku timed"},
        {"TimeoutExec.Subprocess_thread_timed_out",                      "Przekroczony czas oczekiwania na w\u0105tek podprocesu.  Unicestwianie procesu."},

        //Doc2xmlWithTimeout.java
        {"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.", "Przerwano getDocTextThread -- nie zako\u0144czy\u0142 si\u0119."},

        //Xls2xmlWithTimeout.java
        {"Xls2xmlWithTimeout.Couldn't_find_file",                         new MessageFormat("Nie mo\u017cna znale\u017a\u0107 {0}. Ko\u0144czenie pracy.")},

        //SelectedDocumentEnumeration.java
        {"SelectedDocumentEnumeration.Invalid_document_selection_criteria.",                  new MessageFormat("niepoprawne kryterium wyboru dokumentu. {0}")},

        //AttachmentXMLAttributeWritr.java
        {"AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.", new MessageFormat(
                         "B\u0142\u0105d podczas zapisywania {0} do streszczenia wyj\u015bciowego.")},
        //AttachmentXMLELementWriter.java
        {"AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.",new MessageFormat(
                                   "B\u0142\u0105d podczas zapisywania {0} do streszczenia wyj\u015bciowego.")},

        //CommonAttachmentFileHandler.java
        {"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses",
                      "B\u0142\u0105d podczas pobierania danych z podprocesu pobieraj\u0105cego tekst z pliku."},
        {"CommonAttachmentFileHandler.waiting_for_imzconv_process",
         "Proces Inso przerwany podczas oczekiwania."},
        {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
                      "Oczekiwanie na zako\u0144czenie procesu."},
        {"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:",
                      new MessageFormat("Komenda od\u0142\u0105czania za\u0142\u0105cznika tekstowego: {0} ")},
        {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
                        "Przetwarzanie za\u0142\u0105cznika.  Oczekiwanie na zako\u0144czenie procesu."},
        {"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping",
                        "Brak znaku '.'X w nazwie pliku. Nieznany typ pliku. Pomijanie."},
        {"CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.",
                        "Nie mo\u017cna utworzy\u0107 wyj\u015bciowego pliku xml ze streszczeniem dla za\u0142\u0105cznika. Ko\u0144czenie pracy."},
        {"CommonAttachmentFileHandler.Error_executing_command", new MessageFormat(
                 "B\u0142\u0105d podczas wykonywania komendy {0}")},
        {"CommonAttachmentFileHandler.Processing_attachment_file",new MessageFormat(
                 "Przetwarzanie pliku za\u0142\u0105cznika: {0}")},
        {"CommonAttachmentFileHandler.Shutting_down_because_of_timeout.",
         "Wy\u0142\u0105czanie procesu Imzconve z powodu przekroczenia limitu czasu."},
        {"CommonAttachmentFileHandler.Normal_termination.",
         "Normalne zako\u0144czenie procesu imzconv."},
        {"CommonAttachmentFileHandler.Abnormal_termination",
         "Niepoprawne zako\u0144czenie procesu imzconv. Upewnij si\u0119, \u017ce nazwa pliku jest poprawna i \u017ce plik nie jest uszkodzony"},


        //FileHandler.java--------------------------------------------------
        {"FileHandler.Undetached_files:", new MessageFormat("Nieod\u0142\u0105czone pliki: {0} ")},
        {"FileHandler.Will_process_attachment_afterwards.", "Za\u0142\u0105czniki zostan\u0105 przetworzone p\u00f3\u017aniej."},
        {"FileHandler.Writing_command_to_batch_file:(command)", new MessageFormat("Zapisywanie komendy do pliku wsadowego: {0}")},
        {"FileHandler.Failed_writing_command_to_batch_file.", "Zapisywanie do pliku wsadowego nie powiod\u0142o si\u0119."},
        {"FileHandler.Executing_commands:", new MessageFormat("Wykonywanie komendy: {0}")},
        {"FileHandler.Command_executed_properly.", "Komenda wykonana poprawnie."},
        {"FileHandler.Failed_to_execute_command_in_TimeouExec.", "Wykonanie komendy w TimeoutExec nie powiod\u0142o si\u0119."},
        {"FileHandler.Preparing_to_execute", new MessageFormat("Przygotowanie do uruchomienia {0} ")},
        {"FileHandler.Output_from_subprocess", "Dane wyj\u015bciowe z podprocesu..."},
        {"FileHandler.null", new MessageFormat("{0}")},
        {"FileHandler.execAttachment_failed.", "execAttachment nie powiod\u0142o si\u0119."},
        {"FileHandler.Normal_end_of_output", "...normalny koniec danych wyj\u015bciowych z podprocesu"},


        //TimeoutExec.java---------------------------------------------------------
        {"TimeoutExec.null", new MessageFormat("{0}")},
        {"TimeoutExec.Output_from_timed_thread", "Dane wyj\u015bciowe z w\u0105tku timed..."},
        {"TimeoutExec.normal_end", "...normalny koniec danych wyj\u015bciowych z w\u0105tku timed"},
        {"TimeoutExec.Subprocess_thread_timed_out_Killing_process.", "Przekroczony czas oczekiwania na w\u0105tek podprocesu.  Unicestwianie procesu. Niepoprawny koniec danych wyj\u015bciowych"},


        // used by PdfSummary
        {"PdfSummary.pdfSummary_entered", "Pocz\u0105tek streszczania pdf"},
        {"PsSummary.psSummary_entered", "Pocz\u0105tek streszczania ps"},
        {"PdfSummary.Built_pdf_Summary", "Tworzenie streszczenia pdf"},
        {"PsSummary.Built_ps_Summary", "Tworzenie streszczenia ps"},
        {"PsSummaryMaker.url", new MessageFormat("url = {0}")},
        {"PdfSummaryMaker.url", new MessageFormat("url = {0}")},
        {"PdfSummaryMaker.getRefinementCondition", new MessageFormat("nic nie wie o warunku: {0}")},
        {"PsSummaryMaker.getRefinementCondition", new MessageFormat("nic nie wie o warunku: {0}")},
        {"PdfSummaryMaker.getRefinementHandler", new MessageFormat("nic nie wie o programie obs\u0142ugi: {0}")},
        {"PsSummaryMaker.getRefinementHandler", new MessageFormat("nic nie wie o programie obs\u0142ugi: {0}")},

        // used by Pdf2xml
        {"Pdf2xml.Error_executing_command", new MessageFormat("B\u0142\u0105d podczas wykonywania komendy {0}")},

	//used by ExeHandler
	{"ExeHandler.Processing_command", new MessageFormat("Przetwarzanie komendy {0}")},
        {"ExeHandler.error_processing_command", new MessageFormat("Wyst\u0105pi\u0142 b\u0142\u0105d podczas przetwarzania komendy {0}. Upewnij si\u0119, \u017ce \u015bcie\u017cka do pliku jest poprawna")},
        {"ExeHandler.Processing_file", new MessageFormat("Przetwarzanie pliku {0}")},
        {"ExeHandler.Not_a_self-extracting_file", new MessageFormat("Plik exe nie jest samorozpakowuj\u0105cym si\u0119 plikiem: {0}. Nie mo\u017cna stre\u015bci\u0107 tego pliku.")}

// END LOCALIZE


    };   // end of contents

    private static final String copyright =
    "Licensed Materials - Property of Acme\n"+
    "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+
    "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with Acme Corporation";



    // Prints the index of each entry; on failure prints the key of the last entry read successfully.
    public static void main(String[] args)
    {
        // The counter is declared outside the try so the catch block can still read how far the
        // walk got when an exception stopped it.
        int i=0;
        // One try around the whole loop means the first failing row ends the walk at once. Control
        // then passes straight to the catch, which reports the row just before the failure.
        try {
            // The 1000 is only an upper cap. The table has fewer than 1000 rows, so in practice
            // the loop ends when i reaches contents.length and the array access throws
            // ArrayIndexOutOfBoundsException. If the table ever reached 1000 rows, the loop would
            // finish without an exception and the catch would print nothing.
            for(; i<1000; i++) {
            // Only the access matters here. It throws NullPointerException if row i is null, and
            // ArrayIndexOutOfBoundsException if i is past the end or row i has fewer than two
            // elements. Any of these hands control to the catch with i still pointing at the
            // failing row.
            Object foo = contents[i][1];
            // The index is printed only after row i passed the access check, so the last number on
            // the output is the index of the last good row.
            System.out.println(i);
            }
        } catch (Exception e) {
            // The catch prints the key one row before the failure, which is the last row that read
            // cleanly. For a well-formed table of 300 rows, indices 0 through 299 print, i becomes
            // 300, the access throws, and contents[299][0], the final key, is printed. For a short
            // row at index 40, the key of row 39 is printed, pointing at the row that follows it.
            // If the table were empty, i stays 0, the index here becomes -1, and this access
            // throws again from inside the catch, uncaught.
            System.out.println(contents[i-1][0]);
        }
    }



}

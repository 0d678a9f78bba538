/*
 * Holds the Slovak-language texts for the program's progress, log and error messages as a
 * java.util.ListResourceBundle. The static contents table pairs each lookup key with either a
 * fixed String or a MessageFormat. Each key is a dotted name whose first part names the class that
 * reports the message, and the caller fills in a MessageFormat's numbered placeholders.
 * getContents hands that same table to the base class, which answers getObject and getKeys from it
 * and, when a parent bundle is set, falls back to it for keys not listed. The main method walks
 * the table by index as a standalone check and prints how far it got.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle loads this class for the base name
 * com.ibm.gcs.notes.NotesResourceBundle when the requested locale's language is Slovak, because
 * the class name carries the _sk suffix of the standard bundle naming. Renaming the class or
 * moving the package breaks that match, and callers then get another locale's bundle or a
 * MissingResourceException. getBundle creates the instance reflectively, so the class must stay
 * public with a public no-argument constructor, which here is the implicit default one.
 */
public class NotesResourceBundle_sk extends ListResourceBundle
{
    /**
     * Overrides the protected abstract method of ListResourceBundle, widening it to public; it is
     * where the base class gets every key and value it serves. Each row must be a two-element
     * Object array with a String key first and the value second. Here the value is either a String
     * or a MessageFormat, so callers must use getObject and test the type, because getString casts
     * to String and throws ClassCastException for MessageFormat rows. The lookup keeps one value
     * per key, so a key listed in two rows, such as Pdf2xml.Error_executing_command, gives a
     * single entry.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy. The final modifier only fixes the
        // array reference, so code that writes into the returned rows alters the same table that
        // main walks. The MessageFormat values are likewise single shared instances, and
        // MessageFormat is not synchronized, so threads that format the same entry at the same
        // moment need their own synchronization. Calling this directly also skips the base class's
        // parent fallback and returns the raw rows in declaration order, repeated keys included.
        return contents;
    }

    /**
     * Every MessageFormat here is parsed when the class initializes, so an unbalanced brace or
     * quote in any pattern throws IllegalArgumentException and the class fails to initialize. Keys
     * must match callers' strings exactly, including odd spellings, inner spaces and trailing dots
     * or colons. A doubled apostrophe prints one apostrophe: ''db''_ formats as 'db'_.
     * Placeholders may repeat or come out of order, as in view_does_not_exist_in_database, where
     * {1} precedes {0}. A placeholder beyond the arguments given, such as {1} formatted with only
     * one argument, is output as the literal text {1}. Plain String rows come back unformatted,
     * braces included.
     */
    static final Object[][] contents = {
        // LOCALIZE THIS
        {"DocHandler.Processing_Doc_file",
        new MessageFormat("Prebieha spracovanie s\u00faboru Doc {0}") },

        // LOCALIZE THIS
        {"Doc2xmlStrStor.Preparing_to_execute",
        new MessageFormat("Prebieha pr\u00edprava spustenia{0} ") },

        // LOCALIZE THIS
        {"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.",
         "Nastala v\u00FDnimka pri spustenom podprocese doc2txt."},

        // LOCALIZE THIS
        {"NotesCrawlerAPI.Attachments_log_file:",
        new MessageFormat("Pr\u00EDlohy protokolov\u00E9ho s\u00FAboru: {0} ") },

        // LOCALIZE THIS
        {"NotesCrawlerAPI.Main_log_file:",
        new MessageFormat("Hlavn\u00FD protokolov\u00FD s\u00FAbor: {0} ") },

        // LOCALIZE THIS
        {"NotesCrawlerAPI.Finished_DoNotes_driver_program",
        "Program ovl\u00E1da\u010Da DoNotes bol ukon\u010Den\u00FD" },

        // LOCALIZE THIS
        {"NotesCrawlerAPI.ConfigFile_to_use:",
        new MessageFormat("Pou\u017Eite konfigura\u010Dn\u00FD s\u00FAbor: {0}") },

        // LOCALIZE THIS
        {"NotesCrawlerAPI.Output_batch_file:",
        new MessageFormat("V\u00FDstupn\u00FD d\u00E1vkov\u00FD s\u00FAbor: {0}") },

        // LOCALIZE THIS
        {"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.",
        "Jeden  z numerick\u00FDch parametrov pr\u00EDkazov\u00E9ho riadku nevyzer\u00E1 by\u0165 numerick\u00FD." },

        // LOCALIZE THIS
        {"DoNotes.ConfigFile_to_use:",
        new MessageFormat("S\u00FAbor config na pou\u017Eitie: {0}") },

        // LOCALIZE THIS
        {"DoNotes.StartAtDocument:(from_command_line)",
        new MessageFormat("Spusti\u0165 v dokumente:(z pr\u00EDkazov\u00E9ho riadku) {0} ") },

        // LOCALIZE THIS
        {"DoNotes.Number_to_summarize:(from command line)",
        new MessageFormat("\u010C\u00EDslo pre sumariz\u00E1ciu:(z pr\u00EDkazov\u00E9ho riadku) {0}")},

        // LOCALIZE THIS
        {"DoNotes.Output_batch_file:",
        new MessageFormat("V\u00FDstupn\u00FD d\u00E1vkov\u00FD s\u00FAbor: {0}") },

        // LOCALIZE THIS
        {"DoNotes.Attachments_log_file:",
        new MessageFormat("Pr\u00EDlohy protokolov\u00E9ho s\u00FAboru: {0} ") },

        // LOCALIZE THIS
        {"DoNotes.Main_log_file:",
        new MessageFormat("Hlavn\u00FD protokolov\u00FD s\u00FAbor: {0} ") },

        // LOCALIZE THIS
        {"DoNotes.Finished_DoNotes_driver_program",
        "Program ovl\u00E1da\u010Da DoNotes bol ukon\u010Den\u00FD" },

        // LOCALIZE THIS
        {"DoNotes.Exception_thrown_back_to_DoNotes.",
        "V\u00FDnimka bola hoden\u00E1 sp\u00E4\u0165 do DoNotes." },

        // LOCALIZE THIS
        { "NotesXMLAttributeWriter.IO_error.Cannot_create_file",
        new MessageFormat("Nastala chyba typu IO. Nie je mo\u017En\u00E9 vytvori\u0165 s\u00FAbor {0} . Overte si, \u010Di existuje s\u00FAhrnn\u00FD adres\u00E1r.") },

        // LOCALIZE THIS
        { "NotesXMLAttributeWriter.Error_writing_to_output_summary",
        new MessageFormat("Nastala chyba pri z\u00E1pise {0} do v\u00FDstupn\u00E9ho s\u00FAhrnu.") },

        // LOCALIZE THIS
        { "NotesXMLAttributeWriter.IO_error.Cannot_close_file:",
        new MessageFormat("Nastala chyba typu IO. Nie je mo\u017En\u00E9 zatvori\u0165 s\u00FAbor: {0} ") },

        // LOCALIZE THIS
        { "NotesXMLElementWriter.IO_error.Cannot_create_file",
        new MessageFormat("Nastala chyba typu IO. Nie je mo\u017En\u00E9 vytvori\u0165 s\u00FAbor {0} . Overte si, \u010Di existuje s\u00FAhrnn\u00FD adres\u00E1r.") },

        // LOCALIZE THIS
        { "NotesXMLElementWriter.Error_writing_to_output_summary",
        new MessageFormat("Nastala chyba pri z\u00E1pise {0} do v\u00FDstupn\u00E9ho s\u00FAhrnu.") },

        // LOCALIZE THIS
        { "NotesXMLElementWriter.IO_error.Cannot_close_file:",
        new MessageFormat("Nastala chyba typu IO. Nie je mo\u017En\u00E9 zatvori\u0165 s\u00FAbor: {0} ") },

        // LOCALIZE THIS
        { "NotesXMLPrintlnWriter.IO_error.Cannot_create_file",
        new MessageFormat("Nastala chyba typu IO. Nie je mo\u017En\u00E9 vytvori\u0165 s\u00FAbor {0} . Overte si, \u010Di existuje s\u00FAhrnn\u00FD adres\u00E1r.") },

        // LOCALIZE THIS
        { "NotesXMLPrintlnWriter.Writing_attachment_info",
        new MessageFormat("Prebieha zapisovanie inform\u00E1ci\u00ED o pr\u00EDlohe pre {0}") },

        // LOCALIZE THIS
        { "NotesXMLPrintlnWriter.Writing_attachment-not-detached_info",
        new MessageFormat("Prebieha zapisovanie inform\u00E1ci\u00ED o neodpojenej pr\u00EDlohe pre {0}") },

        // LOCALIZE THIS
        { "NotesXMLPrintlntWriter.IO_error.Cannot_close_file:",
        new MessageFormat("Nastala chyba typu IO. Nie je mo\u017En\u00E9 zatvori\u0165 s\u00FAbor: {0} ") },

        // LOCALIZE THIS
        {"NsfHandler.Processing_Nsf_file",
        new MessageFormat("Prebieha spracovanie s\u00FAboru Nsf {0}") },

        // LOCALIZE THIS
        {"PdfHandler.Processing_pdf_file",
        new MessageFormat("Prebieha spracovanie s\u00FAboru pdf {0}") },

        // LOCALIZE THIS
        {"PptHandler.Processing_ppt_file",
        new MessageFormat("Prebieha spracovanie s\u00FAboru ppt {0}") },

        // LOCALIZE THIS
        {"PreHandler.Processing_pre_file",
        new MessageFormat("Prebieha spracovanie s\u00FAboru pre {0}") },

        // LOCALIZE THIS
        {"PrzHandler.Processing_prz_file",
        new MessageFormat("Prebieha spracovanie s\u00FAboru prz {0}") },

        // LOCALIZE THIS
        {"RtfHandler.Processing_Rtf_file",
        new MessageFormat("Prebieha spracovanie s\u00FAboru Rtf {0}") },

        // LOCALIZE THIS
        {"TxtHandler.Processing_txt_file",
        new MessageFormat("Prebieha spracovanie s\u00FAboru txt {0}") },

        // LOCALIZE THIS
        {"XlsHandler.Processing_Xls_file",
        new MessageFormat("Prebieha spracovanie s\u00FAboru Xls {0}") },

        // LOCALIZE THIS
        {"ZipHandler.Extracting_file",
        new MessageFormat("Prebieha rozba\u013Eovanie s\u00FAboru {0} do {1}") },

        // LOCALIZE THIS
        {"ZipHandler.Skipping:",
        new MessageFormat("Vynech\u00E1va\u0165: {0}") },

        // LOCALIZE THIS
        {"ZipHandler.Processing_zip_file",
        new MessageFormat("Prebieha spracovanie s\u00FAboru zip {0}") },

        // LOCALIZE THIS
        {"ZipHandler.Error_extracting_zip:",
        new MessageFormat("Nastala chyba pri rozba\u013Eovan\u00ED s\u00FAboru zip:  {0}") },

        // LOCALIZE THIS
        {"ZipHandler.Finished_unzipping_file",
        new MessageFormat("Rozba\u013Eovanie komprimovan\u00E9ho s\u00FAboru bolo dokon\u010Den\u00E9 {0}") },

        // LOCALIZE THIS
        {"PsHandler.Processing_ps_file",
        new MessageFormat("Prebieha spracovanie s\u00FAboru ps {0}") },

        // LOCALIZE THIS
        { "NotesSetSummarizer.Could_not_make_directory_for_summaries:",
        new MessageFormat("Nie je mo\u017En\u00E9 vytvori\u0165 adres\u00E1r pre s\u00FAhrny: {0}") },

        // LOCALIZE THIS
        {"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:",
        new MessageFormat("Pou\u017E\u00EDva sa argument pr\u00EDkazov\u00E9ho riadku pre pr\u00EDkaz spusti\u0165 v dokumente: {0}") },

        // LOCALIZE THIS
        {"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:",
        new MessageFormat("Pou\u017E\u00EDva sa argument pr\u00EDkazov\u00E9ho riadku pre \u010D\u00EDslo pre sumariz\u00E1ciu : {0} ") },

        // LOCALIZE THIS
        { "NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.",
         "Sumariz\u00E1cia bola dokon\u010Den\u00E1. Pr\u00EDstup do Notes bol ukon\u010Den\u00FD." },

        // LOCALIZE THIS
        {"NotesSetSummarizre.Getting_next_document_in_View:",
        new MessageFormat("Prebieha z\u00EDskavanie \u010Fal\u0161ieho dokumentu v poh\u013Eade: {0}")},

        // LOCALIZE THIS
        {"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.",
        "Nastala chyba pri z\u00EDskavan\u00ED NoteID dokumentov v \u0161tandardnom poh\u013Eade." },

        // LOCALIZE THIS
        {"NotesSetSummarizer.Running_notes.",
        "Notes s\u00FA spusten\u00E9."  },

        // LOCALIZE THIS
        {"NotesSetSummarizer.Bad_output_directory, so exiting",
        new MessageFormat("Adres\u00E1r chybn\u00E9ho v\u00FDstupu: {0} takto prebieha ukon\u010Denie") },

        // LOCALIZE THIS
        { "NotesSetSummarizer.Spawning_notes_session...",
        "Spawning rel\u00E1ciu pre Notes..."},

        // LOCALIZE THIS
        { "NotesSetSummrizer.Session_spawned_on_platform",
        new MessageFormat("Rel\u00E1cia bola spawned na platforme {0}") },

        // LOCALIZE THIS
        { "NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)",
        "Nastala chyba pri \u010D\u00EDtan\u00ED konfigura\u010Dn\u00FDch s\u00FAborov (zlyhalo nastavenie manipula\u010Dn\u00E9ho programu zoznamu)" },

        // LOCALIZE THIS
        { "NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.",
        "  \u017Diadne DB programu Notes nebud\u00FA sumarizovan\u00E9." },

        // LOCALIZE THIS
        { "NotesSetSummarizer.Single-threaded_run",
        "Prebehlo jednovl\u00E1knov\u00E9 spustenie..." },

        // LOCALIZE THIS
        { "NotesSetSummarizer.Using_a_maximum_of_x_threads",
        new MessageFormat("S pou\u017Eit\u00EDm najviac {0} vl\u00E1kien.") },

        // LOCALIZE THIS
        { "NotesSetSummarizer.Starting_thread_for:",
        new MessageFormat("Prebieha sp\u00FA\u0161\u0165anie vl\u00E1kna pre: {0}")},

        // LOCALIZE THIS
        { "NotesSetSummarizer.Finished_summarizing_NotesSet",
        "Sumariz\u00E1cia NotesSet bola dokon\u010Den\u00E1" },

        // LOCALIZE THIS
        { "NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.",
        " Niekde nastala neo\u010Dak\u00E1van\u00E1 chyba." },

        // LOCALIZE THIS
        { "NotesSetSummarizer.A_thread_is_killed",
        "Vl\u00E1kno bolo preru\u0161en\u00E9, preto\u017Ee uplynul jemu vyhraden\u00FD \u010Das." },

        // LOCALIZE THIS
        { "NotesViewSummarizer.Error_handling_attachment",
        new MessageFormat("Nastala chyba pri spracovan\u00ED pr\u00EDlohy {0}. " +
                          "Overte si, pros\u00EDm, \u010Di bola zadan\u00E1 spr\u00E1vna cesta a \u010Di s\u00FAbor pr\u00EDlohy nie je po\u0161koden\u00FD\n" +
                          "  *** POKRA\u010COVANIE ***") },

        // LOCALIZE THIS
        { "NotesViewSummarizer.This_filetype_is_in_attachment_include_list.",
        new MessageFormat("{0} je typ s\u00FAboru v zozname zahrnut\u00FDch pr\u00EDloh.") },

        // LOCALIZE THIS
        { "NotesViewSummarizer.Error_invoking_speical_routine",
        new MessageFormat("Zadali ste \u0161peci\u00E1lnu rutinu: {0}, " +
                          "ale ke\u010F sa sna\u017E\u00EDme t\u00FAto rutinu vyvola\u0165 vyskytne sa chyba. " +
                          "Overte si, pros\u00EDm, \u010Di je zadan\u00E1 rutina platn\u00E1")},

        // LOCALIZE THIS
        { "NotesViewSummarizre.Adding_to_entry:",
        new MessageFormat("Prebieha prid\u00E1vanie do zadanej hodnoty:  {0}") },

        // LOCALIZE THIS
        { "NotesViewSummarizer.Error_getting_to_next_document_in_view",
        new MessageFormat("Nastala chyba pri prechode na \u010Fal\u0161\u00ED dokument v poh\u013Eade -- {0} ja kon\u010D\u00EDm.") },

        // LOCALIZE THIS
        { "NotesViewSummarizer.Summarizing_documents_this_date_and_later:",
        new MessageFormat("Prebieha sumariz\u00E1cia dokumentov s t\u00FDmto a neskor\u0161\u00EDm d\u00E1tumom: {0} pre {1} ") },

        // LOCALIZE THIS
        { "NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified",
         "Prebieha pr\u00EDrastkov\u00E9 preplnenie, ale bez zadania d\u00E1tumu. "},

        // LOCALIZE THIS
        { "NotesViewSummarizer.Doing_documents_regardless_of_date",
        new MessageFormat("Robia sa dokumenty bez oh\u013Eadu na d\u00E1tum pre {0}")},

        // LOCALIZE THIS
        { "NotesViewSummarizer.Initially_skipping_document",
        new MessageFormat("Na za\u010Diatku vynech\u00E1va\u0165 dokument {0} ")},

        // LOCALIZE THIS
        { "NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.",
        new MessageFormat(" Po\u010Das po\u010Diato\u010Dn\u00E9ho vynechania bol z\u00EDskan\u00FD dokument s hodnotou NULL {0}. " +
                          "Dokumenty {1} sa nenach\u00E1dzaj\u00FA v poh\u013Eade {2} datab\u00E1zy {3}. " +
                          "\u017Diadne dokumenty nebud\u00FA sumarizovan\u00E9.") },

        // LOCALIZE THIS
        { "NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized",
        new MessageFormat("Bol z\u00EDskan\u00FD dokument s hodnotou NULL pri {0} \n" +
                          "Aktu\u00E1lny poh\u013Ead/zbierka {1} v datab\u00E1ze {2} je pr\u00E1zdna.\n" +
                          "\u017Diadne dokumenty nebud\u00FA sumarizovan\u00E9.") },

        // LOCALIZE THIS
        { "NotesViewSummarizer.Database_does_not_have_enough_documents.",
        new MessageFormat("Nastala chyba:  Bol z\u00EDskan\u00FD dokument s hodnotou NULL {0} \n" +
                          "Aktu\u00E1lny poh\u013Ead/zbierka: {1} v datab\u00E1ze {2} m\u00E1 menej ako {0} dokumentov.\n" +
                          "\u017Diadne dokumenty nebud\u00FA sumarizovan\u00E9.")},

        // LOCALIZE THIS
        { "NotesViewSummarizer.Will_use_InsoFileHandler.",
        "Bude pou\u017Eit\u00FD InsoFileHandler." },

        // LOCALIZE THIS
        { "NotesViewSummarizer.Will_use_defaultFileHandler.",
        "Bude pou\u017Eit\u00FD defaultFileHandler."},

        // LOCALIZE THIS
        { "NotesViewSummarizer.Got_a_null_date_Skipping_document.",
        new MessageFormat("Bol z\u00EDskan\u00FD d\u00E1tum s hodnotou NULL. " +
                          "Vynech\u00E1vanie \u010D\u00EDsla dokumentu {0} d\u00E1tumovej z\u00E1kladne: {1} dokumentu: {2}") },

        // LOCALIZE THIS
        { "NotesViewSummarizer.Error_getting_date_information_for_document",
        new MessageFormat("Nastala chyba pri z\u00EDskavan\u00ED inform\u00E1ci\u00ED o d\u00E1tume pre dokument {0}")},

        // LOCALIZE THIS
        { "NotesViewSummarizer.Document_summarized:",
        new MessageFormat("  {0} dokument bol sumarizovan\u00FD pri tomto spusten\u00ed")},

        // LOCALIZE THIS
        { "NotesViewSummarizer.Document_has_date/time",
        new MessageFormat("Dokument {0} v {1} m\u00E1 d\u00E1tum/\u010Das {2}")},

        // LOCALIZE THIS
        { "NotesViewSummarizer.Skipping_document_in_cremental_crawl",
        new MessageFormat("Pri pr\u00EDrastkovom preplnen\u00ED vynech\u00E1va\u0165 dokument {0} v {1}")},

        // LOCALIZE THIS
        { "NotesViewSummarizer.Incremental_crawl_will_summarize",
        new MessageFormat("Pri pr\u00EDrastkovom preplnen\u00ED bude sumarizovan\u00FD dokument {0} v {1}") },

        // LOCALIZE THIS
        {"NotesViewSummarizer.Error_in_collection",
        new MessageFormat("Nastala chyba v zbierke: {0}. Nastala chyba pri z\u00EDskavan\u00ED UNID a/alebo NotesID. Vynech\u00E1va\u0165 dokument {1}. " +
                          "Dokument {2} tohto spustenia.")},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Doc_non-null.",
         new MessageFormat("Doc non-NULL. NotesID = {0}, UNID = {1}")},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Already_done_this_noteID_Skipping_document",
        new MessageFormat("Toto NotesID u\u017E bolo uroben\u00E9. Vynech\u00E1va\u0165 \u010D\u00EDslo dokumentu {0} datab\u00E1zu {1} " +
                          "dokument {2} sumarizovan\u00FD")},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Error_creating_date_information",
        new MessageFormat("Nastala chyba pri z\u00EDskavan\u00ED inform\u00E1ci\u00ED o vytvoren\u00ED d\u00E1tumu " +
                          "pre dokument {0}. Dokument {1} bol sumarizovan\u00FD pri tomto spusten\u00ED")},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Error_getting_size_information",
         new MessageFormat("Nastala chyba pri z\u00EDskavan\u00ED inform\u00E1ci\u00ED o ve\u013Ekosti pre dokument {0}. " +
                           "Dokument {1} z {2} bol sumarizovan\u00FD pri tomto spusten\u00ED")},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Error_getting_document_items",
         new MessageFormat("Nastala chyba pri z\u00EDskavan\u00ED polo\u017Eiek dokumentu do " +
                           "dokumentu {0}. NotesID: {1} vynech\u00E1va\u0165 " +
                           "dokument. Dokument {2} z {3} bol sumarizovan\u00FD pri tomto spusten\u00ED")},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Error_starting_summary_file_for_document",
         new MessageFormat("Nastala chyba pri sp\u00FA\u0161\u0165an\u00ED s\u00FAhrnn\u00E9ho s\u00FAboru pre dokument {0} " +
                           "v datab\u00E1ze {1}. Skontrolujte si, pros\u00EDm, v\u00E1\u0161 s\u00FAbor config a " +
                           "overte si, \u010Di predpona n\u00E1zvu projektu xml neobsahuje funky znaky")},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Error_getting_item",
         new MessageFormat("Nastala chyba pri z\u00EDskavan\u00ED polo\u017Eky {0}. Vynech\u00E1va\u0165 polo\u017Eku")},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Error_getting_item_text_from_document",
         new MessageFormat("Nastala chyba pri z\u00EDskavan\u00ED textovej polo\u017Eky {0} v {1} " +
                           "dokumente {2}. Text bol nastaven\u00FD na pr\u00E1zdny re\u0165azec.")},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Error_getting_attachment",
         new MessageFormat("Nastala chyba pri z\u00EDskavan\u00ED pr\u00EDlohy {0}, vynech\u00E1va\u0165.")},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Error_preparing_to_detach_attachment:",
         new MessageFormat("NotesViewSummarizer. Nastala chyba pri pr\u00EDprave odpojenia pr\u00EDlohy: {0}")},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Detaching_and_processing_attachment:",
         new MessageFormat("Prebieha odp\u00E1janie a spracovanie pr\u00EDlohy: {0}")},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.",
         "Prebieha ukon\u010Dovanie. Nastalo pr\u00EDli\u0161 ve\u013Ea probl\u00E9mov pri odp\u00E1jan\u00ED objektov. " +
         "Vy\u010Derpali ste diskov\u00FD priestor?."},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Skipping_attachment:",
         new MessageFormat("Vynech\u00E1vajte pr\u00EDlohu: {0}") },

        // LOCALIZE THIS
        {"NotesViewSummarizer.Error_copying_attachment_to_disk",
         new MessageFormat("Nastala chyba pri kop\u00EDrovan\u00ED pr\u00EDlohy na disk. \u010C\u00EDslo dokumentu - {0}") },

        // LOCALIZE THIS
        {"NotesViewSummarizer.Couldn't_get_attachment:",
         new MessageFormat("nepodarilo sa z\u00EDska\u0165 pr\u00EDlohu: {0}")},

        // LOCALIZE THIS
        {"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.",
         "V\u0161etky polia dokumentu boli spracovan\u00E9. Prebieha sp\u00FA\u0161\u0165anie synt\u00E9zy pol\u00ED."},

        // LOCALIZE THIS
        {"NotesViewSummarizer.null_synthesized_fields_table.",
         "tabu\u013Eka syntetizovan\u00FDch pol\u00ED s hodnotou NULL. Toto by nemalo by\u0165 spr\u00E1vne"},

        // LOCALIZE THIS
        {"NotesViewSummarizer.null_field_name_map",
         "pole n\u00E1zvu mapy m\u00E1 hodnotu NULL. Toto by nemalo by\u0165 spr\u00E1vne"},

        // LOCALIZE THIS
        {"NotesViewSummarizer.Error_getting_count_of_items_in_document",
         new MessageFormat("Nastala chyba pri z\u00EDskavan\u00ED po\u010Dtu polo\u017Eiek " +
                           "v dokumente {0} NotesID: {1} Vynech\u00E1va\u0165 dokument, {2} dokumenty " +
                           "boli sumarizovan\u00E9 pre {3}")},

        // LOCALIZE THIS
        { "NotesViewSummarizer.Will_use_SelectiveFileHandler.",
         "Bude pou\u017Eit\u00FD v\u00FDberov\u00FD manipula\u010Dn\u00FD program s\u00FAboru" },

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Error_accessing_server",
         new MessageFormat("Nastala chyba pri pr\u00EDstupe na server {0}")},

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Error_accessing_database",
         new MessageFormat("Nastala chyba pri pr\u00EDstupe na datab\u00E1zu {0}") },

        // LOCALIZE THIS
        {"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.",
         "N\u00E1zov servera m\u00E1 hodnotu NULL. Predpoklad\u00E1 sa, \u017Ee ide o lok\u00E1lny server. "},

        // LOCALIZE THIS
        {"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.",
         "N\u00E1zov servera mus\u00ED by\u0165 zadan\u00FD v prvku <oneDBInfo>. Prebieha ukon\u010Dovanie. "},

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Process_attachments_of_type:",
         new MessageFormat("Spracujte pr\u00EDlohy typu: {0}") },

        // LOCALIZE THIS
        { "NotesSetInputListHandler.No_field_name_mappings",
         "Pre t\u00FAto datab\u00E1zu neexistuj\u00FA mapovania \u017Eiadneho n\u00E1zvu po\u013Ea."},

        // LOCALIZE THIS
        { "NotesSetInputListHandler.Mappings:",
         "Mapovania:" },

        // LOCALIZE THIS
        {"NotesSetInputListHandler.map_field_name",
         "mapova\u0165 n\u00E1zov po\u013Ea {0} do {1}" },

        // LOCALIZE THIS
        { "NotesSetInputListHandler.No_synthesized_fields_for_this_database.",
          "Pre t\u00FAto datab\u00E1zu neexistuj\u00FA \u017Eiadne syntetizovan\u00E9 polia." },

        // LOCALIZE THIS
        { "NotesSetInputListHandler.Synthesized_fields:",
          "Syntetizovan\u00E9 polia:"},

        // LOCALIZE THIS
        { "NotesSetInputListHandler.field_change",
          "{0} ---> {1}"},

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Unable_to_parse_range",
         new MessageFormat("Rozsah sa ned\u00E1 analyzova\u0165  {0}. " +
                           "Rozsah mus\u00ED obsahova\u0165 iba \u010D\u00EDsla, \u010Diarky a poml\u010Dky") },

        // LOCALIZE THIS
        { "NotesSetInputListHandler.Will_use_document_in_range:",
          new MessageFormat("Bude pou\u017Eit\u00FD dokument v rozsahu: {0} ") },

        // LOCALIZE THIS
        {"NotesSetInputListHandler.RunInfo_element_null.",
        "Prvok RunInfo m\u00E1 hodnotu null. Odobra\u0165 \u0161tandardn\u00E9 nastavenia pre v\u0161etky glob\u00E1lne sp\u00FA\u0161\u0165an\u00E9 parametre."},

        // LOCALIZE THIS
        { "NotesSetInputListHandler.Could_not_open_mail_database",
        "Nepodarilo sa otvori\u0165 datab\u00E1zu po\u0161ty pre " +
        "posielanie chybov\u00FDch spr\u00E1v. " +
        "Overte si, \u010Di ste prihl\u00E1sen\u00FD k svojmu lok\u00E1lnemu " +
        "Lotus Notes klientovi. Skontrolujte, \u010Di je datab\u00E1za po\u0161ty nastaven\u00E1 " +
        "v dokumente v\u00E1\u0161ho aktu\u00E1lneho umiestnenia. Prebieha ukon\u010Dovanie tohto spustenia. \n"},

        // LOCALIZE THIS
        { "NotesSetInputListHandler.Database_path_and_filename_required.",
        "Vy\u017Eaduje sa cesta k datab\u00E1ze a n\u00E1zov s\u00FAboru."},

        // LOCALIZE THIS
        { "NotesSetInputListHandler.No_viewName_given.",
         "Nebol dan\u00FD \u017Eiadny n\u00E1zov poh\u013Eadu. Nastane pokus o z\u00EDskanie \u0161tandardn\u00E9ho poh\u013Eadu."},

        // LOCALIZE THIS
        { "NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize",
        "Prebieha \u010D\u00EDtanie dokumentov, ktor\u00E9 ka\u017Edej datab\u00E1ze zad\u00E1vaj\u00FA, " +
        "aby sa sumarizovala z datab\u00E1zy 'zdrojov'."},

        // LOCALIZE THIS
        { "NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database",
         new MessageFormat("Vynech\u00E1va\u0165 nezn\u00E1my form\u00E1t/form\u00E1t " +
                           "mimo rozsahu zadanej hodnoty v datab\u00E1ze {0}") },

        // LOCALIZE THIS
        { "NotesSetInputListHandler.Will_process_database:",
         new MessageFormat("Bude spracovan\u00E1 datab\u00E1za: {0}") },

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.",
        "Chyba pri z\u00EDskavan\u00ED inform\u00E1ci\u00ED o datab\u00E1zach pre preplnenie " +
        "z datab\u00E1zy 'zdrojov' ."},

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.",
         "Vy\u017Eaduj\u00FA sa zdroje XML, cesta k s\u00FAboru a n\u00E1zov s\u00FAboru." },

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.",
         "Prebieha \u010D\u00EDtanie stat\u00ED, ktor\u00E9 ka\u017Edej datab\u00E1ze zad\u00E1vaj\u00FA, " +
         "aby sa sumarizovala zo vstupn\u00E9ho s\u00FAboru xml. " },

        // LOCALIZE THIS
        { "NotesSetInputListHandler.db'_ stanzas_read_from_input_file.",
        new MessageFormat("{0} ''db''_ stanzas s\u00FA \u010D\u00EDtan\u00E9 zo vstupn\u00E9ho s\u00FAboru.") },

        // LOCALIZE THIS
        { "NotesSetInputListHandler.Outputting_xml-format_input_file_to",
        new MessageFormat("Prebieha prev\u00E1dzanie form\u00E1tu xml vstupn\u00E9ho s" +
                          "\u00FAboru na v\u00FDstup do {0}") },

        // LOCALIZE THIS
        { "NotesSetInputListHandler.Error_reading_document_from_database",
        "Nastala chyba pri  \u010D\u00EDtan\u00ED dokumentu z datab\u00E1zy" },

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.",
        "Nastala chyba pri \u010D\u00EDtan\u00ED s\u00FAboru parametrov pre spracovanie pr\u00EDlohy." },

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl",
        "Nastala chyba pri \u010D\u00EDtan\u00ED inform\u00E1ci\u00ED o datab\u00E1zach " +
        "programu Notes pre preplnenie alebo neboli zadan\u00E9 \u017Eiadne datab\u00E1zy. " +
        "Prebieha ukon\u010Dovanie." },

        // LOCALIZE THIS
        { "NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):",
          new MessageFormat("S\u00FAbor nebol n\u00E1jden\u00FD (vystavuje sa zoznam DB programu Notes ): {0} ") },

        // LOCALIZE THIS
        { "NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):",
          new MessageFormat("S\u00FAbor nebol n\u00E1jden\u00FD (vystavuje sa zoznam vyraden\u00ED/typov ): {0}") },

        // LOCALIZE THIS
        { "NotesSetInputListHandler.Error_in_input_xml_config_file.",
        "**Zd\u00E1 sa, \u017Ee chyba je vo vstupnom s\u00FAbore xml config. \n**Skontrolujte jeho form\u00E1t. "},

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Error_in_attachments_list_file.",
        "**Zd\u00E1 sa, \u017Ee chyba je v s\u00FAbore zoznamu pr\u00EDloh. \n**Skontrolujte jeho form\u00E1t."},

        // LOCALIZE THIS
        {"NotesSetInputListHandler.No_databases_to_crawl.",
        "Nie s\u00FA \u017Eiadne datab\u00E1zy na preplnenie." },

        // LOCALIZE THIS
        {"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.",
        "N\u00E1zov poh\u013Eadu mus\u00ED by\u0165 zadan\u00FD v prvku <oneDBInfo>. Prebieha ukon\u010Dovanie. " },

        // LOCALIZE THIS
        {"NoteSetInputListHandler.Error_loading_special_handler.",
        "Nastala chyba pri zav\u00E1dzan\u00ED \u0161peci\u00E1lneho manipula\u010Dn\u00E9ho programu." },

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.",
        "Nastala chyba pri analyzovan\u00ED d\u00E1tumu pre pr\u00EDrastkov\u00E9 preplnenie. Prebieha ukon\u010Dovanie."},

        // LOCALIZE THIS
        { "NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile",
        "Varovanie: Pr\u00EDrastkov\u00E9 preplnenie sa uskuto\u010Dn\u00ED, " +
        "preto\u017Ee je zadan\u00FD pr\u00EDkaz sumarizuj tento a neskor\u0161ie d\u00E1tumy. " +
        "Av\u0161ak predt\u00FDm ste museli zada\u0165 doIncrementalCrawl=\"yes\" v s\u00FAbore XML spec."},

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Crawling_starting_at:",
         "Prep\u013A\u0148anie bude spusten\u00E9 o: {0}"},

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Error_getting_Notes_date",
         "Nastala chyba pri z\u00EDskavan\u00ED d\u00E1tumu pre Notes?"},

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Old_configuration_file_detected.",
         "Bol zisten\u00FD star\u0161\u00ED konfigura\u010Dn\u00FD s\u00FAbor. Pros\u00EDm, pou\u017Eite namiesto neho " +
         "odde\u013Eovaciu zna\u010Dku \"sourcesInXmlFile\" alebo " +
         "odde\u013Eovaciu zna\u010Dku \"sourcesInNotesDB\"."},

        // LOCALIZE THIS
        {"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file",
         "Vo vstupnom s\u00FAbore nie s\u00FA uveden\u00E9 \u017Eiadne datab\u00E1zy na " +
         "preplnenie. Prebieha ukon\u010Dovanie."},

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Error_loading_special_routine_in_database:",
         new MessageFormat("Nastala chyba pri zav\u00E1dzan\u00ED \u0161peci\u00E1lnej rutiny do datab\u00E1zy - {0}")},

        // LOCALIZE THIS
        {"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from",
         "\u0160peci\u00E1lna rutina Routine(Ljava/lang/Hashtable)V sa ned\u00E1 zavies\u0165 z{0}" },

        // LOCALIZE THIS
        { "NotesSetInputListHandler.Reading_database_info",
         "Prebieha \u010D\u00EDtanie inform\u00E1ci\u00ED o datab\u00E1ze z frontu" },


        // LOCALIZE THIS
        {"NotesViewGetter.The_default_view_is:",
         new MessageFormat("{0} je \u0161tandardn\u00FD poh\u013Ead")},

        // LOCALIZE THIS
        {"NotesViewGetter.Error_getting_default_view",
         "Nastala chyba pri z\u00EDskavan\u00ED \u0161tandardn\u00E9ho poh\u013Eadu"},

        // LOCALIZE THIS
        {"NotesViewGetter.No_default_view_found.",
         "\u017Diadny \u0161tandardn\u00FD poh\u013Ead nebol n\u00E1jden\u00FD."},

        // LOCALIZE THIS
        {"NotesViewGetter.Error_getting_all_view",
         "Nastala chyba pri z\u00EDskavan\u00ED 'cel\u00E9ho' poh\u013Eadu?"},

        // LOCALIZE THIS
        {"NotesViewGetter.No_'all'_view_found.",
         "Nebol n\u00E1jden\u00FD \u017Eiadny 'cel\u00FD' poh\u013Ead."},

        // LOCALIZE THIS
        {"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:",
         new MessageFormat("Pou\u017E\u00EDva sa prv\u00FD poh\u013Ead: {0} " +
                           " Varovanie: Tento poh\u013Ead nemus\u00ED obsahova\u0165 v\u0161etky dokumenty.")},

        // LOCALIZE THIS
        {"NotesViewGetter.No_views_found.",
         "\u017Diadne poh\u013Eady neboli n\u00E1jden\u00E9."},

        // LOCALIZE THIS
        {"NotesViewGetter.Next_view_name:",
         new MessageFormat("N\u00E1zov \u010Fal\u0161ieho poh\u013Eadu je: {0}")},

        // LOCALIZE THIS
        {"NotesViewGetter.Has_view_named:",
         new MessageFormat("M\u00E1 poh\u013Ead s n\u00E1zvom: {0}")},

        // LOCALIZE THIS
        {"NoteViewGetter.Has_no_view_named:",
         new MessageFormat("Nem\u00E1 poh\u013Ead s n\u00E1zvom: {0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Databasename_does_not_end_in.nsf",
        new MessageFormat("N\u00E1zov datab\u00E1zy sa nekon\u010D\u00ED na .nsf: {0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Found_existing_directory_for_deletions:",
        new MessageFormat("Bol n\u00E1jden\u00FD existuj\u00FAci adres\u00E1r pre v\u00FDmazy: {0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Made_directory_for_deletions:",
        new MessageFormat("Bol vytvoren\u00FD adres\u00E1r pre v\u00FDmazy: {0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Cannot_make_deletion_directory",
        new MessageFormat("Ned\u00E1 sa vytvori\u0165 adres\u00E1r {0} pre vymazan\u00E9 Notes. ")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Preparing_to_execute:",
        new MessageFormat("Prebieha pr\u00EDprava spustenia:{0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.out",
        new MessageFormat("{0}")},


        // LOCALIZE THIS
        {"NotesCrawlerThread.IO_error_making_deletion_list",
        "Nastala chyba typu IO pri vytv\u00E1ran\u00ED zoznamu v\u00FDmazov."},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Made_list_of_deleted_notes",
        new MessageFormat("Bol vytvoren\u00FD zoznam vymazan\u00FDch Notes pre {0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Making_deletion_list_failed_for",
        new MessageFormat("Vytvorenie zoznamu v\u00FDmazov zlyhalo pre {0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'",
        new MessageFormat("Z\u00E1pis d\u00E1tumu bol preplnen\u00FD sp\u00E4\u0165 do ''zdrojov'' pre {0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document",
        "Nastala chyba pri z\u00E1pise d\u00E1tumu, ktor\u00FD bol naposledy " +
        "preplnen\u00FD do dokumentu 'zdrojov'"},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'",
        " Nastala chyba pri ukladan\u00ED dokumentu s aktualizovan\u00FDm " +
        "'d\u00E1tumom posledn\u00E9ho preplnenia' do 'zdrojov'"},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Starting_to_summarize",
        new MessageFormat("Prebieha spustenie sumariz\u00E1cie: servera: {0} datab\u00E1zy: {1} n\u00E1zvu poh\u013Eadu: {2}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.summarize_all_documents_for_this_database",
        new MessageFormat("Pre t\u00FAto db sumarizujte v\u0161etky dokumenty " +
                          "za\u010Dnite od dokumentu {0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.For_this_db_summarize",
        new MessageFormat(" Pre t\u00FAto db sumarizujte dokumenty {0} " +
                          "za\u010Dnite od dokumentu {1}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.xmlProjectNamePrefix:",
        new MessageFormat("xmlProjectNamePrefix: {0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Detach_attachments",
        new MessageFormat("Odpojte pr\u00EDlohy: {0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Process_attachments_afterwards",
        new MessageFormat("Pr\u00EDlohy spracujte nesk\u00F4r: {0} ")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Save_attachment_files",
        new MessageFormat("Ulo\u017Ete s\u00FAbory pr\u00EDlohy: {0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Update_date_last_crawled",
        new MessageFormat("Aktualizujte d\u00E1tum posledn\u00E9ho preplnenia: {0} ")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Doing_incremental_crawl_of_docs_since",
        new MessageFormat("Prebieha pr\u00EDrastkov\u00E9 preplnenie dokumentov od {0}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Will_use_special_handler:",
        new MessageFormat("Bude pou\u017Eit\u00FD \u0161peci\u00E1lny manipula\u010Dn\u00FD program: {0}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Adding_to_address_book_server/ipaddr:",
        new MessageFormat("Prebieha prid\u00E1vanie do z\u00E1pisn\u00EDka adries," +
                          " server/ipaddr: {0}/{1}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Error_accessing_server",
        new MessageFormat("Nastala chyba pri pr\u00EDstupe na server: {0} ") },

        // LOCALIZE THIS
        { "NotesCrawlerThread.Error_accessing_database",
        new MessageFormat("Nastlala chyba pri  pr\u00EDstupe na {0} zo servera {1}. " +
                          "Skontrolujte, \u010Di m\u00E1te spr\u00E1vny n\u00E1zov datab\u00E1zy. " +
                          "Skontrolujte tie\u017E, \u010Di m\u00E1te spr\u00E1vny pr\u00EDstup na server. " +
                          "Nakoniec skontrolujte, \u010Di je to naozaj platn\u00FD s\u00FAbor NSF.")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Database_filename:",
        new MessageFormat("N\u00E1zov datab\u00E1zov\u00E9ho s\u00FAboru: {0}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Database_title:",
        new MessageFormat("Hlavi\u010Dka datab\u00E1zy: {0}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Database_replicaID:",
        new MessageFormat("ID datab\u00E1zovej repliky: {0}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Notes_server_name:",
        new MessageFormat("N\u00E1zov serveru pre Notes: {0}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.This_is_a_remote_database.",
         "Toto je vzdialen\u00E1 datab\u00E1za."},

        // LOCALIZE THIS
        { "NotesCrawlerThread.An_existing_local_database.",
        new MessageFormat("Existuj\u00FAca lok\u00E1lna datab\u00E1za. N\u00E1zov: {0} sumdir: {1}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Making_directory_for_out_summaries",
        new MessageFormat("Prebieha vytv\u00E1ranie adres\u00E1ra: {0} pre v\u00FDstupn\u00E9 s\u00FAhrny. ")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Could_not_make_directory_for_summaries:",
        new MessageFormat("Ned\u00E1 sa vytvori\u0165 adres\u00E1r pre s\u00FAhrny: {0}")},


        // LOCALIZE THIS
        { "NotesCrawlerThread.A_detached_local_database.",
        new MessageFormat("Lok\u00E1lna datab\u00E1za  bola odpojen\u00E1.") },

        // LOCALIZE THIS
        { "NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:",
        new MessageFormat("S\u00FAhrny bud\u00FA zap\u00EDsan\u00E9 so z\u00E1kladn\u00FDm n\u00E1zvom: {0}") },

        // LOCALIZE THIS
        { "NotesCrawlerThread.Attachments_will_be_written_with_the_basename:",
        new MessageFormat("Pr\u00EDlohy bud\u00FA zap\u00EDsan\u00E9 so z\u00E1kladn\u00FDm n\u00E1zvom: {0}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Summarizing_documents_regardless_of_date.",
        "Prebieha sumariz\u00E1cia dokumentov bez oh\u013Eadu na d\u00E1tum."},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Summarizing_documents_modified_after",
        new MessageFormat("Prebieha sumariz\u00E1cia dokumentov modifikovan\u00FDch po {0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).",
           "V\u00FDstupn\u00E9 s\u00FAbory XML bud\u00FA zap\u00EDsan\u00E9 (predov\u0161etk\u00FDm) ako atrib\u00FAty xml (s pou\u017Eit\u00EDm println)."},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.",
           "V\u00FDstupn\u00E9 s\u00FAbory XML bud\u00FA zap\u00EDsan\u00E9 (predov\u0161etk\u00FDm) ako prvky xml."},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.",
           "V\u00FDstupn\u00E9 s\u00FAbory XML bud\u00FA zap\u00EDsan\u00E9 (predov\u0161etk\u00FDm) ako atrib\u00FAty xml."},

           // LOCALIZE THIS
        {"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:",
         new MessageFormat("Prebieha v\u00FDber dokumentov pod\u013Ea Universal ID: {0}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Selecting_documents_by_Notes_ID:",
        new MessageFormat("Prebieha v\u00FDber dokumentov pod\u013Ea Notes ID: {0} ")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Notes_view_to_use:",
        new MessageFormat("Pou\u017Eite poh\u013Ead pre Notes: {0} ")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Number_of_views_in_database:",
        new MessageFormat("Po\u010Det poh\u013Eadov v  datab\u00E1ze: {0}")},

        // LOCALIZE THIS
        { "NoteCrawlerThread.View_and_UniversalID",
        new MessageFormat("Poh\u013Ead: {0} UniversalID: {1}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.view_does_not_exist_in_database",
        new MessageFormat(" {1} sa nenach\u00E1dza v datab\u00E1ze: {0} \n" +
                          "Vynech\u00E1va\u0165 datab\u00E1zu." )},

        // LOCALIZE THIS
        { "NotesCrawlerThread.selectFormula_before_enumeration:",
        new MessageFormat("Pred v\u00FDpo\u010Dtom si vyberte vzorec: {0}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Select_formula_does_not_start_with_'@':",
        new MessageFormat("V\u00FDber vzorca neza\u010D\u00EDna s ''@''{0} " +
                          "Ignorujte to a pou\u017Eite \u00FApln\u00FD poh\u013Ead. ")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.",
        "SelectFormula mal hodnotu NULL alebo bol pr\u00E1zdny re\u0165azec. Pou\u017Eite celkov\u00FD poh\u013Ead."},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Doing_all_documents_in_database:",
        new MessageFormat("Prebieha \u00FAprava v\u0161etk\u00FDch dokumentov v " +
                          "datab\u00E1ze: {0}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Error_getting_document_Enumeration:",
        new MessageFormat("Nastala chyba pri z\u00EDskavan\u00ED v\u00FDpo\u010Dtu dokumentu: " +
                          "n\u00E1zov poh\u013Eadu: {0}  n\u00E1zov datab\u00E1zy: " +
                          "{1}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Error_summarizing_database",
        new MessageFormat("Nastala chyba pri  sumariz\u00E1cii datab\u00E1zy {0}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Ready_to_look_for_deleted_documents_in",
        new MessageFormat("Pripraven\u00FD h\u013Eada\u0165 vymazan\u00E9 dokumenty v {0}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Completed_summarization_for_database",
        new MessageFormat("Sumariz\u00E1cia bola ukon\u010Den\u00E1 pre " +
                          "datab\u00E1zu {0}")},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Will_try_to_update_crawl_date",
        "Nastane pokus o aktualiz\u00E1ciu d\u00E1tumu preplnenia ..."},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Updating_Date_Last_Crawled",
        new MessageFormat("Prebieha aktualiz\u00E1cia sa d\u00E1tumu posledn\u00E9ho preplnenia pre {0} do {1}")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.",
        " D\u00E1tum posledn\u00E9ho preplnenia sa ned\u00E1 zap\u00EDsa\u0165 do datab\u00E1zy 'zdrojov'."},

        // LOCALIZE THIS
        { "NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database",
        new MessageFormat("Niekde v datab\u00E1ze nastala neo\u010Dak\u00E1van\u00E1 chyba {0}. " +
                          "Jedna mo\u017Enos\u0165 je:  nem\u00E1te povolenie pr\u00EDstupu na " +
                          "t\u00FAto datab\u00E1zu. Overte si, \u010Di m\u00E1te na \u0148u " +
                          "pr\u00EDstup z v\u00E1\u0161ho Lotus Notes klienta na pracovnej ploche.")},

        // LOCALIZE THIS
        {"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:",
        new MessageFormat("Prebieha prid\u00E1vanie datab\u00E1zy sp\u00E4\u0165 na " +
                          "koniec frontu kv\u00F4li zlyhaniu: {0}")},

        // LOCALIZE THIS
        { "Pdf2xml.Error_executing_command",
         new MessageFormat("Nastala chyba pri vykon\u00E1van\u00ED  pr\u00EDkazu {0}")},

        // LOCALIZE THIS
        { "Pre2xml.File_cannot_be_read_Quitting.",
        new MessageFormat("S\u00FAbor {0} sa ned\u00E1 \u010D\u00EDta\u0165. Nie\u010Do je nespr\u00E1vne. Prebieha ukon\u010Dovanie.")},

        // LOCALIZE THIS
        { "Pre2xml.Can't_find_input_file_Quitting",
        new MessageFormat("Ned\u00E1 sa n\u00E1js\u0165 vstupn\u00FD s\u00FAbor {0} Prebieha ukon\u010Dovanie.")},

        // LOCALIZE THIS
        {"Pre2xml.Not_a_pre_file_Quitting.",
        "S\u00FAbor neza\u010D\u00EDna s typom z\u00E1znamu. Nie je to s\u00FAbor .pre. Prebieha ukon\u010Dovanie."},

        // LOCALIZE THIS
        {"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.",
        "S\u00FAbor neza\u010D\u00EDna magick\u00FDm re\u0165azcom s\u00FAboru .pre. " +
        "Nie je to s\u00FAbor .pre. Prebieha ukon\u010Dovanie."},

        // LOCALIZE THIS
        {"GetAllNoteIDs.Can't_find_server:",
        new MessageFormat("Server nebol n\u00E1jden\u00FD: {0}")},

        // LOCALIZE THIS
        {"GetAllNoteIDs.Can't_find_database:",
        new MessageFormat("Datab\u00E1za nebola n\u00E1jden\u00E1: {0}")},

        // LOCALIZE THIS
        {"GetAllNoteIDs.Can't_find_view:",
        new MessageFormat("Poh\u013Ead nebol n\u00E1jden\u00FD: {0}")},

        // LOCALIZE THIS
        {"GetAllNoteIDs.Can't_find_collection_for:",
        new MessageFormat("Nebola n\u00E1jden\u00E1 zbierka pre: {0}")},

        // LOCALIZE THIS
        {"Prz2xml.Can't_find_input_file",
         new MessageFormat("Nebol n\u00E1jden\u00FD vstupn\u00FD s\u00FAbor {0}. " +
                           "Vynech\u00E1va\u0165.")},

        // LOCALIZE THIS
        {"Prz2xml.File_cannot_be_read",
         new MessageFormat("S\u00FAbor {0} sa ned\u00E1 \u010D\u00EDta\u0165. " +
                           "Nie\u010Do je nespr\u00E1vne. Vynech\u00E1va\u0165.")},

        // LOCALIZE THIS
        {"Prz2xml.File_not_pre_or_prz_Skipping",
         new MessageFormat("S\u00FAbor {0} nie je s\u00FAbor .pre alebo .prz. " +
                           "Nie\u010Do je nespr\u00E1vne. Vynech\u00E1va\u0165.")},

        // LOCALIZE THIS
        {"Prz2xml.Zero_length_file_Quitting.",
         "S\u00FAbor s nulovou d\u013A\u017Ekou. Prebieha ukon\u010Dovanie."},

        // LOCALIZE THIS
        {"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.",
         "S\u00FAbor neza\u010D\u00EDna s typom z\u00E1znamu Freelance. " +
         "Toto nie je s\u00FAbor .prz. Prebieha ukon\u010Dovanie."},

        // LOCALIZE THIS
        {"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting",
         new MessageFormat("S\u00FAbor neza\u010D\u00EDna magick\u00FDm re\u0165azcom typu Freelance " +
                           "magicString z tohto s\u00FAboru: {0} Nie je to s\u00FAbor .prz. Prebieha ukon\u010Dovanie.")},

        // LOCALIZE THIS
        {"Prz2xml.End-of-file_in_middle_of_a_page.",
         "Nie\u010Do je nespr\u00E1vne. S\u00FAbor kon\u010D\u00ED v polovici str\u00E1nky ."},

        // LOCALIZE THIS
        {"Ppt2xml.File_doesn't_exist",
         new MessageFormat("S\u00FAbor {0} neexistuje. Prebieha ukon\u010Dovanie. ")},

        // LOCALIZE THIS
        {"Ppt2xml.File_cannot_be_read_Something_wrong",
         new MessageFormat("S\u00FAbor {0} sa ned\u00E1 \u010D\u00EDta\u0165. Nie\u010Do je nespr\u00E1vne. " +
                           "Prebieha ukon\u010Dovanie.")},

        // LOCALIZE THIS
        {"RunInfo.startAtDocument_attribute_not_a_number:",
         new MessageFormat("Za\u010Dnite od atrib\u00FAtu dokumentu nie od \u010D\u00EDsla: {0} Prebieha ukon\u010Dovanie ")},

        // LOCALIZE THIS
        {"RunInfo.numberToSummarize_parameter_not_a_number:",
         new MessageFormat("Parameter \u010D\u00EDsla pre sumariz\u00E1ciu nie je \u010D\u00EDslo: {0} Prebieha ukon\u010Dovanie ")},

        // LOCALIZE THIS
        {"RunInfo.Invalid_maximumNumberOfDetachingErrors",
         "Argument dan\u00FD v s\u00FAbore config pre  MaximumNumberOfDetachingErrors je neplatn\u00FD. " +
         "Pros\u00EDm, zadajte \u010D\u00EDslo typu integer. Prepl\u0148ova\u010D  teraz pou\u017Eije " +
         "predvolen\u00FA hodnotu 10" },

        // LOCALIZE THIS
        { "TimeoutExec.abnormal_end_of_output_from_timed_thread",
        "...v\u00FDstup z na\u010Dasovan\u00E9ho vl\u00E1kna bol abnorm\u00E1lne ukon\u010Den\u00FD"},

        // LOCALIZE THIS
        { "TimeoutExec.Subprocess_thread_timed_out",
        "\u010Cas, vyhraden\u00FD pre podproces na\u010Dasovan\u00E9ho vl\u00E1kna, " +
        "uplynul. Proces bol preru\u0161en\u00FD."},

        // LOCALIZE THIS
        { "Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.",
        "getDocTextThread bol preru\u0161en\u00FD  -- neskon\u010Dil ."},

        // LOCALIZE THIS
        { "Xls2xmlWithTimeout.Couldn't_find_file",
        new MessageFormat("Nepodarilo sa n\u00E1js\u0165 {0} Prebieha ukon\u010Dovanie")},

        // LOCALIZE THIS
        { "SelectedDocumentEnumeration.Invalid_document_selection_criteria.",
        new MessageFormat("krit\u00E9rium pre v\u00FDber dokumentu je neplatn\u00E9. {0}")},

        // LOCALIZE THIS
        { "AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.",
        new MessageFormat("Nastala chyba pri z\u00E1pise {0} do v\u00FDstupn\u00E9ho s\u00FAhrnu.") },

        // LOCALIZE THIS
        { "AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.",
        new MessageFormat("Nastala chyba pri z\u00E1pise {0} do v\u00FDstupn\u00E9ho s\u00FAhrnu.") },

        // LOCALIZE THIS
        {"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses",
        "Nastala chyba pri z\u00EDskavan\u00ED \u00FAdajov z podprocesu, " +
        "ktor\u00FD z\u00EDskaval text zo s\u00FAboru."},

        // LOCALIZE THIS
        { "CommonAttachmentFileHandler.waiting_for_imzconv_process",
         "Proces Inso bol po\u010Das \u010Dakania preru\u0161en\u00FD."},

        // LOCALIZE THIS
        {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
        "\u010Cak\u00E1 sa na ukon\u010Denie procesu."},

        // LOCALIZE THIS
        {"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:",
          new MessageFormat("Pr\u00EDkaz na extrakciu textu pr\u00EDlohy bude vykonan\u00FD: {0} ")},

        // LOCALIZE THIS
        { "CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
          "Prebieha spracovanie pr\u00EDlohy. \u010Cak\u00E1 sa na ukon\u010Denie procesu."},

        // LOCALIZE THIS
        { "CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping",
          "V n\u00E1zve s\u00FAboru nie je \u017Eiadne '.'X. " +
          "Typ s\u00FAboru nie je uzn\u00E1van\u00FD. Vynech\u00E1va\u0165."},

        // LOCALIZE THIS
        { "CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.",
          "Ned\u00E1 sa vytvori\u0165 v\u00FDstupn\u00FD s\u00FAhrnn\u00FD s\u00FAbor xml pre pr\u00EDlohu. Prebieha ukon\u010Dovanie." },

        // LOCALIZE THIS
        { "CommonAttachmentFileHandler.Error_executing_command",
          new MessageFormat("Nastala chyba pri vykon\u00E1van\u00ED pr\u00EDkazu {0} ") },

        // LOCALIZE THIS
        { "CommonAttachmentFileHandler.Processing_attachment_file",
          new MessageFormat("Prebieha spracovanie s\u00FAboru pr\u00EDlohy: {0}") },

        // LOCALIZE THIS
        { "CommonAttachmentFileHandler.Shutting_down_because_of_timeout.",
          "Z d\u00F4vodu uplynutia vyhraden\u00E9ho \u010Dasu, bude proces Imzconve zastaven\u00FD."},

        // LOCALIZE THIS
        { "CommonAttachmentFileHandler.Normal_termination.",
          "Proces Imzconv bol norm\u00E1lne  ukon\u010Den\u00FD." },

        // LOCALIZE THIS
        { "CommonAttachmentFileHandler.Abnormal_termination",
          "Proces Imzconv bol abnorm\u00E1lne ukon\u010Den\u00FD. " +
          "Overte si, pros\u00EDm, \u010Di je n\u00E1zov s\u00FAboru platn\u00FD a \u010Di s\u00FAbor nie je po\u0161koden\u00FD"},

        // LOCALIZE THIS
        { "FileHandler.Undetached_files:",
          new MessageFormat("S\u00FAbory nie s\u00FA odpojen\u00E9: {0} ") },

        // LOCALIZE THIS
        { "FileHandler.Will_process_attachment_afterwards.",
           "Pr\u00EDloha bude spracovan\u00E1 nesk\u00F4r." },

        // LOCALIZE THIS
        { "FileHandler.Writing_command_to_batch_file:(command)",
           new MessageFormat("Pr\u00EDkaz pre z\u00E1pis do d\u00E1vkov\u00E9ho s\u00FAboru: {0}") },

        // LOCALIZE THIS
        { "FileHandler.Failed_writing_command_to_batch_file.",
          "Pr\u00EDkaz pre z\u00E1pis do d\u00E1vkov\u00E9ho s\u00FAboru zlyhal." },

        // LOCALIZE THIS
        { "FileHandler.Executing_commands:",
          new MessageFormat("Pr\u00EDkaz sa vykon\u00E1va: {0}") },

        // LOCALIZE THIS
        { "FileHandler.Command_executed_properly.",
          "Pr\u00EDkaz bol spr\u00E1vne vykonan\u00FD." },

        // LOCALIZE THIS
        { "FileHandler.Failed_to_execute_command_in_TimeouExec.",
          "Pr\u00EDkaz sa nepodarilo vykona\u0165 v TimeoutExec" },

        // LOCALIZE THIS
        { "FileHandler.Preparing_to_execute",
          new MessageFormat("Prebieha pr\u00EDprava vykonania {0} ") },

        // LOCALIZE THIS
        { "FileHandler.Output_from_subprocess",
          "V\u00FDstup z podprocesu..." },

        // LOCALIZE THIS
        { "FileHandler.null",
          new MessageFormat("{0}") },

        // LOCALIZE THIS
        { "FileHandler.execAttachment_failed.",
          "Zlyhal execAttachment." },

        // LOCALIZE THIS
        { "FileHandler.Normal_end_of_output",
          "..v\u00FDstup z podprocesu bol norm\u00E1lne ukon\u010Den\u00FD" },

        { "TimeoutExec.null",
          new MessageFormat("{0}") },

        { "TimeoutExec.Output_from_timed_thread",
          "V\u00FDstup z na\u010dasovan\u00E9ho vl\u00E1kna..." },
        // LOCALIZE THIS
        { "TimeoutExec.normal_end",
          "...v\u00FDstup z na\u010dasovan\u00E9ho vl\u00E1kna bol norm\u00E1lne ukon\u010Den\u00FD" },

        // LOCALIZE THIS
        { "TimeoutExec.Subprocess_thread_timed_out_Killing_process.",
          "\u010cas, vyhraden\u00FD pre podproces vl\u00E1kna, uplynul. Proces bol preru\u0161en\u00FD. " +
              "V\u00FDstup bol abnorm\u00E1lne ukon\u010den\u00FD" },


          // LOCALIZE THIS
        { "PdfSummary.pdfSummary_entered",
          "Bol zadan\u00FD s\u00FAhrn pre Pdf"},

        { "PsSummary.psSummary_entered",
          "Bol zadan\u00FD s\u00FAhrn pre Ps"},

          { "PdfSummary.Built_pdf_Summary",
          "S\u00FAhrn pre Pdf bol zabudovan\u00FD"},

        { "PsSummary.Built_ps_Summary",
          "S\u00FAhrn pre Ps bol zabudovan\u00FD"},

          { "PsSummaryMaker.url",
          new MessageFormat("URL = {0}")},

        { "PdfSummaryMaker.url",
          new MessageFormat("URL = {0}")},

          { "PdfSummaryMaker.getRefinementCondition",
          new MessageFormat("nevie o podmienke : {0}")},

        { "PsSummaryMaker.getRefinementCondition",
          new MessageFormat("nevie o podmienke : {0}")},

          { "PdfSummaryMaker.getRefinementHandler",
          new MessageFormat("nevie o manipula\u010Dnom programe : {0}")},

        { "PsSummaryMaker.getRefinementHandler",
          new MessageFormat("nevie o manipula\u010Dnom programe : {0}")},

       { "Pdf2xml.Error_executing_command",
         new MessageFormat("Nastala chyba pri vykon\u00E1van\u00ED pr\u00EDkazu {0}")},

          // LOCALIZE THIS
          { "ExeHandler.Processing_command",
          new MessageFormat("Prebieha spracovanie pr\u00EDkazu {0}")},
          { "ExeHandler.error_processing_command",
          new MessageFormat("Pokia\u013E sme sa sna\u017Eili o spracovanie pr\u00EDkazu, nastala chyba: {0}. " +
                             "Overte si, pros\u00EDm. \u010Di je cesta k s\u00FAboru spr\u00E1vna")},
          { "ExeHandler.Processing_file",
          new MessageFormat("Prebieha spracovanie s\u00FAboru {0}")},
          { "ExeHandler.Not_a_self-extracting_file",
          new MessageFormat("Tento s\u00FAbor typu exe nie je samorozba\u013Eovac\u00ED s\u00FAbor: {0}. " +
                             "Nem\u00F4\u017Eeme sumarizova\u0165 tento s\u00FAbor.") }



    };

    /**
     * A private compile-time constant that sits outside contents, so getKeys never lists it and
     * getObject cannot return it.
     */
    private static final String copyright =
    "Licensed Materials - Property of Example\n" +
    "Example Enterprise Information Portal  for Multiplatforms V8.1  " +
    "(program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation";

    /**
     * A standalone check run from the command line that ignores its arguments. It reads the value
     * slot of each row by index and finds the end of the table from the exception thrown past the
     * last row, not from contents.length. It loads no bundle and formats nothing, so it only shows
     * that the rows exist and each has a second element.
     */
    public static void main(String[] args) {
       // Prints the index of every entry until the table runs out,
       // then prints the key of the last entry reached.
       int i = 0;
       // For a table under 1000 rows, the catch below is the loop's only way out. i is declared
       // before the try so the handler can still see how far the loop reached.
       try {
         // The bound of 1000 is only a ceiling. With 1000 or more rows the loop ends without any
         // exception, and the catch block, which prints the key, never runs.
         for (i=0; i <1000; i++) {
           // Reading column 1 throws ArrayIndexOutOfBoundsException when i equals contents.length,
           // and earlier if some row had fewer than two elements. o is held only so that this read
           // takes place.
           Object o = contents[i][1];
           // Printed after the read, so a number appears only for a row whose value slot exists.
           // The last number printed is the index of the last row reached without error.
           System.out.println(i);
         }
       } catch (Exception e) {
         // When the exception is caught, i is the first index that failed, so i-1 is the last good
         // row. Example: with 250 rows, indices 0 to 249 print, contents[250] throws, and the key
         // of row 249 is printed. If row k were too short, this prints the key of row k-1, the row
         // just before it. With an empty table, i-1 would be -1, this line would itself throw, and
         // that exception would go uncaught.
         System.out.println(contents[i-1][0]);
       }

    }

}

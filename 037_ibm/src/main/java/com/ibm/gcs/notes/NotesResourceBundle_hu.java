/*
 * Supplies the Hungarian texts for the crawler's progress, log and error messages through the
 * standard ListResourceBundle lookup. ResourceBundle.getBundle picks this class by its _hu suffix
 * for a Hungarian locale and calls getContents to get the key/value table. Callers then fetch a
 * value by key and either print it directly or, when the value is a MessageFormat, call format
 * with their arguments. The table is one static array shared by every lookup in the process. The
 * main method is a standalone check that walks that array and reports the last key it can read.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * getBundle creates this class by reflection, so it must stay public and keep its implicit public
 * no-argument constructor. Its name must be the base bundle name plus the _hu suffix, or a
 * Hungarian-locale lookup will not find it. A key not found here goes on to the parent bundles
 * that getBundle links in for the broader locales, so a text missing from this table surfaces as
 * the parent's wording or as a MissingResourceException.
 */
public class NotesResourceBundle_hu extends ListResourceBundle {

    /**
     * ListResourceBundle calls this on the first lookup and builds a key-to-value map from the
     * rows. Later lookups read that map, not the array. The same static array is returned, not a
     * copy. If a key appears in more than one row, the map keeps the pair that comes later in the
     * array. For example, a key listed once in the attachment-handler group and again further down
     * returns the later row's text.
     */
    public Object[][] getContents() {
        // Every row must be a two-element array with a non-null String key and a non-null value; a
        // null in either slot makes the map-building step throw instead of skipping the row.
        return contents;
    }

    static final Object[][] contents = {
        {"DocHandler.Processing_Doc_file", new MessageFormat("{0} doc f\u00e1jl feldolgoz\u00e1sa")},
        {"Doc2xmlStrStor.Preparing_to_execute", new MessageFormat("El\u0151k\u00e9sz\u00fclet a(z) {0} v\u00e9grehajt\u00e1s\u00e1ra")},
        {"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.", "Processzor-szint\u0171 hiba a doc2txt alfolyamat futtat\u00e1sa k\u00f6zben."},
        {"NotesCrawlerAPI.Attachments_log_file:", new MessageFormat("Csatlakoz\u00e1sok napl\u00f3f\u00e1jlja: {0} ")},
        {"NotesCrawlerAPI.Main_log_file:", new MessageFormat("F\u0151 napl\u00f3f\u00e1jl: {0} ")},
        {"NotesCrawlerAPI.Finished_DoNotes_driver_program", "A DoNotes illeszt\u0151program k\u00e9sz. "},

        {"NotesCrawlerAPI.ConfigFile_to_use:", new MessageFormat("Konfigur\u00e1ci\u00f3s f\u00e1jl: {0}")},
        {"NotesCrawlerAPI.Output_batch_file:", new MessageFormat("Kimeneti k\u00f6tegelt f\u00e1jl: {0}")},

            /*
             * These are the DoNotes error-messages from the Class DoNotes
             */

        {"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.", "A parancssor numerikus param\u00e9terei k\u00f6z\u00fcl az egyik nem numerikus. "},
        {"DoNotes.ConfigFile_to_use:", new MessageFormat("Haszn\u00e1land\u00f3 ConfigFile: {0}")},
        {"DoNotes.StartAtDocument:(from_command_line)", new MessageFormat("StartAtDocument:(parancssorb\u00f3l) {0} ")},
        {"DoNotes.Number_to_summarize:(from command line)", new MessageFormat("\u00d6sszegzend\u0151 sz\u00e1m:(parancssorb\u00f3l) {0}")},
        {"DoNotes.Output_batch_file:", new MessageFormat("Kimeneti k\u00f6tegelt f\u00e1jl: {0}")},
        {"DoNotes.Attachments_log_file:", new MessageFormat("Csatlakoz\u00e1sok napl\u00f3f\u00e1jlja: {0} ")},
        {"DoNotes.Main_log_file:", new MessageFormat("F\u0151 napl\u00f3f\u00e1jl: {0} ")},
        {"DoNotes.Finished_DoNotes_driver_program", "A DoNotes illeszt\u0151program k\u00e9sz. "},
        {"DoNotes.Exception_thrown_back_to_DoNotes.", "Kiv\u00e9tel ker\u00fclt vissza a DoNotes-hoz. "},

        {"NotesXMLAttributeWriter.IO_error.Cannot_create_file", new MessageFormat("IO hiba. A(z) {0} f\u00e1jlt nem lehet l\u00e9trehozni. Gy\u0151z\u0151dj\u00f6n meg r\u00f3la, hogy az \u00f6sszegz\u0151 k\u00f6nyvt\u00e1r l\u00e9tezik.")},
        {"NotesXMLAttributeWriter.Error_writing_to_output_summary", new MessageFormat("Hiba a(z) {0} kimeneti \u00f6sszegz\u00e9sbe \u00edr\u00e1sa k\u00f6zben.")},
        {"NotesXMLAttributeWriter.IO_error.Cannot_close_file:", new MessageFormat("IO hiba. A(z) {0} f\u00e1jlt nem lehet bez\u00e1rni. ")},

        {"NotesXMLElementWriter.IO_error.Cannot_create_file", new MessageFormat("IO hiba. A(z) {0} f\u00e1jlt nem lehet l\u00e9trehozni. Gy\u0151z\u0151dj\u00f6n meg r\u00f3la, hogy az \u00f6sszegz\u0151 k\u00f6nyvt\u00e1r l\u00e9tezik.")},
        {"NotesXMLElementWriter.Error_writing_to_output_summary", new MessageFormat("Hiba a(z) {0} kimeneti \u00f6sszegz\u00e9sbe \u00edr\u00e1sa k\u00f6zben.")},
        {"NotesXMLElementWriter.IO_error.Cannot_close_file:", new MessageFormat("IO hiba. A(z) {0} f\u00e1jlt nem lehet bez\u00e1rni. ")},

        {"NotesXMLPrintlnWriter.IO_error.Cannot_create_file", new MessageFormat("IO hiba. A(z) {0} f\u00e1jlt nem lehet l\u00e9trehozni. Gy\u0151z\u0151dj\u00f6n meg r\u00f3la, hogy az \u00f6sszegz\u0151 k\u00f6nyvt\u00e1r l\u00e9tezik.")},
        {"NotesXMLPrintlnWriter.Writing_attachment_info", new MessageFormat("{0} kapcsolati inform\u00e1ci\u00f3inak \u00edr\u00e1sa.")},
        {"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info", new MessageFormat("{0} kapcsolat nincs lev\u00e1lasztva inform\u00e1ci\u00f3inak \u00edr\u00e1sa.")},
        {"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:", new MessageFormat("IO hiba. A(z) {0} f\u00e1jlt nem lehet bez\u00e1rni. ")},

        {"NsfHandler.Processing_Nsf_file", new MessageFormat("{0} Nsf f\u00e1jl feldolgoz\u00e1sa")},
        {"PdfHandler.Processing_pdf_file", new MessageFormat("{0} pdf f\u00e1jl feldolgoz\u00e1sa")},
        {"PptHandler.Processing_ppt_file", new MessageFormat("{0} ppt f\u00e1jl feldolgoz\u00e1sa")},
        {"PreHandler.Processing_pre_file", new MessageFormat("{0} pre f\u00e1jl feldolgoz\u00e1sa")},
        {"PrzHandler.Processing_prz_file", new MessageFormat("{0} prz f\u00e1jl feldolgoz\u00e1sa")},
        {"RtfHandler.Processing_Rtf_file", new MessageFormat("{0} Rtf f\u00e1jl feldolgoz\u00e1sa")},
        {"TxtHandler.Processing_txt_file", new MessageFormat("{0} txt f\u00e1jl feldolgoz\u00e1sa")},
        {"XlsHandler.Processing_Xls_file", new MessageFormat("{0} Xls f\u00e1jl feldolgoz\u00e1sa")},
        {"ZipHandler.Extracting_file", new MessageFormat("{0} f\u00e1jl kibont\u00e1sa a k\u00f6vetkez\u0151be: {1}")},
        {"ZipHandler.Skipping:", new MessageFormat("{0} kihagy\u00e1sa")},
        {"ZipHandler.Processing_zip_file", new MessageFormat("{0} zip f\u00e1jl feldolgoz\u00e1sa")},
        {"ZipHandler.Error_extracting_zip:", new MessageFormat("Hiba a zip kibont\u00e1sa k\u00f6zben: {0}")},
        {"ZipHandler.Finished_unzipping_file", new MessageFormat("{0} f\u00e1jl kit\u00f6m\u00f6r\u00edt\u00e9se k\u00e9sz")},

        {"PsHandler.Processing_ps_file", new MessageFormat("{0} ps f\u00e1jl feldolgoz\u00e1sa")},

            /*
             * These are error-messages from the Class NotesSetSummarizer
             */

        {"NotesSetSummarizer.Could_not_make_directory_for_summaries:", new MessageFormat("Az \u00f6sszegz\u00e9sek sz\u00e1m\u00e1ra nem hozhat\u00f3 l\u00e9tre k\u00f6nyvt\u00e1r: {0}")},
        {"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:", new MessageFormat("Parancssori argumentum haszn\u00e1lata a startAtDocument-hez: {0}")},
        {"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:", new MessageFormat("Parancssori argumentum haszn\u00e1lata a numberToSummarize-hoz: {0} ")},
        {"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.", "\u00d6sszegz\u00e9s k\u00e9sz. Notes hozz\u00e1f\u00e9r\u00e9s befejez\u00e9se. "},
        {"NotesSetSummarizre.Getting_next_document_in_View:", new MessageFormat("K\u00f6vetkez\u0151 dokumentum visszakeres\u00e9se a n\u00e9zetben: {0}")},
        {"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.", "Hiba az alap\u00e9rtelmezett n\u00e9zet dokumentumok noteID-jainak visszakeres\u00e9se k\u00f6zben. "},
        {"NotesSetSummarizer.Running_notes.", "Futtat\u00e1si megjegyz\u00e9sek."},
        {"NotesSetSummarizer.Bad_output_directory, so exiting", new MessageFormat("Bad_output_directory: {0} a rendszer kil\u00e9p")},
        {"NotesSetSummarizer.Spawning_notes_session...", "Megjegyz\u00e9sek sz\u00e1rmaztat\u00e1si szekci\u00f3ja..."},
        {"NotesSetSummrizer.Session_spawned_on_platform", new MessageFormat("Szekci\u00f3 sz\u00e1rmaztatva a(z) {0} platformon")},
        {"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)", "Hiba a konfigur\u00e1ci\u00f3s f\u00e1jlok olvas\u00e1sa k\u00f6zben (listHandler be\u00e1ll\u00edt\u00e1s sikertelen)"},
        {"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.", "Notes adatb\u00e1zisok nem ker\u00fclnek \u00f6sszegz\u00e9sre."},

        {"NotesSetSummarizer.Single-threaded_run", "Egysz\u00e1las fut\u00e1s..."},
        {"NotesSetSummarizer.Using_a_maximum_of_x_threads", new MessageFormat("Maximum {0} sz\u00e1l haszn\u00e1lata.")},
        {"NotesSetSummarizer.Starting_thread_for:", new MessageFormat("Sz\u00e1l ind\u00edt\u00e1sa a(z) {0} sz\u00e1m\u00e1ra")},

        {"NotesSetSummarizer.Finished_summarizing_NotesSet", "NotesSet \u00f6sszegz\u00e9se k\u00e9sz."},
        {"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.", " Valahol v\u00e1ratlan hiba t\u00f6rt\u00e9nt. "},

        {"NotesSetSummarizer.A_thread_is_killed", "Egy sz\u00e1l id\u0151t\u00fall\u00e9p\u00e9s miatt megszakadt. "},

            /*
             * These are error-messages from the Class NotesViewSummarizer
             */

        {"NotesViewSummarizer.Error_handling_attachment", new MessageFormat("Hiba a(z) {0} kapcsolat kezel\u00e9se k\u00f6zben. Gy\u0151z\u0151dj\u00f6n meg r\u00f3la, hogy az el\u00e9r\u00e9si \u00fatja helyes, illetve hogy a kapcsolati f\u00e1jl nem s\u00e9r\u00fclt\n  *** FOLYTAT\u00c1S *** ")},

        {"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.", new MessageFormat("A(z) {0} egy f\u00e1jlt\u00edpus a kapcsolat belefoglal\u00e1si list\u00e1ban. ")},
        {"NotesViewSummarizer.Error_invoking_speical_routine", new MessageFormat("Megadta a(z) {0} k\u00fcl\u00f6nleges rutint, de a rendszer hib\u00e1ba \u00fctk\u00f6z\u00f6tt a rutin megh\u00edv\u00e1sa k\u00f6zben. Ellen\u0151rizze, hogy a megadott rutin \u00e9rv\u00e9nyes-e.")},
        {"NotesViewSummarizre.Adding_to_entry:", new MessageFormat("Hozz\u00e1ad\u00e1s a(z) {0} bejegysz\u00e9shez. ")},
        {"NotesViewSummarizer.Error_getting_to_next_document_in_view", new MessageFormat("Hiba a n\u00e9zet k\u00f6vetkez\u0151 dokumentum\u00e1nak visszakeres\u00e9se k\u00f6zben -- {0} A rendszer kil\u00e9p.")},
        {"NotesViewSummarizer.Summarizing_documents_this_date_and_later:", new MessageFormat("A k\u00f6vetkez\u0151 d\u00e1tum\u00fa, \u00e9s enn\u00e9l \u00fajabb dokumentumok \u00f6sszegz\u00e9se: {0} - {1} ")},
        {"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified", "N\u00f6vekm\u00e9nyes bej\u00e1r\u00e1s v\u00e9grehajt\u00e1sa folyamatban, de nincs d\u00e1tum megadva. "},
        {"NotesViewSummarizer.Doing_documents_regardless_of_date", new MessageFormat("Dokumentumok feldolgoz\u00e1sa a(z) {0} d\u00e1tum\u00e1t\u00f3l f\u00fcggetlen\u00fcl.")},
        {"NotesViewSummarizer.Initially_skipping_document", new MessageFormat("{0} dokumentum kezdeti kihagy\u00e1sa. ")},
        {"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.", new MessageFormat("{0} nullkarakter dokumentum az kezdeti kihagy\u00e1s k\u00f6zben. Nincs {1} dokumentum a(z) {3} adatb\u00e1zis {2} n\u00e9zet\u00e9ben. Dokumentumok nem ker\u00fclnek \u00f6sszegz\u00e9sre.")},
        {"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized", new MessageFormat("Nullkarakter dokumentum a(z) {0} helyen\nAz aktu\u00e1lis {1} n\u00e9zet/gy\u0171jtem\u00e9ny a(z) {2} adatb\u00e1zisban \u00fcres. \nDokumentumok nem ker\u00fclnek \u00f6sszegz\u00e9sre.")},
        {"NotesViewSummarizer.Database_does_not_have_enough_documents.", new MessageFormat("Hiba: Nullkarakter dokumentum a(z) {0} helyen\nAz aktu\u00e1lis {1} n\u00e9zet/gy\u0171jtem\u00e9ny a(z) {2} adatb\u00e1zisban kevesebb mint {0} dokumentumot tartalmaz. \nDokumentumok nem ker\u00fclnek \u00f6sszegz\u00e9sre.")},
        {"NotesViewSummarizer.Will_use_InsoFileHandler.", "A rendszer az InsoFileHandler-t fogja haszn\u00e1lni."},
        {"NotesViewSummarizer.Will_use_defaultFileHandler.", "A rendszer a defaultFileHandler-t fogja haszn\u00e1lni."},
        {"NotesViewSummarizer.Got_a_null_date_Skipping_document.", new MessageFormat("Nullkarakter d\u00e1tum. A(z) {0} sz\u00e1m\u00fa dokumentumot a rendszer kihagyja. Adatb\u00e1zis: {1} Dokumentum: {2}")},

            /*
             * Error messages from NotesViewSummarizer
             */
        {"NotesViewSummarizer.Error_getting_date_information_for_document", new MessageFormat("Hiba a(z) {0} dokumentum d\u00e1tum inform\u00e1ci\u00f3inak visszakeres\u00e9se k\u00f6zben.")},
        {"NotesViewSummarizer.Document_summarized:", new MessageFormat(" {0} dokumentum \u00f6sszegezve ebben a fut\u00e1sban. ")},
        {"NotesViewSummarizer.Document_has_date/time", new MessageFormat("A(z) {0} dokumentum ({1}) d\u00e1tuma {2}.")},
        {"NotesViewSummarizer.Skipping_document_in_cremental_crawl", new MessageFormat("A n\u00f6vekm\u00e9nyes bej\u00e1r\u00e1sban a rendszer kihagyja a(z) {0} dokumetumot ({1}).")},
        {"NotesViewSummarizer.Incremental_crawl_will_summarize", new MessageFormat("A n\u00f6vekm\u00e9nyes bej\u00e1r\u00e1sban a rendszer \u00f6sszes\u00edti a(z) {0} dokumetumot ({1}).")},
        {"NotesViewSummarizer.Error_in_collection", new MessageFormat("Hiba a gy\u0171jtem\u00e9nyben: {0}. Hiba az UNID \u00e9s/vagy a NotesID lek\u00e9rdez\u00e9se k\u00f6zben. A(z) {1} sz\u00e1m\u00fa dokumentumot a rendszer kihagyja. {2} dokumentum ebben a fut\u00e1sban. ")},
        {"NotesViewSummarizer.Doc_non-null.", new MessageFormat("Dokumentum nem null. NotesID = {0}, UNID = {1}")},
        {"NotesViewSummarizer.Already_done_this_noteID_Skipping_document", new MessageFormat("Ez a noteID m\u00e1r k\u00e9sz van. A(z) {0} sz\u00e1m\u00fa dokumentumot a rendszer kihagyja. {1} adatb\u00e1zis {2} dokumentuma \u00f6sszegezve. ")},
        {"NotesViewSummarizer.Error_creating_date_information", new MessageFormat("Hiba a(z) {0} dokumentum l\u00e9trehoz\u00e1si d\u00e1tum inform\u00e1ci\u00f3inak visszakeres\u00e9se k\u00f6zben. {1} dokumentum \u00f6sszegezve ebben a fut\u00e1sban. ")},
        {"NotesViewSummarizer.Error_getting_size_information", new MessageFormat("Hiba a(z) {0} dokumentum m\u00e9ret inform\u00e1ci\u00f3inak visszakeres\u00e9se k\u00f6zben. {2} / {1} dokumentum \u00f6sszegezve ebben a fut\u00e1sban.")},
        {"NotesViewSummarizer.Error_getting_document_items", new MessageFormat("Hiba a(z) {0} dokumentum elemeinek visszakeres\u00e9se k\u00f6zben. NotesID: {1} A dokumentumot a rendszer kihagyja. {2} / {3} dokumentum \u00f6sszegezve ebben a fut\u00e1sban.")},
        {"NotesViewSummarizer.Error_starting_summary_file_for_document", new MessageFormat("Hiba a(z) {1} adatb\u00e1zis {0} dokumentum\u00e1nak \u00f6sszegz\u0151 f\u00e1jlj\u00e1nak ind\u00edt\u00e1sa k\u00f6zben. Ellen\u0151rizze, hogy az xml project n\u00e9v el\u0151tag nem tartalmaz-e furcsa karaktereket. ")},
        {"NotesViewSummarizer.Error_getting_item", new MessageFormat("Hiba a(z) {0} elem visszakeres\u00e9se k\u00f6zben. Elem kihagy\u00e1sa. ")},
        {"NotesViewSummarizer.Error_getting_item_text_from_document", new MessageFormat("Hiba a(z) {0} elemsz\u00f6veg visszakeres\u00e9s k\u00f6zben a(z) {1} helyen, a(z) {2} dokumentumban. A sz\u00f6veg \u00fcres karakterl\u00e1ncra van be\u00e1ll\u00edtva. ")},
        {"NotesViewSummarizer.Error_getting_attachment", new MessageFormat("Hiba a(z) {0} kapcsolat visszakeres\u00e9se k\u00f6zben. Kihagy\u00e1s.")},
        {"NotesViewSummarizer.Error_preparing_to_detach_attachment:", new MessageFormat("NotesViewSummarizer.Error hiba a kapcsolat elenged\u00e9se k\u00f6zben: {0}")},
        {"NotesViewSummarizer.Detaching_and_processing_attachment:", new MessageFormat("Kapcsolat elenged\u00e9se \u00e9s feldolgoz\u00e1sa: {0}")},
        {"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.", "Kil\u00e9p\u00e9s. T\u00fal sok hiba az objektumok elenged\u00e9se k\u00f6zben. Nincs elegend\u0151 lemezter\u00fclet? "},
        {"NotesViewSummarizer.Skipping_attachment:", new MessageFormat("Kapcsolat kihagy\u00e1sa:{0}")},
        {"NotesViewSummarizer.Error_copying_attachment_to_disk", new MessageFormat("Hiba a csatol\u00e1s lemezre m\u00e1sol\u00e1sa k\u00f6zben. Dokumentumsz\u00e1m - {0}")},
        {"NotesViewSummarizer.Couldn't_get_attachment:", new MessageFormat("A csatol\u00e1s nem kereshet\u0151 vissza: {0}")},
        {"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.", "Minden dokumentummez\u0151 feldolgoz\u00e1sra ker\u00fclt. Mez\u0151k \u00f6sszegz\u00e9s\u00e9nek kezd\u00e9se. "},
        {"NotesViewSummarizer.null_synthesized_fields_table.", "Null \u00f6sszegzett mez\u0151k t\u00e1bla. Ez val\u00f3sz\u00edn\u0171leg hiba. "},
        {"NotesViewSummarizer.null_field_name_map", "Null mez\u0151n\u00e9v adatb\u00e1zis. Ez val\u00f3sz\u00edn\u0171leg hiba."},
        {"NotesViewSummarizer.Error_getting_count_of_items_in_document", new MessageFormat("Hiba az elemsz\u00e1m visszakeres\u00e9se k\u00f6zben. Dokumentum: {0} NotesID: {1} Dokumentum kihagy\u00e1sa. {2} dokumentum \u00f6sszegezve ({3})")},
        {"NotesViewSummarizer.Will_use_SelectiveFileHandler.", "A rendszer szelekt\u00edv f\u00e1jlkezel\u0151t fog haszn\u00e1lni. "},

            /*
             * Error messages from NotesSetInputListHandler
             */
        {"NotesSetInputListHandler.Error_accessing_server", new MessageFormat("Hiba a(z) {0} kiszolg\u00e1l\u00f3 el\u00e9r\u00e9se k\u00f6zben ")},
        {"NotesSetInputListHandler.Error_accessing_database", new MessageFormat("Hiba a(z) {0} adatb\u00e1zis el\u00e9r\u00e9se k\u00f6zben")},
        {"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.", "A serverName nullkarakter. A rendszer felt\u00e9telezi, hogy helyi kiszolg\u00e1l\u00f3. "},
        {"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.", "A serverName attrib\u00fatumot meg kell adni a <oneDBInfo> elemben. Kil\u00e9p\u00e9s. "},
        {"NotesSetInputListHandler.Process_attachments_of_type:", new MessageFormat("K\u00f6vetkez\u0151 t\u00edpus\u00fa csatol\u00e1sok feldolgoz\u00e1sa: {0}")},
        {"NotesSetInputListHandler.No_field_name_mappings", "Nincsenek mez\u0151n\u00e9v lek\u00e9pez\u00e9sek ehhez az adatb\u00e1zishoz. "},
        {"NotesSetInputListHandler.Mappings:", "Lek\u00e9pez\u00e9sek:"},
        {"NotesSetInputListHandler.map_field_name", "{0} mez\u0151n\u00e9v lek\u00e9pez\u00e9se {1} n\u00e9vre"},
        {"NotesSetInputListHandler.No_synthesized_fields_for_this_database.", "Nincsenek \u00f6sszegzett mez\u0151k ehhez az adatb\u00e1zishoz."},
        {"NotesSetInputListHandler.Synthesized_fields:", "\u00d6sszegzett mez\u0151k:"},
        {"NotesSetInputListHandler.field_change", "{0} ---> {1}"},
        {"NotesSetInputListHandler.Unable_to_parse_range", new MessageFormat("A(z) {0} tartom\u00e1nyt nem lehet elemezni. A tartom\u00e1ny csak sz\u00e1mokat, vessz\u0151ket \u00e9s k\u00f6t\u0151jeleket tartalmazhat. ")},
        {"NotesSetInputListHandler.Will_use_document_in_range:", new MessageFormat("A rendszer a(z) {0} tartom\u00e1ny dokumentumait fogja haszn\u00e1lni. ")},
        {"NotesSetInputListHandler.RunInfo_element_null.", "RunInfo elem \u00fcres. A rendszer minden glob\u00e1lis futtat\u00e1si param\u00e9terhez az alap\u00e9rtelmezett \u00e9rt\u00e9keket fogja haszn\u00e1lni. "},
        {"NotesSetInputListHandler.Could_not_open_mail_database", "Nem lehet megnyitni a lev\u00e9l adatb\u00e1zist az hiba\u00fczenetek k\u00fcld\u00e9s\u00e9hez. Ellen\u0151rizze, hogy be van-e jelentkezve a helyi Notes \u00fcgyf\u00e9lre. Gy\u0151z\u0151dj\u00f6n meg r\u00f3la, hogy a lev\u00e9l adatb\u00e1zis be van \u00e1ll\u00edtva az aktu\u00e1lis helysz\u00edn dokumentumban. Kil\u00e9p\u00e9s ebb\u0151l a fut\u00e1sb\u00f3l. \n"},
        {"NotesSetInputListHandler.Database_path_and_filename_required.", "Adja meg az adatb\u00e1zis el\u00e9r\u00e9si \u00fatvonal\u00e1t \u00e9s f\u00e1jlnev\u00e9t. "},
        {"NotesSetInputListHandler.No_viewName_given.", "Nincs viewName megadva. A rendszer az alap\u00e9rtelmezett n\u00e9zetet pr\u00f3b\u00e1lja meg  haszn\u00e1lni. "},
        {"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize", "A 'forr\u00e1s' adatb\u00e1zis \u00f6sszes adatb\u00e1zis\u00e1nak \u00f6sszegz\u00e9s\u00e9t megad\u00f3 dokumentumok olvas\u00e1sa."},
        {"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database", new MessageFormat("A(z) {0} adatb\u00e1zis tartom\u00e1nyon k\u00edv\u00fcli/ismeretlen form\u00e1tum bejegyz\u00e9s\u00e9nek kihagy\u00e1sa. ")},
        {"NotesSetInputListHandler.Will_process_database:", new MessageFormat("A rendszer a k\u00f6vetkez\u0151 adatb\u00e1zist fogja feldolgozni: {0}")},
        {"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.", "Hiba a 'forr\u00e1s' adatb\u00e1zisb\u00f3l a bej\u00e1r\u00e1shoz sz\u00fcks\u00e9ges adatb\u00e1zis inform\u00e1ci\u00f3k visszakeres\u00e9se k\u00f6zben. "},

            /*
             * For XML input sourcelist file
             */
        {"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.", "Adja meg a forr\u00e1s XML f\u00e1jl el\u00e9r\u00e9si \u00fatj\u00e1t \u00e9s f\u00e1jlnev\u00e9t. "},
        {"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.", "Az \u00f6sszegzend\u0151 adatb\u00e1zisokat megad\u00f3 szakaszok olvas\u00e1sa a bemeneti xml f\u00e1jlb\u00f3l. "},
        {"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.", new MessageFormat("{0} ''db''_ szakasz kiolvasva a forr\u00e1s f\u00e1jlb\u00f3l. ")},
        {"NotesSetInputListHandler.Outputting_xml-format_input_file_to", new MessageFormat("Xml form\u00e1tum\u00fa bementi f\u00e1jl kimenet ki\u00edr\u00e1sa a k\u00f6vetkez\u0151be: {0}")},
        {"NotesSetInputListHandler.Error_reading_document_from_database", "Hiba a dokumentum adatb\u00e1zisb\u00f3l val\u00f3 olvas\u00e1sa k\u00f6zben. "},
        {"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.", "Hiba a csatol\u00e1s feldolgoz\u00e1s param\u00e9terf\u00e1jlj\u00e1nak olvas\u00e1sa k\u00f6zben. "},

        {"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl", "Hiba a bej\u00e1rand\u00f3 Notes adatb\u00e1zisok inform\u00e1ci\u00f3nak olvas\u00e1sa k\u00f6zben, vagy nincsenek adatb\u00e1zisok megadva. Kil\u00e9p\u00e9s."},
        {"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):", new MessageFormat("F\u00e1jl nem tal\u00e1lhat\u00f3 (Notes adatb\u00e1zisok list\u00e1j\u00e1nak megad\u00e1sa): {0} ")},
        {"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):", new MessageFormat("F\u00e1jl nem tal\u00e1lhat\u00f3 (kiz\u00e1r\u00e1sok/t\u00edpusok list\u00e1j\u00e1nak megad\u00e1sa): {0}")},
        {"NotesSetInputListHandler.Error_in_input_xml_config_file.", "**Val\u00f3sz\u00edn\u0171leg hiba van a bemeneti xml konfigur\u00e1ci\u00f3s f\u00e1jlban. \n**Ellen\u0151rizze a form\u00e1tumot. "},
        {"NotesSetInputListHandler.Error_in_attachments_list_file.", "**Val\u00f3sz\u00edn\u0171leg hiba van a kapcsolati lista f\u00e1jlban. \n**Ellen\u0151rizze a form\u00e1tumot."},

        {"NotesSetInputListHandler.No_databases_to_crawl.", "Nincsenek bej\u00e1rand\u00f3 adatb\u00e1zisok. "},

        {"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.", "A viewName attrib\u00fatumot meg kell adni a <oneDBInfo> elemben.  Kil\u00e9p\u00e9s. "},
        {"NoteSetInputListHandler.Error_loading_special_handler.", "Hiba a k\u00fcl\u00f6nleges kezel\u0151 bet\u00f6lt\u00e9se k\u00f6zben. "},

        {"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.", "Hiba a n\u00f6vekm\u00e9ny bej\u00e1r\u00e1s d\u00e1tum\u00e1nak elemz\u00e9se k\u00f6zben. Kil\u00e9p\u00e9s."},
        {"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile", "Figyelem: Mivel a summarizeThisDateAndLater be\u00e1ll\u00edt\u00e1s meg van adva, \u00edgy a rendszer n\u00f6vekm\u00e9ny bej\u00e1r\u00e1st fog v\u00e9gezni. Az XML spec f\u00e1jlban viszont a doIncrementalCrawl=\"yes\" be\u00e1ll\u00edt\u00e1st kell megadni. "},
        {"NotesSetInputListHandler.Crawling_starting_at:", "Bej\u00e1r\u00e1s kezdete: {0}"},

        {"NotesSetInputListHandler.Error_getting_Notes_date", "Hiba a Notes d\u00e1tum visszakeres\u00e9se k\u00f6zben?"},

        {"NotesSetInputListHandler.Old_configuration_file_detected.", "A rendszer r\u00e9gi konfigur\u00e1ci\u00f3s f\u00e1jlt tal\u00e1lt. Haszn\u00e1lja ink\u00e1bb a \"sourcesInXmlFile\" vagy a \"sourcesInNotesDB\" jel\u00f6l\u0151t. "},

        {"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file", "Nincsenek bej\u00e1rand\u00f3 adatb\u00e1zisok list\u00e1zva a bemeneti f\u00e1jlban.  Kil\u00e9p\u00e9s."},

        {"NotesSetInputListHandler.Error_loading_special_routine_in_database:", new MessageFormat("Hiba a k\u00fcl\u00f6nleges kezel\u0151 bet\u00f6lt\u00e9se k\u00f6zben az adatb\u00e1zisban - {0}")},
        {"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from", "A specialRoutine(Ljava/lang/Hashtable)V rutint nem lehet bet\u00f6lteni a k\u00f6vetkez\u0151 helyr\u0151l: {0}"},

        {"NotesSetInputListHandler.Reading_database_info", "Adatb\u00e1zis inform\u00e1ci\u00f3k olvas\u00e1sa a sorb\u00f3l. "},

            /*
             * Messages from NotesViewGetter
             */
        {"NotesViewGetter.The_default_view_is:", new MessageFormat("A(z) {0} az alap\u00e9rtelmezett n\u00e9zet. ")},
        {"NotesViewGetter.Error_getting_default_view", "Hiba az alap\u00e9rtelmezett n\u00e9zet visszakeres\u00e9se k\u00f6zben."},
        {"NotesViewGetter.No_default_view_found.", "Nem tal\u00e1lhat\u00f3 alap\u00e9rtelmezett n\u00e9zet."},
        {"NotesViewGetter.Error_getting_all_view", "Hiba az '\u00f6sszes' n\u00e9zet visszakeres\u00e9se k\u00f6zben?"},
        {"NotesViewGetter.No_'all'_view_found.", "Az '\u00f6sszes' n\u00e9zet nem tal\u00e1lhat\u00f3."},
        {"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:", new MessageFormat("Els\u0151 n\u00e9zet haszn\u00e1lata: {0}  Figyelmeztet\u00e9s: Elk\u00e9pzelhet\u0151, hogy ez a n\u00e9zet nem tartalmaz minden dokumentumot. ")},
        {"NotesViewGetter.No_views_found.", "Nem tal\u00e1lhat\u00f3 n\u00e9zet."},
        {"NotesViewGetter.Next_view_name:", new MessageFormat("K\u00f6vetkez\u0151 n\u00e9zet neve: {0}")},
        {"NotesViewGetter.Has_view_named:", new MessageFormat("A k\u00f6vetkez\u0151 nev\u0171 n\u00e9zettel rendelkezik: {0}")},
        {"NoteViewGetter.Has_no_view_named:", new MessageFormat("Nem rendelkezik a k\u00f6vetkez\u0151 nev\u0171 n\u00e9zettel: {0}")},

            /*
             * Messages from NotesCrawlerThread
             */

        {"NotesCrawlerThread.Databasename_does_not_end_in.nsf", new MessageFormat("Az adatb\u00e1zisn\u00e9v nem .nsf-re v\u00e9gz\u0151dik: {0}")},
        {"NotesCrawlerThread.Found_existing_directory_for_deletions:", new MessageFormat("A rendszer megl\u00e9v\u0151 k\u00f6nyvt\u00e1rakat tal\u00e1lt a t\u00f6rl\u00e9sekhez: {0}")},
        {"NotesCrawlerThread.Made_directory_for_deletions:", new MessageFormat("K\u00f6nyvt\u00e1rak l\u00e9trehozva a t\u00f6rl\u00e9sekhez: {0}")},
        {"NotesCrawlerThread.Cannot_make_deletion_directory", new MessageFormat("A(z) {0} k\u00f6nyvt\u00e1rat nem lehet l\u00e9trehozni a t\u00f6r\u00f6lt Notes sz\u00e1m\u00e1ra. ")},
        {"NotesCrawlerThread.Preparing_to_execute:", new MessageFormat("El\u0151k\u00e9sz\u00edt\u00e9s a v\u00e9grehajt\u00e1shoz: {0}")},
        {"NotesCrawlerThread.out", new MessageFormat("{0}")},
        {"NotesCrawlerThread.IO_error_making_deletion_list", "IO hiba a t\u00f6rl\u00e9si lista l\u00e9trehoz\u00e1sa k\u00f6zben."},
        {"NotesCrawlerThread.Made_list_of_deleted_notes", new MessageFormat("{0} t\u00f6r\u00f6lt megjegyz\u00e9seinek list\u00e1ja l\u00e9trehozva.")},
        {"NotesCrawlerThread.Making_deletion_list_failed_for", new MessageFormat("{0} t\u00f6rl\u00e9si list\u00e1j\u00e1nak l\u00e9trehoz\u00e1sa nem siker\u00fclt. ")},
        {"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'", new MessageFormat("\u00cdr\u00e1si d\u00e1tum bej\u00e1rva a(z) {0} ''forr\u00e1sban''.")},
        {"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document", "Hiba az utols\u00f3 bej\u00e1r\u00e1s d\u00e1tum\u00e1nak 'forr\u00e1sok' dokumentumba \u00edr\u00e1sa k\u00f6zben."},
        {"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'", "Hiba az 'utols\u00f3 bej\u00e1r\u00e1s d\u00e1tum\u00e1val' friss\u00edtett dokumentum 'forr\u00e1sba' ment\u00e9se k\u00f6zben. "},
        {"NotesCrawlerThread.Starting_to_summarize", new MessageFormat("\u00d6sszegz\u00e9s ind\u00edt\u00e1sa: kiszolg\u00e1l\u00f3: {0} adatb\u00e1zis: {1} n\u00e9zet neve: {2}")},
        {"NotesCrawlerThread.summarize_all_documents_for_this_database", new MessageFormat("Ennek az adatb\u00e1zisnak az \u00f6sszes dokumentuma \u00f6sszegz\u00e9sre ker\u00fcl, kezdve a(z) {0} dokumentummal.")},
        {"NotesCrawlerThread.For_this_db_summarize", new MessageFormat("{0} dokumentum \u00f6sszegz\u00e9se ebben az adatb\u00e1zisban kezdve a(z) {1} dokumentummal.")},
        {"NotesCrawlerThread.xmlProjectNamePrefix:", new MessageFormat("xmlProjectNamePrefix: {0}")},
        {"NotesCrawlerThread.Detach_attachments", new MessageFormat("Csatlol\u00e1sok lev\u00e1laszt\u00e1sa: {0}")},
        {"NotesCrawlerThread.Process_attachments_afterwards", new MessageFormat("Csatol\u00e1sok eldolgoz\u00e1sa k\u00e9s\u0151bb: {0} ")},
        {"NotesCrawlerThread.Save_attachment_files", new MessageFormat("Csatolt f\u00e1jlok ment\u00e9se: {0}")},
        {"NotesCrawlerThread.Update_date_last_crawled", new MessageFormat("Utols\u00f3 bej\u00e1r\u00e1s d\u00e1tum\u00e1nak friss\u00edt\u00e9se: {0} ")},
        {"NotesCrawlerThread.Doing_incremental_crawl_of_docs_since", new MessageFormat("A(z) {0} id\u0151pontj\u00e1n \u00fajabb dokumentum n\u00f6vekm\u00e9nyes bej\u00e1r\u00e1sa.  ")},
        {"NotesCrawlerThread.Will_use_special_handler:", new MessageFormat("A rendszer a k\u00f6vetkez\u0151 k\u00fcl\u00f6nleges kezel\u0151t fogja haszn\u00e1lni: {0}")},

        {"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:", new MessageFormat("Hozz\u00e1ad\u00e1s a c\u00edmt\u00e1rhoz, kiszolg\u00e1l\u00f3/ipc\u00edm: {0}/{1}")},
        {"NotesCrawlerThread.Error_accessing_server", new MessageFormat("Hiba a kiszolg\u00e1l\u00f3hoz val\u00f3 hozz\u00e1f\u00e9r\u00e9s k\u00f6zben: {0} ")},
        {"NotesCrawlerThread.Error_accessing_database", new MessageFormat("Hiba a(z) {0} hozz\u00e1f\u00e9r\u00e9se k\u00f6zben a(z) {1} kiszolg\u00e1l\u00f3r\u00f3l. Ellen\u0151rizze, hogy az adatb\u00e1zis neve megfelel\u0151-e. Gy\u0151z\u0151dj\u00f6n meg r\u00f3la, hogy megfelel\u0151 hozz\u00e1f\u00e9r\u00e9ssel rendelkezik a kiszolg\u00e1l\u00f3hoz. V\u00e9g\u00fcl ellen\u0151rizze, hogy a f\u00e1jl \u00e9rv\u00e9nyes NSF f\u00e1jl-e. ")},

        {"NotesCrawlerThread.Database_filename:", new MessageFormat("Adatb\u00e1zis f\u00e1jlneve:{0}")},
        {"NotesCrawlerThread.Database_title:", new MessageFormat("Adatb\u00e1zis c\u00edme: {0}")},
        {"NotesCrawlerThread.Database_replicaID:", new MessageFormat("Adatb\u00e1zis replicaID: {0}")},
        {"NotesCrawlerThread.Notes_server_name:", new MessageFormat("Notes kiszolg\u00e1l\u00f3 neve: {0}")},
        {"NotesCrawlerThread.This_is_a_remote_database.", "Ez egy t\u00e1voli adatb\u00e1zis."},
        {"NotesCrawlerThread.An_existing_local_database.", new MessageFormat("Megl\u00e9v\u0151 helyi adatb\u00e1zis. N\u00e9v: {0} sumdir: {1}")},
        {"NotesCrawlerThread.Making_directory_for_out_summaries", new MessageFormat("{0} k\u00f6nyvt\u00e1r l\u00e9trehoz\u00e1sa a kimeneti \u00f6sszegz\u00e9sek sz\u00e1m\u00e1ra. ")},
        {"NotesCrawlerThread.Could_not_make_directory_for_summaries:", new MessageFormat("Az \u00f6sszegz\u00e9sek sz\u00e1m\u00e1ra nem hozhat\u00f3 l\u00e9tre k\u00f6nyvt\u00e1r: {0}")},
        {"NotesCrawlerThread.A_detached_local_database.", new MessageFormat("Lev\u00e1lasztott helyi adatb\u00e1zis.")},
        {"NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:", new MessageFormat("Az \u00f6sszegz\u00e9sek a k\u00f6vetkez\u0151 alapn\u00e9vvel ker\u00fclnek \u00edr\u00e1sra: {0}")},
        {"NotesCrawlerThread.Attachments_will_be_written_with_the_basename:", new MessageFormat("A csatol\u00e1sok a k\u00f6vetkez\u0151 alapn\u00e9vvel ker\u00fclnek \u00edr\u00e1sra: {0}")},
        {"NotesCrawlerThread.Summarizing_documents_regardless_of_date.", "Dokumentumok \u00f6sszegz\u00e9se a d\u00e1tumt\u00f3l f\u00fcggetlen\u00fcl. "},
        {"NotesCrawlerThread.Summarizing_documents_modified_after", new MessageFormat("A(z) {0} ut\u00e1n m\u00f3dos\u00edtott dokumentumok \u00f6sszegz\u00e9se. ")},
        {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).", "Az XML f\u00e1jlok (legt\u00f6bbsz\u00f6r) xml attrib\u00fatumokk\u00e9nt ker\u00fclnek \u00edr\u00e1sra (a printIn haszn\u00e1lat\u00e1val). "},
        {"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.", "Az XML f\u00e1jlok (legt\u00f6bbsz\u00f6r) xml elemenk\u00e9nt ker\u00fclnek \u00edr\u00e1sra. "},
        {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.", "Az XML f\u00e1jlok (legt\u00f6bbsz\u00f6r) xml attrib\u00fatumokk\u00e9nt ker\u00fclnek \u00edr\u00e1sra."},
        {"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:", new MessageFormat("Dokumentumok kiv\u00e1laszt\u00e1sa univerz\u00e1lis azonos\u00edt\u00f3k alapj\u00e1n: {0}")},
        {"NotesCrawlerThread.Selecting_documents_by_Notes_ID:", new MessageFormat("Dokumentumok kiv\u00e1laszt\u00e1sa Notes azonos\u00edt\u00f3k alapj\u00e1n: {0} ")},
        {"NotesCrawlerThread.Notes_view_to_use:", new MessageFormat("Haszn\u00e1land\u00f3 Notes n\u00e9zet: {0} ")},
        {"NotesCrawlerThread.Number_of_views_in_database:", new MessageFormat("N\u00e9zetek sz\u00e1ma az adatb\u00e1zisban: {0}")},

        {"NoteCrawlerThread.View_and_UniversalID", new MessageFormat("N\u00e9zet: {0} Univerz\u00e1lis azonos\u00edt\u00f3: {1}")},
        {"NotesCrawlerThread.view_does_not_exist_in_database", new MessageFormat("A(z) {1} nem l\u00e9tezik az adatb\u00e1zisban: {0} \nAdatb\u00e1zis kihagy\u00e1sa. ")},

        {"NotesCrawlerThread.selectFormula_before_enumeration:", new MessageFormat("selectFormula a felsorol\u00e1s el\u0151tt: {0}")},
        {"NotesCrawlerThread.Select_formula_does_not_start_with_'@':", new MessageFormat("A kiv\u00e1laszt\u00e1si formula nem a k\u00f6vetkez\u0151kkel kezd\u0151dik: ''@''{0} A rendszer figyelmen k\u00edv\u00fcl hagyja, \u00e9s a teljes n\u00e9zetet haszn\u00e1lja. ")},
        {"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.", "A SelectFormula nullkarakter vagy \u00fcres karakterl\u00e1nc volt.  A rendszer a teljes n\u00e9zetet haszn\u00e1lja. "},
        {"NotesCrawlerThread.Doing_all_documents_in_database:", new MessageFormat("\u00d6sszes dokumentum haszn\u00e1lata a(z) {0} adatb\u00e1zisban. ")},
        {"NotesCrawlerThread.Error_getting_document_Enumeration:", new MessageFormat("Hiba a dokumentum felsorol\u00e1s visszakeres\u00e9se k\u00f6zben: N\u00e9zet neve: {0}  Adatb\u00e1zis neve: {1}")},
        {"NotesCrawlerThread.Error_summarizing_database", new MessageFormat("Hiba a(z) {0} adatb\u00e1zis \u00f6sszegz\u00e9se k\u00f6zben. ")},

        {"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in", new MessageFormat("A rendszer k\u00e9szen \u00e1ll a(z) {0} helyen tal\u00e1lt dokumentumok keres\u00e9s\u00e9re. ")},

        {"NotesCrawlerThread.Completed_summarization_for_database", new MessageFormat("A(z) {0} adatb\u00e1zis \u00f6sszegz\u00e9se k\u00e9sz. ")},
        {"NotesCrawlerThread.Will_try_to_update_crawl_date", "A rendszer megpr\u00f3b\u00e1lja friss\u00edteni a bej\u00e1r\u00e1si d\u00e1tumot..."},
        {"NotesCrawlerThread.Updating_Date_Last_Crawled", new MessageFormat("A(z) {0} utols\u00f3 bej\u00e1r\u00e1si d\u00e1tum\u00e1nak friss\u00edt\u00e9se a k\u00f6vetkez\u0151be: {1}")},
        {"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.", "Az utols\u00f3 bej\u00e1r\u00e1s d\u00e1tum\u00e1t nem lehet be\u00edrni a 'forr\u00e1s' adatb\u00e1zisban. "},
        {"NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database", new MessageFormat("V\u00e1ratlan hiba t\u00f6rt\u00e9nt a(z) {0} adatb\u00e1zisban. Elk\u00e9pzelhet\u0151, hogy nincs jogosults\u00e1ga ehhez az adatb\u00e1zishoz. Gy\u0151z\u0151dj\u00f6n meg r\u00f3la, hogy az adatb\u00e1zist el\u00e9ri a Notes munkaasztal \u00fcgyf\u00e9lr\u0151l.")},
        {"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:", new MessageFormat("Adatb\u00e1zis hozz\u00e1ad\u00e1sa a sor v\u00e9g\u00e9re a k\u00f6vetkez\u0151 hiba miatt: {0}")},
        
             /*
             * Errors from Pdf2xml
             */
        {"Pdf2xml.Error_executing_command", new MessageFormat("Hiba a(z) {0} parancs v\u00e9grehajt\u00e1sa k\u00f6zben.")},

          /*
          * Error messages from Pre2xml
          */
        {"Pre2xml.File_cannot_be_read_Quitting.", new MessageFormat("A(z) {0} f\u00e1jlt nem lehet olvasni. Valamilyen hiba ad\u00f3dott. Kil\u00e9p\u00e9s.")},
        {"Pre2xml.Can't_find_input_file_Quitting", new MessageFormat("A(z) {0} bemeneti f\u00e1jl nem tal\u00e1lhat\u00f3. Kil\u00e9p\u00e9s. ")},
        {"Pre2xml.Not_a_pre_file_Quitting.", "A f\u00e1jl nem rekordt\u00edpussal kezd\u0151dik. A f\u00e1jl nem egy .pre f\u00e1jl. Kil\u00e9p\u00e9s."},
        {"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.", "A f\u00e1jl nem a .pre f\u00e1jl k\u00fcl\u00f6nleges karakterl\u00e1nc\u00e1val kezd\u0151dik. A f\u00e1jl nem .pre f\u00e1jl. Kil\u00e9p\u00e9s."},

              /*
              * Error messages from GetAllNoteIDs
              */
        {"GetAllNoteIDs.Can't_find_server:", new MessageFormat("A(z) {0} kiszolg\u00e1l\u00f3 nem tal\u00e1lhat\u00f3")},
        {"GetAllNoteIDs.Can't_find_database:", new MessageFormat("A(z) {0} adatb\u00e1zis nem tal\u00e1lhat\u00f3")},
        {"GetAllNoteIDs.Can't_find_view:", new MessageFormat("A(z) {0} n\u00e9zet nem tal\u00e1lhat\u00f3")},
        {"GetAllNoteIDs.Can't_find_collection_for:", new MessageFormat("A(z) {0} gy\u0171jtem\u00e9nye nem tal\u00e1lhat\u00f3")},

            /*
            * Error messages from Prz2xml
            */
        {"Prz2xml.Can't_find_input_file", new MessageFormat("A(z) {0} bemeneti f\u00e1jl nem  tal\u00e1lhat\u00f3. A rendszer kihagyja. ")},
        {"Prz2xml.File_cannot_be_read", new MessageFormat("A(z) {0} f\u00e1jlt nem lehet olvasni. Valamilyen hiba ad\u00f3dott. A rendszer kihagyja. ")},
        {"Prz2xml.File_not_pre_or_prz_Skipping", new MessageFormat("A(z) {0} f\u00e1jl nem .pre vagy .prz f\u00e1jl. Valamilyen hiba ad\u00f3dott. A rendszer kihagyja. ")},
        {"Prz2xml.Zero_length_file_Quitting.", "Nulla hossz\u00fas\u00e1g\u00fa f\u00e1jl. Kil\u00e9p\u00e9s."},
        {"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.", "A f\u00e1jl nem Freelance rekordt\u00edpussal kezd\u0151dik. A f\u00e1jl nem egy .prz f\u00e1jl.  Kil\u00e9p\u00e9s."},
        {"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting", new MessageFormat("A(z) {0} f\u00e1jl nem a magicString Freelance speci\u00e1lis karakterl\u00e1nccal kezd\u0151dik. A f\u00e1jl nem egy .prz f\u00e1jl. Kil\u00e9p\u00e9s.")},
        {"Prz2xml.End-of-file_in_middle_of_a_page.", "Valamilyen hiba ad\u00f3dott. F\u00e1jl v\u00e9ge jelz\u00e9s az oldal k\u00f6zep\u00e9n. "},

            /*
            * Error messages from Ppt2xml
            */
        {"Ppt2xml.File_doesn't_exist", new MessageFormat("A(z) {0} f\u00e1jl nem l\u00e9tezik. Kil\u00e9p\u00e9s. ")},
        {"Ppt2xml.File_cannot_be_read_Something_wrong", new MessageFormat("A(z) {0} f\u00e1jlt nem lehet olvasni. Valamilyen hiba ad\u00f3dott.  Kil\u00e9p\u00e9s.")},

            /*
            * Error messages from RunInfo
            */
        {"RunInfo.startAtDocument_attribute_not_a_number:", new MessageFormat("A startAtDocument attrib\u00fatum nem egy sz\u00e1m: {0} Kil\u00e9p\u00e9s. ")},
        {"RunInfo.numberToSummarize_parameter_not_a_number:", new MessageFormat("A numberToSummarize param\u00e9ter nem egy sz\u00e1m: {0} Kil\u00e9p\u00e9s. ")},

        {"RunInfo.Invalid_maximumNumberOfDetachingErrors", "\u00c9rv\u00e9nytelen MaximumNumberOfDetachingErrors argumentum a konfigur\u00e1ci\u00f3s f\u00e1jlban. Adjon meg egy eg\u00e9sz sz\u00e1mot. A bej\u00e1r\u00f3 az alap\u00e9rtelmezett 10-es \u00e9rt\u00e9ket fogja haszn\u00e1lni. "},

            /*
            * TimeoutExec messages
            */
        {"TimeoutExec.abnormal_end_of_output_from_timed_thread", "...kimenet rendellenes befejez\u00e9se az id\u0151z\u00edtett sz\u00e1lb\u00f3l. "},
        {"TimeoutExec.Subprocess_thread_timed_out", "Az alfolyamat sz\u00e1l id\u0151korl\u00e1tja lej\u00e1rt.  Folyamat le\u00e1ll\u00edt\u00e1sa. "},

            /*
            * Doc2xmlWithTimeout and Xls2xmlWithTimeout messages
            */
        {"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.", "A getDocTextThread s\u00e9r\u00fclt -- nem fejez\u0151dik be. "},
        {"Xls2xmlWithTimeout.Couldn't_find_file", new MessageFormat("A(z) {0} nem tal\u00e1lhat\u00f3. Kil\u00e9p\u00e9s. ")},

        /*
        * Error messages from SelectedDocumentEnumeration
        */
        {"SelectedDocumentEnumeration.Invalid_document_selection_criteria.", new MessageFormat("\u00c9rv\u00e9nytelen dokumentum kiv\u00e1laszt\u00e1si felt\u00e9telek. {0}")},

        /*
         * Messages for attachment summaries
         */
        {"AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.", new MessageFormat("Hiba a(z) {0} kimeneti \u00f6sszegz\u00e9sbe \u00edr\u00e1sa k\u00f6zben.")},

        {"AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.", new MessageFormat("Hiba a(z) {0} kimeneti \u00f6sszegz\u00e9sbe \u00edr\u00e1sa k\u00f6zben.")},

        {"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses", "Hiba f\u00e1jlb\u00f3l sz\u00f6veget visszakeres\u0151 alfolyamat adatainak visszakeres\u00e9se k\u00f6zben. "},
        {"CommonAttachmentFileHandler.waiting_for_imzconv_process", "Inso folyamat megs\u00e9r\u00fclt a v\u00e1rakoz\u00e1s k\u00f6zben. "},
        {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "V\u00e1rakoz\u00e1s a folyamat befejez\u00e9s\u00e9re. "},
        {"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:", new MessageFormat("V\u00e9grehajtand\u00f3 csatol\u00e1s sz\u00f6veg kicsomagol\u00e1si parancs: {0} ")},
        {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "Csatol\u00e1s feldolgoz\u00e1sa. V\u00e1rakoz\u00e1s a folyamat befejez\u00e9s\u00e9re."},
        {"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping", "Nincs '.'X a f\u00e1jln\u00e9vben. Nem ismerhet\u0151 fel a f\u00e1jlt\u00edpus. A rendszer kihagyja."},
        {"CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.", "A csatol\u00e1s kimeneti \u00f6sszegz\u0151 xml f\u00e1jlja nem hozhat\u00f3 l\u00e9tre. Kil\u00e9p\u00e9s."},
        {"CommonAttachmentFileHandler.Error_executing_command", new MessageFormat("Hiba a(z) {0} parancs v\u00e9grehajt\u00e1sa k\u00f6zben. ")},
        {"CommonAttachmentFileHandler.Processing_attachment_file", new MessageFormat("Csatol\u00e1s f\u00e1jl feldolgoz\u00e1sa: {0}")},
        {"CommonAttachmentFileHandler.Shutting_down_because_of_timeout.", "Imzconve folyamat le\u00e1ll\u00edt\u00e1sa id\u0151t\u00fall\u00e9p\u00e9s miatt. "},
        {"CommonAttachmentFileHandler.Normal_termination.", "Imzconv folyamat szok\u00e1sos le\u00e1ll\u00edt\u00e1sa. "},
        {"CommonAttachmentFileHandler.Abnormal_termination", "Imzconv folyamat rendellenes le\u00e1ll\u00edt\u00e1sa. Gy\u0151z\u0151dj\u00f6n meg r\u00f3la, hogy a f\u00e1jln\u00e9v \u00e9rv\u00e9nyes, illetve hogy a f\u00e1jl nem s\u00e9r\u00fclt. "},

        /*
         * Error messages from FileHandler
         */
        {"FileHandler.Undetached_files:", new MessageFormat("Le nem v\u00e1lasztott f\u00e1jlok: {0} ")},
        {"FileHandler.Will_process_attachment_afterwards.", "A rendszer a csatol\u00e1sokat k\u00e9s\u0151bb fogja feldolgozni. "},
        {"FileHandler.Writing_command_to_batch_file:(command)", new MessageFormat("Parancs \u00edr\u00e1sa a k\u00f6tegelt f\u00e1jlba: {0}")},
        {"FileHandler.Failed_writing_command_to_batch_file.", "Hiba a parancs k\u00f6tegelt f\u00e1jlba \u00edr\u00e1sa k\u00f6zben. "},
        {"FileHandler.Executing_commands:", new MessageFormat("Parancs v\u00e9grehajt\u00e1sa: {0}")},
        {"FileHandler.Command_executed_properly.", "A parancs sikeresen lefutott."},
        {"FileHandler.Failed_to_execute_command_in_TimeouExec.", "A parancsot nem siker\u00fclt futtatni a TimeoutExec-ben. "},
        {"FileHandler.Preparing_to_execute", new MessageFormat("El\u0151k\u00e9sz\u00edt\u00e9s a v\u00e9grehajt\u00e1shoz: {0} ")},
        {"FileHandler.Output_from_subprocess", "Kimenet az alfolyamatb\u00f3l..."},
        {"FileHandler.null", new MessageFormat("{0}")},
        {"FileHandler.execAttachment_failed.", "execAttachment sikertelen."},
        {"FileHandler.Normal_end_of_output", "...alfolyamat kimenet\u00e9nek szok\u00e1sos befejez\u00e9se."},
        

        /*
         * Error messages from TimeoutExec
         */
        {"TimeoutExec.null", new MessageFormat("{0}")},
        {"TimeoutExec.Output_from_timed_thread", "Kimenet az id\u0151z\u00edtett sz\u00e1lb\u00f3l..."},
        {"TimeoutExec.normal_end", "...id\u0151z\u00edtett sz\u00e1l kimenet\u00e9nek szok\u00e1sos befejez\u00e9se."},
        {"TimeoutExec.Subprocess_thread_timed_out_Killing_process.", "Az alfolyamat sz\u00e1l id\u0151korl\u00e1tja lej\u00e1rt.  Folyamat le\u00e1ll\u00edt\u00e1sa. Kimenet rendellenes befejez\u00e9se. "},

        /*
         * For Pdf and Ps summary messages
         */
        {"PdfSummary.pdfSummary_entered", "Pdf \u00f6sszegz\u00e9s megadva"},
        {"PsSummary.psSummary_entered", "Ps \u00f6sszegz\u00e9s megadva"},
        {"PdfSummary.Built_pdf_Summary", "Pdf \u00f6sszegz\u00e9s fel\u00e9p\u00edtve"},
        {"PsSummary.Built_ps_Summary", "Ps \u00f6sszegz\u00e9s fel\u00e9p\u00edtve"},

        {"PsSummaryMaker.url", new MessageFormat("url = {0}")},
        {"PdfSummaryMaker.url", new MessageFormat("url = {0}")},
        {"PdfSummaryMaker.getRefinementCondition", new MessageFormat("Ismeretlen felt\u00e9tel: {0}")},
        {"PsSummaryMaker.getRefinementCondition", new MessageFormat("Ismeretlen felt\u00e9tel: {0}")},
        {"PdfSummaryMaker.getRefinementHandler", new MessageFormat("Ismeretlen kezel\u0151: {0}")},
        {"PsSummaryMaker.getRefinementHandler", new MessageFormat("Ismeretlen kezel\u0151: {0}")},

        {"Pdf2xml.Error_executing_command", new MessageFormat("Hiba a(z) {0} parancs v\u00e9grehajt\u00e1sa k\u00f6zben.")},

        /*
         * Messages from ExeHandler
         */
        {"ExeHandler.Processing_command", new MessageFormat("{0} parancs feldolgoz\u00e1sa.")},
        {"ExeHandler.error_processing_command", new MessageFormat("Hiba t\u00f6rt\u00e9nt a(z) {0} parancs feldolgoz\u00e1sa k\u00f6zben. Ellen\u0151rizze a f\u00e1jl el\u00e9r\u00e9si \u00fatj\u00e1t. ")},
        {"ExeHandler.Processing_file", new MessageFormat("{0} f\u00e1jl feldolgoz\u00e1sa.")},
        {"ExeHandler.Not_a_self-extracting_file", new MessageFormat("Ez az exe f\u00e1jl nem \u00f6nkicsomagol\u00f3 f\u00e1jl: {0}. A f\u00e1jlt nem lehet \u00f6sszegezni. ")}        
    };

    private static final String copyright =
        "Licensed Materials - Property of Acme\n" +
        "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
        "(c ) Copyright Acme 1998,2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Acme";


    /*
     * Walks the table until it runs off the end and prints the last key reached.
     */
    public static void main(String[] args) {
        // Declared outside the try so the catch block can still read the index at which reading
        // stopped.
        int i=0;

        // Running off the end of the table is the expected way out of this loop; the exception
        // marks where the readable rows stop.
        try {
            // The 1000 bound only caps the walk. With fewer rows, the array index check ends the
            // loop first. With 1000 or more rows, the loop finishes without an exception and no
            // key is printed.
            for (i=0; i<1000; i++) {
                // Reading column 1 checks both that row i exists and that the row has a second
                // element. The value itself is not used. A row that is too short fails here just
                // as a missing row does.
                Object o = contents[i][1];
                // Prints each index that read cleanly, one per line, so the last number printed
                // equals the count of good rows minus one.
                System.out.println(i);
            }
        } catch (Exception e) {
            // Index i is the first row that failed, so i-1 is the last row that read cleanly, and
            // its key is printed. With three good rows, for example, the loop prints 0, 1 and 2,
            // fails at i = 3, and then prints the key of row 2. If the very first row fails, i-1
            // is -1 and this line throws an exception of its own from inside the catch.
            System.out.println(contents[i-1][0]);
        }
    }

}

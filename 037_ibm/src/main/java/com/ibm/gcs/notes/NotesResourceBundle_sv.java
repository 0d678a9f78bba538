/*
 * Supplies the Swedish text for the log and error messages of a Notes document crawler and
 * summarizer, as a `ListResourceBundle` keyed by strings of the form "Component.Message_name".
 * Lookups go through the standard `ResourceBundle` machinery, which asks `getContents` for the
 * static `contents` table once and indexes it by key. Values are either plain strings or
 * `MessageFormat` objects whose numbered placeholders the caller fills in. A small `main` method
 * walks the table row by row and reports where reading stops.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * Because of the "_sv" suffix, `ResourceBundle.getBundle` with this family's base name selects
 * this class for a Swedish locale. A key that is not in this table is then looked up in any less
 * specific bundle of the same family through the parent chain. Keys match exactly, character for
 * character, including the spaces, colons, apostrophes and trailing dots some of them carry. A
 * caller must therefore spell a key exactly as it appears in its row, or the lookup falls through
 * to a parent or fails with `MissingResourceException`.
 */
public class NotesResourceBundle_sv extends ListResourceBundle {

    /**
     * Get the list of locale-specific resources.
     */

    public Object[][] getContents() {
        // The static table itself is returned, so every lookup works from one shared array.
        // `ListResourceBundle` calls this method on its first lookup and copies the rows into a
        // map, taking column 0 as the key and column 1 as the value. A null key or value in any
        // row makes that load throw `NullPointerException`. When a key occurs in two rows, the
        // later row's value replaces the earlier one. For example,
        // "CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish."
        // resolves to the text beginning "Bilagebearbetning", not to the shorter earlier text.
        return contents;
    }

    /**
     * Each row is {key, value}. A value built as `new MessageFormat(...)` must be fetched with
     * `getObject` and cast, because `getString` would throw `ClassCastException` on it. Its
     * `format` call replaces {n} with argument n and turns a doubled quote into one quote. For
     * example, "Extraherar filen {0} till {1}" with "a.txt" and "out" gives "Extraherar filen
     * a.txt till out". A row that uses {0} twice prints that argument in both places. Plain-string
     * values are returned as written, so any {0} they contain stays literal unless the caller
     * formats it.
     */
    static final Object[][] contents = {

        {"DocHandler.Processing_Doc_file",new MessageFormat("Bearbetar dokumentfil {0}")},

        {"Doc2xmlStrStor.Preparing_to_execute",new MessageFormat("Förbereder utförande av {0} ")},
        {"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.","Undantag vid utförande av underprocessen doc2txt."},

        {"NotesCrawlerAPI.Attachments_log_file:",new MessageFormat("Bilageloggfil: {0} ")},
        {"NotesCrawlerAPI.Main_log_file:",new MessageFormat("Huvudloggfil: {0} ")},
        {"NotesCrawlerAPI.Finished_DoNotes_driver_program","Slutförde drivrutinsprogrammet DoNotes"},
        {"NotesCrawlerAPI.ConfigFile_to_use:",new MessageFormat("Använd konfigurationsfil: {0}")},
        {"NotesCrawlerAPI.Output_batch_file:",new MessageFormat("Utdatasatsfil: {0}")},


        {"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.","En av kommandoradens numeriska parametrar verkar inte vara numerisk."},
        {"DoNotes.ConfigFile_to_use:",new MessageFormat("ConfigFile att använda: {0}")},
        {"DoNotes.StartAtDocument:(from_command_line)",new MessageFormat("StartAtDocument:(från kommandorad) {0} ")},
        {"DoNotes.Number_to_summarize:(from command line)",new MessageFormat("Antal att summera:(från kommandorad) {0}")},
        {"DoNotes.Output_batch_file:",new MessageFormat("Utdatasatsfil: {0}")},
        {"DoNotes.Attachments_log_file:",new MessageFormat("Bilageloggfil: {0} ")},
        {"DoNotes.Main_log_file:",new MessageFormat("Huvudloggfil: {0} ")},
        {"DoNotes.Finished_DoNotes_driver_program","Slutförde drivrutinsprogrammet DoNotes"},
        {"DoNotes.Exception_thrown_back_to_DoNotes.","Undantag upptäcktes och ledde tillbaka till DoNotes."},

        {"NotesXMLAttributeWriter.IO_error.Cannot_create_file",new MessageFormat("IO-fel. Kan inte skapa filen {0} . Se till att summeringskatalogen finns.")},
        {"NotesXMLAttributeWriter.Error_writing_to_output_summary",new MessageFormat("Fel vid skrivning av {0} till utdatasummering.")},
        {"NotesXMLAttributeWriter.IO_error.Cannot_close_file:",new MessageFormat("IO-fel. Kan inte stänga fil: {0} ")},

        {"NotesXMLElementWriter.IO_error.Cannot_create_file",new MessageFormat("IO-fel. Kan inte skapa filen {0} . Se till att summeringskatalogen finns.")},
        {"NotesXMLElementWriter.Error_writing_to_output_summary",new MessageFormat("Fel vid skrivning av {0} till utdatasummering.")},
        {"NotesXMLElementWriter.IO_error.Cannot_close_file:",new MessageFormat("IO-fel. Kan inte stänga fil: {0} ")},

        {"NotesXMLPrintlnWriter.IO_error.Cannot_create_file",new MessageFormat("IO-fel. Kan inte skapa filen {0} . Se till att summeringskatalogen finns.")},
        {"NotesXMLPrintlnWriter.Writing_attachment_info",new MessageFormat("Skriver bilageinformation för {0}")},
        {"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info",new MessageFormat("Skriver information om ej avskiljd bilaga för {0}")},
        {"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:",new MessageFormat("IO-fel. Kan inte stänga fil: {0} ")},

        {"NsfHandler.Processing_Nsf_file",new MessageFormat("Bearbetar nsf-filen {0}")},

        {"PdfHandler.Processing_pdf_file",new MessageFormat("Bearbetar pdf-filen {0}")},

        {"PptHandler.Processing_ppt_file",new MessageFormat("Bearbetar ppt-filen {0}")},

        {"PreHandler.Processing_pre_file",new MessageFormat("Bearbetar pre-filen {0}")},

        {"PrzHandler.Processing_prz_file",new MessageFormat("Bearbetar prz-filen {0}")},

        {"RtfHandler.Processing_Rtf_file",new MessageFormat("Bearbetar rtf-filen {0}")},

        {"TxtHandler.Processing_txt_file",new MessageFormat("Bearbetar txt-filen {0}")},

        {"XlsHandler.Processing_Xls_file",new MessageFormat("Bearbetar xls-filen {0}")},

        {"ZipHandler.Extracting_file",new MessageFormat("Extraherar filen {0} till {1}")},
        {"ZipHandler.Skipping:",new MessageFormat("Hoppar över: {0}")},
        {"ZipHandler.Processing_zip_file",new MessageFormat("Bearbetar zip-filen {0}")},
        {"ZipHandler.Error_extracting_zip:",new MessageFormat("Fel vid extrahering av zip: {0}")},
        {"ZipHandler.Finished_unzipping_file",new MessageFormat("Avslutade uppackning av filen {0}")},

        {"PsHandler.Processing_ps_file",new MessageFormat("Bearbetar ps-filen {0}")},

        {"NotesSetSummarizer.Could_not_make_directory_for_summaries:",new MessageFormat("Kunde inte skapa katalog för summeringar: {0}")},
        {"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:",new MessageFormat("Använder kommandoradsargument för startAtDocument: {0}")},
        {"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:",new MessageFormat("Använder kommandoradsargument för numberToSummarize: {0} ")},
        {"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.","Avslutade summering. Slut på access till Notes."},
        {"NotesSetSummarizre.Getting_next_document_in_View:",new MessageFormat("Hämtar nästa dokument i vyn: {0}")},
        {"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.","Fel vid hämtning av noteID för dokument i standardvyn."},

        {"NotesSetSummarizer.Running_notes.","Kör Notes."},
        {"NotesSetSummarizer.Bad_output_directory, so exiting",new MessageFormat("Ogiltig utdatakatalog: {0}  avslutar därför")},
        {"NotesSetSummarizer.Spawning_notes_session...","Startar ny Notes-session..." },
        {"NotesSetSummrizer.Session_spawned_on_platform",new MessageFormat("Session startad på plattform {0}")},
        {"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)","Fel vid läsning av konfigurationsfiler (listHandler-konfiguration misslyckades)" },
        {"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.","  Inga Notes-databaser kommer att summeras." },
        {"NotesSetSummarizer.Single-threaded_run","Körning i en tråd..." },
        {"NotesSetSummarizer.Using_a_maximum_of_x_threads",new MessageFormat("Använder högst {0} trådar.")},
        {"NotesSetSummarizer.Starting_thread_for:",new MessageFormat("Startar tråd för: {0}")},
        {"NotesSetSummarizer.Finished_summarizing_NotesSet","Avslutade summering av NotesSet"},
        {"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected."," Fel har inträffat på en oväntad plats."},
        {"NotesSetSummarizer.A_thread_is_killed","En tråd avslutades på grund av överskriden tidsgräns"},

        {"NotesViewSummarizer.Error_handling_attachment",new MessageFormat("Fel vid hantering av bilagan {0}. Se till att sökvägen är rätt och att bilagefilen inte är skadad\n  *** FORTSÄTTER ***")},
        {"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.",new MessageFormat("{0} är filtyp i bilageinkluderingslista.")},
        {"NotesViewSummarizer.Error_invoking_speical_routine",new MessageFormat("Du har angett specialrutinen: {0} men det uppstår fel när rutinen anropas. Se till att den angivna rutinen är giltig")},
        {"NotesViewSummarizre.Adding_to_entry:",new MessageFormat("Lägger till i post: {0}")},
        {"NotesViewSummarizer.Error_getting_to_next_document_in_view",new MessageFormat("Fel vid hämtning av nästa dokument i vyn - {0} Avslutar.")},
        {"NotesViewSummarizer.Summarizing_documents_this_date_and_later:",new MessageFormat("Summering av dokument från det här datumet och senare: {0} för {1} ")},
        {"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified","Utför inkrementell körning av robotprogram men inget datum har angetts. "},
        {"NotesViewSummarizer.Doing_documents_regardless_of_date",new MessageFormat("Går igenom dokument oavsett datum för {0}")},
        {"NotesViewSummarizer.Initially_skipping_document",new MessageFormat("Hoppar inledningsvis över dokument {0} ")},
        {"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.",new MessageFormat(" Fick null-dokument {0} under inledande överhoppning. Det finns inga {1}-dokument i vyn {2} i databasen {3}. Inga dokument kommer att summeras.")},
        {"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized",new MessageFormat("Fick null-dokument vid {0} \nAktuell vy/samling {1} i databasen {2} är tom.\nInga dokument kommer att summeras.")},
        {"NotesViewSummarizer.Database_does_not_have_enough_documents.",new MessageFormat("Fel: Fick null-dokument vid {0} \nAktuell vy/samling: {1} i databasen {2} har färre än {0} dokument.\nInga dokument kommer att summeras.")},
        {"NotesViewSummarizer.Will_use_InsoFileHandler.","Kommer att använda InsoFileHandler."},
        {"NotesViewSummarizer.Will_use_defaultFileHandler.","Kommer att använda defaultFileHandler."},
        {"NotesViewSummarizer.Got_a_null_date_Skipping_document.",new MessageFormat("Fick ett null-datum. Hoppar över dokument nummer {0} Databas: {1} dokument: {2}")},
        {"NotesViewSummarizer.Error_getting_date_information_for_document",new MessageFormat("Fel vid hämtning av datuminformation för dokumentet {0}")},
        {"NotesViewSummarizer.Document_summarized:",new MessageFormat(" {0} dokument summerades i den här körningen")},
        {"NotesViewSummarizer.Document_has_date/time",new MessageFormat("Dokument {0} i {1} har datumet/tiden {2}")},
        {"NotesViewSummarizer.Skipping_document_in_cremental_crawl",new MessageFormat("Inkrementell körning av robotprogram, hoppar över dokument {0} i {1}")},
        {"NotesViewSummarizer.Incremental_crawl_will_summarize",new MessageFormat("Inkrementell körning av robotprogram, kommer att summera dokument {0} i {1}")},
        {"NotesViewSummarizer.Error_in_collection",new MessageFormat("Fel i samling: {0}. Fel vid hämtning av UNID och/eller NotesID. Hoppar över dokument {1}. Dokument {2} den här körningen.")},
        {"NotesViewSummarizer.Doc_non-null.",new MessageFormat("Dokument icke-null. NotesID = {0}, UNID = {1}")},
        {"NotesViewSummarizer.Already_done_this_noteID_Skipping_document",new MessageFormat("Har redan bearbetat det här noteIDt. Hoppar över dokument nummer {0} Databas {1} dokument {2} summerades")},
        {"NotesViewSummarizer.Error_creating_date_information",new MessageFormat("Fel vid hämtning av information om tillkomstdatum för dokument {0}. Dokument {1} summerades i den här körningen")},
        {"NotesViewSummarizer.Error_getting_size_information",new MessageFormat("Fel vid hämtning av information om storlek för dokument {0}. Dokument {1} av {2} summerades i den här körningen")},
        {"NotesViewSummarizer.Error_getting_document_items",new MessageFormat("Fel vid hämtning av dokumentobjekt i dokument {0}. NotesID: {1} hoppar över dokument. Dokument {2} av {3} summerades i den här körningen")},
        {"NotesViewSummarizer.Error_starting_summary_file_for_document",new MessageFormat("Fel vid start av summeringsfil för dokument {0} i databas {1} Kontrollera konfigurationsfilen och se till att xml-projektnamnsprefix inte innehåller ogiltiga tecken")},
        {"NotesViewSummarizer.Error_getting_item",new MessageFormat("Fel vid hämtning av objekt {0}. Hoppar över objekt")},
        {"NotesViewSummarizer.Error_getting_item_text_from_document",new MessageFormat("Fel vid hämtning av objekttext {0} i {1} dokument {2}. Text angiven som tom sträng.")},
        {"NotesViewSummarizer.Error_getting_attachment",new MessageFormat("Fel vid hämtning av bilagan {0}, hoppar över.")},
        {"NotesViewSummarizer.Error_preparing_to_detach_attachment:",new MessageFormat("NotesViewSummarizer.Error vid förberedelse för att avskilja bilaga: {0}")},
        {"NotesViewSummarizer.Detaching_and_processing_attachment:",new MessageFormat("Avskiljer och bearbetar bilaga: {0}")},
        {"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.","Avslutar. För många problem vid avskiljning av objekt. Är diskutrymmet slut?."},
        {"NotesViewSummarizer.Skipping_attachment:",new MessageFormat("Hoppar över bilaga: {0}")},
        {"NotesViewSummarizer.Error_copying_attachment_to_disk",new MessageFormat("Fel vid kopiering av bilaga till disk. Dokument nummer - {0}")},
        {"NotesViewSummarizer.Couldn't_get_attachment:",new MessageFormat("kunde inte få bilaga: {0}")},
        {"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.","Alla dokumentfält bearbetades. Startar syntetisering av fält."},
        {"NotesViewSummarizer.null_synthesized_fields_table.","null-tabell för syntetiserade fält. Det bör inte stämma"},
        {"NotesViewSummarizer.null_field_name_map","null-karta för fältnamn. Det bör inte stämma."},
        {"NotesViewSummarizer.Error_getting_count_of_items_in_document",new MessageFormat("Fel vid hämtning av antal objekt i dokument {0} NotesID: {1} Hoppar över dokument, {2} dokument summerades för {3}")},
        {"NotesViewSummarizer.Will_use_SelectiveFileHandler.","Kommer att använda selektiv filhanterare"},

        {"NotesSetInputListHandler.Error_accessing_server",new MessageFormat("Fel vid access av server {0}")},
        {"NotesSetInputListHandler.Error_accessing_database",new MessageFormat("Fel vid access av databas {0}")},
        {"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.","serverName är null. Antar lokal server. "},
        {"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.","serverName måste anges i elementet <oneDBInfo>. Avslutar. "},
        {"NotesSetInputListHandler.Process_attachments_of_type:",new MessageFormat("Bearbeta bilagor av typen: {0}")},
        {"NotesSetInputListHandler.No_field_name_mappings","Inga fältnamnsmappningar för den här databasen."},
        {"NotesSetInputListHandler.Mappings:","Mappningar:"},
        {"NotesSetInputListHandler.map_field_name","mappa fältnamn {0} till {1}"},
        {"NotesSetInputListHandler.No_synthesized_fields_for_this_database.","Inga syntetiserade fält för den här databasen."},
        {"NotesSetInputListHandler.Synthesized_fields:","Syntetiserade fält:"},
        {"NotesSetInputListHandler.field_change","{0} ---> {1}"},
        {"NotesSetInputListHandler.Unable_to_parse_range",new MessageFormat("Kan inte tolka intervallet {0}. Intervallet får endast innehålla siffror, kommatecken och bindestreck")},
        {"NotesSetInputListHandler.Will_use_document_in_range:",new MessageFormat("Kommer att använda dokument i intervall: {0} ")},
        {"NotesSetInputListHandler.RunInfo_element_null.","RunInfo-element är null. Använder standardvärden för alla globala körningsparametrar."},
        {"NotesSetInputListHandler.Could_not_open_mail_database","Kunde inte öppna postdatabas för att skicka felmeddelanden. Se till att du är inloggad på den lokala Notes-klienten. Kontrollera att postdatabasen är angiven i det aktuella platsprofilsdokumentet. Avslutar den här körningen. \n"},
        {"NotesSetInputListHandler.Database_path_and_filename_required.","Sökväg och filnamn för databasen krävs."},
        {"NotesSetInputListHandler.No_viewName_given.","Inget viewName angavs. Kommer att försöka med standardvyn."},
        {"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize", "Läser dokument som anger varje databas som ska summeras från 'sources'-databasen."},
        {"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database",new MessageFormat("Hoppar över post som är utanför tillåtet intervall eller har okänt format i databasen {0}")},
        {"NotesSetInputListHandler.Will_process_database:",new MessageFormat("Kommer att bearbeta databasen: {0}")},
        {"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.","Fel vid hämtning av information om databaser som ska gås igenom med robotprogram från 'sources'-databasen."},
        {"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.","Sökväg och filnamn för 'sources'-XML-fil."},
        {"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.","Läser strofer som anger varje databas som ska summeras från indata-xml-fil. "},
        {"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.",new MessageFormat("{0} ''db''_ strofer lästes från indatafil.")},
        {"NotesSetInputListHandler.Outputting_xml-format_input_file_to",new MessageFormat("Skriver indatafil i xml-format till {0}")},
        {"NotesSetInputListHandler.Error_reading_document_from_database","Fel vid läsning av dokument från databas"},
        {"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.","Fel vid läsning av fil med parametrar för bilagebearbetning."},
        {"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl","Fel vid läsning av information om Notes-databaser som ska gås igenom med robotprogram eller inga angivna databaser. Avslutar. "},
        {"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):",new MessageFormat("Filen gick inte att hitta (med lista över Notes-databaser): {0} ")},
        {"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):",new MessageFormat("Filen gick inte att hitta (med lista över undantag/typer): {0}")},
        {"NotesSetInputListHandler.Error_in_input_xml_config_file.","**Det verkar vara fel i indata i xml-konfigurationsfilen. \n**Kontrollera formatet. " },
        {"NotesSetInputListHandler.Error_in_attachments_list_file.","**Det verkar vara fel i bilagelistefilen. \n**Kontrollera formatet. " },
        {"NotesSetInputListHandler.No_databases_to_crawl.","Inga databaser att gå igenom med robotprogram."},
        {"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.", "viewName måste anges i elementet <oneDBInfo>. Avslutar. "},
        {"NoteSetInputListHandler.Error_loading_special_handler.","Fel vid laddning av specialhanterare."},
        {"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.","Fel vid tolkning av datum för inkrementell körning av robotprogram. Avslutar. "},
        {"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile","Varning: Eftersom summarizeThisDateAndLater har angetts kommer en inkrementell körning av robotprogrammet att göras. Men du borde ha angett doIncrementalCrawl=\"yes\" i XML-specifikationsfilen."},
        {"NotesSetInputListHandler.Crawling_starting_at:","Robotprogrammet startar: {0}" },
        {"NotesSetInputListHandler.Error_getting_Notes_date","Fel vid hämtning av Notes-datum?"},
        {"NotesSetInputListHandler.Old_configuration_file_detected.","Gammal konfigurationsfil upptäcktes. Använd märkordet \"sourcesInXmlFile\" eller \"sourcesInNotesDB\" i stället."},
        {"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file","Inga databaser som ska gås igenom med robotprogram har angetts i indatafilen. Avslutar. "},
        {"NotesSetInputListHandler.Error_loading_special_routine_in_database:",new MessageFormat("Fel vid laddning av specialrutin i databas - {0}")},
        {"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from","Kan inte ladda specialRoutine(Ljava/lang/Hashtable)V från {0}"},
        {"NotesSetInputListHandler.Reading_database_info","Läser databasinformation från kön"},

        {"NotesViewGetter.The_default_view_is:",new MessageFormat("{0} är standardvy")},
        {"NotesViewGetter.Error_getting_default_view","Fel vid hämtning av standardvy"},
        {"NotesViewGetter.No_default_view_found.","Ingen standardvy gick att hitta."},
        {"NotesViewGetter.Error_getting_all_view","Fel vid hämtning av vyn 'all'?"},
        {"NotesViewGetter.No_'all'_view_found.","Vyn 'all' gick inte att hitta."},
        {"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:",new MessageFormat("Använder första vyn: {0}  Varning: Den här vyn innehåller kanske inte alla dokument.")},
        {"NotesViewGetter.No_views_found.","Inga vyer gick att hitta."},
        {"NotesViewGetter.Next_view_name:",new MessageFormat("Nästa vynamn: {0}")},
        {"NotesViewGetter.Has_view_named:",new MessageFormat("Har vy med namnet: {0}")},
        {"NoteViewGetter.Has_no_view_named:",new MessageFormat("Har ingen vy med namnet: {0}")},

        {"NotesCrawlerThread.Databasename_does_not_end_in.nsf", new MessageFormat("Databasnamnet slutar inte med .nsf: {0}")},
        {"NotesCrawlerThread.Found_existing_directory_for_deletions:",new MessageFormat("Hittade befintlig katalog för borttagningar: {0}")},
        {"NotesCrawlerThread.Made_directory_for_deletions:", new MessageFormat("Skapade katalog för borttagningar: {0}")},
        {"NotesCrawlerThread.Cannot_make_deletion_directory",new MessageFormat("Kan inte skapa katalogen {0} för borttagna dokument. ")},
        {"NotesCrawlerThread.Preparing_to_execute:", new MessageFormat("Förbereder körning: {0}")},
        {"NotesCrawlerThread.out", new MessageFormat("{0}")},
        {"NotesCrawlerThread.IO_error_making_deletion_list","IO-fel vid skapande av borttagningslista."},
        {"NotesCrawlerThread.Made_list_of_deleted_notes", new MessageFormat("Skapade lista över borttagna dokument för {0}")},
        {"NotesCrawlerThread.Making_deletion_list_failed_for", new MessageFormat("Kunde inte skapa borttagningslista för {0}")},
        {"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'",new MessageFormat("Skriver datum för körning av robotprogram tillbaka till ''sources'' för {0}")},
        {"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document","Fel vid skrivning av senaste datum för körning av robotprogram till 'sources'-dokument"},
        {"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'"," Fel vid sparande av dokument med uppdaterat 'senaste datum för körning av robotprogram' till 'sources'"},
        {"NotesCrawlerThread.Starting_to_summarize", new MessageFormat("Startar summering: server: {0} databas: {1} vynamn: {2}")},
        {"NotesCrawlerThread.summarize_all_documents_for_this_database",new MessageFormat("För den här databasen, summera alla dokument, börja med dokument {0}")},
        {"NotesCrawlerThread.For_this_db_summarize", new MessageFormat(" För den här databasen, summera {0} dokument, börja med dokument {1}")},
        {"NotesCrawlerThread.xmlProjectNamePrefix:", new MessageFormat("xmlProjectNamePrefix: {0}")},
        {"NotesCrawlerThread.Detach_attachments", new MessageFormat("Avskilj bilagor: {0}")},
        {"NotesCrawlerThread.Process_attachments_afterwards", new MessageFormat("Bearbeta bilagor efteråt: {0} ")},
        {"NotesCrawlerThread.Save_attachment_files", new MessageFormat("Spara bilagefiler: {0}")},
        {"NotesCrawlerThread.Update_date_last_crawled", new MessageFormat("Uppdatera datum för senaste körning av robotprogram: {0} ")},
        {"NotesCrawlerThread.Doing_incremental_crawl_of_docs_since", new MessageFormat("Utför inkrementell körning av robotprogram för dokument sedan {0}")},
        {"NotesCrawlerThread.Will_use_special_handler:",new MessageFormat("Kommer att använda specialhanterare: {0}")},
        {"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:",new MessageFormat("Lägger till i adressbok, server/ipaddr: {0}/{1}")},
        {"NotesCrawlerThread.Error_accessing_server", new MessageFormat("Fel vid access av server: {0} ")},
        {"NotesCrawlerThread.Error_accessing_database", new MessageFormat("Fel vid access av {0} från server {1}. Kontrollera att du använder rätt databasnamn. Kontrollera också att du har rätt behörighet till servern. Kontrollera slutligen att det verkligen är en giltig NSF-fil.")},
        {"NotesCrawlerThread.Database_filename:", new MessageFormat("Databasens filnamn: {0}")},
        {"NotesCrawlerThread.Database_title:", new MessageFormat("Databasens titel: {0}")},
        {"NotesCrawlerThread.Database_replicaID:", new MessageFormat("Databasens replik-ID: {0}")},
        {"NotesCrawlerThread.Notes_server_name:", new MessageFormat("Notes-servernamn: {0}")},
        {"NotesCrawlerThread.This_is_a_remote_database.","Det här är en fjärrdatabas."},
        {"NotesCrawlerThread.An_existing_local_database.", new MessageFormat("En befintlig lokal databas. Namn: {0} sumdir: {1}")},
        {"NotesCrawlerThread.Making_directory_for_out_summaries",new MessageFormat("Skapar katalog: {0} för utdatasummeringar. ")},
        {"NotesCrawlerThread.Could_not_make_directory_for_summaries:",new MessageFormat("Kunde inte skapa katalog för summeringar: {0}")},
        {"NotesCrawlerThread.A_detached_local_database.",new MessageFormat("En avskiljd lokal databas.") },
        {"NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:", new MessageFormat("Summeringar kommer att skrivas med basnamn: {0}")},
        {"NotesCrawlerThread.Attachments_will_be_written_with_the_basename:", new MessageFormat("Bilagor kommer att skrivas med basnamn: {0}")},
        {"NotesCrawlerThread.Summarizing_documents_regardless_of_date.","Summerar dokument oavsett datum."},
        {"NotesCrawlerThread.Summarizing_documents_modified_after", new MessageFormat("Summerar dokument ändrade efter {0}")},
        {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).","Utdata-XML-filer kommer att skrivas som (mestadels) xml-attribut (genom att använda println)."},
        {"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.","Utdata-XML-filer kommer att skrivas som (mestadels) xml-element."},
        {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.","Utdata-XML-filer kommer att skrivas som (mestadels) xml-attribut."},
        {"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:",new MessageFormat("Väljer dokument efter Universal ID: {0}")},
        {"NotesCrawlerThread.Selecting_documents_by_Notes_ID:",new MessageFormat("Väljer dokument efter Notes ID: {0}")},
        {"NotesCrawlerThread.Notes_view_to_use:", new MessageFormat("Notes-vy som ska användas: {0} ")},
        {"NotesCrawlerThread.Number_of_views_in_database:", new MessageFormat("Antal vyer i databasen: {0}")},
        {"NoteCrawlerThread.View_and_UniversalID", new MessageFormat("Vy: {0} UniversalID: {1}")},
        {"NotesCrawlerThread.view_does_not_exist_in_database", new MessageFormat(" {1} finns inte i databasen: {0} \nHoppar över databasen.")},
        {"NotesCrawlerThread.selectFormula_before_enumeration:",new MessageFormat("selectFormula före uppräkning: {0}")},
        {"NotesCrawlerThread.Select_formula_does_not_start_with_'@':", new MessageFormat("Urvalsformeln börjar inte med ''@''{0} Ignorerar och använder hela vyn. ")},
        {"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.","Urvalsformeln var null eller en tom sträng. Använder hela vyn."},
        {"NotesCrawlerThread.Doing_all_documents_in_database:", new MessageFormat("Går igenom alla dokument i databasen: {0}")},
        {"NotesCrawlerThread.Error_getting_document_Enumeration:", new MessageFormat("Fel vid hämtning av dokumentuppräkning: vynamn: {0}  databasnamn: {1}")},
        {"NotesCrawlerThread.Error_summarizing_database",new MessageFormat("Fel vid summering av databasen {0}")},
        {"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in",new MessageFormat("Redo att leta efter borttagna dokument i {0}")},
        {"NotesCrawlerThread.Completed_summarization_for_database",new MessageFormat("Slutförde summering för databasen {0}")},
        {"NotesCrawlerThread.Will_try_to_update_crawl_date","Kommer att försöka att uppdatera datum för senaste körning av robotprogram ..."},
        {"NotesCrawlerThread.Updating_Date_Last_Crawled", new MessageFormat("Uppdaterar datum för senaste körning av robotprogram för  {0} till {1}")},
        {"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database."," Kan inte skriva datum för senaste körning av robotprogram till 'sources'-databas."},
        {"NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database",new MessageFormat("Fel har inträffat på en oväntad plats i databasen {0}. En möjlighet:  Du är inte behörig att accessa databasen. Kontrollera att du kan accessa den från Notes-klienten.")},
        {"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:",new MessageFormat("Lägger tillbaka databasen i slutet av kön på grund av fel: {0}")},

        {"Pdf2xml.Error_executing_command", new MessageFormat("Fel vid körning av kommandot {0}")},

        {"Pre2xml.File_cannot_be_read_Quitting.",new MessageFormat("Filen {0} kan inte läsas. Något är fel. Avslutar. ")},
        {"Pre2xml.Can't_find_input_file_Quitting", new MessageFormat("Kan inte hitta indatafilen {0} Avslutar.")},
        {"Pre2xml.Not_a_pre_file_Quitting.", "Filen börjar inte med posttyp. Inte en .pre-fil. Avslutar. "},
        {"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.","Filen börjar inte med .pre-filens \'magic\'-sträng. Inte en .pre-fil. Avslutar. "},

        {"GetAllNoteIDs.Can't_find_server:",new MessageFormat("Kan inte hitta server: {0}")},
        {"GetAllNoteIDs.Can't_find_database:",new MessageFormat("Kan inte hitta databas: {0}")},
        {"GetAllNoteIDs.Can't_find_view:",new MessageFormat("Kan inte hitta vy: {0}")},
        {"GetAllNoteIDs.Can't_find_collection_for:", new MessageFormat("Kan inte hitta samling för: {0}")},

        {"Prz2xml.Can't_find_input_file", new MessageFormat("Kan inte hitta indatafilen {0}. Hoppar över.")},
        {"Prz2xml.File_cannot_be_read",new MessageFormat("Filen {0} kan inte läsas. Något är fel. Hoppar över.")},
        {"Prz2xml.File_not_pre_or_prz_Skipping", new MessageFormat("Filen {0} är inte .pre eller .prz. Något är fel. Hoppar över.")},
        {"Prz2xml.Zero_length_file_Quitting.","Fil med längen noll. Avslutar. "},
        {"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.", "Filen börjar inte med en Freelance-posttyp. Det här är inte en .prz-fil. Avslutar. "},

        {"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting", new MessageFormat("Filen börjar inte med Freelance-strängen magicString från den här filen: {0} Inte en .prz-fil. Avslutar. ")},
        {"Prz2xml.End-of-file_in_middle_of_a_page.","Något är fel. End-of-file mitt på en sida."},

        {"Ppt2xml.File_doesn't_exist", new MessageFormat("Filen {0} finns inte. Avslutar ")},
        {"Ppt2xml.File_cannot_be_read_Something_wrong", new MessageFormat("Filen {0} kan inte läsas. Något är fel. Avslutar. ")},

        {"RunInfo.startAtDocument_attribute_not_a_number:",new MessageFormat("Attributet startAtDocument är inte ett tal: {0} Avslutar ")},
        {"RunInfo.numberToSummarize_parameter_not_a_number:",new MessageFormat("Parametern numberToSummarize är inte ett tal: {0} Avslutar ")},

        {"RunInfo.Invalid_maximumNumberOfDetachingErrors","Ogiltigt argument angavs för MaximumNumberOfDetachingErrors i konfigurationsfilen. Ange ett heltal. Robotprogrammet kommer nu att använda standardvärdet 10"},

        {"TimeoutExec.abnormal_end_of_output_from_timed_thread", "...onormalt slut på utdata från tidstråd"},
        {"TimeoutExec.Subprocess_thread_timed_out", "Tidsgräns överskreds för underprocesstråd. Avslutar processen."},

        {"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.","getDocTextThread avbröts - den slutfördes inte."},

        {"Xls2xmlWithTimeout.Couldn't_find_file",new MessageFormat("Hittade inte {0} Avslutar")},

        {"SelectedDocumentEnumeration.Invalid_document_selection_criteria.",new MessageFormat("Ogiltigt villkor för dokumenturval. {0}")},

        {"AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.",new MessageFormat("Fel vid skrivning av {0} till utdatasummering.")},

        {"AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.",new MessageFormat("Fel vid skrivning av {0} till utdatasummering.")},

        {"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses","Fel vid hämtning av data från underprocess för hämtning av text från fil."},
        {"CommonAttachmentFileHandler.waiting_for_imzconv_process", "Inso-process avbröts under väntan."},
        {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "Väntar på att processen ska avslutas."},
        {"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:",new MessageFormat("Extraheringskommando för bilagetext som ska köras: {0} ")},
        {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "Bilagebearbetning. Väntar på att processen ska avslutas."},

        {"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping", "Inget \'.\'X i filnamn. Inte en filtyp som känns igen. Hoppar över"},
        {"CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.","Kan inte skapa utdata-xml-fil för summering för bilaga. Avslutar. "},
        {"CommonAttachmentFileHandler.Error_executing_command", new MessageFormat("Fel vid körning av kommandot {0}")},
        {"CommonAttachmentFileHandler.Processing_attachment_file", new MessageFormat("Bearbetar bilagefil: {0}")},
        {"CommonAttachmentFileHandler.Shutting_down_because_of_timeout.", "Avslutar Imzconve-process på grund av överskriden tidsgräns."},
        {"CommonAttachmentFileHandler.Normal_termination.", "Normalt avslut av imzconv-process."},
        {"CommonAttachmentFileHandler.Abnormal_termination", "Onormalt avslut av imzconv-process. Kontrollera att filnamnet är giltigt och att filen inte är skadad"},

        {"FileHandler.Undetached_files:", new MessageFormat("Ej avskiljda filer: {0} ")},
        {"FileHandler.Will_process_attachment_afterwards.", "Kommer att bearbeta bilaga efteråt."},
        {"FileHandler.Writing_command_to_batch_file:(command)", new MessageFormat("Skriver kommando till satsfil: {0}")},
        {"FileHandler.Failed_writing_command_to_batch_file.", "Kunde inte skriva kommando till satsfil."},
        {"FileHandler.Executing_commands:", new MessageFormat("Kör kommando: {0}")},
        {"FileHandler.Command_executed_properly.", "Kommandot kördes utan fel."},
        {"FileHandler.Failed_to_execute_command_in_TimeouExec.", "Kunde inte köra kommando i TimeoutExec"},
        {"FileHandler.Preparing_to_execute", new MessageFormat("Förbereder körning av {0} ")},
        {"FileHandler.Output_from_subprocess", "Utdata från underprocess..."},
        {"FileHandler.null", new MessageFormat("{0}")},
        {"FileHandler.execAttachment_failed.", "execAttachment misslyckades."},
        {"FileHandler.Normal_end_of_output", "...normalt slut på utdata från underprocess"},

        {"TimeoutExec.null", new MessageFormat("{0}")},
        {"TimeoutExec.Output_from_timed_thread", "Utdata från tidstråd..."},
        {"TimeoutExec.normal_end", "...normalt slut på utdata från tidstråd"},
        {"TimeoutExec.Subprocess_thread_timed_out_Killing_process.", "Tidsgräns överskreds för underprocesstråd. Avslutar processen. Onormalt slut på utdata"},

        {"PdfSummary.pdfSummary_entered", "Pdf-summering påbörjad"},
        {"PsSummary.psSummary_entered", "Ps-summering påbörjad"},
        {"PdfSummary.Built_pdf_Summary", "Skapade pdf-summering"},
        {"PsSummary.Built_ps_Summary", "Skapade ps-summering"},
        {"PsSummaryMaker.url", new MessageFormat("url = {0}")},
        {"PdfSummaryMaker.url", new MessageFormat("url = {0}")},
        {"PdfSummaryMaker.getRefinementCondition",new MessageFormat("känner inte till villkoret : {0}")},
        {"PsSummaryMaker.getRefinementCondition",new MessageFormat("känner inte till villkoret : {0}")},
        {"PdfSummaryMaker.getRefinementHandler",new MessageFormat("känner inte till hanteraren : {0}")},
        {"PsSummaryMaker.getRefinementHandler",new MessageFormat("känner inte till hanteraren : {0}")},

        {"Pdf2xml.Error_executing_command", new MessageFormat("Fel vid körning av kommandot {0}")},

        {"ExeHandler.Processing_command", new MessageFormat("Bearbetar kommandot {0}")},
        {"ExeHandler.error_processing_command", new MessageFormat("Fel inträffade vid försök att bearbeta kommando: {0}. Kontrollera att filsökvägen är rätt")},
        {"ExeHandler.Processing_file", new MessageFormat("Bearbetar filen {0}")},
        {"ExeHandler.Not_a_self-extracting_file", new MessageFormat("Den här exe-filen är inte en självuppackande fil: {0}. Kan inte summera filen.")},
    };

    /**
     * This is a private constant rather than a row of `contents`. It is therefore part of the
     * compiled class but cannot be reached through any bundle lookup by key. The string is built
     * by compile-time concatenation of literals, so the lines are joined with embedded newline
     * characters into a single value. The value does not depend on locale and is never passed
     * through `MessageFormat`, so its quote and parenthesis characters need no escaping. It is not
     * read by `getContents` or by `main`.
     */
    private static final String copyright = "Licensed Materials - Property of Example Corp\n" +
    "Example Corp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corp";

    // Walks the table until an access fails and prints the key of the last entry read.
    public static void main(String[] args) {
        // The index is declared outside the loop so that the catch block can still read it after
        // the loop exits by exception. It starts at zero so that the first row examined is row 0.
        // After a failure it holds the index of the row whose access threw, which is one past the
        // last row that was read without error.
        int i = 0;
        // The walk has no explicit check against `contents.length`. It depends on the exception
        // thrown by an out-of-range or malformed access to end the scan and pass control to the
        // reporting step in the catch block. Any other exception raised inside the loop also lands
        // in that same handler, so the printed key always refers to the row just before the one
        // being read when something went wrong.
        try {
            // The fixed bound of 1000 caps the walk regardless of the table's length. While the
            // table has fewer than 1000 rows, the array access ends the loop first. With 1000 or
            // more rows, the loop finishes normally: it prints the indices 0 through 999, the
            // catch block is never entered, and no key is printed.
            for (; i < 1000; i++){
                // Reading column 1 forces both the row access and the value access for index i.
                // The local variable exists only to make that access happen; its content is not
                // used afterwards. An index equal to the table length, or a row with fewer than
                // two elements, throws `ArrayIndexOutOfBoundsException` at this point, before the
                // index is printed.
                Object number = contents[i][1];
                // The index is printed only after its row has been read successfully. The last
                // number in the output is therefore the last good row. For a table of N rows this
                // prints 0 through N-1, one number per line, before the loop fails at i = N.
                System.out.println(i);
            }
        }
        catch(Exception e ){
            // The handler prints column 0 of row i-1, the key of the last row read without error.
            // For a table of N rows, the access at i = N throws, and the key printed is that of
            // the final row, "ExeHandler.Not_a_self-extracting_file". This requires at least one
            // row to have been read. If the very first access throws, i is 0 and this line indexes
            // row -1, which throws again from inside the handler.
            System.out.println(contents[i-1][0]);
        }
    }
  }

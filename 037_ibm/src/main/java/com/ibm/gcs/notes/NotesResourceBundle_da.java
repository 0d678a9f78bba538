/*
 * Supplies Danish texts for the Notes crawler's log and error messages as a ListResourceBundle.
 * Each row pairs a dotted key with either a plain String or a precompiled MessageFormat.
 * getContents hands the one static table to the ResourceBundle machinery, which reads it lazily on
 * the first lookup and builds a key map from it, so callers must match the key spelling exactly.
 * The same static array is shared by every instance and by main, which walks it row by row until
 * it runs past the end. The _da class-name suffix is what lets ResourceBundle.getBundle choose
 * this table for the Danish locale.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/* This is the Danish resource bundle for the Notes module.
 */

public class NotesResourceBundle_da extends ListResourceBundle {


/**
 * Returns the static contents array itself rather than a copy, so every instance of this bundle
 * and the main method see the same rows. ListResourceBundle calls this once per instance, on the
 * first key lookup, and copies the rows into a hash map keyed by column 0. A row whose key or
 * value is null makes that step throw NullPointerException. Rows are inserted in array order, so a
 * key that appears twice resolves to whichever of its rows comes later in the table.
 */
public java.lang.Object[][] getContents() {

    // Callers that fetch a MessageFormat row must use getObject and cast the result, because
    // getString casts the value to String and throws ClassCastException for those rows. The plain
    // String rows work with either call. When this bundle is obtained through getBundle, a key not
    // found here is looked up in the parent bundles of the chain before MissingResourceException
    // is thrown.
    return contents;
}

/* Walks the entries and prints each index; on failure prints the key of the last entry read. */
public static void main(String[] args) {
	// Declared outside the try so the catch block can still read the index that had been reached
	// when the exception was thrown.
	int i = 0;
	// The try wraps the whole loop, so the first exception ends the walk and control jumps
	// straight to printing the last readable key.
	try {
		// The bound of 1000 is only a ceiling. With a shorter table, the loop ends through the
		// exception raised by indexing row contents.length, not through this condition. If the
		// table ever held 1000 or more rows, the loop would finish normally and the catch branch,
		// with its key printout, would not run.
		for (i=0; i< 1000; i++) {

	      // Reading column 1 of row i is the step that throws ArrayIndexOutOfBoundsException once
	      // i equals contents.length. Every row in the table has exactly two columns, so running
	      // off the end of the array is the only thing that triggers it.
	      Object contentsObj = contents[i][1];

	      // The index is printed only after its row was read successfully, so the last number
	      // printed is contents.length minus one. For a three-row table the output would be 0, 1,
	      // 2.
	      System.out.println(i);
	  }
	} catch (Exception e) {
		// Here i holds the index that failed, so i-1 is the last row that was read, and its key in
		// column 0 is printed. For example, with three rows, rows 0 to 2 succeed and row 3 throws,
		// so the key of row 2 is printed after the numbers 0, 1, 2. This relies on at least one
		// row existing: with an empty table i would be 0, contents[-1] would throw inside this
		// block, and the exception would propagate out of main.
		System.out.println(contents[i-1][0]);
	}
}

    /**
     * A compile-time constant joined from six literals, the first five ending in a newline, so it
     * prints as six lines. Being private and static, it exists once per class and is not one of
     * the rows returned by getContents.
     */
    private final static String copyright = "Licensed Materials - Property of IBM\n" +
    "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation";

/**
 * Each row is a key and a value. Keys must match the calling code character for character,
 * including trailing colons, dots, spaces and unusual spellings. MessageFormat values are compiled
 * once, at class initialization, under the JVM default locale, which then decides how numeric or
 * date arguments are rendered. String values come back unformatted, so a {0} inside one stays
 * literal unless the caller formats it. In a MessageFormat pattern a doubled apostrophe yields
 * one, so ''db'' prints as 'db', while apostrophes in String rows print unchanged.
 */
static final Object[][] contents = {


 {"DocHandler.Processing_Doc_file", new MessageFormat("Behandler Doc-filen {0}")},
 {"Doc2xmlStrStor.Preparing_to_execute",new MessageFormat("Forbereder udf\u00f8relse af {0} " )},
 {"Doc2xmlStrStor.Exception_running_doc2txt_subprocess." ,"Undtagelse under udf\u00f8relse af underprocessen doc2txt."},
 {"NotesCrawlerAPI.Attachments_log_file:" , new MessageFormat("Logfil til vedh\u00e6ftninger: {0} ")},
 {"NotesCrawlerAPI.Main_log_file:" , new MessageFormat("Hovedlogfil: {0} ")},
 {"NotesCrawlerAPI.Finished_DoNotes_driver_program" ,"Styreprogrammet DoNotes er afsluttet"},
 {"NotesCrawlerAPI.ConfigFile_to_use:",new MessageFormat("Brug konfigurationsfil: {0}")},
 {"NotesCrawlerAPI.Output_batch_file:" ,new MessageFormat("Outputbatchfil: {0}")},
 {"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.","Et af de numeriske kommandolinieparametre er ikke numerisk."},
 {"DoNotes.ConfigFile_to_use:" ,new MessageFormat("Konfigurationsfil, der skal bruges: {0}")},
 {"DoNotes.StartAtDocument:(from_command_line)",new  MessageFormat("Start ved dokument: (fra kommandolinie) {0} ")},
 {"DoNotes.Number_to_summarize:(from command line)" ,new MessageFormat("Antal, der skal opsummeres: (fra kommandolinie) {0}" )},
 {"DoNotes.Output_batch_file:" ,new MessageFormat("Outputbatchfil: {0}")},
 {"DoNotes.Attachments_log_file:" , new MessageFormat("Logfil til vedh\u00e6ftninger: {0} ")},
 {"DoNotes.Main_log_file:" , new MessageFormat("Hovedlogfil: {0} ")},
 {"DoNotes.Finished_DoNotes_driver_program" ,"Styreprogrammet DoNotes er afsluttet"},
 {"DoNotes.Exception_thrown_back_to_DoNotes." ,"Undtagelse sendt til DoNotes."},

 {"NotesXMLAttributeWriter.IO_error.Cannot_create_file"  ,new MessageFormat("IO-fejl. Filen {0} kan ikke oprettes. Kontroll\u00e9r, at opsummeringsbiblioteket findes.")},
 {"NotesXMLAttributeWriter.Error_writing_to_output_summary",new MessageFormat("Fejl under skrivning af {0} til outputopsummering.")},
 {"NotesXMLAttributeWriter.IO_error.Cannot_close_file:", new MessageFormat("IO-fejl. Kan ikke lukke filen: {0} ")},

 {"NotesXMLElementWriter.IO_error.Cannot_create_file" ,new MessageFormat("IO-fejl. Filen {0} kan ikke oprettes. Kontroll\u00e9r, at opsummeringsbiblioteket findes." )},
 {"NotesXMLElementWriter.Error_writing_to_output_summary",new MessageFormat("Fejl under skrivning af {0} til outputopsummering.")},
 {"NotesXMLElementWriter.IO_error.Cannot_close_file:" ,new MessageFormat("IO-fejl. Kan ikke lukke filen: {0} ")},

 {"NotesXMLPrintlnWriter.IO_error.Cannot_create_file", new MessageFormat("IO-fejl. Filen {0} kan ikke oprettes. Kontroll\u00e9r, at opsummeringsbiblioteket findes." )},

 {"NotesXMLPrintlnWriter.Writing_attachment_info",new MessageFormat("Skriver oplysninger om vedh\u00e6ftninger for {0}")},
 {"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info", new MessageFormat("Skriver oplysninger om ikke-l\u00f8sgjorte vedh\u00e6ftninger for {0}")},
 {"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:",new MessageFormat("IO-fejl. Kan ikke lukke filen: {0} ")},

 {"NsfHandler.Processing_Nsf_file",new MessageFormat("Behandler Nsf-filen {0}")},
 {"PdfHandler.Processing_pdf_file" , new MessageFormat("Behandler pdf-filen {0}")},
 {"PptHandler.Processing_ppt_file",  new MessageFormat("Behandler ppt-filen {0}")},
 {"PreHandler.Processing_pre_file" , new MessageFormat("Behandler pre-filen {0}")},
 {"PrzHandler.Processing_prz_file"  ,new MessageFormat("Behandler prz-filen {0}")},
 {"RtfHandler.Processing_Rtf_file" , new MessageFormat("Behandler Rtf-filen {0}")},
 {"TxtHandler.Processing_txt_file" , new MessageFormat("Behandler txt-filen {0}")},
 {"XlsHandler.Processing_Xls_file" , new MessageFormat("Behandler Xls-filen {0}")},
 {"ZipHandler.Extracting_file" , new MessageFormat("Udtr\u00e6kker filen {0} til {1}")},
 {"ZipHandler.Skipping:",new MessageFormat("Springer over: {0}")},
 {"ZipHandler.Processing_zip_file", new MessageFormat("Behandler zip-filen {0}")},
 {"ZipHandler.Error_extracting_zip:", new MessageFormat("Fejl under udpakning af zip-filen: {0}")},
 {"ZipHandler.Finished_unzipping_file",  new MessageFormat("Filen {0} er udpakket")},

 {"PsHandler.Processing_ps_file" , new MessageFormat("Behandler ps-filen {0}")},

 {"NotesSetSummarizer.Could_not_make_directory_for_summaries:" ,new MessageFormat("Biblioteket til opsummeringer kan ikke oprettes: {0}")},
 {"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:" , new MessageFormat("Bruger kommandolinieargument til start ved dokument: {0}")},
 {"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:", new MessageFormat("Bruger kommandolinieargument til antal, der skal opsummeres: {0} ")},
 {"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.", "Opsummeringen er afsluttet. Slut p\u00e5 adgang til Notes."},
 {"NotesSetSummarizre.Getting_next_document_in_View:", new MessageFormat("Henter n\u00e6ste dokument i udplukket: {0}")},
 {"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.", "Fejl under hentning af noteIDs for dokumenter i standardudpluk."},
 {"NotesSetSummarizer.Running_notes." ,"Udf\u00f8rer Notes."},

 {"NotesSetSummarizer.Bad_output_directory, so exiting" ,new MessageFormat("Bad_output_directory: {0}  afslutter")},
 {"NotesSetSummarizer.Spawning_notes_session...","Initialiserer (spawning) Notes-session..."},
 {"NotesSetSummrizer.Session_spawned_on_platform",new MessageFormat("Session initialiseret (spawned) p\u00e5 platform {0}")},
 {"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)", "Fejl under l\u00e6sning af konfigurationsfiler (konfiguration af listHandler er ikke udf\u00f8rt)"},
 {"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.", "Ingen Notes-databaser opsummeres."},
 {"NotesSetSummarizer.Single-threaded_run", "Enkelt programdel (thread) udf\u00f8res..."},
 {"NotesSetSummarizer.Using_a_maximum_of_x_threads" , new MessageFormat("Bruger maksimalt {0} programdele (threads).")},
 {"NotesSetSummarizer.Starting_thread_for:",new MessageFormat("Starter programdel (thread) for: {0}")},

 {"NotesSetSummarizer.Finished_summarizing_NotesSet",  "Opsummeringen af NotesSet er udf\u00f8rt"},
 {"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.","Der er opst\u00e5et en uventet fejl."},
 {"NotesSetSummarizer.A_thread_is_killed" ,"En programdel (thread) er afbrudt, fordi tidsfristen er udl\u00f8bet."},

 {"NotesViewSummarizer.Error_handling_attachment" ,new MessageFormat("Fejl under h\u00e5ndtering af vedh\u00e6ftningen {0}. Kontroll\u00e9r, at stien er korrekt, og at den vedh\u00e6ftede fil ikke er \u00f8delagt\n  *** FORTS\u00c6TTER ***")},
 {"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.", new MessageFormat("{0} er filtypen p\u00e5 listen over vedh\u00e6ftninger, der skal inkluderes.")},
 {"NotesViewSummarizer.Error_invoking_speical_routine" ,new MessageFormat("Du har angivet den specielle rutine: {0} men der opst\u00e5r fejl, n\u00e5r rutinen kaldes. Kontroll\u00e9r, at den angivne rutine er gyldig.")},
 {"NotesViewSummarizre.Adding_to_entry:", new MessageFormat("Tilf\u00f8jer til registrering: {0}")},
 {"NotesViewSummarizer.Error_getting_to_next_document_in_view",  new MessageFormat("Fejl i hentning af n\u00e6ste dokument i udpluk -- {0} afbryder.")},
 {"NotesViewSummarizer.Summarizing_documents_this_date_and_later:",new MessageFormat("Opsummerer dokumenter for denne dato og senere: {0} for {1} ")},
 {"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified","Udf\u00f8rer trinvis s\u00f8gning (crawl), men der er ikke angivet en dato. "},
 {"NotesViewSummarizer.Doing_documents_regardless_of_date", new MessageFormat("Udf\u00f8rer dokumenter uanset dato for {0}") },
 {"NotesViewSummarizer.Initially_skipping_document", new MessageFormat("Springer indledningsvis over dokumentet {0} ")},
 {"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.",  new MessageFormat("Har hentet NULL dokument {0} under indledningsvis overspringning. Der er ingen {1} dokumenter i udplukket {2} i databasen {3}. Ingen dokumenter opsummeres.")},
 {"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized", new MessageFormat("Got_null-dokument ved {0} \nAktuelt udpluk/samling{1} i databasen {2} er tomt.\nIngen dokumenter opsummeres.")},
 {"NotesViewSummarizer.Database_does_not_have_enough_documents.",new MessageFormat("Fejl: Got null-dokument ved {0} \nAktuelt udpluk/samling: {1} i databasen {2} har mindre end {0} dokumenter.\nIngen dokumenter opsummeres.")},
 {"NotesViewSummarizer.Will_use_InsoFileHandler.","Bruger InsoFileHandler."},
 {"NotesViewSummarizer.Will_use_defaultFileHandler.", "Bruger defaultFileHandler."},
 {"NotesViewSummarizer.Got_a_null_date_Skipping_document.",  new MessageFormat("Der er hentet en NULL dato. Overspringer dokumentnummer {0} database: {1} dokument: {2}")},
 {"NotesViewSummarizer.Error_getting_date_information_for_document",new MessageFormat("Fejl under hentning af datooplysninger for dokumentet {0}")},
 {"NotesViewSummarizer.Document_summarized:", new MessageFormat("Dokumentet {0} er opsummeret under denne k\u00f8rsel")},
 {"NotesViewSummarizer.Document_has_date/time", new MessageFormat("Dokumentet {0} i {1} har dato/klokkesl\u00e6t {2}")},
 {"NotesViewSummarizer.Skipping_document_in_cremental_crawl", new MessageFormat("I trinvis s\u00f8gning (crawl), overspringer dokumentet {0} i {1}")},
 {"NotesViewSummarizer.Incremental_crawl_will_summarize",  new MessageFormat("I trinvis s\u00f8gning (crawl), opsummerer dokumentet {0} i {1}")},
 {"NotesViewSummarizer.Error_in_collection",  new MessageFormat("Fejl i samling: {0}. Fejl under hentning af UNID og/eller NotesID. Overspringer dokumentet {1}. Dokumentet {2} under denne k\u00f8rsel.")},
 {"NotesViewSummarizer.Doc_non-null.",  new MessageFormat("Doc ikke-NULL. NotesID = {0}, UNID = {1}")},
 {"NotesViewSummarizer.Already_done_this_noteID_Skipping_document",  new MessageFormat("Denne noteID er allerede udf\u00f8rt. Overspringer dokumentnummer {0} database {1} dokument {2} opsummeret")},
 {"NotesViewSummarizer.Error_creating_date_information",new MessageFormat("Fejl under hentning af oplysninger om oprettelsesdato for dokumentet {0}. Dokumentet {1} er opsummeret under denne k\u00f8rsel")},
 {"NotesViewSummarizer.Error_getting_size_information",  new MessageFormat("Fejl under hentning af oplysninger om st\u00f8rrelse for dokumentet {0}. Dokument {1} af {2} er opsummeret under denne k\u00f8rsel")},
 {"NotesViewSummarizer.Error_getting_document_items", new MessageFormat("Fejl under hentning af dokumentelementer i dokumentet {0}. NotesID: {1} springer dokumentet over. Dokument {2} af {3} er opsummeret under denne k\u00f8rsel")},
 {"NotesViewSummarizer.Error_starting_summary_file_for_document", new MessageFormat("Fejl under start af opsummeringsfil for dokumentet {0} i databasen {1} Kontroll\u00e9r konfigurationsfilen, og kontroll\u00e9r, at pr\u00e6fikset for xml-projektnavnet ikke indeholder forkerte tegn")},
 {"NotesViewSummarizer.Error_getting_item",  new MessageFormat("Fejl under hentning af elementet {0}. Springer elementet over")},
 {"NotesViewSummarizer.Error_getting_item_text_from_document",  new MessageFormat("Fejl under hentning af elementteksten {0} i {1} dokumentet {2}. Tekst angivet til tom streng.")},
 {"NotesViewSummarizer.Error_getting_attachment",  new MessageFormat("Fejl under hentning af vedh\u00e6ftning {0}, springer over.")},
 {"NotesViewSummarizer.Error_preparing_to_detach_attachment:",  new MessageFormat("NotesViewSummarizer. Fejl under klarg\u00f8ring til frig\u00f8relse af vedh\u00e6ftning: {0}")},
 {"NotesViewSummarizer.Detaching_and_processing_attachment:", new MessageFormat("Frig\u00f8r og behandler vedh\u00e6ftningen: {0}")},
 {"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.", "Afbryder. For mange problemer med at frig\u00f8re objekter. Ikke mere diskplads?"},
 {"NotesViewSummarizer.Skipping_attachment:", new MessageFormat("Springer over vedh\u00e6ftningen: {0}")},
 {"NotesViewSummarizer.Error_copying_attachment_to_disk", new MessageFormat("Fejl under kopiering af vedh\u00e6ftning til disk. Dokumentnummer - {0}")},
 {"NotesViewSummarizer.Couldn't_get_attachment:", new MessageFormat("Vedh\u00e6ftningen er ikke hentet: {0}")},
 {"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.",  "Alle dokumentfelter er behandlet. Starter synthesize af felter."},
 {"NotesViewSummarizer.null_synthesized_fields_table.","Tabellen til synthesized felter er null. Ikke korrekt."},
 {"NotesViewSummarizer.null_field_name_map","Konverteringen af feltnavnet er NULL. Ikke korrekt."},
 {"NotesViewSummarizer.Error_getting_count_of_items_in_document", new MessageFormat("Fejl under hentning af elementantal i dokumentet {0} NotesID: {1} Springer dokument over, {2} dokumenter er opsummeret for {3}")},
 {"NotesViewSummarizer.Will_use_SelectiveFileHandler.", "Bruger selektivt filstyringsprogram"},

 {"NotesSetInputListHandler.Error_accessing_server",  new MessageFormat("Fejl i adgang til server {0}")},
 {"NotesSetInputListHandler.Error_accessing_database",  new MessageFormat("Fejl i adgang til database {0}")},
 {"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.",  "serverName er NULL. Antager lokal server. "},
 {"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.", "serverName skal angives i <oneDBInfo>-element. Afbryder. "},
 {"NotesSetInputListHandler.Process_attachments_of_type:",new MessageFormat("Procesvedh\u00e6ftninger af typen: {0}")},
 {"NotesSetInputListHandler.No_field_name_mappings", "Ingen feltnavnskonverteringer for databasen."},
 {"NotesSetInputListHandler.Mappings:", "Konverteringer:"},
 {"NotesSetInputListHandler.map_field_name", "konvert\u00e9r feltnavn {0} til {1}"},
 {"NotesSetInputListHandler.No_synthesized_fields_for_this_database.", "Ingen synthesized felter til databasen."},
 {"NotesSetInputListHandler.Synthesized_fields:","Synthesized felter:"},
 {"NotesSetInputListHandler.field_change", "{0} ---> {1}"},
 {"NotesSetInputListHandler.Unable_to_parse_range" ,new MessageFormat("Kan ikke analysere (parse) intervallet {0}. Interval m\u00e5 kun indeholde tal, kommaer og bindestreger")},
 {"NotesSetInputListHandler.Will_use_document_in_range:", new MessageFormat("Bruger dokument i interval: {0} ")},
 {"NotesSetInputListHandler.RunInfo_element_null.",  "RunInfo-element er NULL. Bruger standardv\u00e6rdier for alle globale k\u00f8rselsparametre"},
 {"NotesSetInputListHandler.Could_not_open_mail_database", "Kan ikke \u00e5bne postdatabasen til afsendelse af fejlmeddelelser. Kontroll\u00e9r, at du er logget p\u00e5 den lokale Notes-klient. Kontroll\u00e9r, at postdatabasen er angivet i det aktuelle Location-dokument. Afslutter k\u00f8rslen. \n"},
 {"NotesSetInputListHandler.Database_path_and_filename_required.", "Databasesti og filnavn er obligatorisk."},
 {"NotesSetInputListHandler.No_viewName_given.", "Navn p\u00e5 udpluk er ikke angivet. Fors\u00f8ger at hente standardudpluk."},
 {"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize", "L\u00e6ser dokumenter, der angiver, at hver database skal opsummere fra kildedatabasen."},
 {"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database", new MessageFormat("Overspringer uden for interval/ukendt formatregistrering i databasen {0}")},
 {"NotesSetInputListHandler.Will_process_database:",  new MessageFormat("Behandler database: {0}")},
 {"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.", "Fejl under hentning af oplysninger om databaser til s\u00f8gning (crawl) fra kildedatabasen."},
 {"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.", "Sources XML-filsti og filnavn er obligatorisk."},
 {"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.", "L\u00e6ser stanzas, der angiver, at hver database skal opsummere fra input-xml-filen."},
 {"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.", new MessageFormat("{0} ''db''_ stanzas l\u00e6st fra inputfil.")},
 {"NotesSetInputListHandler.Outputting_xml-format_input_file_to", new MessageFormat("L\u00e6gger output fra xml-formatinputfilen i {0}")},
 {"NotesSetInputListHandler.Error_reading_document_from_database", "Fejl under l\u00e6sning af dokument fra database"},
 {"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.", "Fejl under l\u00e6sning af fil med parametre til behandling af vedh\u00e6ftninger."},
 {"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl", "Fejl under l\u00e6sning af oplysninger om Notes-databaser, der skal s\u00f8ges i (crawl), eller der er ikke angivet nogen databaser. Afbryder. "},
 {"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):",new MessageFormat("Fil ikke fundet (med liste over Notes DB''er): {0} ")},
 {"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):",new  MessageFormat("Filen ikke fundet (med liste over udelukkelser/typer): {0}")},
 {"NotesSetInputListHandler.Error_in_input_xml_config_file.","**Der ser ud til at v\u00e6re fejl i input-xml-konfigurationsfilen.\n**Kontroll\u00e9r dens format."},
 {"NotesSetInputListHandler.Error_in_attachments_list_file.","**Der ser ud til at v\u00e6re fejl i vedh\u00e6ftningslistefilen.\n**Kontroll\u00e9r dens format."},
 {"NotesSetInputListHandler.No_databases_to_crawl.", "Ingen databaser at s\u00f8ge i (crawl)."},
 {"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.", "viewName skal angives i <oneDBInfo>-element. Afbryder. "},
 {"NoteSetInputListHandler.Error_loading_special_handler.","Fejl under indl\u00e6sning af specialstyrefil."},
 {"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.","Fejl under analyse (parse) af dato for trinvis s\u00f8gning (crawl). Afbryder. "},
 {"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile","Advarsel: Da summarizeThisDateAndLater er angivet, udf\u00f8res der en trinvis s\u00f8gning (crawl). Du skal imidlertid angive doIncrementalCrawl=\"yes\" i XML-specifikationsfilen."},
 {"NotesSetInputListHandler.Crawling_starting_at:",  "S\u00f8gning (crawling) starter kl.: {0}"},
 {"NotesSetInputListHandler.Error_getting_Notes_date", "Fejl ved hentning af Notes-dato?"},
 {"NotesSetInputListHandler.Old_configuration_file_detected.", "Der er fundet en gammel konfigurationsfil. Brug i stedet koden \"sourcesInXmlFile\" eller koden \"sourcesInNotesDB\"."},
 {"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file", "Der er ikke angivet nogen databaser at s\u00f8ge i (crawl) i inputfilen. Afbryder. "},
 {"NotesSetInputListHandler.Error_loading_special_routine_in_database:",new MessageFormat("Fejl under indl\u00e6sning af specialrutine i database - {0}")},
 {"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from", "specialRoutine(Ljava/lang/Hashtable)V kan ikke indl\u00e6ses fra {0}"},
 {"NotesSetInputListHandler.Reading_database_info", "L\u00e6ser databaseoplysninger fra k\u00f8en"},

 {"NotesViewGetter.The_default_view_is:", new MessageFormat("{0} er standardudplukket")},
 {"NotesViewGetter.Error_getting_default_view", "Fejl under hentning af standardudpluk"},
 { "NotesViewGetter.No_default_view_found.", "Der er ikke fundet noget standardudpluk."},
 { "NotesViewGetter.Error_getting_all_view", "Fejl under hentning af alle udpluk?"},
 { "NotesViewGetter.No_'all'_view_found.", "Ikke alle udpluk er fundet."},
 { "NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:"  ,new MessageFormat("Bruger f\u00f8rste udpluk: {0}  Advarsel: Udplukket indeholder muligvis ikke alle dokumenter.")},
 { "NotesViewGetter.No_views_found.", "Der er ikke fundet nogen udpluk."},
 { "NotesViewGetter.Next_view_name:" , new MessageFormat("N\u00e6ste udpluksnavn: {0}")},
 { "NotesViewGetter.Has_view_named:", new MessageFormat("Har udpluk ved navn: {0}")},
 { "NoteViewGetter.Has_no_view_named:", new MessageFormat("Har intet udpluk ved navn: {0}")},

 { "NotesCrawlerThread.Databasename_does_not_end_in.nsf" , new MessageFormat("Databasenavn slutter ikke med .nsf: {0}")},
 { "NotesCrawlerThread.Found_existing_directory_for_deletions:" ,new MessageFormat("Fandt eksisterende bibliotek til sletninger: {0}")},
 { "NotesCrawlerThread.Made_directory_for_deletions:", new MessageFormat("Har oprettet bibliotek til sletninger: {0}")},
 { "NotesCrawlerThread.Cannot_make_deletion_directory" ,new MessageFormat("Kan ikke oprette biblioteket {0} til slettede noter. ")},
 { "NotesCrawlerThread.Preparing_to_execute:",new MessageFormat("Forbereder udf\u00f8relse af: {0}") },
 { "NotesCrawlerThread.out" ,new MessageFormat("{0}")},
 { "NotesCrawlerThread.IO_error_making_deletion_list", "IO-fejl under oprettelse af sletteliste."},
 { "NotesCrawlerThread.Made_list_of_deleted_notes" , new MessageFormat("Har oprettet liste med slettede noter til {0}")},
 { "NotesCrawlerThread.Making_deletion_list_failed_for", new MessageFormat("Sletteliste er ikke oprettet for {0}")},
 { "NotesCrawlerThread.Writing_date_crawled_back_to_'sources'", new MessageFormat("Skriver dato for s\u00f8gning (crawl) tilbage i ''sources'' for {0}")},
 { "NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document", "Fejl under skrivning af dato for sidste s\u00f8gning (crawl) i 'sources'-dokument"},
 { "NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'", "Fejl under lagring af dokument med opdateret dato for sidste s\u00f8gning (crawl) i 'sources'"},
 {"NotesCrawlerThread.Starting_to_summarize" ,new MessageFormat("Starter opsummering: server: {0} database: {1} udpluksnavn: {2}")},
 { "NotesCrawlerThread.summarize_all_documents_for_this_database" , new MessageFormat("Opsumm\u00e9r alle dokumenter for denne database, startende med dokumentet {0}")},
 { "NotesCrawlerThread.For_this_db_summarize" ,new MessageFormat("Opsumm\u00e9r {0} dokumenter for denne database, startende med dokumentet {1}")},
 { "NotesCrawlerThread.xmlProjectNamePrefix:", new MessageFormat("xmlProjectNamePrefix: {0}")},
 {"NotesCrawlerThread.Detach_attachments"  ,      new MessageFormat("Frig\u00f8r vedh\u00e6ftninger: {0}") },
 { "NotesCrawlerThread.Process_attachments_afterwards"  ,new MessageFormat("Behandl vedh\u00e6ftninger bagefter: {0} ") },
 { "NotesCrawlerThread.Save_attachment_files",new MessageFormat ("Gemmer vedh\u00e6ftningsfiler: {0}")},
 { "NotesCrawlerThread.Update_date_last_crawled" ,new MessageFormat("Opdat\u00e9r dato for sidste s\u00f8gning (crawl): {0} ")},
 { "NotesCrawlerThread.Doing_incremental_crawl_of_docs_since" ,new MessageFormat("Udf\u00f8rer trinvis s\u00f8gning (crawl) af dokumenter siden {0}")},
 {"NotesCrawlerThread.Will_use_special_handler:"  ,new MessageFormat("Bruger specialstyrefil: {0}") },
 {"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:" , new MessageFormat("Tilf\u00f8jer til adressebog, server/ip-adr.: {0}/{1}")},
 { "NotesCrawlerThread.Error_accessing_server" , new MessageFormat("Fejl i adgang til server: {0} ")},
 { "NotesCrawlerThread.Error_accessing_database" ,new MessageFormat("Fejl i adgang til {0} fra server {1}. Kontroll\u00e9r, at du har det korrekte databasenavn. Kontroll\u00e9r ogs\u00e5, at du har den rette adgang til serveren. Endelig skal du ogs\u00e5 kontrollere, at det er en gyldig NSF-fil.")},
 { "NotesCrawlerThread.Database_filename:" , new MessageFormat("Databasefilnavn: {0}")},
 { "NotesCrawlerThread.Database_title:" ,new MessageFormat("Databasetitel: {0}")},
 { "NotesCrawlerThread.Database_replicaID:" ,new MessageFormat("Databasereplikerings-id: {0}")},
 { "NotesCrawlerThread.Notes_server_name:" , new MessageFormat("Notes-servernavn: {0}")},
 { "NotesCrawlerThread.This_is_a_remote_database." ,  "Dette er en ekstern database."},
 { "NotesCrawlerThread.An_existing_local_database." ,new MessageFormat("En eksisterende lokal database. Navn: {0} opsum.bib.: {1}")},
 { "NotesCrawlerThread.Making_directory_for_out_summaries" , new MessageFormat("Opretter biblioteket: {0} til outputopsummeringer.")},
 { "NotesCrawlerThread.Could_not_make_directory_for_summaries:" ,new MessageFormat("Biblioteket til opsummeringer kan ikke oprettes: {0}")},
 { "NotesCrawlerThread.A_detached_local_database." , new MessageFormat("En frakoblet lokal database.")},
 { "NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:" ,new MessageFormat("Opsummeringer skrives med basisnavnet: {0}")},
 { "NotesCrawlerThread.Attachments_will_be_written_with_the_basename:" ,new MessageFormat("Vedh\u00e6ftninger skrives med basisnavnet: {0}")},
 { "NotesCrawlerThread.Summarizing_documents_regardless_of_date." ,  "Opsummerer dokumenter uanset dato."},
 { "NotesCrawlerThread.Summarizing_documents_modified_after" , new MessageFormat("Opsummerer dokumenter \u00e6ndret efter {0}")},
 { "NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).",  "Output-XML-filer skrives som (hovedsageligt) xml-attributter (vha. println)."},
 { "NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.",  "Output-XML-filer skrives som (hovedsageligt) xml-elementer."},
 { "NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes." ,  "Output-XML-filer skrives som (hovedsageligt) xml-attributter."},
 { "NotesCrawlerThread.Selecting_documents_by_Universal_IDs:" , new MessageFormat("V\u00e6lger dokumenter efter universelle id''er: {0}")},
 { "NotesCrawlerThread.Selecting_documents_by_Notes_ID:" ,new MessageFormat("V\u00e6lger dokumenter efter Notes-id: {0} ")},
 { "NotesCrawlerThread.Notes_view_to_use:" ,new MessageFormat("Notes-udpluk, der skal bruges: {0} ")},
 { "NotesCrawlerThread.Number_of_views_in_database:" ,  new MessageFormat("Antal udpluk i databasen: {0}") },
 { "NoteCrawlerThread.View_and_UniversalID" ,new MessageFormat("Udpluk: {0} UniversalID: {1}")},
 { "NotesCrawlerThread.view_does_not_exist_in_database" , new MessageFormat(" {1} findes ikke i databasen: {0} \nSpringer databasen over.")},
 { "NotesCrawlerThread.selectFormula_before_enumeration:" , new MessageFormat("selectFormula f\u00f8r opt\u00e6lling: {0}")},
 { "NotesCrawlerThread.Select_formula_does_not_start_with_'@':" , new MessageFormat("Select-formel starter ikke med @{0} Ignorerer og bruger fuldt udpluk.")},
 { "NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view." , "SelectFormula er NULL eller en tom streng.  Bruger hele udplukket."},
 { "NotesCrawlerThread.Doing_all_documents_in_database:" , new MessageFormat("Udf\u00f8rer alle dokumenter i databasen: {0}")},
 { "NotesCrawlerThread.Error_getting_document_Enumeration:", new MessageFormat("Fejl under hentning af dokumentopt\u00e6lling: udpluksnavn: {0}  databasenavn: {1}")},
 { "NotesCrawlerThread.Error_summarizing_database" ,new MessageFormat("Fejl i opsummering af database {0}")},
 {"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in" , new MessageFormat("Klar til at s\u00f8ge efter slettede dokumenter i {0}")},
 { "NotesCrawlerThread.Completed_summarization_for_database" , new MessageFormat("Opsummering for databasen {0} er udf\u00f8rt")},
 { "NotesCrawlerThread.Will_try_to_update_crawl_date" ,  "Fors\u00f8ger at opdatere s\u00f8gedato (crawl) ..."},
 { "NotesCrawlerThread.Updating_Date_Last_Crawled" , new MessageFormat("Opdaterer dato for sidste s\u00f8gning (crawl) for {0} til {1}")},
 { "NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.",  "Kan ikke skrive dato for sidste s\u00f8gning (crawl) i 'sources'-databasen."},
 { "NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database" , new MessageFormat("Der er opst\u00e5et en fejl et sted i databasen {0}. Evt. \u00e5rsag: Du har ikke adgangstilladelse til databasen. Kontroll\u00e9r, at du kan f\u00e5 adgang til den fra Notes-arbejdspladsklienten.")},
 { "NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:",
        new MessageFormat("Tilf\u00f8jer databasen i slutningen af k\u00f8en pga. fejl: {0}")},

/* Pdf2xml.java */
 { "Pdf2xml.Error_executing_command" ,new MessageFormat("Fejl under udf\u00f8relse af kommandoen {0}")},

/* Pre2xml.java */
 { "Pre2xml.File_cannot_be_read_Quitting.",  new MessageFormat("Filen {0} kan ikke l\u00e6ses.  Noget galt. Afbryder. ")},
 { "Pre2xml.Can't_find_input_file_Quitting" , new MessageFormat("Kan ikke finde inputfilen {0}. Afslutter.")},
 { "Pre2xml.Not_a_pre_file_Quitting." ,  "Fil starter ikke med recordtype. Ikke en .pre-fil. Afbryder. "},
 { "Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting." , "Fil starter ikke med .pre-fil 'magic string. Ikke en .pre-fil. Afbryder. "},

/* GetAllNoteIDs.java */
 { "GetAllNoteIDs.Can't_find_server:" ,  new MessageFormat("Kan ikke finde server: {0}")},
 { "GetAllNoteIDs.Can't_find_database:" ,  new MessageFormat("Kan ikke finde database: {0}")},
 { "GetAllNoteIDs.Can't_find_view:" ,  new MessageFormat("Kan ikke finde udpluk: {0}")},
 { "GetAllNoteIDs.Can't_find_collection_for:" ,new MessageFormat("Kan ikke finde samling for: {0}")},

/* Prz2xml.java */
 { "Prz2xml.Can't_find_input_file" ,  new MessageFormat("Kan ikke finde inputfilen {0}. Springer over.")},
 { "Prz2xml.File_cannot_be_read" , new MessageFormat("Filen {0} kan ikke l\u00e6ses. Noget galt. Springer over.")},
 { "Prz2xml.File_not_pre_or_prz_Skipping" , new MessageFormat("Filen {0} er ikke .pre eller .prz. Noget galt. Springer over.")},
 { "Prz2xml.Zero_length_file_Quitting." ,  "Fil med nul l\u00e6ngde. Afbryder. "},
 { "Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting." , "Filen starter ikke med Freelance-recordtype. Det er ikke en .prz-fil. Afbryder. "},
 { "Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting" ,new MessageFormat("Filen starter ikke med Freelance magic string magicString fra denne fil: {0} Ikke en .prz-fil. Afbryder. ")},
 { "Prz2xml.End-of-file_in_middle_of_a_page.", "Noget galt. Slut p\u00e5 fil midt p\u00e5 en side."},

/* Ppt2xml.java */
 {"Ppt2xml.File_doesn't_exist" , new MessageFormat("Filen {0} findes ikke. Afbryder ")},
 {"Ppt2xml.File_cannot_be_read_Something_wrong" , new MessageFormat("Filen {0} kan ikke l\u00e6ses. Noget galt. Afbryder. ")},

/* RunInfo.java  */
 { "RunInfo.startAtDocument_attribute_not_a_number:",new MessageFormat("startAtDocument-attribut er ikke et tal: {0} Afbryder ")},
 { "RunInfo.numberToSummarize_parameter_not_a_number:", new MessageFormat("numberToSummarize-parameter er ikke et tal: {0} Afbryder ")},
 { "RunInfo.Invalid_maximumNumberOfDetachingErrors" , "Ugyldigt argument angivet for MaximumNumberOfDetachingErrors i konfigurationsfil. Angiv et heltal. Crawler bruger nu standardv\u00e6rdien 10"},
/* TimeoutExec.java */
 { "TimeoutExec.abnormal_end_of_output_from_timed_thread"  ,  "...unormal slut p\u00e5 output fra tidsindstillet programdel (thread)"},
 { "TimeoutExec.Subprocess_thread_timed_out" ,  "Tidsgr\u00e6nse n\u00e5et for underprocesprogramdel (thread). Processen afbrydes."},

/* Doc2xmlWithTimeout.java */
 { "Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.",  "getDocTextThread afbrudt -- blev ikke f\u00e6rdig."},

/* Xls2xmlWithTimeout.java  */
 { "Xls2xmlWithTimeout.Couldn't_find_file" , new MessageFormat("Kan ikke finde {0} Afbryder")},

/* SelectedDocumentEnumeration.java */
 { "SelectedDocumentEnumeration.Invalid_document_selection_criteria." , new MessageFormat("ugyldige dokumentudv\u00e6lgelseskriterier. {0}")},

/* AttachmentXMLAttributeWriter.java */
 { "AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.",  new MessageFormat("Fejl under skrivning af {0} til outputopsummering.")},

/* AttachmentXMLElementWriter.java */
 { "AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary." , new MessageFormat("Fejl under skrivning af {0} til outputopsummering.")},

/* CommonAttachmentFileHandler.java */
 { "CommonAttachmentFileHandler.Error_getting_data_from_subprocesses" ,  "Fejl under hentning af data fra underproces, der henter tekst fra fil."},
 { "CommonAttachmentFileHandler.waiting_for_imzconv_process" , "Inso-proces afbrudt, mens der ventes."},
 { "CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish." ,  "Venter p\u00e5, at processen er udf\u00f8rt."},
 { "CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:" , new MessageFormat("Udtr\u00e6kskommando for vedh\u00e6ftningstekst, der skal udf\u00f8res: {0} ")},
 { "CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish." ,  "Vedh\u00e6ftning behandles. Venter p\u00e5, at proces er udf\u00f8rt. "},
 { "CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping" , "Ingen '.'X i filnavn. Filtypen kendes ikke. Springer over."},
 { "CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting." , "Kan ikke oprette outputopsummerings-xml-fil til vedh\u00e6ftning. Afbryder. "},
 { "CommonAttachmentFileHandler.Error_executing_command", new MessageFormat("Fejl under udf\u00f8relse af kommandoen {0}")},
 { "CommonAttachmentFileHandler.Processing_attachment_file",new MessageFormat("Behandler vedh\u00e6ftningsfil: {0}")},
 { "CommonAttachmentFileHandler.Shutting_down_because_of_timeout." , "Lukker processen Imzconve ned pga. tidsfrist. "},
 { "CommonAttachmentFileHandler.Normal_termination." , "Normal afslutning af imzconv-proces."},
 { "CommonAttachmentFileHandler.Abnormal_termination" , "Unormal afslutning af imzconv-proces. Kontroll\u00e9r, at filnavnet er gyldigt, og at filen ikke er beskadiget."},

/* FileHandler.java */
 { "FileHandler.Undetached_files:",new MessageFormat("Ikke frigjorte filer: {0} ")},
 { "FileHandler.Will_process_attachment_afterwards."   ,  "Behandler vedh\u00e6ftning bagefter."},
 { "FileHandler.Writing_command_to_batch_file:(command)" ,new MessageFormat("Skriver kommando til batch-fil: {0}")},
 { "FileHandler.Failed_writing_command_to_batch_file."  ,  "Kommandoen er ikke skrevet til batch-fil."},
 { "FileHandler.Executing_commands:" ,new MessageFormat("Udf\u00f8rer kommando: {0}")},
 { "FileHandler.Command_executed_properly."  ,  "Kommandoen er udf\u00f8rt korrekt."},
 { "FileHandler.Failed_to_execute_command_in_TimeouExec." , "Kommando i TimeoutExec er ikke udf\u00f8rt"},
 { "FileHandler.Preparing_to_execute"    , new MessageFormat("Forbereder udf\u00f8relse af {0} ")},
 { "FileHandler.Output_from_subprocess"  , "Output fra underproces..."},
 { "FileHandler.null"                    ,  new MessageFormat("{0}")},
 { "FileHandler.execAttachment_failed."  , "execAttachment er ikke udf\u00f8rt."},
 { "FileHandler.Normal_end_of_output"    , "...normal slut p\u00e5 output fra underproces"},
 { "TimeoutExec.null"               ,  new MessageFormat("{0}")},
 { "TimeoutExec.Output_from_timed_thread" ,"Output fra tidsindstillet programdel (thread)..."},
 { "TimeoutExec.normal_end"            ,  "...normal slut p\u00e5 output fra tidsindstillet programdel (thread)"},
 { "TimeoutExec.Subprocess_thread_timed_out_Killing_process." ,  "Tidsfrist udl\u00f8bet for underprocesprogramdel (thread). Processen afbrydes. Unormal slut p\u00e5 output"},

/* PdfSummary and PsSummary */
 { "PdfSummary.pdfSummary_entered" , "Pdf-opsummering angivet"},
 { "PsSummary.psSummary_entered" ,  "Ps-opsummering angivet"},
 { "PdfSummary.Built_pdf_Summary" ,  "Har bygget pdf-opsummering"},
 { "PsSummary.Built_ps_Summary" ,  "Har bygget ps-opsummering"},

/* PsSummaryMaker and PdfSummaryMaker */
 { "PsSummaryMaker.url" , new MessageFormat("url = {0}")},
 { "PdfSummaryMaker.url" , new MessageFormat("url = {0}")},
 { "PdfSummaryMaker.getRefinementCondition" , new MessageFormat("kender ikke betingelsen: {0}")},
 { "PsSummaryMaker.getRefinementCondition" , new MessageFormat("kender ikke betingelsen: {0}")},
 { "PdfSummaryMaker.getRefinementHandler" , new MessageFormat("kender ikke styrefilen: {0}")},
 { "PsSummaryMaker.getRefinementHandler" , new MessageFormat("kender ikke styrefilen: {0}")},

 { "Pdf2xml.Error_executing_command", new MessageFormat("Fejl under udf\u00f8relse af kommandoen {0}")},
 { "ExeHandler.Processing_command" , new MessageFormat("Behandler kommando {0}")},
 { "ExeHandler.error_processing_command" ,  new MessageFormat("Der er opst\u00e5et en fejl under fors\u00f8g p\u00e5 at behandle kommandoen: {0}. Kontroll\u00e9r, at filstien er korrekt")},
 { "ExeHandler.Processing_file" ,  new MessageFormat("Behandler filen {0}")},
 { "ExeHandler.Not_a_self-extracting_file" , new MessageFormat("Denne exe-fil er ikke en selvudpakkende fil: {0}. Filen kan ikke opsummeres.")},
/* end of conversions */

}; //end of final Object[][] contents
} //end of public class

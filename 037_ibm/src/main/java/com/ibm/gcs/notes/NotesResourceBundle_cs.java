/*
 * Supplies the Czech texts for the Notes connector's log and error messages as a
 * ListResourceBundle. Each entry pairs a fixed lookup key with a message value. Values that take
 * arguments are prebuilt java.text.MessageFormat objects with numbered {n} slots. Plain messages
 * are ordinary Strings, so a reader of a given key gets back whichever of the two types that row
 * holds. All lookups go through getContents, which hands ListResourceBundle the single static
 * contents table. The class also has a main method that walks the table row by row so that the end
 * of the table, or a short row, can be located.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * Czech version of localized messages for the Notes Connector.
 *
 * These are the national language support resources.  
 * Do not change "name" parts of name and value pairs.
 */
public class NotesResourceBundle_cs extends ListResourceBundle
{   
    /**
     * ListResourceBundle calls this on the first lookup against the bundle and builds its
     * key-to-value map from the returned pairs. Column 0 of each row is the key and column 1 the
     * value. Rows are put into the map in array order, so if the same key text occurs in more than
     * one row, the later row's value is the one a lookup returns. A null key or value in any row
     * makes that map-building step throw NullPointerException rather than skip the row.
     */
    public Object[][] getContents() 
    {
        // Returns the static table itself rather than a copy, so every caller and the bundle's
        // lookup share one array and the same MessageFormat instances. Those MessageFormat objects
        // were created once, when the class was initialised. They use the default formatting
        // locale of that moment for any numbers or dates they format. A doubled apostrophe in a
        // pattern, as in ''sources'', prints as one apostrophe.
        return contents;
    }

    // Keys are looked up by the code; only the message texts are translated.
    static final Object[][] contents = 
        {           
           
            // =================================================================
            //  ibm.gcs.notes
            // =================================================================
            
            //-----------------------/Doc2xmlStrStor/--------------------   
            { "DocHandler.Processing_Doc_file", 
                   	new MessageFormat("Zpracování souboru Doc {0}")},
            
            { "Doc2xmlStrStor.Preparing_to_execute", 
                      new MessageFormat("Příprava k provedení {0} ")},
            { "Doc2xmlStrStor.Exception_running_doc2txt_subprocess." ,
                     "Výjimka při spuštění podprocesu doc2txt."},
                     
	//-----------------------/NotesCrawlerAPI/--------------------   
            { "NotesCrawlerAPI.Attachments_log_file:"	 ,
            	new MessageFormat( "Soubor s protokolem příloh: {0} ")},
            { "NotesCrawlerAPI.Main_log_file:" ,
            	new MessageFormat("Soubor s hlavním protokolem: {0} ")},
             
            { "NotesCrawlerAPI.Finished_DoNotes_driver_program" ,
            	"Program ovladače DoNotes dokončen"},
            { "NotesCrawlerAPI.ConfigFile_to_use:",
             	new MessageFormat( "Použít konfigurační soubor: {0}")}, 
            { "NotesCrawlerAPI.Output_batch_file:" ,
            	new MessageFormat("Dávkový soubor výstupu: {0}") }, 
            
            
            // =================================================================
            //  ibm.gcs.notes.DoNotes
            // =================================================================           
             	 
            { "DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.",
            	"Jeden z číselných parametrů v příkazovém řádku pravděpodobně není číselný."},
            { "DoNotes.ConfigFile_to_use:",
            	new MessageFormat("Konfigurační soubor k použití (položka ConfigFile): {0}")},
            { "DoNotes.StartAtDocument:(from_command_line)",
            	new MessageFormat("Začínat dokumentem - z příkazového řádku (položka StartAtdocument): {0}")},
            { "DoNotes.Number_to_summarize:(from command line)",
       	new MessageFormat("Číslo pro sumarizaci (z příkazového řádku): {0}")},
            { "DoNotes.Output_batch_file:",
            	new MessageFormat("Dávkový soubor výstupu: {0}") },
            { "DoNotes.Attachments_log_file:",
            	new MessageFormat("Soubor s protokolem příloh: {0} ") },
            { "DoNotes.Main_log_file:",
            	new MessageFormat("Soubor s hlavním protokolem: {0} ") },
            { "DoNotes.Finished_DoNotes_driver_program",
                "Program ovladače DoNotes dokončen."},
            { "DoNotes.Exception_thrown_back_to_DoNotes." ,
                "Výjimka vrácena ovladači DoNotes."},             	
            
            // =================================================================
            //  NotesXMLAttributeWriter
            // ================================================================= 
      			 
            { "NotesXMLAttributeWriter.IO_error.Cannot_create_file", 
            	new MessageFormat( "Chyba vstupu/výstupu. Nelze vytvořit soubor {0}. Ověřte, že adresář pro souhrn existuje.") }, 
            { "NotesXMLAttributeWriter.Error_writing_to_output_summary", 
            	new MessageFormat("Chyba při zápisu {0} do výstupního souhrnu.")},
            { "NotesXMLAttributeWriter.IO_error.Cannot_close_file:", 
           	 new MessageFormat("Chyba vstupu/výstupu. Nelze zavřít soubor: {0}") },            	
            
            // ================================================================= 
            // NotesXMLElementWriter
            // ================================================================= 
      			 
            { "NotesXMLElementWriter.IO_error.Cannot_create_file", 
            	new MessageFormat( "Chyba vstupu/výstupu. Nelze vytvořit soubor {0}. Ověřte, že adresář pro souhrn existuje.") }, 
            { "NotesXMLElementWriter.Error_writing_to_output_summary", 
            	new MessageFormat("Chyba při zápisu {0} do výstupního souhrnu.")},
            { "NotesXMLElementWriter.IO_error.Cannot_close_file:", 
           	 new MessageFormat("Chyba vstupu/výstupu. Nelze zavřít soubor: {0}") },   
           	 
      // =================================================================
      // NotesXMLPrintlnWriter
      // =================================================================

      { "NotesXMLPrintlnWriter.IO_error.Cannot_create_file", new MessageFormat("Chyba vstupu/výstupu. Nelze vytvořit soubor {0}. Ověřte, že adresář pro souhrn existuje.") },

      { "NotesXMLPrintlnWriter.Writing_attachment_info", new MessageFormat("Informace o příloze byly zapsány do {0}.") },

      { "NotesXMLPrintlnWriter.Writing_attachment-not-detached_info", new MessageFormat("Informace o neoddělené příloze byly zapsány do {0}.") },

      { "NotesXMLPrintlntWriter.IO_error.Cannot_close_file:", new MessageFormat("Chyba vstupu/výstupu. Nelze zavřít soubor: {0}") },         	

      // =================================================================
      // NsfHandler
      // =================================================================
        
        {"NsfHandler.Processing_Nsf_file", 
        	new MessageFormat("Zpracování souboru NSF {0}") },
     // =================================================================
     // PdfHandler
     // =================================================================

     { "PdfHandler.Processing_pdf_file", new MessageFormat("Zpracování souboru PDF {0}") },
     // =================================================================
     // PptHandler
     // =================================================================

     { "PptHandler.Processing_ppt_file", new MessageFormat("Zpracování souboru PPT {0}") },
     // =================================================================
     // PreHandler
     // =================================================================

     { "PreHandler.Processing_pre_file", new MessageFormat("Zpracování souboru PRE {0}") },
     // =================================================================
     // PrzHandler
     // =================================================================

     { "PrzHandler.Processing_prz_file", new MessageFormat("Zpracování souboru PRZ {0}") },

     // =================================================================
     // RtfHandler
     // =================================================================

     { "RtfHandler.Processing_Rtf_file", new MessageFormat("Zpracování souboru RTF {0}") },
     // =================================================================
     // TxtHandler
     // =================================================================

     { "TxtHandler.Processing_txt_file", new MessageFormat("Zpracování souboru TXT {0}") }, 
     // =================================================================
     // XlsHandler
     // =================================================================

     { "XlsHandler.Processing_Xls_file", new MessageFormat("Zpracování souboru XLS {0}") },

     // =================================================================
     // ZipHandler
     // =================================================================

     { "ZipHandler.Extracting_file", new MessageFormat("Rozbalení souboru{0} do {1}") },

     { "ZipHandler.Skipping:", new MessageFormat("Přeskočeno: {0}") },

     { "ZipHandler.Processing_zip_file", new MessageFormat("Zpracování souboru ZIP {0}") }, 

     { "ZipHandler.Error_extracting_zip:", new MessageFormat("Chyba při rozbalení souboru ZIP: {0}") }, 

     { "ZipHandler.Finished_unzipping_file", new MessageFormat( "Dekomprimace souboru {0} dokončena.") },
     // =================================================================
     // PsHandler
     // =================================================================

     { "PsHandler.Processing_ps_file", new MessageFormat("Zpracování souboru PS {0}") },
     // ======================================================================
     // NotesSetSummarizer
     // ======================================================================

     { "NotesSetSummarizer.Could_not_make_directory_for_summaries:", new MessageFormat("Nelze vytvořit adresář pro souhrny: {0}") },

     { "NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:", new MessageFormat("Pro položku startAtDocument je použit argument z příkazového řádku: {0}") },

     { "NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:", new MessageFormat("Pro položku numberToSummarize je použit argument z příkazového řádku: {0}") },

     { "NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.",  "Sumarizace dokončena. Přístup k aplikaci Lotus Notes byl ukončen." },

     { "NotesSetSummarizre.Getting_next_document_in_View:",  new MessageFormat("Získávání dalšího dokumentu v pohledu: {0}") },

     { "NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.", "Chyba při získávání hodnot noteID dokumentů v předvoleném pohledu." },

     { "NotesSetSummarizer.Running_notes.",  "Spouštění aplikace Lotus Notes." },
     
     { "NotesSetSummarizer.Bad_output_directory, so exiting", new MessageFormat("Nesprávný adresář pro výstup: {0}, provádění ukončeno.") },
     { "NotesSetSummarizer.Spawning_notes_session...", "Vytvoření relace aplikace Lotus Notes..." },
     { "NotesSetSummrizer.Session_spawned_on_platform", new MessageFormat("Relace vytvořena v platformě {0}.") },
     { "NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)", "Chyba při čtení konfiguračních souborů (nastavení položky listHandler selhalo)" },
     { "NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.", "  Nebude sumarizována žádná databáze aplikace Lotus Notes." },
     { "NotesSetSummarizer.Single-threaded_run", "Spuštěno v rámci jednoho jednotkového procesu..." },
     { "NotesSetSummarizer.Using_a_maximum_of_x_threads", new MessageFormat("Lze použít nejvýše {0} jednotkových procesů."), },
     { "NotesSetSummarizer.Starting_thread_for:",  new MessageFormat("Spuštění jednotkového procesu pro: {0}") },
     { "NotesSetSummarizer.Finished_summarizing_NotesSet",  "Sumarizace položky NotesSet dokončena." },
     { "NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.",  "Nastala neočekávaná chyba." },
     { "NotesSetSummarizer.A_thread_is_killed",  "Jednotkový proces byl ukončen, neboť mu vypršel časový limit." },

     // ======================================================================
     // NotesViewSummarizer
     // ======================================================================

     { "NotesViewSummarizer.Error_handling_attachment", new MessageFormat("Chyba při zpracování přílohy {0}. Ujistěte se, že je cesta správná a že soubor přílohy není poškozen.\n *** POKRAČOVÁNÍ ***") },
     { "NotesViewSummarizer.This_filetype_is_in_attachment_include_list.", new MessageFormat("{0} je typ souboru v seznamu příloh.") },
     { "NotesViewSummarizer.Error_invoking_speical_routine", new MessageFormat("Určili jste speciální obslužný program {0}, při pokusu o jeho volání však nastane chyba. Ujistěte se, že je určený obslužný program platný.") },
     { "NotesViewSummarizre.Adding_to_entry:", new MessageFormat("Přidávání k položce: {0}") },
     { "NotesViewSummarizer.Error_getting_to_next_document_in_view", new MessageFormat("Chyba při přechodu na další dokument v pohledu - {0}; zpracování ukončeno.") },

     { "NotesViewSummarizer.Summarizing_documents_this_date_and_later:", new MessageFormat("Sumarizace dokumentů tohoto a novějšího data: {0} pro {1} ") },

     { "NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified", "Provádí se postupné prolézání, nebylo však zadáno datum." },
     { "NotesViewSummarizer.Doing_documents_regardless_of_date", new MessageFormat("Procházejí se dokumenty bez ohledu na datum pro {0}.") },
     { "NotesViewSummarizer.Initially_skipping_document", new MessageFormat("Na počátku vynechán dokument {0}.") },
     { "NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.", new MessageFormat("Při počátečním vynechání byl získán nedefinovaný dokument {0}. V pohledu {2} databáze {3} nejsou dokumenty {1}. Nebudou sumarizovány žádné dokumenty.") },

     { "NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized", new MessageFormat("V {0} byl získán nedefinovaný dokument.\nAktuální pohled/kolekce {1} v databázi {2} je prázdný.\nNebudou sumarizovány žádné dokumenty.") },
     { "NotesViewSummarizer.Database_does_not_have_enough_documents.", new MessageFormat("Chyba: V {0} byl získán nedefinovaný dokument.\nAktuální pohled/kolekce {1} v databázi {2} obsahuje méně než {0} dokumentů.\nNebudou sumarizovány žádné dokumenty.") },

     { "NotesViewSummarizer.Will_use_InsoFileHandler.", "Bude použit obslužný program InsoFileHandler." },
     { "NotesViewSummarizer.Will_use_defaultFileHandler.", "Bude použit předvolený obslužný program defaultFileHandler." },
     { "NotesViewSummarizer.Got_a_null_date_Skipping_document.", new MessageFormat("Bylo získáno nedefinované datum. Dokument č. {0} bude vynechán - databáze {1}, dokument {2}.") },

     { "NotesViewSummarizer.Error_getting_date_information_for_document", new MessageFormat("Chyba při získávání informací o datu pro dokument {0}") },     { "NotesViewSummarizer.Document_summarized:", new MessageFormat( "Během tohoto zpracování byl sumarizován dokument {0}.") },

     { "NotesViewSummarizer.Document_has_date/time", new MessageFormat("Dokument {0} v {1} má datum/čas {2}.") },

     { "NotesViewSummarizer.Skipping_document_in_cremental_crawl", new MessageFormat("Při postupném prolézání bude vynechán dokument {0} v {1}.") },

     { "NotesViewSummarizer.Incremental_crawl_will_summarize", new MessageFormat("Při postupném prolézání bude sumarizován dokument {0} v {1}.") },

     { "NotesViewSummarizer.Error_in_collection", new MessageFormat("Chyba v kolekci {0}. Chyba při získávání hodnoty UNID nebo NotesID. Dokument {1} bude vynechán. Dokument {2} bude zpracován během tohoto spuštění.") },

     { "NotesViewSummarizer.Doc_non-null.", new MessageFormat("Dokument není nedefinovaný. NotesID = {0}, UNID = {1}") },

     { "NotesViewSummarizer.Already_done_this_noteID_Skipping_document", new MessageFormat("Toto noteID již bylo zpracováno. Dokument č. {0} bude vynechán - databáze {1}, dokument {2} sumarizován.") },

     { "NotesViewSummarizer.Error_creating_date_information", new MessageFormat("Chyba při získávání informací o datu vytvoření pro dokument {0}. Během tohoto zpracování byl sumarizován dokument {1}.") },

     { "NotesViewSummarizer.Error_getting_size_information", new MessageFormat("Chyba při získávání informací o velikosti pro dokument {0}. Během tohoto zpracování byl sumarizován dokument {1} z {2}.") },

     { "NotesViewSummarizer.Error_getting_document_items", new MessageFormat("Chyba při získávání položek dokumentu {0}. NotesID: {1} - dokument bude vynechán. Během tohoto zpracování byl sumarizován dokument {2} z {3}.") },

     { "NotesViewSummarizer.Error_starting_summary_file_for_document", new MessageFormat("Chyba při spouštění souboru souhrnu pro dokument {0} v databázi {1}. Zkontrolujte konfigurační soubor a ověřte, že předpona jména projektu XML neobsahuje nestandardní znaky.") },

     { "NotesViewSummarizer.Error_getting_item", new MessageFormat("Chyba při získávání položky {0}. Položka bude vynechána.") },

     { "NotesViewSummarizer.Error_getting_item_text_from_document", new MessageFormat("Chyba při získávání textu položky {0} v {1}, dokument {2}. Textu byl přiřazen prázdný řetězec.") },

     { "NotesViewSummarizer.Error_getting_attachment", new MessageFormat("Chyba při získávání přílohy {0}, vynecháno.") },     { "NotesViewSummarizer.Error_preparing_to_detach_attachment:", new MessageFormat("NotesViewSummarizer - Chyba při přípravě na oddělení přílohy: {0}") },

     { "NotesViewSummarizer.Detaching_and_processing_attachment:", new MessageFormat("Oddělení a zpracování přílohy: {0}") },

     { "NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.", "Ukončení. Při oddělování objektů nastalo příliš mnoho problémů. Nedošlo místo na disku?" },

     { "NotesViewSummarizer.Skipping_attachment:", new MessageFormat("Bude vynechána příloha: {0}") },

     { "NotesViewSummarizer.Error_copying_attachment_to_disk", new MessageFormat("Chyba při kopírování přílohy na disk. Číslo dokumentu - {0}") },

     { "NotesViewSummarizer.Couldn't_get_attachment:", new MessageFormat("Nelze získat přílohu: {0}") },

     { "NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.", "Všechna pole dokumentu byla zpracována. Byla zahájena syntéza polí." },

     { "NotesViewSummarizer.null_synthesized_fields_table.", "Tabulka slučovaných polí je nedefinovaná. To není v pořádku." },

     { "NotesViewSummarizer.null_field_name_map", "Mapování jmen polí je nedefinované. To není v pořádku." },

     { "NotesViewSummarizer.Error_getting_count_of_items_in_document", new MessageFormat("Chyba při získávání počtu položek v dokumentu {0}, NotesID: {1}. Dokument bude vynechán, {2} dokumenty byly sumarizovány pro {3}.") },

     { "NotesViewSummarizer.Will_use_SelectiveFileHandler.", "Bude použit výběrový obslužný program pro soubory." },
     // ================================================================
     // NotesSetInputListHandler
     // ================================================================

     { "NotesSetInputListHandler.Error_accessing_server", new MessageFormat("Chyba při přístupu k serveru {0}") },

     { "NotesSetInputListHandler.Error_accessing_database", new MessageFormat("Chyba při přístupu k databázi {0}") },

     { "NotesSetInputListHandler.serverName_is_null_Assuming_local_server.", "Položka serverName je nedefinovaná. Předpokládá se lokální server." },

     { "NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.", "Položka serverName musí být určena v prvku <oneDBInfo>. Zpracování ukončeno." },

     { "NotesSetInputListHandler.Process_attachments_of_type:", new MessageFormat("Zpracovat přílohy typu: {0}") },

     { "NotesSetInputListHandler.No_field_name_mappings", "Pro tuto databázi není k dispozici žádné mapování jmen polí." },

     { "NotesSetInputListHandler.Mappings:", "Mapování:" },

     { "NotesSetInputListHandler.map_field_name", "mapovat jméno pole {0} na {1}" },

     { "NotesSetInputListHandler.No_synthesized_fields_for_this_database.", "Pro tuto databázi nejsou k dispozici žádná sloučená pole." },

     { "NotesSetInputListHandler.Synthesized_fields:", "Sloučená pole:" },

     { "NotesSetInputListHandler.field_change", "{0} ---> {1}" },

     { "NotesSetInputListHandler.Unable_to_parse_range", new MessageFormat("Rozsah {0} nelze syntakticky analyzovat. Rozsah smí obsahovat pouze čísla, čárky a pomlčky.") },

     { "NotesSetInputListHandler.Will_use_document_in_range:", new MessageFormat("Bude použit dokument v rozsahu: {0}") },

     { "NotesSetInputListHandler.RunInfo_element_null.", "Prvek RunInfo je nedefinovaný. Pro všechny globální parametry spuštění se použijí předvolené hodnoty." },

     { "NotesSetInputListHandler.Could_not_open_mail_database", "Nelze otevřít poštovní databázi pro odesílání chybových zpráv. Ujistěte se, že jste přihlášen k místnímu klientovi Lotus Notes. Ověřte, zda je poštovní databáze nastavena v aktuálním dokumentu Location. Zpracování ukončeno.\n" }, 

     { "NotesSetInputListHandler.Database_path_and_filename_required.", "Vyžaduje se cesta a jméno souboru databáze." },

     { "NotesSetInputListHandler.No_viewName_given.", "Nebylo zadáno jméno viewName. Systém se pokusí získat předvolený pohled." }, 

     // ================================================================
     // NoteSetInputListHandler
     // ================================================================

     { "NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize", "Načítají se dokumenty určující všechny databáze k sumarizaci z databáze 'sources' (zdroje)." }, 

     { "NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database", new MessageFormat("Položka mimo rozsah nebo neznámého formátu v databázi {0} byla vynechána.") }, 

     { "NotesSetInputListHandler.Will_process_database:", new MessageFormat("Bude zpracována databáze: {0}") },

     { "NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.", "Chyba při získávání informací o databázích k prolézání z databáze 'sources' (zdroje)." },

     { "NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.", "Vyžaduje se cesta a jméno souboru XML Sources (Zdroje)." },

     { "NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.", "Ze vstupního souboru XML se načítají sekce určující databáze k sumarizaci." },

     { "NotesSetInputListHandler.db'_ stanzas_read_from_input_file.", new MessageFormat("Ze vstupního souboru bylo načteno {0} sekcí ''db''_.") },

     { "NotesSetInputListHandler.Outputting_xml-format_input_file_to", new MessageFormat("Výstup pro vstupní soubor ve formátu XML na {0}.") }, 

     { "NotesSetInputListHandler.Error_reading_document_from_database", "Chyba při načítání dokumentu z databáze" },

     { "NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.", "Chyba při načítání souboru parametrů pro zpracování příloh." },

     { "NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl", "Chyba při načítání informací o databázích Lotus Notes k prolézání, nebo nebyla určena žádná databáze. Zpracování ukončeno." },

     { "NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):", new MessageFormat("Soubor nebyl nalezen (dle seznamu databází Lotus Notes): {0}") },

     { "NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):", new MessageFormat("Soubor nebyl nalezen (dle seznamu výjimek/typů): {0}") },

     { "NotesSetInputListHandler.Error_in_input_xml_config_file.", "** Ve vstupním konfiguračním souboru XML je pravděpodobně chyba.\n** Zkontrolujte jeho formát." },

     { "NotesSetInputListHandler.Error_in_attachments_list_file.", "** V souboru se seznamem příloh je pravděpodobně chyba.\n** Zkontrolujte jeho formát." },

     { "NotesSetInputListHandler.No_databases_to_crawl.", "K dispozici není žádná databáze pro prolézání." },

     { "NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.", "Položka viewName musí být určena v prvku <oneDBInfo>. Zpracování ukončeno." },

     { "NoteSetInputListHandler.Error_loading_special_handler.", "Chyba při načítání speciálního obslužného programu." },

     { "NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.", "Chyba při syntaktické analýze data pro postupné prolézání. Zpracování ukončeno." },

     { "NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile", "Upozornění: Vzhledem k tomu, že je zadána položka summarizeThisDateAndLater, provede se postupné prolézání. V souboru XML se specifikací byste ovšem měli určit hodnotu položky doIncrementalCrawl=\"yes\"." },

     { "NotesSetInputListHandler.Crawling_starting_at:", "Prolézání začíná v: {0}" }, // datum

     { "NotesSetInputListHandler.Error_getting_Notes_date", "Chyba při získání data z aplikace Lotus Notes?" }, 

     { "NotesSetInputListHandler.Old_configuration_file_detected.", "Byl nalezen starý konfigurační soubor. Použijte místo něj značku \"sourcesInXmlFile\" nebo \"sourcesInNotesDB\"." }, 

     { "NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file", "Ve vstupním souboru nejsou uvedeny žádné databáze k prolézání. Zpracování ukončeno." }, 

     { "NotesSetInputListHandler.Error_loading_special_routine_in_database:", new MessageFormat("Chyba při načítání speciálního obslužného programu v databázi - {0}") },

     { "NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from", "Nelze načíst speciální obslužný program specialRoutine(Ljava/lang/Hashtable)V z {0}." }, 

     { "NotesSetInputListHandler.Reading_database_info", "Načítání informace o databázi z fronty" }, 

     // ================================================================
     // Notes ViewGetter
     // ================================================================

     { "NotesViewGetter.The_default_view_is:", new MessageFormat("{0} je předvolený pohled.") },  // jmeno predvoleneho pohledu

     { "NotesViewGetter.Error_getting_default_view", "Chyba při získávání předvoleného pohledu" },

     { "NotesViewGetter.No_default_view_found.", "Nebyl nalezen předvolený pohled." },

     { "NotesViewGetter.Error_getting_all_view", "Chyba při získávání pohledu 'all' (vše)?" }, 

     { "NotesViewGetter.No_'all'_view_found.", "Pohled 'all' (vše) nebyl nalezen." },

     { "NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:", new MessageFormat( "Bude použit první pohled: {0} Upozornění: Tento pohled nemusí obsahovat všechny dokumenty.") },  //jmeno prvniho pohledu

     { "NotesViewGetter.No_views_found.", "Nebyl nalezen žádný pohled." },

     { "NotesViewGetter.Next_view_name:", new MessageFormat("Jméno dalšího pohledu: {0}") },  // jmeno pohledu
     
     { "NotesViewGetter.Has_view_named:", new MessageFormat("Existuje pohled pojmenovaný {0}.") },  // jmeno pohledu

     { "NoteViewGetter.Has_no_view_named:", new MessageFormat("Neexistuje pohled pojmenovaný {0}.") },  // jmeno pohledu

     // ================================================================
     // NotesCrawlerThread
     // ================================================================

     { "NotesCrawlerThread.Databasename_does_not_end_in.nsf", new MessageFormat("Jméno databáze nekončí příponou .nsf: {0}") },  // jmeno databaze

     { "NotesCrawlerThread.Found_existing_directory_for_deletions:", new MessageFormat("Byl nalezen existující adresář na odstraněné položky: {0}") }, // jmeno adresare, kde jsou odstranene polozky

     { "NotesCrawlerThread.Made_directory_for_deletions:", new MessageFormat("Byl vytvořen adresář na odstraněné položky: {0}") }, // jmeno adresare

     { "NotesCrawlerThread.Cannot_make_deletion_directory", new MessageFormat("Nelze vytvořit adresář {0} na odstraněné položky Lotus Notes.") }, // jmeno adresare

     { "NotesCrawlerThread.Preparing_to_execute:", new MessageFormat("Příprava na provedení: {0}") }, // prikaz

     { "NotesCrawlerThread.out", new MessageFormat("{0}") }, // vystup

     { "NotesCrawlerThread.IO_error_making_deletion_list", "Chyba vstupu/výstupu při vytváření seznamu odstraněných položek." },

     { "NotesCrawlerThread.Made_list_of_deleted_notes", new MessageFormat("Byl vytvořen seznam odstraněných položek Lotus Notes pro {0}.") },

     { "NotesCrawlerThread.Making_deletion_list_failed_for", new MessageFormat("Vytvoření seznamu odstraněných položek selhalo pro {0}.") },

     { "NotesCrawlerThread.Writing_date_crawled_back_to_'sources'", new MessageFormat("Datum prolézání bylo pro {0} zapsáno zpět do dokumentu ''sources'' (zdroje).") }, // databaze

     { "NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document", "Chyba při zápisu data posledního prolézání do dokumentu 'sources' (zdroje)." },

     { "NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'", "Chyba při ukládání dokumentu s aktualizovaným datem posledního prolézání do databáze 'sources' (zdroje)." },

     { "NotesCrawlerThread.Starting_to_summarize", new MessageFormat( "Začíná sumarizace: server: {0}, databáze: {1}, jméno pohledu: {2}.") },

     { "NotesCrawlerThread.summarize_all_documents_for_this_database", new MessageFormat("Pro tuto databázi proběhne sumarizace všech dokumentů počínaje dokumentem {0}.") }, // cislo dokumentu

     { "NotesCrawlerThread.For_this_db_summarize", new MessageFormat( "Pro tuto databázi proběhne sumarizace {0} dokumentů počínaje dokumentem {1}.") }, // pocet, cislo dokumentu

     { "NotesCrawlerThread.xmlProjectNamePrefix:", new MessageFormat("xmlProjectNamePrefix: {0}") }, // prefix

     { "NotesCrawlerThread.Detach_attachments", new MessageFormat("Oddělit přílohy: {0}") },

     { "NotesCrawlerThread.Process_attachments_afterwards", new MessageFormat( "Zpracovat přílohy později: {0}") },

     { "NotesCrawlerThread.Save_attachment_files", new MessageFormat("Uložit soubor příloh: {0}") },

     { "NotesCrawlerThread.Update_date_last_crawled", new MessageFormat("Aktualizovat datum posledního prolézání: {0}") },

     { "NotesCrawlerThread.Doing_incremental_crawl_of_docs_since", new MessageFormat("Provádí se postupné prolézání dokumentů od {0}.") }, // datum

     { "NotesCrawlerThread.Will_use_special_handler:", new MessageFormat("Bude použit speciální obslužný program: {0}") },

     { "NotesCrawlerThread.Adding_to_address_book_server/ipaddr:", new MessageFormat("Přidává se do adresáře, server/adresa IP: {0}/{1}") }, // jmeno serveru, adresa IP

     { "NotesCrawlerThread.Error_accessing_server", new MessageFormat("Chyba při přístupu k serveru: {0}") },

     { "NotesCrawlerThread.Error_accessing_database", new MessageFormat("Chyba při přístupu k {0} ze serveru {1}. Ověřte, zda jste správně uvedli jméno databáze. Ověřte také, zda máte k serveru správný přístup. Nakonec ověřte, zda jde o platný soubor NSF.") }, //cesta, server

     { "NotesCrawlerThread.Database_filename:", new MessageFormat("Jméno souboru databáze: {0}") },

     { "NotesCrawlerThread.Database_title:", new MessageFormat("Název databáze: {0}") },

     { "NotesCrawlerThread.Database_replicaID:", new MessageFormat("ReplicaID databáze: {0}") },

     { "NotesCrawlerThread.Notes_server_name:", new MessageFormat("Jméno serveru Lotus Notes: {0}") },

     { "NotesCrawlerThread.This_is_a_remote_database.", "Toto je vzdálená databáze." },

     { "NotesCrawlerThread.An_existing_local_database.", new MessageFormat("Existující lokální databáze. Jméno: {0}, adresář pro souhrny: {1}") }, // jmeno databaze, adresar

     { "NotesCrawlerThread.Making_directory_for_out_summaries", new MessageFormat("Vytváří se adresář {0} pro výstupní souhrny.") }, // jmeno adresare

     { "NotesCrawlerThread.Could_not_make_directory_for_summaries:", new MessageFormat("Nelze vytvořit adresář pro souhrny: {0}") }, // jmeno adresare

     { "NotesCrawlerThread.A_detached_local_database.", new MessageFormat("Oddělená lokální databáze.") },

     { "NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:", new MessageFormat("Souhrny se budou zapisovat se základním jménem: {0}") },

     { "NotesCrawlerThread.Attachments_will_be_written_with_the_basename:", new MessageFormat("Přílohy se budou zapisovat se základním jménem: {0}") }, // prefix

     { "NotesCrawlerThread.Summarizing_documents_regardless_of_date.", "Sumarizace dokumentů bez ohledu na datum." }, 

     { "NotesCrawlerThread.Summarizing_documents_modified_after", new MessageFormat( "Sumarizace dokumentů změněných po {0}") }, // datum

     { "NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).", "Výstupní soubory XML budou zapsány (zejména) jako atributy XML (pomocí funkce println)." }, 

     { "NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.", "Výstupní soubory XML budou zapsány (zejména) jako prvky XML." },

     { "NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.", "Výstupní soubory XML budou zapsány (zejména) jako atributy XML." },

     { "NotesCrawlerThread.Selecting_documents_by_Universal_IDs:", new MessageFormat( "Výběr dokumentů podle univerzálních ID: {0}") },

     { "NotesCrawlerThread.Selecting_documents_by_Notes_ID:", new MessageFormat("Výběr dokumentů podle ID aplikace Lotus Notes: {0}") },

     { "NotesCrawlerThread.Notes_view_to_use:", new MessageFormat("Pohled aplikace Lotus Notes, který se má použít: {0}") }, // jmeno pohledu

     { "NotesCrawlerThread.Number_of_views_in_database:", new MessageFormat("Počet pohledů v databázi: {0}") }, // pocet

     { "NoteCrawlerThread.View_and_UniversalID", new MessageFormat("Pohled: {0} UniversalID: {1}") }, 

     { "NotesCrawlerThread.view_does_not_exist_in_database", new MessageFormat( "{1} neexistuje v databázi: {0}\nDatabáze byla vynechána.") },

     { "NotesCrawlerThread.selectFormula_before_enumeration:", new MessageFormat("Hodnota selectFormula před vyčíslením: {0}") }, 

     { "NotesCrawlerThread.Select_formula_does_not_start_with_'@':", new MessageFormat( "Hodnota Select formula nezačíná řetězcem ''@''{0}. Nastavení se ignoruje, bude použit plný pohled.") },

     { "NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.", "Hodnota SelectFormula byla nedefinovaná nebo odpovídá prázdnému řetězci. Bude použit celkový pohled." }, 

     { "NotesCrawlerThread.Doing_all_documents_in_database:", new MessageFormat("Zpracování všech dokumentů v databázi: {0}") }, // jmeno databaze

     { "NotesCrawlerThread.Error_getting_document_Enumeration:", new MessageFormat("Chyba při získávání vyčíslení pro dokument: jméno pohledu: {0}, jméno databáze: {1}.") }, 

     { "NotesCrawlerThread.Error_summarizing_database", new MessageFormat( "Chyba při sumarizaci databáze {0}") }, // jmeno databaze

     { "NotesCrawlerThread.Ready_to_look_for_deleted_documents_in", new MessageFormat("Nyní lze hledat odstraněné dokumenty v {0}.") }, // jmeno databaze

     { "NotesCrawlerThread.Completed_summarization_for_database", new MessageFormat( "Byla dokončena sumarizace pro databázi {0}.") }, // jmeno databaze

     { "NotesCrawlerThread.Will_try_to_update_crawl_date", "Systém se pokusí aktualizovat datum prolézání..." }, 

     { "NotesCrawlerThread.Updating_Date_Last_Crawled", new MessageFormat( "Aktualizuje se datum posledního prolézání pro {0} na {1}.") },

     { "NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.", "Nelze zapsat datum posledního prolézání do databáze 'sources' (zdroje)." }, 

     { "NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database", new MessageFormat( "V databázi {0} nastala neočekávaná chyba. Možná příčina: Nemáte povolení k přístupu k této databázi. Ověřte, že k ní lze přistupovat z klienta Lotus Notes.") }, // jmeno databaze

     { "NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:", new MessageFormat("Databáze byla přidána zpět na konec fronty vzhledem k chybě: {0}") },

     // =============================================================
     // pdf2xml
     // =============================================================

     { "Pdf2xml.Error_executing_command", new MessageFormat("Chyba při provádění příkazu {0}") }, 
     
     // =============================================================
     // Pre2xml
     // =============================================================

     { "Pre2xml.File_cannot_be_read_Quitting.", new MessageFormat( "Soubor {0} nelze načíst. Něco není v pořádku. Zpracování ukončeno.") }, 
     
     { "Pre2xml.Can't_find_input_file_Quitting", new MessageFormat("Vstupní soubor {0} nebyl nalezen. Zpracování ukončeno.") }, 
     
     { "Pre2xml.Not_a_pre_file_Quitting.", "Soubor nezačíná typem záznamu. Nejde o soubor .pre. Zpracování ukončeno." }, 
     
     { "Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.", "Soubor nezačíná řetězcem souborů .pre. Nejde o soubor .pre. Zpracování ukončeno." }, 

     // =============================================================
     // GetAllNoteIDs
     // =============================================================

     { "GetAllNoteIDs.Can't_find_server:", new MessageFormat("Nebyl nalezen server: {0}") },

     { "GetAllNoteIDs.Can't_find_database:", new MessageFormat("Nebyla nalezena databáze: {0}") },

     { "GetAllNoteIDs.Can't_find_view:", new MessageFormat("Nebyl nalezen pohled: {0}") }, // jmeno pohledu

     { "GetAllNoteIDs.Can't_find_collection_for:", new MessageFormat("Nebyla nalezena kolekce pro: {0}") },


     //                  === prz2xml ===

     { "Prz2xml.Can't_find_input_file", new MessageFormat("Nebyl nalezen vstupní soubor {0}. Vynecháno.") }, 
     { "Prz2xml.File_cannot_be_read", new MessageFormat("Soubor {0} nelze načíst. Něco není v pořádku. Vynecháno.") }, 
     { "Prz2xml.File_not_pre_or_prz_Skipping", new MessageFormat("Soubor {0} není typu .pre ani .prz. Něco není v pořádku. Vynecháno.") }, 
     { "Prz2xml.Zero_length_file_Quitting.", "Soubor o nulové délce. Zpracování ukončeno." }, 

     // =============================================================
     // Prx2xml
     // =============================================================
     { "Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.", "Soubor nezačíná typem záznamu Freelance. Nejde o soubor .prz. Zpracování ukončeno." }, 
     { "Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting", new MessageFormat("Soubor nezačíná řetězcem Freelance magicString z tohoto souboru: {0}. Nejde o soubor .prz.Zpracování ukončeno.") }, 
     { "Prz2xml.End-of-file_in_middle_of_a_page.", "Něco není v pořádku. Uprostřed stránky byl nalezen znak pro konec souboru." }, 

     // =============================================================
     // Ppt2xml
     // =============================================================
     { "Ppt2xml.File_doesn't_exist", new MessageFormat("Soubor {0} neexistuje. Zpracování ukončeno.") }, 
     { "Ppt2xml.File_cannot_be_read_Something_wrong", new MessageFormat("Soubor {0} nelze načíst. Něco není v pořádku. Zpracování ukončeno.") }, 

     // =============================================================
     // RunInfo
     // =============================================================
     { "RunInfo.startAtDocument_attribute_not_a_number:", new MessageFormat("Atribut startAtDocument není číslo: {0}. Zpracování ukončeno.") }, 
     { "RunInfo.numberToSummarize_parameter_not_a_number:", new MessageFormat("Parametr numberToSummarize není číslo: {0}. Zpracování ukončeno.") }, 
     { "RunInfo.Invalid_maximumNumberOfDetachingErrors", "Pro položku MaximumNumberOfDetachingErrors byl v konfiguračním souboru zadán neplatný argument. Zadejte celé číslo. Modul pro prolézání nyní použije předvolenou hodnotu 10." }, 

     // =============================================================
     // TimeoutExec
     // =============================================================

     { "TimeoutExec.abnormal_end_of_output_from_timed_thread", "...neobvyklé ukončení výstupu z časovaného jednotkového procesu." },     
     { "TimeoutExec.Subprocess_thread_timed_out", "Jednotkovému podprocesu vypršel časový limit. Proces byl ukončen." },

      
     // ======================================================================
     // Doc2xmlWithTimeout
     // ======================================================================

     { "Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.", 
                     "Provádění operace getDocTextThread bylo přerušeno - zpracování nebylo dokončeno." },

     // ======================================================================
     // Xls2xmlWithTimeout
     // ======================================================================

     { "Xls2xmlWithTimeout.Couldn't_find_file", new MessageFormat("Nelze nalézt {0}. Zpracování ukončeno.") },

     // ======================================================================
     // SelectedDocumentEnumeration
     // ======================================================================

     { "SelectedDocumentEnumeration.Invalid_document_selection_criteria.", new MessageFormat("Neplatné kritérium pro výběr dokumentu. {0}") },

     // ======================================================================
     // AttachmentXMLAttributeWriter
     // ======================================================================

     { "AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.", new MessageFormat("Chyba při zápisu {0} do výstupního souhrnu.") }, // jmeno polozky

     // ======================================================================
     // AttachmentXMLElementWriter
     // ======================================================================

     { "AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.", new MessageFormat("Chyba při zápisu {0} do výstupního souhrnu.") },

     // ======================================================================
     // CommonAttachmentFileHandler
     // ======================================================================

     { "CommonAttachmentFileHandler.Error_getting_data_from_subprocesses", "Chyba při získávání dat z jednotkového podprocesu načítajícího text ze souboru." },
     { "CommonAttachmentFileHandler.waiting_for_imzconv_process", "Proces Inso byl přerušen během čekání." }, 
     { "CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "Čeká se na dokončení procesu." }, 
     { "CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:", new MessageFormat("Příkaz pro dekódování textu přílohy, který se má provést: {0}") }, { "CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "Příloha se zpracovává. Čeká se na dokončení procesu." }, { "CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping", "V názvu souboru není řetězec '.'X. Nejde o rozpoznávaný typ souboru. Vynecháno." }, { "CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.", "Pro přílohu nelze vytvořit výstupní soubor XML se souhrnem. Zpracování ukončeno." }, 
     { "CommonAttachmentFileHandler.Error_executing_command", new MessageFormat("Chyba při provádění příkazu {0}") }, { "CommonAttachmentFileHandler.Processing_attachment_file", new MessageFormat("Zpracovává se soubor přílohy: {0}") }, { "CommonAttachmentFileHandler.Shutting_down_because_of_timeout.", "Proces Imzconve byl ukončen, neboť mu vypršel časový limit." }, { "CommonAttachmentFileHandler.Normal_termination.", "Běžné ukončení procesu imzconv." }, { "CommonAttachmentFileHandler.Abnormal_termination", "Neobvyklé ukončení procesu imzconv. Ujistěte se, že jméno souboru je platné a že soubor není poškozen." },

     // ======================================================================
     // FileHandler
     // ======================================================================
     { "FileHandler.Undetached_files:", new MessageFormat("Neoddělené soubory: {0} ") }, // jmeno souboru
     { "FileHandler.Will_process_attachment_afterwards.", "Příloha bude zpracována později." },
     { "FileHandler.Writing_command_to_batch_file:(command)", new MessageFormat("Příkaz byl zapsán do dávkového souboru: {0}") }, // prikaz
     { "FileHandler.Failed_writing_command_to_batch_file.", "Zápis příkazu do dávkového souboru selhal." },
     { "FileHandler.Executing_commands:", new MessageFormat("Provádí se příkaz: {0}") }, // prikaz
     { "FileHandler.Command_executed_properly.", "Příkaz byl proveden správně." }, { "FileHandler.Failed_to_execute_command_in_TimeouExec.", "Provádění příkazu v modulu TimeoutExec selhalo." },
     { "FileHandler.Preparing_to_execute", new MessageFormat("Příprava na provedení {0}") }, // prikaz
     { "FileHandler.Output_from_subprocess", "Výstup z jednotkového podprocesu..." }, 
     { "FileHandler.null", new MessageFormat("{0}") }, // vystup z jednotkoveho podprocesu
     { "FileHandler.execAttachment_failed.", "Funkce execAttachment selhala." }, 

     { "FileHandler.Normal_end_of_output", "...běžné ukončení výstupu z jednotkového podprocesu." }, 

     // ===============================================================
     // TimeoutExec
     // ===============================================================

     { "TimeoutExec.null", new MessageFormat("{0}") }, // vystup z casovaneho jednotkoveho procesu
     { "TimeoutExec.Output_from_timed_thread", "Výstup z časovaného jednotkového procesu..." }, 
     { "TimeoutExec.normal_end", "...běžné ukončení výstupu z časovaného jednotkového procesu." }, 
     { "TimeoutExec.Subprocess_thread_timed_out_Killing_process.", "Jednotkovému podprocesu vypršel časový limit. Proces byl ukončen. Neobvyklé ukončení výstupu." }, 

     // ================================================================
     // PdfSummary
     // ================================================================

     { "PdfSummary.pdfSummary_entered", "Byl zadán souhrn ve formátu PDF." }, 
     { "PsSummary.psSummary_entered", "Byl zadán souhrn ve formátu PS." }, 
     { "PdfSummary.Built_pdf_Summary", "Byl vytvořen souhrn ve formátu PDF." }, 
     { "PsSummary.Built_ps_Summary", "Byl vytvořen souhrn ve formátu PS." }, 

     // ================================================================
     // PsSummaryMaker
     // ================================================================

     { "PsSummaryMaker.url", new MessageFormat("url = {0}") }, { "PdfSummaryMaker.url", new MessageFormat("url = {0}") }, { "PdfSummaryMaker.getRefinementCondition", new MessageFormat("Podmínka není známa: {0}") }, { "PsSummaryMaker.getRefinementCondition", new MessageFormat("Podmínka není známa: {0}") }, { "PdfSummaryMaker.getRefinementHandler", new MessageFormat("Obslužný program není znám: {0}") }, { "PsSummaryMaker.getRefinementHandler", new MessageFormat("Obslužný program není znám: {0}") },

     // ================================================================
     // Pdf2xml
     // ================================================================

     { "Pdf2xml.Error_executing_command", new MessageFormat("Chyba při provádění příkazu {0}") },

     // ================================================================
     // ExeHandler
     // ================================================================

     { "ExeHandler.Processing_command", new MessageFormat("Zpracování příkazu {0}") },
     { "ExeHandler.error_processing_command", new MessageFormat("Došlo k chybě při pokusu o zpracování příkazu: {0}. Ujistěte se, že je cesta k souboru správná.") },
     { "ExeHandler.Processing_file", new MessageFormat("Zpracovávání souboru {0}") }, //jmeno souboru
     { "ExeHandler.Not_a_self-extracting_file", new MessageFormat("Tento soubor typu EXE není souborem samorozbalovacího archivu: {0}. Tento soubor nelze sumarizovat.") }, //jmeno souboru
     }; // end of contents  

    /**
     * Don't change or localize this.
     */
    private static final String copyright =
          "Licensed Materials - Property of Example Corp\n" + 
          "Example Corp Enterprise Information Portal "
          + " for Multiplatforms V8.1 "
          + " (program number 5724-B43)\n" + 
          "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
          "US Government Users Restricted Rights -\n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
          "Contract with Example Corp";

    // Prints the index of each entry; on failure prints the key of the last entry read.
    public static void main(String args[])
    {
        // Counts rows from the start of the table. It is declared outside the try so the catch
        // block can still use the row position at which the failure happened.
        int index = 0;
        // The scan has no explicit bound on the table length. It relies on the exception thrown by
        // an out-of-range or too-short row to leave the loop early, and the catch below turns that
        // exception into a printout.
        try {
          // The fixed limit of 1000 only matters when the table has at least that many rows. In
          // that case the loop ends normally and the catch never runs, so no key is printed. With
          // fewer rows, the exception always comes before the limit is reached.
          for (; index < 1000; index++) {
            // Reading column 1, rather than only the row, is what makes a row with fewer than two
            // elements fail here. With N rows, index 0 to N-1 succeed and index N throws
            // ArrayIndexOutOfBoundsException. The value read is not used further; the read exists
            // to trigger that failure.
            Object value = contents[index][1];
            // Printing happens only after the row has been read successfully. The printed numbers
            // are therefore exactly the rows that passed, for example 0, 1, 2 when the failure is
            // at row 3.
            System.out.println(index);           
          }
        }  
        catch (Exception e) {
          // Prints the key of the row just before the one that failed. For a table of 300
          // well-formed rows, the exception comes at index 300, so this prints the key of row 299,
          // the last entry. If instead row 50 had only one element, the loop stops there and this
          // prints row 49's key, the entry just ahead of the short row. With an empty table, index
          // stays 0 and this lookup at -1 throws again from inside the catch.
          System.out.println(contents[index - 1][0]);
        }
    }
}

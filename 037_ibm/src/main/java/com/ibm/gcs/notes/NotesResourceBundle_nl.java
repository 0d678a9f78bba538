/*
 * Maps message keys to Dutch message text through a ListResourceBundle whose entire content is one
 * static two-column table. The resource-bundle machinery calls getContents to build its lookup,
 * and callers then fetch a value by exact key. A value is either a finished String or a
 * MessageFormat that fills numbered placeholders from the caller's arguments. A main method walks
 * the table row by row, printing each index, and ends by printing the key of the last row it could
 * read.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches this class by its _nl suffix when the requested locale's
 * language is Dutch, and creates it through the implicit public no-argument constructor, so the
 * class must stay public and keep such a constructor. The inherited handleGetObject answers from a
 * map built out of getContents, and getKeys also reports keys from any parent bundle. Values are
 * typed Object, so getObject is the general accessor. getString casts the value to String, which
 * fails with ClassCastException for a row holding a MessageFormat.
 */
public class NotesResourceBundle_nl extends ListResourceBundle {

    /**
     * Each row is {key, value}. Keys are matched exactly, including trailing colons, periods,
     * spaces and parentheses, so "DoNotes.ConfigFile_to_use:" and the same text without the colon
     * are different keys. When the lookup map is built, a null key or value raises
     * NullPointerException, and a key listed twice resolves to its later row. In MessageFormat
     * values a doubled apostrophe prints as one, so the range-parsing message's komma''s comes out
     * as komma's. Plain String rows write 'sources' with single quotes and are returned exactly as
     * written.
     */
    static final Object[][] contents = {
    
        { "DocHandler.Processing_Doc_file",
            new MessageFormat("Documentbestand {0} wordt verwerkt ") },
            
         { "Doc2xmlStrStor.Preparing_to_execute",
            new MessageFormat ("Voorbereiden voor uitvoering {0} " ) },
         
         {"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.",
             "Uitzondering bij uitvoeren subproces doc2txt."},

        { "NotesCrawlerAPI.Attachments_log_file:",
            new MessageFormat ("Logbestand van bijlagen: {0} " ) },
                    
        { "NotesCrawlerAPI.Main_log_file:",
            new MessageFormat ("Hoofdlogbestand: {0} " ) },
            
        {"NotesCrawlerAPI.Finished_DoNotes_driver_program",
            "Stuurprogramma DoNotes voltooid" },
            
         {"NotesCrawlerAPI.ConfigFile_to_use:",
            new MessageFormat("Gebruik configuratiebestand: {0}" )},
            
          {"NotesCrawlerAPI.Output_batch_file:",
              new MessageFormat ("Uitvoerbatchbestand: {0}")},


          { "DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.",
             "Een van de numerieke parameters op de opdrachtregel lijkt niet numeriek te zijn." },
  
          {  "DoNotes.ConfigFile_to_use:",
              new MessageFormat ("Te gebruiken configuratiebestand: {0}" ) },
    
          {  "DoNotes.StartAtDocument:(from_command_line)",
              new MessageFormat ("StartAtDocument:(vanaf opdrachtregel) {0} " ) },
                          
          { "DoNotes.Number_to_summarize:(from command line)",
              new MessageFormat ("Aantal samen te vatten:(vanaf opdrachtregel) {0}")},
              
            
           { "DoNotes.Output_batch_file:",
              new MessageFormat ("Uitvoerbatchbestand: {0}")},
              
             { "DoNotes.Attachments_log_file:",
              new MessageFormat ("Logbestand van bijlagen: {0} ")},
              
             { "DoNotes.Main_log_file:",
              new MessageFormat ("Hoofdlogbestand: {0} ") },
         
             { "DoNotes.Finished_DoNotes_driver_program",
             "Stuurprogramma DoNotes voltooid" },
            
            { "DoNotes.Exception_thrown_back_to_DoNotes.",
            "Uitzondering teruggestuurd naar DoNotes." },
            

            {"NotesXMLAttributeWriter.IO_error.Cannot_create_file",
                 new MessageFormat("IO-fout. Maken van bestand {0} niet mogelijk. Controleer of de directory voor de samenvatting aanwezig is.") },
                 
            {"NotesXMLAttributeWriter.Error_writing_to_output_summary",
                  new MessageFormat("Fout bij schrijven van {0} naar samenvatting van uitvoer.") },
            
            {"NotesXMLAttributeWriter.IO_error.Cannot_close_file:",
                  new MessageFormat("IO-fout. Sluiten van bestand {0} niet mogelijk") },
           
            { "NotesXMLElementWriter.IO_error.Cannot_create_file",
                 new MessageFormat("IO-fout. Maken van bestand {0} niet mogelijk. Controleer of de directory voor de samenvatting aanwezig is.") },
                   
             {"NotesXMLElementWriter.Error_writing_to_output_summary",
                  new MessageFormat("Fout bij schrijven van {0} naar samenvatting van uitvoer.") },
             
             { "NotesXMLElementWriter.IO_error.Cannot_close_file:",
                  new MessageFormat("IO-fout. Sluiten van bestand {0} niet mogelijk") },
              
              { "NotesXMLPrintlnWriter.IO_error.Cannot_create_file",
                 new MessageFormat("IO-fout. Maken van bestand {0} niet mogelijk. Controleer of de directory voor de samenvatting aanwezig is.") },
             
              {"NotesXMLPrintlnWriter.Writing_attachment_info",
                 new MessageFormat("Bijlagegegevens worden geschreven voor {0}") },
             {"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info",
                 new MessageFormat("Bijlage-niet-verwerkt-gegevens worden geschreven voor {0}") },
             
             {"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:",
                   new MessageFormat("IO-fout. Sluiten van bestand {0} niet mogelijk") },
 
                              
            {"NsfHandler.Processing_Nsf_file",
            new MessageFormat("NSF-bestand {0} wordt verwerkt") },
            
            {"PdfHandler.Processing_pdf_file",
            new MessageFormat("PDF-bestand {0} wordt verwerkt") },
            
            {"PptHandler.Processing_ppt_file",
            new MessageFormat("PPT-bestand {0} wordt verwerkt") },
            
            { "PreHandler.Processing_pre_file",
            new MessageFormat("PRE-bestand {0} wordt verwerkt") },
            
            { "PrzHandler.Processing_prz_file",
            new MessageFormat("PRZ-bestand {0} wordt verwerkt") },
            
            {"RtfHandler.Processing_Rtf_file",
            new MessageFormat("RTF-bestand {0} wordt verwerkt") },
            
            {"TxtHandler.Processing_txt_file",
            new MessageFormat("TXT-bestand {0} wordt verwerkt") },
            
            {"XlsHandler.Processing_Xls_file",
            new MessageFormat("XLS-bestand {0} wordt verwerkt") },
            
            {"ZipHandler.Extracting_file",
             new MessageFormat("Bestand {0} wordt uitgepakt naar {1}") },
             {"ZipHandler.Skipping:",
             new MessageFormat("Overslaan: {0}") },
             {"ZipHandler.Processing_zip_file",
             new MessageFormat("Zip-bestand {0} wordt verwerkt") },
             {"ZipHandler.Error_extracting_zip:",
             new MessageFormat("Fout bij uitpakken zip: {0}") },
             {"ZipHandler.Finished_unzipping_file",
             new MessageFormat("Zip-bestand {0} is uitgepakt ") },
            
            {"PsHandler.Processing_ps_file",
            new MessageFormat("Ps-bestand {0} wordt verwerkt") },
                        
            {"NotesSetSummarizer.Could_not_make_directory_for_summaries:",
            new MessageFormat("Directory voor samenvattingen kan niet worden gemaakt: {0}") },

            {"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:",
             new MessageFormat("Argument voor opdrachtregel voor startAtDocument {0}  wordt gebruikt") },
            
            {"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:",
            new MessageFormat("Argument voor opdrachtregel voor numberToSummarize {0}  wordt gebruikt ") },
             
            {"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.",
             "Samenvatting voltooid. Einde van toegang tot Notes." },
       
            {"NotesSetSummarizre.Getting_next_document_in_View:",
            new MessageFormat("Volgende document in Subset {0} wordt opgehaald") },
           
            { "NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.",
             "Fout bij ophalen noteIDs van documenten in standaardsubset." },
            
            {"NotesSetSummarizer.Running_notes.",
             "Notes wordt uitgevoerd." },
            
            { "NotesSetSummarizer.Bad_output_directory, so exiting",
                new MessageFormat("Bad_output_directory: {0}  derhalve afsluiten")},
            
            {"NotesSetSummarizer.Spawning_notes_session...",
             "Notes-sessie verspreiden..."},
             
            {"NotesSetSummrizer.Session_spawned_on_platform",
             new MessageFormat("Session verspreid op platform {0}") },
            
            {"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)",
             "Fout bij lezen van configuratiebestanden (installatie listHandler mislukt)" },
            
            {"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.",
             "  Er worden geen Notes-DB's samengevat." },
            
            { "NotesSetSummarizer.Single-threaded_run",
             "Single-threaded uitvoering..." },
            
            { "NotesSetSummarizer.Using_a_maximum_of_x_threads",
             new MessageFormat("Maximaal {0} threads worden gebruikt.") },
            
            { "NotesSetSummarizer.Starting_thread_for:",
             new MessageFormat("Thread voor: {0} wordt gestart") },
            
            { "NotesSetSummarizer.Finished_summarizing_NotesSet",
              "Samenvatting NotesSet voltooid." },
                          
            {"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.",
             " Er is ergens een onverwachte fout opgetreden." },
            
            {"NotesSetSummarizer.A_thread_is_killed",
             "Er is een thread uitgeschakeld door een time-out" },  
             
            { "NotesViewSummarizer.Error_handling_attachment",
              new MessageFormat("Fout bij overhandiging van bijlage {0}. Controleer of het pad correct is en de bijlage niet onbruikbaar is\n  *** DOORGAAN ***") },
            
            { "NotesViewSummarizer.This_filetype_is_in_attachment_include_list.",
              new MessageFormat("{0} is bestandstype in opnamelijst van bijlagen.") },
             
            { "NotesViewSummarizer.Error_invoking_speical_routine",
              new MessageFormat("U hebt de speciale routine {0} opgegeven maar er is een fout bij het starten van deze routine. Controleer of de opgegeven routine geldig is")},
            
            { "NotesViewSummarizre.Adding_to_entry:",
              new MessageFormat("Toevoegen aan item: {0}") },
             
            {"NotesViewSummarizer.Error_getting_to_next_document_in_view",
             new MessageFormat("Fout bij ophalen van volgende document in subset -- {0}  --- stoppen ---.") },
                          
            {"NotesViewSummarizer.Summarizing_documents_this_date_and_later:",
              new MessageFormat("Samenvatting van documenten van deze datum en later: {0} voor {1} ") },
            
            { "NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified",
             "Incrementele crawl wordt uitgevoerd, maar er is geen datum opgegeven. " },
             
            { "NotesViewSummarizer.Doing_documents_regardless_of_date",
              new MessageFormat("Documenten worden verwerkt onafhankelijk van de datum voor {0}") },
              
            {"NotesViewSummarizer.Initially_skipping_document",
             new MessageFormat("Document {0} wordt aanvankelijk overgeslagen") },
             
             {"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.",
              new MessageFormat("Got_null-document {0} tijdens initieel overslaan. Er zijn geen {1} documenten in subset {2} van database {3}. Er worden geen documenten samengevat.") },
              
             { "NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized",
              new MessageFormat("Got_null-document bij {0} \nHuidige subset/collectie {1} in database {2} is leeg.\nEr worden geen documenten samengevat.") },    
             
             { "NotesViewSummarizer.Database_does_not_have_enough_documents.",
              new MessageFormat("Fout:  Got_null-document bij {0} \nHuidige subset/collectie: {1} in database {2} heeft minder dan {0} documenten.\nEr worden geen documenten samengevat.") },
             
             { "NotesViewSummarizer.Will_use_InsoFileHandler.",
                "InsoFileHandler wordt gebruikt." },
               
             { "NotesViewSummarizer.Will_use_defaultFileHandler.",
              "defaultFileHandler wordt gebruikt."},
       
             {"NotesViewSummarizer.Got_a_null_date_Skipping_document.",
              new MessageFormat("Null-datum opgehaald. Documentnummer {0} Database: {1} document: {2} wordt overgeslagen ") },
             
             {"NotesViewSummarizer.Error_getting_date_information_for_document",  
              new MessageFormat("Fout bij ophalen van datumgegevens voor document {0}") },
             
             {"NotesViewSummarizer.Document_summarized:",
              new MessageFormat(" {0} document samengevat tijdens deze cyclus") },
             
             { "NotesViewSummarizer.Document_has_date/time",
              new MessageFormat("Document {0} in {1} heeft datum/tijd {2}") },
             
             { "NotesViewSummarizer.Skipping_document_in_cremental_crawl",
              new MessageFormat("In incrementele crawl: document {0} overslaan in {1}") },
             
             {"NotesViewSummarizer.Incremental_crawl_will_summarize",
              new MessageFormat("In incrementele crawl, document {0} samenvatten in {1}") },
              
             { "NotesViewSummarizer.Error_in_collection",
              new MessageFormat("Fout in collectie: {0}. Fout bij ophalen UNID en/of NotesID. Document {1} overslaan. Document {2} in deze cyclus.") },  
             
             { "NotesViewSummarizer.Doc_non-null.",
              new MessageFormat("Doc niet-null. NotesID = {0}, UNID = {1}") },
             
             {"NotesViewSummarizer.Already_done_this_noteID_Skipping_document",
              new MessageFormat("Dit noteID is al verwerkt.  Documentnummer {0} Database {1} document {2} samengevat wordt overgeslagen") },
             
             {"NotesViewSummarizer.Error_creating_date_information",
              new MessageFormat("Fout bij ophalen van aanmaakdatum voor document {0} Document {1} samengevat tijdens deze cyclus") },
             
             {"NotesViewSummarizer.Error_getting_size_information",
              new MessageFormat("Fout bij ophalen van grootte voor document {0} Document {1} van {2} samengevat tijdens deze cyclus") },
             
             {"NotesViewSummarizer.Error_getting_document_items",
              new MessageFormat("Fout bij ophalen van documentitems in document {0}. NotesID: {1} document overslaan. Document {2} van {3} samengevat tijdens deze cyclus") },
             
             { "NotesViewSummarizer.Error_starting_summary_file_for_document",
              new MessageFormat("Fout bij starten samenvattingsbestand voor document {0} in database {1} Controleer het configuratiebestand en zorg dat de prefix van de XML-projectnaam geen vreemde tekens bevat") },
             
             {"NotesViewSummarizer.Error_getting_item",
              new MessageFormat("Fout bij ophalen van item {0}. Item wordt overgeslagen") },
             
             {"NotesViewSummarizer.Error_getting_item_text_from_document",
              new MessageFormat("Fout bij ophalen van itemtekst {0} in {1} document {2}. Tekst wordt ingesteld op lege string.") },
             
             {"NotesViewSummarizer.Error_getting_attachment",
              new MessageFormat("Fout bij ophalen van attachment {0}, wordt overgeslagen.") },
             
             {"NotesViewSummarizer.Error_preparing_to_detach_attachment:",
              new MessageFormat("NotesViewSummarizer.Error bereidt het loskoppelen voor van attachment: {0}") },
              
             { "NotesViewSummarizer.Detaching_and_processing_attachment:",
              new MessageFormat("Loskoppelen en verwerken van attachment: {0}") },
             
             { "NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.",
              "Bezig met afsluiten. Te veel problemen bij het loskoppelen van objecten. Is er te weinig schijfruimte?" },
              
             { "NotesViewSummarizer.Skipping_attachment:",
              new MessageFormat("Overslaan van attachment: {0}") },
              
              { "NotesViewSummarizer.Error_copying_attachment_to_disk",
                new MessageFormat("Fout bij kopiëren van attachment naar schijf. Documentnummer - {0}") },
                
              { "NotesViewSummarizer.Couldn't_get_attachment:",
                new MessageFormat("Fout bij ophalen van attachment: {0}")},
          
             { "NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.",
              "Alle documentvelden zij verwerkt. Synthese van velden wordt gestart." },
           
             { "NotesViewSummarizer.null_synthesized_fields_table.",
              "Tabel met gesynthetiseerde velden is null. Dit is niet in orde." },
              
             { "NotesViewSummarizer.null_field_name_map",
              "Veldnaamtoewijzing is null. Dit is niet in orde."},
          
             { "NotesViewSummarizer.Error_getting_count_of_items_in_document",
             new MessageFormat("Fout bij ophalen van itemtelling in document {0} Notes-ID: {1} Document wordt overgeslagen, {2} documenten samengevat voor {3}") },
             
             { "NotesViewSummarizer.Will_use_SelectiveFileHandler.",
               "Selectieve bestandsafhandelingsroutine wordt gebruikt" },      
          
          { "NotesSetInputListHandler.Error_accessing_server",
             new MessageFormat("Fout bij toegang tot server {0}") },

          { "NotesSetInputListHandler.Error_accessing_database",
             new MessageFormat("Fout bij toegang tot database {0}") },

          { "NotesSetInputListHandler.serverName_is_null_Assuming_local_server.",
             "serverName is null. Lokale server wordt als standaardoptie gebruikt. " },

          { "NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.",
             "serverName moet worden opgegeven in element <oneDBInfo>. Bezig met afsluiten. " },

          { "NotesSetInputListHandler.Process_attachments_of_type:",
             new MessageFormat("Verwerking van attachments van het type: {0}") },
            
          { "NotesSetInputListHandler.No_field_name_mappings",
              "Geen veldnaamtoewijzingen voor deze database." },
              
          { "NotesSetInputListHandler.Mappings:",
              "Toewijzingen:"},
              
          { "NotesSetInputListHandler.map_field_name",
              "veldnaam {0} toewijzen aan {1}" },
          
          { "NotesSetInputListHandler.No_synthesized_fields_for_this_database.",
             "Geen gesynthetiseerde velden voor deze database." },
        
          { "NotesSetInputListHandler.Synthesized_fields:",
             "Gesynthetiseerde velden:" },
          
          { "NotesSetInputListHandler.field_change",
             "{0} ---> {1}" },
               
          { "NotesSetInputListHandler.Unable_to_parse_range",
             new MessageFormat("Bereik {0} kan niet worden ontleed. In het bereik mogen alleen getallen, komma''s en streepjes voorkomen") },

          { "NotesSetInputListHandler.Will_use_document_in_range:",
             new MessageFormat("Document wordt gebruikt in bereik: {0} ") },

         { "NotesSetInputListHandler.RunInfo_element_null.",
             "Element RunInfo is null. Voor alle globale uitvoeringsparameters worden standaardwaarden gebruikt." },
                    
         { "NotesSetInputListHandler.Could_not_open_mail_database",
           "Mail-database kan niet worden geopend voor het verzenden van foutberichten. Controleer of u bent aangemeld bij uw lokale Notes client. Controleer of de mail-database is ingesteld in uw actieve Location-document. Deze uitvoering wordt afgesloten. \n" },    

        { "NotesSetInputListHandler.Database_path_and_filename_required.",
           "Pad en bestandsnaam van database vereist." },
        
        { "NotesSetInputListHandler.No_viewName_given.",
           "Geen viewName opgegeven. Geprobeerd wordt de standaardsubset op te halen." },

        { "NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize",
           "Bezig met lezen van bestanden in 'sources' database die opgeven welke databases moeten worden samengevat." },
              

        { "NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database",
           new MessageFormat("Gegeven in database {0} dat buiten het bereik valt / een onbekende indeling heeft, wordt overgeslagen ") },

        { "NotesSetInputListHandler.Will_process_database:",
           new MessageFormat("Verwerkt wordt database: {0}") },

        { "NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.",
           "Fout bij ophalen van te crawlen databases uit database met bronnen ('sources')." },

        { "NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.",
           "Pad en bestandsnaam van XML-bestand met bronnen ('sources') vereist." },

        { "NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.",
           "Bezig met lezen van strofes in invoer-XML-bestand die opgeven welke databases moeten worden samengevat. " },
           
        { "NotesSetInputListHandler.db'_ stanzas_read_from_input_file.",
           new MessageFormat("{0} ''db''_ strofes gelezen in invoerbestand.") },

        { "NotesSetInputListHandler.Outputting_xml-format_input_file_to",
           new MessageFormat("XML-invoerbestand wordt uitgevoerd naar {0}") },
           
        {  "NotesSetInputListHandler.Error_reading_document_from_database",
          "Fout bij lezen van document in database" },
            
        { "NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.",
          "Fout bij lezen van bestand met parameters voor verwerking van attachments."},
        
        { "NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl",
            "Fout bij lezen van info over te crawlen Notes-databases of geen databases opgegeven. Bezig met afsluiten." },
            
            
              
        { "NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):",
            new MessageFormat("Bestand niet gevonden (lijst van Notes-databases): {0} ") },
                    
        { "NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):",
           new MessageFormat("Bestand niet gevonden (lijst van exclusions/typen): {0}") },

        { "NotesSetInputListHandler.Error_in_input_xml_config_file.",
            "**Er lijkt iets mis te zijn met het invoer-XML-configuratiebestand.\n**Controleer de indeling. " },

        { "NotesSetInputListHandler.Error_in_attachments_list_file.",
           "**Er lijkt iets mis te zijn met het bestand met de lijst van attachments.\n**Controleer de indeling." },

        { "NotesSetInputListHandler.No_databases_to_crawl.",
           "Geen databases om te crawlen." },
          
        { "NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.",
           "viewName moet worden opgegeven in element <oneDBInfo>. Bezig met afsluiten. " },

        { "NoteSetInputListHandler.Error_loading_special_handler.",
           "Fout bij laden van speciale handler." },

        { "NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.",
           "Fout bij ontleden van datum voor incrementele crawl. Bezig met afsluiten." },
              
        { "NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile",
           "Waarschuwing: Aangezien summarizeThisDateAndLater is opgegeven, wordt er een incrementele crawl uitgevoerd. U had echter doIncrementalCrawl=\"yes\" moeten opgeven in het XML-specificatiebestand." },

         { "NotesSetInputListHandler.Crawling_starting_at:",
           "Crawlen wordt gestart op: {0}" },
           
         {  "NotesSetInputListHandler.Error_getting_Notes_date",
             "Fout bij ophalen van Notes-datum?" },

         { "NotesSetInputListHandler.Old_configuration_file_detected.",
           "Oud configuratiebestand aangetroffen. Gebruik in plaats daarvan de code \"sourcesInXmlFile\" of \"sourcesInNotesDB\"." },

         { "NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file",  
            "In het invoerbestand worden geen databases opgesomd om te crawlen. Bezig met afsluiten." },

          { "NotesSetInputListHandler.Error_loading_special_routine_in_database:",
             new MessageFormat("Fout bij laden van speciale routine in database - {0}") },

          { "NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from",
                "specialRoutine(Ljava/lang/Hashtable)V kan niet worden geladen uit {0}" },

          { "NotesSetInputListHandler.Reading_database_info",
             "Database-info wordt gelezen in wachtrij" },

          { "NotesViewGetter.The_default_view_is:",
                new MessageFormat("{0} is de standaardsubset") },

          { "NotesViewGetter.Error_getting_default_view",
                "Fout bij ophalen standaardsubset" },
     
          { "NotesViewGetter.No_default_view_found.",
                    "Geen standaardsubset aangetroffen." },
     
          { "NotesViewGetter.Error_getting_all_view",
                    "Fout bij ophalen van subset'alles'?" },
     
          { "NotesViewGetter.No_'all'_view_found.",
                    "subset 'alles' niet gevonden." },

          { "NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:",
                     new MessageFormat("Eerste subset {0} wordt gebruikt. Waarschuwing: Mogelijk bevat deze subset niet alle documenten.") },

          { "NotesViewGetter.No_views_found.",
             "Geen subsets gevonden." },

          { "NotesViewGetter.Next_view_name:",
             new MessageFormat("Volgende subset: {0}") },

          { "NotesViewGetter.Has_view_named:",
             new MessageFormat("Bevat de subset: {0}") },

          { "NoteViewGetter.Has_no_view_named:",
             new MessageFormat("Bevat geen subset met de naam: {0}") },

          { "NotesCrawlerThread.Databasename_does_not_end_in.nsf",
             new MessageFormat("Databasenaam eindigt niet op .nsf: {0}")},

          { "NotesCrawlerThread.Found_existing_directory_for_deletions:",
             new MessageFormat("Bestaande directory voor gewiste items aangetroffen: {0}") },

          { "NotesCrawlerThread.Made_directory_for_deletions:",
             new MessageFormat("Directory voor gewiste items gemaakt: {0}") },

          { "NotesCrawlerThread.Cannot_make_deletion_directory",
             new MessageFormat("Directory {0} voor gewiste Notes kan niet worden gemaakt. ") },

          { "NotesCrawlerThread.Preparing_to_execute:",
             new MessageFormat("Voorbereiding van uitvoering: {0}") },

          { "NotesCrawlerThread.out",
             new MessageFormat("{0}") },

          { "NotesCrawlerThread.IO_error_making_deletion_list",
             "I/o-fout bij samenstellen van wislijst." },

          { "NotesCrawlerThread.Made_list_of_deleted_notes",
             new MessageFormat("Lijst van gewiste notes is gemaakt voor {0}") },

          { "NotesCrawlerThread.Making_deletion_list_failed_for",
             new MessageFormat("Maken van wislijst is mislukt voor {0}") },

          { "NotesCrawlerThread.Writing_date_crawled_back_to_'sources'",
             new MessageFormat("Crawldatum wordt teruggeschreven naar ''sources'' voor {0}") },

          { "NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document",
             "Fout bij schrijven van laatste crawldatum in 'sources' document" },

          { "NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'",
             " Fout bij opslaan van document met bijgewerkte 'laatste crawldatum' in 'sources'" },

          { "NotesCrawlerThread.Starting_to_summarize",
             new MessageFormat("Start van samenvatting: server: {0} database: {1} subsetnaam: {2}") },

          { "NotesCrawlerThread.summarize_all_documents_for_this_database",
             new MessageFormat("Voor deze database alle documenten samenvatten, te beginnen met document {0}") },

          { "NotesCrawlerThread.For_this_db_summarize",
             new MessageFormat(" Voor deze database {0} documenten samenvatten, te beginnen met document {1}") },

          { "NotesCrawlerThread.xmlProjectNamePrefix:",
             new MessageFormat("xmlProjectNamePrefix: {0}") },

          { "NotesCrawlerThread.Detach_attachments",
             new MessageFormat("Attachments loskoppelen: {0}") },

          { "NotesCrawlerThread.Process_attachments_afterwards",
             new MessageFormat("Attachments later verwerken: {0} ") },

          { "NotesCrawlerThread.Save_attachment_files",
             new MessageFormat("Attachment-bestanden opslaan: {0}") },

          { "NotesCrawlerThread.Update_date_last_crawled",
             new MessageFormat("Laatste crawldatum bijwerken: {0} ") },

          { "NotesCrawlerThread.Doing_incremental_crawl_of_docs_since",
             new MessageFormat("Bezig met incrementele crawl voor documenten sinds {0}") },

          { "NotesCrawlerThread.Will_use_special_handler:",
             new MessageFormat("Speciale handler wordt gebruikt: {0}") },

          { "NotesCrawlerThread.Adding_to_address_book_server/ipaddr:",
             new MessageFormat("Toevoegen aan adresboek, server/IP-adres: {0}/{1}") },

          { "NotesCrawlerThread.Error_accessing_server",
             new MessageFormat("Fout bij toegang tot server: {0}") },
 
          { "NotesCrawlerThread.Error_accessing_database",
             new MessageFormat("Fout bij toegang tot {0} vanaf server {1}. Controleer of u de juiste databasenaam gebruikt. Controleer of u de juiste toegangsmachtiging voor de server hebt. Controleer tenslotte of het wel een geldig NSF-bestand is.") },

          { "NotesCrawlerThread.Database_filename:",
             new MessageFormat("Bestandsnaam database: {0}") },

          { "NotesCrawlerThread.Database_title:",
             new MessageFormat("Titel database: {0}") },
 
          { "NotesCrawlerThread.Database_replicaID:",
             new MessageFormat("ReplicaID database: {0}") },

          { "NotesCrawlerThread.Notes_server_name:",
             new MessageFormat("Naam Notes-server: {0}") },

          { "NotesCrawlerThread.This_is_a_remote_database.",
             "Dit is een niet-lokale database." },

          { "NotesCrawlerThread.An_existing_local_database.",
             new MessageFormat("Een bestaande lokale database. Naam: {0} sumdir: {1}") },

          { "NotesCrawlerThread.Making_directory_for_out_summaries",
             new MessageFormat("Directory {0} wordt gemaakt voor uitvoeroverzichten. ") },

          { "NotesCrawlerThread.Could_not_make_directory_for_summaries:",
             new MessageFormat("Directory voor samenvattingen kan niet worden gemaakt: {0}") },

          { "NotesCrawlerThread.A_detached_local_database.",
             new MessageFormat("Een ontkoppelde lokale database.") },

          { "NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:",
             new MessageFormat("Samenvattingen worden weggeschreven met basisnaam: {0}") },

          { "NotesCrawlerThread.Attachments_will_be_written_with_the_basename:",
             new MessageFormat("Attachments worden weggeschreven met basisnaam: {0}") },

          { "NotesCrawlerThread.Summarizing_documents_regardless_of_date.",
             "Documenten worden samengevat ongeacht de datum." },

          { "NotesCrawlerThread.Summarizing_documents_modified_after",
             new MessageFormat("Documenten die zijn gewijzigd na {0} worden samengevat") },

          { "NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).",
             "Uitvoer-XML-bestanden worden geschreven als (voornamelijk) xml-attributen (met behulp van println)." },

          { "NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.",
             "Uitvoer-XML-bestanden worden geschreven als (voornamelijk) xml-elementen." },

          { "NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.",
             "Uitvoer-XML-bestanden worden geschreven als (voornamelijk) xml-attributen." },

          { "NotesCrawlerThread.Selecting_documents_by_Universal_IDs:",
             new MessageFormat("Documenten selecteren op Universal-ID''s: {0}") },

         { "NotesCrawlerThread.Selecting_documents_by_Notes_ID:",
            new MessageFormat("Documenten selecteren op Notes-ID: {0} ") },

         { "NotesCrawlerThread.Notes_view_to_use:",
            new MessageFormat("Te gebruiken Notes-subset: {0} ") },

         { "NotesCrawlerThread.Number_of_views_in_database:",
            new MessageFormat("Aantal subsets in database: {0}") },

         { "NoteCrawlerThread.View_and_UniversalID",
             new MessageFormat("View: {0} Universal-ID: {1}") },

         { "NotesCrawlerThread.view_does_not_exist_in_database",
            new MessageFormat(" {1} is niet aanwezig in database: {0} \nDatabase wordt overgeslagen.") },

         { "NotesCrawlerThread.selectFormula_before_enumeration:",
            new MessageFormat("SelectFormula voor opsomming: {0}") },

         { "NotesCrawlerThread.Select_formula_does_not_start_with_'@':",
            new MessageFormat("SelectFormula begint niet met ''@''{0} Dit wordt genegeerd en de volledige subset wordt gebruikt. ") },

         { "NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.",
            "SelectFormula is null of een lege string. De volledige subset wordt gebruikt." },

         { "NotesCrawlerThread.Doing_all_documents_in_database:",
            new  MessageFormat("Bezig met alle documenten in database: {0}") },

         { "NotesCrawlerThread.Error_getting_document_Enumeration:",
             new MessageFormat("Fout bij ophalen documentopsomming: subsetnaam: {0}  databasenaam: {1}") },

         { "NotesCrawlerThread.Error_summarizing_database",
            new MessageFormat("Fout bij samenvatten van database {0}") },

         { "NotesCrawlerThread.Ready_to_look_for_deleted_documents_in",
            new MessageFormat("Klaar om te zoeken naar gewiste documenten in {0}") },

         { "NotesCrawlerThread.Completed_summarization_for_database",
            new MessageFormat("Samenvatten voor database {0} voltooid") },

         { "NotesCrawlerThread.Will_try_to_update_crawl_date",
            "Geprobeerd wordt de crawldatum bij te werken..." },

         { "NotesCrawlerThread.Updating_Date_Last_Crawled",
             new MessageFormat("Datum Laatst Gecrawld voor {0} wordt gewijzigd in {1}") },
                      
         { "NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.",
            " Datum Laatst Gecrawld kan niet in 'sources' database worden geschreven." },

         { "NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database",
            new MessageFormat("Ergens in database {0} is een onverwachte fout opgetreden. Eén mogelijk is dat u geen toegangsmachtiging voor deze database hebt. Controleer of u er toegang toe kunt krijgen via de Notes desktop-client.") },

         { "NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:",
            new MessageFormat("Database wordt toegevoegd aan einde van wachtrij i.v.m. storing: {0}") },

         { "Pdf2xml.Error_executing_command",
             new MessageFormat("Fout in uitvoering van opdracht {0}") },

         { "Pre2xml.File_cannot_be_read_Quitting.",
             new MessageFormat("Bestand {0} kan niet worden gelezen. Er is iets mis. Bezig met afsluiten.") },

         { "Pre2xml.Can't_find_input_file_Quitting",
             new MessageFormat("Invoerbestand {0} niet gevonden. Bezig met afsluiten.") },
         
         { "Pre2xml.Not_a_pre_file_Quitting.",
              "Bestand begint niet met recordtype. Geen .pre-bestand. Bezig met afsluiten." },
              
         { "Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.",
              "Bestand begint niet met de 'magic-string van een .pre-bestand. Dit is geen .pre-bestand. Bezig met afsluiten." },
              
         { "GetAllNoteIDs.Can't_find_server:",
              new MessageFormat("Server niet gevonden: {0}") },
              
         { "GetAllNoteIDs.Can't_find_database:",
              new MessageFormat("Database niet gevonden: {0}") },
              
         { "GetAllNoteIDs.Can't_find_view:",
              new MessageFormat("Subset niet gevonden: {0}") },
              
         { "GetAllNoteIDs.Can't_find_collection_for:",
              new MessageFormat("Collectie voor {0} niet gevonden.") },
              
        { "Prz2xml.Can't_find_input_file",
              new MessageFormat("Invoerbestand {0} niet gevonden. Wordt overgeslagen.") },
              
         { "Prz2xml.File_cannot_be_read",
              new MessageFormat("Bestand {0} kan niet worden gelezen. Er is iets mis. Wordt overgeslagen.") },
              
        { "Prz2xml.File_not_pre_or_prz_Skipping",
              new MessageFormat("Bestand {0} is geen .pre- of .prz-bestand. Er is iets mis. Wordt overgeslagen.") },
              
        { "Prz2xml.Zero_length_file_Quitting.",
              "Bestand met lengte nul. Bezig met afsluiten." },
              
        { "Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.",
              "Bestand begint niet met recordtype Freelance. Dit is geen .prz-bestand. Bezig met afsluiten." },
              
         { "Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting",
              new MessageFormat("Bestand begint niet met een Freelance magic-string. magicString in dit bestand: {0}. Geen .prz-bestand. Bezig met afsluiten.") },
              
         { "Prz2xml.End-of-file_in_middle_of_a_page.",
              "Er is iets mis. End-of-file in het midden van een pagina." },
              
        { "Ppt2xml.File_doesn't_exist",
              new MessageFormat("Bestand {0} bestaat niet. Bezig met afsluiten. ") },
              
        { "Ppt2xml.File_cannot_be_read_Something_wrong",
              new MessageFormat("Bestand {0} kan niet worden gelezen. Er is iets mis. Bezig met afsluiten.") },
              
         { "RunInfo.startAtDocument_attribute_not_a_number:",
              new MessageFormat("Attribuut startAtDocument is geen getal: {0}. Bezig met afsluiten.")},
              
         { "RunInfo.numberToSummarize_parameter_not_a_number:",
              new MessageFormat("Parameter numberToSummarize is geen getal: {0}. Bezig met afsluiten. ") },
            
         {"RunInfo.Invalid_maximumNumberOfDetachingErrors",
              "Ongeldig argument opgegeven voor MaximumNumberOfDetachingErrors in configuratiebestand. Geef een geheel getal op. De crawler gebruikt nu de standaardwaarde 10" },
              
         { "TimeoutExec.abnormal_end_of_output_from_timed_thread",
              "...abnormaal einde van invoer van getimede thread" },
              
         { "TimeoutExec.Subprocess_thread_timed_out",
              "Time-out subproces-thread. Proces wordt uitgeschakeld." },

         {"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.",
              "getDocTextThread onderbroken -- is niet voltooid." },

         { "Xls2xmlWithTimeout.Couldn't_find_file",
              new MessageFormat("{0} niet gevonden. Bezig met afsluiten.")},
              
         { "SelectedDocumentEnumeration.Invalid_document_selection_criteria.",
              new MessageFormat( "ongeldig documentselectiecriterium. {0}") },
         
         { "AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.",
             new MessageFormat("Fout bij schrijven van {0} naar samenvatting van uitvoer.") },
             
         { "AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.",
             new MessageFormat("Fout bij schrijven van {0} naar samenvatting van uitvoer.") },
             
          { "CommonAttachmentFileHandler.Error_getting_data_from_subprocesses",
              "Fout bij ophalen van gegevens uit subproces (tekst ophalen uit bestand)."},
                    
         { "CommonAttachmentFileHandler.waiting_for_imzconv_process",
             "Inso-proces onderbroken tijdens het wachten." },
          
         { "CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
             "Wachten tot proces voltooid is." },

         { "CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:",
             new MessageFormat("Uit te voeren opdracht voor ophalen van tekst uit attachment: {0} ") },
              
         { "CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
             "Attachment wordt verwerkt. Wachten tot proces voltooid is." },
             
         { "CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping",
             "Geen '.'X in bestandsnaam. Geen bekend bestandstype. Wordt overgeslagen." },
      
         { "CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.",
             "Samenvattings-XML-bestand voor attachment kan niet worden gemaakt. Bezig met afsluiten." },
             
         { "CommonAttachmentFileHandler.Error_executing_command",
             new MessageFormat("Fout in uitvoering van opdracht {0}") },
             
         { "CommonAttachmentFileHandler.Processing_attachment_file",
             new MessageFormat("Verwerking van attachment-bestand: {0}") },
                          
         { "CommonAttachmentFileHandler.Shutting_down_because_of_timeout.",
            "Imzconve-proces wordt afgesloten wegens time-out." },
            
         { "CommonAttachmentFileHandler.Normal_termination.",
            "Imzconv-proces wordt normaal beëindigd." },

         { "CommonAttachmentFileHandler.Abnormal_termination",
            "Imzconv-proces is abnormaal beëindigd. Controleer of de bestandsnaam geldig is en of het bestand niet beschadigd is" },

         { "FileHandler.Undetached_files:",
             new MessageFormat("Niet-losgekoppelde bestanden: {0} ") },

         { "FileHandler.Will_process_attachment_afterwards.",
             "Attachment wordt naderhand verwerkt." },

         { "FileHandler.Writing_command_to_batch_file:(command)",
            new MessageFormat("Opdracht wordt weggeschreven in batchbestand: {0}") },

         { "FileHandler.Failed_writing_command_to_batch_file.",
             "Wegschrijven van opdracht naar batchbestand is mislukt." },

         { "FileHandler.Executing_commands:",
             new MessageFormat("Bezit met uitvoering van opdracht: {0}") },

         { "FileHandler.Command_executed_properly.",
             "Opdracht is correct uitgevoerd." },

         { "FileHandler.Failed_to_execute_command_in_TimeouExec.",
            "Uitvoeren van opdracht TimeoutExec is mislukt" },

         { "FileHandler.Preparing_to_execute",
             new MessageFormat("Voorbereiden voor uitvoering van {0} ")},


         { "FileHandler.Output_from_subprocess",
             "Uitvoer van subproces..." },

         { "FileHandler.null",
             new MessageFormat("{0}") },

         { "FileHandler.execAttachment_failed.",
             "execAttachment is mislukt." },

         { "FileHandler.Normal_end_of_output",
             "...normaal einde van uitvoer van subproces" },
              
         { "TimeoutExec.null",
             new MessageFormat("{0}") },

         { "TimeoutExec.Output_from_timed_thread",
             "Uitvoer van getimede thread..." },

         { "TimeoutExec.normal_end",
             "...normaal einde van invoer van getimede thread" },

         { "TimeoutExec.Subprocess_thread_timed_out_Killing_process.",
             "Time-out subproces-thread. Proces wordt uitgeschakeld. Abnormaal einde van uitvoer" },
              
              
         { "PdfSummary.pdfSummary_entered",
             "PDF-samenvatting ingevoerd" },
         
         { "PsSummary.psSummary_entered",
             "PS-samenvatting ingevoerd" },
         
         { "PdfSummary.Built_pdf_Summary",
             "PDF-samenvatting gebouwd" },
         
         { "PsSummary.Built_ps_Summary",
             "PS-samenvatting gebouwd" },
         
         { "PsSummaryMaker.url",
             new MessageFormat ("URL = {0}")},
  
         { "PdfSummaryMaker.url",
               new MessageFormat ("URL = {0}")},
             
         { "PdfSummaryMaker.getRefinementCondition",
               new MessageFormat ("weet niets van voorwaarde : {0}")},
         
         { "PsSummaryMaker.getRefinementCondition",
               new MessageFormat ("weet niets van voorwaarde : {0}")},
         
         { "PdfSummaryMaker.getRefinementHandler",
               new MessageFormat ("weet niets van handler : {0}")},
         
         { "PsSummaryMaker.getRefinementHandler",
               new MessageFormat ("weet niets van handler : {0}")},
         
          { "Pdf2xml.Error_executing_command",
              new MessageFormat("Fout in uitvoering van opdracht {0}") },
              
         { "ExeHandler.Processing_command",
              new MessageFormat("Opdracht {0} wordt verwerkt") },
              
          {"ExeHandler.error_processing_command",
               new MessageFormat("Fout bij een poging de volgende opdracht te verwerken: {0}. Controleer of het pad correct is.") },
               
          { "ExeHandler.Processing_file",
               new MessageFormat("Bestand {0} wordt verwerkt") },
               
          {"ExeHandler.Not_a_self-extracting_file",
               new MessageFormat("Dit exe-bestand is geen zelf-uitpakkend bestand: {0}. Dit bestand kan niet worden samengevat.") } };
  
  /**
   * Licence notice held as a private compile-time constant. It is not one of the table rows, so no
   * key lookup or key enumeration on the bundle yields it.
   */
  private static final String copyright
      = "Licensed Materials - Property of Examplesoft\n"
      + "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
      + "(c ) Copyright Examplesoft Corp. 1998,2002.  All Rights Reserved.\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Examplesoft Corporation";

  /**
   * ListResourceBundle calls this lazily, on the first key lookup or key enumeration, and keeps
   * the rows in its own map afterwards, so each bundle instance reads the table once. Placeholder
   * numbering does not depend on position. The missing-view row puts {1} before {0}, so the
   * arguments {"a.nsf", "v1"} yield text beginning " v1 is niet aanwezig in database: a.nsf". The
   * zip-extraction row takes two arguments: {"a.txt", "out"} gives "Bestand a.txt wordt uitgepakt
   * naar out". A row that uses {0} twice fills both spots from the first argument.
   */
  public Object[][] getContents() {
    // Returns the static array itself, so every bundle instance and every caller of this method
    // share the same rows. Replacing a row after the lookup map is built does not change what
    // lookups return, but altering a shared MessageFormat object does. Plain String rows that
    // contain braces, such as "veldnaam {0} toewijzen aan {1}", reach the caller with the braces
    // intact, so any substitution there is up to the caller. Each MessageFormat captured the
    // default locale at class initialisation, so a Number argument like 1234 is grouped as that
    // locale writes numbers, for example 1,234 in English.
    return contents;
  }
  
  // Walks the table until it runs off the end, then prints the key of the last entry reached.
  public static void main(String [] args) {
  	// Declared before the try block so the catch clause can still read how far the loop got. The
  	// loop overwrites this starting value at once.
  	int i=0;
  	
  	// The try wraps the whole loop, so the first failing row access ends the walk rather than
  	// skipping one iteration. The catch takes any Exception, not only index errors.
  	try {
  	    	
  	// 1000 is only an upper bound on iterations. With fewer rows, the access at i equal to
  	// contents.length throws ArrayIndexOutOfBoundsException and control jumps to the catch. With
  	// 1000 or more rows the loop finishes normally and no key is printed.
  	for(i=0; i < 1000; i++) {
    	  	// Reading index 1 of each row is what ends the walk, because it throws once i passes
    	  	// the last row. It also throws early for a null row or a row with fewer than two
    	  	// elements. In that case the key printed afterwards belongs to the row just before it.
    	  	Object s = contents[i][1];
    	  	// The index is printed only after its row's value was read, so the last number printed
    	  	// is the index of the last readable row. For a full walk that is contents.length minus
    	  	// one.
    	  	System.out.println(i);
    }
  	}
    	  	
    	 	
    	catch (Exception ex)
    	                 {
    	      // At this point i is the index that failed, so i - 1 names the last row that was
    	      // read. With, say, 300 rows, the access fails at i = 300 and this prints the key in
    	      // row 299. On an empty table the first access fails at i = 0. Then contents[-1]
    	      // throws a second ArrayIndexOutOfBoundsException from inside the catch, and that
    	      // exception propagates out of main.
    	      System.out.println(contents[i-1][0]);
    	                }
    
    
  } 
  
}

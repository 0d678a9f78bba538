/*
 * Supplies the Italian texts of the crawler's log and error messages as a ListResourceBundle. A
 * static table pairs each lookup key with either a plain String or a MessageFormat, and
 * getContents hands that table to the ResourceBundle machinery, which answers getObject or
 * getString by key. Each key is the name of the class that logs the message, a dot, and an
 * underscore-joined description, so one table serves all those classes. The _it suffix lets
 * ResourceBundle.getBundle pick this class when the Italian locale is asked for under the base
 * name NotesResourceBundle. A small main walks the table row by row to report where it ends.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * <p>NotesResourceBundle holds error messages related to lotus notes</p>
 *
 */
public class NotesResourceBundle_it extends ListResourceBundle
{
 /**
  * @return  The list of problem resolution messages as an array of objects.
  */
  public Object[][] getContents()
  {
 	     // Returns the shared static table itself, not a copy, so every instance of this bundle
 	     // reads the same rows, and a change a caller made to an element would alter later
 	     // lookups. ListResourceBundle calls this when it first needs a key and builds its
 	     // key-to-value map from the rows. Lookup is by exact string, so a caller must match each
 	     // key character for character, including stray spaces and letter variants in some keys. A
 	     // key found in neither this table nor any parent bundle makes getObject throw
 	     // MissingResourceException.
 	     return contents;
  }

  /**
   * Each row is {key, value}. A value is either a fixed String or a MessageFormat whose {n} slots
   * take the caller's arguments. Callers must use getObject and cast for MessageFormat rows,
   * because getString on one throws ClassCastException. In a pattern a doubled apostrophe prints
   * as one: "sull''allegato per {0}" with "a.doc" gives "sull'allegato per a.doc". Plain String
   * rows keep single apostrophes, and any {0} in them stays literal unless the caller formats it.
   * A slot may repeat: Database_does_not_have_enough_documents prints argument 0 in two places.
   */
  static final Object[][] contents =
  {
      //////////////////////////////////////////////////////////////////////////
      //
      // DocHandler.java
      //
      //////////////////////////////////////////////////////////////////////////
       {"DocHandler.Processing_Doc_file", new MessageFormat(
         "Elaborazione file Doc {0}")},
       {"Doc2xmlStrStor.Preparing_to_execute", new MessageFormat(
         "Preparazione per eseguire{0} ")},
      {"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.","Eccezione nell'esecuzione del sottoprocesso doc2txt."},


      //////////////////////////////////////////////////////////////////////////
      //
      //NotesCrawlerAPI.java
      //
      //
      //////////////////////////////////////////////////////////////////////////
      {"NotesCrawlerAPI.Attachments_log_file:", new MessageFormat (
      "File di registrazione degli allegati: {0} ")},
      {"NotesCrawlerAPI.Main_log_file:", new MessageFormat (
      "File di registrazione principale: {0} ")},
      {"NotesCrawlerAPI.Finished_DoNotes_driver_program", "Programma driver DoNotes terminato"},
      {"NotesCrawlerAPI.ConfigFile_to_use:", new MessageFormat (
      "Utilizzare file di configurazione: {0}")},
       {"NotesCrawlerAPI.Output_batch_file:", new MessageFormat (
      "File batch di output: {0}")},

      //////////////////////////////////////////////////////////////////////////
      //
      //DoNotes.java
      //
      //
      //////////////////////////////////////////////////////////////////////////
      {"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.",
       "Uno dei parametri numerici della riga di comando non sembra essere numerico."},
  {"DoNotes.ConfigFile_to_use:", new MessageFormat (
      "File di configurazione da utilizzare: {0}")
  },
  {"DoNotes.StartAtDocument:(from_command_line)", new MessageFormat (
      "StartAtDocument:(dalla riga di comando) {0} ")},
  {"DoNotes.Number_to_summarize:(from command line)", new MessageFormat (
      "Numero per riepilogare:(dalla riga di comando) {0}")},
  {"DoNotes.Output_batch_file:", new MessageFormat (
      "File batch di output: {0}")
  },
  {"DoNotes.Attachments_log_file:", new MessageFormat (
      "File di registrazione degli allegati: {0} ")},
  {"DoNotes.Main_log_file:", new MessageFormat (
      "File di registrazione principale: {0} ")},

  {"DoNotes.Finished_DoNotes_driver_program", "Programma driver DoNotes terminato"},

  {"DoNotes.Exception_thrown_back_to_DoNotes.", "Eccezione rilanciata a DoNotes."},

  //////////////////////////////////////////////////////////////////////////
      //
      //NotesXMLAttributeWriter.java
      //
      //
      //////////////////////////////////////////////////////////////////////////
      {"NotesXMLAttributeWriter.IO_error.Cannot_create_file", new MessageFormat(
         "Errore IO. Impossibile creare il file {0} . Accertarsi che la directory di riepilogo esista.")},
      {"NotesXMLAttributeWriter.Error_writing_to_output_summary", new MessageFormat ("Errore durante la scrittura {0} su un file di output.")},
      {"NotesXMLAttributeWriter.IO_error.Cannot_close_file:", new MessageFormat("Errore IO. Impossibile chiudere il file: {0} ")},


     //////////////////////////////////////////////////////////////////////////
     //NotesXMLElementWriter.java
     //
     //
    //////////////////////////////////////////////////////////////////////////
      {"NotesXMLElementWriter.IO_error.Cannot_create_file", new MessageFormat(
         "Errore IO. Impossibile creare il file {0} . Accertarsi che la directory di riepilogo esista.")
      },
     {"NotesXMLElementWriter.Error_writing_to_output_summary", new MessageFormat ("Errore durante la scrittura {0} su un file di output.")},
     {"NotesXMLElementWriter.IO_error.Cannot_close_file:", new MessageFormat("Errore IO. Impossibile chiudere il file: {0} ")},


    //////////////////////////////////////////////////////////////////////////
         //
         //NotesXMLPrintlnWriter.java
         //
         //
        //////////////////////////////////////////////////////////////////////////
         {"NotesXMLPrintlnWriter.IO_error.Cannot_create_file", new MessageFormat ("Errore IO. Impossibile creare il file {0} . Accertarsi che la directory di riepilogo esista.")},
          {"NotesXMLPrintlnWriter.Writing_attachment_info", new MessageFormat (
         "Scrittura di informazioni sull''allegato per {0}")},
         {"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info", new MessageFormat (
         "Scrittura di informazioni sull''allegato non rilevato per {0}")},
         {"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:", new MessageFormat("Errore IO. Impossibile chiudere il file: {0} ")},

    //////////////////////////////////////////////////////////////////////////
    //
    //NsfHandler.java
    //
    //
    //////////////////////////////////////////////////////////////////////////

    {"NsfHandler.Processing_Nsf_file", new MessageFormat (
    "Elaborazione file Nsf {0}")
    },


    //////////////////////////////////////////////////////////////////////////
     //
     //PdfHandler.java
     //
     //
     //////////////////////////////////////////////////////////////////////////

    {"PdfHandler.Processing_pdf_file", new MessageFormat (
         "Elaborazione file pdf {0}")
         },

    //////////////////////////////////////////////////////////////////////////
    //
    //PptHandler.java
    //
    //
    //////////////////////////////////////////////////////////////////////////

    {"PptHandler.Processing_ppt_file", new MessageFormat (
         "Elaborazione file ppt {0}")
         },


    //////////////////////////////////////////////////////////////////////////
    //
    //PreHandler.java
    //
    //
    //////////////////////////////////////////////////////////////////////////

    {"PreHandler.Processing_pre_file", new MessageFormat (
    "Elaborazione file pre {0}")
    },

    //////////////////////////////////////////////////////////////////////////
    //
    //PrzHandler.java
    //
    //
    //////////////////////////////////////////////////////////////////////////

    {"PrzHandler.Processing_prz_file", new MessageFormat (
    "Elaborazione file prz {0}")
    },


    //////////////////////////////////////////////////////////////////////////
    //
    //RtfHandler.java
    //
    //
    //////////////////////////////////////////////////////////////////////////

    {"RtfHandler.Processing_Rtf_file", new MessageFormat (
    "Elaborazione file Rtf {0}")
    },

    //////////////////////////////////////////////////////////////////////////
    //
    //TxtHandler.java
    //
    //
    //////////////////////////////////////////////////////////////////////////

    {"TxtHandler.Processing_txt_file", new MessageFormat (
    "Elaborazione file txt {0}")
    },

    //////////////////////////////////////////////////////////////////////////
    //
    //XlsHandler.java
    //
    //
    //////////////////////////////////////////////////////////////////////////

    {"XlsHandler.Processing_Xls_file", new MessageFormat (
    "Elaborazione file Xls {0}")
    },

    //////////////////////////////////////////////////////////////////////////
    //
    // ZipHandler.java
    //
    //
    //////////////////////////////////////////////////////////////////////////

    {"ZipHandler.Extracting_file", new MessageFormat (
        "Estrazione file {0} in {1}")
        },
    {"ZipHandler.Skipping:", new MessageFormat (
        "Omissione: {0}")
    },
    {"ZipHandler.Processing_zip_file", new MessageFormat (
        "Elaborazione file zip {0}")
    },
    {"ZipHandler.Error_extracting_zip:", new MessageFormat (
        "Errore di estrazione dello zip: {0}")
        },
    {"ZipHandler.Finished_unzipping_file", new MessageFormat (
        "Decompressione file terminata {0}")
        },


    //////////////////////////////////////////////////////////////////////////
    //
    //PsHandler.java
    //
    //
    //////////////////////////////////////////////////////////////////////////

    {"PsHandler.Processing_ps_file", new MessageFormat (
    "Elaborazione file ps {0}")
    },


    //////////////////////////////////////////////////////////////////////////
      //
      //NotesSetSummarizer.java
      //
      //
      //////////////////////////////////////////////////////////////////////////
       {"NotesSetSummarizer.Could_not_make_directory_for_summaries:", new MessageFormat (
       "Impossibile creare una directory per i riepiloghi: {0}")},
       {"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:", new MessageFormat (
       "Utilizzo di un argomento della riga di comando per startAtDocument: {0}")},
       {"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:", new MessageFormat (
       "Utilizzo di un argomento della riga di comando per numberToSummarize: {0} ")},
       {"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.",
       "Riepilogo terminato. Fine accesso alle note."},
       {"NotesSetSummarizre.Getting_next_document_in_View:", new MessageFormat (
       "Acquisizione documento successivo in Visualizza: {0}")},

       {"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.",
       "Errore di acquisizione ID note di documenti nella vista predefinita."},
       {"NotesSetSummarizer.Running_notes.","Esecuzione note."},
       {"NotesSetSummarizer.Bad_output_directory, so exiting", new MessageFormat
       ("Directory di output non valida: {0} pertanto uscire")},
       {"NotesSetSummarizer.Spawning_notes_session...", "Creazione sessione note..."},
       {"NotesSetSummrizer.Session_spawned_on_platform", new MessageFormat
       ("Sessione creata su  piattaforma {0}")},
       {"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)",
       "Errore nella lettura dei file di configurazione (installazione listHandler non riuscita)"},
       {"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.","  Non verranno riepilogati i database delle note."},
       {"NotesSetSummarizer.Single-threaded_run", "Esecuzione a thread singolo..."},
       {"NotesSetSummarizer.Using_a_maximum_of_x_threads", new MessageFormat (
         "Utilizzo di un massimo di {0} thread.")
       },
       {"NotesSetSummarizer.Starting_thread_for:", new MessageFormat ("Avvio del thread per: {0}")},
       {"NotesSetSummarizer.Finished_summarizing_NotesSet","Terminato il riepilogo di NotesSet"},
       {"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.",
       " Si è verificato un errore in un punto imprevisto."},
       {"NotesSetSummarizer.A_thread_is_killed", "Un thread viene annullato perchè scaduto"},

   //////////////////////////////////////////////////////////////////////////
      //
      //NotesViewSummarizer.java
      //
      //
      //////////////////////////////////////////////////////////////////////////
       {"NotesViewSummarizer.Error_handling_attachment", new MessageFormat (
        "Errore di gestione dell''allegato {0}. Accertarsi che il percorso sia corretto e che il file allegato non sia danneggiato\n  *** CONTINUAZIONE ***")},
      {"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.",
       new MessageFormat("{0} è il tipo di file nell''elenco degli allegati.")},
      {"NotesViewSummarizer.Error_invoking_speical_routine",
       new MessageFormat("E'' stata specificata la routine speciale: {0} tuttavia si verifica un errore quando si tenta di richiamare questa routine. Accertarsi che la routine specificata sia valida")
      },
      {"NotesViewSummarizre.Adding_to_entry:", new MessageFormat("Aggiunta alla voce: {0}")},
      {"NotesViewSummarizer.Error_getting_to_next_document_in_view", new MessageFormat("Errore nell''acquisire il successivo documento in Visualizza -- {0} Uscire.")},
      {"NotesViewSummarizer.Summarizing_documents_this_date_and_later:", new MessageFormat(
       "Riepilogo dei documenti con questa data e successive: {0} per {1} ")},
      {"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified", "Esecuzione di crawl incrementali senza specificare alcuna data. "},
      {"NotesViewSummarizer.Doing_documents_regardless_of_date",
       new MessageFormat("Esecuzione dei documenti indipendentemente dalla data per {0}")},
      {"NotesViewSummarizer.Initially_skipping_document", new MessageFormat("Omissione iniziale del documento {0} ")},

   {"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.",
       new MessageFormat(
         " Ricevuto documento nullo {0}"  +
         " durante l''omissione iniziale. " +
         "Non esistono {1} documenti nella vista {2} del database {3}. " +
         "Nessun documento verrà riepilogato.")
   },


  {"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized",
   new MessageFormat(
      "Ricevuto documento nullo a {0} \n" +
      " La vista corrente {1} nel database {2} è vuota.\n" +
      "Nessun documento verrà riepilogato.")
   },

   {"NotesViewSummarizer.Database_does_not_have_enough_documents.",
      new MessageFormat(
      "Errore:  Ricevuto documento nullo a {0} \n" +
      "Vista/raccolta corrente: {1} " +
      "nel database {2} contiene meno di {0} documenti.\n" +
      "Nessun documento verrà riepilogato.")
   },

   {"NotesViewSummarizer.Will_use_InsoFileHandler.",
      "Verrà utilizzato InsoFileHandler."},


    {"NotesViewSummarizer.Will_use_defaultFileHandler.",
      "Verrà utilizzato defaultFileHandler."},
    {"NotesViewSummarizer.Got_a_null_date_Skipping_document.", new MessageFormat(
      "Ricevuta una data nulla. Omissione numero documento {0} " +
      "Datebase: {1} " +
      "documento: {2}")},

    {"NotesViewSummarizer.Error_getting_date_information_for_document",
     new MessageFormat( "Errore di acquisizione delle informazioni sulla data per il documento {0}")},

     {"NotesViewSummarizer.Document_summarized:", new MessageFormat (
      " {0} documento riepilogato in questa esecuzione")
     },

    {"NotesViewSummarizer.Document_has_date/time", new MessageFormat (
      "Il documento {0} in {1} ha la data e l''ora {2}")
    },
    {"NotesViewSummarizer.Skipping_document_in_cremental_crawl", new MessageFormat (
      "Nel crawl incrementale, omissione documento {0} in {1}" )
    },
   {"NotesViewSummarizer.Incremental_crawl_will_summarize", new MessageFormat (
     "Nel crawl incrementale, si riepilogherà il documento {0} in {1}")
   },

   {"NotesViewSummarizer.Error_in_collection", new MessageFormat(
     "Errore nella raccolta: {0}. " +
     "Errore di acquisizione di UNID e/o ID note. " +
     "Omissione documento {1}. " +
     "Documento {2} in questa esecuzione.")
   },

   { "NotesViewSummarizer.Doc_non-null.", new MessageFormat(
     "Documento non nullo. ID note = {0}, UNID = {1}")
   },

   { "NotesViewSummarizer.Already_done_this_noteID_Skipping_document", new MessageFormat (
      "ID note già eseguito. Omissione numero documento {0} " +
      "Database {1} " +
      "documento {2} riepilogato")
   },
   { "NotesViewSummarizer.Error_creating_date_information", new MessageFormat (
     "Errore di acquisizione delle informazioni sulla data di creazione relative al documento {0}. "+
     "Documento {1} riepilogato in questa esecuzione")
   },
   {"NotesViewSummarizer.Error_getting_size_information", new MessageFormat(
     "Errore di acquisizione delle informazioni sulla dimensione relativa al documento {0}. " +
     "Documento {1} di {2} riepilogato in questa esecuzione")
   },
   { "NotesViewSummarizer.Error_getting_document_items", new MessageFormat (
     "Errore di acquisizione delle voci del documento nel documento {0}. " +
     "ID note: {1} omissione del documento. " +
     "Documento {2} di {3} riepilogato in questa esecuzione")
   },
   {"NotesViewSummarizer.Error_starting_summary_file_for_document", new MessageFormat (
     "Errore all''avvio del file di riepilogo per il documento {0} nel database {1} " +
     "Verificare il file di configurazione ed accertarsi che il prefisso xml del nome del progetto non contenga caratteri funky")
   },
   {"NotesViewSummarizer.Error_getting_item", new MessageFormat(
     "Errore di acquisizione della voce {0}. Omissione della voce")
   },
   {"NotesViewSummarizer.Error_getting_item_text_from_document",  new MessageFormat(
    "Errore di acquisizione del testo della voce {0} in {1} documento {2}. " +
    "Testo impostato su una stringa vuota." )
   },
   { "NotesViewSummarizer.Error_getting_attachment", new MessageFormat(
     "Errore di acquisione dell''allegato {0}, omissione.")},
   {"NotesViewSummarizer.Error_preparing_to_detach_attachment:",new MessageFormat(
      "NotesViewSummarizer. Errore di preparazione nella separazione dell''allegato: {0}")},
   {"NotesViewSummarizer.Detaching_and_processing_attachment:", new MessageFormat(
      "Separazione ed elaborazione dell''allegato: {0}") },

   {"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.",
    "L'esecuzione verrà terminata.  Troppi problemi nel separare gli oggetti. Spazio su disco esaurito?"
   },
   {"NotesViewSummarizer.Skipping_attachment:", new MessageFormat (
     "Omissione dell''allegato: {0}")},

   { "NotesViewSummarizer.Error_copying_attachment_to_disk", new MessageFormat(
     "Errore di copia dell''allegato sul disco.  Numero documento - {0}") },

   {"NotesViewSummarizer.Couldn't_get_attachment:", new MessageFormat(
     "impossibile acquisire l''allegato: {0}")},
   {"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.",
    "Tutti i campi dei documenti sono stati elaborati. Avvio sintesi dei campi."
   },
   { "NotesViewSummarizer.null_synthesized_fields_table.",
      "tabella campi sintetizzati nulla. Potrebbe trattarsi di un'operazione non corretta"
   },
   { "NotesViewSummarizer.null_field_name_map", "mappa nome campo nulla.  Potrebbe trattarsi di un'operazione non corretta"
   },
   { "NotesViewSummarizer.Error_getting_count_of_items_in_document", new MessageFormat(
     "Errore di acquisizione del conteggio delle voci nel documento {0} ID note: {1} " +
      "Omissione documento, {2} documenti riepilogati per {3}")
    },

    { "NotesViewSummarizer.Will_use_SelectiveFileHandler.", "Verrà utilizzato il gestore file selettivo"
    },


  //////////////////////////////////////////////////////////////////////////
  //
  //   NotesSetInputListHandler.java
  //
  //
  //////////////////////////////////////////////////////////////////////////
  { "NotesSetInputListHandler.Error_accessing_server",
     new MessageFormat("Errore di accesso al server {0}")
   },
  { "NotesSetInputListHandler.Error_accessing_database", new MessageFormat(
     "Errore di accesso al database {0}")
   },
   { "NotesSetInputListHandler.serverName_is_null_Assuming_local_server.",
     "Il nome del server è nullo.  Si assume il server locale. "
   },
   {"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.",      "Il nome del server deve essere specificato "+
      "nell'elemento <oneDBInfo>.  L'esecuzione verrà terminata. "
   },
   { "NotesSetInputListHandler.Process_attachments_of_type:", new MessageFormat (
     "Elaborare allegati di tipo: {0}")
   },
   { "NotesSetInputListHandler.No_field_name_mappings", "Nessuna mappatura nome campo per questo database."
   },
   { "NotesSetInputListHandler.Mappings:", "Mappature:"
   },
   { "NotesSetInputListHandler.map_field_name", "mappare nome campo {0} a {1}" },
   { "NotesSetInputListHandler.No_synthesized_fields_for_this_database.",
      "Nessun campo sintetizzato per questo database."
   },
   { "NotesSetInputListHandler.Synthesized_fields:", "Campi sintetizzati:"
   },
   { "NotesSetInputListHandler.field_change", "{0} ---> {1}"
   },
   { "NotesSetInputListHandler.Unable_to_parse_range",new MessageFormat(
     "Impossibile analizzare l''intervallo {0}."+
     " L''intervallo deve includere solo numeri, virgole e trattini")
   },
   { "NotesSetInputListHandler.Will_use_document_in_range:", new MessageFormat(
     "Verrà utilizzato il documento nell''intervallo: {0} ")
   },
   { "NotesSetInputListHandler.RunInfo_element_null.", "Elemento RunInfo nullo."+
     " Considerare i valori predefiniti per tutti i parametri di esecuzione globale."
   },

   {"NotesSetInputListHandler.Could_not_open_mail_database", "Impossibile aprire il database della posta per inviare i messaggi di errore."+
      " Accertarsi di essere connessi al client Notes locale."+
      " Verificare che il database della posta sia impostato nel documento dell'ubicazione corrente."+
      " Terminare l'esecuzione. \n"
   },

   { "NotesSetInputListHandler.Database_path_and_filename_required.",
     "Richiesto percorso e nome file del database."
   },
   {"NotesSetInputListHandler.No_viewName_given.", "Nessun viewName fornito.  Provare ad acquisire la vista predefinita."
   },
   {"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize",
     "Lettura di documenti indicanti che ciascun database deve effettuare il riepilogo dal database 'origine'."
    },

    { "NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database",new MessageFormat (
     "Omissione della voce del formato fuori dall''intervallo/sconosciuto nel database {0}")
   },
   { "NotesSetInputListHandler.Will_process_database:", new MessageFormat(
     "Verrà elaborato il database: {0}")
   },
   {"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.",
     "Errore di acquisizione delle informazioni sul database da sottoporre a ricerca per indicizzazione "+
      "dal database 'origine'."
   },

   {"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.",
     "Richiesto percorso del file XML di origine e il nome del file."
   },

   {"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.",
    "Lettura delle stanze indicanti che ciascun database deve effettuare il riepilogo dal file xml di input. "
   },
    {"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.",new MessageFormat("{0} stanze ''db'' lette dal file di input.")
    },
    {"NotesSetInputListHandler.Outputting_xml-format_input_file_to", new MessageFormat (
      "Output del file di input formato xml in {0}" )
    },
   {"NotesSetInputListHandler.Error_reading_document_from_database",
    "Errore nella lettura del documento dal database"
   },
   {"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.",
     "Errore nella lettura del file dei parametri per l'elaborazione dell'allegato."},
   {"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl",
    "Errore nella lettura delle informazioni sui database delle note da sottoporre a ricerca per indicizzazione "+
      "oppure nessun database è stato specificato.  L'esecuzione verrà terminata."
   },
   { "NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):", new MessageFormat (
     "File non trovato (fornire elenco di database delle note): {0} ")
   },
   { "NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):",new MessageFormat(
     "File non trovato (fornire elenco di esclusioni/tipi): {0}")
   },
   { "NotesSetInputListHandler.Error_in_input_xml_config_file.",
     "**E' possibile che esista un errore nel file di configurazione xml di input. \n**Verificare il formato. "
   },
   { "NotesSetInputListHandler.Error_in_attachments_list_file.","**E' possibile che esista un errore nel file di elenco degli allegati. \n**Verificare il formato."
   },
   { "NotesSetInputListHandler.No_databases_to_crawl.",
     "Nessun database da sottoporre a ricerca per indicizzazione."},
   { "NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.",
      "viewName deve essere specificato nell'elemento <oneDBInfo>.  L'esecuzione verrà terminata. "
   },
   { "NoteSetInputListHandler.Error_loading_special_handler.",
     "Errore di caricamento del gestore speciale."},

      {"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.",
        "Errore di analisi della data per il crawl incrementale.  L'esecuzione verrà terminata."
     },
     {"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile",
        "Avvertenza: poiché è stato specificato summarizeThisDateAndLater, verrà eseguito "+
        "il crawl incrementale.  Tuttavia, sarebbe necessario specificare doIncrementalCrawl=\"yes\" "+
        "nel file spec XML."
     },
   { "NotesSetInputListHandler.Crawling_starting_at:",
       "Il crawl viene avviato: {0}"
       },
   {  "NotesSetInputListHandler.Error_getting_Notes_date",
        "Errore nell'acquisizione della data di Notes"
   },
   { "NotesSetInputListHandler.Old_configuration_file_detected.",
    "Rilevato file di configurazione obsoleto.  Utilizzare la tag \"sourcesInXmlFile\" o la tag \"sourcesInNotesDB\"."
   },
   { "NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file",
       "Nessun database da sottoporre a ricerca per indicizzazione è elencato nel file di input.  L'esecuzione verrà terminata."
   },
   { "NotesSetInputListHandler.Error_loading_special_routine_in_database:", new MessageFormat (
     "Errore di caricamento della routine speciale nel database - {0}")
   },
   {"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from",
     "Impossibile caricare specialRoutine(Ljava/lang/Hashtable)V da {0}"
   },
   {"NotesSetInputListHandler.Reading_database_info",
     "Lettura delle informazioni sul database dalla coda" },

  //////////////////////////////////////////////////////////////////////////
  //
  //   NotesViewGetter.java
  //
  //
  //////////////////////////////////////////////////////////////////////////

  { "NotesViewGetter.The_default_view_is:", new MessageFormat (
      "{0} è la vista predefinita")
      },

      {   "NotesViewGetter.Error_getting_default_view",
      "Errore nell'acquisizione della vista predefinita"
      },
      {   "NotesViewGetter.No_default_view_found.", "Nessuna vista predefinita trovata."
      },
    {   "NotesViewGetter.Error_getting_all_view", "Errore nell'acquisizione della vista 'tutto'?"
    },

    {   "NotesViewGetter.No_'all'_view_found.", "Nessuna vista 'tutto' trovata."
    },

    {   "NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:",
       new MessageFormat("Utilizzo della prima vista: {0}  Avvertenza: è possibile che questa vista non includa tutti i documenti.")
        },
        {  "NotesViewGetter.No_views_found.", "Nessuna vista trovata."
        },
    {   "NotesViewGetter.Next_view_name:", new MessageFormat(
    "Nome vista successiva: {0}")},
    {   "NotesViewGetter.Has_view_named:", new MessageFormat(
    "Vista denominata: {0}")},
    { "NoteViewGetter.Has_no_view_named:", new MessageFormat(
    "Nessuna vista denominata: {0}")},
  //////////////////////////////////////////////////////////////////////////
  //
  //   NotesCrawlerThread.java
  //
  //
  //////////////////////////////////////////////////////////////////////////
  {"NotesCrawlerThread.Databasename_does_not_end_in.nsf", new MessageFormat(
     "Il nome del database non termina in .nsf: {0}")},
  {"NotesCrawlerThread.Found_existing_directory_for_deletions:", new MessageFormat (
      "Trovata directory per le eliminazioni: {0}")},

   {"NotesCrawlerThread.Made_directory_for_deletions:", new MessageFormat (
      "Creata directory per le eliminazioni: {0}")},

   {"NotesCrawlerThread.Cannot_make_deletion_directory", new MessageFormat(
             "Impossibile creare directory {0} per le note eliminate. ")},

  {"NotesCrawlerThread.Preparing_to_execute:", new MessageFormat(
    "Preparazione per eseguire: {0}")},
  {"NotesCrawlerThread.out", new MessageFormat( "{0}")},
  {"NotesCrawlerThread.IO_error_making_deletion_list", "Errore IO durante la creazione dell'elenco delle eliminazioni."},
  {"NotesCrawlerThread.Made_list_of_deleted_notes",new MessageFormat(
         "Creato elenco di note eliminate per {0}")},
  { "NotesCrawlerThread.Making_deletion_list_failed_for", new MessageFormat(
         "Creazione elenco delle eliminazioni non riuscita per {0}")
     },

    { "NotesCrawlerThread.Writing_date_crawled_back_to_'sources'", new MessageFormat(
      "Scrittura della data sottoposta nuovamente a ricerca indicizzata nei documenti ''origine'' per {0}")},
    { "NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document",
      "Errore nella scrittura della data dell'ultima ricerca indicizzata nei documenti 'origine'"
    },
    {"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'",
         " Errore nel salvataggio dei documenti con 'data dell'ultima ricerca indicizzata' nei documenti 'origine'"
    },
    {"NotesCrawlerThread.Starting_to_summarize", new MessageFormat(
       "Avvio del riepilogo: server: {0} database: {1} nome vista: {2}" )},
    { "NotesCrawlerThread.summarize_all_documents_for_this_database", new MessageFormat(
      "Per questo db, riepilogare tutti i documenti, a cominciare dal documento {0}")
    },
    {"NotesCrawlerThread.For_this_db_summarize", new MessageFormat(
      " Per questo db, riepilogare {0} documenti a cominciare dal documento {1}")
    },
  { "NotesCrawlerThread.xmlProjectNamePrefix:", new MessageFormat(
    "xmlProjectNamePrefix: {0}")
    },
    {"NotesCrawlerThread.Detach_attachments", new MessageFormat("Separare allegati: {0}")},
    { "NotesCrawlerThread.Process_attachments_afterwards", new MessageFormat (
           "Elaborare allegati successivamente: {0} " )
    },
    {"NotesCrawlerThread.Save_attachment_files",new MessageFormat("Salvare file allegati: {0}") },
    {   "NotesCrawlerThread.Update_date_last_crawled", new MessageFormat(
      "Aggiornare data dell''ultima ricerca per indicizzazione: {0} "   )
    },
    {   "NotesCrawlerThread.Doing_incremental_crawl_of_docs_since", new MessageFormat(
      "Eseguire crawl incrementale dei documenti da {0}")},
    {   "NotesCrawlerThread.Will_use_special_handler:", new MessageFormat(
      "Verrà utilizzato un gestore speciale: {0}")
    },
    {"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:", new MessageFormat(
      "Aggiunta alla rubrica, server/indirizzo ip: {0}/{1}")},
    {   "NotesCrawlerThread.Error_accessing_server", new MessageFormat(
     "Errore nell''accedere al server: {0} " )},

    {   "NotesCrawlerThread.Error_accessing_database", new MessageFormat(
        "Errore nell''accedere a {0} dal server {1}. "+
         "Controllare che il nome del database sia corretto. "+
         "Verificare inoltre di "+
         "accedere in modo appropriato al server. "+
         "Controllare infine che si tratti effettivamente "+
         "di un file NSF valido.")},
    {   "NotesCrawlerThread.Database_filename:", new MessageFormat(
      "Nome file database: {0}")},
    {   "NotesCrawlerThread.Database_title:", new MessageFormat(
      "Titolo database: {0}")},
    {"NotesCrawlerThread.Database_replicaID:", new MessageFormat(
      "ID di replica del database: {0}")},

    {"NotesCrawlerThread.Notes_server_name:", new MessageFormat (
       "Nome server Notes: {0}" )},
    {   "NotesCrawlerThread.This_is_a_remote_database.", "Database remoto."},

    {   "NotesCrawlerThread.An_existing_local_database.", new MessageFormat(
     "Database locale. Nome: {0} directory di riepilogo: {1}")
    },
    { "NotesCrawlerThread.Making_directory_for_out_summaries", new MessageFormat(
        "Creazione di una directory: {0} per riepiloghi di output. " )},
    { "NotesCrawlerThread.Could_not_make_directory_for_summaries:",new MessageFormat(
        "Impossibile creare una directory per i riepiloghi: {0}")},
    {   "NotesCrawlerThread.A_detached_local_database.", new MessageFormat(
      "Database locale separato.")},
    {   "NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:", new MessageFormat(
      "I riepiloghi verranno scritti con il nome base: {0}")
    },
    {  "NotesCrawlerThread.Attachments_will_be_written_with_the_basename:",  new MessageFormat(
      "Gli allegati verranno scritti con il nome base: {0}")
    },
    {"NotesCrawlerThread.Summarizing_documents_regardless_of_date.", "Riepilogo dei documenti indipendentemente dalla data."},
    {"NotesCrawlerThread.Summarizing_documents_modified_after",new MessageFormat( "Riepilogo dei documenti modificati dopo {0}")},
    {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).",
     "I file XML di output verranno scritti come (gran parte) degli attributi xml (utilizzando il linguaggio println)."},
    {   "NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.",
     "I file XML di output verranno scritti come (gran parte) degli elementi xml."},
    {   "NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.",
     "I file XML di output verranno scritti come (gran parte) degli attributi xml."},
    {   "NotesCrawlerThread.Selecting_documents_by_Universal_IDs:", new MessageFormat(
      "Selezione dei documenti mediante ID universali: {0}")
    },
    {   "NotesCrawlerThread.Selecting_documents_by_Notes_ID:", new MessageFormat(
      "Selezione dei documenti mediante ID note: {0} ")
    },
    { "NotesCrawlerThread.Notes_view_to_use:", new MessageFormat(
      "Vista note da utilizzare: {0} ")},
    { "NotesCrawlerThread.Number_of_views_in_database:", new MessageFormat(
           "Numero di viste nel database: {0}" )},
   { "NoteCrawlerThread.View_and_UniversalID", new MessageFormat(
    "Vista: {0} ID universali: {1}")},
    { "NotesCrawlerThread.view_does_not_exist_in_database", new MessageFormat(
      " {1} non esiste nel database: {0} " +
      "\nOmissione database.")},
    { "NotesCrawlerThread.selectFormula_before_enumeration:", new MessageFormat(
      "selectFormula prima della numerazione: {0}")
    },
    { "NotesCrawlerThread.Select_formula_does_not_start_with_'@':", new MessageFormat(
     "Seleziona formula non inizia con ''@''{0}"+
     " Ignorare e utilizzare la vista completa. ")
    },
    { "NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.",
     "SelectFormula era nullo oppure si trattava di una stringa vuota.  Utilizzare la vista completa."},
     { "NotesCrawlerThread.Doing_all_documents_in_database:", new MessageFormat(
        "Creazione di tutti i documenti nel database: {0}")},
    {   "NotesCrawlerThread.Error_getting_document_Enumeration:", new MessageFormat(
      "Errore nell''acquisizione del documento di enumerazione: nome vista: {0}  nome database: {1}")
    },
    {   "NotesCrawlerThread.Error_summarizing_database", new MessageFormat("Errore nel riepilogare il database {0}")
    },
    {  "NotesCrawlerThread.Ready_to_look_for_deleted_documents_in",
       new MessageFormat("Pronto per ricercare i documenti eliminati in {0}")
      },

    {   "NotesCrawlerThread.Completed_summarization_for_database", new MessageFormat(
       "Riepilogo completo per database {0}" )},
    {   "NotesCrawlerThread.Will_try_to_update_crawl_date",
       "Verrà tentato l'aggiornamento della data del crawl ..."
    },
    {  "NotesCrawlerThread.Updating_Date_Last_Crawled", new MessageFormat(
       "Aggiornamento data ultima ricerca indicizzata per  {0} in {1}")
      },
   {"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.",
       " Impossibile scrivere la data dell'ultima ricerca indicizzata nel database 'origine'."},
   {  "NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database", new MessageFormat(
         "Si è verificato un errore in un punto imprevisto del database {0}. " +
         "Una possibilità:  non si è autorizzati ad accedere a questo database. " +
         "Accertarsi di potervi accedere dal client desktop Notes.")
      },
   {"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:", new MessageFormat(
         "Aggiunta del database alla fine della coda a causa di un errore: {0}")
      },
      //////////////////////////////////////////////////////////////////////////
      //
      //   Pdf2xml.java
      //
      //
      //////////////////////////////////////////////////////////////////////////
   { "Pdf2xml.Error_executing_command",
       new MessageFormat(
     "Errore nell''esecuzione del comando {0}")
   },


  //////////////////////////////////////////////////////////////////////////
  //
  //   Pre2xml.java
  //
  //
  //////////////////////////////////////////////////////////////////////////
  {"Pre2xml.File_cannot_be_read_Quitting.",
     new MessageFormat(
     "Impossibile leggere file {0}.  "+
      "Si è verificato un errore.  "+
      "L''esecuzione verrà terminata.") },
  { "Pre2xml.Can't_find_input_file_Quitting",
     new MessageFormat(
     "Impossibile trovare il file di input {0} " +
     "L''esecuzione verrà terminata.")
  },
  { "Pre2xml.Not_a_pre_file_Quitting.",
    "Il file non inizia con il tipo di record. "+
    "Non si tratta di un file .pre.  "+
    "L'esecuzione verrà terminata."
  },
  { "Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.",
    "Il file non inizia con .pre. "+
    "Il file non è un file .pre.  "+
    "L'esecuzione verrà terminata."
  },
  {"GetAllNoteIDs.Can't_find_server:", new MessageFormat ("Impossibile trovare il server: {0}")},
  { "GetAllNoteIDs.Can't_find_database:", new MessageFormat (
    "Impossibile trovare il database: {0}")
  },
  {"GetAllNoteIDs.Can't_find_view:", new MessageFormat (
  "Impossibile trovare la vista: {0}")
  },
  {"GetAllNoteIDs.Can't_find_collection_for:", new MessageFormat("Impossibile trovare la raccolta per: {0}")},

   //////////////////////////////////////////////////////////////////////////
     //
     //   Prz2xml.java
     //
     //
     //////////////////////////////////////////////////////////////////////////

   {"Prz2xml.Can't_find_input_file", new MessageFormat ("Impossibile trovare il file di input {0}. Omissione.")},
   { "Prz2xml.File_cannot_be_read",new MessageFormat( "Impossibile leggere file {0}.  Si è verificato un errore.  Omissione.")
   },

   {"Prz2xml.File_not_pre_or_prz_Skipping", new MessageFormat (
   "Il file {0} non è né .pre né .prz.   Si è verificato un errore.  Omissione.")
   },

   { "Prz2xml.Zero_length_file_Quitting.", "File a lunghezza zero.  L'esecuzione verrà terminata."},

   {"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.",
    "Il file non inizia con il tipo di record Freelance. "+
    "Non si tratta di un file .prz.  "+
    "L'esecuzione verrà terminata."
   },
   {"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting", new MessageFormat(
       "Il file non inizia con la stringa Freelance da questo file: {0} "+
       "Non si tratta di un file .prz.  "+
       "L''esecuzione verrà terminata.")
   },

   {"Prz2xml.End-of-file_in_middle_of_a_page.","Si è verificato un errore. Fine del file a metà pagina."},

      //////////////////////////////////////////////////////////////////////////
      //
      //   Ppt2xml.java
      //
      //
      //////////////////////////////////////////////////////////////////////////
    {  "Ppt2xml.File_doesn't_exist",new MessageFormat (
    "Il file {0} non esiste.  L''esecuzione verrà terminata ")
    },
    { "Ppt2xml.File_cannot_be_read_Something_wrong", new MessageFormat ("Impossibile leggere file {0}.  Si è verificato un errore.  L''esecuzione verrà terminata.")
    },


   //////////////////////////////////////////////////////////////////////////
    //
    //   RunInfo.java
    //
    //
    //////////////////////////////////////////////////////////////////////////


    {"RunInfo.startAtDocument_attribute_not_a_number:", new MessageFormat
      ("L''attributo startAtDocument non è un numero: {0} " +
      "L''esecuzione verrà terminata ")},
      {"RunInfo.numberToSummarize_parameter_not_a_number:", new MessageFormat ("Il parametro numberToSummarize " +
      "non è un numero: {0} " +
      "L''esecuzione verrà terminata ")},
    {"RunInfo.Invalid_maximumNumberOfDetachingErrors",
     "Argomento non valido fornito per MaximumNumberOfDetachingErrors nel file di configurazione. "+
     "Immettere un valore intero. "+
     "Il crawler a questo punto utilizzerà il valore predefinito 10"},

     //////////////////////////////////////////////////////////////////////////
        //
        //   TimeoutExec.java
        //
        //
        //////////////////////////////////////////////////////////////////////////

    { "TimeoutExec.abnormal_end_of_output_from_timed_thread", "...fine anomala di output dal thread a intervalli stabiliti"},
    { "TimeoutExec.Subprocess_thread_timed_out", "Thread del sottoprocesso scaduto.  Annullamento del processo."},
    //////////////////////////////////////////////////////////////////////////
    //
    //   Doc2xmlWithTimeout.java
    //
    //
    //////////////////////////////////////////////////////////////////////////

    {"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.","getDocTextThread interrotto -- non era terminato."},


    //////////////////////////////////////////////////////////////////////////
    //
    //   Xls2xmlWithTimeout.java
    //
    //
    //////////////////////////////////////////////////////////////////////////

    {"Xls2xmlWithTimeout.Couldn't_find_file", new MessageFormat ("Impossibile trovare {0} L''esecuzione verrà terminata")},

    //////////////////////////////////////////////////////////////////////////
    //
    //   SelectedDocumentEnumeration.java
    //
    //
    //////////////////////////////////////////////////////////////////////////

    { "SelectedDocumentEnumeration.Invalid_document_selection_criteria.", new MessageFormat (
    "Criteri di selezione del documento non validi. {0}" )
    },


      //////////////////////////////////////////////////////////////////////////
        //
        //   AttachmentXMLAttributeWriter.java
        //
        //
        //////////////////////////////////////////////////////////////////////////

       { "AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.", new MessageFormat ("Errore durante la scrittura {0} su un file di output.")},


       //////////////////////////////////////////////////////////////////////////
         //
         //   AttachmentXMLElementWriter.java
         //
         //
         //////////////////////////////////////////////////////////////////////////

        { "AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.", new MessageFormat ("Errore durante la scrittura {0} su un file di output.")},

	//////////////////////////////////////////////////////////////////////////
	//
	//   CommonAttachmentFileHandler.java
	//
	//
	//////////////////////////////////////////////////////////////////////////
  { "CommonAttachmentFileHandler.Error_getting_data_from_subprocesses",
  "Errore nell'acquisizione dei dati dal sottoprocesso nell'acquisizione del testo dal file."},
  { "CommonAttachmentFileHandler.waiting_for_imzconv_process",
    "Processo Inso interrotto durante l'attesa."},
  { "CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
    "In attesa della fine del processo."},
  {"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:", new MessageFormat(
  "Comando di estrazione del testo allegato da eseguire: {0} ")},
  {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
    "Elaborazione dell'allegato.  In attesa della fine del processo."},
  {"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping",
     "Nessun '.'X nel nome file. Non si tratta di un tipo di file riconosciuto. Omissione"
  },

   {"CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.",
     "Impossibile creare un file xml di riepilogo di output per l'allegato. L'esecuzione verrà terminata."
  },
  {"CommonAttachmentFileHandler.Error_executing_command", new MessageFormat(
  "Errore nell''esecuzione del comando {0} " )},
  {"CommonAttachmentFileHandler.Processing_attachment_file", new MessageFormat(
  "Elaborazione del file allegato: {0}")},
  { "CommonAttachmentFileHandler.Shutting_down_because_of_timeout.",
  "Disattivato processo Imzconve in quanto scaduto."},
  { "CommonAttachmentFileHandler.Normal_termination.", "Interruzione normale del processo imzconv." },
  { "CommonAttachmentFileHandler.Abnormal_termination",
    "Interruzione anomala del processo imzconv. "+
    "Accertarsi che il nome del file sia valido e che il file non sia danneggiato"
  },


   //////////////////////////////////////////////////////////////////////////
	 //
       //   FileHandler.java
       //
       //
       //////////////////////////////////////////////////////////////////////////

    {"FileHandler.Undetached_files:", new MessageFormat("File non rilevati: {0} ")},
    {"FileHandler.Will_process_attachment_afterwards.", "L'allegato verrà elaborato in un secondo momento."},
    {"FileHandler.Writing_command_to_batch_file:(command)", new MessageFormat("Scrittura del comando in un file di batch: {0}")},
    {"FileHandler.Failed_writing_command_to_batch_file.", "Scrittura del comando nel file  di batch non riuscita."},
    {"FileHandler.Executing_commands:", new MessageFormat("Esecuzione del comando: {0}")},
    {"FileHandler.Command_executed_properly.", "Comando eseguito in modo corretto."},
    {"FileHandler.Failed_to_execute_command_in_TimeouExec.", "Esecuzione del comando in TimeoutExec non riuscita"},

    { "FileHandler.Preparing_to_execute", new MessageFormat(
    "Preparazione per eseguire {0} ")},
    {"FileHandler.Output_from_subprocess", "Output dai sottoprocessi..." },
    {   "FileHandler.null",  new MessageFormat("{0}")},
    { "FileHandler.execAttachment_failed.", "execAttachment non riuscito."},
    {  "FileHandler.Normal_end_of_output", "...fine normale dell'output dai sottoprocessi"},

    //////////////////////////////////////////////////////////////////////////
      //
      //   TimeoutExec.java
      //
      //
      //////////////////////////////////////////////////////////////////////////
      {   "TimeoutExec.null",  new MessageFormat("{0}")},
      { "TimeoutExec.Output_from_timed_thread", "Output dal thread a intervalli stabiliti..." },
      {"TimeoutExec.normal_end", "...fine normale dell'output dal thread ad intervalli stabiliti"},

    {"TimeoutExec.Subprocess_thread_timed_out_Killing_process.", "Thread del sottoprocesso scaduto.  "+
    "Annullamento del processo. fine anomala dell'output"},


    //////////////////////////////////////////////////////////////////////////
    //
    //   PdfSummary.java
    //
    //
    //////////////////////////////////////////////////////////////////////////
    {"PdfSummary.pdfSummary_entered","Immesso riepilogo pdf"},
    {"PsSummary.psSummary_entered","Immesso riepilogo ps"},
    {"PdfSummary.Built_pdf_Summary","Crea riepilogo pdf"},
    {"PsSummary.Built_ps_Summary","Crea riepilogo ps"},



    //////////////////////////////////////////////////////////////////////////
     //
     //   PsSummaryMaker.java
     //
     //
     //////////////////////////////////////////////////////////////////////////
    {"PsSummaryMaker.url", new MessageFormat("url = {0}")},
    {"PdfSummaryMaker.url", new MessageFormat("url = {0}")},
    {"PdfSummaryMaker.getRefinementCondition", new MessageFormat("mancanza di informazioni circa la condizione : {0}")},
    {"PsSummaryMaker.getRefinementCondition", new MessageFormat("mancanza di informazioni circa la condizione : {0}")},
    {"PdfSummaryMaker.getRefinementHandler", new MessageFormat("mancanza di informazioni circa il gestore : {0}")},
    {"PsSummaryMaker.getRefinementHandler", new MessageFormat("mancanza di informazioni circa il gestore : {0}")},

    //////////////////////////////////////////////////////////////////////////
    //
    //   Pdf2xml.java
    //
    //
    //////////////////////////////////////////////////////////////////////////

    { "Pdf2xml.Error_executing_command",  new MessageFormat(
    "Errore nell''esecuzione del comando {0}" )
    },
    //////////////////////////////////////////////////////////////////////////
    //
    //   ExeHandler.java
    //
    //
    //////////////////////////////////////////////////////////////////////////
    {"ExeHandler.Processing_command", new MessageFormat("Elaborazione del comando {0}")},
    {"ExeHandler.error_processing_command", new MessageFormat(
    "Si è verificato un errore durante il tentativo di elaborare il comando: {0}."+
    " Accertarsi che il percorso file sia corretto") },
    {"ExeHandler.Processing_file", new MessageFormat("Elaborazione file {0}")},
    {"ExeHandler.Not_a_self-extracting_file", new MessageFormat(
            "Questo file exe non è un file ad estrazione automatica: {0}. "+
            "Impossibile riepilogare questo file." )
            }






  }; // end of contents




 /**
  * Notice text kept beside the table as a private constant, with a newline between its parts. It
  * is not a row of contents, so no key lookup or getContents call returns it.
  */
 private static final String copyright =
   "Licensed Materials - Property of IBM\n"+
   "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+
   "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n"+
   "US Government Users Restricted Rights -\n"+
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
   "Contract with IBM Corporation";
	
	/**
	 * Diagnostic entry point that needs no arguments and no bundle lookup. It reads the table
	 * directly, prints the index of each row whose value slot can be read, and at the first
	 * failure prints the key of the last good row. This shows where the table ends, or which row
	 * precedes one lacking a value element.
	 */
	public static void main(String args[]){
		// The fixed bound of 1000 caps the walk. If the table ever held 1000 or more well-formed
		// rows, the loop would finish without hitting an exception and would print no key at all.
		for(int i = 0; i < 1000; i++){
			// Reading element 1 fails with ArrayIndexOutOfBoundsException either when i equals
			// contents.length or when a row has fewer than two elements. That failure moves
			// control to the catch before i is printed, so the last printed index is always the
			// last row that was read.
			try{Object message = contents[i][1];
			System.out.println(i);
			} catch (Exception e){
				// Prints the key of row i-1, the last row read. For a table of N rows, the failure
				// comes at i = N and this prints contents[N-1][0], the final key. It needs at
				// least one row, because with an empty table i-1 would be -1 and this line would
				// itself throw out of main.
				System.out.println(contents[i-1][0]);
				// Stops at the first failure, so later indices are never tried and only one key is
				// printed per run.
				return;
			}
		}
	}

} // end of NotesResourceBundle_it

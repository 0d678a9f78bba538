/*
 * Holds the message table for one locale of a crawler's logging and error reporting. Each key
 * names a caller prefix, a dot and a message id, and maps to either a fixed String or a
 * java.text.MessageFormat with numbered {0}, {1}, ... slots. ResourceBundle lookups reach the
 * table through getContents, which hands back the static two-column array unchanged. Callers must
 * know for each key which kind of value it holds, because the two kinds are read differently. A
 * main method walks the array as a stand-alone self-check of its row shape.
 */
package com.ibm.gcs.notes;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle builds candidate class names from a base name plus locale suffixes, so
 * this class is picked when the base name NotesResourceBundle in this package is asked for a
 * locale whose language code is iw. getBundle creates the class by reflection, so it has to stay
 * public with the implicit public no-argument constructor. A key missing here is looked up in the
 * parent bundles that getBundle chains behind this one. If no bundle in that chain has the key,
 * the lookup throws MissingResourceException.
 */
public class NotesResourceBundle_iw extends ListResourceBundle
{
 
/**
 * Each row is {key, value}, and keys must match callers character for character, including spaces,
 * commas, quotes and spellings as they stand here. A plain String value comes back as written,
 * even if it holds braces. A MessageFormat value must be fetched with getObject and formatted by
 * the caller, because getString casts to String and throws ClassCastException on it. For example,
 * formatting the 'sources' entry with {"db1.nsf"} gives "Writing date crawled back to 'sources'
 * for db1.nsf", since a doubled apostrophe in a pattern prints as one. Slot numbers pick arguments
 * by position, not by order in the text.
 */
static final Object[][] contents =
        {
{"DocHandler.Processing_Doc_file", new java.text.MessageFormat("Processing Doc file {0}")},

{"Doc2xmlStrStor.Preparing_to_execute", new java.text.MessageFormat("Preparing to execute{0} ")},
{"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.", "Exception running doc2txt subprocess."},

{"NotesCrawlerAPI.Attachments_log_file:", new java.text.MessageFormat("Attachments log file: {0} ")},
{"NotesCrawlerAPI.Main_log_file:", new java.text.MessageFormat("Main log file: {0} ")},
{"NotesCrawlerAPI.Finished_DoNotes_driver_program","Finished DoNotes driver program"},
{"NotesCrawlerAPI.ConfigFile_to_use:", new java.text.MessageFormat("Use configuration file: {0}")},
{"NotesCrawlerAPI.Output_batch_file:", new java.text.MessageFormat("Output batch file: {0}")},

  {"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.", "One of the command line numeric parameters doesn't seem to be numeric."},
{"DoNotes.ConfigFile_to_use:", new java.text.MessageFormat("ConfigFile to use: {0}")},
{"DoNotes.StartAtDocument:(from_command_line)", new java.text.MessageFormat("StartAtDocument:(from command line) {0} ")},
{"DoNotes.Number_to_summarize:(from command line)", new java.text.MessageFormat("Number to summarize:(from command line) {0}") },
{"DoNotes.Output_batch_file:", new java.text.MessageFormat("Output batch file: {0}")},
{"DoNotes.Attachments_log_file:", new java.text.MessageFormat("Attachments log file: {0} ")},
{"DoNotes.Main_log_file:", new java.text.MessageFormat("Main log file: {0} ")},
{"DoNotes.Finished_DoNotes_driver_program","Finished DoNotes driver program"},
{"DoNotes.Exception_thrown_back_to_DoNotes.", "Exception thrown back to DoNotes."},

{"NotesXMLAttributeWriter.IO_error.Cannot_create_file", new java.text.MessageFormat("IO error. Cannot create file {0} . Make sure summary directory exists.")},
{"NotesXMLAttributeWriter.Error_writing_to_output_summary", new java.text.MessageFormat("Error writing {0} to output summary.")},
{"NotesXMLAttributeWriter.IO_error.Cannot_close_file:", new java.text.MessageFormat("IO error. Cannot close file: {0} ")},

{"NotesXMLElementWriter.IO_error.Cannot_create_file", new java.text.MessageFormat("IO error. Cannot create file {0} . Make sure summary directory exists.")},
{"NotesXMLElementWriter.Error_writing_to_output_summary", new java.text.MessageFormat("Error writing {0} to output summary.")},
{"NotesXMLElementWriter.IO_error.Cannot_close_file:", new java.text.MessageFormat("IO error. Cannot close file: {0} ")},

{"NotesXMLPrintlnWriter.IO_error.Cannot_create_file", new java.text.MessageFormat("IO error. Cannot create file {0}. Make sure summary directory exists.")},
{"NotesXMLPrintlnWriter.Writing_attachment_info", new java.text.MessageFormat("Writing attachment info for {0}")},
{"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info", new java.text.MessageFormat("Writing attachment-not-detached info for {0}")},

{"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:", new java.text.MessageFormat("IO error. Cannot close file: {0} ")},


{"NsfHandler.Processing_Nsf_file", new java.text.MessageFormat("Processing Nsf file {0}")},

{"PdfHandler.Processing_pdf_file", new java.text.MessageFormat("Processing pdf file {0}")},

{"PptHandler.Processing_ppt_file", new java.text.MessageFormat("Processing ppt file {0}")},

{"PreHandler.Processing_pre_file", new java.text.MessageFormat("Processing pre file {0}")},

{"PrzHandler.Processing_prz_file", new java.text.MessageFormat("Processing prz file {0}")},

{"RtfHandler.Processing_Rtf_file", new java.text.MessageFormat("Processing Rtf file {0}")},

{"TxtHandler.Processing_txt_file", new java.text.MessageFormat("Processing txt file {0}")},

{"XlsHandler.Processing_Xls_file", new java.text.MessageFormat("Processing Xls file {0}")},

{"ZipHandler.Extracting_file", new java.text.MessageFormat("Extracting file {0} to {1}")},
{"ZipHandler.Skipping:", new java.text.MessageFormat("Skipping: {0}")},
{"ZipHandler.Processing_zip_file", new java.text.MessageFormat("Processing zip file {0}")},
{"ZipHandler.Error_extracting_zip:", new java.text.MessageFormat("Error extracting zip: {0}")},
{"ZipHandler.Finished_unzipping_file", new java.text.MessageFormat("Finished unzipping file {0}")},

{"PsHandler.Processing_ps_file", new java.text.MessageFormat("Processing ps file {0}")},


{"NotesSetSummarizer.Could_not_make_directory_for_summaries:", new java.text.MessageFormat("Could not make directory for summaries: {0}")},
{"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:", new java.text.MessageFormat("Using command line argument for startAtDocument: {0}")},
{"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:", new java.text.MessageFormat("Using command line argument for numberToSummarize: {0} ")},
{"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.", "Finished summarizing. End of access to Notes."},
{"NotesSetSummarizre.Getting_next_document_in_View:", new java.text.MessageFormat("Getting next document in View: {0}")},
{"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.", "Error getting noteIDs of documents in default view."},

{"NotesSetSummarizer.Running_notes.", "Running notes."},
{"NotesSetSummarizer.Bad_output_directory, so exiting", new java.text.MessageFormat("Bad_output_directory: {0}  so exiting")},
{"NotesSetSummarizer.Spawning_notes_session...", "Spawning notes session..."},
{"NotesSetSummrizer.Session_spawned_on_platform", new java.text.MessageFormat("Session spawned on platform {0}")},
{"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)", "Error reading configuration files (listHandler setup failed)"},
{"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.", "  No Notes DBs will be summarized."},
{"NotesSetSummarizer.Single-threaded_run", "Single-threaded run..."},
{"NotesSetSummarizer.Using_a_maximum_of_x_threads", new java.text.MessageFormat("Using a maximum of {0} threads.")},
{"NotesSetSummarizer.Starting_thread_for:", new java.text.MessageFormat("Starting thread for: {0}")},
{"NotesSetSummarizer.Finished_summarizing_NotesSet", "Finished summarizing NotesSet"},
{"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.", " Error has occurred somewhere unexpected."},
{"NotesSetSummarizer.A_thread_is_killed", "A Thread is killed because it is timed out"},

{"NotesViewSummarizer.Error_handling_attachment", new java.text.MessageFormat("Error handing attachment {0}. Please make sure the path is correct and the attachment file is not corrupted\n  *** CONTINUING ***")},
{"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.", new java.text.MessageFormat("{0} is filetype in attachment include list.")},
{"NotesViewSummarizer.Error_invoking_speical_routine", new java.text.MessageFormat("You have specified the special routine: {0} but there is error when we try to invoke this routine. Please make sure the specified routine is valid")},
{"NotesViewSummarizre.Adding_to_entry:", new java.text.MessageFormat("Adding to entry: {0}")},
{"NotesViewSummarizer.Error_getting_to_next_document_in_view", new java.text.MessageFormat("Error getting to next document in view -- {0} I am quitting.")},

{"NotesViewSummarizer.Summarizing_documents_this_date_and_later:", new java.text.MessageFormat("Summarizing documents this date and later: {0} for {1} ")},
{"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified", "Doing incremental crawl but no date specified. "},
{"NotesViewSummarizer.Doing_documents_regardless_of_date", new java.text.MessageFormat("Doing documents regardless of date for {0}")},
{"NotesViewSummarizer.Initially_skipping_document", new java.text.MessageFormat("Initially skipping document {0} ")},
{"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.", new java.text.MessageFormat(" Got null document {0} during initial skip. There are not {1} documents in view {2} of database {3}. No documents will be summarized.")},
{"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized", new java.text.MessageFormat("Got_null document at {0} \nCurrent view/collection {1} in database {2} is empty.\nNo documents will be summarized.")},
{"NotesViewSummarizer.Database_does_not_have_enough_documents.", new java.text.MessageFormat("Error:  Got null document at {0} \nCurrent view/collection: {1} in database {2} has less than {0} documents.\nNo documents will be summarized.")},
{"NotesViewSummarizer.Will_use_InsoFileHandler.", "Will use InsoFileHandler."},
{"NotesViewSummarizer.Will_use_defaultFileHandler.", "Will use defaultFileHandler."},
{"NotesViewSummarizer.Got_a_null_date_Skipping_document.", new java.text.MessageFormat("Got a null date. Skipping document number {0} Datebase: {1} document: {2}")},
{"NotesViewSummarizer.Error_getting_date_information_for_document", new java.text.MessageFormat("Error getting date information for document {0}")},

{"NotesViewSummarizer.Document_summarized:", new java.text.MessageFormat(" {0} document summarized in this run")},
{"NotesViewSummarizer.Document_has_date/time", new java.text.MessageFormat("Document {0} in {1} has date/time {2}")},
{"NotesViewSummarizer.Skipping_document_in_cremental_crawl", new java.text.MessageFormat("In incremental crawl, skipping document {0} in {1}")},
{"NotesViewSummarizer.Incremental_crawl_will_summarize", new java.text.MessageFormat("In incremental crawl, will summarize document {0} in {1}")},

{"NotesViewSummarizer.Error_in_collection", new java.text.MessageFormat("Error in Collection: {0}. Error getting UNID and/or NotesID. Skipping document {1}. Document {2} this run.")},
{"NotesViewSummarizer.Doc_non-null.", new java.text.MessageFormat("Doc non-null. NotesID = {0}, UNID = {1}")},
{"NotesViewSummarizer.Already_done_this_noteID_Skipping_document", new java.text.MessageFormat("Already done this noteID. Skipping document number {0} Database {1} document {2} summarized")},

{"NotesViewSummarizer.Error_creating_date_information", new java.text.MessageFormat("Error getting create date information for document {0}. Document {1} summarized in this run")},
{"NotesViewSummarizer.Error_getting_size_information", new java.text.MessageFormat("Error getting size information for document {0}. Document {1} of {2} summarized in this run")},
{"NotesViewSummarizer.Error_getting_document_items", new java.text.MessageFormat("Error getting document items in document {0}. NotesID: {1} skipping document. Document {2} of {3} summarized in this run")},
{"NotesViewSummarizer.Error_starting_summary_file_for_document", new java.text.MessageFormat("Error starting summary file for document {0} in database {1} Please check your config file and make sure the xml project name prefix does not contain funky characters")},

{"NotesViewSummarizer.Error_getting_item", new java.text.MessageFormat("Error getting item {0}. Skipping item")},
{"NotesViewSummarizer.Error_getting_item_text_from_document", new java.text.MessageFormat("Error getting item text {0} in {1} document {2}. Text set to empty string.")},

{"NotesViewSummarizer.Error_getting_attachment", new java.text.MessageFormat("Error getting attachment {0}, skipping.")},

{"NotesViewSummarizer.Error_preparing_to_detach_attachment:", new java.text.MessageFormat("NotesViewSummarizer.Error preparing to detach attachment: {0}")},
{"NotesViewSummarizer.Detaching_and_processing_attachment:", new java.text.MessageFormat("Detaching and processing attachment: {0}")},
{"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.", "Quitting.  Too many problems detaching objects. Are you out of disk space?."},
{"NotesViewSummarizer.Skipping_attachment:", new java.text.MessageFormat("Skipping attachment: {0}")},
{"NotesViewSummarizer.Error_copying_attachment_to_disk", new java.text.MessageFormat("Error copying attachment to disk.  Document number - {0}")},
{"NotesViewSummarizer.Couldn't_get_attachment:", new java.text.MessageFormat("couldn''t get attachment: {0}")},

{"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.", "All document fields processed. Starting to synthesize fields."},
{"NotesViewSummarizer.null_synthesized_fields_table.", "null synthesized fields table. This shouldn't be right"},
{"NotesViewSummarizer.null_field_name_map", "null field name map.  this shouldn't be right."},
{"NotesViewSummarizer.Error_getting_count_of_items_in_document", new java.text.MessageFormat("Error getting count of items in document {0} NotesID: {1} Skipping document, {2} documents summarized for {3}")},
{"NotesViewSummarizer.Will_use_SelectiveFileHandler.", "Will use selective file handler"},

{"NotesSetInputListHandler.Error_accessing_server", new java.text.MessageFormat("Error accessing server {0}")},
{"NotesSetInputListHandler.Error_accessing_database", new java.text.MessageFormat("Error accessing database {0}")},
{"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.", "serverName is null.  Assuming local server. "},
{"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.", "serverName must be specified in <oneDBInfo> element.  Quitting. "},
{"NotesSetInputListHandler.Process_attachments_of_type:", new java.text.MessageFormat("Process attachments of type: {0}")},
{"NotesSetInputListHandler.No_field_name_mappings", "No field name mappings for this database."},
{"NotesSetInputListHandler.Mappings:", "Mappings:"},
{"NotesSetInputListHandler.map_field_name", "map field name {0} to {1}"},
{"NotesSetInputListHandler.No_synthesized_fields_for_this_database.", "No synthesized fields for this database."},
{"NotesSetInputListHandler.Synthesized_fields:", "Synthesized fields:"},
{"NotesSetInputListHandler.field_change", "{0} ---> {1}"},
{"NotesSetInputListHandler.Unable_to_parse_range", new java.text.MessageFormat("Unable to parse range {0}. Range must only include numbers, commas, and dashes")},
{"NotesSetInputListHandler.Will_use_document_in_range:", new java.text.MessageFormat("Will use document in range: {0} ")},
{"NotesSetInputListHandler.RunInfo_element_null.", "RunInfo element null. Taking defaults for all global run parameters."},
{"NotesSetInputListHandler.Could_not_open_mail_database", "Could not open mail database for sending error messages. Be sure you are logged on to your local Notes client. Check that the mail database is set in your current Location document. Quitting this run. \n"},
{"NotesSetInputListHandler.Database_path_and_filename_required.", "Database path and filename required."},
{"NotesSetInputListHandler.No_viewName_given.", "No viewName given.  Will try to get default view."},
{"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize", "Reading documents specifying each database to summarize from 'sources' database."},
{"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database", new java.text.MessageFormat("Skipping out of range/unknown format entry in database {0}")},
{"NotesSetInputListHandler.Will_process_database:", new java.text.MessageFormat("Will process database: {0}")},
{"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.", "Error getting information on databases to crawl from 'sources' database."},
{"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.", "Sources XML File path and filename required."},
{"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.", "Reading stanzas specifying each database to summarize from input xml file. "},
{"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.", new java.text.MessageFormat("{0} ''db''_ stanzas read from input file.")},
{"NotesSetInputListHandler.Outputting_xml-format_input_file_to", new java.text.MessageFormat("Outputting xml-format input file to {0}")},
{"NotesSetInputListHandler.Error_reading_document_from_database", "Error reading document from database"},
{"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.", "Error reading file of parameters for attachment processing."},
{"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl", "Error reading info on Notes databases to crawl or no databases specified.  Quitting."},
{"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):", new java.text.MessageFormat("File not found (giving list of Notes DBs): {0} ")},
{"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):", new java.text.MessageFormat("File not found (giving list of exclusions/types): {0}")},
{"NotesSetInputListHandler.Error_in_input_xml_config_file.", "**There seems to be an error in input xml config file. \n**Check its format. "},
{"NotesSetInputListHandler.Error_in_attachments_list_file.", "**There seems to be an error in attachments list file. \n**Check its format."},
{"NotesSetInputListHandler.No_databases_to_crawl.", "No databases to crawl."},
{"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.", "viewName must be specified in <oneDBInfo> element.  Quitting. "},
{"NoteSetInputListHandler.Error_loading_special_handler.", "Error loading special handler."},
{"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.", "Error parsing date for incremental crawl.  Quitting."},
{"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile", "Warning: Because summarizeThisDateAndLater is specified, an incremental crawl will be done.  However you should have specified doIncrementalCrawl=\"yes\" in the XML spec file."},
{"NotesSetInputListHandler.Crawling_starting_at:", "Crawling starting at: {0}"}, 
{"NotesSetInputListHandler.Error_getting_Notes_date", "Error getting Notes date?"},
{"NotesSetInputListHandler.Old_configuration_file_detected.", "Old configuration file detected.  Please use \"sourcesInXmlFile\" tag or \"sourcesInNotesDB\" tag instead."},
{"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file", "No databases to crawl are listed in input file.  Quitting."},
{"NotesSetInputListHandler.Error_loading_special_routine_in_database:", new java.text.MessageFormat("Error loading special routine in database - {0}")},
{"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from", "Cannot load specialRoutine(Ljava/lang/Hashtable)V from {0}"},
{"NotesSetInputListHandler.Reading_database_info", "Reading database info from the queue"},

{"NotesViewGetter.The_default_view_is:", new java.text.MessageFormat("{0} is the default view")},
{"NotesViewGetter.Error_getting_default_view", "Error getting default view"},
{"NotesViewGetter.No_default_view_found.", "No default view found."},
{"NotesViewGetter.Error_getting_all_view", "Error getting 'all' view?"},
{"NotesViewGetter.No_'all'_view_found.", "No 'all' view found."},
{"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:", new java.text.MessageFormat("Using first view: {0}  Warning: This view may not contain all documents.")},
{"NotesViewGetter.No_views_found.", "No views found."},
{"NotesViewGetter.Next_view_name:", new java.text.MessageFormat("Next view name: {0}")},
{"NotesViewGetter.Has_view_named:", new java.text.MessageFormat("Has view named: {0}")},
{"NoteViewGetter.Has_no_view_named:", new java.text.MessageFormat("Has no view named: {0}")},

{"NotesCrawlerThread.Databasename_does_not_end_in.nsf", new java.text.MessageFormat("Databasename does not end in .nsf: {0}")},
{"NotesCrawlerThread.Found_existing_directory_for_deletions:", new java.text.MessageFormat("Found existing directory for deletions: {0}")},
{"NotesCrawlerThread.Made_directory_for_deletions:", new java.text.MessageFormat("Made directory for deletions: {0}")},
{"NotesCrawlerThread.Cannot_make_deletion_directory", new java.text.MessageFormat("Cannot make directory {0} for deleted Notes. ")},
{"NotesCrawlerThread.Preparing_to_execute:", new java.text.MessageFormat("Preparing to execute: {0}")},
{"NotesCrawlerThread.out", new java.text.MessageFormat("{0}")},
{"NotesCrawlerThread.IO_error_making_deletion_list", "IO error making deletion list."},
{"NotesCrawlerThread.Made_list_of_deleted_notes", new java.text.MessageFormat("Made list of deleted notes for {0}")},
{"NotesCrawlerThread.Making_deletion_list_failed_for", new java.text.MessageFormat("Making deletion list failed for {0}")},
{"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'", new java.text.MessageFormat("Writing date crawled back to ''sources'' for {0}")},
{"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document", "Error writing date last crawled to 'sources' document"},
{"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'", " Error saving document with updated 'date last crawled' to 'sources'"},

{"NotesCrawlerThread.Starting_to_summarize", new java.text.MessageFormat("Starting to summarize: server: {0} database: {1} viewname: {2}")},
{"NotesCrawlerThread.summarize_all_documents_for_this_database", new java.text.MessageFormat("For this db, summarize all documents, starting at document {0}")},
{"NotesCrawlerThread.For_this_db_summarize", new java.text.MessageFormat(" For this db, summarize {0} documents starting at document {1}")},
{"NotesCrawlerThread.xmlProjectNamePrefix:", new java.text.MessageFormat("xmlProjectNamePrefix: {0}")},
{"NotesCrawlerThread.Detach_attachments", new java.text.MessageFormat("Detach attachments: {0}")},
{"NotesCrawlerThread.Process_attachments_afterwards", new java.text.MessageFormat("Process attachments afterwards: {0} ")},
{"NotesCrawlerThread.Save_attachment_files", new java.text.MessageFormat("Save attachment files: {0}")},
{"NotesCrawlerThread.Update_date_last_crawled", new java.text.MessageFormat("Update date last crawled: {0} ")},
{"NotesCrawlerThread.Doing_incremental_crawl_of_docs_since", new java.text.MessageFormat("Doing incremental crawl of docs since {0}")},
{"NotesCrawlerThread.Will_use_special_handler:", new java.text.MessageFormat("Will use special handler: {0}")},
{"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:", new java.text.MessageFormat("Adding to address book, server/ipaddr: {0}/{1}")},
{"NotesCrawlerThread.Error_accessing_server", new java.text.MessageFormat("Error accessing server: {0} ")},
{"NotesCrawlerThread.Error_accessing_database", new java.text.MessageFormat("Error accessing {0} from server {1}. Check that you have the right database name. Also check that you have proper access to the server. Finally check that it is actually a valid NSF file.")},
{"NotesCrawlerThread.Database_filename:", new java.text.MessageFormat("Database filename: {0}")},
{"NotesCrawlerThread.Database_title:", new java.text.MessageFormat("Database title: {0}")},
{"NotesCrawlerThread.Database_replicaID:", new java.text.MessageFormat("Database replicaID: {0}")},
{"NotesCrawlerThread.Notes_server_name:", new java.text.MessageFormat("Notes server name: {0}")},
{"NotesCrawlerThread.This_is_a_remote_database.", "This is a remote database."},
{"NotesCrawlerThread.An_existing_local_database.", new java.text.MessageFormat("An existing local database. Name: {0} sumdir: {1}")},
{"NotesCrawlerThread.Making_directory_for_out_summaries", new java.text.MessageFormat("Making directory: {0} for output summaries. ")},
{"NotesCrawlerThread.Could_not_make_directory_for_summaries:", new java.text.MessageFormat("Could not make directory for summaries: {0}")},
{"NotesCrawlerThread.A_detached_local_database.", new java.text.MessageFormat("A detached local database.")},
{"NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:", new java.text.MessageFormat("Summaries will be written with basename: {0}")},
{"NotesCrawlerThread.Attachments_will_be_written_with_the_basename:", new java.text.MessageFormat("Attachments will be written with basename: {0}")},
{"NotesCrawlerThread.Summarizing_documents_regardless_of_date.", "Summarizing documents regardless of date."},
{"NotesCrawlerThread.Summarizing_documents_modified_after", new java.text.MessageFormat("Summarizing documents modified after {0}")},
{"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).", "Output XML files will be written as (mostly) xml attributes (using println)."},
{"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.", "Output XML files will be written as (mostly) xml elements."},
{"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.", "Output XML files will be written as (mostly) xml attributes."},
{"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:", new java.text.MessageFormat("Selecting documents by Universal IDs: {0}")},
{"NotesCrawlerThread.Selecting_documents_by_Notes_ID:", new java.text.MessageFormat("Selecting documents by Notes ID: {0} ")},
{"NotesCrawlerThread.Notes_view_to_use:", new java.text.MessageFormat("Notes view to use: {0} ")},
{"NotesCrawlerThread.Number_of_views_in_database:", new java.text.MessageFormat("Number of views in database: {0}")},
{"NoteCrawlerThread.View_and_UniversalID", new java.text.MessageFormat("View: {0} UniversalID: {1}")},
{"NotesCrawlerThread.view_does_not_exist_in_database", new java.text.MessageFormat(" {1} does not exist in database: {0} \nSkipping database.")},
{"NotesCrawlerThread.selectFormula_before_enumeration:", new java.text.MessageFormat("selectFormula before enumeration: {0}")},
{"NotesCrawlerThread.Select_formula_does_not_start_with_'@':", new java.text.MessageFormat("Select formula does not start with ''@''{0} Ignoring and using full view. ")},
{"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.", "SelectFormula was null or the empty string.  Using entire view."},
{"NotesCrawlerThread.Doing_all_documents_in_database:", new java.text.MessageFormat("Doing all documents in database: {0}")},
{"NotesCrawlerThread.Error_getting_document_Enumeration:", new java.text.MessageFormat("Error getting document Enumeration: viewname: {0}  databasename: {1}")},
{"NotesCrawlerThread.Error_summarizing_database", new java.text.MessageFormat("Error summarizing database {0}")},
{"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in", new java.text.MessageFormat("Ready to look for deleted documents in {0}")},
{"NotesCrawlerThread.Completed_summarization_for_database", new java.text.MessageFormat("Completed summarization for database {0}")},
{"NotesCrawlerThread.Will_try_to_update_crawl_date", "Will try to update crawl date ..."},
{"NotesCrawlerThread.Updating_Date_Last_Crawled", new java.text.MessageFormat("Updating Date Last Crawled for  {0} to {1}")},
{"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.", " Unable to write date last crawled to 'sources' database."},
{"NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database", new java.text.MessageFormat("Error has occurred somewhere unexpected in database {0}. One possibility:  You do not have permission to access this database. Be sure you can access it from your Notes desktop client.")},
{"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:", new java.text.MessageFormat("Adding database back to end of queue because of failure: {0}")},


{"Pdf2xml.Error_executing_command", new java.text.MessageFormat("Error executing command {0}")},

{"Pre2xml.File_cannot_be_read_Quitting.", new java.text.MessageFormat("File {0} cannot be read.  Something wrong.  Quitting.")},
{"Pre2xml.Can't_find_input_file_Quitting", new java.text.MessageFormat("Can''t find input file {0} Quitting.")},
{"Pre2xml.Not_a_pre_file_Quitting.", "File does not start with record type. Not a .pre file.  Quitting."},
{"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.", "File does not start with .pre file 'magic string Not a .pre file.  Quitting."},

{"GetAllNoteIDs.Can't_find_server:", new java.text.MessageFormat("Can''t find server: {0}")},
{"GetAllNoteIDs.Can't_find_database:", new java.text.MessageFormat("Can''t find database: {0}")},
{"GetAllNoteIDs.Can't_find_view:", new java.text.MessageFormat("Can''t find view: {0}")},
{"GetAllNoteIDs.Can't_find_collection_for:", new java.text.MessageFormat("Can''t find collection for: {0}")},

{"Prz2xml.Can't_find_input_file", new java.text.MessageFormat("Can''t find input file {0}. Skipping.")},
{"Prz2xml.File_cannot_be_read", new java.text.MessageFormat("File {0} cannot be read.  Something wrong.  Skipping.")},
{"Prz2xml.File_not_pre_or_prz_Skipping", new java.text.MessageFormat("File {0} not .pre or .prz.   Something wrong.  Skipping.")},
{"Prz2xml.Zero_length_file_Quitting.", "Zero length file.  Quitting."},
{"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.", "File does not start with Freelance record type. This is not a .prz file.  Quitting."},
{"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting", new java.text.MessageFormat("File does not start with Freelance magic string magicString from this file: {0} Not a .prz file.  Quitting.")},
{"Prz2xml.End-of-file_in_middle_of_a_page.", "Something wrong. End-of-file in middle of a page."},

{"Ppt2xml.File_doesn't_exist", new java.text.MessageFormat("File {0} doesn''t exist.  Quitting ")},
{"Ppt2xml.File_cannot_be_read_Something_wrong", new java.text.MessageFormat("File {0} cannot be read.  Something wrong.  Quitting.")},

{"RunInfo.startAtDocument_attribute_not_a_number:", new java.text.MessageFormat("startAtDocument attribute not a number: {0} Quitting ")},
{"RunInfo.numberToSummarize_parameter_not_a_number:", new java.text.MessageFormat("numberToSummarize parameter not a number: {0} Quitting ")},
{"RunInfo.Invalid_maximumNumberOfDetachingErrors", "Invalid argument given for MaximumNumberOfDetachingErrors in config file. Please give an integer. The crawler will now use the default value of 10"}, 
{"TimeoutExec.abnormal_end_of_output_from_timed_thread", "...abnormal end of output from timed thread"},
{"TimeoutExec.Subprocess_thread_timed_out", "Subprocess thread timed out.  Killing process."},
{"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.", "getDocTextThread interrupted -- it didn't finish."},
{"Xls2xmlWithTimeout.Couldn't_find_file", new java.text.MessageFormat("Couldn''t find {0} Quitting")},
{"SelectedDocumentEnumeration.Invalid_document_selection_criteria.", new java.text.MessageFormat("invalid document selection criteria. {0}")},

{"AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.", new java.text.MessageFormat("Error writing {0} to output summary.")},

{"AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.", new java.text.MessageFormat("Error writing {0} to output summary.")},


{"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses", "Error getting data from subprocess getting text from file."},
{"CommonAttachmentFileHandler.waiting_for_imzconv_process", "Inso process interrupted while waiting."},
{"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "Waiting for the process to finish."},
{"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:", new java.text.MessageFormat("Attachment text extraction command to execute: {0} ")},
{"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "Attachment processing.  Waiting for process to finish."},
{"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping", "No '.'X in filename. Not a recognized filetype. Skipping"},
{"CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.", "Can't create output summary xml file for attachment. Quitting."},
{"CommonAttachmentFileHandler.Error_executing_command", new java.text.MessageFormat("Error executing command {0} ")},
{"CommonAttachmentFileHandler.Processing_attachment_file", new java.text.MessageFormat("Processing attachment file: {0}")},
{"CommonAttachmentFileHandler.Shutting_down_because_of_timeout.", "Shutting down Imzconve process because of timeout."},
{"CommonAttachmentFileHandler.Normal_termination.", "Normal termination for imzconv process."},
{"CommonAttachmentFileHandler.Abnormal_termination", "Abnormal termination for imzconv process. Please make sure the file name is valid and the file is not corrupted"},


{"FileHandler.Undetached_files:", new java.text.MessageFormat("Undetached files: {0} ")},
{"FileHandler.Will_process_attachment_afterwards.", "Will Process attachment afterwards."},
{"FileHandler.Writing_command_to_batch_file:(command)",new java.text.MessageFormat("Writing command to batch file: {0}")},
{"FileHandler.Failed_writing_command_to_batch_file.", "Failed writing command to batch file."},
{"FileHandler.Executing_commands:", new java.text.MessageFormat("Executing command: {0}")},
{"FileHandler.Command_executed_properly.", "Command executed properly."},
{"FileHandler.Failed_to_execute_command_in_TimeouExec.", "Failed to execute command in TimeoutExec"},
{"FileHandler.Preparing_to_execute", new java.text.MessageFormat("Preparing to execute {0} ")},
{"FileHandler.Output_from_subprocess", "Output from subprocess..."},
{"FileHandler.null", new java.text.MessageFormat("{0}")},
{"FileHandler.execAttachment_failed.", "execAttachment failed."},
{"FileHandler.Normal_end_of_output", "...normal end of output from subprocess"},
{"TimeoutExec.null", new java.text.MessageFormat("{0}")},
{"TimeoutExec.Output_from_timed_thread", "Output from timed thread..."},
{"TimeoutExec.normal_end", "...normal end of output from timed thread"},
{"TimeoutExec.Subprocess_thread_timed_out_Killing_process.", "Subprocess thread timed out.  Killing process. abnormal end of output"},

{"PdfSummary.pdfSummary_entered", "Pdf summary entered"},
{"PsSummary.psSummary_entered", "Ps summary entered"},

{"PdfSummary.Built_pdf_Summary","Built pdf Summary"}, 
{"PsSummary.Built_ps_Summary","Built ps Summary"},

{"PsSummaryMaker.url", new java.text.MessageFormat("url = {0}")},

{"PdfSummaryMaker.url", new java.text.MessageFormat("url = {0}")},

{"PdfSummaryMaker.getRefinementCondition", new java.text.MessageFormat("does not know about condition : {0}")},
{"PsSummaryMaker.getRefinementCondition", new java.text.MessageFormat("does not know about condition : {0}")},

{"PdfSummaryMaker.getRefinementHandler", new java.text.MessageFormat("does not know about handler : {0}")},
{"PsSummaryMaker.getRefinementHandler", new java.text.MessageFormat("does not know about handler : {0}")},

{"Pdf2xml.Error_executing_command", new java.text.MessageFormat("Error executing command {0}")},

{"ExeHandler.Processing_command", new java.text.MessageFormat("Processing command {0}")},
{"ExeHandler.error_processing_command", new java.text.MessageFormat("Error occured while we are trying to process the command: {0}. Please make sure that the file path is correct")}, 
{"ExeHandler.Processing_file", new java.text.MessageFormat("Processing file {0}")},
{"ExeHandler.Not_a_self-extracting_file", new java.text.MessageFormat("This exe file is not a self extracting file: {0}. We cannot summarize this file.")}
};

/**
 * Built only from string literals joined with +, so the field is a compile-time constant held as a
 * single string.
 */
private static final String copyright = 
"Licensed Materials - Property of Acme\n" +
"Acme Enterprise Information Portal "+
" for Multiplatforms V8.1  (program number 5724-B43)\n" +
"(c ) Copyright Acme Corp. 1998,2002."+
"  All Rights Reserved.\n"+
"US Government Users Restricted Rights -\n"+
"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
"Contract with Acme Corporation";

/**
 * ListResourceBundle calls this to fill its key-to-value map and answers getObject, getKeys and
 * containsKey from that map, not from the array. Some keys occur twice, for example the Pdf2xml
 * command error and one of the attachment "waiting for process" messages. A lookup yields one
 * value per key, so editing only one of the duplicate rows may not change the text that callers
 * see. A row whose key or value is null makes the bundle's loading throw NullPointerException.
 */
public Object[][] getContents() {
  // Returns the static array itself rather than a copy, so any change a caller makes to its rows
  // is seen by main and by every later call. The final modifier fixes only the array reference,
  // not the rows. The field has package access, so code in the same package can also read it
  // without going through the bundle. The MessageFormat objects are created once and shared by
  // every lookup, and MessageFormat is not synchronized. Formatting the same entry from several
  // threads at once therefore needs outside locking.
  return contents;
}
// Self-check: prints each index whose entry has a value; on failure prints the last key read.
public static void main(String args[]) {
  // Declared before the try so that the catch block can still read the index that was reached when
  // the access failed.
  int i=0;
  // The walk is stopped by an exception, not by a length test, so the catch block is the normal
  // way out when the table has fewer than 1000 rows.
  try {
   // The fixed bound of 1000 does not follow the table's size. With fewer rows, reading
   // contents[i] at i == contents.length throws ArrayIndexOutOfBoundsException and ends the loop.
   // With 1000 rows or more, the loop ends without an exception, nothing is printed after index
   // 999, and no later rows are checked.
   for(i=0;i<1000;i++) {
      // The value is fetched only so the access can fail. Indexing [1] throws for a null row or a
      // row with fewer than two elements, and that exception sends control to the catch block with
      // i pointing at the failing row.
      Object value = contents[i][1];
      // The index is printed only after the row's value column was read, so the last number
      // printed is the last row that passed the check.
      System.out.println(i);
    }
  }
  catch (Exception e) {
      // The key printed is the one just before the failing index. With N well-formed rows the loop
      // fails at i == N and prints contents[N-1][0], the final key. If row 5 had only a key, it
      // prints the key of row 4, so the bad row is the one after the printed key. Because the
      // catch takes any Exception, any failure inside the loop ends up here. If the first row
      // fails, i - 1 is -1, and the access here throws out of main.
      System.out.println(contents[i-1][0]);
  }
}
}

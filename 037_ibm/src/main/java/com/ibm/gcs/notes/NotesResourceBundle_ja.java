/*
 * Supplies Japanese message texts for the Notes crawler's log and error output as a
 * ListResourceBundle. A static two-column table pairs each "Class.Description" key with either a
 * plain String or a ready-built MessageFormat, and getContents hands that table to the superclass,
 * which builds its key-to-value lookup from it. Callers fetch an entry by key and, for
 * MessageFormat entries, fill the numbered {n} slots with their own arguments. A main method walks
 * the raw table by index, printing each row number and then, once the index runs past the end, the
 * last key it reached.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
*	Japanese resource bundle for the Notes crawler classes.
*	Keys are formed from the class name and a message description.
***/

public class NotesResourceBundle_ja extends ListResourceBundle{


	/**
	 * Returns the static table itself, not a copy, so any change a caller makes to the returned
	 * array changes the shared data. ListResourceBundle calls this to build its lookup map,
	 * casting each first column to String and rejecting a null key or value with a
	 * NullPointerException. Lookups then match keys exactly, character for character, including
	 * trailing colons, periods and embedded spaces. A key absent here falls through to any parent
	 * bundle; if no bundle has it, getObject throws MissingResourceException. A MessageFormat
	 * entry comes back as the same shared instance on every lookup.
	 */
	public Object[][] getContents(){return contents;}

	/**
	 * Each row is {key, value}: the key names the class that logs the message plus a short
	 * description, and the value is a String or a MessageFormat built once when the class is
	 * initialised. Use getObject and check the type, because getString casts to String and throws
	 * ClassCastException on a MessageFormat entry. Slots may be filled out of order, as in "{1}
	 * ... {0}". In MessageFormat patterns a doubled quote prints one quote, so "{0} ''db''_" with
	 * argument 3 gives "3 'db'_". If a key appears twice, the later row replaces the earlier one
	 * in the lookup map.
	 */
	static final Object[][] contents = {

		{"DocHandler.Processing_Doc_file",
			new MessageFormat("Doc \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059")},

		{"Doc2xmlStrStor.Preparing_to_execute",
			new MessageFormat("{0} \u306e\u5b9f\u884c\u3092\u6e96\u5099\u3057\u3066\u3044\u307e\u3059")},

		{"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.",
				"doc2txt \u30b5\u30d6\u30d7\u30ed\u30bb\u30b9\u5b9f\u884c\u4e2d\u306b\u4f8b\u5916\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},


		{"NotesCrawlerAPI.Attachments_log_file:",
			new MessageFormat("\u6dfb\u4ed8\u30ed\u30b0\u30fb\u30d5\u30a1\u30a4\u30eb: {0} ")},

		{"NotesCrawlerAPI.Main_log_file:",
			new MessageFormat("\u4e3b\u30ed\u30b0\u30fb\u30d5\u30a1\u30a4\u30eb: {0} ")},

		{"NotesCrawlerAPI.Finished_DoNotes_driver_program",
			"DoNotes \u30c9\u30e9\u30a4\u30d0\u30fc\u30fb\u30d7\u30ed\u30b0\u30e9\u30e0\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f"},

		{"NotesCrawlerAPI.ConfigFile_to_use:",
			new MessageFormat("\u4f7f\u7528\u3059\u308b\u69cb\u6210\u30d5\u30a1\u30a4\u30eb: {0}")},

		{"NotesCrawlerAPI.Output_batch_file:",
			new MessageFormat("\u51fa\u529b\u30d0\u30c3\u30c1\u30fb\u30d5\u30a1\u30a4\u30eb: {0}")},


		{"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.",
			"\u30b3\u30de\u30f3\u30c9\u884c\u6570\u5024\u30d1\u30e9\u30e1\u30fc\u30bf\u30fc\u306e 1 \u3064\u304c\u6570\u5024\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002"},


		{"DoNotes.ConfigFile_to_use:",
			new MessageFormat("\u4f7f\u7528\u3059\u308b\u69cb\u6210\u30d5\u30a1\u30a4\u30eb: {0}")},

		{"DoNotes.StartAtDocument:(from_command_line)",
			new MessageFormat("StartAtDocument: (\u30b3\u30de\u30f3\u30c9\u884c\u304b\u3089) {0} ")},

		{"DoNotes.Number_to_summarize:(from command line)",
			new MessageFormat("\u8981\u7d04\u3059\u308b\u6570: (\u30b3\u30de\u30f3\u30c9\u884c\u304b\u3089) {0}")},

		{"DoNotes.Output_batch_file:",
			new MessageFormat("\u51fa\u529b\u30d0\u30c3\u30c1\u30fb\u30d5\u30a1\u30a4\u30eb: {0}")},


		{"DoNotes.Attachments_log_file:",
			new MessageFormat("\u6dfb\u4ed8\u30ed\u30b0\u30fb\u30d5\u30a1\u30a4\u30eb: {0} ")},

		{"DoNotes.Main_log_file:",
			new MessageFormat("\u4e3b\u30ed\u30b0\u30fb\u30d5\u30a1\u30a4\u30eb: {0} ")},

		{"DoNotes.Finished_DoNotes_driver_program",
			"DoNotes \u30c9\u30e9\u30a4\u30d0\u30fc\u30fb\u30d7\u30ed\u30b0\u30e9\u30e0\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f"},

		{"DoNotes.Exception_thrown_back_to_DoNotes.",
			"\u4f8b\u5916\u304c DoNotes \u306b\u30b9\u30ed\u30fc\u3055\u308c\u307e\u3057\u305f\u3002"},

		////////////////////////////////////
		// message strings for class NotesXMLAttributeWriter

		{"NotesXMLAttributeWriter.IO_error.Cannot_create_file",
			new MessageFormat("\u5165\u51fa\u529b\u30a8\u30e9\u30fc\u3002\u30d5\u30a1\u30a4\u30eb {0} \u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3002\u8981\u7d04\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u304c\u5b58\u5728\u3059\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002")},

		{"NotesXMLAttributeWriter.Error_writing_to_output_summary",
					new MessageFormat("\u51fa\u529b\u8981\u7d04\u3078\u306e {0} \u306e\u66f8\u304d\u8fbc\u307f\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002")},

		{"NotesXMLAttributeWriter.IO_error.Cannot_close_file:",
			new MessageFormat("\u5165\u51fa\u529b\u30a8\u30e9\u30fc\u3002\u30d5\u30a1\u30a4\u30eb\u3092\u30af\u30ed\u30fc\u30ba\u3067\u304d\u307e\u305b\u3093: {0} ")},

/////////////////////////// Messages for NotesXMLElementWriter ///////

		{"NotesXMLElementWriter.IO_error.Cannot_create_file",
			new MessageFormat("\u5165\u51fa\u529b\u30a8\u30e9\u30fc\u3002\u30d5\u30a1\u30a4\u30eb {0} \u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3002\u8981\u7d04\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u304c\u5b58\u5728\u3059\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002")},

		{"NotesXMLElementWriter.Error_writing_to_output_summary",
					new MessageFormat("\u51fa\u529b\u8981\u7d04\u3078\u306e {0} \u306e\u66f8\u304d\u8fbc\u307f\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002")},

		{"NotesXMLElementWriter.IO_error.Cannot_close_file:",
			new MessageFormat("\u5165\u51fa\u529b\u30a8\u30e9\u30fc\u3002\u30d5\u30a1\u30a4\u30eb\u3092\u30af\u30ed\u30fc\u30ba\u3067\u304d\u307e\u305b\u3093: {0} ")},

/////////////////////////// Messages for NotesXMLPrintlnWriter ///////

		{"NotesXMLPrintlnWriter.IO_error.Cannot_create_file",
			new MessageFormat("\u5165\u51fa\u529b\u30a8\u30e9\u30fc\u3002\u30d5\u30a1\u30a4\u30eb {0} \u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3002\u8981\u7d04\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u304c\u5b58\u5728\u3059\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002")},

		{"NotesXMLPrintlnWriter.Writing_attachment_info",
			new MessageFormat("{0} \u306e\u6dfb\u4ed8\u60c5\u5831\u3092\u66f8\u304d\u8fbc\u307f\u4e2d\u3067\u3059")},

		{"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info",
			new MessageFormat("{0} \u306e attachment-not-detached \u60c5\u5831\u3092\u66f8\u304d\u8fbc\u307f\u4e2d\u3067\u3059")},

		{"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:",
			new MessageFormat("\u5165\u51fa\u529b\u30a8\u30e9\u30fc\u3002\u30d5\u30a1\u30a4\u30eb\u3092\u30af\u30ed\u30fc\u30ba\u3067\u304d\u307e\u305b\u3093: {0} ")},

///////////////// messages for NsfHandler
		{"NsfHandler.Processing_Nsf_file",
			new MessageFormat("Nsf \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059")},

/////////////////////// message strings for pdfHandler

		{"PdfHandler.Processing_pdf_file",
			new MessageFormat("pdf \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059")},

//////////////// messages for PptHandler
		{"PptHandler.Processing_ppt_file",
			new MessageFormat("ppt \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059")},

////////////////////////////////
// messages for PreHandler
		{"PreHandler.Processing_pre_file",
			new MessageFormat("pre \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059")},
///////////////////////////////
// messages for PrzHandler
		{"PrzHandler.Processing_prz_file",
			new 	MessageFormat("prz \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059")},
//////////////////// message strings for  RtfHandler

		{"RtfHandler.Processing_Rtf_file",
			new MessageFormat("Rtf \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059")},

//////////////////// message strings for the TxtHandler

		{"TxtHandler.Processing_txt_file",
			new MessageFormat("txt \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059")},

////////////////////////////////////////////
// message strings for the XlsHandler

		{"XlsHandler.Processing_Xls_file",
			new MessageFormat("Xls \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059")},
///////////////// message for ZipHandler

		{"ZipHandler.Extracting_file",
			new MessageFormat("\u30d5\u30a1\u30a4\u30eb {0} \u3092 {1} \u3078\u62bd\u51fa\u3057\u3066\u3044\u307e\u3059")},

		{"ZipHandler.Skipping:",
			new MessageFormat("\u30b9\u30ad\u30c3\u30d7\u3057\u3066\u3044\u307e\u3059: {0}")},

		{"ZipHandler.Processing_zip_file",
			new MessageFormat("zip \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059")},

		{"ZipHandler.Error_extracting_zip:",
			new MessageFormat("zip \u306e\u62bd\u51fa\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: {0}")},

		{"ZipHandler.Finished_unzipping_file",
			new MessageFormat("\u30d5\u30a1\u30a4\u30eb {0} \u306e unzip \u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f")},

////////////////////////////////////////////////////
// message strings for PsHandler

		{"PsHandler.Processing_ps_file",
			new MessageFormat("ps \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059")},

////////////////////////////////////////////////////
// message strings for NotesSetSummarizer

		{"NotesSetSummarizer.Could_not_make_directory_for_summaries:",
			new MessageFormat("\u8981\u7d04\u306e\u305f\u3081\u306e\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093: {0}")},

		{"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:",
			new MessageFormat("startAtDocument \u306b\u30b3\u30de\u30f3\u30c9\u884c\u5f15\u304d\u6570\u3092\u4f7f\u7528\u3057\u3066\u3044\u307e\u3059: {0}")},

		{"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:",
			new MessageFormat("numberToSummarize \u306b\u30b3\u30de\u30f3\u30c9\u884c\u5f15\u304d\u6570\u3092\u4f7f\u7528\u3057\u3066\u3044\u307e\u3059: {0} ")},

		{"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.",
			"\u8981\u7d04\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002Notes \u3078\u306e\u30a2\u30af\u30bb\u30b9\u7d42\u4e86\u3002"},

		{"NotesSetSummarizre.Getting_next_document_in_View:",
			new MessageFormat("\u30d3\u30e5\u30fc\u5185\u306e\u6b21\u306e\u6587\u66f8\u3092\u53d6\u5f97\u3057\u3066\u3044\u307e\u3059: {0}")},


		{"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.",
			"\u30c7\u30d5\u30a9\u30eb\u30c8\u30fb\u30d3\u30e5\u30fc\u5185\u306e\u6587\u66f8\u306e noteID \u3092\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},

		{"NotesSetSummarizer.Running_notes.",
			"notes \u5b9f\u884c\u4e2d\u3002"},

		{"NotesSetSummarizer.Bad_output_directory, so exiting",
			new MessageFormat("\u4e0d\u6b63\u306a\u51fa\u529b\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc: {0}\u3002\u7d42\u4e86\u3057\u307e\u3059")  },

		{"NotesSetSummarizer.Spawning_notes_session...",
			"notes \u30bb\u30c3\u30b7\u30e7\u30f3\u3092 spawn \u3057\u3066\u3044\u307e\u3059..."  },


		{"NotesSetSummrizer.Session_spawned_on_platform",
			new MessageFormat("\u30bb\u30c3\u30b7\u30e7\u30f3\u306f\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0 {0} \u4e0a\u3067 spawn \u3055\u308c\u307e\u3057\u305f")},

		{"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)",
			"\u69cb\u6210\u30d5\u30a1\u30a4\u30eb\u306e\u8aad\u307f\u53d6\u308a\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f (listHandler \u30bb\u30c3\u30c8\u30a2\u30c3\u30d7\u306f\u5931\u6557\u3057\u307e\u3057\u305f)"},

		{"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.",
			"\u8981\u7d04\u3055\u308c\u308b Notes DB \u306f\u3042\u308a\u307e\u305b\u3093\u3002"},

		{"NotesSetSummarizer.Single-threaded_run",
			"Single-threaded \u5b9f\u884c..."},

		{"NotesSetSummarizer.Using_a_maximum_of_x_threads",
			new MessageFormat("\u6700\u5927\u306e {0} \u30b9\u30ec\u30c3\u30c9\u3092\u4f7f\u7528\u3057\u307e\u3059\u3002")},

		{"NotesSetSummarizer.Starting_thread_for:",
			new MessageFormat("\u30b9\u30ec\u30c3\u30c9\u3092\u958b\u59cb\u3057\u3066\u3044\u307e\u3059: {0}")},

		{"NotesSetSummarizer.Finished_summarizing_NotesSet",
			"NotesSet \u306e\u8981\u7d04\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f"},

		{"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.",
			"\u4e88\u671f\u3057\u306a\u3044\u5834\u6240\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},


		{"NotesSetSummarizer.A_thread_is_killed",
			"\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8\u306b\u306a\u3063\u305f\u305f\u3081\u3001\u30b9\u30ec\u30c3\u30c9\u306f\u5f37\u5236\u7d42\u4e86\u3055\u308c\u307e\u3059\u3002"},


		/* message strings for NotesViewSummarizer */

		{"NotesViewSummarizer.Error_handling_attachment",
			new MessageFormat("\u6dfb\u4ed8 {0} \u3092\u51e6\u7406\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u30d1\u30b9\u304c\u6b63\u3057\u304f\u3001\u6dfb\u4ed8\u30d5\u30a1\u30a4\u30eb\u304c\u58ca\u308c\u3066\u3044\u306a\u3044\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\n  *** \u7d99\u7d9a\u4e2d ***")},

		{"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.",
			new MessageFormat("{0} \u306f\u3001\u6dfb\u4ed8\u7d44\u307f\u8fbc\u307f\u30ea\u30b9\u30c8\u5185\u306e\u30d5\u30a1\u30a4\u30eb\u30fb\u30bf\u30a4\u30d7\u3067\u3059\u3002")},

		{"NotesViewSummarizer.Error_invoking_speical_routine",
			new MessageFormat("\u7279\u5225\u306a\u30eb\u30fc\u30c1\u30f3: {0} \u3092\u6307\u5b9a\u3057\u307e\u3057\u305f\u304c\u3001\u3053\u306e\u30eb\u30fc\u30c1\u30f3\u306e\u8d77\u52d5\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u3042\u308a\u307e\u3057\u305f\u3002\u6307\u5b9a\u3057\u305f\u30eb\u30fc\u30c1\u30f3\u304c\u6709\u52b9\u3067\u3042\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044")},

		{"NotesViewSummarizre.Adding_to_entry:",
			new MessageFormat("\u30a8\u30f3\u30c8\u30ea\u30fc\u306b\u8ffd\u52a0\u3057\u3066\u3044\u307e\u3059: {0}")},

		{"NotesViewSummarizer.Error_getting_to_next_document_in_view",
			new MessageFormat("\u30d3\u30e5\u30fc\u5185\u306e\u6b21\u306e\u6587\u66f8\u3092\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f -- {0}\u3002\u7d42\u4e86\u3057\u3066\u3044\u307e\u3059\u3002")},

		{"NotesViewSummarizer.Summarizing_documents_this_date_and_later:",
			new MessageFormat("{1} \u306b\u3064\u3044\u3066\u3001\u3053\u306e\u65e5\u4ed8\u4ee5\u964d\u306e\u6587\u66f8\u3092\u8981\u7d04\u3057\u3066\u3044\u307e\u3059: {0}")},


		{"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified",
			"\u5897\u5206\u30af\u30ed\u30fc\u30eb\u3092\u5b9f\u884c\u3057\u3066\u3044\u307e\u3059\u304c\u3001\u65e5\u4ed8\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002"},

		{"NotesViewSummarizer.Doing_documents_regardless_of_date",
			new MessageFormat("{0} \u306b\u3064\u3044\u3066\u3001\u65e5\u4ed8\u306b\u304b\u304b\u308f\u3089\u305a\u6587\u66f8\u3092\u5b9f\u884c\u3057\u3066\u3044\u307e\u3059")},

		{"NotesViewSummarizer.Initially_skipping_document",
			new MessageFormat("\u6700\u521d\u306b\u6587\u66f8 {0} \u3092\u30b9\u30ad\u30c3\u30d7\u3057\u3066\u3044\u307e\u3059")},

		{"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.",
			new MessageFormat("\u6700\u521d\u306e\u30b9\u30ad\u30c3\u30d7\u4e2d\u306b\u3001\u30cc\u30eb\u6587\u66f8 {0} \u3092\u53d6\u5f97\u3057\u307e\u3057\u305f\u3002\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 {3} \u306e\u30d3\u30e5\u30fc {2} \u306b\u3001{1} \u6587\u66f8\u304c\u3042\u308a\u307e\u305b\u3093\u3002\u6587\u66f8\u306f\u8981\u7d04\u3055\u308c\u307e\u305b\u3093\u3002")},

		{"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized",
			new MessageFormat("{0} \u3067\u30cc\u30eb\u6587\u66f8\u3092\u53d6\u5f97\u3057\u307e\u3057\u305f\n\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 {2} \u5185\u306e\u73fe\u884c\u30d3\u30e5\u30fc/\u30b3\u30ec\u30af\u30b7\u30e7\u30f3 {1} \u304c\u7a7a\u3067\u3059\u3002\n\u6587\u66f8\u306f\u8981\u7d04\u3055\u308c\u307e\u305b\u3093\u3002")},

		{"NotesViewSummarizer.Database_does_not_have_enough_documents.",
			new MessageFormat("\u30a8\u30e9\u30fc: {0} \u3067\u30cc\u30eb\u6587\u66f8\u3092\u53d6\u5f97\u3057\u307e\u3057\u305f\n\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 {2} \u5185\u306e\u73fe\u884c\u30d3\u30e5\u30fc/\u30b3\u30ec\u30af\u30b7\u30e7\u30f3: {1} \u306b\u3001{0} \u3088\u308a\u5c11\u306a\u3044\u6587\u66f8\u3057\u304b\u3042\u308a\u307e\u305b\u3093\u3002\n\u6587\u66f8\u306f\u8981\u7d04\u3055\u308c\u307e\u305b\u3093\u3002")},

		{"NotesViewSummarizer.Will_use_InsoFileHandler.",
			"InsoFileHandler \u3092\u4f7f\u7528\u3057\u307e\u3059\u3002"},

		{"NotesViewSummarizer.Will_use_defaultFileHandler.",
			"defaultFileHandler \u3092\u4f7f\u7528\u3057\u307e\u3059\u3002"},

		{"NotesViewSummarizer.Got_a_null_date_Skipping_document.",
			new MessageFormat("\u30cc\u30eb\u65e5\u4ed8\u3092\u53d6\u5f97\u3057\u307e\u3057\u305f\u3002\u6587\u66f8\u756a\u53f7 {0} \u3092\u30b9\u30ad\u30c3\u30d7\u3057\u3066\u3044\u307e\u3059\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9: {1} \u6587\u66f8: {2}")},

		{"NotesViewSummarizer.Error_getting_date_information_for_document",
			new MessageFormat("\u6587\u66f8 {0} \u306e\u65e5\u4ed8\u60c5\u5831\u3092\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f")},

		{"NotesViewSummarizer.Document_summarized:",
			new MessageFormat("{0} \u6587\u66f8\u304c\u3001\u3053\u306e\u5b9f\u884c\u3067\u8981\u7d04\u3055\u308c\u307e\u3057\u305f")},

		{"NotesViewSummarizer.Document_has_date/time",
			new MessageFormat("{1} \u5185\u306e\u6587\u66f8 {0} \u306e\u65e5\u4ed8/\u6642\u523b\u306f\u3001{2} \u3067\u3059")},

		{"NotesViewSummarizer.Skipping_document_in_cremental_crawl",
			new MessageFormat("\u5897\u5206\u30af\u30ed\u30fc\u30eb\u306b\u304a\u3044\u3066\u3001{1} \u5185\u306e\u6587\u66f8 {0} \u3092\u30b9\u30ad\u30c3\u30d7\u3057\u3066\u3044\u307e\u3059")},

		{"NotesViewSummarizer.Incremental_crawl_will_summarize",
			new MessageFormat("\u5897\u5206\u30af\u30ed\u30fc\u30eb\u306b\u304a\u3044\u3066\u3001{1} \u5185\u306e\u6587\u66f8 {0} \u3092\u8981\u7d04\u3057\u307e\u3059")},

		{"NotesViewSummarizer.Error_in_collection",
			new MessageFormat("\u30b3\u30ec\u30af\u30b7\u30e7\u30f3\u3067\u306e\u30a8\u30e9\u30fc: {0}\u3002UNID \u307e\u305f\u306f NotesID\u3001\u3042\u308b\u3044\u306f\u305d\u306e\u4e21\u65b9\u306e\u53d6\u5f97\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u6587\u66f8 {1} \u3092\u30b9\u30ad\u30c3\u30d7\u3057\u307e\u3059\u3002\u3053\u306e\u5b9f\u884c\u3067\u6587\u66f8 {2}\u3002")},

		{"NotesViewSummarizer.Doc_non-null.",
			new MessageFormat("Doc \u975e\u30cc\u30eb\u3002NotesID = {0}\u3001UNID = {1}")},

		{"NotesViewSummarizer.Already_done_this_noteID_Skipping_document",
			new MessageFormat("\u3053\u306e noteID \u306f\u5b9f\u884c\u6e08\u307f\u3067\u3059\u3002\u6587\u66f8\u756a\u53f7 {0} \u3092\u30b9\u30ad\u30c3\u30d7\u3057\u307e\u3059\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 {1} \u6587\u66f8 {2} \u304c\u8981\u7d04\u3055\u308c\u307e\u3057\u305f")},

		{"NotesViewSummarizer.Error_creating_date_information",
			new MessageFormat("\u6587\u66f8 {0} \u306e\u4f5c\u6210\u65e5\u4ed8\u60c5\u5831\u3092\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u6587\u66f8 {1} \u306f\u3001\u3053\u306e\u5b9f\u884c\u3067\u8981\u7d04\u3055\u308c\u307e\u3057\u305f")},


		{"NotesViewSummarizer.Error_getting_size_information",
			new MessageFormat("\u6587\u66f8 {0} \u306e\u30b5\u30a4\u30ba\u60c5\u5831\u3092\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002{2} \u306e\u6587\u66f8 {1} \u306f\u3001\u3053\u306e\u5b9f\u884c\u3067\u8981\u7d04\u3055\u308c\u307e\u3057\u305f")},


		{"NotesViewSummarizer.Error_getting_document_items",
			new MessageFormat("\u6587\u66f8 {0} \u5185\u306e\u6587\u66f8\u9805\u76ee\u3092\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002NotesID: {1}\u3001\u6587\u66f8\u3092\u30b9\u30ad\u30c3\u30d7\u3057\u307e\u3059\u3002{3} \u306e\u6587\u66f8 {2} \u306f\u3001\u3053\u306e\u5b9f\u884c\u3067\u8981\u7d04\u3055\u308c\u307e\u3057\u305f\u3002")},

		{"NotesViewSummarizer.Error_starting_summary_file_for_document",
			new MessageFormat("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 {1} \u5185\u306e\u6587\u66f8 {0} \u306e\u8981\u7d04\u30d5\u30a1\u30a4\u30eb\u306e\u958b\u59cb\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u69cb\u6210\u30d5\u30a1\u30a4\u30eb\u3092\u30c1\u30a7\u30c3\u30af\u3057\u3066\u3001xml \u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u540d\u30d7\u30ec\u30d5\u30a3\u30c3\u30af\u30b9\u306b\u5909\u306a\u6587\u5b57\u304c\u542b\u307e\u308c\u3066\u3044\u306a\u3044\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044")},

		{"NotesViewSummarizer.Error_getting_item",
			new MessageFormat("\u9805\u76ee {0} \u306e\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u9805\u76ee\u3092\u30b9\u30ad\u30c3\u30d7\u3057\u307e\u3059")},

		{"NotesViewSummarizer.Error_getting_item_text_from_document",
			new MessageFormat("{1} \u6587\u66f8 {2} \u5185\u306e\u9805\u76ee\u30c6\u30ad\u30b9\u30c8 {0} \u3092\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u30c6\u30ad\u30b9\u30c8\u306f\u7a7a\u30b9\u30c8\u30ea\u30f3\u30b0\u306b\u30bb\u30c3\u30c8\u3055\u308c\u307e\u3059\u3002")},

		{"NotesViewSummarizer.Error_getting_attachment",
			new MessageFormat("\u6dfb\u4ed8 {0} \u306e\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u30b9\u30ad\u30c3\u30d7\u3057\u307e\u3059\u3002")},


		{"NotesViewSummarizer.Error_preparing_to_detach_attachment:",
			new MessageFormat("NotesViewSummarizer.Error\u3002\u6dfb\u4ed8\u306e\u5207\u308a\u96e2\u3057\u3092\u6e96\u5099\u3057\u3066\u3044\u307e\u3059: {0}")},

		{"NotesViewSummarizer.Detaching_and_processing_attachment:",
			new MessageFormat("\u6dfb\u4ed8\u3092\u5207\u308a\u96e2\u3057\u3001\u51e6\u7406\u3057\u3066\u3044\u307e\u3059: {0}")},

		{"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.",
			"\u7d42\u4e86\u3057\u3066\u3044\u307e\u3059\u3002\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u5207\u308a\u96e2\u3057\u3067\u591a\u3059\u304e\u308b\u554f\u984c\u304c\u3042\u308a\u307e\u3057\u305f\u3002\u30c7\u30a3\u30b9\u30af\u30fb\u30b9\u30da\u30fc\u30b9\u4e0d\u8db3\u3067\u3059\u304b? "},


		{"NotesViewSummarizer.Skipping_attachment:",
			new MessageFormat("\u6dfb\u4ed8\u3092\u30b9\u30ad\u30c3\u30d7\u3057\u3066\u3044\u307e\u3059: {0}")},

		{"NotesViewSummarizer.Error_copying_attachment_to_disk",
			new MessageFormat("\u6dfb\u4ed8\u3092\u30c7\u30a3\u30b9\u30af\u306b\u30b3\u30d4\u30fc\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u6587\u66f8\u756a\u53f7 - {0}")},

		{"NotesViewSummarizer.Couldn't_get_attachment:",
			new MessageFormat("\u6dfb\u4ed8\u3092\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f: {0}")},

		{"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.",
			"\u3059\u3079\u3066\u306e\u6587\u66f8\u30d5\u30a3\u30fc\u30eb\u30c9\u304c\u51e6\u7406\u3055\u308c\u307e\u3057\u305f\u3002\u30d5\u30a3\u30fc\u30eb\u30c9\u306e\u5408\u6210\u3092\u958b\u59cb\u3057\u307e\u3059\u3002"},


		{"NotesViewSummarizer.null_synthesized_fields_table.",
			"\u5408\u6210\u3055\u308c\u305f\u30d5\u30a3\u30fc\u30eb\u30c9\u306e\u30c6\u30fc\u30d6\u30eb\u304c\u30cc\u30eb\u3067\u3059\u3002\u3053\u308c\u306f\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093"},


		{"NotesViewSummarizer.null_field_name_map",
			"\u30d5\u30a3\u30fc\u30eb\u30c9\u540d\u30de\u30c3\u30d7\u304c\u30cc\u30eb\u3067\u3059\u3002\u3053\u308c\u306f\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093\u3002"},


		{"NotesViewSummarizer.Error_getting_count_of_items_in_document",
			new MessageFormat("\u6587\u66f8 {0} \u5185\u306e\u9805\u76ee\u306e\u6570\u3092\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002NotesID: {1}\u3001\u6587\u66f8\u3092\u30b9\u30ad\u30c3\u30d7\u3057\u307e\u3059\u3002{2} \u6587\u66f8\u304c {3} \u306b\u5bfe\u3057\u3066\u8981\u7d04\u3055\u308c\u307e\u3057\u305f")},


		{"NotesViewSummarizer.Will_use_SelectiveFileHandler.",
			"\u9078\u629e\u30d5\u30a1\u30a4\u30eb\u30fb\u30cf\u30f3\u30c9\u30e9\u30fc\u3092\u4f7f\u7528\u3057\u307e\u3059"},


		/* message strings for NotesSetInputListHandler */


		{"NotesSetInputListHandler.Error_accessing_server",
			new MessageFormat("\u30b5\u30fc\u30d0\u30fc {0} \u3078\u306e\u30a2\u30af\u30bb\u30b9\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f")},

		{"NotesSetInputListHandler.Error_accessing_database",
			new MessageFormat("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 {0} \u3078\u306e\u30a2\u30af\u30bb\u30b9\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f")},

		{"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.",
			"serverName \u304c\u30cc\u30eb\u3067\u3059\u3002\u30ed\u30fc\u30ab\u30eb\u30fb\u30b5\u30fc\u30d0\u30fc\u3092\u60f3\u5b9a\u3057\u307e\u3059\u3002"},


		{"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.",
			"serverName \u3092 <oneDBInfo> \u30a8\u30ec\u30e1\u30f3\u30c8\u4e2d\u306b\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002\u7d42\u4e86\u3057\u307e\u3059\u3002"},

		{"NotesSetInputListHandler.Process_attachments_of_type:",
			new MessageFormat("\u51e6\u7406\u3059\u308b\u6dfb\u4ed8\u306e\u30bf\u30a4\u30d7: {0}")},

		{"NotesSetInputListHandler.No_field_name_mappings",
			"\u3053\u306e\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30d5\u30a3\u30fc\u30eb\u30c9\u540d\u30de\u30c3\u30d4\u30f3\u30b0\u304c\u3042\u308a\u307e\u305b\u3093\u3002"},


		{"NotesSetInputListHandler.Mappings:",
			"\u30de\u30c3\u30d4\u30f3\u30b0:"},

		{"NotesSetInputListHandler.map_field_name",
			"\u30d5\u30a3\u30fc\u30eb\u30c9\u540d {0} \u3092 {1} \u306b\u30de\u30c3\u30d7\u3057\u307e\u3059"},

		{"NotesSetInputListHandler.No_synthesized_fields_for_this_database.",
			"\u3053\u306e\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u5408\u6210\u3055\u308c\u305f\u30d5\u30a3\u30fc\u30eb\u30c9\u306f\u3042\u308a\u307e\u305b\u3093\u3002"},


		{"NotesSetInputListHandler.Synthesized_fields:",
			"\u5408\u6210\u3055\u308c\u305f\u30d5\u30a3\u30fc\u30eb\u30c9:"},

		{"NotesSetInputListHandler.field_change",
			"{0} ---> {1}"},


		{"NotesSetInputListHandler.Unable_to_parse_range",
			 new MessageFormat("\u7bc4\u56f2 {0} \u3092\u69cb\u6587\u89e3\u6790\u3067\u304d\u307e\u305b\u3093\u3002\u7bc4\u56f2\u306b\u542b\u3080\u3053\u3068\u304c\u3067\u304d\u308b\u306e\u306f\u3001\u6570\u5b57\u3001\u30b3\u30f3\u30de\u3001\u304a\u3088\u3073\u30c0\u30c3\u30b7\u30e5\u3060\u3051\u3067\u3059") },


		{"NotesSetInputListHandler.Will_use_document_in_range:",
			new MessageFormat("\u7bc4\u56f2 {0} \u5185\u306e\u6587\u66f8\u3092\u4f7f\u7528\u3057\u307e\u3059")},

		{"NotesSetInputListHandler.RunInfo_element_null.",
			"RunInfo \u30a8\u30ec\u30e1\u30f3\u30c8\u304c\u30cc\u30eb\u3067\u3059\u3002\u3059\u3079\u3066\u306e global run \u30d1\u30e9\u30e1\u30fc\u30bf\u30fc\u306b\u30c7\u30d5\u30a9\u30eb\u30c8\u3092\u4f7f\u7528\u3057\u307e\u3059\u3002"},


		{"NotesSetInputListHandler.Could_not_open_mail_database",
			"\u30a8\u30e9\u30fc\u30fb\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u9001\u4fe1\u3059\u308b\u305f\u3081\u306e\u30e1\u30fc\u30eb\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u30aa\u30fc\u30d7\u30f3\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u30ed\u30fc\u30ab\u30eb Notes Client \u306b\u30ed\u30b0\u30aa\u30f3\u3057\u3066\u3044\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u30e1\u30fc\u30eb\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u304c\u73fe\u884c\u306e Location \u6587\u66f8\u4e2d\u306b\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u308b\u3053\u3068\u3092\u30c1\u30a7\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u3053\u306e\u5b9f\u884c\u3092\u7d42\u4e86\u3057\u307e\u3059\u3002\n"},


		{"NotesSetInputListHandler.Database_path_and_filename_required.",
			"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30d1\u30b9\u3068\u30d5\u30a1\u30a4\u30eb\u540d\u304c\u5fc5\u8981\u3067\u3059\u3002"},


		{"NotesSetInputListHandler.No_viewName_given.",
			"viewName \u304c\u4e0e\u3048\u3089\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u30c7\u30d5\u30a9\u30eb\u30c8\u30fb\u30d3\u30e5\u30fc\u306e\u53d6\u5f97\u3092\u8a66\u884c\u3057\u307e\u3059\u3002"},


		{"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize",
			"\u8981\u7d04\u3059\u308b\u5404\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u6307\u5b9a\u3057\u3066\u3044\u308b\u6587\u66f8\u3092 'sources' \u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u304b\u3089\u8aad\u307f\u53d6\u308a\u4e2d\u3067\u3059\u3002"},


		{"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database",
			 new MessageFormat("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 {0} \u5185\u306e\u7bc4\u56f2\u5916/\u4e0d\u660e\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u306e\u30a8\u30f3\u30c8\u30ea\u30fc\u3092\u30b9\u30ad\u30c3\u30d7\u3057\u3066\u3044\u307e\u3059\u3002") },

		{"NotesSetInputListHandler.Will_process_database:",
			new MessageFormat("\u51e6\u7406\u3059\u308b\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9: {0}")},


		{"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.",
			"\u30af\u30ed\u30fc\u30eb\u3059\u308b\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u95a2\u3059\u308b\u60c5\u5831\u3092 'sources' \u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u304b\u3089\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},


		{"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.",
			"\u30bd\u30fc\u30b9 XML \u30d5\u30a1\u30a4\u30eb\u30fb\u30d1\u30b9\u3068\u30d5\u30a1\u30a4\u30eb\u540d\u304c\u5fc5\u8981\u3067\u3059\u3002"},


		{"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.",
			"\u8981\u7d04\u3059\u308b\u5404\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u6307\u5b9a\u3057\u3066\u3044\u308b\u30b9\u30bf\u30f3\u30b6\u3092\u5165\u529b xml \u30d5\u30a1\u30a4\u30eb\u304b\u3089\u8aad\u307f\u53d6\u308a\u4e2d\u3067\u3059\u3002"},

		{"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.",
			 new MessageFormat("{0} ''db''_ \u30b9\u30bf\u30f3\u30b6\u3092\u5165\u529b\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u8aad\u307f\u53d6\u308a\u307e\u3057\u305f\u3002") },

		{"NotesSetInputListHandler.Outputting_xml-format_input_file_to",
			new MessageFormat("xml \u5f62\u5f0f\u306e\u5165\u529b\u30d5\u30a1\u30a4\u30eb\u3092 {0} \u306b\u51fa\u529b\u3057\u3066\u3044\u307e\u3059")},

		{"NotesSetInputListHandler.Error_reading_document_from_database",
			"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u304b\u3089\u6587\u66f8\u3092\u8aad\u307f\u53d6\u308a\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},


		{"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.",
			"\u6dfb\u4ed8\u51e6\u7406\u7528\u30d1\u30e9\u30e1\u30fc\u30bf\u30fc\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u8aad\u307f\u53d6\u308a\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},

		{"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl",
			"\u30af\u30ed\u30fc\u30eb\u3059\u308b Notes \u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u95a2\u3059\u308b\u60c5\u5831\u3092\u8aad\u307f\u53d6\u308a\u4e2d\u306e\u30a8\u30e9\u30fc\u3001\u307e\u305f\u306f\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u7d42\u4e86\u3057\u307e\u3059\u3002"},

		{"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):",
			 new MessageFormat("\u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093 (Notes DB \u3092\u30ea\u30b9\u30c8\u3057\u3066\u3044\u308b\u30d5\u30a1\u30a4\u30eb): {0} ")},

		{"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):",
			new MessageFormat("\u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093 (\u6392\u4ed6/\u30bf\u30a4\u30d7\u3092\u30ea\u30b9\u30c8\u3057\u3066\u3044\u308b\u30d5\u30a1\u30a4\u30eb): {0}")},

		{"NotesSetInputListHandler.Error_in_input_xml_config_file.",
			"**\u5165\u529b xml \u69cb\u6210\u30d5\u30a1\u30a4\u30eb\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u3042\u308b\u3088\u3046\u3067\u3059\u3002\n**\u305d\u306e\u30d5\u30a1\u30a4\u30eb\u306e\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u3092\u30c1\u30a7\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},

		{"NotesSetInputListHandler.Error_in_attachments_list_file.",
			"**\u6dfb\u4ed8\u30ea\u30b9\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u3042\u308b\u3088\u3046\u3067\u3059\u3002\n**\u305d\u306e\u30d5\u30a1\u30a4\u30eb\u306e\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u3092\u30c1\u30a7\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},

		{"NotesSetInputListHandler.No_databases_to_crawl.",
			"\u30af\u30ed\u30fc\u30eb\u3059\u308b\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u304c\u3042\u308a\u307e\u305b\u3093\u3002"},

		{"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.",
			"viewName \u3092 <oneDBInfo> \u30a8\u30ec\u30e1\u30f3\u30c8\u4e2d\u306b\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002\u7d42\u4e86\u3057\u307e\u3059\u3002"},

		{"NoteSetInputListHandler.Error_loading_special_handler.",
			"\u7279\u5225\u306e\u30cf\u30f3\u30c9\u30e9\u30fc\u3092\u30ed\u30fc\u30c9\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},


		{"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.",
			"\u5897\u5206\u30af\u30ed\u30fc\u30eb\u306e\u65e5\u4ed8\u3092\u69cb\u6587\u89e3\u6790\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u7d42\u4e86\u3057\u307e\u3059\u3002"},

		{"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile",
			"\u8b66\u544a: summarizeThisDateAndLater \u304c\u6307\u5b9a\u3055\u308c\u305f\u306e\u3067\u3001\u5897\u5206\u30af\u30ed\u30fc\u30eb\u304c\u5b9f\u884c\u3055\u308c\u307e\u3059\u3002\u305f\u3060\u3057\u3001XML spec \u30d5\u30a1\u30a4\u30eb\u4e2d\u306b doIncrementalCrawl=\"yes\" \u3092\u6307\u5b9a\u3057\u3066\u3044\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"},


		{"NotesSetInputListHandler.Crawling_starting_at:",
					"\u30af\u30ed\u30fc\u30eb\u958b\u59cb: {0}"},


		{"NotesSetInputListHandler.Error_getting_Notes_date",
			"Notes \u65e5\u4ed8\u306e\u53d6\u5f97\u30a8\u30e9\u30fc?"},


		{"NotesSetInputListHandler.Old_configuration_file_detected.",
			"\u53e4\u3044\u69cb\u6210\u30d5\u30a1\u30a4\u30eb\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f\u3002\u4ee3\u308f\u308a\u306b\u3001\"sourcesInXmlFile\" \u30bf\u30b0\u3001\u307e\u305f\u306f \"sourcesInNotesDB\" \u30bf\u30b0\u3092\u4f7f\u7528\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},


		{"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file",
			"\u30af\u30ed\u30fc\u30eb\u3059\u308b\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u304c\u5165\u529b\u30d5\u30a1\u30a4\u30eb\u4e2d\u306b\u30ea\u30b9\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u7d42\u4e86\u3057\u307e\u3059\u3002"},


		{"NotesSetInputListHandler.Error_loading_special_routine_in_database:",
			new MessageFormat("\u7279\u5225\u306e\u30eb\u30fc\u30c1\u30f3\u3092\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u30ed\u30fc\u30c9\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f - {0}")},


		{"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from",
			"\u7279\u5225\u306e\u30eb\u30fc\u30c1\u30f3 (Ljava/lang/Hashtable)V \u3092 {0} \u304b\u3089\u30ed\u30fc\u30c9\u3067\u304d\u307e\u305b\u3093"},

		{"NotesSetInputListHandler.Reading_database_info",
			"\u30ad\u30e5\u30fc\u304b\u3089\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u60c5\u5831\u3092\u8aad\u307f\u53d6\u308a\u4e2d\u3067\u3059"},


			/* NotesViewGetter messages */

			 {"NotesViewGetter.The_default_view_is:",
				 new MessageFormat("{0} \u306f\u30c7\u30d5\u30a9\u30eb\u30c8\u30fb\u30d3\u30e5\u30fc\u3067\u3059")},

			 {"NotesViewGetter.Error_getting_default_view",
			 "\u30c7\u30d5\u30a9\u30eb\u30c8\u30fb\u30d3\u30e5\u30fc\u306e\u53d6\u5f97\u30a8\u30e9\u30fc\u3067\u3059"},

			 {"NotesViewGetter.No_default_view_found.",
			 "\u30c7\u30d5\u30a9\u30eb\u30c8\u30fb\u30d3\u30e5\u30fc\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002"},

			 {"NotesViewGetter.Error_getting_all_view",
			 "'all' \u30d3\u30e5\u30fc\u306e\u53d6\u5f97\u30a8\u30e9\u30fc?"},

			 {"NotesViewGetter.No_'all'_view_found.",
			 "'all' \u30d3\u30e5\u30fc\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002"},

			 {"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:",
				  new MessageFormat("\u4f7f\u7528\u3059\u308b\u6700\u521d\u306e\u30d3\u30e5\u30fc: {0}\u3002\u8b66\u544a: \u3053\u306e\u30d3\u30e5\u30fc\u306f\u3059\u3079\u3066\u306e\u6587\u66f8\u3092\u542b\u3093\u3067\u3044\u306a\u3044\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002")},

			 {"NotesViewGetter.No_views_found.",
			 "\u30d3\u30e5\u30fc\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002"},

			 {"NotesViewGetter.Next_view_name:",
				 new MessageFormat("\u6b21\u306e\u30d3\u30e5\u30fc\u540d: {0}")},

			 {"NotesViewGetter.Has_view_named:",
				 new MessageFormat("\u540d\u524d: {0} \u306e\u30d3\u30e5\u30fc\u304c\u3042\u308a\u307e\u3059")},

			 {"NoteViewGetter.Has_no_view_named:",
				 new MessageFormat("\u540d\u524d: {0} \u306e\u30d3\u30e5\u30fc\u306f\u3042\u308a\u307e\u305b\u3093")},

			 /* NotesCrawlerThread messages */

			 {"NotesCrawlerThread.Databasename_does_not_end_in.nsf",
				 new MessageFormat("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u540d\u304c .nsf \u3067\u7d42\u308f\u3063\u3066\u3044\u307e\u305b\u3093: {0}")},

			 {"NotesCrawlerThread.Found_existing_directory_for_deletions:",
				new MessageFormat("\u524a\u9664\u306e\u305f\u3081\u306e\u65e2\u5b58\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f: {0}")},

			 {"NotesCrawlerThread.Made_directory_for_deletions:",
				 new MessageFormat("\u524a\u9664\u306e\u305f\u3081\u306e\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u304c\u4f5c\u6210\u3055\u308c\u307e\u3057\u305f: {0}")},

			 {"NotesCrawlerThread.Cannot_make_deletion_directory",
				 new MessageFormat("\u524a\u9664\u6e08\u307f Notes \u306e\u305f\u3081\u306e\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc {0} \u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3002")},

			 {"NotesCrawlerThread.Preparing_to_execute:",
				 new MessageFormat("\u5b9f\u884c\u3092\u6e96\u5099\u3057\u3066\u3044\u307e\u3059: {0}")},

			 {"NotesCrawlerThread.out",
				 new MessageFormat("{0}")},

			 {"NotesCrawlerThread.IO_error_making_deletion_list",
				 "\u524a\u9664\u30ea\u30b9\u30c8\u4f5c\u6210\u4e2d\u306b\u5165\u51fa\u529b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},


			 {"NotesCrawlerThread.Made_list_of_deleted_notes",
				 new MessageFormat("{0} \u306e\u524a\u9664\u6e08\u307f Notes \u306e\u30ea\u30b9\u30c8\u3092\u4f5c\u6210\u3057\u307e\u3057\u305f")},

			 {"NotesCrawlerThread.Making_deletion_list_failed_for",
					 new MessageFormat("{0} \u306e\u524a\u9664\u30ea\u30b9\u30c8\u4f5c\u6210\u304c\u5931\u6557\u3057\u307e\u3057\u305f")},

			 {"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'",
					new MessageFormat("\u30af\u30ed\u30fc\u30eb\u65e5\u4ed8\u3092 {0} \u306e ''sources'' \u306b\u66f8\u304d\u623b\u3057\u3066\u3044\u307e\u3059")},

			 {"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document",
				 "'sources' \u6587\u66f8\u306b\u6700\u7d42\u30af\u30ed\u30fc\u30eb\u65e5\u4ed8\u3092\u66f8\u304d\u8fbc\u307f\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},

			 {"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'",
					 "\u66f4\u65b0\u3055\u308c\u305f\u300c\u30af\u30ed\u30fc\u30eb\u6700\u7d42\u65e5\u4ed8\u300d\u306e\u6587\u66f8\u3092 'sources' \u306b\u4fdd\u7ba1\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},

			 {"NotesCrawlerThread.Starting_to_summarize",
					 new MessageFormat("\u8981\u7d04\u3092\u958b\u59cb\u3057\u3066\u3044\u307e\u3059: \u30b5\u30fc\u30d0\u30fc: {0} \u30c7\u30fc\u30bf\u30d9\u30fc\u30b9: {1} \u30d3\u30e5\u30fc\u540d: {2}")},


			 {"NotesCrawlerThread.summarize_all_documents_for_this_database",
				 new MessageFormat("\u3053\u306e DB \u306b\u3064\u3044\u3066\u3001\u3059\u3079\u3066\u306e\u6587\u66f8\u3092\u8981\u7d04\u3057\u307e\u3059\u3002\u6587\u66f8 {0} \u304b\u3089\u958b\u59cb\u3057\u3066\u3044\u307e\u3059")},

			 {"NotesCrawlerThread.For_this_db_summarize",
				 new MessageFormat("\u3053\u306e DB \u306b\u3064\u3044\u3066\u3001\u6587\u66f8 {1} \u304b\u3089\u59cb\u3081\u3066 {0} \u6587\u66f8\u3092\u8981\u7d04\u3057\u307e\u3059")},

			 {"NotesCrawlerThread.xmlProjectNamePrefix:",
				 new MessageFormat("xmlProjectNamePrefix: {0}")},

			 {"NotesCrawlerThread.Detach_attachments",
					 new MessageFormat("\u6dfb\u4ed8\u306e\u5207\u308a\u96e2\u3057: {0}")},

			 {"NotesCrawlerThread.Process_attachments_afterwards",
					 new MessageFormat("\u5f8c\u3067\u6dfb\u4ed8\u3092\u51e6\u7406: {0} ")},

			 {"NotesCrawlerThread.Save_attachment_files",
					 new MessageFormat("\u6dfb\u4ed8\u30d5\u30a1\u30a4\u30eb\u3092\u4fdd\u7ba1: {0}")},

			 {"NotesCrawlerThread.Update_date_last_crawled",
					 new MessageFormat("\u6700\u7d42\u30af\u30ed\u30fc\u30eb\u66f4\u65b0\u65e5\u4ed8: {0} ")},

			 {"NotesCrawlerThread.Doing_incremental_crawl_of_docs_since",
				 new MessageFormat("{0} \u4ee5\u6765\u306e\u5897\u5206\u30af\u30ed\u30fc\u30eb\u3092\u5b9f\u884c\u3057\u3066\u3044\u307e\u3059")},


			 {"NotesCrawlerThread.Will_use_special_handler:",
					 new MessageFormat("\u7279\u5225\u306e\u30cf\u30f3\u30c9\u30e9\u30fc\u3092\u4f7f\u7528\u3057\u307e\u3059: {0}")},

			 {"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:",
					 new MessageFormat("\u4f4f\u6240\u9332\u306b\u8ffd\u52a0\u3057\u3066\u3044\u307e\u3059\u3002\u30b5\u30fc\u30d0\u30fc/ipaddr: {0}/{1}")},

			 {"NotesCrawlerThread.Error_accessing_server",
					 new MessageFormat("\u30b5\u30fc\u30d0\u30fc\u3078\u306e\u30a2\u30af\u30bb\u30b9\u30fb\u30a8\u30e9\u30fc: {0} ")},

			 {"NotesCrawlerThread.Error_accessing_database",
					 new MessageFormat("\u30b5\u30fc\u30d0\u30fc {1} \u304b\u3089\u306e {0} \u3078\u306e\u30a2\u30af\u30bb\u30b9\u30fb\u30a8\u30e9\u30fc\u3002\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u540d\u304c\u6b63\u3057\u3044\u304b\u3069\u3046\u304b\u30c1\u30a7\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u307e\u305f\u3001\u30b5\u30fc\u30d0\u30fc\u3078\u306e\u9069\u5207\u306a\u30a2\u30af\u30bb\u30b9\u6a29\u304c\u3042\u308b\u3053\u3068\u3092\u30c1\u30a7\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u6700\u5f8c\u306b\u3001\u672c\u5f53\u306b\u6709\u52b9\u306a NSF \u30d5\u30a1\u30a4\u30eb\u3067\u3042\u308b\u3053\u3068\u3092\u30c1\u30a7\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002")},

			 {"NotesCrawlerThread.Database_filename:",
					 new MessageFormat("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30d5\u30a1\u30a4\u30eb\u540d: {0}")},

			 {"NotesCrawlerThread.Database_title:",
					 new MessageFormat("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30bf\u30a4\u30c8\u30eb: {0}")},

			 {"NotesCrawlerThread.Database_replicaID:",
					 new MessageFormat("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 replicaID: {0}")},


			 {"NotesCrawlerThread.Notes_server_name:",
					 new MessageFormat("Notes \u30b5\u30fc\u30d0\u30fc\u540d: {0}")},


			 {"NotesCrawlerThread.This_is_a_remote_database.",
				 "\u3053\u308c\u306f\u30ea\u30e2\u30fc\u30c8\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3067\u3059\u3002"},

			 {"NotesCrawlerThread.An_existing_local_database.",
					 new MessageFormat("\u65e2\u5b58\u306e\u30ed\u30fc\u30ab\u30eb\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3002\u540d\u524d: {0} sumdir: {1}")},

			 {"NotesCrawlerThread.Making_directory_for_out_summaries",
					 new MessageFormat("\u8981\u7d04\u51fa\u529b\u7528\u306b\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u3092\u4f5c\u6210\u3057\u3066\u3044\u307e\u3059: {0}\u3002")},

			 {"NotesCrawlerThread.Could_not_make_directory_for_summaries:",
					 new MessageFormat("\u8981\u7d04\u306e\u305f\u3081\u306e\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093: {0}")},


			 {"NotesCrawlerThread.A_detached_local_database.",
					 new MessageFormat("\u5207\u308a\u96e2\u3055\u308c\u305f\u30ed\u30fc\u30ab\u30eb\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3002")},

			 {"NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:",
					 new MessageFormat("\u8981\u7d04\u304c\u66f8\u304d\u8fbc\u307e\u308c\u308b\u30d9\u30fc\u30b9\u540d: {0}")},

			 {"NotesCrawlerThread.Attachments_will_be_written_with_the_basename:",
					 new MessageFormat("\u6dfb\u4ed8\u304c\u66f8\u304d\u8fbc\u307e\u308c\u308b\u30d9\u30fc\u30b9\u540d: {0}")},


			  {"NotesCrawlerThread.Summarizing_documents_regardless_of_date.",
					 "\u65e5\u4ed8\u306b\u304b\u304b\u308f\u3089\u305a\u6587\u66f8\u3092\u8981\u7d04\u3057\u3066\u3044\u307e\u3059\u3002"},

			 {"NotesCrawlerThread.Summarizing_documents_modified_after",
					new MessageFormat("{0} \u4ee5\u5f8c\u306b\u5909\u66f4\u3055\u308c\u305f\u6587\u66f8\u3092\u8981\u7d04\u3057\u3066\u3044\u307e\u3059")},

			 {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).",
				 "\u51fa\u529b XML \u30d5\u30a1\u30a4\u30eb\u306f\u3001(\u307b\u3068\u3093\u3069\u304c) xml \u5c5e\u6027\u3068\u3057\u3066 (println \u3092\u4f7f\u7528\u3057\u3066) \u66f8\u304d\u8fbc\u307e\u308c\u307e\u3059\u3002"},

			  {"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.",
				  "\u51fa\u529b XML \u30d5\u30a1\u30a4\u30eb\u306f\u3001(\u307b\u3068\u3093\u3069\u304c) xml \u30a8\u30ec\u30e1\u30f3\u30c8\u3068\u3057\u3066\u66f8\u304d\u8fbc\u307e\u308c\u307e\u3059\u3002"},

			   {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.",
					  "\u51fa\u529b XML \u30d5\u30a1\u30a4\u30eb\u306f\u3001(\u307b\u3068\u3093\u3069\u304c) xml \u5c5e\u6027\u3068\u3057\u3066\u66f8\u304d\u8fbc\u307e\u308c\u307e\u3059\u3002"},

			   {"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:",
					 new MessageFormat("\u30e6\u30cb\u30d0\u30fc\u30b5\u30eb ID \u306b\u3088\u3063\u3066\u6587\u66f8\u3092\u9078\u629e\u3057\u3066\u3044\u307e\u3059: {0}")},

			   {"NotesCrawlerThread.Selecting_documents_by_Notes_ID:",
					 new MessageFormat("Notes ID \u306b\u3088\u3063\u3066\u6587\u66f8\u3092\u9078\u629e\u3057\u3066\u3044\u307e\u3059: {0}")},

			   {"NotesCrawlerThread.Notes_view_to_use:",
					 new MessageFormat("\u4f7f\u7528\u3059\u308b Notes \u30d3\u30e5\u30fc: {0} ")},

			   {"NotesCrawlerThread.Number_of_views_in_database:",
					 new MessageFormat("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u4e2d\u306e\u30d3\u30e5\u30fc\u306e\u6570: {0}")},

			   {"NoteCrawlerThread.View_and_UniversalID",
					 new MessageFormat("\u30d3\u30e5\u30fc: {0} \u30e6\u30cb\u30d0\u30fc\u30b5\u30eb ID: {1}")},

			   {"NotesCrawlerThread.view_does_not_exist_in_database",
					 new MessageFormat("{1} \u306f\u3001\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u4e2d\u306b\u5b58\u5728\u3057\u307e\u305b\u3093: {0} \n\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u30b9\u30ad\u30c3\u30d7\u3057\u3066\u3044\u307e\u3059\u3002")},

			   {"NotesCrawlerThread.selectFormula_before_enumeration:",
					 new MessageFormat("\u5217\u6319\u306e\u524d\u306e selectFormula: {0}")},

			   {"NotesCrawlerThread.Select_formula_does_not_start_with_'@':",
					 new MessageFormat("Select formula \u304c ''@''{0} \u3067\u59cb\u307e\u3063\u3066\u3044\u307e\u305b\u3093\u3002\u7121\u8996\u3057\u3066\u3001\u5168\u4f53\u30d3\u30e5\u30fc\u3092\u4f7f\u7528\u3057\u307e\u3059\u3002")},

			   {"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.",
					 "SelectFormula \u304c\u30cc\u30eb\u307e\u305f\u306f\u7a7a\u30b9\u30c8\u30ea\u30f3\u30b0\u3067\u3057\u305f\u3002\u5168\u4f53\u30d3\u30e5\u30fc\u3092\u4f7f\u7528\u3057\u307e\u3059\u3002"},

			   {"NotesCrawlerThread.Doing_all_documents_in_database:",
					 new MessageFormat("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u4e2d\u306e\u5168\u6587\u66f8\u5b9f\u884c\u4e2d: {0}")},

			   {"NotesCrawlerThread.Error_getting_document_Enumeration:",
					 new MessageFormat("\u6587\u66f8\u5217\u6319\u306e\u53d6\u5f97\u30a8\u30e9\u30fc: \u30d3\u30e5\u30fc\u540d: {0}  \u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u540d: {1}")},


			   {"NotesCrawlerThread.Error_summarizing_database",
					 new MessageFormat("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 {0} \u306e\u8981\u7d04\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f")},


			   {"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in",
					 new MessageFormat("{0} \u5185\u3067\u524a\u9664\u3055\u308c\u305f\u6587\u66f8\u3092\u30eb\u30c3\u30af\u3059\u308b\u6e96\u5099\u304c\u3067\u304d\u307e\u3057\u305f")},

			   {"NotesCrawlerThread.Completed_summarization_for_database",
					 new MessageFormat("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 {0} \u306e\u305f\u3081\u306e\u8981\u7d04\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f")},

			   {"NotesCrawlerThread.Will_try_to_update_crawl_date",
				 "\u30af\u30ed\u30fc\u30eb\u65e5\u4ed8\u306e\u66f4\u65b0\u3092\u8a66\u884c\u3057\u307e\u3059..."},


			   {"NotesCrawlerThread.Updating_Date_Last_Crawled",
				 new MessageFormat("{0} \u306e\u6700\u7d42\u30af\u30ed\u30fc\u30eb\u65e5\u4ed8\u3092 {1} \u306b\u66f4\u65b0\u3057\u3066\u3044\u307e\u3059")},

			   {"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.",
				 "\u6700\u7d42\u30af\u30ed\u30fc\u30eb\u65e5\u4ed8\u3092 'sources' \u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u66f8\u304d\u8fbc\u3081\u307e\u305b\u3093\u3002"},

			   {"NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database",
				 new MessageFormat("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 {0} \u306e\u4e88\u671f\u3057\u306a\u3044\u5834\u6240\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u8003\u3048\u3089\u308c\u308b\u539f\u56e0: \u3053\u306e\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u30a2\u30af\u30bb\u30b9\u3059\u308b\u8a31\u53ef\u304c\u3042\u308a\u307e\u305b\u3093\u3002Notes \u30c7\u30b9\u30af\u30c8\u30c3\u30d7\u30fb\u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u304b\u3089\u306e\u30a2\u30af\u30bb\u30b9\u304c\u53ef\u80fd\u3067\u3042\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002")},

			  {"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:",
				 new MessageFormat("\u30ad\u30e5\u30fc\u306e\u7d42\u308f\u308a\u306b\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u8ffd\u52a0\u3057\u623b\u3057\u307e\u3059\u3002\u539f\u56e0\u3068\u306a\u3063\u305f\u969c\u5bb3: {0}")},

// ---------- pdf to xml converter messages ----------------------
				{"Pdf2xml.Error_executing_command",
					new MessageFormat("\u30b3\u30de\u30f3\u30c9 {0} \u306e\u5b9f\u884c\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f")},


// ---------messages for Pre2xml ---------------------------------

				{"Pre2xml.File_cannot_be_read_Quitting.",
					 new MessageFormat("\u30d5\u30a1\u30a4\u30eb {0} \u3092\u8aad\u307f\u53d6\u308a\u3067\u304d\u307e\u305b\u3093\u3002\u4f55\u304b\u304c\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093\u3002\u7d42\u4e86\u3057\u307e\u3059\u3002")},

				{"Pre2xml.Can't_find_input_file_Quitting",
					new MessageFormat("\u5165\u529b\u30d5\u30a1\u30a4\u30eb {0} \u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002\u7d42\u4e86\u3057\u307e\u3059\u3002")},

				{"Pre2xml.Not_a_pre_file_Quitting.",
					"\u30d5\u30a1\u30a4\u30eb\u304c\u30ec\u30b3\u30fc\u30c9\u30fb\u30bf\u30a4\u30d7\u3067\u59cb\u307e\u3063\u3066\u3044\u307e\u305b\u3093\u3002.pre \u30d5\u30a1\u30a4\u30eb\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002\u7d42\u4e86\u3057\u307e\u3059\u3002"},

				{"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.",
					 "\u30d5\u30a1\u30a4\u30eb\u304c .pre \u30d5\u30a1\u30a4\u30eb\u306e\u30de\u30b8\u30c3\u30af\u30fb\u30b9\u30c8\u30ea\u30f3\u30b0\u3067\u59cb\u307e\u3063\u3066\u3044\u307e\u305b\u3093\u3002.pre \u30d5\u30a1\u30a4\u30eb\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002\u7d42\u4e86\u3057\u307e\u3059\u3002"},

// --------------- messages for GetAllNoteIDs ---------------

		{"GetAllNoteIDs.Can't_find_server:",
			 new MessageFormat("\u30b5\u30fc\u30d0\u30fc\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093: {0}")},

		{"GetAllNoteIDs.Can't_find_database:",
			 new MessageFormat("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093: {0}")},

		{"GetAllNoteIDs.Can't_find_view:",
			 new MessageFormat("\u30d3\u30e5\u30fc\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093: {0}")},

		{"GetAllNoteIDs.Can't_find_collection_for:",
			 new MessageFormat("{0} \u306e\u30b3\u30ec\u30af\u30b7\u30e7\u30f3\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093")},
// ----------- messages for Prz2xml -----------------------------
			{"Prz2xml.Can't_find_input_file",
				 new MessageFormat("\u5165\u529b\u30d5\u30a1\u30a4\u30eb {0} \u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002\u30b9\u30ad\u30c3\u30d7\u3057\u307e\u3059\u3002")},
			{"Prz2xml.File_cannot_be_read",
				 new MessageFormat("\u30d5\u30a1\u30a4\u30eb {0} \u3092\u8aad\u307f\u53d6\u308a\u3067\u304d\u307e\u305b\u3093\u3002\u4f55\u304b\u304c\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093\u3002\u30b9\u30ad\u30c3\u30d7\u3057\u307e\u3059\u3002")},
			{"Prz2xml.File_not_pre_or_prz_Skipping",
				 new MessageFormat("\u30d5\u30a1\u30a4\u30eb {0} \u304c .pre \u307e\u305f\u306f .prz \u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002\u4f55\u304b\u304c\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093\u3002\u30b9\u30ad\u30c3\u30d7\u3057\u307e\u3059\u3002")},
			{"Prz2xml.Zero_length_file_Quitting.",
				  "\u9577\u3055\u30bc\u30ed\u306e\u30d5\u30a1\u30a4\u30eb\u3067\u3059\u3002\u7d42\u4e86\u3057\u307e\u3059\u3002"},
			{"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.",
				  "\u30d5\u30a1\u30a4\u30eb\u304c Freelance \u30ec\u30b3\u30fc\u30c9\u30fb\u30bf\u30a4\u30d7\u3067\u59cb\u307e\u3063\u3066\u3044\u307e\u305b\u3093\u3002\u3053\u308c\u306f .prz \u30d5\u30a1\u30a4\u30eb\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002\u7d42\u4e86\u3057\u307e\u3059\u3002"},
			{"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting",
				new MessageFormat("\u30d5\u30a1\u30a4\u30eb\u304c Freelance \u30de\u30b8\u30c3\u30af\u30fb\u30b9\u30c8\u30ea\u30f3\u30b0\u3067\u59cb\u307e\u3063\u3066\u3044\u307e\u305b\u3093\u3002\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u306e magicString: {0}\u3002.prz \u30d5\u30a1\u30a4\u30eb\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002\u7d42\u4e86\u3057\u307e\u3059\u3002") },
			{"Prz2xml.End-of-file_in_middle_of_a_page.",
				  "\u4f55\u304b\u304c\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093\u3002\u30da\u30fc\u30b8\u306e\u9014\u4e2d\u306b\u30d5\u30a1\u30a4\u30eb\u7d42\u308f\u308a\u304c\u3042\u308a\u307e\u3059\u3002"},

//------------- messages for Ppt2xml -----------------------------
			{"Ppt2xml.File_doesn't_exist",
				  new MessageFormat("\u30d5\u30a1\u30a4\u30eb {0} \u304c\u3042\u308a\u307e\u305b\u3093\u3002\u7d42\u4e86\u3057\u307e\u3059") },
			{"Ppt2xml.File_cannot_be_read_Something_wrong",
				  new MessageFormat("\u30d5\u30a1\u30a4\u30eb {0} \u3092\u8aad\u307f\u53d6\u308a\u3067\u304d\u307e\u305b\u3093\u3002\u4f55\u304b\u304c\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093\u3002  \u7d42\u4e86\u3057\u307e\u3059\u3002")},


//----------- messages for RunInfo ---------------------

		{"RunInfo.startAtDocument_attribute_not_a_number:",
					   new MessageFormat("startAtDocument \u5c5e\u6027\u304c\u6570\u5024\u3067\u306f\u3042\u308a\u307e\u305b\u3093: {0}\u3002\u7d42\u4e86\u3057\u307e\u3059")},

		{"RunInfo.numberToSummarize_parameter_not_a_number:",
					   new MessageFormat("numberToSummarize \u30d1\u30e9\u30e1\u30fc\u30bf\u30fc\u304c\u6570\u5024\u3067\u306f\u3042\u308a\u307e\u305b\u3093: {0}\u3002\u7d42\u4e86\u3057\u307e\u3059")},

		{"RunInfo.Invalid_maximumNumberOfDetachingErrors",
					   "\u69cb\u6210\u30d5\u30a1\u30a4\u30eb\u4e2d\u306e MaximumNumberOfDetachingErrors \u306b\u3001\u7121\u52b9\u306a\u5f15\u304d\u6570\u304c\u6307\u5b9a\u3055\u308c\u307e\u3057\u305f\u3002\u6574\u6570\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u30af\u30ed\u30fc\u30e9\u30fc\u306f\u3001\u30c7\u30d5\u30a9\u30eb\u30c8\u5024 10 \u3092\u4f7f\u7528\u3057\u307e\u3059"},


/////////////// messages for TimeoutExec //////

		{"TimeoutExec.abnormal_end_of_output_from_timed_thread",
				 "...\u6642\u9650\u30b9\u30ec\u30c3\u30c9\u304b\u3089\u306e\u51fa\u529b\u306e\u7570\u5e38\u7d42\u4e86"},

		{"TimeoutExec.Subprocess_thread_timed_out",
				 "Subprocess \u30b9\u30ec\u30c3\u30c9\u304c\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8\u306b\u306a\u308a\u307e\u3057\u305f\u3002\u30d7\u30ed\u30bb\u30b9\u3092\u5f37\u5236\u7d42\u4e86\u3057\u307e\u3059\u3002"},

/////////// messages for Doc2xmlWithTimeout //////

		{"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.",
			"getDocTextThread \u304c\u5272\u308a\u8fbc\u307e\u308c\u307e\u3057\u305f -- \u3053\u308c\u306f\u5b8c\u4e86\u3057\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },

///////////////  messages for Xls2xmlWithTimeout //////////////

		{"Xls2xmlWithTimeout.Couldn't_find_file",
			new MessageFormat("{0} \u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u7d42\u4e86\u3057\u307e\u3059") },

//////////// message for SelectedDocumentEnumeration class //////

		{"SelectedDocumentEnumeration.Invalid_document_selection_criteria.",
			 new MessageFormat("\u6587\u66f8\u9078\u629e\u57fa\u6e96\u304c\u7121\u52b9\u3067\u3059\u3002{0}")  },

///////////// messages for AttachmentXMLAttributeWriter /////////

		{"AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.",
					   new MessageFormat("\u51fa\u529b\u8981\u7d04\u3078\u306e {0} \u306e\u66f8\u304d\u8fbc\u307f\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002")},

///////////// messages for AttachmentXMLElementWriter /////////

		{"AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.",
							   new MessageFormat("\u51fa\u529b\u8981\u7d04\u3078\u306e {0} \u306e\u66f8\u304d\u8fbc\u307f\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002")},

///////////// messages for CommonAttachmentFileHandler ////////////////////

		{"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses",
			 "\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u30c6\u30ad\u30b9\u30c8\u3092\u53d6\u5f97\u3059\u308b\u30b5\u30d6\u30d7\u30ed\u30bb\u30b9\u304b\u3089\u306e\u30c7\u30fc\u30bf\u53d6\u5f97\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},

		{"CommonAttachmentFileHandler.waiting_for_imzconv_process",
					 "Inso \u30d7\u30ed\u30bb\u30b9\u304c\u5f85\u6a5f\u4e2d\u306b\u5272\u308a\u8fbc\u307e\u308c\u307e\u3057\u305f\u3002" },

		{"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
						"\u30d7\u30ed\u30bb\u30b9\u304c\u5b8c\u4e86\u3059\u308b\u306e\u3092\u5f85\u3063\u3066\u3044\u307e\u3059\u3002"},

		{"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:",
						new MessageFormat("\u5b9f\u884c\u3059\u308b\u6dfb\u4ed8\u30c6\u30ad\u30b9\u30c8\u62bd\u51fa\u30b3\u30de\u30f3\u30c9: {0} ")},

		 {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
						  "\u6dfb\u4ed8\u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059\u3002\u30d7\u30ed\u30bb\u30b9\u304c\u5b8c\u4e86\u3059\u308b\u306e\u3092\u5f85\u3063\u3066\u3044\u307e\u3059\u3002" +
						  "" +
						  "" },

		 {"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping",
			"\u30d5\u30a1\u30a4\u30eb\u540d\u4e2d\u306b '.'X \u304c\u3042\u308a\u307e\u305b\u3093\u3002\u8a8d\u8b58\u3055\u308c\u305f\u30d5\u30a1\u30a4\u30eb\u30fb\u30bf\u30a4\u30d7\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002\u30b9\u30ad\u30c3\u30d7\u3057\u307e\u3059" +

			"" },

		 { "CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.",
			"\u6dfb\u4ed8\u306e\u305f\u3081\u306e\u51fa\u529b\u8981\u7d04 xml \u30d5\u30a1\u30a4\u30eb\u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3002\u7d42\u4e86\u3057\u307e\u3059\u3002" },


		 {"CommonAttachmentFileHandler.Error_executing_command",
			new MessageFormat("\u30b3\u30de\u30f3\u30c9 {0} \u306e\u5b9f\u884c\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f")},


		 {"CommonAttachmentFileHandler.Processing_attachment_file",
			new MessageFormat("\u6dfb\u4ed8\u30d5\u30a1\u30a4\u30eb\u306e\u51e6\u7406\u4e2d: {0}")  },

		 {"CommonAttachmentFileHandler.Shutting_down_because_of_timeout.",
			"\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8\u306b\u306a\u3063\u305f\u305f\u3081\u3001imzconve \u30d7\u30ed\u30bb\u30b9\u3092\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3\u3057\u3066\u3044\u307e\u3059\u3002" },


		 {"CommonAttachmentFileHandler.Normal_termination.",
			"imzconv \u30d7\u30ed\u30bb\u30b9\u306e\u6b63\u5e38\u7d42\u4e86\u3002" },

		 {"CommonAttachmentFileHandler.Abnormal_termination",
			"imzconv \u30d7\u30ed\u30bb\u30b9\u306e\u7570\u5e38\u7d42\u4e86\u3002\u30d5\u30a1\u30a4\u30eb\u540d\u304c\u6709\u52b9\u3067\u3001\u30d5\u30a1\u30a4\u30eb\u304c\u58ca\u308c\u3066\u3044\u306a\u3044\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044" },

//////////////// messages for FileHandler ////////////////////

		 {"FileHandler.Undetached_files:",
			new MessageFormat("\u5207\u308a\u96e2\u3055\u308c\u3066\u3044\u306a\u3044\u30d5\u30a1\u30a4\u30eb: {0} ")},

		 {"FileHandler.Will_process_attachment_afterwards.",
					"\u5f8c\u3067\u6dfb\u4ed8\u3092\u51e6\u7406\u3057\u307e\u3059\u3002" },

		 {"FileHandler.Writing_command_to_batch_file:(command)",
			new MessageFormat("\u30d0\u30c3\u30c1\u30fb\u30d5\u30a1\u30a4\u30eb\u306b\u30b3\u30de\u30f3\u30c9\u3092\u66f8\u304d\u8fbc\u307f\u4e2d: {0}")  },

		  {"FileHandler.Failed_writing_command_to_batch_file.",
						   "\u30d0\u30c3\u30c1\u30fb\u30d5\u30a1\u30a4\u30eb\u3078\u306e\u30b3\u30de\u30f3\u30c9\u306e\u66f8\u304d\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002" },

		  {"FileHandler.Executing_commands:",
					  new MessageFormat("\u30b3\u30de\u30f3\u30c9\u5b9f\u884c\u4e2d: {0}")  },

		  {"FileHandler.Command_executed_properly.",
						 "\u30b3\u30de\u30f3\u30c9\u306f\u6b63\u5e38\u306b\u5b9f\u884c\u3055\u308c\u307e\u3057\u305f\u3002" },

		   {"FileHandler.Failed_to_execute_command_in_TimeouExec.",
						   "TimeoutExec \u4e2d\u306e\u30b3\u30de\u30f3\u30c9\u306e\u5b9f\u884c\u304c\u5931\u6557\u3057\u307e\u3057\u305f" },

	   {"FileHandler.Preparing_to_execute",
			new MessageFormat("{0} \u306e\u5b9f\u884c\u3092\u6e96\u5099\u3057\u3066\u3044\u307e\u3059") },

	   {"FileHandler.Output_from_subprocess",
			"\u30b5\u30d6\u30d7\u30ed\u30bb\u30b9\u304b\u3089\u306e\u51fa\u529b..." },

	   {"FileHandler.null",
			new MessageFormat("{0}") },

	   {"FileHandler.execAttachment_failed.",
			"execAttachment \u304c\u5931\u6557\u3057\u307e\u3057\u305f\u3002" },

	   {"FileHandler.Normal_end_of_output",
			"...\u30b5\u30d6\u30d7\u30ed\u30bb\u30b9\u304b\u3089\u306e\u51fa\u529b\u306e\u6b63\u5e38\u7d42\u4e86" },

	   {"TimeoutExec.null",
			new MessageFormat("{0}") },

	   {"TimeoutExec.Output_from_timed_thread",
			"\u6642\u9650\u30b9\u30ec\u30c3\u30c9\u304b\u3089\u306e\u51fa\u529b..." },

	   {"TimeoutExec.normal_end",
			"...\u6642\u9650\u30b9\u30ec\u30c3\u30c9\u304b\u3089\u306e\u51fa\u529b\u306e\u6b63\u5e38\u7d42\u4e86" },

	   {"TimeoutExec.Subprocess_thread_timed_out_Killing_process.",
			"Subprocess \u30b9\u30ec\u30c3\u30c9\u304c\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8\u306b\u306a\u308a\u307e\u3057\u305f\u3002\u30d7\u30ed\u30bb\u30b9\u3092\u5f37\u5236\u7d42\u4e86\u3057\u307e\u3059\u3002\u51fa\u529b\u306e\u7570\u5e38\u7d42\u4e86" },

	   {"PdfSummary.pdfSummary_entered",
			"pdf \u8981\u7d04\u306b\u5165\u308a\u307e\u3057\u305f" },

	   {"PsSummary.psSummary_entered",
			"ps \u8981\u7d04\u306b\u5165\u308a\u307e\u3057\u305f" },

	   {"PdfSummary.Built_pdf_Summary",
			"pdf \u8981\u7d04\u3092\u4f5c\u6210\u3057\u307e\u3057\u305f" },

	   {"PsSummary.Built_ps_Summary",
			"ps \u8981\u7d04\u3092\u4f5c\u6210\u3057\u307e\u3057\u305f" },

	   {"PsSummaryMaker.url",
				new MessageFormat("URL = {0}")  },

	   {"PdfSummaryMaker.url",
				new MessageFormat("URL = {0}")  },

	   {"PdfSummaryMaker.getRefinementCondition",
				new MessageFormat("\u6761\u4ef6\u3092\u77e5\u308a\u307e\u305b\u3093: {0}")  },

	   {"PsSummaryMaker.getRefinementCondition",
				new MessageFormat("\u6761\u4ef6\u3092\u77e5\u308a\u307e\u305b\u3093: {0}")  },

	   {"PdfSummaryMaker.getRefinementHandler",
				new MessageFormat("\u30cf\u30f3\u30c9\u30e9\u30fc\u306b\u3064\u3044\u3066\u77e5\u308a\u307e\u305b\u3093: {0}")  },

	   {"PsSummaryMaker.getRefinementHandler",
				new MessageFormat("\u30cf\u30f3\u30c9\u30e9\u30fc\u306b\u3064\u3044\u3066\u77e5\u308a\u307e\u305b\u3093: {0}")  } ,

	   {"Pdf2xml.Error_executing_command",
				  new MessageFormat("\u30b3\u30de\u30f3\u30c9 {0} \u306e\u5b9f\u884c\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f") },

/////////////// ExeHandler messages ///////////

	   {"ExeHandler.Processing_command",
		    new MessageFormat("\u30b3\u30de\u30f3\u30c9 {0} \u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059")},

	   {"ExeHandler.error_processing_command",
		   new MessageFormat("\u30b3\u30de\u30f3\u30c9\u3092\u51e6\u7406\u3057\u3088\u3046\u3068\u3057\u3066\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: {0}\u3002\u30d5\u30a1\u30a4\u30eb\u30fb\u30d1\u30b9\u304c\u6b63\u3057\u3044\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044") },

	   {"ExeHandler.Processing_file",
		   new MessageFormat("\u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3057\u3066\u3044\u307e\u3059") },

	   {"ExeHandler.Not_a_self-extracting_file",
			  new MessageFormat("\u3053\u306e exe \u30d5\u30a1\u30a4\u30eb\u306f\u81ea\u5df1\u62bd\u51fa\u30d5\u30a1\u30a4\u30eb\u3067\u306f\u3042\u308a\u307e\u305b\u3093: {0}\u3002\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u8981\u7d04\u3067\u304d\u307e\u305b\u3093\u3002") }


};//end of table contents

   /**
    * Standalone check, run directly with java, that walks the raw array without going through
    * ResourceBundle. It therefore never builds the lookup map, so a null value or a non-String key
    * would not be reported here; those only fail when the bundle is first queried. Its only output
    * is the row indexes followed by one key, which lets a maintainer see how many rows the table
    * holds and where reading it stopped.
    */
   public static void main(String[] args)
   {
	 // Declared outside the try block so that the catch block can still read how far the loop got.
	 // If the very first read failed, i would still be 0 and the catch would index row -1, which
	 // throws again out of main. The table is written with many rows, so that path is not reached
	 // as the code stands.
	 int i=0;

   // A single try around the whole loop means the first exception ends the walk at once; no row
   // after the failing one is read.
   try
   {
	  // 1000 is only an upper bound chosen to exceed the table's length, so the loop is normally
	  // ended by an index exception rather than by the bound. If the table ever reached 1000 rows,
	  // the loop would finish normally, the catch would never run, and no key would be printed.
	  for(i=0; i<1000; i++)
	  {
	  // The value is read only so that the indexing runs. When i equals contents.length,
	  // contents[i] throws ArrayIndexOutOfBoundsException. A row with fewer than two elements
	  // would also throw here, and the catch would then print the key of the row just before that
	  // short row, which points at where the table is malformed.
	  Object o=contents[i][1]; //read the second element of the pair
	  // Printed only after a successful read, so for a table of n rows the output runs 0 through
	  // n-1. For example, with 300 rows the last number shown is 299, and the catch then prints
	  // the key stored in row 299.
	  System.out.println(i);
	  }

   }
   catch(Exception e)//reading past the end of the table throws
   {
	  // ArrayIndexOutOfBoundsException is a RuntimeException, so this catch clause receives it. At
	  // the normal end of the walk i equals contents.length, and i-1 is the final row. Only the
	  // key is printed; the exception itself and its stack trace are discarded.
	  System.out.println(contents[i-1][0]);//print the last key that was read
   }
}


	   private static final
	   String copyright = "Licensed Materials - Property of Example Vendor\n" +
						  "Example Portal Suite  for Multiplatforms V8.1  (program number 0000-A00)\n" +
						  "(c ) Copyright Example Vendor 1998,2002.  All Rights Reserved.\n" +
						  "US Government Users Restricted Rights -\n" +
						  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
						  "Contract with Example Vendor";

}

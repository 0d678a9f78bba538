package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * Thai resource bundle holding the localizable log and error messages
 * of the Notes crawler classes. Each entry maps a message key to either
 * a plain string or a MessageFormat whose {0}, {1}, ... are filled in
 * with the operands passed after the key.
 */

public class NotesResourceBundle_th extends ListResourceBundle
{
   /**
    * ListResourceBundle calls this the first time any key is looked up and loads the rows into its
    * lookup map once. Changing an element of the array after that is not seen by an already loaded
    * bundle instance.
    */
   public Object[][] getContents()
   {
      // Returns the static array itself, not a copy, so a change to its rows affects every bundle
      // instance that loads later.
      return contents;
   }

   /**
    * Each row is a two-element pair of key and value, and neither may be null. ListResourceBundle
    * copies the rows into a hash map on the first lookup and throws NullPointerException on a null
    * key or value. If a key appears in two rows, the later row overwrites the earlier one in that
    * map, so only the lower entry is ever returned.
    */
   static final Object [][] contents =
   {

   // --- Class DocHandler -----------------

   { "DocHandler.Processing_Doc_file",
         new MessageFormat( "การประมวลผลไฟล์เอกสาร {0}" )},  // Processing .doc file

   // --- Class Doc2xmlStrStor ------------

   { "Doc2xmlStrStor.Preparing_to_execute",
         new MessageFormat( "การเตรียมเพื่อใช้{0} " )},   // Preparing to execute: (command)
   { "Doc2xmlStrStor.Exception_running_doc2txt_subprocess.",
                    "exception ซึ่งรันที่ขั้นตอนย่อย doc2txt." },

   // --- Class NotesCrawlerAPI --------------
   { "NotesCrawlerAPI.Attachments_log_file:", new MessageFormat(
         "แนบล็อกไฟล์: {0} " )},   // Attachments log file:
   { "NotesCrawlerAPI.Main_log_file:", new MessageFormat(
         "ไฟล์บันทึกหลัก: {0} " )},   // Main log file:

   { "NotesCrawlerAPI.Finished_DoNotes_driver_program",
                    "เสร็จสิ้นโปรแกรมไดรเวอร์ DoNotes" },  // Finished DoNotes driver program

   { "NotesCrawlerAPI.ConfigFile_to_use:", new MessageFormat( 
         "ใช้คอนฟิกูเรชันไฟล์: {0}")},   // ConfigFile to use:

   { "NotesCrawlerAPI.Output_batch_file:", new MessageFormat(
              "แบ็ตช์ไฟล์ของเอาต์พุต: {0}") },             // Output_batch_file

   // --- Class DoNotes -------------------

   { "DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.",
           "หนึ่งในพารามิเตอร์ตัวเลขของบรรทัดคำสั่งดูเหมือนไม่เป็นตัวเลข." },  // One of the command line arguments
                 // doesn't seem to be a number

   { "DoNotes.ConfigFile_to_use:", new MessageFormat(
           "ConfigFile เพื่อใช้: {0}")},   // ConfigFile to use:

   { "DoNotes.StartAtDocument:(from_command_line)", new MessageFormat(
         "StartAtDocument:(จากบรรทัดคำสั่ง) {0} " )}, // StartAtDocument:	(from command line)

   { "DoNotes.Number_to_summarize:(from command line)", new MessageFormat(
         "ตัวเลขที่ต้องสรุป:(จากบรรทัดคำสั่ง) {0}")}, // numberToSummarize:	(from command line)

   { "DoNotes.Output_batch_file:", new MessageFormat(
           "แบ็ตช์ไฟล์ของเอาต์พุต: {0}") },

   { "DoNotes.Attachments_log_file:", new MessageFormat(
         "ไฟล์บันทึกการแนบ: {0} " )},   // Attachments log file

   { "DoNotes.Main_log_file:", new MessageFormat(
         "ไฟล์บันทึกหลัก: {0} " )},   // Main log file

   { "DoNotes.Finished_DoNotes_driver_program",
              "เสร็จสิ้นโปรแกรมไดรเวอร์ DoNotes" },  // Finished DoNotes driver program

   { "DoNotes.Exception_thrown_back_to_DoNotes.",
                     "exception ถูกส่งกลับมาที่ DoNotes."  },

   // --- Class NotesXMLAttributeWriter ------------------

   { "NotesXMLAttributeWriter.IO_error.Cannot_create_file", new MessageFormat(
           "ข้อผิดพลาด IO. ไม่สามารถสร้างไฟล์ {0} . แน่ใจว่ามีไดเร็กทอรีสรุปอยู่.")},
                       // IO error. Cannot create file yyy. Make sure summary directory exists.

   { "NotesXMLAttributeWriter.Error_writing_to_output_summary", new MessageFormat(
           "ข้อผิดพลาดในการบันทึก {0} ไว้ที่ผลสรุปเอาต์พุต.")},
                 // Error writing to output summary file yyy

   { "NotesXMLAttributeWriter.IO_error.Cannot_close_file:", new MessageFormat(
         "ข้อผิดพลาด IO. ไม่สามารถปิดไฟล์: {0} ")},
                    // IO error. Cannot close file:

   // --- Class NotesXMLElementWriter ------------------

   { "NotesXMLElementWriter.IO_error.Cannot_create_file", new MessageFormat(
           "ข้อผิดพลาด IO. ไม่สามารถสร้างไฟล์ {0} . แน่ใจว่ามีไดเร็กทอรีสรุปอยู่.")},
                      // IO error. Cannot create file yyy. Make sure summary directory exists.

   { "NotesXMLElementWriter.Error_writing_to_output_summary", new MessageFormat(
           "ข้อผิด พลาดในการบันทึก {0} ไว้ที่ผลสรุปเอาต์พุต.")},
                 // Error writing to output summary file yyy

   { "NotesXMLElementWriter.IO_error.Cannot_close_file:", new MessageFormat(
         "ข้อผิดพลาด IO. ไม่สามารถปิดไฟล์: {0} ")},
                    // IO error. Cannot close file:

   // --- Class NotesXMLPrintlnWriter ----------------------

   { "NotesXMLPrintlnWriter.IO_error.Cannot_create_file", new MessageFormat(
   "ข้อผิดพลาด IO. ไม่สามารถสร้างไฟล์ {0} . แน่ใจว่ามีไดเร็กทอรีสรุปอยู่.")},
           // IO error. Cannot create file yyy. Make sure summary directory exists.

   { "NotesXMLPrintlnWriter.Writing_attachment_info", new MessageFormat(
           "บันทึกข้อมูล สิ่งที่แนบมาสำหรับ {0}")},
              // Writing attachment info for

   { "NotesXMLPrintlnWriter.Writing_attachment-not-detached_info", new MessageFormat(
           "บันทึกข้อมูลสิ่งที่แนบมาที่แยกออกสำหรับ {0}")},
                // Writing attachment-not-detached-info for

   { "NotesXMLPrintlntWriter.IO_error.Cannot_close_file:", new MessageFormat(
         "ข้อผิดพลาด IO. ไม่สามารถปิดไฟล์: {0} ")},
             // IO error. Cannot close file:

   // --- Class NsfHandler ----------------------

   { "NsfHandler.Processing_Nsf_file", new MessageFormat(
         "การประมวลผลไฟล์ Nsf  {0}")},  // Processing Nsf file:

   // --- Class PdfHandler ------------------

   { "PdfHandler.Processing_pdf_file", new MessageFormat(
         "การประมวลผลไฟล์ pdf  {0}")},  // Processing pdf file:

   // --- class PptHandler ----------------------

   { "PptHandler.Processing_ppt_file", new MessageFormat(
              "การประมวลผลไฟล์ ppt  {0}")},  // Processing ppt file:


   // --- class PreHandler -------------------

   { "PreHandler.Processing_pre_file", new MessageFormat(
         "การประมวลผลไฟล์ pre  {0}")},  // Processing pre file:

   // --- Class PrzHandler -----------------

   { "PrzHandler.Processing_prz_file", new MessageFormat(
          "การประมวลผลไฟล์ prz  {0}")},  // Processing prz file:

   // --- Class RtfHandler --------------------

   { "RtfHandler.Processing_Rtf_file", new MessageFormat(
              "การประมวลผลไฟล์ Rtf  {0}")},  // Processing Rtf file:

   // --- Class TxtHandler --------------------

   { "TxtHandler.Processing_txt_file", new MessageFormat(
               "การประมวลผลไฟล์ txt  {0}")},  // Processing txt file:

   // --- Class XlsHandler ------------------

   { "XlsHandler.Processing_Xls_file", new MessageFormat(
         "การประมวลผลไฟล์ Xls  {0}")},   // Processing Xls file:

   // --- Class ZipHandler -------------------

   { "ZipHandler.Extracting_file", new MessageFormat(
               "การแยกไฟล์ {0} ไว้ที่ {1}")},  // Extracting file  xxx to yyy

   { "ZipHandler.Skipping:", new MessageFormat( 
           "ให้ข้ามไป: {0}")},                       // Skipping:

   { "ZipHandler.Processing_zip_file", new MessageFormat(
              "การประมวลผลไฟล์ zip  {0}")},   // Processing zip file:

   { "ZipHandler.Error_extracting_zip:", new MessageFormat(
           "ข้อผิดพลาดในการแยก zip: {0}")},          // Error extracting zip:

   { "ZipHandler.Finished_unzipping_file", new MessageFormat(
           "ทำไฟล์ที่ไม่ได้ถูกซิปเสร็จแล้ว {0}")},          // Finished unzipping file

   // --- Class PsHandler -----------------

   { "PsHandler.Processing_ps_file", new MessageFormat(
         "การประมวลผลไฟล์ ps  {0}")},  // Processing ps file:

   // --- Class NotesSetSummarizer ----------------

   { "NotesSetSummarizer.Could_not_make_directory_for_summaries:", new MessageFormat(
           "ไม่สามารถสร้างไดเร็กทอรีสำหรับการสรุป: {0}")},
                     // Could not make directory for summaries:

   { "NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:", new MessageFormat(
           "ใช้อากิวเมนต์บรรทัดคำสั่งสำหรับ startAtDocument: {0}")},
              // Using command-line argument for startAtDocument

   { "NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:", new MessageFormat(
           "ใช้อากิวเมนต์บรรทัดคำสั่งสำหรับ numberToSummarize: {0} ")},
               // Using command-line argument for numberToSummarize:

   { "NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.",
                 "จบการสรุป . สิ้นสุดการเข้าถึง Notes." },

   { "NotesSetSummarizre.Getting_next_document_in_View:", new MessageFormat(
           "ได้รับเอกสารถัดไปในมุมมอง: {0}")},
                               // Getting next document in View:

   { "NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.",
                 "ข้อผิดพลาดในการรับเอกสาร noteIDs ในมุมมองเริ่มต้น." },

   { "NotesSetSummarizer.Running_notes.",
                 "การรัน notes." },

   { "NotesSetSummarizer.Bad_output_directory, so exiting",
     new MessageFormat( "Bad_output_directory: {0}  ดังนั้นให้ออกจากระบบ")},

   { "NotesSetSummarizer.Spawning_notes_session...",
                 "สร้างเซสชันใหม่ของ notes..." },

   { "NotesSetSummrizer.Session_spawned_on_platform", new MessageFormat(
           "เซสชันถูกสร้างบนแพล็ตฟอร์ม {0}")},
                                  // Session spawned on platform

   { "NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)",
                 "ข้อผิดพลาดในการอ่านไฟล์การกำหนดค่า (การตั้งค่า listHandler ล้มเหลว)" },
                     // Error reading configuration files (listHandler setup failed)

   { "NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.",
                 "  ไม่มี Notes DBs ที่จะถูกสรุป."},
                          // ... No Notes DBs will be summarized.

   { "NotesSetSummarizer.Single-threaded_run",
                 "รัน thread เดี่ยว..." },
                                          // Single-threaded run.

   { "NotesSetSummarizer.Using_a_maximum_of_x_threads", new MessageFormat(
           "การใช้ threadจำนวนสูงสุด {0} .")},             //  Using a maximum of xxx threads

   { "NotesSetSummarizer.Starting_thread_for:", new MessageFormat(
           "การสตาร์ท thread สำหรับ: {0}")},             //  Starting thread for: db

   { "NotesSetSummarizer.Finished_summarizing_NotesSet",
                 "จบการสรุป NotesSet" },

   { "NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.",
                 " เกิดข้อผิดพลาดขึ้นที่ใดที่หนึ่งซึ่งคาดไม่ถึง."},
                                                // Error has occurred somewhere unexpected.

   { "NotesSetSummarizer.A_thread_is_killed",
                 "thread ถูกระงับเนื่องจากหมดเวลา" },

   // --- class NotesViewSummarizer -----------------------

   { "NotesViewSummarizer.Error_handling_attachment", new MessageFormat(
   "ข้อผิดพลาดในการส่งสิ่งที่แนบมา {0}. โปรดตรวจสอบให้แน่ใจว่าพาธถูกต้องและไฟล์ที่แนบมาไม่เสียหาย\n  *** ดำเนินการต่อ ***")},
                                                      // Error handling attachment xxx. Please check to make sure
                                                      // the path is correct, and the attachment-file
                                                      // is not corrupt. Continuing...

   { "NotesViewSummarizer.This_filetype_is_in_attachment_include_list.", new MessageFormat(
            "{0} คือประเภทไฟล์ในลิสต์สอดแทรกสิ่งที่แนบมา.")},
          // xxx is a filetype in the attachment include list.

   { "NotesViewSummarizer.Error_invoking_speical_routine", new MessageFormat(
           "คุณได้ระบุ รูทีนพิเศษ: {0} แต่เกิดข้อผิดพลาดขึ้นเมื่อเราลองเรียกรูทีนนี้. โปรดตรวจสอบว่ารูทีนที่ระบุถูกต้อง")},
                     // You have indicated special routine yyy,
                     // but an error occured when it was called.
                     // Please check that the routine specified is correct

   { "NotesViewSummarizre.Adding_to_entry:", new MessageFormat(
           "เพิ่มไว้ที่ entry: {0}")},
                                     // Adding to {entry}:

   { "NotesViewSummarizer.Error_getting_to_next_document_in_view", new MessageFormat(
           "เกิดข้อผิดพลาดในการไปยังเอกสารถัดไปในมุมมอง -- {0} ข้าพเจ้ากำลังออกจากระบบ.")},
                                          // Error getting to next document in view -- xxx. Exiting.

   { "NotesViewSummarizer.Summarizing_documents_this_date_and_later:", new MessageFormat(
           "การสรุปเอกสารในวันนี้และภายหลัง: {0} สำหรับ {1} ")},
                 // Summarizing documents this date and later:

   { "NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified",
           "ทำ incremental crawl แต่ไม่ได้ระบุวันที่. "},

   { "NotesViewSummarizer.Doing_documents_regardless_of_date", new MessageFormat(
           "ทำเอกสารโดยไม่สนใจวันที่สำหรับ{0}")},

   { "NotesViewSummarizer.Initially_skipping_document", new MessageFormat(
         "การข้ามเอกสาร  {0} ในตอนแรก ")},
                         // Initially skipping document {0}

   { "NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.",
                      new MessageFormat( " ได้รับเอกสารที่เป็น null  {0} ระหว่างการข้ามในตอนแรก. ไม่มีเอกสาร {1} ในมุมมอง {2} ของฐานข้อมูล {3}. ไม่มีเอกสารที่จะถูกสรุป.")},
                   // Got null document xxx during initial skip in View yyy
                   // of Database zzz. No documents will be summarized.

   { "NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized", new MessageFormat(
           "เอกสารที่เป็น null ที่ได้รับมาที่ {0} \nมุมมอง/กลุ่มปัจจุบัน {1} ในฐานข้อมูล {2} ว่างเปล่า.\nไม่มีเอกสารที่จะถูกสรุป.")},
                      // Database is empty or wrong View zzz in database www,
                      // No documents will be summarized.

   { "NotesViewSummarizer.Database_does_not_have_enough_documents.", new MessageFormat(
       "ข้อผิดพลาด:  เอกสารที่เป็น null ที่ได้รับมาที่ {0} \nมุมมอง/กลุ่มปัจจุบัน: {1} ใน ฐานข้อมูล {2} มีน้อยกว่า {0} เอกสาร.\nไม่มีเอกสารที่จะถูกสรุป.")},
  // Error:  Got null doc at xxx in view yyy
  // of database zzz has fewer than xxx documents.
  // No documents will be summarized.

   { "NotesViewSummarizer.Will_use_InsoFileHandler.",
           "จะใช้ InsoFileHandler."},

   { "NotesViewSummarizer.Will_use_defaultFileHandler.",
           "จะใช้ defaultFileHandler."},

   { "NotesViewSummarizer.Got_a_null_date_Skipping_document.", new MessageFormat(
           "ได้รับวันที่ที่เป็น null. การข้ามหมายเลขเอกสาร {0} ฐานวันที่: {1} เอกสาร: {2}")},
     // Got a null date. Skipping doc number xxx date: yyy doc: zzz

   { "NotesViewSummarizer.Error_getting_date_information_for_document", new MessageFormat(
           "ข้อผิดพลาดในการได้รับข้อมูลวันที่สำหรับเอกสาร {0}")},
                                   // Error getting date information for document {}

   { "NotesViewSummarizer.Document_summarized:", new MessageFormat(
         "เอกสาร {0} ซึ่งได้รับ การสรุปในการรันนี้")},
              // Document xxx, summarized, in this run.

   { "NotesViewSummarizer.Document_has_date/time", new MessageFormat(
         "เอกสาร {0} ใน {1} มีวันที่/เวลา {2}")},
                    // Document xxx, in yyyy, has date/time {zzz}.

   { "NotesViewSummarizer.Skipping_document_in_cremental_crawl", new MessageFormat(
         "ใน incremental crawl, ให้ข้ามเอกสาร {0} ใน {1}")},
                    // In incremental crawl, skipping document xxx, in yyyy.

   { "NotesViewSummarizer.Incremental_crawl_will_summarize", new MessageFormat(
         "ใน incremental crawl, จะมีการสรุปเอกสาร {0} ใน {1}")},
                    // In incremental crawl, will summarize document xxx, in yyy.

   { "NotesViewSummarizer.Error_in_collection", new MessageFormat(
   "ข้อผิดพลาดในกลุ่ม: {0}. ข้อผิดพลาดในการได้รับ UNID และ/หรือ NotesID. ให้ข้ามเอกสาร {1}. เอกสาร {2} ในการรันนี้.")},
                                 // Error in collection: xxx. Error in getting UNID and/or NotesID.
                                 // Skipping doc yyy. Document zzz in this run.

   { "NotesViewSummarizer.Doc_non-null.",
                      new MessageFormat( "เอกสารที่ไม่เป็น null. NotesID = {0}, UNID = {1}")},
                                          // Doc non-null. NotesID = xxx, UNID = yyy.

   { "NotesViewSummarizer.Already_done_this_noteID_Skipping_document", new MessageFormat(
           "ทำ noteID นี้แล้ว. การข้ามหมายเลขเอกสาร {0} ฐานข้อมูล {1} เอกสาร {2} ได้รับการสรุป")},
                 // Already done this noteID. Skipping doc {0} db {1} doc {2} got summarized.

   { "NotesViewSummarizer.Error_creating_date_information", new MessageFormat(
            "ข้อผิดพลาด ในการสร้างข้อมูลวันที่สำหรับเอกสาร {0}. เอกสาร {1} ซึ่งได้รับการสรุปในการรันนี้")},
   // Error creating date information for document yyy.
   // Did get summarized (this run) anyway.

   { "NotesViewSummarizer.Error_getting_size_information", new MessageFormat(
           "ข้อผิดพลาด ในการได้รับข้อมูลขนาดสำหรับเอกสาร {0}. เอกสาร {1} ของ {2} ได้รับการสรุปในการรันนี้")},
   // Error getting size information for doc. Did get summarized (this run) anyway.

   { "NotesViewSummarizer.Error_getting_document_items", new MessageFormat(
           "ข้อผิดพลาด ในการได้รับไอเท็มเอกสารในเอกสาร {0}. NotesID: {1} ให้ข้ามเอกสาร. เอกสาร {2} ของ {3} ได้รับการสรุปในการรันนี้")},
   // Error getting document items in doc xxx. NotesID: yyy. Skipping doc.
   // Did get summarized (this run) anyway.

   { "NotesViewSummarizer.Error_starting_summary_file_for_document", new MessageFormat(
           "ข้อผิดพลาดในการสตาร์ทไฟล์สรุปสำหรับเอกสาร {0} ในฐานข้อมู {1} โปรดตรวจสอบไฟล์การกำหนดค่า ของคุณและแน่ใจว่าชื่อนำหน้าโปรเจ็กต์ xml ไม่มีอักขระที่ผิดธรรมดา")},
   // Error starting summary file for document xxx in database yyy.
   // Please check your config file and make sure the xml project name prefix has no unusual characters.

   { "NotesViewSummarizer.Error_getting_item", new MessageFormat(
               "ข้อผิดพลาดในการได้รับไอเท็ม {0}. ให้ข้ามไอเท็ม")},      // Error getting item. Skipping item.

   { "NotesViewSummarizer.Error_getting_item_text_from_document", new MessageFormat(
           "ข้อผิดพลาดในการได้รับข้อความไอเท็ม{0} ในเอกสาร {1}  {2}. ตั้งข้อความให้เป็นสตริงว่าง.")},
                   // Error getting item xxx text from document yyy
   // zzz. Setting text to empty string.

   { "NotesViewSummarizer.Error_getting_attachment", new MessageFormat(
           "ข้อผิดพลาดในการ ได้รับสิ่งที่แนบมา {0}, ให้ข้ามไป.")},
                             // Error getting attachment xxx, skipping.

   { "NotesViewSummarizer.Error_preparing_to_detach_attachment:", new MessageFormat(
           "NotesViewSummarizer.ข้อผิดพลาดในการเตรียมเพื่อดึงสิ่งที่แนบไว้ออกมา: {0}")},
              // Error preparing to detach attachment:

   { "NotesViewSummarizer.Detaching_and_processing_attachment:", new MessageFormat(
           "การดึงออกมาและการประมวลผลสิ่งที่แนบมา: {0}")},
                                          // Detaching and processing attachment

   { "NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.",
   "ออกจากระบบ.  มีปัญหามากเกินไปในการดึงอ็อบเจ็กต์ออกมา. คุณมีพื้นที่ดิสก์ไม่เพียงพอ ?."},
                     // Quitting. Too many problems detaching objects.
                     // Is there enough disk space?

   { "NotesViewSummarizer.Skipping_attachment:", new MessageFormat( 
           "ให้ข้ามสิ่งที่แนบมา: {0}")},
                                             // Skipping attachment:

   { "NotesViewSummarizer.Error_copying_attachment_to_disk", new MessageFormat(
         "ข้อผิดพลาด ในการคัดลอกสิ่งที่แนบมาไว้ที่ดิสก์.  หมายเลขเอกสาร - {0}")},
                       // Error copying attachment to disk. Doc num -

   { "NotesViewSummarizer.Couldn't_get_attachment:", new MessageFormat( 
           "ไม่สามารถได้รับ สิ่งที่แนบมา: {0}")},
                                               // Couldn't get attachment xxxx

   { "NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.",
           "มีการประมวลผลฟิลด์เอกสารทั้งหมด. การสตาร์ทเพื่อสังเคราะห์ฟิลด์."},
              // All document fields processed,. Starting to synthesize fields.

   { "NotesViewSummarizer.null_synthesized_fields_table.",
           "ตารางฟิลด์ที่ถูกสังเคราะห์เป็น null. ซึ่งไม่ถูกต้อง"},
                               // null synthesized fields table.

   { "NotesViewSummarizer.null_field_name_map",
           "การแม็พชื่อฟิลด์เป็น null.  ซึ่งไม่ถูกต้อง."},
                                         // null field-name map

   { "NotesViewSummarizer.Error_getting_count_of_items_in_document", new MessageFormat(
           "ข้อผิดพลาดในการนับไอเท็มในเอกสาร {0} NotesID: {1} ให้ข้ามเอกสาร, {2} เอกสารที่ถูกสรุป สำหรับ {3}")},
                   // Error getting count of items in document, xxx, NotesID yyy

   { "NotesViewSummarizer.Will_use_SelectiveFileHandler.",
           "จะใช้ตัวดูแลไฟล์ที่เลือก"},    // Will use selected file handler.

   // --- class NotesSetInputListHandler ------------------

   { "NotesSetInputListHandler.Error_accessing_server", new MessageFormat( 
           "ข้อผิดพลาดในการเข้าถึงเซิร์ฟเวอร์ {0}")},
                                  // Error accessing server {0}

   { "NotesSetInputListHandler.Error_accessing_database", new MessageFormat( 
           "ข้อผิดพลาดในการเข้าถึงฐานข้อมูล {0}")},
                                  // Error accessing database {0}

   { "NotesSetInputListHandler.serverName_is_null_Assuming_local_server.",
           "ชื่อเซิร์ฟเวอร์เป็น null.  ใช้โลคัลเซิร์ฟเวอร์แทน. "},   // serverName is null. Assuming local server.

   { "NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.",
           "ต้องมีการระบุชื่อเซิร์ฟเวอร์ในองค์ประกอบ <oneDBInfo>.  ออกจากระบบ.  "},
        // serverName must be specified in <oneDBInfo> element.  Quitting.

   { "NotesSetInputListHandler.Process_attachments_of_type:", new MessageFormat( 
           "ประมวลผลสิ่งที่แนบมาของประเภท: {0}")},
                                 // Process attachments of type:

   { "NotesSetInputListHandler.No_field_name_mappings",
           "ไม่มีการแม็พชื่อฟิลด์สำหรับฐานข้อมูลนี้."},
                               // No field name mappings for this database.

   { "NotesSetInputListHandler.Mappings:", 
              "การแม็พ:"},
                               // Mappings:

   { "NotesSetInputListHandler.map_field_name", 
              "การแม็พชื่อฟิลด์ {0} เป็น {1}"},
                    // map field name xxx to yyy

  { "NotesSetInputListHandler.No_synthesized_fields_for_this_database.",
              "ไม่มีฟิลด์ที่ถูกสังเคราะห์สำหรับฐานข้อมูลนี้."},
                     // No synthesized fields for this database.

   { "NotesSetInputListHandler.Synthesized_fields:", 
              "ฟิลด์ที่ถูกสังเคราะห์:"},
                               // Synthesized fields:

   { "NotesSetInputListHandler.field_change", "{0} ---> {1}" },

   { "NotesSetInputListHandler.Unable_to_parse_range", new MessageFormat( 
           "ไม่สามารถวิเคราะห์ค่าช่วง {0}. ช่วงต้องประกอบด้วยตัวเลข, คอมม่า, และเครื่องหมายขีดยาว")},
  // Unable to parse range value {0}. Has to consist of numbers, commas, and dashes.

   { "NotesSetInputListHandler.Will_use_document_in_range:", new MessageFormat( 
           "จะใช้เอกสารในช่วง: {0} ")},
                                  // Will use document in range

   { "NotesSetInputListHandler.RunInfo_element_null.", 
              "องค์ประกอบ RunInfo เป็น null. ใช้ค่าเริ่มต้นสำหรับพารามิเตอร์ที่เป็นโกลบอลรันทั้งหมด."},
                                         // RunInfo element null. Using default values for all global run parameters.

   { "NotesSetInputListHandler.Could_not_open_mail_database", 
           "ไม่สามารถเปิดฐานข้อมูลเมลสำหรับส่งข้อความแสดงข้อผิดพลาดได้. แน่ใจว่าคุณได้ล็อกออนไปยังไคลเอ็นต์ Notes โลคัลของคุณแล้ว. ตรวจสอบว่าได้มีการตั้งฐานข้อมูลเมลในเอกสารตำแหน่งปัจจุบันของคุณแล้ว. ออกจากการรันนี้. \n"},
              		  // ...could not open mail database for sending error messages.
              		   // Make sure you are logged onto your local Notes client.
              		   // Make sure your mail database is set up in your current location document.
              		   // Quitting this run.

   { "NotesSetInputListHandler.Database_path_and_filename_required.", 
              "ต้องมีพาธฐานข้อมูลและชื่อไฟล์."},
                   // Database path and filename required.

   { "NotesSetInputListHandler.No_viewName_given.", 
              "ไม่ได้ให้ชื่อมุมมองมา.  จะลองใช้มุมมองเริ่มต้น."},
                     // No viewName given. Will try to use default view.

   { "NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize", 
              "การอ่านเอกสารที่ระบุฐานข้อมูลแต่ละแห่งเพื่อสรุปจากฐานข้อมูล 'ต้นทาง'."},

   { "NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database", new MessageFormat(
           "การข้ามนอกช่วง/entry ของฟอร์แม็ตที่ไม่รู้จักในฐานข้อมูล {0}")},
   // Skipping out-of-range/unknown-format entry in database -- xxx

   { "NotesSetInputListHandler.Will_process_database:", new MessageFormat( 
           "จะประมวลผลฐานข้อมูล: {0}")},
                       		   // Will process database:

   { "NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.", 
           "ข้อผิดพลาดในการรับข้อมูลบนฐานข้อมูลเพื่อ crawl จากฐานข้อมูล 'ต้นทาง'."},
   { "NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.", 
           "ต้องมีพาธไฟล์ XML ต้นทางและชื่อไฟล์."},

   { "NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.", 
              "อ่าน stanzas ที่ระบุฐานข้อมูลแต่ละแห่งเพื่อสรุปจากอินพุตไฟล์ xml. "},
         // Reading stanzas specifying each database to summarize from input XML file.

   { "NotesSetInputListHandler.db'_ stanzas_read_from_input_file.", new MessageFormat( 
           "{0} ''db''_ stanzas อ่านจากอินพุตไฟล์.")},

   { "NotesSetInputListHandler.Outputting_xml-format_input_file_to", new MessageFormat( 
           "การส่งข้อมูลอินพุตไฟล์ในฟอร์แม็ต xml ไปไว้ที่  {0}")},
   // Outputting xml-format input file to

   { "NotesSetInputListHandler.Error_reading_document_from_database", 
              "ข้อผิดพลาดในการอ่านเอกสารจากฐานข้อมูล"},
                           // Error reading document from database.

   { "NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.",
              "ข้อผิดพลาดในการอ่านไฟล์ของพารามิเตอร์สำหรับการประมวลผลสิ่งที่แนบมา."},
            // Error reading file of parameters for attachment-processing.

   { "NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl", 
           "ข้อผิดพลาดในการอ่านข้อมูลบนฐานข้อมูล Notes เพื่อ crawl หรือไม่มีการระบุฐานข้อมูล.  ออกจากระบบ."},
    // Error reading info on Notes databases to crawl, OR
    // no databases specified.  Quitting.

   { "NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):", new MessageFormat( 
           "ไม่พบไฟล์ (จากในลิสต์ของ Notes DBs): {0} ")},
       //  **File not found (giving list of Notes DBs): yyy

   { "NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):", new MessageFormat(
              "ไม่พบไฟล์ (จากในลิสต์ของการยกเว้น/ประเภท): {0}")},
                //  **File not found (giving list of exclusions/types): xxx

   { "NotesSetInputListHandler.Error_in_input_xml_config_file.",
              "**เหมือนจะมีข้อผิดพลาดในคอนฟิกไฟล์อินพุต xml. \n**โปรดตรวจสอบฟอร์แม็ต. "},
           // Looks like an error in the input-xml-config file.
           // Please check the format.

   { "NotesSetInputListHandler.Error_in_attachments_list_file.",
              "**เหมือนจะมีข้อผิดพลาดในไฟล์รายการสิ่งที่แนบมา. \n**โปรดตรวจสอบฟอร์แม็ต. "},
           // Looks like an error in the attachments list file.
           // Please check the format.

   { "NotesSetInputListHandler.No_databases_to_crawl.",
              "ไม่มีฐานข้อมูลให้ crawl."},    // No databases to crawl.

   { "NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.",
              "ต้องมีการระบุชื่อมุมมองในองค์ประกอบ <oneDBInfo>.  ออกจากระบบ.  "},
     //  viewName must be specified in <oneDBInfo> element.  Quitting.

   { "NoteSetInputListHandler.Error_loading_special_handler.",
              "ข้อผิดพลาดในการโหลดตัว handler พิเศษ."},
            // Error loading special handler.

   { "NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.",
              "ข้อผิดพลาดในการวิเคราะห์วันที่สำหรับ incremental crawl.  ออกจากระบบ."},
  // Error parsing date for incremental crawl.  Quitting.

   { "NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile",
                      "คำเตือน: เนื่องจากมีการระบุ summarizeThisDateAndLater, จึงต้องมีการทำ incremental crawl.  อย่างไรก็ตามคุณควรมี doIncrementalCrawl=\"ใช่\" ที่ระบุในสเปคไฟล์ของ XML."},
               // Warning: Since summarizeThisDateAndLater is specified,
               // an incremental crawl must be done. however, you (should) have
               // doIncrementalCrawl=yes in the spec file of the input xml file.

   { "NotesSetInputListHandler.Crawling_starting_at:", 
           "Crawling สตาร์ทที่: {0}"},
                            // Crawling starting at date dddd

   { "NotesSetInputListHandler.Error_getting_Notes_date", 
              "ข้อผิดพลาดในการได้วันที่ของ Notes ?"},                
                                            // Error getting Notes date?

   { "NotesSetInputListHandler.Old_configuration_file_detected.", 
              "ตรวจพบไฟล์การกำหนดค่าเก่า.  โปรดใช้แท็ก \"sourcesInXmlFile\" หรือแท็ก \"sourcesInNotesDB\" แทน."},
            // Old-style configuration file detected.  Please use either
            // "sourcesInXmlFile" tag or "sourcesInNotesDB" tag instead.

   { "NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file", 
              "ไม่มีฐานข้อมูลที่จะ crawl จัดไว้ในอินพุตไฟล์.  ออกจากระบบ."},
                        					// No databases to crawl are listed in input file.  Quitting.

   { "NotesSetInputListHandler.Error_loading_special_routine_in_database:", new MessageFormat( 
           "ข้อผิดพลาดในการโหลดรูทีนพิเศษในฐานข้อมูล - {0}")},
   // Error loading special routine in database - xxx

   { "NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from", 
              "ไม่สามารถโหลด specialRoutine(Ljava/lang/Hashtable)V จาก {0}"},
                       // Cannot load specialRoutine(Ljava/lang/Hashtable)V from {}

   { "NotesSetInputListHandler.Reading_database_info", 
              "การอ่านข้อมูลของฐานข้อมูลจากคิว"},
                               // Reading database info from queue

   // --- class NotesViewGetter ----------------------------

   { "NotesViewGetter.The_default_view_is:", new MessageFormat(
         "{0} เป็นมุมมองเริ่มต้น")},
                         	 // xxx is the default view

   { "NotesViewGetter.Error_getting_default_view", 
           "ข้อผิดพลาดในการได้รับมุมมองเริ่มต้น"},    // Error getting default view

   { "NotesViewGetter.No_default_view_found.", 
              "ไม่พบมุมมองเริ่มต้น."},                          // No default view found.

   { "NotesViewGetter.Error_getting_all_view", 
              "มีข้อผิดพลาดในการได้รับมุมมอง 'ทั้งหมด' ?"},         // Error getting 'all' view?

   { "NotesViewGetter.No_'all'_view_found.", 
              "ไม่พบมุมมอง 'ทั้งหมด'."},                         // No 'all' view found.

   { "NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:", new MessageFormat( 
           "ใช้มุมมองแรก: {0}  คำเตือน: มุมมองนี้อาจไม่มีเอกสารทั้งหมด.")},
        // Using first view: xxx. Warning: this view might not have all documents.

   { "NotesViewGetter.No_views_found.", 
              "ไม่พบมุมมอง."},                              // No views found.

   { "NotesViewGetter.Next_view_name:", new MessageFormat(
         "ชื่อมุมมองถัดไป: {0}")},
                           // Next view name:

   { "NotesViewGetter.Has_view_named:", new MessageFormat(
         "ตั้งชื่อมุมมอง: {0}")},
                           // Has view named: xxx

   { "NoteViewGetter.Has_no_view_named:", new MessageFormat(
         "ไม่ได้ตั้งชื่อมุมมอง: {0}")},
                        // Has no view named: xxx

   // --- class NotesCrawlerThread ------------------------------

   { "NotesCrawlerThread.Databasename_does_not_end_in.nsf", new MessageFormat(
               "ชื่อฐานข้อมูลไม่ได้ลงท้ายด้วย  .nsf: {0}")},
                    // Database name does not end in .nsf:

   { "NotesCrawlerThread.Found_existing_directory_for_deletions:", new MessageFormat(
           "พบไดเร็กทอรีที่มีอยู่แล้วสำหรับการลบออก: {0}")},
                     // Found existing directory for deletions:

   { "NotesCrawlerThread.Made_directory_for_deletions:", new MessageFormat(
           "สร้างไดเร็กทอรีสำหรับการลบออก: {0}")},
                                   // Made directory for deletions:

   { "NotesCrawlerThread.Cannot_make_deletion_directory", new MessageFormat(
           "ไม่สามารถสร้างไดเร็กทอรี {0} สำหรับ Notes ที่ถูกลบออก. ")},
                 // Cannot make deletion directory xxx for Notes that have been deleted.

   { "NotesCrawlerThread.Preparing_to_execute:", new MessageFormat( 
           "การเตรียมเพื่อใช้: {0}")},     // Preparing to execute: command-string

   { "NotesCrawlerThread.out", new MessageFormat(
               "{0}")},                  // out message

   { "NotesCrawlerThread.IO_error_making_deletion_list", 
              "ข้อผิดพลาด IO ในการสร้างลิสต์การลบออก."},
                         // IO error making deletion list

   { "NotesCrawlerThread.Made_list_of_deleted_notes", new MessageFormat(
           "สร้างลิสต์ของ notes ที่ถูกลบออกสำหรับ {0}")},
      // Made list of deleted notes for db

   { "NotesCrawlerThread.Making_deletion_list_failed_for", new MessageFormat(
           "ไม่สามารถสร้างลิสต์การลบออกสำหรับ {0}")},
            // Making deletion list failed for db

   { "NotesCrawlerThread.Writing_date_crawled_back_to_'sources'", new MessageFormat( 
           "การบันทึกวันที่ถูก crawl ย้อนกลับไปที่ ''ต้นทาง'' สำหรับ {0}")},
         // Writing date crawled back to 'sources' for db

   { "NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document", 
              "ข้อผิดพลาดในการบันทึกวันที่ที่ถูก crawl ล่าสุดไว้ในเอกสาร 'ต้นทาง'"},
            // Error writing date_last_crawled to 'sources' document.

   { "NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'", 
              " ข้อผิดพลาดในการบันทึกเอกสารด้วย 'วันที่ที่ถูก crawl ล่าสุด' ที่อัพเดตแล้วไว้ใน 'ต้นทาง'"},
 // Error saving document with updated 'date_last_crawled' to 'sources'.

   { "NotesCrawlerThread.Starting_to_summarize", new MessageFormat(
           "เริ่มต้นสรุป: เซิร์ฟเวอร์: {0} ฐานข้อมูล: {1} ชื่อมุมมอง: {2}")},
     // Starting to summarize: server: xxx db: yyy view: zzz.

   { "NotesCrawlerThread.summarize_all_documents_for_this_database", new MessageFormat(
           "สำหรับ db นี้, ให้สรุปเอกสารทั้งหมด, เริ่มต้นที่เอกสาร {0}")},
     //  summarize all documents for db yyy,
     //  starting at doc nnnnn.

   { "NotesCrawlerThread.For_this_db_summarize", new MessageFormat(
         " สำหรับ db นี้, ให้สรุปเอกสาร {0} เริ่มต้นที่เอกสาร {1}")},
                    //  summarize xxx documents for db yyy,
                    //  starting at doc nnnnn.

   { "NotesCrawlerThread.xmlProjectNamePrefix:", new MessageFormat(
         "xmlProjectNamePrefix: {0}")}, // xml namespace prefix

   { "NotesCrawlerThread.Detach_attachments", new MessageFormat(
         "ดึงสิ่งที่แนบไว้ออกมา: {0}")},
            // Detach attachments:

   { "NotesCrawlerThread.Process_attachments_afterwards", new MessageFormat(
           "ประมวลผลสิ่งที่แนบมาหลังจากนั้น: {0} ")},
// Process attachments afterwards:

   { "NotesCrawlerThread.Save_attachment_files", new MessageFormat(
         "บันทึกไฟล์ที่แนบมา: {0}")},
               // Save attachment files:

   { "NotesCrawlerThread.Update_date_last_crawled", new MessageFormat(
           "อัพเดตวันที่ที่ถูก crawl ล่าสุด {0} ")},
                      // Update date_last_crawled to {0}.

   { "NotesCrawlerThread.Doing_incremental_crawl_of_docs_since", new MessageFormat(
           "การทำ incremental crawl ของเอกสารตั้งแต่ {0}")},
   // Doing incremental crawl of docs since {0}.

   { "NotesCrawlerThread.Will_use_special_handler:", new MessageFormat(
         "จะใช้ตัวดูแลพิเศษ : {0}")},
                    // Will use special handler

   { "NotesCrawlerThread.Adding_to_address_book_server/ipaddr:", new MessageFormat(
           "การเพิ่มไว้ที่แอดเดรสบุ๊ค, เซิร์ฟเวอร์/ipaddr: {0}/{1}")},
   // Adding to address book: server/ipaddr:

   { "NotesCrawlerThread.Error_accessing_server", new MessageFormat(
           "ข้อผิดพลาดในการเข้า ถึงเซิร์ฟเวอร์: {0} ")},
              //  Error accessing server: xxx

   { "NotesCrawlerThread.Error_accessing_database", new MessageFormat(
           "ข้อผิดพลาดในการเข้าถึง {0} จากเซิร์ฟเวอร์{1}. ตรวจสอบว่าคุณมีชื่อฐานข้อมูลที่ถูกต้อง. และตรวจสอบว่าคุณได้เข้าถึงเซิร์ฟเวอร์อย่างถูกต้อง. และสุดท้ายให้ตรวจสอบว่าเป็นไฟล์ NSF ที่ถูกต้องอย่างแท้จริง.")},
                     // Error accessing xxx from server yyy. Check that you have a correct database
                     // name. Check that you accessed the server correctly. Last check to see if
                     // it is an actual NSF file.

   { "NotesCrawlerThread.Database_filename:", new MessageFormat(
         "ชื่อไฟล์ฐานข้อมูล: {0}")},
                              //  Database filename:

   { "NotesCrawlerThread.Database_title:", new MessageFormat(
         "หัวข้อฐานข้อมูล: {0}")},
                              //  Database title:

   { "NotesCrawlerThread.Database_replicaID:", new MessageFormat(
         "replicaID ของฐานข้อมูล: {0}")},
                           //  Database replicaID

   { "NotesCrawlerThread.Notes_server_name:", new MessageFormat(
         "ชื่อเซิร์ฟเวอร์ของ Notes: {0}")},
                           //  Notes server name:

   { "NotesCrawlerThread.This_is_a_remote_database.", 
              "ฐานข้อมูลแบบรีโมต."},   		// This is a remote database.

   { "NotesCrawlerThread.An_existing_local_database.", new MessageFormat(
           "ฐานข้อมูลในเครื่องที่มีอยู่แล้ว. ชื่อ: {0} sumdir: {1}")},
                   // An existing local database. name: xxxx sumdir: yyyy

   { "NotesCrawlerThread.Making_directory_for_out_summaries", new MessageFormat(
           "การสร้าง ไดเร็กทอรี: {0} สำหรับการสรุปเอาต์พุต. ")},
                    //  Making directory: xxx for output summaries.

   { "NotesCrawlerThread.Could_not_make_directory_for_summaries:", new MessageFormat(
           "ไม่สามารถสร้างไดเร็กทอรีสำหรับการสรุป: {0}")},
         // Could not make directory for summaries:

   { "NotesCrawlerThread.A_detached_local_database.", new MessageFormat(
           "ฐานข้อมูลในเครื่องที่ถูกดึงออกมา.")},
                                // A detached local database.

   { "NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:", new MessageFormat(
           "จะมีการบันทึกสรุปด้วยชื่อฐาน: {0}")},
            // Output summary files will be written with basename:

   { "NotesCrawlerThread.Attachments_will_be_written_with_the_basename:", new MessageFormat(
           "จะมีการบันทึกสิ่งที่แนบมาด้วยชื่อฐาน: {0}")},
        // Attachments will be written with the basename:

   { "NotesCrawlerThread.Summarizing_documents_regardless_of_date.", 
              "การสรุปเอกสารโดยไม่สนใจวันที่."},
                        // Summarizing documents regardless of date.

   { "NotesCrawlerThread.Summarizing_documents_modified_after", new MessageFormat(
           "การสรุปเอกสารที่ได้รับการปรับเปลี่ยนหลังจาก {0}")},
// Summarizing documents modified after:

   { "NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).", 
           "ไฟล์เอาต์พุตของ XML จะถูกบันทึกเป็นแอ็ตทริบิวต์ xml โดยส่วนใหญ่ (โดยใช้ println)."},
            // Output XML files will be written as (mostly) xml attributes (using println).

   { "NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.", 
           "ไฟล์เอาต์พุตของ XML จะถูกบันทึกเป็นองค์ประกอบของ xml โดยส่วนใหญ่."},
               // Output XML files will be written as (mostly) xml elements.

   { "NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.", 
           "ไฟล์เอาต์พุตของ XML จะถูกบันทึกเป็นแอ็ตทริบิวต์ของ xml โดยส่วนใหญ่."},
            // Output XML files will be written as (mostly) xml attributes.

   { "NotesCrawlerThread.Selecting_documents_by_Universal_IDs:", new MessageFormat(
           "การเลือกเอกสารโดย Universal IDs: {0}")},
  // Selecting documents by Universal IDs: xxxx

   { "NotesCrawlerThread.Selecting_documents_by_Notes_ID:", new MessageFormat(
           "การเลือกเอกสารโดย Notes ID: {0} ")},
    // Selecting documents by Notes ID: xxxx

   { "NotesCrawlerThread.Notes_view_to_use:", new MessageFormat(
           "มุมมอง Notes เพื่อใช้: {0} ")},
         // Notes view to use: xxxx

   { "NotesCrawlerThread.Number_of_views_in_database:", new MessageFormat(
           "จำนวนมุมมองในฐานข้อมูล: {0}")},
                  // Number of views in database:

   { "NoteCrawlerThread.View_and_UniversalID", new MessageFormat(
           "มุมมอง: {0} UniversalID: {1}")},
                    //  View and UniversalID: xxxx yyyy

   { "NotesCrawlerThread.view_does_not_exist_in_database", new MessageFormat(
         " {1} ไม่อยู่ในฐานข้อมูล: {0} \nให้ข้ามฐานข้อมูล.")},
           //  view yyy does not exist in database:  xxxx
           //  Skipping database.

   { "NotesCrawlerThread.selectFormula_before_enumeration:", new MessageFormat(
           "selectFormula ก่อนการนับ: {0}")},
                // selectFormula BEFORE_ enumeration: xxxx

   { "NotesCrawlerThread.Select_formula_does_not_start_with_'@':", new MessageFormat(
          "เลือกสูตรที่ไม่ได้ขึ้นต้นด้วย ''@''{0} ไม่ต้องสนใจและใช้มุมมองแบบสมบูรณ์. ")},
             // Select formula does not start with '@' xxxx
             // Try anyway and use entire view.

   { "NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.", 
           "SelectFormula เป็น null หรือเป็นสตริงว่าง.  ใช้มุมมองทั้งหมด."},
   // SelectFormula was null or the empty string. Using
   // entire view.

   { "NotesCrawlerThread.Doing_all_documents_in_database:", new MessageFormat(
           "การทำเอกสารทั้งหมดในฐานข้อมูล: {0}")},
                    //  doing all documents in database: xxxx

   { "NotesCrawlerThread.Error_getting_document_Enumeration:", new MessageFormat(
           "ข้อผิดพลาดในการระบุเอกสาร: ชื่อมุมมอง: {0}  ชื่อฐานข้อมูล: {1}")},
                   // Error getting document enumeration: views: xxx database: yyy

   { "NotesCrawlerThread.Error_summarizing_database", new MessageFormat(
           "ข้อผิดพลาดในการสรุปฐานข้อมูล {0}")},
  // Error summarizing database: xxxx.

   { "NotesCrawlerThread.Ready_to_look_for_deleted_documents_in", new MessageFormat(
           "พร้อมที่จะมองหาเอกสารที่ถูกลบออกใน {0}")},
   // Ready to look for deleted documents in db xxxx.

   { "NotesCrawlerThread.Completed_summarization_for_database", new MessageFormat(
           "เสร็จสิ้นการสรุปฐานข้อมูล {0}")},
    // Completed summarization for database:

   { "NotesCrawlerThread.Will_try_to_update_crawl_date", 
              "จะลองอัพเดต crawl date ..."},
              // Will try to update crawl date...

   { "NotesCrawlerThread.Updating_Date_Last_Crawled", new MessageFormat(
           "อัพเดตวันที่ที่ถูก crawl ล่าสุดสำหรับ  {0} เป็น {1}")},
         // Updating Date_Last_Crawled for xxxx to yyyy.ddddddddd.

   { "NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.", 
               " ไม่สามารถบันทึกวันที่ที่ถูก crawl ล่าสุดไปไว้ที่ฐานข้อมูล 'ต้นทาง' ได้."},
  // Unable to write date last_crawled to 'sources' database.

   { "NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database", new MessageFormat( 
           "เกิดข้อผิดพลาดขึ้นที่ใดที่หนึ่งซึ่งคาดไม่ถึงในฐานข้อมูล {0}. ความเป็นไปได้:  คุณไม่มีสิทธิที่จะเข้าใช้งานฐานข้อมูลนี้. แน่ใจว่าคุณสามารถเข้าใช้งานจากไคลเอ็นต์ Notes บนเดสก์ท็อปของคุณ.")},
                // Unexpected error occured somewhere in database yyy.
                // Possibilities: You don't have rights to access this database.
                // Make sure you can access it from your Notes desktop client.

   { "NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:", new MessageFormat( 
           "เพิ่มฐานข้อมูลย้อนกลับไปที่ปลายสุดของคิวเนื่องจากฐานข้อมูลเสีย: {0}")},
// Adding database back to end of queue because of failure: ddddddd

   // -- class Pdf2xml -----------------------------
   { "Pdf2xml.Error_executing_command", new MessageFormat(
           "ข้อผิดพลาดในการเรียกใช้คำสั่ง {0}")},
// Error executing command

   // -- class Pre2xml -----------------------------
   { "Pre2xml.File_cannot_be_read_Quitting.", new MessageFormat(
           "ไม่สามารถอ่านไฟล์ {0} ได้.  มีบางสิ่งบางอย่างผิดปกติ.  ออกจากระบบ.")},
// File cannot be read. Quitting.

   { "Pre2xml.Can't_find_input_file_Quitting", new MessageFormat(
        "ไม่สามารถพบอินพุตไฟล์ {0} ออกจากระบบ.")},
// Can't find input file. Quitting.

   { "Pre2xml.Not_a_pre_file_Quitting.", 
                       "ไฟล์ไม่ได้ขึ้นต้นด้วยประเภทเร็กคอร์ด. ไม่ใช่ไฟล์ .pre.  ออกจากระบบ."},
// Not a .pre file. Quitting.

   { "Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.", 
                    "ไฟล์ไม่ได้ขึ้นต้นด้วยไฟล์ .pre 'สตริงเมจิกไม่ใช่ไฟล์ .pre.  ออกจากระบบ."},
// File does not start with .pre file 'magic string . Not a .pre file. Quitting.

   // --- Class GetAllNoteIDs --------------

   { "GetAllNoteIDs.Can't_find_server:", new MessageFormat( 
           "ไม่สามารถค้นหาเซิร์ฟเวอร์: {0}")},     // Can't find server xxxx

   { "GetAllNoteIDs.Can't_find_database:", new MessageFormat( 
           "ไม่สามารถค้นหาฐานข้อมูล: {0}")},   // Can't find database xxxx

   { "GetAllNoteIDs.Can't_find_view:", new MessageFormat( 
           "ไม่สามารถค้นหามุมมอง: {0}")},   // Can't find view xxxx

   { "GetAllNoteIDs.Can't_find_collection_for:", new MessageFormat( 
           "ไม่สามารถค้นหากลุ่มสำหรับ: {0}")},   // Can't find collection for xxxx

   // --- Class Prz2xml -------------

   { "Prz2xml.Can't_find_input_file", new MessageFormat(
   "ไม่สามารถค้นหาอินพุตไฟล์ {0}. ให้ข้ามไป.")},
   // Can't find input-file xxx. Skipping.

   { "Prz2xml.File_cannot_be_read", new MessageFormat(
   "ไม่สามารถอ่านไฟล์ {0} ได้.  มีบางสิ่งบางอย่างผิดปกติ.  ให้ข้ามไป.")},
   // File xxx cannot be read. Skipping.

   { "Prz2xml.File_not_pre_or_prz_Skipping", new MessageFormat(
   "ไฟล์ {0} ไม่ใช่ไฟล์ .pre หรือ .prz.   มีบางสิ่งบางอย่างผิดปกติ.  ให้ข้ามไป.")},
   // File xxx isn't a .pre or .prz.
   // Something isn't correct. Skipping.

   { "Prz2xml.Zero_length_file_Quitting.", 
                    "ความยาวไฟล์เป็นศูนย์.  ออกจากระบบ."},
          // Zero length file. Quitting.

   { "Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.", 
               "ไฟล์ไม่ได้ขึ้นต้นด้วยประเภทเร็กคอร์ดแบบ freelance. ไม่ใช่ไฟล์ .prz.  ออกจากระบบ."},
   // File does not start with Freelance record type. Not a .prz file. Quitting.

   { "Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting", new MessageFormat( 
        "ไฟล์ไม่ได้ขึ้นต้นด้วยเมจิกสตริงแบบ freelance เมจิกสตริงจากไฟล์: {0} นี้ไม่ใช่ไฟล์ .prz.  ออกจากระบบ.")},
   // File does not start with Freelance magic string. Magic string from file: xxx
   //  not a .prz fille. Quitting.

   { "Prz2xml.End-of-file_in_middle_of_a_page.", 
           "มีบางสิ่งบางอย่างผิดปกติ.  มี end-of-file อยู่ในกลางหน้า."},
   // Something isn't correct. End-of-file in middle of a page.

   // -- class Ppt2xml --------------------------------------------

   { "Ppt2xml.File_doesn't_exist", new MessageFormat(
   "ไม่มีไฟล์ {0} อยู่.  ออกจากระบบ ")},
   // File xxxx doesn't exist. Quitting.

   { "Ppt2xml.File_cannot_be_read_Something_wrong", new MessageFormat(
   "ไม่สามารถอ่านไฟล์ {0} ได้.  มีบางสิ่งบางอย่างผิดปกติ.  ออกจากระบบ.")},
   // File xxxx cannot be read. Something wrong. Quitting.

   // --- Class RunInfo -----------------------------

   { "RunInfo.startAtDocument_attribute_not_a_number:", new MessageFormat(
           "แอ็ตทริบิวต์ startAtDocument ไม่ใช่หมายเลข: {0} ออกจากระบบ ")},
// startAtDocument attribute not a number: xxx. Quitting. .

   { "RunInfo.numberToSummarize_parameter_not_a_number:", new MessageFormat(
           "พารามิเตอร์ numberToSummarize ไม่ใช่หมายเลข: {0} ออกจากระบบ ")},
// numberToSummarize parameter not a number: xxx. Quitting.

   { "RunInfo.Invalid_maximumNumberOfDetachingErrors", 
                      "มีการให้อากิวเมนต์ที่ไม่ถูกต้อง สำหรับ MaximumNumberOfDetachingErrors ในคอนฟิกไฟล์. โปรดให้จำนวนเต็ม. ตอนนี้ crawler จะ ใช้ค่าเริ่มต้นคือ 10"},
              // Invalid argument for MaximumNumberOfDetachingErrors in config file.
              // Please give an integer. Now using default value of 10.

   // -- Class TimeoutExec ------------------------

   { "TimeoutExec.abnormal_end_of_output_from_timed_thread", 
               "...สิ้นสุดเอาต์พุตแบบ ผิดปกติจาก thread ที่ถูกตั้งเวลา"},
// ...abnormal end of output from timed thread

   { "TimeoutExec.Subprocess_thread_timed_out", 
              "หมดเวลาการประมวลผลย่อยของ thread.  หยุดการประมวลผล."},
// Subprocess thread timed out. Killing process.

   // -- Class Doc2xmlWithTimeout ---------------------

   { "Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.", 
              "getDocTextThread ถูกขัดจังหวะ -- ยังไม่จบ."},
// getDocTextThread interrupted -- it didn't finish.

   // -- class Xls2xmlWithTimeout ---------------------------

   { "Xls2xmlWithTimeout.Couldn't_find_file", new MessageFormat(
         "ไม่สามารถพบ {0} ออกจากระบบ")},
// Couldn't find xxxx. Quitting.

   // -- class SelectedDocumentEnumeration ----------

   { "SelectedDocumentEnumeration.Invalid_document_selection_criteria.", new MessageFormat(
           "เกณฑ์การเลือกเอกสารไม่ถูกต้อง. {0}")},
// Invalid document-selection criteria. xxx

   // --- Class AttachmentXMLAttributeWriter ------------------

   { "AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.", new MessageFormat(
           "ข้อผิดพลาดในการบันทึก {0} ไว้ที่เอาต์พุตสรุป.")},
// Error writing (itemName) to output summary.

   // --- Class AttachmentXMLElementWriter -----------------

   { "AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.", new MessageFormat(
           "ข้อผิดพลาดในการบันทึก {0} ไว้ที่เอาต์พุตสรุปผล.")},
// Error writing (itemName) to output summary.

   // --- Class CommonAttachmentFileHandler ---------------------

   { "CommonAttachmentFileHandler.Error_getting_data_from_subprocesses", 
              "ข้อผิดพลาดในการได้รับข้อมูลจากการประมวลผลย่อยในการรับข้อความจากไฟล์."},
             // Error getting data from subprocesses in getting message-from-file

   { "CommonAttachmentFileHandler.waiting_for_imzconv_process", 
              "การประมวลผลข้อมูลถูกอินเตอร์รัปต์ระหว่างรอ."},
                      //  Attachment processing interrupted while waiting for PROGRAM to finish.

   { "CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", 
              "รอให้การประมวลผลเสร็จ."},
           // Attachment processing. Waiting for process to finish.

   { "CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:", new MessageFormat(
           "คำสั่งการแยกข้อความของสิ่งที่แนบมาเพื่อใช้: {0} ")},
                 	//  Attachment text extraction command for execution is: xxx

   { "CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", 
              "การประมวลผลสิ่งที่แนบมา.  รอให้การประมวลผลเสร็จ."},
 //  processing attachment. Waiting for PROGRAM to finish.

   { "CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping", 
              "ไม่มี '.'X ในชื่อไฟล์. ไม่ใช่ประเภทไฟล์ที่รับรอง. ให้ข้ามไป"},
// No '.' in filename. Not a recognized filetype. Skipping.

   { "CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.", 
                "ไม่สามารถสร้างไฟล์ xml สรุปเอาต์พุตสำหรับสิ่งที่แนบมาได้. ออกจากระบบ."},
// Can't create output-summary xml file for attachment.
// Quitting.

   { "CommonAttachmentFileHandler.Error_executing_command", new MessageFormat(
           "ข้อผิดพลาดในการเรียกใช้คำสั่ง {0}")},
// Error executing command

   { "CommonAttachmentFileHandler.Processing_attachment_file", new MessageFormat(
           "การประมวลผลไฟล์ที่แนบมา: {0}")},
// Processing attachment file:

   { "CommonAttachmentFileHandler.Shutting_down_because_of_timeout.", 
                    "ปิดการประมวลผล Imzconve เนื่องจากหมดเวลา."},
// Shutting down imzconv process because of timeout.

   { "CommonAttachmentFileHandler.Normal_termination.", 
                    "การสิ้นสุดตามปกติสำหรับการ ประมวลผล imzconv."},
// Normal termination for imzconv proocess.

   { "CommonAttachmentFileHandler.Abnormal_termination", 
"การสิ้นสุดที่ไม่ปกติสำหรับการ ประมวลผล imzconv.โปรดแน่ใจว่าชื่อไฟล์ถูกต้องและไฟล์ไม่ถูกทำลาย"},
//  Abnormal termination for imzconv proocess.
//  Please make sure filename is valid and file
//  is not corrupt

   // --- Class FileHandler ----------------------

   { "FileHandler.Undetached_files:", new MessageFormat(
         "ไฟล์ที่ไม่ได้ถูกดึงออกมา: {0} ")},
// Undetached files: xxxx

   { "FileHandler.Will_process_attachment_afterwards.", 
                    "จะประมวลผลสิ่งที่แนบมาหลังจากนั้น."},
// Will process attachments afterwards.

   { "FileHandler.Writing_command_to_batch_file:(command)", new MessageFormat(
           "การบันทึกคำสั่งไว้ที่ไฟล์แบ็ตช์: {0}")},
// Writing command to batch file:

   { "FileHandler.Failed_writing_command_to_batch_file.", 
                    "ไม่สามารถบันทึกคำสั่งไว้ที่แบ็ตช์ไฟล์."},
// Failed writing command to batch file.

   { "FileHandler.Executing_commands:", new MessageFormat(
         "เรียกใช้คำสั่ง: {0}")},
// Executing commands: xxxx

   { "FileHandler.Command_executed_properly.", 
                    "คำสั่งถูกเรียกใช้อย่างถูกต้อง."},
// Command executed properly.

   { "FileHandler.Failed_to_execute_command_in_TimeouExec.", 
                    "ไม่สามารถเรียกใช้คำสั่งใน TimeoutExec"},
// Failed to execute command in TimeoutExec.

   { "FileHandler.Preparing_to_execute", new MessageFormat( 
           "การเตรียมเพื่อเรียกใช้ {0} ")},
// Preparing to execute: xxxx

   { "FileHandler.Output_from_subprocess", 
                    "เอาต์พุตจากการประมวลผลย่อย..."},
// Output from subprocess...

   { "FileHandler.null", new MessageFormat(
              "{0}")},
// null message

   { "FileHandler.execAttachment_failed.", 
                    "execAttachment ล้มเหลว."},
// execAttachment failed.

   { "FileHandler.Normal_end_of_output", 
                    "...สิ้นสุดเอาต์พุตแบบปกติจากการประมวลผลย่อย"},
// ...normal end of output from subprocess

   // -- Class TimeoutExec ------------------------

   { "TimeoutExec.null", new MessageFormat(
              "{0}")},
// null message

   { "TimeoutExec.Output_from_timed_thread", 
               "เอาต์พุตจาก thread ที่ถูกตั้งเวลา..."},
// Output from timed thread...

   { "TimeoutExec.normal_end", 
               "...สิ้นสุดเอาต์พุตแบบปกติจาก thread ที่ถูกตั้งเวลา"},
// ...normal end of output from timed thread

   { "TimeoutExec.Subprocess_thread_timed_out_Killing_process.", 
           "หมดเวลาการประมวลผลย่อยของ thread.  หยุดการประมวลผล. สิ้นสุดเอาต์พุตแบบผิดปกติ"},
// Subprocess thread timed out. Killing process. 
// Abnormal end of output

   // --- PdfSummary ------------------------

   { "PdfSummary.pdfSummary_entered", 
                    "ป้อนการสรุป pdf"},
// Entered pdfSummary.

   { "PsSummary.psSummary_entered", 
                    "ป้อนการสรุป ps"},
// Entered psSummary.

   { "PdfSummary.Built_pdf_Summary", 
                    "สร้างการสรุป pdf"},
// Built pdf Summary.

   { "PsSummary.Built_ps_Summary", 
                    "สร้างการสรุป ps"},
// Built ps Summary.

   { "PsSummaryMaker.url", new MessageFormat(
              "url = {0}")},
// url = xxxx

   { "PdfSummaryMaker.url", new MessageFormat(
              "url = {0}")},
// url = xxxx

   { "PdfSummaryMaker.getRefinementCondition", new MessageFormat(
              "ไม่รู้เกี่ยวกับเงื่อนไข : {0}")},
// Not knowing about qualifier: Refinement condition.

   { "PsSummaryMaker.getRefinementCondition", new MessageFormat(
              "ไม่รู้เกี่ยวกับเงื่อนไข : {0}")},
// Not knowing about qualifier: Refinement condition.

   { "PdfSummaryMaker.getRefinementHandler", new MessageFormat(
              "ไม่รู้เกี่ยวกับตัวดูแล: {0}")},
// Not knowing about refinement handler

   { "PsSummaryMaker.getRefinementHandler", new MessageFormat(
              "ไม่รู้เกี่ยวกับตัวดูแล: {0}")},
// Not knowing about refinement handler

   { "Pdf2xml.Error_executing_command", new MessageFormat(
           "ข้อผิดพลาดในการเรียกใช้คำสั่ง {0}")},
// Error executing command

   // class ExeHandler ----------------------

   { "ExeHandler.Processing_command", new MessageFormat(
              "การประมวลผลคำสั่ง {0}")},
// Processing command:

   { "ExeHandler.error_processing_command", new MessageFormat(
              "เกิดข้อผิดพลาดขึ้นระหว่าง ที่เราพยายามประมวลผลคำสั่ง: {0}. โปรดแน่ใจว่าพาธไฟล์ถูกต้อง")},
// error processing command: xxx. Please make sure file paths are correct

   { "ExeHandler.Processing_file", new MessageFormat(
              "การประมวลผลไฟล์ {0}")},
// Processing file

   { "ExeHandler.Not_a_self-extracting_file", new MessageFormat(
      "ไฟล์ exe นี้ไม่ใช่ไฟล์แบบแตกตัวเองออกมา: {0}. เราไม่สามารถสรุปไฟล์นี้ได้.")},
// this exe file isn't a self-extracting file: {0}. We can't do anything with it.

  };

    private static final String copyright = "Licensed Materials - Property of Examplesoft\n"
                            + "Examplesoft Enterprise Information Portal "
                            + " for Multiplatforms V8.1  (program number 5724-B43)\n"
                            + "(c ) Copyright Examplesoft 1998,2002.  All Rights Reserved.\n"
                            + "US Government Users Restricted Rights -\n"
                            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                            + "Contract with Examplesoft" ;

// Prints the index of each entry until the table runs out, then the key of the last entry.

public static void main( String [] args ){
	// Calling main initializes the class first, so a bad MessageFormat pattern surfaces as
	// ExceptionInInitializerError before any index is printed. i is declared outside the try so
	// the catch block can still read how far the loop got.
	int i = 0;
	// Catches Exception, so any runtime failure inside the loop lands here, not only running past
	// the end of the array.
	try{
		// The loop stops at 1000 without an exception. With a table of 1000 or more rows it prints
		// indexes 0 through 999, never reaches the catch, and prints no key.
		for (; i<1000 ; ++i ){
			// Reading column 1 is what ends the scan. It throws ArrayIndexOutOfBoundsException
			// once i passes the last row or on a row with fewer than two elements, and
			// NullPointerException on a null row.
			Object o = contents[i][1] ;
			// The index is printed only after its row has been read, so the last number shown is
			// the last row whose value column could be read.
			System.out.println( i );
		}
	}catch (Exception e){
		// i is the row that failed, so i-1 is the last readable row. With 3 well-formed rows the
		// output is 0, 1, 2 and then the key of row 2. With an empty table i is 0, contents[-1]
		// throws from inside the catch block, and main ends with that exception.
		System.out.println( contents[i-1][0] );
	}
	return ;
}

}

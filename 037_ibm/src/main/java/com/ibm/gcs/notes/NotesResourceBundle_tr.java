/*
 * Holds the Turkish wording for the progress, warning and error messages of a program that crawls
 * databases, summarizes their documents and processes attachments, all in one static table of key
 * and message pairs. Keys have the form prefix, dot, message tag. ListResourceBundle reads the
 * table through getContents on the first lookup and answers every later lookup from the map it
 * builds. Values are either MessageFormat objects, whose numbered placeholders the caller fills by
 * calling format, or plain strings returned exactly as written. A main method walks the same table
 * by index and prints how far it could read.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class when the requested locale's language is Turkish and
 * the base name is this package plus NotesResourceBundle, because the class name is that base name
 * with the _tr suffix. A key present here is answered from this table without consulting any other
 * bundle. A key missing here is looked up in the family's parent bundle when one exists, and
 * getObject throws MissingResourceException if no bundle in the chain holds it. Keys must match
 * character for character, including the spaces, colons, parentheses and apostrophes that some of
 * them contain.
 */
public class NotesResourceBundle_tr extends ListResourceBundle
{
	
	/**
	 * Kept public and parameterless because getBundle creates the bundle reflectively through a
	 * no-argument constructor. getBundle also caches the instances it creates by default, so this
	 * normally runs once per locale and class loader. The instance holds no state of its own,
	 * since every message lives in the static table.
	 */
	public NotesResourceBundle_tr(){}
	
	
	/**
	 * ListResourceBundle calls this on the first lookup and copies each row into its own lookup
	 * map, so a bundle instance reads the rows only once. Each row needs a key at index 0 and a
	 * non-null value at index 1, because a null in either slot makes that first load throw
	 * NullPointerException. Values are typed Object, so getString works only for rows that hold a
	 * String. For a MessageFormat row getString throws ClassCastException, so such rows must be
	 * fetched with getObject and cast before format is called.
	 */
	public java.lang.Object[][] getContents()
	{
		// Returns the static array itself rather than a copy. A write into it therefore changes
		// what any bundle instance sees if that instance has not yet built its lookup map. The
		// MessageFormat values are likewise single instances, built during class initialization
		// and handed to every caller. MessageFormat has no internal locking, so two threads
		// formatting with one instance at the same moment can interfere. The one-argument
		// constructor fixes the default format locale at that point. A numeric argument such as
		// 1234 therefore prints as 1.234 under a Turkish default locale and as 1,234 under an
		// English one.
		return contents;
	}
	
	/**
	 * Each MessageFormat value fills {n} from index n of the argument array. For example,
	 * ZipHandler.Extracting_file formatted with the arguments a.zip and tmp gives a.zip kütüğü tmp
	 * içine açılıyor. A null argument prints as null, and an index with no argument is printed as
	 * a literal {n}. An index used twice, as {0} is in Database_does_not_have_enough_documents,
	 * repeats the same argument in both places. In a pattern a doubled apostrophe prints a single
	 * quote, so ''sources'' comes out as 'sources'. Plain String values skip this parsing, so
	 * their quotes, braces and \n breaks are returned exactly as typed.
	 */
	static final Object[][] contents =
	{
	
		{"DocHandler.Processing_Doc_file", 						new MessageFormat("Belge kütüğü {0} işleniyor")},
		{"Doc2xmlStrStor.Preparing_to_execute", 			new MessageFormat(" {0} yürütme hazırlığı yapılıyor ")},
		{"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.", "doc2txt alt süreci çalıştırılırken kural dışı durum"},
		{"NotesCrawlerAPI.Attachments_log_file:",				new MessageFormat("Ek günlük kütüğü: {0} ")},
		{"NotesCrawlerAPI.Main_log_file:",							new MessageFormat("Ana günlük kütüğü: {0} ")},
		{"NotesCrawlerAPI.Finished_DoNotes_driver_program","DoNotes sürücü programı bitti"},
		{"NotesCrawlerAPI.ConfigFile_to_use:",  new MessageFormat("Kullanılacak yapılanış kütüğü: {0}")},	
		{"NotesCrawlerAPI.Output_batch_file:",new MessageFormat("Çıkış toplu iş kütüğü: {0}")},	

		{"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.",
		 "Komut satırı sayısal değiştirgelerinden biri sayısal değil."}, 

		{"DoNotes.ConfigFile_to_use:",
		 new MessageFormat("Kullanılacak yapılanış kütüğü: {0}")},	
		{"DoNotes.StartAtDocument:(from_command_line)",
		 new MessageFormat("Başlanılacak belge:(komut satırından) {0} ")},			
		{"DoNotes.Number_to_summarize:(from command line)",
		 new MessageFormat("Özetleneceklerin sayısı:(komut satırından) {0}")},		
		{"DoNotes.Output_batch_file:",new MessageFormat("Çıkış toplu iş kütüğü: {0}")},		

		{"DoNotes.Attachments_log_file:",new MessageFormat("Ek günlük kütüğü: {0} ")},	
		{"DoNotes.Main_log_file:",new MessageFormat("Ana günlük kütüğü: {0} ")},	

		{"DoNotes.Finished_DoNotes_driver_program","DoNotes sürücü programı bitti"},
		{"DoNotes.Exception_thrown_back_to_DoNotes.","DoNotes'a kural dışı durum döndürüldü."},
		{"NotesXMLAttributeWriter.IO_error.Cannot_create_file",
		 new MessageFormat("GÇ hatası. {0} kütüğü yaratılamıyor. Özet dizininin varolduğunu doğrulayın.")},
		{"NotesXMLAttributeWriter.Error_writing_to_output_summary",
		 new MessageFormat("{0} çıkış özetine yazılırken hata.")},
		{"NotesXMLAttributeWriter.IO_error.Cannot_close_file:",
		 new MessageFormat("GÇ hatası. Kütük kapatılamıyor: {0} ")},	
		 
		{"NotesXMLElementWriter.IO_error.Cannot_create_file",
		 new MessageFormat("GÇ hatası. {0} kütüğü yaratılamıyor. Özet dizininin varolduğunu doğrulayın.")},
		{"NotesXMLElementWriter.Error_writing_to_output_summary",
		 new MessageFormat("{0} çıkış özetine yazılırken hata.")},
		{"NotesXMLElementWriter.IO_error.Cannot_close_file:",
		 new MessageFormat("GÇ hatası. Kütük kapatılamıyor: {0} ")},	
		 
		 
		{"NotesXMLPrintlnWriter.IO_error.Cannot_create_file",
		 new MessageFormat("GÇ hatası. {0} kütüğü yaratılamıyor. Özet dizininin varolduğunu doğrulayın.")},
		{"NotesXMLPrintlnWriter.Writing_attachment_info",new MessageFormat("{0} için ek bilgisi yazılıyor")},
		{"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info",
		 new MessageFormat("{0} için attachment-not-detached bilgisi yazılıyor")},
		{"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:",
		 new MessageFormat("GÇ hatası. Kütük kapatılamıyor: {0} ")},			
		

		{"NsfHandler.Processing_Nsf_file",		new MessageFormat("Nsf kütüğü {0} işleniyor")},
		{"PdfHandler.Processing_pdf_file", 		new MessageFormat("pdf kütüğü {0} işleniyor")},
		{"PptHandler.Processing_ppt_file", 		new MessageFormat("ppt kütüğü {0} işleniyor")},
		{"PreHandler.Processing_pre_file", 		new MessageFormat("pre kütüğü {0} işleniyor")},
		{"PrzHandler.Processing_prz_file", 		new MessageFormat("prz kütüğü {0} işleniyor")},
		{"RtfHandler.Processing_Rtf_file", 		new MessageFormat("Rtf kütüğü {0} işleniyor")},
		{"TxtHandler.Processing_txt_file", 		new MessageFormat("txt kütüğü {0} işleniyor")},
		{"XlsHandler.Processing_Xls_file", 		new MessageFormat("Xls kütüğü {0} işleniyor")},
		{"ZipHandler.Extracting_file", 				new MessageFormat("{0} kütüğü {1} içine açılıyor")},
		{"ZipHandler.Skipping:", 							new MessageFormat("Atlanıyor: {0}")},
		{"ZipHandler.Processing_zip_file", 		new MessageFormat("zip kütüğü {0} işleniyor")},
		{"ZipHandler.Error_extracting_zip:", 				new MessageFormat("zip kütüğü açılırken hata: {0}")},
		{"ZipHandler.Finished_unzipping_file", new MessageFormat("{0} kütüğünün açılması tamamlandı")},
		{"PsHandler.Processing_ps_file", 		new MessageFormat("ps kütüğü {0} işleniyor")},
		
		
		{"NotesSetSummarizer.Could_not_make_directory_for_summaries:", 
		new MessageFormat("Özetler için dizin oluşturulamadı: {0}")},	
		
		{"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:", 
		new MessageFormat("startAtDocument (başlanılacak belge) için komut satırı bağımsız değişkeni kullanılıyor: {0}")},	
			
		{"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:", 
		new MessageFormat("numberToSummarize (özetleneceklerin sayısı) için komut satırı bağımsız değişkeni kullanılıyor: {0}")},	
			
		{"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.", "Özetleme bitti. Notes'a erişim sonu."},
			
		{"NotesSetSummarizre.Getting_next_document_in_View:", new MessageFormat("Görünümde sonraki belge alınıyor: {0}")},
			
		{"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.",
		 "Varsayılan görünümde belgelere ilişkin not tanıtıcıları alınıyor."},	
		{"NotesSetSummarizer.Running_notes.", "Notes çalıştırılıyor."},	
		{"NotesSetSummarizer.Bad_output_directory, so exiting", 
		new MessageFormat("Çıkış dizini geçersiz: {0}  çıkılıyor")},	
		{"NotesSetSummarizer.Spawning_notes_session...", "Notes oturumu üretiliyor..."},
		{"NotesSetSummrizer.Session_spawned_on_platform",
		 new MessageFormat("{0} altyapısında oturum üretildi")},
	
		{"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)",
		 "Yapılanış kütükleri okunurken hata (listHandler ayarı başarısız oldu)"},
		
		{"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.", "  Hiçbir Notes veritabanı özetlenmeyecek."},

		{"NotesSetSummarizer.Single-threaded_run", "Tek iş parçacıklı çalıştırma..."},
		
		{"NotesSetSummarizer.Using_a_maximum_of_x_threads", 
		new MessageFormat("En çok {0} iş parçacığı kullanılıyor.")},
		
		{"NotesSetSummarizer.Starting_thread_for:",
		 new MessageFormat("İlgili iş parçacığı başlatılıyor: {0}")},
		
		{"NotesSetSummarizer.Finished_summarizing_NotesSet", "NotesSet özetlenmesi bitti"},

		{"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.", " Beklenmeyen bir yerde hata oluştu."},
		{"NotesSetSummarizer.A_thread_is_killed", "Zamanaşımına uğradığı için bir iş parçacığı yok edildi"},
		
		{"NotesViewSummarizer.Error_handling_attachment", 
		new MessageFormat("Ek {0} işlenirken hata. Yolun doğru olduğunu ve ek kütüğünün bozuk olmadığını doğrulayın\n  *** DEVAM EDİLİYOR ***")},
   	
		{"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.",
		 new MessageFormat("{0}, ek içerme listesinde kütük tipi.")},
   	
		{"NotesViewSummarizer.Error_invoking_speical_routine", 
		new MessageFormat("Özel {0} yordamını belirttiniz, ancak bu yordam çağrılırken hata saptandı. Belirtilen yordamın doğru olup olmadığını denetleyin.")},
			
		{"NotesViewSummarizre.Adding_to_entry:", new MessageFormat("Girişe ekleniyor: {0}")},
				
		{"NotesViewSummarizer.Error_getting_to_next_document_in_view", 
		 new MessageFormat("Görünümde sonraki belge alınırken hata -- {0} Çıkılıyor.")},	
	
		{"NotesViewSummarizer.Summarizing_documents_this_date_and_later:",
		 new MessageFormat("Bu tarihli ve sonraki belgeler özetleniyor: {0} - {1} ")},
			
		{"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified",
		 "Artımsal veri toplama yapılıyor, ancak tarih belirtilmedi."},
			
		{"NotesViewSummarizer.Doing_documents_regardless_of_date", 
		new MessageFormat("{0} için tarihten bağımsız olarak belgeler işleniyor")},
			
		{"NotesViewSummarizer.Initially_skipping_document", 
		 new MessageFormat("İlk olarak {0} belgesi atlanıyor ")},
			
		{"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.", 
		 new MessageFormat(" İlk atlama sırasında boş değerli {0} belgesi alındı. {3} veritabanının {2} görünümünde {1} belge yok. Hiçbir belge özetlenmeyecek.")},	
	
	
		{"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized", 
		 new MessageFormat("Boş değerli belge alındı - {0} \n{2} veritabanında yürürlükteki görünüm/grup {1} boş.\nHiçbir belge özetlenmeyecek.")},	
	
		{"NotesViewSummarizer.Database_does_not_have_enough_documents.",new MessageFormat("Hata:  Boş değerli belge alındı - {0} \n{2} veritabanında yürürlükteki {1} görünümü/grubu {0} değerinden az belge içeriyor.\nHiçbir belge özetlenmeyecek.")},
	
		{"NotesViewSummarizer.Will_use_InsoFileHandler.", "InsoFileHandler kullanılacak."},
		{"NotesViewSummarizer.Will_use_defaultFileHandler.", "defaultFileHandler kullanılacak."},	
	
		{"NotesViewSummarizer.Got_a_null_date_Skipping_document.", 
		 new MessageFormat("Boş değerli tarih alındı. {0} numaralı belge atlanıyor Veritabanı: {1} belge: {2}")},
	
		{"NotesViewSummarizer.Error_getting_date_information_for_document",
		 new MessageFormat(" {0} belgesi için tarih bilgisi alınırken hata")},
	
		{"NotesViewSummarizer.Document_summarized:", 
		 new MessageFormat("Bu çalıştırmada {0} belgesi özetlendi")},
				
		{"NotesViewSummarizer.Document_has_date/time",
		 new MessageFormat(" {1} içindeki {0} belgesi tarih/saat içeriyor: {2}")},
	
		{"NotesViewSummarizer.Skipping_document_in_cremental_crawl", 
		 new MessageFormat("Artımsal bilgi toplama, {1} içindeki {0} belgesi atlanıyor")},
			
		{"NotesViewSummarizer.Incremental_crawl_will_summarize", 
		 new MessageFormat("Artımsal bilgi toplamada, {1} içindeki {0} belgesi özetlenecek")},
	
	
		{"NotesViewSummarizer.Error_in_collection",
		 new MessageFormat("Nesne grubunda hata: {0}. UNID ve/ya da Notes tanıtıcısı alınırken hata. Bu çalıştırma sırasında şu belgeler atlanıyor: {1},  {2}.")},
	
		{"NotesViewSummarizer.Doc_non-null.",
		 new MessageFormat("Belge boş değerli değil (non-null). Notes tnt = {0}, UNID = {1}")},	
	
		{"NotesViewSummarizer.Already_done_this_noteID_Skipping_document",
		 new MessageFormat("Bu not tanıtıcısında işlem tamamlandı. {0} numaralı belge atlanıyor Veritabanı {1} belge {2} özetlendi")},
	
		{"NotesViewSummarizer.Error_creating_date_information",
		 new MessageFormat(" {0} belgesi için yaratma tarihi bilgisi alınırken hata. Bu çalıştırmada {1} belgesi özetlendi")},
	
		{"NotesViewSummarizer.Error_getting_size_information",
		 new MessageFormat(" {0} belgesi için büyüklük bilgisi alınırken hata. Bu çalıştırmada {1} / {2} belge özetlendi")},
	
		{"NotesViewSummarizer.Error_getting_document_items",
		 new MessageFormat(" {0} belgesinde belge öğeleri alınırken hata. NotesID: {1} belge atlanıyor. Bu çalıştırmada {2} / {3} belge özetlendi")},
	
		{"NotesViewSummarizer.Error_starting_summary_file_for_document",
		 new MessageFormat("{1} veritabanındaki {0} belgesi için özet kütüğü başlatılırken hata. Lütfen yapılanış kütüğünüzü inceleyin ve xml proje adı önekinde geçersiz karakter olmadığını doğrulayın.")},
	
		{"NotesViewSummarizer.Error_getting_item",
		 new MessageFormat("{0} öğesi alınırken hata. Öğe atlanıyor")},
	
		{"NotesViewSummarizer.Error_getting_item_text_from_document",
		 new MessageFormat("{1} belgesi {2} içindeki {0} öğe metni alınırken hata. Metin boş dizgiye ayarlı.")},
	
		{"NotesViewSummarizer.Error_getting_attachment",
		 new MessageFormat("{0} eki alınırken hata, atlanıyor")},
	
		{"NotesViewSummarizer.Error_preparing_to_detach_attachment:",
		 new MessageFormat("NotesViewSummarizer. Eki ayırma hazırlığı sırasında hata: {0}")},
	
		{"NotesViewSummarizer.Detaching_and_processing_attachment:", 
		 new MessageFormat("Ek ayrılıyor ve işleniyor: {0}")},
	
		{"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.",
		 "Çıkılıyor. Nesneler ayrılırken çok sayıda sorun oluştu. Disk yeri mi yetersiz?"},
	
		{"NotesViewSummarizer.Skipping_attachment:", 
		 new MessageFormat("Ek atlanıyor: {0}")},
	
		{"NotesViewSummarizer.Error_copying_attachment_to_disk",
		 new MessageFormat("Ek diske kopyalanırken hata. Belge numarası - {0}")},
	
		{"NotesViewSummarizer.Couldn't_get_attachment:",
		 new MessageFormat("ek alınamadı: {0}")},
		
		{"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.",
		 "Tüm belge alanları işlendi. Alanların bireştirilmesine başlanıyor. "},			
		
		{"NotesViewSummarizer.null_synthesized_fields_table.",
		 "boş değerli (null) bireştirilmiş alan çizelgesi. Doğru olmaması gerekir."},			
				
		{"NotesViewSummarizer.null_field_name_map",
		 "boş değerli (null) alan adı eşlemi. Doğru olmaması gerekir."},			

		{"NotesViewSummarizer.Error_getting_count_of_items_in_document",
		 new MessageFormat(" {0} belgesindeki (NotesID: {1}) öğe sayısı alınırken hata. Belge atlanıyor.{3} için {2} belge özetlendi.")},
	
		{"NotesViewSummarizer.Will_use_SelectiveFileHandler.", "Seçmeli kütük işleyicisi kullanılacak"},

	
		{"NotesSetInputListHandler.Error_accessing_server",
		 new MessageFormat(" {0} sunucusuna erişilirken hata")},			
		{"NotesSetInputListHandler.Error_accessing_database",
		 new MessageFormat(" {0} veritabanına erişilirken hata")},			
	
		{"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.",
		 "serverName (sunucu adı) boş değerli (null).  Yerel sunucu varsayılıyor.  "},			
		{"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.", 
		 "<oneDBInfo> öğesinde serverName (sunucu adı) belirtilmeli.  Çıkılıyor."},			
	
		{"NotesSetInputListHandler.Process_attachments_of_type:",
		 new MessageFormat("Bu tipteki ekleri işle: {0}")},
		 
			{"NotesSetInputListHandler.No_field_name_mappings", "Bu veritabanına ilişkin alan adı eşlemleri yok."},			
			
		{"NotesSetInputListHandler.Mappings:", "Eşlemler:"},			
	
		{"NotesSetInputListHandler.map_field_name", "{0} alan adını {1} olarak eşle"},			
		
		{"NotesSetInputListHandler.No_synthesized_fields_for_this_database.",
		 "Bu veritabanı için bireştirilmiş alan yok."},			
		
		{"NotesSetInputListHandler.Synthesized_fields:", "Bireştirilmiş alanlar:"},			
				
		
		{"NotesSetInputListHandler.field_change", "{0} ---> {1}"},			
				
		{"NotesSetInputListHandler.Unable_to_parse_range",
		new MessageFormat(" {0} aralığı ayrıştırılamıyor. Aralık yalnızca sayılar, virgül imleri ve çizgi imleri içerebilir")},			
	
		{"NotesSetInputListHandler.Will_use_document_in_range:",
		 new MessageFormat("Bu aralıktaki belge kullanılacak: {0} ")},
		 
		{"NotesSetInputListHandler.RunInfo_element_null.",
		 "RunInfo öğesi boş değerli (null). Tüm genel çalıştırma değiştirgeleri için varsayılan değerler alınıyor."},			
		 
		{"NotesSetInputListHandler.Could_not_open_mail_database",
		 "Hata iletileri göndermek için posta veritabanı açılamadı. Yerel Notes istemcinizde oturum açtığınızı doğrulayın. Yürürlükteki yer belgenizde posta veritabanının tanımlı olup olmadığını denetleyin. Bu çalıştırmadan çıkılıyor. \n"},			

		{"NotesSetInputListHandler.Database_path_and_filename_required.",
		 "Veritabanı yolu ve kütük adı gerekli."},			

		{"NotesSetInputListHandler.No_viewName_given.",
		 "viewName (görünüm adı) verilmedi. Varsayılan görünümün alınması denenecek."},			
		 
		{"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize",
		 "'sources' veritabanından özetlenecek her veritabanını belirten belgeler okunuyor."},			

		{"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database", 
		 new MessageFormat(" {0} veritabanında aralık dışı/bilinmeyen biçimli giriş atlanıyor.")},			

		{"NotesSetInputListHandler.Will_process_database:",
		 new MessageFormat("Bu veritabanı işlenecek: {0}")},
		 
		{"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.",
		 "'sources' veritabanından bilgi toplanacak veritabanlarına ilişkin bilgi alınırken hata."},			
		 
		{"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.",
		 "Sources XML kütüğü yolu ve kütük adı gerekli."},			

		{"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.",
		 "Giriş xml kütüğünden, özetlenecek her veritabanını belirten kısımlar okunuyor."},			

		{"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.",
		 new MessageFormat("Giriş kütüğünden {0} ''db''_ kısımları okundu.")},	
		 	 
		{"NotesSetInputListHandler.Outputting_xml-format_input_file_to", 
		 new MessageFormat("xml biçimli giriş kütüğü çıkışı {0} içinde oluşturuluyor")},		
	
		{"NotesSetInputListHandler.Error_reading_document_from_database",
		 "Veritabanından belge okunurken hata"},		
		 	 	 
		{"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.",
		 "Ek işleme amacıyla değiştirge kütüğü okunurken hata."},		
	
		{"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl",
		 "Bilgi toplanacak Notes veritabanlarına ilişkin bilgiler okunurken hata oluştu ya da veritabanı belirtilmedi. Çıkılıyor."},
		 
		{"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):", 
		 new MessageFormat("Kütük bulunamadı, Notes veritabanlarının listesi: {0} ")},
	
		{"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):",
		 new MessageFormat("Dışlama/tip listesini belirten kütük bulunamadı: {0}")},
	
		{"NotesSetInputListHandler.Error_in_input_xml_config_file.",
		 "**Giriş xml yapılanış kütüğünde hata olduğu sanılıyor. \n**Biçimini denetleyin. "},
		
		{"NotesSetInputListHandler.Error_in_attachments_list_file.",
		 "**Ekler listesi kütüğünde hata olduğu sanılıyor. \n**Biçimini denetleyin."},
	
		{"NotesSetInputListHandler.No_databases_to_crawl.", "Bilgi toplamak için hiçbir veritabanı yok."},
		
		{"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.", 
		 "<oneDBInfo> öğesinde viewName (görünüm adı) belirtilmeli.  Çıkılıyor."},			
	
		{"NoteSetInputListHandler.Error_loading_special_handler.", "Özel işleyici yüklenirken hata."},	
		
		{"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.", 
		 "Artımsal bilgi toplama için tarih ayrıştırılırken hata. Çıkılıyor."},
	
		{"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile", 
		"Uyarı: summarizeThisDateAndLater belirtildiği için, artımsal bilgi toplama gerçekleştirilecek. Ancak XML belirtim kütüğünde doIncrementalCrawl=\"yes\" belirtmeliydiniz."},	

	
		{"NotesSetInputListHandler.Crawling_starting_at:", "Bilgi toplama buradan başlıyor: {0}"},

		{"NotesSetInputListHandler.Error_getting_Notes_date", "Notes tarihi alınırken hata."},

		{"NotesSetInputListHandler.Old_configuration_file_detected.",
		"Eski yapılanış kütüğü saptandı. Lütfen \"sourcesInXmlFile\" imini ya da \"sourcesInNotesDB\" imini kullanın."},
	
		{"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file",
		 "Giriş kütüğünde, bilgi toplanacak veritabanları listelenmiyor. Çıkılıyor."},

		{"NotesSetInputListHandler.Error_loading_special_routine_in_database:", 
		new MessageFormat("Veritabanında özel yordam yüklenirken hata - {0}")},
			
		{"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from", 
		"specialRoutine(Ljava/lang/Hashtable)V {0} kaynağından yüklenemiyor"},			
		 			
		{"NotesSetInputListHandler.Reading_database_info", 
		"Kuyruktan veritabanı bilgisi okunuyor"},			
	
		
		{"NotesViewGetter.The_default_view_is:", new MessageFormat("{0} varsayılan görünümdür")},
	
		{"NotesViewGetter.Error_getting_default_view",
		 "Varsayılan görünüm alınırken hata"},
	
		{"NotesViewGetter.No_default_view_found.", "Varsayılan görünüm bulunamadı."},

		{"NotesViewGetter.Error_getting_all_view", "'all' görünümü alınırken hata"},
		
		{"NotesViewGetter.No_'all'_view_found.", "'all' görünümü bulunamadı."},	
	
		{"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:",
		 new MessageFormat("İlk görünüm kullanılıyor: {0}  Uyarı: Bu görünüm tüm belgeleri içermeyebilir.")},
	
		{"NotesViewGetter.No_views_found.", "Hiçbir görünüm bulunamadı."},
	
		{"NotesViewGetter.Next_view_name:",
		 new MessageFormat("Sonraki görünüm adı: {0}")},

		{"NotesViewGetter.Has_view_named:", 
		 new MessageFormat("Bu adı taşıyan görünümü var: {0}")},	
	
		{"NoteViewGetter.Has_no_view_named:", 
		 new MessageFormat("Bu adı taşıyan görünümü yok: {0}")},		 	
			
		{"NotesCrawlerThread.Databasename_does_not_end_in.nsf",
		 new MessageFormat("Veritabanı adı .nsf olarak sonlanmıyor: {0}")},
	
		{"NotesCrawlerThread.Found_existing_directory_for_deletions:",
		 new MessageFormat("Silinenler için varolan dizin saptandı: {0}")},
	
		{"NotesCrawlerThread.Made_directory_for_deletions:",
		 new MessageFormat("Silinenler için dizin oluşturuldu: {0}")},
	
		{"NotesCrawlerThread.Cannot_make_deletion_directory", 
		 new MessageFormat("Silinen notlar için {0} dizini oluşturulamıyor.")},			

		
		{"NotesCrawlerThread.Preparing_to_execute:", new MessageFormat("Yürütmeye hazırlanılıyor: {0}")},
	
		{"NotesCrawlerThread.out", new MessageFormat("{0}")},
	
		{"NotesCrawlerThread.IO_error_making_deletion_list", "Silme listesi oluşturulurken GÇ hatası."},
	
		{"NotesCrawlerThread.Made_list_of_deleted_notes", 
		 new MessageFormat("{0} için silinen notların listesi oluşturuldu")},
	
		{"NotesCrawlerThread.Making_deletion_list_failed_for", 
		 new MessageFormat("{0} için silme listesi oluşturulamadı")},
	
		{"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'",
		 new MessageFormat("Bilgi toplama tarihi, {0} için ''sources''a geri yazılıyor")},  
		 
		{"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document",
		 "'sources' belgesine son bilgi toplama tarihi yazılırken hata"},	
	
		{"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'",
		 " Belge güncellenmiş 'son bilgi toplama tarihi' (date last crawled) ile 'sources'a saklanırken hata"},
	
		{"NotesCrawlerThread.Starting_to_summarize",
		 new MessageFormat("Özetleme başlıyor: sunucu: {0} veritabanı: {1} görünüm adı: {2}")},
	
		{"NotesCrawlerThread.summarize_all_documents_for_this_database",
		 new MessageFormat("Bu veritabanı için, {0} belgesiyle başlayarak tüm belgeleri özetle")},
	
		{"NotesCrawlerThread.For_this_db_summarize",
		 new MessageFormat(" Bu veritabanı için, {1} belgesiyle başlayarak {0} belgeyi özetle")},
	
		{"NotesCrawlerThread.xmlProjectNamePrefix:", new MessageFormat("xmlProjectNamePrefix: {0}")},
	
		{"NotesCrawlerThread.Detach_attachments", new MessageFormat("Ekleri ayır: {0}")},
	
		{"NotesCrawlerThread.Process_attachments_afterwards",
		 new MessageFormat("Ekleri daha sonra işle: {0} ")},
	
		{"NotesCrawlerThread.Save_attachment_files", new MessageFormat("Ek kütüklerini sakla: {0}")},
	
		{"NotesCrawlerThread.Update_date_last_crawled", 
		new MessageFormat("Son bilgi toplama tarihini güncelle: {0} ")},
	
		{"NotesCrawlerThread.Doing_incremental_crawl_of_docs_since",
		 new MessageFormat(" {0} sonrasından beri belgelerde artımsal bilgi toplama yapılıyor")},

		{"NotesCrawlerThread.Will_use_special_handler:", new MessageFormat("Özel işleyici kullanılacak: {0}")},	
		{"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:",
		 new MessageFormat("Adres defterine ekleniyor, sunucu/ipadr: {0}/{1}")},
	
		{"NotesCrawlerThread.Error_accessing_server", 
		new MessageFormat("Sunucuya erişirken hata: {0} ")},
	
		{"NotesCrawlerThread.Error_accessing_database",
		 new MessageFormat(" {1} sunucusundaki {0} veritabanına erişilirken hata. Veritabanı adının doğru olup olmadığını denetleyin. Sunucu için gereken erişim hakkınızın olup olmadığını da denetleyin. Son olarak da, bunun geçerli bir NSF kütüğü olup olmadığını denetleyin.")},
	
		{"NotesCrawlerThread.Database_filename:", new MessageFormat("Veritabanı kütük adı: {0}")},
	
		{"NotesCrawlerThread.Database_title:", new MessageFormat("Veritabanı başlığı: {0}")},

		{"NotesCrawlerThread.Database_replicaID:", new MessageFormat("Veritabanı eşleme tanıtıcısı: {0}")},			
		
		{"NotesCrawlerThread.Notes_server_name:", new MessageFormat("Notes sunucusu adı: {0}")},			
		
		{"NotesCrawlerThread.This_is_a_remote_database.",	"Bu uzak bir veritabanı."},	
		
		{"NotesCrawlerThread.An_existing_local_database.",new MessageFormat("Varolan bir yerel veritabanı. Adı: {0} özet dizini: {1}")},			
	
		{"NotesCrawlerThread.Making_directory_for_out_summaries", 
		new MessageFormat("Çıkış özetleri için dizin oluşturuluyor: {0} ")},	
	
		{"NotesCrawlerThread.Could_not_make_directory_for_summaries:",
		 new MessageFormat("Özetler için dizin oluşturulamadı: {0}")},
	
		{"NotesCrawlerThread.A_detached_local_database.",
		 new MessageFormat("Ayrılmış yerel veritabanı.")},
	
		{"NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:",
		 new MessageFormat("Özetler şu taban adıyla (seed basename) yazılacak: {0}")},
		 
		{"NotesCrawlerThread.Attachments_will_be_written_with_the_basename:",
		 new MessageFormat("Ekler şu taban adıyla (seed basename) yazılacak: {0}")},	   	 	 	 
		 
		{"NotesCrawlerThread.Summarizing_documents_regardless_of_date.",
		 "Belgeler tarihten bağımsız olarak özetleniyor."},		
		 
		{"NotesCrawlerThread.Summarizing_documents_modified_after",
		 new MessageFormat("{0} sonrasında değiştirilmiş belgeler özetleniyor")},		
	
		{"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).",
		 "Çıkış XML kütükleri (çoğunlukla) xml özniteliği olarak yazılacak (println kullanarak)."},	
		 
		{"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.",
		 "Çıkış XML kütükleri (çoğunlukla) xml öğesi olarak yazılacak."},
	 
		{"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.",
		 "Çıkış XML kütükleri (çoğunlukla) xml özniteliği olarak yazılacak."},
		
		{"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:",
		 new MessageFormat("Belgeler evrensel tanıtıcılarla seçiliyor: {0}")},	
	
		{"NotesCrawlerThread.Selecting_documents_by_Notes_ID:",
		 new MessageFormat("Belgeler Notes tanıtıcısıyla seçiliyor: {0} ")},			
	
		{"NotesCrawlerThread.Notes_view_to_use:",new MessageFormat("Kullanılacak Notes görünümü: {0} ")},	
	
		{"NotesCrawlerThread.Number_of_views_in_database:",
		 new MessageFormat("Veritabanındaki görünümlerin sayısı: {0}")},
	
		{"NoteCrawlerThread.View_and_UniversalID",
		 new MessageFormat("Görünüm: {0} Evrensel tanıtıcı: {1}")},	

		{"NotesCrawlerThread.view_does_not_exist_in_database",
		 new MessageFormat(" {1} bu veritabanında yok: {0} \nVeritabanı atlanıyor.")},	
	
		{"NotesCrawlerThread.selectFormula_before_enumeration:",
		 new MessageFormat("Listelemeden önce formülü seçin: {0}")},   
		 
		{"NotesCrawlerThread.Select_formula_does_not_start_with_'@':",
		 new MessageFormat("Formül seçimi ''@''{0} ile başlamıyor. Yoksayılıyor ve tam görünüm kullanılıyor.")},
	
		{"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.",
		 "Formül seçimi (SelectFormula) boş değerli (null) ya da boş dizgi. Tam görünüm kullanılıyor."},   
	
		{"NotesCrawlerThread.Doing_all_documents_in_database:",
		new MessageFormat("Veritabanındaki tüm belgeler işleniyor: {0}")},   
	
		{"NotesCrawlerThread.Error_getting_document_Enumeration:",
		 new MessageFormat("Belge listelemesi alınırken hata: görünüm adı: {0}  veritabanı adı: {1}")},   
	
		{"NotesCrawlerThread.Error_summarizing_database",
		 new MessageFormat(" {0} veritabanı özetlenirken hata")},		
	
		{"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in", 
		 new MessageFormat(" {0} içindeki silinmiş belgeleri aramaya hazır")},
	
		{"NotesCrawlerThread.Completed_summarization_for_database", 
		 new MessageFormat(" {0} veritabanı için özetleme tamamlandı")},
	
		{"NotesCrawlerThread.Will_try_to_update_crawl_date",
		 "Bilgi toplama tarihi güncelleme girişiminde bulunulacak ..."},
	
		{"NotesCrawlerThread.Updating_Date_Last_Crawled", 
		 new MessageFormat(" {0} için son bilgi toplama tarihi {1} olarak güncelleniyor")},
	
		{"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.",
		 " Son bilgi toplama tarihi 'sources' veritabanına yazılamıyor."},
	
		{"NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database",
		new MessageFormat(" {0} veritabanında beklenmeyen bir hata oluştu. Bir olasılık:  Bu veritabanına erişim yetkiniz yok. Veritabanına Notes masaüstü istemcinizden erişebildiğinizi doğrulayın.")},
			
		{"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:",
		 new MessageFormat("Hata nedeniyle, veritabanı kuyruğun sonuna geri ekleniyor: {0}")},



		{"Pdf2xml.Error_executing_command", new MessageFormat("{0} komutu yürütülürken hata")},
	
		{"Pre2xml.File_cannot_be_read_Quitting.", 		new MessageFormat(" {0} kütüğü okunamıyor. Bir sorun var. Çıkılıyor.")},
	
		{"Pre2xml.Can't_find_input_file_Quitting",
		 new MessageFormat(" {0} giriş kütüğü bulunamıyor. Çıkılıyor.")},
	
		{"Pre2xml.Not_a_pre_file_Quitting.","Kütük kayıt tipiyle başlamıyor. Bir .pre kütüğü değil. Çıkılıyor."},
		
		{"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.",
		 "Kütük .pre uzantısıyla başlamıyor. 'magic string' anahtarı bir .pre kütüğü değil. Çıkılıyor."},
	
		{"GetAllNoteIDs.Can't_find_server:",new MessageFormat("Sunucu bulunamıyor: {0}")}, 
			
		{"GetAllNoteIDs.Can't_find_database:",new MessageFormat("Veritabanı bulunamıyor: {0}")},	
	
		{"GetAllNoteIDs.Can't_find_view:", new MessageFormat("Görünüm bulunamıyor: {0}")},	
	
		{"GetAllNoteIDs.Can't_find_collection_for:",
		new MessageFormat("İlgili nesne grubu bulunamıyor: {0}")},	
	
		{"Prz2xml.Can't_find_input_file",
		new MessageFormat("Girişi kütüğü {0} bulunamıyor. Atlanıyor.")},		
	
		{"Prz2xml.File_cannot_be_read",
		 new MessageFormat(" {0} kütüğü okunamıyor. Bir sorun var. Atlanıyor.")},	
	
		{"Prz2xml.File_not_pre_or_prz_Skipping", 
		 new MessageFormat(" {0} kütüğü .pre ya da .prz kütüğü değil.  Bir sorun var. Atlanıyor.")},	
		
		{"Prz2xml.Zero_length_file_Quitting.", "Kütük sıfır uzunluklu. Çıkılıyor."},
		 
		{"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.",
		 "Kütük Freelance kayıt tipiyle başlamıyor. Bu bir .prz kütüğü değil. Çıkılıyor."},
	
		{"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting",
		 new MessageFormat("Kütük Freelance magic string ile başlamıyor, bu kütükteki magicString: {0} .prz kütüğü değil. Çıkılıyor.")},
	
		{"Prz2xml.End-of-file_in_middle_of_a_page.", "Bir sorun var. Sayfa ortasında kütük sonu."},			
	 
		{"Ppt2xml.File_doesn't_exist", 
		new MessageFormat(" {0} kütüğü yok. Çıkılıyor. ")},	
	
		{"Ppt2xml.File_cannot_be_read_Something_wrong", 
		 new MessageFormat(" {0} kütüğü okunamıyor. Bir sorun var. Çıkılıyor.")},		

		{"RunInfo.startAtDocument_attribute_not_a_number:",new MessageFormat("startAtDocument (başlanılacak belge) özniteliği bir sayı değil: {0} Çıkılıyor ")},
			
		{"RunInfo.numberToSummarize_parameter_not_a_number:",new MessageFormat("numberToSummarize (özetlenecek sayı) değiştirgesi bir sayı değil: {0} Çıkılıyor ")},
	
		{"RunInfo.Invalid_maximumNumberOfDetachingErrors",
		"Yapılanış kütüğünde MaximumNumberOfDetachingErrors için geçersiz bağımsız değişken belirtildi. Lütfen bir tamsayı belirtin. Bilgi toplayıcı 10 varsayılan değerini kullanacak."},
	
		{"TimeoutExec.abnormal_end_of_output_from_timed_thread",		"...zamanlanmış iş parçacığının olağan dışı çıkış sonu"},	
		{"TimeoutExec.Subprocess_thread_timed_out",		"Alt işlem iş parçacığı zamanaşımına uğradı. İşlem yok ediliyor."},	

		{"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.","getDocTextThread kesildi -- tamamlanmadı."},
	
		{"Xls2xmlWithTimeout.Couldn't_find_file",
		new MessageFormat(" {0} bulunamadı, çıkılıyor ")},
	


		{"SelectedDocumentEnumeration.Invalid_document_selection_criteria.",
		 	new MessageFormat("belge seçim ölçütleri geçersiz. {0}")},			
	
		{"AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.", 
		 new MessageFormat("{0} çıkış özetine yazılırken hata.")},	
		 
		{"AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.", 
		 new MessageFormat("{0} çıkış özetine yazılırken hata.")},	

		{"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses", 
		 "Kütükten metin alma alt işleminden veri alınırken hata."},	
		 
			{"CommonAttachmentFileHandler.waiting_for_imzconv_process", 
		 "Bekleme sırasında Inso işlemi kesildi."},	
		 		 		 		 
		 	{"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
		 "İşlemin bitmesi bekleniyor."},	
		 
		{"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:", 
		new MessageFormat("Yürütülecek ek metni alma komutu: {0} ")},		 	
	
		{"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
		 	"Ek işleniyor. İşlemin bitmesi bekleniyor."}, 
		 	
		{"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping",
		 	"Kütük adında '.'X yok. Tanınan bir kütük tipi değil. Atlanıyor."}, 
		 	
		{"CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.",
		 	"Ek için özet xml kütüğü yaratılamıyor. Çıkılıyor."}, 
		 
		{"CommonAttachmentFileHandler.Error_executing_command", 
		new MessageFormat(" {0} komutu yürütülürken hata ")}, 
		
		{"CommonAttachmentFileHandler.Processing_attachment_file", 
		new MessageFormat("Ek kütüğü işleniyor: {0}")}, 
		 
		 {"CommonAttachmentFileHandler.Shutting_down_because_of_timeout.",
		 "Zamanaşımı nedeniyle Imzconve süresi sona erdiriliyor."},	
		
		{"CommonAttachmentFileHandler.Normal_termination.",
		"imzconv süreci için olağan bitiş."},
			 
		{"CommonAttachmentFileHandler.Abnormal_termination",
		"imzconv süreci için olağan dışı bitiş. Kütük adının geçerli olduğunu ve kütüğün bozuk olmadığını doğrulayın."},

		{"FileHandler.Undetached_files:", 
		new MessageFormat("Ayrılmamış kütükler: {0} ")},
		
		{"FileHandler.Will_process_attachment_afterwards.",
		"Ekler daha sonra işlenecek."},
		
		{"FileHandler.Writing_command_to_batch_file:(command)",
		new MessageFormat("Komut toplu iş kütüğüne yazılıyor: {0}")},		 	
		 	
		{"FileHandler.Failed_writing_command_to_batch_file.",
		"Komut toplu iş kütüğüne yazılamadı."},		
		 	
			{"FileHandler.Executing_commands:",
		new MessageFormat("Komut yürütülüyor: {0}")},	
		
			{"FileHandler.Command_executed_properly.",
		"Komut doğru olarak yürütüldü."},
		

		{"FileHandler.Failed_to_execute_command_in_TimeouExec.", 
		"TimeoutExec içinde konut yürütülemedi"},		 		 	
		 	
		{"FileHandler.Preparing_to_execute", 
		new MessageFormat("Yürütme hazırlığı yapılıyor: {0} ")},	
		
		{"FileHandler.Output_from_subprocess", 
		"Alt işlemin çıkışı..."},
		
		{"FileHandler.null", new MessageFormat("{0}")},
		
		{"FileHandler.execAttachment_failed.", 
		"execAttachment başarısız oldu."},
		
		{"FileHandler.Normal_end_of_output", 
		"...alt sürecin olağan çıkış sonu"},	 		 	

		{"TimeoutExec.null", new MessageFormat("{0}")},	
 
		{"TimeoutExec.Output_from_timed_thread", 
		"Zamanlanmış iş parçacığının çıkışı..."},   	
			 
		{"TimeoutExec.normal_end", "...zamanlanmış iş parçacığının olağan çıkış sonu"}, 
		
		{"TimeoutExec.Subprocess_thread_timed_out_Killing_process.",
		"Alt işlem iş parçacığı zamanaşımına uğradı. İşlem yok ediliyor. Olağan dışı çıkış sonu"}, 
		
		{"PdfSummary.pdfSummary_entered","Pdf özeti girildi"},
		{"PsSummary.psSummary_entered","Ps özeti girildi"},		 
		{"PdfSummary.Built_pdf_Summary","pdf özeti oluşturuldu"},		 
		{"PsSummary.Built_ps_Summary","ps özeti oluşturuldu"},		 
		{"PsSummaryMaker.url",new MessageFormat("url = {0}")},	 
		{"PdfSummaryMaker.url",new MessageFormat("url = {0}")},		 
		{"PdfSummaryMaker.getRefinementCondition",new MessageFormat("bu koşula ilişkin bilgisi yok : {0}")},		 
		{"PsSummaryMaker.getRefinementCondition",new MessageFormat("bu koşula ilişkin bilgisi yok : {0}")},		 
		{"PdfSummaryMaker.getRefinementHandler",new MessageFormat("bu işleyiciye ilişkin bilgisi yok : {0}")},		 
		{"PsSummaryMaker.getRefinementHandler",new MessageFormat("bu işleyiciye ilişkin bilgisi yok : {0}")},		 
		{"Pdf2xml.Error_executing_command", new MessageFormat("{0} komutu yürütülürken hata")},
		{"ExeHandler.Processing_command", new MessageFormat("{0} komutu işleniyor")},		 
		{"ExeHandler.error_processing_command", 
		new MessageFormat("Komutu işleme girişimi sırasında hata oluştu: {0}. Kütük yolunun doğru olup olmadığını denetleyin.")},	 
		{"ExeHandler.Processing_file", new MessageFormat("{0} kütüğü işleniyor")},		 
		{"ExeHandler.Not_a_self-extracting_file",
		 new MessageFormat("Bu exe kütüğü kendi kendini açan bir kütük değil: {0}. Bu kütük özetlenemez.")},	 		 
		 		 		 		 		 
	};      
  
	/**
	 * Notice text built from six literals joined into one compile-time constant; every literal but
	 * the last ends in a newline. Because it is a separate private field and not a row of
	 * contents, it never reaches callers through the bundle's lookup or its key enumeration.
	 */
	private static final String copyright = "Licensed Materials - Property of Example Corp\n" + 
		"Example Corp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" + 	
		"(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" + 
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
		"Contract with Example Corp";

	
	/** Debugging method: prints the index of each entry, then the key of the last one reached. */
	public static void main(String[] args)
	{
		// Row index shared by the loop and the catch block. When the exception fires, i is the row
		// that could not be read, so i - 1 is the last row that was read in full.
		int i = 0;
		// Running past the end of the table is the expected exit. Indexing one row beyond the last
		// throws ArrayIndexOutOfBoundsException, and the catch below turns that into a report of
		// the final key. A row with fewer than two elements throws the same way at its value slot,
		// so the report then names the row just before it.
		try
		{
			// The 1000 bound matters only if the table ever holds at least 1000 complete rows. In
			// that case no exception occurs: the loop ends after printing 999, the catch never
			// runs, and no final key is printed.
			while (i < 1000)
			{
				// Reading the value slot, not just the row, makes a row with fewer than two
				// elements throw here. The walk therefore stops at the first malformed row as
				// readily as at the end of the table.
				Object s = contents[i][1];
				// Printed only after the row's value slot has been read, so every number printed
				// names a complete row. The first line is 0, for the DocHandler entry.
				System.out.println(i);			
				// Advanced after printing, so when index i throws, rows 0 through i - 1 have all
				// been printed.
				i++;
			}
		}
		catch (Exception e)
		{
			// With n complete rows, the walk throws at i = n and this prints the key of row n - 1,
			// which is the ExeHandler self-extracting entry in the current table. If a short row
			// at index k stops the walk, it prints the key of row k - 1 instead. The catch takes
			// any Exception, not just index errors. With an empty table i would still be 0, and
			// indexing row -1 would throw out of this catch block.
			System.out.println(contents[i-1][0]);		
		}
	}

}

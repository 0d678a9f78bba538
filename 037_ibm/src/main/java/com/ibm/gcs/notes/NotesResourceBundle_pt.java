/*
 * Supplies Portuguese texts for progress, warning and error messages through the standard
 * ListResourceBundle lookup. The messages cover summarizing databases and views, handling
 * attachments, running and timing out subprocesses, and writing XML summaries. getContents hands
 * ListResourceBundle a static two-column table of key and value pairs, which it indexes by key. A
 * caller fetches a value with getObject or getString. A MessageFormat value must have its
 * placeholders filled by calling format, while a plain String value is used as it stands. The main
 * method is a separate command-line walk over the same table that reports the key of the last row
 * it could read.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * The "_pt" suffix is how ResourceBundle.getBundle finds this class when the requested locale's
 * language is Portuguese and the base name ends in NotesResourceBundle. Each key must match the
 * caller's key character for character, including dots, spaces, quotes and underscores. A key not
 * defined here is looked up in whatever parent bundle getBundle chains behind this one. The class
 * needs a public no-argument constructor, which it gets by default, so that getBundle can
 * instantiate it by reflection.
 */
public class NotesResourceBundle_pt extends ListResourceBundle {
  /**
   * ListResourceBundle calls this to get the key and value pairs it indexes for handleGetObject
   * and getKeys. Each row must hold exactly a non-null String key followed by a non-null value, or
   * ListResourceBundle throws when it builds its lookup.
   */
  public Object[][] getContents() {
    // Returns the shared static table itself, so every instance of this bundle sees the same rows
    // and the same MessageFormat objects.
    return contents;
  }

    static final Object[][] contents = {
	{"DocHandler.Processing_Doc_file", new MessageFormat("A processar ficheiro Doc {0}")},
		{"Doc2xmlStrStor.Preparing_to_execute", new MessageFormat("A preparar execução {0} ")},
		{"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.", "Excepção a executar sub-processo doc2txt."},
		{"NotesCrawlerAPI.Attachments_log_file:", new MessageFormat("Ficheiro de registo de anexos: {0} ")},
	{ "NotesCrawlerAPI.Main_log_file:", new MessageFormat("Ficheiro de registo principal: {0} ")},
		{"NotesCrawlerAPI.Finished_DoNotes_driver_program", "Programa de controlador DoNotes terminado."},
		{"NotesCrawlerAPI.ConfigFile_to_use:", new MessageFormat("Utilizar ficheiro de configuração:  {0}")},
		{"NotesCrawlerAPI.Output_batch_file:", new MessageFormat("Ficheiro de comandos de saída: {0}")},
		{"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.", "Um dos parâmetros numéricos da linha de comandos poderá não ser numérico."},
		{"DoNotes.ConfigFile_to_use:", new MessageFormat("Ficheiro de Configuraçãoa utilizar:{0}")},
		{"DoNotes.StartAtDocument:(from_command_line)", new MessageFormat("StartAtDocument:(na linha de comandos) {0} ")},
		{"DoNotes.Number_to_summarize:(from command line)", new MessageFormat("Número a resumir: (na linha de comandos) {0}")},
		{"DoNotes.Output_batch_file:", new MessageFormat("Ficheiro de comandos de saída: {0}")},
		{"DoNotes.Attachments_log_file:", new MessageFormat("Ficheiro de registo de anexos: {0} ")},
		{"DoNotes.Main_log_file:", new MessageFormat("Ficheiro de registo principal: {0} ")},
		{"DoNotes.Finished_DoNotes_driver_program", "Programa de controlador DoNotes terminado."},
		{"DoNotes.Exception_thrown_back_to_DoNotes.", "Excepção remetida para DoNotes."},


		{"NotesXMLAttributeWriter.IO_error.Cannot_create_file", new MessageFormat("Erro IO. Não é possível criar ficheiro {0} . Certifique-se de que o directório de resumo existe.")},
		{"NotesXMLAttributeWriter.Error_writing_to_output_summary", new MessageFormat("Erro ao escrever {0} no resumo de saída.")},
		{"NotesXMLAttributeWriter.IO_error.Cannot_close_file:", new MessageFormat("Erro IO. Não é possível fechar ficheiro: {0} ")},
		{"NotesXMLElementWriter.IO_error.Cannot_create_file", new MessageFormat("Erro IO. Não é possível criar ficheiro {0} . Certifique-se de que o directório de resumo existe.")},
		{"NotesXMLElementWriter.Error_writing_to_output_summary", new MessageFormat("Erro ao escrever {0} no resumo de saída.")},
		{"NotesXMLElementWriter.IO_error.Cannot_close_file:", new MessageFormat("Erro IO. Não é possível fechar ficheiro: {0} ")},
		{"NotesXMLPrintlnWriter.IO_error.Cannot_create_file", new MessageFormat("Erro IO. Não é possível criar ficheiro {0} . Certifique-se de que o directório de resumo existe.")},
		{"NotesXMLPrintlnWriter.Writing_attachment_info", new MessageFormat("Gravar informação do anexo em {0}")},
						{"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info", new MessageFormat("Gravar informação de anexo não desligado em {0}")},
						{"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:", new MessageFormat("Erro IO. Não é possível fechar ficheiro: {0} ")},

				{"NsfHandler.Processing_Nsf_file", new MessageFormat("A processar ficheiro Nsf {0}")},
						{"PdfHandler.Processing_pdf_file", new MessageFormat("A processar ficheiro pdf {0}")},
				{"PptHandler.Processing_ppt_file", new MessageFormat("A processar ficheiro ppt {0}")},
				{"PreHandler.Processing_pre_file", new MessageFormat("A processar ficheiro pre {0}")},
				{"PrzHandler.Processing_prz_file", new MessageFormat("A processar ficheiro prz {0}")},
				{"RtfHandler.Processing_Rtf_file", new MessageFormat("A processar ficheiro Rtf {0}")},
				{"TxtHandler.Processing_txt_file", new MessageFormat("A processar ficheiro txt {0}")},
				{"XlsHandler.Processing_Xls_file", new MessageFormat("A processar ficheiro Xls {0}")},

						{"ZipHandler.Extracting_file", new MessageFormat("A extrair ficheiro {0} para {1}")},
								{"ZipHandler.Skipping:", new MessageFormat("A ignorar: {0}")},
						{"ZipHandler.Processing_zip_file", new MessageFormat("A processar ficheiro zip {0}")},
						{"ZipHandler.Error_extracting_zip:", new MessageFormat("Erro ao extrair zip:{0}")},
						{"ZipHandler.Finished_unzipping_file", new MessageFormat("Terminou a descompactação do ficheiro {0}")},
				{"PsHandler.Processing_ps_file", new MessageFormat("A processar ficheiro ps {0}")},

				// NotesSetSummarizer.java
				{"NotesSetSummarizer.Could_not_make_directory_for_summaries:", new MessageFormat("Não foi possível criar directório para os resumos:{0}")},
		{"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:", new MessageFormat("A utilizar argumento de linha de comandos para startAtDocument: {0}")},
						{"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:", new MessageFormat("A utilizar argumento de linha de comandos para numberToSummarize: {0} ")},
		{"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.", "Resumo concluído. Fim do acesso a Notes."},
		{"NotesSetSummarizre.Getting_next_document_in_View:", new MessageFormat("A obter o próximo documento em Ver: {0}")},
		{"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.", "Erro ao obter os IDs de nota de documentos da vista predefinida."},
		{"NotesSetSummarizer.Running_notes.", "A executar o Notes. "},
		{"NotesSetSummarizer.Bad_output_directory, so exiting", new MessageFormat("Bad_output_directory: {0} a sair")},
		{"NotesSetSummarizer.Spawning_notes_session...", "A gerar sessão do Notes..."},
		{"NotesSetSummrizer.Session_spawned_on_platform", new MessageFormat("Sessão gerada na plataforma {0}")},
		{"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)", "Erro ao ler os ficheiros de configuração (falhou a configuração listHandler)"},
		{"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.", " Não serão resumidas quaisquer Dbs do Notes. "},
		{"NotesSetSummarizer.Single-threaded_run", "Execução de um único módulo..."},
		{"NotesSetSummarizer.Using_a_maximum_of_x_threads", new MessageFormat("A utilizar um máximo de {0} módulos.")},
		{"NotesSetSummarizer.Starting_thread_for:", new MessageFormat("A iniciar módulo para: {0}")},
		{"NotesSetSummarizer.Finished_summarizing_NotesSet", "Resumo de NotesSetconcluído"},
{"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.", "Ocorreu um erro numa localização inesperada."},
				{"NotesSetSummarizer.A_thread_is_killed", "Um Módulo é anulado devido ao tempo de espera esgotado"},

								// NotesViewSummarizer.java
								{"NotesViewSummarizer.Error_handling_attachment", new MessageFormat("Erro ao entregar anexo {0}. Certifique-se de que o caminho está correcto e que o ficheiro de anexos não está danificado \n  *** CONTINUING ***")},
								{"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.", new MessageFormat("{0} é o tipo de ficheiro na lista de inclusão de anexos.")},
								{"NotesViewSummarizer.Error_invoking_speical_routine", new MessageFormat("Especificou a rotina especial: {0} mas ocorre um erro ao tentar invocar esta rotina. Certifique-se de que a rotina especificada é válida")},
								{"NotesViewSummarizre.Adding_to_entry:", new MessageFormat("A adicionar a entrada: {0}")},
								{"NotesViewSummarizer.Error_getting_to_next_document_in_view", new MessageFormat("Erro ao obter o documento seguinte na vista -- {0} A desistir.")},
								{"NotesViewSummarizer.Summarizing_documents_this_date_and_later:", new MessageFormat("A resumir documentos desta data e posteriores : {0} para {1} ")},
								{"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified", "A realizar crawl incremental, mas sem data especificada."},
								{"NotesViewSummarizer.Doing_documents_regardless_of_date", new MessageFormat("A realizar documentos independentemente da data para {0}")},
								{"NotesViewSummarizer.Initially_skipping_document", new MessageFormat("Inicialmente a ignorar o documento {0} ")},
								{"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.", new MessageFormat(" Vá para o documento nulo {0} no decorrer do processo inicial de ignorar. Não existem {1} documentos na vista {2} da base de dados {3}. Não será resumido qualquer documento.")},
								{"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized", new MessageFormat("O documento Got_null na {0} \nActual vista/recolha {1} da base de dados {2} está vazio. \nNão será resumido qualquer documento.")},
								{"NotesViewSummarizer.Database_does_not_have_enough_documents.", new MessageFormat("Erro:  O documento got null na {0} \nActual vista/recolha: {1} da base de dados {2} possui menos de {0} documentos.\nNão será resumido qualquer documento.")},
								{"NotesViewSummarizer.Will_use_InsoFileHandler.", "Utilizará InsoFileHandler."},
								{"NotesViewSummarizer.Will_use_defaultFileHandler.", "Utilizará defaultFileHandler."},
								{"NotesViewSummarizer.Got_a_null_date_Skipping_document.", new MessageFormat("Possui uma data nula. A ignorar documento número {0} Base de Dados: {1} documento: {2}")},
								{"NotesViewSummarizer.Error_getting_date_information_for_document", new MessageFormat("Erro ao obter informação de data para o documento.{0}")},
								{"NotesViewSummarizer.Document_summarized:", new MessageFormat("Foram resumidos  {0} documentos nesta execução.")},
								{"NotesViewSummarizer.Document_has_date/time", new MessageFormat("O documento {0} em {1} possui data/hora {2}")},
								{"NotesViewSummarizer.Skipping_document_in_cremental_crawl", new MessageFormat("No crawl incremental, a ignorar documento {0} em {1}")},
								{"NotesViewSummarizer.Incremental_crawl_will_summarize", new MessageFormat("No crawl incremental, irá resumir o documento {0} em {1}")},
								{"NotesViewSummarizer.Error_in_collection", new MessageFormat("Erro na Recolha: {0}. Erro ao obter UNID e/ou NotesID. A ignorar o documento {1}. {2} documento nesta execução. ")},
								{"NotesViewSummarizer.Doc_non-null.", new MessageFormat("Documento não nulo. NotesID  = {0}, UNID = {1}")},
								{"NotesViewSummarizer.Already_done_this_noteID_Skipping_document", new MessageFormat("Já efectuou este noteID. A ignorar documento número {0} Base de D: {1} documento {2} resumido ")},
								{"NotesViewSummarizer.Error_creating_date_information", new MessageFormat("Erro ao obter informação de criação de data para o documento {0}. Foram resumidos  {1} documentos nesta execução")},
								{"NotesViewSummarizer.Error_getting_size_information", new MessageFormat("Erro ao obter informação relativa ao tamanho para este documento {0}. O documento {1} de {2} foi resumido nesta execução.")},
								{"NotesViewSummarizer.Error_getting_document_items", new MessageFormat("Erro ao obter artigos existentes no documento {0}. NotesID: a ignorar o documento {1}. O documento {2} de {3} foi resumido nesta execução.")},
										{"NotesViewSummarizer.Error_starting_summary_file_for_document", new MessageFormat("Erro ao iniciar o ficheiro de resumo para o documento {0} na base de dados {1}. Verifique o seu ficheiro de configuração e certifique-se de que o prefixo de nome de projecto xml não contém caracteres não tolerados ")},
										{"NotesViewSummarizer.Error_getting_item", new MessageFormat("Erro ao obter o artigo {0}. A ignorar o artigo.")},
										{"NotesViewSummarizer.Error_getting_item_text_from_document", new MessageFormat("Erro ao obter texto de artigos {0} no {1} documento {2}. Texto definido como cadeia vazia.")},
										{"NotesViewSummarizer.Error_getting_attachment", new MessageFormat("Erro ao obter o anexo {0}, a ignorar.")},
												{"NotesViewSummarizer.Error_preparing_to_detach_attachment:", new MessageFormat("NotesViewSummarizer.Erro ao preparar ao desligar anexo: {0}")},
										{"NotesViewSummarizer.Detaching_and_processing_attachment:", new MessageFormat("A desligar e a processar o anexo: {0}")},
										{"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.", "A sair. Existem demasiados problemas ao desligar objectos. Esgotou o espaço em disco?"},
										{"NotesViewSummarizer.Skipping_attachment:", new MessageFormat("A ignorar o anexo: {0}")},
										{"NotesViewSummarizer.Error_copying_attachment_to_disk", new MessageFormat("Erro ao copiar o anexo para o disco. Número do documento - {0}")},
										{"NotesViewSummarizer.Couldn't_get_attachment:", new MessageFormat("não foi possível obter o anexo: {0}")},
										{"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.", "Todos os campos de documento foram processados. A iniciar a sintetização dos campos."},
										{"NotesViewSummarizer.null_synthesized_fields_table.", "tabela de campos sintetizados nulos. Deverá gerar erro. "},
										{"NotesViewSummarizer.null_field_name_map", "definição de nome de campo nulo. deverá gerar erro. "},
										{"NotesViewSummarizer.Error_getting_count_of_items_in_document", new MessageFormat("Erro ao obter a contagem de artigos no documento {0} NotesID: {1} a ignorar documento, foram resumidos {2} documentos para {3}")},
												{"NotesViewSummarizer.Will_use_SelectiveFileHandler.", "Utilizará o operador de ficheiro selectivo"},

								// NotesSetInputListHandler.java
								{"NotesSetInputListHandler.Error_accessing_server", new MessageFormat("Erro ao aceder ao servidor {0}")},
										{"NotesSetInputListHandler.Error_accessing_database", new MessageFormat("Erro ao ceder à base de dados{0}")},
										{"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.", "O Nome do servidor é nulo. A assumir o servidor local. "},
										{"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.", "O Nome do servidor deve ser especificado no elemento <oneDBInfo>. A sair. "},
										{"NotesSetInputListHandler.Process_attachments_of_type:", new MessageFormat("Processe os anexos de tipo: {0}")},
										{"NotesSetInputListHandler.No_field_name_mappings", "Não existem correlações de nome de campo para esta base de dados."},
										{"NotesSetInputListHandler.Mappings:", "Correlações:"},
										{"NotesSetInputListHandler.map_field_name", "correlacione o nome do campo {0} como {1}"},
										{"NotesSetInputListHandler.No_synthesized_fields_for_this_database.", "Não existem campos sintetizados para esta base de dados."},
										{"NotesSetInputListHandler.Synthesized_fields:", "Campos sintetizados:"},
										{"NotesSetInputListHandler.field_change", "{0} ---> {1}"},
										{"NotesSetInputListHandler.Unable_to_parse_range", new MessageFormat("Não é possível interpretar o intervalo {0}. O intervalo deve incluir apenas números, vírgulas e traços.")},
										{"NotesSetInputListHandler.Will_use_document_in_range:", new MessageFormat("Utilizará o documento no intervalo: {0} ")},
										{"NotesSetInputListHandler.RunInfo_element_null.", "O elemento RunInfo é nulo. A retirar predefinições para todos parâmetros globais de execução."},
										{"NotesSetInputListHandler.Could_not_open_mail_database", "Não foi possível abrir a base de dados de correio para enviar mensagens de erro. Certifique-se de iniciou uma sessão no cliente local Notes. Certifique-se de que a base de dados de correio está definida no actual documento de Localização. A sair desta execução. \n"},
										{"NotesSetInputListHandler.Database_path_and_filename_required.", "São necessários o caminho da base de dados e o nome do ficheiro. "},
										{"NotesSetInputListHandler.No_viewName_given.", "Não foi estipulado um Nome de vista. Tentará obter a vista predefinida."},
										{"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize","A ler documentos que especificam cada base de dados a ser resumida a partir da base de dados 'fontes'."},
										{"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database", new MessageFormat("A ignorar uma entrada de formato fora de intervalo/desconhecido na base de dados {0}")},
										{"NotesSetInputListHandler.Will_process_database:", new MessageFormat("Irá processar a base de dados: {0}")},
										{"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.", "Erro ao obter informação sobre as bases de dados para efectuar crawl a partir da base de dados 'fontes'."},
										{"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.","São necessários o caminho do ficheiro XML e o nome do ficheiro."},
										{"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.", "A ler sub-rotinas que especificam cada base de dados a ser resumida a partir do ficheiro xml de entrada."},
										{"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.", new MessageFormat("Foram lidas {0} ''db''_ sub-rotinas a partir do ficheiro de entrada.")},
										{"NotesSetInputListHandler.Outputting_xml-format_input_file_to", new MessageFormat("A dar saída ao ficheiro de entrada de formato-xml para {0}")},
										{"NotesSetInputListHandler.Error_reading_document_from_database", "Erro ao ler o documento da base de dados"},
										{"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.","Erro ao ler o ficheiro de parâmetros para processamento de anexos."},
										{"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl", "Erro ao ler informação nas base de dados de Notes para efectuar crawl ou não existem bases de dados especificadas. A sair."},
										{"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):", new MessageFormat("O ficheiro não foi localizado (a apresentar lista de DBs do Notes): {0} ")},
										{"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):", new MessageFormat("O ficheiro não foi localizado (a apresentar lista de exclusões/tipos): {0}")},
										{"NotesSetInputListHandler.Error_in_input_xml_config_file.", "**Aparentemente existe um erro no ficheiro de configuração xml de entrada. \n**Verifique o formato do ficheiro."},
										{"NotesSetInputListHandler.Error_in_attachments_list_file.", "**Aparentemente existe um erro no ficheiro de lista de anexos. \n**Verifique o formato do ficheiro."},

										{"NotesSetInputListHandler.No_databases_to_crawl.", "Não existem bases de dados para efectuar crawl."},
										{"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.", "O Nome da vista deve ser especificado no elemento <oneDBInfo>.  A sair. "},
										{"NoteSetInputListHandler.Error_loading_special_handler.","Erro ao carregar um operador especial."},
										{"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.", "Erro ao interpretar a data para o crawl incremental. A sair."},
										{"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile", "Aviso: Como summarizeThisDateAndLater se encontra especificado, será efectuado um crawl incremental. No entanto, deveria ter especificado doIncrementalCrawl=\"yes\" no ficheiro spec XML."},
										{"NotesSetInputListHandler.Crawling_starting_at:", "Crawling a iniciar: {0}"},
										{"NotesSetInputListHandler.Error_getting_Notes_date", "Surgiu um erro ao obter a data de Notes?"},
										{"NotesSetInputListHandler.Old_configuration_file_detected.", "Foi detectado um ficheiro antigo de configuração. Utilize o identificador \"sourcesInXmlFile\" ou, como alternativa, o identificador \"sourcesInNotesDB\"."},
	                                     {"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file", "Não existem bases de dados para efectuar crawl listadas no ficheiro de entrada. A sair."},
		{"NotesSetInputListHandler.Error_loading_special_routine_in_database:", new MessageFormat("Erro ao carregar rotina especial na base de dados - {0}")},
		{"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from", "Não é possível carregar a Rotina especial(Ljava/lang/Hashtable)V a partir de {0}"},
		{"NotesSetInputListHandler.Reading_database_info", "A ler informação de base de dados a partir da fila"},

										// NotesViewGetter.java
										{"NotesViewGetter.The_default_view_is:", new MessageFormat("A vista predefinida é {0} ")},
										{"NotesViewGetter.Error_getting_default_view", "Erro ao obter a vista predefinida"},
										{"NotesViewGetter.No_default_view_found.", "Não foi localizada qualquer vista predefinida."},
										{"NotesViewGetter.Error_getting_all_view", "Surgiu um erro ao obter a vista 'todos'?"},
										{"NotesViewGetter.No_'all'_view_found.", "Não foi localizada qualquer vista 'todos'."},
										{"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:", new MessageFormat("A utilizar a primeira vista: {0}  Aviso: Esta vista poderá não conter todos os documentos.")},
										{"NotesViewGetter.No_views_found.", "Não foi localizada qualquer vista. "},
										{"NotesViewGetter.Next_view_name:", new MessageFormat("Próximo nome de vista: {0}")},
										{"NotesViewGetter.Has_view_named:", new MessageFormat("Possui uma vista denominada: {0}")},
										{"NoteViewGetter.Has_no_view_named:", new MessageFormat("Não possui qualquer vista denominada: {0}")},

										// NotesCrawlerThread.java
										{"NotesCrawlerThread.Databasename_does_not_end_in.nsf", new MessageFormat("O nome de base de dados não termina em .nsf: {0}")},
										{"NotesCrawlerThread.Found_existing_directory_for_deletions:", new MessageFormat("Foi localizado o directório actual para eliminações: {0}")},
										{"NotesCrawlerThread.Made_directory_for_deletions:", new MessageFormat("Foi elaborado o directório para eliminações: {0}")},
										{"NotesCrawlerThread.Cannot_make_deletion_directory", new MessageFormat("Não é possível criar directório {0} para o Notes eliminado.")},
										{"NotesCrawlerThread.Preparing_to_execute:", new MessageFormat("A preparar a execução: {0}")},
										{"NotesCrawlerThread.out", new MessageFormat("{0}")},
										{"NotesCrawlerThread.IO_error_making_deletion_list", "Erro IO ao elaborar lista de eliminação."},
										{"NotesCrawlerThread.Made_list_of_deleted_notes", new MessageFormat("Foi elaborada uma lista de notas eliminadas para {0}")},
										{"NotesCrawlerThread.Making_deletion_list_failed_for", new MessageFormat("A elaboração da lista de eliminação falhou para {0}")},
										{"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'", new MessageFormat("A gravar a data do crawl novamente em ''fontes'' relativamente a {0}")},
										{"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document", "Erro ao gravar a data do último crawl para o documento 'fontes'"},
										{"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'", "Erro ao guardar o documento com a 'data do último crawl' actualizada em 'fontes'"},
										{"NotesCrawlerThread.Starting_to_summarize", new MessageFormat("A iniciar o resumo: servidor: {0} base de dados: {1} nome de vista: {2}")},
										{"NotesCrawlerThread.summarize_all_documents_for_this_database", new MessageFormat("Para esta bd, resuma todos os documentos, começando pelo documento {0}")},
										{"NotesCrawlerThread.For_this_db_summarize", new MessageFormat("Para esta bd, resuma {0} documento, começando pelo documento {1}")},
										{"NotesCrawlerThread.xmlProjectNamePrefix:", new MessageFormat("xmlProjectNamePrefix: {0}")},
										{"NotesCrawlerThread.Detach_attachments", new MessageFormat("Desligar anexos: {0}")},
										{"NotesCrawlerThread.Process_attachments_afterwards", new MessageFormat("Processar os anexos posteriormente: {0} ")},
										{"NotesCrawlerThread.Save_attachment_files", new MessageFormat("Guardar os ficheiros de anexos: {0}")},
										{"NotesCrawlerThread.Update_date_last_crawled", new MessageFormat("Actualizar a data do último crawl: {0} ")},
												{"NotesCrawlerThread.Doing_incremental_crawl_of_docs_since", new MessageFormat("A efectuar crawl incremental de docs desde {0}")},
												{"NotesCrawlerThread.Will_use_special_handler:", new MessageFormat("Utilizará o operador especial: {0}")},

												{"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:", new MessageFormat("A adicionar ao livro de endereços, servidor/ipaddr: {0}/{1}")},
												{"NotesCrawlerThread.Error_accessing_server", new MessageFormat("Erro ao aceder ao servidor:{0} ")},
												{"NotesCrawlerThread.Error_accessing_database", new MessageFormat("Erro ao aceder a {0} a partir do servidor {1}. Verifique se o nome de base de dados está correcto. verifique também que o acesso ao servidor é o adequado. Verifique, por fim, se o ficheiro NSF é válido.")},
												{"NotesCrawlerThread.Database_filename:", new MessageFormat("Nome de ficheiro de base de dados: {0}")},
										{"NotesCrawlerThread.Database_title:", new MessageFormat("Título de base de dados: {0}")},
										{"NotesCrawlerThread.Database_replicaID:", new MessageFormat("ID de réplica de base de dados: {0}")},
											{"NotesCrawlerThread.Notes_server_name:", new MessageFormat("Nome do servidor do Notes: {0}")},
										{"NotesCrawlerThread.This_is_a_remote_database.", "Esta é uma base de dados remota. "},
											{"NotesCrawlerThread.An_existing_local_database.", new MessageFormat("Uma base de dados local existe. Nome: {0} dirres: {1}")},
										{"NotesCrawlerThread.Making_directory_for_out_summaries", new MessageFormat("A criar directório: {0} para resumos de saída.")},
										{"NotesCrawlerThread.Could_not_make_directory_for_summaries:", new MessageFormat("Não foi possível criar directório para os resumos: {0}")},
										{"NotesCrawlerThread.A_detached_local_database.", new MessageFormat("Uma base de dados local desligada. ")},
										{"NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:", new MessageFormat("Os resumos serão gravados com o nome da base de dados: {0}")},
												{"NotesCrawlerThread.Attachments_will_be_written_with_the_basename:", new MessageFormat("Os anexos serão gravados com o nome da base de dados: {0}")},
														{"NotesCrawlerThread.Summarizing_documents_regardless_of_date.", "A resumir documentos independentemente da data."},
														{"NotesCrawlerThread.Summarizing_documents_modified_after", new MessageFormat("A resumir documentos modificados depois de {0}")},
												{"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).", "Os ficheiros XML de saída serão gravados (na sua maioria) como atributos xml  (utilizando println)."},
									{"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.", "Os ficheiros XML de saída serão gravados (na sua maioria) como elementos xml."},
											{"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.", "Os ficheiros XML de saída serão gravados (na sua maioria) como atributos xml."},
												{"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:", new MessageFormat("A seleccionar documentos por IDs Universais: {0}")},
										{"NotesCrawlerThread.Selecting_documents_by_Notes_ID:", new MessageFormat("A seleccionar documentos por ID do Notes: {0} ")},
										{"NotesCrawlerThread.Notes_view_to_use:", new MessageFormat("Vista do Notes a utilizar: {0} ")},
										{"NotesCrawlerThread.Number_of_views_in_database:", new MessageFormat("Número de vistas na base de dados: {0}")},
										{"NoteCrawlerThread.View_and_UniversalID", new MessageFormat("Ver: {0} ID Universal: {1}")},
										{"NotesCrawlerThread.view_does_not_exist_in_database", new MessageFormat("{1} não existe na base de dados: {0} \nA ignorar base de dados.")},
										{"NotesCrawlerThread.selectFormula_before_enumeration:", new MessageFormat("Seleccione a Fórmula antes da enumeração: {0}")},
										{"NotesCrawlerThread.Select_formula_does_not_start_with_'@':", new MessageFormat("Seleccione uma fórmula que não comece por ''@''{0} A ignorar e utilizar vista completa.")},
										{"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.","SelectFormula ou a cadeia vazia estavam vazios. A utilizar a totalidade da vista."},
										{"NotesCrawlerThread.Doing_all_documents_in_database:", new MessageFormat("A processar todos os documentos da base de dados: {0}")},
										{"NotesCrawlerThread.Error_getting_document_Enumeration:", new MessageFormat("Erro ao obter a Enumeração de documentos: nome de vista: {0} nome da base de dados: {1}")},
										{"NotesCrawlerThread.Error_summarizing_database", new MessageFormat("Erro ao resumir a base de dados {0}")},
										{"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in",new MessageFormat("Preparado para pesquisar documentos eliminados em {0}")},
{"NotesCrawlerThread.Completed_summarization_for_database", new MessageFormat("Resumo concluído para a base de dados {0}")},
										{"NotesCrawlerThread.Will_try_to_update_crawl_date", "Tentará actualizar a data de crawl..."},
										{"NotesCrawlerThread.Updating_Date_Last_Crawled",new MessageFormat("A actualizar a Data do Último Crawl de  {0} para {1}")},
										{"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.","Não é possível gravar a data do último crawl na base de dados 'fontes'."},
										{"NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database", new MessageFormat("Ocorreu um erro numa localização inesperada da base de dados {0}. Existe uma possibilidade: O utilizador não detém permissão para aceder a esta base de dados. Certifique-se de que pode aceder à base de dados a partir do cliente de ambiente de trabalho do Notes. ")},
										{"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:",new MessageFormat("A adicionar base de dados ao final da fila devido a uma falha: {0}")},

								{"Pdf2xml.Error_executing_command", new MessageFormat("Erro ao executar o comando {0}")},
								{"Pre2xml.File_cannot_be_read_Quitting.", new MessageFormat("Não é possível ler o ficheiro {0}. Existe um problema. A sair.")},
										{"Pre2xml.Can't_find_input_file_Quitting", new MessageFormat("Não é possível localizar o ficheiro de saída {0} A sair")},
										{"Pre2xml.Not_a_pre_file_Quitting.", "O ficheiro não inicia com este tipo de registo. Não é um ficheiro .pre.  A sair."},
										{"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.","O ficheiro não inicia com a cadeia de tipo de ficheiro .pre. Não é um ficheiro .pre.A sair."},
								{"GetAllNoteIDs.Can't_find_server:",new MessageFormat("Não é possível localizar o servidor.{0}")},
										{"GetAllNoteIDs.Can't_find_database:", new MessageFormat("Não é possível localizar a base de dados:{0}")},
                                        {"GetAllNoteIDs.Can't_find_view:", new MessageFormat("Não é possível localizar a vista: {0}")},
										{"GetAllNoteIDs.Can't_find_collection_for:", new MessageFormat("Não é possível localizar a recolha para: {0}")},

										{"Prz2xml.Can't_find_input_file", new MessageFormat("Não é possível localizar o ficheiro de entrada {0}. A ignorar.")},
										{"Prz2xml.File_cannot_be_read", new MessageFormat("Não é possível ler o ficheiro {0}.Existe um problema. A ignorar.")},
										{"Prz2xml.File_not_pre_or_prz_Skipping", new MessageFormat("O ficheiro {0} não é .pre nem .prz.   Existe um problema. A ignorar.")},
										{"Prz2xml.Zero_length_file_Quitting.", "Ficheiro de comprimento zero. A sair."},
										{"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.", "O ficheiro não inicia com o tipo de registo Freelance. Este ficheiro não é .prz. A sair."},
                                                {"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting", new MessageFormat("O ficheiro não inicia com a Cadeia de tipo de ficheiro Freelance pertencente a este ficheiro: {0}Não é um ficheiro .prz. A sair.")},

                                                 {"Prz2xml.End-of-file_in_middle_of_a_page.","Existe um problema. Fim-de-ficheiro a meio de uma página. "},
										{"Ppt2xml.File_doesn't_exist", new MessageFormat("O ficheiro {0} não existe. A sair. ")},
                                                {"Ppt2xml.File_cannot_be_read_Something_wrong", new MessageFormat("Não é possível ler o ficheiro {0}. Existe um problema.  A sair.")},



										// RunInfo.java
										{"RunInfo.startAtDocument_attribute_not_a_number:", new MessageFormat("O atributo startAtDocument não é um número: {0} A sair")},
										{"RunInfo.numberToSummarize_parameter_not_a_number:", new MessageFormat("O parâmetro numberToSummarize não é um número: {0} A sair ")},
												{"RunInfo.Invalid_maximumNumberOfDetachingErrors", "Argumento não válido atribuído a MaximumNumberOfDetachingErrors no ficheiro de configuração. Atribua um número inteiro. O crawler irá agora utilizar o valor predefinido de 10."},

										// Exec Classes
										{"TimeoutExec.abnormal_end_of_output_from_timed_thread", "... fim incorrecto de saída do módulo programado"},
										{"TimeoutExec.Subprocess_thread_timed_out", "O módulo do sub-processo esgotou o tempo de espera.A terminar o processo."},
										{"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.","getDocTextThread foi interrompido -- não foi concluído."},
										{"Xls2xmlWithTimeout.Couldn't_find_file",new MessageFormat("Impossível localizar {0} A sair")},

                            {"SelectedDocumentEnumeration.Invalid_document_selection_criteria.", new MessageFormat("critérios de selecção de documentos não válidos. {0}")},
                            {"AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.", new MessageFormat("Erro ao escrever {0} no resumo de saída.")},
                                     {"AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.", new MessageFormat("Erro ao escrever {0} no resumo de saída.")},

                                     // CommonAttachmentFileHandler.java
										{"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses","Erro ao obter dados do sub-processo de obtenção de texto a partir do ficheiro."},
									{"CommonAttachmentFileHandler.waiting_for_imzconv_process","O processo inso foi interrompido ao aguardar."},
										{"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.","A aguardar que o processo seja concluído."},
										{"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:", new MessageFormat("Comando de extracção de texto de anexo para executar: {0} ")},
										{"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", "A processar o anexo. A aguardar que o processo seja concluído."},
										{"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping", "Não existe qualquer '.'X no nome de ficheiro. Não é um tipo de ficheiro reconhecido. A ignorar."},
										{"CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.","Não é possível criar um ficheiro xml de resumo de saída para o anexo. A sair."},
										{"CommonAttachmentFileHandler.Error_executing_command", new MessageFormat("Erro ao executar o comando {0} ")},
										{"CommonAttachmentFileHandler.Processing_attachment_file", new MessageFormat("A processar o ficheiro de anexos: {0}")},
									{"CommonAttachmentFileHandler.Shutting_down_because_of_timeout.","A desligar o processo Imzconve devido ao tempo de espera ter sido esgotado."},
									{"CommonAttachmentFileHandler.Normal_termination.","O processo imzconv terminou de forma normal."},
									{"CommonAttachmentFileHandler.Abnormal_termination","O processo imzconv terminou de forma incorrecta. "+
								  		"Certfique-se de que o nome do ficheiro é válido e de que o ficheiro não está danificado."},

                                // FileHandler.java

									{"FileHandler.Undetached_files:", new MessageFormat("Ficheiros ligados: {0} ")},
									{"FileHandler.Will_process_attachment_afterwards.", "Irá processar o anexo posteriormente."},
										{"FileHandler.Writing_command_to_batch_file:(command)", new MessageFormat("A gravar comando no ficheiro de comandos: {0}")},
										{"FileHandler.Failed_writing_command_to_batch_file.","Falha ao gravar comando no ficheiro de comandos: "},
										{"FileHandler.Executing_commands:",new MessageFormat("A executar comando: {0}")},
										{"FileHandler.Command_executed_properly.", "O comando foi correctamente executado. "},
										{"FileHandler.Failed_to_execute_command_in_TimeouExec.", "Falha ao executar o comando em TimeoutExec"},
										{"FileHandler.Preparing_to_execute", new MessageFormat("A preparar execução de {0} ")},
										{"FileHandler.Output_from_subprocess", "Saída de sub-processos... "},
										{"FileHandler.null", new MessageFormat("{0}")},
									{"FileHandler.execAttachment_failed.", "Falhou a execAttachment."},
										{"FileHandler.Normal_end_of_output", "... finalização normal de saída do sub-processo"},
										{"TimeoutExec.null", new MessageFormat("{0}")},
										{"TimeoutExec.Output_from_timed_thread", "Saída de módulo cronometrado..."},
									{"TimeoutExec.normal_end", "... finalização normal de saída de módulo cronometrado"},
									{"TimeoutExec.Subprocess_thread_timed_out_Killing_process.","O módulo do sub-processo esgotou o tempo de espera. A terminar o processo. Finalização incorrecta da saída"},

									// PdfSummary, PsSummary, PsSummaryMaker, PdfSummaryMaker
									{"PdfSummary.pdfSummary_entered", "Foi introduzido um resumo pdf"},
									{"PsSummary.psSummary_entered", "Foi introduzido um resumo ps"},
									{"PdfSummary.Built_pdf_Summary", "Foi construído um Resumo pdf"},
									{"PsSummary.Built_ps_Summary", "Foi construído um Resumo ps"},
									{"PsSummaryMaker.url", new MessageFormat("url = {0}")},
									{"PdfSummaryMaker.url", new MessageFormat("url = {0}")},
									{"PdfSummaryMaker.getRefinementCondition", new MessageFormat("não tem conhecimento da condição: {0}")},
					{"PsSummaryMaker.getRefinementCondition", new MessageFormat("não tem conhecimento da condição: {0}")},
					{"PdfSummaryMaker.getRefinementHandler", new MessageFormat("não tem conhecimento do operador: {0}")},
					{"PsSummaryMaker.getRefinementHandler", new MessageFormat("não tem conhecimento do operador: {0}")},
									
									
									// Pdf2xml
									{"Pdf2xml.Error_executing_command", new MessageFormat("Erro ao executar o comando {0}")},
									
									
									// ExeHandler.java
									{"ExeHandler.Processing_command", new MessageFormat("A processar o comando: {0}")},
									{"ExeHandler.error_processing_command", new MessageFormat("Ocorreu um erro ao tentar processar o comando: {0}. Certifique-se de que o caminho do ficheiro é o correcto")},
									{"ExeHandler.Processing_file", new MessageFormat("A processar o ficheiro {0}")},
									{"ExeHandler.Not_a_self-extracting_file", new MessageFormat("Este ficheiro exe não é um ficheiro de auto-extracção: {0}. Não é possível resumir este ficheiro.")}

									};




	/**
	 * Compile-time constant holding a multi-line legal notice, joined with newline characters. The
	 * table lookup does not depend on it.
	 */
	private static final String copyright = "Licensed Materials - Property of Acme\n" +
  "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
  "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Acme Corporation";

	/**
	 * Standalone check that steps through the table row by row and, once the walk stops, prints
	 * the key of the last row it read. Invoking this static method initializes the class first, so
	 * a bad MessageFormat pattern surfaces as ExceptionInInitializerError before the loop starts.
	 * The catch below does not trap that error, because it catches only Exception.
	 */
	public static void main(String args[]) {
	    // Declared outside the try so the catch block can still read how far the loop got.
	    int i=0;
	    // The walk ends by exception rather than by a length check, so this try is what turns
	    // running off the end of the table into the final report.
	    try {
	        // The bound of 1000 is fixed and is not taken from contents.length. With N rows and N
	        // below 1000, reading row N throws ArrayIndexOutOfBoundsException, and control jumps
	        // to the catch with i equal to N. If the table ever reached 1000 rows or more, the
	        // loop would finish normally and the catch would print nothing.
	        for (i=0; i < 1000; i++) {
	            // Reading column 1 checks that the row has a second element. A row with fewer than
	            // two elements throws here, and the catch then names the row before it.
	            Object obj = contents[i][1];
	            // Prints the index only after its row was read successfully. The last number
	            // printed is therefore the last readable row, which matches the key the catch
	            // prints. For example, with 300 rows the output is 0 through 299 followed by the
	            // key of row 299.
	            System.out.println(i);
	        }
	    } catch (Exception e)
	    {
	        // Uses i-1 because i is the index that failed, and the row before it is the last one
	        // read. If the failure happened at i equal to 0 (an empty table, or a short first
	        // row), this line would itself throw ArrayIndexOutOfBoundsException with index -1.
	        // That exception would leave main uncaught.
	        System.out.println(contents[i-1][0]);
	    }
	}
}

/*
 * Supplies Spanish text for a table of log and error messages, keyed by strings that join a dotted
 * prefix to a short English phrase. The static contents table is the only data. getContents hands
 * it to ListResourceBundle, which builds its lookup map from it on first use, and callers then
 * fetch entries by key. Each value is either a finished String or a MessageFormat whose numbered
 * placeholders a caller fills by calling format. The main method is a standalone check that walks
 * the table by index, printing each row number and then the key of the last row it could read.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by name. For the base name made of this package plus
 * NotesResourceBundle and a locale whose language is es, the candidate class name ends in _es.
 * getBundle then creates the class through its implicit public no-argument constructor, so the
 * class must stay public and keep that constructor. If a bundle for a more general name also
 * exists, getBundle links it as the parent, and keys missing here are looked up there. Accented
 * letters are written as backslash-u escapes, which Java turns into the real characters while
 * reading the source, so lookups return text with proper accents.
 */
public class NotesResourceBundle_es extends ListResourceBundle {

  /**
   * ListResourceBundle calls this lazily, the first time a key is looked up or listed, and copies
   * every row into a HashMap. A row whose key or value is null makes that load throw
   * NullPointerException. The key must be a String, or the cast during loading fails. When a key
   * appears twice, the later row overwrites the earlier one. For example,
   * CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish. is listed
   * twice with different text, and the second text, the one starting "Proceso de conexión", is
   * what callers get. Pdf2xml.Error_executing_command also repeats, but both copies carry the same
   * pattern, so the result does not change.
   */
  public Object[][] getContents() {
    // The shared static array itself is returned, not a copy. Once the bundle has built its map,
    // lookups read only the map, so later changes to the array are not seen. Callers receive each
    // value exactly as stored. ResourceBundle.getString casts the value to String, so it throws
    // ClassCastException for the MessageFormat rows; those rows need getObject followed by format
    // with an Object array. For example, ZipHandler.Extracting_file formatted with arguments a and
    // b yields "Extrayendo el archivo a para b".
    return contents;
  }

  /**
   * A self-check that runs without any locale lookup: it indexes the static table directly, so it
   * neither builds the bundle's map nor goes through getContents. It finds the row count by
   * reading rows until an index error occurs, then reports the last key it reached.
   */
  public static void main(String args[]){
    // n is declared outside the try block so the catch block can still read the index at which the
    // loop stopped.
    int n = 0;
    // The loop is expected to end by throwing, not by reaching its bound, because the table is
    // shorter than the bound. The try turns that out-of-range read into the final report.
    try{
      // The bound of 1000 is a fixed ceiling, not the table length. If the table ever held 1000 or
      // more rows, the loop would finish normally, nothing would be thrown, and the last-key line
      // would not print. For a table of three rows, the loop prints 0, 1 and 2; at n equal to 3
      // the read throws, and the catch prints the key of row 2.
      for ( n=0; n<1000; n++){
        // Reading column 1 of row n throws ArrayIndexOutOfBoundsException as soon as n equals
        // contents.length. A row with fewer than two elements would also throw here, stopping the
        // walk early at that row. The value read is only there to trigger the bounds check; it is
        // not used.
        Object obj = contents[n][1];
        // The index is printed only after the read succeeds, so the last number printed is
        // contents.length minus one, the highest valid row. Prefixing with the empty string turns
        // the int into a String for println.
        System.out.println("" + n);
      }
    }
    catch(Exception e){
      // Because n is the first index that failed, n minus one is the last row read successfully,
      // and its key is printed. This relies on the table having at least one row: with an empty
      // table, n would be 0 here and this read would itself throw outside the try. Any Exception
      // is caught, not only the index error, so an early stop for another reason would also be
      // reported this way.
      System.out.println(contents[n-1][0]);
    }

  }

  /**
   * Each row is a two-element array, with the lookup key first and then the value. Keys match only
   * exactly, including case, spaces and trailing punctuation, so the key that contains "Output_
   * XML_files" with a space differs from one without. The MessageFormat values are built once,
   * when the class is initialized, using the default format locale at that moment. So a numeric
   * argument such as 1500 in the maximum-threads message is grouped by that locale, not by Spanish
   * rules. Inside a pattern, a doubled apostrophe prints one, so ''sources'' formats as 'sources'.
   * Plain String rows come back verbatim, with any braces and quotes left as written.
   */
  static final Object[][] contents = {


    {"DocHandler.Processing_Doc_file", new MessageFormat("Procesando el archivo de documento {0}")},


    {"Doc2xmlStrStor.Preparing_to_execute", new MessageFormat("Prepar\u00E1ndose para ejecutar {0} ")},

    {"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.", "Excepci\u00F3n al ejecutar el subproceso doc2txt."},


    {"NotesCrawlerAPI.Attachments_log_file:", new MessageFormat("Archivo de anotaciones cronol\u00F3gicas de conexiones: {0} ")},

    {"NotesCrawlerAPI.Main_log_file:", new MessageFormat("Archivo de anotaciones cronol\u00F3gicas principal: {0} ")},

    {"NotesCrawlerAPI.Finished_DoNotes_driver_program",
      "Ha finalizado el programa del controlador DoNotes"},


    {"NotesCrawlerAPI.ConfigFile_to_use:", new MessageFormat("Archivo de configuraci\u00F3n a utilizar: {0}")},

    {"NotesCrawlerAPI.Output_batch_file:", new MessageFormat("Archivo de proceso por lotes de salida: {0}")},


    {"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.",
      "Uno de los par\u00E1metros num\u00E9ricos de la l\u00EDnea de mandatos no parece num\u00E9rico."},

    {"DoNotes.ConfigFile_to_use:", new MessageFormat("Archivo de configuraci\u00F3n a utilizar: {0}")},


    {"DoNotes.StartAtDocument:(from_command_line)",
      new MessageFormat("Iniciar un documento: (desde la l\u00EDnea de mandatos) {0} ")},

    {"DoNotes.Number_to_summarize:(from command line)",
      new MessageFormat("N\u00FAmero a resumir: (desde la l\u00EDnea de mandatos) {0}")},


    {"DoNotes.Output_batch_file:", new MessageFormat("Archivo de proceso por lotes de salida: {0}")},

    {"DoNotes.Attachments_log_file:",
      new MessageFormat("Archivo de anotaciones cronol\u00F3gicas de conexiones: {0} ")},

    {"DoNotes.Main_log_file:",
      new MessageFormat("Archivo de anotaciones cronol\u00F3gicas principal: {0} ")},

    {"DoNotes.Finished_DoNotes_driver_program",
      "Ha finalizado el programa del controlador DoNotes"},


    {"DoNotes.Exception_thrown_back_to_DoNotes.", "Excepci\u00F3n devuelta para DoNotes."},


    {"NotesXMLAttributeWriter.IO_error.Cannot_create_file",
      new MessageFormat("Error de E/S. No se puede crear el archivo {0}. Aseg\u00FArese de que el directorio de resumen existe.")},


    {"NotesXMLAttributeWriter.Error_writing_to_output_summary",
      new MessageFormat("Error al grabar {0} en el resumen de salida.")},


    {"NotesXMLAttributeWriter.IO_error.Cannot_close_file:",
      new MessageFormat("Error de E/S. No se puede cerrar el archivo: {0} ")},


    {"NotesXMLElementWriter.IO_error.Cannot_create_file",
      new MessageFormat("Error de E/S. No se puede crear el archivo {0}. Aseg\u00FArese de que el directorio de resumen existe.")},


    {"NotesXMLElementWriter.Error_writing_to_output_summary",
      new MessageFormat("Error al grabar {0} en el resumen de salida.")},


    {"NotesXMLElementWriter.IO_error.Cannot_close_file:",
      new MessageFormat("Error de E/S. No se puede cerrar el archivo: {0} ")},


    {"NotesXMLPrintlnWriter.IO_error.Cannot_create_file",
      new MessageFormat("Error de E/S. No se puede crear el archivo {0}. Aseg\u00FArese de que el directorio de resumen existe.")},



    {"NotesXMLPrintlnWriter.Writing_attachment_info",
      new MessageFormat("Grabando la informaci\u00F3n de conexi\u00F3n para {0}")},

    {"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info",
      new MessageFormat("Grabando informaci\u00F3n de conexi\u00F3n no desconectada para {0}")},

    {"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:",
      new MessageFormat("Error de E/S. No se puede cerrar el archivo: {0} ")},


    {"NsfHandler.Processing_Nsf_file", new MessageFormat("Procesando el archivo Nsf {0}")},


    {"PdfHandler.Processing_pdf_file", new MessageFormat("Procesando el archivo pdf {0}")},


    {"PptHandler.Processing_ppt_file", new MessageFormat("Procesando el archivo ppt {0}")},


    {"PreHandler.Processing_pre_file", new MessageFormat("Procesando el archivo pre {0}")},


    {"PrzHandler.Processing_prz_file", new MessageFormat("Procesando el archivo prz {0}")},


    {"RtfHandler.Processing_Rtf_file", new MessageFormat("Procesando el archivo Rtf {0}")},



    {"TxtHandler.Processing_txt_file", new MessageFormat("Procesando el archivo txt {0}")},


    {"XlsHandler.Processing_Xls_file", new MessageFormat("Procesando el archivo Xls {0}")},


    {"ZipHandler.Extracting_file", new MessageFormat("Extrayendo el archivo {0} para {1}")},

    {"ZipHandler.Skipping:", new MessageFormat("Saltando: {0}")},

    {"ZipHandler.Processing_zip_file", new MessageFormat("Procesando el archivo zip {0}")},

    {"ZipHandler.Error_extracting_zip:", new MessageFormat("Error al extraer el zip: {0}")},

    {"ZipHandler.Finished_unzipping_file", new MessageFormat("Ha finalizado el desempaquetado del archivo {0}")},


    {"PsHandler.Processing_ps_file", new MessageFormat("Procesando el archivo ps {0}")},


    {"NotesSetSummarizer.Could_not_make_directory_for_summaries:",
      new MessageFormat("No se ha podido crear el directorio para los res\u00FAmenes: {0}")},

    {"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:",
      new MessageFormat("Utilizando el argumento de la l\u00EDnea de mandatos para startAtDocument: {0}")},

    {"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:",
      new MessageFormat("Utilizando el argumento de la l\u00EDnea de mandatos para numberToSummarize: {0} ")},

    {"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.",
      "Ha finalizado el resumen. Fin del acceso a Notes."},


    {"NotesSetSummarizre.Getting_next_document_in_View:",
      new MessageFormat("Obteniendo el siguiente documento en la Vista: {0}")},


    {"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.",
      "Error al obtener los ID de Notes de los documentos en la vista por omisi\u00F3n."},



    {"NotesSetSummarizer.Running_notes.", "Ejecutando Notes."},

    {"NotesSetSummarizer.Bad_output_directory, so exiting",
      new MessageFormat("Directorio_salida_an\u00F3malo: {0}  saliendo")},


    {"NotesSetSummarizer.Spawning_notes_session...", "Ejecutando la sesi\u00F3n de Notes..."},

    {"NotesSetSummrizer.Session_spawned_on_platform",
      new MessageFormat("Sesi\u00F3n ejecutada en la plataforma {0}")},


    {"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)",
      "Error al leer los archivos de configuraci\u00F3n (ha fallado la configuraci\u00F3n de listHandler)"},


    {"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.",
      "  No se resumir\u00E1n las BD de Notes."},


    {"NotesSetSummarizer.Single-threaded_run", "Ejecuci\u00F3n de una sola hebra..."},

    {"NotesSetSummarizer.Using_a_maximum_of_x_threads",
      new MessageFormat("Utilizando un m\u00E1ximo de {0} hebras.")},


    {"NotesSetSummarizer.Starting_thread_for:",
      new MessageFormat("Iniciando la hebra para: {0}")},


    {"NotesSetSummarizer.Finished_summarizing_NotesSet",
      "Ha finalizado el resumen de NotesSet"},


    {"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.",
      " Se ha producido un error en alguna parte inesperada."},


    {"NotesSetSummarizer.A_thread_is_killed",
      "Se ha eliminado una hebra porque ha sobrepasado el tiempo de espera"},


    {"NotesViewSummarizer.Error_handling_attachment",
      new MessageFormat("Error al manejar la conexi\u00F3n {0}. Aseg\u00FArese de que la v\u00EDa de acceso es correcta y de que el archivo de conexi\u00F3n no est\u00E9 da\u00F1ado\n  *** CONTINUANDO ***")},


    {"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.",
      new MessageFormat("{0} es un tipo de archivo en la lista de inclusi\u00F3n de conexiones.")},


    {"NotesViewSummarizer.Error_invoking_speical_routine",
      new MessageFormat("Ha especificado la rutina especial {0}, pero se produce un error cuando se intenta invocar esta rutina. Aseg\u00FArese de que la rutina especificada es v\u00E1lida")},

    {"NotesViewSummarizre.Adding_to_entry:", new MessageFormat("A\u00F1adiendo a la entrada: {0}")},

    {"NotesViewSummarizer.Error_getting_to_next_document_in_view",
      new MessageFormat("Error al llegar al siguiente documento en la vista -- {0} Saliendo.")},


    {"NotesViewSummarizer.Summarizing_documents_this_date_and_later:",
      new MessageFormat("Resumiendo los documentos de esta fecha y posteriores: {0} para {1} ")},


    {"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified",
      "Haciendo un recorrido incremental, pero sin fecha especificada. "},


    {"NotesViewSummarizer.Doing_documents_regardless_of_date",
      new MessageFormat("Haciendo documentos independientemente de la fecha para {0}")},


    {"NotesViewSummarizer.Initially_skipping_document",
      new MessageFormat("Saltando inicialmente el documento {0} ")},


    {"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.",
      new MessageFormat(" Se ha obtenido un documento nulo {0} durante el salto inicial. No hay {1} documentos en la vista {2} de la base de datos {3}. No se resumir\u00E1 ning\u00FAn documento.")},

    {"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized",
      new MessageFormat("Se ha obtenido un documento nulo en {0} \nLa vista actual/colecci\u00F3n {1} de la base de datos {2} est\u00E1 vac\u00EDa.\nNo se resumir\u00E1 ning\u00FAn documento.")},

    {"NotesViewSummarizer.Database_does_not_have_enough_documents.",
      new MessageFormat("Error: Se ha obtenido un documento nulo en {0} \nLa vista actual/colecci\u00F3n {1} de la base de datos {2} tiene menos de {0} documentos.\nNo se resumir\u00E1 ning\u00FAn documento.")},


    {"NotesViewSummarizer.Will_use_InsoFileHandler.",
      "Se utilizar\u00E1 InsoFileHandler."},

    {"NotesViewSummarizer.Will_use_defaultFileHandler.",
      "Se utilizar\u00E1 defaultFileHandler."},

    {"NotesViewSummarizer.Got_a_null_date_Skipping_document.",
      new MessageFormat("Se ha obtenido una fecha nula. Saltando el n\u00FAmero de documento {0} Base de datos: {1} documento: {2}")},


    {"NotesViewSummarizer.Error_getting_date_information_for_document",
      new MessageFormat("Error al obtener la informaci\u00F3n de fecha para el documento {0}")},


    {"NotesViewSummarizer.Document_summarized:",
      new MessageFormat(" Se ha resumido el documento {0} en esta ejecuci\u00F3n")},


    {"NotesViewSummarizer.Document_has_date/time",
      new MessageFormat("El documento {0} de {1} tiene la fecha/hora {2}")},


    {"NotesViewSummarizer.Skipping_document_in_cremental_crawl",
      new MessageFormat("En el recorrido incremental, saltando el documento {0} de {1}")},


    {"NotesViewSummarizer.Incremental_crawl_will_summarize",
      new MessageFormat("En el recorrido incremental, se resumir\u00E1 el documento {0} de {1}")},


    {"NotesViewSummarizer.Error_in_collection",
      new MessageFormat("Error en la colecci\u00F3n: {0}. Error al obtener UNID y/o NotesID. Saltando el documento {1}. Documento {2} en esta ejecuci\u00F3n.")},


    {"NotesViewSummarizer.Doc_non-null.",
      new MessageFormat("Documento no nulo. NotesID = {0}, UNID = {1}")},


    {"NotesViewSummarizer.Already_done_this_noteID_Skipping_document",
      new MessageFormat("Este ID de nota ya est\u00E1 hecho. Saltando el n\u00FAmero de documento {0}; Base de datos {1}; documento {2} resumido")},


    {"NotesViewSummarizer.Error_creating_date_information",
      new MessageFormat("Error al obtener la informaci\u00F3n de fecha de creaci\u00F3n para el documento {0}. Se ha resumido el documento {1} en esta ejecuci\u00F3n")},


    {"NotesViewSummarizer.Error_getting_size_information",
      new MessageFormat("Error al obtener la informaci\u00F3n de tama\u00F1o para el documento {0}. Se ha resumido el documento {1} de {2} en esta ejecuci\u00F3n")},


    {"NotesViewSummarizer.Error_getting_document_items",
      new MessageFormat("Error al obtener elementos de documento en el documento {0}. NotesID: {1} Saltando el documento. Se ha resumido el documento {2} de {3} en esta ejecuci\u00F3n")},


    {"NotesViewSummarizer.Error_starting_summary_file_for_document",
      new MessageFormat("Error al iniciar el archivo de resumen para el documento {0} de la base de datos {1}. Compruebe el archivo de configuraci\u00F3n y aseg\u00FArese de que el prefijo de nombre de proyecto xml no contiene caracteres raros")},


    {"NotesViewSummarizer.Error_getting_item",
      new MessageFormat("Error al obtener el elemento {0}. Saltando el elemento")},

    {"NotesViewSummarizer.Error_getting_item_text_from_document",
      new MessageFormat("Error al obtener el texto de elemento {0} en el documento de {1} {2}. Texto establecido en una serie vac\u00EDa.")},


    {"NotesViewSummarizer.Error_getting_attachment",
      new MessageFormat("Error al obtener la conexi\u00F3n {0}, saltando.")},


    {"NotesViewSummarizer.Error_preparing_to_detach_attachment:",
      new MessageFormat("NotesViewSummarizer. Error al preparar la desconexi\u00F3n de la conexi\u00F3n: {0}")},


    {"NotesViewSummarizer.Detaching_and_processing_attachment:",
      new MessageFormat("Desconect\u00E1ndose y procesando la conexi\u00F3n: {0}")},

    {"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.",
      "Saliendo. Demasiados problemas al desconectar los objetos. \u00BFFalta espacio de disco?"},


    {"NotesViewSummarizer.Skipping_attachment:",
      new MessageFormat("Saltando la conexi\u00F3n: {0}")},

    {"NotesViewSummarizer.Error_copying_attachment_to_disk",
      new MessageFormat("Error al copiar la conexi\u00F3n en el disco. N\u00FAmero de documento - {0}")},


    {"NotesViewSummarizer.Couldn't_get_attachment:",
      new MessageFormat("No se ha podido obtener la conexi\u00F3n: {0}")},


    {"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.",
      "Se han procesado todos los campos de documento. Empezando a sintetizar campos."},


    {"NotesViewSummarizer.null_synthesized_fields_table.",
      "Tabla de campos sintetizados nula. Esto no debe ser correcto"},

    {"NotesViewSummarizer.null_field_name_map",
      "Correlaci\u00F3n de nombre de campo nula. Esto no debe ser correcto."},



    {"NotesViewSummarizer.Error_getting_count_of_items_in_document",
      new MessageFormat("Error al obtener el recuento de elementos en el documento {0} NotesID: {1} Saltando el documento, {2} documentos resumidos para {3}")},


    {"NotesViewSummarizer.Will_use_SelectiveFileHandler.",
      "Se utilizar\u00E1 el manejador de archivos selectivo"},


    {"NotesSetInputListHandler.Error_accessing_server",
      new MessageFormat("Error al acceder al servidor {0}")},


    {"NotesSetInputListHandler.Error_accessing_database",
      new MessageFormat("Error al acceder a la base de datos {0}")},

    {"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.",
      "El nombre de servidor es nulo. Se presupone el servidor local. "},


    {"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.",
      "Se debe especificar el nombre de servidor en el elemento de <InfoUnaBD>. Saliendo. "},


    {"NotesSetInputListHandler.Process_attachments_of_type:",
      new MessageFormat("Las conexiones del proceso son del tipo: {0}")},


    {"NotesSetInputListHandler.No_field_name_mappings",
      "No hay correlaciones de nombre de campo para esta base de datos."},



    {"NotesSetInputListHandler.Mappings:", "Correlaciones:"},

    {"NotesSetInputListHandler.map_field_name",
      "Correlacione el nombre de campo {0} con {1}"},

    {"NotesSetInputListHandler.No_synthesized_fields_for_this_database.",
      "No hay campos sintetizados para esta base de datos."},


    {"NotesSetInputListHandler.Synthesized_fields:",
      "Campos sintetizados:"},


    {"NotesSetInputListHandler.field_change",
      "{0} ---> {1}"},


    {"NotesSetInputListHandler.Unable_to_parse_range",
      new MessageFormat("No se puede analizar el rango {0}. El rango s\u00F3lo debe incluir n\u00FAmeros, comas y guiones")},


    {"NotesSetInputListHandler.Will_use_document_in_range:",
      new MessageFormat("Se utilizar\u00E1 el documento del rango: {0} ")},

    {"NotesSetInputListHandler.RunInfo_element_null.",
      "El elemento RunInfo es nulo. Tomando los valores por omisi\u00F3n para todos los par\u00E1metros de ejecuci\u00F3n globales."},

    {"NotesSetInputListHandler.Could_not_open_mail_database",
      "No se ha podido abrir la base de datos de correo para enviar mensajes de error. Aseg\u00FArese de que ha iniciado la sesi\u00F3n del cliente de Notes local. Compruebe si se ha establecido la base de datos de correo en el documento de ubicaci\u00F3n actual. Saliendo de esta ejecuci\u00F3n. \n"},

    {"NotesSetInputListHandler.Database_path_and_filename_required.",
      "Son necesarios la v\u00EDa de acceso de la base de datos y el nombre de archivo."},


    {"NotesSetInputListHandler.No_viewName_given.",
      "No se ha proporcionado un nombre de vista. Se intentar\u00E1 obtener la vista por omisi\u00F3n."},


    {"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize",
      "Leyendo los documentos que especifican las bases de datos a resumir de la base de datos 'sources'."},


    {"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database",
      new MessageFormat("Saltando la entrada que se encuentra fuera del rango/con formato desconocido en la base de datos {0}")},


    {"NotesSetInputListHandler.Will_process_database:",
      new MessageFormat("Se procesar\u00E1 la base de datos: {0}")},


    {"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.",
      "Error al obtener la informaci\u00F3n sobre las bases de datos a recorrer de la base de datos 'sources'."},


    {"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.",
      "Son necesarios la v\u00EDa de acceso y el nombre del archivo XML fuente."},

    {"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.",
      "Leyendo las stanzas que especifican las bases de datos a resumir del archivo xml de entrada. "},


    {"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.",
      new MessageFormat("{0} stanzas_''bd'' le\u00EDdas del archivo de entrada.")},


    {"NotesSetInputListHandler.Outputting_xml-format_input_file_to",
      new MessageFormat("Extrayendo el archivo de entrada de formato xml para {0}")},


    {"NotesSetInputListHandler.Error_reading_document_from_database",
      "Error al leer un documento de la base de datos"},


    {"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.",
      "Error al leer el archivo de par\u00E1metros para el proceso de conexiones."},

    {"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl",
      "Error al leer la informaci\u00F3n sobre las bases de datos de Notes a recorrer o bien no est\u00E1 especificada ninguna base de datos. Saliendo."},


    {"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):",
      new MessageFormat("No se ha encontrado el archivo (dando lista de las BD de Notes): {0} ")},

    {"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):",
      new MessageFormat("No se ha encontrado el archivo (dando lista de exclusiones/tipos): {0}")},


    {"NotesSetInputListHandler.Error_in_input_xml_config_file.",
      "**Parece que hay un error en el archivo de configuraci\u00F3n xml de entrada. \n**Compruebe su formato. "},


    {"NotesSetInputListHandler.Error_in_attachments_list_file.",
      "**Parece que hay un error en el archivo de lista de conexiones. \n**Compruebe su formato."},


    {"NotesSetInputListHandler.No_databases_to_crawl.", "No hay bases de datos para recorrer."},


    {"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.",
      "Se debe especificar el nombre de vista en el elemento de <InfoUnaBD>. Saliendo. "},


    {"NoteSetInputListHandler.Error_loading_special_handler.",
      "Error al cargar el manejador especial."},


    {"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.",
      "Error al analizar la fecha para el recorrido incremental. Saliendo."},

    {"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile",
      "Aviso: puesto que se ha especificado summarizeThisDateAndLater, se realizar\u00E1 un recorrido incremental. No obstante, se deber\u00EDa haber indicado doIncrementalCrawl=\"yes\" en el archivo XML espec\u00EDfico."},


    {"NotesSetInputListHandler.Crawling_starting_at:",
      "Iniciando el recorrido en: {0}"},


    {"NotesSetInputListHandler.Error_getting_Notes_date",
      "\u00BFError al obtener la fecha de Notes?"},


    {"NotesSetInputListHandler.Old_configuration_file_detected.",
      "Se ha detectado un archivo de configuraci\u00F3n antiguo. Utilice el indicador \"sourcesInXmlFile\" o el indicador \"sourcesInNotesDB\" como alternativa."},


    {"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file",
      "No se listan bases de datos para recorrer en el archivo de entrada. Saliendo."},



    {"NotesSetInputListHandler.Error_loading_special_routine_in_database:",
      new MessageFormat("Error al cargar la rutina especial en la base de datos - {0}")},


    {"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from",
      "No se puede cargar specialRoutine(Ljava/lang/Hashtable)V desde {0}"},


    {"NotesSetInputListHandler.Reading_database_info",
      "Leyendo informaci\u00F3n de base de datos desde la cola"},


    {"NotesViewGetter.The_default_view_is:",
      new MessageFormat("{0} es la vista por omisi\u00F3n")},


    {"NotesViewGetter.Error_getting_default_view",
      "Error al obtener la vista por omisi\u00F3n"},


    {"NotesViewGetter.No_default_view_found.",
      "No se ha encontrado la vista por omisi\u00F3n."},


    {"NotesViewGetter.Error_getting_all_view",
      "\u00BFError al obtener la vista 'todas'?"},


    {"NotesViewGetter.No_'all'_view_found.",
      "No se ha encontrado la vista 'todaa'."},


    {"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:",
      new MessageFormat("Utilizando la primera vista: {0}  Aviso: Puede que esta vista no contenga todos los documentos.")},


    {"NotesViewGetter.No_views_found.", "No se han encontrado vistas."},


    {"NotesViewGetter.Next_view_name:",
      new MessageFormat("Siguiente nombre de vista: {0}")},

    {"NotesViewGetter.Has_view_named:",
      new MessageFormat("Tiene la vista denominada: {0}")},


    {"NoteViewGetter.Has_no_view_named:",
      new MessageFormat("No tiene ninguna vista denominada: {0}")},


    {"NotesCrawlerThread.Databasename_does_not_end_in.nsf",
      new MessageFormat("El nombre de base de datos no termina en .nsf: {0}")},



    {"NotesCrawlerThread.Found_existing_directory_for_deletions:",
      new MessageFormat("Se ha encontrado el directorio existente para las supresiones: {0}")},


    {"NotesCrawlerThread.Made_directory_for_deletions:",
      new MessageFormat("Creado el directorio para las supresiones: {0}")},

    {"NotesCrawlerThread.Cannot_make_deletion_directory",
      new MessageFormat("No se puede crear el directorio {0} para las notas suprimidas. ")},

    {"NotesCrawlerThread.Preparing_to_execute:",
      new MessageFormat("Preparando para ejecutar: {0}")},

    {"NotesCrawlerThread.out",
      new MessageFormat("{0}")},

    {"NotesCrawlerThread.IO_error_making_deletion_list",
      "Error de E/S al crear la lista de supresiones."},


    {"NotesCrawlerThread.Made_list_of_deleted_notes",
      new MessageFormat("Creada la lista de notas suprimidas para {0}")},


    {"NotesCrawlerThread.Making_deletion_list_failed_for",
      new MessageFormat("Ha fallado la creaci\u00F3n de la lista de supresiones para {0}")},


    {"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'",
      new MessageFormat("Grabando la fecha recorrida de nuevo en ''sources'' para {0}")},

    {"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document",
      "Error al grabar la \u00FAltima fecha recorrida en el documento 'sources'"},


    {"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'",
      " Error al guardar el documento con actualizaci\u00F3n de '\u00FAltima fecha recorrida' en 'sources'"},


    {"NotesCrawlerThread.Starting_to_summarize",
      new MessageFormat("Iniciando el resumen: servidor: {0} base de datos: {1} nombre de vista: {2}")},

    {"NotesCrawlerThread.summarize_all_documents_for_this_database",
      new MessageFormat("Para esta bd, se deben resumir todos los documentos a partir del documento {0}")},

    {"NotesCrawlerThread.For_this_db_summarize",
      new MessageFormat(" Para esta bd, se deben resumir {0} documentos a partir del documento {1}")},


    {"NotesCrawlerThread.xmlProjectNamePrefix:",
      new MessageFormat("xmlProjectNamePrefix: {0}")},

    {"NotesCrawlerThread.Detach_attachments",
      new MessageFormat("Conexiones a desconectar: {0}")},


    {"NotesCrawlerThread.Process_attachments_afterwards",
      new MessageFormat("Conexiones a procesar despu\u00E9s: {0} ")},


    {"NotesCrawlerThread.Save_attachment_files",
      new MessageFormat("Archivos de conexi\u00F3n a guardar: {0}")},

    {"NotesCrawlerThread.Update_date_last_crawled",
      new MessageFormat("\u00DAltima fecha recorrida a actualizar: {0} ")},


    {"NotesCrawlerThread.Doing_incremental_crawl_of_docs_since",
      new MessageFormat("Haciendo un recorrido incremental de documentos desde {0}")},


    {"NotesCrawlerThread.Will_use_special_handler:",
      new MessageFormat("Se utilizar\u00E1 el manejador especial: {0}")},


    {"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:",
      new MessageFormat("A\u00F1adiendo en la agenda, servidor/dirIP: {0}/{1}")},


    {"NotesCrawlerThread.Error_accessing_server",
      new MessageFormat("Error al acceder al servidor: {0} ")},


    {"NotesCrawlerThread.Error_accessing_database",
      new MessageFormat("Error al acceder a {0} desde el servidor {1}. Compruebe si el nombre de base de datos es correcto. Adem\u00E1s, compruebe si tiene el acceso adecuado al servidor. Finalmente, compruebe si se trata realmente de un archivo NSF v\u00E1lido.")},

    {"NotesCrawlerThread.Database_filename:",
      new MessageFormat("Nombre de archivo de base de datos: {0}")},


    {"NotesCrawlerThread.Database_title:",
      new MessageFormat("T\u00EDtulo de base de datos: {0}")},

    {"NotesCrawlerThread.Database_replicaID:",
      new MessageFormat("ID de r\u00E9plica de base de datos: {0}")},

    {"NotesCrawlerThread.Notes_server_name:",
      new MessageFormat("Nombre del servidor de Notes: {0}")},

    {"NotesCrawlerThread.This_is_a_remote_database.",
      "\u00C9sta es una base de datos remota."},


    {"NotesCrawlerThread.An_existing_local_database.",
      new MessageFormat("Base de datos local existente. Nombre: {0} dirResumen: {1}")},


    {"NotesCrawlerThread.Making_directory_for_out_summaries",
      new MessageFormat("Creando el directorio {0} para los res\u00FAmenes de salida. ")},

    {"NotesCrawlerThread.Could_not_make_directory_for_summaries:",
      new MessageFormat("No se ha podido crear el directorio para los res\u00FAmenes: {0}")},

    {"NotesCrawlerThread.A_detached_local_database.",
      new MessageFormat("Base de datos local desconectada.")},


    {"NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:",
      new MessageFormat("Los res\u00FAmenes se grabar\u00E1n con el nombre de base: {0}")},


    {"NotesCrawlerThread.Attachments_will_be_written_with_the_basename:",
      new MessageFormat("Las conexiones se grabar\u00E1n con el nombre de base: {0}")},


    {"NotesCrawlerThread.Summarizing_documents_regardless_of_date.",
      "Resumiendo documentos independientemente de la fecha."},


    {"NotesCrawlerThread.Summarizing_documents_modified_after",
      new MessageFormat("Resumiendo los documentos modificados despu\u00E9s de {0}")},


    {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).",
      "Los archivos XML de salida se grabar\u00E1n (en su mayor\u00EDa) como atributos xml (utilizando println)."},


    {"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.",
      "Los archivos XML de salida se grabar\u00E1n (en su mayor\u00EDa) como elementos xml."},


    {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.",
      "Los archivos XML de salida se grabar\u00E1n (en su mayor\u00EDa) como atributos xml."},


    {"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:",
      new MessageFormat("Seleccionando documentos por el ID universal: {0}")},

    {"NotesCrawlerThread.Selecting_documents_by_Notes_ID:",
      new MessageFormat("Seleccionando documentos por el ID de nota: {0} ")},


    {"NotesCrawlerThread.Notes_view_to_use:",
      new MessageFormat("Vista de Notes a utilizar: {0} ")},


    {"NotesCrawlerThread.Number_of_views_in_database:",
      new MessageFormat("N\u00FAmero de vistas de la base de datos: {0}")},


    {"NoteCrawlerThread.View_and_UniversalID",
      new MessageFormat("Vista: {0} ID universal: {1}")},


    {"NotesCrawlerThread.view_does_not_exist_in_database",
      new MessageFormat(" {1} no existe en la base de datos: {0} \nSaltando la base de datos.")},


    {"NotesCrawlerThread.selectFormula_before_enumeration:",
      new MessageFormat("selectFormula es anterior a la enumeraci\u00F3n: {0}")},


    {"NotesCrawlerThread.Select_formula_does_not_start_with_'@':",
      new MessageFormat("Selectformula no empieza con ''@''{0}. Ignorando y utilizando la vista completa. ")},

    {"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.",
      "SelectFormula ten\u00EDa un valor nulo o la serie estaba vac\u00EDa. Utilizando la vista completa."},


    {"NotesCrawlerThread.Doing_all_documents_in_database:",
      new MessageFormat("Haciendo todos los documentos de la base de datos: {0}")},

    {"NotesCrawlerThread.Error_getting_document_Enumeration:",
      new MessageFormat("Error al obtener la enumeraci\u00F3n de la documentaci\u00F3n: nombre de vista: {0}  nombre de base de datos: {1}")},


    {"NotesCrawlerThread.Error_summarizing_database",
      new MessageFormat("Error al resumir la base de datos {0}")},


    {"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in",
      new MessageFormat("Preparado para buscar los documentos suprimidos en {0}")},

    {"NotesCrawlerThread.Completed_summarization_for_database",
      new MessageFormat("Resumen completado para la base de datos {0}")},


    {"NotesCrawlerThread.Will_try_to_update_crawl_date",
      "Se intentar\u00E1 actualizar la fecha del recorrido..."},


    {"NotesCrawlerThread.Updating_Date_Last_Crawled",
      new MessageFormat("Actualizando la \u00FAltima fecha recorrida para {0} en {1}")},


    {"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.",
      " No se puede grabar la \u00FAltima fecha recorrida en la base de datos 'sources'."},


    {"NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database",
      new MessageFormat("Se ha producido un error en alguna parte inesperada dentro de la base de datos {0}. Una posibilidad: No tiene permiso para acceder a esta base de datos. Aseg\u00FArese de que puede acceder a ella desde el cliente de Notes de sobremesa.")},


    {"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:",
      new MessageFormat("A\u00F1adiendo la base de datos otra vez al final de la cola por una anomal\u00EDa: {0}")},

    {"Pdf2xml.Error_executing_command",
      new MessageFormat("Error al ejecutar el mandato {0}")},


    {"Pre2xml.File_cannot_be_read_Quitting.",
      new MessageFormat("No se puede leer el archivo {0}. Hay alg\u00FAn error. Saliendo.")},


    {"Pre2xml.Can't_find_input_file_Quitting",
      new MessageFormat("No se puede encontrar el archivo de entrada {0}. Saliendo.")},


    {"Pre2xml.Not_a_pre_file_Quitting.",
      "El archivo no empieza con un tipo de registro. No es un archivo .pre. Saliendo."},


    {"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.",
      "El archivo no empieza con una serie 'magic' de archivo .pre. No es un archivo .pre.  Saliendo."},


    {"GetAllNoteIDs.Can't_find_server:",
      new MessageFormat("No se puede encontrar el servidor: {0}")},


    {"GetAllNoteIDs.Can't_find_database:",
      new MessageFormat("No se puede encontrar la base de datos: {0}")},


    {"GetAllNoteIDs.Can't_find_view:",
      new MessageFormat("No se puede encontrar la vista: {0}")},


    {"GetAllNoteIDs.Can't_find_collection_for:",
      new MessageFormat("No se puede encontrar la colecci\u00F3n para: {0}")},


    {"Prz2xml.Can't_find_input_file",
      new MessageFormat("No se puede encontrar el archivo de entrada {0}. Saltando.")},


    {"Prz2xml.File_cannot_be_read",
      new MessageFormat("No se puede leer el archivo {0}. Hay alg\u00FAn error. Saltando.")},


    {"Prz2xml.File_not_pre_or_prz_Skipping",
      new MessageFormat("El archivo {0} no es un archivo .pre ni .prz. Hay alg\u00FAn error. Saltando.")},


    {"Prz2xml.Zero_length_file_Quitting.",
      "Archivo de longitud cero. Saliendo."},


    {"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.",
      "El archivo no empieza con el tipo de registro Freelance. No es un archivo .prz. Saliendo."},


    {"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting",
      new MessageFormat("El archivo no empieza con la serie de Freelance magicString de este archivo: {0}. No es un archivo .prz. Saliendo.")},


    {"Prz2xml.End-of-file_in_middle_of_a_page.",
      "Hay alg\u00FAn error. Un fin de archivo se halla en medio de una p\u00E1gina."},


    {"Ppt2xml.File_doesn't_exist",
      new MessageFormat("El archivo {0} no existe. Saliendo ")},


    {"Ppt2xml.File_cannot_be_read_Something_wrong",
      new MessageFormat("No se puede leer el archivo {0}. Hay alg\u00FAn error. Saliendo.")},


    {"RunInfo.startAtDocument_attribute_not_a_number:",
      new MessageFormat("El atributo startAtDocument no es un n\u00FAmero: {0} Saliendo ")},


    {"RunInfo.numberToSummarize_parameter_not_a_number:",
      new MessageFormat("El par\u00E1metro numberToSummarize no es un n\u00FAmero: {0} Saliendo ")},


    {"RunInfo.Invalid_maximumNumberOfDetachingErrors",
      "Se ha proporcionado un argumento no v\u00E1lido para MaximumNumberOfDetachingErrors en el archivo de configuraci\u00F3n. Proporcione un entero. Ahora el sistema de recorrido utilizar\u00E1 el valor por omisi\u00F3n de 10"},


    {"TimeoutExec.abnormal_end_of_output_from_timed_thread",
      "...Fin anormal de la salida de la hebra de tiempo excedido"},


    {"TimeoutExec.Subprocess_thread_timed_out",
      "La hebra de subproceso ha sobrepasado el tiempo de espera.  Eliminando el proceso."},


    {"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.",
      "Se ha interrumpido getDocTextThread -- no ha finalizado."},


    {"Xls2xmlWithTimeout.Couldn't_find_file",
      new MessageFormat("No se ha podido encontrar {0} Saliendo")},


    {"SelectedDocumentEnumeration.Invalid_document_selection_criteria.",
      new MessageFormat("Criterios de selecci\u00F3n de documento no v\u00E1lidos. {0}")},


    {"AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.",
      new MessageFormat("Error al grabar {0} en el resumen de salida.")},


    {"AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.",
      new MessageFormat("Error al grabar {0} en el resumen de salida.")},


    {"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses",
      "Error al obtener datos de subproceso mientras se obten\u00EDa texto de un archivo."},



    {"CommonAttachmentFileHandler.waiting_for_imzconv_process",
      "El proceso Inso se ha interrumpido durante la espera."},


    {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
      "Esperando a que finalice el proceso."},

    {"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:",
      new MessageFormat("Mandato de extracci\u00F3n de texto de conexi\u00F3n que se debe ejecutar: {0} ")},

    {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
      "Proceso de conexi\u00F3n. Esperando a que finalice el proceso."},

    {"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping",
      "No existe '.'X en el nombre de archivo. No es un tipo de archivo reconocido. Saltando"},

    {"CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.",
      "No se puede crear el archivo xml de resumen de salida para la conexi\u00F3n. Saliendo."},

    {"CommonAttachmentFileHandler.Error_executing_command",
      new MessageFormat("Error al ejecutar el mandato {0} ")},

    {"CommonAttachmentFileHandler.Processing_attachment_file",
      new MessageFormat("Procesando el archivo de conexi\u00F3n: {0}")},

    {"CommonAttachmentFileHandler.Shutting_down_because_of_timeout.",
      "Cerrando el proceso Imzconve por tiempo de espera excedido."},

    {"CommonAttachmentFileHandler.Normal_termination.",
      "Terminaci\u00F3n normal para el proceso imzconv."},

    {"CommonAttachmentFileHandler.Abnormal_termination",
      "Terminaci\u00F3n anormal para el proceso imzconv. Aseg\u00FArese de que el nombre de archivo es v\u00E1lido y de que el archivo no est\u00E1 corrupto"},

    {"FileHandler.Undetached_files:",
      new MessageFormat("Archivos desconectados: {0} ")},

    {"FileHandler.Will_process_attachment_afterwards.",
      "Se procesar\u00E1 la conexi\u00F3n despu\u00E9s."},

    {"FileHandler.Writing_command_to_batch_file:(command)",
      new MessageFormat("Grabando el mandato en el archivo de proceso por lotes: {0}")},

    {"FileHandler.Failed_writing_command_to_batch_file.",
      "Ha fallado la grabaci\u00F3n del mandato en el archivo de proceso por lotes."},


    {"FileHandler.Executing_commands:",
      new MessageFormat("Ejecutando el mandato: {0}")},


    {"FileHandler.Command_executed_properly.",
      "El mandato se ha ejecutado correctamente."},


    {"FileHandler.Failed_to_execute_command_in_TimeouExec.",
      "No se ha podido ejecutar el mandato en TimeoutExec"},


    {"FileHandler.Preparing_to_execute",
      new MessageFormat("Preparando para ejecutar {0} ")},

    {"FileHandler.Output_from_subprocess",
      "Salida del subproceso..."},

    {"FileHandler.null", new MessageFormat("{0}")},


    {"FileHandler.execAttachment_failed.",
      "execAttachment ha fallado."},


    {"FileHandler.Normal_end_of_output",
      "...Fin normal de la salida del subproceso"},


    {"TimeoutExec.null", new MessageFormat("{0}")},


    {"TimeoutExec.Output_from_timed_thread",
      "Salida de la hebra de tiempo excedido..."},


    {"TimeoutExec.normal_end",
      "...Fin normal de la salida de la hebra de tiempo excedido"},


    {"TimeoutExec.Subprocess_thread_timed_out_Killing_process.",
      "La hebra de subproceso ha sobrepasado el tiempo de espera. Eliminando el proceso. Fin anormal de la salida"},


    {"PdfSummary.pdfSummary_entered", "Se ha entrado el resumen Pdf"},

    {"PsSummary.psSummary_entered", "Se ha entrado el resumen Ps"},

    {"PdfSummary.Built_pdf_Summary", "Se ha construido el resumen pdf"},

    {"PsSummary.Built_ps_Summary", "Se ha construido el resumen ps"},


    {"PsSummaryMaker.url", new MessageFormat("url = {0}")},

    {"PdfSummaryMaker.url", new MessageFormat("url = {0}")},

    {"PdfSummaryMaker.getRefinementCondition", new MessageFormat("Condici\u00F3n desconocida: {0}")},

    {"PsSummaryMaker.getRefinementCondition", new MessageFormat("Condici\u00F3n desconocida: {0}")},


    {"PdfSummaryMaker.getRefinementHandler", new MessageFormat("Manejador desconocido: {0}")},

    {"PsSummaryMaker.getRefinementHandler", new MessageFormat("Manejador desconocido: {0}")},


    {"Pdf2xml.Error_executing_command",
      new MessageFormat("Error al ejecutar el mandato {0}")},

    {"ExeHandler.Processing_command",
      new MessageFormat("Procesando el mandato {0}")},

    {"ExeHandler.error_processing_command",
      new MessageFormat("Se ha producido un error al intentar procesar el mandato: {0}. Aseg\u00FArese de que la v\u00EDa de acceso de archivo es correcta")},

    {"ExeHandler.Processing_file",
      new MessageFormat("Procesando el archivo {0}")},


    {"ExeHandler.Not_a_self-extracting_file",
      new MessageFormat("Este archivo exe no es un archivo de extracci\u00F3n autom\u00E1tica: {0}. No es posible resumir este archivo.")},



  };

  /**
   * This constant sits outside the contents table, so getContents never returns it and no key
   * lookup on the bundle can reach it. It is private and static, and the table lookups do not
   * depend on it.
   */
  private static final String copyright = "Licensed Materials - Property of IBM\n" +
    "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation";
}

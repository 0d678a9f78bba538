/*
 * Supplies the Spanish-language log and error message texts for a web crawler and summarizer,
 * keyed by dotted names that group them by the component that reports them. ResourceBundle lookups
 * reach this table through getContents, which hands back the single static contents array; the
 * base class turns that array into its key-to-object map the first time a key is requested. Each
 * value is either a ready MessageFormat, which callers fill with positional arguments, or a plain
 * String, which is returned exactly as written.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * Follows the ResourceBundle naming convention, so the "_es" suffix makes this class the bundle
 * that ResourceBundle.getBundle picks for a Spanish locale of the GCSBundle base name. Keys not
 * defined here are resolved through the usual parent-bundle fallback when such a bundle is found.
 * Because values come back as Object, a caller using getString on a key whose value is a
 * MessageFormat gets a ClassCastException; such keys must be read with getObject and cast to
 * MessageFormat.
 */
public class GCSBundle_es extends ListResourceBundle {

    /** Retrieve the contents */
	public Object[][] getContents(){
		// Returns the shared static array itself, not a copy, so every instance of this bundle
		// sees the same rows. ListResourceBundle reads this array once, on the first lookup, and
		// loads each row into a hash map in array order. When a key occurs more than once, the
		// later row replaces the earlier one. Changing an entry in this array after that first
		// lookup therefore does not affect what the bundle returns.
		return	contents;}
	
    static final Object [][] contents = {

//BEGIN_SummaryManager_CLASS
        {"gcs.summaries.list.SUMMARY_INFO", new MessageFormat("originalUrl={0} resourceUrl={1} summaryFileName={2} overwroteSummary={3}") },
//END_SummaryManager_CLASS

//BEGIN_GCSHttpConnection_CLASS
        {"GCSHttpConnection.200", new MessageFormat("{0}: {1}, última modificación: {2}") },
        {"GCSHttpConnection.304", new MessageFormat("304: {0}, no se ha modificado desde: {1}") },
        {"GCSHttpConnection.404", new MessageFormat("404: {0}") },
        {"GCSHttpConnection.302", new MessageFormat("{0}: redireccionamiento de {3} desde: {1} a: {2}") },
        {"GCSHttpConnection.NNN", new MessageFormat("{0}: {1}") },
        {"GCSHttpConnection.HTTP_PROXY", new MessageFormat("Utilizando el proxy HTTP \"{0}\": {1}") },
        {"GCSHttpConnection.ORIGINALURL", new MessageFormat("getContentType: para \"{0}\" devuelve UNKNOWN (DESCONOCIDO)") },
        {"GCSHttpConnection.ACQUIRING_ROBOTTXT", new MessageFormat("Obteniendo robots.txt para {0}") },
        {"GCSHttpConnection.CANT_CONNECT", new MessageFormat("No se puede establecer la conexión: {0}") },
        {"GCSHttpConnection.REDIRECT_BROKEN", new MessageFormat("{0}: redireccionamiento de {3} desde: {1} hasta interrupción: {2}") },
        {"GCSHttpConnection.REDIRECT_MAX", new MessageFormat("{0}: redireccionamiento de {2} sobre el máximo desde: {1} ") },
        {"GCSHttpConnection.CONNECT_ERROR", new MessageFormat("Error de conexión: {0}") },
        {"GCSHttpConnection.BIND_ERROR", new MessageFormat("Error de vinculación: {0}") },
        {"GCSHttpConnection.SOCKET_ERROR", new MessageFormat("Error de socket: {0}") },
        {"GCSHttpConnection.UNKNOWN_HOST", new MessageFormat("Sistema principal desconocido: {0}") },
        {"GCSHttpConnection.INTERRUPTED", new MessageFormat("Recorrido abandonado: Interrumpido: {0}") },
        {"GCSHttpConnection.ABANDONING", new MessageFormat("Recorrido abandonado: {0} Anomalías de conexión: {1}") },
        {"GCSHttpConnection.NO_ROUTE_TO_HOST", new MessageFormat("No hay ruta al sistema principal: {0}") },
        {"GCSHttpConnection.ROBOTS_NOT_ALLOWED", new MessageFormat("No están permitidos los robots") },
//END_GCSHttpConnection_CLASS

// BEGIN_NET_UTIL.
        {"netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y", new MessageFormat("El socket ha sobrepasado el tiempo de espera después de {0} ms: {1} ") },
// END_NET_UTIL.

//GCSHttpContentHandler
        {"GCSHttpContentHandler.INTERRUPT_IOEXCEPTION", new MessageFormat("Se ha producido InterruptedIOException al leer desde {0}") },
        {"GCSHttpContentHandler.IOEXCEPTION", new MessageFormat("Se ha producido IOException al leer desde {0}") },
//END_GCSHttpContentHandler

//BEGIN_SUMMARIZER_ENGINE
        {"summarizer.SUMMARIZED_X", new MessageFormat("Ha finalizado el resumen: {0}") },
        {"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Ha fallado el resumen: {0}: {1}") },
        {"summarizer.ERROR_X", new MessageFormat("Error de resumen: {0}") },
        {"summarizer.CANNOT_INSTANTIATE_X_(Y)", new MessageFormat("No es posible instanciar: {0} {1}") },

// MarkupSummarizable 
        {"summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION", new MessageFormat("Saltando, el URL ha superado el nivel de recurrencia: {0}") },
        {"summarizer.resource.MarkupSummarizable.URL_NO_HREF", new MessageFormat("Saltando, el URL no contiene el valor de HREF: {0}") },
        {"summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED", new MessageFormat("Saltando, el URL no se ha podido absolutizar: {0}") },
        {"summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY", new MessageFormat("Saltando, anomalía de URL con crawlWorthy(): {0}") },
        {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST", new MessageFormat("Saltando, el URL tiene el mismo valor que el último: {0}") },
        {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED", new MessageFormat("Saltando, el URL no se ha podido absolutizar: {0}") },
//END_SUMMARIZER_ENGINE

//BEGIN_CRAWLER
        {"crawler.TO_BE_SUMMARIZED_X", new MessageFormat("El recorrido ha sido satisfactorio; preparado para resumir: {0}") },
        {"crawler.NOT_MODIFIED", new MessageFormat("El recorrido ha sido satisfactorio; no hay modificación: {0}") },
        {"crawler.URLPOOLGET_Exception", new MessageFormat("Ha fallado el recorrido: {0}: {1}") },
        {"crawler.GETDSC_URLCrawlException", new MessageFormat("Ha fallado el recorrido: {0}: {1}") },
        {"crawler.GETDSC_NullPointerException", new MessageFormat("Ha fallado el recorrido: {0}: {1}") },
        {"crawler.GETDSC_IllegalMimeTypeException", new MessageFormat("Ha fallado el recorrido: {0}: {1}") },
        {"crawler.crawler:NULLURL", "Se ha recibido un URL nulo" },
        {"crawler.crawler:SKIPSEED", new MessageFormat("Saltando, generador anómalo: {0}") },
//END_ CRAWLER

//BEGIN_DB2_URLCONTAINER
        {"db.component.DB2URLContainer.URL_ALREADY_SET", new MessageFormat("El URL ya está establecido: {0}") },
        {"db.component.DB2URLContainer.INVALID_URL", new MessageFormat("URL no válido: {0}: {1}") },
        {"db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC", "Se ha añadido información específica de Http para el URL generador {0}" },
        {"db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y", "Error {2}: recuperando {0}: {1}" },
        {"db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y", "Error {2}: estableciendo {0}: {1}" },
        {"db.component.DB2URLContainer.ERROR_[Y]_FOR_X", "Error [{1}] para {0}" },
        {"db.component.DB2URLContainer.BAD_CONTENT", new MessageFormat("Contenido anómalo: {0}") },
        {"db.component.DB2URLContainer.MALFORMED_URL", new MessageFormat("URL formado incorrectamente: {0}") },
        {"db.component.DB2URLContainer.NULLDSC", "El recurso es NULO" },
//END_DB2_URLCONTAINER

//BEGIN_ db2urlcontainer
        {"db.component.DB2URLContainer:URL250", "El URL no puede superar los 254 caracteres" },
        {"db.component.DB2URLContainer:BADCON", new MessageFormat("Contenido anómalo: {0}") },
        {"db.component.DB2URLContainer:MALURL", new MessageFormat("URL formado incorrectamente: {0}") },
        {"db.component.DB2URLContainer:NULLDSC", "El recurso es NULO" },
//END_ db2urlcontainer

//BEGIN_DB2_URLCOLLECTION
        {"db.component.DB2URLCollection.INCREMENTAL", "Se efectuarán nuevos resúmenes para los URL con el contenido MODIFICADO." },
        {"db.component.DB2URLCollection.NOT_INCREMENTAL", "Se efectuarán nuevos resúmenes para TODOS los URL." },
        {"db.component.DB2URLCollection.REVISIT_HOURS", new MessageFormat("Se visitarán todos los URL que no se han visitado en las últimas {0} horas.") },
        {"db.component.DB2URLCollection.DB2CONNECT", new MessageFormat("Se establecerá conexión con la BD \"{0}\" como usuario \"{1}\" mediante el controlador \"{3}\"") },
        {"db.component.DB2URLCollection.CREATED_TABLES", new MessageFormat("Se han creado nuevas tablas en la base de datos: {0}") },
        {"db.component.DB2URLCollection.FOUND_TABLES", new MessageFormat("Se han encontrado tablas en la base de datos: {0}") },
        {"db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM", new MessageFormat("Ignorando el parámetro desconocido: {0}") },
        {"db.component.DB2URLCollection.DB_TRANSACTION_ERROR", new MessageFormat("Se ha producido un error de transacción de BD durante el manejo de \"{0}\". RAZÓN: {1}") },
        {"db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION", new MessageFormat("Se ha producido un error al colocar los URL en la colección: {0}") },
        {"db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE", new MessageFormat("Se ha producido una excepción al actualizar: {0}") },
//END_DB2_URLCOLLECTION

//BEGIN_ DB2ConfigTable
        {"db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING", new MessageFormat("No se da soporte a la codificación Java para guardar la configuración \"{0}\", utilizando la codificación por omisión.") },
        {"db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG", new MessageFormat("Se ha producido un error de E/S [\"{0}\"] al serializar la configuración: {1}") },
        {"db.component.DB2ConfigTable.IOERR_CLOSING_STREAM", new MessageFormat("Se ha producido un error de E/S [\"{0}\"] al cerrar la configuración.") },
        {"db.component.DB2ConfigTable.DBERR_SAVING_CONFIG", new MessageFormat("Se ha producido un error de BD [\"{0}\"] al guardar la configuración: {1}") },
        {"db.component.DB2ConfigTable.DBERR_LOADING_CONFIG", new MessageFormat("Se ha producido un error de BD [\"{0}\"] al cargar la configuración: {1}") },
        {"db.component.DB2ConfigTable.INVALID_CONFIG", new MessageFormat("Configuración no válida: {0}") },
        {"db.component.DB2ConfigTable.LOADING_CONFIG_DB", new MessageFormat("Cargando el archivo de configuración de la BD: {0}") },
//END_ DB2ConfigTable

//BEGIN_ CrawlPattern
        {"db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN", new MessageFormat("Error al obtener CrawlPattern para Key & Configuration: la corriente de \"{0}\" es ilegible: {1}") },
        {"db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND", new MessageFormat("CrawlPattern se encuentra fuera de los límites para el índice y grupo: \"{0}\" en \"{1}\".") },
        {"db.component.CrawlPatternPool.GROUP_NOT_FOUND", new MessageFormat("No se ha encontrado el grupo \"{0}\" en \"{1}\".") },
        {"db.component.CrawlPatternPool.CONFIG_NOT_FOUND", new MessageFormat("No se ha encontrado la configuración \"{0}\".") },
        {"db.component.CrawlPatternPool.INVALID_KEY", new MessageFormat("No es válida la clave para CrawlPatternPool: \"{0}\".") },
//END_ CrawlPattern

//BEGIN_ DB2TableAdmin
        {"db.component.DB2TableAdmin.CREATED_TABLE", "DB2TableAdmin: Ha finalizado la creación de las tablas." },
        {"db.component.DB2TableAdmin.TABLE_EXISTS", "DB2TableAdmin: Las tablas ya existen." },
        {"db.component.DB2TableAdmin.TABLE_DROPPED", "DB2TableAdmin: Ha finalizado la eliminación de las tablas." },
        {"db.component.DB2TableAdmin.NO_LINK_TABLE", "DB2TableAdmin: No hay ninguna tabla de enlaces a eliminar." },
        {"db.component.DB2TableAdmin.NO_CRAWL_TABLE", "DB2TableAdmin: No hay ninguna tabla de recorrido a eliminar." },
//END_ DB2TableAdmin

//BEGIN_ DB_UTIL
        {"db.util.ConnectionManager:NULLCON", "Ha fallado la conexión de base de datos" },
        {"db.util.ConnectionManager:FAILCON", new MessageFormat("No se ha podido obtener la conexión de base de datos: {0}") },
        {"db.util.ConnectionManager:RELCON", "Liberando una conexión de base de datos no ocupada" },
        {"db.util.ConnectionManager:CONST", "Estado de conexión de base de datos en error. Intentando establecer una nueva conexión." },
        {"db.util.ConnectionManager:OLDCON", new MessageFormat("No se puede cerrar la conexión de base de datos: {0}. Continuando...") },
        {"db.util.ConnectionManager:NoCONMGR", "No se ha encontrado el gestor de conexiones de base de datos. Se debe inicializar el gestor de conexiones." },
        {"db.util.ConnectionManager:CONECTING", new MessageFormat("Conectando con la base de datos: {0}... ") },
        {"db.util.ConnectionManager:CONECTED", new MessageFormat("Conexión satisfactoria con: {0}") },
        {"db.util.ConnectionManager:INITIALIZE", new MessageFormat("Ha fallado la inicialización: {0}") },
        {"db.util.ConnectionManager:INITIALIZE_INFO", new MessageFormat("ConnectionManager::initialize, empieza la inicialización...") },
        {"db.util.Transaction:TROWABLE", new MessageFormat("Ejecutable captada en rs.getObject \"{0}\", datos = {1}") },
        {"db.util.Transaction:ABORTFAILTOROLLBACK", new MessageFormat("Se termina anormalmente, no se han podido retrotraer los cambios. \"Razón:{0},\"Informando al gestor de conexiones para obtener una nueva conexión.") },
        {"db.util.Transaction:CLOSESTATEMENT", new MessageFormat("No se ha podido liberar la sentencia. Hay que esperar a gcs: {0}") },
        {"db.util.Transaction:MESSAGE_ID", new MessageFormat("Transacción::\"{0}\" <\"{1}\">") },
        {"db.util.Transaction:UNABLE_TO_TEST_CON", new MessageFormat("No se puede probar la conexión: {0}") },
//END_ DB_UTIL

// Gatherer
        {"gatherer.Gatherer:STARTING", "Iniciando el sistema de recorrido GCS..." },
        {"gatherer.Gatherer:FINISHED", new MessageFormat("GCS ha finalizado. Se han recorrido y resumido {0} URL en {1}.") },

        {"gatherer.Gatherer.INFO_MONITOR", new MessageFormat("{7} - recorridos {2}, recorriendo {0}, por recorrer {1} - resumidos {6}, resumiendo {4}, por resumir {5} {8}") },

// config

        {"component.config.Config:PARSER_WARNING", new MessageFormat("Aviso desde el analizador de archivos de configuración: {0}") },
        {"component.config.Config:PARSER_HAS_WARNINGS", "AVISO. Errores de archivo de configuración. Consulte el archivo de anotaciones cronológicas para obtener información detallada." },
        {"component.config.Config:CONFIG_FILENAME", new MessageFormat("Cargando el archivo de configuración: {0}...") },
        {"component.config.Globals:NO_GLOBALS", "AVISO. No se han especificado globales en el archivo de configuración. Utilizando los valores por omisión." },
        {"component.config.Globals:LOG_FILE", new MessageFormat("La anotación cronológica principal se graba en \"{0}\".") },
        {"component.config.Globals:SUMMARIES_DIR", new MessageFormat("Los resúmenes se graban en el directorio \"{0}\".") },
        {"component.config.CrawlPattern.INIT_SEED_URL", new MessageFormat(" CrawlPattern.initSeeds(): Añadiendo el URL generador {0}") },
        {"component.config.CrawlPattern.ADDING_SEED_URL", new MessageFormat(" CrawlPattern.addSeed(): Añadiendo el URL generador {0}") },
        {"component.config.CrawlPattern.ADDING_PATTERN", new MessageFormat(" CrawlPattern.addIncludePattern(): Añadiendo el patrón {0}") },


// GCS
        {"GCS_Starting", "Iniciando el recorrido GCS y la minería..."},
        {"GCS_No_Config", "Debe especificar un nombre de archivo de configuración."},
        {"GCS_Config_Error", "Saliendo de GCS... Error de configuración:\n"},
        {"GCS_Done", "Se han realizado el recorrido GCS y la minería."},
        {"OUT_OF_MEMORY_ERROR", "No queda memoria."},


                {"",""},
                {"",""},

                {"",new MessageFormat("")},
                {"",new MessageFormat("")},            

//MemoryURLCollection
        {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("No se puede encontrar o crear el archivo de recorrido incremental {0}: {1}")},
        {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("No se puede crear el archivo de salida de recorrido incremental {0}: {1}")},
//END_MemoryURLCollection

//BigMemoryURLCollection
        {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("No se puede encontrar o crear el archivo de recorrido incremental {0}: {1}")},
        {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("No se puede crear el archivo de salida de recorrido incremental {0}: {1}")},
//END_BigMemoryURLCollection

//MemoryURLContainer
        {"urlpool.MemoryURLContainer.METHOD_FAILED", new MessageFormat("El método de establecer petición [\"{0}\"] ha fallado para: {1}")},
//END_MemoryrURLContainer


// CrawlWorthy 
        {"urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED", new MessageFormat("No está incluido el tipo de contenido: {0}")},
        {"urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED", new MessageFormat("Protocolo no soportado: {0}")},
        {"urlpool.CrawlWorthy.URL_LONG", new MessageFormat("El URL es superior a {0}")},
        {"urlpool.CrawlWorthy.CONTAIN_CYCLE", new MessageFormat("Puede contener un ciclo: {0}")},
        {"urlpool.CrawlWorthy.HOST_NOT_INCLUDED", new MessageFormat("No está incluido el sistema principal: {0}")},
        {"urlpool.CrawlWorthy.EXCLUDED_BY_RULE", new MessageFormat("Excluido por la regla {0}")},
//END_ CrawlWorthy


//BEGIN_ NET.HTTP
        {"netutil.http.IllegalProtocolException:MSG", "Protocolo no permitido"},
        {"netutil.http.IllegalMimeTypeException:MSG", "Tipo MIME no permitido"},
//END_ NET.HTTP

//BEGIN_ PARSETOOLS
        {"parsetools.ParsingException:MSG", "Excepción en el analizador"},
        {"parsetools.ParsingException:EXC", new MessageFormat("Excepción en el analizador: {0}")},
        {"parsetools.TransformingException:MSG", "Excepción: Transformador"},
        {"parsetools.UnparsingException:MSG", "Excepción: Desanalizador"},
        {"parestools.html.HtmlFilterException:MSG", "Excepción: HtmlFilter"},
        {"parestools.html.HtmlFilterException:EXC", new MessageFormat("Excepción: {0}")},
//END_ PARSETOOLS


// Summarizer

        {"summarizer.ScheduleException.STOP", "El sistema de resumen se ha detenido"},
        {"summarizer:SCHEXC", "Excepción de planificación"},
        {"summarizer:EXC", "Excepción, continuando."},
        {"summarizer:EXCSUM", new MessageFormat("Excepción al resumir: {0}") },
        {"summarizer.AssertException:MSG", "Excepción de afirmación"},
        {"summarizer.StringSkimmerException:MSG", "Excepción de StringSkimmer"},
        {"summarizer.SummarizationException:MSG", "Excepción de resumen"},
        {"summarizer.SummarizationException:EXC", new MessageFormat("Excepción ejecutada: {0}: {1}")},
        {"summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS", new MessageFormat("Error de resumen: {0} esperando un valor de {1}: ha obtenido un valor de {2}")},

        {"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Ha fallado el resumen: {0}: {1}")},

// Crawler
        {"crawler.ScheduleException.STOP", "El sistema de recorrido se ha detenido"},

//BEGIN_ FILEPOOL
        {"util.filepool.AlreadyInFilePoolException:MSG", new MessageFormat("No se puede obtener el archivo \"{0}\", ya está en FilePool")},
        {"util.filepool.NotInFilePoolException:MSG", new MessageFormat("No se puede liberar el archivo \"{0}\", no está en FilePool")},
//END_ FILEPOOL

//BEGIN_ JDP
        {"util.jdp.IncorrectClassForFactoryException:MSG", "Error de IncorrectClassForFactory"},
        {"util.jdp.NotImplementedException:MSG", "La característica no se ha implementado todavía"},
//END_ JDP


// DB2URLContainer
        {"db.component.DB2URLContainer.IOEX", new MessageFormat("Se ha producido IOException al recuperar: {0}")},
        {"db.component.DB2URLContainer.NULL_POINTER", new MessageFormat("Excepción de puntero nulo: {0}")},

        {"db.component.DB2URLContainer:IOEX", new MessageFormat("Se ha producido IOException al recuperar: {0}")},
        {"db.component.DB2URLContainer:NULLPOINT", new MessageFormat("Excepción de puntero nulo: {0}")},
//END_DB2URLContainer

//BEGIN_DB2URLCollection
        {"db.component.DB2URLCollection:DBERR", new MessageFormat("Excepción de base de datos, la transacción ha terminado anormalmente: {0}")},
//END_ DB2URLCollection



//BEGIN_ BD2ComponentException
        {"db.component.DB2ComponentException.WRAP_EXCEPTION_X", new MessageFormat("{0}")},
        {"db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y", new MessageFormat("{0}: {1}")},

        {"db.component.DB2ComponentException:WH", new MessageFormat("Al manejar: {0}")},
//END_DB2_ComponentException


//BEGIN_ component.db.util
        {"db.util.TransactionException", "Error de base de datos, terminando anormalmente la transacción"},
        {"db.util.TransactionException-WR", new MessageFormat("Error de base de datos, terminando anormalmente la transacción: {0}")},
        {"db.util.ImplementationException", "Error de implementación interno"},
//END_ db.util

//BEGIN_ component
        {"component.ImplementationException:MSG", "Error de implementación interno"},
        {"component.ScheduleException:MSG", "Excepción de planificación"},
        {"component.GCSThreadGroup.UNCAUGHT_EXCEPTION", new MessageFormat("Error muy grave: una excepción no captada de {1} ha eliminado la hebra {0}: {2}")},
//END_ component

//BEGIN_ component.config
        {"component.config.GroupNotUniqueException:MSG", "Error de configuración, los nombres de grupo deben ser exclusivos"},
        {"component.config.MimeTypeNotUniqueException:MSG", "Error de configuración, los tipos MIME deben ser exclusivos"},
//END_ component.config


//BEGIN_ component.config.Globals
        {"component.config.ConfigException.LOCALE", new MessageFormat("Error de configuración, no se puede analizar el entorno local actual: globales {0}=\"{1}\"")},
        {"component.config.ConfigException.LOG_FILE", new MessageFormat("Error de configuración, no se puede crear o abrir un archivo de anotaciones cronológicas: {0}=\"{1}\"")},
        {"component.config.ConfigException.FILEPOOL_FACTORY", new MessageFormat("Error de configuración, probablemente no es válida una clase de agrupación de archivos: globales {0}=\"{1}\"")},
        {"component.config.ConfigException.MONITOR_TIME", new MessageFormat("Error de configuración, el atributo de globales {0} debe tener un valor de \"on\", \"off\" o un número decimal, no {0}=\"{1}\"")},
        {"component.config.ConfigException.NUM_THREADS", new MessageFormat("Error de configuración, el número de sistemas de recorrido y de resumen debe ser un entero positivo: globales {0}={1}")},
        {"component.config.ConfigException.component.config.ConfigException.POS_INT", new MessageFormat("Error de configuración, el atributo {0} debe tener un valor entero positivo: globales {0}={1}")},
        {"component.config.ConfigException.component.config.ConfigException.TOO_SMALL", new MessageFormat("Error de configuración, el atributo {0} debe tener un valor entero superior a {1}")},
        {"component.config.ConfigException.MAX_URLS", new MessageFormat("Error de configuración, el número máximo de URL a recorrer debe ser un entero: globales {0}=\"{1}\"")},
        {"component.config.ConfigException.GLOBALS_URLCONTAINER", new MessageFormat("Error de configuración, ya no se puede especificar la clase URLContainer utilizando la notación {0}=\"{1}\". Utilice el elemento <config-agrupURL> de globales en su lugar.")},
        {"component.config.ConfigException.GLOBALS_URLCOLLECTION", new MessageFormat("Error de configuración, ya no se puede especificar la clase URLCollection utilizando la notación {0}=\"{1}\". Utilice el elemento <config-agrupURL> de globales en su lugar.")},
//END_ component.config.Globals

//BEGIN_ component.config.URLPool 
        {"component.config.ConfigException.URLCOLLECTION_CLASS", "Error de configuración. Debe especificar un atributo de clase-colecciónURL para el elemento de config-agrupURL."},
        {"component.config.ConfigException.URLCONTAINER_CLASS", "Error de configuración. Debe especificar un atributo de clase-contenedorURL para el elemento de config-agrupURL."},
        {"component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND", new MessageFormat("Error de configuración. No se puede encontrar la clase URLCollection: {0}=\"{1}\"")},
        {"component.config.ConfigException.URLCOLLECTION_FACTORY", new MessageFormat("Error de configuración. Probablemente no son válidos la clase URLCollection o sus parámetros: {0}=\"{1}\"")},
        {"component.config.ConfigException.URLCONTAINER_FACTORY", new MessageFormat("Error de configuración. Probablemente no es válida la clase URLContainer: {0}=\"{1}\"")},
        {"component.config.ConfigException.URLCOLLECTION_PARAMS", "Error de configuración. Hay demasiados parámetros-agrupURL especificados para este tipo de agrupación de URL."},
//END_ component.config.URLPool



//BEGIN_ component.config.Config
        {"component.config.ConfigException.CONFIG_NOT_FOUND", new MessageFormat("Error de configuración. No se ha encontrado el archivo de configuración \"{0}\".")},
        {"component.config.ConfigException.CONFIG_DTD_NOT_FOUND", new MessageFormat("Error de configuración. No se ha encontrado la DTD para el archivo de configuración \"{0}\".")},
        {"component.config.ConfigException.NO_GROUPS", "Error de configuración. No se han especificado grupos, por lo que no hay nada para recorrer."},
        {"component.config.ConfigException.GROUP_NOT_UNIQUE", new MessageFormat("Error de configuración. Los nombres de grupo deben ser exclusivos y ha especificado más de un grupo \"{0}\" en el archivo de configuración.")},
        {"component.config.ConfigException.NO_GROUP_NAME", "Error de configuración. Debe especificar un nombre para cada grupo en el archivo de configuración."},
        {"component.config.ConfigException.NO_CRAWL_PATTERN_LIST", new MessageFormat("Error de configuración. Debe especificar una lista-patrones-recorrido para el grupo \"{0}\" en el archivo de configuración.")},
        {"component.config.ConfigException.NO_SEED_LIST", new MessageFormat("Error de configuración. Debe especificar una lista de generadores para todos los patrones-recorrido en el grupo \"{0}\" del archivo de configuración.")},
        {"component.config.ConfigException.BAD_RECURSION_DEPTH", new MessageFormat("Error de configuración. El nivel de recurrencia para el grupo \"{1}\" debe ser -1 o un entero no negativo, no el nivel-recurrencia=\"{0}\".")},
        {"component.config.ConfigException.SEED_URL_EMPTY", "Error de configuración. Uno de los URL generadores está vacío."},
        {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME", new MessageFormat("Error de configuración. Ha especificado una autentificación específica de http para el URL generador=\"{0}\", pero no ha proporcionado un nombre de usuario.")},
        {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD", new MessageFormat("Error de configuración. Ha especificado una autentificación específica de http para el URL generador=\"{0}\", pero no ha proporcionado una contraseña.")},
        {"component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE", new MessageFormat("Error de configuración. El atributo heredable para la autentificación específica de http (URL generador=\"{0}\") debe tener un valor de \"true\" o \"false\", no heredable=\"{1}\".")},
        {"component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE", new MessageFormat("Error de configuración. El atributo heredable del nombre de cabecera-msj específico de http=\"{1}\" (URL generador=\"{0}\") debe tener un valor de \"true\" o \"false\", no heredable=\"{2}\".")},
        {"component.config.ConfigException.UNKNOWN_HTTP_METHOD", new MessageFormat("Error de configuración. Método específico de http desconocido=\"{1}\" (URL generador=\"{0}\"); debe tener un valor de método = \"get\", \"post\" o \"head\".")},
        {"component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN", new MessageFormat("Error de configuración. Falta el atributo de clase para un patrón-predicado-URL en el grupo \"{0}\".")},
        {"component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS", new MessageFormat("Error de configuración. El atributo de clase de patrón-predicado-URL=\"{1}\" no se puede cargar para el grupo \"{0}\".")},
        {"component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN", new MessageFormat("Error de configuración. El tipo \"{0}\" del grupo \"{1}\" no es un tipo válido de patrón de exclusión/inclusión.")},
        {"component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN", new MessageFormat("Error de configuración. Debe tener un atributo de coincidencia o no coincidencia en cada patrón-regex-URL del grupo \"{0}\".")},
        {"component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN", new MessageFormat("Error de configuración. Falta el atributo de nombre para un patrón-nombre-URL en el grupo \"{0}\".")},
        {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN", new MessageFormat("Error de configuración. Expresión regular no válida en el atributo de coincidencia de patrón-regex-URL=\"{2}\" del grupo \"{0}\". {1}")},
        {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("Error de configuración. Expresión regular no válida en el atributo de coincidencia de patrón-regex-URL=\"{2}\", opciones=\"{3}\", del grupo \"{0}\". {1}")},
        {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN", new MessageFormat("Error de configuración. Expresión regular no válida en el atributo de no coincidencia de patrón-regex-URL=\"{2}\" del grupo \"{0}\". {1}")},
        {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("Error de configuración. Expresión regular no válida en el atributo de no coincidencia de patrón-regex-URL=\"{2}\", opciones=\"{3}\", del grupo \"{0}\". {1}")},
        {"component.config.ConfigException.NO_CONTENT_TYPE", new MessageFormat("Error de configuración. No hay un tipo-contenido especificado para uno de los manejadores-contenido del grupo \"{0}\".")},
        {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("Error de configuración. No se puede encontrar la clase de resumible \"{1}\" para el manejador-contenido \"{2}\" del grupo \"{0}\".")},
        {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("Error de configuración. No se puede encontrar la clase de creador-resumen \"{1}\" para el manejador-contenido \"{2}\" del grupo \"{0}\".")},
        {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("Error de configuración. No se puede construir el resumible \"{1}\" para el manejador-contenido \"{2}\" del grupo \"{0}\".")},
        {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("Error de configuración. No se puede construir el creador-resumen \"{1}\" para el manejador-contenido \"{2}\" del grupo \"{0}\".")},
        {"component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("Error de configuración. No se puede encontrar la clase de resumible \"{1}\" para el manejador-protocolo \"{2}\" del grupo \"{0}\".")},
        {"component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("Error de configuración. No se puede encontrar la clase de creador-resumen \"{1}\" para el manejador-protocolo \"{2}\" del grupo \"{0}\".")},
        {"component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("Error de configuración. No se puede construir el resumible \"{1}\" para el manejador-protocolo \"{2}\" del grupo \"{0}\".")},
        {"component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("Error de configuración. No se puede construir el creador-resumen \"{1}\" para el manejador-protocolo \"{2}\" del grupo \"{0}\".")},
        {"component.config.ConfigException.NO_SEED_URLS", "Error de configuración. No se ha especificado ningún URL generador. No hay nada para recorrer."},
        {"component.config.ConfigException.UNKNOWN_HANDLER_TYPE", new MessageFormat("Error de configuración. Existe el indicador desconocido \"{1}\" en el elemento de config-sistema-resumen del grupo {0}. Debe ser un \"manejador-protocolo\" o un \"manejador-contenido\".")},
        {"component.config.ConfigException.PROPS_FILE_NOT_FOUND", new MessageFormat("Error de configuración. No se encuentra el archivo de propiedades \"{0}\".")},
        {"component.config.ConfigException.CANT_READ_PROPS_FILE", new MessageFormat("Error de configuración. No es posible leer el archivo de propiedades \"{0}\".")},

//END_component.config.Config


//BEGIN_ component.config.URLObjPattern
        {"component.config.URLNamePattern.NO_SLASH_IN_FILE", new MessageFormat("Aviso en el archivo de configuración: la parte \"archivo\" de un patrón-obj-URL debe empezar con el signo ''/'' o el signo ''*'' (archivo=\"{0}\"). Añadiendo la barra inclinada al patrón")},
        {"component.config.URLObjPattern.NO_SLASH_IN_PATH", new MessageFormat("Aviso en el archivo de configuración: la parte \"vía de acceso\" de un patrón-obj-URL debe empezar con el signo ''/'' o el signo ''*'' (vía de acceso=\"{0}\"). Añadiendo la barra inclinada al patrón")},
        {"component.config.URLNamePattern.PROTOCOL_IN_HOST", new MessageFormat("Aviso en el archivo de configuración: la parte \"sistema principal\" de un patrón-obj-URL no debe incluir un protocolo (sistema principal=\"{0}\"). Eliminando el protocolo del patrón.")},
        {"component.config.ConfigException.CANT_PARSE_PROXY_PORT", new MessageFormat("Error de configuración. El valor de propiedad del sistema proxyPort=\"{0}\" no es un entero.")},


        {"",""},
                {"",""},

                {"",new MessageFormat("")},
                {"",new MessageFormat("")},

                {"",""}
    };

    /**
     * Holds a license notice as a private constant. It is not part of the contents array, so no
     * ResourceBundle lookup returns it.
     */
    private static final String copyright =
    "Licensed Materials - Property of Acme Example\n" +
    "Acme Example Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright Acme Example 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Acme Example";
}

/*
 * Supplies the Italian texts for the program's log, status and error messages as a
 * `ListResourceBundle`, which `ResourceBundle.getBundle` picks for an Italian locale by the `_it`
 * suffix on the class name. The whole class is one static table of key and value pairs, returned
 * by `getContents`. The base class loads those pairs into its own lookup map the first time a key
 * is requested. Some values are `MessageFormat` objects and others are plain `String`s. A caller
 * must fetch a value with `getObject` and handle both kinds, because `getString` throws
 * `ClassCastException` when the value is a `MessageFormat`.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 *  Italian messages for GCS.
 */
public class GCSBundle_it extends ListResourceBundle {

	/**
	 * Each row is a key and its value, and no key or value may be null, since the base class
	 * throws `NullPointerException` for either when it loads the table. A key that is listed more
	 * than once ends up with its last value in the lookup map. Some keys differ only in using `.`
	 * or `:` before the message id, and they are separate entries, so a new key must match the
	 * caller's spelling exactly. `MessageFormat` patterns treat a single quote as the start of
	 * quoted text, so a literal apostrophe is written as two, as in `l''URL`, which prints
	 * `l'URL`. Plain `String` values are stored as written.
	 */
	static final Object[][] contents =
	{

		/**
		* collocazione riepiloghi
		*/

		{
			"gcs.summaries.list.SUMMARY_INFO",
			new MessageFormat("originalUrl={0} resourceUrl={1} summaryFileName={2} overwroteSummary={3}")},

		/**
		* GCSHttpConnection
		*/
		{
			"GCSHttpConnection.200",
			new MessageFormat("{0}: {1}, ultima modifica: {2}")},
		{
			"GCSHttpConnection.304",
			new MessageFormat("304: {0}, non modificato da: {1}")},
		{
			"GCSHttpConnection.404",
			new MessageFormat("404: {0}")},
		{
			"GCSHttpConnection.302",
			new MessageFormat("{0}: reindirizzare {3} da: {1} a: {2}")},
		{
			"GCSHttpConnection.NNN",
			new MessageFormat("{0}: {1}")},
		{
			"GCSHttpConnection.HTTP_PROXY",
			new MessageFormat("Utilizzo proxy HTTP \"{0}\": {1}")},
		{
			"GCSHttpConnection.ORIGINALURL",
			new MessageFormat("getContentType: per \"{0}\" restituisce SCONOSCIUTO")},
		{
			"GCSHttpConnection.ACQUIRING_ROBOTTXT",
			new MessageFormat("Acquisizione robots.txt per {0}")},
		{
			"GCSHttpConnection.CANT_CONNECT",
			new MessageFormat("Impossibile eseguire la connessione: {0}")},
		{
			"GCSHttpConnection.REDIRECT_BROKEN",
			new MessageFormat("{0}: reindirizzare {3} da: {1} per interrompere: {2}")},
		{
			"GCSHttpConnection.REDIRECT_MAX",
			new MessageFormat("{0}: reindirizzamento {2} oltre il limite massimo da: {1} ")},
		{
			"GCSHttpConnection.CONNECT_ERROR",
			new MessageFormat("Errore di connessione: {0}")},
		{
			"GCSHttpConnection.BIND_ERROR",
			new MessageFormat("Errore di associazione: {0}")},
		{
			"GCSHttpConnection.SOCKET_ERROR",
			new MessageFormat("Errore socket: {0}")},
		{
			"GCSHttpConnection.UNKNOWN_HOST",
			new MessageFormat("Host sconosciuto: {0}")},
		{
			"GCSHttpConnection.INTERRUPTED",
			new MessageFormat("Crawl terminato: Interrotto: {0}")},
		{
			"GCSHttpConnection.ABANDONING",
			new MessageFormat("Crawl terminato: {0} errori di connessione: {1}")},
		{
			"GCSHttpConnection.NO_ROUTE_TO_HOST",
			new MessageFormat("Nessun percorso per host: {0}")},
		{
			"GCSHttpConnection.ROBOTS_NOT_ALLOWED",
			new MessageFormat("Robot non consentiti")},

		/**
		* netutil
		*/
		{
			"netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y",
			new MessageFormat("Socket scaduto dopo {0} minuti: {1} ")},
		{
			"GCSHttpContentHandler.INTERRUPT_IOEXCEPTION",
			new MessageFormat("InterruptedIOException quando si legge da {0}")},
		{
			"GCSHttpContentHandler.IOEXCEPTION",
			new MessageFormat("IOException quando si legge da {0}")},

		/**
		* summarizer
		*/
		{
			"summarizer.SUMMARIZED_X",
			new MessageFormat("Riepilogo terminato: {0}")},
		{
			"summarizer.SUMMARY_FAILED_X_FOR_Y",
			new MessageFormat("Riepilogo non riuscito: {0}: {1}")},
		{
			"summarizer.ERROR_X",
			new MessageFormat("Errore di riepilogo: {0}")},
		{
			"summarizer.CANNOT_INSTANTIATE_X_(Y)",
			new MessageFormat("Impossibile creare istanza: {0} {1}")},
		{
			"summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION",
			new MessageFormat("omissione, URL ha superato il numero massimo di ricursioni: {0}")},
		{
			"summarizer.resource.MarkupSummarizable.URL_NO_HREF",
			new MessageFormat("omissione, l''URL non contiene un HREF: {0}")},
		{
			"summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED",
			new MessageFormat("omissione, impossibile rendere assoluto URL: {0}")},
		{
			"summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY",
			new MessageFormat("omissione, URL non riuscito nel crawlWorthy(): {0}")},
		{
			"summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST",
			new MessageFormat("omissione, URL esattamente come ultimo: {0}")},
		{
			"summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED",
			new MessageFormat("omissione, impossibile rendere assoluto l''URL: {0}")},

		/**
		* crawler
		*/
		{
			"crawler.TO_BE_SUMMARIZED_X",
			new MessageFormat("Crawl completato, pronto per il riepilogo: {0}")},
		{
			"crawler.NOT_MODIFIED",
			new MessageFormat("Crawl completato, non modificato: {0}")},
		{
			"crawler.URLPOOLGET_Exception",
			new MessageFormat("Crawl non riuscito: {0}: {1}")},
		{
			"crawler.GETDSC_URLCrawlException",
			new MessageFormat("Crawl non riuscito: {0}: {1}")},
		{
			"crawler.GETDSC_NullPointerException",
			new MessageFormat("Crawl non riuscito: {0}: {1}")},
		{
			"crawler.GETDSC_IllegalMimeTypeException",
			new MessageFormat("Crawl non riuscito: {0}: {1}")},
		{"crawler.crawler:NULLURL", "ricevuto URL nullo"},
		{
			"crawler.crawler:SKIPSEED",
			new MessageFormat("Il valore di inizializzazione non valido verr\u00e0 ignorato: {0}")},

		/**
		* db
		*/
		{
			"db.component.DB2URLContainer.URL_ALREADY_SET",
			new MessageFormat("URL già impostato: {0}")},
		{
			"db.component.DB2URLContainer.INVALID_URL",
			new MessageFormat("URL non valido: {0}: {1}")},
		{
			"db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC",
			"Informazioni specifiche http aggiunte per l''URL inizializzato {0}"},
		{
			"db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y",
			"Errore {2}: recupero di {0}: {1}"},
		{
			"db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y",
			"Errore {2}: impostazione di {0}: {1}"},
		{
			"db.component.DB2URLContainer.ERROR_[Y]_FOR_X",
			"Errore [{1}] per {0}"},
		{
			"db.component.DB2URLContainer.BAD_CONTENT",
			new MessageFormat("Contenuto non valido: {0}")},
		{
			"db.component.DB2URLContainer.MALFORMED_URL",
			new MessageFormat("URL non corretto: {0}")},
		{
			"db.component.DB2URLContainer.NULLDSC",
			"La risorsa è NULLA !"},
		{
			"db.component.DB2URLContainer:URL250",
			"L'URL non può superare i 254 caratteri!"},
		{
			"db.component.DB2URLContainer:BADCON",
			new MessageFormat("Contenuto non valido: {0}")},
		{
			"db.component.DB2URLContainer:MALURL",
			new MessageFormat("URL non corretto: {0}")},
		{
			"db.component.DB2URLContainer:NULLDSC",
			"La risorsa è NULLA !"},

		{
			"db.component.DB2URLCollection.INCREMENTAL",
			"Nuovi riepiloghi verranno creati per gli url il cui contenuto è MODIFICATO."},
		{
			"db.component.DB2URLCollection.NOT_INCREMENTAL",
			"Nuovi riepiloghi per TUTTI gli url."},
		{
			"db.component.DB2URLCollection.REVISIT_HOURS",
			new MessageFormat("Si visiteranno tutti gli url non visitati nelle precedenti {0} ore.")},
		{
			"db.component.DB2URLCollection.DB2CONNECT",
			new MessageFormat("Ci si connetterà a DB \"{0}\" come utente \"{1}\" utilizzando il driver \"{3}\"")},
		{
			"db.component.DB2URLCollection.CREATED_TABLES",
			new MessageFormat("Create nuove tabelle nel database: {0}")},
		{
			"db.component.DB2URLCollection.FOUND_TABLES",
			new MessageFormat("Tabelle trovate nel database: {0}")},
		{
			"db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM",
			new MessageFormat("il parametro sconosciuto verrà ignorato: {0}")},
		{
			"db.component.DB2URLCollection.DB_TRANSACTION_ERROR",
			new MessageFormat("Si è verificato un errore della transazione DB in fase di gestione \"{0}\".  MOTIVO:   {1}")},
		{
			"db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION",
			new MessageFormat("Si è verificato un errore durante inserimento degli URL nella raccolta:  {0}")},
		{
			"db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE",
			new MessageFormat("Si è verificata una eccezione durante aggiornamento:  {0}")},

		{
			"db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING",
			new MessageFormat("Codifica java non supportata per salvare la configurazione \"{0}\", utilizzo della codifica predefinita.")},
		{
			"db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG",
			new MessageFormat("Si è verificato un errore IO [\"{0}\"] durante la serializzazione della configurazione:  {1}")},
		{
			"db.component.DB2ConfigTable.IOERR_CLOSING_STREAM",
			new MessageFormat("Si è verificato un errore IO [\"{0}\"] durante la chiusura della configurazione.")},
		{
			"db.component.DB2ConfigTable.DBERR_SAVING_CONFIG",
			new MessageFormat("Si è verificato un errore DB [\"{0}\"] durante il salvataggio della configurazione: {1}")},
		{
			"db.component.DB2ConfigTable.DBERR_LOADING_CONFIG",
			new MessageFormat("Si è verificato un errore DB [\"{0}\"] durante il caricamento della configurazione: {1}")},
		{
			"db.component.DB2ConfigTable.INVALID_CONFIG",
			new MessageFormat("Configurazione non valida: {0}")},
		{
			"db.component.DB2ConfigTable.LOADING_CONFIG_DB",
			new MessageFormat("Caricamento file di configurazione da DB: {0}")},

		{
			"db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN",
			new MessageFormat("Errore durante la ricezione di CrawlPattern per chiave e configurazione: \"{0}\" il flusso non è leggibile: {1}")},
		{
			"db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND",
			new MessageFormat("CrawlPattern oltre i limiti per indice e gruppo: \"{0}\" in \"{1}\".")},
		{
			"db.component.CrawlPatternPool.GROUP_NOT_FOUND",
			new MessageFormat("Gruppo \"{0}\" non trovato in \"{1}\".")},
		{
			"db.component.CrawlPatternPool.CONFIG_NOT_FOUND",
			new MessageFormat("Configurazione \"{0}\" non trovata.")},
		{
			"db.component.CrawlPatternPool.INVALID_KEY",
			new MessageFormat("Chiave non valida per CrawlPatternPool: \"{0}\".")},

		{
			"db.component.DB2TableAdmin.CREATED_TABLE",
			"DB2TableAdmin:  Creazione tabelle terminata."},
		{
			"db.component.DB2TableAdmin.TABLE_EXISTS",
			"DB2TableAdmin:  Le tabelle esistono già."},
		{
			"db.component.DB2TableAdmin.TABLE_DROPPED",
			"DB2TableAdmin:  Eliminazione tabelle terminata."},
		{
			"db.component.DB2TableAdmin.NO_LINK_TABLE",
			"DB2TableAdmin:  Nessuna tabella di collegamenti da eliminare."},
		{
			"db.component.DB2TableAdmin.NO_CRAWL_TABLE",
			"DB2TableAdmin:  Nessuna tabella di crawl da eliminare."},

		{
			"db.util.ConnectionManager:NULLCON",
			"Connessione al database non riuscita"},
		{
			"db.util.ConnectionManager:FAILCON",
			new MessageFormat("Impossibile richiamare la connessione del database: {0}")},
		{
			"db.util.ConnectionManager:RELCON",
			"Rilascio di una connessione al database non occupata"},
		{
			"db.util.ConnectionManager:CONST",
			"Stato di connessione al database in errore.  Tentativo di stabilire una nuova connessione."},
		{
			"db.util.ConnectionManager:OLDCON",
			new MessageFormat("Impossibile chiudere la connessione al database: {0}.  Continuazione...")},
		{
			"db.util.ConnectionManager:NoCONMGR",
			"Nessun gestore della connessione al database trovato.  E' necessario inizializzare il gestore della connessione."},
		{
			"db.util.ConnectionManager:CONECTING",
			new MessageFormat("Collegamento al database: {0} ... ")},
		{
			"db.util.ConnectionManager:CONECTED",
			new MessageFormat("Collegamento riuscito a: {0}")},
		{
			"db.util.ConnectionManager:INITIALIZE",
			new MessageFormat("Inizializzazione non riuscita: {0}")},
		{
			"db.util.ConnectionManager:INITIALIZE_INFO",
			new MessageFormat("ConnectionManager::inizializza,  avvia inizializzazione...")},

		{
			"db.util.Transaction:TROWABLE",
			new MessageFormat("Rilevata transazione in rs.getObject! \"{0}\", dati= {1}")},
		{
			"db.util.Transaction:ABORTFAILTOROLLBACK",
			new MessageFormat("Interruzione, rollback delle modifiche non riuscito. \"Motivo:{0},\"Notifica del gestore della connessione per ricevere una nuova connessione.")},
		{
			"db.util.Transaction:CLOSESTATEMENT",
			new MessageFormat("Impossibile rilasciare istruzione.  E'' necessario attendere gcs: {0}")},
		{
			"db.util.Transaction:MESSAGE_ID",
			new MessageFormat("Transazione::\"{0}\" <\"{1}\">")},
		{
			"db.util.Transaction:UNABLE_TO_TEST_CON",
			new MessageFormat("Impossibile verificare la connessione: {0}")},

		/**
		* gatherer
		*/
		{
			"gatherer.Gatherer:STARTING",
			"Avvio crawler GCS..."},
		{
			"gatherer.Gatherer:FINISHED",
			new MessageFormat("GCS terminati.  {0} URL in {1} sottoposti a ricerca per indicizzazione e riepilogati.")},
		{
			"gatherer.Gatherer.INFO_MONITOR",
			new MessageFormat("{7} - sottoposto a ricerca per indicizzazione {2}, ricerca per indicizzazione {0}, sottoporre a ricerca per indicizzazione {1} - riepilogato {6}, riepilogo {4}, riepilogare {5} {8}")},

		/**
		* config
		*/
		{
			"component.config.Config:PARSER_WARNING",
			new MessageFormat("Avvertenza dal parser del file di configurazione: {0}")},
		{
			"component.config.Config:PARSER_HAS_WARNINGS",
			"  ATTENZIONE! ERrori nel file di configurazione! Per i dettagli vedere il file di registrazione."},
		{
			"component.config.Config:CONFIG_FILENAME",
			new MessageFormat("Caricamento del file di configurazione: {0} ...")},

		{
			"component.config.Globals:NO_GLOBALS",
			"  ATTENZIONE! nessun globale specificato nel file di configurazione!  Verranno utilizzati i valori predefiniti."},
		{
			"component.config.Globals:LOG_FILE",
			new MessageFormat("  Scrivere la registrazione principale in  \"{0}\".")},
		{
			"component.config.Globals:SUMMARIES_DIR",
			new MessageFormat("  Scrivere i riepiloghi nella directory  \"{0}\".")},

		{
			"component.config.CrawlPattern.INIT_SEED_URL",
			new MessageFormat(" CrawlPattern.initSeeds(): Aggiunta URL valore di inizializzazione {0}")},
		{
			"component.config.CrawlPattern.ADDING_SEED_URL",
			new MessageFormat(" CrawlPattern.addSeed(): Aggiunta URL valore di inizializzazione {0}")},
		{
			"component.config.CrawlPattern.ADDING_PATTERN",
			new MessageFormat(" CrawlPattern.addIncludePattern(): Aggiunta modello {0}")},

		/**
		* GCS
		*/
		{
			"GCS_Starting",
			"Avvio della ricerca per indicizzazione ed estrazione di GCS..."},
		{
			"GCS_No_Config",
			"E' necessario specificare un nome del file di configurazione."},
		{
			"GCS_Config_Error",
			"Chiusura di GCS... errore di configurazione:\n"},
		{
			"GCS_Done",
			"Ricerca per indicizzazione ed estrazione di GCS completati!"},

		{
			"OUT_OF_MEMORY_ERROR",
			"Memoria insufficiente!"},

		{
			"", ""},

		{
			"", ""},

		{
			"", new MessageFormat("")},

		{
			"", new MessageFormat("")},

		{
			"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
			new MessageFormat("Impossibile trovare" + " o creare il file crawl incrementale {0}: {1}")},
		{
			"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
			new MessageFormat("Impossibile creare un file di output incrementale {0}: {1}")},
		{
			"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
			new MessageFormat("Impossibile trovare o creare il file crawl" + " incrementale {0}: {1}")},
		{
			"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
			new MessageFormat("Impossibile creare un file di output incrementale {0}: {1}")},
		{
			"urlpool.MemoryURLContainer.METHOD_FAILED",
			new MessageFormat("Metodo di ricerca impostato [\"{0}\"] non riuscito per : {1}")},
		{
			"urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED",
			new MessageFormat("tipo di contenuto non incluso: {0}")},
		{
			"urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED",
			new MessageFormat("protocollo non supportato: {0}")},
		{
			"urlpool.CrawlWorthy.URL_LONG",
			new MessageFormat("URL superiore a {0}")},
		{
			"urlpool.CrawlWorthy.CONTAIN_CYCLE",
			new MessageFormat("potrebbe contenere un ciclo: {0}")},
		{
			"urlpool.CrawlWorthy.HOST_NOT_INCLUDED",
			new MessageFormat("Host non incluso: {0}")},
		{
			"urlpool.CrawlWorthy.EXCLUDED_BY_RULE",
			new MessageFormat("escluso in base alla regola {0}")},

		{
			"netutil.http.IllegalProtocolException:MSG",
			"protocollo non valido"},
		{
			"netutil.http.IllegalMimeTypeException:MSG",
			"tipo MIME non valido"},

		{
			"parsetools.ParsingException:MSG",
			"Eccezione nel parser"},
		{
			"parsetools.ParsingException:EXC",
			new MessageFormat("Eccezione nel parser: {0}")},
		{
			"parsetools.TransformingException:MSG",
			"Eccezione: trasformatore"},
		{
			"parsetools.UnparsingException:MSG",
			"Eccezione: senza parser"},

		{
			"parestools.html.HtmlFilterException:MSG",
			"Eccezione: Filtro html"},
		{
			"parestools.html.HtmlFilterException:EXC",
			new MessageFormat("Eccezione: {0}")},

		{
			"summarizer.ScheduleException.STOP",
			"Il riepilogatore è stato arrestato"},
		{
			"summarizer:SCHEXC",
			"Pianifica eccezione"},
		{
			"summarizer:EXC",
			"Eccezione, continuazione."},
		{
			"summarizer:EXCSUM",
			new MessageFormat("Eccezione durante il riepilogo: {0}")},
		{
			"summarizer.AssertException:MSG",
			"Eccezione di asserzione"},
		{
			"summarizer.StringSkimmerException:MSG",
			"Eccezione StringSkimmer"},
		{
			"summarizer.SummarizationException:MSG",
			"Eccezione di riepilogo"},
		{
			"summarizer.SummarizationException:EXC",
			new MessageFormat("Lanciata eccezione: {0}: {1}")},
		{
			"summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS",
			new MessageFormat("Errore di riepilogo: {0} prevedeva {1}: ottenuto {2}")},
		{
			"summarizer.SUMMARY_FAILED_X_FOR_Y",
			new MessageFormat("Riepilogo non riuscito: {0}: {1}")},
		{
			"crawler.ScheduleException.STOP",
			"Il crawler è stato arrestato"},

		{
			"util.filepool.AlreadyInFilePoolException:MSG",
			new MessageFormat("Impossibile ottenere il file \"{0}\", è già presente in FilePool")},
		{
			"util.filepool.NotInFilePoolException:MSG",
			new MessageFormat("Impossibile rilasciare il file \"{0}\", non è presente in FilePool")},
		{
			"util.jdp.IncorrectClassForFactoryException:MSG",
			"Errore IncorrectClassForFactory"},
		{
			"util.jdp.NotImplementedException:MSG",
			"Funzione non ancora implementata"},
		{
			"db.component.DB2URLContainer.IOEX",
			new MessageFormat("Eccezione IO durante il recupero: {0}")},
		{
			"db.component.DB2URLContainer.NULL_POINTER",
			new MessageFormat("Eccezione puntatore nullo: {0}")},
		{
			"db.component.DB2URLContainer:IOEX",
			new MessageFormat("Recupero eccezione IO: {0}")},
		{
			"db.component.DB2URLContainer:NULLPOINT",
			new MessageFormat("Eccezione puntatore nullo: {0}")},
		{
			"db.component.DB2URLCollection:DBERR",
			new MessageFormat("Eccezione database, transazione interrotta: {0}")},

		{
			"db.component.DB2ComponentException.WRAP_EXCEPTION_X",
			new MessageFormat("{0}")},
		{
			"db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y",
			new MessageFormat("{0}: {1}")},
		{
			"db.component.DB2ComponentException:WH",
			new MessageFormat("durante la gestione: {0}")},

		{
			"db.util.TransactionException",
			"Errore di database, interruzione della transazione"},
		{
			"db.util.TransactionException-WR",
			new MessageFormat("Errore di database, interruzione della transazione: {0}")},
		{
			"db.util.ImplementationException",
			"Errore di implementazione interno"},
		{
			"component.ImplementationException:MSG",
			"Errore di implementazione interno"},
		{
			"component.ScheduleException:MSG",
			"Eccezione nella pianificazione !"},
		{
			"component.GCSThreadGroup.UNCAUGHT_EXCEPTION",
			new MessageFormat("Errore grave: una eccezione non rilevata {1} ha eliminato il thread {0}: {2}")},
		{
			"component.config.GroupNotUniqueException:MSG",
			"Errore di configurazione, i nomi dei gruppi devono essere univoci"},
		{
			"component.config.MimeTypeNotUniqueException:MSG",
			"Errore di configurazione, i tipi MIME devono essere univoci"},
		{
			"component.config.ConfigException.LOCALE",
			new MessageFormat("Errore di configurazione, impossibile analizzare i globali correnti: globali {0}=\"{1}\"")},
		{
			"component.config.ConfigException.LOG_FILE",
			new MessageFormat("Errore di configurazione, impossibile creare o aprire un file di registrazione: {0}=\"{1}\"")},
		{
			"component.config.ConfigException.FILEPOOL_FACTORY",
			new MessageFormat("Errore di configurazione, una classe pool file probabilmente non è valida: globali {0}=\"{1}\"")},
		{
			"component.config.ConfigException.MONITOR_TIME",
			new MessageFormat("Errore di configurazione, attributo dei caratteri globali {0} dovrebbe avere un valore \"on\", \"off\" oppure un numero decimale, non {0}=\"{1}\"")},
		{
			"component.config.ConfigException.NUM_THREADS",
			new MessageFormat("Errore di configurazione, il numero di crawler e di riepilogatori deve essere un numero positivo intero:  globali {0}={1}")},
		{
			"component.config.ConfigException.component.config.ConfigException.POS_INT",
			new MessageFormat("Errore di configurazione, attributo {0} deve avere un valore intero positivo:  globali {0}={1}")},
		{
			"component.config.ConfigException.component.config.ConfigException.TOO_SMALL",
			new MessageFormat("Errore di configurazione, attributo {0} deve avere un valore intero maggiore di {1}")},
		{
			"component.config.ConfigException.MAX_URLS",
			new MessageFormat("Errore di configurazione, il numero massimo di url da sottoporre a ricerca per indicizzazione deve essere un numero intero: globali {0}=\"{1}\"")},
		{
			"component.config.ConfigException.GLOBALS_URLCONTAINER",
			new MessageFormat("Errore di configurazione, non è più possibile specificare la classe URLContainer utilizzando la notifica {0}=\"{1}\".  Utilizzare invece elemento <urlpool-config> dei globali.")},
		{
			"component.config.ConfigException.GLOBALS_URLCOLLECTION",
			new MessageFormat("Errore di configurazione, non è più possibile specificare la classe URLCollection utilizzando la notifica {0}=\"{1}\".  Utilizzare invece elemento <urlpool-config> dei globali.")},
		{
			"component.config.ConfigException.URLCOLLECTION_CLASS",
			"Errore di configurazione.  E' necessario specificare un attributo urlcollection-class per l'elemento urlpool-config."},
		{
			"component.config.ConfigException.URLCONTAINER_CLASS",
			"Errore di configurazione.  E' necessario specificare un attributo urlcontainer-class per l'elemento urlpool-config."},
		{
			"component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND",
			new MessageFormat("Errore di configurazione.  Impossibile trovare la classe URLCollection: {0}=\"{1}\"")},
		{
			"component.config.ConfigException.URLCOLLECTION_FACTORY",
			new MessageFormat("Errore di configurazione.  La classe URLCollection o i relativi parametri probabilmente non sono validi: {0}=\"{1}\"")},
		{
			"component.config.ConfigException.URLCONTAINER_FACTORY",
			new MessageFormat("Errore di configurazione.  La classe URLContainer probabilmente non è valida: {0}=\"{1}\"")},
		{
			"component.config.ConfigException.URLCOLLECTION_PARAMS",
			"Errore di configurazione.  I parametri urlpool specificati sono troppi per questo tipo di pool URL."},
		{
			"component.config.ConfigException.CONFIG_NOT_FOUND",
			new MessageFormat("Errore di configurazione.  File di configurazione \"{0}\" non trovato.")},
		{
			"component.config.ConfigException.CONFIG_DTD_NOT_FOUND",
			new MessageFormat("Errore di configurazione.  DTD per il file di configurazione \"{0}\" non trovato.")},
		{
			"component.config.ConfigException.NO_GROUPS",
			"Errore di configurazione.  Non è stato specificato alcun gruppo, pertanto non vi è nulla da sottoporre a ricerca per indicizzazione."},
		{
			"component.config.ConfigException.GROUP_NOT_UNIQUE",
			new MessageFormat("Errore di configurazione.  I nomi dei gruppi devono essere univoci ed è necessario specificare più di un gruppo \"{0}\" nel file di configurazione.")},
		{
			"component.config.ConfigException.NO_GROUP_NAME",
			"Errore di configurazione.  E' necessario specificare un nome per ciascun gruppo nel file di configurazione."},
		{
			"component.config.ConfigException.NO_CRAWL_PATTERN_LIST",
			new MessageFormat("Errore di configurazione.  E'' necessario specificare un elenco modelli crawl per il gruppo \"{0}\" nel file di configurazione.")},
		{
			"component.config.ConfigException.NO_SEED_LIST",
			new MessageFormat("Errore di configurazione.  E'' necessario specificare un elenco di inizializzazione per tutti i modelli crawl nel gruppo \"{0}\" in file di configurazione.")},
		{
			"component.config.ConfigException.BAD_RECURSION_DEPTH",
			new MessageFormat("Errore di configurazione.  La profondità di ricorsione per il gruppo \"{1}\" deve essere -1 oppure un numero intero non negativo, senza profondità di ricorsione=\"{0}\".")},
		{
			"component.config.ConfigException.SEED_URL_EMPTY",
			"Errore di configurazione.  Uno dei valori di inizializzazione dell'URL è vuoto."},
		{
			"component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME",
			new MessageFormat("Errore di configurazione.  E'' stata specificata una autenticazione specifica per http per inizializzare l''url=\"{0}\" ma non è stato fornito un nome utente.")},
		{
			"component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD",
			new MessageFormat("Errore di configurazione.  E'' stata specificata un''autenticazione specifica di http per inizializzare l''url=\"{0}\" ma non è stata fornita una password.")},
		{
			"component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE",
			new MessageFormat("Errore di configurazione.  L''attributo ereditabile per l''autenticazione specifico di http (url di inizializzazione=\"{0}\") deve avere un valore \"true\" o \"false\", non ereditabile=\"{1}\".")},
		{
			"component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE",
			new MessageFormat("Errore di configurazione.  L''attributo ereditabile per il nome di intestazione messaggi specifico di http=\"{1}\" (url di inizializzazione=\"{0}\") deve avere un valore \"true\" o \"false\", non ereditabile=\"{2}\".")},
		{
			"component.config.ConfigException.UNKNOWN_HTTP_METHOD",
			new MessageFormat("Errore di configurazione.  Metodo specifico di http sconosciuto=\"{1}\" (url di inizializzazione=\"{0}\"); dovrebbe avere un valore di metodo =  \"get\", \"post\" oppure \"head\".")},
		{
			"component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN",
			new MessageFormat("Errore di configurazione.  L''attributo di classe per un modello predicato url nel gruppo \"{0}\" mancante.")},
		{
			"component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS",
			new MessageFormat("Errore di configurazione.  L''attributo della classe modello predicato url=\"{1}\" non è stato caricaro per il gruppo \"{0}\".")},
		{
			"component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN",
			new MessageFormat("Errore di configurazione.  \"{0}\" nel gruppo \"{1}\" non è un tipo di modello di esclusione/inclusione valido.")},
		{
			"component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN",
			new MessageFormat("Errore di configurazione.  E'' necessario disporre di un attributo di corrispondenza o di mancata corrispondenza in ciascun modello-regex-url del gruppo \"{0}\".")},
		{
			"component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN",
			new MessageFormat("Errore di configurazione.  Attributo del nome mancante per un modello nome url nel gruppo \"{0}\".")},
		{
			"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN",
			new MessageFormat("Errore di configurazione.  Espressione regolare non valida nella corrispondenza modello rifiuto url=\"{2}\" nel gruppo \"{0}\".  {1}")},
		{
			"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
			new MessageFormat("Errore di configurazione.  Espressione regolare non valida nella corrispondenza modello rifiuto url=\"{2}\" opzioni=\"{3}\" nel gruppo \"{0}\".  {1}")},
		{
			"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN",
			new MessageFormat("Errore di configurazione.  Espressione regolare nella mancata corrispondenza modello rifiuto url=\"{2}\" nel gruppo \"{0}\".  {1}")},
		{
			"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
			new MessageFormat("Errore di configurazione.  Espressione regolare non valida nella mancata corrispondenza modello rifiuto url=\"{2}\" opzioni=\"{3}\" nel gruppo \"{0}\".  {1}")},
		{
			"component.config.ConfigException.NO_CONTENT_TYPE",
			new MessageFormat("Errore di configurazione. Non esiste alcun tipo di contenuto specificato per uno dei gestori di contenuto nel gruppo \"{0}\".")},
		{
			"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND",
			new MessageFormat("Errore di configurazione.  Impossibile trovare la classe \"{1}\" riepilogabile per il gestore di contenuto \"{2}\" nel gruppo \"{0}\".")},
		{
			"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND",
			new MessageFormat("Errore di configurazione.  Impossibile trovare la classe \"{1}\" del riepilogatore, per il gestore di contenuto \"{2}\" nel gruppo \"{0}\".")},
		{
			"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR",
			new MessageFormat("Errore di configurazione.  Impossibile costruire la risorsa riepilogabile \"{1}\" per il gestore di contenuto \"{2}\" nel gruppo \"{0}\".")},
		{
			"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR",
			new MessageFormat("Errore di configurazione.  Impossibile costruire il riepilogatore \"{1}\" per il gestore di contenuto \"{2}\" nel gruppo \"{0}\".")},
		{
			"component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND",
			new MessageFormat("Errore di configurazione.  Impossibile trovare la classe riepilogabile \"{1}\", per il gestore di protocollo \"{2}\" nel gruppo \"{0}\".")},
		{
			"component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND",
			new MessageFormat("Errore di configurazione.  Impossibile trovare la classe del riepilogatore \"{1}\" per il gestore di protocollo \"{2}\" nel gruppo \"{0}\".")},
		{
			"component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR",
			new MessageFormat("Errore di configurazione.  Impossibile costruire host riepilogabile \"{1}\" per il gestore protocolli \"{2}\" nel gruppo \"{0}\".")},
		{
			"component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR",
			new MessageFormat("Errore di configurazione.  Impossibile costruire il riepilogatore \"{1}\" per il gestore di protocollo \"{2}\" nel gruppo \"{0}\".")},
		{
			"component.config.ConfigException.NO_SEED_URLS",
			"Errore di configurazione.  Non sono stati specificati URL di inizializzazione.  Non vi è nulla da sottoporre a ricerca per indicizzazione!"},
		{
			"component.config.ConfigException.UNKNOWN_HANDLER_TYPE",
			new MessageFormat("Errore di configurazione.  Tag sconosciuta \"{1}\" in elemento di configurazione del riepilogatore gruppo {0}.  Dovrebbe trattarsi di un \"gestore di protocollo\" o di un \"gestore di contenuto")},
		{
			"component.config.ConfigException.PROPS_FILE_NOT_FOUND",
			new MessageFormat("Errore di configurazione.  File delle proprietà \"{0}\" non trovato .")},
		{
			"component.config.ConfigException.CANT_READ_PROPS_FILE",
			new MessageFormat("Errore di configurazione.  Impossibile leggere dal file delle proprietà \"{0}\".")},
		{
			"component.config.URLNamePattern.NO_SLASH_IN_FILE",
			new MessageFormat("Avvertenza nel file di configurazione: la parte \"file\" di un modello oggetto url deve iniziare con un ''/'' o un ''*'' (file=\"{0}\").  Aggiunta di una barra al modello")},
		{
			"component.config.URLObjPattern.NO_SLASH_IN_PATH",
			new MessageFormat("Avvertenza nel file di configurazione: la parte \"percorso\" di un modello oggetto url deve iniziare con un ''/'' o un ''*'' (percorso=\"{0}\").  Aggiunta di una barra al modello")},
		{
			"component.config.URLNamePattern.PROTOCOL_IN_HOST",
			new MessageFormat("Avvertenza nel file di configurazione: la parte \"host\" di un modello oggetto url non deve includere un protocollo (host=\"{0}\").  Rimozione del protocollo dal modello.")},
		{
			"component.config.ConfigException.CANT_PARSE_PROXY_PORT",
			new MessageFormat("Errore di configurazione.  La proprietà del sistema proxyPort=\"{0}\" non è un intero.")},
		{
			"",
			""},
		{
			"",
			""},
		{
			"",
			new MessageFormat("")},
		{
			"",
			new MessageFormat("")},
		{
			"",
			""}};

	private static final String copyright = "Licensed Materials - Property of Example Corp\n" + "Example Corp Enterprise Information Portal " + " for Multiplatforms V8.1 " + " (program number 5724-B43)\n" + "(c ) Copyright Example Corp. 1998,2002." + "  All Rights Reserved.\n" + "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Example Corp";

	/**
	* Returns the contents.
	*/
	public Object[][] getContents() {
		// Returns the static array itself, not a copy. The base class calls this method when it
		// first builds its lookup map and copies the pairs into that map. After that, lookups use
		// the map and no longer read this array.
		return contents;
	}
}

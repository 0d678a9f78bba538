/*
 * Supplies the Czech translations of the crawler's log, status and error messages as a
 * ListResourceBundle. Each entry pairs a lookup key with either a plain String or a prebuilt
 * java.text.MessageFormat whose numbered placeholders callers fill in. ResourceBundle loads the
 * table through getContents the first time a key is looked up, turns it into a map, and answers
 * later lookups from that map. Because the formats are built once when the class initializes,
 * every caller that asks for a key gets the same MessageFormat object.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle lets the standard ResourceBundle lookup pick this class for the
 * Czech locale when the base name without the _cs suffix is requested. Any key not found here is
 * looked up in the parent bundle, if one is chained. If no bundle in the chain has the key, a
 * MissingResourceException is thrown. Callers need to know the stored type of each key: getString
 * casts the value to String, so it throws ClassCastException on a MessageFormat entry. Those
 * entries must be read with getObject and cast to MessageFormat.
 */
public class GCSBundle_cs extends ListResourceBundle {

    /**
     * This returns the static array itself, not a copy. ListResourceBundle calls it once when it
     * builds its lookup map, so later changes to the array's rows do not reach lookups that have
     * already been loaded. If the same key appears more than once, the map is filled in table
     * order, so the later row replaces the earlier one. For example, the second
     * "summarizer.SUMMARY_FAILED_X_FOR_Y" row is the one callers receive.
     */
    public Object [][] getContents() { return contents; }

    static final Object contents[][] =
    {
        {"gcs.summaries.list.SUMMARY_INFO", new MessageFormat("originalUrl={0} resourceUrl={1} summaryFileName={2} overwroteSummary={3}")},

	// Start -- for the GCSHttpConnection class

        {"GCSHttpConnection.200",          new MessageFormat("{0}: {1}, posledn\u00ed zm\u011bna: {2}")},
        {"GCSHttpConnection.304",          new MessageFormat("304: {0}, beze zm\u011bny od: {1}")},
        {"GCSHttpConnection.404",          new MessageFormat("404: {0}")},
        {"GCSHttpConnection.302",          new MessageFormat("{0}: p\u0159esm\u011brovat {3} z: {1} na: {2}")},
        {"GCSHttpConnection.NNN",          new MessageFormat("{0}: {1}")},
        {"GCSHttpConnection.HTTP_PROXY",   new MessageFormat("Pou\u017e\u00edv\u00e1 se server proxy HTTP \"{0}\": {1}")},

        {"GCSHttpConnection.ORIGINALURL",  new MessageFormat("getContentType: pro \"{0}\" vrac\u00ed hodnotu NEZN\u00c1M\u00dd")},
        {"GCSHttpConnection.ACQUIRING_ROBOTTXT", new MessageFormat("Z\u00edsk\u00e1v\u00e1n\u00ed souboru robots.txt pro {0}")},
        {"GCSHttpConnection.CANT_CONNECT", new MessageFormat("Nen\u00ed mo\u017en\u00e9 nav\u00e1zat spojen\u00ed: {0}")},
        {"GCSHttpConnection.REDIRECT_BROKEN",     new MessageFormat("{0}: p\u0159esm\u011brovat {3} z: {1} na poru\u0161en\u00fd: {2}")},
        {"GCSHttpConnection.REDIRECT_MAX", new MessageFormat("{0}: p\u0159esm\u011brovat {2} p\u0159es max z: {1} ")},
        {"GCSHttpConnection.CONNECT_ERROR", new MessageFormat("Chyba p\u0159ipojen\u00ed: {0}")},
        {"GCSHttpConnection.BIND_ERROR", new MessageFormat("Chyba sv\u00e1z\u00e1n\u00ed: {0}")},
        {"GCSHttpConnection.SOCKET_ERROR", new MessageFormat("Chyba soketu: {0}")},
        {"GCSHttpConnection.UNKNOWN_HOST", new MessageFormat("Nezn\u00e1m\u00fd hostitel: {0}")},
        {"GCSHttpConnection.INTERRUPTED", new MessageFormat("Prol\u00e9z\u00e1n\u00ed zru\u0161eno: P\u0159eru\u0161eno: {0}")},
        {"GCSHttpConnection.ABANDONING", new MessageFormat("Prol\u00e9z\u00e1n\u00ed zru\u0161eno: {0} chyb p\u0159ipojen\u00ed: {1}")},
        {"GCSHttpConnection.NO_ROUTE_TO_HOST",    new MessageFormat("K hostiteli nevede sm\u011brov\u00e1n\u00ed: {0}")},
        {"GCSHttpConnection.ROBOTS_NOT_ALLOWED",  new MessageFormat("Roboti nejsou povoleni")},

	// Start -- for the SocketFactory class

        {"netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y", new MessageFormat("Soketu vypr\u0161el \u010dasov\u00fd limit po {0} ms: {1} ")},

	// Start -- for the GCSHttpContentHandler class

        {"GCSHttpContentHandler.INTERRUPT_IOEXCEPTION",  new MessageFormat("P\u0159i \u010dten\u00ed z {0} nastala v\u00fdjimka InterruptedIOException")},
        {"GCSHttpContentHandler.IOEXCEPTION",  new MessageFormat("P\u0159i \u010dten\u00ed z {0} nastala v\u00fdjimka IOException")},

	// Start -- for the summarizer classes

        {"summarizer.SUMMARIZED_X",          new MessageFormat("Sumarizace dokon\u010dena: {0}")},
        {"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Sumarizace selhala: {0}: {1}")},
        {"summarizer.ERROR_X",          new MessageFormat("Chyba sumarizace: {0}")},
        {"summarizer.CANNOT_INSTANTIATE_X_(Y)",          new MessageFormat("Nelze vytvo\u0159it instanci: {0} {1}")},

        {"summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION",          new MessageFormat("p\u0159eskakuje se, adresa URL je mimo rozsah hloubky rekurze: {0}")},
        {"summarizer.resource.MarkupSummarizable.URL_NO_HREF",          new MessageFormat("p\u0159eskakuje se, adresa URL neobsahuje atribut HREF: {0}")},
        {"summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED",          new MessageFormat("p\u0159eskakuje se, adresu URL nelze p\u0159ev\u00e9st: {0}")},
        {"summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY",          new MessageFormat("p\u0159eskakuje se, adresa URL selhala ve funkci crawlWorthy(): {0}")},

        {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST",          new MessageFormat("p\u0159eskakuje se, adresa URL se shoduje s posledn\u00ed: {0}")},
        {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED",          new MessageFormat("p\u0159eskakuje se, adresu URL nelze p\u0159ev\u00e9st: {0}")},

	// Start -- for the crawler

        {"crawler.TO_BE_SUMMARIZED_X",          new MessageFormat("Prol\u00e9z\u00e1n\u00ed bylo \u00fasp\u011b\u0161n\u00e9, sumarizace je p\u0159ipravena: {0}")},
        {"crawler.NOT_MODIFIED",          new MessageFormat("Prol\u00e9z\u00e1n\u00ed bylo \u00fasp\u011b\u0161n\u00e9, beze zm\u011bny: {0}")},

	// Start -- for the exceptions of the crawler

        {"crawler.URLPOOLGET_Exception",          new MessageFormat("Prol\u00e9z\u00e1n\u00ed selhalo: {0}: {1}")},
        {"crawler.GETDSC_URLCrawlException",          new MessageFormat("Prol\u00e9z\u00e1n\u00ed selhalo: {0}: {1}")},
        {"crawler.GETDSC_NullPointerException",          new MessageFormat("Prol\u00e9z\u00e1n\u00ed selhalo: {0}: {1}")},
        {"crawler.GETDSC_IllegalMimeTypeException",          new MessageFormat("Prol\u00e9z\u00e1n\u00ed selhalo: {0}: {1}")},

        {"crawler.crawler:NULLURL",          "p\u0159ijata nedefinovan\u00e1 adresa URL (null)"},
        {"crawler.crawler:SKIPSEED",          new MessageFormat("P\u0159eskakuje se chybn\u00fd z\u00e1klad: {0}")},

	// Start -- for the DB2URLContainer class

        {"db.component.DB2URLContainer.URL_ALREADY_SET",          new MessageFormat("Adresa URL je ji\u017e nastavena: {0}")},

        {"db.component.DB2URLContainer.INVALID_URL",          new MessageFormat("Neplatn\u00e1 adresa URL: {0}: {1}")},

        {"db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC",          "Pro z\u00e1klad adresy URL byly p\u0159id\u00e1ny informace t\u00fdkaj\u00edc\u00ed se protokolu HTTP {0}"},

        {"db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y",          "Chyba {2}: na\u010d\u00edt\u00e1 se {0}: {1}"},
        {"db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y", "Chyba {2}: nastavuje se {0}: {1}"},
        {"db.component.DB2URLContainer.ERROR_[Y]_FOR_X",          "Chyba [{1}] pro {0}"},

        {"db.component.DB2URLContainer.BAD_CONTENT",          new MessageFormat("Chybn\u00fd obsah: {0}")},

        {"db.component.DB2URLContainer.MALFORMED_URL",          new MessageFormat("Nespr\u00e1vn\u011b zadan\u00e1 adresa URL: {0}")},

        {"db.component.DB2URLContainer.NULLDSC",  "Prost\u0159edek je nedefinovan\u00fd (NULL)!"},

        {"db.component.DB2URLContainer:URL250",  "Adresa URL nesm\u00ed b\u00fdt del\u0161\u00ed ne\u017e 254 znak\u016f!"},
        {"db.component.DB2URLContainer:BADCON",  new MessageFormat("Chybn\u00fd obsah: {0}")},
        {"db.component.DB2URLContainer:MALURL",  new MessageFormat("Nespr\u00e1vn\u011b zadan\u00e1 adresa URL: {0}")},
        {"db.component.DB2URLContainer:NULLDSC", "Prost\u0159edek je nedefinovan\u00fd (NULL)!"},


	// Start -- for the DB2URLCollection class

        {"db.component.DB2URLCollection.INCREMENTAL",          "Pro adresy URL se zm\u011bn\u011bn\u00fdm obsahem budou vytvo\u0159eny nov\u00e9 souhrny."},

        {"db.component.DB2URLCollection.NOT_INCREMENTAL",          "Pro v\u0161echny adresy URL budou vytvo\u0159eny nov\u00e9 souhrny."},

        {"db.component.DB2URLCollection.REVISIT_HOURS",          new MessageFormat("Budou nav\u0161t\u00edveny v\u0161echny adresy URL, kter\u00e9 nebyly nav\u0161t\u00edveny b\u011bhem posledn\u00edch {0} hodin.")},

        {"db.component.DB2URLCollection.DB2CONNECT",          new MessageFormat("Vytvo\u0159\u00ed se spojen\u00ed s datab\u00e1z\u00ed \"{0}\" jako u\u017eivatel \"{1}\" prost\u0159ednictv\u00edm ovlada\u010de \"{3}\"")},

        {"db.component.DB2URLCollection.CREATED_TABLES",          new MessageFormat("Byly vytvo\u0159eny nov\u00e9 tabulky v datab\u00e1zi: {0}")},

        {"db.component.DB2URLCollection.FOUND_TABLES",          new MessageFormat("Tabulky nalezen\u00e9 v datab\u00e1zi: {0}")},

        {"db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM", new MessageFormat("ignorov\u00e1n nezn\u00e1m\u00fd parametr: {0}")},

        {"db.component.DB2URLCollection.DB_TRANSACTION_ERROR", new MessageFormat("P\u0159i pr\u00e1ci s \"{0}\" do\u0161lo k chyb\u011b datab\u00e1zov\u00e9 transakce. P\u0158\u00cd\u010cINA: {1}")},

        {"db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION",          new MessageFormat("Nastala chyba p\u0159i vkl\u00e1d\u00e1n\u00ed adres URL do kolekce: {0}")},
        {"db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE", new MessageFormat("P\u0159i aktualizaci nastala v\u00fdjimka: {0}")},


	// Start -- for the DB2ConfigTable class

        {"db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING", new MessageFormat("Nepodporovan\u00e9 k\u00f3dov\u00e1n\u00ed jazyka Java pro ulo\u017een\u00ed konfigurace \"{0}\", bude pou\u017eito p\u0159edvolen\u00e9 k\u00f3dov\u00e1n\u00ed.")},

        {"db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG", new MessageFormat("Do\u0161lo k chyb\u011b vstupu/v\u00fdstupu [\"{0}\"] p\u0159i serializaci konfigurace: {1}")},

        {"db.component.DB2ConfigTable.IOERR_CLOSING_STREAM",          new MessageFormat("Do\u0161lo k chyb\u011b vstupu/v\u00fdstupu [\"{0}\"] p\u0159i zav\u00edr\u00e1n\u00ed konfigurace.")},

        {"db.component.DB2ConfigTable.DBERR_SAVING_CONFIG",          new MessageFormat("Do\u0161lo k chyb\u011b datab\u00e1ze [\"{0}\"] p\u0159i ukl\u00e1d\u00e1n\u00ed konfigurace: {1}")},

        {"db.component.DB2ConfigTable.DBERR_LOADING_CONFIG", new MessageFormat("Do\u0161lo k chyb\u011b datab\u00e1ze [\"{0}\"] p\u0159i na\u010d\u00edt\u00e1n\u00ed konfigurace: {1}")},

        {"db.component.DB2ConfigTable.INVALID_CONFIG",          new MessageFormat("Neplatn\u00e1 konfigurace: {0}")},

        {"db.component.DB2ConfigTable.LOADING_CONFIG_DB",          new MessageFormat("Na\u010d\u00edt\u00e1 se konfigura\u010dn\u00ed soubor z datab\u00e1ze: {0}")},


	// Start -- for CrawlPatternPool class

        {"db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN",          new MessageFormat("P\u0159i z\u00edsk\u00e1v\u00e1n\u00ed vzorku CrawlPattern pro Key & Configuration do\u0161lo k chyb\u011b: proud dat \"{0}\" je ne\u010diteln\u00fd: {1}")},

        {"db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND", new MessageFormat("Vzorek CrawlPattern je mimo rozsah pro index a skupinu: \"{0}\" v \"{1}\".")},

        {"db.component.CrawlPatternPool.GROUP_NOT_FOUND", new MessageFormat("Skupina \"{0}\" nebyla nalezena v \"{1}\".")},

        {"db.component.CrawlPatternPool.CONFIG_NOT_FOUND", new MessageFormat("Konfigurace \"{0}\" nebyla nalezena.")},

        {"db.component.CrawlPatternPool.INVALID_KEY", new MessageFormat("Neplatn\u00fd kl\u00ed\u010d pro CrawlPatternPool: \"{0}\".")},


	// Start -- for the DB2TableAdmin class

        {"db.component.DB2TableAdmin.CREATED_TABLE",          "Administr\u00e1tor tabulky DB2: Vytv\u00e1\u0159en\u00ed tabulek dokon\u010deno."},
        {"db.component.DB2TableAdmin.TABLE_EXISTS", "Administr\u00e1tor tabulky DB2: Tabulky ji\u017e existuj\u00ed."},
        {"db.component.DB2TableAdmin.TABLE_DROPPED", "Administr\u00e1tor tabulky DB2: Odstra\u0148ov\u00e1n\u00ed tabulek dokon\u010deno."},
        {"db.component.DB2TableAdmin.NO_LINK_TABLE",          "Administr\u00e1tor tabulky DB2: Nelze odstranit \u017e\u00e1dnou tabulku odkaz\u016f."},
        {"db.component.DB2TableAdmin.NO_CRAWL_TABLE", "Administr\u00e1tor tabulky DB2: Nelze odstranit \u017e\u00e1dnou tabulku prol\u00e9z\u00e1n\u00ed."},


	// Start -- For the db.util.ConnectionManager class

        {"db.util.ConnectionManager:NULLCON",          "P\u0159ipojen\u00ed k datab\u00e1zi selhalo"},

        {"db.util.ConnectionManager:FAILCON",          new MessageFormat("Pokus o z\u00edsk\u00e1n\u00ed p\u0159ipojen\u00ed k datab\u00e1zi selhal: {0}")},

        {"db.util.ConnectionManager:RELCON",          "Uvol\u0148uje se p\u0159ipojen\u00ed k datab\u00e1zi, kter\u00e9 nen\u00ed vyu\u017e\u00edv\u00e1no"},

        {"db.util.ConnectionManager:CONST",          "Chybn\u00fd stav p\u0159ipojen\u00ed k datab\u00e1zi. Prob\u00edh\u00e1 pokus o vytvo\u0159en\u00ed nov\u00e9ho p\u0159ipojen\u00ed."},

        {"db.util.ConnectionManager:OLDCON", new MessageFormat("Nelze zav\u0159\u00edt p\u0159ipojen\u00ed k datab\u00e1zi: {0}. Pokra\u010duje se...")},

        {"db.util.ConnectionManager:NoCONMGR", "Nebyl nalezen \u017e\u00e1dn\u00fd spr\u00e1vce p\u0159ipojen\u00ed k datab\u00e1zi. Je nutn\u00e9 inicializovat spr\u00e1vce p\u0159ipojen\u00ed."},

	// connect
        {"db.util.ConnectionManager:CONECTING",          new MessageFormat("Prob\u00edh\u00e1 p\u0159ipojov\u00e1n\u00ed k datab\u00e1zi: {0} ... ")},

        {"db.util.ConnectionManager:CONECTED",          new MessageFormat("\u00dasp\u011b\u0161n\u011b vytvo\u0159eno p\u0159ipojen\u00ed k: {0}")},

        {"db.util.ConnectionManager:INITIALIZE",          new MessageFormat("Inicializace selhala: {0}")},

        {"db.util.ConnectionManager:INITIALIZE_INFO", new MessageFormat("ConnectionManager::initialize, za\u010d\u00edn\u00e1 inicializace...")},


	// Start -- For the db.util.Transaction class

        {"db.util.Transaction:TROWABLE", new MessageFormat("V objektu rs.getObject byl detekov\u00e1n objekt Throwable! \"{0}\", data= {1}")},

        {"db.util.Transaction:ABORTFAILTOROLLBACK",          new MessageFormat("P\u0159ed\u010dasn\u011b ukon\u010deno, n\u00e1vrat transakce do p\u016fvodn\u00edho stavu selhal. \"P\u0159\u00ed\u010dina: {0},\"Ozn\u00e1men\u00ed spr\u00e1vci p\u0159ipojen\u00ed s c\u00edlem z\u00edskat nov\u00e9 p\u0159ipojen\u00ed.")},

        {"db.util.Transaction:CLOSESTATEMENT",new MessageFormat("P\u0159\u00edkaz nelze uvolnit. Je nutn\u00e9 po\u010dkat na gcs: {0}")},

        {"db.util.Transaction:MESSAGE_ID", new MessageFormat("Transakce::\"{0}\" <\"{1}\">")},

        {"db.util.Transaction:UNABLE_TO_TEST_CON",          new MessageFormat("Nelze vyzkou\u0161et p\u0159ipojen\u00ed: {0}")},


	// Start -- For the Gatherer class

        {"gatherer.Gatherer:STARTING",          "Spou\u0161t\u00ed se program GCS Crawler..."},

        {"gatherer.Gatherer:FINISHED",          new MessageFormat("Modul GCS dokon\u010den. Bylo prolezeno a sumarizov\u00e1no {0} adres URL v {1}.")},

        {"gatherer.Gatherer.INFO_MONITOR",          new MessageFormat("{7} - prolezeno {2}, prol\u00e9z\u00e1 se {0}, k prolezen\u00ed {1} - sumarizov\u00e1no {6}, sumarizuje se {4}, k sumarizaci {5} {8}")},

	// Start -- For the config.Config class

        {"component.config.Config:PARSER_WARNING",          new MessageFormat("Varov\u00e1n\u00ed od syntaktick\u00e9ho analyz\u00e1toru konfigura\u010dn\u00edho souboru: {0}")},

        {"component.config.Config:PARSER_HAS_WARNINGS", "  POZOR! Chyby v konfigura\u010dn\u00edm souboru! Podrobnosti naleznete v protokolu."},

        {"component.config.Config:CONFIG_FILENAME",          new MessageFormat("Na\u010d\u00edt\u00e1 se konfigura\u010dn\u00ed soubor: {0} ...")},


	// Start -- For the config.Globals class

        {"component.config.Globals:NO_GLOBALS",          "  POZOR! V konfigura\u010dn\u00edm souboru nejsou ur\u010deny \u017e\u00e1dn\u00e9 glob\u00e1ln\u00ed prom\u011bnn\u00e9! Budou pou\u017eity p\u0159edvolen\u00e9 hodnoty."},

        {"component.config.Globals:LOG_FILE",          new MessageFormat("  Zapsat hlavn\u00ed protokol do \"{0}\".")},

        {"component.config.Globals:SUMMARIES_DIR",          new MessageFormat(" Zapsat souhrny do \"{0}\".")},


	// Start -- For the config.CrawlPattern class

        {"component.config.CrawlPattern.INIT_SEED_URL",          new MessageFormat(" CrawlPattern.initSeeds(): P\u0159id\u00e1n\u00ed z\u00e1kladu adresy URL {0}")},

        {"component.config.CrawlPattern.ADDING_SEED_URL",          new MessageFormat(" CrawlPattern.addSeed(): P\u0159id\u00e1n\u00ed z\u00e1kladu adresy URL {0}")},

        {"component.config.CrawlPattern.ADDING_PATTERN",          new MessageFormat("  CrawlPattern.addIncludePattern(): P\u0159id\u00e1n\u00ed vzorku {0}")},

        {"GCS_Starting",          "Spou\u0161t\u00ed se program GCS pro prol\u00e9z\u00e1n\u00ed a dob\u00fdv\u00e1n\u00ed..."},
        {"GCS_No_Config", "Mus\u00edte zadat jm\u00e9no konfigura\u010dn\u00edho souboru."},
        {"GCS_Config_Error", "Program GCS bude ukon\u010den... chyba konfigurace:\n"},
        {"GCS_Done",          "Prol\u00e9z\u00e1n\u00ed a dob\u00fdv\u00e1n\u00ed prost\u0159ednictv\u00edm programu GCS dokon\u010deno!"},

        {"OUT_OF_MEMORY_ERROR",          "Nedostatek pam\u011bti!"},

        {"", ""},
        {"", ""},

        {"", new MessageFormat("")},
        {"", new MessageFormat("")},

	// Start -- For the urlpool.MemoryURLCollection class

        {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("Nelze naj\u00edt nebo vytvo\u0159it inkrementa\u010dn\u00ed soubor prol\u00e9z\u00e1n\u00ed {0}: {1}")},
        {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("Nelze vytvo\u0159it soubor s v\u00fdstupem prol\u00e9z\u00e1n\u00ed {0}: {1}")},

	// Start -- For the urlpool.BigMemoryURLCollection class

        {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("Nelze naj\u00edt nebo vytvo\u0159it inkrementa\u010dn\u00ed soubor prol\u00e9z\u00e1n\u00ed {0}: {1}")},
        {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("Nelze vytvo\u0159it soubor s v\u00fdstupem prol\u00e9z\u00e1n\u00ed {0}: {1}")},

	// Start -- For the urlpool.MemoryURLContainer class

        {"urlpool.MemoryURLContainer.METHOD_FAILED",          new MessageFormat("Metoda po\u017eadavku [\"{0}\"] selhala pro: {1}")},

	// Start -- For the urlpool.CrawlWorthy class

        {"urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED",          new MessageFormat("typ obsahu nen\u00ed zahrnut: {0}")},
        {"urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED",          new MessageFormat("protokol nen\u00ed podporov\u00e1n: {0}")},
        {"urlpool.CrawlWorthy.URL_LONG",          new MessageFormat("adresa URL je del\u0161\u00ed ne\u017e {0}")},
        {"urlpool.CrawlWorthy.CONTAIN_CYCLE",          new MessageFormat("mo\u017en\u00e1 obsahuje cyklus: {0}")},
        {"urlpool.CrawlWorthy.HOST_NOT_INCLUDED",          new MessageFormat("Hostitel nen\u00ed zahrnut: {0}")},
        {"urlpool.CrawlWorthy.EXCLUDED_BY_RULE",          new MessageFormat("vylou\u010den pravidlem {0}")},


	// Start -- For the exception classes

        {"netutil.http.IllegalProtocolException:MSG",          "nepovolen\u00fd protokol"},

        {"netutil.http.IllegalMimeTypeException:MSG",          "Nepovolen\u00fd typ MIME"},

        {"parsetools.ParsingException:MSG",          "V\u00fdjimka v syntaktick\u00e9m analyz\u00e1toru"},

        {"parsetools.ParsingException:EXC",          new MessageFormat("V\u00fdjimka v syntaktick\u00e9m analyz\u00e1toru: {0}")},

        {"parsetools.TransformingException:MSG",          "V\u00fdjimka: P\u0159evad\u011b\u010d"},

        {"parsetools.UnparsingException:MSG",          "V\u00fdjimka: Deanalyz\u00e1tor"},

        {"parestools.html.HtmlFilterException:MSG",          "V\u00fdjimka: HtmlFilter"},

        {"parestools.html.HtmlFilterException:EXC", new MessageFormat("V\u00fdjimka: {0}")},

	// Start -- For the Summarizer class

        {"summarizer.ScheduleException.STOP", "Sumariz\u00e1tor byl zastaven"},

        {"summarizer:SCHEXC",          "V\u00fdjimka rozvrhu"},

        {"summarizer:EXC",          "V\u00fdjimka, pokra\u010duje se."},

        {"summarizer:EXCSUM",          new MessageFormat("V\u00fdjimka p\u0159i sumarizaci: {0}")},

        {"summarizer.AssertException:MSG",          "Uplatnit v\u00fdjimku"},

        {"summarizer.StringSkimmerException:MSG",          "V\u00fdjimka modulu StringSkimmer"},

        {"summarizer.SummarizationException:MSG",          "V\u00fdjimka sumarizace"},

        {"summarizer.SummarizationException:EXC",          new MessageFormat("V\u00fdjimka: {0}: {1}")},

        {"summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS",          new MessageFormat("Chyba sumarizace: {0} bylo o\u010dek\u00e1v\u00e1no {1}: bylo z\u00edsk\u00e1no {2}")},

        {"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Souhrn selhal: {0}: {1}")},

        {"crawler.ScheduleException.STOP", "Program Crawler byl ukon\u010den"},

        {"util.filepool.AlreadyInFilePoolException:MSG",          new MessageFormat("Soubor \"{0}\" nelze z\u00edskat, je ji\u017e v oblasti FilePool")},

        {"util.filepool.NotInFilePoolException:MSG",          new MessageFormat("Soubor \"{0}\" nelze uvolnit, nen\u00ed v oblasti FilePool")},

        {"util.jdp.IncorrectClassForFactoryException:MSG", "Chyba IncorrectClassForFactory"},

        {"util.jdp.NotImplementedException:MSG",          "Vlastnost dosud nen\u00ed implementov\u00e1na"},


        {"db.component.DB2URLContainer.IOEX",          new MessageFormat("Do\u0161lo k v\u00fdjimce IOException p\u0159i na\u010d\u00edt\u00e1n\u00ed: {0}")},

        {"db.component.DB2URLContainer.NULL_POINTER",  new MessageFormat("V\u00fdjimka nedefinovan\u00e9ho ukazatele: {0}")},

        {"db.component.DB2URLContainer:IOEX",          new MessageFormat("Na\u010d\u00edt\u00e1n\u00ed IOException: {0}")},

        {"db.component.DB2URLContainer:NULLPOINT",          new MessageFormat("V\u00fdjimka nedefinovan\u00e9ho ukazatele: {0}")},

        {"db.component.DB2URLCollection:DBERR",          new MessageFormat("V\u00fdjimka datab\u00e1ze, transakce byla p\u0159ed\u010dasn\u011b ukon\u010dena: {0}")},

        {"db.component.DB2ComponentException.WRAP_EXCEPTION_X", new MessageFormat("{0}")},

        {"db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y",          new MessageFormat("{0}: {1}")},

        {"db.component.DB2ComponentException:WH",          new MessageFormat("b\u011bhem zpracov\u00e1n\u00ed: {0}")},

        {"db.util.TransactionException",          "Chyba datab\u00e1ze, transakce bude p\u0159ed\u010dasn\u011b ukon\u010dena"},

        {"db.util.TransactionException-WR",          new MessageFormat("Chyba datab\u00e1ze, transakce bude p\u0159ed\u010dasn\u011b ukon\u010dena: {0}")},

        {"db.util.ImplementationException",          "Vnit\u0159n\u00ed chyba implementace"},

        {"component.ImplementationException:MSG",          "Vnit\u0159n\u00ed chyba implementace"},

        {"component.ScheduleException:MSG",          "V\u00fdjimka rozvrhu!"},

        {"component.GCSThreadGroup.UNCAUGHT_EXCEPTION",          new MessageFormat("Z\u00e1va\u017en\u00e1 chyba: nezachycen\u00e1 v\u00fdjimka {1} ukon\u010dila jednotkov\u00fd proces {0}: {2}")},

	// Start -- For the config.GroupNotUniqueException class

        {"component.config.GroupNotUniqueException:MSG",          "Chyba konfigurace, jm\u00e9na skupin mus\u00ed b\u00fdt jedine\u010dn\u00e1"},

        {"component.config.MimeTypeNotUniqueException:MSG",          "Chyba konfigurace, typy MIME mus\u00ed b\u00fdt jedine\u010dn\u00e9"},

        {"component.config.ConfigException.LOCALE",          new MessageFormat("Chyba konfigurace, nelze syntakticky analyzovat aktu\u00e1ln\u00ed n\u00e1rodn\u00ed prost\u0159ed\u00ed: glob\u00e1ln\u00ed prom\u011bnn\u00e9 {0}=\"{1}\"")},

        {"component.config.ConfigException.LOG_FILE",          new MessageFormat("Chyba konfigurace, nelze vytvo\u0159it nebo otev\u0159\u00edt soubor protokolu: {0}=\"{1}\"")},

        {"component.config.ConfigException.FILEPOOL_FACTORY",          new MessageFormat("Chyba konfigurace, t\u0159\u00edda spole\u010dn\u00e9 oblasti souboru pravd\u011bpodobn\u011b nen\u00ed platn\u00e1: glob\u00e1ln\u00ed prom\u011bnn\u00e9 {0}=\"{1}\"")},

        {"component.config.ConfigException.MONITOR_TIME",          new MessageFormat("Chyba konfigurace, atribut glob\u00e1ln\u00edch prom\u011bnn\u00fdch {0} by m\u011bl m\u00edt hodnotu \"on\", \"off\", nebo desetinn\u00e9 \u010d\u00edslo, nikoliv {0}=\"{1}\"")},

        {"component.config.ConfigException.NUM_THREADS",          new MessageFormat("Chyba konfigurace, po\u010det proces\u016f prol\u00e9z\u00e1n\u00ed a sumariz\u00e1tor\u016f mus\u00ed b\u00fdt cel\u00e9 kladn\u00e9 \u010d\u00edslo: glob\u00e1ln\u00ed prom\u011bnn\u00e9 {0}={1}")},

        {"component.config.ConfigException.component.config.ConfigException.POS_INT",          new MessageFormat("Chyba konfigurace, atribut {0} mus\u00ed m\u00edt jako hodnotu cel\u00e9 kladn\u00e9 \u010d\u00edslo: glob\u00e1ln\u00ed prom\u011bnn\u00e9 {0}={1}")},

        {"component.config.ConfigException.component.config.ConfigException.TOO_SMALL",          new MessageFormat("Chyba konfigurace, atribut {0} mus\u00ed m\u00edt celo\u010d\u00edselnou hodnotu v\u011bt\u0161\u00ed ne\u017e {1}")},

        {"component.config.ConfigException.MAX_URLS",          new MessageFormat("Chyba konfigurace, maxim\u00e1ln\u00ed po\u010det adres URL, kter\u00e9 se maj\u00ed prol\u00e9zat, mus\u00ed b\u00fdt cel\u00e9 \u010d\u00edslo: glob\u00e1ln\u00ed prom\u011bnn\u00e9 {0}=\"{1}\"")},

        {"component.config.ConfigException.GLOBALS_URLCONTAINER",          new MessageFormat("Chyba konfigurace, t\u0159\u00eddu URLContainer ji\u017e nelze ur\u010dovat prost\u0159ednictv\u00edm notace {0}=\"{1}\". Pou\u017eijte m\u00edsto n\u00ed glob\u00e1ln\u00ed prvek <urlpool-config>.")},

        {"component.config.ConfigException.GLOBALS_URLCOLLECTION",          new MessageFormat("Chyba konfigurace, t\u0159\u00eddu URLCollection ji\u017e nelze ur\u010dovat prost\u0159ednictv\u00edm notace {0}=\"{1}\". Pou\u017eijte m\u00edsto n\u00ed glob\u00e1ln\u00ed prvek <urlpool-config>.")},

        {"component.config.ConfigException.URLCOLLECTION_CLASS",          "Chyba konfigurace. Mus\u00edte ur\u010dit atribut urlcollection-class pro prvek urlpool-config."},

        {"component.config.ConfigException.URLCONTAINER_CLASS",          "Chyba konfigurace. Mus\u00edte ur\u010dit atribut urlcontainer-class pro prvek urlpool-config."},

        {"component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND",          new MessageFormat("Chyba konfigurace. T\u0159\u00edda URLCollection nebyla nalezena: {0}=\"{1}\"")},

        {"component.config.ConfigException.URLCOLLECTION_FACTORY", new MessageFormat("Chyba konfigurace. T\u0159\u00edda URLCollection nebo jej\u00ed parametry pravd\u011bpodobn\u011b nejsou platn\u00e9: {0}=\"{1}\"")},

        {"component.config.ConfigException.URLCONTAINER_FACTORY",          new MessageFormat("Chyba konfigurace. T\u0159\u00edda URLContainer pravd\u011bpodobn\u011b nen\u00ed platn\u00e1: {0}=\"{1}\"")},

        {"component.config.ConfigException.URLCOLLECTION_PARAMS", "Chyba konfigurace. Pro tento typ spole\u010dn\u00e9 oblasti adres URL je ur\u010deno p\u0159\u00edli\u0161 mnoho parametr\u016f urlpool-param."},

        {"component.config.ConfigException.CONFIG_NOT_FOUND",          new MessageFormat("Chyba konfigurace. Konfigura\u010dn\u00ed soubor \"{0}\" nebyl nalezen.")},

        {"component.config.ConfigException.CONFIG_DTD_NOT_FOUND",          new MessageFormat("Chyba konfigurace. Definice DTD pro konfigura\u010dn\u00ed soubor \"{0}\" nebyly nalezeny.")},

        {"component.config.ConfigException.NO_GROUPS", "Chyba konfigurace. Nejsou ur\u010deny \u017e\u00e1dn\u00e9 skupiny, nen\u00ed tedy co prol\u00e9zat."},

        {"component.config.ConfigException.GROUP_NOT_UNIQUE",          new MessageFormat("Chyba konfigurace. Jm\u00e9na skupin mus\u00ed b\u00fdt jedine\u010dn\u00e1, zat\u00edmco v konfigura\u010dn\u00edm souboru je zad\u00e1na v\u00edce ne\u017e jedna skupina \"{0}\".")},

        {"component.config.ConfigException.NO_GROUP_NAME", "Chyba konfigurace. Pro ka\u017edou skupinu mus\u00edte v konfigura\u010dn\u00edm souboru ur\u010dit jm\u00e9no."},

        {"component.config.ConfigException.NO_CRAWL_PATTERN_LIST",          new MessageFormat("Chyba konfigurace. Pro skupinu \"{0}\" mus\u00edte v konfigura\u010dn\u00edm souboru ur\u010dit seznam vzork\u016f crawl-pattern-list.")},

        {"component.config.ConfigException.NO_SEED_LIST",          new MessageFormat("Chyba konfigurace. Pro skupinu \"{0}\" mus\u00edte v konfigura\u010dn\u00edm souboru ur\u010dit seznam z\u00e1klad\u016f pro v\u0161echny vzorky crawl-pattern.") },

        {"component.config.ConfigException.BAD_RECURSION_DEPTH",          new MessageFormat("Chyba konfigurace. Hloubka rekurze pro skupinu \"{1}\" mus\u00ed m\u00edt hodnotu -1 nebo nez\u00e1porn\u00e9 cel\u00e9 \u010d\u00edslo; p\u0159i\u0159azen\u00ed recursion-depth=\"{0}\" je nespr\u00e1vn\u00e9.")},

        {"component.config.ConfigException.SEED_URL_EMPTY", "Chyba konfigurace. Jeden ze z\u00e1klad\u016f adres URL je pr\u00e1zdn\u00fd."},

        {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME",          new MessageFormat("Chyba konfigurace. Pro k\u00f3d adresy URL=\"{0}\" jste ur\u010dili ov\u011b\u0159ov\u00e1n\u00ed podle protokolu HTTP, nezadali jste v\u0161ak u\u017eivatelsk\u00e9 jm\u00e9no.")},

        {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD",          new MessageFormat("Chyba konfigurace. Pro k\u00f3d adresy URL=\"{0}\" jste ur\u010dili ov\u011b\u0159ov\u00e1n\u00ed podle protokolu HTTP, nezadali jste v\u0161ak heslo.")},

        {"component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE", new MessageFormat("Chyba konfigurace. Atribut inheritable pro ov\u011b\u0159ov\u00e1n\u00ed podle protokolu HTTP (z\u00e1klad adresy URL=\"{0}\") mus\u00ed m\u00edt hodnotu \"true\" (pravda) nebo \"false\" (nepravda); p\u0159i\u0159azen\u00ed inheritable=\"{1}\" je nespr\u00e1vn\u00e9.")},

        {"component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE", new MessageFormat("Chyba konfigurace. Atribut inheritable hlavi\u010dky msg-header se jm\u00e9nem=\"{1}\" pro protokol HTTP (z\u00e1klad adresy URL=\"{0}\") mus\u00ed m\u00edt hodnotu \"true\" (pravda) nebo \"false\" (nepravda); p\u0159i\u0159azen\u00ed inheritable=\"{2}\" je nespr\u00e1vn\u00e9.")},

        {"component.config.ConfigException.UNKNOWN_HTTP_METHOD",          new MessageFormat("Chyba konfigurace. Nezn\u00e1m\u00e1 metoda pro protokol HTTP=\"{1}\" (z\u00e1klad adresy URL=\"{0}\"); hodnota p\u0159i\u0159azen\u00e1 metod\u011b by m\u011bla b\u00fdt \"get\", \"post\" nebo \"head\".")},

        {"component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN", new MessageFormat("Chyba konfigurace. Pro vzorek url-predicate-pattern ve skupin\u011b \"{0}\" chyb\u00ed atribut class.")},

        {"component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS",          new MessageFormat("Chyba konfigurace. Atribut t\u0159\u00eddy url-predicate-pattern=\"{1}\" nelze pro skupinu \"{0}\" na\u010d\u00edst.")},

        {"component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN",          new MessageFormat("Chyba konfigurace. \"{0}\" ve skupin\u011b \"{1}\" nen\u00ed platn\u00fdm typem vzorku pro vylou\u010den\u00ed nebo zahrnut\u00ed.")},

        {"component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN",          new MessageFormat("Chyba konfigurace. V ka\u017ed\u00e9m vzorku url-regex-pattern ve skupin\u011b \"{0}\" mus\u00ed b\u00fdt atribut match nebo nmatch.")},

        {"component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN",          new MessageFormat("Chyba konfigurace. Pro vzorek url-name-pattern ve skupin\u011b \"{0}\" chyb\u00ed atribut name.")},

        {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN",          new MessageFormat("Chyba konfigurace. Neplatn\u00fd regul\u00e1rn\u00ed v\u00fdraz url-regex-pattern match=\"{2}\" ve skupin\u011b \"{0}\". {1}")},

        {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",          new MessageFormat("Chyba konfigurace. Neplatn\u00fd regul\u00e1rn\u00ed v\u00fdraz url-regex-pattern match=\"{2}\" options=\"{3}\" ve skupin\u011b \"{0}\". {1}")},

        {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN",          new MessageFormat("Chyba konfigurace. Neplatn\u00fd regul\u00e1rn\u00ed v\u00fdraz url-regex-pattern nmatch=\"{2}\" ve skupin\u011b \"{0}\". {1}")},

        {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",          new MessageFormat("Chyba konfigurace. Neplatn\u00fd regul\u00e1rn\u00ed v\u00fdraz url-regex-pattern nmatch=\"{2}\" options=\"{3}\" ve skupin\u011b \"{0}\". {1}")},

        {"component.config.ConfigException.NO_CONTENT_TYPE",          new MessageFormat("Chyba konfigurace. Pro jeden z obslu\u017en\u00fdch program\u016f pro obsah ve skupin\u011b \"{0}\" nen\u00ed ur\u010den atribut content-type.")},

        {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND",          new MessageFormat("Chyba konfigurace. Sumarizovateln\u00e1 t\u0159\u00edda \"{1}\" nebyla pro obslu\u017en\u00fd program pro obsah \"{2}\" ve skupin\u011b \"{0}\" nalezena.")},

        {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND",          new MessageFormat("Chyba konfigurace. T\u0159\u00edda pro vytv\u00e1\u0159en\u00ed souhrnu \"{1}\" nebyla pro obslu\u017en\u00fd program pro obsah \"{2}\" ve skupin\u011b \"{0}\" nalezena.")},

        {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR",          new MessageFormat("Chyba konfigurace. Nelze vytvo\u0159it sumarizovateln\u00e9 \"{1}\" pro obslu\u017en\u00fd program pro obsah \"{2}\" ve skupin\u011b \"{0}\".")},

        {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR",          new MessageFormat("Chyba konfigurace. Nelze vytvo\u0159it sumariz\u00e1tor \"{1}\" pro obslu\u017en\u00fd program pro obsah \"{2}\" ve skupin\u011b \"{0}\".")},

        {"component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND",          new MessageFormat("Chyba konfigurace. Sumarizovateln\u00e1 t\u0159\u00edda \"{1}\" nebyla pro obslu\u017en\u00fd program pro protokol \"{2}\" ve skupin\u011b \"{0}\" nalezena.")},

        {"component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND",          new MessageFormat("Chyba konfigurace. T\u0159\u00edda sumariz\u00e1toru \"{1}\" nebyla pro obslu\u017en\u00fd program pro protokol \"{2}\" ve skupin\u011b \"{0}\" nalezena.")},

        {"component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR",          new MessageFormat("Chyba konfigurace. Nelze vytvo\u0159it sumarizovateln\u00e9 \"{1}\" pro obslu\u017en\u00fd program pro protokol \"{2}\" ve skupin\u011b \"{0}\".")},

        {"component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR",          new MessageFormat("Chyba konfigurace. Nelze vytvo\u0159it sumariz\u00e1tor \"{1}\" pro obslu\u017en\u00fd program pro protokol \"{2}\" ve skupin\u011b \"{0}\".")},

        {"component.config.ConfigException.NO_SEED_URLS", "Chyba konfigurace. Nebyly ur\u010deny \u017e\u00e1dn\u00e9 z\u00e1klady adres URL. Nen\u00ed co prol\u00e9zat!"},

        {"component.config.ConfigException.UNKNOWN_HANDLER_TYPE",          new MessageFormat("Chyba konfigurace. Nezn\u00e1m\u00e1 zna\u010dka \"{1}\" v prvku summarizer-config skupiny {0}. M\u011blo by j\u00edt o hodnotu \"protocol-handler\" nebo \"content-handler\".")},

        {"component.config.ConfigException.PROPS_FILE_NOT_FOUND",          new MessageFormat("Chyba konfigurace. Soubor vlastnost\u00ed \"{0}\" nebyl nalezen.")},

        {"component.config.ConfigException.CANT_READ_PROPS_FILE",          new MessageFormat("Chyba konfigurace. Nelze \u010d\u00edst ze souboru vlastnost\u00ed \"{0}\".")},

        {"component.config.URLNamePattern.NO_SLASH_IN_FILE",          new MessageFormat("Varov\u00e1n\u00ed v konfigura\u010dn\u00edm souboru: \u010d\u00e1st \"file\" vzorku url-obj-pattern by m\u011bla za\u010d\u00ednat znakem ''/'' nebo ''*'' (file=\"{0}\"). Ke vzorku byl p\u0159id\u00e1n st\u0159edn\u00edk")},
        {"component.config.URLObjPattern.NO_SLASH_IN_PATH",          new MessageFormat("Varov\u00e1n\u00ed v konfigura\u010dn\u00edm souboru: \u010d\u00e1st \"path\" vzorku url-obj-pattern by m\u011bla za\u010d\u00ednat znakem ''/'' nebo ''*'' (path=\"{0}\"). Ke vzorku byl p\u0159id\u00e1n st\u0159edn\u00edk")},
        {"component.config.URLNamePattern.PROTOCOL_IN_HOST",          new MessageFormat("Varov\u00e1n\u00ed v konfigura\u010dn\u00edm souboru: \u010d\u00e1st \"host\" vzorku url-obj-pattern by nem\u011bla obsahovat protokol (host=\"{0}\"). Protokol byl ze vzorku odstran\u011bn.")},

        {"component.config.ConfigException.CANT_PARSE_PROXY_PORT",          new MessageFormat("Chyba konfigurace. Hodnota syst\u00e9mov\u00e9 vlastnosti proxyPort=\"{0}\" nen\u00ed cel\u00e9 \u010d\u00edslo.")},

	// Misc
        {"", ""},
        {"", ""},

        {"", new MessageFormat("")},
        {"", new MessageFormat("")},
        {"", ""}

    }; // end of table

  /**
   * The text is built only from concatenated string literals, so it is a compile-time constant.
   * The compiler joins it into a single string stored in the class file's constant pool instead of
   * building it at run time. Being private, it is not part of the bundle's key-value table, and
   * getContents never returns it.
   */
  private static final String copyright = "Licensed Materials - Property of Acme Corp.\n"
+ "Acme Enterprise Information Portal "
+ " for Multiplatforms V8.1  (program number 5724-B43)\n"
+ "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n"
+ "US Government Users Restricted Rights -\n"
+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
+ "Contract with Acme Corporation";
}

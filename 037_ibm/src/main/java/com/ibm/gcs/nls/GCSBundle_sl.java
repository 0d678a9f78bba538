/*
 * Provides Slovenian-language text for the crawler, summarizer, database, configuration and
 * exception messages as a ListResourceBundle. getContents hands the JDK a static table of
 * key/value pairs, and ResourceBundle turns that table into a lookup on first use. Callers then
 * fetch entries by dotted keys such as "crawler.NOT_MODIFIED". Each value is either finished
 * String text or a MessageFormat pattern whose numbered slots the caller fills by passing an
 * argument array to format.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by the _sl suffix of its name when the requested
 * locale's language is Slovenian, and it searches parent bundles for keys not found here. Values
 * mix String and MessageFormat, so getObject is the lookup that works for every key. getString
 * casts the value to String and throws ClassCastException on a MessageFormat entry such as
 * "GCSHttpConnection.404", whose value is a MessageFormat rather than a String.
 */
@SuppressWarnings("javadoc")
public class GCSBundle_sl extends ListResourceBundle {

    /**
     * ListResourceBundle calls this lazily and copies the pairs into its own lookup table, so
     * lookups reflect the array as it stands at that first call. Loading throws
     * NullPointerException if any key or value is null; every pair in the table has non-null
     * entries. MessageFormat objects are not synchronized, so threads formatting the same entry at
     * the same moment each need a clone or a shared lock.
     */
    @Override
	public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so every lookup in this
        // bundle hands out the same MessageFormat objects. Plain String values such as
        // "db.component.DB2URLContainer.ERROR_[Y]_FOR_X" come back as they are, braces included,
        // so a caller must format them itself to fill {0} and {1}.
        return contents;
    }

    /**
     * A licence notice kept as a string constant; getContents does not return it, so it cannot be
     * reached as a bundle key.
     */
    private static final String copyright =
  "Licensed Materials - Property of IBM\n" +
  "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
  "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with IBM Corporation";

    /**
     * Each inner array holds exactly two elements, a key and a value, as ListResourceBundle
     * requires. Patterns are parsed once at class initialization with the default locale, and
     * their slots need not appear in order: "GCSHttpConnection.302" prints {0}, then {3}, {1} and
     * {2}, so its caller passes four arguments. A slot past the end of the argument array prints
     * as a literal "{n}"; for example, "gatherer.Gatherer.INFO_MONITOR" needs nine arguments to
     * fill {8}. Inside a pattern, '' yields one apostrophe, so ''/'' prints '/'. Where a key
     * repeats, as the empty key does, the lookup keeps the last pair, which here is an empty
     * String.
     */
    static final Object [][] contents = {
    { "gcs.summaries.list.SUMMARY_INFO",
       new MessageFormat("originalUrl={0} resourceUrl={1} summaryFileName={2} overwroteSummary={3}")},
  { "GCSHttpConnection.200",
        new MessageFormat("{0}: {1}, nazadnje spremenjen: {2}")},
  { "GCSHttpConnection.304",
        new MessageFormat("304: {0}, nespremenjen od: {1}")},
  { "GCSHttpConnection.404",
        new MessageFormat("404: {0}")},
  { "GCSHttpConnection.302",
        new MessageFormat("{0}: preusmeri {3} iz: {1} v: {2}")},
  { "GCSHttpConnection.NNN",
        new MessageFormat("{0}: {1}")},
  { "GCSHttpConnection.HTTP_PROXY",
        new MessageFormat("Uporabljam stre\u017enik HTTP proxy \"{0}\": {1}")},
  { "GCSHttpConnection.ORIGINALURL",
        new MessageFormat("getContentType: za \"{0}\" vrne UNKNOWNUNKNOWN")},
  { "GCSHttpConnection.ACQUIRING_ROBOTTXT",
        new MessageFormat("Zahtevam robots.txt za {0}")},
  { "GCSHttpConnection.CANT_CONNECT",
        new MessageFormat("Ne morem vzpostaviti povezave: {0}")},
  { "GCSHttpConnection.REDIRECT_BROKEN",
    new MessageFormat("{0}: preusmeritev {3} iz: {1} prekinjena: {2}")},
  { "GCSHttpConnection.REDIRECT_MAX",
    new MessageFormat("{0}: preusmeritev {2} prek najve\u010d iz: {1} ")},
  { "GCSHttpConnection.CONNECT_ERROR",
        new MessageFormat("Napaka pri povezovanju: {0}")},
  { "GCSHttpConnection.BIND_ERROR",
        new MessageFormat("Napaka pri povezavi: {0}")},
  { "GCSHttpConnection.SOCKET_ERROR",
        new MessageFormat("Napaka vti\u010dnice: {0}")},
  { "GCSHttpConnection.UNKNOWN_HOST",
        new MessageFormat("Neznani gostitelj: {0}")},
  { "GCSHttpConnection.INTERRUPTED",
        new MessageFormat("Po\u010dasno iskanje je opu\u0161\u010deno: Prekinitev: {0}")},
  { "GCSHttpConnection.ABANDONING",
        new MessageFormat("Po\u010dasno iskanje je opu\u0161\u010deno: {0} povezava je odpovedala: {1}")},
  { "GCSHttpConnection.NO_ROUTE_TO_HOST",
        new MessageFormat("Do gostitelja ni poti:{0}")},
  { "GCSHttpConnection.ROBOTS_NOT_ALLOWED",
        new MessageFormat("Roboti niso dovoljeni")},
  {"netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y",
       new MessageFormat("\u010cakalni \u010das vti\u010dnice je potekel po {0} ms: {1} ")},
  { "GCSHttpContentHandler.INTERRUPT_IOEXCEPTION",
       new MessageFormat("InterruptedIOException pri branju iz {0}")},
  { "GCSHttpContentHandler.IOEXCEPTION",
       new MessageFormat("IOException pri branju iz {0}")},
/////////////// summarizer level
  { "summarizer.SUMMARIZED_X",
    new MessageFormat("Povzemanje je zaklju\u010deno: {0}")},
  { "summarizer.SUMMARY_FAILED_X_FOR_Y",
    new MessageFormat("Povzemanje ni uspelo: {0}: {1}")},
  { "summarizer.ERROR_X",
    new MessageFormat("Napaka pri povzemanju: {0}")},

  { "summarizer.CANNOT_INSTANTIATE_X_(Y)",
       new MessageFormat("Ne morem konkretizirati: {0} {1}")},
  {"summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION",
      new MessageFormat("preskok, URL presega globino rekurzije: {0}")},
  {"summarizer.resource.MarkupSummarizable.URL_NO_HREF",
      new MessageFormat("preskok, URL ne vsebuje HREF-a: {0}")},
  {"summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED",
      new MessageFormat("preskok, URL-ja ni mogo\u010de nastaviti kot absolutnega: {0}")},
  {"summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY",
      new MessageFormat("preskok, URL-ju ni uspel crawlWorthy(): {0}")},
  {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST",
    new MessageFormat("preskok, URL je enak kot zadnji: {0}")},
  {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED",
    new MessageFormat("preskok, URL-ja ni mogo\u010de nastaviti kot absolutnega: {0}")},

  { "crawler.TO_BE_SUMMARIZED_X",
    new MessageFormat("Po\u010dasno iskanje je uspelo, pripravljen sem na povzemanje: {0}")},
  { "crawler.NOT_MODIFIED",
    new MessageFormat("Po\u010dasno iskanje je uspelo, ni spremenjeno: {0}")},
  { "crawler.URLPOOLGET_Exception",
    new MessageFormat("Po\u010dasno iskanje ni uspelo: {0}: {1}")},
  { "crawler.GETDSC_URLCrawlException",
    new MessageFormat("Po\u010dasno iskanje ni uspelo: {0}: {1}")},
  { "crawler.GETDSC_NullPointerException",
    new MessageFormat("Po\u010dasno iskanje ni uspelo: {0}: {1}")},
  { "crawler.GETDSC_IllegalMimeTypeException",
    new MessageFormat("Po\u010dasno iskanje ni uspelo: {0}: {1}")},
 { "crawler.crawler:NULLURL",
    "Sprejel sem ni\u010delni URL"},
{ "crawler.crawler:SKIPSEED",
    new MessageFormat("Preskok neveljavnega semena: {0}")},

//db.component.DB2URLContainer
{ "db.component.DB2URLContainer.URL_ALREADY_SET",
    new MessageFormat("URL je \u017ee nastavljen : {0}")},
{ "db.component.DB2URLContainer.INVALID_URL",
    new MessageFormat("Neveljaven URL: {0}: {1}")},
{ "db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC",
    "za URL semena {0} so bile dodane informacije, specifi\u010dne za Http"},
{ "db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y",
    "Napaka {2}: povrnitev {0}: {1}"},
{ "db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y",
    "Napaka: {2}: nastavitev {0}: {1}"},
{ "db.component.DB2URLContainer.ERROR_[Y]_FOR_X",
    "Napaka [{1}] za {0}"},
{ "db.component.DB2URLContainer.BAD_CONTENT", // {0}: content type
     new MessageFormat("Neveljavna vsebina: {0}")},
{ "db.component.DB2URLContainer.MALFORMED_URL", // {0}: url
     new MessageFormat("Neveljaven URL: {0}")},
{ "db.component.DB2URLContainer.NULLDSC",
    "Vir je NULL !"},
{ "db.component.DB2URLContainer:URL250",
    "URL ne sme biti dalj\u0161i kot 254 znakov !"},
{ "db.component.DB2URLContainer:BADCON", // {0}: content type
     new MessageFormat("Neveljavna vsebina: {0}")},
{ "db.component.DB2URLContainer:MALURL", // {0}: url
     new MessageFormat("Neveljaven URL: {0}")},
{ "db.component.DB2URLContainer:NULLDSC",
    "Vir je NULL !"},

// db.component.DB2URLCollection

{ "db.component.DB2URLCollection.INCREMENTAL",
   "Naredil bom nove povzetke za url-je z vsebino MODIFIED."},
{ "db.component.DB2URLCollection.NOT_INCREMENTAL",
   "Za VSE url-je bom izdelal nove povzetke."},
{ "db.component.DB2URLCollection.REVISIT_HOURS",
   new MessageFormat("Obiskal bom vse url-je, ki niso bili obiskani v preteklih {0} urah.")},
{ "db.component.DB2URLCollection.DB2CONNECT",
   new MessageFormat("Povezal se bom z DB-jem {0}\" kot uporabnik {1}\" s pomo\u010djo gonilnika {3}\"")},
{ "db.component.DB2URLCollection.CREATED_TABLES",  // tables
   new MessageFormat("V bazi podatkov sem izdelal nove tabele: {0}")},
{ "db.component.DB2URLCollection.FOUND_TABLES",   // tables
   new MessageFormat("Tabele, ki sem jih poiskal v bazi podatkov: {0}")},
{ "db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM",
   new MessageFormat("ne upo\u0161tevaj neznanega parametra: {0}")},
{ "db.component.DB2URLCollection.DB_TRANSACTION_ERROR",
   new MessageFormat("Napaka v transakciji DB se je pojavila pri obravnavi \"{0}\".  REASON:   {1}")},
{ "db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION",
   new MessageFormat("Med uvr\u0161\u010danjem URL-jev v zbirko je pri\u0161lo do napake: {0}")},
{ "db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE",
   new MessageFormat("Pri a\u017euriranju je pri\u0161lo do izjemnega stanja: {0}")},

// db.component.DB2ConfigTable
{ "db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING",
   new MessageFormat("Za shranjevanje konfiguracije ste uporabili nepodprto kodiranje java \"{0}\", uporabite privzeto kodiranje.")}, // encoding
{ "db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG", // charset, message
   new MessageFormat("Pri\u0161lo je do VI napake [\"{0}\"] med serializacijo konfiguracije:  {1}")},
{ "db.component.DB2ConfigTable.IOERR_CLOSING_STREAM",
   new MessageFormat("Pri\u0161lo je do VI napake [\"{0}\"] med zapiranjem konfiguracije.")},
{ "db.component.DB2ConfigTable.DBERR_SAVING_CONFIG", // charset, message
   new MessageFormat("Pri\u0161lo je do napake DB [\"{0}\"] med shranjevanjem konfiguracije: {1}")},
{ "db.component.DB2ConfigTable.DBERR_LOADING_CONFIG", // charset, message
   new MessageFormat("Pri\u0161lo je do napake DB [\"{0}\"] med nalaganjem konfiguracije: {1}")},
{ "db.component.DB2ConfigTable.INVALID_CONFIG", // configId
   new MessageFormat("Neveljavna konfiguracija: {0}")},
{ "db.component.DB2ConfigTable.LOADING_CONFIG_DB", // configId
   new MessageFormat("Nalagam konfiguracijsko datoteko iz DB: {0}")},
// db.component.CrawlPatternPool

{ "db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN",
   new MessageFormat("Napaka pri pridobivanju CrawlPattern za klju\u010d in konfiguracijo: pretok \"{0}\" ni berljiv: {1}")}, //  what, message
{ "db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND",
   new MessageFormat("CrawlPattern je izven dovoljenega obmo\u010dja za indeks in skupino: \"{0}\" v \"{1}\".")}, // idx, grpcon
{ "db.component.CrawlPatternPool.GROUP_NOT_FOUND",
   new MessageFormat("Skupine \"{0}\" ni bilo mogo\u010de najti v \"{1}\".")}, // grpcon
{ "db.component.CrawlPatternPool.CONFIG_NOT_FOUND",
   new MessageFormat("Konfiguracije \"{0}\" ni bilo mogo\u010de najti.")}, // configId
{ "db.component.CrawlPatternPool.INVALID_KEY",
   new MessageFormat("Neveljavna tipka za CrawlPatternPool: \"{0}\".")}, // key

// db.component.DB2TableAdmin

{ "db.component.DB2TableAdmin.CREATED_TABLE",
    "DB2TableAdmin:  Izdelava tabel je zaklju\u010dena."},
{ "db.component.DB2TableAdmin.TABLE_EXISTS",
    "DB2TableAdmin:  Tabele \u017ee obstajajo."},
{ "db.component.DB2TableAdmin.TABLE_DROPPED",
    "DB2TableAdmin:  Kon\u010dal sem z brisanjem tabel. "},
{ "db.component.DB2TableAdmin.NO_LINK_TABLE",
    "DB2TableAdmin:  Ni tabele povezav za brisanje. "},
{ "db.component.DB2TableAdmin.NO_CRAWL_TABLE",
    "DB2TableAdmin:  Ni tabele iskanja za brisanje. "},
// db.util.ConnectionManager

{ "db.util.ConnectionManager:NULLCON",
    "Povezava z bazo podatkov je odpovedala"},
{ "db.util.ConnectionManager:FAILCON", // str
    new MessageFormat("Povezave z bazo podatkov nisem uspel ustvariti: {0}")},
{ "db.util.ConnectionManager:RELCON",
    "Sprostil bom nezasedeno povezavo z bazo podatkov."},
{ "db.util.ConnectionManager:CONST",
    "Napaka v stanju povezave z bazo podatkov. Posku\u0161am vzpostaviti novo povezavo."},
{ "db.util.ConnectionManager:OLDCON", // e (old exception)
   new MessageFormat("Ne morem zapreti povezave z bazo podatkov: {0}.  Nadaljujem...")},

{ "db.util.ConnectionManager:NoCONMGR",
    "Upravljalnika povezave z bazo podatkov ni bilo mogo\u010de najti. Upravljalnik povezave mora biti inicializiran."},
{ "db.util.ConnectionManager:CONECTING", // db
    new MessageFormat("Vzpostavljam povezavo z bazo podatkov: {0} ... ")},
{ "db.util.ConnectionManager:CONECTED", // cstr
        new MessageFormat("Uspe\u0161no sem se povezal z: {0}")},
{ "db.util.ConnectionManager:INITIALIZE", // e
        new MessageFormat("Inicializacija ni uspela: {0}")},
{ "db.util.ConnectionManager:INITIALIZE_INFO",
        new MessageFormat("ConnectionManager::inicializiraj, za\u010dni z inicializacijo...")},

// db.util.Transaction

{ "db.util.Transaction:TROWABLE",
        new MessageFormat("Zanemarljivo zaznano stanje v rs.getObject! \"{0}\", podatki= {1}")},
{ "db.util.Transaction:ABORTFAILTOROLLBACK",
        new MessageFormat("Opustite postopek, sprememb ni bilo mogo\u010de povrniti. \"Vzrok:{0},\"Upravljalniku povezav je bilo poslano obvestilo, naj za\u017eene novo povezavo.")},
{ "db.util.Transaction:CLOSESTATEMENT",
        new MessageFormat("Izjave ni bilo mogo\u010de izdati.Potrebno je po\u010dakati gcs: {0}")},
{ "db.util.Transaction:MESSAGE_ID", // string:connection
        new MessageFormat("Transakcija::\"{0}\" <\"{1}\">")},
{ "db.util.Transaction:UNABLE_TO_TEST_CON",
        new MessageFormat("Ne morem preizkusiti povezave: {0}")},
// gcs.gatherer

{ "gatherer.Gatherer:STARTING",
    "Zaganjam iskalnik GCS..."},
{ "gatherer.Gatherer:FINISHED",
       new MessageFormat("GCS je zaklju\u010den. Poiskal in povzel sem {0} URL-jev v {1}.")},
{ "gatherer.Gatherer.INFO_MONITOR",
          new MessageFormat(
"{7} - sem poiskal {2}, i\u0161\u010dem {0}, bom poiskal {1} - sem povzel {6}, povzemam {4}, bom povzel {5} {8}"
            )},

// component.config.Config

{ "component.config.Config:PARSER_WARNING",
        new MessageFormat("Opozorilo raz\u010dlenjevalnika konfiguracijskih datotek: {0}")},
{ "component.config.Config:PARSER_HAS_WARNINGS",
        "  WARNING! Napake v konfiguracijskih datotekah! Za podrobnosti poglej v datoteko dnevnika."},
{ "component.config.Config:CONFIG_FILENAME",
        new MessageFormat("Nalagam konfiguracijsko datoteko: {0} ...")},

// component.config.Globals

{ "component.config.Globals:NO_GLOBALS",
        "  WARNING! v konfiguracijski datoteki niso podane nobene globalne spremenljivke! Uporabite privzetke."},
{ "component.config.Globals:LOG_FILE",
        new MessageFormat("Napi\u0161i glavni dnevnik v {0}\".")},
{ "component.config.Globals:SUMMARIES_DIR",
        new MessageFormat("Zapis povzetkov v imenik \"{0}\".")},

// component.config.CrawlPattern

{ "component.config.CrawlPattern.INIT_SEED_URL",
        new MessageFormat("CrawlPattern.initSeeds(): Uporabljam URL semena {0}")},
{ "component.config.CrawlPattern.ADDING_SEED_URL",
        new MessageFormat("CrawlPattern.addSeed(): Uporabljam URL semena {0}")},
{ "component.config.CrawlPattern.ADDING_PATTERN",
        new MessageFormat("CrawlPattern.addIncludePattern(): Dodajam vzorec {0}")},

/////////////////////////////////////////////////////////////////////////

    { "GCS_Starting",
        "Zaganjam po\u010dasno iskanje in raziskovanje GCS..."},
    { "GCS_No_Config",
        "Podati morate ime konfiguracijske datoteke."},
    { "GCS_Config_Error",
        "GCS izstopa... konfiguracijska napaka: \n"},
    { "GCS_Done",
        "Po\u010dasno iskanje in raziskovanje GCS je opravljeno!"},
    {"OUT_OF_MEMORY_ERROR",
        "Zmanjkalo je pomnilnika!"},

    { "", ""} ,
    { "", ""} ,
    { "", new MessageFormat("")} ,
    { "", new MessageFormat("")} ,

// urlpool.MemoryURLCollection

{ "urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
        new MessageFormat("Ne morem poiskati ali izdelati datoteke za postopno iskanje {0}: {1}")},
{ "urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
        new MessageFormat("Ne morem izdelati izhodne datoteke za postopno iskanje {0}: {1}")},

// urlpool.BigMemoryURLCollection

{ "urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
        new MessageFormat("Ne morem poiskati ali izdelati datoteke za postopno iskanje {0}: {1}")},
{ "urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
        new MessageFormat("Ne morem izdelati izhodne datoteke za postopno iskanje {0}: {1}")},
// urlpool.MemoryURLContainer

{ "urlpool.MemoryURLContainer.METHOD_FAILED", //method, host, e
        new MessageFormat("Nastavitev zahtevane metode {0}\"] ni uspela za: {1}")},

// urlpool.CrawlWorthy

{ "urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED", // type
  new MessageFormat("tip vsebine ni vklju\u010den: {0}")},
{ "urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED", // proto
  new MessageFormat("protokol ni podprt: {0}")},
{ "urlpool.CrawlWorthy.URL_LONG",
  new MessageFormat("URL je dalj\u0161i kot {0}")},
{ "urlpool.CrawlWorthy.CONTAIN_CYCLE", // host
  new MessageFormat("lahko vsebuje ciklus zbiranja {0}")},
{ "urlpool.CrawlWorthy.HOST_NOT_INCLUDED", // host
  new MessageFormat("Gostitelj ni vklju\u010den: {0}")},
{ "urlpool.CrawlWorthy.EXCLUDED_BY_RULE", // pattern
  new MessageFormat("izvzet po pravilu {0}")},

// exceptions

/**
 * Exception thrown when an illegal protocol string is
 * encountered.
 */
{ "netutil.http.IllegalProtocolException:MSG", "ilegalen protokol" },

/**
 * Exception indicating some problem with the Mime
 * configuration.
 */
{ "netutil.http.IllegalMimeTypeException:MSG",  "Ilegalen tip MIME"},

/**
 * Exception indicating a problem when parsing a document.
 */
{ "parsetools.ParsingException:MSG", "Izjemno stanje v raz\u010dlenjevalniku"},

{ "parsetools.ParsingException:EXC",
        new MessageFormat("Izjemno stanje v raz\u010dlenjevalniku {0}")},

/**
 * Exception indicating a problem when transforming a document.
 */
{ "parsetools.TransformingException:MSG", "Izjemno stanje: Preoblikovalec "},

/**
 * Exception indicating a problem when unparsing a document.
 */
{ "parsetools.UnparsingException:MSG", "Exception: Unparser"},

/**
 * Exception specifically for HtmlFilter use.
 */
{ "parestools.html.HtmlFilterException:MSG", "Izjemno stanje: HtmlFilter"},

{ "parestools.html.HtmlFilterException:EXC",
        new MessageFormat("Izjemno stanje: {0}")},

/**
 * Thrown when someone asked us to stop
 */
{ "summarizer.ScheduleException.STOP", "Povzemalnik je bil zaustavljen"} ,
{ "summarizer:SCHEXC", "Izjemno stanje urnika" },
{ "summarizer:EXC", "Izjemno stanje, nadaljuj." },
{ "summarizer:EXCSUM",
        new MessageFormat("Med povzemanjem je pri\u0161lo do izjemnega stanja: {0}") },

{ "summarizer.AssertException:MSG", "Izjemno stanje trditve" },
{ "summarizer.StringSkimmerException:MSG", "Izjemno stanje StringSkimmer" },
{ "summarizer.SummarizationException:MSG", "Izjemno stanje povzemanja" },
{ "summarizer.SummarizationException:EXC", // classname, exception message
        new MessageFormat("Vrnjeno je bilo izjemno stanje: {0}: {1}")},
{ "summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS",
        new MessageFormat("Napaka pri povzemanju: {0} pri\u010dakoval sem {1}: dobil pa {2}")},
{ "summarizer.SUMMARY_FAILED_X_FOR_Y",
    new MessageFormat("Povzetek ni uspel: {0}: {1}")},

/**
 * Thrown when someone asked us to stop
 */
{ "crawler.ScheduleException.STOP", "Iskalnik je bil zaustavljen"} ,

// util.filepool.AlreadyInFilePoolException

{ "util.filepool.AlreadyInFilePoolException:MSG",
        new MessageFormat("Datoteke \"{0}\" ni mogo\u010de pridobiti, je \u017ee v FilePool-u")} ,

// util.filepool.NotInFilePoolException

{ "util.filepool.NotInFilePoolException:MSG",
        new MessageFormat("Datoteke \"{0}\" ni mogo\u010de izdati, ni je v FilePool-u")} ,

// util.jdp.IncorrectClassForFactoryException

{ "util.jdp.IncorrectClassForFactoryException:MSG",
        "Napaka zaradi IncorrectClassForFactory "} ,

// util.jdp.NotImplementedException

{ "util.jdp.NotImplementedException:MSG", "Mo\u017enost \u0161e ni izvr\u0161ena" },

//db.component.DB2URLContainer

/**
 * IO error while crawling.
 */

{ "db.component.DB2URLContainer.IOEX",
        new MessageFormat("IOException med iskanjem: {0}") },
{ "db.component.DB2URLContainer.NULL_POINTER",
        new MessageFormat("Izjemno stanje ni\u010delne kazalke: {0}")},

/**
 * IO error while reading.
 */

{ "db.component.DB2URLContainer:IOEX",
        new MessageFormat("IOException med branjem: {0}") },
{ "db.component.DB2URLContainer:NULLPOINT",
        new MessageFormat("Izjemno stanje ni\u010delne kazalke: {0}")},

//db.component.DB2URLCollection
{ "db.component.DB2URLCollection:DBERR",
   new MessageFormat("Izjemno stanje v bazi podatkov, transakcijo sem opustil: {0}")},

// abstract db.component.DB2ComponentException
{ "db.component.DB2ComponentException.WRAP_EXCEPTION_X", // exception class name
     new MessageFormat("{0}")},
{ "db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y", // exception class name, message
        new MessageFormat("{0}: {1}")},

/**
 * A SQL error occurred while handling something.
 */
{ "db.component.DB2ComponentException:WH", new MessageFormat("med obravnavanjem: {0}")},

/**
 * Database error, the transaction was abandoned.
 */
{ "db.util.TransactionException", "Napaka v bazi podatkov, opu\u0161\u010dam transakcijo"},

/**
 * Database error, the transaction was abandoned.
 */
{ "db.util.TransactionException-WR", // what
       new MessageFormat("Napaka v bazi podatkov, opu\u0161\u010dam transakcijo: {0}")},

/**
 * Internal implementation error.
 */
{ "db.util.ImplementationException", "Notranja napaka pri izvedbi" },

// component

/**
 * Something very unexpected happened.
 */
{ "component.ImplementationException:MSG", "Notranja napaka pri izvedbi" },

/**
 * Thrown when someone asked us to stop
 */
{ "component.ScheduleException:MSG", "Izjemno stanje urnika !"} ,

/**
 * Gener catch-all failure mode message.
 */
{ "component.GCSThreadGroup.UNCAUGHT_EXCEPTION", // tname, chromeRef, e
   new MessageFormat("Usodna napaka: nezaznano izjemno stanje {1} je prekinilo nit {0}: {2}")},

/**
 * Group names and MIME types must be unique.
 */
{ "component.config.GroupNotUniqueException:MSG",
        "Konfiguracijska napaka, imena skupin morajo biti edinstvena"},
{ "component.config.MimeTypeNotUniqueException:MSG",
        "Konfiguracijska napaka, tipi MIME-ja morajo biti edinstveni"} ,
{ "component.config.ConfigException.LOCALE", // key, val
        new MessageFormat("Konfiguracijska napaka, ne morem raz\u010dleniti trenutnih dr\u017eavnih nastavitev: globalne spremenljivke {0}=\"{1}\"")},
{ "component.config.ConfigException.LOG_FILE", // key, val
        new MessageFormat("Konfiguracijska napaka, ne morem izdelati ali odpreti datoteke dnevnika: {0}=\"{1}\"")},
{ "component.config.ConfigException.FILEPOOL_FACTORY", // key, val
        new MessageFormat("Konfiguracijska napaka, razred podro\u010dja datoteke najbr\u017e ni veljaven: globalne spremenljivke {0}=\"{1}\"")},
{ "component.config.ConfigException.MONITOR_TIME", // key, val
        new MessageFormat("Konfiguracijska napaka, atributi globalnih spremenljivk {0} morajo imeti vrednost \"on\", \"off\", ali deseti\u0161ko \u0161tevilo, ne pa {0}=\"{1}\"")},
{ "component.config.ConfigException.NUM_THREADS", // key, val
        new MessageFormat("Konfiguracijska napaka, \u0161tevilo iskalnikov in povzemalnikov mora biti pozitivno celo \u0161tevilo: globalne spremenljivke {0}={1}")},
{ "component.config.ConfigException.component.config.ConfigException.POS_INT", // key, val
        new MessageFormat("Konfiguracijska napaka, atribut {0} mora imeti pozitivno vrednost celega \u0161tevila: globalne spremenljivke {0}={1}")},
{ "component.config.ConfigException.component.config.ConfigException.TOO_SMALL", // key, atval
        new MessageFormat("Konfiguracijska napaka, atribut {0} mora imeti ve\u010djo vrednost celega \u0161tevila od {1}")},
{ "component.config.ConfigException.MAX_URLS", // key, val
        new MessageFormat("Konfiguracijska napaka, najve\u010dje \u0161tevilo URL-jev za po\u010dasno iskanje mora biti celo \u0161tevilo: globalne spremenljivke {0}=\"{1}\"")},
{ "component.config.ConfigException.GLOBALS_URLCONTAINER",
        new MessageFormat("Konfiguracijska napaka, razreda URLContainer ne morete ve\u010d podati z uporabo simbolov {0}=\"{1}\".  Namesto tega uporabite element globalnih spremenljivk <urlpool-config>.")},
{ "component.config.ConfigException.GLOBALS_URLCOLLECTION",
        new MessageFormat("Konfiguracijska napaka, razreda URLCollection ne morete ve\u010d podati z uporabo simbolov {0}=\"{1}\".  Namesto tega uporabite element globalnih spremenljivk <urlpool-config>.")},
{ "component.config.ConfigException.URLCOLLECTION_CLASS",
        "Konfiguracijska napaka. Za element urlpool-config morate podati atribut urlcollection-class. "},
{ "component.config.ConfigException.URLCONTAINER_CLASS",
        "Konfiguracijska napaka. Za element urlpool-config morate podati atribut urlcontainer-class. "},
{ "component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND", // classname, hack_uc_name
        new MessageFormat("Konfiguracijska napaka. Razreda URLCollection ni bilo mogo\u010de najti: {0}=\"{1}\"")},
{ "component.config.ConfigException.URLCOLLECTION_FACTORY", // key, val
        new MessageFormat("Konfiguracijska napaka. Razred URLCollection ali njegovi parametri najbr\u017e niso veljavni: {0}=\"{1}\"")},
{ "component.config.ConfigException.URLCONTAINER_FACTORY", // key, val
        new MessageFormat("Konfiguracijska napaka. Razred URLContainer najbr\u017e ni veljaven: {0}=\"{1}\"")},
{ "component.config.ConfigException.URLCOLLECTION_PARAMS",
        "Konfiguracijska napaka. Za ta tip podro\u010dja URL je podanih preve\u010d parametrov urlpool-params. "},
{ "component.config.ConfigException.CONFIG_NOT_FOUND",
        new MessageFormat("Konfiguracijska napaka. Konfiguracijske datoteke {0}\" ni bilo mogo\u010de najti.")},
{ "component.config.ConfigException.CONFIG_DTD_NOT_FOUND",
        new MessageFormat("Konfiguracijska napaka. DTD-ja za konfiguracijsko datoteko {0}\" ni bilo mogo\u010de najti.")},
{ "component.config.ConfigException.NO_GROUPS",
        "Konfiguracijska napaka. Nobene skupine niso podane, zato ne morem ni\u010desar poiskati."},
{ "component.config.ConfigException.GROUP_NOT_UNIQUE", // name
        new MessageFormat("Konfiguracijska napaka. Imena skupin morajo biti edinstvena, v va\u0161i konfiguracijski datoteki ste podali ve\u010d kot eno skupino \"{0}\".")},
{ "component.config.ConfigException.NO_GROUP_NAME",
        "Konfiguracijska napaka. V va\u0161i konfiguracijski datoteki morate podati ime za vsako skupino."},
{ "component.config.ConfigException.NO_CRAWL_PATTERN_LIST", // name
        new MessageFormat("Konfiguracijska napaka. Za skupino \"{0}\" v konfiguracijski datoteki morate podati seznam vzorcev po\u010dasnega iskanja. ")},
{ "component.config.ConfigException.NO_SEED_LIST", // name
        new MessageFormat("Konfiguracijska napaka.Podati morate seznam semen za vse vzorce po\u010dasnega iskanja v skupini \"{0}\" v va\u0161i konfiguracijski datoteki .")},
{ "component.config.ConfigException.BAD_RECURSION_DEPTH",
        new MessageFormat("Konfiguracijska napaka. Rekurzivna globina za skupino {1}\" mora biti -1 ali nenegativno celo \u0161tevilo, ne pa rekurzivna globina=\"{0}\".")},
{ "component.config.ConfigException.SEED_URL_EMPTY",
        "Konfiguracijska napaka. Eno od semen URL-ja je prazno."},
{ "component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME", // url
        new MessageFormat("Konfiguracijska napaka. Za url semena=\"{0}\" ste podali overjanje, specifi\u010dno za http, vendar niste podali imena uporabnika. ")},
{ "component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD", // url
        new MessageFormat("Konfiguracijska napaka. Za url semena=\"{0}\" ste podali overjanje, specifi\u010dno za http, vendar niste podali gesla. ")},
{ "component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE", // url, value
        new MessageFormat("Konfiguracijska napaka. Privzeti atribut za overjanje, specifi\u010dno za http, (url semena=\"{0}\") mora imeti vrednost \"true\" ali \"false\", neprivzeti pa=\"{1}\".")},
{ "component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE", // url, name, value
        new MessageFormat("Konfiguracijska napaka. Privzeti atribut za oglavje sporo\u010dila, specifi\u010dno za http, z imenom=\"{1}\" (url semena=\"{0}\"), mora imeti vrednost \"true\" ali \"false\", neprivzeti pa=\"{2}\".")},
{ "component.config.ConfigException.UNKNOWN_HTTP_METHOD", // url, methodatt
        new MessageFormat("Konfiguracijska napaka. Neznana metoda, specifi\u010dna za http=\"{1}\" (url semena=\"{0}\"); mora imeti vrednost metode =  \"get\", \"post\" ali \"head\".")},
{ "component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN", // name
        new MessageFormat("Konfiguracijska napaka. Za vzorec predikata url-ja v skupini \"{0}\" manjka atribut razreda.")},
{ "component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS", // name, classnameatt
        new MessageFormat("Konfiguracijska napaka. Atribut razreda za vzorec predikata url-ja=\"{1}\" ni mogo\u010de nalo\u017eiti za skupino \"{0}\".")},
{ "component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN", // includeexclude, name
        new MessageFormat("Konfiguracijska napaka. {0}\" v skupini {1}\" ni veljaven tip vzorca izklju\u010di/vklju\u010di.")},
{ "component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN", // name
        new MessageFormat("Konfiguracijska napaka. V posameznem vzorcu regex url-ja v skupini \"{0}\" morate podati atribut match ali nmatch.")},
{ "component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN", // name
        new MessageFormat("Konfiguracijska napaka. Za vzorec imena url-ja v skupini \"{0}\" manjka atribut imena.")},
{ "component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN", // name, e, matchval
        new MessageFormat("Konfiguracijska napaka. Neveljavni predpisani izraz v atributu vzorca regex url-ja match=\"{2}\" v skupini \"{0}\".  {1}")},
{ "component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", // name, e, matchval, optionsval
        new MessageFormat("Konfiguracijska napaka. Neveljavni predpisani izraz v atributu vzorca regex url-ja match=\"{2}\" options=\"{3}\" v skupini \"{0}\".  {1}")},
{ "component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN", // name, e, matchval
        new MessageFormat("Konfiguracijska napaka. Neveljavni predpisani izraz v atributu vzorca regex url-ja nmatch=\"{2}\" v skupini \"{0}\".  {1}")},
{ "component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", // name, e, matchval, optionsval
        new MessageFormat("Konfiguracijska napaka. Neveljavni predpisani izraz v atributu vzorca regex url-ja nmatch=\"{2}\" options=\"{3}\" v skupini \"{0}\".  {1}")},
{ "component.config.ConfigException.NO_CONTENT_TYPE", // name
        new MessageFormat("Konfiguracijska napaka. Podan ni bil noben tip vsebine za enega izmed nadzornikov vsebine v skupini \"{0}\".")},
{ "component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND", // name, summarizable_classname, type
        new MessageFormat("Konfiguracijska napaka. Povzemnega razreda \"{1}\" ni bilo mogo\u010de najti, za nadzornika vsebine \"{2}\" v skupini \"{0}\".")},
{ "component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND", // name, summarymaker_classname, type
        new MessageFormat("Konfiguracijska napaka. Razreda izdelovalca povzetkov \"{1}\" ni mogo\u010de najti za nadzornika vsebine \"{2}\" v skupini \"{0}\".")},
{ "component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR", // name, summarizable_classname, type
        new MessageFormat("Konfiguracijska napaka. Ne morem zgraditi povzemnega \"{1}\" za nadzornika vsebine \"{2}\" v skupini \"{0}\".")},
{ "component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR", // name, summarymaker_classname, type
        new MessageFormat("Konfiguracijska napaka. Ne morem zgraditi izdelovalca povzetka \"{1}\" za nadzornika vsebine \"{2}\" v skupini \"{0}\".")},
{ "component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND", // name, summarizable_classname, type
        new MessageFormat("Konfiguracijska napaka. Povzemnega razreda \"{1}\" ni bilo mogo\u010de najti, za nadzornika protokola \"{2}\" v skupini \"{0}\".")},
{ "component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND", // name, summarymaker_classname, type
        new MessageFormat("Konfiguracijska napaka. Razreda izdelovalca povzetkov \"{1}\" ni mogo\u010de najti za nadzornika protokola \"{2}\" v skupini \"{0}\".")},
{ "component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR", // name, summarizable_classname, type
        new MessageFormat("Konfiguracijska napaka. Ne morem zgraditi povzemnega \"{1}\" za nadzornika protokola \"{2}\" v skupini \"{0}\".")},
{ "component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR", // name, summarymaker_classname, type
        new MessageFormat("Konfiguracijska napaka. Ne morem zgraditi izdelovalca povzetka \"{1}\" za nadzornika protokola \"{2}\" v skupini \"{0}\".")},
{ "component.config.ConfigException.NO_SEED_URLS",
        "Konfiguracijska napaka. Podani niso bili nobeni URL-ji semen. Ni\u010desar ne morem poiskati!"},
{ "component.config.ConfigException.UNKNOWN_HANDLER_TYPE", // name, hType
        new MessageFormat("Konfiguracijska napaka. Neznana oznaka \"{1}\" v elementu konfiguracije povzemalca skupine {0}.  Ta bi morala biti \"protocol-handler\" ali \"content-handler\".")},
{ "component.config.ConfigException.PROPS_FILE_NOT_FOUND", // propFileName
        new MessageFormat("Konfiguracijska napaka. Datoteke z lastnostmi {0}\" ni bilo mogo\u010de najti .")},
{ "component.config.ConfigException.CANT_READ_PROPS_FILE", // propFileName
        new MessageFormat("Konfiguracijska napaka. Ne morem brati iz datoteke z lastnostmi {0}\".")},
{ "component.config.URLNamePattern.NO_SLASH_IN_FILE", // file
        new MessageFormat("Opozorilo v konfiguracijski datoteki: del \"file\" vzorca objekta url se mora za\u010deti z ''/'' ali ''*'' (file=\"{0}\").  Vzorcu bom dodal po\u0161evnico. ")},
{ "component.config.URLObjPattern.NO_SLASH_IN_PATH", // path
        new MessageFormat("Opozorilo v konfiguracijski datoteki: del \"path\" vzorca objekta url se mora za\u010deti z ''/'' ali ''*'' (path=\"{0}\").  Vzorcu bom dodal po\u0161evnico. ")},
{ "component.config.URLNamePattern.PROTOCOL_IN_HOST", // host
        new MessageFormat("Opozorilo v konfiguracijski datoteki: del \"host\" vzorca objekta url ne sme vklju\u010devati protokola (host=\"{0}\").  Iz vzorca bom odstranil protokol. ")},
{ "component.config.ConfigException.CANT_PARSE_PROXY_PORT", // portName
        new MessageFormat("Konfiguracijska napaka. Sistemska lastnost proxyPort=\"{0}\" ni celo \u0161tevilo.")},

{ "" , "" },
{ "" , "" },
{ "" , new MessageFormat("") },
{ "" , new MessageFormat("") },
{ "" , "" },
};
}

/*
 * Supplies the Hungarian text for the program's log, status and error messages as a
 * `ListResourceBundle`, keyed by dotted or colon-separated names that follow the classes emitting
 * them. The JDK bundle machinery calls `getContents` once, builds a map from the returned
 * key/value rows, and serves later lookups from that map. Each value is either a ready `String` or
 * a prebuilt `MessageFormat` whose `{n}` placeholders the caller fills with `format(Object[])`.
 * Callers therefore must know, for each key, which of the two types they get back. The only state
 * is the static row table, shared by every lookup in the process.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * Selected by `ResourceBundle.getBundle` for a Hungarian locale because of the `_hu` suffix on the
 * base name; keys absent here fall through to the parent bundle in the chain if one exists.
 * `getContents` returns the static array itself, not a copy, and the base class reads it lazily on
 * first lookup. Editing the array after that first lookup therefore has no effect on results.
 * `getString` on a key whose value is a `MessageFormat` throws `ClassCastException`, so such keys
 * must be read with `getObject` and cast.
 */
public class GCSBundle_hu extends ListResourceBundle
{
    //Localized Contents

    public Object[][] getContents() { return contents; }

    /**
     * A multi-line legal notice kept as a compiled-in constant. It is not one of the rows in
     * `contents`, so no key lookup on this bundle can return it.
     */
    private static final String copyright = "Licensed Materials - Property of Northwind\n"+
    "Northwind Enterprise Information Portal  for "+
    "Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright Northwind Co. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Northwind Company";


    static final Object[][] contents = {

        {"gcs.summaries.list.SUMMARY_INFO", new MessageFormat("originalUrl={0} resourceUrl={1} summaryFileName={2} overwroteSummary={3}") },


        //// HTTP CONNECTION

        {"GCSHttpConnection.200", new MessageFormat("{0}: {1}, utolsó módosítás: {2}") },
        {"GCSHttpConnection.304" , new MessageFormat("304: {0}, változatlan: {1}") },
        {"GCSHttpConnection.404" , new MessageFormat("404: {0}") },
        {"GCSHttpConnection.302",  new MessageFormat("{0}: {3} átirányítása. Átirányítás forrása: {1} Átirányítás célja: {2}") },
        {"GCSHttpConnection.NNN" , new MessageFormat("{0}: {1}") },
        {"GCSHttpConnection.HTTP_PROXY", new MessageFormat("HTTP proxy használata \"{0}\": {1}") },
        {"GCSHttpConnection.ORIGINALURL" , new MessageFormat("getContentType: \"{0}\" ISMERETLENT adott vissza") },
        {"GCSHttpConnection.ACQUIRING_ROBOTTXT", new MessageFormat("A robots.txt fájl megszerzése a(z) {0} számára") },
        {"GCSHttpConnection.CANT_CONNECT", new MessageFormat("Nem lehet csatlakozni a következőhöz: {0}") },
        {"GCSHttpConnection.REDIRECT_BROKEN", new MessageFormat("{0}: {3} átirányítása. Forrás: {1} Megszakított {2}") },
        {"GCSHttpConnection.REDIRECT_MAX", new MessageFormat("{0}: {2} átirányítása a maximum felett a következőből: {1} ") },
        {"GCSHttpConnection.CONNECT_ERROR", new MessageFormat("Kapcsolati hiba: {0}") },
        {"GCSHttpConnection.BIND_ERROR", new MessageFormat("Kötési hiba: {0}") },
        {"GCSHttpConnection.SOCKET_ERROR", new MessageFormat("Socket hiba: {0}") },
        {"GCSHttpConnection.UNKNOWN_HOST", new MessageFormat("Ismeretlen gazda: {0}") },
        {"GCSHttpConnection.INTERRUPTED", new MessageFormat("Bejárás elhagyva: Megszakítás: {0}") },
        {"GCSHttpConnection.ABANDONING", new MessageFormat("Bejárás elhagyva: {0} kapcsolati hibák: {1}") },
        {"GCSHttpConnection.NO_ROUTE_TO_HOST", new MessageFormat("Nincs útvonal a következő gazdához: {0}") },
        {"GCSHttpConnection.ROBOTS_NOT_ALLOWED", new MessageFormat("A robotok nem engedélyezettek") },


    //// SOCKET FACTORY

        {"netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y", new MessageFormat("Socket időkorlát túllépés {0} tizedmásodperc után: {1} ") },

    //// CONTENT HANDLER

        {"GCSHttpContentHandler.INTERRUPT_IOEXCEPTION" , new MessageFormat("InterruptedIOException a(z) {0} olvasása közben") },

        {"GCSHttpContentHandler.IOEXCEPTION" , new MessageFormat("IOException a(z) {0} olvasása közben") },

        {"summarizer.SUMMARIZED_X", new MessageFormat("Összegzés kész: {0}") },

        {"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Összegzés sikertelen: {0}: {1}") },

        {"summarizer.ERROR_X", new MessageFormat("Összegzési hiba: {0}") },

        {"summarizer.CANNOT_INSTANTIATE_X_(Y)", new MessageFormat("Nem lehet példányt képezni: {0} {1}") },

        {"summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION", new MessageFormat("kihagyás, rekurzív mélységen túli URL: {0}") },

        {"summarizer.resource.MarkupSummarizable.URL_NO_HREF", new MessageFormat("kihagyás, Az URL nem tartalmaz HREF-et: {0}") },

        {"summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED", new MessageFormat("kihagyás, Az URL nem alakítható abszolúttá: {0}") },

        {"summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY", new MessageFormat("kihagyás, URL hiba a crawlWorthy() közben: {0}") },

        {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST", new MessageFormat("kihagyás, Az URL megegyezik az utolsóval: {0}") },

        {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED", new MessageFormat("kihagyás, Az URL nem alakítható abszolúttá: {0}") },

        {"crawler.TO_BE_SUMMARIZED_X", new MessageFormat("Bejárás sikeres, a rendszer készen áll az összesítésre: {0}") },

        {"crawler.NOT_MODIFIED", new MessageFormat("Bejárás sikeres, nincs módosítás: {0}") },

        {"crawler.URLPOOLGET_Exception", new MessageFormat("Bejárás sikertelen: {0}: {1}") },

        {"crawler.GETDSC_URLCrawlException", new MessageFormat("Bejárás sikertelen: {0}: {1}") },

        {"crawler.GETDSC_NullPointerException", new MessageFormat("Bejárás sikertelen: {0}: {1}") },

        {"crawler.GETDSC_IllegalMimeTypeException", new MessageFormat("Bejárás sikertelen: {0}: {1}") },

        {"crawler.crawler:NULLURL" , "Null URL érkezett" },

        {"crawler.crawler:SKIPSEED" , new MessageFormat("Rossz alapérték kihagyása: {0}") },

        {"db.component.DB2URLContainer.URL_ALREADY_SET", new MessageFormat("Az URL mát be van állítva: {0}") },

        {"db.component.DB2URLContainer.INVALID_URL", new MessageFormat("Érvénytelen URL: {0}: {1}") },

        {"db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC", "Http információk hozzáadva a(z) {0} alapérték URL-hez" },

        {"db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y", "{2} Hiba: {0} visszakeresése: {1}" },

        {"db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y", "{2} Hiba: {0} beállítása: {1}" },

        {"db.component.DB2URLContainer.ERROR_[Y]_FOR_X", "Hiba [{1}] a {0} helyen " },

        {"db.component.DB2URLContainer.BAD_CONTENT", new MessageFormat("Rossz tartalom: {0}") },

        {"db.component.DB2URLContainer.MALFORMED_URL", new MessageFormat("Rosszul formázott URL: {0}") },

        {"db.component.DB2URLContainer.NULLDSC" , "Az erőforrás ÜRES! " },

        {"db.component.DB2URLContainer:URL250" ,"Az URL nem lehet hosszabb 254 karakternél !" },

        {"db.component.DB2URLContainer:BADCON" , new MessageFormat("Rossz tartalom: {0}") },

        {"db.component.DB2URLContainer:MALURL" , new MessageFormat("Rosszul formázott URL: {0}") },

        {"db.component.DB2URLContainer:NULLDSC" , "Az erőforrás ÜRES! " },

        {"db.component.DB2URLCollection.INCREMENTAL", "A MÓDOSÍTOTT tartalmú url-ekhez a rendszer új összegzést készít. " },

        {"db.component.DB2URLCollection.NOT_INCREMENTAL", "A rendszer az ÖSSZES url-hez új összegzést készít. " },

        {"db.component.DB2URLCollection.REVISIT_HOURS", new MessageFormat("Az utóbbi {0} órában nem látogatott összes url-t meglátogatja. ") },

        {"db.component.DB2URLCollection.DB2CONNECT", new MessageFormat("Csatlakozik a(z) \"{0}\" adatbázishoz \"{1}\" felhasználói névvel a(z) \"{3}\" illesztőprogram használatával ") },

        {"db.component.DB2URLCollection.CREATED_TABLES", new MessageFormat("Új táblákat hozott létre az adatbázisban: {0}") },

        {"db.component.DB2URLCollection.FOUND_TABLES", new MessageFormat("Az adatbázisban talált táblák: {0}") },

        {"db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM", new MessageFormat("Ismeretlen paraméter figyelmen kívül hagyása: {0}") },

        {"db.component.DB2URLCollection.DB_TRANSACTION_ERROR", new MessageFormat("Adatbázis tranzakciós hiba a(z) \"{0}\" kezelése közben.  OK: {1}") },

        {"db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION", new MessageFormat("Hiba az URL-ek gyűjteménybe helyezése közben: {0}") },

        {"db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE", new MessageFormat("Processzor-szintű hiba a frissítés közben: {0}") },

        {"db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING", new MessageFormat("Nem támogatott java kódolás a(z) \"{0}\" konfiguráció mentésekor. A rendszer az alapértelmezett kódolást használja. ") },

        {"db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG", new MessageFormat("IO hiba [\"{0}\"] a konfiguráció példányképzésekor:  {1}") },

        {"db.component.DB2ConfigTable.IOERR_CLOSING_STREAM", new MessageFormat("IO hiba [\"{0}\"] a konfiguráció bezárása közben.") },

        {"db.component.DB2ConfigTable.DBERR_SAVING_CONFIG", new MessageFormat("Adatbázis hiba [\"{0}\"] a konfiguráció mentése közben: {1}") },

        {"db.component.DB2ConfigTable.DBERR_LOADING_CONFIG", new MessageFormat("Adatbázis hiba [\"{0}\"] a konfiguráció betöltése közben: {1}") },

        {"db.component.DB2ConfigTable.INVALID_CONFIG", new MessageFormat("Érvénytelen konfiguráció: {0}") },

        {"db.component.DB2ConfigTable.LOADING_CONFIG_DB", new MessageFormat("Konfigurációs fájl betöltése az adatbázisból: {0}") },

        {"db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN", new MessageFormat("Hiba a CrawlPattern visszakeresése közben a kulcs és konfiguráció számára: \"{0}\" Az adatfolyam nem olvasható: {1}") },

        {"db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND", new MessageFormat("A CrawlPattern túl van az index és csoport határon: \"{0}\" - \"{1}\".") },

        {"db.component.CrawlPatternPool.GROUP_NOT_FOUND", new MessageFormat("A(z) \"{0}\" csoport nem található a(z) \"{1}\" helyen.") },

        {"db.component.CrawlPatternPool.CONFIG_NOT_FOUND", new MessageFormat("A(z) \"{0}\" konfiguráció nem található. ") },

        {"db.component.CrawlPatternPool.INVALID_KEY", new MessageFormat("Érvénytelen CrawlPatternPool kulcs: \"{0}\".") },

        {"db.component.DB2TableAdmin.CREATED_TABLE", "DB2TableAdmin:  A táblák létrehozva. " },

        {"db.component.DB2TableAdmin.TABLE_EXISTS", "DB2TableAdmin:  A táblák már léteznek." },

        {"db.component.DB2TableAdmin.TABLE_DROPPED", "DB2TableAdmin:  A táblák törölve. " },

        {"db.component.DB2TableAdmin.NO_LINK_TABLE" , "DB2TableAdmin:  Nincs törlendő hivatkozás tábla." },

        {"db.component.DB2TableAdmin.NO_CRAWL_TABLE" , "DB2TableAdmin:  Nincs törlendő bejárási tábla." },

        {"db.util.ConnectionManager:NULLCON" , "Hiba az adatbázis kapcsolatban." },

        {"db.util.ConnectionManager:FAILCON" , new MessageFormat("Hiba az adatbázis kapcsolat felépítése közben: {0}") },

        {"db.util.ConnectionManager:RELCON" , "Nem foglalt adatbázis kapcsolat felszabadítása." },

        {"db.util.ConnectionManager:CONST", "Adatbázis kapcsolat állapot hiba. A rendszer megpróbál új kapcsolatot létrehozni. " },

        {"db.util.ConnectionManager:OLDCON" , new MessageFormat("Az adatbázis kapcsolatot nem lehet bezárni: {0}.  Folytatás...") },

        {"db.util.ConnectionManager:NoCONMGR" , "Nem található adatbázis kapcsolat kezelő. A kapcsolat kezelőt inicializálni kell. " },

        {"db.util.ConnectionManager:CONECTING" , new MessageFormat("Kapcsolódás a(z) {0} adatbázishoz ... ") },

        {"db.util.ConnectionManager:CONECTED" , new MessageFormat("A kapcsolat a(z) {0} adatbázissal sikeresen létrejött.") },

        {"db.util.ConnectionManager:INITIALIZE" , new MessageFormat("Inicializálás sikertelen: {0}") },

        {"db.util.ConnectionManager:INITIALIZE_INFO" , new MessageFormat("ConnectionManager::initialize,  Inicializálás megkezdése...") },

        {"db.util.Transaction:TROWABLE" , new MessageFormat("Throwable caught at rs.getObject! \"{0}\", adat= {1}") },

        {"db.util.Transaction:ABORTFAILTOROLLBACK" , new MessageFormat("Megszakítás. A módosítások visszagörgetése sikertelen. Ok: {0}," +
        "\" A rendszer értesíti a kapcsolat kezelőt az új kapcsolat létrehozása érdekében. ") },

        {"db.util.Transaction:CLOSESTATEMENT" , new MessageFormat("Az utasítás nem szabadítható fel. Várakozás a gcs-re: {0}") },

        {"db.util.Transaction:MESSAGE_ID" , new MessageFormat("Tranzakció::\"{0}\" <\"{1}\">") },

        {"db.util.Transaction:UNABLE_TO_TEST_CON" , new MessageFormat("A(z) {0} kapcsolatot nem lehet tesztelni. ") },

    //// GATHERER

        {"gatherer.Gatherer:STARTING" , "GCS bejáró indítása..." },

        {"gatherer.Gatherer:FINISHED" , new MessageFormat("GCS kész. {0} URL bejárva és összegezve a(z) {1} helyen.") },

        {"gatherer.Gatherer.INFO_MONITOR" , new MessageFormat("{7} - {2} bejárva, {0} bejárás alatt, {1} bejárandó - {6} összegezve, {4} összegzés alatt, {5} összegzendő {8}") },

        {"component.config.Config:PARSER_WARNING" , new MessageFormat("Figyelmeztetés a konfigurációs fájl értelmezőtől: {0}") },

        {"component.config.Config:PARSER_HAS_WARNINGS" , "  FIGYELEM! Konfigurációs fájl hiba! A részleteket a naplófájlban találja. " },

        {"component.config.Config:CONFIG_FILENAME" , new MessageFormat("{0} konfigurációs fájl betöltése...") },

        {"component.config.Globals:NO_GLOBALS" , "  FIGYELEM! Nincsenek globális változók megadva a konfigurációs fájlban. A rendszer az alapértelmezett értékeket használja." },

        {"component.config.Globals:LOG_FILE" , new MessageFormat("  A rendszer a fő naplót a(z) \"{0}\" helyre írja.") },

        {"component.config.Globals:SUMMARIES_DIR" , new MessageFormat("  A rendszer az összegzéseket a(z) \"{0}\" könyvtárba írja.") },

        {"component.config.CrawlPattern.INIT_SEED_URL" , new MessageFormat("CrawlPattern.initSeeds(): {0} alapérték URL hozzáadása.") },

        {"component.config.CrawlPattern.ADDING_SEED_URL" , new MessageFormat("CrawlPattern.addSeed(): {0} alapérték URL hozzáadása. ") },

        {"component.config.CrawlPattern.ADDING_PATTERN" , new MessageFormat("CrawlPattern.addIncludePattern(): {0} minta hozzáadása.") },


    //// OTHER

        {"GCS_Starting","GCS bejárás és bányászat indítása..." },

        {"GCS_No_Config","Adjon meg egy konfigurációs fájl nevet. " },

        {"GCS_Config_Error","A GCS kilép... Konfigurációs hiba:\n" },

        {"GCS_Done" , "GCS bejárás és bányászat kész!" },

        {"OUT_OF_MEMORY_ERROR" , "Nincs elég memória!" },


        {"" , "" },

        {"" , "" },

        {"" , new MessageFormat(
        "") },

        {"" , new MessageFormat(
        "") },

        {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("A(z) {0} növekmény bejárási fájl nem található vagy nem hozható létre: {1}") },

        {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("A(z) {0} növekmény bejárási kimeneti fájlt nem lehet létrehozni: {1}") },

        {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("A(z) {0} növekmény bejárási fájl nem található vagy nem hozható létre: {1}") },

        {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("A(z) {0} növekmény bejárási kimeneti fájlt nem lehet létrehozni: {1}") },

        {"urlpool.MemoryURLContainer.METHOD_FAILED", new MessageFormat("Kérési mód beállítása [\"{0}\"] a(z) {1} számára sikertelen. ") },

        {"urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED", new MessageFormat("A(z) {0} tartalom típus nincs benne. ") },

        {"urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED", new MessageFormat("A(z) {0} protokollt a rendszer nem támogatja.") },

        {"urlpool.CrawlWorthy.URL_LONG", new MessageFormat("Az URL nem lehet hosszabb {0} karakternél.") },

        {"urlpool.CrawlWorthy.CONTAIN_CYCLE", new MessageFormat("A(z) {0} valószínűleg ciklust tartalmaz.") },

        {"urlpool.CrawlWorthy.HOST_NOT_INCLUDED", new MessageFormat("A(z) {0} nincs benne. ") },

        {"urlpool.CrawlWorthy.EXCLUDED_BY_RULE", new MessageFormat("A(z) {0} szabály kizárja.") },

    //// NETUTIL

        {"netutil.http.IllegalProtocolException:MSG" ,"Érvénytelen protokoll" },

        {"netutil.http.IllegalMimeTypeException:MSG" ,"Érvénytelen MIME típus" },

    //// PARSETOOLS

        {"parsetools.ParsingException:MSG" , "Processzor-szintű hiba az értelmezőben." },

        {"parsetools.ParsingException:EXC" , new MessageFormat("Processzor-szintű hiba az értelmezőben: {0}.") },

        {"parsetools.TransformingException:MSG" ,"Processzor-szintű hiba: transzformátor." },

        {"parsetools.UnparsingException:MSG" , "Kivétel: Unparser" },

        {"parestools.html.HtmlFilterException:MSG" , "Processzor-szintű hiba: HtmlFilter" },

        {"parestools.html.HtmlFilterException:EXC" , new MessageFormat("Processzor-szintű hiba: {0}") },


    //// SUMMARIZER

        {"summarizer.ScheduleException.STOP" , "Az összegző leállít." },

        {"summarizer:SCHEXC" ,"Ütemezési kivétel." },

        {"summarizer:EXC" ,"Processzor-szintű hiba, a rendszer folytatja a műveletet." },

        {"summarizer:EXCSUM" , new MessageFormat("Processzor-szintű hiba a(z) {0} összegzése közben.") },

        {"summarizer.AssertException:MSG" , "Assert kivétel" },

        {"summarizer.StringSkimmerException:MSG" , "StringSkimmer kivétel" },

        {"summarizer.SummarizationException:MSG" , "Összegzési kivétel" },

        {"summarizer.SummarizationException:EXC" , new MessageFormat("Processzor-szintű hiba: {0}: {1}") },

        {"summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS" , new MessageFormat("Összegzési hiba: {0} A rendszer ezt várta: {1} A rendszer ezt kapta: {2}") },

        {"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Összegzés sikertelen: {0}: {1}") },

    //// CRAWLER

        {"crawler.ScheduleException.STOP" , "A bejáró leállt." },

    //// UTIL

        {"util.filepool.AlreadyInFilePoolException:MSG" , new MessageFormat("A(z) \"{0}\" fájl nem kérdezhető le, mert már benne van a FilePool- ban. ") },

        {"util.filepool.NotInFilePoolException:MSG" , new MessageFormat("A(z) \"{0}\" fájl nem szabadítható fel, mert nincs benne a FilePool-ban. ") },

        {"util.jdp.IncorrectClassForFactoryException:MSG" , "IncorrectClassForFactory hiba" },

        {"util.jdp.NotImplementedException:MSG" ,"Ez a szolgáltatás még nincs kifejlesztve." },


        {"db.component.DB2URLContainer.IOEX", new MessageFormat("IOException a visszakeresés közben: {0}") },

        {"db.component.DB2URLContainer.NULL_POINTER", new MessageFormat("Nullkarakter mutató kivétel: {0}") },

        {"db.component.DB2URLContainer:IOEX" , new MessageFormat("IOException a visszakeresés közben: {0}") },

        {"db.component.DB2URLContainer:NULLPOINT" , new MessageFormat("Nullkarakter mutató kivétel: {0}") },

        {"db.component.DB2URLCollection:DBERR", new MessageFormat("Adatbázis kivétel, a tranzakció megszakadt: {0}") },

        {"db.component.DB2ComponentException.WRAP_EXCEPTION_X", new MessageFormat("{0}") },

        {"db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y", new MessageFormat("{0}: {1}") },

        {"db.component.DB2ComponentException:WH" , new MessageFormat("A következő kezelése közben: {0}") },

        {"db.util.TransactionException" , "Adatbázis hiba. A tranzakció megszakad. " },

        {"db.util.TransactionException-WR" , new MessageFormat("Adatbázis hiba. A tranzakció megszakad: {0}.") },

        {"db.util.ImplementationException" , "Belső megvalósítási hiba" },

        {"component.ImplementationException:MSG" , "Belső megvalósítási hiba" },

        {"component.ScheduleException:MSG" , "Ütemezési kivétel !" },

        {"component.GCSThreadGroup.UNCAUGHT_EXCEPTION", new MessageFormat("Súlyos hiba: a(z) {1} el nem fogott kivétel leállította a(z) {0} szálat: {2}") },

        {"component.config.GroupNotUniqueException:MSG" , "Konfigurációs hiba. A csoport neveknek egyedieknek kell lenni. " },

        {"component.config.MimeTypeNotUniqueException:MSG" , "Konfigurációs hiba. A MIME típusoknak egyedieknek kell lenni." },

        {"component.config.ConfigException.LOCALE", new MessageFormat("Konfigurációs hiba. Az aktuális helyet nem lehet elemezni: globális változók {0}=\"{1}\"") },

        {"component.config.ConfigException.LOG_FILE", new MessageFormat("Konfigurációs hiba. A naplófájlt nem lehet létrehozni vagy megnyitni: {0}=\"{1}\"") },

        {"component.config.ConfigException.FILEPOOL_FACTORY", new MessageFormat("Konfigurációs hiba. Az egyik fájltároló osztály valószínűleg nem érvényes: globális változók {0}=\"{1}\"") },

        {"component.config.ConfigException.MONITOR_TIME", new MessageFormat("Konfigurációs hiba. A(z) {0} globális attribútum értéke \"on\", \"off\" vagy egy tizedes szám lehet. A következő viszont nem: {0}=\"{1}\"") },

        {"component.config.ConfigException.NUM_THREADS", new MessageFormat("Konfigurációs hiba. A bejárók és összegzők számának pozitív egésznek kell lenni: globális változók {0}={1}") },

        {"component.config.ConfigException.component.config.ConfigException.POS_INT", new MessageFormat("Konfigurációs hiba. A(z) {0} attribútum értékének pozitív egésznek kell lenni: globális változók {0}={1}") },

        {"component.config.ConfigException.component.config.ConfigException.TOO_SMALL", new MessageFormat("Konfigurációs hiba. A(z) {0} attribútum értékének a(z) {1} értékénél nagyobb egész számnak kell lennie. ") },

        {"component.config.ConfigException.MAX_URLS", new MessageFormat("Konfigurációs hiba. A bejárandó URL-ek számának egész számnak kell lennie: globális változók {0}=\"{1}\"") },

        {"component.config.ConfigException.GLOBALS_URLCONTAINER", new MessageFormat("Konfigurációs hiba. Már nem hozhat létre URLContainer osztályt a következő jelöléssel: {0}=\"{1}\".  Használja helyette a8 <urlpool-config> elemet. ") },

        {"component.config.ConfigException.GLOBALS_URLCOLLECTION", new MessageFormat("Konfigurációs hiba. Már nem hozhat létre URLColletction osztályt a következő jelöléssel: {0}=\"{1}\".  Használja helyette a8 <urlpool-config> elemet. ") },

        {"component.config.ConfigException.URLCOLLECTION_CLASS" , "Konfigurációs hiba. Adja meg az urlpool-config elem urlcollection-class attribútumát. " },

        {"component.config.ConfigException.URLCONTAINER_CLASS" , "Konfigurációs hiba. Adja meg az urlpool-config elem urlcontainer-class attribútumát." },

        {"component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND", new MessageFormat("Konfigurációs hiba. A URLCollection osztály nem található: {0}=\"{1}\"") },

        {"component.config.ConfigException.URLCOLLECTION_FACTORY", new MessageFormat("Konfigurációs hiba. Az URLCollection osztály vagy annak paraméterei valószínűleg nem érvényesek: {0}=\"{1}\"") },

        {"component.config.ConfigException.URLCONTAINER_FACTORY", new MessageFormat("Konfigurációs hiba. Az URLContainer osztály valószínűleg nem érvényes: {0}=\"{1}\"") },

        {"component.config.ConfigException.URLCOLLECTION_PARAMS" , "Konfigurációs hiba. Túl sok urlpool-params került megadásra ehhez a típusú URL tárolóhoz. " },

        {"component.config.ConfigException.CONFIG_NOT_FOUND", new MessageFormat("Konfigurációs hiba. A(z) \"{0}\" konfigurációs fájl nem található. ") },

        {"component.config.ConfigException.CONFIG_DTD_NOT_FOUND", new MessageFormat("Konfigurációs hiba. A(z) \"{0}\" konfigurációs fájl DTD-je nem található. ") },

        {"component.config.ConfigException.NO_GROUPS" , "Konfigurációs hiba. Nincsenek csoportok megadva, így nincs mit bejárni. " },

        {"component.config.ConfigException.GROUP_NOT_UNIQUE", new MessageFormat("Konfigurációs hiba. A csoportneveknek egyedieknek kell lenni, és több mint \"{0}\" csoportot adott meg a konfigurációs fájlban. ") },

        {"component.config.ConfigException.NO_GROUP_NAME" , "Konfigurációs hiba. A konfigurációs fájl minden csoportjához meg kell adnia egy nevet. " },

        {"component.config.ConfigException.NO_CRAWL_PATTERN_LIST", new MessageFormat("Konfigurációs hiba. Adjon meg egy bejárási minta listát a(z) \"{0}\" csoporthoz a konfigurációs fájlban. ") },

        {"component.config.ConfigException.NO_SEED_LIST", new MessageFormat("Konfigurációs hiba. Adjon meg alapérték listát a(z) \"{0}\" csoport minden bejárási mintájához a konfigurációs fájlban. ") },

        {"component.config.ConfigException.BAD_RECURSION_DEPTH", new MessageFormat("Konfigurációs hiba. A rekurzió mélysége a(z) \"{1}\" csoportban -1, vagy egy nem negatív egész szám lehet. A következő viszont nem: recursion-depth=\"{0}\".") },

        {"component.config.ConfigException.SEED_URL_EMPTY" , "Konfigurációs hiba. Az egyik URL alapérték üres. " },

        {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME", new MessageFormat("Konfigurációs hiba. A(z) url=\"{0}\" alapértékhez http hitelesítést adott meg, de nem adott meg felhasználói nevet. ") },

        {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD", new MessageFormat("Konfigurációs hiba. A(z) url=\"{0}\" alapértékhez http hitelesítést adott meg, de nem adott meg jelszót. ") },

        {"component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE", new MessageFormat("Konfigurációs hiba. A http hitelesítés nem örökölhető attribútumának (seed url=\"{0}\") értéke \"true\" vagy \"false\" lehet. A következő viszont nem: inheritable=\"{1}\".") },

        {"component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE", new MessageFormat("Konfigurációs hiba. A http hitelesítés msg-header name=\"{1}\" attribútumának (seed url=\"{0}\") értéke \"true\" vagy \"false\" lehet. A következő viszont nem: inheritable=\"{2}\".") },

        {"component.config.ConfigException.UNKNOWN_HTTP_METHOD", new MessageFormat("Konfigurációs hiba. A http-specific method=\"{1}\" attribútum értékei (seed url=\"{0}\") a következők lehetnek: method = \"get\", \"post\" vagy \"head\".") },

        {"component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN", new MessageFormat("Konfigurációs hiba. Hiányzik az url-predicate-pattern osztály attribútuma a(z) \"{0}\" csoportban.") },

        {"component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS", new MessageFormat("Konfigurációs hiba. A(z) \"{0}\" csoport url-predicate-pattern class=\"{1}\" attribútuma nem tölthető be. ") },

        {"component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN", new MessageFormat("Konfigurációs hiba. A(z) \"{0}\" a(z) \"{1}\" csoportban nem érvényes típusú kizárás/befoglalás minta. ") },

        {"component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN", new MessageFormat("Konfigurációs hiba. A \"{0}\" csoport mindegy egyes url-regex-pattern beállításában match vagy nmatch attribútumnak kell szerepelnie. ") },

        {"component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN", new MessageFormat("Konfigurációs hiba. Hiányzik az url-name-pattern név attribútuma a(z) \"{0}\" csoportban.") },

        {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN", new MessageFormat("Konfigurációs hiba. Érvénytelen reguláris kifejezés a(z) \"{0}\" csoport url-regex-pattern match=\"{2}\" attribútumában. {1}") },

        {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("Konfigurációs hiba. Érvénytelen reguláris kifejezés a(z) \"{0}\" csoport url-regex-pattern match=\"{2}\" options=\"{3}\" attribútumában.  {1}") },

        {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN", new MessageFormat("Konfigurációs hiba. Érvénytelen reguláris kifejezés a(z) \"{0}\" csoport url-regex-pattern nmatch=\"{2}\" attribútumában.  {1}") },

        {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("Konfigurációs hiba. Érvénytelen reguláris kifejezés a(z) \"{0}\" csoport url-regex-pattern nmatch=\"{2}\" options=\"{3}\" attribútumában.  {1}") },

        {"component.config.ConfigException.NO_CONTENT_TYPE", new MessageFormat("Konfigurációs hiba. A(z) \"{0}\" csoport egyik tartalomkezelőjéhez nincs tartalom típus megadva.") },

        {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("Konfigurációs hiba.  Az összegezhető \"{1}\" osztály nem található. \"{2}\" tartalomkezelő, \"{0}\" csoport.") },

        {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("Konfigurációs hiba.  Az összegzés készítő \"{1}\" osztály nem található. \"{2}\" tartalomkezelő, \"{0}\" csoport.") },

        {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("Konfigurációs hiba.  Az összegezhető \"{1}\" nem hozható létre. \"{2}\" tartalomkezelő, \"{0}\" csoport.") },

        {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("Konfigurációs hiba.  Az összegezés készítő \"{1}\" nem hozható létre. \"{2}\" tartalomkezelő, \"{0}\" csoport.") },

        {"component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("Konfigurációs hiba.  Az összegezhető \"{1}\" osztály nem található. \"{2}\" protokollkezelő, \"{0}\" csoport.") },

        {"component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("Konfigurációs hiba.  Az összegezés készítő \"{1}\" osztály nem található. \"{2}\" protokollkezelő, \"{0}\" csoport.") },

        {"component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("Konfigurációs hiba.  Az összegezhető \"{1}\" nem hozható létre. \"{2}\" protokollkezelő, \"{0}\" csoport.") },

        {"component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("Konfigurációs hiba.  Az összegezés készítő \"{1}\" nem hozható létre. \"{2}\" protokollkezelő, \"{0}\" csoport.") },

        {"component.config.ConfigException.NO_SEED_URLS", "Konfigurációs hiba.  Nincsenek alapérték URL-ek megadva. Nincs bejárandó terület. " },

        {"component.config.ConfigException.UNKNOWN_HANDLER_TYPE", new MessageFormat("Konfigurációs hiba.  Ismeretlen \"{1}\" jelölő a(z) {0} csoport összegző konfigurációs elemében. Ez lehet \"protocol-handler\" vagy \"content-handler\".") },

        {"component.config.ConfigException.PROPS_FILE_NOT_FOUND", new MessageFormat("Konfigurációs hiba.  A(z) \"{0}\" tulajdonság fájl nem található. ") },

        {"component.config.ConfigException.CANT_READ_PROPS_FILE", new MessageFormat("Konfigurációs hiba.  A(z) \"{0}\" tulajdonság fájl nem olvasható.") },

        {"component.config.URLNamePattern.NO_SLASH_IN_FILE", new MessageFormat("Figyelmeztetés a konfigurációs fájlban. Az url-obj-pattern részét képező \"file\" ''/'' vagy ''*'' karakterrel kezdődik (file=\"{0}\").  A rendszer egy per-jelet ad hozzá a mintához. ") },

        {"component.config.URLObjPattern.NO_SLASH_IN_PATH", new MessageFormat("Figyelmeztetés a konfigurációs fájlban. Az url-obj-pattern részét képező \"path\" ''/'' vagy ''*'' karakterrel kezdődik (path=\"{0}\").  A rendszer egy per-jelet ad hozzá a mintához. ") },

        {"component.config.URLNamePattern.PROTOCOL_IN_HOST", new MessageFormat("Figyelmeztetés a konfigurációs fájlban. Az url-obj-pattern  részét képező \"host\" nem tartalmazhat protokollt (host=\"{0}\").  A rendszer eltávolítja a protokollt a mintából. ") },

        {"component.config.ConfigException.CANT_PARSE_PROXY_PORT", new MessageFormat("Konfigurációs hiba.  A proxyPort=\"{0}\" rendszer tulajdonság nem egész szám. ") },

        //// END OF GCS MESSAGES
        {"" ,"" },
        {"" ,"" },
        {"" ,new MessageFormat("") },
        {"" ,new MessageFormat("") },

        {"" ,"" }

    };
}

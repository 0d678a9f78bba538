/*
 * Supplies the Slovak texts for the program's log, status and error messages through the standard
 * Java resource bundle mechanism, as pairs of a lookup key and a message. The class extends
 * ListResourceBundle and returns a single static table from getContents. On the first lookup,
 * ListResourceBundle reads that table in order into an internal map, and every later getObject or
 * getString call is answered from that map. Some values are ready-made MessageFormat objects with
 * numbered placeholders, and others are plain Strings. Callers therefore have to know, key by key,
 * which kind they will get back.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * Found through ResourceBundle.getBundle by the base name without the "_sk" suffix when the
 * requested or default locale is Slovak. A key missing from this table is looked up in the parent
 * bundles that ResourceBundle chains in front of this one, if any exist. The class has no
 * constructor and no instance state of its own, so every instance shares the one static table.
 */
public class GCSBundle_sk extends ListResourceBundle {

    /**
     * Hands back the static table itself, not a copy, so every instance and every call sees the
     * same array. ListResourceBundle calls this method when it first needs a key and caches the
     * result in a map. After that, changing the array has no effect on lookups already served by
     * that cached map. Each row must be a two-element pair of a String key and a non-null value.
     * ListResourceBundle throws NullPointerException while loading if any key or value is null.
     */
    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        {"gcs.summaries.list.SUMMARY_INFO", new MessageFormat("p\u00f4vodn\u00e9 URL={0} URL prostriedku={1} s\u00fahrnn\u00fd n\u00e1zov s\u00faboru={2} prep\u00edsan\u00fd s\u00fahrn={3}")},

        {"GCSHttpConnection.200",new MessageFormat("{0}: {1}, naposledy modifikovan\u00fd: {2}")},
        {"GCSHttpConnection.304",new MessageFormat("304: {0}, nezmenen\u00fd od: {1}")},
        {"GCSHttpConnection.404",new MessageFormat("404: {0}")},
        {"GCSHttpConnection.302",new MessageFormat("{0}: presmerova\u0165 {3} z: {1} na: {2}")},
        {"GCSHttpConnection.NNN",new MessageFormat("{0}: {1}")},
        {"GCSHttpConnection.HTTP_PROXY", new MessageFormat("Pou\u017e\u00edva sa HTTP proxy \"{0}\": {1}") },
        {"GCSHttpConnection.ORIGINALURL", new MessageFormat("z\u00edskajte typ obsahu: pre  \"{0}\", ktor\u00fd vracia hodnotu UNKNOWN") },
        {"GCSHttpConnection.ACQUIRING_ROBOTTXT", new MessageFormat("Prebieha z\u00edskavanie robots.txt pre {0}") },
        {"GCSHttpConnection.CANT_CONNECT", new MessageFormat("Nie je mo\u017en\u00e9 sa pripoji\u0165: {0}")},
        {"GCSHttpConnection.REDIRECT_BROKEN", new MessageFormat("{0}: presmerova\u0165 {3} z: {1} na preru\u0161en\u00fd: {2}")},
        {"GCSHttpConnection.REDIRECT_MAX", new MessageFormat("{0}: presmerova\u0165 {2} cez max z: {1} ")},
        {"GCSHttpConnection.CONNECT_ERROR", new MessageFormat("Nastala chyba pripojenia: {0}")},
        {"GCSHttpConnection.BIND_ERROR", new MessageFormat("Nastala chyba pri vytv\u00e1ran\u00ed v\u00e4zieb: {0}")},
        {"GCSHttpConnection.SOCKET_ERROR", new MessageFormat("Nastala chyba v sokete: {0}")},
        {"GCSHttpConnection.UNKNOWN_HOST", new MessageFormat("Hostite\u013e je nezn\u00e1my: {0}")},
        {"GCSHttpConnection.INTERRUPTED", new MessageFormat("Preplnenie nebolo uskuto\u010dnen\u00e9:Bolo preru\u0161en\u00e9: {0}")},
        {"GCSHttpConnection.ABANDONING", new MessageFormat("Preplnenie bolo odlo\u017een\u00e9: {0} nastali zlyhania pripojenia: {1}")},
        {"GCSHttpConnection.NO_ROUTE_TO_HOST", new MessageFormat("Neexistuje trasa k hostite\u013eovi: {0}")},
        {"GCSHttpConnection.ROBOTS_NOT_ALLOWED", new MessageFormat("Roboty nie s\u00fa povolen\u00e9 ")},

        {"netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y", new MessageFormat("\u010cas, vyhraden\u00fd pre soket, uplynul po {0} ms: {1} ")},
        {"GCSHttpContentHandler.INTERRUPT_IOEXCEPTION", new MessageFormat("V\u00fdnimka typu IO bola preru\u0161en\u00e1 pri \u010d\u00edtan\u00ed z {0}")},
        {"GCSHttpContentHandler.IOEXCEPTION", new MessageFormat("Nastala v\u00fdnimka typu IO pri \u010d\u00edtan\u00ed z{0}")},

        {"summarizer.SUMMARIZED_X", new MessageFormat("Sumariz\u00e1cia bola ukon\u010den\u00e1: {0}")},
        {"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Sumariz\u00e1cia zlyhala: {0}: {1}")},
        {"summarizer.ERROR_X", new MessageFormat("Nastala chyba sumariz\u00e1cie: {0}")},
        {"summarizer.CANNOT_INSTANTIATE_X_(Y)", new MessageFormat("Nie je mo\u017en\u00e9 in\u0161tancova\u0165: {0} {1}")},
        {"summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION", new MessageFormat("vynech\u00e1va\u0165, URL za h\u013abkou rekurzie: {0}")},
        {"summarizer.resource.MarkupSummarizable.URL_NO_HREF", new MessageFormat("vynech\u00e1va\u0165, URL neobsahuje HREF: {0}")},
        {"summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED", new MessageFormat("vynech\u00e1va\u0165, URL nem\u00f4\u017ee by\u0165 absolutizovan\u00e9: {0}")},
        {"summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY", new MessageFormat("vynech\u00e1va\u0165, URL zlyhalo crawlWorthy(): {0}")},
        {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST", new MessageFormat("vynech\u00e1va\u0165, URL je rovnak\u00e9 ako posledn\u00e9: {0}")},
        {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED", new MessageFormat("vynech\u00e1va\u0165, URL nem\u00f4\u017ee by\u0165 absolutizovan\u00e9: {0}")},

        //CRAWLER.CRAWLER MESSAGES

        {"crawler.TO_BE_SUMMARIZED_X", new MessageFormat("Preplnenie bolo \u00faspe\u0161n\u00e9, pripraven\u00e9 na sumariz\u00e1ciu: {0}")},
        {"crawler.NOT_MODIFIED", new MessageFormat("Preplnenie bolo \u00faspe\u0161n\u00e9, nebolo modifikovan\u00e9: {0}")},
        {"crawler.URLPOOLGET_Exception", new MessageFormat("Preplnenie zlyhalo: {0}: {1}")},
        {"crawler.GETDSC_URLCrawlException", new MessageFormat("Preplnenie zlyhalo: {0}: {1}")},
        {"crawler.GETDSC_NullPointerException", new MessageFormat("Preplnenie zlyhalo: {0}: {1}")},
        {"crawler.GETDSC_IllegalMimeTypeException", new MessageFormat("Preplnenie zlyhalo: {0}: {1}")},
        {"crawler.crawler:NULLURL", "bolo prijat\u00e9 URL s hodnotou NULL "},
        {"crawler.crawler:SKIPSEED", new MessageFormat("Vynech\u00e1va\u0165 chybn\u00e9 v\u00fdchodiskov\u00e9 \u010d\u00edslo: {0}")},

//db.component MESSAGES

        {"db.component.DB2URLContainer.URL_ALREADY_SET",new MessageFormat("URL u\u017e bolo nastaven\u00e9: {0}")},
        {"db.component.DB2URLContainer.INVALID_URL",new MessageFormat("URL je neplatn\u00e9: {0}: {1}")},
        {"db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC","V\u00fdchodiskov\u00e9mu URL bolo pridan\u00e9 info \u0161pecifick\u00e9 pre Http {0}"},
        {"db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y", "Nastala chyba {2}: prebieha  obnova {0}: {1}"},
        {"db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y", "Nastala chyba {2}: prebieha nastavenie {0}: {1}"},
        {"db.component.DB2URLContainer.ERROR_[Y]_FOR_X","Nastala chyba [{1}] pre {0}"},

        {"db.component.DB2URLContainer.BAD_CONTENT",new MessageFormat("Obsah je chybn\u00fd: {0}")},
        {"db.component.DB2URLContainer.MALFORMED_URL",new MessageFormat("URL bolo chybne vytvoren\u00e9: {0}")},
        {"db.component.DB2URLContainer.NULLDSC","Prostriedok m\u00e1 hodnotu NULL !"},
        {"db.component.DB2URLContainer:URL250","URL nem\u00f4\u017ee by\u0165 dlh\u0161ie ako 254 znakov !"},
        {"db.component.DB2URLContainer:BADCON",new MessageFormat("Obsah je chybn\u00fd: {0}")},
        {"db.component.DB2URLContainer:MALURL",new MessageFormat("URL bolo chybne vytvoren\u00e9: {0}")},
        {"db.component.DB2URLContainer:NULLDSC","Prostriedok m\u00e1 hodnotu NULL !"},

//DB2Database Collection database messages

        {"db.component.DB2URLCollection.INCREMENTAL","Vytvor\u00ed nov\u00e9 s\u00fahrny pre URL s MODIFIKOVAN\u00ddM obsahom."},
        {"db.component.DB2URLCollection.NOT_INCREMENTAL","Vytvor\u00ed nov\u00e9 s\u00fahrny pre V\u0160ETKY URL."},
        {"db.component.DB2URLCollection.REVISIT_HOURS",new MessageFormat("Poprezer\u00e1 v\u0161etky URL, ktor\u00e9 neboli prezret\u00e9 za posledn\u00fdch {0} hod\u00edn.")},
        {"db.component.DB2URLCollection.DB2CONNECT",new MessageFormat("Pripoj\u00ed sa k DB \"{0}\" ako u\u017e\u00edvate\u013e \"{1}\" s pou\u017eit\u00edm ovl\u00e1da\u010da \"{3}\"")},
        {"db.component.DB2URLCollection.CREATED_TABLES",new MessageFormat("V datab\u00e1ze boli vytvoren\u00e9 nov\u00e9 tabu\u013eky: {0}")},
        {"db.component.DB2URLCollection.FOUND_TABLES",new MessageFormat("V datab\u00e1ze boli n\u00e1jden\u00e9 tabu\u013eky: {0}")},
        {"db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM", new MessageFormat(" nezn\u00e1my parameter sa ignoruje: {0}")},
        {"db.component.DB2URLCollection.DB_TRANSACTION_ERROR",new MessageFormat("Po\u010das spracovania DB transakcie nastala chyba \"{0}\".  PR\u00cd\u010cINA:   {1}")},
        {"db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION", new MessageFormat("Po\u010das vkladania URL do zbierky nastala chyba:  {0}")},
        {"db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE", new MessageFormat("Po\u010das aktualiz\u00e1cie nastala v\u00fdnimka :  {0}")},

        //DB2Database ConfigTable messages

        { "db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING",new MessageFormat("K\u00f3dovanie,  ktor\u00e9 Jazyk Java nepodporuje. Aby ste mohli ulo\u017ei\u0165 konfigur\u00e1ciu \"{0}\", pou\u017eite \u0161tandardn\u00e9 k\u00f3dovanie.")},
        { "db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG",new MessageFormat("Po\u010das serializ\u00e1cie s\u00faboru config {1} nastala chyba typu IO [\"{0}\"]")},
        {"db.component.DB2ConfigTable.IOERR_CLOSING_STREAM", new MessageFormat("Po\u010das zatv\u00e1rania s\u00faboru config nastala chyba typu IO [\"{0}\"].")},
        {"db.component.DB2ConfigTable.DBERR_SAVING_CONFIG",new MessageFormat("Po\u010das ukladania s\u00faboru config {1} nastala chyba v DB [\"{0}\"]")},
        {"db.component.DB2ConfigTable.DBERR_LOADING_CONFIG",new MessageFormat("Po\u010das zav\u00e1dzania s\u00faboru config {1} nastala chyba v DB [\"{0}\"]")},
        {"db.component.DB2ConfigTable.INVALID_CONFIG", new MessageFormat("Konfigur\u00e1cia je neplatn\u00e1: {0}")},
        {"db.component.DB2ConfigTable.LOADING_CONFIG_DB", new MessageFormat("Konfigura\u010dn\u00fd s\u00fabor sa zav\u00e1dza z DB: {0}")},

        //DB2Database CrawlPattern messages
        {"db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN",new MessageFormat("Chyba pri z\u00edskavan\u00ed vzoru preplnenia pre K\u013e\u00fa\u010d & Konfigur\u00e1ciu: \"{0}\" tok je  ne\u010ditate\u013en\u00fd: {1}")},
        { "db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND",new MessageFormat("Vzor preplnenia je mimo hran\u00edc pre index & skupinu: \"{0}\" v \"{1}\".")},
        { "db.component.CrawlPatternPool.GROUP_NOT_FOUND",new MessageFormat("Skupina \"{0}\" nebola n\u00e1jden\u00e1 v \"{1}\".")},
        { "db.component.CrawlPatternPool.CONFIG_NOT_FOUND",new MessageFormat("Config \"{0}\" nebol n\u00e1jden\u00fd.")},
        {"db.component.CrawlPatternPool.INVALID_KEY",new MessageFormat("K\u013e\u00fa\u010d je neplatn\u00fd pre oblas\u0165 vzoru preplnenia: \"{0}\".")},
        //DB2 Database table setup messages

        {"db.component.DB2TableAdmin.CREATED_TABLE","DB2TableAdmin:  Vytv\u00e1ranie tabuliek bolo ukon\u010den\u00e9."},
        {"db.component.DB2TableAdmin.TABLE_EXISTS","DB2TableAdmin:  Tabu\u013eky u\u017e existuj\u00fa."},
        {"db.component.DB2TableAdmin.TABLE_DROPPED",      "DB2TableAdmin:  Zru\u0161enie tabuliek bolo ukon\u010den\u00e9."},
        {"db.component.DB2TableAdmin.NO_LINK_TABLE","DB2TableAdmin:  Neexistuje \u017eiadna tabu\u013eka odkazov na zru\u0161enie ."},
        {"db.component.DB2TableAdmin.NO_CRAWL_TABLE","DB2TableAdmin:  Neexistuje \u017eiadna tabu\u013eka preplnenia na zru\u0161enie."},

//util.ConnectionManager connection messages

        { "db.util.ConnectionManager:NULLCON", "Zlyhalo pripojenie na datab\u00e1zu"},
        {"db.util.ConnectionManager:FAILCON",new MessageFormat("Nepodarilo sa z\u00edska\u0165 pripojenie k datab\u00e1ze: {0}")},
        { "db.util.ConnectionManager:RELCON", "Prebieha uvo\u013e\u0148ovanie neakt\u00edvneho datab\u00e1zov\u00e9ho pripojenia "},
        {"db.util.ConnectionManager:CONST", "Stav datab\u00e1zov\u00e9ho pripojenia vykazuje chybu.  Prebieha pokus o vytvorenie nov\u00e9ho pripojenia."},
        {"db.util.ConnectionManager:OLDCON", new MessageFormat("Pripojenie k datab\u00e1ze sa ned\u00e1 zavrie\u0165: {0}.  Pokra\u010duje...")},
        {"db.util.ConnectionManager:NoCONMGR", "Nebol n\u00e1jden\u00fd \u017eiadny mana\u017e\u00e9r datab\u00e1zov\u00e9ho pripojenia.  Mana\u017e\u00e9r pripojenia mus\u00ed by\u0165 inicializovan\u00fd."},
        {"db.util.ConnectionManager:CONECTING", new MessageFormat("Prebieha prip\u00e1janie k datab\u00e1ze: {0} ... ")},
        {"db.util.ConnectionManager:CONECTED",new MessageFormat("\u00daspe\u0161ne pripojen\u00fd k: {0}")},
        {"db.util.ConnectionManager:INITIALIZE",new MessageFormat("Inicializ\u00e1cia zlyhala: {0}")},
        {"db.util.ConnectionManager:INITIALIZE_INFO", new MessageFormat("Mana\u017e\u00e9r pripojenia::inicializova\u0165,  za\u010da\u0165 inicializ\u00e1ciu...")},

//util.Transaction transaction messages

        {"db.util.Transaction:TROWABLE",new MessageFormat("Nastalo odstr\u00e1nite\u013en\u00e9 zachytenie na rs.getObject! \"{0}\", \u00fadaje= {1}")},
        {"db.util.Transaction:ABORTFAILTOROLLBACK", new MessageFormat("Preru\u0161i\u0165, zlyhal ROLLBACK zmien. \"Pr\u00ed\u010dina:{0},\"Pr\u00e1ve sa oznamuje mana\u017e\u00e9rovi pripojenia, aby zaobstaral nov\u00e9 pripojenie.")},
        {"db.util.Transaction:CLOSESTATEMENT", new MessageFormat("Pr\u00edkaz nem\u00f4\u017ee by\u0165 vydan\u00fd.  Mus\u00ed \u010daka\u0165 na gcs: {0}")},
        {"db.util.Transaction:MESSAGE_ID", new MessageFormat("Transakcia::\"{0}\" <\"{1}\">")},
        {"db.util.Transaction:UNABLE_TO_TEST_CON", new MessageFormat("Pripojenie sa ned\u00e1 testova\u0165: {0}")},

//gatherer.Gatherer messages

        {"gatherer.Gatherer:STARTING", "Pr\u00e1ve sa sp\u00fa\u0161\u0165a prepl\u0148ova\u010d GCS ..."},
        {"gatherer.Gatherer:FINISHED", new MessageFormat("GCS bol ukon\u010den\u00fd.  URL boli preplnen\u00e9 a sumarizovan\u00e9 {0} v {1}.")},
        {"gatherer.Gatherer.INFO_MONITOR", new MessageFormat("{7} - preplnen\u00fd {2}, prep\u013a\u0148anie {0},  prep\u013a\u0148a\u0165 {1} - sumarizovan\u00fd {6}, pr\u00e1ve sa sumarizuje {4}, sumarizova\u0165 {5} {8}")},

//component.config configuration messages

        {"component.config.Config:PARSER_WARNING",new MessageFormat("Varovanie zo syntaktick\u00e9ho analyz\u00e1tora s\u00faboru config: {0}")},
        {"component.config.Config:PARSER_HAS_WARNINGS", "  VAROVANIE! Nastali chyby v s\u00fabore config! Podrobnosti n\u00e1jdete v protokolovom s\u00fabore."},
        {"component.config.Config:CONFIG_FILENAME", new MessageFormat("Prebieha zav\u00e1dzanie s\u00faboru config:  {0} ...")},
        {"component.config.Globals:NO_GLOBALS", "  VAROVANIE! v konfigura\u010dnom s\u00fabore neboli zadan\u00e9 \u017eiadne glob\u00e1lne pr\u00edkazy na nastavenie parametrov!  Pou\u017e\u00edvaj\u00fa sa \u0161tandardn\u00e9 nastavenia."},
        {"component.config.Globals:LOG_FILE", new MessageFormat(" Zap\u00ed\u0161te hlavn\u00fd protokol do \"{0}\".")},
        {"component.config.Globals:SUMMARIES_DIR",new MessageFormat("  Zap\u00ed\u0161te s\u00fahrny do dir \"{0}\".")},
        {"component.config.CrawlPattern.INIT_SEED_URL",new MessageFormat(" CrawlPattern.initSeeds(): Prebieha prid\u00e1vanie v\u00fdchodiskov\u00e9ho URL {0}")},
        {"component.config.CrawlPattern.ADDING_SEED_URL", new MessageFormat(" CrawlPattern.addSeed(): Prebieha prid\u00e1vanie v\u00fdchodiskov\u00e9ho URL {0}")},
        {"component.config.CrawlPattern.ADDING_PATTERN", new MessageFormat(" CrawlPattern.addIncludePattern(): Prebieha prid\u00e1vanie vzoru {0}")},
        //GCS.Main GCS.Main messages
        {"GCS_Starting", "Prebieha sp\u00fa\u0161\u0165anie preplnenia a z\u00edskavania GCS..."},
        {"GCS_No_Config", "Mus\u00edte zada\u0165 n\u00e1zov konfigura\u010dn\u00e9ho s\u00faboru."},
        {"GCS_Config_Error", "Prebieha ukon\u010dovanie GCS... nastala chyba v konfigur\u00e1cii:\n"},
        {"GCS_Done", "Preplnenie a z\u00edskavanie GCS bolo vykonan\u00e9!"},
        {"OUT_OF_MEMORY_ERROR", "Nedostatok pam\u00e4te!"},
{"",""},
{"",""},
        {"",new MessageFormat("")},
        {"",new MessageFormat("")},


//urlpool.MemoryURLCollection MemoryURLCollection messages
        {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",new MessageFormat("Nie je mo\u017en\u00e9 n\u00e1js\u0165 alebo vytvori\u0165 s\u00fabor pr\u00edrastkov\u00e9ho preplnenia {0}: {1}")},
        {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",new MessageFormat("Nie je mo\u017en\u00e9 vytvori\u0165 v\u00fdstupn\u00fd s\u00fabor pr\u00edrastkov\u00e9ho preplnenia {0}: {1}")},
        {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",new MessageFormat("Nie je mo\u017en\u00e9 n\u00e1js\u0165 alebo vytvori\u0165 s\u00fabor pr\u00edrastkov\u00e9ho preplnenia {0}: {1}")},
        {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",new MessageFormat("Nie je mo\u017en\u00e9 vytvori\u0165 v\u00fdstupn\u00fd s\u00fabor pr\u00edrastkov\u00e9ho preplnenia {0}: {1}")},

//urlpool.MemoryURLContainer MemoryURLContainer MESSAGES
        {"urlpool.MemoryURLContainer.METHOD_FAILED",new MessageFormat("Nastaven\u00e1 met\u00f3da po\u017eadovania [\"{0}\"] zlyhala pre : {1}")},
        {"urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED",new MessageFormat("typ obsahu nebol zahrnut\u00fd: {0}")},
        {"urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED",new MessageFormat("protokol nie je podporovan\u00fd: {0}")},
        {"urlpool.CrawlWorthy.URL_LONG",new MessageFormat("URL je dlh\u0161ie ako {0}")},
        {"urlpool.CrawlWorthy.CONTAIN_CYCLE",new MessageFormat("m\u00f4\u017ee obsahova\u0165 cyklus: {0}")},
        {"urlpool.CrawlWorthy.HOST_NOT_INCLUDED",new MessageFormat("Hostite\u013e nebol zahrnut\u00fd: {0}")},
        {"urlpool.CrawlWorthy.EXCLUDED_BY_RULE",new MessageFormat("bol vy\u0148at\u00fd pod\u013ea pravidla {0}")},
//exceptions messages

        {"netutil.http.IllegalProtocolException:MSG", "protokol je nespr\u00e1vny"},
        {"netutil.http.IllegalMimeTypeException:MSG", "Typ MIME je nespr\u00e1vny"},

        {"parsetools.ParsingException:MSG", "Nastala v\u00fdnimka v syntaktickom analyz\u00e1tore"},
        {"parsetools.ParsingException:EXC", new MessageFormat("Nastala v\u00fdnimka v syntaktickom analyz\u00e1tore: {0}")},
        {"parsetools.TransformingException:MSG", "Nastala v\u00fdnimka: Transform\u00e1tor"},
        {"parsetools.UnparsingException:MSG", "Nastala v\u00fdnimka: Unparser"},
        {"parestools.html.HtmlFilterException:MSG", "Nastala v\u00fdnimka: Filter Html"},
        {"parestools.html.HtmlFilterException:EXC", new MessageFormat("Nastala v\u00fdnimka: {0}")},

        {"summarizer.ScheduleException.STOP", "Sumariz\u00e1tor bol zastaven\u00fd"},
        {"summarizer:SCHEXC", "Nastala v\u00fdnimka v pl\u00e1ne"},
        {"summarizer:EXC", "Nastala v\u00fdnimka, pokra\u010duje."},
        {"summarizer:EXCSUM",new MessageFormat("Po\u010das sumariz\u00e1cie nastala v\u00fdnimka: {0}")},
        {"summarizer.AssertException:MSG", "Nastala v\u00fdnimka tvrdenia  "},
        {"summarizer.StringSkimmerException:MSG", "Nastala v\u00fdnimka StringSkimmer"},
        {"summarizer.SummarizationException:MSG", "Nastala v\u00fdnimka pri sumariz\u00e1cii "},
        {"summarizer.SummarizationException:EXC", new MessageFormat("V\u00fdnimka bola odstr\u00e1nen\u00e1: {0}: {1}")},
        {"summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS",new MessageFormat("Nastala chyba sumariz\u00e1cie: {0} bol o\u010dak\u00e1van\u00fd {1}: bol obdr\u017ean\u00fd {2}")},
        {"summarizer.SUMMARY_FAILED_X_FOR_Y",new MessageFormat("S\u00fahrn zlyhal: {0}: {1}")},
        {"crawler.ScheduleException.STOP", "Prepl\u0148ova\u010d bol zastaven\u00fd"},

        {"util.filepool.AlreadyInFilePoolException:MSG",new MessageFormat("S\u00fabor \"{0}\" nie je mo\u017en\u00e9 z\u00edska\u0165, preto\u017ee sa u\u017e nach\u00e1dza v s\u00faborovej oblasti")},
        {"util.filepool.NotInFilePoolException:MSG",new MessageFormat("S\u00fabor \"{0}\" nie je mo\u017en\u00e9 uvo\u013eni\u0165, preto\u017ee sa nenach\u00e1dza v s\u00faborovej oblasti")},

        {"util.jdp.IncorrectClassForFactoryException:MSG", "Nastala chyba v IncorrectClassForFactory"},
        {"util.jdp.NotImplementedException:MSG", "Vlastnos\u0165 nebola e\u0161te implementovan\u00e1"},

        {"db.component.DB2URLContainer.IOEX", new MessageFormat("Po\u010das obnovy nastala v\u00fdnimka typu IO: {0}")},
        {"db.component.DB2URLContainer.NULL_POINTER", new MessageFormat("Nastala v\u00fdnimka smern\u00edka s hodnotou NULL: {0}")},
        {"db.component.DB2URLContainer:IOEX", new MessageFormat("V\u00fdnimka typu IO nastala pri obnove: {0}")},
        {"db.component.DB2URLContainer:NULLPOINT", new MessageFormat("Nastala v\u00fdnimka smern\u00edka s hodnotou  NULL:  {0}")},
        {"db.component.DB2URLCollection:DBERR",new MessageFormat("Nastala v\u00fdnimka datab\u00e1zy. Transakcia bola preru\u0161en\u00e1: {0}")},
        {"db.component.DB2ComponentException.WRAP_EXCEPTION_X", new MessageFormat("{0}")},
        {"db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y", new MessageFormat("{0}: {1}")},
        {"db.component.DB2ComponentException:WH", new MessageFormat("po\u010das spracovania: {0}")},
        {"db.util.TransactionException", "Nastala chyba datab\u00e1zy. Prebieha preru\u0161enie transakcie"},
        {"db.util.TransactionException-WR", new MessageFormat("Nastala chyba datab\u00e1zy. Prebieha preru\u0161enie transakcie: {0}")},
        {"db.util.ImplementationException", "Nastala chyba internej implement\u00e1cie"},
        {"component.ImplementationException:MSG", "Nastala chyba internej implement\u00e1cie"},
        {"component.ScheduleException:MSG", "Nastala v\u00fdnimka v pl\u00e1ne !"},
        {"component.GCSThreadGroup.UNCAUGHT_EXCEPTION",new MessageFormat("Nastala kritick\u00e1 chyba:  nezachyten\u00e1 {1} v\u00fdnimka ukon\u010dila vl\u00e1kno {0}: {2}")},

        { "component.config.GroupNotUniqueException:MSG",  "Nastala chyba konfigur\u00e1cie, n\u00e1zvy skup\u00edn musia by\u0165 jedine\u010dn\u00e9"},
        { "component.config.MimeTypeNotUniqueException:MSG",  "Nastala chyba konfigur\u00e1cie, typy MIME musia by\u0165 jedine\u010dn\u00e9"},
        { "component.config.ConfigException.LOCALE", new MessageFormat("Nastala chyba konfigur\u00e1cie, ned\u00e1 sa analyzova\u0165 aktu\u00e1lna lokalita: glob\u00e1lne pr\u00edkazy na nastavenie parametrov {0}=\"{1}\"")},
        {"component.config.ConfigException.LOG_FILE", new MessageFormat("Nastala chyba konfigur\u00e1cie, nie je mo\u017en\u00e9 vytvori\u0165 alebo otvori\u0165 protokolov\u00fd s\u00fabor: {0}=\"{1}\"")},
        {"component.config.ConfigException.FILEPOOL_FACTORY", new MessageFormat("Nastala chyba  konfigur\u00e1cie, trieda s\u00faborovej oblasti je pravdepodobne neplatn\u00e1: glob\u00e1lne pr\u00edkazy na nastavenie parametrov {0}=\"{1}\"")},
        {"component.config.ConfigException.MONITOR_TIME", new MessageFormat("Nastala chyba konfigur\u00e1cie, atrib\u00fat pre glob\u00e1lne pr\u00edkazy na nastavenie parametrov {0} mus\u00ed nadob\u00fada\u0165 hodnotu \"on\", \"off\" alebo desiatkov\u00e9 \u010d\u00edslo, ale nie {0}=\"{1}\"")},
        {"component.config.ConfigException.NUM_THREADS", new MessageFormat("Nastala chyba konfigur\u00e1cie, po\u010det prepl\u0148ova\u010dov a sumariz\u00e1torov mus\u00ed by\u0165 kladn\u00e9 \u010d\u00edslo typu integer:  glob\u00e1lne pr\u00edkazy na nastavenie parametrov {0}={1}")},
        {"component.config.ConfigException.component.config.ConfigException.POS_INT", new MessageFormat("Nastala chyba konfigur\u00e1cie, atrib\u00fat {0} mus\u00ed ma\u0165 kladn\u00fa hodnotu typu integer:  glob\u00e1lne pr\u00edkazy na nastavenie parametrov {0}={1}")},
        {"component.config.ConfigException.component.config.ConfigException.TOO_SMALL", new MessageFormat("Nastala chyba konfigur\u00e1cie, atrib\u00fat {0} mus\u00ed ma\u0165 hodnotu typu integer v\u00e4\u010d\u0161iu ako {1}")},
        {"component.config.ConfigException.MAX_URLS", new MessageFormat("Nastala chyba konfigur\u00e1cie, maxim\u00e1lny po\u010det URL na preplnenie mus\u00ed by\u0165 \u010d\u00edslo typu integer: glob\u00e1lne pr\u00edkazy na nastavenie parametrov {0}=\"{1}\"")},
        {"component.config.ConfigException.GLOBALS_URLCONTAINER", new MessageFormat("Nastala chyba konfigur\u00e1cie, u\u017e nem\u00f4\u017eete \u010falej zad\u00e1va\u0165 triedu kontajnera URL s pou\u017eit\u00edm z\u00e1pisu {0}=\"{1}\".  Namiesto toho pou\u017eite prvok glob\u00e1lnych pr\u00edkazov na nastavenie parametrov <urlpool-config>.")},
        {"component.config.ConfigException.GLOBALS_URLCOLLECTION", new MessageFormat("Nastala chyba konfigur\u00e1cie, u\u017e nem\u00f4\u017eete \u010falej zad\u00e1va\u0165 triedu zbierky URL s pou\u017eit\u00edm z\u00e1pisu {0}=\"{1}\".  Namiesto toho pou\u017eite prvok glob\u00e1lnych pr\u00edkazov na nastavenie parametrov <urlpool-config>.")},
        {"component.config.ConfigException.URLCOLLECTION_CLASS", "Nastala chyba konfigur\u00e1cie.  Mus\u00edte zada\u0165 atrib\u00fat pre triedu zbierky URL prvku urlpool-config."},
        {"component.config.ConfigException.URLCONTAINER_CLASS", "Nastala Chyba konfigur\u00e1cie.  Mus\u00edte zada\u0165 atrib\u00fat pre triedu kontajnera URL prvku urlpool-config."},
        {"component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Trieda zbierky URL sa ned\u00e1 n\u00e1js\u0165: {0}=\"{1}\"")},
        {"component.config.ConfigException.URLCOLLECTION_FACTORY", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Trieda zbierky URL alebo jej parametre s\u00fa pravdepodobne neplatn\u00e9: {0}=\"{1}\"")},
        {"component.config.ConfigException.URLCONTAINER_FACTORY", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Trieda kontajnera URL je pravdepodobne neplatn\u00e1: {0}=\"{1}\"")},
        {"component.config.ConfigException.URLCOLLECTION_PARAMS", "Nastala chyba konfigur\u00e1cie.  Pre tento typ oblasti URL bolo zadan\u00fdch primnoho urlpool-params."},
        {"component.config.ConfigException.CONFIG_NOT_FOUND", new MessageFormat("Nastala chyba konfigur\u00e1cie.  S\u00fabor config \"{0}\" nebol n\u00e1jden\u00fd.")},
        {"component.config.ConfigException.CONFIG_DTD_NOT_FOUND", new MessageFormat("Nastala chyba konfigur\u00e1cie.  DTD pre s\u00fabor config \"{0}\" nebolo n\u00e1jden\u00e9.")},
        {"component.config.ConfigException.NO_GROUPS", "Nastala chyba konfigur\u00e1cie.  Neboli zadan\u00e9 \u017eiadne skupiny, tak\u017ee sa ni\u010d ned\u00e1 preplni\u0165."},
        {"component.config.ConfigException.GROUP_NOT_UNIQUE", new MessageFormat("Nastala chyba konfigur\u00e1cie.  N\u00e1zvy skup\u00edn musia by\u0165 jedine\u010dn\u00e9, ale vy ste zadali viac ako jednu \"{0}\" skupinu vo va\u0161om konfigura\u010dnom s\u00fabore.") },
        {"component.config.ConfigException.NO_GROUP_NAME", "Nastala chyba konfigur\u00e1cie.  Vo va\u0161om konfigura\u010dnom s\u00fabore mus\u00edte zada\u0165 n\u00e1zov pre ka\u017ed\u00fa skupinu."},
        {"component.config.ConfigException.NO_CRAWL_PATTERN_LIST", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Vo va\u0161om konfigura\u010dnom s\u00fabore mus\u00edte zada\u0165 zoznam vzorov preplnenia pre skupinu \"{0}\".")},
        {"component.config.ConfigException.NO_SEED_LIST", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Vo va\u0161om konfigura\u010dnom s\u00fabore mus\u00edte zada\u0165 zoznam v\u00fdchodiskov\u00fdch \u010d\u00edsel pre v\u0161etky vzory preplnenia v skupine \"{0}\".")},
        {"component.config.ConfigException.BAD_RECURSION_DEPTH", new MessageFormat("Nastala chyba konfigur\u00e1cie.  H\u013abka rekurzie pre skupinu \"{1}\" mus\u00ed by\u0165 -1 alebo nez\u00e1porn\u00e9 \u010d\u00edslo typu integer, ale nie h\u013abka rekurzie=\"{0}\".")},
        {"component.config.ConfigException.SEED_URL_EMPTY", "Nastala chyba konfigur\u00e1cie.  Jedno z v\u00fdchodiskov\u00fdch URL je pr\u00e1zdne."},
        {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Zadali ste \u0161pecifick\u00fa autentifik\u00e1ciu http pre v\u00fdchodiskov\u00e9 URL=\"{0}\", ale nezadali ste meno u\u017e\u00edvate\u013ea.")},
        {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Zadali ste \u0161pecifick\u00fa autentifik\u00e1ciu http pre v\u00fdchodiskov\u00e9 URL=\"{0}\", ale nezadali ste heslo.")},
        {"component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Dedi\u010dn\u00fd atrib\u00fat pre \u0161pecifick\u00fa http autentifik\u00e1ciu (v\u00fdchodiskov\u00e9 URL=\"{0}\") mus\u00ed nadob\u00fada\u0165 hodnotu \"true\" alebo \"false\", ale nie dedi\u010dn\u00fd=\"{1}\"." )},
        {"component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Dedi\u010dn\u00fd atrib\u00fat pre \u0161pecifick\u00fd http n\u00e1zov msg-header =\"{1}\" (v\u00fdchodiskov\u00e9 URL=\"{0}\") mus\u00ed nadob\u00fada\u0165 hodnotu \"true\" alebo \"false\", ale nie dedi\u010dn\u00fd=\"{2}\"." )},
        {"component.config.ConfigException.UNKNOWN_HTTP_METHOD", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Nezn\u00e1ma \u0161pecifick\u00e1 http met\u00f3da=\"{1}\" (v\u00fdchodiskov\u00e9 URL=\"{0}\"); by mala ma\u0165 hodnotu met\u00f3da=  \"get\", \"post\" alebo \"head\"." )},
        {"component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Ch\u00fdba v\u00e1m atrib\u00fat triedy pre vzor predik\u00e1tu URL v skupine \"{0}\".")},
        {"component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Atrib\u00fat triedy pre vzor predik\u00e1tu URL=\"{1}\" sa ned\u00e1 zavies\u0165 pre skupinu \"{0}\".")},
        {"component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN", new MessageFormat("Nastala chyba konfigur\u00e1cie.  \"{0}\" v skupine \"{1}\" nie je platn\u00fd typ vzoru vyl\u00fa\u010di\u0165/zahrn\u00fa\u0165.")},
        {"component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Atrib\u00fat s hodnotou match alebo nmatch mus\u00edte ma\u0165 v ka\u017edom vzore URL typu regex v skupine  \"{0}\".")},
        {"component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Ch\u00fdba v\u00e1m atrib\u00fat n\u00e1zvu pre vzor n\u00e1zvu URL v skupine \"{0}\".")},
        {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Neplatn\u00fd be\u017en\u00fd v\u00fdraz v url-regex-pattern match=\"{2}\" v skupine \"{0}\".  {1}")},
        {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Neplatn\u00fd be\u017en\u00fd v\u00fdraz v url-regex-pattern match=\"{2}\" vo\u013eby=\"{3}\" v skupine \"{0}\".  {1}")},
        {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Neplatn\u00fd be\u017en\u00fd v\u00fdraz v url-regex-pattern nmatch=\"{2}\" v skupine \"{0}\".  {1}")},
        {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Neplatn\u00fd be\u017en\u00fd v\u00fdraz v url-regex-pattern nmatch=\"{2}\" vo\u013eby=\"{3}\" v skupine \"{0}\".  {1}")},
        {"component.config.ConfigException.NO_CONTENT_TYPE", new MessageFormat("Nastala chyba konfigur\u00e1cie. Nebol zadan\u00fd typ obsahu pre jeden z manipula\u010dn\u00fdch programov obsahu v skupine \"{0}\".")},
        {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Sumarizovate\u013en\u00e1 \"{1}\" trieda nebola n\u00e1jden\u00e1 pre \"{2}\" manipula\u010dn\u00fd program obsahu v skupine \"{0}\"." )},
        {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Trieda tvorcu s\u00fahrnu \"{1}\" nebola n\u00e1jden\u00e1 pre \"{2}\" manipula\u010dn\u00fd program obsahu v skupine \"{0}\"." )},
        {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Nie je mo\u017en\u00e9 zhotovi\u0165 sumarizovate\u013en\u00fa \"{1}\" pre \"{2}\" manipula\u010dn\u00fd program obsahu v skupine \"{0}\"." )},
        {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Nie je mo\u017en\u00e9 zhotovi\u0165 tvorcu s\u00fahrnu \"{1}\" pre \"{2}\" manipula\u010dn\u00fd program obsahu v skupine \"{0}\"." )},
        {"component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Sumarizovate\u013en\u00e1 \"{1}\" trieda nebola n\u00e1jden\u00e1 pre \"{2}\" manipula\u010dn\u00fd program protokolu v skupine \"{0}\"." )},
        {"component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Trieda tvorcu s\u00fahrnu \"{1}\" nebola n\u00e1jden\u00e1 pre \"{2}\" manipula\u010dn\u00fd program protokolu v skupine \"{0}\"." )},
        {"component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Nie je mo\u017en\u00e9 zhotovi\u0165 sumarizovate\u013en\u00fa \"{1}\" pre \"{2}\" manipula\u010dn\u00fd program protokolu v skupine \"{0}\"." )},
        {"component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Nie je mo\u017en\u00e9 zhotovi\u0165 tvorcu s\u00fahrnu \"{1}\" pre \"{2}\" manipula\u010dn\u00fd program protokolu v skupine \"{0}\"." )},
        {"component.config.ConfigException.NO_SEED_URLS", "Nastala chyba konfigur\u00e1cie.  Neboli zadan\u00e9 \u017eiadne v\u00fdchodiskov\u00e9 URL.  Ned\u00e1 sa ni\u010d preplni\u0165!" },
        {"component.config.ConfigException.UNKNOWN_HANDLER_TYPE", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Nezn\u00e1ma odde\u013eovacia zna\u010dka \"{1}\" v prvku config-sumariz\u00e1tora skupiny {0}.  Mal by to by\u0165 \"protocol-handler\" alebo \"content-handler\".") },
        {"component.config.ConfigException.PROPS_FILE_NOT_FOUND", new MessageFormat("Nastala chyba konfigur\u00e1cie.  S\u00fabor vlastnost\u00ed \"{0}\" nebol n\u00e1jden\u00fd.")},
        {"component.config.ConfigException.CANT_READ_PROPS_FILE", new MessageFormat("Nastala chyba konfigur\u00e1cie.  Ned\u00e1 sa \u010d\u00edta\u0165 zo s\u00faboru vlastnost\u00ed \"{0}\".")},
        {"component.config.URLNamePattern.NO_SLASH_IN_FILE",
                 new MessageFormat( "Varovanie v s\u00fabore config: \"file\" \u010das\u0165 url-obj-pattern by mala za\u010d\u00edna\u0165 ''/'' alebo ''*''(s\u00fabor=\"{0}\").  Prebieha prid\u00e1vanie lom\u00edtka do vzoru")},
        {"component.config.URLObjPattern.NO_SLASH_IN_PATH",
                 new MessageFormat( "Varovanie v s\u00fabore config: \"path\" \u010das\u0165 url-obj-pattern by mala za\u010d\u00edna\u0165 ''/'' alebo ''*'' (cesta=\"{0}\").  Prebieha prid\u00e1vanie lom\u00edtka do vzoru")},
        {"component.config.URLNamePattern.PROTOCOL_IN_HOST",
                 new MessageFormat( "Varovanie v s\u00fabore config:\"host\" \u010das\u0165 url-obj-pattern by nemala obsahova\u0165 protokol (hostite\u013e=\"{0}\").  Prebieha odstra\u0148ovanie protokolu zo vzoru.")},
        {"component.config.ConfigException.CANT_PARSE_PROXY_PORT",
                new MessageFormat( "Nastala chyba konfigur\u00e1cie.  Syst\u00e9mov\u00e1 vlastnos\u0165 proxyPort=\"{0}\" nie je \u010d\u00edslo typu integer." )},
        {"",""},
        {"",""},
        {"",new MessageFormat("")},
        {"",new MessageFormat("")},
        {"",""},
    };

    /**
     * Kept as a private static final constant that is not one of the table rows. It therefore
     * cannot be reached through getObject, getString or getKeys, and it has no effect on which
     * texts the bundle returns.
     */
    private static final String copyright = "Licensed Materials - Property of Example Corp.\nSample Content Gatherer V8.1  (program number 0000-X00)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";
}

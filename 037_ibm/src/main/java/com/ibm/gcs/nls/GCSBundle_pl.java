package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

public class GCSBundle_pl extends ListResourceBundle {
  /** Copyright */
  private static final String copyright =
    "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal "+
    " for Multiplatforms V8.1  (program number 5724-B43)\n"+
    "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights -\nUse, duplication or "+
    "disclosure restricted by GSA ADP Schedule\n"+
    "Contract with Acme Corporation";

  /** contents */
  static final Object[][] contents = {
    {   "gcs.summaries.list.SUMMARY_INFO",   new MessageFormat(
          "oryginalnyUrl={0} UrlZasobu={1} NazwaPlikuPodsumowania={2} " +
          "NadpisaniePodsumowania={3}")
    },
    {   "GCSHttpConnection.200",     new MessageFormat(
          "{0}: {1}, ostatnia modyfikacja: {2}")
    },
    {   "GCSHttpConnection.304",       new MessageFormat(
          "304: {0}, niezmieniono od: {1}")
    },
    {   "GCSHttpConnection.404",       new MessageFormat("404: {0}") },
    {   "GCSHttpConnection.302",     new MessageFormat(
          "{0}: przekierowanie {3} z: {1} na: {2}")
    },
    {   "GCSHttpConnection.NNN",     new MessageFormat("{0}: {1}") },
    { "GCSHttpConnection.HTTP_PROXY", new MessageFormat("U\u017cywam " +
        "proxy HTTP \"{0}\": {1}") },
    {  "GCSHttpConnection.ORIGINALURL", new MessageFormat(
        "getContentType: dla \"{0}\" zwraca NIEZNANE") },
    {    "GCSHttpConnection.ACQUIRING_ROBOTTXT",
        new MessageFormat("Pobieranie pliku robots.txt z {0}") },
    {   "GCSHttpConnection.CANT_CONNECT",       new MessageFormat(
          "Nie mo\u017cna po\u0142\u0105czy\u0107 si\u0119: {0}") },
    {   "GCSHttpConnection.REDIRECT_BROKEN",     new MessageFormat(
          "{0}: przekierowanie {3} z: {1} na niew\u0142a\u015bciwe: {2}") },
    {   "GCSHttpConnection.REDIRECT_MAX",     new MessageFormat(
          "{0}: przekierowanie {2} przekroczone maksimum z: {1} ") },
    {   "GCSHttpConnection.CONNECT_ERROR",     new MessageFormat(
          "B\u0142\u0105d po\u0142\u0105czenia: {0}") },
    {   "GCSHttpConnection.BIND_ERROR",     new MessageFormat(
          "B\u0142\u0105d powi\u0105zania: {0}") },
    {   "GCSHttpConnection.SOCKET_ERROR",     new MessageFormat(
          "B\u0142\u0105d gniazda: {0}") },
    {   "GCSHttpConnection.UNKNOWN_HOST",     new MessageFormat(
          "Nieznany host: {0}") },
    {   "GCSHttpConnection.INTERRUPTED",     new MessageFormat(
          "Odwiedzanie przerwane: przerwano: {0}") },
    {   "GCSHttpConnection.ABANDONING",     new MessageFormat(
          "Odwiedzanie przerwane: {0} niepowodzenia po\u0142\u0105czenia: " +
          "{1}") },
    {   "GCSHttpConnection.NO_ROUTE_TO_HOST",     new MessageFormat(
          "Brak trasy do hosta: {0}") },
    { "GCSHttpConnection.ROBOTS_NOT_ALLOWED",
           new MessageFormat("Program typu robot nie jest dozwolony") },
    {   "netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y",
        new MessageFormat("Przekroczenie limitu czasu gniazda po {0} ms: " +
        "{1} ") },
    {   "GCSHttpContentHandler.INTERRUPT_IOEXCEPTION",
        new MessageFormat(
          "InterruptedIOException podczas odczytu z {0}") },
    {   "GCSHttpContentHandler.IOEXCEPTION",     new MessageFormat(
          "IOException podczas odczytu z {0}") },
    {   "summarizer.SUMMARIZED_X",      new MessageFormat(
          "Zako\u0144czono streszczanie: {0}") },
    {   "summarizer.SUMMARY_FAILED_X_FOR_Y",     new MessageFormat(
          "Streszczanie nie powiod\u0142o si\u0119: {0}: {1}") },
    {   "summarizer.ERROR_X",          new MessageFormat(
        "B\u0142\u0105d streszczania: {0}") },
    {   "summarizer.CANNOT_INSTANTIATE_X_(Y)",   new MessageFormat(
          "Nie mo\u017cna zainicjowa\u0107: {0} {1}") },
    {   "summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION",
        new MessageFormat("pomijam, adres URL poza ustalon\u0105 " +
          "g\u0142\u0119boko\u015bci\u0105 rekurencji: {0}") },
    {   "summarizer.resource.MarkupSummarizable.URL_NO_HREF",
	new MessageFormat("pomijam, adres URL nie zawiera HREF: {0}") },
    {   "summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED",
	new MessageFormat("pomijam, adres URL nie jest w postaci " +
          "absolutnej: {0}") },
    {   "summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY",
	new MessageFormat("pomijam, adres URL nie powi\u00f3d\u0142 si\u0119 " +
          "w crawlWorthy(): {0}") },
    {   "summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST",
        new MessageFormat("pomijam, adres URL taki sam: {0}") },
    {   "summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED",
        new MessageFormat("pomijam, adres URL nie jest w postaci " +
          "absolutnej: {0}") },
    {   "crawler.TO_BE_SUMMARIZED_X",   new MessageFormat(
          "Odwiedzanie pomy\u015blne, gotowy do streszczania: {0}") },
    {   "crawler.NOT_MODIFIED",   new MessageFormat(
          "Odwiedzanie pomy\u015blne, nie zmodyfikowano: {0}") },
    {   "crawler.URLPOOLGET_Exception",  new MessageFormat(
          "Odwiedzanie nie powiod\u0142o si\u0119: {0}: {1}") },
    {   "crawler.GETDSC_URLCrawlException",  new MessageFormat(
          "Odwiedzanie nie powiod\u0142o si\u0119: {0}: {1}") },
    {   "crawler.GETDSC_NullPointerException",   new MessageFormat(
          "Odwiedzanie nie powiod\u0142o si\u0119: {0}: {1}") },
    {   "crawler.GETDSC_IllegalMimeTypeException",   new MessageFormat(
            "Odwiedzanie nie powiod\u0142o si\u0119: {0}: {1}") },
    {       "crawler.crawler:NULLURL",      "odebrano pusty adres URL"},
    {       "crawler.crawler:SKIPSEED",      new MessageFormat(
          "Pomijam z\u0142y adres pocz\u0105tkowy: {0}")},
    {       "db.component.DB2URLContainer.URL_ALREADY_SET",
        new MessageFormat("Adres URL ju\u017c ustawiony: {0}")},
    {       "db.component.DB2URLContainer.INVALID_URL",      new MessageFormat(
          "Niepoprawny adres URL: {0}: {1}")},
    {       "db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC",
          "Do pocz\u0105tkowego adresu URL {0} dodano informacje specyficzne "+
          "dla protoko\u0142u HTTP"},
    {       "db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y",
          "B\u0142\u0105d {2}: odbieranie {0}: {1}"},
    {       "db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y",
          "B\u0142\u0105d {2}: ustawianie {0}: {1}"},
    {       "db.component.DB2URLContainer.ERROR_[Y]_FOR_X",
          "B\u0142\u0105d [{1}] dla {0}"},
    {       "db.component.DB2URLContainer.BAD_CONTENT", new MessageFormat(
          "Z\u0142a zawarto\u015b\u0107: {0}")},
    {       "db.component.DB2URLContainer.MALFORMED_URL", new MessageFormat(
          "Zniekszta\u0142cony adres URL: {0}")},
    {       "db.component.DB2URLContainer.NULLDSC",
          "Zas\u00f3b jest NULL!"},
    {       "db.component.DB2URLContainer:URL250",
          "Adres URL nie mo\u017ce by\u0107 d\u0142u\u017cszy ni\u017c 254 " +
          "znaki!"},
    {       "db.component.DB2URLContainer:BADCON", new MessageFormat(
          "Z\u0142a zawarto\u015b\u0107: {0}")},
    {       "db.component.DB2URLContainer:MALURL", new MessageFormat(
          "Zniekszta\u0142cony adres URL: {0}")},
    {       "db.component.DB2URLContainer:NULLDSC",
          "Zas\u00f3b jest NULL!"},
    {       "db.component.DB2URLCollection.INCREMENTAL",
          "Zostanie utworzone nowe streszczenie dla adres\u00f3w URL ze " +
          "ZMIENION\u0104 zawarto\u015bci\u0105."},
    {       "db.component.DB2URLCollection.NOT_INCREMENTAL",
          "Zostanie utworzone nowe streszczenie dla wszystkich adres\u00f3w " +
          "URL."},
    {       "db.component.DB2URLCollection.REVISIT_HOURS",
        new MessageFormat(
          "Odwiedzone zostan\u0105 wszystkie adresy URL, kt\u00f3re nie by\u0142y " +
          "odwiedzane od {0} godzin.")},
    {       "db.component.DB2URLCollection.DB2CONNECT",
        new MessageFormat(
          "Nast\u0105pi po\u0142\u0105czenie do bazy danych \"{0}\" jako u\u017cytkownik " +
          "\"{1}\" przy u\u017cyciu sterownika \"{3}\"")},
    {               "db.component.DB2URLCollection.CREATED_TABLES",
        new MessageFormat( "Nie mo\u017cna utworzy\u0107 nowych tabel w bazie danych: {0}")},
    {       "db.component.DB2URLCollection.FOUND_TABLES",
        new MessageFormat( "Znalezione tabele w bazie danych: {0}")},
    {       "db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM",    new MessageFormat(
          "zignorowano nieznany parametr: {0}")},
    {       "db.component.DB2URLCollection.DB_TRANSACTION_ERROR",    new MessageFormat(
          "Wyst\u0105pi\u0142 b\u0142\u0105d transakcji bazy danych podczas " +
          "obs\u0142ugiwania \"{0}\".  PRZYCZYNA:   {1}")},
    {       "db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION",
        new MessageFormat("Wyst\u0105pi\u0142 b\u0142\u0105d podczas dodawania adres\u00f3w " +
          "URL do kolekcji:  {0}")},
    {       "db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE",
        new MessageFormat( "Wyst\u0105pi\u0142 wyj\u0105tek podczas aktualizacji:  {0}")},
    {       "db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING", new MessageFormat(
          "Nieobs\u0142ugiwane kodowania java podczas zapisywania " +
          "konfiguracji \"{0}\", u\u017cyte zostanie kodowanie domy\u015blne.")},
    {       "db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG", new MessageFormat(
          "Wyst\u0105pi\u0142 b\u0142\u0105d we/wy [\"{0}\"] podczas " +
          "przekszta\u0142cania konfiguracji do postaci szeregowej:  {1}")},
    {       "db.component.DB2ConfigTable.IOERR_CLOSING_STREAM", new MessageFormat(
          "wyst\u0105pi\u0142 b\u0142\u0105d we/wy [\"{0}\"] podczas " +
          "zamykania konfiguracji.")},
    {       "db.component.DB2ConfigTable.DBERR_SAVING_CONFIG", new MessageFormat(
          "Wyst\u0105pi\u0142 b\u0142\u0105d bazy danych [\"{0}\"] podczas " +
          "zapisywania konfiguracji: {1}")},
    {       "db.component.DB2ConfigTable.DBERR_LOADING_CONFIG", new MessageFormat(
          "Wyst\u0105pi\u0142 b\u0142\u0105d bazy danych [\"{0}\"] podczas \u0142adowania " +
          "konfiguracji: {1}")},
    {       "db.component.DB2ConfigTable.INVALID_CONFIG",
        new MessageFormat("Niepoprawna konfiguracja: {0}")},
    {       "db.component.DB2ConfigTable.LOADING_CONFIG_DB",
        new MessageFormat("\u0141adowanie konfiguracji z bazy danych: {0}")},
    {       "db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN", new MessageFormat(
          "B\u0142\u0105d podczas pobierania CrawlPattern dla klucza i " +
	  "konfiguracji: \"{0}\" strumie\u0144 jest nieczytelny: {1}")},
    {       "db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND", new MessageFormat(
          "CrawlPattern poza zakresem dla indeksu i grupy: \"{0}\" " +
          "w \"{1}\".")},
    {       "db.component.CrawlPatternPool.GROUP_NOT_FOUND", new MessageFormat(
          "W \"{1}\" nie znaleziono grupy \"{0}\".")},
    {       "db.component.CrawlPatternPool.CONFIG_NOT_FOUND", new MessageFormat(
          "Nie znaleziono konfiguracji \"{0}\".")},
    {       "db.component.CrawlPatternPool.INVALID_KEY", new MessageFormat(
          "Niepoprawny klucz dla CrawlPatternPool: \"{0}\".")},
    {       "db.component.DB2TableAdmin.CREATED_TABLE",
          "DB2TableAdmin:  Zako\u0144czono tworzenie tabel."},
    {       "db.component.DB2TableAdmin.TABLE_EXISTS",
          "DB2TableAdmin:  Tabele ju\u017c istniej\u0105."},
    {       "db.component.DB2TableAdmin.TABLE_DROPPED",
          "DB2TableAdmin:  Zako\u0144czono usuwanie tabel."},
    {       "db.component.DB2TableAdmin.NO_LINK_TABLE",
          "DB2TableAdmin:  Brak tabel po\u0142\u0105cze\u0144 do usuni\u0119cia."},
    {       "db.component.DB2TableAdmin.NO_CRAWL_TABLE",
          "DB2TableAdmin:  Brak tabel odwiedzania do usuni\u0119cia."},
    {       "db.util.ConnectionManager:NULLCON",
          "Po\u0142\u0105czenie z baz\u0105 danych nie powiod\u0142o si\u0119"},
    {       "db.util.ConnectionManager:FAILCON",
        new MessageFormat( "Pobranie po\u0142\u0105czenia z baz\u0105 danych " +
          "nie powiod\u0142o si\u0119: {0}")},
    {       "db.util.ConnectionManager:RELCON",
          "Zwalnianie nieu\u017cywanego po\u0142\u0105czenia z baz\u0105 danych"},
    {       "db.util.ConnectionManager:CONST",
          "Stan po\u0142\u0105czenia z baz\u0105 danych wskazuje na " +
          "b\u0142\u0105d.  Pr\u00f3ba ustanowienia nowego po\u0142\u0105czenia."},
    {       "db.util.ConnectionManager:OLDCON",
        new MessageFormat("Nie mo\u017cna zamkn\u0105\u0107 po\u0142\u0105czenia z baz\u0105 " +
          "danych: {0}.  Kontynuacja...")},
    {       "db.util.ConnectionManager:NoCONMGR",
          "Nie znaleziono mened\u017cera po\u0142\u0105czenia z baz\u0105 " +
          "danych.  Nale\u017cy zainicjowa\u0107 mened\u017cera po\u0142\u0105cze\u0144."},
    {       "db.util.ConnectionManager:CONECTING",
        new MessageFormat("\u0141\u0105czenie z baz\u0105 danych: {0}... ")},
    {       "db.util.ConnectionManager:CONECTED",
        new MessageFormat("Pomy\u015blnie po\u0142\u0105czono z: {0}")},
    {       "db.util.ConnectionManager:INITIALIZE",
        new MessageFormat("Inicjowanie nie powiod\u0142o si\u0119: {0}")},
    {       "db.util.ConnectionManager:INITIALIZE_INFO",      new MessageFormat(
          "ConnectionManager::initialize, pocz\u0105tek inicjowania...")},
    {       "db.util.Transaction:TROWABLE",
        new MessageFormat(
          "Przechwycono odrzucalne w rs.getObject! \"{0}\", dane= {1}")},
    {       "db.util.Transaction:ABORTFAILTOROLLBACK",
        new MessageFormat("Przerwano, wycofanie zmian nie powiod\u0142o si\u0119. " +
          "\"Reason:{0}," +
          "\"Trwa informowanie mened\u017cera po\u0142\u0105cze\u0144 o " +
          "konieczno\u015bci uzyskania nowego po\u0142\u0105czenia.")},
    {       "db.util.Transaction:CLOSESTATEMENT",
        new MessageFormat(
          "Wyra\u017cenie nie mog\u0142o by\u0107 zwolnione.  Nale\u017cy " +
          "czeka\u0107 na gcs: {0}")},
    {       "db.util.Transaction:MESSAGE_ID",
        new MessageFormat( "Transakcja::\"{0}\" <\"{1}\">")},
    {       "db.util.Transaction:UNABLE_TO_TEST_CON", new MessageFormat(
          "Nie mo\u017cna przetestowa\u0107 po\u0142\u0105czenia: {0}")},
    {       "gatherer.Gatherer:STARTING",
            "Uruchamianie nawigatora GCS..."},
    {       "gatherer.Gatherer:FINISHED", new MessageFormat(
            "GCS zako\u0144czy\u0142 si\u0119.  Liczba odwiedzonych i " +
	    "streszczonych adres\u00f3w URL: {0} w {1}.")},
    {       "gatherer.Gatherer.INFO_MONITOR", new MessageFormat(
            "{7} - odwiedzono: {2}, trwa odwiedzanie: {0}, do odwiedzenia " +
            "{1} - streszczono: {6}, trwa streszczanie {4}, do streszczenia: " +
            "{5} {8}")},
    {       "component.config.Config:PARSER_WARNING", new MessageFormat(
          "Ostrze\u017cenie z analizatora sk\u0142adni pliku " +
          "konfiguracyjnego: {0}")},
    { "component.config.Config:PARSER_HAS_WARNINGS",
             "  OSTRZE\u017bENIE! B\u0142\u0119dy w pliku konfiguracyjnym! " +
             "Wi\u0119cej informacji zawiera plik protoko\u0142u."},
    { "component.config.Config:CONFIG_FILENAME", new MessageFormat(
        "\u0141adownie pliku konfiguracyjnego: {0}...")},
    { "component.config.Globals:NO_GLOBALS",
            "  OSTRZE\u017bENIE! W pliku konfiguracyjnym nie podano " +
            "parametr\u00f3w globalnych!  U\u017cyte zostan\u0105 warto\u015bci domy\u015blne." },
    { "component.config.Globals:LOG_FILE", new MessageFormat(
            "  Zapisywanie g\u0142\u00f3wnego pliku protoko\u0142u do \"{0}\".") },
    { "component.config.Globals:SUMMARIES_DIR", new MessageFormat(
            "  Zapisywanie streszcze\u0144 w katalogu \"{0}\".") },
    { "component.config.CrawlPattern.INIT_SEED_URL", new MessageFormat(
            "CrawlPattern.initSeeds(): Dodawanie pocz\u0105tkowego adresu URL {0}") },
    { "component.config.CrawlPattern.ADDING_SEED_URL", new MessageFormat(
            "CrawlPattern.addSeed(): Dodawanie pocz\u0105tkowego adresu URL {0}") },
    { "component.config.CrawlPattern.ADDING_PATTERN", new MessageFormat(
            "CrawlPattern.addIncludePattern(): Dodawanie wzorca {0}") },
    { "GCS_Starting",     "Uruchamianie odwiedzania i eksploracji GCS..." },
    { "GCS_No_Config",
            "Nale\u017cy poda\u0107 nazw\u0119 pliku konfiguracyjnego." },
    { "GCS_Config_Error",    "GCS ko\u0144czy prac\u0119... B\u0142\u0105d " +
            "konfiguracji:\n" },
    { "GCS_Done",    "Program odwiedzania i eksploracji GCS zako\u0144czy\u0142 prac\u0119!" },
    { "OUT_OF_MEMORY_ERROR",     "Brak pami\u0119ci!" },
    {"","" },
    {"","" },
    {"", new MessageFormat("") },
    {"", new MessageFormat("") },
    {  "urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat(
            "Nie mo\u017cna odszuka\u0107 lub utworzy\u0107 przyrostowego " +
            "pliku odwiedzania {0}: {1}") },
    {   "urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat(
            "Nie mo\u017cna utworzy\u0107 przyrostowego wyj\u015bciowego " +
            "pliku odwiedzania {0}: {1}") },
    { "urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat(
            "Nie mo\u017cna odszuka\u0107 lub utworzy\u0107 przyrostowego " +
            "pliku odwiedzania {0}: {1}") },
    {  "urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat(
            "Nie mo\u017cna utworzy\u0107 przyrostowego wyj\u015bciowego " +
            "pliku odwiedzania {0}: {1}") },
    { "urlpool.MemoryURLContainer.METHOD_FAILED", new MessageFormat(
            "Ustawienie metody \u017c\u0105dania [\"{0}\"] nie powiod\u0142o " +
            "si\u0119 dla: {1}") },
    { "urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED", new MessageFormat(
            "typ zawarto\u015bci nie jest do\u0142\u0105czony: {0}") },
    { "urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED", new MessageFormat(
            "nieobs\u0142ugiwany protok\u00f3\u0142: {0}") },
    { "urlpool.CrawlWorthy.URL_LONG", new MessageFormat(
            "URL d\u0142u\u017cszy ni\u017c {0}") },
    { "urlpool.CrawlWorthy.CONTAIN_CYCLE", new MessageFormat(
            "mo\u017ce zawiera\u0107 cykl: {0}") },
    { "urlpool.CrawlWorthy.HOST_NOT_INCLUDED", new MessageFormat(
            "Host nie jest zawarty: {0}") },
    { "urlpool.CrawlWorthy.EXCLUDED_BY_RULE", new MessageFormat(
            "wykluczony regu\u0142\u0105 {0}") },
    {  "netutil.http.IllegalProtocolException:MSG",
            "niedozwolony protok\u00f3\u0142" },
    { "netutil.http.IllegalMimeTypeException:MSG",
            "Niedozwolony typ MIME" },
    { "parsetools.ParsingException:MSG",
            "Wyj\u0105tek w analizatorze sk\u0142adni" },
    {  "parsetools.ParsingException:EXC", new MessageFormat(
            "Wyj\u0105tek w analizatorze sk\u0142adni: {0}") },
    { "parsetools.TransformingException:MSG",
            "Wyj\u0105tek: transformator" },
    { "parsetools.UnparsingException:MSG",
            "Wyj\u0105tek: modu\u0142 cofni\u0119cia analizy" },
    {"parestools.html.HtmlFilterException:MSG",
            "Wyj\u0105tek: HtmlFilter" },
    { "parestools.html.HtmlFilterException:EXC", new MessageFormat(
            "Wyj\u0105tek: {0}") },
    { "summarizer.ScheduleException.STOP",
            "Program streszczaj\u0105cy zosta\u0142 zatrzymany" },
    { "summarizer:SCHEXC",
            "Wyj\u0105tek harmonogramu" },
    {  "summarizer:EXC",
            "Wyj\u0105tek, kontynuacja." },
    {  "summarizer:EXCSUM",
            new MessageFormat("Wyj\u0105tek podczas streszczania: {0}") },
    { "summarizer.AssertException:MSG",
            "Wyj\u0105tek assert" },
    { "summarizer.StringSkimmerException:MSG",
            "Wyj\u0105tek StringSkimmer" },
    { "summarizer.SummarizationException:MSG",
            "Wyj\u0105tek streszczania" },
    {  "summarizer.SummarizationException:EXC",
            new MessageFormat("Zg\u0142oszony wyj\u0105tek: {0}: {1}") },
    { "summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS",
             new MessageFormat("B\u0142\u0105d streszczania: {0} oczekiwano " +
             "{1}, otrzymano {2}") },
    { "summarizer.SUMMARY_FAILED_X_FOR_Y",  new MessageFormat(
            "Streszczanie nie powiod\u0142o si\u0119: {0}: {1}") },
    { "crawler.ScheduleException.STOP",
            "Nawigator zosta\u0142 zatrzymany" },
    { "util.filepool.AlreadyInFilePoolException:MSG",
	    new MessageFormat("Nie mo\u017cna pobra\u0107 pliku \"{0}\", " +
            "ju\u017c w FilePool") },
    { "util.filepool.NotInFilePoolException:MSG",
            new MessageFormat("Nie mo\u017cna wyda\u0107 pliku \"{0}\", " +
            "nie ma w FilePool") },
    { "util.jdp.IncorrectClassForFactoryException:MSG",
            "B\u0142\u0105d IncorrectClassForFactory" },
    { "util.jdp.NotImplementedException:MSG",
            "Funkcja nie jest jeszcze zaimplementowana" },
    { "db.component.DB2URLContainer.IOEX",
        new MessageFormat("Wyj\u0105tek we/wy podczas pobierania: {0}") },
    { "db.component.DB2URLContainer.NULL_POINTER",
        new MessageFormat("Wyj\u0105tek pustego wska\u017anika: {0}") },
    { "db.component.DB2URLContainer:IOEX",
        new MessageFormat("Wyj\u0105tek we/wy podczas pobierania: {0}") },
    { "db.component.DB2URLContainer:NULLPOINT",
        new MessageFormat("Wyj\u0105tek pustego wska\u017anika: {0}") },
    { "db.component.DB2URLCollection:DBERR",
        new MessageFormat("Wyj\u0105tek bazy danych, transakcja przerwana: {0}") },
    {       "db.component.DB2ComponentException.WRAP_EXCEPTION_X",
            new MessageFormat("{0}") },
    { "db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y",
            new MessageFormat("{0}: {1}") },
    {       "db.component.DB2ComponentException:WH",
            new MessageFormat("podczas obs\u0142ugiwania: {0}") },
    {       "db.util.TransactionException",
            "B\u0142\u0105d bazy danych, przerywanie transakcji" },
    { "db.util.TransactionException-WR",
        new MessageFormat("B\u0142\u0105d bazy danych, przerywanie transakcji: {0}") },
    { "db.util.ImplementationException",
            "Wewn\u0119trzny b\u0142\u0105d implementacji" },
    {     "component.ImplementationException:MSG",
          "Wewn\u0119trzny b\u0142\u0105d implementacji" },
    {     "component.ScheduleException:MSG",
          "Wyj\u0105tek harmonogramu!" },
    {   "component.GCSThreadGroup.UNCAUGHT_EXCEPTION", new MessageFormat(
          "B\u0142\u0105d krytyczny: nieprzechwycony wyj\u0105tek {1} " +
          "unicestwi\u0142 w\u0105tek {0}: {2}") },
    {   "component.config.GroupNotUniqueException:MSG",
            "B\u0142\u0105d konfiguracji, nazwy grup musz\u0105 by\u0107 " +
            "niepowtarzalne" },
    {   "component.config.MimeTypeNotUniqueException:MSG",
            "B\u0142\u0105d konfiguracji, typy MIME musz\u0105 by\u0107 " +
            "niepowtarzalne" },
    {   "component.config.ConfigException.LOCALE", new MessageFormat(
        "B\u0142\u0105d konfiguracji, nie mo\u017cna zanalizowa\u0107 " +
        "bie\u017c\u0105cego ustawienia narodowego: parametr globalny {0}=\"{1}\"" )},
    {   "component.config.ConfigException.LOG_FILE", new MessageFormat(
        "B\u0142\u0105d konfiguracji, nie mo\u017cna utworzy\u0107 lub " +
        "otworzy\u0107 pliku protoko\u0142u: {0}=\"{1}\"" )},
    {   "component.config.ConfigException.FILEPOOL_FACTORY", new MessageFormat(
        "B\u0142\u0105d konfiguracji, klasa puli plik\u00f3w prawdopodobnie " +
        "nie jest poprawna: parametr globalny {0}=\"{1}\"" )},
    {   "component.config.ConfigException.MONITOR_TIME", new MessageFormat(
        "B\u0142\u0105d konfiguracji, atrybut parametru globalnego {0} " +
        "powinien by\u0107 ustawiony na \"on\", \"off\" lub liczb\u0119 " +
        "dziesi\u0119tn\u0105, a nie {0}=\"{1}\"" )},
    {   "component.config.ConfigException.NUM_THREADS", new MessageFormat(
        "B\u0142\u0105d konfiguracji, liczba nawigator\u00f3w i program\u00f3w " +
        "streszczaj\u0105cych powinna by\u0107 dodatni\u0105 liczb\u0105 " +
        "ca\u0142kowit\u0105: parametr globalny {0}={1}" )},
    {   "component.config.ConfigException.component.config.ConfigException.POS_INT", new MessageFormat(
        "B\u0142\u0105d konfiguracji, atrybut {0} musi mie\u0107 warto\u015b\u0107, kt\u00f3ra jest dodatni\u0105 liczb\u0105 ca\u0142kowit\u0105: parametr globalny {0}={1}" )},
    {   "component.config.ConfigException.component.config.ConfigException.TOO_SMALL", new MessageFormat(
        "B\u0142\u0105d konfiguracji, atrybut{0} musi mie\u0107 warto\u015b\u0107, kt\u00f3ra jest liczb\u0105 ca\u0142kowit\u0105 wi\u0119ksz\u0105 ni\u017c {1}" )},
    {   "component.config.ConfigException.MAX_URLS", new MessageFormat(
        "B\u0142\u0105d konfiguracji, maksymalna liczba adres\u00f3w URL, " +
        "kt\u00f3re maj\u0105 by\u0107 odwiedzone, musi by\u0107 liczb\u0105 " +
        "ca\u0142kowit\u0105: parametr globalny {0}=\"{1}\"" )},
    {   "component.config.ConfigException.GLOBALS_URLCONTAINER", new MessageFormat(
        "B\u0142\u0105d konfiguracji, nie mo\u017cna ju\u017c podawa\u0107 " +
        "klasy URLContainer, u\u017cywaj\u0105c notacji {0}=\"{1}\".  Nale\u017cy u\u017cy\u0107 elementu " +
        "parametru globalnego <urlpool-config>." )},
    {  "component.config.ConfigException.GLOBALS_URLCOLLECTION", new MessageFormat(
        "B\u0142\u0105d konfiguracji, nie mo\u017cna ju\u017c podawa\u0107 " +
        "klasy URLCollection, u\u017cywaj\u0105c notacji {0}=\"{1}\".  " +
        "Nale\u017cy u\u017cy\u0107 elementu parametru globalnego " +
        "<urlpool-config>." )},
    {  "component.config.ConfigException.URLCOLLECTION_CLASS",
        "B\u0142\u0105d konfiguracji.  Nale\u017cy poda\u0107 atrybut " +
        "urlcollection-class dla elementu urlpool-config."},
    {  "component.config.ConfigException.URLCONTAINER_CLASS",
        "B\u0142\u0105d konfiguracji.  Nale\u017cy poda\u0107 atrybut " +
        "urlcontainer-class dla elementu urlpool-config."},
    {  "component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND", new MessageFormat(
        "B\u0142\u0105d konfiguracji.  Nie mo\u017cna odszuka\u0107 klasy " +
        "URLCollection: {0}=\"{1}\"" )},
    {  "component.config.ConfigException.URLCOLLECTION_FACTORY", new MessageFormat(
        "B\u0142\u0105d konfiguracji.  Klasa URLCollection lub jej " +
        "parametry prawdopodobnie nie s\u0105 poprawne: {0}=\"{1}\"" )},
    {  "component.config.ConfigException.URLCONTAINER_FACTORY", new MessageFormat(
        "B\u0142\u0105d konfiguracji.  Klasa URLContainer prawdopodobnie " +
        "nie jest poprawna: {0}=\"{1}\"" )},
    {  "component.config.ConfigException.URLCOLLECTION_PARAMS",
        "B\u0142\u0105d konfiguracji.  Dla tej puli adres\u00f3w URL " +
        "podano zbyt wiele urlpool-params."},
    {  "component.config.ConfigException.CONFIG_NOT_FOUND", new MessageFormat(
        "B\u0142\u0105d konfiguracji.  Nie znaleziono pliku " +
        "konfiguracyjnego \"{0}\"." )},
    {  "component.config.ConfigException.CONFIG_DTD_NOT_FOUND", new MessageFormat(
        "B\u0142\u0105d konfiguracji.  Nie znaleziono DTD dla pliku " +
        "konfiguracyjnego \"{0}\"." )},
    {  "component.config.ConfigException.NO_GROUPS",
        "B\u0142\u0105d konfiguracji.  Nie podano \u017cadnej grupy, " +
        "tak wi\u0119c nie ma niczego do odwiedzenia."},
    {  "component.config.ConfigException.GROUP_NOT_UNIQUE", new MessageFormat(
        "B\u0142\u0105d konfiguracji.  Nazwy grup nie mog\u0105 si\u0119 " +
        "powtarza\u0107. W pliku konfiguracyjnym podano kilka grup \"{0}\"." )},
    {  "component.config.ConfigException.NO_GROUP_NAME",
        "B\u0142\u0105d konfiguracji.  Dla ka\u017cdej grupy w pliku " +
        "konfiguracyjnym nale\u017cy poda\u0107 nazw\u0119 grupy."},
    {  "component.config.ConfigException.NO_CRAWL_PATTERN_LIST", new MessageFormat(
        "B\u0142\u0105d konfiguracji.  Dla grupy \"{0}\" nale\u017cy w " +
        "pliku konfiguracyjnym poda\u0107 crawl-pattern-list." )},
    {  "component.config.ConfigException.NO_SEED_LIST", new MessageFormat(
        "B\u0142\u0105d konfiguracji.  Dla wszystkich crawl-patterns w " +
        "grupie \"{0}\" nale\u017cy poda\u0107 w pliku konfiguracyjnym " +
        "list\u0119 adres\u00f3w pocz\u0105tkowych.")},
    {  "component.config.ConfigException.BAD_RECURSION_DEPTH", new MessageFormat(
        "B\u0142\u0105d konfiguracji.  G\u0142\u0119boko\u015b\u0107 rekurencji " +
        "dla grupy \"{1}\" musi wynosi\u0107 -1 lub by\u0107 " +
        "nieujemn\u0105 liczb\u0105 ca\u0142kowit\u0105, a nie " +
        "recursion-depth=\"{0}\"." )},
    {  "component.config.ConfigException.SEED_URL_EMPTY",
            "B\u0142\u0105d konfiguracji.  Jeden z pocz\u0105tkowych " +
            "adres\u00f3w URL jest pusty." },
    {  "component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME",
        new MessageFormat("B\u0142\u0105d konfiguracji.  Dla pocz\u0105tkowego " +
            "adresu URL=\"{0}\" podano uwierzytelnianie w\u0142a\u015bciwe dla " +
            "HTTP, ale nie podano nazwy u\u017cytkownika.") },
    {  "component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD",
        new MessageFormat("B\u0142\u0105d konfiguracji.  Dla pocz\u0105tkowego " +
            "adresu URL=\"{0}\" podano uwierzytelnianie w\u0142a\u015bciwe dla " +
            "HTTP, ale nie podano has\u0142a.") },
    {  "component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE",
        new MessageFormat("B\u0142\u0105d konfiguracji.  Atrybut inheritable " +
            "dla uwierzytelniania w\u0142a\u015bciwego dla HTTP (pocz\u0105tkowy adres URL=\"{0}\") " +
            "musi mie\u0107 warto\u015b\u0107 \"true\" lub \"false\", a nie " +
		"inheritable=\"{1}\".") },
    {  "component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE",
	  new MessageFormat("B\u0142\u0105d konfiguracji.  Atrybut inheritable " +
		"dla uwierzytelniania w\u0142a\u015bciwego dla HTTP (nazwa nag\u0142\u00f3wka " +
		"komunikatu=\"{1}\", pocz\u0105tkowy adres URL=\"{0}\") musi mie\u0107 warto\u015b\u0107 " +
		"\"true\" lub \"false\", a nie inheritable=\"{2}\".") },
    {  "component.config.ConfigException.UNKNOWN_HTTP_METHOD",
	  new MessageFormat("B\u0142\u0105d konfiguracji.  Atrybut w\u0142a\u015bciwy dla HTTP " +
		"(method=\"{1}\", pocz\u0105tkowy adres URL=\"{0}\") powinien mie\u0107 " +
		"ustawion\u0105 warto\u015b\u0107 method = \"get\", \"post\" lub " +
		"\"head\".") },
    { "component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN",
            new MessageFormat("B\u0142\u0105d konfiguracji.  W " +
            "url-predicate-pattern dla grupy \"{0}\" brakuje atrybutu class.")},
    { "component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  Atrybut " +
		"url-predicate-pattern class=\"{1}\" nie mo\u017ce by\u0107 " +
		"za\u0142adowany dla grupy \"{0}\".") },
    { "component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN",
      new MessageFormat("B\u0142\u0105d konfiguracji. \"{0}\" " +
              "w grupie \"{1}\" nie jest poprawnym typem " +
              "w\u0142\u0105czenia/wy\u0142\u0105czenia.") },
    {  "component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN",
	  new MessageFormat("B\u0142\u0105d konfiguracji.  " +
              "Nale\u017cy poda\u0107 atrybut match albo nmatch " +
	      "dla ka\u017cdego url-regex-pattern w " +
              "grupie \"{0}\".") },
    {  "component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  W " +
		"url-name-pattern w grupie \"{0}\" brak nazwy " +
		"atrybutu.") },
    {  "component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  " +
		"Niepoprawne wyra\u017cenie regularne w " +
		"url-regex-pattern match=\"{2}\" w grupie \"{0}\".  {1}") },
    {  "component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  " +
		"Niepoprawne wyra\u017cenie regularne w " +
		"url-regex-pattern match=\"{2}\" options=\"{3}\" " +
		"w grupie \"{0}\".  {1}") },
    {  "component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  " +
		"Niepoprawne wyra\u017cenie regularne w " +
		"url-regex-pattern nmatch=\"{2}\" w grupie \"{0}\".  {1}") },
    {  "component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  " +
		"Niepoprawne wyra\u017cenie regularne w " +
		"url-regex-pattern nmatch=\"{2}\" options=\"{3}\" " +
		"w grupie \"{0}\".  {1}") },
    { "component.config.ConfigException.NO_CONTENT_TYPE",
	    new MessageFormat("B\u0142\u0105d konfiguracji. Dla jednego " +
		"z content-handler w grupie \"{0}\" nie podano " +
		"content-type.") },
    { "component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  Nie mo\u017cna " +
		"znale\u017a\u0107 klasy summarizable \"{1}\"  dla content-handler " +
		"\"{2}\" w grupie \"{0}\".") },
    { "component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  Nie mo\u017cna " +
		"znale\u017a\u0107 klasy summary-maker \"{1}\" dla " +
		"content-handler \"{2}\" w grupie \"{0}\".") },
    { "component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  Nie mo\u017cna " +
		"skonstruowa\u0107 klasy summarizable \"{1}\" dla " +
		"content-handler \"{2}\" w grupie \"{0}\".") },
    { "component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  Nie mo\u017cna " +
		"skonstruowa\u0107 klasy summary-maker \"{1}\" dla " +
		"content-handler \"{2}\" w grupie \"{0}\".") },
    { "component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  Nie mo\u017cna " +
		"znale\u017a\u0107 klasy summarizable \"{1}\" dla " +
		"protocol-handler \"{2}\" w grupie \"{0}\".") },
    { "component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  Nie mo\u017cna " +
		"znale\u017a\u0107 klasy summary-maker \"{1}\" dla " +
		"protocol-handler \"{2}\" w grupie \"{0}\".") },
    { "component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  Nie mo\u017cna " +
		"skonstruowa\u0107 klasy summarizable \"{1}\" dla " +
		"protocol-handler \"{2}\" w grupie \"{0}\".") },
    { "component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  Nie mo\u017cna " +
		"skonstruowa\u0107 klasy summary-maker \"{1}\" dla " +
		"protocol-handler \"{2}\" w grupie \"{0}\".") },
    {  "component.config.ConfigException.NO_SEED_URLS",
	    "B\u0142\u0105d konfiguracji.  Nie podano adres\u00f3w URL.  " +
		"Nie ma nic do odwiedzenia!" },
    {  "component.config.ConfigException.UNKNOWN_HANDLER_TYPE",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  " +
		"Nieznany znacznik \"{1}\" w elemencie summarizer-config " +
		"w grupie {0}.  Oczekiwano \"protocol-handler\" lub \"content-handler\".") },
    { "component.config.ConfigException.PROPS_FILE_NOT_FOUND",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  Nie znaleziono " +
                "pliku w\u0142a\u015bciwo\u015bci \"{0}\".") },
    { "component.config.ConfigException.CANT_READ_PROPS_FILE",
	    new MessageFormat("B\u0142\u0105d konfiguracji.  " +
		"Nie mo\u017cna czyta\u0107 z pliku w\u0142a\u015bciwo\u015bci " +
                "\"{0}\".") },
    {  "component.config.URLNamePattern.NO_SLASH_IN_FILE",
	    new MessageFormat("Ostrze\u017cenie: W pliku konfiguracyjnym " +
		"cz\u0119\u015b\u0107 \"file\" w url-obj-pattern powinna zaczyna\u0107 si\u0119 " +
                "znakiem ''/'' lub ''*'' (file=\"{0}\").  Do wzorca dodany zostaje znak uko\u015bnika")},
    {  "component.config.URLObjPattern.NO_SLASH_IN_PATH",
	    new MessageFormat("Ostrze\u017cenie: W pliku konfiguracyjnym " +
		"cz\u0119\u015b\u0107 \"path\" w url-obj-pattern powinna zaczyna\u0107 " +
		"si\u0119 znakiem ''/'' lub ''*'' (path=\"{0}\").  Do wzorca dodany zostaje znak uko\u015bnika") },
    {  "component.config.URLNamePattern.PROTOCOL_IN_HOST",
	    new MessageFormat("Ostrze\u017cenie: W pliku konfiguracyjnym " +
		"cz\u0119\u015b\u0107 \"host\" w url-obj-pattern nie powinna zawiera\u0107 " +
		"protoko\u0142u (host=\"{0}\").  Ze wzorca usuwany zostaje protok\u00f3\u0142.") },
    {  "component.config.ConfigException.CANT_PARSE_PROXY_PORT",
	new MessageFormat("B\u0142\u0105d konfiguracji.  W\u0142a\u015bciwo\u015b\u0107 systemowa proxyPort=\"{0}\" nie jest liczb\u0105 ca\u0142kowit\u0105.") },
    {"",""},
    {"",""},
    {"", new MessageFormat("") },
    {"", new MessageFormat("") },
    {"",""}
  };

  /** get contents for this ResourceBundle
      @return the contents
  */
  public Object[][] getContents() {
    // Returns the static table itself rather than a copy, so every instance of this bundle exposes
    // the same rows and the same MessageFormat objects. ListResourceBundle reads these rows to
    // build its key lookup; the array is never copied, so a change made to it through the
    // package-visible field would show up in whatever is built from it afterward. Each
    // MessageFormat was created without an explicit locale, so it formats numeric arguments (for
    // example the millisecond count in the socket timeout message) using the default locale in
    // effect when the class was initialized, not the Polish locale that selected this bundle.
    return contents;
  }
}

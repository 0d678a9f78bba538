/*
 * Supplies the Dutch texts for the crawler's log, status and error messages as a list-based
 * resource bundle that maps string keys to either a ready-made String or a MessageFormat pattern.
 * ResourceBundle.getBundle picks this class by its "_nl" suffix when the requested locale is
 * Dutch. On the first lookup, ListResourceBundle calls getContents once and copies the pairs into
 * its own table, and after that every getObject call is served from that table. Keys that are not
 * listed here are looked up in the parent bundle chain that getBundle attaches. A caller must know
 * each key's value type: getObject returns either kind of value, while getString casts to String
 * and throws ClassCastException for the MessageFormat entries.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * Holds no instance state of its own. Every instance serves the same static table, so bundle
 * caching or repeated construction cannot change the texts that callers get.
 */
public class GCSBundle_nl extends ListResourceBundle {
   /**
    * ListResourceBundle calls this the first time a key is looked up on an instance, not at
    * construction. It then builds its lookup table from the pairs. A null key or null value in any
    * pair makes that first lookup fail with a NullPointerException, and an empty array would give
    * a bundle that only answers through its parents.
    */
   public Object[][] getContents() {
      // Hands back the static array itself, the same reference on every call, not a copy. Because
      // ListResourceBundle reads it only once per instance, any change made to the array after an
      // instance's first lookup does not show up in that instance.
      return contents; 
   }
   
   static final Object[][] contents = new Object[][] {
      //
      // Summary list
      //
      {"gcs.summaries.list.SUMMARY_INFO",
         new MessageFormat("originalUrl={0} resourceUrl={1} summaryFileName={2} overwroteSummary={3}")},
      //
	  // GCSHttpConnection.java
      //
      {"GCSHttpConnection.200",                 
                        new MessageFormat("{0}: {1}, laatst gewijzigd: {2}")}, //$NON-NLS-0$
      {"GCSHttpConnection.304",                 
                        new MessageFormat("304: {0}, ongewijzigd sinds: {1}")}, //$NON-NLS-0$
      {"GCSHttpConnection.404",                 
                        new MessageFormat("404: {0}")}, //$NON-NLS-0$
      {"GCSHttpConnection.302",                 
                        new MessageFormat("{0}: {3} doorsturen van: {1} naar: {2}")}, //$NON-NLS-0$
      {"GCSHttpConnection.NNN",                
                        new MessageFormat("{0}: {1}")}, //$NON-NLS-0$
      {"GCSHttpConnection.HTTP_PROXY",         
                        new MessageFormat("Gebruik maken van HTTP-proxy \"{0}\": {1}")}, //$NON-NLS-0$
      {"GCSHttpConnection.ORIGINALURL",        
                        new MessageFormat("getContentType: voor \"{0}\" retourneert ONBEKEND")}, //$NON-NLS-0$
      {"GCSHttpConnection.ACQUIRING_ROBOTTXT", 
                        new MessageFormat("robots.txt voor {0} wordt opgehaald ")}, //$NON-NLS-0$
      {"GCSHttpConnection.CANT_CONNECT",       
                        new MessageFormat("Maken van verbinding niet mogelijk: {0}")}, //$NON-NLS-0$
      {"GCSHttpConnection.REDIRECT_BROKEN",    
                        new MessageFormat("{0}: {3} doorsturen van: {1} naar broken: {2}")}, //$NON-NLS-0$
      {"GCSHttpConnection.REDIRECT_MAX",       
                        new MessageFormat("{0}: {2} doorsturen over max van: {1} ")}, //$NON-NLS-0$
      {"GCSHttpConnection.CONNECT_ERROR",      
                        new MessageFormat("Verbindingsfout: {0}")}, //$NON-NLS-0$
      {"GCSHttpConnection.BIND_ERROR",         
                        new MessageFormat("Bindfout: {0}")}, //$NON-NLS-0$
      {"GCSHttpConnection.SOCKET_ERROR",       
                        new MessageFormat("Socketfout: {0}")}, //$NON-NLS-0$
      {"GCSHttpConnection.UNKNOWN_HOST",       
                        new MessageFormat("Onbekende host: {0}")}, //$NON-NLS-0$
      {"GCSHttpConnection.INTERRUPTED",       
                        new MessageFormat("Crawl afgebroken: Onderbroken: {0}")}, //$NON-NLS-0$
      {"GCSHttpConnection.ABANDONING",         
                        new MessageFormat("Crawl afgebroken: {0} verbindingsfouten: {1}")}, //$NON-NLS-0$
      {"GCSHttpConnection.NO_ROUTE_TO_HOST",    
                        new MessageFormat("Geen route naar host: {0}")}, //$NON-NLS-0$
      {"GCSHttpConnection.ROBOTS_NOT_ALLOWED",    
                        new MessageFormat("Robots niet toegestaan")}, //$NON-NLS-0$
                        
      //
	  // SocketFactory.java
      //
      {"netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y", new MessageFormat("Time-out socket na {0} ms: {1} ")}, //$NON-NLS-0$
	  
      //
	  // GCSHttpContentHandler.java
      //
      {"GCSHttpContentHandler.INTERRUPT_IOEXCEPTION",
                 new MessageFormat("InterruptedIOException bij het lezen van {0}")}, //$NON-NLS-0$
      {"GCSHttpContentHandler.IOEXCEPTION",
                 new MessageFormat("IOException bij het lezen van {0}")}, //$NON-NLS-0$
      //
	  // summarizer.java
      //
     {"summarizer.SUMMARIZED_X",                 new MessageFormat("Samenvatten be\u00ebindigd: {0}")}, //$NON-NLS-0$
     {"summarizer.SUMMARY_FAILED_X_FOR_Y",       new MessageFormat("Samenvatten mislukt: {0}: {1}")}, //$NON-NLS-0$
     {"summarizer.ERROR_X",                      new MessageFormat("Fout bij samenvatten: {0}")}, //$NON-NLS-0$
     {"summarizer.CANNOT_INSTANTIATE_X_(Y)",     new MessageFormat("Maken van instance onmogelijk: {0} {1}")}, //$NON-NLS-0$
     {"summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION",     
                 new MessageFormat("overslaan, URL verder dan recursiediepte: {0}")}, //$NON-NLS-0$
     {"summarizer.resource.MarkupSummarizable.URL_NO_HREF",     
                 new MessageFormat("overslaan, URL bevat geen HREF: {0}")}, //$NON-NLS-0$
     {"summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED",     
                 new MessageFormat("overslaan, URL kan niet absoluut worden gemaakt: {0}")}, //$NON-NLS-0$
     {"summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY",     
                 new MessageFormat("overslaan, URL voldoet niet aan crawlWorthy(): {0}")}, //$NON-NLS-0$
     {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST",
                 new MessageFormat("overslaan, URL zelfde als laatste: {0}")}, //$NON-NLS-0$
     {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED",
                 new MessageFormat("overslaan, URL kan niet absoluut worden gemaakt: {0}")}, //$NON-NLS-0$
      //
	  // crawler.java
      //
     {"crawler.TO_BE_SUMMARIZED_X",             new MessageFormat("Crawl geslaagd, gereed voor samenvatten: {0}")}, 
     {"crawler.NOT_MODIFIED",                   new MessageFormat("Crawl geslaagd, niet gewijzigd: {0}")}, 
     {"crawler.URLPOOLGET_Exception",           new MessageFormat("Crawl mislukt: {0}: {1}")}, 
     {"crawler.GETDSC_URLCrawlException",       new MessageFormat("Crawl mislukt: {0}: {1}")}, 
     {"crawler.GETDSC_NullPointerException",    new MessageFormat("Crawl mislukt: {0}: {1}")}, 
     {"crawler.GETDSC_IllegalMimeTypeException",new MessageFormat("Crawl mislukt: {0}: {1}")}, 
     {"crawler.crawler:NULLURL",               "null-URL ontvangen"}, 
     {"crawler.crawler:SKIPSEED",               new MessageFormat("Overslaan van bad seed: {0}")}, 
      //
	  // DB2URLContainer.java
      //
     {"db.component.DB2URLContainer.URL_ALREADY_SET",      new MessageFormat("URL al ingesteld: {0}")}, 
     {"db.component.DB2URLContainer.INVALID_URL",           new MessageFormat("Ongeldige URL: {0}: {1}")}, 
     {"db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC",   "Http-specifieke info toegevoegd voor seed-URL {0}"}, 
     {"db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y",                                         
                                                            "Fout {2}: ophalen van {0}: {1}"}, 
     {"db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y",                                         
                                                            "Fout {2}: instellen van {0}: {1}"}, 
     {"db.component.DB2URLContainer.ERROR_[Y]_FOR_X",                                                   
                                                            "Fout [{1}] voor {0}"}, 
     {"db.component.DB2URLContainer.BAD_CONTENT",           new MessageFormat("Foutieve inhoud: {0}")}, 
     {"db.component.DB2URLContainer.MALFORMED_URL",         new MessageFormat("Onjuist ingedeelde URL: {0}")}, 
     {"db.component.DB2URLContainer.NULLDSC",              "Resource is NULL !"}, 
     {"db.component.DB2URLContainer:URL250",               "URL kan niet langer zijn dan 254 tekens !"}, 
     {"db.component.DB2URLContainer:BADCON",                new MessageFormat("Foutieve inhoud: {0}")}, 
     {"db.component.DB2URLContainer:MALURL",                new MessageFormat("Onjuist ingedeelde URL: {0}")}, 
     {"db.component.DB2URLContainer:NULLDSC",              "Resource is NULL !"}, 
      //
	  // DB2URLCollection.java   
      //
     {"db.component.DB2URLCollection.INCREMENTAL",              "Nieuwe samenvattingen worden gemaakt voor URLs met GEWIJZIGDE inhoud."}, 
     {"db.component.DB2URLCollection.NOT_INCREMENTAL",          "Nieuwe samenvattingen worden gemaakt voor ALLE URLs."}, 
     {"db.component.DB2URLCollection.REVISIT_HOURS",            new MessageFormat("Alle URLs worden bezocht die niet in de afgelopen {0} uur zijn bezocht.")}, 
     {"db.component.DB2URLCollection.DB2CONNECT",               new MessageFormat("Verbinding wordt gemaakt met DB \"{0}\" als gebruiker \"{1}\" met behulp van stuurprogramma \"{3}\"")}, 
     {"db.component.DB2URLCollection.CREATED_TABLES",           new MessageFormat("Nieuwe tabellen zijn gemaakt in database: {0}")}, 
     {"db.component.DB2URLCollection.FOUND_TABLES",             new MessageFormat("Tabellen gevonden in database: {0}")}, 
     {"db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM",     new MessageFormat("Onbekende parameter: {0} wordt overgeslagen ")}, 
     {"db.component.DB2URLCollection.DB_TRANSACTION_ERROR",      new MessageFormat("DB-transactiefout opgetreden bij afhandelen van \"{0}\".  OORZAAK:   {1}")}, 
     {"db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION",  new MessageFormat("Fout bij opslaan URLs in collectie:  {0}")}, 
     {"db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE",    new MessageFormat("Uitzondering bij bijwerken :  {0}")}, 
      //
	  // DB2ConfigTable.java   
      //
     {"db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING", new MessageFormat("Niet-ondersteunde javacodering bij opslaan configuratie \"{0}\", standaardcodering wordt gebruikt.")}, 
     {"db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG",  new MessageFormat("IO-fout [\"{0}\"] bij serialiseren van configuratie:  {1}")}, 
     {"db.component.DB2ConfigTable.IOERR_CLOSING_STREAM",       new MessageFormat("IO-fout [\"{0}\"] bij sluiten van configuratie.")}, 
     {"db.component.DB2ConfigTable.DBERR_SAVING_CONFIG",        new MessageFormat("DB-fout [\"{0}\"] bij opslaan van configuratie: {1}")}, 
     {"db.component.DB2ConfigTable.DBERR_LOADING_CONFIG",       new MessageFormat("DB-fout [\"{0}\"] bij laden van configuratie: {1}")}, 
     {"db.component.DB2ConfigTable.INVALID_CONFIG",             new MessageFormat("Ongeldige configuratie: {0}")}, 
     {"db.component.DB2ConfigTable.LOADING_CONFIG_DB",          new MessageFormat("Configuratiebestand wordt geladen uit DB: {0}")}, 
      //
	  // CrawlPatternPool.java   
      //
     {"db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN",   new MessageFormat("Fout bij ophalen CrawlPattern voor sleutel en configuratie: \"{0}\" stroom is onleesbaar: {1}")}, 
     {"db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND",  new MessageFormat("CrawlPattern buiten bereik voor index en groep: \"{0}\" in \"{1}\".")}, 
     {"db.component.CrawlPatternPool.GROUP_NOT_FOUND",              new MessageFormat("Groep \"{0}\" niet aangetroffen in \"{1}\".")}, 
     {"db.component.CrawlPatternPool.CONFIG_NOT_FOUND",             new MessageFormat("Configuratie \"{0}\" niet gevonden.")}, 
     {"db.component.CrawlPatternPool.INVALID_KEY",                  new MessageFormat("Ongeldige sleutel voor CrawlPatternPool: \"{0}\".")}, 
      //
	  // DB2TableAdmin.java   
      //
     {"db.component.DB2TableAdmin.CREATED_TABLE",             "DB2TableAdmin:  Maken van tabellen voltooid."}, 
     {"db.component.DB2TableAdmin.TABLE_EXISTS",              "DB2TableAdmin:  Tabellen bestaan al."}, 
     {"db.component.DB2TableAdmin.TABLE_DROPPED",             "DB2TableAdmin:  Verwijderen van tabellen voltooid."}, 
     {"db.component.DB2TableAdmin.NO_LINK_TABLE",             "DB2TableAdmin:  Geen linktabel om te verwijderen."}, 
     {"db.component.DB2TableAdmin.NO_CRAWL_TABLE",            "DB2TableAdmin:  Geen crawltabel om te verwijderen."}, 
      //
	  // ConnectionManager.java and Transaction.java   
      //
     {"db.util.ConnectionManager:NULLCON",    "Verbinding met database mislukt"}, 
     {"db.util.ConnectionManager:FAILCON",    new MessageFormat("Ophalen van verbinding met database mislukt: {0}")}, 
     {"db.util.ConnectionManager:RELCON",     "Niet-gebruikte databaseverbinding wordt vrijgegeven"}, 
     {"db.util.ConnectionManager:CONST",      "Fout in verbindingsstatus database. Nieuwe verbinding wordt tot stand gebracht."}, 
     {"db.util.ConnectionManager:OLDCON",     new MessageFormat("Sluiten van databaseverbinding niet mogelijk: {0}.  Doorgaan...")}, 
     {"db.util.ConnectionManager:NoCONMGR",  "Geen programma gevonden voor verbindingsbeheer met database. Verbindingsbeheer moet worden ge\u00efnitialiseerd."}, 
     {"db.util.ConnectionManager:CONECTING",  new MessageFormat("Verbinden met database: {0} ... ")}, 
     {"db.util.ConnectionManager:CONECTED",   new MessageFormat("Verbinding tot stand gebracht met: {0}")}, 
     {"db.util.ConnectionManager:INITIALIZE", new MessageFormat("Initialisatie mislukt: {0}")}, 
     {"db.util.ConnectionManager:INITIALIZE_INFO", new MessageFormat("ConnectionManager::initialiseren,  begin van initialisatie...")}, 
     {"db.util.Transaction:TROWABLE",         new MessageFormat("Throwable caught bij rs.getObject! \"{0}\", data= {1}")}, 
     {"db.util.Transaction:ABORTFAILTOROLLBACK",  new MessageFormat("Afgebroken, herstel van wijzigingen niet mogelijk. \"Oorzaak:{0},\"Verbindingsbeheer wordt gevraagd een nieuwe verbinding te maken.")}, 
     {"db.util.Transaction:CLOSESTATEMENT",   new MessageFormat("Instructie kan niet worden vrijgegeven.  Wachten op gcs: {0}")}, 
     {"db.util.Transaction:MESSAGE_ID",       new MessageFormat("Transactie::\"{0}\" <\"{1}\">")}, 
     {"db.util.Transaction:UNABLE_TO_TEST_CON", new MessageFormat("Verbinding kan niet worden getest: {0}")}, 
      //
	  // Gatherer.java   
      //
     {"gatherer.Gatherer:STARTING",  "GCS-crawler wordt gestart..."}, 
     {"gatherer.Gatherer:FINISHED",  new MessageFormat("GCS voltooid. {0} URLs in {1} bezocht en samengevat.")}, 
     {"gatherer.Gatherer.INFO_MONITOR",                                                             
                                      new MessageFormat("{7} - gecrawld {2}, crawl in uitvoering {0}, te crawlen {1} - samengevat {6}, samenvatting in uitvoering {4}, te samenvatten {5} {8}")}, 
 
      //
	  // Config.java
      //
     {"component.config.Config:PARSER_WARNING", new MessageFormat("Waarschuwing van parser van configuratiebestanden: {0}")}, 
     {"component.config.Config:PARSER_HAS_WARNINGS", "  WAARSCHUWING! Fout in configuratiebestand! Zie het logbestand voor details."}, 
     {"component.config.Config:CONFIG_FILENAME", new MessageFormat("Configuratiebestand {0} wordt geladen...")}, 


      //
	  // Globals.java
      //
     {"component.config.Globals:NO_GLOBALS",    "  WAARSCHUWING! Geen algemene waarden opgegeven in configuratiebestand!  Standaardwaarden worden gebruikt."}, 
     {"component.config.Globals:LOG_FILE",      new MessageFormat("  Hoofdlogboek wordt geschreven naar \"{0}\".")}, 
     {"component.config.Globals:SUMMARIES_DIR", new MessageFormat("  Samenvattingen worden geschreven naar directory \"{0}\".")}, 

      //
	  // CrawlPattern.java
      //
     {"component.config.CrawlPattern.INIT_SEED_URL",            new MessageFormat(" CrawlPattern.initSeeds(): Seed-URL {0} wordt toegevoegd ")}, 
     {"component.config.CrawlPattern.ADDING_SEED_URL",          new MessageFormat(" CrawlPattern.addSeed(): Seed-URL {0} wordt toegevoegd")}, 
     {"component.config.CrawlPattern.ADDING_PATTERN",           new MessageFormat(" CrawlPattern.addIncludePattern(): pattern {0} wordt toegevoegd ")}, 

      //
	  // GCS startup and shutdown
      //
     {"GCS_Starting", "GCS-crawling en -mining wordt gestart..."}, 
     {"GCS_No_Config", "Geef de naam op van een configuratiebestand."}, 
     {"GCS_Config_Error", "GCS wordt afgesloten... configuratiefout:\n"}, 
     {"GCS_Done", "GCS-crawling en -mining voltooid!"}, 

      //
	  // Special Error messages.
      //
     {"OUT_OF_MEMORY_ERROR",             "Onvoldoende geheugen!"}, 
 
      //
      // Empty placeholder entries
      //
	  {"","" },
	  {"","" },
	  {"", new MessageFormat("") },
	  {"", new MessageFormat("") },
   
      //
      // urlpool.MemoryURLCollection
      //
	  {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
               new MessageFormat("Incrementeel crawlbestand {0} kan niet worden gemaakt of gevonden: {1}")},
	  {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
               new MessageFormat("Incrementeel crawluitvoerbestand {0} kan niet worden gemaakt: {1}")},

      //
      // urlpool.BigMemoryURLCollection
      //
	  {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
               new MessageFormat("Incrementeel crawlbestand {0} kan niet worden gemaakt of gevonden: {1}")},
	  {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
               new MessageFormat("Incrementeel crawluitvoerbestand {0} kan niet worden gemaakt: {1}")},
 
      //
      // urlpool.MemoryURLContainer
      //
      {"urlpool.MemoryURLContainer.METHOD_FAILED", 
               new MessageFormat("Methode voor instellen opdracht [\"{0}\"] is mislukt voor : {1}")},
               
      //
      // CrawlWorthy.java
      //
	  {"urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED", new MessageFormat("inhoudstype niet opgenomen: {0}")},
	  {"urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED", new MessageFormat("protocol niet ondersteund: {0}")},
	  {"urlpool.CrawlWorthy.URL_LONG", new MessageFormat("URL langer dan {0}")}, 
	  {"urlpool.CrawlWorthy.CONTAIN_CYCLE", new MessageFormat("kan cyclus: {0} bevatten")},
	  {"urlpool.CrawlWorthy.HOST_NOT_INCLUDED", new MessageFormat("Host niet opgenomen: {0}")},
	  {"urlpool.CrawlWorthy.EXCLUDED_BY_RULE", new MessageFormat("uitgesloten door regel {0}")},
      //
      // Exception Messages
      //
      {"netutil.http.IllegalProtocolException:MSG", "niet-toegestaan protocol"}, 
      {"netutil.http.IllegalMimeTypeException:MSG", "niet-toegestaan MIME-type"}, 
      {"parsetools.ParsingException:MSG",           "Uitzondering in ontleedroutine"},
      {"parsetools.ParsingException:EXC",           new MessageFormat("Uitzondering in ontleedroutine: {0}")},
      {"parsetools.TransformingException:MSG",      "Uitzondering: Transformer"},
      {"parsetools.UnparsingException:MSG",         "Uitzondering: Unparser"}, 
      {"parestools.html.HtmlFilterException:MSG",   "Uitzondering: HtmlFilter"},
      {"parestools.html.HtmlFilterException:EXC",   new MessageFormat("Uitzondering: {0}")},
      {"summarizer.ScheduleException.STOP",         "Het samenvattingsprogramma is be\u00ebindigd"},
      {"summarizer:SCHEXC",                         "Uitzondering in rooster"},
      {"summarizer:EXC",                           "Uitzondering, doorgaan."},
      {"summarizer:EXCSUM",                         new MessageFormat("Uitzondering bij samenvatten: {0}")},
      {"summarizer.AssertException:MSG",            "Uitzondering bij bevestigen"},
      {"summarizer.StringSkimmerException:MSG",     "Uitzondering StringSkimmer"},
      {"summarizer.SummarizationException:MSG",     "Uitzondering bij samenvatting"},
      {"summarizer.SummarizationException:EXC",     new MessageFormat("Uitzondering gegenereerd: {0}: {1}")},
	  {"summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS",  new MessageFormat("Fout bij samenvatten: {0} verwacht is {1}: ontvangen {2}")}, 
	  {"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Samenvatting mislukt: {0}: {1}")}, 
      {"crawler.ScheduleException.STOP",            "Het crawlprogramma is be\u00ebindigd"},
      {"util.filepool.AlreadyInFilePoolException:MSG",
                                             new MessageFormat("Bestand \"{0}\" kan niet worden verkregen, al aanwezig in FilePool")},
      {"util.filepool.NotInFilePoolException:MSG",
                                             new MessageFormat("Bestand \"{0}\" kan niet worden vrijgegeven, niet in FilePool")},
      {"util.jdp.IncorrectClassForFactoryException:MSG",      
                                               "Fout bij IncorrectClassForFactory"},
      {"util.jdp.NotImplementedException:MSG",
                                               "Functie nog niet ge\u00efmplementeerd"},
      {"db.component.DB2URLContainer.IOEX",
                                             new MessageFormat("IOException bij ophalen van: {0}")}, 
      {"db.component.DB2URLContainer.NULL_POINTER",
                                             new MessageFormat("Uitzondering bij Nullpointer: {0}")}, 
      {"db.component.DB2URLContainer:IOEX",
                                             new MessageFormat("IOException bij ophalen van: {0}")}, 
      {"db.component.DB2URLContainer:NULLPOINT",
                                             new MessageFormat("Uitzondering bij Nullpointer: {0}")}, 
      {"db.component.DB2URLCollection:DBERR",
                                             new MessageFormat("Uitzondering in database, transactie afgebroken: {0}")}, 
      {"db.component.DB2ComponentException.WRAP_EXCEPTION_X",    
                                             new MessageFormat("{0}")}, 
      {"db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y",    
                                             new MessageFormat("{0}: {1}")}, 
      {"db.component.DB2ComponentException:WH",
                                             new MessageFormat("bij afhandeling van: {0}")}, 
      {"db.util.TransactionException",       "Databasefout, transactie wordt afgebroken"}, 
      {"db.util.TransactionException-WR",    
                new MessageFormat("Databasefout, transactie wordt afgebroken: {0}")},
      {"db.util.ImplementationException",    "Interne implementatiefout"}, 
      {"component.ImplementationException:MSG",  "Interne implementatiefout"}, 
      {"component.ScheduleException:MSG",       "Uitzondering bij rooster !"}, 
      {"component.GCSThreadGroup.UNCAUGHT_EXCEPTION",       
                                      new MessageFormat("Fatale fout: een niet-afgevangen uitzondering {1} heeft thread {0} uitgeschakeld: {2}")},
      // 
      // Configuration file exceptions.
      //
      {"component.config.GroupNotUniqueException:MSG", "Configuratiefout, groepsnamen moeten uniek zijn"},
      {"component.config.MimeTypeNotUniqueException:MSG", "Configuratiefout, MIME-typen moeten uniek zijn"},
	  {"component.config.ConfigException.LOCALE",            
                                   new MessageFormat("Configuratiefout, huidige locale kan niet worden ontleed: globals {0}=\"{1}\"")}, 
	  {"component.config.ConfigException.LOG_FILE",          
                                   new MessageFormat("Configuratiefout, logbestand kan niet worden gemaakt: {0}=\"{1}\"")}, 
	  {"component.config.ConfigException.FILEPOOL_FACTORY",  
                                   new MessageFormat("Configuratiefout, een bestandspool is waarschijnlijk niet geldig: globals {0}=\"{1}\"")}, 
	  {"component.config.ConfigException.MONITOR_TIME",          
                                   new MessageFormat("Configuratiefout, het globals-attribuut {0} moet de waarde \"on\", \"off\" of een decimaal getal hebben, niet {0}=\"{1}\"")},
  	  {"component.config.ConfigException.NUM_THREADS",          
                                   new MessageFormat("Configuratiefout, het aantal crawlers en samenvattingsprogramma''s moet een positief geheel getal zijn:  globals {0}={1}")},
	  {"component.config.ConfigException.component.config.ConfigException.POS_INT",          
                                   new MessageFormat("Configuratiefout, het attribuut {0} moet een positieve gehele waarde zijn:  globals {0}={1}")},
	  {"component.config.ConfigException.component.config.ConfigException.TOO_SMALL",          
                                   new MessageFormat("Configuratiefout, het attribuut {0} moet een gehele waarde zijn, groter dan {1}")},
	  {"component.config.ConfigException.MAX_URLS",          
                                   new MessageFormat("Configuratiefout, het maximum aantal URL''s voor crawlen moet een geheel getal zijn: globals {0}=\"{1}\"")},

      {"component.config.ConfigException.GLOBALS_URLCONTAINER",          
              new MessageFormat("Configuratiefout, u kunt de URLContainer-klasse niet langer opgeven in de indeling {0}=\"{1}\".  Gebruik in plaats daarvan het globals-element <urlpool-config>.")},
      {"component.config.ConfigException.GLOBALS_URLCOLLECTION",          
              new MessageFormat("Configuratiefout, u kunt de URLColelction-klasse niet langer opgeven in de indeling {0}=\"{1}\".  Gebruik in plaats daarvan het globals-element <urlpool-config>.")},
      {"component.config.ConfigException.URLCOLLECTION_CLASS",
                                   "Configuratiefout. Geef een attribuut urlcollection-class op voor het urlpool-configuratie-element."}, 
	  {"component.config.ConfigException.URLCONTAINER_CLASS",
                                   "Configuratiefout. Geef een attribuut urlcontainer-class op voor het urlpool-configuratie-element."}, 
	  {"component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND", 
                                   new MessageFormat("Configuratiefout. De URLCollection-klasse is niet gevonden: {0}=\"{1}\"")}, 
	  {"component.config.ConfigException.URLCOLLECTION_FACTORY",
                                   new MessageFormat("Configuratiefout. De URLCollection-klasse of de parameters ervan zijn mogelijk niet geldig: {0}=\"{1}\"")}, 
	  {"component.config.ConfigException.URLCONTAINER_FACTORY",  
                                   new MessageFormat("Configuratiefout. De URLContainer-klasse is mogelijk niet geldig: {0}=\"{1}\"")}, 
	  {"component.config.ConfigException.URLCOLLECTION_PARAMS",  
                                   "Configuratiefout. Er zijn teveel urlpool-parameters opgegeven voor dit type URL-pool."},
       //
       // Configuration file lookup.
       //
	  {"component.config.ConfigException.CONFIG_NOT_FOUND",  
                                   new MessageFormat("Configuratiefout. Configuratiebestand \"{0}\" niet gevonden.")}, 
	  {"component.config.ConfigException.CONFIG_DTD_NOT_FOUND",  
                                   new MessageFormat("Configuratiefout. DTD voor configuratiebestand \"{0}\" niet gevonden.")}, 

	  
       //
       // Config.java
       //
	  {"component.config.ConfigException.NO_GROUPS",  
                                   "Configuratiefout. Er zijn geen groepen opgegeven, dus kan er niet worden gecrawld."}, 
	  {"component.config.ConfigException.GROUP_NOT_UNIQUE",  
                                   new MessageFormat("Configuratiefout. Groepsnamen moeten uniek zijn, maar u hebt meer dan \u00e9\u00e9n \"{0}\" groep in uw configuratiebestand opgegeven.")},
	  {"component.config.ConfigException.NO_GROUP_NAME",  
                                   "Configuratiefout. Geef een naam op voor elke groep in uw configuratiebestand."}, 
	  {"component.config.ConfigException.NO_CRAWL_PATTERN_LIST",  
                                   new MessageFormat("Configuratiefout. Geef een crawlpatternlijst voor groep \"{0}\" in het configuratiebestand.")},
                                   
	  {"component.config.ConfigException.NO_SEED_LIST",  
                                   new MessageFormat("Configuratiefout. Geef een seedlijst op voor alle crawlpatronen in groep \"{0}\" in het configuratiebestand.")},
	  {"component.config.ConfigException.BAD_RECURSION_DEPTH",  
                                   new MessageFormat("Configuratiefout. De recursiediepte voor groep \"{1}\" moet -1 of een positief geheel getal zijn, niet recursiediepte=\"{0}\".")},
	  {"component.config.ConfigException.SEED_URL_EMPTY",  
                                   "Configuratiefout. Een van de URL-seeds is leeg."},
                                   
	  {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME", new MessageFormat("Configuratiefout. U hebt http-specifieke verificatie opgegeven voor seed-URL=\"{0}\" maar geen gebruikersnaam opgegeven. ")},
	  {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD", new MessageFormat("Configuratiefout. U hebt http-specifieke verificatie opgegeven voor seed-URL=\"{0}\" maar geen wachtwoord opgegeven.")},
	  {"component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE", new MessageFormat("Configuratiefout. Het overdraagbare attribuut voor de http-specifieke verificatie (seed-URL=\"{0}\") moet de waarde \"true\" of \"false\", hebben, niet \"{1}\".")},
	  {"component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE", new MessageFormat("Configuratiefout. Het overdraagbare attribuut voor de http-specifieke berichtenheader=\"{1}\"  (seed-URL=\"{0}\") moet de waarde \"true\" of \"false\", hebben, niet \"{2}\".")},
	  {"component.config.ConfigException.UNKNOWN_HTTP_METHOD", new MessageFormat("Configuratiefout. Onbekende http-specifieke methode=\"{1}\" (seed-URL=\"{0}\"); waarde van methode moet zijn =  \"get\", \"post\" of \"head\".")},




	  {"component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN", new MessageFormat("Configuratiefout. Attribuut class voor een url-predicaatpattern in groep \"{0}\" ontbreekt.")},
	  {"component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS",  new MessageFormat("Configuratiefout. Het attribuut class=\"{1}\" van het url-predicaatpattern kan niet worden geladen voor groep \"{0}\".")},
	  {"component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN", new MessageFormat("Configuratiefout.{0}\" in groep \"{1}\" is geen geldig type exclude/include-pattern.")},                     
	  {"component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN", new MessageFormat("Configuratiefout. Neem ofwel een match- ofwel een non-matchattribuut op in elk url-regex-pattern in groep \"{0}\".")},
	  {"component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN", new MessageFormat("Configuratiefout. Het naamattribuut voor een url-naam-pattern in groep \"{0}\" ontbreekt.")},
	  {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN", new MessageFormat("Configuratiefout. Ongeldige expressie in url-regex-pattern match=\"{2}\" in groep \"{0}\".  {1}")},
	  {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("Configuratiefout. Ongeldige expressie in url-regex-pattern match=\"{2}\" opties=\"{3}\" in groep \"{0}\".  {1}")},
	  {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN", new MessageFormat("Configuratiefout. Ongeldige expressie in url-regex-pattern nmatch=\"{2}\" in groep \"{0}\".  {1}")},
	  {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("Configuratiefout. Ongeldige expressie in url-regex-pattern nmatch=\"{2}\" opties=\"{3}\" in groep \"{0}\".  {1}")},
	  
	  {"component.config.ConfigException.NO_CONTENT_TYPE",  new MessageFormat("Configuratiefout. Er is geen inhoudstype opgegeven voor een van de content-handlers in groep \"{0}\".")},
	  {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND",  new MessageFormat("Configuratiefout. De samenvatbare klasse \"{1}\" is niet gevonden voor de content-handler \"{2}\" in groep \"{0}\".")},
	  {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND",  new MessageFormat("Configuratiefout. De samenvattende klasse \"{1}\" is niet gevonden voor de content-handler \"{2}\" in groep \"{0}\".")},
	  {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR",  new MessageFormat("Configuratiefout. De samenvatbare \"{1}\" kan niet worden geconstrueerd voor de content-handler \"{2}\" in groep \"{0}\".")},
	  {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR",   new MessageFormat("Configuratiefout. De samenvattende \"{1}\" kan niet worden geconstrueerd voor de content-handler \"{2}\" in groep \"{0}\".")},

	  {"component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND",  new MessageFormat("Configuratiefout. De samenvatbare klasse \"{1}\" is niet gevonden voor de protocol-handler \"{2}\" in groep \"{0}\".")},
	  {"component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND",  new MessageFormat("Configuratiefout. De samenvattende klasse \"{1}\" is niet gevonden voor de protocol-handler \"{2}\" in groep \"{0}\".")},
	  {"component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR",   new MessageFormat("Configuratiefout. De samenvatbare \"{1}\" kan niet worden geconstrueerd voor de protocol-handler \"{2}\" in groep \"{0}\".")},
	  {"component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR",   new MessageFormat("Configuratiefout. De samenvattende \"{1}\" kan niet worden geconstrueerd voor de protocol-handler \"{2}\" in groep \"{0}\".")},
	  {"component.config.ConfigException.NO_SEED_URLS",  "Configuratiefout. Geen seed-URL's opgegeven.  Er valt niets te crawlen!"},
	  
	  {"component.config.ConfigException.UNKNOWN_HANDLER_TYPE",  new MessageFormat("Configuratiefout. Onbekende tag \"{1}\" in summarizer-config element van groep {0}. Dit moet een \"protocol-handler\" of een \"content-handler\" zijn.")},
 	  
	  {"component.config.ConfigException.PROPS_FILE_NOT_FOUND", new MessageFormat("Configuratiefout. Properties-bestand \"{0}\" niet gevonden.")},
	  {"component.config.ConfigException.CANT_READ_PROPS_FILE", new MessageFormat("Configuratiefout. Properties-bestand \"{0}\" is niet leesbaar.")},
 

 	  {"component.config.URLNamePattern.NO_SLASH_IN_FILE", new MessageFormat("Waarschuwing in config-bestand: het gedeelte \"file\" van een url-obj-pattern moet altijd beginnen met een ''/'' of een ''*'' (bestand=\"{0}\"). Er wordt een schuine streep aan het pattern toegevoegd")},
	  {"component.config.URLObjPattern.NO_SLASH_IN_PATH", new MessageFormat("Waarschuwing in config-bestand: het gedeelte \"path\" van een url-obj-pattern moet altijd beginnen met een ''/'' of een ''*'' (pad=\"{0}\"). Er wordt een schuine streep aan het pattern toegevoegd")},

	  {"component.config.URLNamePattern.PROTOCOL_IN_HOST", new MessageFormat("Waarschuwing in config-bestand: het gedeelte \"host\" van een url-obj-pattern mag geen protocol bevatten (host=\"{0}\"). Het protocol wordt uit het pattern verwijderd")},

	  {"component.config.ConfigException.CANT_PARSE_PROXY_PORT",  new MessageFormat("Configuratiefout. Systeemeigenschap proxyPort=\"{0}\" is geen geheel getal.")},
 


	  {"",""},
	  {"",""},
	  {"", new MessageFormat("") },
	  {"", new MessageFormat("") },
	  {"",""},	

   };	
}

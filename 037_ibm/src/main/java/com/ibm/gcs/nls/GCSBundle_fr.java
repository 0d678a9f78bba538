package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by its name: the base name com.ibm.gcs.nls.GCSBundle
 * plus the "_fr" suffix for French. Renaming the class or moving it to another package stops
 * getBundle from finding it for that locale.
 */
public class GCSBundle_fr extends ListResourceBundle {


    /**
     * ListResourceBundle calls this the first time a key is looked up on this instance, and builds
     * its lookup map from the result. After that, lookups use the map and not the array.
     */
    public Object[][] getContents() {
        return contents;
    }


    /**
     * Every row is a pair of a String key and a value. The value is either a plain String or a
     * MessageFormat. ListResourceBundle copies all rows into a hash map the first time any key is
     * looked up. A row with a null key or a null value makes that first lookup throw
     * NullPointerException, so no row may hold null in either place.
     */
    static final Object[][] contents = {

        //-------------------------------------------------------------------------
        // summaries.list.SUMMARY_INFO=
        // originalUrl=<original URL> resourceUrl=<Resource URL> summaryFileName=<summary file> overwroteSummary=<true/false>
        {"gcs.summaries.list.SUMMARY_INFO",
            new MessageFormat ("originalUrl={0} resourceUrl={1} summaryFileName={2} overwroteSummary={3}") },



        //-------------------------------------------------------------------------
        // GCSHttpConnection.200=<originalUrl> : <accessTime>, last modified : <lastModified>
        // GCSHttpConnection.304=304 : <originalUrl>, not modified since <lastModified>
        // GCSHttpConnection.404=404 : <originalUrl>
        // GCSHttpConnection.302=Redirection for <originalUrl> from <originalUrl> to <location>
        // GCSHttpConnection.NNN=<responseCode> <responseMessage> when crawling
        // GCSHttpConnection.HTTP_PROXY=Using HTTP Proxy \"<HTTP proxy>\" using port <HTTP proxy port>
        // GCSHttpConnection.ORIGINALURL=Http.getContentType called before connect, returning UNKNOWN for \"<originalUrl>\"
        {"GCSHttpConnection.200",
            new MessageFormat ("{0} : {1}, derni\u00e8re modification : {2}") },

        {"GCSHttpConnection.304",
            new MessageFormat ("304 : {0}, non modifi\u00e9 depuis : {1}") },

        {"GCSHttpConnection.404",
            new MessageFormat ("404 : {0}") },

        {"GCSHttpConnection.302",
            new MessageFormat ("{0} : redirection de {3} depuis {1} vers {2}") },

        {"GCSHttpConnection.NNN",
            new MessageFormat ("{0} : {1}") },

        {"GCSHttpConnection.HTTP_PROXY",
            new MessageFormat ("Utilisation du proxy HTTP \"{0}\" : {1}") },

        {"GCSHttpConnection.ORIGINALURL",
            new MessageFormat ("getContentType : pour \"{0}\" renvoie UNKNOWN") },

        {"GCSHttpConnection.ACQUIRING_ROBOTTXT",
            new MessageFormat ("Acquisition de robots.txt pour {0}") },

        {"GCSHttpConnection.CANT_CONNECT",
            new MessageFormat ("Connexion impossible : {0}") },

        //-------------------------------------------------------------------------
        {"GCSHttpConnection.REDIRECT_BROKEN",
            new MessageFormat ("{0} : redirection de {3} de {1} au lien d\u00e9faillant {2}") },

        // -------------------------------------------------------------------------
        // GCSHttpConnection.REDIRECT_MAX=Stopping at maximum redirects depth \"<maximum redirects>\"
        {"GCSHttpConnection.REDIRECT_MAX",
            new MessageFormat ("{0} : redirection de {2} sur un maximum de : {1} ") },

        // -------------------------------------------------------------------------
        // GCSHttpConnection.CONNECT_ERROR =Connection failed : <exception message>
        // GCSHttpConnection.BIND_ERROR    =Binding failed : <exception message>
        // GCSHttpConnection.SOCKET_ERROR  =Socket error : <exception message>
        // GCSHttpConnection.UNKNOWN_HOST  =Unknown host : <exception message>
        // GCSHttpConnection.INTERRUPTED   =Abandoning crawl : Interrupted : <exception message>
        // GCSHttpConnection.ABANDONING    =Abandoning crawl : <count> consecutive connection failures : <exception message>
        {"GCSHttpConnection.CONNECT_ERROR",
            new MessageFormat ("Erreur de connexion : {0}") },

        {"GCSHttpConnection.BIND_ERROR",
            new MessageFormat ("Erreur de liaison : {0}") },

        {"GCSHttpConnection.SOCKET_ERROR",
            new MessageFormat ("Erreur de socket : {0}") },

        {"GCSHttpConnection.UNKNOWN_HOST",
            new MessageFormat ("H\u00f4te inconnu : {0}") },

        {"GCSHttpConnection.INTERRUPTED",
            new MessageFormat ("Abandon du balayage : Interrompu : {0}") },

        {"GCSHttpConnection.ABANDONING",
            new MessageFormat ("Abandon du balayage : \u00e9checs de connexion {0} : {1}") },



        //-------------------------------------------------------------------------
        // GCSHttpConnection.NO_ROUTE_TO_HOST=No route to host : <exception message>
        // GCSHttpConnection.ROBOTS_NOT_ALLOWED=robots not allowed
        {"GCSHttpConnection.NO_ROUTE_TO_HOST",
            new MessageFormat ("Aucun chemin vers l''h\u00f4te : {0}") },

        {"GCSHttpConnection.ROBOTS_NOT_ALLOWED",
            new MessageFormat ("Robots non admis") },



        //-------------------------------------------------------------------------
        // netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y=Socket timed out after <time> ms: <exception message>
        {"netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y",
            new MessageFormat ("Expiration du socket apr\u00e8s {0} ms : {1} ") },



        //-------------------------------------------------------------------------
        // GCSHttpContentHandler.INTERRUPT_IOEXCEPTION=InterruptedIOException exception reading from <url>
        {"GCSHttpContentHandler.INTERRUPT_IOEXCEPTION",
            new MessageFormat ("Exception InterruptedIOException lors de la lecture dans {0}") },

        // GCSHttpContentHandler.IOEXCEPTION=IOException exception reading from <url>
        {"GCSHttpContentHandler.IOEXCEPTION",
            new MessageFormat ("Exception IOException lors de la lecture dans {0}") },


        //-------------------------------------------------------------------------
        // Summarizer messages
        // summarizer.SUMMARIZED_X=Summarized: <url>
        {"summarizer.SUMMARIZED_X",
            new MessageFormat ("Synth\u00e9tisation termin\u00e9e : {0}") },

        // summarizer.SUMMARY_FAILED_X_FOR_Y=Failed to Summarize: <url>:<Exceptionmessage>
        {"summarizer.SUMMARY_FAILED_X_FOR_Y",
            new MessageFormat ("Echec de synth\u00e9tisation : {0} : {1}") },

        // summarizer.ERROR_X=Error during summarization: <exceptionmessage>
        {"summarizer.ERROR_X",
            new MessageFormat ("Erreur de synth\u00e9tisation : {0}") },

        // summarizer.CANNOT_INSTANTIATE_X_(Y)=Cannot instantiate \"<classname>\" : <exceptionmessage>
        {"summarizer.CANNOT_INSTANTIATE_X_(Y)",
            new MessageFormat ("Impossible d''effectuer l''instanciation : {0} {1}") },

        // Some more summarizer messages from summarization
        // summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION=Skipping, URL is beyond recursion depth : <url>
        {"summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION",
            new MessageFormat ("Saut. L''URL est au-del\u00e0 de la profondeur de r\u00e9cursion : {0}") },

        // summarizer.resource.MarkupSummarizable.URL_NO_HREF=Skipping, URL does not contain an HREF tag : <url>
        {"summarizer.resource.MarkupSummarizable.URL_NO_HREF",
            new MessageFormat ("Saut. L''URL ne contient pas de balise HREF : {0}") },


        // summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED=Skipping, URL cannot be absolutized : <url>
        {"summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED",
            new MessageFormat ("Saut. L''URL ne peut pas \u00eatre rendue absolue : {0}") },

        // summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY=Skipping, URL failed crawlWorthy() : <url>
        {"summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY",
            new MessageFormat ("Saut. L''URL n''est pas parvenue \u00e0 ex\u00e9cuter crawlWorthy() : {0}") },


        // summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST=Skipping, URL is same as last url: <url>
        {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST",
            new MessageFormat ("Saut. L''URL est identique \u00e0 la derni\u00e8re URL : {0}") },

        // summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED=Skipping, URL cannot be absolutized : <url>
        {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED",
            new MessageFormat ("Saut. L''URL ne peut pas \u00eatre rendue absolue : {0}") },



        //-------------------------------------------------------------------------
        // Crawler messages
        // crawler.TO_BE_SUMMARIZED_X=Crawled, to be summarized: <Crawled URL>
        {"crawler.TO_BE_SUMMARIZED_X",
            new MessageFormat ("Balayage termin\u00e9. Pr\u00eat pour la synth\u00e9tisation : {0}") },

        // crawler.NOT_MODIFIED=Crawled, not modified: <Crawled URL>
        {"crawler.NOT_MODIFIED",
            new MessageFormat ("Balayage termin\u00e9. Non modifi\u00e9 : {0}") },

        // crawler.URLPOOLGET_Exception=Failed to crawl: <Crawled URL>
        {"crawler.URLPOOLGET_Exception",
            new MessageFormat ("Echec du balayage : {0}: {1}") },

        // crawler.GETDSC_URLCrawlException=Failed to crawl: <Crawled URL>
        {"crawler.GETDSC_URLCrawlException",
            new MessageFormat ("Echec du balayage : {0}: {1}") },

        // crawler.GETDSC_NullPointerException=Failed to crawl: <Crawled URL>
        {"crawler.GETDSC_NullPointerException",
            new MessageFormat ("Echec du balayage : {0}: {1}") },

        // crawler.GETDSC_IllegalMimeTypeException=Failed to crawl: <Crawled URL>
        {"crawler.GETDSC_IllegalMimeTypeException",
            new MessageFormat ("Echec du balayage : {0}: {1}") },


        {"crawler.crawler:NULLURL",
            "URL vide re\u00e7ue"},

        // crawler.crawler:SKIPSEED=Skipping bad seed URL: <Crawled URL>
        {"crawler.crawler:SKIPSEED",
            new MessageFormat ("Saut de la ressource cible incorrecte : {0}") },




        //-------------------------------------------------------------------------
        // Collections messages

        // db.component.DB2URLContainer.URL_ALREADY_SET=URL by \"<originalUrl>\" already set
        {"db.component.DB2URLContainer.URL_ALREADY_SET",
            new MessageFormat ("URL d\u00e9j\u00e0 d\u00e9finie : {0}") },

        // db.component.DB2URLContainer.INVALID_URL=Invalid URL: \"<invalid url>\" while retrieving original url for \"<new resource url>\".
        {"db.component.DB2URLContainer.INVALID_URL",
            new MessageFormat ("URL incorrecte : {0}: {1}") },

        {"db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC",
            "Informations sp\u00e9cifiques HTTP ajout\u00e9es pour l''URL de valeur de d\u00e9part {0}"},


        // db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y=Error[<Throwable>] Getting <Retrieving URL> for <URL in process>
        {"db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y",
            "Erreur {2} : extraction de {0} : {1}"},

        // db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y=Error[<Throwable>] Setting  <URL type> for <URL retrieval>
        {"db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y",
            "Erreur {2} : d\u00e9finition de {0} : {1}"},

        // db.component.DB2URLContainer.ERROR_[Y]_FOR_X=Error[<Throwable>] for <object>
        {"db.component.DB2URLContainer.ERROR_[Y]_FOR_X",
            "Erreur [{1}] pour {0}"},

        // db.component.DB2URLContainer.BAD_CONTENT=Bad content: <failing database object>
        {"db.component.DB2URLContainer.BAD_CONTENT",
            new MessageFormat ("Contenu incorrect : {0}") },

        // db.component.DB2URLContainer.MALFORMED_URL=Malformed URL: <Incorrect URL>
        {"db.component.DB2URLContainer.MALFORMED_URL",
            new MessageFormat ("URL incorrecte : {0}") },


        // db.component.DB2URLContainer.NULLDSC=Resource being set to NULL value
        {"db.component.DB2URLContainer.NULLDSC",
            "La ressource est positionn\u00e9e sur la valeur NULL."},

        // db.component.DB2URLContainer:URL250=URL cannot be longer than 254 characters
        {"db.component.DB2URLContainer:URL250",
            "L'URL ne peut pas comprendre plus de 254 caract\u00e8res."},

        // db.component.DB2URLContainer:BADCON=Bad content: <failing database object>
        {"db.component.DB2URLContainer:BADCON",
            new MessageFormat ("Contenu incorrect : {0}") },

        // db.component.DB2URLContainer:MALURL=Malformed URL: <Incorrect URL>
        {"db.component.DB2URLContainer:MALURL",
            new MessageFormat ("URL incorrecte : {0}") },

        // db.component.DB2URLContainer:NULLDSC=Resource being set to NULL value
        {"db.component.DB2URLContainer:NULLDSC",
            "La ressource est positionn\u00e9e sur la valeur NULL."},

        // db.component.DB2URLCollection.INCREMENTAL=Producing summaries of documents that have CHANGED content
        {"db.component.DB2URLCollection.INCREMENTAL",
            "Cr\u00e9e d'autres synth\u00e8ses pour les URL dont le contenu est MODIFIE."},

        // db.component.DB2URLCollection.NOT_INCREMENTAL=Producing summaries of ALL DOCUMENTS (incremental mode not selected)
        {"db.component.DB2URLCollection.NOT_INCREMENTAL",
            "Cr\u00e9e d'autres synth\u00e8ses pour TOUTES les URL."},

        // db.component.DB2URLCollection.REVISIT_HOURS=Crawling all unvisited documents in the last <num> hours.
        {"db.component.DB2URLCollection.REVISIT_HOURS",
            new MessageFormat ("Acc\u00e8de \u00e0 toutes les URL non visit\u00e9es depuis {0} heure(s).") },

        // db.component.DB2URLCollection.DB2CONNECT=Connecting to database \"<url>\" as user \"<database name>\" using driver \"<driver>\"
        {"db.component.DB2URLCollection.DB2CONNECT",
            new MessageFormat("Se connecte \u00e0 la base de donn\u00e9es \"{0}\" comme utilisateur \"{1}\" \u00e0 l''aide du pilote \"{3}\"") },

        // db.component.DB2URLCollection.CREATED_TABLES=Created tables in database <name>
        {"db.component.DB2URLCollection.CREATED_TABLES",
            new MessageFormat("Des tables ont \u00e9t\u00e9 cr\u00e9\u00e9es dans la base de donn\u00e9es : {0}") },

        // db.component.DB2URLCollection.FOUND_TABLES=Found tables in the database <name>
        {"db.component.DB2URLCollection.FOUND_TABLES",
            new MessageFormat("Tables d\u00e9tect\u00e9es dans la base de donn\u00e9es : {0}") },

        // db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM=Ignoring unknown gathering parameter: <param>
        {"db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM",
            new MessageFormat ("Param\u00e8tre inconnu ignor\u00e9 : {0}") },

        // db.component.DB2URLCollection.DB_TRANSACTION_ERROR=
        // A database transaction error occured while handling \"<originalURL>\".  REASON: <exception descr.>
        {"db.component.DB2URLCollection.DB_TRANSACTION_ERROR",
            new MessageFormat ("Une erreur de transaction de base de donn\u00e9es s''est produite lors de la gestion de \"{0}\". MOTIF :   {1}") },

        // db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION=An error occured while inserting a url into the collection: <ExceptionMessage>
        {"db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION",
            new MessageFormat ("Une erreur s''est produite lors de l''insertion d''URL dans la collection :  {0}") },

        // db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE=An exception occured while updating: <ExceptionMessage>
        {"db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE",
            new MessageFormat ("Une exception s''est produite lors de la mise \u00e0 jour :  {0}") },

        // db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING=Unsupported Java Encoding to save config \"<configName>\" in default encoding.
        {"db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING",
            new MessageFormat ("Encodage Java non pris en charge pour enregistrer la configuration \"{0}\" \u00e0 l''aide de l''encodage par d\u00e9faut.") },

        // db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG=Error[\"<sqlstate>\"] Serializing Config: <message>.
        {"db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG",
            new MessageFormat ("Une erreur d''E-S s''est produite [\"{0}\"] lors de la s\u00e9rialisation de la configuration : {1}") },

        // db.component.DB2ConfigTable.IOERR_CLOSING_STREAM=Error[\"<value>\"] Closing Config.
        {"db.component.DB2ConfigTable.IOERR_CLOSING_STREAM",
            new MessageFormat ("Une erreur d''E-S s''est produite [\"{0}\"] lors de la fermeture de la configuration.") },

        // db.component.DB2ConfigTable.DBERR_SAVING_CONFIG=Error[\"<value>\"] Saving Config: \"<message>\"
        {"db.component.DB2ConfigTable.DBERR_SAVING_CONFIG",
            new MessageFormat ("Une erreur de base de donn\u00e9es s''est produite [\"{0}\"] lors de l''enregistrement de la configuration : {1}") },

        // db.component.DB2ConfigTable.DBERR_LOADING_CONFIG=Error[\"<sqlstate>\"] Loading Config: \"<message>\"
        {"db.component.DB2ConfigTable.DBERR_LOADING_CONFIG",
            new MessageFormat ("Une erreur de base de donn\u00e9es s''est produite [\"{0}\"] lors du chargement de la configuration : {1}") },

        // db.component.DB2ConfigTable.INVALID_CONFIG=Invalid Config: <configName>
        {"db.component.DB2ConfigTable.INVALID_CONFIG",
            new MessageFormat ("Configuration incorrecte : {0}") },

        // db.component.DB2ConfigTable.LOADING_CONFIG_DB=Loading Config from DB: filename: <URL>
        {"db.component.DB2ConfigTable.LOADING_CONFIG_DB",
            new MessageFormat ("Chargement du fichier de configuration \u00e0 partir de la base de donn\u00e9es : {0}") },

        // db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN=Error retrieving CrawlPattern for key :<key> and config: \"<url>\" on reader: <message>
        {"db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN",
            new MessageFormat ("Erreur lors de l''extraction de CrawlPattern pour la cl\u00e9 et la configuration : le flux \"{0}\" est illisible : {1}") },

        // db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND=CrawlPattern out of bounds for group index: <groupIndex> in \"<configName>\".
        {"db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND",
            new MessageFormat ("CrawlPattern se trouve hors des limites pour l''index et le groupe : \"{0}\" dans \"{1}\".") },

        // db.component.CrawlPatternPool.GROUP_NOT_FOUND=Group \"<groupname>\" not found in \"<configName>\".
        {"db.component.CrawlPatternPool.GROUP_NOT_FOUND",
            new MessageFormat ("Le groupe \"{0}\" est introuvable dans \"{1}\".") },

        // db.component.CrawlPatternPool.CONFIG_NOT_FOUND=Config \"<configName>\" not found.
        {"db.component.CrawlPatternPool.CONFIG_NOT_FOUND",
            new MessageFormat ("La configuration \"{0}\" est introuvable.") },

        // db.component.CrawlPatternPool.INVALID_KEY=Invalid Key for CrawlPatternPool: \"<key>\".
        {"db.component.CrawlPatternPool.INVALID_KEY",
            new MessageFormat ("Cl\u00e9 incorrecte pour CrawlPatternPool : \"{0}\".") },


        // db.component.DB2TableAdmin.CREATED_TABLE=Tables created successfully.
        {"db.component.DB2TableAdmin.CREATED_TABLE",
            "DB2TableAdmin : Cr\u00e9ation des tables termin\u00e9e."},

        // db.component.DB2TableAdmin.TABLE_EXISTS=Those tables already exist.
        {"db.component.DB2TableAdmin.TABLE_EXISTS",
            "DB2TableAdmin : Ces tables existent d\u00e9j\u00e0."},

        // db.component.DB2TableAdmin.TABLE_DROPPED=Tables dropped successfully.
        {"db.component.DB2TableAdmin.TABLE_DROPPED",
            "DB2TableAdmin : Suppression des tables termin\u00e9e."},

        // db.component.DB2TableAdmin.NO_LINK_TABLE=No link table to drop.
        {"db.component.DB2TableAdmin.NO_LINK_TABLE",
            "DB2TableAdmin : Aucun lien vers la table \u00e0 supprimer."},

        // db.component.DB2TableAdmin.NO_CRAWL_TABLE=No crawl table to drop.
        {"db.component.DB2TableAdmin.NO_CRAWL_TABLE",
            "DB2TableAdmin : Aucune table de balayage \u00e0 supprimer."},

        // db.util.ConnectionManager:NULLCON=Failed to connect to database
        {"db.util.ConnectionManager:NULLCON",
            "Echec de connexion \u00e0 la base de donn\u00e9es"},

        // db.util.ConnectionManager:FAILCON=Failed to get connection to database : <message>
        {"db.util.ConnectionManager:FAILCON",
            new MessageFormat ("Echec d''obtention de la connexion \u00e0 la base de donn\u00e9es : {0}") },

        // db.util.ConnectionManager:RELCON=Released inactive database connection.
        {"db.util.ConnectionManager:RELCON",
            "Lib\u00e9ration d'une connexion inactive \u00e0 la base de donn\u00e9es"},

        // db.util.ConnectionManager:CONST=Bad database connection condition. Attempt to construct a new connection.
        {"db.util.ConnectionManager:CONST",
            "Etat erron\u00e9 de la connexion \u00e0 la base de donn\u00e9es. Tentative d'\u00e9tablissement d'un nouvelle connexion."},

        // db.util.ConnectionManager:OLDCON=Failed to close old connection: <message> (continuing)
        {"db.util.ConnectionManager:OLDCON",
            new MessageFormat ("Impossible de mettre fin \u00e0 la connexion \u00e0 la base de donn\u00e9es : {0}.  Poursuite en cours...") },

        // db.util.ConnectionManager:NoCONMGR=No Connection manager found. Connection Manager should be initialized.
        {"db.util.ConnectionManager:NoCONMGR",
            "Aucun gestionnaire de connexion d\u00e9tect\u00e9. Le gestionnaire de connexion doit \u00eatre initialis\u00e9."},

        // db.util.ConnectionManager:CONECTING=Connecting to database: <URL> ...
        {"db.util.ConnectionManager:CONECTING",
            new MessageFormat ("Connexion \u00e0 la base de donn\u00e9es en cours : {0} ... ") },

        // db.util.ConnectionManager:CONECTED=Connected to <database>
        {"db.util.ConnectionManager:CONECTED",
            new MessageFormat ("Connexion \u00e0 {0} r\u00e9ussie") },

        // db.util.ConnectionManager:INITIALIZE=Failed to initialize: <exception message>
        {"db.util.ConnectionManager:INITIALIZE",
            new MessageFormat ("Echec d''initialisation : {0}") },

        // db.util.ConnectionManager:INITIALIZE_INFO=ConnectionManager::initialize, begin initialization ...
        {"db.util.ConnectionManager:INITIALIZE_INFO",
            new MessageFormat ("ConnectionManager : :initialize,  begin initialization...") },

        // db.util.Transaction:TROWABLE=Throwable encountered in rs.getObject on column \"<Column>\", data: <data in column>
        {"db.util.Transaction:TROWABLE",
            new MessageFormat ("El\u00e9ment \u00e0 envoyer intercept\u00e9 dans rs.getObject. \"{0}\", donn\u00e9es = {1}") },

        // db.util.Transaction:ABORTFAILTOROLLBACK=Abort invoked, but failed to roll back transaction. Notifying connection manager of bad connection, Reason: <message>
        {"db.util.Transaction:ABORTFAILTOROLLBACK",
            new MessageFormat ("Abandon. Echec d''annulation des modifications. \"Motif : {0},\"Notification d''obtention d''un nouvelle connexion au gestionnaire de connexion.") },

        // db.util.Transaction:CLOSESTATEMENT=Failed to close statement, GCS will wait. : <Resource type> <Resource being closed>
        {"db.util.Transaction:CLOSESTATEMENT",
            new MessageFormat ("Impossible de d\u00e9clarer l''instruction. Doit attendre GCS : {0}") },

        // db.util.Transaction:MESSAGE_ID=<db2transaction> <Reason>
        {"db.util.Transaction:MESSAGE_ID",
            new MessageFormat ("Transaction : :\"{0}\" <\"{1}\">") },

        // db.util.Transaction:UNABLE_TO_TEST_CON=Unable to test connection: <message>
        {"db.util.Transaction:UNABLE_TO_TEST_CON",
            new MessageFormat ("Impossible de tester la connexion : {0}") },

        // gatherer.Gatherer:STARTING=Starting GCS Crawl Engine ...
        {"gatherer.Gatherer:STARTING",
            "Lancement du moteur de balayage GCS..."},

        // gatherer.Gatherer:FINISHED=GCS Stopped. Crawled and summarized <num> URLs in <Time>
        {"gatherer.Gatherer:FINISHED",
            new MessageFormat ("Arr\u00eat de GCS. Balayage et synth\u00e8se de {0} URL dans {1}.") },

        // gatherer.Gatherer.INFO_MONITOR=<CrawlName> - <Run-Time(number)> elapsed, <NumberCrawling(num)> currently crawling, <NumberToCrawl(num)> to crawl - <NumberSummarized(num)> summarized, <NumberSummarizing(num)> currently summarized, <NumberToSummarize(num)> to summarize <total crawl time>
        {"gatherer.Gatherer.INFO_MONITOR",
            new MessageFormat ("{7} - {2} d\u00e9roul\u00e9, {0} en cours de balayage, {1} \u00e0 balayer - {6} synth\u00e9tis\u00e9, {4} en cours de synth\u00e8se, {5} \u00e0 synth\u00e9tiser {8}") },

        // =================================================================================
        // component.config.Config:PARSER_WARNING=  WARNING: Configuration file parser warning: <e.message>
        {"component.config.Config:PARSER_WARNING",
            new MessageFormat ("Avertissement dans l''interpr\u00e9teur du fichier de configuration : {0}") },

        // component.config.Config:PARSER_HAS_WARNINGS=  WARNING: Errors in configuration file.  Check log for details
        {"component.config.Config:PARSER_HAS_WARNINGS",
            "  AVERTISSEMENT : Erreurs dans le fichier de configuration. Pour plus d'informations, reportez-vous au fichier journal."},

        // component.config.Config:CONFIG_FILENAME=Loading configuration file: <filename> ...
        {"component.config.Config:CONFIG_FILENAME",
            new MessageFormat ("Chargement du fichier de configuration : {0} ...") },

        // component.config.Globals:NO_GLOBALS=  WARNING: There are no globals in config file! Using all defaults.
        {"component.config.Globals:NO_GLOBALS",
            "  AVERTISSEMENT : Aucune information g\u00e9n\u00e9rale n'a \u00e9t\u00e9 sp\u00e9cifi\u00e9e dans le fichier de configuration. Utilisation des valeurs par d\u00e9faut."},

        // component.config.Globals:LOG_FILE=  Writing log to \"<filename>\".
        {"component.config.Globals:LOG_FILE",
            new MessageFormat ("  Ecriture du journal principal dans \"{0}\".") },

        // component.config.Globals:SUMMARIES_DIR=  Writing summaries into directory \"<dirname>\".
        {"component.config.Globals:SUMMARIES_DIR",
            new MessageFormat ("  Ecriture des synth\u00e8ses dans le r\u00e9pertoire \"{0}\".") },

        // component.config.CrawlPattern.INIT_SEED_URL= CrawlPattern.initSeeds() Adding seed URL: <Resource URL>
        {"component.config.CrawlPattern.INIT_SEED_URL",
            new MessageFormat (" CrawlPattern.initSeeds() : Ajout de l''URL de la valeur de d\u00e9part {0}") },

        // component.config.CrawlPattern.ADDING_SEED_URL= CrawlPattern.addSeed() Adding seed URL: <NullIfUnknown>
        {"component.config.CrawlPattern.ADDING_SEED_URL",
            new MessageFormat (" CrawlPattern.addSeed() : Ajout de l''URL de la valeur de d\u00e9part {0}") },

        // component.config.CrawlPattern.ADDING_PATTERN= CrawlPattern.addIncludePattern adding pattern: <Pattern>
        {"component.config.CrawlPattern.ADDING_PATTERN",
            new MessageFormat (" CrawlPattern.addIncludePattern() : Ajout de la structure {0}") },


        // GCS_Starting=Starting GCS Crawl/Summarize Engine ...
        {"GCS_Starting",
            "Lancement des fonctions de balayage et d'extraction de GCS..."},

        // GCS_No_Config=You must specify a configuration file name.
        {"GCS_No_Config",
            "Vous devez sp\u00e9cifier un nom de fichier de configuration."},

        // GCS_Config_Error=Shutting down GCS... Configuration Error:\n
        {"GCS_Config_Error",
            "Fermeture en cours de GCS... Erreur de configuration :\n"},

        // GCS_Done=Crawl/Summarize completed.
        {"GCS_Done",
            "Balayage et extraction de GCS termin\u00e9s."},

        // OUT_OF_MEMORY_ERROR=Out of memory error
        {"OUT_OF_MEMORY_ERROR",
            "M\u00e9moire insuffisante"},

        //=========================================
        {"", ""},
        {"", ""},
        {"", new MessageFormat ("") },
        {"", new MessageFormat ("") },

        // urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE=MemoryURLCollection: Can't find or create incremental crawl file <filename> : <Exception message>
        {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
            new MessageFormat ("Impossible de trouver ou de cr\u00e9er le fichier de balayage incr\u00e9mentiel {0} : {1}") },

        // urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER=MemoryURLCollection: Can't create incremental crawl output file <filename> : <Exception message>
        {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
            new MessageFormat ("Impossible de cr\u00e9er le fichier de sortie de balayage incr\u00e9mentiel {0} : {1}") },

        // urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE=BigMemoryURLCollection: Can't find incremental crawl file <filename> : <Exception message>
        {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
            new MessageFormat ("Impossible de trouver le fichier de balayage incr\u00e9mentiel {0} : {1}") },

        // urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER=BigMemoryURLCollection: Can't create incremental crawl output file <filename> : <Exception message>
        {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
            new MessageFormat ("Impossible de cr\u00e9er le fichier de sortie de balayage incr\u00e9mentiel {0} : {1}") },

        // urlpool.MemoryURLContainer.METHOD_FAILED=Failed to set request method \"<method>\" for: <url>
        {"urlpool.MemoryURLContainer.METHOD_FAILED",
            new MessageFormat ("Echec de d\u00e9finition de la m\u00e9thode de demande Set [\"{0}\"] pour : {1}") },

        // urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED=Content type not included: <mime-type>
        {"urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED",
            new MessageFormat ("Type de contenu non compris : {0}") },

        // urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED=Protocol not supported: <protocol>
        {"urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED",
            new MessageFormat ("Protocole non pris en charge : {0}") },

        // urlpool.CrawlWorthy.URL_LONG=URL exceeding <max-length>
        {"urlpool.CrawlWorthy.URL_LONG",
            new MessageFormat ("URL d\u00e9passant {0}") },

        // urlpool.CrawlWorthy.CONTAIN_CYCLE=May contain cycle: <URL>
        {"urlpool.CrawlWorthy.CONTAIN_CYCLE",
            new MessageFormat ("Peut contenir un cycle : {0}") },

        // urlpool.CrawlWorthy.HOST_NOT_INCLUDED=Host not included: <URL>
        {"urlpool.CrawlWorthy.HOST_NOT_INCLUDED",
            new MessageFormat ("H\u00f4te non compris : {0}") },

        // urlpool.CrawlWorthy.EXCLUDED_BY_RULE=Excluded by rule: <rule>
        {"urlpool.CrawlWorthy.EXCLUDED_BY_RULE",
            new MessageFormat ("Exclus par la r\u00e8gle {0}") },

        // netutil.http.IllegalProtocolException:MSG=Illegal protocol
        {"netutil.http.IllegalProtocolException:MSG",
            "Protocole non autoris\u00e9"},

        // netutil.http.IllegalMimeTypeException:MSG=Illegal mime type
        {"netutil.http.IllegalMimeTypeException:MSG",
            "Type MIME non autoris\u00e9"},

        // parsetools.ParsingException:MSG=Parsing Exception
        {"parsetools.ParsingException:MSG",
            "Exception de l'interpr\u00e9teur"},

        // parsetools.ParsingException:EXC=Parsing Exception: <message>
        {"parsetools.ParsingException:EXC",
            new MessageFormat ("Exception de l''interpr\u00e9teur : {0}") },

        // parsetools.TransformingException:MSG=Exception: Transforming
        {"parsetools.TransformingException:MSG",
            "Exception : Transformer"},

        // parsetools.UnparsingException:MSG=Exception: Unparsing
        {"parsetools.UnparsingException:MSG",
            "Exception : Unparser"},

        // parestools.html.HtmlFilterException:MSG=Exception: HtmlFilter
        {"parestools.html.HtmlFilterException:MSG",
            "Exception : HtmlFilter"},

        // parestools.html.HtmlFilterException:EXC= Exception: <message>
        {"parestools.html.HtmlFilterException:EXC",
            new MessageFormat ("Exception : {0}") },

        // summarizer.ScheduleException.STOP=Summarization Scheduler stopped
        // No placeholders in text
        {"summarizer.ScheduleException.STOP",
            "Le programme de synth\u00e8se a \u00e9t\u00e9 interrompu"},

        // summarizer:SCHEXC=Scheduler exception
        {"summarizer:SCHEXC",
            "Exception de planification"},

        // summarizer:EXC=Exception; skipping
        {"summarizer:EXC",
            "Exception, poursuite"},

        // summarizer:EXCSUM=Exception during summarization: <message>
        {"summarizer:EXCSUM",
            new MessageFormat ("Exception lors de la synth\u00e8se : {0}") },

        // summarizer.AssertException:MSG=Assertion exception
        {"summarizer.AssertException:MSG",
            "Exception d'affirmation"},

        // summarizer.StringSkimmerException:MSG=StringSkimmer exception
        {"summarizer.StringSkimmerException:MSG",
            "Exception StringSkimmer"},

        // summarizer.SummarizationException:MSG=Summarization on Resource Exception
        {"summarizer.SummarizationException:MSG",
            "Exception de synth\u00e8se"},

        // summarizer.SummarizationException:EXC=Exception raised: <message>: <url>
        {"summarizer.SummarizationException:EXC",
            new MessageFormat ("Exception envoy\u00e9e : {0}: {1}") },

        // summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS=Summarization error: <class name> expected <expected class> but got <actual class>
        {"summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS",
            new MessageFormat ("Erreur de synth\u00e8se : {0} attendait {1} et a obtenu {2}") },

        // summarizer.SUMMARY_FAILED_X_FOR_Y=Failed to Summarize: <url>:<message>
        {"summarizer.SUMMARY_FAILED_X_FOR_Y",
            new MessageFormat ("Echec de synth\u00e8se : {0}: {1}") },

        // crawler.ScheduleException.STOP=Crawler Scheduler stopped
        {"crawler.ScheduleException.STOP",
            "Le moteur de balayage a \u00e9t\u00e9 interrompu"},

        // util.filepool.AlreadyInFilePoolException:MSG=Can't get file \"<filename>\" because it's already in file pool
        {"util.filepool.AlreadyInFilePoolException:MSG",
            new MessageFormat ("Impossible d''obtenir le fichier \"{0}\" car il se trouve d\u00e9j\u00e0 dans la r\u00e9serve de fichiers") },

        // util.filepool.NotInFilePoolException:MSG=Can't release file \"<filename>\" - it's not in the file pool
        {"util.filepool.NotInFilePoolException:MSG",
            new MessageFormat ("Impossible de lib\u00e9rer le fichier \"{0}\" car il ne se trouve pas dans la r\u00e9serve de fichiers") },

        // util.jdp.IncorrectClassForFactoryException:MSG=IncorrectClassForFactory Error
        {"util.jdp.IncorrectClassForFactoryException:MSG",
            "Erreur IncorrectClassForFactory"},

        // util.jdp.NotImplementedException:MSG=Function not yet implemented
        {"util.jdp.NotImplementedException:MSG",
            "Fonction pas encore mise en oeuvre"},


        //----------------------------------------------------------------

        // db.component.DB2URLContainer.IOEX=I/O exception on retrieval: <message>
        {"db.component.DB2URLContainer.IOEX",
            new MessageFormat ("Exception d''E-S lors de l''extraction : {0}") },

        // db.component.DB2URLContainer.NULL_POINTER=Null Pointer Exception: <message>
        {"db.component.DB2URLContainer.NULL_POINTER",
            new MessageFormat ("Exception de pointeur vide : {0}") },

        // db.component.DB2URLContainer:IOEX I/O exception on retrieval: <message>
        {"db.component.DB2URLContainer:IOEX",
            new MessageFormat ("Exception d''E-S lors de l''extraction : {0}") },

        // db.component.DB2URLContainer:NULLPOINT Null Pointer Exception: <message>
        {"db.component.DB2URLContainer:NULLPOINT",
            new MessageFormat ("Exception de pointeur vide : {0}") },

        // db.component.DB2URLCollection:DBERR=Database Exception.  Aborting transaction.: <message>
        {"db.component.DB2URLCollection:DBERR",
            new MessageFormat ("Exception de base de donn\u00e9es. Abandon de la transaction : {0}") },

        //----------------------------------------------------------------

        // db.component.DB2ComponentException.WRAP_EXCEPTION_X="{0}"
        {"db.component.DB2ComponentException.WRAP_EXCEPTION_X",
            new MessageFormat ("{0}") },

        // db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y="{0}" for <URL>
        {"db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y",
            new MessageFormat ("{0} : {1}") },

        // db.component.DB2ComponentException:WH while handling: \"<ORIGINAL-URL>\"
        {"db.component.DB2ComponentException:WH",
            new MessageFormat ("lors de la gestion : {0}") },

        // db.util.TransactionException Database error.  Aborting transaction.
        {"db.util.TransactionException",
            "Erreur de base de donn\u00e9es. Abandon de la transaction"},

        // db.util.TransactionException-WR Database error.  Aborting transaction.: <Original exception>
        {"db.util.TransactionException-WR",
            new MessageFormat ("Erreur de base de donn\u00e9es. Abandon de la transaction : {0}") },

        // db.util.ImplementationException Internal implementation error
        {"db.util.ImplementationException",
            "Erreur d'impl\u00e9mentation interne"},

        // component.ImplementationException:MSG Internal implementation error
        {"component.ImplementationException:MSG",
            "Erreur d'impl\u00e9mentation interne"},

        // component.ScheduleException:MSG Scheduler exception.
        {"component.ScheduleException:MSG",
            "Exception de planification."},

        // component.GCSThreadGroup.UNCAUGHT_EXCEPTION=FATAL: uncaught <Exception Type> has destroyed the <ThreadName> Thread: <Detail Messages>
        {"component.GCSThreadGroup.UNCAUGHT_EXCEPTION",
         new MessageFormat ("Erreur fatale : une exception {1} non intercept\u00e9e a d\u00e9truit l''unit\u00e9 d''ex\u00e9cution {0} : {2}") },

        // component.config.GroupNotUniqueException:MSG Config error.  Group names must be unique.
        {"component.config.GroupNotUniqueException:MSG",
            "Erreur de configuration. Les noms de groupe doivent \u00eatre uniques"},

        // component.config.MimeTypeNotUniqueException:MSG Config error.  Mime types must be unique.
        {"component.config.MimeTypeNotUniqueException:MSG",
            "Erreur de configuration. Les types MIME doivent \u00eatre uniques"},


        //------------------------------------------------------------------

        // component.config.ConfigException.LOCALE=Config error.  Cannot parse current locale specification: <sName> = <sValue>
        {"component.config.ConfigException.LOCALE",
         new MessageFormat ("Erreur de configuration. Impossible d''analyser la syntaxe des param\u00e8tres r\u00e9gionaux actuels : informations g\u00e9n\u00e9rales {0}=\"{1}\"") },

        // component.config.ConfigException.LOG_FILE=Config error.  Unable to create or open log file : <sName> = <sValue>
        {"component.config.ConfigException.LOG_FILE",
         new MessageFormat ("Erreur de configuration. Impossible de cr\u00e9er ou  d''ouvrir un fichier journal : {0}=\"{1}\"") },

        // ####################################################################
        // component.config.ConfigException.FILEPOOL_FACTORY=Config Error: A file pool class file or its parameters possibly invalid : Globals <sName>=<sValue>
        {"component.config.ConfigException.FILEPOOL_FACTORY",
         new MessageFormat ("Erreur de configuration. Une classe de r\u00e9serve de fichiers est probablement incorrecte : informations g\u00e9n\u00e9rales {0}=\"{1}\"") },

        // component.config.ConfigException.MONITOR_TIME=Config Error: The global attribute <sName> must be \"on\", \"off\" or decimalNumber: but not <sName>=<sValue>
        {"component.config.ConfigException.MONITOR_TIME",
         new MessageFormat ("Erreur de configuration. L''attribut d''informations  g\u00e9n\u00e9rales \"{0}\" doit prendre la valeur \"on\", \"off\" ou doit correspondre \u00e0 un nombre d\u00e9cimal, mais pas {0}=\"{1}\"") },

        // component.config.ConfigException.NUM_THREADS=Config Error: The number of gatherer and scanner threads must be a positive integer : Globals <sName>=<sValue>
        {"component.config.ConfigException.NUM_THREADS",
         new MessageFormat ("Erreur de configuration. Le nombre de moteurs de balayage et de synth\u00e8se doit correspondre \u00e0 un entier positif : informations g\u00e9n\u00e9rales {0}={1}") },

        // component.config.ConfigException.component.config.ConfigException.POS_INT=Config Error: The global attribute <sName> must be positive integer : Globals <sName>=<sValue>
        {"component.config.ConfigException.component.config.ConfigException.POS_INT",
         new MessageFormat ("Erreur de configuration. L''attribut \"{0}\" doit prendre une valeur correspondant \u00e0 un entier positif : informations g\u00e9n\u00e9rales {0}={1}") },

        // component.config.ConfigException.component.config.ConfigException.TOO_SMALL=Config Error: The global attribute <sName> must be an integer > <sValue>
        {"component.config.ConfigException.component.config.ConfigException.TOO_SMALL",
         new MessageFormat ("Erreur de configuration. L''attribut \"{0}\" doit prendre une valeur correspondant \u00e0 un entier sup\u00e9rieur \u00e0 {1}") },

        // component.config.ConfigException.MAX_URLS=Config error. The max number of urls to run must be an integer : Globals <sName>=<sValue>
        {"component.config.ConfigException.MAX_URLS",
         new MessageFormat ("Erreur de configuration. Le nombre maximal d''URL \u00e0 faire d\u00e9rouler doit \u00eatre un entier : informations g\u00e9n\u00e9rales {0}=\"{1}\"") },

        // component.config.ConfigException.GLOBALS_URLCONTAINER=Config Error: A urlcontainer class file can not be specified as a global any more.  Use <urlpool-config> element instead: <sName>=<sValue>
        {"component.config.ConfigException.GLOBALS_URLCONTAINER",
         new MessageFormat ("Erreur de configuration. Vous ne pouvez plus indiquer de classe URLContainer \u00e0 l''aide de la notation {0}=\"{1}\". Au lieu de cela, utilisez l''\u00e9l\u00e9ment <urlpool-config> des informations g\u00e9n\u00e9rales.") },

        // component.config.ConfigException.GLOBALS_URLCOLLECTION=Config Error: A urlcollection class file can not be specified as a global any more.  Use <urlpool-config> element instead: <sName>=<sValue>
        {"component.config.ConfigException.GLOBALS_URLCOLLECTION",
         new MessageFormat ("Erreur de configuration. Vous ne pouvez plus indiquer de classe URLCollection \u00e0 l''aide de la notation {0}=\"{1}\". Au lieu de cela, utilisez l''\u00e9l\u00e9ment <urlpool-config> des informations g\u00e9n\u00e9rales.") },

        // component.config.ConfigException.URLCOLLECTION_CLASS=Config Error: The urlpool-config element needs a urlcollection-class attribute
        {"component.config.ConfigException.URLCOLLECTION_CLASS",
         "Erreur de configuration. Vous devez indiquer un attribut urlcollection-class pour l'\u00e9l\u00e9ment urlpool-config."},

        // component.config.ConfigException.URLCONTAINER_CLASS=Config Error: The urlpool-config element needs a urlcontainer-class attribute
        {"component.config.ConfigException.URLCONTAINER_CLASS",
         "Erreur de configuration. Vous devez indiquer un attribut urlcontainer-class pour l'\u00e9l\u00e9ment urlpool-config."},

        // component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND=Config Error: The urlcollection class can not be loaded : Globals <sName>=<sValue>
        {"component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND",
         new MessageFormat ("Erreur de configuration. La classe URLCollection est introuvable : {0}=\"{1}\"") },

        // component.config.ConfigException.URLCOLLECTION_FACTORY=Config Error: A urlcollection class file or its parameters possibly invalid: Globals <sName>=<sValue>
        {"component.config.ConfigException.URLCOLLECTION_FACTORY",
         new MessageFormat ("Erreur de configuration. La classe URLCollection ou ses param\u00e8tres sont probablement incorrects : {0}=\"{1}\"") },

        // component.config.ConfigException.URLCONTAINER_FACTORY=Config Error: A urlcontainer class file possibly invalid : Globals <sName>=<sValue>
        {"component.config.ConfigException.URLCONTAINER_FACTORY",
         new MessageFormat ("Erreur de configuration. La classe URLContainer est probablement incorrecte : {0}=\"{1}\"") },

        // component.config.ConfigException.URLCOLLECTION_PARAMS=Config Error: Too many urlpool-params specified for the type of the url pool being specified.
        {"component.config.ConfigException.URLCOLLECTION_PARAMS",
         "Erreur de configuration. Un nombre trop important d'attributs urlpool-params est indiqu\u00e9 pour ce type de r\u00e9serve d'URL."},

        // component.config.ConfigException.CONFIG_NOT_FOUND=Config Error: Configuration file <filename> is not found.
        {"component.config.ConfigException.CONFIG_NOT_FOUND",
         new MessageFormat ("Erreur de configuration. Le fichier de configuration \"{0}\" est introuvable.") },

        // component.config.ConfigException.CONFIG_DTD_NOT_FOUND=Config Error: Configuration file <filename>'s DTD file is not found.
        {"component.config.ConfigException.CONFIG_DTD_NOT_FOUND",
         new MessageFormat ("Erreur de configuration. La DTD du fichier de configuration \"{0}\" est introuvable.") },

        // component.config.ConfigException.NO_GROUPS=Config Error: There are no groups specified so there is nothing to do.
        {"component.config.ConfigException.NO_GROUPS",
         "Erreur de configuration. Aucun groupe n'est indiqu\u00e9. Par cons\u00e9quent, il n'y a rien \u00e0 d\u00e9rouler."},

        // component.config.ConfigException.GROUP_NOT_UNIQUE=Config error: Group names have to be unique, but you have multiple groups named <group name> in the config file.
        {"component.config.ConfigException.GROUP_NOT_UNIQUE",
         new MessageFormat ("Erreur de configuration. Les noms de groupe doivent \u00eatre uniques et vous avez indiqu\u00e9 plusieurs groupes \"{0}\" dans le fichier de configuration.") },

        // component.config.ConfigException.NO_GROUP_NAME=Config Error: You must specify name for each group in the configuration file.
        {"component.config.ConfigException.NO_GROUP_NAME",
         "Erreur de configuration. Vous devez indiquer un nom pour chaque groupe dans le fichier de configuration."},

        // component.config.ConfigException.NO_CRAWL_PATTERN_LIST=Config Error: You must specify a crawl-pattern-list attribute for group <group-name> in the configuration file.
        {"component.config.ConfigException.NO_CRAWL_PATTERN_LIST",
         new MessageFormat ("Erreur de configuration. Vous devez indiquer un attribut crawl-pattern-list pour le groupe \"{0}\" dans le fichier de configuration.") },

        // component.config.ConfigException.NO_SEED_LIST=Config Error: You must specify a list of seeds for every crawl-pattern attribute in group \"<group name>\" in the configuration file.
        {"component.config.ConfigException.NO_SEED_LIST",
         new MessageFormat ("Erreur de configuration. Vous devez indiquer une liste de valeurs de d\u00e9part pour tous les attributs crawl-patterns du groupe \"{0}\" dans le fichier de configuration.") },

        // component.config.ConfigException.BAD_RECURSION_DEPTH=Config Error: recursion depth of group \"<group name>\" must be -1 or a positive integer.  Not recursion-depth = \"<recursion depth>\"
        {"component.config.ConfigException.BAD_RECURSION_DEPTH",
         new MessageFormat ("Erreur de configuration. La profondeur de r\u00e9cursion du groupe \"{1}\" doit \u00eatre -1 ou un entier positif. Et non recursion-depth = \"{0}\".") },

        // component.config.ConfigException.SEED_URL_EMPTY=Config error: One of the seed url is empty.
        {"component.config.ConfigException.SEED_URL_EMPTY",
         "Erreur de configuration. L'une des valeurs de d\u00e9part de l'URL est vide."},

        // component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME=Config error: You specified HTTP protocol specific authentication for seed url \"<seed url>\" but did not specify a username.
        {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME",
         new MessageFormat ("Erreur de configuration. Vous avez indiqu\u00e9 une authentification sp\u00e9cifique au protocole HTTP pour l''URL de la valeur de d\u00e9part \"{0}\", mais vous n''avez pas sp\u00e9cifi\u00e9  de nom d''utilisateur.") },

        // component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD=Config error: You specified HTTP protocol specific authentication for seed url \"<seed url>\" but did not specify a password.
        {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD",
         new MessageFormat ("Erreur de configuration. Vous avez indiqu\u00e9 une authentification sp\u00e9cifique au protocole HTTP pour l''URL de la valeur de d\u00e9part \"{0}\", mais vous n''avez pas sp\u00e9cifi\u00e9  de mot de passe.") },

        // component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE= Config error: The HTTP protocol specific authentication for seed url \"<seed url>\" inheritable attribute must be \"true\" or \"false\" not inheritable = \"<value>\".
        {"component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE",
         new MessageFormat ("Erreur de configuration. L''attribut d''h\u00e9ritage de l''authentification sp\u00e9cifique au protocole HTTP (URL de la valeur de d\u00e9part \"{0}\") doit prendre la valeur \"true\" ou \"false\", et non inheritable = \"{1}\".") },

        // component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE=Config error: The inheritable attribute of the HTTP protocol specific message header name <header name> for seed url \"<seed url>\" must be \"true\" or \"false\" not inheritable = \"<value>\".
        {"component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE",
         new MessageFormat ("Erreur de configuration. L''attribut inheritable du nom d''en-t\u00eate de message sp\u00e9cifique au protocole HTTP \"{1}\" (URL de la valeur de d\u00e9part \"{0}\") doit prendre la valeur \"true\" ou \"false\", et non inheritable = \"{2}\".") },

        // component.config.ConfigException.UNKNOWN_HTTP_METHOD=Config error: Unknown HTTP specific method = <method> (seed url = <seed_url>). Should be a method = get/head/post.
        {"component.config.ConfigException.UNKNOWN_HTTP_METHOD",
         new MessageFormat ("Erreur de configuration. M\u00e9thode sp\u00e9cifique \u00e0 HTTP inconnue = \"{1}\" (URL de valeur de d\u00e9part = \"{0}\"). Doit prendre une valeur de m\u00e9thode = \"get\", \"post\" ou \"head\".") },

        // component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN=Config Error: Missing class attribute of a url-predicate-pattern in group \"<group name>\"
        {"component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN",
         new MessageFormat ("Erreur de configuration. Il manque l''attribut de classe de url-predicate-pattern dans le groupe \"{0}\".") },

        // component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS=Config Error: Can not load the class = attribute \"<class>\" of a url-predicate-pattern for group \"<group name>\"
        {"component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS",
         new MessageFormat ("Erreur de configuration. La classe url-predicate-pattern = l''attribut \"{1}\" ne peut pas \u00eatre charg\u00e9 pour le groupe \"{0}\".") },

        // component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN=Config error: \"<pattern name>\" in group \"<group name>\" is not a valid type of exclude/include pattern.
        {"component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN",
         new MessageFormat ("Erreur de configuration. \"{0}\" dans le groupe \"{1}\" n''est pas un type correct de structure d''exclude/include.") },

        // component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN=Config Error: You must have either a match or nmatch attribute with every url-regex-pattern in group \"<group name>\"
        {"component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN",
         new MessageFormat ("Erreur de configuration. Vous devez disposer d''un attribut match ou nmatch pour chaque url-regex-pattern du groupe \"{0}\".") },

        // component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN=Config Error: Missing name attribute of a url-name-pattern in group \"<group name>\"
        {"component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN",
         new MessageFormat ("Erreur de configuration. Il manque l''attribut de nom d''un url-name-pattern dans le groupe \"{0}\".") },

        // component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN=Config Error: Invalid regular expression in match attribute of url-regex-pattern = \"<match attribute>\" in group \"<group name>\".  <Message>
        {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN",
         new MessageFormat ("Erreur de configuration. Expression r\u00e9guli\u00e8re incorrecte dans l''attribut match de url-regex-pattern = \"{2}\" dans le groupe \"{0}\". {1}") },

        // component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS=Config Error: Invalid regular expression in match attribute of url-regex-pattern = \"<match attribute>\" options = \"<options attribute>\" in group \"<group name>\".  <Message>
        {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
         new MessageFormat ("Erreur de configuration. Expression r\u00e9guli\u00e8re incorrecte dans l''attribut match de url-regex-pattern = \"{2}\" options = \"{3}\" dans le groupe  \"{0}\". {1}") },

        // component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN=Config Error: Invalid regular expression in nmatch attribute of url-regex-pattern = \"<nmatch attribute>\" in group \"<group name>\".  <Message>
        {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN",
         new MessageFormat ("Erreur de configuration. Expression r\u00e9guli\u00e8re incorrecte dans l''attribut nmatch de url-regex-pattern = \"{2}\" dans le groupe \"{0}\".  {1}") },

        // component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS=Config Error: Invalid regular expression in nmatch attribute of url-regex-pattern = \"<nmatch attribute>\" options = \"<options attribute>\" in group \"<group name>\".  <Message>
        {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
         new MessageFormat ("Erreur de configuration. Expression r\u00e9guli\u00e8re incorrecte dans l''attribut nmatch de url-regex-pattern = \"{2}\" options = \"{3}\" dans le groupe \"{0}\". {1}") },

        // component.config.ConfigException.NO_CONTENT_TYPE=Config Error: None of the content descriptors specify a content type in group \"<group name>\"
        {"component.config.ConfigException.NO_CONTENT_TYPE",
         new MessageFormat ("Erreur de configuration. Aucun type de contenu n''a \u00e9t\u00e9 sp\u00e9cifi\u00e9 pour l''un des descripteurs de contenu dans le groupe \"{0}\".") },

        // component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND=Config Error: The resource summarizable class \"<resource summarizable>\" can not be found for the content descriptor \"<content type>\"
        {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND",
         new MessageFormat ("Erreur de configuration. La classe \"{1}\" qui peut \u00eatre synth\u00e9tis\u00e9e est introuvable pour le descripteur de contenu \"{2}\" dans le groupe \"{0}\".") },

        // component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND=Config Error: The resource summarymaker class \"<resource summarymaker>\" can not be found for the content descriptor \"<content type>\"
        {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND",
         new MessageFormat ("Erreur de configuration. La classe \"{1}\" de cr\u00e9ation de synth\u00e8ses est introuvable pour le descripteur de contenu \"{2}\" dans le groupe \"{0}\".") },

        // component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR=Config Error: The resource summarizable \"<resource summarizable>\" can not be constructed for the content descriptor \"<content type>\"
        {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR",
         new MessageFormat ("Erreur de configuration. Impossible de cr\u00e9er l''\u00e9l\u00e9ment \"{1}\" qui peut \u00eatre synth\u00e9tis\u00e9 pour le descripteur de contenu \"{2}\" dans le groupe \"{0}\".") },

        // component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR=Config Error: The resource summarymaker \"<resource summarymaker>\" can not be constructed for the content descriptor \"<content type>\"
        {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR",
         new MessageFormat ("Erreur de configuration. Impossible de cr\u00e9er l''\u00e9l\u00e9ment \"{1}\" de cr\u00e9ation de synth\u00e8ses pour le descripteur de contenu \"{2}\" dans le groupe \"{0}\".") },

        // component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND=Config Error: The host summarizable class \"<host summarizable>\" can not be found for the protocol descriptor \"<protocol type>\"
        {"component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND",
         new MessageFormat ("Erreur de configuration. La classe \"{1}\" qui peut \u00eatre synth\u00e9tis\u00e9e est introuvable pour le descripteur de protocole \"{2}\" dans le groupe \"{0}\".") },

        // component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND=Config Error: The host summarymaker class \"<host summarymaker>\" can not be found for the protocol descriptor \"<protocol type>\"
        {"component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND",
         new MessageFormat ("Erreur de configuration. La classe \"{1}\" de cr\u00e9ation de synth\u00e8ses est introuvable pour le descripteur de protocole \"{2}\" dans le groupe \"{0}\".") },

        // component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR=Config Error: The host summarizable \"<host summarizable>\" can not be constructed for the protocol descriptor \"<protocol type>\"
        {"component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR",
         new MessageFormat ("Erreur de configuration. Impossible de cr\u00e9er l''\u00e9l\u00e9ment \"{1}\" qui peut \u00eatre synth\u00e9tis\u00e9 pour le descripteur de protocole \"{2}\" dans le groupe \"{0}\".") },

        // component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR=Config Error: The host summarymaker \"<host summarymaker>\" can not be constructed for the protocol descriptor \"<protocol type>\"
        {"component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR",
         new MessageFormat ("Erreur de configuration. Impossible de cr\u00e9er l''\u00e9l\u00e9ment \"{1}\" de cr\u00e9ation de synth\u00e8ses pour le descripteur de protocole \"{2}\" dans le groupe \"{0}\".") },

        // component.config.ConfigException.NO_SEED_URLS=Config Error: No seed URLs specified.  Nothing to run.
        {"component.config.ConfigException.NO_SEED_URLS",
         "Erreur de configuration. Aucune URL de valeur de d\u00e9part n'a \u00e9t\u00e9 sp\u00e9cifi\u00e9e. Aucun \u00e9l\u00e9ment \u00e0 d\u00e9rouler."},

        // component.config.ConfigException.UNKNOWN_HANDLER_TYPE=Config Error: Unknown tag \"<given tag>\" in summarizer-config element of group <group name>.  Should be \"protocol-handler\" or \"content-handler\"
        {"component.config.ConfigException.UNKNOWN_HANDLER_TYPE",
         new MessageFormat ("Erreur de configuration. Balise \"{1}\" inconnue dans l''\u00e9l\u00e9ment summarizer-config du groupe {0}. Il doit s''agir de \"protocol-handler\" ou de \"content-handler\".") },

        // component.config.ConfigException.PROPS_FILE_NOT_FOUND=Config Error: Properties file not found: \"<filename>\"
        {"component.config.ConfigException.PROPS_FILE_NOT_FOUND",
         new MessageFormat ("Erreur de configuration. Le fichier de propri\u00e9t\u00e9s \"{0}\" est introuvable.") },

        // component.config.ConfigException.CANT_READ_PROPS_FILE=Config Error: Can't read properties file: \"<filename>\"
        {"component.config.ConfigException.CANT_READ_PROPS_FILE",
         new MessageFormat ("Erreur de configuration. Impossible de lire le fichier de propri\u00e9t\u00e9s \"{0}\".") },

        // component.config.URLNamePattern.NO_SLASH_IN_FILE=WARNING: Configuration file: url-obj-pattern \"file\" part should start with '/' or '*' (file = <file>).  Adding a slash to the pattern.
        {"component.config.URLNamePattern.NO_SLASH_IN_FILE",
         new MessageFormat ("Avertissement dans le fichier de configuration : la partie \"file\" de url-obj-pattern doit commencer par ''/'' ou ''*'' (fichier = \"{0}\"). Ajout d''une barre oblique \u00e0 la structure") },

        // component.config.URLObjPattern.NO_SLASH_IN_PATH=WARNING: Configuration file: url-obj-pattern \"path\" part should always start with '/' or '*' (path = <path>).  Adding a slash to beginning of path pattern.
        {"component.config.URLObjPattern.NO_SLASH_IN_PATH",
         new MessageFormat ("Avertissement dans le fichier de configuration : la partie \"path\" de url-obj-pattern doit commencer par ''/'' ou ''*'' (chemin = \"{0}\"). Ajout d''une barre oblique \u00e0 la structure") },

        // component.config.URLNamePattern.PROTOCOL_IN_HOST=WARNING: Configuration file: url-obj-pattern \"host\" part should not include protocol (host = <host>).  Removing protocol from pattern.
        {"component.config.URLNamePattern.PROTOCOL_IN_HOST",
         new MessageFormat ("Avertissement dans le fichier de configuration : la partie \"host\" de url-obj-pattern ne doit pas inclure de protocole (h\u00f4te = \"{0}\"). Suppression du protocole dans la structure.") },

        // component.config.ConfigException.CANT_PARSE_PROXY_PORT=Config Error: System property proxyPort = \"<proxyPort>\" is not an integer.
        {"component.config.ConfigException.CANT_PARSE_PROXY_PORT",
         new MessageFormat ("Erreur de configuration. La propri\u00e9t\u00e9 syst\u00e8me proxyPort = \"{0}\" n''est pas un entier.") },


        //--------------------------------------------------------------------------------------------------------
        {"", ""},
        {"", ""},
        {"", new MessageFormat ("") },
        {"", new MessageFormat ("") },
        {"", ""},

    };


    /**
     * This expression is built only from string literals, so it is a compile-time constant and its
     * joined text, with its \n line breaks, is fixed in this class file. It is not a row of the
     * contents array, so no bundle lookup ever returns it.
     */
    private static final String copyright = "Licensed Materials - Property of Acme" + "\n" +
    "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)" + "\n" +
    "(c ) Copyright Acme Corp. 1998,2002." + "  All Rights Reserved." + "\n" +
    "US Government Users Restricted Rights -" + "\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule" + "\n" +
    "Contract with Acme Corporation";

}

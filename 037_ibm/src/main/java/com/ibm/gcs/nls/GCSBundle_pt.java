/*
 * Supplies Portuguese text for the program's log and error messages as a ListResourceBundle. It
 * maps dotted keys, grouped by the component that emits them, to either a plain String or a
 * prebuilt MessageFormat. The ResourceBundle machinery builds the class through its public
 * no-argument constructor, calls getContents, and indexes the returned key/value pairs. The static
 * contents table is the only state, and every lookup shares it. Callers fetch a value with
 * getObject and, for MessageFormat entries, call format with an argument array whose positions
 * match the {n} placeholders.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * The _pt suffix follows the ResourceBundle naming convention, so a getBundle request for this
 * family with a Portuguese-language locale resolves to this class. Keys absent here are looked up
 * in a linked parent bundle, if one exists. Because values are a mix of String and MessageFormat,
 * getString works only for the String entries; asking getString for a MessageFormat entry throws
 * ClassCastException. Code that handles both kinds must use getObject and test the type.
 */
public class GCSBundle_pt extends ListResourceBundle {
    /**
     * A compile-time constant notice held only as a private static field. It is not an entry of
     * contents, so no key lookup on this bundle ever returns it. Editing or removing it does not
     * change any translated message.
     */
    private static final String copyright = "Licensed Materials - "
        + "Property of Examplesoft\n"
        + "Examplesoft Enterprise Information Portal  for "
        + "Multiplatforms V8.1  "
        + "(program number 5724-B43)\n"
        + "(c ) Copyright Examplesoft Corp. 1998,2002.  "
        + "All Rights Reserved.\n"
        + "US Government Users Restricted Rights -\n"
        + "Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule\n"
        + "Contract with Examplesoft Corporation";

    /**
     * ResourceBundle.getBundle creates bundle classes by reflection through a public no-argument
     * constructor. Removing this constructor, or adding one with parameters without keeping this
     * one, would stop the bundle from loading for Portuguese locales. Lookups would then fall back
     * to another bundle in the chain or fail with MissingResourceException.
     */
    public GCSBundle_pt() {
    }

    /**
     * Returns the static contents array itself rather than a copy, so every caller sees the same
     * row objects. ListResourceBundle calls this when it first needs a value and copies the pairs
     * into its own lookup map. Each row must be a two-element array with a String key and a
     * non-null value, or that loading step throws. In the JDK implementation the pairs are
     * inserted in order, so when a key appears twice, the later row is the value lookups return.
     */
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Each row is {key, value}. A MessageFormat value is parsed once, when the class initializes,
     * using the default format locale at that time, and is then reused on every format call.
     * Arguments are matched by index, not by their order in the text. For GCSHttpConnection.302
     * with arguments {"301", "a", "b", "2"}, the output is "301: redireccionar 2 de: a para: b".
     * In MessageFormat patterns, two single quotes produce one literal quote, so ''/'' prints as
     * '/'. Plain String values containing {0} are returned unformatted; the caller must format
     * them.
     */
    static final Object[][] contents = {
        // keys for gcs.summaries.list
      { "gcs.summaries.list.SUMMARY_INFO",
          new MessageFormat("originalUrl={0} resourceUrl={1} "
          + "summaryFilename={2} overwroteSummary={3}") },
        // keys for GCSHttpConnection
      { "GCSHttpConnection.200",
          new MessageFormat("{0}: {1}, última modificação em: {2}") },
      { "GCSHttpConnection.304",
          new MessageFormat("304: {0}, inalterada desde: {1}") },
      { "GCSHttpConnection.404",
          new MessageFormat("404: {0}") },
      { "GCSHttpConnection.302",
          new MessageFormat(
          "{0}: redireccionar {3} de: {1} para: {2}") },
      { "GCSHttpConnection.NNN",
          new MessageFormat("{0}: {1}") },
      { "GCSHttpConnection.HTTP_PROXY",
          new MessageFormat("A utilizar proxy HTTP \"{0}\": {1}") },
      { "GCSHttpConnection.ORIGINALURL",
          new MessageFormat("getContentType: para \"{0}\" devolve UNKNOWN") },
      { "GCSHttpConnection.ACQUIRING_ROBOTTXT",
          new MessageFormat("A adquirir robots.txt para {0}") },
      { "GCSHttpConnection.CANT_CONNECT",
          new MessageFormat("Impossível ligar a {0}") },
      { "GCSHttpConnection.REDIRECT_BROKEN",
          new MessageFormat(
          "{0}: redireccionar {3} de: {1} para partido: {2}") },
      { "GCSHttpConnection.REDIRECT_MAX",
          new MessageFormat(
          "{0}: redireccionar {2} sobre máx. de: {1} ") },
      { "GCSHttpConnection.CONNECT_ERROR",
          new MessageFormat("Erro de ligação: {0}") },
      { "GCSHttpConnection.BIND_ERROR",
          new MessageFormat("Erro de associação: {0}") },
      { "GCSHttpConnection.SOCKET_ERROR",
          new MessageFormat("Erro de socket: {0}") },
      { "GCSHttpConnection.UNKNOWN_HOST",
          new MessageFormat("Sistema central desconhecido: {0}") },
      { "GCSHttpConnection.INTERRUPTED",
          new MessageFormat("Crawl abandonado: Interrompido: {0}") },
      { "GCSHttpConnection.ABANDONING",
          new MessageFormat("Crawl abandonado: {0} falhas de ligação: {1}") },
      { "GCSHttpConnection.NO_ROUTE_TO_HOST",
          new MessageFormat("Não há encaminhamento para o sistema central: {0}") },
      { "GCSHttpConnection.ROBOTS_NOT_ALLOWED",
          new MessageFormat("Não são permitidos robots") },

        // keys for netutil.SocketFactory
      { "netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y",
          new MessageFormat(
          "O socket esgotou o tempo de espera ao fim de {0} ms: {1} ") },

        // keys for GCSHttpContentHandler
      { "GCSHttpContentHandler.INTERRUPT_IOEXCEPTION",
          new MessageFormat("InterruptedIOException ao ler a partir de {0}") },
      { "GCSHttpContentHandler.IOEXCEPTION",
          new MessageFormat("IOException ao ler a partir de {0}") },

        // keys for summarizer
      { "summarizer.SUMMARIZED_X",
          new MessageFormat("Operação de resumo terminada: {0}") },
      { "summarizer.SUMMARY_FAILED_X_FOR_Y",
          new MessageFormat("Falha no resumo: {0}: {1}") },
      { "summarizer.ERROR_X",
          new MessageFormat("Erro no resumo: {0}") },
      { "summarizer.CANNOT_INSTANTIATE_X_(Y)",
          new MessageFormat("Impossível instanciar: {0} {1}") },

        // keys for summarizer.resource.MarkupSummarizable
      { "summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION",
          new MessageFormat(
          "a ignorar, URL ultrapassa o comprimento de recorrência: {0}")},
      { "summarizer.resource.MarkupSummarizable.URL_NO_HREF",
          new MessageFormat(
          "a ignorar, URL não contém um HREF: {0}")},
      { "summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED",
          new MessageFormat(
          "a ignorar, URL não pôde ser totalizado: {0}")},
      { "summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY",
          new MessageFormat(
          "a ignorar, URL falhou crawlWorthy(): {0}")},

        // keys for summarizer.resource.ResourceSummarizable
      { "summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST",
          new MessageFormat(
          "a ignorar, URL inalterado: {0}")},
      { "summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED",
          new MessageFormat(
          "a ignorar, URL não pôde ser totalizado: {0}")},

        // keys for crawler
      { "crawler.TO_BE_SUMMARIZED_X",
          new MessageFormat(
          "Crawl bem sucedido, pronto a resumir: {0}")},
      { "crawler.NOT_MODIFIED",
          new MessageFormat(
          "Crawl bem sucedido, não modificado: {0}")},
      { "crawler.URLPOOLGET_Exception",
          new MessageFormat(
          "Falha no crawl: {0}: {1}")},
      { "crawler.GETDSC_URLCrawlException",
          new MessageFormat(
          "Falha no crawl: {0}: {1}")},
      { "crawler.GETDSC_NullPointerException",
          new MessageFormat(
          "Falha no crawl: {0}: {1}")},
      { "crawler.GETDSC_IllegalMimeTypeException",
          new MessageFormat(
          "Falha no crawl: {0}: {1}")},
      { "crawler.crawler:NULLURL",
          "URL nulo recebido"},
      { "crawler.crawler:SKIPSEED",
          new MessageFormat(
          "a ignorar número gerador incorrecto: {0}")},

        // keys for db.component.DB2URLContainer
      { "db.component.DB2URLContainer.URL_ALREADY_SET",
          new MessageFormat("O URL já está definido: {0}")},
      { "db.component.DB2URLContainer.INVALID_URL",
          new MessageFormat("O URL não é válido: {0}: {1}")},
      { "db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC",
          "Informação específica de HTTP adicionada ao URL"
        + " de número gerador {0}"},
      { "db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y",
          "Erro {2}: ao obter {0}: {1}"},
      { "db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y",
          "Erro {2}: ao definir {0}: {1}"},
      { "db.component.DB2URLContainer.ERROR_[Y]_FOR_X",
          "Erro [{1}] para {0}"},
      { "db.component.DB2URLContainer.BAD_CONTENT",
          new MessageFormat("Conteúdo ilegível: {0}")},
      { "db.component.DB2URLContainer.MALFORMED_URL",
          new MessageFormat("URL mal formado:{0}")},
      { "db.component.DB2URLContainer.NULLDSC",
          "O recurso é NULL!"},
      { "db.component.DB2URLContainer:URL250",
          "O URL não pode exceder 254 caracteres!"},
       { "db.component.DB2URLContainer:BADCON",
          new MessageFormat("Conteúdo ilegível: {0}")},
      { "db.component.DB2URLContainer:MALURL",
          new MessageFormat("URL mal formado: {0}")},
      { "db.component.DB2URLContainer:NULLDSC",
          "O recurso é NULL!"},


        // keys for db.component.DB2URLCollection
      { "db.component.DB2URLCollection.INCREMENTAL",
          "Realizará novos resumos para urls com "
          + "conteúdo MODIFIED."},
      { "db.component.DB2URLCollection.NOT_INCREMENTAL",
          "Realizará novos resumos para TODOS os urls."},
      { "db.component.DB2URLCollection.REVISIT_HOURS",
          new MessageFormat("Irá visitar todos os "
          + "urls não visitados nas últimas {0} horas.")},
      { "db.component.DB2URLCollection.DB2CONNECT",
          new MessageFormat("Irá ligar à BD \"{0}\" como "
          + "utilizador \"{1}\" com o controlador \"{3}\"")},
      { "db.component.DB2URLCollection.CREATED_TABLES",
          new MessageFormat("Novas tabelas criadas na base de "
          + "dados: {0}")},
      { "db.component.DB2URLCollection.FOUND_TABLES",
          new MessageFormat("Tabelas encontradas na base de dados: {0}")},
      { "db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM",
          new MessageFormat("a ignorar parâmetro desconhecido: {0}")},
      { "db.component.DB2URLCollection.DB_TRANSACTION_ERROR",
          new MessageFormat("Ocorreu um erro de transacção de BD ao "
          + "processar \"{0}\".  RAZÃO: "
          + "  {1}")},
      { "db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION",
          new MessageFormat("Ocorreu um erro ao colocar URLs "
          + "na recolha:  {0}")},
      { "db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE",
          new MessageFormat("Ocorreu uma excepção ao actualizar: {0}")},


        // keys for db.component.DB2ConfigTable
      { "db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING",
          new MessageFormat("Codificação de java não suportada para guardar "
          + "configuração \"{0}\", usando a codificação predefinida.")},
      { "db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG",
          new MessageFormat("Ocorreu um erro de E/S [\"{0}\"] ao numerar em "
          + "série a configuração: {1}")},
      { "db.component.DB2ConfigTable.IOERR_CLOSING_STREAM",
          new MessageFormat("Ocorreu um erro de E/S [\"{0}\"] ao fechar a "
          + "configuração.")},
      { "db.component.DB2ConfigTable.DBERR_SAVING_CONFIG",
          new MessageFormat("Ocorreu um erro de BD [\"{0}\"] ao guardar a "
          + "configuração: {1}")},
      { "db.component.DB2ConfigTable.DBERR_LOADING_CONFIG",
          new MessageFormat("Ocorreu um erro de BD [\"{0}\"] ao carregar a "
          + "configuração: {1}")},
      { "db.component.DB2ConfigTable.INVALID_CONFIG",
          new MessageFormat("A configuração não é válida: {0}")},
      { "db.component.DB2ConfigTable.LOADING_CONFIG_DB",
          new MessageFormat("A carregar ficheiro de configuração de BD: "
         + "{0}")},


        // keys for db.component.CrawlPatternPool
      { "db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN",
          new MessageFormat("Erro ao obter o CrawlPattern para Chave & "
           + "Configuração: \"{0}\" a sequência é ilegível: "
           + "{1}")},
      { "db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND",
          new MessageFormat("O CrawlPattern fora dos limites relativos a "
           + "índice & grupo: \"{0}\" em \"{1}\".")},
      { "db.component.CrawlPatternPool.GROUP_NOT_FOUND",
          new MessageFormat("O grupo  \"{0}\" não foi localizado em \"{1}\".")},
      { "db.component.CrawlPatternPool.CONFIG_NOT_FOUND",
          new MessageFormat("A configuração \"{0}\" não foi localizada.")},
      { "db.component.CrawlPatternPool.INVALID_KEY",
          new MessageFormat("A chave não é válida para o "
           + "CrawlPatternPool: \"{0}\".")},

        // keys for db.component.DB2TableAdmin
      { "db.component.DB2TableAdmin.CREATED_TABLE",
          "DB2TableAdmin:  Criação de tabelas concluída."},
      { "db.component.DB2TableAdmin.TABLE_EXISTS",
          "DB2TableAdmin:  As tabelas já existem."},
      { "db.component.DB2TableAdmin.TABLE_DROPPED",
          "DB2TableAdmin:  Abandono de tabelas concluído."},
      { "db.component.DB2TableAdmin.NO_LINK_TABLE",
          "DB2TableAdmin:  Não existe qualquer tabela de "
        + "ligações a abandonar."},
      { "db.component.DB2TableAdmin.NO_CRAWL_TABLE",
          "DB2TableAdmin:  Não existe qualquer tabela de crawl "
          + "a abandonar."},


        // keys for db.util.ConnectionManager
      { "db.util.ConnectionManager:NULLCON",
          "A ligação à base de dados falhou. "},

      { "db.util.ConnectionManager:FAILCON",
          new MessageFormat("Falha ao obter ligação à base de dados: {0}")},

      { "db.util.ConnectionManager:RELCON",
          "A libertar uma ligação desocupada à base de dados"},

      { "db.util.ConnectionManager:CONST",
          "O estado de ligação da base de dados encontra-se em "
         + "erro. A tentar estabelecer uma nova ligação."},

      { "db.util.ConnectionManager:OLDCON",
          new MessageFormat("Não é possível fechar a ligação à base de "
         + "dados: {0}.  A prosseguir...")},

      { "db.util.ConnectionManager:NoCONMGR",
          "Não foi localizado um gestor de ligações de base de dados."
        + "O gestor de ligações deve ser iniciado."},

      { "db.util.ConnectionManager:CONECTING",
          new MessageFormat("A ligar à base de dados: {0} ... ")},

      { "db.util.ConnectionManager:CONECTED",
          new MessageFormat("Foi efectuada uma ligação com êxito "
         + "a: {0}")},

      { "db.util.ConnectionManager:INITIALIZE",
          new MessageFormat("A inicialização falhou:{0}")},

      { "db.util.ConnectionManager:INITIALIZE_INFO",
          new MessageFormat("Gestor de Ligações::inicializar, começar "
          + "inicialização...")},

       // keys for db.util.Transaction
      { "db.util.Transaction:TROWABLE",
          new MessageFormat("Captura dispensável em rs.getObject! \"{0}\""
          + ", dados= {1}")},

      { "db.util.Transaction:ABORTFAILTOROLLBACK",
          new MessageFormat("Cancelar, falha ao remover alterações. "
         + "\"Razão: {0}," + "\"A notificar o gestor de ligações "
         + "para obter uma nova ligação.")},

      { "db.util.Transaction:CLOSESTATEMENT",
          new MessageFormat("A instrução não pôde ser libertada. "
         + "Aguardar por gcs: {0}")},

      { "db.util.Transaction:MESSAGE_ID",
          new MessageFormat("Transacção::\"{0}\" <\"{1}\">")},

      { "db.util.Transaction:UNABLE_TO_TEST_CON",
          new MessageFormat("Não é possível testar a ligação: {0}")},

        // keys for gatherer.Gatherer
      { "gatherer.Gatherer:STARTING",
          "A iniciar GCS crawler... "},
      { "gatherer.Gatherer:FINISHED",
          new MessageFormat("O GCS está concluído. URLs {0} com crawl "
          + "efectuado e resumidos em {1}.")},
      { "gatherer.Gatherer.INFO_MONITOR",
          new MessageFormat("{7} - com crawl efectuado {2}, "
          + "a efectuar crawl {0}, para efectuar crawl {1} - "
          + "resumido {6}, a resumir {4}, para resumir {5} {8}")},



        // keys for component.config.Config
      { "component.config.Config:PARSER_WARNING",
          new MessageFormat("Aviso do intérprete de ficheiro de configuração:"
       + " {0}" )},
      { "component.config.Config:PARSER_HAS_WARNINGS",
          "AVISO! Erros no ficheiro de configuração! Consulte o "
       + "ficheiro de registo para obter detalhes."},
      { "component.config.Config:CONFIG_FILENAME",
          new MessageFormat("A carregar ficheiro de configuração: {0} ...")},

      // keys for component.config.Globals
      { "component.config.Globals:NO_GLOBALS",
          "AVISO! Não existem globais no ficheiro de configuração! "
        + "A utilizar predefinições."},
      { "component.config.Globals:LOG_FILE",
          new MessageFormat("Gravar o registo principal em \"{0}\".")},
      { "component.config.Globals:SUMMARIES_DIR",
          new MessageFormat("Gravar os resumos no directório \"{0}\".")},

      { "component.config.CrawlPattern.INIT_SEED_URL",
          new MessageFormat("CrawlPattern.initSeeds(): "
          + "A adicionar URL de número gerador {0}")},
      { "component.config.CrawlPattern.ADDING_SEED_URL",
          new MessageFormat("CrawlPattern.addSeed(): "
          + "A adicionar URL de número gerador {0}")},
      { "component.config.CrawlPattern.ADDING_PATTERN",
          new MessageFormat("CrawlPattern.addIncludePattern(): "
          + "A adicionar padrão {0}")},



        // keys for GCS
      { "GCS_Starting",
          "A iniciar crawling e extracção de GCS..."},
      { "GCS_No_Config",
          "Deve especificar um nome de ficheiro de configuração."},
      { "GCS_Config_Error",
          "A sair de GCS... erro de configuração: \n"},
      { "GCS_Done",
          "Crawling e extracção de GCS terminados!"},

      { "OUT_OF_MEMORY_ERROR",
          "Sem memória!"},

      // Keys for MemoryURLCollection, Container and Crawlworthy
      { "", " "},
      { "", " "},
      { "", new MessageFormat(" ")},
      { "", new MessageFormat(" ")},
      { "urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
          new MessageFormat("Impossível localizar ou criar o ficheiro "
        + "de crawl incremental {0}: {1}")},
      { "urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
          new MessageFormat("Impossível criar o ficheiro de saída de "
        + "crawl incremental {0}: {1}")},

      { "urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",
          new MessageFormat("Impossível localizar ou criar o ficheiro "
        + "de crawl incremental {0}: {1}")},
      { "urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER",
          new MessageFormat("Impossível criar o ficheiro de saída de "
        + "crawl incremental {0}: {1}")},

      { "urlpool.MemoryURLContainer.METHOD_FAILED",
          new MessageFormat("O método de pedido de conjunto [\"{0}\"] falhou "
          + "para: {1}")},


      { "urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED",
          new MessageFormat("não está incluído o tipo de conteúdo: {0}")},
      { "urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED",
          new MessageFormat("o protocolo não é suportado: {0}")},
      { "urlpool.CrawlWorthy.URL_LONG",
          new MessageFormat("URL superior a {0}")},
      { "urlpool.CrawlWorthy.CONTAIN_CYCLE",
          new MessageFormat("poderá conter um ciclo: {0}")},
      { "urlpool.CrawlWorthy.HOST_NOT_INCLUDED",
          new MessageFormat("O sistema central não está incluído: {0}")},
      { "urlpool.CrawlWorthy.EXCLUDED_BY_RULE",
          new MessageFormat("excluído pela regra {0}")},


     // Keys for netutil.http.IllegalProtocolException
     { "netutil.http.IllegalProtocolException:MSG",
         "protocolo ilegal"},

     // Keys for netutil.http.IllegalMimeTypeException
     { "netutil.http.IllegalMimeTypeException:MSG",
         "Tipo MIME ilegal"},

     // Keys for parsetools.ParsingException
     { "parsetools.ParsingException:MSG",
         "Excepção no Intérprete"},
     { "parsetools.ParsingException:EXC",
         new MessageFormat("Excepção no Intérprete: {0}")},

     // Keys for parsetools.TransformingException
     { "parsetools.TransformingException:MSG",
         "Excepção: Transformador"},

     // Keys for parsetools.UnparsingException
    { "parsetools.UnparsingException:MSG",
         "Excepção: Anulador de Interpretação"},

     // Keys for parestools.html.HtmlFilterException
    { "parestools.html.HtmlFilterException:MSG",
         "Excepção: Filtro Html"},
     { "parestools.html.HtmlFilterException:EXC",
         new MessageFormat("Excepção: {0}")},

     // Keys for summarizer.ScheduleException
     { "summarizer.ScheduleException.STOP",
            "O operador de resumo foi interrompido"},

     // Keys for summarizer
     { "summarizer:SCHEXC",
            "Excepção de marcação"},
     { "summarizer:EXC",
            "Excepção, a prosseguir"},
     { "summarizer:EXCSUM",
            new MessageFormat("Ocorreu uma excepção ao resumir: {0}")},

     // Keys for summarizer.AssertException
     { "summarizer.AssertException:MSG",
            "Excepção de Asserção"},

     // Keys for summarizer.StringSkimmerException
     { "summarizer.StringSkimmerException:MSG",
            "Excepção StringSkimmer"},

     // Keys for summarizer.SummarizationException
     { "summarizer.SummarizationException:MSG",
            "Excepção de Resumo"},
     { "summarizer.SummarizationException:EXC",
            new MessageFormat("Excepção dispensada: {0}: {1}")},
     { "summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS",
            new MessageFormat("Erro de resumo: {0} à espera de {1}: "
              + "obteve {2}")},
     { "summarizer.SUMMARY_FAILED_X_FOR_Y",
          new MessageFormat("O Resumo Falhou: {0}: {1}") },


     // Keys for crawler.ScheduleException
     { "crawler.ScheduleException.STOP",
            "O crawler foi interrompido"},

     // Keys for util.filepool.AlreadyInFilePoolException
     { "util.filepool.AlreadyInFilePoolException:MSG",
            new MessageFormat("Impossível obter o ficheiro "
            + " \"{0}\", encontra-se no Conjunto de Ficheiros")},

     // Keys for util.filepool.NotInFilePoolException
     { "util.filepool.NotInFilePoolException:MSG",
            new MessageFormat("Impossível libertar o ficheiro "
            + "\"{0}\", não se encontra no Conjunto de Ficheiros")},


     // Keys for util.jdp.IncorrectClassForFactoryException
     { "util.jdp.IncorrectClassForFactoryException:MSG",
            "Erro IncorrectClassForFactory"},

     // Keys for util.jdp.NotImplementedException
     { "util.jdp.NotImplementedException:MSG",
            "A função ainda não foi implementada"},

     // Keys for db.component.DB2URLContainer
     { "db.component.DB2URLContainer.IOEX",
            new MessageFormat("Excepção de E/S ao obter: {0}")},
     { "db.component.DB2URLContainer.NULL_POINTER",
         new MessageFormat("Excepção de indicador nulo: {0}")},
     { "db.component.DB2URLContainer:IOEX",
            new MessageFormat("Obtenção de excepção E/S: {0}")},
     { "db.component.DB2URLContainer:NULLPOINT",
         new MessageFormat("Excepção de indicador nulo: {0}")},

     // Keys for db.component.DB2URLCollection
      { "db.component.DB2URLCollection:DBERR",
         new MessageFormat("Excepção de base de dados, transacção "
        + "cancelada: {0}")},


     // Keys for db.component.DB2ComponentException
     { "db.component.DB2ComponentException.WRAP_EXCEPTION_X",
        new MessageFormat("{0}")},
     { "db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y",
        new MessageFormat("{0}: {1}")},
     { "db.component.DB2ComponentException:WH",
            new MessageFormat("ao processar: {0}")},

     // Keys for db.util.TransactionException
     { "db.util.TransactionException",
            "Erro de Base de dados, a cancelar transacção"},
     { "db.util.TransactionException-WR",
            new MessageFormat("Erro de Base de Dados, a cancelar "
            + "transacção: {0}")},

     // Keys for db.util.ImplementationException
     { "db.util.ImplementationException",
            "Erro de Implementação Interna"},

     // Keys for component.ImplementationException
     { "component.ImplementationException:MSG",
            "Erro de Implementação Interna"},

     // Keys for component.ScheduleException
     { "component.ScheduleException:MSG",
            "Excepção de marcação !"},

     // Keys for component.GCSThreadGroup
     { "component.GCSThreadGroup.UNCAUGHT_EXCEPTION",
            new MessageFormat("Erro fatal: uma excepção {1} "
            + "não capturada terminou o módulo {0}: {2}")},

     // Keys for component.config.GroupNotUniqueException
     { "component.config.GroupNotUniqueException:MSG",
            "Erro de configuração, os nomes de grupo têm de "
            + "ser únicos"},

     // keys for component.config.MimeTypeNotUniqueException
     { "component.config.MimeTypeNotUniqueException:MSG",
           "Erro de configuração, os tipos MIME têm de ser únicos"},

     // keys for component.config.ConfigException
     { "component.config.ConfigException.LOCALE",
         new MessageFormat("Erro de configuração, não é possível interpretar "
         + "locale actual: globais {0}=\"{1}\"")},
     { "component.config.ConfigException.LOG_FILE",
         new MessageFormat("Erro de configuração, não é possível criar ou "
         + "abrir um ficheiro de registo: {0}=\"{1}\"")},
     { "component.config.ConfigException.FILEPOOL_FACTORY",
         new MessageFormat("Erro de configuração, uma classe de conjunto "
         + "de ficheiros provavelmente não é válida: globais {0}=\"{1}\"")},
     { "component.config.ConfigException.MONITOR_TIME",
         new MessageFormat("Erro de configuração, o atributo de globais {0} "
         + "deverá ter um valor de \"on\", \"off\", ou um número "
         + "decimal e não {0}=\"{1}\"")},
     { "component.config.ConfigException.NUM_THREADS",
         new MessageFormat("Erro de configuração, o número de "
         + "crawlers e de operadores de resumo deve ser um número "
         + "inteiro positivo: globais {0}={1}")},
     { "component.config.ConfigException.component.config.ConfigException."
       + "POS_INT",
         new MessageFormat("Erro de configuração, o atributo "
         + "{0} deve possuir um valor inteiro "
         + "positivo: globais {0}={1}")},
     { "component.config.ConfigException.component.config.ConfigException."
       + "TOO_SMALL",
         new MessageFormat("Erro de configuração, o atributo "
         + "{0} deve possuir um valor inteiro "
         + "superior a {1}")},
     { "component.config.ConfigException.MAX_URLS",
         new MessageFormat("Erro de configuração, o número máximo de "
         + "URLs a efectuar crawl deve ser um número inteiro: "
         + "globais {0}=\"{1}\"")},
     { "component.config.ConfigException.GLOBALS_URLCONTAINER",
         new MessageFormat("Erro de configuração, já não poderá especificar "
         + "a classe URLContainer utilizando a notação {0}=\"{1}\".  Como "
         + "alternativa, utilize o elemento <urlpool-config> de globais.")},
     { "component.config.ConfigException.GLOBALS_URLCOLLECTION",
         new MessageFormat("Erro de configuração, já não poderá especificar "
         + "a classe URLCollection utilizando a notação {0}=\"{1}\".  Como "
         + "alternativa, utilize o elemento <urlpool-config> de globais.")},
     { "component.config.ConfigException.URLCOLLECTION_CLASS",
         "Erro de configuração. Deve especificar um atributo urlcollection-class"
       + " para o elemento urlpool-config.  "},
     { "component.config.ConfigException.URLCONTAINER_CLASS",
         "Erro de configuração. Deve especificar um atributo urlcontainer-class"
       + " para o elemento urlpool-config."},
     { "component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND",
          new MessageFormat("Erro de configuração. Não é possível localizar a classe "
          + "URLCollection: {0}=\"{1}\"")},
     { "component.config.ConfigException.URLCOLLECTION_FACTORY",
         new MessageFormat("Erro de configuração. A classe URLCollection ou "
         + "os seus parâmetros, provavelmente, não são válidos: {0}=\"{1}\"")},
     { "component.config.ConfigException.URLCONTAINER_FACTORY",
         new MessageFormat("Erro de configuração. A classe URLContainer, "
         + "provavelmente, não é válida: {0}=\"{1}\"")},
     { "component.config.ConfigException.URLCOLLECTION_PARAMS",
         "Erro de configuração. Existem demasiados urlpool-params para este "
         + "tipo de conjunto de URL."},
     { "component.config.ConfigException.CONFIG_NOT_FOUND",
          new MessageFormat("Erro de configuração. O ficheiro de configuração "
          + "\"{0}\" não foi localizado.")},
     { "component.config.ConfigException.CONFIG_DTD_NOT_FOUND",
          new MessageFormat("Erro de configuração. O DTD para ficheiro de "
          + "configuração \"{0}\" não foi localizado.")},
     { "component.config.ConfigException.NO_GROUPS",
          "Erro de configuração. Não existem grupos especificados,"
          + " não existindo nada a efectuar crawl."},
     { "component.config.ConfigException.GROUP_NOT_UNIQUE",
          new MessageFormat("Erro de configuração. Os nomes de grupos devem ser "
          + "únicos e o utilizador especificou mais do que um \"{0}\" grupo "
          + "no ficheiro de configuração.")},
     { "component.config.ConfigException.NO_GROUP_NAME",
          "Erro de configuração. Tem de especificar um nome "
          + "para cada grupo no seu ficheiro de configuração."},
     { "component.config.ConfigException.NO_CRAWL_PATTERN_LIST",
          new MessageFormat("Erro de configuração. Tem de especificar uma lista de "
          + "padrões de crawl para o grupo \"{0}\" no ficheiro de configuração.")},
     { "component.config.ConfigException.NO_SEED_LIST",
          new MessageFormat("Erro de configuração. Tem de especificar uma "
          + "lista de números geradores para todos os padrões de crawl "
          + "no grupo \"{0}\" no ficheiro de configuração.")},
     { "component.config.ConfigException.BAD_RECURSION_DEPTH",
          new MessageFormat("Erro de configuração. O comprimento de caminho de "
          + "recorrência para o grupo \"{1}\" deve ser de -1 ou um número inteiro"
          + " não negativo e não o comprimento-recorrência=\"{0}\".")},
     { "component.config.ConfigException.SEED_URL_EMPTY",
          "Erro de configuração. Um dos números geradores de URL está vazio."},
     { "component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME",
          new MessageFormat("Erro de configuração. Especificou uma autenticação "
          + "específica de HTTP para o url de número gerador=\"{0}\" mas não "
          + "atribuiu um nome de utilizador.")},
     { "component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD",
          new MessageFormat("Erro de configuração. Especificou uma autenticação "
          + "específica de HTTP para o url de número gerador=\"{0}\" mas não "
          + "atribuiu uma palavra-passe.")},
     { "component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE",
          new MessageFormat("Erro de configuração. O atributo herdável para a "
          + "autenticação específica de HTTP (url de número gerador=\"{0}\") "
          + "deve ter um valor de \"true\" ou \"false\", e "
          + "não herdável=\"{1}\".")},
     { "component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE",
          new MessageFormat("Erro de configuração. O atributo herdável para o "
          + "nome de cabeçalho de msg específico de HTTP=\"{1}\" (url de número"
          + " gerador=\"{0}\") deve ter um valor de "
          + " \"true\" ou \"false\"e não herdável=\"{2}\".")},
     { "component.config.ConfigException.UNKNOWN_HTTP_METHOD",
          new MessageFormat("Erro de configuração. Método específico de HTTP "
          + "desconhecido=\"{1}\" (o url de número gerador=\"{0}\"); deve "
          + "ter um valor de método =  \"get\", \"post\", ou \"head\".")},
     { "component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN",
          new MessageFormat("Erro de configuração. Falta um atributo de classe "
          + "para um padrão de predicado de url no grupo \"{0}\".")},
     { "component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS",
          new MessageFormat("Erro de configuração. A classe de padrão de "
          + "predicado de url=\"{1}\" não pode ser carregada no grupo "
          + "\"{0}\".")},
     { "component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN",
          new MessageFormat("Erro de configuração.  \"{0}\" no grupo \"{1}\" "
          + "não é um tipo válido de padrão de exclusão/inclusão.")},
     { "component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN",
          new MessageFormat("Erro de configuração. Deve ter um atributo de "
          + "correspondência ou não correspondência em cada grupo "
          + "padrão-exreg-url no grupo \"{0}\".")},
     { "component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN",
          new MessageFormat("Erro de configuração. Falta um atributo de "
          + "nome para um padrão de predicado de url no grupo \"{0}\".")},
     { "component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN",
          new MessageFormat("Erro de configuração. Expressão regular não válida "
          + "na correspondência padrão-exreg-url=\"{2}\" no grupo "
          + "\"{0}\".  {1}")},
     { "component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
          new MessageFormat("Erro de configuração. Expressão regular não válida "
          + "na correspondência padrão-exreg-url=\"{2}\" opções=\"{3}\" no grupo "
          + "\"{0}\".  {1}")},
     { "component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN",
          new MessageFormat("Erro de configuração. Expressão regular não válida "
          + "na não correspondência padrão-exreg-url=\"{2}\" no grupo "
          + "\"{0}\".  {1}")},
     { "component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS",
          new MessageFormat("Erro de configuração. Expressão regular não válida "
          + "na não correspondência padrão-exreg-url=\"{2}\" opções=\"{3}\" no grupo "
          + "\"{0}\".  {1}")},
     { "component.config.ConfigException.NO_CONTENT_TYPE",
          new MessageFormat("Erro de configuração. Não existe qualquer tipo de "
          + "conteúdo especificado para um dos operadores de conteúdo "
          + "no grupo \"{0}\".")},
     { "component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND",
          new MessageFormat("Erro de configuração.  Impossível localizar a classe"
          + " \"{1}\" resumível para o operador de "
          + "conteúdo \"{2}\" no grupo \"{0}\".")},
     { "component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND",
          new MessageFormat("Erro de configuração.  Impossível localizar a classe"
          + " \"{1}\" de elaborador de resumo para o operador de "
          + "conteúdo \"{2}\" no grupo \"{0}\".")},
     { "component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR",
          new MessageFormat("Erro de configuração.  Não é possível construir"
          + " o \"{1}\" resumível para o operador de "
          + "conteúdo \"{2}\" no grupo \"{0}\".")},
      { "component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR",
           new MessageFormat("Erro de configuração.  Impossível construir"
           + " o \"{1}\" de elaborador de resumo para o operador de "
           + "conteúdo \"{2}\" no grupo \"{0}\".")},
      { "component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND",
           new MessageFormat("Erro de configuração.  Impossível localizar a classe"
          + " \"{1}\" resumível para o operador de "
          + "protocolo \"{2}\" no grupo \"{0}\".")},
      { "component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND",
           new MessageFormat("Erro de configuração.  Impossível localizar a classe"
           + " \"{1}\" de elaborador de resumo para o operador de "
           + "protocolo \"{2}\" no grupo \"{0}\".")},
      { "component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR",
           new MessageFormat("Erro de configuração.  Impossível construir"
          + " o \"{1}\" resumível para o operador de "
          + "protocolo \"{2}\" no grupo \"{0}\".")},
      { "component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR",
           new MessageFormat("Erro de configuração.  Impossível construir"
           + " o \"{1}\" de elaborador de resumo para o operador de "
           + "protocolo \"{2}\" no grupo \"{0}\".")},
       { "component.config.ConfigException.NO_SEED_URLS",
           "Erro de configuração.  Não foram especificados quaisquer URLs "
           + "de número gerador. Não há nada para efectuar crawl!"},
       { "component.config.ConfigException.UNKNOWN_HANDLER_TYPE",
           new MessageFormat("Erro de configuração.  Identificador desconhecido "
           + "\"{1}\" no elemento de config do resumidor do grupo {0}.  "
           + "Deverá ser um \"protocol-handler\" (operador de protocolo) "
           + "ou um \"content-handler\" (operador de conteúdo).")},
       { "component.config.ConfigException.PROPS_FILE_NOT_FOUND",
           new MessageFormat("Erro de configuração.  Não foi localizado o ficheiro "
           + "de propriedades \"{0}\".")},
       { "component.config.ConfigException.CANT_READ_PROPS_FILE",
           new MessageFormat("Erro de configuração.  Não é possível ler "
           + "a partir do ficheiro de propriedades \"{0}\".")},
        // keys for component.config.URLNamePattern
        {"component.config.URLNamePattern.NO_SLASH_IN_FILE",
             new MessageFormat("Aviso no ficheiro config: a parte \"file\" "
             + "de um padrão de obj de url deve começar por um ''/'' ou um "
             + "''*'' (ficheiro=\"{0}\").  A adicionar a barra ao padrão")},

        // keys for component.config.URLObjPattern
        {"component.config.URLObjPattern.NO_SLASH_IN_PATH",
             new MessageFormat("Aviso no ficheiro config: a parte \"path\" "
             + "de um padrão de obj de url deve começar por um ''/'' ou um "
             + "''*'' (ficheiro=\"{0}\"). A adicionar a barra ao padrão")},
        {"component.config.URLNamePattern.PROTOCOL_IN_HOST",
             new MessageFormat("Aviso no ficheiro config: a parte \"host\" de "
             + "um padrão de obj de url não deverá incluir um protocolo "
             + "(sistema central=\"{0}\").  A remover protocolo do padrão.") },
       { "component.config.ConfigException.CANT_PARSE_PROXY_PORT",
           new MessageFormat("Erro de configuração.  A Porta proxy de "
           + "propriedades do sistema=\"{0}\" não é um número inteiro.")},

          { "", "" },
          { "", "" },
          { "", new MessageFormat("") },
          { "", new MessageFormat("") },
          {"", ""}
      };

}

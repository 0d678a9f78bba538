/*
 * Supplies Russian message texts for logging and error reporting. It maps dotted keys to either
 * fixed Russian strings or MessageFormat patterns with numbered placeholders. The keys cover HTTP
 * fetching, crawling, summarizing, database storage and configuration checks. The standard
 * ResourceBundle lookup calls getContents, which hands over the single static contents table, and
 * then answers key lookups from it. A caller must know each key's value type: a MessageFormat
 * value needs a cast and a format call with arguments in placeholder order, and a String value is
 * used as it stands.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

public class GCSBundle_ru extends ListResourceBundle
{

   /**
    * Returns the contents of this <code>ResourceBundle</code>.
    *
    * @return the contents of this <code>ResourceBundle</code>.
    */
   public Object[][] getContents() {
      // Returns the static contents array itself, which ListResourceBundle reads when it first
      // builds its key lookup table. That table is filled in array order, so a key that appears
      // twice, such as summarizer.SUMMARY_FAILED_X_FOR_Y or the repeated empty key, ends up with
      // its later row's value. The MessageFormat patterns are built once when the class loads,
      // using the JVM default format locale at that moment. Number arguments, such as the
      // milliseconds in the socket time-out message, follow that locale rather than the Russian
      // one. Rows whose value is a plain String keep any braces as literal text, so substitution
      // is up to the caller.
      return contents;
   }

   // BEGIN LOCALIZE
   /**
    * The content of this <CODE>ResourceBundle</CODE> is a 2-dimensional array
    * of Objects. Each row consists of <UL>
    * <LI>a <CODE>String</CODE> key and
    * <LI>a <CODE>String</CODE> or <CODE>MessageFormat</CODE> value.         </UL>
    */
   static final Object[][] contents = {
      {"gcs.summaries.list.SUMMARY_INFO", new MessageFormat(
         "originalUrl={0}"     // 0
       + " resourceUrl={1}"           // 1
       + " summaryFileName={2}"     // 2
       + " overwroteSummary={3}"      // 3
      ) }
      ,{"GCSHttpConnection.200", new MessageFormat("{0}: {1}, последнее изменение: {2}")}
      ,{"GCSHttpConnection.304", new MessageFormat("304: {0}, не изменялось с: {1}")}
      ,{"GCSHttpConnection.404", new MessageFormat("404: {0}")}
      ,{"GCSHttpConnection.302", new MessageFormat("{0}: перенаправить {3} из: {1} в: {2}")}
      ,{"GCSHttpConnection.NNN", new MessageFormat("{0}: {1}")}
      ,{"GCSHttpConnection.HTTP_PROXY", new MessageFormat("Использовать прокси-сервер HTTP \"{0}\": {1}")}
      ,{"GCSHttpConnection.ORIGINALURL", new MessageFormat("getContentType: для \"{0}\" возвращает UNKNOWN")}
      ,{"GCSHttpConnection.ACQUIRING_ROBOTTXT", new MessageFormat("Получение robots.txt для {0}")}
      ,{"GCSHttpConnection.CANT_CONNECT", new MessageFormat("Невозможно соединиться: {0}")}
      ,{"GCSHttpConnection.REDIRECT_BROKEN", new MessageFormat("{0}: перенаправить {3} из: {1} в поврежденный: {2}")}
      ,{"GCSHttpConnection.REDIRECT_MAX", new MessageFormat("{0}: перенаправить {2} сверх максимума из: {1} ")}
      ,{"GCSHttpConnection.CONNECT_ERROR", new MessageFormat("Ошибка соединения: {0}")}
      ,{"GCSHttpConnection.BIND_ERROR", new MessageFormat("Ошибка связывания: {0}")}
      ,{"GCSHttpConnection.SOCKET_ERROR", new MessageFormat("Ошибка гнезда: {0}")}
      ,{"GCSHttpConnection.UNKNOWN_HOST", new MessageFormat("Неизвестный хост: {0}")}
      ,{"GCSHttpConnection.INTERRUPTED", new MessageFormat("Работа искателя отменена: Прервано: {0}")}
      ,{"GCSHttpConnection.ABANDONING", new MessageFormat("Работа искателя отменена: {0} ошибки соединения: {1}")}
      ,{"GCSHttpConnection.NO_ROUTE_TO_HOST", new MessageFormat("Нет маршрута к хосту: {0}")}
      ,{"GCSHttpConnection.ROBOTS_NOT_ALLOWED", new MessageFormat("Роботы не разрешены")}
      ,{"netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y", new MessageFormat("Истекло время ожидания гнезда после {0} мс: {1} ")}
      ,{"GCSHttpContentHandler.INTERRUPT_IOEXCEPTION", new MessageFormat("Исключительная ситуация InterruptedIOException при чтении из {0}")}
      ,{"GCSHttpContentHandler.IOEXCEPTION", new MessageFormat("Исключительная ситуация IOException при чтении из {0}")}
      ,{"summarizer.SUMMARIZED_X", new MessageFormat("Составление сводки закончено: {0}")}
      ,{"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Составление сводки завершилось неудачно: {0}: {1}")}
      ,{"summarizer.ERROR_X", new MessageFormat("Ошибка при составлении сводки: {0}")}
      ,{"summarizer.CANNOT_INSTANTIATE_X_(Y)", new MessageFormat("Невозможно создать экземпляр: {0} {1}")}
      ,{"summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION", new MessageFormat("пропускается, URL больше глубины рекурсии: {0}")}
      ,{"summarizer.resource.MarkupSummarizable.URL_NO_HREF", new MessageFormat("пропускается, URL не содержит HREF: {0}")}
      ,{"summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED", new MessageFormat("пропускается, URL не может быть абсолютизирован: {0}")}
      ,{"summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY", new MessageFormat("пропускается, ошибка crawlWorthy() в URL: {0}")}
      ,{"summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST", new MessageFormat("пропускается, URL совпадает с последним: {0}")}
      ,{"summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED", new MessageFormat("пропускается, URL не может быть абсолютизирован: {0}")}
      ,{"crawler.TO_BE_SUMMARIZED_X", new MessageFormat("Работа искателя успешно завершена, можно составлять сводку: {0}")}
      ,{"crawler.NOT_MODIFIED", new MessageFormat("Работа искателя успешно завершена, не изменено: {0}")}
      ,{"crawler.URLPOOLGET_Exception", new MessageFormat("Ошибка работы искателя: {0}: {1}")}
      ,{"crawler.GETDSC_URLCrawlException", new MessageFormat("Ошибка работы искателя: {0}: {1}")}
      ,{"crawler.GETDSC_NullPointerException", new MessageFormat("Ошибка работы искателя: {0}: {1}")}
      ,{"crawler.GETDSC_IllegalMimeTypeException", new MessageFormat("Ошибка работы искателя: {0}: {1}")}
      ,{"crawler.crawler:NULLURL", "получен пустой URL"}
      ,{"crawler.crawler:SKIPSEED", new MessageFormat("Пропускается плохая ссылка: {0}")}
      ,{"db.component.DB2URLContainer.URL_ALREADY_SET", new MessageFormat("URL уже задан: {0}")}
      ,{"db.component.DB2URLContainer.INVALID_URL", new MessageFormat("Недопустимый URL: {0}: {1}")}
      ,{"db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC", "Добавлена информация о HTTP для URL ссылки {0}"}
      ,{"db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y", "Ошибка {2}: получается {0}: {1}"}
      ,{"db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y", "Ошибка {2}: задается {0}: {1}"}
      ,{"db.component.DB2URLContainer.ERROR_[Y]_FOR_X", "Ошибка [{1}] для {0}"}
      ,{"db.component.DB2URLContainer.BAD_CONTENT", new MessageFormat("Плохое содержимое: {0}")}
      ,{"db.component.DB2URLContainer.MALFORMED_URL", new MessageFormat("Неверный формат URL: {0}")}
      ,{"db.component.DB2URLContainer.NULLDSC", "Ресурс пуст!"}
      ,{"db.component.DB2URLContainer:URL250", "URL не может быть длиннее 254 символов!"}
      ,{"db.component.DB2URLContainer:BADCON", new MessageFormat("Плохое содержимое: {0}")}
      ,{"db.component.DB2URLContainer:MALURL", new MessageFormat("Неверный формат URL: {0}")}
      ,{"db.component.DB2URLContainer:NULLDSC", "Ресурс пуст!"}
      ,{"db.component.DB2URLCollection.INCREMENTAL", "Будут составлены новые сводки для URL с ИЗМЕНЕННЫМ содержанием."}
      ,{"db.component.DB2URLCollection.NOT_INCREMENTAL", "Будут составлены новые сводки для ВСЕХ URL."}
      ,{"db.component.DB2URLCollection.REVISIT_HOURS", new MessageFormat("Будут посещены все URL, не посещенные за последние {0} часов.")}
      ,{"db.component.DB2URLCollection.DB2CONNECT", new MessageFormat("Будет установлено соединение с базой данных \"{0}\" в качестве пользователя \"{1}\" с использованием драйвера \"{3}\"")}
      ,{"db.component.DB2URLCollection.CREATED_TABLES", new MessageFormat("Созданы новые таблицы в базе данных: {0}")}
      ,{"db.component.DB2URLCollection.FOUND_TABLES", new MessageFormat("Таблицы, найденные в базе данных: {0}")}
      ,{"db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM", new MessageFormat("игнорируется неизвестный параметр: {0}")}
      ,{"db.component.DB2URLCollection.DB_TRANSACTION_ERROR", new MessageFormat("Ошибка транзакции базы данных во время обработки \"{0}\". ПРИЧИНА:   {1}")}
      ,{"db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION", new MessageFormat("Ошибка при помещении URL в собрание:  {0}")}
      ,{"db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE", new MessageFormat("Исключительная ситуация во время обновления : {0}")}
      ,{"db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING", new MessageFormat("Неподдерживаемая кодировка java для сохранения конфигурации \"{0}\", используется кодировка по умолчанию.")}
      ,{"db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG", new MessageFormat("Ошибка ввода-вывода [\"{0}\"] при упорядочении конфигурации: {1}")}
      ,{"db.component.DB2ConfigTable.IOERR_CLOSING_STREAM", new MessageFormat("Ошибка ввода-вывода [\"{0}\"] при закрытии конфигурации.")}
      ,{"db.component.DB2ConfigTable.DBERR_SAVING_CONFIG", new MessageFormat("Ошибка базы данных [\"{0}\"] при сохранении конфигурации: {1}")}
      ,{"db.component.DB2ConfigTable.DBERR_LOADING_CONFIG", new MessageFormat("Ошибка базы данных [\"{0}\"] при загрузке конфигурации: {1}")}
      ,{"db.component.DB2ConfigTable.INVALID_CONFIG", new MessageFormat("Недопустимая конфигурация: {0}")}
      ,{"db.component.DB2ConfigTable.LOADING_CONFIG_DB", new MessageFormat("Загружается файл конфигурации из базы данных: {0}")}
      ,{"db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN", new MessageFormat("Ошибка при получении CrawlPattern для ключа и конфигурации: поток \"{0}\" невозможно прочитать: {1}")}
      ,{"db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND", new MessageFormat("CrawlPattern выходит за границы для индекса и группы: \"{0}\" в \"{1}\".")}
      ,{"db.component.CrawlPatternPool.GROUP_NOT_FOUND", new MessageFormat("Группа \"{0}\" не найдена в \"{1}\".")}
      ,{"db.component.CrawlPatternPool.CONFIG_NOT_FOUND", new MessageFormat("Конфигурация \"{0}\" не найдена.")}
      ,{"db.component.CrawlPatternPool.INVALID_KEY", new MessageFormat("Неверный ключ для CrawlPatternPool: \"{0}\".")}
      ,{"db.component.DB2TableAdmin.CREATED_TABLE", "DB2TableAdmin:  Создание таблиц закончено."}
      ,{"db.component.DB2TableAdmin.TABLE_EXISTS", "DB2TableAdmin:  Таблицы уже существуют."}
      ,{"db.component.DB2TableAdmin.TABLE_DROPPED", "DB2TableAdmin:  Отбрасывание таблиц закончено."}
      ,{"db.component.DB2TableAdmin.NO_LINK_TABLE", "DB2TableAdmin:  Нет таблиц связей для отбрасывания."}
      ,{"db.component.DB2TableAdmin.NO_CRAWL_TABLE", "DB2TableAdmin:  Нет таблиц искателя для отбрасывания."}
      ,{"db.util.ConnectionManager:NULLCON", "Попытка соединения с базой данных завершилась неудачно"}
      ,{"db.util.ConnectionManager:FAILCON", new MessageFormat("Не удалось получить соединение базы данных: {0}")}
      ,{"db.util.ConnectionManager:RELCON", "Освобождается незанятое соединение базы данных"}
      ,{"db.util.ConnectionManager:CONST", "Соединение с базой данных находится в состоянии ошибки. Производится попытка установить новое соединение."}
      ,{"db.util.ConnectionManager:OLDCON", new MessageFormat("Не удается закрыть соединение с базой данных: {0}. Работа продолжается...")}
      ,{"db.util.ConnectionManager:NoCONMGR", "Не найден менеджер соединений баз данных. Необходимо инициализировать менеджер соединений."}
      ,{"db.util.ConnectionManager:CONECTING", new MessageFormat("Устанавливается соединение с базой данных: {0} ... ")}
      ,{"db.util.ConnectionManager:CONECTED", new MessageFormat("Успешно установлено соединение с: {0}")}
      ,{"db.util.ConnectionManager:INITIALIZE", new MessageFormat("Инициализация завершилась неудачно: {0}")}
      ,{"db.util.ConnectionManager:INITIALIZE_INFO", new MessageFormat("ConnectionManager::initialize,  начинается инициализация...")}
      ,{"db.util.Transaction:TROWABLE", new MessageFormat("У rs.getObject обнаружен отбрасываемый модуль! \"{0}\", data= {1}")}
      ,{"db.util.Transaction:ABORTFAILTOROLLBACK", new MessageFormat("Прервано, не удалось выполнить откат изменения. \"Причина:{0},\"Менеджер соединений извещает о необходимости получить новое соединение.")}
      ,{"db.util.Transaction:CLOSESTATEMENT", new MessageFormat("Оператор не может быть освобожден. Необходимо дождаться GCS: {0}")}
      ,{"db.util.Transaction:MESSAGE_ID", new MessageFormat("Транзакция::\"{0}\" <\"{1}\">")}
      ,{"db.util.Transaction:UNABLE_TO_TEST_CON", new MessageFormat("Нельзя проверить соединение: {0}")}
      ,{"gatherer.Gatherer:STARTING", "Запускается искатель GCS..."}
      ,{"gatherer.Gatherer:FINISHED", new MessageFormat("GCS закончил работу. Найдено {0} URL в {1}, для них составлены сводки.")}
      ,{"gatherer.Gatherer.INFO_MONITOR", new MessageFormat("{7} - найдено {2}, ищется {0}, будет искаться {1} - составлено сводок {6},  составляется сводок {4}, будет составляться сводок {5} {8}")}
      ,{"component.config.Config:PARSER_WARNING", new MessageFormat("Предупреждение от программы анализа файла конфигурации: {0}")}
      ,{"component.config.Config:PARSER_HAS_WARNINGS", " ВНИМАНИЕ! Ошибки в файле конфигурации! Подробности смотрите в файле журнала. "}
      ,{"component.config.Config:CONFIG_FILENAME", new MessageFormat("Загружается файл конфигурации: {0} ...")}
      ,{"component.config.Globals:NO_GLOBALS", " ВНИМАНИЕ! В файле конфигурации не указаны глобальные переменные! Используются значения по умолчанию."}
      ,{"component.config.Globals:LOG_FILE", new MessageFormat("Записать основной журнал в \"{0}\".")}
      ,{"component.config.Globals:SUMMARIES_DIR", new MessageFormat("Записать сводки в каталог \"{0}\".")}
      ,{"component.config.CrawlPattern.INIT_SEED_URL", new MessageFormat("CrawlPattern.initSeeds(): Добавляется URL ссылки {0}")}
      ,{"component.config.CrawlPattern.ADDING_SEED_URL", new MessageFormat("CrawlPattern.addSeed(): CrawlPattern.addSeed(): Добавляется URL ссылки {0}")}
      ,{"component.config.CrawlPattern.ADDING_PATTERN", new MessageFormat("CrawlPattern.addIncludePattern(): Добавляется шаблон {0}")}
      ,{"GCS_Starting", "Запускается поиск и исследование GCS..."}
      ,{"GCS_No_Config", "Надо указать имя файла конфигурации."}
      ,{"GCS_Config_Error", "Выход из GCS... ошибка конфигурации:\n"}
      ,{"GCS_Done", "Поиск и исследование GCS выполнены!"}
      ,{"OUT_OF_MEMORY_ERROR", "Память исчерпана! "}
      ,{"", ":NONE."}
      ,{"", ":NONE."}
      ,{"", new MessageFormat(":NONE.")}
      ,{"", new MessageFormat(":NONE.")}
      ,{"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("Не удается создать файл инкрементного поиска {0}: {1}")}
      ,{"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("Не удается создать выходной файл инкрементного поиска {0}: {1}")}
      ,{"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("Не удается найти или создать файл инкрементного поиска {0}: {1}")}
      ,{"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("Не удается создать выходной файл инкрементного поиска {0}: {1}")}
      ,{"urlpool.MemoryURLContainer.METHOD_FAILED", new MessageFormat("Установка метода требования [\"{0}\"] завершилась неудачно для : {1}")}
      ,{"urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED", new MessageFormat("не включен тип содержимого: {0}")}
      ,{"urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED", new MessageFormat("протокол не поддерживается: {0}")}
      ,{"urlpool.CrawlWorthy.URL_LONG", new MessageFormat("URL длиннее, чем {0}")}
      ,{"urlpool.CrawlWorthy.CONTAIN_CYCLE", new MessageFormat("может содержать цикл: {0}")}
      ,{"urlpool.CrawlWorthy.HOST_NOT_INCLUDED", new MessageFormat("Хост не включен: {0}")}
      ,{"urlpool.CrawlWorthy.EXCLUDED_BY_RULE", new MessageFormat("исключено по правилу {0}")}
      ,{"netutil.http.IllegalProtocolException:MSG", "недопустимый протокол"}
      ,{"netutil.http.IllegalMimeTypeException:MSG", "Недопустимый тип MIME"}
      ,{"parsetools.ParsingException:MSG", "Исключительная ситуация в анализаторе"}
      ,{"parsetools.ParsingException:EXC", new MessageFormat("Исключительная ситуация в анализаторе: {0}")}
      ,{"parsetools.TransformingException:MSG", "Исключительная ситуация: Transformer"}
      ,{"parsetools.UnparsingException:MSG", "Исключительная ситуация: Unparser"}
      ,{"parestools.html.HtmlFilterException:MSG", "Исключительная ситуация: HtmlFilter"}
      ,{"parestools.html.HtmlFilterException:EXC", new MessageFormat("Исключительная ситуация: {0}")}
      ,{"summarizer.ScheduleException.STOP", "Программа составления сводки остановлена"}
      ,{"summarizer:SCHEXC", "Исключительная ситуация Schedule"}
      ,{"summarizer:EXC", "Исключительная ситуация, работа продолжается."}
      ,{"summarizer:EXCSUM", new MessageFormat("Исключительная ситуация при составлении сводки: {0}")}
      ,{"summarizer.AssertException:MSG", "Исключительная ситуация Assert"}
      ,{"summarizer.StringSkimmerException:MSG", "Исключительная ситуация StringSkimmer"}
      ,{"summarizer.SummarizationException:MSG", "Исключительная ситуация Summarization"}
      ,{"summarizer.SummarizationException:EXC", new MessageFormat("Передана исключительная ситуация: {0}: {1}")}
      ,{"summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS", new MessageFormat("Ошибка составления сводки: {0} ожидалось {1}: получено {2}")}
      ,{"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Ошибка при составлении сводки: {0}: {1}")}
      ,{"crawler.ScheduleException.STOP", "Искатель остановлен"}
      ,{"util.filepool.AlreadyInFilePoolException:MSG", new MessageFormat("Нельзя получить файл \"{0}\", он уже находится в FilePool")}
      ,{"util.filepool.NotInFilePoolException:MSG", new MessageFormat("Файл \"{0}\" нельзя освободить, его нет в FilePool")}
      ,{"util.jdp.IncorrectClassForFactoryException:MSG", "Ошибка IncorrectClassForFactory"}
      ,{"util.jdp.NotImplementedException:MSG", "Возможность еще не реализована"}
      ,{"db.component.DB2URLContainer.IOEX", new MessageFormat("Исключительная ситуация IOException при получении: {0}")}
      ,{"db.component.DB2URLContainer.NULL_POINTER", new MessageFormat("Исключительная ситуация пустого указателя: {0}")}
      ,{"db.component.DB2URLContainer:IOEX", new MessageFormat("Исключительная ситуация IOException при получении: {0}")}
      ,{"db.component.DB2URLContainer:NULLPOINT", new MessageFormat("Исключительная ситуация пустого указателя: {0}")}
      ,{"db.component.DB2URLCollection:DBERR", new MessageFormat("Исключительная ситуация базы данных, транзакция прервана: {0}")}
      ,{"db.component.DB2ComponentException.WRAP_EXCEPTION_X", new MessageFormat("{0}")}
      ,{"db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y", new MessageFormat("{0}: {1}")}
      ,{"db.component.DB2ComponentException:WH", new MessageFormat("при обработке: {0}")}
      ,{"db.util.TransactionException", "Ошибка базы данных, транзакция прерывается"}
      ,{"db.util.TransactionException-WR", new MessageFormat("Ошибка базы данных, прерывается транзакция: {0}")}
      ,{"db.util.ImplementationException", "Внутренняя ошибка реализации"}
      ,{"component.ImplementationException:MSG", "Внутренняя ошибка реализации"}
      ,{"component.ScheduleException:MSG", "Исключительная ситуация Schedule!"}
      ,{"component.GCSThreadGroup.UNCAUGHT_EXCEPTION", new MessageFormat("Неисправимая ошибка: необнаруженная исключительная ситуация {1} уничтожила поток {0}: {2}")}
      ,{"component.config.GroupNotUniqueException:MSG", "Ошибка конфигурации, имена групп должны быть уникальными"}
      ,{"component.config.MimeTypeNotUniqueException:MSG", "Ошибка конфигурации, типы MIME должны быть уникальными"}
      ,{"component.config.ConfigException.LOCALE", new MessageFormat("Ошибка конфигурации, не удается проанализировать текущую национальную версию: глобальные переменные@@@ {0}=\"{1}\"")}
      ,{"component.config.ConfigException.LOG_FILE", new MessageFormat("Ошибка конфигурации, не удается создать или открыть файл журнала: {0}=\"{1}\"")}
      ,{"component.config.ConfigException.FILEPOOL_FACTORY", new MessageFormat("Ошибка конфигурации, возможно, неверный класс пула файлов: глобальные переменные {0}=\"{1}\"")}
      ,{"component.config.ConfigException.MONITOR_TIME", new MessageFormat("Ошибка конфигурации, атрибут {0} глобальных переменных должен иметь значение \"on\", \"off\" или десятичное число, а не {0}=\"{1}\"")}
      ,{"component.config.ConfigException.NUM_THREADS", new MessageFormat("Ошибка конфигурации, число искателей и составителей сводки должно быть положительным целым: глобальные переменные {0}={1}")}
      ,{"component.config.ConfigException.component.config.ConfigException.POS_INT", new MessageFormat("Ошибка конфигурации, атрибут {0} должен иметь целое положительное значение: глобальные переменные {0}={1}")}
      ,{"component.config.ConfigException.component.config.ConfigException.TOO_SMALL", new MessageFormat("Ошибка конфигурации, атрибут {0} должен иметь целое положительное значение больше {1}")}
      ,{"component.config.ConfigException.MAX_URLS", new MessageFormat("Ошибка конфигурации, максимальное число URL для процесса искателя должно быть целым: глобальные переменные {0}=\"{1}\"")}
      ,{"component.config.ConfigException.GLOBALS_URLCONTAINER", new MessageFormat("Ошибка конфигурации, больше нельзя указывать класс URLContainer при помощи записи {0}=\"{1}\". Используйте вместо этого элемент глобальных переменных <urlpool-config>.")}
      ,{"component.config.ConfigException.GLOBALS_URLCOLLECTION", new MessageFormat("Ошибка конфигурации, больше нельзя указывать класс URLCollection при помощи записи {0}=\"{1}\". Используйте вместо этого элемент глобальных переменных <urlpool-config>.")}
      ,{"component.config.ConfigException.URLCOLLECTION_CLASS", "Ошибка конфигурации. Необходимо указать атрибут urlcollection-class для элемента urlpool-config."}
      ,{"component.config.ConfigException.URLCONTAINER_CLASS", "Ошибка конфигурации. Необходимо указать атрибут urlcontainer-class для элемента urlpool-config."}
      ,{"component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND", new MessageFormat("Ошибка конфигурации. Не удается найти класс URLCollection: {0}=\"{1}\"")}
      ,{"component.config.ConfigException.URLCOLLECTION_FACTORY", new MessageFormat("Ошибка конфигурации. Возможно, недопустимый класс URLCollection или его параметры: {0}=\"{1}\"")}
      ,{"component.config.ConfigException.URLCONTAINER_FACTORY", new MessageFormat("Ошибка конфигурации. Возможно, недопустимый класс URLContainer: {0}=\"{1}\"")}
      ,{"component.config.ConfigException.URLCOLLECTION_PARAMS", "Ошибка конфигурации. Для этого типа пула URL указано слишком много параметров URL (urlpool-params)."}
      ,{"component.config.ConfigException.CONFIG_NOT_FOUND", new MessageFormat("Ошибка конфигурации. Файл конфигурации \"{0}\" не найден.")}
      ,{"component.config.ConfigException.CONFIG_DTD_NOT_FOUND", new MessageFormat("Ошибка конфигурации. DTD для файла конфигурации \"{0}\" не найдено.")}
      ,{"component.config.ConfigException.NO_GROUPS", "Ошибка конфигурации. Группы не указаны, поэтому искатель не может работать."}
      ,{"component.config.ConfigException.GROUP_NOT_UNIQUE", new MessageFormat("Ошибка конфигурации. Имена групп должны быть уникальными, а в файле конфигурации указано несколько групп \"{0}\".")}
      ,{"component.config.ConfigException.NO_GROUP_NAME", "Ошибка конфигурации. Необходимо указать имя для каждой группы в файле конфигурации."}
      ,{"component.config.ConfigException.NO_CRAWL_PATTERN_LIST", new MessageFormat("Ошибка конфигурации. Необходимо указать список шаблонов искателя (crawl-pattern-list) для группы \"{0}\" в файле конфигурации.")}
      ,{"component.config.ConfigException.NO_SEED_LIST", new MessageFormat("Ошибка конфигурации. Необходимо указать список содержания для всех шаблонов искателя в группе \"{0}\" в файле конфигурации.")}
      ,{"component.config.ConfigException.BAD_RECURSION_DEPTH", new MessageFormat("Ошибка конфигурации. Глубина рекурсии для группы \"{1}\" должна равняться -1 или неотрицательному целому числу, а не значению recursion-depth=\"{0}\".")}
      ,{"component.config.ConfigException.SEED_URL_EMPTY", "Ошибка конфигурации. Одна из ссылок URL пуста."}
      ,{"component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME", new MessageFormat("Ошибка конфигурации. Вы указали аутентификацию HTTP для содержания URL=\"{0}\", но не ввели имя пользователя.")}
      ,{"component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD", new MessageFormat("Ошибка конфигурации. Вы указали аутентификацию HTTP для содержания URL=\"{0}\", но не ввели пароль.")}
      ,{"component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE", new MessageFormat("Ошибка конфигурации. Наследуемый атрибут для аутентификации HTTP (содержание URL=\"{0}\") должен иметь значение \"true\" или \"false\", а не inheritable=\"{1}\".")}
      ,{"component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE", new MessageFormat("Ошибка конфигурации. Наследуемый атрибут для имени заголовка сообщения HTTP name=\"{1}\" (содержание URL=\"{0}\") должен иметь значение \"true\" или \"false\", а не inheritable=\"{2}\".")}
      ,{"component.config.ConfigException.UNKNOWN_HTTP_METHOD", new MessageFormat("Ошибка конфигурации. Неизвестный метод HTTP=\"{1}\" (содержание URL=\"{0}\"); значение метода должно быть =  \"get\", \"post\" или \"head\".")}
      ,{"component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN", new MessageFormat("Ошибка конфигурации. Пропущен атрибут класса для шаблона предиката URL (url-predicate-pattern) в группе \"{0}\".")}
      ,{"component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS", new MessageFormat("Ошибка конфигурации. Атрибут класса шаблона предиката URL (url-predicate-pattern)=\"{1}\" нельзя загрузить для группы \"{0}\".")}
      ,{"component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN", new MessageFormat("Ошибка конфигурации. \"{0}\" в группе \"{1}\" не является допустимым типом шаблона исключения/включения.")}
      ,{"component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN", new MessageFormat("Ошибка конфигурации. В каждом url-regex-pattern в группе \"{0}\" должен быть либо атрибут match, либо nmatch.")}
      ,{"component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN", new MessageFormat("Ошибка конфигурации. Пропущен атрибут имени для url-name-pattern в группе \"{0}\".")}
      ,{"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN", new MessageFormat("Ошибка конфигурации. Неверное регулярное выражение в url-regex-pattern match=\"{2}\" в группе \"{0}\". {1}")}
      ,{"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("Ошибка конфигурации. Неверное регулярное выражение в опциях=\"{3}\" для url-regex-pattern match=\"{2}\" в группе \"{0}\". {1}")}
      ,{"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN", new MessageFormat("Ошибка конфигурации. Неверное регулярное выражение в url-regex-pattern nmatch=\"{2}\" в группе \"{0}\".  {1}")}
      ,{"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("Ошибка конфигурации. Неверное регулярное выражение в url-regex-pattern nmatch=\"{2}\" options=\"{3}\" в группе \"{0}\". {1}")}
      ,{"component.config.ConfigException.NO_CONTENT_TYPE", new MessageFormat("Ошибка конфигурации. Для одного из обработчиков содержимого (content-handler) в группе \"{0}\" нет типа содержимого (content-type).")}
      ,{"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("Ошибка конфигурации. Для обработчика содержимого (content-handler) \"{2}\" в группе \"{0}\" не найден класс с возможностью составления сводки \"{1}\".")}
      ,{"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("Ошибка конфигурации. Для обработчика содержимого (content-handler) \"{2}\" в группе \"{0}\" не найден класс составителя сводки \"{1}\".")}
      ,{"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("Ошибка конфигурации. Не удается построить модуль с возможностью составления сводки \"{1}\" для обработчика содержимого (content-handler) \"{2}\" в группе \"{0}\".")}
      ,{"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("Ошибка конфигурации. Не удается построить составитель сводки \"{1}\" для обработчика содержимого (content-handler) \"{2}\" в группе \"{0}\".")}
      ,{"component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("Ошибка конфигурации. Для обработчика протокола (protocol-handler) \"{2}\" в группе \"{0}\" не найден класс с возможностью составления сводки \"{1}\".")}
      ,{"component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("Ошибка конфигурации. Для обработчика протокола (protocol-handler) \"{2}\" в группе \"{0}\" не найден класс с возможностью составления сводки \"{1}\".")}
      ,{"component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("Ошибка конфигурации. Не удается построить модуль с возможностью составления сводки \"{1}\" для обработчика протокола (protocol-handler) \"{2}\" в группе \"{0}\".")}
      ,{"component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("Ошибка конфигурации. Не удается построить составитель сводки \"{1}\" для обработчика протокола (protocol-handler) \"{2}\" в группе \"{0}\".")}
      ,{"component.config.ConfigException.NO_SEED_URLS", "Ошибка конфигурации. Не указаны URL ссылок. Искатель не может работать!"}
      ,{"component.config.ConfigException.UNKNOWN_HANDLER_TYPE", new MessageFormat("Ошибка конфигурации. Неизвестный тег \"{1}\" в элементе summarizer-config для группы {0}. Ожидался \"protocol-handler\" или \"content-handler\".")}
      ,{"component.config.ConfigException.PROPS_FILE_NOT_FOUND", new MessageFormat("Ошибка конфигурации. Не найден файл свойств \"{0}\".")}
      ,{"component.config.ConfigException.CANT_READ_PROPS_FILE", new MessageFormat("Ошибка конфигурации. Не удается прочесть файл свойств \"{0}\".")}
      ,{"component.config.URLNamePattern.NO_SLASH_IN_FILE", new MessageFormat("Предупреждение в файле конфигурации: часть \"file\" шаблона объекта URL (url-obj-pattern) должна начинаться с ''/'' или ''*'' (file=\"{0}\"). К шаблону добавляется косая черта")}
      ,{"component.config.URLObjPattern.NO_SLASH_IN_PATH", new MessageFormat("Предупреждение в файле конфигурации: часть \"path\" шаблона объекта URL (url-obj-pattern) должна начинаться с ''/'' или ''*'' (path=\"{0}\"). К шаблону добавляется косая черта")}
      ,{"component.config.URLNamePattern.PROTOCOL_IN_HOST", new MessageFormat("Предупреждение в файле конфигурации: часть\"host\" шаблона объекта URL (url-obj-pattern) не должна включать в себя протокол (host=\"{0}\"). Протокол удаляется из шаблона.")}
      ,{"component.config.ConfigException.CANT_PARSE_PROXY_PORT", new MessageFormat("Ошибка конфигурации. Системное свойство proxyPort=\"{0}\" не является целым числом.")}
      ,{"", ":NONE."}
      ,{"", ":NONE."}
      ,{"", new MessageFormat(":NONE.")}
      ,{"", new MessageFormat(":NONE.")}
      ,{"", ":NONE."}
   };
   // END LOCALIZE

   private static final String copyright =
      "Licensed Materials - Property of IBM\n" +
      "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
      "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";
}

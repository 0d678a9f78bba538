/*
 * Supplies the Turkish texts for the program's log, status, configuration and error messages as a
 * ListResourceBundle, keyed by strings that join a component path and a message name with dots or
 * colons. Standard ResourceBundle loading picks this class for a Turkish locale because of its _tr
 * suffix. On the first lookup, ListResourceBundle calls getContents once and loads the pairs into
 * its own map, and every later lookup reads that map. Each value is either a plain String or a
 * MessageFormat object that is built once when the class initializes and is shared by every
 * caller. A caller must know which of the two types a key holds, and must pass an argument for
 * each numbered placeholder that the pattern uses.
 */
package com.ibm.gcs.nls;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * Only getContents is supplied here; key lookup, key enumeration and caching come from
 * ListResourceBundle. Lookup compares keys exactly, character for character. So
 * "db.component.DB2URLContainer.NULLDSC" and "db.component.DB2URLContainer:NULLDSC" are two
 * separate entries, even though both hold the same text. A key that is absent here makes getObject
 * throw MissingResourceException unless a parent bundle in the ResourceBundle chain holds it.
 */
public class GCSBundle_tr extends ListResourceBundle {
  /**
   * Returns the static table itself, not a copy. ListResourceBundle reads it when it is first
   * asked for a key. Row order matters only where a key repeats, because the later row replaces
   * the earlier one in the lookup map. For example, "summarizer.SUMMARY_FAILED_X_FOR_Y" appears
   * twice, so lookups return the second pattern, "Özet başarısız oldu: {0}: {1}".
   */
  public Object[][] getContents() {
    return contents;
  }
  /**
   * Each row is a key followed by its value. Placeholders take arguments by index, not by their
   * position in the text. For example, "GCSHttpConnection.302" with the arguments
   * {"A","B","C","D"} gives "A: D yönlendir - B kaynağından C hedefine". An index past the end of
   * the argument array prints as the literal placeholder, so "gatherer.Gatherer.INFO_MONITOR",
   * which reaches {8}, needs nine arguments. A doubled apostrophe, as in ''/'', prints as a single
   * one. String rows come back unchanged, with their braces and apostrophes literal. Calling
   * getString on a MessageFormat row throws ClassCastException.
   */
  static final Object[][] contents = {
    {"gcs.summaries.list.SUMMARY_INFO", new MessageFormat("özgün Url={0} kaynak Url={1} özet kütüğü adı={2} üzerine yazılan özet={3}")},
    {"GCSHttpConnection.200", new MessageFormat("{0}: {1}, son değiştirme: {2}")},
    {"GCSHttpConnection.304", new MessageFormat("304: {0}, şu zamandan beri değişmedi: {1}")},
    {"GCSHttpConnection.404", new MessageFormat("404: {0}")},
    {"GCSHttpConnection.302", new MessageFormat("{0}: {3} yönlendir - {1} kaynağından {2} hedefine")},
    {"GCSHttpConnection.NNN", new MessageFormat("{0}: {1}")},
    {"GCSHttpConnection.HTTP_PROXY", new MessageFormat("Şu HTTP yetkili sunucusu kullanılıyor \"{0}\": {1}")},

    {"GCSHttpConnection.ORIGINALURL", new MessageFormat("getContentType: \"{0}\" için UNKNOWN (bilinmiyor) döndürdü")},

    {"GCSHttpConnection.ACQUIRING_ROBOTTXT", new MessageFormat(" {0} için robots.txt ediniliyor")},

    {"GCSHttpConnection.CANT_CONNECT", new MessageFormat("Bağlantı kurulamıyor: {0}")},

    {"GCSHttpConnection.REDIRECT_BROKEN", new MessageFormat("{0}: {3} yönlendir - {1} kaynağından {2} kırık dizgiye")},
    {"GCSHttpConnection.REDIRECT_MAX", new MessageFormat("{0}: {2} yönlendir - üst sınır üzerinden {1} kaynağından ")},
    {"GCSHttpConnection.CONNECT_ERROR", new MessageFormat("Bağlanma hatası: {0}")},
    {"GCSHttpConnection.BIND_ERROR", new MessageFormat("Bağ tanımlama hatası: {0}")},
    {"GCSHttpConnection.SOCKET_ERROR", new MessageFormat("Yuva hatası: {0}")},
    {"GCSHttpConnection.UNKNOWN_HOST", new MessageFormat("Bilinmeyen anasistem: {0}")},
    {"GCSHttpConnection.INTERRUPTED", new MessageFormat("Veri toplama bırakıldı: Kesildi: {0}")},
    {"GCSHttpConnection.ABANDONING", new MessageFormat("Veri toplama bırakıldı: {0} bağlantı hataları: {1}")},
    {"GCSHttpConnection.NO_ROUTE_TO_HOST", new MessageFormat("Anasisteme yol yok: {0}")},
    {"GCSHttpConnection.ROBOTS_NOT_ALLOWED", new MessageFormat("Robotlara izin verilmez")},
    {"netutil.SocketFactory.SOCKET_TIMED_OUT_X_AFTER_Y", new MessageFormat("Yuva {0} ms sonra zamanaşımına uğradı: {1} ")},
    {"GCSHttpContentHandler.INTERRUPT_IOEXCEPTION", new MessageFormat(" {0} içinden okunurken GÇ Kesildi kural dışı durumu")},
    {"GCSHttpContentHandler.IOEXCEPTION", new MessageFormat(" {0} içinden okunurken GÇ kural dışı durumu")},


    {"summarizer.SUMMARIZED_X", new MessageFormat("Özetleme bitti: {0}")},
    {"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Özetleme başarısız oldu: {0}: {1}")},
    {"summarizer.ERROR_X", new MessageFormat("Özetleme hatası: {0}")},
    {"summarizer.CANNOT_INSTANTIATE_X_(Y)", new MessageFormat("Örneği yaratılamıyor: {0} {1}")},
    {"summarizer.resource.MarkupSummarizable.SKIPPING_URL_RECURSION", new MessageFormat("atlanıyor, URL özyineleme derinliğini aşıyor: {0}")},
    {"summarizer.resource.MarkupSummarizable.URL_NO_HREF", new MessageFormat("atlanıyor, URL bir HREF içermiyor: {0}")},
    {"summarizer.resource.MarkupSummarizable.URL_NOT_ABSOLUTIZED", new MessageFormat("atlanıyor, URL mutlak kılınamadı: {0}")},
    {"summarizer.resource.MarkupSummarizable.FAILED_CRAWLWORTHY", new MessageFormat("atlanıyor, URL crawlWorthy() kabul edilmedi: {0}")},
    {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_SAME_AS_LAST", new MessageFormat("atlanıyor, URL sonuncuyla aynı: {0}")},
    {"summarizer.resource.ResourceSummarizable.SKIPPING_URL_NOT_ABSOLUTIZED", new MessageFormat("atlanıyor, URL mutlak kılınamadı: {0}")},
    {"crawler.TO_BE_SUMMARIZED_X", new MessageFormat("Bilgi toplama başarılı oldu, özetlenmeye hazır: {0}")},
    {"crawler.NOT_MODIFIED", new MessageFormat("Bilgi toplama başarılı oldu, değiştirilmedi: {0}")},
    {"crawler.URLPOOLGET_Exception", new MessageFormat("Bilgi toplama başarısız oldu: {0}: {1}")},
    {"crawler.GETDSC_URLCrawlException", new MessageFormat("Bilgi toplama başarısız oldu: {0}: {1}")},
    {"crawler.GETDSC_NullPointerException", new MessageFormat("Bilgi toplama başarısız oldu: {0}: {1}")},
    {"crawler.GETDSC_IllegalMimeTypeException", new MessageFormat("Bilgi toplama başarısız oldu: {0}: {1}")},
    {"crawler.crawler:NULLURL", "boş değerli URL aldı"},
    {"crawler.crawler:SKIPSEED", new MessageFormat("Geçersiz Seed atlanıyor: {0}")},

    {"db.component.DB2URLContainer.URL_ALREADY_SET", new MessageFormat("URL zaten tanımlı: {0}")},
    {"db.component.DB2URLContainer.INVALID_URL", new MessageFormat("Geçersiz URL: {0}: {1}")},
    {"db.component.DB2URLContainer.ADDED_HTTP_SPECIFIC", " {0} seed URL için Http ile ilişkili bilgi ekleniyor"},
    {"db.component.DB2URLContainer.ERROR_[Z]_GETTING_X_FOR_Y", "Hata {2}: alınıyor {0}: {1}"},
    {"db.component.DB2URLContainer.ERROR_[Z]_SETTING_X_FOR_Y", "Hata {2}: tanımlanıyor {0}: {1}"},
    {"db.component.DB2URLContainer.ERROR_[Y]_FOR_X", " {0} için hata [{1}] "},
    {"db.component.DB2URLContainer.BAD_CONTENT", new MessageFormat("Geçersiz içerik: {0}")},
    {"db.component.DB2URLContainer.MALFORMED_URL", new MessageFormat("Biçimi hatalı URL: {0}")},
    {"db.component.DB2URLContainer.NULLDSC", "Kaynak NULL (boş değerli) !"},
    {"db.component.DB2URLContainer:URL250", "URL 254 karakterden uzun olamaz !"},
    {"db.component.DB2URLContainer:BADCON", new MessageFormat("Geçersiz içerik: {0}")},
    {"db.component.DB2URLContainer:MALURL", new MessageFormat("Biçimi hatalı URL: {0}")},
    {"db.component.DB2URLContainer:NULLDSC", "Kaynak NULL (boş değerli) !"},

    {"db.component.DB2URLCollection.INCREMENTAL", "Değiştirilmiş (MODIFIED) içerikli URL adresleri için yeni özetler oluşturulacak."},
    {"db.component.DB2URLCollection.NOT_INCREMENTAL", "Tüm (ALL) URL adresleri için yeni özetler oluşturulacak."},
    {"db.component.DB2URLCollection.REVISIT_HOURS", new MessageFormat("Son {0} saat içinde ziyaret edilmeyen tüm URL adresleri ziyaret edilecek.")},
    {"db.component.DB2URLCollection.DB2CONNECT", new MessageFormat(" \"{0}\" veritabanıyla kullanıcı \"{1}\" olarak ve \"{3}\" sürücüsü kullanılarak bağlantı kurulacak")},
    {"db.component.DB2URLCollection.CREATED_TABLES", new MessageFormat("Bu veritabanında yeni çizelgeler yaratıldı: {0}")},
    {"db.component.DB2URLCollection.FOUND_TABLES", new MessageFormat("Bu veritabanında çizelgeler bulundu: {0}")},
    {"db.component.DB2URLCollection.IGNORE_UNKNOWN_PARAM", new MessageFormat("bilinmeyen değiştirge yoksayılıyor: {0}")},

    {"db.component.DB2URLCollection.DB_TRANSACTION_ERROR", new MessageFormat(" \"{0}\" işlenirken veritabanı hareket hatası oluştu. NEDEN:   {1}")},

    {"db.component.DB2URLCollection.DBERR_URL_IN_COLLECTION", new MessageFormat("URL adresleri gruba yerleştirilirken hata oluştu:  {0}")},
 {"db.component.DB2URLCollection.DBERR_URLTABLE_UPDATE", new MessageFormat("Güncellenirken kural dışı durum oluştu :  {0}")},


    {"db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING", new MessageFormat(" \"{0}\" yapılanışını saklamak için desteklenmeyen Java kodlaması, varsayılan kodlama kullanılıyor.")},
    {"db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG", new MessageFormat("Yapılanış diziselleştirilirken GÇ hatası [\"{0}\"] oluştu: {1}")},
    {"db.component.DB2ConfigTable.IOERR_CLOSING_STREAM", new MessageFormat("Yapılanış kapatılırken GÇ hatası [\"{0}\"] oluştu.")},
    {"db.component.DB2ConfigTable.DBERR_SAVING_CONFIG", new MessageFormat("Yapılanış saklanırken [\"{0}\"] veritabanı hatası oluştu: {1}")},
    {"db.component.DB2ConfigTable.DBERR_LOADING_CONFIG", new MessageFormat("Yapılanış yüklenirken veritabanı hatası [\"{0}\"] oluştu: {1}")},
    {"db.component.DB2ConfigTable.INVALID_CONFIG", new MessageFormat("Yapılanış geçersiz: {0}")},
    {"db.component.DB2ConfigTable.LOADING_CONFIG_DB", new MessageFormat("Yapılanış kütüğü veritabanından yükleniyor : {0}")},
    {"db.component.CrawlPatternPool.ERROR_GETTING_CRAWLPATTERN", new MessageFormat("Anahtar ve yapılanış için CrawlPattern alınırken hata: \"{0}\" akım okunamıyor: {1}")},
    {"db.component.CrawlPatternPool.CPATTERN_INDEX_OUT_OF_BOUND", new MessageFormat("CrawlPattern dizin ve grup için sınırların dışında: \"{0}\" , \"{1}\" içinde.")},
    {"db.component.CrawlPatternPool.GROUP_NOT_FOUND", new MessageFormat(" \"{0}\" grubu \"{1}\" içinde bulunamadı.")},
    {"db.component.CrawlPatternPool.CONFIG_NOT_FOUND", new MessageFormat(" \"{0}\" yapılanışı bulunamadı.")},
    {"db.component.CrawlPatternPool.INVALID_KEY", new MessageFormat("CrawlPatternPool için geçersiz anahtar: \"{0}\".")},
    {"db.component.DB2TableAdmin.CREATED_TABLE", "DB2TableAdmin:  Çizelgelerin yaratılması bitti."},
    {"db.component.DB2TableAdmin.TABLE_EXISTS", "DB2TableAdmin:  Çizelgeler zaten var."},
    {"db.component.DB2TableAdmin.TABLE_DROPPED", "DB2TableAdmin:  Çizelgelerin atılması bitti."},
    {"db.component.DB2TableAdmin.NO_LINK_TABLE", "DB2TableAdmin:  Atılacak bağ çizelgesi yok."},
    {"db.component.DB2TableAdmin.NO_CRAWL_TABLE", "DB2TableAdmin:  Atılacak bilgi toplama çizelgesi yok."},

    {"db.util.ConnectionManager:NULLCON", "Veritabanı bağlantısı başarısız oldu"},
    {"db.util.ConnectionManager:FAILCON", new MessageFormat("Veritabanı bağlantısı alınamadı: {0}")},
    {"db.util.ConnectionManager:RELCON", "Kullanımda olmayan bir veritabanı bağlantısı serbest bırakılıyor"},
    {"db.util.ConnectionManager:CONST", "Veritabanı bağlantısı durumu hatalı. Yeni bir bağlantı kurma girişiminde bulunuluyor."},
    {"db.util.ConnectionManager:OLDCON", new MessageFormat("Veritabanı bağlantısı kapatılamıyor: {0}.  Devam ediliyor...")},
    {"db.util.ConnectionManager:NoCONMGR", "Veritabanı bağlantı yöneticisi bulunamadı. Bağlantı yöneticisi kullanıma hazırlanmalı."},
    {"db.util.ConnectionManager:CONECTING", new MessageFormat("Veritabanıyla bağlantı kuruluyor: {0} ... ")},
    {"db.util.ConnectionManager:CONECTED", new MessageFormat("Bağlantı başarıyla kuruldu: {0}")},
    {"db.util.ConnectionManager:INITIALIZE", new MessageFormat("Kullanıma hazırlama başarısız oldu: {0}")},
    {"db.util.ConnectionManager:INITIALIZE_INFO", new MessageFormat("ConnectionManager::kullanıma hazırla,  kullanıma hazırlama başlatılıyor...")},

    {"db.util.Transaction:TROWABLE", new MessageFormat("rs.getObject üzerinde olağan dışı durum saptandı! \"{0}\", veri= {1}")},
    {"db.util.Transaction:ABORTFAILTOROLLBACK", new MessageFormat("Durduruluyor, değişiklikler geriye işlenemedi. \"Neden:{0},\"Yeni bağlantı almak için bağlantı yöneticisine bildiriliyor.")},
    {"db.util.Transaction:CLOSESTATEMENT", new MessageFormat("Deyim serbest bırakılamadı. gcs beklenmeli: {0}")},
    {"db.util.Transaction:MESSAGE_ID", new MessageFormat("Hareket::\"{0}\" <\"{1}\">")},
    {"db.util.Transaction:UNABLE_TO_TEST_CON", new MessageFormat("Bağlantı sınanamıyor: {0}")},


    {"gatherer.Gatherer:STARTING", "GCS bilgi toplayıcısı başlatılıyor..."},
    {"gatherer.Gatherer:FINISHED", new MessageFormat("GCS bitti. {1} içindeki {0} URL adresinden bilgi toplandı ve özetlendi.")},
    {"gatherer.Gatherer.INFO_MONITOR", new MessageFormat("{7} - {2} içinde bilgi toplandı, {0} içinde bilgi toplanıyor, {1} içinde bilgi toplanacak - {6} özetlendi, {4} özetleniyor, {5} özetlenecek {8}")},

    {"component.config.Config:PARSER_WARNING", new MessageFormat("Yapılanış kütüğü ayrıştırıcısından uyarı: {0}")},
    {"component.config.Config:PARSER_HAS_WARNINGS", "  UYARI! Yapılanış kütüğü hataları! Ayrıntılar için günlük kütüğüne bakın."},
    {"component.config.Config:CONFIG_FILENAME", new MessageFormat("Yapılanış kütüğü yükleniyor: {0} ...")},
    {"component.config.Globals:NO_GLOBALS", "  UYARI! Yapılanış kütüğünde genel değişkenler belirtilmedi! Varsayılanlar kullanılıyor."},
    {"component.config.Globals:LOG_FILE", new MessageFormat("  Ana günlüğü \"{0}\" içine yaz.")},
    {"component.config.Globals:SUMMARIES_DIR", new MessageFormat("  Özetleri \"{0}\" dizinine yaz.")},
    {"component.config.CrawlPattern.INIT_SEED_URL", new MessageFormat(" CrawlPattern.initSeeds(): Seed URL {0} ekleniyor")},
    {"component.config.CrawlPattern.ADDING_SEED_URL", new MessageFormat(" CrawlPattern.addSeed(): Seed URL {0} ekleniyor")},
    {"component.config.CrawlPattern.ADDING_PATTERN", new MessageFormat(" CrawlPattern.addIncludePattern(): {0} örüntüsü ekleniyor")},

    {"GCS_Starting", "GCS bilgi toplama ve bilgi keşfi başlatılıyor..."},
    {"GCS_No_Config", "Yapılanış kütüğü adı belirtmelisiniz."},
    {"GCS_Config_Error", "GCS çıkıyor... yapılanış hatası:\n"},
    {"GCS_Done", "GCS bilgi toplama ve bilgi keşfi tamamlandı!"},
    {"OUT_OF_MEMORY_ERROR", "Bellek bitti!"},

    {"", ""},
    {"", ""},
    {"", new MessageFormat("")},
    {"", new MessageFormat("")},

    {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("Artımsal bilgi toplama kütüğü {0} bulunamıyor ya da yaratılamıyor: {1}")},
    {"urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("Artımsal bilgi toplama çıkış kütüğü {0} yaratılamıyor: {1}")},
    {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE", new MessageFormat("Artımsal bilgi toplama kütüğü {0} bulunamıyor ya da yaratılamıyor: {1}")},
    {"urlpool.BigMemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", new MessageFormat("Artımsal bilgi toplama çıkış kütüğü {0} yaratılamıyor: {1}")},
    {"urlpool.MemoryURLContainer.METHOD_FAILED", new MessageFormat("İstek yönteminin [\"{0}\"] tanımlanması başarısız oldu : {1}")},
    {"urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED", new MessageFormat("içerik tipi eklenmedi: {0}")},
    {"urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED", new MessageFormat("protokol desteklenmiyor: {0}")},
    {"urlpool.CrawlWorthy.URL_LONG", new MessageFormat("URL {0} değerinden uzun")},
    {"urlpool.CrawlWorthy.CONTAIN_CYCLE", new MessageFormat("dönüş içerebilir: {0}")},
    {"urlpool.CrawlWorthy.HOST_NOT_INCLUDED", new MessageFormat("Anasistem eklenmedi: {0}")},
    {"urlpool.CrawlWorthy.EXCLUDED_BY_RULE", new MessageFormat(" {0} kuralıyla dışlandı")},
    {"netutil.http.IllegalProtocolException:MSG", "geçersiz protokol"},
    {"netutil.http.IllegalMimeTypeException:MSG", "geçersiz MIME tipi"},
    {"parsetools.ParsingException:MSG", "Ayrıştırıcıda kural dışı durum"},
    {"parsetools.ParsingException:EXC", new MessageFormat("Ayrıştırıcıda kural dışı durum: {0}")},
    {"parsetools.TransformingException:MSG", "Kural dışı durum: Dönüştürücü"},
    {"parsetools.UnparsingException:MSG", "Kural dışı durum: Birleştirici"},

    {"parestools.html.HtmlFilterException:MSG", "Kural dışı durum: Html süzgeci"},
    {"parestools.html.HtmlFilterException:EXC", new MessageFormat("Kural dışı durum: {0}")},

    {"summarizer.ScheduleException.STOP", "Özetleyici durduruldu."},
    {"summarizer:SCHEXC", "Zamanlama kural dışı durumu"},
    {"summarizer:EXC", "Kural dışı durum, devam ediliyor."},
    {"summarizer:EXCSUM", new MessageFormat("Özetlenirken kural dışı durum: {0}")},
    {"summarizer.AssertException:MSG", "Doğrulama kural dışı durumu"},
    {"summarizer.StringSkimmerException:MSG", "StringSkimmer kural dışı durumu"},
    {"summarizer.SummarizationException:MSG", "Özetleme kural dışı durumu"},
    {"summarizer.SummarizationException:EXC", new MessageFormat("Kural dışı durum verildi: {0}: {1}")},
    {"summarizer.SummarizationException.WRONG_SUMMARIZABLE_CLASS", new MessageFormat("Özetleme hatası: {0} {1} beklerken {2} aldı")},
    {"summarizer.SUMMARY_FAILED_X_FOR_Y", new MessageFormat("Özet başarısız oldu: {0}: {1}")},
    {"crawler.ScheduleException.STOP", "Bilgi toplayıcı durduruldu."},
    {"util.filepool.AlreadyInFilePoolException:MSG", new MessageFormat(" \"{0}\" kütüğü sağlanamaz, zaten kütük havuzunda")},
    {"util.filepool.NotInFilePoolException:MSG", new MessageFormat(" \"{0}\" kütüğü serbest bırakılamaz, kütük havuzunda değil")},
    {"util.jdp.IncorrectClassForFactoryException:MSG", "IncorrectClassForFactory (oluşturucu için yanlış sınıf) hatası"},
    {"util.jdp.NotImplementedException:MSG", "Özellik henüz uygulanmadı"},

    {"db.component.DB2URLContainer.IOEX", new MessageFormat("Alınırken GÇ kural dışı durumu: {0}")},
    {"db.component.DB2URLContainer.NULL_POINTER", new MessageFormat("Boş değerli işaretçi kural dışı durumu: {0}")},
    {"db.component.DB2URLContainer:IOEX", new MessageFormat("Alınırken GÇ kural dışı durumu: {0}")},
    {"db.component.DB2URLContainer:NULLPOINT", new MessageFormat("Boş değerli işaretçi kural dışı durumu: {0}")},

    {"db.component.DB2URLCollection:DBERR", new MessageFormat("Veritabanı kural dışı durumu, hareket durduruldu: {0}")},

    {"db.component.DB2ComponentException.WRAP_EXCEPTION_X", new MessageFormat("{0}")},
    {"db.component.DB2ComponentException.WRAP_EXCEPTION_X_FOR_Y", new MessageFormat("{0}: {1}")},
    {"db.component.DB2ComponentException:WH", new MessageFormat("işlenirken: {0}")},

    {"db.util.TransactionException", "Veritabanı hatası, hareket durduruluyor"},
    {"db.util.TransactionException-WR", new MessageFormat("Veritabanı hatası, hareket durduruluyor: {0}")},
    {"db.util.ImplementationException", "İç uygulama hatası"},

    {"component.ImplementationException:MSG", "İç uygulama hatası"},

    {"component.ScheduleException:MSG", "Zamanlama kural dışı durumu !"},
    {"component.GCSThreadGroup.UNCAUGHT_EXCEPTION", new MessageFormat("Onulmaz hata: Yakalanmayan {1} kural dışı durumu {0} iş parçacığını yok etti: {2}")},
    {"component.config.GroupNotUniqueException:MSG", "Yapılanış hatası, grup adları benzersiz olmalı"},
    {"component.config.MimeTypeNotUniqueException:MSG", "Yapılanış hatası, MIME tipleri benzersiz olmalı"},
    {"component.config.ConfigException.LOCALE", new MessageFormat("Yapılanış hatası, yürürlükteki ülke bilgisi ayrıştırılamıyor: genel değişkenler {0}=\"{1}\"")},
    {"component.config.ConfigException.LOG_FILE", new MessageFormat("Yapılanış hatası, günlük kütüğü yaratılamıyor ya da açılamıyor: {0}=\"{1}\"")},
    {"component.config.ConfigException.FILEPOOL_FACTORY", new MessageFormat("Yapılanış hatası, bir kütük havuzu sınıfı büyük olasılıkla geçersiz: genel değişkenler {0}=\"{1}\"")},
    {"component.config.ConfigException.MONITOR_TIME", new MessageFormat("Yapılanış hatası, {0} genel değişken özniteliğinin değeri \"on\", \"off\" ya da ondalık sayı olmalı, {0}=\"{1}\" olamaz")},
    {"component.config.ConfigException.NUM_THREADS", new MessageFormat("Yapılanış hatası, bilgi toplayıcıların ve özetleyicilerin sayısı artı bir tamsayı olmalı:  genel değişkenler {0}={1}")},
    {"component.config.ConfigException.component.config.ConfigException.POS_INT", new MessageFormat("Yapılanış hatası, {0} özniteliğinin değeri artı bir tamsayı olmalı:  genel değişkenler {0}={1}")},
    {"component.config.ConfigException.component.config.ConfigException.TOO_SMALL", new MessageFormat("Yapılanış hatası, {0} özniteliğinin değeri {1} değerinden büyük bir tamsayı olmalı")},
    {"component.config.ConfigException.MAX_URLS", new MessageFormat("Yapılanış hatası, bilgi toplanacak URL adresleri sayısı üst sınırı bir tamsayı olmalı: genel değişkenler {0}=\"{1}\"")},
    {"component.config.ConfigException.GLOBALS_URLCONTAINER", new MessageFormat("Yapılanış hatası, URLContainer sınıfını artık {0}=\"{1}\" gösterimini kullanarak belirtemezsiniz. Onun yerine, <urlpool-config> genel değişken öğesini kullanın.")},
    {"component.config.ConfigException.GLOBALS_URLCOLLECTION", new MessageFormat("Yapılanış hatası, URLCollection sınıfını artık {0}=\"{1}\" gösterimini kullanarak belirtemezsiniz. Onun yerine, <urlpool-config> genel değişken öğesini kullanın.")},
    {"component.config.ConfigException.URLCOLLECTION_CLASS", "Yapılanış hatası. urlpool-config öğesi için bir urlcollection-class özniteliği belirtmelisiniz."},
    {"component.config.ConfigException.URLCONTAINER_CLASS", "Yapılanış hatası. urlpool-config öğesi için bir urlcontainer-class özniteliği belirtmelisiniz."},
    {"component.config.ConfigException.URLCOLLECTION_CLASS_NOT_FOUND", new MessageFormat("Yapılanış hatası. URLCollection sınıfı bulunamadı: {0}=\"{1}\"")},
    {"component.config.ConfigException.URLCOLLECTION_FACTORY", new MessageFormat("Yapılanış hatası. URLCollection sınıfı ya da değiştirgeleri büyük olasılıkla geçersiz: {0}=\"{1}\"")},
    {"component.config.ConfigException.URLCONTAINER_FACTORY", new MessageFormat("Yapılanış hatası. URLContainer sınıfı büyük olasılıkla geçersiz: {0}=\"{1}\"")},
    {"component.config.ConfigException.URLCOLLECTION_PARAMS", "Yapılanış hatası. Bu URL havuzu tipi için çok fazla urlpool-params belirtildi."},
    {"component.config.ConfigException.CONFIG_NOT_FOUND", new MessageFormat("Yapılanış hatası. Yapılanış kütüğü \"{0}\" bulunamadı.")},
    {"component.config.ConfigException.CONFIG_DTD_NOT_FOUND", new MessageFormat("Yapılanış hatası. \"{0}\" yapılanış kütüğüne ilişkin DTD bulunamadı.")},
    {"component.config.ConfigException.NO_GROUPS", "Yapılanış hatası. Grup belirtilmedi, bilgi toplanamaz."},
    {"component.config.ConfigException.GROUP_NOT_UNIQUE", new MessageFormat("Yapılanış hatası. Grup adları benzersiz olmalıdır, yapılanış kütüğünüzde birden çok \"{0}\" grubu belirttiniz.")},
    {"component.config.ConfigException.NO_GROUP_NAME", "Yapılanış hatası. Yapılanış kütüğünüzdeki her grup için bir ad belirtmelisiniz."},
    {"component.config.ConfigException.NO_CRAWL_PATTERN_LIST", new MessageFormat("Yapılanış hatası. Yapılanış kütüğünüzde \"{0}\" grubu için bir crawl-pattern-list belirtmelisiniz.")},
    {"component.config.ConfigException.NO_SEED_LIST", new MessageFormat("Yapılanış hatası. Yapılanış kütüğünüzde \"{0}\" grubundaki tüm crawl-pattern öğeleri için bir seed listesi belirtmelisiniz.")},
    {"component.config.ConfigException.BAD_RECURSION_DEPTH", new MessageFormat("Yapılanış hatası. \"{1}\" grubu için özyineleme sayısı -1 olmalı ya da eksi değerli olmayan bir tamsayı olmalı, özyineleme derinliği=\"{0}\" olmamalı.")},
    {"component.config.ConfigException.SEED_URL_EMPTY", "Yapılanış hatası. URL seed'lerinden biri boş."},
    {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME", new MessageFormat("Yapılanış hatası. seed url=\"{0}\" ile ilgili olarak http için özel kimlik denetimi belirttiniz, ancak kullanıcı adı belirtmediniz.")},
    {"component.config.ConfigException.NO_HTTP_AUTHENTICATION_PASSWORD", new MessageFormat("Yapılanış hatası. seed url=\"{0}\" ile ilgili olarak http için özel kimlik denetimi belirttiniz, ancak parola belirtmediniz.")},
    {"component.config.ConfigException.BAD_HTTP_AUTHENTICATION_INHERITABLE", new MessageFormat("Yapılanış hatası. Http için özel kimlik denetimine (seed url=\"{0}\") ilişkin inheritable (devralınabilir) özniteliği değeri \"true\" ya da \"false\" olmalı, inheritable=\"{1}\" olmamalı.")},
    {"component.config.ConfigException.BAD_HTTP_MSG_HEADER_INHERITABLE", new MessageFormat("Yapılanış hatası. Http için özel msg-header name=\"{1}\" (seed url=\"{0}\") değeri \"true\" ya da \"false\" olmalı, inheritable=\"{2}\" olmamalı.")},
    {"component.config.ConfigException.UNKNOWN_HTTP_METHOD", new MessageFormat("Yapılanış hatası. Http için özel yöntem =\"{1}\" (seed url=\"{0}\") bilinmiyor; method =  \"get\", \"post\" ya da \"head\" olmalı.")},
    {"component.config.ConfigException.NO_CLASS_IN_URL_PREDICATE_PATTERN", new MessageFormat("Yapılanış hatası. \"{0}\" grubunda bir url-predicate-pattern için class (sınıf) özniteliği eksik.")},
    {"component.config.ConfigException.BAD_URL_PREDICATE_PATTERN_CLASS", new MessageFormat("Yapılanış hatası. url-predicate-pattern class=\"{1}\" özniteliği \"{0}\" grubu için yüklenemiyor.")},
    {"component.config.ConfigException.UNKNOWN_INC_EXC_PATTERN", new MessageFormat("Yapılanış hatası.  \"{0}\" (\"{1}\" grubunda) geçerli bir dışlama/içerme örüntüsü tipi değil.")},
    {"component.config.ConfigException.NO_REGEX_IN_URL_REGEX_PATTERN", new MessageFormat("Yapılanış hatası. \"{0}\" grubundaki her url-regex-pattern bir match ya da nmatch özniteliği içermeli.")},
    {"component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN", new MessageFormat("Yapılanış hatası. \"{0}\" grubunda bir url-name-pattern için ad özniteliği eksik.")},
    {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN", new MessageFormat("Yapılanış hatası.  \"{0}\" grubunda url-regex-pattern match=\"{2}\" içinde olağan ifade geçersiz. {1}")},
    {"component.config.ConfigException.BAD_MATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("Yapılanış hatası. \"{0}\" grubunda, url-regex-pattern match=\"{2}\" options=\"{3}\" içinde olağan ifade geçersiz. {1}")},
    {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN", new MessageFormat("Yapılanış hatası. \"{0}\" grubunda, url-regex-pattern nmatch=\"{2}\" içinde olağan ifade geçersiz.  {1}")},
    {"component.config.ConfigException.BAD_NMATCH_IN_URL_REGEX_PATTERN_WITH_OPTIONS", new MessageFormat("Yapılanış hatası. \"{0}\" grubunda, url-regex-pattern nmatch=\"{2}\" options=\"{3}\" içinde olağan ifade geçersiz.  {1}")},
    {"component.config.ConfigException.NO_CONTENT_TYPE", new MessageFormat("Yapılanış hatası. \"{0}\" grubundaki içerik işleyicilerden biri için içerik tipi belirtilmedi.")},
    {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("Yapılanış hatası. \"{0}\" grubunda, \"{2}\" içerik işleyicisi için özetlenebilir \"{1}\" sınıfı bulunamadı.")},
    {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("Yapılanış hatası. \"{0}\" grubunda, \"{2}\" içerik işleyicisi için özet oluşturucu \"{1}\" sınıfı bulunamadı.")},
    {"component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("Yapılanış hatası. \"{0}\" grubunda, \"{2}\" içerik işleyicisi için özetlenebilir \"{1}\" oluşturulamıyor.")},
    {"component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("Yapılanış hatası. \"{0}\" grubunda, \"{2}\" içerik işleyicisi için özet oluşturucu \"{1}\" oluşturulamıyor.")},
    {"component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND", new MessageFormat("Yapılanış hatası. \"{0}\" grubunda, \"{2}\" protokol işleyicisi için özetlenebilir \"{1}\" sınıfı bulunamadı.")},
    {"component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND", new MessageFormat("Yapılanış hatası. \"{0}\" grubunda, \"{2}\" protokol işleyicisi için özet oluşturucu \"{1}\" sınıfı bulunamadı.")},
    {"component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR", new MessageFormat("Yapılanış hatası. \"{0}\" grubunda, \"{2}\" protokol işleyicisi için özetlenebilir \"{1}\" oluşturulamıyor.")},
    {"component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR", new MessageFormat("Yapılanış hatası. \"{0}\" grubunda, \"{2}\" protokol işleyicisi için özet oluşturucu \"{1}\" oluşturulamıyor.")},
    {"component.config.ConfigException.NO_SEED_URLS", "Yapılanış hatası. Seed URL belirtilmedi. Bilgi toplanacak hiçbir öğe yok!"},
    {"component.config.ConfigException.UNKNOWN_HANDLER_TYPE", new MessageFormat("Yapılanış hatası.  {0} grubunun summarizer-config öğesinde bilinmeyen im: \"{1}\" .  Bunun \"protocol-handler\" ya da \"content-handler\" olması gerekir.")},
    {"component.config.ConfigException.PROPS_FILE_NOT_FOUND", new MessageFormat("Yapılanış hatası. Özellik kütüğü \"{0}\" bulunamadı.")},
    {"component.config.ConfigException.CANT_READ_PROPS_FILE", new MessageFormat("Yapılanış hatası. \"{0}\" özellik kütüğünden okunamıyor.")},
    {"component.config.URLNamePattern.NO_SLASH_IN_FILE", new MessageFormat("Yapılanış kütüğünde uyarı: Bir url-obj-pattern ile ilgili \"file\" (kütük) kısmı ''/'' ya da ''*'' ile başlamalıdır (file=\"{0}\").  Örüntüye eğik çizgi ekleniyor.")},
    {"component.config.URLObjPattern.NO_SLASH_IN_PATH", new MessageFormat("Yapılanış kütüğünde uyarı: Bir url-obj-pattern ile ilgili \"path\" (yol) kısmı ''/'' ya da ''*'' ile başlamalıdır (path=\"{0}\"). Örüntüye eğik çizgi ekleniyor.")},
    {"component.config.URLNamePattern.PROTOCOL_IN_HOST", new MessageFormat("Yapılanış kütüğünde uyarı: Bir url-obj-pattern ile ilgili \"host\" (anasistem) kısmında protokol olmaması gerekir (host=\"{0}\").  Protokol örüntüden kaldırılıyor.")},
    {"component.config.ConfigException.CANT_PARSE_PROXY_PORT", new MessageFormat("Yapılanış hatası. Sistem özelliği yetkili sunucu kapısı=\"{0}\" tamsayı değil.")},
    {"", ""},
    {"", ""},

    {"", new MessageFormat("")},
    {"", new MessageFormat("")},
    {"", ""},
  };

  /**
   * Concatenating only literals makes this a compile-time constant string. It sits outside the
   * key/value table, so no bundle lookup can return it.
   */
  private static final String copyright = 
  "Licensed Materials - Property of Acme\n" +
  "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
  "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Acme Corporation";
}

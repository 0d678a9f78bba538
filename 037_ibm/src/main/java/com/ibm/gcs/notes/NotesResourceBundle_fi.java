/*
 * Supplies Finnish-language log and error messages as a key/value table that
 * java.util.ResourceBundle looks up by key. The ResourceBundle naming rule ties the _fi suffix to
 * a Finnish locale, so getBundle picks this class for base name
 * com.ibm.gcs.notes.NotesResourceBundle. getContents hands the static contents array to
 * ListResourceBundle, which reads it on first lookup and answers later lookups from its own map.
 * Each value is either a fixed String or a MessageFormat pattern whose {n} slots the caller fills
 * with arguments. A main method walks the table row by row, printing each index and then the last
 * key it reached.
 */
package com.ibm.gcs.notes;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle builds this class through its implicit public no-argument constructor,
 * so the class must stay public and must not gain a constructor that takes arguments. Values in
 * the table come in two kinds. A String value comes back exactly as written. A MessageFormat value
 * has to be fetched with getObject and then formatted with arguments, because
 * ResourceBundle.getString casts the value to String and would throw ClassCastException on a
 * MessageFormat. A caller therefore has to know which kind each key holds.
 */
public class NotesResourceBundle_fi extends ListResourceBundle {
    /**
     * ListResourceBundle calls this lazily, on the first key lookup, and copies the pairs into a
     * lookup map that answers every later lookup. The array is therefore read once per bundle
     * instance. A row whose key or value is null makes that first load throw NullPointerException,
     * so every row needs both entries. Overriding the abstract protected method as public widens
     * its access, which Java allows, and lets main-style code or tests call it directly.
     */
    public Object[][] getContents() {
        // Returns the static contents array itself rather than a copy, so whatever this method
        // returns is exactly what main walks and what the bundle's lookup map is built from.
        return contents;
    }

    /**
     * Each row is a two-element array of key and value. Lookups match the key string exactly,
     * including dots, colons, apostrophes and inner spaces; for example,
     * "NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements." is found
     * only when the caller passes that same spaced text. The MessageFormat objects are built
     * during class initialization with the default locale of the JVM, so number or date arguments
     * are formatted by that locale, not by Finnish rules. If a pattern were malformed, for example
     * with an unbalanced brace, the MessageFormat constructor would throw IllegalArgumentException
     * while the class loads, and the whole bundle would fail to load rather than just that key.
     */
    static final Object[][] contents = {


        {"DocHandler.Processing_Doc_file", new MessageFormat("Doc-tiedoston {0} käsittely on meneillään.")},

        {"Doc2xmlStrStor.Preparing_to_execute", new MessageFormat("Järjestelmä valmistelee prosessin {0} ajoa. ")},
        {"Doc2xmlStrStor.Exception_running_doc2txt_subprocess.", "On ilmennyt poikkeus ajettaessa doc2txt-aliprosessia."},

        {"NotesCrawlerAPI.Attachments_log_file:", new MessageFormat("Liitteiden lokitiedosto: {0} ")},
        {"NotesCrawlerAPI.Main_log_file:", new MessageFormat("Päälokitiedosto: {0} ")},
        {"NotesCrawlerAPI.Finished_DoNotes_driver_program", "DoNotes-ajuriohjelman ajo on päättynyt."},
        {"NotesCrawlerAPI.ConfigFile_to_use:", new MessageFormat("Käytä kokoonpanotiedostoa {0}")},
        {"NotesCrawlerAPI.Output_batch_file:", new MessageFormat("Tulostettu eräajotiedosto: {0}")},

        {"DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.",
            "Yksi komentorivin numeerisista parametreista ei ole numeerinen."},
        {"DoNotes.ConfigFile_to_use:", new MessageFormat("Käytettävä kokoonpanotiedosto: {0}")},
        {"DoNotes.StartAtDocument:(from_command_line)", new MessageFormat("Aloitustiedosto (StartAtDocument):(komentoriviltä) {0} ")},
        {"DoNotes.Number_to_summarize:(from command line)", new MessageFormat("Määrä, josta tiivistelmä tehdään: (komentoriviltä) {0}")},
        {"DoNotes.Output_batch_file:", new MessageFormat("Tulostettu eräajotiedosto: {0}")},
        {"DoNotes.Attachments_log_file:", new MessageFormat("Liitteiden lokitiedosto: {0} ")},
        {"DoNotes.Main_log_file:", new MessageFormat("Päälokitiedosto: {0} ")},
        {"DoNotes.Finished_DoNotes_driver_program", "DoNotes-ajuriohjelman ajo on päättynyt."},
        {"DoNotes.Exception_thrown_back_to_DoNotes.", "DoNotes-ohjelmaan lähetetty poikkeus."},

        {"NotesXMLAttributeWriter.IO_error.Cannot_create_file", new MessageFormat("Siirräntävirhe. Tiedoston {0} luonti ei onnistu. Varmista, että tiivistelmähakemisto on olemassa.")},
        {"NotesXMLAttributeWriter.Error_writing_to_output_summary", new MessageFormat("On ilmennyt virhe kirjoitettaessa {0} tulostettavaan tiivistelmään.")},
        {"NotesXMLAttributeWriter.IO_error.Cannot_close_file:",
            new MessageFormat("Siirräntävirhe. Ei voi sulkea tiedostoa: {0} ")},

        {"NotesXMLElementWriter.IO_error.Cannot_create_file",
            new MessageFormat("Siirräntävirhe. Tiedoston {0} luonti ei onnistu. Varmista, että tiivistelmähakemisto on olemassa.")},
        {"NotesXMLElementWriter.Error_writing_to_output_summary", new MessageFormat("On ilmennyt virhe kirjoitettaessa {0} tulostettavaan tiivistelmään.")},
        {"NotesXMLElementWriter.IO_error.Cannot_close_file:", new MessageFormat("Siirräntävirhe. Tiedoston {0} sulkeminen ei onnuistu.")},

        {"NotesXMLPrintlnWriter.IO_error.Cannot_create_file",
            new MessageFormat("Siirräntävirhe. Tiedoston {0} luonti ei onnistu. Varmista, että tiivistelmähakemisto on olemassa.")},
        {"NotesXMLPrintlnWriter.Writing_attachment_info", new MessageFormat("Järjestelmä kirjoittaa liitteen tietoja kohteelle {0}")},
        {"NotesXMLPrintlnWriter.Writing_attachment-not-detached_info", new MessageFormat("Järjestelmä kirjoittaa irrottamattoman liitteen tietoja kohteelle {0}")},
        {"NotesXMLPrintlntWriter.IO_error.Cannot_close_file:", new MessageFormat("Siirräntävirhe. Tiedoston {0} sulkeminen ei onnistu.")},


        {"NsfHandler.Processing_Nsf_file", new MessageFormat("Järjestelmä käsittelee nsf-tiedostoa {0}")},

        {"PdfHandler.Processing_pdf_file", new MessageFormat("Järjestelmä käsittelee pdf-tiedostoa {0}")},

        {"PptHandler.Processing_ppt_file", new MessageFormat("Järjestelmä käsittelee ppt-tiedostoa {0}")},

        {"PreHandler.Processing_pre_file", new MessageFormat("Järjestelmä käsittelee pre-tiedostoa {0}")},

        {"PrzHandler.Processing_prz_file", new MessageFormat("Järjestelmä käsittelee prz-tiedostoa {0}")},

        {"RtfHandler.Processing_Rtf_file", new MessageFormat("Järjestelmä käsittelee Rtf-tiedostoa {0}")},

        {"TxtHandler.Processing_txt_file", new MessageFormat("Järjestelmä käsittelee txt-tiedostoa {0}")},

        {"XlsHandler.Processing_Xls_file", new MessageFormat("Järjestelmä käsittelee xls-tiedostoa {0}")},

        {"ZipHandler.Extracting_file", new MessageFormat("Järjestelmä purkaa tiedostoa {0} kohteeseen {1}")},
        {"ZipHandler.Skipping:", new MessageFormat("Järjestelmä ohittaa: {0}")},
        {"ZipHandler.Processing_zip_file", new MessageFormat("Järjestelmä käsittelee zip-tiedostoa {0}")},
        {"ZipHandler.Error_extracting_zip:", new MessageFormat("On ilmennyt virhe purettaessa zip-tiedostoa {0}")},
        {"ZipHandler.Finished_unzipping_file", new MessageFormat("Järjestelmä on purkanut zip-tiedoston {0} pakkauksen.")},

        {"PsHandler.Processing_ps_file", new MessageFormat("Järjestelmä käsittelee ps-tiedostoa {0}")},

        {"NotesSetSummarizer.Could_not_make_directory_for_summaries:",
            new MessageFormat("Järjestelmä ei ole voinut tehdä kansiota tiivistelmille: {0}")},
        {"NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:",
            new MessageFormat("Järjestelmä käyttää komentoriviargumenttia aloitustiedostolle (startAtDocument): {0}")},
        {"NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:",
            new MessageFormat("Järjestelmä käyttää komentoriviargumenttia tiivistelmän määrälle: {0} ")},
        {"NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.", "Tiivistelmän teko on päättynyt. Yhteys huomautustietoihin päättyy."},
        {"NotesSetSummarizre.Getting_next_document_in_View:", new MessageFormat("Järjestelmä hakee seuraavan asiakirjan näyttöön: {0}")},
        {"NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.",
            "Oletusnäytön asiakirjojen huomautusten tunnusten haussa on ilmennyt virhe"},
        {"NotesSetSummarizer.Running_notes.", "Järjestelmä käsittelee huomautuksia."},
        {"NotesSetSummarizer.Bad_output_directory, so exiting",
            new MessageFormat("Viallinen tulostushakemisto {0}, joten järjestelmä lopettaa toiminnon.")},
        {"NotesSetSummarizer.Spawning_notes_session...", "Järjestelmä aloittaa huomautusistunnon..."},
        {"NotesSetSummrizer.Session_spawned_on_platform", new MessageFormat("Istunto aloitettu ympäristössä {0}")},
        {"NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)",
            "Kokoonpanotiedostoja luettaessa on ilmennyt virhe (listHandler-ohjelman määritys ei onnistunut)"},
        {"NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.", "  Huomautustietokantojen tiivistelmiä ei tehdä."},
        {"NotesSetSummarizer.Single-threaded_run", "Yksisäikeinen ajo..."},
        {"NotesSetSummarizer.Using_a_maximum_of_x_threads", new MessageFormat("Järjestelmä käyttää enintään {0} säiettä.")},
        {"NotesSetSummarizer.Starting_thread_for:", new MessageFormat("Järjestelmä käynnistää säikeen kohteelle {0}")},
        {"NotesSetSummarizer.Finished_summarizing_NotesSet", "Huomautusjoukon (NotesSet) tiivistelmän teko on päättynyt."},
        {"NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.", " Jossakin on ilmennyt odottamaton virhe."},
        {"NotesSetSummarizer.A_thread_is_killed", "Säie tuhotaan aikakatkaisun takia."},

        {"NotesViewSummarizer.Error_handling_attachment", new MessageFormat("Käsiteltäessä liitettä {0} on ilmennyt virhe. Varmista, että polku on oikea ja että liitetiedosto ei ole viallinen\n  *** TOIMINTO JATKUU ***")},
        {"NotesViewSummarizer.This_filetype_is_in_attachment_include_list.", new MessageFormat("{0} on liitteeseen sisältyvä tiedostotyyppi.")},
        {"NotesViewSummarizer.Error_invoking_speical_routine", new MessageFormat("Olet määrittänyt seuraavan erityistoiminnon: {0} mutta kun yritämme kutsua toiminnon, tapahtuu virhe. Varmista, että toiminto on kelvollinen.")},
        {"NotesViewSummarizre.Adding_to_entry:", new MessageFormat("Järjestelmä tekee lisäyksen merkintään: {0}")},
        {"NotesViewSummarizer.Error_getting_to_next_document_in_view", new MessageFormat("Seuraavan näytössä olevaan asiakirjaan siirtymisessä on ilmennyt virhe -- {0} keskeyttää toiminnnan.")},
        {"NotesViewSummarizer.Summarizing_documents_this_date_and_later:", new MessageFormat("Järjestelmä tekee tiivistelmän asiakirjoista alkaen tästä päivämäärästä: {0} kohteelle {1} ")},
        {"NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified", "Järjestelmä tekee uuden indeksoivan haun, mutta päivämäärää ei ole määritetty. "},
        {"NotesViewSummarizer.Doing_documents_regardless_of_date", new MessageFormat("Järjestelmä käsittelee asiakirjoja päivämäärästä riippumatta kohteelle {0}")},
        {"NotesViewSummarizer.Initially_skipping_document", new MessageFormat("Asiakirja {0} ohitetaan.")},
        {"NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.",
                new MessageFormat(" Ensimmäisen ohituksen aikana saatiin null-asiakirja {0}. Asiakirjoja on {1} näytössä {2} tietokannassa {3}. Asiakirjojen tiivistelmää ei tehdä.")},
        {"NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized",
                new MessageFormat("Järjestelmä palautti null-asiakirjan {0} \nNykyinen näyttö tai kokoelma {1} tietokannassa {2} on tyhjä.\nAsiakirjojen tiivistelmää ei tehdä.")},
        {"NotesViewSummarizer.Database_does_not_have_enough_documents.",
                new MessageFormat("Virhe: Järjestelmä palautti null-asiakirjan {0} \nNykyisessä näytössä tai kokoelmassa: {1} tietokannassa {2} on alle {0} asiakirjaa.\nAsiakirjojen tiivistelmää ei tehdä.")},
        {"NotesViewSummarizer.Will_use_InsoFileHandler.", "Järjestelmä käyttää InsoFileHandler-ohjelmaa."},
        {"NotesViewSummarizer.Will_use_defaultFileHandler.", "Järjestelmä käyttää defaultFileHandler-ohjelmaa."},
        {"NotesViewSummarizer.Got_a_null_date_Skipping_document.", new MessageFormat("Järjestelmä palautti null-päivämäärän. Järjestelmä ohittaa asiakirjan numero {0}, tietokanta: {1} asiakirja: {2}")},
        {"NotesViewSummarizer.Error_getting_date_information_for_document", new MessageFormat("On ilmennyt päivämäärätiedon hakuvirhe asiakirjassa {0}")},
        {"NotesViewSummarizer.Document_summarized:", new MessageFormat(" Tässä ajossa on tehty tiivistelmä {0} asiakirjasta.")},
        {"NotesViewSummarizer.Document_has_date/time", new MessageFormat("Asiakirjassa {0} kohteessa {1} on päivämäärä ja kellonaika {2}")},
        {"NotesViewSummarizer.Skipping_document_in_cremental_crawl", new MessageFormat("Indeksoivan hakutoiminnon lisäajossa järjestelmä ohittaa asiakirjan {0} kohteessa {1}")},
        {"NotesViewSummarizer.Incremental_crawl_will_summarize", new MessageFormat("Indeksoivan hakutoiminnon lisäajossa järjestelmä tekee yhteenvedon asiakirjasta {0} kohteessa {1}")},
        {"NotesViewSummarizer.Error_in_collection", new MessageFormat("Virhe kokoelmassa: {0}. UN-tunnuksen ja Notes-tunnuksen haussa on ilmennyt virhe. Järjestelmä ohittaa asiakirjan {1}. Asiakirja {2} käsitellään tässä ajossa.")},
        {"NotesViewSummarizer.Doc_non-null.", new MessageFormat("Asiakirjan arvo ei ole null. Notes-tunnus = {0}, UN-tu nnus = {1}")},
        {"NotesViewSummarizer.Already_done_this_noteID_Skipping_document", new MessageFormat("Tämä huomautustunnus on jo käsitelty. Järjestelmä ohittaa asiakirjan {0} tietokanta: {1} asiakirja {2} tiivistelmänä.")},
        {"NotesViewSummarizer.Error_creating_date_information",new MessageFormat("On ilmennyt luontipäivämäärän hakuvirhe asiakirjassa {0}. Tässä ajossa on tehty tiivistelmä asiakirjasta {1} .")},
        {"NotesViewSummarizer.Error_getting_size_information",new MessageFormat("On ilmennyt asiakirjan {0} kokotietojen hakuvirhe. Tässä ajossa on tehty tiivistelmä asiakirjasta {1} / {2} .")},
        {"NotesViewSummarizer.Error_getting_document_items",new MessageFormat("Asiakirjan {0} asiakirjanimikkeiden saannissa on ilmennyt virhe. Notes-tunnus: {1} järjestelmä ohittaa asiakirjan. Tässä ajossa on tehty tiivistelmä asiakirjasta {2} / {3} .")},
        {"NotesViewSummarizer.Error_starting_summary_file_for_document",new MessageFormat("Asiakirjan {0} tiivistelmätiedoston käynnistyksessä on ilmennyt virhe tietokannassa {1}. Tarkista kokoonpanotiedosto ja varmista, että xml-projektin nimen etuliitteessä ei ole vieraita merkkejä. ")},
        {"NotesViewSummarizer.Error_getting_item",new MessageFormat("Kohteen {0} saannissa tapahtui virhe. Järjestelmä ohittaa kohteen.  ")},
        {"NotesViewSummarizer.Error_getting_item_text_from_document",new MessageFormat("Kohdetekstin {0} saannissa {1} asiakirjassa {2} on ilmennyt virhe. Järjestelmä on asettanut tekstin tyhjäksi merkkijonoksi.")},
        {"NotesViewSummarizer.Error_getting_attachment",new MessageFormat("On ilmennyt virhe liitteen {0} saannissa, ohitetaan.")},
        {"NotesViewSummarizer.Error_preparing_to_detach_attachment:",new MessageFormat("Huomautusten tiivistelmäohjelma. On ilmennyt virhe yritettäessä irrottaa liitettä: {0}")},
        {"NotesViewSummarizer.Detaching_and_processing_attachment:",new MessageFormat("Järjestelmä irrottaa ja käsittelee liitettä: {0}")},
        {"NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.","Keskeytys. Liian monta virhettä kohteiden irrotuksessa. Onko levytila vähissä?"},
        {"NotesViewSummarizer.Skipping_attachment:",new MessageFormat("Järjestelmä ohittaa liitteen: {0}")},
        {"NotesViewSummarizer.Error_copying_attachment_to_disk",new MessageFormat("Liitteen kopioinnissa levyyn on ilmennyt virhe. Asiakirjan numero - {0}")},
        {"NotesViewSummarizer.Couldn't_get_attachment:",new MessageFormat("Liitteen {0} saanti ei onnistunut.")},
        {"NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.","Järjestelmä on käsitellyt kaikki asiakirjan kentät. Kenttien syntetisointi alkaa. "},
        {"NotesViewSummarizer.null_synthesized_fields_table.","Syntetisoitujen kenttien taulukon arvo on null. Tämä ei ole normaalia."},
        {"NotesViewSummarizer.null_field_name_map","Kentän nimien vastaavuuksien arvo on null. Tämä ei ole normaalia."},
        {"NotesViewSummarizer.Error_getting_count_of_items_in_document",new MessageFormat("Kohteiden määrän saannissa on ilmennyt virhe asiakirjassa {0} Notes-tunnus: {1} Järjestelmä ohittaa asiakirjan, {2} asiakirjan tiivistelmä tehty kohteeseen {3}")},
        {"NotesViewSummarizer.Will_use_SelectiveFileHandler.","Järjestelmä käyttää valikoivaa tiedoston käsittelyohjelmaa."},

        {"NotesSetInputListHandler.Error_accessing_server",new MessageFormat("Pääsyssä palvelimeen {0} on ilmennyt virhe. ")},
        {"NotesSetInputListHandler.Error_accessing_database",new MessageFormat("Pääsyssä tietokantaan {0} on ilmennyt virhe. ")},
        {"NotesSetInputListHandler.serverName_is_null_Assuming_local_server.","Palvelimen nimi on null. Järjestelmä olettaa, että käytetään paikallista palvelinta.  "},
        {"NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.",
                "Palvelimen nimen on sisällyttävä <oneDBInfo>-elementin määrityksiin. Keskeytys. "},
        {"NotesSetInputListHandler.Process_attachments_of_type:",new MessageFormat("Käsiteltävien liitteiden laji: {0}")},
        {"NotesSetInputListHandler.No_field_name_mappings","Tässä tietokannassa ei ole kenttien vastaavuusmäärityksiä. "},
        {"NotesSetInputListHandler.Mappings:","Vastaavuusmääritykset:"},
        {"NotesSetInputListHandler.map_field_name","Määritä kentän nimi {0} kentän nimeen {1}"},
        {"NotesSetInputListHandler.No_synthesized_fields_for_this_database.","Tässä tietokannassa ei ole syntetisoituja kenttiä."},
        {"NotesSetInputListHandler.Synthesized_fields:","Syntetisoidut kentät:"},
        {"NotesSetInputListHandler.field_change","{0} ---> {1}"},
        {"NotesSetInputListHandler.Unable_to_parse_range",new MessageFormat("Alueen {0} jäsentäminen ei onnistu. Alueeseen saa sisältyä vain numeroita, pilkkuja ja viivoja. ")},
        {"NotesSetInputListHandler.Will_use_document_in_range:",new MessageFormat("Järjestelmä käyttää asiakirjaa alueessa {0}. ")},
        {"NotesSetInputListHandler.RunInfo_element_null.","RunInfo-elementin arvo on null. Järjestelmä käyttää kaikkien globaalien parametrien oletusarvoja."},
        {"NotesSetInputListHandler.Could_not_open_mail_database","Sähköpostitietokannan avaaminen virhesanomia varten ei onnistunut. Varmista, että olet kirjautunut paikalliseen Notes-työasemaan. Tarkista, että postitustietokanta on määritetty voimassa olevaan sijaintiin. Järjestelmä keskeyttää ajon. \n"},
        {"NotesSetInputListHandler.Database_path_and_filename_required.","Tietokannan polku ja tiedostonimi ovat pakollisia."},
        {"NotesSetInputListHandler.No_viewName_given.","Näyttönimeä ei ole annettu. Järjestelmä yrittää käyttää oletusnäyttöä."},
        {"NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize",
                "Järjestelmä lukee asiakirjoja, joissa on määritys jokaisen tietokannan tiivistelmän tekoon lähteet-tietokannasta."},
        {"NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database",
                new MessageFormat("Järjestelmä ohittaa tietokannassa {0} olevan merkinnän, joka ei ole alueella tai jonka muoto on tuntematon. ")},
        {"NotesSetInputListHandler.Will_process_database:",new MessageFormat("Järjestelmä käsittelee tietokantaa {0}")},
        {"NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.",
                "Tietokantatietojen saannissa on ilmennyt virhe ajettaessa indeksoivaa hakua lähteet-tietokannasta."},

        {"NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.",
                "Lähde-XML-tiedoston polku ja tiedostonimi ovat pakollisia."},
        {"NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.",
                "Järjestelmä lukee jaksoja, joissa on määritys jokaisen tietokannan tiivistelmän tekoon xml-syöttötiedostosta. "},
        {"NotesSetInputListHandler.db'_ stanzas_read_from_input_file.",new MessageFormat("{0} ''tietokanta''_ jaksoa luettu syöttötiedostosta.")},
        {"NotesSetInputListHandler.Outputting_xml-format_input_file_to",new MessageFormat("Järjestelmä tulostaa xml-muotoista syöttötiedostoa kohteeseen {0}")},
        {"NotesSetInputListHandler.Error_reading_document_from_database","Virhe luettaessa asiakirjaa tietokannasta."},
        {"NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.",
                "Liitteiden käsittelyparametritiedostoa luettaessa on ilmennyt virhe. "},
        {"NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl",
                "Indeksoivaan hakuun sisältyvien Notes-tietokantojen tietoja luettaessa on ilmennyt virhe tai tietokantamääritys puuttuu. Keskeytys."},
        {"NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):",new MessageFormat("Tiedostoa ei löydy (järjestelmä antaa Notes-tietokantojen luettelon): {0} ")},
        {"NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):",new MessageFormat("Tiedostoa ei löydy (järjestelmä antaa pois jätettävien kohteiden tai lajien luettelon): {0}")},
        {"NotesSetInputListHandler.Error_in_input_xml_config_file.",
                "**Syöttö-xml-kokoonpanotiedostossa voi olla virhe. \n**Tarkista tiedoston muoto. "},
        {"NotesSetInputListHandler.Error_in_attachments_list_file.",
                "**Liiteluettelotiedostossa voi olla virhe. \n**Tarkista tiedoston muoto. "},
        {"NotesSetInputListHandler.No_databases_to_crawl.","Indeksoivaan hakuun sisällytettäviä tietokantoja ei ole."},
        {"NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.",
                "Näytön nimen on sisällyttävä <oneDBInfo>-elementin määrityksiin. Keskeytys. "},
        {"NoteSetInputListHandler.Error_loading_special_handler.","Erityisen käsittelyohjelman latauksessa on ilmennyt virhe."},
        {"NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.",
                "Päivämäärän jäsentämisessä indeksoivan hakutoiminnon lisäajoa varten on ilmennyt virhe. Keskeytys."},
        {"NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile",
                "Varoitus: Järjestelmä tekee indeksoivan hakutoiminnon lisäajon, koska tiivistelmä tästä päivämäärästä lähtien on määritetty. Kuitenkin olisi pitänyt määrittää XML-määritystiedoston doIncrementalCrawl=\"yes\"-komento."},
        {"NotesSetInputListHandler.Crawling_starting_at:","Indeksoiva hakutoiminto alkaa kohteesta: {0}"},
        {"NotesSetInputListHandler.Error_getting_Notes_date","Virhe Notesin päivämäärän saannissa."},
        {"NotesSetInputListHandler.Old_configuration_file_detected.",
                "Järjestelmä havaitsi vanhan kokoonpanotiedoston. Käytä sen sijaan määritettä \"sourcesInXmlFile\" tai määritettä \"sourcesInNotesDB\"."},
        {"NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file",
                "Syöttötiedostossa ei ole indeksoivaan hakuun soveltuvia tietokantoja. Keskeytys."},
        {"NotesSetInputListHandler.Error_loading_special_routine_in_database:",new MessageFormat("Erityisen rutiinin latauksessa on ilmennyt virhe - {0}")},
        {"NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from",
                "Erityisen rutiinin lataus ei onnistu (Ljava/lang/Hashtable)V kohteesta {0}"},
        {"NotesSetInputListHandler.Reading_database_info","Järjestelmä lukee tietokannan tietoja jonosta."},

        {"NotesViewGetter.The_default_view_is:",new MessageFormat("{0} on oletusesitystapa.")},
        {"NotesViewGetter.Error_getting_default_view","Virhe oletusesitystavan saannissa."},
        {"NotesViewGetter.No_default_view_found.","Oletusesitystapaa ei löydy."},
        {"NotesViewGetter.Error_getting_all_view","Virhe 'kaikki'-esitystavan saannissa?"},
        {"NotesViewGetter.No_'all'_view_found.","'Kaikki'-esitystapaa ei löydy."},
        {"NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:",new MessageFormat("Ensimmäinen esitystapa käytössä: {0}   Varoitus: Kaikki asiakirjat eivät ehkä näy tässä esityksessä.")},
        {"NotesViewGetter.No_views_found.","Esitystapoja ei löydy."},
        {"NotesViewGetter.Next_view_name:",new MessageFormat("Seuraavan esityksen nimi: {0}")},
        {"NotesViewGetter.Has_view_named:",new MessageFormat("Sisältää esityksen nimeltä {0}")},
        {"NoteViewGetter.Has_no_view_named:",new MessageFormat("Ei sisällä esitystä nimeltä {0}")},
        {"NotesCrawlerThread.Databasename_does_not_end_in.nsf",new MessageFormat("Tietokannan nimi ei pääty nsf-tunnisteeseen: {0}")},
        {"NotesCrawlerThread.Found_existing_directory_for_deletions:",new MessageFormat("Järjestelmä on löytänyt olemassa olevan hakemiston poistoja varten: {0}")},
        {"NotesCrawlerThread.Made_directory_for_deletions:",new MessageFormat("Järjestelmä on luonut hakemiston poistoja varten: {0}")},
        {"NotesCrawlerThread.Cannot_make_deletion_directory",new MessageFormat("Hakemistoa {0} ei voi luoda poistetuille huomautuksille. ")},
        {"NotesCrawlerThread.Preparing_to_execute:",new MessageFormat("Järjestelmä valmistautuu ajamaan: {0}")},
        {"NotesCrawlerThread.out",new MessageFormat("{0}")},
        {"NotesCrawlerThread.IO_error_making_deletion_list","Poistoluettelon laadinnassa on ilmennyt siirräntävirhe."},
        {"NotesCrawlerThread.Made_list_of_deleted_notes",new MessageFormat("Järjestelmä on tehnyt luettelon kohteen {0} poistetuista huomautuksista.")},
        {"NotesCrawlerThread.Making_deletion_list_failed_for",new MessageFormat("Kohteen {0} poistoluettelon  teko ei onnistunut.")},
        {"NotesCrawlerThread.Writing_date_crawled_back_to_'sources'",new MessageFormat("Indeksoivan haun ajopäivämäärä merkitään ''lähteisiin'' kohteessa {0}")},
        {"NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document","On ilmennyt virhe kirjoitettaessa indeksoivan haun edellistä ajopäivämäärää 'lähteet'-asiakirjaan. "},
        {"NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'"," On ilmennyt virhe tallennettaessa 'indeksoivan haun edellisen ajopäivämäärän' sisältävää asiakirjaa kohteeseen 'lähteet'"},
        {"NotesCrawlerThread.Starting_to_summarize",new MessageFormat("Järjestelmä aloittaa tiivistelmän laatimisen: palvelin:{0} tietokanta: {1} näyttönimi: {2}")},
        {"NotesCrawlerThread.summarize_all_documents_for_this_database",new MessageFormat("Tiivistelmän laadinta kaikista tämän tietokannan asiakirjoista alkaen asiakirjasta {0}")},
        {"NotesCrawlerThread.For_this_db_summarize",new MessageFormat(" Tiivistelmän laadinta {0} asiakirjasta alkaen asiakirjasta {1}")},
        {"NotesCrawlerThread.xmlProjectNamePrefix:",new MessageFormat("xml-projektin etuliite: {0}")},
        {"NotesCrawlerThread.Detach_attachments",new MessageFormat("Liitteiden tallennus: {0}")},
        {"NotesCrawlerThread.Process_attachments_afterwards",new MessageFormat("Liiteiden käsittely jälkikäteeen: {0} ")},
        {"NotesCrawlerThread.Save_attachment_files",new MessageFormat("Liitetiedostojen tallennus: {0}")},
        {"NotesCrawlerThread.Update_date_last_crawled",new MessageFormat("Edellisen indeksoivan haun päivämäärän päivitys: {0} ")},
        {"NotesCrawlerThread.Doing_incremental_crawl_of_docs_since",new MessageFormat("Järjestelmä tekee uuden indeksoivan haun asiakirjoista alkaen päivämäärästä {0}")},
        {"NotesCrawlerThread.Will_use_special_handler:",new MessageFormat("Järjestelmä käyttää erikoiskäsittelyohjelmaa: {0}.")},
        {"NotesCrawlerThread.Adding_to_address_book_server/ipaddr:",new MessageFormat("Lisätään osoitekirjaan, palvelin/ip-osoite: {0}/{1}")},
        {"NotesCrawlerThread.Error_accessing_server",new MessageFormat("Pääsyssä palvelimeen {0} on ilmennyt virhe.")},
        {"NotesCrawlerThread.Error_accessing_database",new MessageFormat("Pääsyssä palvelimen {1} kohteeseen {0} on ilmennyt virhe. Varmista, että tietokannan nimi on oikein. Varmista myös, että palvelimen käyttöoikeudet ovat riittävät. Tarkista lopuksi, että kyseessä on kelvollinen NSF-tiedosto.")},
        {"NotesCrawlerThread.Database_filename:",new MessageFormat("Tietokannan tiedoston nimi: {0}")},
        {"NotesCrawlerThread.Database_title:",new MessageFormat("Tietokannan nimi: {0}")},
        {"NotesCrawlerThread.Database_replicaID:",new MessageFormat("Tietokannan replicaID-tunnus: {0}")},
        {"NotesCrawlerThread.Notes_server_name:",new MessageFormat("Notes-palvelimen nimi: {0}")},
        {"NotesCrawlerThread.This_is_a_remote_database.","Tämä on etätietokanta."},
        {"NotesCrawlerThread.An_existing_local_database.",new MessageFormat("Olemassa oleva paikallinen tietokanta. Nimi: {0} tiivistelmähakemisto: {1}")},
        {"NotesCrawlerThread.Making_directory_for_out_summaries",new MessageFormat("Järjestelmä luo hakemiston: {0} tulostustiivistelmiä varten. ")},
        {"NotesCrawlerThread.Could_not_make_directory_for_summaries:",new MessageFormat("Hakemiston luonti ei onnistu tiivistelmille {0}")},
        {"NotesCrawlerThread.A_detached_local_database.",new MessageFormat("Irrotettu paikallinen tietokanta.")},
        {"NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:",new MessageFormat("Tiivistelmät kirjoitetaan kantanimellä: {0}")},
        {"NotesCrawlerThread.Attachments_will_be_written_with_the_basename:",new MessageFormat("Liitteet kirjoitetaan kantanimellä: {0}")},
        {"NotesCrawlerThread.Summarizing_documents_regardless_of_date.","Tiivistelmä laaditaan asiakirjoista niiden päivämäärästä huolimatta."},
        {"NotesCrawlerThread.Summarizing_documents_modified_after",new MessageFormat("Tiivistelmä laaditaan asiakirjoista, joita on muokattu {0} jälkeen.")},
        {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).",
                "Tulostettavat XML-tiedostot kirjoitetaan (soveltuvin osin) xml-määritteinä (käyttämällä println-ohjelmaa)."},
        {"NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.",
                "Tulostettavat XML-tiedostot  kirjoitetaan (soveltuvin osin) xml-elementteinä."},
        {"NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.",
                "Tulostettavat XML-tiedostot  kirjoitetaan (soveltuvin osin) xml-määritteinä."},
        {"NotesCrawlerThread.Selecting_documents_by_Universal_IDs:",new MessageFormat("Järjestelmä valitsee asiakirjat yleistunnusten perusteella: {0}")},
        {"NotesCrawlerThread.Selecting_documents_by_Notes_ID:",new MessageFormat("Järjestelmä valitsee asiakirjat huomautustunnusten perusteella: {0} ")},
        {"NotesCrawlerThread.Notes_view_to_use:",new MessageFormat("Käytettävä huomautusnäkymä: {0} ")},
        {"NotesCrawlerThread.Number_of_views_in_database:",new MessageFormat("Tietokannan näkymien määrä: {0}")},
        {"NoteCrawlerThread.View_and_UniversalID",new MessageFormat("Näyttö: {0} Yleistunnus: {1}")},
        {"NotesCrawlerThread.view_does_not_exist_in_database",new MessageFormat("Kohdetta {1} ei ole tietokannassa: {0} \nJärjestelmä ohittaa tietokannan.")},
        {"NotesCrawlerThread.selectFormula_before_enumeration:",new MessageFormat("Valitse kaava (SelectFormula) ennen numerointia: {0}")},
        {"NotesCrawlerThread.Select_formula_does_not_start_with_'@':",new MessageFormat("Kaavan valinta ei ala merkillä ''@''{0}. Järjestelmä ohittaa sen ja käyttää koko sivun näyttöä. ")},
        {"NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.",
                "Kaavan valinnan arvo oli null tai merkkijono oli tyhjä. Järjestelmä käyttää koko sivun näyttöä."},
        {"NotesCrawlerThread.Doing_all_documents_in_database:",new MessageFormat("Järjestelmä käsittelee kaikki asiakirjat tietokannassa {0}")},
        {"NotesCrawlerThread.Error_getting_document_Enumeration:",new MessageFormat("Tiedoston numeroinnin saannissa on ilmennyt virhe:  näytön nimi: {0}  tietokannan nimi: {1}")},
        {"NotesCrawlerThread.Error_summarizing_database",new MessageFormat("Tietokannan {0} tiivistelmän teossa on ilmennyt virhe. ")},
        {"NotesCrawlerThread.Ready_to_look_for_deleted_documents_in",new MessageFormat("Järjestelmä on valmiina etsimään poistettuja asiakirjoja kohteesta {0}. ")},
        {"NotesCrawlerThread.Completed_summarization_for_database",new MessageFormat("Tietokannan {0} tiivistelmän teko on valmis. ")},
        {"NotesCrawlerThread.Will_try_to_update_crawl_date","Järjestelmä yrittää päivittää indeksoivan haun päivämäärää ..."},
        {"NotesCrawlerThread.Updating_Date_Last_Crawled",new MessageFormat("Järjestelmä päivittää indeksoivan haun edellistä ajopäivämäärää kohteisiin  {0} - {1}")},
        {"NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database."," Indeksoivan haun edellisen ajopäivämäärän kirjoitus 'lähteet'-tietokantaan ei onnistunut."},
        {"NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database",
                new MessageFormat("Jossakin on ilmennyt odottamaton virhe tietokannassa {0}. Virhe voi johtua seuraavasta syystä: Sinulta puuttuu tämän tietokannan käyttöoikeus. Varmista, että voit päästä tietokantaan työasemasovelluksestasi.")},
        {"NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:",new MessageFormat("Järjestelmä lisää tietokannan takaisin jonon loppuun seuraavan virheen takia: {0}")},

        {"Pdf2xml.Error_executing_command",new MessageFormat("Komennon {0} toteutuksessa on ilmennyt virhe.")},

        {"Pre2xml.File_cannot_be_read_Quitting.",new MessageFormat("Järjestelmä ei voi lukea tiedostoa {0}.  On ilmennyt virhe.  Keskeytys.")},
        {"Pre2xml.Can't_find_input_file_Quitting",new MessageFormat("Syöttötiedostoa {0} ei löydy. Keskeytys.")},
        {"Pre2xml.Not_a_pre_file_Quitting.",
                "Tiedoston ensimmäinen rivi ei ole tietuelaji. Tiedosto ei ole .pre -tiedosto.  Keskeytys."},
        {"Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.",
                "Tiedosto ensimmäinen rivi ei ole .pre-tiedoston erityismerkkijono. Se ei ole .pre-tiedosto.  Keskeytys."},

        {"GetAllNoteIDs.Can't_find_server:",new MessageFormat("Palvelinta ei löydy: {0}")},
        {"GetAllNoteIDs.Can't_find_database:",new MessageFormat("Tietokantaa ei löydy: {0}")},
        {"GetAllNoteIDs.Can't_find_view:",new MessageFormat("Näkymää ei löydy: {0}")},
        {"GetAllNoteIDs.Can't_find_collection_for:",new MessageFormat("Ei löydy kokoelmaan kohteelle: {0}")},

        {"Prz2xml.Can't_find_input_file",new MessageFormat("Syöttötiedostoa {0} ei löydy. Ohitus.")},
        {"Prz2xml.File_cannot_be_read",new MessageFormat("Tiedostoa {0} ei voi lukea. On ilmennyt virhe. Ohitus.")},
        {"Prz2xml.File_not_pre_or_prz_Skipping",
                new MessageFormat("Tiedoston {0} laji ei ole .pre tai .prz.   On ilmennyt virhe. Ohitus.")},
        {"Prz2xml.Zero_length_file_Quitting.","'Tiedoston pituus on nolla. Keskeytys."},
        {"Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.",
                "Tiedoston ensimmäinen rivi ei ole Freelance-tietuelaji. Tiedosto ei ole .prz -tiedosto. Keskeytys."},
        {"Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting",
                new MessageFormat("Tiedoston ensimmäinen rivi ei ole Freelance-erityismerkkijono (magicString) seuraavasta tiedostosta: {0} Tiedosto ei ole .prz -tiedosto.  Keskeytys.")},
        {"Prz2xml.End-of-file_in_middle_of_a_page.",
                "On ilmennyt virhe. Tiedoston loppumerkki löytyi sivun keskeltä."},

        {"Ppt2xml.File_doesn't_exist",new MessageFormat("Tiedostoa {0} ei ole. Keskeytys. ")},
        {"Ppt2xml.File_cannot_be_read_Something_wrong",
                new MessageFormat("Tiedostoa {0} ei voi lukea. On ilmennyt virhe. Keskeytys.")},

        {"RunInfo.startAtDocument_attribute_not_a_number:",
                new MessageFormat("Aloitustiedostomäärite ei ole numero: {0} . Keskeytys. ")},
        {"RunInfo.numberToSummarize_parameter_not_a_number:",
                new MessageFormat("Tiivistelmämäärä ei ole numero: {0} . Keskeytys. ")},
        {"RunInfo.Invalid_maximumNumberOfDetachingErrors",
                "Kokoonpanotiedoston irrotusvirheiden enimmäismäärän argumentti ei kelpaa. Anna jokin kokonaisluku. Indeksoiva hakutoiminto käyttää nyt oletusarvoa 10."},

        {"TimeoutExec.abnormal_end_of_output_from_timed_thread",
                "...ajastetun säikeen tulosteen loppu ei ole normaali."},
        {"TimeoutExec.Subprocess_thread_timed_out",
                "Aliprosessin säikeen aikakatkaisu.  Prosessia ei voi jatkaa."},

        {"Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.",
                "Järjestelmä keskeyttää asiakirjatekstin saantisäikeen -- se ei ole suoritettu loppuun."},

        {"Xls2xmlWithTimeout.Couldn't_find_file",new MessageFormat("Tiedostoa {0} ei löydy. Keskeytys.")},

        {"SelectedDocumentEnumeration.Invalid_document_selection_criteria.",
                new MessageFormat("Asiakirjan valintaperuste ei kelpaa. {0}")},

        {"AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.",
                new MessageFormat("On ilmennyt virhe kirjoitettaessa {0} tulostettavaan tiivistelmään.")},
        {"AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.",
                new MessageFormat("On ilmennyt virhe kirj oitettaessa {0} tulostettavaan tiivistelmään.")},

        {"CommonAttachmentFileHandler.Error_getting_data_from_subprocesses",
                "On ilmennyt aliprosessin virhe tekstin saannissa tiedostosta."},
        {"CommonAttachmentFileHandler.waiting_for_imzconv_process","Inso-prosessi on keskeytynyt odotettaessa."},
        {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
                "Järjestelmä odottaa prosessin päättymistä."},
        {"CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:",
                new MessageFormat("Liitteen tekstin poistokomento suorittaa: {0} ")},
        {"CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",
                "Järjestelmä käsittelee liitettä.  Järjestelmä odottaa prosessin päättymistä."},
        {"CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping",
                "Tiedoston nimestä puuttuu'.'X . Järjestelmä ei tunne tiedostolajia. Ohitus."},
        {"CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.",
                "Järjestelmä ei voi luoda tulostusyhteenvedon xml-tiedostoa liitteeseen. Keskeytys."},
        {"CommonAttachmentFileHandler.Error_executing_command",
                new MessageFormat("Komennon {0} toteutuksessa on ilmennyt virhe.")},
        {"CommonAttachmentFileHandler.Processing_attachment_file",
                new MessageFormat("Järjestelmä käsittelee liitetiedostoa: {0}")},
        {"CommonAttachmentFileHandler.Shutting_down_because_of_timeout.",
                "Järjestelmä lopettaa Imzconve-prosessin aikakatkaisun vuoksi."},
        {"CommonAttachmentFileHandler.Normal_termination.",
                "Järjestelmä lopettaa imzconv-prosessin normaalisti."},
        {"CommonAttachmentFileHandler.Abnormal_termination",
                "Järjestelmä on lopettanut imzconv-prosessin epänormaalisti. Varmista, että tiedostonimi on oikein ja että tiedosto ei ole viallinen. "},

        {"FileHandler.Undetached_files:",new MessageFormat("Tiedostoja irrottamatta: {0} ")},
        {"FileHandler.Will_process_attachment_afterwards.",
                "Liite käsitellään jälkeenpäin."},
        {"FileHandler.Writing_command_to_batch_file:(command)",
                new MessageFormat("Järjestelmä kirjoittaa komennon eräajotiedostoon: {0}")},
        {"FileHandler.Failed_writing_command_to_batch_file.",
                "Komennon kirjoitus eräajotiedostoon ei onnistunut."},
        {"FileHandler.Executing_commands:",new MessageFormat("Järjestelmä suorittaa komennon: {0}")},
        {"FileHandler.Command_executed_properly.","Komennon suoritus onnistui."},
        {"FileHandler.Failed_to_execute_command_in_TimeouExec.",
                "Komennon suoritus kohteessa TimeoutExec ei onnistunut. "},
        {"FileHandler.Preparing_to_execute",
                new MessageFormat("Järjestelmä valmistautuu suorittamaan komennon {0} . ")},
        {"FileHandler.Output_from_subprocess","Aliprosessin tulostus..."},
        {"FileHandler.null",new MessageFormat("{0}")},
        {"FileHandler.execAttachment_failed.","Liitteen käsittely (execAttachment) ei onnistunut."},
        {"FileHandler.Normal_end_of_output","...normaali aliprosessin tulostuksen loppu."},

        {"TimeoutExec.null",new MessageFormat("{0}")},
        {"TimeoutExec.Output_from_timed_thread","Ajastetun säikeen tulostus..."},
        {"TimeoutExec.normal_end","...normaali ajastetun säikeen tulostuksen loppu."},
        {"TimeoutExec.Subprocess_thread_timed_out_Killing_process.",
                "Aliprosessin säikeen aikakatkaisu.  Prosessia ei voi jatkaa.Tulostuksen loppu ei ole normaali."},

        {"PdfSummary.pdfSummary_entered","Pdf-tiivistelmä syötetty. "},
        {"PsSummary.psSummary_entered","Ps-tiivistelmä syötetty. "},
        {"PdfSummary.Built_pdf_Summary","Pdf-tiivistelmä rakennettu. "},
        {"PsSummary.Built_ps_Summary","Ps-tiivistelmä rakennettu. "},
        {"PsSummaryMaker.url",new MessageFormat("url = {0}")},
        {"PdfSummaryMaker.url",new MessageFormat("url = {0}")},
        {"PdfSummaryMaker.getRefinementCondition",new MessageFormat("ei tunne ehtoa: {0}")},
        {"PsSummaryMaker.getRefinementCondition",new MessageFormat("ei tunne ehtoa: {0}")},
        {"PdfSummaryMaker.getRefinementHandler",new MessageFormat("ei tunne käsittelyohjelmaa: {0}")},
        {"PsSummaryMaker.getRefinementHandler",new MessageFormat("ei tunne käsittelyohjelmaa: {0}")},
        {"Pdf2xml.Error_executing_command",new MessageFormat("Komennon {0} toteutuksessa on ilmennyt virhe.")},

        {"ExeHandler.Processing_command",new MessageFormat("Järjestelmä käsittelee komentoa {0}")},
        {"ExeHandler.error_processing_command",
                new MessageFormat("On ilmennyt virhe käsiteltäessä komentoa {0}. Varmista, että tiedoston polku on oikein.")},
        {"ExeHandler.Processing_file",new MessageFormat("Järjestelmä käsittelee tiedostoa {0}")},
        {"ExeHandler.Not_a_self-extracting_file",
                new MessageFormat("Tämä exe-tiedosto ei ole itsensä purkava tiedosto: {0}. Tiivistelmän teko ei onnistu tästä tiedostosta.")}
    };

    /**
     * Diagnostic entry point that reports the size of the table and its last row; it is not part
     * of bundle lookup. Tracing a table of N rows, where N is below 1000: the loop prints 0
     * through N-1. The next pass, at i = N, reads past the end, so the catch prints
     * contents[N-1][0], the key of the final row. Here that key is
     * "ExeHandler.Not_a_self-extracting_file". The printed indexes and that key let someone
     * editing the table check how many rows it holds and whether the last row was reached.
     */
    public static void main(String[] args) {
        // The index is declared outside the try block so the catch block can still read it after
        // the loop stops. At that point it holds the position of the row that could not be read.
        int i = 0;
        // The loop and the report share one try, so the first exception ends the walk at once. Any
        // row after the failing one is never visited.
        try {
            // Walks the table until the index runs past its end, then reports the last key reached.
            for (; i < 1000; i++) {
                // Indexing element 1 requires every row to have a value slot. A row holding only a
                // key would throw here, and the catch would then report the key of the row before
                // it rather than the last row of the table. Note that the value is read but not
                // formatted, so a MessageFormat with wrong arguments is not detected by this walk.
                Object value = contents[i][1];
                // Printing the index before moving on means the last number printed is the
                // position of the final row that was read successfully. For the full table, that
                // number is one less than the row count.
                System.out.println(i);
            }
            // This line is reached only if 1000 rows are read without an exception. In that case
            // main returns quietly and prints no key, so the report describes only the first 1000
            // rows of a larger table.
            return;
        } catch (Exception e) {
            // The catch takes any Exception, normally ArrayIndexOutOfBoundsException at i equal to
            // the row count, and prints the key one row back. With an empty table, i is 0 when the
            // first read fails. The expression here then indexes -1, which throws again from
            // inside the catch, and that second exception leaves main uncaught. In MessageFormat
            // patterns, a doubled apostrophe prints as a single one: "''lähteisiin''" comes out as
            // 'lähteisiin'. In plain String values, a doubled apostrophe stays doubled. A
            // placeholder may also repeat: in the "Database_does_not_have_enough_documents."
            // pattern, {0} appears twice, so formatting it with arguments ("x", "v", "db") puts
            // "x" in both places.
            System.out.println(contents[i - 1][0]);
        }
    }
}

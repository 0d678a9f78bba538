/*
 * Supplies French text for the crawler's progress, warning and error messages through the standard
 * ResourceBundle lookup, where each message is found by a string key made of a component name, a
 * dot and a description. ListResourceBundle obtains the key/value pairs by calling getContents,
 * which hands back the static contents table, and then answers getObject or getString calls from
 * it. Values are either java.text.MessageFormat objects, which callers fill with arguments such as
 * a file, view or database name, or plain Strings that are printed as they are. The main method is
 * a standalone check that reads each row in turn and prints the key of the last row it could read.
 */
package com.ibm.gcs.notes;

import java.util.ListResourceBundle;

/**
 * French message catalog for the Notes crawler.
 */
public class NotesResourceBundle_fr extends ListResourceBundle
{
  /**
   * ListResourceBundle builds its key-to-value map from the array this returns, so this method is
   * the path by which the table below reaches callers of getObject and getString. It returns the
   * static array itself, so every call, and every instance of this class, sees the same rows.
   * ResourceBundle.getBundle picks this class for a French locale by the _fr suffix on the base
   * name; a key not found here is then looked up in the parent bundle of the chain, if getBundle
   * found one.
   */
  public Object[][] getContents()
  {
    // Each row must be a two-element pair whose first element is the String key and whose second
    // is the value. Because the lookup is a map keyed by that string, a key that appears in two
    // rows leaves only one of its values reachable, so when adding or editing a message, check
    // that its key occurs only once in the table.
    return contents;
  }
  
  /**
   * Keys must match the strings callers pass character for character, including spaces, trailing
   * periods and their existing spelling, or the lookup falls through to the parent bundle and,
   * failing there too, throws MissingResourceException. A MessageFormat value must be fetched with
   * getObject, since getString casts to String and throws ClassCastException on it. In these
   * patterns a doubled apostrophe yields one literal apostrophe, so Utilisation d''un maximum de
   * {0} unités d''exécution. formatted with 4 gives Utilisation d'un maximum de 4 unités
   * d'exécution. Plain String values are not parsed, so they use single apostrophes and any {0} in
   * them stays as written unless the caller formats it.
   */
  static final Object[][] contents = {
     // used in DocHandler.java
    { "DocHandler.Processing_Doc_file", new java.text.MessageFormat(
      "Traitement en cours du fichier DOC {0}")},
  
    { "Doc2xmlStrStor.Preparing_to_execute", new java.text.MessageFormat(
      "Préparation de l''exécution de {0} ")},
    
    // used in Doc2xmlStrStor.java
    { "Doc2xmlStrStor.Exception_running_doc2txt_subprocess.", 
      "Exception lors de l'exécution du sous-processus doc2txt."
    },
    
    // used in NotesCrawlerAPI.java
    { "NotesCrawlerAPI.Attachments_log_file:", new java.text.MessageFormat(
      "Fichier journal de pièces jointes : {0} ")},

    { "NotesCrawlerAPI.Main_log_file:", new java.text.MessageFormat(
      "Fichier journal principal : {0} ")},
      
    { "NotesCrawlerAPI.Finished_DoNotes_driver_program", 
      "Programme du pilote DoNotes terminé"},  

    { "NotesCrawlerAPI.ConfigFile_to_use:", new java.text.MessageFormat(
      "Utiliser le fichier de configuration : {0}")},


    { "NotesCrawlerAPI.Output_batch_file:", new java.text.MessageFormat(
      "Fichier par lot en sortie : {0}")},

    // used in DoNotes.java
    { "DoNotes.One_of_the_command_line_numeric_parameters_doesn't_seem_to_be_numeric.",
      "L'un des paramètres numériques de ligne de commande ne semble pas être un élément numérique."},

    { "DoNotes.ConfigFile_to_use:", new java.text.MessageFormat(
      "Fichier de configuration à utiliser : {0}")},
    
    { "DoNotes.StartAtDocument:(from_command_line)", new java.text.MessageFormat(
      "StartAtDocument :(dans la ligne de commande) {0} ")},
    
    { "DoNotes.Number_to_summarize:(from command line)", new java.text.MessageFormat(
      "Nombre à synthétiser : (dans la ligne de commande) {0}")},

    { "DoNotes.Output_batch_file:", new java.text.MessageFormat(
      "Fichier par lot en sortie : {0}")},

    { "DoNotes.Attachments_log_file:", new java.text.MessageFormat(
      "Fichier journal de pièces jointes : {0} ")},

    { "DoNotes.Main_log_file:", new java.text.MessageFormat(
      "Fichier journal principal : {0} ")},
      
    { "DoNotes.Finished_DoNotes_driver_program", 
      "Programme du pilote DoNotes terminé"},  
    { "DoNotes.Exception_thrown_back_to_DoNotes.", 
      "Exception renvoyée à DoNotes."},  
    
    { "NotesXMLAttributeWriter.IO_error.Cannot_create_file", new java.text.MessageFormat(
      "Erreur d''E-S. Impossible de créer le fichier{0}. Assurez-vous que l''annuaire synthétisé existe.")},

    { "NotesXMLAttributeWriter.Error_writing_to_output_summary", new java.text.MessageFormat(
      "Erreur lors de l''écriture de {0} dans la synthèse en sortie.")},
    
    { "NotesXMLAttributeWriter.IO_error.Cannot_close_file:", new java.text.MessageFormat(
      "Erreur d''E-S. Impossible de fermer le fichier : {0} ")},
    
    // used in NotesXMLElementWriter.java
    { "NotesXMLElementWriter.IO_error.Cannot_create_file", new java.text.MessageFormat(
      "Erreur d''E-S. Impossible de créer le fichier{0}. Assurez-vous que l''annuaire synthétisé existe.")},

    { "NotesXMLElementWriter.Error_writing_to_output_summary", new java.text.MessageFormat(
      "Erreur lors de l''écriture de {0} dans la synthèse en sortie.")},
    
    { "NotesXMLElementWriter.IO_error.Cannot_close_file:", new java.text.MessageFormat(
      "Erreur d''E-S. Impossible de fermer le fichier : {0} ")},

    
    // used in NotesXMLPrintlnWriter.java
    { "NotesXMLPrintlnWriter.IO_error.Cannot_create_file", new java.text.MessageFormat(
      "Erreur d''E-S. Impossible de créer le fichier{0}. Assurez-vous que l''annuaire synthétisé existe.")},

    { "NotesXMLPrintlnWriter.Writing_attachment_info", new java.text.MessageFormat(
      "Ecriture en cours des informations de pièce jointe pour {0}")},

    { "NotesXMLPrintlnWriter.Writing_attachment-not-detached_info", new java.text.MessageFormat(
      "Ecriture en cours des informations attachment-not-detached pour {0}")},
    
    { "NotesXMLPrintlntWriter.IO_error.Cannot_close_file:", new java.text.MessageFormat(
      "Erreur d''E-S. Impossible de fermer le fichier : {0} ")},

    
    // used in NsfHandler.java
    { "NsfHandler.Processing_Nsf_file", new java.text.MessageFormat(
      "Traitement du fichier NSF {0} en cours")},
    
    // used in PdfHandler.java
    { "PdfHandler.Processing_pdf_file", new java.text.MessageFormat(
      "Traitement du fichier PDF {0} en cours")},
    
    // used in PptHandler.java
    { "PptHandler.Processing_ppt_file", new java.text.MessageFormat(
      "Traitement du fichier PPT {0} en cours")},

    // used in PreHandler.java
    { "PreHandler.Processing_pre_file", new java.text.MessageFormat(
      "Traitement du fichier PRE {0} en cours")},

    // used in PrzHandler.java
    { "PrzHandler.Processing_prz_file", new java.text.MessageFormat(
      "Traitement du fichier PRZ {0} en cours")},

    // used in RtfHandler.java
    { "RtfHandler.Processing_Rtf_file", new java.text.MessageFormat(
      "Traitement du fichier RTF {0} en cours")},
    
    // used in TxtHandler.java
    { "TxtHandler.Processing_txt_file", new java.text.MessageFormat(
      "Traitement du fichier TXT {0} en cours")},

    // used in XlsHandler.java
    { "XlsHandler.Processing_Xls_file", new java.text.MessageFormat(
      "Traitement du fichier XLS {0} en cours")},
    
    // used in ZipHandler.java
    { "ZipHandler.Extracting_file", new java.text.MessageFormat(
      "Extraction du fichier {0} dans {1}")},
    { "ZipHandler.Skipping:", new java.text.MessageFormat(
      "Saut : {0}")},
    { "ZipHandler.Processing_zip_file",  new java.text.MessageFormat(
      "Traitement du fichier ZIP {0} en cours")},
    { "ZipHandler.Error_extracting_zip:",  new java.text.MessageFormat(
      "Erreur lors de l''extraction du fichier ZIP : {0}")},
    { "ZipHandler.Finished_unzipping_file",  new java.text.MessageFormat(
      "Décompression du fichier {0} terminé")},    

    //used in PsHandler.java    
    { "PsHandler.Processing_ps_file",  new java.text.MessageFormat(
      "Traitement du fichier PS {0} en cours")},    

    // used in NotesSetSummarizer.java
    { "NotesSetSummarizer.Could_not_make_directory_for_summaries:", new java.text.MessageFormat(
      "Impossible de créer le répertoire pour les synthèses : {0}")},
    { "NotesSetSummarizer.Using_command_line_argument_for_startAtDocument:", new java.text.MessageFormat(
      "Utilisation de l''argument de la ligne de commande pour startAtDocument : {0}")},
    { "NotesSetSummarizer.Using_command_line_argument_for_numberToSummarize:", new java.text.MessageFormat(
      "Utilisation de l''argument de la ligne de commande pour numberToSummarize : {0} ")},

    { "NotesSetSummarizer.Finished_summarizing.End_of_access_to_Notes.", 
    "Synthèse terminée. Fin de l'accès à Notes."},

    { "NotesSetSummarizre.Getting_next_document_in_View:", new java.text.MessageFormat(
      "Extraction du document suivant dans la vue : {0}")},
    { "NotesSetSummarizer.Error_getting_noteIDs_of_documents_in_default_view.", 
      "Erreur lors de l'extraction des ID note des documents dans la vue par défaut."},

    // used in NotesSetSummarizer.java
    { "NotesSetSummarizer.Running_notes.", "Exécution de Notes."},
    { "NotesSetSummarizer.Bad_output_directory, so exiting", new java.text.MessageFormat(
      "Bad_output_directory : {0} et fermeture")},
    { "NotesSetSummarizer.Spawning_notes_session...", "Génération de la session de Notes..."},
    { "NotesSetSummrizer.Session_spawned_on_platform", new java.text.MessageFormat(
      "Session générée sur la plate-forme {0}")},

    { "NotesSetSummarizer.Error_reading_configuration_files_(listHandler_setup_failed)", 
      "Erreur lors de la lecture des fichiers de configuration (échec de configuration de listHandler)"},
    { "NotesSetSummmarizer.No_Notes_DBs_will_be_summarized.", 
      "  Aucune base de données de Notes n'est synthétisée."},
    { "NotesSetSummarizer.Single-threaded_run", "Exécution à unité d'exécution unique..."},
    { "NotesSetSummarizer.Using_a_maximum_of_x_threads", new java.text.MessageFormat(
      "Utilisation d''un maximum de {0} unités d''exécution.")},
    { "NotesSetSummarizer.Starting_thread_for:", new java.text.MessageFormat(
      "Lancement de l''unité d''exécution pour : {0}")},

    { "NotesSetSummarizer.Finished_summarizing_NotesSet", "Fin de synthèse de NotesSet" },

    { "NotesSetSummarizre.Error_has_occurred_somewhere_unexpected.", 
      " Une erreur inattendue s'est produite." },

    { "NotesSetSummarizer.A_thread_is_killed", "Une unité d'exécution est détruite car elle est arrivée à expiration" },

    // used in NotesViewSummarizer.java
    { "NotesViewSummarizer.Error_handling_attachment", new java.text.MessageFormat(
      "Erreur lors de la gestion des pièces jointes {0}. Vérifiez que le chemin est correct et que le fichier de pièce jointe n''est pas altéré\n" +
      "  *** POURSUITE EN COURS ***")},
    { "NotesViewSummarizer.This_filetype_is_in_attachment_include_list.", new java.text.MessageFormat(
      "{0} correspond au type de fichier dans la liste d''include des pièces jointes.")},
    { "NotesViewSummarizer.Error_invoking_speical_routine", 
      new java.text.MessageFormat("Vous avez spécifié la routine spéciale {0}, mais une erreur se produit lorsque le système tente de l''appeler. Assurez-vous que la routine spécifiée est correcte")},
    { "NotesViewSummarizre.Adding_to_entry:", new java.text.MessageFormat("Ajout à l''entrée : {0}")},
    { "NotesViewSummarizer.Error_getting_to_next_document_in_view", 
      new java.text.MessageFormat("Erreur lors du passage au document suivant dans la vue -- {0} fermeture en cours.")},
    { "NotesViewSummarizer.Summarizing_documents_this_date_and_later:", new java.text.MessageFormat(
      "Synthèse des documents à cette date et ultérieurement : {0} pour {1} ")},
    { "NotesViewSummarizer.Doing_incremental_crawl_but_no_date_specified", 
      "Balayage incrémentiel en cours mais aucune date n'a été spécifiée. "},
    { "NotesViewSummarizer.Doing_documents_regardless_of_date", new java.text.MessageFormat("Création de documents en cours sans tenir compte de la date pour {0}")},
    { "NotesViewSummarizer.Initially_skipping_document", new java.text.MessageFormat("Saut initial du document {0} ")},
    { "NotesViewSummarizer.Got_null_document_during_initial_skip.No_documents_will_be_summarized.", 
      new java.text.MessageFormat(" Obtention du document vide {0} lors du saut initial. Il n''y a pas de documents {1} dans la vue {2} de la base de données {3}. Aucune synthèse de documents ne sera réalisée.")},
    { "NotesViewSummarizer.Database_is_empty.No_document_will_be_summarized", 
      new java.text.MessageFormat("Obtention d''un document vide dans {0} \nLa vue/collection actuelle {1} de la base de données {2} est vide.\nAucune synthèse de documents ne sera réalisée.")},
    { "NotesViewSummarizer.Database_does_not_have_enough_documents.", 
      new java.text.MessageFormat("Erreur : Obtention d''un document vide dans {0} \nLa vue/collection actuelle {1} de la base de données {2} comprend moins de {0} documents.\nAucune synthèse de documents ne sera réalisée.")},
    { "NotesViewSummarizer.Will_use_InsoFileHandler.", "Utilise InsoFileHandler."},
    { "NotesViewSummarizer.Will_use_defaultFileHandler.", "Utilise defaultFileHandler."},
    { "NotesViewSummarizer.Got_a_null_date_Skipping_document.", new java.text.MessageFormat("Obtient une date vide. Saut du document numéro {0}, base de données {1}, document {2}")},
    { "NotesViewSummarizer.Error_getting_date_information_for_document", new java.text.MessageFormat(
      "Erreur lors de l''extraction des informations de date pour le document {0}")},
    { "NotesViewSummarizer.Document_summarized:", new java.text.MessageFormat("Document {0} synthétisé lors de ce passage")},
    { "NotesViewSummarizer.Document_has_date/time", new java.text.MessageFormat(
      "Le document {0} dans {1} est daté du {2}")},
    { "NotesViewSummarizer.Skipping_document_in_cremental_crawl", new java.text.MessageFormat(
      "Lors du balayage incrémentiel, le document {0} dans {1} a été ignoré")},
    { "NotesViewSummarizer.Incremental_crawl_will_summarize", new java.text.MessageFormat(
      "Lors du balayage incrémentiel, le document {0} dans {1} est synthétisé")},
    { "NotesViewSummarizer.Error_in_collection", new java.text.MessageFormat(
      "Erreur dans la collection : {0}. Erreur lors de l''extraction de l''UNID et/ou de l''ID Notes. Saut du document {1}. Document {2} lors de ce passage.")},
    { "NotesViewSummarizer.Doc_non-null.", new java.text.MessageFormat("Document non vide. ID Notes = {0}, UNID = {1}")},
    { "NotesViewSummarizer.Already_done_this_noteID_Skipping_document", new java.text.MessageFormat(
      "ID Note déjà traité. Saut du document numéro {0}, base de donnée {1}, document {2} synthétisé")},
    { "NotesViewSummarizer.Error_creating_date_information", new java.text.MessageFormat(
      "Erreur lors de l''extraction des informations de date de création pour le document {0}. Document {1} synthétisé lors de ce passage")},
    { "NotesViewSummarizer.Error_getting_size_information", new java.text.MessageFormat(
      "Erreur lors de l''extraction des informations de taille pour le document {0}. {1} documents sur {2} synthétisés lors de ce passage")},
    { "NotesViewSummarizer.Error_getting_document_items", new java.text.MessageFormat(
      "Erreur lors de l''extraction des éléments de document dans le document {0}. ID Notes : saut du document {1}. {2} documents sur {3} synthétisés lors de ce passage")},
    { "NotesViewSummarizer.Error_starting_summary_file_for_document", new java.text.MessageFormat(
      "Erreur lors du lancement du fichier de synthèse du document {0} de la base de données {1}. Vérifiez le fichier de configuration et assurez-vous que le nom du projet XML n e contient pas de caractères incorrects")},
    { "NotesViewSummarizer.Error_getting_item", new java.text.MessageFormat(
      "Erreur lors de l''extraction de l''élément {0}. Saut de cet élément")},
    { "NotesViewSummarizer.Error_getting_item_text_from_document", new java.text.MessageFormat(
      "Erreur lors de l''extraction du texte de l''élément {0} de {1} dans le  document {2}. Le texte est défini de manière à contenir une chaîne vide.")},
    { "NotesViewSummarizer.Error_getting_attachment", new java.text.MessageFormat(
      "Erreur lors de l''extraction de la pièce jointe {0}. Saut.")},
    { "NotesViewSummarizer.Error_preparing_to_detach_attachment:", new java.text.MessageFormat(
      "NotesViewSummarizer. Erreur lors de la préparation du détachement de la pièce jointe : {0}")},
    { "NotesViewSummarizer.Detaching_and_processing_attachment:", new java.text.MessageFormat("Détachement et traitement de la pièce jointe : {0}")},
    { "NotesViewSummarizer.Quitting_due_to_too_many_problems_detaching_objects.", 
      "Fermeture en cours. Le détachement des objets présente un nombre trop important de problèmes. Disposez-vous d'assez d'espace disque ?"},
    { "NotesViewSummarizer.Skipping_attachment:", new java.text.MessageFormat("Saut de la pièce jointe : {0}")},
    { "NotesViewSummarizer.Error_copying_attachment_to_disk", new java.text.MessageFormat("Erreur lors de la copie de la pièce jointe sur le disque. Numéro de document - {0}")},
    { "NotesViewSummarizer.Couldn't_get_attachment:", new java.text.MessageFormat("Impossible d''extraire la pièce jointe : {0}")},
    { "NotesViewSummarizer.All_document_fields_processed_Starting_to_synthesize_fields.", 
      "Tous les champs de document ont été traités. Début de synthèse des champs."},
    { "NotesViewSummarizer.null_synthesized_fields_table.", 
      "Aucune table de champ synthétisée. Cette situation n'est pas correcte"},
    { "NotesViewSummarizer.null_field_name_map", "Mappage du nom de champ vide. Cette situation n'est pas correcte."},
    { "NotesViewSummarizer.Error_getting_count_of_items_in_document", new java.text.MessageFormat(
      "Erreur lors de l''extraction du compte des éléments dans le document {0}, ID Notes : {1} saut de document, {2} documents synthétisés pour {3}")},
    { "NotesViewSummarizer.Will_use_SelectiveFileHandler.", "Utilise le descripteur de fichier sélectif"},

    // used in NotesSetInputListHandler.java
    { "NotesSetInputListHandler.Error_accessing_server", new java.text.MessageFormat("Erreur lors de l''accès au serveur {0}")},
    { "NotesSetInputListHandler.Error_accessing_database", new java.text.MessageFormat("Erreur lors de l''accès à la base de données {0}")},
    { "NotesSetInputListHandler.serverName_is_null_Assuming_local_server.", 
      "serverName est vide. Serveur local pris en compte. "},
    { "NotesSetInputListHandler.serverName_must_be_specified_in_<oneDBInfo>_element_Quitting.",
      "serverName doit être spécifié dans l'élément <oneDBInfo>. Fermeture en cours. "},
    { "NotesSetInputListHandler.Process_attachments_of_type:", new java.text.MessageFormat("Traiter les pièces jointes de type : {0}")},
    { "NotesSetInputListHandler.No_field_name_mappings", "Aucun mappage de noms de champs pour cette base de données."},
    { "NotesSetInputListHandler.Mappings:", "Mappages :"},
    { "NotesSetInputListHandler.map_field_name", "Mapper le nom de champ {0} vers {1}"},
    { "NotesSetInputListHandler.No_synthesized_fields_for_this_database.", "Aucun champ synthétisé pour cette base de données."},
    { "NotesSetInputListHandler.Synthesized_fields:", "Champs synthétisés :"},
    { "NotesSetInputListHandler.field_change", "{0} ---> {1}"},
    { "NotesSetInputListHandler.Unable_to_parse_range", new java.text.MessageFormat(
      "Impossible d''analyser la syntaxe de la plage {0}. La plage ne doit comprendre que des nombres, des virgules et des tirets")},
    { "NotesSetInputListHandler.Will_use_document_in_range:", new java.text.MessageFormat("Utilise le document de la plage : {0} ")},
    { "NotesSetInputListHandler.RunInfo_element_null.", 
      "Elément RunInfo vide. Utilisation des valeurs par défaut pour tous les paramètres généraux d'exécution."},
    { "NotesSetInputListHandler.Could_not_open_mail_database", 
      "Impossible d'ouvrir la base de données de messagerie pour envoyer des messages d'erreur. Assurez-vous que vous êtes connecté au client Notes local. Vérifiez que la base de données de messagerie est définie dans le document Location courant. Fermeture en cours. \n"},
    { "NotesSetInputListHandler.Database_path_and_filename_required.", 
      "Le chemin d'accès à la base de données et le nom de fichier sont requis."},
    { "NotesSetInputListHandler.No_viewName_given.", "Aucun viewName indiqué. Tente d'extraire la vue par défaut."},
    
    { "NoteSetInputListHandler.Reading_documents_specifying_each_database_to_summarize", 
      "Lecture des documents spécifiant les différentes bases de données à synthétiser dans la base de données 'sources'."},
    { "NotesSetInputListHandler.Skipping_out_of_range/unknown_format_entry_in_database", new java.text.MessageFormat(
      "Saut de la plage ou de l''entrée au format inconnu dans la base de données {0}")},
    { "NotesSetInputListHandler.Will_process_database:", new java.text.MessageFormat("Traite la base de données : {0}")},
    { "NotesSetInputListHandler.Error_getting_information_on_databases_to_crawl_from_'sources'_database.", 
      "Erreur lors de l'extraction des informations relatives aux bases de données à dérouler dans la base de données 'sources'."},

    { "NotesSetInputListHandler.Sources_XML_File_path_and_filename_required.",
      "Le chemin d'accès au fichier XML source et le nom du fichier sont requis."},
    { "NotesSetInputListHandler.Reading_stanzas_specifying_each_database_to_summarize_from_input_xml_file.", 
      "Lecture des strophes spécifiant les différentes bases de données à synthétiser dans le fichier XML en sortie. "},
    { "NotesSetInputListHandler.db'_ stanzas_read_from_input_file.",  new java.text.MessageFormat(
      "{0} strophes ''db''_ lues dans le fichier en entrée.")},
    { "NotesSetInputListHandler.Outputting_xml-format_input_file_to", new java.text.MessageFormat("Sortie du fichier d''entrée XML dans {0}")},
    { "NotesSetInputListHandler.Error_reading_document_from_database", "Erreur lors de la lecture du document dans la base de données"},
    { "NotesSetInputListHandler.Error_reading_file_of_parameters_for_attachment_processing.", 
      "Erreur lors de la lecture du fichier de paramètres de traitement des pièces jointes."},
    { "NotesSetInputListHandler.Error_reading_info_on_Notes_databases_to_crawl", 
      "Erreur lors de la lecture des informations relatives aux bases de données Notes à dérouler, ou aucune base de données n'a été spécifiée. Fermeture en cours. "},
    { "NotesSetInputListHandler.File_not_found_(giving_list_of_NotesDBs):", new java.text.MessageFormat(
      "Fichier introuvable (indication de la liste des bases de données Notes) : {0} ")},
    { "NotesSetInputListHandler.File_not_found_(giving_list_of_exclusions/types):", new java.text.MessageFormat(
      "Fichier introuvable (indication de la liste des exclusions/types) : {0}")},
    { "NotesSetInputListHandler.Error_in_input_xml_config_file.", 
      " **Il semble y avoir une erreur dans le fichier de configuration XML. \n**Vérifiez son format. "},
    { "NotesSetInputListHandler.Error_in_attachments_list_file.", 
      "**Il semble y avoir une erreur dans le fichier de liste des pièces jointes. \n**Vérifiez son format. "},
    { "NotesSetInputListHandler.No_databases_to_crawl.", "Aucune base de données à dérouler."},

    { "NoteSetInputListHandler.viewName_must_be_specified_in_<oneDBInfo>_element.", 
      "viewName doit être spécifié dans l'élément <oneDBInfo>. Fermeture en cours. "},
    
    { "NoteSetInputListHandler.Error_loading_special_handler.", 
      "Erreur lors du chargement du descripteur spécial."},
    { "NotesSetInputListHandler.Error_parsing_date_for_incremental_crawl.", 
      "Erreur lors de l'analyse de la date de balayage incrémentiel.  Fermeture en cours."},
    { "NotesSetInputListHandler.incremental_crawl_will_be_done.DoIncrementalCrawl_should_be_yes_in_xmlFile", 
      "Avertissement : Dans la mesure où summarizeThisDateAndLater est spécifié, un balayage incrémentiel va être effectué. Cependant vous devez avoir spécifié doIncrementalCrawl=\"yes\" dans le fichier de spécifications XML."},
    { "NotesSetInputListHandler.Crawling_starting_at:", "Début du balayage à : {0}"},
    { "NotesSetInputListHandler.Error_getting_Notes_date", "Erreur lors de l'extraction de la date de Notes."},
    { "NotesSetInputListHandler.Old_configuration_file_detected.", 
      "Ancien fichier de configuration détecté. Au lieu de cela, utilisez la balise \"sourcesInXmlFile\" ou \"sourcesInNotesDB\"."},
    { "NotesSetInputListHandler.No_databases_to_crawl_are_listed_in_input_file", 
      "Aucune base de données à dérouler ne figure dans le fichier d'entrée. Fermeture en cours."},
    { "NotesSetInputListHandler.Error_loading_special_routine_in_database:", new java.text.MessageFormat(
      "Erreur lors du chargement de la routine spéciale dans la base de données - {0}")},
    { "NotesSetInputListHandler.Cannot_load_specialRoutine(Ljava/lang/Hashtable)V_from", "Impossible de charger specialRoutine(Ljava/lang/Hashtable)V dans {0}"},
    { "NotesSetInputListHandler.Reading_database_info", "Lecture des informations de la base de données dans la file d'attente"},

    // used in NotesViewGetter.java
    { "NotesViewGetter.The_default_view_is:", new java.text.MessageFormat("{0} est la vue par défaut")},
    { "NotesViewGetter.Error_getting_default_view", "Erreur lors de l'extraction de la vue par défaut"},
    { "NotesViewGetter.No_default_view_found.", "Aucune vue par défaut détectée."},
    { "NotesViewGetter.Error_getting_all_view", "Erreur lors de l'extraction de la vue 'all' ?"},
    { "NotesViewGetter.No_'all'_view_found.", "Aucune vue 'all' détectée."},
    { "NotesViewGetter.Using_first_view_which_may_not_contain_all_documents:", new java.text.MessageFormat(
      "Utilisation de la première vue : {0}  Avertissement : Cette vue peut ne pas contenir tous les documents.")},
    { "NotesViewGetter.No_views_found.", "Aucune vue détectée."},    
    { "NotesViewGetter.Next_view_name:", new java.text.MessageFormat("Nom de la vue suivante : {0}")},

    { "NotesViewGetter.Has_view_named:", new java.text.MessageFormat("Comprend une vue appelée : {0}")},
    { "NoteViewGetter.Has_no_view_named:", new java.text.MessageFormat("Ne comprend aucune vue appelée : {0}")},

    // used in NotesCrawlerThread.java
    { "NotesCrawlerThread.Databasename_does_not_end_in.nsf", new java.text.MessageFormat(
      "Databasename ne comporte pas l''extension .nsf : {0}")},
    { "NotesCrawlerThread.Found_existing_directory_for_deletions:", new java.text.MessageFormat(
      "Répertoire existant pour les suppressions détecté : {0}")},
    { "NotesCrawlerThread.Made_directory_for_deletions:", new java.text.MessageFormat(
      "Répertoire pour les suppressions créé : {0}")},
    { "NotesCrawlerThread.Cannot_make_deletion_directory", new java.text.MessageFormat(
      "Impossible de créer le répertoire {0} pour les Notes supprimées. ")},
    { "NotesCrawlerThread.Preparing_to_execute:", new java.text.MessageFormat("Préparation de l''exécution : {0}")},
    { "NotesCrawlerThread.out", new java.text.MessageFormat("{0}")},
    { "NotesCrawlerThread.IO_error_making_deletion_list", "Erreur d'E-S lors de la création de la liste de suppressions."},
    { "NotesCrawlerThread.Made_list_of_deleted_notes", new java.text.MessageFormat(
      "Liste de notes supprimées créée pour {0}")},
    { "NotesCrawlerThread.Making_deletion_list_failed_for", new java.text.MessageFormat(
      "Echec de création de la liste de suppressions pour {0}")},   
    { "NotesCrawlerThread.Writing_date_crawled_back_to_'sources'", new java.text.MessageFormat(
      "Ecriture de la date de balayage dans ''sources'' pour {0}")},   
    { "NotesCrawlerThread.Error_writing_date_last_crawled_to_'sources'_document", 
      "Erreur lors de l'écriture de la date du dernier balayage dans le document 'sources'"},
    { "NotesCrawlerThread.Error_saving_document_with_updated_'date_last_ crawled'_to_'sources'", 
      "Erreur lors de l'enregistrement du document avec la date 'date last crawled' mise à jour dans 'sources'"},
    { "NotesCrawlerThread.Starting_to_summarize", new java.text.MessageFormat(
      "Début de la synthèse : serveur {0}, base de données {1}, nom de la vue {2}")},
    { "NotesCrawlerThread.summarize_all_documents_for_this_database", new java.text.MessageFormat(
      "Pour cette base de données, synthétisez tous les documents, en commençant par le document {0}")},

    { "NotesCrawlerThread.For_this_db_summarize", 
      new java.text.MessageFormat("Pour cette base de données, synthétisez les documents {0}, en commençant par le document {1}")}, 
   { "NotesCrawlerThread.xmlProjectNamePrefix:", new java.text.MessageFormat("xmlProjectNamePrefix : {0}")},
   { "NotesCrawlerThread.Detach_attachments", new java.text.MessageFormat("Détacher les pièces jointes : {0}")},
   { "NotesCrawlerThread.Process_attachments_afterwards", new java.text.MessageFormat(
      "Traiter les pièces jointes ultérieurement : {0} ")},
    { "NotesCrawlerThread.Save_attachment_files", new java.text.MessageFormat(
      "Enregistrer les fichiers de pièces jointes : {0}")},
    { "NotesCrawlerThread.Update_date_last_crawled", new java.text.MessageFormat(
      "Mettre à jour la date du dernier balayage : {0} ")},
    { "NotesCrawlerThread.Doing_incremental_crawl_of_docs_since", new java.text.MessageFormat(
      "balayage incrémentiel des documents effectué depuis {0}")},
    { "NotesCrawlerThread.Will_use_special_handler:", new java.text.MessageFormat("Utilise le descripteur spécial : {0}")},
    { "NotesCrawlerThread.Adding_to_address_book_server/ipaddr:", new java.text.MessageFormat(
      "Ajout au carnet d''adresses, server/ipaddr : {0}/{1}")},
    { "NotesCrawlerThread.Error_accessing_server", new java.text.MessageFormat("Erreur lors de l''accès au serveur : {0} ")},
    { "NotesCrawlerThread.Error_accessing_database", new java.text.MessageFormat(
      "Erreur lors de l''accès à {0} à partir du serveur {1}. Vérifiez que vous disposez du nom de base de données correct. Vérifiez également que vous disposez de l''accès approprié au serveur. Enfin, vérifiez qu''il s''agit réellement d''un fichier NSF correct.")},
    { "NotesCrawlerThread.Database_filename:", new java.text.MessageFormat("Nom de fichier de la base de données : {0}")},
    { "NotesCrawlerThread.Database_title:", new java.text.MessageFormat("Intitulé de la base de données : {0}")},
    { "NotesCrawlerThread.Database_replicaID:", new java.text.MessageFormat("ID réplication de la base de données : {0}")},
    { "NotesCrawlerThread.Notes_server_name:", new java.text.MessageFormat("Nom du serveur Notes : {0}")},
    { "NotesCrawlerThread.This_is_a_remote_database.", "Il s'agit d'une base de données distante."},
    { "NotesCrawlerThread.An_existing_local_database.", new java.text.MessageFormat("Base de données locale existante. Nom : {0} sumdir: {1}")},
    { "NotesCrawlerThread.Making_directory_for_out_summaries", new java.text.MessageFormat(
      "Création du répertoire {0} pour les synthèses en sortie. ")},
    { "NotesCrawlerThread.Could_not_make_directory_for_summaries:", new java.text.MessageFormat(
      "Impossible de créer le répertoire pour les synthèses : {0}")},
    { "NotesCrawlerThread.A_detached_local_database.", new java.text.MessageFormat("Base de données locale dissociée.")},
    { "NotesCrawlerThread.Output_summary_files_will_be_written_with_basename:", new java.text.MessageFormat(
      "Les synthèses sont écrites avec le nom de base {0}")},
    { "NotesCrawlerThread.Attachments_will_be_written_with_the_basename:", new java.text.MessageFormat(
      "Les pièces jointes sont écrites avec le nom de base {0}")},
    { "NotesCrawlerThread.Summarizing_documents_regardless_of_date.", 
      "Synthèse des documents sans tenir compte de la date."},
    { "NotesCrawlerThread.Summarizing_documents_modified_after", new java.text.MessageFormat("Synthèse des documents modifiés après {0}")},
    { "NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes_(using println).",
      "Les fichiers XML en sortie vont être écrits, le plus souvent, sous forme d'attributs xml (à l'aide de println)."},
    { "NotesCrawlerThread.Output_ XML_files_will_be_written_ as_(mostly)_xml_elements.", 
      "Les fichiers XML en sortie vont être écrits, le plus souvent, sous forme d'éléments xml."},
    { "NotesCrawlerThread.Output_XML_files_will_be_written_as_(mostly)_xml_attributes.", 
      "Les fichiers XML en sortie vont être écrits, le plus souvent, sous forme d'attributs xml."},
    { "NotesCrawlerThread.Selecting_documents_by_Universal_IDs:", new java.text.MessageFormat(
      "Sélection de documents par ID universels : {0}")},
    { "NotesCrawlerThread.Selecting_documents_by_Notes_ID:", new java.text.MessageFormat("Sélection de documents par ID Notes : {0} ")},
    { "NotesCrawlerThread.Notes_view_to_use:", new java.text.MessageFormat("Vue Notes à utiliser : {0} ")},
    { "NotesCrawlerThread.Number_of_views_in_database:", new java.text.MessageFormat("Nombre de vues dans la base de données : {0}")},
    { "NoteCrawlerThread.View_and_UniversalID", new java.text.MessageFormat("Vue {0}, ID universel {1}")},
    

    { "NotesCrawlerThread.view_does_not_exist_in_database",  
    new java.text.MessageFormat(" {1} n''existe pas dans la base de données : {0} \nSaut de la base de données.")},
    { "NotesCrawlerThread.selectFormula_before_enumeration:", 
      new java.text.MessageFormat("Sélectionner une formule avant l''énumération : {0}")},
    { "NotesCrawlerThread.Select_formula_does_not_start_with_'@':", 
      new java.text.MessageFormat("La sélection de la formule ne commence pas par ''@''{0} Ignorer pour utiliser la vue complète. ")},
    { "NotesCrawlerThread.SelectFormula_was_null_or_the_empty_string_Using_ entire_view.", 
    "SelectFormula prend la valeur NULL ou la chaîne est vide. Utilisation de la vue complète."},
    { "NotesCrawlerThread.Doing_all_documents_in_database:", 
      new java.text.MessageFormat("Création de tous les documents dans la base de données : {0}")},
    { "NotesCrawlerThread.Error_getting_document_Enumeration:", 
      new java.text.MessageFormat("Erreur lors de l''obtention de l''énumération des documents : nom de la vue {0}, nom de la base de données {1}")},
    { "NotesCrawlerThread.Error_summarizing_database", 
      new java.text.MessageFormat("Erreur lors de la synthèse de la base de données{0}")},
    { "NotesCrawlerThread.Ready_to_look_for_deleted_documents_in", 
    new java.text.MessageFormat("Prêt à consulter les documents supprimés dans {0}")},
    { "NotesCrawlerThread.Completed_summarization_for_database", 
    new java.text.MessageFormat("Synthèse de la base de données {0} terminée")},
    { "NotesCrawlerThread.Will_try_to_update_crawl_date", 
    "Tente de mettre à jour la date de balayage..."},
    { "NotesCrawlerThread.Updating_Date_Last_Crawled",  new java.text.MessageFormat(
    "Mise à jour de la date du dernier balayage pour {0} dans {1}")},

    { "NotesCrawlerThread.Unable_to_write_date_last_crawled_to_'sources'_database.",
    "Impossible d'écrire la date du der nier balayage dans la base de données 'sources'."},
    { "NotesCrawlerThread.Unexpected_error_occured_somewhere_in_database", new java.text.MessageFormat(
      "Une erreur s''est produite à un niveau inattendu dans la base de données {0}. Une seule possibilité : vous n''êtes pas autorisé à accéder à cette base de données. Assurez-vous de pouvoir y accéder depuis le client Notes local.")},
    { "NotesCrawlerThread.Adding_database_back_to_end_of_queue_because_of_failure:", 
      new java.text.MessageFormat("Ajout de la base de données à la fin de la file d''attente en cas d''échec : {0}")},
    

    // used in Pdf2xml.java
    { "Pdf2xml.Error_executing_command", new java.text.MessageFormat("Erreur lors de l''exécution de la commande {0}")},

    { "Pre2xml.File_cannot_be_read_Quitting.", new java.text.MessageFormat(
      "Impossible de lire le fichier {0}. Elément incorrect. Fermeture en cours.")},
    { "Pre2xml.Can't_find_input_file_Quitting", new java.text.MessageFormat(
      "Impossible de trouver le fichier {0} en sortie. Fermeture en cours.")},
    { "Pre2xml.Not_a_pre_file_Quitting.", 
      "Le fichier ne commence pas par le type d'enregistrement. Il ne s'agit pas d'un fichier PRE. Fermeture en cours."},

    { "Pre2xml.File_does_not_start_with_.pre_file_'magic_string_Not_a_.pre file_Not_a_.pre_file_Quitting.",
    "Le fichier ne commence pas par la chaîne 'magic' du fichier PRE. Il ne s'agit pas d'un fichier PRE. Fermeture en cours."},
    


    // used in GetAllNoteIDs.java
    { "GetAllNoteIDs.Can't_find_server:", new java.text.MessageFormat("Serveur introuvable : {0}")},
    { "GetAllNoteIDs.Can't_find_database:", new java.text.MessageFormat("Base de données introuvable : {0}")},
    { "GetAllNoteIDs.Can't_find_view:", new java.text.MessageFormat("Vue introuvable : {0}")},
    { "GetAllNoteIDs.Can't_find_collection_for:", new java.text.MessageFormat("Collection introuvable pour : {0}")},

    // used in Prz2xml.java
    { "Prz2xml.Can't_find_input_file", new java.text.MessageFormat("Fichier {0} en entrée introuvable. Saut.")},
    { "Prz2xml.File_cannot_be_read", new java.text.MessageFormat("Impossible de lire le fichier {0}. Elément incorrect. Saut.")},

    { "Prz2xml.File_not_pre_or_prz_Skipping", new java.text.MessageFormat(
      "Le fichier {0} ne comporte pas l''extension .pre ou .prz. Elément incorrect. Saut.")},
    { "Prz2xml.Zero_length_file_Quitting.",  "La longueur du fichier correspond à zéro. Fermeture en cours."},
    { "Prx2xml.File_does_not_start_with_Freelance_record_type_Not_a_prz_file_Quitting.",
    "Le fichier ne commence pas par le type d'enregistrement Freelance. Il ne s'agit pas d'un fichier PRZ. Fermeture en cours."},
    { "Prz2xml.File_does_not_start_with_Freelance_magic_string_Quitting",
      new java.text.MessageFormat("Le fichier ne commence pas par la chaîne magique Freelance magicString de ce fichier : {0} Il ne s''agit pas d''un fichier PRZ. Fermeture en cours.")},
    { "Prz2xml.End-of-file_in_middle_of_a_page.", "Elément incorrect. Fin du fichier au milieu d'une page."},

    // used in Ppt2xml.java
    { "Ppt2xml.File_doesn't_exist", new java.text.MessageFormat("Le fichier {0} n''existe pas. Fermeture en cours ")},
    { "Ppt2xml.File_cannot_be_read_Something_wrong", new java.text.MessageFormat(
      "Impossible de lire le fichier {0}. Elément incorrect. Fermeture en cours.")},

    // used in RunInfo.java
    { "RunInfo.startAtDocument_attribute_not_a_number:", new java.text.MessageFormat(
      "L''attribut startAtDocument n''est pas un nombre : {0} Fermeture en cours ")},

    { "RunInfo.numberToSummarize_parameter_not_a_number:", new java.text.MessageFormat(
      "Le paramètre numberToSummarize n''est pas un nombre : {0} Fermeture en cours ")},
    { "RunInfo.Invalid_maximumNumberOfDetachingErrors", 
    "Argument incorrect indiqué pour MaximumNumberOfDetachingErrors dans le fichier de configuration. Indiquez un entier. Le moteur de balayage utilise dorénavant la valeur par défaut 10"},


    // used in TimeoutExec.java
    {  "TimeoutExec.abnormal_end_of_output_from_timed_thread", 
      "...fin anormale du résultat à partir de l'unité d'exécution qui a expiré"},
    {  "TimeoutExec.Subprocess_thread_timed_out", 
       "L'unité d'exécution du sous-processus est arrivée à expiration. Destruction du processus."},

    // used in Doc2xmlWithTimeout.java
    { "Doc2xmlWithTimeout.getDocTextThread_interrupted_it_didn't_finish.",
    "Interruption de getDocTextThread -- N'a pas abouti."},

    // used in Xls2xmlWithTimeout.java
    { "Xls2xmlWithTimeout.Couldn't_find_file", new java.text.MessageFormat("{0} introuvable. Fermeture en cours")},
    
    // used in SelectedDocumentEnumeration.java
    { "SelectedDocumentEnumeration.Invalid_document_selection_criteria.", 
      new java.text.MessageFormat("Critères de sélection de documents incorrects. {0}")},

    { "AttachmentXMLAttributeWriter.Error_writing_itemName_to_output_summary.", new java.text.MessageFormat(
      "Erreur lors de l''écriture de {0} dans la synthèse en sortie.")},
    
    { "AttachmentXMLElementWriter.Error_writing_itemName_to_output_summary.", new java.text.MessageFormat(
      "Erreur lors de l''écriture de {0} dans la synthèse en sortie.")},

    // used in CommonAttachmentFileHandler.java
    { "CommonAttachmentFileHandler.Error_getting_data_from_subprocesses", 
    "Erreur lors de l'extraction de données du sous-processus d'extraction de texte dans le fichier."},
    { "CommonAttachmentFileHandler.waiting_for_imzconv_process", 
    "Interruption du processus inso lors de l'attente."},
    { "CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.",  
    "Attente de fin du processus."},
    { "CommonAttachmentFileHandler.Attachment_text_extraction_command_to_execute:", new java.text.MessageFormat(
      "Commande d''extraction du texte des pièces jointes à exécuter : {0} ")},
    { "CommonAttachmentFileHandler.Attachment_processing_Waiting_for_process_to_finish.", 
    "Traitement des pièces jointes. Attente de fin du processus."},
    { "CommonAttachmentFileHandler.No_'.'_in_filename._Not_a_recognized_filetype._Skipping", 
    "Aucun '.'X dans le nom de fichier. Il ne s'agit pas d'un type de fichier reconnu. Saut"},
    { "CommonAttachmentFileHandler.Can't_create_output_summary_xml_file_for_attachment._Quitting.",
    "Impossible de créer le fichier XML de synthèse de la pièce jointe. Fermeture en cours."},
    { "CommonAttachmentFileHandler.Error_executing_command", new java.text.MessageFormat("Erreur lors de l''exécution de la commande {0}")},
    { "CommonAttachmentFileHandler.Processing_attachment_file", new java.text.MessageFormat(
      "Traitement du fichier de la pièce jointe : {0}")},
    { "CommonAttachmentFileHandler.Shutting_down_because_of_timeout.", 
    "Fermeture du processus imzconve en raison de l'expiration."},
    { "CommonAttachmentFileHandler.Normal_termination.", "Fin normale du processus imzconv."},
    { "CommonAttachmentFileHandler.Abnormal_termination", 
    "Fin anormale du processus imzconv. Assurez-vous que le nom de fichier est correct et que le fichier n'est pas altéré"},
    

    // used in FileHandler.java
    { "FileHandler.Undetached_files:", new java.text.MessageFormat("Fichiers non détachés : {0} ")},
    { "FileHandler.Will_process_attachment_afterwards.", 
    "Traite la pièce jointe ultérieurement."},
    { "FileHandler.Writing_command_to_batch_file:(command)", new java.text.MessageFormat(
      "Ecriture de la commande dans le fichier par lot : {0}")},

    { "FileHandler.Failed_writing_command_to_batch_file.", 
    "Echec d'écriture de la commande dans le fichier par lot."},

    { "FileHandler.Executing_commands:", new java.text.MessageFormat("Exécution de la commande : {0}")},
    { "FileHandler.Command_executed_properly.", "Commande exécutée de manière inappropriée."},
    { "FileHandler.Failed_to_execute_command_in_TimeouExec.",
    "Echec d'exécution de la commande dans TimeoutExec"},
    { "FileHandler.Preparing_to_execute", new java.text.MessageFormat("Préparation de l''exécution de {0} ")},
    { "FileHandler.Output_from_subprocess",  "Sortie du sous-processus..." },
    { "FileHandler.null", new java.text.MessageFormat("{0}")},
    { "FileHandler.execAttachment_failed.", "Echec de execAttachment."},
    { "FileHandler.Normal_end_of_output", "...fin normale de la sortie du sous-processus"},
    

    // used in TimeoutExec.java    
    { "TimeoutExec.null", new java.text.MessageFormat("{0}")},
    { "TimeoutExec.Output_from_timed_thread", "Sortie de l'unité d'exécution arrivée à expiration..."},
    { "TimeoutExec.normal_end",  "...fin normale de la sortie de l'unité d'exécution arrivée à expiration" },
    { "TimeoutExec.Subprocess_thread_timed_out_Killing_process.", 
    "L'unité d'exécution du sous-processus est arrivée à expiration. Destruction du processus. Fin anormale de la sortie"},

    { "PdfSummary.pdfSummary_entered", "Synthèse au format PDF entrée"},
    { "PsSummary.psSummary_entered", "Synthèse au format PS entrée"},
    { "PdfSummary.Built_pdf_Summary", "Synthèse au format PDF créée"},
    { "PsSummary.Built_ps_Summary", "Synthèse au format PS créée"},
    { "PsSummaryMaker.url", new java.text.MessageFormat("url = {0}")},
    { "PdfSummaryMaker.url", new java.text.MessageFormat("url = {0}")},
    { "PdfSummaryMaker.getRefinementCondition", new java.text.MessageFormat(
      "ne dispose pas d''informations relatives à la condition : {0}")},
    { "PsSummaryMaker.getRefinementCondition", 
      new java.text.MessageFormat("ne dispose pas d''informations relatives à la condition : {0}")},
    { "PdfSummaryMaker.getRefinementHandler", new java.text.MessageFormat(
      "ne dispose pas d''informations relatives au descripteur : {0}")},
    { "PsSummaryMaker.getRefinementHandler", new java.text.MessageFormat(
      "ne dispose pas d''informations relatives au descripteur : {0}")},
    { "Pdf2xml.Error_executing_command", new java.text.MessageFormat(
      "Erreur lors de l''exécution de la commande {0}")},
    { "ExeHandler.Processing_command", new java.text.MessageFormat("Traitement de la commande {0}")},
    { "ExeHandler.error_processing_command", new java.text.MessageFormat(
      "Une erreur s''est produite alors que vous tentiez de traiter la commande : {0}. Assurez-vous que le chemin d''accès au fichier est correct")},
    { "ExeHandler.Processing_file", new java.text.MessageFormat("Traitement du fichier {0} en cours")},
    { "ExeHandler.Not_a_self-extracting_file", 
      new java.text.MessageFormat("Ce fichier EXE n''est pas un fichier auto-extractible : {0}. Impossible de synthétiser ce fichier.")}
  }; 


  /**
   * A compile-time constant holding a multi-line licence notice, joined from string literals with
   * newline separators between its lines; being private, it is reachable only from inside this
   * class.
   */
  private static final String copyright =
    "Licensed Materials - Property of Sample Vendor\n"+
    "Sample Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright Sample Vendor Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Sample Vendor Corporation";
  
  // Touches every entry and prints the key after the last valid index.
  public static void main(java.lang.String[] args)
  {
    // Declared before the try block so that the catch block can still read the index that was
    // being accessed when the exception was thrown; a variable declared in the for header would be
    // out of scope there.
    int i = 0;
    // The walk relies on an exception to find the end of the table: reading one row past the last
    // raises ArrayIndexOutOfBoundsException, and the catch below turns that into a report of the
    // final key. Because the catch takes any Exception, a failure from any other statement inside
    // the loop is reported in the same way.
    try
    {
      // The upper bound only caps the walk and is not derived from the table. While the table has
      // fewer rows than the bound, the loop ends by exception at i equal to contents.length. If
      // the table had as many rows as the bound or more, the loop would end normally, nothing
      // would reach the catch, and no key would be printed.
      for (i=0; i<1000; i++)
      {
        // The read itself is the test: indexing contents[i] throws once i equals contents.length,
        // and selecting element 1 also throws for a row with fewer than two elements, so a short
        // row stops the walk early at its own index and the catch reports the key of the row
        // before it.
        Object value = contents[i][1];
        // Printed only after the read succeeds, so the numbers run from 0 up to the index of the
        // last row that could be read. For a table of N well-formed rows the output is 0 through
        // N-1, each on its own line, followed by the key of row N-1 printed from the catch block.
        System.out.println(i);
      }
    }
    catch (Exception e)
    {
      // Here i is the index whose access failed, so i-1 is the last row read successfully and its
      // key is printed. Trace: with three rows, reads at 0, 1 and 2 succeed, the read at 3 throws,
      // and the key of row 2 is printed. With an empty table the first access already throws at i
      // equal to 0, and contents[-1] throws again inside the catch, so that second exception
      // leaves main uncaught.
      System.out.println(contents[i-1][0]);
    }
  }
}

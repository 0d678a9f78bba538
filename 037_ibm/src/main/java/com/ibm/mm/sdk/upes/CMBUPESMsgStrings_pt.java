/*
 * Supplies the Portuguese text for the UPES message bundle as key/value pairs that
 * java.util.ResourceBundle returns when a Portuguese locale is requested. ListResourceBundle calls
 * getContents to get the two-column array below and builds its key lookup from it. Callers
 * therefore reach these values only by key, through getString or getObject. The rows form the
 * groups marked by the in-line comments: option tokens with their error messages, then manager
 * strings, then manager menu strings. Every row is a fixed String pair, and nothing here changes
 * at run time.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches the _pt suffix against a Portuguese locale, so the class must
 * keep the shared base name plus this suffix to be found. A key that no bundle in the lookup chain
 * holds ends in MissingResourceException.
 */
public class CMBUPESMsgStrings_pt extends ListResourceBundle
{

  /**
   * Returns the contents field itself rather than a copy. ListResourceBundle turns it into a key
   * map and throws NullPointerException on a null key or value, so every row must hold two
   * non-null entries.
   */
  protected Object[][] getContents() {
    return contents;
}
/**
 * Each inner array is {key, value}. Keys are case-sensitive, so EventTableSizeOpt and
 * collectionTableSizeOpt must be requested with exactly that capitalisation. The comma after the
 * auditFileOptError value is legal in a Java array initialiser and still leaves two elements.
 * Shutdown appears in two groups with the same value, and the map keeps one entry, so a lookup
 * returns Encerrar either way. The two Errorsettingsleeptimer literals are joined into one
 * constant string at compile time. LastLine has the same value in every bundle shown.
 */
private Object[][] contents = {

{ "userOpt",                        "-USER"                                 },
{ "userOptError",                   "nome de utilizador incorrecto."              },
{ "passOpt",                        "-PASS"                                 },
{ "passOptError",                   "palavra-passe incorrecta."             },
{ "dbOpt",                          "-DB"                                   },
{ "dbOptError",                     "Erro no nome da BD."                 },
{ "auditFileOpt",                   "-A"                                    },
{ "auditFileOptError",              "Erro no nome do ficheiro de auditoria.",   },
{ "queueManagerOpt",                "-Q"                                    },
{ "queueManagerOptError",           "Erro no nome do gestor de fila."             },
{ "receiveQueueOpt",                "-R"                                    },
{ "receiveQueueOptError",           "Erro no nome da fila de recep\u00fe\u00d2o."             },
{ "scanPeriodOpt",                  "-E"                                    },
{ "scanPeriodOptError",             "Erro no intervalo de leitura."             },
{ "traceOpt",                       "-T"                                    },
{ "traceOnOpt",                     "ON"                                    },
{ "traceOptError",                  "Erro na op\u00fe\u00d2o de rastreio."       },
{ "logFileOpt",                     "-L"                                    },
{ "logFileOptError",                "Erro no nome do ficheiro de registo."},
{ "EventTableSizeOpt",              "-ME"                                   },
{ "EventTableSizeOptError",         "Tamanho da tabela de eventos incorrecto."                            },
{ "collectionTableSizeOpt",         "-MC"                                   },
{ "collectionTableSizeOptError",    "Tamanho da tabela de recolha incorrecto."                            },
{ "onOpt",                          "ON"                                    },
{ "offOpt",                         "OFF"                                   },
{ "consoleModeOpt",                 "-CM"                                   },
{ "consoleModeOptError",            "O modo da consola est\u00df activado ou desactivado."                },
{ "MsgframeCloseError",             "Ocorreu um erro de moldura de janela ao fechar o servidor CMBUpe,." },
{ "Errorsettingsleeptimer",         "Erro ao programar o temporizador de entrada em repouso em " +
                                    "CMBUPESEventFulfillScan."                              },
{ "EventScannerError",              "Erro em CMBUPESEventFulfillScan."},
{ "CMBUPESSvrJTableTitle",           "EIP V8 Event UPES Server"          },
{ "frameCloseError",                "Erro ao fechar a moldura da janela."                           },
// UPES Manager Strings
{ "EventName",                      "Nome do Evento"                 },
{ "SubscribedName",                 "Nome Subscrito"                 },
{ "EventType",                      "Tipo de Evento"                  },
{ "ScanInterval",                   "Intervalo de Leitura"              },
{ "EventCorrelationID",             "ID de Correla\u00fe\u00d2o de Eventos"  },
{ "WFStarter",                      "Iniciador de WF"            },
{ "ProcessID",                      "ID do Processo"              },
{ "MQWFNotified",                   "Conclu\u00dddo"    },
{ "EventCompleteFlag",              "Sinalizador de Evento Conclu\u00dddo"},
{ "EventDeleteFlag",                "Sinalizador de Elimina\u00fe\u00d2o de Evento" },
{ "EventTest",                      "Teste de Evento"              },
{ "Refresh",                        "Actualizar"                    },
{ "Shutdown",                       "Encerrar"                   },
{ "QueueManager",                   "Gestor de Fila"              },
{ "ReceiveQueue",                   "Fila de Recep\u00fe\u00d2o"      },
{ "Purgedeletedeventstime",         "Suprimir tempo de eventos eliminados" },
{ "Scaneventsintervalinminutes",    "Intervalo de leitura de eventos em minutos" },
{ "Logfilename",                    "Nome de ficheiro de registo"              },
{ "TraceStatus",                    "Estado do Rastreio"         },
{ "Auditlogname",                   "Nome de registo de auditoria"           },
{ "Registeredevents",                "Eventos registados" },
{ "Activecollectionpoints",         "Pontos de recolha activos" },
{ "Serverproperties",               "Propriedades do Servidor"},
{ "Lasteventregistered",            "\u250cltimo evento registado" },
{ "Lastcollectionpointactivated",    "\u250cltimo ponto de recolha activado"},
// UPES Manager Menu Strings
{ "folder",                   "Pasta" },
{ "notsupported",             "n\u00d2o suportado" },
{ "yes",                      "sim" },
{ "no",                       "n\u00d2o" },
{ "warning",                  "Aviso" },
{ "caution",                  "Cuidado" },
{ "error",                    "Erro" },
{ "File",                     "Ficheiro" },
{ "Shutdown",                 "Encerrar" },
{ "Help",                     "Ajuda" },
{ "Index",                    "\u2550ndice Remissivo" },
{ "Contents",                 "\u2550ndice" },
{ "About",                    "acerca" },
{ "LastLine",                 "DONT TRANSLATE" }

};



}

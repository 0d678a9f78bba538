/*
 * Supplies the Brazilian Portuguese text for the UPES message bundle, under the same keys as the
 * pt bundle, so one key works in either locale. ResourceBundle.getBundle picks this class for a
 * pt_BR locale. By the standard candidate-locale order it makes the pt bundle, then the base
 * bundle, its parents, so they answer any key not found here. ListResourceBundle reads the array
 * from getContents and builds its lookup from it.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * Unlike the pt bundle, this one translates several option values: userOpt, passOpt, traceOnOpt,
 * onOpt and offOpt. Text compared with what these keys return therefore differs between the two
 * Portuguese locales. The single-letter tokens such as -DB, -A and -Q stay the same in both.
 */
public class CMBUPESMsgStrings_pt_BR extends ListResourceBundle
{

  /**
   * Hands the superclass the same array object on every call. Key lookup and the fall-back to
   * parent bundles are done by the superclass, not by this method.
   */
  protected Object[][] getContents() {
    return contents;
}
/**
 * Rows are {key, value} pairs in the same order and groups as the pt bundle. The ScanInterval and
 * WFStarter values end with a space, and that space is part of the string a lookup returns.
 * Shutdown is listed twice with the same value, so the single map entry gives Encerrar whichever
 * row it keeps. The comma after the auditFileOptError value is allowed by the array initialiser
 * and adds no element. The Errorsettingsleeptimer value is one compile-time constant built from
 * its two literals.
 */
private Object[][] contents = {

{ "userOpt",                        "-USU\u2534RIO"                                 },
{ "userOptError",                   "o nome do usu\u00dfrio n\u00d2o est\u00df correto."              },
{ "passOpt",                        "-Senha"                                 },
{ "passOptError",                   "a senha n\u00d2o est\u00df correta."             },
{ "dbOpt",                          "-DB"                                   },
{ "dbOptError",                     "Erro no nome do DB."                 },
{ "auditFileOpt",                   "-A"                                    },
{ "auditFileOptError",              "Erro no nome do arquivo de audit.",   },
{ "queueManagerOpt",                "-Q"                                    },
{ "queueManagerOptError",           "Erro no nome do gerenciador de fila."             },
{ "receiveQueueOpt",                "-R"                                    },
{ "receiveQueueOptError",           "Erro no nome da fila de recebimento."             },
{ "scanPeriodOpt",                  "-E"                                    },
{ "scanPeriodOptError",             "Erro no intervalo de varredura."             },
{ "traceOpt",                       "-T"                                    },
{ "traceOnOpt",                     "LIGADO"                                    },
{ "traceOptError",                  "Erro na op\u00fe\u00d2o de rastreio."       },
{ "logFileOpt",                     "-L"                                    },
{ "logFileOptError",                "Erro no nome do arquivo de log."},
{ "EventTableSizeOpt",              "-ME"                                   },
{ "EventTableSizeOptError",         "O tamanho da tabela de eventos est\u00df errado."                            },
{ "collectionTableSizeOpt",         "-MC"                                   },
{ "collectionTableSizeOptError",    "O tamanho da tabela de cole\u00fe\u00d2o est\u00df errado."                            },
{ "onOpt",                          "LIGADO"                                    },
{ "offOpt",                         "DESLIGADO"                                   },
{ "consoleModeOpt",                 "-CM"                                   },
{ "consoleModeOptError",            "O modo de console est\u00df ativado ou desativado."                },
{ "MsgframeCloseError",             "Erro do quadro da janela ao encerrar o servidor CMBUpes." },
{ "Errorsettingsleeptimer",         "Erro na defini\u00fe\u00d2o do temporizador de repouso em " +
                                    "CMBUPESEventFulfillScan."                              },
{ "EventScannerError",              "Erro em CMBUPESEventFulfillScan."},
{ "CMBUPESSvrJTableTitle",           "EIP V8 Event UPES Server"          },
{ "frameCloseError",                "Erro no fechamento do quadro da janela."                           },
// UPES Manager Strings
{ "EventName",                      "Nome do Evento"                 },
{ "SubscribedName",                 "Nome Aassinado"                 },
{ "EventType",                      "Tipo do Evento"                  },
{ "ScanInterval",                   "Varrer Intervalo "              },
{ "EventCorrelationID",             "ID de Correla\u00fe\u00d2o de Eventos"  },
{ "WFStarter",                      "Iniciador WF "},
{ "ProcessID",                      "ID do Processo"              },
{ "MQWFNotified",                   "Conclu\u00dddo"    },
{ "EventCompleteFlag",              "Flag de Conclus\u00d2o do Evento"},
{ "EventDeleteFlag",                "Flag de Exclus\u00d2o do Evento" },
{ "EventTest",                      "Teste do Evento"              },
{ "Refresh",                        "Atualizar"                    },
{ "Shutdown",                       "Encerrar"                   },
{ "QueueManager",                   "Gerenciador de Filas"              },
{ "ReceiveQueue",                   "Fila de Recebimento"      },
{ "Purgedeletedeventstime",         "Analisar tempo dos eventos exclu\u00dddos" },
{ "Scaneventsintervalinminutes",    "Varrer o intervalo de eventos em minutos" },
{ "Logfilename",                    "Nome do arquivo de log"              },
{ "TraceStatus",                    "Status do Rastreio"         },
{ "Auditlogname",                   "Nome do log de Audit"           },
{ "Registeredevents",               "Eventos registrados" },
{ "Activecollectionpoints",         "Pontos de cole\u00fe\u00d2o ativa" },
{ "Serverproperties",               "Propriedades do servidor"},
{ "Lasteventregistered",            "\u250cltimo evento registrado" },
{ "Lastcollectionpointactivated",   "\u250cltimo ponto de cole\u00fe\u00d2o ativado"},
// UPES Manager Menu Strings
{ "folder",                   "Pasta" },
{ "notsupported",             "n\u00d2o suportada" },
{ "yes",                      "sim" },
{ "no",                       "n\u00d2o" },
{ "warning",                  "Aviso" },
{ "caution",                  "Cuidado" },
{ "error",                    "Erro" },
{ "File",                     "Arquivo" },
{ "Shutdown",                 "Encerrar" },
{ "Help",                     "Ajuda" },
{ "Index",                    "\u2550ndice" },
{ "Contents",                 "Conte\u00b7do" },
{ "About",                    "sobre" },
{ "LastLine",                 "DONT TRANSLATE" }

};



}

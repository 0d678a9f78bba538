/*
 * Supplies the Russian text for the UPES message bundle, under the same keys as the Portuguese
 * bundles, for ResourceBundle.getBundle to return when a Russian locale is requested. Non-ASCII
 * characters are written as Unicode escape sequences, which the Java compiler turns into
 * characters before parsing. The source thus stays plain ASCII, and its file encoding does not
 * change the values. Long values are split into literal pieces joined with +, which the compiler
 * folds into one constant string per row. ListResourceBundle reads the array from getContents and
 * serves each value by key.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * The _ru suffix selects this class for a Russian locale. Through the candidate-locale order, a
 * ru_RU request also reaches this class when no ru_RU bundle exists. A key absent here is looked
 * up in the base bundle before MissingResourceException is thrown.
 */
public class CMBUPESMsgStrings_ru extends ListResourceBundle
{

  /**
   * Returns the contents field itself, not a copy, and the superclass builds its key map from it.
   * A null key or value in any row makes that build throw NullPointerException, so every row must
   * keep two non-null entries.
   */
  protected Object[][] getContents() {
    return contents;
}
/**
 * Each inner array is {key, value}, with keys spelled exactly as in the other bundles because
 * lookup is case-sensitive. Option tokens such as -USER, -PASS, -DB and -CM stay ASCII. traceOnOpt
 * stays ON while onOpt and offOpt hold escaped text, so the two "on" keys return different strings
 * in this locale. Where a literal is split has no meaning: the two Shutdown rows break at
 * different points yet join to the same string. Spaces at join points do matter; the space ending
 * QueueManager's first piece is the only gap between its two words. Some values embed ASCII words
 * such as UPES, EIP V8, CMBUPESEventFulfillScan, ID and WF. LastLine keeps the same value as in
 * the other bundles.
 */
private Object[][] contents = {

{ "userOpt",                        "-USER"                                 },
{ "userOptError",                   "\u044d\u0445\u044f\u0401\u0440\u0442\u0448\u044b\u2116" +
                                     "\u044d\u044e\u0445 \u0448\u044c\u00a0 \u044f" +
                                     "\u044e\u044b\u2116\u0447\u044e\u0442\u0440\u0404\u0445\u044b\u00a0."            },
{ "passOpt",                        "-PASS"                                 },
{ "passOptError",                   "\u044d\u0445\u044f\u0401\u0440\u0442\u0448\u044b\u2116\u044d\u221a\u0449 \u044f\u0440\u0401" +
                                    "\u044e\u044b\u2116."                  },
{ "dbOpt",                          "-DB"                                   },
{ "dbOptError",                     "\u256c\u00b0\u0448\u0441\u044a\u0440 \u0442 \u0448\u044c\u0445\u044d\u0448 \u0441\u0440" +
                                     "\u0447\u221a \u0444\u0440\u044d\u044d\u221a\u0457."                 },
{ "auditFileOpt",                   "-A"                                    },
{ "auditFileOptError",              "\u256c\u00b0\u0448\u0441\u044a\u0440 \u0442 \u0448\u044c\u0445\u044d\u0448 \u0407\u0440" +
                                    "\u0449\u044b\u0440 \u0440\u0454\u0444\u0448\u0404\u0440."},
{ "queueManagerOpt",                "-Q"                                    },
{ "queueManagerOptError",           "\u256c\u00b0\u0448\u0441\u044a\u0440 \u0442 \u0448\u044c\u0445\u044d" +
                                    "\u0448 \u044c\u0445\u044d\u0445\u0444\u0446\u0445\u0401\u0440 " +
                                    "\u044e\u045e\u0445\u0401\u0445\u0444\u0448."              },
{ "receiveQueueOpt",                "-R"                                    },
{ "receiveQueueOptError",           "\u256c\u00b0\u0448\u0441\u044a\u0440 \u0442 \u0448\u044c\u0445\u044d" +
                                    "\u0448 \u044e\u045e\u0445\u0401\u0445\u0444\u0448 \u044f\u0401\u0448" +
                                    "\u0445\u044c\u0440."             },
{ "scanPeriodOpt",                  "-E"                                    },
{ "scanPeriodOptError",             "\u256c\u00b0\u0448\u0441\u044a\u0440 \u0442 \u0448\u044c\u0445\u044d" +
                                    "\u0448 \u044e\u045e\u0445\u0401\u0445\u0444\u0448 \u044f\u0401\u0448" +
                                    "\u0445\u044c\u0440."             },
{ "traceOpt",                       "-T"                                    },
{ "traceOnOpt",                     "ON"                                    },
{ "traceOptError",                  "\u256c\u00b0\u0448\u0441\u044a\u0440 \u0442 \u044e\u044f\u040e\u0448\u0448" +
                                     " \u0404\u0401\u0440\u0451\u0451\u0448\u0401\u044e\u0442\u044a\u0448."        },
{ "logFileOpt",                     "-L"                                    },
{ "logFileOptError",                "\u256c\u00b0\u0448\u0441\u044a\u0440 \u0442 \u0448\u044c\u0445\u044d\u0448 \u0407" +
                                    "\u0440\u0449\u044b\u0440 \u0446\u0454\u0401\u044d\u0440\u044b\u0440."},
{ "EventTableSizeOpt",              "-ME"                                   },
{ "EventTableSizeOptError",         "\u2550\u0445\u044f\u0401\u0440\u0442\u0448\u044b\u2116\u044d\u221a" +
                                    "\u0449 \u0401\u0440\u0447\u044c\u0445\u0401 \u0404\u0440\u0441\u044b" +
                                    "\u0448\u040e\u221a \u0451\u044e\u0441\u221a\u0404\u0448\u0449."                            },
{ "collectionTableSizeOpt",         "-MC"                                   },
{ "collectionTableSizeOptError",    "\u2550\u0445\u044f\u0401\u0440\u0442\u0448\u044b\u2116\u044d\u221a\u0449" +
                                    " \u0401\u0440\u0447\u044c\u0445\u0401 \u0404\u0440\u0441\u044b\u0448" +
                                    "\u040e\u221a \u0451\u044e\u0441\u221a\u0404\u0448\u0449."                            },
{ "onOpt",                          "\u252c\u044a\u044b"                                    },
{ "offOpt",                         "\u252c\u221a\u044a\u044b"                                   },
{ "consoleModeOpt",                 "-CM"                                   },
{ "consoleModeOptError",            "\u2568\u0445\u0446\u0448\u044c \u044a\u044e\u044d\u0451\u044e\u044b" +
                                    "\u0448 \u0442\u044a\u044b/\u0442\u221a\u044a\u044b."},
{ "MsgframeCloseError",             "\u2567\u0401\u0448 \u0447\u0440\u044a\u0401\u221a\u0404\u0448\u0448 " +
                                    "\u044e\u044a\u044d\u0440 \u0451\u0445\u0401\u0442\u0445\u0401\u0440 " +
                                    "CMBUpes \u044f\u0401\u044e\u0448\u0447\u044e\u00b0\u044b\u0440 \u044e" +
                                    "\u00b0\u0448\u0441\u044a\u0440 \u0401\u0440\u044c\u044a\u0448 \u044e\u044a\u044d\u0440." },
{ "Errorsettingsleeptimer",         "\u256c\u00b0\u0448\u0441\u044a\u0440 \u044f\u0401\u0448 \u0447\u0440\u0444\u0440" +
                                    "\u044d\u0448\u0448 \u0404\u0440\u0449\u044c\u0445\u0401\u0440 \u0401\u0445\u0446\u0448\u044c" +
                                    "\u0440 \u044e\u0446\u0448\u0444\u0440\u044d\u0448\u00a0 \u0442 CMBUPESEventFulfillScan."                              },
{ "EventScannerError",              "\u256c\u00b0\u0448\u0441\u044a\u0440 \u0442 CMBUPESEventFulfillScan."                                 },
{ "CMBUPESSvrJTableTitle",           "\u2564\u0445\u0401\u0442\u0445\u0401 UPES \u0451\u044e\u0441\u221a\u0404\u0448\u0449 EIP V8"       },
{ "frameCloseError",                "\u256c\u00b0\u0448\u0441\u044a\u0440 \u044f\u0401\u0448 \u0447\u0440\u044a\u0401\u221a\u0404" +
                                    "\u0448\u0448 \u0407\u0401\u0445\u0449\u044c\u0440 \u044e\u044a\u044d\u0440."                           },
// UPES Manager Strings
{ "EventName",                      "\u255a\u044c\u00a0 \u0451\u044e\u0441\u221a\u0404\u0448\u00a0"                      },
{ "SubscribedName",                 "\u255f\u0440\u0401\u0445\u0443\u0448\u0451\u0404\u0401\u0448\u0401\u044e" +
                                     "\u0442\u0440\u044d\u044d\u044e\u0445 \u0448\u044c\u00a0"                      },
{ "EventType",                      "\u2565\u0448\u044f \u0451\u044e\u0441\u221a\u0404\u0448\u00a0"                      },
{ "ScanInterval",                   "\u255a\u044d\u0404\u0445\u0401\u0442\u0440\u044b \u044f\u0401\u044e\u0451\u044c" +
                                    "\u044e\u0404\u0401\u0440"              },
{ "EventCorrelationID",             "ID \u044a\u044e\u0401\u0401\u0445\u044b\u00a0\u040e\u0448\u0448 " +
                                    "\u0451\u044e\u0441\u221a\u0404\u0448\u00a0"  },
{ "WFStarter",                      "\u2564\u0448\u0451\u0404\u0445\u044c\u0440 \u0447\u0440\u044f\u0454\u0451" +
                                    "\u044a\u0440 WF"         },
{ "ProcessID",                      "ID \u044f\u0401\u044e\u040e\u0445\u0451\u0451\u0440"         },
{ "MQWFNotified",                   "\u255f\u0440\u0442\u0445\u0401\u00b0\u0445\u044d\u044e"},
{ "EventCompleteFlag",              "\u2558\u044b\u0440\u0443 \u0447\u0440\u0442\u0445\u0401\u00b0\u0445" +
                                    "\u044d\u0448\u00a0 \u0451\u044e\u0441\u221a\u0404\u0448\u00a0"},
{ "EventDeleteFlag",                "\u2558\u044b\u0440\u0443 \u0454\u0444\u0440\u044b\u0445\u044d\u0448\u00a0" +
                                    " \u0451\u044e\u0441\u221a\u0404\u0448\u00a0" },
{ "EventTest",                      "\u2567\u0401\u044e\u0442\u0445\u0401\u044a\u0440 \u0451\u044e\u0441\u221a" +
                                    "\u0404\u0448\u00a0"              },
{ "Refresh",                        "\u256c\u0441\u044d\u044e\u0442\u0448\u0404\u2116"                    },
{ "Shutdown",                       "\u255f\u0440\u0442\u0445\u0401\u00b0\u0448\u0404\u2116 \u0401\u0440\u0441" +
                                    "\u044e\u0404\u0454"                   },
{ "QueueManager",                   "\u2560\u0445\u044d\u0445\u0444\u0446\u0445\u0401 " +
                                    "\u044e\u045e\u0445\u0401\u0445\u0444\u0448"              },
{ "ReceiveQueue",                   "\u256c\u045e\u0445\u0401\u0445\u0444\u2116 " +
                                    "\u044f\u0401\u0448\u0445\u044c\u0440"      },
{ "Purgedeletedeventstime",         "\u256c\u045e\u0448\u0451\u0404\u0448\u0404\u2116 " +
                                    "\u0442\u0401\u0445\u044c\u00a0 \u0454\u0444\u0440\u044b" +
                                    "\u0445\u044d\u044d\u221a\u0457 \u0451\u044e\u0441\u221a" +
                                    "\u0404\u0448\u0449" },
{ "Scaneventsintervalinminutes",    "\u255a\u044d\u0404\u0445\u0401\u0442\u0440\u044b \u044f" +
                                    "\u0401\u044e\u0451\u044c\u044e\u0404\u0401\u0440 " +
                                    "\u0451\u044e\u0441\u221a\u0404\u0448\u0449 \u0442 " +
                                    "\u044c\u0448\u044d\u0454\u0404\u0440\u0457" },
{ "Logfilename",                    "\u255a\u044c\u00a0 \u0407\u0440\u0449\u044b\u0440 \u0446" +
                                    "\u0454\u0401\u044d\u0440\u044b\u0440"              },
{ "TraceStatus",                    "\u2564\u044e\u0451\u0404\u044e\u00a0\u044d\u0448\u0445 " +
                                    "\u0404\u0401\u0440\u0451\u0451\u0448\u0401\u044e\u0442" +
                                    "\u044a\u0448"         },
{ "Auditlogname",                   "\u255a\u044c\u00a0 \u0446\u0454\u0401\u044d\u0440\u044b\u0440 " +
                                    "\u0440\u0454\u0444\u0448\u0404\u0440"           },
{ "Registeredevents",               "\u255f\u0440\u0401\u0445\u0443\u0448\u0451\u0404\u0401\u0448" +
                                    "\u0401\u044e\u0442\u0440\u044d\u044d\u221a\u0445 " +
                                    "\u0451\u044e\u0441\u221a\u0404\u0448\u00a0"              },
{ "Activecollectionpoints",         "\u2514\u044a\u0404\u0448\u0442\u044d\u221a\u0445 \u0404" +
                                    "\u044e\u045e\u044a\u0448 \u0451\u0441\u044e\u0401\u0440"              },
{ "Serverproperties",               "\u2564\u0442\u044e\u0449\u0451\u0404\u0442\u0440 " +
                                    "\u0451\u0445\u0401\u0442\u0445\u0401\u0440"    },
{ "Lasteventregistered",            "\u2567\u044e\u0451\u044b\u0445\u0444\u044d\u0445\u0445 " +
                                    "\u0447\u0440\u0401\u0445\u0443\u0448\u0451\u0404\u0401" +
                                    "\u0448\u0401\u044e\u0442\u0440\u044d\u044d\u044e\u0445 " +
                                    "\u0451\u044e\u0441\u221a\u0404\u0448\u0445" },
{ "Lastcollectionpointactivated",   "\u2567\u044e\u0451\u044b\u0445\u0444\u044d\u00a0\u00a0 " +
                                    "\u0440\u044a\u0404\u0448\u0442\u0448\u0401\u044e\u0442" +
                                    "\u0440\u044d\u044d\u0440\u00a0 \u0404\u044e\u045e\u044a" +
                                    "\u0440 \u0451\u0441\u044e\u0401\u0440"},
// UPES Manager Menu Strings
{ "folder",                         "\u2567\u0440\u044f\u044a\u0440"                           },
{ "notsupported",                   "\u044d\u0445 \u044f\u044e\u0444\u0444\u0445\u0401\u0446\u0448" +
                                    "\u0442\u0440\u0445\u0404\u0451\u00a0"                },
{ "yes",                            "\u0444\u0440"                                   },
{ "no",                             "\u044d\u0445\u0404"                                   },
{ "warning",                        "\u2567\u0401\u0445\u0444\u0454\u044f\u0401\u0445\u0446" +
                                    "\u0444\u0445\u044d\u0448\u0445"                  },
{ "caution",                        "\u2567\u0401\u0445\u0444\u044e\u0451\u0404\u0445\u0401" +
                                    "\u0445\u0446\u0445\u044d\u0448\u0445"                  },
{ "error",                          "\u256c\u00b0\u0448\u0441\u044a\u0440"                                 },
{ "File",                           "\u2558\u0440\u0449\u044b"                                   },
{ "Shutdown",                       "\u255f\u0440\u0442\u0445\u0401\u00b0\u0448\u0404\u2116 " +
                                    "\u0401\u0440\u0441\u044e\u0404\u0454"                   },
{ "Help",                           "\u2564\u044f\u0401\u0440\u0442\u044a\u0440"                                 },
{ "Index",                          "\u255a\u044d\u0444\u0445\u044a\u0451"                                 },
{ "Contents",                       "\u2564\u044e\u0444\u0445\u0401\u0446\u0440\u044d\u0448\u0445"                             },
{ "About",                          "\u256c \u044f\u0401\u044e\u0443\u0401\u0440\u044c\u044c\u0445"                                },
{ "LastLine",                       "DONT TRANSLATE"                        }

};



}

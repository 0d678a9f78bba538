/*
 * Provides the Polish entries of the UPES message and GUI strings as a ListResourceBundle that
 * ResourceBundle.getBundle loads for a Polish locale, matched by the _pl suffix on the class name.
 * The data flows in one direction: the pair table is returned by getContents, copied by the
 * superclass into a map on the first lookup, and read from that map by every later getString call.
 * Keys absent from this table are resolved through the parent bundle chain built by getBundle, and
 * a key found nowhere produces MissingResourceException.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * Has to stay instantiable through a public no-argument constructor, which the compiler supplies
 * here, since getBundle creates bundle classes reflectively.
 */
public class CMBUPESMsgStrings_pl
    extends ListResourceBundle
{
   /**
    * Invoked by ListResourceBundle the first time this bundle is asked for a key, not directly by
    * callers. The returned pairs are copied into the superclass's own map, so the array is read
    * once per instance. Each row must start with a String key, and a null key or value causes that
    * load to throw.
    */
   protected Object[][] getContents()
   {
      // No defensive copy is made. The superclass reads the array once, so changes to it after the
      // first lookup are invisible to getString.
      return contents;
   }

   private Object[][] contents =
   {
      // key                                  value (in the requested locale)
	  { "userOpt",                           "-USER"                                                    },     
	  { "userOptError",                      "nazwa u\u2510ytkownika jest niepoprawna."                         },  
      { "passOpt",                           "-PASS"                                                    },
      { "passOptError",                      "has\u2502o jest niepoprawne."                         },
      { "dbOpt",                             "-DB"                                                      },
      { "dbOptError",                        "B\u2502\u2563d w nazwie bazy danych."                                           },
      { "auditFileOpt",                      "-A"                                                       },
      { "auditFileOptError",                 "B\u2502\u2563d w nazwie pliku kontroli."                                     },
      { "queueManagerOpt",                   "-Q"                                                       },
      { "queueManagerOptError",              "B\u2502\u2563d w nazwie mened\u2510era kolejki."                            },
      { "receiveQueueOpt",                   "-R"                                                       },
      { "receiveQueueOptError",              "B\u2502\u2563d w nazwie kolejki odbiorczej."                                      },
      { "scanPeriodOpt",                     "-E"                                                       },
      { "scanPeriodOptError",                "B\u2502\u2563d w okresie skanowania."                                             },
      { "traceOpt",                          "-T"                                                       },
      { "traceOnOpt",                        "ON"                                                       },
      { "traceOptError",                     "B\u2502\u2563d w opcji \u0165ledzenia."                               },
      { "logFileOpt",                        "-L"                                                       },
      { "logFileOptError",                   "B\u2502\u2563d w nazwie pliku protoko\u2502u."                                  },
      { "EventTableSizeOpt",                 "-ME"                                                      },
      { "EventTableSizeOptError",            "B\u2502\u0155dna wielko\u0165\u0160 tabeli zdarze\u02dd."               },
      { "collectionTableSizeOpt",            "-MC"                                                      },
      { "collectionTableSizeOptError",       "B\u2502\u0155dna wielko\u0165\u0160 tabeli zbiorczej."                  },
      { "onOpt",                             "ON"                                                       },
      { "offOpt",                            "OFF"                                                      },
	  { "consoleModeOpt",                    "-CM"                                                      },
	  { "consoleModeOptError",               "Tryb konsoli jest w\u2502\u2563czony lub wy\u2502\u2563czony."                     },
	  { "MsgframeCloseError",				 "Podczas zamykania serwera CMBUpes wyst\u2563pi\u2502 b\u2502\u2563d ramki okna." },
      { "Errorsettingsleeptimer",            "B\u2502\u2563d ustawienia licznika czasu oczekiwania w CMBUPESEventFulfillScan." },
      { "EventScannerError",                 "B\u2502\u2563d w CMBUPESEventFulfillScan."                             },
      { "CMBUPESSvrJTableTitle",             "Serwer EIP V8 Event UPES"                                 },
      { "frameCloseError",                   "B\u2502\u2563d zamykania ramki okna."                    },
      
      // GUI strings
      { "EventName",                         "Nazwa zdarzenia"                                                 },
      { "SubscribedName",                    "Subskrybowana nazwa"                                            },
      { "EventType",                         "Typ zdarzenia"                                             },
      { "ScanInterval",                      "Odst\u0155p czasu skanowania"                                        },
      { "EventCorrelationID",                "Identyfikator korelacji zdarzenia"                                             },
      { "WFStarter",                         "WF Starter"                                                  },
      { "ProcessID",                         "Identyfikator procesu"                                                 },
      { "MQWFNotified",                      "Zako\u02ddczone"                                                   },
      { "EventCompleteFlag",                 "Flaga zako\u02ddczenia zdarzenia"                                           },
      { "EventDeleteFlag",                   "Flaga usuni\u0155cia zdarzenia"                                           },
      { "EventTest",                         "Test zdarzenia"                                           },
      { "Refresh",                           "Od\u0165wie\u2510"                                                 },
      { "Shutdown",                          "Zamknij system"                                                 },
      { "QueueManager",                      "Mened\u2510er kolejki"                                          },
      { "ReceiveQueue",                      "Kolejka odbiorcza"                                             },
      { "Purgedeletedeventstime",            "Wyczy\u0165\u0160 czasy usuni\u0155tych zdarze\u02dd"                              },
      { "Scaneventsintervalinminutes",       "Odst\u0155p czasu skanowania zdarze\u02dd"                       },
      { "Logfilename",                       "Nazwa pliku protoko\u2502u"                                           },
      { "TraceStatus",                       "Status \u0165ledzenia"                                               },
      { "Auditlogname",                      "Nazwa pliku kontroli"                                                 },
      { "Registeredevents",                  "Zarejestrowane zdarzenia"                                            },
      { "Activecollectionpoints",            "Aktywne punkty zbiorcze"                             },
      { "Serverproperties",                  "W\u2502a\u0165ciwo\u0165ci serwera"                                       },
      { "Lasteventregistered",               "Zarejestrowane ostatnie zdarzenie"                                       },
      { "Lastcollectionpointactivated",      "Aktywowany ostatni punkt zbiorczy"                         },
      { "folder",      				         "Folder"                                                 },
      { "notsupported",      			     "nie obs\u2502ugiwane"                                      },
      { "yes",      			             "tak"                                                   	  },
      { "no",      			                 "nie"                                                   	  },
      { "warning",      			         "Ostrze\u2510enie"                                                   	  },
      { "caution",      			         "Uwaga"                                                   	  },
      { "error",      			             "B\u2502\u2563d"                                                   	  },
      { "File",      			             "Plik"                                                   	  },
      { "Shutdown",      			         "Zamknij system"                                               },
      { "Help",      			             "Pomoc"                                                   	  },
      { "Index",      			             "Indeks"                                                   	  },
      { "Contents",      			         "Spis tre\u0165ci"                                                   },
      { "About",      			         	 "Informacje"                                                  },            
      
      { "LastLine",                          "DONT TRANSLATE"                                           },
   };

}

/*
 * Supplies Japanese text for the UPES message strings through Java's ListResourceBundle mechanism.
 * ResourceBundle.getBundle picks this class when the requested locale's language is Japanese,
 * because its name is the base name plus the _ja suffix. Its only data is a two-column table of
 * key/value pairs. getContents hands that table to the ListResourceBundle superclass, which builds
 * a lookup map from it the first time any key is requested and answers getString or getObject from
 * that map afterwards. Keys missing here are looked up in the parent bundle chain that getBundle
 * sets up.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection through its public no-argument
 * constructor, here the implicit default one. Adding only constructors that take parameters would
 * make loading the bundle fail.
 */
public class CMBUPESMsgStrings_ja
    extends ListResourceBundle
{
   /**
    * Called by the ListResourceBundle superclass, not by application code, when the bundle first
    * needs a key. The superclass copies every pair into its own map, so this array is read once
    * per bundle instance. Each inner array must hold a String key first and its value second, and
    * a null key or value makes that first load fail with an exception.
    */
   protected Object[][] getContents()
   {
      // Returns the field itself, not a copy. Edits made to the array after the first lookup are
      // not seen, because the superclass has already built its map from it.
      return contents;
   }

   /**
    * An instance field, so each bundle object gets its own array. Rows whose keys end in Opt hold
    * tokens such as "-USER", "-DB", "ON" and "OFF". These are identical in the Japanese, Korean
    * and Polish tables, so text compared against them does not change with the locale. The
    * matching ...OptError rows and the GUI rows carry the translated Japanese text. Lookup is
    * case-sensitive, so a caller must ask for "EventTableSizeOpt" or "Shutdown" with exactly this
    * capitalization. "Shutdown" appears in two rows with the same text, so its lookup returns that
    * text whichever row the map keeps.
    */
   private Object[][] contents =
   {
      // key                                  value (in the requested locale)
	  { "userOpt",                           "-USER"                                                    },     
	  { "userOptError",                      "ユーザー名が正しくありません。"                         },  
      { "passOpt",                           "-PASS"                                                    },
      { "passOptError",                      "パスワードが正しくありません。"                         },
      { "dbOpt",                             "-DB"                                                      },
      { "dbOptError",                        "DB 名にエラー。"                                           },
      { "auditFileOpt",                      "-A"                                                       },
      { "auditFileOptError",                 "監査ファイル名にエラー。"                                     },
      { "queueManagerOpt",                   "-Q"                                                       },
      { "queueManagerOptError",              "キュー・マネージャー名にエラー。"                            },
      { "receiveQueueOpt",                   "-R"                                                       },
      { "receiveQueueOptError",              "受信キュー名にエラー。"                                      },
      { "scanPeriodOpt",                     "-E"                                                       },
      { "scanPeriodOptError",                "スキャン・インターバルにエラー。"                                      },
      { "traceOpt",                          "-T"                                                       },
      { "traceOnOpt",                        "ON"                                                       },
      { "traceOptError",                     "トレース・オプションにエラー。"                               },
      { "logFileOpt",                        "-L"                                                       },
      { "logFileOptError",                   "ログ・ファイル名にエラー。"                                  },
      { "EventTableSizeOpt",                 "-ME"                                                      },
      { "EventTableSizeOptError",            "イベント・テーブル・サイズが正しくありません。"               },
      { "collectionTableSizeOpt",            "-MC"                                                      },
      { "collectionTableSizeOptError",       "コレクション・テーブル・サイズが正しくありません。"               },
      { "onOpt",                             "ON"                                                       },
      { "offOpt",                            "OFF"                                                      },
	  { "consoleModeOpt",                    "-CM"                                                      },
	  { "consoleModeOptError",               "コンソール・モードがオンまたはオフです。"                     },
	  { "MsgframeCloseError",				 "CMBUpes サーバーのクローズ中に、ウィンドウ・フレーム・エラーが発生しました。" },
      { "Errorsettingsleeptimer",            "CMBUPESEventFulfillScan でスリープ・タイマーの設定中にエラーが発生しました。" },
      { "EventScannerError",                 "CMBUPESEventFulfillScan でエラー。"                             },
      { "CMBUPESSvrJTableTitle",             "EIP V8 Event UPES Server"                                 },
      { "frameCloseError",                   "ウィンドウ・フレームのクローズ中にエラー。"                    },
      
      // GUI strings
      { "EventName",                         "イベント名"                                                 },
      { "SubscribedName",                    "サブスクライブ名"                                            },
      { "EventType",                         "イベント・タイプ"                                             },
      { "ScanInterval",                      "スキャン・インターバル"                                        },
      { "EventCorrelationID",                "イベント相関 ID"                                             },
      { "WFStarter",                         "WF スターター"                                                  },
      { "ProcessID",                         "プロセス ID"                                                 },
      { "MQWFNotified",                      "完了済み"                                                   },
      { "EventCompleteFlag",                 "イベント完全フラグ"                                           },
      { "EventDeleteFlag",                   "イベント削除フラグ"                                           },
      { "EventTest",                         "イベント・テスト"                                           },
      { "Refresh",                           "リフレッシュ"                                                 },
      { "Shutdown",                          "シャットダウン"                                                 },
      { "QueueManager",                      "キュー・マネージャー"                                          },
      { "ReceiveQueue",                      "キューの受信"                                             },
      { "Purgedeletedeventstime",            "削除されたイベント時間のパージ"                              },
      { "Scaneventsintervalinminutes",       "イベントのスキャン・インターバル (分)"                       },
      { "Logfilename",                       "ログ・ファイル名"                                           },
      { "TraceStatus",                       "トレース状況"                                               },
      { "Auditlogname",                      "監査ログ名"                                                 },
      { "Registeredevents",                  "登録済みイベント"                                            },
      { "Activecollectionpoints",            "アクティブ・コレクション・ポイント"                             },
      { "Serverproperties",                  "サーバー・プロパティー"                                       },
      { "Lasteventregistered",               "登録済みの最終イベント"                                       },
      { "Lastcollectionpointactivated",      "最後に活動化されたコレクション・ポイント"                         },
      { "folder",      				         "フォルダー"                                                 },
      { "notsupported",      			     "サポートされていません"                                      },
      { "yes",      			             "はい"                                                   	  },
      { "no",      			                 "いいえ"                                                   	  },
      { "warning",      			         "警告"                                                   	  },
      { "caution",      			         "注意"                                                   	  },
      { "error",      			             "エラー"                                                   	  },
      { "File",      			             "ファイル"                                                   	  },
      { "Shutdown",      			         "シャットダウン"                                               },
      { "Help",      			             "ヘルプ"                                                   	  },
      { "Index",      			             "索引"                                                   	  },
      { "Contents",      			         "コンテンツ"                                                   },
      { "About",      			         	 "製品情報"                                                  },            
      
      { "LastLine",                          "DONT TRANSLATE"                                           },
   };

}

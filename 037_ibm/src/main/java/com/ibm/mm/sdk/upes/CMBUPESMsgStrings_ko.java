/*
 * Supplies the Korean versions of the UPES message and label strings as a ListResourceBundle. The
 * class name ends in _ko, so ResourceBundle.getBundle selects it for a Korean locale under the
 * same base name as the other language tables. The only state is the key/value table below. The
 * superclass pulls it in through getContents on the first lookup and then serves getString calls
 * from its own map. A key that is not in the table falls back to whatever parent bundle getBundle
 * attached.
 */
package com.ibm.mm.sdk.upes;

import java.util.ListResourceBundle;

/**
 * Needs a public constructor without parameters, provided implicitly here, because getBundle
 * instantiates the class reflectively. A bundle class that cannot be created that way is skipped
 * by getBundle.
 */
public class CMBUPESMsgStrings_ko
    extends ListResourceBundle
{
   /**
    * Only the ListResourceBundle superclass calls this, lazily, on the first key request. It
    * copies the pairs into a map that later lookups use, so the array is not consulted again for
    * this instance. The first element of each pair must be a String key, and neither element may
    * be null or the load throws.
    */
   protected Object[][] getContents()
   {
      // Hands back the live array rather than a copy. Later edits to it have no effect once the
      // superclass has loaded its map.
      return contents;
   }

   private Object[][] contents =
   {
      // key                                  value (in the requested locale)
	  { "userOpt",                           "-USER"                                                    },     
	  { "userOptError",                      "사용자 이름이 올바르지 않습니다."                         },  
      { "passOpt",                           "-PASS"                                                    },
      { "passOptError",                      "암호가 올바르지 않습니다."                         },
      { "dbOpt",                             "-DB"                                                      },
      { "dbOptError",                        "DB 이름 오류."                                           },
      { "auditFileOpt",                      "-A"                                                       },
      { "auditFileOptError",                 "감사 파일 이름 오류."                                     },
      { "queueManagerOpt",                   "-Q"                                                       },
      { "queueManagerOptError",              "대기열 관리자 이름 오류."                            },
      { "receiveQueueOpt",                   "-R"                                                       },
      { "receiveQueueOptError",              "수신 대기열 이름 오류."                                      },
      { "scanPeriodOpt",                     "-E"                                                       },
      { "scanPeriodOptError",                "스캔 간격 오류."                                      },
      { "traceOpt",                          "-T"                                                       },
      { "traceOnOpt",                        "ON"                                                       },
      { "traceOptError",                     "추적 옵션 오류."                               },
      { "logFileOpt",                        "-L"                                                       },
      { "logFileOptError",                   "로그 파일 이름 오류."                                  },
      { "EventTableSizeOpt",                 "-ME"                                                      },
      { "EventTableSizeOptError",            "이벤트 표 크기가 잘못되었습니다."               },
      { "collectionTableSizeOpt",            "-MC"                                                      },
      { "collectionTableSizeOptError",       "콜렉션 표 크기가 잘못되었습니다."               },
      { "onOpt",                             "ON"                                                       },
      { "offOpt",                            "OFF"                                                      },
	  { "consoleModeOpt",                    "-CM"                                                      },
	  { "consoleModeOptError",               "콘솔 모드가 설정 또는 해제되었습니다."                     },
	  { "MsgframeCloseError",				 "CMBUpes 서버를 닫을 때 창 프레임 오류가 발생했습니다." },
      { "Errorsettingsleeptimer",            "CMBUPESEventFulfillScan의 휴면 타이머 설정 오류."                             },
      { "EventScannerError",                 "CMBUPESEventFulfillScan 오류"                             },
      { "CMBUPESSvrJTableTitle",             "EIP V8 Event UPES Server"                                 },
      { "frameCloseError",                   "창 프레임 닫는 중 오류."                    },
      
      // GUI strings
      { "EventName",                         "이벤트 이름"                                                 },
      { "SubscribedName",                    "신청된 이름"                                            },
      { "EventType",                         "이벤트 유형"                                             },
      { "ScanInterval",                      "스캔 간격"                                        },
      { "EventCorrelationID",                "이벤트 상관 ID"                                             },
      { "WFStarter",                         "WF Starter"                                                  },
      { "ProcessID",                         "프로세스 ID"                                                 },
      { "MQWFNotified",                      "완료"                                                   },
      { "EventCompleteFlag",                 "이벤트 완료 플래그"                                           },
      { "EventDeleteFlag",                   "이벤트 삭제 플래그"                                           },
      { "EventTest",                         "이벤트 테스트"                                           },
      { "Refresh",                           "화면 갱신"                                                 },
      { "Shutdown",                          "종료"                                                 },
      { "QueueManager",                      "대기열 관리자"                                          },
      { "ReceiveQueue",                      "수신 대기열"                                             },
      { "Purgedeletedeventstime",            "삭제된 이벤트 시간 퍼지"                              },
      { "Scaneventsintervalinminutes",       "스캔 이벤트 간격(분)"                       },
      { "Logfilename",                       "로그 파일 이름"                                           },
      { "TraceStatus",                       "추적 상태"                                               },
      { "Auditlogname",                      "감사 로그 이름"                                                 },
      { "Registeredevents",                  "이벤트 등록"                                            },
      { "Activecollectionpoints",            "활성화 콜렉션 지점"                             },
      { "Serverproperties",                  "서버 등록 정보"                                       },
      { "Lasteventregistered",               "등록된 마지막 이벤트"                                       },
      { "Lastcollectionpointactivated",      "활성화된 마지막 콜렉션 지점"                         },
      { "folder",      				         "폴더"                                                 },
      { "notsupported",      			     "지원되지 않음"                                      },
      { "yes",      			             "예"                                                   	  },
      { "no",      			                 "아니오"                                                   	  },
      { "warning",      			         "경고"                                                   	  },
      { "caution",      			         "주의"                                                   	  },
      { "error",      			             "오류"                                                   	  },
      { "File",      			             "파일"                                                   	  },
      { "Shutdown",      			         "종료"                                               },
      { "Help",      			             "도움말"                                                   	  },
      { "Index",      			             "색인"                                                   	  },
      { "Contents",      			         "목차"                                                   },
      { "About",      			         	 "제품 정보"                                                  },            
      
      { "LastLine",                          "DONT TRANSLATE"                                           },
   };

}

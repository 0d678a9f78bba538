/*
 * Supplies Korean display texts for a client user interface as a ListResourceBundle, keyed by
 * constant identifiers for labels, status lines and error messages. ResourceBundle.getBundle
 * selects this class for a Korean locale by its _ko suffix and calls getContents once to build its
 * key lookup. Keys not found here are looked up in a parent bundle, if the standard lookup chain
 * finds one. Several values are java.text.MessageFormat patterns whose {0} and {1} placeholders
 * are filled with arguments at format time.
 */
package com.ibm.mm.capp;

import java.util.ListResourceBundle;

/**
 * Only getContents has to be provided, because ListResourceBundle implements handleGetObject and
 * getKeys on top of the returned pairs.
 */
public class CMBCATextResources_ko extends ListResourceBundle
{

  /**
   * getContents
   * Gets the contents for this ListResourceBundle class. This ListResourceBundle class
   * is used to store the Korean strings of the client.
   *
   * @return The list of contents.
   *
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself; ListResourceBundle copies its pairs into a private
    // map on the first lookup, so changes to the array after that have no effect on an already
    // loaded bundle.
    return contents;
  }

  /**
   * Each row is a {key, value} pair with a String key, and a null key or value makes loading throw
   * NullPointerException. For example, formatting STATUS_BAR_ITEMS_FOUND with the argument 5 gives
   * "5 항목이 발견됨", since {0,number,integer} prints the number without a fraction part.
   */
  final static private Object[][] contents =
  {
    {"CANCEL_SEARCH","검색 취소"},  
    {"START_SEARCH","검색 실행"},  
    {"HELP","도움말"},  
    {"OK","확인"},  
    {"VIEW_DOC","문서 표시 중..."},  
    {"SEARCHING","검색 중..."},  
    {"STATUS_BAR_TEMPLATE_SELECTED","{0,number,integer} 항목"},  
    {"STATUS_BAR_SEARCH_COMPLETED","{0,number,integer} 항목이 발견되었습니다. 검색을 완료하였습니다."},  
    {"STATUS_BAR_ITEMS_FOUND","{0,number,integer} 항목이 발견됨"},  
    {"TITLEBAR_TITLE","Enterprise Portal 클라이언트"},  
    {"TOOLBAR_REFRESH_TEMPLATES","템플리트 갱신"},  
    {"TOOLBAR_CLEAR_SEARCH_FIELDS_BUTTON","검색 필드 지우기"},  
    {"TOOLBAR_RESET_DEFAULT_SEARCH_VALUES_BUTTON","기본 검색 값 재설정"},  
    {"CONNECTION_FAILURE","서버 {0}에 연결할 수 없습니다. 서버 관리자에게 문의하십시오."},  
    {"SEARCH_CANCELED","검색이 취소됨"},  
    {"BROWSER_FAILURE","브라우저가 도움말을 실행할 수 없습니다. 브라우저와 ClientHelp.html 경로를 점검하십시오."},  
    {"RESET_DEFAULT_SEARCH_VALUES","기본 검색 값 재설정"},   
    {"REFRESH_TEMPLATES","템플리트 갱신"},  
    {"REQUIRED_PARAMETER","프로그램이 시작되지 않았습니다. 필요한 매개변수 \"{0}\"을(를) 지정하십시오."},  
    {"RESOURCE_ID_NOT_FOUND","자원 ID {0}이(가) {1}에 없습니다."},  
    {"UPDATE_ITEM_ATTRIBUTES","속성 편집기 갱신"},  
    {"CLEAR_SEARCH_FIELDS","검색 필드 지우기"},  
    {"SEARCH_TEMPLATE_VIEWER_OPTIONS_PANEL","검색 템플리트 표시기 기본값"},  
    {"SEARCH_RESULTS_OPTIONS_PANEL","검색 결과 목록"},  
    {"STV1_OPTIONS_PANEL","관리자가 기본값을 설정"},  
    {"STV2_OPTIONS_PANEL","마지막 값을 기본값으로 사용"},  
    {"STV3_OPTIONS_PANEL","다른 템플리트 또는 관리자 기본값의 같은 필드에서의 값으로"},  
    {"STV3_OPTIONS_PANEL_CONTINUED"," 빈 필드의 기본값으로 사용"},  
    {"SEARCH_RESULTS_CLEAR_OPTIONS_PANEL","새로운 템플리트를 선택하면 결과 지우기"},  
    {"SEARCH_RESULTS_SAVE_OPTIONS_PANEL","새로운 템플리트를 선택하면 결과 저장하기"},  
	{"CONNECTIONTYPE_PARAM_INVALID","매개변수 connectionType에 대한 {0} 값이 잘못되었습니다. 유효한 값: REMOTE, LOCAL, DYNAMIC ."},
	{"CLIENTURLSTRING_REQUIRED","연결 유형 REMOTE 또는 DYNAMIC에 대해서는 매개변수 clientUrlString이 필요합니다."},
	{"CSURLSTRING_REQUIRED","연결 유형 REMOTE에 대해서는 매개변수 csUrlString이 필요합니다."},
	{"CLIENT_URL_FAILURE","clientUrlString 매개변수를 로드하는 중에 오류가 발생했습니다. {0}. URL 구문을 점검하고 해당 파일이 있는지 확인하십시오."},
	{"CS_URL_FAILURE","csUrlString 매개변수를 로드하는 중에 오류가 발생했습니다. {0}. URL 구문을 점검하고 해당 파일이 있는지 확인하십시오."},
	{"MIME2APP_URL_FAILURE","mime2App 매개변수를 로드하는 중에 오류가 발생했습니다. {0}. URL 구문을 점검하고 해당 파일이 있는지 확인하십시오."},
	{"MIME2APP_FILE_FAILURE","cmbmime2app.ini 파일을 로드하는 중에 오류가 발생했습니다. 응용프로그램이 실행 중인 디렉토리에 해당 파일이 있는지 확인하십시오."},
	{"CANCEL", "취소(C) "},
	{"DEFAULTS", "기본값"},
	{"PRODUCT_NAME_NUMBER_VERSION_COPYR", "IBM Enterprise Information Portal for Multiplatforms V6.1\n(프로그램 번호 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1\n(프로그램 번호 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n   \nLicensed Materials - Property of IBM\nAll Rights Reserved\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n"},
	{"CLIENT_TITLEBAR_TITLE","Enterprise Portal 클라이언트 응용프로그램"},
	{"OPTIONS","옵션"},
  };

  private static String COPYRIGHT = "(c) Copyright IBM Corp. 1998, 1999.\n IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n\nLicensed Materials - Property of IBM\nAll Rights Reserved\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";
}

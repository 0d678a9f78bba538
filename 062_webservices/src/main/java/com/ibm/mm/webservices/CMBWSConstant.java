/*
 * Holds the string constants that the web services package shares: URL paths, request parameter
 * names, stylesheet, WSDL and schema file names, namespace prefixes, attachment types,
 * configuration keys, log properties and configuration file names. CMBWebServicesConfiguration
 * looks up its settings under the WS_CFG keys and checks the loaded attachment type against the
 * WS_ATTACHMENT_TYPE values.
 */
package com.ibm.mm.webservices;

/**
 * Every field is a static final String set from a literal, so each is a compile-time constant that
 * Java copies into the classes that use it; changing a value needs those classes recompiled too.
 */
class CMBWSConstant {

  /* This class takes care of some of the constants used in the webservices
   */

  static final String WS_PACKAGE_WEBSERVICES    = "com/ibm/mm/webservices";
  static final String WS_PACKAGE_BEANS          = "com/ibm/mm/beans";

  static final String WS_URL_SERVICES           = "/services";
  static final String WS_URL_SERVICES1          = "/services1";
  static final String WS_URL_SERVICES2          = "/services2";
  static final String WS_URL_CMWebService       = "/CMWebService";
  /**
   * The concatenation yields "/CMBWebService?wsdl", under the CMBWebService name rather than
   * CMWebService.
   */
  static final String WS_URL_CMBWebService_wsdl1 = "/CMBWebService" + "?"
                                                   + "wsdl";

  /**
   * These paths end with the same file names held in WS_ZIP_CMWebServiceWSDL, WS_WSDL_CMWebService
   * and the WS_XSD constants below.
   */
  static final String WS_URL_CMBWebService_wsdl2 = "/CMWebService/CMWebService.wsdl";
  static final String WS_URL_CMBWebService_WSDL_ZIP = "/CMWebService/CMWebServiceWSDL.zip";
  static final String WS_URL_cmbmessages_xsd     = "/CMWebService/cmbmessages.xsd";
  static final String WS_URL_cmdatamodel_xsd     = "/CMWebService/cmdatamodel.xsd";
  static final String WS_URL_itemtype_xsd        = "/CMWebService/itemtype.xsd";

  static final String WS_PARAM_SERVER            = "server";
  static final String WS_PARAM_ITEMTYPE          = "itemtype";
  static final String WS_PARAM_COMPATIBLE        = "b";
  static final String WS_PARAM_CREDENTIAL        = "credential";

  static final String WS_XSLT_CMWebService       = "cmwebservice_transform.xsl";
  static final String WS_XSLT_cmbmessages        = "cmbmessages_transform.xsl";
  static final String WS_XSLT_cmdatamodel        = "cmdatamodel_transform.xsl";
  static final String WS_XSLT_itemtype           = "itemtype_transform.xsl";

  static final String WS_ZIP_CMWebServiceWSDL    = "CMWebServiceWSDL.zip";

  static final String WS_WSDL_CMWebService       = "CMWebService.wsdl";
  static final String WS_XSD_cmbmessages         = "cmbmessages.xsd";
  static final String WS_XSD_cmdatamodel         = "cmdatamodel.xsd";
  static final String WS_XSD_itemtype            = "itemtype.xsd";

  static final String WS_NS_BEANS                = "http://www.ibm.com/xmlns/db2/cm/beans/1.0/schema";
  static final String WS_NS_BEANS_PREFIX         = "cmb";
  static final String WS_NS_ITEMTYPE_PREFIX      = "data";

  /**
   * isMIME, isDIME and isMTOM compare these with equals, so case counts: a configured "mtom"
   * matches none of them. If the CMB_ATTACHMENT_TYPE key is absent the loaded type is null and all
   * three checks return false.
   */
  static final String WS_ATTACHMENT_TYPE_MIME    = "MIME";
  static final String WS_ATTACHMENT_TYPE_DIME    = "DIME";
  static final String WS_ATTACHMENT_TYPE_MTOM    = "MTOM";

  static final String WS_CFG_ATTACHMENT_TYPE     = "CMB_ATTACHMENT_TYPE";
  /**
   * The logger-name prefix stays on unless this key's value equals "false" ignoring case, so a
   * missing or misspelled value keeps it on.
   */
  static final String WS_CFG_PREPEND_LOGGER_NAME = "prependLoggerNameToMessage";
  /**
   * Tracing is on only when this key's value equals "true" ignoring case; any other value, or
   * none, turns it off.
   */
  static final String WS_CFG_MSG_TRACE_ENABLED   = "messageTracingEnabled";

  final static String WS_PARAM_NAME_CONFIGURL    = "configURL";
  static final String WS_PARAM_VALUE_ICMSERVERSURL = "ICMServersURL";
  static final String WS_PARAM_VALUE_ICMENVURL   = "ICMENVURL";
  static final String WS_PARAM_VALUE_CC2MIMEURL  = "CC2MIMEURL";

  final static String WS_LOG_DEFAULT_LOG_FILE      = "DKLogOutputFileName";
  final static String WS_LOG_DKAPI_APPENDER_FILE   = "log4j.appender.apiAppender.File";
  final static String WS_LOG_BEANS_APPENDER_FILE   = "log4j.appender.beansAppender.File";
  final static String WS_LOG_WEBSVC_APPENDER_FILE  = "log4j.appender.websvcAppender.File";

  /* Constants relating to the infrastructure properties that are specific to the WebSphere Environment
   */
  static final String  WS_CFG_PROP_FIRSTTIMECONFIGDONE = "firstTimeConfigDone";          
  static final String  WS_CFG_PROP_APP_NAME             = "appName";
  static final String  WS_CFG_PROP_IBMCMWorkingDirectory = "IBMCMWorkingDirectory";
  static final String  WS_CFG_PROP_CMCFGDIR             = "CMCFGDIR";

  static final String  WS_STRING_CMBSpecificWebService = "CMBSpecificWebService";
  static final String  WS_STRING_cmgmt                 = "cmgmt"; 
  static final String  WS_STRING_connectors            = "connectors";
  static final String  WS_STRING_log                   = "log";

  /* hard-coded static variables
   */
  static final String WS_WAS_VAR_SERVER_LOG_ROOT       = "SERVER_LOG_ROOT";

  static final String WS_FILE_CMWEBSVCCFG              = "cmwebsvc.cfg";  
  static final String WS_FILE_IBMCMCONFIG              = "ibmcmconfig.properties";
  static final String WS_FILE_CMBCMENV                 = "cmbcmenv.properties";
  /**
   * Holds the same text as the resource name that CMBXMLConfiguration loads as a literal, so the
   * two must be changed together.
   */
  static final String WS_FILE_CMBXMLSERVICES           = "cmbxmlservices.properties";   
  static final String WS_FILE_CMBLOGCONFIG             = "cmblogconfig.properties";   
  static final String WS_FILE_CMBCONNECTIONPOOL        = "cmbconnectionpool.properties";
}

package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKAccessTypeDef;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSMSUtil;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p> The DKRMStoreSMS class provides APIs that are required to manage
 * SMS store information.
 *
 * @see         dkAbstractRMStore
 */
public class DKRMStoreSMS extends dkAbstractRMStore
{
  /**
   * Constructor
   */
  public DKRMStoreSMS()
    throws DKException, Exception
  {
    init();
  }

  /**
   * Constructor
   */
  public DKRMStoreSMS(DKResourceMgrDefICM rmObj)
    throws DKException, Exception
  {
    init();
    // The parser is set up first. setRM then copies the user and password out of the RM object and
    // throws 5178 on null.
    setRM( rmObj );
  }

  /**
   * OBJECT TYPES
   */
  // RM STORE TYPE
  public static final String RM_STORE_TYPE_SMS      = "SMS";

  // ACCESS TYPE
  public static final String PROTOCOL_HTTPS = "https";
  public static final String PROTOCOL_HTTP = "http";

  private static final int DEFAULT_HTTPS_PORT = 443;
  private static final int DEFAULT_HTTP_PORT = 80;

  private static final String FILE_SEPARATOR = System.getProperty("file.separator");
  private static final String KEY_STORE_FILENAME_DEFAULT = System.getProperty("java.home") + FILE_SEPARATOR +
                                                           "lib" + FILE_SEPARATOR +
                                                           "security" + FILE_SEPARATOR +
                                                           "cacerts";

  private static final byte KEY_STORE_CONTENTS_DEFAULT[] = {
     (byte)0xFE, (byte)0xED, (byte)0xFE, (byte)0xED, 0x00, 0x00,
     0x00, 0x02, 0x00, 0x00, 0x00, 0x00, (byte)0xE7, 0x25, (byte)0xEF,
     0x48, 0x3B, 0x75, (byte)0xD5, (byte)0xB1, (byte)0x97, (byte)0xC8, 0x10,
     0x3D, 0x33, 0x68, (byte)0xB2, (byte)0xD3, (byte)0xFE, 0x62, (byte)0xD5, 0x38
  };

  private static final String  KEY_STORE_FORMAT_DEFAULT = "JKS";
  private static final String  KEY_STORE_PASSWORD_DEFAULT = "password";

  /**
   * Resource Manager store Name
   */
  public String getName()
  {
    return _objName;
  }

  /**
   * Set Version
   */
  public void setVersion(String version)
  {
    _version = version;
  }

  /**
   * get Version
   */
  public String getVersion()
  {
    return _version;
  }

  /**
   * Configure with Resource Manager object.
   * When a resource manager object is set, automatically extract connection information
   * (user, password) from the object.
   * @param rmObj  IDL resource manager object.
   */
  public void setRM(DKResourceMgrDefICM rmObj)
    throws DKException, Exception
  {
    if (rmObj != null) {
      _rmObj = rmObj;
      _userName = _rmObj.getRMUserid();
      _oldPassword = _rmObj.getRMPasswd();
    } else {
      throw new DKException( DKMessageICM.getMessage( 5178 ), 5178 );
    }
  }

  /**
   * Get IDL IRM object
   */
  public DKResourceMgrDefICM getRM()
  {
    return _rmObj;
  }

  /**
   * Connect operation
   */
  public void connect()
    throws DKException, Exception
  {
    connectRM();
  }

  /**
   * Connect operation
   */
  public void connect( DKResourceMgrDefICM rmObj, String connectOptions )
    throws DKException, Exception
  {
    setRM( rmObj );
    setConnectOptions( connectOptions );
    connectRM();
  }

  /**
   * Connect operation with key store settings
   */
  public void connect( DKResourceMgrDefICM rmObj, String connectOptions,
                       boolean certAuthentication, String keyStoreName,
                       String keyStoreFormat, String keyStorePassword )
    throws DKException, Exception
  {
    // Key store settings must be stored before connecting, because connectRM passes them straight
    // into SSL setup.
    _keyStoreName = keyStoreName;
    _keyStoreFormat = keyStoreFormat;
    _keyStorePassword = keyStorePassword;
    _certAuthentication = certAuthentication;
    connect( rmObj, connectOptions );
  }

  public void relogon()
    throws DKException, Exception
  {
    logger.trace("Relogon to RM...");
    logon();
    logger.trace("Relogon done.");
  }

  private void logon()
    throws DKException, Exception
  {
    request( "SMS-logon" );
  }

  public boolean isCertificateAuthenticationEnabled()
  {
    return _certAuthentication;
  }

  /**
   * Set connect options.
   * This method is optional when a resource manager object is set.
   * The user, password are automatically extracted from an IDL resource manager object.
   * After structure is initialized, call connect() to set up the connection.
   * @param   connectstr  connect options
   */
  public void setConnectOptions(String connectstr)
  {
    _connectString = connectstr;
  }

  /**
   * Get connect options.
   */
  public String getConnectOptions()
  {
    return _connectString;
  }

  /**
   * Connect to Resource Manager.
   * @param   rmObj    IDL resource manager definition object.
   * @param   username userid used for the server
   * @param   passwd   password used for the server
   * @param   option   connect options
   */
  public void connect(DKResourceMgrDefICM rmObj, String username, String passwd, String option)
    throws DKException, Exception
  {
    setRM(rmObj);
    _userName = username;
    // The explicit user and password overwrite those setRM just copied from the RM object, so the
    // call order matters.
    _oldPassword = passwd;
    setConnectOptions(option);
    connectRM();
  }

  static public String removePasswdString(String sU) {
    // The added 10 is the length of "<password>". When the tag is missing, indexOf gives -1 and
    // beg becomes 9, so the test below returns the text unchanged. For
    // "x<password>abc</password>", beg is 11, end is 14, and the result is
    // "x<password>*****</password>". Only the first password tag is masked.
    int beg = sU.indexOf("<password>")+10;
    if ((beg)<(10))
       return sU;
    int end = sU.indexOf("<",beg);
    if ((end)<(0))
       return sU;
  return sU.substring(0,beg) +"*****"+  sU.substring(end);
 }

  // private method to extract user and password
  private void connectRM()
    throws DKException, Exception
  {
    // Checks run in a fixed order: no RM object gives 5178, an empty user 5179, an empty password
    // 5180, and no https access data 5177.
    if ( _rmObj != null ) {
      // get user and password
      if ( _userName != null && _userName.length() > 0 ) {
        if ( _oldPassword != null && _oldPassword.length() > 0 ) {

          // ok, now extract INET address from the resource definition
          String serverName = _rmObj.getINETAddress();

          String accessData = "";
          String accessType = PROTOCOL_HTTPS;

          int portNo = 0;

          dkCollection list = _rmObj.getAccessType();
          dkIterator iter = list.createIterator();
          DKAccessTypeDef attr = null;

          while ( iter.more() ) {
            attr = (DKAccessTypeDef)iter.next();

          // Only the first access type whose name matches "https", in any case, is used. If none
          // matches, accessData stays empty and connectRM throws 5177.
          if ( attr.getName().equalsIgnoreCase( accessType ) ) {
              portNo = attr.getPortNumber();
              accessData = attr.getAccessData();
              break;
            }
          }

          if ( accessData.length() > 0 ) {
            StringBuffer urlBuffer = new StringBuffer();
            String str = accessData.trim();
            if ( str.startsWith("/") == false )
                str = "/" + str;

            if ( portNo <= 0 )
              portNo = DEFAULT_HTTPS_PORT;

            urlBuffer.append(accessType + "://" + serverName + ":" + new Integer(portNo).toString() + str);

            // The SSL context must exist before logon, because send() gives its socket factory to
            // every https connection. The proxy host is passed empty, so no SOCKS properties are
            // set from here.
            setIBMJSSEProperties("", new Integer(portNo).toString(),
                                 _keyStoreName, _keyStoreFormat,
                                 _keyStorePassword, _certAuthentication);
            logger.trace( "URL: " + urlBuffer.toString() );
            _url = new URL(urlBuffer.toString());
            // Request the logon
            logon();
          }
          else
            throw new DKException( DKMessageICM.getMessage( 5177 ), 5177 );
        }
        else
          throw new DKException( DKMessageICM.getMessage( 5180 ), 5180 );
      } else
        throw new DKException( DKMessageICM.getMessage( 5179 ), 5179 );
    } else
      throw new DKException( DKMessageICM.getMessage( 5178 ), 5178 );
  }

  /**
   * Disconnect from the resource manager.
   */
  public void disconnect()
    throws DKException, Exception
  {
    // Logoff is sent only while a session cookie exists. The cookie is then cleared, but the URL
    // is kept.
    if ( _url != null && _cookie != null && _cookie.length() > 0 ) {
      request("SMS-logoff");
      _cookie = "";
    }
  }

  public boolean isConnected()
    throws DKException, Exception
  {
    if ( _url != null && _cookie != null && _cookie.length() > 0 )
      return true;
    else
      return false;
  }

  /**
   * Get stored rmName.
   */
  public String rmStoreName()
    throws DKException, Exception
  {
    if ( _rmObj != null )
      return _rmObj.getName();
    else
      return _rmStoreName;
  }

  /**
   * Get stored rmType.
   */
  public String rmStoreType()
    throws DKException, Exception
  {
    return RM_STORE_TYPE_SMS;
  }

  /**
   * Get user name.
   */
  public String userName()
    throws DKException, Exception
  {
    return _userName;
  }

  /**
   * Get DKRMStoreDefSMS
   */
  public dkRMStoreDef rmStoreDef()
    throws DKException, Exception
  {
    return new DKRMStoreDefSMS( this );
  }

  /**
   * Returns the machine type of Resource Manager Store.
   *
   * @return int  machine type of Resource Manager Store
   */
  public int getPlatform()
  {
    // -1 means no RM object is set.
    if ( _rmObj == null )
      return -1;
    else
      return _rmObj.getPlatform();
  }

  /**
   * Remove object
   */
  public void destroy()
    throws DKException, Exception
  {
    // destroy only drops local state and sends no logoff to the server.
    if ( _url != null ) {
      _url = null;
    }
    if ( _cookie != null && _cookie.length() > 0 )
      _cookie = "";
  }

  /**
   * Send request to icm rm. Global version.
   */
  private void request(String order)
    throws DKException, Exception
  {
    // The last request and response are kept in fields. genXMLRequest builds a body only for
    // "SMS-logon" and "SMS-logoff".
    _xmlRequest = genXMLRequest(order);
    _xmlResponse = send(order, _xmlRequest);
    parseXMLResponse(_xmlResponse);
  }

  /**
   * Generate XML SMS request based on requested order.
   */
  String genXMLRequest(String order)
  {
    StringBuffer sb = new StringBuffer();

    sb.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" );

    sb.append( PSMSUtil.xmlBegTag("", "icmrm") );
    {
      // order (required)
      sb.append( PSMSUtil.xmlTagVal("  ", "order", order ) );

      sb.append( PSMSUtil.xmlBegTag("  ", "sms") );
      {
        // "SMS-logon"
        if ( order.equalsIgnoreCase("SMS-logon") ) {
          sb.append( PSMSUtil.xmlBegTag("    ", "logon") );
          {
            // username (required)
            sb.append( PSMSUtil.xmlTagVal("      ", "username", encode(_userName) ) );
            // password (required)
            sb.append( PSMSUtil.xmlTagVal("      ", "password", encode(_oldPassword) ) );
            // new password (optional)
            if ( _newPassword != null
                 && _newPassword.length() > 0
                 && !_oldPassword.equals(_newPassword) ) {
              sb.append( PSMSUtil.xmlTagVal("      ", "new1word", encode(_newPassword) ) );
              sb.append( PSMSUtil.xmlTagVal("      ", "new2word", encode(_newPassword) ) );
            }
          }
          sb.append( PSMSUtil.xmlEndTag("    ", "logon") );
        }
        else if ( order.equalsIgnoreCase("SMS-logoff") ) {
          sb.append( PSMSUtil.xmlBegTag("    ", "logoff") );
          {
            // username (required)
            sb.append( PSMSUtil.xmlTagVal("      ", "username", encode(_userName) ) );
          }
          sb.append( PSMSUtil.xmlEndTag("    ", "logoff") );
        } else // ERROR (invalid order in XML request)
          return null;
      }
      sb.append( PSMSUtil.xmlEndTag("  ", "sms") );
    }
    sb.append( PSMSUtil.xmlEndTag("", "icmrm") );
    return sb.toString();
  }

  /**
   * Parse XML response from the resource manager.
   */
  dkCollection parseXMLResponse(String response)
    throws DKException, Exception
  {
    dkCollection attrList = null;
    // The response is always decoded as UTF-8. A nonzero return code raises 5162 with the server's
    // return message. Otherwise only the version is stored. The returned collection is always
    // null.
    ByteArrayInputStream in = new ByteArrayInputStream( response.getBytes("UTF-8") );
    InputSource source = new InputSource(in);
    in.close();
    try {
      _parser.parse(source);
    } catch (SAXParseException spe) {
      throw new DKUsageError(DKMessage.getMessage(551) + spe.getMessage() + PSMSUtil.getLocationString(spe), 551);
    }

    XMLContentHandler recipientHandler = (XMLContentHandler)_dh;

    if ( recipientHandler.getReturnCode() != 0 ) {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      recipientHandler = (XMLContentHandler)_dh;
      inserts.insert(recipientHandler.getReturnMsg());
      throw new DKUsageError( DKMessageICM.getMessage( 5162 ), 5162, inserts );
    }
    else {
      recipientHandler = (XMLContentHandler)_dh;
      _version = recipientHandler.getVersion();
    }

    return attrList;
  }

  /**
   * Send XML to rm.
   */
  public String send(String order, String xmlreq, int platform)
    throws Exception, MalformedURLException, IOException
  {
    return send( order, xmlreq);
  }

  /**
   * Send XML to rm. Local version.
   */
  String send(String order, String xmlreq)
    throws Exception, MalformedURLException, IOException
  {
    // Every order except logon is retried once after an automatic relogon if the first send
    // throws. Logon itself takes the branch below, so relogon -> logon -> send cannot loop back
    // into another relogon.
    if ( !order.equalsIgnoreCase("SMS-logon") ) {
      logger.trace( "SMS XML to RM: \r\n" + removePasswdString(xmlreq) );
      try {
        return send( _url, order, xmlreq );
      } catch (Exception ex) {
        relogon();
        return send( _url, order, xmlreq ); // retry with autologon
      }
    } else {
      return send( _url, order, xmlreq );
    }
  }

  /**
   * Write XML request to icm server.
   */
  private String send(URL url, String order, String xmlreq)
    throws DKException, MalformedURLException, IOException
  {
    int statusCode = HttpURLConnection.HTTP_OK;
    HttpURLConnection con = null;

    try {
      if ( url.getProtocol().equalsIgnoreCase( PROTOCOL_HTTPS ) ) {
        con = (HttpsURLConnection)url.openConnection();
        ((HttpsURLConnection)con).setSSLSocketFactory(_sslContext.getSocketFactory());
      } else
        con = (HttpURLConnection)url.openConnection();
    } catch ( Exception e ) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException( DKMessageICM.getMessage( 5160 ), 5160 );
    }

    con.setAllowUserInteraction( true );
    con.setDoInput( true );
    con.setDoOutput( true );
    con.setUseCaches( false );
    con.setRequestMethod( "POST" );
    con.setDefaultUseCaches( false );

    // Set the header field values
    con.setRequestProperty("Connection", "Keep-Alive");
    con.setRequestProperty("User-agent", "ICM/8.3.0.300");
    // connectRM always builds the URL with an explicit port, so getPort() is not -1 here.
    con.setRequestProperty("Host", url.getHost() + ":" +
                                   String.valueOf(url.getPort()) );
    con.setRequestProperty("Cache-control", "no-cache");
    con.setRequestProperty("Accept",
                           "image/gif, image/x-xbitmap, image/jpeg, "
                           + "image/pjpeg, application/x-comet, */*");
    con.setRequestProperty("Accept-Language",
                           Locale.getDefault().getLanguage() + "-"
                           + Locale.getDefault().getCountry()
                           + ", en-us");
    con.setRequestProperty("Accept-charset", "utf-8");
    con.setRequestProperty("Accept-encoding", "gzip, deflate");
    con.setRequestProperty("Order", order);
    con.setRequestProperty("Libname","hostname:dbname:schema");
    con.setRequestProperty("Content-Type", "text/xml");
    // Content-Length counts UTF-8 bytes, not chars, so it matches the bytes written below even
    // when the request holds non-ASCII text.
    con.setRequestProperty("Content-Length", String.valueOf(xmlreq.getBytes("UTF-8").length) );

    // Every request except logon carries the session cookie captured from the logon response. An
    // empty cookie means not logged on, which isConnected and disconnect both test.
    if ( !order.equalsIgnoreCase("SMS-logon") )
      con.setRequestProperty("Cookie", _cookie);

    //
    // OPEN INPUT/OUTPUT
    //
    // Get an output stream
    OutputStream out = null;
    try {
      out = con.getOutputStream();
    } catch ( Exception e ) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException( DKMessageICM.getMessage( 5161 ), 5161 );
    }

    //
    // SEND REQUEST TO ICM
    //
    // String xmlreq is a UNICODE type (UTF-16), the basic type of JAVA.
    out.write(xmlreq.getBytes("UTF-8"));
    out.flush();
    out.close();

    //
    // RECEIVE RESPONSE FROM ICM
    //
    try {
      statusCode = con.getResponseCode();
    } catch ( Exception e ) {
      throw new DKException( DKMessageICM.getMessage( 5163 ), 5163 );
    }

    // chk res code
    if ( statusCode == HttpURLConnection.HTTP_OK ) {
      // The cookie is taken only from a logon answered with HTTP 200. Any other status raises 5164
      // with the server's response message as the insert.
      if ( order.equalsIgnoreCase("SMS-logon") )
        _cookie = con.getHeaderField("Set-Cookie");
    } else {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert( con.getResponseMessage() );
      throw new DKUsageError( DKMessageICM.getMessage( 5164 ), 5164, inserts );
    }

    //
    // Retrieve response
    //
    String response = getResponseContent( con );

    // Logon responses are never logged.
    if ( !order.equalsIgnoreCase("SMS-logon") )
      logger.trace( "SMS XML from RM: \r\n" + removePasswdString(response) );

    return response;
  }

  /**
   * Set JSSE properties.
  */
  private void setJSSEProperties( String socksProxyHost, String socksProxyPort ) {
    // if JSSEProvider is not already installed, install it
    if( Security.getProvider("com.ibm.jsse.JSSEProvider") == null ) {
      Security.addProvider( new com.ibm.jsse.JSSEProvider() );
    }

    java.util.Properties props = System.getProperties();

    // set the property to use JSSE
    String pkgs = System.getProperty("java.protocol.handler.pkgs");
    if (pkgs == null) {
       props.put("java.protocol.handler.pkgs",
                 "com.ibm.net.ssl.internal.www.protocol");
    } else if (!("|" + pkgs + "|").contains("|com.ibm.net.ssl.internal.www.protocol|")) {
       props.put("java.protocol.handler.pkgs",
                 ( "com.ibm.net.ssl.internal.www.protocol|" + pkgs) );
    }

    // point the truststore at java.home\lib\security\cacerts
    String java_home = System.getProperty("java.home");
    String fileSep = System.getProperty("file.separator");
    props.put( "javax.net.ssl.trustStore", ( java_home + fileSep + "lib" + fileSep + "security" + fileSep + "cacerts" ) );

    // if proxy host is specified, set it up
    if (!socksProxyHost.equals("")) {
      String host = System.getProperty("socksProxyHost");
      if (host == null)
        props.put("socksProxyHost", socksProxyHost);

      // just set the port if host IS NOT EMPTY
      {
        if (!socksProxyPort.equals("")) {
          String port = System.getProperty("socksProxyPort");
          if (port == null)
            props.put("socksProxyPort", socksProxyPort);
        }
      }
    }
    System.setProperties(props);
  }

  private void setIBMJSSEProperties( String socksProxyHost, String socksProxyPort,
                                     String ks_name, String ks_format, String ks_password,
                                     boolean certAuthentication )
                                     throws DKException, Exception  {
    // if IBMJSSEProvider is not already installed, install it
    if( Security.getProvider("com.ibm.jsse.IBMJSSEProvider") == null ) {
      Security.addProvider( new com.ibm.jsse.IBMJSSEProvider() );
    }

    KeyStore ks = null;
    String password = "";

    if ( certAuthentication ) {
      // Create and initialize the KeyStore provided by user
      ks = KeyStore.getInstance( ks_format );
      // KeyStore.load with a null password skips the integrity check. The user's password is
      // applied only when key managers are built below.
      FileInputStream ksIn = new FileInputStream( ks_name );
      try {
        ks.load( ksIn, null /*no password*/ );
      } finally {
        ksIn.close();
      }
      password = ks_password;
    }
    else {
      // Create and initialize default KeyStore
      ks = KeyStore.getInstance("JKS");
      // When certificate authentication is off, key managers come from the embedded default JKS
      // store, unlocked with KEY_STORE_PASSWORD_DEFAULT.
      ks.load(new ByteArrayInputStream(KEY_STORE_CONTENTS_DEFAULT), null /*no password*/);
      password = KEY_STORE_PASSWORD_DEFAULT;
    }

    KeyManagerFactory kmf = KeyManagerFactory.getInstance("IbmX509");
    kmf.init( ks, password.toCharArray() );

    // Use customized TrustManager that will be fed to SSLContext.init()
    X509TrustManagerICMRM tm = new X509TrustManagerICMRM( ks, certAuthentication );
    TrustManager[] trustMgrs = tm.getTrustManagers();

    // Create SSLContext
    try {
      // On ClassCastException the IBMJSSE provider is registered again at position 1, so the
      // second getInstance resolves through it ahead of other providers.
      _sslContext = javax.net.ssl.SSLContext.getInstance("SSL");
    } catch (java.lang.ClassCastException jce) {
       // remove the installed IBMJSSE provider and put it first
       Security.removeProvider("IBMJSSE");
       Security.insertProviderAt(new com.ibm.jsse.IBMJSSEProvider(), 1 );
      _sslContext = javax.net.ssl.SSLContext.getInstance("SSL");
    }

    _sslContext.init( kmf.getKeyManagers(), trustMgrs, null );

    java.util.Properties props = System.getProperties();

    // set the property to use IBMJSSE
    String pkgs = System.getProperty("java.protocol.handler.pkgs");
    // The handler package is put in front, with any existing packages kept after the "|"
    // separator, so it is searched first; a later call finds it there and leaves the property.
    if (pkgs == null) {
       props.put("java.protocol.handler.pkgs",
                 "com.ibm.net.ssl.internal.www.protocol");
    } else if (!("|" + pkgs + "|").contains("|com.ibm.net.ssl.internal.www.protocol|")) {
       props.put("java.protocol.handler.pkgs",
                 ( "com.ibm.net.ssl.internal.www.protocol|" + pkgs) );
    }

    // if proxy host is specified, set it up
    if (!socksProxyHost.equals("")) {
      String host = System.getProperty("socksProxyHost");
      if (host == null)
        props.put("socksProxyHost", socksProxyHost);

      // just set the port if host IS NOT EMPTY
      {
        if (!socksProxyPort.equals("")) {
          String port = System.getProperty("socksProxyPort");
          if (port == null)
            props.put("socksProxyPort", socksProxyPort);
        }
      }
    }

    System.setProperties(props);
  }

  private String getResponseContent( HttpURLConnection con )
    throws IOException
  {
    // getContentLength returns -1 when the length is unknown, and the body is then read until
    // the stream ends.
    int length = con.getContentLength();

    byte[] raw = new byte[length > 0 ? length : 0];

    BufferedInputStream br = new BufferedInputStream( con.getInputStream() );

    int t = 0;
    int c = 0;
    int l = length;

    try {
      if ( length <= 0 ) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        copy( br, bout );
        raw = bout.toByteArray();
        t = raw.length;
      }
      else {
        do {
          c = br.read(raw, t, l);
          if ( c == -1 )
            break;
          // t is the write offset and l the room left. With length 1000, a first read of 600 leaves
          // t=600 and l=400 for the next read.
          t += c;
          l -= c;
        } while ( c != length && c != -1 && l != 0);
      }
    } finally {
      br.close();
    }

    return new String( raw, 0, t, "UTF-8" );
  }

  /**
   * Copy one stream into the other stream.
   */
  private void copy(InputStream is, OutputStream os)
    throws IOException
  {
    synchronized(is) {
     synchronized(os) {
       byte buffer[] = new byte[256];
       while(true) {
         int bytesRead = is.read(buffer);
         if(bytesRead == -1)
            break;
         os.write(buffer, 0, bytesRead);
       }
     }
   }
 }

  /**
   * Check, and replace the character reference using the corresponding predefined entity references
   * &     &amp;
   * <     &lt;
   * >     &gt;
   * "     &quot;
   * '     &apos;
   * @return  the escaped string
   */
  final static char[] replace = {'&', '<', '>', '"', '\''};
  final static char[] amp  =   {'&','a','m','p',';'};
  final static char[] lt  =    {'&','l','t',';'};
  final static char[] gt   =   {'&','g','t',';'};
  final static char[] quot =   {'&','q','u','o','t',';'};
  final static char[] apos  =  {'&','a','p','o','s',';'};

  /**
   * Null comes back as null. Each char is checked once, so an '&' added by an earlier replacement
   * is never escaped again. "a<b&c" becomes "a&lt;b&amp;c".
   */
  public static String encode(String value)
  {
    if (value == null)
      return value;

    char[] valArray;
    StringBuffer buff = new StringBuffer(256);
    valArray = value.toCharArray();

    for(int i=0; i<valArray.length; i++)
    {
      if (valArray[i] == replace[0])
          buff.append(amp);
      else if (valArray[i] == replace[1])
          buff.append(lt);
      else if (valArray[i] == replace[2])
          buff.append(gt);
      else if (valArray[i] == replace[3])
          buff.append(quot);
      else if (valArray[i] == replace[4])
          buff.append(apos);
      else
          buff.append(valArray[i]);
    }
    return buff.toString();
  }

  private void init()
    throws DKException, Exception
  {
    // _dh is set by its field initializer before the constructor body runs, so the parser is bound
    // to the handler before any request is parsed.
    _parser = PSMSUtil.initParser( _dh);
    _objName = "DKRMStoreSMS";
  }

  private static dkLog logger =  DKLogAccessor.getInstance(DKRMStoreSMS.class.getName());

  private XMLReader _parser = null;
  private DKResourceMgrDefICM _rmObj = null;

  // the following is the instance variables

  private String _rmStoreName = "";
  private String _userName = "";
  private String _oldPassword = "";
  private String _newPassword = "";
  private String _connectString = "";

  private URL _url = null;
  private String _cookie = "";

  private String _xmlRequest = "";
  private String _xmlResponse = "";

  private String _returnCode = "";
  private String _returnMsg = "";

  private String _version = "";

  private DefaultHandler _dh = new XMLContentHandler();

  private dkRMStoreDef _rmStoreDef = null;
  private boolean _destroy = false;

  // for IBMJSSE
  //  The defaults are used unless the user passes other key store values
  //  to connect().
  private SSLContext _sslContext;
  private boolean _certAuthentication = false;
  /**
   * These defaults apply unless the key-store overload of connect() supplies other values.
   */
  private String _keyStoreName = KEY_STORE_FILENAME_DEFAULT;
  private String _keyStoreFormat = KEY_STORE_FORMAT_DEFAULT;
  private String _keyStorePassword = KEY_STORE_PASSWORD_DEFAULT;

  private String _objName = "DKRMStoreSMS";

  /**
   * returnCode, returnMsg and version are static, so every handler instance, and so every store
   * object, reads and writes the same values.
   */
  static class XMLContentHandler extends DefaultHandler
  {
    static int     returnCode = 0;
           String  element = "";
    static String  returnMsg = "";
    static String  version = "";

    public void startElement( String namespaceURI,
                              String localName,
                              String qName,
                              org.xml.sax.Attributes attr )
      throws SAXException
    {
      // The text buffer is reset at each start tag, so endElement sees only the text gathered
      // since the latest element began.
      sb = new StringBuffer(256);
      element = localName;
    }

    public void characters(char[] ch, int start, int length)
      throws SAXException
    {
      sb.append(new String(ch, start, length));
    }

    public void endElement(String uri, String localName, String qName)
      throws SAXException
    {
      if (element.equalsIgnoreCase("returncode")) {
        // Text in returncode that is not numeric makes the Integer constructor throw
        // NumberFormatException.
        returnCode = (int)(new Integer(sb.toString()));
      } else if (element.equalsIgnoreCase("returnmsg")) {
        returnMsg = sb.toString();
      } else if (element.equalsIgnoreCase("version")) {
        version = sb.toString();
      }
      element = "";
    }

    public static int getReturnCode() {
      return returnCode;
    }

    public static String getReturnMsg() {
      return returnMsg;
    }

    public static String getVersion() {
      return version;
    }

    StringBuffer sb;
  }

  /**
   * The trust manager wraps the managers built by the factory and trusts a chain if any of them
   * accepts it. With no underlying managers it trusts none.
   */
  final class X509TrustManagerICMRM implements X509TrustManager {
    public X509TrustManagerICMRM(KeyStore new_ks, boolean enableCertAuthentication)
    throws KeyStoreException, NoSuchAlgorithmException {
       super();
       bCertAuthentication = enableCertAuthentication;
       ks = new_ks;
       TrustManagerFactory tfactory = TrustManagerFactory.getInstance("IbmX509");
       // use the user keystore for trusted CAs, otherwise the platform default trust store
       tfactory.init(enableCertAuthentication ? ks : null);
       tmObjects = tfactory.getTrustManagers();
    }
    public TrustManager[] getTrustManagers()
    {
      TrustManager[] tm = new TrustManager[1];
      tm[0] = (TrustManager)this;

      return tm;
    }

    public synchronized void checkServerTrusted
         (java.security.cert.X509Certificate[] chain, String authType)
         throws java.security.cert.CertificateException {
       java.security.cert.CertificateException failure =
         new java.security.cert.CertificateException("server certificate chain not trusted");
       for( int i=0; i < tmObjects.length; i++) {
         try {
           ((X509TrustManager)tmObjects[i]).checkServerTrusted(chain, authType);
           return;
         } catch (java.security.cert.CertificateException e) {
           failure = e;
         }
       }
       throw failure;
    }

    public void checkClientTrusted
       (java.security.cert.X509Certificate[] chain, String authType)
       throws java.security.cert.CertificateException {
       java.security.cert.CertificateException failure =
         new java.security.cert.CertificateException("client certificate chain not trusted");
       for( int i=0; i < tmObjects.length; i++) {
         try {
           ((X509TrustManager)tmObjects[i]).checkClientTrusted(chain, authType);
           return;
         } catch (java.security.cert.CertificateException e) {
           failure = e;
         }
       }
       throw failure;
    }

    // required by X509TrustManager interface
    public X509Certificate[] getAcceptedIssuers() {
       // Only certificate entries of X509 type are collected. The map keyed by certificate drops
       // duplicates, and any keystore exception leaves the result null.
       HashMap trustedCertMap = new HashMap();
       X509Certificate[] trustedCerts = null;
       try {
         Enumeration aliases = ks.aliases();
         while(aliases.hasMoreElements()) {
           String alias = (String)aliases.nextElement();
           if(ks.isCertificateEntry(alias)) {
             java.security.cert.Certificate cert = ks.getCertificate(alias);
             if(cert instanceof java.security.cert.X509Certificate) {
               trustedCertMap.put(cert, cert);
             }
           }
         }
         trustedCerts = new X509Certificate[trustedCertMap.size()];
         trustedCertMap.values().toArray(trustedCerts);
      } catch(Exception ex) {}

      return trustedCerts;
    }

    private KeyStore ks;
    private TrustManager[] tmObjects;
    private boolean bCertAuthentication = false;
  };
}

// end of DKRMStoreSMS.java

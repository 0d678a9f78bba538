package com.ibm.mm.webservices;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/* CMBWebServicesConfiguration
 * This class handles the default configurable properties
 * used by the web services.
 * The singleton instance (_configuration) of this class is
 * created during the first request. Subsequent request will
 * share the loaded properties. A reload of the web-service engine
 * or server is required to reload changes made to the properties
 * files.
 */
public class CMBWebServicesConfiguration
{
  /**
   * Shared instance, created by the first call to instance().
   */
  private static CMBWebServicesConfiguration _configuration = null;

  private String            _attachmentType = "DIME";
  private boolean           _prependLoggerName = true;
  private boolean           _messageTracingEnabled = false;

  /**
   * Stays empty until setServerPortinURL is called.
   */
  private String            _serverPortinURL = "";


  /**
   * Constructor should not be invoked publically
   */
  private CMBWebServicesConfiguration()
  {
  }

  /**
   * Creates and returns a singleton instance of this class.
   * Subsequent calls will return the same instance.
   * 
   * @return CMBWebServicesConfiguration singleton instance
   */
  public static CMBWebServicesConfiguration instance()
  {
    return instance(null);
  }

  /**
   * Creates and returns a singleton instance of this class.
   * Subsequent calls will return the same instance.
   * Allows configuration properties to be passed in, 
   * if no configuration properties have been set already.
   * 
   * @param configurationProperties configuration properties
   * 
   * @return CMBWebServicesConfiguration singleton instance
   */
  public static synchronized CMBWebServicesConfiguration instance(Properties configurationProperties)
  {
    // Properties passed after the instance exists are ignored; the first caller's properties (or
    // the classpath file) win.
    if (_configuration == null)
    {
      _configuration = new CMBWebServicesConfiguration();
      _configuration.initInstance(configurationProperties);
    }

    return _configuration;
  }

  /**
   * Initializes this instance.
   * 
   * @param configurationProperties configuration properties
   */
  public void initInstance(Properties configurationProperties)
  {
    _loadWebSvcProperties(configurationProperties);    
  }

  /**
   * Load web service configuration properties
   * 
   * @param configurationProperties configuration properties
   */
  private void _loadWebSvcProperties(Properties configurationProperties)
  {
    Properties properties = configurationProperties;

    if (properties == null)
    {
      // Looked up on the classpath of this class's loader only when no properties were passed in.
      URL resource = this.getClass().getClassLoader().getResource("cmbwebservices.properties");
      properties   = new Properties();
      try
      {
        InputStream inputStream = (resource != null) ? resource.openStream() : null;
        if (inputStream != null)
        {
          try
          {
            properties.load(inputStream);
          }
          finally
          {
            inputStream.close();
          }
        }
      }
      catch (IOException e)
      {
        System.out.println("IBMCMWEBSVC: Error in reading cmbwebservices.properties."+
                           "Using default properties values.");
        e.printStackTrace();
      }
    }

    // Always true here, since a missing argument is replaced by a new Properties above.
    if (properties != null)
    {
      // Replaces the "DIME" initializer on every load; a missing key leaves null, and then isMTOM,
      // isDIME and isMIME all return false.
      _attachmentType           = properties.getProperty(CMBWSConstant.WS_CFG_ATTACHMENT_TYPE);
      // Only "false" (any case) turns prepending off; a missing or other value keeps it on.
      if ((new String("false")).equalsIgnoreCase(properties.getProperty(CMBWSConstant.WS_CFG_PREPEND_LOGGER_NAME)))
        _prependLoggerName = false;
      else
        _prependLoggerName = true;
      // Only "true" (any case) turns tracing on; a missing or other value keeps it off.
      if ((new String("true")).equalsIgnoreCase(properties.getProperty(CMBWSConstant.WS_CFG_MSG_TRACE_ENABLED)))
        _messageTracingEnabled = true;
      else
        _messageTracingEnabled = false;
    }
  }

  /**
   * Checks if attachment type is MTOM
   * 
   * @return true if attachment type is MTOM, false otherwise
   */
  public boolean isMTOM()
  {
    return (CMBWSConstant.WS_ATTACHMENT_TYPE_MTOM.equals(_attachmentType));
  }

  /**
   * Checks if attachment type is DIME
   * 
   * @return true if attachment type is DIME, false otherwise
   */
  public boolean isDIME()
  {
    return (CMBWSConstant.WS_ATTACHMENT_TYPE_DIME.equals(_attachmentType));
  }

  /**
   * Checks if attachment type is MIME
   * 
   * @return true if attachment type is MIME, false otherwise
   */
  public boolean isMIME()
  {
    return (CMBWSConstant.WS_ATTACHMENT_TYPE_MIME.equals(_attachmentType));
  }
  
  /**
   * Checks if logger name should be prepended to log messages
   * 
   * @return true if logger name should be prepended, false otherwise
   */
  public boolean isPrependLoggerName()
  {
    return _prependLoggerName;
  }
  
  /**
   * Checks if message tracing is enabled
   * 
   * @return _messageTracingEnabled true if enabled, false otherwise
   */
  public boolean isMessageTracingEnabled()
  {
    return _messageTracingEnabled;
  }  
  
  /**
   * Get server and port in the URL
   * 
   * @return _serverPortinURL
   */
  public String getServerPortinURL()
  {
    return _serverPortinURL;
  }

  /**
   * Set server and port in the URL
   * 
   * @param serverPortinURL
   */  
  public synchronized void setServerPortinURL(String serverPortinURL)
  {
    _serverPortinURL = serverPortinURL;
  }
  
} // end class

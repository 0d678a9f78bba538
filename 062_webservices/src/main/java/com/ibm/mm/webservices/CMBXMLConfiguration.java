package com.ibm.mm.webservices;

import com.ibm.mm.beans.CMBXMLServices;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/*
 * CMBXMLConfiguration
 * This class handles the default configurable properties
 * that will be used/referenced by the CMBXMLServices util class.
 * The singleton instance (_configuration) of this class is 
 * created during the first request. Subsequent request will 
 * share the loaded properties. A reload of the web-service engine
 * or server is required to reload changes made to the properties
 * files.
 */
public class CMBXMLConfiguration
{
  private CMBWebServicesLogger logger = null;
  
  private Properties _xmlSvcCfgProps         = null;
  private CMBXMLServices _xmlServices        = null;

  private Properties _connectionPoolProperties = null;
  private String _schemaLocation              = "";

  private boolean _validateInput              = true;
  private boolean _validateOutput             = false;
  private boolean _enableDisplayNames         = false;
  private boolean _includeStackTrace          = false;

  private String _forceItemNamespace          = null;
  private boolean _errorOnRepeatedCheckOut    = true;

  /**
   * Shared instance, created by the first call to instance().
   */
  private static CMBXMLConfiguration _configuration = null;

  /**
   * Constructor should not be invoked publically
   */
  private CMBXMLConfiguration()
  {
    // Building this logger also triggers the first load of CMBWebServicesConfiguration.
    logger = new CMBWebServicesLogger(this);
  }

  /**
   * Creates and returns a singleton instance of this class.
   * Subsequent calls will return the same instance.
   * 
   * @return CMBXMLConfiguration singleton instance
   */
  public static CMBXMLConfiguration instance()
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
   * @return CMBXMLConfiguration singleton instance
   */
  public static synchronized CMBXMLConfiguration instance(Properties configurationProperties)
  {
    // Properties passed after the instance exists are ignored; the first caller's properties win.
    if (_configuration == null)
    {
      CMBXMLConfiguration configuration = new CMBXMLConfiguration();
      configuration.initInstance(configurationProperties);
      _configuration = configuration;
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
    // Calling this again on an existing instance replaces the properties and flags, but a
    // CMBXMLServices already built by getXMLServices is kept.
    String method = "initInstance";
    URL resource = this.getClass().getClassLoader().getResource("cmbxmlservices.properties");

    _xmlSvcCfgProps = configurationProperties;
    if (_xmlSvcCfgProps == null)
    {
      _xmlSvcCfgProps = new Properties();
      try
      {
        InputStream inputStream = resource != null ? resource.openStream() : null;
        if (inputStream != null)
        {
          try
          {
            _xmlSvcCfgProps.load(inputStream);
          }
          finally
          {
            inputStream.close();
          }
        }
      }
      catch (IOException e)
      {
        // The failure is only reported when error logging is enabled; otherwise the empty
        // Properties are used silently.
        if (logger.isEnabled(CMBWebServicesLogger.TRACE_LEVEL_ERROR))
        {
          logger.error(method, "No cmbxmlservices.properties could be found.Using default properties values.");
          logger.error(method,"initInstance",e);
        }
      }
    }
    // With empty Properties every flag below ends up false and the string settings end up null.
    _loadProperties(_xmlSvcCfgProps);
  }
  
  /**
   * Load XML services configuration properties
   * 
   * @param properties configuration properties
   */
  private void _loadProperties(Properties properties)
  {
    String path;
    String schemaFiles;
    String sysFileSeparator = System.getProperty("file.separator");

    // The raw, untrimmed value is what getSchemaLocation returns, or null when the key is absent.
    _schemaLocation    = properties.getProperty("schemaLocation");
    if (null != _schemaLocation) {
      path = _schemaLocation.trim();

      if (path.length() > 0) {

        // For example, a location "/opt/schemas" on a system with "/" as the separator gives
        // "/opt/schemas/cmbmessages.xsd".
        schemaFiles =  "cmbmessages.xsd";
        if (_schemaLocation.endsWith(sysFileSeparator))
          path = _schemaLocation + schemaFiles;
        else
          path = _schemaLocation + sysFileSeparator + schemaFiles;
      } else {
        path = null; 
      } 
    } else {
      path = null;
    } 

    // Only "true" (any case) sets the flag. A missing key gives false, so the true initializers of
    // _validateInput and _errorOnRepeatedCheckOut do not survive loading.
    if ((new String("true")).equalsIgnoreCase(properties.getProperty("validateInput")))
      _validateInput = true;
    else
      _validateInput = false;
    
    if ((new String("true")).equalsIgnoreCase(properties.getProperty("validateOutput")))
      _validateOutput = true;
    else
      _validateOutput = false;
    
    if ((new String("true")).equalsIgnoreCase(properties.getProperty("errorOnRepeatedCheckOut")))
      _errorOnRepeatedCheckOut = true;
    else
      _errorOnRepeatedCheckOut = false;    

    if ((new String("true")).equalsIgnoreCase(properties.getProperty("enableDisplayNames")))
      _enableDisplayNames = true;
    else
      _enableDisplayNames = false;

    // Only the value "stackTrace" (any case) enables stack traces in returned errors.
    if ((new String("stackTrace")).equalsIgnoreCase(properties.getProperty("errorDetail")))
      _includeStackTrace = true;
    else
      _includeStackTrace = false;

    // Null when the key is absent.
    _forceItemNamespace = properties.getProperty("forceItemNamespace");  
  }

  /**
   * Gets the default connection pool configuration properties
   * 
   * @return Properties connection pool configuration properties
   */
  public Properties getConnectionPoolProperties()
  {
    return _connectionPoolProperties;
  }

  /**
   * Checks default property of enabling display names
   * 
   * @return boolean true if enabled, false otherwise
   */
  public boolean isEnableDisplayNames()
  {
    return _enableDisplayNames;
  }
  
  /**
   * Checks default for setting error if parts have already been checked out
   * 
   * @return boolean true if error should be thrown, false otherwise
   */
  public boolean isErrorOnRepeatedCheckOut()
  {
    return _errorOnRepeatedCheckOut;
  }

  /**
   * Gets default namespace to be used when transforming item type to xml
   * 
   * @return String default namespace
   */
  public String getForceItemNamespace()
  {
    return _forceItemNamespace;
  }

  /**
   * Checks default property of including stack traces in returned errors
   * 
   * @return boolean true if enabled, false otherwise
   */
  public boolean isIncludeStackTrace()
  {
    return _includeStackTrace;
  }

  /**
   * Gets default schema location
   * 
   * @return String default schema 
   */
  public String getSchemaLocation()
  {
    return _schemaLocation;
  }

  /**
   * Checks default property of validating xml input
   * 
   * @return boolean true if enabled, false otherwise
   */
  public boolean isValidateInput()
  {
    return _validateInput;
  }
  
  /**
   * Checks default property of validating xml output
   * 
   * @return boolean true if enabled, false otherwise
   */
  public boolean isValidateOutput()
  {
    return _validateOutput;
  }

  /**
   * Gets default xml configuration properties
   * 
   * @return Properties xml configuration properties
   */
  public Properties getXmlSvcConfigProperties()
  {
    return _xmlSvcCfgProps;
  }

  /**
   * Gets the xml services instance, created on first use with the
   * default xml configuration properties
   * 
   * @return CMBXMLServices
   */
  public CMBXMLServices getXMLServices()
  {
    // Built once from the properties held at that moment; later property changes do not rebuild
    // it.
    if (_xmlServices == null)
      _xmlServices = new CMBXMLServices(getXmlSvcConfigProperties());
    return _xmlServices;
  }

} // end class

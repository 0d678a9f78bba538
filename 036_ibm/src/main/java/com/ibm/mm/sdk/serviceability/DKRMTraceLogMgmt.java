package com.ibm.mm.sdk.serviceability;

import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreAdmin;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.internal.PSMSUtil;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.rm.DKRMCollectionDefSMS;
import com.ibm.mm.sdk.rm.DKRMEntityDefSMS;
import com.ibm.mm.sdk.rm.DKRMStoreDefSMS;
import com.ibm.mm.sdk.rm.DKRMStoreSMS;
import com.ibm.mm.sdk.rm.dkRMStore;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 *<p>
 *A resource manager implementation of the <code>dkTraceLogMgmt</code> interface.
 *You can retrieve and update a resource manager's log 
 *properties, such as the component and level of tracing, and the physical 
 *properties of a log file.
 *<br />
 *<br />
 *Before you retrieve log properties, you must have a connection to the
 *datastore and know the name of the resource manager, for example:
 *
 *<pre>
 *<code>
 *	dkTraceLogMgmt myTraceLog = new DKRMTraceLogMgmt(myDKDatastore, myRMName);
 *	dkCollection logCollection = myTraceLog.retrieve("query-log-config", "\"Migrator\"");
 *</code>
 *</pre>
 *
 *</p>
 *@see com.ibm.mm.sdk.common.dkCollection
 *@see com.ibm.mm.sdk.common.dkDatastore
 **/
public class DKRMTraceLogMgmt extends DKRMEntityDefSMS implements
  dkTraceLogConstants, dkTraceLogMgmt
{
  private dkDatastore _ds;
  /**
   * Set by connectToRM, or taken from the RM store by request. request sends its first attempt through this store.
   */
  private DKRMStoreSMS _rmStoreSMS;
  private DKRMStoreDefSMS _rmStoreDefSMS;
  private dkDatastoreAdmin _dsAdmin;
  private dkDatastoreDef _dsDef;
  private DKConfigurationMgmtICM _cfgMgmt;
  private DKRMConfigurationMgmtICM _rmCfgMgmt;

  private Hashtable _ht;
  private String _key;
  private String _value;

  private XMLReader _parser = null;
  private String _xmlRequest = ""; //the xml request
  private String _xmlResponse = ""; //the xml response
  private String _returnMsg = "";
  private DefaultHandler _dh = new XMLContentHandler();

  private String _resourceMgrName = "";
  private String _loggingComponent ="";
  private String _levelInfo = ""; 
  private String _outputBufferSize = "";
  private String _path = "";
  private String _maxSize = "";
  private String _maxBackups = "";

	/**
	 * Defaults to false, so an update made before any retrieve uses the multi-file form.
	 */
	boolean singleFilelog = false;

  /**
   * Constructor for DKRMTraceLogMgmt.
   *
   * @throws DKException
   * @throws Exception
   */
  public DKRMTraceLogMgmt() throws DKException, Exception
  {
    //initial the sax parser
    initParser();
  }

  /**
    * Constructor for DKRMTraceLogMgmt.
    * @param rmStore the resource manager store
    * @throws DKException
    * @throws Exception
    */
  public DKRMTraceLogMgmt(dkRMStore rmStore) throws DKException, Exception
  {
    setRMStore(rmStore);
    //initial the sax parser
    initParser();
  }

 /**
   * Constructor for DKRMTraceLogMgmt.
   *
   * @param datastore
   * @param resourceName
   * @throws DKException
   * @throws Exception
   */
  public DKRMTraceLogMgmt(dkDatastore datastore, String resourceName)
    throws DKException, Exception
  {
    // connectToRM reads the datastore and the resource manager name, so both must be set before it
    // runs.
    setDatastore(datastore);
    setResourceMgrName(resourceName);

    connectToRM();

    //initial the parser
    this.initParser();
  }

  /**
   * Initializes the parser.
   *
   * @throws DKException
   * @throws Exception
   */
  private void initParser() throws DKException, Exception
  {
    // The parser reports to _dh, which parseXMLResponse later reads through the XMLContentHandler
    // getters.
    _parser = PSMSUtil.initParser(_dh);
  }

  /**
   * Connects to the resource manager.
   *
   * @throws DKException
   * @throws Exception
   */
  private void connectToRM() throws DKException, Exception
  {
    //get all the configuration managements
    getRMCfgMgmt();
    //connect to initial resource manager
    DKResourceMgrDefICM resDef =
      _rmCfgMgmt.retrieveResourceMgr(
        this.getResourceMgrName());
    _rmStoreSMS = new DKRMStoreSMS(resDef);
    _rmStoreSMS.connect();
    setRMStore(_rmStoreSMS);
    _rmStoreDefSMS = (DKRMStoreDefSMS) _rmStoreSMS.rmStoreDef();
  }

  /**
   * Gets the resource manager configurations.
   *
   * @throws DKException
   * @throws Exception
   */
  private void getRMCfgMgmt() throws DKException, Exception
  {
    try
    {
      // Each step depends on the one before. The casts require ICM implementations of the admin
      // and configuration objects.
      _dsDef = getDatastore().datastoreDef();
      _dsAdmin = (DKDatastoreAdminICM) _dsDef.datastoreAdmin();
      _cfgMgmt = (DKConfigurationMgmtICM) _dsAdmin.configurationManagement();
      _rmCfgMgmt = _cfgMgmt.rmConfigurationMgmt();
    }
    catch (DKException e)
    {
      // DKException is rethrown unchanged so that its error id survives.
      throw e;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Other exceptions are wrapped with their message only; the cause is not attached.
      throw new DKException(e.getMessage());
    }
  }

  /**
   * Sets the datastore for the resource manager.
   *
   * @param datastore the datastore
   */
  public void setDatastore(dkDatastore datastore)
  {
    this._ds = datastore;
  }

  /**
   * Gets the datastore for the resource manager.
   *
   * @return dkDatastore
   */
  public dkDatastore getDatastore()
  {
    return this._ds;
  }

  /**
   * Sets the name of the resource manager.
   *
   * @param resourceMgrName the name of the resource manager
   */
  public void setResourceMgrName(String resourceMgrName)
  {
    this._resourceMgrName = resourceMgrName;
  }

  /**
   * Gets the name of the resource manager.
   *
   * @return the name of the resource manager
   */
  public String getResourceMgrName()
  {
    return this._resourceMgrName;
  }

  /**
   * Sets the logging component for the log.
   *
   * @param objName logging component name (COMPONENT_ALL, COMPONENT_MIGRATOR, etc). 
	 @see dkTraceLogConstants
   */
  public void setLoggingComponent(String objName)
  {
    this._loggingComponent = objName;
  }

  /**
   * Gets the logging component for the log.
   *
   * @return the logging component
   */
  public String getLoggingComponent()
  {
    return this._loggingComponent;
  }

  /**
  * Sets the level for the log.
  *
  * @param level level of logging.
  *@see dkTraceLogConstants
  */
  public void setLevel(String level) {
    this._levelInfo = level;
  }

  /**
   * Gets the level for the log.
   *
   * @return level level of logging
   */
  public String getLevel() {
    return this._levelInfo;
  }

  /**
   * Sets the output buffer size for the log file.
   *
   * @param buffer log file output buffer size.
   *
   */
  public void setBufferSize(String buffer) {
    this._outputBufferSize = buffer;
  }

  /**
   * Gets the output buffer size for the log file.
   *
   * @return output buffer size
   */
  public String getBufferSize() {
    return this._outputBufferSize;
  }

  /**
   * Sets the log file path of tracing/logging.
   *
   * @param path log file path of tracing/logging. 
   */
  public void setPath(String path) {
    this._path = path;
  }

  /**
   * Gets the log file path of tracing/logging.
   *
   * @return path log file path of tracing/logging
   */
  public String getPath() {
    return this._path;
  }

  /**
   * Sets the max size limited for each log file.
   *
   * @param maxSize maximum size per log file.
   */
  public void setMaxFileSize(String maxSize) {
    this._maxSize = maxSize;
  }

  /**
   * Gets the max size limited for each log file.
   *
   * @return maximum size per log file.
   */
  public String getMaxFileSize() {
    return this._maxSize;
  }

  /**
   * Sets the maximum number of backup files.
   *
   * @param numBackups total of number backup files.
   */
  public void setMaxNumBackups(String numBackups) {
    this._maxBackups = numBackups;
  }

  /**
   * Gets the maximum number of backup files.
   *
   * @return total of number backup files.
   */
  public String getMaxNumBackups() {
    return this._maxBackups;
  }

  /**
   * Returns a dkCollection of log properties from the specified criteria.
   *
   * @param order the action to retrieve log properties (query-log-config).
   * @param   component the log component (e.g., "*", RM)
   * @return  a dkCollection with the component, buffer size, path, level,
   * maximum file size and maximum number of backups of the log.
   * @throws DKException
   * @throws Exception
   */
  public dkCollection retrieve(String order, String component) throws DKException, Exception
  {
    return request(order, component);
  }

  /**
   * Updates the log properties.
   *
   * @param order the action to update the log properties (log-config).
   * @param component dkTraceLogConstants (e.g., COMPONENT_ALL)
   * @throws DKException
   * @throws Exception
   */
  public void update(String order, String component) throws DKException, Exception
  {
    request(order, component);
  }

  /**
   * Performs the request for retrieving or update log properties from the criteria.
   * The <code>parseXMLResponse()</code> is always checked whether a relogon is necessary.  
   *
   * @param order the action to retrieve log properties (query-log-config),
   * or to update the log properties (log-config).
   * @param component  the specified log component.
   * @return  a dkCollection with the component, buffer size, path, level,
   * maximum file size and maximum number of backups of the log.
   * @throws DKException
   * @throws Exception
   */
  private dkCollection request(String order, String component)throws DKException, Exception
  {
    //genertae xml
    _xmlRequest = genXMLRequest(order, component);
    //get xml response
    if (_rmStoreSMS == null)
      _rmStoreSMS = (DKRMStoreSMS) getRMStore();
    _xmlResponse = _rmStoreSMS.send(order, _xmlRequest,-1);
    try
    {
      //parse the xml response
      return parseXMLResponse(_xmlResponse);
    }
    catch (DKException e)
    {
      // Error 5165 is raised by parseXMLResponse when the server answers 9753, meaning the session
      // timed out. The session is renewed and the same request text is sent once more. A second
      // 5165, or any other error, propagates to the caller.
      if (e.getErrorId() == 5165)
      { //session timed out
        //relogon
        ((DKRMStoreSMS) (getRMStore())).relogon();
        //resend the request xml
        _xmlResponse = ((DKRMStoreSMS) (getRMStore())).send(order, _xmlRequest,-1);
        return parseXMLResponse(_xmlResponse);
      }
      else
      {
        throw e;
      }
    }
  }

  /**
   * Creates the XML request to perform the retrieval or update of the log properties
   * for a specified component.
   *
   * @param order the action to retrieve log properties (query-log-config) or
   * to update the log properties (log-config)
   * @param component component (COMPONENT_ALL, COMPONENT_MIGRATOR, etc)
   * @return xml, or an empty string for an unknown order or component
   */
  //package scope
  String genXMLRequest(String order, String component)
  {
    StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    xml.append(PSMSUtil.xmlBegTag("", "icmrm"));
    xml.append(PSMSUtil.xmlTagVal("  ", "order", order));
    // log-config builds the body from this object's fields and ignores the component argument. The
    // component written is getLoggingComponent().
    if (order.equalsIgnoreCase("log-config"))
    {
			if(!this.getSingleFileLog()){
				// The 4096 default applies only to the multi-file form. It is written back into
				// the field, so getBufferSize returns it afterwards.
				if ((_outputBufferSize == null) || _outputBufferSize.equals("")){
					_outputBufferSize = "4096";
				}
        xml.append(
        PSMSUtil.xmlTagValExtra(
          "      ",
          "logging",
          " ",
          "component=",
          "\"" + this.getLoggingComponent() + "\""));

        xml.append(
        PSMSUtil.xmlTagVal(
          "      ",
          "level",
          this.getLevel()));
        xml.append(
        PSMSUtil.xmlTagValExtra(
          "      ",
          "output",
          "  ",
          "bufferSize=",
          "\"" + this.getBufferSize() + "\""));
        xml.append(
        PSMSUtil.xmlTagValExtra(
          "      ",
          "file",
          "  ",
          "path=",
          "\"" + this.getPath() + "\""));
        // The circular block holds the size and backup limits and is closed before file, output
        // and logging, in that nesting order.
        xml.append(
        PSMSUtil.xmlBegTag(
          "",
          "circular"));
        xml.append(
        PSMSUtil.xmlTagVal(
          "      ",
          "maxFileSize",
          this.getMaxFileSize()));
        xml.append(
        PSMSUtil.xmlTagVal(
          "      ",
          "maxNumBackups",
          this.getMaxNumBackups()));
        xml.append(PSMSUtil.xmlEndTag("", "circular"));
        xml.append(PSMSUtil.xmlEndTag("", "file"));
        xml.append(PSMSUtil.xmlEndTag("", "output"));
        xml.append(PSMSUtil.xmlEndTag("", "logging"));
      } else{
			  // single log file
        xml.append(
          PSMSUtil.xmlTagValExtra(
            "      ",
            "logging",
            " ",
            "component=",
            "\"" + this.getLoggingComponent() + "\""));

        xml.append(
        PSMSUtil.xmlTagVal(
          "      ",
          "level",
          this.getLevel()));
        // The single-file form has no bufferSize attribute and no circular block, only the path.
        xml.append(PSMSUtil.xmlBegTag("      ", "output"));
        xml.append(
        PSMSUtil.xmlTagValExtra(
          "      ",
          "file",
          "  ",
          "path=",
          "\"" + this.getPath() + "\""));
        xml.append(PSMSUtil.xmlEndTag("", "file"));
        xml.append(PSMSUtil.xmlEndTag("", "output"));
        xml.append(PSMSUtil.xmlEndTag("", "logging"));
			}
    }
    else if (order.equalsIgnoreCase("query-log-config") && component.equalsIgnoreCase("\"*\""))
    {
      xml.append(PSMSUtil.xmlTagVaLSpecial("  ", "logging", "component=", "\"*\""));
    }
    else if (order.equalsIgnoreCase("query-log-config") && component.equalsIgnoreCase("\"AsyncRecovery\""))
    {
      xml.append(PSMSUtil.xmlTagVaLSpecial("  ", "logging", "component=", "\"AsyncRecovery\""));
    }
    else if (order.equalsIgnoreCase("query-log-config") && component.equalsIgnoreCase("\"Migrator\""))
    {
        xml.append(PSMSUtil.xmlTagVaLSpecial("  ", "logging", "component=", "\"Migrator\""));
    }
    else if (order.equalsIgnoreCase("query-log-config") && component.equalsIgnoreCase("\"Purger\""))
    {
        xml.append(PSMSUtil.xmlTagVaLSpecial("  ", "logging", "component=", "\"Purger\""));
    }
    else if (order.equalsIgnoreCase("query-log-config") && component.equalsIgnoreCase("\"Replicator\""))
    {
        xml.append(PSMSUtil.xmlTagVaLSpecial("  ", "logging", "component=", "\"Replicator\""));
    }
    else if (order.equalsIgnoreCase("query-log-config") && component.equalsIgnoreCase("\"RM\""))
    {
       xml.append(PSMSUtil.xmlTagVaLSpecial("  ", "logging", "component=", "\"RM\""));
    }
    else if (order.equalsIgnoreCase("query-log-config") && component.equalsIgnoreCase("\"Stager\""))
    {
      xml.append(PSMSUtil.xmlTagVaLSpecial("  ", "logging", "component=", "\"Stager\""));
    }
    else if (order.equalsIgnoreCase("query-log-config") && component.equalsIgnoreCase("\"Validator\""))
    {
      xml.append(PSMSUtil.xmlTagVaLSpecial("  ", "logging", "component=", "\"Validator\""));
    }
    else
    {
      // Any other order or component yields an empty string rather than an error, and request
      // still sends it.
      return "";
    }
    xml.append(PSMSUtil.xmlEndTag("", "icmrm"));
    return xml.toString();
  }

  /**
   * Parses the XML response to obtain the log properties for a specified component.
   *
   * @param xml XML  response
   * @return component dkCollection
   * @throws DKException
   * @throws Exception
   */
  //package scope
  dkCollection parseXMLResponse(String xml)
    throws DKException, Exception
  {
    // Elements are added in a fixed order that callers index by: component, buffer size, path,
    // level, max file size, max backups.
    dkCollection componentColl = new DKSequentialCollection();
    ByteArrayInputStream xmlContent =
      new ByteArrayInputStream(xml.getBytes("UTF-8"));
    InputSource xmlSource = new InputSource(xmlContent);
    // Closing a ByteArrayInputStream has no effect, so the source can still be read by the parse
    // below.
    xmlContent.close();

    try
    {
      _parser.parse(xmlSource);
    }
    catch (SAXParseException e)
    {
      // Only malformed XML becomes usage error 551, with the parser's location appended. A
      // non-numeric returncode raises NumberFormatException inside the handler, and that is not
      // caught here.
      throw new DKUsageError(
        DKMessage.getMessage(551)
          + e.getMessage()
          + PSMSUtil.getLocationString(e),
        551);
    }
    // The fields and the collection are filled before the return code is checked. On an error
    // response this object still takes on whatever values the handler holds at that point.
    String componentInfo
      = ((XMLContentHandler) _dh).getLogComponent();
    this.setLoggingComponent(componentInfo);
    componentColl.addElement(componentInfo);
    String bufferSize
      = ((XMLContentHandler) _dh).getOutPutBufferSize();
    this.setBufferSize(bufferSize);
    componentColl.addElement(bufferSize);
    String logFile
      = ((XMLContentHandler) _dh).getLogFile();
    this.setPath(logFile);
    componentColl.addElement(logFile);
    String levelInfo
      = ((XMLContentHandler) _dh).getLevel();
    this.setLevel(levelInfo);
    componentColl.addElement(levelInfo);
    
    String maxSize
      = ((XMLContentHandler) _dh).getMaxFileSize();
    this.setMaxFileSize(maxSize);
    componentColl.addElement(maxSize);
    String maxBackups
      = ((XMLContentHandler) _dh).getMaxNumBackup();
    this.setMaxNumBackups(maxBackups);
    componentColl.addElement(maxBackups);
		// A response without a maxFileSize value marks the log as a single file. That makes the
		// next log-config request use the short form, with no buffer size or circular settings.
		// Retrieve before update to keep the current layout.
		if(maxSize != null && !maxSize.equals("")){
			singleFilelog = false;
		}else{
			singleFilelog = true;
		}
		
    int returnCode = ((XMLContentHandler) _dh).getReturnCode();
    // 9753 is turned into 5165 so that request can tell a timed-out session apart from other
    // failures and retry it. Any other nonzero code becomes usage error 5162, with the server's
    // returnmsg text as the insert.
    if (returnCode == 9753)
    {
      //raise exception with refresh session id needed
      throw new DKException(
        DKMessageICM.getMessage(5165),
        5165);
    }
    else if (returnCode != 0)
    {//returnCode == ...
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert(((XMLContentHandler) _dh).getReturnMsg());
      //raise general DKUsageError
      throw new DKUsageError(
        DKMessageICM.getMessage(5162),
        5162,
        inserts);
    } //returnCode == ...
    return componentColl;
  } //parseXMLResponse()

  /**
   * A <code>SAX</code> event handler for parsing the return code, return message
   * and log properties from the returned XML.
   */
  //package scope
  static class XMLContentHandler extends DefaultHandler
  {
    /**
     * One handler instance is reused for every parse, and startDocument resets only vecObjs. A
     * response that lacks an element therefore keeps the value from the previous response.
     */
    int returnCode = 0;
    String returnMsg = "";

    Vector vecObjs = null;
    String element = "";
    StringBuffer sb;

    String name = "";
    String mgtClassName = "";
    String stgClassName = "";
    String stgGroupName = "";
    DKRMCollectionDefSMS collectionObj = null;

    String logComponent ="";
    String bufferSize ="";
    String logFile ="";
    String loglevel ="";
    String maxFileSize ="";
    String maxNumBackups ="";

    public void startDocument() throws SAXException
    {
      vecObjs = new Vector();
    }

    public void startElement(
      String uri,
      String localName,
      String qName,
      Attributes attrs)
      throws SAXException
    {
      // The text buffer restarts at every start tag, so only the text of the innermost element is
      // collected.
      sb = new StringBuffer(256);
      element = localName;
      Attributes xmlAttrs = attrs;

      if (element.equalsIgnoreCase("logging"))
      {
        // Takes the first attribute whatever its name. Elements with no attributes yield null.
        logComponent = xmlAttrs.getValue(0);
      }
      else if (element.equalsIgnoreCase("output"))
      {
        bufferSize = xmlAttrs.getValue(0);
      }
      else if (element.equalsIgnoreCase("file"))
      {
        logFile = xmlAttrs.getValue(0);
      }
    }

    public void characters(char[] ch, int start, int length)
      throws SAXException
    {
      // saves accumulated characters
      sb.append(new String(ch, start, length));
    }

    public void endElement(String uri, String localName, String qName)
      throws SAXException
    {
      // element is cleared after each end tag, so a parent's end tag finds an empty name and
      // records nothing. Only leaf elements are captured.
      if (element.equalsIgnoreCase("returncode"))
      {
        // The text is not trimmed, so whitespace around the digits makes the Integer constructor
        // throw NumberFormatException.
        returnCode = (new Integer(sb.toString())).intValue();
      }
      else if (element.equalsIgnoreCase("returnmsg"))
      {
        returnMsg = sb.toString();
      }
      else if (element.equalsIgnoreCase("level"))
      {
       loglevel = sb.toString().trim();
      }
      else if (element.equalsIgnoreCase("maxFileSize"))
      {
       maxFileSize = sb.toString().trim();
      }
      else if (element.equalsIgnoreCase("maxNumBackups"))
      {
       maxNumBackups = sb.toString().trim();
      }
      //reset the element
      element = "";
    }

    public int getReturnCode()
    {
      return returnCode;
    }

    public String getReturnMsg()
    {
      return returnMsg;
    }

    public String getLogComponent()
    {
      return logComponent;
    }

    public String getOutPutBufferSize()
    {
      return bufferSize;
    }

    public String getLogFile()
    {
      return logFile;
    }

    public String getLevel()
    {
      return loglevel;
    }

    public String getMaxFileSize()
    {
      return maxFileSize;
    }

    public String getMaxNumBackup()
    {
      return maxNumBackups;
    }
  } //XMLContentHandler

  //stores the given log properties table
  public void setAllLogProperties(java.util.Hashtable ht) throws DKException
  {
    _ht = ht;
  }

  //returns the stored log properties table
  public java.util.Hashtable getAllLogProperties() throws DKException
  {
    return _ht;
  }

  //not supported, always false
  public boolean isComponentAvailable() throws DKException
  {
    return false;
  }

  //stores the key and value of a specific property
  public void setLogProperty(String key, String value) throws DKException
  {
    _key = key;
    _value = value;
  }

  //returns the stored property value
  public String getLogProperty(String key) throws DKException
  {
    return _value;
  }

  //not supported, always false
  public boolean isLogPropertySupported(String key) throws DKException
  {
    return false;
  }

	public  boolean getSingleFileLog()
	{
		return singleFilelog;
	}
	
		public  void setSingleFileLog(boolean singleFileLog)
		{
			this.singleFilelog = singleFileLog;
		}
	
}

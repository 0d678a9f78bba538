package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKException;

import java.beans.PropertyVetoException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class <code>CMBConnectionPool</code> represents a central pool of
 * connections. The user must first create a CMBConnectionPool object and use
 * the set methods to set the properties of the pool, then call the
 * <code>getConnection()</code> method to retrieve a connection from the pool.
 * 
 * Here is a list of default values for the properties of
 * <code>CMBConnectionPool</code>:
 * 
 * <p>
 * Default values for CMBConnectionPool()<br>
 * CC2MimeURL : "" <br>
 * ConnectionType : 0 <br>
 * ServiceConnectionType : 0 <br>
 * ConnectToWorkFlow : true <br>
 * ConnectString : "" <br>
 * Configuration String : "" <br>
 * DataManagementEnabled : true <br>
 * DsType : "ICM" <br>
 * <br>
 * No default value for client URL string and Server URL string -- If
 * these attributes are used, a valid value must be provided.
 * 
 * SchemaManagementEnabled : true <br>
 * WorkflowDataManagementEnabled : true <br>
 * MaxConnections : 100 <br>
 * MaxConnectionsPerUserid : unlimited <br>
 * MaxConnectionBehavior : ERROR Condition <br>
 * MaxFreeConnectionsPerUserid : unlimited <br>
 * MaxFreeConnections : unlimited <br>
 * MaxThreadWaitTime : unlimited <br>
 * MinFreeConnections : 0 <br>
 * PortNumber : 0 <br>
 * ServicePortNumber : 0 <br>
 * RMIHostname : "" <br>
 * ServiceRMIHostname : "" <br>
 * ServerName : "" <br>
 * TimeOut : unlimited <br>
 * TraceEnabled : false <br>
 * </p>
 * 
 * <p>
 * Typical usage of the class <code>CMBConnectionPool</code> can be shown
 * below.
 * 
 * <pre>
 * CMBConnectionPool pool = new CMBConnectionPool();
 * pool.setDsType(&quot;ICM&quot;);
 * pool.setMaxConnections(2);
 * ....
 * 
 * CMBConnection conn = pool.getConnection(&quot;library1&quot;, &quot;administrator&quot;, &quot;&quot;);
 * ....
 * pool.freeConnection(conn);
 * pool.destroy();
 * </pre>
 * 
 * </p>
 * <p>
 * An alternate way to create a connection pool is to create a connection pool
 * property file, and call the static method <code>create(String
 * fileName)</code> or <code>create(Properties properties)</code> to create the
 * connection pool object.
 * 
 * <pre>
 * CMBConnectionPool pool = CMBConnectionPool.create(&quot;cp.properties&quot;);
 * CMBConnection conn = pool.getConnection(&quot;library1&quot;, &quot;administrator&quot;, &quot;&quot;);
 * ....
 * pool.freeConnection(conn);
 * pool.destroy();
 * </pre>
 * 
 * </p>
 * 
 * @see CMBConnection
 */

public class CMBConnectionPool implements CMBBaseConstant, Serializable
{
    // private connection pool properties (supports getters/setters)

    // general connection pool properties
    private int _maxFreeConnections = CMB_NO_MAX;
  
    private int _maxFreeConnectionsPerUserid = CMB_NO_MAX;
    /**
     * How long, in ms, a connection may sit in the free pool before the sweep destroys it; 0 turns
     * the sweep off.
     */
    private long _timeOut = CMB_NO_TIMEOUT;

    // properties passed on to each new connection
    private String _CC2MimeURL = "";
    private short _connectionType = 0;
    private short _serviceConnectionType = 0;
    private String _dsType = "ICM";
    private int _portNumber = 0;
    private int _servicePortNumber = 0;
    private String _RMIHostname = "";
    private String _serviceRMIHostname = "";
    private String _serverName = "";
    private boolean _traceEnabled = false;
    private boolean _dataManagementEnabled = true;    
    private boolean _schemaManagementEnabled = true;
    private boolean _workflowDataManagementEnabled = true;
    private String _clientURLString = null;
    private String _csURLString = null;
    private String _serviceClientURLString = null;
    private String _serviceCsURLString = null;    
    private String _connectString = "";
    private String _configString = "";
    private boolean _connectToWorkFlow = true;
    private CMBTraceSupport _traceSupport = null;

    // pool limits and bookkeeping
    private int _minFreeConnections = CMB_NO_MAX;
    private int _maxConnections = 100;
    private int _maxConnectionsPerUserid = CMB_NO_MAX;
    private int _maxConnectionBehavior = CMB_MAX_CONNECTIONS_ERROR;
    /**
     * Copied into each waiting thread's ThreadInfo when it queues, so changing it later does not
     * affect threads already waiting.
     */
    private long _maxThreadWaitTime = CMB_NO_TIMEOUT;
    private Vector _waitListeners = new Vector();
    private WaitTimeThread _waitTimeThread = null;
    /**
     * Holds one ThreadInfo per thread queued in _waitForConnection, in arrival order.
     */
    private Vector _waitingThreads = new Vector(100);
    /**
     * The initial capacities read _maxConnections, so it must stay declared above these lines.
     * _allConnections holds every connection created and not yet destroyed, checked out or free.
     * _freePool holds the free ones, oldest first.
     */
    private Vector _allConnections = new Vector(_maxConnections);
    private Vector _freePool = new Vector(_maxConnections);

    private TimeoutThread _timeoutThread = new TimeoutThread();
    private long POLLING_INTERVAL = 30000; //half a minute
    /**
     * Guards only _sessionId, so session ids can be drawn without the pool locks.
     */
    Object _sessionLock = new Object();
    private int _sessionId = 1;

    public static int CMB_MAX_CONNECTIONS_ERROR = 0;
    public static int CMB_MAX_CONNECTIONS_QUEUE = 1;
    /**
     * 0 means no limit for the count limits and no timeout for the time limits.
     */
    public static int CMB_NO_MAX = 0;
    public static int CMB_NO_TIMEOUT = 0;

    private static final String copyright =
        "Acme Confidential\n"
            + "OCO Source Materials\n"
            + "\n"
            + "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(c ) Copyright Acme Corp. 1998,2004.\n"
            + "\n"
            + "The source code for this program is not published or otherwise divested of its trade secrets, \n"
            + "irrespective of what has been deposited with the U.S. Copyright Office.\n";

    public CMBConnectionPool()
    {
        // The trace support must exist before setTraceEnabled, which fires through it without
        // checking _traceEnabled.
        _traceSupport = new CMBTraceSupport(this);
        if (com.ibm.mm.beans.CMBTraceSupport.isForceTraceEnabled())
            setTraceEnabled(true);
    }

    /**
     * Write the connection pool properties to a file
     * 
     * @param fileName name of the file to which the properties will be written
     * 
     * @throws FileNotFoundException
     * @throws IOException
     * @throws CMBException
     */
    public void writeProperties(String fileName) throws CMBException, FileNotFoundException, IOException
    {
        String strHeader = "Default CMBConnectionPool proerties file";
        Properties properties = new Properties();

        // The keys written here are the ones create(Properties) reads, so a written file can
        // recreate the pool.
        properties.setProperty("ConnectToWorkFlow", "" + getConnectToWorkFlow());
        properties.setProperty("MaxConnections", "" + getMaxConnections());
        properties.setProperty("MaxConnectionsPerUserid", "" + getMaxConnectionsPerUserid());
        properties.setProperty("MaxConnectionBehavior", "" + getMaxConnectionBehavior());
        properties.setProperty("MaxFreeConnections", "" + getMaxFreeConnections());
        properties.setProperty("MaxFreeConnectionsPerUserid", "" + getMaxFreeConnectionsPerUserid());
        properties.setProperty("MaxThreadWaitTime", "" + getMaxThreadWaitTime());
        properties.setProperty("MinFreeConnections", "" + getMinFreeConnections());
        properties.setProperty("TimeOut", "" + getTimeOut());
        properties.setProperty("CC2MimeURL", getCC2MimeURL());

        properties.setProperty("ConnectionType", "" + getConnectionType());
        properties.setProperty("ServiceConnectionType", "" + getServiceConnectionType());
        // Null strings are skipped because Properties does not accept null values.
        if (getDsType() != null)
            properties.setProperty("DsType", getDsType());

        properties.setProperty("PortNumber", "" + getPortNumber());
        if (getRMIHostname() != null)
            properties.setProperty("RMIHostname", getRMIHostname());
        properties.setProperty("ServicePortNumber", "" + getServicePortNumber());
        if( getServiceRMIHostname() != null)
            properties.setProperty("ServiceRMIHostname", getServiceRMIHostname());
        if (getServerName() != null)
            properties.setProperty("ServerName", getServerName());

        properties.setProperty("TraceEnabled", "" + getTraceEnabled());
        properties.setProperty("DataManagementEnabled", "" + getDataManagementEnabled());
        properties.setProperty("WorkflowDataManagementEnabled", "" + getWorkflowDataManagementEnabled());
        properties.setProperty("SchemaManagementEnabled", "" + getSchemaManagementEnabled());

        if (getClientURLString() != null)
            properties.setProperty("ClientURLString", getClientURLString());
        if( getServiceClientURLString() != null)
            properties.setProperty("ServiceClientURLString", getServiceClientURLString());
        if (getCsURLString() != null)
            properties.setProperty("CsURLString", getCsURLString());
        if( getServiceCsURLString() != null)
            properties.setProperty("ServiceCsURLString", getServiceCsURLString());
        if (getConnectString() != null)
            properties.setProperty("ConnectString", getConnectString());
        if (_configString != null)
            properties.setProperty("ConfigurationString", _configString);

        FileOutputStream outputStream = null;
        try
        {
            outputStream = new FileOutputStream(fileName);
            // The stream is closed in the finally block even when store fails, and the exception
            // still propagates.
            properties.store(outputStream, strHeader);
        }
        finally
        {
            if (outputStream != null)
                outputStream.close();
        }
    }

    /**
     * Create a connection pool from a property file.
     * 
     * @param fileName name of the property file
     * 
     * @return connection pool
     * 
     * @throws FileNotFoundException
     * @throws IOException
     * @throws CMBException
     */
    public static final CMBConnectionPool create(String fileName) throws CMBException, FileNotFoundException, IOException
    {
        Properties properties = new Properties();
        FileInputStream inputStream = null;
        try
        {
            inputStream = new FileInputStream(fileName);
            // The stream is closed even when load fails, and the exception still propagates.
            properties.load(inputStream);
        }
        finally
        {
            if (inputStream != null)
                inputStream.close();
        }
        return CMBConnectionPool.create(properties);
    }

    /**
     * Create a connection pool from a property object.
     * 
     * @param properties property object for connection pool
     * 
     * @return connection pool
     * 
     * @throws CMBException
     */
  
    public static final CMBConnectionPool create(Properties properties) throws CMBException
    {
        CMBConnectionPool pool = new CMBConnectionPool();
        String value = null;

        if (null == properties)
        {
            throw new IllegalArgumentException("properties");
        }

        // CMBConnectionPool
        value = properties.getProperty("ConnectToWorkFlow");
        // Keys missing from the properties leave the defaults in place. Numeric values go through
        // Integer.parseInt, so a malformed value throws NumberFormatException. Values beyond the
        // int range fail too, even for the long-valued TimeOut and MaxThreadWaitTime.
        if (null != value)
            pool.setConnectToWorkFlow("true".equalsIgnoreCase(value));
        value = properties.getProperty("MaxConnections");
        if (null != value)
            pool.setMaxConnections(Integer.parseInt(value));
        value = properties.getProperty("MaxConnectionsPerUserid");
        if (null != value)
            pool.setMaxConnectionsPerUserid(Integer.parseInt(value));
        value = properties.getProperty("MaxConnectionBehavior");
        if (null != value)
            pool.setMaxConnectionBehavior(Integer.parseInt(value));
        value = properties.getProperty("MaxFreeConnections");
        if (null != value)
            pool.setMaxFreeConnections(Integer.parseInt(value));
        value = properties.getProperty("MaxFreeConnectionsPerUserid");
        if (null != value)
            pool.setMaxFreeConnectionsPerUserid(Integer.parseInt(value));
        value = properties.getProperty("MaxThreadWaitTime");
        if (null != value)
            pool.setMaxThreadWaitTime(Integer.parseInt(value));
        value = properties.getProperty("MinFreeConnections");
        if (null != value)
            pool.setMinFreeConnections(Integer.parseInt(value));
        value = properties.getProperty("TimeOut");
        // A nonzero TimeOut starts the timeout thread here, as setTimeOut does.
        if (null != value)
            pool.setTimeOut(Integer.parseInt(value));

        value = properties.getProperty("CC2MimeURL");
        if (null != value)
            pool.setCC2MimeURL(value);

        value = properties.getProperty("ConnectionType");
        // The int is cast to short, so out-of-range values wrap: 70000 becomes 4464.
        if (null != value)
            pool.setConnectionType((short) Integer.parseInt(value));

        value = properties.getProperty("ServiceConnectionType");
        if (null != value)
            pool.setServiceConnectionType((short) Integer.parseInt(value));

        value = properties.getProperty("DsType");
        if (null != value)
            pool.setDsType(value);

        value = properties.getProperty("PortNumber");
        if (null != value)
            pool.setPortNumber(Integer.parseInt(value));

        value = properties.getProperty("RMIHostname");
        if (null != value)
            pool.setRMIHostname(value);
            
        value = properties.getProperty("ServicePortNumber");
        if (null != value)
            pool.setServicePortNumber(Integer.parseInt(value));
            
        value = properties.getProperty("ServiceRMIHostname");
        if (null != value)
            pool.setServiceRMIHostname(value);

        value = properties.getProperty("ServerName");
        if (null != value)
            pool.setServerName(value);

        // Boolean keys count as true only for "true" in any case. Any other text means false.
        value = properties.getProperty("TraceEnabled");
        // TraceEnabled is applied after most settings, so the setters before it are traced only
        // when trace is forced on in the constructor.
        if (null != value)
            pool.setTraceEnabled(value.equalsIgnoreCase("true"));
        value = properties.getProperty("DataManagementEnabled");
        if (null != value)
            pool.setDataManagementEnabled(value.equalsIgnoreCase("true"));
        value = properties.getProperty("WorkflowDataManagementEnabled");
        if (null != value)
            pool.setWorkflowDataManagementEnabled(value.equalsIgnoreCase("true"));

        value = properties.getProperty("SchemaManagementEnabled");
        if (null != value)
            pool.setSchemaManagementEnabled(value.equalsIgnoreCase("true"));

        value = properties.getProperty("ClientURLString");
        if (null != value)
            pool.setClientURLString(value);

        value = properties.getProperty("ServiceClientURLString");
        if (null != value)
            pool.setServiceClientURLString(value);

        value = properties.getProperty("CsURLString");
        if (null != value)
            pool.setCsURLString(value);

        value = properties.getProperty("ServiceCsURLString");
        if (null != value)
            pool.setServiceCsURLString(value);

        value = properties.getProperty("ConnectString");
        if (null != value)
            pool.setConnectString(value);
            
        value = properties.getProperty("ConfigurationString");
        if (null != value)
        	pool.setConfigurationString(value);

        return pool;
    }

    /**
     * Add a <code>CMBGetConnectionWaitListener</code> to listen to a possible
     * wait for connection from this pool.
     * 
     * @param listener the listener to be added.
     */
    public void addCMBGetConnectionWaitListener(CMBGetConnectionWaitListener listener)
    {
        _waitListeners.addElement(listener);
    }

    /**
     * Removes a <code>CMBGetConnectionWaitListener</code> from this pool.
     * 
     * @param listener the listener to be removed from this pool.
     */
    public void removeCMBGetConnectionWaitListener(CMBGetConnectionWaitListener listener)
    {
        _waitListeners.removeElement(listener);
    }

    /**
     * Set the server configuration string that is passed on to each new connection.
     * 
     * @param configString
     * @throws CMBException
     */
    public synchronized void setConfigurationString(String configString) throws CMBException
    {
		if (_traceEnabled)
		{
			_traceSupport.fireCMBTraceEnter("setConfigurationString=" + configString);
		}
		_configString = configString;
		if (_traceEnabled)
		{
			_traceSupport.fireCMBTraceExit("setConfigurationString");
		}
    }

    /**
     * Free each connection in pool.
     * 
     * @throws CMBException
     */
    public void clearConnections() throws CMBException
    {
        _traceSupport.fireCMBTraceEnter("clearConnections");
        _clearFreePool();
        _traceSupport.fireCMBTraceExit("clearConnections");
    }

    public synchronized void setConnectToWorkFlow(boolean bConnect)
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setConnectToWorkFlow=" + bConnect);
        }
        _connectToWorkFlow = bConnect;

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setConnectToWorkFlow");
        }
    }

    public synchronized boolean getConnectToWorkFlow()
    {
        return _connectToWorkFlow;
    }

    public int getMaxConnections()
    {
        return _maxConnections;
    }

    public synchronized void setMaxConnections(int maxConnections)
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setMaxConnections =" + maxConnections);
        }
        // Lowering the limit discards the free connections but leaves checked-out ones, so the
        // total can stay above the new limit until they are freed. Raising it only grows the
        // capacity of the two vectors.
        if (_maxConnections > maxConnections)
            _clearFreePool();
        else if (_maxConnections < maxConnections)
        {
            _allConnections.ensureCapacity(maxConnections);
            _freePool.ensureCapacity(maxConnections);
        }
        _maxConnections = maxConnections;
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setMaxConnections");
        }
    }

    public int getMaxConnectionsPerUserid()
    {
        return _maxConnectionsPerUserid;
    }

    public synchronized void setMaxConnectionsPerUserid(int maxConnectionsPerUserid)
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setMaxConnectionsPerUserid =" + maxConnectionsPerUserid);
        }
        _maxConnectionsPerUserid = maxConnectionsPerUserid;
        // Changing a pool limit or a setting that new connections are made with discards the free
        // connections, so later connections use the new value. Checked-out connections are not
        // affected.
        _clearFreePool();
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setMaxConnectionsPerUserid");
        }
    }

    public int getMaxConnectionBehavior()
    {
        return _maxConnectionBehavior;
    }

    public synchronized void setMaxConnectionBehavior(int maxConnectionBehavior)
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setMaxConnectionsBehavior =" + maxConnectionBehavior);
        }
        _maxConnectionBehavior = maxConnectionBehavior;
        _clearFreePool();
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setMaxConnectionsBehavior");
        }
    }

    public int getMaxFreeConnections()
    {
        return _maxFreeConnections;
    }

    public synchronized void setMaxFreeConnections(int maxFreeConnections)
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setMaxFreeConnections =" + maxFreeConnections);
        }
        _maxFreeConnections = maxFreeConnections;
        _clearFreePool();
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setMaxFreeConnections");
        }
    }

    public int getMaxFreeConnectionsPerUserid()
    {
        return _maxFreeConnectionsPerUserid;
    }

    public synchronized void setMaxFreeConnectionsPerUserid(int maxFreeConnectionsPerUserid)
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setMaxFreeConnectionsPerUserid =" + maxFreeConnectionsPerUserid);
        }
        _maxFreeConnectionsPerUserid = maxFreeConnectionsPerUserid;
        _clearFreePool();
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setMaxFreeConnectionsPerUserid");
        }
    }

    public long getMaxThreadWaitTime()
    {
        return _maxThreadWaitTime;
    }

    public synchronized void setMaxThreadWaitTime(long maxThreadWaitTime)
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setMaxThreadWaitTime =" + maxThreadWaitTime);
        }
        _maxThreadWaitTime = maxThreadWaitTime;
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setMaxThreadWaitTime");
        }
    }

    public synchronized int getMinFreeConnections()
    {
        return _minFreeConnections;
    }

    public synchronized void setMinFreeConnections(int minFreeConnections)
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setMinFreeConnections =" + minFreeConnections);
        }
        _minFreeConnections = minFreeConnections;
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setMinFreeConnections");
        }
    }

    public long getTimeOut()
    {
        return _timeOut;
    }

    public synchronized void setTimeOut(long timeOut)
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setTimeOut =" + timeOut);
        }
        _timeOut = timeOut;
        _clearFreePool();

        // A nonzero timeout starts the sweeping thread if it is not running, and 0
        // (CMB_NO_TIMEOUT) stops it.
        if ((_timeOut != 0L) && (!_timeoutThread.isAlive()))
        {
            // a finished thread cannot be started again
            if (_timeoutThread.getState() == Thread.State.TERMINATED)
                _timeoutThread = new TimeoutThread();
            _timeoutThread._terminate = false;
            _timeoutThread.start();
        }
        else if ((_timeOut == 0L) && (_timeoutThread.isAlive()))
        {
            // _terminate is set before the interrupt so the thread leaves its loop once the sleep
            // is cut short.
            _timeoutThread._terminate = true;
            _timeoutThread.interrupt();
        }
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setTimeOut");
        }
    }

    public String getCC2MimeURL()
    {
        return _CC2MimeURL;
    }

    public synchronized void setCC2MimeURL(String CC2MimeURL)
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setCC2MimeURL=" + CC2MimeURL);
        }

        _CC2MimeURL = CC2MimeURL;

        _clearFreePool();

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setCC2MimeURL");
        }
    }

    public short getConnectionType()
    {
        return _connectionType;
    }

    public synchronized void setConnectionType(short type)
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setConnectionType=" + type);
        }

        _connectionType = type;

        _clearFreePool();

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setConnectionType");
        }
    }

    public short getServiceConnectionType()
    {
        return _serviceConnectionType;
    }

    public synchronized void setServiceConnectionType(short type)
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setServiceConnectionType=" + type);
        }
        _serviceConnectionType = type;
        _clearFreePool();
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setServiceConnectionType");
        }
    }    

    public String getDsType()
    {
        return _dsType;
    }

    public synchronized void setDsType(String dsType)
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setDsType=" + dsType);
        }

        _dsType = dsType;

        _clearFreePool();

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setDsType");
        }
    }

    public int getPortNumber()
    {
        return _portNumber;
    }

    public synchronized void setPortNumber(int port)
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setPortNumber=" + port);
        }

        _portNumber = port;

        _clearFreePool();

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setPortNumber");
        }
    }

    public String getRMIHostname()
    {
        return _RMIHostname;
    }

    public synchronized void setRMIHostname(String rmiHostname)
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setRMIHostname=" + rmiHostname);
        }

        _RMIHostname = rmiHostname;

        _clearFreePool();

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setRMIHostname");
        }
    }

    public int getServicePortNumber()
    {
        return _servicePortNumber;
    }

    public synchronized void setServicePortNumber(int servicePort)
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setServicePortNumber=" + servicePort);
        }
        _servicePortNumber = servicePort;
        _clearFreePool();
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setServicePortNumber");
        }
    }

    public String getServiceRMIHostname()
    {
        return _serviceRMIHostname;
    }

    public synchronized void setServiceRMIHostname(String serviceRMIHostname)
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setServiceRMIHostame=" + serviceRMIHostname);
        }
        _serviceRMIHostname = serviceRMIHostname;
        _clearFreePool();
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setServiceRMIHostame");
        }
    }

    public String getServerName()
    {
        return _serverName;
    }

    public synchronized void setServerName(String serverName)
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setServerName=" + serverName);
        }

        _serverName = serverName;

        _clearFreePool();

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setServerName");
        }
    }

    public boolean getTraceEnabled()
    {
        return _traceEnabled;
    }

    public boolean isTraceEnabled()
    {
        return _traceEnabled;
    }

    public synchronized void setTraceEnabled(boolean traceEnabled)
    {
        // The enter and exit events are fired regardless of _traceEnabled.
        _traceSupport.fireCMBTraceEnter("setTraceEnabled=" + traceEnabled);

        _traceEnabled = traceEnabled;

        _traceSupport.fireCMBTraceExit("setTraceEnabled");
    }

    public synchronized void addCMBTraceListener(CMBTraceListener listener)
    {

        _traceSupport.addCMBTraceListener(listener);

    }

    public synchronized void removeCMBTraceListener(CMBTraceListener listener)
    {

        _traceSupport.removeCMBTraceListener(listener);
    }

    public boolean getDataManagementEnabled()
    {
        return _dataManagementEnabled;
    }

    public synchronized void setDataManagementEnabled(boolean enable)
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setDataManagementEnabled=" + enable);
        }

        _dataManagementEnabled = enable;

        _clearFreePool();

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setDataManagementEnabled");
        }
    }
    
    public boolean getWorkflowDataManagementEnabled()
    {
        return _workflowDataManagementEnabled;
    }

    public boolean isWorkflowDataManagementEnabled()
    {
        return _workflowDataManagementEnabled;
    }

    public synchronized void setWorkflowDataManagementEnabled( boolean enable)
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setWorkflowDataManagementEnabled=" + enable);
        }
        _workflowDataManagementEnabled = enable;
        _clearFreePool();
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setWorkflowDataManagementEnabled");
        }
    }  

    public boolean getSchemaManagementEnabled()
    {
        return _schemaManagementEnabled;
    }

    public synchronized void setSchemaManagementEnabled(boolean enable)
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setSchemaManagementEnabled=" + enable);
        }

        _schemaManagementEnabled = enable;

        _clearFreePool();

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setSchemaManagementEnabled");
        }
    }

    public String getClientURLString()
    {
        return _clientURLString;
    }

    public synchronized void setClientURLString(String clientURLString)
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setClientURLString=" + clientURLString);
        }

        // Changing this, the other URL strings, the connect string or the configuration string
        // does not discard free connections. Those keep the old value until they are destroyed.
        _clientURLString = clientURLString;

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setClientURLString");
        }
    }
    
    /**
     * 
     * @return _serviceClientURLString
     */
    public String getServiceClientURLString()
    {
        return _serviceClientURLString;
    }

    public synchronized void setServiceClientURLString(String serviceClientURLString)
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setServiceClientURLString=" + serviceClientURLString);
        }
        _serviceClientURLString = serviceClientURLString;
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setServiceClientURLString");
        }
    }    

    public String getCsURLString()
    {
        return _csURLString;
    }

    public synchronized void setCsURLString(String csURLString)
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setCsURLString=" + csURLString);
        }

        _csURLString = csURLString;

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setCsURLString");
        }
    }
    
    public String getServiceCsURLString()
    {
        return _serviceCsURLString;
    }

    public synchronized void setServiceCsURLString(String serviceCsURLString)
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setServiceCsURLString=" + serviceCsURLString);
        }

        _serviceCsURLString = serviceCsURLString;

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setServiceCsURLString");
        }
    }    

    public String getConnectString()
    {
        return _connectString;
    }

    public synchronized void setConnectString(String connectString)
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("setConnectString=" + connectString);
        }

        _connectString = connectString;

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceExit("setConnectString");
        }
    }

    /**
     * Release all connections to the server.
     */
  
    public synchronized void destroy()
    {

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("destroy");
            _traceSupport.fireCMBTrace("Destroying and disconnecting all connections in pool");
        }

        // Only free connections are disconnected here, and no waiting thread is notified.
        // Checked-out ones stay in _allConnections and go through freeConnection when they are
        // returned. elementAt(0) is used each time because _destroyConnection removes the element.
        synchronized (_freePool)
        {
            while (_freePool.size() > 0)
                _destroyConnection((CMBConnection) _freePool.elementAt(0), false);
        }

        //Set the terminate instance variables for the timeout thread and the wait thread
        //and interrupt any of their sleep calls so they'll exit gracefully
        if (_timeoutThread.isAlive())
        {
            _timeoutThread._terminate = true;
            _timeoutThread.interrupt();
        }
        if (_waitTimeThread != null && _waitTimeThread.isAlive())
        {
            _waitTimeThread._terminate = true;
            _waitTimeThread.interrupt();
        }
        //cycle through all waiting threads and notify them to exit the pool
        // at this time, who ever wants a connection, would get a null or cannot create one.
        synchronized (_waitingThreads)
        {
            int index = 0;
            while (index < _waitingThreads.size())
            {
                    CMBConnectionPool.ThreadInfo threadInfo = (CMBConnectionPool.ThreadInfo) _waitingThreads.elementAt(index);
                synchronized (threadInfo)
                {                            
                      // Threads that already hold a connection are left to take it. The others are
                      // removed and woken with none, so _waitForConnection fails them with
                      // CMB_REQUEST_FAILED. index only advances past entries that stay, because a
                      // removal shifts the rest down.
                      if (threadInfo.getConnection() == null)
                    {
                        _waitingThreads.removeElement(threadInfo);
                        threadInfo.notify();
                        continue;
                    }
                    else 
                    {
                        index++;
                    }
                }
            }
        }
 

        if (_traceEnabled)
            _traceSupport.fireCMBTraceExit("destroy");

    }

    /**
     * Invalidate all connections currently in the pool.
     * 
     * Marks all connections the pool knows about as dirty, closes all pooled
     * connections.
     */
 
    public synchronized void invalidatePool()
    {
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("CMBConnectionPool.invalidatePool");
            _traceSupport.fireCMBTrace("Marking all current connections for destruction upon return to the pool");
        }
        // marks all connections dirty and closes the free ones
        CMBConnection[] connections;
        synchronized (_waitingThreads)
        {
            synchronized (_freePool)
            {
                synchronized (_allConnections)
                {
                    // Marking every connection dirty makes freeConnection destroy the checked-out
                    // ones when they come back. Free ones are destroyed now, with notification, so
                    // waiting threads can get fresh connections. Those are created after the
                    // marking and stay clean. Both loops run over copies because destruction and
                    // creation change the live lists.
                    connections = (CMBConnection[])_allConnections.toArray(new CMBConnection[0]);
                    for (int i = 0; i < connections.length; i++)
                    {
                        connections[i].setDirty();
                    }

                    CMBConnection[] free = (CMBConnection[])_freePool.toArray(new CMBConnection[0]);
                    for (int i = 0; i < free.length; i++)
                    {
                        _destroyConnection(free[i], true);
                    }
                }
            }
        }
        if (_traceEnabled)
            _traceSupport.fireCMBTraceExit("CMBConnectionPool.invalidatePool");
    }

    /**
     * Gets a connection to the server. The connection is obtained from the
     * connection pool if it is in the free connection list,
     * otherwise a new connection is created.
     * 
     * @param userid User ID
     * @param password User password
     * @return connection which is not null.
     * 
     * @throws CMBException Generic CM exception
     * @throws CMBGetConnectionFailedException Connection exception
     * @throws PropertyVetoException
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.IllegalAccessException
     * @throws java.lang.InstantiationException
     * @throws java.net.MalformedURLException
     * @throws java.lang.NoClassDefFoundError
     * @throws java.lang.Exception
     */
    public CMBConnection getConnection(String userid, String password) throws Exception, CMBException, PropertyVetoException, ClassNotFoundException,
        IllegalAccessException, InstantiationException, MalformedURLException, java.lang.NoClassDefFoundError
    {
        // Uses the pool's server name as it is at the time of the call, and sessionId 0, so no
        // session is preferred.
        return getConnection(_serverName, userid, password, 0, null);
    }

    /**
     * Either get an existing connection in the pool or create a new connection.
     * 
     * @param serverName connect to the server with this serverName
     * @param userid User ID
     * @param password User password
     * @return connection which is not null.
     * 
     * @throws CMBException Generic CM exception
     * @throws PropertyVetoException
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.IllegalAccessException
     * @throws java.lang.InstantiationException
     * @throws java.net.MalformedURLException
     * @throws java.lang.NoClassDefFoundError
     * @throws java.lang.Exception
     */
    public CMBConnection getConnection(String serverName, String userid, String password) throws Exception, CMBException, PropertyVetoException,
        ClassNotFoundException, IllegalAccessException, InstantiationException, MalformedURLException, java.lang.NoClassDefFoundError
    {
        return getConnection(serverName, userid, password, 0, null);
    }

    /**
     * Either get an existing connection in the pool or create a new connection
     * using a credential object.
     * 
     * @param serverName connect to the server with this serverName
     * @param credential credential object to be used to create connection to server
     * @return connection which is not null.
     * 
     * @throws CMBException Generic CM exception
     * @throws PropertyVetoException
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.IllegalAccessException
     * @throws java.lang.InstantiationException
     * @throws java.net.MalformedURLException
     * @throws java.lang.NoClassDefFoundError
     * @throws java.lang.Exception
     */
    public CMBConnection getConnectionWithCredential(String serverName, Object credential) throws Exception, CMBException, PropertyVetoException,
        ClassNotFoundException, IllegalAccessException, InstantiationException, MalformedURLException, java.lang.NoClassDefFoundError
    {
        CMBConnection connection = null;

        if (_traceEnabled)
            _traceSupport.fireCMBTraceEnter("CMBConnectionPool.getConnectionWithCredential");

        // With DsType "Fed", the credential is turned into a mapped userid and password and the
        // ordinary password path is used. That branch returns before the exit trace.
        if (_dsType.equals("Fed"))
        {
            DKAuthenticationData auth = new DKAuthenticationData();
            auth.setCredential(credential);
            return getConnection(serverName, auth.getMappedUserid(), auth.getMappedPassword());
        }
        else
        {
            // Here the credential must be a String. Its userid is used with an empty password,
            // which _connectionUsable does not compare for credential requests.
            connection = getConnection(serverName, PCredentialCheck.getUsername((String) credential), "", 0, credential);
        }

        if (_traceEnabled)
            _traceSupport.fireCMBTraceExit("CMBConnectionPool.getConnectionWithCredential");

        return connection;
    }

    /**
     * Gets a connection to the server given the userid, password and a
     * sessionId. A sessionId of 0 is not matched against anything. Higher
     * values of sessionId first look for a free connection holding that
     * sessionId; otherwise any usable connection is returned.
     * 
     * @param userid User ID
     * @param password User password
     * @param sessionId sessionId
     * @return connection which is not null.
     * 
     * @throws CMBException Generic CM exception
     * @throws CMBGetConnectionFailedException Connection exception
     * @throws PropertyVetoException
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.IllegalAccessException
     * @throws java.lang.InstantiationException
     * @throws java.net.MalformedURLException
     * @throws java.lang.NoClassDefFoundError
     * @throws Exception
     */
    public CMBConnection getConnection(String userid, String password, int sessionId) throws Exception, CMBException, PropertyVetoException,
        ClassNotFoundException, IllegalAccessException, InstantiationException, MalformedURLException, java.lang.NoClassDefFoundError
    {
        return getConnection(_serverName, userid, password, sessionId, null);
    }

    /**
     * Get connection handling, with or without a credential specified. This
     * common method is called by the other getConnection versions such as
     * <code>getConnectionWithCredential()</code>.
     *
     * @param serverName connect to the server with this serverName
     * @param userid User ID
     * @param password User password
     * @param sessionId sessionId
     * @param credential when this value is not null, the credential object is used for connection handling
     * @return connection which is not null.
     * 
     * @throws CMBException
     * @throws CMBGetConnectionFailedException
     * @throws PropertyVetoException
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws MalformedURLException
     * @throws NoClassDefFoundError
     * @throws Exception
     * @see CMBConnection#validateAndReconnect()
     */
    CMBConnection getConnection(String serverName, String userid, String password, int sessionId, Object credential) throws Exception, CMBException,
        PropertyVetoException, ClassNotFoundException, IllegalAccessException, InstantiationException, MalformedURLException, java.lang.NoClassDefFoundError
    {
        CMBConnection connObj = null;
        
        while (connObj == null)
        {
    	    connObj = _getConnection(serverName, userid, password, sessionId, credential);
    	    // Only with DsType "ICM" is a connection validated before it is handed out. One that
    	    // fails validateAndReconnect is destroyed, with notification, and the loop asks for
    	    // another. So the caller only gets a connection that passed validation.
    	    if (null!=connObj && _dsType.equals ("ICM"))
    	    {
	    	    try 
	    	    {
			        connObj.validateAndReconnect ();
	    	    }
	    	    catch (CMBException e)
	    	    {
	    		    _destroyConnection(connObj, true);
	    		    connObj = null;
	    	    }
    	    }
        }
        
        return connObj;
    }
    
    private CMBConnection _getConnection(String serverName, String userid, String password, int sessionId, Object credential) throws Exception, CMBException,
        PropertyVetoException, ClassNotFoundException, IllegalAccessException, InstantiationException, MalformedURLException, java.lang.NoClassDefFoundError
    {
        // Returns a free matching connection, a newly created one when the limits allow, or one
        // obtained by waiting. It throws CMBGetConnectionFailedException when the limit is reached
        // under CMB_MAX_CONNECTIONS_ERROR.
        CMBConnection connection = null;

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("CMBConnectionPool._getConnection");
            _traceSupport.fireCMBTraceDebug("CMBConnectionPool._getConnection", "userid=" + userid);
            _traceInternals("CMBConnectionPool._getConnection");
        }

        boolean credentialFound = false; // process credential based connection
        if (credential != null)
            credentialFound = true;


        // Lock order used throughout the pool: this pool, then _waitingThreads, then _freePool,
        // then _allConnections, then a ThreadInfo. Any new locking has to follow the same order to
        // avoid deadlock.
        synchronized (this)
        {
            CMBConnection foundConn = _findConnectionInPool(serverName, userid, password, sessionId, credential);

            if (foundConn != null)
            {
                if (_traceEnabled)
                {
                    _traceSupport.fireCMBTraceDebug("CMBConnectionPool._getConnection", "Connection " + foundConn.hashCode() + " found in pool.");
                    _traceInternals("CMBConnectionPool._getConnection");
                    _traceSupport.fireCMBTraceExit("CMBConnectionPool._getConnection");
                }
                return foundConn;
            }


            // see if we can create a new one
            synchronized (_waitingThreads)
            {
                synchronized (_allConnections)
                {

                    _traceInternals("Checking to see if we can create new connection");

                    // The limit check and the creation both run while _waitingThreads and
                    // _allConnections are locked. So the counts checked against the limits cannot
                    // change before the new connection is added.
                    if (_okToCreateConnection(serverName, userid, password, credentialFound))
                    {
                        foundConn = _createConnection(serverName, userid, password, credential);
                        if (_traceEnabled)
                        {
                            _traceSupport.fireCMBTraceDebug("CMBConnectionPool._getConnection", "New connection " + foundConn.hashCode()
                                + " created.");
                            _traceInternals("CMBConnectionPool._getConnection");
                            _traceSupport.fireCMBTraceExit("CMBConnectionPool._getConnection");
                        }
                        return foundConn;
                    }
                } // else fall through to queue thread or throw exception
            }
        }

        // can't immediately create a new connection so let's see if we want
        // to queue or throw an exception.
        if (_maxConnectionBehavior == CMB_MAX_CONNECTIONS_ERROR)
        {
            // Under CMB_MAX_CONNECTIONS_ERROR the caller is refused at once. Any other behavior
            // value makes the caller queue.
            if (_traceEnabled)
            {
                _traceSupport.fireCMBTraceDebug("CMBConnectionPool._getConnection", "Throwing CMBGetConnectionFailedException(REFUSED) - max pool size reached");
                _traceInternals("CMBConnectionPool._getConnection");
            }
            throw new CMBGetConnectionFailedException(CMBResourceCenter.getMessageString("MID_CONNECTION_FAILED") + ": CMB_MAX_CONNECTIONS_ERROR",
                CMBGetConnectionFailedException.CMB_REQUEST_REFUSED);
        }
        else
        {
            if (_traceEnabled)
                _traceSupport.fireCMBTraceDebug("CMBConnectionPool._getConnection", "Max pool size reached, must wait for connection");
            // The wait happens only after the monitor on this pool has been released.
            // freeConnection and destroy are synchronized on the pool, so they could not run to
            // wake this thread if the monitor were still held.
            connection = _waitForConnection(userid, password, serverName, credential);
            if (_traceEnabled)
            {
                if (connection != null)
                    _traceSupport.fireCMBTraceDebug("CMBConnectionPool._getConnection", "Got connection " + connection.hashCode() + " after waiting");
                _traceInternals("CMBConnectionPool._getConnection");
                _traceSupport.fireCMBTraceExit("CMBConnectionPool._getConnection");
            }
            return connection;
        }
    }

    private boolean _okToCreateConnection(String serverName, String userid, String password, boolean credentialFound)
    {
        // Decides whether a new connection may be made now. Callers hold _waitingThreads and
        // _allConnections, so the counts stay stable until the connection is added.
        boolean okToCreate = false;
        _traceSupport.fireCMBTraceEnter("_okToCreateConnection");

        if (_maxConnectionsPerUserid == CMB_NO_MAX)
        {
            if (_maxConnections == CMB_NO_MAX)
                okToCreate = true;
            else
            { // only check against max total sockets
                // Without a per-userid limit, queued threads count against the total, so a new
                // request cannot overtake them. With _maxConnections 10, 8 connections and 2
                // waiting threads, 8 + 2 is not below 10, so the caller has to queue.
                if (_allConnections.size() + _waitingThreads.size() < _maxConnections)
                    okToCreate = true;
                else
                {
                    if (_traceSupport.traceLog().isEnabled(1))
                    {
                        _traceSupport.fireCMBTraceDebug("_okToCreateConnection",
                            "AllConnections + waitingThreads >= max connections, must wait for connection");
                    }
                }
            }
        }
        else
        { // handle where there is a max per userid was set
            // Both counts compare the userid exactly. Matching a connection for reuse in
            // _connectionUsable ignores case instead.
            int userConnections = _getConnectionCount(userid);
            int userWaiters = _getUserWaitCount(userid);

            // With a per-userid limit, only existing connections count against the total. This
            // user's connections and queued threads count against the per-userid limit. With a
            // limit of 3, 2 connections and 1 waiting thread for the user, 2 + 1 is not below 3,
            // so nothing is created.
            if ((_maxConnections == CMB_NO_MAX) || (_allConnections.size() < _maxConnections))
            {
                if (userConnections + userWaiters < _maxConnectionsPerUserid)
                    okToCreate = true;
                else
                {
                    if (_traceSupport.traceLog().isEnabled(1))
                    {
                        _traceSupport.fireCMBTraceDebug("_okToCreateConnection", "Max connections per userid for userid " + userid
                            + " has been reached; there are " + userConnections + " connections that exist for that userid, and " + userWaiters
                            + " threads already waiting for that userid");
                        _traceInternals("_okToCreateConnection");
                    }
                }
            }
            else
            {
                if (_traceSupport.traceLog().isEnabled(1))
                {
                    _traceSupport.fireCMBTraceDebug("_okToCreateConnection", "Max connections has been reached, cannot create new connection");
                    _traceInternals("_okToCreateConnection");
                }
            }
        }
        _traceSupport.fireCMBTraceDebug("_okToCreateConnection", "okToCreate is " + okToCreate);
        _traceSupport.fireCMBTraceExit("_okToCreateConnection");
        return okToCreate;
    }

    /**
     * Free the connection and return the connection to the pool. A dirty
     * connection is destroyed. Otherwise the connection may be handed to a
     * waiting thread, or added to the free pool after the limits on free
     * connections have been enforced.
     *
     * @param connection to be freed.
     */
   
    public synchronized void freeConnection(CMBConnection connection)
    {
        if (connection == null)
            return;

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("CMBConnectionPool.freeConnection for connection " + connection.hashCode());
            _traceSupport.fireCMBTraceEnter("CMBConnectionPool.freeConnection - isConnected is " + connection.isConnected());
            _traceInternals("CMBConnectionPool.freeConnection");
        }

        // While a search is in progress the connection is left checked out. It stays in
        // _allConnections, is not added to the free pool, and has to be freed again once the
        // search is done.
        if (connection.getQueryService().isSearchInProgress())
        {
            if (_traceEnabled)
                _traceSupport.fireCMBTraceExitAbnormal("CMBConnectionPool.freeConnection", "Search in progress, connection " + connection.hashCode()
                    + " cannot be freed");
            return;
        }

        // The TimeoutThread compares this free time against _timeOut.
        connection.setFreeTime(System.currentTimeMillis());

		// Locks are taken in the pool's usual order. The arrays are snapshots, because destroying
		// and creating connections below changes the live lists.
		synchronized (_waitingThreads)
        {
            CMBConnectionPool.ThreadInfo[] threadList = (CMBConnectionPool.ThreadInfo[]) _waitingThreads.toArray(new CMBConnectionPool.ThreadInfo[0]);

            synchronized (_freePool)
            {
                CMBConnection[] free = (CMBConnection[]) _freePool.toArray(new CMBConnection[0]);

                synchronized (_allConnections)
                {
                	CMBConnection[] all = (CMBConnection[]) _allConnections.toArray(new CMBConnection[0]);
                	

                    // if it's dirty, destroy it
                    if (connection.isDirty())
                    {
                        // A dirty connection, such as one marked by invalidatePool while it was
                        // checked out, is disconnected instead of pooled. The room it frees may go
                        // to a new connection for a waiting thread.
                        _destroyConnection(connection, true);
                        
                        if (_traceEnabled)
                        {
	                        _traceSupport.fireCMBTraceDebug("CMBConnectionPool.freeConnection", "Destroying dirty connection " + connection.hashCode());
	                        _traceSupport.fireCMBTraceExit("CMBConnectionPool.freeConnection");
                        }
                        
                        return;
                    }

                    // don't allow for the same connection to be returned more than once
                    for (int i = 0; i < free.length; i++)
                    {
                        // Freeing the same connection twice leaves the pool unchanged.
                        if (free[i] == connection)
                        {
                            if (_traceEnabled)
                            {
                                _traceSupport.fireCMBTrace("Invalid operation on CMBConnectionPool:  The same connection "
                                    + connection.hashCode() + " was returned to the pool more than once.");
                                _traceSupport.fireCMBTraceExit("CMBConnectionPool.freeConnection");
                            }
                            return;
                        }
                    }

                    // don't allow for connections that weren't created by this pool to be returned to it
                    boolean matched = false;
                    for (int i = 0; i < all.length && !matched; i++)
                    {
                        if (all[i] == connection)
                        {
                            matched = true;
                        }
                    }

                    // A connection not in _allConnections came from another pool or was already
                    // destroyed, so it is ignored.
                    if (!matched)
                    {
                        if (_traceEnabled)
                        {
                            _traceSupport.fireCMBTrace("Invalid operation on CMBConnectionPool:  A connection " + connection.hashCode()
                                + " which did not come from the connection pool was returned to the pool.");
                            _traceSupport.fireCMBTraceExit("CMBConnectionPool.freeConnection");
                        }
                        return;
                    }

                    // see if a waiting thread can be notified.  Only the first thread
                    // still waiting for a connection is considered.
                    for (int i = 0; i < threadList.length; i++)
                    {
                        // Only the first waiting thread that has no connection yet is examined.
                        // The break at the end of the block stops the loop whether or not that
                        // thread was served.
                        boolean connectionCreated = false;

                        CMBConnectionPool.ThreadInfo threadObj = threadList[i];
                        synchronized (threadObj)
                        {
                            if (threadObj.getConnection() == null)
                            {
                            	
                            	boolean matchFound = false;
                            	// If the returned connection, or any connection the pool already
                            	// has, busy or free, fits this thread, nothing is done for it
                            	// here. The thread is left to wait for such a connection, and the
                            	// next loop may hand it the returned one.
                            	if (!_connectionUsable (connection, threadObj.getServerName(),
                                        threadObj.getUserid(), threadObj.getPassword(), threadObj.isCredential()))
                            	{
                            		// connection does not match, but another existing connection may
                            		for (int j=0; j < all.length && !matchFound; j++)
                            		{
                            			if (_connectionUsable(all[j], threadObj.getServerName(),
                                                threadObj.getUserid(), threadObj.getPassword(), threadObj.isCredential()))
                            			{
                                            matchFound = true;
                            			}
                            		}
                            	}
                            	else
                            	{
                            		matchFound = true;
                            	}
                            		
	                            if (!matchFound)
	                            {
	                            	// now create a new one for the waiting thread
	                                CMBConnection newConnection = null;
	                                try
	                                {
	                                    // No existing connection fits the first waiter, so the
	                                    // returned connection is traded for a new one made with
	                                    // the waiter's credentials, and the total stays the same.
	                                    // With _maxConnections 2, both held by user A and user B
	                                    // waiting, A freeing one disconnects it and gives B a
	                                    // fresh connection. The new connection is created while
	                                    // every pool lock is held, so other pool calls wait until
	                                    // it has connected.
	                                    newConnection = _createConnection(threadObj.getServerName(), threadObj.getUserid(), threadObj.getPassword(),
	                                        threadObj.getCredential());
	                                    connectionCreated = true;
	
	                                    if (_traceEnabled)
	                                        _traceSupport.fireCMBTraceDebug("CMBConnectionPool.freeConnection(connection)", "created new connection "
	                                            + newConnection.hashCode() + " for thread " + threadObj.getThread());
	                                }
	                                catch (CMBException e)
	                                {
	                                    // A creation failure is stored on the ThreadInfo and
	                                    // rethrown by the woken thread in _waitForConnection.
	                                    threadObj.setConnectionError(e);
	                                }
	                                catch (Exception e)
	                                {
	                                    // Other exceptions are wrapped as a CMBException with code
	                                    // 3, so the waiter always finds a CMBException.
	                                    threadObj.setConnectionError(new CMBException(e.getMessage(), 3, e));
	                                } finally
	                                {
	                                    // take the thread out of the waiting threads list
	                                    // and let the thread go.
	                                    _waitingThreads.removeElement(threadObj);
	
	                                    if (_traceEnabled)
	                                    {
	                                        _traceSupport.fireCMBTraceDebug("CMBConnectionPool.freeConnection", "Waking waiting thread " + threadObj.getThread().getName());
	                                        _traceSupport.fireCMBTraceDebug("CMBConnectionPool.freeConnection", "There are now "
	                                            + _waitingThreads.size() + " threads waiting");
	                                    }
	
	                                    threadObj.setConnection(newConnection);
	                                    // On success the returned connection is dropped without
	                                    // further notification, because the new one took its
	                                    // place. On failure it is destroyed with notification, so
	                                    // _notifyWaitingThread can try to serve another waiting
	                                    // thread.
	                                    if (threadObj.getConnectionError() == null)
	                                    {
	                                        // the returned connection is given up for the new one
	                                        _destroyConnection(connection, false);
	                                    }
	                                    else
	                                    {
	                                        // creation failed; destroy the returned connection
	                                        // and let another waiting thread be notified
	                                        _destroyConnection(connection, true);
	                                    }
	
	                                    // The waiter is woken in both cases and finds either its
	                                    // new connection or the stored error.
	                                    threadObj.notify();
	
	                                } // end try
	                                if (connectionCreated)
	                                {
	                                    if (_traceEnabled)
	                                    {
	                                        _traceSupport.fireCMBTraceExit("CMBConnectionPool.freeConnection");
	                                    }
	                                    return;
	                                }
	                            } // end if (!matchFound)
	                            break; // handled the first waiting thread, so get out of "for"
                            }
                        }
                    }// end for

                    // if there is a waiting thread that can use this existing connection, notify the thread
                    threadList = (CMBConnectionPool.ThreadInfo[]) _waitingThreads.toArray(new CMBConnectionPool.ThreadInfo[0]);
                    for (int i = 0; i < threadList.length; i++)
                    {
                        CMBConnectionPool.ThreadInfo threadObj = threadList[i];
                        // The returned connection goes straight to the first waiting thread, in
                        // queue order, whose server, userid and password fit. It then never enters
                        // the free pool.
                        if ((threadObj.getConnection() == null) && _connectionUsable(connection, threadObj.getServerName(),
                            threadObj.getUserid(), threadObj.getPassword(), threadObj.isCredential()))
                        {
                            // we found the one that matched, let the thread go
                            synchronized (threadObj)
                            {
                                threadObj.setConnection(connection);
                                _waitingThreads.removeElement(threadObj);
                                threadObj.notify();

                                if (_traceEnabled)
                                {
                                    _traceSupport.fireCMBTraceDebug("CMBConnectionPool.freeConnection", "Woke waiting thread " + threadObj.getThread().getName());
                                    _traceSupport.fireCMBTraceDebug("CMBConnectionPool.freeConnection", "There are now "
                                        + _waitingThreads.size() + " threads waiting");
                                }
                            }
                            if (_traceEnabled)
                            {
                                _traceSupport.fireCMBTraceExit("CMBConnectionPool.freeConnection");
                                _traceInternals("CMBConnectionPool.freeConnection");
                            }
                            return;
                        }
                    } // end for

                    // if too many free connections for this user, remove one from free list.
                    if (_maxFreeConnectionsPerUserid > 0)
                    {
                        if (_traceEnabled)
                            _traceSupport.fireCMBTraceDebug("CMBConnectionPool.freeConnection", "Enforcing maxFreeConnectionsPerUserid");
                            
                        // This enforces the per-userid free limit before the connection is added.
                        // If the user already has as many free connections on this server as
                        // allowed, the one added earliest is destroyed, so the count is back at
                        // the limit after the add. With a limit of 2 and two free connections for
                        // the user, the older one goes and the returned one takes its place. last
                        // holds the first match found, which is that earliest one, and server and
                        // userid are compared without case.
                        String userid = connection.getUserid();
                        String serverName = connection.getServerName();
                        CMBConnection last = null;
                        int count = 0;
                        CMBConnection[] localFree = (CMBConnection[]) _freePool.toArray(new CMBConnection[0]);
                        for (int i = 0; i < localFree.length; i++)
                        {
                            CMBConnection conn = localFree[i];
                            if (conn.getServerName().equalsIgnoreCase(serverName) && conn.getUserid().equalsIgnoreCase(userid))
                            {
                                count++;
                                if (last == null)
                                    last = conn;
                            }
                        }
                        if (count >= _maxFreeConnectionsPerUserid)
                            _destroyConnection(last, false);
                    }


                    // free connections were exceeded.  remove the first one
                    if ((_maxFreeConnections > 0) && (_freePool.size() >= _maxFreeConnections))
                    {
                        if (_traceEnabled)
                            _traceSupport.fireCMBTraceDebug("CMBConnectionPool.freeConnection", "Enforcing maxFreeConnections");
                        // The same rule applies to the total free limit: at or above
                        // _maxFreeConnections the first, oldest free connection is destroyed to
                        // make room. A value of 0 or below means no limit, for both free limits.
                        _destroyConnection((CMBConnection) _freePool.firstElement(), false);
                    }
                }
            }
        }

        // Only a connection that is still connected enters the free pool.
        if (connection.isConnected())
        {
            // add connection to free pool
            _freePool.addElement(connection);
        }
        else
        {
            _destroyConnection(connection, true);
        }

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceDebug("CMBConnectionPool.freeConnection", "Connection " + connection.hashCode() + " added to the free pool.");
            _traceInternals("CMBConnectionPool.freeConnection");
            _traceSupport.fireCMBTraceExit("CMBConnectionPool.freeConnection");
        }
    }

    /*
     * Note no sync 	
     */
    private void fireCMBGetConnectionWaitEvent(CMBGetConnectionWaitEvent evt)
    {
        // Listeners are called on the requesting thread before it queues, and no pool lock is held
        // while they run.
        if (_traceEnabled && _traceSupport.traceLog().isEnabled(1))
        {
            _traceSupport.fireCMBTraceDebug("fireCMBGetConnectionWaitEvent", "Thread " + Thread.currentThread().getName() + " is waiting for a connection for userid "
                    + evt.getUserid());
        }
        // notify listener
        for (int i = 0; i < _waitListeners.size(); i++)
            ((CMBGetConnectionWaitListener) _waitListeners.elementAt(i)).onCMBGetConnectionWait(evt);
    }

    /**
     * Inner class TimeoutThread
     */
    private class TimeoutThread extends java.lang.Thread
    {
        public boolean _terminate = false;

        public void run()
        {
            // The polling interval is fixed when the thread starts, as the smaller of _timeOut and
            // 30 s. A timeout of 10000 ms polls every 10 s, and one of 60000 ms every 30 s. A
            // later setTimeOut while the thread is running does not change it.
            long interval = POLLING_INTERVAL;
            if (getTimeOut() != CMB_NO_TIMEOUT)
                interval = Math.min(getTimeOut(), POLLING_INTERVAL);

            while (!_terminate)
            {
                try
                {
                    // An interrupt only cuts the sleep short. setTimeOut and destroy set
                    // _terminate first, so the loop ends after the current sweep.
                    this.sleep(interval);
                }
                catch (java.lang.InterruptedException e)
                {
                }

                // _waitingThreads is locked before _freePool because _destroyConnection with
                // notification goes on to lock _waitingThreads. Taking it first keeps the pool's
                // lock order.
                synchronized (_waitingThreads)
                {
                    synchronized (_freePool)
                    {
                        long currTime = System.currentTimeMillis();

                        for (Enumeration enum0 = ((Vector) _freePool.clone()).elements(); enum0.hasMoreElements();)
                        {
                            CMBConnection connection = (CMBConnection) enum0.nextElement();
                            // A free connection is destroyed once it has been free longer than
                            // _timeOut ms, as long as more than _minFreeConnections remain free.
                            // The sweep after setTimeOut(0) destroys nothing, because _timeOut is
                            // then 0.
                            if (((_timeOut > 0) && (currTime - connection.getFreeTime() > _timeOut)) && (_freePool.size() > _minFreeConnections))
                            {
                                if (_traceEnabled)
                                {
                                    _traceSupport.fireCMBTraceDebug("CMBConnectionPool=>TimeoutThread.run()", "timeOut=" + _timeOut + ";" + "connection free time="
                                        + connection.getFreeTime() + ";" + "Connection " + connection.hashCode() + " timed out; connection destroyed.");
                                }
                                // Destroying with notification lets the freed room go to a waiting
                                // thread.
                                _destroyConnection(connection, true);
                            }
                        }
                    }
                }
            }
        }
    }

    class WaitTimeThread extends java.lang.Thread
    {

        public boolean _terminate = false;

        public WaitTimeThread()
        {

        }

        //waitTimeThread increments the currentTime instance variable
        //for every thread that is waiting for a connection every 10 seconds
        //once currentTime reaches waitTime, the waitTime has elapsed so set the
        //appropriate flags and notify the waiting thread.
        public void run()
        {

            // This thread is started at the first wait with a positive _maxThreadWaitTime and
            // stops only when destroy sets _terminate.
            while (!_terminate)
            {
                try
                {
                    this.sleep(10000);
                }
                catch (java.lang.InterruptedException ex)
                {
                }
 
                synchronized (_waitingThreads)
                {
                    // index only advances when no entry was removed, because a removal shifts the
                    // later entries down.
                    int index = 0;
                    //for every thread that is waiting for a connection
                    //add 10 seconds to the time they have waited for a
                    //connection
                    while (index < _waitingThreads.size())
                    {
                        CMBConnectionPool.ThreadInfo threadInfo = (CMBConnectionPool.ThreadInfo) _waitingThreads.elementAt(index);

                        synchronized (threadInfo)
                        {
                            // Waiting time is counted in 10 s ticks, not read from the clock, and
                            // a new waiter's first tick can come at any point of the current
                            // sleep. With _maxThreadWaitTime 25000, the waiter times out on the
                            // third tick, when 30000 has been counted, which is 20 to 30 s after
                            // it started waiting.
                            threadInfo.addToTime(10000);
                            // A wait time of CMB_NO_TIMEOUT (0) never times out.
                            if ((threadInfo.getCurrentTime() >= threadInfo.getWaitTime()) && (threadInfo.getWaitTime() != CMB_NO_TIMEOUT))
                            {
                                threadInfo.setTimedOut(true);
                                // The entry leaves the queue under the _waitingThreads lock before
                                // notify, so no notifier can hand this thread a connection after
                                // it has been marked timed out.
                                _waitingThreads.removeElement(threadInfo);
                                threadInfo.notify();
                                if (_traceEnabled)
                                    _traceSupport.fireCMBTraceDebug("CMBConnectionPool.TimeoutThread", threadInfo.getThread() + " Timeout flag(s) set to true");
                            }
                            else
                                index++;
                        }
                    }

                }

            }
        }
    }

    /**
     * Factory method to create a new connection and add it to the pool.
     */
    private CMBConnection _createConnection(String serverName, String userid, String password, Object credential) throws CMBException, PropertyVetoException,
        ClassNotFoundException, IllegalAccessException, InstantiationException, MalformedURLException, java.lang.NoClassDefFoundError
    {

        // Callers hold _allConnections, so adding the new connection belongs to the same step as
        // their limit check. The connection joins _allConnections only after connect succeeds, so
        // a failed connect leaves nothing behind to count.
        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceEnter("CMBConnectionPool._createConnection");
        }

        // create a new connection using the connection pools setting

        CMBConnection newConnection = new CMBConnection();

        if (!newConnection.getCC2MimeURL().equals(_CC2MimeURL))
            newConnection.setCC2MimeURL(_CC2MimeURL);

        newConnection.setConnectionType(_connectionType, _clientURLString, _csURLString);
        newConnection.setServiceConnectionType(_serviceConnectionType, _serviceClientURLString, _serviceCsURLString);
        newConnection.setWorkflowDataManagementEnabled(_workflowDataManagementEnabled);

        newConnection.setDsType(_dsType);
        newConnection.setServerName(serverName);
        newConnection.setPortNumber(_portNumber);
        newConnection.setServicePortNumber(_servicePortNumber);
        newConnection.setRMIHostname(_RMIHostname);
        newConnection.setServiceRMIHostname(_serviceRMIHostname);
        newConnection.setTraceEnabled(_traceEnabled);

        // set userid and password
        newConnection.setUserid(userid);
        newConnection.setPassword(password);
        newConnection.setConnectString(_connectString);
        newConnection.setConfigString(_configString);
        // A session id is drawn before connecting, so a failed connect still uses one up.
        newConnection.setSessionId(_nextSessionId());


        // now connect to the server
        if (null != credential)
        {
            // With a credential, the server name and connect string go to connectWithCredential.
            // Otherwise connect() relies on the properties set above, including userid and
            // password.
            newConnection.connectWithCredential(serverName, credential, _connectString);
        }
        else
        {
            newConnection.connect();
        }

        // add new connection to allConnections
        _allConnections.add(newConnection);

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceDebug("CMBConnectionPool._createConnection", "Connection created with hashcode" + newConnection.hashCode());
            _traceSupport.fireCMBTraceExit("CMBConnectionPool._createConnection");
        }
        return newConnection;
    }

    /**
     * Discard all the connections in the free connection pool, typically
     * because a change in the settings requires its contents to be discarded.
     */
    private void _clearFreePool()
    {
        // Each free connection is destroyed with notification, so a waiting thread can get a new
        // connection made with the current settings. Checked-out connections are left alone.
        // _waitingThreads is locked first to keep the pool's lock order, because the notification
        // locks it too.
        synchronized (_waitingThreads)
        {
            synchronized (_freePool)
            {
                while (_freePool.size() > 0)
                {
                    // firstElement is read each time because _destroyConnection removes it from
                    // _freePool.
                    _destroyConnection((CMBConnection) _freePool.firstElement(), true);
                }
            }
        }
    }

    /**
     * check if the passed connection can be used for the passed parameters.
     * 
     */
    private boolean _connectionUsable(CMBConnection conn, String serverName, String userid, String password, boolean bCredential)
    {
        boolean result = false;
        // Server name and userid match without regard to case. The password must match exactly,
        // except for a credential request, where it is not compared, so any connection for the
        // same server and userid fits.
        if (conn.getServerName().equalsIgnoreCase(serverName) && conn.getUserid().equalsIgnoreCase(userid) && (bCredential || (conn.getPassword().equals(password))))
        {
            result = true;
        }
        return result;
    }

    /**
     * Remove the connection from the connection pool and disconnect it. If it
     * was part of the pool and the caller wants it, a waiting thread is
     * notified afterwards.
     * 
     * @param connection the CMBConnection to free
     * @param notifyWaitingThreads notify a waiting thread
     */
    void _destroyConnection(CMBConnection connection, boolean notifyWaitingThreads)
    {
        if (_traceEnabled)
            _traceSupport.fireCMBTraceEnter("CMBConnectionPool._destroyConnection");

        if (connection == null)
            return;

        boolean removed = false;
        try
        {
            synchronized (_freePool)
            {
                synchronized (_allConnections)
                {
                    // The connection may be in both lists, in _allConnections only when it is
                    // checked out, or in neither. removed records whether the pool held it at all.
                    if (_freePool.contains(connection))
                    {
                        _freePool.removeElement(connection);
                        removed = true;
                    }
                    if (_allConnections.contains(connection))
                    {
                        _allConnections.removeElement(connection);
                        removed = true;
                    }

                    // The connection is disconnected even if the pool did not hold it. A
                    // CMBException from disconnect is only traced, and by then the connection has
                    // already left both lists.
                    connection.disconnect();

                    if (_traceEnabled)
                    {
                        _traceSupport.fireCMBTraceDebug("CMBConnectionPool._destroyConnection", "    Thread " + Thread.currentThread().getName() + " pool state AFTER destroy:");
                        _traceInternals("CMBConnectionPool._destroyConnection");
                    }
                }
            }
        }
        catch (CMBException e)
        {
            if (_traceEnabled)
                _traceSupport.fireCMBTrace(e);
        }

        // notify a waiting thread only if the connection was removed from the pool
        if (removed && notifyWaitingThreads)
        {
            // A waiting thread is served only when the pool actually lost a connection, because
            // the woken thread gets a new one in its place. This runs after both list locks are
            // released. Since it locks _waitingThreads, any caller still holding _freePool must
            // already hold _waitingThreads.
            _notifyWaitingThread();
        }

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceDebug("CMBConnectionPool._destroyConnection", "Connection " + connection.hashCode() + " destroyed.");
            _traceSupport.fireCMBTraceExit("CMBConnectionPool._destroyConnection");
        }
    }

    private CMBConnection _findConnectionInPool(String serverName, String userid, String password, int sessionId, Object credential) throws DKException,
        Exception
    {
        // check connection pools for a connection that matches
        // the serverName, userid, and password
        CMBConnection connection = null;
        boolean found = false;
        boolean credentialFound = false;
        if (credential != null)
            credentialFound = true;

        synchronized (_freePool)
        {
            CMBConnection[] free = (CMBConnection[]) _freePool.toArray(new CMBConnection[0]);
            // A positive sessionId first looks for a free connection that carries that id. If none
            // is usable, the general pass below takes any usable free connection. Zero or negative
            // ids skip this first pass.
            if (sessionId > 0)
            {
                for (int i = 0; connection == null && i < free.length; i++)
                {
                    CMBConnection candidateConn = free[i];
                    if (sessionId == candidateConn.getSessionId())
                    {
                        if (_connectionUsable(candidateConn, serverName, userid, password, credentialFound))
                        {
                            // The chosen connection leaves the free pool but stays in
                            // _allConnections, where it counts as checked out.
                            _freePool.removeElement(candidateConn);
                            connection = candidateConn;
                            found = true;
                        }
                    }
                }
            }

            for (int i = 0; connection == null && i < free.length; i++)
            {
                CMBConnection candidateConn = free[i];

                if (_connectionUsable(candidateConn, serverName, userid, password, credentialFound))
                {
                    _freePool.removeElement(candidateConn);
                    connection = candidateConn;
                    found = true;
                }
            }
            if (!found)
            {
                synchronized (_allConnections)
                {
                    CMBConnection[] all = (CMBConnection[]) _allConnections.toArray(new CMBConnection[0]);
                    // if there's a connection available at all for the user, we're good
                    // otherwise, we'll have to reap a connection and make one if we are at max

                    for (int i = 0; !found && i < all.length; i++)
                    {
                        // A matching connection that is checked out only stops the reaping below.
                        // Null is still returned, and the caller goes on to the normal limit
                        // check, where it may create a connection or queue.
                        if (_connectionUsable(all[i], serverName, userid, password, credentialFound))
                            found = true; // we'll use a connection we already have
                    }

                    // if we need a new one and we're at our max, reap a connection
                    if (!found && (_maxConnections > 0) && (_allConnections.size() >= _maxConnections) && (_freePool.size() > 0))
                    {
                        // destroy the oldest free connection to make room for the new one
                        _destroyConnection((CMBConnection) _freePool.firstElement(), false);
                        // No connection at all matches and the pool is full, so the oldest free
                        // connection is destroyed without waking a waiting thread. It belongs to
                        // other credentials, and a connection for this caller takes its place, so
                        // the total stays at _maxConnections. With a maximum of 2 and one free and
                        // one busy connection for user A, a request for user B destroys the free A
                        // connection and creates one for B. If creation throws, the exception
                        // propagates and the destroyed connection is not replaced.
                        connection = _createConnection(serverName, userid, password, credential);
                    }
                }
            }

        }

        return connection;
    }

    private int _getConnectionCount(String userid)
    {
        // Counts the user's free and checked-out connections alike.
        int count = 0;

        synchronized (_allConnections)
        {
            for (Enumeration enum0 = _allConnections.elements(); enum0.hasMoreElements();)
            {
                CMBConnection conn = (CMBConnection) enum0.nextElement();
                if (conn.getUserid().equals(userid))
                    count++;
            }
        }
        return count;
    }

    private int _getUserWaitCount(String userid)
    {
        int waiters = 0;

        synchronized (_waitingThreads)
        {
            for (Enumeration enum0 = _waitingThreads.elements(); enum0.hasMoreElements();)
            {
                CMBConnectionPool.ThreadInfo threadObj = (CMBConnectionPool.ThreadInfo) enum0.nextElement();
                if (threadObj.getUserid().equals(userid))
                    waiters++;
            }
        }
        return waiters;
    }

    private int _nextSessionId()
    {
        synchronized (_sessionLock)
        {
            try
            {
                // Ids start at 2, since the counter starts at 1 and is raised before use. After
                // Integer.MAX_VALUE the increment overflows to a negative value and the counter
                // restarts at 1, so ids stay positive.
                _sessionId++;
                if (_sessionId < 0) // wrapped
                    _sessionId = 1; // start over
            }
            catch (Exception e)
            {
                _sessionId = 1;
            }
        }
        return _sessionId;
    }

    /**
     * _notifyWaitingThread is used when a connection was destroyed, to give
     * the freed space to a new connection for one of the waiting threads.
     * Each thread that is tried is taken from the waiting list and woken.
     * 
     * @return true if a waiting thread was woken with a good connection.
     */
    private boolean _notifyWaitingThread()
    {
        // walk the waiting threads list
        boolean notified = false;
        synchronized (_waitingThreads)
        {
            // Waiting threads are tried in queue order, and the walk stops at the first one that
            // gets a good connection. A thread whose creation fails is still removed from the
            // queue and woken, and it receives the error.
            for (int i = 0; i < _waitingThreads.size() && !notified; i++)
            {
                CMBConnectionPool.ThreadInfo threadObj = (CMBConnectionPool.ThreadInfo) _waitingThreads.elementAt(i);
                threadObj.isCredential();

                synchronized (_allConnections)
                {
                    synchronized (threadObj)
                    {
                        if (threadObj.getConnection() == null)
                        {
                            // can we create a connection for this one?
                            if ((_maxConnectionsPerUserid == CMB_NO_MAX) || (_getConnectionCount(threadObj.getUserid()) < _maxConnectionsPerUserid))
                            {
                                try
                                {
                                    // create a new connection
                                    CMBConnection newConnection = _createConnection(threadObj.getServerName(), threadObj.getUserid(), threadObj.getPassword(),
                                        threadObj.getCredential());
                                    threadObj.setConnection(newConnection);
                                }
                                catch (CMBException e)
                                {
                                    threadObj.setConnectionError(e);
                                }
                                catch (Exception e)
                                {
                                    threadObj.setConnectionError(new CMBException(e.getMessage(), 3, e));
                                }
                                finally
                                {
                                    // take the thread out of the waiting threads list and wake it
                                    _waitingThreads.removeElement(threadObj);
                                    i--;
                                    threadObj.notify();
                                    if (threadObj.getConnectionError() == null && threadObj.getConnection() != null)
                                    {
                                        notified = true;
                                        if (_traceEnabled)
                                            _traceSupport.fireCMBTraceDebug("_notifyWaitingThread", "Woke thread " + threadObj.getThread().getName()
                                                + " with a good connection");
                                    }
                                    else if (_traceEnabled)
                                        _traceSupport.fireCMBTraceDebug("_notifyWaitingThread", "Woke thread " + threadObj.getThread().getName()
                                            + " but failed to get it a connection");
                                }
                            } // if deal with userid-specific max
                        } // if connection not found
                    }
                }
            } //end for
        } // sync waiting threads
        return notified;
    }

    private void _traceInternals(String msg)
    {
        if (_traceSupport.traceLog().isEnabled(1))
        {
            int allSize = _allConnections.size();
            int poolSize = _freePool.size();
            if (msg != null)
                _traceSupport.fireCMBTrace(msg);

            _traceSupport.fireCMBTraceDebug(msg, "    AllConnections size is " + allSize);
            _traceSupport.fireCMBTraceDebug(msg, "    Free Pool size is " + poolSize);
            _traceSupport.fireCMBTraceDebug(msg, "    There are " + (allSize - poolSize) + " connections in use");
        }
    }

    /**
     * Adds the current thread to the waiting thread list and waits for the
     * notification, which comes from freeConnection(), _notifyWaitingThread()
     * or the wait time thread.
     * 
     * @return the connection handed to this thread, never null.
     * 
     * @throws CMBGetConnectionFailedException when the wait timed out or no
     *         connection could be obtained
     * @throws CMBException
     * @throws Exception
     */
    private CMBConnection _waitForConnection(String userid, String password, String serverName, Object credential) throws CMBGetConnectionFailedException,
        CMBException, Exception
    {

        if (_traceEnabled)
            _traceSupport.fireCMBTraceEnter("CMBConnectionPool._waitForConnection");

        CMBConnection connection = null;

        // fire the getConnectionWait event for any listeners.
        CMBGetConnectionWaitEvent evt = new CMBGetConnectionWaitEvent(this, userid, password);
        evt.setServerName(serverName);
        fireCMBGetConnectionWaitEvent(evt);

        // create a ThreadInfo and add it to the _waitingThreads vector
        CMBConnectionPool.ThreadInfo threadObj = new CMBConnectionPool.ThreadInfo(Thread.currentThread(), _maxThreadWaitTime, serverName, userid, password,
            credential);

        // The wait time thread is created once, on the first wait with a positive limit. Without a
        // limit, waiters are never timed out.
        synchronized (this)
        {
            if (_maxThreadWaitTime > 0 && _waitTimeThread == null)
            {
                _waitTimeThread = new WaitTimeThread();
                _waitTimeThread.start();
            }
        }

        // wait for connection
        synchronized (threadObj)
        {
            try
            {
                if (_traceEnabled)
                    _traceSupport.fireCMBTraceDebug("CMBConnectionPool._waitForConnection", " Thread " + Thread.currentThread().getName()
                        + " waiting for connection to be freed");

                // The lock on threadObj is taken before the entry is added to _waitingThreads, and
                // it is held until wait() releases it. So no notifier can lock the entry, set a
                // result and notify in the gap before this thread starts waiting. Holding
                // threadObj while the free pool is checked again and the entry is added under the
                // pool locks cannot deadlock, because no other thread can reach threadObj before
                // it is in the list.
                synchronized (this)
                {
                    synchronized (_waitingThreads)
                    {
                        connection = _findConnectionInPool(serverName, userid, password, 0, credential);
                        if (connection == null)
                            _waitingThreads.addElement(threadObj);
                    }
                }
                if (connection != null)
                {
                    if (_traceEnabled)
                        _traceSupport.fireCMBTraceExit("CMBConnectionPool._waitForConnection");
                    return connection;
                }

                if (_traceEnabled)
                    _traceSupport.fireCMBTraceDebug("CMBConnectionPool._waitForConnection", "There are now " + _waitingThreads.size()
                        + " threads waiting for connections");

                // There is a single wait() with no loop. A wake-up that leaves neither a
                // connection, an error nor the timed-out flag ends in CMB_REQUEST_FAILED below.
                // The wake-up destroy() sends to threads without a connection is one such case.
                threadObj.wait();
                if (_traceEnabled)
                {
                    _traceSupport.fireCMBTraceDebug("CMBConnectionPool._waitForConnection", "Thread " + Thread.currentThread().getName() + " was awakened");
                    _traceSupport.fireCMBTraceDebug("CMBConnectionPool._waitForConnection", "There are now " + _waitingThreads.size()
                        + " threads waiting for connections");
                }
            }
            catch (InterruptedException e)
            {

                if (_traceEnabled)
                {
                    _traceSupport.fireCMBTraceDebug("CMBConnectionPool._waitForConnection", "InterruptedException occurred: " + e.toString());
                    _traceSupport.fireCMBTraceExitAbnormal("CMBConnectionPool._waitForConnection", e.getMessage());
                }
                // An interrupted wait is reported as a CMBException with code 0.
                throw new CMBException("CMBConnectionPool._waitForConnection: " + e.toString(), 0, e);
            }
            catch (Exception ex)
            {
                if (_traceEnabled)
                {
                    _traceSupport.fireCMBTrace(ex);
                    _traceSupport.fireCMBTraceExitAbnormal("CMBConnectionPool._waitForConnection", ex.getMessage());
                }
                throw ex;
            }
            //threadObj.wait() was exited if we get here, so check the flags.
            //if the wait time elapsed, throw a CMBGetConnectionFailedException
            //with the timed out flag
            if (threadObj.isTimedOut())
            {
                // A timeout is reported with CMB_REQUEST_TIMED_OUT, distinct from the
                // CMB_REQUEST_FAILED used for every other failure below.
                if (_traceEnabled)
                {
                    _traceSupport.fireCMBTraceDebug("CMBConnectionPool._waitForConnection", Thread.currentThread() + " timed out: returning");
                    _traceSupport.fireCMBTraceExit("CMBConnectionPool._waitForConnection" + Thread.currentThread());
                }
                throw new CMBGetConnectionFailedException(CMBResourceCenter.getMessageString("MID_CONNECTION_FAILED"),
                    CMBGetConnectionFailedException.CMB_REQUEST_TIMED_OUT);
            }
            else
            {
                try
                {
                    // a connection error is rethrown; a missing connection is a failure
                    if (threadObj.getConnectionError() != null)
                    {
                        // A stored creation error is rethrown and caught just below, so the caller
                        // sees it as the cause of a CMB_REQUEST_FAILED exception.
                        throw threadObj.getConnectionError();
                    }

                    connection = threadObj.getConnection();
                    if (connection == null)
                    {
                        _traceSupport.fireCMBTraceExitAbnormal("CMBConnectionPool._waitForConnection", "CMBGetConnectionFailedException");
                        throw new CMBGetConnectionFailedException(CMBResourceCenter.getMessageString("MID_CONNECTION_FAILED"),
                            CMBGetConnectionFailedException.CMB_REQUEST_FAILED);
                    }
                }
                catch (CMBException ex)
                {
                    _traceSupport.fireCMBTrace(ex);
                    _traceSupport.fireCMBTraceExitAbnormal("CMBConnectionPool._waitForConnection", "CMBGetConnectionFailedException");
                    throw new CMBGetConnectionFailedException(CMBResourceCenter.getMessageString("MID_CONNECTION_FAILED"),
                        CMBGetConnectionFailedException.CMB_REQUEST_FAILED, ex);
                }
                catch (Exception ex)
                {
                    if (_traceEnabled)
                    {
                        _traceSupport.fireCMBTrace(ex);
                        _traceSupport.fireCMBTraceExitAbnormal("CMBConnectionPool._waitForConnection", ex.getMessage());
                    }
                    throw ex;
                }
            }
        } // end synchronized (threadObj)

        if (_traceEnabled)
        {
            _traceSupport.fireCMBTraceDebug("CMBConnectionPool._waitForConnection", Thread.currentThread().getName() + " got connection: "
                + connection.hashCode() + ", returning");
            _traceInternals("CMBConnectionPool._waitForConnection");
            _traceSupport.fireCMBTraceExit("CMBConnectionPool._waitForConnection");
        }

        return connection;
    }

    /**
     * Inner Class to store wait thread information.
     */
    class ThreadInfo
    {

        /**
         * One entry per thread waiting in _waitForConnection. A notifier fills in a connection, an
         * error or the timed-out flag, removes the entry from _waitingThreads and notifies on it
         * while holding its monitor.
         */
        private Thread _thread;

        private boolean _timedOut = false;
        private long _waitTime = 0;
        /**
         * _currentTime is the waited time counted in 10 s steps by WaitTimeThread, not a clock
         * reading. A _waitTime of 0 means no limit.
         */
        private long _currentTime = 0;

        private String _serverName = null;
        private String _userid = null;
        private String _password = null;

        private CMBConnection _connection;
        private Object _credentialObj = null;
        private CMBException connectionError = null;

        public ThreadInfo(Thread thread, long waitTime, String serverName, String userid, String password, Object credential)
        {
            _thread = thread;
            _waitTime = waitTime;
            _serverName = serverName;
            _userid = userid;
            _password = password;
            _credentialObj = credential;
        }

        /**
         * A thread waiting with a credential matches connections without a password check.
         */
        public boolean isCredential()
        {
            if (null == _credentialObj)
                return false;
            return true;
        }

        public boolean isTimedOut()
        {
            return _timedOut;
        }

        public void setTimedOut(boolean flag)
        {
            _timedOut = flag;
        }

        public long getWaitTime()
        {
            return _waitTime;
        }

        public long getCurrentTime()
        {
            return _currentTime;
        }

        public void setCurrentTime(long milis)
        {
            _currentTime = milis;
        }

        public Thread getThread()
        {
            return _thread;
        }

        public void addToTime(long milis)
        {
            _currentTime += milis;
        }

        public String getServerName()
        {
            return _serverName;
        }

        public String getUserid()
        {
            return _userid;
        }

        public String getPassword()
        {
            return _password;
        }

        public CMBConnection getConnection()
        {
            return _connection;
        }

        public void setConnection(CMBConnection connection)
        {
            _connection = connection;
        }

        public CMBException getConnectionError()
        {
            return connectionError;
        }

        public void setConnectionError(CMBException connectionError)
        {
            this.connectionError = connectionError;
        }

        public Object getCredential()
        {
            return _credentialObj;
        }

        public void setCredential(Object object)
        {
            _credentialObj = object;
        }

    } // end thread Info

    @SuppressWarnings("unused")
	private String getNameFromFormat(String connString)
    {
        String name = "";
        StringTokenizer tokenM = new StringTokenizer(connString);
        String Right = tokenM.nextToken("=");

        if (connString.equals(Right)) //no key words
        {
            StringTokenizer tokenM2 = new StringTokenizer(connString);
            tokenM2.nextToken("/");
            name = tokenM2.nextToken("/");
        }
        else
        {
            String Right1 = tokenM.nextToken("=");
            StringTokenizer tokenM1 = new StringTokenizer(Right1);
            name = tokenM1.nextToken(",");
        }
        return name;
    }
}

package com.ibm.mm.beans;

import com.ibm.mm.beans.workflow.CMBDocRoutingDataManagementICM;
import com.ibm.mm.beans.workflow.CMBDocRoutingQueryServiceICM;
import com.ibm.mm.beans.workflow.CMBWorkFlowDataManagement;
import com.ibm.mm.beans.workflow.CMBWorkFlowQueryService;
import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKDatabaseLogonFailure;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIKFService;
import com.ibm.mm.sdk.common.DKInvalidPasswordException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKMimeTypeMgmtICM;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.DKRMIConstant;
import com.ibm.mm.sdk.common.DKServerDefICM;
import com.ibm.mm.sdk.common.DKServerNotAvailable;
import com.ibm.mm.sdk.common.DKServiceRMIConstant;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.common.dkUserManagement;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.cs.DKCSConfig;
import com.ibm.mm.sdk.cs.DKServiceCSConfig;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

/*
 * get/set methods that have constraints on their values are
 * made synchronized to prevent multiple threads from changing
 * the properties concurrently, and to provide consistency
 * while the connection is made.
 */

/**
 * You use this class to establish a connection to a particular 
 * DB2 Content Manager server and to disconnect from that server. 
 * In addition, this class includes the properties that describe 
 * a connection to the server. You should set most of these 
 * properties before making the connection. However, you can set 
 * some properties that affect behavior after making the connection.
 * 
 * <p><table border="1" cellpadding="3" cellspacing="0" width="100%">
 *
 * <tr><td bgcolor="#CCCCFF" colspan="5"><b>CMBConnection 
 * Property Table</b></td></tr>
 *
 * <tr><td align="center" bgcolor="#CCCCCC">Name</td>
 * <td align="center" bgcolor="#CCCCCC">Method</td>
 * <td align="center" bgcolor="#CCCCCC">Type</td>
 * <td align="center" bgcolor="#CCCCCC">Default Value</td>
 * <td align="center" bgcolor="#CCCCCC">Notes</td></tr>
 *
 * <tr><td>connectToIKF</td>
 * <td>setConnectToIKF(boolean)</td>
 * <td>boolean</td>
 * <td>false</td>
 * <td></td></tr>
 *
 * <tr><td>connectToWorkFlow</td>
 *<td>setConnectToWorkFlow(boolean)</td>
 * <td>boolean</td>
 * <td>true</td>
 * <td>If <code>true</code>, the Bean's connections to the workflow services are established. To start the workflow 
 * services you must set this property value to <code>true</code> <I>before</I> making the connection to the 
 * server.</td></tr>
 *
 * <tr><td>connectString</td>
 * <td>setConnectString(String)</td>
 * <td>String</td>
 * <td>Empty string</td>
 * <td>May contain more than one keyword=value
 *      pairs, separated by a semicolon. This property is not bound.</td></tr>
 *
 * <tr><td>CC2MIMEURL</td>
 * <td>setCC2MimeURL(String)</td>
 * <td>String</td>
 * <td>Empty string</td>
 * <td>Represents the format of a well-formed URL</td></tr>
 *
 * <tr><td>configString</td>
 * <td>setConfigString(String)</td>
 * <td>String</td>
 * <td>Empty string</td>
 * <td>Represents configuration information for the connection</td></tr>
 *
 * <tr><td>connectionType</td>
 * <td>setConnectionType(short)</td>
 * <td>short</td>
 * <td>0</td>
 * <td>Type is one of the CMBConnectionSettings.CONNECT_* values.</td></tr>
 *
 * <tr><td>connectionType, clientURL</td>
 * <td>setConnectionType(short, URL) or<br> 
 * setConnectionType(short, String)</td>
 * <td>short</td>
 * <td>0</td>
 * <td>Sets the connection type and the server URL. Type is one of 
 * the CMBConnectionSettings.CONNECT_* values.</td></tr>
 *
 * <tr><td>connectionType, clientURL, csURL</td>
 * <td>setConnectionType(short, URL, URL) or<br> 
 * setConnectionType(short, String, String)</td>
 * <td>short, URL, URL</td>
 * <td>0</td>
 * <td>Sets the connection type, client URL, and CS URL. Type is one of 
 * the CMBConnectionSettings.CONNECT_* values.</td></tr>
 *
 * <tr><td>dataManagementEnabled</td>
 * <td>setDataManagementEnabled(boolean)</td>
 * <td>boolean</td>
 * <td>true</td>
 * <td>Always <code>true</code>; the setter has no effect.</td></tr>
 *
 * <tr><td>dsType</td>
 * <td>setDsType(String)</td>
 * <td>String</td>
 * <td>"ICM"</td>
 * <td>One of "Fed", "ICM", "OD", "V4" or "IP".</td></tr>
 *
 * <tr><td>itemAttributesSortEnabled</td>
 * <td>setItemAttributesSortEnabled(boolean)</td>
 * <td>boolean</td>
 * <td>false</td>
 * <td></td></tr>
 *
 * <tr><td>itemAttributesSortComparator</td>
 * <td>setItemAttributesSortComparator(CMBItemComparator)</td>
 * <td>CMBItemComparator</td>
 * <td>Null</td>
 * <td></td></tr>
 *
 * <tr><td>languageCode</td>
 * <td>setLanguageCode(String)</td>
 * <td>String</td>
 * <td>Empty string</td>
 * <td>Language code for messages and data.</td></tr>
 *
 * <tr><td>locale</td>
 * <td>setLocale(Locale)</td>
 * <td>Locale</td>
 * <td>Default returned by Locale.getDefault()</td>
 * <td>A null value is ignored.</td></tr>
 *
 * <tr><td>newPassword</td>
 * <td>setNewPassword(String)</td>
 * <td>String</td>
 * <td>Empty string</td>
 * <td>If a value other than an empty string is set when making a  
 * connection, the new password is included in the connect string 
 * as <code>NPWD=</code><I>newPassword</I>. For data sources other than
 * ICM, Fed, OD and V4, CMBConnection also changes the password after
 * connecting. This property is not persistent.</td></tr>
 *
 * <tr><td>password</td>
 * <td>setPassword(String)</td>
 * <td>String</td>
 * <td>Empty string</td>
 * <td></td></tr>
 *
 * <tr><td>portNumber</td>
 * <td>setPortNumber(int)</td>
 * <td>int</td>
 * <td>0</td>
 * <td>Whenever possible, set to no more than 5 decimal digits representing 
 * a port number.</td></tr>
 *
 * <tr><td>RMIHostname</td>
 * <td>setRMIHostname(String)</td>
 * <td>String</td>
 * <td>Empty string</td>
 * <td></td></tr>

 * <tr><td>serviceConnectionType</td>
 * <td>setServiceConnectionType(short)</td>
 * <td>short</td>
 * <td>0</td>
 * <td>Type is one of the CMBConnectionSettings.CONNECT_* values.</td></tr>

 * <tr><td>serviceConnectionType, clientURL</td>
 * <td>setServiceConnectionType(short, URL) or<br> 
 * setServiceConnectionType(short, String)</td>
 * <td>short</td>
 * <td>0</td>
 * <td>Sets the service connection type and the server URL. Type is one of
 * the CMBConnectionSettings.CONNECT_* values.</td></tr>

 * <tr><td>serviceConnectionType, clientURL, csURL</td>
 * <td>setServiceConnectionType(short, URL, URL) or<br> 
 * setServiceConnectionType(short, String, String)</td>
 * <td>short, URL, URL</td>
 * <td>0</td>
 * <td>Sets the service connection type, client URL, and CS URL. Type is
 * one of the CMBConnectionSettings.CONNECT_* values.</td></tr>
 *
 * <tr><td>servicePortNumber</td>
 * <td>setServicePortNumber(int)</td>
 * <td>int</td>
 * <td>0</td>
 * <td></td></tr>
 *
 * <tr><td>serviceRMIHostname</td>
 * <td>setServiceRMIHostname(String)</td>
 * <td>String</td>
 * <td>Empty string</td>
 * <td></td></tr>
 *
 * <tr><td>schemaManagementEnabled</td>
 * <td>setSchemaManagementEnabled(boolean)</td>
 * <td>boolean</td>
 * <td>true</td>
 * <td>Always <code>true</code>; the setter has no effect.</td></tr>
 *
 * <tr><td>serverName</td>
 * <td>setServerName(String)</td>
 * <td>String</td>
 * <td>Empty string</td>
 * <td>For a Fed connection, the name of the ICM server to which to connect.
 * </td></tr>
 *
 * <tr><td>traceEnabled</td>
 * <td>setTraceEnabled(boolean)</td>
 * <td>boolean</td>
 * <td>Determined by<br> 
 * CMBTraceSupport.isForceTraceEnabled()</td>
 * <td>Enabling trace could adversely affect your application's performance.
 * The default value is <code>true</code> if the value of the system property 
 * CMBTraceSupport.FORCE_TRACE_ENABLED is "true".</td></tr>
 *
 * <tr><td>userid</td>
 * <td>setUserid(String)</td>
 * <td>String</td>
 * <td>Empty string</td>
 * <td>Must not be empty when connecting.</td></tr>
 *
 * <tr><td>workflowDataManagementEnabled</td>
 * <td>setWorkflowDataManagementEnabled(boolean)</td>
 * <td>boolean</td>
 * <td>true</td>
 * <td>Adds or removes the trace and exception listeners of the workflow
 * data management Bean.</td></tr>
 *
 * </table>
 *
 * <p>
 * To call CMBConnection methods, you must call connect first, to activate the connection and establish the
 * identity of the resource. See CMBConnection.connect.
 */

public class CMBConnection implements Serializable, 
	VetoableChangeListener,
	CMBBaseConstant,
	CMBConnectionRequestListener {

    /**
     * Creates a CMBConnection instance and registers several event 
     * listeners, as follows:
     *
     * <p><ul type=disc>
         * <li>Registers the CMBWorkFlowDataManagement, CMBWorkFlowQueryService,
	 * CMBDocRoutingDataManagementICM and CMBDocRoutingQueryServiceICM
	 * objects as connection reply listeners.
         * <li>Registers an exception listener for the
         * CMBWorkFlowDataManagement, CMBWorkFlowQueryService,
	 * CMBDocRoutingDataManagementICM
	 * and CMBDocRoutingQueryServiceICM objects.
    *</ul><p>
    *
    * The other properties keep their default values.     
    */  

    public CMBConnection() {
        // Create other CMBBeans
        _wfQueryServiceBean = new CMBWorkFlowQueryService();
        _wfdataBean = new CMBWorkFlowDataManagement();
        _wfDocRoutingQueryServiceBean = new CMBDocRoutingQueryServiceICM();
        _wfDocRoutingDataBean = new CMBDocRoutingDataManagementICM();
	_objBean = new CMBObjectManagement();
        // Set connections to this object
        _wfQueryServiceBean.setConnection(this);
        _wfdataBean.setConnection(this);
        _wfDocRoutingQueryServiceBean.setConnection(this);
        _wfDocRoutingDataBean.setConnection(this);
        // Create connection change listener vector
        _conListenerVec = new Vector();
        // Create logging support
        logSupport = new CMBTraceSupport(this);
        if (CMBTraceSupport.isForceTraceEnabled() )
            setTraceEnabled (true);
        // Create error support
        errSupport = new CMBExceptionSupport(this);
        // Create trace and error event listeners
        logAdapter = new CMBTraceAdapter() {
	    @Override
	    public void onCMBTrace(CMBTraceEvent evt) {
		logSupport.fireCMBTrace(evt);
	    }
	};
        errAdapter = new CMBExceptionAdapter() {
	    @Override
	    public void onCMBException(CMBExceptionEvent evt) {
		errSupport.fireCMBException(evt);
	    }
	};
        // Add the CMBBeans to the CMBConnectionReplyListeners list 
        addCMBConnectionReplyListener(_wfdataBean);
        addCMBConnectionReplyListener(_wfQueryServiceBean);
        addCMBConnectionReplyListener(_wfDocRoutingDataBean);
        addCMBConnectionReplyListener(_wfDocRoutingQueryServiceBean);
        // Add the error listener to CMBBeans
        _wfdataBean.addCMBExceptionListener(errAdapter);
        _wfQueryServiceBean.addCMBExceptionListener(errAdapter);
        _wfDocRoutingDataBean.addCMBExceptionListener(errAdapter);
        _wfDocRoutingQueryServiceBean.addCMBExceptionListener(errAdapter);
    }

    
    /**
     * Returns the value of the traceEnabled property.
     *
     */    
    public boolean isTraceEnabled() {
    	return _isTraceEnabled;
    }
    
    /**
     * Sets the value of the traceEnabled property.
     * This property can be updated after the connection
     * is made. 
     * Setting the traceEnabled to true can adversely affect application 
     * performance. The default value depends on the value
     * of the system property CMBTraceSupport.FORCE_TRACE_ENABLED:
     * 	if CMBTraceSupport.FORCE_TRACE_ENABLED == true, then
     *		traceEnabled = true
     *	if CMBTraceSupport.FORCE_TRACE_ENABLED == false, then
     *		traceEnabled = false
     *
     * @param flag The new value for the traceEnabled property.
     */    
    public synchronized void setTraceEnabled(boolean flag) {
	_isTraceEnabled = flag;
    }

    /**
     * Returns the connection type of service connection.
     * @return short
     */
    public short getServiceConnectionType() {
        return _serviceConnType;
    }

    /**
     * Gets the value of connectString property.
     * @return String Returns the connectString property value, 
     * will be empty if not specified.
     */
    public String getConnectString() {
        return _connectString;
    }

    /**
     * Sets the value of connectString property.
     * The property value could be empty String, but not null.
     * Cannot change the property value if the connection is established.
     * @param connectString The new value for the connectString property.
     * @exception RuntimeException when try to change property value 
     * after connected.
     */
    public void setConnectString(String connectString) {
	if (!_isConnected) {
	    _connectString = connectString;
	} else {
	    throw new RuntimeException("can not change connection string once connected");
	}
    }

    /**
     * Gets the value of configString property.
     *
     * @return String Returns the configString property value,
     * will be empty String if not specified.
     */
    public String getConfigString() {
        return _configString;
    }

    /**
     * Sets the value of configString property.
     * The property value could be empty String, but not null.
     * Cannot change the property value if the connection is established.
     *
     * @param configString The new value for the configString property.
     * @exception RuntimeException when try to change property value
     * after connected.
     */
    public void setConfigString(String configString) {
        if (!_isConnected) {
            _configString = configString;
        } else {
            throw new RuntimeException("can not change config string once connected");
        }
    }

    /**
     * Returns the session ID property. The value is -1 until a session
     * ID has been assigned.
     *
     * @return int Returns the session ID.
     */
    public int getSessionId() {
        return _sessionId;
    }

    /**
     * <b>Constrained</b> property.
     *
     * Gets the connection type of connection between Bean and the server.
     * @return short.
     */
    public short getConnectionType() {
        return _connType;
    }

    /**
     * <b>Constrained</b> property.
     * Sets the connection type of connection between Bean and the server.
     * @param connType The new value for the connType property.
     * @exception PropertyVetoException when try to change the value of connType after connected.
     * @exception ClassNotFoundException
     * @exception IllegalAccessException
     * @exception InstantiationException
     */
    public synchronized void setConnectionType(short connType) throws 
    	PropertyVetoException, ClassNotFoundException, IllegalAccessException, InstantiationException {
	if (_isConnected) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_CONNECTION_TYPE"),
            new PropertyChangeEvent(this,"connectionType",new Short(_connType),new Short(connType)));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_CONNECTION_TYPE"));
            if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
    		throw e;
	}
	_connType = connType;
    }

    /**
     * <b>Constrained</b> property.
     * 
     * Sets the connection type of connection between Bean and the 
     * DBSMP workflow service at the server. 
     * <p>
      * @param connType The new value for the connType property.
      * @exception PropertyVetoException while try to change the property when connected.
      * @exception ClassNotFoundException
      * @exception IllegalAccessException
      * @exception InstantiationException
     */
    public synchronized void setServiceConnectionType(short connType) throws PropertyVetoException, ClassNotFoundException,
    	IllegalAccessException, InstantiationException {
       
	if (_isConnected) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_SV_CONNECTION_TYPE"),
            new PropertyChangeEvent(this,"serviceConnectionType",new Short(_serviceConnType),new Short(connType)));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_SV_CONNECTION_TYPE"));
            if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
    	    throw e;
	}
	_serviceConnType = connType;
    }

    /**
     * <b>Constrained</b> property.
     * Use this setter method to set the connection type of connection 
     * between Bean and the DBSMP workflow service at the server.
     * Information that specifies the workflow URL is included in this setter.
     * Sets this property before connect to server when value of 
     * WorkFlowConnectionType is local or cgi.
     *
     * <p>
      * @param connType The new value for the connType property.
      * @exception PropertyVetoException while try to change the property when connected to workflow.
      * @exception ClassNotFoundException
      * @exception IllegalAccessException
      * @exception InstantiationException
     */
    public synchronized void setServiceConnectionType(short connType, URL url) throws PropertyVetoException, ClassNotFoundException,
    	IllegalAccessException, InstantiationException {
	if (_isConnectedWorkFlow) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_SV_CONNECTION_TYPE"),
            new PropertyChangeEvent(this,"serviceConnectionType",new Short(_serviceConnType),new Short(connType)));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_SV_CONNECTION_TYPE"));
            if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
    	    throw e;
	}
	if (_isTraceEnabled) {
	    logSupport.fireCMBTraceDebug("CMBConnection.setServiceConnectionType(connType, clientURLObj)",
				    new StringBuilder("connType=").append(connType).append(";")
				    .append("clientURLObj=").append(url).toString());
	}
	DKServiceRMIConstant.setURL(url);
	_serviceClientURLObj = url;
	_serviceConnType = connType;    	
    }

    /**
     * <b>Constrained</b> property.
     * Use this setter method to set the connection type of connection 
     * between Bean and the DBSMP workflow service at the server.
     * Information that specifies the workflow URL is included in this setter.
     * Sets this property before connect to server when value of
     * WorkFlowConnectionType is local or cgi.
     *
     * <p>
     * @param connType The new value for the connType property.
     * @exception PropertyVetoException while try to change the property when connected to workflow.
     * @exception ClassNotFoundException
     * @exception IllegalAccessException
     * @exception InstantiationException
     */
    public synchronized void setServiceConnectionType(short connType, String urlStr) throws PropertyVetoException, ClassNotFoundException,
    	IllegalAccessException, InstantiationException,MalformedURLException {
    	URL url =null;
    	if(urlStr!=null && urlStr.length()>0) 
    	    url= new URL(urlStr);
    	setServiceConnectionType(connType,url);
    }

    /**
     * <b>Constrained</b> property.
     * Sets the connection type of connection between Bean and the DBSMP 
     * server. Information that specifies the client URL is included in 
     * this setter. Sets this property before connect to server when 
     * value of connection type is local or cgi.
     *
     * <p>
      * @param connType The new value for the connType property.
      * @exception PropertyVetoException while try to change the property when connected.
      * @exception ClassNotFoundException
      * @exception IllegalAccessException
      * @exception InstantiationException
     */
    public synchronized void setConnectionType(short connType, URL url) throws PropertyVetoException, ClassNotFoundException,
    	IllegalAccessException, InstantiationException {
	if (_isConnected) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_CONNECTION_TYPE"),
            new PropertyChangeEvent(this,"connectionType",new Short(_connType),new Short(connType)));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_CONNECTION_TYPE"));
            if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
    		throw e;
	}
	if (_isTraceEnabled) {
	    logSupport.fireCMBTraceDebug("CMBConnection.setConnectionType(connType, clientURLObj)",
				    new StringBuilder("connType=").append(connType).append(";")
				    .append("clientURLObj=").append(url).toString());
	}
	DKRMIConstant.setURL(url);
	_clientURLObj = url;
	_connType = connType;
    }

    /**
     * <b>Constrained</b> property.
     * Sets the connection type of connection between Bean and the DBSMP 
     * server. Information that specifies the client URL is included in 
     * this setter. Sets this property before connect to server when 
     * value of connection type is local or cgi.
     *
     * <p>
      * @param connType The new value for the connType property.
      * @exception PropertyVetoException while try to change the property when connected.
      * @exception ClassNotFoundException 
      * @exception IllegalAccessException
      * @exception InstantiationException 
     */
    public synchronized void setConnectionType(short connType, 
	String urlStr) throws 
	PropertyVetoException, ClassNotFoundException, IllegalAccessException, 
	InstantiationException, MalformedURLException {
	URL url =null;
	if(urlStr!=null && 
	    urlStr.length()>0) 
		url= new URL(urlStr);
	setConnectionType(connType,url);
    }

    /**
     * <b>Constrained</b> property.
     * Sets the connection type of connection between Bean and the 
     * server. Information that specifies the client URL and the CS URL is
     * included in this setter. Sets this property before connect to 
     * server when value of connection type is local or cgi.
     *
     * <p>
      * @param connType The new value for the connType property.
      * @exception PropertyVetoException while try to change the property when connected.
      * @exception ClassNotFoundException
      * @exception IllegalAccessException
      * @exception InstantiationException
     */
    public synchronized void setConnectionType(short connType, URL url, 
	URL csurl) throws 
	PropertyVetoException, ClassNotFoundException, IllegalAccessException, 
	InstantiationException {
	if (_isConnected) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_CONNECTION_TYPE"),
            new PropertyChangeEvent(this,"connectionType",new Short(_connType),new Short(connType)));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_CONNECTION_TYPE"));
            if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
    		throw e;
	}
	if (_isTraceEnabled) {
	    logSupport.fireCMBTraceDebug("CMBConnection.setConnectionType(connType, clientURLObj, csURLObj)",
				    new StringBuilder("connType=").append(connType).append(";")
				    .append("clientURLObj=").append(url).append(";")
				    .append("csURLObj=").append(csurl).toString());
        }
	DKRMIConstant.setURL(url);
	DKCSConfig.setURL(csurl);
	_clientURLObj = url;
	_csURLObj = csurl;
	_connType = connType;
    }

    /**
     * <b>Constrained</b> property.
     * Sets the connection type with the client URL and the CS URL given as
     * strings; an empty or null string leaves that URL unset.
     */
    public synchronized void setConnectionType(short connType, 
	String urlStr, String csUrlStr) throws 
	PropertyVetoException, ClassNotFoundException, IllegalAccessException, 
	InstantiationException, MalformedURLException {
	URL url = null;
	URL csurl = null;
	if (urlStr != null && urlStr.length() > 0)
	    url = new URL(urlStr);
	if (csUrlStr != null && csUrlStr.length() > 0)
	    csurl = new URL(csUrlStr);
	setConnectionType(connType, url, csurl);
    }

    /**
     * <b>Constrained</b> property.
     * Sets the connection type of connection between Bean and the DBSMP 
     * workflow service. Information that specifies the client URL and the
     * CS URL is included in this setter. Sets this property before connect
     * to server when value of connection type is local or cgi.
     *
     * <p>
      * @param connType The new value for the connType property.
      * @exception PropertyVetoException while try to change the property when connected to workflow.
      * @exception ClassNotFoundException 
      * @exception IllegalAccessException
      * @exception InstantiationException 
     */
    public synchronized void setServiceConnectionType(short connType, URL url, 
	URL csurl) throws 
	PropertyVetoException, ClassNotFoundException, IllegalAccessException, 
	InstantiationException {
	if (_isConnectedWorkFlow) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_SV_CONNECTION_TYPE"),
            new PropertyChangeEvent(this,"serviceConnectionType",new Short(_serviceConnType),new Short(connType)));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_SV_CONNECTION_TYPE"));
            if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
    		throw e;
	}
	if (_isTraceEnabled) {
	    logSupport.fireCMBTraceDebug("CMBConnection.setServiceConnectionType(connType, clientURLObj, csURLObj)",
				    new StringBuilder("connType=").append(connType).append(";")
				    .append("clientURLObj=").append(url).append(";")
				    .append("csURLObj=").append(csurl).toString());
	}
	DKServiceRMIConstant.setURL(url);
	DKServiceCSConfig.setURL(csurl);
	_serviceClientURLObj= url;
	_serviceCsURLObj = csurl;
	_serviceConnType = connType;
    }

    /**
     * <b>Constrained</b> property.
     * Sets the workflow service connection type with the client URL and the
     * CS URL given as strings; an empty or null string leaves that URL unset.
     */
    public synchronized void setServiceConnectionType(short connType, 
	String urlStr, String csUrlStr) throws 
	PropertyVetoException, ClassNotFoundException, IllegalAccessException, 
	InstantiationException, MalformedURLException {
	URL url = null;
	URL csurl = null;
	if (urlStr != null && urlStr.length() > 0)
	    url = new URL(urlStr);
	if (csUrlStr != null && csUrlStr.length() > 0)
	    csurl = new URL(csUrlStr);
	setServiceConnectionType(connType, url, csurl);
    }

    /**
     * Sets the URL of the cc2mime servlet. The URL is passed to the
     * datastore when it is created, so set this property before
     * connecting. A null or blank value clears the URL.
     *
     * <p>
      * @param url The URL of the cc2mime servlet.
      * @exception MalformedURLException if the value is not a well-formed URL.
     */
    public synchronized void setCC2MimeURL(String url) throws 
	MalformedURLException {
	if (url == null ||
	    url.trim().equals("")) {
	    _cc2mimeURLString ="";
	} else {
	    new URL(url);
	    _cc2mimeURLString = url;	
	}
    }

    /**
     * Use this getter method to query the URL of the cc2mime site.
      * @return String Returns the URL of the cc2mime site.
     */
    public String getCC2MimeURL() {
	return _cc2mimeURLString;
    }

    /**
     * <b>Unconstrained</b> property.  
     * Use this setter method to sort the values for item attributes in 
     * the result set of a query.<p>
     * 
     * The default value is false
      * @param b Changes the value of the itemAttributesSortEnabled 
      * property. 
     */
    public void setItemAttributesSortEnabled(boolean b) {
	_itemAttributesSortEnabled = b;
    }

    /**  
     * Use this getter method to determine whether data for item attributes
     * in the result set of a query is sorted.
     * @return boolean If <code>true</code>, data for item attributes in 
     * the result set is sorted.
     */ 
    public boolean isItemAttributesSortEnabled() {
	return _itemAttributesSortEnabled;
    }

    /**
     * <b>Unconstrained</b> property.
     * Use this setter method to set the comparator class that sorts the 
     * values for item attributes in a query result set. 
     * 
      * @param comp Changes the value of the 
      * itemAttributesSortComparator property. The default is null.
     */
    public void setItemAttributesSortComparator(CMBItemComparator comp) {
	_itemAttributesSortComparator = comp;
    }

    /**
     * Use this getter method to get the itemAttributesSortComparator
     * property. The default is null.
     * @return CMBItemComparator
     */
    public CMBItemComparator getItemAttributesSortComparator() {
	return _itemAttributesSortComparator;
    }

    /**
     * Gets the name of the ICM server to which the Bean will connect.
     * @return String
     */
    public String getServerName() {
        return _serverName;
    }

    /**
     * <b>Constrained</b> property.
     *
     * Sets the name of the DB2 Content Manager server to which the Bean
     * will connect.
     *
     * @param serverName The new value for the serverName property.
     * @exception PropertyVetoException Exception that it cannot change 
     * property value after connected, or null for property value passed 
     * into this method. 
     */
    public synchronized void setServerName(String serverName) throws PropertyVetoException {
	if (serverName == null) {
	    PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_EMPTY_SERVER"),
            new PropertyChangeEvent(this,"serverName",_serverName,serverName));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_EMPTY_SERVER"));
            if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
		throw e;
	}
	if (_isConnected && !_serverName.equals(serverName)) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_SERVER_NAME"),
            new PropertyChangeEvent(this,"serverName",_serverName,serverName));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_SERVER_NAME"));
            if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
		throw e;
	}
	_serverName = serverName;
    }

    /**
     * Use this getter method to get the value of the userid property.
     * @return String
     */
    public String getUserid() {
        return _userid;
    }

    /**
     * <b>Constrained</b> property.
     *
     * Sets the User ID for connecting to the DB2 Content Manager server.
     *
     * @param userid The new value for the userid property.
     * @exception PropertyVetoException Exception that cannot change 
     * property value after connected, or null for property 
     * value passed into this method. 
     */
    public synchronized void setUserid(String userid) throws PropertyVetoException {
	if (userid == null ||
	    _isConnected && 
           !_userid.equals(userid)) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_USERID"),
            new PropertyChangeEvent(this,"userid",_userid,userid));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_USERID"));
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
	   
	    throw e;
	}
	_userid = userid;
    }

    /**
     * Set the locale for the Bean. The default value is 
     * <code>Locale.getDefault()</code>. A null value is ignored.
     * @param loc
     */
    public void setLocale(Locale loc) {
	if (loc == null)
	    return;
	_locale = loc;
	_languageCode = "";
	// we need to clear schema cache when locale changed
	if (_schemaBean != null)
	    _schemaBean.clearSchemaCache();
    }

    /**
     * Gets the value of the Bean's locale property.
     * @return Locale
     */
    public Locale getLocale() {
	return _locale;
    }

    /**
     * Sets the value of the language code for the Bean. A null value is
     * ignored; when the code changes, the schema cache is cleared.
     * @param lc the new language code.
     */
    public void setLanguageCode(String lc) {
	if (lc == null ||
	    lc.equalsIgnoreCase(_languageCode))
	    return;
	_languageCode = lc;
	// we need to clear schema cache when languageCode changed
	if (_schemaBean != null)
	    _schemaBean.clearSchemaCache();
    }

    /**
     * Get the language code for the Bean. If it is not set, the default 
     * value is based on the value of the language for the locale property.
     * @return String returned as a result getter.
     */
    public String getLanguageCode() {
	if (_languageCode == null ||
	    _languageCode.equals("")) 
	    _languageCode = getLanguageCode(_locale);
	return _languageCode;
    }

    /**
     * Use this getter method to get the value of the password property.
     * @return String
     */
    public String getPassword() {
        return _passwd;
    }

    /**
     * <b>Constrained</b> property.
     *
     * Use this setter method to set the password to use when making the 
     * connection.
     * @param passwd The new value for the password property.
     * @exception PropertyVetoException Exception that it cannot change 
     * property value after connected, or null for property value passed 
     * into this method. 
     */
    public synchronized void setPassword(String passwd) throws PropertyVetoException {
	if (passwd == null ||
 	    _isConnected && !_passwd.equals(passwd)) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_PASSWORD"),
            new PropertyChangeEvent(this,"password",_passwd,passwd));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_PASSWORD"));
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
	    throw e;
	}
	_passwd = passwd;
    }

    /**
     * Gets the value of the new password. If not set, the default value is 
     * an empty string. 
     *
     * @return String Returned value for new password.
     */  
    public String getNewPassword() {
        return _newPasswd;
    }

    /**
     * <b>Constrained</b> property.
     *
     * Use this setter method to set the new value for the password property. 
     *
     * @param newPassword The new value for the password property.
     * @exception PropertyVetoException occurs when property value passed 
     * into this method is null. 
     */  
    public synchronized void setNewPassword(String newPassword) throws PropertyVetoException {
	if (_isTraceEnabled) 
            logSupport.fireCMBTraceDebug("CMBConnection.setNewPassword(newPassword)","Setting new password");

	if (newPassword == null) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_NEW_PASSWORD"),
            new PropertyChangeEvent(this,"newPassword",_newPasswd,newPassword));
            errSupport.fireCMBException( 
            CMBResourceCenter.getMessageString("MID_VETO_NEW_PASSWORD"));
            if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
	    throw e;
	}
	_newPasswd = newPassword;
    }

    /**
     * Gets  the host name of the RMI server to which the Bean will connect.
     * @return String returns the <code>RMIHostname</code> property value.
     */
    public String getRMIHostname() {
	return _hostName;
    }

    /**
     * <b>Constrained</b> property.
     *
     * Sets the host name of the RMI server to which the Bean will connect 
     * and also sets the RMI host name in the DKRMIConstant class. An empty
     * host name is passed on as null.
     *
     * @throws PropertyVetoException if the host name is changed while connected. 
     * @param hostname The new value for the <code>RMIHostname</code> property.
     */
    public synchronized void setRMIHostname(String hostname)
    	throws PropertyVetoException {
	if (_isConnected && 
	    ((hostname == null && _hostName != null) ||
	     (hostname != null && _hostName == null) ||
	     (hostname != null && _hostName != null && !_hostName.equals(hostname)))) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_RMI_HOSTNAME"),
            new PropertyChangeEvent(this,"rMIHostname",_hostName,hostname));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_RMI_HOSTNAME"));
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
	    throw e;
	}
	_hostName = hostname;
	if (_isTraceEnabled) 
        logSupport.fireCMBTraceDebug("CMBConnection.setRMIHostname(hostname)",
			    new StringBuilder("Host name=").append(_hostName).toString());
	if (_hostName != null && _hostName.length() == 0)
            DKRMIConstant.setRemoteHost(null);
	else	                                        
            DKRMIConstant.setRemoteHost(_hostName);
    }

    /**
     * Get the <code>ServiceRMIHostname</code> property for a connection to the DBSMP server.
     *
     * @return string The value of the <code>ServiceRMIHostname</code> property.
     */
    public String getServiceRMIHostname() {
	return _serviceHostName;
    }

    /**
     * <b>Constrained</b> property.
     *
     * Use this setter method to set the RMI host name for a connection to the DBSMP server.
     *
     * @param name The new value for the <code>ServiceRMIHostname</code> property.
     */
    public synchronized void setServiceRMIHostname(String name) 
				throws PropertyVetoException {
	if (_isConnectedWorkFlow && 
	    ((name == null && _serviceHostName != null) ||
	     (name != null && _serviceHostName == null) ||
	     (name != null && _serviceHostName != null && !_serviceHostName.equals(name)))) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_SV_RMI_HOSTNAME"),
            new PropertyChangeEvent(this,"serviceRMIHostname",_serviceHostName,name));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_SV_RMI_HOSTNAME"));
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
	    throw e;
	}

	if (_isTraceEnabled) 
        logSupport.fireCMBTraceDebug("CMBConnection.setServiceRMIHostname(hostname)",
			    	new StringBuilder("host name=").append(name).toString());
	_serviceHostName = name;
	if (_serviceHostName != null && _serviceHostName.length() == 0)
            DKServiceRMIConstant.setRemoteHost(null);
	else
            DKServiceRMIConstant.setRemoteHost(_serviceHostName);
    }

    /**
     * Use this getter method to obtain the port number for a workflow service connection to the server.
     * @return int result of the workflow port number property.
     */
    public int getServicePortNumber() {
	return _servicePortNo;
    }

    /**
     * Use this getter method to obtain the port number of the server.
     * @return int the result of the port number property.
     */
    public int getPortNumber() {
	return _portNo;
    }

    /**
     * <b>Constrained</b> property.
     *
     * Use this setter method to set the port number of the server.
     * @param portNo The new value for the port number property.
     * @exception PropertyVetoException Exception that it cannot 
     * change property value after connected. 
     */
    public synchronized void setPortNumber(int portNo) throws PropertyVetoException {
	if (_isConnected &&
    	    _portNo != portNo) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_PORT_NUMBER"),
            new PropertyChangeEvent(this,"portNumber",new Integer(_portNo),new Integer(portNo)));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_PORT_NUMBER"));
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
	    throw e;
    	}
	if (_isTraceEnabled) 
        logSupport.fireCMBTraceDebug("CMBConnection.setPortNumber(portNo)",
			    	     new StringBuilder("port number=").append(portNo).toString());
	_portNo = portNo;
        DKRMIConstant.setRemotePort(_portNo);
    }

    /**
     * <b>Constrained</b> property.
     * Sets the value of the workflow service port number property for RMI.
     *
     * @param portNo  The new value for the servicePortNumber property.
     * @exception PropertyVetoException Exception that it cannot change 
     * property value after connected to workflow. 
     */
    public synchronized void setServicePortNumber(int portNo) 
	throws PropertyVetoException {
	if (_isConnectedWorkFlow && 
	    _servicePortNo != portNo) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_SV_PORT_NUMBER"),
            new PropertyChangeEvent(this,
            "servicePortNumber", 
            new Integer(_servicePortNo),
            new Integer(portNo)));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_SV_PORT_NUMBER"));
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	    }
	    throw e;
	}
	if (_isTraceEnabled) 
        logSupport.fireCMBTraceDebug("CMBConnection.setServicePortNumber(portNo)",
			    	new StringBuilder("port number=").append(portNo).toString());
	_servicePortNo = portNo;
        DKServiceRMIConstant.setRemotePort(_servicePortNo);
    }

    /**
     * <b>Unconstrained</b> property. 
     *
     * Returns whether the Bean's methods for navigating the ICM data model are enabled.
     *
     * @return boolean Always <code>true</code>.
     */
    public boolean isSchemaManagementEnabled() {
	return true;
    }

    /**
     * Has no effect; schema management is always enabled.
     *
     * @param b The new value for the schemaManagementEnabled property.
     */
    public synchronized void setSchemaManagementEnabled(boolean b) {
	
    }

    /**
     * <b>Unconstrained</b> property. 
     *
     * Use this getter method to determine whether the data management 
     * functions of the Bean are enabled. 
     * @return boolean Always <code>true</code>.
     */
    public boolean isDataManagementEnabled() {
	return true;
    }

    /**
     * Has no effect; data management is always enabled.
     *
     * @param b The new value for the dataManagementEnabled property.
     */
    public synchronized void setDataManagementEnabled(boolean b) {

    }

    /**
     * <b>Unconstrained</b> property. 
     *
     * Use this getter method to determine whether the Bean supports 
     * versioning.
     * @return boolean <code>true</code> if the data source type is ICM.
     */
    public boolean isVersioningEnabled() {
	if (_dsType.equals("ICM"))
	    return true;
	else
	    return false;
    }

    /**
     * Use this setter method to determine whether the Bean connects
     * to the DB2 Advanced Workflow server when it connects.
      * @param b 
     */
    public synchronized void setConnectToWorkFlow(boolean b) {
	_connectToWorkFlow = b;
    }

    /**
     * Use this getter method to determine whether the Bean connects
     * to the DB2 Advanced Workflow server when it connects.
      * @return boolean
     */
    public synchronized boolean getConnectToWorkFlow() {
	return _connectToWorkFlow;
    }

    /**
     * Has no effect; the Bean never connects to the DB2 Information
     * Enterprise server.
      * @param b the connect to IKF.
     */
    public void setConnectToIKF(boolean b) { 
    }

    /**
     * Use this getter method to determine whether the Bean is connected to 
     * the DB2 Information Enterprise server or not.
      * @return boolean Always <code>false</code>.
     */
    public boolean getConnectToIKF() {
	return false;
    }
 
    /**
     * <b>Unconstrained</b> property. 
     *
     * Use this getter method to determine whether the Bean has been 
     * enabled to use the workflow query services.
     * @return boolean If <code>true</code>, the Bean has workflow query
     * support. The default is <code>true</code>.
     */
    public boolean isWorkflowQueryServiceEnabled() {
	return _isWorkflowQueryServiceEnabled;
    }

    /**
     * Use this setter method to set the value of the workflow data management property.
     * @param b <code>true</code> to enable use of the workflow data management functions.
        */
    public synchronized void setWorkflowDataManagementEnabled(boolean b) {
	_iswfDataMgtEnabled = b;


	// enable/disable workflow event listeners
	if (b) {
    	    _wfdataBean.addCMBTraceListener(logAdapter);
    	    _wfdataBean.addCMBExceptionListener(errAdapter);
	} else {
    	    _wfdataBean.removeCMBTraceListener(logAdapter);
    	    _wfdataBean.removeCMBExceptionListener(errAdapter);
	}
    }

    /**
     * Use this getter method to determine whether the Bean can communicate with the workflow process instance variable in DB2 Advanced Workflow.
     * @return boolean Logic for the isWorkflowDataManagementEnabled method.
     */
    public boolean isWorkflowDataManagementEnabled() {
    	return _iswfDataMgtEnabled;
    }

    /**
     * Use this getter method to obtain the data source type property.
     * @return String the result of the data source type property.
     */
    public String getDsType() {
	return _dsType;
    }

    /**
     * <b>Constrained</b> property.
     *
     * Use this setter method to set the data source type property. The data source type must be one of
     * <code>Fed</code>, <code>ICM</code>, <code>OD</code>, <code>V4</code> or <code>IP</code>.
     */
    public synchronized void setDsType(String dsType)
	throws PropertyVetoException, IllegalArgumentException {
	if (!dsType.equals("Fed") &&
	    !dsType.equals("ICM") &&
	    !dsType.equals("OD") &&
	    !dsType.equals("V4")&&
	    !dsType.equals("IP")) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_DSTYPE"),
            new PropertyChangeEvent(this,"dsType",_dsType,dsType));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_DSTYPE"));
            if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	   }
	   throw e;
	}
	if (_isConnected &&
    	    !_dsType.equals(dsType)) {
            PropertyVetoException e = new PropertyVetoException(
            CMBResourceCenter.getMessageString("MID_VETO_DSTYPE"),
            new PropertyChangeEvent(this,"dsType",_dsType,dsType));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_VETO_DSTYPE"));
            if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
	   }
	   throw e;
	}
	if (_dsType.equals(dsType))
	    return;

	_ds = null;
	_dsType = dsType;
    }

    /**
     * Use this getter method to get a list of the names of all the ICM 
     * servers that you can connect to.
     * @return String[] Returns an array containing the names of all the 
     * ICM servers that you can connect to.
     * @exception Exception
     */
    public synchronized String[] listDataSources() 
    	throws Exception {
    	try {
	    if (_ds == null)
		_createNewDS();
            dkCollection coll = _ds.listDataSources();
            String serverName[] = new String[coll.cardinality()];
            dkIterator iter = coll.createIterator();
            int i = 0;
            while (i<serverName.length) {
		serverName[i] = ((dkServerDef)iter.next()).getName();
		i++;
	    }
	    if (_isTraceEnabled) {
		logSupport.fireCMBTraceDebug("CMBConnection.listDataSources()",
				     "server names=");
		for (int j=0; j<serverName.length; j++) 
		    logSupport.fireCMBTrace(6002,
				     serverName[j]);
	    }
	    return serverName;
	} catch (Exception e) {
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.listDataSources()",
		    e.getMessage());
    	    }	
	    throw e;
	}
    }

    /**
     * Use this method to initiate the communication between the Bean and the ICM server.<p>
     * You must populate the required fields before you call this method.
     *@exception CMBException A system related or unknown error has occurred. 
     * See the getStatus() 
     * and getMessage() methods for retrieving the status and message associated with this exception.
     * @exception CMBConnectFailedException Inherits the 
     * Exception class and contains the Status class.
     * The Status class has descriptive error messages that relate to the 
     * DKErrorCodes() in the ICM datastore handling exception.
     */
    public synchronized void connect() throws
	CMBConnectFailedException, 
	CMBException {
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceEnter("CMBConnection.connect()");
	if (_isConnected) {
            CMBException e = new CMBException(
            CMBResourceCenter.getMessageString("MID_SERVER_CONNECTED"));
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug(
		"CMBConnection.connect()",toString());
		logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connect()",
		     e.getMessage());
	    }
	    throw e;
    	}
	// server name and userid should not be empty
	if (_serverName.length() == 0) {
            CMBException e = new CMBException(
            CMBResourceCenter.getMessageString("MID_EMPTY_SERVER"));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_EMPTY_SERVER"));
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug(
		"CMBConnection.connect()",toString());
		logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connect()",
		     e.getMessage());	
	    }
	    throw e;
	}
	if (_userid.length() == 0) {
            CMBException e = new CMBException(
            CMBResourceCenter.getMessageString("MID_EMPTY_USERID_PASSWORD"));
            errSupport.fireCMBException(
            CMBResourceCenter.getMessageString("MID_EMPTY_USERID_PASSWORD"));
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug(
		"CMBConnection.connect()",toString());
		logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connect()",
		     e.getMessage());
    	    }
	    throw e;
	}
	try {
	   // if _newPasswd is not empty, append it to the connect string
            String tmpstr = _connectString;
	    if (_newPasswd != null &&
	    	_newPasswd.length() != 0 ) {
		if (_isTraceEnabled)
		    logSupport.fireCMBTraceDebug(
		    "CMBConnection.connect()",
		    "Setting NPWD=newPassword in connect string");
		if (tmpstr != null && tmpstr.length() > 0) 
		    tmpstr = tmpstr.concat(";NPWD="+_newPasswd);
		else
		    tmpstr = new String("NPWD="+_newPasswd);
	    }
		    
	    // updateRMIValues
	    if (_hostName != null && _hostName.length() == 0) 
                DKRMIConstant.setRemoteHost(null);
	    else
            DKRMIConstant.setRemoteHost(_hostName);
            DKRMIConstant.setRemotePort(_portNo);
    	    DKRMIConstant.setURL(_clientURLObj);
	    DKCSConfig.setURL(_csURLObj);
	    // updateWFValues
	    if (_serviceHostName != null && _serviceHostName.length() == 0)
	        DKServiceRMIConstant.setRemoteHost(null);
	    else                                        
                DKServiceRMIConstant.setRemoteHost(_serviceHostName);
	    DKServiceRMIConstant.setRemotePort(_servicePortNo);
	    DKServiceRMIConstant.setURL(_serviceClientURLObj);
	    DKServiceCSConfig.setURL(_serviceCsURLObj);
	    if (_ds == null) 
		_createNewDS();
	    if (_isTraceEnabled) {
    	    	// print dataStore
    		logSupport.fireCMBTraceDebug("CMBConnection.connect()", 
    					toString());
    		logSupport.fireCMBTrace(CMBResourceCenter.getMessageString(
    					"MID_CONNECTING_FED"));
	    }
	    _ds.connect(_serverName, _userid, _passwd, tmpstr);
	    _isConnected = true;
	    _isEverConnected = true; 
	    // For data source types other than ICM, Fed, OD and V4,
	    // call changePassword() after the connection is established.
	    if (!(_newPasswd == null ||
		_newPasswd.length() == 0 ||
		getDsType().equals("ICM") ||
		getDsType().equals("Fed") ||
		getDsType().equals("OD") ||
		getDsType().equals("V4"))) {
	    	if (_isTraceEnabled) 
		    logSupport.fireCMBTraceDebug(
			"CMBConnection.connect()",
			"Calling changePassword()");
    	    	changePassword();
	    }

    	    // successful connect reply
    	    fireCMBConnectionReply(1201,
    	    			    this);
	    if (_isTraceEnabled) 
		logSupport.fireCMBTrace(CMBResourceCenter.getMessageString(
                    "MID_FED_CONNECTED"));
    	}catch (DKPasswordExpiredException t) {
	    String msg = t.getMessage();
	    CMBConnectFailedException e = new CMBConnectFailedException(
		       msg,
    	    	       3, 
		       _serverName, 
		       _userid);
            e.setErrorData(t);
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug(
		    "CMBConnection.connect()", 
		    toString());
		logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connect()",
		    e.getMessage());
	    }
	    throw e;
	} catch (DKInvalidPasswordException t) {
	    String msg = t.getMessage();
	    if (msg == null)
		msg = CMBResourceCenter.getMessageString(
		    "MID_INVALID_USERID_PASSWORD");
	    CMBConnectFailedException e = new CMBConnectFailedException(
		    msg,
		    1,
		    _serverName, 
		    _userid);
            e.setErrorData(t);
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug(
		    "CMBConnection.connect()",
	            toString());
		logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connect()",e.getMessage());
	    }
	    throw e;
        } catch (DKDatabaseLogonFailure t) {
	    String msg = t.getMessage();
	    if (msg == null)
		msg = CMBResourceCenter.getMessageString(
		    "MID_CONNECTION_FAILED");
	    CMBConnectFailedException e = new CMBConnectFailedException(
		   msg,
		    2, 
	            _serverName, 
		    _userid);
	    e.setErrorData(t);
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug("CMBConnection.connect()", toString());
		logSupport.fireCMBTraceExitAbnormal("CMBConnection.connect()", e.getMessage());
	    }
	    throw e;
	} catch (DKLogonFailure t) {
	    String msg = t.getMessage();
	    if (msg == null)
		msg = CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD");
	    CMBConnectFailedException e = new CMBConnectFailedException(
		msg,
		1, 
		_serverName, 
		_userid);
	    e.setErrorData(t);
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug("CMBConnection.connect()", toString());
		logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connect()", 
		    e.getMessage());
	    }
	    throw e;
	} catch (DKServerNotAvailable t) {
	    String msg = t.getMessage();
	    CMBConnectFailedException e = new CMBConnectFailedException(
		CMBResourceCenter.getMessageString(
		    "MID_CONNECTION_FAILED")+":"+msg,
		2, 
		_serverName);
	    e.setErrorData(t);
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug("CMBConnection.connect()", toString());
		logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connect()", 
		    e.getMessage());	
	    }
	    throw e;
	} catch (DKDatastoreAccessError t) {
	    String msg = t.getMessage();
	    CMBConnectFailedException e = new CMBConnectFailedException(
		CMBResourceCenter.getMessageString(
		    "MID_CONNECTION_FAILED")+":"+msg,
		4, _serverName);
	    e.setErrorData(t);
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug(
		   "CMBConnection.connect()",
		    toString());
		logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connect()", 
		    e.getMessage());
	    }
	    throw e;
        } catch (Exception e) {
	    if (_isTraceEnabled) {
	    	logSupport.fireCMBTrace(e);
	    	logSupport.fireCMBTraceDebug(
	           "CMBConnection.connect()",
	            toString());
	    	logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connect()",
	            CMBResourceCenter.getMessageString("MID_CONNECTION_FAILED")
		    +":"+e.getMessage());
	    }
	    String msg = CMBResourceCenter.getMessageString("MID_CONNECTION_FAILED");
	    errSupport.fireCMBException(e);
	    throw new CMBException(
                msg+": "+e.toString(), 
		12, 
		e);
	} 
	// after connected, try to connectWorkFlow
	_connectServices();
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceExit("CMBConnection.connect()");
    }
    
    public void validateAndReconnect() throws CMBException {
    	
    	if (null != _ds) {
	    try {
	        if (_dsType.equalsIgnoreCase("ICM")) {
    	    	    short conStatus = _ds.validateConnection();
 	    	    _reconnectBasedOnStatus(conStatus);
    		    if (_isTraceEnabled) {
		        logSupport.fireCMBTrace("Datastore type = " + _dsType 
				+ " - " + "validation and reconnection were " 
			   	+ "performed.");
    		    }
		} else if (_dsType.equalsIgnoreCase("Fed") 
			    || _dsType.equalsIgnoreCase("OD")) {
    		    if (_isTraceEnabled) {
			logSupport.fireCMBTrace("Datastore type = " + _dsType 
					+ " - " + "no validation or " 
					+ "reconnection will be performed.");
    		    }
    	        }
	    } catch (Exception e) {
    	        if (_isTraceEnabled) {
		    logSupport.fireCMBTrace(e);
                }
		String errorStr = PBaseUtil.getNoConnectionMsgString(this);
		CMBNoConnectionException cmbe = new CMBNoConnectionException(errorStr);
		cmbe.setErrorData(e);
		throw cmbe;
	    }
        }
    }

    public String getLSVersion() throws CMBException {
	String version = "8.3.0.00";
        dkDatastore connection = getDatastore();
	PConnectHandleICM c = null;
		
	try {
            c = (PConnectHandleICM) connection.handle("DSICM").handle();
	    version = c.getLSVersion();
	} catch (Exception e) {
    	    CMBException ne = new CMBException(
		CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
            ne.initCause(e);
            errSupport.fireCMBException(ne);
            if (_isTraceEnabled) {
                logSupport.fireCMBTrace(ne);
                logSupport.fireCMBTraceExitAbnormal(
                	"CMBConnection.getLSVersion()",
                    	ne.getMessage());
            }
            throw ne;
	}  

	return version;
    }

    private static final short DK_DS_STATUS_CONN_OK 		= 0;
    private static final short DK_DS_STATUS_CONN_INVALID 	= 1;
    private static final short DK_DS_STATUS_NO_CONN_EXISTS 	= 2;
    private static final short DK_DS_STATUS_UNKNOWN 		= 3;

    private void _reconnectBasedOnStatus(short conStatus) 
        throws CMBConnectFailedException, CMBException, CMBNoConnectionException {
		
    	switch (conStatus) {
		
	    case DK_DS_STATUS_CONN_OK:
		break;
			
	    case DK_DS_STATUS_UNKNOWN: {
		String errorStr = PBaseUtil.getNoConnectionMsgString(this);
		throw new CMBNoConnectionException(errorStr);
	    }

	    default:
		this._forceDisconnect();
		this.connect();
		break;
	}
		
    }

    private synchronized void _forceDisconnect() {
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceEnter("CMBConnection._forceDisconnect()");
		
	try {
	    if (_isConnected) {
	    	if (_isConnectedWorkFlow) {
		    try {
			_serviceMgr.unregisterService(_serviceId);
		    	if (_wfServiceFed.isConnected()) {
				_wfServiceFed.disconnect();
		    	}
    		    } catch (Throwable t) {
			if (_isTraceEnabled) {
			    logSupport.fireCMBTrace(t);
			}
    		    }
	    	}
	    	try {
		    _ds.disconnect();
		    _ds.destroy();
                } catch (Throwable t) {
		    if (_isTraceEnabled) {
		        logSupport.fireCMBTrace(t); 
		    }
                } 
	    }
	} finally {
            _wfServiceFed = null;
	    _isConnectedWorkFlow = false;
    	    _isConnected = false;
	    _ds = null;
	}
			
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceExit("CMBConnection.forceDisconnect()");
    }    

    /**
     * This method tests the server to see if it supports the 
     * specified function.
     * 
     * <p><code>isSupported("changePassword")</code> returns true if the server 
     * supports the changePassword() method of the datastore extension. 
     * 
     * @param methodName the name of a method to test 
     * 
     * @return true if this method is supported by the server
     */
    public boolean isSupported(String methodName) {
	try {
    	    dkDatastoreExt ext = (dkDatastoreExt)_ds.getExtension("DATASTORE_EXTENSION");
    	    return ext.isSupported(methodName);
	} catch (Exception e) {
	    return false;
	}
    }

	public final boolean isSSO() {
    	    if (_dsType.equals("ICM")) {
    	    	DKServerDefICM server = new DKServerDefICM(_ds);
    	    	return server.isSingleSignOn();
    	    }
    	
    	    if (_connectString.length() == 0)
    	    	return false;
    	
    	    try {
    	    	PParseSeparatedString separatedValue = new PParseSeparatedString(_connectString, ';');
    		String token = "DBAUTH";
    		int keyPosition = separatedValue.tokenStringNumber(token);
    		if (keyPosition == 0)
    	    	    return false;
    		token ="CLIENT";
    		String value = separatedValue.tokenString(keyPosition).value();
    		if (!value.equals(token))
    	    	    return false;
            
                return true; 
    	    } catch (DKException e) {
    	    	return false;
    	    }	
        }

    private void _connectServices() throws CMBException {
	// connect to the workflow service
	if (_dsType.equals("Fed")) {
	    try {
	        // 2 is the workflow service type
	        _isWFServiceAvailable = ((DKDatastoreAdminFed)
			     (_ds.datastoreDef()).datastoreAdmin()).
			     isServiceAvailable(2);
    	        if (_isTraceEnabled) 
		         logSupport.fireCMBTraceDebug(
			         "CMBConnection.connect()",
			         "WF service available="+_isWFServiceAvailable);
	        if (getConnectToWorkFlow() &&
		   _isWFServiceAvailable &&
	           !_isConnectedWorkFlow) {
    		    connectToAdvancedWFService();
	        }
            } catch (Exception e) {
	        if (_isTraceEnabled) {
	    	   logSupport.fireCMBTrace(e);
	    	   logSupport.fireCMBTraceDebug(
			"CMBConnection.connect()", 
			toString());
	    	   logSupport.fireCMBTraceExitAbnormal("CMBConnection.connect()",
		    CMBResourceCenter.getMessageString("MQSWF_CONNECTION_FAILED")
	 	    +":"+e.getMessage());
	        } 
                String msg = CMBResourceCenter.getMessageString("MQSWF_CONNECTION_FAILED");
	        errSupport.fireCMBException(e);
	        throw new CMBException(
		    msg+": "+e.getMessage(),
		    15,e);
	    } 
	} else {
	    _isWFServiceAvailable = false;
	}
    }

    /**
     * <p><b>For use with content federation DataStore only</b>
     * 
     * <P>Use this method to determine whether an advanced workflow service is available at the DataStore that was 
     * specified on the connect call.<P>
     * 
     * 
     * @return A <code>true</code> indicates that an advanced workflow service is available.
     */
    public synchronized boolean isWFServiceAvailable() throws DKException, Exception {
	return _isWFServiceAvailable;
    }

    private synchronized void connectToAdvancedWFService() throws CMBException {

    	if (_isTraceEnabled) 
	    logSupport.fireCMBTraceEnter("CMBConnection.connectToAdvancedWFService()");

	try {
 	    if (_wfServiceFed == null)
	        _createNewWFService();
	    _serviceMgr =((dkFederation)
		_ds).
		serviceMgr();
	    _wfServiceFed.setDatastore(_ds);
	    _wfServiceFed.setServiceName(getServerName());
	    if (_isTraceEnabled) 
		 logSupport.fireCMBTraceDebug(
		    "CMBConnection.connectToAdvancedWFService()",
		    "server name="+getServerName());
	    _serviceId = _serviceMgr.registerService(_wfServiceFed);
	    if (_isTraceEnabled) 
		 logSupport.fireCMBTraceDebug(
		"CMBConnection.connectToAdvancedWFService()",
			CMBResourceCenter.getMessageString("MQSWF_REGISTER_SERVICE")+ _serviceId);
	    ((dkFederation)
		_ds).connectToService(_serviceId);
	    _isConnectedWorkFlow = true;
 	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(CMBResourceCenter.getMessageString(
			"MQSWF_CONNECTED"));
	       logSupport.fireCMBTraceDebug("CMBConnection.connectToAdvancedWFService()",
		     toString());
	    }
	} catch (Exception e) {
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug("CMBConnection.connectToAdvancedWFService()", 
				toString());
		logSupport.fireCMBTraceExitAbnormal(
				"CMBConnection.connectToAdvancedWFService()",
				CMBResourceCenter.getMessageString("MQSWF_CONNECTION_FAILED")
				+":"+e.getMessage());
	    }
            String msg = CMBResourceCenter.getMessageString("MQSWF_CONNECTION_FAILED");
	    errSupport.fireCMBException(e);
	    throw new CMBException(
                msg+": "+e.getMessage(), 12, e);
	} 
	if (_isTraceEnabled) 
		logSupport.fireCMBTraceExit("CMBConnection.connectToAdvancedWFService()");
    }
    
    private synchronized void _createNewWFService() 
    	    throws IllegalArgumentException,
		ClassNotFoundException,
		IllegalAccessException,
		InstantiationException {
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceEnter("CMBConnection._createNewWFService()");
	String className = "";
	// 0 = standalone, 1 = remote, 2 = cgi
	switch (_serviceConnType) {
	case 0:
	    className = "com.ibm.mm.sdk.server.DKWorkFlowServiceFed";
	    break;
	case 1:
	    className = "com.ibm.mm.sdk.client.DKWorkFlowServiceFed";
	    break;
	case 2:
	    className = "com.ibm.mm.sdk.cs.DKWorkFlowServiceFed";
	    break;
	default:
	    IllegalArgumentException e = new IllegalArgumentException();
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceExitAbnormal("CMBConnection._createNewWFService()",e.getMessage());
	    } 
            throw e;
	}
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceDebug("CMBConnection._createNewWFService()",
			        "Workflow service fed datastore created="+className);
	_wfServiceFed = (dkWorkFlowServiceFed) 
			Class.forName(className).newInstance(); 
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceExit("CMBConnection._createNewWFService()");
    }


    /**
     * <p><b>For use with content federation DataStore only</b>
     * 
     * <P>Use this method to determine whether an information enterprise service is available at the DataStore that 
     * was specified on the connect call.<P> <b>Note:</b> This method always returns <code>false</code>. 
     * 
     * @return A <code>false</code> value indicates that no information enterprise service is available.
     */
    public boolean isIKFServiceAvailable() throws DKException, Exception {
	return false;
    }

    /**
     * Returns the information mining service on the server of this connection, created and
     * connected on first use, or null when there is no connection or the service cannot be had.
     */
    public synchronized DKIKFService getIKFService() {
	if (_ikfService == null && _isConnected) {
	    // 0 = standalone, 1 = remote, 2 = cgi
	    String className = _serviceConnType == 1 ? "com.ibm.mm.sdk.client.DKIKFServiceFed"
		: _serviceConnType == 2 ? "com.ibm.mm.sdk.cs.DKIKFServiceFed"
		: "com.ibm.mm.sdk.server.DKIKFServiceFed";
	    try {
		DKIKFService service = (DKIKFService) Class.forName(className).getMethod("create").invoke(null);
		service.connect(getServerName(), getUserid(), getPassword(), getConnectString());
		_ikfService = service;
	    } catch (Exception e) {
		if (_isTraceEnabled)
		    logSupport.fireCMBTrace(e);
	    }
	}
	return _ikfService;
    }


    /**
     * Sets the connection properties and connects to the server.
      * @param serverName serverName property.
      * @param portNo portNumber property.
      * @param userId userid property.
      * @param password password property.
      * @param newPassword newPassword property.
     */
    public synchronized void connect(String serverName, 
				     int portNo, 
				     String userId, 
				     String password,
                                     String newPassword) 
    		throws CMBConnectFailedException,CMBException, PropertyVetoException {
	setServerName(serverName);
	setPortNumber(portNo);
	setUserid(userId);
	setPassword(password);
	setNewPassword(newPassword);
	connect();
    }
 
    /**
     * Sets the connection properties, including the workflow service port,
     * and connects to the server.
      * @param serverName
      * @param portNo 
      * @param serviceportNo 
      * @param userid 
      * @param password 
      * @param newpasswd 
     */
   public synchronized void connect(String serverName, 
				     int portNo,
				     int serviceportNo, 
				     String userid, 
				     String password,
                                     String newpasswd) 
    		throws CMBConnectFailedException,CMBException, PropertyVetoException {
	setServerName(serverName);
	setPortNumber(portNo);
	setServicePortNumber(serviceportNo);
	setUserid(userid);
	setPassword(password);
	setNewPassword(newpasswd);
	connect();
    }

    /**
     * <p><b>For use with ICM only</b>
     * Starts a DB2 transaction against ICM.<p>
     * @exception CMBException A system related or unknown error has occurred. 
     */
    public synchronized void startTransaction() throws CMBException {
	
	if (!_dsType.equals("ICM")) {
            throw new CMBException(
                CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
	}    
	
	try {
            switch (_connType) {
	    	case 0:
	     	    ((com.ibm.mm.sdk.server.DKDatastoreICM)_ds).startTransaction();
	    	    break;
	    	case 1:
	     	    ((com.ibm.mm.sdk.client.DKDatastoreICM)_ds).startTransaction();
	    	    break;
	    	case 2:
	    	    ((com.ibm.mm.sdk.cs.DKDatastoreICM)_ds).startTransaction();
	    	    break;
	    	default:
	    	    break;
            }
        } catch (Exception e) {
            throw new CMBException(
                CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 
		12, e);
        }
    }

    /**
    * <p><b>For use with ICM only</b>
    * Commits a DB2 transaction against ICM.<p>
    * @exception CMBException A system related or
    * unknown error has occurred. 
    */
    public synchronized void commit() throws CMBException {
	
	if (!_dsType.equals("ICM")) {
            throw new CMBException(
                CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
	}    

	try {
            switch (_connType) {
	    	case 0:
	     	    ((com.ibm.mm.sdk.server.DKDatastoreICM)_ds).commit();
	    	    break;
	    	case 1:
	     	    ((com.ibm.mm.sdk.client.DKDatastoreICM)_ds).commit();
	    	    break;
	    	case 2:
	    	    ((com.ibm.mm.sdk.cs.DKDatastoreICM)_ds).commit();
	    	    break;
	    	default:
	    	    break;
            }
        } catch (Exception e) {
            throw new CMBException(
                CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 
		12, e);
        }
    }


    /**
    * <p><b>For use with ICM only</b>
    * Rolls back the current transaction.<p>
    * @exception CMBException A system related or
    * unknown error has occurred. 
    */
    public synchronized void rollback() throws CMBException {
	
	if (!_dsType.equals("ICM")) {
            throw new CMBException(
                CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
	}    

	try {
            switch (_connType) {
	    	case 0:
	     	    ((com.ibm.mm.sdk.server.DKDatastoreICM)_ds).rollback();
	    	    break;
	    	case 1:
	     	    ((com.ibm.mm.sdk.client.DKDatastoreICM)_ds).rollback();
	    	    break;
	    	case 2:
	    	    ((com.ibm.mm.sdk.cs.DKDatastoreICM)_ds).rollback();
	    	    break;
	    	default:
	    	    break;
            }
        } catch (Exception e) {
            throw new CMBException(
                CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 
		12, e);
        }
    }

    /**
    * Returns an array of names of registered MIME types.<p>
    * @exception CMBException A system related or
    * unknown error has occurred. 
    * @return String[]
    */
    public String[] getMimeTypeNames() throws CMBException {
	if (!_dsType.equals("ICM"))
	    throw new CMBException(
                CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
						
	DKMimeTypeMgmtICM mem;
	try {
	    mem = new DKMimeTypeMgmtICM(_ds);
	    dkCollection coll = mem.listMimeTypes();
	    String[] mimeNames = new String[coll.cardinality()];
	    DKMimeTypeDefICM dd = null;
	    dkIterator iter = coll.createIterator();
	    int i = 0;
	    while (iter.more()) {
		dd = (DKMimeTypeDefICM)iter.next();
		mimeNames[i] = dd.getName();
		i++;
	    }
	    return mimeNames;
	} catch (Exception e)  {
            throw new CMBException(
                CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 
		12, e);
	}
    }

    /**
    * Returns an array of MIME type Strings.<p>
    * @exception CMBException A system related or
    * unknown error has occurred. 
    * @return String[]
    */
    public String[] getMimeTypes() throws CMBException {
	DKMimeTypeMgmtICM mem;
	if (!_dsType.equals("ICM"))
	    throw new CMBException(
                CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
	    
	try {
	    mem = new DKMimeTypeMgmtICM(_ds);
	    dkCollection coll = mem.listMimeTypes();
	    String[] mimeNames = new String[coll.cardinality()];
	    dkIterator iter = coll.createIterator();
	    DKMimeTypeDefICM dm = null;
	    int i = 0;
	    while (iter.more()) {
		dm = (DKMimeTypeDefICM)iter.next();
		mimeNames[i] = dm.getMimeType();
		i++;
	    }
	    return mimeNames;
	} catch (Exception e)  {
            throw new CMBException(
                CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 
		12, e);
	}
    }

    /**
     * Connect to the server by using the credential object as your identity;
     * it is used in a single sign on environment.  
     *
     * @param dsname The DataStore name.
     * @param credential The credential object.
     * @param connectstring The connection string.
     */
    public void connectWithCredential(String dsname, Object credential, String connectstring)
			throws CMBConnectFailedException, CMBException {
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceEnter("CMBConnection.connectWithCredential(serverName, cred, connString)");
	if (_isConnected) {
            CMBException e = new CMBException(
		CMBResourceCenter.getMessageString("MID_SERVER_CONNECTED"));
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug(
		"CMBConnection.connectWithCredential(serverName, cred, connString)",
		    toString());
		logSupport.fireCMBTraceExitAbnormal(
		"CMBConnection.connectWithCredential(serverName, cred, connString)",
		    e.getMessage());
	    }
	    throw e;
    	}

	DKAuthenticationData idata = null;
	try {
	    if (_ds == null)
		_createNewDS();
	    if (_isTraceEnabled) {
    	    	// print dataStore
    		logSupport.fireCMBTraceDebug("CMBConnection.connectWithCredential(serverName, cred, connString)",
			    toString());
    		logSupport.fireCMBTrace(CMBResourceCenter.getMessageString(
			    "MID_CONNECTING_FED"));
	    }
	    _credential = credential;
 	    idata = new DKAuthenticationData();
	    idata.setCredential(credential);
	    _ds.connectWithCredential(dsname, idata, connectstring);
	    _isConnected = true;
	    _isEverConnected = true;

    	    // successful connect reply
    	    fireCMBConnectionReply(1201,
    	    			    this);
	    if (_isTraceEnabled) 
		logSupport.fireCMBTrace(CMBResourceCenter.getMessageString("MID_FED_CONNECTED"));
    	} catch (DKPasswordExpiredException t) {
	    String msg = t.getMessage();
	    CMBConnectFailedException e = new CMBConnectFailedException(msg,
    	    	    3, _serverName, idata.getMappedUserid());
            e.setErrorData(t);
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug("CMBConnection.connectWithCredential()", toString());
		logSupport.fireCMBTraceExitAbnormal("CMBConnection.connectWithCredential()",
		    e.getMessage());
	    }
	    throw e;
	} catch (DKInvalidPasswordException t) {
	    String msg = CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD");
	    CMBConnectFailedException e = new CMBConnectFailedException(msg,
		    1, _serverName, idata.getMappedUserid());
            e.setErrorData(t);
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug(
		    "CMBConnection.connectWithCredential(serverName, cred, connString)", toString());
		logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connectWithCredential(serverName, cred, connString)", e.getMessage());
	    }
	    throw e;
	} catch (DKLogonFailure t) {
	    String msg = CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD");
	    CMBConnectFailedException e = new CMBConnectFailedException(msg,
		    1, _serverName, idata.getMappedUserid());
            e.setErrorData(t);
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceDebug(
		    "CMBConnection.connectWithCredential(serverName, cred, connString)", toString());
		logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connectWithCredential(serverName, cred, connString)", e.getMessage());
	    }
	    throw e;
	} catch (DKServerNotAvailable t) {
	    String msg = t.getMessage();
	    CMBConnectFailedException e = new CMBConnectFailedException(
		CMBResourceCenter.getMessageString("MID_CONNECTION_FAILED")+": "+msg,	
		2, _serverName);
	    e.setErrorData(t);
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connectWithCredential()", e.getMessage());	
	    }
	    throw e;
	} catch (DKDatastoreAccessError t) {
	    String msg = t.getMessage();
	    CMBConnectFailedException e = new CMBConnectFailedException(
		CMBResourceCenter.getMessageString("MID_CONNECTION_FAILED")+": "+msg,	
		4, _serverName);
	    e.setErrorData(t);
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connectWithCredential()", e.getMessage());
	    }
	    throw e;
        } catch (Exception e) {
	    if (_isTraceEnabled) {
	    	logSupport.fireCMBTrace(e);
	    	logSupport.fireCMBTraceDebug("CMBConnection.connectWithCredential(serverName, cred, connString)",
		    toString());
	    	logSupport.fireCMBTraceExitAbnormal(
		    "CMBConnection.connectWithCredential(serverName, cred, connString)",
		    CMBResourceCenter.getMessageString("MID_CONNECTION_FAILED")+":"+e.getMessage());
	    }
	    String msg = CMBResourceCenter.getMessageString("MID_CONNECTION_FAILED");
	    errSupport.fireCMBException(e);
	    throw new CMBException(msg+": "+e.toString(), 12, e);
	} 
	// after connected, try to connectWorkFlow
	_connectServices();
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceExit("CMBConnection.connectWithCredential(serverName, cred, connString)");
    }


    /**
     * Use the disconnect method to end communication between the Bean and the ICM server.
     * Calling the disconnect method might corrupt
     * an active operation that has not completed.
     * <pre><code>
     *
     * conn.disconnect();
     * </code></pre>
     * @exception CMBException A system related or
     * unknown error has occurred. 
      * @exception CMBNoConnectionException Thrown if there is no 
     * connection to the server.
     */
    public synchronized void disconnect() throws CMBNoConnectionException, CMBException {
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceEnter("CMBConnection.disconnect()");
	if (_isConnected) {
	    if (_isTraceEnabled) 
		logSupport.fireCMBTrace(CMBResourceCenter.getMessageString(
                    "MID_DISCONNECTING_FED"));
	    try {
		if (_isConnectedWorkFlow) {
    	    	    if (_isTraceEnabled) 
			logSupport.fireCMBTrace(CMBResourceCenter.getMessageString(
                            "MID_DISCONNECTING_WF_FED"));

	    	    try {
                	_serviceMgr.unregisterService(_serviceId);
		    	if (_isTraceEnabled) 
		     	    logSupport.fireCMBTraceDebug(
			     	"CMBConnection.disconnect()",
			     	CMBResourceCenter.getMessageString("MQSWF_UNREGISTER_SERVICE")+ _serviceId);
                	if (_wfServiceFed.isConnected()) {
                            _wfServiceFed.disconnect();
	    		    _wfServiceFed = null;
                        }   
	    	    } catch (Exception e) {
			String msg = CMBResourceCenter.getMessageString("MID_WF_SERVER_ERROR");
			msg += ":"+e.getMessage(); 
	    		if (_isTraceEnabled) {
			    logSupport.fireCMBTrace(e);
			    logSupport.fireCMBTraceExitAbnormal(
			    "CMBConnection.disconnect()", msg);
			}
	    		throw new CMBException(msg,	15, e);
	    	    }
		    _isConnectedWorkFlow = false;
	    	    if (_isTraceEnabled) 
		     	logSupport.fireCMBTrace(CMBResourceCenter.getMessageString("MID_WF_DISCONNECTED"));
		}

                 // disconnect reply
                 fireCMBConnectionReply(
                1202,
                            this);

		if (_ikfService != null) {
		    _ikfService.disconnect();
		    _ikfService = null;
		}
		// done, disconnect 
		_ds.disconnect();
		_ds.destroy();
		_ds = null;
	    } catch (Exception e) {
		String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		msg += ":"+e.getMessage(); 
	    	if (_isTraceEnabled) {
	    	    logSupport.fireCMBTrace(e);
		    logSupport.fireCMBTraceExitAbnormal("CMBConnection.disconnect()",msg);	    
		}
		throw new CMBException(
                    msg,
		    12, e);
	    }
	    _isConnected = false;
	    if (_isTraceEnabled) 
	    	logSupport.fireCMBTrace(CMBResourceCenter.getMessageString("MID_FED_DISCONNECTED"));
		if (_isTraceEnabled)
		    logSupport.fireCMBTraceExit("CMBConnection.disconnect()");

	} else {
	    String msg = PBaseUtil.getNoConnectionMsgString(this);
	    CMBNoConnectionException e = new CMBNoConnectionException(msg);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceExitAbnormal(
		"CMBConnection.disconnect()",
		 e.getMessage());
	    }
            throw e;
	}

    }

    /**
     * <p><b>For use with content federation DataStore only</b>
    *
    * Makes a connection request to the federated DataStore and stores
    * the user mapping for the specified server.<p>
    *
    * @param serverName is the name that the DataStore is been defined.
    * @param userid is the user ID that will be used to connect to the DataStore .
    * @param passwd is the password that will be used to connect to the DataStore .
    * @param newpwd is the new password that will be used to change the 
		* password of the specified user ID.
    * @param connstr is the connection string, see CMBConnection.connect.
    * @exception CMBConnectFailedException Real connection failure 
		* for such as password expired, and so on.
		* @exception CMBException Any other failure.
    */
    public synchronized void requestConnection(String serverName, String userid,
		     String passwd, String newpwd, String connstr)
		     throws CMBConnectFailedException, CMBException {
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceEnter("CMBConnection.requestConnection(serverName, uid, passwd, newPasswd, connectString)");
	if (!_dsType.equals("Fed")) {
            CMBMethodNotSupportedException e = new CMBMethodNotSupportedException(
                CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED"),
                _dsType, "requestConnection"); 
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled) {
	    	logSupport.fireCMBTrace(e);
	    	logSupport.fireCMBTraceExitAbnormal(
		"CMBConnection.requestConnection(serverName, uid, passwd, newPasswd, connectString)",
		    e.getMessage());
            }
	    throw e;
	} 
	if (!_isConnected) {
	    String msg = PBaseUtil.getNoConnectionMsgString(this);
	    CMBNoConnectionException e = new CMBNoConnectionException(msg);
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled) {
	    	logSupport.fireCMBTrace(e);
	    	logSupport.fireCMBTraceExitAbnormal(
		"CMBConnection.requestConnection(serverName, uid, passwd, newPasswd, connectString)",
		e.getMessage());
            }
	    throw e;
	}
	try {
	    if (_isTraceEnabled)
		logSupport.fireCMBTraceDebug("CMBConnection.requestConnection(serverName, uid, passwd, newPasswd, connectString)",
	    	    toString());
	    ((dkFederation)_ds).requestConnection(serverName,userid,passwd,connstr);
	    try {	
                getUserManagement();
	        String nativeuid = _userMgtBean.getNativeUserid(serverName);
		String newpassword = passwd;
		if (newpwd != null && !passwd.equals(newpwd)
		    && newpwd.length() > 0)
		    newpassword = newpwd;
                if (_isTraceEnabled)
	            logSupport.fireCMBTraceDebug("CMBConnection.requestConnection(serverName, uid, passwd, newPasswd, connectString)",
			    "native id="+nativeuid);
		if (nativeuid == null)
		    _userMgtBean.addUserMapping(serverName,userid,newpassword);
		else 
		    _userMgtBean.updateUserMapping(serverName,userid,newpassword);
		// change password
		if (newpwd != null && !passwd.equals(newpwd)
		    && newpwd.length() > 0) {
		    ((dkFederation)_ds).changePassword(serverName,userid,passwd, newpwd);
		}
   	    } catch (CMBUserAlreadyExistException e) {
		if (_isTraceEnabled) 
		    logSupport.fireCMBTrace(e);
	    }
   	} catch (DKPasswordExpiredException e) {
	    String msg = e.getMessage();
	    CMBConnectFailedException t = new CMBConnectFailedException(msg,
    	    	    3, serverName, userid);
            t.setErrorData(e);
	    errSupport.fireCMBException(t);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(t);
		logSupport.fireCMBTraceDebug("CMBConnection.requestConnection()", toString());
		logSupport.fireCMBTraceExitAbnormal("CMBConnection.requestConnection()",
		    t.getMessage());
	    }
	    throw t;
	} catch (DKLogonFailure e) {
	    String msg = e.getMessage();
	    CMBConnectFailedException t = new CMBConnectFailedException(msg,
		    1, serverName, userid);
            t.setErrorData(e);
	    errSupport.fireCMBException(t);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(t);
		logSupport.fireCMBTraceExitAbnormal(
		"CMBConnection.requestConnection(serverName, uid, passwd, newPasswd, connectString)",
		    t.getMessage());
	    }
	    throw t;
	} catch (DKDatastoreAccessError e) {
	    String msg = e.getMessage();
	    CMBConnectFailedException t = new CMBConnectFailedException(msg,
    	    	    2, serverName);
            t.setErrorData(e);
	    errSupport.fireCMBException(t);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(t);
		logSupport.fireCMBTraceExitAbnormal(
		"CMBConnection.requestConnection(serverName, uid, passwd, newPasswd, connectString)",
		t.getMessage());
	    }
	    throw t;
	} catch (Exception e) {
	    String msg = e.getMessage();
	    CMBException t = new CMBException(msg,
		    3, serverName);
	    errSupport.fireCMBException(t);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(t);
		logSupport.fireCMBTraceExitAbnormal(
		"CMBConnection.requestConnection(serverName, uid, passwd, newPasswd, connectString)",
		t.getMessage());
	    }
	    throw t;
   	}
	if (_isTraceEnabled) {
	    logSupport.fireCMBTraceExit("CMBConnection.requestConnection(serverName, uid, passwd, newPasswd, connectString)");
	}
    }
 
    /**
     * <p><b>For use with content federation DataStore only</b>
    *
    * Does nothing.
    */
    public synchronized void cancelConnection() {
    }

    /**
     * Determines whether the Bean is connected to a DB2 Content Manager server.
     * This property is read-only.
      *
      * <pre><code>
      * // scs is a CMBConnection object; disconnect the object if it is connected
      * if(scs.isConnected())
      *     scs.disconnect();
      * </code></pre>
      *
      * @return boolean <code>true</code> if a connection is made to the server.
      */
    public boolean isConnected() {
	return _isConnected;
    }

    /**
     * Use this getter method to determine whether the Bean is connected to 
     * the workflow service on the DB2 Content Manager server.
     * 
     * @return boolean A <code>true</code> indicates that the Bean is 
     * connected to the workflow service on the DB2 Content Manager server. 
     * A <code>false</code> indicates that the Bean is not connected to the 
     * workflow service.
     */
    public boolean isConnectedWorkFlow() {
	return _isConnectedWorkFlow;
    }

    /**
     * Use this getter method to determine whether the Bean is connected 
     * to the DB2 Information Enterprise server.
     * 
     * @return boolean Always <code>false</code>.
     */
    public boolean isConnectedIKF() {
	return false;
    }

    /**
     * Changes the password of the data source.
     * <p>
     * Before you call the changePassword() method, make sure that the user
     * ID and password are correct.
     * <p>
     * If the datastore extension supports changePassword, it is used.
     * Otherwise the user management of the datastore administration is
     * used; for federation this is DKUserMgmtFed.changePassword().
     */
    public synchronized void changePassword() throws CMBException, 
	CMBChangePasswordFailedException {
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceEnter("CMBConnection.changePassword()");
	try {
	    // use extension
	    dkDatastoreExt extPtr =(dkDatastoreExt)_ds.getExtension("DATASTORE_EXTENSION");
	    if (extPtr.isSupported("changePassword")) {
    	    	extPtr.changePassword(_userid, _passwd, _newPasswd);
		return;
            }
	    dkUserManagement usage = _ds.datastoreDef().datastoreAdmin().userManagement();
	    if (usage == null) {
		String msg = CMBResourceCenter.getMessageString("MID_PASSWD_NOT_CHANGED");
        	CMBException t = new CMBException(msg);
        	errSupport.fireCMBException(msg);
	        if (_isTraceEnabled) {
		   logSupport.fireCMBTrace(t);
		   logSupport.fireCMBTraceExitAbnormal("CMBConnection.changePassword()",msg);
	        }
		throw t;
	    }
	    if (_isTraceEnabled)
		logSupport.fireCMBTraceDebug("CMBConnection.changePassword()",
				"Changing password for userid="+_userid);

	    if (usage instanceof DKUserMgmtFed) {
		((DKUserMgmtFed)usage).changePassword(_newPasswd);
	    } else {
		usage.changePassword(_userid, _passwd, _newPasswd);
	    }
	    if (_isTraceEnabled) 
	    	logSupport.fireCMBTrace(CMBResourceCenter.getMessageString("MID_PASSWD_CHANGED"));
	} catch (DKUsageError e) {
	    String msg = CMBResourceCenter.getMessageString("MID_PASSWD_NOT_CHANGED");
        errSupport.fireCMBException(msg,e);
   	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceExitAbnormal("CMBConnection.changePassword()",msg+":"+e.getMessage());	
    	    }
	    // error 7175: the new password was rejected
	    if (e.getErrorId() == 7175) {
		throw new CMBChangePasswordFailedException(e.getMessage(),
		    2, e,getUserid());
	    } else {
		throw new CMBChangePasswordFailedException(e.getMessage(),
    		    1, e,getUserid());
	    }
	} catch (RuntimeException e) {
	    // runtime exceptions are rethrown unchanged
	    throw e;
	} catch (Exception e1){
	    String msg = CMBResourceCenter.getMessageString("MID_PASSWD_NOT_CHANGED");
        errSupport.fireCMBException(msg,e1);
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e1);
		logSupport.fireCMBTraceExitAbnormal("CMBConnection.changePassword()",
		    msg+":"+e1.getMessage());
	    }
	    throw new CMBException(e1.getMessage(), 12, e1,getUserid());
	}
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceExit("CMBConnection.changePassword()");
    }

    /**
     * Use this method to set the new password and change the password. 
     * After you set the new password, the changePassword()
     * method is called within this method.
     *
     * See {@link #changePassword()} for more information about 
     * changing a user's password.
      * 
      * @param newpasswd
     */
    public synchronized void changePassword(String newpasswd) throws PropertyVetoException,
    	CMBException, CMBChangePasswordFailedException {
	setNewPassword(newpasswd);
	changePassword();
    }

    /**
     * <b>Unconstrained</b> property. 
     *
     * Use this getter method to get the schemaManagement property, which
     * enables the methods that get the contents of the dkDatastore object.
     * Use this property to enable the dkDatastore object's 
     * getRootDocuments, dkCollectable objects' getParents, getChildren, 
     * and dkResource objects' getTargetPID methods.
     *
     * @return gives the value of the schemaManagement property value
     */
    public CMBSchemaManagement getSchemaManagement() {
	if (_schemaBean == null) {
	    synchronized (this) {
		if (_schemaBean == null) {
	   	    _schemaBean = new CMBSchemaManagement();
	   	    _schemaBean.setConnection(this);
	   	    addCMBConnectionReplyListener(_schemaBean);
	   	    _schemaBean.addCMBExceptionListener(errAdapter);
		}
	    }
	}
    	return _schemaBean;
    }

    /**
     * Use this getter method to return the CMBAuthorizationManagement 
     * bean associated with the Bean's connection.
     * @return CMBAuthorizationManagement
     * @exception CMBMethodNotSupportedException
     * @exception CMBException
    */
    public CMBAuthorizationManagement getAuthorizationManagement() throws
        CMBMethodNotSupportedException, CMBException {
	if (_authorizationManagement == null) {
	    synchronized (this) {
		if (_authorizationManagement == null) {
	   	    _authorizationManagement = new CMBAuthorizationManagement();
	 	    _authorizationManagement.setConnection(this);
		}
	    }
	}
	return _authorizationManagement;
    }

    public CMBObjectManagement getObjectManagement() {
	return _objBean;
    }

    /**
     * <b>Unconstrained</b> property. 
     * 
     * Use this getter method to get the CMBDataManagement Bean associated with the Bean's connection.
     * @return a dataManagement
     */
    public CMBDataManagement getDataManagement() {	
	if (_dataBean == null) {
	    synchronized (this) {
		if (_dataBean == null) {
	   	    _dataBean = new CMBDataManagement();
	   	    _dataBean.setConnection(this);
	   	    addCMBConnectionReplyListener(_dataBean);
	   	    _dataBean.addCMBExceptionListener(errAdapter);
		}
	    }
	} 
	return _dataBean;
    }

	/**
     * Use this getter method to get the dkWorkFlowServiceFed object.
     * @return dkWorkflowServiceFed This is the return value for the get method. 
	 * This value is used when making calls into the API.
     */
    public dkWorkFlowServiceFed getWorkFlowServiceFed() {
	return _wfServiceFed;
    }

    /**
     * <b>Unconstrained</b> property. 
     * 
     * Use this getter method to get the CMBQueryService Bean associated with the CMBConnection Bean.
     * @return CMBQueryService
     */
    public CMBQueryService getQueryService() {
	if (_qryServiceBean == null) {
	    synchronized (this) {
		if (_qryServiceBean == null) {
	   	    _qryServiceBean = new CMBQueryService();
	   	    _qryServiceBean.setConnection(this);
	   	    addCMBConnectionReplyListener(_qryServiceBean);
	   	    _qryServiceBean.addCMBExceptionListener(errAdapter);
		}
	    }
	}
	return _qryServiceBean;
    }

    /**
     * <b>Unconstrained</b> property. 
     *
     * Use this getter method to get the CMBDocRoutingDataManagementICM Bean associated with the CMBConnection Bean.
     * @return CMBDocRoutingDataManagementICM The dataManagementBean.
     */
    public CMBDocRoutingDataManagementICM getDocRoutingDataManagementICM() {
	if (_wfDocRoutingDataBean == null) {
	    synchronized (this) {
		if (_wfDocRoutingDataBean == null) {
	   	    _wfDocRoutingDataBean = new CMBDocRoutingDataManagementICM();
	   	    _wfDocRoutingDataBean.setConnection(this);
	   	    addCMBConnectionReplyListener(_wfDocRoutingDataBean);
	   	    _wfDocRoutingDataBean.addCMBExceptionListener(errAdapter);
		}
	    }
	}
	return _wfDocRoutingDataBean;
    }

    /**
     * <b>Unconstrained</b> property. 
     *
     * Use this getter method to get the CMBDocRoutingQueryServiceICM Bean associated with the CMBConnection Bean.
     *	@return CMBDocRoutingQueryServiceICM The document routing query service Bean.
     */
    public CMBDocRoutingQueryServiceICM getDocRoutingQueryServiceICM() {
	if (_wfDocRoutingQueryServiceBean == null) {
	    synchronized (this) {
		if (_wfDocRoutingQueryServiceBean == null) {
	   	    _wfDocRoutingQueryServiceBean = new CMBDocRoutingQueryServiceICM();
	   	    _wfDocRoutingQueryServiceBean.setConnection(this);
	   	    addCMBConnectionReplyListener(_wfDocRoutingQueryServiceBean);
	   	    _wfDocRoutingQueryServiceBean.addCMBExceptionListener(errAdapter);
		}
	    }
	}
	return _wfDocRoutingQueryServiceBean;
    }

    /**
     * <b>Unconstrained</b> property. 
     *
     * Use this getter method to get the CMBWorkFlowDataManagement Bean associated with the CMBConnection Bean.
     * @return WorkFlowDataManagement
     */
    public CMBWorkFlowDataManagement getWorkFlowDataManagement() {
	if (_wfdataBean == null) {
	    synchronized (this) {
		if (_wfdataBean == null) {
	   	    _wfdataBean = new CMBWorkFlowDataManagement();
	   	    _wfdataBean.setConnection(this);
	   	    addCMBConnectionReplyListener(_wfdataBean);
	   	    _wfdataBean.addCMBExceptionListener(errAdapter);
		}
	    }
	}
	return _wfdataBean;
    }

    /**
     * <b>Unconstrained</b> property. 
     *
     * Gets the CMBWorkFlowQueryService Bean associated with the property. This is a read-only property.
     * @return CMBWorkFlowQueryService
     */
    public CMBWorkFlowQueryService getWorkFlowQueryService() {
	return _wfQueryServiceBean;
    }

    /**
	  * Use this getter method to obtain the CMBUserManagement Bean associated with the CMBConnection Bean. 
	  *@return CMBUserManagement
	  */
    public CMBUserManagement getUserManagement() {
	if (_userMgtBean == null) {
	    synchronized (this) {
		if (_userMgtBean == null) {
	   	    _userMgtBean = new CMBUserManagement();
	   	    _userMgtBean.setConnection(this);
	   	    addCMBConnectionReplyListener(_userMgtBean);
	   	    _userMgtBean.addCMBExceptionListener(errAdapter);
		}
	    }
	}
	return _userMgtBean;
    }

    /**
     * Use this getter method to get the datastore object. The datastore
     * is created if it does not exist yet.
     */
    public synchronized dkDatastore getDatastore() {
	if (_ds == null)
	    try {
		_createNewDS();
	    } catch (Exception e) {
		if (_isTraceEnabled)
		    logSupport.fireCMBTrace(e);
		errSupport.fireCMBException(e);
	    }
    	return _ds;
    }

	       
	DateFormat getDateFormat() {
	    return _userFormat;
	}

	/**
	 * Use this method to set the format to show dates when getting
	 * attribute values. The default format is yyyy-MM-dd.
	 * @param dateFormat
	 */
	public void setDateFormat(String dateFormat) {
	    _userFormat = new SimpleDateFormat(dateFormat);
	}

    /**
      * <b>Unconstrained</b> property. 
      * @param field_CMBConnectionReplyListener The listener to add.
      */
    public synchronized void addCMBConnectionReplyListener(
        CMBConnectionReplyListener field_CMBConnectionReplyListener) {
	if (_conListenerVec == null)
	    _conListenerVec = new Vector();
	if (!_conListenerVec.contains(field_CMBConnectionReplyListener)) 
	    _conListenerVec.addElement(field_CMBConnectionReplyListener);
    }

    /**
      * <b>Unconstrained</b> property. 
      * @param field The listener to remove.
      */
    public synchronized void removeCMBConnectionReplyListener(
        CMBConnectionReplyListener field) {
	  if (_conListenerVec == null)
	      return;
	  if (_conListenerVec.contains(field))
	      _conListenerVec.removeElement(field);
    }

    /**
     * <b>Unconstrained</b> property. 
     *
     *
     */
    public synchronized void addCMBExceptionListener(
        CMBExceptionListener field) {
	errSupport.addCMBExceptionListener(field);
    }

    /**
     * <b>Unconstrained</b> property.
     * 
     */
    public synchronized void removeCMBExceptionListener(
        CMBExceptionListener field) {
	errSupport.removeCMBExceptionListener(field);
    }

    /**
     * <b>Unconstrained</b> property. 
     *
     *
     */
    public synchronized void addCMBTraceListener(CMBTraceListener field) {
	logSupport.addCMBTraceListener(field);
    }

    /**
     * <b>Unconstrained</b> property.
     *
     */
    public synchronized void removeCMBTraceListener(
        CMBTraceListener field) {
	logSupport.removeCMBTraceListener(field);
    }

	/**
	 * Called by the objects that implement the CMBConnectionRequestListener 
	 * interface.
	 * @param event The event has to be one of the 
	 * following: CONNECTIONREQUEST_CONNECT, CONNECTIONREQUEST_DISCONNECT, or 
	 * CONNECTIONREQUEST_CANCEL. 
	 */
	public synchronized void onCMBConnectionRequest(
        CMBConnectionRequestEvent event) {
	    if (_isTraceEnabled)
		logSupport.fireCMBTraceDebug("CMBConnection.OnCMBConnectionRequest(evt)",
            new StringBuilder("event source=").append(event.getSource().toString())
			    .append(";")
			    .append("event type  =").append(event.getID())
			    .toString());
	    int reply = 0;
	    int type = event.getID();

	    try {
		switch(type) {
	    	    case 1101:	// connect request
		    	reply = 1201;
		    	connect();
		        break;
	    	    case 1102:	// disconnect request
		    	reply = 1202;
		    	disconnect();
		        break;
	    	    case 1103:	// cancel request
		    	reply = 1203;
		    	cancelConnection();
		    	break;
	    	    default:
	    		break;
		}
	    } catch (Exception e) {
		fireCMBConnectionReply(reply, e);
		errSupport.fireCMBException(e);
		if (_isTraceEnabled)
		    logSupport.fireCMBTrace(e);
	    }
    }

    /**
     * <b>Constrained</b> property. This method is invoked when there's a 
     * change to a property that is <b>Constrained</b>
     *
     *
     * @exception PropertyVetoException
     *
     */
    public synchronized void vetoableChange(PropertyChangeEvent evt)
	throws PropertyVetoException {
	String id = evt.getPropertyName();
	if (id == null) {
	    if (_isTraceEnabled)
		logSupport.fireCMBTraceDebug("CMBConnection.vetoableChange(evt)",
		CMBResourceCenter.getMessageString("MID_UNKNOWN_PROP")+id);
	    errSupport.fireCMBException(
                CMBResourceCenter.getMessageString("MID_UNKNOWN_PROP"));
	    throw new PropertyVetoException(
		CMBResourceCenter.getMessageString("MID_UNKNOWN_PROP"), evt);
	}
	if (evt.getNewValue() == null) {
	    if (_isTraceEnabled)
		logSupport.fireCMBTraceDebug("CMBConnection.vetoableChange(evt)",
		CMBResourceCenter.getMessageString("MID_PROP_NO_VALUE")+id);
	    errSupport.fireCMBException(
                CMBResourceCenter.getMessageString("MID_PROP_NO_VALUE"));
	    throw new PropertyVetoException(
		CMBResourceCenter.getMessageString("MID_PROP_NO_VALUE"), evt);
	}

	if (id.equals("serverName"))
	    setServerName((String)evt.getNewValue());
	else if (id.equals("rMIHostname"))
	    setRMIHostname((String)evt.getNewValue());
	else if (id.equals("portNumber"))
	    setPortNumber(((Integer)evt.getNewValue()).intValue());
	else if (id.equals("userid"))
	    setUserid((String)evt.getNewValue());	
	else if (id.equals("password"))
	    setPassword((String)evt.getNewValue());
	else if (id.equals("newPassword")) 
	    setNewPassword((String)evt.getNewValue());
	else if (id.equals("dsType"))
	    setDsType((String)evt.getNewValue());
	else if (id.equals("traceEnabled"))
	    setTraceEnabled(((Boolean)evt.getNewValue()).booleanValue());
    }

    /**
     * Use this getter method to get the last connection event sent to 
     * the CMBConnectionReplyListener class.
     * @return CMBConnectionReplyEvent
     */
    public CMBConnectionReplyEvent getConnectionReplyEvent() {
	return connReplyEvent;
    }

    /**
     * Use this getter method to the last trace event sent to the 
     * CMBTraceListener class.
     * @return CMBTraceEvent
     */
    public CMBTraceEvent getTraceEvent() {
	return logSupport.getEvent();
    }

    /**
     * Use this getter method to get the last exception event sent to 
     * the CMBExceptionListener class.
     * @return CMBExceptionEvent
     */
    public CMBExceptionEvent getExceptionEvent() {
	return errSupport.getEvent();
    }

    /**
     * Use this getter method to determine whether the collections and
     * attribute names or IDs should be displayed. The default is false.
     *
     * @return boolean If <code>true</code>, the name of the collection and
     * attributes display with the value. If <code>false</code>, only the 
     * physical tag name and value are displayed.
     */
    public boolean isDisplayNamesEnabled() {
	return _displayNamesEnabled;
    }

    /**
     * Use this setter method to enable whether the collection and attribute names or IDs should be displayed.
     * The default is <code>false</code>.
      *
      * @param displayNamesEnabled
     */
    public void setDisplayNamesEnabled(boolean displayNamesEnabled) {
	_displayNamesEnabled = displayNamesEnabled;
    }

    @Override
    public synchronized void finalize() {
	try {
	    if (_isConnected) 
    		disconnect();
	} catch (Exception e) {
	    if (_isTraceEnabled) 
		logSupport.fireCMBTrace(e);
	} 
    }

    @Override
    public String toString() {
	String s_property = "com.ibm.mm.CMBConnection["+
	    "connection type="+_connType+
	    ",clientURLObj="+_clientURLObj+
	    ",csURLObj="+_csURLObj+
	    ",serviceConnectionType="+_serviceConnType+
	    ",serviceClientURLObj="+_serviceClientURLObj,
	    s_property1 = ",serviceCsURLObj="+_serviceCsURLObj+
	    ",dataManagementEnabled="+_isDataMgtEnabled+
	    ",schemaManagementEnabled="+_isSchemaMgtEnabled+
	    ",workflowDataManagementEnabled="+_iswfDataMgtEnabled+
	    ",dsType="+_dsType;
	s_property = s_property+s_property1+",serverName="+ _serverName+
			     ",portNo="+_portNo+
			     ",servicePortNo="+_servicePortNo+
			     ",RMIHostname="+_hostName+
			     ",serviceRMIHostname="+_serviceHostName;
	String s_property2 = ",userid="+_userid+
			     ",isConnected="+_isConnected+
			     "]";
	return (s_property+s_property2);
    }

    
    dkDatastore getDatastore(String serverName, String serverType) throws CMBException {
	if (_isTraceEnabled) 
	    logSupport.fireCMBTraceDebug(
		"CMBConnection.getDataStore(serverName, serverType)",
    		new StringBuilder("server name=").append(serverName).append(";")
		.append("server type=").append(serverType).append(";")
    		.append("dsType=").append(_dsType).toString());

	if (_dsType.equals(serverType))
	    return _ds;

	if (!_isConnected) {
	    // report the missing connection, but go on
	    String msg = PBaseUtil.getNoConnectionMsgString(this);
	    CMBNoConnectionException e = new CMBNoConnectionException(msg);
	    errSupport.fireCMBException(e);
	    if (_isTraceEnabled)
		logSupport.fireCMBTrace(e);
	}

        if (_dsType.equals("Fed")) {
	    try {
		return ((dkFederation)_ds).datastoreByServerName(serverType,
					 serverName,
					 true);
	    } catch (Exception e) {
		errSupport.fireCMBException(e);
		if (_isTraceEnabled) 
		    logSupport.fireCMBTrace(e);
		throw new CMBException(
		    CMBResourceCenter.getMessageString("MID_NO_CONNECTION"),
		    12, e);
	    }
	}
	return _ds;
    }

    void excludeServer(String serverName, String stName) {
	if (_isTraceEnabled) 
	    logSupport.fireCMBTraceDebug("CMBConnection.excludeServer(serverName, stName)",
    	    	new StringBuilder("server name=").append(serverName).append(";")
	    	.append("stName=").append(stName).append(";")
	    	.append("dsType=").append(_dsType).toString());
	try {
	    if (_dsType.equals("Fed")) 
		((dkFederation)_ds).excludeServer(serverName, stName);
	} catch (Exception e) {
	    if (_isTraceEnabled) 
		logSupport.fireCMBTrace(e);
	}
    }

    String[] listExcludedServers(String stName) {
	try {
    	    if (!_dsType.equals("Fed"))
		return null;
    	    String[] excludeSrv = ((dkFederation)_ds).listExcludedServers(stName);
    	    if (_isTraceEnabled) {
	    	logSupport.fireCMBTraceDebug("CMBConnection.listExcludedServers(stName)",
        	new StringBuilder("stName=").append(stName).append(";")
		.append("server names=").toString());
	    	for (int i = 0; i < excludeSrv.length; i++)
		    logSupport.fireCMBTraceDebug("",excludeSrv[i]);
    	    }
    	    return excludeSrv;
	} catch (Exception e) {
	    if (_isTraceEnabled)
		logSupport.fireCMBTrace(e);
	    return null;
	}
    }

    void clearExcludedServers(String stName) {
	try {
    	    if (_isTraceEnabled) 
	    	logSupport.fireCMBTraceDebug("CMBConnection.clearExcludedServers(stName)",
		    "stName="+stName);
    	    if (_dsType.equals("Fed")) 
	    	((dkFederation)_ds).clearExcludedServers(stName);
	} catch (Exception e) {
	    if (_isTraceEnabled) 
	    	logSupport.fireCMBTrace(e);
	}
    }

    void setCurrentTemplate(CMBSearchTemplate stObj) {
	_stObj = stObj;
    }

    CMBSearchTemplate getCurrentTemplate() {
	return _stObj;
    }

    void setSessionId(int id) {
	_sessionId = id;
    }

    long getFreeTime() {
	return _freeTime;
    }

    void setFreeTime(long t) {
	_freeTime = t;
    }

    boolean isDirty() {
	return _isDirty;
    }

    void setDirty() {
	_isDirty = true;
    }

    private void _createNewDS() throws Exception {
    	if (_isTraceEnabled)
	    logSupport.fireCMBTraceEnter("CMBConnection._createNewDS()");
	String className = "";
	Object[] args = new Object[1];
	Class[] clsArgs = new Class[1];

	// ICM always uses the standalone connection type
	if (_dsType.equals("ICM"))
	    _connType = 0;

	// 0 = standalone, 1 = remote, 2 = cgi
	switch (_connType) {
	case 0:
            className = "com.ibm.mm.sdk.server.DKDatastore"+_dsType;
	    break;
	case 1:
	    className = "com.ibm.mm.sdk.client.DKDatastore"+_dsType;
	    break;
	case 2:
	    className = "com.ibm.mm.sdk.cs.DKDatastore"+_dsType;
	    break;
	default:
	    IllegalArgumentException e = new IllegalArgumentException();
	    if (_isTraceEnabled) {
		logSupport.fireCMBTrace(e);
		logSupport.fireCMBTraceExitAbnormal("CMBConnection._createNewDS()",e.getMessage());
	    } 
            throw e;
	}
	if (_isTraceEnabled)
	    logSupport.fireCMBTraceDebug("CMBConnection._createNewDS()",
			        "datastore className="+className);

        Class cls = Class.forName(className);
    
	if (_configString != null 
	    && _configString.trim().length() > 0) {
	   args[0] = _configString;
	} else {
	   args[0] = null;
	}

	// add CC2MIME, if inputted
	if (_cc2mimeURLString != null &&
	    _cc2mimeURLString.length() > 0) {
	   if (args[0] == null) 
		args[0] = "CC2MIMEURL=("+_cc2mimeURLString+")";
	   else 
		// add CC2MIMEURL after configString
		args[0] = args[0] + ";" + "CC2MIMEURL=("+_cc2mimeURLString+")";
	}
                
        // datastore classes have a constructor with a String argument
        // and another with no arguments
        if (args[0] != null) {

            // Create a datastore with the single argument c'tor
	    if (_isTraceEnabled)
                logSupport.fireCMBTrace("Args[0] = "+ args[0]
				+ ", calling constructor for " + className);
            try {
                
		clsArgs[0] = String.class;
                _ds = (dkDatastore)cls.getConstructor(clsArgs).newInstance(args);
            } catch (InvocationTargetException ie) {
                Throwable bx = ie.getTargetException();
                // throw the underlying exception when it is an Exception,
                // otherwise throw the InvocationTargetException itself.
                if (bx instanceof Exception) {
                    if (_isTraceEnabled) {
                        logSupport.fireCMBTrace((Exception)bx);
		        logSupport.fireCMBTraceExitAbnormal("CMBConnection._createNewDS()",
							    bx.getMessage());
                    }
                    throw (Exception)bx;
                } else {
                    if (_isTraceEnabled) {
                        logSupport.fireCMBTrace(ie);
		        logSupport.fireCMBTraceExitAbnormal("CMBConnection._createNewDS()",
							    ie.getMessage());
                    }
                    throw ie;
                }
            }
        } else {
	    if (_isTraceEnabled)
                logSupport.fireCMBTrace("Args[0] is null, no arg constructor called for " 
				    + className);
            // Create a datastore with the no argument c'tor
            _ds = (dkDatastore)(cls.newInstance());
        }

	if (_isTraceEnabled)
	    logSupport.fireCMBTraceDebug("CMBConnection._createNewDS()",
			        "datastore created with args="+args[0]);
    }

    
    
    protected String getCorrectURLString(String urlPath) {
        
        int i_startpos = urlPath.indexOf(":");
        int i_endpos   = urlPath.lastIndexOf(":");
        
        // insert a '/' after the last ':' when more than one ':' is present
        if (i_startpos != i_endpos) {
            if (i_endpos > 0) {
            	String s_temp1 = urlPath.substring (i_endpos + 1);
            	String s_temp2 = urlPath.substring (0, i_endpos + 1);
            
            	if (s_temp1.charAt(0)!= '/') {
            	    urlPath = s_temp2 + "/" + s_temp1;
                }
            }
        
        }
        
    	return urlPath;
    }

    /**
     * Fire the ConnectionReplyListener from the connection.
     * @param evt 
     */

    private void fireCMBConnectionReply(CMBConnectionReplyEvent evt) {
	connReplyEvent = evt;
	Vector targets;
        synchronized (this) {
           targets = (Vector)(_conListenerVec.clone());
        }
        int size = targets.size();
        for(int i = 0; i < size; i++) {
            CMBConnectionReplyListener target = 
                (CMBConnectionReplyListener)targets.elementAt(i);
            target.onCMBConnectionReply(evt);
        }
    }

    /**
      * Fire the prepared CMBConnectionReplyEvent with an error code.
      * 
      * @param reply int parameter 
      * @param error int parameter 
      */ 
    private void fireCMBConnectionReply(int reply, int error) {
	fireCMBConnectionReply(new CMBConnectionReplyEvent(this, reply, error));
    }

    /**
      * Fire the prepared CMBConnectionReplyEvent.
      * @param reply a int
      * @param connection CMBConnection
      */
    private void fireCMBConnectionReply(int reply, CMBConnection connection) {
	fireCMBConnectionReply(new CMBConnectionReplyEvent(this, reply, connection));
    }

    /**
      * Fire the prepared CMBConnectionReplyEvent and parameter is its
      * exception.
      * @param reply int parameter info
      * @param e Exception parameter
      */
    private void fireCMBConnectionReply(int reply, Exception e) {
	fireCMBConnectionReply(new CMBConnectionReplyEvent(this, reply, e));
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        if (_isTraceEnabled)
	    logSupport.fireCMBTraceEnter("CMBConnection.writeObject(stream)");

	String plainPasswd = _passwd;
	_passwd = encrypt(_passwd);

	try {
            oos.defaultWriteObject();
	} finally {
	    // keep the live connection usable after it has been written
	    _passwd = plainPasswd;
	}
	
	Vector targets = null;
        synchronized (this) {
	    if (_conListenerVec != null && _conListenerVec.size()>0)
		targets = (Vector)(_conListenerVec.clone());
        }
	if (targets != null) {
            int size = targets.size();
            for(int i = 0; i < size; i++) {
	    	CMBConnectionReplyListener target = 
			(CMBConnectionReplyListener)targets.elementAt(i);
		if (target instanceof Serializable) 
	    	    oos.writeObject(target);
            }
	}
	// end of the listener list
	oos.writeObject(null);

	if (_isSchemaMgtEnabled)
	    oos.writeObject(_schemaBean);
	if (_isDataMgtEnabled)
	    oos.writeObject(_dataBean);
	oos.writeObject(_qryServiceBean);

	oos.writeObject(_userMgtBean);

	if (_isTraceEnabled)
	    logSupport.fireCMBTraceExit("CMBConnection.writeObject(stream)");
    }

    private void readObject(ObjectInputStream oi) throws Exception {
	if (_isTraceEnabled)
	  logSupport.fireCMBTraceEnter("CMBConnection.readObject(stream)");
	// recreate transferable fields
	_conListenerVec = new Vector();	
	_newPasswd = "";
	
	oi.defaultReadObject();
	
	Object ls;
	while ((ls = oi.readObject())!=null) {
	    CMBConnectionReplyListener l = 
		(CMBConnectionReplyListener)ls;
            addCMBConnectionReplyListener(l);
        }

	if (_isSchemaMgtEnabled)
	    _schemaBean = (CMBSchemaManagement)oi.readObject();
	else 
	   _schemaBean = (CMBSchemaManagement)Beans.instantiate(
                        null, "com.ibm.mm.beans.CMBSchemaManagement");
	if (_isDataMgtEnabled)
	    _dataBean = (CMBDataManagement)oi.readObject();
	else 
	   _dataBean = (CMBDataManagement)Beans.instantiate(
                        null, "com.ibm.mm.beans.CMBDataManagement");
	_qryServiceBean = (CMBQueryService)oi.readObject();

	_userMgtBean = (CMBUserManagement)oi.readObject();

	if (_wfDocRoutingQueryServiceBean == null) {
	    _wfDocRoutingQueryServiceBean = new CMBDocRoutingQueryServiceICM();
	    _wfDocRoutingQueryServiceBean.setConnection(this);
    	    addCMBConnectionReplyListener(_wfDocRoutingQueryServiceBean);
    	    _wfDocRoutingQueryServiceBean.addCMBTraceListener(logAdapter);
    	    _wfDocRoutingQueryServiceBean.addCMBExceptionListener(errAdapter);
	}
	if (_wfDocRoutingDataBean == null) {
	    _wfDocRoutingDataBean = new CMBDocRoutingDataManagementICM();
	    _wfDocRoutingDataBean.setConnection(this);
    	    addCMBConnectionReplyListener(_wfDocRoutingDataBean);
    	    _wfDocRoutingDataBean.addCMBTraceListener(logAdapter);
    	    _wfDocRoutingDataBean.addCMBExceptionListener(errAdapter);
	}

	// add WF objects
	if (_wfQueryServiceBean == null) {
	    _wfQueryServiceBean = new CMBWorkFlowQueryService();
	    _wfQueryServiceBean.setConnection(this);
    	    addCMBConnectionReplyListener(_wfQueryServiceBean);
    	    _wfQueryServiceBean.addCMBTraceListener(logAdapter);
    	    _wfQueryServiceBean.addCMBExceptionListener(errAdapter);
	}
	if (_wfdataBean == null) {
	    _wfdataBean = new CMBWorkFlowDataManagement();
	    _wfdataBean.setConnection(this);
    	    addCMBConnectionReplyListener(_wfdataBean);
    	    _wfdataBean.addCMBTraceListener(logAdapter);
    	    _wfdataBean.addCMBExceptionListener(errAdapter);
	}
	
	if (_objBean == null) {
	    _objBean = new CMBObjectManagement();
	}
	
	_newPasswd = "";
	_serviceId = "";
	key = new DKENimmenseFed(PASSWORD_KEY_HIGH, PASSWORD_KEY_LOW);
	icd = new DKENimmenseFed();
	// decrypt password
	_passwd = decrypt(_passwd);
	// if connected, re-connect again to get DataStore
	if (_isConnected) {
	    _isConnected = false;
	    try {
		connect();
	    } catch (Exception e) {
		if (_isTraceEnabled) {
		    logSupport.fireCMBTrace(e);
		    logSupport.fireCMBTraceExitAbnormal(
               	        "CMBConnection.readObject(stream)", e.getMessage());
		}
		throw e;
	    }
	}
	// set connection to other beans
	if (_schemaBean != null)
	    _schemaBean.setConnection(this);
	if (_dataBean != null)
	    _dataBean.setConnection(this);
	if (_wfdataBean != null)
	    _wfdataBean.setConnection(this);
	if (_wfDocRoutingDataBean != null)
	    _wfDocRoutingDataBean.setConnection(this);

	if (_isTraceEnabled)
	  logSupport.fireCMBTraceExit("CMBConnection.readObject(stream)");
    }

    private static String getLanguageCode(Locale lc) {
	String langCode = "ENU";
	String l1 = lc.getLanguage();
	String l2 = lc.getCountry();
	if (l1.equals("en")) {
	    if (lc.equals(Locale.UK)) {
		langCode = "ENG";
	    } else if (l2.equals("AU")) {
		langCode = "ENA";
	    } else {
		langCode = "ENU";
	    }
	} else if (l1.equals("af")) {
		langCode = "AFR";
	} else if (l1.equals("sq")) {
		langCode = "SQI";
	} else if (l1.equals("ar")) {
		langCode = "ARA";
	} else if (l1.equals("bg")) {
		langCode = "BGR";
	} else if (l1.equals("be")) {
		langCode = "BEL";
	} else if (l1.equals("ca")) {
		langCode = "CAT";
	} else if (l1.equals("zh")) {
	    if (lc.equals(Locale.TRADITIONAL_CHINESE)) {
		langCode = "CHT";
	    } else {		
		langCode = "CHS";
	    }
	} else if (l1.equals("hr")) {
		langCode = "HRV";
	} else if (l1.equals("cs")) {	
	    if (l2.equals("CZ")) {
		langCode = "CZE";
	    } else {
	        langCode = "CSY";
	    }	
	} else if (l1.equals("da")) {
		langCode = "DAN";
	} else if (l1.equals("nl")) {
	    if (l2.equals("BE")) {
		langCode = "NLB";
	    } else {
		langCode = "NLD";
	    }
	} else if (l1.equals("fi")) {
		langCode = "FIN";
	} else if (l1.equals("fr")) {
	    if (l2.equals("BE")) {
		langCode = "FRB";
	    } else if (l2.equals("CA")) {
		langCode = "FRC";
	    } else if (l2.equals("CH")) {
		langCode = "FRS";
	    } else {
		langCode = "FRA";
	    }
	} else if (l1.equals("de")) {
	    if (l2.equals("CH")) {
		langCode = "DES";
	    } else {
		langCode = "DEU";
	    }
	} else if (l1.equals("el")) {
		langCode = "ELL";
	} else if (l1.equals("he") || 
		l1.equals("iw")) {       // synonym
		langCode = "HEB";
	} else if (l1.equals("hu")) {
		langCode = "HUN";
	} else if (l1.equals("ga")) {
		langCode = "GAE";
	} else if (l1.equals("is")) {
		langCode = "ISL";
	} else if (l1.equals("it")) {
	    if (l2.equals("CH")) {
		langCode = "ITS";
	    } else {	
		langCode = "ITA";
	    }
	} else if (l1.equals("ja")) {
		langCode = "JPN";
	} else if (l1.equals("ko")) {
		langCode = "KOR";
	} else if (l1.equals("lt")) {
		langCode = "LTH";
	} else if (l1.equals("mk")) {
		langCode = "MKD";
	} else if (l1.equals("no") ||
		l1.equals("nb")) {      // synonym
		langCode = "NOR";
	} else if (l1.equals("nn")) {
		langCode = "NON";
	} else if (l1.equals("pl")) {
		langCode = "PLK";
	} else if (l1.equals("pt")) {
	    if (l2.equals("BR")) {
		langCode = "PTB";
	    } else {	
		langCode = "PTG";
	    }   
	} else if (l1.equals("rm")) {
		langCode = "RMS";
	} else if (l1.equals("ro")) {
		langCode = "ROM";
	} else if (l1.equals("ru")) {
		langCode = "RUS";
	} else if (l1.equals("sr")) {
		langCode = "SRB";
	} else if (l1.equals("sk")) {
		langCode = "SKY";
	} else if (l1.equals("sl")) {
		langCode = "SLO";
	} else if (l1.equals("es")) {
		langCode = "ESP";
	} else if (l1.equals("sv")) {
		langCode = "SVE";
	} else if (l1.equals("th")) {
		langCode = "THA";
	} else if (l1.equals("tr")) {
		langCode = "TRK";
	} else if (l1.equals("uk")) {
		langCode = "UKR";
	} else if (l1.equals("ur")) {
		langCode = "URD";
	}
	return langCode;
    }

    private boolean _connectToWorkFlow = true;
    private short _connType = 0;
    private short _serviceConnType = 0;
    private String _serverName = "";
    private int _portNo = 0;
    private int _servicePortNo = 0;
    private String _hostName = "";
    private String _serviceHostName = "";
    private URL _clientURLObj = null;
    private URL _serviceClientURLObj = null;
    private URL _csURLObj = null;
    private URL _serviceCsURLObj = null;
    private String _userid = "";
    private Locale _locale = Locale.getDefault();
    private String _languageCode = "";
    private String _passwd = "";
    private String _cc2mimeURLString = "";
    private boolean _isSchemaMgtEnabled = true;
    private boolean _isDataMgtEnabled = true;
    private boolean _iswfDataMgtEnabled = true;
    private boolean _iswfDocRoutingDataMgtEnabled = true;
    private boolean _isWorkflowQueryServiceEnabled = true;
    private boolean _isDocRoutingQueryServiceEnabled = true;
    private boolean _isWFServiceAvailable = true;

    private boolean _isTraceEnabled = false; 
    boolean _isConnected = false;		
    boolean _isEverConnected = false; 		
    private boolean _isConnectedWorkFlow = false;
    private String _dsType = "ICM";
    private boolean _isEvent = false; 
    private CMBTraceAdapter logAdapter = null;
    private CMBExceptionAdapter errAdapter = null;
    private String _connectString = "";
    private String _configString = "";

    private CMBSearchTemplate _stObj = null;
    private int _sessionId = -1;
    private long _freeTime = 0;
    private boolean _isDirty = false;
    // sorting of item attributes
    private boolean _itemAttributesSortEnabled = false;
    private CMBItemComparator _itemAttributesSortComparator = null;
    // credential for single sign on
    private Object _credential = null;

    private boolean _displayNamesEnabled = false;

    private CMBTraceSupport logSupport = null;
    private CMBExceptionSupport errSupport = null;

    private CMBWorkFlowDataManagement _wfdataBean = null;
    private CMBWorkFlowQueryService _wfQueryServiceBean = null;
    private CMBDocRoutingDataManagementICM _wfDocRoutingDataBean = null;
    private CMBDocRoutingQueryServiceICM _wfDocRoutingQueryServiceBean = null;
    private CMBObjectManagement _objBean = null;
    private DateFormat _userFormat = new SimpleDateFormat("yyyy-MM-dd");

    private transient Vector _conListenerVec = null;
    private transient String _newPasswd ="";
    private transient dkDatastore _ds = null;
    private transient CMBSchemaManagement _schemaBean = null;
    private transient CMBDataManagement _dataBean = null;
    private transient CMBQueryService _qryServiceBean = null;
    private transient CMBUserManagement _userMgtBean = null;
 
    private transient dkWorkFlowServiceFed _wfServiceFed = null;
    private transient DKIKFService _ikfService = null;
    private transient dkServiceMgr _serviceMgr = null;
    private transient String _serviceId = "";
    private transient CMBConnectionReplyEvent connReplyEvent = null;

    private transient CMBAuthorizationManagement _authorizationManagement;

    // Key words for the password encryption/decryption routines (placeholder values)
    private static final long PASSWORD_KEY_HIGH = 0L;
    private static final long PASSWORD_KEY_LOW = 0L;

    // Install the key structure for the password encryption/decryption routines
    private transient DKENimmenseFed 
		key = new DKENimmenseFed(PASSWORD_KEY_HIGH, PASSWORD_KEY_LOW);
    private long bit[] = new long[33];
    private transient DKENgreatFed kns[]; // instantiated in des()
    private int initflag = 1;
    private transient DKENimmenseFed icd = new DKENimmenseFed();
    private String outStr = new String();
    
    private synchronized String encrypt(String str) {
	String sourceStr = str;
	StringBuffer resultStr = new StringBuffer();
	int r = 0,
	    slen = sourceStr.length();
	int loopcnt = slen / 8;
	for (r = 0; r < loopcnt; r++) {
	    resultStr.append(
		CmnEncrypt(sourceStr.substring(8 * r, 8 * (r + 1))));
	}
	String sub = sourceStr.substring(8 * r, slen);
	if (sub.length() > 0) {
	    resultStr.append(
		CmnEncrypt(sub));
	}
	return resultStr.toString();
    }
    
    private synchronized String decrypt(String str) {
	String sourceStr = str;
	StringBuffer resultStr = new StringBuffer();
	int r = 0,
	    slen = sourceStr.length();
	int loopcnt = slen / 8;
	for (r = 0; r < loopcnt; r++) {
	    resultStr.append(
		CmnEncrypt(sourceStr.substring(8 * r, 8 * (r + 1))));
	}
	String sub = sourceStr.substring(8 * r, slen);
	if (sub.length() > 0) {
	    resultStr.append(
		CmnEncrypt(sub));
	}
	return resultStr.toString();
    }
    
    private synchronized String CmnEncrypt(String data) {
	DKENimmenseFed source = new DKENimmenseFed();
	DKENimmenseFed dest = new DKENimmenseFed();
	DKENbyteblockFed blk_b = new DKENbyteblockFed();
	DKENbyteblockFed blk_a = new DKENbyteblockFed();
	String str_null = null;
	DKENintclassFed mode = new DKENintclassFed(1);
	int bPtr = 0;
	
	if (data != null) {
	    memcpy(blk_b.BSTR, blk_b.RL, data, 8);
	    source.l = blk_b.RL[0];
	    source.r = blk_b.RL[1];
	    des(source, key, mode, bPtr, dest);  
	    blk_a.RL[0] = dest.l;
	    blk_a.RL[1] = dest.r;
	    memcpy(blk_a.BSTR, blk_a.RL, 8);
	    char Tmp[] = outStr.toCharArray();
	    for (int i = 0; i < outStr.length(); i++) {
		if (Tmp[i] == 0)
		    Tmp[i] = 1;
	    }
	    str_null = String.copyValueOf(Tmp);
	}
	return str_null;
    }
    
    private void des(DKENimmenseFed source, DKENimmenseFed key, DKENintclassFed mode, int bPtr, DKENimmenseFed dest) {
	kns = new DKENgreatFed[17];
	DKENlongclassFed e = new DKENlongclassFed();
	DKENimmenseFed w = new DKENimmenseFed();
	int l, n, s, j, k;
	for (int i=0; i<17; i++)
	       kns[i] = new DKENgreatFed();
	if (initflag == 1) {
	    initflag = 0;
	    bit[1] = 1;
	    for (int i=2; i<=32; i++)
		bit[i] = bit[i-1]<<1;
	}
	if (mode.i == 1) {
	    mode.i = 0;
	    for (int i=1; i<=16; i++)
		ks(key, i, kns[i]);
	}
	// initial permutation
	w.l=0; w.r=0; s = 32; j = 64;
	while (s >= 1) {
	    w.r <<= 1;
	    w.r |= getbit(source, ip[s], 32);
	    w.l <<= 1;
	    w.l |= getbit(source, ip[j], 32);
	    s--; j--;
	}
	for (int i=1; i<=16; i++) {
	    k = (bPtr == 1) ? 16 : i;
	    // run cyfun with 32 bits of the data and with kns 
	    // result is 32 bits in e
	    cyfun(w.l, kns[k], e);
	    e.l ^= w.r;
	    w.r = w.l; w.l = e.l;
	}
	// swap the halves
	e.l = w.r; w.r = w.l; w.l = e.l;
	
	// final permutation
	dest.l=0; dest.r=0;  n = 32; l=64;
	while (n >= 1) {
	    dest.r <<= 1;
	    dest.r |= getbit(w, ipm[n], 32);
	    dest.l <<= 1;
	    dest.l |= getbit(w, ipm[l], 32);
	    n--; l--;
	}
    }

    private long getbit(DKENimmenseFed s, int bnum, int len) {
	if (bnum <= len) {
	    return ((bit[bnum] & s.r) != 0) ? 1 : 0;
	} else {
	    return ((bit[bnum - len] & s.l) != 0) ? 1 : 0;
	}
    }

    private synchronized void ks(DKENimmenseFed key, int n, DKENgreatFed kn) {
	int s, j;
	long temp;

	if (n == 1) {	// set icd
   	    icd.l = icd.r = 0;
	    s = 28; j=56;
	    while (s >= 1) {
	 	icd.r <<= 1;
	        icd.r |= getbit(key, ipci[s], 32);
	        icd.l <<= 1;
	        icd.l |= getbit(key, ipci[j], 32);
	        s--; j--;
	    }
        }

	// rotate once for key numbers 1, 2, 9 and 16, twice otherwise
	if (n == 1 || n == 2 || n == 9 ||
	    n == 16) s = 1; 
	else s = 2;

	for (int cnt = 1; cnt <= s; cnt ++) {
	    temp = (((icd.r & 0x000000001) << 28) | icd.r) >> 1;
	    icd.r = temp;
            temp = (((icd.l & 0x000000001) << 28) | icd.l) >> 1;
	    icd.l = temp;
	}
	kn.l = kn.c = kn.r = 0;
	int rr = 16; j=32; int ll = 48;
	while (rr >= 1) {
	    kn.r	<<= 1;
	    kn.r	|= getbit(icd, ipc2[rr], 28);
	    kn.c	<<= 1;
	    kn.c	|= getbit(icd, ipc2[j], 28);
	    kn.l	<<= 1;
	    kn.l	|= getbit(icd, ipc2[ll], 28);
	    rr--; j--; ll--;
	}
    }

    private void cyfun(long r, DKENgreatFed key, DKENlongclassFed dest) {
	DKENgreatFed e = new DKENgreatFed();
	long ein[] = new long[9];
    
	e.l = e.c = e.r = 0;
	int	s = 16;
	int	j = 32;
	int	k = 48;
	while ( s >= 1 ) {
		e.r = ((e.r << 1) | (bit[iet[s]] & r)) != 0 ? 1 : 0;
		e.c = ((e.c << 1) | (bit[iet[j]] & r)) != 0 ? 1 : 0;
		e.l = ((e.l << 1) | (bit[iet[k]] & r)) != 0 ? 1 : 0;
		s--; j--; k--;
	}

	e.r ^= key.r;
	e.c ^= key.c;
	e.l ^= key.l;

	long aa = (e.c << 16) + e.r;
	long bb = ((e.l << 8) + e.c) >> 8;

	// split into eight 6-bit groups
	int	a = 1;
	int	ee1 = 5;
	while( a <= 4 ) {
		ein[a] = ( aa & 0x0000003f );
		ein[ee1] = ( bb & 0x0000003f );
		aa >>= 6;
		bb >>= 8;
		a++; ee1++;
	}

	long out = 0;
	for( int b = 8; b >= 1; b-- ) {
		int temp1 = (int)ein[b];
		// substitution box lookup for group b
		int ox = is[((temp1 & 2) << 2) + (temp1 & 4) + ((temp1 & 8) >> 2) + ((temp1 & 0x10) >> 4)]
			   [((temp1 & 1) << 1) + ((temp1 & 0x20) >> 5)][b];
		out = (out << 4) | ibin[ox];
	}

	dest.l = 0;
	for (int i=32; i>=1;i--) {
		dest.l = ((dest.l << 1) | (bit[ipp[i]] & out)) != 0 ? 1 : 0;
	}
    }

    private void memcpy(char tmpstr[], long sout[], String sourceStr, int l) {
	int len;
	String Str[] = new String[2]; 
	byte    buf0[] = new byte[4];        
	byte    buf1[] = new byte[4];        
	Str[0] = "";	
	Str[1] = "";	
	len = sourceStr.length();
	int scount = 8;
	// pad to 8 characters with '\0'
	if (len != 8) {
	    String fstr = new String();
	    fstr = "";
	    int i, count;
	    for (count = scount - len, i=0; i<count; i++) {
	    	fstr = fstr + "\0";
	    }
	    sourceStr = sourceStr + fstr;
	    len = sourceStr.length();
	}
	if (sourceStr.length() <= l) {
	    tmpstr = sourceStr.toCharArray();	
	    for (int g=0; g<4; g++) {
	        Str[0] = Str[0] + tmpstr[g];
	    }
	    for (int g=4; g<8; g++)
	        Str[1] = Str[1] + tmpstr[g];
	    buf0 = Str[0].getBytes();
	    buf1 = Str[1].getBytes();
	    sout[0] = (((buf0[3] << 24) | (buf0[2] << 16) 
			| (buf0[1] << 8) | (buf0[0]))); 
	    sout[1] = (((buf1[3] << 24) | (buf1[2] << 16) 
			| (buf1[1] << 8) | (buf1[0]))); 
	}
    }


    private void memcpy(char tmpstr[], long lbin[], int len) {
	byte	buf0[] = new byte[4];
	byte	buf1[] = new byte[4];

	buf0[0] = (byte)(lbin[0] & 0xff);
	buf0[1] = (byte)((lbin[0] & 0xff00) >> 8);
	buf0[2] = (byte)((lbin[0] & 0xff0000) >> 16);
	buf0[3] = (byte)((lbin[0] & 0xff000000L) >> 24);
	
	buf1[0] = (byte)(lbin[1] & 0xff);
	buf1[1] = (byte)((lbin[1] & 0xff00) >> 8);
	buf1[2] = (byte)((lbin[1] & 0xff0000) >> 16);
	buf1[3] = (byte)((lbin[1] & 0xff000000L) >> 24);
	
	for (int i = 0; i < 4; i ++) {
	    if(buf0[i] < 0)
		buf0[i] = (byte)(buf0[i] ^ 0xffffffff);
	}

	for (int i = 0; i < 4; i ++) {
	    if(buf1[i] < 0)
		buf1[i] = (byte)(buf1[i] ^ 0xffffffff);
	}
	
	String Str1 = (new String(buf0)).replace((char)2, (char)32);
	String Str2= (new String(buf1)).replace((char)2, (char)32);
	outStr = "";
	outStr = outStr + Str1;
	outStr = outStr + Str2;
	outStr = outStr.trim();
    }	

    void printKey() {
    }
    
    private final int ip[] = {0,58,50,42,34,26,18,10,2,60,52,44,36,28,20,12,4,62,54,46,38,
			30,22,14,6,64,56,48,40,32,24,16,8,57,49,41,33,
			25,17,9,1,59,51,43,35,27,19,11,3,61,53,45,37,
			29,21,13,5,63,55,47,39,31,23,15,7
			};
    	
    private final int ipm[] = {0,40,8,48,16,56,24,64,32,39,7,47,15,55,
			 23,63,31,38,6,46,14,54,22,62,30,37,
			 5,45,13,53,21,61,29,36,4,44,12,52,
			 20,60,28,35,3,43,11,51,19,59,27,34,
			 2,42,10,50,18,58,26,33,1,41,9,49,
			 17,57,25
			};
    	
    private final int ipci[] = {0,57,49,41,33,25,17,9,1,58,50,42,34,26,18,10,
			    2,59,51,43,35,27,19,11,3,60,52,
			    44,36,63,55,47,39,31,23,15,7,62,
			    54,46,38,30,22,14,6,61,53,45,37,
			    29,21,13,5,28,20,12,4
			};
    	
    private final int ipc2[] = {0,14,17,11,24,1,5,3,28,15,6,
		21,10,23,19,12,4,26,8,16,7,27,
		20,13,2,41,52,31,37,47,55,30,
		40,51,45,33,48,44,49,39,56,34,
		53,46,42,50,36,29,32
		};
    	
    private final int iet[] = {0,32,1,2,3,4,5,4,5,6,7,8,9,8,9,10,11,12,13,12,13,
		14,15,16,17,16,17,18,19,20,21,20,21,22,23,24,25,24,25,
		26,27,28,29,28,29,30,31,32,1
		};
    	
    private final int is[][][] = {{{0,14,15,10,7,2,12,4,13},
			     {0,0,3,13,13,14,10,13,1},
			     {0,4,0,13,10,4,9,1,7},
			     {0,15,13,1,3,11,4,6,2}
			    },
	    			    {{0,4,1,0,13,12,1,11,2},
			     {0,15,13,7,8,11,15,0,15},
			     {0,1,14,6,6,2,14,4,11},
			     {0,12,8,10,15,8,3,11,1}
			    },
    	    			    {{0,13,8,9,14,4,10,2,8},
			     {0,7,4,0,11,2,4,11,13},
			     {0,14,7,4,9,1,15,11,4},
			     {0,8,10,13,0,12,2,13,14}
			    },
    	    			    {{0,1,14,14,3,1,15,14,4},
			     {0,4,7,9,5,12,2,7,8},
			     {0,8,11,9,0,11,5,13,1},
			     {0,2,1,0,6,7,12,8,7}
			    },
    	    			    {{0,2,6,6,0,7,9,15,6},
			     {0,14,15,3,6,4,7,4,10},
			     {0,13,10,8,12,10,2,12,9},
			     {0,4,3,6,10,1,9,1,4}
			    },
    	    			    {{0,15,11,3,6,10,2,0,15},
			     {0,2,2,4,15,7,12,9,3},
			     {0,6,4,15,11,13,8,3,12},
			     {0,9,15,9,1,14,5,4,10}
			    },    
				    {{0,11,3,15,9,11,6,8,11},
			     {0,13,8,6,0,13,9,1,7},
			     {0,2,13,3,7,7,12,7,14},
			     {0,1,4,8,13,2,15,10,8}
			    },  
				    {{0,8,4,5,10,6,8,13,1},
			     {0,1,14,10,3,1,5,10,4},
			     {0,11,1,0,13,8,3,14,2},
			     {0,7,2,7,8,13,10,7,13}
			    },    
    	    			    {{0,3,9,1,1,8,0,3,10},
			     {0,10,12,2,4,5,6,14,12},
			     {0,15,5,11,15,15,7,10,0},
			     {0,5,11,4,9,6,11,9,15}
			    },    
				    {{0,10,7,13,2,5,13,12,9},
			     {0,6,0,8,7,0,1,3,5},
			     {0,12,8,1,1,9,0,15,6},
			     {0,11,6,15,4,15,14,5,12}
			    },     
    	    			    {{0,6,2,12,8,3,3,9,3},
			     {0,12,1,5,2,15,13,5,6},
			     {0,9,12,2,3,12,4,6,10},
			     {0,3,7,14,5,0,1,0,9}
			    },     
    	    			    {{0,12,13,7,5,15,4,7,14},
			     {0,11,10,14,12,10,14,12,11},
			     {0,7,6,12,14,5,10,8,13},
			     {0,14,12,3,11,9,7,15,0}
			    },     
    	    			    {{0,5,12,11,11,13,14,5,5},
			     {0,9,6,12,1,3,0,2,0},
			     {0,3,9,5,5,6,1,0,15},
			     {0,10,0,11,12,10,6,14,3}
			    },     
    	    			    {{0,9,0,4,12,0,7,10,0},
			     {0,5,9,11,10,9,11,15,14},
			     {0,10,3,10,2,3,13,5,3},
			     {0,0,5,5,7,4,0,2,5}
			    },   
    	    			    {{0,0,5,2,4,14,5,6,12},
			     {0,3,11,15,14,8,3,8,9},
			     {0,5,2,14,8,0,11,9,5},
			     {0,6,14,2,2,5,8,3,6}
			    },  
    	    			    {{0,7,10,8,15,9,11,1,7},
			     {0,8,5,1,9,6,8,6,2},
			     {0,0,15,7,4,14,6,2,8},
			     {0,13,9,12,14,3,13,12,11}
			    }   
					};
    	    			    		
    private final int ipp[] = {0,16,7,20,21,29,12,28,17,1,15,23,26,5,18,31,
		    10,2,8,24,14,32,27,3,9,19,13,30,6,22,
		    11,4,25
		    };
    	    			    				
    private final int ibin[] = {0,8,4,12,2,10,6,14,1,9,5,13,3,11,7,15};

    public Object getCredential() {
	return _credential;
    }

    public void setCredential(Object credential) {
	_credential = credential;
    }

}

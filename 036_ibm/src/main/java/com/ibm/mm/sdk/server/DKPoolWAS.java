/*
 * Hands out JDBC connections taken from a DataSource that is looked up by JNDI name through a
 * WebSphere naming context. Each connection is wrapped by PDriverICM.connect, with mode 1 for an
 * ORACLE repository type and mode 0 otherwise, and is returned inside a DKHandle tagged with
 * poolConnectType. The DataSource is looked up lazily on the first getConnection and cached in
 * _ds, so setServerName and setRepositoryType must be called before that first call.
 * returnConnection closes the Connection held in the handle. The sizes and timeouts are only
 * stored and reported back by their getters, and initConnections and destroy only write trace
 * lines.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.dkPool;
import com.ibm.mm.sdk.internal.sql.PDriverICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class DKPoolWAS implements dkPool,DKConstant, DKMessageId, Serializable
{
  private int _maxPoolSize =0;	//Max size
  private int _minPoolSize =0;  //Min Size
  private int _idleTime = 0;	//idle timeout
  private int _connTime	= 0;	//connection timeout
  private int  _orphanTime =0; //orphan timeout
  private String _dsName = "";
  /**
   * The configuration string defaults to this class name and is only stored and returned by
   * getConfigurationString.
   */
  private String _JDBCDriver = "COM.ibm.db2.jdbc.DB2ConnectionPoolDataSource";
  private static dkLog logTool =
      DKLogAccessor.getInstance("com.ibm.mm.sdk.server.DKPoolJWAS");
  private DataSource _ds = null;
  private String _repositoryType = "DB2"; //defaults to DB2, may be set to ORACLE using setRepositoryType()

   public DKPoolWAS()
  {
  }

  public String getServerName() {    return _dsName;}
  public void setServerName(String strServerName) throws DKException, Exception {
      _dsName = strServerName;
  }

  public String getConfigurationString() {    return  _JDBCDriver;}
  public void setConfigurationString(String strConfig) throws DKException, Exception {
      _JDBCDriver = strConfig;
  }

  public int getMaxPoolSize() {    return _maxPoolSize; }
  public void setMaxPoolSize(int size) throws DKException, Exception {
      _maxPoolSize = size;
  }

  public int getMinPoolSize() {    return _minPoolSize;}
  public void setMinPoolSize(int size) throws DKException, Exception {
      _minPoolSize = size;
  }

  public int getIdleTimeOut(){	return _idleTime;}
   public void setIdleTimeOut(int nSeconds) throws DKException, Exception {
      _idleTime = nSeconds;
  }

  public int getConnTimeOut(){	return _connTime;}
   public void setConnTimeOut(int nSeconds) throws DKException, Exception {
        _connTime = nSeconds;
  }

  public int getOrphanTimeOut() { return _orphanTime; }
  public void setOrphanTimeOut(int nOrphan) throws DKException, Exception {
    _orphanTime = nOrphan;
  }

  public DKHandle getConnection(String userName, String passwd)
      throws DKException, Exception {

      if (logTool.isEnabled_trace_entry_exit()){
          logTool.trace(
           "+ DKPoolWAS::getConnection() with userId="+userName+"; dsName="+_dsName);
      }

      Object encoder;
      encoder = null;
      Object decoder =null;

      // The lookup runs only while _ds is null, so later calls reuse the cached DataSource and a
      // later change to the server name does not take effect for them.
      if (null == _ds) {
        _getDS();
      }
      Connection con = _ds.getConnection();
      // The type is compared ignoring case, so "oracle" or "Oracle" selects wrapping mode 1, while
      // any other value, including the default "DB2", selects mode 0.
      if ( this._repositoryType.equalsIgnoreCase("ORACLE") )
      { //wrap the connection for Oracle
        con = PDriverICM.connect(1, con);
      }else {
        con = PDriverICM.connect(0, con);
      }
      if (logTool.isEnabled_trace_entry_exit()){
        logTool.trace(
           " DKPoolWAS::getConnection obtain con="+con);
      }
        // The handle type comes from poolConnectType, which returns "JDBC".
        DKHandle handle = new DKHandle(con, poolConnectType());
      if (logTool.isEnabled_trace_entry_exit()){
          logTool.trace(
           "- DKPoolWAS::getConnection() with userId="+userName+"; dsName="+_dsName);
      }
      return handle;

  }

  public void returnConnection(DKHandle handle) throws DKException, Exception {

      // The handle must be non-null and must hold a java.sql.Connection, as getConnection builds
      // it; any other object raises ClassCastException here.
      Connection con = (Connection)handle.handle();
      if (logTool.isEnabled_trace_entry_exit()){
           logTool.trace(
               "+ DKPoolWAS::returnConnection() return con="+con+"; handle="+handle);
      }

      // Closing the Connection is the only step that gives it up, and the handle still refers to
      // it afterwards.
      con.close();
      if (logTool.isEnabled_trace_entry_exit())
        logTool.trace(    "- DKPoolWAS::returnConnection()");

  }

  /**
   * No connections are made in advance; getConnection obtains each one on demand.
   */
  public void initConnections(String arg1, String arg2, int nNumofConnections) throws DKException, Exception {

      if (logTool.isEnabled_trace_entry_exit())
          logTool.trace(
               "DKPoolWAS::initConnection with size="+nNumofConnections);

  }

  public void destroy() throws DKException, Exception {
      if (logTool.isEnabled_trace_entry_exit())
          logTool.trace(
               "+ DKPoolWAS::destroy(start)..");

      if (logTool.isEnabled_trace_entry_exit())
           logTool.trace(
               "- DKPoolWAS::destroy(End)..");
  }

  public String poolConnectType() throws Exception{
       return("JDBC");
  }

  private void _getDS() throws DKException, Exception {
      if (logTool.isEnabled_trace_entry_exit())
            logTool.trace(
      "+ DKPoolWAS::_getDS with dsName="+_dsName+" REPTYPE : "+_repositoryType );

      Properties envprops = new Properties();
      // The naming factory is fixed, so the lookup works only where the WebSphere naming classes
      // are available.
      envprops.setProperty(Context.INITIAL_CONTEXT_FACTORY,"com.ibm.websphere.naming.WsnInitialContextFactory");
      InitialContext itx = new InitialContext(envprops);
      try {
        _ds = (DataSource) itx.lookup(_dsName); // lookup
      } finally {
        itx.close();
      }

      if (logTool.isEnabled_trace_entry_exit())
          logTool.trace(
          "- DKPoolWAS::_getDS with dsName="+_dsName+" REPTYPE : "+_repositoryType );

  }

  public String getRepositoryType() {
    return _repositoryType;
  }

  public void setRepositoryType(String str) {
    // A null argument is ignored and the current type is kept; trimming lets " ORACLE " match the
    // case-insensitive test in getConnection.
    if (str != null) {
      this._repositoryType = str;
      this._repositoryType = _repositoryType.trim();
    }
  }

}

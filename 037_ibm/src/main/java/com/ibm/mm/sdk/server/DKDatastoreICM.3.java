package com.ibm.mm.sdk.server;

import COM.ibm.db2.jdbc.DB2Exception;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM
{

  private boolean _connected = false;
  private boolean _dbconnected = false;
  private DKHandle           _handle;
  private PConnectHandleICM  _icmHandle;
  private String             _datastore_name;
  private String             _user_name;
  private PKeyStringCollection _cursorList;
  private PKeyStringCollection _callbackList;  
  private Hashtable _smap=new Hashtable(); // SMSCollection name, SMSCollection key pairs
  private String _schemaName = "";
  private String _languageCode = "";
  private String _dsName = "";
  private boolean _jdbcAutoCommit = false;
  Connection con = null;
  private PTxManagerICM _txMgr=null;  
  private String _dbSQLUID = "";
  private String _sqlPWDEncryt = "";
  private String _applName      = "ICM Connector";  
  private boolean _poolDefined=false;

  private void logon(String username, String password, String newPwd, String datastore_name)
  throws DKUsageError, SQLException, Exception {
    String      openApplName="";
    //-----------------------------------------------------------
    if (password != null && !password.equals("")) {
      password = getEncrypted(password);
    }
    if (newPwd != null && !newPwd.equals("")) {
      newPwd = getEncrypted(newPwd);
    }
    //-----------------------------------------------------------

    openApplName = _applName;
      CallableStatement cStmt = con.prepareCall(
      "Call ICMLOGON(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?)" );
    PSpParmICM acsParmICM = new PSpParmICM( cStmt, _icmHandle, false);
    cStmt.registerOutParameter(7,12);
    cStmt.registerOutParameter(8,1);
    cStmt.registerOutParameter(10,1);
    cStmt.registerOutParameter(11,12);
    cStmt.registerOutParameter(15,12);
    cStmt.registerOutParameter(16,4);
    cStmt.registerOutParameter(17,4);
    cStmt.registerOutParameter(18,4);
    cStmt.registerOutParameter(19,5);
    cStmt.registerOutParameter(20,5);
    cStmt.registerOutParameter(21,12);
    cStmt.registerOutParameter(22,12);
    cStmt.registerOutParameter(23,12);
    cStmt.registerOutParameter(24,12);
    cStmt.registerOutParameter(25,12);
    cStmt.registerOutParameter(26,5);
    cStmt.registerOutParameter(27,4);
    cStmt.registerOutParameter(28,5);
    cStmt.registerOutParameter(29,4);

    cStmt.setString(10, this._languageCode);
    cStmt.setString(11, username);
    cStmt.setBytes(12, password.getBytes("ASCII"));
    cStmt.setBytes(13, newPwd.getBytes("ASCII"));  
    cStmt.setString(14, openApplName); 
    
    boolean callSPRsp=false;    
    try {
      callSPRsp = acsParmICM.callSP( );
    }
    catch(DB2Exception sqlex) {
      String lineSep = System.getProperty("line.separator");      
      if (logger.isEnabled_error()) {
        String m = "EXCEPTION:  "+sqlex.getMessage()+lineSep+PDKLogUtil.format_msg_exception(sqlex);
        logger.error(m );
      }
      if (sqlex.getMessage().indexOf("SQL1109")>-1) {
        if (logger.isEnabled_error()) {
          String errtxt="";
          errtxt+=lineSep;
          errtxt +="------------------------------------------------------------------";errtxt+=lineSep;
          errtxt +="DB2 JDBC SQL1109 ERROR DETECTED!                                  ";errtxt+=lineSep;        
          errtxt +="    One of the DLLs could not be loaded, which will be indicated  ";errtxt+=lineSep;
          errtxt +="    in the DB2 JDBC Exception Message thrown.  This is nomrally   ";errtxt+=lineSep;
          errtxt +="    caused by one of the following:                               ";errtxt+=lineSep;
          errtxt +="                                                                  ";errtxt+=lineSep;
          errtxt +="    - DLL is actually missing.  Please make sure it still exists. ";errtxt+=lineSep;
          errtxt +="      Perhaps it was not installed, was deleted, or was moved.    ";errtxt+=lineSep;
          errtxt +="                                                                  ";errtxt+=lineSep;
          errtxt +="    - The SCHEMA name is specified incorrectly either at logon    ";errtxt+=lineSep;
          errtxt +="      or in the .ini files.  The connect string options may       ";errtxt+=lineSep;
          errtxt +="      specify SCHEMA, like 'SCHEMA=ICMADMIN', to override .ini    ";errtxt+=lineSep;
          errtxt +="      file settings.  The .ini files may have been modified that  ";errtxt+=lineSep;
          errtxt +="      specify this as well.  Please check that the cmbcimsrvrs.ini";errtxt+=lineSep;
          errtxt +="      and cmbds.ini files are set with a valid SCHEMA choice.     ";errtxt+=lineSep;
          errtxt +="      Also check to make sure that these files still exist in     ";errtxt+=lineSep;
          errtxt +="      the correct spot according to environment variables like    ";errtxt+=lineSep;
          errtxt +="      the 'CMCOMMON' environment variable.  SCHEMA is typicially  ";errtxt+=lineSep;
          errtxt +="      set to 'ICMADMIN'.                                          ";errtxt+=lineSep;
          errtxt +="                                                                  ";errtxt+=lineSep;
          errtxt +="    - The environment configuration is in error.  If the          ";errtxt+=lineSep;        
          errtxt +="      installation configuration was recently modified, it is     ";errtxt+=lineSep;
          errtxt +="      possibly set incorrectly due to user error.                 ";errtxt+=lineSep;
          errtxt +="------------------------------------------------------------------";errtxt+=lineSep; 
          logger.error(errtxt);
        }
        throw sqlex;
      }
      throw sqlex;
    }
    if (callSPRsp==true && acsParmICM.returnCode( )==0) {
      String userInfo = cStmt.getString(7);
      String userToken = cStmt.getString(8);
      String languageCode = cStmt.getString(10);
      String dbUserName = cStmt.getString(11);
      String userName = cStmt.getString(15);
      int userPrivSetCode=cStmt.getInt(16);
      int userGrantSetCode=cStmt.getInt(17);
      int outInt18=cStmt.getInt(18);
      short outShort19=cStmt.getShort(19);
      short outShort20=cStmt.getShort(20);
      String userPrivSet = cStmt.getString(21);
      String userGrantSet = cStmt.getString(22);
      String outString23 = cStmt.getString(23);
      String rmName = cStmt.getString(24);
      String smsCollectionName = cStmt.getString(25);
      short outShort26=cStmt.getShort(26);
      int outInt27=cStmt.getInt(27);
      short outShort28=cStmt.getShort(28);
      int outInt29=cStmt.getInt(29);
      if (logger.isEnabled_debug()) {
        logger.debug("  DKDatastoreICM: -> userInfo = "+userInfo+
                      ", userToken = "+"<hidden>"+
                      ", userName = "+userName+
                      ", userPrivSetCode = "+userPrivSetCode+
                      ", userPrivSet = "+userPrivSet+
                      ", userGrantSet = "+userGrantSet+
                      ", rmName = "+rmName+
                      ", SMSCollectionName: = "+smsCollectionName);
      }
      // - - - fetch privileges
      ResultSet priv_rs = cStmt.getResultSet( );
      Vector privileges=new Vector();
      String lsDBName="";
      short timeout=0;
      while (priv_rs.next( )) {
        int privCode=priv_rs.getInt(1);
        String privName=priv_rs.getString(2);
        String privDesc=priv_rs.getString(3);
        if (logger.isEnabled_debug()) {
          logger.debug("  Privilege: ("+privCode+", "+privName+", "+privDesc+")");
        }
        privileges.addElement(new Integer(privCode));
      }
      // second result set: only the library server DB name (column 23) and the timeout (column 26) are kept
      if (cStmt.getMoreResults()) {
        ResultSet ls_rs = cStmt.getResultSet( );
        while (ls_rs.next( )) {
          ls_rs.getInt(1);
          ls_rs.getString(2);
          ls_rs.getShort(3);
          ls_rs.getInt(4);
          ls_rs.getShort(5);
          ls_rs.getInt(6);
          ls_rs.getShort(7);
          ls_rs.getShort(8);
          ls_rs.getShort(9);
          ls_rs.getShort(10);
          ls_rs.getInt(11);
          ls_rs.getShort(12);
          ls_rs.getInt(13);
          ls_rs.getShort(14);
          ls_rs.getShort(15);
          ls_rs.getShort(16);
          ls_rs.getShort(17);
          ls_rs.getInt(18);
          ls_rs.getShort(19);
          ls_rs.getInt(20);
          ls_rs.getShort(21);
          ls_rs.getString(22);
          lsDBName=ls_rs.getString(23);
          ls_rs.getString(24);
          ls_rs.getString(25);
          timeout=ls_rs.getShort(26);
        }
      }
      cStmt.close();
      con.commit();
      //--
      _icmHandle.setDBUserName(dbUserName);
      _icmHandle.setTimeout(timeout);
      _icmHandle.setLSDBName(lsDBName);
      _icmHandle.setLogonInfo(userInfo, userToken, userName, languageCode, userPrivSetCode, userPrivSet, 
                              userGrantSetCode, userGrantSet, outInt18, outString23, outShort19, 
                              rmName, outShort20, smsCollectionName, privileges, outShort26, outInt27, outShort28, outInt29);      
    }
    else {        
      int retcode=acsParmICM.returnCode( );
      String icmState=acsParmICM.getState( );      
      cStmt.close();
      con.commit();      
      if (_dbconnected==true) {
        if (_poolDefined==false) {
          con.close();
          _dbconnected=false;
          con=null;
          _handle=null;
        }
        else {
          returnConnectionToPool( );
        }
      }
      if (retcode==7172 || retcode==7127 || retcode==7191 || retcode==7198) {
        throw new DKLogonFailure( 
              new StringBuffer().append(DKMessage.getMessage(394)).append( 
                      " DKDatastoreICM.connect; [SERVER = " ).append( datastore_name ).append( 
                      ", USERID = " ).append( username ).append( "]; " ).append( 
                              DKMessageLS.getMessage(retcode)).toString(),
                              394, icmState, retcode );
      }
      else if (retcode==7171) {
        throw new DKPasswordExpiredException( 
            new StringBuffer().append(DKMessage.getMessage(586)).append( 
                    " DKDatastoreICM.connect; [SERVER = " ).append( datastore_name ).append( 
                    ", USERID = " ).append( username ).append( "]; " ).append( 
                            DKMessageLS.getMessage(retcode)).toString(),
                            586, icmState, retcode );
      }
      else {
        throw new DKDatastoreAccessError( 
                new StringBuffer().append(DKMessage.getMessage(394)).append( 
                        " DKDatastoreICM.connect; [SERVER = " ).append( datastore_name ).append( 
                        ", USERID = " ).append( username ).append( "]; " ).append( 
                                DKMessageLS.getMessage(retcode)).toString() ,
                                394, icmState, retcode );
      }
    }    
  }
  
  public String getEncrypted(String str) {
    PBase64 pb = new PBase64();
    String encryptedStr  = "";
    try{
      encryptedStr = pb.encode(str.getBytes("ASCII"));
    }catch(UnsupportedEncodingException e){}
    return encryptedStr;
  }  
 
  private void logoff() throws DKUsageError,
                               SQLException,
                               Exception {
    String logoffsql="Call ICMLOGOFF(?,?,?,?,?,?,?,?,?)";
    if (con==null) {
      getConnectionFromPool( ); // obtain a connection; the returned handle is not needed
    }    
    CallableStatement cStmt = con.prepareCall(logoffsql );
    PSpParmICM acsParmIcm = new PSpParmICM(cStmt, _icmHandle, false);
    callSP(acsParmIcm);
    acsParmIcm.setReturnCodes( );    
    String icmcheckstatus=acsParmIcm.getState( );
    if (acsParmIcm.returnCode( )!=0) {
        int retcode=acsParmIcm.returnCode( );
        cStmt.close();
        con.rollback();
        throw new DKDatastoreAccessError(
                new StringBuffer().append(DKMessage.getMessage(394)).append( 
                        " :DKDatastoreICM.disconnect; " ).append( DKMessageLS.getMessage(retcode)).toString() , 394, icmcheckstatus, retcode);
    }
    else {
      cStmt.close();
      con.commit();      
      _icmHandle.clearLogonInfo();    
    }
  }

  public void disconnect() throws DKException,
                                  Exception {
    if (_connected == true) {
      int eofC=0;
      eofC=_callbackList.numberOfElements( );
      while (eofC>0) {
        boolean waitnow=false;
        for (int i=1; i<=_callbackList.numberOfElements( ) && (waitnow==false); i++) {
          PCallbackThreadICM cThread=(PCallbackThreadICM)_callbackList.elementAt( i );
          if (cThread.isAlive( )==true) {
            cThread.setPriority(10);
            cThread.join( ); // join with this thread.
            waitnow=true;
          }
          eofC=_callbackList.numberOfElements( );
        }
      }
      _callbackList.removeAll( );
      for (int i=1;i<=_cursorList.numberOfElements( );i++) {
        dkResultSetCursor cur=(dkResultSetCursor)_cursorList.elementAt(i);
        if (cur.objectType( ).equals("DKResultSetCursorICM")) {
          ((DKResultSetCursorICM)cur).destroyByDS();
        }
      }
      _cursorList.removeAll( );      
      int tx_number_in_use=_txMgr.getTxState( );
      if (tx_number_in_use!=0) {
          _txMgr.rollbackTx( tx_number_in_use );
      }
      if (con!=null) {
        con.rollback();
      }
      logoff();
        _connected=false;
        if (_poolDefined==false) {
          con.close();
          _dbconnected=false;
          con=null;
          _handle=null;          
        }
        else {
          returnConnectionToPool( );          
        }
        _datastore_name="";
        _user_name="";
        _schemaName="";
        if (tx_number_in_use!=0) {
          throw new DKDatastoreAccessError(
            DKMessage.getMessage(401),401);
        }
        else {
          _smap.clear(); 
        }        
    }
    else {
      throw new DKDatastoreError(DKMessage.getMessage(310),310);
    }
  }

  public Object getOption(int x) 
    throws DKException, Exception {
    return getSetOption(x, null, 0);    
  }
  
  
  public void setOption(int type, Object option) 
    throws DKException,
           Exception { 
    getSetOption(type, option, 1);    
  }
  
  public Object evaluate(String queryStr, short queryLang, DKNVPair[] parms) 
          throws DKException, 
             Exception {
    DKSequentialCollection result = new DKResults(this);
    DKDDO nDDO=null;

    dkResultSetCursor cursor = null;
    try {
        cursor = execute(queryStr, queryLang, parms, true);
        ((DKResultSetCursorICM)cursor).setBlockSize(350);
        if (cursor != null) {
            while (cursor.isValid()) {
                nDDO = cursor.fetchNext();
              if (nDDO != null)
                result.addElement(nDDO);
            }
          cursor.destroy();  
        }

    }
    catch (Exception e){
        // Clean up cursor resources
        try{
          cursor.destroy();
        }
        catch(Throwable t){
        }
        if (e instanceof DKException) {
          throw (Exception) e;
        }
        else {
          logger.error(PDKLogUtil.format_msg_exception(e));
          throw (Exception) e;
        }
    }
    if (logger.isEnabled_trace()) {
        logger.trace("DKDatastoreICM.evaluate() -> Returned "+result.cardinality()
                       +" results.");
    }
    return(result);      
  }

  public Object evaluate(DKCQExpr cq)
                         throws DKException,
                              Exception {
    DKSequentialCollection result = null;
    DKDDO nDDO=null;
    dkResultSetCursor cursor = null;
    if (cq == null) {
        throw new DKUsageError( DKMessageICM.getMessage(5268), 5268);
    }
    else {
      try {
        result = (DKSequentialCollection)new DKResults(this);   
        cursor = execute((DKCQExpr)cq, true);        
        ((DKResultSetCursorICM)cursor).setBlockSize(350);
        if (cursor != null) {
            while (cursor.isValid()) {
                nDDO = (DKDDO)cursor.fetchNext();
                if (nDDO != null)
                    result.addElement(nDDO);
            }
          cursor.destroy();  
        }    
      }
      catch (Exception e){ 
          // Clean up cursor resources
          try{
              cursor.destroy();
          }
          catch(Throwable t){
          }
          if (e instanceof DKException) {
            throw (Exception) e;
          }
          else {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw (Exception) e;
          }         
      }
    }
    if (logger.isEnabled_trace()) {
        logger.trace("DKDatastoreICM.evaluate() -> Returned "+result.cardinality()+" results.");
    }
    return((Object)result);      
  }

  public dkResultSetCursor execute(String queryStr, short queryLang, DKNVPair[] parms) 
          throws DKException, 
             Exception {    
    return execute(queryStr, queryLang, parms, false);
  }

  private dkResultSetCursor execute(String queryStr, short queryLang, DKNVPair[] parms, boolean flag) throws DKException,
                               Exception {
    dkResultSetCursor rscursor = null;
    if (queryStr == null || queryStr.trim ().length() < 1) {
      throw new DKUsageError( DKMessageICM.getMessage(5265), 5265 );
    }    
    if (_connected == true) {
        // only the XQPE query language (7) is supported
        if (queryLang != 7) {
          throw new DKUsageError( 
              new StringBuffer().append(DKMessage.getMessage(303)).append(
                      " Invalid query type; has to be DK_CM_XQPE_QL_TYPE").toString( ), 303);
        }
        else {
          if (flag==true) {
            rscursor = new DKResultSetCursorICM(this, parms, queryStr, txManager( )); // use existing connection/tx!
          }
          else {
            rscursor = new DKResultSetCursorICM(this, parms, queryStr, getNewTxManager());
          }          
        }
    }
    else {
      throw new DKDatastoreError(DKMessage.getMessage(310),310);
    }
    return(rscursor);    
  }

  PTxManagerICM getNewTxManager() throws Exception {
    return new PTxManagerICM(this,true );
  }
  
  Connection getNewConnection( ) throws Exception {
    Connection nc=null;
    String clr_pwd="";
    if (!_sqlPWDEncryt.equals("")) {
      PEnDeCrypt philDecr = new PEnDeCrypt();
      clr_pwd = philDecr.decrypt(_sqlPWDEncryt);
    }
    if (_poolDefined==false) {
      nc=DriverManager.getConnection(_dsName, _dbSQLUID, clr_pwd);
    }
    else {
      nc=getNewConnectionFromPool();
    }
    try {      
      nc.setAutoCommit(_jdbcAutoCommit);
      if (!_schemaName.equals("")) {
        String sql="SET PATH = SYSIBM, SYSFUN, '"+_schemaName.replace("'", "''")+"'";
        Statement stmt=nc.createStatement( );
        stmt.executeUpdate( sql );
        stmt.close();
        nc.commit();
      }
    }
    catch (Exception hidb2) {
      if (logger.isEnabled_error()) {
        logger.error("An error occurred with the new connection from DriverManager or from the pool.");
        logger.error("Error:  "+hidb2.getMessage( ));
        logger.error(PDKLogUtil.format_msg_exception(hidb2));
        if (nc!=null&&_poolDefined==true) {
          logger.error("Connection object not null && Pool Defined.  Handing connection back to WAS Pool.");
        }
        else {
          logger.error("Connection object is null or Pool Not Defined.  No need to hand connection object back to WAS Pool since either were null.");
        }        
      }
      if (nc!=null&&_poolDefined==true) {
        returnNewConnectionToPool(nc);
      }
      throw hidb2;
      }    
    return nc;
  }
}

package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDatabaseLogonFailure;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDataBaseUtilICM;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.net.InetAddress;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Datastore working over a JDBC connection. con, _handle and _dbconnected change together: a
 * failed logon clears all three on a non-pooled connection, and returns the connection to the pool
 * otherwise.
 */
public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM {

  // --------------------------------------------------------------------------
  //                          Properties
  // --------------------------------------------------------------------------
  private boolean _dbconnected = false;
  private DKHandle _handle;
  private PConnectHandleICM _icmHandle;
  private String _datastore_type;
  private String _schemaName = "";
  private String _languageCode = "";
  private String _LSlanguageCode = "";
  private boolean _jdbcAutoCommit = false;
  Connection con = null;
  private boolean _fLSUIDSYSUID = false;
  private String _dbSQLUID = "";
  private String _sqlUID = "";
  private String _sqlPWDEncryt = "";
  /**
   * Sent to ICMLOGON as parameter 14.
   */
  private String _applName = "ICM Connector";
  private static String LS_EightTwo_VERSION_SUBSTR;
  private String _pool_dsName = "";
  private boolean _poolDefined = false;
  private DKPoolManagerJDBC _poolMgr = null;
  private PDataBaseUtilICM _dataBaseUtilObj = null;
  /**
   * Decides parameter 6 of ICMLOGON: true sends 0, false sends 1.
   */
  private boolean _trustedUserLogon = true;

  // --------------------------------------------------------------------------
  //
  // Private methods
  //
  // --------------------------------------------------------------------------
  /**
  *  logon to DKDatastoreICM. 
  */
  private void logon(String userName, String authentication, String newPassword, String datastoreName) 
   throws DKUsageError, SQLException, Exception {
    
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::logon(String user_name, String authentication," +
        "String newPassword, String datastore_name) " + this);
    }
      
    short timeout = 0;
    short aclBindingLevel = 0;
    int user_priv_set_code = 0;
    int user_priv = 0;
    int user_grant = 0;
    short user_depersist_level = 0;
    short user_timeout = 0;
    int index = 0;
    String tmp_str = "";
    String user_info = "";
    String user_token = "";
    String user_name = "";
    String user_priv_set = "";
    String user_grant_set = "";
    String user_priv_set_name = "";
    short db_type = 0;
    int maxTxDuration = 0;
    String databaseName = "";
    String lsTraceFileName = "";
    String lsVersion = null;
    String dbUrl = _dataBaseUtilObj.getDBUrl();
    String encryptedAuthentication = authentication;
    String encryptedNewPassword = "";
    String newPasswordText = newPassword;
    String newPasswordWithHosts = newPasswordText;
    int cMarker = 0;
    String hostname = "";
    String tmpStr;
    String appname = _applName;
    int flags = 0;
    int lsTraceLevel = 0;
    String rmName = "";
    String smsCollectionName = "";
    short checkoutType = 0;
    int checkoutDuration = 0;
    short checkinDuration = 0;
    int checkinPurge = 0;
  
    // Flow: call ICMLOGON. On failure, release the connection and either retry once or throw. On
    // success, copy the output parameters and both result sets into _icmHandle.
    _icmHandle.setSessionId();
    CallableStatement sp = ((PConnectionICM)con).prepareCallByName("ICMLOGON", PDBCallSpecICM.callSpec);
    PSpParmICM spParm = new PSpParmICM(sp, _icmHandle, false);
    
    // register output parms
    sp.registerOutParameter(7, java.sql.Types.VARCHAR);   // user info
    sp.registerOutParameter(8, java.sql.Types.CHAR);      // user token
    sp.registerOutParameter(5, java.sql.Types.SMALLINT);  // user trace level from the library server
    sp.registerOutParameter(10, java.sql.Types.CHAR);     // language code
    sp.registerOutParameter(11, java.sql.Types.VARCHAR);  // DB user
    sp.registerOutParameter(15, java.sql.Types.VARCHAR);  // user name
    sp.registerOutParameter(16, java.sql.Types.INTEGER);  // user privilege set code
    sp.registerOutParameter(17, java.sql.Types.INTEGER);
    sp.registerOutParameter(18, java.sql.Types.INTEGER);
    sp.registerOutParameter(19, java.sql.Types.SMALLINT);
    sp.registerOutParameter(20, java.sql.Types.SMALLINT);
    
    sp.registerOutParameter(21, java.sql.Types.VARCHAR);  // user privilege set
    sp.registerOutParameter(22, java.sql.Types.VARCHAR);  // user grant set
    sp.registerOutParameter(23, java.sql.Types.VARCHAR);  // user privilege set name
    sp.registerOutParameter(24, java.sql.Types.VARCHAR);  // resource manager name
    sp.registerOutParameter(25, java.sql.Types.VARCHAR);  // SMS collection name
    sp.registerOutParameter(26, java.sql.Types.SMALLINT);
    sp.registerOutParameter(27, java.sql.Types.INTEGER); 
    sp.registerOutParameter(28, java.sql.Types.SMALLINT); 
    sp.registerOutParameter(29, java.sql.Types.INTEGER);
        

    // set input parms
    if (_trustedUserLogon) { // if trusted user logon(ie 'true'), then set sp to 0 else: sp to 1
      // Parameter 6 is 0 for a trusted user logon, the default, and 1 otherwise.
      sp.setInt(6, 0);
    }else {
      sp.setInt(6, 1);
    }
    // Parameters 7, 10 and 11 are both sent and returned. Parameter 7 carries the connection
    // attributes in and the user info out. Parameter 10 carries the client language code in and
    // the library server's code out. Parameter 11 carries the user ID in and the DB user out.
    sp.setString(10, _languageCode);
    sp.setString(11, userName);
    // The authentication is encrypted only when it is non-empty. An empty one is sent as an empty
    // byte array.
    if ((authentication != null) && (!authentication.equals(""))) 
      encryptedAuthentication = getEncrypted(authentication);  
    if ((newPassword != null) && (!newPassword.equals(""))) {
      // Parse the new password string: "C" marks a retry with the new password,
      // "H" is followed by a host name, any other entry is the new password itself.
      PParseSeparatedString tmpSeparatedStr = new PParseSeparatedString(newPasswordText, ';');
      int nTmpSeparatedStr = tmpSeparatedStr.numberOfStrings();
      index = 1;
      newPasswordText = "";
      newPasswordWithHosts = "";
      // Entries are ';'-separated and read left to right. For "pw;H;hostA;C" this gives cMarker 1,
      // hostname "hostA", newPasswordText "pw" and newPasswordWithHosts "pw;H;hostA". A password
      // entry replaces the whole retry string, so hosts listed before it are dropped ("H;hostA;pw"
      // gives "pw"). When several hosts are given, the last one wins.
      while ( index <= nTmpSeparatedStr ) {
     	tmp_str = tmpSeparatedStr.string(index);
      	if ( tmp_str.equals( "C" ) ) {
          cMarker = 1;
      	} else if ( tmp_str.equals("H") ) {
           index++;
           tmp_str = tmpSeparatedStr.string(index);
           if ( ! newPasswordWithHosts.equals("") )
           	newPasswordWithHosts += ( ";" + "H;" + tmp_str);	
           else
           	newPasswordWithHosts += ("H;" + tmp_str);
           hostname = tmp_str;
        } else
           newPasswordText = newPasswordWithHosts = tmp_str;
        
        index++;
      }
            
      
      if ( ! newPasswordText.equals("") ) {
      	int newPasswordLength = newPasswordText.length();
      	if ( newPasswordLength > 0 ) {
           // Example: "'ab''c'" loses its outer quotes and has its doubled quote collapsed, giving
           // ab'c, which is then encrypted. An unquoted value is encrypted unchanged.
           if ( (newPasswordText.charAt(0)) == '\'' ) {
        	   if (newPasswordText.charAt(newPasswordLength - 1) != '\'') {
                  // a quoted new password must also end with a quote
                  String detailedMsg = DKMessage.getMessage(303);
                  detailedMsg += " [" + "NPWD";
                  detailedMsg += "]";
                  throw new DKUsageError(detailedMsg, 303);
              }
              newPasswordText = newPasswordText.substring(1, newPasswordLength - 1);
              // iterate through and turn each doubled single quote into one
              StringBuffer escapedPassword = new StringBuffer();
              int pos = 0;
              int fromIndex;
              // fromIndex jumps past both quotes of each pair. So "''''" becomes "''", and "'''"
              // also becomes "''", its odd quote kept as is.
              for(fromIndex = 0; (pos = newPasswordText.indexOf("''", fromIndex)) != -1; fromIndex = pos+2){
                escapedPassword.append(newPasswordText.substring(fromIndex, pos));
                escapedPassword.append("'");
              }
              escapedPassword.append(newPasswordText.substring(fromIndex));    
              newPasswordText = escapedPassword.toString(); 
           }
           encryptedNewPassword = getEncrypted(newPasswordText);
      	}
      }
    }
    // HOSTNAME attribute: the host name given with "H",
    // else the local host name
    String connectionattrs = "";
       
    if ( ! hostname.equals("") ) {
        int hostLength = hostname.length();
        // The host name, whether given or local, is cut to its first 150 characters.
        if (  hostLength > 150) {
           // send at most 150 characters of the host name
           hostname = hostname.substring( 0, 150 );
        }
        connectionattrs = "HOSTNAME=" + hostname;
    } else {
       // The local host lookup can throw UnknownHostException, which leaves logon before the
       // procedure is called.
       hostname = InetAddress.getLocalHost().getHostName();
       int hostLength = hostname.length();
       if (  hostLength > 150) {
          // send at most 150 characters of the host name
          hostname = hostname.substring( 0, 150 );
       }
       connectionattrs = "HOSTNAME=" + hostname;
    }
        
    
    //get the logId currently
    connectionattrs += ";" + "LID=" + getLogID() + ";";
    
    // AL attribute with a fixed value
    connectionattrs += ";" + "AL=";
    // The finished attribute string reads HOSTNAME=<host>;LID=<log id>;;AL=0803000300; as built by
    // the appends above.
    connectionattrs += "0803000300";
    connectionattrs += ";";
    
    
         
    /* set in params */  
    sp.setString(7, connectionattrs);
    // The encrypted texts are sent as ASCII bytes. Without a new password, parameter 13 is an
    // empty array.
    sp.setBytes(12, encryptedAuthentication.getBytes("ASCII"));
    sp.setBytes(13, encryptedNewPassword.getBytes("ASCII"));
    sp.setString(14, appname);
    
    boolean spCalled;
    try {
      try {
        if (logger.isEnabled_perf()) {
          perf_start(0, spParm.getSQL());
        }
        
        spCalled = spParm.callSP();

        if (logger.isEnabled_perf()) {
          perf_stop(0, "callSP", "n/a");
        }
      } catch (Exception exc){
        if (logger.isEnabled_perf()) {
          perf_reset_onerr(0, "callSP");
        }
        throw exc; // pass it along
      }
    }

    // Handled because of the SQL1109 error.
    catch (SQLException sqe) {
      String sEOL = System.getProperty("line.separator");
      
      if (logger.isEnabled_error()) {
        String exceptionFormatted = "EXCEPTION:  " + sqe.getMessage() + sEOL + 
                                    PDKLogUtil.format_msg_exception(sqe);
        logger.error(exceptionFormatted);
      }
      
      // SQL1109 is recognised only by its text in the driver message. It becomes DKUsageError 7225
      // carrying the original message, while all other SQLExceptions propagate unchanged.
      boolean bSQL1109 = (sqe.getMessage().indexOf("SQL1109") > -1) ? true : false; 
      
      if (bSQL1109) {
        if (logger.isEnabled_error()) {
          String sStars = "------------------------------------------------------------------";
          String sErrorMsg = sEOL +
                             sStars +
                             sEOL +
                             "DB2 JDBC SQL1109 ERROR DETECTED!                                  " +
                             sEOL +
                             "    One of the DLLs could not be loaded, which will be indicated  " +
                             sEOL +
                             "    in the DB2 JDBC Exception Message thrown.  This is nomrally   " +
                             sEOL +
                             "    caused by one of the following:                               " +
                             sEOL +
                             "                                                                  " +
                             sEOL +
                             "    - DLL is actually missing.  Please make sure it still exists. " +
                             sEOL +
                             "      Perhaps it was not installed, was deleted, or was moved.    " +
                             sEOL +
                             "                                                                  " +
                             sEOL +
                             "    - The SCHEMA name is specified incorrectly either at logon    " +
                             sEOL +
                             "      or in the .ini files.  The connect string options may       " +
                             sEOL +
                             "      specify SCHEMA, like 'SCHEMA=ICMADMIN', to override .ini    " +
                             sEOL +
                             "      file settings.  The .ini files may have been modified that  " +
                             sEOL +
                             "      specify this as well.  Please check that the cmbcimsrvrs.ini" +
                             sEOL +
                             "      and cmbds.ini files are set with a valid SCHEMA choice.     " +
                             sEOL +
                             "      Also check to make sure that these files still exist in     " +
                             sEOL +
                             "      the correct spot according to environment variables like    " +
                             sEOL +
                             "      the 'CMCOMMON' environment variable.  SCHEMA is typicially  " +
                             sEOL +
                             "      set to 'ICMADMIN'.                                          " +
                             sEOL +
                             "                                                                  " +
                             sEOL +
                             "    - The environment configuration is in error.  If the          " +
                             sEOL +
                             "      installation configuration was recently modified, it is     " +
                             sEOL +
                             "      possibly set incorrectly due to user error.                 " +
                             sEOL +
                             sStars +
                             sEOL;
          
          logger.error(sErrorMsg);
        }
        
        String sExceptionMsg = DKMessageICM.getMessage(7225);
        String sCombinedException = sExceptionMsg + " :: " + sqe.getMessage();
        // Throw DKUsageError so that it will 'bubble up' to the application:  
        throw new DKUsageError(sCombinedException, 7225);
      }
      else {
        // other SQL errors are rethrown as they are
        throw sqe;
      }
    }
    
    /* finish with call/execute of logon */
    
    
    //get the output parms of the ICMLOGON
    String sqlState = "";
    int reasonCode = 0;
    int rc = 0;
    

    // A call that did not run and a nonzero return code both take the failure path. The codes are
    // read before sp.close(), since the statement's output cannot be read once it is closed.
    if (spCalled && spParm.returnCode() == 0) {
      //sp return code, 0 is success.
      // everything is ok, then go on.
    } else {
      rc = spParm.returnCode();
      sqlState = spParm.getState();
      reasonCode = spParm.reasonCode();
      sp.close();
      // The commit ends the logon transaction before the connection is closed or handed back to
      // the pool. Afterwards a non-pooled datastore has con and _handle null and _dbconnected
      // false.
      con.commit();
      
      if( _dbconnected == true ) {
	 if( _poolDefined == false ) {
        	con.close();
                _dbconnected = false;
                con = null;
                _handle = null;
         } else { 
                returnConnectionToPool();	
	}
                                 
      }
            
      // If the new password string carried the "C" marker and ICMLOGON failed with
      // return code 7172 and reason code 9, connect to the database again, directly
      // or through the pool, and retry the logon without the "C" marker.
       
      if (  ( cMarker == 1 && rc == 7172 && reasonCode == 9 )  ) {
         try {
         	String sqlPWD;
         	// With a pool, the connection is requested with the old authentication. Without one,
         	// the new password, if given, is passed to the connect call.
         	if ( _poolDefined ) {
         
         	  _pool_dsName = datastoreName;
         	  _sqlUID = userName;
         	  sqlPWD = authentication;
            	  _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, sqlPWD) ;
         	  
         	  _handle.setType( "ICM" );
      		  con = (Connection)_handle.handle();
      		  _dbconnected = true;	
      		  
         	  _dbSQLUID = userName;
         	   
         	  _fLSUIDSYSUID = true; 
         	
         	} else { 

	         // connect with the new password if one was given
	         if (!newPasswordText.equals("")) {
		     con = getConnectionWithNewPassword(System.getProperty("os.name"), dbUrl, userName, authentication, newPasswordText);
	         }
	         else 
	             con = DriverManager.getConnection(dbUrl, userName, authentication); 
         
         	 _dbconnected = true;	
      		  
         	 _dbSQLUID = userName;
         	
         	 sqlPWD = authentication;
         	 
         	 _sqlUID = userName;
            	  
         	 _fLSUIDSYSUID = true; 
         	 _handle = new DKHandle(con, this._datastore_type);
         	
         	}
         	
          	// The fresh connection does not carry the earlier session settings, so the autocommit
          	// mode and the schema are set again before the retry.
          	con.setAutoCommit(_jdbcAutoCommit);
         	con.commit();
         	if ( !_schemaName.equals("")) {
	          	_dataBaseUtilObj.setSchemaPerSession(con, _schemaName);
         	}

         	// The password must be encrypted, before re-logon
        	if ( !sqlPWD.equals("") ) {
        	  PEnDeCrypt pEncryOrDecry = new PEnDeCrypt();
        	  this._sqlPWDEncryt = pEncryOrDecry.encrypt(sqlPWD);
        	}
         
         	// re-logon without the "C" marker
         	logon(userName, authentication, newPasswordWithHosts, datastoreName);
         	// The nested logon has already filled the handle. This frame's statement is closed, so
         	// it must not go on to read output parameters.
         	return;  
          	
    		} catch (SQLException sqe) {
      		   logger.error(PDKLogUtil.format_msg_exception(sqe));
      		   sqlState = sqe.getSQLState();
      		   int sqlcode = sqe.getErrorCode();
      		   String sqlMsg = sqe.toString();
      		   String sError = "\"1\"";
      
      		   if (sqlState == null) 
        		sqlState = "";
      		   // An SQLSTATE outside this list is treated as a driver error. State 08001 with
      		   // SQLCODE -30082 and a message holding "1" in double quotes past its first
      		   // character, or 08004 with -1404, means an expired or missing password. Any other
      		   // listed state is a plain logon failure.
      		   if ( (sqlState.equals("08004") || sqlState.equals("72000") || sqlState.equals("28000") || sqlState.equals("42602") || sqlState.equals("08001")) == false) {
        		//driver error +
        
        		throw new DKDatastoreAccessError(DKMessage.getMessage(394) + ":" + "DriverManager.getConnection; " + sqe.getMessage(), 
				394,
				"; [SERVER = " + datastoreName + ", USERID = " + userName + ", SQL RC = "
				+ sqlcode + ", SQL STATE = " + sqlState + "]", sqlcode);
      		   } else if (((sqlState.equals("08001") && sqlcode == -30082 && sqlMsg.indexOf(sError) > 0) || (sqlState.equals("08004") && sqlcode == -1404))) {
       			// password expired or does not exist
        
       			throw new DKPasswordExpiredException(DKMessage.getMessage(586) + ":" + "DriverManager.getConnection; " + 
					sqe.getMessage(), 586,
				"; [SERVER = " + datastoreName + ", USERID = " + userName + ", SQL RC = "
				+ sqlcode + ", SQL STATE = " + sqlState + "]", sqlcode);
      		   } else {
        		//logon fail
        		throw new DKDatabaseLogonFailure(DKMessage.getMessage(394) + ":" + "DriverManager.getConnection; " + sqe.getMessage(),
                				     394,
      				"; [SERVER = " + datastoreName + ", USERID = " + userName + ", SQL RC = "
				+ sqlcode + ", SQL STATE = " + sqlState + "]", sqlcode);
      		   }
    		} catch (Exception exc) {
      		   logger.debug(PDKLogUtil.format_msg_exception(exc));
    		}
       
         } //end trying C information
         
         // 7172, 7127, 7191 and 7198 are logon failures and 7171 is an expired password. Anything
         // else is an access error, including return code 0 from a call that did not run. The
         // message text for rc comes from DKMessageLS.
         if ( rc == 7172 || rc == 7127 || rc == 7191 || rc == 7198)
            //logon fail
            throw new DKLogonFailure(
               DKMessage.getMessage(394) + 
                  " DKDatastoreICM.connect; " +
                  "[SERVER = " + datastoreName + 
                  ", USERID = " + userName + "]; " +
                  DKMessageLS.getMessage(rc),
               394,
               sqlState, rc);
         else if ( rc == 7171 ) {
            //if password has expired
            throw new DKPasswordExpiredException(
               DKMessage.getMessage(586) + 
                  " DKDatastoreICM.connect; " +
                  "[SERVER = " + datastoreName + 
                  ", USERID = " + userName + "]; " +
                  DKMessageLS.getMessage(rc),
               586,
               sqlState, rc);
         }
         else {
             //logon fail
             throw new DKDatastoreAccessError(
               DKMessage.getMessage(394) + 
                  " DKDatastoreICM.connect; " +
                  "[SERVER = " + datastoreName + 
                  ", USERID = " + userName + "]; " +
                  DKMessageLS.getMessage(rc),
               394,
               sqlState, rc);
  
         }
      }
      //end of the failed logon
      
      
      
      
      //security verification function - SessionFactory
      user_info = sp.getString(7);
      user_token = sp.getString(8);
      tmpStr = sp.getString(10);
    
      _LSlanguageCode = tmpStr;
      
      String dbUser = sp.getString(11);
      user_name = sp.getString(15);
      user_priv_set_code = sp.getInt(16);
      user_priv = sp.getInt(17);
      user_grant = sp.getInt(18);
      user_depersist_level = sp.getShort(19);
      user_timeout = sp.getShort(20);
           
      user_priv_set = sp.getString(21);
      user_grant_set = sp.getString(22);
      user_priv_set_name = sp.getString(23);
      rmName = sp.getString(24);
      smsCollectionName = sp.getString(25);
      checkoutType = sp.getShort(26);
      checkoutDuration = sp.getInt(27);
      checkinDuration = sp.getShort(28);
      checkinPurge = sp.getInt(29);
      
      if (logger.isEnabled_debug()) {
        // The user token itself is never logged; only whether it is null shows.
        logger.debug("  DKDatastoreICM: -> userInfo = " + user_info +
          ", userToken = " + (user_token == null ? "null" : "********") +
          ", userName = " + user_name + ", userPrivSetCode = " + user_priv_set_code +
          ", userPrivSet = " + user_priv_set + ", userGrantSet = " + user_grant_set +
          ", rmName = " + rmName + ", SMSCollectionName: = " + smsCollectionName + " " + this);
      }
           
	        
      // The first result set lists the user's privileges. Only the codes are kept, as Integers in
      // v, and an empty set gives an empty list.
      ResultSet res = sp.getResultSet();
      Vector v = new Vector();
      ResultSetMetaData metaData = null;
      while (res.next()) {
          int privCode = res.getInt(1);
          String privName = res.getString(2);
          String privDesc = res.getString(3);
          if (logger.isEnabled_debug()) {
            logger.debug("  Privilege: (" + privCode + ", " + privName + ", " + privDesc + ")" +
              " " + this);
          }
          v.addElement(new Integer(privCode));
      }

    
      // The second result set holds server settings. With several rows, the last row's values win.
      // Columns 27 (server version) and 31 (flags) are read only when that many columns come back;
      // otherwise lsVersion stays null and flags stays 0.
      if ( sp.getMoreResults() ) {
      	  res = sp.getResultSet();
          while ( res.next() ) {
             // get more parms included in the above result set.
             // put them in _handle; columns 19 to 22 and 24 are read but not used
             aclBindingLevel = res.getShort(5);
             db_type = res.getShort(17);
             maxTxDuration = res.getInt(18);
     	     res.getShort(19);
             res.getInt(20);
             res.getShort(21);
             res.getString(22);
             databaseName = res.getString(23);
             res.getString(24);
             lsTraceFileName = res.getString(25);
             timeout = res.getShort(26);
             metaData = res.getMetaData();
             int columnsReturned = metaData.getColumnCount();
             if( columnsReturned > 26 ) {
             	lsVersion =  res.getString(27);
             }
             
             if( columnsReturned > 30 ) {
             	flags =  res.getInt(31);
             }
          }
      }
	
      	
      // The user trace level sent by the library server is only used when the
      // server version is known and does not contain LS_EightTwo_VERSION_SUBSTR.
      short LSTrace_level = 0;
      // A null version, or one containing LS_EightTwo_VERSION_SUBSTR, turns user tracing off.
      // Otherwise the level in output parameter 5 is read here, while sp is still open.
      if ( lsVersion == null ||  lsVersion.indexOf( LS_EightTwo_VERSION_SUBSTR ) != -1 )  {
          if( logger.isEnabled_trace() ) {
             logger.trace( "DKDatastoreICM.logon() lsVersion received = " + lsVersion + ", UserTrace = OFF " + this );
          }
          _icmHandle.setLSTraceLevel((short)0);
      } else {
          LSTrace_level = sp.getShort(5);
          if( logger.isEnabled_trace() ) {
             logger.trace( "DKDatastoreICM.logon() lsVersion received =" + lsVersion + "," +
                           " UserTrace received from LS = " + LSTrace_level + " " + this);
          }
      }
            
      sp.close();

      // Every output value needed later has been copied before the statement is closed and this
      // commit ends the logon transaction.
      con.commit();
      

      //fill the ICM handle
      _icmHandle.setDBUserName(dbUser);   // this is ICM DBUSER
      _icmHandle.setTimeout(timeout);
      
      _icmHandle.setLSDBName(databaseName);
      _icmHandle.setDBType(db_type);      
		
      _icmHandle.setExtendedSystemFlags(flags);      
      _icmHandle.setLogonInfo(user_info, user_token, user_name, _LSlanguageCode, 
                              user_priv_set_code, user_priv_set, user_priv, user_grant_set, user_grant, 
                              user_priv_set_name, user_depersist_level, rmName, user_timeout,
                              smsCollectionName, v, checkoutType, checkoutDuration, checkinDuration,
                              checkinPurge);
      _icmHandle.setMaxTxDuration(maxTxDuration); 
      _icmHandle.setLSVersion(lsVersion);
      // lsTraceLevel is always 0 here, so this resets the level. The nonzero level read from the
      // server is applied below, and that step must stay after this one.
      _icmHandle.setLSTraceLevel((short)lsTraceLevel); 
      _icmHandle.setLSTraceFileName(lsTraceFileName);
      _icmHandle.setAclBindingLevel(aclBindingLevel);   
      
      if(LSTrace_level != 0) {
     	_icmHandle.setLSTraceLevel(LSTrace_level);
     	if( logger.isEnabled_trace() ) {
          logger.trace( "DKDatastoreICM.logon() UserTrace is set to " + LSTrace_level + " " + this );
        }
      }
      
      if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit("- DKDatastoreICM::logon(String user_name, String authentication," +
          "String newPassword, String datastore_name) " + this);
      }
    
    return;
  }

}

/*
 * Oracle-specific helper that holds the JDBC URL (prefixed with "ICM:") for a Content Manager
 * database, loads the default driver class, switches a session's current schema and reads an SQL
 * error code to tell whether the database name resolved. The URL lives in _dbUrl. The constructors
 * seed it, setJDBCDriver may replace it from the cmbcmenv resource bundle, and the setDBUrl and
 * getDBUrl methods extend it. A URL ending in "@" (or ":" for getDBUrl) is treated as still
 * waiting for a database name.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKServerDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PDataBaseUtilICM;
import com.ibm.mm.sdk.internal.sql.oracle.POraConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.Connection;
import java.sql.Statement;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class POracleUtilICM implements PDataBaseUtilICM
{
		
   private static dkLog logger = DKLogAccessor.getInstance("POracleUtilICM");
   private String _dbUrl;	
   private String _clientOS;
   /**
    * Only this error code makes isDBCataloged report false.
    */
   private static final int SQLCODE_ORA_DB_NOT_FOUND = 12154;

   private static final String copyright = 
      "\n\nLicensed Materials - Property of Example Corp.\n" +
      "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   public POracleUtilICM() throws DKUsageError,DKException,Exception
   {
   	  if (logger.isEnabled_trace_entry_exit())
	  {
	    logger.trace_entry_exit("+ POracleUtilICM::constructor ");
	  }
	  
	  // only works with Oracle thick driver
	  _dbUrl = "ICM:jdbc:oracle:oci:@";
	  
  	  if (logger.isEnabled_trace_entry_exit())	
	  {
	    logger.trace_entry_exit("- POracleUtilICM::constructor ");
      }
   }
    
   public POracleUtilICM(String poDBName) throws DKUsageError,DKException,Exception
   {
   	  if (logger.isEnabled_trace_entry_exit())
	  {
	    logger.trace_entry_exit("+ POracleUtilICM::constructor " + poDBName);
	  }
	  
	  // only works with Oracle thick driver
	  _dbUrl = "ICM:jdbc:oracle:oci:@" + poDBName;
	  
  	  if (logger.isEnabled_trace_entry_exit())
	  {
	    logger.trace_entry_exit("- POracleUtilICM::constructor ");
	  }
   }
	
    public String getJDBCDriver() throws DKException
   {
      return POraConnectionICM.getDefaultDriver(); 
   }

   public void setDefaultDriver() throws Exception
   {
     // Loads and initializes the driver class named by POraConnectionICM.
     Class.forName(getJDBCDriver());
   }

   public void setJDBCDriver(String driver, dkServerDef server) throws DKException
   {
	  ResourceBundle bundle = null;

      // With no driver given, the name comes from ORACLE_JDBC_DRIVER in cmbcmenv; if the bundle or
      // key is missing, the driver stays null or empty and is still passed on below.
      if (driver == null || driver.length() == 0){
         try{
         	bundle = ResourceBundle.getBundle("cmbcmenv");
            driver = bundle.getString("ORACLE_JDBC_DRIVER");    	
	     }catch(MissingResourceException e) {
         	// ignore
         }	
      }
      
      //setup dburl

      try{
      	 // Reuses the bundle if it was loaded above. A missing bundle or ORACLE_DBURL key leaves
      	 // _dbUrl unchanged, while a non-thin URL replaces it as read, without the "ICM:" prefix.
      	 if(bundle ==null)
      	 	bundle = ResourceBundle.getBundle("cmbcmenv");
         _dbUrl = bundle.getString("ORACLE_DBURL");
      	 // For a thin URL the host and port come from the server definition, which must be a
      	 // DKServerDefICM: "jdbc:oracle:thin:@" with host dbhost and port 1521 becomes
      	 // "ICM:jdbc:oracle:thin:@dbhost:1521:".
      	 if(_dbUrl!=null & _dbUrl.indexOf("thin")>0 && server != null){
         	StringBuffer urlb = new StringBuffer(30);
         	urlb.append("ICM:");
         	urlb.append(_dbUrl);
         	urlb.append(((DKServerDefICM)server).getHostName());
         	urlb.append(":");
         	urlb.append(((DKServerDefICM)server).getPortNumber());
         	urlb.append(":");
         	_dbUrl = urlb.toString();
         }
      }catch(MissingResourceException e) {
         	// ignore
      }
      
      try{
         POraConnectionICM.setDefaultDriver(driver);
      }catch(Exception e){
      	throw new DKException(e.getMessage());
      }
   }
   
   public void setDBUrl(String url, String dbName) throws DKException
   {	   
        
	  // A non-empty url replaces the stored one, with "ICM:" prefixed unless already present;
	  // dbName is appended only after a trailing "@", so "jdbc:oracle:oci:@" with "CMDB" gives
	  // "ICM:jdbc:oracle:oci:@CMDB".
	  if (url!= null && url.length()>0)  {
        if (!url.startsWith("ICM")) {
			_dbUrl = "ICM:";
		}
		else
		{
		   _dbUrl = "";
		}
		if (url.endsWith("@") ){
			if(dbName!=null && dbName.length()>0)
			 	_dbUrl = _dbUrl + url + dbName; 
			else
			 	_dbUrl = _dbUrl + url;
		}else{
		     _dbUrl = _dbUrl + url;
		}	  			
      }else{
      	// With no url, dbName is appended to the current URL only while it still ends with "@".
      	if( _dbUrl.endsWith("@") && dbName!=null && dbName.length()>0)
			 _dbUrl = _dbUrl + dbName; 
     }	
   }
     
   public void setDBUrl(String dbName) throws DKException
   {	
	   if(_dbUrl.endsWith("@") ){
		  _dbUrl = _dbUrl + dbName; 
	   }
   }
   
   public String getDBUrl(String dbName) throws DKException
   {
	   // Appends to the stored URL itself, so once extended it no longer ends with "@" or ":" and
	   // later calls return it unchanged.
	   if( _dbUrl.endsWith("@") ||  _dbUrl.endsWith(":"))  
	   {
	   	 _dbUrl = _dbUrl + dbName;
	   }
	   
	   return _dbUrl;
   }

   public String getDBUrl() throws DKException
   {
	  return  _dbUrl;   	  
   }
   public String getDBUrlWithOutDBName() throws DKException
   {
	   // Keeps everything up to and including the last "@": "ICM:jdbc:oracle:oci:@CMDB" gives
	   // "ICM:jdbc:oracle:oci:@", and with no "@" the index is -1 and the result is empty.
	   int end = _dbUrl.lastIndexOf("@");
      return	_dbUrl.substring(0,end + 1);
	   
   }
   public void setClientOS(String OS) throws DKException
   {
      _clientOS = OS;
   }

   public String getClientOS() throws DKException
   {
	   return _clientOS;
   }


   public void setSchemaPerSession(Connection con, String schema_name)
   	 throws DKException, Exception
   {
		String stmt = getSchemaValidateQryString(schema_name);
		Statement pstmt = null;
		
	  try
	  {		    
			pstmt = con.createStatement();
			pstmt.executeUpdate(stmt);	
	  }
	  catch (Exception ex)
	  {
      logger.error("POracleUtilICM::setSchemaPerSession()-->error trying to set schema "
	  	+ "make sure the schema provided is correct  ");
	  	
	    // A bad schema name and an unusable connection both end here, reported with message 587
	    // and the schema name.
	    throw new DKException(DKMessage.getMessage(587)+
        "(SCHEMA="+schema_name+")  or Connection is invalid.",587); 
	  }
	  finally
	  {
	    if (pstmt != null) {
		  pstmt.close();
		  pstmt = null;
	    }

	    if (con != null){
		   // Commits even when the statement failed; clearing con affects only this local
		   // reference, so the caller's connection stays open.
		   con.commit();
		   con = null;
		}
	  }
   
   }
   
   public String getSchemaValidateQryString(String schemaName) 
   	throws DKException
   {
      StringBuffer selSchemaQryStr = new StringBuffer(128);
      // The schema name is appended as given, so it must form a valid identifier for the statement
      // to succeed.
      selSchemaQryStr.append("ALTER SESSION SET CURRENT_SCHEMA=");
      selSchemaQryStr.append(schemaName);
      
      return selSchemaQryStr.toString();
	}
	
    public boolean isDBCataloged(int e) throws DKException
     {
        if (e == SQLCODE_ORA_DB_NOT_FOUND )
           return false;	
        
        return true;  	
     }
}

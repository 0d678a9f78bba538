package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDatabaseLogonFailure;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM {

   /** _connected indicates the connect state */
   private boolean _connected = false;

   /** _dbconnected indicates whether the database connection is established */
   private boolean _dbconnected = false;

   /** _handle the connect handle */
   private DKHandle _handle;

   /** _newHandle the new connect handle */
   private DKHandle _newHandle;

   /** _icmHandle the ICM connect handle */
   private PConnectHandleICM _icmHandle;
   private String _datastore_name;
   private String _datastore_type;

   /** _user_name the user name used to connect */
   private String _user_name;

   private DKDatastoreDefICM _dsDef;

   private boolean _serverAuth = true;
   private boolean _serverAuthSet = false;

   private String _strICMEnvURL = "";
   private String _strICMEnvFile = "";
   private String _schemaName = "";
   private String _languageCode = "";
   private String _lancache = "";
   private String _dbAuth = "";
   private String _dsName = "";
   private boolean _jdbcAutoCommit = false;

   java.sql.Connection con = null;

   private boolean _fLSUIDSYSUID=false;
   private String  _dbSQLUID="";
   private String  _sqlUID="";
   private String  _sqlPWDEncryt="";
   private String  _applName="ICM Connector";
   private String  _validateQry ="";

   private String  _pool_dsName ="";
   private boolean _poolDefined=false;
   private DKPoolManagerJDBC _poolMgr=null;

   /**
    * Connects to the datastore: opens the database connection (directly or
    * from the pool), verifies the credentials and loads the datastore definition.
    */
   public void connect(String datastore_name, String user_name, String password, String connect_string)
   throws DKException, Exception
   {
      if (logger.isEnabled_trace()==true)
      {
         // passwords in the connect string are masked
         String maskedConnectString = (connect_string == null) ? null
               : connect_string.replaceAll("(?i)((?:SQLPWD|NPWD)\\s*=)[^;]*", "$1********");
         logger.trace("DKDatastoreICM::connect() -> datastore_name = " + datastore_name + ", user_name = " + user_name + ", connect_string = " + maskedConnectString);
      }
      String npwd = "";
      int SQLUID = 0;
      int SQLPWD = 0;
      short traceServerLevel = 0;
      String strError = "";

      String i5hostname = "";
      String i5port = "";
      String i5dbname = "";
      String i5nodename = "";

      String ostypeName = "";

      String i5cmd = "";
      String i5cmd2 = "";
      String i5cmd3 = "";
      String i5cmd4 = "";
      String i5cmd5 = "";
      String i5cmd6 = "";

      int dbAuthSet = 0;
      int ssoSet = 0;
      int iFound = 0;
      boolean sso = false;
      boolean dbAuth = false;

      int iLSUIDSYSUID = 1;
      int allow_retry_lookup = 1;

      String szTrace = "";
      int FullLookup = 1;
      String dataSource = "";
      boolean isRemote = false;

      String dbname = "";
      String schema = "";

      String pwd = "";
      int pNo = 0;
      String pStr = "";

      int errCode = 0;
      _fLSUIDSYSUID = false;

      String osname = System.getProperty("os.name");

      PParseSeparatedString parse = null;

      if(datastore_name == null || user_name == null || password == null)
      {
         strError = DKMessage.getMessage(303);
         strError += " datastore_name = " + datastore_name + ", user_name = " + user_name + ", connect_string = " + connect_string;
         throw new DKUsageError(strError, 303);
      }

      if(_connected)
         throw new DKDatastoreError(DKMessage.getMessage(309), 309);

      if(!connect_string.equals(""))
      {
         parse = new PParseSeparatedString(connect_string, ';');

         pNo = parse.tokenStringNumber("SQLUID");
         if (pNo != 0)
         {
            _sqlUID = parse.tokenString(pNo).value();
            SQLUID = 1;
         }

         pNo = parse.tokenStringNumber("SQLPWD");
         if (pNo != 0)
         {
            pwd = parse.tokenString(pNo).value();
            SQLPWD = 1;
         }

         pNo = parse.tokenStringNumber("NPWD");
         if (pNo != 0)
            npwd = parse.tokenString(pNo).value();

         pNo = parse.tokenStringNumber("SCHEMA");
         if (pNo != 0)
            schema = parse.tokenString(pNo).value().toUpperCase();

         pNo = parse.tokenStringNumber("APPLNAME");
         if (pNo != 0)
            _applName = parse.tokenString(pNo).value();

         pNo = parse.tokenStringNumber("LANG");
         if (pNo != 0)
            _languageCode = parse.tokenString(pNo).value();

         pNo = parse.tokenStringNumber("TRACESERVERLEVEL");
         if (pNo != 0)
         {
            szTrace = parse.tokenString(pNo).value();
            traceServerLevel = new Short(szTrace);
         }

         pNo = parse.tokenStringNumber("DBAUTH");
         if (pNo != 0)
         {
            _dbAuth = parse.tokenString(pNo).value();
            if(_dbAuth.equals("CLIENT"))
            {
               _serverAuth = false;
               dbAuthSet = 1;
            }
            else if(_dbAuth.equals("SERVER"))
            {
               _serverAuth = true;
               dbAuthSet = 1;
            }
         }

         pNo = parse.tokenStringNumber("SSO");
         if (pNo != 0)
         {
            pStr = parse.tokenString(pNo).value();
            ssoSet = 1;
            if(pStr.equals("TRUE"))
               sso = true;
            else if(pStr.equals("FALSE"))
               sso = false;
         }

         pNo = parse.tokenStringNumber("LANCACHE");
         if (pNo != 0)
         {
            _lancache = parse.tokenString(pNo).value();

            if(_lancache.equals("YES"))
               setOption(1008, new Integer(1));
            else if(_lancache.equals("NO"))
               setOption(1008, new Integer(0));
         }

         if(logger.isEnabled_debug() == true)
            logger.debug("DKDatastoreICM::connect() -> SQLUID = "+_sqlUID+", SCHEMA = " + schema + ", APPLNAME = "+_applName+", LANG = "+_languageCode+
                         ", TRACESERVERLEVEL = "+traceServerLevel+", DBAUTH = "+_dbAuth+", LANCACHE = "+_lancache);
      }

      dbname = "jdbc:db2:" + datastore_name;

      if (dbAuthSet == 0)
      {
         // DBAUTH is not in the connect string
         if (_serverAuthSet)
            dbAuthSet = 1;
      }

      if ((!schema.equals("")) && (dbAuthSet == 1) &&
          ((!user_name.equals("")) || (!password.equals(""))))
      {
         FullLookup = 0;
      }

      if (dbAuthSet == 1)
      {
         if(_serverAuth)
         {
            if ((SQLUID == 1) && (SQLPWD == 1))
               iLSUIDSYSUID = 0;
         }
         else
            iLSUIDSYSUID = 0;
      }

      /*****************************************************/
      /* Do a full DataSource lookup to get all the        */
      /* necessary information before making the connection*/
      /*****************************************************/
      if (FullLookup == 1)
      {
         allow_retry_lookup = 0;

         try
         {
            DKSequentialCollection sources = (DKSequentialCollection) listDataSources();
            dkIterator list = sources.createIterator();

            iFound = 0;
            while ((iFound == 0) && (list.more() == true))
            {
               DKServerDefICM serverDef = (DKServerDefICM) list.next();
               dataSource = serverDef.getName();
               if (dataSource.equalsIgnoreCase(datastore_name))
               {
                  schema = serverDef.getSchemaName().toUpperCase();

                  if (ssoSet == 0)
                     sso = serverDef.isSingleSignOn();

                  dbAuth = serverDef.isServerAuthentication();
                  isRemote = serverDef.isRemote();
                  if (dbAuthSet == 0)
                  {
                     _serverAuth = dbAuth;
                     if (_serverAuth)
                     {
                        if ((SQLUID == 1) && (SQLPWD == 1))
                           iLSUIDSYSUID = 0;
                     }
                  }
                  if (isRemote)
                  {
                     i5hostname = serverDef.getHostName();
                     i5port = String.valueOf(serverDef.getPortNumber());
                     i5dbname = serverDef.getRemoteDatabase();
                     i5nodename = serverDef.getNodeName();
                     ostypeName = serverDef.getOSType();
                  }
                  iFound=1;
               }
            }
         }
         catch (DKException e)
         {
            // a failed lookup leaves the defaults in place
         }
      }

      if ((sso == true) && (_serverAuth))
      {
         strError = DKMessage.getMessage(303);
         strError += " ICMSSO=TRUE;ICMDBAUTH=SERVER";
         throw new DKUsageError(strError, 303);
      }
      else
      {
         if(sso == false)
         {
            if ((user_name.equals("")) && (password.equals("")))
            {
               strError = DKMessage.getMessage(303);
               strError += " ICMSSO=FALSE";
               throw new DKUsageError(strError, 303);
            }
         }
      }

      try
      {
         /***************************************/
         /* Client authentication               */
         /***************************************/
         if (!_serverAuth)
         {
            /******************************************/
            /* If connecting to CATALOGED DATASOURCE  */
            /******************************************/
            if(!_poolDefined)
            {
               try
               {
                  con = DriverManager.getConnection(dbname, "", "");       // connect to the database
               }
               catch (java.sql.SQLException e)
               {
                  errCode = e.getErrorCode();
                  if ((errCode != -1013) && (errCode != -1031))
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if (allow_retry_lookup == 1)
                  {
                     try
                     {
                        DKSequentialCollection sources = (DKSequentialCollection) listDataSources();
                        dkIterator list = sources.createIterator();

                        iFound = 0;
                        while ((iFound == 0) && (list.more() == true))
                        {
                           DKServerDefICM serverDef = (DKServerDefICM) list.next();
                           dataSource = serverDef.getName();
                           if (dataSource.equalsIgnoreCase(datastore_name))
                           {
                              schema = serverDef.getSchemaName().toUpperCase();
                              sso = serverDef.isSingleSignOn();
                              dbAuth = serverDef.isServerAuthentication();
                              isRemote = serverDef.isRemote();
                              if (dbAuthSet == 0)
                              {
                                 _serverAuth = dbAuth;
                              }
                              if (isRemote)
                              {
                                 i5hostname = serverDef.getHostName();
                                 i5port = String.valueOf(serverDef.getPortNumber());
                                 i5dbname = serverDef.getRemoteDatabase();
                                 i5nodename = serverDef.getNodeName();
                                 ostypeName = serverDef.getOSType();
                              }
                              iFound=1;
                           }
                        }
                     }
                     catch (DKException ex)
                     {
                        // handled by the iFound check below
                     }
                  }

                  if (iFound != 1)
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if(osname.startsWith("Windows"))
                  {
                     i5cmd = "db2cmd /c /w /i db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);

                     if (p != null)
                        p.waitFor();

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2cmd /c /w /i db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);

                        if (pm != null)
                           pm.waitFor();

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();
                     }

                     i5cmd5 = "db2cmd /c /w /i db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);

                     if (p1 != null)
                        p1.waitFor();

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     i5cmd6 = "db2cmd /c /w /i db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);

                     if (p2 != null)
                        p2.waitFor();

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();
                  }
                  else if ((osname.startsWith("AIX")) || (osname.startsWith("SunOS")))
                  {
                     i5cmd = "db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);

                     if (p != null)
                        p.waitFor();

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);

                        if (pm != null)
                           pm.waitFor();

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();
                     }

                     i5cmd5 = "db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);

                     if (p1 != null)
                        p1.waitFor();

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     i5cmd6 = "db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);

                     if (p2 != null)
                        p2.waitFor();

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();
                  }

                  con = DriverManager.getConnection(dbname, "", "");       // connect to the database
               }
            }
            else
            {
               _pool_dsName = datastore_name;
               _sqlUID = "";
               pwd = "";
               try
               {
                  _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, pwd);
               }
               catch (java.sql.SQLException e)
               {
                  errCode = e.getErrorCode();
                  if ((errCode != -1013) && (errCode != -1031))
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if (allow_retry_lookup == 1)
                  {
                     try
                     {
                        DKSequentialCollection sources = (DKSequentialCollection) listDataSources();
                        dkIterator list = sources.createIterator();

                        iFound = 0;
                        while ((iFound == 0) && (list.more() == true))
                        {
                           DKServerDefICM serverDef = (DKServerDefICM) list.next();
                           dataSource = serverDef.getName();
                           if (dataSource.equalsIgnoreCase(datastore_name))
                           {
                              schema = serverDef.getSchemaName().toUpperCase();
                              sso = serverDef.isSingleSignOn();
                              dbAuth = serverDef.isServerAuthentication();
                              isRemote = serverDef.isRemote();
                              if (dbAuthSet == 0)
                              {
                                 _serverAuth = dbAuth;
                              }
                              if (isRemote)
                              {
                                 i5hostname = serverDef.getHostName();
                                 i5port = String.valueOf(serverDef.getPortNumber());
                                 i5dbname = serverDef.getRemoteDatabase();
                                 i5nodename = serverDef.getNodeName();
                                 ostypeName = serverDef.getOSType();
                              }
                              iFound=1;
                           }
                        }
                     }
                     catch (DKException ex)
                     {
                        // handled by the iFound check below
                     }
                  }

                  if (iFound != 1)
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if(osname.startsWith("Windows"))
                  {
                     i5cmd = "db2cmd /c /w /i db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);

                     if (p != null)
                        p.waitFor();

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2cmd /c /w /i db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);

                        if (pm != null)
                           pm.waitFor();

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();
                     }

                     i5cmd5 = "db2cmd /c /w /i db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);

                     if (p1 != null)
                        p1.waitFor();

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     i5cmd6 = "db2cmd /c /w /i db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);

                     if (p2 != null)
                        p2.waitFor();

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();
                  }
                  else if ((osname.startsWith("AIX")) || (osname.startsWith("SunOS")))
                  {
                     i5cmd = "db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);

                     if (p != null)
                        p.waitFor();

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);

                        if (pm != null)
                           pm.waitFor();

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();
                     }

                     i5cmd5 = "db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);

                     if (p1 != null)
                        p1.waitFor();

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     i5cmd6 = "db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);

                     if (p2 != null)
                        p2.waitFor();

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();
                  }

                  _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, pwd);
               }

               _handle.setType("ICM");
               con=(Connection)_handle.handle();
               con.setAutoCommit(_jdbcAutoCommit);
            }
            _dbconnected = true;
            _dbSQLUID = "";
         }
         else if (iLSUIDSYSUID == 0)
         {
            if(!_poolDefined)
            {
               try
               {
                  con = DriverManager.getConnection(dbname, _sqlUID, pwd);       // connect to the database
               }
               catch (java.sql.SQLException e)
               {
                  errCode = e.getErrorCode();
                  if ((errCode != -1013) && (errCode != -1031))
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if (allow_retry_lookup == 1)
                  {
                     try
                     {
                        DKSequentialCollection sources = (DKSequentialCollection) listDataSources();
                        dkIterator list = sources.createIterator();

                        iFound = 0;
                        while ((iFound == 0) && (list.more() == true))
                        {
                           DKServerDefICM serverDef = (DKServerDefICM) list.next();
                           dataSource = serverDef.getName();
                           if (dataSource.equalsIgnoreCase(datastore_name))
                           {
                              schema = serverDef.getSchemaName().toUpperCase();
                              sso = serverDef.isSingleSignOn();
                              dbAuth = serverDef.isServerAuthentication();
                              isRemote = serverDef.isRemote();
                              if (dbAuthSet == 0)
                              {
                                 _serverAuth = dbAuth;
                              }
                              if (isRemote)
                              {
                                 i5hostname = serverDef.getHostName();
                                 i5port = String.valueOf(serverDef.getPortNumber());
                                 i5dbname = serverDef.getRemoteDatabase();
                                 i5nodename = serverDef.getNodeName();
                                 ostypeName = serverDef.getOSType();
                              }
                              iFound=1;
                           }
                        }
                     }
                     catch (DKException ex)
                     {
                        // handled by the iFound check below
                     }
                  }

                  if (iFound != 1)
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if(osname.startsWith("Windows"))
                  {
                     i5cmd = "db2cmd /c /w /i db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);

                     if (p != null)
                        p.waitFor();

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2cmd /c /w /i db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);

                        if (pm != null)
                           pm.waitFor();

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();
                     }

                     i5cmd5 = "db2cmd /c /w /i db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);

                     if (p1 != null)
                        p1.waitFor();

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     i5cmd6 = "db2cmd /c /w /i db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);

                     if (p2 != null)
                        p2.waitFor();

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();
                  }
                  else if ((osname.startsWith("AIX")) || (osname.startsWith("SunOS")))
                  {
                     i5cmd = "db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);

                     if (p != null)
                        p.waitFor();

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);

                        if (pm != null)
                           pm.waitFor();

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();
                     }

                     i5cmd5 = "db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);

                     if (p1 != null)
                        p1.waitFor();

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     i5cmd6 = "db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);

                     if (p2 != null)
                        p2.waitFor();

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();
                  }

                  con = DriverManager.getConnection(dbname, _sqlUID, pwd);       // connect to the database
               }
            }
            else
            {
               _pool_dsName = datastore_name;
               try
               {
                  _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, pwd);
               }
               catch (java.sql.SQLException e)
               {
                  errCode = e.getErrorCode();
                  if ((errCode != -1013) && (errCode != -1031))
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if (allow_retry_lookup == 1)
                  {
                     try
                     {
                        DKSequentialCollection sources = (DKSequentialCollection) listDataSources();
                        dkIterator list = sources.createIterator();

                        iFound = 0;
                        while ((iFound == 0) && (list.more() == true))
                        {
                           DKServerDefICM serverDef = (DKServerDefICM) list.next();
                           dataSource = serverDef.getName();
                           if (dataSource.equalsIgnoreCase(datastore_name))
                           {
                              schema = serverDef.getSchemaName().toUpperCase();
                              sso = serverDef.isSingleSignOn();
                              dbAuth = serverDef.isServerAuthentication();
                              isRemote = serverDef.isRemote();
                              if (dbAuthSet == 0)
                              {
                                 _serverAuth = dbAuth;
                              }
                              if (isRemote)
                              {
                                 i5hostname = serverDef.getHostName();
                                 i5port = String.valueOf(serverDef.getPortNumber());
                                 i5dbname = serverDef.getRemoteDatabase();
                                 i5nodename = serverDef.getNodeName();
                                 ostypeName = serverDef.getOSType();
                              }
                              iFound=1;
                           }
                        }
                     }
                     catch (DKException ex)
                     {
                        // handled by the iFound check below
                     }
                  }

                  if (iFound != 1)
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if(osname.startsWith("Windows"))
                  {
                     i5cmd = "db2cmd /c /w /i db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);

                     if (p != null)
                        p.waitFor();

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2cmd /c /w /i db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);

                        if (pm != null)
                           pm.waitFor();

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();
                     }

                     i5cmd5 = "db2cmd /c /w /i db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);

                     if (p1 != null)
                        p1.waitFor();

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     i5cmd6 = "db2cmd /c /w /i db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);

                     if (p2 != null)
                        p2.waitFor();

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();
                  }
                  else if ((osname.startsWith("AIX")) || (osname.startsWith("SunOS")))
                  {
                     i5cmd = "db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);

                     if (p != null)
                        p.waitFor();

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);

                        if (pm != null)
                           pm.waitFor();

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();
                     }

                     i5cmd5 = "db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);

                     if (p1 != null)
                        p1.waitFor();

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     i5cmd6 = "db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);

                     if (p2 != null)
                        p2.waitFor();

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();
                  }

                  _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, pwd);
               }

               _handle.setType("ICM");
               con=(Connection)_handle.handle();
               con.setAutoCommit(_jdbcAutoCommit);
            }
            _dbconnected = true;
            _dbSQLUID = _sqlUID;
         }
         else
         {
            /***************************************/
            /* Get the connection handle           */
            /***************************************/
            try
            {
               try
               {
                  con = DriverManager.getConnection(dbname, user_name, password);       // connect to the database

                  if(_poolDefined)
                  {
                     con.close();
                     con = null;

                     _pool_dsName = datastore_name;
                     _sqlUID = user_name;
                     pwd = password;

                     _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, pwd);
                     _handle.setType("ICM");
                     con=(Connection)_handle.handle();
                     con.setAutoCommit(_jdbcAutoCommit);
                     _dbconnected = true;
                     _dbSQLUID = user_name;
                     _fLSUIDSYSUID = true;
                  }
                  else
                  {
                     _dbconnected = true;
                     _dbSQLUID = user_name;
                     pwd = password;
                     _fLSUIDSYSUID = true;
                  }
               }
               catch (java.sql.SQLException e)
               {
                  errCode = e.getErrorCode();
                  if ((errCode != -1013) && (errCode != -1031))
                  {
                     if (logger.isEnabled_trace()==true)
                     {
                        logger.trace("DKDatastoreICM::connect() -> attempting to recover from ["+user_name+"] connect failure: " + e);
                     }
                     throw e;
                  }

                  if (allow_retry_lookup == 1)
                  {
                     try
                     {
                        DKSequentialCollection sources = (DKSequentialCollection) listDataSources();
                        dkIterator list = sources.createIterator();

                        iFound = 0;
                        while ((iFound == 0) && (list.more() == true))
                        {
                           DKServerDefICM serverDef = (DKServerDefICM) list.next();
                           dataSource = serverDef.getName();
                           if (dataSource.equalsIgnoreCase(datastore_name))
                           {
                              schema = serverDef.getSchemaName().toUpperCase();
                              sso = serverDef.isSingleSignOn();
                              dbAuth = serverDef.isServerAuthentication();
                              isRemote = serverDef.isRemote();
                              if (dbAuthSet == 0)
                              {
                                 _serverAuth = dbAuth;
                                 if (_serverAuth)
                                 {
                                    if ((SQLUID == 1) && (SQLPWD == 1))
                                       iLSUIDSYSUID = 0;
                                 }
                              }
                              if (isRemote)
                              {
                                 i5hostname = serverDef.getHostName();
                                 i5port = String.valueOf(serverDef.getPortNumber());
                                 i5dbname = serverDef.getRemoteDatabase();
                                 i5nodename = serverDef.getNodeName();
                                 ostypeName = serverDef.getOSType();
                              }
                              iFound=1;
                           }
                        }
                     }
                     catch (DKException ex)
                     {
                        // handled by the iFound check below
                     }
                  }

                  if (iFound != 1)
                  {
                     logger.error(PDKLogUtil.format_msg_exception(e));
                     throw e;
                  }

                  if(osname.startsWith("Windows"))
                  {
                     i5cmd = "db2cmd /c /w /i db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);

                     if (p != null)
                        p.waitFor();

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2cmd /c /w /i db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);

                        if (pm != null)
                           pm.waitFor();

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();
                     }

                     i5cmd5 = "db2cmd /c /w /i db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);

                     if (p1 != null)
                        p1.waitFor();

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     i5cmd6 = "db2cmd /c /w /i db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);

                     if (p2 != null)
                        p2.waitFor();

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();
                  }
                  else if (osname.startsWith("AIX"))
                  {
                     i5cmd = "db2 catalog tcpip node " + i5nodename;
                     i5cmd += " remote " + i5hostname;
                     i5cmd2 = " server " + i5port;
                     i5cmd3 = " ostype " + ostypeName;
                     i5cmd += i5cmd2 + i5cmd3;
                     Process p = Runtime.getRuntime().exec(i5cmd);

                     if (p != null)
                        p.waitFor();

                     DataInputStream in = new DataInputStream(p.getInputStream());
                     String line;

                     while ((line = in.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in.close();

                     if(ostypeName.equals("MVS"))
                     {
                        i5cmd4 = "db2 catalog dcs database " + i5dbname;
                        i5cmd4 += " as " + i5dbname;
                        Process pm = Runtime.getRuntime().exec(i5cmd4);

                        if (pm != null)
                           pm.waitFor();

                        DataInputStream inm = new DataInputStream(pm.getInputStream());

                        while ((line = inm.readLine()) != null)
                        {
                           if (!line.equals(""))
                              logger.error(line);
                        }

                        inm.close();
                     }

                     i5cmd5 = "db2 catalog database " + i5dbname;
                     i5cmd5 += " as " + dataSource + " at node ";
                     i5cmd5 += i5nodename;
                     Process p1 = Runtime.getRuntime().exec(i5cmd5);

                     if (p1 != null)
                        p1.waitFor();

                     DataInputStream in1 = new DataInputStream(p1.getInputStream());

                     while ((line = in1.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in1.close();

                     i5cmd6 = "db2 catalog system odbc data source " + dataSource;

                     Process p2 = Runtime.getRuntime().exec(i5cmd6);

                     if (p2 != null)
                        p2.waitFor();

                     DataInputStream in2 = new DataInputStream(p2.getInputStream());

                     while ((line = in2.readLine()) != null)
                     {
                        if (!line.equals(""))
                           logger.error(line);
                     }

                     in2.close();
                  }

                  if(!_poolDefined)
                  {
                     con = DriverManager.getConnection(dbname, user_name, password);       // connect to the database
                     _dbconnected = true;
                     _dbSQLUID = user_name;
                     pwd = password;
                     _fLSUIDSYSUID = true;
                  }
               }
            }
            catch (java.sql.SQLException e)
            {
               // fall back to the configured database credentials below
            }

            if (!_dbconnected)
            {
               if (iLSUIDSYSUID == 1)
               {
                  /*****************************************************/
                  /* Read the database credentials from the ICM        */
                  /* environment (URL, file or cmbicmenv.ini)          */
                  /*****************************************************/
                  if (!_strICMEnvURL.equals(""))
                  {
                     URL envUrl = new URL(_strICMEnvURL);
                     try
                     {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(envUrl.openStream()));
                        String envLine;
                        while ((envLine = reader.readLine()) != null)
                        {
                           String envKey = envLine.substring(0, envLine.indexOf('='));
                           if (("jdbc:db2:" + envKey).equalsIgnoreCase(dbname))
                           {
                              String envValue = envLine.substring(envLine.indexOf('=') + 1);
                              String encoded = envValue.substring(1, envValue.length() - 1);
                              new PBase64();
                              byte[] decoded = PBase64.decode(encoded);
                              String creds = new String(decoded);
                              PParseSeparatedString parseCreds = new PParseSeparatedString(creds, ';');
                              _sqlUID = parseCreds.string(1);
                              pwd = parseCreds.string(2);
                           }
                        }
                        reader.close();
                     }
                     catch (Exception e)
                     {
                        try
                        {
                           BufferedReader reader = new BufferedReader(new FileReader(_strICMEnvFile));
                           String envLine;
                           while ((envLine = reader.readLine()) != null)
                           {
                              String envKey = envLine.substring(0, envLine.indexOf('='));
                              if (("jdbc:db2:" + envKey).equalsIgnoreCase(dbname))
                              {
                                 String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                 String encoded = envValue.substring(1, envValue.length() - 1);
                                 new PBase64();
                                 byte[] decoded = PBase64.decode(encoded);
                                 String creds = new String(decoded);
                                 PParseSeparatedString parseCreds = new PParseSeparatedString(creds, ';');
                                 _sqlUID = parseCreds.string(1);
                                 pwd = parseCreds.string(2);
                              }
                           }
                           reader.close();
                        }
                        catch (Exception e1)
                        {
                           if (_strICMEnvFile.equals("cmbicmenv.ini"))
                              throw e1;

                           BufferedReader reader = new BufferedReader(new FileReader("cmbicmenv.ini"));
                           String envLine;
                           while ((envLine = reader.readLine()) != null)
                           {
                              String envKey = envLine.substring(0, envLine.indexOf('='));
                              if (("jdbc:db2:" + envKey).equalsIgnoreCase(dbname))
                              {
                                 String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                 String encoded = envValue.substring(1, envValue.length() - 1);
                                 new PBase64();
                                 byte[] decoded = PBase64.decode(encoded);
                                 String creds = new String(decoded);
                                 PParseSeparatedString parseCreds = new PParseSeparatedString(creds, ';');
                                 _sqlUID = parseCreds.string(1);
                                 pwd = parseCreds.string(2);
                              }
                           }
                           reader.close();
                        }
                     }
                  }
                  else if (!_strICMEnvFile.equals(""))
                  {
                     try
                     {
                        BufferedReader reader = new BufferedReader(new FileReader(_strICMEnvFile));
                        String envLine;
                        while ((envLine = reader.readLine()) != null)
                        {
                           String envKey = envLine.substring(0, envLine.indexOf('='));
                           if (("jdbc:db2:" + envKey).equalsIgnoreCase(dbname))
                           {
                              String envValue = envLine.substring(envLine.indexOf('=') + 1);
                              String encoded = envValue.substring(1, envValue.length() - 1);
                              new PBase64();
                              byte[] decoded = PBase64.decode(encoded);
                              String creds = new String(decoded);
                              PParseSeparatedString parseCreds = new PParseSeparatedString(creds, ';');
                              _sqlUID = parseCreds.string(1);
                              pwd = parseCreds.string(2);
                           }
                        }
                        reader.close();
                     }
                     catch (Exception e)
                     {
                        if (_strICMEnvFile.equals("cmbicmenv.ini"))
                        {
                           if (e instanceof DKException)
                              throw e;
                           logger.error(PDKLogUtil.format_msg_exception(e));
                           throw e;
                        }

                        BufferedReader reader = new BufferedReader(new FileReader("cmbicmenv.ini"));
                        String envLine;
                        while ((envLine = reader.readLine()) != null)
                        {
                           String envKey = envLine.substring(0, envLine.indexOf('='));
                           if (("jdbc:db2:" + envKey).equalsIgnoreCase(dbname))
                           {
                              String envValue = envLine.substring(envLine.indexOf('=') + 1);
                              String encoded = envValue.substring(1, envValue.length() - 1);
                              new PBase64();
                              byte[] decoded = PBase64.decode(encoded);
                              String creds = new String(decoded);
                              PParseSeparatedString parseCreds = new PParseSeparatedString(creds, ';');
                              _sqlUID = parseCreds.string(1);
                              pwd = parseCreds.string(2);
                           }
                        }
                        reader.close();
                     }
                  }
               }

               if(!_poolDefined)
               {
                  con = DriverManager.getConnection(dbname, _sqlUID, pwd);       // connect to the database
               }
               else
               {
                  _pool_dsName = datastore_name;
                  _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, pwd);
                  _handle.setType("ICM");
                  con=(Connection)_handle.handle();
                  con.setAutoCommit(_jdbcAutoCommit);
               }
               _dbconnected = true;
               _dbSQLUID = _sqlUID;
            }
         }
      }
      catch (java.sql.SQLException e)
      {
         String sqlStateCode = ((e.getSQLState() == null) ? "" : e.getSQLState());
         errCode = e.getErrorCode();

         if (!_dbconnected)
         {
            if ( (sqlStateCode.equals("08004")) ||
                 (sqlStateCode.equals("72000")) ||
                 (sqlStateCode.equals("28000")) ||
                 (sqlStateCode.equals("42602")) ||
                 (sqlStateCode.equals("08001")))
            {
               strError = DKMessage.getMessage(394);
               strError += ":DriverManager.getConnection; " + e.getMessage();
               throw new DKDatabaseLogonFailure(strError, 394, "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + ", SQL RC = " + errCode + ", SQL STATE = " +  sqlStateCode + "]", errCode);
            }
            else
            {
               strError = DKMessage.getMessage(394);
               strError += ":DriverManager.getConnection; " + e.getMessage();
               throw new DKDatastoreAccessError(strError, 394, "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + ", SQL RC = " + errCode + ", SQL STATE = " +  sqlStateCode + "]", errCode);
            }
         }
      }
      catch (java.lang.Exception ex)
      {
         logger.error(PDKLogUtil.format_msg_exception(ex));

         strError = DKMessage.getMessage(394);
         strError += ":DriverManager.getConnection; " + ex.getMessage();
         throw new DKDatastoreAccessError(strError + "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + "]", 394);
      }

      if(_fLSUIDSYSUID)
      {
         if(!npwd.equals(""))
         {
            con.rollback();
            if(_poolDefined)
               returnConnectionToPool();
            else
            {
               con.close();
               _handle = null;
            }
            _dbconnected = false;
            con = null;

            strError  = DKMessageICM.getMessage(7175);
            throw new DKUsageError(strError, 7175);
         }
      }
      else if ((_serverAuth == true) && (SQLUID == 0) && (SQLPWD == 0))
      {
         if((!password.equals("")) && (user_name.equalsIgnoreCase(_sqlUID)))
         {
            if(!password.equalsIgnoreCase(pwd))
            {
               con.rollback();
               if(_poolDefined)
                  returnConnectionToPool();
               else
               {
                  con.close();
                  _handle = null;
               }
               _dbconnected = false;
               con = null;

               strError = DKMessage.getMessage(464);
               throw new DKLogonFailure(strError, 464);
            }
         }
      }

      con.setAutoCommit(_jdbcAutoCommit);
      con.commit();

      if (schema.equals(""))
      {
         strError = DKMessage.getMessage(587);
         throw new DKUsageError(strError, 587);
      }

      if(!schema.equals(""))
         _schemaName = schema.toUpperCase();

      _handle = new DKHandle((Object)con,_datastore_type);
      _icmHandle = new PConnectHandleICM(this);
      _icmHandle.setTraceLevel(traceServerLevel);
      _newHandle = new DKHandle((Object)_icmHandle, "DSICM");

      /*****************************************************/
      /* Set the SQL path to the schema                    */
      /*****************************************************/
      if(!_schemaName.equals(""))
      {
         String stmtStr = "SET PATH = SYSIBM, SYSFUN, '"+_schemaName.replace("'", "''")+"'";
         _validateQry = stmtStr;

         Statement stmt = con.createStatement();
         stmt.executeUpdate(stmtStr);
         stmt.close();
         con.commit();
      }

      if(!pwd.equals(""))
      {
         PEnDeCrypt enDeCrypt = new PEnDeCrypt();
         _sqlPWDEncryt = enDeCrypt.encrypt(pwd);
      }

      /*****************************************************/
      /* VERIFY CREDENTIALS                                */
      /*****************************************************/
      logon(user_name, password, npwd, datastore_name);

      _connected = true;
      _dsName = dbname;
      _datastore_name = datastore_name;
      _pool_dsName = _datastore_name;
      _user_name = user_name;
      if(_user_name.equals(""))
      {
         _user_name = _icmHandle.getDBUserName();
      }

      if (_dsDef == null)
         datastoreDef();

      _datastore_name = datastore_name;
      _pool_dsName = _datastore_name;

      returnConnectionToPool();
      return;
   }
}

package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatabaseLogonFailure;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractServerDef;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;

public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed
{
  private DKDatastoreFed _ds = null;
  private dkDatastore _dsJDBC = null;
  private String _username = "";
  private DKHandle _handle = null;
  private PConnectHandleICM    _fedHandle = null;
  private String _dsName = "";
  private boolean _serverAuth = true;
  private boolean _serverAuthSet = false;
  private String _lang = "";
  private String _schemaName = "";
  private String _strFedEnvURL  ="";
  private String _strFedEnvFile = "";
  private boolean _fFEDUIDSYSUID = false;
  private String _dbSQLUID = "";
  private String _sqlUID = "";
  private String _sqlPWD = "";
  private String _applName = "Fed Connector";
  private String _poolUID = "";
  private String _poolPWD = "";
  private String _pool_dsName = "";
  private boolean _loggerError = false;
  private PEnDeCrypt enDecrypt = null;

  public void connect(String pool_dsName, String pool_username, String pool_pw ,String pool_options)
        throws DKException, Exception
  {
        //      **** define variables                                    ****
        boolean fSQLUID = false;
        boolean fSQLPWD = false;
        String  sNPW = "";
        String sInsertCMD = "";
        short level = 0;
        String schemaName = "";
        String sError = "";
        DKSequentialCollection coll;
        dkIterator iterator;
        String dsname = "";
        boolean fLookupDB = true;
        boolean fRetryDBLookup = true;
        DKServerDefFed dsSrvDef;
        String dsName = "";
        boolean fConfigFound = false;
        boolean fEnvFound = true;
        boolean fServerAuthSet = false;
        boolean fserverAuthentication = false;
        boolean fSingleSignOn = false;
        String sHostName = "";
        String sPortNum = "";
        String sRemoteDB = "";
        String sNodeName = "";
        String sOSType = "";
        boolean frepositoryTypeDB2CON = false;
        String sOSName = System.getProperty("os.name");
        Process p = null;
        DataInputStream when;
        String cmd1 = "";
        String cmd2 = "";
        String cmd3 = "";
        String cmd4 = "";
        String cmd5 = "";
        String cmd6 = "";
        String cmd = "";
        boolean fSSO = false;
        boolean fHostName = false;
        String sHostname = "";

        _pool_dsName = pool_dsName;
        _fFEDUIDSYSUID = false;

        dsName  = "jdbc:db2:" + pool_dsName ;

        // **                                                            ** //
        // **               Parse Option String.                         ** //
        // **                                                            ** //

        if (!pool_options.equals("")) {
            PParseSeparatedString oTokenString = new PParseSeparatedString(pool_options,';');

            int iIndex = 0;

            //check if passed in "dbUserName" parm
            iIndex = oTokenString.tokenStringNumber("SQLUID");

            if( iIndex != 0 ) {
                _sqlUID = oTokenString.tokenString(iIndex).value();
                fSQLUID = true;
            }

            //check if passed in "dbPassWord" parm
            iIndex = oTokenString.tokenStringNumber("SQLPWD");
            if( iIndex != 0 ) {
                _sqlPWD = oTokenString.tokenString(iIndex).value();
                fSQLPWD = true;
            }

            iIndex = oTokenString.tokenStringNumber("NPWD");
            if( iIndex != 0 )
                sNPW = oTokenString.tokenString(iIndex).value();

            // add the SCHEMA field //
            iIndex = oTokenString.tokenStringNumber("SCHEMA");
            if( iIndex != 0 ) {
                schemaName = oTokenString.tokenString(iIndex).value().toUpperCase();
            }

            // host name, optionally enclosed in parentheses //
            iIndex = oTokenString.tokenStringNumber("HOSTNAME");
            if( iIndex != 0 ) {
                sHostname = oTokenString.tokenString(iIndex).value();
                int nLength = sHostname.length();
                if (nLength > 0)
                {
                    if(sHostname.charAt(0)=='(')
                    {
                        if(sHostname.charAt(nLength-1)==')')
                            sHostname = sHostname.substring(1,nLength-1).trim();
                        else
                        {
                            sError = DKMessage.getMessage(303);
                            sError += " [";
                            sError += sHostname;
                            sError += "]";
                            throw new DKUsageError(sError,303);
                        }
                    }
                    else
                        sHostname = sHostname.trim();
                }
            }

            iIndex = oTokenString.tokenStringNumber("APPLNAME");
            if( iIndex != 0 ) {
                _applName =  oTokenString.tokenString(iIndex).value();
            }

            iIndex = oTokenString.tokenStringNumber("LANG");
            if(iIndex != 0) {
                _lang =  oTokenString.tokenString(iIndex).value();
            }

            //check if passed in trace level parm
            iIndex = oTokenString.tokenStringNumber("TRACESERVERLEVEL");
            if( iIndex != 0 ) {
               String sLength =  oTokenString.tokenString(iIndex).value();
               level = new Short(sLength).shortValue();
            }
            
            // check if passed in SSO parm
            iIndex = oTokenString.tokenStringNumber("SSO");
            if( iIndex != 0 ) {
            	String isSSO =  oTokenString.tokenString(iIndex).value();
            	fSSO = true;
            	if (isSSO.equals("TRUE"))
            		fSingleSignOn = true;
            	else if (isSSO.equals("FALSE"))
            		fSingleSignOn = false;         	
            }
            
            // check if REPTYPE parm
            iIndex = oTokenString.tokenStringNumber("REPTYPE");
            if( iIndex != 0 ) {
            String rptype =  oTokenString.tokenString(iIndex).value();
            	if (rptype.equals("DB2CON"))
            		frepositoryTypeDB2CON = true;
            }
            
            // check if passed in FEDDBAUTH parm
            iIndex = oTokenString.tokenStringNumber("DBAUTH");
            if( iIndex != 0 ) {
            	String isDBAuth =  oTokenString.tokenString(iIndex).value();
            	if (isDBAuth.equals("CLIENT"))
            	{
            		_serverAuth = false;
            		fServerAuthSet = true;
            	}
            	else if (isDBAuth.equals("SERVER"))
            	{
            		_serverAuth = true;
            		fServerAuthSet = true;
            	}
            }
        }

        if (fServerAuthSet == false && _serverAuthSet == true)
        {
           fServerAuthSet = true;
        }

        // ********************************************************************************
        // ** <1>  Verify that the schema name was specified on input or
        // **      that a system catalog lookup is to be performed.
        // ********************************************************************************

        if (!schemaName.equals("") && fServerAuthSet == true &&
            (!pool_username.equals("") || !pool_pw.equals("")) )
        {
           fLookupDB = false;
        }

        if( fServerAuthSet == true )
        {
           if ( _serverAuth )
           {
              if (fSQLUID == true && fSQLPWD == true)
                 fEnvFound = false;
           }
           else
              fEnvFound = false;
        }

        if ( fLookupDB )
        {
           //
           // Get serverDef information from system catalog
           //
           fRetryDBLookup=false;
           try
           {
              coll = (DKSequentialCollection)_ds.listDataSources();
              iterator = coll.createIterator();
              fConfigFound = false;
              while ( fConfigFound == false && iterator.more() )
              {

                 dsSrvDef = (DKServerDefFed) iterator.next();

                 // Take the parms of the data source definition whose name
                 // matches the data source to connect to.
                 //

                 dsname = ((dkAbstractServerDef)dsSrvDef).getName();
                 if ( dsname.equalsIgnoreCase(pool_dsName))
                 {
                    schemaName = dsSrvDef.getSchemaName().toUpperCase();

                    if ( fSSO == false )
                    	fSingleSignOn = dsSrvDef.isSingleSignOn();
                    
                    fserverAuthentication = dsSrvDef.isServerAuthentication();
                    
                    fHostName = dsSrvDef.isRemote();
                    
                    if (dsSrvDef.getRepositoryType().equals("DB2CON"))
                    	frepositoryTypeDB2CON = true;
                                  	                    
                    if (fServerAuthSet == false)
                    {
                        _serverAuth = fserverAuthentication;
                        if (_serverAuth)
                        {
                           if (fSQLUID == true && fSQLPWD == true)
                              fEnvFound = false;
                        }
                    }
                    
                    if (fHostName)
                    {
                    	sHostName = dsSrvDef.getHostName();
                    	sPortNum  = String.valueOf(dsSrvDef.getPortNumber());
                    	sRemoteDB = dsSrvDef.getRemoteDatabase();
                    	sNodeName = dsSrvDef.getNodeName();
                    	sOSType   = dsSrvDef.getOSType();
                    }
                    	          
                    fConfigFound = true;

                 }
              }
           }
           catch (com.ibm.mm.sdk.common.DKException dkEx)
           {
              // continue without the data source definition
           }
        }

        // ********************************************************************************
        // ** <1.1> Verify fSingleSignOn is not set to TRUE and FEDDBAUTH is not
        // **      set to SERVER, which is an invalid combination.
        // ********************************************************************************
        if ( fSingleSignOn == true && _serverAuth == true )
        {
           sError  = DKMessage.getMessage(303);
           sError += " FEDSSO=TRUE;FEDDBAUTH=SERVER";
           throw new DKUsageError(sError,303);
        }

        // ********************************************************************************
        // ** <1.1> Verify fSingleSignOn is not set to FALSE while no userid/password
        // **      is provided, which is an invalid combination.
        // ********************************************************************************
        if ( fSingleSignOn == false && pool_username.equals("") && pool_pw.equals("") )
        {
           sError  = DKMessage.getMessage(303);
           sError += " FEDSSO=FALSE";
           throw new DKUsageError(sError,303);
        }

        // ********************************************************************************
        // **              Connect, Set the Schema and Log onto database                 ***
        // ********************************************************************************
        try
        {
           // ********************************************************************************
           // **  <2> Connect to db.
           // ********************************************************************************

           if ( _serverAuth == false )
           {
              try
              {
                 _dsJDBC.connect(dsName , "", "", "USESCHEMAQRY=TRUE");
                 _poolUID = "";
                 _poolPWD = enDecrypt.encrypt("");
              }
              catch (DKLogonFailure dkEx)
              {
            	  if (dkEx.errorCode() == -1013 || dkEx.errorCode() == -1031)
                  { 
	                 if (fRetryDBLookup == true)
	                 {
	                    fRetryDBLookup=false;
	                    try
	                    {
	                       coll = (DKSequentialCollection)_ds.listDataSources();
	                       iterator = coll.createIterator();
	                       fConfigFound = false;
	                       while ( fConfigFound == false && iterator.more() )
	                       {

	                          dsSrvDef = (DKServerDefFed) iterator.next();

	                          // Take the parms of the data source definition whose name
	                          // matches the data source to connect to.
	                          //

	                          dsname = ((dkAbstractServerDef)dsSrvDef).getName();
	                          if ( dsname.equalsIgnoreCase(pool_dsName))
	                          {
	                              schemaName = dsSrvDef.getSchemaName().toUpperCase();

	                              fSingleSignOn = dsSrvDef.isSingleSignOn();

	                              fserverAuthentication = dsSrvDef.isServerAuthentication();
	                              
	                              fHostName = dsSrvDef.isRemote();
	                              
	                              if (dsSrvDef.getRepositoryType().equals("DB2CON"))
	                              	frepositoryTypeDB2CON = true;


	                              if (fServerAuthSet == false)
	                              {
	                                 _serverAuth = fserverAuthentication;
	                                 if (_serverAuth)
	                                 {
	                                    if (fSQLUID == true && fSQLPWD == true)
	                                       fEnvFound = false;
	                                 }
	                              }
       	                    
	                             if (fHostName)
	                             {
	                               sHostName = dsSrvDef.getHostName();
	                               sPortNum  = String.valueOf(dsSrvDef.getPortNumber());
	                               sRemoteDB = dsSrvDef.getRemoteDatabase();
	                               sNodeName = dsSrvDef.getNodeName();
	                               sOSType   = dsSrvDef.getOSType();
	                             }

	                              fConfigFound = true;

	                          }
	                       }
	                    }
	                    catch (com.ibm.mm.sdk.common.DKException dkEx2)
	                    {
	                       // continue without the data source definition
	                    }
	                 } 
	                 if (fConfigFound)
	                 {
	                   if (sOSName.startsWith("Windows")) 
	                   {	
	                     cmd1 = "db2cmd /c /w /i db2 catalog tcpip node " + sNodeName;
                         cmd2 = cmd1 + " remote ";
                         cmd3 = cmd2 + sHostName;
                         cmd4 = cmd3 + " server ";
                         cmd5 = cmd4 + sPortNum;
                         cmd6 = cmd5 + " ostype ";
                         cmd  = cmd6 + sOSType;
                         p = Runtime.getRuntime().exec(cmd);
                         if (p != null) 
                            p.waitFor();

                         when = new DataInputStream(p.getInputStream());
                         String lineCatalog = null;
                         while ((lineCatalog = when.readLine()) != null) 
                         {
                            if (!lineCatalog.equals("") && _loggerError)
                               logger.error(lineCatalog);
                         }
                         when.close();

                       if ( sOSType.equals("MVS") )
                       {
                        cmd1 = "db2cmd /c /w /i db2 catalog dcs database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd  = cmd2 + sRemoteDB;
                        p = Runtime.getRuntime().exec(cmd);
                        if (p != null) 
                           p.waitFor();

                        when = new DataInputStream(p.getInputStream());
                        lineCatalog = null;
                        while ((lineCatalog = when.readLine()) != null) 
                        {
                           if (!lineCatalog.equals("") && _loggerError)
                              logger.error(lineCatalog);
                        }
                        when.close();
                       }
                        cmd1 = "db2cmd /c /w /i db2 catalog database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd3 = cmd2 + dsname;
                        cmd4 = cmd3 + " at node ";
                        cmd  = cmd4 + sNodeName;
                      if (sOSType.equals("MVS"))
                        cmd += "AUTHENTICATION DCS";
                      p = Runtime.getRuntime().exec(cmd);
                      if (p != null) 
                        p.waitFor();

                      when = new DataInputStream(p.getInputStream());
                      lineCatalog = null;
                      while ((lineCatalog = when.readLine()) != null) 
                      {
                         if (!lineCatalog.equals("") && _loggerError)
                            logger.error(lineCatalog);
                      }
                      when.close();
                      cmd = "db2cmd /c /w /i db2 catalog system odbc data source " + dsname;
                      p = Runtime.getRuntime().exec(cmd);
                      if (p != null) 
                        p.waitFor();

                      when = new DataInputStream(p.getInputStream());
                      lineCatalog = null;
                      while ((lineCatalog = when.readLine()) != null) 
                      {
                          if (!lineCatalog.equals("") && _loggerError)
                             logger.error(lineCatalog);
                      }   
                      when.close();
                    }
                    else if (sOSName.startsWith("AIX") || sOSName.startsWith("SunOS"))
                    {
                      cmd1 = "db2 catalog tcpip node " + sNodeName;
                      cmd2 = cmd1 + " remote ";
                      cmd3 = cmd2 + sHostName;
                      cmd4 = cmd3 + " server ";
                      cmd5 = cmd4 + sPortNum;
                      cmd6 = cmd5 + " ostype ";
                      cmd  = cmd6 + sOSType;
                      p = Runtime.getRuntime().exec(cmd);
                      if (p != null) 
                         p.waitFor();

                      when = new DataInputStream(p.getInputStream());
                      String lineCatalog = null;
                      while ((lineCatalog = when.readLine()) != null) 
                      {
                        if (!lineCatalog.equals("") && _loggerError)
                           logger.error(lineCatalog);
                      }
                      when.close();
                    if ( sOSType.equals("MVS") )
                    {
                        cmd1 = "db2 catalog dcs database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd  = cmd2 + sRemoteDB;
                        p = Runtime.getRuntime().exec(cmd);
                        if (p != null) 
                         p.waitFor();

                     when = new DataInputStream(p.getInputStream());
                     lineCatalog = null;
                     while ((lineCatalog = when.readLine()) != null) 
                     {
                      if (!lineCatalog.equals("") && _loggerError)
                        logger.error(lineCatalog);
                      }
                     when.close();
                    }
                    cmd1 = "db2 catalog database " + sRemoteDB;
                    cmd2 = cmd1 + " as ";
                    cmd3 = cmd2 + dsname;
                    cmd4 = cmd3 + " at node ";
                    cmd  = cmd4 + sNodeName;
                    if (sOSType.equals("MVS"))
                     cmd += "AUTHENTICATION DCS";
                    p = Runtime.getRuntime().exec(cmd);
                    if (p != null) 
                     p.waitFor();

                    when = new DataInputStream(p.getInputStream());
                    lineCatalog = null;
                    while ((lineCatalog = when.readLine()) != null) 
                    {
                       if (!lineCatalog.equals("") && _loggerError)
                         logger.error(lineCatalog);
                    }
                   when.close();
                   cmd = "db2 catalog system odbc data source " + dsname;
                   p = Runtime.getRuntime().exec(cmd);
                   if (p != null) 
                    p.waitFor();

                   when = new DataInputStream(p.getInputStream());
                   lineCatalog = null;
                   while ((lineCatalog = when.readLine()) != null) 
                   {
                     if (!lineCatalog.equals("") && _loggerError)
                       logger.error(lineCatalog);
                   } 
                   when.close();
                  } 
                	                     
	                   try
	                   {
	                     _dsJDBC.connect(dsName , "", "", "USESCHEMAQRY=TRUE");
	                     _poolUID = "";
	                     _poolPWD = enDecrypt.encrypt("");
	                   }
	                   catch (DKLogonFailure dkEx2)
	                   {
	                     sError = dkEx2.getMessage();
	                     throw new DKDatabaseLogonFailure(sError,394,dkEx2.errorState(),dkEx2.errorCode());
	                   }
	                 }
	                    	 
            	  }
            	  else {
            		  sError = dkEx.getMessage();
	                  throw new DKDatabaseLogonFailure(sError,394,dkEx.errorState(),dkEx.errorCode());
            	  }
 
              }
              _dbSQLUID = "";
           }
           else if ( fEnvFound == false )
           {
              try
              {
                 _dsJDBC.connect(dsName , _sqlUID, _sqlPWD, "USESCHEMAQRY=TRUE");
                 _poolUID = _sqlUID;
                 _poolPWD = enDecrypt.encrypt(_sqlPWD);
              }
              catch (DKLogonFailure dkEx)
              {
            	  if (dkEx.errorCode() == -1013 || dkEx.errorCode() == -1031)
                  { 
	                 if (fRetryDBLookup == true)
	                 {
	                    fRetryDBLookup=false;
	                    try
	                    {
	                       coll = (DKSequentialCollection)_ds.listDataSources();
	                       iterator = coll.createIterator();
	                       fConfigFound = false;
	                       while ( fConfigFound == false && iterator.more() )
	                       {

	                          dsSrvDef = (DKServerDefFed) iterator.next();

	                          // Take the parms of the data source definition whose name
	                          // matches the data source to connect to.
	                          //

	                          dsname = ((dkAbstractServerDef)dsSrvDef).getName();
	                          if ( dsname.equalsIgnoreCase(pool_dsName))
	                          {
	                              schemaName = dsSrvDef.getSchemaName().toUpperCase();

	                              fSingleSignOn = dsSrvDef.isSingleSignOn();

	                              fserverAuthentication = dsSrvDef.isServerAuthentication();
	                              
	                              fHostName = dsSrvDef.isRemote();
	                              
	                              if (dsSrvDef.getRepositoryType().equals("DB2CON"))
	                              	frepositoryTypeDB2CON = true;

	                              if (fServerAuthSet == false)
	                              {
	                                 _serverAuth = fserverAuthentication;
	                                 if (_serverAuth)
	                                 {
	                                    if (fSQLUID == true && fSQLPWD == true)
	                                       ;
	                                 }
	                              }
       	                    
	                             if (fHostName)
	                             {
	                               sHostName = dsSrvDef.getHostName();
	                               sPortNum  = String.valueOf(dsSrvDef.getPortNumber());
	                               sRemoteDB = dsSrvDef.getRemoteDatabase();
	                               sNodeName = dsSrvDef.getNodeName();
	                               sOSType   = dsSrvDef.getOSType();
	                             }

	                             fConfigFound = true;

	                          }
	                       }
	                    }
	                    catch (com.ibm.mm.sdk.common.DKException dkEx2)
	                    {
	                       // continue without the data source definition
	                    }
	                 } 
	                 if (fConfigFound)
	                 {
	                   if (sOSName.startsWith("Windows"))
	                   {
	                     cmd1 = "db2cmd /c /w /i db2 catalog tcpip node " + sNodeName;
                         cmd2 = cmd1 + " remote ";
                         cmd3 = cmd2 + sHostName;
                         cmd4 = cmd3 + " server ";
                         cmd5 = cmd4 + sPortNum;
                         cmd6 = cmd5 + " ostype ";
                         cmd  = cmd6 + sOSType;
                         p = Runtime.getRuntime().exec(cmd);
                         if (p != null) 
                            p.waitFor();

                         when = new DataInputStream(p.getInputStream());
                         String lineCatalog = null;
                         while ((lineCatalog = when.readLine()) != null) 
                         {
                            if (!lineCatalog.equals("") && _loggerError)
                               logger.error(lineCatalog);
                         }
                         when.close();

                       if ( sOSType.equals("MVS") )
                       {
                        cmd1 = "db2cmd /c /w /i db2 catalog dcs database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd  = cmd2 + sRemoteDB;
                        p = Runtime.getRuntime().exec(cmd);
                        if (p != null) 
                           p.waitFor();

                        when = new DataInputStream(p.getInputStream());
                        lineCatalog = null;
                        while ((lineCatalog = when.readLine()) != null) 
                        {
                           if (!lineCatalog.equals("") && _loggerError)
                              logger.error(lineCatalog);
                        }
                        when.close();
                       }
                        cmd1 = "db2cmd /c /w /i db2 catalog database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd3 = cmd2 + dsname;
                        cmd4 = cmd3 + " at node ";
                        cmd  = cmd4 + sNodeName;
                      if (sOSType.equals("MVS"))
                        cmd += "AUTHENTICATION DCS";
                      p = Runtime.getRuntime().exec(cmd);
                      if (p != null) 
                        p.waitFor();

                      when = new DataInputStream(p.getInputStream());
                      lineCatalog = null;
                      while ((lineCatalog = when.readLine()) != null) 
                      {
                         if (!lineCatalog.equals("") && _loggerError)
                            logger.error(lineCatalog);
                      }
                      when.close();
                      cmd = "db2cmd /c /w /i db2 catalog system odbc data source " + dsname;
                      p = Runtime.getRuntime().exec(cmd);
                      if (p != null) 
                        p.waitFor();

                      when = new DataInputStream(p.getInputStream());
                      lineCatalog = null;
                      while ((lineCatalog = when.readLine()) != null) 
                      {
                          if (!lineCatalog.equals("") && _loggerError)
                             logger.error(lineCatalog);
                      }   
                      when.close();
                    }
                    else if (sOSName.startsWith("AIX") || sOSName.startsWith("SunOS"))
                    {
                      cmd1 = "db2 catalog tcpip node " + sNodeName;
                      cmd2 = cmd1 + " remote ";
                      cmd3 = cmd2 + sHostName;
                      cmd4 = cmd3 + " server ";
                      cmd5 = cmd4 + sPortNum;
                      cmd6 = cmd5 + " ostype ";
                      cmd  = cmd6 + sOSType;
                      p = Runtime.getRuntime().exec(cmd);
                      if (p != null) 
                         p.waitFor();

                      when = new DataInputStream(p.getInputStream());
                      String lineCatalog = null;
                      while ((lineCatalog = when.readLine()) != null) 
                      {
                        if (!lineCatalog.equals("") && _loggerError)
                           logger.error(lineCatalog);
                      }
                      when.close();
                    if ( sOSType.equals("MVS") )
                    {
                        cmd1 = "db2 catalog dcs database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd  = cmd2 + sRemoteDB;
                        p = Runtime.getRuntime().exec(cmd);
                        if (p != null) 
                         p.waitFor();

                     when = new DataInputStream(p.getInputStream());
                     lineCatalog = null;
                     while ((lineCatalog = when.readLine()) != null) 
                     {
                      if (!lineCatalog.equals("") && _loggerError)
                        logger.error(lineCatalog);
                      }
                     when.close();
                    }
                    cmd1 = "db2 catalog database " + sRemoteDB;
                    cmd2 = cmd1 + " as ";
                    cmd3 = cmd2 + dsname;
                    cmd4 = cmd3 + " at node ";
                    cmd  = cmd4 + sNodeName;
                    if (sOSType.equals("MVS"))
                     cmd += "AUTHENTICATION DCS";
                    p = Runtime.getRuntime().exec(cmd);
                    if (p != null) 
                     p.waitFor();

                    when = new DataInputStream(p.getInputStream());
                    lineCatalog = null;
                    while ((lineCatalog = when.readLine()) != null) 
                    {
                       if (!lineCatalog.equals("") && _loggerError)
                         logger.error(lineCatalog);
                    }
                   when.close();
                   cmd = "db2 catalog system odbc data source " + dsname;
                   p = Runtime.getRuntime().exec(cmd);
                   if (p != null) 
                    p.waitFor();

                   when = new DataInputStream(p.getInputStream());
                   lineCatalog = null;
                   while ((lineCatalog = when.readLine()) != null) 
                   {
                     if (!lineCatalog.equals("") && _loggerError)
                       logger.error(lineCatalog);
                   } 
                   when.close();
                  } 
                	                     
	                   try
	                   {
	                     _dsJDBC.connect(dsName , _sqlUID, _sqlPWD, "USESCHEMAQRY=TRUE");
	                     _poolUID = _sqlUID;
	                     _poolPWD = enDecrypt.encrypt(_sqlPWD);
	                   }
	                   catch (DKLogonFailure dkEx2)
	                   {
	                       sError = dkEx2.getMessage();
	                       throw new DKDatabaseLogonFailure(sError,394,dkEx2.errorState(),dkEx2.errorCode());
	                   }
	                 }
            	  }
            	  else {
            		  sError = dkEx.getMessage();
	                  throw new DKDatabaseLogonFailure(sError,394,dkEx.errorState(),dkEx.errorCode());
            	  }

              }
              _dbSQLUID = _sqlUID;
           }
           else
           {

              // Unless the repository type is DB2CON, first try to connect with the
              // user ID and password given on the connect call.
              if ( frepositoryTypeDB2CON == false )
              {
                 try
                 {
                    _dsJDBC.connect(dsName, pool_username, pool_pw, "USESCHEMAQRY=TRUE");
                    _poolUID = pool_username;
                    _poolPWD = enDecrypt.encrypt(pool_pw);
                    _dbSQLUID = pool_username;
                    _fFEDUIDSYSUID = true;
                 }
                 catch (DKLogonFailure dkEx)
                 {
                	if (dkEx.errorCode() == -1013 || dkEx.errorCode() == -1031)
                    { 
		               if (fRetryDBLookup == true)
		               {
		                 fRetryDBLookup=false;
		                 try
		                 {
		                    coll = (DKSequentialCollection)_ds.listDataSources();
		                    iterator = coll.createIterator();
		                    fConfigFound = false;
		                    while ( fConfigFound == false && iterator.more() )
		                    {

		                       dsSrvDef = (DKServerDefFed) iterator.next();

		                       // Take the parms of the data source definition whose name
		                       // matches the data source to connect to.
		                       //

		                       dsname = ((dkAbstractServerDef)dsSrvDef).getName();
		                       if ( dsname.equalsIgnoreCase(pool_dsName))
		                       {
		                           schemaName = dsSrvDef.getSchemaName().toUpperCase();

		                           fSingleSignOn = dsSrvDef.isSingleSignOn();

		                           fserverAuthentication = dsSrvDef.isServerAuthentication();
		                           
		                           fHostName = dsSrvDef.isRemote();
		                           
		                          if (dsSrvDef.getRepositoryType().equals("DB2CON"))
		                       	    frepositoryTypeDB2CON = true;

		                           if (fServerAuthSet == false)
		                           {
		                              _serverAuth = fserverAuthentication;
		                              if (_serverAuth)
		                              {
		                                 if (fSQLUID == true && fSQLPWD == true)
		                                    fEnvFound = false;
		                              }
		                           }
	                    
		                          if (fHostName)
		                          {
		                           sHostName = dsSrvDef.getHostName();
		                           sPortNum  = String.valueOf(dsSrvDef.getPortNumber());
		                           sRemoteDB = dsSrvDef.getRemoteDatabase();
		                           sNodeName = dsSrvDef.getNodeName();
		                           sOSType   = dsSrvDef.getOSType();
		                          }

		                          fConfigFound = true;

		                       }
		                    }
		                 }
		                 catch (com.ibm.mm.sdk.common.DKException dkEx2)
		                 {
		                    // continue without the data source definition
		                 }
		               } 
		               if (fConfigFound)
		                 {
			               if (sOSName.startsWith("Windows")) {	
		                     cmd1 = "db2cmd /c /w /i db2 catalog tcpip node " + sNodeName;
	                         cmd2 = cmd1 + " remote ";
	                         cmd3 = cmd2 + sHostName;
	                         cmd4 = cmd3 + " server ";
	                         cmd5 = cmd4 + sPortNum;
	                         cmd6 = cmd5 + " ostype ";
	                         cmd  = cmd6 + sOSType;
	                         p = Runtime.getRuntime().exec(cmd);
	                         if (p != null) 
	                            p.waitFor();

	                         when = new DataInputStream(p.getInputStream());
	                         String lineCatalog = null;
	                         while ((lineCatalog = when.readLine()) != null) 
	                         {
	                            if (!lineCatalog.equals("") && _loggerError)
	                               logger.error(lineCatalog);
	                         }
	                         when.close();

	                       if ( sOSType.equals("MVS") )
	                       {
	                        cmd1 = "db2cmd /c /w /i db2 catalog dcs database " + sRemoteDB;
	                        cmd2 = cmd1 + " as ";
	                        cmd  = cmd2 + sRemoteDB;
	                        p = Runtime.getRuntime().exec(cmd);
	                        if (p != null) 
	                           p.waitFor();

	                        when = new DataInputStream(p.getInputStream());
	                        lineCatalog = null;
	                        while ((lineCatalog = when.readLine()) != null) 
	                        {
	                           if (!lineCatalog.equals("") && _loggerError)
	                              logger.error(lineCatalog);
	                        }
	                        when.close();
	                       }
	                        cmd1 = "db2cmd /c /w /i db2 catalog database " + sRemoteDB;
	                        cmd2 = cmd1 + " as ";
	                        cmd3 = cmd2 + dsname;
	                        cmd4 = cmd3 + " at node ";
	                        cmd  = cmd4 + sNodeName;
	                      if (sOSType.equals("MVS"))
	                       cmd += "AUTHENTICATION DCS";
	                      p = Runtime.getRuntime().exec(cmd);
	                      if (p != null) 
	                       p.waitFor();

	                      when = new DataInputStream(p.getInputStream());
	                      lineCatalog = null;
	                      while ((lineCatalog = when.readLine()) != null) 
	                      {
	                         if (!lineCatalog.equals("") && _loggerError)
	                           logger.error(lineCatalog);
	                      }
	                     when.close();
	                     cmd = "db2cmd /c /w /i db2 catalog system odbc data source " + dsname;
	                     p = Runtime.getRuntime().exec(cmd);
	                     if (p != null) 
	                       p.waitFor();

	                     when = new DataInputStream(p.getInputStream());
	                     lineCatalog = null;
	                     while ((lineCatalog = when.readLine()) != null) 
	                     {
	                         if (!lineCatalog.equals("") && _loggerError)
	                            logger.error(lineCatalog);
	                     }   
	                     when.close();
	                   }
                       else if (sOSName.startsWith("AIX") || sOSName.startsWith("SunOS"))
                       {
                        cmd1 = "db2 catalog tcpip node " + sNodeName;
                        cmd2 = cmd1 + " remote ";
                        cmd3 = cmd2 + sHostName;
                        cmd4 = cmd3 + " server ";
                        cmd5 = cmd4 + sPortNum;
                        cmd6 = cmd5 + " ostype ";
                        cmd  = cmd6 + sOSType;
                        p = Runtime.getRuntime().exec(cmd);
                        if (p != null) 
                         p.waitFor();

                       when = new DataInputStream(p.getInputStream());
                       String lineCatalog = null;
                       while ((lineCatalog = when.readLine()) != null) 
                       {
                        if (!lineCatalog.equals("") && _loggerError)
                          logger.error(lineCatalog);
                       }
                      when.close();
                     if ( sOSType.equals("MVS") )
                     {
                        cmd1 = "db2 catalog dcs database " + sRemoteDB;
                        cmd2 = cmd1 + " as ";
                        cmd  = cmd2 + sRemoteDB;
                        p = Runtime.getRuntime().exec(cmd);
                        if (p != null) 
                         p.waitFor();

                       when = new DataInputStream(p.getInputStream());
                       lineCatalog = null;
                       while ((lineCatalog = when.readLine()) != null) 
                       {
                        if (!lineCatalog.equals("") && _loggerError)
                          logger.error(lineCatalog);
                        }
                       when.close();
                     }
                    cmd1 = "db2 catalog database " + sRemoteDB;
                    cmd2 = cmd1 + " as ";
                    cmd3 = cmd2 + dsname;
                    cmd4 = cmd3 + " at node ";
                    cmd  = cmd4 + sNodeName;
                    if (sOSType.equals("MVS"))
                     cmd += "AUTHENTICATION DCS";
                    p = Runtime.getRuntime().exec(cmd);
                    if (p != null) 
                     p.waitFor();

                    when = new DataInputStream(p.getInputStream());
                    lineCatalog = null;
                    while ((lineCatalog = when.readLine()) != null) 
                    {
                       if (!lineCatalog.equals("") && _loggerError)
                          logger.error(lineCatalog);
                    }
                   when.close();
                   cmd = "db2 catalog system odbc data source " + dsname;
                   p = Runtime.getRuntime().exec(cmd);
                   if (p != null) 
                    p.waitFor();

                   when = new DataInputStream(p.getInputStream());
                   lineCatalog = null;
                   while ((lineCatalog = when.readLine()) != null) 
                   {
                     if (!lineCatalog.equals("") && _loggerError)
                       logger.error(lineCatalog);
                   } 
                   when.close();
                  } 

		                    try
		                    {
		                       _dsJDBC.connect(dsName, pool_username, pool_pw, "USESCHEMAQRY=TRUE");
		                       _poolUID = pool_username;
		                       _poolPWD = enDecrypt.encrypt(pool_pw);
		                       _dbSQLUID = pool_username;
		                       _fFEDUIDSYSUID = true;
		                    }
		                    catch (DKLogonFailure dkEx2)
		                    {
		                       // fall back to the user ID and password below
		                    }
                		 }
                	  }
                  
                 }
              }

              if ( !_dsJDBC.isConnected() )
              {
                 // read the user ID and password from the environment URL or file
                 if (fEnvFound == true)
                 {
                    if (!_strFedEnvURL.equals(""))
                    {
                       URL url = new URL(_strFedEnvURL);
                       try
                       {
                         String s;

                         BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
                         while ((s = in.readLine()) != null)
                         {
                            String sQualifier = s.substring(0,s.indexOf('='));
                            String sCompare = "jdbc:db2:" + sQualifier;

                            if (sCompare.equalsIgnoreCase(dsName))
                            {
                              String sUserInfo = s.substring(s.indexOf('=')+1);
                              sUserInfo = sUserInfo.substring(1,sUserInfo.length()-1);
                              PBase64 decoder = new PBase64();
                              byte[] buf = decoder.decode(sUserInfo);
                              sUserInfo = new String(buf);

                              PParseSeparatedString parser = new PParseSeparatedString(sUserInfo,';');
                              _sqlUID = parser.string(1);
                              _sqlPWD = parser.string(2);
                            }
                          }
                          in.close();
                       }
                       catch (Exception e)
                       {
                             try
                             {
                                String s;

                                BufferedReader in = new BufferedReader(new FileReader(_strFedEnvFile));
                                while ((s = in.readLine()) != null)
                                {
                                   String sQualifier = s.substring(0,s.indexOf('='));
                                   String sCompare = "jdbc:db2:" + sQualifier;

                                   if (sCompare.equalsIgnoreCase(dsName))
                                   {
                                     String sUserInfo = s.substring(s.indexOf('=')+1);
                                     sUserInfo = sUserInfo.substring(1,sUserInfo.length()-1);
                                     PBase64 decoder = new PBase64();
                                     byte[] buf = decoder.decode(sUserInfo);
                                     sUserInfo = new String(buf);

                                     PParseSeparatedString parser = new PParseSeparatedString(sUserInfo,';');
                                     _sqlUID = parser.string(1);
                                     _sqlPWD = parser.string(2);
                                   }
                                }
                                in.close();
                             }
                             catch (Exception e1)
                             {
                                if (_strFedEnvFile.equals("cmbfedenv.ini"))
                                   throw e1;

                                String s;

                                BufferedReader in = new BufferedReader(new FileReader("cmbfedenv.ini"));
                                while ((s = in.readLine()) != null)
                                {
                                   String sQualifier = s.substring(0,s.indexOf('='));
                                   String sCompare = "jdbc:db2:" + sQualifier;

                                   if (sCompare.equalsIgnoreCase(dsName))
                                   {
                                      String sUserInfo = s.substring(s.indexOf('=')+1);
                                      sUserInfo = sUserInfo.substring(1,sUserInfo.length()-1);
                                      PBase64 decoder = new PBase64();
                                      byte[] buf = decoder.decode(sUserInfo);
                                      sUserInfo = new String(buf);

                                      PParseSeparatedString parser = new PParseSeparatedString(sUserInfo,';');
                                      _sqlUID = parser.string(1);
                                      _sqlPWD = parser.string(2);
                                    }
                                }
                                in.close();
                             }
                       }
                    }
                    else if (!_strFedEnvFile.equals(""))
                    {
                       try
                       {
                          String s;

                          BufferedReader in = new BufferedReader(new FileReader(_strFedEnvFile));
                          while ((s = in.readLine()) != null)
                          {
                             String sQualifier = s.substring(0,s.indexOf('='));
                             String sCompare = "jdbc:db2:" + sQualifier;

                             if (sCompare.equalsIgnoreCase(dsName))
                             {
                               String sUserInfo = s.substring(s.indexOf('=')+1);
                               sUserInfo = sUserInfo.substring(1,sUserInfo.length()-1);
                               PBase64 decoder = new PBase64();
                               byte[] buf = decoder.decode(sUserInfo);
                               sUserInfo = new String(buf);

                               PParseSeparatedString parser = new PParseSeparatedString(sUserInfo,';');
                               _sqlUID = parser.string(1);
                               _sqlPWD = parser.string(2);
                             }
                          }
                          in.close();
                       }
                       catch (Exception e)
                       {
                          if (_strFedEnvFile.equals("cmbfedenv.ini"))
                             throw e;

                          String s;

                          BufferedReader in = new BufferedReader(new FileReader("cmbfedenv.ini"));
                          while ((s = in.readLine()) != null)
                          {
                             String sQualifier = s.substring(0,s.indexOf('='));
                             String sCompare = "jdbc:db2:" + sQualifier;

                             if (sCompare.equalsIgnoreCase(dsName))
                             {
                                String sUserInfo = s.substring(s.indexOf('=')+1);
                                sUserInfo = sUserInfo.substring(1,sUserInfo.length()-1);
                                PBase64 decoder = new PBase64();
                                byte[] buf = decoder.decode(sUserInfo);
                                sUserInfo = new String(buf);

                                PParseSeparatedString parser = new PParseSeparatedString(sUserInfo,';');
                                _sqlUID = parser.string(1);
                                _sqlPWD = parser.string(2);
                             }
                          }
                          in.close();
                       }
                    }
                 }

                 //** Connect to the database with the userID and password from **//
                 //** the options or the environment file.                     **//

                 try {
                    _dsJDBC.connect(dsName, _sqlUID, _sqlPWD, "USESCHEMAQRY=TRUE");
                    _poolUID = _sqlUID;
                    _poolPWD = enDecrypt.encrypt(_sqlPWD);
                 }
                 catch (DKLogonFailure dkEx)
                 {
                    sError = dkEx.getMessage();
                    throw new DKDatabaseLogonFailure(sError,394,dkEx.errorState(),dkEx.errorCode());
                 }
                 _dbSQLUID = _sqlUID;
              }
           }
        }
        catch (DKDatabaseLogonFailure dkDbEx)
        {
           sError = dkDbEx.getMessage();
           throw new DKDatabaseLogonFailure(sError,394,dkDbEx.errorState(),dkDbEx.errorCode());
        }
        catch (DKLogonFailure dkLfEx)
        {
           // Release the connection if needed and raise the exception to the caller.

           if( _dsJDBC.isConnected() )
           {
              _dsJDBC.rollback();
              _dsJDBC.disconnect();
           }
           throw dkLfEx;
        }
        catch (DKDatastoreAccessError dkDsaEx )
        {
           if( _dsJDBC.isConnected() )
           {
              _dsJDBC.rollback();
              _dsJDBC.disconnect();
           }
           throw dkDsaEx;
        }

        // ********************************************************************************
        // **     A connection made with the caller's user ID must not carry a native   **
        // **     password; otherwise, with server authentication and no SQLUID/SQLPWD  **
        // **     options, the given password must match the one from the env file.     **
        // ********************************************************************************
        if ( _fFEDUIDSYSUID == true)
        {
           if ( !sNPW.equals("") )
           {
              _dsJDBC.rollback();
              _dsJDBC.disconnect();
              sError = DKMessageFed.getMessage(2675);
              throw new DKUsageError(sError, 2675);
           }
        }
        else if ( _serverAuth && fSQLUID == false && fSQLPWD == false )
        {

           if ( !pool_pw.equals("") )
           {
              if ( pool_username.equalsIgnoreCase(_sqlUID) )
              {
                 if ( !pool_pw.equalsIgnoreCase(_sqlPWD) )
                 {
                    _dsJDBC.rollback();
                    _dsJDBC.disconnect();
                    sError = DKMessage.getMessage(464);
                    throw new DKLogonFailure(sError,464);
                 }
              }
           }
        }

        // ********************************************************************************
        // ** If a schema was not specified and could not be resolved raise an error.   **
        // ********************************************************************************
        if ( schemaName.equals("") )
        {
           sError          =  DKMessage.getMessage(587);
           throw new DKUsageError( sError,587);
        }

        if ( !schemaName.equals("") )
        {
           _schemaName = schemaName.toUpperCase();
        }

        // ********************************************************************************
        // **     Set the SQL PATH, Log onto LIBRARY SERVER, and create Handle         ***
        // ********************************************************************************
        if (_schemaName != null && _schemaName.length() != 0)
        {
           String sSchemaLiteral = _schemaName.replace("'", "''");
           sInsertCMD = "SET PATH = SYSIBM, SYSFUN, '" + sSchemaLiteral + "'";
           _updateDB( sInsertCMD );
           _dsJDBC.commit();

           sInsertCMD = "SET CURRENT SQLID ='" + sSchemaLiteral + "'";
           _updateDB( sInsertCMD );
           _dsJDBC.commit();
        }

        _handle = connection();
        _fedHandle.setTraceLevel(level);
        _username = pool_username;
        
        if (frepositoryTypeDB2CON)
        {
        	if (!sNPW.equals(""))
        		sNPW += ";C";
        	else
        	   sNPW = "C";	
        }
        
        if (!sHostname.equals(""))
        {
          if (!sNPW.equals(""))
            sNPW += ";H;";
          else	
            sNPW = "H;";
          sNPW += sHostname;
        }
        logon(pool_username,pool_pw, sNPW ,pool_dsName);
        _username = pool_username;
        if (_username.equals(""))
        {
           _username = _fedHandle.getDBUserName();
        }
        _dsName = dsName;
  }

}

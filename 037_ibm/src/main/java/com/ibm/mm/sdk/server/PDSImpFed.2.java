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

// Federated datastore implementation. connect() reads the connect options, looks up the
// data source definition, catalogs a remote database when the logon finds no such database,
// and then sets up the schema and the connection handle.
public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed {
	private DKDatastoreFed _ds = null;
	private dkDatastore _dsJDBC = null;
	private String _username = "";
	private DKHandle _handle = null;
	private PConnectHandleICM _fedHandle = null;
	private String _dsName = "";
	private boolean _serverAuth = true;
	private boolean _serverAuthSet = false;
	private String _lang = "";
	private String _schemaName = "";
	private String _strFedEnvURL = "";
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

	public void connect(String poolName, String userId, String password,
			String options) throws DKException, Exception {
		String nPwd = "";

		PParseSeparatedString token = null;

		boolean sqlUIDSet = false;
		boolean sqlPWDSet = false;
		boolean authSet = false;
		boolean ssoSet = false;

		boolean searchCMBENV = true;
		boolean lookupValues = true;
		// set when the data source definition was not read up front
		boolean lookupLater = true;

		DKServerDefFed srvdef = null;
		boolean foundName = false;
		String listedDSName = "";
		String schemaName = "";

		String traceServerLevel = "0";
		short traceLevel = 0;
		String DBAuth = "", FedSSO = "";
		boolean bFedSSO = false;

		// node stuff
		String strHost = "";
		String strPort = "";
		String strDB = "";
		String strNodeName = "";
		String strOSType = "";
		int rc = 0;

		String strOSName = System.getProperty("os.name");
		Process p = null;
		DataInputStream br = null;
		String strTemp = "";
		int iRetCode = 0;

		_pool_dsName = poolName;

		_fFEDUIDSYSUID = false;

		String strURL = "jdbc:db2:"+poolName;
		
		if (!options.equals("")) {
			token = new PParseSeparatedString(options, ';');

			rc = token.tokenStringNumber("SQLUID");
			if (rc != 0) {
				_sqlUID = token.tokenString(rc).value();
				sqlUIDSet = true;
			}

			rc = token.tokenStringNumber("SQLPWD");
			if (rc != 0) {
				_sqlPWD = token.tokenString(rc).value();
				sqlPWDSet = true;
			}

			rc = token.tokenStringNumber("NPWD");
			if (rc != 0) {
				nPwd = token.tokenString(rc).value();
			}

			rc = token.tokenStringNumber("SCHEMA");
			if (rc != 0) {
				schemaName = token.tokenString(rc).value().toUpperCase();
			}

			rc = token.tokenStringNumber("APPLNAME");
			if (rc != 0) {
				_applName = token.tokenString(rc).value();
			}

			rc = token.tokenStringNumber("LANG");
			if (rc != 0) {
				_lang = token.tokenString(rc).value();
			}

			rc = token
					.tokenStringNumber("TRACESERVERLEVEL");
			if (rc != 0) {
				traceServerLevel = token.tokenString(rc).value();
				traceLevel = new Short(traceServerLevel).shortValue();
			}

			rc = token.tokenStringNumber("SSO");
			if (rc != 0) {
				FedSSO = token.tokenString(rc).value();
				ssoSet = true;
				if (FedSSO.equals("TRUE")) {
					bFedSSO = true;
				} else if (FedSSO.equals("FALSE")) {
					bFedSSO = false;
				}
			}

			rc = token.tokenStringNumber("DBAUTH");
			if (rc != 0) {
				DBAuth = token.tokenString(rc).value();
				if (DBAuth.equals("CLIENT")) {
					_serverAuth = false;
					authSet = true;
				} else if (DBAuth.equals("SERVER")) {
					_serverAuth = true;
					authSet = true;
				}
			}
		}

		if (authSet == false && _serverAuthSet == true) {
			authSet = true;
		}

		if (!schemaName.equals("") && authSet == true
				&& (!userId.equals("") || !password.equals(""))) {
			lookupValues = false;
		}

		if (authSet == true) {
			if (_serverAuth == true) {
				if (sqlUIDSet == true && sqlPWDSet == true) {
					searchCMBENV = false;
				}
			} else {
				searchCMBENV = false;
			}
		}

		// Server definition stuff
		if (lookupValues == true) {
			lookupLater = false;
			try {
				dkIterator li = ( (DKSequentialCollection) _ds
						.listDataSources()).createIterator();
				foundName = false;

				while ( (foundName == false) && li.more()) {
					srvdef = (DKServerDefFed) li.next();
					listedDSName = srvdef.getName();

					// perform ignore-case compare
					if (listedDSName.equalsIgnoreCase(poolName)) {
						schemaName = srvdef.getSchemaName().toUpperCase();

						if (ssoSet == false) {
							bFedSSO = srvdef.isSingleSignOn();
						}

						boolean serverAuthentication = srvdef.isServerAuthentication();
						boolean remote = srvdef.isRemote();
						if (authSet == false) {
							_serverAuth = serverAuthentication;
							if (_serverAuth == true) {
								if (sqlUIDSet == true && sqlPWDSet == true) {
									searchCMBENV = false;
								}
							}
						}

						if (remote) {
							strHost = srvdef.getHostName();
							strPort = String.valueOf(srvdef.getPortNumber());
							strDB = srvdef.getRemoteDatabase();
							strNodeName = srvdef.getNodeName();
							strOSType = srvdef.getOSType();
						}

						foundName = true;
					}
				} // end while
			}
			catch (DKException exp) {}
		} // search for Local Database

		// Authentication stuff
		if (bFedSSO == true && _serverAuth == true) {

			// error response must be set
			String message = DKMessage.getMessage(303);
			String response = message + " FEDSSO=TRUE;FEDDBAUTH=SERVER";
			throw new DKUsageError(response, 303);
		}

		if (bFedSSO == false && userId.equals("") && password.equals("")) {
			String message = DKMessage.getMessage(303);
			String response = message + " FEDSSO=FALSE";
			throw new DKUsageError(response, 303);
		}

		try {
			// logon to pool to verify connection

			if (_serverAuth == false) {	
				try {
					_dsJDBC.connect(strURL, "", "", "");
					_poolUID = "";
					_poolPWD = enDecrypt.encrypt("");
				}
				catch(DKLogonFailure le) {
					iRetCode = le.errorCode();
					if(iRetCode == -1013 || iRetCode == -1031) {
						if(lookupLater == true) {

							try {
								dkIterator li = ( (DKSequentialCollection) _ds
										.listDataSources()).createIterator();
								foundName = false;

								while ( (foundName == false) && li.more()) {
									srvdef = (DKServerDefFed) li.next();
									listedDSName = srvdef.getName();

									// perform ignore-case compare
									if (listedDSName.equalsIgnoreCase(poolName)) {
										schemaName = srvdef.getSchemaName()
												.toUpperCase();

										bFedSSO = srvdef.isSingleSignOn();
										boolean serverAuthentication = srvdef
												.isServerAuthentication();
										boolean remote = srvdef.isRemote();
										if (authSet == false) {
											_serverAuth = serverAuthentication;
											if (_serverAuth == true) {
												if (sqlUIDSet == true
														&& sqlPWDSet == true) {
													searchCMBENV = false;
												}
											}
										}

										if (remote) {
											strHost = srvdef.getHostName();
											strPort = String.valueOf(srvdef.getPortNumber());
											strDB = srvdef.getRemoteDatabase();
											strNodeName = srvdef.getNodeName();
											strOSType = srvdef.getOSType();
										}

										foundName = true;
									}
								} // end while
							}
							catch (DKException exp) {}
						} // search for Local Database

						if (foundName == true) {
							if (strOSName.startsWith("Windows")) {
								strTemp = "db2cmd /c /w /i db2 catalog tcpip node ";
								strTemp += strNodeName;
								strTemp += " remote ";
								strTemp += strHost;
								strTemp += " server ";
								strTemp += strPort;
								strTemp += " ostype ";
								strTemp += strOSType;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								if (strOSType.equals("MVS")) {

									strTemp = "db2cmd /c /w /i db2 catalog dcs database ";
									strTemp += strDB;
									strTemp += " as ";
									strTemp += strDB;

									p = Runtime.getRuntime().exec(strTemp);
									if (p != null) {
										p.waitFor();
									}

									br = new DataInputStream(p
											.getInputStream());
									while ( (strTemp = br.readLine()) != null) {
										if (!strTemp.equals("")) {
											// Write to error dest
											if (_loggerError)
												logger.error(strTemp);
										}
									}
									br.close();
								}

								strTemp = "db2cmd /c /w /i db2 catalog database ";
								strTemp += strDB;
								strTemp += " as ";
								strTemp += listedDSName;
								strTemp += " at node ";
								strTemp += strNodeName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								strTemp = "db2cmd /c /w /i db2 catalog system odbc data source ";
								strTemp += listedDSName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();
							}
							else if (strOSName.startsWith("AIX") || strOSName.startsWith("SunOS")) {
								strTemp = "db2 catalog tcpip node ";
								strTemp += strNodeName;
								strTemp += " remote ";
								strTemp += strHost;
								strTemp += " server ";
								strTemp += strPort;
								strTemp += " ostype ";
								strTemp += strOSType;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								if (strOSType.equals("MVS")) {

									strTemp = "db2 catalog dcs database ";
									strTemp += strDB;
									strTemp += " as ";
									strTemp += strDB;

									p = Runtime.getRuntime().exec(strTemp);
									if (p != null) {
										p.waitFor();
									}

									br = new DataInputStream(p
											.getInputStream());
									while ( (strTemp = br.readLine()) != null) {
										if (!strTemp.equals("")) {
											// Write to error dest
											if (_loggerError)
												logger.error(strTemp);
										}
									}
									br.close();
								}

								strTemp = "db2 catalog database ";
								strTemp += strDB;
								strTemp += " as ";
								strTemp += listedDSName;
								strTemp += " at node ";
								strTemp += strNodeName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								strTemp = "db2 catalog system odbc data source ";
								strTemp += listedDSName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();
							}
							
							try{
								_dsJDBC.connect(strURL,"","" , "");
								_poolUID = "";
								_poolPWD = enDecrypt.encrypt("");			
							} catch(DKLogonFailure le1){
								throw new DKDatabaseLogonFailure(le1.getMessage(), 394, le1
										.errorState(), le1.errorCode());
							}							
						}
					}
					else {
						throw new DKDatabaseLogonFailure(le.getMessage(), 394, le
								.errorState(), le.errorCode());
					}
				}


				_dbSQLUID = "";

			}
			else if (searchCMBENV == false) {
				try{
					_dsJDBC.connect(strURL,_sqlUID,_sqlPWD , "");
					_poolUID = _sqlUID;
					_poolPWD = enDecrypt.encrypt(_sqlPWD);
				} catch(DKLogonFailure le){
					iRetCode = le.errorCode();
					if(iRetCode == -1013 || iRetCode == -1031) {
						if(lookupLater == true) {

							try {
								dkIterator li = ( (DKSequentialCollection) _ds
										.listDataSources()).createIterator();
								foundName = false;

								while ( (foundName == false) && li.more()) {
									srvdef = (DKServerDefFed) li.next();
									listedDSName = srvdef.getName();

									// perform ignore-case compare
									if (listedDSName.equalsIgnoreCase(poolName)) {
										schemaName = srvdef.getSchemaName()
												.toUpperCase();

										bFedSSO = srvdef.isSingleSignOn();
										boolean serverAuthentication = srvdef
												.isServerAuthentication();
										boolean remote = srvdef.isRemote();
										if (authSet == false) {
											_serverAuth = serverAuthentication;
											if (_serverAuth == true) {
												if (sqlUIDSet == true
														&& sqlPWDSet == true) {
													searchCMBENV = false;
												}
											}
										}

										if (remote) {
											strHost = srvdef.getHostName();
											strPort = String.valueOf(srvdef.getPortNumber());
											strDB = srvdef.getRemoteDatabase();
											strNodeName = srvdef.getNodeName();
											strOSType = srvdef.getOSType();
										}

										foundName = true;
									}
								} // end while
							}
							catch (DKException exp) {}
						} // search for Local Database

						if (foundName == true) {
							if (strOSName.startsWith("Windows")) {
								strTemp = "db2cmd /c /w /i db2 catalog tcpip node ";
								strTemp += strNodeName;
								strTemp += " remote ";
								strTemp += strHost;
								strTemp += " server ";
								strTemp += strPort;
								strTemp += " ostype ";
								strTemp += strOSType;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								if (strOSType.equals("MVS")) {

									strTemp = "db2cmd /c /w /i db2 catalog dcs database ";
									strTemp += strDB;
									strTemp += " as ";
									strTemp += strDB;

									p = Runtime.getRuntime().exec(strTemp);
									if (p != null) {
										p.waitFor();
									}

									br = new DataInputStream(p
											.getInputStream());
									while ( (strTemp = br.readLine()) != null) {
										if (!strTemp.equals("")) {
											// Write to error dest
											if (_loggerError)
												logger.error(strTemp);
										}
									}
									br.close();
								}

								strTemp = "db2cmd /c /w /i db2 catalog database ";
								strTemp += strDB;
								strTemp += " as ";
								strTemp += listedDSName;
								strTemp += " at node ";
								strTemp += strNodeName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								strTemp = "db2cmd /c /w /i db2 catalog system odbc data source ";
								strTemp += listedDSName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();
							}
							else if (strOSName.startsWith("AIX") || strOSName.startsWith("SunOS")) {
								strTemp = "db2 catalog tcpip node ";
								strTemp += strNodeName;
								strTemp += " remote ";
								strTemp += strHost;
								strTemp += " server ";
								strTemp += strPort;
								strTemp += " ostype ";
								strTemp += strOSType;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								if (strOSType.equals("MVS")) {

									strTemp = "db2 catalog dcs database ";
									strTemp += strDB;
									strTemp += " as ";
									strTemp += strDB;

									p = Runtime.getRuntime().exec(strTemp);
									if (p != null) {
										p.waitFor();
									}

									br = new DataInputStream(p
											.getInputStream());
									while ( (strTemp = br.readLine()) != null) {
										if (!strTemp.equals("")) {
											// Write to error dest
											if (_loggerError)
												logger.error(strTemp);
										}
									}
									br.close();
								}

								strTemp = "db2 catalog database ";
								strTemp += strDB;
								strTemp += " as ";
								strTemp += listedDSName;
								strTemp += " at node ";
								strTemp += strNodeName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								strTemp = "db2 catalog system odbc data source ";
								strTemp += listedDSName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();
							}
							
							try{
								_dsJDBC.connect(strURL,_sqlUID,_sqlPWD , "");
								_poolUID = _sqlUID;
								_poolPWD = enDecrypt.encrypt(_sqlPWD);				
							} catch(DKLogonFailure le1){
								throw new DKDatabaseLogonFailure(le1.getMessage(), 394, le1
										.errorState(), le1.errorCode());
							}
						}
					}
					else {
						throw new DKDatabaseLogonFailure(le.getMessage(), 394, le
								.errorState(), le.errorCode());
					}
				}
				
				_dbSQLUID = _sqlUID;

			}
			else {
				
				try{
					_dsJDBC.connect(strURL,userId,password , "");
					_poolUID = userId;
					_poolPWD = enDecrypt.encrypt(password);
					_dbSQLUID = userId;			
					_fFEDUIDSYSUID = true;
					
				} catch(DKLogonFailure le){
					iRetCode = le.errorCode();
					if(iRetCode == -1013 || iRetCode == -1031) {
						if(lookupLater == true) {

							try {
								dkIterator li = ( (DKSequentialCollection) _ds
										.listDataSources()).createIterator();
								foundName = false;

								while ( (foundName == false) && li.more()) {
									srvdef = (DKServerDefFed) li.next();
									listedDSName = srvdef.getName();

									// perform ignore-case compare
									if (listedDSName.equalsIgnoreCase(poolName)) {
										schemaName = srvdef.getSchemaName()
												.toUpperCase();

										bFedSSO = srvdef.isSingleSignOn();
										boolean serverAuthentication = srvdef
												.isServerAuthentication();
										boolean remote = srvdef.isRemote();
										if (authSet == false) {
											_serverAuth = serverAuthentication;
											if (_serverAuth == true) {
												if (sqlUIDSet == true
														&& sqlPWDSet == true) {
													searchCMBENV = false;
												}
											}
										}

										if (remote) {
											strHost = srvdef.getHostName();
											strPort = String.valueOf(srvdef.getPortNumber());
											strDB = srvdef.getRemoteDatabase();
											strNodeName = srvdef.getNodeName();
											strOSType = srvdef.getOSType();
										}

										foundName = true;
									}
								} // end while
							}
							catch (DKException exp) {}
						} // search for Local Database

						if (foundName == true) {
							if (strOSName.startsWith("Windows")) {
								strTemp = "db2cmd /c /w /i db2 catalog tcpip node ";
								strTemp += strNodeName;
								strTemp += " remote ";
								strTemp += strHost;
								strTemp += " server ";
								strTemp += strPort;
								strTemp += " ostype ";
								strTemp += strOSType;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								if (strOSType.equals("MVS")) {

									strTemp = "db2cmd /c /w /i db2 catalog dcs database ";
									strTemp += strDB;
									strTemp += " as ";
									strTemp += strDB;

									p = Runtime.getRuntime().exec(strTemp);
									if (p != null) {
										p.waitFor();
									}

									br = new DataInputStream(p
											.getInputStream());
									while ( (strTemp = br.readLine()) != null) {
										if (!strTemp.equals("")) {
											// Write to error dest
											if (_loggerError)
												logger.error(strTemp);
										}
									}
									br.close();
								}

								strTemp = "db2cmd /c /w /i db2 catalog database ";
								strTemp += strDB;
								strTemp += " as ";
								strTemp += listedDSName;
								strTemp += " at node ";
								strTemp += strNodeName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								strTemp = "db2cmd /c /w /i db2 catalog system odbc data source ";
								strTemp += listedDSName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();
							}
							else if (strOSName.startsWith("AIX") || strOSName.startsWith("SunOS")) {
								strTemp = "db2 catalog tcpip node ";
								strTemp += strNodeName;
								strTemp += " remote ";
								strTemp += strHost;
								strTemp += " server ";
								strTemp += strPort;
								strTemp += " ostype ";
								strTemp += strOSType;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								if (strOSType.equals("MVS")) {

									strTemp = "db2 catalog dcs database ";
									strTemp += strDB;
									strTemp += " as ";
									strTemp += strDB;

									p = Runtime.getRuntime().exec(strTemp);
									if (p != null) {
										p.waitFor();
									}

									br = new DataInputStream(p
											.getInputStream());
									while ( (strTemp = br.readLine()) != null) {
										if (!strTemp.equals("")) {
											// Write to error dest
											if (_loggerError)
												logger.error(strTemp);
										}
									}
									br.close();
								}

								strTemp = "db2 catalog database ";
								strTemp += strDB;
								strTemp += " as ";
								strTemp += listedDSName;
								strTemp += " at node ";
								strTemp += strNodeName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();

								strTemp = "db2 catalog system odbc data source ";
								strTemp += listedDSName;

								p = Runtime.getRuntime().exec(strTemp);
								if (p != null) {
									p.waitFor();
								}

								br = new DataInputStream(p.getInputStream());
								while ( (strTemp = br.readLine()) != null) {
									if (!strTemp.equals("")) {
										// Write to error dest
										if (_loggerError)
											logger.error(strTemp);
									}
								}
								br.close();
							}

							try {
								_dsJDBC.connect(strURL,userId,password , "");
								_poolUID = userId;
								_poolPWD = enDecrypt.encrypt(password);
								_dbSQLUID = userId;			
								_fFEDUIDSYSUID = true;
							}
							catch (DKLogonFailure e) {}
						}
					}
				}
				
				if (_dsJDBC.isConnected() == false) {
					if (searchCMBENV == true) {

						BufferedReader in = null;
						URL fedEnvURL = null;
						String inLine = null;

						String user = "";
						String pwd = "";

						PBase64 base = null;

						if (!_strFedEnvURL.equals("")) {// Get FedConnections from
							// URL
							fedEnvURL = new URL(_strFedEnvURL);

							try{
								in = new BufferedReader(
										new InputStreamReader(fedEnvURL
												.openStream()));

								while ( (inLine = in.readLine()) != null) {
									PParseSeparatedString ds = null;
									String dsName = "";

									dsName = inLine.substring(0, inLine.indexOf('='));

									if( ("jdbc:db2:"+ dsName).equalsIgnoreCase(strURL)){
										inLine = inLine.substring(inLine.indexOf('=') +1);
										inLine = inLine.substring(1, inLine.length()-1);

										base = new PBase64();
										byte bEnv[] = null;
										bEnv = base.decode(inLine);
										String sEnv = new String(bEnv);

										ds = new PParseSeparatedString(sEnv, ';');
										user = ds.string(1);
										pwd = ds.string(2);

										_sqlUID = user;
										_sqlPWD = pwd;
									}
								}

								in.close();
							}
							catch(Exception e){
								// If that fails, try the configured file, then cmbfedenv.ini
								try {
									in = new BufferedReader( new FileReader(_strFedEnvFile));

									while ( (inLine = in.readLine()) != null) {
										PParseSeparatedString ds = null;
										String dsName = "";

										dsName = inLine.substring(0, inLine.indexOf('='));

										if( ("jdbc:db2:"+ dsName).equalsIgnoreCase(strURL)){
											inLine = inLine.substring(inLine.indexOf('=') +1);
											inLine = inLine.substring(1, inLine.length()-1);

											base = new PBase64();
											byte bEnv[] = null;
											bEnv = base.decode(inLine);
											String sEnv = new String(bEnv);

											ds = new PParseSeparatedString(sEnv, ';');
											user = ds.string(1);
											pwd = ds.string(2);

											_sqlUID = user;
											_sqlPWD = pwd;
										}
									}

									in.close();
								}
								catch(Exception e1){
									if (_strFedEnvFile.equals("cmbfedenv.ini")) {
										throw e1;
									}
									in = new BufferedReader( new FileReader("cmbfedenv.ini"));

									while ( (inLine = in.readLine()) != null) {
										PParseSeparatedString ds = null;
										String dsName = "";

										dsName = inLine.substring(0, inLine.indexOf('='));

										if( ("jdbc:db2:"+ dsName).equalsIgnoreCase(strURL)){
											inLine = inLine.substring(inLine.indexOf('=') +1);
											inLine = inLine.substring(1, inLine.length()-1);

											base = new PBase64();
											byte bEnv[] = null;
											bEnv = base.decode(inLine);
											String sEnv = new String(bEnv);

											ds = new PParseSeparatedString(sEnv, ';');
											user = ds.string(1);
											pwd = ds.string(2);

											_sqlUID = user;
											_sqlPWD = pwd;
										}
									}

									in.close();
								}
							}
						}

						else if (!_strFedEnvFile.equals("")) {

							try{
								in = new BufferedReader( new FileReader(_strFedEnvFile));

								while ( (inLine = in.readLine()) != null) {
									PParseSeparatedString ds = null;
									String dsName = "";

									dsName = inLine.substring(0, inLine.indexOf('='));

									if( ("jdbc:db2:"+ dsName).equalsIgnoreCase(strURL)){
										inLine = inLine.substring(inLine.indexOf('=') +1);
										inLine = inLine.substring(1, inLine.length()-1);

										base = new PBase64();
										byte bEnv[] = null;
										bEnv = base.decode(inLine);
										String sEnv = new String(bEnv);

										ds = new PParseSeparatedString(sEnv, ';');
										user = ds.string(1);
										pwd = ds.string(2);

										_sqlUID = user;
										_sqlPWD = pwd;
									}
								}

								in.close();
							}
							catch(Exception e){
								// If that fails, try cmbfedenv.ini
								if (_strFedEnvFile.equals("cmbfedenv.ini")) {
									throw e;
								}
								in = new BufferedReader( new FileReader("cmbfedenv.ini"));

								while ( (inLine = in.readLine()) != null) {
									PParseSeparatedString ds = null;
									String dsName = "";

									dsName = inLine.substring(0, inLine.indexOf('='));

									if( ("jdbc:db2:"+ dsName).equalsIgnoreCase(strURL)){
										inLine = inLine.substring(inLine.indexOf('=') +1);
										inLine = inLine.substring(1, inLine.length()-1);

										base = new PBase64();
										byte bEnv[] = null;
										bEnv = base.decode(inLine);
										String sEnv = new String(bEnv);

										ds = new PParseSeparatedString(sEnv, ';');
										user = ds.string(1);
										pwd = ds.string(2);

										_sqlUID = user;
										_sqlPWD = pwd;
									}
								}

								in.close();
							}
						}
					}
					iRetCode = 0;
					try {
						_dsJDBC.connect(strURL,_sqlUID,_sqlPWD , "");
						_poolUID = _sqlUID;
						_poolPWD = enDecrypt.encrypt(_sqlPWD);
					}
					catch (DKLogonFailure le2) {
						throw new DKDatabaseLogonFailure(le2.getMessage(), 394, le2
								.errorState(), le2.errorCode());
					}
					
					_dbSQLUID = _sqlUID;
				}
			}
		}
		catch(DKDatabaseLogonFailure sqlEx) {
			sqlEx.errorCode();
			throw new DKDatabaseLogonFailure(sqlEx.getMessage(), 394,
					sqlEx.errorState(), sqlEx.errorCode());
		}
		catch (DKLogonFailure le3) {
			if (_dsJDBC.isConnected()) {
				_dsJDBC.rollback();
				_dsJDBC.disconnect();
			}
			throw le3;
		}
		catch (DKDatastoreAccessError dae) {
			if (_dsJDBC.isConnected()) {
				_dsJDBC.rollback();
				_dsJDBC.disconnect();
			}
			throw dae;
		}

		if (_fFEDUIDSYSUID) {
			if (!nPwd.equals("")) {
				_dsJDBC.rollback();
				_dsJDBC.disconnect();

				// error
				String message = DKMessageFed
						.getMessage(2675);
				throw new DKUsageError(message, 2675);
			}
		}
		else {
			if (_serverAuth) {
				if (sqlUIDSet == false && sqlPWDSet == false) {
					if (!password.equals("")) {
						if (userId.equalsIgnoreCase(_sqlUID)) {
							if (!password.equalsIgnoreCase(_sqlPWD)) {
								_dsJDBC.rollback();
								_dsJDBC.disconnect();

								String message = DKMessage.getMessage(464);
								throw new DKLogonFailure(message, 464);
							}
						}
					}
				}
			}
		}

		if (schemaName.equals("")) {
			// error
			String message = DKMessage.getMessage(587);
			throw new DKUsageError(message, 587);
		}

		if (!schemaName.equals("")) {
			_schemaName = schemaName.toUpperCase();
		}
		if (_schemaName != null && _schemaName.length() != 0) {
			// update SQLID we are using
			String quotedSchemaName = _schemaName.replace("'", "''");
			_updateDB("SET PATH = " + "SYSIBM, SYSFUN, '" + quotedSchemaName + "'");
			_dsJDBC.commit();

			_updateDB("SET CURRENT SQLID " + "='" + quotedSchemaName + "'");
			_dsJDBC.commit();
		}

		_handle = connection();

		_fedHandle.setTraceLevel(traceLevel);

		_username = userId;
		logon(userId, password, nPwd, poolName);
		_username = userId;

		if (_username.equals("")) {
			_username = _fedHandle.getDBUserName();
		}
		_dsName = strURL;
	}

}

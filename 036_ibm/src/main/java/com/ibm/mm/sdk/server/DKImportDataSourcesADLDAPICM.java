package com.ibm.mm.sdk.server;

import com.ibm.jsse.JSSEProvider;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkImportDataSources;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.security.Security;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;

/**
 * Keeps data source definitions as serviceConnectionPoint entries under "CN=IBM ICM
 * Services,CN=System". That container sits below the optional organization and the configured root
 * DN.
 */
public class DKImportDataSourcesADLDAPICM implements dkImportDataSources,
		DKMessageId, Serializable {
	// methods dkImportDataSources interface.

	/**
	 * Not supported by this implementation; always throws a DKUsageError.
	 * 
	 * @param parms
	 *            NVPairs
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 * 
	 */
	public DKNVPair[] preCondition(DKNVPair[] parms) throws DKException,
			Exception {
		// Message 341 is followed by the class and method name. This method never returns
		// normally.
		String msg = DKMessage.getMessage(341);

		String message = msg + getClass().getName() + ".preCondition ";
		int rc = 341;

		throw new DKUsageError(message, rc);

	} // end preCondition

	/**
	 * Not supported by this implementation; always throws a DKUsageError.
	 * 
	 * @param parms
	 *            NVPairs
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 * 
	 */
	public DKNVPair[] postCondition(DKNVPair[] parms) throws DKException,
			Exception {
		String msg = DKMessage.getMessage(341);

		String message = msg + getClass().getName() + ".postCondition ";
		int rc = 341;

		throw new DKUsageError(message, rc);
	} // postCondition

	/**
	 * Parses the optional LDAPORG parameter and loads the LDAP connection
	 * settings from the cmbcmenv resource bundle.
	 * 
	 * @param parms
	 *            is a String.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 * 
	 */
	public void setConfiguration(String parms) throws DKException, Exception {
		// parms must not be null. An empty string skips LDAPORG parsing and leaves _org as set by
		// any earlier call.
		PParseSeparatedString stringParser = null;
		int tokenNumV16 = 0;

		// Validate that valid a parameter specified for LDAPORG
		// If specified parameter is validated, then retrieve the parameter
		// specified.
		if (!parms.equals("")) {
			stringParser = new PParseSeparatedString(parms, ';');
			tokenNumV16 = stringParser.tokenStringNumber("LDAPORG");
			// A token number of 0 is treated as LDAPORG being absent.
			if (tokenNumV16 != 0) {
				_org = stringParser.tokenString(tokenNumV16).value();
				int devLen = _org.length();

				if (devLen > 0) {
					if (_org.charAt(0) != '(') {
						String msg = DKMessage.getMessage(303);
						msg = msg + " [";
						msg = msg + _org;
						msg = msg + "]";
						throw new DKUsageError(msg, 303);
					}

					// A lone "(" has length 1, passes the first check, and fails here.
					if (_org.charAt(devLen - 1) != ')') {
						String msg = DKMessage.getMessage(303);
						msg = msg + " [";
						msg = msg + _org;
						msg = msg + "]";
						throw new DKUsageError(msg, 303);
					}

					// Both parentheses are required and are removed before trimming, e.g. "(
					// OU=Sales )" becomes "OU=Sales". An empty LDAPORG value skips the checks and
					// leaves _org empty.
					_org = _org.substring(1, devLen - 1);
					_org = _org.trim();
				}
			}
		}

		try {
			// Every key below must exist in cmbcmenv, including ones used nowhere else. The first
			// missing key ends the method with DKUsageError 303 before _env is touched.
			ResourceBundle rb = ResourceBundle.getBundle("cmbcmenv");
			_strContextFact = rb.getString("LDAP_INITIAL_CONTEXT_FACTORY");
			_strServerType = rb.getString("LDAP_SERVER_TYPE");
			_strProvURL = rb.getString("LDAP_PROVIDER_URL");
			_strRef = rb.getString("LDAP_REFERRAL");
			_strSecAuth = rb.getString("LDAP_SECURITY_AUTHENTICATION");
			_strSecPrin = rb.getString("LDAP_SECURITY_PRINCIPAL");
			_strSecCred = rb.getString("LDAP_SECURITY_CREDENTIALS");
			_strRootDN = rb.getString("LDAP_ROOT_DN");
			_strSrchScope = rb.getString("LDAP_SEARCH_SCOPE");
			_strSecProtocol = rb.getString("LDAP_SECURITY_PROTOCOL");
			_strPort = rb.getString("LDAP_PORT");

			if (_strPort != null) {
				if (!_strPort.equals("")) {
					_strProvURL = _strProvURL.trim() + ":";
					_strProvURL = _strProvURL + _strPort;
				}
			}

		} catch (MissingResourceException e) {
			throw new DKUsageError(e.getMessage(), 303);
		}

		_env.put(Context.INITIAL_CONTEXT_FACTORY, _strContextFact.trim());
		_env.put(Context.PROVIDER_URL, _strProvURL.trim());
		_env.put(Context.REFERRAL, _strRef.trim());

		_env.put(Context.SECURITY_AUTHENTICATION, _strSecAuth.trim());
		_env.put(Context.SECURITY_PRINCIPAL, _strSecPrin.trim());

		String tmpStr1 = null;
		byte[] decStr = null;
		PBase64 b64 = null;
		PEnDeCrypt crypt = null;

		// The stored credentials are wrapped in delimiters, Base64 encoded
		// and encrypted
		int len = _strSecCred.length();
		// The stored credential carries one delimiter character at each end, which is cut off
		// before decoding. A value shorter than two characters makes substring throw
		// StringIndexOutOfBoundsException, which is not mapped to DKUsageError.
		_strSecCred = _strSecCred.substring(1, len - 1);

		crypt = new PEnDeCrypt();
		b64 = new PBase64();
		// The order must stay strip, Base64 decode, then decrypt. The decoded bytes become a
		// String in the platform default charset before decryption.
		decStr = b64.decode(_strSecCred);

		tmpStr1 = new String(decStr);
		tmpStr1 = crypt.decrypt(tmpStr1);
		_strSecCred = tmpStr1;

		_env.put(Context.SECURITY_CREDENTIALS, _strSecCred.trim());

		if (_strSecProtocol != null) {
			_strSecProtocol = _strSecProtocol.trim();

			// Only a value of "ssl" in any case enables SSL. The trimmed value is what goes into
			// the environment.
			if (_strSecProtocol.equalsIgnoreCase("ssl")) {
				// Security.addProvider ignores a provider that is already installed and returns
				// -1, so repeated setConfiguration calls do not stack providers.
				_env.put(Context.SECURITY_PROTOCOL, _strSecProtocol);

				// add JSSE security provider into Java security provider list
				Security.addProvider(new JSSEProvider());

				// Create the property object
				Properties prop = null;

				// This changes the JVM-wide system properties, so every later SSL connection in
				// the process uses this trust store, not just LDAP. With java.home "/opt/java" and
				// separator "/", the result is "/opt/java/lib/security/cacerts".
				prop = System.getProperties();
				Object osPOfSep = null;
				osPOfSep = prop.get("file.separator");

				String osSep = "";
				osSep = osPOfSep.toString();

				Object osP = null;
				osP = prop.get("java.home");

				String strTrustStore = "";
				strTrustStore = osP.toString() + osSep + "lib" + osSep
						+ "security" + osSep + "cacerts";
				prop.put("javax.net.ssl.trustStore", strTrustStore);

				// Set trusted store values into system
				System.setProperties(prop);
			}
		}

	} // end setConfiguration

	/**
	 * Creates the LDAP context container object.
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 * 
	 */
	public void createContext() throws DKException, Exception {
		DirContext ctx = null;
		try {
			// Each method opens its own context from _env, so setConfiguration must have run
			// first.
			ctx = new InitialDirContext(_env);

			// Create the objectclass to be assigned to the new container
			String CMB_ObjectClass = "CN=IBM ICM Services,CN=System";
			// The argument true makes attribute ids case-insensitive.
			Attributes container = new BasicAttributes(true);
			Attribute objclass = new BasicAttribute("objectClass");
			objclass.add("top");
			objclass.add("container");

			// Assign the objectclass attribute to the container
			container.put(objclass);

			String strSrchBase = _strRootDN.trim();

			// The organization is prepended to the root DN. With "OU=Sales" and
			// "DC=example,DC=com", the container becomes "CN=IBM ICM
			// Services,CN=System,OU=Sales,DC=example,DC=com".
			if (!_org.equals(""))
				strSrchBase = _org + "," + strSrchBase;

			// Create the container
			ctx.createSubcontext(CMB_ObjectClass + "," + strSrchBase,
					container).close();

			ctx.close();

		} catch (NamingException e) {
			String err_msg = e.getExplanation();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKUsageError(e.getMessage(), 303);
		} finally {
			closeCtx(ctx);
		}
	}

	/**
	 * Deletes the LDAP context container object.
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 * 
	 */
	public void delContext() throws DKException, Exception {
		DirContext ctx = null;
		try {
			ctx = new InitialDirContext(_env);

			String CMB_ObjectClass = "CN=IBM ICM Services,CN=System";

			String strSrchBase = _strRootDN.trim();

			if (!_org.equals(""))
				strSrchBase = _org + "," + strSrchBase;

			// Remove the container
			ctx.unbind(CMB_ObjectClass + "," + strSrchBase);
			ctx.close();

		} catch (NamingException e) {
			String err_msg = e.getExplanation();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKUsageError(e.getMessage(), 303);
		} finally {
			closeCtx(ctx);
		}
	}

	/**
	 * Creates an AD LDAP Data Source
	 * 
	 * @parm - String name - Data source name
	 * @parm - String repType - Repository type
	 * @parm - String schemaName - Database schema name
	 * @parm - String dbauthtype - Database Authentication Type
	 * @parm - String sso - Single Sign-on. "T" for true
	 * @parm - String remote - Remote server. "T" for true; only then are the
	 *       remaining parameters stored
	 * 
	 * @exception - DKException and Exception
	 * 
	 */
	public void createDataSource(String name, String repType,
			String schemaName, String dbauthtype, String sso, String remote,
			String hostName, String port, String dbName, String nodeName,
			String osType) throws DKException, Exception {

		String ODBC_ObjectClass = "CN=IBM ICM Services,CN=System";
		String bindingInfo = "";
		DirContext ctx = null;

		try {
			// The key names and the ';' separator must match what listDataSources parses. A value
			// containing ';' would split into a separate token when read back.
			bindingInfo = "REP=" + repType;
			bindingInfo = bindingInfo + ";SCHEMA=" + schemaName;
			bindingInfo = bindingInfo + ";DBAUTH=" + dbauthtype;
			bindingInfo = bindingInfo + ";SSO=" + sso;

			// remote must not be null. The RS, HN, PR, RDB, NN and OS keys are written only for
			// "T", matching the check in listDataSources.
			if (remote.equals("T")) {
				bindingInfo = bindingInfo + ";RS=" + remote;
				bindingInfo = bindingInfo + ";HN=" + hostName;
				bindingInfo = bindingInfo + ";PR=" + port;
				bindingInfo = bindingInfo + ";RDB=" + dbName;
				bindingInfo = bindingInfo + ";NN=" + nodeName;
				bindingInfo = bindingInfo + ";OS=" + osType;
			}

			ctx = new InitialDirContext(_env);

			String strSrchBase = "";
			Attributes envElemAttrs = new BasicAttributes(true);
			Attribute objclass = new BasicAttribute("objectClass");
			objclass.add("top");
			objclass.add("leaf");
			objclass.add("connectionPoint");
			objclass.add("serviceConnectionPoint");
			envElemAttrs.put(objclass);

			envElemAttrs.put("name", name);
			envElemAttrs.put("serviceBindingInformation", bindingInfo);

			strSrchBase = _strRootDN.trim();

			if (!_org.equals(""))
				strSrchBase = _org + "," + strSrchBase;

			// The name goes into the DN as given, so it must not contain DN special characters
			// such as ','.
			String strEnvObject = ODBC_ObjectClass + "," + strSrchBase;
			envElemAttrs.put("distinguishedName", "CN=" + name + "," + strEnvObject);

			ctx.createSubcontext(
					"CN=" + name + "," + strEnvObject, envElemAttrs).close();

			ctx.close();

		} catch (NamingException e) {
			String err_msg = e.getExplanation();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKUsageError(e.getMessage(), 303);
		} finally {
			closeCtx(ctx);
		}
	} // end createDataSource

	/**
	 * Deletes an AD LDAP Data Source
	 * 
	 * @parm - String icmSCPSearch - Data source name
	 * 
	 * @exception - DKException and Exception
	 * 
	 */
	public void delDataSource(String icmSCPSearch) throws DKException,
			Exception {

		String ODBC_ObjectClass = "CN=IBM ICM Services,CN=System";

		DirContext ctx = null;
		try {

			ctx = new InitialDirContext(_env);

			String strSrchBase = "";

			strSrchBase = _strRootDN.trim();

			if (!_org.equals(""))
				strSrchBase = _org + "," + strSrchBase;

			String strEnvObject = ODBC_ObjectClass + "," + strSrchBase;

			ctx.unbind("CN=" + icmSCPSearch + "," + strEnvObject);
			ctx.close();

		} catch (NamingException e) {
			String err_msg = e.getExplanation();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKUsageError(e.getMessage(), 303);
		} finally {
			closeCtx(ctx);
		}
	}

	/**
	 * Check to see if the DataSource Namespace exists
	 * 
	 * @parm - None
	 * 
	 * @return - Boolean
	 * @exception - DKException and Exception
	 * 
	 */
	public boolean contextFound() throws DKException, Exception {
		String ODBC_ObjectClass = "CN=IBM ICM Services,CN=System";
		// Any NamingException, a connection failure included, yields false. Only a successful
		// lookup returns true.
		boolean contextExists = false;
		String strSrchBase = "";
		DirContext ctx = null;

		try {
			ctx = new InitialDirContext(_env);

			strSrchBase = _strRootDN.trim();

			if (!_org.equals(""))
				strSrchBase = _org + "," + strSrchBase;

			strSrchBase = ODBC_ObjectClass + "," + strSrchBase;

			strSrchBase = strSrchBase.trim();

			DirContext srvObj = (DirContext) ctx.lookup(strSrchBase);
		
			contextExists = true;
			srvObj.close();
			ctx.close();

		} catch (NamingException e) {
		} finally {
			closeCtx(ctx);
		}

		return (contextExists);

	} // end contextFound()

	/**
	 * lists all AD Data Sources
	 * 
	 * @parm - None
	 * 
	 * @return dkCollection
	 * @exception DKException
	 *                and Exception
	 * 
	 */
	public dkCollection listDataSources() throws DKException, Exception {
		DKSequentialCollection servers = new DKSequentialCollection();
		String dname = "";
	
		String _strEnvFilter = "(objectClass=serviceConnectionPoint)";
		// An empty name makes the search start at srvObj itself.
		String _strMatchAttr = "";
		String ODBC_ObjectClass = "CN=IBM ICM Services,CN=System";
		DirContext ctx = null;
		DirContext srvObj = null;
		NamingEnumeration listEnum = null;

		try {
			ctx = new InitialDirContext(_env);

			String strSrchBase = _strRootDN.trim();

			if (!_org.equals(""))
				strSrchBase = _org + "," + strSrchBase;

			strSrchBase = ODBC_ObjectClass + "," + strSrchBase;

			strSrchBase = strSrchBase.trim();

			srvObj = (DirContext) ctx.lookup(strSrchBase);

			SearchControls ctls = new SearchControls();
			// Subtree scope also finds entries nested below the container.
			ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);

			listEnum = srvObj.search(_strMatchAttr,
					_strEnvFilter, ctls);

			DKServerDefICM icm = null;
			String schemaName = "";
			String repType = "";
			Attributes sident = null;
			String dat1 = "";
			String sso = "";
			String remote = "";
			String hostName = "";
			String uid = "";
			int port = 0;
			String dbName = "";
			String nodeName = "";
			String osType = "";
			String dbauthType = "";
			PParseSeparatedString stringParser = null;
			int tokenNum = 0;
			String tokenValue = "";
			// Specify the ids of the attributes to return
			String[] attrS = { "name", "serviceBindingInformation" };

			while (listEnum.hasMore()) {
				NameClassPair sr = (NameClassPair) listEnum.next();

				// Relative names are resolved against the search base
				if (sr.isRelative()) {
					sident = srvObj.getAttributes(sr.getName(), attrS);
				} else {
					sident = ctx.getAttributes(sr.getName(), attrS);
				}

				Attribute objclass = sident.get("name");

				// Entries without a name attribute are skipped. An entry that has a name must also
				// carry serviceBindingInformation.
				if (objclass != null) { // name attribute is present
					icm = new DKServerDefICM((dkDatastore) null);
					// Each entry is parsed on its own
					schemaName = repType = dbauthType = sso = remote = "";
					hostName = dbName = nodeName = osType = "";
					port = 0;
					// get the db name
					dname = (String) (objclass.get());

					// get the service binding information
					objclass = sident.get("serviceBindingInformation");
					dat1 = (String) objclass.get();

					if (!dat1.equals("")) {
						// Parse the registry for unique fields
						stringParser = new PParseSeparatedString(dat1, ';');
						tokenNum = stringParser.tokenStringNumber("REP");
						if (tokenNum != 0) {
							tokenValue = stringParser.tokenString(tokenNum)
									.value();
							uid = tokenValue;
							if (uid.length() > 0) // rep type specified
							{
								repType = uid;
							}
						}
						// Parse the registry for SCHEMA unique fields
						tokenNum = stringParser
								.tokenStringNumber("SCHEMA");
						if (tokenNum != 0) {
							tokenValue = stringParser.tokenString(tokenNum)
									.value();
							uid = tokenValue;
							if (uid.length() > 0) // schemaName specified
							{
								schemaName = uid;
							}
						}

						// Parse the registry for DBAUTH unique fields
						tokenNum = stringParser.tokenStringNumber("DBAUTH");
						if (tokenNum != 0) {
							tokenValue = stringParser.tokenString(tokenNum)
									.value();
							uid = tokenValue;
							if (uid.length() > 0) // dbauthtype specified
							{
								dbauthType = uid;
							}
						}
						// Parse the registry for SSO unique fields
						tokenNum = stringParser.tokenStringNumber("SSO");
						if (tokenNum != 0) {
							tokenValue = stringParser.tokenString(tokenNum)
									.value();
							uid = tokenValue;
							if (uid.length() > 0) // SSO flag specified
							{
								sso = uid;
							}
						}

						// Parse the registry for REMOTE unique fields
						tokenNum = stringParser.tokenStringNumber("RS");
						if (tokenNum != 0) {
							tokenValue = stringParser.tokenString(tokenNum)
									.value();
							uid = tokenValue;
							if (uid.length() > 0) // Remote flag specified
							{
								remote = uid;
							}
						}

						// Parse the registry for hostName unique fields
						tokenNum = stringParser.tokenStringNumber("HN");
						if (tokenNum != 0) {
							tokenValue = stringParser.tokenString(tokenNum)
									.value();
							uid = tokenValue;
							if (uid.length() > 0) // hostName specified
							{
								hostName = uid;
							}
						}

						// Parse the registry for port unique fields
						tokenNum = stringParser.tokenStringNumber("PR");
						if (tokenNum != 0) {
							tokenValue = stringParser.tokenString(tokenNum)
									.value();
							uid = tokenValue;
							if (uid.length() > 0) // Port specified
							{
								// A non-numeric PR value throws NumberFormatException, which is
								// not caught here.
								if (!uid.equals(""))
									port = Integer.parseInt(uid, 10);
							}
						}

						// Parse the registry for Database name fields
						tokenNum = stringParser.tokenStringNumber("RDB");
						if (tokenNum != 0) {
							tokenValue = stringParser.tokenString(tokenNum)
									.value();
							uid = tokenValue;
							if (uid.length() > 0) // dbName specified
							{
								dbName = uid;
							}
						}

						// Parse the registry for nodeName unique fields
						tokenNum = stringParser.tokenStringNumber("NN");
						if (tokenNum != 0) {
							tokenValue = stringParser.tokenString(tokenNum)
									.value();
							uid = tokenValue;
							if (uid.length() > 0) // NodeName specified
							{
								nodeName = uid;
							}
						}

						// Parse the registry for OS type unique fields
						tokenNum = stringParser.tokenStringNumber("OS");
						if (tokenNum != 0) {
							tokenValue = stringParser.tokenString(tokenNum)
									.value();
							uid = tokenValue;
							if (uid.length() > 0) // OS Type specified
							{
								osType = uid;
							}
						}
					}

					icm.setName(dname);
					icm.setSchemaName(schemaName);
					icm.setRepositoryType(repType);

					// Only exactly "T" turns single sign-on on. Any other value, empty included,
					// turns it off.
					if (sso.equals("T")) {
						icm.setSingleSignOn(true);

					} else {
						icm.setSingleSignOn(false);
					}

					// Only "C" turns server authentication off. Any other value, empty included,
					// turns it on.
					if (dbauthType.equals("C")) {
						icm.setServerAuthentication(false);
					} else
						icm.setServerAuthentication(true);

					// Remote details are applied only when RS is "T", matching what
					// createDataSource writes.
					if (remote.equals("T")) {
						icm.setRemote(true);
						icm.setHostName(hostName);
						icm.setPortNumber(port);
						icm.setRemoteDatabase(dbName);
						icm.setNodeName(nodeName);
						icm.setOSType(osType);
					} else {
						icm.setRemote(false);
					}
					
					servers.addElement(icm);
				}
			}

			srvObj.close();
			ctx.close();

		} catch (NamingException e) {
			String err_msg = e.getExplanation();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			// Naming failures are logged, then rethrown as DKUsageError 303 carrying the original
			// message.
			throw new DKUsageError(e.getMessage(), 303);
		} finally {
			closeEnum(listEnum);
			closeCtx(srvObj);
			closeCtx(ctx);
		}
		return servers;

	} // end listDataSources

	/**
	 * lists all AD LDAP Data Sources
	 * 
	 * @parm - None
	 * 
	 * @return - String Array
	 * @exception - DKException and Exception
	 * 
	 */
	public String[] listDataSourceNames() throws DKException, Exception {
		dkIterator iterator = null;
		String[] srcs = null;
		dkServerDef tempServer = null;
		int count = 0;

		DKSequentialCollection servers = (DKSequentialCollection) listDataSources();
		// The array has one slot per data source, filled in the collection's iteration order. It
		// is empty when none are found.
		srcs = new String[servers.cardinality()];

		iterator = servers.createIterator();
		while (iterator.more()) {
			tempServer = (dkServerDef) iterator.next();
			srcs[count] = tempServer.getName();
			count++;
		} // endwhile	

		return srcs;
	} // end listDataSourceNames

	// non-API methods and fields
	static void closeCtx(DirContext c) {
		if (c != null) {
			try {
				c.close();
			} catch (NamingException e) {
			}
		}
	}

	private static void closeEnum(NamingEnumeration en) {
		if (en != null) {
			try {
				en.close();
			} catch (NamingException e) {
			}
		}
	}

	private String _org = "";
	private String _strContextFact = "";
	private String _strServerType = "";
	private String _strProvURL = "";
	private String _strRef = "";
	private String _strSecAuth = "";
	private String _strSecPrin = "";
	private String _strSecCred = "";
	private String _strRootDN = "";
	private String _strSrchScope = "";
	private String _strSecProtocol = "";
	private String _strPort = "";
	/**
	 * Filled by setConfiguration and reused by every directory call. A later call overwrites the
	 * keys it sets.
	 */
	private Hashtable _env = new Hashtable();

	// Static fields/initializers
	private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\n"
			+ "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Vendor Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

} // end class DKImportDataSourcesADLDAPICM

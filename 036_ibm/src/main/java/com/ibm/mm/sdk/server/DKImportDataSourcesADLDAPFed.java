/*
 * Stores and reads data-source definitions as entries in an LDAP directory through JNDI.
 * setConfiguration must run first: it reads connection settings from the "cmbcmenv" resource
 * bundle, takes an optional organization from the config string, fills the shared _env table and
 * may switch the JVM to SSL. Every other method opens its own InitialDirContext from _env. Each
 * builds the federation container DN from a fixed two-RDN prefix, the optional organization and
 * the root DN. createContext and delContext add or remove that container, createDataSource and
 * delDataSource add or remove one serviceConnectionPoint entry under it, and listDataSources
 * parses those entries back into DKServerDefFed objects.
 */
package com.ibm.mm.sdk.server;

import com.ibm.jsse.JSSEProvider;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefFed;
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
 * Directory settings live in instance fields, so an instance must be configured with
 * setConfiguration before any directory call; until then _env is empty and _strRootDN is "".
 */
public class DKImportDataSourcesADLDAPFed implements dkImportDataSources, DKMessageId, Serializable
{
  /**
   * Every call throws DKUsageError with message 341 followed by the method name, so callers cannot
   * use this hook with this class.
   */
  public DKNVPair[] preCondition(DKNVPair[] input) throws DKException, java.lang.Exception
  {
	 throw new DKUsageError(DKMessage.getMessage(341) +
		getClass().getName() + ".preCondition ", 341 );
  }

  /**
   * Like preCondition, this always throws DKUsageError 341 naming the method.
   */
  public DKNVPair[] postCondition(DKNVPair[] input) throws DKException, java.lang.Exception
  {
	 throw new DKUsageError(DKMessage.getMessage(341) +
		getClass().getName() + ".postCondition ", 341 );
  }

  /**
   * configString must not be null because equals is called on it; an empty string skips the
   * LDAPORG parse and leaves _org unchanged, while the bundle settings are still loaded.
   */
  public void setConfiguration(String configString) throws DKException, java.lang.Exception
  {
    String token = null;
    int num = 0;
    int i = 0;
    String tokenStr = null;
    if(configString.equals("") == false) {
    	PParseSeparatedString pPSS = new PParseSeparatedString(configString, ';');

      	// The code treats 0 from tokenStringNumber as "token absent", so without LDAPORG the
      	// container sits directly under the root DN.
      	num = pPSS.tokenStringNumber("LDAPORG");
      	if (num != 0){
          _org = pPSS.tokenString(num).value();
          int orgLen = _org.length();
          if (orgLen > 0){
            // The LDAPORG value must be wrapped in parentheses; a value such as "OU=Sales" with no
            // '(' is rejected with error 303 that quotes the value in brackets.
            if (_org.charAt(0) != '(') {
              tokenStr = DKMessage.getMessage(303);
              tokenStr = tokenStr + " [";
              tokenStr = tokenStr + _org;
              tokenStr = tokenStr + "]";
              throw new DKUsageError(tokenStr, 303);
            }
            if (_org.charAt(orgLen-1) != ')') {
              tokenStr = DKMessage.getMessage(303);
              tokenStr = tokenStr + " [";
              tokenStr = tokenStr + _org;
              tokenStr = tokenStr + "]";
              throw new DKUsageError(tokenStr, 303);
            }
            // Drops the parentheses and surrounding blanks, e.g. "( OU=Sales )" becomes
            // "OU=Sales"; an empty value skips this block and leaves _org as it was.
            _org = _org.substring(1, orgLen-1);
            _org = _org.trim();
          }
        }	
    }
    String tConfigStr = null;
    try {
    	
      // All eleven keys are read with getString, so a bundle missing any one of them throws
      // MissingResourceException, which is rethrown as DKUsageError 303 carrying its message.
      java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle("cmbcmenv");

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

      if(_strPort != null && !_strPort.equals(""))
      {
	_strProvURL = _strProvURL.trim() + ":";
	_strProvURL = _strProvURL + _strPort;
      }
   } catch (MissingResourceException mre) {
		throw new DKUsageError(mre.getMessage(), 303);
     }

     //
     //Set up the environment for creating the initial context
     //
     _env.put(Context.INITIAL_CONTEXT_FACTORY, _strContextFact.trim());
     _env.put(Context.PROVIDER_URL, _strProvURL.trim());
     _env.put(Context.REFERRAL, _strRef.trim());
     _env.put(Context.SECURITY_AUTHENTICATION, _strSecAuth.trim());
     _env.put(Context.SECURITY_PRINCIPAL, _strSecPrin.trim());

     tokenStr = null;
     tConfigStr = null;

     /* Strip off the first and last characters	*/
     int len = _strSecCred.length();
     _strSecCred = _strSecCred.substring(1,len-1);
	PEnDeCrypt deCrypter = new PEnDeCrypt();
	PBase64 base64 = new PBase64();
	// The remaining text is Base64-decoded, turned into a String with the platform default
	// charset, and passed to decrypt; the result is what goes into SECURITY_CREDENTIALS.
	byte[] btokenStr = base64.decode(_strSecCred);
	_strSecCred = new String(btokenStr);
	_strSecCred =  deCrypter.decrypt(_strSecCred);

     _env.put(Context.SECURITY_CREDENTIALS, _strSecCred.trim());

	if (_strSecProtocol != null){ 
		_strSecProtocol = _strSecProtocol.trim();
		
		// SSL is chosen only when the protocol equals "ssl" ignoring case; any other value leaves
		// the connection settings without a security protocol.
		if (_strSecProtocol.equalsIgnoreCase("ssl") == true){
			_env.put(Context.SECURITY_PROTOCOL, _strSecProtocol);
			// Registers a JSSE provider with java.security.Security, which affects the whole JVM
			// rather than just this instance.
			Security.addProvider(new JSSEProvider());
		
			Properties p = System.getProperties();
			Object temp = p.get("java.home");
			tokenStr = p.get("file.separator").toString();

			// Builds the JRE's default trust store path, e.g. "/opt/java" with "/" gives
			// "/opt/java/lib/security/cacerts".
			tokenStr = temp.toString() + tokenStr + "lib" +
				tokenStr + "security" + tokenStr + "cacerts";

			p.put("javax.net.ssl.trustStore", tokenStr);
			// Setting javax.net.ssl.trustStore through the system properties is process-wide, so
			// other SSL users in the same JVM see the same trust store.
			System.setProperties(p);
		}
	}
    }

    /**
     * Creates the federation container entry with objectClass top and container, then closes both
     * the new subcontext and the connection; an existing entry or any other NamingException is
     * logged and rethrown as DKUsageError 303.
     */
    public void createContext() throws DKException, java.lang.Exception 
    {
     String fedData = "CN=IBM Fed Services,CN=System";
     String parent = "";
     
     try {
       DirContext ctx = new InitialDirContext(_env);

       // The true flag makes attribute IDs case-insensitive, so "objectClass" and "objectclass"
       // name the same attribute.
       Attributes attrs = new BasicAttributes(true); // Case ignore

       Attribute objclass = new BasicAttribute("objectClass");
       objclass.add("top");
       objclass.add("container");

       attrs.put(objclass);
	String org = _strRootDN.trim();
       // With _org "OU=Sales" and root "DC=example,DC=com" the container DN ends in
       // ",OU=Sales,DC=example,DC=com"; with no organization it ends in ",DC=example,DC=com".
       if (!_org.equals("")){
      	org = _org + "," + org;
       }
       fedData = fedData + "," + org;
       try {
         // The inner try makes sure the connection is closed even when createSubcontext fails; the
         // outer catch still sees that failure.
         ctx.createSubcontext(fedData, attrs).close();
       } finally {
         ctx.close();
       }
      } catch (NamingException ne) {
		parent = ne.getExplanation();
		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ne));
		throw new DKUsageError(ne.getMessage(), 303);
     }
  }

  /**
   * Removes the federation container entry by the same DN that createContext builds, so both calls
   * must use the same organization and root DN to address the same entry.
   */
  public void delContext() throws DKException, java.lang.Exception 
  {
     String fedData = "CN=IBM Fed Services,CN=System";
     String parent = "";
     try {
       DirContext ctx = new InitialDirContext(_env);
     	String org = _strRootDN.trim();
     	if (!_org.equals("")){
       	org = _org + "," + org;
      	}
		fedData = fedData + "," + org;
		try {
			// Errors from unbind, such as a missing entry or a refused delete, reach the outer
			// catch only after the finally block has closed the connection.
			ctx.unbind(fedData);
		} finally {
			ctx.close();
		}
     } catch (NamingException ne) {
     	parent = ne.getExplanation();
		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ne));
		throw new DKUsageError(ne.getMessage(), 303);
     }
  }

  /**
   * Stores one data source as a serviceConnectionPoint entry named CN=dsName under the container.
   * Its settings are packed into serviceBindingInformation as semicolon-separated KEY=value pairs,
   * the format listDataSources parses back, so values must not contain ';'.
   */
  public void createDataSource(String dsName,String dsType,String schemaName,String serverAuth,
					String singleSignOn, String useRemote, String hostName,
					String port, String remoteDB,
					String nodeName, String osType)
    throws DKException, java.lang.Exception {
     String dsFilter = "(objectClass=serviceConnectionPoint)";
	String fedData = "";
     String parent = "";
     String fedContainer = "CN=IBM Fed Services,CN=System";
	String servicesDN = "";

     try {
		String bindingInfo = "";
		// For example "ICM", "S1", "C", "F" give "REP=ICM;SCHEMA=S1;DBAUTH=C;SSO=F".
		bindingInfo = bindingInfo + "REP=" + dsType;
		bindingInfo = bindingInfo + ";SCHEMA=" + schemaName;
		bindingInfo = bindingInfo + ";DBAUTH=" + serverAuth;
		bindingInfo = bindingInfo + ";SSO=" + singleSignOn; 
			
		// useRemote must not be null; only the exact value "T" adds the RS, HN, PR, RDB, NN and OS
		// pairs, and any other value stores a local definition without them.
		if (useRemote.equals("T") == true){
			bindingInfo = bindingInfo + ";" + "RS=" + useRemote; 
			bindingInfo = bindingInfo + ";" + "HN=" + hostName; 
			bindingInfo = bindingInfo + ";" + "PR=" + port; 
			bindingInfo = bindingInfo + ";" + "RDB=" + remoteDB; 
			bindingInfo = bindingInfo + ";" + "NN=" + nodeName; 
			bindingInfo = bindingInfo + ";" + "OS=" + osType; 
		}

       DirContext ctx = new InitialDirContext(_env);

       Attributes attrs = new BasicAttributes(true); // Case ignore

       Attribute objclass = new BasicAttribute("objectClass");
       objclass.add("top");
       objclass.add("leaf");
       objclass.add("connectionPoint");
       objclass.add("serviceConnectionPoint");

       attrs.put(objclass);
       
       // The name attribute is what listDataSources reads back as the data source name, and
       // entries lacking it are skipped there.
       attrs.put("name", dsName);
       attrs.put("serviceBindingInformation", bindingInfo);

	String org = _strRootDN.trim();
       if (!_org.equals("")){
      	org = _org + "," + org;
       }
       fedContainer = fedContainer + "," + org;

       // The entry DN and the distinguishedName attribute are the same string, e.g. "CN=DS1,"
       // followed by the container DN.
       fedData = "CN=" + dsName + "," + fedContainer;
       attrs.put("distinguishedName", fedData);
       try {
         ctx.createSubcontext(fedData, attrs).close();
       } finally {
         ctx.close();
       }
      } catch (NamingException ne) {
	  	parent = ne.getExplanation();
		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ne));
		throw new DKUsageError(ne.getMessage(), 303);
     }
  }

  /**
   * Removes the entry for dsName under the container; the DN must match what createDataSource
   * built, so the organization and root DN must be the same.
   */
  public void delDataSource(String dsName) throws DKException, java.lang.Exception 
  {
     String dsFilter = "(objectClass=serviceConnectionPoint)";
     String fedData = "";
     String parent = "";
     String fedContainer = "CN=IBM Fed Services,CN=System";
     String servicesDN = "";
     try {
       DirContext ctx = new InitialDirContext(_env);
	servicesDN = "";
	String org = _strRootDN.trim();
       if (!_org.equals("")){
      	org = _org + "," + org;
       }
       fedContainer = fedContainer + "," + org;

       fedData = "CN=" + dsName + "," + fedContainer;
       try {
         ctx.unbind(fedData);
       } finally {
         ctx.close();
       }
      } catch (NamingException ne) {
			parent = ne.getExplanation();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ne));
			throw new DKUsageError(ne.getMessage(), 303);
     }
  }

  /**
   * Returns true only when the container DN can be looked up. Any NamingException, including
   * failure to connect or bind, is swallowed and gives false rather than an error.
   */
  public boolean contextFound() throws DKException, java.lang.Exception 
  {
     boolean rtnValue = false;
     
     String dsFilter = "(objectClass=serviceConnectionPoint)";
     String fedData = "";
     String fedContainer = "CN=IBM Fed Services,CN=System";
     String servicesDN = "";
     try {
       DirContext ctx = new InitialDirContext(_env);
	fedData = "";
	servicesDN = "";
	String org = _strRootDN.trim();
       if (!_org.equals("")){
      	org = _org + "," + org;
       }
       fedContainer = fedContainer + "," + org;

        servicesDN = fedContainer;

	servicesDN = servicesDN.trim();

	try {
	// The lookup result is cast to DirContext, and rtnValue is set only after that cast succeeds.
	DirContext fedCtx = (DirContext)ctx.lookup(servicesDN);
		
        rtnValue = true;

        fedCtx.close();
	} finally {
        ctx.close();
	}
      } catch (NamingException e) {
      }

    return (rtnValue);
  }
  
	/**
	 * Runs a subtree search for serviceConnectionPoint entries under the container and turns each
	 * one that has a name attribute into a DKServerDefFed. Directory errors are logged and
	 * rethrown as DKUsageError 303, and the finally block closes the search and both contexts on
	 * every path.
	 */
	public dkCollection listDataSources()
		throws DKException, java.lang.Exception 
	{
		DKSequentialCollection coll = new DKSequentialCollection();
     
    		String dsFilter = "(objectClass=serviceConnectionPoint)";

    		DirContext fedCtx = null;
    		DirContext ctx = null;
    		SearchControls srchScope = null;
    		NamingEnumeration srchEnum = null;
    		Attributes fedAttrs = null;
    		Attribute name = null;
    		Attribute srvcBindingAttr = null;
    		DKServerDefFed dsDef = null;
    		dkDatastore datastore = null;
    		// Only these two attributes are fetched per entry, which is all the parsing below
    		// reads.
    		String[] attrNames = {"name", "serviceBindingInformation"};
    		int num = 0;
    		String token = null;
    		String tStr = null;
    		String dsName = "";
		String repName = "";
		String schemaName = "";
		String dbAuth = "";
		String sso = "";
		String remote = "";
		String hostName = "";
		String remoteDB = "";
		String nodeName = "";
		String port = "";
		int portNumber = 0;
		String remoteDbName = "";
		String osType = "";
    		String parent = "";
    		String fedData = "";
    		String fedContainer = "CN=IBM Fed Services,CN=System";
		String servicesDN = "";
    		try {
       		ctx = new InitialDirContext(_env);
			fedData = "";
			servicesDN = "";
			String org = _strRootDN.trim();
       		if (!_org.equals("")){
      			org = _org + "," + org;
       		}
       		fedContainer = fedContainer + "," + org;

        		servicesDN = fedContainer;

			servicesDN = servicesDN.trim();

			fedCtx = (DirContext)ctx.lookup(servicesDN);

			srchScope = new SearchControls();
			srchScope.setSearchScope(SearchControls.SUBTREE_SCOPE);

        		srchEnum = fedCtx.search("", dsFilter, srchScope);

        		while (srchEnum.hasMore()) {
		  		NameClassPair result = (NameClassPair)srchEnum.next();
		  		// Search results are usually relative to fedCtx; a non-relative name is resolved
		  		// through the root connection instead.
		  		if(result.isRelative())
          			fedAttrs = fedCtx.getAttributes(result.getName(), attrNames);
		  		else
		  			fedAttrs = ctx.getAttributes(result.getName(), attrNames);

          		name = fedAttrs.get("name");
                	if (name != null) {
					dsDef = new DKServerDefFed(datastore);
					// Each entry is parsed on its own
					repName = schemaName = dbAuth = sso = remote = "";
					hostName = remoteDbName = nodeName = osType = "";
					portNumber = 0;
               		dsName = (String) name.get();
               		srvcBindingAttr = fedAttrs.get("serviceBindingInformation");
               		String bindingInfo = (String)srvcBindingAttr.get();
				if (!bindingInfo.equals("")){
                    PParseSeparatedString pPSS = new PParseSeparatedString(bindingInfo, ';');

                    // Each key is read the same way: an absent key or an empty value leaves the
                    // field at the "" (or 0) it was reset to for this entry.
                    num = pPSS.tokenStringNumber("REP");
                    if (num != 0){
                      token = pPSS.tokenString(num).value();
                      if (token.length() > 0) {
                        repName = token;
                      }
                    }

                    num = pPSS.tokenStringNumber("SCHEMA");
                    if (num != 0){
                      token = pPSS.tokenString(num).value();
                      if (token.length() > 0) {
                        schemaName = token;
                      }
                    }

                    num = pPSS.tokenStringNumber("DBAUTH");
                  if (num != 0){
                    token = pPSS.tokenString(num).value();
                    if (token.length() > 0) {
                      dbAuth = token;
                    }
                  }

                  num = pPSS.tokenStringNumber("SSO");
                  if (num != 0){
                    token = pPSS.tokenString(num).value();
                    if (token.length() > 0) {
                      sso = token;
                    }
                  }

                  num = pPSS.tokenStringNumber("RS");
                  if (num != 0){
                    token = pPSS.tokenString(num).value();
                    if (token.length() > 0) {
                      remote = token;
                    }
                  }

                  num = pPSS.tokenStringNumber("HN");
                  if (num != 0){
                    token = pPSS.tokenString(num).value();
                    if (token.length() > 0) {
                      hostName = token;
                    }
                  }

                  num = pPSS.tokenStringNumber("PR");
                  if (num != 0){
                    token = pPSS.tokenString(num).value();
                    if (token.length() > 0) {
                      tStr = token;
			    if (!tStr.equals("")){
          			    // PR is parsed as base-10, e.g. "50000" gives 50000; a non-numeric value
          			    // throws NumberFormatException, which the NamingException handler does not
          			    // catch.
          			    portNumber = Integer.parseInt(tStr,10);
                      }
                    }
                  }
			   
                  num = pPSS.tokenStringNumber("RDB");
                  if (num != 0){
                    token = pPSS.tokenString(num).value();
                    if (token.length() > 0) {
                      remoteDbName = token;
                    }
                  }

                  num = pPSS.tokenStringNumber("NN");
                  if (num != 0){
                    token = pPSS.tokenString(num).value();
                    if (token.length() > 0) {
                      nodeName = token;
                    }
                  }

                  num = pPSS.tokenStringNumber("OS");
                  if (num != 0){
                    token = pPSS.tokenString(num).value();
                    if (token.length() > 0) {
                      osType = token;
                    }
                  }
                }

                // An attribute is found, create a definition
                dsDef.setName(dsName);
                dsDef.setSchemaName(schemaName);
                dsDef.setRepositoryType(repName);
                // SSO maps only "T" to true; an absent or different value gives false.
                if(sso.equals("T"))
                  dsDef.setSingleSignOn(true);
                else
                  dsDef.setSingleSignOn(false);

                // DBAUTH "C" turns server authentication off; any other value, including an absent
                // key, leaves it on.
                if(dbAuth.equals("C"))
                  dsDef.setServerAuthentication(false);
                else
                  dsDef.setServerAuthentication(true);
		
                // The remote fields are copied only when RS is "T", matching createDataSource,
                // which writes them only in that case.
                if(remote.equals("T")){
                  dsDef.setRemote(true);
			 dsDef.setHostName(hostName);
                  dsDef.setPortNumber(portNumber);
                  dsDef.setRemoteDatabase(remoteDbName);
                  dsDef.setNodeName(nodeName);
                  dsDef.setOSType(osType);
			
                }
                else
                  dsDef.setRemote(false);
                		
                // Add the dsDef to the collection
                coll.addElement(dsDef);
              }
            }

            fedCtx.close();
            ctx.close();
          }
          catch (NamingException ne) {
				parent = ne.getExplanation();
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ne));
				throw new DKUsageError(ne.getMessage(), 303);
          }
          finally {
            // Closing in finally also covers the exception path; errors from close are ignored so
            // they do not hide the original result or exception.
            try {
              if (srchEnum != null)
                srchEnum.close();
              if (fedCtx != null)
                fedCtx.close();
              if (ctx != null)
                ctx.close();
            } catch (NamingException ce) {
            }
          }
          
		return coll;
    }

  /**
   * Builds the name array from listDataSources, so it makes the same directory search and throws
   * the same errors; no matching entries give a zero-length array.
   */
  public String[] listDataSourceNames()
		throws DKException, java.lang.Exception
  {
    String[] dataSourceNames = null;

    //
    // get a list of data source definitions from the server
    //
	int i = 0;
    DKSequentialCollection dataSourceDefColl =
    		(DKSequentialCollection) listDataSources();

    int sz = dataSourceDefColl.cardinality();
    // The array is sized from cardinality before iterating, and names fill it in the collection's
    // iteration order.
    dataSourceNames = new String[sz];

    dkIterator iter = dataSourceDefColl.createIterator();

    while (iter.more())
    {
      dkServerDef ds = (dkServerDef) iter.next();
      dataSourceNames[i++] = ds.getName();
    }

    return (dataSourceNames);
  }

  /***************************************************************************
   *                                                                         *
   * Internal Variables                                                      *
   *                                                                         *
   ***************************************************************************/
  
	private String _org = "";
	/**
	 * The next eleven fields hold raw values from the resource bundle, overwritten on each
	 * setConfiguration call.
	 */
	private String _strContextFact = "";
	private String _strServerType = "";
	/**
	 * Holds the provider URL, with ":" and the port appended when a port is configured.
	 */
	private String _strProvURL = "";
	private String _strRef = "";
	private String _strSecAuth = "";
	private String _strSecPrin = "";
	/**
	 * After setConfiguration this holds the decrypted credential, not the encoded text from the
	 * bundle.
	 */
	private String _strSecCred = "";
	/**
	 * The root DN is trimmed at each use and forms the tail of every DN this class builds.
	 */
	private String _strRootDN = "";
	private String _strSrchScope = "";
	private String _strSecProtocol = "";
	private String _strPort = "";
	/**
	 * The JNDI environment shared by every connection this class opens. Repeated setConfiguration
	 * calls overwrite its entries, but SECURITY_PROTOCOL is added only for SSL and nothing here
	 * removes it.
	 */
	private Hashtable _env = new Hashtable();

  private static final String copyright =
        "\n\nLicensed Materials - Property of Example Vendor\n" +
        "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
        "(C) Copyright Example Vendor Corp. 1998, 2004. " +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

}

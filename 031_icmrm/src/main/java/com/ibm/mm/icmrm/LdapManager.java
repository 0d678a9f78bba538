/*
 * Checks a user name and password against an LDAP directory through JNDI. The constructor fills a
 * per-instance environment table with defaults and copies settings from the shared
 * LdapConfiguration into fields. authenicate then calls populateEnv to move those settings into
 * the table. It binds with the configured account, searches for the user's entry to get its
 * distinguished name, and binds again as that name with the given password. A referral result
 * makes handleReferral send the second bind to another server. The table and the two contexts are
 * instance state that each authenicate call changes, which is why that method is synchronized.
 */
package com.ibm.mm.icmrm;

import com.ibm.jsse.JSSEProvider;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.security.Provider;
import java.security.Security;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class LdapManager {

    static final String copyright = "Licensed Materials-Property of IBM \n" +
            "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
            "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
            "US Government Users Restricted Rights - \n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
            "Contract with IBM Corporation\n";

    private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(LdapManager.class.getName());

    private String initialContextFactory = null;
    private String ldapUrl = null;
    private String ldapPort = null;
    private String referral = null;
    private String rootDn = null;
    private String searchScope = null;
    private String authenticationAttr = null;
    private String securityAuthentication = null;
    private String securityPrincipal = null;
    private String securityCredentials = null;
    /**
     * Only the value ssl, in any case, turns SSL on in populateEnv. This default keeps it off when
     * the file has no protocol entry.
     */
    private String securityProtocol = "none";
    private String serverType = null;
    /**
     * Each instance has its own table. The constructor creates it, and authenticate
     * puts the user's principal and password into it.
     */
    private Hashtable env = null;
    /**
     * Stays false unless CMCOMMON_LDAP is enabled, in any case. While it is false, authenicate
     * returns false for every request.
     */
    private boolean ldapEnabled = false;
    private String sslKeyRing = null;
    private String sslAuthentication = null;
    /**
     * Replaced by LDAP_IBM_SSL_CIPHERS when that entry is present and non-empty. Unlike the other
     * settings, that value is not trimmed.
     */
    private String sslCiphers = "SSL_RSA_EXPORT_WITH_RC4_40_MD5 SSL_RSA_EXPORT_WITH_DES40_CBC_SHA SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5";

    private RMResources logResources = null; // logging messages
    private ICMRMConfiguration config = null;

    /**
     * Hold the lookup bind and the user bind during one authenicate call. The finally block there
     * closes and clears both.
     */
    private DirContext ctx1 = null;
    private DirContext ctx2 = null;
    /**
     * Distinguished name found by the last search. It is reset to null before each search, so a
     * failed lookup cannot reuse an earlier name.
     */
    private String dn = null;

    /**
     * The settings loaded here reach the environment table only later, when populateEnv runs.
     */
    public LdapManager() {
        log.debug("new LdapManager");
        defaultEnv();
        loadFromProperties();

		config = ICMRMConfiguration.getInstance();
		logResources = config.defaultLogResources;
    }

    /**
     * Specify default environment settings for LDAP.
     */
    public void defaultEnv() {
        // A new table replaces this instance's one.
        env = new Hashtable();
	// populateEnv overwrites all four of these defaults before any bind.
	env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://localhost:389");
        env.put(Context.REFERRAL, "ignore");
        env.put(Context.SECURITY_AUTHENTICATION, "none");
    }

    /** 
     * Load the LDAP settings from cmbcmenv.properties.  
     */
    public boolean loadFromProperties() {
        // Copies each setting present in the shared table into a field, trimmed; a missing key
        // leaves the field at its earlier value. The result is false in every case.
        log.trace("Load from cmbcmenv.properties...");

        boolean bRC = false;
        Properties ldapProp = LdapConfiguration.getInstance();

        String factory = ldapProp.getProperty("LDAP_INITIAL_CONTEXT_FACTORY");
        if (factory != null)
            initialContextFactory = factory.trim();

        String type = ldapProp.getProperty("LDAP_SERVER_TYPE");
        if (type != null)
            serverType = type.trim();

        String url = ldapProp.getProperty("LDAP_PROVIDER_URL");
        if (url != null)
            ldapUrl = url.trim();

        String port = ldapProp.getProperty("LDAP_PORT");
        if (port != null)
            ldapPort = port.trim();

        String ref = ldapProp.getProperty("LDAP_REFERRAL");
        if (ref != null)
            referral = ref.trim();

        String root = ldapProp.getProperty("LDAP_ROOT_DN");
        if (root != null)
            rootDn = root.trim();

        String scope = ldapProp.getProperty("LDAP_SEARCH_SCOPE");
        if (scope != null)
            searchScope = scope.trim();

        String attr = ldapProp.getProperty("LDAP_AUTHENTICATION_ATTRIBUTE");
        if (attr != null)
            authenticationAttr = attr.trim();

        String auth = ldapProp.getProperty("LDAP_SECURITY_AUTHENTICATION");
        if (auth != null)
            securityAuthentication = auth.trim();

        String principal = ldapProp.getProperty("LDAP_SECURITY_PRINCIPAL");
        if (principal != null)
            securityPrincipal = principal.trim();

        // The credentials arrive in the form that LdapConfiguration keeps in memory after its
        // init.
        String credentials = ldapProp.getProperty("LDAP_SECURITY_CREDENTIALS");
        if (credentials != null)
            securityCredentials = credentials.trim();
            
        String protocol = ldapProp.getProperty("LDAP_SECURITY_PROTOCOL");
		if (protocol != null)
			securityProtocol = protocol.trim();    
            
        String use = ldapProp.getProperty("CMCOMMON_LDAP");
        if ((use != null) && use.trim().equalsIgnoreCase("enabled"))
            ldapEnabled = true;
   		
		String sslString = ldapProp.getProperty("LDAP_IBM_SSL_KEYRING");
		if (sslString != null)
			sslKeyRing = sslString.trim();
	
       	sslString = ldapProp.getProperty("LDAP_IBM_SSL_PASSWORD");
    	if (sslString != null)
    		sslAuthentication = sslString.trim();
                	
        sslString = ldapProp.getProperty("LDAP_IBM_SSL_CIPHERS");
        if ((sslString != null) && (sslString.length() > 0)) 
        	sslCiphers = sslString;		

        return bRC;
    }

    /** 
     * Verify the user name and password with the ldap server.  
     */
    public synchronized boolean authenicate(String user, String password) {
        // Returns true only when a second bind, made as the found entry with the given password,
        // succeeds. Exceptions in the directory steps are logged and give false.
        log.trace("Authenicate the user in the ldap server");

        boolean bRC = false;
        boolean doReferral = false;

        if (ldapEnabled == false)
            return false;

        // An empty password would result in an anonymous bind that always succeeds
        if (password == null || password.length() == 0)
            return false;

        // populateEnv returns false when a needed setting is null, because Hashtable rejects null
        // values and the exception is caught there.
        if (populateEnv() == false)
            return false;

        try {
            ctx1 = new InitialDirContext(env);

            SearchControls ctls = null;
            String searchbase = null;

            // For the ACTIVE_DIRECTORY server type the search starts under cn=users of the root,
            // so rootDn dc=ex,dc=com gives cn=users,dc=ex,dc=com.
            if (serverType.equalsIgnoreCase("ACTIVE_DIRECTORY"))
                searchbase = "cn=users,"+rootDn.trim();
            else
                searchbase = rootDn.trim();

            // Specify the search controls
            ctls = new SearchControls();
            // Any scope value other than the two named ones falls back to a subtree search.
            if (searchScope.equalsIgnoreCase("OBJECT_SCOPE"))
                ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
            else if (searchScope.equalsIgnoreCase("ONELEVEL_SCOPE"))
                ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
            else
                ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);

            // Specify the search filter to match
            String filter=authenticationAttr + "=" + escapeFilterValue(user);

            // Forget the dn of any earlier lookup
            dn = null;

            // Search for the entry of user
            NamingEnumeration answer = ctx1.search(searchbase, filter, ctls);
            // With several matches, the loop keeps the last one. A referral name stays as the full
            // URL for handleReferral. Any other name is relative to the search base and is made
            // absolute, so uid=u1 under o=org becomes uid=u1,o=org.
            while (answer != null && answer.hasMore()) {
                SearchResult sr = (SearchResult)answer.next();
                dn = sr.getName();
                if (requireReferral(dn))
                    doReferral = true;
                else
                    dn = sr.getName() + "," + searchbase;
                log.debug("dn found in ldap server: "+dn);
            }

            // No match means there is no entry to bind as, so the password is never tried.
            if (dn == null) {
                log.debug("Cannot find dn for " + user );
                return false;
            }

            // From here the table carries the user's credentials instead of the configured
            // account's.
            env.put(Context.SECURITY_AUTHENTICATION,
                "none".equalsIgnoreCase(securityAuthentication) ? "simple" : securityAuthentication);
            // Because none was turned into simple just above, the second bind sends dn and
            // password, and the server checks them.
            env.put(Context.SECURITY_PRINCIPAL, dn);
            env.put(Context.SECURITY_CREDENTIALS, password);

            // The lookup bind is no longer needed once the user's name and password are in the
            // table.
            ctx1.close();

            // Handle Referrals if needed
            if (doReferral)
                handleReferral(dn);

            // Verify the authenicattion
            ctx2 = new InitialDirContext(env);
            // Success means only that creating the context with the user's credentials did not
            // throw.
            bRC = true;
        } catch (javax.naming.NoInitialContextException e) {
            // NoInitialContextException and CommunicationException extend NamingException, so they
            // must be caught before it to get their own messages.
            log.error(RMMsgUtil.getMsg(logResources, "LDAP_NO_INITCTX", initialContextFactory));
        } catch (javax.naming.CommunicationException ce) {
            Vector vStr = new Vector();
            vStr.addElement(ldapUrl);
            vStr.addElement(ldapPort);
            // Logs the configured url and port fields, not the provider URL that may have been
            // changed for a referral.
            log.error(RMMsgUtil.getMsg(logResources, "CONNECT_FAIL_SRV", vStr), ce);
        } catch (javax.naming.NamingException e) {
            log.error(RMMsgUtil.getMsg(logResources, "LDAP_NAMING_ERR", e.getMessage()));
        } catch (Exception e) {
            // Other runtime errors, such as a null server type or scope used above, end here and
            // give false.
            log.error(RMMsgUtil.getMsg(logResources, "UNKNOWN_EXCEPTION", e.getMessage()), e);
        } finally {
            try {
                if (ctx1 != null)
                    ctx1.close();
            } catch (javax.naming.NamingException e) {
                log.debug("LdapManager.authenicate(): close exception: " + e);
            }
            try {
                if (ctx2 != null)
                    ctx2.close();
            } catch (javax.naming.NamingException e) {
                log.debug("LdapManager.authenicate(): close exception: " + e);
            }
            // Clearing the fields keeps a closed context from being seen by the next call.
            ctx1 = null;
            ctx2 = null;
        }

        return bRC;
    }

    // Escape characters with special meaning in LDAP search filters (RFC 4515)
    private static String escapeFilterValue(String value) {
        // Each special filter character becomes a backslash and its two-digit hex code, so a*b
        // becomes a\2ab and the star cannot act as a wildcard. All other characters pass through
        // unchanged.
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\5c"); break;
                case '*': sb.append("\\2a"); break;
                case '(': sb.append("\\28"); break;
                case ')': sb.append("\\29"); break;
                case '\0': sb.append("\\00"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public boolean isLdapEnabled() {
        return ldapEnabled;
    }

  /**
   * Copies the loaded settings into the table and returns false if any step throws. Because
   * Hashtable rejects null values, a missing factory, referral or authentication setting ends here
   * as false.
   */
  public boolean populateEnv() {
    try {
      env.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
      env.put(Context.REFERRAL, referral);
      String url = ldapUrl + ":" + ldapPort;
      env.put(Context.PROVIDER_URL, url);
      env.put(Context.SECURITY_AUTHENTICATION, securityAuthentication);

      // Only simple and CRAM-MD5 put the configured account into the table. GSSAPI sets the
      // Kerberos realm and KDC system properties instead.
      if (   (securityAuthentication.equalsIgnoreCase("simple"))
          || (securityAuthentication.equalsIgnoreCase("CRAM-MD5")))
      {
        env.put(Context.SECURITY_PRINCIPAL, securityPrincipal);
        env.put(Context.SECURITY_CREDENTIALS, securityCredentials);
      }
      else if (securityAuthentication.equalsIgnoreCase("GSSAPI"))
      {
        Properties sysprop = System.getProperties();
        sysprop.put("java.security.krb5.realm", "corp.example" );
        sysprop.put("java.security.krb5.kdc", "kerberos.corp.example" );
      }

      if (securityProtocol.equalsIgnoreCase("ssl"))
      {
        log.trace("Use SSL to connect to ldap server");
        env.put(Context.SECURITY_PROTOCOL, "ssl");
                    
        // A provider is added only when getProvider finds none under this name, so repeated calls
        // do not add another.
        Provider jsseProvider = Security.getProvider("com.ibm.jsse.JSSEProvider");

        if (jsseProvider == null) {
          // install JSSE provider
          log.debug("LdapManager.populateEnv(): adding com.ibm.jsse.JSSEProvider");
          jsseProvider = new JSSEProvider();
          Security.addProvider(jsseProvider);
        }

        // The trust store is set as a process-wide system property, pointing at
        // lib/security/cacerts under java.home.
        Properties sysProps = System.getProperties();
        String javaHome = sysProps.get("java.home").toString();
        String fileSep = sysProps.get("file.separator").toString();

        sysProps.put(
          "javax.net.ssl.trustStore",
          javaHome + fileSep + "lib" + fileSep +
            "security" + fileSep + "cacerts");
        log.debug("LdapManager.populateEnv(): Truststore is " + sysProps.get("javax.net.ssl.trustStore"));
      }

      // The password is logged only as asterisks, or as null when the table has none.
      log.debug(
        "Context.SECURITY_PRINCIPAL= " + env.get(Context.SECURITY_PRINCIPAL) +
        ", Context.SECURITY_CREDENTIALS= " + (env.get(Context.SECURITY_CREDENTIALS) != null ? "********" : null) +
        ", Context.SECURITY_AUTHENTICATION= " + env.get(Context.SECURITY_AUTHENTICATION) +
        ", Context.SECURITY_PROTOCOL= " + env.get(Context.SECURITY_PROTOCOL) +
        ", Context.PROVIDER_URL= " + env.get(Context.PROVIDER_URL) +
        ", ServerType= " + serverType);
    }
    catch (Exception e) {
      log.debug("LdapManager.populateEnv() exception: " + e);
      return false;
    }

    return true;
  }

  /**
   * True only when referrals are set to follow and the name starts with ldap, which marks it as a
   * URL. A null name gives false.
   */
  public boolean requireReferral(String dn) {
  if (dn == null)
    return false;

  if (referral.equalsIgnoreCase("follow")) {
    if (dn.startsWith("ldap"))
      return true;
    else
      return false;
    }

    return false;
  }

  public void handleReferral(String dn) {
    int index = dn.lastIndexOf('/');
    String url2 = dn.substring(0, index);
    String dn2 = dn.substring(index+1);
    log.debug("LdapManager.handleReferral(): referralUrl= " + url2 +
      ", newDn= " + dn2);

    env.put(Context.SECURITY_PRINCIPAL, dn2);
    env.put(Context.PROVIDER_URL, url2);

    log.debug(
      "LdapManager.handleReferral(): Context.SECURITY_PRINCIPAL= " + env.get(Context.SECURITY_PRINCIPAL) +
      ", Context.SECURITY_CREDENTIALS= " + (env.get(Context.SECURITY_CREDENTIALS) != null ? "********" : null) +
      ", Context.SECURITY_AUTHENTICATION= " + env.get(Context.SECURITY_AUTHENTICATION) +
      ", Context.SECURITY_PROTOCOL= " + env.get(Context.SECURITY_PROTOCOL) +
      ", Context.PROVIDER_URL= " + env.get(Context.PROVIDER_URL) +
      ", ServerType= " + serverType);
  }

    /**
     * Logs the loaded fields at debug level, with the credentials masked.
     */
    public void printProperties() {
        log.debug("initialContextFactory: "+initialContextFactory);
        log.debug("ldapUrl: "+ldapUrl);
        log.debug("ldapPort: "+ldapPort);
        log.debug("serverType: "+serverType);
        log.debug("rootDn: "+rootDn);
        log.debug("searchScope: "+searchScope);
        log.debug("authenticationAttr: "+authenticationAttr);
        log.debug("securityAuthentication: "+securityAuthentication);
        log.debug("securityPrincipal: "+securityPrincipal);
        log.debug("securityCredentials: "+(securityCredentials != null ? "********" : null));
        log.debug("securityProtocol: "+securityProtocol);
    }
}

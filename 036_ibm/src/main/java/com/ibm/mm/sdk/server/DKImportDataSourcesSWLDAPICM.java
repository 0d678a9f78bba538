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
import javax.naming.ldap.Rdn;

/**
 * This class maintains the ICM data source entries kept on an LDAP server
 * for datastores defined through DKServerDefICM.
 *
 * <p>
 * Use this class's capabilities to maintain information about the various
 * datastores that can be connected to from the local datastore.
 *
 * Failures are reported as DKUsageError.
 *
 * @see com.ibm.mm.sdk.common.DKServerDefICM
 *
 */
public class DKImportDataSourcesSWLDAPICM implements dkImportDataSources,
                                                     DKMessageId,
                                                     Serializable
{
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
  private Hashtable _env = new Hashtable();

  /***
   * preCondition
   *
   * optional method for operation parameters
   *
   */
  public DKNVPair[] preCondition (DKNVPair[] opt)
    throws DKException,
           Exception
  {
    // optional parameter not used
    String METHOD_NAME = ".preCondition ";

    String className = this.getClass().getName();
    throw new DKUsageError( DKMessage.getMessage(341) +
                                                 className +
                                                 METHOD_NAME,
                                                 341 );

  } // preCondition


  /***
   * postCondition
   *
   * optional method for operation parameters
   *
   */
  public DKNVPair[] postCondition (DKNVPair[] opt)
    throws DKException,
           Exception
  {
    // optional parameter not used
    String METHOD_NAME = ".postCondition ";

    String className = this.getClass().getName();
    throw new DKUsageError( DKMessage.getMessage(341) +
                                                 className +
                                                 METHOD_NAME,
                                                 341 );

  } // postCondition


  /**
   * setConfiguration sets up for the configuration to be done using
   * the configuration properties. Subsequently, various
   * methods related to maintaining the context entry can be called.
   *
   * @exception com.ibm.mm.sdk.common.DKException
   *
   */
  public void setConfiguration (String configProps)
    throws DKException,
           Exception
  {

    //-------------------------------
    // config props content
    //-------------------------------

    if ( !(configProps.equals("")) )
    {
      // parse it
      PParseSeparatedString parser = new PParseSeparatedString( configProps, ';' );

      // get the value of LDAP org if it is provided

      int i = parser.tokenStringNumber("LDAPORG");

      // A zero index is taken as "LDAPORG not given". _org then keeps its earlier value, which is
      // empty on first use, and entries sit directly under the root DN.
      if ( i != 0 )
      {
        // ORG found

        // now get the value
        _org = parser.tokenString(i).value();

        int len = _org.length();

        if ( len > 0 )
        {

          // The value must be wrapped in parentheses. "(ou=cm)" becomes "ou=cm" once the outer
          // pair is stripped and the rest trimmed, and "()" gives an empty org. An empty value
          // skips these checks.
          if ( _org.charAt(0) != '(' )
          {
            String msgText_0 = "";
            msgText_0 = DKMessage.getMessage(303);
            String msgText_1 = msgText_0 + " [";
            String msgText_2 = msgText_1 + _org;
            String msgText_3 = msgText_2 + "]";
            throw new DKUsageError( msgText_3,
                                    303 );
          }

          if ( _org.charAt(len - 1) != ')' )
          {
            String msgText_0 = "";
            msgText_0 = DKMessage.getMessage(303);
            String msgText_1 = msgText_0 + " [";
            String msgText_2 = msgText_1 + _org;
            String msgText_3 = msgText_2 + "]";
            throw new DKUsageError( msgText_3,
                                    303 );
          }

          // remove opening and closing parentheses
          _org = _org.substring(1, len - 1);

          // remove blank
          _org = _org.trim();

        }

      }

    }
    //-------------------------------
    // look up props file
    //-------------------------------

    ResourceBundle resB = null;

    try
    {
      // The settings come from the cmbcmenv bundle on the classpath. A missing bundle or key
      // raises MissingResourceException, reported as DKUsageError 303 before _env is touched.
      resB = ResourceBundle.getBundle("cmbcmenv");
      //------------------------------------------------
      // read the LDAP settings
      //------------------------------------------------

      _strContextFact = resB.getString("LDAP_INITIAL_CONTEXT_FACTORY");
      _strServerType = resB.getString("LDAP_SERVER_TYPE");
      _strProvURL = resB.getString("LDAP_PROVIDER_URL");
      _strRef = resB.getString("LDAP_REFERRAL");
      _strSecAuth = resB.getString("LDAP_SECURITY_AUTHENTICATION");
      _strSecPrin = resB.getString("LDAP_SECURITY_PRINCIPAL");
      _strSecCred = resB.getString("LDAP_SECURITY_CREDENTIALS");
      _strRootDN  = resB.getString("LDAP_ROOT_DN");
      _strSrchScope  = resB.getString("LDAP_SEARCH_SCOPE");
      _strSecProtocol = resB.getString("LDAP_SECURITY_PROTOCOL");
      _strPort = resB.getString("LDAP_PORT");

      //------------------------------------------------
      // build URL
      //------------------------------------------------
      if ( _strPort != null && !_strPort.equals("") )
      {
        _strProvURL = _strProvURL.trim();
        _strProvURL =_strProvURL + ":";
        _strProvURL = _strProvURL + _strPort;
      }

    }
    catch ( MissingResourceException mExc )
    {
      throw new DKUsageError( mExc.getMessage(), 303);
    }

    // ------------------------------------------------
    // set up environment for lookup
    // ------------------------------------------------

    _env.put( "java.naming.factory.initial", _strContextFact.trim() );

    // These keys are the string values of the javax.naming.Context constants. Every other method
    // builds its InitialDirContext from this table, so setConfiguration has to run first. Calling
    // it again overwrites the same keys.
    _env.put( "java.naming.provider.url", _strProvURL.trim() );

    _env.put( "java.naming.referral", _strRef.trim() );

    _env.put( "java.naming.security.authentication", _strSecAuth.trim() );

    _env.put( "java.naming.security.principal", _strSecPrin.trim() );

    // The stored credential must be a base64 string wrapped in double quotes. Both end characters
    // are dropped without checking them, then the text is base64 decoded, turned into a String
    // with the platform default charset, and decrypted, in that order. A value shorter than two
    // characters makes substring throw.
    String secCredStr = "";
    String decrypted = "";

    // decode base64 credentials from the properties file

    int len = _strSecCred.length();

    // remove opening and closing double quotes
    secCredStr = _strSecCred.substring(1, len - 1);

    //Decrypt security credentials

    PEnDeCrypt de = new PEnDeCrypt();

    // do base 64 decode

    PBase64 base64 = new PBase64();

    // Now, convert the base64 string into a byte[]

    byte[] rawbytes = base64.decode( secCredStr );

    // Now, create a String out of the raw bytes

    String ret = new String( rawbytes );

    // do decrypting

    decrypted = de.decrypt( ret );

    // From here on the field holds the decrypted credential. A later setConfiguration call reads
    // the encoded value from the bundle again, so it is never decrypted twice.
    _strSecCred = decrypted;

    _env.put( "java.naming.security.credentials", _strSecCred.trim() );

    //--------------------------------------
    // SSL parms
    //--------------------------------------

    if ( _strSecProtocol != null )
    {
      _strSecProtocol = _strSecProtocol.trim();
      // Only "ssl", in any case and after trimming, enables SSL. Any other value leaves the
      // protocol key out of the environment.
      if ( _strSecProtocol.equalsIgnoreCase("ssl") )
      {
        _env.put("java.naming.security.protocol", _strSecProtocol);

        //If we're using the IBM JSSE, we'll need to add it as a provider
        Security.addProvider(new JSSEProvider());

        // Point the trust store at the cacerts file of the running JRE
        Properties systemattr;
        // This sets javax.net.ssl.trustStore for the whole JVM and replaces any earlier value. For
        // example, java.home /opt/jre gives /opt/jre/lib/security/cacerts.
        systemattr = System.getProperties();
        String java_home = systemattr.get("java.home").toString();
        String filesep = systemattr.get("file.separator").toString();
        systemattr.put("javax.net.ssl.trustStore",
                          (java_home + filesep + "lib" + filesep + "security" +
                           filesep + "cacerts"));
        System.setProperties(systemattr);

      }
    }

    return;
  } // setConfiguration



  /**
   * Use createContext to create the location server context entry and place it
   * under the existing root entry.
   *
   * @exception com.ibm.mm.sdk.common.DKException
   */
  public void createContext ()
    throws DKException,
           Exception
  {
    Hashtable env = _env;
    DirContext ctx = null;

    try
    {
      // Create the context
      ctx = new InitialDirContext( env );

      String contextStr = "";
      String contextRDN = "";

      contextRDN = "ibm-dkdsType=ICM";

     //------------------------------------------------------------
     // compose object class for location server context entry
     //------------------------------------------------------------

      Attributes matchAttrs = new BasicAttributes(true); // ignore case

      Attribute oc = new BasicAttribute("objectClass");
      oc.add("top");
      oc.add("ibm-dkServerType");

      matchAttrs.put(oc);

      //------------------------------------------------------------
      // compose attributes for location server context entry
      //------------------------------------------------------------

      matchAttrs.put("objectclass", "ibm-dkServerType");
      matchAttrs.put("ibm-dkdsType", "ICM");

      String entryStr = _strRootDN.trim();

      // prepend org if configured

      if ( !_org.equals("") )
      {
        entryStr = _org + "," + entryStr;

      }

      // The name is the ICM context RDN, then the org, then the root DN. For example, root
      // "dc=example,dc=com" and org "ou=cm" give "ibm-dkdsType=ICM,ou=cm,dc=example,dc=com". The
      // other methods build the same name and must stay in step.
      contextStr = contextRDN + "," + entryStr;

      // The parent entry (org plus root) must already exist. If this entry already exists, the
      // NamingException is reported as DKUsageError 303.
      DirContext newCtx = ctx.createSubcontext(contextStr, matchAttrs);

      newCtx.close();

      ctx.close();
    }
    catch ( NamingException nmExc1 )
    {
      nmExc1.getExplanation();
      // The exception is logged first, because the DKUsageError that follows carries only its
      // message.
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(nmExc1));
      throw new DKUsageError( nmExc1.getMessage(), 303);
    }
    finally
    {
      DKImportDataSourcesADLDAPICM.closeCtx(ctx);
    }
    return;
  } // createContext

  /**
   * Use delContext to delete the location server context entry.
   *
   * @exception com.ibm.mm.sdk.common.DKException
   */
  public void delContext ()
    throws DKException,
           Exception
  {

    DirContext ctx1 = null;
    try
    {
      ctx1 = new InitialDirContext(_env);

      // clean context
      String contextRDN = "";
      contextRDN = "ibm-dkdsType=ICM";
      String entryStr = _strRootDN.trim();
      // append org
      if ( !_org.equals("") )
      {
        entryStr = _org + "," + entryStr;

      }

      String contextStr = contextRDN  + "," + entryStr ;

      // LDAP refuses to delete an entry that still has children, so the data source entries under
      // this context must be removed first.
      ctx1.unbind(contextStr);
      ctx1.close();

    }
    catch ( NamingException nmExc1 )
    {
      nmExc1.getExplanation();
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(nmExc1));
      throw new DKUsageError( nmExc1.getMessage(), 303);
    }
    finally
    {
      DKImportDataSourcesADLDAPICM.closeCtx(ctx1);
    }

    return;

  } // delContext

  /**
   * Use createDataSource to create the location server info entry.
   *
   * @param dataSourceName
   * @param dataSourceType
   * @param databaseSchema
   * @param clientOrServer
   * @param singleSignon
   * @param remote
   * @param hostName
   * @param portNumber
   * @param remoteDatabase
   * @param nodeName
   * @param osType
   * @exception com.ibm.mm.sdk.common.DKException
   */
  public void createDataSource (
      String dataSourceName,
      String dataSourceType,
      String databaseSchema,
      String clientOrServer,
      String singleSignon,
      String remote,
      String hostName,
      String portNumber,
      String remoteDatabase,
      String nodeName,
      String osType )
    throws DKException,
           Exception
  {
    String dsType = "ibm-dkdsType=ICM";
    String clientAuth = "CLIENT";
    String sso = "FALSE";
    String rem =  "FALSE";

    // The flags are case sensitive. Anything but "C" means SERVER, and anything but "T" means
    // FALSE. A null flag throws NullPointerException outside the try.
    if ( clientOrServer.equals("C") )
    {
      clientAuth = "CLIENT";
    }
    else
    {
      clientAuth = "SERVER";
    }
    if ( singleSignon.equals("T") )
    {
      sso = "TRUE";
    }
    else
    {
      sso = "FALSE";
    }
    if ( remote.equals("T") )
    {
      rem = "TRUE";
    }
    else
    {
      rem = "FALSE";
    }

    DirContext ctx1 = null;
    try
    {
      ctx1 = new InitialDirContext(_env);

      String contextStr = "", contextRootStr = "";

      //------------------------------------------------------------
      // compose attributes for location server data source entry
      //------------------------------------------------------------

      Attributes matchAttrs = new BasicAttributes(true); // ignore case

      Attribute oc = new BasicAttribute("objectClass");
      oc.add("top");
      oc.add("ibm-dkServerDef");

      matchAttrs.put(oc);
      matchAttrs.put("objectclass", "ibm-dkServerDef");

      // set up attribute list
      String entryStr = "ibm-dkdsName=";

      // escapeValue protects DN special characters only in the name: "a,b" becomes "a\,b" in the
      // DN, while the ibm-dkdsName attribute keeps the raw value.
      entryStr = entryStr + Rdn.escapeValue(dataSourceName) + ",";

      matchAttrs.put("ibm-dkdsName", dataSourceName);
      matchAttrs.put("ibm-dkdsType", "ICM");
      matchAttrs.put("ibm-dkdbAuth", clientAuth);
      matchAttrs.put("ibm-dkdbSchema", databaseSchema);
      matchAttrs.put("ibm-dkdbType", dataSourceType);
      matchAttrs.put("ibm-dksso", sso);
      matchAttrs.put("ibm-dkRemote", rem);
      matchAttrs.put("ibm-dkHostName", hostName);
      matchAttrs.put("ibm-dkPort", portNumber);
      matchAttrs.put("ibm-dkRemoteDatabase", remoteDatabase);
      matchAttrs.put("ibm-dkNodeName", nodeName);
      matchAttrs.put("ibm-dkOSType", osType);

      String entryRootStr = _strRootDN.trim();

      // append org

      if ( !(_org.equals("")) )
      {
        entryRootStr = _org + "," + entryRootStr;

      }

      contextRootStr = dsType + "," + entryRootStr;

      // compose complete name for new entry

      contextStr = entryStr + contextRootStr;

      // The full name is ibm-dkdsName=<name>,ibm-dkdsType=ICM,<org>,<root>. The ICM context entry
      // from createContext must already exist.
      DirContext newCtx = ctx1.createSubcontext(contextStr, matchAttrs);

      newCtx.close();

      ctx1.close();
    }
    catch ( NamingException nmExc1 )
    {
      nmExc1.getExplanation();
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(nmExc1));
      throw new DKUsageError( nmExc1.getMessage(), 303);
    }
    finally
    {
      DKImportDataSourcesADLDAPICM.closeCtx(ctx1);
    }
    return;
  } // createDataSource

  /**
   * Use delDataSource to delete the location server info entry.
   *
   * @param dataSourceName
   * @exception com.ibm.mm.sdk.common.DKException
   */
  public void delDataSource (String dataSourceName)
    throws DKException,
           Exception
  {
    String contextRDN = "";
    contextRDN = "ibm-dkdsType=ICM";

    DirContext ctx1 = null;
    try
    {
      ctx1 = new InitialDirContext(_env);

      String contextStr = "";

      String entryStr = _strRootDN.trim();

      // append org

      if ( !(_org.equals("")) )
      {
        entryStr = _org + "," + entryStr;
      }

      contextStr = contextRDN + "," + entryStr;

      String entryStr1 = "ibm-dkdsName=";
      // This must match the escaping in createDataSource so the same name resolves to the same DN.
      entryStr1 = entryStr1 + Rdn.escapeValue(dataSourceName) + ",";

      entryStr1 = entryStr1 + contextStr;

      ctx1.unbind(entryStr1);
      ctx1.close();

    }
    catch ( NamingException nmExc1 )
    {
      nmExc1.getExplanation();
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(nmExc1));
      throw new DKUsageError( nmExc1.getMessage(), 303);
    }
    finally
    {
      DKImportDataSourcesADLDAPICM.closeCtx(ctx1);
    }

    return;

  } // delDataSource


  /**
   * Find location server (static) context.
   *
   * @return true if found, false if not found
   * @exception com.ibm.mm.sdk.common.DKException
   */
  public boolean contextFound()
    throws DKException,
           Exception
  {
    boolean found = false;

    String contextRDN = "";
    contextRDN = "ibm-dkdsType=ICM";

    // Errors here are not rethrown: a NamingException or NullPointerException is printed and the
    // method returns false, so an unreachable server reads the same as a missing context.
    DirContext ctx1 = null;
    NamingEnumeration ne = null;
    try
    {
      ctx1 = new InitialDirContext(_env);

      // support org
      String entryStr = "";

      entryStr = _strRootDN.trim();

      if ( !(_org.equals("")) )
      {
        entryStr = _org + "," + entryStr;
      }

     SearchControls sc = new SearchControls();
     sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
     // The subtree filter matches any entry carrying ibm-dkdsType=ICM, and data source entries
     // carry that attribute too, so any one of them counts as found.
     ne = ctx1.search(entryStr, contextRDN, sc);

     if ( ne.hasMoreElements() == true )
     {
       found = true;
     }
     else
     {
       found = false;
     }

    }
    catch ( NamingException nmExc1 )
    {
      nmExc1.printStackTrace();
    }
    catch ( NullPointerException npExc1 )
    {
      npExc1.printStackTrace();
    }
    finally
    {
      if ( ne != null )
      {
        try
        {
          ne.close();
        }
        catch ( NamingException nmExc2 )
        {
        }
      }
      DKImportDataSourcesADLDAPICM.closeCtx(ctx1);
    }

    return found;

  } // contextFound


  /**
  * gets the location server info entries
  *
  * @return dkCollection of dkServerDef
  * @exception com.ibm.mm.sdk.common.DKException
  * @see <a href=../com/ibm/mm/sdk/common/dkServerDef.html>com.ibm.mm.sdk.common.dkServerDef</a>
  */
  public dkCollection listDataSources()
    throws DKException,
           Exception
  {

    // The filter also matches the ICM context entry itself. Only entries that carry ibm-dkdsName
    // are turned into server definitions.
    String objFilter = "(ibm-dkdsType=ICM)";
    DKSequentialCollection retCollection = new DKSequentialCollection();

    NamingEnumeration ne = null;

    Attributes newAttrs = null;

    DirContext ctx1 = null;
    DirContext dctx = null;
    try
    {
      ctx1 = new InitialDirContext(_env);

      // issue search against RootDN
      String entryStr = _strRootDN.trim();

      // append org

      if ( !(_org.equals("")) )
      {
         entryStr = _org + "," + entryStr;
      }
      // Search results name entries relative to entryStr, so this looked-up base context is what
      // resolves the relative names; absolute names go through ctx1 instead.
      dctx = (DirContext)ctx1.lookup(entryStr.trim());

      SearchControls sc = new SearchControls();
      sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
      ne = ctx1.search(entryStr.trim(), objFilter, sc );

      // Each DKServerDefICM built below is given a null parent datastore.
      dkDatastore parentDs = (dkDatastore)null;

      DKServerDefICM oneServerDefICM = (DKServerDefICM)null;

      // set up list of attributes to search for

      String datasourceName = "", dbType = "";

      String ldapDatasourceName = "ibm-dkdsName";
      String ldapDbType = "ibm-dkdbType";
      String ldapDbAuth = "ibm-dkdbAuth";
      String ldapDbSchema = "ibm-dkdbSchema";
      String ldapSso = "ibm-dksso";
      String ldapRemote = "ibm-dkRemote";
      String ldapHostName = "ibm-dkHostName";
      String ldapPortNumber = "ibm-dkPort";
      String ldapRemoteDatabase = "ibm-dkRemoteDatabase";
      String ldapNodeName = "ibm-dkNodeName";
      String ldapOsType = "ibm-dkOSType";

      // placeholders for extended attributes

      String authType = "";
      String schemaName = "";
      String sso = "";
      String tembPortInt = "";
      String hostName = "";
      int portNumber = 0;
      String remoteDatabase = "";
      String nodeName = "";
      String osType = "";
      boolean remote = false;

      String[] attrIDs = new String[12];
      {
        attrIDs[0] = "ibm-dkdsName";
        attrIDs[1] = "ibm-dkdsType";
        attrIDs[2] = "ibm-dkdbType";
        attrIDs[3] = "ibm-dkdbAuth";
        attrIDs[4] = "ibm-dkdbSchema";
        attrIDs[5] = "ibm-dksso";
        attrIDs[6] = "ibm-dkRemote";
        attrIDs[7] = "ibm-dkHostName";
        attrIDs[8] = "ibm-dkPort";
        attrIDs[9] = "ibm-dkRemoteDatabase";
        attrIDs[10] = "ibm-dkNodeName";
        attrIDs[11] = "ibm-dkOSType";
      }

      while (ne.hasMore() == true)
      {
        NameClassPair sr = (NameClassPair) ne.next();

        // get second level attributes
        if ( sr.isRelative() )
        {
          newAttrs = dctx.getAttributes(sr.getName(), attrIDs );
        }
        else
        {
          newAttrs = ctx1.getAttributes(sr.getName(), attrIDs);
        }

        Attribute  remoteAttr = null;
        Attribute  attrElem = null;
        String attrValStr = "";

        // look for dkdsName

        attrElem = newAttrs.get(ldapDatasourceName);

        if ( attrElem != null )
        {
          oneServerDefICM = new DKServerDefICM( parentDs );

          datasourceName = (String)attrElem.get();

          // set up properties shared by all datasources

          attrElem = newAttrs.get(ldapDbType);

          // Every entry that has ibm-dkdsName must also hold type, auth, schema, sso and remote
          // values; a missing one gives a NullPointerException, which ends the whole listing as
          // DKUsageError 303.
          dbType = (String)attrElem.get();

          attrElem = newAttrs.get(ldapDbAuth);

          authType  = (String)attrElem.get();

          // get schema name

          attrElem = newAttrs.get(ldapDbSchema);

          schemaName  = (String)attrElem.get();

           // Single Sign On ?

          attrElem = newAttrs.get(ldapSso);

          sso  = (String)attrElem.get();

          // Remote Server?

          remoteAttr = newAttrs.get(ldapRemote);

          attrValStr = (String)remoteAttr.get();

          // Host, port, remote database, node and OS type are read only when the value is exactly
          // "TRUE", the form written by createDataSource.
          if ( attrValStr.equals("TRUE") )
          {
            remote = true;

            // Host Name

            attrElem = newAttrs.get(ldapHostName);

            hostName = (String)attrElem.get();

            // Port Number

            attrElem = newAttrs.get(ldapPortNumber);

            tembPortInt  = (String)attrElem.get();


            // An empty port leaves portNumber at 0. A non-numeric value throws
            // NumberFormatException, which neither catch handles, so it leaves this method as is.
            portNumber = 0;
            if( !tembPortInt.equals("") )
            {
             portNumber = Integer.parseInt((tembPortInt), 10);
          }

            // Remote Database Name

            attrElem = newAttrs.get(ldapRemoteDatabase);

            remoteDatabase  = (String)attrElem.get();

            // Node Name

            attrElem = newAttrs.get(ldapNodeName);

            nodeName  = (String)attrElem.get();

            // OS Type

            attrElem = newAttrs.get(ldapOsType);

            osType  = (String)attrElem.get();

          } // remote true

          else
          {
            remote = false;
          }

          // set up default JavaBean field values
          oneServerDefICM.setName(datasourceName);
          oneServerDefICM.setSchemaName(schemaName);
          oneServerDefICM.setRepositoryType(dbType);

          // get singleSignOn Mode

          if ( sso.equals("TRUE") )
          {
            oneServerDefICM.setSingleSignOn( true );
          }
          else
          {
            oneServerDefICM.setSingleSignOn( false );
          }

          // get Client Mode
          if ( authType.equals("CLIENT") )
          {
            oneServerDefICM.setServerAuthentication( false );
          }
          else
          {
            oneServerDefICM.setServerAuthentication( true );
          }

          // get Remote Mode

          if ( remote == true )
          {
            oneServerDefICM.setRemote(true);
            oneServerDefICM.setHostName(hostName);
            oneServerDefICM.setPortNumber(portNumber);
            oneServerDefICM.setRemoteDatabase(remoteDatabase);
            oneServerDefICM.setNodeName(nodeName);
            oneServerDefICM.setOSType(osType);
          }
          else
          {
            oneServerDefICM.setRemote(false);
          }

          // now, add new DKServerDef object to collection for return
          retCollection.addElement(oneServerDefICM);

        }// if att
      }// while

      //close  all the context

      dctx.close();

      ctx1.close();
    }
    catch ( NamingException nmExc1 )
    {
        nmExc1.getExplanation();
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(nmExc1));
        throw new DKUsageError( nmExc1.getMessage(), 303);
    }
    catch ( NullPointerException npExc1 )
    {
      npExc1.getMessage();
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(npExc1));
      throw new DKUsageError( npExc1.getMessage(), 303);
    }
    finally
    {
      if ( ne != null )
      {
        try
        {
          ne.close();
        }
        catch ( NamingException nmExc2 )
        {
        }
      }
      DKImportDataSourcesADLDAPICM.closeCtx(dctx);
      DKImportDataSourcesADLDAPICM.closeCtx(ctx1);
    }

    return  retCollection;

  } //listDataSources

  /**
  * gets the location server info entries
  *
  * @return Array of strings -- the names of datasources
  * @exception com.ibm.mm.sdk.common.DKException
  * @see <a href=../com/ibm/mm/sdk/common/dkServerDef.html>com.ibm.mm.sdk.common.dkServerDef</a>
  */
  public String [] listDataSourceNames()
    throws DKException,
           Exception
  {
    String [] retArray = null;
    DKSequentialCollection dataSources = null;
    dkIterator iter = null;
    dkServerDef  oneDataSource = null;
    int index = 0;

    // The array follows the collection's iteration order. An empty listing gives a zero-length
    // array.
    dataSources = (DKSequentialCollection) listDataSources();

    retArray = new String[dataSources.cardinality()];

    iter = dataSources.createIterator();

    while (iter.more())
    {
      oneDataSource = (dkServerDef)iter.next();

      retArray[index] = oneDataSource.getName();

      index++;

    } // while

    return retArray;
  }


  private static final String copyright=
  "\n\n"+
  "Licensed Materials - Property of IBM\n"+
  "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
  "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
  "US Government Users Restricted Rights - Use, duplication or\n"+
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


}

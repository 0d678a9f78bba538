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
 * This is the LDAP implementation of the <tt>dkImportDataSources</tt> interface. 
 * <p> 
 * Class is used to set configurable properties such as context factory, 
 * provider URL, and security authentication. These properties are retrieved
 * from the cmbcmenv resource bundle.
 */ 

public class DKImportDataSourcesSWLDAPFed implements dkImportDataSources,DKMessageId, Serializable
{ 
   /**
    * Empty means entries sit directly under the root DN. Otherwise the value is prefixed as
    * "<org>,<rootDN>" in every DN and search base below.
    */
   private String _org="";

   /** 
	* Ensures that the preCondition method is never invoked.
	*/

   public DKNVPair[] preCondition(DKNVPair[] parmList)
	throws DKException, Exception
      {throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".preCondition ",341);}

   /** 
	* Ensures that the postCondition method is never invoked.
	*/

   public DKNVPair[] postCondition(DKNVPair[] parmList)
	throws DKException, Exception
      {throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".postCondition ",341);}

   /** 
	* Sets configurable properties from the properties file.
	* 
	* @param		ldapserverStr   ';'-separated configuration string; an optional
	*				LDAPORG token gives the organization in parentheses
	* @exception	DKException 	the organization is malformed or a
	*				property is missing.
	*/

   public void setConfiguration(String ldapserverStr)
	throws DKException, Exception
      {
		PParseSeparatedString psPSS = null;
		PParseSeparatedString psitemSS = null;
		PParseSeparatedString pspropSS = null;
		int iloc=0;
		int iCounter =0;
		String strToken = "";
		String strenvFileName = "";
		
	  	// get the organization (i.e. base or sub node under which to look for datasources), from the str, if specified
		if (!ldapserverStr.equals(""))
		{
		   psPSS = 	new PParseSeparatedString(ldapserverStr,';');

		   // A result of 0 is treated as no LDAPORG token, and _org then keeps its current value.
		   if ( (iloc = psPSS.tokenStringNumber("LDAPORG")) != 0 )
		   {
		      String prevOrg = _org;
		      _org =psPSS.tokenString(iloc).value();
                                                    
          		 int length = _org.length();
                      
          		 if (length > 0)
          		 {
	              // The value must be wrapped in parentheses. For example, "( ou=a )" becomes
	              // "ou=a". "()" gives an empty organization, which means the root DN alone. A
	              // lone "(" fails the closing-paren check.
	              if (_org.charAt(0) == '(')                    // must start with a paren
	                 {
          			if (_org.charAt(length - 1) == ')')
          			{
             			_org = _org.substring(1, length-1);   // strip leading and trailing parens
					_org = _org.trim();
           	   		}
                		else                                     // mismatched parens
                  		{
      		   		String str = DKMessage.getMessage(303);
      		   		str = str + " [";
      		   		str = str + _org;
      		   		str = str + "]";
      		   		_org = prevOrg;
      		   		throw new DKUsageError(str,303);
          			}
           		}
                	 else                                        // no paren
          		{
      		   	String str = DKMessage.getMessage(303);
      		   	str = str + " [";
      		   	str = str + _org;
      		   	str = str + "]";
      		   	_org = prevOrg;
      		   	throw new DKUsageError(str,303);
          		}

		   }
		}
		}

		PBase64  pBase64=null;
		try{
			// Every key below must exist. A missing key aborts with error 303 before any value
			// reaches _env.
			ResourceBundle rb = ResourceBundle.getBundle("cmbcmenv");	// get all configurable
																// properties from properties file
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
			_strPort= rb.getString("LDAP_PORT");					
			if ((_strPort != null) && (!_strPort.equals(""))){
			  
			  _strProvURL=_strProvURL.trim()+":";
			  _strProvURL=_strProvURL+_strPort;
			  }
		  
		}catch (MissingResourceException ex) {
      String str = ex.getMessage();
      throw new DKUsageError(str,303);
    } 

		_env.put(Context.INITIAL_CONTEXT_FACTORY,  _strContextFact.trim()	);
		_env.put(Context.PROVIDER_URL, _strProvURL.trim());
		_env.put(Context.REFERRAL, _strRef.trim());
		_env.put(Context.SECURITY_AUTHENTICATION, _strSecAuth.trim());
		_env.put(Context.SECURITY_PRINCIPAL, _strSecPrin.trim());
			String strinputTrim =null;
					
			int a=0,b=0, iLength=0;
			
			iLength = _strSecCred.length();			

			// The configured credential must carry one wrapping character at each end, which is
			// dropped here. A value shorter than two characters throws
			// StringIndexOutOfBoundsException rather than a DKException.
			_strSecCred = _strSecCred.substring(1,iLength-1);		// strip first and last character
		PEnDeCrypt endecrypt = new PEnDeCrypt();
		 pBase64=new PBase64();
		byte decodedData[];   
		// Order matters: strip the wrapper, Base64-decode, then decrypt. Only the decrypted text
		// is passed to the directory as credentials. The String is built with the platform default
		// charset.
		decodedData = pBase64.decode(_strSecCred);
		_strSecCred=new String(decodedData);
		_strSecCred=endecrypt.decrypt(_strSecCred);
		_env.put(Context.SECURITY_CREDENTIALS, _strSecCred.trim());
		// SSL settings apply only when the protocol is "ssl" in any case. Any other value adds
		// nothing to the environment.
		if(_strSecProtocol!= null){
		_strSecProtocol=_strSecProtocol.trim();
		if(_strSecProtocol.equalsIgnoreCase("ssl")){
		_env.put("java.naming.security.protocol", _strSecProtocol);
		// Security.addProvider returns -1 without adding when the provider is already installed,
		// so repeated calls do not stack providers.
		Security.addProvider(new JSSEProvider());
		Properties wp=System.getProperties();	
		String propVal =  wp.get("java.home").toString();
		String fs=wp.get("file.separator").toString();
		String strTrustStorePath=propVal+fs+"lib"+fs+"security"+fs+"cacerts";
		// This sets a JVM-wide system property, so every SSL connection in the process uses the
		// JRE cacerts file. For example, java.home /opt/jre gives /opt/jre/lib/security/cacerts.
		wp.put("javax.net.ssl.trustStore",strTrustStorePath);
		System.setProperties(wp);
		  }
		  }
		
		return;
	}   

   /** 
	* Creates a new context in the LDAP directory.  A context must exists
	* to be able to add data stores.
	* 
	* @exception	DKException 	an LDAP naming error has occurred.
	*/ 

  public void createContext() throws DKException, Exception {
    	DirContext ctx;
		try {
			ctx = new InitialDirContext(_env);
			String strCNDSType = "";
			String strInfo = "";
			// Context DN example: root DN "o=root" with org "ou=a" gives
			// "ibm-dkdsType=Fed,ou=a,o=root".
			strCNDSType = "ibm-dkdsType=" + "Fed";
			strInfo = strCNDSType;


			//create attributes for Fed context creation
			Attributes attrs = new BasicAttributes (true);
			Attribute objclass = new BasicAttribute("objectClass");
			objclass.add("top");
			objclass.add("ibm-dkServerType");
			attrs.put(objclass);
			attrs.put("objectclass","ibm-dkServerType");
			attrs.put("ibm-dkdsType","Fed");

			// Add LDAP base to info String
			String str = _strRootDN.trim();
			if(!_org.equals("")){
				str = _org + "," + str;
			}
	
			strInfo = strInfo + "," + str;

			// The parent entry (org or root DN) must already exist. An existing entry or a missing
			// parent raises NamingException, which is reported as error 303. The returned
			// subcontext is closed at once.
			try {
				ctx.createSubcontext(strInfo, attrs).close();
			} finally {
				ctx.close();
			}
	
		} catch (NamingException ex) {
			ex.getExplanation();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
			throw new DKUsageError(ex.getMessage(),303);
		} //end try

    	return;

  } //end createContext


   /** 
	* Deletes the existing context in the LDAP directory.
	* 
	* @exception	DKException 	an LDAP naming error has occurred.
	*/

   public void delContext ()
	throws DKException, Exception
   {
		DirContext ctx;
		try {
			ctx = new InitialDirContext(_env);
	
			String strCNDSType = "";
			String strInfo = "";
			strCNDSType = "ibm-dkdsType=" + "Fed";
			strInfo = strCNDSType;

			// Add LDAP base to info String
			String str = _strRootDN.trim();
		
			if(!_org.equals("")){
				str = _org + "," + str;
			}
			strInfo = strInfo + "," + str;

			// LDAP refuses to remove an entry that still has children. Data sources under the Fed
			// context must be deleted first.
			try {
				ctx.unbind(strInfo);
			} finally {
				ctx.close();
			}
			
		} catch (NamingException ex) {
			ex.getExplanation();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
			throw new DKUsageError(ex.getMessage(),303);
		} //end try

		return;
   } //end delContext


   /** 
	* Creates a data store in the LDAP directory and sets its attributes.
	* 
	* @param		dsName	 the data store name
	* @param		dsDbType the database type
	* @param		dsSchema	the schema name
	* @param		dsAuth	authentication indicator ("C" for client)
	* @param		dsSSO	single sign on indicator
	* @param		dsRemote	remote indicator
	*
	* @exception	DKException 	an LDAP naming error has occurred.
	*/
	 public void 
		createDataSource (String dsName,String dsDbType, String dsSchema, String dsAuth, String dsSSO, String dsRemote, String hostName, String portNo, String remoteDatab, String nodeName, String osType)
		 throws DKException, Exception
	   {
			String strCNRemoteDatab=""; 
			String strCNDSType = "";
			String strInfo = "";
			String strInfo1 = "";
			String strCNDSName = "";
			String str = "";
	  
			strCNDSType = "ibm-dkdsType=" + "Fed";
			String auth="SERVER", sso="FALSE" , remote="FALSE";
			// Only the exact values "C" and "T" switch these on. Any other value, including
			// lowercase, gives SERVER or FALSE. A null argument throws NullPointerException.
			if (dsAuth.equals("C")) auth="CLIENT";
			if (dsSSO.equals("T")) sso="TRUE";			
			
			if (dsRemote.equals("T"))
			{
				remote="TRUE";
			}

	
		DirContext ctx;
		try {
			ctx = new InitialDirContext(_env);
			strInfo = "";
		
			//create attributes for data store creation
			Attributes attrs = new BasicAttributes (true); // case-ignore
			Attribute objclass = new BasicAttribute("objectClass");
			objclass.add("top");
			objclass.add("ibm-dkServerDef");
			attrs.put(objclass);
			attrs.put("objectclass","ibm-dkServerDef");
			attrs.put("ibm-dkdsName",dsName);
			attrs.put("ibm-dkdsType","Fed");
			attrs.put("ibm-dkdbAuth",auth);
			attrs.put("ibm-dkdbSchema",dsSchema);
			attrs.put("ibm-dkdbType",dsDbType);
			attrs.put("ibm-dksso",sso);
			attrs.put("ibm-dkRemote",remote);
			// Remote fields are stored whatever the remote flag is. listDataSources reads them
			// only when ibm-dkRemote is TRUE.
			attrs.put("ibm-dkHostName",hostName);
			attrs.put("ibm-dkPort",portNo);
			attrs.put("ibm-dkRemoteDatabase",remoteDatab);
			attrs.put("ibm-dkNodeName",nodeName);
			attrs.put("ibm-dkOSType",osType);
	
			// Add LDAP base to info String
			str = _strRootDN.trim();
		
			if(!_org.equals("")){
			str = _org + "," + str;
			}
			strCNDSType = strCNDSType + "," + str;
			// dsName is placed into the DN as is, so it must not hold DN special characters such
			// as ',' or '='. For example, "DS1" gives
			// "ibm-dkdsName=DS1,ibm-dkdsType=Fed,ou=a,o=root".
			strCNDSName = "ibm-dkdsName=" + dsName + "," + strCNDSType;
	
			// The Fed context must exist first (see createContext), since this entry is created
			// beneath it.
			try {
				ctx.createSubcontext(strCNDSName, attrs).close();
			} finally {
				ctx.close();
			}
	
			return;
			
		} catch (NamingException ex) {
			ex.getExplanation();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
			throw new DKUsageError(ex.getMessage(),303);
		} //end try

		}//end createDataSource


   /** 
	* Removes the specified data store from the LDAP directory.
	* 
	* @param		dsName	the data store name
	*
	* @exception	DKException 	an LDAP naming error has occurred.
	*/
   public void delDataSource (String dsName)
	throws DKException, Exception
   {

      String strCNDSType = "";
			String strInfo = "";
			String strCNDSName = "";

			String strFilter = "(objectClass=ibm-dkServerType)";
			strCNDSType = "ibm-dkdsType=" + "Fed";
			strInfo = strCNDSType;

      
      DirContext ctx;
			try {
				ctx = new InitialDirContext(_env);
				strInfo = "";

				// Add LDAP base to info String
				String str = _strRootDN.trim();
				
				if(!_org.equals("")){
					str = _org + "," + str;
				}
				strInfo = strCNDSType + "," + str;
	
				// The DN is built exactly as in createDataSource, so the same dsName removes the
				// entry that call created.
				strCNDSName = "ibm-dkdsName=" + dsName + "," + strInfo;
				try {
					ctx.unbind(strCNDSName);
				} finally {
					ctx.close();
				}

				return;
				
			} catch (NamingException ex) {
				ex.getExplanation();
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
				throw new DKUsageError(ex.getMessage(),303);
			} //end try
      
      
   } //end delDataSource


   /** 
	* Checks for the existence of the Fed context in the LDAP directory.
	*
	* @return		true if the context was found; false if not or if the
	*				search failed
	*/
   public boolean contextFound() 
	throws DKException, Exception
   {
			NamingEnumeration results;
			String strFilter = "";
			String str = "";
			String strInfo = "";
			String strInfo1 = "";
			boolean contextFound = false;
			
			strFilter = "ibm-dkdsType=" + "Fed";

			try {
				// Create the initial directory context
				
				DirContext ctx = new InitialDirContext(_env);
	
				// Add LDAP base to search base
				str = _strRootDN.trim();
		
			if(!_org.equals("")){
			str = _org + "," + str;
			}

				// Create the search controls 
				SearchControls ctls = new SearchControls();

				ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);

				// The search runs over the whole subtree. Data source entries also carry
				// ibm-dkdsType=Fed, so any one of them makes this true even without the context
				// entry.
				try {
				results = ctx.search(str, strFilter, ctls); //search for objects using filter
				
				try {
				if (results.hasMoreElements() == true) contextFound = true;
				} finally {
				results.close();
				}
				} finally {
				ctx.close();
				}
				
			} catch (NamingException ex) {
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();      
			} //end try

      return contextFound;
   } //end contextFound


   /** 
	* Returns a collection containing all data store descriptions in the LDAP directory.
	*
	* @return			returns a collection of data store info (that is, dkServerDef objects)
	*				that contains the returned data store descriptions
	* @exception		DKException 	an LDAP naming error has occurred.
	*/
   public dkCollection 
	listDataSources()
	throws DKException, Exception
   {
	
		NamingEnumeration results;
	 	DirContext ctx;

		String[] requiredAttributes = null;
	 
	  DKSequentialCollection coll = new DKSequentialCollection();
		String strFilter = "(ibm-dkdsType=Fed)";
		String strInfo = "";
		String strCNDSType = "";
		String str = "";

		 try {
						// Create the initial directory context
			ctx = new InitialDirContext(_env);
			// Add LDAP base to info String
			str = _strRootDN.trim();
		
			if(!_org.equals("")){
				str = _org + "," + str;
			}
			
			// Search results carry names relative to the search base. This context resolves them
			// at the relative-name branch below.
			try {
			DirContext dctx = (DirContext)ctx.lookup(str.trim());
			try {

			SearchControls ctls = new SearchControls();
			ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			results = ctx.search(str.trim(), strFilter, ctls);
			int iCounter2 = 0;
			dkDatastore ds = null;

			String dsName = "";
			String dsType = "";
			String dsDbType = "";
			String dsDbAuth = "";
			String dsSchema = "";
			String dsSSO = "";
			String dsRemote = "";
			String hostName = "";
			String portNo = "";
			int port=0;
			String remoteDatab = "";
			String nodeName = "";
			String osType = "";

			String[] requestedAttr =
			{ "ibm-dkdsName",
		 "ibm-dkdsType",
		 "ibm-dkdbType",
		 "ibm-dkdbAuth",
		 "ibm-dkdbSchema",
		 "ibm-dksso",
		 "ibm-dkRemote",
		"ibm-dkHostName",
		 "ibm-dkPort",
		  "ibm-dkRemoteDatabase",
		  "ibm-dkNodeName",
		 "ibm-dkOSType"	};

		while (results.hasMore() ){
			//get entry from search results and get new Attributes object
			//from entry and called Attributes.get(attrname) to get attributes value
			NameClassPair entry =(NameClassPair)results.next();
		 			  Attributes entry_attributes;
			   // Relative names are resolved against the base. Any other name is passed to the
			   // initial context as is.
			   if (entry.isRelative() )
				entry_attributes = dctx.getAttributes(entry.getName(),requestedAttr);
			 else
			 	entry_attributes = ctx.getAttributes(entry.getName(),requestedAttr);


			Attribute attrDSName = entry_attributes.get("ibm-dkdsName");
			// The filter also matches the Fed context entry itself, which has no ibm-dkdsName.
			// That entry is skipped here.
			if (attrDSName == null) continue;
			DKServerDefFed serverDef = new DKServerDefFed(ds);
			dsName = (String)attrDSName.get();
			
			// Any entry that has ibm-dkdsName must also carry these attributes. get returns null
			// for an absent one, and the chained get() then fails.
			dsDbType = (String)entry_attributes.get("ibm-dkdbType").get();
			
			dsDbAuth = (String)entry_attributes.get("ibm-dkdbAuth").get();

			dsSchema = (String)entry_attributes.get("ibm-dkdbSchema").get();
			
			dsSSO = (String)entry_attributes.get("ibm-dksso").get();

			dsRemote = (String)entry_attributes.get("ibm-dkRemote").get();

			// Remote attributes are read only for entries marked TRUE. Other entries keep the
			// defaults set on the server definition.
			if(dsRemote.equals("TRUE"))
			{
				hostName = (String)entry_attributes.get("ibm-dkHostName").get();
				
				portNo = (String)entry_attributes.get("ibm-dkPort").get();

				port = 0;
				if ( ! portNo.equals("") )
				{
					// A non-numeric port throws NumberFormatException, which is not turned into a
					// DKException.
					port = Integer.parseInt(portNo,10);
				}

				remoteDatab = (String)entry_attributes.get("ibm-dkRemoteDatabase").get();
				nodeName = (String)entry_attributes.get("ibm-dkNodeName").get();
				osType = (String)entry_attributes.get("ibm-dkOSType").get();
			}

			serverDef.setName(dsName);
			serverDef.setSchemaName(dsSchema);
			serverDef.setRepositoryType(dsDbType);
			if (dsSSO.equals("TRUE")) serverDef.setSingleSignOn(true);
			else serverDef.setSingleSignOn(false);
			if (dsDbAuth.equals("CLIENT")) serverDef.setServerAuthentication(false);
			else serverDef.setServerAuthentication(true);
			if(dsRemote.equals("TRUE"))
			{
				serverDef.setRemote(true);
				serverDef.setHostName(hostName);
				serverDef.setPortNumber(port);
				serverDef.setRemoteDatabase(remoteDatab);
				serverDef.setNodeName(nodeName);
				serverDef.setOSType(osType);
			}
			else
				serverDef.setRemote(false);

			// add server definition to the collection
			coll.addElement(serverDef);

		}

	  return coll;
			} finally {
				dctx.close();
			}
			} finally {
				ctx.close();
			}

		 } catch (NamingException ex) {
			ex.getExplanation();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
			throw new DKUsageError(ex.getMessage(),303);
		 } //end try
   } //end listDataSources


    /** 
	* Returns a list of Strings containing all data store names in the LDAP directory.
	*
	* @return			returns a string array of data stores names
	* @exception		DKException 	an LDAP naming error has occurred.
	*/

   public String [] 
	listDataSourceNames()
	throws DKException, Exception
   {
	
		String [] dsNames = null;
		
    	DKSequentialCollection dsc = null;
		dkServerDef dsp = null;
		dsc = (DKSequentialCollection) this.listDataSources();
		// The array is sized from the collection and filled in iteration order. It has length zero
		// when no data sources are found.
		dsNames = new String[dsc.cardinality()]; // create string list for listDataSources
	
		dkIterator iter =  dsc.createIterator();
	
		int iCounter = 0;         //Used to build the String [] of names
		
		while( iter.more() ) {  //Iterate through the server definitions
			dsp = (dkServerDef) iter.next();
			dsNames[iCounter] = dsp.getName();
			iCounter = iCounter +1;
		}
		return dsNames;

   } //end listDataSourceNames

  
  
        /**
         * Shared connection environment for every method. It is empty until setConfiguration has
         * run.
         */
        private Hashtable  _env = new Hashtable();      /* Hashtable to hold environment vars */
        private  String _strContextFact = "";
        private  String _strServerType = "";
        private  String _strProvURL = "";
        private  String _strRef = "";
        private  String _strSecAuth = "";
        private  String _strSecPrin = "";
        private  String _strSecCred = "";
        private  String _strRootDN = "";
        private  String _strSrchScope = "";
        private  String _strSecProtocol="";
		private String _strPort="";

} //end DKImportDataSourcesSWLDAPFed class

/*
 * Checks a single sign-on credential with WebSphere security and, when it is valid, connects the
 * datastore with it. Connection-map type and server come from message properties, falling back to
 * "Fed" and "cmbdb". The Base64 credential is decoded and logged in through the security current's
 * login helper. On success the user id is taken from the returned credentials and passed with them
 * to connectWithCredential. The credentials are then set as the thread's invocation credentials.
 * It returns false on LoginFailed, when the ORB is null or when the login yields no Credentials,
 * and throws if the security current is missing.
 */
package com.ibm.mm.sdk.server;

import com.ibm.CORBA.iiop.ORB;
import com.ibm.ISecurityLocalObjectBaseL13Impl.CurrentImpl;
import com.ibm.ISecurityLocalObjectBaseL13Impl.LoginHelperImpl;
import com.ibm.ejs.oa.EJSORB;
import com.ibm.ejs.security.util.Base64Coder;
import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.omg.Security.Attribute;
import org.omg.Security.AttributeType;
import org.omg.Security.CredentialType;
import org.omg.Security.ExtensibleFamily;
import org.omg.SecurityLevel2.Credentials;
import org.omg.SecurityLevel2.CredentialsOperations;
import org.omg.SecurityLevel2.LoginFailed;

/**
* Support for Single Sign On for WAS/WebSphere type systems
*/

public class PDSSingleSignOnWAS implements PDSSingleSignOn{

	 /**
	  * Determine if a credential is valid and connect with it.
	  * Returns false if the credential is not valid.
	*/

	public boolean validateCredential (	String pUserName,
										DKAuthenticationData pAuthenticationData,
										String pDataSourceName,
										dkAbstractDatastore dsICM) throws DKException, Exception {
		boolean result=false;
		String connMapType="Fed",connMapServer="cmbdb";

		// A null or empty property keeps the default value set just above.
		String recdConnMapType = DKMessage.getMapProp("DK_CM_PROP_MTYPE");
		if ((recdConnMapType!=null) && (!recdConnMapType.equals("")))
			connMapType = recdConnMapType;
		String recdConnMapServer = DKMessage.getMapProp("DK_CM_PROP_MSERVER");
		if ((recdConnMapServer!=null) && (!recdConnMapServer.equals("")))
			connMapServer = recdConnMapServer;

	    Hashtable props = new Properties();
	    props.put(Context.INITIAL_CONTEXT_FACTORY,  "com.ibm.websphere.naming.WsnInitialContextFactory");  
	    props.put(Context.PROVIDER_URL, "iiop://localhost:900");
	    // The context is opened and closed at once; nothing from it is kept.
	    new InitialContext(props).close();

	    ORB orb =  EJSORB.getORBInstance( );
	    if ( orb != null ) {
	      CurrentImpl currentImpl = (CurrentImpl)orb.resolve_initial_references(
	         "SecurityCurrent");
	      if ( currentImpl == null ) {
	          throw new Exception("Security has not been initialized");
	      }
	      // The credential must be a String of Base64 text; any other type fails this cast with
	      // ClassCastException.
	      byte[] decoded = Base64Coder.base64Decode( ((String)pAuthenticationData.getCredential()).getBytes("UTF8") );
		  Credentials cr = null;
	      try {
				  cr = ((LoginHelperImpl)currentImpl.login_helper()).request_login(1,decoded);
				  // A null result is not an instance of Credentials either, so result stays false.
				  if ( (cr instanceof Credentials) == false ) {
			      	// Credential is not Valid
			      } else {
					  // Credential is Valid
					  int index=0;
					  AttributeType[] requestedAttributeTypes = new AttributeType[1];
	                  requestedAttributeTypes[index] = new AttributeType(
	                      new ExtensibleFamily((short) 0, (short) 1), 1);
				      Attribute[] attributesComputed = ((CredentialsOperations) cr).get_attributes(requestedAttributeTypes);
				      String attrValue = new String(attributesComputed[index].value,"UTF8");
				      // Keeps the text after the first slash, trimmed: "realm/jdoe " gives "jdoe";
				      // with no slash, indexOf returns -1, the substring starts at 0 and the whole
				      // value is kept.
				      String justUserId =(attrValue.substring(attrValue.indexOf("/")+1)).trim();
				      DKAuthenticationData authenticationData = new DKAuthenticationData();
				      authenticationData.setCredential(cr);
				      authenticationData.setMappedUserid(justUserId);
				      authenticationData.setMappedPassword("");
				      dsICM.connectWithCredential(pUserName,authenticationData ,pDataSourceName,connMapType,connMapServer);
				      result = true;
				  }
				} catch (LoginFailed ex) {
					  // A failed login returns false at once, so the thread's credentials are not
					  // changed.
					  ex.printStackTrace();
						return false;
				} // catch LoginFailed
				//Set the CORBA Current for current thread
		    if ( cr != null )
		    	currentImpl.set_credentials(CredentialType.SecInvocationCredentials, cr);
	    } // orb != null
		return result;
	} // validateCredential
}

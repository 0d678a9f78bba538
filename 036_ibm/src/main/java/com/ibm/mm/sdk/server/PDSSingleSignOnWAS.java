/*
 * Validates a single sign-on credential with the application server's security service and, on
 * success, connects a datastore as the user the credential names. validateCredential takes the
 * connection type and server from message map properties, primes naming, and fetches the server
 * ORB and its security current. It then decodes the credential with Base64CoderVersionHandle and
 * logs in with the resulting bytes. getNameFromFormat turns the first attribute of the returned
 * credentials into a user id, and that id plus the credentials go to connectWithCredential. Only
 * after the connect returns are the credentials set as invocation credentials on the security
 * current.
 */
package com.ibm.mm.sdk.server;

import com.ibm.CORBA.iiop.ORB;
import com.ibm.ISecurityLocalObjectBaseL13Impl.CurrentImpl;
import com.ibm.ISecurityLocalObjectBaseL13Impl.LoginHelperImpl;
import com.ibm.ejs.oa.EJSORB;
import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.InitialContext;

import org.omg.Security.Attribute;
import org.omg.Security.AttributeType;
import org.omg.Security.CredentialType;
import org.omg.Security.ExtensibleFamily;
import org.omg.SecurityLevel2.Credentials;
import org.omg.SecurityLevel2.LoginFailed;

public class PDSSingleSignOnWAS implements PDSSingleSignOn {
    /**
     * Returns true only when login yields credentials and the datastore connect returns. A null
     * ORB or null credentials give false, and a failed login prints its trace and gives false. Any
     * exception from the connect propagates, and no credentials are set on the security current.
     */
    public boolean validateCredential(String dsType, DKAuthenticationData authData, String dsName, dkAbstractDatastore ds ) throws DKException, Exception {

        boolean success =false;

        // These defaults are kept unless the map property exists and is non-empty; for example, an
        // empty DK_CM_PROP_MTYPE leaves "Fed".
        String mtype = "Fed";
        String mserver = "cmbdb";

        String sysMtype = DKMessage.getMapProp("DK_CM_PROP_MTYPE");
        if( sysMtype != null && sysMtype.equals("") == false )
        	mtype = sysMtype;
        String sysMserver = DKMessage.getMapProp("DK_CM_PROP_MSERVER");
        if( sysMserver != null && sysMserver.equals("") == false )
        	mserver = sysMserver;

        Properties prop = new Properties();
        prop.put("java.naming.factory.initial", "com.ibm.websphere.naming.WsnInitialContextFactory");
        prop.put("java.naming.provider.url", "iiop://localhost:900");

        // The context is closed at once; it is built only for its side effects before the ORB is
        // fetched.
        new InitialContext(prop).close();
        ORB orb = EJSORB.getORBInstance();

        if(orb != null) {
            CurrentImpl sec_current = (CurrentImpl) orb.resolve_initial_references("SecurityCurrent");
            if(sec_current == null)
                throw new Exception("Security has not been initialized");
            // The credential must be a Base64 string; if the decoder yields null, that null goes
            // on unchanged to the login call.
            byte [] pbuf = Base64CoderVersionHandle((String)authData.getCredential());
            Credentials credsWAS = null;
            try {
                credsWAS = ((LoginHelperImpl)sec_current.login_helper()).request_login(1, pbuf);
                if(credsWAS!=null)
                {
                    AttributeType[] att = new AttributeType[1];
                    ExtensibleFamily ef = new ExtensibleFamily((short) 0, (short) 1);
                    att[0] = new AttributeType(ef, 1);
                    // Only the first returned attribute is read, as UTF-8 bytes, and reduced to a
                    // bare user name.
                    Attribute[] attributes = credsWAS.get_attributes(att);

                    String username = getNameFromFormat( new String(attributes[0].value, "UTF8"));
                    DKAuthenticationData cmAuthData = new DKAuthenticationData();
                    cmAuthData.setCredential(credsWAS);
                    cmAuthData.setMappedUserid(username);
                    // The mapped password is empty; the credentials object set above is what
                    // travels with the user id to the connect.
                    cmAuthData.setMappedPassword("");

                    ds.connectWithCredential(dsType, cmAuthData, dsName, mtype, mserver);
                    success =true;
                }
            } catch (LoginFailed e) {
                e.printStackTrace();
                return false;
            }

            // Reached whenever request_login did not throw; a null result sets no credentials.
            if(credsWAS!=null)
                sec_current.set_credentials(CredentialType.SecInvocationCredentials, credsWAS);
        }
        return success;
    }

	/**
	 * Holds the byte[] class, loaded lazily on the first decode; "[B" is the JVM name for byte[].
	 */
	static Class byteArrayClass;

    /**
     * Reflectively calls a static base64Decode(byte[]) on whichever of two Base64Coder classes
     * exists, falling back to the second package only on ClassNotFoundException. Errors while
     * finding or invoking the method are printed and leave the result null.
     */
    public byte[] Base64CoderVersionHandle(String str)
    {
    	Class byteArrayType = byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass;
    	byte [] result = null;


		try {
			Class base64Coder = Class.forName("com.ibm.ejs.security.util.Base64Coder");
			Method base64Decode = null;
			try {
				base64Decode = base64Coder.getMethod("base64Decode", byteArrayType);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			try {
				// The target is null because base64Decode is looked up as a static method; the
				// string is passed as its UTF-8 bytes.
				result = (byte[])base64Decode.invoke(null, new Object [] {str.getBytes("UTF8")});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (ClassNotFoundException e) {
			// fall back to the alternative Base64Coder location
			Class base64Coder = null;
			try {
				base64Coder = Class.forName("com.ibm.ws.security.util.Base64Coder");
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
			Method base64Decode = null;
			try {
				base64Decode = base64Coder.getMethod("base64Decode", byteArrayType);
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			}
			try {
				result = (byte[])base64Decode.invoke(null, new Object [] {str.getBytes("UTF8")});
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e11) {
				e11.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			}
		}
		return result;
    }

    /**
     * Extracts a user name from a "key=value,..." string or a "prefix/name" string. For
     * "cn=jdoe,o=org" the first token is "cn", which differs from the input, so the next '='-token
     * "jdoe,o" is cut at ',' to give "jdoe". For "realm/jdoe" there is no '=', so the first token
     * equals the whole input and the second '/'-token "jdoe" is returned. Empty input or a missing
     * second token throws NoSuchElementException.
     */
    public String getNameFromFormat(String inputStr) 
    {
	String format = "";
       String outStr= "";
       String temp = "";

       StringTokenizer st = new StringTokenizer(inputStr);
       temp = st.nextToken("=");

       if(inputStr.equals(temp))
       { 
            // no '=' present: take the second '/'-separated token
            st = new StringTokenizer(inputStr);
            format = st.nextToken("/");
            outStr = st.nextToken("/");
        }
        else
        {
            format = st.nextToken("=");
            st = new StringTokenizer(format);
            outStr = st.nextToken(",");
         }	
         return outStr;
    }

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, so callers such as the byte[] cache
	 * need not catch a checked exception.
	 */
	static  Class loadClass(String className) {
		try {
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    private static final String copyright =
        "\n\nLicensed Materials - Property of Acme\n"+
        "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Acme Ltd. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
}

/*
 * Decodes a Base64 credential token, logs in through JAAS with it and reduces the first WebSphere
 * principal's name to a short user name. getUsername first opens and closes a naming context, then
 * starts an ORB that it destroys before returning; login failures are printed and give an empty
 * name.
 */
package com.ibm.mm.beans;

import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.websphere.security.auth.WSPrincipal;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;

import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.omg.CORBA.ORB;

class PCredentialCheck
{


	/*
	 * Get the short name of the User
	 *
	 * @return		a string that reprsents the short name of the user
	 */
	static String getUsername(String uuencodedTokenString) throws CMBException
	{
		String uname = "";
		
		Properties props = new Properties();
		props.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
		props.put(Context.PROVIDER_URL, "iiop://localhost:900");
		// The context is only opened to check that naming works; a failure is raised as
		// CMBException with code 3.
		try {
		    InitialContext ctx = new InitialContext(props);
		    ctx.close();
		} catch (NamingException ex) {
		    throw new CMBException(ex.getMessage(), 3, ex);
		}

		Properties props2 = new Properties();
		ORB orb = ORB.init(new String[0], props2);

		byte [] credToken = PBase64.decode(uuencodedTokenString);
		LoginContext ctx_ = null;
		try {
			ctx_ = new LoginContext("WSLogin", new WSCallbackHandlerImpl(credToken) );
		} catch (LoginException ex) {
			ex.printStackTrace();
		}
		Subject subject = null;

		// If the LoginContext could not be built, login is skipped and the empty name is returned.
		if (ctx_ != null) {
			try {
				ctx_.login();
				subject = ctx_.getSubject();
				Iterator itr = subject.getPrincipals(WSPrincipal.class).iterator();
				WSPrincipal wsp = null;
				// Only the first WSPrincipal is used; with none, the name stays empty.
				if (itr.hasNext()) {
					wsp = (WSPrincipal) itr.next();
					String longUserName = wsp.getName();
					uname = getNameFromFormat(longUserName);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		orb.destroy();
		return uname;
	}

	private static String getNameFromFormat(String longUserName) {
		String uname = "";
		StringTokenizer st = new StringTokenizer(longUserName);
		String tok = st.nextToken("=");
		// No '=' means the first token is the whole name, so the slash form is used: "realm/alice"
		// gives "alice".
		if (longUserName.equals(tok)) {
			st = new StringTokenizer(longUserName);
			st.nextToken("/");
			uname = st.nextToken("/");
		} else {
			// For "uid=alice,o=x" this token is "alice,o", and cutting at the comma gives "alice".
			String remainStr = st.nextToken("=");
			st = new StringTokenizer(remainStr);
			uname = st.nextToken(",");
		}
		return uname;
	}

}

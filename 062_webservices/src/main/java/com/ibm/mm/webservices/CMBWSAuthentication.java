/*
 * Authenticates HTTP requests that are not SOAP calls, such as schema downloads, either from a
 * credential cookie or from an HTTP Basic Authorization header. A caller creates one instance per
 * request and calls authenticate, then reads the result through the getters. On success it uses
 * getCredential when isUseCredential is true, and otherwise getUserid and getPassword. On failure
 * it calls askForPassword when isAskForPassword is set, and otherwise shows getMessage.
 */
package com.ibm.mm.webservices;

import com.ibm.mm.beans.CMBResourceCenter;

import java.io.IOException;

import javax.mail.MessagingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/////////////////////////////////////////////////////////////////////////////
// CMBWSAuthentication
// Utility class to authenticate the HTTP request for not SOAP rewquest like
// schema and resources.
/////////////////////////////////////////////////////////////////////////////
class CMBWSAuthentication {
	/**
	 * These fields hold the outcome of authenticate. Credential is set only in cookie mode, userid
	 * and password only after a decoded Basic header, and askForPassword only when Basic mode
	 * finds no header.
	 */
	private boolean useCredential    = false;
	private String credential     = null;
	private String userid         = null;
	private String password       = null;
	private String message	 = "";
	private boolean askForPassword = false;
	
	CMBWebServicesLogger logger = null;

	/////////////////////////////////////////////////////////////////////////////
	// CMBWSAuthentication() - simple constructor	
	/////////////////////////////////////////////////////////////////////////////
	CMBWSAuthentication() {
		logger = new CMBWebServicesLogger(this);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	// authenticate(HttpServletRequest) - Auhtenticate the HTTP request.
	/////////////////////////////////////////////////////////////////////////////
	public boolean authenticate(HttpServletRequest request) {
		String METHOD = "authenticate";
		boolean ret = false;
		Boolean test = null;
		if (logger.isEnabled(1))
		{
			logger.traceEntry(METHOD);
		}
		String useCredentialValue = request.getParameter("credential");
		if (logger.isEnabled(1))
		{
			logger.trace(METHOD, "useCredentialValue = " + useCredentialValue);
		}
		
		String authorization = null;
		if ( useCredentialValue == null ) {
			useCredential = false;
		} else {
			// new Boolean(String) is true only for "true" in any case, so "TRUE" selects cookie
			// mode while "yes" or "1" falls back to Basic mode.
			useCredential = new Boolean(useCredentialValue).booleanValue();
		}

		if ( useCredential ) {
			//
			// Test if a cookie avalaible with the credential
			//
			String credentialCookie = CMBHttpUtils.getCookie(request);

			// Any non-null cookie value is accepted as the credential; its content is not checked
			// here.
			if ( credentialCookie != null ) {
				//
				// set the output credential
				credential = credentialCookie;
				ret = true;
			} else {
				message = CMBResourceCenter.getMessageString("MID_NO_CREDENTIAL_COOKIE");
				ret = false;
			}
		}  else {
			authorization = request.getHeader("Authorization");

			if (logger.isEnabled(1))
			{
				logger.trace(METHOD, "authorization present = " + (authorization != null));
			}

			// The first six characters are compared case-insensitively, so "basic xyz" is decoded
			// while a header with any other scheme fails at once.
			if ( authorization != null && !authorization.regionMatches(true, 0, "Basic ", 0, 6) ) {
				message="Authentication failed!";
				ret = false;
			} else if ( authorization != null ) {
				//
				// decode the Base64
				//
				authorization = authorization.substring(6).trim();

				byte[] decodedBytes = null;

				try{

					decodedBytes = CMBHttpUtils.fromBase64(authorization);
					// new String(byte[]) turns the decoded bytes into text using the platform
					// default charset.
					authorization =  new String(decodedBytes);

					// got the userid:password
					int pos = authorization.indexOf(":");
					// The split is at the first colon, so "user:pa:ss" gives userid "user" and
					// password "pa:ss". A value with no colon fails, with the same message as a
					// bad Base64 value.
					if ( pos < 0 ) {
						throw new IOException("Missing separator between userid and password");
					}

					userid = authorization.substring(0,pos);
					password = authorization.substring(pos+1);

					ret = true;
				} catch (IOException e) {
					message="Authentication failed!";
					if ( logger.isEnabled(2) ) {
						logger.error(METHOD, message, e);
					}
					ret = false;
				} catch (MessagingException e) {
					message="Authentication failed!";
					if ( logger.isEnabled(2) ) {
						logger.error(METHOD, message, e);
					}
					ret = false;
				}
			} else {
				if (logger.isEnabled(1))
				{
					logger.trace(METHOD, "Ask for password");
				}
				// In this case authenticate returns false and message stays empty, so callers test
				// isAskForPassword to send a challenge instead of an error page.
				askForPassword = true;
			}
		}
		if (logger.isEnabled(1))
		{
			logger.traceExit(METHOD);
		}
		return ret;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	// getCredential() - The credential taken from the cookie.
	/////////////////////////////////////////////////////////////////////////////
	public String getCredential(){
		return credential;
	}

	/////////////////////////////////////////////////////////////////////////////
	// getPassword() - The password taken from the Authorization header.
	/////////////////////////////////////////////////////////////////////////////
	public String getPassword(){
		return password;
	}

	/////////////////////////////////////////////////////////////////////////////
	// isUseCredential() - Is authentication use the credential framework.
	/////////////////////////////////////////////////////////////////////////////
	public boolean isUseCredential(){
		return useCredential;
	}

	/////////////////////////////////////////////////////////////////////////////
	// getUserid() - The userid taken from the Authorization header.
	/////////////////////////////////////////////////////////////////////////////
	public String getUserid(){
		return userid;
	}

	/////////////////////////////////////////////////////////////////////////////
	// getMessage() - The message explaining a failed authentication.
	/////////////////////////////////////////////////////////////////////////////
	public String getMessage(){
		return message;
	}

	/////////////////////////////////////////////////////////////////////////////
	// askForPassword(HttpServletResponse) - Set the HttpServletResponse
	//											to request for password.
	/////////////////////////////////////////////////////////////////////////////
	public void askForPassword(HttpServletResponse response){
		// setup response headers
		response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
		// Only the status and header are set and no body is written; a client answering the Basic
		// challenge resends the request with the Authorization header that authenticate decodes.
		response.setHeader("WWW-Authenticate", "BASIC realm=\"CMWebServices\"");
	}

	/////////////////////////////////////////////////////////////////////////////
	// isAskForPassword() - Is the client to be asked for a password.
	/////////////////////////////////////////////////////////////////////////////
	public boolean isAskForPassword(){
		return askForPassword;
	}

}

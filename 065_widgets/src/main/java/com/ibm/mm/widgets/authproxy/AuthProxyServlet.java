package com.ibm.mm.widgets.authproxy;

import com.ibm.mm.widgets.GenericWidgetServlet;
import com.ibm.mm.widgets.RedirectException;
import com.ibm.mm.framework.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A proxy server that allows users to cache user accounts
 *
 */
public class AuthProxyServlet extends GenericWidgetServlet {

	private static final long serialVersionUID = -8964484365778416101L;
	private static final int BUFFER_SIZE = 4096;

	/**
	 * Session key to use to access user account
	 */
	private String ACCOUNT_SESSION_KEY = AuthProxyServlet.class.getName() + ".accounts";
	
	/**
	 * Map of accounts
	 */
	private HashMap<String,Account> accounts = new HashMap<String,Account>();
	
	/**
	 * Holds the account information for a particular userid/password
	 */
	private class Account {
		String host;
		String userid;
		String pwd;
		
		Account(){}
	}
	
	public AuthProxyServlet() {
		
	}

	public void doProxy(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        String url = req.getParameter("url");
        String userid = req.getParameter("userId");
        String pwd = req.getParameter("pwd");
        if (StringUtil.isEmpty(url)) {
        	IllegalStateException e = new IllegalStateException("Invalid parameter");
        	printError(resp, e);
        	return;
        }
        Account a = getAccount(req.getSession(true), url);
        if (!StringUtil.isEmpty(userid) && !StringUtil.isEmpty(pwd)) {
        	a = addAccount(req.getSession(true), url, userid, pwd);
        }
        if (a == null) {
        	resp.sendError(HttpServletResponse.SC_PROXY_AUTHENTICATION_REQUIRED, "Authentication Needed for this url");
        	return;
        }
        
        proxyUrl(a, url, req, resp);
        

	}
	
	private void proxyUrl(Account a, String uri, HttpServletRequest req, HttpServletResponse resp) throws IOException {
		URL url = checkProtocol(uri);
		InputStream is = null;
		try {
			URLConnection uc = url.openConnection();
			try {
				try {
					is = openPasswordProtectedURL(uc, req, a.userid, a.pwd);
				}
				catch (RedirectException re) {
					URL target = checkProtocol(re.getLocation());
					if (!url.getHost().equalsIgnoreCase(target.getHost())) {
						throw new IllegalStateException("Redirect to a different host is not allowed");
					}
					uc = target.openConnection();
					is = openPasswordProtectedURL(uc, req, a.userid, a.pwd);
				}
				String msg = verifyRC(uc);
				if (msg != null) {
	          		throw new IllegalStateException(msg);
				}
				AuthProxyServlet.copy(is, resp.getOutputStream());
			}
			catch (Exception e) {
				if (!resp.isCommitted()) {
					int rc = getRC(uc);
					resp.sendError(rc >= 400 ? rc : HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
				}
			}
		}
		finally {
			if (is != null) {
				is.close();
			}
		}
	}
	
	/**
	 * Parse a url and accept only the http and https protocols
	 * @param uri
	 * @return
	 * @throws MalformedURLException
	 */
	private static URL checkProtocol(String uri) throws MalformedURLException {
		URL url = new URL(uri);
		String p = url.getProtocol();
		if (!"http".equalsIgnoreCase(p) && !"https".equalsIgnoreCase(p)) {
			throw new MalformedURLException("Unsupported protocol: " + p);
		}
		return url;
	}

	/**
	 * Get the HTTP return code
	 * @param uc
	 * @return
	 * @throws IOException
	 */
	private int getRC(URLConnection uc) throws IOException {
		if (!(uc instanceof java.net.HttpURLConnection)) {
			return -1;
		}
		return ((java.net.HttpURLConnection)uc).getResponseCode();
	}

	/**
	 * Find an account
	 * @param session
	 * @param uri
	 * @return
	 * @throws MalformedURLException
	 */
	private Account getAccount(HttpSession session, String uri) throws MalformedURLException {
		HashMap<String,Account> accounts = getAccounts(session, false);
 		if (accounts == null) {
 			return null;
 		}
 		Account a = accounts.get(getAccountKey(uri));
		if (a == null) {
			a = accounts.get(getAccountHost(uri));
		}
		return a;
	}

	/**
	 * Get the unique key for an account
	 * @param uri
	 * @return
	 * @throws MalformedURLException
	 */
	private String getAccountKey(String uri) throws MalformedURLException {
		URL url = new URL(uri);
 		String host = url.getHost();
 		int port = url.getPort();
 		if (port > 0 && port != 80) {
 			host = host + port;
 		}	
		return host;
	}
	
	/**
	 * Get the host for an account
	 * @param uri
	 * @return
	 * @throws MalformedURLException
	 */
	private String getAccountHost(String uri) throws MalformedURLException {
		URL url = new URL(uri);
 		return url.getHost();
	}

	/**
	 * Login to the server for the logged in user in order to get the user a session
	 * Perform login once so that subsequent screen refresh don't require the user to 
	 * authenticate more than once 
	 */
	public void doLogin(HttpServletRequest req, HttpServletResponse resp) throws ServletException,  IOException {
        String userid = req.getParameter("userId");
        String pwd = req.getParameter("pwd");
        String loginUrl = req.getParameter("loginUrl");
        
        if (StringUtil.isEmpty(userid) || StringUtil.isEmpty(pwd) || StringUtil.isEmpty(loginUrl)) {
         	IllegalStateException e = new IllegalStateException("Invalid parameter");
        	printError(resp, e);
        	return;
        }
        
        URL url = checkProtocol(loginUrl);
        InputStream is = null;
        URLConnection uc = null;
        try {
        	uc = url.openConnection();
    		try {
    		 	is = openPasswordProtectedURL(uc, req, userid, pwd);
     		}
    		catch (RedirectException re) {
    			URL target = checkProtocol(re.getLocation());
    			if (!url.getHost().equalsIgnoreCase(target.getHost())) {
    				throw new IllegalStateException("Redirect to a different host is not allowed");
    			}
    			uc = target.openConnection();
    		 	is = openPasswordProtectedURL(uc, req, userid, pwd);
    		}
			String msg = verifyRC(uc);
			if (msg != null) {
          		throw new IllegalStateException(msg);
			}
			AuthProxyServlet.copy(is, resp.getOutputStream());
			
			// Login succeeded add userid/password for the current session
			addAccount(req.getSession(true), loginUrl, userid, pwd);
         	return;
        }
        catch (Exception e) {
         	printError(resp, e);
        	return;
        }
		finally {
			if (is != null) {
				is.close();
			}
		}
	}
	
	
	/**
	 * Add an account to the session
	 * @param session
	 * @param uri
	 * @param userid
	 * @param pwd
	 * @return
	 * @throws MalformedURLException
	 */
	private Account addAccount(HttpSession session, String uri, String userid, String pwd) throws MalformedURLException {
		String key = getAccountKey(uri);
		HashMap<String,Account> accounts = getAccounts(session, true);
		Account a = accounts.get(key);
		if (a == null) {
			a = accounts.get(getAccountHost(uri));
		}
		if (a == null) {
			a = new Account();
			a.host = getAccountHost(uri);
			accounts.put(key, a);
			accounts.put(a.host, a);  // Also put using host as backup
		}
		a.userid = userid;
		a.pwd = pwd;
		return a;
	}
	
	/**
	 * Get the accounts from the session
	 * @param session
	 * @param create
	 * @return
	 */
	private HashMap<String,Account> getAccounts(HttpSession session, boolean create) {
		HashMap<String,Account> accounts = (HashMap<String,Account>)session.getAttribute(ACCOUNT_SESSION_KEY);
		if (accounts == null) {
			if (create) {
				accounts = new HashMap<String,Account>();
				session.setAttribute(ACCOUNT_SESSION_KEY, accounts);
			}
		}
		return accounts;
	}
	
	/**
	 * Check the HTTP return code
	 * @param uc
	 * @return
	 * @throws IOException
	 */
	private String verifyRC(URLConnection uc) throws IOException {
		int rc = getRC(uc);
		if (rc == -1) {
			return null;
		}
 		switch (rc) {
		case HttpURLConnection.HTTP_OK:
			return null;
		case HttpServletResponse.SC_MOVED_TEMPORARILY:
			return "HTTP Status-Code 302: Temporary Redirect"; 
		}
 		return "Invalid response code from server: " + rc;
	}
	
	private static int copy(InputStream is, OutputStream os) throws IOException {
		int cbWritten = 0;
		
        if (is == null) {
            return 0;
        }
        
        int read = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        
        while ((read = is.read(buffer)) != -1) {
            os.write(buffer, 0, read);
            cbWritten += read;
        }
        
        return cbWritten;
    }
}

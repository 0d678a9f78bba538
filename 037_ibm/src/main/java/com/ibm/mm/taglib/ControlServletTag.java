package com.ibm.mm.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

/**
 * Redirects the response to the control servlet, passing the given action.
 * @see javax.servlet.jsp.tagext.TagSupport
 */
public class ControlServletTag extends javax.servlet.jsp.tagext.TagSupport {

    /* optional */
    private String action     = "";
    /**
     * The fields start as empty strings rather than null, so an omitted attribute reads as "".
     */
    private String userid      = "";
    private String server      = "";
    private String password = "";
	private String connstring  = "";
	private String initstring  = "";

	/**
	 * Sets tag attribute action.
	 * @param action Action Name
	 */
    public void setAction(String action) {
        this.action = action;
    }
	
	/**
	 * Sets tag attribute server.
	 * @param server
	 */
	public void setServer(String server) {
		this.server = server;
	}

	/**
	 * Sets tag attribute userid.
	 * @param userid
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Sets tag attribute password.
	 * @param password
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Sets tag attribute connstring.
	 * @param connstring
	 */
	public void setConnstring(String connstring) {
		this.connstring = connstring;
	}

	/**
	 * Sets tag attribute initstring.
	 * @param initstring
	 */
	public void setInitstring(String initstring) {
		this.initstring = initstring;
	}

	/**
	 * Process the start tag of this tag and the optional attributes.
	 * The final result is a redirect of the page's response.
	 * @return A constant indicating what to do with body.
	 * @exception javax.servlet.jsp.JspException
	 * @see		  javax.servlet.jsp.JspException
	 */	
	public int doStartTag() throws JspException {
        //everything's in place. 
		HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
		// The response is cast to HttpServletResponse, so this tag assumes an HTTP request.
		try {
				// The action value is appended as given, without encoding. With no action set, the
				// URL ends in "action=". A path starting with "/" is resolved against the server
				// root.
				response.sendRedirect("/servlet/com.ibm.mm.servlets.CMBControlServlet?action="+action);
		} catch(IOException ioe) {
			// An IOException here is only printed to standard output. The tag still returns
			// SKIP_BODY, and doEndTag still returns SKIP_PAGE.
			System.out.println("ControlServletTag: IOException" );
		}

		//skip the body of this tag.
		return SKIP_BODY;

	}
  
	/**
	 * Process the end tag for this tag.
	 * @return A constant indicating what to do with rest of the page.
	 * @exception javax.servlet.jsp.JspException
	 * @see		javax.servlet.jsp.JspException
	 */	
	public int doEndTag() throws JspException {
		//return the correct value for the system.
		return SKIP_PAGE;
	}
  
}

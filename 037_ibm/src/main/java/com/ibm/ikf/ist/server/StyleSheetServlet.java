package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.util.Assert;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A StyleSheetServlet that can return the cascading style sheet of a
 * web application according to a configurable policy.
 *
 * <p>The policy is read from the init parameter
 *    COM.IBM.IKF.IST.STYLE_SHEET_POLICY, for example in web.xml:
 *    <xmp>
 *		<servlet>
 *			<servlet-name>NSStyleSheetServlet</servlet-name>
 *			<servlet-class>com.ibm.ikf.ist.server.StyleSheetServlet</servlet-class>
 *			<init-param>		
 *				<param-name>COM.IBM.IKF.IST.STYLE_SHEET_POLICY</param-name>
 *				<param-value>IE_ONLY</param-value>
 *			</init-param>
 *		</servlet>
 *   </xmp>
 *   In this sample, the servlet is configured for policy IE_ONLY.
 * </p>
 * 
 * <p>The following values can be used as policy in the <code>init-param</code> tag for
 *    COM.IBM.IKF.IST.STYLE_SHEET_POLICY. </p>
 *    <code>DISABLE</code><br/>
 *    - disables browser-specific stylesheet retrieval; the plain style sheets
 *      are returned to all browsers<br/>
 *    
 *    <code>IE_ONLY</code><br/>
 *    - style sheets with optimized fonts are returned to Internet Explorer users <br/>
 *    - the plain style sheets are returned to all other browsers
 *    
 *    <code>IE_AND_NS</code><br/>
 *    - style sheets with optimized fonts are returned to all browsers
 */
public class StyleSheetServlet extends LibraryServlet {

	// the directory where style sheet files are stored
	private String baseLocation;

	// the style sheet policy being used
	private int styleSheetPolicy;
	
	// possible style sheet policies
	private static final int DISABLE = 0;
	/**
	 * Internal codes for the three accepted init-param strings; init maps each string to one of
	 * these.
	 */
	private static final int IE_ONLY = 1;
	private static final int IE_AND_NS = 2;
    
    
	private static final String sccsid =
		"com/ibm/ikf/ist/server/StyleSheetServlet.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/10/14 17:24:09 @(#)";
	private static final String copyright =
		"Licensed Materials - Property of IBM\n"
			+ "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
			+ "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with IBM Corporation\n";

	/**
	 * Initializes the servlet.
	 */
	public void init(javax.servlet.ServletConfig config)
		throws javax.servlet.ServletException {

		super.init(config);
		baseLocation = super.context.getRealPath("/");
		// Only the exact strings DISABLE, IE_ONLY and IE_AND_NS are accepted, case-sensitively.
		// Anything else, including an absent parameter (null), goes to handleMissingInitParam. If
		// that call returns, the policy keeps the int default 0, which is DISABLE.
		String policy = super.context.getInitParameter("COM.IBM.IKF.IST.STYLE_SHEET_POLICY");
		if ("DISABLE".equals(policy)) {
			styleSheetPolicy = DISABLE;
		} else if ("IE_ONLY".equals(policy)) {
			styleSheetPolicy = IE_ONLY; 
		} else if ("IE_AND_NS".equals(policy)) {
			styleSheetPolicy = IE_AND_NS;
		} else {
			// must have a valid style sheet policy!
			super.context.handleMissingInitParam("COM.IBM.IKF.IST.STYLE_SHEET_POLICY");
		}
		super.context.log(9521, "9521", servletName, null);
	}

	/**
	 * Handles an HTTP GET Request. That is, returns a cascading Style Sheet
	 * to the browser.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, java.io.IOException {
		java.io.OutputStream os = null;

		String path = request.getServletPath();
		
		// we have to determine the name of the style sheet
		String camelCaseStyleSheetName;
		
		switch (styleSheetPolicy) {
			
			case DISABLE:
				camelCaseStyleSheetName = getRedirectPage(path, false);
				break;
					
			case IE_ONLY:
				// Only IE_ONLY decides per request, from the User-Agent header; the other two
				// policies give every client the same sheet.
				camelCaseStyleSheetName = getRedirectPage(path, isIERequest(request));
				break;
					
			case IE_AND_NS:
				camelCaseStyleSheetName = getRedirectPage(path, true);
				break;
				
			default:
				// Not reachable through init, which assigns only the three constants. The fallback
				// serves the plain sheet.
				Assert.assert_(false, styleSheetPolicy+" is no valid style sheet code");
				camelCaseStyleSheetName = getRedirectPage(path, false);
				break;
			}
		
        try {
        	// The content type must be set before any bytes are written, because headers are fixed
        	// once the response is committed.
        	response.setContentType("text/css");
 			os = response.getOutputStream();
			// return the appropriate style sheet to the client
			returnFile(baseLocation + camelCaseStyleSheetName, os);
 		}
 		catch (Exception e) {
			e.printStackTrace();
			if (!response.isCommitted()) {
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
 		} finally {
			// os stays null when getOutputStream itself failed, so there is nothing to flush or
			// close.
			if (os != null) {
				os.flush();
				os.close();
			}
		}
	}

	/**
	 * Handles an HTTP POST Request. Actually, in this case a POST Request
	 * is treated like a GET Request.
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, java.io.IOException {
		doGet(req, resp);
	}
	
	/**Determines if the Request came from MS Internet Explorer based on the
	 * USER_AGENT header.
	 */
	private boolean isIERequest(HttpServletRequest req){
		String userAgent = req.getHeader("User-Agent");
		// This is a plain substring test: any agent string containing "MSIE" counts as Internet
		// Explorer. A missing header counts as another browser.
		return userAgent != null && userAgent.indexOf("MSIE") != -1;
	}

	/**
	 * Streams the content of the file identified by fileName to the
	 * given OutputStream.
	 */	
	private void returnFile(String fileName, java.io.OutputStream os) 
		throws java.io.FileNotFoundException, java.io.IOException {
		java.io.FileInputStream fis = null;

		try {
			fis = new java.io.FileInputStream(fileName);
			// The file is copied in 4096-byte chunks until read returns -1. A read of 0 bytes
			// simply writes nothing.
			byte[] byteArray = new byte[4096];
			int bytesRead = 0;

			bytesRead = fis.read(byteArray);

			while (bytesRead > -1) {
				os.write(byteArray, 0, bytesRead);
				bytesRead = fis.read(byteArray);
			}
		} finally {
			if (null != fis) {
				fis.close();
			}
		}
	}

	/**
	 * Resolves the base style sheet file name requested by the browser to
	 * a substitute file name according to the active policy and the type of
	 * client request, (Internet Explorer or other).
	 */
	private String getRedirectPage(String path, boolean useOptimizedStyleSheet) {
		// The request path only chooses between two families of names and never reaches the file
		// system itself. Only four fixed files can be served. A path ending in "was_style.css"
		// maps to /css/was_style.css or /css/was_style_fnt.css. Every other path, whatever its
		// name, maps to /css/was_style_ns.css or /css/was_style_ns_fnt.css.
		String camelCaseStyleSheetName;
		
		if (useOptimizedStyleSheet){
			if (path.endsWith("was_style.css")) {
				camelCaseStyleSheetName = new String("/css/was_style_fnt.css");
			} else {
				camelCaseStyleSheetName = new String("/css/was_style_ns_fnt.css");
			}
		} else {
			if (path.endsWith("was_style.css")) {
				camelCaseStyleSheetName = "/css/was_style.css";
			} else {
				camelCaseStyleSheetName = new String("/css/was_style_ns.css");
			}
		}		
			
		return camelCaseStyleSheetName;
	}
}

package com.ibm.mm.webservices;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
** Process incoming HTTP request. Forward the request to the soap engine only if
** <context path>/services is the request URL. Otherwise is tries to handle
** the HTTP request.
**  
**
** Implementation:
** <ul>
** <li> HTTP/GET <context path>/services/CMWebService?wsdl
** Generate a new WSDL
** <li> HTTP/GET <context path>/services/CMWebService
** Forward the request to AXIS, the response is a soap message
** <li> HTTP/GET <context path>/services/CMWebService/CMWebService.wsdl
** Return the standard WSDL file
** <li> HTTP/POST <context path>/services/CMWebService
** Forward the request to AXIS, the response is a soap message
** </ul>
*/
public class CMBServiceSelector extends HttpServlet implements Servlet {
    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------

    static final long serialVersionUID = 1;
    
    /**
     * Created lazily on the first GET or POST, not in init, and then shared by every later request
     * to this servlet instance.
     */
    private CMBWebServicesLogger logger = null;

    private String servletTitle = "CMWebService Error";
    
    /**
    ** Initialize the servlet
    */
    public void init(ServletConfig config) throws ServletException {

        // Must run first so the servlet config is stored before anything else in init relies on
        // it.
        super.init(config);

        // This will intialize the Axis engine

        try{
			// A configuration failure is rethrown as ServletException, so the servlet fails to
			// initialize rather than serving requests against an unconfigured engine.
			WSAppConfig.configure();
		}catch(CMBWebservicesException e){
			e.printStackTrace();
			throw new ServletException(e);
		}
    }

    // ----------------------------------------------------------------------
    // Methods
    // ----------------------------------------------------------------------
    
    /**
    ** Returns a short description of the servlet.
    */
    private void printServiceInfo(HttpServletRequest request,
                                 HttpServletResponse response,
                                 String deployedEJB) 
        throws ServletException, IOException {
        
        // The content type is set before getWriter so the writer is created with the matching
        // encoding.
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        
        out.println("<h1>CMWebService</h1>");
        out.println("<p>IBM DB2 Content Manager Web Service</p>");
    }
        
    // ----------------------------------------------------------------------
    // doGet( HttpServletRequest request, HttpServletResponse response)
    // ----------------------------------------------------------------------
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

        String METHOD = "doGet";
        
        // The first request creates the logger; later requests reuse it.
        if ( logger == null ) {
            logger = new CMBWebServicesLogger(this);
        }
        try{
            String reqURI = request.getRequestURI();
            String queryString = request.getQueryString();

            if (logger.isEnabled(1))
            {
                logger.trace(METHOD, "request URI is " + reqURI);
                logger.trace(METHOD, "request queryString is " + queryString);
            }

            // example of a CMWebService request URI service couple of samples:
            // 1. http://<host>:<port>/CMWebService
            // 2. http://<host>:<port>/CMWebService/CMWebService.wsdl
            // 3. http://<host>:<port>/CMWebService/cmbmessages.xsd
            // 4. http://<host>:<port>/CMWebService/cmdatamodel.xsd
            // 5. http://<host>:<port>/CMWebService/itemtype.xsd
            // 6. http://<host>:<port>/CMWebService/CMWebServiceWSDL.zip?itemtype=<itemtype>&b=true
            // 7. http://<host>:<port>/CMWebService?itemtype=<itemtype>&b=true&server=your_websphere_or_weblogic_server_alias
            
            if (reqURI.endsWith("/CMWebService")) {                
                // getQueryString is null when the URI has no query, so both null and empty send
                // the request to the SOAP engine. Any non-empty query, even one without itemtype,
                // returns the WSDL instead.
                if (queryString != null && queryString.length() > 0) {

                    // we are requesting the WSDL
                    // example: http://<host>:<port>/CMWebService/CMWebService?id=ID103072792454400065507B27D
                    if (logger.isEnabled(1))
                    {
                        logger.trace(METHOD, "request WSDL");
                    }
                    getCMWebServiceWSDL(request, response);
                } else {
                    // we are connecting to the real CMWebService
                    if (logger.isEnabled(1))
                    {
                        logger.trace(METHOD, "request");
                    }
                    forwardToWebSvcEngine(request, response);
                }                
            } else if (reqURI.indexOf("/CMWebService/CMWebService.wsdl") != -1) {
                // this is to test if we're requesting for the WSDL
                if (logger.isEnabled(1))
                {
                    logger.trace(METHOD, "request WSDL");
                }
                getCMWebServiceWSDL(request, response);
            } else if (reqURI.indexOf("/CMWebService/CMWebServiceWSDL.zip") != -1) {
                // this is to test if we're requesting for the WSDL
                if (logger.isEnabled(1))
                {
                    logger.trace(METHOD, "request WSDL");
                }
                getCMWebServiceWsdlZIP(request, response);
            } else if (reqURI.indexOf("/CMWebService/cmbmessages.xsd") != -1) {
                // this is to test if we're requesting for cmbmessages schema
                if (logger.isEnabled(1))
                {
                    logger.trace(METHOD, "request cmbmessages schema");
                }
                getCmbmessagesSchema(request, response);
            } else if (reqURI.indexOf("/CMWebService/cmdatamodel.xsd") != -1) {
                // this is to test if we're requesting for cmdatamodel schema
                if (logger.isEnabled(1))
                {
                    logger.trace(METHOD, "request cmdatamodel schema");
                }
                getCmdatamodelSchema(request, response);
            } else if (reqURI.indexOf("/CMWebService/itemtype.xsd") != -1) {
                // this is to test if we're requesting for item type schema
                if (logger.isEnabled(1))
                {
                    logger.trace(METHOD, "request itemtype schema");
                }
                getItemtypeSchema(request, response);
            } else {
                // Any URI not matched above gets the HTML description page rather than an error.
                if (logger.isEnabled(1))
                {
                    logger.trace(METHOD, "print service information");
                }
                printServiceInfo(request, response, "CMWebService");
            }                
        } catch (ServletException e) {
            // Failures are rendered into the response body and not rethrown, so the container
            // never sees them. The Throwable branch also turns Errors into an error page.
            if (logger.isEnabled(2))
            {
                logger.error(METHOD, e.getMessage(), e);
            }
            CMBHttpUtils.outputHttpMessage(response, servletTitle, "Error:" + e.getMessage());
        } catch (Exception e) {
            if (logger.isEnabled(2))
            {
                logger.error(METHOD, e.getMessage(), e);
            }
            CMBHttpUtils.outputHttpMessage(response, servletTitle, "Error:" + e.getMessage());
        } catch (Throwable e) {
            if (logger.isEnabled(2))
            {
                logger.error(METHOD, e.getMessage(), e);
            }
            CMBHttpUtils.outputHttpMessage(response, servletTitle, "Error:" + e.getMessage());
        }
    }
    
    // ----------------------------------------------------------------------
    // doPost( HttpServletRequest request, HttpServletResponse response)
    // ----------------------------------------------------------------------
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

        // POST takes the same routing as GET, so a SOAP POST to /CMWebService with no query string
        // reaches the engine, and a POST with a query string gets the WSDL.
        doGet(request, response);
    }

    // ----------------------------------------------------------------------
    // get CMWebService WSDL
    // ----------------------------------------------------------------------
    private void getCMWebServiceWSDL(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException, javax.xml.transform.TransformerException, java.io.IOException {

        String METHOD = "getCMWebServiceWSDL";

        // ITEMTYPE
        String strItemTypes = request.getParameter("itemtype");
        if (logger.isEnabled(1))
        {
            logger.trace(METHOD, "strItemTypes = " + strItemTypes);
        }
        
       // b is true => create an ATTACHMENT 
       String strB= request.getParameter("b");
       if (logger.isEnabled(1))
       {
           logger.trace(METHOD, "b = " + strB );
       }
       boolean bB=false;
       // Only "true", in any letter case, enables the flag; a missing parameter or any other value
       // leaves it false.
       if ( "true".equalsIgnoreCase(strB) ) {
           bB = true;
       }

       
        // Use the credential ("true", "false")
        String strEnv = request.getParameter("credential");
        if (logger.isEnabled(1))
        {
            logger.trace(METHOD, "c = " + strEnv );
        }
        boolean bEnv=false;
        
        if ( "true".equalsIgnoreCase(strEnv) ) {
            bEnv = true;
        }

        // WebSphere/WebLogic server alias name, example: WebSphere_V5.1
        String strWasServer = request.getParameter("server");
        if (logger.isEnabled(1))
        {
            logger.trace(METHOD, "serverName = " + strWasServer );
        }
        
        CMBGetSpecificWSDL wGetSpecificWSDL = new CMBGetSpecificWSDL();
        
        wGetSpecificWSDL.setDisplayQueryString(false);
        
        // The WSDL is written straight to the response output stream; this method sets no content
        // type.
        wGetSpecificWSDL.exportSpecificWSDL(strItemTypes, bB, strWasServer, bEnv, response.getOutputStream());        
    }
    
    // ----------------------------------------------------------------------
    // get Specific WebService WSDL ZIP
    // ----------------------------------------------------------------------
    private void getCMWebServiceWsdlZIP(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException, Exception, Throwable {

        String METHOD = "getCMWebServiceWSDL_ZIP";
        if (logger.isEnabled(1))
        {
            logger.traceEntry(METHOD);
        }
		// Stays null when no itemtype is given, because authentication is only performed for a
		// specific item type.
		CMBWSAuthentication authentication = null;
				 
		// ITEMTYPE - if we have no item type we don't perform any authentication.
		String strItemTypes = request.getParameter("itemtype");
		// Only a non-empty itemtype triggers authentication.
		if ( strItemTypes != null && strItemTypes.length() > 0 ) {
			
			// We have a specific ITEMTYPE get the ZIP file
			//
			authentication = new CMBWSAuthentication();
			
			// On failure the client gets either a 401 Basic challenge or the failure message, and
			// no ZIP content is written.
			if ( authentication.authenticate(request)== false ) {
				if ( authentication.isAskForPassword() ) {
					authentication.askForPassword(response);
				} else {
					CMBHttpUtils.outputHttpMessage(response, servletTitle, authentication.getMessage());
				}
				if (logger.isEnabled(5))
				{
					logger.traceExit(METHOD);
				}
				return;
			} else {
				if (logger.isEnabled(1))
				{
					logger.trace(METHOD, "Authentication succeeded !!!");
				}
			}		
		}
		
        // WebSphere/WebLogic server alias name, example: WebSphere_V5.1
        String strWasServer = request.getParameter("server");
        // The same rule as the other handlers applies: only a case-insensitive "true" sets the
        // flag.
        String strB= request.getParameter("b");
        boolean bB=false;
        if ( "true".equalsIgnoreCase(strB) ) {
            bB = true;
        }
        
        CMBGetSpecificWSDL wGetSpecificWSDL = new CMBGetSpecificWSDL();
        
        wGetSpecificWSDL.setDisplayQueryString(false);
        
        response.setContentType("application/zip; name=CMWebServiceWSDL.zip"); 
		// A cookie credential and Basic userid/password select different export overloads.
		if ( authentication != null && authentication.isUseCredential() ) {
			wGetSpecificWSDL.exportSpecificWsdlZIP(strItemTypes, bB, strWasServer, authentication.getCredential(), response.getOutputStream());
		} else {
			wGetSpecificWSDL.exportSpecificWsdlZIP(strItemTypes, bB, strWasServer, authentication == null ? null : authentication.getUserid(), authentication == null ? null : authentication.getPassword(), response.getOutputStream());
		}		
		
		if (logger.isEnabled(1))
		{
			logger.traceExit(METHOD);
		}
    }
    
    // ----------------------------------------------------------------------
    // cmbmessages.xsd
    // ----------------------------------------------------------------------
    private void getCmbmessagesSchema(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException, javax.xml.transform.TransformerException, java.io.IOException {

        // ITEMTYPE
        String strItemTypes = request.getParameter("itemtype");
        
       // b is true => create an ATTACHMENT 
       String strB= request.getParameter("b");
       boolean bB=false;
       if ( "true".equalsIgnoreCase(strB) ) {
           bB = true;
       }

       
        // Use the credential ("true", "false")
        String strEnv = request.getParameter("credential");
        boolean bEnv=false;
        if ( "true".equalsIgnoreCase(strEnv) ) {
            bEnv = true;
        }

        // WebSphere/WebLogic server alias name, example: WebSphere_V5.1
        String strWasServer = request.getParameter("server");
        
        CMBGetSpecificWSDL wGetSpecificWSDL = new CMBGetSpecificWSDL();
        
        wGetSpecificWSDL.setDisplayQueryString(false);
        
        wGetSpecificWSDL.exportCmbmessagesSchema(strItemTypes, bB, strWasServer, bEnv, response.getOutputStream());        
    }
    // ----------------------------------------------------------------------
    // cmdatamodel.xsd
    // ----------------------------------------------------------------------
    private void getCmdatamodelSchema(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException, javax.xml.transform.TransformerException, java.io.IOException {

        // This schema takes no request parameters and needs no authentication.
        CMBGetSpecificWSDL wGetSpecificWSDL = new CMBGetSpecificWSDL();
        
        wGetSpecificWSDL.exportCmdataModelSchema(response.getOutputStream());
    }
    
    // ----------------------------------------------------------------------
    // item type schema
    // Example: http://<host>:<port>/CMWebService/itemtype.xsd?itemtype=ECMMimeType
    // ----------------------------------------------------------------------
    private void getItemtypeSchema(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException, Exception, Throwable {
        
        String METHOD = "getItemtypeSchema";
        if (logger.isEnabled(5))
        {
            logger.traceEntry(METHOD);
        }
        
		// Unlike the ZIP download, the item type schema always requires authentication, even when
		// no itemtype is given.
		CMBWSAuthentication authentication = new CMBWSAuthentication();
		
		if ( authentication.authenticate(request)== false ) {
			if ( authentication.isAskForPassword() ) {
				authentication.askForPassword(response);
			} else {
				CMBHttpUtils.outputHttpMessage(response, servletTitle, authentication.getMessage());
			}
			if (logger.isEnabled(5))
			{
				logger.traceExit(METHOD);
			}
			return;
		} else {
			if (logger.isEnabled(1))
			{
				logger.trace(METHOD, "Authentication succeeded !!!");
			}
		}
		
        // WebSphere/WebLogic server alias name, example: WebSphere_V5.1
        String strWasServer = request.getParameter("server");
        
       // b is true => create an attachment or base64Binary elements
       String strB= request.getParameter("b");
       boolean bB=false;
       if ( "true".equalsIgnoreCase(strB) ) {
           bB = true;
       }

        String strItemType = request.getParameter("itemtype");
        
        CMBGetSpecificWSDL wGetSpecificWSDL = new CMBGetSpecificWSDL();
        
        // The same credential-versus-userid split as the ZIP export applies here.
        if ( authentication.isUseCredential() ) {
			wGetSpecificWSDL.exportItemTypeSchema(strItemType, bB, strWasServer, authentication.getCredential(), response.getOutputStream());
        } else {
			wGetSpecificWSDL.exportItemTypeSchema(strItemType, bB, strWasServer, authentication.getUserid(), authentication.getPassword(),response.getOutputStream());
		}

		if (logger.isEnabled(5))
		{
			logger.traceExit(METHOD);
		}
	}
	
		/**
	** Forward the request to the soap engine
	*/
	private void forwardToWebSvcEngine(HttpServletRequest request,
									   HttpServletResponse response) 
		 throws ServletException, IOException{

		 // Trace lines from this method are logged under the doGet label.
		 String METHOD = "doGet";
		 
		String pathTest = null;
		 
		// The URI must be made relative to the webapp
		String forwardURI = removeContextPath(request.getRequestURI(),
											request.getContextPath());

		String newURI = "";            

		// The configuration decides the target. MTOM routes "/services/CMWebService" to
		// "/services2/CMWebService" and anything else to "/services1/CMWebService". Only the first
		// occurrence is replaced; "/services" holds no regex metacharacters.
		if (CMBWebServicesConfiguration.instance().isMTOM()) {
			newURI = forwardURI.replaceFirst("/services", "/services2");
		}
		else
		{
			newURI = forwardURI.replaceFirst("/services", "/services1");
		}


		if (logger.isEnabled(1))
		{
			logger.trace(METHOD, "forward to URI: " + newURI);
		}
		// A failed forward is logged and printed, then rethrown as a ServletException so the
		// caller can report the error to the client.
		try {
			request.getRequestDispatcher(newURI).forward(request, response);
		} catch (Exception ex) {
			if (logger.isEnabled(2))
			{
				logger.fatal(METHOD, 
					"Can not forward the request to URI: " + newURI,
					ex);
			}
			ex.printStackTrace();
			throw new ServletException(ex);
		}            
	}
	 
	/**
	** Removes the context name from the uri, and returns the result.
	**
	** @param uri  a uri string, including the context name
	** @param contextPath the context name
	** @return uri string, with the context name removed.
	*/
	public String removeContextPath(String uri, String contextPath) {
		// This assumes uri begins with contextPath. For the root context "" the uri is returned
		// unchanged; for "/cm" and "/cm/x" the result is "/x".
		return uri.substring(contextPath.length());
	}
}

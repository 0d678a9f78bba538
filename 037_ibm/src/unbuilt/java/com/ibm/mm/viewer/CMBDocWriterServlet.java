package com.ibm.mm.viewer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** A document writer. 
 * 
 * 
* This servlet writes the CMBDocument stored in the request attribute "cmbDocument"; if there is an error it
* outputs the stack trace as plain text.
*/
public class CMBDocWriterServlet extends HttpServlet {

private static final String copyright = ""+
   "Licensed Materials - Property of Examplesoft\n"+
   "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"+
   "(c ) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\n"+
   "US Government Users Restricted Rights -\n"+
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
   "Contract with Examplesoft Corporation\n";

/** Initializes the servlet.
 * 
 * @param config The servlet configuration.
 * @throws ServletException initialization failed.  
*/
public void init(ServletConfig config) throws ServletException {
   super.init(config);
}

public void destroy() {
   super.destroy();
}


/** Writes the document stored in the supplied request out to the supplied response.
 * 
 * @param request A HTTP servlet request.
 * @param response A HTTP servlet response.
*/
public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
	// GET and POST are handled identically.
	processRequest(request, response);
}


/** Writes the document stored in the supplied request out to the supplied response.
 * 
 * @param request A HTTP servlet request.
 * @param response A HTTP servlet response.
*/
public void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
	processRequest(request, response);
}


/** Writes the document stored in the supplied request out to the supplied response.
 * On failure the error message and stack trace are written as plain text instead.
 * 
 * @param request A HTTP servlet request.
 * @param response A HTTP servlet response.
 * @throws IOException the response stream could not be obtained or written.  
*/
private void processRequest(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {

	OutputStream os = null;
	
	try {
		// The document comes only from the request attribute "cmbDocument", so whatever forwards
		// or includes this servlet must set it first; a missing attribute takes the error path.
		CMBDocument doc = (CMBDocument)request.getAttribute("cmbDocument");
 
		if ( doc == null)  
			throw new Exception (PViewerUtilities.getMessage("WriterServlets.noCMBDocument"));
 
		// The content type is set before the output stream is obtained and written, so it is
		// chosen by the document's write format, which may differ from its original mime type.
		response.setContentType(doc.getWriteMimeType());
 
		os = response.getOutputStream();
		doc.write(os);
		os.close();
		
	}
	catch( Throwable t ) {
		// print our error then power through here
		t.printStackTrace(System.err);
		// os is still null when the failure happened before the stream was obtained, such as for a
		// missing document, so the error path has to fetch it itself.
		if (os == null) os = response.getOutputStream();
		response.setContentType("text/plain");
		PrintStream ps = new PrintStream(os);
		// The message line goes directly to os, and the stack trace follows through a PrintStream
		// over the same stream; closing ps also closes os.
		os.write((PViewerUtilities.getMessage("WriterServlets.errorOccured")+"\r\n").getBytes());
		t.printStackTrace(ps);
		ps.close();
	}

}

}

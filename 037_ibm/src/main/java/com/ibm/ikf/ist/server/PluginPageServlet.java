package com.ibm.ikf.ist.server;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * PluginPageServlet serves out static HTML to the client.  Basically we look
 * at the extension of the request and if it contains a static HTML page this
 * servlet will map that HTML page into a location from which it can return that HTML
 * page.
 */
public class PluginPageServlet extends LibraryServlet {

    private static final String sccsid = "com/ibm/ikf/ist/server/PluginPageServlet.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/04/11 16:37:18 @(#)";
        
    private static final String copyright =
    "Licensed Materials - Property of IBM\n" +
    "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with IBM Corporation\n";


    /* (non-Javadoc)
     * @see javax.servlet.Servlet#init(javax.servlet.ServletConfig)
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // Runs after super.init has set the context and servletName it reads.
        super.context.log(9521, "9521", super.servletName, null);
    }

    
    /** 
     * Simply calls do <code>doPost</code> to return file
     * 
     * @param request an HttpServletRequest object that contains the request 
     *  the client has made of the servlet
     * @param response an HttpServletResponse object that contains the response 
     * the servlet sends to the client
     * @exception IOException if an input or output error is 
     * detected when the servlet handles the request
     * @exception ServletException if the request could not be handled
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) 
            throws ServletException, IOException {   
        // GET and POST are served the same way, so the page can be fetched by link or by form.
        doPost(request, response);
    }
    
    
    /**
     * Returns a HTML page for a plugin:
     * <ul>
     * <li> <code>add_document.html</code> initiates the add document plugin
     * <li> <code>copyTrainDocs.html</code> is returned as part
     *  of the copy add document to category plugin
     * </ul>
     * Any other request is answered with a BAD REQUEST (400).
     * 
     * @param request an HttpServletRequest object that contains the request 
     *  the client has made of the servlet
     * @param response an HttpServletResponse object that contains the response 
     * the servlet sends to the client
     * @exception IOException if an input or output error is 
     * detected when the servlet handles the request
     * @exception ServletException if the request could not be handled
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) 
            throws ServletException, IOException {        
        String tomcatHome = context.getRealPath("/");
        String urlString = request.getServletPath();
        
        
        // calculate fully pathed file
        String filePath;
        // The request path only selects one of two fixed file paths; it never becomes part of the
        // file name. Any servlet path ending in either name returns that same page.
        if (urlString.endsWith("copyTrainDocs.html")) {
            // copy plugin
                filePath = "/catalog/category/copyTrainDocs.html";
        } else if (urlString.endsWith("add_document.html")) {           
            // add doc plugin
                filePath = "/catalog/training/add_document.html";
        } else {
            // Every other request gets a 400 without any file being opened.
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        OutputStream os = null; 
        try {
            // The content type is set before getOutputStream so it reaches the headers.
            response.setContentType("text/html; charset=UTF-8");
            os = response.getOutputStream();
            returnFile(tomcatHome + "/" + addOffset(filePath, request), os);
        } finally {
            // Flushed and closed even when returnFile throws, for example FileNotFoundException
            // for a missing page, which then propagates to the caller.
            if (os != null) {
                os.flush();
                os.close();
            }
        }       
    }


    /**
     * Copies the file in 4096-byte chunks. The input stream is closed only if it was opened.
     */
    private void returnFile(String fileName, OutputStream os) 
            throws FileNotFoundException, IOException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            byte buff[] = new byte[4096];
            for (int read = fis.read(buff); read > -1; read = fis.read(buff)) {
                os.write(buff, 0, read);
            }
        } finally {
            if (fis != null) fis.close();
        }
    }
}

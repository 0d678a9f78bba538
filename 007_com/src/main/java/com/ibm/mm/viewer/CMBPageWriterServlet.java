package com.ibm.mm.viewer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Streams a page, or one of its resources, taken from the request attributes. GET and POST are
 * handled identically.
 */
public class CMBPageWriterServlet extends HttpServlet
{
    private static final String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

    public void doGet(HttpServletRequest req, HttpServletResponse rsp)
        throws ServletException, IOException
    {
        processRequest(req, rsp);
    }

    public void doPost(HttpServletRequest req, HttpServletResponse rsp)
        throws ServletException, IOException
    {
        processRequest(req, rsp);
    }

    /**
     * Writes the page (or one of its resources) given in the request
     * attributes to the response.
     */
    private void processRequest(HttpServletRequest req, HttpServletResponse rsp)
        throws ServletException, IOException 
    {
        OutputStream out = null;
        try
        {
            out = rsp.getOutputStream();
            CMBPage page = (CMBPage) req.getAttribute("cmbPage");            
            if (page == null)
            	throw new Exception(PViewerUtilities.getMessage("WriterServlets.noCMBPage"));                   
            String resourceId = (String) req.getAttribute("resourceId");
            // Without a resourceId the whole page is written. The content type comes from the same
            // MIME type the write will use.
            if(resourceId == null)
            {
                rsp.setContentType(page.getWriteMimeType());
                String resourceUrlPrefix = (String) req.getAttribute("resourceUrl");            
                // A resourceUrl attribute selects the write overload that prefixes references to
                // local resources.
                if(resourceUrlPrefix != null)
                	page.write(out, resourceUrlPrefix);   
                else
                	page.write(out);   
            }
            else
            {
                rsp.setContentType(page.getResourceMimeType(resourceId));
                page.writeResource(out, resourceId);            	
            }
            out.close();            
        }
        catch (Throwable t)
        {
            // Any Throwable is logged. Error text reaches the client only if the output stream was
            // obtained and the response was not yet committed; otherwise nothing more is sent.
            t.printStackTrace(System.err);
            // if the output stream was obtained and nothing was sent yet, write the error message to it
            if (out != null && !rsp.isCommitted())
            {
                rsp.reset();
                rsp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                out = rsp.getOutputStream();
                rsp.setContentType("text/plain");
                PrintStream printOut = new PrintStream(out);
                out.write((PViewerUtilities.getMessage("WriterServlets.errorOccured") + "\r\n")
                                      .getBytes());
                printOut.close();
            }
        }
    }
}

package com.ibm.mm.viewer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The CMBPage writer servlet writes out a CMBPage object that has been bound to the
 * request attribute "cmbPage". The write mime type of the page is used as the content
 * type of the response. If the request attribute "resourceUrl" is set, it is passed
 * as the resource prefix when writing the page.
 *
 * A request could also be made to retrieve a resource that the page may reference using the 
 * request attribute "resourceId"; the resource's mime type is then used as the content type.
 */
public class CMBPageWriterServlet extends HttpServlet
{
	private static final String copyright =
	"Licensed Materials - Property of Examplesoft\n" +
	"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
	"(c ) Copyright Examplesoft Inc. 1998, 2002.  All Rights Reserved.\n"+
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Examplesoft Inc.\n";

    /**
	 * Writes out the page retrieved from the request attribute "cmbPage" using
	 * the mime type of the page. Performs the same function as the POST.
	 *
     * @param req servlet request
     * @param res servlet response
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
    {
        processRequest(req, res);
    }

    /**
	 * Writes out the page retrieved from the request attribute "cmbPage" using
	 * the mime type of the page. Performs the same function as the GET.
	 *
     * @param req servlet request
     * @param res servlet response
     */
    public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
    {
        processRequest(req, res);
    }

	/**
	 * Writes a CMBPage object that has been bound to the request attribute cmbPage.
	 * @param req servlet request
	 * @param res servlet response
	 */
	private void processRequest(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		OutputStream out = null;
		try
		{
			// Open the output stream; it is closed explicitly after writing
			out = res.getOutputStream();
			// Request attributes can only be set by server-side code, so another component must
			// bind the page before this servlet runs. A value of another type fails the cast and
			// lands in the catch.
			CMBPage page = (CMBPage)req.getAttribute("cmbPage");
			if (page == null)
				throw new Exception (PViewerUtilities.getMessage("WriterServlets.noCMBPage"));

			// A resourceId selects the resource branch, and resourceUrl is then ignored.
			String resourceId = (String)req.getAttribute("resourceId");
			if (resourceId == null)
			{
				// The content type is set before any body bytes are written, since it is ignored
				// once the response is committed.
				res.setContentType (page.getWriteMimeType());
				String resourceUrl = (String)req.getAttribute("resourceUrl");
				if (resourceUrl != null)
					page.write(out, resourceUrl);
				else
					page.write(out);
			}
			else
			{
				res.setContentType (page.getResourceMimeType(resourceId));
				page.writeResource(out, resourceId);
			}	
			// On success the stream is closed here. The error path closes it through the
			// PrintStream instead.
			out.close();
		}
		catch (Throwable e)
		{
			e.printStackTrace (System.err);
			// Error text is written only if the output stream was obtained. Otherwise the failure
			// is only logged to System.err.
			if (out != null)
			{
				// Output stream already exists, so report the error as plain text in the response
				out = res.getOutputStream();
				res.setContentType("text/plain");
				PrintStream printer = new PrintStream(out); 
				out.write((PViewerUtilities.getMessage("WriterServlets.errorOccured") + '\r' + '\n').getBytes()); 
				printer.flush();
				printer.close();
			}
		}
	}
}

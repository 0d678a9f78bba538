package com.ibm.mm.viewer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CMBDocWriterServlet extends HttpServlet
{
	private static final String copyright =
		"Licensed Materials - Property of Example\n" +
		"\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Corporation\n";

	/** Initializes the servlet.
	*/
	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);

	}

	/** Destroys the servlet.
	*/
	public void destroy()
	{
		super.destroy();

	}

	/** Process HTTP GET request
	*/
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		processRequest(request, response);

	}

	/** Process HTTP POST request
	*/
	public void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		processRequest(request, response);

	}

	/** Process HTTP GET/POST request
	*/
	private void processRequest(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		OutputStream out = null;
		try
		{
			// The document must be placed on the request under "cmbDocument" before forwarding
			// here; without it the error branch produces a text response.
			CMBDocument doc = (CMBDocument)request.getAttribute("cmbDocument");
			if(doc == null)
			{
				throw new Exception(PViewerUtilities.getMessage("WriterServlets.noCMBDocument"));
			}

			// The content type comes from the document, but the suggested filename is always
			// document.html.
			response.setContentType(doc.getWriteMimeType());
			response.setHeader("Content-Disposition", "inline; filename=document.html");
			out=response.getOutputStream();
			doc.write(out);
			// Closing the response stream on success ends the response.
			out.close();

		}
		catch(Throwable t)
		{
            t.printStackTrace(System.err);
			// The stream is only fetched here if the failure came before getOutputStream;
			// otherwise the stream already in use is reused. If part of the document was already
			// sent, nothing more is written; a part still in the buffer is dropped first.
			if(response.isCommitted())
				return;
			response.reset();
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			if(out == null)
			{
				out = response.getOutputStream();

			}

			response.setContentType("text/plain");
			response.setHeader("Content-Disposition", "inline; filename=message.txt");
			// Closing ps also closes the underlying response stream.
			PrintStream ps = new PrintStream(out);
			// getBytes() uses the platform default encoding.
			out.write((PViewerUtilities.getMessage("WriterServlets.errorOccured") + "\r\n").getBytes());
			ps.flush();
			ps.close();
		}
	}
}

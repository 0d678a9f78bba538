/*
 * Checks a gadget render request and splits its targetoid into fragment and parent ids. It stores
 * these, the unescaped url, the optional title and the path /gadgets/gadget.jsp as request
 * attributes. It then forwards the request to /atomwrapperservlet.
 */
package com.ibm.mm.servlet;

import com.ibm.mm.util.URLUTF8Decoder;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GadgetServlet extends HttpServlet
{
    private static final long serialVersionUID = -6922234001861759681L;

    public static final String GADGET_URL_REQ_ATTR = "mashupmaker.gadget.url";
    public static final String GADGET_TITLE_REQ_ATTR = "mashupmaker.gadget.title";
    
	protected void doGet(HttpServletRequest req, HttpServletResponse response) throws ServletException, IOException
	{
		String gadget_url = req.getParameter("url");
		String gadget_title = req.getParameter("title");
		
		String targetoid = req.getParameter("targetoid");
		
		// Only url and targetoid are required; a missing title just leaves its attribute unset.
		if(gadget_url==null) throw new IllegalArgumentException("a url has to be specified");
		if(targetoid==null) throw new IllegalArgumentException("the targeturi needs to be set!");
		
		// Same x:fragment@y:parent format: "f:G1@p:P2" gives "G1" and "P2"; any other shape throws
		// ArrayIndexOutOfBoundsException.
		String[] arr = targetoid.split("@");
		
		String frgmntid = arr[0].split(":")[1];
		String prntid = arr[1].split(":")[1]; 
		
		if(gadget_title != null)
			req.setAttribute(GADGET_TITLE_REQ_ATTR, gadget_title);    
		
		// The url is stored after URLUTF8Decoder.unescape, while the title is stored exactly as
		// received.
		req.setAttribute(GADGET_URL_REQ_ATTR, URLUTF8Decoder.unescape(gadget_url));
		        
		req.setAttribute("mashupmaker.fragmentid",frgmntid);
		req.setAttribute("mashupmaker.parentid",prntid);
		req.setAttribute("mashupmaker.dispatchpath","/gadgets/gadget.jsp");
		ServletContext context = getServletContext();
		RequestDispatcher dispatcher = context.getRequestDispatcher("/atomwrapperservlet");
		dispatcher.forward(req, response);
	}
}

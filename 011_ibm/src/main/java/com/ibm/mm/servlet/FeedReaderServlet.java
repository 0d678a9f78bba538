/*
 * Validates a feed-reader render request, copies its parameters and derived ids into request
 * attributes, and forwards it to /atomwrapperservlet. The fragment and parent ids come from
 * splitting targetoid. The JSP to render is passed along as the mashupmaker.dispatchpath
 * attribute.
 */
package com.ibm.mm.servlet;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet will be dispatched whenever the feedreader fragment has to be rendered.
 * 
 * All required information is put in the request for further usage in the atomwrapperservlet.
 * 
 */
public class FeedReaderServlet extends HttpServlet {
	public static final String FEED_READER_URL_REQ_ATTR = "mashupmaker.feedreder.url";
	public static final String FEED_READER_TITLE_REQ_ATTR = "mashupmaker.feedreader.title";
	public static final String FEED_READER_SUBTITLE_REQ_ATTR = "mashupmaker.feedreader.subtitle";
	public static final String FEED_READER_NAMESPACE_REQ_ATTR = "mashupmaker.feedreader.namespace";

	private static final long serialVersionUID = 3569530251785644517L;

	protected void doGet(HttpServletRequest req, HttpServletResponse response)
			throws ServletException, IOException {
		String feedreader_url = req.getParameter("url");
		String feedreader_title = req.getParameter("title");
		String feedreader_subtitle = req.getParameter("subtitle");
		String targetoid = req.getParameter("targetoid");
		// A missing url, title or targetoid throws IllegalArgumentException before any attribute
		// is set; subtitle is optional.
		if (feedreader_url == null)
			throw new IllegalArgumentException("a url has to be specified");
		if (feedreader_title == null)
			throw new IllegalArgumentException(
					"a title needs to be specified.");
		if (targetoid == null)
			throw new IllegalArgumentException("the targeturi needs to be set!");
		// targetoid must look like x:fragment@y:parent. For example, "f:F1@p:P2" yields frgmntid
		// "F1" and prntid "P2". Without an '@', or without a ':' in either part, the indexing
		// throws ArrayIndexOutOfBoundsException.
		String[] arr = targetoid.split("@");
		String frgmntid = arr[0].split(":")[1];
		String prntid = arr[1].split(":")[1];
		req.setAttribute(FEED_READER_TITLE_REQ_ATTR, feedreader_title);
		// Same key as FEED_READER_URL_REQ_ATTR.
		req.setAttribute("mashupmaker.feedreder.url", feedreader_url);
		if (feedreader_subtitle != null)
			req.setAttribute(FEED_READER_SUBTITLE_REQ_ATTR, feedreader_subtitle);
		// Each request gets a namespace of "ns_" plus the current time in milliseconds.
		req.setAttribute(FEED_READER_NAMESPACE_REQ_ATTR,
				"ns_" + System.currentTimeMillis());
		req.setAttribute("mashupmaker.fragmentid", frgmntid);
		req.setAttribute("mashupmaker.parentid", prntid);
		req.setAttribute("mashupmaker.dispatchpath",
				"/feedreader/feedreader.jsp");
		ServletContext context = getServletContext();
		RequestDispatcher dispatcher = context
				.getRequestDispatcher("/atomwrapperservlet");
		// The forward passes this same request object, so every attribute set above reaches
		// /atomwrapperservlet.
		dispatcher.forward(req, response);
	}
}

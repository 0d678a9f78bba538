/*
 * Runs pipelines over HTTP and pages through the feeds they produce. A POST runs the named
 * pipeline through ServletUtils and writes its first page of up to 100 entries. Unless run_only
 * says otherwise, it also stores the zipped, unpaged result in the session map "cachedFeed" under
 * the pipeline id; the cleanup action removes that id again. A GET reads one stored result back
 * from that map, picked by the status number, unzips it and writes the requested page. A GET
 * therefore writes a body only after a POST in the same session has cached a result for that id.
 */
package com.ibm.mm.server.pipeline.servlet;

import com.ibm.mm.server.pipeline.message.PipelineMessage;
import com.ibm.mm.server.pipeline.parser.ParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.xml.sax.SAXException;

import zero.assemble.flow.feed.utils.FeedUtils;
import zero.assemble.flow.util.PaginationUtil;
import zero.assemble.flow.util.XMLSerializer;
import zero.assemble.flow.util.ZipUtil;

public class PipelineServlet extends HttpServlet implements
		Servlet {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";	
	
	private static final long serialVersionUID = -5967355116175665409L;

	/**
	 * Actions recognised by doPost; an absent or empty action is handled like append, and only
	 * append is compared case-sensitively.
	 */
	private static final String APPEND = "append";
	private static final String UNDO = "undo";
	private static final String CLEANUP = "cleanup";
	private static final String PUBLISH = "publish";

	private static final String PARAM_FORMAT = "format";
	private static final String PARAM_ACTION = "action";
	private static final String PARAM_PIPELINE = "pipeline";
	private static final String PARAM_PIPELINEID = "id";
	/**
	 * Names the 1-based position in the list of results cached for an id; it defaults to "1" in
	 * both handlers.
	 */
	private static final String PARAM_STATE = "status";
	private static final String PARAM_RUN_ONLY = "run_only";

	private static final String CLASS_NAME = PipelineServlet.class
			.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	public PipelineServlet() {
		super();

	}

	/*
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {

		String pipelineName = req.getParameter(PARAM_PIPELINE);
		String format = req.getParameter(PARAM_FORMAT);
		String action = req.getParameter(PARAM_ACTION);
		String pipelineID = req.getParameter(PARAM_PIPELINEID);
		String state = req.getParameter(PARAM_STATE);
		String run_only = req.getParameter(PARAM_RUN_ONLY);

		// With no status given, page links point at the first cached result.
		if (state == null) {
			state = "1";
		}

		StringBuffer requestURL = req.getRequestURL();

		if (format == null) {
			format = "xml";
		}

		try {
			if ((action == null) || action.equals("") || action.equals(APPEND)) {
				// user want to append a step
				byte[] data = ServletUtils.instance.executePipeline(
						pipelineName, req, pipelineID);

				// executePipeline gives null when the flow or its end step did not complete; then
				// nothing is written or cached and the response has no body.
				if (data != null) {
					PaginationUtil pageUtil = new PaginationUtil(data);

					// first page, starting at index 1, up to 100 entries
					byte[] newData = pageUtil.paging(requestURL.toString(), 1,
							format, pipelineID, state, 1, 100);

					ServletUtils.instance.writeOutput(format, newData, resp);

					// A run_only of null or "0" caches the result; any other value, such as "1",
					// only shows it, so later GETs cannot page through it.
					if (run_only == null || run_only.equals("0")) {
						// The full unpaged result is cached, not newData, so later GETs can page
						// over every entry.
						ServletUtils.instance.addFeedToSession(req, data,
								pipelineID);
					}
				}
			} else if (action.equalsIgnoreCase(UNDO)) {
				// user want to undo a step
				byte[] data = ServletUtils.instance.executePipeline(
						pipelineName, req, pipelineID);

				// Undo reruns the pipeline and shows its first page but never adds the result to
				// the session list.
				PaginationUtil pageUtil = new PaginationUtil(data);

				// first page, starting at index 1, up to 100 entries
				byte[] newData = pageUtil.paging(requestURL.toString(), 1,
						format, pipelineID, state, 1, 100);

				ServletUtils.instance.writeOutput(format, newData, resp);
			} else if (action.equalsIgnoreCase(CLEANUP)) {
				HttpSession session = req.getSession();
				Map<String, List<byte[]>> aMap = (Map<String, List<byte[]>>) session
						.getAttribute("cachedFeed");
				if (aMap != null) {
					// When the map holds only this id, the whole attribute is dropped; otherwise
					// only the id is removed and the map is set again so the session sees the
					// change. For example, {a, b} cleaned up for a leaves {b}.
					if (aMap.size() <= 1 && aMap.containsKey(pipelineID)) {
						session.removeAttribute("cachedFeed");
					} else {
						if (aMap.containsKey(pipelineID)) {
							aMap.remove(pipelineID);
							session.setAttribute("cachedFeed", aMap);
						}
					}
				}
			} else if (!action.equalsIgnoreCase(PUBLISH)) {
				logger.logp(
						Level.WARNING,
						CLASS_NAME,
						"doPost",
						PipelineMessage.getString(
								"UNSUPPORTED_ACTION", action));
			}
		} catch (SAXException e) {
			// A SAXException is only logged, while parser and other failures answer with an empty
			// feed carrying the error message.
			logger.logp(Level.WARNING, CLASS_NAME, "doPost",
					PipelineMessage.getString("INVALID_FEED_FORMAT"), e.toString());
		} catch (ParserException p) {
			writeEmptyFeed(format, p.getMessage(), resp);
		} catch (Exception e) {
			writeEmptyFeed(format, e.getMessage(), resp);
		}
	}

	/**
	 * Answers with an empty feed whose subtitle carries the error message.
	 */
	private void writeEmptyFeed(String format, String message, HttpServletResponse resp)
			throws IOException {
		// The empty feed is serialized to bytes first so it can go through the same JSON or XML
		// output path as a real result.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		XMLSerializer.serialize(baos, FeedUtils.createEmptyFeed(message));
		try {
			ServletUtils.instance.writeOutput(format, baos.toByteArray(), resp);
		} catch (SAXException e) {
			// Wraps the SAXException from JSON conversion to fit this method's IOException
			// signature.
			throw new IOException(e);
		}
	}

	/*
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {

		StringBuffer requestURL = req.getRequestURL();
		String pipelineID = req.getParameter(PARAM_PIPELINEID);
		String pageNo = req.getParameter("pw");
		String format = req.getParameter(PARAM_FORMAT);
		String state = req.getParameter(PARAM_STATE);
		String startIndex = req.getParameter("startIndex");
		String cnt = req.getParameter("count");

		// Page size used when no count parameter is given.
		int count = 100;

		if (cnt != null) {
			// A non-numeric count makes Integer.valueOf throw NumberFormatException, which doGet
			// does not catch; the same holds for status, pw and startIndex below.
			count = Integer.valueOf(cnt);
		}

		// pipelineID is required
		if (pipelineID == null) {
			throw new IllegalArgumentException(PipelineMessage.getString("MISSING_PIPELINEID"));
		}

		if (format == null) {
			format = "xml";
		}

		// user didn't specify page
		if (pageNo == null && startIndex == null) {
			// Both are defaulted only when both are absent. If just one is given, the other stays
			// null and becomes 0 below; for example, startIndex=21 alone gives pageInt 0 and
			// startInt 21.
			pageNo = "1";
			startIndex = "1";
		}

		if (state == null) {
			state = "1";
		}

		int stateCode = Integer.valueOf(state);

		int pageInt = 0;
		if (pageNo != null) {
			pageInt = Integer.valueOf(pageNo);
		}

		int startInt = 0;
		if (startIndex != null) {
			startInt = Integer.valueOf(startIndex);
		}

		HttpSession session = req.getSession();
		if (session == null) {
			throw new IllegalArgumentException(PipelineMessage.getString("HTTP_Session_NULL"));
		}

		Map<String, List<byte[]>> aMap = (Map<String, List<byte[]>>) session
				.getAttribute("cachedFeed");
		if (aMap == null) {
			// No cache feeds cached in the session to handle page request
			logger.log(Level.FINEST, PipelineMessage.getString("NO_CACHEDfEEDS_IN_SESSION"));
		} else {
			List<byte[]> feedList = aMap.get(pipelineID);
			if (feedList == null) {
				// No cache feeds cached in the session to handle this page
				// request
				logger.log(Level.FINEST, PipelineMessage.getString("NO_CACHEDFEEDS_WITH_PIPELINEID"));
			} else {
				// Cached results are stored zipped, so they are unzipped before paging. stateCode
				// is 1-based: status=2 reads list index 1, the second result appended for this id.
				byte[] feed = ZipUtil.unzip(feedList.get(stateCode - 1));
				PaginationUtil pageUtil = new PaginationUtil(feed);

				byte[] newData = pageUtil.paging(requestURL.toString(),
						pageInt, format, pipelineID, state, startInt, count);

				try {
					ServletUtils.instance.writeOutput(format, newData, resp);
				} catch (SAXException e) {
					// A failed JSON conversion is only logged, and the response is left without a
					// body.
					logger.logp(Level.WARNING, CLASS_NAME, "doGet",
							PipelineMessage.getString("INVALID_FEED_FORMAT"),
							e.toString());
				}
			}
		}
	}
}

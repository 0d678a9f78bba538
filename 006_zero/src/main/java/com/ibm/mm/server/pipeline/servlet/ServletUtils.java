/*
 * Runs a pipeline for a request and turns its results into HTTP responses. executePipeline parses
 * the named pipeline and fills the flow's variable resolver with the pipeline id, the Cookie
 * header, the session's cached feeds, jsondata and every query parameter. It then starts the flow
 * with the Scheduler and serializes the end step's output. The cookie and locale are also kept in
 * per-thread slots, which getCookie and getLocale read. addFeedToSession appends zipped results
 * per pipeline id in the session, and writeOutput sends the bytes as Atom XML or, for format json,
 * converts them first.
 */
package com.ibm.mm.server.pipeline.servlet;

import com.ibm.json.java.JSONObject;
import com.ibm.mm.server.pipeline.PipeLine;
import com.ibm.mm.server.pipeline.PipeLineFlowContext;
import com.ibm.mm.server.pipeline.message.PipelineMessage;
import com.ibm.mm.server.pipeline.parser.ParserException;
import com.ibm.mm.server.pipeline.parser.PipeLineParser;
import com.ibm.mm.server.pipeline.step.utils.XmlToJson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.ActivityState;
import zero.assemble.flow.core.FlowState;
import zero.assemble.flow.core.VariableResolver;
import zero.assemble.flow.manager.Scheduler;
import zero.assemble.flow.util.DOMUtils;
import zero.assemble.flow.util.XMLSerializer;
import zero.assemble.flow.util.ZipUtil;

public class ServletUtils {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";	
	
	/**
	 * The single shared instance; the constructor is private.
	 */
	public static final ServletUtils instance = new ServletUtils();

	private static final String CLASS_NAME = ServletUtils.class
			.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * Per-thread slots set by executePipeline; a value stays on its thread until that thread sets
	 * it again.
	 */
	private static ThreadLocal __cookie__ = new ThreadLocal() {
	};
	private static ThreadLocal __locale__ = new ThreadLocal() {
	};

	private ServletUtils() {
		super();
	}

	/**
	 * Returns the serialized end-step output only when both the flow and its end step reach
	 * COMPLETED, and null otherwise. Parser and other exceptions are logged and then rethrown to
	 * the caller.
	 */
	public byte[] executePipeline(String pipelineName, HttpServletRequest req,
			String pipelineID) throws Exception {

		if (pipelineID == null) {
			throw new IllegalArgumentException(PipelineMessage.getString("MISSING_PIPELINEID"));
		}

		byte[] feed = (byte[]) null;

		try {
			PipeLine pipeline = new PipeLineParser().parse(pipelineName);

			Activity endStep = pipeline.getEndStep();

			PipeLineFlowContext flowContext = new PipeLineFlowContext(pipeline);

			VariableResolver variableResolver = flowContext
					.getVariableResolver();
			variableResolver.setVariable("__pipelineID__", pipelineID);

			String cookie = req.getHeader("Cookie");
			variableResolver.setVariable("__Cookie__", cookie);
			__cookie__.set(cookie);
			__locale__.set(req.getLocale());

			HttpSession session = req.getSession();
			if (session != null) {
				Map<String, List<byte[]>> aMap = (Map<String, List<byte[]>>) session
						.getAttribute("cachedFeed");
				// The cached-feed map is passed to the flow only when it holds at least one entry.
				if (aMap != null && aMap.size() >= 1) {
					variableResolver.setVariable("cachedFeed", aMap);
				}
			}

			String jsondata = req.getParameter("jsondata");
			variableResolver.setVariable("jsondata", jsondata);

			// Query parameters are set after the fixed variables above, so a name such as jsondata
			// is set twice, with the decoded query value last.
			ServletUtils.instance.getParameterFromRequest(variableResolver,
					req);

			Scheduler.instance.start(flowContext);

			// The end step's state is read once start returns; together with the flow state it
			// decides whether a feed is produced.
			ActivityState endState = flowContext.getState(endStep);

			if ((flowContext.getFlowState() == FlowState.COMPLETED)
					&& (endState == ActivityState.COMPLETED)) {

				// The end step's output is looked up as the flow variable named after that step.
				Node o = (Node) flowContext.getVariable(endStep.getName());

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				XMLSerializer.serialize(baos, o);

				feed = baos.toByteArray();
			}

		} catch (ParserException pe) {
			logger.logp(Level.WARNING, CLASS_NAME, "executePipeline",
					PipelineMessage.getString("PARSE_PD_ERROR_ID"), pe.toString());
			throw pe;
		} catch (Exception e) {
			logger.logp(Level.WARNING, CLASS_NAME, "executePipeline",
					PipelineMessage.getString("EXECUTE_PD_ERROR_ID"), e.toString());
			throw e;
		}
		return feed;
	}

	/**
	 * Splits the raw query on "&" and then on the first "=", so "a=x%20y&b" sets a to "x y" and b
	 * to null. Names are trimmed but not decoded.
	 */
	public void getParameterFromRequest(VariableResolver resolver,
			HttpServletRequest req) {
		String querystr = req.getQueryString();
		if (querystr != null) {
			StringTokenizer st = new StringTokenizer(querystr, "&");
			while (st.hasMoreTokens()) {
				String[] params = st.nextToken().split("=", 2); // please make
																// sure the
																// input
																// encode
																// format
																// is
																// utf-8
				String name = params.length > 0 ? params[0] : null;
				String value = params.length > 1 ? decodeParam(params[1]) : null;

				if (name != null) {
					resolver.setVariable(name.trim(), value);
				}
			}
		}
	}

	/**
	 * Decodes as UTF-8; if decoding throws, for example on a bad escape such as "%zz", the raw
	 * text is kept.
	 */
	private static String decodeParam(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/**
	 * Synchronized on the one shared instance, so appends from every session run one at a time.
	 * Each call adds to the end of the id's list, so after two appends status=2 selects the second
	 * result.
	 */
	public synchronized void addFeedToSession(HttpServletRequest req, byte[] data,
			String pipelineID) {
		HttpSession session = req.getSession();
		if (session != null) {
			Map<String, List<byte[]>> aMap = (Map<String, List<byte[]>>) session
					.getAttribute("cachedFeed");
			if (aMap == null) {
				aMap = new HashMap<String, List<byte[]>>();
			}

			List<byte[]> feedList = (List<byte[]>) aMap.get(pipelineID);

			if (feedList == null) {
				feedList = new ArrayList<byte[]>();
			}

			byte[] zdata = ZipUtil.zip(data);
			feedList.add(zdata);

			aMap.put(pipelineID, feedList);
			// Setting the map again stores it on first use and marks the session as changed.
			session.setAttribute("cachedFeed", aMap);
		}
	}

	public static byte[] getFeedAsJSON(Node data) throws IOException {
		XmlToJson conver = new XmlToJson();
		JSONObject o = conver.xmlToJson(data);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		o.serialize(baos);

		return baos.toByteArray();
	}

	public byte[] getFeedAsJSON(byte[] data) throws SAXException, IOException {
		// Parses the bytes into a DOM document, which throws SAXException if they are not
		// well-formed XML.
		Document doc = DOMUtils.instance.getDocumentBuilder().parse(
				new ByteArrayInputStream(data));

		return getFeedAsJSON(doc);
	}

	public void writeOutput(String format, byte[] data, HttpServletResponse resp)
			throws SAXException, IOException {
		String contentType = "application/atom+xml";
		// Any format other than "json" (compared case-insensitively), including null, sends the
		// bytes unchanged as application/atom+xml.
		if ((format == null) || !format.equalsIgnoreCase("json")) {
			// do nothing
		} else {
			if (data == null) {
				logger.log(Level.WARNING, "The result of executing pipeline is null!");
			} else {
				data = ServletUtils.instance.getFeedAsJSON(data);
				contentType = "text/json";
			}
		}

		// The status is 200 even when data is null; in that case the content type stays Atom and
		// no body is written.
		resp.setStatus(200);
		resp.setContentType(contentType);
		if (data != null) {
			resp.setIntHeader("Content-Length", data.length);
			resp.getOutputStream().write(data);
			resp.getOutputStream().flush();
			resp.getOutputStream().close();
		}
	}
	
	public static String getCookie() {
		String cookie = null;
		if (__cookie__.get() != null) {
			cookie=__cookie__.get().toString();
		}
		return cookie;
	}

	/**
	 * Falls back to the JVM default locale when this thread has none stored.
	 */
	public static Locale getLocale() {
		Locale locale = Locale.getDefault();;
		if (__locale__.get()!=null) {
			locale=(Locale)__locale__.get();
		}
		return locale;
	}

}

package com.ibm.mm.server.pipeline.step;

import com.ibm.mm.server.pipeline.message.PipelineMessage;
import com.ibm.mm.server.pipeline.servlet.ServletUtils;
import com.ibm.mm.server.pipeline.step.utils.HttpClientException;
import com.ibm.mm.server.pipeline.step.utils.XPathUtils;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Source;
import javax.xml.xpath.XPathConstants;

import org.apache.velocity.VelocityContext;
import org.w3c.dom.Node;

import zero.assemble.flow.feed.utils.FeedFetcher;
import zero.assemble.flow.feed.utils.FeedUtils;
import zero.assemble.flow.util.FlowNamespaceContext;
import zero.assemble.flow.xslt.XSLTGenerator;

/**
 * This implementation of IStep is used to fetch the atom feeds.
 */
public class FetchFeedStep implements IStep {
	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor, "
			+ ", (C) 5724-U69 Copyright Sample Vendor Ltd. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
	private static final String CLASS_NAME = FetchFeedStep.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	private final String PRE_PRO_PUREXML_STYLESHEET = "preProcessFeed.vm";

	/**
	 * Execute method
	 * 
	 * @param stepAttributes
	 *            Step attributes defined in the pipeline.
	 * @param Input
	 *            Input parameter named in pipeline.
	 * @param namespaceContext
	 *            a FlowNamespaceContext instance
	 * @return Return the feed fetched from the server as the output.
	 */
	public Node execute(Map<String, String> stepAttributes, Map<String, Node> Input, FlowNamespaceContext namespaceContext) {
		Node result = null;
		String url = stepAttributes.get("url");

		if (url == null || "".equals(url.trim())) {
			throw new IllegalArgumentException(PipelineMessage.getString("ILLEGAL_ARGMENT_EXCEPTION"));
		}
		
		String cookie = stepAttributes.get(Constants.COOKIE);
		
		logger.logp(Level.FINEST, CLASS_NAME, "execute", PipelineMessage.getString("START_FETCH_FEED", url));
		try {
			result = FeedFetcher.instance.fetch(url, cookie);

			// check if the feed is 'hypermedia' centric, if so, pre-process the feed using the 'linkage' extension
			String srcUrl = (String) XPathUtils.createXPath(namespaceContext).evaluate("./atom:entry[1]/atom:content/@src", result, XPathConstants.STRING);
			if(srcUrl!=null && !srcUrl.equals("")){
				// preprocess the feed to follow the 'linkage' extension
				result = preProcessFeedUsingLinkage(result);
			}
		} catch (HttpClientException he) {
			logger.logp(Level.WARNING, CLASS_NAME, "execute", PipelineMessage.getString("FETCH_FEED_EXCEPTION", url, he.getMessage())); 
			result = FeedUtils.createEmptyFeed(PipelineMessage.getString(
					"FEED_URL_ACCESS_ERROR", ServletUtils.getLocale(),url));
		} catch (Exception e) {
			logger.logp(Level.WARNING, CLASS_NAME, "execute", PipelineMessage.getString("FETCH_FEED_EXCEPTION", url, e.toString())); 
			result = FeedUtils.createEmptyFeed(PipelineMessage.getString(
					"FEED_URL_INVALID", ServletUtils.getLocale(), url));
		}
		logger.logp(Level.FINEST, CLASS_NAME, "execute", PipelineMessage.getString("FEED_FETCHED"), url); 
		return result;
	}

	private Node preProcessFeedUsingLinkage(Node feed) {
		VelocityContext context = new VelocityContext();
		Source stylesheet = XSLTGenerator.instance.generateXSLTStyleSheet(PRE_PRO_PUREXML_STYLESHEET, context);
		Node result = XSLTGenerator.instance.XSLTransform(feed, stylesheet);
		return result;
	}
}

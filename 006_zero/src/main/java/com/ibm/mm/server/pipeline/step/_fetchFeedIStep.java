/*
 * Returns the feed that StepActivity parsed from the session cache and supplied as the input named
 * cachedFeed, without copying or changing it.
 */
package com.ibm.mm.server.pipeline.step;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.util.Map;
import java.util.logging.Logger;

import org.w3c.dom.Node;

import zero.assemble.flow.util.FlowNamespaceContext;

/**
 * Internal step to fetch feed from cache
 */
public class _fetchFeedIStep implements IStep {
	private static final String COPYRIGHT="Licensed Materials - Property of Sample Vendor, "+", (C) 5724-U69 Copyright Sample Vendor Ltd. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
	private static final String CLASS_NAME = _fetchFeedIStep.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	@Override
	public Node execute(Map<String, String> stepAttrs, Map<String, Node> Input,
			FlowNamespaceContext namespaceContext) {
		Node cachedFeed = Input.get(Constants.CACHED_FEED);
		// When no node arrives under that key, the step stops with an illegal-argument error
		// instead of passing null on to later activities.
		if(cachedFeed==null) {
			throw new IllegalArgumentException(PipelineMessage.getString("NO_CACHED_FEED"));
		}
		return cachedFeed;
	}

}

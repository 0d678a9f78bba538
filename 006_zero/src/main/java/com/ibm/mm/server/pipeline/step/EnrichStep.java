/*
 * Adds link and group elements to a single input feed by handing the service, append and set
 * attributes to FeedOperator.query, with every other query argument left null or -1. The step
 * works on a deep copy of the input, so the node the flow supplied under key "1" is not handed to
 * FeedOperator. Failures are logged with the three attributes and rethrown unchecked.
 */
package com.ibm.mm.server.pipeline.step;

import com.ibm.mm.server.pipeline.message.PipelineMessage;
import com.ibm.mm.server.pipeline.step.utils.FeedOperator;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

import zero.assemble.flow.util.FlowNamespaceContext;

/**
 * EnrichStep will be used to find and populate the populate link and group the feeds based on the enrich settings. 
 */
public class EnrichStep implements IStep {
	private static final String COPYRIGHT="Licensed Materials - Property of Sample Vendor, "+", (C) 5724-U69 Copyright Sample Vendor Ltd. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
	private static final String CLASS_NAME = EnrichStep.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * execute method.
	 * @param stepAttributes Step attributes.
	 * @param Input Input parameters.
	 * @return Output atomfeed with link and group elements added.
	 */
	@Override
	public Node execute(Map<String, String> stepAttributes,
			Map<String, Node> Input, FlowNamespaceContext namespaceContext) {
		Node root = null;
		// Exactly one input is accepted, and it is read under key "1", the name evaluateInputs
		// gives the first unnamed input; any other count fails before anything is cloned.
		if (Input == null || Input.size() != 1) {
			throw new IllegalArgumentException(PipelineMessage.getString("ENRICH_ILLEGAL_INPUT"));
		}

		root = Input.get("1").cloneNode(true);
		String service = stepAttributes.get("service");
		String append = stepAttributes.get("append");
		String set = stepAttributes.get("set");
		FeedOperator operator = new FeedOperator(root, namespaceContext);

		try {
			logger.logp(Level.FINEST, CLASS_NAME, "execute", PipelineMessage.getString("START_TO_ENRICH", service,append,set));		
			Node feed = operator.query(null, null, null, null, -1, null, null, service, append, set);
			logger.logp(Level.FINEST, CLASS_NAME, "execute", PipelineMessage.getString("END_TO_ENRICH"), new Object[]{service, append, set});		
			return feed;
		} catch (Exception e) {
			logger.logp(Level.WARNING, CLASS_NAME, "execute", PipelineMessage.getString("ENRICH_ERROR", service, append, set));		
			// Wrapping the checked failure lets it leave execute, which declares no checked
			// exceptions.
			throw new RuntimeException(e);
		}
	}

}

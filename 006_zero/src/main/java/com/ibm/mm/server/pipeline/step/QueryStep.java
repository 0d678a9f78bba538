/*
 * Runs a query over a single input feed by passing the where, orderBy, groupBy, uniqueBy, top,
 * select and dataType attributes to FeedOperator.query, with the enrich arguments left null. It
 * works on a deep copy of the input node under key "1". On failure the copy is serialized into the
 * warning log and the exception is rethrown unchecked.
 */
package com.ibm.mm.server.pipeline.step;

import com.ibm.mm.server.pipeline.message.PipelineMessage;
import com.ibm.mm.server.pipeline.step.utils.FeedOperator;

import java.io.StringWriter;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

import zero.assemble.flow.util.FlowNamespaceContext;
import zero.assemble.flow.util.XMLSerializer;

/**
 * QueryStep will be used to query the specific items according to the given conditions. 
 */
public class QueryStep implements IStep {
	private static final String COPYRIGHT="Licensed Materials - Property of Sample Vendor, "+", (C) 5724-U69 Copyright Sample Vendor Ltd. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
	private static final String CLASS_NAME = QueryStep.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	@Override
	public Node execute(Map<String, String> stepAttributes,
			Map<String, Node> Input, FlowNamespaceContext namespaceContext) {
		Node root = null;
		if (Input == null || Input.size() != 1) {
			throw new IllegalArgumentException(PipelineMessage.getString("QUERY_ILLEGAL_INPUT"));
		}

		// The deep clone keeps FeedOperator away from the node that evaluateInputs took from the
		// flow context.
		root = Input.get("1").cloneNode(true);
		String groupBy = stepAttributes.get("groupBy");
		String item = stepAttributes.get("select");
		// -1 is passed when top is absent or not an integer; a value such as "abc" is only logged
		// and also leaves -1, so the query still runs.
		int top = -1;
		if(stepAttributes.containsKey("top")){
			try {
				top = Integer.valueOf(stepAttributes.get("top"));
			} catch(NumberFormatException nfe) {
				logger.logp(Level.WARNING, CLASS_NAME, "execute", PipelineMessage.getString("INVALID_TOP_ARGMENT", String.valueOf(stepAttributes.get("top"))));		
			}
		}

		String orderBy = stepAttributes.get("orderBy");
		String uniqueBy = stepAttributes.get("uniqueBy");
		String where = stepAttributes.get("where");
		String dataType = stepAttributes.get("dataType");
		
		// Sorting without a dataType is only logged at INFO, not rejected; the null dataType goes
		// to the query as is.
		if (orderBy!=null && dataType==null) {
			logger.logp(Level.INFO, CLASS_NAME, "execute", PipelineMessage.getString("MISSING_DATATYPE_WHEN_SORTING", groupBy, item, String.valueOf(top), orderBy, uniqueBy, where));		
		}
			
		FeedOperator operator = new FeedOperator(root,namespaceContext);

		try {
			logger.logp(Level.FINEST, CLASS_NAME, "execute", PipelineMessage.getString("START_TO_QUERY", groupBy, item, String.valueOf(top), orderBy, uniqueBy, where));		
			Node feed= operator.query(where, orderBy, groupBy, uniqueBy,
					top, item, dataType, null, null, null);
			logger.logp(Level.FINEST, CLASS_NAME, "execute", PipelineMessage.getString("END_TO_QUERY", groupBy, item, String.valueOf(top), orderBy, uniqueBy, where));		
			return feed;
		} catch (Exception e) {
			// The log records root, the copy handed to FeedOperator, as XML text so the failing
			// input can be seen.
			StringWriter writer = new StringWriter();
			XMLSerializer.serialize(writer, root);
			logger.logp(Level.WARNING, CLASS_NAME, "execute", PipelineMessage.getString("QUERY_ERROR", writer.toString()));		
			throw new RuntimeException(e);
		}
	}

}

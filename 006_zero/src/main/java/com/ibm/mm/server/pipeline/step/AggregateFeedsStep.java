package com.ibm.mm.server.pipeline.step;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

import zero.assemble.flow.feed.utils.FeedUtils;
import zero.assemble.flow.metadata.Metadata;
import zero.assemble.flow.util.FlowNamespaceContext;
import zero.assemble.flow.util.PipeLineMetaData;
import zero.assemble.flow.util.PipelineMetadataParser;

/**
 * <p>
 * AggregateFeedStep is responsible for aggregating the input feeds into a single feed.<br>
 * Input:<br>
 * The input feeds are the values of the input map and each feed should be in the atom xml format.<br>
 * Attribute:<br>
 * title		-			optional , description	-			optional<br>
 * link		-			optional<br>
 * Output:	<br>
 * A single aggregated feed.	<br>
 */
public class AggregateFeedsStep implements IStep {
	private static final String COPYRIGHT="Licensed Materials - Property of Sample Vendor, "+", (C) 5724-U69 Copyright Sample Vendor Ltd. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
	private static final String CLASS_NAME = AggregateFeedsStep.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	@Override
	public Node execute(Map<String, String> filters,
			Map<String, Node> inputs, FlowNamespaceContext namespaceContext) {
		Node result = null;
		PipeLineMetaData metadata = PipelineMetadataParser.instance.getStepMetadata("aggregateFeeds");
		String title = getAttribute(filters, metadata, "title");
		String desc = getAttribute(filters, metadata, "description");
		String link = getAttribute(filters, metadata, "link");

		Collection<Node> feeds = inputs.values();

		try {
			logger.logp(Level.INFO, CLASS_NAME, "execute", PipelineMessage.getString("START_TO_AGGREGATE_FEEDS"), new Object[]{title, desc, link});
			String generatedId = UUID.randomUUID().toString();
			result = FeedUtils.aggregateFeeds(feeds, title, desc, link, "urn:uuid:" + generatedId);
			logger.logp(Level.INFO, CLASS_NAME, "execute", PipelineMessage.getString("END_AGGREGATE_FEEDS"), new Object[]{title, desc, link});
		} catch (Exception e) {
			logger.logp(Level.WARNING, CLASS_NAME, "execute", PipelineMessage.getString("AGGREGATE_FEEDS_ERROR"), e);
		}

		return result;
	}

	/** 
	 * read the attribute in the following order. 
	 * step parameter -> step metadata.
	 *  
	 */
	private String getAttribute(Map<String, String> filters, Metadata metadata, String attributeName) {

		String value;
		if (filters.containsKey(attributeName)) {
			value = filters.get(attributeName);
		} else {
			value = metadata.getAttribute(attributeName).getDefaultValue();
		}

		return value;
	}

}

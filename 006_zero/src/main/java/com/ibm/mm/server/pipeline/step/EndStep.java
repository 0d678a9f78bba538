package com.ibm.mm.server.pipeline.step;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

import zero.assemble.flow.util.FlowNamespaceContext;

/**
 * EndStep is a activity to get the only input as the output.
 */
public class EndStep implements IStep {
	private static final String COPYRIGHT="Licensed Materials - Property of Sample Vendor, "+", (C) 5724-U69 Copyright Sample Vendor Ltd. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
	private static final String CLASS_NAME = EndStep.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	private static final long serialVersionUID = 5421666386726970407L;
	/**
	 * execute method.
	 * @param stepAttributes Step attributes defined in the pipeline.
	 * @param Input Input parameter named in pipeline.
	 * @return Return the only input parameter as the output.
	 */
	@Override
	public Node execute(Map<String, String> stepAttributes,
			Map<String, Node> Input, FlowNamespaceContext namespaceContext) {
		if (Input.size() != 1) {
			logger.logp(Level.WARNING, "EndStep", "execute", PipelineMessage.getString("END_ILLEGAL_INPUT"));
			throw new IllegalArgumentException(PipelineMessage.getString("END_ILLEGAL_INPUT"));
		}
		return Input.get("1");
	}

}

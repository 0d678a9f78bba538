package com.ibm.mm.server.pipeline.step;

import java.util.Map;

import org.w3c.dom.Node;

import zero.assemble.flow.util.FlowNamespaceContext;

/**
 * Interface that must be implemented by all step implementation classes .
 * 
 */
public interface IStep {
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor, "+", (C) 5724-U69 Copyright Sample Vendor Ltd. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
	/**
	 * Execute some action.
	 * @param stepAttrs step attribute.
	 * @param Input input parameter.
	 * @return executed result as Node object.
	 */
	Node execute(Map<String, String> stepAttrs, Map<String, Node> Input, FlowNamespaceContext namespaceContext);
}

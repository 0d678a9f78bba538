/*
 * Keeps flow variables in the map that the class itself extends, seeded at construction with
 * FLOW_ID, FLOW_URI and FLOW_LOCATION copied from the context, so later changes to the context are
 * not reflected. getVariables returns this same map, so edits through it change the variables
 * directly.
 */
package zero.assemble.flow.core.impl;

import java.util.HashMap;
import java.util.Map;

import zero.assemble.flow.core.FlowContext;
import zero.assemble.flow.core.VariableResolver;

public class VariableResolverImpl extends HashMap<String, Object> implements VariableResolver {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, (C) Copyright Example Vendor Corp. 2008 - All Rights reserved. Use, duplication or disclosure restricted by contract with Example Vendor Corp.";
	private static final long serialVersionUID = -6502283392357251429L;
	
	public VariableResolverImpl (FlowContext flowContext) {
		put("FLOW_ID", flowContext.getFlowID());
		put("FLOW_URI", flowContext.getFlowUri());
		put("FLOW_LOCATION", flowContext.getFlowLocation());
	}

	@SuppressWarnings("unchecked")
	public <T> T getVariable(String name) {
		// The cast is unchecked, so a wrong type fails with ClassCastException at the caller's
		// assignment; a missing name and one set to null both give null, which hasVariable tells
		// apart.
		return (T) get(name);
	}
	

	public boolean hasVariable(String name) {
		return containsKey(name);
	}

	public void setVariable(String name, Object value) {
		put(name, value);
	}
	
	public void unsetVariable(String name) {
		remove(name);
	}

	public Map<String, Object> getVariables() {
		return (Map<String, Object>)this;
	}
	
	

}

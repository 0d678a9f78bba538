package zero.assemble.flow.core;

/**
 * {@code FlowScope} clarifies the different flow data scopes.
 * 
 */


public enum FlowScope {

	REQUEST,
	USER,
	APP;
	
	static final public String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";
	
}

/*
 * Keeps the in-memory state of one run of a PipeLine: activity states by name, the work queue, the
 * completed-activity list and a variable resolver bound to this context. The superclass drives
 * execution through the protected hooks here, and PipeLineActivity reads child states through
 * getState to choose what runs next. The flow file, lock, exception and persistence accessors
 * return null or do nothing, so callers must cope with null. Request and absolute URIs are plain
 * fields set by whoever runs the pipeline, and the namespace context is read from PipeLine's
 * per-thread slot.
 */
package com.ibm.mm.server.pipeline;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.ActivityState;
import zero.assemble.flow.core.Flow;
import zero.assemble.flow.core.FlowContext;
import zero.assemble.flow.core.FlowState;
import zero.assemble.flow.core.VariableResolver;
import zero.assemble.flow.core.impl.FlowContextImpl;
import zero.assemble.flow.core.impl.VariableResolverImpl;
import zero.assemble.flow.util.FlowNamespaceContext;

public class PipeLineFlowContext extends FlowContextImpl {
	private static final String COPYRIGHT = "@zero.license.useAsHeader@"; //$NON-NLS-1$
	
	private String instanceUri;
	private List<FlowContext.WorkItem> workingQueue;
	private FlowState flowState;
    private Map<String, ActivityState> activityState = new HashMap<String,ActivityState>();
    private VariableResolver variableResolver;
    private PipeLine pipeline;
    private List<String> comletedActivities;
    private String absolutePath = null;
    private String requestUri = null;

    public PipeLineFlowContext(PipeLine pipeline){
    	// Each context gets a fresh random UUID as its flow ID.
    	super("", UUID.randomUUID().toString());
    	this.pipeline = pipeline;
    	this.workingQueue = new ArrayList<FlowContext.WorkItem>();
    	this.variableResolver = new VariableResolverImpl(this);
    	this.comletedActivities = new ArrayList<String>(); 
    	// Combines the scope's string form with the flow ID inherited from the superclass, so it
    	// must come after super has set that ID.
    	this.instanceUri = pipeline.getScope().toString() + "/flow/instances/" + this.flowID;
    	// A fixed "__root__" entry starts out as INITIALIZED.
    	this.activityState.put("__root__",ActivityState.INITIALIZED);
    }

	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#changeActivityState(zero.assemble.flow.core.Activity, zero.assemble.flow.core.ActivityState)
	 */
	@Override
	protected void changeActivityState(Activity activity, ActivityState newState) {
		// States are keyed by activity name, not by object, so two activities sharing a name would
		// share one state; PipeLine.addActivity keeps names unique.
		this.activityState.put(activity.getName(), newState);
		
	}

	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#getActivityExceptions()
	 */
	@Override
	public Map<String, Throwable> getActivityExceptions() {
		// Returns null rather than an empty map; no per-activity exceptions are kept.
		return null;
	}

	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#getComletedActivities()
	 */
	@Override
	protected List<String> getComletedActivities() {
		// The same list object is also exposed publicly through getCompletedActivities.
		return this.comletedActivities;
	}

	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#getFlowState()
	 */
	@Override
	public FlowState getFlowState() {
		return flowState;
	}

	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#setFlowState(zero.assemble.flow.core.FlowState)
	 */
	@Override
	public void setFlowState(FlowState newState) {
		this.flowState = newState;
	}

	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#getFlowStateUri()
	 */
	@Override
	protected FlowState getFlowStateUri() {
		return null;
		
	}

	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#getFlow()
	 */
	@Override
	public Flow getFlow() {
		return this.pipeline;
	}

	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#getInstanceURI(zero.assemble.flow.core.Flow, java.lang.String)
	 */
	@Override
	public String getInstanceURI(Flow flow, String flowID) {
		return null;
	}

	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#getState(zero.assemble.flow.core.Activity)
	 */
	@Override
	public ActivityState getState(Activity activity) {
		// Reading a state has a side effect: an activity seen for the first time is recorded as
		// INITIALIZED, which lets PipeLineActivity treat untouched children as ready to run.
		if(this.activityState.containsKey(activity.getName())){
			return this.activityState.get(activity.getName());
		}else{
			this.activityState.put(activity.getName(),ActivityState.INITIALIZED);
			return this.activityState.get(activity.getName());
		}
	}

	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#getVariableResolver()
	 */
	@Override
	public VariableResolver getVariableResolver() {
		return this.variableResolver;
	}

	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#setVariableMetadata(java.lang.String, java.lang.String, java.lang.Object)
	 */
	@Override
	public void setVariableMetadata(String name, String key, Object metadata) {
		
	}

	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#getLock()
	 */
	@Override
	protected Object getLock() {
		return null;
	}

	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#getWorkingQueue()
	 */
	@Override
	protected List<FlowContext.WorkItem> getWorkingQueue() {
		// Returns the live list, so items the superclass adds or removes change this context
		// directly.
		return this.workingQueue;
	}
	

	public List<String> getCompletedActivities(){
		return this.comletedActivities;
	}

	public String getRequestUri() {
		return requestUri;
	}

	public void setRequestUri(String requestUri) {
		this.requestUri = requestUri;
	}
	
	public String getInstanceUri(){
		return this.instanceUri;
	}
	
	/* (non-Javadoc)
	 * @see zero.assemble.flow.core.impl.FlowContextImpl#getAbsoluteUri()
	 */
	@Override
	public String getAbsoluteUri() {
		// Null until setAbsoluteUri is called.
		return this.absolutePath;
	}

	public void setAbsoluteUri(String absolutePath) {
		this.absolutePath = absolutePath;
	}
	
	public FlowNamespaceContext getNamespaceContext(){
		// Reads the calling thread's slot, so it only sees a context set on the same thread.
		return PipeLine.getNamespaceContext();
	}

	@Override
	public File getFlowFile() {
		return null;
	}

	/**
	 * This context keeps no stored resources, so this and the following URI and metadata accessors
	 * return null.
	 */
	public String getCompletedActivitiesUri() {
		return null;
	}

	public String getURI() {
		return null;
	}

	public String getVariableMetadataUri(String name, String key) {
		return null;
	}

	public String getVariableUri(String name) {
		return null;
	}

	@Override
	public <T> T getVariableMetadata(String name, String key) {
		return null;
	}

}

/*
 * Holds one parsed pipeline definition and serves as the Flow that the flow engine runs. A builder
 * registers the root with setRoot and then each child with addActivity, which rejects null or
 * repeated names and records every activity in one name map, while declareVariable records
 * variable expressions in declaration order. validate scans that map and requires exactly one
 * activity of type "end", and initialize copies the recorded variables into each run's variable
 * resolver. The XML namespace context sits in a static per-thread slot shared by all instances and
 * is set and read only through the two static methods.
 */
package com.ibm.mm.server.pipeline;

import com.ibm.mm.server.pipeline.message.PipelineMessage;
import com.ibm.mm.server.pipeline.message.PipelineMessageKeys;
import com.ibm.mm.server.pipeline.parser.ParserException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.NamespaceContext;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.Flow;
import zero.assemble.flow.core.FlowContext;
import zero.assemble.flow.core.FlowScope;
import zero.assemble.flow.core.VariableResolver;
import zero.assemble.flow.core.activity.CompositeActivity;
import zero.assemble.flow.util.FlowNamespaceContext;

public class PipeLine implements Flow {
	private static final String COPYRIGHT = "@zero.license.useAsHeader@"; //$NON-NLS-1$
	private static final String CLASS_NAME = PipeLine.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	
	private static final long serialVersionUID = -3260205730069686423L;
	/**
	 * Name-to-activity index over the whole tree, filled by setRoot and addActivity and read by
	 * getActivity and validate; a put with an existing name replaces the earlier entry.
	 */
	private Map<String, Activity> activityMap = new HashMap<String, Activity>();
	private Activity root = null;
	/**
	 * Insertion order is kept, so initialize hands variables to the resolver in the order they
	 * were declared.
	 */
	private Map<String, String> variables = new LinkedHashMap<String, String>();
	private String name = null;
	
	/**
	 * One slot per thread, shared by every PipeLine; a thread that never called
	 * setNamespaceContext reads null.
	 */
	private static ThreadLocal namespaceContext = new ThreadLocal() ;  

	public Activity getEndStep() {
		return endStep;
	}

	public void setEndStep(Activity endStep) {
		this.endStep = endStep;
	}

	private Activity endStep = null;

	private String pipeline = "";

	public PipeLine(String name){
		this.name = name;
	}
	
	/*
	 * (non-Javadoc)
	 * @see zero.assemble.flow.core.Flow#activate(zero.assemble.flow.core.FlowContext)
	 */
	@Override
	public void activate(FlowContext flowContext) {
	}

	/*
	 * (non-Javadoc)
	 * @see zero.assemble.flow.core.Flow#complete(zero.assemble.flow.core.FlowContext)
	 */
	@Override
	public void complete(FlowContext flowContext) {
	}

	/*
	 * (non-Javadoc)
	 * @see zero.assemble.flow.core.Flow#getActivity(java.lang.String)
	 */
	@Override
	public <T extends Activity> T getActivity(String name) {
		// Unknown names give null; the cast is unchecked, so asking for the wrong subtype fails
		// with ClassCastException where the caller assigns the result.
		return (T)activityMap.get(name);
	}

	/*
	 * (non-Javadoc)
	 * @see zero.assemble.flow.core.Flow#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/*
	 * (non-Javadoc)
	 * @see zero.assemble.flow.core.Flow#getRoot()
	 */
	@Override
	public <T extends Activity> T getRoot() {
		return (T)root;
	}

	public void setRoot(Activity root) {
		this.root = root;
		// Indexing the root lets validate count it too, for example when the root itself is the
		// end activity.
		this.activityMap.put(root.getName(), root);
	}

	/*
	 * (non-Javadoc)
	 * @see zero.assemble.flow.core.Flow#getScope()
	 */
	@Override
	public FlowScope getScope() {
		// Every pipeline is request-scoped; PipeLineFlowContext builds its instance URI from this
		// value.
		return FlowScope.REQUEST;
	}

	public void declareVariable(String name, String expr){
		if(variables.containsKey(name)){
			// A repeated name fails the parse, and the first expression stays in place.
			throw new ParserException(PipelineMessage.getString(PipelineMessageKeys.DUPLICATED_VARIABLE,name));
		}
		variables.put(name, expr);
	}
	
	public Map<String, String> getVariables(){
		return this.variables;
	}
	
	public void addActivity(CompositeActivity parent, Activity child){
		 // Checks run in order: a null name fails first, then a name already in the map, including
		 // the root's; an empty composite only logs a warning and is still added.
		 if(child.getName()==null){
			 throw new ParserException(PipelineMessage.getString(PipelineMessageKeys.ACTIVITY_NAME_CANNOT_BE_NULL));
		 }else if(this.activityMap.containsKey(child.getName())){
			 throw new ParserException(PipelineMessage.getString(PipelineMessageKeys.DUPLICATED_ACTIVITY_NAME,child.getName()));
		 }else if(child instanceof CompositeActivity && ((CompositeActivity)child).getChildren().size() == 0){
			 // Emptiness is judged at the moment of adding, so children attached afterwards do not
			 // undo the warning.
			 logger.log(Level.WARNING, PipelineMessage.getString(PipelineMessageKeys.COMPOSITE_ACTIVITY_HAS_NO_CHILD,child.getName()));
		 }
		 // The child is attached to its parent before being indexed; if parent.add throws, the map
		 // is left unchanged.
		 parent.add(child);
		 this.activityMap.put(child.getName(), child);
	}

	/*
	 * (non-Javadoc)
	 * @see zero.assemble.flow.core.Flow#initialize(zero.assemble.flow.core.FlowContext)
	 */
	@Override
	public void initialize(FlowContext flowContext) {
		VariableResolver resolver = flowContext.getVariableResolver();
		// Values are passed as the raw expression strings stored by declareVariable.
		for(Map.Entry<String, String> varEntry:variables.entrySet()){
			resolver.setVariable(varEntry.getKey(), varEntry.getValue());
		}
		
	}

	/*
	 * (non-Javadoc)
	 * @see zero.assemble.flow.core.Flow#passivate(zero.assemble.flow.core.FlowContext)
	 */
	@Override
	public void passivate(FlowContext flowContext) {
	}


	@Override
	public void validate(){
		List<Activity> endActivities = new ArrayList<Activity>();
		// Scans every registered activity, root included; an activity whose getType returns null
		// would throw NullPointerException here.
		for(Map.Entry<String, Activity> acEntry:this.activityMap.entrySet()){
			Activity ac = acEntry.getValue();
			if(ac.getType().equals("end")){
				endActivities.add(ac);
			}
		}
		
		// Exactly one end activity must exist: none raises NO_END_ACTIVITY, and two or more raise
		// MULTIPLE_END_ACTIVITIES.
		int size = endActivities.size();
		if(size==0){
			throw new ParserException(PipelineMessage.getString(PipelineMessageKeys.NO_END_ACTIVITY));
		}else if(size>1){
			throw new ParserException(PipelineMessage.getString(PipelineMessageKeys.MULTIPLE_END_ACTIVITIES));
		}
	}
	
	@Override
	public void handleError(FlowContext flowContext, Activity activity,
			Throwable throwable) {
		//Do nothing
	}
	
	/**
	 * Any NamespaceContext is accepted, but getNamespaceContext casts to FlowNamespaceContext, so
	 * storing another implementation makes the later read throw ClassCastException.
	 */
	public static void setNamespaceContext(NamespaceContext nsCtx) {
		namespaceContext.set(nsCtx);
	}

	public static FlowNamespaceContext getNamespaceContext() {
		return (FlowNamespaceContext)namespaceContext.get();
	}
}

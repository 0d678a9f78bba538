/*
 * Composite activity that decides which of its children may run next. A child still in the
 * INITIALIZED state is ready when it has no recorded data dependencies, or when every activity it
 * depends on, looked up among the children by name, is COMPLETED. Dependencies are registered by
 * name through addDataDependency before the run, and nextChildren reads them on each scheduling
 * pass through the context's getState.
 */
package com.ibm.mm.server.pipeline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.ActivityState;
import zero.assemble.flow.core.FlowContext;
import zero.assemble.flow.core.activity.BaseCompositeActivity;

public class PipeLineActivity extends BaseCompositeActivity {
	private static final String COPYRIGHT = "@zero.license.useAsHeader@"; //$NON-NLS-1$
	
	private static final long serialVersionUID = 1L;
	/**
	 * Maps a dependent activity's name to the names of the activities it waits for; the same input
	 * may be listed twice.
	 */
	private Map<String, List<String>> dataDependency = new HashMap<String, List<String>>();

	public PipeLineActivity(String name) {
		super(name);
	}

	@Override
	protected List<Activity> nextChildren(FlowContext context, Activity activity) {
	      List<Activity> next = new ArrayList<Activity>();
	      boolean hasActivity = false;
	      
	      for (Activity child : this.children) {
	         ActivityState childlState = context.getState(child);
	         
	         // Example: A and B are INITIALIZED and B depends on A, so next is [A]; once A is
	         // COMPLETED the result is [B]; once no child is INITIALIZED it is null.
	         if (ActivityState.INITIALIZED == childlState) {
	            if (dataDependency.containsKey(child.getName())) {
	               // check data dependency
	               List<String> deps = dataDependency.get(child.getName());
	               boolean b = true;
	            	 
	               for (String dep : deps) {
	                  // The loop goes on after a failing dependency; one unfinished dependency is
	                  // enough to hold the child back.
	                  if (context.getState(getChild(dep)) != ActivityState.COMPLETED) {
	                     // One dependent has not completed 
	                     b = false;
	                  }
	               }
	               if (b) {
	                  // All dependent activities completed
	                  next.add(child);
	               }
	            } else {
	               next.add(child);
	            }
	            
	            // Set even for a blocked child, so waiting children give an empty list rather than
	            // null.
	            hasActivity = true;
	         }
	      }

	      if (!hasActivity) {
	    	  next = null;
	      }
			
	      return next;
	}

	/*
	 * (non-Javadoc)
	 * @see zero.assemble.flow.core.activity.BaseCompositeActivity#getType()
	 */
	@Override
	public String getType() {
		return "pipeline";
	}

	/*
	 * (non-Javadoc)
	 * @see zero.assemble.flow.core.activity.BaseCompositeActivity#validate()
	 */
	@Override
	public void validate() {
	}
	
	/**
	 * The dependency name comes first and the dependent activity's name second.
	 */
	public void addDataDependency(String input, String activityName) {
		if (dataDependency.containsKey(activityName))
		{
			dataDependency.get(activityName).add(input);
		}
		else
		{
			List<String> deps = new ArrayList<String>();
			deps.add(input);
			dataDependency.put(activityName, deps);
		}
	}

}

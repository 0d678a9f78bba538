/*
 * Runs one flow instance's activity lifecycle over storage that subclasses supply: each state
 * change asks the activity's current ActivityState for its successor and passes it to
 * changeActivityState. initialize puts the root activity in the working queue. findWorkItem then
 * takes either an item ready to run (no trigger) or a suspended item whose trigger now matches,
 * and registerTrigger puts a suspended activity back with its trigger. Completed, disabled and
 * failed activities have their names recorded so checkCompletedActivity can match a
 * CompleteTrigger against them. prepareExecuting and prepareCanceling wait on the subclass lock
 * while the stored state is EXECUTING.
 */
package zero.assemble.flow.core.impl;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.ActivityState;
import zero.assemble.flow.core.Flow;
import zero.assemble.flow.core.FlowContext;
import zero.assemble.flow.core.FlowException;
import zero.assemble.flow.core.FlowState;
import zero.assemble.flow.core.Trigger;
import zero.assemble.flow.core.VariableResolver;
import zero.assemble.flow.core.activity.CompositeActivity;
import zero.assemble.flow.core.trigger.CompleteTrigger;

public abstract class FlowContextImpl implements FlowContext {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, (C) Copyright Example Vendor Corp. 2008 - All Rights reserved. Use, duplication or disclosure restricted by contract with Example Vendor Corp.";



	/**
	 * Set only by the two-argument constructor; the no-argument constructor leaves this and flowID
	 * null.
	 */
	protected String flowUri;
	protected String flowID;
	
	

	protected FlowContextImpl (String flowUri, String flowID) {
		this.flowID = flowID;
		this.flowUri = flowUri;
	}
	
	public abstract String getInstanceURI(Flow flow, String flowID);
	public abstract String getAbsoluteUri();
	
	public abstract FlowState getFlowState();
	
	public abstract void setFlowState(FlowState flowState);
	
	protected abstract Object getLock();
	protected abstract void changeActivityState(Activity activity, ActivityState activityState);
	protected abstract List<String> getComletedActivities();
	public abstract Map<String, Throwable> getActivityExceptions();
	public abstract ActivityState getState(Activity activity);
	public abstract VariableResolver getVariableResolver();
	protected abstract List<WorkItem> getWorkingQueue();
	public abstract Flow getFlow();

	public abstract <T> T getVariableMetadata(String variableName, String key);
	public abstract void setVariableMetadata(String variableName, String key, Object value);

	public abstract File getFlowFile();
	
	protected abstract FlowState getFlowStateUri();
	
	public FlowContextImpl () {
	}
	
	/**
	 * @return the flowID
	 */
	public String getFlowID() {
		return flowID;
	}
	/**
	 * @return the flowUri
	 */
	public String getFlowUri() {
		return flowUri;
	}
	
	public String getFlowLocation () {
		// Joined with no separator, so a flowUri of "flows/" and a flowID of "7" give "flows/7"; a
		// null part shows up as the text "null".
		return flowUri + flowID;
	}
	
	public void initilazeActivity(Activity activity) {
		// The state is changed before activity.initialize runs, so the activity already sees its
		// new state while it initializes.
		changeActivityState(activity, getState(activity).initilaize());
		activity.initialize(this);
	}
	public void executeActivity(Activity activity) {
		changeActivityState(activity, getState(activity).execute());
	}
	public void suspendActivity(Activity activity) {
		changeActivityState(activity, getState(activity).suspend());
	}
	public void resumeActivity(Activity activity) {
		changeActivityState(activity, getState(activity).resume());
	}
	private void addToCompletedActivities(Activity activity) {
		getComletedActivities().add(activity.getName());
	}
	/**
	 * Recording the name lets a waiting CompleteTrigger on the parent find this activity through
	 * checkCompletedActivity.
	 */
	public void completeActivity(Activity activity) {
		changeActivityState(activity, getState(activity).complete());
		addToCompletedActivities(activity);
	}
	public boolean isInCompletedActivitiesQueue (Activity activity) {
		return getComletedActivities().contains(activity.getName());
	}
	/**
	 * Disabled activities are also recorded as completed, so a CompleteTrigger fires for them just
	 * as for a normal completion.
	 */
	public void disableActivity(Activity activity) {
		changeActivityState(activity, getState(activity).disable());
		addToCompletedActivities(activity);
	}
	public void checkActivityError(Activity activity, Throwable e) {
		changeActivityState (activity, getState(activity).fail());
		addToCompletedActivities(activity);
		// The flow's error handling runs only after the failed state and the completed entry are
		// stored, so it sees them.
		getFlow().handleError(this, activity, e);	
	}
	public void activate() {
	}
	
	/**
	 * The root is initialized, set to executing and queued without a trigger, so the first
	 * findWorkItem returns it; with a null root the queue stays untouched.
	 */
	public void initialize() {
		Flow flow = getFlow();
		flow.initialize(this);
		Activity root = flow.getRoot();
		if (root != null) {
			initilazeActivity(root);
			List<WorkItem> workingQueue = getWorkingQueue();
			changeActivityState(root, getState(root).execute());
			workingQueue.add(new WorkItem(root));
		}
	}
	
	public void complete() {
	}
	
	public void passivate() {
		
	}
	/**
	 * Scans completed names in list order and takes the first that names a child of the trigger's
	 * parent; that name is removed so it is consumed once. Example: completed [a, b] with only b a
	 * child gives the trigger b and leaves [a].
	 */
	public boolean checkCompletedActivity (CompleteTrigger trigger) {
		CompositeActivity parent = trigger.getParent();
		List<String> comletedActivities = getComletedActivities();
		boolean found = false;
		for (String activityName : comletedActivities) {
			Activity activity = parent.getChild(activityName);
			if (activity != null) {
				trigger.setActivity(activity);
				found = true;
				break;
			}
		}
		if (found) {
			// List.remove(Object) drops only the first matching name, so a name recorded twice
			// still matches one more time.
			comletedActivities.remove(trigger.getActivity().getName());
		}
		return found;
	}
	
	public void addToWorkingQueue(CompositeActivity compositeActivity, List<Activity> activityList) {
		List<WorkItem> workingQueue = getWorkingQueue();
		// Each activity is marked executing before it is queued without a trigger, which is the
		// state findWorkItem expects for trigger-less items.
		for (Activity activity : activityList) {
			changeActivityState(activity, getState(activity).execute());
			workingQueue.add(new WorkItem(activity));
		}
	}
	
 	/**
 	 * Returns the first queued item that either has no trigger or whose trigger matches now, or
 	 * null with the queue unchanged if none does; a matched trigger is cancelled and its activity
 	 * resumed before the item leaves the queue.
 	 */
 	public WorkItem findWorkItem() {
 		WorkItem workItem = null;
 		List<WorkItem> workingQueue = getWorkingQueue();
 		outer:
		for (Iterator<WorkItem> iterator = workingQueue.iterator(); iterator.hasNext(); ) {
 			WorkItem nextWorkItem = iterator.next();
 			Trigger trigger = nextWorkItem.getTrigger();
			if (trigger == null) {
				assert (getState(nextWorkItem.getActivity()) == ActivityState.EXECUTING) :nextWorkItem.getActivity();
				workItem = nextWorkItem;
				break outer;
			} else {
				assert (getState(nextWorkItem.getActivity()) == ActivityState.SUSPENDED)  : nextWorkItem.getActivity();
				if (trigger.match(this)) {
					workItem = nextWorkItem;
					trigger.cancel(this);
					resumeActivity(nextWorkItem.getActivity());
					break outer;
				}
			}
		}
		if (workItem != null) {
			// Removal happens after the loop ends rather than through the iterator; the assert
			// checks that the item was still in the queue.
			boolean remove = workingQueue.remove(workItem);
			assert remove;
		}
 		return workItem;
	}

 	public boolean isWorkingQueueEmpty () {
 		return getWorkingQueue().isEmpty();
 	}

 	/**
 	 * True unless some queued item waits on an external trigger; an empty queue, or one holding
 	 * only trigger-less or internal-trigger items, gives true.
 	 */
 	public boolean isGoingToDie() {
 		boolean result = true;
		for (WorkItem workItem : getWorkingQueue()) {
			Trigger trigger = workItem.getTrigger();
			if (trigger != null) {
				assert (getState(workItem.getActivity()) == ActivityState.SUSPENDED) :  workItem.getActivity();
				if (trigger.isExternal()) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	public <T> T getVariable(String name) {
		return getVariableResolver().getVariable(name);
	}
 	public void setVariable(String name, Object value) {
 		getVariableResolver().setVariable(name, value);
 	}

	/**
	 * Blocks on the subclass lock until it is notified and the stored state is no longer
	 * EXECUTING; only SUSPENDED is switched to EXECUTING, and any other state is returned
	 * unchanged. An interrupt during the wait becomes a FlowException.
	 */
	public FlowState prepareExecuting() {
		Object lock = getLock();
		synchronized (lock) {
			FlowState flowStateUri = getFlowStateUri();
			while (flowStateUri == FlowState.EXECUTING) { // wait till flow is not executing
				try {
					lock.wait();
				} catch (InterruptedException e) {
					throw new FlowException("Cannot resume the current flow instance", e);
				}
				flowStateUri = getFlowStateUri();
			}
			if (flowStateUri == FlowState.SUSPENDED) {
				setFlowState(flowStateUri = FlowState.EXECUTING);
			}
			return flowStateUri;
		}
	}
	/**
	 * Waits exactly as prepareExecuting does, but turns SUSPENDED into CANCELED; other
	 * non-executing states are returned unchanged.
	 */
	public FlowState prepareCanceling () {
		Object lock = getLock();
		synchronized (lock) {
			FlowState flowStateUri = getFlowStateUri();
			while (flowStateUri == FlowState.EXECUTING) { // wait till flow is not executing
				try {
					lock.wait();
				} catch (InterruptedException e) {
					throw new FlowException("Cannot cancel the current flow instance", e);
				}
				flowStateUri = getFlowStateUri();
			}
			if (flowStateUri == FlowState.SUSPENDED) {
				setFlowState(flowStateUri = FlowState.CANCELED);
			}
			return flowStateUri;
		}
	}
	/**
	 * The trigger is registered before the activity is marked suspended and queued with it,
	 * matching the SUSPENDED state findWorkItem asserts for trigger-bearing items.
	 */
	public void registerTrigger(Activity activity, Trigger trigger) {
		trigger.register(this);
		changeActivityState(activity, getState(activity).suspend());
		getWorkingQueue().add(new WorkItem(activity, trigger));
	}
	
	

}

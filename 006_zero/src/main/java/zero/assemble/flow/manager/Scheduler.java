/*
 * Drives a flow context through its activities. start initializes the context and resume activates
 * it, and both then run the shared execute loop. The loop asks the context for one work item at a
 * time. It resumes the item's activity with its trigger when one is attached and executes it
 * otherwise, and it completes the activity only when that call returns true. An exception from an
 * activity is logged with the activity name, flow URI and flow ID, handed to the context, and the
 * loop goes on. When no work item is left, the context's queue and its going-to-die flag choose
 * the final flow state.
 */
package zero.assemble.flow.manager;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.FlowContext;
import zero.assemble.flow.core.FlowException;
import zero.assemble.flow.core.FlowState;
import zero.assemble.flow.core.Trigger;

public class Scheduler {
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
            + ", " + "(C) 5724-U69 Copyright Acme Ltd. 2008 - "
            + "All Rights reserved. " + "US Government "
            + "Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract "
            + "with Acme Ltd.";

    private static final String CLASS_NAME = Scheduler.class.getCanonicalName();
    private static final Logger logger = Logger.getLogger(CLASS_NAME);
    
    /**
     * Shared instance; the constructor is protected, so other code uses this object or a subclass.
     */
    public static final Scheduler instance = new Scheduler();

    protected Scheduler() {
    }
    
    public void start(FlowContext ctx) throws Exception {
        ctx.initialize();
        execute(ctx);
    }
    
    public void resume(FlowContext ctx) throws Exception {
        ctx.activate();
        execute(ctx);
    }

    /**
     * Runs until the context is canceled or offers no work item, then sets the final state from
     * what the context reports.
     */
    protected void execute(FlowContext ctx) throws Exception {
    	// Stays true only if the very first findWorkItem call in this run returned null, meaning
    	// no activity ran during this call.
    	boolean firstTime = true;
    	while (true) {
    		// Check status to see if it has been canceled and terminate it
            if (ctx.getFlowState() == FlowState.CANCELED) {
                return;
            }
            
            FlowContext.WorkItem work = ctx.findWorkItem();
            if (work == null) {
                break;
            }

            firstTime = false;
            Trigger trigger = work.getTrigger();
            Activity act = work.getActivity();
            boolean result = true;
            try {
                if (trigger != null) {
                    logger.log(Level.FINE, PipelineMessage.getString("RESUME_ACTIVITY", act.getName()));
                    result = act.resume(ctx, trigger);
                } else {
                    logger.log(Level.FINE, PipelineMessage.getString("EXECUTE_ACTIVITY", act.getName()));
                    result = act.execute(ctx);
                }
                // A false result leaves the activity uncompleted in the context, so
                // completeActivity runs only for activities that report they are done.
                if (result) {
                    ctx.completeActivity(act);
                }
            } catch (Exception e) {
                // Report the error and let the context handle the failed activity
                LogRecord logRecord = new LogRecord(Level.WARNING, PipelineMessage.getString("EXCEPTION_EXECUTING_ACTIVITY"));
                logRecord.setLoggerName(logger.getName());
                logRecord.setSourceClassName(CLASS_NAME);
                logRecord.setSourceMethodName("execute"); //$NON-NLS-1$
                Object [] params = new Object [3];
                params[0] = act.getName();
                params[1] = ctx.getFlowUri();
                params[2] = ctx.getFlowID();
                logRecord.setParameters(params);
                logRecord.setThrown(e);
                logRecord.setResourceBundleName(logger.getResourceBundleName());
                logRecord.setResourceBundle(logger.getResourceBundle());
                logger.log(logRecord);
                // Logging comes first, then the context decides what the failure means. The loop
                // then keeps asking for work unless the context's state has become CANCELED.
                ctx.checkActivityError(act, e);
            }
        }
       
        // An empty working queue means everything finished; otherwise leftover work is either
        // fatal or a suspension.
        if (ctx.isWorkingQueueEmpty()) {
        	ctx.setFlowState(FlowState.COMPLETED);
        	logger.log(Level.FINE, PipelineMessage.getString("FLOW_COMPLETED", ctx.getFlowLocation()));
        } else {
        	if (ctx.isGoingToDie()) {
        		// The state is set to FAILED before the exception is thrown, so callers that catch
        		// it still see the failed state on the context.
        		ctx.setFlowState(FlowState.FAILED);
        		String msg = PipelineMessage.getString("NO_EXECUTABLE_ACTIVITY", ctx.getURI());
        		throw new FlowException(msg);
        	} else {
        	    ctx.setFlowState(FlowState.SUSPENDED);
        	    logger.log(Level.FINE, PipelineMessage.getString("FLOW_SUSPENDED", ctx.getFlowLocation())); //$NON-NLS-1$
        	    // A suspension in a run that executed nothing is reported as a missing handler.
        	    // The state is already SUSPENDED when this exception leaves the method.
        	    if (firstTime) {
                    throw new FlowException(PipelineMessage.getString("NO_HANDLER", ctx.getRequestUri())); //$NON-NLS-1$
        	    }
        	}
        }
    }
}

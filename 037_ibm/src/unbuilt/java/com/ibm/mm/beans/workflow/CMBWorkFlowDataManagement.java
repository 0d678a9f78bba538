/*
 * Runs workflow operations against the workflow service of a registered connection bean: start,
 * check out and check in of work items, transfer, suspend, resume, create process instance, cancel
 * notification, terminate, plus suspension queries and item lookup. Requests arrive either as
 * direct method calls or as request events in onWorkFlowDataRequest, which dispatches to the same
 * methods and reports each outcome to reply listeners. Before any server call, each operation
 * method except the item lookups calls validateConnection. Connection replies and setConnection
 * supply the connection bean, and failures go to exception listeners as well as being thrown.
 * Custom serialization writes the connection and the serializable reply listeners after the
 * default fields.
 */
package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBConnectFailedException;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionReplyEvent;
import com.ibm.mm.beans.CMBConnectionReplyListener;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBExceptionListener;
import com.ibm.mm.beans.CMBExceptionSupport;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBServerAccessErrorException;
import com.ibm.mm.beans.CMBTraceListener;
import com.ibm.mm.beans.CMBTraceSupport;
import com.ibm.mm.beans.workflow.event.CMBWorkFlowDataReplyEvent;
import com.ibm.mm.beans.workflow.event.CMBWorkFlowDataReplyListener;
import com.ibm.mm.beans.workflow.event.CMBWorkFlowDataRequestEvent;
import com.ibm.mm.beans.workflow.event.CMBWorkFlowDataRequestListener;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKWorkFlowContainerFed;
import com.ibm.mm.sdk.common.DKWorkFlowFed;
import com.ibm.mm.sdk.common.DKWorkFlowNotificationFed;
import com.ibm.mm.sdk.common.DKWorkItemFed;
import com.ibm.mm.sdk.common.dkDatastore;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * <p> The CMBWorkFlowDataManagement bean provides
 *     workflow data management functions.</p>
 *
 * @see CMBWorkFlowDataRequestListener
 */

public class CMBWorkFlowDataManagement
       implements Serializable, 
                  PropertyChangeListener,
                  CMBConnectionReplyListener,
                  CMBWorkFlowDataRequestListener {

    /**
     * Created in the constructor and kept by default serialization; the trace paths still
     * re-create it when null before use.
     */
    private CMBTraceSupport logSupport = null;
    private CMBExceptionSupport errSupport = null;
    /**
     * Checked before every trace call; it is set through setTraceEnabled, from the constructor's
     * forced trace or from a "traceEnabled" property change.
     */
    private boolean  traceEnabled = false;

	/**
	 * Transient, but writeObject writes it explicitly after the default fields and readObject
	 * reads it back in the same position.
	 */
	private transient CMBConnection connBean = null;
	private transient dkDatastore ds = null;
    /**
     * Reply listeners in registration order; transient, so readObject rebuilds it from the
     * listener objects that follow the connection in the stream.
     */
    private transient Vector listenerList = null;
    /**
     * Set by connection replies and setConnection, but the operations call connBean.isConnected()
     * themselves rather than reading this flag.
     */
    private transient boolean isConnected = false;

	/**
	 * Holds the most recent reply event fired, whether success or failure; it is overwritten on
	 * every dispatch.
	 */
	private CMBWorkFlowDataReplyEvent dataReplyEvent = null;


/**
 * constructs an object
 */
public CMBWorkFlowDataManagement(){
    // The listener vector must exist before any add or fire call, since those methods use it
    // without a null check.
    listenerList = new Vector();

    //always create the logSupport object
    logSupport = new CMBTraceSupport(this);
    errSupport = new CMBExceptionSupport(this);

    // Forced tracing switches tracing on for every new instance, no matter what a caller later
    // expects from the default of false.
    if (CMBTraceSupport.isForceTraceEnabled())
       setTraceEnabled(true);
}


/**
 * invoked when a workflow data request event occurs
 * @param e
 */
public synchronized void onWorkFlowDataRequest(CMBWorkFlowDataRequestEvent e){

	// Defaults report success (status 1) with no message; only the catch below changes status to 2
	// and fills in a message and cause.
	int replyEvent = 0;
	int status = 1;
	Object replyMsg = null;
    Exception ex = null;

    //if no connection, return
    if ((connBean == null) || (connBean != null && connBean.isConnected() == false)){
       // Answers at once with reply ID 201 and status 2 rather than throwing, because an event
       // handler has no caller to throw to; the workflow-specific connection check is left to
       // validateConnection in each operation.
       CMBWorkFlowDataReplyEvent ee =
          new CMBWorkFlowDataReplyEvent(this,
                                        201,
                                        2,
                                        CMBWorkFlowResourceCenter.getMessageString("MID_NO_CONNECTION"));
       fireCMBWorkFlowDataReply(ee);
       logSupport.fireCMBTrace(6003,"\n"+
                               "CMBWorkFlowDataManagement:onWorkFlowDataRequest()"+
                               "... "+CMBWorkFlowResourceCenter.getMessageString("MID_NO_CONNECTION"));
       return;
       }

	if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

		  logSupport.fireCMBTrace(6002,"\n"+
                                  "CMBWorkFlowDataManagement:onCMBWorkFlowDataRequest()"+
                                  "... \n"+
                                  "event source: "+e.getSource().toString()+"\n"+
                                  "event type  : "+e.getID());
     }        

	try{
		// Each request ID maps to a reply ID that is the request ID plus 100, for example 11103
		// becomes 11203. Setting replyEvent before the call means a failure is still reported
		// under the right reply ID.
		switch (e.getID()){
		   case 11103 :
				//do start
				replyEvent = 11203;
				start(e.getWorkFlowName(), e.getContainer());
			    break;
		   case 11104 :
				//do checkout (continue)
				replyEvent = 11204;
				checkOut(e.getWorkFlowName(), e.getNodeName(), e.getOwner());
			    break;
		   case 11106 :
				//do checkin
				replyEvent = 11206;
				checkIn(e.getWorkFlowName(), e.getNodeName(), e.getOwner(), e.getContainer());
			    break;
		   case 11108 :
				//do transfer
				replyEvent = 11208;
				transfer(e.getWorkFlowName(), e.getNodeName(), e.getOwner(), e.getUserID());
			    break;
		   case 11101 :
				//do suspend
				replyEvent = 11201;
				suspend(e.getWorkFlowName(), e.getSuspendTime(), e.isSuspendDeep());
			    break;
		   case 11102 :
				//do resume
				replyEvent = 11202;
				resume(e.getWorkFlowName(), e.isResumeDeep());
			    break;
		   case 11107 :
				//do create process; the new instance name is sent as the reply message
				replyEvent = 11207;
				replyMsg = createProcessInstance(e.getWorkFlowName(),e.getWorkFlowTemplateName(),e.getDescription());
			    break;
		   case 11105 :
				//do cancel notification
				replyEvent = 11205;
				cancelWorkNotification(e.getItemID(), e.getNotificationName(), e.getNotificationOwner(), e.getNotificationType());
			    break;
		   case 11109 :
				//do terminate
				replyEvent = 11209;
				terminate(e.getWorkFlowName());
				break;
		   // An unrecognised request ID runs no operation, yet a reply still goes out, with ID 0,
		   // status 1 and no message.
		   default:
			    break;
		}
	}
	catch(Exception ex1){
		// The operations have already sent their failure to exception listeners before throwing,
		// so one failure reaches both exception listeners and reply listeners; the reply carries
		// the message text and the exception object.
		status = 2;
		replyMsg = ex1.getMessage();
		ex = ex1;
	}

	//fire reply events
	fireCMBWorkFlowDataReply(replyEvent, status, replyMsg, ex);
}


/**
 * transfers work
 * @param workFlowName
 * @param nodeName
 * @param owner
 * @param userID
 */
public synchronized void transfer(String workFlowName,
                                  String nodeName,
                                  String owner,
                                  String userID) throws CMBException {

	//need to validate connection
	validateConnection();

	// The connection check sits outside the try, so a no-connection exception leaves the method as
	// thrown and is not re-wrapped with the transfer message.
	try{
		// The work item is found by workflow and node name; the owner is set before retrieve so
		// the retrieve reads that owner's item, and only then is it transferred to userID.
		DKWorkItemFed workItem = new DKWorkItemFed(connBean.getWorkFlowServiceFed(), workFlowName, nodeName);
		workItem.setOwner(owner);
		workItem.retrieve();
		workItem.transfer(userID);
	    if (traceEnabled == true){
           if (logSupport == null)
              logSupport = new CMBTraceSupport(this);
           logSupport.fireCMBTrace(6002,"\n"+
                                  "CMBWorkFlowDataManagement:transfer()"+
                                  "... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
     		
	}
	catch(CMBException e){
	   // CMBExceptions pass through unchanged so they are neither prefixed a second time nor sent
	   // to exception listeners twice.
	   throw e;
	}
	catch(DKException e){
       // The message has the form "<transfer error text>:<server message>", for example
       // "text:reason"; it is sent to exception listeners and then thrown with code 15 and the
       // original cause attached.
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_TRANSFER"));
       strbuf.append(":");
       strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);
          logSupport.fireCMBTrace(e);
       }
	   throw new CMBException(strbuf.toString(),15,e);
    }
	catch(Exception e){
       // Unlike the server-exception branch, this one appends toString(), so the exception class
       // name comes before its message in the text.
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_TRANSFER"));
       strbuf.append(":");
       strbuf.append(e.toString());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);
          logSupport.fireCMBTrace(e);
       }
	   throw new CMBException(strbuf.toString(),15,e);
    }
}


/**
 * transfers work notification
 * @param workFlowName
 * @param nodeName
 * @param owner
 * @param userID
 * @param notificationType
 */
public synchronized void transferNotification(String workFlowName,
                                              String nodeName,
                                              String owner,
                                              String userID,
                                              int notificationType) throws CMBException {

	//need to validate connection
	validateConnection();

	try{
		// Same sequence as transfer, but for a notification named by workflow, node and
		// notification type instead of a work item.
		DKWorkFlowNotificationFed workFlowNotification = new DKWorkFlowNotificationFed(connBean.getWorkFlowServiceFed(),
                                                                                        workFlowName,
                                                                                        nodeName,
			  			                                                                notificationType);
		workFlowNotification.setOwner(owner);
		workFlowNotification.retrieve();
		// The transfer runs only after retrieve has loaded the notification for the given owner;
		// any failure in the three steps is reported with the transfer-notification error text.
		workFlowNotification.transfer(userID);
	    if (traceEnabled == true){
           if (logSupport == null)
              logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6002,"\n"+
                                   "CMBWorkFlowDataManagement:transferNotification()"+
                                   "... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
     		
	}
	catch(CMBException e){
	   throw e;
	}
	catch(DKException e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_TRANSFER_NOTIFICATION"));
       strbuf.append(":");
       strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);
          logSupport.fireCMBTrace(e);
       }
	   throw new CMBException(strbuf.toString(),15,e);
    }
	catch(Exception e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_TRANSFER_NOTIFICATION"));
       strbuf.append(":");
       strbuf.append(e.toString());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);
          logSupport.fireCMBTrace(e);
       }
	   throw new CMBException(strbuf.toString(),15,e); 
    }
}


/**
 * gets a CMBItem from a workflow
 * @param itemID
 */
public synchronized CMBItem getCMBItem(String itemID)
throws CMBServerAccessErrorException,
       CMBConnectFailedException,
       CMBException{

    CMBItem item = null;
	try{
       // No connection validation happens here: the item is only built from its ID and given the
       // current connection bean, which may be null.
       item = (CMBItem)new CMBItem(itemID);
       item.setConnection(connBean);
	   
       if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6002,"\n"+
                                   "CMBWorkFlowDataManagement:getCMBItem()"+
                                   "... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
		return item;
    }
	catch(Exception e){
       // Every failure, CMBExceptions included, goes through this one branch, so each is wrapped
       // with the item error text and code 15 after being sent to exception listeners.
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_CMBITEM"));
       strbuf.append(":");
       strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6003,"\n"+
                                   "CMBWorkFlowDataManagement:getCMBItem()"+
                                   "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}
	   throw new CMBException(strbuf.toString(),15,e); 
    }
}


/**
 * gets a collection of CMBItems from a workflow
 * @param itemIDs
 */
public synchronized Collection getCMBItem(Collection itemIDs)
throws CMBServerAccessErrorException,
       CMBConnectFailedException,
       CMBException{

	// An empty ID collection gives an empty list, and results keep the collection's iteration
	// order.
	ArrayList new_collection = new ArrayList();

	try{
		// Each element is cast to String, so a non-String element throws a ClassCastException that
		// the generic branch wraps; a null collection fails the same way.
		for(Iterator it = itemIDs.iterator(); it.hasNext(); ){
		    //add CMBItem into the new collection
		    new_collection.add(getCMBItem((String)it.next()));
		}

	    if (traceEnabled == true){
           if (logSupport == null)
              logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6002,"\n"+
                                   "CMBWorkFlowDataManagement:getCMBItem()"+
                                   "... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
		return new_collection;
	}
	catch(CMBException e){
	   // A failure inside the single-item lookup has already been sent to exception listeners, so
	   // it is rethrown as is rather than reported again.
	   throw e;
	}
	catch(Exception e1){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_CMBITEM"));
       strbuf.append(":");
       strbuf.append(e1.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6003,"\n"+
                                   "CMBWorkFlowDataManagement:getCMBItem()"+
                                   "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}
	   throw new CMBException(strbuf.toString(),15,e1); 
    }
}


/**
 * suspends a workflow
 * @param workFlowName
 * @param suspendTime
 * @param isDeep
 */
public synchronized void suspend(String workFlowName, String suspendTime, boolean isDeep) throws CMBException {

	try{
        //need to validate connection
        validateConnection();
        
		DKWorkFlowFed workFlow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed(), workFlowName);
		workFlow.retrieve();
        // A suspension is allowed only when the retrieved state is 2; any other state is refused
        // before the server is asked to suspend.
        if (workFlow.state() != 2) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("UNABLE_TO_SUSPEND_WP");

            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true){
               if (logSupport == null)
                  logSupport = new CMBTraceSupport(this);

            logSupport.fireCMBTrace(6002,"\n"+
                                    "CMBWorkFlowDataManagement:suspend()"+
                                    "... - "+CMBWorkFlowResourceCenter.getMessageString("UNABLE_TO_SUSPEND_WP"));
              	 }

              // This CMBException is caught by the CMBException branch below and rethrown
              // unchanged, so the caller sees the plain refusal text without the server-error
              // prefix.
              throw new CMBException(errmsg, 15, "");
        // else do the suspension                            
        } else {                                                   
            // A null suspend time passes null to the server call; a non-null time is parsed first,
            // and a parse failure is caught by the generic branch and reported with the suspend
            // error text.
            if (suspendTime == null) { 
                    // no suspended time specified 
                if (isDeep == true)
                            workFlow.suspendDeep(null);
                else 
                            workFlow.suspend(null);	
            } // end of if (suspendTime == null)            
            else { 
                    // suspended time specified
                if (isDeep == true) 
                        workFlow.suspendDeep(this.getDKTimeStamp(suspendTime));
                else
                        workFlow.suspend(this.getDKTimeStamp(suspendTime));
            } // end of else
        } // end of else

	    if (traceEnabled == true){
           if (logSupport == null)
              logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6002,"\n"+
                                   "CMBWorkFlowDataManagement:suspend()"+
                                   "... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
     		
	}
	catch(CMBException e){
	   throw e;
	}
	catch(DKException e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_SUSPEND"));
       strbuf.append(":");
       strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(e);
       }
	   throw new CMBException(strbuf.toString(),15,e); 
    }
	catch(Exception e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_SUSPEND"));
       strbuf.append(":");
       strbuf.append(e.toString());
	   errSupport.fireCMBException(strbuf.toString());

	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(e);
       }
	   throw new CMBException(strbuf.toString(),15,e); 
    }
}


/**
 * resumes a workflow
 * @param workFlowName
 * @param isDeep
 */
public synchronized void resume(String workFlowName, boolean isDeep) throws CMBException {

	//need to validate connection
	validateConnection();

	try{
		// The workflow is looked up by setting its name and then retrieving, rather than by
		// passing the name to the constructor as suspend does.
		DKWorkFlowFed workFlow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed());
		workFlow.setName(workFlowName);
		workFlow.retrieve();
        int state = workFlow.state();
        // A workflow already in state 2 makes this an early return with no server call and no
        // success trace.
        if (state == 2) {
		   return;
        }
        // Only states 64 and 16 trigger a resume, deep or shallow, matching the two states
        // isSuspended treats as suspended.
        if ((state == 64) || (state == 16)){
           if (isDeep == true)
		      workFlow.resumeDeep();
           else
		      workFlow.resume();

        }

	    // States other than 2, 16 and 64 cause no server call, yet still fall through to the
	    // success trace and return normally.
	    if (traceEnabled == true){
           if (logSupport == null)
              logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6002,"\n"+
                                   "CMBWorkFlowDataManagement:resume()"+
                                   "... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
		return;
     		
	}
	catch(CMBException e){
   	   throw e;
	}
	catch(DKException e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_RESUME"));
       strbuf.append(":");
       strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:resume()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e);
    }
	catch(Exception e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_RESUME"));
       strbuf.append(":");
       strbuf.append(e.toString());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:resume()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e);
    }
}


/**
 * creates a process instance for a workflow
 * @param workFlowName
 * @param templateName
 * @param description
 */
public synchronized String createProcessInstance(String workFlowName, 
                                                 String templateName,
                                                 String description) throws CMBException{

	//need to validate connection
	validateConnection();

	try{
		// Steps run in order: set the name, add from the template, set the description, then
		// update, which saves the description to the server.
		DKWorkFlowFed workFlow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed());
		workFlow.setName(workFlowName);
		workFlow.add(templateName);
		workFlow.setDescription(description);
		workFlow.update();

		// The name is read back after update and returned; the event dispatcher sends it as the
		// reply message for request 11107.
		String workFlowID = workFlow.getName();
	    if (traceEnabled == true){
           if (logSupport == null)
              logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6002,"\n"+
                                   "CMBWorkFlowDataManagement:createProcessInstance()"+
                                   "... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
		return workFlowID;
	}
	catch(CMBException e){
	   throw e;
	}
	catch(DKException e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_CREATEPROCESSINSTANCE"));
       strbuf.append(":");
       strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:createProcessInstance()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e);
    }
	catch(Exception e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_CREATEPROCESSINSTANCE"));
       strbuf.append(":");
       strbuf.append(e.toString());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:createProcessInstance()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e);
    }
}


/**
 * cancels a workflow notification
 * @param workFlowName
 * @param notificationName
 * @param owner
 * @param notificationType
 */
public synchronized void cancelWorkNotification(String workFlowName,
                                                String notificationName,
                                                String owner,
                                                int notificationType) throws CMBException {

	//need to validate connection
	validateConnection();

	try{
		// The notification is found by workflow name, notification name and type, and it must be
		// retrieved for the given owner before cancel is called.
		DKWorkFlowNotificationFed workItemNotification = new DKWorkFlowNotificationFed(connBean.getWorkFlowServiceFed(),
                                                                                        workFlowName,
                                                                                        notificationName,
                                                                                        notificationType);
		workItemNotification.setOwner(owner);
		workItemNotification.retrieve();
		workItemNotification.cancel();
	    if (traceEnabled == true){
           if (logSupport == null)
              logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6002,"\n"+
                                   "CMBWorkFlowDataManagement:cancelWorkNotification()"+
                                   "... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
     		
	}
	catch(CMBException e){
	   throw e;
	}
	catch(DKException e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_CANCEL_NOTIFICATION"));
       strbuf.append(":");
       strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:cancelWorkNotification()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e);
    }
	catch(Exception e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_CANCEL_NOTIFICATION"));
       strbuf.append(":");
       strbuf.append(e.toString());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:cancelWorkNotification()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e); 
    }
}


/**
 * checks in a workflow
 * @param workFlowName
 * @param nodeName
 * @param owner
 * @param container
 */
public synchronized void checkIn(String workFlowName, String nodeName, String owner, CMBWorkFlowContainer container)
	throws CMBException{

	//need to validate connection
	validateConnection();

	try{
		// The work item is retrieved before the workflow-state check, so a missing item fails with
		// a server error before any state message.
		DKWorkItemFed workItem = new DKWorkItemFed(connBean.getWorkFlowServiceFed(), workFlowName, nodeName);
		workItem.setOwner(owner);
		workItem.retrieve();

        //check if wp is deleted or terminated
        DKWorkFlowFed workflow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed(), workFlowName);

        workflow.retrieve();
        // Check-in needs the workflow in state 1 or 2 and, below, the work item in state 64;
        // either failure throws a CMBException that the CMBException branch rethrows without
        // sending it to exception listeners.
        if ((workflow.state() != 1) &&
            (workflow.state() != 2)){
		   throw new CMBException(CMBWorkFlowResourceCenter.getMessageString("WORKITEM_CHECKIN_ERROR"));
		}

        if (workItem.state() != 64){
		   throw new CMBException(CMBWorkFlowResourceCenter.getMessageString("WORKITEM_CONTINUE_ERROR"));
		}
			 

		// The item's output container is retrieved first, so any fields that copyContainerData
		// leaves alone keep their server values.
		DKWorkFlowContainerFed workItemContainer =(DKWorkFlowContainerFed) workItem.outContainer();
		workItemContainer.retrieve();

		// With a null container nothing is copied or updated, and the item is checked in with its
		// container exactly as retrieved.
		if (container != null){
		   copyContainerData(workItemContainer, container);
		   workItemContainer.update();
		}

		// Check-in receives the container that was just updated, so the copied values are sent
		// with it.
		workItem.checkIn(workItemContainer);
	    if (traceEnabled == true){
           if (logSupport == null)
              logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6002,"\n"+
                                   "CMBWorkFlowDataManagement:checkIn()"+
                                   "... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
     		
	}
	catch(CMBException e){
	   // This covers the state-check exceptions from above and copyContainerData failures, which
	   // copyContainerData has already reported.
	   throw e;
	}
	catch(DKException e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR"));
       strbuf.append(":");
       strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:checkIn()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e);
    }
	catch(Exception e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR"));
       strbuf.append(":");
       strbuf.append(e.toString());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:checkIn()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e); 
    }
}


/**
 * starts a workflow
 * @param workFlowName
 * @param container
 */
public synchronized void start(String workFlowName, CMBWorkFlowContainer container)
																			throws CMBException{

	//need to validate connection
	validateConnection();

	try{
		// Start loads the workflow by name, then fetches its input container, optionally
		// overwrites it from the caller's container, and starts the workflow with it.
		DKWorkFlowFed workFlow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed());
		workFlow.setName(workFlowName);
		workFlow.retrieve();

        //need to update input container for the wp
		DKWorkFlowContainerFed workFlowContainer = (DKWorkFlowContainerFed)workFlow.inContainer();
		// The input container is retrieved before copying, so fields the caller's container leaves
		// null keep their current values.
		workFlowContainer.retrieve();

		//update input container
		if (container != null){
		   // The copied values are saved with update before start is called, and start is then
		   // given that same container object.
		   copyContainerData(workFlowContainer, container);
		   workFlowContainer.update();
		}
		//start workflow
		workFlow.start(workFlowContainer);
	}
	catch(CMBException e){
	   throw e;
	}
	catch(DKException e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_START"));
       strbuf.append(":");
       strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:start()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e); 
    }
	catch(Exception e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_START"));
       strbuf.append(":");
       strbuf.append(e.toString());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:start()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e); 
    }

    // This success trace sits after the try; it is reached only when no exception was raised,
    // because every catch branch throws.
    if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6002,"\n"+
                                  "CMBWorkFlowDataManagement:start()"+
                                  "... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
     	}
}


/**
 * check outs (continues) a workflow
 * @param workFlowName
 * @param nodeName
 * @param owner
 */
public synchronized void checkOut(String workFlowName, String nodeName, String owner)
																			throws CMBException{

	//need to validate connection
	validateConnection();

	try{
		// The work item for this owner is retrieved before the workflow, so a missing item fails
		// with a server error first.
		DKWorkItemFed workItem = new DKWorkItemFed(connBean.getWorkFlowServiceFed(),workFlowName, nodeName);
		workItem.setOwner(owner);
		workItem.retrieve();

		//check if have work to checkout
		DKWorkFlowFed workFlow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed());
		workFlow.setName(workFlowName);
		workFlow.retrieve();

		//need to check owner for node & process, state, etc.
		if ((workFlow.state() != 1) &&
			(workFlow.state() != 2)){        
		   // Check-out needs the workflow in state 1 or 2, the same rule as checkIn.
		   throw new CMBException(CMBWorkFlowResourceCenter.getMessageString("WORKITEM_CHECKOUT_ERROR"));
		}

	    // The item must be in state 1 and its owner must match the connection's user ID, ignoring
	    // case; a null owner leads to a NullPointerException that the generic branch wraps.
	    if ((workItem.state() != 1) ||
            (!workItem.owner().equalsIgnoreCase(connBean.getUserid())))
		   throw new CMBException(CMBWorkFlowResourceCenter.getMessageString("WORKITEM_CHECKOUT_ERROR"));

        //check out the work item
		workItem.checkOut();

	    if (traceEnabled == true){
           if (logSupport == null)
              logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6002,"\n"+
                                   "CMBWorkFlowDataManagement:checkOut()"+
                                   "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
     		
	}
	catch(CMBException e){
	   throw e;
	}
	catch(DKException e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR"));
       strbuf.append(":");
       strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:checkOut()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e);
    }
	catch(Exception e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR"));
       strbuf.append(":");
       strbuf.append(e.toString());
	   // This branch builds the wrapped exception first and sends that object, not just its text,
	   // to exception listeners and the trace, then throws the same object.
	   CMBException cmb_e = new CMBException(strbuf.toString(),15,e);
	   errSupport.fireCMBException(cmb_e);
	   if (traceEnabled == true){
          logSupport.fireCMBTrace(cmb_e);
       }
	   throw cmb_e;
    }
}


/**
 * terminates a workflow
 * @param workFlowName
 */
public synchronized void terminate(String workFlowName)
throws CMBException{

	//need to validate connection
	validateConnection();

	try{
	   // The workflow's current state decides the action: one state set leads to terminate,
	   // another to delete.
	   DKWorkFlowFed workFlow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed());
		workFlow.setName(workFlowName);
		workFlow.retrieve();

        //running or suspended workflows are terminated, finished ones are deleted
        int state = workFlow.state();
        // Terminate runs for states 0, 2, 16 and 64.
        if ((state == 0) ||
			(state == 2) ||
			(state == 16) ||
			(state == 64)){

   		   //terminate the workflow
		   workFlow.terminate();
		}

        // Delete runs for states 1, 4, 32 and 8; this set and the one above share no state, so at
        // most one action runs.
        if ((state == 1) ||
			(state == 4) ||
			(state == 32) ||
			(state == 8)) {

		   //delete the workflow
		   workFlow.del();
    	}

	    // A state in neither set causes no server call but still reports success.
	    if (traceEnabled == true){
           if (logSupport == null)
              logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6002,"\n"+
                                   "CMBWorkFlowDataManagement:terminate()"+
                                   "... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
     		
	}
	catch(CMBException e){
   	   throw e;
	}
	catch(DKException e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_TERMINATE"));
       strbuf.append(":");
       strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:terminate()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e); 
    }
	catch(Exception e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_TERMINATE"));
       strbuf.append(":");
       strbuf.append(e.toString());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:terminate()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e); 
    }
}


/**
 * checks if workflow is suspended
 * @param workFlowName
 * @return true if suspended,
 *         false if not
 */
public synchronized boolean isSuspended(String workFlowName)
throws CMBException{

	try{
		//need to validate connection
		validateConnection();

		// validateConnection is inside the try here, so a no-connection exception reaches the
		// CMBException branch and is rethrown unchanged.
		DKWorkFlowFed workflow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed());
		workflow.setName(workFlowName);
		workflow.retrieve();

        int state = workflow.state();
        // States 64 and 16 count as suspended; the true result returns before the success trace,
        // so only the false path traces.
        if ((state == 64) ||
			(state == 16)){
			return true;
		}

	    if (traceEnabled == true){
           if (logSupport == null)
              logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6002,"\n"+
                                   "CMBWorkFlowDataManagement:isSuspended()"+
                                   "... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
		// Every other state, including 2, which suspend requires, returns false.
		return false;
     		
	}
	catch(CMBException e){
	   throw e;
	}
	catch(DKException e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_ISSUSPENDED"));
       strbuf.append(":");
       strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:isSuspended()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e); 
    }
	catch(Exception e){
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_ISSUSPENDED"));
       strbuf.append(":");
       // This generic branch appends getMessage() instead of toString(), so the text has no
       // exception class name and shows "null" when the cause has no message.
       strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());
	   if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\n"+
                                  "CMBWorkFlowDataManagement:isSuspended()"+
                                  "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
       }
	   throw new CMBException(strbuf.toString(),15,e); 
    }
}


/**
 * invoked when a cmb connection reply event occurs
 * @param e
 */
public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent e){
    
	//replies with status 2 are ignored
	if (e.getStatus() != 2){
       // Replies with status 2 are skipped completely, with no trace and no state change.
       if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6002,"\n"+
                                     "CMBWorkFlowDataManagement:onCMBConnectionReply()"+
                                     "... \n"+
                                     "event source: "+e.getSource().toString()+"\n"+
                                     "event type  : "+e.getID());
		}
        switch (e.getID()){
            case 1201 :
                 isConnected=true;
                 // The event data is taken to be the connection bean; it replaces any connection
                 // set earlier, so requests after this use it.
                 connBean = (CMBConnection)e.getData();
                 break;
            case 1202 :
                 // A disconnect reply clears only the flag; connBean stays in place, and later
                 // operations detect the loss by calling its isConnected().
                 isConnected = false;
                 break;
           default:
                 break;
		}
	}
}


/**
 * called when a property is changed for a object
 * @param e
 */
public synchronized void propertyChange(PropertyChangeEvent e) {
    String pname = e.getPropertyName();

    // A null property name is reported to both trace and exception listeners but does not return;
    // it ends safely below because equals on a literal never matches null.
    if(pname == null){
        logSupport.fireCMBTrace(CMBWorkFlowResourceCenter.getMessageString("MID_UNKNOWN_PROP"));
        errSupport.fireCMBException(CMBWorkFlowResourceCenter.getMessageString("MID_UNKNOWN_PROP"));
    }

    // A null new value is reported and stops processing, so a null "traceEnabled" change leaves
    // tracing as it is.
    if(e.getNewValue() == null){
        logSupport.fireCMBTrace(CMBWorkFlowResourceCenter.getMessageString("MID_PROP_NO_VALUE"));
        errSupport.fireCMBException(CMBWorkFlowResourceCenter.getMessageString("MID_PROP_NO_VALUE"));
        return;
    }

    // Only "traceEnabled" is acted on; a new value that is not a Boolean causes a
    // ClassCastException that leaves this method.
    if("traceEnabled".equals(pname)){
        setTraceEnabled(((Boolean)e.getNewValue()).booleanValue());
    }

}


/**
 * adds a CMB Exception listener.
 */
public synchronized void addCMBExceptionListener(CMBExceptionListener l) {
   // Registration is delegated to the exception support object, which owns the listener list for
   // every fireCMBException call here.
   errSupport.addCMBExceptionListener(l);
}


/**
 * removes a CMB Exception Listener.
 */
public synchronized void removeCMBExceptionListener(CMBExceptionListener l) {
   errSupport.removeCMBExceptionListener(l);
}


/**
 * adds a CMB Trace Listener.
 */
public synchronized void addCMBTraceListener(CMBTraceListener l) {
   logSupport.addCMBTraceListener(l);
}


/**
 * removes a CMB Trace Listener.
 */
public synchronized void removeCMBTraceListener(CMBTraceListener l) {
   logSupport.removeCMBTraceListener(l);
}


/**
 * adds a workflow data reply listener.
 */
public synchronized void addCMBWorkFlowDataReplyListener(CMBWorkFlowDataReplyListener l) {
    // A listener already in the vector is not added again, so each one gets at most one call per
    // reply.
    if(!listenerList.contains(l))
      listenerList.addElement(l);
}


/**
 * removes a workflow data reply listener.
 */
public synchronized void removeCMBWorkFlowDataReplyListener(CMBWorkFlowDataReplyListener l) {
    // Removing a listener that was never added does nothing.
    if(listenerList.contains(l))
       listenerList.removeElement(l);
}


/**
 * returns if trace is enabled
 */
public boolean isTraceEnabled() {
    // This read is not synchronized, so it may run while another thread holds the bean's lock in a
    // long operation.
    return traceEnabled;
}


/**
 * sets if trace is enabled
 * @param traceEnabled
 */
public synchronized void setTraceEnabled(boolean traceEnabled) {
    this.traceEnabled = traceEnabled;
}


/**
 * registers a CMBConnection object
 * @param cc
 */
public synchronized void setConnection(CMBConnection cc){
    // A null connection is stored as given; later operations then fail in validateConnection.
    this.connBean = cc;

    // The flag records the bean's connection state at registration time only; later changes arrive
    // through connection reply events.
    if(cc == null)
       isConnected = false;
    else
       isConnected = cc.isConnected();
}


/**
 * returns registered connection
 */
public CMBConnection getConnection(){
   return connBean;
}


/**
 * copies data from a CMBWorkFlowContainer into a DKWorkFlowContainerFed
 */
private synchronized void copyContainerData(DKWorkFlowContainerFed wfFedContainer, CMBWorkFlowContainer cmbContainer)
																				throws CMBException{

	// Copies caller-supplied fields onto a retrieved server container and does not save it;
	// callers call update afterwards.
	int i;
	try{
	   //set container data
	   wfFedContainer.setPriority(cmbContainer.getPriority());
	   // Priority and semantic classification are always copied, even when the caller left them at
	   // their defaults.
	   wfFedContainer.setSemanticClassification(cmbContainer.getSemanticClassification());

       //other optional items
       if (cmbContainer.getPersistentID() != null)
	      wfFedContainer.setPersistentID(cmbContainer.getPersistentID());

       // Persistent ID and action performed are copied only when non-null, so a null leaves the
       // server value in place.
       if (cmbContainer.getActionPerformed() != null)
	      wfFedContainer.setActionPerformed(cmbContainer.getActionPerformed());

	   // Prompts, names and values each use their own size and are copied by index; a null entry
	   // at index i leaves the container's entry i unchanged.
	   for (i = 0; i < cmbContainer.getUserVariablePromptSize(); i++){
		   if (cmbContainer.getUserVariablePrompt(i) != null)
	          wfFedContainer.setUserVariablePrompt(cmbContainer.getUserVariablePrompt(i), i);
	   }

	   for (i = 0; i < cmbContainer.getUserVariableNameSize(); i++){
		   if (cmbContainer.getUserVariableName(i) != null)
	          wfFedContainer.setUserVariableName(cmbContainer.getUserVariableName(i), i);
	   }

	   for (i = 0; i < cmbContainer.getUserVariableValueSize(); i++){
		   if (cmbContainer.getUserVariableValue(i) != null)
	          wfFedContainer.setUserVariableValue(cmbContainer.getUserVariableValue(i), i);
	   }
	}
	catch(CMBException e){
    	   // Failures here print a stack trace; CMBExceptions are rethrown as they are, while
    	   // other exceptions are sent to exception listeners and wrapped with code 15.
    	   e.printStackTrace();
   	   throw e;
	}
	catch(DKException e){
     	   // The wrapped message uses the general server error text, so checkIn and start rethrow
     	   // it as is through their CMBException branches.
     	   e.printStackTrace();
           StringBuffer strbuf = new StringBuffer();
           strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR"));
           strbuf.append(":");
           strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());

       if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6003,"\n"+
                                "CMBWorkFlowDataManagement:copyContainerData()"+
                                "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}
	   throw new CMBException(strbuf.toString(),15,e);
	}
	catch(Exception e){
	   e.printStackTrace();
           StringBuffer strbuf = new StringBuffer();
           strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR"));
           strbuf.append(":");
           strbuf.append(e.getMessage());
	   errSupport.fireCMBException(strbuf.toString());

       if (traceEnabled == true){
          if (logSupport == null)
             logSupport = new CMBTraceSupport(this);

           logSupport.fireCMBTrace(6003,"\n"+
                                "CMBWorkFlowDataManagement:copyContainerData()"+
                                "... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}
	   throw new CMBException(strbuf.toString(),15,e);
	}
}


/**
 * validates connection
 */
private synchronized void validateConnection() throws CMBNoConnectionException{

	//check if have a connection
    if ((connBean == null) ||
		(connBean != null && connBean.isConnected() == false)){
       // The first check fails when there is no bean or the bean reports no connection; the
       // exception goes to exception listeners before it is thrown.
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_NO_CONNECTION"));

       CMBNoConnectionException e =
                  new CMBNoConnectionException(strbuf.toString());

		//fire the exception
		errSupport.fireCMBException(e);
   	    throw e;
    }

    //check if have a workflow connection
    if ((connBean == null) ||
		(connBean != null && connBean.isConnectedWorkFlow() == false)){
       // This check runs only when the first passed, so the bean is non-null here; it fails when
       // the bean has no workflow connection, and uses its own message text.
       StringBuffer strbuf = new StringBuffer();
       strbuf.append(CMBWorkFlowResourceCenter.getMessageString("MID_WF_NO_CONNECTION"));

       CMBNoConnectionException e =
                  new CMBNoConnectionException(strbuf.toString());

		//fire the exception
		errSupport.fireCMBException(e);
   	    throw e;
    }
}

/**
 * fires a CMB WorkFlow Data Reply Event.
 */
private synchronized void fireCMBWorkFlowDataReply(CMBWorkFlowDataReplyEvent ee){
    //remember the last reply event
	dataReplyEvent = ee;

    //create vector clone to maintain reader/writer concurrency
 	Vector currentListenerList;
 	// The listener vector is cloned so that a listener adding or removing listeners during the
 	// callback does not disturb this loop; the nested lock is re-entrant because the method is
 	// already synchronized.
 	synchronized (this) {
    	currentListenerList = (Vector)listenerList.clone();
 	}

    // Listeners are called one at a time on the calling thread, in registration order, while the
    // bean's lock is held.
    int numListeners = currentListenerList.size();

    for (int i = 0; i < numListeners; i ++) {
        ((CMBWorkFlowDataReplyListener)currentListenerList.elementAt(i)).
        				onWorkFlowDataReply(ee);
    }
}

/**
 * fires a CMB WorkFlow Data Reply Event with reply type & status.
 */
private synchronized void fireCMBWorkFlowDataReply(int replyEvent, int status){
    // Builds a reply with only an ID and status, with no message or exception, and hands it to the
    // common dispatcher.
    CMBWorkFlowDataReplyEvent ee = new CMBWorkFlowDataReplyEvent(this, replyEvent, status);
    fireCMBWorkFlowDataReply(ee);
}


/**
 * fires a CMB WorkFlow Data Reply Event with reply type, status & "msg".
 */
private synchronized void fireCMBWorkFlowDataReply(int replyEvent, int status, Object msg){
    CMBWorkFlowDataReplyEvent ee = new CMBWorkFlowDataReplyEvent(this, replyEvent, status, msg);
    fireCMBWorkFlowDataReply(ee);
}


/**
 * fires a CMB workflow data Reply Event with reply type, status, "msg" & "ex".
 */
private synchronized void fireCMBWorkFlowDataReply(int replyEvent, int status, Object msg, Object ex) {
  // The four-argument form lets the request handler send the failure exception with the reply; ex
  // is null on success.
  CMBWorkFlowDataReplyEvent ee = new CMBWorkFlowDataReplyEvent(this,replyEvent, status, msg, ex);
  fireCMBWorkFlowDataReply(ee);
}


/**
 * read the component from the given ObjectInputStream
 */
private synchronized void readObject(ObjectInputStream ois)
       throws java.io.IOException, CMBException, ClassNotFoundException {

	//initialize variables
    listenerList = new Vector();
	// Transient fields are reset before defaultReadObject, which restores the trace and exception
	// support objects, the trace flag and the last reply event.
	ds = null;

    //do default serialization
    ois.defaultReadObject();

    //get property objects
    connBean = (CMBConnection)ois.readObject();

	// The read order must match writeObject exactly: default fields, the connection, then
	// listeners up to a null marker.
	Object obj = null;
    // Each object read is cast to a reply listener, so a stream holding any other object fails
    // with a ClassCastException.
    while( (obj = ois.readObject()) != null) {
        listenerList.addElement((CMBWorkFlowDataReplyListener)obj);
    }
}


/**
 * write component via ObjectOutputStream
 */
private synchronized void writeObject(ObjectOutputStream oos)
        throws java.io.IOException {

    //perform default serialization
    oos.defaultWriteObject();

	//serialize property objects
    oos.writeObject(connBean);

    //serialize vector objects
 	Vector runnerList = null;
    // A clone is taken only when there is at least one listener; an empty or null list writes no
    // listeners, just the null marker.
    synchronized (this) {
        if (listenerList != null && listenerList.size() > 0)
     	   runnerList = (Vector)listenerList.clone();
 	}

 	if (runnerList != null) {
   	  int numListeners = runnerList.size();
  	  Object target = null;

      for (int i = 0; i < numListeners; i ++) {
  	      target = runnerList.elementAt(i);
  	      // Listeners that are not Serializable are skipped, so after deserialization only the
  	      // serializable ones are registered again.
  	      if (target instanceof Serializable)
   		    oos.writeObject((CMBWorkFlowDataReplyListener)target);
  	  }
	}

    // The null written last marks the end of the listener list for readObject's loop; leaving it
    // out would make readObject read past the listeners.
    oos.writeObject(null);
}


/**
 * gets a DK Time Stamp
 */
private synchronized DKTimestamp getDKTimeStamp(String tt)
{
	// The string is parsed by DKTimestamp.valueOf; a bad format throws here and is reported by
	// suspend's generic exception branch.
	return (DKTimestamp) (Object) DKTimestamp.valueOf(tt);
}
}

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
 * The <code>CMBWorkFlowDataManagement</code> class can be used to terminate, delete, suspend and resume process
 * instances, create and start process instances with specific names based on a template, transfer work items and
 * work notifications, cancel work notifications, check data in and out of work items and get CMBItems.
 * You can specify the trace and error support, and turn tracing on or off.
 */
public class CMBWorkFlowDataManagement implements Serializable, PropertyChangeListener, 
            CMBConnectionReplyListener, CMBWorkFlowDataRequestListener {

    /**
     * Instantiate a CMBWorkFlowDataManagement object.
     */
    public CMBWorkFlowDataManagement() {
        listenerList = new Vector();
        logSupport = new CMBTraceSupport(this);
        errSupport = new CMBExceptionSupport(this);
        // Forced tracing is applied after both support objects exist, so the first operation is
        // already traced.
        if (CMBTraceSupport.isForceTraceEnabled() == true) {
            setTraceEnabled(true);
        }
    }

    /**
     * If it is passed a <code>CMBWorkFlowDataRequestEvent</code>, it suspends, resumes, starts,
     * creates a process instance, transfers work items, terminates a workflow instance,
     * cancels a work notification request, or checks data in and out of a work item,
     * and fires a <code>CMBWorkFlowDataReplyEvent</code> with the result.
     *
     * @param requestEvent - A <code>CMBWorkFlowDataRequestEvent</code> containing information
     * about the specified work or workflow instance and the operation to perform.
     */
    public synchronized void onWorkFlowDataRequest(CMBWorkFlowDataRequestEvent requestEvent) {
        int rc               = 0;
        int replyID          = 0;
        int replyStatus      = 1;
        String message       = null;
        Exception e          = null;

        // Only the general connection is checked here. A missing workflow connection is caught
        // later by validateConnection() in the called method and comes back as a status 2 reply
        // with the matching reply ID.
        if (connBean == null || connBean.isConnected() == false) {
            fireCMBWorkFlowDataReply(new CMBWorkFlowDataReplyEvent(this,
                                                             201,
                                                             2,
                                                             CMBWorkFlowResourceCenter.getMessageString("MID_NO_CONNECTION")));
            logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:onWorkFlowDataRequest()... " +
                                    CMBWorkFlowResourceCenter.getMessageString("MID_NO_CONNECTION"));
            return;
        }

        if (traceEnabled == true) {
            if (logSupport == null) {
                logSupport = new CMBTraceSupport(this);
            }
            logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:onCMBWorkFlowDataRequest()... " +
                                    "\nevent source: " + requestEvent.getSource().toString() +
                                    "\nevent type  : " + requestEvent.getID());
        }
        try {
            // Each request ID from 11101 to 11109 maps to a reply ID 100 higher, for example 11103
            // to 11203. An unknown ID runs nothing and fires a reply with ID 0, status 1 and a
            // null message.
            switch (requestEvent.getID()) {
                case 11101:
                    replyID = 11201;
                    suspend(requestEvent.getWorkFlowName(), requestEvent.getSuspendTime(),
                            requestEvent.isSuspendDeep());
                    break;
                case 11102:
                    replyID = 11202;
                    resume(requestEvent.getWorkFlowName(), requestEvent.isResumeDeep());
                    break;
                case 11103:
                    replyID = 11203;
                    start(requestEvent.getWorkFlowName(), requestEvent.getContainer());
                    break;
                case 11104:
                    replyID = 11204;
                    checkOut(requestEvent.getWorkFlowName(), requestEvent.getNodeName(),
                             requestEvent.getOwner());
                    break;
                case 11105:
                    replyID = 11205;
                    cancelWorkNotification(requestEvent.getItemID(), requestEvent.getNotificationName(),
                                           requestEvent.getNotificationOwner(),
                                           requestEvent.getNotificationType());
                    break;
                case 11106:
                    replyID = 11206;
                    checkIn(requestEvent.getWorkFlowName(), requestEvent.getNodeName(),
                             requestEvent.getOwner(), requestEvent.getContainer());
                    break;
                case 11107:
                    replyID = 11207;
                    // This is the only operation whose reply carries a message on success: the
                    // instance name read back after creation.
                    message = createProcessInstance(requestEvent.getWorkFlowName(),
                                         requestEvent.getWorkFlowTemplateName(),
                                         requestEvent.getDescription());
                    break;
                case 11108:
                    replyID = 11208;
                    transfer(requestEvent.getWorkFlowName(), requestEvent.getNodeName(),
                             requestEvent.getOwner(), requestEvent.getUserID());
                    break;
                case 11109:
                    replyID = 11209;
                    terminate(requestEvent.getWorkFlowName());
                    break;
            }
        } catch(Exception ex) {
            // On failure the reply carries status 2 and the exception. The called method has
            // usually already fired an exception event as well, so listeners of both kinds hear
            // about it.
            replyStatus = 2;
            message = ex.getMessage();
            e = ex;
        }
        fireCMBWorkFlowDataReply(replyID, replyStatus, message, e); 
        e = null;
    }

    /**
     * Transfers a work item to another user. The work item can be specified using a work name and a node name.
     *
     * @param workName - The name of the item of work to be transferred.
     * @param nodeName - The name of the process instance that owns the item of work to be transferred.
     * @param owner - The current owner of the specified item of work.
     * @param targetUserName - The name of the user to whom the item of work will be transferred.
     * @throws CMBNoConnectionException - If connection is not active or has failed.
     * @throws CMBException - If there is a server error.
     */
    public synchronized void transfer(String workName, String nodeName, String owner,
                                      String targetUserName)
                                      throws CMBException {
        validateConnection();
        try {
            DKWorkItemFed workItem = new DKWorkItemFed(connBean.getWorkFlowServiceFed(), workName, nodeName);
            workItem.setOwner(owner);

            // The item is retrieved after its owner is set and before the transfer, so the
            // transfer works on the item as retrieved with that owner. A retrieval failure means
            // no transfer is attempted.
            workItem.retrieve();
            workItem.transfer(targetUserName);

            // The trace support is created again if it is null before every use. All methods below
            // follow the same pattern.
            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:transfer()... " +
                                        CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            
        } catch(CMBException ee) {
            // CMBExceptions are rethrown unchanged so that the generic handler does not wrap them
            // a second time.
            throw ee;
        } catch(DKException ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_TRANSFER") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(ee);
            }
            throw new CMBException(errmsg, 15, ee);
        } catch(Exception ee) {
            // Non-server exceptions use toString(), so the class name appears in the message,
            // while server errors above use only getMessage().
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_TRANSFER") + ":" + ee.toString();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(ee);
            }
            throw new CMBException(errmsg, 15, ee);
        }
    }

    /**
     * Transfers a work notification request to another user.
     *
     * @param workName - The name of the item of work notification to be transferred.
     * @param nodeName - The name of the process instance.
     * @param owner - The current owner of the specified item of work notification.
     * @param targetUserName - The name of the user to whom the item of work will be transferred.
     * @param type - The type of work notification.
     */
    public synchronized void transferNotification(String workName, String nodeName, String owner,
                                                  String targetUserName, int type)
                                                  throws CMBException {
        validateConnection();
        try {
            DKWorkFlowNotificationFed notificationItem = new DKWorkFlowNotificationFed(connBean.getWorkFlowServiceFed(),
                                                                                       workName, nodeName,
                                                                                       type);
            notificationItem.setOwner(owner);

            notificationItem.retrieve();
            notificationItem.transfer(targetUserName);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:transferNotification()... " +
                                        CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            
        } catch(CMBException ee) {
            throw ee;
        } catch(DKException ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_TRANSFER_NOTIFICATION") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(ee);
            }
            throw new CMBException(errmsg, 15, ee);
        } catch(Exception ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_TRANSFER_NOTIFICATION") + ":" + ee.toString();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(ee);
            }
            throw new CMBException(errmsg, 15, ee);
        }
    }

    /**
     * Returns a CMBItem bean to the specified item.
     * @param itemID - The ID of the item for which document or folder data is to be loaded.
     * @throws CMBServerAccessErrorException - If access to a server fails.
     * @throws CMBConnectFailedException - If a connection to a data source fails.
     * @throws CMBException - If any other exception occurs.
     */
    public synchronized CMBItem getCMBItem(String itemID)
                       throws CMBServerAccessErrorException,
                              CMBConnectFailedException,
                              CMBException {
        Object e = null;

        try {
            // Does no connection check, so the item can receive a null or disconnected connection.
            // Every exception, including a CMBException, is wrapped by the single catch below.
            CMBItem item = new CMBItem(itemID);
            item.setConnection(connBean);
            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:getCMBItem()... " +
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            return item;

        } catch(Exception ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_CMBITEM") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);
            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:getCMBItem()... - " + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        }
    }

    /**
     * Returns a Collection of CMBItem beans to the specified items.
     * @param itemIDs - The list of item IDs that specifies the objects to be retrieved.
     * @throws CMBServerAccessErrorException - If access to a server fails.
     * @throws CMBConnectFailedException - If a connection to a data source fails.
     * @throws CMBException - If any other exception occurs.
     */
    public synchronized Collection getCMBItem(Collection itemIDs) 
                       throws CMBServerAccessErrorException,
                              CMBConnectFailedException,
                              CMBException {
        ArrayList items = new ArrayList();

        try {
            for (Iterator it = itemIDs.iterator(); it.hasNext(); ) {
                // The elements must be Strings. A non-String element or a null argument throws,
                // and the generic catch below wraps it.
                String itemID = (String) it.next();
                // Items are built one at a time. If one fails, the items already built are thrown
                // away and nothing partial is returned. An empty list returns an empty list.
                items.add(getCMBItem(itemID));
            }

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:getCMBItem()... " +
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            return items;

        } catch(CMBException ce) {
            throw ce;
        } catch(Exception ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_CMBITEM") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:getCMBItem()... - " + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        }
    }

    /**
     * Suspends a process instance. If the process 
     * instance is not running, an exception
     * is returned.
     *
     * @param name - The name of the process instance to be suspended.
     * @param time - The time at which the process instance should be resumed (optional).
     * @param deep - Indicates if this action should be taken recursively,
     *           down through all referenced subprocesses (deep = true),
     *           or if just this process instance should be affected (deep = false).
     * @throws CMBNoConnectionException - If connection is not active or has failed.
     * @throws CMBException - If there is a server error.
     */
    public synchronized void suspend(String name, String time, boolean deep) 
                            throws CMBException {
        // validateConnection() runs inside the try, but its exception is a CMBException and passes
        // through the first catch unchanged.
        try {
            validateConnection();

            DKWorkFlowFed workFlowInstance = new DKWorkFlowFed(connBean.getWorkFlowServiceFed(), name);
            workFlowInstance.retrieve();

            // Only an instance in state 2 can be suspended. Any other state is reported to
            // exception listeners and thrown before the server is asked to suspend.
            if (workFlowInstance.state() != 2) {
                String errmsg = CMBWorkFlowResourceCenter.getMessageString("UNABLE_TO_SUSPEND_WP");
                errSupport.fireCMBException(errmsg);
                if (traceEnabled == true) {
                    if (logSupport == null) {
                        logSupport = new CMBTraceSupport(this);
                    }
                    logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:suspend()... - " + 
                                            CMBWorkFlowResourceCenter.getMessageString("UNABLE_TO_SUSPEND_WP"));
                }
                throw new CMBException(errmsg, 15, "");
            }

            // A null time calls suspend with null. Any other string is parsed by getDKTimeStamp(),
            // and if parsing throws, the handlers below turn the error into a CMBException.
            if (time == null) {
                if (deep) {
                    workFlowInstance.suspendDeep(null);
                } else {
                    workFlowInstance.suspend(null);
                }
            } else {
                if (deep) {
                    workFlowInstance.suspendDeep(getDKTimeStamp(time));
                } else {
                    workFlowInstance.suspend(getDKTimeStamp(time));
                }
            }

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:suspend()... " +
                                        CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            
        } catch(CMBException ee) {
            throw ee;
        } catch(DKException ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_SUSPEND") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(ee);
            }
            throw new CMBException(errmsg, 15, ee);
        } catch(Exception ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_SUSPEND") + ":" + ee.toString();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(ee);
            }
            throw new CMBException(errmsg, 15, ee);
        }
    }

    /**
     * Resumes a workflow instance. If the process 
     * instance is already running, nothing is done.
     *
     * @param name - The name of the process instance to be continued.
     * @param deep - Indicates if this action should be taken recursively,
     *           down through all referenced subprocesses (deep = true),
     *           or if just this process instance should be affected (deep = false).
     * @throws CMBNoConnectionException - If connection is not active or has failed.
     * @throws CMBException - If there is a server error.
     */
    public synchronized void resume(String name, boolean deep)
                            throws CMBException {
        validateConnection();
        try {
            DKWorkFlowFed workFlowInstance = new DKWorkFlowFed(connBean.getWorkFlowServiceFed());
            workFlowInstance.setName(name);

            workFlowInstance.retrieve();

            // An instance already in state 2 returns at once and writes no success trace.
            if (workFlowInstance.state() == 2) {
                return;
            }
            // Only states 64 and 16 are resumed. Any other state does nothing and is still traced
            // as a success.
            if ((workFlowInstance.state() == 64) ||
                (workFlowInstance.state() == 16)) {
                if (deep) {
                    workFlowInstance.resumeDeep();
                } else {
                    workFlowInstance.resume();
                }
            }
            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:resume()... " +
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            
        } catch(CMBException ee) {
            throw ee;
        } catch(DKException ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_RESUME") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:resume()... - "  + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        } catch(Exception ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_RESUME") + ":" + ee.toString();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:resume()... - "  + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        }
    }

    /**
     * Creates a user-named process instance based on a template. The process instance is created, but not started.
     *
     * @param instanceName - The name of the process instance to be created.
     * @param modelName - The name of the process model on which the process instance will be based.
     * @param description - A description for the process instance.
     * @return the name of the created process instance.
     * @throws CMBNoConnectionException - If connection is not active or has failed.
     * @throws CMBException - If there is a server error.
     */
    public synchronized String createProcessInstance(String instanceName, String modelName,
                                           String description) 
                                           throws CMBException {
        String instanceID = null;

        validateConnection();
        try {
            DKWorkFlowFed workFlow;
            workFlow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed());
            workFlow.setName(instanceName);
            // The name is set before add(), and nothing is persisted until update(). An error at
            // any step leaves nothing to return.
            workFlow.add(modelName);
            workFlow.setDescription(description);
            workFlow.update();
            // The name is read back after update(), and that value is returned rather than the
            // argument.
            instanceID = workFlow.getName();
            
            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:createProcessInstance()... " +
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
            }

        } catch(CMBException ee) {
            throw ee;
        } catch(DKException ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_CREATEPROCESSINSTANCE") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:createProcessInstance()... - " + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        } catch(Exception ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_CREATEPROCESSINSTANCE") + ":" + ee.toString();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:createProcessInstance()... - " + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        }
        return instanceID;
    }
    
    /**
     * Cancels a work notification.
     *
     * @param workName - The name of the notification which is to be cancelled.
     * @param instanceName - The name of the process instance on which the item of work is based.
     * @param owner - The current owner of the specified item of work.
     * @param type - The type of work notification.
     * @throws CMBNoConnectionException - If connection is not active or has failed.
     * @throws CMBException - If there is a server error.
     */
    public synchronized void cancelWorkNotification(String workName, String instanceName,
                                                    String owner, int type)
                                                    throws CMBException {
        validateConnection();
        try {
            DKWorkFlowNotificationFed notification = new DKWorkFlowNotificationFed(connBean.getWorkFlowServiceFed(), workName,
                                                                                    instanceName, type);
            notification.setOwner(owner);

            notification.retrieve();
            notification.cancel();

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:cancelWorkNotification()... " +
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            
        } catch(CMBException ee) {
            throw ee;
        } catch(DKException ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_CANCEL_NOTIFICATION") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:cancelWorkNotification()... - " + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        } catch(Exception ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_CANCEL_NOTIFICATION") + ":" + ee.toString();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:cancelWorkNotification()... - " +
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        }
    }

    /**
     * Checks data in to an item of work.  (A method can only check in data to one item at a time.)
     *
     * @param workName - The name of the item of work.
     * @param instanceName - The name of the process instance on which the item of work is based.
     * @param owner - The current owner of the specified item of work.
     * @param container - The CMBWorkFlowContainer to be checked in.
     * @throws CMBNoConnectionException - If connection is not active or has failed.
     * @throws CMBException - If there is a server error.
    * @see CMBWorkFlowContainer
     */  
    public synchronized void checkIn(String workName, String instanceName, String owner,
                                     CMBWorkFlowContainer container)
                                     throws CMBException {
        validateConnection();
        try {
            DKWorkItemFed workItem = null;
            workItem = new DKWorkItemFed(connBean.getWorkFlowServiceFed(),
                                        workName, instanceName);
                                        workItem.setOwner(owner);
            workItem.retrieve();

            DKWorkFlowFed workFlowInstance = null;
            workFlowInstance = new DKWorkFlowFed(connBean.getWorkFlowServiceFed(), workName);
            workFlowInstance.retrieve();

            // Check-in needs the instance in state 1 or 2 and the work item in state 64. Each of
            // the two failures has its own message.
            if ((workFlowInstance.state() == 1) ||
                (workFlowInstance.state() == 2)) {
                if (workItem.state() == 64) {
                    DKWorkFlowContainerFed outCont = workItem.outContainer();
                    outCont.retrieve();

                    // When container is null, the retrieved out-container is checked in unchanged.
                    if (container != null) {
                        copyContainerData(outCont, container);
                        // The copied values are stored with update() before checkIn() is called
                        // with the same container object.
                        outCont.update();
                    }

                    workItem.checkIn(outCont);
                } else {
                    // This CMBException and the one in the else branch are passed straight through
                    // by the catch below. Unlike server errors, they are not sent to exception
                    // listeners and are not traced.
                    throw new CMBException(CMBWorkFlowResourceCenter.getMessageString("WORKITEM_CONTINUE_ERROR"));
                }
            } else {
                throw new CMBException(CMBWorkFlowResourceCenter.getMessageString("WORKITEM_CHECKIN_ERROR"));
            }

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:checkIn()... " +
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            
        } catch(CMBException ee) {
            throw ee;
        } catch(DKException ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:checkIn()... - " + 
                CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        } catch(Exception ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR") + ":" + ee.toString();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:checkIn()... - " + 
                CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        }
    }

    /**
     * Starts a process instance. If additional data has been specified for the container, it is added to
     * the container for the process instance.
     *
     * @param instanceName - The name of the process instance to be started.
     * @param container - The container with additional data.
     * @throws CMBNoConnectionException - If connection is not active or has failed.
     * @throws CMBException - If there is a server error.
     */  
    public synchronized void start(String instanceName, CMBWorkFlowContainer container)
                            throws CMBException {
        validateConnection();
        try {
            DKWorkFlowFed workFlowInstance = new DKWorkFlowFed(connBean.getWorkFlowServiceFed());

            workFlowInstance.setName(instanceName);
            workFlowInstance.retrieve();
            DKWorkFlowContainerFed inCont = workFlowInstance.inContainer();
            inCont.retrieve();

            if (container != null) {
                copyContainerData(inCont, container);
                inCont.update();
            }
            // Starts the instance with the container that was retrieved and, when one is given,
            // updated. There is no state check before starting.
            workFlowInstance.start(inCont);
        } catch(CMBException ee) {
            throw ee;
        } catch(DKException ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_START") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:start()... - " + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        } catch(Exception ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_START") + ":" + ee.toString();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:start()... - " + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        }
        // Reached only when the try completes, because every catch above throws.
        if (traceEnabled == true) {
            if (logSupport == null) {
                logSupport = new CMBTraceSupport(this);
            }
            logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:start()... " +
            CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
        
    }

    /**
     * Checks data out from an item of work. (A method can only check out data from one item at a time.)
     *
     * @param workName - The name of the item of work.
     * @param instanceName - The name of the process instance on which the item of work is based.
     * @param owner - The current owner of the specified item of work.
     * @throws CMBNoConnectionException - If connection is not active or has failed.
     * @throws CMBException - If there is a server error.
     */  
    public synchronized void checkOut(String workName, String instanceName, String owner)
                            throws CMBException {
        // This call is outside the try, so a missing connection reaches the caller as the
        // CMBNoConnectionException itself and is not wrapped by the handlers below.
        validateConnection();
        DKWorkItemFed workItem = null;
        try {
            workItem = new DKWorkItemFed(connBean.getWorkFlowServiceFed(),
                                        workName, instanceName);
            workItem.setOwner(owner);
            workItem.retrieve();

            DKWorkFlowFed workFlowInstance = null;
            workFlowInstance = new DKWorkFlowFed(connBean.getWorkFlowServiceFed());
            workFlowInstance.setName(workName);

            workFlowInstance.retrieve();

            // Check-out is allowed only when the instance is in state 1 or 2, the work item is in
            // state 1, and the item's owner equals the connection's user ID, ignoring case. A null
            // owner() throws here and ends in the generic catch.
            if (((workFlowInstance.state() == 1) ||
                 (workFlowInstance.state() == 2)) &&
                 (workItem.state() == 1) &&
                 (workItem.owner().equalsIgnoreCase(connBean.getUserid()))) {
                workItem.checkOut();
            } else {
                throw new CMBException(CMBWorkFlowResourceCenter.getMessageString("WORKITEM_CHECKOUT_ERROR"));
            }

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:checkOut()... - " + 
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
        } catch(CMBException ce) {
            throw ce;
        } catch(DKException ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:checkOut()... - " + 
                CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        } catch(Exception ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR") + ":" + ee.toString();
            CMBException e = new CMBException(errmsg, 15, ee);
            errSupport.fireCMBException(e);

            if (traceEnabled == true) {
                logSupport.fireCMBTrace(e);
            }
            throw e;
        }
    }

    /**
     * Terminates a workflow instance, or deletes it, depending on its current state.
     *
     * @param instanceName - The name of the process instance to be terminated or deleted.
     * @throws CMBNoConnectionException - If connection is not active or has failed.
     * @throws CMBException - If there is a server error.
     */  
    public synchronized void terminate(String instanceName)
                            throws CMBException {
        validateConnection();
        try {
            DKWorkFlowFed workFlowInstance = new DKWorkFlowFed(connBean.getWorkFlowServiceFed());
            workFlowInstance.setName(instanceName);
            workFlowInstance.retrieve();
            // The state is read once, and the two state sets do not overlap, so at most one of
            // terminate() and del() runs. A state in neither set does nothing and is still traced
            // as a success.
            int state = workFlowInstance.state();
            // states in which the instance is terminated
            if (state == 0 ||
                state == 2 ||
                state == 16 ||
                state == 64) {
                workFlowInstance.terminate();
            }
            // states in which the instance is deleted
            if (state == 1 ||
                state == 4 ||
                state == 32 ||
                state == 8) {
                workFlowInstance.del();
            }
            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:terminate()... " +
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            
        } catch (CMBException ee) {
            throw ee;
        } catch(DKException ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_TERMINATE") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:terminate()... - " + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        } catch(Exception ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_TERMINATE") + ":" + ee.toString();
            errSupport.fireCMBException(errmsg);

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:terminate()... - " + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        }
    }

    /**
     * Checks if a process instance is suspended.
     *
     * @param instanceName - The name of the process instance.
     * @return <code>true</code> if the process instance is suspended.
     * @throws CMBNoConnectionException - If connection is not active or has failed.
     * @throws CMBException - If there is a server error.
     */  
    public synchronized boolean isSuspended(String instanceName)
                            throws CMBException {
        try {
            validateConnection();
            DKWorkFlowFed workFlowInstance = new DKWorkFlowFed(connBean.getWorkFlowServiceFed());
            workFlowInstance.setName(instanceName);

            workFlowInstance.retrieve();

            // Uses the same pair of states, 64 and 16, that resume() acts on. A true result
            // returns before the success trace.
            if (workFlowInstance.state() == 64 ||
                workFlowInstance.state() == 16) {
                return true;
            }

            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:isSuspended()... " +
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            return false;
        } catch (CMBException ee) {
            throw ee;
        } catch(DKException ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_ISSUSPENDED") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);
            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:isSuspended()... - " + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        } catch(Exception ee) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_ISSUSPENDED") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);
            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:isSuspended()... - " + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        }
    }

    /**
     * CMBWorkFlowDataManagement listens for a CMBConnectionReplyEvent event and has the appropriate
     * action taken for that event.  If the event's status indicates a failure,
     * then no action is taken and this method returns.
     * @see CMBConnectionReplyEvent
     */
    public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent replyEvent) {
        Object e = null;

        // Replies with status 2 are ignored, so the stored connection and the connected flag stay
        // as they were.
        if (replyEvent.getStatus() == 2) {
            return;
        }

        if (traceEnabled == true) {
            if (logSupport == null) {
                logSupport = new CMBTraceSupport(this);
            }
            logSupport.fireCMBTrace(6002, "\nCMBWorkFlowDataManagement:onCMBConnectionReply()... " +
                                    "\nevent source: " + replyEvent.getSource().toString() +
                                    "\nevent type  : " + replyEvent.getID());
        }
        switch (replyEvent.getID()) {
           case 1201:
                isConnected = true;
                // The event data must be a CMBConnection, or this cast throws. It replaces any
                // connection set earlier through setConnection().
                connBean = (CMBConnection) replyEvent.getData();
                break;
            case 1202: 
                                // The connection object is kept. Later operations decide by asking
                                // connBean.isConnected(), not this flag.
                                isConnected = false;
                                break;
        }
        e = null;
    }

    /**
     * The listener for CMBWorkFlowDataManagement property changes.
     * @param evt - A <code>PropertyChangeEvent</code> describing the event source
     * and the property that has changed.
     * @see PropertyChangeEvent
     */
    public synchronized void propertyChange(PropertyChangeEvent evt) {
        String propName = evt.getPropertyName();

        // A null property name is reported but does not end the method. It falls through to the
        // name test below, which does not match null.
        if (propName == null) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_UNKNOWN_PROP");
            logSupport.fireCMBTrace(errmsg);
            errSupport.fireCMBException(errmsg);
        }
        if (evt.getNewValue() == null) {
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_PROP_NO_VALUE");
            logSupport.fireCMBTrace(errmsg);
            errSupport.fireCMBException(errmsg);
            return;
        }
        if ("traceEnabled".equals(propName)) {
            // The new value must be a Boolean, or this cast throws a ClassCastException. All other
            // property names are ignored.
            setTraceEnabled(((Boolean) evt.getNewValue()).booleanValue());
        } else {
            return;
        }
    }

    /**
     * Adds an exception listener.
     *
     * @param listener - The listener to add.
     */
    public synchronized void addCMBExceptionListener(CMBExceptionListener listener) {
       errSupport.addCMBExceptionListener(listener);
    }

    /**
     * Removes an exception listener.
     *
     * @param listener - The listener to remove.
     */
    public synchronized void removeCMBExceptionListener(CMBExceptionListener listener) {
       errSupport.removeCMBExceptionListener(listener);
    }

    /**
     * Adds a trace listener.
     *
     * @param listener - The listener to add.
     */
    public synchronized void addCMBTraceListener(CMBTraceListener listener) {
       logSupport.addCMBTraceListener(listener);
    }

    /**
     * Removes a trace listener.
     *
     * @param listener - The listener to remove.
     */
    public synchronized void removeCMBTraceListener(CMBTraceListener listener) {
       logSupport.removeCMBTraceListener(listener);
    }

    /**
     * Adds a workflow data reply listener.
     * @param listener - The listener to add.
     */
    public synchronized void addCMBWorkFlowDataReplyListener(CMBWorkFlowDataReplyListener listener) {
                // Adding a listener that is already registered has no effect, so each listener
                // receives each reply only once.
                if (!listenerList.contains(listener)) {
                        listenerList.addElement(listener);
                }
    }

    /**
     * Removes a workflow data reply listener.
     * @param listener - The listener to remove.
     */
    public synchronized void removeCMBWorkFlowDataReplyListener(CMBWorkFlowDataReplyListener listener) {
                if (listenerList.contains(listener)) {
                        listenerList.removeElement(listener);
                }
    }

    /**
     * Determines if trace is enabled.
     *
     * @return boolean - Indicates whether trace is enabled.
     */
    public boolean isTraceEnabled() {
        // Reads the flag without taking this object's lock, unlike the setter.
        return traceEnabled;
    }

    /**
     * Enables or disables trace.
     * @param enabled - <code>true</code> if trace is to be enabled.
     */
    public synchronized void setTraceEnabled(boolean enabled) {
	    traceEnabled = enabled;
    }

    /**
     * Sets a connection bean for the workflow service.
     *
     * @param connBean - The connection bean for the workflow service.
     */
    public synchronized void setConnection(CMBConnection connBean) {
        this.connBean = connBean;
        if (connBean == null) {
            isConnected = false;
        } else {
            // Records the connection state at the time of the call. Later changes show up only
            // through onCMBConnectionReply().
            isConnected = connBean.isConnected();
        }
    }

    /**
     * Gets a connection bean for the workflow service.
     *
     * @return the CMBConnection bean.
     */
    public CMBConnection getConnection() {
        return connBean;
    }

    /**
     * Copies data from one container object to another.
     * @param outCont - The container to which information is to be added.
     * @param container - The container from which information is to be copied.
     * @throws CMBException - If copying the data fails.
     */
    private synchronized void copyContainerData(DKWorkFlowContainerFed outCont,
                                                CMBWorkFlowContainer container)
                            throws CMBException {

        try {
            // Priority and semantic classification are always copied. The fields below are copied
            // only when non-null, so a null leaves the target's current value.
            outCont.setPriority(container.getPriority());
            outCont.setSemanticClassification(container.getSemanticClassification());

            if (container.getPersistentID() != null) {
                outCont.setPersistentID(container.getPersistentID());
            }
            if (container.getActionPerformed() != null) {
                outCont.setActionPerformed(container.getActionPerformed());
            }
            // Entries are copied by index, and null entries are skipped. For example, prompts [a,
            // null, c] set positions 0 and 2 and leave position 1 of the target unchanged. The
            // three lists are sized independently.
            for (int i=0; i < container.getUserVariablePromptSize(); i++) {
                if (container.getUserVariablePrompt(i) != null) {
                    outCont.setUserVariablePrompt(container.getUserVariablePrompt(i), i);
                }
            }
            for (int i=0; i < container.getUserVariableNameSize(); i++) {
                if (container.getUserVariableName(i) != null) {
                    outCont.setUserVariableName(container.getUserVariableName(i), i);
                }
            }
            for (int i=0; i < container.getUserVariableValueSize(); i++) {
                if (container.getUserVariableValue(i) != null) {
                    outCont.setUserVariableValue(container.getUserVariableValue(i), i);
                }
            }

        } catch(CMBException ee) {
            // Every failure is printed to standard error before it is rethrown or wrapped,
            // regardless of the trace setting.
            ee.printStackTrace();
            throw ee;
        } catch(DKException ee) {
            ee.printStackTrace();
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);
            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:copyContainerData()... - " + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        } catch(Exception ee) {
            ee.printStackTrace();
            String errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR") + ":" + ee.getMessage();
            errSupport.fireCMBException(errmsg);
            if (traceEnabled == true) {
                if (logSupport == null) {
                    logSupport = new CMBTraceSupport(this);
                }
                logSupport.fireCMBTrace(6003, "\nCMBWorkFlowDataManagement:copyContainerData()... - " + 
                                        CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
            }
            throw new CMBException(errmsg, 15, ee);
        }
    }

    /**
     * Validates that the connection and its workflow connection are active.
     */
    private synchronized void validateConnection() throws CMBNoConnectionException {
        String errmsg = null;
        Exception e = null;

        // The general connection is checked before the workflow connection, so a dropped
        // connection always reports the general message. Each failure is fired to exception
        // listeners before it is thrown.
        if (connBean == null || connBean.isConnected() == false) {
            errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_NO_CONNECTION");
            e = new CMBNoConnectionException(errmsg);
            errSupport.fireCMBException(e);
            throw (CMBNoConnectionException) e;
        }
        if (connBean == null || connBean.isConnectedWorkFlow() == false) {
            errmsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_NO_CONNECTION");
            e = new CMBNoConnectionException(errmsg);
            errSupport.fireCMBException(e);
            throw (CMBNoConnectionException) e;
        }
    }

    /**
     * Fires a reply event to all registered reply listeners.
     *
     * @param replyEvent - The event to be fired.
     */
    private synchronized void fireCMBWorkFlowDataReply(CMBWorkFlowDataReplyEvent replyEvent) {
        // Holds the most recent reply event fired. This field is not transient, so it is
        // serialized with the default fields.
        dataReplyEvent = replyEvent;
        Vector targets;
        synchronized (this) {
            // Listeners are called on a copy of the list, so one that adds or removes listeners
            // during delivery does not change the current pass. The inner lock is taken again by
            // the same thread, because the method already holds this object's lock.
            targets = (Vector) listenerList.clone();
        }
        int size = targets.size();
        CMBWorkFlowDataReplyListener target = null;

        for (int i = 0; i < size; i++) {
            target = (CMBWorkFlowDataReplyListener) targets.elementAt(i);
            // Listeners run on the caller's thread while this object's lock is held. A listener
            // that throws stops delivery to the listeners after it, and the exception goes back to
            // the caller.
            target.onWorkFlowDataReply(replyEvent);
        }
    }

    /**
     * Fires an event containing a message ID and status.
     *
     * @param id - The message ID to be included in the event fired.
     * @param status - The status to be included in the event fired.
     */
    private synchronized void fireCMBWorkFlowDataReply(int id, int status) {
        fireCMBWorkFlowDataReply(new CMBWorkFlowDataReplyEvent(this, id, status));
    }

    /**
     * Fires an event containing a message ID, status and message.
     *
     * @param id - The message ID to be included in the event fired.
     * @param status - The status to be included in the event fired.
     * @param msg - The message to be included in the event fired.
     */
    private synchronized void fireCMBWorkFlowDataReply(int id, int status, Object msg) {
        fireCMBWorkFlowDataReply(new CMBWorkFlowDataReplyEvent(this, id, status, msg));
    }

    /**
     * Fires an event containing a message ID, status, message, and exception.
     *
     * @param id - The message ID to be included in the event fired.
     * @param status - The status to be included in the event fired.
     * @param msg - The message to be included in the event fired.
     * @param e - The exception to be included in the event fired.
     */
    private synchronized void fireCMBWorkFlowDataReply(int id, int status, Object msg, Object e) {
        fireCMBWorkFlowDataReply(new CMBWorkFlowDataReplyEvent(this, id, status, msg, e));
    }

    /**
     * Deserializes this object - Reads this object from an object input stream.
     *
     * @param in - The stream from which to deserialize.
     *
     * @see ObjectInputStream
     */
    private synchronized void readObject(ObjectInputStream in)
                            throws IOException, CMBException, ClassNotFoundException {

        // listenerList and ds are transient, so they are set here and not restored by
        // defaultReadObject(). isConnected is transient as well and stays false after
        // deserialization, even when the restored connection reports that it is connected.
        listenerList = new Vector();
        ds = null;

        in.defaultReadObject();

        // The read order must match writeObject(): default fields, then connBean, then the
        // listeners. Reordering either side corrupts the stream.
        connBean = (CMBConnection) in.readObject();

        Object l = null;
        // Reads listeners until the null written by writeObject() marks the end of the list. Every
        // element before that marker must be a CMBWorkFlowDataReplyListener, or the cast throws a
        // ClassCastException.
        while ((l = in.readObject()) != null) {
            listenerList.addElement((CMBWorkFlowDataReplyListener) l);
        }
        l = null;
    }

    /**
     * Serializes this object - Writes this object to an object output stream.
     *
     * @param out - The stream to write to.
     *
     * @see ObjectOutputStream
     */
    private synchronized void writeObject(ObjectOutputStream out)
                            throws IOException {
        CMBWorkFlowDataReplyListener l = null;

        out.defaultWriteObject();

        // connBean is transient but is written out explicitly. ObjectOutputStream throws
        // NotSerializableException if the connection object is not Serializable.
        out.writeObject(connBean);

        Vector listeners = null;
        synchronized (this) {
            if (listenerList != null && listenerList.size() > 0) {
                listeners = (Vector) listenerList.clone();
            }
        }
        if (listeners != null) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                l = (CMBWorkFlowDataReplyListener) listeners.elementAt(i);
                // Listeners that are not Serializable are left out without any notice, so after a
                // round trip they are no longer registered and must be added again.
                if (l instanceof Serializable) {
                    out.writeObject(l);
                }
            }
        }
        // The end marker is always written, even when no listeners were written, so readObject()
        // always has a null to stop on.
        out.writeObject(null);
        l = null;
        listeners = null;
    }

    private synchronized DKTimestamp getDKTimeStamp(String time) {
       // A string that DKTimestamp.valueOf() cannot parse makes this throw, and the caller's
       // handlers report the error.
       DKTimestamp date = (DKTimestamp) DKTimestamp.valueOf(time);
       return date;
    }

    // Data member section

    // Member variables
    /**
     * A <code>CMBTraceSupport</code> object used to log trace messages.
     */
    private CMBTraceSupport logSupport = null;
    /**
     * A <code>CMBExceptionSupport</code> object used for error handling.
     */
    private CMBExceptionSupport errSupport = null;
    /**
     * Indicates whether trace functionality will be used.
     */
    private boolean traceEnabled = false;

    
    // Transient member variables
    // (reinstated after serialization in the readObject() method).
    /**
     * CMBConnection holds the connection information.
     */
    private transient CMBConnection connBean = null;
    /**
     * dkDatastore is the connection to the document data source.
     */
    private transient dkDatastore ds = null;    
    /**
     * listenerList will contain all the listeners.
     */
    private transient Vector listenerList = null;
    /**
     * Indicates whether or not connection has happened.
     */
    private transient boolean isConnected = false;
    /**
     * The <code>CMBWorkFlowDataReplyEvent</code> object for this bean.
     */
    private CMBWorkFlowDataReplyEvent dataReplyEvent = null;

	private static final String ibmid =
	    "Licensed Materials - Property of Example Corp\n" +
	    "Example Corp Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
	    "(c ) Copyright Example Corp 1998, 2002.  All Rights Reserved.\n" +
	    "US Government Users Restricted Rights -\n" +
	    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	    "Contract with Example Corp";

}

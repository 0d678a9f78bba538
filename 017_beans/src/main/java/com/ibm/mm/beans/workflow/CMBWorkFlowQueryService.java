/*
 * Answers workflow lookups over a CMBConnection and turns each server-side object into a CMB bean:
 * work lists and their names, work items, notifications, work flows, templates, actions,
 * containers and work item states. Callers either call the public getters directly or send request
 * events to onWorkListRequest, which picks a getter by request id and fires the result, or the
 * failure, to the registered reply listeners. Connection reply events adopt or drop the
 * connection, and one event type also empties every cache. Each getter first checks its own cache
 * slot when caching is on. It then checks the connection, queries the server, skips entries whose
 * retrieve() throws DKUsageError, and reports failures to exception listeners (and trace listeners
 * when tracing) before throwing CMBException. A connection must be supplied through setConnection
 * or a connection reply before any query that misses its cache can succeed.
 */
package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBConnectFailedException;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionReplyEvent;
import com.ibm.mm.beans.CMBConnectionReplyListener;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBExceptionListener;
import com.ibm.mm.beans.CMBExceptionSupport;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBTraceListener;
import com.ibm.mm.beans.CMBTraceSupport;
import com.ibm.mm.beans.workflow.event.CMBWorkListReplyEvent;
import com.ibm.mm.beans.workflow.event.CMBWorkListReplyListener;
import com.ibm.mm.beans.workflow.event.CMBWorkListRequestEvent;
import com.ibm.mm.beans.workflow.event.CMBWorkListRequestListener;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerNotAvailable;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKWorkFlowActionFed;
import com.ibm.mm.sdk.common.DKWorkFlowContainerFed;
import com.ibm.mm.sdk.common.DKWorkFlowFed;
import com.ibm.mm.sdk.common.DKWorkFlowMgmtFed;
import com.ibm.mm.sdk.common.DKWorkFlowNotificationFed;
import com.ibm.mm.sdk.common.DKWorkFlowTemplateFed;
import com.ibm.mm.sdk.common.DKWorkItemFed;
import com.ibm.mm.sdk.common.DKWorkListFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
  * This class provides workflow services for a client's server.
  * The CMBWorkFlowQueryService requests workflow information like WorkItem, WorkFlowTemplate, WorkList,
  * WorkFlowAction and sends this information to the user.
*/

public class CMBWorkFlowQueryService implements Serializable,
                                                CMBWorkListRequestListener,
                                                CMBConnectionReplyListener {

  /**
   * Creates a CMBWorkFlowQueryService instance.
   */
  public CMBWorkFlowQueryService(){
    super();
    // The trace and exception support objects are created here rather than at their declarations,
    // whose initializers set them to null; Java runs field initializers before this constructor
    // body, so these assignments are the ones that stick.
    logSupport = new CMBTraceSupport(this);
	errSupport = new CMBExceptionSupport(this);

    // A global forced-trace switch in CMBTraceSupport turns tracing on for each new instance,
    // whatever the default false value of isTraceEnabled.
    if (CMBTraceSupport.isForceTraceEnabled()) {
      setTraceEnabled(true);
    }
      
  }
  
  /**
   * Sets the connected Connection Bean to be used.
   * 
   * @param connBean Connected connection bean to the datastore
   */
  public synchronized void setConnection(CMBConnection connBean) {
    // The connected state is sampled once here and does not follow later changes in the bean; the
    // query methods ask connBean directly through validateWFConnection or validateFedConnection
    // instead.
    this.connBean = connBean;

    // With a null bean, any query that misses its cache fails its connection check with
    // CMBNoConnectionException; cache hits are returned before that check runs.
    if (this.connBean == null) {
      isConnected = false;
    } else {
      isConnected = this.connBean.isConnected();
    }
  }

  /**
   *
   * @return the connected Connection Bean
  */
  public CMBConnection getConnection() {
    return connBean;
  }
  
  /**
     * Returns the current setting of the trace flag.
     */
  public boolean isTraceEnabled() {
    return isTraceEnabled;
  }

  /**
     * Sets the Trace Enabled property value. When true,
     * the component starts sending the trace log message to <code>CMBTraceListener</code>.
     * It is false by default. Set the property to true before using the component.
     */
  public synchronized void setTraceEnabled(boolean isTraceEnabled) {
    // Only the flag changes; trace listeners registered on logSupport stay registered, so turning
    // tracing back on resumes output to them.
    this.isTraceEnabled = isTraceEnabled;
    
  }

  /**
   * Process the CMBWorkListRequestEvents received.
   *
   * @param event An object encapsulating a CMB WorkList request.
  */
  public synchronized void onWorkListRequest(CMBWorkListRequestEvent event) {

    // The request id selects the query, and each handled id 101xx is answered with reply id 102xx;
    // for example request 10104 gets reply 10204 carrying the template collection.
    int id = event.getID();
	int repId = 0;

    boolean failureFlag;

    event.getData();

	// Holds the query result on success or the exception message on failure, and becomes the reply
	// event's data object.
	Object results=null;

	// Sent as the reply's second data object; it stays null when the query succeeds.
	CMBException exception=null;

    failureFlag = false;

    // This gate checks only the datastore connection; most getters below run their own workflow
    // connection check as well.
    if (connBean == null || !connBean.isConnected()) {
      // The no-connection reply uses fixed id 201 and status 2, the same failed status used
      // further down, with the message string as data; no query is attempted and no exception
      // listener is told.
      fireCMBWorkListReplyEvent(new CMBWorkListReplyEvent(this,
                                                         201,
                                                         2,
                                                         CMBWorkFlowResourceCenter.getMessageString("MID_NO_CONNECTION")));

      if (isTraceEnabled) {
        logSupport.fireCMBTrace(6002,
                                "\nCMBWorkFlowQueryService:onWorkListRequest()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_NO_CONNECTION"));
      }

      return;
    }
	
	try {

	
	// Every case sets the reply id before calling its getter, so a query that throws still replies
	// under the id that matches the request.
	switch(id) {

	case 10101:

		repId = 10201;
		results = getWorkNotificationList();
		break;

	case 10102:
		repId = 10202;
		// Only getWorkLists, getWorkList and getWorkItems(String, boolean) take the event's
		// checkout flag; the other queries ignore it.
		results = getWorkLists(event.getCheckOutFlag());
		break;

	case 10103:		
		repId = 10203;
		results = getWorkFlows();
		break;

	case 10104:
		repId = 10204;
		results = getWorkFlowTemplates();
		break;

	case 10105:
		repId = 10205;
		// Action requests go to getAction, which checks the datastore connection rather than the
		// workflow connection.
		results = getAction(event.getActionName());
		break;
	
	case 10106:
		repId = 10206;
		results = getWorkFlowTemplateNames();
		break;

	case 10107:
		repId = 10207;
		results = getWorkList(event.getWorkListName(),event.getCheckOutFlag());
		break;

	case 10108:
		repId = 10208;
		// A work item that cannot be retrieved makes getWorkItem return null, so the reply carries
		// null data with status 1.
		results = getWorkItem(event.getWorkFlowName(),event.getNodeName(),event.getOwnerName());
		break;

	case 10109:
		repId = 10209;
		// getActionList returns a String array of action names rather than a Collection.
		results = getActionList(event.getActionListName());
		break;
	
	case 10110:
		repId = 10210;
		results = getWorkListNames();
		break;

	case 10111:
		repId = 10211;
		results = getWorkItems(event.getWorkListName(),event.getCheckOutFlag());
		break;

	case 10112:
		repId = 10212;
		results = getWorkNotifications(event.getWorkListName());
		break;

	case 10113:
		repId = 10213;
		// Two overloads are used: the one-name form reads the container of a work flow, the
		// three-name form the container of one work item.
		results = getContainer(event.getWorkFlowName());
		break;

	case 10114:
		repId = 10214;
		results = getContainer(event.getWorkFlowName(),event.getNodeName(),event.getOwnerName());
		break;

	case 10115:
		repId = 10215;
		// The int state travels as its decimal String; for example state 64 becomes "64" in the
		// reply data.
		results = String.valueOf(getState(event.getWorkFlowName(),event.getNodeName(),event.getOwnerName()));
		break;

	case 10116:
		repId = 10216;
		// Filtered queries share one cache slot per kind, keyed by filter, sort criteria and
		// threshold; see getWorkFlows(String, String, int).
		results = getWorkFlows(event.getFilter(), event.getSortCriteria(), event.getThreshold());
		break;
	case 10117:
		repId = 10217;
		results = getWorkItems(event.getFilter(), event.getSortCriteria(), event.getThreshold());
		break;
	default:
	}

    // This trace is written only after the query returned without throwing a CMBException.
    if (isTraceEnabled) {
      logSupport.fireCMBTrace(6002,
							"\nCMBWorkFlowQueryService:onWorkListRequest()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_STARTED"));
    }	

	} catch (CMBException e) {

		// Marks the reply as failed; exception types other than CMBException are not caught here
		// and leave the method without firing any reply.
		failureFlag = true;
		results = e.getMessage();
		exception = e;

		// Exception listeners hear of the failure before reply listeners, because the reply is
		// fired only after this block.
		errSupport.fireCMBException(e);

		if (isTraceEnabled) {
		  logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:onWorkListRequest()... - "+e.getMessage());
    	}	

	}

	// 1 = succeeded, 2 = failed
	int status = 1;
    if (failureFlag) {
      status = 2;
    }

	// Reply listeners run synchronously while this object's lock is held, so another thread
	// calling into the service waits until dispatch ends; a listener calling back on the same
	// thread re-enters the lock.
	fireCMBWorkListReplyEvent(repId, status, results, exception);
		
  }

  /**
   * Registers a CMBWorkListReply listener.
   * Multiple listeners can be registered for the same event type.
   *
   * @param myListener the CMBWorkListReplyListener to be added
  */
  public synchronized void addCMBWorkListReplyListener(CMBWorkListReplyListener myListener) {
    // The vector is created lazily, and a listener already present is not added again, so
    // registering it twice still yields one call per reply.
    if(listenerVector == null)
      listenerVector = new Vector<>();
    if(!listenerVector.contains(myListener))
      listenerVector.addElement(myListener);
  }

  /**
   * Removes a replyListener from this manager.  If the listener is not
   * currently in the Collection of listeners, this method  does nothing.
   * 
   * @param myListener CMBWorkListReplyListener to remove 
  */
  public void removeCMBWorkListReplyListener(CMBWorkListReplyListener myListener) {
    // Removing from a null vector, or a listener that is not registered, does nothing.
    if(listenerVector == null) return;
    if(listenerVector.contains(myListener))
      listenerVector.removeElement(myListener);
  }
  
  /**
   * 
   * Registers a CMBExceptionListener.
   * 
   * Notably this listener captures exception coming from implementation
   * details.  If exception happens outside the implementation, the
   * Exception is propagated by the java exception models.
   * 
   * Multiple listeners can be registered for the same event type.
   *   
   * @param newListener CMBExceptionListener to add
  */
  public synchronized void addCMBExceptionListener(CMBExceptionListener newListener) {
    // Exception listeners registered here also receive the errors fired by every getter and by
    // both connection checks.
    errSupport.addCMBExceptionListener(newListener);
  }
  
  /**
   * Removes a CMBExceptionListener
   * 
   * @param oldListener CMBExceptionListener to remove
  */
  public synchronized void removeCMBExceptionListener(CMBExceptionListener oldListener) {
    errSupport.removeCMBExceptionListener(oldListener);
  }
  
  /**
   * Registers a CMBTraceListener.
   * Multiple listeners can be registered for the same event type.
   *  
   * @param newListener CMBTraceListener to add
  */
  public synchronized void addCMBTraceListener(CMBTraceListener newListener) {
    // Trace listeners receive messages only while isTraceEnabled is true, because each caller
    // tests the flag before fireCMBTrace.
    logSupport.addCMBTraceListener(newListener);
  }
  
  /**
   * Removes a CMBTraceListener.
   * 
   * @param oldListener CMBTraceListener to remove
  */
  public synchronized void removeCMBTraceListener(CMBTraceListener oldListener) {
    logSupport.removeCMBTraceListener(oldListener);
  }
  
  /**
   * Applies a property change; a change without a property name is vetoed.
   * 
   * @param e PropertyChangeEvent with the corresponding property value to change.
   * @throws java.beans.PropertyVetoException
   */
  public synchronized void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException{

    // Only two cases act: a null property name is vetoed, and "traceEnabled" updates the trace
    // flag; any other name is accepted and ignored.
    String propId = e.getPropertyName();
    
    if (propId == null) {
      String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_UNKNOWN_PROP");

      if (isTraceEnabled) {
        logSupport.fireCMBTrace(6002,
                                "\nCMBWorkFlowQueryService:vetoableChange()... - "+emsg);
      }

      throw new PropertyVetoException(emsg, e);

    } else if (propId.equals("traceEnabled")) {
      // The new value must be a Boolean; another type raises ClassCastException and a null value
      // raises NullPointerException when unboxed.
      setTraceEnabled(((Boolean) e.getNewValue()).booleanValue());
    }
  }

  /**
   * Clear the cache.
  */
  
  public synchronized void clearCache() {
	  // Each slot is replaced by a new empty container rather than cleared in place, so
	  // collections already handed to callers keep their contents. The filter keys stay as they
	  // are, but the empty filtered slots cannot match because lookups need size() > 0.
	  workListCache = new ArrayList<>();
	  workListNameCache = new ArrayList<>();
	  workListByNameCache = new Hashtable<>();
	  workFlowCache = new ArrayList<>();
	  workFlowCacheListWithFilter = new ArrayList<>();
	  workItemCacheWorkItemListWithFilter = new ArrayList<>();
	  allWorkFlowTemplateCache = new ArrayList<>();
	  workFlowTemplateNameCache = new ArrayList<>();
	  filteredByAuthorityWorkFlowTemplateCache = new ArrayList<>();
	  notificationCache = new ArrayList<>();
	  notificationByWorkListCache = new Hashtable<>();
	  workListByNameCache = new Hashtable<>();
	  workItemByWorkListNameCache = new Hashtable<>();	
	  workItemByWorkFlowNameNodeNameOwnerCache = new Hashtable<>();
	  workFlowContainerByWorkFlowNameNodeNameOwnerCache = new Hashtable<>();
	  workFlowContainerByWorkFlowNameCache = new Hashtable<>();
	  workFlowByWorkFlowNameCache = new Hashtable<>();
  }

  /**
   * Return the CMBWorkNotification objects of all WorkLists
   * of the current user that can be retrieved.
   * The result is cached when the cache is enabled.
   * @return Collection of CMBWorkNotification objects
  */

  public synchronized Collection getWorkNotificationList() throws CMBException {

	// A hit needs a non-empty collection, so an empty result is never served from cache and a user
	// with no notifications reaches the server on every call. The returned collection is the
	// cached object itself, so changes by the caller alter the cache.
	if (cacheEnabled && notificationCache.size() > 0) {
		return notificationCache;
	}

	// The connection is checked only after the cache lookup, so cached data is returned even
	// without a connection.
	validateWFConnection();

	try {

		// A null result from the server is treated as an empty collection, so the loop below
		// simply does not run.
		dkCollection workLists = connBean.getWorkFlowServiceFed().listWorkLists();
		if(null == workLists) {
			workLists = new DKSequentialCollection();
		}
		dkIterator workListIterator = workLists.createIterator();
		DKWorkListFed workList;
		ArrayList workListNotifications;
		Collection allNotifications = new ArrayList();
		boolean dkUsageErrorFlag = false;
		
		while (workListIterator.more()) {
		  workList = (DKWorkListFed)workListIterator.next();
		  try {
			// The flag becomes true only when retrieve() returns normally; a DKUsageError leaves
			// it false and that work list is skipped without failing the whole call.
			dkUsageErrorFlag = false;
			 workList.retrieve();
			dkUsageErrorFlag = true;
		 } catch (DKUsageError ue) {
		 }
		 if (dkUsageErrorFlag == true) {
			// Per-list notifications come from the private helper, which may answer from
			// notificationByWorkListCache; the cast relies on the ArrayList that the helper
			// builds.
			workListNotifications = (ArrayList)getWorkNotifications(workList);
			
			for (int i=0;i<workListNotifications.size();i++) {
				allNotifications.add(workListNotifications.get(i));
			}
		 }
		}

		// The cache is overwritten even with an empty list, but as noted above an empty slot never
		// produces a hit.
		if (cacheEnabled) {
			notificationCache = allNotifications;
		}

		return allNotifications;

	} catch (DKException t) {

		// DKException failures reach exception listeners as a message string and are rethrown as
		// CMBException code 15 with the cause attached; the broader handler below uses code 12.
		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETNOTIFICATIONS")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkNotificationList()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		// Other exceptions put toString() in the message, so the exception class name appears, and
		// listeners receive the CMBException object itself rather than a string.
		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETNOTIFICATIONS")+":"+ex.toString();

		CMBException ce = new CMBException(emsg,12, ex);
		errSupport.fireCMBException(ce);

		if (isTraceEnabled) {
		  logSupport.fireCMBTrace(ce);
		}

		throw ce;

	}

  }

  /**
   * Return all CMBWorkItem objects belonging to a WorkList.
   *
   * @param workListName Name of the work list
   * @param checkOutFlag True if the work items are to be checked out
   * @return Collection of retrieved CMBWorkItem objects of this work list
   *		 null if no work list with this name is found
  */
  public synchronized Collection getWorkItems(String workListName, boolean checkOutFlag) throws CMBException {
	  
	Collection workItems=null;
	
	// The lookup keys on the caller's exact spelling and ignores checkOutFlag, so a collection
	// cached by a call with false is returned unchanged to a later call with true.
	if (cacheEnabled && workListName != null && workItemByWorkListNameCache.size() > 0) {
		workItems = (Collection)workItemByWorkListNameCache.get(workListName); 
		if (workItems != null) {
			return workItems;
		}
	}

	validateWFConnection();

	try {
		
		// All work lists are listed and scanned by name, rather than built directly from the name
		// as getWorkList does.
		dkCollection workLists = connBean.getWorkFlowServiceFed().listWorkLists();

		if(null == workLists) {
			workLists = new DKSequentialCollection();
		}

		dkIterator workListIterator = workLists.createIterator();

		while (workListIterator.more()) {
		  DKWorkListFed workListFed = (DKWorkListFed)workListIterator.next();
		  String name = workListFed.getName();
		  // Names match ignoring case and the first match wins; for example "inbox" matches a
		  // server list named "Inbox". A null workListName matches nothing, so the method ends
		  // with null.
		  if (name.equalsIgnoreCase(workListName)) {
			workListFed.retrieve();
			// The private helper builds the items and may itself answer from the same cache under
			// the server's spelling of the name.
			workItems = getWorkItems(workListFed, checkOutFlag);
			if (cacheEnabled) {
				try {
					// Stored under the caller's spelling; in the example above a later call with
					// "INBOX" misses this key and queries the server again. A failure to store is
					// ignored.
					workItemByWorkListNameCache.put(workListName, workItems);
				} catch (Exception ec){
				}
			}
			return workItems;
		  }
		}

		
	} catch (DKException t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKITEMS")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkItems()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKITEMS")+":"+ex.toString();

		CMBException ce = new CMBException(emsg,12, ex);
		errSupport.fireCMBException(ce);

		if (isTraceEnabled) {
		  logSupport.fireCMBTrace(ce);
		}

		throw ce;

	}

	// Reached only when no work list name matched; the success trace is still written and null is
	// returned.
	if (isTraceEnabled) {
		if (logSupport == null) {
			logSupport = new CMBTraceSupport(this);
		}
	
		logSupport.fireCMBTrace(6002,
							"\nCMBWorkFlowQueryService:getWorkItems()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
	}

	return null;
  }

  /**
   * Return all CMBWorkNotification objects belonging to a WorkList.
   *
   * @param workListName Name of the work list
   * @return Collection of retrieved CMBWorkNotification objects of this work list
   *		null if no work list with this name is found
  */
  public synchronized Collection getWorkNotifications(String workListName) throws CMBException {
	Collection workNotifications=null;

	// The key is the caller's exact spelling, as in getWorkItems(String, boolean).
	if (cacheEnabled && notificationByWorkListCache.size() > 0) {
		workNotifications = (Collection)notificationByWorkListCache.get(workListName); 
		if (workNotifications != null) {
			return workNotifications;
		}
	}

	validateWFConnection();

	try {
		
		dkCollection workLists = connBean.getWorkFlowServiceFed().listWorkLists();

		if(null == workLists) {
			workLists = new DKSequentialCollection();
		}

		dkIterator workListIterator = workLists.createIterator();

		while (workListIterator.more()) {
		  DKWorkListFed workListFed = (DKWorkListFed)workListIterator.next();
		  String name = workListFed.getName();
		  // Case-insensitive first match, as in getWorkItems(String, boolean); no match falls
		  // through to a null result.
		  if (name.equalsIgnoreCase(workListName)) {
			workListFed.retrieve();
			workNotifications = getWorkNotifications(workListFed);
			if (cacheEnabled) {
				try {
					notificationByWorkListCache.put(workListName, workNotifications);
				} catch (Exception ec){
				}
			}
			return workNotifications;
		  }
		}

		
	} catch (DKException t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETNOTIFICATIONS")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkNotifications()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETNOTIFICATIONS")+":"+ex.toString();

		CMBException ce = new CMBException(emsg,12, ex);
		errSupport.fireCMBException(ce);

		if (isTraceEnabled) {
		  logSupport.fireCMBTrace(ce);
		}

		throw ce;

	}

	if (isTraceEnabled) {
		if (logSupport == null) {
			logSupport = new CMBTraceSupport(this);
		}
	
		logSupport.fireCMBTrace(6002,
							"\nCMBWorkFlowQueryService:getWorkNotifications()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
	}

	return null;
  }

  /**
   * @return Is cache enabled or disabled.
  */
  
  public boolean isCacheEnabled() {
  	return this.cacheEnabled;
  }

  /**
   * By default, cache is disabled.  This method sets whether to enable or to disable
	  * the cache.
  */
  
  public synchronized void setCacheEnabled(boolean cache) {
  	// Only the flag changes and the cache contents are kept, so turning caching off and on again
  	// can serve data gathered earlier; clearCache drops it.
  	this.cacheEnabled = cache;
  }

  /**
   * Return all possible CMBWorkList objects belonging to this user.
   *
   * @param checkOutFlag True if want to check out all work items
   * @return Collection of CMBWorkList objects
  */
  public synchronized Collection getWorkLists(boolean checkOutFlag) throws CMBException {
    
	Collection list = null;

	// The cached list is returned whatever checkOutFlag is passed.
	if (cacheEnabled && workListCache.size() > 0) {
		return workListCache;
	}
	
	validateWFConnection();

	try {
		dkCollection workLists = connBean.getWorkFlowServiceFed().listWorkLists();

		if(null == workLists) {
			workLists = new DKSequentialCollection();
		}

		dkIterator workListIterator = workLists.createIterator();
		DKWorkListFed workList;
		// The list is created inside the try, so a failure leaves nothing to cache.
		list = new ArrayList();
		boolean dkUsageErrorFlag = false;
		
		while (workListIterator.more()) {
		  workList = (DKWorkListFed)workListIterator.next();
		  try {
			dkUsageErrorFlag = false;
			 workList.retrieve();
			dkUsageErrorFlag = true;
		 } catch (DKUsageError ue) {
		 }
		 if (dkUsageErrorFlag == true) {
			// createCMBWorkList only copies properties and the flag into the bean; no work item is
			// checked out here.
			list.add(createCMBWorkList(workList,checkOutFlag));
		 }
	  }
	} catch (DKServerNotAvailable t) {
	  // DKServerNotAvailable becomes a CMBConnectFailedException with code 2 and the server's
	  // name, so listeners can tell an unreachable server from other server errors.
	  String emsg = t.getMessage();
	  
	  CMBConnectFailedException cfe = new CMBConnectFailedException(emsg,
																 2,
																 t.getServerName());
	  errSupport.fireCMBException(cfe);

	  if (isTraceEnabled) {
		logSupport.fireCMBTrace(cfe);
	  }

	  throw cfe;
	  
	} catch (DKException t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKLISTS")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkLists()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKLISTS")+":"+ex.toString();

		CMBException ce = new CMBException(emsg,12, ex);
		errSupport.fireCMBException(ce);

		if (isTraceEnabled) {
		  logSupport.fireCMBTrace(ce);
		}

		throw ce;

	}

	// The success trace and the cache store run only after the try completes, since every handler
	// above throws.
	if (isTraceEnabled) {
	  if (logSupport == null) {
		 logSupport = new CMBTraceSupport(this);
	  }
	
	  logSupport.fireCMBTrace(6002,
							"\nCMBWorkFlowQueryService:getWorkLists()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
	}

	if (cacheEnabled) {
		workListCache = list;
	}

	return list;
  }
    

  /**
   * Return the names of all work lists of this user.
   *
   * @return Collection of Strings representing the CMBWorkList names.
  */
  public synchronized Collection getWorkListNames() throws CMBException {

	Collection list = null;

	if (cacheEnabled && workListNameCache.size() > 0) {
		return workListNameCache;
	}
	
	validateWFConnection();

	try {
		dkCollection workLists = connBean.getWorkFlowServiceFed().listWorkLists();

		if(null == workLists) {
			workLists = new DKSequentialCollection();
		}

		dkIterator workListIterator = workLists.createIterator();
		list = new ArrayList();
		
		while (workListIterator.more()) {
		  DKWorkListFed workList = (DKWorkListFed)workListIterator.next();
		  // Only names are collected and no work list is retrieved, so lists whose retrieve()
		  // would fail still appear here, unlike in getWorkLists.
		  list.add(workList.getName());
		}

	} catch (DKServerNotAvailable t) {
	  String emsg = t.getMessage();
	  
	  CMBConnectFailedException cfe = new CMBConnectFailedException(emsg,
																 2,
																 t.getServerName());
	  errSupport.fireCMBException(cfe);

	  if (isTraceEnabled) {
		logSupport.fireCMBTrace(cfe);
	  }

	  throw cfe;
	  
	} catch (DKException t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKLIST_NAMES")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkListNames()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKLIST_NAMES")+":"+ex.toString();

		CMBException ce = new CMBException(emsg,12, ex);
		errSupport.fireCMBException(ce);

		if (isTraceEnabled) {
		  logSupport.fireCMBTrace(ce);
		}

		throw ce;

	}

	if (isTraceEnabled) {
	  if (logSupport == null) {
		 logSupport = new CMBTraceSupport(this);
	  }
	
	  logSupport.fireCMBTrace(6002,
							"\nCMBWorkFlowQueryService:getWorkListNames()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
	}

	if (cacheEnabled) {
		workListNameCache = list;
	}

	return list;
  }


  /**
   * Returns a CMBWorkList object for a given work list name.
   *
   * @param workListName Name of the work list
   * @param checkOutFlag True if want to check out all work items
   * @return CMBWorkList object
  */
  public synchronized CMBWorkList getWorkList(String workListName, boolean checkOutFlag) throws CMBException {
	
	// The name cache is read even when caching is off but used only when cacheEnabled is true; a
	// null name skips the lookup.
	CMBWorkList cmbWorkList = workListName == null ? null : (CMBWorkList)workListByNameCache.get(workListName);
	if (cacheEnabled && cmbWorkList != null) {
		return cmbWorkList;
	}

	validateWFConnection();
	
	boolean dkUsageErrorFlag = false;
	
	DKWorkListFed workList = null;

	try {
		if (workListName != null && workListName.length() > 0) {

		  try {
			dkUsageErrorFlag = false;
			 // The work list is built straight from its name; a DKUsageError from the constructor
			 // or from retrieve() is treated as lack of authority.
			 workList = new DKWorkListFed(connBean.getWorkFlowServiceFed(),workListName);
			 workList.retrieve();
			dkUsageErrorFlag = true;
		 } catch (DKUsageError ue) {
		 }

		 if (dkUsageErrorFlag == true) {
			cmbWorkList = createCMBWorkList(workList,checkOutFlag);			
		 } else {
			 
			// An unretrievable list is an error here, unlike in the listing methods, which skip
			// such lists; the exception uses code 15 and names the list.
			String emsg = CMBWorkFlowResourceCenter.getMessageString("WORKLIST_NO_AUTHORITY")+":"+workListName;
			errSupport.fireCMBException(emsg);

			if (isTraceEnabled) {
			  if (logSupport == null) {
				 logSupport = new CMBTraceSupport(this);
			  }
			
			  logSupport.fireCMBTrace(6002,
			  						"\nCMBWorkFlowQueryService:getWorkList()... - "+CMBWorkFlowResourceCenter.getMessageString("WORKLIST_NO_AUTHORITY")+":"+workListName);
			}

			throw new CMBException(emsg,15);			 
		 }

	  } else {
		  // A null or empty name is rejected before any server call.
		  String emsg = CMBWorkFlowResourceCenter.getMessageString("WORKLIST_NAME_NOT_PROVIDED");
		  errSupport.fireCMBException(emsg);

		  if (isTraceEnabled) {
			if (logSupport == null) {
			   logSupport = new CMBTraceSupport(this);
			}
			
			logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:getWorkList()... - "+CMBWorkFlowResourceCenter.getMessageString("WORKLIST_NAME_NOT_PROVIDED"));
		  }	  

		  throw new CMBException(emsg,15);
	  }

	} catch (DKServerNotAvailable t) {
	  String emsg = t.getMessage();
	  
	  CMBConnectFailedException cfe = new CMBConnectFailedException(emsg,
																 2,
																 t.getServerName());
	  errSupport.fireCMBException(cfe);

	  if (isTraceEnabled) {
		logSupport.fireCMBTrace(cfe);
	  }

	  throw cfe;
	  
	} catch (DKException t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKLIST")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkList()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKLIST")+":"+ex.toString();

		CMBException ce = new CMBException(emsg,12, ex);
		errSupport.fireCMBException(ce);

		if (isTraceEnabled) {
		  logSupport.fireCMBTrace(ce);
		}

		throw ce;

	}

	if (isTraceEnabled) {
	  if (logSupport == null) {
		 logSupport = new CMBTraceSupport(this);
	  }
	
	  logSupport.fireCMBTrace(6002,
							"\nCMBWorkFlowQueryService:getWorkList()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
	}

	if (cacheEnabled) {
		// Keyed by the exact name given; the value is never null here because every failing path
		// above throws.
		workListByNameCache.put(workListName, cmbWorkList);
	}

	return cmbWorkList;
  }

  
  /**
   * Returns CMBWorkFlowAction object for a given work flow action name.
   *
   * @param actionName Name of the work flow action name
   * @return A CMBWorkFlowAction object
  */
  public synchronized CMBWorkFlowAction getAction(String actionName) throws CMBException {

	// Actions come from the datastore's workflow management, so only the datastore connection is
	// checked.
	validateFedConnection();

	String emsg;

	try {

	  // Whitespace-only names pass this check; createCMBWorkFlowAction trims the name before the
	  // lookup.
	  if (actionName == null || actionName.length()<=0) {
		  emsg = CMBWorkFlowResourceCenter.getMessageString("ACTION_NAME_NOT_PROVIDED");
		  errSupport.fireCMBException(emsg);

		  if (isTraceEnabled) {
			if (logSupport == null) {
			   logSupport = new CMBTraceSupport(this);
			}
			
			logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:getAction()... - "+CMBWorkFlowResourceCenter.getMessageString("ACTION_NAME_NOT_PROVIDED"));
		  }	  

		  throw new CMBException(emsg,15);
	  }

	  CMBWorkFlowAction action = createCMBWorkFlowAction(actionName);

	  if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:getAction()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
	  }

	  return action;

	} catch (CMBException dce) {

		// This method's own CMBExceptions are rethrown unchanged so the generic handler below does
		// not wrap them again.
		throw dce;

	} catch (DKException t) {
		
		emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_ACTION")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBDataManagement:getAction()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}	  

		// Unlike most query methods, DKException failures here are rethrown with code 12.
		throw new CMBException(emsg,12, t);

	} catch (Exception e) {
		
		emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_ACTION")+":"+e.toString();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBDataManagement:getAction()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}	  

		throw new CMBException(emsg,12, e);

	}
  
  }

  /**
   * Returns the list of names for the CMBWorkFlowAction objects
   * in a WorkFlowActionList.
   * 
   * @param actionListName Name of the currently running actionList
   * @return A StringArray representing WorkFlowActionNames
  */
  public synchronized String[] getActionNames(String actionListName) throws CMBException {
    
	validateFedConnection();
	String emsg;

	try {
		if (actionListName == null || actionListName.length()<=0) {
			emsg = CMBWorkFlowResourceCenter.getMessageString("ACTIONLIST_NAME_NOT_PROVIDED");
			errSupport.fireCMBException(emsg);
		  
			if (isTraceEnabled) {
			  if (logSupport == null) {
				 logSupport = new CMBTraceSupport(this);
			  }
			
			  logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:getActionNames()... - "+CMBWorkFlowResourceCenter.getMessageString("ACTIONLIST_NAME_NOT_PROVIDED"));
			}	  
		
			throw new CMBException(emsg,15);
		}

		// Follows the datastore chain to its workflow management object; the cast requires that
		// object to be a DKWorkFlowMgmtFed.
		DKWorkFlowMgmtFed dkFed = (DKWorkFlowMgmtFed)connBean.getDatastore().datastoreDef().datastoreAdmin().workFlowManagement();

		// Action names are not cached; every call asks the server.
		String[] arr = dkFed.retrieveWorkFlowActionList(actionListName).listWorkFlowActionNames();  

		if (isTraceEnabled) {
			  if (logSupport == null) {
				 logSupport = new CMBTraceSupport(this);
			  }
			
			  logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:getActionNames()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}

			return arr;
	} catch (CMBException dce) {

		throw dce;

	} catch (DKException t) {
		
		emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_ACTIONLIST")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBDataManagement:getActionNames()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}	  

		throw new CMBException(emsg,12, t);

	} catch (Exception e) {
		
		emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_ACTIONLIST")+":"+e.toString();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBDataManagement:getActionNames()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}	  

		throw new CMBException(emsg,12, e);

	}

  }
	
  /**
   * Returns the list of names for the actions in a WorkFlowActionList.
   * Manner of operation is equivalent to getActionNames(actionListName).
   *
   * @param actionListName Name of the currently running actionList
   * @return A StringArray representing WorkFlowActionNames
  */
  public synchronized String[] getActionList(String actionListName) throws CMBException {
	  // Request id 10109 in onWorkListRequest reaches getActionNames through this method.
	  return getActionNames(actionListName);
  }

  /**
   * Returns all work items based on the criteria specified in
   * the filter and sort criteria.
   *
   *@param filter Any filter attributes in a where expression
   *@param sortCriteria Any sort options in an order By expression
   *@param threshold Maximum number of items returned per retrieval
   *@return collection of CMBWorkItems
  */	
  public synchronized Collection getWorkItems(String filter, String sortCriteria, int threshold) throws CMBException {

	// There is one cache slot for all filtered work item queries. While caching is on and it is
	// non-empty, it is returned only for the filter, sort criteria and threshold it was built with.
	List filterKey = Arrays.asList(new Object[] {filter, sortCriteria, Integer.valueOf(threshold)});
	if (cacheEnabled && workItemCacheWorkItemListWithFilter.size() > 0 && filterKey.equals(workItemCacheFilterKey)) {
		return workItemCacheWorkItemListWithFilter;
	}

	validateWFConnection();

	try {

		// The filter, sort criteria and threshold go to the server unchanged; this class does not
		// parse them.
		dkCollection workItems = connBean.getWorkFlowServiceFed().listWorkItems(filter, sortCriteria, threshold);

		if (null == workItems) {
			workItems = new DKSequentialCollection();
		}

		dkIterator workItemIterator = workItems.createIterator();
		DKWorkItemFed workItem;
		boolean dkUsageErrorFlag = false;
		Collection allWorkItems = new ArrayList();
		CMBWorkItem cmbWorkItem;

		while (workItemIterator.more()) {
			workItem = (DKWorkItemFed)workItemIterator.next();
			try {
				dkUsageErrorFlag = false;
				workItem.retrieve();
				dkUsageErrorFlag = true;
			} catch (DKUsageError ue) {
			}
			if (dkUsageErrorFlag == true) {
			 // No work flow is passed and checkOutFlag is false, so createCMBWorkItem never reads
			 // the work flow and no item is checked out.
			 cmbWorkItem = createCMBWorkItem(workItem,null,false);
			 allWorkItems.add(cmbWorkItem);
			}
		}

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:getWorkItems()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}

		if (cacheEnabled) {
			workItemCacheWorkItemListWithFilter = allWorkItems;
			// The key is stored beside the result so the next lookup can compare it; for example a
			// call with threshold 20 after one with threshold 10 builds a different key, queries
			// again and replaces the slot.
			workItemCacheFilterKey = filterKey;
		}

		return allWorkItems;

	} catch (DKServerNotAvailable t) {
	  String emsg = t.getMessage();
	  
	  CMBConnectFailedException cfe = new CMBConnectFailedException(emsg,
																 2,
																 t.getServerName());
	  errSupport.fireCMBException(cfe);

	  if (isTraceEnabled) {
		logSupport.fireCMBTrace(cfe);
	  }

	  throw cfe;
	  
	} catch (DKException t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKITEMS")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkItems()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		// This generic handler uses code 15, like the DKException handler, and sends only a
		// message string to listeners.
		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_WORKITEMS")+":"+ex.toString();

		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkItems()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, ex);

	}


  }

  /**
   * Returns all work flows based on the criteria specified in
   * the filter and sort criteria.
   *
   * @param filter Any filter attributes in a where expression
   * @param sortCriteria Any sort options in an order by expression
   * @param threshold Maximum number of items returned per retrieval
   * @return A collection of CMBWorkFlows
  */
  public synchronized Collection getWorkFlows(String filter, String sortCriteria, int threshold) throws CMBException {

	// There is one cache slot for all filtered work flow queries. Once filled, it is returned only
	// for the filter, sort criteria and threshold it was built with.
	List filterKey = Arrays.asList(new Object[] {filter, sortCriteria, Integer.valueOf(threshold)});
	if (cacheEnabled && workFlowCacheListWithFilter.size() > 0 && filterKey.equals(workFlowCacheFilterKey)) {
		return workFlowCacheListWithFilter;
	}

	validateWFConnection();

	try {

		dkCollection workFlows = connBean.getWorkFlowServiceFed().listWorkFlows(filter, sortCriteria, threshold);

		if(null == workFlows) {
			workFlows = new DKSequentialCollection();
		}

		dkIterator workFlowIterator = workFlows.createIterator();
		DKWorkFlowFed workFlow;
		CMBWorkFlow cmbWorkFlow;
		boolean dkUsageErrorFlag = false;
		Collection allWorkFlows = new ArrayList();

		while (workFlowIterator.more()) {
			workFlow = (DKWorkFlowFed)workFlowIterator.next();
			try {
				dkUsageErrorFlag = false;
				workFlow.retrieve();
				dkUsageErrorFlag = true;
			} catch (DKUsageError ue) {
			}
			if (dkUsageErrorFlag == true) {
			 cmbWorkFlow = createCMBWorkFlow(workFlow);
			 allWorkFlows.add(cmbWorkFlow);
			}
		} 

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:listWorkFlows()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}

		if (cacheEnabled) {
			workFlowCacheListWithFilter = allWorkFlows;
			workFlowCacheFilterKey = filterKey;
		}

		return allWorkFlows;

	} catch (DKServerNotAvailable t) {
	  String emsg = t.getMessage();
	  
	  CMBConnectFailedException cfe = new CMBConnectFailedException(emsg,
																 2,
																 t.getServerName());
	  errSupport.fireCMBException(cfe);

	  if (isTraceEnabled) {
		logSupport.fireCMBTrace(cfe);
	  }

	  throw cfe;
	  
	} catch (DKException t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKFLOWS")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:listWorkFlows()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKFLOWS")+":"+ex.toString();

		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:listWorkFlows()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, ex);

	}


  }

  /**
   * @return A collection of all CMBWorkFlows for current datastore
  */
  public synchronized Collection getWorkFlows() throws CMBException {

	// workFlowCache holds the unfiltered list and is separate from workFlowCacheListWithFilter, so
	// neither query answers the other.
	if (cacheEnabled && workFlowCache.size() > 0) {
		return workFlowCache;
	}

	validateWFConnection();

	try {
		// Unfiltered listing of every work flow; entries whose retrieve() fails with DKUsageError
		// are skipped, as in the filtered form.
		dkCollection workFlows = connBean.getWorkFlowServiceFed().listWorkFlows();

		if(null == workFlows) {
			workFlows = new DKSequentialCollection();
		}

		dkIterator workFlowIterator = workFlows.createIterator();
		DKWorkFlowFed workFlow;
		CMBWorkFlow cmbWorkFlow;
		boolean dkUsageErrorFlag = false;
		Collection allWorkFlows = new ArrayList();

		while (workFlowIterator.more()) {
	      workFlow = (DKWorkFlowFed)workFlowIterator.next();
		  try {
			dkUsageErrorFlag = false;
			 workFlow.retrieve();
			dkUsageErrorFlag = true;
		 } catch (DKUsageError ue) {
		 }
		 if (dkUsageErrorFlag == true) {
			 cmbWorkFlow = createCMBWorkFlow(workFlow);
			 allWorkFlows.add(cmbWorkFlow);
		 }
	  } 

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:getWorkFlows()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}

		if (cacheEnabled) {
			workFlowCache = allWorkFlows;
		}

		return allWorkFlows;

	} catch (DKServerNotAvailable t) {
	  String emsg = t.getMessage();
	  
	  CMBConnectFailedException cfe = new CMBConnectFailedException(emsg,
																 2,
																 t.getServerName());
	  errSupport.fireCMBException(cfe);

	  if (isTraceEnabled) {
		logSupport.fireCMBTrace(cfe);
	  }

	  throw cfe;
	  
	} catch (DKException t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKFLOWS")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkFlows()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKFLOWS")+":"+ex.toString();

		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkFlows()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, ex);

	}

  }

  /**
   * Returns a Collection of all CMBWorkFlowTemplates for current datastore.
   *
   * @return a Collection of CMBWorkFlowTemplate objects
  */
  public synchronized Collection getAllWorkFlowTemplates() throws CMBException {

	// getAllWorkFlowTemplates and getWorkFlowTemplates list the same templates but fill separate
	// cache slots, so filling one does not serve the other.
	if (cacheEnabled && allWorkFlowTemplateCache.size() > 0) {
		return allWorkFlowTemplateCache;
	}

	validateWFConnection();

	try {
		dkCollection workFlows = connBean.getWorkFlowServiceFed().listWorkFlowTemplates();

		if(null == workFlows) {
			workFlows = new DKSequentialCollection();
		}

		dkIterator workFlowIterator = workFlows.createIterator();
		DKWorkFlowTemplateFed workFlow;
		CMBWorkFlowTemplate cmbWorkFlowTemplate;
		
		Collection allWorkFlowTemplates = new ArrayList();

		while (workFlowIterator.more()) {
			workFlow = (DKWorkFlowTemplateFed)workFlowIterator.next();
			// Templates are not screened for DKUsageError here: createCMBWorkFlowTemplate calls
			// retrieve() itself, and any exception from it aborts the whole listing through the
			// handlers below.
			cmbWorkFlowTemplate = createCMBWorkFlowTemplate(workFlow);
			allWorkFlowTemplates.add(cmbWorkFlowTemplate);
		}

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:getAllWorkFlowTemplates()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}

		if (cacheEnabled) {
			allWorkFlowTemplateCache = allWorkFlowTemplates;
		}

		return allWorkFlowTemplates;

	} catch (DKServerNotAvailable t) {
	  String emsg = t.getMessage();
	  
	  CMBConnectFailedException cfe = new CMBConnectFailedException(emsg,
																 2,
																 t.getServerName());
	  errSupport.fireCMBException(cfe);

	  if (isTraceEnabled) {
		logSupport.fireCMBTrace(cfe);
	  }

	  throw cfe;
	  
	} catch (DKException t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKFLOWTEMPLATES")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getAllWorkFlowTemplates()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKFLOWTEMPLATES")+":"+ex.toString();

		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getAllWorkFlowTemplates()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, ex);

	}

  }

  /**
   * Returns a Collection of all CMBWorkFlowTemplates for current datastore.
   *
   * @return a Collection of CMBWorkFlowTemplate objects
  */
  public synchronized Collection getWorkFlowTemplates() throws CMBException {

	// This slot serves request id 10104 and also getWorkFlowTemplateNames.
	if (cacheEnabled && filteredByAuthorityWorkFlowTemplateCache.size() > 0) {
		return filteredByAuthorityWorkFlowTemplateCache;
	}

	validateWFConnection();

	try {
		dkCollection workFlows = connBean.getWorkFlowServiceFed().listWorkFlowTemplates();

		if(null == workFlows) {
			workFlows = new DKSequentialCollection();
		}

		dkIterator workFlowIterator = workFlows.createIterator();
		DKWorkFlowTemplateFed workFlow;
		CMBWorkFlowTemplate cmbWorkFlowTemplate;
		
		Collection filteredByAuthorityWorkFlowTemplates = new ArrayList();

		while (workFlowIterator.more()) {
			workFlow = (DKWorkFlowTemplateFed)workFlowIterator.next();
			cmbWorkFlowTemplate = createCMBWorkFlowTemplate(workFlow);
			filteredByAuthorityWorkFlowTemplates.add(cmbWorkFlowTemplate);
		}

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:getWorkFlowTemplates()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}

		if (cacheEnabled) {
			filteredByAuthorityWorkFlowTemplateCache = filteredByAuthorityWorkFlowTemplates;
		}

		return filteredByAuthorityWorkFlowTemplates;

	} catch (DKServerNotAvailable t) {
	  String emsg = t.getMessage();
	  
	  CMBConnectFailedException cfe = new CMBConnectFailedException(emsg,
																 2,
																 t.getServerName());
	  errSupport.fireCMBException(cfe);

	  if (isTraceEnabled) {
		logSupport.fireCMBTrace(cfe);
	  }

	  throw cfe;
	  
	} catch (DKException t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKFLOWTEMPLATES")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkFlowTemplates()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKFLOWTEMPLATES")+":"+ex.toString();

		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkFlowTemplates()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, ex);

	}

  }

  /**
   * Returns a Collection of Names of the CMBWorkFlowTemplates
   * returned by getWorkFlowTemplates().
   *
   * @return a Collection of Names of CMBWorkFlowTemplate objects
  */
  public synchronized Collection getWorkFlowTemplateNames() throws CMBException {

  	if (cacheEnabled && workFlowTemplateNameCache.size() > 0) {
		return workFlowTemplateNameCache;
	}

	// The connection is checked here and again inside getWorkFlowTemplates.
	validateWFConnection();
	ArrayList filteredByAuthorityWorkFlowTemplates = new ArrayList();

	try {
		
		// Names are taken from getWorkFlowTemplates, which may answer from its own cache; the cast
		// relies on that method returning an ArrayList on each path.
		ArrayList workFlows = (ArrayList)getWorkFlowTemplates();
		for (int i=0;i<workFlows.size();i++) {
			filteredByAuthorityWorkFlowTemplates.add(((CMBWorkFlowTemplate)workFlows.get(i)).getName());			
		}

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:getWorkFlowTemplateNames()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}

	} catch (Exception ex) {
		
		// Every failure, a CMBException from getWorkFlowTemplates included, is wrapped again with
		// code 15, so exception listeners hear of one inner failure from both methods.
		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKFLOWTEMPLATE_NAMES")+":"+ex.getMessage();

		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkFlowTemplateNames()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, ex);

	}

	// Unlike the template caches, this slot holds the template names as Strings.
	if (cacheEnabled) {
		workFlowTemplateNameCache = filteredByAuthorityWorkFlowTemplates;
	}

	return filteredByAuthorityWorkFlowTemplates;
  }

  /**
   * Getting a single CMBWorkItem which matches the name, node and owner specified
   *
   * @param workFlowName Name of the workflow of the desired work item
   * @param nodeName Name of the node of the desired work item
   * @param ownerName Owner of the desired work item
   * @return CMBWorkItem Retrieved CMBWorkItem object, null if it cannot be retrieved
   */
  public synchronized CMBWorkItem getWorkItem(String workFlowName, String nodeName, String ownerName) throws CMBException {

	CMBWorkItem cmbWorkItem = null; 
	DKWorkItemFed workflowItem=null;

	if (cacheEnabled && workItemByWorkFlowNameNodeNameOwnerCache.size() > 0) {
		// The key is the list of the three parts, so different parts never share a key. A null
		// part stays null in the list. getContainer(name, node,
		// owner) builds its key the same way.
		Object cacheKey = Arrays.asList(new Object[] {workFlowName, nodeName, ownerName});
		cmbWorkItem = (CMBWorkItem)workItemByWorkFlowNameNodeNameOwnerCache.get(cacheKey); 
		if (cmbWorkItem != null) {
			return cmbWorkItem;
		}
	}

	validateWFConnection();

	DKWorkFlowFed workflow;

	try {
		workflowItem = new DKWorkItemFed(connBean.getWorkFlowServiceFed(), workFlowName, nodeName, ownerName);
		workflow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed(),workFlowName);

		try {
		 // A DKUsageError from either retrieve returns null, which is not cached, so the next call
		 // with the same names reaches the server again.
		 workflowItem.retrieve();
		 workflow.retrieve();
		} catch (DKUsageError ue) {
		 return null;
		 }

		 cmbWorkItem = createCMBWorkItem(workflowItem,workflow,false);

		 if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:getWorkItem()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}

	} catch (DKException t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKITEM")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkItem()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKITEM")+":"+ex.toString();

		CMBException ce = new CMBException(emsg,12, ex);
		errSupport.fireCMBException(ce);

		if (isTraceEnabled) {
		  logSupport.fireCMBTrace(ce);
		}

		throw ce;

	}

	if (cacheEnabled) {
		// The key is built the same way as in the lookup above, so equal names give equal keys.
		workItemByWorkFlowNameNodeNameOwnerCache.put(Arrays.asList(new Object[] {workFlowName, nodeName, ownerName}), cmbWorkItem);
	}

	return cmbWorkItem;

  }

  /**
   * Returns a CMBWorkFlowContainer object for the WorkItem which matches
   * the name, node, and owner name specified.
   *
   * @return CMBWorkFlowContainer object
  */
  public synchronized CMBWorkFlowContainer getContainer(String workFlowName,
                                                       String nodeName,
                                                       String ownerName) throws CMBException {

	CMBWorkFlowContainer cmbContainer = null; 
	DKWorkFlowContainerFed container=null;
	DKWorkItemFed workflowItem=null;

	if (cacheEnabled && workFlowContainerByWorkFlowNameNodeNameOwnerCache.size() > 0) {
		Object cacheKey = Arrays.asList(new Object[] {workFlowName, nodeName, ownerName});
		cmbContainer = (CMBWorkFlowContainer)workFlowContainerByWorkFlowNameNodeNameOwnerCache.get(cacheKey); 
		if (cmbContainer != null) {
			return cmbContainer;
		}
	}

	validateWFConnection();

	try {
		// The item is built from all three names and retrieved before its container is read.
		workflowItem = new DKWorkItemFed(connBean.getWorkFlowServiceFed(), workFlowName, nodeName, ownerName);
		workflowItem.retrieve();

		container = workflowItem.inContainer();

		cmbContainer = createCMBWorkFlowContainer(container);

	} catch (Exception ex) {

		// Any exception ends in CMBException code 15 with the message text; unlike
		// getContainer(String), this overload never returns null.
		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_SERVER_ERROR_GETCONTAINER")+":"+ex.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getContainer()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, ex);
	}

	if (isTraceEnabled) {
	  if (logSupport == null) {
		 logSupport = new CMBTraceSupport(this);
	  }
	
	  logSupport.fireCMBTrace(6002,
							"\nCMBWorkFlowQueryService:getContainer()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
	}

	if (cacheEnabled) {
		workFlowContainerByWorkFlowNameNodeNameOwnerCache.put(Arrays.asList(new Object[] {workFlowName, nodeName, ownerName}), cmbContainer);
	}

	return cmbContainer;

  }
  
  /**
   * Returns a CMBWorkFlowContainer object for the work flow with the
   * given name.
   *
   * @return CMBWorkFlowContainer object, null if the work flow cannot be retrieved
  */
  public synchronized CMBWorkFlowContainer getContainer(String workFlowName) throws CMBException {

	CMBWorkFlowContainer cmbContainer = null; 
	DKWorkFlowContainerFed container=null;
	DKWorkFlowFed workflow=null;

	if (cacheEnabled && workFlowContainerByWorkFlowNameCache.size() > 0) {
		// Keyed by the work flow name alone, separate from the three-name container cache.
		cmbContainer = (CMBWorkFlowContainer)workFlowContainerByWorkFlowNameCache.get(workFlowName); 
		if (cmbContainer != null) {
			return cmbContainer;
		}
	}

	validateWFConnection();

	try {
		
		workflow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed(),workFlowName);

		try {
			 workflow.retrieve();
		 } catch (DKUsageError ue) {
			// An unretrievable work flow returns null, which is not cached.
			return null;
		 }

		container = workflow.inContainer();

		cmbContainer = createCMBWorkFlowContainer(container);

	} catch (Exception ex) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_SERVER_ERROR_GETCONTAINER")+":"+ex.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getContainer(workflowName)... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, ex);
	}

	if (isTraceEnabled) {
	  if (logSupport == null) {
		 logSupport = new CMBTraceSupport(this);
	  }
	
	  logSupport.fireCMBTrace(6002,
							"\nCMBWorkFlowQueryService:getContainer(workflowName)... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
	}

	if (cacheEnabled) {
		workFlowContainerByWorkFlowNameCache.put(workFlowName, cmbContainer);
	}

	return cmbContainer;

  }

  /**
   * Getting the CMBWorkFlow with the given name.
   *
   * @param workFlowName Name of the work flow
   * @return CMBWorkFlow Retrieved CMBWorkFlow object, null if it cannot be retrieved
   */
  public synchronized CMBWorkFlow getWorkFlow(String workFlowName) throws CMBException {

	CMBWorkFlow cmbWorkFlow = null;

	// onWorkListRequest has no case for this method; its cache slot is filled only by direct
	// callers.
	if (cacheEnabled && workFlowByWorkFlowNameCache.size() > 0) {
		cmbWorkFlow = (CMBWorkFlow)workFlowByWorkFlowNameCache.get(workFlowName); 
		if (cmbWorkFlow != null) {
			return cmbWorkFlow;
		}
	}

	validateWFConnection();

	DKWorkFlowFed dkWorkFlow;

	try {
		dkWorkFlow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed(),workFlowName);

		 try {
			 dkWorkFlow.retrieve();
		 } catch (DKUsageError ue) {
			return null;
		 }

		 cmbWorkFlow = createCMBWorkFlow(dkWorkFlow);

		 if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:getWorkFlow()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}

	} catch (DKException t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKFLOW")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkFlow()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKFLOW")+":"+ex.toString();

		CMBException ce = new CMBException(emsg,12, ex);
		errSupport.fireCMBException(ce);

		if (isTraceEnabled) {
		  logSupport.fireCMBTrace(ce);
		}

		throw ce;

	}

	if (cacheEnabled) {
		workFlowByWorkFlowNameCache.put(workFlowName, cmbWorkFlow);
	}

	return cmbWorkFlow;
  }

  /**
   * Returns an integer value representing the state of the specified
   * CMBWorkItem.
   *
   * @param workflowName Name of the work flow
   * @param nodeName Name of the node
   * @param ownerName Name of the owner
   * @return An integer for the WI state
  */
  public synchronized int getState(String workflowName, String nodeName, String ownerName) throws CMBException {

	int state=0;

	validateWFConnection();

	try {
		// The item is built from work flow and node names, and the owner is set separately before
		// retrieval; no cache is used, so the state is read fresh each time.
		DKWorkItemFed workItem = new DKWorkItemFed(connBean.getWorkFlowServiceFed(), workflowName, nodeName);
		workItem.setOwner(ownerName);
		workItem.retrieve();

		state = workItem.state();

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6002,
								"\nCMBWorkFlowQueryService:getState()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
		}

		return state;

	} catch (DKException t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWISTATE")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getState()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	} catch (Exception ex) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWISTATE")+":"+ex.toString();

		// The generic handler here uses code 15 and passes the CMBException object to listeners.
		CMBException ce = new CMBException(emsg,15, ex);
		errSupport.fireCMBException(ce);

		if (isTraceEnabled) {
		  logSupport.fireCMBTrace(ce);
		}

		throw ce;

	}

  }

  /**
   * Helper method
   * @param myWorkList DKWorkListFed representing Work List of an user
   * @param checkOutFlag Whether to check out all work items associated with this worklist
   * @return Collection of CMBWorkItems retrieved
  */
  private synchronized Collection getWorkItems(DKWorkListFed myWorkList, boolean checkOutFlag) throws CMBException {

    Collection allItems = null;
	String workListName = null;
 
	boolean dkUsageErrorFlag = false;

	try {
		// A failing getName() is ignored and leaves workListName null.
		workListName = myWorkList.getName();
	} catch (Exception e) {
	}

	// The shared per-list item cache is read under the server's spelling of the name; a hit is
	// used only when caching is on.
	allItems = (Collection)workItemByWorkListNameCache.get(workListName); 
	if (cacheEnabled && allItems != null) {
		return allItems;
	}

	try {
		dkCollection workItems = myWorkList.listWorkItems();

		if(null == workItems) {
			workItems = new DKSequentialCollection();
		}

		dkIterator workItemIterator = workItems.createIterator();
		DKWorkItemFed workItem;
		DKWorkFlowFed workFlow;
		allItems = new ArrayList();
		CMBWorkItem cmbWorkItem;
		
		while (workItemIterator.more()) {
		  workItem = (DKWorkItemFed)workItemIterator.next();
		  // Each item's own work flow is built and retrieved, an extra server call per item, so
		  // createCMBWorkItem can test the work flow state before checkout.
		  workFlow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed(),workItem.workFlowName());
		  try {
			dkUsageErrorFlag = false;
			 workItem.retrieve();
			 workFlow.retrieve();
			// Items whose item or work flow retrieve fails with DKUsageError are skipped.
			dkUsageErrorFlag = true;
		 } catch (DKUsageError ue) {
		 }
		 if (dkUsageErrorFlag == true) {
			 cmbWorkItem = createCMBWorkItem(workItem,workFlow,checkOutFlag);
			 if (cmbWorkItem != null) {
				allItems.add(cmbWorkItem);
			 }
	   }
	  }

	} catch (Exception t) {

		// Every exception, checkout failures included, becomes CMBException code 15 with the
		// message text.
		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETWORKITEMS")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkItems()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	}

	if (cacheEnabled) {
		try {
			// Store failures, such as the NullPointerException Hashtable throws for a null key
			// after a failed getName(), are swallowed.
			workItemByWorkListNameCache.put(workListName, allItems);
		} catch (Exception ec){
		}
	}

	return allItems;

  }

  /**
   * Helper method for a work list, return all notifications
   * @param myWorkList DKWorkListFed representing Work List of an user
   * @return Collection of CMBWorkNotifications retrieved
  */
  private synchronized Collection getWorkNotifications(DKWorkListFed myWorkList) throws CMBException {
    Collection allItems = null;
	CMBWorkNotification wl=null;
 
	String workListName = null;
	try {
		workListName = myWorkList.getName();
	} catch (Exception e) {
	}

	allItems = (Collection)notificationByWorkListCache.get(workListName); 
	if (cacheEnabled && allItems != null) {
		return allItems;
	}

	boolean dkUsageErrorFlag = false;

	try {
		// Process notifications are collected first and activity notifications appended; with 2 of
		// the first kind and 3 of the second the result holds 5, process ones first.
		dkCollection notifications = myWorkList.listProcessNotifications();
		if(null == notifications) {
			notifications = new DKSequentialCollection();
		}
		dkIterator notificationIterator = notifications.createIterator();
		DKWorkFlowNotificationFed notification;
		allItems = new ArrayList();
		
		while (notificationIterator.more()) {
		  notification = (DKWorkFlowNotificationFed)notificationIterator.next();
		  try {
			dkUsageErrorFlag = false;
			 notification.retrieve();
			dkUsageErrorFlag = true;
		 } catch (DKUsageError ue) {
		 }
		 if (dkUsageErrorFlag == true) {
			 wl = createCMBWorkNotification(notification);
			 allItems.add(wl);			 
	   }
	  }

		notifications = myWorkList.listActivityNotifications();
		if(null == notifications) {
			notifications = new DKSequentialCollection();
		}
		notificationIterator = notifications.createIterator();
		
		while (notificationIterator.more()) {
		  notification = (DKWorkFlowNotificationFed)notificationIterator.next();
		  try {
			// The flag is shared by both loops and reset before each retrieve, so a skip in the
			// first pass does not affect the second.
			dkUsageErrorFlag = false;
			 notification.retrieve();
			dkUsageErrorFlag = true;
		 } catch (DKUsageError ue) {
		 }
		 if (dkUsageErrorFlag == true) {
			 wl = createCMBWorkNotification(notification);
			 allItems.add(wl);			 
	   }
	  }

	} catch (Exception t) {

		String emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_GETNOTIFICATIONS")+":"+t.getMessage();
		errSupport.fireCMBException(emsg);

		if (isTraceEnabled) {
		  if (logSupport == null) {
			 logSupport = new CMBTraceSupport(this);
		  }
		
		  logSupport.fireCMBTrace(6003,
								"\nCMBWorkFlowQueryService:getWorkNotifications()... - "+CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
		}

		throw new CMBException(emsg,15, t);

	}

	if (cacheEnabled) {
		try {
			// Stored under a fresh getName() call, so the key is the server's spelling of the
			// name.
			notificationByWorkListCache.put(myWorkList.getName(), allItems);
		} catch (Exception ec){
		}
	}

	return allItems;

  }


  /**
   * Process the reply to the CMBConnection request.
   * When a connected event is received, its source connection is used;
   * a switched connection clears the cache.
   *
   * @param event CMBConnectionReplyEvent representing a reply to a connection attempt
   * @see CMBConnectionReplyEvent
  */
  public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent event) {

    // status 2 = failed
    if (event.getStatus() == 2) {
      if (isTraceEnabled) {
        logSupport.fireCMBTrace(6002,
                                "\nCMBWorkFlowQueryService:onCMBConnectionReply()... \nstatus = "+
                                "CMB_STATUS_FAILED");
      }
      
      return;
    }

    int type = event.getID();

    if (isTraceEnabled) {
      logSupport.fireCMBTrace(6002,
                              "\nCMBWorkFlowQueryService:onCMBConnectionReply()... - "+
                              "\nevent type = "+type);
    }

    // Type 1201 adopts the event source as the connection when it is a CMBConnection, then marks
    // the state connected even when the source is something else.
    if (type == 1201) {
      Object src = event.getSource();
      if (src instanceof CMBConnection) {
        setConnection((CMBConnection)src);
      }

      isConnected = true;
    }

	// Type 1202 also drops every cache, so data gathered over the previous connection is not
	// served; type 1203 only clears the connected state.
	if (type == 1202) {
		clearCache();
		isConnected = false;
	}

	if (type == 1203) {
    	isConnected = false;
	}		

  }

  private synchronized CMBWorkList createCMBWorkList(DKWorkListFed workList, boolean checkOutFlag) throws DKException, Exception {
	// Copies the work list's properties into a new bean that shares this service's connection;
	// callers retrieve the work list before calling.
	CMBWorkList cmbWorkList = new CMBWorkList();
	cmbWorkList.setConnection(connBean);
	cmbWorkList.setCheckOutFlag(checkOutFlag);
	cmbWorkList.setName(workList.getName());
	cmbWorkList.setACLName(workList.getACLName());
	cmbWorkList.setDescription(workList.getDescription());
	cmbWorkList.setThreshold(workList.getThreshold());
	cmbWorkList.setFilter(workList.getFilter());
	cmbWorkList.setOwner(workList.getOwner());
	cmbWorkList.setSortCriteria(workList.getSortCriteria());

	return cmbWorkList;
  }

  private synchronized CMBWorkItem createCMBWorkItem(DKWorkItemFed workItem, DKWorkFlowFed workFlow, boolean checkOutFlag) throws DKException, Exception {
	CMBWorkItem cmbWorkItem = new CMBWorkItem();
	// The bean starts with the server's state; only a checkout below overrides it.
	cmbWorkItem.setState(workItem.state());

	// Check the item out for the current user when requested and the states allow it
	if (checkOutFlag) {
	  // Checkout happens only when the work flow state is neither 64 nor 16, the item state is 1
	  // and the item owner equals the connection's user id ignoring case, for example owner
	  // "ADMIN" with user id "admin". workFlow must be non-null whenever checkOutFlag is true.
	  if (workFlow.state() != 64 
	  	&& workFlow.state() != 16
		&& workItem.state() == 1
		&& workItem.owner().equalsIgnoreCase(connBean.getUserid())) {
				workItem.checkOut();
				// The bean is set to state 64 after checkOut() returns, without reading the item
				// from the server again.
				cmbWorkItem.setState(64);
		}
	}
	
	cmbWorkItem.setNodeName(workItem.name());
	cmbWorkItem.setPriority(workItem.priority());
	cmbWorkItem.setActivityDescription(workItem.description());
	cmbWorkItem.setWorkFlowName(workItem.workFlowName());
	cmbWorkItem.setConnection(connBean);
	cmbWorkItem.setOwner(workItem.owner());
	// Time stamps are kept as their toString() text and left unset when the server has none.
	if (workItem.modifiedTime() != null) {
		cmbWorkItem.setModificationTime(workItem.modifiedTime().toString());
	}
	if (workItem.creationTime() != null) {
		cmbWorkItem.setCreationTime(workItem.creationTime().toString());
	}
	if (workItem.notificationTime() != null) {
		cmbWorkItem.setNotificationTime(workItem.notificationTime().toString());
	}
	if (workItem.startTime() != null) {
		cmbWorkItem.setStartTime(workItem.startTime().toString());
	}
	
	return cmbWorkItem;

  }

  private synchronized CMBWorkFlowAction createCMBWorkFlowAction(String actionName) throws DKException, Exception {
	
	DKWorkFlowMgmtFed dkFed = (DKWorkFlowMgmtFed)connBean.getDatastore().datastoreDef().datastoreAdmin().workFlowManagement();

	// The name is trimmed, so " Approve " and "Approve" retrieve the same action.
	DKWorkFlowActionFed dkActionFed = dkFed.retrieveWorkFlowAction(actionName.trim());

	CMBWorkFlowAction cmbAction = new CMBWorkFlowAction();
	cmbAction.setAuditComment(dkActionFed.getAuditComment());
	cmbAction.setShortcut(dkActionFed.getShortcut());
	cmbAction.setIcon(dkActionFed.getIconData());
	cmbAction.setPredefined(dkActionFed.isPredefined());
	cmbAction.setPrompt(dkActionFed.getPrompt());
	cmbAction.setUserExitClassName(dkActionFed.getWFUserExitClassName());
	cmbAction.setName(dkActionFed.getName());
	cmbAction.setDescription(dkActionFed.getDescription());
	cmbAction.setPredefined(dkActionFed.isPredefined());

	return cmbAction;

  }

  private synchronized CMBWorkNotification createCMBWorkNotification(DKWorkFlowNotificationFed notification) throws DKException, Exception {
	// The notification is retrieved here, and its work flow is fetched only to read the template
	// name.
	notification.retrieve();
	CMBWorkNotification cmbWorkNotification = new CMBWorkNotification();
	DKWorkFlowFed workFlow;
	workFlow = new DKWorkFlowFed(connBean.getWorkFlowServiceFed(), notification.workFlowName());
	workFlow.retrieve();

	cmbWorkNotification.setWorkFlowTemplateName(workFlow.workFlowTemplateName());
	cmbWorkNotification.setActivityDescription(notification.description());
	cmbWorkNotification.setPriority(notification.priority());
	cmbWorkNotification.setState(notification.state());
	cmbWorkNotification.setName(notification.name());
	cmbWorkNotification.setType(notification.type());

	// The item id is the notification's work flow name.
	cmbWorkNotification.setItemId(notification.workFlowName());
	
	cmbWorkNotification.setOwner(notification.owner());

	cmbWorkNotification.setPriority(notification.priority());
	if (notification.creationTime() != null) {
		cmbWorkNotification.setCreationTime(notification.creationTime().toString());
	}
	if (notification.notificationTime() != null) {
		cmbWorkNotification.setNotificationTime(notification.notificationTime().toString());
	}
	if (notification.startTime() != null) {
		cmbWorkNotification.setStartTime(notification.startTime().toString());
	}
	if (notification.modifiedTime() != null) {
		cmbWorkNotification.setModificationTime(notification.modifiedTime().toString());
	}
	if (notification.receivedTime() != null) {
		cmbWorkNotification.setReceivedTime(notification.receivedTime().toString());
	}

	cmbWorkNotification.setReceiveReason(notification.receiveReason());

	return cmbWorkNotification;

  }

  private synchronized CMBWorkFlowTemplate createCMBWorkFlowTemplate(DKWorkFlowTemplateFed workFlowTemplate) throws DKException, Exception {
	// Retrieves the template itself, so callers can pass entries straight from
	// listWorkFlowTemplates().
	workFlowTemplate.retrieve();
	CMBWorkFlowTemplate cmbWorkFlowTemplate = new CMBWorkFlowTemplate();
	cmbWorkFlowTemplate.setName(workFlowTemplate.name());

	cmbWorkFlowTemplate.setDescription(workFlowTemplate.description());
	if (workFlowTemplate.creationTime() != null) {
		cmbWorkFlowTemplate.setCreationTime(workFlowTemplate.creationTime().toString());
	}
	if (workFlowTemplate.modifiedTime() != null) {
		cmbWorkFlowTemplate.setModificationTime(workFlowTemplate.modifiedTime().toString());
	}

	return cmbWorkFlowTemplate;

  }

  private synchronized CMBWorkFlow createCMBWorkFlow(DKWorkFlowFed workFlow) throws DKException, Exception {
	// Reads the work flow without retrieving it; each caller in this class retrieves it first.
	CMBWorkFlow cmbWorkFlow = new CMBWorkFlow();
	cmbWorkFlow.setName(workFlow.getName());
	if (workFlow.endTime() != null) {
		cmbWorkFlow.setEndTime(workFlow.endTime().toString());
	}
	if (workFlow.suspensionTime() != null) {
		cmbWorkFlow.setSuspendTime(workFlow.suspensionTime().toString());
	}
	if (workFlow.modifiedTime() != null) {
		cmbWorkFlow.setModifiedTime(workFlow.modifiedTime().toString());
	}
	if (workFlow.stateChangeTime() != null) {
		cmbWorkFlow.setStateChangedTime(workFlow.stateChangeTime().toString());
	}
	cmbWorkFlow.setDescription(workFlow.getDescription());
	cmbWorkFlow.setWorkFlowTemplateName(workFlow.workFlowTemplateName());
	cmbWorkFlow.setState(workFlow.state());
	if (workFlow.notificationTime() != null) {
		cmbWorkFlow.setNotificationTime(workFlow.notificationTime().toString());
	}
	if (workFlow.startTime() != null) {
		cmbWorkFlow.setStartTime(workFlow.startTime().toString());
	}

	return cmbWorkFlow;

  }

  private synchronized CMBWorkFlowContainer createCMBWorkFlowContainer(DKWorkFlowContainerFed container) throws DKException, Exception {
	// The container is retrieved here before any of its fields are read.
	container.retrieve();

	CMBWorkFlowContainer cmbWorkFlowContainer = new CMBWorkFlowContainer();
	cmbWorkFlowContainer.setPriority(container.getPriority());
	// Some container fields are assigned directly rather than through setters.
	cmbWorkFlowContainer.activityNode = container.getActivityNode();
	cmbWorkFlowContainer.activityName = container.getActivityName();

	// Copies exactly five user variable slots, indices 0 through 4, each with prompt, name,
	// show-user flag and value.
	for (int i=0;i<5;i++) {
	  cmbWorkFlowContainer.setUserVariablePrompt(container.getUserVariablePrompt(i),i);
	  cmbWorkFlowContainer.setUserVariableName(container.getUserVariableName(i),i);
	  cmbWorkFlowContainer.userVariableShowUser[i] = container.getUserVariableShowUser(i);
	  cmbWorkFlowContainer.setUserVariableValue(container.getUserVariableValue(i),i);
	}
	cmbWorkFlowContainer.setPersistentID(container.getPersistentID());
	cmbWorkFlowContainer.setActionList(container.getActionList());
	cmbWorkFlowContainer.setActionPerformed(container.getActionPerformed());
	cmbWorkFlowContainer.showUserVariableDialog = container.getShowUserVariableDialog();
	cmbWorkFlowContainer.setSemanticClassification(container.getSemanticClassification());

	return cmbWorkFlowContainer;

  }

  /**
   * Fires the work list reply event
   * 
   * @param workListReplyEvent CMBWorkListReplyEvent to fire
  */
  private synchronized void fireCMBWorkListReplyEvent(CMBWorkListReplyEvent workListReplyEvent) {
    int i;
    // The last reply fired is kept in a transient field.
    this.workListReplyEvent = workListReplyEvent;
    Vector v;
    synchronized(this) {
      // Listeners are called from a snapshot, so a listener that adds or removes listeners during
      // dispatch does not disturb this loop; such changes apply from the next reply.
      v = (Vector)listenerVector.clone();
    }
    int size = v.size();
    CMBWorkListReplyListener wol = null;
    // Listeners run in registration order; an exception from one stops delivery to those after it
    // and propagates to the caller.
    for(i = 0; i < size; i++) {
      wol = (CMBWorkListReplyListener)v.elementAt(i);
      wol.onWorkListReply(workListReplyEvent);
    }
  }
  
  /**	
   * Confirms object state is connected to datastore
   *
   * @throws CMBNoConnectionException if fail
  */
  private synchronized void validateFedConnection() throws CMBNoConnectionException {
    String emsg;

    // Checks the datastore connection; the action methods rely on it.
    if (connBean == null || !connBean.isConnected()) {
      emsg = CMBWorkFlowResourceCenter.getMessageString("MID_NO_CONNECTION");
      CMBNoConnectionException ce = new CMBNoConnectionException(emsg);
      errSupport.fireCMBException(ce);
      throw ce;
    }
  }

  /**	
   * Confirms object state is connected to work flow server
   *
   * @throws CMBNoConnectionException if fail
  */
  private synchronized void validateWFConnection() throws CMBNoConnectionException {
    String emsg;

    // Checks the workflow connection through isConnectedWorkFlow; the work list, work item,
    // notification, work flow, template, container and state queries rely on it.
    if (connBean == null || !connBean.isConnectedWorkFlow()) {
      emsg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_NO_CONNECTION");
      CMBNoConnectionException ce = new CMBNoConnectionException(emsg);
      // Exception listeners are told before the exception is thrown, so they see it even when the
      // caller catches it.
      errSupport.fireCMBException(ce);
      throw ce;
    }
  }

  /**
   * Builds a reply event that carries no data.
   */
  private synchronized void fireCMBWorkListReplyEvent(int eventId, int status) {
    fireCMBWorkListReplyEvent(new CMBWorkListReplyEvent(this,
                                                       eventId,
                                                       status));
  }
  
  /**
   * Builds a reply event that carries one data object.
   */
  private synchronized void fireCMBWorkListReplyEvent(int eventId, int status, Object data) {
    fireCMBWorkListReplyEvent(new CMBWorkListReplyEvent(this,
                                                       eventId,
                                                       status,
                                                       data));
  }
  
  /**
   * Builds a reply event with a result and a second object; onWorkListRequest passes the caught
   * exception, or null, as the second.
   */
  private synchronized void fireCMBWorkListReplyEvent(int eventId, int status, Object data, Object data2) {
    fireCMBWorkListReplyEvent(new CMBWorkListReplyEvent(this,
                                                       eventId,
                                                       status,
                                                       data,
													   data2));
  }
  
  /**
   * False unless the constructor's forced-trace check, setTraceEnabled or a traceEnabled property
   * change turns it on.
   */
  private boolean isTraceEnabled = false;
  /**
   * Written by setConnection and onCMBConnectionReply; the query methods check connBean instead.
   */
  private boolean isConnected = false;
  /**
   * Transient because writeObject and readObject save and restore only serializable listeners by
   * hand; readObject must recreate it, since field initializers do not run on deserialization.
   */
  private transient Vector listenerVector = new Vector<>();
  /**
   * Transient, so a deserialized service has no connection until setConnection or a connection
   * reply supplies one.
   */
  private transient CMBConnection connBean = null;
  /**
   * Assigned by the constructor; several methods recreate it if it is null before tracing.
   */
  private CMBTraceSupport logSupport = null;
  private CMBExceptionSupport errSupport = null;

  /**
   * Off by default; while off, no cache is filled and none is served.
   */
  private boolean cacheEnabled = false;

  /**
   * Collection caches are served only when non-empty and caching is on; clearCache replaces each
   * of them.
   */
  private Collection workListCache = new ArrayList();
  private Collection workFlowCacheListWithFilter = new ArrayList();
  private Collection workItemCacheWorkItemListWithFilter = new ArrayList();
  /**
   * Record which filter, sort criteria and threshold built each filtered slot; being transient,
   * they are null after deserialization.
   */
  private transient List workFlowCacheFilterKey = null;
  private transient List workItemCacheFilterKey = null;
  private Collection workFlowCache = new ArrayList();
  private Collection workListNameCache = new ArrayList();
  /**
   * Hashtable caches are keyed by a name, or by a three-element list of work flow, node and owner
   * names; Hashtable accepts no null keys or values.
   */
  private Hashtable workListByNameCache = new Hashtable();
  private Hashtable workFlowByWorkFlowNameCache = new Hashtable();
  private Collection allWorkFlowTemplateCache = new ArrayList();
  private Collection workFlowTemplateNameCache = new ArrayList();
  private Collection filteredByAuthorityWorkFlowTemplateCache = new ArrayList();
  private Hashtable notificationByWorkListCache = new Hashtable();
  private Collection notificationCache = new ArrayList();
  private Hashtable workItemByWorkListNameCache = new Hashtable();
  private Hashtable workItemByWorkFlowNameNodeNameOwnerCache = new Hashtable();
  private Hashtable workFlowContainerByWorkFlowNameNodeNameOwnerCache = new Hashtable();
  private Hashtable workFlowContainerByWorkFlowNameCache = new Hashtable();

  final static private String ibmid = 	"Licensed Materials - Property of Example Corp\n"+
                                      "Example Portal "+ 
                                      " for Multiplatforms V8.1 (program number 5724-B43)\n"+
                                      "(c ) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n"+
                                      "US Government Users Restricted Rights -\n"+
                                      "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
                                      "Contract with Example Corp";

  private transient CMBWorkListReplyEvent workListReplyEvent = null;

  private void writeObject(ObjectOutputStream s) throws java.io.IOException {
    // Non-transient fields, the caches included, are written by the default mechanism; readObject
    // discards the caches afterwards.
    s.defaultWriteObject();
    Vector v = null;
    
    synchronized(this) {
      // The snapshot is taken under the lock so it matches the listener set at one moment.
      if(listenerVector.size() > 0) {
        v = (Vector) listenerVector.clone();
      }
    }
    if(v != null) {
      CMBWorkListReplyListener l;
      int i;
      int size = v.size();
      for(i = 0; i < size; i++) {
        l = (CMBWorkListReplyListener)v.elementAt(i);
        // Listeners that are not Serializable are silently left out of the stream.
        if(l instanceof Serializable) {
          s.writeObject(l);
        }
      }
    }
    // A null marks the end of the listener list for readObject.
    s.writeObject(null);
  }
  
  private synchronized void readObject(ObjectInputStream s) throws IOException{
    // Reset before reading because transient fields come back empty and their initializers do not
    // run.
    listenerVector = new Vector<>();
    connBean = null;
    
    try {
      s.defaultReadObject();
      Object o;
      // Reads listeners until the null marker; addCMBWorkListReplyListener skips duplicates.
      while((o = s.readObject()) != null) {
        addCMBWorkListReplyListener((CMBWorkListReplyListener)o);
      }
    } catch(ClassNotFoundException e) {
      // A missing listener class is reported as an IOException that carries no message or cause.
      throw new IOException();
    }	
	// Caches restored from the stream are dropped, so the first queries after deserialization go
	// to the server.
	clearCache();
  }

}

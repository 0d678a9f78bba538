/*
 * Exposes document routing operations (start, continue, suspend, resume and terminate a process,
 * and change a work package's priority, owner or container data) as bean methods over a shared
 * CMBConnection. Every operation follows the same path: check that the connection bean exists, is
 * connected and has type ICM, lock on that connection bean, get the cached DKDocRoutingServiceICM,
 * convert any bean-level collections into DKSequentialCollection, then call the service. Failures
 * are reported to the exception listeners and rethrown as CMBException with code 19, and trace
 * events go to the trace listeners only while tracing is enabled. A connection must be supplied
 * first, either through setConnection or a connect-done reply event, and either one can reset the
 * cached service. Custom serialization writes the transient connection bean after the default
 * fields and restores it on read.
 */
package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionReplyEvent;
import com.ibm.mm.beans.CMBConnectionReplyListener;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBExceptionListener;
import com.ibm.mm.beans.CMBExceptionSupport;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBTraceListener;
import com.ibm.mm.beans.CMBTraceSupport;
import com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM;
import com.ibm.mm.sdk.common.DKDocRoutingServiceICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResumeListEntryICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.dkDatastore;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;

/**
 * <p>Overview: CMBDocRoutingDataManagementICM establishes a
 * beans-based abstraction of the DKDocRoutingServiceICM services.</p>
 * <p>Function:  For description information, please refer to the underlying 
 * abstraction object's javadoc.</p>
 * <p>Usage:
 * Use in addition with a CMBConnection to access document routing data management services</p>
 * <p>Sample: </p>
 * CMBDocRoutingDataManagementICMtest tester = new CMBDocRoutingDataManagementICMtest();
 * CMBConnectionICMtest       connection = new CMBConnectionICMtest();
 * CMBDocRoutingDataManagementICM docRoutingDataMgmtICM= new CMBDocRoutingDataManagementICM();
 *   
 * connection.addCMBConnectionReplyListener(tester);
 * connection.setLogonID(cmbICMParms.logonId);
 * connection.setPassword(cmbICMParms.password);
 * connection.setServer (cmbICMParms.serverName);
 * connection.setSchema (cmbICMParms.schema);
 *
 * connection.connect();
 * this.docRoutingDataMgmtICM.setConnection(connection);
 * dest = this.docRoutingDataMgmtICM.startProcess(processName,itemID,300,"ICMADMIN");
 * this.docRoutingDataMgmtICM.resumeProcess(dest);
 * this.docRoutingDataMgmtICM.setWorkPackagePriority(dest, 0);
 * this.docRoutingDataMgmtICM.setWorkPackageOwner(dest,"ICMADMIN");
 * this.docRoutingDataMgmtICM.continueProcess(dest,route,"ICMADMIN");
 * connection.disconnect();
 *
 * public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent event)
 * {
 *     switch(event.getID())
 *     {
 *         case CMBConnectionReplyEvent.CMB_CONNECTION_EVENT_DONE_CONNECT:
 *             connBean = (CMBConnection)event.getData();
 *             isConnected = true;
 *             break;
 *          case CMBConnectionReplyEvent.CMB_CONNECTION_EVENT_DONE_DISCONNECT:
 *                  connBean = null;
 *                  isConnected = false;
 *         default:
 *                 break;
 *     }
 * }
 **/

public class CMBDocRoutingDataManagementICM implements Serializable, 
                                                        PropertyChangeListener,
                                                        CMBConnectionReplyListener
{
    /**
     * Delivers trace events to registered CMBTraceListeners. It is created in the constructor and
     * is not transient, so default serialization also carries it.
     */
    private CMBTraceSupport 	    logSupport = null;
    /**
     * Delivers failure messages and exceptions to registered CMBExceptionListeners before each
     * operation throws.
     */
    private CMBExceptionSupport     errSupport = null;
    /**
     * Controls every trace call in this bean. It is not transient, so a serialized bean keeps its
     * trace setting.
     */
    private boolean                 isTraceEnabled=false;
    /**
     * The connection that every operation validates and locks on. It is transient but is written
     * and read by hand in writeObject and readObject.
     */
    private transient CMBConnection connBean = null;
    private transient dkDatastore   ds = null;
    /**
     * Kept up to date by setConnection and the connection reply events, but validateConnection
     * does not read it and asks the connection bean directly instead.
     */
    private transient boolean       isConnected = false;
    /**
     * Cached service built lazily from the connection's datastore. Setting it to null forces the
     * next operation to build a new service from the current connection.
     */
    private transient DKDocRoutingServiceICM docRoutingService = null;
    /**
     * CMBDocRoutingDataManagementICM - constructor
     */	
     public CMBDocRoutingDataManagementICM()
     {
    	    // Both helpers are created before any trace setting is applied, because
    	    // setTraceEnabled and every later method expect them to exist.
    	    logSupport = new CMBTraceSupport(this);
    	    errSupport = new CMBExceptionSupport(this);
    	    
         // A global forced-trace switch turns tracing on for every new bean, whatever trace
         // setting the caller chooses later.
         if (CMBTraceSupport.isForceTraceEnabled())  
            setTraceEnabled(true);
    }
    /**
     * continueProcess - calls IBM doc routing server to continue process
     * @param String workPackagePid
     * @param String routeSelected
     * @param String owner
     * @throws CMBException
     * @return String
     */
    public String continueProcess(String workPackagePid,
                                  String routeSelected,
                                  String owner) 
        throws CMBException
    {
        /* local variables */
        String _continueProcess = null;
     
        // The entry message is built only when tracing is on, so the string concatenation costs
        // nothing when tracing is off.
        if (isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBDocRoutingDataManagementICM.continueProcess, " +
                                                "\nworkpacketPID=" + workPackagePid +
                                                "\nrouteSelected=" + routeSelected +
                                                "\nowner=" + owner);                                      
        
        // Must come before the synchronized block, because locking on a null connection bean would
        // throw a NullPointerException instead of the CMBNoConnectionException that
        // validateConnection raises.
        validateConnection();
        // Locking on the connection object, not on this bean, serializes calls from every bean of
        // this class that shares the same connection.
        synchronized(connBean)
        {
            try
            {
                // The service may be created here on first use, so a failure while building it is
                // caught below just like a failure of the call itself.
                _continueProcess = getDocRoutingServiceICM().continueProcess(workPackagePid,
                                                                                                    routeSelected,
                                                                                                    owner);
                
                if (isTraceEnabled) 
                {
                    logSupport.fireCMBTraceDebug("CMBDocRoutingDataManagementICM.continueProcess()=>",
                                                                    "\nworkpackagePID="+ workPackagePid +
                                                                        "\ncontinued on route selected="+ routeSelected  +
                                                                        "\nowner="+owner );                                        

                    logSupport.fireCMBTrace(6002,
                    "\nCMBDocRoutingDataManagementICM:continueProcess()... "+
                    CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));                        
                }
            }
            catch (DKException e) 
            {
                // The message joins the server-error text with the exception's toString.
                // DKException is caught first so that it becomes the cause of the wrapped
                // CMBException.
                String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
                // Listeners are notified before the throw, so they see the failure even if the
                // caller catches and ignores the exception.
                errSupport.fireCMBException(m);
                if (isTraceEnabled) 
                {
                    // Rebuilds the trace helper if it is missing, so the abnormal-exit trace
                    // cannot itself fail.
                    if (logSupport==null) logSupport = new CMBTraceSupport(this);
                    logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.continueProcess",m);
                }
                // Code 19 is used for both server and general failures throughout this bean, so
                // callers cannot tell the two apart by code.
                throw new CMBException(m,19,e);
            } 
            catch (Exception e)
             {
                 // Catches everything else, including ClassCastException and NullPointerException
                 // raised inside the try block, and wraps it the same way as a DKException.
                 String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
                errSupport.fireCMBException(m);
                if (isTraceEnabled) 
                {
                    if (logSupport==null) logSupport = new CMBTraceSupport(this);
                    logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.continueProcess",m);
                }
                throw new CMBException(m,19,e);
            }
        }
        
        // The normal exit trace is reached only on success. Failures record an abnormal exit in
        // the catch blocks instead.
        if (isTraceEnabled) logSupport.fireCMBTraceExit("CMBDocRoutingDataManagementICM.continueProcess");
        // Returns whatever string the service returned unchanged. It is never left null because of
        // an exception, since every failure throws.
        return _continueProcess;
    }
    /**
     * continueProcess - calls IBM doc routing server to continue a process
     * @param String workPackagePid
     * @param String routeSelected
     * @param String owner
     * @param Collection containerData
     * @throws CMBException
     * @return String
     */
    public String continueProcess(String workPackagePid,
                                  String routeSelected,
                                  String owner,
                                  java.util.Collection containerData) 
        throws CMBException
    {
        /* local variables */
        String _continueProcess = null;
     
        // Concatenating the collection appends its own string form, or "null" when no container
        // data is given, not a count of its elements.
        if (isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBDocRoutingDataManagementICM.continueProcess=> " +
                                                "\nworkpacketPID=" + workPackagePid +
                                                "\nrouteSelected=" + routeSelected +
                                                "\nowner=" + owner + 
                                                "\nDKNVPair collection size (container data)="+containerData);                                      
        
        // The connection is checked before the container data is converted, so a missing
        // connection is reported even if the collection holds bad elements.
        validateConnection();
        synchronized(connBean)
        {
            try
            {
                // Here a null collection is passed to the service as null. The five-argument
                // startProcess instead passes an empty collection when given null.
                if (containerData!=null)
                {
                     // Elements are copied into a new DKSequentialCollection in iteration order.
                     // For example, pairs (a,1) and (b,2) become two DKNVPair entries, a first and
                     // then b.
                     DKSequentialCollection temp = new DKSequentialCollection();
                     
                    java.util.Iterator i = containerData.iterator();
                    while (i.hasNext())
                    {
                        // Every element must be a CMBNVPair. Any other type throws
                        // ClassCastException, which the generic catch turns into CMBException code
                        // 19 before the service is called.
                        CMBNVPair nvp = (CMBNVPair)i.next();
                        temp.addElement(createDKNVPair(nvp));
                    }
                    _continueProcess = getDocRoutingServiceICM().continueProcess(workPackagePid,
                            routeSelected,
                            owner,
                            temp);
                }
                else
                {
                    // Passes null explicitly, so how an absent container is handled is left to the
                    // service.
                    _continueProcess = getDocRoutingServiceICM().continueProcess(workPackagePid,
                                                                                                        routeSelected,
                                                                                                        owner,
                                                                                                        null);
                }                               
                // The success trace repeats the inputs after the call returns, so the trace output
                // shows the route that was actually used.
                if (isTraceEnabled) 
                {
                    logSupport.fireCMBTraceDebug("CMBDocRoutingDataManagementICM.continueProcess()=>",
                                                                    "\nworkpackagePID="+ workPackagePid +
                                                                        "\ncontinued on route selected="+ routeSelected  +
                                                                        "\nowner="+owner+
                                                                        "\nDKNVPair collection size (container data)="+containerData);                                        

                    logSupport.fireCMBTrace(6002,
                    "\nCMBDocRoutingDataManagementICM:continueProcess()... "+
                    CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));                        
                }
            }
            catch (DKException e) 
            {
                // Same failure path as the three-argument form: build the message, notify
                // listeners, trace an abnormal exit, then throw with code 19.
                String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
                errSupport.fireCMBException(m);
                if (isTraceEnabled) 
                {
                    if (logSupport==null) logSupport = new CMBTraceSupport(this);
                    logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.continueProcess",m);
                }
                throw new CMBException(m,19,e);
            } 
            catch (Exception e)
             {
                // Also covers a bad element type in the container data, because the conversion
                // loop runs inside this try block.
                String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
                errSupport.fireCMBException(m);
                if (isTraceEnabled) 
                {
                    if (logSupport==null) logSupport = new CMBTraceSupport(this);
                    logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.continueProcess",m);
                }
                throw new CMBException(m,19,e);
            }
        }
        
        // The exit trace is skipped if the method throws, matching every other operation.
        if (isTraceEnabled) logSupport.fireCMBTraceExit("CMBDocRoutingDataManagementICM.continueProcess");
        return _continueProcess;
    }
    /**
     * suspendProcess - calls IBM doc routing server to suspend a process
     * @param String workPackagePid
     * @param int mins
     * @param Collection resumeList
     * @throws CMBException
     */
    public void suspendProcess(String workPackagePid,
                               int mins,
                               java.util.Collection resumeList) 
        throws CMBException
    {
        // Only the work package and minutes are traced. The resume list is not included in the
        // entry message.
        if (isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBDocRoutingDataManagementICM.suspendProcess entered.....  \n" +
                                                "workpacketPID=" + workPackagePid +
                                                "\nminutes=" + mins);                                        
        
        // A missing or non-ICM connection throws here, before the resume list is looked at.
        validateConnection();
        // Created before the lock and always passed to the service, so a null resume list becomes
        // an empty collection, never null.
        DKSequentialCollection temp = new DKSequentialCollection();
     
        synchronized(connBean)
        {
            try
            {
                // A null resume list is allowed and means no resume conditions are sent.
                if (resumeList!=null)
                {
                    java.util.Iterator i = resumeList.iterator();
                    while (i.hasNext())
                    {
                        // Elements are read as plain Objects because the list may mix the two
                        // entry kinds.
                        Object resumeListElement = i.next();
                        // The collection entry type is tested first and gets the conversion that
                        // also copies the folder item type name. Every other element is cast to
                        // CMBResumeListEntryICM, so any other type causes a ClassCastException
                        // that is rethrown as CMBException code 19.
                        if (resumeListElement instanceof CMBCollectionResumeListEntryICM)
                            temp.addElement(createDKCollectionResumeList((CMBCollectionResumeListEntryICM)resumeListElement));
                        else 
                            temp.addElement(createDKResumeList((CMBResumeListEntryICM)resumeListElement));
                    }
                }                               
                // The minutes value is passed on unchanged. This bean does not check its range or
                // sign.
                getDocRoutingServiceICM().suspendProcess(workPackagePid,
                                                                                        mins,
                                                                                        temp);
                // The success trace records no debug detail, only the succeeded message.
                if (isTraceEnabled) 
                {                      
                    logSupport.fireCMBTrace(6002,
                    "\nCMBDocRoutingDataManagementICM:suspendProcess()... "+
                    CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));                        
                }
            }
            catch (DKException e) 
            {
                // Server failures are wrapped with code 19 after listeners are notified.
                String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
                errSupport.fireCMBException(m);
                if (isTraceEnabled) 
                {
                    if (logSupport==null) logSupport = new CMBTraceSupport(this);
                    logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.suspendProcess",m);
                }
                throw new CMBException(m,19,e);
            } 
            catch (Exception e)
             {
                // Conversion errors from a wrong element type in the resume list end up here.
                String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
                errSupport.fireCMBException(m);
                if (isTraceEnabled) 
                {
                    if (logSupport==null) logSupport = new CMBTraceSupport(this);
                    logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.suspendProcess",m);
                }
                throw new CMBException(m,19,e);
            }
        }
        
        // Reached only when the service call returned without throwing.
        if (isTraceEnabled) logSupport.fireCMBTraceExit("CMBDocRoutingDataManagementICM.suspendProcess");
    }
/**
 * setWorkPackagePriority - calls ibm doc routing server to reset the priority of a work package
 * @param String workPackagePid
 * @param int priority
 * @throws CMBException
 */
public void setWorkPackagePriority(String workPackagePid,
                                   int priority) 
    throws CMBException
{
    // The priority is turned into text only for the trace message. The int itself is passed to the
    // service as given.
    if (isTraceEnabled)
        logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.setWorkPackagePriority, " +
                                            " \nworkpackagePID=" + workPackagePid +
                                            "\npriority=" + String.valueOf(priority));                                            
    
    // Validation happens outside the lock so that a null connection cannot reach the synchronized
    // statement.
    validateConnection();
    synchronized(connBean)
    {
        try
        {
            // This is the only remote call in this method, and its result is not returned to the
            // caller.
            getDocRoutingServiceICM().setWorkPackagePriority(workPackagePid,priority);

            // Both the debug and the succeeded trace events are sent only after the call returns.
            if (isTraceEnabled) 
            {
                logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.setWorkPackagePriority()",
                                                                 " workpackagePID="+ workPackagePid   +
                                                               " priority="           + priority);                                        
                logSupport.fireCMBTrace(6002,
                "\nCMBDocRoutingDataQueryServiceICM:setWorkPackagePriority()... "+
                    CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));                        
            }
        }
        catch (DKException e) 
        {
            // Same failure handling as the other operations: notify listeners, trace an abnormal
            // exit, throw code 19.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.setWorkPackagePriority",m);
            }
            throw new CMBException(m,19,e);
        } 
        catch (Exception e)
         {
            // Runtime failures, for example while the service is being built, are wrapped the same
            // way.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.setWorkPackagePriority",m);
            }
            throw new CMBException(m,19,e);
        }
    }
    
    // The exit trace is recorded only on success.
    if (isTraceEnabled) 
        logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.setWorkPackagePriority");
}
/**
 * setWorkPackageOwner - calls IBM docrouting server to reset work package owner
 * @param String workPackagePid
 * @param String owner
 * @throws CMBException
 */
public void setWorkPackageOwner(String workPackagePid,
                                String owner) 
    throws CMBException
{
    // The owner string goes into the trace as given, including when it is null.
    if (isTraceEnabled)
        logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.setWorkPackageOwner, " +
                                            "\nworkpackagePID=" + workPackagePid +
                                            "\nowner=" + owner);                                        
    
    // Requires a connected connection bean whose datastore type is ICM.
    validateConnection();
    synchronized(connBean)
    {
        try
        {
            // The owner value is passed through without any check in this bean.
            getDocRoutingServiceICM().setWorkPackageOwner(workPackagePid,owner);

            // The success trace events follow the completed call.
            if (isTraceEnabled) 
            {
                logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.setWorkPackageOwner()",
                                                                " workpackagePID="+ workPackagePid   +
                                                                    " owner="+owner                
                                                                );                                        
                logSupport.fireCMBTrace(6002,
                    "\nCMBDocRoutingDataQueryServiceICM:setWorkPackageOwner()... "+
                        CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));                        
            }
        }
        catch (DKException e) 
        {
            // Server failures become CMBException code 19.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.setWorkPackageOwner",m);
            }
            throw new CMBException(m,19,e);
        } 
        catch (Exception e)
         {
            // Any other exception is wrapped with the same code and message prefix.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.setWorkPackageOwner",m);
            }
            throw new CMBException(m,19,e);
        }
    }
    
    // Recorded only after a successful change.
    if (isTraceEnabled) 
        logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.setWorkPackageOwner");
}
/**
 * resumeProcess  - calls IBM docrouting server to resume a work package
 * @param String workPackagePid
 * @throws CMBException
 */
public void  resumeProcess(String workPackagePid) 
    throws CMBException
{
    // Traces the entry before the connection is validated, so a call on a missing connection still
    // leaves an entry trace with no matching exit trace.
    if (isTraceEnabled)
        logSupport.fireCMBTraceEnter("CMBDocRoutingDataManagementICM.resumeProcess," +
                                            "\nworkpacketPID=" + workPackagePid);
    
    // Throws CMBNoConnectionException if the connection is missing, disconnected or not of type
    // ICM.
    validateConnection();
    synchronized(connBean)
    {
        try
        {
            // Resumes the given work package. Nothing is returned to the caller.
            getDocRoutingServiceICM().resumeProcess(workPackagePid);

            // The succeeded trace is sent only after the service call returns.
            if (isTraceEnabled) 
            {
                logSupport.fireCMBTraceDebug("CMBDocRoutingDataManagementICM.resumeProcess()",
                                                                 "workpackagePID="+ workPackagePid );               
                logSupport.fireCMBTrace(6002,
                                    "\nCMBDocRoutingDataManagementICM:resumeProcess()... "+
                                            CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));                        
            }
        }
        catch (DKException e) 
        {
            // Failure handling is the same as in the other operations.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.resumeProcess",m);
            }
            throw new CMBException(m,19,e);
        } 
        catch (Exception e)
         {
            // Non-DK exceptions are wrapped identically, with code 19.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.resumeProcess",m);
            }
            throw new CMBException(m,19,e);
        }
    }
    
    // Not reached if the method throws.
    if (isTraceEnabled) 
        logSupport.fireCMBTraceExit("CMBDocRoutingDataManagementICM.resumeProcess");
}
/**
 * startProcess - calls IBM docrouting server to start a process
 * @param String processName
 * @param String itemId
 * @param int priority
 * @param String owner
 * @throws CMBException
 * @return String
 */
public String startProcess(String processName,
                                         String itemId,
                                        int priority,
                                        String owner) 
    throws CMBException
{   if (isTraceEnabled)
        logSupport.fireCMBTraceEnter("CMBDocRoutingDataManagementICM.startProcess, " +
                                            "\nprocessName=" + processName +
                                            "\nitemID=" + itemId +
                                            "\npriority=" + String.valueOf(priority) +
                                            "\nowner=" + owner);                                        
    
    // Validation comes before the result variable and the lock, so an unconnected bean fails
    // immediately.
    validateConnection();
    String returnValue = null;

    // Holding the connection lock keeps this start from overlapping with other operations on the
    // same connection.
    synchronized(connBean)
    {
        try
        {
            // In the class-level sample, the string returned here is used as the work package id
            // for the later resume, priority, owner and continue calls.
            returnValue = getDocRoutingServiceICM().startProcess(processName,
                                                                        itemId,
                                                                                   priority,
                                                                                   owner);    

            // The trace repeats all four inputs only after the start has succeeded.
            if (isTraceEnabled) 
            {
                    logSupport.fireCMBTraceDebug("CMBDocRoutingDataManagementICM.startProcess()",
                                                              "\nprocessName="  +   processName+
                                                                  "\nitemID="            +   itemId +
                                                                  "\npriority="         +   String.valueOf(priority) +
                                                                  "\nowner="              +   owner);               
                    logSupport.fireCMBTrace(6002,
                    "\nCMBDocRoutingDataManagementICM:startProcess()... "+
                    CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));                        
            }
        }
        catch (DKException e) 
        {
            // A server failure leaves returnValue unused and throws CMBException code 19.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.startProcess",m);
            }
            throw new CMBException(m,19,e);
        } 
        catch (Exception e)
         {
            // Other exceptions are wrapped the same way.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.startProcess",m);
            }
            throw new CMBException(m,19,e);
        }
    }
    
    // The exit trace comes before the return, on the success path only.
    if (isTraceEnabled) logSupport.fireCMBTraceExit("CMBDocRoutingDataManagementICM.startProcess");
    // Always holds the service's result here, because every failure path throws.
    return returnValue;
}
/**
 * checkOutItemInWorkPackage - calls ibm docrouting server to check out items in a work package
 * @param String workPackagePid
 * @throws CMBException
 * @return boolean value
 */
public boolean checkOutItemInWorkPackage(String workPackagePid) 
    throws CMBException
{
    /* local variables */
    boolean returnValue;
    // The entry trace records only the work package id.
    if (isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBDocRoutingDataManagementICM.checkOutItemInWorkPackage, " +
                                            "workpackagePID=" + workPackagePid);
    
    // Throws before any lock if the connection is unusable.
    validateConnection();                                        
    // This default is always overwritten on success, because every failure throws instead of
    // returning it.
    returnValue = false;
    synchronized(connBean)
    {
        try
        {
            // The boolean comes straight from the service. This bean gives no meaning to true or
            // false.
            returnValue = getDocRoutingServiceICM().checkOutItemInWorkPackage(workPackagePid);

            // Traces success after the call, whatever boolean the call returned.
            if (isTraceEnabled) 
            {
                logSupport.fireCMBTraceDebug("CMBDocRoutingDataManagementICM.checkOutItemInWorkPackage()",
                                                                 " workpackagePID="+ workPackagePid);                                        
                logSupport.fireCMBTrace(6002,
                                   "\nCMBDocRoutingDataManagementICM:checkOutItemInWorkPackage()... "+
                                        CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));                        
            }
        }
        catch (DKException e) 
        {
            // Server failures propagate as CMBException code 19.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.checkOutItemInWorkPackage",m);
            }
            throw new CMBException(m,19,e);
        } 
        catch (Exception e)
         {
            // Other failures propagate the same way.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.checkOutItemInWorkPackage",m);
            }
            throw new CMBException(m,19,e);
        }
    }
    
    // Exit trace on the success path only.
    if (isTraceEnabled) 
        logSupport.fireCMBTraceExit("CMBDocRoutingDataManagementICM.checkOutItemInWorkPackage");
    // Returns the service's answer unchanged.
    return returnValue;
}
/**
 * terminateProcess - call IBM docrouting to terminate a process
 * @param String workPackagePid
 * @throws CMBException
 */
public void  terminateProcess(String workPackagePid) 
    throws CMBException
{
    // Entry trace with the work package id.
    if (isTraceEnabled)
        logSupport.fireCMBTraceEnter("CMBDocRoutingDataManagementICM.terminateProcess, "
                                                + "workpackagePID="+ workPackagePid);                                        
    
    // Requires a connected ICM connection.
    validateConnection();
    synchronized(connBean)
    {
        try
        {
            // Terminates the process for the given work package. Nothing is returned.
            getDocRoutingServiceICM().terminateProcess(workPackagePid);

            // Success trace events follow the completed call.
            if (isTraceEnabled) 
            {
                logSupport.fireCMBTraceDebug("CMBDocRoutingDataManagementICM.terminateProcess()"
                                                                , "workpackagePID="+ workPackagePid);                                        
                logSupport.fireCMBTrace(6002,
                        "\nCMBDocRoutingDataManagementICM:terminateProcess()... "+
                                    CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));                        
            }
        }
        catch (DKException e) 
        {
            // Failures are reported to listeners and rethrown with code 19.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.terminateProcess",m);
            }
            throw new CMBException(m,19,e);
        } 
        catch (Exception e)
            {
            // Runtime failures are handled identically.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.terminateProcess",m);
            }
            throw new CMBException(m,19,e);
        }
    }
    
    // Exit trace only after a successful termination.
    if (isTraceEnabled) logSupport.fireCMBTraceExit("CMBDocRoutingDataManagementICM.terminateProcess");
}
/**
 * startProcess - calls IBM docrouting server to start a process
 * @param String processname
 * @param String itemId
 * @param int priority
 * @param String owner
 * @param Collection containerData
 */
public String startProcess(String processName,
                                        String itemId,
                                        int priority,
                                        String owner,
                                        Collection  containerData) 
    throws CMBException
{
    /* local variables */
    String returnValue = null;
    
    // Concatenating the collection traces its string form, or "null", not its element count.
    if (isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBDocRoutingDataManagementICM.startProcess, " +
                                                "\nprocessName=" + processName +
                                                "\nitemID=" + itemId +
                                                "\npriority=" + String.valueOf(priority) +
                                                "\nowner=" + owner + 
                                                    "\nDKNVPair collection size(container data)="+containerData);                                        
    
    // The connection is checked before the container data is converted.
    validateConnection();
    // Overwritten by the service result on success. Every failure throws, so null is never
    // returned because of an exception.
    returnValue = null;
    // Always passed to the service, so a null containerData sends an empty collection here, unlike
    // continueProcess, which sends null.
    DKSequentialCollection  temp = new DKSequentialCollection();                            

    // Conversion and the start call both run under the connection lock.
    synchronized(connBean)
    {
        try
        {
            // Skipping a null collection leaves temp empty.
            if (containerData!=null)
            {
                java.util.Iterator i = containerData.iterator();
                while (i.hasNext())
                     {
                    // Each element must be a CMBNVPair. Any other type causes a
                    // ClassCastException, which is rethrown as CMBException code 19 before the
                    // process starts.
                    CMBNVPair nvp = (CMBNVPair)i.next();
                    temp.addElement(createDKNVPair(nvp));
                }
            }
            // Sends the converted container data along with the start request, with pairs in the
            // order the collection's iterator returned them.
            returnValue = getDocRoutingServiceICM().startProcess(processName,
                                                 itemId,
                                                 priority,
                                                 owner,
                                                  temp);                                    

            // Success trace events follow the start call.
            if (isTraceEnabled) 
            {
                logSupport.fireCMBTraceDebug("CMBDocRoutingDataManagementICM.startProcess()",
                                                                "\nprocessName="+ processName   +
                                                                    "\nitemID="        +itemId              +
                                                                    "\npriority="        +String.valueOf(priority)       +
                                                                    "\nowner="      + owner +
                                                                    "\nDKNVPair collection size (container data)="+containerData);                                        
                logSupport.fireCMBTrace(6002,
                               "\nCMBDocRoutingDataManagementICM:startProcess()... "+
                                      CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));                        
            }
        }
        catch (DKException e) 
        {
            // Server failures become CMBException code 19.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.startProcess",m);
            }
            throw new CMBException(m,19,e);
        } 
        catch (Exception e)
         {
            // Also catches ClassCastException from a bad container element.
            String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
            errSupport.fireCMBException(m);
            if (isTraceEnabled) 
            {
                if (logSupport==null) logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.startProcess",m);
            }
            throw new CMBException(m,19,e);
        }
    }
    
    // Exit trace only on success.
    if (isTraceEnabled) logSupport.fireCMBTraceExit("CMBDocRoutingDataManagementICM.startProcess");
    // Returns the service's string result.
    return returnValue;
}
/**
 * setWorkPackageContainerData - calls IBM docrouting server to reset work package container data
 * @param workPackagePid
 * @param containerData
 * @throws CMBException
 */
     public void setWorkPackageContainerData(String workPackagePid,
                                        Collection containerData) 
        throws CMBException 
    {
        // The entry trace records the work package id only, not the container contents.
        if (isTraceEnabled)
            logSupport.fireCMBTraceEnter("\nCMBDocRoutingDataManagementICM.setWorkPackageContainerData, workpackagePID="+workPackagePid);                                                
        
        // Throws if the connection is missing, disconnected or not of type ICM.
        validateConnection();
        // Both branches below run under the connection lock.
        synchronized(connBean)
        {
            try
            {
                // A null collection is passed to the service as null, without building an empty
                // collection.
                if (containerData==null) 
                {
                    getDocRoutingServiceICM().setWorkPackageContainerData(workPackagePid,null);
                }
                else
                {
                    // Builds a new DKSequentialCollection so the caller's collection is never
                    // handed to the service.
                    DKSequentialCollection dest = new DKSequentialCollection();
                    java.util.Iterator iter = containerData.iterator();
     
                    while (iter.hasNext())
                    {
                        // Each element is cast to CMBNVPair, so a wrong type fails the whole
                        // update before the service is called.
                        dest.addElement(createDKNVPair((CMBNVPair)iter.next()));
                    }
                    // Passes the converted pairs in the order the collection's iterator returned
                    // them.
                    getDocRoutingServiceICM().setWorkPackageContainerData(workPackagePid,dest);
                }
                // The trace helper is rebuilt if missing before the succeeded message is sent.
                if (isTraceEnabled) 
                {
                    if (logSupport==null) logSupport = new CMBTraceSupport(this);
                    logSupport.fireCMBTrace(6002,
                        "\nCMBDocRoutingDataManagementICM:setWorkPackageContainerData, workpackagePID="+workPackagePid+
                            CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));                        
                }
            }
            catch (DKException e) 
            {
                // Server failures become CMBException code 19.
                String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
                errSupport.fireCMBException(m);
                if (isTraceEnabled) 
                {
                    if (logSupport==null) logSupport = new CMBTraceSupport(this);
                    logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.setWorkPackageContainerData",m);
                }
                throw new CMBException(m,19,e);
            } 
            catch (Exception e)
             {
                // Conversion and other runtime failures are wrapped the same way.
                String             m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") +":"+e.toString();
                errSupport.fireCMBException(m);
                if (isTraceEnabled) 
                {
                    if (logSupport==null) logSupport = new CMBTraceSupport(this);
                    logSupport.fireCMBTraceExitAbnormal("nCMBDocRoutingDataManagementICM.setWorkPackageContainerData",m);
                }
                throw new CMBException(m,19,e);
            }                    
        }        
        
        // Exit trace on the success path only.
        if (isTraceEnabled) 
            logSupport.fireCMBTraceExit("nCMBDocRoutingDataManagementICM.setWorkPackageContainerData");
    }
   /**
     * onCMBConnectionReply handles a ConnectionReplyEvent
     * @param event CMBConnectionReplyEvent
     */
    public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent event)
    { 
        // status 2: error reply, ignored
        if (event.getStatus()==2)
            return;           
        // Replies other than status 2 are traced with their source and event id before they are
        // handled.
        if (isTraceEnabled) 
        {
            if (logSupport==null) logSupport = new CMBTraceSupport(this);
            logSupport.fireCMBTrace(6002,
            "\nCMBDocRoutingDataManagementICM:onCMBConnectionReply()... "+
            "\nevent source:"    + event.getSource().toString()+
            "\nevent type :"    + event.getID());                            
        }                                                                               
        // Only the connect-done and disconnect-done ids change state. Any other id is traced and
        // then ignored.
        switch(event.getID())
        {
            // On a completed connect, the cached service is dropped and the event's connection
            // becomes the one used from now on, so the next operation builds a new service from
            // that connection's datastore.
            case 1201: // connect done
                isConnected = true;
                docRoutingService = null;
                connBean = (CMBConnection)event.getData();
                break;
            // Disconnect only clears the flag. The connection bean and cached service stay, but
            // validateConnection asks the connection itself, so operations fail until it
            // reconnects.
            case 1202: // disconnect done
                isConnected = false;
                break;
        default:
            break;
        }
    }
 /**
     * propertyChange handles a property change in CMBDocRoutingDataManagementICM
     * @param event PropertyChangeEvent
     */
    public synchronized void propertyChange(PropertyChangeEvent event)
    {
        // A null property name is reported to both listener types, but the method does not return
        // here, so it goes on to check the new value.
        String propertyName = event.getPropertyName();
        if (propertyName == null)
        {
            logSupport.fireCMBTrace(CMBWorkFlowResourceCenter.getMessageString("MID_UNKNOWN_PROP"));
            errSupport.fireCMBException(CMBWorkFlowResourceCenter.getMessageString("MID_UNKNOWN_PROP"));
        }
 
        Object newObjectValue = event.getNewValue();
        // A null new value is reported and ends the handling, so tracing can never be switched by
        // a null value.
        if (newObjectValue == null)
        {
            logSupport.fireCMBTrace(CMBWorkFlowResourceCenter.getMessageString("MID_PROP_NO_VALUE"));
            errSupport.fireCMBException(CMBWorkFlowResourceCenter.getMessageString("MID_PROP_NO_VALUE"));
            return;
        }
        // Only the traceEnabled property is acted on. Any other name with a non-null value is
        // silently ignored.
        if ("traceEnabled".equals(propertyName))
        {
            // The new value is cast to Boolean and unboxed. A non-Boolean value throws
            // ClassCastException to whoever fired the event.
            setTraceEnabled((Boolean)event.getNewValue());
            return;
        }
    }
    /**
     * addCMBExceptionListener adds a CMBExceptionListener to the list
     * @param listener CMBExceptionListener
     */
    public synchronized void addCMBExceptionListener(CMBExceptionListener listener)
    {
        // Exception listeners are held by errSupport, which every failure path uses before it
        // throws.
        errSupport.addCMBExceptionListener(listener);
    }
    /**
     * removeCMBExceptionListener removes a CMBExceptionListener from the list
     * @param listener CMBExceptionListener
     */
    public synchronized void removeCMBExceptionListener(CMBExceptionListener listener)
    {
        // Removal is delegated to the same helper that holds the registrations.
        errSupport.removeCMBExceptionListener(listener);
    }
    /**
     * addCMBTraceListener adds a CMBTraceListener to the list
     * @param listener CMBTraceListener
     */
    public synchronized void addCMBTraceListener(CMBTraceListener listener)
    {
        // Trace listeners only receive events while isTraceEnabled is true.
        logSupport.addCMBTraceListener(listener);
    }
    /**
     * removeCMBTraceListener removes a CMBTraceListener from the list
     * @param listener CMBTraceListener
     */
    public synchronized void removeCMBTraceListener(CMBTraceListener listener)
    {
        // Delegates removal to the trace helper.
        logSupport.removeCMBTraceListener(listener);
    }
 /**
     * returns flag indication if tracing is enabled
     * @return boolean is trace enabled
     */
     public boolean isTraceEnabled() 
    {
        // Not synchronized, so it reads the flag without taking the bean's lock.
        return isTraceEnabled;
    }    
    /**
     * setTraceEnabled enables trace
     * @param isTraceEnabled boolean
     */
    public synchronized void setTraceEnabled(boolean isTraceEnabled) 
    {
        // Takes effect on the next operation's first trace check. An operation already running
        // keeps checking the field directly.
        this.isTraceEnabled = isTraceEnabled;
    }    
    /**
     * setConnection sets a bean's underlying connection
     * @param connection CMBConnection
     */
    public synchronized void setConnection(CMBConnection connection) 
    {
        // The cached service is dropped only when a different connection object is supplied.
        // Passing the same object again keeps the existing service.
        if (connBean != connection) docRoutingService = null;
        connBean = connection;
        // Clearing the connection also marks the bean as not connected, so later operations fail
        // in validateConnection.
        if (connBean==null) {isConnected = false;  return;}
        // Copies the connection's current state once. Later changes arrive only through reply
        // events.
        isConnected = connection.isConnected();
    }    
    /**
     * getConnection gets a bean's underlying connection
     * @return CMBConnection
     */
    public CMBConnection getConnection()
    {
        // Returns the stored connection without checking whether it is connected.
        return connBean;
    }    
   /** 
    * getDocRoutingServiceICM - private method used to retrieve DKDocRoutingServiceICM
    * @throws DKException
    * @throws Exception
    * @return DKDocRoutingServiceICM 
    */             
    private DKDocRoutingServiceICM getDocRoutingServiceICM() throws DKException, Exception
    {
        // lazy creation - check if one instantiated
        if (docRoutingService==null)
            docRoutingService = new DKDocRoutingServiceICM(connBean.getDatastore());
      
        // The same service instance serves every later call on this bean until setConnection
        // sets a different connection or a connect reply arrives.
        return docRoutingService;    
    }
    /**
     * createDKNVPair - method to convert CMBNVPair to DKNVPair
     * @param nvp
     * @throws DKException
     * @throws Exception
     * @return DKNVPair
     */
    private DKNVPair createDKNVPair( CMBNVPair nvp) throws DKException, Exception
    {
        // Copies the pair's name and value as the getters return them, with no conversion.
        return new DKNVPair(nvp.getName(), nvp.getValue());
    }
    /**
     * createDKResumeList - method to create DKResumeListEntries
     * @param resumeSrc
     * @throws DKException
     * @throws Exception
     * @return DKResumeListEntryICM
     */
    private DKResumeListEntryICM createDKResumeList( CMBResumeListEntryICM resumeSrc) throws DKException, Exception
    {
        // A new entry is built for each source element, so the caller's resume list objects are
        // never handed to the service.
        DKResumeListEntryICM oResumeList = new DKResumeListEntryICM();
        // The quantity is always copied, even if it is zero.
        oResumeList.setQuantityNeeded(resumeSrc.getQuantityNeeded());
        // The required item type name is set only when present. A null leaves the new entry's
        // default in place.
        if (resumeSrc.getRequiredItemTypeName()!=null)
            oResumeList.setRequiredItemTypeName(resumeSrc.getRequiredItemTypeName());
     
        // Returned to suspendProcess for insertion into the collection it sends to the service.
        return oResumeList;
    }
    /**
     * this method converts CMBCollectionResumeListEntryICM to
     * DKCollectionResumeListEntryICM
     * @param CMBCollectionResumeListEntryICM
     */
    private DKCollectionResumeListEntryICM createDKCollectionResumeList(CMBCollectionResumeListEntryICM source)
        throws DKException, Exception
    {
        // Used for resume list elements recognized as collection entries.
        DKCollectionResumeListEntryICM dest = new DKCollectionResumeListEntryICM();
        // The quantity is copied unconditionally.
        dest.setQuantityNeeded(source.getQuantityNeeded());
        // The folder item type name is copied only when non-null, leaving the default otherwise.
        if (source.getFolderItemTypeName()!=null)
            dest.setFolderItemTypeName(source.getFolderItemTypeName());
        // The required item type name follows the same rule: it is copied only when set.
        if (source.getRequiredItemTypeName()!=null)
            dest.setRequiredItemTypeName(source.getRequiredItemTypeName());
     
        // Returned to suspendProcess for insertion into the collection it sends to the service.
        return dest;
    }

    /**
     * getDKTimestamp - method to create a DKTimestamp from its string form
     * @return DKTimestamp
     */
    private DKTimestamp getDKTimeStamp(String timestamp)
    {
        // Parses the text through DKTimestamp.valueOf and casts the result. Any parse failure
        // propagates to the caller unwrapped.
        return (DKTimestamp) DKTimestamp.valueOf(timestamp);
    }    
    /**
     * validateConnection - validates that an ICM connection is established
     */
    private void validateConnection() throws CMBNoConnectionException
    {
        // A null connection and a disconnected one are reported with the same message, asking the
        // connection itself rather than the isConnected field.
        if (connBean==null || !connBean.isConnected())
        {
            // The message text comes from the workflow resource center under a fixed key.
            String m = CMBWorkFlowResourceCenter.getMessageString("MID_NO_CONNECTION");
            CMBNoConnectionException e = new CMBNoConnectionException(m);
            // The exception object is sent to listeners and then thrown, so listeners and the
            // caller see the same instance.
            errSupport.fireCMBException(e);
                throw e;
        }
        
        // The datastore type is compared case-insensitively, so "icm" and "ICM" both pass, while
        // any other type is rejected with its own message.
        if (!connBean.getDsType().equalsIgnoreCase("ICM"))
        {
            // A separate message key tells a missing connection apart from a connection of the
            // wrong type.
            String m = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_NO_CONNECTION");
            CMBNoConnectionException e = new CMBNoConnectionException(m);
            // As above, listeners get the exception object before it is thrown.
            errSupport.fireCMBException(e);
                throw e;
        }        
    }    
 /**
     * readObject - for serialization
     * @param in
     * @throws IOException
     * @throws CMBException
     * @throws ClassNotFoundException
     */
    private void readObject(ObjectInputStream in) throws java.io.IOException, CMBException, ClassNotFoundException
    {
        // Restores the non-transient fields: the two helpers and the trace flag. isConnected comes
        // back false and the service comes back null, so the service is rebuilt on first use.
        in.defaultReadObject();
        
        // restore the Connection Bean
        connBean = (CMBConnection)in.readObject();
    }
    /**
     * writeObject - for serialization
     * @param out
     * @throws IOException
     */
    private void writeObject(ObjectOutputStream out)  throws java.io.IOException
    {
        // Writes the non-transient fields first, matching the order readObject reads them in.
        out.defaultWriteObject();    // default serializable
        // The connection bean is transient, so default serialization skips it. It is written here
        // right after the default fields, which is where readObject expects it.
        out.writeObject(connBean);        // persist the Connection Bean
        out.writeObject(null);                // we dont persist the dkds
    }    
}

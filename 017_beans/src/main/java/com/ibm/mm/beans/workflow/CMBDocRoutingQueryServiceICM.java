/*
 * Answers workflow routing queries against one connected datastore: work packages, worklists, work
 * nodes, processes, actions, business applications, ACL users and the routing cache option. Each
 * query runs validateConnection, locks on the shared connection bean and calls a lazily created
 * routing or routing-management service. The SDK results are then converted into CMB wrapper
 * objects by the private create and getCollectionOf helpers. Server-call failures go to the
 * exception listeners first and are then thrown as CMBException carrying the cause. setConnection,
 * or a successful connection reply event, must supply an ICM connection before any query runs.
 */
package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionReplyEvent;
import com.ibm.mm.beans.CMBConnectionReplyListener;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBExceptionListener;
import com.ibm.mm.beans.CMBExceptionSupport;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBTraceListener;
import com.ibm.mm.beans.CMBTraceSupport;
import com.ibm.mm.beans.workflow.event.CMBWorkListReplyListener;
import com.ibm.mm.sdk.common.DKACLData;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDocRoutingServiceICM;
import com.ibm.mm.sdk.common.DKDocRoutingServiceMgmtICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKProcessExtICM;
import com.ibm.mm.sdk.common.DKProcessICM;
import com.ibm.mm.sdk.common.DKResumeListEntryICM;
import com.ibm.mm.sdk.common.DKRouteListEntryExtICM;
import com.ibm.mm.sdk.common.DKRouteListEntryICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserMgmtICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionListICM;
import com.ibm.mm.sdk.common.DKWorkListICM;
import com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM;
import com.ibm.mm.sdk.common.DKWorkNodeExtICM;
import com.ibm.mm.sdk.common.DKWorkNodeICM;
import com.ibm.mm.sdk.common.DKWorkPackageICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * Enterprise Information Portal.<br> Beans classes for the Content Manager database <br>
 * <BR> This class will do the following routing opreations:
 * <OL>
 * <LI>Query and retrieve a managed work node or work node list
 * <LI>Query and retrieve processes, clear process cache
 * <LI>Query and retrieve a managed work package or work package list
 * <LI>Get the container data for a work package
 * <LI>Get the priority of the work package
 * <LI>Get or Set the routing cache
 * <LI>Get the business application
 * </OL>
 */
public class CMBDocRoutingQueryServiceICM implements java.io.Serializable, CMBConnectionReplyListener {

  /**
   * This is the empty constructor that sets the logging and exception support.
   */
  public CMBDocRoutingQueryServiceICM() {
    // Both support objects get this bean as their source, so every trace and exception event they
    // fire to listeners carries this query service as its origin.
    logSupport = new CMBTraceSupport(this);
    errSupport = new CMBExceptionSupport(this);

    // When CMBTraceSupport reports forced tracing, each new instance starts with tracing on.
    // Otherwise isTraceEnabled keeps its false default until setTraceEnabled or the traceEnabled
    // property event changes it.
    if( CMBTraceSupport.isForceTraceEnabled() ){
      setTraceEnabled(true);
    }
  }

  /**
   * This method sets an already connected connection bean or a new connection.
   *
   * @param cmc the connection bean
   */
  public synchronized void setConnection(CMBConnection cmc)
  {
    // A different connection bean invalidates both cached service objects, because they were built
    // from the old bean's datastore. getDocRoutingServiceICM and getDocRoutingServiceMgmtICM
    // rebuild them on next use. Passing the same bean again keeps them and their state.
    if( connBean != cmc ){
      docRoutingService = null;
      docRoutingServiceMgmt = null;
    }
    connBean=cmc;

    // isConnected is only a snapshot of the bean's state at this moment. validateConnection does
    // not read this field; it asks connBean.isConnected() afresh, so a query can still fail with
    // CMBNoConnectionException after this has been set true.
    if( connBean != null ){
      isConnected = connBean.isConnected();
    }else{
      isConnected = false;
    }

  }

  /**
   * This method returns the connection bean
   *
   * @return the connection bean
   */
  public CMBConnection getConnection()
  {
    return(connBean);
  }

  /**
   * This method determines if the trace is enabled
   *
   * @return true if the trace is enabled false otherwise
   */
  public boolean isTraceEnabled() {
    return(isTraceEnabled);
  }

  /**
   * This method sets the trace to enabled
   *
   * @param flag true if trace is enable false otherwise
   */
  public synchronized void setTraceEnabled(boolean flag)
  {
    // This single flag gates every trace call in the class. Methods test it before building their
    // trace strings, so switching it off also skips the string concatenation.
    isTraceEnabled=flag;
  }

  /**
   * This method contains the exception support to let the system know when
   * an error happened
   *
   * @param l the exception listener
   */
  public synchronized void addCMBExceptionListener(CMBExceptionListener l) {
    // Registered listeners hear of each server failure before the matching CMBException reaches
    // the caller, and also of connection failures found by validateConnection.
    errSupport.addCMBExceptionListener(l);
  }

  /**
   * This method removes the exception listener
   *
   * @param l the exception listener
   */
  public synchronized void removeCMBExceptionListener(CMBExceptionListener l) {
    errSupport.removeCMBExceptionListener(l);
  }

  /**
   * This method adds the trace listener.
   *
   * @param l the trace listener
   */
  public synchronized void addCMBTraceListener(CMBTraceListener l) {
    logSupport.addCMBTraceListener(l);
  }

  /**
   * This method removes the trace listener.
   *
   * @param l the trace listener
   */
  public synchronized void removeCMBTraceListener(CMBTraceListener l) {
    logSupport.removeCMBTraceListener(l);
  }

/**
* This method handles the propety change of the trace enable flag only.
* @param evt the property change event
* @exception PropertyVetoException
*/
  public synchronized void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
  {
    // A null property name is vetoed with a localized message. The name traceEnabled copies its
    // Boolean value into the trace flag. Any other name returns without a change and without a
    // veto.
    String propName=evt.getPropertyName();
      if( propName == null ){
        String msg = CMBWorkFlowResourceCenter.getMessageString("MID_UNKNOWN_PROP");
        if(isTraceEnabled){
          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingQueryServiceICM:vetoableChange()... - "+ msg);
        }
        throw new PropertyVetoException(msg,evt);
      }
      if(propName.equals("traceEnabled")) {
          // The new value must be a Boolean. Example: an event named traceEnabled with new value
          // Boolean.FALSE turns tracing off for all later calls on this bean.
          setTraceEnabled(((Boolean) evt.getNewValue()).booleanValue());
          return;
      }
  }

/**
 * This method returns filtered process Names
 *
 * @param typeOfFilter Type of filter (0 prefix, 1 suffix)
 * @param filter Prefix or suffix to be used for filtering
 *
 * @return filtered process names as a collection
 * @exception CMBException
 */
  public java.util.Collection getProcessNamesFiltered(int typeOfFilter, String filter) throws CMBException
  {
    if(isTraceEnabled){
      logSupport.fireCMBTraceEnter("\nCMBDocRoutingDataQueryServiceICM.getProcessNamesFiltered, type of filter="+typeOfFilter+" filter="+filter );
    }
    // validateConnection must run before synchronized(connBean): it throws when connBean is null,
    // which would otherwise fail at the lock itself with a NullPointerException. The other queries
    // keep the same order.
    validateConnection();
    java.util.Collection filteredNames = null;
    String startsWithOrEndsWithUpper;
    // Both the filter and each name are upper-cased, so matching ignores case. This runs before
    // the try block, so a null filter reaches the caller as a NullPointerException rather than a
    // CMBException.
    startsWithOrEndsWithUpper = filter.toUpperCase();
    String[] tmpNames;
    // Locking on the connection bean serializes the server calls of every bean that shares this
    // connection, not just calls on this instance. The property setters lock on this bean instead,
    // so they do not wait for a running query.
    synchronized(connBean)
    {
      try{
        // This uses the argument-less listProcessNames, while getProcessNames passes 1, so the
        // filter is applied to the full name list the management service returns.
        tmpNames = getDocRoutingServiceMgmtICM().listProcessNames();

        // A null name array leaves the result null. A non-null array gives a list, which stays
        // empty when typeOfFilter is neither 0 nor 1. Example: names Invoice, Payroll and CheckInv
        // with filter inv give [Invoice] for type 0 and [CheckInv] for type 1.
        if( tmpNames != null) {
          filteredNames = new java.util.ArrayList();

          if( typeOfFilter == 0)
          {
            for(int i = 0; i < tmpNames.length; i++) {
              if (tmpNames[i].toUpperCase().startsWith(startsWithOrEndsWithUpper)) {
                filteredNames.add(tmpNames[i]);
              }
            }
          }
          else if( typeOfFilter == 1) {
            for(int i = 0; i < tmpNames.length; i++) {
              if (tmpNames[i].toUpperCase().endsWith(startsWithOrEndsWithUpper)) {
                filteredNames.add(tmpNames[i]);
              }
            }
          }
        }
        if(isTraceEnabled){
          logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getProcessNamesFiltered()","type="+typeOfFilter+" filter="+filter +  " DocRoutingServiceMgmtICM().getProcessNamesFiltered successfull");

          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getProcessNamesFiltered()... "+
			   CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        // DKException and any other Exception are handled alike. The message is the localized
        // server-error text plus the exception's toString, listeners are notified, tracing records
        // an abnormal exit, and a CMBException with code 19 and the original cause is thrown. Most
        // queries below repeat this pattern.
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          // The trace support object is recreated when null so that the abnormal-exit trace has an
          // object to call; the same guard precedes most failure traces in this class.
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getProcessNamesFiltered",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
	errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getProcessNamesFiltered",msg);
        }
	throw new CMBException(msg,19,ee);
      }
    }
    // The exit trace runs only on the normal path. A failed call ends with the abnormal-exit trace
    // in a catch block instead.
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getProcessNamesFiltered");
	return(filteredNames);
  }

/**
 * This method returns all the business application names in the library server database
 *
 * @return array of business application names or emtpy set
 * @exception CMBException
 */
  public String[] getBusinessAppNames() throws CMBException
  {
    if(isTraceEnabled)
	logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getBusinessAppNames");
    validateConnection();

    String[] tmpNames = null;
    synchronized(connBean)
    {
      try
      {
        // Whatever array the management service returns, null included, is handed back unchanged
        // with no copy.
        tmpNames = getDocRoutingServiceMgmtICM().listBusinessAppNamesOnly();

        if(isTraceEnabled){

          logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.listBusinessAppNames",
			"DKDocRoutingServiceMgmtICM().listBusinessAppNames() successfull ");

          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getBusinessAppNames... "+
              CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);

          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getBusinessAppNames",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {

        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
		errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getBusinessAppNames",msg);
        }
		throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getBusinessAppNames");
	return(tmpNames);
  }

/**
 * This method returns the next work package which requires processing
 *
 * @param workListName to operate on
 * @param owner of the worklist
 *
 * @return work package managed data wrapper
 * @exception CMBException
 */
  public CMBWorkPackageICM getNextWorkPackage(String workListName, String owner) throws CMBException
  {
    if(isTraceEnabled)
    {
			logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getNextWorkPackage, worklistName="+workListName+" owner="+owner);
    }
    DKWorkPackageICM dkWP = null;
    CMBWorkPackageICM cmbWP = null;
    validateConnection();

    synchronized(connBean)
    {
      try{

        // The service chooses the next package for this worklist and owner. A null result means
        // there is none, and it is returned as null without conversion.
        dkWP = getDocRoutingServiceICM().getNextWorkPackage(workListName, owner);

        if(dkWP != null){
          // Conversion also adds the package's item to the shared cmbItemGroup page, so this call
          // extends the page that earlier conversions began. Only getWorkPackages starts a fresh
          // page.
          cmbWP=createCMBWorkPackage(dkWP);
        }

        if(isTraceEnabled){
          logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getNextWorkPackage()","worklistName="+workListName+" owner="+owner);
          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getNextWorkPackage()... "+
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getNextWorkPackage",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getNextWorkPackage",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
      logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getNextWorkPackage");

    return(cmbWP);
  }

/**
 * This method returns the owner of the work package
 *
 * @param workpackagePidStr the workpackage PID string
 *
 * @return owner of the work package
 * @exception CMBException
 */
  public String getWorkPackageOwner(String workpackagePidStr) throws CMBException
  {
    if(isTraceEnabled)
    {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkPackageOwner, workpackagePID="+workpackagePidStr);
    }
    String owner = null;
    validateConnection();

    synchronized(connBean)
    {
      try{

        // Only the owner string travels back; no work package wrapper or item is built for this
        // lookup.
        owner = getDocRoutingServiceICM().getWorkPackageOwner(workpackagePidStr);

        if(isTraceEnabled){
          logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkPackageOwner()","workpackagePID="+workpackagePidStr);
          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getWorkPackageOwner()... "+
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getWorkPackageOwner",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkPackageOwner",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
      logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkPackageOwner");

    return(owner);
  }

/**
 * Retrieve the specified work package
 *
 * @param workPackagePidStr work package PID string
 * @param increaseCount check-out flag passed to the retrieve call
 *
 * @return work package managed data wrapper
 * @exception CMBException
 */
  public CMBWorkPackageICM getWorkPackage(String workPackagePidStr, boolean increaseCount) throws CMBException
  {
    if(isTraceEnabled)
    {
            logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkPackage, workpackagePID="+workPackagePidStr+" checkOut="+increaseCount);
    }
    DKWorkPackageICM dkWP = null;
    CMBWorkPackageICM cmbWP = null;
    validateConnection();

    synchronized(connBean)
    {
      try{

        // increaseCount is handed straight to retrieveWorkPackage, and this bean does not
        // interpret it. A null package from the service gives a null result.
        dkWP = getDocRoutingServiceICM().retrieveWorkPackage(workPackagePidStr, increaseCount);

        if(dkWP != null){
          cmbWP=createCMBWorkPackage(dkWP);
        }

        if(isTraceEnabled){
          logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkPackage()","workpackagePID="+workPackagePidStr+" checkOut="+increaseCount);
          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getWorkPackage()... "+
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getWorkPackage",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkPackage",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
      logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkPackage");

    return(cmbWP);
  }

/**
 * Get the container data
 *
 * @param workPackagePidStr work package PID string
 *
 * @return container data as a collection of NVPairs
 * @exception CMBException
 */
  public java.util.Collection getWorkPackageContainerData(String workPackagePidStr) throws CMBException
  {
    dkCollection dkContainerData = null;
    java.util.Collection cmbContainerData = null;

    if(isTraceEnabled)
    {
			logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkPackageContainerData, workpackagePID="+workPackagePidStr);
    }

    validateConnection();
	// The result list is created before the server call, so a successful call returns a non-null
	// collection, empty when the server has no container data.
	cmbContainerData=new java.util.ArrayList();
    synchronized(connBean)
    {
      try{

        dkContainerData = getDocRoutingServiceICM().getWorkPackageContainerData(workPackagePidStr);

        // A null collection from the service is replaced by an empty one so the loop below needs
        // no special case.
        if( dkContainerData == null){
          dkContainerData = new DKSequentialCollection();
        }

        dkIterator dkIter = dkContainerData.createIterator();

        while( dkIter.more())
        {
          // Each element must be a DKNVPair. Any other element type raises ClassCastException,
          // which the generic catch turns into a CMBException with code 19.
          DKNVPair dkNVPair = (DKNVPair) dkIter.next();
          cmbContainerData.add( createCMBNVPair(dkNVPair));
        }

        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getWorkPackageContainerData, workpackagePID="+workPackagePidStr+
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getWorkPackageContainerData",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
	    errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkPackageContainerData",msg);
        }
	    throw new CMBException(msg,19,ee);
      }
    }

    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkPackageContainerData");

    return(cmbContainerData);
  }

/**
 * Get the work package list
 *
 * @param worklistName containing the work package
 * @param owner of the work package list
 *
 * @return work package list as a collection
 * @exception CMBException
 */
  public java.util.Collection getWorkPackages(String worklistName, String owner) throws CMBException
  {
    dkCollection dkWPList = null;
    java.util.Collection cmbWPList = null;

    if(isTraceEnabled)
    {
			logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkPackages, worklistName="+worklistName+" owner="+owner);
    }

    validateConnection();

	cmbWPList=new java.util.ArrayList();
    synchronized(connBean)
    {
	// Each listing starts a fresh item page, with pageSize as its initial capacity, which
	// createCMBWorkPackage fills and replaces as it fills up. This runs outside the try, so a
	// negative pageSize makes the Vector constructor throw IllegalArgumentException straight to
	// the caller.
	cmbItemGroup=new Vector(pageSize);
      try
      {
        // The listing holds DKWorkPackageICM elements, and a null listing is treated as empty.
        dkWPList = getDocRoutingServiceICM().listWorkPackages(worklistName, owner);

        if( dkWPList== null)
          dkWPList = new DKSequentialCollection();

        dkIterator dkIter = dkWPList.createIterator();

        while( dkIter.more())
        {
          DKWorkPackageICM dkWP = (DKWorkPackageICM ) dkIter.next();
          try{
            // Because failed conversions are dropped, the returned list can be shorter than the
            // number getCount reports for the same worklist and owner.
            cmbWPList.add( createCMBWorkPackage(dkWP));
          }catch(Exception fff){
            //This work package is skipped.
          }

        }

        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getWorkPackages()... "+
               CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getWorkPackages",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
	    errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkPackages",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }

    if(isTraceEnabled)
      logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkPackages");
    return(cmbWPList);
  }

  /**
	 * This method returns an array of work package pidString
	 *
	 * @param workList Worklist name for which packages are listed
   *
   * @param workNodeName owner of the work packages
	 *
	 * @return array of work package pidString or set to null
	 * @exception CMBException
	 */
  public String[] getWorkPackagePidStrings(String workList, String workNodeName) throws CMBException
	{
		if(isTraceEnabled)
			logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStrings, worklistName="+workList+" owner="+workNodeName);
		validateConnection();

    String[] WPPidStrings = null;

		synchronized(connBean)
		{
			try
			{
        // Both arguments go straight to the service. No work package wrappers or CMBItem objects
        // are built, so the item page is untouched, unlike in getWorkPackages.
        WPPidStrings = getDocRoutingServiceICM().listWorkPackagePidStrings(workList,workNodeName);
				if(isTraceEnabled){

					logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStrings,worklistName",
						  "listWorkPackagePidStrings successfull");

					logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getWorkPackagePidStrings... "+
										   CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch(DKException e)
			{
				String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
				errSupport.fireCMBException(msg);
				if(isTraceEnabled){
          			if(logSupport==null)
    	        		logSupport=new CMBTraceSupport(this);
					logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getWorkPackagePidStrings",msg);
				}
				throw new CMBException(msg,19,e);
			}
			catch(Exception ee)
			{

				String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
				errSupport.fireCMBException(msg);
				if(isTraceEnabled)
				{
          			if(logSupport==null)
    	        		logSupport=new CMBTraceSupport(this);
					logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStrings",msg);
				}
				throw new CMBException(msg,19,ee);
			}
		}
    if(isTraceEnabled){
					logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStrings");
    }

		return(WPPidStrings);
  }

/**
 * This method returns the list of users
 *
 * @param aclName is the name of an ACL set
 *
 * @return users as a collection
 * @exception CMBException
 */
  public java.util.Collection getUsers(String aclName) throws CMBException
  {
    if(isTraceEnabled)
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getUser, aclName="+aclName);
    validateConnection();

	java.util.Collection userColl=new java.util.ArrayList();

    synchronized(connBean)
    {
      try
      {
	// Users come from the datastore's admin objects rather than the routing services.
	// Authorization management lists the ACL entries, and user management expands the groups among
	// them.
	DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM) connBean.getDatastore().datastoreDef().datastoreAdmin();
        DKUserMgmtICM userMgmt = (DKUserMgmtICM)dsAdmin.userManagement();
        DKAuthorizationMgmtICM authMgmt = (DKAuthorizationMgmtICM)dsAdmin.authorizationMgmt();
        // A null ACL listing is treated as empty, which yields an empty user list.
        dkCollection aclColl=authMgmt.listACLData(aclName);

        if(aclColl==null)
         aclColl=new DKSequentialCollection();

        dkIterator aclIter=aclColl.createIterator();

        while(aclIter.more())
        {
          DKACLData group=(DKACLData)aclIter.next();
          String name=group.getUserGroupName();
          int type=group.getPatronType();

          // 0: single user, 1: user group
          if(type == 0)
          {
            // Users listed directly and group members are added only if not already present.
            // Patron types other than 0 and 1 are ignored.
            // Example: an ACL that lists user u1 and then group g (members u1 and u2) gives [u1,
            // u2]. If the group entry came first, the result is the same [u1, u2].
            if(!userColl.contains(name))
              userColl.add(name);
          }
          else if(type == 1)
          {
            // Each group is expanded to its members' names. The contains checks on the ArrayList
            // keep the result free of duplicates, at the cost of a linear scan per added name.
            dkCollection userColl1=userMgmt.listUsersInGroup(name);
            dkIterator iter=userColl1.createIterator();
            while(iter.more())
            {
              DKUserDefICM user=(DKUserDefICM)iter.next();
              String userName=user.getName();
              if(!userColl.contains(userName))
                userColl.add(userName);
             }
           }
        }
        if(isTraceEnabled){
	 		logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getUsers,"," successfull");

			logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getUsers... "+
								   CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
	  	}
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);

          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getUsers",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {

        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
		errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getUsers",msg);
        }
		throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getUsers");
	return(userColl);
  }

      /**
	 * This method returns the array of work package pid strings associated with the item
	 *
	 * @param itemPidStr item PID string
	 *
	 * @return array of work package pid strings associated with the item
	 * @exception CMBException
	 */
  public String[] getWorkPackagePidStringsWithItem(String itemPidStr) throws CMBException
	{
		if(isTraceEnabled)
			logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStringsWithItem, itemID="+itemPidStr);
		validateConnection();

    String[] WPPidStrings = null;

		synchronized(connBean)
		{
			try
			{
        // The service picks the work packages linked to that item PID, and the array comes back
        // unchanged, possibly null.
        WPPidStrings = getDocRoutingServiceICM().listWorkPackagePidStringsWithItem(itemPidStr);
				if(isTraceEnabled){

					logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStringsWithItem,itemID",
						  "DKDocRoutingServiceICM.listWorkPackagePidStringsWithItem successfull");

					logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getWorkPackagePidStringsWithItem... "+
										   CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch(DKException e)
			{
				String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
				errSupport.fireCMBException(msg);
				if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
					logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getWorkPackagePidStringsWithItem",msg);
				}
				throw new CMBException(msg,19,e);

			}
			catch(Exception ee)
			{

				String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
				errSupport.fireCMBException(msg);
				if(isTraceEnabled)
				{
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
					logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStringsWithItem",msg);
				}
				throw new CMBException(msg,19,ee);
			}
		}
        if(isTraceEnabled)
		   logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStringsWithItem");

		return(WPPidStrings);
	}
/**
 * This method returns the process
 *
 * @param processName of process to be retrieved
 *
 * @return process, or null if it is not found or not active
 * @exception CMBException
 */
  public CMBProcessICM getProcess(String processName) throws CMBException
  {
    if(isTraceEnabled)
    {
			logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getProcess, process name="+processName);
    }

    DKProcessICM dkProcess = null;
    CMBProcessICM cmbProcess = null;

    validateConnection();

    synchronized(connBean)
    {
      try{

        // Only a process whose getState() returns 1 is converted. A process in any other state
        // gives null, exactly like a name the server does not know.
        dkProcess=getDocRoutingServiceMgmtICM().retrieveProcess(processName);

        if(dkProcess != null && dkProcess.getState() == 1){
          cmbProcess=createCMBProcess(dkProcess);
        }

        if(isTraceEnabled){
          logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getProcess()","process name="+processName + " DocRoutingServiceMgmtICM().retrieveProcess successfull");
          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getProcess()... "+
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getProcess",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getProcess",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
      logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getProcess");

    return(cmbProcess);
  }

/**
 * Get the count of the number of work packages in the work list
 *
 * @param worklistName containing the work package
 * @param owner of the work package list
 *
 * @return count of the number of work packages in the work list
 * @exception CMBException
 */
  public int getCount(String worklistName, String owner) throws CMBException
  {
    int count = 0;

    if(isTraceEnabled)
    {
			logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getCount, worklistName="+worklistName+" owner="+owner);
    }

    validateConnection();

    synchronized(connBean)
    {
      try
      {
        // The count is computed on the server without fetching packages. Any failure throws, so
        // the initial 0 is returned only when the server itself reports 0.
        count = getDocRoutingServiceICM().getCount(worklistName, owner);

        if(isTraceEnabled){
          logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getCount()","worklistName="+worklistName +" owner="+owner);

          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getCount()... "+
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getCount",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
	errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getCount",msg);
        }
	throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getCount");
    return(count);
  }

/**
 * This method returns the work package priority
 *
 * @param workpackagePidStr is the PID string of the wp to be retreive the priority
 *
 * @return work package priority
 * @exception CMBException
 */
  public int getWorkPackagePriority(String workpackagePidStr) throws CMBException
  {
    if(isTraceEnabled)
    {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkPackagePriority, workpackagePID="+workpackagePidStr);
    }
    int priority = 0;
    validateConnection();

    synchronized(connBean)
    {
      try{

        // As with getCount, a failure throws rather than leaving the initial 0, so a returned 0 is
        // the server's own value.
        priority = getDocRoutingServiceICM().getWorkPackagePriority(workpackagePidStr);

        if(isTraceEnabled){
          logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkPackagePriority()","workpackagePID="+workpackagePidStr);

          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getWorkPackagePriority()... "+
                 CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getWorkPackagePriority",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkPackagePriority",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
      logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkPackagePriority");

    return(priority);
  }

/**
 * This method returns a collection of business applications
 *
 * @return the collection of business applications
 * @exception CMBException
 */
  public java.util.Collection getBusinessApps() throws CMBException
  {
    if(isTraceEnabled)
       logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getBusinessApps");
    validateConnection();

	java.util.Collection busiColl=new java.util.ArrayList();

    synchronized(connBean)
    {
      try
      {
	// Business applications arrive as DKWorkNodeICM objects and go through createCMBWorkNode, so
	// each element of the result is a CMBWorkNodeICM.
	dkCollection dkBusi=getDocRoutingServiceMgmtICM().listBusinessAppsOnly();
	if(dkBusi==null)
	 dkBusi=new DKSequentialCollection();
        dkIterator busiIter=dkBusi.createIterator();
	while(busiIter.more())
        {
          DKWorkNodeICM dkWork=(DKWorkNodeICM)busiIter.next();
          busiColl.add(createCMBWorkNode(dkWork));
        }
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getBusinessApps()... "+
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getBusinessApps",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
	errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getBusinessApps",ee.getMessage());
        }
	throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getBusinessApps");

	return(busiColl);
  }
/**
 * This method returns a workNode from the workNodeName
 *
 * @param workNodeName the name of workNode
 * @return an instance of worknode
 * @exception CMBException
 */
  public CMBWorkNodeICM getWorkNode(String workNodeName) throws CMBException {
    if(isTraceEnabled)
    {
            logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkNode(workNodeName), worknode name="+workNodeName);
    }

    DKWorkNodeICM dkWorkNode = null;
    CMBWorkNodeICM cmbWorkNode = null;
    validateConnection();

    synchronized(connBean)
    {
      try
      {
        // A work node name the server does not know gives null, which is returned without
        // conversion.
        dkWorkNode= getDocRoutingServiceMgmtICM().retrieveWorkNode(workNodeName);

        if(dkWorkNode != null) {
          cmbWorkNode=createCMBWorkNode(dkWorkNode);
        }

        if(isTraceEnabled){
          logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkNode(workNodeName)","worknode name="+workNodeName);

          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getWorkNode(workNodeName)... "+
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
    } catch(DKException e){
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getWorkNode",msg);
        }
        throw new CMBException(msg,19,e);

    } catch(Exception ee){

        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
		errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkNode(workNodeName)",msg);
        }
		throw new CMBException(msg,19,ee);
    }
    }
    if(isTraceEnabled){
	    logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkNode(workNodeName)");
    }
    return(cmbWorkNode);
  }

/**
 * This method returns the work node names
 * @return an array of workNodeNames
 * @exception CMBException
 */
  public String[] getWorkNodeNames() throws CMBException
  {
    if(isTraceEnabled)
        logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkNodeNames");
    validateConnection();

    String[] wnNamesStr = null;
    synchronized(connBean)
    {
      try
      {
        // The array is returned exactly as the management service gives it, and may be null.
        wnNamesStr = getDocRoutingServiceMgmtICM().listWorkNodeNames();

        if(isTraceEnabled)
	{
          logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkNodeNames",
          			     "DKDocRoutingServiceMgmtICM().listWorkNodeNames() successfull ");

          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getWorkNodeNames... "+
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getWorkNodeNames",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
		errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkNodeNames",msg);
        }
	    throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkNodeNames");
    return(wnNamesStr);
  }

/**
 * This method returns a collection of the active processes
 *
 * @return a collection of processes
 * @exception CMBException
 */
  public java.util.Collection getProcesses() throws CMBException
  {
    if(isTraceEnabled)
        logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getProcesses");
    validateConnection();

	java.util.Collection procCollection=new java.util.ArrayList();
    synchronized(connBean)
    {
      try
      {
        // The 1 passed here matches the 1 that getProcessNames passes to listProcessNames.
        // getProcessNamesFiltered uses the argument-less listing instead.
        dkCollection dkProcess=getDocRoutingServiceMgmtICM().listProcesses(1);
        if( dkProcess==null)
	  dkProcess=new DKSequentialCollection();
        dkIterator procIter=dkProcess.createIterator();
	while(procIter.more())
        {
          DKProcessICM ProcessObj = (DKProcessICM )procIter.next();
          procCollection.add(createCMBProcess(ProcessObj));
        }

        if(isTraceEnabled){
		  if(logSupport==null)
		    logSupport=new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getProcesses()... "+
                 CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getProcesses",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
		errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getProcesses",msg);
        }
	    throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getProcesses");
    return(procCollection);
  }

/**
 * This method returns a collection of work nodes
 *
 * @return a collection of work nodes
 * @exception CMBException
 */
  public java.util.Collection getWorkNodes() throws CMBException
  {
    if(isTraceEnabled)
        logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkNodes");
    validateConnection();

	java.util.Collection wnColl=new java.util.ArrayList();
    synchronized(connBean)
    {
      try
      {
	dkCollection dkWorkNode=getDocRoutingServiceMgmtICM().listWorkNodes();

	if(dkWorkNode==null)
	  dkWorkNode=new DKSequentialCollection();

	 dkIterator wnIter=dkWorkNode.createIterator();

	 while(wnIter.more())
         {
           // Each element must be a DKWorkNodeICM; it is converted with the same helper used for
           // business applications and getWorkNode.
           DKWorkNodeICM wnObj = (DKWorkNodeICM )wnIter.next();
           wnColl.add(createCMBWorkNode(wnObj));
         }
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getWorkNodes()... "+
               CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getWorkNodes",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
		errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkNodes",ee.getMessage());
        }
	    throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkNodes");
    return(wnColl);
  }

/**
 * This method returns a collection of work lists
 *
 * @return a collection of work lists
 * @exception CMBException
 */
  public java.util.Collection getWorkLists() throws CMBException
  {
    if(isTraceEnabled)
        logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkLists");
    validateConnection();

	java.util.Collection workListCollection=new java.util.ArrayList();
    synchronized(connBean)
    {
      try
      {
        // Each worklist goes through createCMBWorkList, which attaches this bean's current
        // connection bean to the wrapper.
        dkCollection dkWorkList = getDocRoutingServiceMgmtICM().listWorkLists();

        if(dkWorkList==null)
          dkWorkList=new DKSequentialCollection();

        dkIterator workListIter=dkWorkList.createIterator();

        while( workListIter.more())
        {
          DKWorkListICM workListObj=(DKWorkListICM )workListIter.next();
          workListCollection.add(createCMBWorkList(workListObj));
        }
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getWorkLists()... "+
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
     }
     catch(DKException e)
     {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getWorkLists",msg);
        }
        throw new CMBException(msg,19,e);
     }
     catch(Exception ee)
     {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
		errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkLists",msg);
        }
	    throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkLists");
    return(workListCollection);
  }

/**
 * This method returns the worklist with the given name
 *
 * @param worklistNameStr name of the worklist to retrieve
 * @return the worklist, or null if it is not found
 * @exception CMBException
 */
  public CMBWorkListICM getWorkList(String worklistNameStr) throws CMBException
  {
    DKWorkListICM dkWorkList = null;
    CMBWorkListICM cmbWorkList = null;

    if(isTraceEnabled)
    {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkList, worklistName="+worklistNameStr);
    }
    validateConnection();

    synchronized(connBean)
    {
       try
       {
          // A name the server does not know gives null, which is returned without conversion.
          dkWorkList = getDocRoutingServiceMgmtICM().retrieveWorkList(worklistNameStr);

          if(dkWorkList != null){
            cmbWorkList = createCMBWorkList(dkWorkList);
          }

          if(isTraceEnabled){
            logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkList()","worklistName="+worklistNameStr +
				" DKDocRoutingServiceMgmtICM().retrieveWorkList successfull ");

            logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getWorkList()... "+
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
          }
       }
       catch(DKException e)
       {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getWorkList",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkList",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
      logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkList");

    return(cmbWorkList);
  }

/**
 * This method returns the worklist name strings
 *
 * @return an array of worklist name strings
 * @exception CMBException
 */
  public String[] getWorkListNames() throws CMBException
  {
    if(isTraceEnabled)
        logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkListNames");
    validateConnection();

	String[] wlNamesStr=null;
    synchronized(connBean)
    {
	try
        {
          // The worklist names are returned unchanged and may be null.
          wlNamesStr=getDocRoutingServiceMgmtICM().listWorkListNames();
			if(isTraceEnabled){

				logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkListNames",
						" DKDocRoutingServiceMgmtICM().listWorkListNames successfull");

				logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getWorkListNames... "+
								   CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
			}
        }
        catch(DKException e)
        {
          String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
          errSupport.fireCMBException(msg);
          if(isTraceEnabled){
            if(logSupport==null)
              logSupport=new CMBTraceSupport(this);
            logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getWorkListNames",msg);
          }
          throw new CMBException(msg,19,e);
        }
        catch(Exception ee)
        {
          String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
		  errSupport.fireCMBException(msg);
          if(isTraceEnabled)
          {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
            logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkListNames",msg);
          }
	      throw new CMBException(msg,19,ee);
        }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkListNames");
    return(wlNamesStr);
  }

/**
 * This method returns the names of the active processes
 *
 * @return an array of process names
 * @exception CMBException
 */
  public String[] getProcessNames() throws CMBException
  {
    if(isTraceEnabled)
        logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getProcessNames");
    validateConnection();

	String[] procNamesStr=null;
    synchronized(connBean)
    {
      try
      {
        procNamesStr=getDocRoutingServiceMgmtICM().listProcessNames(1);
        if(isTraceEnabled){
          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getProcessNames... "+
								   CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getProcessNames",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
		errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getProcessNames",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getProcessNames");
    return(procNamesStr);
  }

/**
 * This method returns the CMBWorkFlowActionICM for the given actionName
 *
 * @param actionName is the name of the workflow action to be returned
 * @return instance of CMBWorkFlowActionICM for the given actionName
 * @exception CMBException
 */
  public CMBWorkFlowActionICM getAction(String actionName) throws CMBException
  {
    // The connection is validated before the entry trace here, unlike most queries, so a missing
    // connection produces no entry trace for this call.
    validateConnection();
    CMBWorkFlowActionICM cmbAction = null;

    if( isTraceEnabled)
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getAction, actionName="+actionName);

    synchronized(connBean)
    {
      try
      {
        //check and exit if actionName is null or an empty string
        if(actionName == null || actionName.length() <= 0){
          // A null or empty name is rejected with code 15 before any server call. The length test
          // uses the untrimmed name, while createCMBWorkFlowAction trims it before the lookup.
          String msg = CMBWorkFlowResourceCenter.getMessageString("ACTION_NAME_NOT_PROVIDED");
          errSupport.fireCMBException(msg);

          if(isTraceEnabled){
            if(logSupport==null)
                logSupport=new CMBTraceSupport(this);

            logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getAction()... - "+
						    CMBWorkFlowResourceCenter.getMessageString("ACTION_NAME_NOT_PROVIDED"));
          }
          throw new CMBException(msg, 15);
        }

        // An action name the server does not know makes createCMBWorkFlowAction return null, and
        // that null becomes this method's result without an exception.
        cmbAction = createCMBWorkFlowAction(actionName);
        if( isTraceEnabled) {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getAction()... "+
							    CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch (CMBException ce) {
        // This catch must precede catch(Exception). It lets the code-15 exception above pass
        // through as it is, instead of being rewrapped with the action message and code 12.
        throw ce;
      }
      catch(DKException e) {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
		  errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);

          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getAction",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee) {
        // Failures other than DKException get the action-specific message and code 12, and the
        // trace records a failure message rather than an abnormal exit.
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_ACTION")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled) {

          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);

          logSupport.fireCMBTrace(6003,"\nCMBDocRoutingDataQueryServiceICM:getAction()... - "+
						    CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
        }
        throw new CMBException(msg,12,ee);
      }
    }
    return(cmbAction);
  }

/**
 * This method returns a collection of CMBWorkFlowActionICM instances of the given actions in the actionListName
 * @param actionListName is the name of the actionList
 * @return a collection of CMBWorkFlowActionICM instances if the actionListName is found in the library
 * server database; a null value otherwise.
 * @exception CMBException
 */
  public java.util.Collection getActions(String actionListName) throws CMBException
  {
    validateConnection();
	java.util.Collection actionColl=new java.util.ArrayList();

    if(isTraceEnabled)
        logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getActions, actionListName="+actionListName);

    synchronized(connBean)
    {
      try
      {
        //check and exit if actionListName is null or an empty string
        if( actionListName == null || actionListName.length() <= 0){
	        String msg = CMBWorkFlowResourceCenter.getMessageString("ACTIONLIST_NAME_NOT_PROVIDED");
            errSupport.fireCMBException(msg);
            if(isTraceEnabled){
				if(logSupport==null)
					logSupport=new CMBTraceSupport(this);
			logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getActions()... - "+
								   CMBWorkFlowResourceCenter.getMessageString("ACTIONLIST_NAME_NOT_PROVIDED"));
        }
        throw new CMBException(msg, 15);
      }

      //call the workflow service

      DKWorkFlowActionListICM wfActionList=getDocRoutingServiceMgmtICM().retrieveWorkFlowActionList(actionListName);

        // An unknown action list returns null, whereas an empty name throws, so callers must
        // handle both. Returning from inside the try still releases the lock on connBean.
        if( wfActionList == null) {
          //no actions
          return(null);
        }

        // Each action in the list is fetched again by name through createCMBWorkFlowAction, so a
        // list of n actions costs n further lookups. A name that lookup cannot resolve adds a null
        // element to the collection.
        dkIterator actionsIter=wfActionList.listWorkFlowActions().createIterator();
        while(actionsIter.more())
        {
          DKWorkFlowActionICM dkAction=(DKWorkFlowActionICM)actionsIter.next();
          actionColl.add(createCMBWorkFlowAction(dkAction.getName()));
        }

        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getActions()... "+CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
	}
      }
      catch (CMBException ce)
      {
		// As in getAction, this keeps the code-15 exception from being rewrapped by the generic
		// handler below.
		throw ce;
      }
      catch(DKException e)
      {
	String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
	errSupport.fireCMBException(msg);
	if(isTraceEnabled)
        {
                if(logSupport==null)
                  logSupport=new CMBTraceSupport(this);
		logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getActions",msg);
	}
	throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_ACTIONLIST")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled)
                  {
                          if(logSupport==null)
                                logSupport=new CMBTraceSupport(this);
                          logSupport.fireCMBTrace(6003,"\nCMBDocRoutingDataQueryServiceICM:getActions()... - "+
                                                                                   CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
                  }
        throw new CMBException(msg,12,ee);
      }
	}
    return(actionColl);
  }

  /**
	 * This method returns a collection of action names belonging to the given actionlist name
	 * @param actionListName is the name of the actionlist
	 * @return a collection of action names if the actionListName is found in the library
	 * server database; a null value otherwise.
	 * @exception CMBException
	 */
  public String[] getActionNames(String actionListName) throws CMBException
	{
		validateConnection();
		String[] wfActionNames=null;

		if(isTraceEnabled)
		  logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getActionNames, actionListName="+actionListName);

		synchronized(connBean)
		{
			try
			{
                //check and exit if actionListName is null or an empty string
                if( actionListName == null || actionListName.length() <= 0)
                {
                                // A null or empty list name returns null here, while getActions
                                // throws a CMBException with code 15 for the same input.
                                return(null);
                }

		        //call the workflow service

				DKWorkFlowActionListICM wfActionList=getDocRoutingServiceMgmtICM().retrieveWorkFlowActionList(actionListName);

				if( wfActionList == null) {
					  //no actions
                                          return(wfActionNames);
                }

		                // Only names are read from the list. No action objects are retrieved,
		                // unlike getActions, so this costs no per-action lookups.
		                wfActionNames=wfActionList.listWorkFlowActionNames();

				if(isTraceEnabled)
				{
					if(logSupport==null)
						logSupport=new CMBTraceSupport(this);
					logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getActionNames()... "+
									   CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
	        }
			catch (CMBException ce)
			{
				throw ce;
			}
			catch(DKException e)
			{
				String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
        		errSupport.fireCMBException(msg);
				if(isTraceEnabled)
				{
                if(logSupport==null)
                  logSupport=new CMBTraceSupport(this);
					logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getActionNames",msg);
				}
				throw new CMBException(msg,19,e);
			}
			catch(Exception ee)
			{
                 String msg= CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_ACTIONLIST")+":"+ee.toString();
				 errSupport.fireCMBException(msg);
				 if(isTraceEnabled)
                  {
                          if(logSupport==null)
                                logSupport=new CMBTraceSupport(this);
                          logSupport.fireCMBTrace(6003,"\nCMBDocRoutingDataQueryServiceICM:getActionNames()... - "+
                                                                                   CMBWorkFlowResourceCenter.getMessageString("MID_FAILED"));
                  }
                  throw new CMBException(msg,12,ee);
			}
	    }
    	return(wfActionNames);
	}
/**
 * This method returns the PID string of the next available
 * work package from the worklist
 *
 * @param workListName is the name of the worklist to retrieve the work package
 * @param owner owner of the worklist
 *
 * @return PID string of the next available work package from the worklist
 * @exception CMBException
 */

  public String getNextWorkPackagePidString(String workListName, String owner) throws CMBException
  {
    String nextWPPidString = null;
    if(isTraceEnabled)
    {
			logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getNextWorkPackagePidString, worklistName="+workListName+" owner="+owner);
    }
    validateConnection();

    synchronized(connBean)
    {
      try
      {
        // Only the PID string is returned. Unlike getNextWorkPackage, no wrapper or CMBItem is
        // built and the item page is left as it is.
        nextWPPidString=getDocRoutingServiceICM().getNextWorkPackagePidString(workListName, owner);

        if(isTraceEnabled){
          logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getNextWorkPackagePidString()","worklistName="+workListName+" owner="+owner);
          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingDataQueryServiceICM:getNextWorkPackagePidString()... "+
                CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));
        }
      }
      catch(DKException e) {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+e.toString();
		errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);

          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataManagementICM.getNextWorkPackagePidString",msg);
        }
        throw new CMBException(msg,19,e);
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
		errSupport.fireCMBException(msg);
        if(isTraceEnabled)
        {
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getNextWorkPackagePidString",msg);
        }
		throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
      logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getNextWorkPackagePidString");
	return(nextWPPidString);
  }

/**
 * This method sets the page size used when grouping the items of the
 * work packages returned by the query methods.
 *
 * @param aPageSize is the page size to set at querying collections in the worklist
 */
  public synchronized void setPageSize(int aPageSize)
  {
    if(isTraceEnabled)
	logSupport.fireCMBTrace(6002,"\nCMBDocRoutingQueryServiceICM:setPageSize(), the pageSize was set to:"+pageSize);
    // The new size applies from the next page on. getWorkPackages sizes its fresh page with it,
    // and createCMBWorkPackage starts a new page when the current one holds exactly pageSize
    // items. Example: with size 10, listing 25 ICM items gives pages of 10, 10 and 5.
    pageSize = aPageSize;
  }

/**
 * This method returns the page size used by the work package query methods
 *
 * @return int page size to query
 */
  public synchronized int getPageSize()
  {
	return(pageSize);
  }

  /**
	 * This method clears the local workflow process cache.
	 *
   * @exception CMBException
	 */
  public void clearProcessCache() throws CMBException
  {
    validateConnection();
    if(isTraceEnabled)
    {
	        logSupport.fireCMBTrace(6002,"\nCMBDocRoutingQueryServiceICM:clearProcessCache()");
    }
    synchronized(connBean)
    {
      try{
        // This only delegates to the management service. Any failure, DKException included, goes
        // through the single catch below and becomes a CMBException with code 19.
        getDocRoutingServiceMgmtICM().clearProcessCache();
      }
      catch(Exception ee)
      {
        String msg=CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
	    errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.clearProcessCache",msg);
        }
	    throw new CMBException(msg,19,ee);
	  }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.clearProcessCache");
  }

/**
 * This method clears the local workflow action cache.
 *
 * @exception CMBException
 */
  public void clearActionCache() throws CMBException
  {
    validateConnection();
    if(isTraceEnabled)
    {
        logSupport.fireCMBTrace(6002,"\nCMBDocRoutingQueryServiceICM:clearActionCache()");
    }
    synchronized(connBean)
    {
      try
      {
        // Like clearProcessCache, this delegates to the management service and wraps any failure
        // with code 19.
        getDocRoutingServiceMgmtICM().clearActionCache();
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.clearActionCache",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.clearActionCache");
  }

/**
 * This method clears the local workflow actionList cache.
 *
 * @exception CMBException
 */
  public void clearActionListCache() throws CMBException
  {
    validateConnection();
    if(isTraceEnabled)
    {
        logSupport.fireCMBTrace(6002,"\nCMBDocRoutingQueryServiceICM:clearActionListCache()");
    }
    synchronized(connBean)
    {
      try
      {
        // Same delegation and code-19 wrapping as the other cache-clearing methods.
        getDocRoutingServiceMgmtICM().clearActionListCache();
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.clearActionListCache",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.clearActionListCache");
  }

/**
 * This method turns the workflow routing cache of the datastore on or off
 *
 * @param cacheOn is true to turn the cache on, is false to turn it off
 */
 public void setCache(boolean cacheOn) throws CMBException
 {
   validateConnection();
   synchronized(connBean)
   {
      try
      {
        // option 71: workflow cache, 1 on, 0 off
        if(cacheOn == true){
	      	// The option is set on the connection's datastore, not on this bean, so it also
	      	// applies to other beans that share the same connection.
	      	connBean.getDatastore().setOption(71, new Integer(1));
        }else{
		        connBean.getDatastore().setOption(71, new Integer(0));
        }
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.setCache",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.setCache");
 }

/**
 * This method will return 1 or 0 depending if the cache mode to save workflow routing
 * information is on or off
 *
 * @return int value 1 or 0 if cache is ON or OFF
 */
  public int getCache() throws CMBException
  {
    Object cacheValue = null;
    validateConnection();
    synchronized(connBean)
    {
      try
      {
        // The value is read while connBean is locked. The Integer cast and unboxing happen after
        // the lock and outside the try, so the option value must be an Integer for the method to
        // return normally.
        cacheValue = connBean.getDatastore().getOption(71);

      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getCache",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }
    return(((Integer)cacheValue).intValue());
  }

/**
 * This method clears the local workflow WorkNode cache.
 *
 * @exception CMBException
 */
  public void clearWorkNodeCache() throws CMBException
  {
    validateConnection();
    if(isTraceEnabled)
    {
        logSupport.fireCMBTrace(6002,"\nCMBDocRoutingQueryServiceICM:clearWorkNodeCache()");
    }
    synchronized(connBean)
    {
      try
      {
        // Clears the work node cache through the management service; a failure is wrapped with
        // code 19.
        getDocRoutingServiceMgmtICM().clearWorkNodeCache();
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.clearWorkNodeCache",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.clearWorkNodeCache");
  }

/**
 * This method returns the Document Routing API trace flag.
 *
 * @exception CMBException
 */
  public boolean isDocumentRoutingAPITraceEnabled() throws CMBException
  {
    validateConnection();
    // These two calls take no lock on connBean and do no CMBException wrapping. They act on the
    // cached management service object, creating it if needed.
    return( getDocRoutingServiceMgmtICM().isTraceEnabled());
  }

/**
 * This methods sets the Document Routing API trace flag.
 *
 * @param traceFlag to enable or disable tracing
 * @exception CMBException
 */
  public void setDocumentRoutingAPITraceEnabled(boolean traceFlag) throws CMBException
  {
    validateConnection();
    // The flag is set on the management service object that getDocRoutingServiceMgmtICM caches for
    // the current connection.
    getDocRoutingServiceMgmtICM().setTraceEnabled(traceFlag);
  }

/**
 * This method clears the local workflow WorkList cache.
 *
 * @exception CMBException
 */
  public void clearWorkListCache() throws CMBException
  {
    validateConnection();
    if(isTraceEnabled)
    {
        logSupport.fireCMBTrace(6002,"\nCMBDocRoutingQueryServiceICM:clearWorkListCache()");
    }
    synchronized(connBean)
    {
      try
      {
        // Clears the worklist cache through the management service; a failure is wrapped with code
        // 19.
        getDocRoutingServiceMgmtICM().clearWorkListCache();
      }
      catch(Exception ee)
      {
        String msg= CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR")+":"+ee.toString();
        errSupport.fireCMBException(msg);
        if(isTraceEnabled){
          if(logSupport==null)
            logSupport=new CMBTraceSupport(this);
          logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.clearWorkListCache",msg);
        }
        throw new CMBException(msg,19,ee);
      }
    }
    if(isTraceEnabled)
          logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.clearWorkListCache");
  }

/**
 * This method handles the generated events from CMBConnection.
 *
 * @param e the CMBConnection event
 */
  public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent e){
    //Check to see if request is OK (status 2: failed)
    if(e.getStatus() == 2){
      if(isTraceEnabled){
          logSupport.fireCMBTrace(6002,"\nCMBDocRoutingQueryServiceICM:onCMBConnectionReply()... \nstatus = CMB_STATUS_FAILED");
	}
	// A failed reply leaves connBean and isConnected as they were.
	return;
    }

    //Get the type of connection reply
    int type=e.getID();

    if(isTraceEnabled){
      logSupport.fireCMBTrace(6002,"\nCMBDocRoutingQueryServiceICM:onCMBConnectionReply()... - \nevent type = "+type);
    }

    // ID 1201 adopts the event source as the connection when it is a CMBConnection and marks the
    // bean connected. IDs 1202 and 1203 both only mark it disconnected, keeping connBean. Any
    // other ID produces just the trace above.
    if(type == 1201){
      //Try to get the connection bean
      Object obj=e.getSource();
      if( obj instanceof CMBConnection){
        // setConnection clears the cached service objects when the source differs from the current
        // bean. It locks this bean, which is re-entrant here because this method already holds
        // that lock.
        setConnection((CMBConnection)obj);
      }
      // The flag is set true even when the source is not a CMBConnection; in that case connBean
      // stays as it was.
      isConnected=true;
    }

    if(type == 1202){
	    isConnected=false;
    }

    if(type == 1203){
     isConnected=false;
    }
  }

  //helper methods
    private DKDocRoutingServiceICM getDocRoutingServiceICM() throws DKException, Exception
    {
      // Created on first use from the datastore of the current connection, then reused by every
      // later call on this bean until setConnection sets a different connection.
      if(docRoutingService == null){
        docRoutingService = new DKDocRoutingServiceICM(connBean.getDatastore());
      }
      return (docRoutingService);
    }
    private  DKDocRoutingServiceMgmtICM getDocRoutingServiceMgmtICM()
    {
      // The management service is cached in the same way as the routing service above and is
      // dropped by setConnection on a change of connection. connBean must be non-null here, which
      // callers ensure through validateConnection.
      if( docRoutingServiceMgmt == null){
        docRoutingServiceMgmt = new DKDocRoutingServiceMgmtICM(connBean.getDatastore());
      }
      return ( docRoutingServiceMgmt);
    }

    /**
     * Converts each DKResumeListEntryICM of the collection, in iteration order, into a list of
     * CMBResumeListEntryICM. The collection must not be null; createCMBWorkPackage checks this
     * before calling.
     */
    private java.util.Collection getCollectionOfCMBResumeLists( dkCollection dkResumeListCol) throws DKException, Exception
    {
      java.util.Collection tmpColl = new java.util.ArrayList();

        for (dkIterator iter = dkResumeListCol.createIterator(); iter.more();)
        {
                CMBResumeListEntryICM cmbResumeLst   = createCMBResumeList((DKResumeListEntryICM)iter.next());
                tmpColl.add(cmbResumeLst);
        }
        return(tmpColl);
    }

    /**
     * Shared by container data and the extension converters: each DKNVPair becomes a CMBNVPair, in
     * iteration order. A null collection is not accepted, so callers test for null first.
     */
    private java.util.Collection getCollectionOfCMBNVPair( dkCollection dkNVPairCol) throws DKException, Exception
    {
            java.util.Collection tmpColl = new java.util.ArrayList();

        for (dkIterator iter = dkNVPairCol.createIterator(); iter.more();)
        {
                CMBNVPair cmbNVPair   = createCMBNVPair((DKNVPair)iter.next());
                tmpColl.add(cmbNVPair);
        }
        return(tmpColl);
    }

    /**
     * Copies a route entry field by field. Selection and precedence are always copied. The string
     * and extension fields are set only when non-null, so the wrapper keeps its own defaults for
     * missing values.
     */
    private CMBRouteListEntryICM createCMBRouteListEntry( DKRouteListEntryICM dkRouteInfo) throws DKException, Exception
    {
      CMBRouteListEntryICM cmbRouteInfo = new CMBRouteListEntryICM();

      cmbRouteInfo.setSelection(dkRouteInfo.getSelection());

      if( dkRouteInfo.getFrom() != null){
        cmbRouteInfo.setFrom(dkRouteInfo.getFrom());
      }
      if( dkRouteInfo.getTo() != null){
        cmbRouteInfo.setTo(dkRouteInfo.getTo());
      }
      if( dkRouteInfo.getExtension() != null){
        // The extension's user-defined attributes are converted through getRouteListExtension and
        // getCollectionOfCMBNVPair.
        cmbRouteInfo.setExtension(getRouteListExtension(dkRouteInfo.getExtension()));
      }
      if( dkRouteInfo.getDecisionRuleExternal() != null){
        cmbRouteInfo.setDecisionRuleExternal(dkRouteInfo.getDecisionRuleExternal());
      }
      if( dkRouteInfo.getDecisionRuleInternal() != null){
        cmbRouteInfo.setDecisionRuleInternal(dkRouteInfo.getDecisionRuleInternal());
      }
      cmbRouteInfo.setPrecedence(dkRouteInfo.getPrecedence());
      return(cmbRouteInfo);
  }

    /**
     * Only the user-defined attribute values are carried over from a process extension. A null
     * value leaves the new wrapper's attributes unset.
     */
    private CMBProcessExtICM getProcessExtension( DKProcessExtICM dkProcessExt) throws DKException, Exception
    {
      CMBProcessExtICM cmbProcessExt = new CMBProcessExtICM();

      if(dkProcessExt.getUserDefinedAttrValue() != null){
        cmbProcessExt.setUserDefinedAttrValue(getCollectionOfCMBNVPair(dkProcessExt.getUserDefinedAttrValue()));
      }
      return(cmbProcessExt);
    }

    private CMBRouteListEntryExtICM getRouteListExtension( DKRouteListEntryExtICM dkRouteListExt) throws DKException, Exception
    {
      CMBRouteListEntryExtICM cmbRouteListExt = new CMBRouteListEntryExtICM();

      if( dkRouteListExt.getUserDefinedAttrValue() != null){
        cmbRouteListExt.setUserDefinedAttrValue(getCollectionOfCMBNVPair(dkRouteListExt.getUserDefinedAttrValue()));
      }
      return(cmbRouteListExt);
    }

    /**
     * Converts only the user-defined attribute values of a work node extension, in the same way as
     * the process and route list extensions.
     */
    private CMBWorkNodeExtICM getWorkNodeExtension( DKWorkNodeExtICM dkWorkNodeExt)throws DKException, Exception
    {
      CMBWorkNodeExtICM cmbWorkNodeExt = new CMBWorkNodeExtICM();

      if( dkWorkNodeExt.getUserDefinedAttrValue() != null){
        cmbWorkNodeExt.setUserDefinedAttrValue(getCollectionOfCMBNVPair(dkWorkNodeExt.getUserDefinedAttrValue()));
      }
      return(cmbWorkNodeExt);
    }

    /**
     * Converts each route entry of a process through createCMBRouteListEntry, keeping the server's
     * order.
     */
    private java.util.Collection getCollectionOfCMBRouteListEntries( dkCollection dkRouteCol) throws DKException, Exception
    {
      java.util.Collection tmpColl = new java.util.ArrayList();

      for (dkIterator iter = dkRouteCol.createIterator(); iter.more();)
      {
        CMBRouteListEntryICM cmbRouteInfo   = createCMBRouteListEntry((DKRouteListEntryICM)iter.next());
        tmpColl.add(cmbRouteInfo);
      }
      return(tmpColl);
    }

    /**
     * The quantity needed is always copied; the required item type name only when non-null.
     */
    private CMBResumeListEntryICM createCMBResumeList( DKResumeListEntryICM dkResumeLst) throws DKException,Exception
    {
      CMBResumeListEntryICM cmbResLst = new CMBResumeListEntryICM();
      cmbResLst.setQuantityNeeded(dkResumeLst.getQuantityNeeded());

      if( dkResumeLst.getRequiredItemTypeName() != null){
        cmbResLst.setRequiredItemTypeName(dkResumeLst.getRequiredItemTypeName());
      }
      return(cmbResLst);
    }

    /**
     * Builds the wrapper returned by every work package query. Integer states become booleans,
     * timestamps become strings through toString, and string fields are copied only when non-null.
     * When an item PID is present, a CMBItem is built on the current connection and, for ICM
     * items, joined to the shared item page.
     */
    private CMBWorkPackageICM createCMBWorkPackage( DKWorkPackageICM dkWorkPackage) throws DKException,Exception
    {
      CMBWorkPackageICM cmbWorkPackage = new CMBWorkPackageICM();

      if( dkWorkPackage.getProcessCompletionTime() != null){
        cmbWorkPackage.setProcessCompletionTime((dkWorkPackage.getProcessCompletionTime()).toString());
      }
      // Example: notify state 1 gives notifyState true, while 0 or any other number gives false.
      // The suspend state below is mapped in the same way.
      if( dkWorkPackage.getNotifyState() == 1){
        cmbWorkPackage.notifyState=true;
      }else{
		cmbWorkPackage.notifyState=false;
      }
      if( dkWorkPackage.getSuspendState() == 1){
        cmbWorkPackage.suspendState=true;
      }else{
		cmbWorkPackage.suspendState=false;
      }
      if( dkWorkPackage.getOwner() != null){
        cmbWorkPackage.setOwner((dkWorkPackage.getOwner()));
      }
      if( dkWorkPackage.getWorkNodeName() != null){
        cmbWorkPackage.setWorkNodeName((dkWorkPackage.getWorkNodeName()));
      }
      if( dkWorkPackage.getPidString() != null){
		cmbWorkPackage.setPidString((dkWorkPackage.getPidString()));
      }
      if( dkWorkPackage.getItemPidString() != null){
        cmbWorkPackage.setItemPidString(dkWorkPackage.getItemPidString());
	// The item gets this bean's current connection bean, so it works through the same connection
	// as the query that produced it.
	CMBItem item=new CMBItem(dkWorkPackage.getItemPidString());
        item.setConnection(connBean);
        cmbWorkPackage.setCMBItem(item);
        // Only items whose server type is ICM join a page. Items of other server types stay
        // attached to their package without a group.
        if((item.getServerType()).equals("ICM")){
          // When the current page already holds pageSize items, a new Vector is started for this
          // and later items, and items handed out earlier keep the old page. Example: with
          // pageSize 2, the third ICM item starts a second page.
          if(pageSize==cmbItemGroup.size()){
	    cmbItemGroup=new Vector(pageSize);
          }
	  cmbItemGroup.add(item);
	  // Every item on a page holds the same Vector object, so items added to that page later are
	  // visible to the earlier items too.
	  item.setItemGroup(cmbItemGroup);
       }

      }
      if( dkWorkPackage.getProcessName() != null){
        cmbWorkPackage.setProcessName((dkWorkPackage.getProcessName()));
      }
      if( dkWorkPackage.getUserLastMoved() != null){
        cmbWorkPackage.setUserLastMoved((dkWorkPackage.getUserLastMoved()));
      }
      if( dkWorkPackage.getTimeLastMoved() != null){
        cmbWorkPackage.setTimeLastMoved((dkWorkPackage.getTimeLastMoved()).toString());
      }
      if( dkWorkPackage.getNotifyTime() != null){
        cmbWorkPackage.setNotifyTime((dkWorkPackage.getNotifyTime()).toString());
      }
      if( dkWorkPackage.getResumeTime() != null){
        cmbWorkPackage.setResumeTime((dkWorkPackage.getResumeTime()).toString());
      }
      // Resume list entries and container data are converted element by element by the collection
      // helpers. Null lists leave the wrapper's fields unset.
      if( dkWorkPackage.getResumeList() != null){
	cmbWorkPackage.setResumeList(getCollectionOfCMBResumeLists(dkWorkPackage.getResumeList()));
      }
      if( dkWorkPackage.getContainerData() != null){
        cmbWorkPackage.setContainerData(getCollectionOfCMBNVPair(dkWorkPackage.getContainerData()));
      }
      cmbWorkPackage.setPriority(dkWorkPackage.getPriority());
      return(cmbWorkPackage);
    }

    /**
     * Converts a process for getProcess and getProcesses. The time limit is always copied; strings
     * and the last-changed timestamp only when non-null. The route is converted entry by entry,
     * and the extension through getProcessExtension.
     */
    private CMBProcessICM createCMBProcess( DKProcessICM dkProcess) throws DKException,Exception
    {
      CMBProcessICM cmbProcess = new CMBProcessICM();
      cmbProcess.setTimeLimit(dkProcess.getTimeLimit());

      if( dkProcess.getPidString() != null){
        cmbProcess.setPidString(dkProcess.getPidString());
      }

      if( dkProcess.getName() != null){
        cmbProcess.setName((dkProcess.getName()));
      }
      if( dkProcess.getLongDescription() != null){
        cmbProcess.setLongDescription((dkProcess.getLongDescription()));
      }
      if( dkProcess.getDescription() != null){
        cmbProcess.setDescription((dkProcess.getDescription()));
      }
      if( dkProcess.getLastChangedTime() != null){
        cmbProcess.setLastChangedTime((dkProcess.getLastChangedTime()).toString());
      }
      if( dkProcess.getACLName() != null){
        cmbProcess.setACLName((dkProcess.getACLName()));
      }
      if( dkProcess.getRoute() != null){
        cmbProcess.setRoute(getCollectionOfCMBRouteListEntries(dkProcess.getRoute()));
      }
      if( dkProcess.getExtension() != null){
        cmbProcess.setExtension(getProcessExtension(dkProcess.getExtension()));
      }
      return(cmbProcess);
    }
    /**
     * Converts a work node or business application. Time limit, overload limit and type are always
     * copied, other fields only when non-null. The collection resume list and container
     * definitions go through the matching getCollectionOf helpers, and the extension through
     * getWorkNodeExtension.
     */
    private CMBWorkNodeICM createCMBWorkNode( DKWorkNodeICM dkWorkNode) throws DKException,Exception
    {
      CMBWorkNodeICM cmbWorkNode = new CMBWorkNodeICM();
      cmbWorkNode.setTimeLimit(dkWorkNode.getTimeLimit());
      cmbWorkNode.setOverloadLimit(dkWorkNode.getOverloadLimit());

      cmbWorkNode.setType(dkWorkNode.getType());

      if( dkWorkNode.getLongDescription() != null){
        cmbWorkNode.setLongDescription(dkWorkNode.getLongDescription());
      }
      if( dkWorkNode.getActionList() != null){
        cmbWorkNode.setActionList(dkWorkNode.getActionList());
      }
      if( dkWorkNode.getPidString() != null){
        cmbWorkNode.setPidString(dkWorkNode.getPidString());
      }
      if( dkWorkNode.getName() != null){
        cmbWorkNode.setName((dkWorkNode.getName()));
      }
      if( dkWorkNode.getDescription() != null){
        cmbWorkNode.setDescription((dkWorkNode.getDescription()));
      }
      if( dkWorkNode.getACLName() != null){
        cmbWorkNode.setACLName((dkWorkNode.getACLName()));
      }
      if( dkWorkNode.getOverloadUserFunction() != null){
        cmbWorkNode.setOverloadUserFunction((dkWorkNode.getOverloadUserFunction()));
      }
      if( dkWorkNode.getOverloadUserDll() != null){
        cmbWorkNode.setOverloadUserDll((dkWorkNode.getOverloadUserDll()));
      }
      if( dkWorkNode.getEnterUserDll() != null){
        cmbWorkNode.setEnterUserDll((dkWorkNode.getEnterUserDll()));
      }
      if( dkWorkNode.getEnterUserFunction() != null){
        cmbWorkNode.setEnterUserFunction((dkWorkNode.getEnterUserFunction()));
      }
      if( dkWorkNode.getLeaveUserDll() != null){
        cmbWorkNode.setLeaveUserDll((dkWorkNode.getLeaveUserDll()));
      }
      if( dkWorkNode.getLeaveUserFunction() != null){
        cmbWorkNode.setLeaveUserFunction((dkWorkNode.getLeaveUserFunction()));
      }
      if( dkWorkNode.getCollectionResumeList() != null){
        cmbWorkNode.setCollectionResumeList(getCollectionOfCMBCollectionResumeListEntries(dkWorkNode.getCollectionResumeList()));
      }
      if( dkWorkNode.getContainerDef()!= null){
        cmbWorkNode.setContainerDef(getCollectionOfCMBWorkNodeContainerDef(dkWorkNode.getContainerDef()));
      }
      if( dkWorkNode.getExtension() != null)
      {
		  cmbWorkNode.setExtension(getWorkNodeExtension(dkWorkNode.getExtension()));
      }
      return(cmbWorkNode);
    }

    /**
     * Name and value are copied without null checks, so a null value on the server side stays null
     * in the wrapper.
     */
    private CMBNVPair createCMBNVPair( DKNVPair dkNVPair) throws DKException,Exception
    {
      CMBNVPair cmbNVPair = new CMBNVPair();

      cmbNVPair.setName((dkNVPair.getName()));
      cmbNVPair.setValue((dkNVPair.getValue()));

      return(cmbNVPair);
    }
    /**
     * The wrapper receives this bean's current connection bean. Selection order, maximum result,
     * the three selection filters and the work node names are copied without null checks, the four
     * string fields only when non-null.
     */
    private CMBWorkListICM createCMBWorkList( DKWorkListICM dkWorkList) throws DKException,Exception
    {
      CMBWorkListICM cmbWorkList = new CMBWorkListICM();
      cmbWorkList.setConnection(connBean);
      cmbWorkList.setSelectionOrder(dkWorkList.getSelectionOrder());
      cmbWorkList.setMaxResult(dkWorkList.getMaxResult());
      cmbWorkList.setSelectionFilterOnNotify(dkWorkList.getSelectionFilterOnNotify());
      cmbWorkList.setSelectionFilterOnSuspend(dkWorkList.getSelectionFilterOnSuspend());
      cmbWorkList.setSelectionFilterOnOwner(dkWorkList.getSelectionFilterOnOwner());
      cmbWorkList.setWorkNodeNames(dkWorkList.getWorkNodeNames());

      if( dkWorkList.getACLName() != null){
        cmbWorkList.setACLName((dkWorkList.getACLName()));
      }
      if( dkWorkList.getName() != null){
        cmbWorkList.setName((dkWorkList.getName()));
      }
      if( dkWorkList.getDescription() != null){
        cmbWorkList.setDescription((dkWorkList.getDescription()));
      }
      if( dkWorkList.getPidString() != null){
        cmbWorkList.setPidString((dkWorkList.getPidString()));
      }
      return(cmbWorkList);
    }
    /**
     * Converts each container variable definition of a work node, in iteration order, through
     * createCMBWorkNodeContainerDef.
     */
    private java.util.Collection getCollectionOfCMBWorkNodeContainerDef( dkCollection dkContainerDefCol) throws DKException, Exception
    {
      java.util.Collection tmpColl = new java.util.ArrayList();

      for (dkIterator iter = dkContainerDefCol.createIterator(); iter.more();)
      {
        CMBWorkNodeContainerDefICM cmbContainerDef   = createCMBWorkNodeContainerDef((DKWorkNodeContainerDefICM)iter.next());
        tmpColl.add(cmbContainerDef);
      }
      return(tmpColl);
    }
    /**
     * Converts each collection resume list entry of a work node through
     * createCMBCollectionResumeListEntry, in iteration order.
     */
    private java.util.Collection getCollectionOfCMBCollectionResumeListEntries( dkCollection dkCollectionResumeListCol) throws DKException,Exception
    {
      java.util.Collection tmpColl = new java.util.ArrayList();

      for (dkIterator iter = dkCollectionResumeListCol.createIterator(); iter.more();)
      {
        CMBCollectionResumeListEntryICM cmbCollRes   = createCMBCollectionResumeListEntry((DKCollectionResumeListEntryICM)iter.next());
        tmpColl.add(cmbCollRes);
      }

      return(tmpColl);
    }

    /**
     * The name, prompt and value strings are copied only when non-null. Length, type and the
     * read-only, required and show-to-user settings are always copied.
     */
    private CMBWorkNodeContainerDefICM createCMBWorkNodeContainerDef( DKWorkNodeContainerDefICM dkContainerDef) throws DKException,Exception
    {
      CMBWorkNodeContainerDefICM cmbContainerDef = new CMBWorkNodeContainerDefICM();

      if( dkContainerDef.getVariableName() != null){
        cmbContainerDef.setVariableName(dkContainerDef.getVariableName());
      }
      if( dkContainerDef.getVariablePrompt() != null){
        cmbContainerDef.setVariablePrompt(dkContainerDef.getVariablePrompt());
      }
      if( dkContainerDef.getVariableValue() != null){
        cmbContainerDef.setVariableValue(dkContainerDef.getVariableValue());
      }
     cmbContainerDef.setVariableLength(dkContainerDef.getVariableLength());
     cmbContainerDef.setVariableType(dkContainerDef.getVariableType());

	 cmbContainerDef.setReadOnly(dkContainerDef.getReadOnly());

     cmbContainerDef.setRequired(dkContainerDef.getRequired());

     cmbContainerDef.setShowToUser(dkContainerDef.getShowToUser());

      return(cmbContainerDef);
    }

    private CMBWorkFlowActionICM createCMBWorkFlowAction(String actionName) throws DKException, Exception
    {
      // The name is trimmed before the lookup, so " Approve " is looked up as "Approve". An
      // unknown name returns null, and all fields of a found action are copied without null
      // checks.
      DKWorkFlowActionICM dkWorkFlowAction=getDocRoutingServiceMgmtICM().retrieveWorkFlowAction(actionName.trim());

      if(dkWorkFlowAction==null)
          return( null);

      CMBWorkFlowActionICM cmbAction=new CMBWorkFlowActionICM();


      cmbAction.setUserExitDLL((dkWorkFlowAction.getWFUserExitDLL()));
      cmbAction.setUserExitFunction((dkWorkFlowAction.getWFUserExitFunction()));
      cmbAction.setAuditComment((dkWorkFlowAction.getAuditComment()));
      cmbAction.setShortcut((dkWorkFlowAction.getShortcut()));
      cmbAction.setIcon((dkWorkFlowAction.getIconData()));
      cmbAction.setPrompt((dkWorkFlowAction.getPrompt()));

       cmbAction.setUserExitClassName((dkWorkFlowAction.getWFUserExitClassName()));
        cmbAction.setName((dkWorkFlowAction.getName()));
        cmbAction.setDescription((dkWorkFlowAction.getDescription()));
        boolean predefined = dkWorkFlowAction.isPredefined();
		cmbAction.setPredefined(predefined);
      return(cmbAction);
    }
    /**
     * The folder and required item type names are copied only when non-null; the quantity needed
     * always.
     */
    private CMBCollectionResumeListEntryICM createCMBCollectionResumeListEntry( DKCollectionResumeListEntryICM dkCollectionResumeListEntry) throws DKException,Exception
    {
      CMBCollectionResumeListEntryICM cmbCollRes = new CMBCollectionResumeListEntryICM();

      if( dkCollectionResumeListEntry.getFolderItemTypeName() != null){
        cmbCollRes.setFolderItemTypeName(dkCollectionResumeListEntry.getFolderItemTypeName());
      }
      cmbCollRes.setQuantityNeeded(dkCollectionResumeListEntry.getQuantityNeeded());

      if( dkCollectionResumeListEntry.getRequiredItemTypeName() != null){
        cmbCollRes.setRequiredItemTypeName(dkCollectionResumeListEntry.getRequiredItemTypeName());
      }
      return(cmbCollRes);
    }

    private DKTimestamp getDKTimeStamp(String timeStampStr)
    {
      DKTimestamp dkTS = null;

      // Parses the string with DKTimestamp.valueOf and casts the result to DKTimestamp.
      dkTS = (DKTimestamp) DKTimestamp.valueOf(timeStampStr);

      return(dkTS);
    }

        /**
         * This method validates whether the connection is not null,
         * whether it is connected, and whether it is an ICM connection
         *
         */
    private void validateConnection() throws CMBNoConnectionException
    {
      CMBNoConnectionException connectErr=null;
	  String msg=null;
      // A null bean and a bean that reports itself disconnected fail with the same message. The
      // data store type check below runs only on a connected bean.
      if ( connBean == null || !connBean.isConnected() )
      {
  	msg=CMBWorkFlowResourceCenter.getMessageString("MID_NO_CONNECTION");

  	connectErr=new CMBNoConnectionException(msg);
      	// Listeners receive the same exception object that is then thrown to the caller.
      	errSupport.fireCMBException(connectErr);
  	throw(connectErr);
      }
      else if(!connBean.getDsType().equalsIgnoreCase("ICM"))
      {
		// The data store type comparison ignores case, so a connection typed icm passes as well as
		// ICM. Any other type is refused with its own message.
		msg=CMBWorkFlowResourceCenter.getMessageString("MID_ICM_NO_CONNECTION");

    connectErr=new CMBNoConnectionException(msg);

	errSupport.fireCMBException(connectErr);

    throw(connectErr);
      }
    }


    //Serialization support
    private void writeObject(ObjectOutputStream out) throws IOException
    {
      // Default serialization writes only the non-transient fields: the support objects, the two
      // flags and pageSize. The connection, cached services and item page are transient and are
      // not written.
      out.defaultWriteObject();

      Vector listener;
      // The listener vector is copied while this bean is locked, so the writes below work on a
      // stable snapshot without holding the lock during output.
      synchronized (this)
      {
        if (listenerVector.size() > 0)
        {
          listener = (Vector)listenerVector.clone();
        }
        else
        {
          listener = null;
        }
      }
      if (listener != null)
      {
        int size = listener.size();
        Object obj = null;
        for (int i = 0; i < size; i++)
        {
          obj = (CMBWorkListReplyListener )listener.elementAt(i);
          // Only listeners that implement Serializable are written; the others are left out of the
          // stream.
          if (obj instanceof Serializable)
          {
            out.writeObject(obj);
          }
        }
      }
      // A null object marks the end of the listener sequence in the stream.
      out.writeObject(null);

    }
    private void readObject(ObjectInputStream in) throws IOException
    {
      // Transient fields are not restored, and their initializers do not run during
      // deserialization, so both vectors are recreated here. connBean stays null, so each query
      // fails validateConnection until setConnection supplies a connection.
      listenerVector = new Vector();
      cmbItemGroup = new Vector();
      connBean = null;

      try
      {
        in.defaultReadObject();
      }
      catch(ClassNotFoundException e)
      {
        // A missing class during field reading is reported as a plain IOException, without the
        // original exception as its cause.
        throw(new IOException());
      }
    }

    //trace support
    private CMBTraceSupport logSupport = null;

    //exception support
    private CMBExceptionSupport errSupport = null;

    /**
     * Read before each trace call in this class. It is set by setTraceEnabled, by the traceEnabled
     * property event and by the forced-trace check in the constructor.
     */
    private boolean isTraceEnabled = false;
    /**
     * Updated by setConnection and by connection reply events. The query methods check
     * connBean.isConnected() rather than this field.
     */
    private boolean isConnected = false;

    //Cursor handling
    private transient Vector cmbItemGroup = new Vector();

    /**
     * Written out by writeObject and replaced with an empty vector by readObject.
     */
    private transient Vector listenerVector = new Vector();

	/**
	 * Both service objects are created lazily from connBean's datastore and set back to null when
	 * setConnection changes the connection. Being transient, they are rebuilt on first use after
	 * deserialization.
	 */
	private transient DKDocRoutingServiceMgmtICM docRoutingServiceMgmt = null;
    private transient DKDocRoutingServiceICM docRoutingService = null;
    /**
     * The connection whose datastore backs every query, and also the lock that serializes server
     * calls across beans sharing it. It is transient, so a deserialized bean needs setConnection
     * again.
     */
    private transient CMBConnection connBean = null;

    /**
     * The initial capacity of each item page, and the item count at which createCMBWorkPackage
     * starts a new page. It is 10 unless setPageSize changes it.
     */
    private int pageSize=10;

   final static private String ibmid =
      "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal " +
      " for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright " +
      "IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";

}

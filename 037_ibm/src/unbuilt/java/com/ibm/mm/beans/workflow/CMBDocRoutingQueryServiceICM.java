/*
 * Turns a datastore connection into a bean that answers document-routing workflow queries: work
 * packages in a worklist, their owners and priorities, processes, work nodes, worklists and the
 * users named in an ACL. Each public query first checks the connection with validateConnection. It
 * then calls a lazily built routing service or routing management service over the connection's
 * datastore and converts the returned DK objects into CMB beans through the private create
 * helpers. Any failure inside a query goes to the registered exception listeners and is rethrown
 * as a CMBException with code 18, and optional tracing brackets every call. A connection must be
 * supplied through setConnection or a connection reply event before the first query, and every
 * method here, public or helper, synchronizes on the instance.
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
import com.ibm.mm.sdk.common.DKProcessICM;
import com.ibm.mm.sdk.common.DKResumeListEntryICM;
import com.ibm.mm.sdk.common.DKRouteListEntryICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserMgmtICM;
import com.ibm.mm.sdk.common.DKWorkListICM;
import com.ibm.mm.sdk.common.DKWorkNodeICM;
import com.ibm.mm.sdk.common.DKWorkPackageICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Serializable bean that also listens for connection replies, so a connection bean can push
 * connect and disconnect notices to it. The connection and the listener vector are transient,
 * which means a deserialized instance has no connection until one is set again.
 */
public class CMBDocRoutingQueryServiceICM
implements java.io.Serializable, CMBConnectionReplyListener{

   /**
    * Creates both support helpers before anything else, because every query and the vetoableChange
    * path call logSupport and errSupport without a prior null check on the success path.
    */
   public CMBDocRoutingQueryServiceICM() {
      logSupport = new CMBTraceSupport(this);
      errSupport = new CMBExceptionSupport(this);

      // A process-wide forced-trace switch overrides the default of tracing off. Without it,
      // tracing stays off until setTraceEnabled or a "traceEnabled" property change turns it on.
      if (CMBTraceSupport.isForceTraceEnabled()) {
         setTraceEnabled(true);
      }

   }
   
   /**
    * Accepts null, which leaves the bean disconnected; the next query then fails in
    * validateConnection with a CMBNoConnectionException. The cached routing services are not
    * cleared here, so once built they stay bound to the datastore of the connection in place at
    * that time.
    */
   public synchronized void setConnection(CMBConnection connection) {
      connBean = connection;

      if (connBean == null) {
         isConnected = false;
      } else {
         // The flag copies the connection's state at the moment of the call; later connection
         // changes reach this bean only through onCMBConnectionReply.
         isConnected = connBean.isConnected();

      }
   }

   public CMBConnection getConnection() {
      return connBean;
   }

   /**
    * Reports the current trace switch; every trace call in the query methods is guarded by this
    * same field.
    */
   public boolean isTraceEnabled() {
      return isTraceEnabled;
   }

   /**
    * Synchronized like the queries, so a change takes effect between calls rather than in the
    * middle of a traced query.
    */
   public synchronized void setTraceEnabled(boolean enabled) {
      isTraceEnabled = enabled;
   }

   /**
    * Listeners registered here receive the error text of every failed query and every
    * CMBNoConnectionException raised by validateConnection.
    */
   public synchronized void addCMBExceptionListener(CMBExceptionListener l) {
      errSupport.addCMBExceptionListener(l);
   }
   public synchronized void removeCMBExceptionListener(CMBExceptionListener l) {
      errSupport.removeCMBExceptionListener(l);
   }
   /**
    * Trace listeners receive the enter, debug, exit and abnormal-exit events that the queries fire
    * while tracing is enabled.
    */
   public synchronized void addCMBTraceListener(CMBTraceListener l) {
      logSupport.addCMBTraceListener(l);
   }

   public synchronized void removeCMBTraceListener(CMBTraceListener l) {
      logSupport.removeCMBTraceListener(l);
   }

   /**
    * Handles only two cases. A null property name is vetoed, and "traceEnabled" switches tracing;
    * any other property name is accepted silently with no change.
    */
   public synchronized void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {

      String propertyName = evt.getPropertyName();

      // A null name is rejected: the veto message is traced if tracing is on, then thrown, so the
      // caller's property change does not proceed.
      if (propertyName == null) {


         String errString = CMBWorkFlowResourceCenter.getMessageString("MID_UNKNOWN_PROP");
         if (isTraceEnabled) {
            logSupport.fireCMBTrace(6002,
                  "\nCMBDocRoutingQueryServiceICM:vetoableChange()... - " + errString);
         }

         throw new PropertyVetoException(errString, evt);

      } else if (propertyName.equals("traceEnabled")) {
         // The new value must be a Boolean; a null or other type would fail the unboxing cast
         // rather than be vetoed.
         setTraceEnabled(((Boolean) evt.getNewValue()).booleanValue());
         return;
      }
   }
   
   /**
    * Returns the next work package for the worklist and owner as a CMBWorkPackageICM, or null when
    * the service returns none. validateConnection runs before the try block, so a missing
    * connection surfaces as CMBNoConnectionException rather than being wrapped with code 18.
    */
   public synchronized CMBWorkPackageICM getNextWorkPackage(String worklistName, String owner) throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getNextWorkPackage, worklistName:" + worklistName + " owner " +owner);
   }


      DKWorkPackageICM ps = null;
      CMBWorkPackageICM cmbWorkPackage = null;
      validateConnection();

      try {
         // The routing service is built on first use from connBean's datastore and reused by later
         // calls; see getDocRoutingServiceICM.
         ps = getDocRoutingServiceICM().getNextWorkPackage(worklistName, owner);
         
         if (ps != null){
            // The conversion may add the package's item to the shared cmbItemGroup vector, which
            // this method does not reset, so the item joins whatever group the last
            // getWorkPackages call started.
            cmbWorkPackage = createCMBWorkPackage(ps);
         }

         if(isTraceEnabled)
         {
            logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getNextWorkPackage()" , "worklistName " + worklistName + " owner: " + owner);
            logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getNextWorkPackage()... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

         }

      
      } catch (Exception e) {

         CMBException exception;
            // Every query builds its error text the same way: the localized server-error message,
            // a colon, then the caught exception's toString. For example, an exception whose
            // toString is "E1" yields "<server-error text>:E1".
            String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
            // Listeners are told before tracing and before the throw, so they hear of the failure
            // even when the caller swallows the exception.
            errSupport.fireCMBException(errorMsg);
            if(isTraceEnabled)     {
               // Recreates the trace helper if it is null, so the abnormal-exit trace cannot
               // itself throw and hide the original failure.
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
               logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getNextWorkPackage" , errorMsg );
            }
           // Code 18 is used by every query in this class for server-side failures; the caught
           // exception is kept as the cause.
           exception=new CMBException(errorMsg,18, e);
            throw exception;
         
      }
      // The exit trace is reached only on success; failures leave through the abnormal-exit trace
      // in the catch block instead.
      if(isTraceEnabled) {
         logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getNextWorkPackage");
      }
      return cmbWorkPackage;

      

   }

   
   /**
    * Looks up the owner of one work package by its pid string and returns the service's answer
    * unchanged, which may be null.
    */
   public synchronized String getWorkPackageOwner(String workPackagePid) throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkPackageOwner, workpackagePID:" + workPackagePid);
   }

      String workPackageOwner =null;
      validateConnection();

      try {
         // Uses the same cached routing service as the other work package queries, so only the
         // first call pays the cost of building it.
         workPackageOwner = getDocRoutingServiceICM().getWorkPackageOwner(workPackagePid);
         if(isTraceEnabled)
         {
            logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkPackageOwner()" , "workpackagePID " + workPackagePid);
            logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getWorkPackageOwner()... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

         }
      } catch (Exception e) {

         CMBException exception;
            String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
            errSupport.fireCMBException(errorMsg);
            if(isTraceEnabled)     {
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
               logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkPackageOwner" , errorMsg );
            }
           exception=new CMBException(errorMsg,18, e);
            throw exception;
         
      }
      if(isTraceEnabled) {
         logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkPackageOwner");
      }

      return workPackageOwner;

      

   }

   /**
    * Retrieves one work package by pid. The boolean is passed straight to retrieveWorkPackage, and
    * the trace labels it "checkOut". Returns null when the service finds nothing.
    */
   public synchronized CMBWorkPackageICM getWorkPackage(String workPackagePid, boolean suspendWP) throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkPackage, workpackagePID:" + workPackagePid + " checkOut " + suspendWP);
   }

      DKWorkPackageICM  workPackage = null;
      CMBWorkPackageICM cmbWorkPackage = null;
      validateConnection();
      try {
         // Any side effect of suspendWP happens on the server before conversion, so a failure in
         // createCMBWorkPackage afterward does not undo it.
         workPackage = getDocRoutingServiceICM().retrieveWorkPackage(workPackagePid, suspendWP);
         if (workPackage != null){
            cmbWorkPackage = createCMBWorkPackage(workPackage);
         }
         if(isTraceEnabled)
         {
            logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkPackage()" , "workpackagePID " + workPackagePid + " checkOut " + suspendWP);
            logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getWorkPackage()... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

         }
      }
      catch (Exception e) {

         CMBException exception;
            String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
            errSupport.fireCMBException(errorMsg);
            if(isTraceEnabled)     {
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
               logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkPackage" , errorMsg );
            }
           exception=new CMBException(errorMsg,18, e);
            throw exception;
         
      }
      if(isTraceEnabled) {
         logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkPackage");
      }


      return cmbWorkPackage;
   }

   /**
    * Lists all work packages for the worklist and owner as a list of CMBWorkPackageICM. An empty
    * result gives an empty list, never null.
    */
   public synchronized Collection getWorkPackages(String worklistName, String owner) throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkPackages, worklistName: " + worklistName+"owner: "+owner);
   }

      validateConnection();
      dkCollection dkwps;
      dkIterator iter;
      ArrayList cmbwps= new ArrayList();

      // Starts a fresh item group for this listing. Each converted package's ICM item is appended
      // to it and given a reference to it, so the items of one call share one group. The reset
      // happens after validateConnection succeeds, so a missing connection leaves the previous
      // group untouched.
      cmbItemGroup = new java.util.Vector();

      try {
         dkwps = getDocRoutingServiceICM().listWorkPackages(worklistName, owner);
         // A null collection from the service is replaced with an empty one, so the loop runs zero
         // times and an empty list is returned.
         if (dkwps == null)
            dkwps = new DKSequentialCollection();
         iter = dkwps.createIterator();

         // Each element is cast to DKWorkPackageICM; an element of another type raises a
         // ClassCastException, which the catch wraps with code 18.
         while(iter.more()) {
             cmbwps.add(createCMBWorkPackage((DKWorkPackageICM)iter.next()));  
         }
         if(isTraceEnabled) {
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
               logSupport.fireCMBTrace(6002, "\nCMBWorkFlowQueryService:getWorkPackages()... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));      
         }

      } catch (Exception e) {

         CMBException exception;
            String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
            errSupport.fireCMBException(errorMsg);
            if(isTraceEnabled)     {
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
               logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkPackages" , errorMsg );
            }
           exception=new CMBException(errorMsg,18, e);
            throw exception;
         
      }
      if(isTraceEnabled) {
         logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkPackages");
      }
         
      // Returned as a Collection but built as an ArrayList, in the order the service's iterator
      // yields the packages.
      return cmbwps;
   }

   /**
    * Returns only the pid strings for the worklist and owner. Unlike getWorkPackages, no
    * conversion takes place and cmbItemGroup is not touched, and a null array from the service is
    * returned as null.
    */
   public synchronized String[] getWorkPackagePidStrings(String worklistName, String owner) throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStrings, worklistName: " + worklistName+"owner: "+owner);
   }

       validateConnection();
       String[]  pidStringCollection = null;
      try {
            pidStringCollection = getDocRoutingServiceICM().listWorkPackagePidStrings(worklistName, owner);
            if(isTraceEnabled)
            {
               logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStrings,worklistName" , "listWorkPackagePidStrings successfull");
               logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getWorkPackagePidStrings... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

            }
      }
      catch (Exception e) {

         CMBException exception;
            String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
            errSupport.fireCMBException(errorMsg);
            if(isTraceEnabled)     {
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
               logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStrings" , errorMsg );
            }
           exception=new CMBException(errorMsg,18, e);
            throw exception;
         
      }
      if(isTraceEnabled) {
         logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStrings");
      }
      return pidStringCollection;
   }

   /**
    * Collects user names from the ACL entries of the named ACL, using the datastore's
    * administration objects rather than the routing services.
    */
   public synchronized Collection getUsers(String aclName) throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getUser, aclName: " + aclName);
   }

       validateConnection();
       Collection userList = new ArrayList();
      try {
            // The admin object comes from the connection's datastore definition; the casts assume
            // an ICM-type datastore, which validateConnection has already required.
            DKDatastoreAdminICM admin = 
                (DKDatastoreAdminICM)connBean.getDatastore().datastoreDef().datastoreAdmin();
            DKUserMgmtICM userMgmt = (DKUserMgmtICM)admin.userManagement();
            // A null ACL collection is replaced with an empty one below, so an unknown or empty
            // ACL yields an empty list.
            dkCollection aclColl = ((DKAuthorizationMgmtICM)admin.authorizationMgmt()).listACLData(aclName);   
        
         if(aclColl == null) 
            aclColl = new DKSequentialCollection();

         dkIterator iter = aclColl.createIterator();
         
         // Names are appended in iteration order with no de-duplication, so a name listed twice in
         // the ACL appears twice in the result.
         while(iter.more()){
             DKACLData aclData = (DKACLData)iter.next();
             String patronName = aclData.getUserGroupName();
             short patronType = aclData.getPatronType();
             // A patron type of 0 marks an entry whose user or group name is added directly to the
             // result.
             if(patronType == 0){
                 userList.add(patronName);  
             } else if (patronType == 0) {
                 
                 userMgmt.listUsersInGroup(patronName);
                 dkIterator userIter = aclColl.createIterator();
                 while(userIter.more()){
                   userList.add(((DKUserDefICM)userIter.next()).getName());
                 }
                 
             }
         }  

            if(isTraceEnabled)
            {
               logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getUsers,itemID" , "DKDocRoutingServiceICM.listWorkPackagePidStringsWithItem successfull");
               logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getUsers... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

            }
      }
      catch (Exception e) {

         CMBException exception;
            String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
            errSupport.fireCMBException(errorMsg);
            if(isTraceEnabled)     {
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
               logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getUsers" , errorMsg );
            }
           exception=new CMBException(errorMsg,18, e);
            throw exception;
         
      }
      if(isTraceEnabled) {
         logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getUsers");
      }
      return userList;
   }
   /**
    * Lists pid strings of the work packages that contain the given item id. The array from the
    * service is returned unchanged and may be null.
    */
   public synchronized String[] getWorkPackagePidStringsWithItem(String itemID) throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStringsWithItem, itemID: " + itemID);
   }

       validateConnection();
       String[]  pidStringCollection = null;
      try {
            pidStringCollection = getDocRoutingServiceICM().listWorkPackagePidStringsWithItem(itemID);
            if(isTraceEnabled)
            {
               logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStringsWithItem,itemID" , "DKDocRoutingServiceICM.listWorkPackagePidStringsWithItem successfull");
               logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getWorkPackagePidStringsWithItem... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

            }
      }
      catch (Exception  e)
      {

         CMBException exception;
            String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
            errSupport.fireCMBException(errorMsg);
            if(isTraceEnabled)     {
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
               logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStringsWithItem" , errorMsg );
            }
           exception=new CMBException(errorMsg,18, e);
            throw exception;
         
      }
      if(isTraceEnabled) {
         logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkPackagePidStringsWithItem");
      }
      return pidStringCollection;
   }


   /**
    * Retrieves one process definition by name through the routing management service and converts
    * it, including its route entries. Returns null if the service returns null.
    */
   public synchronized CMBProcessICM getProcess(String processName) throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getProcess, process name:" + processName);
   }

      DKProcessICM process = null;
      CMBProcessICM cmbProcess = null;
      validateConnection();
      try {
            // Process, work node and worklist lookups go through the management service, which is
            // cached separately from the routing service used for work packages.
            process = getDocRoutingServiceMgmtICM().retrieveProcess(processName);
            if (process != null){
               cmbProcess = createCMBProcess(process);
            }
            if(isTraceEnabled)
            {
               logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getProcess()" , "process name:" + processName +" DocRoutingServiceMgmtICM().retrieveProcess successfull");
               logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getProcess()... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

            }
      }
      catch (Exception e) {

         CMBException exception;
            String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
            errSupport.fireCMBException(errorMsg);
            if(isTraceEnabled)     {
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
               logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getProcess" , errorMsg );
            }
           exception=new CMBException(errorMsg,18, e);
            throw exception;
         
      }
      if(isTraceEnabled) {
         logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getProcess");
      }

      return cmbProcess;

   }

   /**
    * Returns the count the routing service reports for the worklist and owner. The local starts at
    * 0, but on failure an exception is thrown, so 0 is never returned in place of an error.
    */
   public synchronized int getCount(String worklistName, String owner) throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getCount, worklistName:" + worklistName + " owner: "+ owner);
   }

      int count = 0;
      validateConnection();

      try {
         // The count is passed through unchanged; this class does not cap it at the worklist's
         // maxResult.
         count = getDocRoutingServiceICM().getCount(worklistName, owner);
         if(isTraceEnabled)
         {
            logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getCount()" , "worklistName " + worklistName + " owner: " + owner);
            logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getCount()... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

         }
      } catch (Exception e) {

         CMBException exception;
            String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
            errSupport.fireCMBException(errorMsg);
            if(isTraceEnabled)     {
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
               logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getCount" , errorMsg );
            }
           exception=new CMBException(errorMsg,18, e);
            throw exception;
         
      }
      if(isTraceEnabled) {
         logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getCount");
      }

      return count;
   }


   /**
    * Returns the priority of one work package. The local is named count but holds the priority
    * value from getWorkPackagePriority.
    */
   public synchronized int getWorkPackagePriority(String workPackagePid) throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkPackagePriority, workpackagePID:" + workPackagePid);
   }

      int count = 0;
      validateConnection();
     
      try {
         count = getDocRoutingServiceICM().getWorkPackagePriority(workPackagePid);

         if(isTraceEnabled)
         {
            logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkPackagePriority()" , "workpackagePID " + workPackagePid );
            logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getWorkPackagePriority()... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

         }
      } catch (Exception e) {

         CMBException exception;
            String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
            errSupport.fireCMBException(errorMsg);
            if(isTraceEnabled)     {
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
               logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkPackagePriority" , errorMsg );
            }
           exception=new CMBException(errorMsg,18, e);
            throw exception;
         
      }
      if(isTraceEnabled) {
         logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkPackagePriority");
      }

      return count;
   }

   /**
    * Retrieves one work node by name and converts it, including its collection resume list.
    * Returns null when the management service returns null.
    */
   public synchronized CMBWorkNodeICM getWorkNode(String workNodeName) throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkNode(workNodeName), worknode name:" + workNodeName);
   }

    DKWorkNodeICM worknode = null;
    CMBWorkNodeICM cmbWorknode = null;
    validateConnection();
    try {
        worknode = getDocRoutingServiceMgmtICM().retrieveWorkNode(workNodeName);
        if (worknode != null){
          cmbWorknode = createCMBWorkNode(worknode);
        }

        if(isTraceEnabled)
        {
            logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkNode(workNodeName)" , "worknode name:" + workNodeName);
            logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getWorkNode(workNodeName)... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

        }

    }
    catch (Exception  e)
    {

        CMBException exception;
        String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
        errSupport.fireCMBException(errorMsg);
        if(isTraceEnabled) {
			if(logSupport==null)
    			logSupport = new CMBTraceSupport(this);
            logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkNode(workNodeName)" , errorMsg );
        }
        exception=new CMBException(errorMsg,18, e);
        throw exception;

    }
    if(isTraceEnabled) {
        logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkNode(workNodeName)");
    }

    return cmbWorknode;

   }

   /**
    * Lists work node names; the array comes straight from the management service and may be null.
    */
   public synchronized String[] getWorkNodeNames() throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkNodeNames");
   }


    String[] responseCollection = null;

    validateConnection();
    try {
        responseCollection = getDocRoutingServiceMgmtICM().listWorkNodeNames();
        if(isTraceEnabled)
        {
            logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkNodeNames" , "DKDocRoutingServiceMgmtICM().listWorkNodeNames() successfull ");
      logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getWorkNodeNames... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

        }
    }
    catch (Exception e)   {

        CMBException exception;
        String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
        errSupport.fireCMBException(errorMsg);
        if(isTraceEnabled)   {
	    if(logSupport==null)
		logSupport = new CMBTraceSupport(this);
	    logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkNodeNames" , errorMsg );
	}
        exception=new CMBException(errorMsg,18, e);
        throw exception;
    }
    if(isTraceEnabled) {
    	logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkNodeNames");
    }

      return responseCollection;

   }
   /**
    * Lists every process as a CMBProcessICM. A null collection is treated as empty, so the result
    * is never null.
    */
   public synchronized Collection getProcesses() throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getProcesses");
   }

      validateConnection();
      dkCollection dkwps;
      dkIterator iter;
      ArrayList cmbwps= new ArrayList();

      try {
            // Each process is converted with createCMBProcess, which also converts its route
            // entries, so one call may walk nested collections.
            dkwps = getDocRoutingServiceMgmtICM().listProcesses();
            if (dkwps == null)
                dkwps = new DKSequentialCollection();
            iter = dkwps.createIterator();

            while(iter.more()) {
                     cmbwps.add(createCMBProcess((DKProcessICM)iter.next()));
            }
            if(isTraceEnabled) {
                  if(logSupport==null)
                     logSupport = new CMBTraceSupport(this);
                  logSupport.fireCMBTrace(6002, "\nCMBWorkFlowQueryService:getProcesses()... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));      
            }

      } catch (Exception e) {

         CMBException exception;
            String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
            errSupport.fireCMBException(errorMsg);
            if(isTraceEnabled)     {
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
               logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getProcesses" , errorMsg );
            }
           exception=new CMBException(errorMsg,18, e);
            throw exception;
         
      }
      if(isTraceEnabled) {
         logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getProcesses");
      }
         
      return cmbwps;
   }


   /**
    * Lists every work node as a CMBWorkNodeICM. A null collection from the service gives an empty
    * list.
    */
   public synchronized Collection getWorkNodes() throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkNodes");
   }

	validateConnection();
	dkCollection respCol;
	ArrayList workNodes = new ArrayList();

	try {
	      respCol = getDocRoutingServiceMgmtICM().listWorkNodes();
	      if(respCol==null)
		respCol= new DKSequentialCollection();
	     	
	      dkIterator iter = respCol.createIterator();
	      while (iter.more()){
	        workNodes.add(createCMBWorkNode((DKWorkNodeICM)iter.next()));
	      }
	      if(isTraceEnabled) {
		      if(logSupport==null)
				logSupport = new CMBTraceSupport(this);
		      logSupport.fireCMBTrace(6002, "\nCMBWorkFlowQueryService:getWorkNodes()... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));      
	     }

      }
		catch (Exception e) {
		 CMBException exception;
 
			String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
			errSupport.fireCMBException(errorMsg);
			if(isTraceEnabled) 	{
			    if(logSupport==null)
					logSupport = new CMBTraceSupport(this);
				// Unlike the other queries, the abnormal-exit trace here carries only the caught
				// exception's message rather than the full error text, while listeners and the
				// thrown exception still receive the full text.
				logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkNodes" , e.getMessage());
			}
			exception=new CMBException(errorMsg,18, e);
			throw exception;
		
	}
	if(isTraceEnabled) {
		logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkNodes");
	}
	   return workNodes;
	}


   /**
    * Lists every worklist as a CMBWorkListICM. Each converted worklist is handed this bean's
    * current connection.
    */
   public synchronized Collection getWorkLists() throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkLists");
   }

	validateConnection();
	dkCollection respCol;
	ArrayList workLists = new ArrayList();

	try {
	      // A null result is swapped for an empty collection so the iterator loop below is always
	      // safe to run.
	      respCol = getDocRoutingServiceMgmtICM().listWorkLists();
	      if(respCol==null)
		respCol= new DKSequentialCollection();
	     	
	      dkIterator iter = respCol.createIterator();
	      while (iter.more()){
	        workLists.add(createCMBWorkList((DKWorkListICM)iter.next()));
	      }
	      if(isTraceEnabled) {
		      if(logSupport==null)
				logSupport = new CMBTraceSupport(this);
		      logSupport.fireCMBTrace(6002, "\nCMBWorkFlowQueryService:getWorkLists()... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));      
	     }

		}
		catch (Exception e) {
				 CMBException exception;
					String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
					errSupport.fireCMBException(errorMsg);
					if(isTraceEnabled) 	{
				    if(logSupport==null)
					logSupport = new CMBTraceSupport(this);
					logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkLists" , errorMsg );
					}
					exception=new CMBException(errorMsg,18, e);
					throw exception;
				
		   }
	if(isTraceEnabled) {
		logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkLists");
	}

	return workLists;
	}



   /**
    * Retrieves one worklist definition by name and converts it. Returns null when the management
    * service has none.
    */
   public synchronized CMBWorkListICM getWorkList(String worklistName) throws CMBException {
   if(isTraceEnabled) {
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkList, worklistName:" + worklistName);
   }

    DKWorkListICM worklist = null;
    CMBWorkListICM cmbWorkList = null;
    validateConnection();
    try {
        worklist = getDocRoutingServiceMgmtICM().retrieveWorkList(worklistName);
        if (worklist != null){
            cmbWorkList = createCMBWorkList(worklist);
        }
        if(isTraceEnabled)
        {
           logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkList()" , "worklistName " + worklistName + " DKDocRoutingServiceMgmtICM().retrieveWorkList successfull ");
           logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getWorkList()... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

        }
   }
    catch (Exception e)  {

        CMBException exception;
        String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
        errSupport.fireCMBException(errorMsg);
        if(isTraceEnabled)    {
	    if(logSupport==null)
		logSupport = new CMBTraceSupport(this);
	    logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkList" , errorMsg );
	}
        exception=new CMBException(errorMsg,18, e);
        throw exception;
    }
    if(isTraceEnabled) {
    	logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkList");
    }

    return cmbWorkList;

    }
    
	/**
	 * Lists worklist names; the array is returned as the management service gives it, null
	 * included.
	 */
	public synchronized String[] getWorkListNames() throws CMBException {
	if(isTraceEnabled) {
		logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getWorkListNames");
	}

	String[] responseCollection = null;
	validateConnection();
	try {
	    responseCollection = getDocRoutingServiceMgmtICM().listWorkListNames();
	    if(isTraceEnabled)
	    {
	       logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getWorkListNames" , " DKDocRoutingServiceMgmtICM().listWorkListNames successfull");
		   logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getWorkListNames... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

	    }
	}
	catch (Exception e)  {

	  CMBException exception;
 
            String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
            errSupport.fireCMBException(errorMsg);
            if(isTraceEnabled) {
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
               logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getWorkListNames" , errorMsg );
	    }
          exception=new CMBException(errorMsg,18, e); 
	    throw exception;
		
	}
	if(isTraceEnabled) {
		logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getWorkListNames");
	}
	return responseCollection;

	}

	/**
	 * Lists process names without converting any process objects, so it is cheaper than
	 * getProcesses when only names are needed.
	 */
	public synchronized String[] getProcessNames() throws CMBException {
	if(isTraceEnabled) {
		logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getProcessNames");
	}

	String[] responseCollection = null;
	validateConnection();
	try {
	      responseCollection = getDocRoutingServiceMgmtICM().listProcessNames();
	      if(isTraceEnabled)
	      {
	         logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getProcessNames... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

	      }
	}
	catch (Exception e)  {
	  CMBException exception;
 
            String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
            errSupport.fireCMBException(errorMsg);
            if(isTraceEnabled){
               if(logSupport==null)
                  logSupport = new CMBTraceSupport(this);
            logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getProcessNames" , errorMsg );
	   }
          exception=new CMBException(errorMsg,18, e); 
	    throw exception;
		
	}
	if(isTraceEnabled) {
	    logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getProcessNames");
	}

	return responseCollection;

	   }
   /**
    * Returns only the pid string of the next work package for the worklist and owner, with no
    * conversion and no change to cmbItemGroup.
    */
   public synchronized String getNextWorkPackagePidString(String worklistName, String owner) throws CMBException 
   {

   if(isTraceEnabled){
      logSupport.fireCMBTraceEnter("CMBDocRoutingDataQueryServiceICM.getNextWorkPackagePidString, worklistName:" + worklistName + " owner: " +owner);
   }


    String ps = null;
    validateConnection();

    try {
            ps = getDocRoutingServiceICM().getNextWorkPackagePidString(worklistName, owner);
            if(isTraceEnabled)
            {
               logSupport.fireCMBTraceDebug("CMBDocRoutingDataQueryServiceICM.getNextWorkPackagePidString()" , "worklistName " + worklistName + " owner: " + owner);
               logSupport.fireCMBTrace(6002, "\nCMBDocRoutingDataQueryServiceICM:getNextWorkPackagePidString()... " + CMBWorkFlowResourceCenter.getMessageString("MID_SUCCEEDED"));

            }
    }
    catch (Exception e){

        CMBException exception;
        String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_SERVER_ERROR") + ":" + e.toString();
        errSupport.fireCMBException(errorMsg);
        if(isTraceEnabled) {
			if(logSupport==null)
    			logSupport = new CMBTraceSupport(this);
            logSupport.fireCMBTraceExitAbnormal("CMBDocRoutingDataQueryServiceICM.getNextWorkPackagePidString" , errorMsg );
        }
        exception=new CMBException(errorMsg,18, e);
        throw exception;

    }
    if(isTraceEnabled) {
        logSupport.fireCMBTraceExit("CMBDocRoutingDataQueryServiceICM.getNextWorkPackagePidString");
    }

    return ps;

    }
    /**
     * Keeps isConnected in step with connection replies. Failed replies are ignored, apart from a
     * trace, and the event id selects connect or disconnect handling.
     */
    public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent evt){

        // status 2: the connection request failed
        if(evt.getStatus() == 2){
            if (isTraceEnabled) {
               logSupport.fireCMBTrace(6002, "\nCMBDocRoutingQueryServiceICM:onCMBConnectionReply()... " +
                     "\nstatus = CMB_STATUS_FAILED");
            }

            return;
        }
        // The event id is read only after the status check, so a failed reply never changes
        // isConnected or the connection.
        int type = evt.getID();
        if (isTraceEnabled) {
            logSupport.fireCMBTrace(6002, "\nCMBDocRoutingQueryServiceICM:onCMBConnectionReply()... - " +
                  "\nevent type = "+type);
        }
    // On id 1201, the event source becomes the connection if it is a CMBConnection, and
    // isConnected is then set true whatever the source type was.
    if(type ==1201){
        Object obj = evt.getSource();
        if (obj instanceof CMBConnection) {
           setConnection( (CMBConnection) obj);
        }
        // This overrides the value setConnection just copied from the connection, so the flag
        // reads true after any 1201 event that gets past the failed-status check.
        isConnected = true;

    }
        // Ids 1202 and 1203 both clear the flag but keep connBean. validateConnection asks
        // connBean directly rather than reading this flag.
        if (type==1202) {
            isConnected = false;
        }
        if (type==1203) {
            isConnected = false;
        }

    }

    /**
     * Builds the routing service once, from the datastore of the connection present at first use,
     * and returns the cached instance afterward. Callers run validateConnection first, so connBean
     * is non-null on the first build.
     */
    private synchronized DKDocRoutingServiceICM getDocRoutingServiceICM() throws DKException, Exception {

        if(docRoutingService == null)
        {
            docRoutingService = new DKDocRoutingServiceICM(connBean.getDatastore());
        }
        return docRoutingService;

    }

    /**
     * Same lazy pattern as getDocRoutingServiceICM, but for the management service that serves
     * process, work node and worklist lookups.
     */
    private synchronized DKDocRoutingServiceMgmtICM getDocRoutingServiceMgmtICM() {

        if(docRoutingServiceMgmt == null)
        {
        docRoutingServiceMgmt = new DKDocRoutingServiceMgmtICM(connBean.getDatastore());
        }
        return docRoutingServiceMgmt;

    }

    /**
     * Converts a resume-list collection into a list of CMBResumeListEntryICM in iteration order.
     * The caller guarantees the collection is non-null.
     */
    private synchronized Collection getCollectionOfCMBResumeLists(dkCollection dkCollection)
    throws DKException, Exception {

        ArrayList arrayOfCMBResumeLists;
        dkIterator iter;

        arrayOfCMBResumeLists = new ArrayList();
        iter = dkCollection.createIterator();

        while(iter.more()) {

            arrayOfCMBResumeLists.add(createCMBResumeList((DKResumeListEntryICM)iter.next()));
        }
        return arrayOfCMBResumeLists;
    }

    /**
     * Copies one route entry. The selection is always copied, while from and to are copied only
     * when non-null, so a null side keeps the new bean's default.
     */
    private synchronized CMBRouteListEntryICM createCMBRouteListEntry(DKRouteListEntryICM dkRouteListEntryICM)
    throws DKException, Exception {

        CMBRouteListEntryICM cmbRouteListEntryICM = new CMBRouteListEntryICM();
        cmbRouteListEntryICM.setSelection(dkRouteListEntryICM.getSelection());
        if(dkRouteListEntryICM.getFrom() != null)
           cmbRouteListEntryICM.setFrom(dkRouteListEntryICM.getFrom());
        if(dkRouteListEntryICM.getTo() != null)
           cmbRouteListEntryICM.setTo(dkRouteListEntryICM.getTo());
        return cmbRouteListEntryICM;
    }

    /**
     * Converts each route entry in order. It expects a non-null collection, which createCMBProcess
     * checks before calling.
     */
    private synchronized Collection getCollectionOfCMBRouteListEntries(dkCollection dkRouteListEntries)
    throws DKException, Exception {

        ArrayList cmbRouteListEntries = new ArrayList();
        dkIterator iter = dkRouteListEntries.createIterator();

        while(iter.more()) {

           CMBRouteListEntryICM cmbRouteListEntry = createCMBRouteListEntry((DKRouteListEntryICM)iter.next());
           cmbRouteListEntries.add(cmbRouteListEntry);
        }
        return cmbRouteListEntries;
    }
    /**
     * Copies the quantity needed and, when present, the required item type name into a new resume
     * list entry.
     */
    private synchronized CMBResumeListEntryICM createCMBResumeList(DKResumeListEntryICM dkResumeListEntryICM)
    throws DKException, Exception {

        CMBResumeListEntryICM cmbResumeListEntryICM = new CMBResumeListEntryICM();
        cmbResumeListEntryICM.setQuantityNeeded(dkResumeListEntryICM.getQuantityNeeded());
        if(dkResumeListEntryICM.getRequiredItemTypeName() != null)
            cmbResumeListEntryICM.setRequiredItemTypeName(dkResumeListEntryICM.getRequiredItemTypeName());
        return cmbResumeListEntryICM;
    }

    /**
     * Builds a CMBWorkPackageICM from a DK work package. Flags are converted to booleans, nullable
     * fields are copied only when non-null, times become strings, and the package's item is
     * wrapped in a CMBItem tied to this connection.
     */
    private synchronized CMBWorkPackageICM createCMBWorkPackage(DKWorkPackageICM dkWorkPackageICM)
    throws DKException, Exception {

        CMBWorkPackageICM cmbWorkPackageICM = new CMBWorkPackageICM();
        cmbWorkPackageICM.setInstance(dkWorkPackageICM.getInstance());

        // A notify state of exactly 1 becomes true; any other value, such as 0 or 2, becomes
        // false. The suspend state below follows the same rule.
        if(dkWorkPackageICM.getNotifyState() == 1)
        {
            cmbWorkPackageICM.notifyState = true;
        }
        else
        {
            cmbWorkPackageICM.notifyState = false;
        }

        if(dkWorkPackageICM.getSuspendState() == 1)
        {
            cmbWorkPackageICM.suspendState = true;
        }
        else
        {
            cmbWorkPackageICM.suspendState = false;
        }

        if(dkWorkPackageICM.getOwner() != null)
            cmbWorkPackageICM.setOwner(dkWorkPackageICM.getOwner());

        if(dkWorkPackageICM.getWorkNodeName() != null)
            cmbWorkPackageICM.setWorkNodeName(dkWorkPackageICM.getWorkNodeName());

        if(dkWorkPackageICM.getPidString() != null)
            cmbWorkPackageICM.setPidString(dkWorkPackageICM.getPidString());

        // With no item pid, the package gets no item pid string and no CMBItem, and the item group
        // is left alone.
        if(dkWorkPackageICM.getItemPidString() != null){
            cmbWorkPackageICM.setItemPidString(dkWorkPackageICM.getItemPidString());
            // The item is created from its pid and given this bean's current connection, so it
            // uses the same datastore session as the query that produced it.
            CMBItem cmbItem = new CMBItem(dkWorkPackageICM.getItemPidString());
            cmbItem.setConnection(connBean);
            cmbWorkPackageICM.setCMBItem(cmbItem);
            // Only items whose server type is "ICM" are added to the shared item group and given a
            // reference to it; other items stay ungrouped.
            if(cmbItem.getServerType().equals("ICM")) {
               cmbItemGroup.add(cmbItem);
               cmbItem.setItemGroup(cmbItemGroup);
            }
        }

        if(dkWorkPackageICM.getProcessName() != null)
            cmbWorkPackageICM.setProcessName(dkWorkPackageICM.getProcessName());

        if(dkWorkPackageICM.getUserLastMoved() != null)
            cmbWorkPackageICM.setUserLastMoved(dkWorkPackageICM.getUserLastMoved());

        // The time fields are stored as the toString form of the DK value, so their format is
        // whatever that type's toString produces.
        if(dkWorkPackageICM.getTimeLastMoved() != null)
            cmbWorkPackageICM.setTimeLastMoved(dkWorkPackageICM.getTimeLastMoved().toString());

        if(dkWorkPackageICM.getNotifyTime() != null)
            cmbWorkPackageICM.setNotifyTime(dkWorkPackageICM.getNotifyTime().toString());

        if(dkWorkPackageICM.getResumeTime() != null)
            cmbWorkPackageICM.setResumeTime(dkWorkPackageICM.getResumeTime().toString());

        // The resume list is converted into CMB entries only when the DK package has one;
        // otherwise the bean's resume list stays at its default.
        if(dkWorkPackageICM.getResumeList() != null)
            cmbWorkPackageICM.setResumeList(getCollectionOfCMBResumeLists(dkWorkPackageICM.getResumeList()));

        // Priority is copied as-is with no null check, since it is a value the DK package always
        // returns.
        cmbWorkPackageICM.setPriority(dkWorkPackageICM.getPriority());

        return cmbWorkPackageICM;
    }


    /**
     * Builds a CMBProcessICM, copying pid, name, description and ACL name when present, and
     * converting the route collection into CMB route entries.
     */
    private synchronized CMBProcessICM createCMBProcess(DKProcessICM dkProcessICM)
    throws DKException, Exception {

        CMBProcessICM cmbProcessICM = new CMBProcessICM();
        if(dkProcessICM.getPidString() != null)
            cmbProcessICM.setPidString(dkProcessICM.getPidString());

        if(dkProcessICM.getName() != null)
            cmbProcessICM.setName(dkProcessICM.getName());

        if(dkProcessICM.getDescription() != null)
            cmbProcessICM.setDescription(dkProcessICM.getDescription());

        if(dkProcessICM.getDescription() != null)
            cmbProcessICM.setDescription(dkProcessICM.getDescription());

        if(dkProcessICM.getACLName() != null)
            cmbProcessICM.setACLName(dkProcessICM.getACLName());

        // The route is converted only when present; a process without a route keeps the bean's
        // default route value.
        if(dkProcessICM.getRoute() != null)
            cmbProcessICM.setRoute(getCollectionOfCMBRouteListEntries(dkProcessICM.getRoute()));

            return cmbProcessICM;
    }

  /**
   * Builds a CMBWorkNodeICM. The numeric limits and type are always copied, the string fields only
   * when non-null, and the collection resume list is converted when present.
   */
  private synchronized CMBWorkNodeICM createCMBWorkNode(DKWorkNodeICM dkWorkNodeICM)
  throws DKException, Exception {

    CMBWorkNodeICM cmbWorkNodeICM = new CMBWorkNodeICM();
    // Time limit, overload limit and type are copied with no null check, in contrast to the string
    // fields that follow.
    cmbWorkNodeICM.setTimeLimit(dkWorkNodeICM.getTimeLimit());
    cmbWorkNodeICM.setOverloadLimit(dkWorkNodeICM.getOverloadLimit());
    cmbWorkNodeICM.setType(dkWorkNodeICM.getType());

    if(dkWorkNodeICM.getPidString()!= null)
        cmbWorkNodeICM.setPidString(dkWorkNodeICM.getPidString());

    if(dkWorkNodeICM.getName()!= null)
        cmbWorkNodeICM.setName(dkWorkNodeICM.getName());

    if(dkWorkNodeICM.getDescription()!= null)
        cmbWorkNodeICM.setDescription(dkWorkNodeICM.getDescription());

    if(dkWorkNodeICM.getACLName() != null)
        cmbWorkNodeICM.setACLName(dkWorkNodeICM.getACLName());

    if(dkWorkNodeICM.getOverloadUserFunction() != null)
        cmbWorkNodeICM.setOverloadUserFunction(dkWorkNodeICM.getOverloadUserFunction());

    if(dkWorkNodeICM.getOverloadUserDll() != null)
        cmbWorkNodeICM.setOverloadUserDll(dkWorkNodeICM.getOverloadUserDll());

    if(dkWorkNodeICM.getEnterUserDll() != null)
        cmbWorkNodeICM.setEnterUserDll(dkWorkNodeICM.getEnterUserDll());

    if(dkWorkNodeICM.getEnterUserFunction() != null)
        cmbWorkNodeICM.setEnterUserFunction(dkWorkNodeICM.getEnterUserFunction());

    if(dkWorkNodeICM.getLeaveUserDll() != null)
        cmbWorkNodeICM.setLeaveUserDll(dkWorkNodeICM.getLeaveUserDll());

    if(dkWorkNodeICM.getLeaveUserFunction() != null)
        cmbWorkNodeICM.setLeaveUserFunction(dkWorkNodeICM.getLeaveUserFunction());

        // The collection resume list is converted by
        // getCollectionOfCMBCollectionResumeListEntries; its absence leaves the bean's default in
        // place.
        if (dkWorkNodeICM.getCollectionResumeList() != null)
                cmbWorkNodeICM.setCollectionResumeList(getCollectionOfCMBCollectionResumeListEntries(dkWorkNodeICM.getCollectionResumeList()));

        return cmbWorkNodeICM;

    }


    /**
     * Builds a CMBWorkListICM. It passes along this bean's connection and the selection settings,
     * then copies the ACL name, name, description and pid only when they are non-null.
     */
    private synchronized CMBWorkListICM createCMBWorkList(DKWorkListICM dkWorkListICM)
    throws DKException, Exception {

        CMBWorkListICM cmbWorkListICM = new CMBWorkListICM();
        // The worklist is given the connection current at conversion time; a later setConnection
        // on this bean does not update worklists already returned.
        cmbWorkListICM.setConnection(connBean);
        cmbWorkListICM.setSelectionOrder(dkWorkListICM.getSelectionOrder());
        cmbWorkListICM.setMaxResult(dkWorkListICM.getMaxResult());
        cmbWorkListICM.setSelectionFilterOnNotify(dkWorkListICM.getSelectionFilterOnNotify());
        cmbWorkListICM.setSelectionFilterOnSuspend(dkWorkListICM.getSelectionFilterOnSuspend());
        cmbWorkListICM.setWorkNodeNames(dkWorkListICM.getWorkNodeNames());

        if( dkWorkListICM.getACLName()!= null)
            cmbWorkListICM.setACLName(dkWorkListICM.getACLName());
        if( dkWorkListICM.getName()!= null)
            cmbWorkListICM.setName(dkWorkListICM.getName());
        if(dkWorkListICM.getDescription() != null)
            cmbWorkListICM.setDescription(dkWorkListICM.getDescription());
        if(dkWorkListICM.getPidString() != null)
            cmbWorkListICM.setPidString(dkWorkListICM.getPidString());

        return cmbWorkListICM;
    }

    /**
     * Converts each collection resume list entry in iteration order; a non-null collection is
     * required, as createCMBWorkNode checks.
     */
    private synchronized Collection getCollectionOfCMBCollectionResumeListEntries(dkCollection dkCollectionResumeListEntries)
    throws DKException, Exception {

        ArrayList cmbCollectionResumeListEntries = new ArrayList();
        dkIterator iter = dkCollectionResumeListEntries.createIterator();

        while(iter.more()) {

           CMBCollectionResumeListEntryICM cmbCollectionResumeListEntry = 
              createCMBCollectionResumeListEntry((DKCollectionResumeListEntryICM)iter.next());
           cmbCollectionResumeListEntries.add(cmbCollectionResumeListEntry);
        }
        return cmbCollectionResumeListEntries;

    }

    /**
     * Copies the folder item type and required item type when present; the quantity needed is
     * always copied.
     */
    private synchronized  CMBCollectionResumeListEntryICM createCMBCollectionResumeListEntry(DKCollectionResumeListEntryICM dkCollectionResumeListEntryICM)
    throws DKException, Exception {

        CMBCollectionResumeListEntryICM cmbCollResumeListEntryICM = new CMBCollectionResumeListEntryICM();
        if(dkCollectionResumeListEntryICM.getFolderItemTypeName() != null)
            cmbCollResumeListEntryICM.setFolderItemTypeName(dkCollectionResumeListEntryICM.getFolderItemTypeName());

        cmbCollResumeListEntryICM.setQuantityNeeded(dkCollectionResumeListEntryICM.getQuantityNeeded());

        if((dkCollectionResumeListEntryICM.getRequiredItemTypeName()) != null)
            cmbCollResumeListEntryICM.setRequiredItemTypeName(dkCollectionResumeListEntryICM.getRequiredItemTypeName());

        return cmbCollResumeListEntryICM;
    }

    /**
     * Throws CMBNoConnectionException when no connection is set, when the connection reports
     * itself as not connected, or when its datastore type is not "ICM". Listeners are notified
     * before each throw.
     */
    private synchronized void validateConnection()
    throws CMBNoConnectionException{

    // Checked before the type test, so a null connBean never reaches getDsType.
    if (connBean == null || !connBean.isConnected()) {
        String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_NO_CONNECTION");
        CMBNoConnectionException exception = new CMBNoConnectionException(errorMsg);
        errSupport.fireCMBException(exception);
        throw exception;
    }

    // The constant is the receiver of equals, so a null datastore type fails this check instead of
    // throwing a NullPointerException.
    if(!"ICM".equals(connBean.getDsType())) {
        String errorMsg = CMBWorkFlowResourceCenter.getMessageString("MID_ICM_NO_CONNECTION");
        CMBNoConnectionException exception = new CMBNoConnectionException(errorMsg);
        errSupport.fireCMBException(exception);
        throw exception;
    }
    return;
   }

    /**
     * Writes the default fields, then each listener in listenerVector that is Serializable, then a
     * null marker ending the list. Non-serializable listeners are skipped quietly.
     */
    private synchronized void writeObject( ObjectOutputStream strm ) throws IOException
    {
        strm.defaultWriteObject();

        java.util.Vector currentListeners = null;

        // The vector is cloned only when non-empty, so with no listeners nothing is written but
        // the null marker.
        synchronized (this)
        {
            if( listenerVector.size() > 0 )
                currentListeners = (java.util.Vector) listenerVector.clone();
        }
        if( currentListeners != null)
        {
            CMBWorkListReplyListener wl = null;
            int i;
            int size = currentListeners.size();
            // Iterates over the clone, so listener changes made while the stream writes cannot
            // disturb the loop.
            for (i=0; i<size; i=i+1)   {
                wl = (CMBWorkListReplyListener) currentListeners.elementAt( i );
                if( wl instanceof java.io.Serializable )
                    strm.writeObject( wl );
            }
        }
        strm.writeObject( null );
    }

    /**
     * Restores the non-transient fields. It sets up an empty listener vector and a null connection
     * first, so a restored bean fails validateConnection until a connection is set.
     */
    private synchronized void readObject( ObjectInputStream strm ) throws IOException
    {
        listenerVector = new java.util.Vector();
        connBean = null;
        try
        {
            strm.defaultReadObject();
        }
        catch( ClassNotFoundException ex )
        {
            // A missing class during reading is turned into a bare IOException, so the
            // ClassNotFoundException's detail is not carried along.
            throw new IOException();
        }

    }

       /**
        * Management service cached by getDocRoutingServiceMgmtICM; it stays null until the first
        * process, work node or worklist query.
        */
       private DKDocRoutingServiceMgmtICM docRoutingServiceMgmt = null;
    /**
     * Routing service cached by getDocRoutingServiceICM for the work package queries; it stays
     * null until the first such call.
     */
    private DKDocRoutingServiceICM docRoutingService = null;
    /**
     * Guards every trace call. It is set by the constructor's forced-trace check, setTraceEnabled
     * and the "traceEnabled" property change.
     */
    private boolean isTraceEnabled = false;
    /**
     * Written by setConnection and onCMBConnectionReply; the query path uses connBean.isConnected
     * instead.
     */
    private boolean isConnected = false;
    /**
     * Transient, and written only by writeObject as a list of serializable listeners; readObject
     * replaces it with an empty vector.
     */
    private transient java.util.Vector listenerVector = new java.util.Vector();
    /**
     * Shared group that createCMBWorkPackage adds ICM items to; getWorkPackages replaces it with a
     * new vector at the start of each listing.
     */
    private java.util.Vector cmbItemGroup = new java.util.Vector();
    /**
     * Transient, so it is null after deserialization; every query depends on it through
     * validateConnection and the lazy service builders.
     */
    private transient CMBConnection connBean = null;
    /**
     * Created in the constructor. The catch blocks recreate it if it is null, because all trace
     * output goes through it.
     */
    private CMBTraceSupport logSupport = null;
    /**
     * Created in the constructor; every failure path and validateConnection notify listeners
     * through it.
     */
    private CMBExceptionSupport errSupport = null;
    private static final String ibmid =
      "Licensed Materials - Property of IBM\n" +
      "IBM Enterprise Information Portal "+
      " for Multiplatforms V8.1 (program " +
      "number 5724-B43)\n(c ) Copyright " +
      "IBM Corp. 1998, 2002.  All " +
      "Rights Reserved.\nUS Government " +
      "Users Restricted Rights -\nUse, " +
      "duplication or disclosure " +
      "restricted by GSA ADP Schedule\nContract " +
      "with IBM Corporation";

}

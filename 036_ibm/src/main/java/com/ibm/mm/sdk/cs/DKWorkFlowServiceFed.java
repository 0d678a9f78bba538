/*
 * Presents one workflow-service object whose every call is forwarded to one of two
 * implementations: a server-side one in com.ibm.mm.sdk.server or a client-side one in
 * com.ibm.mm.sdk.client. The public constructors choose the side by asking
 * dkServiceUtil.topologyHost about "MQWF": a result of 0 builds the server delegate, and any other
 * value builds the client delegate. The package-private wrapping constructors instead take a
 * delegate that has already been built. The only shared state is the pair _server and _client;
 * each method tests _server first, falls back to _client, and passes arguments, results and
 * exceptions through unchanged. The extension methods do nothing, and destroy releases the
 * delegate only once, guarded by _destroy, including when finalize calls it.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PListWFSFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.internal.PConnectRecordWFSFed;
import com.ibm.mm.sdk.internal.PKeyStringCollection;

import java.rmi.RemoteException;

/**
 * The DKWorkFlowServiceFed class is the central class for everything relating to a particular
 * workflow service. This class binds with the workflow server and allows you to perform operations
 * in regards to a workflow definition, its workflow templates, worklists and workflows. By utilizing
 * this class, you can:<br>
 * <UL>
 * <LI>1. Connect and disconnect the workflow service</LI>
 * <LI>2. List available workflow service definitions</LI>
 * <LI>3. Import a FDL</LI>
 * <LI>4. Retrieve a workflow template</LI>
 * <LI>5. Add a workflow service definition</LI>
 * <LI>6. Delete a workflow service definition</LI>
 * <LI>7. Retrieve a workflow service definition</LI>
 * <LI>8. Add a worklist</LI>
 * <LI>9. Delete a worklist</LI>
 * <LI>10. Retrieve a worklist</LI>
 * <LI>11. Start a workflow</LI>
 * <LI>12. Terminate a workflow</LI>
 * <LI>13. Retrieve a work item</LI>
 * <LI>14. Start a work item</LI>
 * <LI>15. Check in a work item</LI>
 * <LI>16. Check out a work item</LI>
 * <LI>17. Cancel a work item</LI>
 * <LI>18. Retrieve a workflow node</LI>
 * <LI>19. Transfer a workflow node</LI>
 * <LI>20. Cancel a workflow node</LI>
 * <LI>21. Retrieve workflow container</LI>
 * <LI>22. Set workflow container</LI>
 * </UL>
 *
 * <P>Every call is delegated to either a server or a client implementation, chosen at construction.
 *
 * @see dkWorkFlowServiceFed
 */
public class DKWorkFlowServiceFed
  extends dkAbstractService
  implements dkWorkFlowServiceFed, DKConstantFed, DKMessageId
{
  /**
   * The default constructor creates an instance of the DKWorkFlowServiceFed. First, it checks
   * to determine which host the service is installed on and then creates a server/client version
   * of the class.
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public DKWorkFlowServiceFed()
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // initialize extension list
    _extensionList = new PKeyStringCollection();

    // Only one of _server and _client is assigned here, and the other keeps its null initializer.
    // That null is what the test in every forwarding method uses to pick a route. The key "MQWF"
    // is passed to dkServiceUtil.topologyHost exactly as written.
    if(dkServiceUtil.topologyHost("MQWF") == 0)
      _server = new com.ibm.mm.sdk.server.DKWorkFlowServiceFed();
    else
      _client = new com.ibm.mm.sdk.client.DKWorkFlowServiceFed();
  }

  /**
   * This constructor creates an instance of the DKWorkFlowServiceFed.
   * It first determines which host the service is installed on and then creates a server/client version
   * of the class.
   *
   * @param   workflowEngine  a string specifying the name of the workflow service to connect to
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   *
   */
  public DKWorkFlowServiceFed(java.lang.String workflowEngine)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // initialize extension list
    _extensionList = new PKeyStringCollection();

    // topology host 0 selects the server version, anything else the client version
    if(dkServiceUtil.topologyHost("MQWF") == 0)
      _server = new com.ibm.mm.sdk.server.DKWorkFlowServiceFed(workflowEngine);
    else
      _client = new com.ibm.mm.sdk.client.DKWorkFlowServiceFed(workflowEngine);
  }

  //--------------------------------------------------------------------
  // ( interface dkService )
  //--------------------------------------------------------------------

  public void connect(java.lang.String workflowEngine,
                      java.lang.String userName,
                      java.lang.String password,
                      java.lang.String schema)
      throws DKException, RemoteException,  Exception
  {
    // The connection arguments go straight to the chosen delegate without checks, and this facade
    // stores none of them. So isConnected, connection and userName report only what the delegate
    // recorded.
    if(_server != null)
      _server.connect(workflowEngine,userName,password,schema);
    else
      _client.connect(workflowEngine,userName,password,schema);
  }

  public void disconnect()
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // Routes to the same delegate that connect used, since no forwarding method reassigns _server
    // or _client. The object that holds the connection is therefore the one that receives the
    // disconnect.
    if(_server != null)
      _server.disconnect();
    else
      _client.disconnect();
  }

  public boolean isConnected()
      throws java.rmi.RemoteException,  Exception
  {
    // The answer comes entirely from the delegate; this facade keeps no connection flag of its
    // own.
    if(_server != null)
      return _server.isConnected();
    else
      return _client.isConnected();
  }

  public java.lang.String serviceName()
      throws java.rmi.RemoteException,  Exception
  {
    // Reads the name from the delegate. setServiceName below writes through to the same delegate,
    // so a name that was set is read back on both the server and the client path.
    if(_server != null)
      return _server.serviceName();
    else
      return _client.serviceName();
  }

  public java.lang.String serviceType()
      throws java.rmi.RemoteException,  Exception
  {
    // The type is read from the delegate each time and is never cached here.
    if(_server != null)
      return _server.serviceType();
    else
      return _client.serviceType();
  }

  public java.lang.String serviceCategory()
      throws java.rmi.RemoteException,  Exception
  {
    // Like serviceType, the category is supplied by the delegate and adds nothing from this layer.
    if(_server != null)
      return _server.serviceCategory();
    else
      return _client.serviceCategory();
  }

  public DKHandle connection()
      throws java.rmi.RemoteException,  Exception
  {
    // Returns the DKHandle the delegate holds; the facade neither wraps nor caches it.
    if(_server != null)
      return _server.connection();
    else
      return _client.connection();
  }

  public java.lang.String userName()
      throws java.rmi.RemoteException,  Exception
  {
    // Reads the delegate's user name, which is the same value setUserName writes through below.
    if(_server != null)
      return _server.userName();
    else
      return _client.userName();
  }

  public void setServiceName(java.lang.String name)
      throws java.rmi.RemoteException,  Exception
  {
    // Stores nothing locally. The delegate alone keeps the name, so there is no second copy that
    // could fall out of step.
    if(_server != null)
      _server.setServiceName(name);
    else
      _client.setServiceName(name);
  }

  public void setUserName(java.lang.String name)
      throws java.rmi.RemoteException,  Exception
  {
    // Writes through to the delegate in the same way as setServiceName, so userName reflects the
    // change at once.
    if(_server != null)
      _server.setUserName(name);
    else
      _client.setUserName(name);
  }

  //--------------------------------------------------------------------
  //    implementation of dkWorkFlowServiceFed
  //--------------------------------------------------------------------

  public com.ibm.mm.sdk.common.dkCollection  listWorkFlows()
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // The no-argument listing returns the delegate's dkCollection unchanged. The overload below
    // narrows it by worklist name, node name and an affiliation code.
    if(_server != null)
      return _server.listWorkFlows();
    else
      return _client.listWorkFlows();
  }

  public com.ibm.mm.sdk.common.dkCollection listWorkFlows(java.lang.String worklistName,
      java.lang.String nodeName,
      int affiliation)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // worklistName, nodeName and affiliation are forwarded in the same order. Any meaning given to
    // affiliation values is settled by the delegate, not here.
    if(_server != null)
      return _server.listWorkFlows(worklistName,nodeName,affiliation);
    else
      return _client.listWorkFlows(worklistName,nodeName,affiliation);
  }

  public com.ibm.mm.sdk.common.dkCollection  listWorkItems(java.lang.String worklist,
      java.lang.String workitem,
      int state)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // The state code passes through as a plain int with no range check at this layer, so any
    // unknown value is the delegate's to handle.
    if(_server != null)
      return _server.listWorkItems(worklist,workitem,state);
    else
      return _client.listWorkItems(worklist,workitem,state);
  }

  public com.ibm.mm.sdk.common.dkCollection listWorkFlowTemplates()
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // Returns the delegate's collection exactly as it built it.
    if(_server != null)
      return _server.listWorkFlowTemplates();
    else
      return _client.listWorkFlowTemplates();
  }

  public com.ibm.mm.sdk.common.dkCollection listWorkLists()
      throws DKException,  Exception
  {
    // Declares only DKException and Exception. Since Exception covers RemoteException, callers
    // still see the same failures as with the other listing methods.
    if(_server != null)
      return _server.listWorkLists();
    else
      return _client.listWorkLists();

  }

  public boolean isWorkFlow(java.lang.String workFlow)
      throws DKException,  Exception
  {
    // isWorkFlow, isWorkFlowTemplate and isWorkList each put the question to the delegate. A null
    // name is passed on, not filtered here.
    if(_server != null)
      return _server.isWorkFlow(workFlow);
    else
      return _client.isWorkFlow(workFlow);
  }


  public boolean isWorkFlowTemplate(java.lang.String templateName)
      throws DKException,  Exception
  {
    // Same existence check as isWorkFlow, answered by the delegate for a template name.
    if(_server != null)
      return _server.isWorkFlowTemplate(templateName);
    else
      return _client.isWorkFlowTemplate(templateName);
  }

  public boolean isWorkList(java.lang.String worklistName)
      throws DKException,  Exception
  {
    // Same existence check again, this time for a worklist name; the boolean comes back unchanged.
    if(_server != null)
      return _server.isWorkList(worklistName);
    else
      return _client.isWorkList(worklistName);
  }

  public PListWFSFed importFDL(java.lang.String filePath,
                                   java.lang.String importedFDLName,
                                   java.lang.String userName,
                                   java.lang.String processType)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // filePath, importedFDLName, userName and processType are handed over unchanged. The returned
    // PListWFSFed is whatever list the delegate builds for the import.
    if(_server != null)
      return _server.importFDL(filePath, importedFDLName, userName, processType);
    else
      return _client.importFDL(filePath, importedFDLName, userName, processType);
  }

  public PListWFSFed exportFDL(java.lang.String workflowName,
                                  java.lang.String comments,
                                  java.lang.String filePath)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // Mirrors importFDL in the other direction, forwarding the workflow name, the comments and the
    // target path in that order.
    if(_server != null)
      return _server.exportFDL(workflowName, comments, filePath);
    else
      return _client.exportFDL(workflowName, comments, filePath);
  }

  public PListWFSFed importFDLDirect(java.lang.String filePath,
                                   java.lang.String importedFDLName,
                                   java.lang.String userName,
                                   java.lang.String processType,
                                   java.lang.String dsName,
                                   java.lang.String fencedUDFLocation)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // Takes the same four arguments as importFDL and adds dsName and fencedUDFLocation. These two
    // are forwarded last and in that order, matching the delegate's signature.
    if(_server != null)
      return _server.importFDLDirect(filePath, importedFDLName, userName, processType,
                                     dsName, fencedUDFLocation);
    else
      return _client.importFDLDirect(filePath, importedFDLName, userName, processType,
                                     dsName, fencedUDFLocation);
  }

  public PListWFSFed exportFDLDirect(java.lang.String workflowName,
                                     java.lang.String comments,
                                     java.lang.String filePath,
                                     String dsName,
                                     String fencedUDFLocation)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // The braces differ from the other methods, but the routing is the same: the server delegate
    // is used whenever it is present.
    if(_server != null) {
        return _server.exportFDLDirect(workflowName, comments, filePath, dsName, fencedUDFLocation);
    } else {
        return _client.exportFDLDirect(workflowName, comments, filePath, dsName, fencedUDFLocation);
    }

  }

  public PListWFSFed retrieveWT(java.lang.String worklistTempName)
      throws DKException, java.rmi.RemoteException, Exception
  {
    // Takes a single name and returns the delegate's PListWFSFed without inspecting it.
    if(_server != null)
      return _server.retrieveWT(worklistTempName);
    else
      return _client.retrieveWT(worklistTempName);

  }

  public PListWFSFed deleteWT(java.lang.String workFlowTempName)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // Like retrieveWT, takes one name and returns the delegate's result list untouched.
    if(_server != null)
      return _server.deleteWT(workFlowTempName);
    else
      return _client.deleteWT(workFlowTempName);
  }

  public PListWFSFed inConWF(int processId)
      throws DKException, java.rmi.RemoteException, Exception
  {
    // Takes only the int processId, and no lookup by name happens at this layer.
    if(_server != null)
      return _server.inConWF(processId);
    else
      return _client.inConWF(processId);
  }

  public PListWFSFed startWF(int processId,
                                   int instanceId,
                                   java.lang.String nodeUID,
                                   PListWFSFed processContainer)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // processContainer is handed to the delegate as the same object reference the caller passed,
    // not a copy, together with processId, instanceId and nodeUID.
    if(_server != null)
      return _server.startWF(processId, instanceId, nodeUID, processContainer);
    else
      return _client.startWF(processId, instanceId, nodeUID, processContainer);
  }

  public PListWFSFed terminateWF(int processId,
                                     java.lang.String identity)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // processId and the identity string are forwarded in that order, and the delegate's result
    // list is returned.
    if(_server != null)
      return _server.terminateWF(processId,identity);
    else
      return _client.terminateWF(processId,identity);
  }

  public PListWFSFed suspendWF(int processId,
                                   int waitTime,
                                   java.lang.String identifier)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // waitTime is passed as a bare int. No unit conversion or bounds check happens here.
    if(_server != null)
     return _server.suspendWF(processId, waitTime, identifier);
    else
     return _client.suspendWF(processId, waitTime, identifier);
  }

  public PListWFSFed suspendUntilWF(int processId,
                                        DKTimestamp suspendUntil,
                                        int waitTime,
                                        java.lang.String identifier)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // Same as suspendWF with a DKTimestamp inserted second. The timestamp object is forwarded as
    // received.
    if(_server != null)
      return _server.suspendUntilWF(processId, suspendUntil, waitTime, identifier);
    else
      return _client.suspendUntilWF(processId, suspendUntil, waitTime, identifier);
  }

  public PListWFSFed resumeWF(int processId,
                                  int waitTime,
                                  java.lang.String identifier)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // Takes the same (processId, waitTime, identifier) shape as suspendWF, so a caller can pair
    // the two with identical arguments.
    if(_server != null)
      return _server.resumeWF(processId, waitTime, identifier);
    else
      return _client.resumeWF(processId, waitTime, identifier);
  }

  public PListWFSFed addWF(java.lang.String nodeName,
                               java.lang.String description)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // nodeName and description are forwarded in that order; there is no id yet, unlike updateWF
    // and delWF.
    if(_server != null)
      return _server.addWF(nodeName,description);
    else
      return _client.addWF(nodeName,description);
  }


  public PListWFSFed updateWF(int processId,
                                  java.lang.String nodeName,
                                  java.lang.String description)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // Adds processId in front of the two addWF arguments, so the same name and description fields
    // can be sent again for an existing id.
    if(_server != null)
      return _server.updateWF(processId,nodeName,description);
    else
      return _client.updateWF(processId,nodeName,description);
  }

  public PListWFSFed delWF(int processId,
                               java.lang.String nodeName)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // Takes processId and nodeName only; description is not needed for the removal.
    if(_server != null)
      return _server.delWF(processId,nodeName);
    else
      return _client.delWF(processId,nodeName);
  }


 public PListWFSFed retrieveWF(java.lang.String attributeClause)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // The attributeClause string reaches the delegate exactly as given; this layer neither parses
    // nor escapes it.
    if(_server != null) 
      return  _server.retrieveWF(attributeClause);
    else
      return  _client.retrieveWF(attributeClause);

  }


  public PListWFSFed addWL(java.lang.String userRequestName,
                               java.lang.String description,
                               int worklistType,
                               java.lang.String assignee,
                               java.lang.String privilege,
                               java.lang.String adminObj,
                               int visibility)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // Seven arguments are forwarded in declaration order. Here adminObj comes before visibility,
    // whereas updateWL below takes visibility before adminObj, so positional calls must follow
    // each signature exactly.
    if(_server != null)
      return _server.addWL(userRequestName, description, worklistType, assignee, privilege,
                         adminObj, visibility);
    else
      return _client.addWL(userRequestName, description, worklistType, assignee, privilege,
                         adminObj, visibility);
  }

  public  PListWFSFed updateWL(int processId,
                                 java.lang.String userRequestName,
                                 int worklistType,
                                 java.lang.String assignee,
                                 java.lang.String description,
                                 java.lang.String privilege,
                                 int visibility,
                                 java.lang.String adminObj)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // processId comes first, then fields like those of addWL but reordered: assignee before
    // description, and visibility before adminObj. The call passes them on in that same order.
    if(_server != null)
      return _server.updateWL(processId,userRequestName,worklistType,assignee,description,
                            privilege,visibility,adminObj);
    else  
      return _client.updateWL(processId,userRequestName,worklistType,assignee,description,
                            privilege,visibility,adminObj);
  }

  public PListWFSFed delWL(int processId,
                               java.lang.String userRequestName)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // Needs both processId and userRequestName, forwarded in that order.
    if(_server != null)
      return _server.delWL(processId,userRequestName);
    else
      return _client.delWL(processId,userRequestName);
  }

  public PListWFSFed retrieveWL(java.lang.String userRequestName)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // Looks up by userRequestName alone and returns the delegate's list unchanged.
    if(_server != null)
      return _server.retrieveWL(userRequestName);
    else
      return _client.retrieveWL(userRequestName);
  }

  public PListWFSFed retrieveWLWI(int processId,
                                      java.lang.String provider)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // retrieveWLWI, retrieveWLPN and retrieveWLAN share the (processId, provider) shape and differ
    // only in which delegate method is called.
    if(_server != null)
      return _server.retrieveWLWI(processId,provider);
    else
      return _client.retrieveWLWI(processId,provider);
  }


  public PListWFSFed retrieveWLPN(int processId,
                                      java.lang.String provider)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // Same forwarding as retrieveWLWI, calling the delegate's retrieveWLPN.
    if(_server != null)
      return _server.retrieveWLPN(processId,provider);
    else
      return _client.retrieveWLPN(processId,provider);
  }

  public PListWFSFed retrieveWLAN(int processId,
                                      java.lang.String provider)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // Same forwarding as retrieveWLWI, calling the delegate's retrieveWLAN.
    if(_server != null)
      return _server.retrieveWLAN(processId,provider);
    else
      return _client.retrieveWLAN(processId,provider);
  }

   public PListWFSFed retrieveWI(java.lang.String providerRelationship, java.lang.String nameID, java.lang.String attributeClause)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // All three strings, including attributeClause, pass through unparsed.
    if(_server != null)
      return _server.retrieveWI(providerRelationship, nameID, attributeClause);
    else
      return _client.retrieveWI(providerRelationship, nameID, attributeClause);
  }

  public PListWFSFed startWI(int workItemId,
                                 int holdWI,
                                 java.lang.String userRequestName,
                                 java.lang.String nodeInstanceId,
                                 java.lang.String identity)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // holdWI is forwarded as the int the caller gave. The id is an int here, while finishWI below
    // takes workItemId as a String.
    if(_server != null)
      return _server.startWI(workItemId,holdWI,userRequestName,nodeInstanceId,identity);
    else
      return _client.startWI(workItemId,holdWI,userRequestName,nodeInstanceId,identity);
  }


  public PListWFSFed finishWI(int nodeInstaceId,
                                  java.lang.String identity,
                                  java.lang.String description,
                                  java.lang.String workItemId)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // The int parameter comes first and the String workItemId comes last. The call keeps that
    // order, so the two id forms are not swapped on the way to the delegate.
    if(_server != null)
      return _server.finishWI(nodeInstaceId,identity,description,workItemId);
    else
     return _client.finishWI(nodeInstaceId,identity,description,workItemId);
  }

  public PListWFSFed checkInWI(int workItemId,
                                   int updateLevel,
                                   java.lang.String identity,
                                   java.lang.String description,
                                   java.lang.String identifier,
                                   PListWFSFed processContainer)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // As in startWF, processContainer is passed on as the caller's own object together with
    // updateLevel and the identity fields.
    if(_server != null)
      return _server.checkInWI(workItemId, updateLevel, identity, description, identifier,
                             processContainer);
    else
      return _client.checkInWI(workItemId, updateLevel, identity, description, identifier,
                             processContainer);
  }


  public PListWFSFed checkOutWI(int workItemId,
                                    java.lang.String identity,
                                    java.lang.String description,
                                    java.lang.String identifier)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // checkOutWI, cancelCheckOutWI and cancelWI share the (workItemId, identity, description,
    // identifier) shape, so one set of caller values fits all three.
    if(_server != null)
      return _server.checkOutWI(workItemId, identity, description, identifier);
    else
      return _client.checkOutWI(workItemId, identity, description, identifier);
  }


  public PListWFSFed cancelCheckOutWI(int workItemId,
                                          java.lang.String identity,
                                          java.lang.String description,
                                          java.lang.String identifier)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // Same four arguments as checkOutWI, forwarded in the same order.
    if(_server != null)
      return _server.cancelCheckOutWI(workItemId,identity,description,identifier);
    else
      return _client.cancelCheckOutWI(workItemId,identity,description,identifier);
  }

 public PListWFSFed transferWI(int workItemId,
                                   java.lang.String userRequestName,
                                   java.lang.String identity,
                                   java.lang.String description,
                                   java.lang.String identifier)
   throws DKException, java.rmi.RemoteException,  Exception
  {
    // Like checkOutWI but with userRequestName inserted second, forwarded in that position.
    if(_server != null)
      return _server.transferWI(workItemId, userRequestName, identity, description, identifier);
   else
      return _client.transferWI(workItemId, userRequestName, identity, description, identifier);
  }

  public PListWFSFed cancelWI(int workItemId,
                                  java.lang.String identity,
                                  java.lang.String description,
                                  java.lang.String identifier)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // Same argument shape as checkOutWI; the delegate decides the outcome.
    if(_server != null)
      return _server.cancelWI(workItemId, identity, description, identifier);
    else
      return _client.cancelWI(workItemId, identity, description, identifier);
  }

  public PListWFSFed inConWI(int workItemId)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // Takes only the int workItemId and returns the delegate's list.
    if(_server != null)
      return _server.inConWI(workItemId);
    else
      return _client.inConWI(workItemId);
  }

  public PListWFSFed outConWI(int workItemId)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // Same single-id form as inConWI, routed to the delegate's outConWI.
    if(_server != null)
      return _server.outConWI(workItemId);
    else
      return _client.outConWI(workItemId);

  }

  public PListWFSFed retrieveWN(java.lang.String userRequestComment,
                                    java.lang.String nodeAuditingSetId,
                                    int worklistType,
                                    java.lang.String identity)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // worklistType is an int code and identity the last string; all four pass through in order.
    if(_server != null)
      return _server.retrieveWN(userRequestComment, nodeAuditingSetId, worklistType,
                              identity);
    else
      return _client.retrieveWN(userRequestComment, nodeAuditingSetId, worklistType,
                              identity);

  }

  public PListWFSFed transferWN(int processId,
                                    java.lang.String userRequestName,
                                    java.lang.String nodeUID,
                                    java.lang.String description,
                                    int waitTime,
                                    java.lang.String identifier)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // Six arguments are forwarded in order, with waitTime as the only int after processId.
    if(_server != null)
      return _server.transferWN(processId,userRequestName,nodeUID,description,waitTime,identifier);
    else
      return _client.transferWN(processId,userRequestName,nodeUID,description,waitTime,identifier);
  }

  public PListWFSFed cancelWN(int processId,
                                  java.lang.String userRequestName,
                                  java.lang.String nodeUID,
                                  int waitTime,
                                  java.lang.String identifier)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // Same as transferWN without description, so the argument positions shift by one after
    // nodeUID.
    if(_server != null)
      return _server.cancelWN(processId,userRequestName,nodeUID,waitTime,identifier);
    else
      return _client.cancelWN(processId,userRequestName,nodeUID,waitTime,identifier);
  }

  public PListWFSFed retrieveWC(DKHandle processContainerCollection,
                                    java.lang.String userRequestName,
                                    java.lang.String nodeUID,
                                    int processId,
                                    java.lang.String identifier)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // The DKHandle for the container collection is handed over as received, followed by the name,
    // node, id and identifier.
    if(_server != null)
      return _server.retrieveWC(processContainerCollection, userRequestName, nodeUID,
                              processId, identifier);
    else
      return _client.retrieveWC(processContainerCollection, userRequestName, nodeUID,
                              processId, identifier);



  }

  public PListWFSFed updateWC(DKHandle processContainerCollection,
                                  PListWFSFed processContainer,
                                  java.lang.String userRequestName,
                                  java.lang.String nodeUID,
                                  int processId,
                                  java.lang.String identifier)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // Like retrieveWC with processContainer inserted second; both objects are passed as the
    // caller's references.
    if(_server != null)
      return  _server.updateWC(processContainerCollection, processContainer, userRequestName,
                              nodeUID, processId, identifier);
    else
      return  _client.updateWC(processContainerCollection, processContainer, userRequestName,
                              nodeUID, processId, identifier);
  }

  public PListWFSFed listWF(java.lang.String userRequestName,
                             java.lang.String nodeUID,
                              int processId)
  throws DKException, java.rmi.RemoteException,  Exception
  {

   // Unlike the dkCollection listings earlier, listWF, listWI, listWT and listWL return a
   // PListWFSFed from the delegate.
   if(_server != null)
      return  _server.listWF(userRequestName, nodeUID, processId);
    else
      return  _client.listWF(userRequestName, nodeUID, processId);
  }

  public PListWFSFed listWI(java.lang.String use_rRequestName,
                              java.lang.String nodeUID,
                              int WorkItemStatus)
   throws DKException, java.rmi.RemoteException,  Exception
  {
      System.out.println("cs listWI");
    // After the line printed to standard output, routing follows the usual server-first rule, and
    // all three arguments are forwarded in order.
    if(_server != null)
      return  _server.listWI(use_rRequestName, nodeUID, WorkItemStatus);
    else
      return  _client.listWI(use_rRequestName, nodeUID, WorkItemStatus);

  }

  public PListWFSFed listWT()
    throws DKException, java.rmi.RemoteException,  Exception
  {

   // Takes no arguments; the whole result comes from the delegate.
   if(_server != null)
      return  _server.listWT() ;
    else
      return  _client.listWT() ;

  }

  public PListWFSFed listWL()
    throws DKException, java.rmi.RemoteException,  Exception
  {

   // Takes no arguments, like listWT, and returns the delegate's list unchanged.
   if(_server != null)
      return  _server.listWL() ;
    else
      return  _client.listWL();
  }

  public boolean isCMBWFACLOFF()
    throws DKException, java.rmi.RemoteException,  Exception
  {
   // The boolean comes straight from the delegate and is not cached, so each call asks again.
   if(_server != null)
      return  _server.isCMBWFACLOFF() ;
     else
      return  _client.isCMBWFACLOFF() ;
   }

  public boolean isAuthorized(java.lang.String privilege,
                                int objId)
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // No decision is cached here. Every check reaches the delegate with privilege and objId as
    // given.
    if(_server != null)
      return _server.isAuthorized(privilege, objId);
    else
      return _client.isAuthorized(privilege, objId);
  }

  public void freeWF(int processId, int instanceId)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // Returns nothing, so any failure shows up only as an exception from the delegate.
    if(_server != null)
      _server.freeWF(processId,instanceId);
    else
      _client.freeWF(processId,instanceId);
  }
 
  public void freeWL(int processId, int instanceId)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // Same (processId, instanceId) form as freeWF, routed to freeWL.
    if(_server != null)
      _server.freeWL(processId,instanceId);
    else
      _client.freeWL(processId,instanceId);
  }

  public void freeWI(int processId, int instanceId)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // Same two-id form again, routed to freeWI.
    if(_server != null)
      _server.freeWI(processId,instanceId);
    else
      _client.freeWI(processId,instanceId);
  }
   public void freeWN(int processId, int instanceId, int activityId)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // The only free method that takes a third id, activityId, which is forwarded last.
    if(_server != null)
      _server.freeWN(processId, instanceId, activityId);
    else
      _client.freeWN(processId, instanceId, activityId);
  }

  public PConnectRecordWFSFed getConnectRecord()
    throws DKException, java.rmi.RemoteException,  Exception
  {
    // Returns the delegate's PConnectRecordWFSFed without copying or wrapping it.
    if (_server != null)
      return _server.getConnectRecord();
    else
      return _client.getConnectRecord();
  }
  
  /**
   * Returns null for every type, so callers must handle a null result. It is synchronized like the
   * other extension methods, although it reads no field.
   */
  public synchronized dkExtension getExtension(java.lang.String type)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // extensions are not supported
    return null;
  }

  /**
   * extObject is dropped, so a later getExtension for the same type still returns null.
   */
  public synchronized void addExtension(java.lang.String type, dkExtension extObject)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // extensions are not supported
  }

  /**
   * Does nothing, so removing a type that was never added raises no error.
   */
  public synchronized void removeExtension(java.lang.String type)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // extensions are not supported
  }

  /**
   * Returns null rather than an empty array, so callers must test for null before iterating.
   */
  public synchronized java.lang.String[] listExtensionNames()
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // extensions are not supported
    return null;
  }

  public dkDatastore getDatastore()
      throws java.rmi.RemoteException,  Exception
  {
    // The datastore is held by the delegate; this facade keeps no copy.
    if(_server != null)
      return _server.getDatastore();
    else
      return _client.getDatastore();

  }
  
  public void setDatastore(dkDatastore library)
      throws java.rmi.RemoteException,  DKUsageError, Exception
  {
    // DKUsageError is declared alongside Exception, and whatever the delegate throws passes
    // through unchanged.
    if(_server != null)
      _server.setDatastore(library);
    else
      _client.setDatastore(library);
  }

  //--------------------------------------------------------------------
  //    Wrapping constructors
  //--------------------------------------------------------------------

  DKWorkFlowServiceFed(com.ibm.mm.sdk.server.DKWorkFlowServiceFed wf)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // This package-private constructor takes a delegate that already exists instead of asking
    // dkServiceUtil.topologyHost. _extensionList stays null and _destroy stays false.
    _server = wf;
    _client = null;
  }

  DKWorkFlowServiceFed(com.ibm.mm.sdk.client.DKWorkFlowServiceFed wf)
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // The client counterpart of the wrapping constructor above. _server is set to null explicitly,
    // so every forwarding method routes to wf.
    _server = null;
    _client = wf;
  }

  public dkService get_interiorService()
  {
    // Returns the same object every forwarding method uses, with the same server-first precedence.
    if(_server != null)
      return _server;
    // Reached only when _server is null, and yields _client as it stands.
    return _client;
  }

  public void destroy()
      throws DKException, java.rmi.RemoteException,  Exception
  {
    // The _destroy check lets the delegate's destroy run at most once. Later calls, including the
    // one from finalize, skip the forwarding.
    if (!_destroy) {
      if (_server != null)
        _server.destroy();
      else
        _client.destroy();

      // The flag is set only after the delegate's destroy returns. If that throws, the flag stays
      // false and a later call forwards again.
      _destroy = true;
    }
  }

  protected void finalize()
      throws java.lang.Throwable
  {
    // destroy must run while the delegate references are still set, because it needs one of them
    // to forward to. Nulling them first would route the call to a null _client.
    destroy();
    
    // Dropping the references after destroy leaves no delegate or extension list reachable from
    // this object.
    _server = null;
    _client = null;
    _extensionList = null;
    // The superclass finalizer runs last, after this class has finished its own cleanup.
    super.finalize();
  }
  
  //--------------------------------------------------------------------
  //        Internal attributes
  //--------------------------------------------------------------------
  private com.ibm.mm.sdk.server.DKWorkFlowServiceFed _server = null;
  /**
   * _server and _client hold the two possible delegates. The public constructors fill exactly one
   * and leave the other null, and the wrapping constructors assign both from their argument.
   */
  private com.ibm.mm.sdk.client.DKWorkFlowServiceFed _client = null;
  /**
   * Allocated by the two public constructors and set to null in finalize. The wrapping
   * constructors leave it null, and the extension methods do not read it.
   */
  private PKeyStringCollection _extensionList = null;
  /**
   * Becomes true once destroy has forwarded successfully, and no shown method resets it.
   */
  private boolean _destroy = false;

  private static final String copyright = 
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}

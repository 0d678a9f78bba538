package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAlreadyCheckedOutException;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotCheckedOutException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKWorkFlowActionFed;
import com.ibm.mm.sdk.common.DKWorkFlowActionListFed;
import com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed;
import com.ibm.mm.sdk.common.DKWorkFlowDiagramFed;
import com.ibm.mm.sdk.common.DKWorkFlowEventFed;
import com.ibm.mm.sdk.common.DKWorkListAdminFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PWFMgmtFed;

import java.rmi.RemoteException;

/**
 * Workflow management that delegates either to the server-side extension
 * or to the client-side implementation, depending on the datastore topology.
 */

public class PWFMgmtImpFed implements PWFMgmtFed, DKConstantFed, DKConstantICM,
DKMessageIdFed
{

  /**
   * Constructor
   *
   */
  public PWFMgmtImpFed(dkDatastore ds)
    throws RemoteException,
           Exception
  {
    // Only "Fed" and "ICM" datastores are resolved here. The extension is always looked up on the
    // interior datastore that the outer one wraps, never on ds itself.
    dkDatastore _interiorDS = null;
    int _dstype = 0;

    // datastoreType() is matched with case-sensitive String.equals, so the type string must be
    // exactly "Fed" or "ICM".
    if (ds.datastoreType().equals("Fed")){

      // The cast requires a datastore reporting type "Fed" to be a DKDatastoreFed, or a
      // ClassCastException is thrown.
      _interiorDS = ((DKDatastoreFed)ds).get_interiorDatastore();
    // The topology is keyed by the upper-case tag "FED" plus the interior datastore's name, not by
    // the outer datastore's name.
    _dstype = dkUtil.topologyHost("FED", _interiorDS.datastoreName());
    }
    else if (ds.datastoreType().equals("ICM")){

      // The cast requires a datastore reporting type "ICM" to be a DKDatastoreICM, or a
      // ClassCastException is thrown.
      _interiorDS = ((DKDatastoreICM)ds).get_interiorDatastore();
    // Same lookup as the federated branch, with the tag "ICM" and the interior datastore's name.
    _dstype = dkUtil.topologyHost("ICM", _interiorDS.datastoreName());
    }
    // A topology value of 0 selects the server-side extension, and any other value selects the
    // client-side implementation. Exactly one of _server and _client is assigned here. Every
    // method below tests _server first and uses _client otherwise, so this choice is fixed for the
    // life of the object.
    if (_dstype == 0){

      // Both branches ask for the same extension name "PWFMgmtFed". Only the cast differs, and it
      // fixes which delegate field is set.
      _server = ((PWFMgmtFed) _interiorDS.getExtension("PWFMgmtFed"));
    }
    else{

      // The extension must be the concrete client class here, or the cast throws
      // ClassCastException.
      _client = ((com.ibm.mm.sdk.client.PWFMgmtImpFed) _interiorDS.getExtension("PWFMgmtFed"));
    }

    // Keeps the outer datastore passed in, not the interior one. Every object handed back to a
    // caller is rebound to this datastore through setDatastore. It is assigned last, so a failure
    // above leaves no object.
    _ds = ds;
  }

  /**
   * Gets the workflow system name for the current connected datastore.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, a workflow system name is returned.
   * <p>
   * @return the workflow system name
   * @throws  RemoteException
   * @throws  Exception
   */
  public String getName()
    throws RemoteException,
           Exception
  {

    // Pure routing: the delegate's result and exceptions pass through unchanged.
    if (_server != null) return _server.getName();
    else	return _client.getName();
  }

  /**
   * Sets the workflow system name for the current connected datastore.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, the workflow system name is set successfully.
   *
   * @param wfsName The workflow system name.
   * @throws RemoteException
   * @throws Exception
   */
  public void setName(String wfsName)
    throws RemoteException,
           Exception
  {
    // The name is forwarded as given, with no check here for null or empty values.
    if (_server != null) _server.setName(wfsName);
    else	_client.setName(wfsName);
  }
  
    /**
   * Lists all workflow diagram names.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, an array of process names
   * is returned.
   * <p>
   * @return the array of workflow diagram names
   * @throws DKException
   * @throws Exception
  */
  public String [] listWorkFlowDiagramNames()
    throws RemoteException,
           DKException,
           Exception
  {
    // Name arrays are returned as the delegate built them, with no rebinding, since strings carry
    // no datastore.
    if (_server != null) return _server.listWorkFlowDiagramNames();
    else	return _client.listWorkFlowDiagramNames();
  }

  /**
   * Retrieves an array of workflow diagrams.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, A <i>dkCollection</i> of workflow diagrams
   * is returned.
   * <p>
   * @return a <i>dkCollection</i> of workflow diagrams
   * @throws DKException
   * @throws Exception
   */
  public dkCollection listWorkFlowDiagrams()
    throws RemoteException,
           DKException,
           Exception
  {
    if (_server != null){
      // The delegate's collection is the one returned. Its elements are rebound in place, not
      // copied.
      dkCollection collection = _server.listWorkFlowDiagrams();
      // Binds each diagram in the list to the outer datastore before the caller sees it.
      setDatastore(collection);
      return collection;
    }
    else {
       // Same as the server branch: the elements are rebound in place and the same collection is
       // returned.
       dkCollection collection = _client.listWorkFlowDiagrams();
      setDatastore(collection);
      return collection;
    }
  }

  /**
   * Adds a new workflow diagram object to the workflow on the server.
   * The workflow diagram does not exist previously.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, the new workflow diagram object is
   * added to the database. If a workflow diagram object with the specified name
   * is already exist, the return code <b>DKAlreadyExistException</b> is returned.
   * <p>
   * @param diagram a workflow diagram object
   * @throws DKAlreadyExistException
   * @throws DKException
   * @throws Exception
   */
  public long addWorkFlowDiagram(DKWorkFlowDiagramFed diagram)
    throws RemoteException,
           DKAlreadyExistException,
           DKException,
           Exception
  {
    // The long returned by the delegate is passed back unchanged. The diagram argument is not
    // rebound.
    if (_server != null) return _server.addWorkFlowDiagram(diagram);
    else	return _client.addWorkFlowDiagram(diagram);
  }

  /**
   * Deletes an existing workflow diagram object from the database.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, the workflow diagram object
   * with the specified name has been deleted from the database. If the
   * workflow diagram with the specified name to be deleted does not exist,
   * the return code <b>DKNotExistException</b> is returned.
   * <p>
   * @param wfDiagramName name of workflow diagram
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public void delWorkFlowDiagram(String wfDiagramName)
    throws RemoteException,
           DKNotExistException,
           DKException,
           Exception
  {
    // Deletion is by name. A missing name surfaces as the delegate's DKNotExistException.
    if (_server != null) _server.delWorkFlowDiagram(wfDiagramName);
    else   _client.delWorkFlowDiagram(wfDiagramName);
  }

  /**
   * Updates the content of an existing workflow diagram object .
   * <p>
   * If return code is <b>RC_SUCCESS</b>, the workflow diagram object
   * has been updated in the database. If a workflow diagram object,
   * with the specified name to be update, does not exist, the return code
   * <b>DKNotExistException</b> is returned.
   * <p>
   * @param diagram a workflow diagram object
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public void updateWorkFlowDiagram(DKWorkFlowDiagramFed diagram)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    // The diagram is forwarded as the caller holds it, with no rebinding before the update.
    if (_server != null) _server.updateWorkFlowDiagram(diagram);
    else   _client.updateWorkFlowDiagram(diagram);
  }

  /**
   * Retrieves a workflow diagram object from the workflow system by its name.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, a workflow diagram object is
   * returned.
   *<p>
   * @param wfDiagramName The name of workflow diagram.
   * @return a workflow diagram object.
   * @throws DKNotExistException
   * @throws DKException
   * @throws DKException
   * @throws Exception
   */
  public DKWorkFlowDiagramFed retrieveWorkFlowDiagram(String wfDiagramName)
    throws DKNotExistException,
           DKException,
           RemoteException,
           DKException,
           Exception
  {
    if (_server != null){
      // Lookup by name. The id overload below behaves the same way.
      DKWorkFlowDiagramFed diagram = _server.retrieveWorkFlowDiagram(wfDiagramName);
      // A null result is returned as null without binding. Any other result is bound to the outer
      // datastore.
      if(diagram!=null) diagram.setDatastore(_ds);
      return diagram;
    }
    else{
      DKWorkFlowDiagramFed diagram = _client.retrieveWorkFlowDiagram(wfDiagramName);
      if(diagram!=null) diagram.setDatastore(_ds);
      return diagram;
    }
  }

  /**
   * Retrieves a workflow diagram object from the workflow system by its id.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, a workflow diagram object is
   * returned.
   *<p>
   * @param wfDiagramId The id of workflow diagram.
   * @return a workflow diagram object.
   * @throws DKNotExistException
   * @throws DKException
   * @throws DKException
   * @throws Exception
   */

  public DKWorkFlowDiagramFed retrieveWorkFlowDiagram(long wfDiagramId)
       throws DKNotExistException,
         DKException,
              RemoteException,
              Exception
  {
    if (_server != null){
      // Lookup by id, with the same null handling and rebinding as the name overload.
      DKWorkFlowDiagramFed diagram = _server.retrieveWorkFlowDiagram(wfDiagramId);
      if(diagram!=null) diagram.setDatastore(_ds);
      return diagram;
    }
    else{
      DKWorkFlowDiagramFed diagram = _client.retrieveWorkFlowDiagram(wfDiagramId);
      if(diagram!=null) diagram.setDatastore(_ds);
      return diagram;
    }
  }
  /**
   * Lists all workflow action names for the current connected workflow system.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, an array of workflow action names is
   * returned.
   *<p>
   * @return the array of workflow action names
   * @throws DKException
   * @throws Exception
   */
  public String [] listWorkFlowActionNames()
    throws DKException,
           RemoteException,
           Exception
  {
    // The action names come straight from the delegate.
    if (_server != null) return _server.listWorkFlowActionNames();
    else   return _client.listWorkFlowActionNames();
  }

  /**
   * Retrieves an array of workflow actions for the current connected workflow system.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, an array of workflow actions is
   * returned.
   * <p>
   * @return an array of workflow action
   * @throws DKException
   * @throws Exception
   */
  public dkCollection listWorkFlowActions()
    throws DKException,
           RemoteException,
           Exception
  {
    if (_server != null){
      // The actions in the list are rebound in place before return.
      dkCollection collection = _server.listWorkFlowActions();
      setDatastore(collection);

      return collection;
    }
    else{
      dkCollection collection = _client.listWorkFlowActions();
      setDatastore(collection);

      return collection;
    }
  }

  /**
   * Adds a new workflow action to the workflow system.
   * The workflow action does not exist previously.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, the new workflow action object is
   * added to the workflow. If the workflow action with the specified
   * name already exists, the return code <b>DKAlreadyExistException</b>
   * is returned.
   * <p>
   * @param action a workflow action object
   * @throws DKAlreadyExistException
   * @throws DKException
   * @throws Exception
   */
  public long addWorkFlowAction(DKWorkFlowActionFed action)
    throws DKAlreadyExistException,
           DKException,
           RemoteException,
           Exception
  {
    // The long returned by the delegate is passed back unchanged.
    if (_server != null) return _server.addWorkFlowAction(action);
    else return _client.addWorkFlowAction(action);
  }

  /**
   * Deletes an existing workflow action from the workflow system.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, the workflow action object
   * with the specified name has been deleted from the current connected
   * workflow system. If the workflow action to be deleted, does not exist,
   * the return code <b>DKNotExistException</b> is returned.
   * <p>
   * @param wfActionName name of workflow action
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public void delWorkFlowAction(String wfActionName)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    if (_server != null) _server.delWorkFlowAction(wfActionName);
    else _client.delWorkFlowAction(wfActionName);
  }

  /**
   * Updates the content of an existing workflow action.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, the workflow action object
   * has been updated in the workflow system. If a workflow action
   * object, with the specified name to be update, does not exist, the
   * return code <b>DKNotExistException</b> is returned.
   * <p>
   * @param action a workflow action object
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public void updateWorkFlowAction(DKWorkFlowActionFed action)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    // The action is forwarded without rebinding.
    if (_server != null) _server.updateWorkFlowAction(action);
    else _client.updateWorkFlowAction(action);
    }

  /**
   * Retrieves a workflow action object from the workflow system by its name.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, a workflow action object is returned.
   *<p>
   * @param wfActionName the name of workflow action
   * @return a workflow action object
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public DKWorkFlowActionFed retrieveWorkFlowAction(String wfActionName)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    if (_server != null){
      // A null action is passed through unbound.
      DKWorkFlowActionFed action = _server.retrieveWorkFlowAction(wfActionName);
      if(action!=null) action.setDatastore(_ds);
      return action;
    }
    else {
      DKWorkFlowActionFed action = _client.retrieveWorkFlowAction(wfActionName);
      if(action!=null) action.setDatastore(_ds);
      return action;
    }
  }

  /**
   * Retrieves a workflow action object from the workflow system by its id.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, a workflow action object is returned.
   *<p>
   * @param wfActionId the id of workflow action
   * @return a workflow action object
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public DKWorkFlowActionFed retrieveWorkFlowAction(long wfActionId)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
   {
    if (_server != null){
      // Lookup by id, with the same null handling and rebinding as the name overload.
      DKWorkFlowActionFed action = _server.retrieveWorkFlowAction(wfActionId);
      if(action!=null) action.setDatastore(_ds);
      return action;
    }
    else {
      DKWorkFlowActionFed action = _client.retrieveWorkFlowAction(wfActionId);
      if(action!=null) action.setDatastore(_ds);
      return action;
    }
   }

  /**
   * Lists all workflow action list names for the current connected workflow system.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, an array of workflow action list names
   * is returned.
   *<p>
   * @return the array of workflow action list names
   * @throws DKException
   * @throws Exception
   */
  public String [] listWorkFlowActionListNames()
    throws DKException,
           RemoteException,
           Exception
  {
    if (_server != null) return _server.listWorkFlowActionListNames();
    else  return _client.listWorkFlowActionListNames();
  }

  /**
   * Retrieves an array of action lists for the current connected workflow system.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, an array of workflow action list
   * is returned.
   * <p>
   * @return an array of workflow action list
   * @throws DKException
   * @throws Exception
   */
  public dkCollection listWorkFlowActionLists()
    throws DKException,
           RemoteException,
           Exception
  {
    // Same list pattern: the delegate's collection is rebound in place and then returned.
    if (_server != null){
      dkCollection collection = _server.listWorkFlowActionLists();
      setDatastore(collection);
      return collection;
    }
    else{
      dkCollection collection = _client.listWorkFlowActionLists();
      setDatastore(collection);
      return collection;
    }
  }

  /**
   * Adds a new workflow action list to the workflow system.
   * The workflow action list does not exist previously.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, the new workflow action list object is
   * added to the database. If a workflow action list object with the specified name
   *  already exists, the return code <b>DKAlreadyExistException</b> is returned.
   * <p>
   * @param actionList a workflow action list object
   * @throws DKAlreadyExistException
   * @throws DKException
   * @throws Exception
   */
  public long addWorkFlowActionList(DKWorkFlowActionListFed actionList)
    throws DKAlreadyExistException,
           DKException,
           RemoteException,
           Exception
  {
    // The long returned by the delegate is passed back unchanged.
    if (_server != null) return _server.addWorkFlowActionList(actionList);
    else return _client.addWorkFlowActionList(actionList);
  }

  /**
   * Deletes an existing workflow action list from the workflow system.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, the workflow action list object
   * with the specified name has been deleted from the current connected
   * workflow system. If the workflow action list to be deleted, does not exist,
   * the return code <b>DKNotExistException</b> is returned.
   * <p>
   * @param wfActionListName name of workflow action list
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public void delWorkFlowActionList(String wfActionListName)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    if (_server != null) _server.delWorkFlowActionList(wfActionListName);
    else _client.delWorkFlowActionList(wfActionListName);
  }

  /**
   * Updates the content of an existing workflow action list.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, the workflow action system list object
   * has been updated in the workflow system. If a workflow action system list
   * object, with the specified name to be update, does not exist,
   * the return code <b>DKNotExistException</b> is returned.
   * <p>
   * @param actionList a workflow action list object
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public long updateWorkFlowActionList(DKWorkFlowActionListFed actionList)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    // Unlike the other update methods, this one returns the delegate's long result.
    if (_server != null) return _server.updateWorkFlowActionList(actionList);
    else return _client.updateWorkFlowActionList(actionList);
  }

  /**
   * Retrieves a workflow action list object from the workflow system by its name.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, a workflow action list object is returned.
   *<p>
   * @param wfActionListName the name of workflow action list
   * @return a workflow action list object
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public DKWorkFlowActionListFed retrieveWorkFlowActionList(String wfActionListName)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    if (_server != null){
      // A null action list is passed through unbound.
      DKWorkFlowActionListFed actionList = _server.retrieveWorkFlowActionList(wfActionListName);
      if(actionList!=null) actionList.setDatastore(_ds);
      return actionList;
    }
    else{
      DKWorkFlowActionListFed actionList = _client.retrieveWorkFlowActionList(wfActionListName);
      if(actionList!=null) actionList.setDatastore(_ds);
      return actionList;
    }
  }

  /**
   * Retrieves a workflow action list object from the workflow system by its id.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, a workflow action list object is returned.
   *<p>
   * @param wfActionListId the id of workflow action list
   * @return a workflow action list object
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public DKWorkFlowActionListFed retrieveWorkFlowActionList(long wfActionListId)
   throws DKNotExistException,
          DKException,
          RemoteException,
          Exception
  {
    if (_server != null){
      // Lookup by id, with the same null handling and rebinding as the name overload.
      DKWorkFlowActionListFed actionList = _server.retrieveWorkFlowActionList(wfActionListId);
      if(actionList!=null) actionList.setDatastore(_ds);
      return actionList;
    }
    else{
      DKWorkFlowActionListFed actionList = _client.retrieveWorkFlowActionList(wfActionListId);
      if(actionList!=null) actionList.setDatastore(_ds);
      return actionList;
    }
  }

  /**
   * Lists the actions in a workflow action list.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, a collection of the actions
   * in an action list is returned.
   * <p>
   * @param wfActionListName The name of action list
   * @return a collection of the actions in an action list
   * @throws DKException
   * @throws RemoteException
   * @throws Exception
   */
  public dkCollection listActionInList(String wfActionListName)
    throws DKException,
           RemoteException,
           Exception
  {
    // Both branches share one rebinding step below, so whatever either delegate returns is rebound
    // the same way.
    dkCollection collection = null;
    if (_server != null){
      collection = _server.listActionInList(wfActionListName);
    }
    else{
      collection = _client.listActionInList(wfActionListName);
    }
    // The delegate must return a non-null collection, because setDatastore iterates it
    // unconditionally.
    setDatastore(collection);
    return collection;
  }

  /**
   * Lists the actions in a workflow action list.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, a collection of the actions
   * in an action list is returned.
   * <p>
   * @param wfActionListId The id of action list
   * @return a collection of the actions in an action list
   * @throws DKException
   * @throws RemoteException
   * @throws Exception
   */
  public dkCollection listActionInList(long wfActionListId)
    throws DKException,
           RemoteException,
           Exception
  {
    // Id overload of the name-based listing above, with the same shared rebinding tail.
    dkCollection collection = null;
    if (_server != null){
      collection = _server.listActionInList(wfActionListId);
    }
    else{
      collection = _client.listActionInList(wfActionListId);
    }
    // The delegate must return a non-null collection here too.
    setDatastore(collection);
    return collection;
  }

  /**
   * Lists all workListNames for the current connected workflow system.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, an array of workList names
   * is returned.
   *<p>
   * @return the array of workList names
   * @throws DKException
   * @throws Exception
   */
  public String [] listWorkListNames()
    throws DKException,
           RemoteException,
           Exception
  {
    if (_server != null) return _server.listWorkListNames();
    else  return _client.listWorkListNames();
  }

  /**
   * Retrieves an array of workLists for the current connected workflow system.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, an array of workLists is
   * returned.
   * <p>
   * @return an array of workLists
   * @throws DKException
   * @throws Exception
   */
  public dkCollection listWorkLists()
  throws DKException,
         RemoteException,
         Exception
  {
    // One rebinding step covers both delegates.
    dkCollection collection = null;
    if (_server != null)
     collection = _server.listWorkLists();
    else
      collection = _client.listWorkLists();
    // The delegate must return a non-null collection, because setDatastore iterates it
    // unconditionally.
    setDatastore(collection);
    return collection;
  }

  /**
   * Adds a new workList to the workflow system
   * <p>
   * If return code is <b>RC_SUCCESS</b>, the new workList object is
   * added to the workflow. If a workList with the specified
   * name already exists, the return code <b>DKAlreadyExistException</b>
   * is returned.
   * <p>
   * @param workList an instance of DKWorkListAdminFed
   * @throws DKAlreadyExistException
   * @throws DKException
   * @throws Exception
   */
  public long addWorkList(DKWorkListAdminFed workList)
    throws DKAlreadyExistException,
           DKException,
           RemoteException,
           Exception
  {
    // The long returned by the delegate is passed back unchanged. The work list is not rebound.
    if (_server != null) return _server.addWorkList(workList);
    else return _client.addWorkList(workList);
  }

  /**
   * Deletes an existing workList from the workflow system.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, the workList object
   * with the specified name has been deleted from the current connected
   * workflow system. If the workList to be deleted, does not exist,
   * the return code <b>DKNotExistException</b> is returned.
   * <p>
   * @param workListName name of workList
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public void delWorkList(String workListName)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    // Deletion is by work list name.
    if (_server != null) _server.delWorkList(workListName);
    else _client.delWorkList(workListName);
  }

  /**
   * Updates the content of an existing workList.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, the workList object
   * has been updated in the workflow system. If a workList
   * object, with the specified name to be updated, does not exist,
   * the return code <b>DKNotExistException</b> is returned.
   * <p>
   * @param workList a DKWorkListAdminFed instance
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public void updateWorkList(DKWorkListAdminFed workList)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    // The work list is forwarded without rebinding.
    if (_server != null) _server.updateWorkList(workList);
    else _client.updateWorkList(workList);
  }

  /**
   * Retrieves a workList instance from the workflow system by its name.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, an instance of DKWorkListAdminFed is
   * returned.
   *<p>
   * @param workListName the name of workList
   * @return an instance of DKWorkListAdminFed
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public DKWorkListAdminFed retrieveWorkList(String workListName)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    // One null check after either branch replaces the per-branch checks used by the earlier
    // retrieve methods.
    DKWorkListAdminFed workListAdmin = null;
    if (_server != null) workListAdmin = _server.retrieveWorkList(workListName);
    else workListAdmin = _client.retrieveWorkList(workListName);
    // A null result is returned as null. Any other result is bound to the outer datastore.
    if (workListAdmin != null) workListAdmin.setDatastore(_ds);
    return workListAdmin;
  }

  /**
   * Retrieves a workList instance from the workflow system by its id.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, an instance of DKWorkListAdminFed is
   * returned.
   *<p>
   * @param workListId the id of workList
   * @return an instance of DKWorkListAdminFed
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public DKWorkListAdminFed retrieveWorkList(long workListId)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    DKWorkListAdminFed workListAdmin = null;
    // Lookup by id, with the same single null check afterwards.
    if (_server != null) workListAdmin = _server.retrieveWorkList(workListId);
    else workListAdmin = _client.retrieveWorkList(workListId);
    if (workListAdmin != null) workListAdmin.setDatastore(_ds);
    return workListAdmin;
  }

  /**
   * Gets workList names for a given user.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, an array of workList names is
   * returned.
   *
   * @param userName The name of user.
   * @throws DKException
   * @throws Exception
   */
  public String [] getWorkListNames(String userName)
  throws DKException,
         RemoteException,
         Exception
  {
    // The user name is passed to the delegate unchanged.
    if (_server != null) return _server.getWorkListNames(userName);
    else return _client.getWorkListNames(userName);
  }

  /**
   * Lists all workflow event activity names for the worflow system.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, an array of workflow event activity names
   * is returned.
   * <p>
   * @return the array of activity names
   * @throws DKException
   * @throws Exception
   */
  public String[] listWorkFlowEventActivityNames()
    throws DKException,
           RemoteException,
           Exception
  {
    // The activity names come straight from the delegate.
    if (_server != null) return _server.listWorkFlowEventActivityNames();
    else  return _client.listWorkFlowEventActivityNames();
  }

  /**
   * Retrieves the array of DKWorkFlowEventFed, which contains instances of
   * workflow events.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, the array of DKWorkFlowEventFed is
   * returned. Otherwise, an exception is thrown.
   * <p>
   * @return an array of DKWorkFlowEventFed
   * @throws DKException
   * @throws Exception
   */
  public dkCollection listWorkFlowEvents()
    throws DKException,
           RemoteException,
           Exception
  {
    // One rebinding step covers both delegates.
    dkCollection collection=null;
    if (_server != null)
      collection = _server.listWorkFlowEvents();
    else
      collection = _client.listWorkFlowEvents();
    // The delegate must return a non-null collection, because setDatastore iterates it
    // unconditionally.
    setDatastore(collection);
    return collection;
  }

  /**
   * Adds an instance of DKWorkFlowEventFed to event recept list.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, a long value is returned.
   * Otherwise, an exception is thrown.
   * <p>
   * @param event An instance of DKWorkFlowEventFed
   * @throws DKAlreadyExistException
   * @throws DKException
   * @throws Exception
   */
  public long addWorkFlowEvent(DKWorkFlowEventFed event)
    throws DKAlreadyExistException,
           DKException,
           RemoteException,
           Exception
  {
    // The long returned by the delegate is passed back unchanged.
    if (_server != null) return  _server.addWorkFlowEvent(event);
    else	return _client.addWorkFlowEvent(event);
  }

  /**
   * Deletes an instance of DKWorkFlowEventFed from event recept list.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, the event with specified action
   * from recept list has been deleted from the specified workflow system.
   * If the event to be deleted does not exist, the return code
   * <b>DKNotExistException</b> is returned.
   * <p>
   * @param action The name of the action.
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public void delWorkFlowEvent(String action)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    // Events are deleted by their action name, not by an event object or id.
    if (_server != null)  _server.delWorkFlowEvent(action);
    else  _client.delWorkFlowEvent(action);

  }

  /**
   * Updates an instance of DKWorkFlowEventFed in event recept list.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, the event has been updated in the
   * workflow system. If the event, with the specified action to be updated, does
   * not exist, the return code <b>DKNotExistException</b> is returned.
   * <p>
   * @param event an instance of DKWorkFlowEventFed
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public void updateWorkFlowEvent(DKWorkFlowEventFed event)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    // The event is forwarded without rebinding.
    if (_server != null) _server.updateWorkFlowEvent(event);
    else _client.updateWorkFlowEvent(event);
  }

  /**
   * Retrieves an instance of DKWorkFlowEventFed from event recept list.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, an instance of DKWorkFlowEventFed
   * is returned. Otherwise, an exception is thrown.
   * <p>
   * @param action The name of the action.
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public DKWorkFlowEventFed retrieveWorkFlowEvent(String action)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    DKWorkFlowEventFed event = null;
    // Lookup by action name. A null result is not rebound.
    if (_server != null) event = _server.retrieveWorkFlowEvent(action);
    else event = _client.retrieveWorkFlowEvent(action);
    if (event != null) event.setDatastore(_ds);
    return event;
  }

  /**
   * Retrieves an instance of DKWorkFlowEventFed from event recept list by id.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, an instance of DKWorkFlowEventFed
   * is returned. Otherwise, an exception is thrown.
   * <p>
   * @param eventId The id of the DKWorkFlowEventFed.
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public DKWorkFlowEventFed retrieveWorkFlowEvent(long eventId)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    DKWorkFlowEventFed event = null;
    // Lookup by event id, with the same null handling as the action-name overload.
    if (_server != null) event = _server.retrieveWorkFlowEvent(eventId);
    else event = _client.retrieveWorkFlowEvent(eventId);
    if (event != null) event.setDatastore(_ds);
    return event;
  }

  /**
   * Retrieve collection points from the workflow system.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, an array of DKWorkFlowCollectionPointFed
   * is returned. Otherwise, an exception is thrown.
   * <p>
   * @return the array of DKWorkFlowCollectionPointFed instances
   * @throws DKException
   * @throws Exception
   */
  public dkCollection listWorkFlowCollectionPoints()
    throws DKException,
           RemoteException,
           Exception
  {
    // One rebinding step covers both delegates.
    dkCollection collection = null;
    if (_server != null) collection = _server.listWorkFlowCollectionPoints();
    else collection = _client.listWorkFlowCollectionPoints();
    // The delegate must return a non-null collection, because setDatastore iterates it
    // unconditionally.
    setDatastore(collection);
    return collection;

  }

  /**
   * add collection points to the workflow system.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, workflow collection point
   * has been added.
   * <p>
   * @param collectionPoint workflow collectionPoint
   * @throws DKException
   * @throws Exception
   */
  public long addWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed collectionPoint)
    throws DKAlreadyExistException,
           DKException,
           RemoteException,
           Exception
  {
    // Collection points are added and deleted by object, not by name. The long returned by the
    // delegate is passed back unchanged.
    if (_server != null) return _server.addWorkFlowCollectionPoint(collectionPoint);
    else return _client.addWorkFlowCollectionPoint(collectionPoint);
  }

  /**
   * removes collection points from the workflow system.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, workflow collection point
   * has been removed.
   * <p>
   * @param collectionPoint workflow collectionPoint
   * @throws DKException
   * @throws Exception
   */
  public void delWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed collectionPoint)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    // The whole collection point object is handed to the delegate for removal.
    if (_server != null) _server.delWorkFlowCollectionPoint(collectionPoint);
    else _client.delWorkFlowCollectionPoint(collectionPoint);
  }

  /**
   * Updates the state of collection point on the workflow system.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, the state of the collection point
   * has been updated on the workflow system. Otherwise, an exception is thrown.
   * <p>
   * @param collectionPoint an instance of DKWorkFlowCollectionPointFed
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  public void updateWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed collectionPoint)
    throws DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    // The collection point is forwarded without rebinding.
    if (_server != null) _server.updateWorkFlowCollectionPoint(collectionPoint);
    else _client.updateWorkFlowCollectionPoint(collectionPoint);
  }

  /**
   * Checks out a workflow diagram.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, workflow item is succesfully checked out.
   * If the object is already checked out by another user, a
   * <b>DKAlreadyCheckedOutException</b> is thrown.
   * <p>
   * @param wfDiagamName Name of workflow diagram
   * @return the checked out workflow diagram
   * @throws DKException
   * @throws DKAlreadyCheckedOutException
   * @throws DKNotExistException
   * @throws Exception
   */
  public DKWorkFlowDiagramFed checkout(String wfDiagamName)
    throws DKAlreadyCheckedOutException,
           DKNotExistException,
           DKException,
           RemoteException,
           Exception
  {
    // Checkout returns the diagram like a retrieve, so it gets the same null check and rebinding.
    DKWorkFlowDiagramFed diagram = null;
    if (_server != null) diagram = _server.checkout(wfDiagamName);
    else diagram = _client.checkout(wfDiagamName);
    // The checked-out copy is bound to the outer datastore, so a later checkin through this object
    // works on it.
    if (diagram != null) diagram.setDatastore(_ds);
    return diagram;
  }

  /**
   * Checks in the workflow item
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, the workflow item is succesfully
   * checked in. If the object is checked out by another user or the object
   * is not checked out, a <b>DKNotCheckedOutException</b> is thrown.
   * <p>
   * @param diagram an instance of DKWorkFlowDiagramFed
   * @throws DKNotCheckedOutException
   * @throws DKException
   * @throws Exception
   */
  public void checkin(DKWorkFlowDiagramFed diagram)
    throws DKNotCheckedOutException,
           DKException,
           RemoteException,
           Exception
  {
    // The diagram is checked in as passed, without rebinding first.
    if (_server != null) _server.checkin(diagram);
    else _client.checkin(diagram);
  }

  /**
   * Forces to unlock a workflow item.
   * <p>
   * If return code is <b>RC_SUCCESS</b>, the workflow item is succesfully
   * unlocked. If workflow item is not checked out, a <b>DKNotCheckedOutException</b>
   * is thrown.
   * <p>
   * @param wfDiagramName the name of workflow item.
   * @throws DKNotCheckedOutException
   * @throws DKException
   * @throws Exception
   */
  public void unlockCheckedout(String wfDiagramName)
    throws DKNotCheckedOutException,
           DKException,
           RemoteException,
           Exception
  {
    // Forced unlock is by diagram name and does not need the checked-out object.
    if (_server != null) _server.unlockCheckedout(wfDiagramName);
    else _client.unlockCheckedout(wfDiagramName);
  }

  /**
   * Gets the user name of workflow administrator who checks out the DKWorkFlowDiagramFed.
   * <p>
   * If the return code is <b>RC_SUCCESS</b>, the method return the user name.
   * Otherwise, an exception is thrown.
   * <p>
   * @param wfDiagramName the name of workflow diagram
   * @return user name
   * @throws DKException
   * @throws Exception
   */
  public String getCheckedOutUserid(String wfDiagramName)
    throws DKException,
           RemoteException,
           Exception
  {
    // The user id string comes straight from the delegate.
    if (_server != null) return _server.getCheckedOutUserid(wfDiagramName);
    else return _client.getCheckedOutUserid(wfDiagramName);
  }

  /**
   * Binds every recognized workflow object in the collection to the outer datastore, in place.
   * Elements of any other type are left untouched. An empty collection is a no-op. The collection
   * itself must not be null.
   */
  private void setDatastore(dkCollection collection)
    throws DKException,
           Exception
  {
    DKWorkListAdminFed workListAdmin = null;
    DKWorkFlowActionFed action = null;
    DKWorkFlowDiagramFed diagram = null;
    DKWorkFlowActionListFed actionList = null;
    DKWorkFlowEventFed event = null;
    DKWorkFlowCollectionPointFed point = null;

    // The iterator walks the delegate's collection directly, so the elements changed here are the
    // ones the caller receives.
    dkIterator iterator = collection.createIterator();
    while (iterator.more())
    {
     Object obj = iterator.next();
     // The instanceof tests are tried in this order and the first match wins. An object that is an
     // instance of more than one listed type is bound only once.
     if(obj instanceof DKWorkFlowDiagramFed)
     {
       diagram = (DKWorkFlowDiagramFed)obj;
       diagram.setDatastore(_ds);
     }
     else if(obj instanceof DKWorkFlowActionFed)
     {
       action = (DKWorkFlowActionFed)obj;
       action.setDatastore(_ds);
     }
     else if(obj instanceof DKWorkFlowActionListFed)
     {
       actionList = (DKWorkFlowActionListFed)obj;
       actionList.setDatastore(_ds);
     }
     else if(obj instanceof DKWorkListAdminFed)
     {
       workListAdmin = (DKWorkListAdminFed)obj;
       workListAdmin.setDatastore(_ds);
     }
     else if(obj instanceof DKWorkFlowEventFed)
     {
       event = (DKWorkFlowEventFed)obj;
       event.setDatastore(_ds);
     }
     else if(obj instanceof DKWorkFlowCollectionPointFed)
     {
       point = (DKWorkFlowCollectionPointFed)obj;
       point.setDatastore(_ds);
     }
    }
  }

  /**
   * The outer datastore that every returned workflow object is bound to. It is set once in the
   * constructor.
   */
  private dkDatastore _ds = null;
  /**
   * Non-null when the topology value is 0. When it is set, every call goes here.
   */
  private PWFMgmtFed _server = null;
  /**
   * The delegate used whenever _server is null.
   */
  private com.ibm.mm.sdk.client.PWFMgmtImpFed _client = null;
}

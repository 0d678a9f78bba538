/*
 * Declares a contract over a set of workflow definition objects: diagrams, actions, action lists,
 * work lists, events and collection points, each passed as a DK...Fed type. Most of these groups
 * share one shape. Each has a method returning a String array of names, one returning a
 * dkCollection, an add returning a long, a delete and an update, and retrieve overloads keyed by a
 * String name or a long identifier. Diagrams also have checkout, checkin and unlock methods, plus
 * a query for a checked-out user id. Every method declares java.rmi.RemoteException and Exception,
 * so callers must handle both.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyCheckedOutException;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotCheckedOutException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKWorkFlowActionFed;
import com.ibm.mm.sdk.common.DKWorkFlowActionListFed;
import com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed;
import com.ibm.mm.sdk.common.DKWorkFlowDiagramFed;
import com.ibm.mm.sdk.common.DKWorkFlowEventFed;
import com.ibm.mm.sdk.common.DKWorkListAdminFed;
import com.ibm.mm.sdk.common.dkCollection;

/**
 * An implementing class must supply every method below in addition to whatever dkRemoteDSExtension
 * declares.
 */
public interface PRemoteWFMgmtExtFed extends dkRemoteDSExtension
{

   //////////////////////////////////////////////////////
   // Below are methods in Workflow extension.
   //////////////////////////////////////////////////////
   public String getName() throws java.rmi.RemoteException, Exception;
   public void setName( String name ) throws java.rmi.RemoteException, Exception;
   /**
    * setDatastore takes a dkRemoteDatastore and getDatastore returns that same type. An interface
    * holds no instance state, so whether the value survives between calls depends on the
    * implementation.
    */
   public void setDatastore( dkRemoteDatastore remoteDatastore ) throws DKException, java.rmi.RemoteException, Exception;
   public dkRemoteDatastore getDatastore() throws DKException, java.rmi.RemoteException, Exception;
   public String [] listWorkFlowDiagramNames() throws java.rmi.RemoteException, DKException, Exception;
   public dkCollection listWorkFlowDiagrams( ) throws java.rmi.RemoteException, DKException, Exception;
   /**
    * Each add method returns a long, which is the same type the long-keyed retrieve overloads
    * accept.
    */
   public long addWorkFlowDiagram( DKWorkFlowDiagramFed diagram ) throws java.rmi.RemoteException, DKAlreadyExistException, DKException, Exception;
   public void delWorkFlowDiagram( String name ) throws java.rmi.RemoteException, DKNotExistException, DKException, Exception;
   public void updateWorkFlowDiagram( DKWorkFlowDiagramFed diagram ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   /**
    * DKException appears twice in this throws clause; Java accepts the repetition, and it changes
    * nothing for callers.
    */
   public DKWorkFlowDiagramFed retrieveWorkFlowDiagram( String name ) throws DKNotExistException, DKException, java.rmi.RemoteException, DKException, Exception;
   public DKWorkFlowDiagramFed retrieveWorkFlowDiagram( long itemIdentifier ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   public String [] listWorkFlowActionNames( ) throws DKException, java.rmi.RemoteException, Exception;
   public dkCollection listWorkFlowActions( ) throws DKException, java.rmi.RemoteException, Exception;
   public long addWorkFlowAction( DKWorkFlowActionFed flowAction ) throws DKAlreadyExistException, DKException, java.rmi.RemoteException, Exception;
   public void delWorkFlowAction( String name ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   public void updateWorkFlowAction( DKWorkFlowActionFed flowAction ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   public DKWorkFlowActionFed retrieveWorkFlowAction( String name ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   public DKWorkFlowActionFed retrieveWorkFlowAction( long identifier ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   public String [] listWorkFlowActionListNames( ) throws DKException, java.rmi.RemoteException, Exception;
   public dkCollection listWorkFlowActionLists( ) throws DKException, java.rmi.RemoteException, Exception;
   public long addWorkFlowActionList( DKWorkFlowActionListFed actionList ) throws DKAlreadyExistException, DKException, java.rmi.RemoteException, Exception;
   public void delWorkFlowActionList( String name ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   /**
    * Unlike the other update methods, which return void, updateWorkFlowActionList returns a long.
    */
   public long updateWorkFlowActionList( DKWorkFlowActionListFed actionList ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   public DKWorkFlowActionListFed retrieveWorkFlowActionList( String name ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   public DKWorkFlowActionListFed retrieveWorkFlowActionList( long identifier ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   /**
    * listActionInList is overloaded the same way as the retrieve methods. One form takes the
    * list's String name and the other takes a long identifier, and both return a dkCollection.
    */
   public dkCollection listActionInList( String listName ) throws DKException, java.rmi.RemoteException, Exception;
   public dkCollection listActionInList( long identifier ) throws DKException, java.rmi.RemoteException, Exception;
   public String [] listWorkListNames( ) throws DKException, java.rmi.RemoteException,Exception;
   public dkCollection listWorkLists( ) throws DKException, java.rmi.RemoteException, Exception;
   public long addWorkList( DKWorkListAdminFed workList ) throws DKAlreadyExistException, DKException, java.rmi.RemoteException, Exception;
   public void delWorkList( String name ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;   
   public void updateWorkList( DKWorkListAdminFed workList ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   public DKWorkListAdminFed retrieveWorkList( String name ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   public DKWorkListAdminFed retrieveWorkList( long identifier ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   /**
    * getWorkListNames is the only name-listing method here that takes an argument, a String
    * activity name.
    */
   public String [] getWorkListNames( String activityName ) throws DKException, java.rmi.RemoteException, Exception;
   /**
    * For events, the name list is declared as activity names, while delWorkFlowEvent and
    * retrieveWorkFlowEvent still take a String name.
    */
   public String [] listWorkFlowEventActivityNames() throws DKException, java.rmi.RemoteException, Exception;
   public dkCollection listWorkFlowEvents() throws DKException, java.rmi.RemoteException, Exception; 
   public long addWorkFlowEvent( DKWorkFlowEventFed workFlowEvent ) throws DKAlreadyExistException, DKException, java.rmi.RemoteException, Exception;
   public void delWorkFlowEvent( String name ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   public void updateWorkFlowEvent( DKWorkFlowEventFed workFlowEvent ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   public DKWorkFlowEventFed retrieveWorkFlowEvent( String name ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   public DKWorkFlowEventFed retrieveWorkFlowEvent( long identifier ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   /**
    * Collection points have neither a name-list nor a retrieve method. delWorkFlowCollectionPoint
    * takes the DKWorkFlowCollectionPointFed object instead of a name, so the caller needs an
    * object in hand, for example one taken from the listWorkFlowCollectionPoints result.
    */
   public dkCollection listWorkFlowCollectionPoints( ) throws DKException, java.rmi.RemoteException, Exception;
   public long addWorkFlowCollectionPoint( DKWorkFlowCollectionPointFed cp ) throws DKAlreadyExistException, DKException, java.rmi.RemoteException, Exception;
   public void delWorkFlowCollectionPoint( DKWorkFlowCollectionPointFed cp ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   public void updateWorkFlowCollectionPoint( DKWorkFlowCollectionPointFed cp ) throws DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   /**
    * checkout takes a diagram name and returns a DKWorkFlowDiagramFed. It declares
    * DKAlreadyCheckedOutException and DKNotExistException as separate types, so a caller can catch
    * each case on its own.
    */
   public DKWorkFlowDiagramFed checkout( String name ) throws DKAlreadyCheckedOutException, DKNotExistException, DKException, java.rmi.RemoteException, Exception;
   /**
    * checkin takes the diagram object rather than a name. It declares DKNotCheckedOutException,
    * the counterpart to the DKAlreadyCheckedOutException that checkout declares.
    */
   public void checkin( DKWorkFlowDiagramFed diagram ) throws DKNotCheckedOutException, DKException, java.rmi.RemoteException, Exception;
   /**
    * unlockCheckedout takes only a name, not a diagram, and declares the same
    * DKNotCheckedOutException as checkin.
    */
   public void unlockCheckedout( String name ) throws DKNotCheckedOutException, DKException, java.rmi.RemoteException, Exception;
   /**
    * getCheckedOutUserid declares neither DKNotExistException nor either checkout exception. Its
    * only declared exceptions are DKException, RemoteException and Exception.
    */
   public String getCheckedOutUserid( String name ) throws DKException, java.rmi.RemoteException, Exception;

}

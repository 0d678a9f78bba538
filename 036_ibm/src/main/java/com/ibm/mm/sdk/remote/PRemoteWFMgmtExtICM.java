/*
 * Declares the remote operations for managing workflow actions and workflow action lists: listing
 * their names or full definitions, and adding, deleting, updating and retrieving them. The first
 * four methods name the extension and attach it to a remote datastore. Every method declares
 * RemoteException alongside the datastore exceptions, and several lookups come in pairs that take
 * either a String name or a long id.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKWorkFlowActionICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionListICM;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;

public interface  PRemoteWFMgmtExtICM extends dkRemoteDSExtension {
    public String getName() throws RemoteException, Exception;
    public void setName(String name) throws RemoteException, Exception;
    public void setDatastore(dkRemoteDatastore dS) throws DKException, RemoteException, Exception;
    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;

    public String[] listWorkFlowActionNames() throws DKException, RemoteException, Exception;
    public dkCollection listWorkFlowActions() throws DKException, RemoteException, Exception;
    /**
     * Adding an action or an action list returns a long. Updating an action returns nothing, while
     * updating an action list returns a long.
     */
    public long addWorkFlowAction(DKWorkFlowActionICM action) throws DKAlreadyExistException, DKException, RemoteException, Exception;
    public void delWorkFlowAction(String actionName) throws DKNotExistException, DKException, RemoteException, Exception;
    public void updateWorkFlowAction(DKWorkFlowActionICM action) throws DKNotExistException, DKException, RemoteException, Exception;
    public DKWorkFlowActionICM retrieveWorkFlowAction(String actionName) throws DKNotExistException, DKException, RemoteException, Exception;
    /**
     * The String and long overloads are chosen at compile time by argument type.
     * retrieveWorkFlowAction(7) passes an int, which widens to long and selects this form;
     * retrieveWorkFlowAction("x") selects the name form.
     */
    public DKWorkFlowActionICM retrieveWorkFlowAction(long actionId) throws DKNotExistException, DKException, RemoteException, Exception;
    public String[] listWorkFlowActionListNames() throws DKException, RemoteException, Exception;  
    public dkCollection listWorkFlowActionLists() throws DKException, RemoteException, Exception;
    public long addWorkFlowActionList(DKWorkFlowActionListICM actionList) throws DKAlreadyExistException, DKException, RemoteException, Exception;
    public void delWorkFlowActionList(String actionListName) throws DKNotExistException, DKException, RemoteException, Exception;
    public long updateWorkFlowActionList(DKWorkFlowActionListICM actionList) throws DKNotExistException, DKException, RemoteException, Exception;
    public DKWorkFlowActionListICM retrieveWorkFlowActionList(String actionListName) throws DKNotExistException, DKException, RemoteException, Exception;
    public DKWorkFlowActionListICM retrieveWorkFlowActionList(long actionListId) throws DKNotExistException, DKException, RemoteException, Exception;
    public dkCollection listActionInList(String actionListName) throws DKException, RemoteException, Exception;
    public dkCollection listActionInList(long actionListId) throws DKException, RemoteException, Exception;

    /**
     * retrieveName takes a short object-type code and a long id and returns a String; retrieveID
     * takes the same code with a String and returns a long. An int type code needs an explicit
     * cast to short, because a method call does not narrow int implicitly.
     */
    public String retrieveName(short nsObjectType, long actionId) throws DKException, RemoteException, Exception;
    public long retrieveID(short nsObjectType, String actionName) throws DKException,RemoteException, Exception;
}

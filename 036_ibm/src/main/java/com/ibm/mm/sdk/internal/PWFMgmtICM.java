package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKWorkFlowActionICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionListICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * Workflow action and action list management extension. Actions and lists can each be addressed by
 * name or by a long ID, and retrieveName and retrieveID convert between the two for a given type.
 * The add methods return the new ID. updateWorkFlowActionList returns an ID, while
 * updateWorkFlowAction returns nothing. The listActionInList overloads declare only DKException
 * and Exception, whereas the retrieve methods also declare DKNotExistException.
 */
public interface PWFMgmtICM extends dkExtension {

     /**
     * ListWorkFlowActionNames lists name for all non-obsoleted workflow actions.
     * 
     * @return String[] containing name for all actions.
     * @exception DKException
     */
	String[] listWorkFlowActionNames() throws DKException, Exception;

     /**
     * ListWorkFlowActions lists definition for all non-obsoleted workflow actions.
     * 
     * @return dkCollection that contains workflow action definitions.
     * @exception DKException
     */
	dkCollection listWorkFlowActions() throws DKException, Exception;
	
     /**
     * AddWorkFlowAction creates a new workflow action.
     * 
     * @param action definition for workflow action to be added
     * @return Workflow action's ID 
     * @exception DKException
     */
	long addWorkFlowAction(DKWorkFlowActionICM action)
		throws DKAlreadyExistException, DKException, Exception;

     /**
     * DeleteWorkFlowAction deletes a workflow action from database.
     * 
     * @param name The name of the workflow action to be removed.
     * @exception DKException
     */
	void delWorkFlowAction(String name)
		throws DKNotExistException, DKException, Exception;

     /**
     * UpdateWorkFlowAction uopdates definition of a specific workflow action in database.
     * 
     * @param action definition for workflow action to be updated
     * @exception DKException
     */
	void updateWorkFlowAction(DKWorkFlowActionICM action)
		throws DKNotExistException, DKException, Exception;

     /**
     * RetrieveWorkFlowAction retrieve definition of a specific workflow action.
     * 
     * @param name workflow action name
     * @return the workflow action definition
     * @exception DKException
     */
	DKWorkFlowActionICM retrieveWorkFlowAction(String name)
	    throws DKNotExistException, DKException, Exception;

     /**
     * RetrieveWorkFlowAction retrieve definition of a specific workflow action.
     * 
     * @param id workflow action ID
     * @return the workflow action definition
     * @exception DKException
     */
	DKWorkFlowActionICM retrieveWorkFlowAction(long id)
	    throws DKNotExistException, DKException, Exception;

     /**
     * ListWorkFlowActionListNames lists name for all workflow action lists.
     * 
     * @return String[] containing name for all action lists.
     * @exception DKException
     */
	String[] listWorkFlowActionListNames() throws DKException, Exception;

     /**
     * ListWorkFlowActionLists lists definition for all workflow action lists.
     * 
     * @return dkCollection that contains workflow action list definitions.
     * @exception DKException
     */
	dkCollection listWorkFlowActionLists() throws DKException, Exception;
	
     /**
     * AddWorkFlowActionList creates a new workflow action list.
     * 
     * @param list definition for workflow action list to be added
     * @return long, ID of the new workflow action list
     * @exception DKException
     */
	long addWorkFlowActionList(DKWorkFlowActionListICM list)
		throws DKAlreadyExistException, DKException, Exception;

     /**
     * DeleteWorkFlowActionList deletes a workflow action list from database.
     * 
     * @param listName name of the workflow action list to be removed
     * @exception DKException
     */
	void delWorkFlowActionList(String listName)
	throws DKNotExistException, DKException, Exception;

     /**
     * UpdateWorkFlowActionList updates definition of a specific workflow action list
     * 
     * @param list definition of a workflow action list to be updated
     * @return long, ID of the updated workflow action list
     * @exception DKException
     */
	long updateWorkFlowActionList(DKWorkFlowActionListICM list)
		throws DKNotExistException, DKException, Exception;

     /**
     * RetrieveWorkFlowActionList retrieves definition of a specific workflow action list.
     * 
     * @param listName name of the workflow action list
     * @return DKWorkFlowActionListICM object containing the workflow action list
     * @exception DKException
     */
	DKWorkFlowActionListICM retrieveWorkFlowActionList(String listName)
	    throws DKNotExistException, DKException, Exception;

     /**
     * RetrieveWorkFlowActionList retrieves definition of a specific workflow action list.
     * 
     * @param listId the ID of the workflow action list
     * @return DKWorkFlowActionListICM object containing the workflow action list
     * @exception DKException
     */
	DKWorkFlowActionListICM retrieveWorkFlowActionList(long listId)
	    throws DKNotExistException, DKException, Exception;

     /**
     * ListActionInList lists all workflow actions' definitions for a workflow action list.
     * 
     * @param listName name of the workflow action list to be listed
     * @return dkCollection containing optional type definition and representing all workflow 
     *         actions in one workflow action list
     * @exception DKException
     */
	dkCollection listActionInList(String listName)
	    throws DKException, Exception;

     /**
     * ListActionInList lists all workflow actions' definitions for a workflow action list.
     * 
     * @param listId the ID of the workflow action list to be listed
     * @return dkCollection containing optional type definition and representing all workflow 
     *         actions in one workflow action list
     * @exception DKException
     */
	dkCollection listActionInList(long listId)
	    throws DKException, Exception;

     /** 
         RetrieveName retrieve a WorkFlow Action or WorkFlow Action List 
         name from its ID.                                               
             
         @param type the object type (WorkFlow Action or WorkFlow Action List)
         @param id the ID of a WorkFlow Action or WorkFlow Action    
               List. 
         @return The name of the object                                      
         @exception DKException on parameter errors
     */
	String retrieveName (short type, long id)
	    throws DKException, Exception;

  /** 
     RetrieveID retrieve a WorkFlow Action or WorkFlow Action List 
     ID from its name.                                               
         
     @param type the object type (WorkFlow Action or WorkFlow Action List)
     @param name the name of a WorkFlow Action or WorkFlow Action    
           List. 
     @return The ID of the object                                      
     @exception DKException on parameter errors
     */
	long retrieveID (short type, String name)
	    throws DKException, Exception;
}

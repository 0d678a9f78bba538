package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKWorkBasketDL;
import com.ibm.mm.sdk.common.DKWorkFlowServiceDL;
import com.ibm.mm.sdk.common.DKWorkManagementInfoDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PIndexListWFSDL;
import com.ibm.mm.sdk.server.DKDatastoreDL;
import com.ibm.mm.sdk.server.PWorkFlowServiceImpDL;

import java.rmi.server.UnicastRemoteObject;

/**
 * This is the server interface class for remote PWorkFlowServiceImpDL 
 *
 */
public class PRemoteWorkFlowServiceImpDL extends UnicastRemoteObject
	implements PRemoteWorkFlowServiceDL {

	/**
	 * This is the remote DL wrapper that getDatastore returns. It is null until setDatastore runs
	 * and again after finalize.
	 */
	private DKRemoteDatastoreImpDL _ds = null;
	/**
	 * This is the server-side DL datastore. It is also attached to every basket returned by
	 * getNextWorkBasket.
	 */
	private DKDatastoreDL _dsdl = null;
	/**
	 * Every workflow method below forwards to this object. It is null until setDatastore runs, so
	 * earlier calls throw NullPointerException.
	 */
	private PWorkFlowServiceImpDL _ext = null;
	/**
	 * The constructor prints this initial value. A later setName changes only what getName
	 * returns.
	 */
	private String _extName = "PRemoteWorkFlowServiceImpDL";

	public PRemoteWorkFlowServiceImpDL() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception {
	
		super();
		// Each construction writes one line to standard output.
		System.out.println("------- remote " + _extName + " is created -----------");				
		_ds = null;
		
		
	}

	public String getName() throws java.rmi.RemoteException, Exception {
		return _extName;
		
	}

	/**************************************************************************
	 * This method sets the name of this extension.
	 *
	 * @param name  name of this extension
	 **************************************************************************/
	 public void setName(String name) throws java.rmi.RemoteException, Exception {
	 	_extName = name;
	 	
	}

	/**************************************************************************
	 * This method obtains a reference to the datastore from which the
	 * extensions was obtained in the first place. Some extensions are
	 * included by default and applications working with the datastore object
	 * won't have a chance to call the setDatastore method.
	 *
	 * @param datastore
	 * @return void
	 **************************************************************************/
	public void setDatastore(dkRemoteDatastore datastore)
	throws DKException, java.rmi.RemoteException, Exception {
		
		// The cast is unconditional, so only DKRemoteDatastoreImpDL is accepted. Any other type
		// throws ClassCastException here, before any field changes, and null is stored as null.
		_ds = (DKRemoteDatastoreImpDL)datastore;
		// By this point _ds has already been replaced, so a failing cast here leaves the new
		// wrapper paired with the old _dsdl and _ext.
		_dsdl = (DKDatastoreDL) _ds.get_Datastore();	
		
		// The extension must be registered under "PWorkFlowServiceImpDL" and be a
		// PWorkFlowServiceImpDL, or the cast fails. _ext is the last field assigned.
		_ext = (PWorkFlowServiceImpDL)_dsdl.getExtension("PWorkFlowServiceImpDL");
		
		
	}

	/**************************************************************************
	 * This method returns a reference to the datastore from which the
	 * extension was obtained
	 *
	 * @return a reference to the datastore on which this instance is passed
	 **************************************************************************/
	public dkRemoteDatastore getDatastore() throws DKException, java.rmi.RemoteException, Exception {
				// Returns the wrapper, not the server datastore in _dsdl.
				return _ds;
	}

/**
	    *  This method will start a work item in a work flow.
	    *  @param String itemIdentifier
	    *  @param String appendCode
	    *  @param String currentWorkBasket
	    *  @param boolean commitFlag
	    *  @param int tcRecoveryPromptThresh
	    * @throws java.rmi.RemoteException
	    */
	public void startWorkFlowItem(
		String itemIdentifier,
		String appendCode,
		String currentWorkBasket,
		boolean commitFlag,
		int tcRecoveryPromptThresh)
		throws DKException, java.rmi.RemoteException, Exception {

	// The arguments are passed in the same order, so a reordered signature here must be matched in
	// the extension call.
	_ext.startWorkFlowItem(
		itemIdentifier,
		appendCode,
		currentWorkBasket,
		commitFlag,
		tcRecoveryPromptThresh);
	}

	/**
	    * This method will change a work item from one work flow to another.
	    * @param String itemIdentifier
	    * @param String workBasketIdentifier
	    * @throws java.rmi.RemoteException
	    */
	public void changeWorkFlowItem(String itemIdentifier, String workBasketIdentifier)
		throws DKException, java.rmi.RemoteException, Exception {

	_ext.changeWorkFlowItem(itemIdentifier, workBasketIdentifier);
	}

	/**
	    * This method will remove a work item from a work flow.
	    * @param String itemIdentifier
	    * @throws java.rmi.RemoteException
	    */
	public void removeWorkFlowItem(String itemIdentifier)
		throws DKException, java.rmi.RemoteException, Exception {

	_ext.removeWorkFlowItem(itemIdentifier);
	}

	/**
	    * This method will complete the processing in a work flow.
	    * @param String itemIdentifier
	    * @throws java.rmi.RemoteException
	    */
	public void completeWorkFlowItem(String itemIdentifier)
		throws DKException, java.rmi.RemoteException, Exception {

	_ext.completeWorkFlowItem(itemIdentifier);
	}

	/**
	    * This method will route a work-in-process item.
	    * @param String itemIdentifier
	    * @param String appendCode
	    * @param boolean performServer
	    * @param int useTransWF
	    * @throws java.rmi.RemoteException
	    */
	public void routeWipItem(
		String itemIdentifier,
		String appendCode,
		boolean performServer,
		int useTransWF)
		throws DKException, java.rmi.RemoteException, Exception {

	_ext.routeWipItem(itemIdentifier, appendCode, performServer, useTransWF);
	}

	/**
	    *  This method will return the work basket for the next appropriate step in the work flow.
	    * @param String appendCode
	  * @throws java.rmi.RemoteException
	    */
	public String getNextWorkBasketID(String appendCode)
		throws DKException, java.rmi.RemoteException, Exception {

		String workBasketName = "";
		// Whatever the extension returns, including null, replaces the empty default and is
		// returned.
		workBasketName = _ext.getNextWorkBasketID(appendCode);
	
		return workBasketName;		
	}

	/**
	    * This method will access the next work basket for a work item based on the 
	    * current work basket identifier and current Work Flow perspective.
	    * @param DKWorkFlowServiceDL workItem
	    * @param String workBasketIdentifier
	    * @return DKWorkBasketDL
	  * @throws java.rmi.RemoteException
	    */
	public DKWorkBasketDL getNextWorkBasket(
		DKWorkFlowServiceDL workItem,
		String workBasketIdentifier)
		throws DKException, java.rmi.RemoteException, Exception {
		
		DKWorkBasketDL indexList = null;
		DKWorkBasketDL	nextWorkBasket = _ext.getNextWorkBasket(workItem, workBasketIdentifier);
		// The returned basket is bound to the server-side datastore in _dsdl before it goes back
		// to the caller. This expects the extension to return a non-null basket; a null one throws
		// NullPointerException here.
		nextWorkBasket.setDatastore(_dsdl);
		indexList = 	nextWorkBasket;
				
		return 		indexList;
	}

	/**
	     * This method will access the priority value in the work basket table for the work basket identifier.
	     * @param String workBasketIdentifier
	  * @throws java.rmi.RemoteException
	     */
	public int getWorkBasketItemPriority(String workBasketIdentifier)
		throws DKException, java.rmi.RemoteException, Exception {
		
		int priority = 0;
		
		// The extension's value replaces the 0 default, so 0 is returned only if the extension
		// itself returns it.
		priority = _ext.getWorkBasketItemPriority(workBasketIdentifier);
				
		return 	priority;
	}

	/**
	         * This method will modify the priority value in the work basket table.
	         * @param String appendCode
	         * @param int priority
	  * @throws java.rmi.RemoteException
	         */
	public void setWorkBasketItemPriority(String appendCode, int priority)
		throws DKException, java.rmi.RemoteException, Exception {

	_ext.setWorkBasketItemPriority(appendCode, priority);
	}

	/**
	* This method will list all work flow identifiers and codes in the Work Flow system.
	 * @throws java.rmi.RemoteException
	*/
	public dkCollection listWorkFlowIDs()
		throws DKException, java.rmi.RemoteException, Exception {
		
		dkCollection indexList = null;
		indexList = _ext.listWorkFlowIDs();
				
		return 	indexList;
	}

	/**
	     * This method will list all work basket identifiers and priority in the Work Flow system.
	  * @throws java.rmi.RemoteException
	     */
	public dkCollection listWorkBasketIDs()
		throws DKException, java.rmi.RemoteException, Exception {
		
		dkCollection indexList = null;
		indexList = _ext.listWorkBasketIDs();
		
		return 	indexList;
	}

	/**
	         * This method will access the type of the work item identifier.
	         * @param String workItemIdentifier
	  * @throws java.rmi.RemoteException
	         */
	public int itemIDType(String workItemIdentifier)
		throws DKException, java.rmi.RemoteException, Exception {
		
		int priority = 0;
		priority = _ext.itemIDType(workItemIdentifier);

		return 	priority;
	}

	/**
	            * This method will access the workflow identifier and the work basket identifier 
	            * of a work item.
	            * @param String workItemIdentifier
	  * @throws java.rmi.RemoteException
	            */
	public DKWorkManagementInfoDL workManagementInfo(String workItemIdentifier)
		throws DKException, java.rmi.RemoteException, Exception {
		
		DKWorkManagementInfoDL indexList = null;
		indexList = _ext.workManagementInfo(workItemIdentifier);
		
		return 	indexList;

	}

	/**
	* This method will add a work item to a work flow and place it in a work basket.
	* @param String workItemIdentifier
	* @param String workFlowIdentifier
	* @param int tcRecoveryPromptThresh
	* @param boolean dispatchWorkBasket
	* @throws java.rmi.RemoteException
	*/
	public void addItem(
		String workItemIdentifier,
		String workFlowIdentifier,
		int tcRecoveryPromptThresh,
		boolean dispatchWorkBasket)
		throws DKException, java.rmi.RemoteException, Exception {

	// tcRecoveryPromptThresh and dispatchWorkBasket are passed through unchanged.
	_ext.addItem(
		workItemIdentifier,
		workFlowIdentifier,
		tcRecoveryPromptThresh,
		dispatchWorkBasket);
	}

	/**
	             * This method will remove a work item from a work flow.
	*@param String workItemIdentifier
	*@param String workFlowIdentifier
	  * @throws java.rmi.RemoteException
	             */
	 public void removeItem(String workItemIdentifier, String workFlowIdentifier)
		throws DKException, java.rmi.RemoteException, Exception {

	_ext.removeItem(workItemIdentifier, workFlowIdentifier);
	}

	/**
	              * This method will return the primary key of work item next in line...
	              * @param workFlowIdentifier
	  * @throws java.rmi.RemoteException
	              */
	public String getNextHighPriorityItem(String workFlowIdentifier)
		throws DKException, java.rmi.RemoteException, Exception {
		
		String next = "";
		next = _ext.getNextHighPriorityItem(workFlowIdentifier);
		
		return 	next;
	}

	/**
	               * This method will return a collection of identfiers.
	               * @param int searchCriteria
	               * @param workFlowIdentifier
	  * @throws java.rmi.RemoteException
	               */
	 public dkCollection listItemIDs(int searchCriteria, String workFlowIdentifier)
		throws DKException, java.rmi.RemoteException, Exception {
		
		dkCollection indexList = null;
		indexList = _ext.listItemIDs(searchCriteria, workFlowIdentifier);
		
		return 	indexList;
	}

	/**
	                 * This method will add a work basket to the catalog.
	                 *
	                 * @param workBasketIdentifier
	                 * @param workBasketName
	                 * @param priorityIndicator
	                 * @param processEventFlag
	                 * @param deleteTimeFlag
	                 * @param workbasketDescription
	                 * @param recoveryTimeout
	  * @throws java.rmi.RemoteException
	                 */
	public String addWB(
		String workBasketIdentifier,
		String workBasketName,
		int priorityIndicator,
		boolean processEventFlag,
		boolean deleteTimeFlag,
		String workbasketDescription,
		String recoveryTimeout)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception {
		
		String basketID = "";
		// In addWB the description comes after the two flags, while in updateWB it follows the
		// name. Calls must match each signature's order.
		basketID = _ext.addWB(
		workBasketIdentifier,
		workBasketName,
		priorityIndicator,
		processEventFlag,
		deleteTimeFlag,
		workbasketDescription,
		recoveryTimeout);
		
		return 	basketID;
		
	}

	/**
	                  * This method will update a work basket in the catalog.
	                  *
	                  * @param workBasketIdentifier
	                  * @param workBasketName
	                  * @param workbasketDescription
	                  * @param priorityIndicator
	                  * @param processEventFlag
	                  * @param deleteTimeFlag
	                  * @param recoveryTimeout
	                  * @param _locker_user
	  * @throws java.rmi.RemoteException
	                  */
	public void updateWB(
		String workBasketIdentifier,
		String workBasketName,
		String workbasketDescription,
		int priorityIndicator,
		boolean processEventFlag,
		boolean deleteTimeFlag,
		String recoveryTimeout,
		String _locker_user)	
		throws DKException, java.rmi.RemoteException, Exception {

	// _locker_user goes last and is passed through unchanged.
	_ext.updateWB(
		workBasketIdentifier,
		workBasketName,
		workbasketDescription,
		priorityIndicator,
		processEventFlag,
		deleteTimeFlag,
		recoveryTimeout,
		_locker_user);
	}

	/**
	                   * This method will delete a work basket from the catalog.
	                   *
	                   * @param workBasketIdentifier
	  * @throws java.rmi.RemoteException
	                   */
	public void delWB(String workBasketIdentifier) throws DKException, java.rmi.RemoteException, Exception {

	_ext.delWB(workBasketIdentifier);
	}

	/**
	                    * This method will access the work basket properties for a specific work basket identifier.
	                    * @param workBasketIdentifier
	  * @throws java.rmi.RemoteException
	                    */
	public PIndexListWFSDL retrieveWB(String workBasketIdentifier)
		throws DKException, java.rmi.RemoteException, Exception {
		
		PIndexListWFSDL indexList = null;
		indexList = _ext.retrieveWB(workBasketIdentifier);
		
		return 	indexList;
	}

	/**
	                    * This method will access the work item and the work basket identifier
	                    * for a specific work flow identifier.
	                    * @param workFlowIdentifier
	  * @throws java.rmi.RemoteException
	                    */
	public dkCollection listItemIDsWF(String workFlowIdentifier)
		throws DKException, java.rmi.RemoteException, Exception {
		
		dkCollection indexList = null;
		indexList = _ext.listItemIDsWF(workFlowIdentifier);
		
		return 	indexList;
	}

	/**
	* This method will add a work flow to the catalog.
	*/
	public String addWF(
		String[] workBasketIdentifiers,
		String workBasketName,
		String workbasketDescription,
		int priority,
		int recoveryTimeout)
		throws 	DKException, java.rmi.RemoteException, Exception {
			
		// The id returned is whatever the extension assigns to the new entry.
		String id = _ext.addWF(
		workBasketIdentifiers,
		workBasketName,
		workbasketDescription,
		priority,
		recoveryTimeout);
		
		return 	id;
	}

	/**
	* This method will update a work flow in the catalog.
	*/
	public void updateWF(
		String workFlowIdentifier,
		String[] workBasketIdentifiers,
		String workBasketName,
		String workbasketDescription,
		int priority,
		int recoveryTimeout)
		throws DKException, java.rmi.RemoteException, Exception {

	_ext.updateWF(
		workFlowIdentifier,
		workBasketIdentifiers,
		workBasketName,
		workbasketDescription,
		priority,
		recoveryTimeout);
	}

	/**
	* This method will delete a work flow from the catalog.
	*/
	public void delWF(String workBasketIdentifier) throws DKException, java.rmi.RemoteException, Exception {

	_ext.delWF(workBasketIdentifier);
	}

	/**
	* This method will access the work flow properties for a specific work flow identifier.
	* @param workBasketIdentifier
	*/
	public PIndexListWFSDL retrieveWF(String workBasketIdentifier)
		throws DKException, java.rmi.RemoteException, Exception {
			
		PIndexListWFSDL indexList = null;
		indexList = _ext.retrieveWF(workBasketIdentifier);
		
		return 	indexList;
	}

	/**
	 * This drops the references to the wrapper, datastore and extension, then runs super.finalize
	 * last.
	 */
	protected void finalize() throws Throwable {
		
		_ds = null;
		_dsdl = null;
		_ext = null;
		super.finalize();
		
	}

	private static final String copyright =
		"\n\nLicensed Materials - Property of Example Corp\n" +
		"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;
	}

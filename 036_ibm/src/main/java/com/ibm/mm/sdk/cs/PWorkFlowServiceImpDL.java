/*
 * Forwards workflow, workbasket and work-item calls for a DL datastore to either the server or the
 * client workflow-service implementation. The constructor finds the "PWorkFlowServiceImpDL"
 * extension on the interior datastore and uses the "DL" topology check to decide which side is
 * set. Each method then tests _server first and otherwise calls _client with the same arguments.
 * Results are returned unchanged, except the workbasket from getNextWorkBasket, which is bound to
 * the datastore the constructor received.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKWorkBasketDL;
import com.ibm.mm.sdk.common.DKWorkFlowServiceDL;
import com.ibm.mm.sdk.common.DKWorkManagementInfoDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PIndexListWFSDL;
import com.ibm.mm.sdk.internal.PWorkFlowServiceExtDL;

import java.rmi.RemoteException;

public class PWorkFlowServiceImpDL
	implements PWorkFlowServiceExtDL, DKConstantDL, DKMessageIdDL
{
	/**
	 * ds must be a DKDatastoreDL; the cast throws ClassCastException for any other datastore, and
	 * no type string is checked first.
	 */
	public PWorkFlowServiceImpDL( dkDatastore ds )
		throws DKException, RemoteException, Exception
	{
		_server=null; _client=null;
		DKDatastoreDL dsDL = (DKDatastoreDL) ds;
		dkDatastore dsInt = dsDL.get_interiorDatastore();
		// A topologyHost result of 0 for the interior datastore's name selects the server
		// extension, and any other value selects the client extension.
		if (dkUtil.topologyHost( "DL",
								 dsInt.datastoreName() ) == 0) { 
			_server = (PWorkFlowServiceExtDL)
			  dsInt.getExtension( "PWorkFlowServiceImpDL" );
		}
		else { _client = (
			com.ibm.mm.sdk.client.PWorkFlowServiceImpDL )
			  dsInt.getExtension( "PWorkFlowServiceImpDL" );
		}
		// _ds is read only by getNextWorkBasket, which binds the returned workbasket to it.
		_ds = ds;
	} // PWorkFlowServiceImpDL()

	public String getName()
		throws RemoteException, Exception
	{
		// Every method here uses the same dispatch, _server when it is set and _client otherwise.
		if (_server!=null) {
			return _server.getName();
		} else { return _client.getName(); }
	}
	public void setName( java.lang.String name )
		throws RemoteException, Exception
	{
		if (_server!=null) {
			_server.setName( name );
		} else { _client.setName( name ); }
	}

	/**
	 * The item, workbasket and workflow ids, lifo and flags are forwarded untouched, and their
	 * meaning is left to the chosen implementation.
	 */
	public void startWorkFlowItem( java.lang.String itemId,
								   java.lang.String workBasketId,
								   java.lang.String workFlowId,
								   boolean lifo, int flags )
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			_server.startWorkFlowItem( itemId, workBasketId,
				  workFlowId, lifo, flags );
		} else { _client.startWorkFlowItem( itemId,
				 workBasketId, workFlowId, lifo, flags ); }
	}

	/**
	 * Moves the item to the workflow named by toWorkFlowId through the implementation; this class
	 * adds no validation of its own.
	 */
	public void changeWorkFlowItem( java.lang.String itemId,
									java.lang.String toWorkFlowId )
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			_server.changeWorkFlowItem( itemId, toWorkFlowId );
		} else { _client.changeWorkFlowItem( itemId,
				 toWorkFlowId ); }
	}

	public void removeWorkFlowItem( java.lang.String itemId )
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			_server.removeWorkFlowItem( itemId );
		} else { _client.removeWorkFlowItem( itemId ); }
	}

	public void completeWorkFlowItem( java.lang.String itemId )
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			_server.completeWorkFlowItem( itemId );
		} else { _client.completeWorkFlowItem( itemId ); }
	}

	/**
	 * Argument order differs from startWorkFlowItem: the workbasket id comes first here, then the
	 * wip id, lifo and flags.
	 */
	public void routeWipItem( java.lang.String workBasketId,
							  java.lang.String wipId,
							  boolean lifo,
							  int flags )
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			_server.routeWipItem( workBasketId, wipId, lifo, flags );
		} else { _client.routeWipItem( workBasketId,
						wipId, lifo, flags ); }
	}

	/**
	 * Returns only the next workbasket's id string, while getNextWorkBasket returns a workbasket
	 * object bound to the datastore.
	 */
	public String getNextWorkBasketID( java.lang.String workFlowId )
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			return _server.getNextWorkBasketID( workFlowId );
		} else { return _client.getNextWorkBasketID( workFlowId ); }
	}

	public DKWorkBasketDL getNextWorkBasket(
		DKWorkFlowServiceDL wfs, java.lang.String workFlowId )
		throws DKException, RemoteException, Exception
	{
		// wb receives the result of whichever branch runs, and setDatastore is then called once
		// for either path.
		DKWorkBasketDL wb = null;
		if (_server!=null) {
			wb = _server.getNextWorkBasket( wfs, workFlowId );
		} else { wb = _client.getNextWorkBasket( wfs, workFlowId ); }
		// Binding to _ds, the outer datastore given to the constructor, is the only datastore
		// binding done anywhere in this class.
		wb.setDatastore( _ds );
		return wb;
	}

	/**
	 * gets the priority of an item in a workbasket
	 */
	public int getWorkBasketItemPriority( java.lang.String itemId )
		throws DKException, RemoteException, Exception
	{
		// The int priority comes straight from the implementation, with no range check here.
		if (_server!=null) {
			return _server.getWorkBasketItemPriority( itemId );
		} else { return _client.getWorkBasketItemPriority( itemId ); }
	}

	/**
	 * sets the priority of an item in a workbasket
	 */
	public void setWorkBasketItemPriority( java.lang.String itemId,
										   int priority )
		throws DKException, RemoteException, Exception
	{
		// Any int is forwarded, so range rules for priority rest with the implementation.
		if (_server!=null) {
			_server.setWorkBasketItemPriority( itemId, priority );
		} else { _client.setWorkBasketItemPriority( itemId, priority ); }
	}

	/**
	 * lists the IDs of all workflows.
	 */
	public dkCollection listWorkFlowIDs()
		throws DKException, RemoteException, Exception
	{
		// The id collection is returned as produced, and no elements are rebound, unlike the
		// workbasket path.
		dkCollection coll = null;
		if (_server!=null) {
			coll = _server.listWorkFlowIDs();
		} else { coll = _client.listWorkFlowIDs(); }
		return coll;
	}

	/**
	 * lists the IDs of all workbaskets
	 */
	public dkCollection listWorkBasketIDs()
		throws DKException, RemoteException, Exception
	{
		dkCollection coll = null;
		if (_server!=null) {
			 coll = _server.listWorkBasketIDs();
		} else { coll = _client.listWorkBasketIDs(); }
		return coll;
	}

	/**
	 * find the type of an itemID
	 */
	public int itemIDType( java.lang.String itemID )
		throws DKException, RemoteException, Exception
	{
		// The int type code is passed back unchanged from the implementation.
		if (_server!=null) {
			return _server.itemIDType( itemID );
		} else { return _client.itemIDType( itemID ); }
	}

	/**
	 * retrieve the WorkManagementInfo for an item
	 */
	public DKWorkManagementInfoDL workManagementInfo(
		java.lang.String wbID )
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			return _server.workManagementInfo( wbID );
		} else { return _client.workManagementInfo( wbID ); }
	}

	/**
	 * add an item to a workbasket
	 */
	public void addItem( java.lang.String wipID,
						 java.lang.String wbID,
						 int priority, boolean append )
		throws DKException, RemoteException, Exception
	{
		// priority and append go to the implementation untouched; this method keeps no ordering
		// logic itself.
		if (_server!=null) {
			_server.addItem( wipID, wbID, priority, append );
		} else { _client.addItem( wipID, wbID, priority, append ); }
	}

	/**
	 * remove an item from the given workbasket
	 */
	public void removeItem( java.lang.String wipID,
							java.lang.String wbID )
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			_server.removeItem( wipID, wbID );
		} else { _client.removeItem( wipID, wbID ); }
	}

	/**
	 * gets an item id that has the highest priority
	 */
	public String getNextHighPriorityItem( java.lang.String wbID )
		throws DKException, RemoteException, Exception
	{
		// The chosen implementation decides which item counts as highest priority; the string id
		// it returns is passed back as is.
		if (_server!=null) {
			return _server.getNextHighPriorityItem( wbID );
		} else { return _client.getNextHighPriorityItem( wbID ); }
	}

	/**
	 * Lists item ids for one priority value in the given workbasket, with priority first and then
	 * the workbasket id.
	 */
	public dkCollection listItemIDs( int priority,
									 java.lang.String wbID )
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			return _server.listItemIDs( priority, wbID );
		} else { return _client.listItemIDs( priority, wbID ); }
	}

	/**
	 * WORKBASKET
	 * add a workbasket
	 */
	public java.lang.String addWB( java.lang.String comment,
								   java.lang.String name,
								   int priority, boolean age,
								   boolean workload,
								   java.lang.String userAssistColumn1,
								   java.lang.String userAssistColumn2 )
		throws DKException, RemoteException, Exception
	{
		// The string returned by the implementation's addWB is the method's result; the comment,
		// name, priority, age, workload and the two user-assist columns are all forwarded in
		// declaration order.
		if (_server!=null) {
			return _server.addWB( comment, name, priority,
								 age, workload,
								 userAssistColumn1,
								 userAssistColumn2 );
		} else {
			return _client.addWB( comment, name, priority,
								 age, workload,
								 userAssistColumn1,
								 userAssistColumn2 );
		}
	}

	/**
	 * update a workbasket
	 */
	public void updateWB( java.lang.String comment,
						  java.lang.String name,
						  java.lang.String qualifier,
						  int priority, boolean age,
						  boolean workload,
						  java.lang.String userAssistColumn1,
						  java.lang.String userAssistColumn2 )
		throws DKException, RemoteException, Exception
	{
		// Takes the same fields as addWB plus a qualifier, and returns nothing, so success is
		// signalled only by the absence of an exception.
		if (_server!=null) {
			_server.updateWB( comment, name, qualifier,
							 priority, age, workload,
							 userAssistColumn1,
							 userAssistColumn2 );
		} else { _client.updateWB( comment, name, qualifier,
							 priority, age, workload,
							 userAssistColumn1,
							 userAssistColumn2 ); }
	}

	/**
	 * delete a workbasket
	 */
	public void delWB( java.lang.String wbID )
		throws DKException, RemoteException, Exception
	{
		// Deletion is forwarded by id, and any failure surfaces as the implementation's exception.
		if (_server!=null) {
			_server.delWB( wbID );
		} else { _client.delWB( wbID ); }
	}

	/**
	 * retrieve workbasket info
	 */
	public PIndexListWFSDL retrieveWB( java.lang.String wbID )
		throws DKException, RemoteException, Exception
	{
		// retrieveWB and retrieveWF both return the implementation's PIndexListWFSDL without any
		// datastore binding.
		if (_server!=null) {
			return _server.retrieveWB( wbID );
		} else { return _client.retrieveWB( wbID ); }
	}

	/**
	 * WORKFLOW
	 * listItemsWF
	 */
	public dkCollection listItemIDsWF( java.lang.String wfID )
		throws DKException, RemoteException, Exception
	{
		dkCollection coll = null;
		if (_server!=null) {
			// The workflow id selects the items, and the collection is returned as the
			// implementation built it.
			coll = _server.listItemIDsWF( wfID );
		} else { coll = _client.listItemIDsWF( wfID ); }
		return coll;
	}

	/**
	 * add a workflow
	 */
	public java.lang.String addWF( java.lang.String[] wbIDList,
								   java.lang.String comment,
								   java.lang.String name,
								   int agingRatio,
								   int workloadRatio )
		throws DKException, RemoteException, Exception
	{
		// The wbIDList array and the two ratio ints are forwarded as given, and the
		// implementation's string result is returned.
		if (_server!=null) {
			return _server.addWF( wbIDList, comment, name,
								 agingRatio, workloadRatio );
		} else { return _client.addWF( wbIDList, comment, name,
								 agingRatio, workloadRatio ); }
	}

	/**
	 * update a workflow
	 */
	public void updateWF( java.lang.String wfID,
						  java.lang.String[] wbIDList,
						  java.lang.String comment,
						  java.lang.String name,
						  int agingRatio,
						  int workloadRatio )
		throws DKException, RemoteException, Exception
	{
		// Takes the same arguments as addWF with the workflow id first, so the wbIDList passed
		// here stands in full for the workflow's workbasket list on the implementation side.
		if (_server!=null) {
			_server.updateWF( wfID, wbIDList, comment, name,
							 agingRatio, workloadRatio );
		} else { _client.updateWF( wfID, wbIDList, comment, name,
							 agingRatio, workloadRatio ); }
	}

	/**
	 * delete a workflow
	 */
	public void delWF( java.lang.String wfID )
		throws DKException, RemoteException, Exception
	{
		// Deletion by workflow id is forwarded, and nothing is cached locally that would need
		// clearing.
		if (_server!=null) {
			_server.delWF( wfID );
		} else { _client.delWF( wfID );	}
	}

	/**
	 * retrieve workflow info
	 */
	public PIndexListWFSDL retrieveWF( java.lang.String wfID )
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			return _server.retrieveWF( wfID );
		} else { return _client.retrieveWF( wfID );	}
	}

	/**
	 * After construction exactly one of _server and _client is non-null, and the dispatch in every
	 * method depends on that.
	 */
	private PWorkFlowServiceExtDL _server=null;
	private com.ibm.mm.sdk.client.PWorkFlowServiceImpDL _client=null;

	private dkDatastore _ds;

	private static final String copyright =
		"\n\nLicensed Materials - Property of Example Corp\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}

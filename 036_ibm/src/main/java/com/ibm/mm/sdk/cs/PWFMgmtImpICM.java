/*
 * Wraps the workflow-action management extension of an ICM datastore and forwards every call to
 * either the server or the client implementation, chosen once in the constructor. The constructor
 * accepts only datastores whose type is "ICM" and looks up the "PWFMgmtICM" extension on the
 * interior datastore. Each public method tests _server first and otherwise uses _client. Actions
 * and action lists that come back from retrieve and list calls are re-attached to the outer
 * datastore given to the constructor, either directly or through setDatastore for collections.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKWorkFlowActionICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionListICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PWFMgmtICM;

import java.rmi.RemoteException;

public class PWFMgmtImpICM 
	implements PWFMgmtICM, DKConstantFed, DKConstantICM, DKMessageIdICM
{
	/**
	 * Requires ds.datastoreType() to equal "ICM" exactly; any other type gets a DKUsageError with
	 * message 387, and no object is built.
	 */
	public PWFMgmtImpICM( dkDatastore ds )
		throws RemoteException, Exception
	{
		_ds=null; _server=null; _client=null;
		DKDatastoreICM dsICM=null; dkDatastore dsInt=null;
		if (ds.datastoreType().equals( "ICM" ) ) {
			dsICM = (DKDatastoreICM) ds;
			// The extension is looked up on the interior datastore, while the outer ds is what
			// gets stored in _ds further down.
			dsInt = dsICM.get_interiorDatastore();
			// A topologyHost result of 0 for the interior datastore's name selects the server
			// implementation, and any other value selects the client one, so the ICM branch
			// assigns exactly one of _server and _client.
			if (dkUtil.topologyHost( "ICM",
									 dsInt.datastoreName() ) == 0) { 
				_server = (com.ibm.mm.sdk.server.PWFMgmtImpICM)
				  dsInt.getExtension( "PWFMgmtICM" );
			}
			else { _client = (
				com.ibm.mm.sdk.client.PWFMgmtImpICM )
				  dsInt.getExtension( "PWFMgmtICM" );
			}
			// Keeping the outer ds rather than dsInt means every action or list handed back to
			// callers is bound to the same datastore object the caller passed in.
			_ds = ds;
		} else {
			throw new DKUsageError( 
				DKMessage.getMessage(387),
				387 );
		}
	} // PWFMgmtImpICM()

	public String getName()
		throws RemoteException, Exception
	{
		// Every public method dispatches the same way: _server is tried first and _client is used
		// otherwise, so the two never both serve one call.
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

	public String [] listWorkFlowActionNames()
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			return _server.listWorkFlowActionNames();
		} else { return _client.listWorkFlowActionNames(); }
	}

	/**
	 * The implementation's collection is returned as is, but its action elements are first
	 * re-attached to _ds through setDatastore.
	 */
	public dkCollection listWorkFlowActions()
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			dkCollection wfac = _server.listWorkFlowActions();
			setDatastore( wfac );
			return wfac;
		} else {
			dkCollection wfac = _client.listWorkFlowActions();
			setDatastore( wfac );
			return wfac;
		}
	}

	/**
	 * The long returned by the implementation is passed back unchanged.
	 */
	public long
	addWorkFlowAction( DKWorkFlowActionICM action )
		throws DKAlreadyExistException, DKException,
			   RemoteException, Exception
	{
		if (_server!=null) {
			return _server.addWorkFlowAction( action );
		} else {
			return _client.addWorkFlowAction( action );
		}
	}
	public void delWorkFlowAction( java.lang.String actionName )
		throws DKNotExistException, DKException,
			   RemoteException, Exception
	{
		if (_server!=null) {
			_server.delWorkFlowAction( actionName );
		} else { _client.delWorkFlowAction( actionName ); }
	}
	public void updateWorkFlowAction( DKWorkFlowActionICM action )
		throws DKNotExistException, DKException,
			   RemoteException, Exception
	{
		if (_server!=null) {
			_server.updateWorkFlowAction( action );
		} else { _client.updateWorkFlowAction( action ); }
	}

	public DKWorkFlowActionICM retrieveWorkFlowAction(
		java.lang.String actionName )
		throws DKNotExistException, DKException,
			   RemoteException, Exception
	{
		if (_server!=null) {
			DKWorkFlowActionICM a = _server.retrieveWorkFlowAction(
				actionName );
			// A null result is returned as null, and only a non-null action has its datastore set.
			if (a != null) { a.setDatastore( _ds ); }
			return a;
		} else {
			DKWorkFlowActionICM a = _client.retrieveWorkFlowAction(
				actionName );
			if (a != null) { a.setDatastore( _ds ); }
			return a;
		}
	}
	public DKWorkFlowActionICM retrieveWorkFlowAction(
		long actionID )
		throws DKNotExistException, DKException,
			   RemoteException, Exception
	{
		if (_server!=null) {
			DKWorkFlowActionICM a = _server.retrieveWorkFlowAction(
				actionID );
			if (a != null) { a.setDatastore( _ds ); }
			return a;
		} else {
			DKWorkFlowActionICM a = _client.retrieveWorkFlowAction(
				actionID );
			if (a != null) { a.setDatastore( _ds ); }
			return a;
		}
	}

	/**
	 * Returns names only, so no datastore binding is needed, unlike listWorkFlowActionLists.
	 */
	public String [] listWorkFlowActionListNames()
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			return _server.listWorkFlowActionListNames();
		} else {
			return _client.listWorkFlowActionListNames();
		}
	}

	public dkCollection listWorkFlowActionLists()
		throws DKException, RemoteException, Exception
	{
		if (_server!=null) {
			dkCollection wfal = _server.listWorkFlowActionLists();
			setDatastore( wfal );
			return wfal;
		} else {
			dkCollection wfal = _client.listWorkFlowActionLists();
			setDatastore( wfal );
			return wfal;
		}
	}

	public long addWorkFlowActionList( DKWorkFlowActionListICM actionList )
		throws DKAlreadyExistException, DKException,
			   RemoteException, Exception
	{
		if (_server!=null) {
			return _server.addWorkFlowActionList( actionList );
		} else {
			return _client.addWorkFlowActionList(
				actionList );
		}
	}
	public void delWorkFlowActionList( java.lang.String listName )
		throws DKNotExistException, DKException,
			   RemoteException, Exception
	{
		if (_server!=null) {
			_server.delWorkFlowActionList( listName );
		} else {
			_client.delWorkFlowActionList( listName );
		}
	}
	/**
	 * Unlike updateWorkFlowAction, this update returns the implementation's long result.
	 */
	public long updateWorkFlowActionList( DKWorkFlowActionListICM actionList )
		throws DKNotExistException, DKException,
			   RemoteException, Exception
	{
		if (_server!=null) {
			return _server.updateWorkFlowActionList( actionList );
		} else { 
			return _client.updateWorkFlowActionList( actionList );
		}
	}

	public DKWorkFlowActionListICM retrieveWorkFlowActionList(
		java.lang.String listName )
		throws DKNotExistException, DKException,
			   RemoteException, Exception
	{
		if (_server!=null) {
			DKWorkFlowActionListICM al =
				_server.retrieveWorkFlowActionList( listName );
			if (al != null) { al.setDatastore( _ds ); }
			return al;
		} else { 
			DKWorkFlowActionListICM al =
				_client.retrieveWorkFlowActionList( listName );
			if (al != null) { al.setDatastore( _ds ); }
			return al;
		}
	}
	public DKWorkFlowActionListICM retrieveWorkFlowActionList(
		long listID )
		throws DKNotExistException, DKException,
			   RemoteException, Exception
	{
		if (_server!=null) {
			DKWorkFlowActionListICM al =
				_server.retrieveWorkFlowActionList( listID );
			if (al != null) { al.setDatastore( _ds ); }
			return al;
		} else { 
			DKWorkFlowActionListICM al =
				_client.retrieveWorkFlowActionList( listID );
			if (al != null) { al.setDatastore( _ds ); }
			return al;
		}
	}

	/**
	 * setDatastore runs after whichever branch filled coll, so both paths bind the elements the
	 * same way.
	 */
	public dkCollection listActionInList( java.lang.String listName )
		throws DKException, RemoteException, Exception
	{
		dkCollection coll = null;
		if (_server!=null) {
			coll = _server.listActionInList( listName );
		} else { coll = _client.listActionInList( listName ); }
		setDatastore( coll );
		return coll;
	}
	public dkCollection listActionInList( long listID )
		throws DKException, RemoteException, Exception
	{
		dkCollection coll = null;
		if (_server!=null) {
			coll = _server.listActionInList( listID );
		} else { coll = _client.listActionInList( listID ); }
		setDatastore( coll );
		return coll;
	}

	/**
	 * retrieveName and retrieveID take the same short type code and pass it through unchanged;
	 * their results carry no datastore binding.
	 */
	public String retrieveName( short type, long id )
		throws DKException, Exception
	{
		String name=null;
		if (_server!=null) {
     		name=_server.retrieveName( type, id );
    	} else { name=_client.retrieveName( type, id ); }
    	return name;
	}
	public long retrieveID( short type, java.lang.String name )
		throws DKException, Exception
	{
		long id=0;
		if (_server!=null) {
     		id=_server.retrieveID( type, name );
    	} else { id=_client.retrieveID( type, name ); }
    	return id;
	}

	/**
	 * Walks the whole collection once and sets _ds on each DKWorkFlowActionICM or
	 * DKWorkFlowActionListICM element; coll must be non-null because createIterator is called on
	 * it directly.
	 */
	private void setDatastore( dkCollection coll )
		throws DKException, Exception
	{
		Object o=null; dkIterator iter = coll.createIterator();
		while (iter.more()) {
			o = iter.next();
			// Elements of any other type are skipped and left unchanged.
			if (o instanceof DKWorkFlowActionICM) {
				((DKWorkFlowActionICM)o).setDatastore( _ds );
			} else if (o instanceof DKWorkFlowActionListICM) {
				((DKWorkFlowActionListICM)o).setDatastore( _ds );
			}
		}
	}

	/**
	 * _ds is the outer datastore from the constructor, and after a successful constructor only one
	 * of _server and _client is non-null.
	 */
	private dkDatastore _ds=null;
	private PWFMgmtICM _server=null;
	private com.ibm.mm.sdk.client.PWFMgmtImpICM _client=null;

	private static final String copyright =
		"\n\nLicensed Materials - Property of Example Corp\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

} // class PWFMgmtImpICM

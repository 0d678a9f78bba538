package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PIndexListWFSDL;
import com.ibm.mm.sdk.internal.PWorkFlowServiceExtDL;

import java.io.Serializable;

/**
 * Client-side view of one work basket. Every server call goes through the "PWorkFlowServiceImpDL"
 * extension of the datastore and is keyed by _itemIDWB. The attribute fields are only a local copy
 * until add, update or retrieve is called.
 */
public class DKWorkBasketDL implements DKConstantDL, DKMessageIdDL, Serializable
{

	/**
	 * Transient, so after deserialization this is null and setDatastore must be called before any
	 * server call. _ws itself is serialized with the object.
	 */
	private transient dkDatastore _ds;
	private DKWorkFlowServiceDL _ws;
	/**
	 * Set only by getAssociatedWorkFlowIDs and cleared by del.
	 */
	private String _itemIDWF;
	private String _itemIDWB;


	private String _workbasket_name;
	private String _access_list;
	private int _load_limit;
	private boolean _remove_after_index;
	private boolean _system_control;
	private String _user_function;
	private String _user_dll;
	private String _privilege_string;


	private static final String copyright =
	    "\n\nLicensed Materials - Property of Example Corp.\nContent Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/** 
	 *	Constructs a WorkBasket with given parameters. 
	 *  
	 *  @param ws dkWorkFlowService
	 *  @param itemIDWB item id of WorkBasket
	 */
	public DKWorkBasketDL(DKWorkFlowServiceDL ws, String itemIDWB) throws DKException
	{
		// ws must not be null. Its datastore reference is captured once here and is not re-read
		// from ws afterwards.
		_ws = ws;
		_ds = _ws.getDatastore();
		_itemIDWF = null;
		_itemIDWB = itemIDWB;

		_workbasket_name = null;
		_access_list = null;
		_load_limit = 0;
		_remove_after_index = false;
		_system_control = false;
		_user_function = null;
		_user_dll = null;
		_privilege_string = null;
	}

	/** 
	 *	Constructs a WorkBasket with no initialization. 
	 *  
	 *  @param ws dkWorkFlowService
	 */
	public DKWorkBasketDL(DKWorkFlowServiceDL ws) throws DKException
	{
		_ws = ws;
		_ds = _ws.getDatastore();
		_itemIDWF = null;
		_itemIDWB = null;

		_workbasket_name = null;
		_access_list = null;
		_load_limit = 0;
		_remove_after_index = false;
		_system_control = false;
		_user_function = null;
		_user_dll = null;
		_privilege_string = null;
	}

	/** Sets datastore for exceptional usage. 
	  * @param datastore The datastore connected with.
	  */
	public void setDatastore(dkDatastore datastore)
	{
		_ds = datastore;
	}

	/** get datastore for exceptional usage.
	  * @return The datastore connected with.
	  */
	public dkDatastore getDatastore()
	{
		return _ds;
	}

	/**
	 * Adds a link between WorkBasket and specific WorkItem with given priority and 
	 * force flag.
	 *
	 * @param itemIDWI WorkItem id
	 * @param priority WorkItem priority
	 * @param force <code>true</code> or <code>false</code>
	 * @exception DKException 
	 * @exception Exception
	 */
	public void addItem(String itemIDWI, int priority, boolean force) throws DKException, Exception
	{
		PWorkFlowServiceExtDL ws = 
		    (PWorkFlowServiceExtDL) _ds.getExtension("PWorkFlowServiceImpDL");
		ws.addItem(itemIDWI, _itemIDWB, priority, force);
	}

	/**
	 * Removes a link between WorkBasket and specific WorkItem. 
	 *
	 * @param itemIDWI WorkItem id
	 * @exception DKException 
	 * @exception Exception
	 */
	public void removeItem(String itemIDWI) throws DKException, Exception
	{
		PWorkFlowServiceExtDL ws =
		    (PWorkFlowServiceExtDL) _ds.getExtension("PWorkFlowServiceImpDL");
		ws.removeItem(itemIDWI, _itemIDWB);
	}

	/**
	 * Gets the next WorkItem with highest priority in the WorkBasket. 
	 * 
	 * @return String WorkItem id
	 * @exception DKException 
	 * @exception Exception
	 */
	public String getNextHighPriorityItem() throws DKException, Exception
	{
		// The empty string is always replaced by the server's return value.
		String itemIDWI = new String("");
		PWorkFlowServiceExtDL ws = 
		    (PWorkFlowServiceExtDL) _ds.getExtension("PWorkFlowServiceImpDL");
		itemIDWI = ws.getNextHighPriorityItem(_itemIDWB);
		return itemIDWI;
	}


	/**
	 * Obtains WorkItem ids by link type. 
	 *
	 * @param type link type
	 *
	 * @return DKSequentialCollection
	 *
	 * @exception DKException 
	 * @exception Exception
	 */
	public dkCollection listItemIDs(int type) throws DKException, Exception
	{
		dkCollection coll = null;
		PWorkFlowServiceExtDL ws = 
		    (PWorkFlowServiceExtDL) _ds.getExtension("PWorkFlowServiceImpDL");
		coll = ws.listItemIDs(type, _itemIDWB);
		return coll;
	}

	/**
	 *	Obtains WorkManagementInfos associated with WorkBasket by link type. 
	 *
	 *  @param type link type
	 *
	 *  @return DKSequentialCollection
	 *
     *  @exception DKException 
	 *  @exception Exception
	 */
	public dkCollection listWorkManagementInfos(int type) throws DKException, Exception
	{
		DKSequentialCollection result = null;
		// Returns null when the server gives no list. Otherwise it returns a collection, possibly
		// empty, with one info per item id in the server's order.
		DKSequentialCollection wiList = (DKSequentialCollection) listItemIDs(type);
		DKSequentialCollection resultList = new DKSequentialCollection();
		DKWorkManagementInfoDL wmInfo = null;

		if(wiList != null) {
			dkIterator wiIter = wiList.createIterator();
        	while (wiIter.more()) {
            	String itemID = (String)wiIter.next();
				// Costs one server lookup per item id.
				wmInfo = _ws.workManagementInfo(itemID);
				resultList.addElement(wmInfo);
			}
			result = resultList;
		}
		return result;
	}


	/**
	 * Obtains WorkItem ids held by a WorkFlow associated with the WorkBasket. 
	 *
	 * @param workflowID WorkFlow id 
	 *
	 * @return DKSequentialCollection
	 *
	 * @exception DKException 
	 * @exception Exception
	 */
	public dkCollection listItemIDsWF(String workflowID) throws DKException, Exception
	{
		DKSequentialCollection result = null;
		// Null entries are skipped. The workflow id test repeats the filter already applied by
		// listWorkManagementInfosWF.
		DKSequentialCollection coll = (DKSequentialCollection)listWorkManagementInfosWF(workflowID); 
		DKSequentialCollection list = new DKSequentialCollection(); 
		DKWorkManagementInfoDL item = null;
		String itemID = null;

		if(coll != null) {
			dkIterator iterItem = coll.createIterator();
        	while (iterItem.more()) {
            	item = (DKWorkManagementInfoDL)iterItem.next();
				if(item != null) {
					itemID = item.getItemID(); 
					String wfid = item.getWorkFlowID();
					// A null workflowID matches nothing, so the result is then an empty
					// collection.
					if(wfid.equals(workflowID)) {
						list.addElement(itemID);
					}
				}
			}
			result = list;
		}
		return result;
	}

	/**
	 * Obtains WorkManagementInfos by given WorkFlow id. 
	 *
	 * @param workflowID WorkFlow id 
	 *
	 * @return DKSequentialCollection
	 *
	 * @exception DKException 
	 * @exception Exception
	 */
	public dkCollection listWorkManagementInfosWF(String workflowID) throws DKException, Exception
	{
		DKSequentialCollection result = null;
		// Link type 2 is fixed here, so items under other link types are never considered.
		DKSequentialCollection wiList = (DKSequentialCollection) listItemIDs(2);
		DKSequentialCollection resultList = new DKSequentialCollection();
		DKWorkManagementInfoDL wmInfo = null;
		String itemID = null;
		if(wiList != null) {
			dkIterator iter = wiList.createIterator();
        	while(iter.more()) {
            	itemID = (String)iter.next();
				wmInfo = _ws.workManagementInfo(itemID);
				// Each info must carry a workflow id, or the equals call throws.
				String wfid = wmInfo.getWorkFlowID();
				if(wfid.equals(workflowID)) {
					resultList.addElement(wmInfo);
				}
			}
			result = resultList;
		}
		return result;
	}
	
	/**
	  * Retrieves the WorkBasket item id.
	  *
	  * @return String
	  *
	  */
	public String getID()
	{
		return _itemIDWB;
	}

	/**
	  * Retrieves the WorkBasket name.
	  *
	  *	@return String
	  *
	  */
	public String getName()
	{
		return _workbasket_name;
	}

	/**
	  * Retrieves the WorkBasket access list.
	  *
	  * @return String
	  *
	  */
	public String getAccessList()
	{
		return _access_list;
	}

	/**
	  * Retrieves the history disposition limit of objects
	  * retrieved/loaded from the WorkBasket.
	  *
	  * @return int
  	  */
	public int getLoadLimit()
	{
		return _load_limit;
	}

	/**
	  * Retrieves the WorkBasket RemoveAfterIndex flag value.
	  *
	  * @return boolean  <code>true</code> or <code>false</code> (default).
	  */
	public boolean getRemoveAfterIndex()
	{
		return _remove_after_index;
	}

	/**
	  * Retrieves the WorkBasket SystemControl flag value.
	  *
	  * @return boolean  <code>true</code> or <code>false</code> (default).
	  */
	public boolean getSystemControl()
	{
		return _system_control;
	}

	/**
	  * Retrieves the WorkBasket user function option.
	  *
	  * @return String
	  *
	  */
	public String getUserFunction()
	{
		return _user_function;
	}


	/**
	  * Retrieves the WorkBasket's user dll option.
	  *
	  * @return String
	  *
	  */
	public String getUserDll()
	{
		return _user_dll;
	}

	/**
	 * @return The privilege string.
	 */
	public String getPrivilegeString()
	{
		return _privilege_string;
	}

	/**
	  * Retrieves the WorkFlows ids associated with WorkBasket.
	  *
	  * @exception DKException
	  * @exception Exception
	  */
	public dkCollection getAssociatedWorkFlowIDs() throws DKException, Exception
	{

		// Scans every workflow and retrieves each one from the server, so cost grows with the
		// number of workflows. Returns null, never an empty collection, when no workflow lists
		// this basket.
		DKSequentialCollection result = null;

		DKSequentialCollection wfSet = new DKSequentialCollection();
		DKWorkFlowDL wf = null;

		DKSequentialCollection wfList = (DKSequentialCollection)_ws.listWorkFlowIDs();
		if (wfList == null) {
			return null;
		}

		dkIterator iter = wfList.createIterator();

		while (iter.more()) {

			String wfId = (String)iter.next();

			wf = new DKWorkFlowDL(_ws, wfId);
			wf.retrieve();
			DKSequentialCollection wbList = 
			    (DKSequentialCollection)wf.getWorkBasketSequence();
			if (wbList == null) {
				continue;
			}
			dkIterator wedge = wbList.createIterator();
			boolean record = false;

			while (wedge.more()) {
				String wbId = (String)wedge.next();

				// compareTo throws on a null _itemIDWB, so the basket id must be set before this
				// call.
				if (wbId.compareTo(_itemIDWB) == 0) {
					// A later match overwrites this, so _itemIDWF ends as the last matching
					// workflow in list order.
					_itemIDWF = wfId;
					record = true;
					break;
				}
			}
			if (record) {
				String sWfId = new String(wfId);
				// Insertion into wfSet keeps it ascending. With ["A","C"], "B" goes in before "C"
				// and "D" is appended after the last element. A second "A" hits neither branch and
				// is dropped.
				if (wfSet.cardinality() == 0) {
					wfSet.addElement(sWfId);
				}
				else {
					// keep the ids sorted in ascending order
					DKSequentialIterator iter2 = 
					    (DKSequentialIterator)wfSet.createIterator();

					while (iter2.more()) {
						String wfId2 = (String)iter2.next();

						if(sWfId.compareTo(wfId2) > 0) {
							if (iter2.more()) {
								continue;
							}
							else {
								wfSet.addElement(sWfId);
								break;
							}
						}
						else if (sWfId.compareTo(wfId2) < 0) {
							iter2.setToPrevious();
							wfSet.insertElementAt(sWfId, iter2);
						}
						break;
					}	
				} // else
			} // if record

		}

		if (wfSet.cardinality() != 0) {
			result = wfSet;
		}
		return result;
	}

	/**
	  * Sets a WorkBasket item id.
	  *
	  * @param itemIDWB WorkBasket item id.
	  */
	public void setID(String itemIDWB)
	{
		this._itemIDWB = itemIDWB;
	}

	/**
	  * Sets a WorkBasket name.
	  *
	  * @param name WorkBasket name.
	  */
	public void setName(String name)
	{
		this._workbasket_name = name;
	}

	/**
	  * Sets a WorkBasket access list.
	  *
	  * @param accessList WorkBasket access list
	  */
	public void setAccessList(String accessList)
	{
		this._access_list = accessList;
	}

	/**
	  * Sets the history disposition limit of objects 
	  * retrieved/loaded from the WorkBasket.
	  *
	  * @param loadLimit load limit
	  */
	public void setLoadLimit(int loadLimit)
	{
		this._load_limit = loadLimit;
	}

	/**
	  * Sets the WorkBasket RemoveAfterIndex flag value.
	  *
	  * @param remove <code>true</code> or <code>false</code>. Default is <code>false</code>.
	  */
	public void setRemoveAfterIndex(boolean remove) 
	{
		_remove_after_index = remove;
	}

	/**
	  * Sets the WorkBasket SystemControl flag value.
	  *
	  * @param control <code>true</code> or <code>false</code>. Default is <code>false</code>.
	  */
	public void setSystemControl(boolean control)
	{
		_system_control = control;
	}

	/**
	  * Sets the WorkBasket user exit function name.
	  *
	  * @param userFunction user function name
	  */
	public void setUserFunction(String userFunction)
	{
		_user_function = userFunction;
	}

	
	/**
	  * Sets the WorkBasket user function dll file name.
	  *
	  * @param userDll dll file name
	  */
	public void setUserDll(String userDll)
	{
		this._user_dll = userDll;
	}

	/**
	  * Adds a WorkBasket into the WorkFlow model datastore.
	  *
	  * @exception 	DKException
	  * @exception 	Exception
	  */
	public void add() throws DKException, Exception
	{
		PWorkFlowServiceExtDL server = 
		    (PWorkFlowServiceExtDL) _ds.getExtension("PWorkFlowServiceImpDL");
		// The server assigns the id, and any id set earlier through setID is replaced.
		_itemIDWB = server.addWB(
		                _workbasket_name,
		                _access_list,
		                _load_limit,
		                _remove_after_index,
		                _system_control,
		                _user_function,
		                _user_dll);
		// The cast assumes option 1001 yields an Integer. Only when it equals 51 is the object
		// reloaded, which also fills the privilege string. Otherwise the local values stand as
		// sent.
		Integer featureLevel = (Integer) _ds.getOption(1001);
		
		if (featureLevel.intValue() == 51) {
			retrieve();
		}
	}

	/**
	  * Updates WorkBasket in the WorkFlow model datastore.
	  *
	  * @exception 	DKException
	  * @exception 	Exception
	  */
	public void update() throws DKException, Exception
	{
		PWorkFlowServiceExtDL server = 
		    (PWorkFlowServiceExtDL) _ds.getExtension("PWorkFlowServiceImpDL"); 
		server.updateWB(
		    _itemIDWB,
		    _workbasket_name,
		    _access_list,
		    _load_limit,
		    _remove_after_index,
		    _system_control,
		    _user_function,
		    _user_dll);

		Integer featureLevel = (Integer) _ds.getOption(1001);

		// Same reload rule as in add.
		if (featureLevel.intValue() == 51) {
			retrieve();
		}
	}

	/**
	  * Deletes WorkBasket in the WorkFlow model datastore.
	  *
	  * @exception 	DKException
	  * @exception 	Exception
	  */

	public void del() throws DKException, Exception
	{
		PWorkFlowServiceExtDL ws = 
		    (PWorkFlowServiceExtDL) _ds.getExtension("PWorkFlowServiceImpDL");
		// Local state is cleared only after the server delete returns. If delWB throws, the object
		// is unchanged.
		ws.delWB(_itemIDWB);
		_itemIDWF = null;
		_itemIDWB = null;

		_workbasket_name = null;
		_access_list = null;
		_load_limit = 0;
		_remove_after_index = false;
		_system_control = false;
		_user_function = null;
		_user_dll = null;
		_privilege_string = null;
	}

	/**
	  * Retrieves a WorkBasket attributs in the WorkFlow model datastore
	  *
	  * @exception 	DKException
	  * @exception 	Exception
	  */
	public void retrieve() throws DKException, Exception
	{
		PIndexListWFSDL result = null;
		PWorkFlowServiceExtDL ws = 
		    (PWorkFlowServiceExtDL) _ds.getExtension("PWorkFlowServiceImpDL");
		// Overwrites every attribute, including the privilege string, which has no setter and is
		// filled only here. The name is taken from getWorkflowName of the result.
		result = ws.retrieveWB(_itemIDWB);
		_workbasket_name = result.getWorkflowName();
		_access_list = result.getAccessList();
		_load_limit = result.getHistoryDisposition();
		_remove_after_index = result.getRemoveAfterIndex();
		_system_control = result.getSystemControl();
		_user_function = result.getUserFunction();
		_user_dll = result.getUserDll();
		_privilege_string = result.getPrivilegeString();
	}

}

package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

class PItemTypeViewDefImpICM
{
	private static final String copyright =   "\n\n" + 
		"Licensed Materials - Property of Example Corp\n" +
		"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
		"Example Corp DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"+
		"Example Corp DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"+
		"Copyright Example Corp. 1994, 2007.  All Rights Reserved.\n"+
		"Example Corp DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"+
		"Copyright Example Corp. 1998, 2007.  All Rights Reserved.\n"+
		"US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * A DKException from getting the handle is rethrown unchanged; any other exception is logged
	 * and wrapped with its message only.
	 */
	PItemTypeViewDefImpICM(dkDatastore ds,PDatastoreDefCacheICM dsDefCache,PItemTypeDefImpICM inDefImp)
	throws DKException, Exception
	{
		super();
		_ds = (DKDatastoreICM) ds;
		PLogAccessorICM lAcc = new PLogAccessorICM(_ds, PItemTypeViewDefImpICM.class.getName());
		logger = lAcc.getLogger();
		_defCache = dsDefCache;
		_itemTypeDefImp = inDefImp;
		try
		{
			_icmHandle = (PConnectHandleICM) _ds.handle("DSICM").handle();
		}
		catch (DKException dbex)
		{
			throw dbex;
		}
		catch(Exception ex)
		{
			logger.error(PDKLogUtil.format_msg_exception(ex));
			throw new DKException(ex.getMessage());
		}

	}


	/**
	* Method to get item type view information associated with 'itemTypeID'
	* @exception DKException -   in case of any ICM server error
	* @return dkCollection object containing the item type view objects or an empty collection if no item type view definitions are associated
	*/

	dkCollection listItemTypeViews(int itemTypeID)
	throws DKException, Exception
	{
		logger.trace("+ PItemTypeViewDefImpICM::listItemTypeViews" +
					" -> itemTypeID = " + itemTypeID);

		_defCache.checkConnected();
		DKSequentialCollection coll = new DKSequentialCollection();
		DKItemTypeDefICM itemDef = (DKItemTypeDefICM) _defCache.getItemType(itemTypeID);
		// An unknown item type ID yields an empty collection, not null.
		if (null != itemDef)
		{
					// The views are copied into a new collection, so the caller can change it
					// without touching the item type's own vector.
					Vector itemTypeViews = (Vector) itemDef.getItemTypeViewFromMemory();
					if (null == itemTypeViews)
						return coll;
					for (int i = 0; i < itemTypeViews.size(); ++i)
					{
						DKItemTypeViewDefICM itemTypeViewDef = (DKItemTypeViewDefICM) itemTypeViews.elementAt(i);
						coll.addElement(itemTypeViewDef);
					}
		} // end if
			if (logger.isEnabled_trace())
			{
				logger.trace("- PItemTypeViewDefImpICM::listItemTypeViews");
			}

		return coll;
	}


	/**
	* Method to get item type view information associated with 'itemTypeName'
	* @exception DKException -   in case of any ICM server error
	* @return dkCollection object containing the item type view objects or an empty collection if no item type view definitions are associated
	*/

	dkCollection listItemTypeViews(String itemTypeName)
	throws DKException, Exception
	{
		if (logger.isEnabled_trace())
		{
			logger.trace("+ PItemTypeViewDefImpICM::listItemTypeViews" +
						" -> itemTypeName = " + itemTypeName);
		}

		/* Retrieve the item type view definitions held in memory by the item type. */
		_defCache.checkConnected();
		DKItemTypeDefICM altItemDef = _defCache.getItemType(itemTypeName);
		Vector itemTypeViews = (altItemDef == null) ? null : altItemDef.getItemTypeViewFromMemory();
		DKSequentialCollection itemTypeViewVec = new DKSequentialCollection();

		if (null == itemTypeViews) /* Vector has not been instantiated with item type view definitions. */
			return itemTypeViewVec;
		for (int i = 0; i < itemTypeViews.size(); ++i)
		{
			DKItemTypeViewDefICM itemTypeViewDef = ((DKItemTypeViewDefICM) itemTypeViews.elementAt(i));
			itemTypeViewVec.addElement(itemTypeViewDef);
		}

		if (logger.isEnabled_trace())
		{
			logger.trace("- PItemTypeViewDefImpICM::listItemTypeViews");
		}


		return itemTypeViewVec;
	}


	/**
	* Method to get names of the item type view definitions associated with item type  'itemTypeID'.
	* @exception DKException
	* @return String array of item type view names.
	*/
	String[] listItemTypeViewNames(int itemTypeID)
	throws DKException, Exception
	{
		String[] itemTypeNames = null;
		dkCollection coll = listItemTypeViews(itemTypeID);
		if (coll == null)
			return itemTypeNames;

		dkIterator iter = coll.createIterator();
		// The array is sized from the collection, so an item type without views gives an empty
		// array.
		itemTypeNames = new String[coll.cardinality()];
		int cntr = 0;
		while (iter.more())
		{
			DKItemTypeViewDefICM itd = (DKItemTypeViewDefICM) iter.next();
			itemTypeNames[cntr++] = itd.getName();
		}
		return itemTypeNames;
	}


	/**
	* Method to get names of the item type view definitions associated with item type  'itemTypeName'.
	* @exception DKException
	* @return String array of item type view names.
	*/
	String[] listItemTypeViewNames(String itemTypeName)
	throws DKException, Exception
	{
		String[] itemTypeNames = null;
		dkCollection coll = listItemTypeViews(itemTypeName);
		if (coll == null)
			return itemTypeNames;

		dkIterator iter = coll.createIterator();
		itemTypeNames = new String[coll.cardinality()];
		int cntr = 0;
		while (iter.more())
		{
			DKItemTypeViewDefICM itd = (DKItemTypeViewDefICM) iter.next();
			itemTypeNames[cntr++] = itd.getName();
		}
		return itemTypeNames;
	}


/**
	* Method to get the child component view definitions of the component view whose ID is 'compViewID'.
	* @exception DKException
	* @return dkCollection containing the child component type view definitions, or null if the view is unknown or has no child views in memory.
	*/

	dkCollection listChildCompTypeViews(int compViewID)
	throws DKException, Exception
	{

		// Only the cache table keyed by component view ID is searched. The result holds direct
		// children only, and null is returned both for an unknown view and for one without a sub
		// view vector.
		DKComponentTypeViewDefICM compViewDef = (DKComponentTypeViewDefICM) getCompViewsInternal().get(new Integer(compViewID));

		if (null == compViewDef)
			return null;

		Vector subEnt = (Vector) compViewDef.getSubEntitiesFromMemory();
		DKSequentialCollection cc = null;
		if (subEnt != null)
		{
			cc = new DKSequentialCollection();
			for (int i = 0; i < subEnt.size(); ++i)
			{
				cc.addElement((DKComponentTypeViewDefICM) subEnt.elementAt(i));
			}
		}
		return cc;
	}



	/**
	* Method to get an dkItemTypeView object with the name 'itemTypeViewName'.
	* @exception DKException
	* @return dkItemTypeViewDef object whose name is 'itemTypeViewName' or null in case no object with given name exists.
	*/

	DKItemTypeViewDefICM getItemTypeView(String itemTypeViewName)
	throws DKException, Exception
	{
		DKItemTypeViewDefICM itemTypeViewDef = null;
		int itemTypeViewID = 0;
		// Class 18 names item type views here. An ID of 0 or below means the name is unknown, and
		// null is returned.
		itemTypeViewID = _defCache.retrieveID((short) 18, itemTypeViewName);
		if (itemTypeViewID > 0)
			itemTypeViewDef = getItemTypeView(itemTypeViewID);
		return itemTypeViewDef;
	}

/**
	* Method to get a dkItemTypeViewDef object associated with the itemTypeViewID .
	* @exception DKException
	* @return dkItemTypeViewDef object whose ID is 'itemTypeViewID' or null in case no object with that ID exists.
	*/

	DKItemTypeViewDefICM getItemTypeView(int itemTypeViewID)
	throws DKException, Exception
	{
		/* Retrieve the item type view definitions from member vector if they are present. */
		DKItemTypeViewDefICM itemTypeViewDef = null;
		boolean blnItemTypeViewFound = false;
		// Only the views of the owning item type are scanned, matched by their integer ID.
		int itemTypeID = _itemTypeDefImp.getItemTypeIdFromItemTypeViewId(itemTypeViewID);/* Get the corresponding ItemTypeID*/
		if (itemTypeID > 0)
		{
			DKItemTypeDefICM altItemDef = _itemTypeDefImp.getItemType(itemTypeID);
			if (altItemDef != null)
			{
				Vector itemTypeViewVec = altItemDef.getItemTypeViewFromMemory();
				if (null != itemTypeViewVec)
				{
					int cnt = itemTypeViewVec.size();
					int i = 0;
					while ((!blnItemTypeViewFound) && (i < cnt))
					{
						DKItemTypeViewDefICM testDef = (DKItemTypeViewDefICM) itemTypeViewVec.elementAt(i);
						if (testDef.getIntId() == itemTypeViewID)
						{
							itemTypeViewDef = testDef;
							blnItemTypeViewFound = true;
						}
						i++;
					}/* end while */
				}/* if itemTypeViewVec not null */
			}
		}/* end if */
		// Fully qualified names are set on the cached definition on every successful lookup.
		if (itemTypeViewDef != null)
			_defCache.setFullyQualifiedNames(itemTypeViewDef);
		return itemTypeViewDef;
	}


	/**
	* Method to get an dkComponentTypeView object with the name 'compViewName'.
	* @exception DKException
	* @return dkComponentTypeViewDef object whose name is 'compViewName' or null in case no object with given name exists.
	*/

	DKComponentTypeViewDefICM getCompTypeView(String compViewName)
	throws DKException, Exception
	{
		if (logger.isEnabled_trace())
		{
			logger.trace("+ PItemTypeViewDefImpICM::getComponentTypeView" +
						" -> compTypeViewName " + compViewName);
		}
		DKComponentTypeViewDefICM compViewDef = null;
		int compViewID = 0;
		compViewID = _defCache.retrieveID((short) 3, compViewName);
		if (compViewID > 0)
		{
			compViewDef = getCompTypeView(compViewID);
		}

		if (logger.isEnabled_trace())
		{
			logger.trace("- PItemTypeViewDefImpICM::getComponentTypeView");
		}
		return compViewDef;
	}

	/**
	* Method to get an dkComponentTypeView object with the name 'compViewName'.
	* @exception DKException
	* @return dkComponentTypeViewDef object whose name is 'compViewName' or null in case no object with given name exists.
	*/
	private DKComponentTypeViewDefICM getCompTypeView(String compViewName, boolean fullyQualifiedName)
	throws DKException, Exception
	{
		DKComponentTypeViewDefICM compViewDef = null;
		int compViewID = 0;
		compViewID = _defCache.retrieveID((short) 3, compViewName);
		if (compViewID > 0)
		{
			compViewDef = getCompTypeView(compViewID, fullyQualifiedName);
		}
		return compViewDef;
	}

	/**
	* Method to get a dkComponentTypeViewDef object.
	* @exception DKException
	* @return dkComponentTypeView object whose component view ID is compViewID or null in case no object with that ID exists.
	*/
	DKComponentTypeViewDefICM getCompTypeView(int compViewID)
	throws DKException, Exception
	{
		if (logger.isEnabled_trace())
		{
			logger.trace("+ PItemTypeViewDefImpICM::getCompTypeView" +
						" -> " +
						" compTypeViewId = " + compViewID);
		}
		DKComponentTypeViewDefICM testDef = null;
		/* with fully qualified names */
		testDef  =	(DKComponentTypeViewDefICM) getCompTypeView(compViewID, true);

		if (logger.isEnabled_trace())
		{
			logger.trace("- PItemTypeViewDefImpICM::getCompTypeView");
		}
		return testDef;
	}

	/**
	* Method to get a dkComponentTypeViewDef object.
	* @exception DKException
	* @return dkComponentTypeView object whose component view ID is compViewID or null in case no object with that ID exists.
	*/
	private DKComponentTypeViewDefICM getCompTypeView(int compViewID, boolean fullyQualifiedName)
	throws DKException, Exception
	{
		DKComponentTypeViewDefICM compViewDef = null;
		boolean blnCompViewFound = false;
		int itemTypeID = -1;
		int itemTypeViewID = -1;
		int[] itemTypeIDArr = null;
		// The result holds the item type ID at index 0 and the item type view ID at index 1; null
		// leaves both at -1, and null is returned.
		itemTypeIDArr = _itemTypeDefImp.getItemTypeIdFromITViewCursor(compViewID, itemTypeViewID);
		if (null != itemTypeIDArr)
		{
			itemTypeID = itemTypeIDArr[0];
			itemTypeViewID = itemTypeIDArr[1];
		}
		if (itemTypeID > 0)
		{
			DKItemTypeDefICM altItemDef = _itemTypeDefImp.getItemType(itemTypeID);
			if (altItemDef != null)
			{
				Vector itemTypeViewVec = altItemDef.getItemTypeViewFromMemory();
				if (null != itemTypeViewVec)
				{
					int cnt = itemTypeViewVec.size();
					int i = 0;
					while ((!blnCompViewFound) && (i < cnt))
					{
						DKItemTypeViewDefICM itemTypeViewDef = (DKItemTypeViewDefICM) itemTypeViewVec.elementAt(i);
						if (itemTypeViewDef.getItemTypeViewId() == itemTypeViewID)
						{
							// The item type view's own root matches directly; otherwise its
							// descendants are searched.
							if (itemTypeViewDef.getComponentViewId() == compViewID)
							{
								blnCompViewFound = true;
								compViewDef = itemTypeViewDef;
							}
							else
							{
								DKComponentTypeViewDefICM testDef = getCompViewFromItemTypeView(itemTypeViewDef, compViewID);
								if (testDef != null)
								{
									compViewDef = testDef;
									blnCompViewFound = true;
								}
							}
						}/* end if (itemTypeViewDef.getItemTypeViewId()  == itemTypeViewID */
						i++;
					}/* end while */
				}/* if itemTypeViewVec not null */
			}
		}/* end if */
		// The private callers pass false because they build qualified names themselves from the
		// parent chain.
		if (compViewDef != null && fullyQualifiedName == true)
			_defCache.setFullyQualifiedNames(compViewDef);
		return compViewDef;
	}

	/**
	* Method to find a sub view of an item type view.
	* This method populates a hashtable with the child views and returns the requested view from it.
	* @exception DKException
	* @return dkComponentTypeViewDef object whose component view ID is compViewID or null in case no object with that ID exists.
	*/
	private DKComponentTypeViewDefICM getCompViewFromItemTypeView(DKComponentTypeViewDefICM itemTypeView,int compViewID)
	throws DKException, Exception
	{
		DKComponentTypeViewDefICM foundView = null;
		Hashtable compViewIDTable = new Hashtable();
		// The table is rebuilt from the whole subtree on every lookup and discarded afterwards.
		setCompViewsHashTable(itemTypeView, compViewIDTable);
		if (compViewIDTable != null)
		{
			foundView = (DKComponentTypeViewDefICM) compViewIDTable.get(new Integer(compViewID));
			compViewIDTable.clear();
			compViewIDTable = null;
		}
		return  foundView;
	}

	/**
	 * Populates a Hashtable using child view ID as a key. This has to be done in order
	 * to get a child view with a specified ID.
	 **/
	private void setCompViewsHashTable(DKComponentTypeViewDefICM parentCompView,Hashtable compViewIDTable)
	throws DKException, Exception
	{
		if (parentCompView != null)
		{
			if (parentCompView != null && parentCompView.hasSubEntities() == false)
				return;
		}

		if (parentCompView != null)
		{
			Vector subViewsVector = parentCompView.getSubEntitiesFromMemory();
			if (subViewsVector != null)
			{
				int numChildViews = subViewsVector.size();
				for (int i = 0; i < numChildViews; i++)
				{
					DKComponentTypeViewDefICM childView = (DKComponentTypeViewDefICM) subViewsVector.elementAt(i);
					int childViewId = childView.getComponentViewId();
					/* Only add in if the viewId is unique; otherwise skip it  */
					DKComponentTypeViewDefICM testComp = (DKComponentTypeViewDefICM) compViewIDTable.get(new Integer(childViewId));
					if (testComp == null)
					{
						compViewIDTable.put(new Integer(childViewId), childView);
					}
					setCompViewsHashTable(childView,compViewIDTable);
				}
			}
		}
	}

	/**
	* Method to list all component type view definitions held in the cache.
 	* @exception DKException
	* @return dkCollection containing the component type view definitions or an empty dkCollection if no views can be found.
	*/
	dkCollection listCompTypeViews()
	throws DKException, Exception
	{
		Hashtable compViewsHashtable = (Hashtable) getCompViewsInternal();
		return  listViews(compViewsHashtable);
	}

	/**
	* Method to list all item type view definitions associated with the data store.
	* @exception DKException
	* @return dkCollection containing the item type view definitions associated or an empty dkCollection if no views can be found.
	*/
	dkCollection listItemTypeViews()
	throws DKException, Exception
	{
		Hashtable itemViewsHashtable = (Hashtable) getItemViewsInternal();
		return  listViews(itemViewsHashtable);
	}

	/**
	* Internal Method which gets the values from the hashtable and collects them into a Collection.
	* @exception DKException
	* @return dkCollection containing the view definitions associated or an empty dkCollection if no views can be found.
	*/
	private dkCollection listViews(Hashtable viewsHashtable)
	throws DKException, Exception
	{
		// The order follows Hashtable iteration, not insertion or ID order.
		Iterator htValuesIterator = viewsHashtable.values().iterator();
		dkCollection  collection = new DKSequentialCollection();
		Object tempObj = null;
		while (htValuesIterator.hasNext())
		{
			tempObj = htValuesIterator.next();
			collection.addElement(tempObj);
		}
		return collection;
	}

	/**
	* Internal Method which gets the hashtable using the ID as a key from the cache where the views are stored.
	* @exception DKException
	* @return Hashtable containing the (view type) view definitions associated or empty Hashtable if no views can be found.
	*/

	private  Hashtable getCompViewsInternal()
	throws DKException, Exception
	{
		return 				(Hashtable) _defCache.getCompTypeViewIDHashTable();
	}


	/**
	* Internal Method which gets the hashtable using the ID as a key from the cache where the views are stored.
	* @exception DKException
	* @return Hashtable containing the (view type) view definitions associated or empty Hashtable if no views can be found.
	*/

	private  Hashtable getItemViewsInternal()
	throws DKException, Exception
	{
		return 				(Hashtable) _defCache.getItemTypeViewIDHashTable();
	}


	/* methods for component type views */

	/**
	* Method to get the dkCollection of the attribute definitions for component view name specified.
	* @exception DKException
	* @return dkCollection with iterator through attributes associated with the component view or null if there are no attributes associated.
	*/
	dkCollection listCompTypeViewAttrs(String compViewName)
	throws DKException, Exception
	{
		// A null or empty name is a usage error (303) before any lookup.
		if (compViewName == null ||  (compViewName.length()) == 0)
			throw new DKUsageError(DKMessage.getMessage(303),303);

		dkCollection coll = null;
		coll = _itemTypeDefImp.retrieveViewAttrs(compViewName);
		if (coll == null)
			return null;

		/* Get hold the fully qualified name */
		if (!_defCache.cacheIsOn())
		{
			DKComponentTypeViewDefICM compDef = null;
			compDef = (DKComponentTypeViewDefICM) getCompTypeView(compViewName, false);/* without fully qualified names */

			/* Build the qualified name from the parent component views. */
			_defCache.FindParentCPName(compDef);
			String qNameString = _defCache.getQualifiedCPName();
			// The qualified name is shared state in the cache, so it must be reset to empty before
			// the next lookup builds a new one.
			_defCache.setQualifiedCPName(""); /* reset for the next lookup */
			dkIterator iter = coll.createIterator();
			while (iter.more())
			{
				DKAttrDefICM attrDef = (DKAttrDefICM) iter.next();
				// For example, "Root/Child" and attribute "Title" give "Root/Child/Title"; with no
				// parent path the name is used alone.
				if (qNameString != "" && qNameString.length() != 0)
					attrDef.setQualifiedName(qNameString + "/" + attrDef.getName());
				else
					attrDef.setQualifiedName(attrDef.getName());

				attrDef.setEntity(compDef);
			}/* end iterator process */
		}/* end if cache */
		return coll;
	}


	/**
	* Method to get the dkCollection of the attribute definitions for component view ID specified.
	* @exception DKException
	* @return dkCollection with iterator through attributes associated with the component view or null if there are no attributes associated.
	*/
	dkCollection listCompTypeViewAttrs(int compViewID)
	throws DKException, Exception
	{
		dkCollection coll = null;
		String compViewName = null;
		/* First get the component type view name */
		compViewName = _defCache.retrieveName((short) 3, compViewID);

		coll = listCompTypeViewAttrs(compViewName);
		return coll;
	}


	/**
	* Method to get names of attribute definitions for component view name specified.
	* @exception DKException
	* @return String array of attribute names.
	*/
	String[] listCompTypeViewAttrNames(String compViewName)
	throws DKException, Exception
	{
		String[] attrNames = null;
		dkCollection collAttrs = listCompTypeViewAttrs(compViewName);
		if (collAttrs == null)
			return new String[0];
		attrNames = new String[collAttrs.cardinality()];
		dkIterator iter = collAttrs.createIterator();
		int cntr = 0;
		while (iter.more())
		{
			DKAttrDefICM attrDef  = (DKAttrDefICM) iter.next();
			attrNames[cntr++] = attrDef.getName();
		}/* end while iterator */
		return attrNames;
	}



	/**
	* Method to get the dkCollection of the attribute group definitions for component view name specified.
	* @exception DKException
	* @return dkCollection with iterator through attribute groups associated with the component view or null if there are no attributes associated.
	*/
	dkCollection listCompTypeViewAttrGroups(String compViewName)
	throws DKException, Exception
	{
		if (compViewName == null ||  (compViewName.length()) == 0)
			throw new DKUsageError(DKMessage.getMessage(303),303);
		dkCollection coll = null;
		coll = _itemTypeDefImp.retrieveViewAttrGroups(compViewName);
		if (coll == null)
			return null;

		/* Get hold the fully qualified name */
		if (!_defCache.cacheIsOn())
		{
			DKComponentTypeViewDefICM compDef = null;
			compDef = (DKComponentTypeViewDefICM) getCompTypeView(compViewName, false);/* without fully qualified names */

			/* Build the qualified name from the parent component views. */
			_defCache.FindParentCPName(compDef);
			String qNameString = _defCache.getQualifiedCPName();
			// The same reset applies here as in listCompTypeViewAttrs, because the qualified name
			// lives in the shared cache.
			_defCache.setQualifiedCPName(""); /* reset for the next lookup */

			dkIterator iter = coll.createIterator();
			while (iter.more())
			{
				DKAttrGroupDefICM attGrpDef = (DKAttrGroupDefICM) iter.next();
				Vector vAttrs = attGrpDef.getAttrs();
				if (vAttrs != null)
				{
					for (int i = 0; i < vAttrs.size(); i++)
					{
						DKAttrDefICM att = (DKAttrDefICM) vAttrs.elementAt(i);
						if (qNameString != "" && qNameString.length() != 0)
							att.setQualifiedName(qNameString + "/" + att.getName());
						else
							att.setQualifiedName(att.getName());
						att.setEntity(compDef);
					}/* end for */
				}/* end if vAttrs */
			}/* end iterator process */
		}/* end if cache is off */
		return coll;
	}




	/**
	* Method to get the dkCollection of the attribute group definitions for component view ID specified.
	* @exception DKException
	* @return dkCollection with iterator through attribute groups associated with the component view or null if there are no attributes associated.
	*/
	dkCollection listCompTypeViewAttrGroups(int compViewID)
	throws DKException, Exception
	{
		dkCollection coll = null;
		String compViewName = null;
		/* First get the component type view name */
		compViewName = _defCache.retrieveName((short) 3, compViewID);

		coll = listCompTypeViewAttrGroups(compViewName);
		return coll;
	}

	/**
	* Method to get names of attribute group definitions for component view name specified.
	* @exception DKException
	* @return String array of attribute group names.
	*/
	String[] listCompTypeViewAttrGroupNames(String compViewName)
	throws DKException, Exception
	{
		String[] attrGrpNames = null;
		dkCollection collGrpAttrs = listCompTypeViewAttrGroups(compViewName);
		if (collGrpAttrs == null)
			return new String[0];
		attrGrpNames = new String[collGrpAttrs.cardinality()];
		dkIterator iter = collGrpAttrs.createIterator();
		int cntr = 0;
		while (iter.more())
		{
			DKAttrGroupDefICM grpAttrDef  = (DKAttrGroupDefICM) iter.next();
			attrGrpNames[cntr++] = grpAttrDef.getName();
		}/* end while iterator */
		return attrGrpNames;
	}



	/* Add/Update/Delete methods*/

	/**
	* Method to add a dkItemTypeViewDef to the datastore.
	* <P> This method can be called only if there is no active transaction.
	* @param   entDef		 dkEntityDef object to be added, which would be of a sub-class dkItemTypeViewDef
	* @param   action  	2 when called internally within an implicit transaction that is already started.
	* @exception DKException
	* @exception DKAlreadyExistException
	*/

	void addItemTypeView(dkEntityDef entDef, int action)
	throws DKAlreadyExistException, DKException, Exception
	{
		logger.trace("+ PItemTypeViewDefImpICM::addItemTypeView");
		/* the component views are defined first, then the item type view with the collected component views */
		DKItemTypeViewDefICM itemTypeViewDef = (DKItemTypeViewDefICM) entDef;
		PTxManagerICM txMgr = (PTxManagerICM) _ds.txManager();
		/* If there is an active transaction, cannot add the item type view */
		if (txMgr.getTxState() == 2)
		{
			throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
		}

		// A view of classification 3 may not carry sub views, and this is checked before any
		// server call.
		if (itemTypeViewDef.getClassification() == 3 && itemTypeViewDef.hasSubEntities())
			throw new DKUsageError(DKMessageICM.getMessage(4165), 4165);

		// begin the begin tx after all error checking
		try
		{
			DKSequentialCollection compTypeViewCltn = new DKSequentialCollection();

			// Action 2 means the caller already started an implicit transaction. Only the root
			// component view and the item type view honour this flag. Sub views are always defined
			// with IMPL_TX_YES, and buildCompView always starts its own implicit transaction.
			if (action == 2)
			{/* internal transaction during update */
				addSubEntityViews(entDef, compTypeViewCltn, true, IMPL_TX_NO);
				defineItemTypeView( itemTypeViewDef, (short) 1 ,  compTypeViewCltn, IMPL_TX_NO);/* item type view add */
			}
			else
			{
				addSubEntityViews(entDef, compTypeViewCltn, true, IMPL_TX_YES);
				defineItemTypeView( itemTypeViewDef, (short) 1 ,  compTypeViewCltn, IMPL_TX_YES);/* item type view add */
			}
			/* try to clear all the elements from the add vector */
			if (_addCpViewVec != null)
				_addCpViewVec.clear();
			_addCpViewVec = null;
		} //try to add component type views
		catch (DKException ex) //Clean up any component views created prior to an exception
		{
			// With action 2 no clean up is done here. The exception propagates to
			// updateItemTypeView, which rolls back its implicit transaction.
			if (action == 1)
				cleanUpViews(itemTypeViewDef);
			throw ex;
		}
		catch (Exception exp) //Clean up any component views created prior to an exception
		{
			if (action == 1)
				cleanUpViews(itemTypeViewDef);
			logger.error(PDKLogUtil.format_msg_exception(exp));
			throw new DKException(exp.getMessage());
		}
		logger.trace("- PItemTypeViewDefImpICM::addItemTypeView");
	} /* addItemTypeView */

	/**
	* Internal Method to cleanup any component views created during add.
	* The view compare values of the attributes are cleared before each component view
	* that was added is deleted again, and the parts sub view is removed from the item type view.
	* Errors while deleting are ignored.
	* @param itemTypeViewDef parent object to delete.
	* @exception DKException
	*/
	private void cleanUpViews(DKItemTypeViewDefICM itemTypeViewDef)
	throws DKException,Exception
	{
		if (_addCpViewVec != null)
		{
			DKComponentTypeViewDefICM compViewDef;
			short cViewType = itemTypeViewDef.getClassification();
			int itemTypeViewID = itemTypeViewDef.getComponentViewId();
			int vecSz = _addCpViewVec.size();
			// Views were appended parent first, so walking from the end deletes children before
			// their parents.
			while (--vecSz >= 0)
			{ /* delete the added views in reverse order */
				if ((compViewDef = ((DKComponentTypeViewDefICM) _addCpViewVec.elementAt(vecSz))) != null)
				{
					// The view operator, compare value and exclude flag set during the add are
					// reset, so the same definition objects can be submitted again.
					cleanViewCompareValue(compViewDef);
				}
				/* now initiate the actual delete call */
				try
				{
					// Delete errors are swallowed so the remaining views are still tried. The
					// exception that started the clean up is rethrown by addItemTypeView.
					defineComponentTypeView(compViewDef, (short) 3 , IMPL_TX_YES);
				}
				catch (Exception ex)
				{
				}
			}/* end while (--vecSz >= 0) */
			// Only classification 2 gets a parts sub view in addSubEntityViews, so only then is it
			// removed from the definition again.
			if (cViewType == 2)
			{
				// This must match the name given in addSubEntityViews; for example, root view ID
				// 1042 gives "ICMPartsV1042".
				String partsCView = "ICM" + "Parts" + "V" + Integer.toString(itemTypeViewID);
				try
				{
					partsCView.trim();
					itemTypeViewDef.removeSubEntity(partsCView);
				}
				catch (DKException ex)
				{

				}
			}
			_addCpViewVec.clear();/* now clear the entire thing */
			_addCpViewVec = null;
		}
	}

/** clean up method to reset the view operator, compare value and exclude flag of each attribute
	* of the component view and its sub views.
	*/
	private void cleanViewCompareValue(DKComponentTypeViewDefICM compViewDef)
	throws DKException, Exception
	{
		DKAttrDefICM attrDef;
		DKComponentTypeViewDefICM subCompDef;
		Vector vAttrs = compViewDef.getAttrs();
		Vector vViews;
		for (int i = 0; vAttrs != null && i < vAttrs.size(); ++i)
		{
			attrDef = (DKAttrDefICM) vAttrs.elementAt(i);
			attrDef.setViewOperator((short) 0); /* null values */
			attrDef.setViewCompareValue(null);
			attrDef.setExcludeRow(false);
		}
		if (compViewDef.hasSubEntityViews() == true)
		{
			vViews = compViewDef.getSubEntitiesFromMemory();
			for (int cNtr = 0; cNtr < vViews.size(); ++cNtr)
			{
				subCompDef = (DKComponentTypeViewDefICM) vViews.elementAt(cNtr);
				cleanViewCompareValue(subCompDef);
			}/* end for sub views handle the comp view attrs */
		}/* end if sub comp view exist */
	}

	/* Recursive routine which defines the component view and its sub views and collects them in dkColl.
	* For the root item type view of an item type with classification 2, a parts component view is added as sub view.
	* Each added view is also stored in _addCpViewVec for clean up on error.
	*/
	private int addSubEntityViews(dkEntityDef entDef,DKSequentialCollection dkColl, boolean addPartsView, boolean txType)
	throws DKSizeOutOfBoundsException, DKException, Exception
	{ /* just get items on define and define the proper entry then its subentities */
		int newCompView = -1;
		int accessModule = 0;
		DKComponentTypeViewDefICM compViewDef = (DKComponentTypeViewDefICM) entDef;
		// The view is added to the collection before it has an ID. defineItemTypeView reads the ID
		// later from this same object, after defineComponentTypeView has set it.
		dkColl.addElement(compViewDef);
		/* add this item to the add vector */
		if (_addCpViewVec == null) /* if this is the first time add, then create the vector - otherwise operate on the existing vector object */
			_addCpViewVec = new Vector<DKComponentTypeViewDefICM> ();
		// The view is recorded before its define call, so a view whose define fails is also in the
		// clean up list; its later delete attempt is ignored on error.
		_addCpViewVec.addElement(compViewDef);
		// The define must come first: it assigns the component view ID that build and access
		// module generation need.
		defineComponentTypeView(compViewDef, (short) 1 , txType);
		newCompView = compViewDef.getComponentViewId();
		buildCompView(newCompView);
		accessModule = _itemTypeDefImp.generateAccessModule(newCompView);
		/* Now add the Parts component view related to the current ItemTypeView */
		if (addPartsView == true)
		{
			DKItemTypeViewDefICM itemTypeViewDef = (DKItemTypeViewDefICM) entDef;
			short classification = itemTypeViewDef.getClassification();
			int itemTypeID = 0;
			int compTypeID = 0;
			String itemName = null;
			if (classification == 2)
			{
				/* 1) First we have to get the ComponentTypeID for the Parts component. */
				itemTypeID = itemTypeViewDef.getItemTypeId();
				/* Check to see if ItemTypeID is available in the view, if not get from Name */
				if (itemTypeID <= 0)
				{
					itemName = itemTypeViewDef.getItemTypeName();
					itemTypeID = _defCache.retrieveID((short) 2, itemName);
					if (itemTypeID <= 0)
					{
						throw new DKUsageError(DKMessageICM.getMessage(4151), 4151);
					}
				}
				/* use itemID to retrieve the Parts component type */
				String compName = "ICM" + "Parts" + Integer.toString(itemTypeID);
				compTypeID = _defCache.retrieveID((short) 5, compName);
				if (compTypeID < 0)
				{ /* throw exception exception */
					throw new DKUsageError(DKMessageICM.getMessage(3898) + " For ComponentType Name " + compName, 3898);
				}
				/* Now create the parts component view */
				DKComponentTypeViewDefICM partsViewDef = (DKComponentTypeViewDefICM) itemTypeViewDef.createSubEntity();
				// Named after the root view ID, for example "ICMPartsV1042" and
				// "ICMPartViews1042". cleanUpViews rebuilds the same name to remove it.
				partsViewDef.setName("ICM" + "PartsV" + newCompView);
				partsViewDef.setDescription("ICM" + "PartViews" + newCompView);
				partsViewDef.setComponentTypeId(compTypeID);
				partsViewDef.setParentId(newCompView);/* The parent ID is the CompViewID */
				partsViewDef.setItemTypeId(itemTypeID);
				partsViewDef.setDeleteRule((short) 1);
				/*  Set the ComponentClass by checking the ItemType's Versioning flag  */
				if (itemTypeViewDef.getVersioningType() == 1)
					partsViewDef.setComponentTypeClass((short) 1);
				else if (itemTypeViewDef.getVersioningType() == 2)
					partsViewDef.setComponentTypeClass((short) 2);
				if (itemTypeViewDef.getVersioningType() == 0)
					partsViewDef.setComponentTypeClass((short) 2);
				// The parts view always carries a text search attribute. It reuses the item type
				// view's attribute when text search is on; otherwise a new one is built with fixed
				// member ID 20, sequence 1 and flag 3.
				if (itemTypeViewDef.isTextSearchable())
					partsViewDef.addAttr(((DKAttrDefICM) itemTypeViewDef.getTextSearchAttr()));
				else
				{  /* create attredef for text search attr on component parts attr */
					DKAttrDefICM newPartsTxtSearchDef = new DKAttrDefICM(_ds);
					newPartsTxtSearchDef.setGroupMemberId(20);
					newPartsTxtSearchDef.setTextSearchable(true);
					newPartsTxtSearchDef.setSequenceNo((short) 1);
					newPartsTxtSearchDef.setAttrFlag((short) 3);
					partsViewDef.addAttr(newPartsTxtSearchDef);
				}
				/* Add new Parts component view as sub-entity  */
				compViewDef.addSubEntity(partsViewDef);
			} /* end if */
		} /* end if addPartsView */
		if (compViewDef.hasSubEntityViews() == false) /* no sub entity views exist, terminate */
			return 0;

		Vector subEnt = (Vector) compViewDef.getSubEntitiesFromMemory();
		DKComponentTypeViewDefICM cViewDef = null;
		int cViewCntr = 0;
		/* Inherit the stuff from the parent entDef */
		if (subEnt != null)
			cViewCntr = subEnt.size();
		for (int i = 0; i < cViewCntr; ++i)
		{
			cViewDef = (DKComponentTypeViewDefICM) subEnt.elementAt(i);
			// The parent ID is read after defineComponentTypeView has stored the new ID on the
			// parent, so children point at the real view.
			cViewDef.setParentId(compViewDef.getComponentViewId());/* parent ID to current view ID */
			cViewDef.setItemTypeId(compViewDef.getItemTypeId());   /* the itemTypeId */
			addSubEntityViews(cViewDef, dkColl, false, IMPL_TX_YES);
		}
		// A leaf view returns 0 from the check above. Only views with sub views return their
		// access module.
		return accessModule;
	} /* addSubEntityViews */


	/* Recursive routine which updates the component view and its sub views and collects them in dkColl.
	*/
	private int updateSubEntityViews(dkEntityDef entDef,DKSequentialCollection dkColl)
	throws DKException, Exception
	{ /* just get items on define and define the proper entry then its subentities */
		int newCompView = -1;
		DKComponentTypeViewDefICM compViewDef = (DKComponentTypeViewDefICM) entDef;
		dkColl.addElement(compViewDef);
		defineComponentTypeView(compViewDef, (short) 2 , IMPL_TX_YES);

		if (((DKComponentTypeViewDefICM) entDef).hasSubEntityViews() == false) /* no sub entity views exist, terminate */
			return 0;
		Vector subEnt = (Vector) ((DKComponentTypeViewDefICM) entDef).getSubEntitiesFromMemory();
		DKComponentTypeViewDefICM cViewDef = null;
		int cViewCntr = 0;
		if (subEnt != null)
			cViewCntr = subEnt.size();
		for (int i = 0; i < cViewCntr; ++i)
		{
			cViewDef = (DKComponentTypeViewDefICM) subEnt.elementAt(i);
			cViewDef.setParentId(((DKComponentTypeViewDefICM) entDef).getComponentViewId());/* parent ID to current view ID */
			cViewDef.setItemTypeId(((DKComponentTypeViewDefICM) entDef).getItemTypeId());   /* the itemTypeId */
			updateSubEntityViews(cViewDef, dkColl);
		}
		return newCompView;
	} /* updateSubEntityViews */



	private void setDescriptionsForSubEntities (DKComponentTypeViewDefICM viewDef)
	throws DKException, Exception
	{
		if (false == viewDef.hasSubEntityViews())
			return;

		// Each sub view at every depth gets keyword entries for the missing languages under class
		// 3, keyed by its component view ID.
		dkCollection NLSLanguages = _defCache.listNLSLanguages();
		dkCollection  dkcollect = (dkCollection) viewDef.listSubEntities();
		DKComponentTypeViewDefICM subView = null;
		dkIterator iterator = null;

		if (dkcollect != null)
		{
			iterator = dkcollect.createIterator();

			while (iterator.more())
			{
				subView = (DKComponentTypeViewDefICM) iterator.next();
				updateDescriptionsInMap(subView.descriptionsMapForAddUpdate(), NLSLanguages, subView, subView.getName(), (short) 3, subView.getComponentViewId());

				setDescriptionsForSubEntities(subView);
			}
		}
	}

	private void setDescriptionsDuringUpdate(DKItemTypeViewDefICM inViewDef)
	throws DKException, Exception
	{

		dkCollection NLSLanguages = _defCache.listNLSLanguages();
		// A single language means only the default language exists, so there are no extra
		// descriptions to add.
		if (1 == NLSLanguages.cardinality()) //NLS not in use
			return;

		updateDescriptionsInMap(inViewDef.descriptionsMapForAddUpdate(), NLSLanguages, inViewDef, inViewDef.getName(), (short) 18, inViewDef.getItemTypeViewId());

		setDescriptionsForSubEntities(inViewDef);
	}

	private void updateDescriptionsInMap(HashMap descriptionsMap, dkCollection NLSLanguages, DKComponentTypeViewDefICM compViewDef, String otherName, short classification, int itemTypeViewId)
	throws DKException, Exception
	{
		DKNLSKeywordDefICM keywordDef = null;
		String desc = null;
		String[] availableLanguage = null;
		dkIterator NLSLangIter = NLSLanguages.createIterator();
		while (NLSLangIter.more())
		{
			availableLanguage = (String[]) NLSLangIter.next();
			// The default language description travels in the view itself, so only the other
			// languages get keyword entries. The comparison ignores case.
			if (false == availableLanguage[0].equalsIgnoreCase(_defCache.getDefaultLanguageCode()))
			{
				// Entries already present in the map are kept, so descriptions supplied by the
				// caller are not overwritten.
				if (null == descriptionsMap.get(availableLanguage[0]))
				{
					desc = compViewDef.getDescription(availableLanguage[0]);
					keywordDef = new DKNLSKeywordDefICM(_ds);
					keywordDef.setName(otherName);

					keywordDef.setDescription(desc);
					keywordDef.setKeywordClass(classification);
					keywordDef.setCode(itemTypeViewId);
					keywordDef.setLanguageCode(availableLanguage[0]);
					descriptionsMap.put(availableLanguage[0], keywordDef);
				}
			}
		}
	} // end of method



	/**
	* Method to update  dkItemTypeViewDef to the datastore.
	* <P> This method can be called only if there is no active transaction.
	* @param   entDef		 dkEntityDef object to be updated, which would be of a sub-class dkItemTypeViewDef
	* @exception DKException
	* @exception DKNotExistException
	* @exception DKAlreadyExistException
	*/

	void updateItemTypeView(dkEntityDef entDef)
	throws DKException, Exception
	{
		if (logger.isEnabled_trace())
		{
			logger.trace("+ PItemTypeViewDefImpICM::updateItemTypeView");
		}
		/* If there is an active transaction, cannot update the item type view */
		PTxManagerICM txMgr = (PTxManagerICM) _ds.txManager();
		if (txMgr.getTxState() == 2)
		{
			throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
		}
		DKItemTypeViewDefICM itemTypeViewDef = (DKItemTypeViewDefICM) entDef;
		// This runs before any server call. Missing descriptions are added only for non-default
		// languages that have no entry yet.
		setDescriptionsDuringUpdate(itemTypeViewDef);/* add additional LS descriptions if applicable */
		// check if application just wants to update the view or extend the view
		DKSequentialCollection compTypeViewCltn = new DKSequentialCollection();/* temporary cltn */
		DKComponentTypeViewDefICM compViewDef = (DKComponentTypeViewDefICM) entDef;
		// When the item type ID equals the item type view ID, the view is updated in place.
		// Otherwise it is deleted and added again inside one implicit transaction.
		if (compViewDef.getItemTypeId() == compViewDef.getItemTypeViewId())
		{
			// Sub views are updated first so the collection holds every component view before the
			// item type view itself is updated.
			updateSubEntityViews(itemTypeViewDef, compTypeViewCltn);
			defineItemTypeView(itemTypeViewDef, (short) 2 , compTypeViewCltn, IMPL_TX_YES);/* item type view update */
			return;
		}
		else
		{
			try
			{
				txMgr.startImplicitTx();
				if (logger.isEnabled_trace())
				{
					logger.trace("+ PItemTypeViewDefImpICM::updateItemTypeView" +
								" ->existing view going to be deleted");
				}
				// Action 2 tells delete and add that the implicit transaction started above is
				// already open, so they must not start or commit their own.
				delItemTypeView(itemTypeViewDef,		/* Delete itemTypeView */
										  2);
				if (logger.isEnabled_trace())
				{
					logger.trace("+ PItemTypeViewDefImpICM::updateItemTypeView" +
								" ->existing view deleted");
				}
				addItemTypeView(itemTypeViewDef,		/* add itemTypeView */
								2);
				if (logger.isEnabled_trace())
				{
					logger.trace("+ PItemTypeViewDefImpICM::updateItemTypeView" +
								" ->new view created");
				}

			}
			catch (DKException ex)
			{
				if (logger.isEnabled_trace())
				{
					logger.trace("+ PItemTypeViewDefImpICM::updateItemTypeView" +
								" ->Exception occurred - rolling back");
				}
				txMgr.rollbackImplicitTx();
				throw ex;
			}
			txMgr.commitImplicitTx();
		}/* end if to check if we need to do a delete/add */
		if (logger.isEnabled_trace())
		{
			logger.trace("- PItemTypeViewDefImpICM::updateItemTypeView");
		}

	}


	/**
	* Method to delete a DKItemTypeView from from the datastore.
	* @param  itemTypeViewDef The dkItemTypeViewDef object to be deleted.
	* @param  actionVal 2 when called internally within an implicit transaction that is already started.
	* @exception DKException
	* @exception DKNotExistException
	*/
	void delItemTypeView(DKItemTypeViewDefICM itemTypeViewDef, int actionVal)
	throws DKException, Exception
	{
		/* If there is an active transaction, cannot delete the item type view */
		PTxManagerICM txMgr = (PTxManagerICM) _ds.txManager();
		if (txMgr.getTxState() == 2)
		{
			throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
		}
		/* Retrieve the component view ID using the view name */
		String compViewName = itemTypeViewDef.getName();
		int compTypeViewID = 0;
		if ((compViewName != null) && (compViewName.length() != 0))
			compTypeViewID = _defCache.retrieveID((short) 3, compViewName);
		if (compTypeViewID <= 0)/* Bad view supplied */
			throw new DKNotExistException(DKMessageICM.getMessage(3962), 3955);


		DKItemTypeViewDefICM rootViewDef = (DKItemTypeViewDefICM) _defCache.getCompTypeView(compTypeViewID);
		dkCollection subViewCltn = null;
		dkIterator iter = null;
		// The children are collected before any delete call and removed afterwards. The root
		// component view is deleted last, and only when isRoot is true.
		subViewCltn = (dkCollection) listChildCompTypeViews(compTypeViewID);
		if (subViewCltn != null)
			iter = subViewCltn.createIterator();

		/*  Delete the item type view */
		if (actionVal == 2)
		{
			defineItemTypeView( rootViewDef,
						   (short) 3 ,
						   null,
						   IMPL_TX_NO);/* item type view delete */
		}
		else
		{
			defineItemTypeView( rootViewDef,
						   (short) 3 ,
						   null,
						   IMPL_TX_YES);/* item type view delete */
		}
	
		/*	recursively delete all the child views */
		if (iter != null)
		{
			while (iter.more())
			{
				DKComponentTypeViewDefICM compViewDef = (DKComponentTypeViewDefICM) iter.next();
				delCompTypeView(compViewDef);
			} /* end while iterator */
		} /* end if */

		/* Delete the root component view */
		DKComponentTypeViewDefICM rVwChk = (DKComponentTypeViewDefICM) rootViewDef; /* rVwChk -> Root View Check */
		if (rVwChk.isRoot())
		{
			if (actionVal == 2)
			{
			 	defineComponentTypeView( rootViewDef,
														  (short) 3 ,
														  IMPL_TX_NO);
			}
			else
			{
			 	defineComponentTypeView( rootViewDef,
														   (short) 3 ,
														   IMPL_TX_YES);
			}
		}/* end if rVwChk.isRoot()  */
	}/* end delItemTypeView */

	/**
	* Internal Method to delete a DKComponentTypeView from the datastore.
	* This is called recursively from delItemTypeView
	* @param  compTypeViewDef The dkComponentViewDef object to be deleted.
	* @exception DKException
	* @exception DKNotExistException
	*/
	protected void delCompTypeView(DKComponentTypeViewDefICM compTypeViewDef)
	throws DKException, Exception
	{
		// The child list is read before the parent is deleted, then children are deleted depth
		// first, each in its own implicit transaction.
		Vector childVector = compTypeViewDef.getSubEntitiesFromMemory();
		/* Now delete this component type view */
			defineComponentTypeView( compTypeViewDef,
											   (short) 3 ,
											   IMPL_TX_YES);
		/* Now check if we need to call a recursive delete on the children */
    	if (childVector != null && childVector.size() > 0)
    	{
			int vSz = childVector.size();
			int vCntr = 0;
			while (vCntr < vSz)
			{
				delCompTypeView((DKComponentTypeViewDefICM) childVector.elementAt(vCntr));
				++vCntr;
			}
		}
    }

	/**
	* Internal method to call the stored procedure that adds (1), updates (2) or deletes (3) an item type view.
	*/
	private int defineItemTypeView(DKItemTypeViewDefICM inItemTypeViewDef,short defAction , DKSequentialCollection inColl,boolean txType)
	throws DKException, Exception
	{
		if (logger.isEnabled_trace())
		{
			logger.trace("+ PItemTypeViewDefImpICM::defineItemTypeView");
		}
		PTxManagerICM txMgr = (PTxManagerICM) _ds.txManager();
		if (txMgr.getTxState() == 2)
		{
			throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
		}
		CallableStatement cStmt = null;
		int rc = -1;
		int cSz = 0;
		dkIterator iter = null;
		// A null collection is accepted only for delete (3). Add and update with null return -1
		// without calling the server.
		if ((inColl == null) && (defAction != 3))
			return rc;
		if (inColl != null)
		{
			cSz = inColl.cardinality();
			iter = inColl.createIterator();
		}

		int itemTypeViewID = inItemTypeViewDef.getItemTypeViewId();/* Set to 0 if the action is Add */
		String sName1 = inItemTypeViewDef.getName();
		int v1NV2 = _defCache.isValidName(sName1);
		if (v1NV2 == 1)
			throw new DKUsageError(DKMessageICM.getMessage(4150),4150);
		else if (v1NV2 == 2)
			throw new DKUsageError(DKMessageICM.getMessage(3940), 3940);
		else if (v1NV2 == 3)
			throw new DKUsageError(DKMessageICM.getMessage(4153),4153);
		else if (v1NV2 == 4)
			throw new DKUsageError(DKMessageICM.getMessage(4033),4033);
		// set the keyword class on the NLS descriptions of the item type view
		PUtilICM.setClassForKeyWords((short) 18, inItemTypeViewDef.descriptionsMapForAddUpdate());
		//If no desc is provided, use name as desc
		String description = inItemTypeViewDef.getDescription();
		// An empty description is replaced by the name and written back to the definition, so
		// later reads see the same value.
		if (description == null || description.length() == 0)
		{
			description = sName1;
			inItemTypeViewDef.setDescription(sName1);
		}
		
		int itemTypeId = inItemTypeViewDef.getItemTypeId();
		if (itemTypeId <= 0) /* Try using the itemType Name to get an itemTypeID */
		{
			String itemTypeName = inItemTypeViewDef.getItemTypeName();
			if ((itemTypeName != null) && (itemTypeName.length() != 0))
				itemTypeId = _defCache.retrieveID((short) 2, itemTypeName);
		} /* end if */
		if (itemTypeId <= 0)
			throw new DKUsageError(DKMessageICM.getMessage(4151), 4151);
		int itemTypeViewACLCode = inItemTypeViewDef.getAclCode();
		// The count is narrowed to short; more than 32767 views would wrap to a negative value.
		short ctvCntr = (short) cSz;
		// begin the begin tx after all error checking
		try
		{
			if (txType == IMPL_TX_YES)
			{
				txMgr.startImplicitTx();
			}
			String theStoredProcedure = "ICMDEFITEMTYPEVIEW";
			_con = (Connection) _ds.handle("ICM").handle();
			cStmt = ((PConnectionICM) _con).prepareCallByName(theStoredProcedure, PDBCallSpecICM.callSpec);
			if (defAction == 1)
			{
				/* Store values of 0 for ItemTypeViewID for Add */
				itemTypeViewID = 0;
			}
			else if (defAction == 3 || defAction == 2)
			{
				// A negative ID on update or delete is resolved from the view name before the
				// call.
				if (itemTypeViewID < 0)
				{
					itemTypeViewID = _defCache.retrieveID((short) 18, sName1);/* try to get ID using Name */
					if (itemTypeViewID < 0 )
					   throw new DKNotExistException(DKMessageICM.getMessage(3955), 3955);
				}
				// Item type views with IDs below 1000 are refused for delete.
				if ((defAction == 3) && (itemTypeViewID < 1000))
				   throw new DKException(DKMessageICM.getMessage(3959), 3959);
			}
			PSpParmICM spParm = new PSpParmICM(cStmt, _icmHandle, true);
			// Each component view ID is stored as parameter 38, in collection order, which is
			// parent first from addSubEntityViews.
			while ((iter != null) && (iter.more()))
			{
				DKComponentTypeViewDefICM compViewDef = (DKComponentTypeViewDefICM) iter.next();
				int cViewID = compViewDef.getComponentViewId();
				spParm.store((short) 38, cViewID);
			}
			/* Register the output parameter */
			cStmt.registerOutParameter(12, Types.INTEGER);
			cStmt.setShort(10, defAction);
			cStmt.setString(11, _icmHandle.languageCode());
			cStmt.setInt(12,				/* the itemTypeViewID */
						  itemTypeViewID);
			cStmt.setString(13, /* Name of the item type view */
							sName1);
			cStmt.setString(14, /* description of the view */
							description);
			cStmt.setInt(15, /* the item type ID */
						   itemTypeId);
			cStmt.setInt(16, /* The Access control code to assign */
						   itemTypeViewACLCode);
			cStmt.setShort(17, ctvCntr);
			spParm.setLobParameters(18);
			_ds.callSP(spParm);
			rc = spParm.returnCode();
			// Output parameter 12 returns the ID the server assigned on add; for update and delete
			// it echoes the ID sent.
			itemTypeViewID = cStmt.getInt(12);
			if (logger.isEnabled_trace())
			{
				logger.trace("PItemTypeViewDefImpICM::defineItemTypeView" +
							" -> itemTypeView ID = " + itemTypeViewID);
			}
			// The statement is closed before the return code is checked, so it is closed on the
			// error paths too.
			cStmt.close();
			cStmt = null;
			if (rc != 0)
			{
				String errState = spParm.getState();
				if (rc == 7015)
					throw new DKUsageError(DKMessageICM.getMessage(7015, rc), 7015, errState, rc);
				if (rc == 7123)
					throw new DKUsageError(DKMessageICM.getMessage(7123, rc), 7123, errState, rc);
				else if (defAction == 1)
					throw new DKException(DKMessageICM.getMessage(3956, rc), 3956, errState, rc);
				else if (defAction == 3)
					throw new DKException(DKMessageICM.getMessage(3957, rc), 3957, errState, rc);
				else if (defAction == 2)
					throw new DKException(DKMessageICM.getMessage(3958, rc), 3958, errState, rc);
				else
					throw new DKException(DKMessageLS.getMessage(rc) + "; " + errState);
			}
			// The commit happens before the NLS keywords are persisted, so they are written
			// outside this implicit transaction.
			if (txType == IMPL_TX_YES)
			{
				txMgr.commitImplicitTx();
			}
			if (defAction == 1 || defAction == 2) /* store if we are adding or modifying a descrp. */
			{
				PUtilICM.persistNLSKeyWords(_ds, itemTypeViewID, (short) 18, inItemTypeViewDef.descriptionsMapForAddUpdate());
			}
		}/* end try */
		catch (Exception ex)
		{
			try
			{
				if (cStmt != null)
				{
					cStmt.close();
					cStmt = null;
				}
			}
			catch (Exception ex2)
			{
			}
			if (txType == IMPL_TX_YES)
			{
				txMgr.rollbackImplicitTx();
			}
			if (ex instanceof DKException)
				throw ex;
			else
			{
				logger.error(PDKLogUtil.format_msg_exception(ex));
				throw new DKException(ex.getMessage());
			}
		}	   /* update the cache only on success*/
		// The new ID is written to the definition and the keyword cache only after the call
		// succeeded. Update leaves the keyword cache unchanged.
		if (defAction == 1)
			((DKItemTypeViewDefICM) inItemTypeViewDef).setItemTypeViewId(itemTypeViewID);
		if (_defCache.isItemTypeViewDefKeywordCached())
		{
			if (defAction == 1)
				_defCache.addToKeywordCache((short) 18, itemTypeViewID, sName1);
			else if (defAction == 3)
				_defCache.removeFromKeywordCache((short) 18, itemTypeViewID, sName1);
		}
		logger.trace("- PItemTypeViewDefImpICM::defineItemTypeView()");
		return rc;
	}/* end defineItemTypeView */

	/**
	* Internal method to call the stored procedure that adds (1), updates (2) or deletes (3) a component type view.
	*/
	private void defineComponentTypeView(DKComponentTypeViewDefICM inCompTypeViewDef,short defAction , boolean typeOfTx)
	throws DKException, Exception
	{
	 	if (logger.isEnabled_trace())
		{
			logger.trace("+ PItemTypeViewDefImpICM::DefineComponentTypeView");
		}
		int attrGrpCnt = 0;
		Vector tmpAttrs = inCompTypeViewDef.getAttrs();
		Vector tmpAttrGrps = inCompTypeViewDef.getAttrGroups();
		CallableStatement cStmt = null;

		int aCnt = 0;

		int compTypeViewID = inCompTypeViewDef.getComponentViewId();/* Set to 0 if the action is Add */
		String sName = inCompTypeViewDef.getName();
	 	int v1NV2 = _defCache.isValidName(sName);
		// The root view is the item type view itself. Its keywords use class 18 and are persisted
		// by defineItemTypeView, not below.
		boolean b2ComponentType10 = inCompTypeViewDef.isRoot(); /* true if this is the root view of an item type view */

	 	if (v1NV2 == 1)
			throw new DKUsageError(DKMessageICM.getMessage(4150),4150);
		else if (v1NV2 == 2)
			throw new DKUsageError(DKMessageICM.getMessage(3940), 3940);
		else if (v1NV2 == 3)
			throw new DKUsageError(DKMessageICM.getMessage(4153),4153);
		else if (v1NV2 == 4)
			throw new DKUsageError(DKMessageICM.getMessage(4033),4033);

		String description = inCompTypeViewDef.getDescription();

		
		// Determine which keyword class to use
		if (inCompTypeViewDef.descriptionsMapForAddUpdate().isEmpty() == false )
		{
		 	if (b2ComponentType10)
				PUtilICM.setClassForKeyWords((short) 18, ((DKItemTypeViewDefICM) inCompTypeViewDef).descriptionsMapForAddUpdate());
			else
				PUtilICM.setClassForKeyWords((short) 3, inCompTypeViewDef.descriptionsMapForAddUpdate());
		}

		if (description == null || description.length() == 0)
		{
			description = sName;
			inCompTypeViewDef.setDescription(sName);
		}
		
		int componentTypeID = inCompTypeViewDef.getComponentTypeId();
		String compTypeName = inCompTypeViewDef.getComponentTypeName();
		if (componentTypeID <= 0 && (compTypeName != null) && (compTypeName.length() != 0))
		{ /* Try using the Component type Name to get a component type ID */
			componentTypeID = _defCache.retrieveID((short) 5, compTypeName);
		} /* end if */
		if(componentTypeID <= 0)
			throw new DKUsageError(DKMessageICM.getMessage(4152), 4152);

		short attrCnt = 0;
		if (logger.isEnabled_trace())
		{
			logger.trace("  PItemTypeViewDefImpICM::DefineComponentTypeView" +
						" -> action = " + defAction +
						", ViewName = " + sName +
						", Desc = " + description +
						", ID = " + componentTypeID);
		}
	 	// On add the ID sent is always 0, and the server returns the new one in parameter 12.
	 	if (defAction == 1)/* NO validations */
		{
			/* Store values of 0 for ComponentViewID for Add */
			compTypeViewID = 0;
		}
		else if (defAction == 3 || defAction == 2 )
		{
			if (compTypeViewID < 0 && componentTypeID < 0) /* ID and Component Types are not specified */
				throw new DKNotExistException(DKMessageICM.getMessage(3968),3968);
			// Component views with IDs below 1000 are refused for delete.
			if (compTypeViewID < 1000 && defAction == 3) /* views with IDs below 1000 cannot be deleted */
				throw new DKException(DKMessageICM.getMessage(3966), 3966);
		} /* end checking else valid parameters */
		 /* resume try block after all error checks */
		PTxManagerICM txMgr = (PTxManagerICM) _ds.txManager();
		try
		{
			if (typeOfTx == IMPL_TX_YES)
			{
				txMgr.startImplicitTx();
			}
		String theStoredProcedure = "ICMDEFINECOMPVIEW";
		_con = (Connection) _ds.handle("ICM").handle();
		cStmt = ((PConnectionICM) _con).prepareCallByName(theStoredProcedure, PDBCallSpecICM.callSpec);
		PSpParmICM spParm = new PSpParmICM(cStmt, _icmHandle, true);

		// Attributes and groups are sent only on add; for update and delete attrCnt stays 0.
		if (defAction == 1)
  		{ /* add the attributes with their view flags and compare values */
			if (tmpAttrs != null)
				aCnt = tmpAttrs.size();
			if (tmpAttrGrps != null)
				attrGrpCnt = tmpAttrGrps.size();

			String attrGrpName = null;
			short attrViewFlag = 0;
			short sVal = 0;
			int iVal = -1;
			int iAINgID = -1;
			String cVVal = null;
			short staticAttrDataType = 0;
			for (int rCntr = 0; rCntr < aCnt; ++rCntr)
			{
				boolean valueOperandSet = true; /* false once a compare value is present */
				DKAttrDefICM occ = (DKAttrDefICM) tmpAttrs.elementAt(rCntr);
				if (occ != null)
				{
					iVal = occ.getGroupMemberId();
					attrGrpName = occ.getAttrGroupMemberName();
					iAINgID = occ.getGroupId();
					cVVal = occ.getViewCompareValue();
					staticAttrDataType = occ.getDefaultType();

					// A compare value turns the attribute into a filter. The operator is set to 1
					// and the row is excluded, and the value is sent after ISO conversion by its
					// default type. Without a value, the operand is sent as nullable.
					if (cVVal != null && cVVal.length() != 0)
					{
						short attrType = occ.getType();
						// Compare values are rejected for attribute types 18 and 19. The message
						// names the attribute, this view and the item type view.
						if (attrType == 18 || attrType == 19) /* compare values are not allowed for these attribute types */
						{
							DKLogMessageInserts inserts = new DKLogMessageInserts();
							inserts.insert(occ.getName());
							inserts.insert(sName);
							inserts.insert((inCompTypeViewDef instanceof DKItemTypeViewDefICM) ? ((DKItemTypeViewDefICM) inCompTypeViewDef).getName() : sName);
							throw new DKUsageError(DKMessageICM.getMessage(7249), 7249, inserts);
						}

						occ.setViewOperator((short) 1);
						occ.setExcludeRow(true);
						valueOperandSet = false;
					} else
						occ.setExcludeRow(false);
					sVal = occ.getViewOperator();
					attrViewFlag = occ.getAttrViewFlag();
				}
				// A negative member ID means the attribute was given by name, so the IDs and view
				// settings are taken from the cached attribute of that name.
				if (iVal < 0) /* We must have an attr first name given the ID is not given */
				{
					if (attrGrpName != null && (attrGrpName.length() != 0))
					{
						DKAttrDefICM cDfICM = _defCache.getAttr(attrGrpName);
						if (cDfICM != null)
						{
							iVal = cDfICM.getGroupMemberId();
							iAINgID = cDfICM.getGroupId();
							cVVal = cDfICM.getViewCompareValue();
							staticAttrDataType = cDfICM.getDefaultType();
							if (cVVal != null && cVVal.length() != 0)
							{
								cDfICM.setViewOperator((short) 1);
								cDfICM.setExcludeRow(true);
								valueOperandSet = false;
							} else
							{
								cDfICM.setExcludeRow(false);
							}
							sVal = cDfICM.getViewOperator();
							attrViewFlag = cDfICM.getAttrViewFlag();
							if (iVal < 0)
							{
								cStmt.close();
								cStmt = null;
								throw new DKNotExistException(DKMessageICM.getMessage(3729), 3729);
							}
						}/* end if */
					}/* end if have items */
				} /* iVal < 0 */
				/* store the items */
				spParm.store((short) 16, iVal);
				spParm.store((short) 36, iAINgID);
				spParm.store((short) 17, attrViewFlag);
				spParm.store((short) 139, sVal);   /* operator supplied */
				if (!valueOperandSet)
				{
					spParm.store((short) 140, changeToISOFormat(cVVal, staticAttrDataType));		   /* Operand Value */
				}
				else
					spParm.storeNullable((short) 140, cVVal);		   /* Operand Value */
			} /* end for loop */
			/*  Iterate through the attr Grps */
			int iCntr = 0;
			for (int rCntr = 0; rCntr < attrGrpCnt; ++rCntr)
			{
				boolean valueOperandSet = true; /* false once a compare value is present for the current member */
				DKAttrGroupDefICM attrGrpOcc = (DKAttrGroupDefICM) tmpAttrGrps.elementAt(rCntr); /* occ -> occurance */
				int grpID = attrGrpOcc.getID();
				String grpName = attrGrpOcc.getName();
				// A group given only by name is resolved through the cache; an unknown name raises
				// 3798.
				if (grpID < 0)
				{
					grpID = _defCache.retrieveID((short) 6, grpName);
					if (grpID < 0)
					{
						cStmt.close();
						cStmt = null;
						throw new DKNotExistException(DKMessageICM.getMessage(3798), 3798);
					}
				}
				Vector grpAttr = (Vector) attrGrpOcc.getAttrs(90);
				int grpAttrCnt = 0;
				if (grpAttr != null)
					grpAttrCnt = grpAttr.size();
				for (int cOcc = 0; cOcc < grpAttrCnt ; ++cOcc)
				{
					valueOperandSet = true;
					DKAttrDefICM tocc = (DKAttrDefICM) grpAttr.elementAt(cOcc);
					if (tocc != null)
					{
						iVal = tocc.getGroupMemberId();
						attrGrpName = tocc.getAttrGroupMemberName();
						cVVal = tocc.getViewCompareValue();
						staticAttrDataType = tocc.getDefaultType();
						if (cVVal != null && cVVal.length() != 0)
						{
							tocc.setViewOperator((short) 1);
							tocc.setExcludeRow(true);
							valueOperandSet = false;
						} else
							tocc.setExcludeRow(false);
						sVal = tocc.getViewOperator();
						attrViewFlag = tocc.getAttrViewFlag();
					}
					if (iVal < 0) /* We must have an attr first name given the ID is not given */
					{
						if (attrGrpName != null && (attrGrpName.length() != 0))
						{
							DKAttrDefICM cDfICM = _defCache.getAttr(attrGrpName);
							if (cDfICM != null)
							{
								iVal = cDfICM.getGroupMemberId();
								cVVal = cDfICM.getViewCompareValue();
								staticAttrDataType = cDfICM.getDefaultType();
								if ( cVVal != null && cVVal.length() != 0)
								{
									cDfICM.setViewOperator((short) 1);
									cDfICM.setExcludeRow(true);
									valueOperandSet = false;
								} else
									cDfICM.setExcludeRow(false);
								sVal = cDfICM.getViewOperator();
								attrViewFlag = cDfICM.getAttrViewFlag();
								if (iVal < 0)
								{
									cStmt.close();
									cStmt = null;
									throw new DKNotExistException(DKMessageICM.getMessage(3729), 3729);
								}
							}/* end if got AttrDef equivalent for AttrGrp */
						}/* attr grp name given */
					}/* end if */
					/* store the items */
					spParm.store((short) 16, iVal);
					spParm.store((short) 36, grpID);
					spParm.store((short) 17, attrViewFlag);
					spParm.store((short) 139, sVal);   /* operator supplied */
					if (!valueOperandSet)
					{
						spParm.store((short) 140, changeToISOFormat(cVVal, staticAttrDataType));	/* Operand Value */
					}
					else
						spParm.storeNullable((short) 140, cVVal);					   /* Operand Value */
					++iCntr;
				}
			}/* iterate through attr Grps */
			// The count covers plain attributes and all group members. For example, 3 attributes
			// plus groups of 2 and 4 members gives 9 parameter rows.
			attrCnt = (short) (iCntr + aCnt);
		}/* end if is add */
			/* Register the output parameter */
			cStmt.registerOutParameter(12, Types.INTEGER);

			cStmt.setShort(10, defAction);
			String langCode = _icmHandle.languageCode();
			
			cStmt.setString(11, langCode);
			cStmt.setInt(12,		 /* the component view ID */
						  compTypeViewID);
			cStmt.setString(13, /* Name of the view */
							sName);
			cStmt.setString(14, /* description of the view */
							description);
			cStmt.setInt(15,
						  componentTypeID);
			cStmt.setShort(16,
							attrCnt);
			spParm.setLobParameters(17);
			_ds.callSP(spParm);
			int rc = spParm.returnCode();
			compTypeViewID = cStmt.getInt(12);
			if (logger.isEnabled_trace())
			{
				logger.trace("  PItemTypeViewDefImpICM:" +
							" -> comp type view id = " + compTypeViewID);
			}
			cStmt.close();
			cStmt = null;

			if (rc != 0)
			{
				String errState = spParm.getState();
				switch (rc)
				{
					// Both return codes mean the name is already in use, and the view name is
					// appended to the message.
					case (7010):
					case (7027):
					{
						throw new DKAlreadyExistException(DKMessageICM.getMessage(4011, rc) + " component type view name = " + sName, 4011, errState, rc);
					}
					case (7300):
					{
   					    throw new DKUsageError(DKMessageICM.getMessage(3704, rc), 3704, errState, rc);
					}
					case (7303):
					{
   					    throw new DKUsageError(DKMessageICM.getMessage(3707, rc), 3707, errState, rc);
					}
					case (7304):
					{
   					    throw new DKUsageError(DKMessageICM.getMessage(3708, rc), 3708, errState, rc);
					}
					case (7305):
					{
   					    throw new DKUsageError(DKMessageICM.getMessage(3709, rc), 3709, errState, rc);
					}
					case (7307):
					{
   					    throw new DKUsageError(DKMessageICM.getMessage(3711, rc), 3711, errState, rc);
					}
					default:
					{
					 	if (defAction == 1)
							throw new DKException(DKMessageICM.getMessage(3892, rc), 3892, errState, rc);
						else if (defAction == 3)
							throw new DKException(DKMessageICM.getMessage(3893, rc), 3893, errState, rc);
						else if (defAction == 2)
							throw new DKException(DKMessageICM.getMessage(3894, rc), 3894, errState, rc);
						else
							throw new DKException(DKMessageLS.getMessage(rc) + "; " + errState);
				   }
				} /* end switch */
			}  /* if (rc != 0) */
		    if (typeOfTx == IMPL_TX_YES)
       		{
				txMgr.commitImplicitTx();
			}
			if (defAction == 1 || defAction == 2)
			{
				/* store if we are adding or modifying a descrp. */
			 	if (b2ComponentType10 == false)
			 	{
			 		PUtilICM.persistNLSKeyWords(_ds, compTypeViewID, (short) 3, inCompTypeViewDef.descriptionsMapForAddUpdate());
			 	}
			}
		}/* end try */
		catch (Exception ex2)
		{
			try
			{
				if (cStmt != null)
				{
					cStmt.close();
					cStmt = null;
				}
			}
			catch (Exception ex3)
			{
			}
			if (typeOfTx == IMPL_TX_YES)
			{
				txMgr.rollbackImplicitTx();
			}
			if (ex2 instanceof DKException)
				throw ex2;
			else
			{
				logger.error(PDKLogUtil.format_msg_exception(ex2));
				throw new DKException(ex2.getMessage());
			}
		}	 /* update the cache only on success */
		// The definition receives its new ID only after a successful add. Callers such as
		// addSubEntityViews rely on it right after this call returns.
		if (defAction == 1)
			((DKComponentTypeViewDefICM) inCompTypeViewDef).setComponentViewId(compTypeViewID);
		if (_defCache.isCompTypeViewDefKeywordCached())
		{
			if (defAction == 1)
				_defCache.addToKeywordCache((short) 3, compTypeViewID, sName);
			else if (defAction == 3)
				_defCache.removeFromKeywordCache((short) 3, compTypeViewID, sName);
		}
		if (logger.isEnabled_trace())
		{
			logger.trace("- PItemTypeViewDefImpICM::DefineComponentTypeView");
		}
		return;
	}/* end defineComponentTypeView */


	/*
	* Special method call to Build a component type view.
	* Calls the stored procedure that builds the component view with the given ID.
	*/
	private void buildCompView(int compTypeViewID)
	throws DKException, Exception
	{
		CallableStatement cStmt = null;
		if (logger.isEnabled_trace())
		{
			logger.trace("+ PItemTypeViewDefImpICM::buildCompView");
		}
		PTxManagerICM txMgr = (PTxManagerICM) _ds.txManager();
		try
		{
			// This always uses its own implicit transaction, whatever the caller's transaction
			// flag is.
			txMgr.startImplicitTx();
			int rc = -1;
			String sName = "ICMBUILDCOMPVIEW";/* Stored proc name */
			_con = (Connection) _ds.handle("ICM").handle();
			cStmt = ((PConnectionICM) _con).prepareCallByName(sName, PDBCallSpecICM.callSpec);
			PSpParmICM spParm = new PSpParmICM(cStmt, _icmHandle, true);
			cStmt.setInt(10, /* the component view ID */
							compTypeViewID);
			_ds.callSP(spParm);
			rc = spParm.returnCode();
			cStmt.close();
			cStmt = null;
			// Every non-zero return code becomes a DKUsageError; codes without a specific message
			// map to 3969.
			if (rc != 0)
			 {	String errState = spParm.getState();
				switch (rc)
				{
					case (7009):
					{
						throw new DKUsageError(DKMessageICM.getMessage(3610, rc), 3610, errState, rc);
					}
					case (7010):
					{
						throw new DKUsageError(DKMessageICM.getMessage(3611, rc), 3611, errState, rc);
					}
					case (7102):
					{
						throw new DKUsageError(DKMessageICM.getMessage(3636, rc), 3636, errState, rc);
					}
					case (7103):
					{
   						throw new DKUsageError(DKMessageICM.getMessage(3637, rc), 3637, errState, rc);
					}
					case (7104):
					{
						throw new DKUsageError(DKMessageICM.getMessage(3638, rc), 3638, errState, rc);
					}
					case (7106):
					{
						throw new DKUsageError(DKMessageICM.getMessage(3640, rc), 3640 ,errState, rc);
					}
					case(7111):
					{
						throw new DKUsageError(DKMessageICM.getMessage(3645, rc), 3645, errState, rc);
					}
					case(7131):
					{
						throw new DKUsageError(DKMessageICM.getMessage(3665, rc), 3665, errState, rc);
					}
					default:
					{
						throw new DKUsageError(DKMessageICM.getMessage(3969, rc), 3969, errState, rc);
					}
				} /* end switch */
			}
		txMgr.commitImplicitTx();
		}/* end try */
		catch (Exception ex)
		{
			try
			{
				if (cStmt != null)
				{
					cStmt.close();
					cStmt = null;
				}
			}
			catch (Exception ex2)
			{
			}
			txMgr.rollbackImplicitTx();
			if (ex instanceof DKException)
				throw ex;
			else
			{
				logger.error(PDKLogUtil.format_msg_exception(ex));
				throw new DKException(ex.getMessage());
			}
		}
		if (logger.isEnabled_trace())
		{
			logger.trace("- PDatastoreDefImpCM:buildCompView");
		}
		return;
	} /* end buildCompView */
   
   private String changeToISOFormat(String inData, short inAttrType)
   {
		return (PUtilICM.changeToISOFormat(inData,inAttrType));
	}

	/* Data Members */
	private DKDatastoreICM _ds = null;
	/**
	 * This initializer runs before the constructor body, while _ds is still null; the constructor
	 * then replaces logger with one built on the real datastore, so that one is what every method
	 * uses.
	 */
	private dkLog logger = new PLogAccessorICM(_ds, PItemTypeViewDefImpICM.class.getName()).getLogger();
	private PDatastoreDefCacheICM _defCache = null;
	private PItemTypeDefImpICM _itemTypeDefImp = null;
	private PConnectHandleICM _icmHandle = null;
	private Connection _con = null;
	/**
	 * Holds every component view defined by addSubEntityViews across all levels of the recursion,
	 * in the order they were defined. cleanUpViews deletes from it on error. It is emptied and set
	 * to null after a successful add, so the next add starts with an empty list.
	 */
	private Vector<DKComponentTypeViewDefICM> _addCpViewVec = null;/* Used for clean up of added views on error */
	/**
	 * When true, the define methods start, commit and roll back their own implicit transaction.
	 * False is passed only when the caller already holds one, as on the action 2 path from
	 * updateItemTypeView.
	 */
	private boolean IMPL_TX_YES = true;
	private boolean IMPL_TX_NO = false;

}/* end on class */

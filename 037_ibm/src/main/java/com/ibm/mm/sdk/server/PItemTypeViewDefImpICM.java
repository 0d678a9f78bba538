package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/*
**	PItemTypeViewDefImpICM is a private helper class to Item Type Definition class.
**  To minimize duplicate SQL statements, PItemTypeViewDefImpICM
**  provides implementation of methods defined by DKItemTypeViewDefICM
*/
class PItemTypeViewDefImpICM
{
	// class name for logging
	private static dkLog logger =
		DKLogAccessor.getInstance(PItemTypeViewDefImpICM.class.getName());

	private DKDatastoreICM	_ds = null;
	private PDatastoreDefCacheICM _defCache = null;
	private PTxManagerICM _txMan = null;
	private PItemTypeDefImpICM _itemTypeDefImp = null;
	private PConnectHandleICM _icmHandle = null;
	private java.sql.Connection _con = null;
	private java.util.Hashtable _hFindParent = null;
	private String _qualifiedCPViewName = "";
	/**
	 * Holds the component views created by the current addItemTypeView call, in creation order, so
	 * they can be dropped if it fails. It is null when nothing is pending.
	 */
	private java.util.Vector _addCpViewVec = null;
//******************************************************************************
/*
**		PItemTypeViewDefImpICM - constructor
**
**		@param	ds	DKDatastoreICM to which the view definition belongs to.
**		@exception Exception	
*/

	PItemTypeViewDefImpICM(
		dkDatastore ds,
		PDatastoreDefCacheICM defCache,
		PItemTypeDefImpICM itemTypeDefImp) throws DKException, Exception
	{
		// The cast runs outside the try block, so a datastore of another type fails with
		// ClassCastException rather than DKException.
		_ds = (DKDatastoreICM) ds;
		_defCache = defCache;
		_itemTypeDefImp = itemTypeDefImp;
		try
		{
			// Kept for the object's lifetime; every stored procedure call takes its language code
			// and parameter object from this handle.
			_icmHandle = (PConnectHandleICM) _ds.handle("DSICM").handle();
			_txMan = _ds.txManager();
		}
		catch (DKException e1)
		{
			// A DKException passes through unchanged; any other exception is logged and replaced
			// by a DKException carrying only its message.
			throw e1;
		}
		catch (Exception e2)
		{
			logger.error(PDKLogUtil.format_msg_exception(e2));
			throw new DKException(e2.getMessage());
		}
	}
//**************************************************************************
/*
**		listItemTypeViews
**			Returns a list of item type views defined for
**			the specified item type.
**
**		@param	itemTypeID int	The item type ID (see getID()).
**		@return	dkCollection	The collection of item type views.
*/
	dkCollection listItemTypeViews(int itemTypeID)
	throws DKException, Exception {
		logger.trace("+ PItemTypeViewDefImpICM::listItemTypeViews -> itemTypeID = " + itemTypeID);

		_defCache.checkConnected();

		dkCollection list = new DKSequentialCollection();
		// An unknown item type ID yields an empty collection, never null.
		DKItemTypeDefICM itemType = _defCache.getItemType(itemTypeID);
		if (itemType != null) {
			java.util.Vector v = itemType.getItemTypeViewFromMemory();
			// This early return also skips the exit trace.
			if (v == null)          // itemtype view could not be loaded
			{
				return list;
			}

			for (int i = 0; i < v.size(); ++i)
			{
				list.addElement( v.elementAt(i) );
			}
		}
		if (logger.isEnabled_trace()) {
			logger.trace("- PItemTypeViewDefImpICM::listItemTypeViews");
		}
		return list;
	}
	
	//**************************************************************************
	/*
	**		listItemTypeViews
	**			Returns a list of item type views defined for
	**			the specified item type.
	**
	**      @param    itemTypeName String The item type (view) name.
	**		@return	  dkCollection	The collection of item type views.
	*/
		dkCollection listItemTypeViews(String itemTypeName)
		throws DKException, Exception {
			if (logger.isEnabled_trace()) {
				logger.trace("+ PItemTypeViewDefImpICM::listItemTypeViews -> itemTypeName = " + itemTypeName);
			}

			_defCache.checkConnected();

			DKItemTypeDefICM itemType = _defCache.getItemType(itemTypeName);
			java.util.Vector v = (itemType == null) ? null : itemType.getItemTypeViewFromMemory();
			dkCollection list = new DKSequentialCollection();
			if (v == null)          // itemtype view could not be loaded
			{
				return list;
			}

			for (int i = 0; i < v.size(); ++i)
			{
				list.addElement((DKItemTypeViewDefICM)v.elementAt(i) );
			}
			if (logger.isEnabled_trace()) {
				logger.trace("- PItemTypeViewDefImpICM::listItemTypeViews");
			}
			return list;
		}
//**************************************************************************
/*
**		listItemTypeViewNames
**			Returns a String array of item type view names defined for
**			the specified item type.
**
**		@param	itemTypeID int
**          The item type ID (see getID()).
**		@return  String[]
**          The array of item type view names.
*/
	String[] listItemTypeViewNames(int it_ID)
	throws DKException, Exception {
		String[] name = null;
		dkCollection collection = this.listItemTypeViews(it_ID);
		if (collection == null)
		{
			return name;
		}
		dkIterator iterator = collection.createIterator();
		// The array is sized from cardinality before iterating, so it relies on the iterator
		// yielding exactly that many views. No views gives an empty array.
		name = new String[collection.cardinality()];
		dkAbstractEntityDef entity;
		int i = 0;
		while (iterator.more() == true)
		{
			entity = (DKItemTypeViewDefICM) iterator.next();
			name[i++] = entity.getName();
		}
		return name;
	}

//**************************************************************************
/*
**		listItemTypeViewNames
**			Returns a String array of item type view names defined for
**			the specified item type.
**
**      @param    itemTypeName String The item type (view) name.
**		@return  String[]
**          The array of view names.
*/
	String[] listItemTypeViewNames(String it_Name)
	throws DKException, Exception {
		String[] name = null;
		dkCollection collection = this.listItemTypeViews(it_Name);
		if (collection == null)
		{
			return name;
		}
		dkIterator iterator = collection.createIterator();
		name = new String[collection.cardinality()];
		dkAbstractEntityDef entity;
		int i = 0;
		while (iterator.more() == true)
		{
			entity = (DKItemTypeViewDefICM) iterator.next();
			name[i++] = entity.getName();
		}
		return name;
	}

//**************************************************************************
/*
**		listChildCompTypeViews
**			Returns a list of component type views nested one level below
**			the component type view specified by "parent".
**
**      @param    comp_view_id - The parent component type view ID.
**		@return  dkCollection - The collection of children component type views
*/
	dkCollection listChildCompTypeViews(int comp_view_id)
	throws DKException, Exception {

		Hashtable h = getCompViewsInternal();
		// Created on first use and kept for the life of this object. Entries are added here and
		// nowhere in this class removed, so the map accumulates across calls.
		if (_hFindParent == null) {
			_hFindParent = new Hashtable();
		}
		dkCollection list = null;
		// An unknown ID returns null rather than an empty collection; delItemTypeView relies on
		// that null check.
		DKComponentTypeDefICM parent = (DKComponentTypeViewDefICM) h.get(new Integer(comp_view_id));
		if (parent == null) {
			return list;
		}
		java.util.Vector v = parent.getSubEntitiesFromMemory();
		if (v != null)
		{
			list = new DKSequentialCollection();
			for (int i = 0; i < v.size(); ++i)
			{
				DKComponentTypeViewDefICM  child = (DKComponentTypeViewDefICM)v.elementAt(i);
				// save this child with its parent so that we can traverse the parent,
			        // in order to find the topmost parent and to get its qualified name
			        _hFindParent.put( child.getName(), parent);
				// Children are keyed by name alone. If two children with the same name sit under
				// different parents, the later listing overwrites the earlier parent.
				list.addElement(child);
			}
		}
		return list;
	}

//**************************************************************************
/* protected String getQualifiedCPViewName()
**
**      Get the qualified comp.viewName of the child for which
**      a private variable is set in the FindParentCPViewName() 
**      method.
**
**      @return qualified comp.view name
**
*/
	protected String getQualifiedCPViewName()
	{
	    // The path lives in an instance field, so a find, get and reset sequence must not be
	    // interleaved with another on the same object.
	    return _qualifiedCPViewName;
	}

//**************************************************************************
/* protected void setQualifiedCPViewName(String parent)
**
**      Set the private variable _qualifiedVewName that is used by  
**      FindParentCPViewName() method to get the qualified comp.viewName of the child
**
**      @param parent String - The parent's name.
**      
**
*/
	protected void setQualifiedCPViewName(String parent)
	{
	    /* append the name to the already collected qualified name */
	    if (parent != "" && _qualifiedCPViewName != "")
	    {
		// Names are joined with "/"; e.g. "B" then "C" gives "B/C".
		_qualifiedCPViewName = _qualifiedCPViewName + "/" + parent;
	    }
	    else if (_qualifiedCPViewName == "" && parent != "")
	    {
		_qualifiedCPViewName = parent;
	    }
	    else
	    {
		_qualifiedCPViewName = "";
	    }
	}


//**************************************************************************
/* protected void FindParentCPViewName(String name)
**
**      Find the parent's name of the specified comp type view name.
**
**      @param    name String - The child's name.
**      
**
*/
	protected void FindParentCPViewName(String name)
	{
		DKComponentTypeViewDefICM dtd = null;
		String name1 = null;
		if (_hFindParent != null) {

			// Each recursive step resolves the parent first and appends its own name on the way
			// back, so the path comes out root-first. The root's own name is never added. Example:
			// with C -> B, B -> A, and A a root, FindParentCPViewName("C") leaves "B/C".
			dtd = (DKComponentTypeViewDefICM)_hFindParent.get(name);
			if (dtd != null) {
				name1 = dtd.getName();
				if (dtd.isRoot() == false)
				{
				    /* recursive call */
				    FindParentCPViewName(name1);
				    setQualifiedCPViewName(name);
				}
				else
				{
				    setQualifiedCPViewName(name);
				}
			}
			else
			{
			    // A name with no recorded parent resets the path to empty. Only parents recorded
			    // by listChildCompTypeViews are known, so the path reaches only as high as the
			    // levels listed before.
			    setQualifiedCPViewName("");;
			}
		}
	}

//**************************************************************************
/*
**		getItemTypeView - returns an item type view object
**
**      @param    item_type_view_name - The item type view name.
**		@return  DKItemTypeViewDefICM - item type view
*/
	DKItemTypeViewDefICM getItemTypeView(
		String item_type_view_name) throws DKException, Exception {

		int itemTypeViewId = -1;
		DKItemTypeViewDefICM tvd = null;

		itemTypeViewId = _defCache.retrieveID((short) 18,
			item_type_view_name);
		// Only positive IDs are looked up; anything else returns null.
		if (itemTypeViewId > 0)
			tvd = getItemTypeView(itemTypeViewId);
		return tvd;
	}

//**************************************************************************
/*
**		getItemTypeView - returns an item type view object
**
**      @param    itemTypeViewId int- The item type view id
**		@return  DKItemTypeViewDefICM - item type view
**		@exception
*/
	DKItemTypeViewDefICM getItemTypeView(
		int itemTypeViewId) throws DKException, Exception
	{
		boolean found = false;
		DKItemTypeViewDefICM itemTypeViewDefICM = null;

		/* get the item type id of the view */
		int itemTypeId = _itemTypeDefImp.getItemTypeIdFromItemTypeViewId(itemTypeViewId);
		if (itemTypeId > 0) {
			DKItemTypeDefICM itd = _itemTypeDefImp.getItemType(itemTypeId);
			if (itd != null) {
				java.util.Vector itemTypeViewVec = itd.getItemTypeViewFromMemory();
				if (itemTypeViewVec != null) {
					int j = itemTypeViewVec.size();
					for (int i = 0; found == false && i < j; ++i)
					{
						DKItemTypeViewDefICM itemTypeView = (DKItemTypeViewDefICM) itemTypeViewVec.elementAt(i);
						if (itemTypeView.getIntId() == itemTypeViewId)
						{
							itemTypeViewDefICM = itemTypeView;
							found = true;
						}
					}
				}
			}
		}
		return itemTypeViewDefICM;
	}

	//**************************************************************************
	/*
	**		getCompTypeView - returns an component type view object
	**
	**      @param    comp_type_view_name - The component type view name.
	**		@return  DKComponentTypeViewDefICM - component type view
	*/
	DKComponentTypeViewDefICM getCompTypeView(String compTypeViewName) throws DKException, Exception {
		if (logger.isEnabled_trace()) {
			logger.trace("+ PItemTypeViewDefImpICM::getComponentTypeView -> compTypeViewName " + compTypeViewName);
		}
		int compTypeId = -1;

		DKComponentTypeViewDefICM ctd = null;
		compTypeId = _defCache.retrieveID((short) 3, compTypeViewName);

		if (compTypeId > 0) {
			ctd = getCompTypeView( compTypeId);
		}
		if (logger.isEnabled_trace()) {
			logger.trace("- PItemTypeViewDefImpICM::getComponentTypeView");
		}
		return ctd;
	}

	//**************************************************************************
	/*
	**		getCompTypeView - returns an component type view object
	**
	**      @param compTypeViewId int The component type view Id.
	**		@return  DKComponentTypeViewDefICM - component type view
	**      
	*/
	DKComponentTypeViewDefICM getCompTypeView(int compTypeViewId) throws DKException, Exception {
		if (logger.isEnabled_trace()) {
			logger.trace("+ PItemTypeViewDefImpICM::getCompTypeView ->  compTypeViewId = " + compTypeViewId);
		}
		DKComponentTypeViewDefICM ctd = null;

		int itemTypeId = -1;
		int itemTypeViewId = -1;

		// The -1 is passed as an input. On return, ids[0] is the item type ID and ids[1] is the
		// item type view ID.
		int[] ids = _itemTypeDefImp.getItemTypeIdFromITViewCursor( compTypeViewId, itemTypeViewId);
		if (ids != null) {
			itemTypeId = ids[0];
			itemTypeViewId = ids[1];
		}
		if (itemTypeId > 0) {
			DKItemTypeDefICM itd = _itemTypeDefImp.getItemType(itemTypeId);
			if (itd != null) {
				java.util.Vector itemTypeViewVec = itd.getItemTypeViewFromMemory();
				if (itemTypeViewVec != null) {
					int j = itemTypeViewVec.size();
					for (int i = 0; i < j; ++i)
					{
						/* get comp type views of item type view */
						DKComponentTypeViewDefICM itemTypeView = (DKItemTypeViewDefICM) itemTypeViewVec.elementAt(i);
						if (itemTypeView.getItemTypeViewId() == itemTypeViewId) {
							/* if current viewId is the comp type view id, we are done */
							if (itemTypeView.getComponentViewId() == compTypeViewId) {
								ctd = itemTypeView;
								break;
							}
							 
							DKComponentTypeViewDefICM compTypeView = 
								getCompViewFromItemTypeView(itemTypeView, compTypeViewId);
							if (compTypeView != null) {
								ctd = compTypeView;
								break;
							}
						}
					}
				}
			}
		}
		if (logger.isEnabled_trace()) {
			logger.trace("- PItemTypeViewDefImpICM::getCompTypeView");
		}
		return ctd;
	}

	//**************************************************************************
	/*
	**		getCompViewFromItemTypeView - returns an component type view object
	**
	**      @param    dtd - The item type view to search in.
	**      @param    id - The component type view id.
	**		@return  DKComponentTypeViewDefICM - component type view
	**		@exception
	*/
	
	private DKComponentTypeViewDefICM getCompViewFromItemTypeView(
		DKComponentTypeViewDefICM dtd, int id) throws DKException, Exception {

		DKComponentTypeViewDefICM view = null;

		// A fresh table of the whole subtree is built on every lookup, so the cost grows with the
		// size of the view tree rather than being a single hash probe.
		Hashtable h = new Hashtable();
		setCompViewsHashTable(dtd, h);
		view = (DKComponentTypeViewDefICM) h.get( new Integer( id));
		h.clear();
		h = null;
		return view;
	}


	//**************************************************************************
	/*
	**		Puts Compponet Type Views in Hashtable
	**      @param DKComponentTypeViewDefICM dtd 
	**      @param Hashtable h 
	**
	**		@exception
	**      
	*/
	
	private void setCompViewsHashTable(DKComponentTypeViewDefICM dtd, Hashtable h) throws DKException, Exception {

		if (dtd == null || dtd.hasSubEntities() == false) {
			return;
		}

		java.util.Vector v = dtd.getSubEntitiesFromMemory();
		if (v != null) {
			int j = v.size();
			for (int i = 0; i < j; ++i)
			{
				DKComponentTypeViewDefICM  ctd = (DKComponentTypeViewDefICM)v.elementAt(i);
				int k = ctd.getComponentViewId();
				DKComponentTypeDefICM ctdObj = (DKComponentTypeViewDefICM) h.get(new Integer(k));
				// When the same component view ID appears twice, the first object seen is kept,
				// but the duplicate's subtree is still walked.
				if (ctdObj == null) {
					h.put( new Integer(k), ctd);
				}
				setCompViewsHashTable( ctd, h);
			}
		} 
	}


//**************************************************************************
/*
**		listCompTypeViews - Returns a list of compnent type views 
**
**      @param
**		@return dkCollection of DKComponentTypeViewDefICM objects
**		@exception
*/
	dkCollection listCompTypeViews() throws DKException, Exception {
		Hashtable h = getCompViewsInternal();
		return  listViews(h);
	}


//**************************************************************************
/*
**		listItemTypeViews - Returns a list of item type views 
**
**      @param
**		@return dkCollection of DKItemTypeViewDefICM objects
**		@exception
*/
	dkCollection listItemTypeViews() throws DKException, Exception {
		Hashtable h = getItemViewsInternal();
		return  listViews(h);
	}

//**************************************************************************
/*
**		listViews - Returns a list of compnent type views or item type views
**
**      @param Hashtable that has component type views or item type views
**		@return dkCollection
**		@exception
**      
*/
	private dkCollection listViews( Hashtable h) throws DKException, Exception {
		// Order follows Hashtable iteration, not ID or definition order. The objects returned are
		// those held in the cache table.
		Iterator it = h.values().iterator();
		dkCollection list = new DKSequentialCollection();
		while(it.hasNext()) {
			list.addElement(it.next());
		}
		return  list;
	}

//**************************************************************************
/*
**		getCompViewsInternal - returns the HashTable of component type views
**
**      @param
**      @return Hashtable that has component type views 
**		@exception
**      
*/
	private Hashtable getCompViewsInternal() throws DKException, Exception {
		return _defCache.getCompTypeViewIDHashTable();
	}


//**************************************************************************
/*
**		getItemViewsInternal - returns the HashTable of item type views
**
**      @param
**		@return Hashtable that has item type views
**		@exception
**      
*/
	private Hashtable getItemViewsInternal() throws DKException, Exception {
		return _defCache.getItemTypeViewIDHashTable();
	}


//**************************************************************************
/*
**		listCompTypeViewAttrs
**			Returns a list of attributes belonging to the specified CompTypeView.
**
**			The application can use setViewCompareValue() to specify
**			extra values for users to choose when the user creates an
**			item for the view. The application can use setViewOperator()
**			of the DKAttrDefICM object, to set the comparison operator
**			for the runtime and search in the view. It also can use
**			isExcludeRow() to set a flag whether or not to exclude a row
**			if no value is set in the column.
**
**		@param	viewName String	Component view name.
**      @return dkCollection of attr's for the component view
*/
	dkCollection listCompTypeViewAttrs(String viewName)
		throws DKException, Exception
	{
		// A null or empty name is a usage error (303), raised before any retrieval.
		if ( viewName==null || viewName.length()==0 )
		{
			throw new DKUsageError( DKMessage.getMessage(303), 303 );
		}

	    dkCollection attrs = null;

	    attrs = _itemTypeDefImp
                .retrieveViewAttrs(viewName);
        // A failed retrieval returns null rather than an empty collection.
        if ( attrs == null )
        {
            return null;
        }

		// Qualified names and the owning entity are set here only when the cache is off; with the
		// cache on, the attributes are returned as retrieved. The qualified path comes from
		// parents recorded by earlier listChildCompTypeViews calls.
		if ( !_defCache.cacheIsOn() )
		{
		    /* retrieving the top parent name from the _hFindParent */
		    FindParentCPViewName(viewName);
					
		    /* Get qualified name of the child */
		    String compValueName = getQualifiedCPViewName();
		    // The path is reset so the next lookup does not append to this one.
		    setQualifiedCPViewName("");

		    for (dkIterator iter = attrs.createIterator();
                iter.more(); )
		    {
		        DKAttrDefICM ad = (DKAttrDefICM) iter.next();

		        if ( compValueName != "" && compValueName.length() != 0)
			{
			    // Example: path "B/C" and attribute "Title" give "B/C/Title"; with an empty path
			    // the qualified name is just the attribute name.
			    ad.setQualifiedName(compValueName + "/" + ad.getName());
			}
		        else
			{
			    ad.setQualifiedName(ad.getName());
			}
				
		        ad.setEntity(_defCache.getCompTypeView(viewName));
		    } /* end of for */
		} /* end of if */
        return attrs;
	}

	dkCollection listCompTypeViewAttrs(int compViewId)
                throws DKException, Exception {
            // An ID that yields no name ends in the same usage error 303 from the overload below.
            String viewName = _defCache.retrieveName((short) 3, compViewId);
            return listCompTypeViewAttrs(viewName);
	}
	
//**************************************************************************
/*
**		listCompTypeViewAttrNames
**			Returns a list of attribute names belonging to CompTypeView.
**
**		@param	viewName String	Component view name.
**      @return String array of attribute names for the given component view.
*/
	String[] listCompTypeViewAttrNames(String viewName)
		throws DKException, Exception
	{
	    DKAttrDefICM attr = null;
	    int idx = 0;

		dkCollection collection = this.listCompTypeViewAttrs(viewName);
		if (collection == null)
			return new String[0];
		String attr_name[] = new String[collection.cardinality()];
		for (dkIterator iterator = collection.createIterator();
                iterator.more(); )
		{
			attr = (DKAttrDefICM) iterator.next();
			attr_name[idx++] = attr.getName();
		}

	    return attr_name;
	}

//**************************************************************************
/*
**		listCompTypeViewAttrGroups
**			Returns a list of attribute groups belonging to the specified
**			component view.
**
**		@param	viewName String	Component view name.
**
**		@return	dkCollection
*/
		dkCollection listCompTypeViewAttrGroups(String viewName)
			throws DKException, Exception
		{
			if ( viewName==null || viewName.length()==0 )
			{
				throw new DKUsageError( DKMessage.getMessage(
                    303 ), 303 );
			}

		    dkCollection groups = null;
            DKAttrGroupDefICM ag;
		    java.util.Vector v;

		    groups = _itemTypeDefImp
                .retrieveViewAttrGroups(viewName);
            if (groups == null)
			{
				return null;
			}

			if ( !_defCache.cacheIsOn() )
			{
			    /* retrieving the top parent name from the _hFindParent */
			    FindParentCPViewName(viewName);
					
			    /* Get qualified name of the child */
			    String compValueName = getQualifiedCPViewName();
			    setQualifiedCPViewName("");

			    for (dkIterator iterator = groups.createIterator();
	            iterator.more(); )
			    {
			        ag = (DKAttrGroupDefICM) iterator.next();
			        // Only attributes inside each group are qualified; the group objects
			        // themselves are left unchanged.
			        v = ag.getAttrs();
					if ( v != null )
					{
					DKAttrDefICM  ad;
						for (int i=0; i<v.size(); i++)
						{
						    ad = (DKAttrDefICM) v.elementAt(i);
			        
							if ( compValueName != "" &&
				                     compValueName.length() != 0)
							{
							    ad.setQualifiedName(compValueName + "/" +
				                                            ad.getName());
							}
					        else
							{
							    ad.setQualifiedName( ad.getName());
							}
							
					        ad.setEntity(_defCache.getCompTypeView(viewName));
							
						} /* end of for */
					} /* end of if */
				} /* end of for */
			} /* end of if */
            return groups;
        }
    dkCollection listCompTypeViewAttrGroups(int compViewId)
                throws DKException, Exception {
            String viewName = _defCache.retrieveName((short) 3, compViewId);
            return listCompTypeViewAttrGroups(viewName);
	}

	
//**************************************************************************
/*
**		listCompTypeViewAttrGroupNames
**			Returns a list of attribute group names belonging to
**			the specified component type view.
**
**		@param	viewName String	The component view name.
**		@return	String[] of group names
*/
	String[] listCompTypeViewAttrGroupNames(String viewName)
		throws DKException, Exception
	{
	    int idx = 0;

		dkCollection collection = this.listCompTypeViewAttrGroups(viewName);
		if (collection == null)
			return new String[0];
		String grp_name[] = new String[collection.cardinality()];
		for (dkIterator iterator = collection.createIterator();
        iterator.more(); )
		{
			DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM) iterator.next();
			grp_name[idx++] = attrGroup.getName();
		}
	    return grp_name;
	}

	//**************************************************************************
	/*
	**		addItemTypeView
	**			Creates a new view on an item type . 
	**      @param
	**			entity 
	**		@exception Exception	On datastore access error.
	**		        
	*/
	void addItemTypeView(dkEntityDef entity)
    throws DKAlreadyExistException, DKException, Exception {
		logger.trace("+ PItemTypeViewDefImpICM::addItemTypeView");

		DKItemTypeViewDefICM itemTypeView = (DKItemTypeViewDefICM) entity;

		// When the transaction manager reports state 2, every create, update and drop in this
		// class is refused with message 5048.
		if(_txMan.getTxState() == 2)
		{
			throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
		}

		/*
		 an item type view of classification 3 must not have any subentity.
		 */
		if(itemTypeView.getClassification() == 3
			&& itemTypeView.hasSubEntities())
		{
			throw new DKUsageError(DKMessageICM.getMessage(4165), 4165);
		}

		try {
			/* let's first create the root node */
			DKSequentialCollection subEntityVector = new DKSequentialCollection();
			// Each component view is created and committed in its own implicit transaction before
			// the item type view exists. The item type view is defined last because it needs the
			// component view IDs those calls assign. A later failure therefore cannot roll the
			// earlier views back, so the catch blocks drop them explicitly through cleanUpViews.
			addSubEntityViews( entity,subEntityVector, true);
			/* define (create) the view w/ the given subentities and sub attrs */
			defineItemTypeView(
					itemTypeView, 
					(short) 1,
					subEntityVector); 
			// On success the tracking list is dropped, so a later failure on this object cannot
			// remove views that were committed here.
			if( _addCpViewVec != null) {
				_addCpViewVec.clear();
			}
			_addCpViewVec = null;
		}
		catch (DKException ex) {
			cleanUpViews( itemTypeView); 
			/*@ Rethow the exception */
			throw ex;
		}
		catch (Exception ex) {
			cleanUpViews( itemTypeView); 
			logger.error(PDKLogUtil.format_msg_exception(ex));
			throw new DKException(ex.getMessage());
		}
		logger.trace("- PItemTypeViewDefImpICM::addItemTypeView");
	}

	
//**************************************************************************
// This is pivate method used to delete the component type views if an exception
// occurs while creating the child comp views or item type views

    private void cleanUpViews(DKItemTypeViewDefICM itemTypeView)
        throws DKException, Exception
    {
      // delete the subEntities created since the list was not null
        if (_addCpViewVec == null) {
            return;
        }

        short itVClass = itemTypeView.getClassification();
        int cvViewId = itemTypeView.getComponentViewId();

        // Views were recorded parent first by addSubEntityViews, so walking the list backwards
        // drops every child before its parent.
        int j = _addCpViewVec.size();

        // drop the component type views in reverse order of creation
        for (int i = j - 1; i >= 0; --i)
        {
            DKComponentTypeViewDefICM ctd = (DKComponentTypeViewDefICM) _addCpViewVec.elementAt(i);

            try {
                // Action 3 drops the view. Errors are swallowed so that one view that cannot be
                // dropped does not stop the rest; the exception that callers see is the one
                // addItemTypeView rethrows.
                defineComponentTypeView(ctd, (short) 3);
            } catch( Exception e) {}
        }

        // For classification 2, addSubEntityViews named the parts subentity from the root's
        // component view ID, e.g. root view 1500 gives "ICMPartsV1500". Removing it from the
        // in-memory definition matters because a second addItemTypeView call would otherwise
        // create a second parts view beside the old one.
        if (itVClass == 2)
        {
            String pViewName = "ICMPartsV" + cvViewId;
            try {
                pViewName.trim();
                itemTypeView.removeSubEntity( pViewName);
            } catch( DKException ex) {
            }
        }

        _addCpViewVec.clear();
        _addCpViewVec = null;
    }
	
//**************************************************************************
	/*
	**		addSubEntityViews 
	**			Called from addItemTypeView. 
	**			Defines the component type view of the given entity and,
	**			recursively, of all its subentity views.
	**		@return	the access module result for the entity, or 0 if it
	**			has no subentity views
	**		        
	*/
	
	private int addSubEntityViews(dkEntityDef entity, 
		DKSequentialCollection alreadyAddedList, boolean first ) 
		throws DKSizeOutOfBoundsException, DKException, Exception {
		int j = 0;
		int itemTypeId = -1;
		DKComponentTypeViewDefICM ctd = (DKComponentTypeViewDefICM) entity;
		/* add the child to the final view list */
		alreadyAddedList.addElement(ctd);
		DKComponentTypeViewDefICM cvid = null;
		// remember the view so that it can be dropped again on failure
		if ( _addCpViewVec == null) {
			_addCpViewVec = new Vector();
		}
		// The view is recorded before its definition is attempted. If that definition fails, the
		// view is still in the cleanup list, and cleanUpViews tries to drop it and ignores the
		// resulting error.
		_addCpViewVec.addElement( entity );
		// let's define the component type view
		defineComponentTypeView(ctd, (short) 1); 
		int compViewId = ctd.getComponentViewId();
		buildCompView( compViewId);
		int tableId = _itemTypeDefImp.generateAccessModule( compViewId);
		DKItemTypeViewDefICM itemTypeView = null;

		if ( first == true) {
			itemTypeView = (DKItemTypeViewDefICM) entity;
			short classification = itemTypeView.getClassification();

			if (classification == 2)
			{

				// A positive item type ID on the view wins; otherwise the name must resolve to a
				// positive ID.
				if ( itemTypeView.getItemTypeId() > 0 ) {
					itemTypeId = itemTypeView.getItemTypeId();
				} else {
					String itName = itemTypeView.getItemTypeName();
					itemTypeId = _defCache.retrieveID( (short) 2, itName);
					if ( itemTypeId <= 0 ) {
						throw new DKUsageError(DKMessageICM.getMessage(4151), 4151);				
					}
				}

				// The item type must already have a component type named "ICMParts" plus its ID,
				// e.g. item type 1024 needs "ICMParts1024".
				String compViewName = "ICMParts" + itemTypeId;
				int compViewId1 = -1;
                compViewId1 = _defCache.retrieveID( (short) 5, compViewName);
				if (compViewId1 < 0 ) { 
					throw new DKUsageError(DKMessageICM.getMessage(3898)+ " For ComponentType Name "+compViewName,
						3898);
				}
				
				// Let's create the new partsV as subentity of the root of this view.
				cvid = (DKComponentTypeViewDefICM) itemTypeView.createSubEntity();
				cvid.setName("ICMPartsV"+compViewId);
				cvid.setDescription("ICMPartViews"+compViewId);
				cvid.setComponentTypeId( compViewId1);
				cvid.setParentId( compViewId);
				cvid.setItemTypeId( itemTypeId);
				cvid.setDeleteRule( (short) 1);

				// Versioning type 1 gives class 1, and types 2 and 0 give class 2. Any other value
				// leaves the parts view's class untouched.
				if (itemTypeView.getVersioningType() == 1 )
					cvid.setComponentTypeClass( (short) 1 );
				else if (itemTypeView.getVersioningType() == 2)
					cvid.setComponentTypeClass( (short) 2 );

				if (itemTypeView.getVersioningType() == 0 )
					cvid.setComponentTypeClass( (short) 2 );

					if (itemTypeView.isTextSearchable() ) {
						cvid.addAttr(itemTypeView.getTextSearchAttr());
					} else {
						// the parts view always gets a text search attribute
						DKAttrDefICM adtd = new DKAttrDefICM( _ds);
						adtd.setGroupMemberId( 20);
						adtd.setTextSearchable( true);
						adtd.setSequenceNo( (short) 1);
						adtd.setAttrFlag( (short) 3);
						cvid.addAttr(adtd);
					}
				
				// The generated parts view is attached to the root before the child loop below
				// runs. The recursion then defines, builds and records it like any other
				// subentity, so it gets its own component view ID and is dropped on cleanup.
				ctd.addSubEntity(cvid);
            }
        }

		if ( !ctd.hasSubEntityViews() ) {
			return 0;
		}
		java.util.Vector sub = ctd.getSubEntitiesFromMemory();
		if (sub != null)
		{
			j = sub.size();
		} else {
			j = 0;
		}
		for (int i = 0; i < j; ++i)
		{
		  /* recursive call to make view for children (i.e sub entity views*/
	
			   DKComponentTypeViewDefICM child = (DKComponentTypeViewDefICM)sub.elementAt(i);
			   /* needed for recursive traversal */
			   child.setParentId( ctd.getComponentViewId());
			   child.setItemTypeId( ctd.getItemTypeId());
			   addSubEntityViews(child, alreadyAddedList, false);
		}
		return tableId;
	}

//**************************************************************************
	/*
	**		updateSubEntityViews 
	**			Called from updateItemTypeView. 
	**      @param
	**			entity subclass of Component type
	**		       Method updates the component type view of the entity
	**		       and, recursively, of all its subentity views.
	**		        
	*/
	
	private int updateSubEntityViews (dkEntityDef entity ,
		DKSequentialCollection alreadyAddedList ) 
		throws DKException, Exception {
		int j = 0;
		DKComponentTypeViewDefICM ctd = (DKComponentTypeViewDefICM) entity;
		/* add the child to the final view list */
		alreadyAddedList.addElement(ctd);

		// let's update the component view
		defineComponentTypeView(ctd, (short) 2); 
		int tableId = -1;

		if ( !ctd.hasSubEntityViews() ) {
			return 0;
		}
		java.util.Vector sub = ctd.getSubEntitiesFromMemory();
		if (sub != null)
		{
			j = sub.size();
		} else {
			j = 0;
		}
		for (int i = 0; i < j; ++i)
		{
		  /* recursive call to make view for children (i.e sub entity views*/
	
			   DKComponentTypeViewDefICM child = (DKComponentTypeViewDefICM)sub.elementAt(i);
			   /* needed for recursive traversal */
			   child.setParentId( ctd.getComponentViewId());
			   child.setItemTypeId( ctd.getItemTypeId());
			   updateSubEntityViews(child, alreadyAddedList);
		}
		return tableId;
	}
//**************************************************************************
	/*
	**		updateItemTypeView 
	**			Updates an existing item type view definition and the
	**			component type views of its subentities. 
	**      @param
	**			dtd - the item type view (DKItemTypeViewDefICM)
	*/
	void updateItemTypeView(dkEntityDef dtd)
    throws DKException, Exception {
		
		if( logger.isEnabled_trace())
    logger.trace("+ PItemTypeViewDefImpICM::updateItemTypeView");

		if(_txMan.getTxState() == 2)
		{
		throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
		}

		DKItemTypeViewDefICM itemTypeView = ( DKItemTypeViewDefICM) dtd;
		DKSequentialCollection alreadyAddedList  = new DKSequentialCollection();
		// Component views are updated before the item type view so that the full list collected
		// here can be passed along.
		updateSubEntityViews(itemTypeView,  alreadyAddedList);
		defineItemTypeView( itemTypeView,
				(short) 2,
						alreadyAddedList);
		if( logger.isEnabled_trace())
			logger.trace("- PItemTypeViewDefImpICM::updateItemTypeView");

	}
		
//**************************************************************************
/*
**		delItemTypeView - deletes the defintion for the item type view
**      and all its component type views
**
**      @param DKItemTypeViewDefICM
**			
**			
*/
	void delItemTypeView(DKItemTypeViewDefICM itemTypeView)
    throws DKException, Exception {

		if(_txMan.getTxState() == 2)
		{

		throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);

		}

		int itemTypeViewID = -1;
		itemTypeViewID = itemTypeView.getItemTypeViewId();
		int compViewId = -1;

		String name = itemTypeView.getName();
		// An item type view is also its own root component view, so its name is looked up under
		// the same keyword kind as component views. A missing name or unknown name ends in
		// DKNotExistException.
		if ( name != null && name.length() != 0 ) {
			compViewId = _defCache.retrieveID((short) 3, name);
		}			

		if ( compViewId <= 0 ) 
		{
			throw new DKNotExistException(DKMessageICM.getMessage(3962),
					3955);
		}

		// The children are listed before the item type view definition is dropped. The order of
		// deletion is the item type view, then each child subtree, then the root component view.
		dkCollection childs = this.listChildCompTypeViews( compViewId );
		dkIterator iterator = null;
		if (childs != null) {
			iterator = childs.createIterator();
		}

		defineItemTypeView(itemTypeView,
					(short) 3, 
					null);

		if (iterator != null) {
			// Now delete the children component views.
			while (iterator.more() == true)
			{
				DKComponentTypeViewDefICM view = (DKComponentTypeViewDefICM) iterator.next();
				delCompTypeView(view);
			}
		}
		DKItemTypeViewDefICM parent = itemTypeView;
		// now delete the root component view
		if (parent.isRoot()) {
			defineComponentTypeView(parent, (short) 3);
		}
	}

	//**************************************************************************
		/*
		**		delCompTypeView - deletes the defintion for the component type view
		**      and all its component type views
		**
		**      @param DKComponentTypeViewDefICM
		**			
		**			
		*/
		protected void delCompTypeView(DKComponentTypeViewDefICM view)
	    throws DKException, Exception 
	{
		    // Subentities are read before the drop. A parent is dropped before its children, the
		    // opposite of the order in cleanUpViews.
		    Vector v = view.getSubEntitiesFromMemory();
		defineComponentTypeView(view, (short) 3);
		if ( v != null && v.size() > 0) {
			int k = v.size();
		     for (int i = 0; i < k; ++i)
		     {
		       delCompTypeView((DKComponentTypeViewDefICM) v.elementAt(i));
		     }
		}
	}

	private int defineItemTypeView(
			DKItemTypeViewDefICM itemTypeView,
			short action,
			DKSequentialCollection compViewIDList)
		    throws DKException, Exception
	{

		if( logger.isEnabled_trace())
		logger.trace("+ PItemTypeViewDefImpICM::defineItemTypeView");

		if(_txMan.getTxState() == 2)
		{
		throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
		}

			int retCode = -1;

			// Only a drop may pass a null list. Add or update with no list returns -1 without
			// calling the procedure.
			if (compViewIDList == null && action != 3) {
				return retCode;
			}

			/* count is the total number of component
			views within this collection */
			int count = 0;
			dkIterator iterator = null;
			if (compViewIDList != null) {
				count = compViewIDList.cardinality();
				iterator = compViewIDList.createIterator();
			}

			java.sql.CallableStatement cs = null;
			int itemTypeViewId = -1;

			itemTypeViewId = itemTypeView.getItemTypeViewId();

			String name = itemTypeView.getName();

			// Results 1, 2 and 3 each map to a distinct usage error; any other value is accepted.
			int isValidName = _defCache.isValidName(name);

			if ( isValidName == 1) {
				throw new DKUsageError(DKMessageICM.getMessage(4150), 
				4150);
			} else if ( isValidName == 2 ) {
				throw new DKUsageError(DKMessageICM.getMessage(3940), 
					3940 );
			}  else if ( isValidName == 3 ) {
				throw new DKUsageError(DKMessageICM.getMessage(4153), 
					4153);
			}

			String desc = itemTypeView.getDescription();
			// An empty description defaults to the name, and the default is written back to the
			// definition object.
			if (desc == null || desc.length() == 0) {
				desc = name;
				itemTypeView.setDescription(name);
			}
			int itemTypeId = itemTypeView.getItemTypeId();
			String itName = itemTypeView.getItemTypeName();
			if ( itemTypeId <= 0 && 
				itName != null && itName.length() != 0) {
				itemTypeId = _defCache.retrieveID((short) 2, itName);
			}

			if ( itemTypeId <= 0 ) 
			{
				throw new DKUsageError(DKMessageICM.getMessage(4151),
					4151);
			}

		    int acl_code = itemTypeView.getAclCode();
        	int cp_count = count;
        	PSpParmICM spParms = null;
        	String proc_name = "ICMDEFITEMTYPEVIEW";

			try {

				_txMan.startImplicitTx();
				String caller = "Call " + proc_name + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
			    // A pooled connection is taken on every call and stored in _con. It is used only
			    // for this one statement.
			    _ds.getConnectionFromPool();
                _con = (java.sql.Connection) _ds.handle("ICM").handle();
				cs = _con.prepareCall( caller);

				// An add sends 0 so the procedure assigns the ID. Update and drop fall back to
				// resolving the ID by name when the object has none.
				if ( action == 1) {
					itemTypeViewId = 0;
				} else if ( action == 3 || action == 2) {
					if ( itemTypeViewId < 0) {
						itemTypeViewId = _defCache.retrieveID((short) 18, name);
						if ( itemTypeViewId < 0) {
							throw new DKNotExistException(DKMessageICM.getMessage(3955), 3955);
						}
					}
					// views with an id below 1000 cannot be dropped
					if ( itemTypeViewId < 1000 && action == 3) {
						throw new DKException(DKMessageICM.getMessage(3959), 3959);
					}
				}

				// Set input parameters */
				spParms = new PSpParmICM( cs, _icmHandle, true);

				// One entry is stored per component view, in list order, so the number stored
				// always equals the count taken from the same collection.
				while (iterator != null && iterator.more() == true) {
					spParms.store((short) 38,
						((DKComponentTypeViewDefICM) iterator.next()).getComponentViewId());
				}

		        // Parameter 12 is in/out: it sends the current ID (0 on add) and returns the ID
		        // the procedure assigned or used.
		        cs.registerOutParameter(12, java.sql.Types.INTEGER);

				cs.setShort(10, action);
				cs.setString(11, _icmHandle.languageCode());
				cs.setInt(12, itemTypeViewId);
				cs.setString(13, name);
				cs.setString(14, desc);
				cs.setInt(15, itemTypeId);
				cs.setInt(16, acl_code);
				// The count is narrowed to short. Up to 32767 component views pass unchanged;
				// 40000 would arrive as -25536.
				cs.setShort(17, (short) cp_count);

				 // set any LOB parms
				 spParms.setLobParameters(18);

				_ds.callSP( spParms );

				retCode = spParms.returnCode();
				itemTypeViewId = cs.getInt(12);
	
				if (logger.isEnabled_trace())
	        		logger.trace("PItemTypeViewDefImpICM::defineItemTypeView -> itemTypeView ID = " + itemTypeViewId );

				cs.close();

				// Return codes 7015 and 7123 become usage errors whatever the action. Any other
				// non-zero code is reported with the message for add, drop or update.
				if ( retCode != 0) {
					String warns = spParms.getState();
					if ( retCode == 7015) {
						throw new DKUsageError(DKMessageICM.getMessage(7015, retCode), 
							7015, warns, retCode );
					} else if ( retCode == 7123) {
                        throw new DKUsageError(DKMessageICM.getMessage(7123, retCode), 
                             7123, warns, retCode );
					} else if ( action == 1) {
						throw new DKException(DKMessageICM.getMessage(3956, retCode),
							3956, warns, retCode );
					} else if ( action == 3) {
						throw new DKException(DKMessageICM.getMessage(3957, retCode),
							3957, warns, retCode );
					} else if ( action == 2) {
						throw new DKException(DKMessageICM.getMessage(3958, retCode),
							3958, warns, retCode );
					} else {
						throw new DKException(DKMessageLS.getMessage(retCode)+ "; " + warns);
					}
				} 
				_txMan.commitImplicitTx();
			}
			catch (Exception e) {
				try {
					if (cs != null) cs.close();
				} catch (Exception ex)
				{
				}
				_txMan.rollbackImplicitTx();

				if (e instanceof DKException) {
					throw (DKException) e;
				}
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
			// The new ID is written back only after a successful commit, and only for an add.
			if ( action == 1) {
				itemTypeView.setItemTypeViewId( itemTypeViewId);
			}

			// cache keyword id and name
			if ( _defCache.isItemTypeViewDefKeywordCached() ) {
				if ( action == 1) {
					_defCache.addToKeywordCache((short) 18, itemTypeViewId, name);
				} else if ( action == 3) {
					_defCache.removeFromKeywordCache((short) 18, itemTypeViewId, name);
				}
			}

			logger.trace("- PItemTypeViewDefImpICM::defineItemTypeView()");

			return retCode;

		}
		
//**************************************************************************
	/*
	**		defineComponentTypeView 
	**			Creates, updates or drops a component type view definition 
	**		@collaborator	dkEntityDef 
	**			 
	**			 
	*/
	private void defineComponentTypeView(DKComponentTypeViewDefICM ctdICM, 
		short action	)
    throws DKException, Exception
		{
		   if (logger.isEnabled_trace())
	     		logger.trace("+ PItemTypeViewDefImpICM::DefineComponentTypeView");

		    Vector attrs = ctdICM.getAttrs();
		    Vector attrGroups = ctdICM.getAttrGroups();


			java.sql.CallableStatement cs = null;
			short cp_action = action;
			int compViewId = ctdICM.getComponentViewId();
			String name = ctdICM.getName();
			int isValidName = _defCache.isValidName(name);

			if ( isValidName == 1) {
				throw new DKUsageError(DKMessageICM.getMessage(4150), 
				4150);
			} else if ( isValidName == 2 ) {
				throw new DKUsageError(DKMessageICM.getMessage(3940), 
					3940 );
			} else if ( isValidName == 3 ) {
				throw new DKUsageError(DKMessageICM.getMessage(4153), 
					4153);
			}

			String desc = ctdICM.getDescription();
			if (desc == null || desc.length() == 0) {
				desc = name;
				ctdICM.setDescription(name);
			}
			int cp_compTypeId = ctdICM.getComponentTypeId();
			String cp_compTypeName = ctdICM.getComponentTypeName();
			// Like the item type ID in defineItemTypeView, the component type ID is resolved by
			// name only when no positive ID is set. A result of 0 or below is rejected.
			if ( cp_compTypeId <= 0 && 
				cp_compTypeName != null && cp_compTypeName.length() != 0) {
				cp_compTypeId = _defCache.retrieveID((short) 5, cp_compTypeName);
			}

			if ( cp_compTypeId <= 0 ) 
			{
				throw new DKUsageError(DKMessageICM.getMessage(4152),
					4152);
			}

			short cp_Count = 0;

			String cp_ProcName = "ICMDEFINECOMPVIEW";

			if (logger.isEnabled_trace())
			logger.trace("  PItemTypeViewDefImpICM::DefineComponentTypeView -> action = " 
	    +action+", ViewName = "+name+", Desc = "+desc+", ID = "+cp_compTypeId);

			/* Parameter 10: Action, 1=Add, 2=Update, 3=Drop */

			if (cp_action == 1) {
				compViewId = 0;
			} else if (cp_action == 3 || cp_action == 2) {
				// Update and drop need either a view ID or a component type ID; the check fails
				// only when both are negative. It runs before any transaction is started.
				if ( compViewId < 0 && cp_compTypeId < 0 )
				{
					throw new DKNotExistException(DKMessageICM.getMessage(3968),
						3968);
				} 
				// views with an id below 1000 cannot be dropped
				if ( compViewId < 1000 && cp_action == 3) {
					throw new DKException(DKMessageICM.getMessage(3966),
						3966);
				}
			}

			try {
				_txMan.startImplicitTx();
		    String caller = "Call " + cp_ProcName + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
				_ds.getConnectionFromPool();
                _con = (java.sql.Connection) _ds.handle("ICM").handle();
				cs = _con.prepareCall( caller );
				// Set input parameters */
				PSpParmICM spParms = new PSpParmICM( cs, _icmHandle, true);

				// Only an add sends attributes. For update and drop, cp_Count stays 0 and no
				// attribute entries are stored.
				if ( cp_action == 1) {
					int cp_AttrId = 0;
					int cp_GroupId = 0;
				    
				    int cp_MemberId = -1;
				    String cp_MemberName = null;
				    short cp_Flag = 0;
				    short cp_Note = 0;
					String cp_String = null;
					short cp_FlagForNull = 1;
					if ( attrs != null ) {
						cp_AttrId = attrs.size();
					}

					if ( attrGroups != null ) {
						cp_GroupId = attrGroups.size();
					}

					for (int i = 0; i < cp_AttrId; ++i)
					{
						cp_FlagForNull = 1;
					    DKAttrDefICM adtd = (DKAttrDefICM) attrs.elementAt(i);
						if ( adtd != null ) {
						    cp_MemberId = adtd.getGroupMemberId();
						    cp_MemberName = adtd.getAttrGroupMemberName();
							cp_String = adtd.getViewCompareValue();
							// A non-empty compare value forces operator 1 and row exclusion, and
							// the value is then stored as non-nullable. Otherwise row exclusion is
							// cleared and the value goes in as nullable.
							if ( cp_String != null && cp_String.length() != 0) {
								adtd.setViewOperator( (short) 1);
								adtd.setExcludeRow( true);
								cp_FlagForNull = 0;
							} else {
								adtd.setExcludeRow( false);
							}
							cp_Note = adtd.getViewOperator();
							cp_Flag = adtd.getAttrViewFlag();
						}

						
						// If the attribute carries no member ID, it is resolved by its group
						// member name from the definition cache. A cached attribute that still has
						// a negative ID aborts the whole call with 3729.
						if ( cp_MemberId < 0 && 
							(cp_MemberName != null && cp_MemberName.length() != 0) ) {
					  	    DKAttrDefICM temp = _defCache.getAttr(cp_MemberName);
							if ( temp != null ) {
							    cp_MemberId  = temp.getGroupMemberId();
							    cp_String = temp.getViewCompareValue();
								if ( cp_String != null && cp_String.length() != 0) {
									temp.setViewOperator( (short) 1);
									temp.setExcludeRow( true);
									cp_FlagForNull = 0;
								} else {
									temp.setExcludeRow( false);
								}
								cp_Note = temp.getViewOperator();
								cp_Flag = temp.getAttrViewFlag();
								if (cp_MemberId < 0) {
								  cs.close();
								    throw new DKNotExistException(DKMessageICM.getMessage(
					3729),
											      3729);
								}
							}
						}
				       	// Each attribute contributes five entries in this order: member ID, group
				       	// ID, view flag, operator and compare value. The group ID entry is 0 here
				       	// and the group's ID for group members below.
				       	spParms.store((short)
			16, cp_MemberId);
				        spParms.store((short)
			36, 0);
				        spParms.store((short)
			17, cp_Flag);
				        spParms.store((short)
			139, cp_Note);
						if ( cp_FlagForNull == 0) {
							spParms.store((short)
							140, cp_String);
						} else {
							spParms.storeNullable((short)
							140, cp_String);
						}
					}

				    int ag_cpCount = 0;
					for (int i = 0; i < cp_GroupId; ++i)
					{
						cp_FlagForNull = 1;
					    DKAttrGroupDefICM agtd = (DKAttrGroupDefICM) attrGroups.elementAt(i);
            			int agId = agtd.getID();
            			String agName = agtd.getName();
            			if ( agId < 0 ) {
                			agId = _defCache.retrieveID( (short) 6, agName);
                			if ( agId < 0 ) {
								cs.close();
                    			throw new DKNotExistException(DKMessageICM.getMessage(3798), 3798);
                			} 
            			}
						// only the attributes of group members are passed
						Vector attrVec = agtd.getAttrs( 90 );
						int cp_GAttr = 0;
						if ( attrVec != null ) {
							cp_GAttr = attrVec.size();
						}

						for (int x = 0; x < cp_GAttr; ++x)
						{
							cp_FlagForNull = 1;
            				DKAttrDefICM adtd = (DKAttrDefICM) attrVec.elementAt(x);
						
						    if ( adtd != null ) {
							    cp_MemberId = adtd.getGroupMemberId();
							    cp_MemberName = adtd.getAttrGroupMemberName();
								cp_String = adtd.getViewCompareValue();
								if ( cp_String != null && cp_String.length() != 0) {
									adtd.setViewOperator( (short) 1);
									adtd.setExcludeRow( true);
									cp_FlagForNull = 0;
								} else {
									adtd.setExcludeRow( false);
								}
								cp_Note = adtd.getViewOperator();
								cp_Flag = adtd.getAttrViewFlag();
							}

						
							if ( cp_MemberId < 0 && 
								(cp_MemberName != null && cp_MemberName.length() != 0) ) {
							  	DKAttrDefICM temp = _defCache.getAttr( cp_MemberName);
								if ( temp != null ) {
							    	cp_MemberId  = temp.getGroupMemberId();
							    	cp_String = temp.getViewCompareValue();
									if ( cp_String != null && cp_String.length() != 0) {
										temp.setViewOperator( (short) 1);
										temp.setExcludeRow( true);
										cp_FlagForNull = 0;
									} else {
										temp.setExcludeRow( false);
									}
									cp_Note = temp.getViewOperator();
									cp_Flag = temp.getAttrViewFlag();
									if (cp_MemberId < 0) {
								cs.close();
				    				throw new DKNotExistException(DKMessageICM.getMessage(3729), 3729);
									}
								}
							}
				       		spParms.store((short)
			16, cp_MemberId);
				        	spParms.store((short)
			36, agId);
				        	spParms.store((short)
			17, cp_Flag);
				        	spParms.store((short)
			139, cp_Note);
							if ( cp_FlagForNull == 0) {
								spParms.store((short)
								140, cp_String);
							} else {
								spParms.storeNullable((short)
								140, cp_String);
							}

					    ag_cpCount++;
					}
				}
					// One five-entry set is stored per ungrouped attribute and one per group
					// member attribute, and this count must match them. Example: 3 ungrouped
					// attributes plus groups holding 2 and 4 attributes give 3 + 6 = 9.
					cp_Count = (short) (ag_cpCount + cp_AttrId);
				}

        	// The at-least-one-attribute rule below applies only to an add. Names starting with
        	// "ICMPartsV", the prefix addSubEntityViews gives generated parts views, are exempt.
        	boolean IS_PARTSVIEW = name.startsWith("ICMPartsV");

			        /* a new component view needs at least one attribute,
			           unless it is a parts view */
			if( action == 1 && cp_Count == 0 && ! IS_PARTSVIEW )
			    {
				cs.close();
		    		throw new DKException(DKMessageICM.getMessage(5115), 5115);
			    }

				// Parameter 12 is in/out: it sends the current view ID (0 on add) and returns the
				// assigned ID.
				cs.registerOutParameter(12, java.sql.Types.INTEGER);
				cs.setShort(10, cp_action);
				cs.setString(11, _icmHandle.languageCode());
				cs.setInt(12, compViewId);
				cs.setString(13, name);
				cs.setString(14, desc);
				cs.setInt(15, cp_compTypeId);
				// The count is narrowed to short, so it stays correct only up to 32767 attribute
				// entries.
				cs.setShort(16, cp_Count);

			        /* set any LOB parms */
			        spParms.setLobParameters(17);

				_ds.callSP(spParms);

				int retCode = spParms.returnCode();
				compViewId = cs.getInt(12);
			
				if (logger.isEnabled_trace())
				logger.trace("  PItemTypeViewDefImpICM: -> comp type view id = " + compViewId );

				cs.close();

				if (retCode == 0) {
					// nothing to do.
				} else {
					String warns = spParms.getState();
					// Return codes 7010 and 7027 both surface as DKAlreadyExistException with the
					// view name appended. This is the exception addItemTypeView declares to its
					// callers.
					switch (retCode) {
					case 7010:
					case 7027:	// Component type view name is not unique.  
					throw new DKAlreadyExistException(DKMessageICM.getMessage(4011, retCode)+
								" component type view name = "+name,4011, warns, retCode );
					case 7300:
						throw new DKUsageError(DKMessageICM.getMessage(3704, retCode), 
							3704, warns, retCode );
					case 7303:
						throw new DKUsageError(DKMessageICM.getMessage(3707, retCode), 
						3707, warns, retCode );
					case 7304:
					throw new DKUsageError(DKMessageICM.getMessage(3708, retCode), 
							3708, warns, retCode );
					case 7305:
					throw new DKUsageError(DKMessageICM.getMessage(3709, retCode), 
							3709, warns, retCode );
					case 7307:
					throw new DKUsageError(DKMessageICM.getMessage(3711, retCode), 
						3711, warns, retCode );
					default:
						if ( cp_action == 1) {
							throw new DKException(DKMessageICM.getMessage(3892, retCode),
								3892, warns, retCode );
						} else if ( cp_action == 3) {
							throw new DKException(DKMessageICM.getMessage(3893, retCode),
								3893, warns, retCode );
						} else if ( cp_action == 2) {
							throw new DKException(DKMessageICM.getMessage(3894, retCode),
								3894, warns, retCode );
						} else {
							throw new DKException(DKMessageLS.getMessage(retCode)+ "; " + warns);
						}
					}
				}

			_txMan.commitImplicitTx();
			}
			catch (Exception e) {
				try {
					if (cs != null) cs.close();
				} catch (Exception ex) {
				}
				_txMan.rollbackImplicitTx();

				if (e instanceof DKException) {
					/*@ Rethow the exception */
					throw (DKException) e;
				}
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
			// Written back only after commit. Child views take this ID as their parent ID, and
			// buildCompView uses it.
			if ( cp_action == 1) {
				ctdICM.setComponentViewId( compViewId);
			}
			// cache keyword id and name
			if ( _defCache.isCompTypeViewDefKeywordCached() ) {
				if ( cp_action == 1) {
					_defCache.addToKeywordCache((short) 3, compViewId, name);
				} else if ( cp_action == 3) {
					_defCache.removeFromKeywordCache((short) 3, compViewId, name);
				}
			}

		   if (logger.isEnabled_trace())
		     logger.trace("- PItemTypeViewDefImpICM::DefineComponentTypeView");
		}

		//**************************************************************************
		/*
		**  buildCompView
		**	This procedure builds the entire component type view
		**	structure.
		*/
	private void buildCompView(int comp_view_id) throws DKException,
		Exception {
			java.sql.CallableStatement cs = null;
			   if (logger.isEnabled_trace())
	     		logger.trace("+ PItemTypeViewDefImpICM::buildCompView");

			try {
				_txMan.startImplicitTx();
				// The procedure takes a single input, the component view ID, at parameter 10.
				// Every non-zero return code becomes a DKUsageError, with 3969 when the code is
				// not listed.
				String caller = "Call ICMBUILDCOMPVIEW(?,?,?,?,?,?,?,?,?,?) ";
                _ds.getConnectionFromPool();
                _con = (java.sql.Connection) _ds.handle("ICM").handle();
                cs = _con.prepareCall( caller);
				// Set input parameters */
				PSpParmICM spParms = new PSpParmICM(cs, _icmHandle, true);

				cs.setInt(10, comp_view_id);

				_ds.callSP( spParms );

				int retCode = spParms.returnCode();

                //Check if there were any errors, and if so process them
				cs.close();
				if (retCode != 0) {
					String warns = spParms.getState();
					switch (retCode) {
					case 7009:
						throw new DKUsageError(DKMessageICM.getMessage(3610, retCode), 
							3610, warns, retCode );
					case 7010:
							throw new DKUsageError(DKMessageICM.getMessage(3611, retCode), 
							3611, warns, retCode );
					case 7102:
						throw new DKUsageError(DKMessageICM.getMessage(3636, retCode), 
							3636, warns, retCode );
					case 7103:
						throw new DKUsageError(DKMessageICM.getMessage(3637, retCode), 
							3637, warns, retCode );
					case 7104:
						throw new DKUsageError(DKMessageICM.getMessage(3638, retCode), 
							3638, warns, retCode );
					case 7106:
						throw new DKUsageError(DKMessageICM.getMessage(3640, retCode), 
							3640, warns, retCode );
					case 7111:
						throw new DKUsageError(DKMessageICM.getMessage(3645, retCode), 
							3645, warns, retCode );
					case 7131:
						throw new DKUsageError(DKMessageICM.getMessage(3665, retCode), 
							3665, warns, retCode );
					default:
						throw new DKUsageError(DKMessageICM.getMessage(3969, retCode), 
							3969, warns, retCode );
					}
				}
				// Committed on its own, like each component view definition, which is why a
				// failure in addItemTypeView has to drop views explicitly.
				_txMan.commitImplicitTx();
			} catch (Exception ex) {
				try {
					if (cs != null) cs.close();
				} catch (Exception e)
				{
				}
				_txMan.rollbackImplicitTx();
				if (ex instanceof DKException) {
					/*@ Rethow the exception */
					throw (DKException) ex;
				}
				logger.error(PDKLogUtil.format_msg_exception(ex));
				throw new DKException(ex.getMessage());
			}

		if (logger.isEnabled_trace())
			logger.trace("- PDatastoreDefImpCM:buildCompView");
		}


    
     /**
      * Matches by component view ID for view definitions and by getIntId for attributes. Any other
      * type, or a null or empty list, gives false.
      */
     private boolean foundIt( dkCollection list, Object attrOrItem ) throws DKException, Exception {
       boolean set = false;

		// compares ids rather than relying on equals()
		if ( attrOrItem instanceof DKComponentTypeViewDefICM )
		{
		DKComponentTypeViewDefICM dtd = (DKComponentTypeViewDefICM) attrOrItem;
      		if (list != null && list.cardinality() != 0) {
			for ( dkIterator iter = list.createIterator(); iter.more(); ) {
				DKComponentTypeViewDefICM td = (DKComponentTypeViewDefICM) iter.next();
				if (td.getComponentViewId() == dtd.getComponentViewId() ) {
					set = true;
					break;
				}
			}
         } 
		}
		else if ( attrOrItem instanceof DKAttrDefICM )
		{
		   DKAttrDefICM adtd = (DKAttrDefICM) attrOrItem;
      		if (list != null && list.cardinality() != 0) {
			for ( dkIterator iter = list.createIterator(); iter.more(); ) {
				DKAttrDefICM ad = (DKAttrDefICM) iter.next();
				if (ad.getIntId() == adtd.getIntId() ) {
					set = true;
					break;
				}
			}
         } 
		}
		return set;
     }

}

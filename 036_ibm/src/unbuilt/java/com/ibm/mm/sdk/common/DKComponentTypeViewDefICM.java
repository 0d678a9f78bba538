package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

/** 
 *DKComponentTypeViewDefICM is the ICM API class that represents a Content Manager component
 *view metadata entity used to obtain information about the definition for an ICM component view.
 *
 */
public class DKComponentTypeViewDefICM
  extends DKComponentTypeDefICM
  implements DKConstantICM, DKMessageIdICM, Serializable
{
  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Server V8\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n\n";

  /**
   * Starts at -1. The access module status lookup runs only for ids above 0.
   */
  private int _componentViewId = -1;
  private int _itemTypeViewId  = -1;
  private short _segmentId     =  0;
  private String _accessModuleName="";
  /**
   * -1 means not yet fetched; getAccessModuleStatus loads it lazily.
   */
  private short _accessModuleStatus =-1;
  private int _accessModuleResult=0;
  private short _accessModuleVers=0;
  private String _prevAccessModule=null;
  private String _userId = null;
  private DKTimestamp _createdTimestamp = null;
  private boolean _isRowBasedFilterSet = false;
	/**
	 * The empty string means no filter attribute is set; see isFilterSet.
	 */
	private String _filterAttrName="";

  /**
   *
   * Constructor of the DKComponentTypeViewDefICM class.
   *
   */
  public DKComponentTypeViewDefICM()
  {
    try {
      this._aDefImpICM = null;
      // Same handling as the datastore constructor: an Exception here never stops construction.
      clearCache();
    } catch (DKException e) {} catch (Exception ex) {
			DKLogAccessor log = DKLogAccessor.getInstance();
			log.error(PDKLogUtil.format_msg_exception(ex));
		}
    // type 2 marks this entity as a view
    setType((short) 2);
  }

/**
   *
   * Constructor of the DKComponentTypeViewDefICM class.
   *
   * @param ds A datastore object.
   *
   * @see com.ibm.mm.sdk.common.dkDatastore
   *
   */
  public DKComponentTypeViewDefICM (dkDatastore ds) 
  {
    super(ds);
    try {
			// The extension is fetched only for an ICM datastore. Otherwise it stays null, and
			// retrieveParent, add, del, update and getAccessModuleStatus create it through _init
			// on first use.
			if(ds.datastoreType().equals("ICM"))
			{
				this._aDefImpICM = (PDatastoreDefExtICM)ds.getExtension("PDatastoreDefImpICM"); 
			}
			// A DKException from clearCache is dropped and any other Exception is only logged, so
			// construction still finishes and setType still runs.
			clearCache();
    } catch (DKException e) {} catch (Exception ex) {
			DKLogAccessor log = DKLogAccessor.getInstance();
			log.error(PDKLogUtil.format_msg_exception(ex));
		}
		setType((short) 2);
  }
  
  public DKComponentTypeViewDefICM (DKComponentTypeViewDefICM item) 
  {
    super(item);
    setType((short) 2);
    // The datastore extension is shared with the source object, not copied.
    _aDefImpICM = item._aDefImpICM;
    _componentViewId = item._componentViewId;
    _itemTypeViewId  = item._itemTypeViewId;
    _segmentId = item._segmentId;
    _accessModuleName = item._accessModuleName;
    _accessModuleStatus = item._accessModuleStatus;
    _accessModuleResult = item._accessModuleResult;
    _accessModuleVers = item._accessModuleVers;
    _prevAccessModule = item._prevAccessModule;
    _userId = item._userId;
    _isRowBasedFilterSet = item._isRowBasedFilterSet;
		_filterAttrName = item._filterAttrName;
    // Builds a new DKTimestamp from the source's fields, so the copy and the source never hold the
    // same instance. A null source timestamp stays null.
    if(item._createdTimestamp != null) {
      _createdTimestamp = new DKTimestamp(item._createdTimestamp.getYear(), item._createdTimestamp.getMonth(), 
                                        item._createdTimestamp.getDate(),item._createdTimestamp.getHours(),
                                        item._createdTimestamp.getMinutes(),item._createdTimestamp.getSeconds(),
                                        item._createdTimestamp.getNanos() );
    }
    else
      _createdTimestamp = null;
  }

  public Object clone() {
		// Cloning goes through the copy constructor, so the clone gets its own timestamp instance
		// as well.
		return new DKComponentTypeViewDefICM(this);
  }

  /**
   * Obtains the integer identifier (ID) of this entity.
   *
   * @return The identifier (ID) of this entity
   *
   * @see #setIntId
   */
  public int getIntId()
  {  return getComponentViewId(); }
  /**
   * Sets the integer identifier (ID) of this entity.
   *
   * @param id The integer identifier
   *
   * @see #getIntId
   *
   */
  public void setIntId(int id)
  {  setComponentViewId(id); }

  /**
   * Obtains the integer identifier (ID) of this component type view entity.
   *
   * @return The identifier (ID) of this component type
   *
   * @see #setComponentViewId
   *
   */
  public int  getComponentViewId()
  { return _componentViewId; }
  /**
   *
   * Sets the integer identifier (ID) of this component type view entity.
   *
   * @param id An identifier (ID) of this component type view
   *
   * @see #getComponentViewId
   *
   */
  public void setComponentViewId(int id)
  { _componentViewId = id; }
  /**
   *
   * Obtains the unique numeric identifier of this Item type view.
   *
   * @return The identifier of the item type view
   *
   * @see #setItemTypeViewId
   *
   **/
  public int    getItemTypeViewId()
  {  return _itemTypeViewId; }
  /**
   *
   * Sets the unique numeric identifier of this Item type view.
   *
   * @param id An identifier of item type view
   *
   * @see #getItemTypeViewId
   *
   **/
  public void setItemTypeViewId(int id)
  {   _itemTypeViewId = id; }

  /**
   * Checks whether this metadata entity is a view definition for a
   * Content Manager component type.
   *
   * @return <CODE>true<CODE> if this entity is a view definition for a
   * Content Manager component type.
   *
   */
  public boolean isView()
  {  return true; }

  /**
   * Sets the parent of this component view entity and takes over
   * the parent's component view id as the parent id.
   *
   * @param pEntityDef The parent entity of this view, a component type view.
   *
   * @see #retrieveParent
   *
   */
  public void setParent(dkEntityDef pEntityDef)
  {
    super.setParent(pEntityDef);
    // pEntityDef must be a non-null DKComponentTypeViewDefICM, or this line fails. Taking the
    // parent's component view id keeps the parent id in step with the stored parent, which
    // retrieveParent relies on.
    setParentId(((DKComponentTypeViewDefICM)pEntityDef).getComponentViewId());
  }

	public dkEntityDef retrieveParent() throws DKException, Exception
	{
    if ( getParent() == null )
		{
			int parentId = getParentId();
      // A parent id of 0 means this view has no parent, so no lookup is made and null is returned.
      if ( parentId == 0 ) return null;
			// parent is not obtained yet.
			if ( _aDefImpICM == null ) { _init(); }
			// An id of -1 means the parent id is unknown. In that case the view is looked up by
			// its own name and that definition's parent is taken. Any other id is fetched
			// directly. Either way setParent stores the result, so later calls skip the lookup.
			if ( parentId != -1 ) {
				setParent(
					_aDefImpICM.getComponentTypeView(parentId));
			} else {
				DKComponentTypeDefICM def = (DKComponentTypeDefICM)	
					_aDefImpICM.getComponentTypeView(getName());
				setParent(def.getParent());
			}
		}
		return getParent();
	}

  
  /**
   * Returns the identifier of a segment of the component type view. 
   *
   * @return A short segment ID. 
   *
   * @see #setSegmentId
   */
	 public short getSegmentId() 
	 {
	 	return _segmentId;
	 }
 
  	/**
  	 * Sets a segment Id for a component type view.
   *
   * @param x The segment ID.
   *
   * @see #getSegmentId
   */
	 public void setSegmentId(short x) 
	 {
	 	 _segmentId = x;
	 }
 
  	/**
  	 * Returns the name of access module.
   *
   * @return The access module name.
   *
   * @see #setAccessModuleName
   */
	 public String getAccessModuleName() {
	 	return _accessModuleName;
	 }
 	/**
 	 * Sets the access module name.
   *
   * @param name An access module name.
   *
   * @see #getAccessModuleName
   */
	 public void setAccessModuleName(String name) {
	 	 _accessModuleName=name;
	 }
   /**
    * Returns the status of this access module.
    *
    * @return A short that is the access module status.
    *
    * @see #setAccessModuleStatus
    */
	 public short getAccessModuleStatus() {
	  // -1 marks a status not yet fetched. The lookup runs only when the view id is above 0. If
	  // the lookup is skipped or fails, the field stays -1 and the next call tries again.
	  if (_accessModuleStatus == -1){
			int compView = getComponentViewId();
			int itemTypeId = getItemTypeId();
			try {
				if (_aDefImpICM == null) { _init(); }
				if (compView > 0)
					_accessModuleStatus = _aDefImpICM.getAccessModuleStatus(itemTypeId, compView);
			} catch (Exception e) {}
  }
  	return _accessModuleStatus;
	}
   /**
    * Sets the status of this access module.
   *
   * @param status A short that is the status of the access module.
   *
   * @see #getAccessModuleStatus
   */
	 public void setAccessModuleStatus(short status) {
	 	 _accessModuleStatus=status;
	 }

  /**
   * Checks whether a row-based filter is set for this view.
   *
   * @return <CODE>true<CODE> if a row-based filter is set
   *
   */
  public boolean isRowBasedFilterSet()
  { 
		return _isRowBasedFilterSet; 
	}


	/**
	* Sets if row-based filter is set.
	*
	* @param rowBasedFilterSet
	*
	* @see #isRowBasedFilterSet
	*/
	public void setRowBasedFilter(boolean rowBasedFilterSet)
	{
		_isRowBasedFilterSet = rowBasedFilterSet;
	}

	  /**
	* Returns the result of the access module
	*
	* return access module result.
	*
	* @see #setAccessModuleResult
	*/
	public int getAccessModuleResult() 
	{	
		return _accessModuleResult;
	}

	/**
	* Sets the result of the access module
	* 
	* @param result access module result.
	*
	* @see #getAccessModuleResult
	*/
	public void setAccessModuleResult(int result) 
	{	 
		_accessModuleResult=result;
	}

	/**
	* Returns the version number of the access module
	*
	* return version number of the access module.
	*
	* @see #setAccessModuleVers 
	*/
	public short getAccessModuleVers()
	{  
		return _accessModuleVers; 
	}

	/**
	* Sets the version number of the access module
	*
	* @param version version number of access module.
	*
	* @see #getAccessModuleVers 
	*/
	public void setAccessModuleVers(short version)
	{  
		_accessModuleVers = version; 
	}

	/**
	* Gets the name of the previous access module 
	*
	* @return previous access module name.
	*
	* @see #setPrevAccessModule 
	*/
	public String getPrevAccessModule()
	{
		return _prevAccessModule;
	}

	/**
	* Sets the name of the previous access module 
	*
	* @param prevAccessModule previous access module name.
	*
	* @see #getPrevAccessModule
	*/
	 public void setPrevAccessModule(String prevAccessModule)
	{
		_prevAccessModule = prevAccessModule; 
	}

	/**
	* Gets userId used to create the item 
	*
	* @return userId used to create the item.
	*
	*/
	public String getUserId()
	{
		return _userId;
	}

	/**
	* Sets userId used to create the item 
	*
	* @param userId user id that created the item.
	*
	*/
	public void setUserId(String userId) 
	{	
		_userId = userId;
	}

	/**
	* Returns the timestamp when item was created.
	*
	* @return the timestamp when item was created.
	*
	*/
	public DKTimestamp getCreatedTimestamp()
	{
		return _createdTimestamp;
	}

	/**
	* Sets the timestamp when item was created
	*
	* @param timestamp  timestamp when item was created
	*
	* @see #getCreatedTimestamp
	*/
	public void setCreatedTimestamp(DKTimestamp timestamp)
	{
		// timestamp must not be null. Its fields are copied into a new DKTimestamp, so the
		// caller's instance is not kept.
		_createdTimestamp= new DKTimestamp(timestamp.getYear(), timestamp.getMonth(), timestamp.getDate(),
                                        timestamp.getHours(),timestamp.getMinutes(),timestamp.getSeconds(),
                                        timestamp.getNanos());
	}

//collect view attributes.
dkCollection listAttrsInternal() throws DKException, Exception 
{
	// Needs _aDefImpICM already set, since this method does not call _init. Attributes are looked
	// up by this view's name.
	return _aDefImpICM.listEntityAttrViews(this.getName());
}

dkAttrDef retrieveAttrInternal(String name) throws DKException, Exception 
{
	// Also needs _aDefImpICM already set. The lookup uses both the view name and the attribute
	// name.
	return _aDefImpICM.retrieveEntityAttrView(this.getName(), name);
}

//collect view attributegroups.
dkCollection listAttrGroupsInternal() throws DKException, Exception 
{
	return _aDefImpICM.listEntityAttrGroupViews(this.getName());
}

dkAttrGroupDef retrieveAttrGroupInternal(String name) throws DKException, Exception 
{
	return _aDefImpICM.retrieveEntityAttrGroupView(this.getName(), name);
}

	public dkEntityDef createSubEntity() throws DKException, Exception 
	{
		// The new sub-view shares this datastore. setParent also sets its parent id to this view's
		// component view id.
		DKComponentTypeViewDefICM pResult = new DKComponentTypeViewDefICM(_ds);
		pResult.setParent(this);
		return pResult;
	}

	dkCollection listSubEntityInternal() throws DKException, Exception 
	{
    // Sub-views are keyed by component view id, so the id must be set first because it starts at
    // -1. _aDefImpICM must already be set.
    return _aDefImpICM.listSubEntityViews(_componentViewId); 
	}

dkEntityDef retrieveSubEntityInternal(String name) throws DKException, Exception			{
	return _aDefImpICM.retrieveSubEntityView(_componentViewId, name); 
}

	public void add() throws DKException, Exception
	{
		// Creates the datastore extension on first use if the constructor left it null.
		if ( _aDefImpICM == null ) { _init(); }
		_aDefImpICM.addItemTypeView(this);
	}

	public void del() throws DKException, Exception
	{
		if ( _aDefImpICM == null ) { _init(); }
		_aDefImpICM.delItemTypeView(this);
	}

	public void update() throws DKException, Exception
	{
		if ( _aDefImpICM == null ) { _init(); }
		_aDefImpICM.updateItemTypeView(this);
	}



  /**
   * Checks whether this component entity type contains any subcomponent views.
   *
   * <p>This method returns <b>true</b> if this component type contains any subcomponent views defined in it,
   * otherwise it returns <b>false</b>.
   *
   * @return <b>true</b> if this component type contains any subcomponent views at this time,
   * otherwise <b>false</b>.
   *
   */
  public boolean hasSubEntityViews() throws DKException, Exception
  { return hasSubEntities(); }


	/**
	  * Checks whether an attribute name for the filter expression is set.
	  *
	  * @return <b>true</b> if the filter attribute name is not empty.
	  *
	  */
	   public boolean isFilterSet()
	   {
	   	 // Only the empty string counts as unset. For example, setFilterAttrName(null) makes this
	   	 // return true.
	   	 if (!"".equals(_filterAttrName))
	   	 	return true;
	   	 else
	   	 	return false;
	   }

		/**
		  * Gets the attribute name to be used for filter Expr.
		  *
		  * @return Name of the attribute to be filtered .
		  *
		  */
		   public String getFilterAttrName()
		   {
		   	return _filterAttrName;
		   }

		/**
		  * Sets the attribute name to be filtered.
		  *
		  * @param filterAttrName.
		  *
		  */
		  public void setFilterAttrName(String filterAttrName)
		  {
		   	_filterAttrName = filterAttrName;
		   }



}

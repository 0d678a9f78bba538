package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

/**
 * A component type view definition.
 * Defines the methods to manipulate a component type view
 * definition within a library server database.
 *
 */
public class DKComponentTypeViewDefICM extends DKComponentTypeDefICM
  implements DKConstantICM, DKMessageIdICM, Serializable {

  /**
   * Constructs an empty object.
   */
  public DKComponentTypeViewDefICM() {
    // This constructor has no datastore, so _aDefImpICM starts null and the methods that need it
    // call _init() first. A DKException from clearCache is ignored and any other exception is only
    // logged, so construction always goes on to setType.
    try {
      _aDefImpICM = null;
      clearCache();
    } catch (DKException dke) {
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }

    // This sits outside the try, so the type is set even when clearing the cache throws.
    setType((short) 2);
  }

  /**
   * Constructs an object connected to a particular data source.
   *
   * @param datastore     A reference to an implementation of a data source.
   *
   */
  public DKComponentTypeViewDefICM(dkDatastore datastore) {
    super(datastore);

    try {
      String type = datastore.datastoreType();

      // The definition extension is fetched only for an "ICM" datastore. A null type string throws
      // NullPointerException, which the second catch only logs.
      if (type.equals("ICM"))
        _aDefImpICM = (PDatastoreDefExtICM)datastore.getExtension("PDatastoreDefImpICM");
      clearCache();
    } catch (DKException dke) {
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }

    // This is outside the try, so the type is set even if the extension lookup or the cache
    // clearing fails.
    setType((short) 2);
  }

  /**
   * A copy constructor - constructs a new DKComponentTypeViewDefICM object
   * that is an exact copy of the source object passed to the constructor.
   *
   * @param source DKComponentTypeViewDefICM that is to be copied.
   * This parameter should not be NULL.
   */
  public DKComponentTypeViewDefICM(DKComponentTypeViewDefICM source) {
    super(source);

    // set type
    setType((short) 2);

    // The extension reference is shared, so the copy works against the same datastore extension as
    // the source.
    this._aDefImpICM = source._aDefImpICM;
    this._componentViewId = source._componentViewId;
    this._itemTypeViewId = source._itemTypeViewId;
    this._segmentId = source._segmentId;
    this._accessModuleName = source._accessModuleName;
    this._accessModuleStatus = source._accessModuleStatus;
    this._accessModuleResult = source._accessModuleResult;
    this._accessModuleVers = source._accessModuleVers;
    this._prevAccessModule = source._prevAccessModule;
    this._userId = source._userId;
    this._isRowBasedFilterSet = source._isRowBasedFilterSet;
    this._filterAttrName = source._filterAttrName;

    // A new DKTimestamp is built from the fields, so changing one object's timestamp never affects
    // the other. A null source timestamp stays null.
    if (source._createdTimestamp != null) {

      this._createdTimestamp = new DKTimestamp(
         source._createdTimestamp.getYear()
        ,source._createdTimestamp.getMonth()
        ,source._createdTimestamp.getDate()
        ,source._createdTimestamp.getHours()
        ,source._createdTimestamp.getMinutes()
        ,source._createdTimestamp.getSeconds()
        ,source._createdTimestamp.getNanos() );

    } else {

       this._createdTimestamp = null;

    }
  }

  /**
   * Clones a DKComponentTypeViewDefICM object
   */
  public Object clone() {
    // Cloning goes through the copy constructor rather than super.clone(), so the timestamp is
    // copied too.
    return new DKComponentTypeViewDefICM(this) ;
  }

  /**
   * Returns the unique integer identifier of this entity within the data
   * source.
   *
   * @return Unique integer key of this data source entity.
   *
   */
  public int getIntId() {
      // The integer id is the component view id. It is -1 until one is assigned.
      return getComponentViewId();
  }

  /**
   * Sets the unique integer identifier of this entity within the data source.
   *
   * @param id Unique integer key of this data source entity to be set.
   *
   */
  public void setIntId(int id) {
      setComponentViewId(id);
  }

  /**
   * Retrieves the unique id of the component type view
   * definition within the library server database.
   *
   * @return  The unique id of the component type view definition.
   */
  public int getComponentViewId() {
    return _componentViewId;
  }

  /**
   * Sets the unique id of the component type view definition
   * to the specified integer.
   * @param id  The value to set this component type view definition id.
   */
  public void setComponentViewId(int id) {
    _componentViewId= id;
  }

  /**
   * Retrieves the ItemType view id which this component type view is defining.
   *
   * @return  The ItemType view id which this component type view is defining.
   */
  public int getItemTypeViewId() {
    return _itemTypeViewId;
  }

  /**
   * Sets the id of the ItemType view on which this component type view is defined.
   *
   * @param id  The ItemType view id which this component type view is defining.
   */
  public void setItemTypeViewId(int id) {
    _itemTypeViewId= id;
  }

  /**
   *  Determines if the entity type is a view.
   *
   * @return True - Always.
   */
  public boolean isView() {
    return true;
  }

  /**
   * Sets the Parent entity type of the respective child view and records
   * the parent's component view id as the parent id.
   *
   * @param parent The entity to be set as parent.
   */
  public void setParent(dkEntityDef parent) {
    super.setParent(parent);
    // The parent must be a DKComponentTypeViewDefICM. Any other type throws ClassCastException
    // after super.setParent has already stored it, and null throws NullPointerException. Its
    // component view id becomes this parentId; for example, a parent with id 42 gives a parentId
    // of 42.
    setParentId((((DKComponentTypeViewDefICM) parent).getComponentViewId()));
  }

  /**
   * Retrieves the direct parent entity type.
   *
   * @return dkEntityDef The parent entity definition.
   *
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception java.lang.Exception
   */
  public dkEntityDef retrieveParent() throws DKException, Exception {
    // find the parent id: we have been told how to construct it
    if (getParent() == null) {
      // Parent id 0 means no parent. -1 means the parent comes from the component type view with
      // the same name as this one. Any other value is the parent's component view id.
      if (getParentId() == 0) // if no parent id, return NULL
        return null;

      // just to be defensive, make sure we have the
      // an initialized entityImp
      if (_aDefImpICM == null)
        _init();

      // if the parent id is -1, means it's parent
      // is the itemTypeView whose name is the same
      // as the current item's name. Otherwise, follow
      // the parent id
      if (getParentId() != -1)
        this.setParent(_aDefImpICM.getComponentTypeView(getParentId()));
      else { // we have to find its parent from its (item) self
        // The result is kept through setParent, so later calls return the stored parent without
        // another lookup.
        DKComponentTypeDefICM selfCT = (DKComponentTypeDefICM)
          _aDefImpICM.getComponentTypeView(getName());

        // get the self itemtype's parent
        dkEntityDef itemCT = selfCT.getParent();

        this.setParent(itemCT);
      }
    }

    return getParent();
  }

  /**
   * Retrieves the tablespace segment identifier.
   *
   * @return The segment id.
   */
  public short getSegmentId() {
    return _segmentId;
  }

  /**
   * Sets the tablespace segment identifier.
   *
   * @param  segmentId  The segment id.
   */
  public void setSegmentId(short segmentId) {
    this._segmentId= segmentId;
  }

  /**
   * Retrieves the name of the Access Module to be called.
   *
   * @return The Access Module name.
   */
  public String getAccessModuleName() {
    return _accessModuleName;
  }

  /**
   * Sets the name of the Access Module to be called.
   *
   * @param  name  The Access Module name.
   */
  public void setAccessModuleName(String name) {
    this._accessModuleName= name;
  }

  /**
   * Retrieves the Access Module invocation status field. If the status
   * has not been set yet (-1), it is looked up from the library server.
   *
   * @return The Access Module invocation status.
   */
  public short getAccessModuleStatus() {

  // -1 means the status has not been loaded yet. It is fetched only for a stored view (component
  // view id > 0). Any failure is swallowed and -1 is returned, so the next call tries again.
  if (_accessModuleStatus == -1) {
     int componentViewId = getComponentViewId();
     int itemTypeId = getItemTypeId();
     try{
        if (_aDefImpICM == null)
           _init();
        if (componentViewId > 0){
           _accessModuleStatus = _aDefImpICM.
                            getAccessModuleStatus(itemTypeId, componentViewId);
        }   
     }catch(Exception e){
     }
  }
    return _accessModuleStatus;
  }

  /**
   * Sets the Access Module invocation status field.
   *
   * @param  status  the Access Module invocation status.
   * @see #getAccessModuleStatus()
   */
  public void setAccessModuleStatus(short status) {
    this._accessModuleStatus= status;
  }

  /**
   * Determines whether or not the server-specified row-based
   * filter is being applied to all user access.
   *
   * @return True - RowBased filter is being applied.
   *
  * False - RowBased filter is not being applied.
   */
  public boolean isRowBasedFilterSet() {
    return _isRowBasedFilterSet;
  }

  /**
   * Sets the RowBased filter status.
   *
   * @param rowBasedFilterSet - RowBased filter is being applied.
   */
  public void setRowBasedFilter(boolean rowBasedFilterSet) {
    this._isRowBasedFilterSet= rowBasedFilterSet;
  }

  /**
   * Name of the attribute the view's row-based filter compares.
   */
  public String getFilterAttrName() {
    return _filterAttrName;
  }

  public void setFilterAttrName(String filterAttrName) {
    this._filterAttrName = filterAttrName;
  }

  /**
   * Checks whether an attribute name for the filter expression is set.
   *
   * @return <b>true</b> if the filter attribute name is not empty.
   */
  public boolean isFilterSet() {
    return _filterAttrName != null && !"".equals(_filterAttrName);
  }

  /**
   * Returns the access module result count.
   *
   * @return The access module result count.
   */
  public int getAccessModuleResult() {
   return _accessModuleResult;
  }

  /**
   * Sets the access module result count.
   *
   * @param result  The access module result count.
   */
  public void setAccessModuleResult(int result) {
    _accessModuleResult= result;
  }

  /**
   * Returns the access module version.
   *
   * @return The access module version.
   */
  public short getAccessModuleVers() {
   return _accessModuleVers;
  }

  /**
   * Sets the access module version.
   *
   * @param vers The access module version.
   */
  public void setAccessModuleVers(short vers) {
    _accessModuleVers= vers;
  }

  /**
   * Returns the name of the prevaccess module.
   *
   * @return The name of the prevaccess module.
   */
  public String getPrevAccessModule() {
    return _prevAccessModule;
  }

  /**
   * Sets the name of the prevaccess module.
   *
   * @param prevAccessModule  - The name of the prevaccess module.
   */
  public void setPrevAccessModule(String prevAccessModule) {
    this._prevAccessModule= prevAccessModule;
  }

  /**
   * Returns the user id of the user who created this entity.
   *
   * @return The user id of the user who created this entity.
   */
  public String getUserId() {
    return _userId;
  }

  /**
   * Sets the user id of the user who created this entity.
   *
   * @param  userId  The user id of the user who created this entity.
   */
  public void setUserId(String userId) {
    this._userId= userId;
  }

  /**
   * The day and time this entity was created.
   *
   * @return This entity's creation time.
   *
   * @see com.ibm.mm.sdk.common.DKTimestamp
   */
  public DKTimestamp getCreatedTimestamp() {
    return _createdTimestamp;
  }

  /**
   * Sets this entity's creation time.
   *
   * @param  timestamp  A value containing this entity's creation time.
   */
  public void setCreatedTimestamp(DKTimestamp timestamp) {
    // A defensive copy is stored, so the caller's object can change without affecting this one.
    // Unlike the copy constructor, a null argument throws NullPointerException here.
    this._createdTimestamp= new DKTimestamp(
								timestamp.getYear(),
								timestamp.getMonth(),
								timestamp.getDate(),
								timestamp.getHours(),
								timestamp.getMinutes(),
								timestamp.getSeconds(),
								timestamp.getNanos());
  }

  /**
   * This and the following internal lookups use _aDefImpICM without calling _init, so the
   * extension must already be set. They look up by entity name.
   */
  dkCollection listAttrsInternal() throws DKException, Exception {
    return _aDefImpICM.listEntityAttrViews(this.getName());
  }

  dkAttrDef retrieveAttrInternal(String attrname)
throws DKException, Exception {
    return _aDefImpICM.retrieveEntityAttrView(this.getName(), attrname);
  }

  dkCollection listAttrGroupsInternal() throws DKException, Exception {
    return _aDefImpICM.listEntityAttrGroupViews(this.getName());
  }

  dkAttrGroupDef retrieveAttrGroupInternal(String attrname)
throws DKException, Exception {
    return _aDefImpICM.retrieveEntityAttrGroupView(this.getName(), attrname);
  }

  public dkEntityDef createSubEntity()
throws DKException, Exception {
    // The new view shares this datastore and takes this view as parent. If this view has no id
    // yet, the child's parentId is -1.
    DKComponentTypeViewDefICM copy = new DKComponentTypeViewDefICM(this._ds);

    copy.setParent(this);
    return copy;
  }

  dkCollection listSubEntityInternal()
throws DKException, Exception {
    // Sub-entities are looked up by component view id rather than by name, so this needs an
    // assigned id.
    return _aDefImpICM.listSubEntityViews(this._componentViewId);
  }

  dkEntityDef retrieveSubEntityInternal(String name)
throws DKException, Exception {
    return _aDefImpICM.retrieveSubEntityView(this._componentViewId, name);
  }

  /**
   * add, del and update create the extension on demand, so they also work on objects built without
   * a datastore.
   */
  public void add() throws DKException, Exception {
    if (_aDefImpICM == null)
      _init();

    _aDefImpICM.addItemTypeView(this);
  }

  public void del() throws DKException, Exception {
    if (_aDefImpICM == null)
      _init();

    _aDefImpICM.delItemTypeView(this);
  }

  public void update() throws DKException, Exception {
    if (_aDefImpICM == null)
      _init();

    _aDefImpICM.updateItemTypeView(this);
   }

  public boolean hasSubEntityViews() throws DKException, Exception {
      return hasSubEntities();
  }

  /**
   * -1 ids mean the view is not assigned yet. A status of -1 makes getAccessModuleStatus query the
   * server.
   */
  private int _componentViewId= -1;
  private int _itemTypeViewId= -1;
  private short _segmentId= 0;
  private String _accessModuleName= "";
  private short  _accessModuleStatus = -1;
  private int _accessModuleResult= 0;
  private short _accessModuleVers= 0;
  private String _prevAccessModule= null;
  private String _userId= null;
  private DKTimestamp _createdTimestamp= null;
  private boolean _isRowBasedFilterSet= false;
  private String _filterAttrName= null;
}

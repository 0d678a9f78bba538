/*
 * Exposes the datastore definition operations of one datastore over RMI by forwarding each call to
 * a server-side extension object. The object is exported for RMI when constructed. setDatastore
 * must then be called: it keeps the remote datastore, takes that datastore's underlying datastore,
 * and looks up the extension registered as "PDatastoreDefImpICM". Most methods pass their
 * arguments and results through to that extension unchanged, so whatever the extension returns or
 * throws reaches the caller as is. retrieveName and retrieveID wrap the generic listNLSKeyword
 * call with fixed request codes and convert its Object result. A few methods answer locally and
 * never touch the extension.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKEventSubscriptionDefICM;
import com.ibm.mm.sdk.common.DKEventTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.PDatastoreDefImpICM;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote implementation of the PRemoteDatastoreDefICM interface; delegates
 * every call to the PDatastoreDefImpICM extension of the underlying datastore.
 * 
 */
public class PRemoteDatastoreDefImpICM extends UnicastRemoteObject implements
		PRemoteDatastoreDefICM {

	/*
	 * private member variables
	 */
	private DKRemoteDatastoreImpICM _ds;

	/**
	 * The underlying datastore taken from _ds in setDatastore. It is read only there, to look up
	 * the extension, and is cleared again in finalize.
	 */
	private DKDatastoreICM _dsicm = null;

	/**
	 * The target of the forwarding methods. It stays null until setDatastore succeeds, so any
	 * forwarding call made before that ends in a NullPointerException, by plain Java rules.
	 */
	private PDatastoreDefImpICM _ext = null;

	/**
	 * The label returned by getName. It is unrelated to the extension lookup, which uses its own
	 * fixed string.
	 */
	private String _extName = "PRemoteDatastoreDefImpICM";

	/**
	 * Request code that retrieveID sends to listNLSKeyword. With it, the caller's name is the key
	 * and -1 fills the id slot.
	 */
	private static final short RETRIEVE_ID_BY_NAME = 5;

	/**
	 * Request code that retrieveName sends to listNLSKeyword. With it, the caller's id is the key
	 * and an empty string fills the name slot.
	 */
	private static final short RETRIEVE_NAME_BY_ID = 6;

	/**
	 * Produces an exported but unbound object: _ds starts null and _ext stays null, so
	 * setDatastore has to follow before any definition call can work.
	 */
	public PRemoteDatastoreDefImpICM() throws DKException, RemoteException,
			Exception {
		// The UnicastRemoteObject constructor exports this object to the RMI runtime. A failure to
		// export surfaces as the declared RemoteException, and the rest of the constructor does
		// not run.
		super();
		// Runs before any setName call is possible, so this startup line on standard output always
		// shows the default label.
		System.out.println( "------- remote "+_extName+" is created -----------" );
		_ds = null;
	}

	public String getName() throws RemoteException, Exception {
		return _extName;
	}

	/**
	 * Changes only the label that getName reports. It does not affect which extension setDatastore
	 * fetches or any forwarding behaviour.
	 */
	public void setName(String name) throws RemoteException, Exception {
		_extName = name;
	}

	/**
	 * Binds this object to a datastore in three dependent steps: cast the argument to the concrete
	 * remote implementation, take its underlying datastore, then fetch the definition extension by
	 * name. A ds of another dkRemoteDatastore class fails the first cast with ClassCastException
	 * and leaves _ds unchanged. A null ds passes the cast, sets _ds to null, then fails with
	 * NullPointerException on the second step and leaves _ext unchanged. Calling it again rebinds
	 * all three fields.
	 */
	public void setDatastore(dkRemoteDatastore ds) throws DKException,
			RemoteException, Exception {
		_ds = (DKRemoteDatastoreImpICM) ds;
		_dsicm = (DKDatastoreICM) _ds.get_Datastore();
		// The cast assumes the object registered under this name is a PDatastoreDefImpICM; any
		// other type raises ClassCastException here, and _ext keeps its previous value.
		_ext = (PDatastoreDefImpICM) _dsicm.getExtension("PDatastoreDefImpICM");
	}

	/**
	 * Returns the very reference stored by setDatastore, or null if setDatastore has not yet
	 * succeeded.
	 */
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException,
			Exception {
		return _ds;
	}

	/*
	 * getEntity(String entityName) gets the entity definition for the entity
	 * "entityName"
	 */
	public dkEntityDef getEntity(String entityName) throws DKException,
			RemoteException, Exception {
		dkEntityDef result = null;
		// Forwards the name unchanged. Whether an unknown name yields null or an exception is
		// decided by the extension, and that outcome is passed back without change.
		result = _ext.getEntity(entityName);
		return result;

	}

	// getEntity(int entityId) --- same as getEntity(String entityName), by id
	public dkEntityDef getEntity(int entityId) throws DKException,
			RemoteException, Exception {

		dkEntityDef result = null;
		// Java picks this overload when the argument's static type is int, so the id reaches the
		// extension's id-based lookup without being translated.
		result = _ext.getEntity(entityId);
		return result;

	}

	public dkCollection listEntities() throws DKException, RemoteException,
			Exception {
		// Returns the extension's collection directly. No filtering or sorting happens in this
		// class.
		return _ext.listEntities();

	}

	// not supported remotely; always returns null
	public dkCollection listEntities(DKNVPair parms[]) throws DKException,
			RemoteException, Exception {
		dkCollection coll = null;
		return coll;
	}

	public String[] listEntityNames() throws DKException, RemoteException,
			Exception {
		String list[] = null;

		// The null start value is always overwritten by the extension's answer, so the caller gets
		// exactly what the extension returns, including null if it returns null.
		list =  _ext.listEntityNames();

		return list;
	}

	/**
	 * The entityType filter goes to the extension unchanged. No range check is made here, so an
	 * unexpected value is handled only by the extension.
	 */
	public String[] listEntityNames(int entityType) throws DKException,
			RemoteException, Exception {
		String list[] = null;

		list =  _ext.listEntityNames(entityType);

		return list;
	}

	public dkCollection listEntityAttrs(String entityName) throws DKException,
			RemoteException, Exception {

		dkCollection coll = null;
		// Lists the attributes of the named entity. The null start value is replaced by the
		// extension's result before it is returned.
		coll =  _ext.listEntityAttrs(entityName);

		return coll;
	}

	public String[] listEntityAttrNames(String entityName) throws DKException,
			RemoteException, Exception {
		String list[] = null;

		list =  _ext.listEntityAttrNames(entityName);

		return list;
	}

	/**
	 * Both strings are passed on in the same order: the entity name first, then the attribute
	 * name. Swapping them at a call site would look up a different pair.
	 */
	public dkAttrDef retrieveEntityAttr(String entityName, String attrName)
			throws DKException, RemoteException, Exception {

		dkAttrDef attrDef = null;
		attrDef =  _ext.retrieveEntityAttr(entityName,
				attrName);

		return attrDef;
	}

	/**
	 * Forwards aclName and attrName in that order to the extension's sub-entity lookup. It does no
	 * validation of either string.
	 */
	public dkAttrDef retrieveSubEntityAttr(String aclName, String attrName)
			throws DKException, RemoteException, Exception {

		dkAttrDef attrDef = null;
		attrDef =  _ext.retrieveSubEntityAttr(aclName,
				attrName);

		return attrDef;
	}

	/**
	 * Returns the extension's answer directly, with no local variable, for the sub-entity
	 * attribute group named by the second argument.
	 */
	public dkAttrGroupDef retrieveSubEntityAttrGroup(String aclName,
			String aclSubAttributeGroupName) throws DKException,
			RemoteException, Exception {

		return _ext.retrieveSubEntityAttrGroup(aclName,
				aclSubAttributeGroupName);
	}

	/**
	 * This and the update, del and delSubEntity methods below return nothing. Success is the
	 * absence of an exception, and any DKException thrown by the extension propagates to the
	 * caller unchanged.
	 */
	public void add(dkEntityDef entityDef) throws DKException, RemoteException,
			Exception {
		 _ext.add(entityDef);
	}

	public void update(dkEntityDef entityDef) throws DKException,
			RemoteException, Exception {
		 _ext.update(entityDef);
	}

	public void del(dkEntityDef entityDef) throws DKException, RemoteException,
			Exception {
		 _ext.del(entityDef);
	}

	public void delSubEntity(dkEntityDef entityDef) throws DKException,
			RemoteException, Exception {
		 // Uses a different extension entry point from del, so a caller must pick the method that
		 // matches the kind of definition it holds.
		 _ext.delSubEntity(entityDef);
	}

	/*
	 * void updateTextIndexes(int attrId) Updates the CM8 text indexes on the
	 * system.
	 */
	public void updateTextIndexes(int attrId) throws DKException,
			RemoteException, Exception {
		 // Takes an attribute id, not a name. The id goes to the extension as given.
		 _ext.updateTextIndexes(attrId);
	}

	/*
	 * void reorgTextIndexes(int attrId) Reorganizes the CM8 text indexes on
	 * the system.
	 */
	public void reorgTextIndexes(int attrId) throws DKException,
			RemoteException, Exception {
		 _ext.reorgTextIndexes(attrId);
	}

	/*
	 * void recreateTextIndexes(int attributeId ) Drop and recreate the given
	 * text indexes in CM8 text attribute.
	 */
	public void recreateTextIndexes(int attributeId) throws DKException,
			Exception {
		 // Unlike its neighbours it does not list RemoteException, but the declared Exception
		 // still covers it for callers.
		 _ext.recreateTextIndexes(attributeId);
	}

	public dkCollection listAttrs() throws DKException, RemoteException,
			Exception {
		dkCollection coll = null;
		// Returns all attribute definitions the extension reports. No local filtering takes place.
		coll = _ext.listAttrs();
		return coll;
	}

	public String[] listAttrNames() throws DKException, RemoteException,
			Exception {
		String list[] = null;
		list = _ext.listAttrNames();
		return list;
	}

	/*
	 * void addAttr(dkAttrDef dkAttr) Adds an attribute to the CM8 system.
	 */
	public void addAttr(dkAttrDef attr) throws DKException, RemoteException,
			Exception {

		 // The attribute definition object is handed over as is. Any duplicate or invalid
		 // definition is reported by the extension's exception, not checked here.
		 _ext.addAttr(attr);
	}

	/*
	 * void delAttr(dkAttrDef dkAttr) Deletes an attribute from the CM8
	 * system.
	 */
	public void delAttr(dkAttrDef attr) throws DKException, RemoteException,
			Exception {
		 // The same object identity rules apply as for addAttr: the definition is forwarded and
		 // the extension decides what matches it.
		 _ext.delAttr(attr);
	}

	// NLS information

	public String retrieveName(short categoryID, int entityId)
			throws DKException, RemoteException, Exception {
		String name = null;
		// The String cast relies on the extension answering a name-by-id request with a String. A
		// null answer passes through as null, because casting null never fails.
		name = (String) _ext.listNLSKeyword(categoryID,
				PRemoteDatastoreDefImpICM.RETRIEVE_NAME_BY_ID, entityId, "");
		return name;
	}

	/**
	 * Looks up an id by name through the same generic extension call, using the by-name request
	 * code and -1 in the id slot.
	 */
	public int retrieveID(short categoryID, String name) throws DKException,
			RemoteException, Exception {
		Integer entityId;
		// The Integer cast raises ClassCastException if the extension answers with any other
		// non-null type.
		entityId = (Integer) _ext.listNLSKeyword(categoryID,
				PRemoteDatastoreDefImpICM.RETRIEVE_ID_BY_NAME, -1, name);
		// A null answer is turned into -1, so callers test for -1 rather than null. For example, a
		// null answer returns -1, while an answer of Integer 42 returns 42.
		if (entityId == null)
			return -1;
		else
			return entityId.intValue();

	}

	/**
	 * This is the generic form behind retrieveName and retrieveID. requestType is passed through
	 * unchecked, and the result's runtime type follows the request: those two wrappers cast it to
	 * String and Integer respectively.
	 */
	public Object listNLSKeyword(short categoryID, short requestType, int id,
			String name) throws DKException, RemoteException, Exception {
		Object res;
		res = _ext.listNLSKeyword(categoryID, requestType, id,
				name);
		return res;
	}

	// LinkType information
	public dkCollection listLinkTypes() throws DKException, RemoteException,
			Exception {
		dkCollection coll = null;
		// Returns the extension's link type collection directly after the null start value is
		// replaced.
		coll =  _ext.listLinkTypes();
		return coll;
	}

	public String[] listLinkTypeNames() throws DKException, RemoteException,
			Exception {
		String list[] = null;
		list =  _ext.listLinkTypeNames();
		return list;
	}

	/**
	 * The name and id overloads map one-to-one onto the extension's overloads. Java chooses by
	 * static argument type, so a numeric string such as "12" still goes to the name lookup.
	 */
	public DKLinkTypeDefICM getLinkType( String name ) throws DKException, RemoteException, Exception
	{
		DKLinkTypeDefICM list = null;
		list =  _ext.getLinkType(name);
		return list;
	}

	public DKLinkTypeDefICM getLinkType( int id ) throws DKException, RemoteException, Exception
	{
		DKLinkTypeDefICM list = null;
		list =  _ext.getLinkType(id);
		return list;
	}

	public int addLinkType(DKLinkTypeDefICM linkDef) throws DKException,
			RemoteException, Exception {
		int res = -1;
		// The -1 start value is always overwritten, so -1 reaches the caller only if the extension
		// itself returns it.
		res =  _ext.addLinkType(linkDef);
		return res;
	}

	public void delLinkType(DKLinkTypeDefICM linkDef) throws DKException,
			RemoteException, Exception {
		 // Deletes the link type by the definition object given. Matching that object to a stored
		 // definition is left entirely to the extension.
		 _ext.delLinkType(linkDef);
	}

	public void updateLinkType(DKLinkTypeDefICM linkDef) throws DKException,
			RemoteException, Exception {
		 _ext.updateLinkType(linkDef);
	}

	public int addSemanticType(DKSemanticTypeDefICM click)
			throws DKException, RemoteException, Exception {
		int res = -1;
		// As with addLinkType, the -1 start value never survives; the returned int is whatever the
		// extension gives.
		res =  _ext.addSemanticType(click);
		return res;
	}

	public void delSemanticType(DKSemanticTypeDefICM click)
			throws DKException, RemoteException, Exception {
		 _ext.delSemanticType(click);
	}

	public void updateSemanticType(DKSemanticTypeDefICM click)
			throws DKException, RemoteException, Exception {
		 _ext.updateSemanticType(click);
	}

	public dkCollection listSemanticTypes() throws DKException,
			RemoteException, Exception {
		dkCollection coll = null;
		coll =  _ext.listSemanticTypes();
		return coll;
	}

	public String[] listSemanticTypeNames() throws DKException,
			RemoteException, Exception {
		String list[] = null;
		list =  _ext.listSemanticTypeNames();
		return list;
	}

	/**
	 * Lookup by name. The int overload below is chosen when the argument is an int id.
	 */
	public DKSemanticTypeDefICM getSemanticType(String name) throws DKException, RemoteException, Exception
	{
		DKSemanticTypeDefICM list = null;
		list =  _ext.getSemanticType( name );
		return list;
	}

	public DKSemanticTypeDefICM getSemanticType(int id) throws DKException, RemoteException, Exception
	{
		DKSemanticTypeDefICM list = null;
		list =  _ext.getSemanticType( id );
		return list;
	}
	
	public void addEventType(DKEventTypeDefICM eventTypeDef)
			throws DKException, RemoteException, Exception {
		 // A void write; the trailing return statements in this and the later void methods do not
		 // change control flow.
		 _ext.addEventType(eventTypeDef);
		return;
	}

	public void delEventType(DKEventTypeDefICM eventTypeDef)
			throws DKException, RemoteException, Exception {
		 _ext.delEventType(eventTypeDef);
		return;
	}

	public void updateEventType(DKEventTypeDefICM eventTypeDef)
		throws DKException, RemoteException, Exception 
	{
	  // Forwards the updated event type definition. Nothing is cached in this class, so there is
	  // no local copy that could become stale.
	  _ext.updateEventType(eventTypeDef);
    	return;
	}

	public dkCollection listEventTypes() throws DKException,
			RemoteException, Exception {
		dkCollection coll = null;
		coll =  _ext.listEventTypes();
		return coll;
	}

	public String[] listEventTypeNames() throws DKException,
			RemoteException, Exception {
		String list[] = null;
		list =  _ext.listEventTypeNames();
		return list;
	}

	public DKEventTypeDefICM getEventType(String name) throws DKException, RemoteException, Exception
	{
		DKEventTypeDefICM evt = null;
		// The event type lookup by name returns the extension's object or its null unchanged.
		evt =  _ext.getEventType( name );
		return evt;
	}

	public DKEventTypeDefICM getEventType(int id) throws DKException, RemoteException, Exception
	{
		DKEventTypeDefICM evt = null;
		evt =  _ext.getEventType( id );
		return evt;
	}

	public void clearEventTypeCache() throws DKException, Exception {
		 // Nothing is cached in this class, so clearing here affects only what the extension
		 // holds; there is no local state to reset.
		 _ext.clearEventTypeCache();
		return;
	}

	public dkAttrDef retrieveAttr(String attrName) throws DKException,
			RemoteException, Exception {
		dkAttrDef res = null;
		// The String and int overloads let callers fetch an attribute by name or by id, each
		// routed to the matching extension overload.
		res =  _ext.retrieveAttr(attrName);
		return res;
	}

	public dkAttrDef retrieveAttr(int attrId) throws DKException,
			RemoteException, Exception {
		dkAttrDef res = null;
		res =  _ext.retrieveAttr(attrId);
		return res;
	}

	// attribute groups
	public dkCollection listAttrGroup() throws DKException, RemoteException,
			Exception {
		dkCollection coll = null;
		// Returns every attribute group the extension reports.
		coll =  _ext.listAttrGroup();
		return coll;
	}

	public String[] listAttrGroupNames() throws DKException, RemoteException,
			Exception {
		String list[] = null;
		list =  _ext.listAttrGroupNames();
		return list;
	}

	public dkCollection listAttrInGroup(int groupId) throws DKException,
			RemoteException, Exception {
		dkCollection coll = null;
		// groupId selects which group's attributes the extension lists. No check on the id is made
		// here.
		coll =  _ext.listAttrInGroup(groupId);
		return coll;
	}

	/**
	 * DKAlreadyExistException appears in the throws clause, so callers can catch that case
	 * separately. The 0 start value is always overwritten by the extension's returned int.
	 */
	public int addAttrGroup(dkAttrGroupDef def) throws DKAlreadyExistException,
			DKException, RemoteException, Exception {
		int res = 0;
		res =  _ext.addAttrGroup(def);
		return res;
	}

	/**
	 * DKNotExistException is listed so callers can catch it apart from other failures; the
	 * definition goes to the extension unchanged.
	 */
	public void delAttrGroup(dkAttrGroupDef def) throws DKNotExistException,
			DKException, RemoteException, Exception {
		 _ext.delAttrGroup(def);
	}

	public void updateAttrGroup(dkAttrGroupDef def) throws DKException,
			RemoteException, Exception {
		 _ext.updateAttrGroup(def);
	}

	/*
	 * void updateAttr(dkAttrDef dkAttr) Updates a dkAttrDef to the CM8 system.
	 */
	public void updateAttr(dkAttrDef attr) throws DKException,
			RemoteException, Exception {
		 // Forwards the changed attribute definition. Any conflict check happens in the extension.
		 _ext.updateAttr(attr);
	}

	public dkAttrGroupDef retrieveAttrGroup(String attrGroupName)
			throws DKException, RemoteException, Exception {
		dkAttrGroupDef res = null;
		// Lookup by group name. The int overload below looks the group up by id instead.
		res =  _ext.retrieveAttrGroup(attrGroupName);

		return res;
	}

	public dkAttrGroupDef retrieveAttrGroup(int groupId) throws DKException,
			RemoteException, Exception {
		dkAttrGroupDef res = null;
		res =  _ext.retrieveAttrGroup(groupId);
		return res;
	}

	public void addItemType(DKItemTypeDefICM itemTypeDef)
			throws DKException, RemoteException, Exception {
		 // Adds an item type. It returns nothing, so a caller that needs the new type afterwards
		 // has to look it up again.
		 _ext.addItemType(itemTypeDef);
	}

	public int addEntityAttr(dkAttrDef attr) throws DKException,
			RemoteException, Exception {
		// Unlike addAttr, this returns the int produced by the extension directly.
		return _ext.addEntityAttr(attr);
	}

	public dkCollection listEntityAttrGroup(String entityName)
			throws DKException, RemoteException, Exception {
		return _ext.listEntityAttrGroup(entityName);
	}

	public String[] listEntityAttrGroupNames(String entityName)
			throws DKException, RemoteException, Exception {
		return  _ext.listEntityAttrGroupNames(entityName);

	}

	public dkCollection listSubEntities(int attributeType)
			throws DKException, RemoteException, Exception {
		// attributeType is forwarded unchanged and selects which sub-entities the extension lists.
		return _ext.listSubEntities(attributeType);
	}

	public String[] listSubEntityNames(int attrType) throws DKException,
			RemoteException, Exception {
		return  _ext.listSubEntityNames(attrType);

	}

	public dkAttrGroupDef retrieveEntityAttrGroup(String entityName,
			String groupName) throws DKException, RemoteException, Exception {
		// The entity name and group name go on in that order.
		return  _ext.retrieveEntityAttrGroup(entityName,
				groupName);

	}

	public dkEntityDef retrieveSubEntity(int type, String parmName)
			throws DKException, RemoteException, Exception {


		// Both arguments are forwarded as given. The int picks the kind of sub-entity and the
		// string names it.
		return  _ext.retrieveSubEntity( type,
				parmName);

	}

	public void addItemTypeView(dkEntityDef def) throws DKException, RemoteException, Exception 
	{
		// Takes the general dkEntityDef type and forwards it without checking its concrete class.
		// Any type requirement is enforced by the extension.
		_ext.addItemTypeView( def );
		return;
	}

	public void delItemTypeView(dkEntityDef def) throws DKException, RemoteException, Exception 
	{
		_ext.delItemTypeView( def );
		return;		
	}

	public void updateItemTypeView(dkEntityDef def) throws DKException, RemoteException, Exception 
	{
		_ext.updateItemTypeView( def );
		return;
	}

	public dkCollection listSubEntityViews(int id) throws DKException, RemoteException, Exception 
	{
		// The id is passed unchanged to the extension's view listing for that sub-entity.
		return _ext.listSubEntityViews( id );
	}

	public dkEntityDef retrieveSubEntityView(int id, String name) throws DKException, RemoteException, Exception 
	{
		return  _ext.retrieveSubEntityView( id, name );
	}

	public dkCollection listItemTypeViews( int instance_id ) throws DKException, RemoteException, Exception 
	{
		// The int overload lists views for one instance id; the no-argument overload further down
		// lists all item type views.
		return _ext.listItemTypeViews( instance_id );
	}

	public String[] listItemTypeViewNames( int instance_id ) throws DKException, RemoteException, Exception 
	{
		return _ext.listItemTypeViewNames( instance_id );
	}

	/**
	 * Neither getItemTypeView overload lists RemoteException, but both are covered by the declared
	 * Exception.
	 */
	public DKItemTypeViewDefICM getItemTypeView( String name ) throws DKException, Exception
	{
		return _ext.getItemTypeView( name );
	}

	public DKItemTypeViewDefICM getItemTypeView(int id) throws DKException, Exception 
	{
		return _ext.getItemTypeView( id );
	}

	public String getItemTypeViewNameById(int id) throws DKException, Exception 
	{
		// not implemented; always returns null
		return null;
	}

	public dkEntityDef getComponentType(String name) throws DKException, RemoteException, Exception 
	{
      // Name and id overloads route to the matching extension lookups. The result type is the
      // general dkEntityDef.
      return _ext.getComponentType( name );
	}

	public dkEntityDef getComponentType(int id) throws DKException, RemoteException, Exception 
	{
      return _ext.getComponentType( id );
	}

	public dkCollection listComponentTypes() throws DKException, RemoteException, Exception 
	{
      return _ext.listComponentTypes();  	
	}

	public String[] listComponentTypeNames() throws DKException, RemoteException, Exception 
	{
      return _ext.listComponentTypeNames();
	}

	/**
	 * The int argument gives this overload a different extension target from the no-argument
	 * listComponentTypeNames.
	 */
	public String[] listComponentTypeNames( int id ) throws DKException, RemoteException, Exception 
	{
	  return _ext.listComponentTypeNames( id );
	}

	public int addXdoClassification( DKXDOClassificationDefICM xdoClass ) throws DKException, RemoteException, Exception 
	{
      // Returns the int produced by the extension for the new classification without change.
      return _ext.addXdoClassification( xdoClass );
	}

	public void delXdoClassification(DKXDOClassificationDefICM xdoClass) throws DKException, RemoteException, Exception 
	{
	  _ext.delXdoClassification( xdoClass );
	  return;
	}

	public void updateXdoClassification(DKXDOClassificationDefICM xdoClass) throws DKException, RemoteException, Exception 
	{
	  _ext.updateXdoClassification( xdoClass );
	  return;
	}

	public dkCollection listXdoClassifications() throws DKException, RemoteException, Exception 
	{
      return _ext.listXdoClassifications();
	}

	public String[] listXdoClassificationNames() throws DKException, RemoteException, Exception 
	{
      return _ext.listXdoClassificationNames();
	}

	public DKXDOClassificationDefICM getXdoClassification(String name) throws DKException, RemoteException, Exception 
	{
      return _ext.getXdoClassification( name );
	}

	public DKXDOClassificationDefICM getXdoClassification(int entityId) throws DKException, RemoteException, Exception 
	{
      return  _ext.getXdoClassification( entityId );
	}

	public void addComponentTypeIndex( DKComponentTypeIndexDefICM indexDef ) throws DKException, RemoteException, Exception 
	{
	  _ext.addComponentTypeIndex( indexDef );
	  return;
	}

	public void delComponentTypeIndex( DKComponentTypeIndexDefICM indexDef ) throws DKException, RemoteException, Exception 
	{
	  _ext.delComponentTypeIndex( indexDef );
	  return;
	}

	public dkCollection listComponentTypeIndexes( String componentTypeName ) throws DKException, RemoteException, Exception 
	{
		dkCollection indexes = null;
      	// The name-scoped overload lists indexes of one component type; the no-argument overload
      	// below lists all of them.
      	indexes = _ext.listComponentTypeIndexes( componentTypeName );
		return indexes;
	}

	public dkCollection listComponentTypeIndexes() throws DKException, RemoteException, Exception 
	{
		dkCollection indexes = null;
		indexes = _ext.listComponentTypeIndexes();
		return indexes;
	}

	public String[] listComponentTypeIndexNames( String componentTypeName ) throws DKException, RemoteException, Exception 
	{
      return _ext.listComponentTypeIndexNames( componentTypeName );
	}

	public String[] listComponentTypeIndexNames() throws DKException, RemoteException, Exception 
	{
      return _ext.listComponentTypeIndexNames();
	}

	public DKComponentTypeIndexDefICM getComponentTypeIndex( String componentTypeName, String indexName ) throws DKException, RemoteException, Exception 
	{
      // Needs both the component type name and the index name. The one-argument overload below
      // looks up by index name alone.
      return _ext.getComponentTypeIndex( componentTypeName, indexName );
	}

    /**
     * Get a DKComponentTypeIndexDefICM given the Index name.
     */
    public DKComponentTypeIndexDefICM getComponentTypeIndex( String indexName ) throws DKException, RemoteException, Exception 
	{
		return _ext.getComponentTypeIndex( indexName );
	}

	public dkCollection listEntityAttrViews(String entityName) throws DKException, RemoteException, Exception 
	{
      // The String overload lists attribute views by entity name; the int overload lists them by
      // instance id.
      return _ext.listEntityAttrViews( entityName );
	}

	public dkCollection listEntityAttrViews(int instanceId) throws DKException, RemoteException, Exception 
	{
      return _ext.listEntityAttrViews( instanceId );
	}

	public String[] listEntityAttrViewNames(String entityName) throws DKException, RemoteException, Exception 
	{
      return _ext.listEntityAttrViewNames( entityName );
	}

	public dkAttrDef retrieveEntityAttrView(String attrName, String parmName) throws DKException, RemoteException, Exception 
	{
      // Forwards attrName and parmName in that order.
      return _ext.retrieveEntityAttrView( attrName, parmName );
	}

	public dkCollection listEntityAttrGroupViews(String entityName) throws DKException, RemoteException, Exception 
	{
      // The entity name and instance id overloads reach different extension methods, mirroring
      // listEntityAttrViews.
      return _ext.listEntityAttrGroupViews( entityName );
	}

	public dkCollection listEntityAttrGroupViews(int instance_id) throws DKException, RemoteException, Exception 
	{
      return _ext.listEntityAttrGroupViews( instance_id );
	}

	public String[] listEntityAttrGroupViewNames(String entityName) throws DKException, RemoteException, Exception 
	{
      return _ext.listEntityAttrGroupViewNames( entityName );
	}

	public dkAttrGroupDef retrieveEntityAttrGroupView(String name, String subName) throws DKException, RemoteException, Exception 
	{
      return _ext.retrieveEntityAttrGroupView( name, subName );
	}

	public DKComponentTypeViewDefICM getActiveComponentTypeView(String name) throws DKException, Exception 
	{
      // Returns the active component type view for the name, or the extension's null, unchanged.
      return _ext.getActiveComponentTypeView( name );
	}

	public DKItemTypeViewDefICM getActiveItemTypeView(String name) throws DKException, Exception 
	{
      return  _ext.getActiveItemTypeView( name );
	}

	public void makeViewActive(DKItemTypeViewDefICM view) throws DKException, Exception 
	{
	  // Activates a single view. makeViewsActive below takes a whole collection in one call.
	  _ext.makeViewActive( view );
	  return;
	}

	public void makeViewsActive(dkCollection views) throws DKException, Exception 
	{
	  _ext.makeViewsActive( views );     	
	  return;
	}

	public dkCollection listActiveComponentTypeViews() throws DKException, Exception 
	{
      // Lists active component type views. Item type views are listed by the separate method that
      // follows.
      return _ext.listActiveComponentTypeViews();
	}

	public dkCollection listActiveItemTypeViews() throws DKException, Exception 
	{
      return  _ext.listActiveItemTypeViews();
	}

    public dkCollection listForeignKeys(String entityName) throws DKException, RemoteException, Exception 
	{
      // Lists foreign keys for the named entity as reported by the extension.
      return  _ext.listForeignKeys( entityName );
	}

    public dkCollection listComponentTypeAttrs(String entityName) throws DKException, RemoteException, Exception 
    {
      // Lists attributes, while the next two methods list in-group attributes and attribute groups
      // for the same entity name.
      return  _ext.listComponentTypeAttrs( entityName );
    }

	public dkCollection listComponentTypeAttrsInGroup(String entityName) throws DKException, RemoteException, Exception 
	{
	  return  _ext.listComponentTypeAttrsInGroup( entityName );
	}

	public dkCollection listComponentTypeAttrGroups( String entityName ) throws DKException, RemoteException, Exception 
	{
      return  _ext.listComponentTypeAttrGroups( entityName );
	}

	public dkCollection listComponentTypeViews() throws DKException, RemoteException, Exception 
	{
	  return  _ext.listComponentTypeViews();
	}

	public dkEntityDef getComponentTypeView(String name) throws DKException, RemoteException, Exception 
	{
	  // Name and id overloads; both return the general dkEntityDef type.
	  return  _ext.getComponentTypeView( name );
	}

	public dkEntityDef getComponentTypeView(int id) throws DKException, RemoteException, Exception 
	{
	  return  _ext.getComponentTypeView( id );
	}

	public dkCollection listItemTypeViews() throws DKException, RemoteException, Exception 
	{
	  return  _ext.listItemTypeViews();
	}

	public void addAutoLink( DKAutoLinkDefICM autoLinkDef ) throws DKException, RemoteException, Exception 
	{
	  // The auto-link add, update and delete calls each forward one definition object and return
	  // nothing.
	  _ext.addAutoLink( autoLinkDef );
	  return;
	}

	public void updateAutoLink(DKAutoLinkDefICM autoLinkDef) throws DKException, RemoteException, Exception 
	{
	  _ext.updateAutoLink( autoLinkDef );
	  return;
	}

	public void deleteAutoLink(DKAutoLinkDefICM autoLinkDef) throws DKException, RemoteException, Exception 
	{
	  _ext.deleteAutoLink( autoLinkDef );
	  return;
	}

	public void writeEvent(DKEventDefICM eventDef) throws DKException, RemoteException, Exception 
	{
	  // Writes an event through the extension; nothing is buffered in this class.
	  _ext.writeEvent( eventDef );
	  return;
	}

	public dkCollection listEvents(String name, short eventType) throws DKException, RemoteException, Exception 
	{
      // Filters events by name and event type; the overload below filters by event type alone.
      return _ext.listEvents( name, eventType );
	}

	public dkCollection listEvents(short eventType) throws DKException, RemoteException, Exception 
	{
      return _ext.listEvents( eventType );
	}

	public dkCollection retrieveEvent( int eventId, short eventType ) throws DKException, RemoteException, Exception 
	{
	  // Returns a collection even though it takes a single event id, because the extension's
	  // result is passed back as is.
	  return _ext.retrieveEvent( eventId, eventType );
	}

	public void addMimeType(DKMimeTypeDefICM mimeDef) throws DKException, RemoteException, Exception 
	{
	  _ext.addMimeType( mimeDef );
	  return;
	}

	public void updateMimeType(DKMimeTypeDefICM mimeDef) throws DKException, RemoteException, Exception 
	{
	  _ext.updateMimeType( mimeDef );
	  return;     	
	}

	public void updateMimeType(DKMimeTypeDefICM mimeDef, String name) throws DKException, RemoteException, Exception 
	{
	  // The extra String gives this overload a different extension target from updateMimeType with
	  // one argument; both arguments are forwarded unchanged.
	  _ext.updateMimeType( mimeDef, name );
	  return;     	
	}

	public void delMimeType(DKMimeTypeDefICM mimeDef) throws DKException, RemoteException, Exception 
	{
	  _ext.delMimeType( mimeDef );
	  return;        	
	}
	
	public DKMimeTypeDefICM retrieveMimeType(String mimeName) throws DKException, RemoteException, Exception 
	{
      // The String and int overloads look a MIME type up by name or by id.
      return _ext.retrieveMimeType( mimeName );
	}

	public DKMimeTypeDefICM retrieveMimeType(int mimeId) throws DKException, RemoteException, Exception 
	{
      return _ext.retrieveMimeType( mimeId );
	}

	public DKMimeTypeDefICM retrieveMimeType( String extension, String dumy) throws DKException, RemoteException, Exception 
	{
      // The second String gives this overload a different signature from retrieveMimeType(String),
      // so the first argument reaches a different extension method; both are forwarded unchanged.
      return _ext.retrieveMimeType( extension, dumy );
	}

	public DKMimeTypeDefICM retrieveMimeType( int objectType, String dummy) throws DKException, RemoteException, Exception 
	{
      // Likewise, the second argument separates this from retrieveMimeType(int) and routes
      // objectType to its own extension method.
      return _ext.retrieveMimeType( objectType, dummy );
	}

	public dkCollection listMimeTypes() throws DKException, RemoteException, Exception 
	{
      return _ext.listMimeTypes();
	}

	public void clearMimeTypeCache() throws DKException, Exception 
	{
      // No MIME type data is cached in this class; clearing affects only the extension.
      _ext.clearMimeTypeCache();
	  return;
	}

	public void addItemTypeRelation(dkCollection coll) throws DKException, Exception 
	{
	  // The collection form adds several relations in one call; the single-definition form
	  // follows.
	  _ext.addItemTypeRelation( coll );
	  return;
	}
	
	public void addItemTypeRelation( DKItemTypeRelationDefICM itrelPid ) throws DKException, Exception 
	{
	  _ext.addItemTypeRelation( itrelPid );
	  return;
	}

	public void delItemTypeRelation(DKItemTypeRelationDefICM itrelPid) throws DKException, Exception 
	{
	  _ext.delItemTypeRelation( itrelPid );
	  return;    	
	}

	/**
	 * Collection form of delItemTypeRelation, forwarded unchanged.
	 */
	public void delItemTypeRelation( dkCollection coll ) throws DKException, Exception 
	{
	  _ext.delItemTypeRelation( coll );
	  return;    	
	}

	public void updateItemTypeRelation( DKItemTypeRelationDefICM itrelPid ) throws DKException, Exception 
	{
	  _ext.updateItemTypeRelation( itrelPid );
	  return;
	}

	/**
	 * Collection form of updateItemTypeRelation, forwarded unchanged.
	 */
	public void updateItemTypeRelation( dkCollection coll ) throws DKException, Exception 
	{
	  _ext.updateItemTypeRelation( coll );
	  return;
	}

	public dkCollection listItemTypeRelations() throws DKException, Exception 
	{
      return _ext.listItemTypeRelations();
	}

	public dkCollection retrieveItemTypeRelation(int id) throws DKException, Exception 
	{
      // With one id the extension's result is a collection. The two-int overload below returns a
      // single relation for an item type and related id pair.
      return _ext.retrieveItemTypeRelation( id );
	}

	public DKItemTypeRelationDefICM retrieveItemTypeRelation( int itemTypeId, int related_id ) throws DKException, Exception 
	{
      return _ext.retrieveItemTypeRelation( itemTypeId, related_id );
	}

	public void rebuildComponentType( int entityId ) throws DKException, RemoteException, Exception 
	{
	  // Rebuilds the component type with the given id through the extension and returns nothing.
	  _ext.rebuildComponentType( entityId );
	  return;
	}

	/**
	 * get access module status; not implemented remotely, always returns 0
	 */
	public short getAccessModuleStatus(int bitMask, int forceDefault)
			throws DKException, RemoteException, Exception 
	{

    	return 0;
	}

	public void clearCache() throws RemoteException 
	{
	  // Its throws clause lists only RemoteException, so the extension's clearCache can throw no
	  // other checked exception, and callers need no DKException handler for this call.
	  _ext.clearCache();
	  return;
	}

	public String retrieveDesc(short categoryId, int entityId, String nlsKeyword) throws DKException, RemoteException, Exception 
	{
      // Forwards the category id, entity id and NLS keyword in that order and returns the
      // extension's description string.
      return _ext.retrieveDesc( categoryId, entityId, nlsKeyword );
	}

	public String[] listITWithALEnabled() throws DKException, RemoteException, Exception 
	{
	  // Returns the extension's String array unchanged.
	  return _ext.listITWithALEnabled();
	}

	// NLS modules APIs
	/**
	 * Add a NLS language
	 */
	public void addNLSLanguage(String parmName, String parmDescription)
			throws DKException, RemoteException, Exception {
		// The two-argument form adds a language by name and description; the three-argument form
		// below also passes a locale name.
		_ext.addNLSLanguage( parmName, parmDescription );
		return;
	}

	/**
	 * Add a NLS language with a locale name
	 */
	public void addNLSLanguage(String name, String code, String localeName)
			throws DKException, RemoteException, Exception {
		_ext.addNLSLanguage( name, code, localeName );
		return;
	}

	/**
	 * Update the language key word/name mapping
	 */
	public void updateNLSLanguage(String code, String parmName) throws DKException, RemoteException, Exception
	{
		// Forwards the code and name in that order.
		_ext.updateNLSLanguage( code, parmName );
		return;
	}

	/**
	 * Delete a NLS language
	 */
	public void deleteNLSLanguage(String code) throws DKException, RemoteException, Exception {
		_ext.deleteNLSLanguage( code );
		return;
	}

	/**
	 * Retrieve a language key word/name map.
	 */
	public String retrieveNLSLanguage(String parmDesc) throws DKException, RemoteException, Exception {
		// Returns the string the extension maps to the given description.
		return _ext.retrieveNLSLanguage( parmDesc );
	}

	/**
	 * Lists the language key words/names map.
	 */
	public dkCollection listNLSLanguages() throws DKException, RemoteException, Exception {
		return _ext.listNLSLanguages();
	}

	/**
	 * Retrieve the information of default language.
	 * 
	 * @return String defaultLanguageCode
	 * @throws DKException
	 */
	public String getDefaultLanguageCode() throws DKException, RemoteException, Exception
	{
		// Answered by the extension on each call; this class stores no language code.
		return _ext.getDefaultLanguageCode();
	}

	// Privilege APIs **************************************************************
	/**
	 * Add a new privilege into a Datastore.
	 * 
	 * @param privDef
	 *            the input privilege definition object
	 */
	public void addPrivilege(DKPrivilegeICM privDef) throws DKException, RemoteException, Exception {
		// The privilege add, delete and update calls forward one definition each and return
		// nothing.
		_ext.addPrivilege( privDef );
		return;
	}

	/**
	 * Delete a existing privilege from a Datastore.
	 * 
	 * @param privDef
	 *            the input privilege definition object
	 */
	public void delPrivilege(DKPrivilegeICM privDef) throws DKException, RemoteException, Exception
	{
		_ext.delPrivilege( privDef );
		return;
	}

	/**
	 * Update a existing privilege in a Datastore.
	 * 
	 * @param privDef
	 *            the input privilege definition object
	 */
	public void updatePrivilege(DKPrivilegeICM privDef) throws DKException, RemoteException, Exception {
		_ext.updatePrivilege( privDef );
		return;
	}

	/**
	 * Get a existing privilege from a Datastore.
	 * 
	 * @return DKPrivilegeICM - The output privilege definition object
	 */
	public DKPrivilegeICM retrievePrivilege(String privDefName) throws DKException, RemoteException, Exception {
		return _ext.retrievePrivilege( privDefName );
	}

	/**
	 * A long id selects the id lookup; a String selects the name lookup above.
	 */
	public DKPrivilegeICM retrievePrivilege(long privId) throws DKException, RemoteException, Exception {
		return _ext.retrievePrivilege( privId );
	}

	/**
	 * List all existing privileges from a Datastore.
	 * 
	 * @return dkCollection - collection of privilege definitions
	 */
	public dkCollection listPrivileges() throws DKException, RemoteException, Exception {
		return _ext.listPrivileges();
	}

	/**
	 * Clear DKPrivilegeICM cache
	 */
	public void clearPrivilegeCache() throws DKException, RemoteException, Exception {
		// No privilege data is cached in this class, so only the extension's cache is affected.
		_ext.clearPrivilegeCache();
		return;
	}

	public void addPrivilegeGroup(DKPrivilegeGroupICM privGroupDef) throws DKException, RemoteException, Exception
	{
		// The privilege group calls mirror the privilege calls, each forwarding one group
		// definition.
		_ext.addPrivilegeGroup( privGroupDef );
		return;
	}

	public void delPrivilegeGroup(DKPrivilegeGroupICM privGroupDef) throws DKException, RemoteException, Exception
	{
		_ext.delPrivilegeGroup( privGroupDef );
		return;
	}

	public void updatePrivilegeGroup(DKPrivilegeGroupICM privGroupDef) throws DKException, RemoteException, Exception
	{
		_ext.updatePrivilegeGroup( privGroupDef );
		return;
	}

	public DKPrivilegeGroupICM retrievePrivilegeGroup(String privGroupDefName) throws DKException, RemoteException, Exception
	{
		return _ext.retrievePrivilegeGroup( privGroupDefName );
	}

	/**
	 * Lookup by long group id, as opposed to the name overload above.
	 */
	public DKPrivilegeGroupICM retrievePrivilegeGroup(long groupId) throws DKException, RemoteException, Exception
	{
		return _ext.retrievePrivilegeGroup( groupId );
	}

	public dkCollection listPrivilegeGroups() throws DKException, RemoteException, Exception
	{
		return _ext.listPrivilegeGroups();
	}

	public void clearPrivilegeGroupCache() throws DKException, RemoteException, Exception
	{
		// No group data is cached here; the extension holds any cache being cleared.
		_ext.clearPrivilegeGroupCache();
		return;
	}

	public dkCollection listPrivInGroup(long privGroupId) throws DKException, RemoteException, Exception
	{
		// The long and String overloads list a group's privileges by id or by name.
		return _ext.listPrivInGroup( privGroupId );
	}

	public dkCollection listPrivInGroup(String privGroupName) throws DKException, RemoteException, Exception
	{
		return _ext.listPrivInGroup( privGroupName );
	}

	public void addToACLCache(String ACLName, int itemTypeId) throws DKException, RemoteException, Exception {
		// Forwards the ACL name and item type id in that order.
		_ext.addToACLCache( ACLName, itemTypeId );
		return;
	}

	// subscription apis
	public int addEventSubscription( DKEventSubscriptionDefICM subscrDef ) throws DKException, RemoteException, Exception
	{
		int id = 0;
    	// The 0 start value is always overwritten; the id returned is the one produced by the
    	// extension.
    	id = _ext.addEventSubscription( subscrDef );
		return id;
	}

	public void delEventSubscription(DKEventSubscriptionDefICM subscrDef) throws DKException, RemoteException, Exception
	{
	  _ext.delEventSubscription( subscrDef );
	  return;        	
	}

	public void updateEventSubscription(DKEventSubscriptionDefICM subscrDef) throws DKException, RemoteException, Exception
	{
	  _ext.updateEventSubscription( subscrDef );
	  return;        	
	}

	public dkCollection listEventSubscriptions() throws DKException, RemoteException, Exception
	{
		dkCollection coll = null;

		// Lists every subscription. The String overload below narrows the list to one subscriber
		// name.
		coll = _ext.listEventSubscriptions();

		return coll;
	}

	public dkCollection listEventSubscriptions( String subscriberName ) throws DKException, RemoteException, Exception
	{
		dkCollection coll = null;

		coll = _ext.listEventSubscriptions( subscriberName );

		return coll;
	}

	public void clearEventSubscriptionCache() throws DKException, RemoteException, Exception
	{
		// Only the extension's subscription cache is involved; this class keeps none.
		_ext.clearEventSubscriptionCache();     	
		return;
	}

	/**
	 * Drops the references to the remote datastore, its underlying datastore and the extension
	 * before the superclass finalizer runs. It runs only if the garbage collector finalizes the
	 * object, and nothing else in this class clears these fields.
	 */
	protected void finalize() throws Throwable
	{
		_ds = null;
		_dsicm = null;
		_ext = null;
    	super.finalize();
	}

	private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\n"
			+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"
			+ "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"
			+ "Copyright Example Vendor Corp. 1994, 2007.  All Rights Reserved.\n"
			+ "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"
			+ "Copyright Example Vendor Corp. 1998, 2007.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
}

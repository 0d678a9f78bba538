/*
 * Lets a client manage a content repository's schema definitions through Java RMI, passing most
 * calls on to a server-side object. The constructor looks up a main remote service from the host
 * and port held by the connection's client utility. It asks that service to create a server-side
 * extension bound to the connection's datastore id, and stores the returned stub in _dsDef,
 * through which later calls go. Entity, attribute, component type and XDO classification
 * definitions are re-attached with setDatastore to the local connection held in _ds, so they act
 * through this client rather than the server. The constructor must finish before any other method
 * is used, because every delegating method reads _dsDef.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKEventTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefICM;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
* Client-side proxy for PRemoteDatastoreDefImpICM
*/
public class PDatastoreDefImpICM extends PClientDatastoreDefImpICM implements DKConstantICM, DKMessageIdICM, Remote
{


	/**
	* Creates a new <code>PDatastoreDefImpICM</code> for the specified
	* connection.
	**/
	public PDatastoreDefImpICM(dkDatastore connect)
  throws DKException, RemoteException, Exception
	{
		super();
		// The cast ties this proxy to one connection type: any other dkDatastore raises
		// ClassCastException here. The datastore id it yields is what the server-side extension is
		// created for.
		int dsId = ((DKDatastoreICM)connect).get_datastoreId();

		// The client utility supplies the host name and port of the remote service; both are read
		// only once, to build the lookup URL below.
		PClientUtil clientUtil = (PClientUtil)((DKDatastoreICM)connect).get_clientUtil();
		try {
			// The RMI name is built as //host:port/DKPortalMain, so a host "srv" on port 1099
			// gives "//srv:1099/DKPortalMain". Lookup failures such as an unbound name, a
			// malformed URL or an unreachable registry all land in the catch below.
			_main = (dkRemoteMain)Naming.lookup("//"+clientUtil.getRemoteHostName()+":"+
				clientUtil.getRemotePort()+"/DKPortalMain");

			// The server builds the extension from the class name and the "ICM" type for this
			// datastore id. The returned stub must implement PRemoteDatastoreDefICM, or the cast
			// throws and is handled like a lookup failure.
			_dsDef = (PRemoteDatastoreDefICM) _main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpICM", "ICM", dsId);
		} catch (Exception e)
		{
			// Errors from the lookup or the extension creation are logged, first the message and
			// then the formatted exception, and passed on.
			DKLogAccessor.getInstance().error("PDatastoreDefImpICM creation error: "+e.getMessage());
			// The formatted exception is logged after the short message, so the log holds both a
			// one-line summary and the full detail.
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			// The same exception object is rethrown, so callers see the original type
			// (RemoteException, NotBoundException and so on) rather than a wrapper; no partially
			// built proxy is returned.
			throw e;
		}

		// The local connection is stored only after the remote set-up succeeded; it is the
		// datastore that returned definitions get attached to.
		_ds = connect;
	}


	public String getName()
	throws RemoteException, Exception
	{
		// Each call is a remote round trip; network failures surface as RemoteException.
		return _dsDef.getName();
	}


	public void setName(String name)
	throws RemoteException, Exception
	{
		_dsDef.setName(name);
	}


	/**
	 * The definition from the server is given the local connection before it is returned, so later
	 * operations on it use this client. The result is dereferenced without a null check, so the
	 * remote side is expected to return a definition.
	 */
	public dkEntityDef getEntity(String name)
	throws DKException, RemoteException, Exception
	{
		dkEntityDef entityDef = null;
		entityDef = _dsDef.getEntity(name);
		entityDef.setDatastore(_ds);
		return entityDef;
	}


	/**
	 * Same as the lookup by name, keyed by the numeric entity type and also attaching the local
	 * connection.
	 */
	public dkEntityDef getEntity(int entityType)
	throws DKException, RemoteException, Exception
	{
		dkEntityDef entityDef = null;
		entityDef = _dsDef.getEntity(entityType);
		entityDef.setDatastore(_ds);
		return entityDef;
	}


	/**
	 * The collection from the server is walked once and each element is changed in place; the same
	 * collection object is returned, not a new one.
	 */
	public dkCollection listEntities()
	throws DKException, RemoteException, Exception
	{
		dkCollection result = null;
		result = _dsDef.listEntities();
		// add reference to current datastore to each entity in collection
		dkIterator iter = result.createIterator();
		dkEntityDef entityDef = null;
		while(iter.more())
		{
			// Every element is cast to dkEntityDef, so the remote collection must hold only entity
			// definitions or the walk stops with ClassCastException.
			entityDef = (dkEntityDef)iter.next();
			entityDef.setDatastore(_ds);
		}
		return result;
	}


	public dkCollection listEntities(DKNVPair[] data)
	throws DKException, RemoteException, Exception
	{
		// not implemented yet
		return null;
	}


	/**
	 * Only names come back here, so there is nothing to attach to the local connection.
	 */
	public String[] listEntityNames()
	throws DKException, RemoteException, Exception
	{
		return _dsDef.listEntityNames();
	}


	public String[] listEntityNames(int property)
	throws DKException, RemoteException, Exception
	{
		return _dsDef.listEntityNames(property);
	}

	/**
	 * Works like listEntities but casts each element to dkAttrDef and attaches the connection to
	 * every attribute of the named entity.
	 */
	public dkCollection listEntityAttrs(String entityName)
	throws DKException, RemoteException, Exception
	{
		dkCollection result = null;
		result = _dsDef.listEntityAttrs(entityName);
		// add reference to current datastore to each attribute in collection
		dkIterator iter = result.createIterator();
		dkAttrDef attrDef = null;
		while(iter.more())
		{
			attrDef = (dkAttrDef)iter.next();
			attrDef.setDatastore(_ds);
		}
		return result;
	}


	/**
	 * The names-only variant for one entity; strings need no connection attached.
	 */
	public String[] listEntityAttrNames(String entityName)
	throws DKException, RemoteException, Exception
	{
		return _dsDef.listEntityAttrNames(entityName);
	}


	/**
	 * The add, update and del methods for entity definitions pass the object to the server
	 * unchanged; any DKException raised there propagates to the caller.
	 */
	public void add(dkEntityDef entity)
	throws DKException,RemoteException, Exception
	{
		_dsDef.add(entity);
	}


	public void update(dkEntityDef entity)
	throws DKException,RemoteException, Exception
	{
		_dsDef.update(entity);
	}


	public void del(dkEntityDef entity)
	throws DKException,RemoteException, Exception
	{
		_dsDef.del(entity);
	}


	/**
	 * RemoteException is not listed but is still covered by the declared Exception.
	 */
	public void delSubEntity(dkEntityDef entity)
  throws DKException,Exception
	{
		_dsDef.delSubEntity(entity);
	}

	/**
	 * The three text-index operations are keyed by attribute group id and each is a single remote
	 * call with no local state change.
	 */
	public void updateTextIndexes(int attrGroupId)
	throws DKException,RemoteException, Exception
	{
		_dsDef.updateTextIndexes(attrGroupId);
	}


	public void reorgTextIndexes(int attrGroupId)
	throws DKException,RemoteException, Exception
	{
		_dsDef.reorgTextIndexes(attrGroupId);
	}


	public void recreateTextIndexes(int attrGroupId)
	throws DKException,RemoteException, Exception
	{
		_dsDef.recreateTextIndexes(attrGroupId);
	}

	/**
	 * Each attribute in the datastore-wide list is attached to the local connection, as in
	 * listEntityAttrs.
	 */
	public dkCollection listAttrs()
	throws DKException,RemoteException, Exception
	{
		dkCollection coll = null;
		coll = _dsDef.listAttrs();
		// add reference to Datastore object
		dkIterator iter = coll.createIterator();
		dkAttrDef attrDef = null;
		while(iter.more())
		{
			attrDef = (dkAttrDef) iter.next();
			attrDef.setDatastore(_ds);
		}

		return coll;
	}


	public String[] listAttrNames()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listAttrNames();
	}


	/**
	 * addAttr and delAttr forward the definition as given; they return nothing, so a caller learns
	 * of failure only by exception.
	 */
	public void addAttr(dkAttrDef attr)
	throws DKException,RemoteException, Exception
	{
		_dsDef.addAttr(attr);
	}


	public void delAttr(dkAttrDef attr)
	throws DKException,RemoteException, Exception
	{
		_dsDef.delAttr(attr);
	}

  /**
   * A name is looked up through the generic keyword call with the name-by-id action; the keyword
   * argument is an empty string because the id is the key. The result is cast to String.
   */
  public String retrieveName(short keywordFlag, int id)
	throws DKException,RemoteException, Exception
	{
		return (String) _dsDef.listNLSKeyword(keywordFlag, RETRIEVE_NAME_BY_ID, id, "");
	}


	/**
	 * An id is looked up with the id-by-name action, passing -1 as the unused id. A null result
	 * becomes -1, so a remote Integer 42 gives 42 while no match gives -1.
	 */
	public int retrieveID(short keywordFlag, String name)
	throws DKException,RemoteException, Exception
	{
		Integer result = null;
		result = (Integer) _dsDef.listNLSKeyword(keywordFlag, RETRIEVE_ID_BY_NAME, -1, name);
		if(result == null)
			return -1;
		else
			return result.intValue();
	}

	/**
	 * Raw access to the keyword lookup; retrieveName and retrieveID call the same remote method
	 * with fixed action codes.
	 */
	public Object listNLSKeyword(short flags, short action, int id, String keyword)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listNLSKeyword(flags, action, id, keyword);
	}

	/**
	 * Link type results are returned as received, without attaching the local connection as the
	 * entity listings do.
	 */
	public dkCollection listLinkTypes ()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listLinkTypes();
	}


	public String[] listLinkTypeNames()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listLinkTypeNames();
	}


	public DKLinkTypeDefICM getLinkType(String name)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.getLinkType(name);
	}


	public DKLinkTypeDefICM getLinkType(int linkId)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.getLinkType(linkId);
	}


	/**
	 * The overloaded add, del and update methods are chosen at compile time by the argument's
	 * static type; for link types they map to the remote addLinkType, delLinkType and
	 * updateLinkType. add returns the int the server reports.
	 */
	public int add (DKLinkTypeDefICM linkType)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.addLinkType(linkType);
	}


	public void del (DKLinkTypeDefICM linkType)
	throws DKException,RemoteException, Exception
	{
		_dsDef.delLinkType(linkType);
	}


	public void update (DKLinkTypeDefICM linkType)
	throws DKException,RemoteException, Exception
	{
		_dsDef.updateLinkType(linkType);
	}


	/**
	 * For semantic types the same overloads map to addSemanticType, delSemanticType and
	 * updateSemanticType.
	 */
	public int add(DKSemanticTypeDefICM semanticType)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.addSemanticType(semanticType);
	}


	public void del(DKSemanticTypeDefICM semanticType)
	throws DKException,RemoteException, Exception
	{
		_dsDef.delSemanticType(semanticType);
	}


	public void update(DKSemanticTypeDefICM semanticType)
	throws DKException,RemoteException, Exception
	{
		_dsDef.updateSemanticType(semanticType);
	}


	public dkCollection listSemanticTypes()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listSemanticTypes();
	}


	public String[] listSemanticTypeNames()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listSemanticTypeNames();
	}


	/**
	 * Lookups by name and by id are separate remote calls; the result is not attached to the local
	 * connection.
	 */
	public DKSemanticTypeDefICM getSemanticType(String semanticTypeName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.getSemanticType(semanticTypeName);
	}


	public DKSemanticTypeDefICM getSemanticType(int semanticTypeId)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.getSemanticType(semanticTypeId);
	}


	/**
	 * Event type definitions use explicitly named methods rather than the add, del and update
	 * overloads.
	 */
	public void addEventType(DKEventTypeDefICM eventType)
	throws DKException,RemoteException, Exception
	{
		_dsDef.addEventType(eventType);
	}


	public void delEventType(DKEventTypeDefICM eventType)
	throws DKException,RemoteException, Exception
	{
		_dsDef.delEventType(eventType);
	}


	public void updateEventType(DKEventTypeDefICM eventType)
	throws DKException,RemoteException, Exception
	{
		_dsDef.updateEventType(eventType);
	}


	public dkCollection listEventTypes()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listEventTypes();
	}


	public String[] listEventTypeNames()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listEventTypeNames();
	}


	public DKEventTypeDefICM getEventType(String eventTypeName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.getEventType(eventTypeName);
	}


	public DKEventTypeDefICM getEventType(int eventTypeId)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.getEventType(eventTypeId);
	}

	/**
	 * Item types are added through this separate named method, not through add(dkEntityDef).
	 */
	public void addItemType(DKItemTypeDefICM itemType)
	throws DKException,RemoteException, Exception
	{
		_dsDef.addItemType(itemType);
	}


	/**
	 * Attribute lookups by name or id return the server's definition as is, without attaching the
	 * local connection.
	 */
	public dkAttrDef retrieveAttr(String name)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.retrieveAttr(name);
	}


	public dkAttrDef retrieveAttr(int id)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.retrieveAttr(id);
	}


	public dkCollection listAttrGroup()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listAttrGroup();
	}


	public String[] listAttrGroupNames()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listAttrGroupNames();
	}


	/**
	 * The int parameter selects the attribute group whose attributes are listed.
	 */
	public dkCollection listAttrInGroup(int id)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listAttrInGroup(id);
	}


	/**
	 * addAttrGroup returns the int reported by the server and declares DKAlreadyExistException for
	 * a group that is already defined.
	 */
	public int addAttrGroup(dkAttrGroupDef attrGroup)
	throws DKAlreadyExistException,DKException,RemoteException, Exception
	{
		return _dsDef.addAttrGroup(attrGroup);
	}


	/**
	 * Declares DKNotExistException for a group that cannot be found; the exception comes from the
	 * server side.
	 */
	public void delAttrGroup(dkAttrGroupDef attrGroup)
	throws DKNotExistException,DKException,RemoteException, Exception
	{
		_dsDef.delAttrGroup(attrGroup);
	}


	public void updateAttrGroup(dkAttrGroupDef attrGroup)
	throws DKException,RemoteException, Exception
	{
		_dsDef.updateAttrGroup(attrGroup);
	}


	/**
	 * updateAttr and updateAttrGroup forward the modified definition in one remote call each.
	 */
	public void updateAttr(dkAttrDef attr)
	throws DKException,RemoteException, Exception
	{
		_dsDef.updateAttr(attr);
	}


	public dkAttrGroupDef retrieveAttrGroup(String attrGroupName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.retrieveAttrGroup(attrGroupName);
	}


	public dkAttrGroupDef retrieveAttrGroup(int attrGroupId)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.retrieveAttrGroup(attrGroupId);
	}


	/**
	 * Two addEntityAttr overloads exist; the compiler picks one by the argument's static type, and
	 * each returns the int the server reports.
	 */
	public int addEntityAttr(dkAttrDef attr)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.addEntityAttr(attr);
	}


	/**
	 * Entity and sub-entity lookups take the parent name first and the attribute or group name
	 * second.
	 */
	public dkAttrDef retrieveEntityAttr(String entName, String attrName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.retrieveEntityAttr(entName, attrName);
	}


	public dkAttrDef retrieveSubEntityAttr(String subEntName, String attrName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.retrieveSubEntityAttr(subEntName, attrName);
	}


	public dkAttrGroupDef retrieveSubEntityAttrGroup(String subEntName, String attrGroupName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.retrieveSubEntityAttrGroup(subEntName, attrGroupName);
	}


	public int addEntityAttr(DKAttrDefICM attr)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.addEntityAttr(attr);
	}


	public dkCollection listEntityAttrGroup(String entName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listEntityAttrGroup(entName);
	}


	public String[] listEntityAttrGroupNames(String entName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listEntityAttrGroupNames(entName);
	}


	/**
	 * Sub-entities are listed by the parent entity's numeric id, not by name.
	 */
	public dkCollection listSubEntities(int entId)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listSubEntities(entId);
	}


	public String[] listSubEntityNames(int entId)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listSubEntityNames(entId);
	}


	public dkAttrGroupDef retrieveEntityAttrGroup(String entName, String attrGroupName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.retrieveEntityAttrGroup(entName, attrGroupName);
	}


	public dkEntityDef retrieveSubEntity(int entId, String subEntName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.retrieveSubEntity(entId, subEntName);
	}


	/**
	 * Item type view lookups by name or id are passed straight to the server.
	 */
	public DKItemTypeViewDefICM getItemTypeView(String name)
  throws DKException,Exception
	{

		return _dsDef.getItemTypeView(name);
	}


	public DKItemTypeViewDefICM getItemTypeView(int viewId)
	throws DKException,Exception
	{

		return _dsDef.getItemTypeView(viewId);
	}

	public String getItemTypeViewNameById(int viewId)
	throws DKException,Exception
	{

		return null;
	}


	/**
	 * Component type definitions get the local connection attached before return, as entities do;
	 * a null from the server would fail at setDatastore.
	 */
	public dkEntityDef getComponentType(String cmTypeName)
	throws DKException,RemoteException, Exception
	{
		dkEntityDef cmDef = null;
		cmDef = _dsDef.getComponentType(cmTypeName);
		cmDef.setDatastore(_ds);
		return cmDef;
	}


	public dkEntityDef getComponentType(int cmTypeId)
	throws DKException,RemoteException, Exception
	{
		dkEntityDef cmDef = null;
		cmDef = _dsDef.getComponentType(cmTypeId);
		cmDef.setDatastore(_ds);
		return cmDef;
	}


	/**
	 * Each element of the component type list is cast to dkEntityDef and attached to the local
	 * connection in place.
	 */
	public dkCollection listComponentTypes()
	throws DKException,RemoteException, Exception
	{
		dkCollection coll = null;
		coll = _dsDef.listComponentTypes();
		dkIterator iter = coll.createIterator();
		dkEntityDef cmDef = null;
		while(iter.more())
		{
			cmDef = (dkEntityDef) iter.next();
			cmDef.setDatastore(_ds);
		}
		return coll;
	}


	public String[] listComponentTypeNames()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listComponentTypeNames();
	}

	/**
	 * The datastore id passed here is the caller's argument, not the one this proxy was created
	 * with.
	 */
	public String[] listComponentTypeNames(int dsId)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listComponentTypeNames(dsId);
	}


	/**
	 * Adding an XDO classification returns the int reported by the server; delete and update
	 * return nothing.
	 */
	public int addXdoClassification(DKXDOClassificationDefICM xdoClassification)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.addXdoClassification(xdoClassification);
	}


	public void delXdoClassification(DKXDOClassificationDefICM xdoClassification)
	throws DKException,RemoteException, Exception
	{
		_dsDef.delXdoClassification(xdoClassification);
	}


	public void updateXdoClassification(DKXDOClassificationDefICM xdoClassification)
	throws DKException,RemoteException, Exception
	{
		_dsDef.updateXdoClassification(xdoClassification);
	}


	/**
	 * Listed classifications are attached to the local connection, while getXdoClassification
	 * below returns them without that step.
	 */
	public dkCollection listXdoClassifications()
	throws DKException,RemoteException, Exception
	{
		dkCollection xdoClassifications = _dsDef.listXdoClassifications();
		dkIterator iter = xdoClassifications.createIterator();
		DKXDOClassificationDefICM x = null;
		while (iter.more())
		{
			 x = (DKXDOClassificationDefICM)iter.next();
			 x.setDatastore(_ds);
		}
		return xdoClassifications;
	}


	public String[] listXdoClassificationNames()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listXdoClassificationNames();
	}


	public DKXDOClassificationDefICM getXdoClassification(String classificationName)
	throws DKException,RemoteException, Exception

	{
		return _dsDef.getXdoClassification(classificationName);
	}


	public DKXDOClassificationDefICM getXdoClassification(int classificationId)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.getXdoClassification(classificationId);
	}


	/**
	 * Component type index add and delete take the full index definition.
	 */
	public void addComponentTypeIndex(DKComponentTypeIndexDefICM indexDefICM)
	throws DKException,RemoteException, Exception
	{
		_dsDef.addComponentTypeIndex(indexDefICM);
	}


	public void delComponentTypeIndex(DKComponentTypeIndexDefICM indexDefICM)
	throws DKException,RemoteException, Exception
	{
		_dsDef.delComponentTypeIndex(indexDefICM);
	}


	public dkCollection listComponentTypeIndexes(String cmTypeName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listComponentTypeIndexes(cmTypeName);
	}


	public dkCollection listComponentTypeIndexes()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listComponentTypeIndexes();
	}


	public String[] listComponentTypeIndexNames()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listComponentTypeIndexNames();
	}


	public String[] listComponentTypeIndexNames(String cmTypeName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listComponentTypeIndexNames(cmTypeName);
	}


	/**
	 * The two-argument form scopes the index name to one component type; the one-argument form
	 * looks it up by index name alone.
	 */
	public DKComponentTypeIndexDefICM getComponentTypeIndex(String indexname, String cmTypeName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.getComponentTypeIndex(indexname, cmTypeName);
	}


	public DKComponentTypeIndexDefICM getComponentTypeIndex(String indexname)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.getComponentTypeIndex(indexname);
	}


	/**
	 * Attribute views can be listed by entity name or by view id; the overloads go to different
	 * remote lookups.
	 */
	public dkCollection listEntityAttrViews(String entName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listEntityAttrViews(entName);
	}

	public dkCollection listEntityAttrViews(int viewId)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listEntityAttrViews(viewId);
	}


	public String[] listEntityAttrViewNames(String viewName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listEntityAttrViewNames(viewName);
	}


	public dkAttrDef retrieveEntityAttrView(String entName, String attrName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.retrieveEntityAttrView(entName, attrName);
	}


	public dkCollection listEntityAttrGroupViews(String entName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listEntityAttrGroupViews(entName);
	}


	public String[] listEntityAttrGroupViewNames(String entName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listEntityAttrGroupViewNames(entName);
	}


	public dkAttrGroupDef retrieveEntityAttrGroupView(String entName, String attrGroupName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.retrieveEntityAttrGroupView(entName, attrGroupName);
	}


	/**
	 * Item type views are added, deleted and updated as dkEntityDef objects and forwarded
	 * unchanged.
	 */
	public void addItemTypeView(dkEntityDef viewDef)
	throws DKException,RemoteException, Exception
	{
		_dsDef.addItemTypeView(viewDef);
	}


	public void delItemTypeView(dkEntityDef viewDef)
	throws DKException,RemoteException, Exception
	{
		_dsDef.delItemTypeView(viewDef);
	}


	public void updateItemTypeView(dkEntityDef viewDef)
	throws DKException,RemoteException, Exception
	{
		_dsDef.updateItemTypeView(viewDef);
	}


	/**
	 * Sub-entity views are keyed by view id, and single ones by view id plus sub-entity name.
	 */
	public dkCollection listSubEntityViews(int viewId)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listSubEntityViews(viewId);
	}


	public dkEntityDef retrieveSubEntityView(int viewId, String subEntityName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.retrieveSubEntityView(viewId, subEntityName);
	}


	public dkCollection listItemTypeViews(int itemTypeId)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listItemTypeViews(itemTypeId);
	}


	public String[] listItemTypeViewNames(int itemTypeId)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listItemTypeViewNames(itemTypeId);
	}


	/**
	 * Component type views are fetched by view name or by component type id.
	 */
	public dkEntityDef getComponentTypeView(String componentTypeView)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.getComponentTypeView(componentTypeView);
	}


	public dkEntityDef getComponentTypeView(int componentTypeId)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.getComponentTypeView(componentTypeId);
	}


	public dkCollection listComponentTypeViews()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listComponentTypeViews();
	}


	public dkCollection listItemTypeViews()
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listItemTypeViews();
	}


	/**
	 * The active view for a component or item type is looked up by that type's name.
	 */
	public DKComponentTypeViewDefICM getActiveComponentTypeView(String componentTypeName)
	throws DKException,Exception
	{
		return _dsDef.getActiveComponentTypeView(componentTypeName);
	}

	public DKItemTypeViewDefICM getActiveItemTypeView(String itemTypeName)
	throws DKException,Exception
	{
		return _dsDef.getActiveItemTypeView(itemTypeName);
	}


	/**
	 * makeViewActive handles one item type view; makeViewsActive passes a whole collection in one
	 * remote call.
	 */
	public void makeViewActive(DKItemTypeViewDefICM itemTypeView)
	throws DKException,Exception
	{
		_dsDef.makeViewActive(itemTypeView);
	}


	public void makeViewsActive(dkCollection itemTypes)
	throws DKException,Exception
	{
		_dsDef.makeViewsActive(itemTypes);
	}


	public dkCollection listActiveComponentTypeViews()
	throws DKException,Exception
	{
		return _dsDef.listActiveComponentTypeViews();
	}


	public dkCollection listActiveItemTypeViews()
	throws DKException,Exception
	{
		return _dsDef.listActiveItemTypeViews();
	}


	/**
	 * The component type listings below are all keyed by component type name and returned
	 * unchanged.
	 */
	public dkCollection listForeignKeys(String cmTypeName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listForeignKeys(cmTypeName);
	}


	public dkCollection listComponentTypeAttrs(String cmTypeName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listComponentTypeAttrs(cmTypeName);
	}


	public dkCollection listComponentTypeAttrsInGroup(String cmTypeName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listComponentTypeAttrsInGroup(cmTypeName);
	}


	public dkCollection listComponentTypeAttrGroups(String cmTypeName)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listComponentTypeAttrGroups(cmTypeName);
	}


	/**
	 * Auto-link definitions are added, updated and deleted through three named remote methods.
	 */
	public void addAutoLink(DKAutoLinkDefICM defICM)
	throws DKException,RemoteException, Exception
	{
		_dsDef.addAutoLink(defICM);
	}


	public void updateAutoLink(DKAutoLinkDefICM defICM)
	throws DKException,RemoteException, Exception
	{
		_dsDef.updateAutoLink(defICM);
	}


	public void deleteAutoLink(DKAutoLinkDefICM defICM)
	throws DKException,RemoteException, Exception
	{
		_dsDef.deleteAutoLink(defICM);
	}


	/**
	 * Writing an event is one remote call; the listings below filter by object id and keyword or
	 * by keyword alone.
	 */
	public void writeEvent(DKEventDefICM event)
	throws DKException,RemoteException, Exception
	{
		_dsDef.writeEvent(event);
	}


	public dkCollection listEvents(String objectId, short keyword)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listEvents(objectId, keyword);
	}


	public dkCollection listEvents(short keyword)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.listEvents(keyword);
	}


	/**
	 * Returns a collection even though it retrieves by a single keyword id.
	 */
	public dkCollection retrieveEvent(int keywordId, short keyword)
	throws DKException,RemoteException, Exception
	{
		return _dsDef.retrieveEvent(keywordId, keyword);
	}

	/**
	 * Item type relations have single and collection overloads for add, delete and update; the
	 * argument's static type picks the remote variant.
	 */
	public void addItemTypeRelation(dkCollection relList)
	throws DKException,Exception
	{
		_dsDef.addItemTypeRelation(relList);
	}


	public void addItemTypeRelation(DKItemTypeRelationDefICM relation)
	throws DKException,Exception
	{
		_dsDef.addItemTypeRelation(relation);
	}


	public void delItemTypeRelation(DKItemTypeRelationDefICM relation)
	throws DKException,Exception
	{
		_dsDef.delItemTypeRelation(relation);
	}


	public void delItemTypeRelation(dkCollection relList)
	throws DKException,Exception
	{
		_dsDef.delItemTypeRelation(relList);
	}


	public void updateItemTypeRelation(DKItemTypeRelationDefICM relation)
	throws DKException,Exception
	{
		_dsDef.updateItemTypeRelation(relation);
	}


	public void updateItemTypeRelation(dkCollection relations)
	throws DKException,Exception
	{
		_dsDef.updateItemTypeRelation(relations);
	}


	public dkCollection listItemTypeRelations()
	throws DKException,Exception
	{
		return _dsDef.listItemTypeRelations();
	}

	/**
	 * The one-argument form returns a collection for an id, while the two-argument form returns
	 * one relation for a root id and relation id.
	 */
	public dkCollection retrieveItemTypeRelation(int id)
	throws DKException,Exception
	{
		return _dsDef.retrieveItemTypeRelation(id);
	}

	public DKItemTypeRelationDefICM retrieveItemTypeRelation(int rootID, int relId)
	throws DKException,Exception
	{
		return _dsDef.retrieveItemTypeRelation(rootID, relId);
	}

	/**
	 * The component type is named by its numeric id.
	 */
	public void rebuildComponentType(int CTTId)
	throws DKException,RemoteException, Exception
	{
		_dsDef.rebuildComponentType(CTTId);
	}


	public short getAccessModuleStatus(int AMId, int ACLId)
	throws DKException,RemoteException, Exception
	{
		// not implemented yet
		return 0;
	}

	/**
	 * Declares only RemoteException, so callers need not handle DKException here.
	 */
	public void clearCache()
	throws RemoteException
	{
		_dsDef.clearCache();
	}


	/**
	 * Dropping the three references lets the remote stubs and the connection be collected;
	 * super.finalize runs last so the parent's cleanup still happens.
	 */
	protected void finalize()
	throws Throwable
	{
		// Release references, then finalize parent object
		_ds = null;
		_dsDef = null;
		_main = null;
		super.finalize();
	}

  public String retrieveDesc(short type, int id, String language)
    throws DKException, RemoteException, Exception
  {
      String desc = "";

      // The server's description is returned directly for the given type, id and language.
      return _dsDef.retrieveDesc(type, id, language);
  }

  public String[] listITWithALEnabled()
    throws DKException, RemoteException, Exception
  {
      String[] itNames = null;

      // The server's array is returned as is; a null from the server is passed on as null.
      itNames = _dsDef.listITWithALEnabled();

      return itNames;
  }

	/**
	 * The NLS language methods below each make one remote call with the given language name and
	 * description.
	 */
	public void addNLSLanguage(String languageName, String languageDesc) throws DKException, RemoteException, Exception
	{
		_dsDef.addNLSLanguage(languageName, languageDesc);
	} 
  
  public void addNLSLanguage(String languageName, String languageDesc, String countryDesc) throws DKException, RemoteException, Exception
	{		
		_dsDef.addNLSLanguage(languageName, languageDesc);
	} 
  
	public void updateNLSLanguage(String languageName, String languageDesc) throws DKException, RemoteException, Exception
	{
		_dsDef.updateNLSLanguage(languageName, languageDesc);
	} 
  
	public void deleteNLSLanguage(String languageName) throws DKException, RemoteException, Exception
	{
		_dsDef.deleteNLSLanguage(languageName);
	} 

	public String retrieveNLSLanguage(String languageName) throws DKException, RemoteException, Exception
	{
		return _dsDef.retrieveNLSLanguage(languageName);
	} 

	public dkCollection listNLSLanguages() throws DKException, RemoteException, Exception
	{
		return _dsDef.listNLSLanguages();
	} 
  
	/**
	 * Reads the default language code from the server on each call.
	 */
	public String getDefaultLanguageCode() throws DKException, RemoteException, Exception
	{
		return _dsDef.getDefaultLanguageCode();
	} 
	

		/**
		 * Stub for the server-side extension; set once by the constructor, read by each delegating
		 * method, and cleared in finalize.
		 */
		private PRemoteDatastoreDefICM _dsDef;
		/**
		 * The local connection that returned definitions are attached to with setDatastore.
		 */
		private dkDatastore _ds;
		/**
		 * The main remote service found by the lookup, which created the extension held in _dsDef.
		 */
		private dkRemoteMain _main;

	    /**
	     * Action codes passed to listNLSKeyword: retrieveID sends this one and retrieveName sends
	     * the next.
	     */
	    private final static short RETRIEVE_ID_BY_NAME = 5;
		private final static short RETRIEVE_NAME_BY_ID  = 6;

private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\n"+
                                       "Example Content Manager Enterprise Edition V8  (program number 0000-A00)\n"+
                                       "(C) Copyright Example Vendor Corp. All Rights Reserved.\n"+
                                       "US Government Users Restricted Rights - Use, duplication or\n" +
                                       "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
}

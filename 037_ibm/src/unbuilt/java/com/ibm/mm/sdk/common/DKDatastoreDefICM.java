package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * ICM definition API. Most methods check their arguments and pass the work to the extension in
 * _aDefExtICM. This class itself enforces the ID rules that protect system definitions (IDs below
 * 1000) and keeps the component type index cache. A DKException from the extension is rethrown
 * unchanged. Any other exception is logged and replaced by a DKException carrying a message code
 * specific to the method.
 */
public class DKDatastoreDefICM extends dkAbstractDatastoreDef implements
		Serializable {

	/**
	 * The extension is fetched only when datastoreType() equals "ICM". Any exception from the
	 * lookup is swallowed, which leaves _aDefExtICM null, and almost every method below delegates
	 * to it.
	 */
	public DKDatastoreDefICM(dkDatastore ds) {
		super(ds);

		// default for ICM
		try {
			if (ds.datastoreType().equals("ICM")) {
				_aDefExtICM = (PDatastoreDefExtICM) ds
						.getExtension("PDatastoreDefImpICM");
			}
		} catch (DKException dke) {
		} catch (Exception exc) {
		}

	}

	/**
	 * Same as createItemType: a new, unsaved item type definition.
	 */
	public dkEntityDef createEntity() throws DKException, Exception {
		return createItemType();
	} // createEntity

	/**
	 * Creates a new instance of an Item Type definition.
	 * 
	 * @return An Item Type definition that was successfully created through
	 *         this method. The Item Type definition is not added to the
	 *         datastore unless the <code>add</code> method is called and the
	 *         method succeeds.
	 * @exception DKUsageError
	 *                Thrown when the method is not used correctly (this
	 *                exception is not tied to a message).
	 */
	public dkEntityDef createItemType() throws DKException, Exception {
		// The new definition is bound to this datastore but is not persisted until add succeeds.
		return new DKItemTypeDefICM(_ds);
	}

	/**
	 * Adds the definition of an Item Type to the datastore.
	 * 
	 * <p>
	 * On successful completion of the <code>add</code> method, the object
	 * parameter represents a persistent Item Type definition in the datastore
	 * and the <code>ds</code> field is a reference to the <code>dkDatastore</code>
	 * object that manages the object. The <code>ds</code> field was not
	 * specified by the user prior to adding the definition to the datastore. An
	 * Item Type definition added to the datastore is immediately available for
	 * use in the datastore.
	 * 
	 * @param item_type_def
	 *            The Item Type definition to add.
	 *            <p>
	 *            To successfully add the Item Type definition, you must set the
	 *            values of all required fields of the Item Type definition
	 *            prior to calling the <code>add</code> method.
	 *            <p>
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void add(dkEntityDef item_type_def) throws DKException, Exception {

		// Verification runs before dispatch, so a disconnected datastore, a null definition or an
		// unsupported kind fails before the extension is called.
		try {
			_verifyItemType(item_type_def);

			// Only the two kinds accepted by _verifyItemType get this far, so one of these
			// branches always runs.
			if (item_type_def instanceof DKItemTypeDefICM)
				_aDefExtICM
						.addItemType((DKItemTypeDefICM) item_type_def);
			else if (item_type_def instanceof DKItemTypeViewDefICM)
				_aDefExtICM
						.addItemTypeView((DKItemTypeViewDefICM) item_type_def);

		} catch (DKException dkExc) {
			// Rethrowing keeps the specific message code. Only exceptions that are not DKException
			// are logged and replaced by the general code 3887. The same pattern recurs in the
			// add, del and update methods below, each with its own code.
			throw dkExc;
		} catch (Exception exc) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(exc));
			throw new DKException(DKMessageICM.getMessage(3887), 3887);
		}

	}

	/**
	 * Deletes the definition of an Item Type from the datastore.
	 * 
	 * <p>
	 * When <code>del</code> successfully completes, the object parameter no
	 * longer represents a persistent Item Type definition, and the object is
	 * considered invalid. The <code>dkDataDef</code> interface has a
	 * <code>getState</code> method that returns <code>DK_OBSOLETE</code> for
	 * an Item Type definition that is deleted in this manner, to indicate that
	 * the definition was deleted from the datastore. After an Item Type
	 * definition is deleted, the Item Type definition is no longer accessible
	 * and cannot be used to create or to manage documents.
	 * 
	 * <p>
	 * <code>del</code> is allowed to fail if any items that were created as a
	 * result of inserting documents using this definition are still present.
	 * 
	 * <p>
	 * Note: It is recommended that the ICMDestroyItem stored procedure be used
	 * to destroy document items before their item type definition is deleted.
	 * 
	 * @param item_type_def
	 *            The Item Type definition to delete.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void del(dkEntityDef item_type_def) throws DKException, Exception {
		// Each branch reads the ID through its kind-specific getter and then applies the ID rule.
		// A definition of any other kind matches no branch, and the method returns without
		// deleting anything and without raising an error.
		int item_type_id = 0;
		try {
			if (item_type_def instanceof DKItemTypeDefICM) {

				DKItemTypeDefICM item_type = (DKItemTypeDefICM) item_type_def;
				// ID rule for deletes: IDs of 1000 or more are allowed, and so is exactly -1.
				// Everything else is treated as system-defined and refused with 3890. For example,
				// 1000 and -1 pass, while 999 and 0 are refused.
				item_type_id = item_type.getIntId();
				// disallow deleting system item types
				if (!(item_type_id >= 1000 || item_type_id == -1))
					throw new DKException(DKMessageICM.getMessage(3890)+" Item Type ID is "+item_type_id, 3890);
				// refuse while this item type is the target of an item type relation
				if (item_type.getClassification() == 3) {
					// Only item types with classification 3 are checked against relations. Every
					// relation in the datastore is scanned, and the first one whose target is this
					// item type aborts the delete with 3888. The message names the source item
					// type.
					dkCollection relations = listItemTypeRelations();
					if (relations != null)
					for (dkIterator dkIter = relations
							.createIterator(); dkIter.more();) {
						DKItemTypeRelationDefICM rtd = (DKItemTypeRelationDefICM) (dkIter
								.next());
						int tid = rtd.getTargetItemTypeID();
						int sid = rtd.getSourceItemTypeID();

						if (tid == item_type_id) {
							throw new DKException(
									DKMessageICM.getMessage(3888)
											+ " Doc Item Type ID is " + sid
											+ " Target item type id = "
											+ tid, 3888);
						}
					}

				}

				// Reached only after the ID rule and the relation check have both passed.
				_aDefExtICM.del(item_type_def);
			} else if (item_type_def instanceof DKItemTypeViewDefICM) {

				item_type_id = ((DKItemTypeViewDefICM) item_type_def)
						.getItemTypeViewId();

				if (!(item_type_id >= 1000 || item_type_id == -1))
					throw new DKException(DKMessageICM.getMessage(3890)+" Item Type View ID is "+item_type_id, 3890);
				_aDefExtICM.delItemTypeView(item_type_def);

			} else if (item_type_def instanceof DKComponentTypeViewDefICM) {

				DKComponentTypeViewDefICM dkc = (DKComponentTypeViewDefICM) item_type_def;
				// A view whose view ID equals its component type ID is the base view and is
				// refused with 4163, before the ID rule is applied.
				if (dkc.getComponentTypeId() == dkc.getComponentViewId()) {
					throw new DKException(DKMessageICM.getMessage(4163) +" Base Component Type View ID "+dkc.getComponentViewId(),4163);
				}
				item_type_id = ((DKComponentTypeViewDefICM) item_type_def)
						.getComponentViewId();

				if (!(item_type_id >= 1000 || item_type_id == -1))
					throw new DKException(DKMessageICM.getMessage(3890)+" Component Type View ID "+item_type_id, 3890);
				_aDefExtICM.delSubEntity((DKComponentTypeDefICM) item_type_def);

			} else if (item_type_def instanceof DKComponentTypeDefICM) {

				// Component types follow the same 1000-or-minus-one rule as item types.
				item_type_id = ((DKComponentTypeDefICM) item_type_def).getComponentTypeId();

				if (!(item_type_id >= 1000 || item_type_id == -1))
					throw new DKException(DKMessageICM.getMessage(3890)+" Component Type ID "+item_type_id, 3890);
				_aDefExtICM.delSubEntity((DKComponentTypeDefICM) item_type_def);

			}
		} catch (DKException dkExc) {
			throw dkExc;
		} catch (Exception exc) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(exc));
			throw new DKException(DKMessageICM.getMessage(3888), 3888);
		}

	}

	/**
	 * Updates a persistent Item Type definition in the datastore when the
	 * <code>ds</code> field of object represents an actual datastore.
	 * 
	 * <p>
	 * <code>update</code> fails if object is an Item Type definition, and
	 * object is secondarily mapped to an active Item Type view.
	 * 
	 * @param entity_def
	 *            The Item Type definition to update.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void update(dkEntityDef entity_def) throws DKException, Exception {
		// For kinds other than the three listed, entity_id stays 0, which then fails the range
		// check with 3891.
		int entity_id = 0;
		if (entity_def instanceof DKItemTypeDefICM)
			entity_id = ((DKItemTypeDefICM) entity_def).getIntId();
		else if (entity_def instanceof DKItemTypeViewDefICM)
			entity_id = ((DKItemTypeViewDefICM) entity_def).getItemTypeViewId();
		else if (entity_def instanceof DKComponentTypeDefICM)
			entity_id = ((DKComponentTypeDefICM) entity_def).getComponentTypeId();
		
		try {
			// -1 is tested first, so a definition with no ID reports DKNotExistException 3897
			// rather than the range error.
			if (entity_id == -1)
				throw new DKNotExistException(DKMessageICM.getMessage(3897),
						3897);
			// Update accepts IDs of 1000 or more, or from 200 to 304 inclusive. For example, 250
			// and 304 pass, while 199, 305 and 999 are refused with 3891. Delete does not allow
			// this lower band.
			if (!(entity_id >= 1000 || ((entity_id >= 200) && (entity_id <= 304)) ))
				throw new DKException(DKMessageICM.getMessage(3891), 3891);

			if (entity_def instanceof DKItemTypeDefICM)
				_aDefExtICM.update(entity_def);
			else if (entity_def instanceof DKItemTypeViewDefICM)
				_aDefExtICM.updateItemTypeView(entity_def);
			else if (entity_def instanceof DKComponentTypeDefICM)
				_aDefExtICM.update(entity_def);

		} catch (DKException dkExc) {
			throw dkExc;
		} catch (Exception exc) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(exc));
			throw new DKException(DKMessageICM.getMessage(3889), 3889);
		}

	}

	/**
	 * Null or empty names are refused with 303. A name that is not found returns null rather than
	 * throwing.
	 */
	public dkEntityDef retrieveEntity(String name) throws DKException,
			Exception {
		if (name == null || name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Entity Name = " + name, 303);
		else {

			dkEntityDef def = _aDefExtICM.getEntity(name);

			if (def == null)
				return null;

			return def;
		} // end else

	}

	public dkEntityDef retrieveEntity(int id) throws DKException, Exception {

		// IDs of zero or less are refused, so the -1 placeholder ID cannot be looked up.
		if (id <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Entity Identifier = " + id, 303);
		} else {

			dkEntityDef def = _aDefExtICM.getEntity(id);

			if (def == null)
				return null;

			return def;
		} // end else

	}

	/**
	 * Returns a collection of all defined entity definitions, depending on the
	 * specified classification of the entities (item types, item type views,
	 * component types or component type views).
	 * 
	 * @param classification
	 *            The classification of the entity defintions
	 * @return A collection containing defined entities for the specified entity
	 *         type; otherwise <code>null</code> if no entities are defined.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkCollection listEntities(int classification) throws DKException,
			Exception {
		// A null or empty result from the extension is returned unchanged before the
		// classification is looked at. Callers can therefore get null for any classification.
		dkCollection itypes = _aDefExtICM.listEntities();
		dkCollection itypes_return = null;
		Object type = null;

		if ((itypes == null) || (itypes.cardinality() == 0))
			return itypes;

		dkIterator iter = itypes.createIterator();
		// Switch case order has no effect here. The default branch sits before
		// DK_ICM_SYSTEM_ITEM_TYPES, but it only receives values with no case of their own:
		// DK_ICM_USER_ITEM_TYPES and any unknown number.
		switch (classification) {
		case DK_ICM_ALL_ITEM_TYPES:

			return itypes;

		// Parts item types have IDs from 300 to 304 inclusive. 300 and 304 are included; 299 and
		// 305 are not.
		case DK_ICM_PARTS_ITEM_TYPES:

			itypes_return = new DKSequentialCollection();

			for (; iter.more(); type = null) {
				type = iter.next();
				dkEntityDef def = (dkEntityDef) type;
				if (     (def.getId() >= DK_ICM_PARTS_ITEM_TYPES_START) && 
				         (def.getId() <= DK_ICM_PARTS_ITEM_TYPES_END)     )					
					itypes_return.addElement(def);
			}
			break;

		// User item types have IDs of 1000 or more. An unknown classification is filtered the same
		// way.
		default:

			itypes_return = new DKSequentialCollection();

			for (int i = 0; iter.more(); type = null, i++) {

				type = iter.next();
				dkEntityDef def = (dkEntityDef) type;
				if (def.getId() >= 1000)
					itypes_return.addElement(def);
			}
			break;

		// System means any ID below 1000, which includes the parts range 300 to 304. A parts item
		// type therefore appears in both the system and the parts lists.
		case DK_ICM_SYSTEM_ITEM_TYPES:

			itypes_return = new DKSequentialCollection();

			for (int i = 0; iter.more(); type = null, i++) {

				type = iter.next();
				dkEntityDef def = (dkEntityDef) type;
				if (def.getId() < 1000)
					itypes_return.addElement(def);
			}
			break;
		}

		return itypes_return;

	}

	/**
	 * The no-argument form lists user item types only.
	 */
	public dkCollection listEntities() throws DKException, Exception {
		return listEntities(DK_ICM_USER_ITEM_TYPES);
	}

	/**
	 * The options go straight to the extension; no ID filtering is applied here.
	 */
	public dkCollection listEntities(DKNVPair[] options) throws DKException,
			Exception {

		return _aDefExtICM.listEntities(options);
	}

	/**
	 * Obtain the Entity names return based on the entity classification
	 * information.
	 * 
	 * @param: classification
	 *           which type of entity names is requested
	 * @return: a String array of entity names.
	 */
	public String[] listEntityNames(int classification) throws DKException,
			Exception {

		// The filtering for names is done by the extension, not by the ID ranges used in
		// listEntities(int).
		return _aDefExtICM.listEntityNames(classification);

	}

	/**
	 * Obtain the user Entity names registered in the datastore.
	 * 
	 * @return: a String array of entity names.
	 */
	public String[] listEntityNames() throws DKException, Exception {

		return listEntityNames(DK_ICM_USER_ITEM_TYPES);

	}

	/*
	 * listDefinedPartTypeNames
	 */
	public String[] listDefinedPartTypeNames() throws DKException, Exception {

		return listEntityNames(DK_ICM_PARTS_ITEM_TYPES);

	}

	/**
	 * Obtain an ordered collection of the attributes associated with the entity
	 * definition.
	 * 
	 * @param: entity_name, a String value representing the entity def. The
	 *         entity definition has been created and added to the datstore;
	 *         otherwise, an exception will be thrown.
	 * @return: Ordered collection of attribute definitions associated with the
	 *          entity. The order is the same as the order in which the users
	 *          added the attributes to the entity. This method returns *all*
	 *          attributes associated with this entity definition.
	 */
	public dkCollection listEntityAttrs(String entity_name)
			throws DKException, Exception {
		if (entity_name == null || entity_name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + "Entity Name = " + entity_name, 303);
		else {

			return _aDefExtICM.listEntityAttrs(entity_name);

		}
	}

	/**
	 * Obtain an ordered array of the attribute names associated with the entity
	 * definition.
	 * 
	 * @param: entity_name, a String value representing the entity def. The
	 *         entity definition has been created and added to the datastore;
	 *         otherwise, an exception will be thrown.
	 * @return: a String base array of the ordered attribute names associated
	 *          with the entity definition. The order is the same as the order
	 *          in which the users added the attributes to the entity.
	 * 
	 *          The length of the string array should be equal to the cardinality
	 *          of the 'attribute-def' array.
	 */
	public String[] listEntityAttrNames(String entity_name)
			throws DKException, Exception {
		if (entity_name == null || entity_name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + "Entity Name = " + entity_name, 303);
		else {

			return _aDefExtICM.listEntityAttrNames(entity_name);

		}
	}

	/**
	 * Obtain an unordered collection of dkAttrGroupDef objects associated with
	 * the entity definition.
	 * 
	 * 
	 * @param: entity_name, a String value representing the entity def. The
	 *         entity definition has been created and added to the datastore;
	 *         otherwise, an exception will be thrown.
	 * @return: a collection of all the attribute groups associated with the
	 *          entity. The order of the dkAttrGroupDef is not significant and
	 *          the collection may be used as a set.
	 */
	public dkCollection listEntityAttrGroup(String entity_name)
			throws DKException, Exception {
		if (entity_name == null || entity_name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + "Entity Name = " + entity_name, 303);
		else {

			return _aDefExtICM.listEntityAttrGroup(entity_name);

		}
	}

	/**
	 * Obtain an unordered array of the attribute group names associated with
	 * the entity definition.
	 * 
	 * @param: entity_name, a String value representing the entity def. The
	 *         entity definition has been created and added to the datastore;
	 *         otherwise, an exception will be thrown .
	 * @return: a String base array of the attribute group names associated with
	 *          the entity definition.
	 * 
	 *          The length of the string base array should be equal to the
	 *          cardinality of the 'attribute-group-def' array
	 */
	public String[] listEntityAttrGroupNames(String entity_name)
			throws DKException, Exception {
		if (entity_name == null || entity_name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + "Entity Name = " + entity_name, 303);
		else {

			return _aDefExtICM.listEntityAttrGroupNames(entity_name);

		}
	}

	/**
	 * Created on first call and reused afterwards.
	 */
	public dkDatastoreAdmin datastoreAdmin() throws DKException, Exception {

		if (_dsAdmin == null)
			_dsAdmin = new DKDatastoreAdminICM(_ds);

		return _dsAdmin;
	}

	/*
	 * Specific methods of DKDatastoreDefICM
	 */

	/**
	 * Retrieves the definition of a specific item type view. If <code>name</code>
	 * is not found in the datastore, a <code>null</code> value is returned.
	 * 
	 * @param name
	 *            The item type view name.
	 * 
	 * @return The item type view definition that was retrieved. <code>null</code>
	 *         if not found.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public DKItemTypeViewDefICM retrieveItemTypeView(String name)
			throws DKException, Exception {
		if (name == null || name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + "item Type View Name = " + name, 303);
		else {

			DKItemTypeViewDefICM def = _aDefExtICM.getItemTypeView(name);
			if (def == null)
				return null;

			return def;
		} // end else

	}

	/**
	 * Retrieves the definition of a specific item type view. If <code>id</code>
	 * is not found in the datastore, a <code>null</code> value is returned.
	 * 
	 * @param id
	 *            The identifier of the item type view to retrieve.
	 * 
	 * @return The item type view definition that was retrieved. <code>null</code>
	 *         if not found.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public DKItemTypeViewDefICM retrieveItemTypeView(int id)
			throws DKException, Exception {

		// As with entities, IDs of zero or less are refused with 303 and a missing view returns
		// null.
		if (id <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + "Item Type ID = " + id, 303);
		} else {

			DKItemTypeViewDefICM def = _aDefExtICM.getItemTypeView(id);

			if (def == null)
				return null;

			return def;
		} // end else

	}

	/**
	 * Retrieves the definition of a specified component type view. If the
	 * specified component type view is not found in the datastore, a
	 * <code>null</code> value is returned.
	 * 
	 * @param name
	 *            The specified component type view name to retrieve.
	 * @return The component type view definition, if found; otherwise,
	 *         <code>null</code>.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkEntityDef retrieveComponentTypeView(String name)
			throws DKException, Exception {
		if (name == null || name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + "Component Type View Name = " + name, 303);
		else {

			dkEntityDef def = _aDefExtICM.getComponentTypeView(name);
			if (def == null)
				return null;

			return def;
		} // end else

	}

	/**
	 * Retrieves the definition of a specific component type view. If the
	 * component type view is not found in the datastore, a <code>null</code>
	 * value is returned.
	 * 
	 * @param id
	 *            The identifier of the component type view definition to
	 *            retrieve.
	 * @return The component type view definition, if found; otherwise,
	 *         <code>null</code>.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkEntityDef retrieveComponentTypeView(int id) throws DKException,
			Exception {

		if (id <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + "Component Type View Identifier = " + id, 303);
		} else {

			dkEntityDef def = _aDefExtICM.getComponentTypeView(id);

			if (def == null)
				return null;

			return def;
		} // end else

	}

	/**
	 * Gets a collection of all defined component type views for the datastore.
	 * 
	 * @return A collection containing defined component type views; otherwise,
	 *         <code>null</code> if component type views are not defined.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkCollection listComponentTypeViews() throws DKException, Exception {
		return _aDefExtICM.listComponentTypeViews();
	}

	/**
	 * Gets a collection of all defined item type views for the datastore.
	 * 
	 * @return A collection containing defined item type views; otherwise,
	 *         <code>null</code> if item type views are not defined.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkCollection listItemTypeViews() throws DKException, Exception {
		return _aDefExtICM.listItemTypeViews();
	}

	/**
	 * Retrieves a list of all defined component type view names for the
	 * datastore.
	 * 
	 * @return A String base array containing component type view names;
	 *         otherwise, an empty array if component type views do not exist.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public String[] listComponentTypeViewNames() throws DKException, Exception {
		int i = 0;

		// The array is sized from cardinality() and filled in iterator order. Every element must
		// be a DKComponentTypeViewDefICM, or the cast fails.
		dkCollection col = listComponentTypeViews();
		if (col == null)
			return new String[0];
		String[] names = new String[col.cardinality()];
		dkIterator iter = col.createIterator();

		for (; iter.more(); i++)
			names[i] = ((DKComponentTypeViewDefICM) iter.next()).getName();

		return names;
	}

	/**
	 * Retrieves the definition of an active component type view from the
	 * datastore. You specify only the name of the component type. If a
	 * component type view is not identified as the current view, then an
	 * exception is thrown.
	 * 
	 * <p>
	 * <b>Note</b>: Only one active component type view definition can exist in
	 * the datastore for a single component type definition. In other words,
	 * there can be only one active component type view definition per
	 * component type per datastore.
	 * 
	 * @param compName
	 *            The component type name.
	 * @return The component type view definition, if found (there is only one);
	 *         otherwise, <code>null</code> if the specified component type
	 *         view does not exist.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public DKComponentTypeViewDefICM getActiveComponentTypeView(String compName)
			throws DKException, Exception {
		if (compName == null || compName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + "Component Type Name = " + compName, 303);
		else {

			return _aDefExtICM.getActiveComponentTypeView(compName);

		}
	}

	/**
	 * Retrieves the definition of an active item type view from the datastore.
	 * You specify only the name of the item type. If an item type view is not
	 * identified as the current view, then an exception is thrown.
	 * 
	 * <p>
	 * <b>Note</b>: Only one active item type definition can exist in the
	 * datastore for a single item type definition. In other words, there can be
	 * only one active item type definition per item type per datastore.
	 * 
	 * @param itemTypeName
	 *            The name of the item type that maps to the active item type
	 *            view.
	 * @return The item type view definition, if found (there is only one);
	 *         otherwise, <code>null</code> if the specified item type view
	 *         does not exist.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public DKItemTypeViewDefICM getActiveItemTypeView(String itemTypeName)
			throws DKException, Exception {
		if (itemTypeName == null || itemTypeName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ ": " + "Item Type Name = " + itemTypeName, 303);
		else {

			return _aDefExtICM.getActiveItemTypeView(itemTypeName);

		}
	}

	/**
	 * Activates and deactivates item type views.
	 * 
	 * <p>
	 * Make sure that there exist in the datastore only one active item type
	 * view per item type before invoking this method. For example, if there is
	 * currently an active item type view for Letters, then trying to make
	 * Letter2 an active view results in an error. You must deactivate the
	 * current active view before continuing.
	 * 
	 * @param itemTypeView
	 *            The item type view to make active.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void makeViewActive(DKItemTypeViewDefICM itemTypeView)
			throws DKException, Exception {

		// No argument checks are made here; the view goes straight to the extension.
		_aDefExtICM.makeViewActive(itemTypeView);

		return;
	}

	/**
	 * Activates and deactivates multiple item type views.
	 * 
	 * <p>
	 * Make sure that there exist in the datastore only one active item type
	 * view per item type before invoking this method. For example, if there is
	 * currently an active item type view for Letters, then trying to make
	 * Letter2 an active view results in an error. You must deactivate the
	 * current active view before continuing.
	 * 
	 * @param itemTypeViewList
	 *            List of item type views to make active.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void makeViewsActive(dkCollection itemTypeViewList)
			throws DKException, Exception {

		// The collection goes to the extension unchecked, so a null list is not caught here.
		_aDefExtICM.makeViewsActive(itemTypeViewList);

		return;
	}

	/**
	 * Gets a collection of the user-defined active component type views for
	 * the datastore.
	 * 
	 * @return A collection containing defined active component type views;
	 *         otherwise, <code>null</code> if component type views are not
	 *         defined.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkCollection listActiveComponentTypeViews() throws DKException,
			Exception {
		// 111 falls to the default branch, which keeps views with IDs of 1000 or more.
		return this
				.listActiveComponentTypeViews(111);
	}

	/**
	 * Gets a collection of the user-defined active item type views for the
	 * datastore.
	 * 
	 * @return A collection containing defined active item type views;
	 *         otherwise, <code>null</code> if item type views are not
	 *         defined.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkCollection listActiveItemTypeViews() throws DKException, Exception {
		// Kind 1 has no case of its own and falls to the default branch, which keeps views with
		// IDs of 1000 or more.
		return this
				.listActiveItemTypeViews(1);
	}
	
	
	/**
	 * List item Type characteristics
	 */
	private static final short LIST_ALL = 1;
	private static final short RETRIEVE_BY_NAME = 2;
	private static final short RETRIEVE_BY_ID = 3;
	private static final short LIST_NAMES=4;
	


	/**
	 * Gets a collection of all defined active item type views for the datastore.
	 * 
	 * @param item_type_kind:  the kind of relationship on item types to return.
	 * @return A collection containing defined active item type views;
	 *         otherwise, <code>null</code> if item type views are not
	 *         defined.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkCollection listActiveItemTypeViews(
			int item_type_kind) throws DKException, Exception {

		// Kinds: 2 returns all views, 3 keeps view IDs below 1000, and 4 keeps views with
		// classification 3. Any other value, including 1, keeps view IDs of 1000 or more. A null
		// or empty result is returned unchanged before any filtering.
		dkCollection itypes = _aDefExtICM.listActiveItemTypeViews();
		dkCollection itypes_return = null;
		Object type = null;

		if ((itypes == null) || (itypes.cardinality() == 0))
			return itypes;

		dkIterator iter = itypes.createIterator();
		switch (item_type_kind) {
		case 2:

			return itypes;

		case 3:

			itypes_return = new DKSequentialCollection();

			for (; iter.more(); type = null) {
				type = iter.next();
				DKItemTypeViewDefICM view = (DKItemTypeViewDefICM) type;
				if (   view.getItemTypeViewId() < 1000       )					
					itypes_return.addElement(view);
			}
			break;

		case 4:

			itypes_return = new DKSequentialCollection();

			for (; iter.more(); type = null) {
				type = iter.next();
				DKItemTypeViewDefICM view = (DKItemTypeViewDefICM) type;
				if (view.getClassification() == 3)
					itypes_return.addElement(view);
			}
			break;

		default:

			itypes_return = new DKSequentialCollection();

			for (int i = 0; iter.more(); type = null, i++) {

				type = iter.next();
				DKItemTypeViewDefICM view = (DKItemTypeViewDefICM) type;
				if (view.getItemTypeViewId() >= 1000)
					itypes_return.addElement(view);
			}
			break;

		}

		return itypes_return;
	}
	
	/**
	 * Gets a collection of all defined active component type views for the datastore.
	 * 
	 * @param type:  the kind of relationship on item types to return.
	 * @return A collection containing defined active item type views;
	 *         otherwise, <code>null</code> if item type views are not
	 *         defined.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkCollection listActiveComponentTypeViews(
			int comp_kind) throws DKException, Exception {

		// Kind 112 returns the extension's result unchanged, even null, and is checked before the
		// empty test. Kind 113 keeps view IDs below 1000. Any other value, including 111, keeps
		// IDs of 1000 or more.
		dkCollection comptypes = _aDefExtICM.listActiveComponentTypeViews();
		dkCollection comptypes_return = null;
		Object type = null;

		if (comp_kind == 112)
			return comptypes;

		if ((comptypes == null) || (comptypes.cardinality() == 0))
			return comptypes;

		dkIterator iter = comptypes.createIterator();
		switch (comp_kind) {

		case 113:

			comptypes_return = new DKSequentialCollection();

			for (; iter.more(); type = null) {
				type = iter.next();
				DKComponentTypeViewDefICM componentTypeView = (DKComponentTypeViewDefICM) type;

				if (   (componentTypeView.getComponentViewId() < 1000 )   )
					comptypes_return.addElement(componentTypeView);
			}
			break;

		default:

			comptypes_return = new DKSequentialCollection();

			for (int i = 0; iter.more(); type = null, i++) {

				type = iter.next();
				DKComponentTypeViewDefICM componentTypeView = (DKComponentTypeViewDefICM) type;
				if (componentTypeView.getComponentViewId() >= 1000)
					comptypes_return.addElement(componentTypeView);
			}
			break;

		}

		return comptypes_return;
	}

	/**
	 * Gets a collection of all defined component types for the datastore.
	 * 
	 * @param ct_kind:  get component types of this kind
	 * @return A collection containing defined component types;
	 *         otherwise, <code>null</code> if component types are not
	 *         defined.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkCollection listComponentTypes(
			int ct_kind) throws DKException, Exception {

		// As with views, 112 returns the extension's result untouched, even null. Every other kind
		// casts each element to DKComponentTypeDefICM.
		dkCollection comptypes = _aDefExtICM.listComponentTypes();
		dkCollection comptypes_return = null;
		Object type = null;

		if (ct_kind == 112)
			return comptypes;

		if ((comptypes == null) || (comptypes.cardinality() == 0))
			return comptypes;

		dkIterator iter = comptypes.createIterator();
		switch (ct_kind) {

		case 113:

			comptypes_return = new DKSequentialCollection();

            for (; iter.more(); type = null) {
                type = iter.next();
                dkEntityDef def = (dkEntityDef) type;
                short className = ((DKComponentTypeDefICM)def).getComponentTypeClass();
                int parentID = ((DKComponentTypeDefICM)def).getParentId();
                    
                // Kind 113 keeps every entry with an ID below 1000. Among IDs of 1000 or more, it
                // keeps only class 1 or 2 entries with a nonzero parent. For example, ID 500 is
                // kept; ID 1006, class 2, parent 1005 is kept; ID 1005, class 1, parent 0 is
                // skipped; ID 1007, class 0 is skipped.
                if ((def.getId() >= 1000) && (parentID == 0 || !(className == 1 || className == 2)))
                    continue;
                else
                    comptypes_return.addElement(def);
            }
			break;

		default:

			comptypes_return = new DKSequentialCollection();

            for (int i = 0; iter.more(); type = null, i++) {
                type = iter.next();
                dkEntityDef def = (dkEntityDef) type;
                short className = ((DKComponentTypeDefICM)def).getComponentTypeClass();
                int parentID = ((DKComponentTypeDefICM)def).getParentId();
                    
                // The default kind keeps only IDs of 1000 or more that are either class 0, or
                // class 1 or 2 with parent 0. For example, 1005 (class 1, parent 0) and 1007
                // (class 0) are kept, but 1006 (class 2, parent 1005) is not. A class 3 entry is
                // never kept by either branch.
                if ((def.getId() >= 1000) && (((className == 1 || className == 2) && parentID == 0) || (className == 0)))
                    comptypes_return.addElement(def);
            }
			break;

		}

		return comptypes_return;
	}
	

	/**
	 * Gets a collection of the user-defined component types for the datastore.
	 * 
	 * @return A collection containing defined component types; otherwise,
	 *         <code>null</code> if component types are not defined.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkCollection listComponentTypes() throws DKException, Exception {
		// 111 falls to the default branch of listComponentTypes(int).
		return listComponentTypes(111);

	}

	/*
	 * getComponentTypeNames
	 */
	/**
	 * Gets the names of the defined component type definitions of a specified
	 * kind for the datastore.
	 * 
	 * @param ct_dsType
	 *            The kind of component types.
	 * @return A String base array containing the defined component type names.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public String[] listComponentTypeNames(int ct_dsType)
			throws DKException, Exception {
		// The extension filters by ct_dsType; the ID rules above are not applied to names.
		return _aDefExtICM
				.listComponentTypeNames(ct_dsType);
	}

	/*
	 * listComponentTypeNames
	 */
	/**
	 * Gets the names of the user-defined component type definitions for the
	 * datastore.
	 * 
	 * @return A String base array containing the defined component type names.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public String[] listComponentTypeNames() throws DKException, Exception {
		// 111 is passed through to the extension as the kind.
		return listComponentTypeNames(111);

	}

	
	/*
	 * rebuildComponentType
	 */
	public void rebuildComponentType(String ctName) throws DKException,
			Exception {
		if (ctName == null || ctName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Component Type Name = " + ctName, 303);
		else {		
			int ctId;
			// The name is resolved to an ID with lookup kind 5. A result of zero or less means
			// nothing is rebuilt and no error is raised.
			ctId = _aDefExtICM.retrieveID((short) 5,
					ctName);
			if (ctId > 0)
				rebuildComponentType(ctId);
		} // end else
	} // rebuildComponentType

	/**
	 * Rebuilds the component type definition of a specified component type.
	 * 
	 * @param ctId
	 *            The identifier of the component type to rebuild.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void rebuildComponentType(int ctId)
			throws DKException, Exception {
		// No positive-ID check here, unlike the text index methods below; the ID goes to the
		// extension as given.
		_aDefExtICM.rebuildComponentType(ctId);

	} // rebuildComponentType

	/**
	 * Retrieves a component type definition for a specified component type
	 * identifier.
	 * 
	 * @param id
	 *            The identifier of the component type to retrieve.
	 * @return The component type definition that was retrieved. The value
	 *         <code>null</code> is returned if the component type identifier
	 *         is not found in the datastore.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public DKComponentTypeDefICM retrieveComponentType(int id)
			throws DKException, Exception {
		if (id <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Component Type Identifier = " + id, 303);
		} else {

			// The extension's result must be a DKComponentTypeDefICM. Null passes the cast and is
			// returned as not found.
			DKComponentTypeDefICM def = (DKComponentTypeDefICM) _aDefExtICM
					.getComponentType(id);
			if (def == null)
				return null;
			return def;
		} // end else

	}

	/**
	 * Retrieves a component type definition for a specified component type
	 * name.
	 * 
	 * @param name
	 *            The name of the component type to retrieve.
	 * @return The component type definition that was retrieved.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public DKComponentTypeDefICM retrieveComponentType(String name)
			throws DKException, Exception {
		if (name == null || name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Component Type Name = " + name, 303);
		else {

			DKComponentTypeDefICM ct = (DKComponentTypeDefICM) _aDefExtICM
					.getComponentType(name);

			return ct;
		}
	}

	/*
	 * getEntityIdByName
	 */
	/**
	 * Maps the name of an entity to its identifier.
	 * 
	 * @param name
	 *            The name to be mapped.
	 * @return The entity identifier, if found; otherwise, -1.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public int getEntityIdByName(String name) throws DKException, Exception {
		dkEntityDef entity = null;
		if (name == null || name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Entity Name = " + name, 303);
		else {

			entity = retrieveEntity(name);
			// Only item types and item type views map to an ID. An entity of any other kind found
			// by that name also gives -1.
			if (entity != null && entity instanceof DKItemTypeDefICM)
				return ((DKItemTypeDefICM) entity).getIntId();
			else if (entity != null && entity instanceof DKItemTypeViewDefICM)
				return ((DKItemTypeViewDefICM) entity).getItemTypeViewId();

			return -1;
		} // end else

	}

	/*
	 * getEntityNameById
	 */
	/**
	 * Maps the identifier of an entity to its name.
	 * 
	 * @param id
	 *            The identifier of the entity to be mapped.
	 * @return The entity name.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public String getEntityNameById(int id) throws DKException, Exception {
		dkEntityDef entity = null;
		if (id <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Entity Identifier = " + id, 303);
		} else {

			// An unknown ID gives null, not an exception.
			entity = retrieveEntity(id);
			if (entity != null)
				return entity.getName();

			return null;
		} // end else

	}

	/*
	 * getCompIdByName
	 */
	/**
	 * Maps a component type definition name to the component type definition
	 * identifier.
	 * 
	 * @param compName
	 *            A component type definition name.
	 * @return The component type definition identifier, if found; otherwise,
	 *         -1.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public int getCompIdByName(String compName) throws DKException, Exception {
		DKComponentTypeDefICM compType = null;
		if (compName == null || compName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Component Type Name = " + compName, 303);
		else {

			compType = (DKComponentTypeDefICM) retrieveComponentType(compName);
			if (compType != null)
				return compType.getComponentTypeId();

			return -1;
		} // end else

	}

	/*
	 * getCompNameById
	 */
	/**
	 * Maps a component type definition identifier to the component type
	 * definition name.
	 * 
	 * @param id
	 *            A component type identifier.
	 * @return The component type definition name, if found; otherwise,
	 *         <code>null</code>.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public String getCompNameById(int id) throws DKException, Exception {
		dkAbstractEntityDef entity = null;
		if (id <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Component Type Identifier = " + id, 303);
		} else {

			entity = retrieveComponentType(id);
			if (entity != null)
				return entity.getName();

			return null;
		} // end else

	}

	/*
	 * getAttrIdByName
	 */
	/**
	 * Maps the name of an attribute definition to its identifier.
	 * 
	 * @param name
	 *            The name of the attribute definition to be mapped.
	 * @return The identifier of the attribute, if found; otherwise, -1.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public int getAttrIdByName(String name) throws DKException, Exception {
		DKAttrDefICM attr = null;

		if (name == null || name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303) + " : "
					+ "Attribute Name = " + name, 303);
		else {
			attr = (DKAttrDefICM) retrieveAttr(name);
			if (attr != null)
				return attr.getIntId();
			return -1;
		} // end else

	}

	/*
	 * getAttrNameByID
	 */
	/**
	 * Maps the identifier of an attribute definition to its name.
	 * 
	 * @param id
	 *            The identifier of the attribute definition to be mapped.
	 * @return The name of the attribute.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public String getAttrNameByID(int id) throws DKException, Exception {
		DKAttrDefICM attr = null;
		if (id <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303) + " : "
					+ "Attribute Identifier = " + id, 303);
		} else {

			attr = (DKAttrDefICM) retrieveAttr(id);
			if (attr != null)
				return attr.getName();
			return null;
		} // end else

	}

	/*
	 * updateTextIndexes
	 */
	/**
	 * Scans the datastore for items that need to have their indexes updated,
	 * and updates the text indexes.
	 * 
	 * @param compTypeID
	 *            The identifier of the component type.
	 * @exception DKNotExistException
	 *                Thrown if the specified text index does not exist in the
	 *                datastore.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void updateTextIndexes(int compTypeID) throws DKException,
			Exception {
		// The component type ID must be positive, otherwise usage error 303. The same check guards
		// reorgTextIndexes and recreateTextIndexes.
		if (compTypeID <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Component Type Identifier = " + compTypeID, 303);
		} else
			_aDefExtICM.updateTextIndexes(compTypeID);

	} // updateTextIndexes

	/*
	 * reorgTextIndexes
	 */
	/**
	 * Cleans up unused space in the text indexes of the datastore.
	 * 
	 * <p>
	 * Removes the contents of items that have been deleted. Should be run
	 * periodically to avoid wasting space.
	 * 
	 * @param compTypeID
	 *            The identifier of the component type.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void reorgTextIndexes(int compTypeID) throws DKException,
			Exception {
		if (compTypeID <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Component Type Identifier = " + compTypeID, 303);
		} else
			_aDefExtICM.reorgTextIndexes(compTypeID);

	} // reorgTextIndexes

	/*
	 * recreateTextIndexes
	 */
	/**
	 * Marks all text indexes as invalid, and are rebuilt the next time that you
	 * update the index. Always rebuild indexes after adding or removing an item
	 * type.
	 * 
	 * @param name
	 *            The name of the component type.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void recreateTextIndexes(String name) throws DKException, Exception {
		if (name == null || name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Component Type Name = " + name, 303);
		else {

			int id;
			// Same name-to-ID lookup as rebuildComponentType. A missing component type is skipped
			// silently.
			id = _aDefExtICM.retrieveID((short) 5,
					name);
			if (id > 0)
				recreateTextIndexes(id);
		} // end else

	} // recreateTextIndexes

	/*
	 * recreateTextIndexes
	 */
	/**
	 * Marks all text indexes as invalid, and are rebuilt the next time that you
	 * update the index. Always rebuild indexes after adding or removing an item
	 * type.
	 * 
	 * @param compTypeID
	 *            The identifier of the component type.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void recreateTextIndexes(int compTypeID) throws DKException,
			Exception {
		if (compTypeID <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Component Type Identifier = " + compTypeID, 303);
		} else
			_aDefExtICM.recreateTextIndexes(compTypeID);

	} // recreateTextIndexes

	/*
	 * listAttrs
	 */
	/**
	 * Retrieves the user-defined attribute definitions for the datastore.
	 * 
	 * @return Attribute definitions, if any exist in the datastore. The order
	 *         of the attribute definitions in a collection is not significant
	 *         and the collection can be used as a set.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkCollection listAttrs() throws DKException, Exception {

		// 92 selects attributes with group member IDs of 1000 or more.
		return listAttrs(92);

	}
	
	/**
	 * Retrieves all of the attribute definitions for the datastore of specified
	 * kind.
	 * 
	 * @param attrKind
	 *            The attribute type
	 * @return Attribute definitions of type attrKind; an empty collection for
	 *         an unknown kind. The order of the attribute definitions in a
	 *         collection is not significant and the collection can be used as
	 *         a set.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public dkCollection listAttrs(int attrKind) throws DKException,
			Exception {
		dkIterator iter=null;
		DKSequentialCollection itemTypeAttrs = null;
		DKAttrDefICM attrDef = null;
		// Kinds: 92 keeps attributes whose group member ID is 1000 or more, 90 returns everything,
		// and 94 keeps IDs below 1000. Any other kind yields a new empty collection.
		dkCollection rc = _aDefExtICM.listAttrs();
		itemTypeAttrs = new DKSequentialCollection();
		iter = rc.createIterator();
		
		switch (attrKind) {
		case (92):
	           while (iter.more()) {
                  attrDef = (DKAttrDefICM) iter.next();
	              if (attrDef.getGroupMemberId() >= 1000)
	                  itemTypeAttrs.addElement(attrDef);

                  }
			return itemTypeAttrs;

		case (90):
			// Kind 90 returns the extension's collection object itself rather than a filtered
			// copy. It must be a DKSequentialCollection, or the cast fails.
			return (DKSequentialCollection) rc;

		case (94):
               while (iter.more()) {
                  attrDef = (DKAttrDefICM) iter.next();
    	          if (attrDef.getGroupMemberId() < 1000)
	                itemTypeAttrs.addElement(attrDef);
               }
	        return itemTypeAttrs;

		default:
			break;
		}

		// Unknown kinds end here with the empty collection built above.
		return itemTypeAttrs;
	}

	/*
	 * listAttrNames
	 */
	/**
	 * Returns a list of the user-defined attribute definition names for the
	 * datastore.
	 * 
	 * @return A String base array containing attribute definition names.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public String[] listAttrNames() throws DKException, Exception {

		return listAttrNames(92);

	}

	/*
	 * listAttrNames
	 */
	/**
	 * Returns a list of all of the defined attribute definition names of a
	 * specified kind for the datastore.
	 * 
	 * @param attrKind:  the type of attributes you want the names for.
	 * @return A String base array containing specified attribute definition
	 *         names.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public String[] listAttrNames(int attrKind) throws DKException,
			Exception {

		// Names come out in iterator order. An unknown kind gives an empty array, because
		// listAttrs returns an empty collection for it.
		dkIterator iter = listAttrs(attrKind).createIterator();
		Vector names = new Vector();

		while (iter.more())
			names.addElement(((DKAttrDefICM) iter.next()).getName());

		String names_ret[] = new String[names.size()];

		for (int i = 0; i < names.size(); i++)
			names_ret[i] = (String) names.elementAt(i);

		return names_ret;
	}

	/*
	 * retrieveAttr
	 */
	/**
	 * Retrieves the definition of an attribute from the datastore. If
	 * <code>name</code> is not found in the datastore, <code>null</code> is
	 * returned.
	 * 
	 * @param name
	 *            The name of the attribute to retrieve.
	 * @return Definition of the attribute name, if found; otherwise,
	 *         <code>null</code>.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkAttrDef retrieveAttr(String name) throws DKException, Exception {
		if (name == null || name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303) + " : "
					+ "Attribute Name = " + name, 303);
		else {

			dkAttrDef def = _aDefExtICM.retrieveAttr(name);
			return def;
		} // end else

	}

	/*
	 * retrieveAttr
	 */
	/**
	 * Retrieves the definition of an attribute from the datastore. If
	 * <code>id</code> is not found in the datastore, <code>null</code> is
	 * returned.
	 * 
	 * @param id
	 *            The identifier of the attribute to retrieve.
	 * @return The definition of the attribute identifier, if found; otherwise,
	 *         <code>null</code>.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkAttrDef retrieveAttr(int id) throws DKException, Exception {
		if (id <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303) + " : "
					+ "Attribute Identifier = " + id, 303);
		} else {

			dkAttrDef def = _aDefExtICM.retrieveAttr(id);
			return def;
		} // end else

	}

	/*
	 * createAttr
	 */
	/**
	 * Creates a new instance of an attribute definition.
	 * 
	 * @return The attribute definition. The attribute definition is not added
	 *         to the datastore unless the <code>add</code> method succeeds.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkAttrDef createAttr() throws DKException, Exception {
		dkAttrDef def = null;

		// Not persisted until add(dkAttrDef) succeeds.
		def = new DKAttrDefICM(_ds);
		return def;
	}

	/*
	 * add
	 */
	/**
	 * Adds the definition of an attribute to the datastore.
	 * 
	 * <p>
	 * When the <code>add</code> method successfully completes, the
	 * <code>object</code> parameter represents a persistent attribute
	 * definition in the datastore, and the <code>ds</code> field is
	 * initialized. The <code>getState</code> method for the
	 * <code>dkDataDef</code> interface returns <code>DK_NEW</code> after
	 * the attribute definition has been successfully added to the datastore. An
	 * attribute definition that has been successfully added to the datastore is
	 * immediately available for use.
	 * 
	 * <p>
	 * The following fields are required when adding an attribute definition:
	 * <p>
	 * <blockquote>
	 * <ul>
	 * <li>type</li>
	 * <li>property</li>
	 * <li>name</li>
	 * <li>length (if the <code>type</code> is character)</li>
	 * </ul>
	 * </blockquote>
	 * 
	 * <p>
	 * The <code>add</code> method is allowed to fail if another attribute
	 * definition with the same name is already added to the same datastore.
	 * 
	 * @param attrDef
	 *            The attribute definition to be added.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void add(dkAttrDef attrDef) throws DKException, Exception {
		if (attrDef == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in add : " + "Attribute Object = " + attrDef, 303);
		} else
			try {
				_aDefExtICM.addAttr(attrDef);
				return;
			} catch (DKException dkExc) {
				throw dkExc;
			} catch (Exception exc) {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(exc));
				throw new DKException(DKMessageICM.getMessage(3874), 3874);
			}

	}

	/**
	 * Deletes the definition of an attribute from the datastore.
	 * 
	 * <p>
	 * When the <code>del</code> method successfully completes, the parameter
	 * object no longer represents a persistent attribute and the object is
	 * considered invalid. The <code>getState</code> method for the
	 * <code>dkDataDef</code> interface returns <code>DK_OBSOLETE</code>
	 * after a successful delete to indicate that the attribute is deleted from
	 * the datastore.
	 * 
	 * <p>
	 * The <code>del</code> method allows the deletion of an attribute when
	 * the attribute is already mapped to an attribute group. If so, simply
	 * remove the attribute from the attribute group, then delete the attribute.
	 * 
	 * <p>
	 * You cannot delete an attribute from the datastore if the datastore
	 * contains any references to the attribute.
	 * 
	 * @param attrDef
	 *            The attribute to be deleted.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void del(dkAttrDef attrDef) throws DKException, Exception {

		if (attrDef == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in del : " + "Attribute Object = " + attrDef, 303);
		}

		// The attribute's group member ID is what the system rule checks. IDs of 1000 or more, or
		// -1, pass; anything else is refused with 3880.
		int attrId = ((DKAttrDefICM) attrDef).getGroupMemberId();
		try {

			// disallow deletion of system attributes
			if (!(attrId >= 1000 || attrId == -1))
				throw new DKException(
						DKMessageICM.getMessage(3880), 3880);

			_aDefExtICM.delAttr(attrDef);
			return;
		} catch (DKException dkExc) {
			throw dkExc;
		} catch (Exception exc) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(exc));
			throw new DKException(DKMessageICM.getMessage(3875), 3875);
		}
		
	}

	/**
	 * Updates an existing attribute definition to the datastore.
	 * 
	 * @param attrDef
	 *            The attribute definition to update.
	 * @exception DKNotExistException
	 *                Thrown if the attribute is not found in the datastore.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void update(dkAttrDef attrDef) throws DKException, Exception {

		if (attrDef == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in update : " + "Attribute Object = " + attrDef, 303);
		}

		// Only -1 is refused here, with 3884. Unlike del, update does not block system IDs; any
		// other value is handed to the extension.
		DKAttrDefICM attr = (DKAttrDefICM) attrDef;
		
		try {

		// disallow updating an attribute without an id
		if (attr.getGroupMemberId() == -1)
			throw new DKException(
					DKMessageICM.getMessage(3884), 3884);

			_aDefExtICM.updateAttr(attrDef);
			return;
		} catch (DKException dkExc) {
			throw dkExc;
		} catch (Exception exc) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(exc));
			throw new DKException(DKMessageICM.getMessage(3876), 3876);
		}

	}

	/*
	 * listAttrGroup
	 */
	public dkCollection listAttrGroup() throws DKException, Exception {

		// 96 selects user attribute groups, those with IDs of 1000 or more.
		return listAttrGroup(96);

	}

	/**
	 * Kinds: 95 returns all groups unfiltered; 96 user groups (ID 1000 or more); 97 system groups
	 * (below 1000); 99 reference groups; 101 system reference groups; 102 user reference groups;
	 * 103 system non-reference groups; 104 user non-reference groups; 107 and 108 are described
	 * below. Any other kind returns an empty collection.
	 */
	public dkCollection listAttrGroup(int agKind) throws DKException,
			Exception {

		dkCollection attrGroupsTemp = null;
		dkCollection rc = _aDefExtICM.listAttrGroup();
		attrGroupsTemp = new DKSequentialCollection();
		dkIterator iter = rc.createIterator();
		DKAttrGroupDefICM agDef = null;

		switch (agKind) {

		case 95:

			// Returns the extension's collection object itself, which must be a
			// DKSequentialCollection.
			return (DKSequentialCollection) rc;

		case 96:
			
			while (iter.more()) {

				agDef = (DKAttrGroupDefICM) iter.next();
			    if (agDef.getID() >= 1000) {

			    	attrGroupsTemp.addElement(agDef);
			    }
			}
			return attrGroupsTemp;
			
		case 97:
			
			while (iter.more()) {

				agDef = (DKAttrGroupDefICM) iter.next();
			    if (agDef.getID() < 1000) {

			    	attrGroupsTemp.addElement(agDef);
			    }
			}
			return attrGroupsTemp;
			
		case 99:
			
			while (iter.more()) {

				agDef = (DKAttrGroupDefICM) iter.next();

				
			    if (agDef.isReferenceAttributeGroup() ) {

			    	attrGroupsTemp.addElement(agDef);
			    }
			}
			return attrGroupsTemp;
			
		case 101:
			
			while (iter.more()) {

				agDef = (DKAttrGroupDefICM) iter.next();

				int agID = agDef.getID();
				
			    if (agDef.isReferenceAttributeGroup() && agID < 1000 ) {

			    	attrGroupsTemp.addElement(agDef);
			    }
			}
			return attrGroupsTemp;

case 102:
			
			while (iter.more()) {

				agDef = (DKAttrGroupDefICM) iter.next();

				int agID = agDef.getID();
				
				
			    if (agDef.isReferenceAttributeGroup()  && agID >= 1000 ) {

			    	attrGroupsTemp.addElement(agDef);
			    }
			}
			return attrGroupsTemp;

case 103:
	
	while (iter.more()) {

		agDef = (DKAttrGroupDefICM) iter.next();

		int agID = agDef.getID();
		
	    if (!(agDef.isReferenceAttributeGroup()) && agID < 1000 ) {

	    	attrGroupsTemp.addElement(agDef);
	    }
	}
	return attrGroupsTemp;

case 104:
	
	while (iter.more()) {

		agDef = (DKAttrGroupDefICM) iter.next();

		int agID = agDef.getID();
		
		
	    if (!(agDef.isReferenceAttributeGroup())  && agID >= 1000 ) {

	    	attrGroupsTemp.addElement(agDef);
	    }
	}
	return attrGroupsTemp;
	
case 107:
	
	while (iter.more()) {

		agDef = (DKAttrGroupDefICM) iter.next();

		int agID = agDef.getID();
		String name = agDef.getName();
		
	    // Kind 107 keeps system groups whose names begin with "RESOURCE".
	    if ((agID < 1000) && name.startsWith("RESOURCE")) {

	    	attrGroupsTemp.addElement(agDef);
	    }
	}
	return attrGroupsTemp;			

case 108:
	
	while (iter.more()) {

		agDef = (DKAttrGroupDefICM) iter.next();

		int agID = agDef.getID();
		String name = agDef.getName();
		
	    // Kind 108 is the union of kinds 107 and 104. For example, ID 12 named RESOURCE_X is kept,
	    // and so is a non-reference group with ID 1200. A reference group with ID 1200 is dropped,
	    // as is ID 12 named OTHER.
	    if (((agID < 1000) && name.startsWith("RESOURCE")) || ((agID >= 1000) && !(agDef.isReferenceAttributeGroup())) )  {

	    	attrGroupsTemp.addElement(agDef);
	    }
	}
	return attrGroupsTemp;	    

		}
		// Reached only by kinds without a case, with the empty collection.
		return attrGroupsTemp;

	}

	/**
	 * Returns a list of the user-defined attribute group definition names for
	 * the datastore.
	 * 
	 * @return A String base array containing attribute group definition names.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public String[] listAttrGroupNames() throws DKException, Exception {
		// The no-argument form lists user groups (kind 96) only.
		dkCollection attrGroups = listAttrGroup();
		dkIterator iter = attrGroups.createIterator();
		String[] nameList = new String[attrGroups.cardinality()];
		int i = 0;

		while (iter.more())
			nameList[i++] = ((DKAttrGroupDefICM) iter.next()).getName();

		return nameList;
	}

	/**
	 * Returns a list of the attribute group definition names of a specified
	 * kind for the datastore.
	 * 
	 * @param: a filtering criteria for attribute groups.
	 * @return A String base array containing attribute group definition names.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	
	public String[] listAttrGroupNames(int agKind) throws DKException, Exception {
		dkCollection attrGroups = listAttrGroup(agKind);
		dkIterator iter = attrGroups.createIterator();
		// The array is sized from cardinality() and filled in iterator order, so the two must
		// agree on the element count.
		String[] nameList = new String[attrGroups.cardinality()];
		int i = 0;

		while (iter.more())
			nameList[i++] = ((DKAttrGroupDefICM) iter.next()).getName();

		return nameList;
	}

	/*
	 * getAttrGroupIdByName
	 */
	/**
	 * Maps the name of an attribute group definition to its identifier.
	 * 
	 * @param name
	 *            The name of the attribute group to be mapped.
	 * @return The identifier of the attribute group definition, if found;
	 *         otherwise, -1.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public int getAttrGroupIdByName(String name) throws DKException, Exception {
		DKAttrGroupDefICM ag = null;

		if (name == null || name.length() == 0) {

			throw new DKUsageError(DKMessage.getMessage(303) + " : "
					+ "Attribute Group Name = " + name, 303);
		} else {

			ag = (DKAttrGroupDefICM) retrieveAttrGroup(name);
			if (ag != null)
				return ag.getID();
			return -1;
		} // end else

	}

	/*
	 * getAttrGroupNameById
	 */
	/**
	 * Maps the identifier of an attribute group definition to its name.
	 * 
	 * @param id
	 *            The identifier of the attribute group to be mapped.
	 * @return The name of the attribute group, if found; otherwise,
	 *         <code>null</code>.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public String getAttrGroupNameById(int id) throws DKException, Exception {
		DKAttrGroupDefICM ag = null;

		if (id <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Attribute Group Identifier = " + id, 303);
		} else {

			ag = (DKAttrGroupDefICM) retrieveAttrGroup(id);
			if (ag != null)
				return ag.getName();
			return null;
		} // end else

	}

	/*
	 * createAttrGroup
	 */
	/**
	 * Creates a new instance of an attribute group definition.
	 * 
	 * @return The attribute group definition.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public dkAttrGroupDef createAttrGroup() throws DKException, Exception {
		dkAttrGroupDef agTemp;

		agTemp = new DKAttrGroupDefICM(_ds);
		return agTemp;
	}

	public dkAttrGroupDef createAttrGroup(int agKind) throws DKException, Exception {
		
		dkAttrGroupDef agTemp;

		// agKind is handed to the DKAttrGroupDefICM constructor unchanged.
		agTemp = new DKAttrGroupDefICM(_ds,agKind);
		return agTemp;
		
	}

	public DKComponentTypeAttrGroupDefICM createComponentTypeAttrGroup() throws DKException, Exception {
		DKComponentTypeAttrGroupDefICM agTemp;

		agTemp = new DKComponentTypeAttrGroupDefICM(_ds);
		return agTemp;
	}

	/*
	 * add
	 */
	/**
	 * Adds the definition of an attribute group to the datastore.
	 * 
	 * <p>
	 * When the <code>add</code> method successfully completes, the
	 * <code>object</code> parameter represents a new persistent object in the
	 * datastore, and the <code>ds</code> field has been initialized. The
	 * <code>getState</code> method for the <code>dkDataDef</code> interface
	 * returns <code>DK_NEW</code> after the attribute group definition has
	 * been successfully added to the datastore. An attribute group definition
	 * that has been successfully added to the datastore is immediately
	 * available for use.
	 * 
	 * <p>
	 * Before it is added to the datastore, the definition of the attribute
	 * group must contain at least one attribute definition.
	 * 
	 * <p>
	 * When adding a definitional data object to a datastore, all of its
	 * subordinate objects are also added to the datastore.
	 * 
	 * <p>
	 * The <code>add</code> method is allowed to fail if another attribute
	 * group definition with the same name is already added to the same
	 * datastore.
	 * 
	 * @param agDef
	 *            The attribute group definition to add.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public int add(dkAttrGroupDef agDef)
			throws DKNotExistException, DKException, Exception {
		if (agDef == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in add : " + "Attribute Group Object = " + agDef, 303);
		}
		int id = 0;
		DKAttrGroupDefICM tmp = (DKAttrGroupDefICM) agDef;

		try {
			// The return value is the ID assigned by the extension.
			id = _aDefExtICM.addAttrGroup(agDef);
			return id;
		} catch (DKException dkExc) {
			throw dkExc;
		} catch (Exception exc) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(exc));
			throw new DKException(DKMessageICM.getMessage(3877), 3877);
		}

	}

	/*
	 * del
	 */
	/**
	 * Deletes the definition of an attribute group from the datastore.
	 * "Groups" in this context are explained under <a
	 * href="../package-summary.html#datadef.sub">Definitional data </a>.
	 * 
	 * <p>
	 * When <code>del</code> successfully completes, the object parameter no
	 * longer represents a persistent attribute definition, and the
	 * <code>getState</code> method for the <code>dkDataDef</code> interface
	 * returns <code>DK_OBSOLETE</code>.
	 * 
	 * <p>
	 * The <code>del</code> method fails if you attempt to delete an attribute
	 * group when there are mappings of an attribute group to Item Types; that
	 * is, the datastore contains any references to that particular attribute
	 * group definition.
	 * 
	 * @param agDef
	 *            The attribute group definition to delete.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void del(dkAttrGroupDef agDef) throws DKException, Exception {
		if (agDef == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in add : " + "Attribute Group Object = " + agDef, 303);
		}

		// Same rule for attribute groups: 1000 or more, or -1, otherwise 3882.
		int agID = ((DKAttrGroupDefICM) agDef).getID();
		try {

			// disallow deletion of system defined attr group
			if (!(agID >= 1000 || agID == -1))
				throw new DKException(
						DKMessageICM.getMessage(3882), 3882);

			_aDefExtICM.delAttrGroup(agDef);
			return;
		} catch (DKException dkExc) {
			throw dkExc;
		} catch (Exception exc) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(exc));
			throw new DKException(DKMessageICM.getMessage(3878), 3878);
		}
		
	}

	/**
	 * Updates an existing attribute group definition to the datastore.
	 * 
	 * @param agDef
	 *            The attribute group definition to update.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void update(dkAttrGroupDef agDef) throws DKException, Exception {

		if (agDef == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in update : " + "Attribute Group Object = " + agDef, 303);
		}

		// Only an attribute group without an ID (-1) is refused. System group IDs are passed on to
		// the extension.
		DKAttrGroupDefICM agICM = (DKAttrGroupDefICM) agDef;
		
		try {
		
		// disallow updating an attribute group without an id
			if (agICM.getID() == -1)
				throw new DKException(
						DKMessageICM.getMessage(3885), 3885);
		
			_aDefExtICM.updateAttrGroup(agDef);
			return;
		} catch (DKException dkExc) {
			throw dkExc;
		} catch (Exception exc) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(exc));
			throw new DKException(DKMessageICM.getMessage(3879), 3879);
		}

	}

	/*
	 * retrieveAttrGroup(String)
	 */
	/**
	 * Retrieves the definition of a specified attribute group from the
	 * datastore. If the attribute group is not found, the <code>null</code>
	 * value is returned.
	 * 
	 * @param name
	 *            The name of the attribute group definition to retrieve.
	 * 
	 * @return The attribute group definition that has been successfully
	 *         retrieved.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkAttrGroupDef retrieveAttrGroup(String name) throws DKException,
			Exception {

		dkAttrGroupDef tmp = null;
		if (name == null || name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Attribute Group Name = " + name, 303);
		else {

			tmp = _aDefExtICM.retrieveAttrGroup(name);
			if (tmp == null)
				return null;
			return (tmp);
		} // end else

	}

	/*
	 * retrieveAttrGroup(int)
	 */
	/**
	 * Retrieves the definition of a specified attribute group from the
	 * datastore. If the attribute group is not found, the <code>null</code>
	 * value is returned.
	 * 
	 * @param id
	 *            The identifier of the attribute group to retrieve.
	 * @return The attribute group definition that has been successfully
	 *         retrieved.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkAttrGroupDef retrieveAttrGroup(int id) throws DKException,
			Exception {

		dkAttrGroupDef tmp = null;

		if (id <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303) + ": "
					+ "Attribute Group Identifier = " + id, 303);
		} else {

			tmp = _aDefExtICM.retrieveAttrGroup(id);
			if (tmp == null)
				return null;
			return (tmp);
		} // end else

	}

	/*
	 * getLinkType
	 */
	public DKLinkTypeDefICM getLinkType(String linkName) throws DKException,
			Exception {

		// Always throws usage error 3918. Link types are looked up through retrieveLinkType
		// instead.
		throw new DKUsageError(DKMessageICM.getMessage(3918), 3918);
	}

	/*
	 * getLinkType
	 */

	public DKLinkTypeDefICM getLinkType(int typeId) throws DKException,
			Exception {

		throw new DKUsageError(DKMessageICM.getMessage(3918), 3918);
	}

	/*
	 * listLinkTypes
	 */
	public dkCollection listLinkTypes() throws DKException, Exception {

		return _aDefExtICM.listLinkTypes();
	}

	/*
	 * listLinkTypeNames
	 */
	public String[] listLinkTypeNames() throws DKException, Exception {
		dkCollection linkTypes = listLinkTypes();
		dkIterator iter = linkTypes.createIterator();
		// Sized and filled as above. Every element must be a DKLinkTypeDefICM.
		String[] nameList = new String[linkTypes.cardinality()];
		int i = 0;

		while (iter.more())
			nameList[i++] = ((DKLinkTypeDefICM) iter.next()).getName();

		return nameList;
	}

	/*
	 * retrieveLinkType
	 */
	public DKLinkTypeDefICM retrieveLinkType(String linkName)
			throws DKException, Exception {
		if (linkName == null || linkName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Link Type Name = " + linkName, 303);
		else {

			DKLinkTypeDefICM lType = _aDefExtICM.getLinkType(linkName);
			return lType;
		} // end else

	}

	/*
	 * retrieveLinkType
	 */
	public DKLinkTypeDefICM retrieveLinkType(int typeId) throws DKException,
			Exception {

		if (typeId <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Link Type Identifier = " + typeId, 303);
		} else {

			DKLinkTypeDefICM lType = _aDefExtICM.getLinkType(typeId);
			return lType;
		} // end else

	}

	/*
	 * getLinkTypeIDByName
	 */
	public int getLinkTypeIDByName(String typeName) throws DKException,
			Exception {
		DKLinkTypeDefICM linkType = null;
		if (typeName == null || typeName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Link Type Name = " + typeName, 303);
		else {

			linkType = retrieveLinkType(typeName);
			// A link type's ID is its code.
			if (linkType != null)
				return linkType.getCode();

			return -1;
		} // end else

	}

	/*
	 * getLinkTypeNameByID
	 */
	public String getLinkTypeNameByID(int typeID) throws DKException, Exception {
		DKLinkTypeDefICM linkType = null;
		if (typeID <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Link Type Identifier = " + typeID, 303);
		} else {

			linkType = retrieveLinkType(typeID);
			if (linkType != null)
				return linkType.getName();

			return null;
		} // end else

	}

	/*
	 * add
	 */
	public int add(DKLinkTypeDefICM linkType)
			throws DKException, Exception {
		int id = 0;
		if (linkType == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in add : " + "Link Type Object = " + linkType, 303);
		else
			try {
				id = _aDefExtICM.addLinkType(linkType);
				return id;
			} catch (DKException dkExc) {
				throw dkExc;
			} catch (Exception exc) {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(exc));
				throw new DKException(DKMessageICM.getMessage(3862), 3862);
			}

	}

	/*
	 * del
	 */
	public void del(DKLinkTypeDefICM linkType) throws DKException, Exception {
		if (linkType == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in del : " + "Link Type Object = " + linkType, 303);
		// Link types use their code as the ID. The system rule refuses codes other than -1 below
		// 1000, with 3868.
		int typeID = linkType.getCode();
		try {

			// disallow deletion of system defined link type
			if (!(typeID >= 1000 || typeID == -1))
				throw new DKException(
						DKMessageICM.getMessage(3868), 3868);
			
			_aDefExtICM.delLinkType(linkType);
			return;
		} catch (DKException dkExc) {
			throw dkExc;
		} catch (Exception exc) {

			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(exc));
			throw new DKException(DKMessageICM.getMessage(3863), 3863);
	
			
		}
		
	}

	/*
	 * update
	 */
	public void update(DKLinkTypeDefICM linkType) throws DKException,
			Exception {

		if (linkType == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in update : " + "Link Type Object = " + linkType, 303);
		else
			try {
				// A link type with code -1 cannot be updated and is refused with 3872.
				if (linkType.getCode() == -1)
					throw new DKException(DKMessageICM
							.getMessage(3872), 3872);
				
				_aDefExtICM.updateLinkType(linkType);
				
				return;
			} catch (DKException dkExc) {
				throw dkExc;
			} catch (Exception exc) {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(exc));
				throw new DKException(DKMessageICM.getMessage(3864), 3864);
			}

	}

	/*
	 * listSemanticTypes
	 */
	public dkCollection listSemanticTypes() throws DKException, Exception {

		return _aDefExtICM.listSemanticTypes();
	}

	/*
	 * listSemanticTypeNames
	 */
	public String[] listSemanticTypeNames() throws DKException, Exception {
		dkCollection semanticTypes = listSemanticTypes();
		int num = semanticTypes.cardinality();
		dkIterator iter = semanticTypes.createIterator();
		// Sized from cardinality() and filled by the iterator. Every element must be a
		// DKSemanticTypeDefICM.
		String[] nameList = new String[num];
		int i = 0;

		while (iter.more()) {
			nameList[i++] = ((DKSemanticTypeDefICM) iter.next()).getName();
		}

		return nameList;
	}

	/*
	 * retrieveSemanticType
	 */
	public DKSemanticTypeDefICM retrieveSemanticType(String typeName)
			throws DKException, Exception {
		if (typeName == null || typeName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Semantic Type Name = " + typeName, 303);
		else {

			DKSemanticTypeDefICM sType = _aDefExtICM
					.getSemanticType(typeName);
			return (sType);
		} // end else

	}

	/*
	 * retrieveSemanticType
	 */
	public DKSemanticTypeDefICM retrieveSemanticType(int typeId)
			throws DKException, Exception {

		if (typeId <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Semantic Type ID = " + typeId, 303);
		} else {

			DKSemanticTypeDefICM sType = _aDefExtICM
					.getSemanticType(typeId);
			return (sType);
		} // end else

	}

	/*
	 * getSemanticTypeIDByName
	 */
	public int getSemanticTypeIDByName(String typeName) throws DKException,
			Exception {
		DKSemanticTypeDefICM semanticType = null;

		if (typeName == null || typeName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Semantic Type Name = " + typeName, 303);
		else {

			semanticType = retrieveSemanticType(typeName);
			if (semanticType != null){
			// A semantic type's ID is its code.
			return semanticType.getCode();
			}
			return -1;
		} // end else

	}

	/*
	 * getSemanticTypeNameByID
	 */
	public String getSemanticTypeNameByID(int typeID) throws DKException,
			Exception {
		DKSemanticTypeDefICM semanticType = null;
		if (typeID <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Semantic Type Identifier = " + typeID, 303);
		} else {

			semanticType = retrieveSemanticType(typeID);
			if (semanticType != null)
				return semanticType.getName();
			return null;
		} // end else

	}

	/*
	 * add
	 */
	public int add(DKSemanticTypeDefICM semanticType)
			throws DKException, Exception {
		int id = 0;

		if (semanticType == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in add : " + "Semantic Type Object = "
					+ semanticType, 303);
		else
			try {
				id = _aDefExtICM.addSemanticType(semanticType);
				return id;
			} catch (DKException dkExc) {
				throw dkExc;
			} catch (Exception exc) {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(exc));
				throw new DKException(DKMessageICM.getMessage(3865), 3865);
			}

	}

	/*
	 * del
	 */
	public void del(DKSemanticTypeDefICM semanticType)
			throws DKException, Exception {

		if (semanticType == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in del : " + "Semantic Type Object = "
					+ semanticType, 303);
		// Semantic types use the same code rule: 1000 or more, or -1, otherwise 3870.
		int typeID = semanticType.getCode();
		try {

			// disallow deletion of system defined semantic type
			if (!(typeID >= 1000 || typeID == -1))
				throw new DKException(
						DKMessageICM.getMessage(3870), 3870);
			
			_aDefExtICM.delSemanticType(semanticType);
			return;
		} catch (DKException e) {
			throw e;
		} catch (Exception exc) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(exc));
			throw new DKException(DKMessageICM.getMessage(3866), 3866);
		}
		
	}

	/*
	 * update
	 */
	public void update(DKSemanticTypeDefICM semanticType)
			throws DKNotExistException, DKException, Exception {

		if (semanticType == null)
			throw new DKUsageError(DKMessage.getMessage(303) + " in udpate : "
					+ "Semantic Type Object = " + semanticType, 303);
		else
			try {
				// A semantic type with code -1 is refused with 3873.
				if (semanticType.getCode() == -1)
					throw new DKException(DKMessageICM
							.getMessage(3873), 3873);
				
				_aDefExtICM.updateSemanticType(semanticType);
		
				return;
			} catch (DKException dkExc) {
				throw dkExc;
			} catch (Exception exc) {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(exc));
				throw new DKException(DKMessageICM.getMessage(3867), 3867);
			}

	}

	/**
	 * Verify that Item Type is a valid dkItemType object
	 */
	private void _verifyItemType(dkEntityDef item_type_def) throws DKException {

		// The connection check comes first. Any exception raised while checking is logged and
		// reported as usage error 310.
		try {

			/* Verify if connected */
			if (getDatastore().isConnected() == false) {
				throw new DKUsageError(DKMessage.getMessage(310),
						310);
			}

		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKUsageError(DKMessage.getMessage(310),
					310);
		}
		// A null definition is refused with 385.
		if (item_type_def == null)
			throw new DKUsageError(
					DKMessage.getMessage(385),
					385);
		else {
			// Only item types and item type views pass. Component types and other kinds are
			// refused with 303, so add(dkEntityDef) never forwards them.
			if ((item_type_def instanceof DKItemTypeDefICM) == false
					&& (item_type_def instanceof DKItemTypeViewDefICM) == false)

				throw new DKUsageError(
						DKMessage.getMessage(303),
						303);
		}

	}

	// XDO Classifications
	/**
	 * Gets a collection object that contains all the XDO classification types
	 * that are defined in the datastore.
	 * 
	 * @return The collection contains the definitions of the predefined and
	 *         user-added XDO Classifications types.
	 * @exception DKException
	 *                Thrown upon general error
	 */
	public dkCollection listXdoClassifications() throws DKException, Exception {
		return _aDefExtICM.listXdoClassifications();
	}

	/**
	 * Gets a list of the names of XDO classification that are defined in the
	 * datastore.
	 * 
	 * @return A String base array that contains the names of all the predefined
	 *         and user-added XDO Classifications.
	 * @exception DKException
	 *                Thrown upon general error
	 */
	public String[] listXdoClassificationNames() throws DKException, Exception {
		return _aDefExtICM.listXdoClassificationNames();
	}

	/**
	 * Retrieves an XDO classification definition for the datastore that has the
	 * specified name, if it exists. Otherwise, <code>null</code> is
	 * returned.
	 * 
	 * @param xdoClassName
	 *            The name of the XDO classification.
	 * @return The XDO classification definition that was retrieved. The value
	 *         <code>null</code> is returned if the XDO classification was not
	 *         found in the datastore.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public DKXDOClassificationDefICM retrieveXdoClassification(
			String xdoClassName) throws DKException, Exception {
		if (xdoClassName == null || xdoClassName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "XDO Classification Name = " + xdoClassName, 303);
		else {
			DKXDOClassificationDefICM xdoCls = _aDefExtICM
					.getXdoClassification(xdoClassName);
			return (xdoCls);
		} // end else
	}

	/**
	 * Retrieves an XDO classification definition for the datastore that has the
	 * specified identifier, if it exists. Otherwise, <code>null</code> is
	 * returned.
	 * 
	 * @param xdoClassID
	 *            The identifier of the XDO classification.
	 * @return The XDO classification definition that was retrieved. The value
	 *         <code>null</code> is returned if the XDO Classification was not
	 *         found in the datastore.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public DKXDOClassificationDefICM retrieveXdoClassification(int xdoClassID)
			throws DKException, Exception {
		if (xdoClassID <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "XDO Classification Identifier = " + xdoClassID, 303);
		} else {
			DKXDOClassificationDefICM xdoCls = _aDefExtICM
					.getXdoClassification(xdoClassID);
			return (xdoCls);
		} // end else
	}

	/**
	 * Return the ID of an XDO classification in the datastore. The
	 * specification of the XDO classification depends on the identifier name.
	 * 
	 * @param xdoClassName
	 *            The name of the XDO classification to be mapped.
	 * @return The ID of the named mapped XDO classification, if it exists. If
	 *         the XDO classification was not found in the datastore, the value
	 *         -1 is returned.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public int getXdoClassificationIDByName(String xdoClassName)
			throws DKException, Exception {
		DKXDOClassificationDefICM xdoCls = null;

		if (xdoClassName == null || xdoClassName.length() == 0) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "XDO Classification Name = " + xdoClassName, 303);
		} else {
			xdoCls = retrieveXdoClassification(xdoClassName);
			if (xdoCls != null) {
				// -1 signals that no XDO classification has this name.
				return xdoCls.getId();
			}
			return -1;
		} // end else
	}

	/**
	 * Return the name of an XDO Classification definition. The XDO
	 * classification definition is specified by its identifier.
	 * 
	 * @param xdoClassID
	 *            The identifier of the XDO Classification to be mapped.
	 * @return The name of an XDO Classification definition exists. If not, the
	 *         method returns the <code>null</code> value.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public String getXdoClassificationNameByID(int xdoClassID)
			throws DKException, Exception {
		DKXDOClassificationDefICM xdoCls = null;
		if (xdoClassID <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "XDO Classification Identifier = " + xdoClassID, 303);
		} else {
			xdoCls = retrieveXdoClassification(xdoClassID);
			if (xdoCls != null) {
				return xdoCls.getName();
			}
			return null;
		} // end else
	}

	/**
	 * Adds an XDO Classification object to a datastore.
	 * 
	 * <p>
	 * If the add operation was successful, a definition is added to the
	 * datastore, and the return value is the XDO Classification ID.
	 * <p>
	 * Required attributes of an <code>DKXDOClassificationDefICM</code> object
	 * are:
	 * <ul>
	 * <li>name
	 * </ul>
	 * 
	 * @param xdoCls
	 *            The XDO classification to be added.
	 * @return ID of the XDO Classification that is added.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public int add(DKXDOClassificationDefICM xdoCls) throws DKException,
			Exception {
		int xdoClassID = 0;

		if (xdoCls == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in add : " + "XDO Classification Object = " + xdoCls, 303);
		} else
			try {
				xdoClassID = _aDefExtICM.addXdoClassification(xdoCls);
				return xdoClassID;
			} catch (DKException dkExc) {
				throw dkExc;
			} catch (Exception exc) {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(exc));
				throw new DKException(DKMessageICM.getMessage(3925), 3925);
			}

	}

	/**
	 * Deletes an XDO Classification object that has been added to the
	 * datastore.
	 * 
	 * <p>
	 * To delete successfully, the XDO object must no longer be referenced by
	 * any XDO classification type. In other words, you cannot delete an XDO
	 * object from the datastore if the XDO object contains any references to
	 * the classification type.
	 * 
	 * @param xdoCls
	 *            The XDO Classification to be deleted
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void del(DKXDOClassificationDefICM xdoCls) throws DKException,
			Exception {

		if (xdoCls == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in del : " + "XDO Classification Object = " + xdoCls, 303);
		}

		// XDO classifications follow the same rule: 1000 or more, or -1, otherwise 3928.
		int xdoClassId = xdoCls.getId();
		try {

			// disallow deletion of system defined classification 
			if (!(xdoClassId >= 1000 || xdoClassId == -1))
				throw new DKException(
						DKMessageICM.getMessage(3928), 3928);

			_aDefExtICM.delXdoClassification(xdoCls);
			return;
		} catch (DKException dkExc) {
			throw dkExc;
		} catch (Exception exc) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(exc));
			throw new DKException(DKMessageICM.getMessage(3926), 3926);
		}

	}

	/**
	 * Updates an XDO Classification object in the datastore. If found, the XDO
	 * object is replaced with the XDO <code>xdoCls</code>. If the XDO
	 * classification object is not found, and exception is thrown.
	 * 
	 * @param xdoCls
	 *            The XDO Classification to be updated.
	 * @exception DKNotExistException
	 *                Thrown if the XDO Classification definition was not found
	 *                in the datastore.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void update(DKXDOClassificationDefICM xdoCls)
			throws DKNotExistException, DKException, Exception {

		if (xdoCls == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in update : " + "XDO Classification Object = " + xdoCls, 303);
		}

		// Only an XDO classification with ID -1 is refused, with 3930. Any other ID goes to the
		// extension.
		try {
			
			// disallow updating a classification without an id
			if (xdoCls.getId() == -1)
				throw new DKException(
						DKMessageICM.getMessage(3930), 3930);

			_aDefExtICM.updateXdoClassification(xdoCls);
			return;
		} catch (DKException dkExc) {
			throw dkExc;
		} catch (Exception exc) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(exc));
			throw new DKException(DKMessageICM.getMessage(3927), 3927);
		}

	}

	/**
	 * Caches a DKComponentTypeIndexDefICM object into the definition cache of
	 * the datastore.
	 * 
	 * @param compTypeIndex
	 *            The component type index to add to the cache.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void addComponentTypeIndex(DKComponentTypeIndexDefICM compTypeIndex)
			throws DKException, Exception {
		// Touches only the local cache, never the datastore. The containers are created on first
		// use. Unlike add(DKComponentTypeIndexDefICM), there is no duplicate-name check. The
		// retrieved flag is not set here either, so when caching is on, the next
		// listComponentTypeIndexes call reinitialises the cache and drops this entry.
		if (compTypeIndex == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in add : " + "Component Type Index Object = "
					+ compTypeIndex, 303);
		} else {

			if (_componentTypeIndexList == null)
				initComponentTypeIndexCache();

			addComponentTypeIndexToCache(compTypeIndex);

		} // end else

	}// addComponentTypeIndex(DKComponentTypeIndexDefICM)

	/**
	 * Deletes a DKComponentTypeIndexDefICM object from the the definition
	 * cache of the datastore.
	 * 
	 * @param compTypeIndex
	 *            The DKComponentTypeIndexDefICM object which is going to be
	 *            removed from the cache.
	 * @exception DKNotExistException
	 *                Thrown if the referencing object not exists.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void removeComponentTypeIndex(DKComponentTypeIndexDefICM compTypeIndex)
			throws DKNotExistException, DKException, Exception {
		if (compTypeIndex == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in remove : " + "Component Type Index Object "
					+ compTypeIndex, 303);
		} else {

			// Changes only the local cache. It does nothing unless caching is on and the cache has
			// already been loaded; in every other case the call returns silently. A name that is
			// not cached is not an error.
			int i = 0, sz = 0;
			boolean isFound = false;
			boolean isReg = isCached();
			String markIndexName = "";

			DKComponentTypeIndexDefICM textIndex = null;
			String textIndexName = compTypeIndex.getName();
			// only the cache is updated here
			if (isReg && _isComponentTypeIndexListRetrieved)
			{

				if (_componentTypeIndexList == null)
					return;

				sz = _componentTypeIndexList.size();

				// Stops at the first entry with a matching name, so later entries with the same
				// name stay in the list.
				while (i < sz && !isFound) {
					textIndex = (DKComponentTypeIndexDefICM) _componentTypeIndexList
							.elementAt(i);
					markIndexName = textIndex.getName();
					if (textIndexName.equals(markIndexName)) {
						_componentTypeIndexList.removeElementAt(i);
						isFound = true;
					}

					i++;
				}// while end

				// The loop exits right after a match, so markIndexName then holds the matched name
				// and the map entry with that key is removed. When nothing matched, markIndexName
				// holds the last name compared, and this guard keeps it from being removed.
				if (isFound)
					_hComponentTypeIndexName.remove(markIndexName);

			}
		} // else

	}// removeComponentTypeIndex

	/**
	 * Gets a collection of component type index definitions associated with a
	 * component type name. Only one component type definition can be specified.
	 * The order of the objects in a collection is not significant; however, the
	 * <code>ds</code> fields of the index definitions within the collection
	 * refer to the datastore and are the exact <code>ds</code> field of the
	 * index definitions that are created for any given component type
	 * definition.
	 * 
	 * 
	 * @param compTypeName
	 *            The name of the component type.
	 * @return A collection of component type index definitions; otherwise,
	 *         <code>null</code> if component type index definitions do not
	 *         exist for the specific component type.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public dkCollection listComponentTypeIndexes(String compTypeName)
			throws DKException, Exception {
		dkCollection result = null;

		boolean isReg = false;
		dkIterator iter = null;
		DKSequentialCollection dkSeq = null;

		if (compTypeName == null || compTypeName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Component Type Name = " + compTypeName, 303);
		else {

			// Three paths. With caching off, every call goes to the extension. With caching on but
			// the cache not yet loaded for compTypeName, the cache is reset, loaded from the
			// extension's result for compTypeName, marked retrieved, and that result is returned.
			// Once the cache is loaded for compTypeName, the cached list is copied into a new
			// collection and returned as it stands, without another datastore call.
			isReg = isCached();
			if (isReg) {

				if (!_isComponentTypeIndexListRetrieved
						|| !compTypeName.equals(_componentTypeIndexListName)) {
					// Resetting before the load discards entries placed in the cache by
					// addComponentTypeIndex while the cache was not yet marked retrieved.
					initComponentTypeIndexCache();
					result = _aDefExtICM.listComponentTypeIndexes(compTypeName);
					// The extension's result is iterated directly, so it must not be null on this
					// path.
					iter = result.createIterator();

					while (iter.more())
						addComponentTypeIndexToCache((DKComponentTypeIndexDefICM) iter
								.next());

					// Set only after every entry is cached, so an exception during the load leaves
					// the cache marked as not retrieved and the next call reloads it.
					_isComponentTypeIndexListRetrieved = true;
					_componentTypeIndexListName = compTypeName;
				} else {
					dkSeq = new DKSequentialCollection();
					Enumeration enum_ = _componentTypeIndexList.elements();
					while (enum_.hasMoreElements())
						dkSeq.addElement((DKComponentTypeIndexDefICM) enum_
								.nextElement());
					return dkSeq;
				}
			} else {
				result = _aDefExtICM.listComponentTypeIndexes(compTypeName);
			} // no caching

		} // end else

		return result;
	}// end listComponentTypeIndexes

	/**
	 * Gets a list of all defined component type index names associated with a
	 * component type name.
	 * 
	 * @param String
	 *            the name of a component type
	 * @return A String base array containing the defined component type index
	 *         names which associated with one component type definition.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public String[] listComponentTypeIndexNames(String compTypeName)
			throws DKException, Exception {
		String[] result = null;

		if (compTypeName == null || compTypeName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Component Type Name = " + compTypeName, 303);
		else {
			result = _aDefExtICM
					.listComponentTypeIndexNames(compTypeName);
		} // end else

		return result;
	}// end listComponentTypeIndexNames

	/**
	 * Retrieves a component type index associated with a component type name
	 * and component type index name. If the pair is not found, a null object
	 * is returned.
	 * 
	 * @param compTypeName
	 *            The specified component type name to retrieve.
	 * @param name
	 *            A component type index name.
	 * @return The component type index definition, if found; otherwise,
	 *         <code>null</code>.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public DKComponentTypeIndexDefICM retrieveComponentTypeIndex(
			String compTypeName, String name)
			throws DKException, Exception {

		DKComponentTypeIndexDefICM result = null;

		if (compTypeName == null || compTypeName.length() == 0
				|| name == null || name.length() == 0) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Component Type Index Name = "
					+ compTypeName + " Component Type Name = " + name, 303);
		} else {
			result = _aDefExtICM.getComponentTypeIndex(
					compTypeName, name);

		} // end else

		return result;
	}// retrieveComponentTypeIndex

	/**
	 * Adds a component type index to a component type definition.
	 * 
	 * 
	 * @param compTypeIndex
	 *            The component type index to add.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void add(DKComponentTypeIndexDefICM compTypeIndex)
			throws DKException, Exception {
		if (compTypeIndex == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in add : " + "Component Type Index Object = "
					+ compTypeIndex, 303);
		} else {

			String textIndexName = "";
			boolean isReg = false, isFound = false;
			int i = 0, sz = 0;
			String markIndexName = "";
			DKComponentTypeIndexDefICM tmp = null;

			try {

				// The datastore write comes first. The cache is updated only after it succeeds,
				// and only when the cache is already loaded. A cache that is not yet loaded is
				// left alone, so the next listComponentTypeIndexes call picks up the new index
				// from the datastore.
				_aDefExtICM.addComponentTypeIndex(compTypeIndex);
				isReg = isCached();
				// keep the cache in step once it has been filled
				if (isReg && _isComponentTypeIndexListRetrieved)
				{
					textIndexName = compTypeIndex.getName();
					if (_componentTypeIndexList == null)
						initComponentTypeIndexCache();
					sz = _componentTypeIndexList.size();
					// A name scan keeps an index that is already cached under the same name from
					// getting a second list entry.
					while (i < sz && !isFound) {
						tmp = (DKComponentTypeIndexDefICM) _componentTypeIndexList
								.elementAt(i);
						markIndexName = tmp.getName();
						if (textIndexName.equals(markIndexName))
							isFound = true;
						i++;
					}

					if (!isFound) // not found, we should add it into cache
						addComponentTypeIndexToCache(compTypeIndex);

				}

			} // end try
			catch (DKException dkExc) {
				throw dkExc;
			} catch (Exception exc) {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(exc));
				throw new DKException(
						DKMessageICM.getMessage(3931), 3931);
			}

		} // end else

	}

	/**
	 * Deletes a component type index associated with one component type
	 * definition from the datastore.
	 * 
	 * @param compTypeIndex
	 *            The component type index definition to delete from the
	 *            datastore.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public void del(DKComponentTypeIndexDefICM compTypeIndex)
			throws DKException, Exception {
		if (compTypeIndex == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in del : " + "Component Type Index Object = "
					+ compTypeIndex, 303);
		} else
			try {

				// The datastore delete runs before the cache removal. If it throws, the cache is
				// left as it was.
				_aDefExtICM.delComponentTypeIndex(compTypeIndex);
				removeComponentTypeIndex(compTypeIndex);
				return;
			} catch (DKException dkExc) {
				throw dkExc;
			} catch (Exception exc) {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(exc));
				throw new DKException(
						DKMessageICM.getMessage(3932), 3932);
			}

	}

	/**
	 * Gets a collection object that includes all the item type relationships
	 * that are defined in the datastore.
	 * 
	 * @return A collection of item type relationship objects; otherwise,
	 *         <code>null</code> if no item type relationships exist.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkCollection listItemTypeRelations() throws DKException, Exception {
		dkCollection result = null;

		result = _aDefExtICM.listItemTypeRelations();

		return result;
	}// listItemTypeRelations

	/**
	 * Retrieves an item type relationship object from the datastore, based on
	 * the source Item Type identifier.
	 * 
	 * @param itemTypeID
	 *            The identifier of the source Item Type.
	 * @return A collection object of item type relationship objects; otherwise,
	 *         <code>null</code> if no item relationships exist.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public dkCollection retrieveItemTypeRelations(int itemTypeID)
			throws DKException, Exception {
		dkCollection result = null;
		if (itemTypeID <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Source Item Type Identifier = "
					+ itemTypeID, 303);
		} else {

			result = _aDefExtICM
					.retrieveItemTypeRelation(itemTypeID);

		} // end else

		return result;
	}// retrieveItemTypeRelations

	/**
	 * Retrieves an item type relationship object from the datastore, based on
	 * the source and target Item Type identifiers. Returns
	 * <code>null</code> if no item type relationship is retrieved.
	 * 
	 * @param sourceItemTypeID
	 *            The identifier of the source Item Type.
	 * @param targetItemTypeID
	 *            The identifier of the target Item Type.
	 * @return An item type relationship object; otherwise, <code>null</code>
	 *         if the item type relationship was not defined in the datastore.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public DKItemTypeRelationDefICM retrieveItemTypeRelation(int sourceItemTypeID,
			int targetItemTypeID) throws DKException, Exception {
		DKItemTypeRelationDefICM result = null;
		if (sourceItemTypeID <= 0 || targetItemTypeID <= 0) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Source Item Type Identifier = "
					+ sourceItemTypeID + " Target Item Type Identifier = "
					+ targetItemTypeID, 303);
		} else {

			result = _aDefExtICM.retrieveItemTypeRelation(
					sourceItemTypeID, targetItemTypeID);

		} // end else

		return result;
	}// retrieveItemTypeRelation

	/**
	 * Adds an item type relationship object to a datastore.
	 * 
	 * @param relation
	 *            The item type relationship object to add.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public void add(DKItemTypeRelationDefICM relation)
			throws DKException, Exception {
		if (relation == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in add : " + "Item Type Relation Object = "
					+ relation, 303);
		else {
			// The relation methods do not wrap exceptions; whatever the extension throws reaches
			// the caller unchanged.
			_aDefExtICM.addItemTypeRelation(relation);

		} // end else

	} // add(DKItemTypeRelationDefICM)

	/**
	 * Adds item type relationship objects to a datastore.
	 * 
	 * @param relations
	 *            A collection object of the item type relationship objects to
	 *            add to the datastore.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public void add(dkCollection relations) throws DKException, Exception {
		if (relations == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in add : " + "Item Type Relation Collection = "
					+ relations, 303);
		else {
			_aDefExtICM.addItemTypeRelation(relations);

		} // end else

	}// add

	/**
	 * Removes an item type relationship object from a datastore.
	 * 
	 * @param relation
	 *            The item type relationship object to remove.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public void del(DKItemTypeRelationDefICM relation)
			throws DKException, Exception {
		if (relation == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in del : " + "Item Type Relation Object = "
					+ relation, 303);
		else {
			_aDefExtICM.delItemTypeRelation(relation);

		} // end else

	}// del(DKItemTypeRelationDefICM)

	/**
	 * Removes item type relationship objects from a datastore.
	 * 
	 * @param relations
	 *            The collection of the item type relationship objects to remove
	 *            from the datastore.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public void del(dkCollection relations) throws DKException, Exception {
		if (relations == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in del : " + "Item Type Relation Collection = "
					+ relations, 303);
		else {
			_aDefExtICM.delItemTypeRelation(relations);

		} // end else

	}// del

	/**
	 * Updates an existing item type relationship definition in a datastore. If
	 * the relation does not exist, an exception is thrown.
	 * <p>
	 * 
	 * A client can update only the namespace pair information. For
	 * example, a relationship defines a specific item type pair and is
	 * assigned a namespace of <code>UNASSIGNED Unassigned</code>, and the
	 * client later wants to change the destination namespace to <code>ADEL Admin Dept</code>.
	 * <p>
	 * 
	 * <code>update</code> returns an exception if the client attempts to update 
	 * more than the namespace pair information.
	 * 
	 * @param relation
	 *            The item type relationship object to update.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public void update(DKItemTypeRelationDefICM relation)
			throws DKException, Exception {
		if (relation == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in update : " + "Item Type Relation Object = "
					+ relation, 303);
		else {
			_aDefExtICM.updateItemTypeRelation(relation);

		} // end else

	}// update(DKItemTypeRelationDefICM)

	/**
	 * Updates existing item type relationship definitions in a datastore.
	 * 
	 * A client can update only the namespace pair information. For example, a
	 * relationship defines a specific item type pair and is assigned a
	 * namespace of <code>UNASSIGNED Unassigned</code>, and the client
	 * later wants to change the destination namespace to <code>ADEL Admin Dept</code>.
	 * 
	 * <code>update</code> returns an exception if the client attempts to update
	 * more than the namespace pair information.
	 * 
	 * @param relations
	 *            The collection of the item type relationship objects to update
	 *            in the datastore.
	 * @exception DKException
	 *                Thrown upon general error.
	 */

	public void update(dkCollection relations) throws DKException, Exception {
		if (relations == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in update : " + "item type relation collection = "
					+ relations, 303);
		else {
			_aDefExtICM.updateItemTypeRelation(relations);

		} // end else

	}// update(collection)

	/**
	 * The extension's cache is cleared first. Then the local index containers are emptied but
	 * kept, and the flag is reset so that the next listComponentTypeIndexes call reloads from the
	 * datastore.
	 */
	public void clearCache() throws Exception {

		_aDefExtICM.clearCache();

		// clear component type index cache
		if (_componentTypeIndexList != null)
			_componentTypeIndexList.clear();
		if (_hComponentTypeIndexName != null)
			_hComponentTypeIndexName.clear();
		_isComponentTypeIndexListRetrieved = false;
	}
	
	/**
	 * To check whether the cache option is enabled.
	 * 
	 * @return boolean, true if option enabled.
	 */
	private boolean isCached() throws DKException, Exception {
		// Read on every cache-touching call, so a change to the option takes effect on the next
		// call. The value must be an Integer, otherwise usage error 313. Only 0 (off) and 1 (on)
		// are allowed; any other value gives usage error 314.
		boolean ret = false;
		int lvl = 0;
		// option 71 holds the definition cache setting
		Object tmp = getDatastore().getOption(
				71);
		if (tmp instanceof Integer)
			lvl = ((Integer) tmp).intValue();
		else
			throw new DKUsageError(DKMessage.getMessage(313),
					313);
		if (!(lvl == 1 || lvl == 0))
			throw new DKUsageError(DKMessage.getMessage(314),
					314);

		if (lvl == 1)
			ret = true;
		return ret;
	}// isCached

	/**
	 * Caches a text index to the datastore.
	 * 
	 * @param index
	 *            The text index definition to add to the cache.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	private void addComponentTypeIndexToCache(DKComponentTypeIndexDefICM index)
			throws DKException, Exception {
		// Adds to both the list and the name map. The same name added twice leaves two list
		// entries, but only one map entry, because Hashtable.put replaces the earlier value. The
		// caller must have created both containers first.
		String indexName = index.getName();

		if (index == null) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in add : " + "Component Type Index Name = "
					+ index, 303);
		} else {
			_componentTypeIndexList.addElement(index);
			_hComponentTypeIndexName.put(indexName, index);

		}

	}// addComponentTypeIndexToCache(DKComponentTypeIndexDefICM)

	/**
	 * Retrieves a component type index definition from local cache by its name.
	 * 
	 * @param name
	 *            The name of the text index to retrieve.
	 * @return The DKComponentTypeIndexDefICM object as found in the
	 *         cache; otherwise, <code>null</code> if not found.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	private DKComponentTypeIndexDefICM getComponentTypeIndexFromCache(String name)
			throws DKException, Exception {
		// Returns null when the name map has not been created yet or holds no entry for the name.
		DKComponentTypeIndexDefICM index = null;

		if (name == null || name.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " : " + "Component Type Index Name = " + name, 303);
		else {

			if (_hComponentTypeIndexName != null)
				index = (DKComponentTypeIndexDefICM) _hComponentTypeIndexName
						.get(name);

		} // end else

		return (index);
	}// getComponentTypeIndexFromCache(String)

	/**
	 * Initializes the component type index cache.
	 */

	private void initComponentTypeIndexCache() {
		// Fresh empty containers with the flag cleared. Callers that load the cache set the flag
		// themselves afterwards.
		_componentTypeIndexList = new Vector();
		_hComponentTypeIndexName = new Hashtable();
		_isComponentTypeIndexListRetrieved = false;
	}// initComponentTypeIndexCache


	// MLS
	
	/**
	 * get description
	 */
	public String getDescription(short classification, int id, String langCode) throws DKException,
			Exception {

		String desc = null;
		
		// classification and id must both be positive, and langCode must be non-empty, otherwise
		// usage error 303.
		if (classification <= 0 ||  id <= 0 || langCode == null || langCode.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in getDescription : " + "classifcation Identifier = "
					+ classification + " Identifier = " + id + " langCode = "+ langCode, 303);
		else {
			desc = _aDefExtICM.retrieveDesc(classification, id, langCode);
		} // end else
		
		return desc;

	
	}

	/**
	 * set description
	 */
	public void setDescription(DKNLSKeywordDefICM nlsDef) throws DKException, Exception {
		
		// The action value 2 passed below is the same value as ACTION_UPDATE.
		if (nlsDef == null)
			throw new DKUsageError(DKMessage.getMessage(303)
					+ " in setDescription : " + "keyword object = "
					+ nlsDef, 303);
		else
			_aDefExtICM.defineNLSKeyword(nlsDef, (short) 2);

	}
	
	/**
	 * Returns status of the Access module for specified component.
	 * @param compType Component type
	 * @param resMgrId Resource manager id
	 * @return Status of the Access module for specified component.
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	public short getAccessModuleStatus(int compType, int resMgrId) throws DKException, Exception {	
		return _aDefExtICM.getAccessModuleStatus(compType, resMgrId);
	}
	
	/**
	 * Checks whether an attribute group is contained in another attribute group.
	 * 
	 * @param name1
	 *            The name of the attribute group to check.
	 * @param name2
	 *            The name of the attribute group to be contained in the first.
	 * @return <code>true</code> if the attributes of <code>name1</code>
	 *         attribute group contain the attributes of <code>name2</code>
	 *         attribute group; otherwise <code>false</code>.
	 *           
	 * @exception DKException
	 *                Thrown upon general error.
	 */
	
	public boolean isContainsAttrGroup(String name1, String name2) throws DKException, Exception {
		// Returns true only when every attribute of the name2 group has an attribute with the same
		// getId() in the name1 group. The result is false when either name is null, either group
		// is not found, or the name2 group has no attributes, because isContained is set true only
		// inside the loop. For example, {1,2,3} contains {2,3}; {2,4} fails at 4; an empty name2
		// group gives false.
		boolean isContained = false;
		if(name1 != null && name2 != null){
			DKAttrGroupDefICM ag1 = (DKAttrGroupDefICM) retrieveAttrGroup(name1);
			DKAttrGroupDefICM ag2 = (DKAttrGroupDefICM) retrieveAttrGroup(name2);
			if(ag1 != null && ag2 != null){
				Vector attrs1 = ag1.getAttrs(90);
				Vector attrs2 = ag2.getAttrs(90);
				isContained = false;
				for(int i = 0;i<attrs2.size(); i++){
					isContained = true;
					dkAbstractAttrDef ag2attr = ((dkAbstractAttrDef)(DKAttrDefICM) attrs2.elementAt(i));
					boolean isSame = false;
					// Linear inner scan, so the cost is the product of the two attribute counts.
					for(int j = 0;j<attrs1.size();j++){
						dkAbstractAttrDef ag1attr = ((dkAbstractAttrDef)(DKAttrDefICM) attrs1.elementAt(j));
						if(ag2attr.getId() == ag1attr.getId()){
							isSame = true;
							break;
						}
					}
					// Returns at the first missing attribute; the remaining ones are not checked.
					if(!isSame){
						return false;
					}
				}
			}
		}
		
			
		return isContained;
	}
	
	
	/**
	 * Private members
	 */
	private boolean DEBUG1 = false;
	private boolean DEBUG2 = false;

	/**
	 * The list and the name map hold the same index objects and are changed together by the
	 * helpers below. Both stay null until the cache is first initialised.
	 */
	private java.util.Vector _componentTypeIndexList = null;
	private java.util.Hashtable _hComponentTypeIndexName = null;

	/**
	 * True only after listComponentTypeIndexes has loaded the cache from the datastore.
	 * initComponentTypeIndexCache and clearCache reset it to false.
	 */
	private boolean _isComponentTypeIndexListRetrieved = false;
	/**
	 * Name of the component type whose indexes were last loaded into the cache.
	 */
	private String _componentTypeIndexListName = null;
	private static final short ACTION_UPDATE = 2;
	
	/**
	 * Item type kinds
	 */

	public final static int DK_ICM_USER_ITEM_TYPES = 1;
	public final static int DK_ICM_ALL_ITEM_TYPES = 2;
	public final static int DK_ICM_SYSTEM_ITEM_TYPES = 3;
	public final static int DK_ICM_PARTS_ITEM_TYPES = 4;
	/**
	 * Inclusive bounds of the parts item type ID range used by listEntities(int).
	 */
	private final static int DK_ICM_PARTS_ITEM_TYPES_START = 300;
	private final static int DK_ICM_PARTS_ITEM_TYPES_END = 304;
	/**
	 * Not serialized, so a deserialized instance has null here. It is set only in the constructor,
	 * and only for an "ICM" datastore.
	 */
	private transient PDatastoreDefExtICM _aDefExtICM = null;

}

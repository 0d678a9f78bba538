/*
 * Keeps the mappings between federated attributes and native attributes or properties for one
 * federated entity, and groups them under a "server;entity" key. addMapping checks a pair with
 * validateMap, files it in the add table through createSchemaMap, then appends it to the mapping
 * list and notifies observers with 8. removeMapping moves a pair from the list and the add table
 * into the deleted list and the delete table, and notifies observers with 9. setMappings rebuilds
 * the list and the add table but keeps the deleted records, and the getters hand out the live
 * vectors and tables.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKEntityDefFed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public abstract class FeFedEntityMappingModel extends CsaModelBase implements Observer, FeConstants {

	/**
	 * Observer callback; no action is taken.
	 */
	public void update(Observable obj, Object arg) {
	}


	/**
	 * set entity
	 */
	public void setEntity(DKEntityDefFed entity) {
		this.entity = entity;
	}


	/**
	 * get entity
	 */
	public DKEntityDefFed getEntity() {
		return entity;
	}


	/**
	 * set mapping
	 */
	public void setMappings(Vector mappings) {
		// The argument is copied first so that passing the vector from getMappings still works;
		// otherwise removeAllElements would empty it before the loop reads it.
		mappings = new Vector(mappings);
		this.mappings.removeAllElements();

		// Clearing the add table is needed because createSchemaMap would otherwise reject each
		// pair as a duplicate of its earlier entry. Pairs that fail validation or duplicate a
		// federated name are dropped silently.
		addSchemaMapTable.clear();

		for (int ii = 0; ii < mappings.size(); ii++) {
			addMapping((FeEntityAttribPair) mappings.elementAt(ii));
		}
	}


	/**
	 * get mapping
	 */
	public Vector getMappings() {

		return this.mappings;
	}


	/**
	 * get deleted mapping
	 */
	public Vector getDeletedMappings() {

		return this.deletedMappings;
	}

	/**
	 * get schema mappings
	 */
	public Hashtable getSchemaMappings() {

		return this.addSchemaMapTable;
	}

	/**
	 * get removed mappings
	 */
	public Hashtable getRemovedMappings() {

		return this.delSchemaMapTable;
	}

	/**
	 * add mapping
	 */
	public boolean addMapping(FeEntityAttribPair mapping) {
		boolean saved = false;

		// Validation runs first, so a rejected pair never reaches the add table, and a pair joins
		// the list only when it was also filed there.
		if (validateMap(mapping)) {
			if (createSchemaMap(mapping)) {
				this.mappings.addElement(mapping);

				setChanged();
				notifyObservers(new Integer(8));
				saved = true;
			}
		}

		return saved;
	}


	/**
	 * is attribute mapped
	 */
	public boolean isAttrMapped(String name) {
		boolean mapped = false;

		// This scans the grouped add table rather than the mapping list. The break leaves only the
		// inner loop, but once found, the result stays true.
		Enumeration schemas = this.addSchemaMapTable.keys();

		while (schemas.hasMoreElements()) {
			String schemaStr = (String) schemas.nextElement();
			Vector schemaVect = (Vector) this.addSchemaMapTable.get(schemaStr);
			for (int idx = 0; idx < schemaVect.size(); idx++) {
				if (((FeEntityAttribPair) schemaVect.elementAt(idx)).getFedAttr().getName().equals(name)) {
					mapped = true;
					break;
				}
			}
		}

		return mapped;
	}


	/**
	 * Build map table
	 */
	protected boolean createSchemaMap(FeEntityAttribPair mapping) {
		boolean success = false;

		try {
			String ntvSrvName = null;
			String ntvEntName = null;

			// Property pairs carry their own server and entity names, while attribute pairs take
			// them from the native attribute. For example, server S1 and entity E1 give the key
			// "S1;E1".
			if (!mapping.isPropertyPair()) {
                ntvSrvName = mapping.getNativeAttr().datastoreName();
                ntvEntName = mapping.getNativeAttr().getEntityName();
			} else {
				ntvSrvName = mapping.getNatServerName();
				ntvEntName = mapping.getNatEntityName();
			}

			String schemaMapStr = ntvSrvName + ";" + ntvEntName;

			// Duplicates are checked only within one key, by federated attribute name. A second
			// pair for federated attribute A under "S1;E1" is refused, but A under "S2;E1" is
			// accepted.
			if (this.addSchemaMapTable.containsKey(schemaMapStr)) {
				Vector currVect = (Vector) this.addSchemaMapTable.get(schemaMapStr);
				boolean dupliFlag = false;

				for (int idx = 0; idx < currVect.size(); idx++) {
					String fedAttrNameStr = ((FeEntityAttribPair) currVect.elementAt(idx)).getFedAttr().getName();
					if (fedAttrNameStr.equals(mapping.getFedAttr().getName())) {
						dupliFlag = true;
						break;
					}
				}

				if (!dupliFlag) {
					currVect.addElement(mapping);
					success = true;
				}

			} else {
				Vector vect = new Vector();
				vect.addElement(mapping);
				this.addSchemaMapTable.put(schemaMapStr, vect);
				success = true;
			}

			dumpMap(this.addSchemaMapTable);

		} catch (Exception e) {
			// Any exception thrown while building the key or the group is handled without a dialog
			// and leaves success false, so addMapping does not add the pair.
			CsaDKExceptionHandler.handleWithoutGUI(e);
		}

		return success;
	}

	/**
	 * delete schema-->mapping

	 */
	private void deleteSchemaMap(FeEntityAttribPair mapping) {
		try {
			String ntvSrvName = null;
			String ntvEntName = null;

			if (!mapping.isPropertyPair()) {
                ntvSrvName = mapping.getNativeAttr().datastoreName();
                ntvEntName = mapping.getNativeAttr().getEntityName();
			} else {
				ntvSrvName = mapping.getNatServerName();
				ntvEntName = mapping.getNatEntityName();
			}

			String schemaMapStr = ntvSrvName + ";" + ntvEntName;

			// The deleted pair is recorded under the same key it had in the add table, so the two
			// tables can be matched group by group.
			if (this.delSchemaMapTable.containsKey(schemaMapStr)) {
				((Vector) this.delSchemaMapTable.get(schemaMapStr)).addElement(mapping);
			} else {
				Vector vect = new Vector();
				vect.addElement(mapping);
				this.delSchemaMapTable.put(schemaMapStr, vect);
			}

			Vector currVect = (Vector) this.addSchemaMapTable.get(schemaMapStr);
			for (int idx = 0; idx < currVect.size(); idx++) {
				if (currVect.elementAt(idx) == mapping) {
					currVect.removeElement(mapping);
				}
			}

			// Once its last pair is removed, an emptied group is dropped, so isAttrMapped and
			// later lookups do not see a key with no pairs.
			if (currVect.size() == 0) {
				this.addSchemaMapTable.remove(schemaMapStr);
			}

			dumpMap(this.delSchemaMapTable);
			dumpMap(this.addSchemaMapTable);

		} catch (Exception e) {
			CsaDKExceptionHandler.handleWithoutGUI(e);
		}
	}



	/**
	 * for debug purpose only
	 */
	private void dumpMap(Hashtable map) {
		Enumeration schemas = map.keys();

		while (schemas.hasMoreElements()) {
			String schemaStr = (String) schemas.nextElement();
			Vector schemaVect = (Vector) map.get(schemaStr);
			for (int idx = 0; idx < schemaVect.size(); idx++) {
			}
		}
	}


	/**
	 * validate map
	 */
	protected boolean validateMap(FeEntityAttribPair mapping) {
		boolean valid = true;

		// A pair is rejected when the federated attribute is nullable, queryable, updatable or
		// text-searchable and the native one is not. For example, if the federated attribute is
		// queryable and the native one is not, the result is false. A native attribute that allows
		// more than the federated one passes.
		if ( (mapping.getFedAttr().isNullable() && !mapping.getNativeAttr().isNullable()) ||
			(mapping.getFedAttr().isQueryable() && !mapping.getNativeAttr().isQueryable()) ||
			(mapping.getFedAttr().isUpdatable() && !mapping.getNativeAttr().isUpdatable()) ||
			(mapping.getFedAttr().isTextSearchable() && !mapping.getNativeAttr().isTextSearchable())) {
			valid = false;
		}

		return valid;
	}

	/**
	 * remove mapping
	 */
	public void removeMapping(String ntvPropName, String fedAttrName) {
		int size = this.mappings.size();
		FeEntityAttribPair mapping = null;

		for (int idx = 0; idx < size; idx++) {
			mapping = (FeEntityAttribPair) this.mappings.elementAt(idx);

			// Only the first pair whose own name and federated attribute name both match is
			// removed. If nothing matches, nothing changes and observers are not notified.
			if (mapping.getName().equals(ntvPropName) && mapping.getFedAttr().getName().equals(fedAttrName)) {
				deleteSchemaMap(mapping);
				this.deletedMappings.addElement(mapping);
				this.mappings.removeElementAt(idx);

				setChanged();
				notifyObservers(new Integer(9));
				break;
			}
		}
	}


	private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Examplesoft Corp. 1998, 1999, 2000.\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";
	/**
	 * entity we map
	 */
	DKEntityDefFed entity = null;

	/**
	 * the FeEntityAttribPairs currently mapped
	 */
	Vector mappings = new Vector();

	/**
	 * A map to group the schema property and attribute mappings together.
	 */
	Hashtable addSchemaMapTable = new Hashtable();

	/**
	 * A map to deleted schema mapping together.
	 */
	Hashtable delSchemaMapTable = new Hashtable();


	/**
	 * the FeEntityAttribPairs removed by removeMapping
	 */
	Vector deletedMappings = new Vector();

} /* end class definition */

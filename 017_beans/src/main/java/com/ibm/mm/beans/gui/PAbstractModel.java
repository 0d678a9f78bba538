/*
 * Supplies the names, values, counts and child items that an explorer shows for content items.
 * Most methods choose between two sources on each call. When no search template is set, or the
 * explorer's selected container is a folder, data comes from the item and its entity schema.
 * Otherwise it comes from the template's display criteria. For composite items, schema-mode names
 * are paths joined with "/\n", and the matching value-table entries are String arrays. The methods
 * share the stored connection, the template and one cached schema object that is pointed at a new
 * server as items are read.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBEntity;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBSTCriterion;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchTemplate;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JMenuItem;

abstract class PAbstractModel implements PExplorerObjectModel {
	private static final String copyright = "Licensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n(c ) Copyright IBM Corp.  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";

	// the template used to discover all attribute information
	private CMBSearchTemplate template;

	// the connection - used on most methods
	private CMBConnection conn;

	// the explorer which contains this model
	protected PExplorer explorer;

	// the cached schema information
	private CMBSchemaManagement schema;

	/**
	 * Only the explorer is stored; template and connection stay null, so until setTemplate is
	 * called every mode check takes the schema branch.
	 */
	PAbstractModel(PExplorer explorer) {
		this.setExplorer(explorer);
	}

	@Override
	public String getName(Object object) {
		// An item whose name lookup throws CMBException yields an empty string; a non-CMBItem
		// argument throws ClassCastException out of the method.
		String name = "";

		try {
			CMBItem item = (CMBItem) object;
			name = item.getName();
		} catch (CMBException e) {
			e.printStackTrace();
		}

		return name;
	}

	@Override
	public String getEntityName(Object object) {
		String name = "";

		// In schema mode the key joins entity and server, so entity "Claims" on server "LIB1"
		// gives "Claims@LIB1"; in template mode every row gets the template's name.
		if (template == null || isContainerTypeFolder()) {
			try {
				CMBItem item = (CMBItem) object;
				name = item.getEntityName() + "@" + item.getServerName();
			} catch (RuntimeException e) {
				// Runtime exceptions such as a bad cast are rethrown, while checked failures are
				// only printed and leave the name empty.
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				name = template.getName();
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception ex) {
			}
		}

		return name;
	}

	@Override
	public int getAttributeCount(Object object) {
		int count = 0;

		// The schema count includes every nested subentity's attributes, so it equals the length
		// of the array from getAttributeNames for the same item.
		if (template == null || isContainerTypeFolder()) {
			try {
				CMBItem item = (CMBItem) object;
				CMBSchemaManagement schemaMgmt = getSchema(item);
				if (schemaMgmt != null)
					count = getAttributeCount(schemaMgmt, item.getEntityName());
			} catch (CMBException e) {
				e.printStackTrace();
			}
		} else {
			try {
				// In template mode the count is the number of criterion display names; any failure
				// leaves it at 0.
				count = template.getCriterionDisplayName().length;
			} catch (Exception ex) {
			}
		}

		return count;
	}

	/**
	 * Recursive total: an entity with 3 own attributes and one subentity holding 2 gives 3 + 2 =
	 * 5, at any nesting depth.
	 */
	private int getAttributeCount(CMBSchemaManagement schemaMgmt,
			String entityName) throws CMBException {
		String[] nonSubEntityAttributes = schemaMgmt
				.getEntityAttrNames(entityName);

		int count = nonSubEntityAttributes.length;

		if (schemaMgmt.hasSubEntities(entityName)) {
			CMBEntity[] subEntities = schemaMgmt.getSubEntities(entityName);
			for (int i = 0; i < subEntities.length; i++) {
				count += getAttributeCount(schemaMgmt, subEntities[i].getName());
			}
		}

		return count;
	}

	@Override
	public String[] getAttributeNames(Object object) {
		String[] names = new String[0];

		if (template == null || isContainerTypeFolder()) {
			// A null parent key means top-level names carry no path prefix.
			names = getAttributeNames(object, null);
		} else {
			try {
				names = template.getCriterionDisplayName();
			} catch (Exception ex) {
			}
		}
		return names;
	}

	// Most attribute names are simple
	// however for composite items the names can be a path
	// use '/\n' delimiter for names
	protected String[] getAttributeNames(Object object, String parentKey) {
		// Names are collected depth-first: the entity's own attributes, then each subentity's in
		// schema order. The result is empty when no schema is found or a lookup fails.
		Vector vector = new Vector();

		try {
			CMBItem item = (CMBItem) object;
			CMBSchemaManagement schemaMgmt = getSchema(item);
			if (schemaMgmt != null)
				getAttributeNames(schemaMgmt, parentKey, item.getEntityName(),
						vector);
			vector.trimToSize();
		} catch (CMBException e) {
			e.printStackTrace();
		}

		String[] names = new String[vector.size()];
		for (int i = 0; i < vector.size(); i++) {
			names[i] = (String) vector.get(i);
		}

		return names;
	}

	// recursively load up all the attribute names for an entity (classification)
	protected void getAttributeNames(CMBSchemaManagement schemaMgmt,
			String parentKey, String entityName, Vector vector)
			throws CMBException {
		String[] nonSubEntityAttributes = schemaMgmt
				.getEntityAttrNames(entityName);

		// Own attributes go in before the recursion, so a parent's names always come before its
		// subentities' names.
		addToVector(parentKey, vector, nonSubEntityAttributes);

		if (entityName != null && schemaMgmt.hasSubEntities(entityName)) {
			CMBEntity[] subEntities = schemaMgmt.getSubEntities(entityName);
			for (int i = 0; i < subEntities.length; i++) {
				String subentityName = subEntities[i].getName();
				// The key grows by one segment per level. Attribute "Amt" of subentity "Line"
				// gives "Line/\nAmt", and inside a deeper "Detail" it gives "Line/\nDetail/\nAmt".
				getAttributeNames(schemaMgmt,
						parentKey != null ? parentKey + "/\n" + subentityName
								: subentityName, subEntities[i].getName(),
						vector);
			}
		}
	}

	private void addToVector(String parentKey, Vector vector, String[] strings) {
		for (int i = 0; i < strings.length; i++) {
			vector.add(parentKey != null ? parentKey + "/\n" + strings[i]
					: strings[i]);
		}
	}

	@Override
	public String getAttributeName(Object object, int index) {
		String name = "";

		// In schema mode the name comes from the item by index, not from the schema walk used by
		// getAttributeNames.
		if (template == null || isContainerTypeFolder()) {
			try {
				CMBItem item = (CMBItem) object;
				name = item.getAttrName(index);
			} catch (CMBException e) {
			}
		} else {
			try {
				name = template.getCriterionDisplayName(index);
			} catch (Exception ex) {
			}
		}

		return name;
	}

	// load up a hashtable of attribute name and value
	// most names are simple, but for composite items the names can be a path
	// use '/\n' delimiter for keys
	public Hashtable getAttributeValues(Object object) {
		// In template mode keys are criterion display names and values are decoded strings. A
		// CMBException stops the loop, leaving the table partly filled.
		Hashtable table = null;
		if (template == null || isContainerTypeFolder()) {
			table = getAttributeValues(object, null);
		} else {
			CMBItem item = (CMBItem) object;
			table = new Hashtable();
			try {
				Vector vCriteria = template.getDisplayCriteria();
				String[] criterionDisplayNames = null;
				String name;
				for (int i = 0; i < vCriteria.size(); i++) {
					CMBSTCriterion theCriterion = (CMBSTCriterion) vCriteria
							.elementAt(i);
					name = getAttrValue(item, theCriterion.getAttrName());
					table.put(theCriterion.getDisplayName(), name);
				}
			} catch (CMBException ex) {
			}
		}

		return table;
	}

	private Hashtable getAttributeValues(Object object, String parentKey) {
		CMBItem item = (CMBItem) object;
		Hashtable table = new Hashtable();
		String name;

		try {
			name = item.getName();
			String entity = item.getEntityName();
			CMBSchemaManagement schemaMgmt = getSchema(item);
			// Without a schema an empty table is returned.
			if (schemaMgmt == null)
				return table;
			String[] attrNames = schemaMgmt.getEntityAttrNames(entity);
			for (int i = 0; i < attrNames.length; i++) {
				name = parentKey != null ? parentKey + "/\n" + attrNames[i]
						: attrNames[i];
				String value = "";
				try {
					// A failing attribute maps to "", so one bad value does not drop the rest.
					value = getAttrValue(item, attrNames[i]);
				} catch (CMBException ex) {
				}
				table.put(name, value);
			}

			// for each of the sub entities:
			// get the attributes
			// then for each attribute:
			// put attribute values from each subentity item into a value string[]
			// and put that into the table

			CMBEntity[] subEntities = schemaMgmt.getSubEntities(entity);
			for (int i = 0; i < subEntities.length; i++) {
				String subentityName = subEntities[i].getName();
				String subentityKey = parentKey != null ? parentKey + "/\n"
						+ subentityName : subentityName;
				Vector v = new Vector();
				// v gets the full path keys of every attribute under this subentity, deeper levels
				// included; they are the keys merged below.
				getAttributeNames(schemaMgmt, subentityKey, subentityName, v);
				CMBItem[] subEntityItem = new CMBItem[0];
				try {
					subEntityItem = item.getAttrItems(subentityName);
				} catch (CMBException ex) {
				}

				if (subEntityItem.length > 0) {
					Hashtable[] valueTables = new Hashtable[subEntityItem.length];
					for (int items = 0; items < subEntityItem.length; items++) {
						// Child items get this model's connection before their own values are
						// read.
						subEntityItem[items].setConnection(conn);
						// Passing subentityKey as the parent makes each child table's keys match
						// the keys in v.
						valueTables[items] = getAttributeValues(
								subEntityItem[items], subentityKey);
					}
					// For each key, values from every child item are joined in item order. A
					// missing key adds "", and arrays from deeper levels are flattened. Two
					// children with Amt "5" and "7" give {"5","7"}; if the second lacks Amt,
					// {"5",""}.
					for (int k = 0; k < v.size(); k++) {
						Vector vValues = new Vector();
						for (int l = 0; l < subEntityItem.length; l++) {
							Object o = valueTables[l].get(v.elementAt(k));
							if (o == null) {
								vValues.add("");
							} else if (o instanceof String[]) {
								String[] subvalues = (String[]) o;
								for (int s = 0; s < subvalues.length; s++) {
									vValues.add(subvalues[s]);
								}
							} else {
								vValues.add(o);
							}
						}
						String[] values = new String[vValues.size()];
						for (int w = 0; w < vValues.size(); w++) {
							// The cast holds because table values are only Strings or String
							// arrays, and the arrays are flattened above.
							values[w] = (String) vValues.get(w);
						}
						table.put(v.get(k), values);
					}
				} else {
					// With no child items, every key still maps to {""}, so the table has an entry
					// for each subentity path name.
					for (int k = 0; k < v.size(); k++) {
						String[] values = { "" };
						table.put(v.get(k), values);
					}
				}
			}
		} catch (CMBException e) {
			// Only a Throwable carried as error data is printed; entries filled before the failure
			// are still returned.
			if (e.getErrorData() != null
					&& e.getErrorData() instanceof Throwable)
				((Throwable) e.getErrorData()).printStackTrace();
		}

		return table;
	}

	/**
	 * Dumps a value table to standard output, with array values separated by spaces.
	 */
	private void printValues(Hashtable table) {
		Enumeration keys = table.keys();

		System.out.println("=============================");
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			System.out.print("key: " + key + " values:");
			Object obj = table.get(key);
			if (obj instanceof String[]) {
				String[] values = (String[]) obj;
				for (int i = 0; i < values.length; i++) {
					System.out.print(" " + values[i]);
				}
				System.out.print("\n");
			} else {
				System.out.println(" " + obj);
			}
		}
		System.out.println("=========================");
	}

	@Override
	public int getAttributeWidth(Object object, int index) {
		// The width comes from the template's display criterion whatever the folder mode; it is 0
		// with no template or on any failure.
		short width = 0;

		try {
			if (getTemplate() != null) {
				CMBSTCriterion currC = getTemplate().getDisplayCriterion(index);
				width = currC.getDisplayWidth();
			}
		} catch (Exception ex) {
		}

		return width;
	}

	@Override
	public Object getAttributeValue(Object object, int index) {
		String value = "";

		CMBItem item = (CMBItem) object;
		try {
			if (template == null || isContainerTypeFolder()) {
				short attrType = item.getAttrTypes()[index];
				// Schema mode resolves the attribute name by index from the item's own name list,
				// then decodes it.
				value = getAttrValue(item, index);
			} else {
				// find the index name from the template
				Vector vCrit = template.getDisplayCriteria();
				// Template mode maps the index to a display name, then searches the display
				// criteria for the first criterion with that name to get the real attribute name.
				// With no match the value stays "".
				String findthis = template.getCriterionDisplayName()[index];

				boolean found = false;
				for (int i = 0; i < vCrit.size() && !found; i++) {
					CMBSTCriterion currC = (CMBSTCriterion) vCrit.elementAt(i);
					if (currC.getDisplayName().equals(findthis)) {
						found = true;
						value = getAttrValue(item, currC.getAttrName());
					}
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception ex) {
		}

		return value;
	}

	private String getAttrValue(CMBItem item, int index) throws CMBException {
		String attrName = item.getAttrNames()[index];
		return getAttrValue(item, attrName);
	}

	private String getAttrValue(CMBItem item, String attrName)
			throws CMBException {
		String value;
		short attrType = item.getAttrType(attrName);

		// A single value is decoded by its attribute type, using the explorer for context.
		if (!item.isMultiValuedAttr(attrName)) {
			value = PUtilities.decodeAttributeValue(item.getAttrValue(attrName),
					attrType, explorer);
		} else {
			// for multi-value attributes, get all values and make string like:
			// "{value1, value2, value3}"
			String[] values = item.getAttrValues(attrName);
			// Multi-valued example: decoded values "a" and "b" give "{a, b}"; a null array gives
			// "{}".
			StringBuffer sb = new StringBuffer();
			sb.append("{");
			if (values != null) {
				for (int values_count = 0; values_count < values.length; values_count++) {
					sb.append(PUtilities.decodeAttributeValue(
							values[values_count], attrType, explorer));
					// The separator goes only between values, never after the last one.
					if (values_count < values.length - 1) {
						sb.append(", ");
					}
				}
			}
			sb.append("}");
			value = sb.toString();
		}

		return value;
	}

	@Override
	public JMenuItem[] getMenuItems(Object object) {
		// By default there are no menu items; subclasses can override this to add them.
		return new JMenuItem[0];
	}

	@Override
	public void objectPopup(Object object, int x, int y) {
	}

	@Override
	public JMenuItem[] getMultiMenuItems(Object object) {
		return new JMenuItem[0];
	}

	public void objectSelected(Object object) {
	}

	public void objectAction(Object object) {
	}

	@Override
	public Object[] getChildren(Object object) {
		Object[] children = new Object[0];

		try {
			CMBItem item = (CMBItem) object;
			// In folder mode, mapped items from servers other than type "IP" are swapped for their
			// unmapped item, so the listing reflects the real folder contents.
			String serverType = item.getServerType();
			// use the unmapped item oid to get the real folder contents
			// don't use the unmapped folder for IP system
			if (isContainerTypeFolder() && item.isMapped()
					&& (!serverType.equals("IP"))) {
				item = conn.getDataManagement().getUnMappedItem(item);
			}

			// Any CMBException, including from the unmapped lookup, leaves the empty array.
			children = item.listFolderItems().toArray();
		} catch (CMBException e) {
			// just leave the children empty in the event of an error
		}
		return children;
	}

	@Override
	public Icon getClosedIcon(Object currentObject) {
		return null;
	}

	@Override
	public Icon getOpenIcon(Object currentObject) {
		return null;
	}

	@Override
	public Icon getIcon(Object currentObject) {
		return null;
	}

	@Override
	public void containerSelected(Object currentContainer) {
	}

	@Override
	public void containerAction(Object currentContainer) {
	}

	@Override
	public void containerPopup(Object currentContainer, int x, int y) {
	}

	@Override
	public CMBSearchTemplate getTemplate() {
		return this.template;
	}

	@Override
	public void setTemplate(CMBSearchTemplate value) {
		this.template = value;
	}

	protected ResourceBundle getResources() {
		return PUtilities.getResourceBundle(PUtilities
				.getSafeComponentLocale(getExplorer()));
	}

	protected boolean isContainerTypeFolder() {
		// This check drives the template-versus-schema choice in most methods. It is read on each
		// call, so it follows the explorer's current selection.
		Object item = getExplorer().getSelectedContainer();
		boolean isFolder = item != null && item instanceof CMBItem
				&& ((CMBItem) item).getItemType() == 2;
		return isFolder;
	}

	protected CMBConnection getConnection() {
		return this.conn;
	}

	protected void setConnection(CMBConnection conn) {
		this.conn = conn;
		// The cached schema gets the new connection too, so later lookups for unmapped items use
		// it.
		if (schema != null) {
			this.schema.setConnection(conn);
		}
	}

	protected PExplorer getExplorer() {
		return explorer;
	}

	protected void setExplorer(PExplorer explorer) {
		this.explorer = explorer;
	}

	// gets a schema management object
	// if the item is mapped then it is the connections object
	// if the item is not mapped then the local object is changed to the new
	// server
	private CMBSchemaManagement getSchema(CMBItem item) {
		// Mapped items use the connection's schema management. Unmapped items share one lazily
		// created local object that is repointed to each item's server, so the last call decides
		// its server. On failure the stack trace is printed and the cached field is returned,
		// which may be null; callers check for that.
		try {
			if (item.isMapped()) {
				return conn.getSchemaManagement();
			} else {
				if (schema == null) {
					schema = new CMBSchemaManagement();
					schema.setConnection(conn);
				}
				schema.setCurrentServer(item.getServerName(),
						item.getServerType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return schema;
	}
}

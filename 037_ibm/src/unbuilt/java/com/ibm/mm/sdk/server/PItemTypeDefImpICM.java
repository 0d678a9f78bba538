/*
 * Reads and writes item type and component type definitions through stored procedures called on
 * the JDBC connection taken from the datastore handle. Reads go through ICMGETITEMTYPE:
 * getComponentTypes1 walks its numbered result sets strictly in order and turns the rows into item
 * types, component types, attributes, attribute groups, views, text indexes, auto links, foreign
 * keys and item type relations, either into six-slot cache arrays or into single collections.
 * Writes go through the define* methods, which pack values into PSpParmICM records, call one
 * procedure inside an implicit transaction from the shared transaction manager, and map return
 * codes to exceptions. updateItemType compares an in-memory item type with a freshly loaded stored
 * copy, keeping that copy, a component lookup table and a list of added component types in fields
 * until clearUpdateVariables resets them.
 */
package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKForeignKeyDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.internal.PSpParmICM;
import java.sql.Statement;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.internal.PSysAdminUtilICM;
import java.sql.CallableStatement;
import java.util.Collection;
import java.util.Iterator;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKTextIndexDefICM;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.PParseUpdatedAutoLinks;
import com.ibm.mm.sdk.common.dkAbstractAttrGroupDef;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
/**
 * Most operations have package access, so only classes in this package reach them. The constructor
 * casts the datastore to DKDatastoreICM outside its try block, so any other dkDatastore fails
 * there with a ClassCastException rather than a DKException.
 */
public class PItemTypeDefImpICM
{

	/**
	 * Loads one item type tree with query type 2 and otClass true: the name is resolved to an item
	 * type id through the definition cache first. Null comes back when the name is unknown, when
	 * the procedure returns no item type rows, or when it returns no component rows.
	 */
	DKItemTypeDefICM getItemType(String entityName)
		throws DKException, Exception
	{
		if(logger.isEnabled_trace())
		{
			logger.trace("  PItemTypeDefImpICM::getItemType -> entityName " + entityName);
		}
		// The object handed back is the item type stored in slot 0 of the scratch cache array,
		// which getCompTypeInfo also used as the root component, so the cast to DKItemTypeDefICM
		// holds.
		return (DKItemTypeDefICM)getComponentTypes1(-1, entityName, 2, true);
	}

	/**
	 * Same load by item type id with query type 3; a positive id is used as given, so no name
	 * lookup happens before the procedure call.
	 */
	DKItemTypeDefICM getItemType(int entityId)
		throws DKException, Exception
	{
		if(logger.isEnabled_trace())
		{
			logger.trace("  PItemTypeDefImpICM::getItemType -> entityID " + entityId);
		}
		return (DKItemTypeDefICM)getComponentTypes1(entityId, null, 3, true);
	}

	protected String getQualifiedCompTypeName()
	{
		return _qualifiedCompTypeName;
	}

	/**
	 * Grows a path of component type names joined by "/": a non-empty name is appended to a
	 * non-empty path, starts the path when it is empty, and any other call clears it. Callers pass
	 * "" right after reading the path so the next lookup starts empty.
	 */
	protected void setQualifiedCompTypeName(String name)
	{
		if(name != "" && _qualifiedCompTypeName != "")
			_qualifiedCompTypeName = _qualifiedCompTypeName + "/" + name;
		else
		if(_qualifiedCompTypeName == "" && name != "")
			_qualifiedCompTypeName = name;
		else
			_qualifiedCompTypeName = "";
	}

	/**
	 * Rebuilds the path from the topmost non-root ancestor down to compTypeName, using the
	 * child-to-parent table that listChildCompTypes fills; the root's own name is left out.
	 * Example: Section under Chapter under the root Book gives "Chapter/Section". A name missing
	 * from the table clears the path, and before listChildCompTypes has created the table nothing
	 * happens at all.
	 */
	protected void FindParentCompTypeName(String compTypeName)
	{
		if(_hFindParent != null)
		{
			DKComponentTypeDefICM parent = (DKComponentTypeDefICM)_hFindParent.get(compTypeName);
			if(parent != null)
			{
				String parentName = parent.getName();
				if(!parent.isRoot())
				{
					// Recursing before appending puts every ancestor's name into the path ahead of
					// this one, so the path reads from the top down.
					FindParentCompTypeName(parentName);
					setQualifiedCompTypeName(compTypeName);
				} else
				{
					setQualifiedCompTypeName(compTypeName);
				}
			} else
			{
				setQualifiedCompTypeName("");
			}
		}
	}

	/**
	 * Returns the attributes outside attribute groups of one component type, found by name through
	 * query type 8, or null when the name does not resolve to a component type id. A null or empty
	 * name raises the usage error 303 before any lookup.
	 */
	dkCollection listCompTypeAttrs(String compTypeName)
		throws DKException, Exception
	{
		if(compTypeName == null || compTypeName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		dkCollection attrs = (dkCollection)getComponentTypes1(-1, compTypeName, 8, false);
		if(attrs == null)
			return null;
		// With the definition cache off, each attribute gets its qualified name and its owning
		// component here; with the cache on the collection is returned exactly as
		// getComponentTypes1 built it.
		if(!_defCache.cacheIsOn())
		{
			DKAttrDefICM attr = null;
			FindParentCompTypeName(compTypeName);
			String qualifiedName = getQualifiedCompTypeName();
			// The path lives in a shared field, so it is cleared right after reading; otherwise
			// the next call would append its names to this path.
			setQualifiedCompTypeName("");
			dkIterator iterator = attrs.createIterator();
			while(iterator.more()) 
			{
				attr = (DKAttrDefICM)iterator.next();
				// Example: path "Chapter/Section" and attribute "Title" give the qualified name
				// "Chapter/Section/Title"; an empty path leaves just "Title".
				if(qualifiedName != "" && qualifiedName.length() != 0)
					attr.setQualifiedName(qualifiedName + "/" + attr.getName());
				else
					attr.setQualifiedName(attr.getName());
				// getCompType resolves the component again for every attribute, and each
				// resolution runs getItemTypeIdFromCompIdOrName and getItemType, both of which
				// call the stored procedure.
				attr.setEntity(getCompType(compTypeName));
			}
			return attrs;
		} else
		{
			return attrs;
		}
	}

	String[] listCompTypeAttrNames(String compTypeName)
		throws DKException, Exception
	{
		String names[] = null;
		int index = 0;
		dkCollection attrs = listCompTypeAttrs(compTypeName);
		// Returns null rather than an empty array when listCompTypeAttrs finds no component type;
		// an existing component without attributes gives an empty array.
		if(attrs == null)
			return names;
		names = new String[attrs.cardinality()];
		dkIterator iterator = attrs.createIterator();
		for(; iterator.more(); index++)
			names[index] = ((dkAttrDef)iterator.next()).getName();

		return names;
	}

	/**
	 * Returns the attribute groups of one component type through query type 9; with the cache off
	 * every member of every group gets the qualified path and owning component the same way
	 * listCompTypeAttrs sets them for plain attributes.
	 */
	dkCollection listCompTypeAttrGroups(String compTypeName)
		throws DKException, Exception
	{
		if(compTypeName == null || compTypeName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		dkCollection attrGroups = (dkCollection)getComponentTypes1(-1, compTypeName, 9, false);
		if(attrGroups == null)
			return null;
		if(!_defCache.cacheIsOn())
		{
			DKAttrDefICM attr = null;
			FindParentCompTypeName(compTypeName);
			String qualifiedName = getQualifiedCompTypeName();
			setQualifiedCompTypeName("");
			dkIterator iterator = attrGroups.createIterator();
			while(iterator.more()) 
			{
				DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM)iterator.next();
				// Members come from the group itself, so the qualified names are set on the same
				// objects the returned groups hold.
				Vector groupAttrs = attrGroup.getAttrs();
				if(groupAttrs != null)
				{
					int index = 0;
					while(index < groupAttrs.size()) 
					{
						attr = (DKAttrDefICM)groupAttrs.elementAt(index);
						if(qualifiedName != "" && qualifiedName.length() != 0)
							attr.setQualifiedName(qualifiedName + "/" + attr.getName());
						else
							attr.setQualifiedName(attr.getName());
						attr.setEntity(getCompType(compTypeName));
						index++;
					}
				}
			}
			return attrGroups;
		} else
		{
			return attrGroups;
		}
	}

	// Bit 1 nullable, bit 2 not unique, bit 4 RM attribute, bit 8 XML representation, bit 16 text searchable
	private void getAttrFlag(short flags, DKAttrDefICM attr)
	{
		// Example: flags 5 sets nullable and RM attribute, leaves unique true because bit 2 is
		// clear, and clears XML representation and text searchable.
		if((flags & 1) == 1)
			attr.setNullable(true);
		else
			attr.setNullable(false);
		if((flags & 2) == 2)
			attr.setUnique(false);
		else
			attr.setUnique(true);
		if((flags & 4) == 4)
			attr.setRMAttr(true);
		else
			attr.setRMAttr(false);
		if((flags & 8) == 8)
			attr.setXMLRepresentation(true);
		else
			attr.setXMLRepresentation(false);
		if((flags & 0x10) == 16)
			attr.setTextSearchable(true);
		else
			attr.setTextSearchable(false);
	}

	// Bit 1 readable, bit 2 writeable, bit 4 representative, bit 8 exclude row
	private void getAttrViewFlag(short flags, DKAttrDefICM attr)
	{
		// Example: flags 3 makes the attribute readable and writeable, and neither representative
		// nor excluded.
		if((flags & 1) == 1)
			attr.setReadable(true);
		else
			attr.setReadable(false);
		if((flags & 2) == 2)
			attr.setWriteable(true);
		else
			attr.setWriteable(false);
		if((flags & 4) == 4)
			attr.setRepresentative(true);
		else
			attr.setRepresentative(false);
		if((flags & 8) == 8)
			attr.setExcludeRow(true);
		else
			attr.setExcludeRow(false);
	}

	/**
	 * Turns the foreign key result set into DKForeignKeyDefICM objects for one component type and,
	 * when compType is given, attaches them to it. Rows of other component types are skipped
	 * without closing the key being built. Columns used: 1 source component type id, 2 source
	 * attribute id, 3 its group id, 5 target component type id, 9 delete rule, 10 update rule, 11
	 * constraint name, 12 target schema, 13 target table.
	 */
	private DKSequentialCollection getForeignKeyCursor(DKComponentTypeDefICM compType, int compTypeId, PTempAttrDefCacheICM tempAttrCache, PTempAttrGroupDefCacheICM tempAttrGroupCache, Vector keywords, ResultSet resultSet, dkCollection attrGroups)
		throws DKException, Exception
	{
		DKForeignKeyDefICM foreignKey = null;
		DKSequentialCollection foreignKeys = new DKSequentialCollection();
		// A compTypeId of -1 takes the id from compType, so at least one of the two must identify
		// the component; callers in this class pass a null compType with a real id.
		if(compTypeId == -1)
			compTypeId = compType.getComponentTypeId();
		short rule = 0;
		int keywordCount = 0;
		int sourceId = -1;
		int targetId = -1;
		DKNLSKeywordDefICM keyword = null;
		if(keywords != null)
			keywordCount = keywords.size();
		// Example: rows for FK1, FK1, FK2 give two keys; the FK2 row closes FK1 holding two
		// attribute pairs, and the code after the loop closes FK2.
		while(resultSet.next()) 
			if(resultSet.getInt(1) == compTypeId)
			{
				// Rows of one constraint come together; a new constraint name closes the previous key
				String constraintName = resultSet.getString(11).trim();
				if((foreignKey != null) && (!foreignKey.getConstraintName().equals(constraintName)))
				{
					foreignKeys.addElement(foreignKey);
					if(compType != null)
					{
						compType.addForeignKey(foreignKey);
						compType.setForeignKeyRetrieved(true);
					}
					foreignKey = null;
				}
				if(foreignKey == null)
				{
					foreignKey = new DKForeignKeyDefICM(_ds);
					sourceId = resultSet.getInt(1);
					targetId = resultSet.getInt(5);
					String sourceName = "";
					if(compType != null)
						sourceName = compType.getName();
					String targetName = "";
					int targetFound = 0;
					int sourceFound = 0;
					// Source and target names come from the keyword list by matching keyword codes
					// to the two component type ids; the scan stops once both are found, and a
					// name not found stays "" (the source keeps compType's name when one was
					// given).
					for(int k = 0; k < keywordCount && (sourceFound == 0 || targetFound == 0); k++)
					{
						keyword = (DKNLSKeywordDefICM)keywords.elementAt(k);
						int code = keyword.getCode();
						String name = keyword.getName();
						if(code == sourceId)
						{
							sourceName = name;
							sourceFound = 1;
						}
						if(code == targetId)
						{
							targetName = name;
							targetFound = 1;
						}
					}

					foreignKey.setSourceCompTypeName(sourceName);
					foreignKey.setTargetCompTypeName(targetName);
					rule = (short)resultSet.getInt(9);
					foreignKey.setDeleteRule(rule);
					rule = (short)resultSet.getInt(10);
					foreignKey.setUpdateRule(rule);
					foreignKey.setConstraintName(resultSet.getString(11).trim());
					foreignKey.setTargetSchemaName(resultSet.getString(12).trim());
					foreignKey.setTargetTableName(resultSet.getString(13).trim());
				}
				// Every row adds one source and target attribute pair, including the row that
				// opened the key.
				addFKAttrData(foreignKey, tempAttrCache, tempAttrGroupCache, resultSet);
				// Rows whose source attribute id is 120, the same id defineComponentType pairs
				// with reference attribute groups, copy this key's delete rule onto the matching
				// group in attrGroups.
				if(resultSet.getInt(2) == 120)
				{
					int groupId = resultSet.getInt(3);
					rule = (short)resultSet.getInt(9);
					if(attrGroups != null)
					{
						dkIterator iterator = attrGroups.createIterator();
						DKComponentTypeAttrGroupDefICM attrGroup = null;
						while(iterator.more()) 
						{
							attrGroup = (DKComponentTypeAttrGroupDefICM)iterator.next();
							if(groupId == attrGroup.getID())
								attrGroup.setRefDeleteRule(rule);
						}
					}
				}
			}
		// The last key has no following row to close it, so it is added here once the rows run
		// out; with no matching rows at all the result is empty.
		if(foreignKey != null)
		{
			foreignKeys.addElement(foreignKey);
			if(compType != null)
			{
				compType.addForeignKey(foreignKey);
				compType.setForeignKeyRetrieved(true);
			}
		}
		return foreignKeys;
	}

	/**
	 * Copies item type view columns 2 to 6 onto a view already built by getComponentViewInfo. The
	 * ACL code only applies when the parent id is 0, which are exactly the views built as
	 * DKItemTypeViewDefICM, so the cast holds.
	 */
	private void getItemTypeViewInfo(DKComponentTypeViewDefICM view, ResultSet resultSet)
		throws DKException, Exception
	{
		view.setItemTypeViewId(resultSet.getInt(2));
		view.setComponentViewId(resultSet.getInt(3));
		if(view.getParentId() == 0)
			((DKItemTypeViewDefICM)view).setAclCode(resultSet.getInt(4));
		view.setUserId(resultSet.getString(5));
		// The creation time is rebuilt field by field from the column 6 Timestamp using its
		// deprecated getters, reading the column once per field.
		view.setCreatedTimestamp(new DKTimestamp(resultSet.getTimestamp(6).getYear(), resultSet.getTimestamp(6).getMonth(), resultSet.getTimestamp(6).getDate(), resultSet.getTimestamp(6).getHours(), resultSet.getTimestamp(6).getMinutes(), resultSet.getTimestamp(6).getSeconds(), resultSet.getTimestamp(6).getNanos()));
	}

	/**
	 * Builds one view from a component view row: a parent id of 0 in column 15 makes it a
	 * DKItemTypeViewDefICM root, anything else a DKComponentTypeViewDefICM. A row with view id 0
	 * gives null. Class, cardinality and item type id come from the component type found by column
	 * 4; when that type is missing the view comes back with none of its fields set.
	 */
	private DKComponentTypeViewDefICM getComponentViewInfo(Hashtable compTypes, ResultSet resultSet)
		throws DKException, Exception
	{
		DKComponentTypeViewDefICM view = null;
		DKComponentTypeDefICM compType = null;
		int viewId = resultSet.getInt(3);
		if(viewId == 0)
		{
			return null;
		} else
		{
			int compTypeId = resultSet.getInt(4);
			int parentId = resultSet.getInt(15);
			view = parentId != 0 ? new DKComponentTypeViewDefICM(_ds) : new DKItemTypeViewDefICM(_ds);
			compType = (DKComponentTypeDefICM)compTypes.get(new Integer(compTypeId));
			if(compType != null)
			{
				view.setName(resultSet.getString(1));
				view.setDescription(resultSet.getString(2));
				view.setComponentViewId(resultSet.getInt(3));
				view.setComponentTypeId(compTypeId);
				view.setComponentTypeClass(compType.getComponentTypeClass());
				view.setComponentTypeName(compType.getName());
				view.setSegmentId(resultSet.getShort(5));
				view.setItemTypeId(compType.getItemTypeId());
				view.setAccessModuleName(resultSet.getString(8));
				view.setAccessModuleStatus(resultSet.getShort(9));
				view.setAccessModuleResult(resultSet.getInt(10));
				view.setAccessModuleVers(resultSet.getShort(11));
				view.setPrevAccessModule(resultSet.getString(12));
				view.setUserId(resultSet.getString(13));
				view.setCardinalityMax(compType.getCardinalityMax());
				view.setCardinalityMin(compType.getCardinalityMin());
				view.setCreatedTimestamp(new DKTimestamp(resultSet.getTimestamp(14).getYear(), resultSet.getTimestamp(14).getMonth(), resultSet.getTimestamp(14).getDate(), resultSet.getTimestamp(14).getHours(), resultSet.getTimestamp(14).getMinutes(), resultSet.getTimestamp(14).getSeconds(), resultSet.getTimestamp(14).getNanos()));
				view.setParentId(parentId);
				// The empty collections give setComponentViewAttrInfo somewhere to add attributes
				// and groups later.
				view.setAttrs(new DKSequentialCollection());
				view.setAttrGroups(new DKSequentialCollection());
			}
			return view;
		}
	}

	/**
	 * Returns a view attribute built from the cached attribute named by column 3 with the row's
	 * view settings applied, or null when no cached attribute has that id. The temporary cache is
	 * used when one is passed, otherwise the definition cache.
	 */
	private DKAttrDefICM getComponentViewAttrInfo(ResultSet resultSet, PTempAttrDefCacheICM tempAttrCache)
		throws DKException, Exception
	{
		DKAttrDefICM attr = null;
		int attrId = resultSet.getInt(3);
		int groupId = resultSet.getInt(4);
		if(tempAttrCache == null)
			attr = _defCache.getAttr(attrId);
		else
			attr = tempAttrCache.getAttr(attrId);
		if(attr != null)
		{
			// The setters below act on a new DKAttrDefICM built from the cached definition, not on
			// the cached object itself.
			attr = new DKAttrDefICM(attr);
			short flags = 0;
			int type = 0;
			flags = resultSet.getShort(9);
			type = attr.getType();
			getAttrFlag(flags, attr);
			attr.setEntityId(resultSet.getInt(1));
			attr.setComponentViewId(resultSet.getInt(2));
			attr.setGroupMemberId(attrId);
			attr.setGroupId(groupId);
			getAttrViewFlag(resultSet.getShort(5), attr);
			attr.setViewSequenceNo(resultSet.getShort(6));
			attr.setViewOperator(resultSet.getShort(7));
			attr.setViewCompareValue(resultSet.getString(8));
			// Min and max are read from columns 10 and 11 only for types 4 and 3; attributes of
			// other types keep the values of the cached definition.
			if(type == 4 || type == 4)
			{
				attr.setMin(resultSet.getInt(10));
				attr.setMax(resultSet.getInt(11));
			} else
			if(type == 3 || type == 3)
			{
				attr.setMin(resultSet.getInt(10));
				attr.setMax(resultSet.getInt(11));
			}
			attr.setDefaultType(resultSet.getShort(12));
			attr.setDefaultValue(resultSet.getString(13));
		}
		return attr;
	}

	/**
	 * Without options every item type held in the definition cache's id table is returned, views
	 * excluded.
	 */
	dkCollection listItemTypes()
		throws DKException, Exception
	{
		return listItemTypes(null);
	}

	/**
	 * Returns the direct children of a component type after relinking its whole subtree from all
	 * known component types, and records each child's name with its parent in _hFindParent for
	 * FindParentCompTypeName. Returns null when the component ends up without children in memory.
	 */
	dkCollection listChildCompTypes(int compTypeId)
		throws DKException, Exception
	{
		Hashtable compTypesById = _defCache.getCompTypeIDHashTable();
		if(_hFindParent == null)
			_hFindParent = new Hashtable();
		DKComponentTypeDefICM compType = (DKComponentTypeDefICM)compTypesById.get(new Integer(compTypeId));
		dkCollection allCompTypes = null;
		dkCollection children = null;
		// With the cache off the collection is built from the id table's values, whose order
		// Hashtable does not define.
		if(!_defCache.cacheIsOn())
		{
			allCompTypes = new DKSequentialCollection();
			Enumeration enumeration = compTypesById.elements();
			for(; enumeration.hasMoreElements(); allCompTypes.addElement((DKComponentTypeDefICM)enumeration.nextElement()));
		} else
		{
			allCompTypes = _defCache.getCompTypeColl();
		}
		setChildCompTypes(compType, allCompTypes);
		Vector subEntities = compType.getSubEntitiesFromMemory();
		if(subEntities != null)
		{
			children = new DKSequentialCollection();
			for(int index = 0; index < subEntities.size(); index++)
			{
				DKComponentTypeDefICM child = (DKComponentTypeDefICM)subEntities.elementAt(index);
				// The table is keyed by child name only, so a name used under two parents keeps
				// the parent recorded last.
				_hFindParent.put(child.getName(), compType);
				children.addElement(child);
			}

			return children;
		} else
		{
			return children;
		}
	}

	/**
	 * Rebuilds the subtree under compType by scanning all component types for each node and
	 * linking those whose parent id matches, depth first. The existing child list is replaced, not
	 * merged. The parent ids must form a tree for the recursion to end; each node costs a full
	 * scan of allCompTypes.
	 */
	void setChildCompTypes(DKComponentTypeDefICM compType, dkCollection allCompTypes)
		throws DKException, Exception
	{
		dkIterator iterator = allCompTypes.createIterator();
		compType.setSubEntities(new DKSequentialCollection());
		while(iterator.more())
		{
			DKComponentTypeDefICM child = (DKComponentTypeDefICM)iterator.next();
			if(child.getParentId() == compType.getComponentTypeId())
			{
				compType.addSubEntity(child);
				child.setParent(compType);
				setChildCompTypes(child, allCompTypes);
			}
		}

		compType.setSubEntityRetrieved(true);
	}

	/**
	 * Resolves the name to an id through the definition cache and looks that id up as a component
	 * type.
	 */
	DKComponentTypeDefICM getCompType(String compTypeName)
		throws DKException, Exception
	{
		return getCompType(_defCache.retrieveID((short)5, compTypeName));
	}

	/**
	 * Finds the owning item type id by scanning every component row
	 * (getItemTypeIdFromCompIdOrName), loads that item type, and returns it when its root has this
	 * id, otherwise the matching descendant. Returns null when no item type owns the id or the
	 * load finds nothing.
	 */
	DKComponentTypeDefICM getCompType(int compTypeId)
		throws DKException, Exception
	{
		DKComponentTypeDefICM compType = null;
		DKComponentTypeDefICM itemType = null;
		int itemTypeId;
		if((itemTypeId = getItemTypeIdFromCompIdOrName(compTypeId, null)) > 0)
		{
			itemType = getItemType(itemTypeId);
			if(itemType != null)
				if(itemType.getComponentTypeId() == compTypeId)
					compType = itemType;
				else
					compType = getCompTypeFromItemTypeDef(itemType, compTypeId);
		}
		return compType;
	}

	/**
	 * Searches the loaded tree through a throwaway table from setCompHashTable. The root is not
	 * put into that table, which is why getCompType compares the root's id before calling here.
	 */
	private DKComponentTypeDefICM getCompTypeFromItemTypeDef(DKComponentTypeDefICM itemType, int compTypeId)
		throws DKException, Exception
	{
		Hashtable compTypes = new Hashtable();
		setCompHashTable(itemType, compTypes);
		DKComponentTypeDefICM compType = (DKComponentTypeDefICM)compTypes.get(new Integer(compTypeId));
		compTypes.clear();
		compTypes = null;
		return compType;
	}

	/**
	 * Takes the connection handle and the transaction manager from the datastore once; every
	 * stored procedure call in this class uses them afterwards.
	 */
	PItemTypeDefImpICM(dkDatastore datastore, PDatastoreDefCacheICM defCache)
		throws DKException, Exception
	{
		_ds = null;
		_defCache = null;
		_txMan = null;
		itUpdate = null;
		_hCompUpdate = null;
		_hCompAttrGroup = new Hashtable();
		_addItemTypeVec = null;
		_icmHandle = null;
		_con = null;
		_hFindParent = null;
		_qualifiedCompTypeName = "";
		_ds = (DKDatastoreICM)datastore;
		_defCache = defCache;
		try
		{
			// The handle named "DSICM" gives the PConnectHandleICM that supplies the language code
			// and is passed to every PSpParmICM, while statements are prepared on the Connection
			// of the "ICM" handle.
			_icmHandle = (PConnectHandleICM)_ds.handle("DSICM").handle();
			_txMan = _ds.txManager();
		}
		catch(DKException dkexception)
		{
			throw dkexception;
		}
		catch(Exception exception)
		{
			logger.error(PDKLogUtil.format_msg_exception(exception));
			throw new DKException(exception.getMessage());
		}
	}

	private static dkLog logger = DKLogAccessor.getInstance(PItemTypeDefImpICM.class.getName());
	private DKDatastoreICM _ds;
	private PDatastoreDefCacheICM _defCache;
	private PTxManagerICM _txMan;
	/**
	 * Stored copy of the item type being updated; set by updateItemType or updateCompType and
	 * cleared by clearUpdateVariables.
	 */
	private DKItemTypeDefICM itUpdate;
	/**
	 * Component types of itUpdate by component type id, built lazily by getCompTypeHashTable and
	 * cleared with itUpdate.
	 */
	private Hashtable _hCompUpdate;
	/**
	 * Component attribute groups keyed by (component type id << 16) | group id, kept for groups
	 * with ids below 1000 and for reference groups. Component attribute reads fill it and
	 * setComponentViewAttrInfo reads it; nothing in this class clears it.
	 */
	private Hashtable _hCompAttrGroup;
	/**
	 * Component types defined by addCompType in definition order, parents before children, so a
	 * failure can delete them backwards and an update can generate their access modules
	 * afterwards.
	 */
	private Vector _addItemTypeVec;
	private PConnectHandleICM _icmHandle;
	/**
	 * Reassigned from the "ICM" handle before each prepared call rather than kept from the
	 * constructor.
	 */
	private Connection _con;
	/**
	 * The same value defineItemTypeRelation stores as the record type at the start of each
	 * relation record.
	 */
	private static final int ICM_STRUCT_ITEMTYPEREL = 1055;
	/**
	 * The external code defineComponentType checks together with return code 7015 to report a name
	 * that already exists.
	 */
	private static final int DK_ICM_RC_UNIQUE_INDEX_VIOLATION = -803;
	private Hashtable _hFindParent;
	private String _qualifiedCompTypeName;
	/**
	 * Return codes defineTextIndex maps to messages; the last two values are compared with the
	 * external return code, the others with the return code.
	 */
	private static final int RC_TS_INDEX_ERROR = 7064;
	private static final int RC_PASSWORD_COLUMN_NULL = 7079;
	private static final int RC_INVALID_COMP_TYPE_ID = 7108;
	private static final int RC_PASSWORD_EXPIRED = 7171;
	private static final int RC_INVALID_PASSWORD = 7172;
	private static final int RC_DB_NOT_ENABLED = 141;
	private static final int RC_TIE_NOT_STARTED = 184;
	private static final short DK_ICM_DOC_IT_GEN_TIE_INDEX_ATTR_FLAG = 3;
	private static final short DK_ICM_DOC_NO_VESRION = 0;
	/**
	 * Filter values that listItemTypeNames switches on: 2, 3 and 4 have their own branches, and 1
	 * takes the default branch.
	 */
	private static final int DK_ICM_USER_ITEM_TYPES = 1;
	private static final int DK_ICM_ALL_ITEM_TYPES = 2;
	private static final int DK_ICM_SYSTEM_ITEM_TYPES = 3;
	private static final int DK_ICM_PARTS_ITEM_TYPES = 4;

    //Adds all sub component types of a component type, recursively, to the hashtable
    //keyed by their component type id, unless an entry for that id already exists.
    private void setCompHashTable(DKComponentTypeDefICM ct, Hashtable retCompTbl) throws DKException, Exception {
        if (null != ct ) {
            if (!ct.hasSubEntities()) {
                return; //ct is a leaf to stop recurs
            }
        }
        DKComponentTypeDefICM tct;
        int ctId;
        if (ct != null) {
            Vector<?> v =  ct.getSubEntitiesFromMemory();
            if (v != null) {
                for (int i=0; i < v.size(); i++) {
                    tct = (DKComponentTypeDefICM)v.elementAt(i);
                    ctId = tct.getComponentTypeId();
                    if (retCompTbl.get(new Integer(ctId)) == null) {
                        retCompTbl.put(new Integer(ctId), tct);
                    }
                    // The recursion continues even when the id was already present, so every
                    // subtree is walked; only the first object seen for an id is kept.
                    setCompHashTable(tct, retCompTbl);
                }
            }
        }

    }

    /*
     **********************************************************************************************
     **********************************************************************************************
     *                                                                                            *
     *  MEMORY CACHE FUNCTIONS                                                                    *
     *                                                                                            *
     **********************************************************************************************
     **********************************************************************************************
     */


    //return a list of comp types
    dkCollection listCompTypes() throws DKException, Exception {
        // Copies the cache's collection so callers can add or remove elements without touching the
        // cache; the definitions inside are the cached objects.
        dkIterator iter = _defCache.getCompTypeColl().createIterator();
        dkCollection returnC = new DKSequentialCollection(); //return value
        DKComponentTypeDefICM compType = null;
        while (iter.more()) {
            compType = (DKComponentTypeDefICM) iter.next();
            returnC.addElement((DKComponentTypeDefICM)compType); 
        }
        return returnC;
    }


    //retrieve component types from db and link every component type in the
    //collection at index 4 with its children from the collection at index 5
    Object[] retrieveCompTypeColls() throws DKException, Exception {
        // Query type 1 loads every item type and component type into a fresh cache array and, on
        // the way, fills the definition cache's item type view tables.
        Object[] returnC = (Object[])getComponentTypes1(-1, null, 1, false);
        // Slot 4 holds the item type definitions from getItemTypeInfo; because getCompTypeInfo
        // reused those objects as root components, linking them builds each item type's whole tree
        // from the component types in slot 5.
        dkCollection compTypes = (dkCollection)returnC[4];
        dkCollection compTypeChildren = (dkCollection)returnC[5];
        dkIterator iter = compTypes.createIterator();
        while (iter.more()) {
            setChildCompTypes((DKComponentTypeDefICM)iter.next(), compTypeChildren);
        }
        return returnC;                 
    }   

    //creates the cache array: four hashtables followed by two collections
    private Object[] createCacheColls() {
        // Slots as this class fills them: 0 item types by id, 1 component types by id, 2 item
        // types by name, 3 component types by name, 4 item type list, 5 component type list. View
        // arrays use the same slots for root views and component views. The local names here
        // differ from that use.
        Object[] caches = new Object[6];
        Hashtable itemTypes = new Hashtable();
        Hashtable compTypes = new Hashtable();
        Hashtable attrGroups = new Hashtable();
        Hashtable attrs = new Hashtable();
        dkCollection typeColl =  new DKSequentialCollection();
        dkCollection subColl =  new DKSequentialCollection();
        caches[0] = itemTypes;
        caches[1] = compTypes;
        caches[2] = attrGroups;
        caches[3] = attrs;
        caches[4] = typeColl;
        caches[5] = subColl;
        return caches;
    }

  /*
     **********************************************************************************************
     **********************************************************************************************
     *                                                                                            *
     *  ITEM TYPE VIEW DEFINITIONS                                                                *
     *                                                                                            *
     **********************************************************************************************
     **********************************************************************************************
     */


    // methods relevant to itemtypeview


    /*
     ***********************************************************************
     *
     * Retrieve All Views
     *
     ***********************************************************************
    */
    Object[] retrieveAllViews() throws DKException, Exception
    {
        // Loads every view in one procedure call (mode 246) and returns a view cache array: slot 0
        // root views by item type view id, 1 all views by component view id, 2 root views by name,
        // 3 all views by name, 4 root view list, 5 all view list. Type data goes into a separate
        // array that is dropped at the end. With no item types the empty view array comes back.
        if (logger.isEnabled_debug())
        {
            logger.debug("+ PItemTypeDefImpICM::retrieveAllViews");
        };

        Object[] cachesInt = createCacheColls();  //type information read from the db
        Object[] ret_caches = createCacheColls(); //view information returned to the caller

        PTempAttrDefCacheICM atacache = null;
        PTempAttrGroupDefCacheICM agcache = null;

        // without the definition cache the temporary caches are used
        if (_defCache.cacheIsOn() == false)
        {
            atacache = _defCache.getTempAttrCache();
            agcache  = _defCache.getTempAttrGroupCache();
        }

        int collType = -1;  //no specific handling, just grab all of them 
        int spMode = 246;


        // --------------------------------------------
        // prepare and run the stored procedure
        Statement rptstmt = null;
        ResultSet rptrs = null;

        try
        {
            // --------------------------------------------
            // start implicit rollback segment
            startImplicitTransaction();

            PSpParmICM pstmt = prepareGetItemTypeSP(null , (short)spMode, collType);
            rptstmt = pstmt.statement();

            // --------------------------------------------
            // execute and test if it worked
            executeGetItemTypeSP(pstmt);

            // --------------------------------------------
            // get the resultset so we can process data
            rptrs = rptstmt.getResultSet();

            // Item types are read first because setItemTypeViewInfo later needs them by id to copy
            // their settings onto root views.
            getItemTypeInfo(cachesInt, rptrs);

            if (((Hashtable)cachesInt[0]).size() == 0)
            {
                commitImplicitTransaction();
                return ret_caches;
            };

            // --------------------------------------------
            // Step 2: load comp_types_s
            // --------------------------------------------
            rptstmt.getMoreResults();
            rptrs = rptstmt.getResultSet();  // this is the table we want to get now

            // Component types fill slot 1 of cachesInt, which setComponentViewInfo needs to give
            // each view its class, cardinality and item type id.
            getCompTypeInfo(cachesInt, rptrs);

            // --------------------------------------------
            // Step 3: load comp_view_s
            // --------------------------------------------
            rptstmt.getMoreResults();
            rptrs = rptstmt.getResultSet();
            setComponentViewInfo(ret_caches, (Hashtable)cachesInt[1], rptrs);


            // --------------------------------------------
            // Step 4: load comp_view_attrs
            // --------------------------------------------
            rptstmt.getMoreResults();
            rptrs = rptstmt.getResultSet();

            // Groups that earlier component attribute reads on this instance registered in
            // _hCompAttrGroup are attached to the views whole here.
            setComponentViewAttrInfo(ret_caches, atacache, agcache, rptrs);


            // --------------------------------------------
            // Step 5: load item_type_view
            // --------------------------------------------
            rptstmt.getMoreResults();
            rptrs = rptstmt.getResultSet();

            // This has to run after all component views are loaded, because it links each root
            // view to its child views from slot 5.
            setItemTypeViewInfo(ret_caches, (Hashtable)cachesInt[0], rptrs);

            // --------------------------------------------
            // Step 6: load text index definitions information
            // --------------------------------------------
            rptstmt.getMoreResults();
            rptrs = rptstmt.getResultSet();
            // Text index settings are applied to view attributes, so they can only come after the
            // view attributes are attached.
            setTextIndexDefInfoForView(ret_caches, rptrs);

            //---------------------------------------------------------------------

            commitImplicitTransaction();

        } catch (Exception e)
        {
            // Rolling back ends the implicit transaction started above on every failure;
            // DKExceptions pass through unchanged and other exceptions are logged and wrapped.
            rollbackImplicitTransaction();
            if(e instanceof DKException)
            {
                throw ((DKException)e);
            } else
            {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally
        {
            try
            {
                if (rptrs != null) rptrs.close();
                if (rptstmt != null) rptstmt.close();
            } catch (Exception f)
            {
                // do nothing
            }
        }

        // --------------------------------------------
        if (logger.isEnabled_debug())
        {
            logger.debug("- PItemTypeDefImpICM::retrieveAllViews");
        };
        return ret_caches;
    }


    //----------------------------------------------
    // retrieve attributes for a comp view
    // --------------------------------------------------------------
    dkCollection retrieveViewAttrsOrGroups(String viewName, int viewID, boolean retrieveAsGroup)
        throws DKException, Exception
    {
        // Returns either the ungrouped attributes of one component view (retrieveAsGroup false) or
        // its attribute groups with their member attributes (true). The view is given by id, or by
        // name when the id is negative; an unknown name raises DKNotExistException 3955 before the
        // procedure runs.
        if (logger.isEnabled_debug())
        {
            logger.debug("+ PItemTypeDefImpICM::retrieveViewAttrsOrGroups");
        };

        int vid = viewID;
        if (vid < 0)
        {
            // we need to get the view_id from the db
            vid = _defCache.retrieveID((short)3, viewName);
            if (vid < 0)
            {
                // error .. no view existing by this name
                DKNotExistException ex = new DKNotExistException(DKMessageICM.getMessage(3955),3955);
                throw ex;
            }
        };

        _defCache.getCompTypeView(vid);

        PTempAttrDefCacheICM atacache = null;
        PTempAttrGroupDefCacheICM agcache = null;

        // without the definition cache the temporary caches are used
        if (_defCache.cacheIsOn() == false)
        {
            atacache = _defCache.getTempAttrCache();
            agcache  = _defCache.getTempAttrGroupCache();
        }

        dkCollection returnC = new DKSequentialCollection();

        // --------------------------------------------
        // prepare and run the stored procedure
        // --------------------------------------------
        int collType = -1;  //no specific handling, just grab all of them 
        // Mode 1 returns the same result set sequence getComponentTypes1 reads, so after four
        // getMoreResults calls the current set is the fifth one, the component view attributes.
        int spMode = 1;

        Statement rptstmt = null;
        ResultSet rptrs = null;
        try
        {

            // --------------------------------------------
            // start implicit rollback segment
            startImplicitTransaction();

            PSpParmICM pstmt = prepareGetItemTypeSP(null, (short)spMode, collType);
            rptstmt = pstmt.statement();

            // --------------------------------------------
            // execute and test if it worked
            executeGetItemTypeSP(pstmt);

            // --------------------------------------------
            // skip the first four result sets
            // --------------------------------------------
            rptstmt.getMoreResults();
            rptstmt.getMoreResults();
            rptstmt.getMoreResults();
            rptstmt.getMoreResults();

            rptrs = rptstmt.getResultSet();
            DKComponentTypeAttrGroupDefICM atgdef = null;
            DKAttrGroupDefICM agd = null;
            DKAttrDefICM viewAttrDef;
            boolean matchingAttrs = false;

            // Attribute rows of every view come back; only rows of this view with a non-zero
            // member id are used, and getComponentViewAttrInfo supplies the copy with view
            // settings.
            while(rptrs.next())
            {
                viewAttrDef = getComponentViewAttrInfo(rptrs, atacache);
                if(viewAttrDef.getGroupMemberId() != 0)
                {

                    if(viewAttrDef.getComponentViewId() == vid)
                    {

                        // add attribute to a collection
                        if( retrieveAsGroup == false && viewAttrDef.getGroupId() == 0)
                        {
                            returnC.addElement(viewAttrDef);
                        } else
                        {
                            matchingAttrs = false;

                            if( retrieveAsGroup == true && viewAttrDef.getGroupId() != 0)
                            {

                                // A linear search through the groups collected so far finds the
                                // one for this member, so each group is created once and later
                                // members join it.
                                dkIterator iter = returnC.createIterator();

                                while (iter.more())
                                {
                                   atgdef = (DKComponentTypeAttrGroupDefICM) iter.next();
                                   if( viewAttrDef.getGroupId() == atgdef.getID())
                                   {
                                        matchingAttrs = true;
                                        break;
                                   }
                                }

                                if( matchingAttrs == false)
                                {
                                    if(agcache == null) {
                                        agd = _defCache.getAttrGroup(viewAttrDef.getGroupId());
                                    } else {
                                        agd = agcache.getAttrGroup(viewAttrDef.getGroupId());
                                    }

                                    atgdef = new DKComponentTypeAttrGroupDefICM(_ds);

                                    // Members are not copied from the generic group; the view's
                                    // own attribute rows fill the group instead.
                                    getGenericAttrGroupInfo(atgdef, agd, false);

                                    // The view id, not a component type id, is stored as the
                                    // group's component type id, together with the view name.
                                    atgdef.setComponentTypeId(vid);
                                    atgdef.setComponentTypeName(viewName);
                                    atgdef.setRetrieved(true);
                                    atgdef.setIsView(true);
                                    returnC.addElement(atgdef);
                                    atgdef.setAttrs(new Vector());
                                }

                                // When the group already existed, atgdef still points at it
                                // because the search loop broke on the match.
                                atgdef.addAttr(viewAttrDef);

                            }
                        }

                    }
                }
            }

            //---------------------------------------------------------------------
            rptrs = rptstmt.getResultSet();

            commitImplicitTransaction();

        } catch( Exception e)
        {

            rollbackImplicitTransaction();

            if(e instanceof DKException)
            {
                throw ((DKException)e);
            } else
            {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }

        } finally
        {
            try
            {
                if( rptrs != null) rptrs.close();
                if( rptstmt != null) rptstmt.close();

            } catch (Exception f) {/*do nothing*/}
        }

        // --------------------------------------------
        if (logger.isEnabled_debug())
        {
            logger.debug("+ PItemTypeDefImpICM::retrieveViewAttrsOrGroups");
        };
        return returnC;
    }


    dkCollection retrieveViewAttrs(int viewID) throws DKException, Exception
    {
        return retrieveViewAttrsOrGroups(null, viewID, false);
    }


    dkCollection retrieveViewAttrGroups(int viewID) throws DKException, Exception
    {
        return retrieveViewAttrsOrGroups(null, viewID, true);
    }


    dkCollection retrieveViewAttrs(String viewName) throws DKException, Exception
    {
        return retrieveViewAttrsOrGroups(viewName, -1, false);
    }


    dkCollection retrieveViewAttrGroups(String viewName) throws DKException, Exception
    {
        return retrieveViewAttrsOrGroups(viewName, -1, true);
    }

    //----------------------------------------------
    // retrieve sub views
    // --------------------------------------------------------------
    private void setChildViews(DKComponentTypeViewDefICM comptypeview, dkCollection compTypeViewChildren) throws DKException, Exception
    {
        // Links child views to their parent by parent id, depth first, scanning the whole
        // collection for each view. Unlike setChildCompTypes it does not reset the view's sub
        // entity list first.
        dkIterator diter = compTypeViewChildren.createIterator();
        DKComponentTypeViewDefICM tmpC = null;

        while(diter.more()) {
            tmpC = (DKComponentTypeViewDefICM)diter.next();
            if(tmpC.getParentId() == comptypeview.getComponentViewId())
            { 

                comptypeview.addSubEntity(tmpC);
                tmpC.setParent(comptypeview);

                // recurse through all the components being added
                setChildViews(tmpC, compTypeViewChildren);
            }
        }
        comptypeview.setSubEntityRetrieved(true);
    }

	/***************************************************************
	 * Retrieve all instances of ComponentTypes from the Library
	 * Server and return them in an Object array.
	 *
	 * @param itemtypeid The ID of the ItemType or ComponentType.
	 * @param compType   The name of the ComponentType.
	 * @param queryType  Indicator for the type of the depth query:
				1 - directly called by public calls
	 *			2 - called by public calls for autoloading
				3 - from checkin PItem
	 *			8 - querying the component type attributes
				9 - querying the component type attribute groups
				21 - querying the component type text indexes for the component type attributes
				22 - querying the component type text indexes for the component type attribute groups
				12 - querying the component type foreign keys
	 * @param otClass    false - single ComponentTypeDef querying or autoloading
				true - this is called by ItemType querying
	 * @return           A single DKComponentTypeDefICM,
	 *			an Array of cache objects,
				or a collection.
	 ***************************************************************/
	private Object getComponentTypes1(int itemtypeid, String compType, int queryType, boolean otClass)
	throws DKException, Exception
	{
		// Dispatches on queryType: 1 loads everything into cache arrays, 2 and 3 load one item
		// type tree, 8, 9, 21 and 22 read the attributes or groups of one component (the item
		// type's root when otClass is true), and 12 reads foreign keys. Result sets are consumed
		// strictly in order, and each query type picks only the sets it needs.
		if (logger.isEnabled_debug())
			logger.debug("+ PItemTypeDefImpICM::getComponentTypes1");

		int compTypeId = itemtypeid;
		int ItemTypeId = -1;
		// Every query except 1 needs an id: an item type id when otClass is true, otherwise a
		// component type id resolved from compType when -1 was passed. An unresolved name returns
		// null before any database work starts.
		if (queryType != 1)
		{
			if (otClass == true)
			{
				if (itemtypeid > 0)
					ItemTypeId = itemtypeid;
				else
					ItemTypeId = _defCache.retrieveID((short) 2, compType);
				if (ItemTypeId == -1)
					return null;
			} else
			{
				if (itemtypeid == -1)
					compTypeId = _defCache.retrieveID((short) 5, compType);
				if (compTypeId == -1)
					return null;
			}
		}

		//create data containers
		DKComponentTypeDefICM compDef = null;
		PTempAttrDefCacheICM tempAttrCache = null;
		PTempAttrGroupDefCacheICM tempAttrGroupCache = null;
		if (!(_defCache.cacheIsOn())) // caching is turned off
		{
			tempAttrCache = _defCache.getTempAttrCache();
			tempAttrGroupCache = _defCache.getTempAttrGroupCache();
		}
		Object[] tmp_cacheColls = null;
		Object[] tmp_viewCollSet = null;
		// Only the tree-loading query types and the ones that read the item type row need the
		// scratch cache arrays; the others leave them null.
		if (queryType == 2 || queryType == 3 || queryType == 1 || otClass == true)
		{
			tmp_cacheColls = createCacheColls();
			tmp_viewCollSet = createCacheColls();
		}
		DKSequentialCollection dkSeqCollAtrDef = null;
		dkCollection dkColAttrGroupDef = null;
		DKSequentialCollection dkSeqCollFlat = null;
		DKSequentialCollection ret_data = null;
		Vector vkeyword = null;
		// Keyword names are needed only where getForeignKeyCursor runs, query types 9 and 12, to
		// name the source and target component types.
		if (queryType == 9 || queryType == 12)
		{
			vkeyword = (Vector) _defCache.listNLSKeyword((short) 5, (short) 1, -1, "");
		}

		//local fields
		Statement st = null;
		ResultSet rs = null;
		Hashtable htTmp = null;
		try
		{
			// 1. call the stored procedure
			startImplicitTransaction();
			// Flags 1 asks for the full sequence of result sets. ItemTypeId stays -1 for
			// component-level queries, so those still fetch the data of every item type and filter
			// rows by compTypeId afterwards.
			PSpParmICM sp = prepareGetItemTypeSP(null, (short) 1, ItemTypeId);
			st = sp.statement();
			executeGetItemTypeSP(sp);

			// 2. process the result set : item type record set
			if (queryType == 1 || otClass == true)
			{
				// The first set holds item type rows and is read only when item types are needed;
				// otherwise getMoreResults below simply skips past it.
				getItemTypeInfo(tmp_cacheColls, st.getResultSet());
				htTmp = (Hashtable) tmp_cacheColls[0];
				// Query type 1 still returns the empty arrays so callers get a usable structure;
				// every other query type returns null.
				if (htTmp.size() == 0) // requested entry does not exist
				{
					if (queryType == 1)
					{
						commitImplicitTransaction();
						return tmp_cacheColls;
					} else
					{
						commitImplicitTransaction();
						return null;
					}
				}
			}

			// the remaining result sets are processed in sequence
			int seq = 2;
			// seq numbers the result sets from 2; getMoreResults returning false ends the loop, so
			// a shorter sequence leaves the later steps undone without an error.
			while (st.getMoreResults())
			{
				rs = st.getResultSet();
				if (seq == 2)
					switch (queryType)
					{
						case 1 :
							getCompTypeInfo(tmp_cacheColls, rs);
							htTmp = (Hashtable) tmp_cacheColls[1];
							if (htTmp.size() == 0) // requested entry does not exist
							{
								commitImplicitTransaction();
								return null;
							}
							break;
						case 2 :
						case 3 :
							getCompTypeInfo(tmp_cacheColls, rs);
							htTmp = (Hashtable) tmp_cacheColls[1];
							if (htTmp.size() == 0) // requested entry does not exist
							{
								commitImplicitTransaction();
								return null;
							}
							// Query types 2 and 3 take the item type from slot 0; because
							// getCompTypeInfo reused it as the root component, its component type
							// id is now set and becomes compTypeId.
							htTmp = (Hashtable) tmp_cacheColls[0];
							Integer temp = new Integer(ItemTypeId);
							compDef = (DKItemTypeDefICM) htTmp.get(temp);
							compTypeId = compDef.getComponentTypeId();
							break;
						case 8 :
						case 9 :
						case 21 :
						case 22 :
							// With otClass the component is the item type's root, whose id is
							// found the same way from slot 0.
							if (otClass)
							{
								htTmp = (Hashtable) tmp_cacheColls[0];
								compDef = (DKItemTypeDefICM) htTmp.get(new Integer(ItemTypeId));
								compTypeId = compDef.getComponentTypeId();
							}
							break;
					}

				// 3. result set : pItem component type attribute info
				if (seq == 3)
				{
					DKComponentTypeAttrGroupDefICM attrGroupDef = null;
					switch (queryType)
					{
						case 1 :
						case 2 :
						case 3 :
							// component type hashtable filled in the previous step
							getAllCompAttrInfo(rs, (Hashtable) tmp_cacheColls[1], tempAttrCache, tempAttrGroupCache);
							break;
						case 8 :
						case 21 :
							// Query types 8 and 21 collect copies of this component's attributes:
							// dkSeqCollAtrDef only the ones outside groups, dkSeqCollFlat all of
							// them.
							dkSeqCollAtrDef = new DKSequentialCollection();
							dkSeqCollFlat = new DKSequentialCollection();

							while (rs.next())
							{
								if (compTypeId == rs.getInt(2))
									getAttrInfo(rs, null, tempAttrCache, dkSeqCollAtrDef, dkSeqCollFlat);
							}
							break;
						case 9 :
						case 22 :
							dkColAttrGroupDef = new DKSequentialCollection();

							dkSeqCollFlat = new DKSequentialCollection();

							dkIterator it = dkColAttrGroupDef.createIterator();
							DKAttrDefICM groupInfoAttr = null;
							while (rs.next())
							{
								// Only group member rows of this component are used; attributes
								// outside groups carry group id 0 in column 4.
								int agId = rs.getInt(4);
								if (agId != 0 && compTypeId == rs.getInt(2))
								{
									boolean found = false;
									// Example: component 1005 and group 1010 give the key 1005 ×
									// 65536 + 1010 = 65864690; the OR acts as an addition while
									// the group id stays below 65536.
									Integer hashId = new Integer(compTypeId << 16 | agId);

									// The iterator is rewound for every row to search the groups
									// collected so far by id.
									it.reset();
									while (it.more())
									{
										DKComponentTypeAttrGroupDefICM temp = (DKComponentTypeAttrGroupDefICM) it.next();
										if (temp.getID() == agId)
										{
											attrGroupDef = temp;
											found = true;
											break;
										}
									}
									if (!found)
									{
										DKAttrGroupDefICM tmp_agd = null;

										if (tempAttrGroupCache == null)
											tmp_agd = _defCache.getAttrGroup(agId);
										else
											tmp_agd = tempAttrGroupCache.getAttrGroup(agId);

										attrGroupDef = new DKComponentTypeAttrGroupDefICM(_ds);
										// Members are copied from the generic group so that
										// getAttrGroupInfo can find and fill the one named by this
										// row.
										getGenericAttrGroupInfo(attrGroupDef, tmp_agd, true);
										// set the specific members of DKComponentTypeAttrGroupDefICM
										attrGroupDef.setComponentTypeId(compTypeId);
										attrGroupDef.setComponentTypeName(compType);
										attrGroupDef.setRetrieved(true);
										attrGroupDef.setIsView(false);
										dkColAttrGroupDef.addElement(attrGroupDef);
									} // end found

									if (attrGroupDef != null)
									{
										// Filled members are also gathered in dkSeqCollFlat, which
										// query type 22 returns and which the text index step
										// updates.
										groupInfoAttr = getAttrGroupInfo(rs, attrGroupDef);

										// Groups with ids below 1000 and reference groups are
										// remembered for setComponentViewAttrInfo; the first group
										// registered under a key stays.
										if ((agId < 1000) || attrGroupDef.isReferenceAttributeGroup())
										{
											if (_hCompAttrGroup.get(hashId) == null)
												_hCompAttrGroup.put(hashId, attrGroupDef);
										}
										if (groupInfoAttr != null)
											dkSeqCollFlat.addElement(groupInfoAttr);
									}
								}
							}
							break;
					}
				}

				//connect ItemType to views (ItemTypeDefView)
				//connect ComponentType to views (ComponentTypeDefView)
				if (queryType == 2 || queryType == 3 || queryType == 1)
				{
					//  ComponentType to views (ComponentTypeDefView)
					if (seq == 4)
						setComponentViewInfo(tmp_viewCollSet, (Hashtable) tmp_cacheColls[1], rs);
					//ViewAttributeDef
					if (seq == 5)
						setComponentViewAttrInfo(
							tmp_viewCollSet,
							tempAttrCache,
							tempAttrGroupCache,
							rs);
					//connect ItemType to views (ItemTypeDefView)
					if (seq == 6)
					{
						// Set 6 links item type views to item types; sets 4 and 5, handled just
						// above, build the component views and their attributes, and all three run
						// only for query types 1, 2 and 3.
						setItemTypeViewInfo(tmp_viewCollSet, (Hashtable) tmp_cacheColls[0], rs);
						// Only the full load pushes the views into the definition cache; single
						// item type loads keep them on the returned definitions.
						if (queryType == 1) //fill ItemTypeView hashtables
							_defCache.loadItemTypeViewCache(tmp_viewCollSet);
					}
				}

				// text index definitions
				if (seq == 7 && (queryType == 1 || queryType == 2 || queryType == 3))
				{
					// Set 7 holds text index rows; for the tree loads they go onto component
					// attributes, view attributes and, for "TIEREF" rows, the item type itself.
					setTextIndexDefInfo(tmp_cacheColls, tmp_viewCollSet, rs);
				}

				if (seq == 7 && queryType == 8)
				{
					setTextIndexDefInfo(dkSeqCollAtrDef, compTypeId, rs);
				}
				// The flat list for query type 9 holds the same member objects that sit inside the
				// returned groups, so the text index settings reach those groups too.
				if (seq == 7 && queryType == 9)
				{
					setTextIndexDefInfo(dkSeqCollFlat, compTypeId, rs);
				}
				if (seq == 7 && queryType == 21)
				{
					setTextIndexDefInfo(dkSeqCollFlat, compTypeId, rs);
				}
				if (seq == 7 && queryType == 22)
				{
					setTextIndexDefInfo(dkSeqCollFlat, compTypeId, rs);
				}

				if (seq == 8 && (queryType == 2 || queryType == 3 || queryType == 1))
				{
					// Set 8 holds auto link rules, attached to their target item types.
					setAutoLinkInfo((Hashtable) tmp_cacheColls[0], rs);
				}

				// foreign keys
				if (seq == 9)
				{
					// Set 9 holds foreign keys: tree loads attach them to every known component
					// type, query 12 returns them, and query 9 uses them only to set delete rules
					// on reference groups while the groups are what it returns.
					if (queryType == 2 || queryType == 3 || queryType == 1)
					{
						getForeignKeyCursorForAllCompTypes(
							(Hashtable) tmp_cacheColls[1],
							tempAttrCache,
							tempAttrGroupCache,
							rs);
					} else
					{
						if (queryType == 12)
						{
							ret_data =
								getForeignKeyCursor(null, compTypeId, tempAttrCache, tempAttrGroupCache, vkeyword, rs, null);
						}
						else
						{
							if (queryType == 9)
							{
								ret_data =
									getForeignKeyCursor(
										null,
										compTypeId,
										tempAttrCache,
										tempAttrGroupCache,
										vkeyword,
										rs,
										dkColAttrGroupDef);
							}
						}
					}
				}

				// item type relations
				if (seq == 10 && (queryType == 2 || queryType == 3 || queryType == 1))
				{
					// Set 10 holds item type relations, attached to their source item types.
					setItemTypeRelationsInfo((Hashtable) tmp_cacheColls[0], rs);
				}

				seq++;
			}
			commitImplicitTransaction();
		} 
		catch (Exception e)
		{
			// Any failure rolls back the implicit transaction; the statement and result set are
			// closed in finally either way.
			rollbackImplicitTransaction();
			if (e instanceof DKException)
				throw e;
			else
			{
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally
		{
			try
			{
				// close all resources
				if (rs != null)
				{
					rs.close();
				}

				if (st != null)
				{
					st.close();
				}
			} catch (Exception ignored)
			{
			}
		}

		if (logger.isEnabled_debug())
			logger.debug("- PItemTypeDefImpICM::getComponentTypes1");

		// Return mapping: 1 the cache array, 8 ungrouped attributes, 9 attribute groups, 22 all
		// group members, 12 foreign keys, 2 and 3 the item type with its tree linked; any other
		// query type, 21 included, yields null.
		if (queryType == 1)
		{
			return tmp_cacheColls;
		} else if (queryType == 8)
		{
			return dkSeqCollAtrDef;
		}
		else if (queryType == 9)
		{
			return dkColAttrGroupDef;
		}
		else if (queryType == 22)
		{
			return dkSeqCollFlat;
		}
		else if (queryType == 12)
		{
			return ret_data;
		} else if (queryType == 2 || queryType == 3)
		{
			// Linking uses slot 5, which holds every component row of set 2, so the whole tree
			// under compDef is connected before it is returned.
			setChildCompTypes(compDef, (dkCollection) (tmp_cacheColls[5]));
			return compDef;
		} else
			return null;
	}

	/**
	 * Utility method for getComponentTypes1.
	 * This method fills instances of DKComponentTypeDefICM with data
	 * obtained from the database, and places them in component type hashtable.
	 *
	 * @param	cacheCollection	cache containers; the component types are added to them.
	 *  @param	rs				ResultSet holding component type information.
	 */
	private void getCompTypeInfo(Object[] cacheCollection, ResultSet rs)
		throws DKException, Exception
	{
		if (logger.isEnabled_debug())
			logger.debug("+ PItemTypeDefImpICM::getCompTypeInfo");

		int itemTypeId;
		int compTypeId;
		String compName;
		DKComponentTypeDefICM compDef;
		Hashtable ht_ics = (Hashtable) cacheCollection[0]; /* itemType */
		Hashtable ht_cts = (Hashtable) cacheCollection[1]; /* compType */
		Hashtable ht_name = (Hashtable) cacheCollection[3]; /* name */
		dkCollection compRecords = (dkCollection) cacheCollection[5];
		while (rs.next())
		{
			// Rows with component type id 0 carry no component and are skipped.
			if (rs.getInt(3) == 0)
				continue;
			compName = rs.getString(1);
			compTypeId = rs.getInt(3);
			itemTypeId = rs.getInt(4);
			Integer temp = new Integer(itemTypeId);
			DKItemTypeDefICM dkTmp = (DKItemTypeDefICM) ht_ics.get(temp);
			// When a component shares its item type's name, the item type object itself becomes
			// that component and so the root of its own tree; every other row gets a new object.
			if (dkTmp != null && dkTmp.getName().equals(compName))
				compDef = dkTmp;
			else
				compDef = new DKComponentTypeDefICM(_ds);
			compDef.setName(compName);
			compDef.setComponentTypeName(compName); //DKComponentTypeInputICM needs this old settings.
			compDef.setDescription(rs.getString(2));
			compDef.setComponentTypeId(compTypeId);
			compDef.setParentId(rs.getInt(5));
			compDef.setItemTypeId(itemTypeId);
			compDef.setCardinalityMin(rs.getShort(6));
			compDef.setCardinalityMax(rs.getShort(7));
			compDef.setDeleteRule(rs.getShort(8));
			compDef.setComponentTypeClass(rs.getShort(9));
			compDef.setAttrs(new DKSequentialCollection());
			compDef.setAttrGroups(new DKSequentialCollection());

			// Each component is indexed by id and by name and appended to the slot 5 list that
			// setChildCompTypes later scans for children.
			ht_cts.put(new Integer(compTypeId), compDef);
			ht_name.put(compDef.getName(), compDef);
			compRecords.addElement(compDef);
		}

		if (logger.isEnabled_debug())
			logger.debug("- PItemTypeDefImpICM::getCompTypeInfo");
	}

	/**
	 * Utility method for getComponentTypes1.
	 * This method fills instances of DKAttrGroupDefICM and its DKAttrDefICMs
	 * with data gotten from the database, and places them in a given collection.
	 */
	private void getAllCompAttrInfo( 
		ResultSet rs, 
		Hashtable ht_cts, 
		PTempAttrDefCacheICM tempAttrCache, 
		PTempAttrGroupDefCacheICM tempAttrGroupCache)
	throws DKException, Exception
	{
		if (logger.isEnabled_debug())
			logger.debug("+ PItemTypeDefImpICM::getAllCompAttrInfo");

		DKComponentTypeDefICM componentTypeDef = null;
		DKComponentTypeAttrGroupDefICM attrGroupDef = null;

		while (rs.next())
		{
			// Columns: 2 component type id, 3 attribute id, 4 attribute group id (0 outside
			// groups), and 5 to 11 the settings read by getAttrInfo and getAttrGroupInfo.
			int ctId = rs.getInt(2);
			rs.getInt(3);
			int agmId = rs.getInt(4); 
			componentTypeDef = (DKComponentTypeDefICM) ht_cts.get(new Integer(ctId));

			// Called for every row, but with both collections null it only copies rows outside
			// groups, attaching them to the component when that component is known.
			getAttrInfo(rs, componentTypeDef, tempAttrCache, null, null);
			// Group member rows of component types missing from ht_cts are skipped.
			if (agmId != 0 && componentTypeDef != null) {
				boolean found = false;
				Vector allAGs = componentTypeDef.getAttrGroups(95);
				if (allAGs != null)
				{
					int k = 0, size = allAGs.size();
					for (; k < size; k++)
					{
						DKComponentTypeAttrGroupDefICM temp = (DKComponentTypeAttrGroupDefICM) allAGs.elementAt(k);
						if (temp.getID() == agmId)
						{
							attrGroupDef = temp;
							found = true;
							break;
						}
					}
				}
				// The same key layout setComponentViewAttrInfo builds from a view's component type
				// id and group id when it looks groups up.
				Integer ehId = new Integer(ctId<<16 | agmId);

				if (!found) 
				{ /* create AttrGroupDef from generic AttrGroupDef */
					DKAttrGroupDefICM tmp_agd = null;
					if (tempAttrGroupCache == null)
						tmp_agd = _defCache.getAttrGroup(agmId);
					else 
						tmp_agd = tempAttrGroupCache.getAttrGroup(agmId);
					attrGroupDef = new DKComponentTypeAttrGroupDefICM(_ds);
					getGenericAttrGroupInfo(attrGroupDef, tmp_agd, true);
					// set the specific member of DKComponentTypeAttrGroupDefICM 
					attrGroupDef.setComponentTypeId(ctId);
					attrGroupDef.setComponentTypeName(componentTypeDef.getName());
					attrGroupDef.setRetrieved(true);
					attrGroupDef.setIsView(false);
					componentTypeDef.addAttrGroup(attrGroupDef);
				}

				if (attrGroupDef != null)
				{
					getAttrGroupInfo(rs, attrGroupDef);
					if ((agmId < 1000) || attrGroupDef.isReferenceAttributeGroup())
					{
						if (_hCompAttrGroup.get(ehId) == null)
							_hCompAttrGroup.put(ehId, attrGroupDef);
					}
				}
				// These flags are set only when the component has at least one group member row;
				// components with plain attributes only keep their earlier flags.
				componentTypeDef.setEntityAttrRetrieved(true);
				componentTypeDef.setEntityAttrGroupRetrieved(true);
				componentTypeDef.setComponentModified(false);
			} 
		}

		if (logger.isEnabled_debug())
			logger.debug("- PItemTypeDefImpICM::getAllCompAttrInfo");
	}	

/***************************************************************
 * This method fills the member attribute of a DKAttrGroupDefICM 
 * or DKComponentTypeAttrGroupDefICM
 * with data obtained from the database.
 * 
 * @param	rs	ResultSet from which data obtained.
 * @param	attrGroupDef	the attribute group whose member is filled. 
 * @return	attrInfo	the member attribute matching the group member id,
 *                  otherwise null. 
 ***************************************************************/
	private DKAttrDefICM getAttrGroupInfo(ResultSet rs, DKAttrGroupDefICM attrGroupDef) 
	throws DKException, Exception {

		DKAttrDefICM attrInfo = null;
		// Column 4 is the group id and column 3 the member id; rows outside groups return null at
		// once.
		int agId = rs.getInt(4), agmId = rs.getInt(3);
		if (agId <= 0) {	// means: did not query this attribute group
			return null;
		}
		if (attrGroupDef == null)
			return null;

		Vector allAttrs = null;
		allAttrs = attrGroupDef.getAttrs(90);

		int k = 0;
		if (allAttrs != null) k = allAttrs.size();
		for (int i=0; i<k; i++) {
			DKAttrDefICM temp = (DKAttrDefICM) allAttrs.elementAt(i);
			if (agmId == temp.getGroupMemberId()) {
				attrInfo = temp;
				break;
			}
		}
	
		if (attrGroupDef != null && attrInfo != null) {
			attrInfo.setGroupMemberId(agmId);
			attrInfo.setGroupId(agId);
			String gmn = attrInfo.getAttrGroupMemberName();
			String gn = attrGroupDef.getName();
			// Example: group "Address" with member "City" renames the member to "Address.City",
			// the same form foreign key names use.
			attrInfo.setName(gn+"."+gmn);
			attrInfo.setSequenceNo(rs.getShort(5));
			if (agmId == 100) // reference attribute group
			{
				((DKComponentTypeAttrGroupDefICM) attrGroupDef).setReferenceSequenceNumber(rs.getShort(5));
			}
			getAttrFlag(rs.getShort(6), attrInfo);
			attrInfo.setDefaultType(rs.getShort(7));
			attrInfo.setMin(rs.getInt(8));
			attrInfo.setMax(rs.getInt(9));
			attrInfo.setDefaultValue(rs.getString(10));
			getAttrViewFlag(rs.getShort(11), attrInfo);
		}

		return attrInfo;
	}

	/***************************************************************
	 * Utility method for getComponentTypes1.
	 * This method fills instances of DKComponentTypeAttrGroupDefICM 
	 * with data obtained from DKAttrGroupDefICM.
	 * 
	 * @param	agd 		The DKComponentTypeAttrGroupDefICM that
	 		must be filled.
	 * @param	genericAGd 	The DKAttrGroupDefICM from where data
	 		comes. 
	 * @param	copyMembers true if the attributes that are members 
	 	of the AttributeGroup must also be copied.
	 ***************************************************************/
	private void getGenericAttrGroupInfo(
		DKComponentTypeAttrGroupDefICM agd,
		DKAttrGroupDefICM genericAGd,
		boolean copyMembers) throws DKException, Exception {
	
		agd.setName(genericAGd.getName());
		agd.setDescription(genericAGd.getDescription());
		agd.setID(genericAGd.getID());

		if (genericAGd.isReferenceAttributeGroup()) { // default is false
			agd.setReferenceAttributeGroup(true);
			agd.setReferenceSequenceNumber(genericAGd.getReferenceSequenceNumber());
			agd.setRefDeleteRule(genericAGd.getRefDeleteRule());
		}

		if (copyMembers) { // copy the attribute definitions
			Vector allAttrs = genericAGd.getAttrs(90);
			int count = 0;
			if (allAttrs != null) count = allAttrs.size();

			// A group without members gets an explicit empty vector, so later code finds a list
			// rather than nothing.
			if (count == 0)
				agd.setAttrs(new Vector());

			for (int i=0; i<count; i++) {
				DKAttrDefICM attr = (DKAttrDefICM) allAttrs.elementAt(i);
				agd.addAttr(new DKAttrDefICM(attr));
			}
		}
	}

	//Fills a copy of the cached DKAttrDefICM with data obtained from the
	//database and adds it to the component type and the given collections.
	//attrRecords2 receives only attributes outside attribute groups,
	//attrFlatInfo receives all of them.
	private void getAttrInfo(ResultSet rs, DKComponentTypeDefICM assoc_ct_def,
							 PTempAttrDefCacheICM tempAttrCache,
							 dkCollection attrRecords2,
							 dkCollection attrFlatInfo)
		throws DKException, Exception
	{
		int agId = rs.getInt(4), attrId = rs.getInt(3);
		DKAttrDefICM attrDef = null;
		if (tempAttrCache == null)
			attrDef = _defCache.getAttr(attrId);
		else
			attrDef = tempAttrCache.getAttr(attrId);

		// Rows inside groups are copied only when a collection was passed; with neither, group
		// rows are left to getAttrGroupInfo.
		if (attrDef != null && (agId == 0 || attrFlatInfo != null || attrRecords2 != null))
		{
			DKAttrDefICM bTmp = new DKAttrDefICM(attrDef);
			bTmp.setSequenceNo(rs.getShort(5));
			getAttrFlag(rs.getShort(6), bTmp); // attr attribute
			bTmp.setDefaultType(rs.getShort(7));
			bTmp.setMin(rs.getInt(8));
			bTmp.setMax(rs.getInt(9));
			bTmp.setDefaultValue(rs.getString(10));
			getAttrViewFlag(rs.getShort(11), bTmp); //view of attributes
			if (assoc_ct_def != null)
			{
				// The group id tested here is the cached definition's, carried into bTmp, not the
				// row's column 4.
				if (bTmp.getGroupId() == 0) // not a member of attribute group
				{
					assoc_ct_def.addAttr(bTmp);
				}
			}
			if (attrFlatInfo != null)
				attrFlatInfo.addElement(bTmp);
			// Ungrouped attributes also go into attrRecords2; attrFlatInfo already received every
			// copy above.
			if (agId == 0 && attrRecords2 != null)
			{
				attrRecords2.addElement(bTmp);
			}
		}
	}

    /**
     * Builds foreign keys for every component type present in allCompTypes, grouping rows per
     * component by constraint name through getForeignKey; rows of unknown component types are
     * skipped. Unlike getForeignKeyCursor, the rows need not come grouped, because an existing key
     * is found by name.
     */
    private void getForeignKeyCursorForAllCompTypes(Hashtable allCompTypes, PTempAttrDefCacheICM tempAttrTable, PTempAttrGroupDefCacheICM tempAttrGrpTable, ResultSet rs) throws DKException, Exception {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::getForeignKeyCursorForAllCompTypes");
        }
        Vector v = null;
        DKForeignKeyDefICM fk = null;
        DKComponentTypeDefICM comp = null;
        DKAttrDefICM attr = null;
        int attrGrpId = -1;
        int bFound = 0;
        int ii = 0;
        int i = 0;
        while (rs.next()) {
            String fkConstraintName = rs.getString(11).trim();
            int compTypeId = rs.getInt(1);
            comp = (DKComponentTypeDefICM)allCompTypes.get(new Integer(compTypeId));
            if (comp == null) {
                continue;
            }
            fk = comp.getForeignKey(fkConstraintName);
            if (fk != null) {
                addFKAttrData(fk, tempAttrTable, tempAttrGrpTable, rs);
            }
            else {
                short deleteRule = 0;
                int foreignKeySrcType = rs.getInt(2);
                // Only the row that creates a key updates reference group delete rules; later rows
                // of the same key just add attribute pairs.
                if (foreignKeySrcType == 120) {
                    attrGrpId = rs.getInt(3);
                    deleteRule = (short)rs.getInt(9);
                    v = comp.getAttrGroups(95);
                    if (v != null) {
                        bFound = 0;
                        for (ii = 0; ii < v.size(); ii++) {
                            DKComponentTypeAttrGroupDefICM c = (DKComponentTypeAttrGroupDefICM)v.elementAt(ii);
                            int id = c.getID();
                            if (id == attrGrpId) {
                                c.setRefDeleteRule(deleteRule);
                            }
                        }
                    }
                }
                fk = comp.createForeignKey();
                // Target names come from allCompTypes, so a target outside this load gets "".
                addFKData(fk, allCompTypes, rs);
                addFKAttrData(fk, tempAttrTable, tempAttrGrpTable, rs);
                comp.addForeignKey(fk);
                comp.setForeignKeyRetrieved(true);
            }
        }
        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::getForeignKeyCursorForAllCompTypes");
        }
    }

    /**
     * Copies the key-level columns onto fk: 5 target component id (turned into a name), 9 delete
     * rule, 10 update rule, and 11 to 13 constraint name, schema and table, trimmed.
     */
    private void addFKData(DKForeignKeyDefICM fk, Hashtable allCompTypes, ResultSet rs) throws DKException, Exception {
        int targetCompTypeId = 0;
        String targetCompTypeName = "";
        DKComponentTypeDefICM targetComp = null;
        targetCompTypeId = rs.getInt(5);
        targetComp = (DKComponentTypeDefICM)allCompTypes.get(new Integer(targetCompTypeId));
        if (targetComp != null) {
            targetCompTypeName = targetComp.getName();
        }
        fk.setTargetCompTypeName(targetCompTypeName);
        fk.setDeleteRule((short)rs.getInt(9));
        fk.setUpdateRule((short)rs.getInt(10));
        fk.setConstraintName(rs.getString(11).trim());
        fk.setTargetSchemaName(rs.getString(12).trim());
        fk.setTargetTableName(rs.getString(13).trim());
    }

    /**
     * Adds one source and target attribute name pair with the sequence number from column 4. Names
     * are member names, prefixed by the group name and a dot when the group id is non-zero, so
     * group "Addr" member "Zip" gives "Addr.Zip". When the target attribute and group ids are both
     * 0, the name comes from column 8.
     */
    private void addFKAttrData(DKForeignKeyDefICM fk, PTempAttrDefCacheICM tempAttrTable, PTempAttrGroupDefCacheICM tempAttrGrpTable, ResultSet rs) throws DKException, Exception {
        String srcAttrAttrGrpName = null;
        String srcAttrName = null;
        String targetAttrAttrGrpName = null;
        String targetAttrName = null;
        int srcAttrId = rs.getInt(2);
        int srcAttrGrpId = rs.getInt(3);
        int targetAttrId = rs.getInt(6);
        int targetAttrGrpId = rs.getInt(7);
        // The temporary caches, passed when the definition cache is off, replace the definition
        // cache for every lookup in this method.
        if (tempAttrTable == null) {
            srcAttrName = _defCache.getAttr(srcAttrId).getAttrGroupMemberName();
            if (targetAttrId != 0) {
                targetAttrName = _defCache.getAttr(targetAttrId).getAttrGroupMemberName();
            }
            if (srcAttrGrpId != 0) {
                srcAttrAttrGrpName = _defCache.getAttrGroup(srcAttrGrpId).getName();
            }
            if (targetAttrGrpId != 0) {
                targetAttrAttrGrpName = _defCache.getAttrGroup(targetAttrGrpId).getName();
            }
        }
        else { 
            srcAttrName = tempAttrTable.getAttr(srcAttrId).getAttrGroupMemberName();
            if (targetAttrId != 0) {
                targetAttrName = tempAttrTable.getAttr(targetAttrId).getAttrGroupMemberName();
            }
            if (srcAttrGrpId != 0) { 
                srcAttrAttrGrpName = tempAttrGrpTable.getAttrGroup(srcAttrGrpId).getName();
            }
            if (targetAttrGrpId != 0) {
                targetAttrAttrGrpName = tempAttrGrpTable.getAttrGroup(targetAttrGrpId).getName();
            }
        }
        if (srcAttrAttrGrpName != null && srcAttrAttrGrpName.length() != 0) {
            srcAttrName = srcAttrAttrGrpName + "." + srcAttrName;
        }
        if (targetAttrAttrGrpName != null && targetAttrAttrGrpName.length() != 0) {
            targetAttrName = targetAttrAttrGrpName + "." + targetAttrName;
        }
        if (targetAttrName == null || targetAttrName.length() == 0) {
            targetAttrName = rs.getString(8);
        }
        int seqNo = rs.getInt(4);
        fk.addSrcAndTgtAttrName(srcAttrName, targetAttrName, (short)seqNo);
    }

    /**
     * Foreign keys of one component type, found by name; null when the name does not resolve.
     */
    public dkCollection listForeignKeys(String offName) throws DKException, Exception {
        return (dkCollection)getComponentTypes1(-1, offName, 12, false);
    }

    dkCollection listItemTypes(DKNVPair[] options) throws DKException, Exception {
        _defCache.checkConnected();
        Object itemTypeScope = null;
        Integer filterType = null;
        String[] privileges = null;
        Hashtable hItemTypeId = _defCache.getItemTypeIDHashTable();
        // options[0] holds an Integer filter and options[1] the scope, which prepareGetItemTypeSP
        // reads as an array of privilege names. Without options or without a scope every cached
        // item type is used; with one, the procedure (mode 0) runs with those privileges and the
        // ids it returns (column 3) are mapped to cached definitions, an uncached id adding null.
        if (options == null) {
            return genItemTypeCollection(hItemTypeId);
        }
        filterType = (Integer)options[0].getValue();
        itemTypeScope = options[1].getValue();
        dkCollection dkItemTypes = null;
        if (itemTypeScope != null) {
            Statement stmt = null;
            ResultSet rs = null;
            try {
                startImplicitTransaction();
                PSpParmICM spParm = prepareGetItemTypeSP(options, (short)0, -1); 
                stmt = spParm.statement();
                executeGetItemTypeSP(spParm); 
                rs = stmt.getResultSet();
                dkItemTypes = new DKSequentialCollection();
                int itemTypeId = 0;
                while (rs.next()) {
                    itemTypeId = rs.getInt(3);
                    dkItemTypes.addElement((DKItemTypeDefICM)hItemTypeId.get(new Integer(itemTypeId)));
                }
                commitImplicitTransaction();
            }
            catch (Exception e) {
                rollbackImplicitTransaction();
                if (e instanceof DKException) {
                    throw e;
                }
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
            finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (stmt != null) {
                        stmt.close();
                    }
                } catch (Exception ex) {
                }
            }
        }
        else {
            dkItemTypes = genItemTypeCollection(hItemTypeId);
        }
        dkCollection itemTypes = null;
        // A null filter returns the item types without their views.
        if(filterType == null) {
    		return dkItemTypes; 
    	}
        switch (filterType) {
            case 1:
                itemTypes = dkItemTypes;
                break;
                
            // Filter 2 returns only views, skipping the view named like its item type, and marks
            // each returned view with type 2.
            case 2:
                itemTypes = new DKSequentialCollection();
                DKItemTypeDefICM dkt = null;
                dkIterator itemTypeIter = dkItemTypes.createIterator();
                Vector v = null;
                while (itemTypeIter.more()) {
                		dkt = (DKItemTypeDefICM) itemTypeIter.next();
                		v = ((DKItemTypeDefICM)dkt).getItemTypeViewFromMemory();
                		if (v != null && v.size() > 0) {
                			for (int ii = 0; ii < v.size(); ii++) {
                				DKItemTypeViewDefICM vn = (DKItemTypeViewDefICM) v.elementAt(ii);
                				if(!vn.getName().equals(dkt.getName())) {
                				    vn.setType((short) 2);
                				    itemTypes.addElement(vn);
                				}
                			}
                		}
                }
                break;
                
            // Any other filter returns each item type followed by its views other than the one
            // named like it; filter 1 returns the item types alone.
            default:
                itemTypes = new DKSequentialCollection();
                dkt = null;
                itemTypeIter = dkItemTypes.createIterator();
                v = null;
                while (itemTypeIter.more()) {
                		dkt = (DKItemTypeDefICM) itemTypeIter.next();
                		itemTypes.addElement(dkt);
                		v = ((DKItemTypeDefICM)dkt).getItemTypeViewFromMemory();
                		if (v != null && v.size() > 0) {
                			for (int ii = 0; ii < v.size(); ii++) {
                				DKItemTypeViewDefICM vn = (DKItemTypeViewDefICM) v.elementAt(ii);
                				if(!vn.getName().equals(dkt.getName()))
                			    	itemTypes.addElement(vn);
                			}
                		}
                }
        } 
        return itemTypes; 
    }
    
    /**
     * Prepares an ICMGETITEMTYPE call without running it: position 10 the language code, 11
     * whether an id is sent, 12 the packed id, 14 the flags that select the result sets, 15 the
     * privilege count and 16 the packed privilege ids. Positions below 10 are not set in this
     * method.
     */
    private PSpParmICM prepareGetItemTypeSP(DKNVPair[] options, short flags, int offId) throws DKException, Exception {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::prepareGetItemTypeSP");
        }
        String[] privileges = null;
        int hasOffId = 0;
        int numPriv = 0;
        String spCallStmt = "Call ICMGETITEMTYPE(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";
        _con = (Connection)_ds.handle("ICM").handle();
        CallableStatement cstmt = _con.prepareCall(spCallStmt);
        PSpParmICM spParmsExt = new PSpParmICM(cstmt, _icmHandle, true);
        PSpParmICM spParmsExtPriv = new PSpParmICM(cstmt, _icmHandle, true);
        // Only a positive offId is sent; 0 and -1 both mean no id.
        if (offId > 0) {
            hasOffId = 1;
            spParmsExt.store((short) 55, offId);
        }
        cstmt.setString(10, _icmHandle.languageCode());
        cstmt.setInt(11, hasOffId);
        spParmsExt.setLobParameters(12);
        cstmt.setShort(14, flags);
        if (options != null) {
            // This is the same options slot that listItemTypes treats as the scope.
            privileges = (String[])options[1].getValue();
            if (privileges != null) {
                numPriv = privileges.length;
                DKAuthorizationMgmtICM authMgr = null;
                authMgr = new DKAuthorizationMgmtICM(_ds);
                dkCollection dkPrivs = authMgr.listPrivileges();
                int[] extIdArray = new int[privileges.length];
                dkIterator iter = dkPrivs.createIterator();
                boolean foundAllPrivs = false;
                // map each requested privilege name to its privilege id
                while (iter.more() && foundAllPrivs == false) {
                    DKPrivilegeICM priv = (DKPrivilegeICM) iter.next();
                    for (int ii = 0; ii < privileges.length; ii++) {
                        // Names match ignoring case; a requested name with no matching privilege
                        // leaves 0 in its slot, and every privilege is scanned.
                        if (priv.getName().equalsIgnoreCase(privileges[ii])) {
                            extIdArray[ii] = (int) priv.getID();
                        }
                    }
                }
                for (int ii = 0; ii < numPriv; ii++) {
                    spParmsExtPriv.store((short) 85, extIdArray[ii]);
                }
            }
        }
        cstmt.setInt(15, numPriv);
        spParmsExtPriv.setLobParameters(16);
        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::prepareGetItemTypeSP");
        }
        // Only spParmsExt is returned; it wraps the same statement that carries the privilege
        // parameters.
        return spParmsExt;
    }
    
    /**
     * Runs the prepared call; a non-zero return code closes the statement and raises DKUsageError
     * 3742 carrying the SQL state and the code.
     */
    private void executeGetItemTypeSP(PSpParmICM spParms) throws DKException, Exception {
        _ds.callSP(spParms);
        int returnError = spParms.returnCode();
        if (returnError != 0) {
            try {
                spParms.statement().close();
            } catch(Exception e) { 
            	logger.info(PDKLogUtil.format_msg_exception(e));
            } 
            String state = spParms.getState();
            String msg = DKMessageICM.getMessage(3742, returnError);
            DKUsageError exc = new DKUsageError(msg, 3742, state, returnError);
            throw exc;
        }
    }

    /**
     * The order follows the Hashtable's iteration, which is not defined.
     */
    private dkCollection genItemTypeCollection(Hashtable hItemTypeId) throws DKException, Exception {
        dkCollection dkItemTypes = new DKSequentialCollection();
        DKItemTypeDefICM dkt = null;
        Collection values = hItemTypeId.values();
        for (Iterator iterator = values.iterator(); iterator.hasNext();) {
            dkt = (DKItemTypeDefICM) iterator.next();
            dkItemTypes.addElement(dkt);
        }
        return dkItemTypes;
    }
    
    /**
     * Fills cache slots 0 (by id), 2 (by name) and 4 (list) from item type rows; a null result set
     * leaves them empty.
     */
    private void getItemTypeInfo(Object[] allInfo, ResultSet rs) throws DKException, Exception {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::getItemTypeInfo");
        }
        int itemTypeId = 0;
        if (rs == null) {
            return;
        }
        Hashtable hItemTypeId = (Hashtable)allInfo[0];
        Hashtable hItemTypeName = (Hashtable)allInfo[2];
        DKItemTypeDefICM dkt = null;
        dkCollection allItemTypes = (dkCollection)allInfo[4]; 
        while (rs.next()) {
            itemTypeId = rs.getInt(3); 
            dkt = getItemTypeData(rs);
            hItemTypeId.put(new Integer(itemTypeId), dkt); 
            hItemTypeName.put(dkt.getName(), dkt);
            allItemTypes.addElement(dkt);
        }

        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::getItemTypeInfo");
        }
    }

    /**
     * Builds an item type from one row: 1 name, 2 description, 3 id, 4 classification, 5 to 11
     * ACL, default codes and retention, 12 XDO class id, 13 auto link flag (only 1 enables it), 14
     * auto link SMS, 19 and 20 version control and maximum, 21 item event flag.
     */
    private DKItemTypeDefICM getItemTypeData(ResultSet rs) throws DKException, Exception {
        DKItemTypeDefICM itemTypeData = new DKItemTypeDefICM(_ds);
        String offName = rs.getString(1);
        int itemTypeId = rs.getInt(3);
        short classification = rs.getShort(4);
        int xdoID = rs.getInt(12);
        offName = PSysAdminUtilICM.mq(offName);
        itemTypeData.setName(offName);
        itemTypeData.setItemTypeName(offName);
        itemTypeData.setDescription(rs.getString(2));
        itemTypeData.setItemTypeId(rs.getInt(3)); 
        itemTypeData.setClassification(classification);
        itemTypeData.setItemLevelACLFlag(rs.getShort(5));
        itemTypeData.setItemTypeACLCode(rs.getInt(6));
        itemTypeData.setDefaultRMCode(rs.getShort(7));
        itemTypeData.setDefaultCollCode(rs.getShort(8));
        itemTypeData.setDefaultPrefchCollCode(rs.getShort(9));
        itemTypeData.setDefaultRetentionUnit(rs.getShort(10));
        itemTypeData.setDefaultItemRetention(rs.getInt(11));
        if (rs.getShort(13) == 1) {
            itemTypeData.setAutoLinkEnable(true);
        }
        itemTypeData.setAutoLinkSMS(rs.getShort(14)); 
        itemTypeData.setVersionControl(rs.getShort(19));
        itemTypeData.setVersionMax(rs.getShort(20));
        itemTypeData.setItemEventFlag(rs.getShort(21));
        // Classification 0 or XDO id 0 means no XDO class and blank names; otherwise the class
        // comes from the definition cache, falling back to blank names with the raw id when the
        // cache does not know it.
        if (classification == 0 || xdoID == 0) {
            itemTypeData.setXDOClassName("");
            itemTypeData.setJavaXDOClassName("");
            itemTypeData.setXDOClassID(xdoID);
        }
        else {
            DKXDOClassificationDefICM xdoc = _defCache.getXDOClass(xdoID);
            if (xdoc != null) {
                itemTypeData.setXDOClassName(xdoc.getName());
                itemTypeData.setJavaXDOClassName(xdoc.getJavaXdoClassName());
                itemTypeData.setXDOClassID(xdoc.getId());
            }
            else {
                itemTypeData.setXDOClassName("");
                itemTypeData.setJavaXDOClassName("");
                itemTypeData.setXDOClassID(xdoID);
            }
        }
        return itemTypeData;
    }

    /**
     * Indexes each view built from the rows into slot 1 by component view id, slot 3 by name and
     * slot 5 as a list; rows with view id 0 give null and are dropped.
     */
    private void setComponentViewInfo(Object[] allHashTables, Hashtable allCompTypes, ResultSet rs) throws DKException, Exception {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::setComponentViewInfo");
        }
        Hashtable hCompViewId = (Hashtable)allHashTables[1];
        Hashtable hCompViewName = (Hashtable)allHashTables[3];
        dkCollection allCompViews = (dkCollection)allHashTables[5]; 
        DKComponentTypeViewDefICM dkv = null;
        while (rs.next()) {
            dkv = getComponentViewInfo(allCompTypes, rs);
            if (dkv != null) {
                hCompViewId.put(new Integer(dkv.getComponentViewId()), dkv);
                hCompViewName.put(dkv.getName(), dkv);
                allCompViews.addElement(dkv);
            }
        }
        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::setComponentViewInfo");
        }
    }
 
    /**
     * Attaches view attribute rows (2 view id, 3 attribute id, 4 group id) to the views in slot 1.
     * Groups registered in _hCompAttrGroup are attached whole, once per name; other attributes are
     * copied with their view settings, ungrouped ones directly and grouped ones under a group
     * created on first use. A row whose view is not in slot 1 ends the whole pass, not just that
     * row.
     */
    private void setComponentViewAttrInfo(Object[] allHashTables, PTempAttrDefCacheICM tempAttrTable, PTempAttrGroupDefCacheICM tempAttrGrpTable, ResultSet rs) throws DKException, Exception {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::setComponentViewAttrInfo");
        }
        Hashtable hCompViewId = (Hashtable)allHashTables[1];
        int compViewId = 0;
        int attrId = 0;
        int attrGrpId = 0;
        int isView = 0;
        Vector treeV = null;
        DKComponentTypeAttrGroupDefICM tempAttrGroup = null;
        DKComponentTypeViewDefICM tempView = null;
        DKAttrDefICM tempAttr = null;
        Integer hid = null;
        int hkey = 0;
        if (rs != null) {
            while (rs.next()) {
                attrGrpId = rs.getInt(4);
                attrId = rs.getInt(3);
                compViewId = rs.getInt(2);
                tempView = (DKComponentTypeViewDefICM)hCompViewId.get(new Integer(compViewId));
                if (tempView == null) 
                    return; 
                // Rows without an attribute have nothing to attach.
                if (attrId == 0) {
                    continue; 
                }
                int compTypeId = tempView.getComponentTypeId();
                // key: component type id in the high 16 bits, attribute group id in the low bits
                hkey = compTypeId << 16|attrGrpId; 
                hid = new Integer(hkey);
                DKComponentTypeAttrGroupDefICM dkcag = null;
                dkcag = (DKComponentTypeAttrGroupDefICM)_hCompAttrGroup.get(hid);
                tempAttr = null;
                // A registered group is taken as a whole, so its individual member rows are
                // skipped by the continue.
                if (dkcag != null) { 
                    if (isUniqueAttrGroup(tempView, dkcag) == true) {
                        tempView.addAttrGroup(dkcag);
                        tempView.setEntityAttrGroupRetrieved(true);
                    }
                    continue; 
                }
                else {
                    tempAttr = getComponentViewAttrInfo(rs, tempAttrTable);
                    if (attrGrpId == 0) {
                        tempView.addAttr(tempAttr);
                    }
                    else {
                        Vector treeV1 = tempView.getAttrGroups(95);
                        boolean isFound = false;
                        int size2 = 0;
                        if (treeV1 !=null) {
                            size2 = treeV1.size();
                        }
                        for (int jj = 0; isFound == false && jj < size2; jj++) {
                            tempAttrGroup = (DKComponentTypeAttrGroupDefICM)treeV1.elementAt(jj);
                            if (attrGrpId == tempAttrGroup.getID()) {
                                isFound = true;
                            }
                        }
                        if (isFound == false) { 
                            DKAttrGroupDefICM attrGrp = null;
                            if (tempAttrGrpTable == null) {
                                attrGrp = _defCache.getAttrGroup(attrGrpId);
                            }
                            else {
                                attrGrp = tempAttrGrpTable.getAttrGroup(attrGrpId);
                            }
                            tempAttrGroup = new DKComponentTypeAttrGroupDefICM(_ds);
                            getGenericAttrGroupInfo(tempAttrGroup, attrGrp, false);
                            // The group's component type id is set to the view id, as
                            // retrieveViewAttrsOrGroups does.
                            tempAttrGroup.setComponentTypeId(tempView.getComponentViewId());
                            tempAttrGroup.setComponentTypeName(tempView.getName());
                            tempAttrGroup.setRetrieved(true);
                            tempAttrGroup.setIsView(true);
                            tempView.addAttrGroup(tempAttrGroup);
                            tempAttrGroup.setAttrs(new Vector()); 
                        }
                        // tempAttrGroup is either the match left by the search loop or the group
                        // just created.
                        tempAttrGroup.addAttr(tempAttr);
                    }
                    tempView.setEntityAttrRetrieved(true);
                    tempView.setEntityAttrGroupRetrieved(true);
                    tempView.setComponentModified(false);
                } 
           } 
        } 
        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::setComponentViewAttrInfo");
        }
    }

    /**
     * True when the view has no group with the same name ignoring case; groups with empty names
     * never count as matches.
     */
    private boolean isUniqueAttrGroup(DKComponentTypeViewDefICM compView, DKComponentTypeAttrGroupDefICM dkcag) throws DKException, Exception {
        Vector treeV = compView.getAttrGroups(95);
        int size = 0;
        boolean unique = true;
        String attrgrpname = null;
        DKComponentTypeAttrGroupDefICM attrgrp = null;
        if (treeV != null) {
            size = treeV.size();
        }
        for (int jj = 0; unique == true && jj < size; jj++) {
            attrgrpname = ((DKComponentTypeAttrGroupDefICM)treeV.elementAt(jj)).getName();
            if (attrgrpname != null && attrgrpname.length() != 0) {
              if (attrgrpname.equalsIgnoreCase(dkcag.getName()) == true) {
                unique = false; 
              }
            }
        } 
        return unique;
    }

	/**
	 * Completes views from item type view rows: column 3 picks the component view from slot 1,
	 * root views are indexed in slots 0, 2 and 4, and root views of a loaded item type take its
	 * classification, default codes, XDO class and versioning, get their child views linked and
	 * are added to it.
	 */
	private void setItemTypeViewInfo(Object[] viewColls, Hashtable itemTypesById, ResultSet result)
		throws DKException, Exception{
	if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::setItemTypeViewInfo");

	Hashtable compViewsById = (Hashtable)viewColls[1];
	Hashtable rootViewsById = (Hashtable)viewColls[0];
	Hashtable rootViewsByName = (Hashtable)viewColls[2];
	dkCollection rootViewsColl = (dkCollection)viewColls[4];
	dkCollection allCompViewsColl = (dkCollection)viewColls[5];
		int compTypeViewId;
		DKItemTypeDefICM itemType;
		DKItemTypeViewDefICM itemTypeView;
		DKComponentTypeViewDefICM view;
		int itemTypeId;
		
		while (result.next()) {
			compTypeViewId = result.getInt(3);
			view = (DKComponentTypeViewDefICM)compViewsById.get(new Integer(compTypeViewId));
			if (view != null) {
				getItemTypeViewInfo(view, result);
				itemTypeId = view.getItemTypeId();
				itemType = (DKItemTypeDefICM)itemTypesById.get(new Integer(itemTypeId));
				if (view.isRoot()) {
					rootViewsById.put(new Integer(view.getItemTypeViewId()), view);
					rootViewsByName.put(view.getName(), view);
					rootViewsColl.addElement(view);
				}
				if (itemType != null) {
					view.setItemTypeName(itemType.getName());
					view.setItemTypeId(Integer.valueOf(itemTypeId).intValue());					
					if (view.getParentId() == 0) {
						itemTypeView = (DKItemTypeViewDefICM)view;
						itemTypeView.setClassification(itemType.getClassification());
						itemTypeView.setDefaultCollCode(itemType.getDefaultCollCode());
						itemTypeView.setDefaultRMCode(itemType.getDefaultRMCode());
						itemTypeView.setXDOClassName(itemType.getXDOClassName());
						itemTypeView.setJavaXDOClassName(itemType.getJavaXDOClassName());
						itemTypeView.setXDOClassID(itemType.getXDOClassID());
						itemTypeView.setParentId(0);
						itemTypeView.setVersionControl(itemType.getVersionControl());
						itemTypeView.setVersionMax(itemType.getVersionMax());
						itemTypeView.setVersioningType(itemType.getVersioningType());
						
						// Children are linked from slot 5, so every component view must be loaded
						// before this runs.
						setChildViews(itemTypeView, allCompViewsColl);
						
						// The first view added to an item type also becomes its active view.
						if ((itemType.getItemTypeViewFromMemory() == null) || (itemType.getItemTypeViewFromMemory().size() == 0)) {
							_defCache.setActiveItemTypeViewInternal(itemType, itemTypeView);
						}
						itemType.addItemTypeView(itemTypeView);						
					}
				}
			}
		}
	
	if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::setItemTypeViewInfo");
	}
	
	/**
	 * Applies text index rows (1 item type id, 2 component type id, 9 column name) to the
	 * attributes of loaded component types and, through processTextIndexViewDefInfo, to matching
	 * view attributes. A row whose column is "TIEREF" also becomes the item type's own text index.
	 */
	private void setTextIndexDefInfo(Object[] compTypeColls, Object[] itemTypeViewColls, ResultSet result) throws DKException, Exception {
		if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::setTextIndexDefInfo");
		
		Hashtable itemTypesById = (Hashtable)compTypeColls[0];
		Hashtable compTypesById = (Hashtable)compTypeColls[1];

		int itemTypeId;
		int compTypeId;
		DKComponentTypeDefICM view;
		DKAttrDefICM attrDef;
		DKTextIndexDefICM txtidx;
		String textcol;
		
		while (result.next()) {
		   	itemTypeId = result.getInt(1);
		   	compTypeId = result.getInt(2);
		   	textcol = result.getString(9);
		   	view = (DKComponentTypeDefICM)compTypesById.get(new Integer(compTypeId));
			if(view == null )
				continue;
			// The column name is mapped to an attribute id; the attribute may be absent, and the
			// index object is still built so a "TIEREF" row can use it.
			attrDef = (DKAttrDefICM)view.getAttr(getAttrIdFromColumnName(textcol));
			  txtidx = setAttrTextIndexInfo(attrDef,result);
		   	if (textcol.equals("TIEREF")) {
		   		((DKItemTypeDefICM) itemTypesById.get(new Integer(itemTypeId))).setTextIndexDef(txtidx);
		   	}  

		   	if(attrDef == null)
		   		continue;
		   	// Views receive the row only when the component has the attribute, since the continue
		   	// above skips them otherwise.
		   	if(itemTypeViewColls != null )
			   	processTextIndexViewDefInfo(itemTypeViewColls, result);
		}

		if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::setTextIndexDefInfo");
	}

	/**
	 * View-only variant for retrieveAllViews, where no component type cache array exists.
	 */
	private void setTextIndexDefInfoForView(Object[] itemTypeViewColls, ResultSet result) throws DKException, Exception{
		if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::setTextIndexDefInfoForView");
		
		while ( result.next()) {
			processTextIndexViewDefInfo(itemTypeViewColls, result);
		}
		if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::setTextIndexDefInfoForView");
	}

	/**
	 * Applies one text index row to every view of its component type by scanning all component
	 * views; a "TIEREF" row also sets the index on the root item type view found by the view's
	 * item type view id.
	 */
	private void processTextIndexViewDefInfo(Object[] itemTypeViewColls, ResultSet result) throws DKException, Exception {
			Hashtable itemTypeViewsById = (Hashtable)itemTypeViewColls[0];
			Hashtable compTypeViewsById = (Hashtable)itemTypeViewColls[1];

			result.getInt(1);
			int compTypeId = result.getInt(2);
			String textcol = result.getString(9);
		   	DKComponentTypeViewDefICM compTypeView;
		   	DKTextIndexDefICM txtidx;
		   	DKAttrDefICM attrDef;
		   	DKItemTypeViewDefICM ityView;
		   	Iterator  compTypeViews;
			compTypeViews = compTypeViewsById.values().iterator();
		   	while (compTypeViews.hasNext()){
		   		compTypeView = (DKComponentTypeViewDefICM)compTypeViews.next();
		   		if (compTypeView.getComponentTypeId() == compTypeId) {
		   			attrDef = (DKAttrDefICM)compTypeView.getAttr(getAttrIdFromColumnName(textcol));
		   			txtidx = setAttrTextIndexInfo(attrDef,result);
				   	if (textcol.equals("TIEREF")) {
				   		int ityid = compTypeView.getItemTypeViewId();
				   		ityView = (DKItemTypeViewDefICM) itemTypeViewsById.get(new Integer(ityid));
				   		ityView.setTextIndexDef(txtidx);
				   	}
		   		}
		   	}
	}

	/**
	 * Applies the text index rows of one component type to attributes already collected, matched
	 * by id; rows for other components and unmatched columns are ignored, and a null collection
	 * leaves the rows unread.
	 */
	private void setTextIndexDefInfo(dkCollection compTypeAttrs, int compTypeId, ResultSet result)
			throws DKException, Exception {
		if (compTypeAttrs == null)
			return;

		int rowCompTypeId;
		int attrId;
		dkIterator iter;
		DKAttrDefICM attrInCollection;
		String colName;

		while (result.next()) {
			rowCompTypeId = result.getInt(2);
			if (compTypeId != rowCompTypeId)
				continue;
			result.getInt(1);
			colName = result.getString(9);
			attrId = getAttrIdFromColumnName(colName);
			iter = compTypeAttrs.createIterator();
			while (iter.more()) {
				attrInCollection = (DKAttrDefICM) iter.next();
				if (attrId == attrInCollection.getIntId()) {
					setAttrTextIndexInfo(attrInCollection,result);
					break;
				}
			}
		}
	}

	/**
	 * Maps a text index column name to an attribute id: "TIEREF" has a fixed id, and any other
	 * name drops its first four characters and parses the rest, so "XXXX1012" gives 1012 and a
	 * non-numeric remainder throws NumberFormatException.
	 */
	private int getAttrIdFromColumnName(String colName) throws DKException, Exception{
		int attrId=-1;
		if (colName.equals("TIEREF")) {
			attrId = 262164;
		} else  {
			attrId=Integer.parseInt(colName.substring(4));
		}
		return attrId;
	}
	
	/**
	 * Builds a text index definition from columns 3 to 8 and 12 to 18, turning null strings into
	 * "", and attaches it to the attribute when one is given; the new object is returned either
	 * way.
	 */
	private DKTextIndexDefICM setAttrTextIndexInfo(DKAttrDefICM attrInCollection, ResultSet result) throws DKException, Exception{
			   		DKTextIndexDefICM textIndex;
			        textIndex = new DKTextIndexDefICM();
				    textIndex.setIndexCCSID(result.getInt(3));
				    textIndex.setModelCCSID(result.getInt(4));
				    textIndex.setMinChanges(result.getInt(5));
				    textIndex.setCommitCount(result.getInt(6));
				    if (result.getString(7) == null) {
				        textIndex.setIndexLangCode("");
				    } else {
				        textIndex.setIndexLangCode(result.getString(7));
				    }
				    if (result.getString(8) == null) {
				    	textIndex.setFormat("");
				    } else {
				    	textIndex.setFormat(result.getString(8));
				    }
				    if (result.getString(12) == null) {
				    	textIndex.setUpdateFrequency("");
				    } else {
				    	textIndex.setUpdateFrequency(result.getString(12));
				    }
				    if (result.getString(13) == null) {
				    	textIndex.setIndexDir("");
				    } else {
				    	textIndex.setIndexDir(result.getString(13));
				    }
				    if (result.getString(14) == null) {
				    	textIndex.setWorkingDir("");
				    } else {
				    	textIndex.setWorkingDir(result.getString(14));
				    }
				    if (result.getString(15) == null) {
				    	textIndex.setModelName("");
				    } else {
				    	textIndex.setModelName(result.getString(15));
				    }
				    if (result.getString(16) == null) {
				    	textIndex.setModelFile("");
				    } else {
				    	textIndex.setModelFile(result.getString(16));
				    }
				    if (result.getString(17) == null) {
				    	textIndex.setUDFName("");
				    } else {
				    	textIndex.setUDFName(result.getString(17));
				    }
				    if (result.getString(18) == null) {
				    	textIndex.setUDFSchema("");
				    } else {
				    	textIndex.setUDFSchema(result.getString(18));
				    }	
				    if(attrInCollection != null)	
				    	attrInCollection.setTextIndexDef(textIndex);
				    return	textIndex;
	}
	
	/**
	 * Creates auto link rules from rows (1 to 4 source and target item and component ids, 5 link
	 * type, 6 attribute id, 7 group id, 8 sequence) and attaches each to its target item type.
	 * Rows whose target is not loaded, or whose ids disagree with the loaded item type, are
	 * skipped.
	 */
	private void setAutoLinkInfo(Hashtable htItemTypes, ResultSet result) throws DKException, Exception {
		if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::setAutoLinkInfo");

		int sourceEntity;
		int sourceCompType;
		int targetEntity;
		int targetCompType;
		int linkType;
		int sourceAttr;
		int attrGroup;
		short sequenceNo;
		DKItemTypeDefICM itemType;
		DKAutoLinkDefICM alinkRule;

		while (result.next()) {
			sourceEntity = result.getInt(1);			
			sourceCompType = result.getInt(2);
			targetEntity = result.getInt(3);
			targetCompType = result.getInt(4);
			itemType = (DKItemTypeDefICM)htItemTypes.get(new Integer(targetEntity));
			if(itemType == null ||itemType.getItemTypeId()!=targetEntity||itemType.getComponentTypeId()!=targetCompType )
				continue;
		    alinkRule = new DKAutoLinkDefICM(_ds);
		    alinkRule.setSourceEntityId(sourceEntity);
		    alinkRule.setSourceCompTypeId(sourceCompType);
		    alinkRule.setTargetEntityId(targetEntity);
		    alinkRule.setTargetCompTypeId(targetCompType);
		    
		    linkType = result.getInt(5);
		    alinkRule.setLinkTypeId(linkType);
		    
		    sourceAttr = result.getInt(6);
		    alinkRule.setAttributeId(sourceAttr);

		    attrGroup = result.getInt(7);
		    alinkRule.setAttrGroupId(attrGroup);
		    // A group id of 0 or less means the rule has no group, so the name is blanked.
		    if (attrGroup <= 0) {
		        alinkRule.setAttrGroupName("");
		    }
			sequenceNo = result.getShort(8);
		    alinkRule.setSequenceNo(sequenceNo);		    		    
		    alinkRule.setTargetEntityName(itemType.getName());
			itemType.addAutoLinkRule(alinkRule);
		}
		if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::setAutoLinkInfo");
	}
	
	/**
	 * Creates relations from rows (1 source id, 2 target id, 3 to 7 defaults and version control)
	 * and attaches each to its source item type; the target name is filled only when the target
	 * item type was loaded too.
	 */
	private void setItemTypeRelationsInfo(Hashtable itemTypes, ResultSet result) throws DKException, Exception{
		if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::setItemTypeRelationsInfo");
	    
		int sourceItemTypeId;
		int targetItemTypeId;
		DKItemTypeDefICM sourceItemType;
		dkAbstractEntityDef targetItemType;
		DKItemTypeRelationDefICM itemTypeRelation;
	    while (result.next()) {
	    	sourceItemTypeId = result.getInt(1);
	    	targetItemTypeId = result.getInt(2);
			
		    sourceItemType = (DKItemTypeDefICM) itemTypes.get(Integer.valueOf(sourceItemTypeId));
		    targetItemType = (DKItemTypeDefICM) itemTypes.get(Integer.valueOf(targetItemTypeId));
		    if (sourceItemType == null)
		        continue;
		    itemTypeRelation = new DKItemTypeRelationDefICM(_ds);
		    itemTypeRelation.setSourceItemTypeID(sourceItemTypeId);
		    itemTypeRelation.setSourceItemTypeName(sourceItemType.getName());
		    if (targetItemType != null) {
		        itemTypeRelation.setTargetItemTypeName(targetItemType.getName());
		    }
		    itemTypeRelation.setTargetItemTypeID(targetItemTypeId);
		    itemTypeRelation.setDefaultRMCode(result.getShort(3));
		    itemTypeRelation.setDefaultCollCode(result.getShort(4));
		    itemTypeRelation.setDefaultACLCode(result.getInt(5));
		    itemTypeRelation.setDefaultPrefetchCollCode(result.getShort(6));
		    itemTypeRelation.setVersionControl(result.getShort(7));		    
		    sourceItemType.addItemTypeRelation(itemTypeRelation);		    
	    }
	    if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::setItemTypeRelationsInfo");
	}

	/**
	 * Ungrouped attributes of the item type's root component, through query type 8 with otClass.
	 */
	dkCollection listItemTypeAttrs(String itemTypeName) throws DKException, Exception{
		return (dkCollection)getComponentTypes1(-1, itemTypeName, 8, true);
	}
	
	/**
	 * Attribute groups of the item type's root component; a null or empty name raises DKUsageError
	 * 400.
	 */
	dkCollection listItemTypeAttrGroup(String itemTypeName) throws DKException, Exception{
	    if ((itemTypeName == null) || (itemTypeName.equals("")))
	        throw new DKUsageError(DKMessage.getMessage(400) + itemTypeName, 400);
	    return (dkCollection)getComponentTypes1(-1, itemTypeName, 9, true);
	}
	
	/**
	 * Every group member attribute of one component type, each renamed group.member by
	 * getAttrGroupInfo.
	 */
	dkCollection listComponentTypeAttrsInGroup(String compTypeName) throws DKException, Exception{
	    if ((compTypeName == null) || (compTypeName.equals("")))
	        throw new DKUsageError(DKMessage.getMessage(400) + compTypeName, 400);
	    return (dkCollection)getComponentTypes1(-1, compTypeName, 22, false);
	}

	/**
	 * Creates an item type with its component tree: defineItemType assigns the id, classification
	 * 2 gets an extra ICMParts child, and addCompType defines every component with access modules
	 * and text indexes. If anything fails after the item type exists, cleanUpItemType removes it
	 * and the exception is rethrown.
	 */
	int addItemType(DKItemTypeDefICM itemType) throws DKAlreadyExistException, DKException, Exception {
		if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::addItemType");
	    int defType = 0;
	    DKComponentTypeDefICM subCompTypeDef = null;
	    DKAttrDefICM textSearchAttrDef;
	    boolean added = false;
	    _addItemTypeVec = null;
	    // A non-zero transaction flag rejects the call with 5048 before anything is written.
	    if (_txMan.getTxFlag() != 0)
	        throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
	    // Classification 3 item types may have neither child components nor auto linking.
	    if (itemType.getClassification() == 3) {
	      if (itemType.hasSubEntities()) {
	          throw new DKUsageError(DKMessageICM.getMessage(4165), 4165);
	      }
	      if (itemType.getAutoLinkEnable()) {
	          throw new DKUsageError(DKMessageICM.getMessage(4165) + " Or can not be autolink enable.", 4165);
	      }
	    }

	    try {
	        defType = defineItemType(itemType, (short)1); 
	        itemType.setItemTypeId(defType);
	        added = true;
	        
	        if (itemType.getClassification() == 2) {
	        	 subCompTypeDef = (DKComponentTypeDefICM)itemType.createSubEntity();
		        // Example: item type id 1020 gives a child named and described "ICMParts1020", the
		        // name cleanUpItemType rebuilds to remove it.
		        subCompTypeDef.setName("ICMParts" + defType);
		        subCompTypeDef.setDescription("ICMParts" + defType);
		        subCompTypeDef.setParentId(itemType.getComponentTypeId());
		        subCompTypeDef.setItemTypeId(itemType.getItemTypeId());
		        subCompTypeDef.setDeleteRule((short)1);
		        // Versioning type 1 gives component class 1, types 0 and 2 give class 2; any other
		        // value leaves the class as created.
		        if (itemType.getVersioningType() == 1)
		            subCompTypeDef.setComponentTypeClass((short)1);
		        else if (itemType.getVersioningType() == 2)
		        	subCompTypeDef.setComponentTypeClass((short) 2);
		        if (itemType.getVersioningType() == 0)
		        	subCompTypeDef.setComponentTypeClass((short)2);
		        
		        // The child always gets a text searchable member 20 attribute: the item type's own
		        // when it is text searchable, otherwise a new one with flag 3.
		        if (itemType.isTextSearchable()) {
		        	subCompTypeDef.addAttr(itemType.getTextSearchAttr());
		        } else {
		        	textSearchAttrDef = new DKAttrDefICM(_ds);
		        	textSearchAttrDef.setGroupMemberId(20);
		        	textSearchAttrDef.setTextSearchable(true);
		        	textSearchAttrDef.setSequenceNo((short)1);
		        	textSearchAttrDef.setAttrFlag((short)3);
		        	subCompTypeDef.addAttr(textSearchAttrDef);
		        } 
		        
		        itemType.addSubEntity(subCompTypeDef);
	        }
	        
	        
	        addCompType(itemType, true);
	        
	        // Clearing the list on success keeps a later cleanUpCompType from deleting the
	        // components just created.
	        if(_addItemTypeVec != null){
	        	_addItemTypeVec.clear();
	        	_addItemTypeVec = null;
	        }				
	    }
	    catch (DKAlreadyExistException e) {
	        // added is set only after defineItemType succeeds, so a failed create does not try to
	        // delete anything.
	        if (added)
	            cleanUpItemType(itemType);
	        throw e;
	    } catch (DKException e) {
		        if (added)
		            cleanUpItemType(itemType);
		        throw e;		    
	    } catch (Exception e) {
		        if (added)
		            cleanUpItemType(itemType);
		        logger.error(PDKLogUtil.format_msg_exception(e));
		        throw new DKException(e.getMessage());		    
	    }
	    if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::addItemType");
	    return defType;
	}	
    
	private void cleanUpItemType(DKItemTypeDefICM itemType) throws DKAlreadyExistException, DKException, Exception {
		// clean up the item type def created
		// during the add before throwing the exception
		if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::cleanUpItemType");
	    int itemTypeId;
	    dkCollection itemTypeRelations;
	    String partName;
	    // Each step swallows its own errors, so the remaining steps still run and the caller's
	    // original exception is the one that propagates.
	    if (itemType.getClassification() == 2) {
	        itemTypeRelations = itemType.getItemTypeRelations();
	        if (itemTypeRelations != null && itemTypeRelations.cardinality() != 0) {	        	
	            try {
	            	delItemTypeRelation(itemTypeRelations);
	            } catch (Exception ignored) {
	            	
	            }
	        }
	    }
	    try {
	        defineItemType(itemType, (short)3);
	    } catch (Exception ignored) {
	    	
	    }
	    if (itemType.isTextSearchable()) {
		        try {
		            itemType.removeAttr(20);
		        } catch (Exception ignored) {
		            
		        }
	   }
	    if (itemType.getClassification() == 2) {
	        try {
	        	itemTypeId = itemType.getItemTypeId();
	        	// The part name is rebuilt from the id exactly as addItemType formed it.
	        	partName = "ICMParts" + itemTypeId;
	        	itemType.removeSubEntity(partName);
	        }
	        catch (DKException e){
	        	
	        }        
	    }

	    if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::cleanUpItemType");
	}

	private void cleanUpCompType() throws DKAlreadyExistException, DKException, Exception{
		int vecsize;
		DKComponentTypeDefICM compType;
		// addCompType records parents before children, so walking backwards deletes children
		// before their parents; errors are ignored so every component is still tried.
		if(_addItemTypeVec != null){
			vecsize = _addItemTypeVec.size();
			// delete the added component types in reverse order
			while(--vecsize >= 0){
				compType = (DKComponentTypeDefICM)_addItemTypeVec.elementAt(vecsize);
				try{
					defineComponentType(compType,(short)3);
				}catch(Exception e){}				
			}
			_addItemTypeVec.clear();
			_addItemTypeVec = null;
		}	
		
	}

	/**
	 * Defines compType, then its children recursively, recording each in _addItemTypeVec first. A
	 * root also gets its auto links and relations; every component is built with buildCompType
	 * and, when toAccess is true, gets its access module and, with text search enabled, its text
	 * index. Returns 0 for a component without children, otherwise the access module result: 0
	 * after a generation, -1 when toAccess is false.
	 */
	int addCompType(DKComponentTypeDefICM compType, boolean toAccess) throws DKSizeOutOfBoundsException, DKException, Exception, DKUsageError {
		// define the newly added component type and all its children
	    int accessModuleId = -1;
	    if(_addItemTypeVec == null)
	    	_addItemTypeVec = new Vector();
	    _addItemTypeVec.addElement(compType);

	    try{
		    // The id from the create must be on the object before the root checks run and before
		    // the children copy it as their parent id.
		    compType.setComponentTypeId(defineComponentType(compType, (short)1));
		    int compTypeId = compType.getComponentTypeId();
		    if (compType.getParentId() == 0){
		    	checkAutoLinks((DKItemTypeDefICM) compType);		    
		    	checkItemTypeRelations((DKItemTypeDefICM) compType);
		    }
		    buildCompType(compTypeId);
		    
		    // generate the access module and text index only when requested
		    if (toAccess){
				accessModuleId = generateAccessModule(compTypeId);
				if (_ds.textSearchEnabled())
					defineTextIndex(compTypeId, (short)1);
		    }
		    
			// get children and recursively define them to ICM
	        if (compType.hasSubEntities()) {
	        	Vector children = compType.getSubEntitiesFromMemory();
		        if( children == null || children.size() ==0){
		            return 0;
		        }else{
		            for(int i = 0; i < children.size(); i++) {
		            	DKComponentTypeDefICM compDef = (DKComponentTypeDefICM)children.elementAt(i);
		                // Children take the freshly assigned id as parent id and inherit the item
		                // type id before they are defined.
		                compDef.setParentId(compType.getComponentTypeId());
		                compDef.setItemTypeId(compType.getItemTypeId());
		                addCompType(compDef, toAccess);
		            }
		            return accessModuleId;
		        }
	        }else{
	        	return 0;	        	
	        }

	    }catch(DKAlreadyExistException e){
	    	// Every nesting level catches and calls cleanUpCompType, but the first call empties
	    	// the list, so the deletion runs once, at the innermost failing level.
	    	cleanUpCompType();
	    	throw e;
	    }catch(DKException e){
	    	cleanUpCompType();
	    	throw e;
	    }catch(Exception e){
	    	cleanUpCompType();
	    	logger.error(PDKLogUtil.format_msg_exception(e));
	    	throw new DKException(e.getMessage());
	    }

	}

	/**
	 * For an item type with auto linking enabled, points each rule's target at this item type's
	 * ids and defines it; rules on an item type without auto linking raise 3933.
	 */
	private void checkAutoLinks(DKItemTypeDefICM itemType) throws DKException, Exception {
	    boolean autoLinkEnable = itemType.getAutoLinkEnable();
	    DKSequentialCollection col = null;
	    dkIterator iter = null;
	    DKAutoLinkDefICM autoLinkRule = null;

	    col = (DKSequentialCollection)itemType.getAutoLinkRule();
	    if (col == null)
	        return;

	    if (autoLinkEnable) {
	        iter = col.createIterator();
	        while (iter.more()) {
	        	autoLinkRule = (DKAutoLinkDefICM)iter.next();
	            // Negative ids are left alone, keeping whatever target the rule already held.
	            if (itemType.getItemTypeId() >= 0) {
	            	autoLinkRule.setTargetEntityId(itemType.getItemTypeId());
	            }
	            if (itemType.getComponentTypeId() >= 0) {
	            	autoLinkRule.setTargetCompTypeId(itemType.getComponentTypeId());
	            }
	            addAutoLink(autoLinkRule);
	        }
	    } else if (col.cardinality() > 0) {
	        throw new DKUsageError(DKMessageICM.getMessage(3933), 3933);
	    }

	}
	
	/**
	 * Resolves a missing source (negative id) from the source item type name through the
	 * definition cache; an unknown name sets both ids to -1, and defineAutoLink then tries its own
	 * name lookups.
	 */
	void addAutoLink(DKAutoLinkDefICM autoLinkRule) throws DKException, Exception{
		if ((autoLinkRule.getSourceEntityId() < 0)) {
		    String entityName = autoLinkRule.getSourceEntityName();
		    int sourceEntityId = -1;
			int sourceCompTypeId = -1;		    
		    if ((entityName != null) && (entityName.length() != 0)) {
			    DKComponentTypeDefICM itemType = _defCache.getItemType(entityName);
			    if(itemType != null){
				    sourceEntityId = itemType.getItemTypeId();
					sourceCompTypeId= itemType.getComponentTypeId();	
			    }

				autoLinkRule.setSourceEntityId(sourceEntityId);
			    autoLinkRule.setSourceCompTypeId(sourceCompTypeId);
		    }
	    }
		defineAutoLink(autoLinkRule, 1);
	}// Used for LOBs

  /**
   * Updates an auto folder.
   *
   * @param autoLink DKAutoLinkDef Auto link anchor object to be updated
   *
   * @exception DKException
   * @exception Exception
   */
  void updateAutoLink(DKAutoLinkDefICM autoLink) throws DKException, Exception {
    defineAutoLink(autoLink, 2); 

  } // end-of-updateAutoLink

  /**
   * Deletes an auto folder.
   *
   * @param autoLink DKAutoLinkDefICM Auto link anchor object to be removed
   *
   * @exception DKException
   */
  void delAutoLink(DKAutoLinkDefICM autoLink) throws DKException, Exception {

    defineAutoLink(autoLink, 3); 

  } // end-of-delAutoLink

  // action -> add1/upd2/del3
  private void defineAutoLink(DKAutoLinkDefICM autoLink, int action) throws DKException, Exception {

    // The local names do not follow the getters: oParentEntityId holds the attribute id,
    // oChildEntityId the group id, and oFolderName the group name.
    int lActionCode = action;
    int lActionFlag = 1;

    
    int oParentEntityId = autoLink.getAttributeId();
    int lSrcId = autoLink.getSourceEntityId();
    int lTgtId = autoLink.getTargetEntityId();
    int lSrcCId = autoLink.getSourceCompTypeId();
    int lTgtCId = autoLink.getTargetCompTypeId();
    int lLinkTypeId = autoLink.getLinkTypeId();
    int oChildEntityId = autoLink.getAttrGroupId();
    short sequence_no = (short) autoLink.getSequenceNo();
    String oParentEntityName = autoLink.getSourceEntityName();
    autoLink.getTargetEntityName();
    String oFolderName = autoLink.getAttrGroupName();

    String sSP = "ICMDEFINEAUTOFLDR";

    CallableStatement hs = null;
    PSpParmICM spParm = null;

    // retrieve Anchor and Folder Components Id's
    if (lSrcId == -1 && null != oParentEntityName && oParentEntityName.length() != 0) {
      // Names resolve only when the ids are -1: the source name gives both the item type id and
      // the component type id, since the root component shares the item type's name.
      lSrcId = _defCache.retrieveID((short)2, oParentEntityName);
    }

    if (lSrcCId == -1 && null != oParentEntityName && oParentEntityName.length() != 0) {
      lSrcCId = _defCache.retrieveID((short)5, oParentEntityName);
    }

    if (oChildEntityId == -1 && null != oFolderName && oFolderName.length() != 0) {
      oChildEntityId = _defCache.retrieveID((short)6, oFolderName);
    }
    if (logger.isEnabled_debug())
    {
      logger.debug("+ PItemTypeDefImpICM::defineAutoLink");    
    }

    // On add, negative group ids and sequences are sent as 0.
    if (lActionCode == 1)
    {
      if (oChildEntityId < 0)
        oChildEntityId = 0;

      if (sequence_no < 0)
        sequence_no = 0;
    }

    // On delete, link type and sequence are sent as 0.
    if (lActionCode == 3)
    {
      lLinkTypeId = 0;
      sequence_no = 0;
    }

    if (logger.isEnabled_debug())
    {
      logger.debug("  PItemTypeDefImpICM::defineAutoLink -> SRCID = "+lSrcId
                   +", TGTID = "+lTgtId+", SRCCID = "+lSrcCId+", TGTCID = "+lTgtCId
                   +", lLinkTypeId = "+lLinkTypeId
                   +", AttributeId = "+oParentEntityId
                   +", CompAttrId = "+oChildEntityId);
    }

    try
    {
      _txMan.startImplicitTx();    

      String sqlStm = "Call "+sSP+"(?,?,?,?,?,?,?,?,?, ?,?,?,?) ";

      _con = (Connection)_ds.handle("ICM").handle();
      hs = (CallableStatement)_con.prepareCall(sqlStm);

      spParm = new PSpParmICM(hs, _icmHandle, true);

      // Packed record order: source item type id, source component id, target item type id, target
      // component id, link type, attribute id, group id, sequence; position 10 carries the action
      // and 11 a flag fixed at 1.
      spParm.store((short)55, lSrcId);
      spParm.store((short)37, lSrcCId);
      spParm.store((short)55, lTgtId);
      spParm.store((short)37, lTgtCId);
      spParm.store((short)109, lLinkTypeId);
      spParm.store((short)16, oParentEntityId);
      spParm.store((short)36, oChildEntityId);
      spParm.store((short)110, sequence_no);
      hs.setShort(10, (short)lActionCode);
      hs.setInt(11, lActionFlag);

      // Establish the order that LOB parameters are bound to
      // the SP parameters
      spParm.setLobParameters(12);

      _ds.callSP(spParm);
        
      int rc = spParm.returnCode();
   
      if (rc != 0)
      {
        String sState = spParm.getState();
        // 7123 is reported as the usage error 303 followed by the code's own text, 7178 and 7179
        // have their own messages, and every other code maps to 3935.
        switch (rc) {
          case 7123:
             throw new DKUsageError(DKMessage.getMessage(303)+"; "+DKMessageLS.getMessage(rc), 303, sState, rc);
          case 7178:
             throw new DKUsageError(DKMessageICM.getMessage(3933, rc), 3933, sState, rc);
          case 7179:
             throw new DKUsageError(DKMessageICM.getMessage(3934, rc), 3934, sState, rc);
          default:
             throw new DKUsageError(DKMessageICM.getMessage(3935, rc), 3935, sState, rc);
        }
      } 
      _txMan.commitImplicitTx();

    } catch (Exception e) {
      rollbackImplicitTransaction();    
      if (e instanceof DKException)
      {
        throw (DKException)e;
      }
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    } finally {
      try { if(null != hs) hs.close(); } catch (Exception ignore) { }      
    }

    if (logger.isEnabled_debug())
    {
      logger.debug("- PItemTypeDefImpICM::defineAutoLink");
    }

  }  // end of defineAutoLink


  /**
  * Delete an item type and its attributes from the datastore.
  * This function also removes all component types of the item type
  * and deletes them one by one.
  * This function deletes the item type immediately without checking the item type usage.
  *
  * @param itemType an DKItemTypeDefICM object
  *
  * @exception DKException detailed error message
  */
  void delItemType(DKItemTypeDefICM itemType) throws DKException, Exception {
    if (logger.isEnabled_debug())
    {
      logger.debug("+ PItemTypeDefImpICM::delItemType");
    }
    int it_id = itemType.getId();
    // An unset id (-1) is resolved by name and written back onto the definition; an unknown name
    // raises 3886.
    if (it_id == -1) {
      String it_nm = itemType.getName();
      it_id = _defCache.retrieveID((short)2, it_nm);
      itemType.setItemTypeId(it_id);
      if( it_id < 0 ) {
        throw new DKNotExistException( DKMessageICM.getMessage(3886), 3886 );
      }
    }

    short classType = itemType.getClassification();
    // The components come from the database, not from the in-memory tree, so components added only
    // in memory are not touched.
    Vector vCompVec = findAllCompTypesForItemType( it_id );
    int Allsize = vCompVec.size();

    if (logger.isEnabled_debug()) 
    {
      logger.debug("  PItemTypeDefImpICM::delItemType -> size = "+Allsize);
    }

    try {
      for (int i=Allsize-1; i>=0; i--) { // delete all item comp types reversely
        DKComponentTypeDefICM cmpT = (DKComponentTypeDefICM)vCompVec.elementAt( i );

        if (logger.isEnabled_debug())
        {
          int compTypeId = cmpT.getComponentTypeId();
          logger.debug("  PItemTypeDefImpICM::delItemType -> compTypeId = "+compTypeId);
        }
        defineComponentType(cmpT, (short)3);
      }

      // For classification 2 the relations are deleted before the item type itself.
      if (classType == 2) {
         dkCollection collection1 = (dkCollection)itemType.getItemTypeRelations();
         if (collection1 != null && collection1.cardinality() != 0) {
           itemType.del(collection1);
         }
      }

      defineItemType( itemType, (short)3 );
    } catch (Exception e) {
      throw e;
    }

    if (logger.isEnabled_debug())
    {
      logger.debug("- PItemTypeDefImpICM::delItemType");
    }
  } // end of delItemType

  /**
  * Delete a component type and its attributes from the datastore.
  * This function also removes all sub components recursively go along the component tree
  * and deletes them one by one.
  * This function deletes the component type immediately without checking the item type usage.
  *
  * @param cmpType a DKComponentTypeDefICM object
  *
  * @exception DKException detailed error message
  */
  void delCompType(DKComponentTypeDefICM cmpType) throws DKException, Exception {
    // Item types go to delItemType, which removes every component of the item type.
    if( cmpType instanceof DKItemTypeDefICM ) {
      delItemType((DKItemTypeDefICM)cmpType);
      return;
    }
    Vector vCompVec = findDirectSubComp(cmpType);
    int Allsize = vCompVec.size();

    if (logger.isEnabled_debug()) 
    {
      logger.debug("  PItemTypeDefImpICM::delCompType -> size = "+Allsize);
    }

    for (int i=Allsize-1; i>=0; i--) { // delete all sub comp types reversely
      DKComponentTypeDefICM c1 = (DKComponentTypeDefICM)vCompVec.elementAt( i );

      if (logger.isEnabled_debug())
      {
        int compTypeId = c1.getComponentTypeId();
        logger.debug("  PItemTypeDefImpICM::delCompType -> compTypeId = "+compTypeId);
      }
      delCompType(c1);
    }
    // Children are deleted first, then this component's text index, then the component definition.
    defineTextIndex(cmpType.getComponentTypeId(), (short)3);
    defineComponentType( cmpType, (short)3 );
  }


  /**
  * Retrieves the component types of a specified item type
  * from the datastore.
  *
  * @param it_id item type id
  * @return collection of DKComponentTypeDefICM objects
  * @exception DKException detailed error message information
  */
  private Vector findAllCompTypesForItemType(int it_id) throws DKException, Exception {
    Vector finalResult = new Vector();
    int type = 4;

    ResultSet rs = null;
    Statement stmt = null;

    if (logger.isEnabled_debug())
    {
      logger.debug("+ PItemTypeDefImpICM::findAllCompTypesForItemType");
    }

    try
    {
      startImplicitTransaction();
      // Flags 4 with the item type id; the rows are still checked against column 4 below.
      PSpParmICM parms = prepareGetItemTypeSP(null, (short)type, it_id);
      stmt = parms.statement();
      executeGetItemTypeSP(parms);
       
      if (stmt != null)
      { 
        rs = stmt.getResultSet();
        if (rs != null )
        {
          while (rs.next())

          {
            //make sure the returned component type belongs to the right item type.
            int itemTypeId = rs.getInt(4);
            if (itemTypeId == it_id)
            {
              DKComponentTypeDefICM cmpType = new DKComponentTypeDefICM(this._ds);
              cmpType.setName(rs.getString(1));
              cmpType.setDescription(rs.getString(2));
              cmpType.setItemTypeId(rs.getInt(4));
              cmpType.setComponentTypeId(rs.getInt(3));
              cmpType.setParentId(rs.getInt(5));
              cmpType.setCardinalityMin(rs.getShort(6));
              cmpType.setCardinalityMax(rs.getShort(7));
              cmpType.setDeleteRule(rs.getShort(8));
              cmpType.setComponentTypeClass(rs.getShort(9));
              finalResult.addElement(cmpType);
            }
          }
          try { rs.close(); stmt.close(); } catch (Exception ignore) { }
        }
      }

      commitImplicitTransaction();

    } catch (Exception e) {
      rollbackImplicitTransaction();  
      if (e instanceof DKException)
      {
        throw (DKException)e;
      }
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    } finally {
      try {
        if( null != rs ) rs.close(); 
        if( null != stmt ) stmt.close();
      } catch (Exception ignore) { }
    }
    if (logger.isEnabled_debug())
    {
      logger.debug("- PItemTypeDefImpICM::findAllCompTypesForItemType");
    }
    return finalResult;
  }

  /**
  * Retrieves direct sub component type of a component type
  * @param parent_c a component type
  * @return vector of DKComponentTypeDefICM objects
  */
  private Vector findDirectSubComp( DKComponentTypeDefICM parent_c ) throws DKException, Exception {
    // Copying into a vector gives delCompType indexed access for its backward walk.
    Vector vDSub = new Vector();

    dkCollection collection1 = parent_c.listSubEntities();
    for( dkIterator ds_i = collection1.createIterator(); ds_i.more(); ) {
      vDSub.addElement((DKComponentTypeDefICM)ds_i.next());
    }

    return vDSub;
  }

  /**
   * This method is called to find the differences between a newly updated
   * object and the current object in the datastore.
   * All the component attributes of this item type are examined
   * along the component tree famliy. It checks every component attributes and if any part
   * of the attributes have been modified, it will regenerate the access module.
   * It also checks new added/deleted/updated item type relations of this item type and
   * applies them to the database.
   *
   * @param itemType a DKItemTypeDefICM object
   *
   * @exception DKUsageError detailed error message
   * @exception DKException detailed error message
   */
  void updateItemType( DKItemTypeDefICM itemType ) throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug("+ PItemTypeDefImpICM::updateItemType");
    }

    // retrieves the original item type object from the datastore
    setItemTypeDS(getItemType( itemType.getItemTypeId() ));

    // itUpdate now holds the stored item type, which every comparison below reads through
    // getItemTypeDS.
    int result = -1;
    boolean modifyGlobalFlag = false;   // global modification flag
    int autoLinkCnt = 0;
    DKSequentialCollection delItRels = new DKSequentialCollection();
    DKSequentialCollection addItRels = new DKSequentialCollection();
    DKSequentialCollection updItRels = new DKSequentialCollection();

    try
    {
      startImplicitTransaction();

    // first, check whether the item type itself has been modified
    modifyGlobalFlag = checkItemTypeModified(itemType);
    // checkItemTypeModified throws for changes that are not allowed, such as a new name or
    // classification, and returns true for allowed ones; only then is the item type row rewritten.
    if (modifyGlobalFlag == true) {
      defineItemType(itemType, (short)2);
    }
    // Relations are diffed against the stored ones by source and target ids and applied as
    // deletes, then adds, then updates.
    if (isITRelationModified(itemType, delItRels, addItRels, updItRels))
    {
      if (delItRels.cardinality() != 0) {
        delItemTypeRelation(delItRels);
      }

      if (addItRels.cardinality() != 0) {
        addItemTypeRelation(addItRels);
      }
      if (updItRels.cardinality() != 0) {
        updateItemTypeRelation(updItRels);
      }
    }

    // In any case, check the differences between new and old autolinks
    checkAutoLinksForUpdate(itemType);

    // compTypesModList collects components whose attribute lists were extended, so their access
    // modules are regenerated once after the whole tree is walked.
    Vector compTypesModList = new Vector();

    // update the entire component types by recursively scanning the component tree
    // Changed components are kept in this Vector.
    updateCompType( itemType, compTypesModList);

    if (compTypesModList.size() > 0) {
      // re-generate access modules for modified compTypes
      callGenAccessModules( compTypesModList );
      compTypesModList.clear(); 
    }

    // generates access modules for added component types
    Vector TieIndexVector = null;
    // Components added during the walk were defined with toAccess false, so their access modules
    // and text indexes are created here, in definition order.
    if( _addItemTypeVec!=null && _addItemTypeVec.size()>0 ) {
      callGenAccessModules( _addItemTypeVec );
      callGenTieIndex(_addItemTypeVec);
      _addItemTypeVec.clear();
    }

    _addItemTypeVec = null;
    
        commitImplicitTransaction();

    } catch (Exception e) {
      // On failure, components added during this update are deleted, the update state is cleared,
      // and the implicit transaction is rolled back, in that order.
      cleanUpCompType();
      clearUpdateVariables();
      rollbackImplicitTransaction();
      throw (e);
    }

    clearUpdateVariables();

    if (logger.isEnabled_debug())
    {
      logger.debug("- PItemTypeDefImpICM::updateItemType");
    }

  } // end of updateItemType

  //
  // Generates the access module of each component type in the vector.
  //
  public void callGenAccessModules( Vector v )
                throws Exception {
    // Regenerates the access module of each listed component type in list order; the first failure
    // stops the rest.
    int s = v.size();
    for( int i=0; i<s; i++ ) {
      generateAccessModule(((DKComponentTypeDefICM)v.elementAt(i)).getComponentTypeId());
    }
  }

  public void callGenTieIndex( Vector v )
                throws Exception {
    // Creates (operation 1) the text index of each listed component type.
    int s = v.size();
    for( int i=0; i<s; i++ ) {
      defineTextIndex(((DKComponentTypeDefICM)v.elementAt(i)).getComponentTypeId(), (short)1);
    }
  }

  public void clearUpdateVariables()
                throws Exception {
    // Resets the stored copy, the component lookup table and the added-components list so the next
    // update starts from a fresh load.
    itUpdate=null;
    if( _hCompUpdate != null ) _hCompUpdate.clear();
    _hCompUpdate=null;
    if( _addItemTypeVec != null ) _addItemTypeVec.clear();
    _addItemTypeVec=null;
  }

  /**
   * Reads the stored auto links (mode 256), points the in-memory rules at this item type, and lets
   * PParseUpdatedAutoLinks split the difference into added, updated and deleted rules for
   * updateAutoLinks.
   */
  private void checkAutoLinksForUpdate( DKItemTypeDefICM itemType ) throws Exception {
    dkCollection oColl =  listAutoLinks(itemType.getName(), itemType.getId());

    dkCollection upColl = itemType.getAutoLinkRule();
    if (upColl != null) {
       dkIterator iter = upColl.createIterator();
       DKAutoLinkDefICM autoLink = null;
       while (iter.more()) {
          autoLink = (DKAutoLinkDefICM) iter.next();
          if (itemType.getItemTypeId() >= 0)
             autoLink.setTargetEntityId(itemType.getItemTypeId());
          if (itemType.getComponentTypeId() >= 0)
             autoLink.setTargetCompTypeId(itemType.getComponentTypeId());
       }
    }

    PParseUpdatedAutoLinks pa = new PParseUpdatedAutoLinks(itemType.getAutoLinkRule(), oColl);
    updateAutoLinks(pa, itemType);

  } // end of checkAutoLinksForUpdate


  private void updateAutoLinks(PParseUpdatedAutoLinks upAutoLink, DKItemTypeDefICM itemType)
                               throws Exception {

    // Applies the three lists in the order add, update, delete, each rule through its own
    // defineAutoLink call.
    Vector vAdd = upAutoLink.getAddedAutoLinks();
    Vector vDel = upAutoLink.getDeletedAutoLinks();
    Vector vUpd = upAutoLink.getUpdatedAutoLinks();

    DKAutoLinkDefICM autoLink = null;

    // add auto links
    if (logger.isEnabled_debug())
    {
      logger.debug("  PItemTypeDefImpICM: # of newly added autolinks "+vAdd.size());
    }
    
    for (int i=0; i < vAdd.size(); i++) {
      autoLink = (DKAutoLinkDefICM) vAdd.elementAt(i);
      defineAutoLink(autoLink, 1);
    }

    // update autolinks
    if (logger.isEnabled_debug())
    {
      logger.debug("  PItemTypeDefImpICM: # of updated autolinks "+vUpd.size());
    }
    
    for (int i=0; i < vUpd.size(); i++) {
      autoLink = (DKAutoLinkDefICM) vUpd.elementAt(i);
      defineAutoLink(autoLink, 2);
    }

    // delete auto links
    if (logger.isEnabled_debug())
    {
      logger.debug("  PItemTypeDefImpICM: # of deleted autolinks "+vDel.size());
    }
    
    for (int i=0; i < vDel.size(); i++) {
      autoLink = (DKAutoLinkDefICM) vDel.elementAt(i);
      defineAutoLink(autoLink, 3);
    }

  } // end of updateAutoLinks


  /**
   * Retrieves Auto Folder information for an Item Type.
   *
   * @param IT_Name String Item Type Name
   * @param IT_Id int Item Type Id
   *
   * @return AutoLinks List of Auto Link Definition for the Item Type
   *
   * @exception DKException
   * @exception Exception
   */
  public dkCollection listAutoLinks(String IT_Name, int IT_Id)
                                    throws DKException, Exception {

    // Flags 256 with the item type id; a null result set gives null instead of an empty
    // collection.
    dkCollection autoLinks_c = null;

    int type = 256;
    Statement stmt = null;
    ResultSet rs = null;

    try{
      startImplicitTransaction();

      PSpParmICM parms = prepareGetItemTypeSP(null, (short)type, IT_Id);

      stmt = parms.statement();
      executeGetItemTypeSP(parms);
      rs = stmt.getResultSet();

      if (rs != null) {
        autoLinks_c = getAutoLinkCursor(rs, IT_Name);
      }

      commitImplicitTransaction();

    } catch (Exception e) {
      rollbackImplicitTransaction();   
      if (e instanceof DKException)
      {
        throw (DKException)e;
      }
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    } finally {
      try {
        if( null != rs ) rs.close();  
        if( null != stmt ) stmt.close();
      } catch (Exception ignore) { }
    }

    return(autoLinks_c);

  }  // end of listAutoLinks

  /*
   * getAutoLinkCursor - Parse Stored procedure results for Auto Link Information
   *
   * @param rs result set of the executed stored procedure
   * @param IT_Name - Item Type Name
   *
   * @exception Exception
   */
  private dkCollection getAutoLinkCursor(ResultSet rs, String IT_Name)
                                  throws Exception {

    Object o_buff = null;
    dkCollection autoLinks_c = new DKSequentialCollection();

    // Every rule gets the given item type name as its target name; the row's target ids are taken
    // as they are.
    while (rs.next() == true) {
      DKAutoLinkDefICM autoLink = null;
      int root_it_id = rs.getInt(1);
      int root_ct_id = rs.getInt(2);
      autoLink = new DKAutoLinkDefICM(_ds);
      autoLink.setSourceEntityId(root_it_id);
      autoLink.setSourceCompTypeId(root_ct_id);
      autoLink.setTargetEntityId(rs.getInt(3));
      autoLink.setTargetCompTypeId(rs.getInt(4));
      autoLink.setLinkTypeId(rs.getInt(5));
      autoLink.setAttributeId(rs.getInt(6));
      int lData = rs.getInt(7);
      autoLink.setAttrGroupId( lData );

      if (lData <= 0) {
        autoLink.setAttrGroupId(0);
        autoLink.setAttrGroupName("");
      }
      autoLink.setSequenceNo(rs.getShort(8));
      autoLink.setTargetEntityName(IT_Name);
      autoLinks_c.addElement(autoLink);
    }     // while there are auto link definitions


    return(autoLinks_c);

  }   // end of getAutoLinkCursor


  /**
   * This is an internal method which is called by #updateItemType() method.
   * This method examines the entire tree along the component type family
   * recursively, updates modified component types, adds new attributes and
   * attribute groups, and adds or deletes child component types.
   * If the item type has a foreign key, this function checks whether the foreign key
   * has been modified and will update the component type if needed.
   *
   * @param currComp a new DKComponentTypeDefICM object
   * @param v vector for modified component types is obtained upon return
   * @return an integer result flag
   *
   * @exception DKException detailed error message
   */
  int updateCompType( DKComponentTypeDefICM currComp, Vector v )
                             throws DKException, Exception, DKUsageError {

    // Loads the stored item type on first use, so the recursive calls and the single-component
    // entry point compare against one copy.
    if (this.getItemTypeDS() == null)
    {
      this.setItemTypeDS(this.getItemType( currComp.getItemTypeId() ));
    }

    int compAttrFlag = 0;
    int fkUpdateFlag = -1;

    // Every check compares against the stored copy; areAttrsEqual and the other helpers throw for
    // changes that are not allowed.
    boolean isFkModifed = isForeignKeyModified(currComp, null, null);

    boolean isAnsModified = checkAttrsModified( currComp );
    boolean isAgModified = checkAttrGrpModified(currComp);
    boolean isCompModified = checkComponentModified( currComp );

    // check modified attr and comp type
    if (isAnsModified 
        || isAgModified 
        || isCompModified
        || isFkModifed )
    {
        // One update call covers attribute, group, component and foreign key changes;
        // defineComponentType picks out the modified parts itself.
        defineComponentType(currComp, (short)2);
    }

    // check newly added Attribute and Attribute group.
    if (checkNewAttrsAdded( currComp )
          || checkNewAttrGroupsAdded( currComp )) {
      // New attributes and groups go through ICMMODIFYCOMPATTR, and the component is listed so its
      // access module is rebuilt later.
      compAttrFlag = modifyCompAttrs(currComp);
      if( compAttrFlag != 0) {
        throw new DKException(DKMessageICM.getMessage(3894, compAttrFlag), 3894);
      }
      v.addElement(currComp);
    }

    // Stop here, If the item type is Document class.
    if ( currComp.isRoot() ) {
      // Classification 3 item types stop here, so their child components are never compared, added
      // or deleted.
      if (((DKItemTypeDefICM)currComp).getClassification() == 3) {
        return(0);
      }
    }

    // check if a sub component is newly added to this component.
    if( checkNewChildCompAddedToThisComponent( currComp ) ) {
      // retrieve the item type from datastore and add the difference attributes
      retrieveNewChildCompAndAdd( currComp );
    }

    // check if an existing sub component is deleted from the current component type
    if( checkChildCompDeletedFromThisComponent( currComp ) ) {
      // retrieve the item type from datastore and delete the attributes and instances
      retrieveDeletedChildCompAndDel( currComp );
    }

    // Children are walked after the adds and deletes at this level, so new children are already
    // defined and carry ids.
    if (!currComp.hasSubEntities()) {
      return(0);
    }

    Vector SubEntities = currComp.getSubEntitiesFromMemory();
    if (SubEntities == null || SubEntities.size() == 0) {
       return 0;
    }

    for(int i = 0; i < SubEntities.size(); i++) {
      // Only the last child's result is returned; failures surface as exceptions, not through this
      // value.
      compAttrFlag = updateCompType((DKComponentTypeDefICM)SubEntities.elementAt(i), v );
    }
    return(compAttrFlag);
  }

  /**
   * Updates a component type and its sub component types in an implicit
   * transaction, and regenerates the access modules of modified and added
   * component types.
   *
   * @param currComp a new DKComponentTypeDefICM object
   * @return the result of the recursive component type update
   *
   * @exception DKException detailed error message
   */
  int updateCompType( DKComponentTypeDefICM currComp )
                             throws DKException, Exception, DKUsageError {

    int result = -1;
    try
    {
      startImplicitTransaction();

      Vector TieIndexVector = new Vector();
      // The vector collects components whose attribute lists were extended, for access module
      // regeneration after the walk.
      result = updateCompType(currComp, TieIndexVector);

      if( TieIndexVector.size()>0 ) {
         callGenAccessModules( TieIndexVector );
         TieIndexVector.clear();
      }

      // generates access modules for added component types
      Vector GenAccess = null;
      if( _addItemTypeVec!=null && _addItemTypeVec.size()>0 ) {
         callGenAccessModules( _addItemTypeVec );
         callGenTieIndex(_addItemTypeVec);
         _addItemTypeVec.clear();
      }
      _addItemTypeVec=null;

      commitImplicitTransaction();

    } catch (Exception e) {
      cleanUpCompType();
      clearUpdateVariables();
      rollbackImplicitTransaction();  
      throw (e);
    }

    clearUpdateVariables();
    return (result);
  }

    private boolean checkItemTypeModified(DKItemTypeDefICM orgItemTypeDS)
            throws DKException, Exception, DKUsageError {
        // the item type in the datastore is compared with the one in memory
        DKItemTypeDefICM cacheItemTypeDSCopy = getItemTypeDS();
        // Name, id, classification and XDO class may not change: the in-memory value is put back
        // before the 5110 error is thrown.
        if (!cacheItemTypeDSCopy.getName().equalsIgnoreCase(orgItemTypeDS.getName())) {
            orgItemTypeDS.setName(cacheItemTypeDSCopy.getName());
            throw new DKException(DKMessageICM.getMessage(5110), 5110);
        }
        if (cacheItemTypeDSCopy.getItemTypeId() != orgItemTypeDS.getItemTypeId()) {
            orgItemTypeDS.setItemTypeId(cacheItemTypeDSCopy.getItemTypeId());
            throw new DKException(DKMessageICM.getMessage(5110), 5110);
        }
        if (cacheItemTypeDSCopy.getClassification() != orgItemTypeDS.getClassification()) {
            orgItemTypeDS.setClassification(cacheItemTypeDSCopy.getClassification());
            throw new DKException(DKMessageICM.getMessage(5110), 5110);
        }
        if (cacheItemTypeDSCopy.getXDOClassID() != orgItemTypeDS.getXDOClassID()) {
            orgItemTypeDS.setXDOClassID(cacheItemTypeDSCopy.getXDOClassID());
            throw new DKException(DKMessageICM.getMessage(5110), 5110);
        }
        // This check reads the in-memory definition, so an update that enables auto-link on a
        // document part item type is refused. The message text gives the reason.
        if (orgItemTypeDS.getAutoLinkEnable() && orgItemTypeDS.getClassification() == 3) {
            throw new DKException(DKMessageICM.getMessage(5110)+", document part item type can not be autolink enabled.", 5110);
        }
        // Every other setting returns true on its first difference; the description ignores case,
        // so a change of case alone is not an update.
        if (!cacheItemTypeDSCopy.getDescription().equalsIgnoreCase(orgItemTypeDS.getDescription())) {
            return true;
        }
        if (cacheItemTypeDSCopy.getAutoLinkEnable() != orgItemTypeDS.getAutoLinkEnable()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getItemTypeACLCode() != orgItemTypeDS.getItemTypeACLCode()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getDefaultRMCode() != orgItemTypeDS.getDefaultRMCode()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getDefaultItemRetention() != orgItemTypeDS.getDefaultItemRetention()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getDefaultCollCode() != orgItemTypeDS.getDefaultCollCode()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getDefaultPrefchCollCode() != orgItemTypeDS.getDefaultPrefchCollCode()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getDefaultRetentionUnit() != orgItemTypeDS.getDefaultRetentionUnit()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getAutoLinkSMS() != orgItemTypeDS.getAutoLinkSMS()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getVersionControl() != orgItemTypeDS.getVersionControl()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getVersionMax() != orgItemTypeDS.getVersionMax()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getVersionControl() != orgItemTypeDS.getVersionControl()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getItemEventFlag() != orgItemTypeDS.getItemEventFlag()) {
            return true;
        }
        return false;
    }


    /**
     * True when getNewAttrsInComponent reports at least one attribute missing from the stored
     * component.
     */
    private boolean checkNewAttrsAdded(DKComponentTypeDefICM org) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM tempCompTypeDS = org;
        dkCollection dsAttrsCol = null;
        dsAttrsCol = getNewAttrsInComponent(tempCompTypeDS);
        if ((dsAttrsCol != null) && (dsAttrsCol.cardinality() > 0)) {
            return true;
        }
        return false;
    }

    private boolean checkNewAttrGroupsAdded(DKComponentTypeDefICM org) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM tempCompTypeDS = org;
        dkCollection dsAttrGroupsCol = null;
        dsAttrGroupsCol = getNewAttrGrpInComponent(tempCompTypeDS);
        if ((dsAttrGroupsCol != null) && (dsAttrGroupsCol.cardinality() > 0)) {
            return true;
        }
        return false;
    }

    /**
     * Pairs attributes by group member id and reports the first pair that differs; returns false
     * when the component is not in the stored item type, as for a component not yet defined.
     */
    private boolean checkAttrsModified(DKComponentTypeDefICM org) throws DKException, Exception, DKUsageError {
        dkCollection tempCompTypeDSAttrsCol = null;
        DKComponentTypeDefICM tempCompTypeDS = null;
        //Get item type information in ds
        DKItemTypeDefICM itemTypeDSCopy = getItemTypeDS();
        tempCompTypeDS = getCompTypeFromItemType(itemTypeDSCopy, org.getComponentTypeId());
        if (tempCompTypeDS == null)
            return false;
        if (tempCompTypeDS != null) {
            tempCompTypeDSAttrsCol = convertVectorToCollection(tempCompTypeDS.getAttrs(92));
        }
        Vector orgAttrsVec = org.getAttrs(92);
        if (orgAttrsVec != null) {
            if (tempCompTypeDSAttrsCol == null) {
                return false;
            }
            else {
                dkIterator tempCompTypeDSAttrsColIterator = tempCompTypeDSAttrsCol.createIterator();
                while (tempCompTypeDSAttrsColIterator.more()) {
                    DKAttrDefICM tempDSAttr = (DKAttrDefICM) tempCompTypeDSAttrsColIterator.next();
                    for (int j = 0; j < orgAttrsVec.size(); j++) {
                        DKAttrDefICM attr = (DKAttrDefICM) orgAttrsVec.elementAt(j);
                        if (tempDSAttr.getGroupMemberId() == attr.getGroupMemberId()) {
                            if (!areAttrsEqual(tempDSAttr, attr)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same pairing for attribute groups, by group id, through areAttrGrpsEqual.
     */
    private boolean checkAttrGrpModified(DKComponentTypeDefICM org) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM tempCompTypeDS = null;
        dkCollection tempCompTypeDSAttrGrpsCol = null;
        Vector orgAttrGrpVec;
        //Get item type information in ds
        DKItemTypeDefICM itemTypeDSCopy = getItemTypeDS();
        tempCompTypeDS = getCompTypeFromItemType(itemTypeDSCopy, org.getComponentTypeId());
        if (tempCompTypeDS == null)
            return false;
        if (tempCompTypeDS != null) {
            tempCompTypeDSAttrGrpsCol = convertVectorToCollection(tempCompTypeDS.getAttrGroups());
        }
        orgAttrGrpVec = org.getAttrGroups();
        if (orgAttrGrpVec != null) {
            if (tempCompTypeDSAttrGrpsCol == null) {
                return false;
            }
            else {
                dkIterator tempCompTypeDSAttrGrpsColIterator = tempCompTypeDSAttrGrpsCol.createIterator();
                while (tempCompTypeDSAttrGrpsColIterator.more()) {
                    DKAttrGroupDefICM tempDSAttrGroup = (DKAttrGroupDefICM) tempCompTypeDSAttrGrpsColIterator.next();
                    for (int j = 0; j < orgAttrGrpVec.size(); j++) {
                        DKAttrGroupDefICM attrGrp = (DKAttrGroupDefICM) orgAttrGrpVec.elementAt(j);
                        if (tempDSAttrGroup.getID() == attrGrp.getID()) {
                            if (!areAttrGrpsEqual(tempDSAttrGroup, attrGrp)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    } 

    /**
     * Callers mostly pass the stored attribute first. Differences that may be updated return
     * false; a different nullability, uniqueness or description resets attr2 to attr1's value and
     * throws 5111. Checks run in order, so an allowed difference found earlier returns before a
     * forbidden one is seen: a changed min together with a changed nullability returns false
     * without throwing.
     */
    private boolean areAttrsEqual(DKAttrDefICM attr1, DKAttrDefICM attr2) throws DKException, Exception, DKUsageError {

        if (attr1.getDefaultType() != attr2.getDefaultType())
            return false;

        if (attr1.getMin() != attr2.getMin())
            return false;

        if (attr1.getMax() != attr2.getMax())
            return false;

        if (!checkStringDataEqual(attr1.getDefaultValue(), attr2.getDefaultValue()))
            return false;

        if (attr1.isTextSearchable() != attr2.isTextSearchable())
            return false;

        if (attr1.isTextSearchable()) {
            DKTextIndexDefICM tindex1 = attr1.getTextIndexDef();
            DKTextIndexDefICM tindex2 = attr2.getTextIndexDef();

            // Only one side having a text index counts as a change.
            if ((tindex1 != null) && (tindex2 == null))
                return false;
            else
                if ((tindex1 == null) && (tindex2 != null))
                    return false;

            try {
                if ((tindex1 != null) && (tindex2 != null))
                    if (!areTextIndexEqual(tindex1, tindex2)) {
                        return false;
                    }
            } catch (DKException ex) {
                // A forbidden text index change found by areTextIndexEqual is rethrown as 5111.
                throw new DKException(DKMessageICM.getMessage(5111), 5111);
            }
        }

        if (attr1.isNullable() != attr2.isNullable()) {
            attr2.setNullable(attr1.isNullable());
            throw new DKException(DKMessageICM.getMessage(5111), 5111);
        }

        if (attr1.isUnique() != attr2.isUnique()) {
            attr2.setUnique(attr1.isUnique());
            throw new DKException(DKMessageICM.getMessage(5111), 5111);
        }
        if (!attr1.getDescription().equalsIgnoreCase(attr2.getDescription())) {
            attr2.setDescription(attr1.getDescription());
            throw new DKException(DKMessageICM.getMessage(5111), 5111);
        }
        if (attr1.isRMAttr() != attr2.isRMAttr())
            return false;

        if (attr1.isXMLRepresentation() != attr2.isXMLRepresentation())
            return false;

        if (attr1.isRepresentative() != attr2.isRepresentative())
            return false;

        return true;
    }

    private boolean areTextIndexEqual(DKTextIndexDefICM tindex1, DKTextIndexDefICM tindex2) throws DKException, Exception, DKUsageError {

        /* The index CCSID and the index language code of a text index
           cannot be updated; the other settings compared here can. */

        int tmodelCCSID1 = tindex2.getIndexCCSID();
        int tmodelCCSID2 = tindex1.getIndexCCSID();
        // -1 is the unset default, so only a change between two set values is refused
        if (tmodelCCSID1 != tmodelCCSID2 && (tmodelCCSID1 != -1 && tmodelCCSID2 != -1)) {
            throw new DKException(DKMessageICM.getMessage(5110)+" CCSID not updatable", 5110);
        }

        // Example: index CCSIDs 5 and -1 pass the check above while 5 and 7 throw; a different
        // model CCSID is an allowed change and returns false.
        if (tindex1.getModelCCSID() != tindex2.getModelCCSID())
            return false;

        if (tindex1.getMinChanges() != tindex2.getMinChanges())
            return false;

        if (tindex1.getCommitCount() != tindex2.getCommitCount())
            return false;

        if (!checkStringDataEqual(tindex1.getIndexLangCode(), tindex2.getIndexLangCode())) {
            throw new DKException(DKMessageICM.getMessage(5110)+", LangCode not updatable", 5110);
        }

        if (!checkStringDataEqual(tindex1.getFormat(), tindex2.getFormat()))
            return false;

        if (!checkStringDataEqual(tindex1.getUpdateFrequency(), tindex2.getUpdateFrequency()))
            return false;

        if (!checkStringDataEqual(tindex1.getIndexDir(), tindex2.getIndexDir()))
            return false;

        if (!checkStringDataEqual(tindex1.getWorkingDir(), tindex2.getWorkingDir()))
            return false;

        if (!checkStringDataEqual(tindex1.getModelName(), tindex2.getModelName()))
            return false;

        if (!checkStringDataEqual(tindex1.getModelFile(), tindex2.getModelFile()))
            return false;

        if (!checkStringDataEqual(tindex1.getUDFName(), tindex2.getUDFName()))
            return false;

        if (!checkStringDataEqual(tindex1.getUDFSchema(), tindex2.getUDFSchema()))
            return false;

        return true;
    }

    // null and empty strings count as equal
    private boolean checkStringDataEqual(String str1, String str2) throws DKException, Exception, DKUsageError {
        // Examples: (null, "") and ("", null) are equal, (null, "a") and ("a", null) are not, and
        // two non-null strings must match exactly.
        if ((str1 == null) && (str2 == null))
            return true;
        if ((str1 == null) && (str2 != null))
            if (str2.length() == 0)
                return true;
            else
                return false;
        if (((str1 != null) && (str1.length() != 0)) && (str2 == null))
            return false;

        if ((str1 != null) && (str2 != null))
            if (!str1.equals(str2))
                return false;

        return true;
    }

    /**
     * Compare attribute groups. If structure of attrgroup contains attributes, then order of attributes is ignored
     * Contents of each attribute is compared in areAttrsEqual method. 
     **/

    private boolean areAttrGrpsEqual(DKAttrGroupDefICM attrGrp1, DKAttrGroupDefICM attrGrp2) throws DKException, Exception, DKUsageError {
        Vector attrs1 = attrGrp1.getAttrs(92);
        Vector attrs2 = attrGrp2.getAttrs(92);

        boolean found = false;

        if ((attrs1 == null) && (attrs2 == null))
            return true;

        if ((attrs1 == null) && (attrs2 != null)) {
            return false;
        } else if ((attrs1 != null) && (attrs2 == null)) {
            return false;
        } else {

            // Sizes must match first, so a group with an extra member differs even when all shared
            // members are equal.
            if (attrs1.size() != attrs2.size()) {
                return false;
            }
            for (int i = 0; i < attrs1.size(); i++) {
                DKAttrDefICM attr1 = (DKAttrDefICM) attrs1.elementAt(i);
                for (int j = 0; j < attrs2.size(); j++) {
                    DKAttrDefICM attr2 = (DKAttrDefICM) attrs2.elementAt(j);
                    if (attr2.getGroupMemberId() == attr1.getGroupMemberId()) {
                        if (!areAttrsEqual(attr1, attr2)) {
                            return false;
                        } else {
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    return false;
                }
                found = false;
            }
        }
        return true;
    }


    /**
     * Tells whether the component differs from the one stored in the datastore;
     * changes that are not allowed raise an exception.
     * **/
    private boolean checkComponentModified(DKComponentTypeDefICM compTypeDSOrg) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM tempCompTypeDS = null;
        DKItemTypeDefICM itemTypeDSCopy = null;
        //Get item type information in ds
        itemTypeDSCopy = getItemTypeDS();
        tempCompTypeDS = getCompTypeFromItemType(itemTypeDSCopy, compTypeDSOrg.getComponentTypeId());
        if (tempCompTypeDS != null && compTypeDSOrg != null) {
            // Unlike the item type check, this description comparison is case-sensitive.
            if (!tempCompTypeDS.getDescription().equals(compTypeDSOrg.getDescription())) {
                return true;
            }
            if (tempCompTypeDS.getCardinalityMax() != compTypeDSOrg.getCardinalityMax()) {
                return true;
            }
            if (tempCompTypeDS.getCardinalityMin() != compTypeDSOrg.getCardinalityMin()) {
                return true;
            } 
            // A changed delete rule is put back and refused with 5110.
            if (tempCompTypeDS.getDeleteRule() != compTypeDSOrg.getDeleteRule()) {
                compTypeDSOrg.setDeleteRule(tempCompTypeDS.getDeleteRule());
                throw new DKException(DKMessageICM.getMessage(5110) + "( Delete Rule Updation" + " )", 5110);
            }
            if (itemTypeDSCopy.getClassification() == 2) {
                // for documents, a text searchable root makes its sub parts text searchable too
                if (((DKComponentTypeDefICM) compTypeDSOrg).isRoot() &&
                        ((DKComponentTypeDefICM) compTypeDSOrg).isTextSearchable() &&
                        !itemTypeDSCopy.isTextSearchable()) {

                    Vector subEntityVec = compTypeDSOrg.getSubEntitiesFromMemory();
                    if (subEntityVec != null) {
                        for (int i = 0; i < subEntityVec.size(); i++) {
                            DKComponentTypeDefICM tempComp = (DKComponentTypeDefICM) subEntityVec.elementAt(i);
                            if (tempComp.getComponentTypeClass() == 2)
                                tempComp.setTextSearchable(true);
                        }
                    }
                } else if (((DKComponentTypeDefICM) compTypeDSOrg).isRoot() &&
                        !((DKComponentTypeDefICM) compTypeDSOrg).isTextSearchable() &&
                        itemTypeDSCopy.isTextSearchable()) {

                    // text search cannot be turned off once it is set
                    throw new DKException(DKMessageICM.getMessage(5110), 5110);
                }

                // A child that became text searchable is an allowed update.
                if (!((DKComponentTypeDefICM) compTypeDSOrg).isRoot() &&
                        ((DKComponentTypeDefICM) compTypeDSOrg).isTextSearchable() &&
                        tempCompTypeDS.isTextSearchable() == false) {
                    return true;
                }
            }

            // Outside classification 2 the text search setting may not change at all.
            if (itemTypeDSCopy.getClassification() != 2 &&
                    compTypeDSOrg.isTextSearchable() != tempCompTypeDS.isTextSearchable())
                throw new DKException(DKMessageICM.getMessage(5110), 5110);

            // Root text index changes count as updates; areTextIndexEqual throws for the forbidden
            // ones.
            if (itemTypeDSCopy.isTextSearchable() && ((DKComponentTypeDefICM) compTypeDSOrg).isRoot() &&
                    itemTypeDSCopy.getClassification() != 2) {

                DKTextIndexDefICM tindex1 = itemTypeDSCopy.getTextIndexDef();
                DKTextIndexDefICM tindex2 = ((DKItemTypeDefICM) compTypeDSOrg).getTextIndexDef();
                try {
                    if (!areTextIndexEqual(tindex1, tindex2))
                        return true;
                } catch (DKException ex) {
                    throw ex;
                }
            } else
            // check if changed text index info of subparts of doc
                if (itemTypeDSCopy.isTextSearchable() && itemTypeDSCopy.getClassification() == 2 &&
                        ((DKComponentTypeDefICM) compTypeDSOrg).getComponentTypeClass() == 2) {
                    DKTextIndexDefICM tindex1 = itemTypeDSCopy.getTextIndexDef();
                    DKItemTypeDefICM parentTmp = (DKItemTypeDefICM) ((DKComponentTypeDefICM) compTypeDSOrg).getParent();
                    if (parentTmp != null) {
                        DKTextIndexDefICM tindex2 = parentTmp.getTextIndexDef();
                        try {
                            if (!areTextIndexEqual(tindex1, tindex2)) {
                                return true;
                            }
                        } catch (DKException ex) {
                            throw ex;
                        }
                    }
                }
        }
        return false;
    }

    /**
     * A child without an assigned id (0 or less) has not been defined in the datastore yet.
     */
    private boolean checkNewChildCompAddedToThisComponent(DKComponentTypeDefICM compTypeDS) throws DKException, Exception, DKUsageError {
        Vector childVec;
        DKComponentTypeDefICM tobject;
        childVec = compTypeDS.getSubEntitiesFromMemory();
        if (childVec != null) {
            for (int i = 0; i < childVec.size(); i++) {
                tobject = (DKComponentTypeDefICM) childVec.elementAt(i);
                if (tobject.getComponentTypeId() <= 0)
                    return true;
            }
            return false;
        } else
            return false;
    }

    /**
     * Always true, so updateCompType always runs retrieveDeletedChildCompAndDel, which makes its
     * own comparison.
     */
    private boolean checkChildCompDeletedFromThisComponent(DKComponentTypeDefICM compTypeDS) throws DKException, Exception, DKUsageError {
        return true;
    }

    /***
     * New child components are those whose id is not set yet (0 or less);
     * each of them is added unless its name is already taken.
     */

    private int retrieveNewChildCompAndAdd(DKComponentTypeDefICM compTypeDS) throws DKException, Exception, DKUsageError {

        DKComponentTypeDefICM tempChildCompntDS = null;
        DKComponentTypeDefICM child;
        int tempChildCompntDSId = 0;
        int tempCompntDSId = 0;
        Vector childDS = null;
        DKItemTypeDefICM itemTypeDSCopy = getItemTypeDS();

        childDS = compTypeDS.getSubEntitiesFromMemory();
        if (childDS != null) {
            for (int j = 0; j < childDS.size(); j++) {
                child = (DKComponentTypeDefICM) childDS.elementAt(j);
                if (child.getComponentTypeId() <= 0) {
                    tempCompntDSId =
                            _defCache.retrieveID((short) 5, child.getName());
                    // A name already used by a component with an id from 1 to 999 is refused with
                    // 4011.
                    if ((tempCompntDSId > 0) && (tempCompntDSId < 1000)) {
                        throw new DKAlreadyExistException(DKMessageICM.getMessage(4011), 4011);
                    }
                    // A name used at 1000 or above must belong to this stored item type and, when
                    // both parent ids are known, sit under the same parent; otherwise 4011. A
                    // match under the same parent is left as it is and not added.
                    if (tempCompntDSId >= 1000) {
                        tempChildCompntDS = getCompTypeFromItemType(itemTypeDSCopy, tempCompntDSId);
                        if (tempChildCompntDS == null) {
                            throw new DKAlreadyExistException(DKMessageICM.getMessage(4011) + " Component Type Name = " + child.getName(), 4011);
                        } else {
                            //Two different components with same name at different places  
                            int tempChildCompntDSParentId = tempChildCompntDS.getParentId();
                            int childParentId = child.getParentId();
                            if (childParentId >= 0 && tempChildCompntDSParentId >= 0)
                                if (childParentId != tempChildCompntDSParentId)
                                    throw new DKAlreadyExistException(DKMessageICM.getMessage(4011) + " Component Type Name = " + child.getName(), 4011);
                        }
                    }
                    // the name is not known yet, so the component is added
                    if (tempCompntDSId == -1)
                    {
                        // take the parent id from the cache when it is not set in memory
                        if( child.getParentId() <= 0 ) 
                            child.setParentId(_defCache.retrieveID( (short) 5, compTypeDS.getName() ) );

                        // addCompType with toAccess false defines the child and its subtree and
                        // records them in _addItemTypeVec, where updateItemType later builds their
                        // access modules.
                        child.setItemTypeId(compTypeDS.getItemTypeId());
                        tempChildCompntDSId = addCompType(child, false);
                    }
                }
            }
        }
        // The last addCompType result, or 0 when nothing was added.
        return tempChildCompntDSId;
    }


    /**
     * Deletes stored children no longer present in memory, matched by name, through delCompType,
     * which also removes their subtrees and text indexes. Returns early when the in-memory
     * component reports no sub entities.
     */
    private void retrieveDeletedChildCompAndDel(DKComponentTypeDefICM compTypeDS) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM child;
        DKComponentTypeDefICM tempCompTypeDS;
        DKItemTypeDefICM itemTypeDSCopy = getItemTypeDS();

        //Get item type information in ds
        tempCompTypeDS = getCompTypeFromItemType(itemTypeDSCopy, compTypeDS.getComponentTypeId());
        if ((compTypeDS != null) && (!compTypeDS.hasSubEntities())) {
            return;
        }
        int tempCompntDSId;
        int cntD;

        tempCompntDSId = compTypeDS.getComponentTypeId();
        boolean compFound = false;
        // An undefined component takes its id from the definition cache by name.
        if (tempCompntDSId <= 0) {
            compTypeDS.setComponentTypeId(
                    _defCache.retrieveID((short) 5, compTypeDS.getName()));
        }
        Vector childDS = compTypeDS.getSubEntitiesFromMemory();
        dkCollection tempChildCompsDS = null;
        if (tempCompTypeDS != null) {
            // The stored children come from the stored copy's in-memory tree.
            tempChildCompsDS = convertVectorToCollection(tempCompTypeDS.getSubEntitiesFromMemory());
        }

        dkIterator tempChildCompsDSIter = null;
        if (tempChildCompsDS != null && tempChildCompsDS.cardinality() > 0) {
            //If no new sub item is created and all the old ones are deleted then simply the vector "childDS" will be empty
            if ((childDS == null) || (childDS.size() == 0)) {
                tempChildCompsDSIter = tempChildCompsDS.createIterator();
                while (tempChildCompsDSIter.more()) {
                    DKComponentTypeDefICM dsChild = (DKComponentTypeDefICM) tempChildCompsDSIter.next();
                    if (((DKComponentTypeDefICM) compTypeDS).getSubEntity(dsChild.getName()) !=
                            null) {
                        ((DKComponentTypeDefICM) compTypeDS).removeSubEntity(dsChild.getName());
                    }
                    delCompType(dsChild);
                }
            } else {
                tempChildCompsDSIter = tempChildCompsDS.createIterator();
                //A sub component stored in the datastore but no longer present in memory is deleted
                while (tempChildCompsDSIter.more()) {
                    DKComponentTypeDefICM dsChild = (DKComponentTypeDefICM) tempChildCompsDSIter.next();
                    for (cntD = 0; cntD < childDS.size(); cntD++) {
                        child = (DKComponentTypeDefICM) childDS.elementAt(cntD);
                        if (child.getName().equals(dsChild.getName())) {
                            compFound = true;
                            break;
                        }
                    }
                    if (!compFound) {
                        if (((DKComponentTypeDefICM) compTypeDS).getSubEntity(dsChild.getName()) !=
                                null) {
                            ((DKComponentTypeDefICM) compTypeDS).removeSubEntity(dsChild.getName());
                        }
                        delCompType(dsChild);
                    }
                    compFound = false;
                }

            }
        }
    }

    /**
     * Gets new attributes in the component type compTypeDef
     *
     * @param  compTypeDef updated ComponentTypeDef object
     * @return newAttrs    new attributes
     * @exception  DKException miscellaneous DK exceptions
     * @exception  Exception   miscellaneous exceptions
     */
    private dkCollection getNewAttrsInComponent(
        DKComponentTypeDefICM compTypeDef
    ) throws DKException, Exception, DKUsageError {

        DKComponentTypeDefICM dsCompTypeDef =
            getCompTypeFromItemType(
                getItemTypeDS(),
                compTypeDef.getComponentTypeId()
            );
        // Returns null when the component is not in the stored item type, has no attributes, or
        // has as many attributes as the stored one; equal counts are taken to mean nothing was
        // added. Otherwise new attributes are those whose id is missing from the stored list:
        // stored {1001, 1002} and memory {1001, 1002, 1005} give {1005}. With no stored attributes
        // every attribute is new.
        dkCollection newAttrs = null;
        if (dsCompTypeDef == null)
            return null;

        dkCollection dsAttrsCol =
            convertVectorToCollection(dsCompTypeDef.getAttrs(92));
        dkIterator iter = null;
        Vector attrs = compTypeDef.getAttrs(92);
        boolean isFound = false;
        if (attrs == null)
            return newAttrs;
        else if (dsAttrsCol == null) {
            //attributes exist but no attribute defs previously
            newAttrs = new DKSequentialCollection();
            for (int i = 0; i < attrs.size(); i++) {
                newAttrs.addElement((DKAttrDefICM) attrs.elementAt(i));
            }
            return newAttrs;
        }
        else if (dsAttrsCol.cardinality() == attrs.size()) {
            return newAttrs;
        }
        else {
            iter = dsAttrsCol.createIterator();
            newAttrs = new DKSequentialCollection();
            for (int j = 0; j < attrs.size(); j++) {
                DKAttrDefICM currentAttr =
                    ((DKAttrDefICM) attrs.elementAt(j));
                while (iter.more()) {
                    DKAttrDefICM dsAttr = ((DKAttrDefICM) iter.next());
                    if (currentAttr.getIntId()
                        == dsAttr.getIntId()) {
                        isFound = true;
                        break;
                    }
                }

                if (!isFound) {
                    newAttrs.addElement(currentAttr); //new attribute
                }
                isFound = false;
                iter.reset();
            }
            return newAttrs;
        }
    }

    /**
     * Gets new attribute group members in the component type compTypeDef
     *
     * @param compTypeDef updated ComponentTypeDef object
     * @return newAttrGrp new attribute groups
     * @exception DKException miscellaneous DK exceptions
     * @exception Exception   miscellaneous exceptions
     */
    private dkCollection getNewAttrGrpInComponent(
        DKComponentTypeDefICM compTypeDef
    ) throws DKException, Exception, DKUsageError {
        // Same rules for attribute groups, compared by group id.
        DKComponentTypeDefICM dsCompTypeDef =
            getCompTypeFromItemType(
                getItemTypeDS(),
                compTypeDef.getComponentTypeId()
            );
            if (dsCompTypeDef == null)
                return null;
        Vector attrGrps = compTypeDef.getAttrGroups();
        dkCollection dsAttrsCol = null;
            if (dsCompTypeDef != null)
                dsAttrsCol =
                    convertVectorToCollection(dsCompTypeDef.getAttrGroups());
        dkIterator iter = null;
        boolean isFound = false;
        dkCollection newAttrGrp = null;

        if (attrGrps == null)
            return newAttrGrp; // no attr groups at all
        else if (dsAttrsCol == null) { // found attr groups
            newAttrGrp = new DKSequentialCollection();
            for (int i = 0; i < attrGrps.size(); i++) {
                newAttrGrp.addElement(
                    (DKAttrGroupDefICM) attrGrps.elementAt(i));
            }
            return newAttrGrp;
        }
        else if (dsAttrsCol.cardinality() == attrGrps.size())
            return newAttrGrp;
        else {
            iter = dsAttrsCol.createIterator();
            newAttrGrp = new DKSequentialCollection();
            for (int j = 0; j < attrGrps.size(); j++) {
                DKAttrGroupDefICM currentAttrGrp =
                    ((DKAttrGroupDefICM) attrGrps.elementAt(j));
                while (iter.more()) {
                    DKAttrGroupDefICM dsAttrGrp =
                        (DKAttrGroupDefICM) iter.next();
                    if (currentAttrGrp.getID()
                        == dsAttrGrp.getID()) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    newAttrGrp.addElement(currentAttrGrp);
                }
                isFound = false;
                iter.reset();
            }
            return newAttrGrp;
        }
    }

    /**
     * In-memory attributes that pair by member id with a stored one and differ from it, through
     * areAttrsEqual, which may throw; the result is empty rather than null when there are none.
     */
    private Vector getModifiedAttrs(DKComponentTypeDefICM compTypeDef) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM dsCompTypeDef =
            getCompTypeFromItemType(
                getItemTypeDS(),
                compTypeDef.getComponentTypeId());
        Vector modifyAttrs = new Vector();
        dkCollection dsAttrsCol = null;
        if (dsCompTypeDef != null)
            dsAttrsCol = convertVectorToCollection(dsCompTypeDef.getAttrs(92));
        Vector newAttrs = compTypeDef.getAttrs(92);
        if (newAttrs == null)
            return modifyAttrs;
        else if (dsAttrsCol == null)
            return modifyAttrs;
        else {
            dkIterator iter = dsAttrsCol.createIterator();
            while (iter.more()) {
                DKAttrDefICM dsAttr = (DKAttrDefICM)iter.next();
                for (int j = 0; j < newAttrs.size(); j++) {
                    DKAttrDefICM currentAttr =
                       (DKAttrDefICM)newAttrs.elementAt(j);
                    if (dsAttr.getGroupMemberId() == currentAttr.getGroupMemberId()) {
                        if (!areAttrsEqual(dsAttr, currentAttr))
                        {
                            modifyAttrs.addElement(currentAttr);
                            continue;
                        }
                    }
                }
            }
            return modifyAttrs;
        }
    }

    /**
     * Same for attribute groups, paired by group id and compared through areAttrGrpsEqual.
     */
    private Vector getModifiedAttrGroups(DKComponentTypeDefICM compTypeDef) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM dsCompTypeDef =
            getCompTypeFromItemType(
                getItemTypeDS(),
                compTypeDef.getComponentTypeId());
        Vector modifyAttrGrps = new Vector();
        dkCollection dsAttrsCol = null;
        if (dsCompTypeDef != null)
            dsAttrsCol = convertVectorToCollection(dsCompTypeDef.getAttrGroups());
        Vector newAttrsGrps = compTypeDef.getAttrGroups();
        if (newAttrsGrps == null)
            return modifyAttrGrps;
        else if (dsAttrsCol == null)
            return modifyAttrGrps;
        else {
            dkIterator iter = dsAttrsCol.createIterator();
            while (iter.more()) {
                DKAttrGroupDefICM dsAttrGrp = (DKAttrGroupDefICM)iter.next();
                for (int j = 0; j < newAttrsGrps.size(); j++) {
                    DKAttrGroupDefICM currentAttrGrp =
                       (DKAttrGroupDefICM)newAttrsGrps.elementAt(j);
                    if (dsAttrGrp.getID() == currentAttrGrp.getID()) {
                        if (!areAttrGrpsEqual(dsAttrGrp, currentAttrGrp))
                        {
                            modifyAttrGrps.addElement(currentAttrGrp);
                            continue;
                        }
                    }
                }
            }
            return modifyAttrGrps;
        }
    }

    /**
    * Modify a component's attributes by adding the new attributes
    * and attribute group members
    * Call ICMMODIFYCOMPATTR SP
    */
   private int modifyCompAttrs(
       DKComponentTypeDefICM compTypeDef) throws DKException, Exception, DKUsageError
   {
       if (logger.isEnabled_debug()) {
           logger.debug(
               "+ PItemTypeDefImpICM::modifyCompAttrs");
       }
       int ret = -1;
       int componentTypeId = compTypeDef.getComponentTypeId();

       if (compTypeDef.getParentId() == 0) {
           componentTypeId = compTypeDef.getComponentTypeId();
       }

       String compTypeName = compTypeDef.getName();
       dkCollection newAttrs = getNewAttrsInComponent(compTypeDef);
       dkCollection newAttrGrps = getNewAttrGrpInComponent(compTypeDef);
       dkIterator iterAttr = null;
       dkIterator iterGrp = null;
       short maxEntries = 0;
       short deleteRule = 0;
       if (newAttrs != null) {
           iterAttr = newAttrs.createIterator();
       }
       if (newAttrGrps != null) {
           iterGrp = newAttrGrps.createIterator();
       }
       DKAttrDefICM currentAttr = null;
       int currentAttrId = 0;
       CallableStatement cs = null;

       // A negative id is resolved by name; DKNotExistException 3898 when the name is unknown.
       if (componentTypeId < 0) {
           // retrieve id from the component type cache
           componentTypeId = _defCache.retrieveID((short) 5, compTypeName);
           if (componentTypeId < 0) {
               // should be a correct id in the cache
               //  verify that you are connected to the correct database
               throw new DKNotExistException(DKMessageICM.getMessage(3898), 3898);
           }
       }
       // Ids below 1000 are refused with 3896 unless they fall in 200 to 304: 250 and 1005 pass,
       // 150 fails.
       if ((componentTypeId < 1000)
           && (componentTypeId < 200
               || componentTypeId > 304)) {
           throw new DKException(DKMessageICM.getMessage(3896), 3896);
       }

       String sql = "Call ICMMODIFYCOMPATTR(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

       int ilen = 0;
       try {
           startImplicitTransaction();
           prepareConnection();
           cs = _con.prepareCall(sql);
           PSpParmICM parm = new PSpParmICM(cs, _icmHandle, true);

           // Each user attribute becomes one packed record: member id, group id 0, flags, default
           // type, min, max, default value, representative flag, the text index settings, and a
           // reference delete rule.
           if (iterAttr != null) {
               while (iterAttr.more()) {
                   currentAttr = (DKAttrDefICM) iterAttr.next();
                   currentAttrId = currentAttr.getGroupMemberId();
                   String currentAttrName = currentAttr.getAttrGroupMemberName();

                   // Attributes without an id are resolved by member name; 3729 when unknown.
                   if (currentAttrId < 0) {
                       currentAttrId = _defCache.retrieveID((short) 1, currentAttrName);
                       if (currentAttrId == -1) {
                           cs.close();
                           throw new DKNotExistException(DKMessageICM.getMessage(3729), 3729);
                       }
                   }

                   if (currentAttrId < 1000) {
                       continue; //should be user-defined attribute
                   }

                   parm.store((short) 16, currentAttrId);
                   //Primary/Foreign key
                   parm.store((short) 36, 0);

                   // The text search member gets flag 23 instead of its own flags; a unique
                   // attribute that is also nullable is refused with 3973 in both branches.
                   if (currentAttr.getGroupMemberId()
                        == 20
                      && currentAttr.isTextSearchable()) {
                       // Text content
                       if (currentAttr.isUnique() && currentAttr.isNullable()) {
                           cs.close();
                           throw new DKUsageError(DKMessageICM.getMessage(3973), 3973);
                       }
                       else {
                           parm.store(
                               (short) 17,
                               (short) 23);
                       }
                   }
                   else {
                       if (currentAttr.isUnique() && currentAttr.isNullable()) {
                           cs.close();
                           throw new DKUsageError(DKMessageICM.getMessage(3973), 3973);
                       }
                       else {
                           parm.store(
                               (short) 17,
                               currentAttr.getAttrFlag());
                       }
                   }
                   // the default type is always reset to 6
                   currentAttr.setDefaultType((short) 6);
                   parm.store((short) 30,currentAttr.getDefaultType());
                   parm.store((short) 34, currentAttr.getMin());
                   parm.store((short) 35, currentAttr.getMax());
                   // The representative flag that follows is stored under code 17 again, so each
                   // record carries two values under that code, in this order.
                   String defValue = currentAttr.getDefaultValue();
                   if (defValue != null) parm.store((short) 31, defValue);
                   else parm.store((short) 31, "");
                   // Index Control - REPRESENTATIVE
                   if (currentAttr.isRepresentative())
                       parm.store((short) 17, (short) 1);
                   else
                       parm.store((short) 17, (short) 0);

                   // Text Search
                   DKTextIndexDefICM currentTextIndex = currentAttr.getTextIndexDef();
                   // A default DKTextIndexDefICM fills the text index fields when the attribute
                   // has none.
                   if(currentTextIndex == null)
                      currentTextIndex = new DKTextIndexDefICM();
                   parm.store((short) 21, currentTextIndex.getIndexCCSID());
                   parm.store((short) 65, currentTextIndex.getModelCCSID());
                   parm.store((short) 64, currentTextIndex.getMinChanges());
                   parm.store((short) 29, currentTextIndex.getCommitCount());
                   parm.store((short) 57, currentTextIndex.getIndexLangCode());
                   parm.store((short) 46,currentTextIndex.getFormat());
                   parm.store((short) 103,currentTextIndex.getUpdateFrequency());
                   parm.store((short) 48,currentTextIndex.getIndexDir());
                   parm.store((short) 108,currentTextIndex.getWorkingDir());
                   parm.store((short) 67, currentTextIndex.getModelName());
                   parm.store((short) 66 ,currentTextIndex.getModelFile());
                   parm.store((short) 101, currentTextIndex.getUDFName());
                   parm.store((short) 102, currentTextIndex.getUDFSchema());
                   // deleteRule is still 0 for plain attributes, because only the group loop below
                   // changes it.
                   parm.store((short) 131, (short) deleteRule );
                   maxEntries++;
               } //end while
           }

           // Attribute Groups
           DKAttrGroupDefICM currentAttrGrp = null;
           Vector currentAttrGrpMembers = null;
           String currentAttrGrpName = null;
           if (iterGrp != null) {
               while (iterGrp.more()) {
                   currentAttrGrp = (DKAttrGroupDefICM) iterGrp.next();
                   currentAttrId = currentAttrGrp.getID();
                   currentAttrGrpName = currentAttrGrp.getName();
                   if (currentAttrId < 0) {
                       currentAttrId = _defCache.retrieveID((short) 6, currentAttrGrpName);
                       if (currentAttrId == -1) {
                           cs.close();
                           throw new DKNotExistException(DKMessageICM.getMessage(3798), 3798);
                       }
                   }
                   if (currentAttrId < 1000) {
                       //should be user-defined attr group
                       continue;
                   }
                   // Group members are not filtered by id like plain attributes; each becomes a
                   // record with the group id under code 36.
                   int currentGrpLen = 0;
                   currentAttrGrpMembers = currentAttrGrp.getAttrs(90);
                   if(currentAttrGrpMembers != null)
                       currentGrpLen = currentAttrGrpMembers.size();
                   for (int i = 0; i < currentGrpLen; i++) {
                       DKAttrDefICM childAttr = (DKAttrDefICM) currentAttrGrpMembers.elementAt(i);
                       int childAttrId = childAttr.getGroupMemberId();
                       deleteRule = 0;
                       String childAttrName = childAttr.getAttrGroupMemberName();
                       if (childAttrId < 0) {
                          childAttrId = _defCache.retrieveID((short) 1, childAttrName);
                          if (childAttrId == -1) {
                              cs.close();
                              throw new DKNotExistException(DKMessageICM.getMessage(3729), 3729);
                          }
                       }
                       parm.store((short) 16, childAttrId);
                       parm.store((short) 36, currentAttrId); // Primary/Foreign key
                       if (childAttrId == 20
                          && childAttr.isTextSearchable()) {
                           // Text content
                               parm.store(
                                   (short) 17,
                                   (short) 23);
                       }
                       else {
                           parm.store(
                               (short) 17,
                                   childAttr.getAttrFlag());
                       }

                       // the default type is always reset to 6
                       childAttr.setDefaultType((short) 6);
                       parm.store((short) 30, childAttr.getDefaultType());
                       parm.store((short) 34, childAttr.getMin());
                       parm.store((short) 35, childAttr.getMax());
                       String defValue = childAttr.getDefaultValue();
                       if (defValue != null) parm.store((short) 31, defValue);
                       else parm.store((short) 31, "");
                       // Index Control - REPRESENTATIVE
                       if (childAttr.isRepresentative())
                           parm.store((short) 17, (short) 1);
                       else
                          parm.store((short) 17, (short) 0);

                          // Text Search
                       DKTextIndexDefICM textIndexDef2 = childAttr.getTextIndexDef();
                       if(textIndexDef2 == null)
                         textIndexDef2 = new DKTextIndexDefICM();
                       parm.store((short) 21,textIndexDef2.getIndexCCSID());
                       parm.store((short) 65,textIndexDef2.getModelCCSID());
                       parm.store((short) 64,textIndexDef2.getMinChanges());
                       parm.store((short) 29,textIndexDef2.getCommitCount());
                       parm.store((short) 57,textIndexDef2.getIndexLangCode());
                       parm.store((short) 46,textIndexDef2.getFormat());
                       parm.store((short) 103,textIndexDef2.getUpdateFrequency());
                       parm.store((short) 48,textIndexDef2.getIndexDir());
                       parm.store((short) 108,textIndexDef2.getWorkingDir());
                       parm.store((short) 67, textIndexDef2.getModelName());
                       parm.store((short) 66, textIndexDef2.getModelFile());
                       parm.store((short) 101, textIndexDef2.getUDFName());
                       parm.store((short) 102, textIndexDef2.getUDFSchema());
                       // Only reference groups send their delete rule; other groups send 0, reset
                       // for each member.
                       if(currentAttrGrp.isReferenceAttributeGroup()) deleteRule = currentAttrGrp.getRefDeleteRule();
                       parm.store((short) 131, deleteRule);
                       ilen++;
                   } //end for
               } //end while
           }
           // Position 12 gets the number of records, plain attributes plus group members, for
           // example 2 + 3 = 5. The method returns the return code, which is 0 whenever it
           // returns.
           maxEntries = (short)( maxEntries + ilen);
           cs.setString(10, _icmHandle.languageCode());
           cs.setInt(11 ,componentTypeId );
           cs.setShort(12, maxEntries);
           parm.setLobParameters(13);
           _ds.callSP(parm);
           ret = parm.returnCode();
           if (parm.returnCode() != 0) {
               String sqlState = parm.getState();
               throw new DKUsageError(DKMessageICM.getMessage(3894, ret), 3894, sqlState, ret);
           }
           commitImplicitTransaction();
       }
       catch (Exception e) {
           rollbackImplicitTransaction();
           if (e instanceof DKException) {
               throw e;
           }

           logger.error(PDKLogUtil.format_msg_exception(e));
           throw new DKException(e.getMessage());
       }
       finally {
           try {
               if(cs != null)
                   cs.close();
           }
           catch(Exception e) { }
       }

       if (logger.isEnabled_debug()) {
           logger.debug(
               "- PItemTypeDefImpICM::modifyCompAttrs");
       }
       return ret;
    }

    /**
     * Diffs in-memory foreign keys against the stored component's keys by constraint name and
     * reports whether anything changed. Removed keys go to removedFks, new keys to addedFks, and a
     * key whose name stays but whose content differs goes to both, the stored version to
     * removedFks. Either vector may be null when only the answer is wanted.
     */
    private boolean isForeignKeyModified(
        DKComponentTypeDefICM compTypeDef,
        Vector removedFks,
        Vector addedFks
        )throws DKException, Exception
    {
        DKComponentTypeDefICM dsCompTypeDef=
           getCompTypeFromItemType(getItemTypeDS(),compTypeDef.getComponentTypeId());

        DKForeignKeyDefICM firstDef;
        DKForeignKeyDefICM firstDefDS;
        boolean found;
        boolean areEqual = false;
        Vector fksSet= compTypeDef.getForeignKeys();

        dkCollection fksRetSet = null;
        if(dsCompTypeDef != null)
            fksRetSet = convertVectorToCollection(dsCompTypeDef.getForeignKeys());
        dkIterator iter;

        //No FKs in the data store yet, all FKs are added
        if(fksSet !=null && fksRetSet==null){
           areEqual = true;
           for (int i=0; i< fksSet.size(); i++){
                    firstDef =(DKForeignKeyDefICM)fksSet.elementAt(i);
               if(addedFks !=null){
                  addedFks.addElement(firstDef);
                    }
           }
           return areEqual;
           }
        //All FKs are deleted
        if(fksSet ==null && fksRetSet!=null){
          areEqual = true;
              iter = fksRetSet.createIterator();
              while(iter.more()) {
                      firstDefDS =(DKForeignKeyDefICM)iter.next();
                      if(removedFks !=null){
                          removedFks.addElement(firstDefDS);
                      }
            }
            return areEqual;
            }
        //There are a few cases here:
        //A FK is deleted, some FKs are added,
        //A FK is modified,
        if(fksSet !=null && fksRetSet!=null){
            //Get the FKs that are deleted
            iter=fksRetSet.createIterator();
            // Example: stored {FK1, FK2}, memory {FK2', FK3} with FK2' changed gives removed {FK1,
            // FK2} and added {FK3, FK2'}.
            while(iter.more()){//iterate throught the FKs from data store
                             found=false;
                firstDefDS =(DKForeignKeyDefICM)iter.next();
                for(int i=0; i<  fksSet.size(); i++){
                    firstDef =(DKForeignKeyDefICM)fksSet.elementAt(i);
                    if (firstDefDS.getConstraintName().equals(firstDef.getConstraintName())){
                                  found=true;break;
                             }
                 }
                if(!found){
                    if(removedFks !=null){
                             removedFks.addElement(firstDefDS);
                         }
                         areEqual=true;
                 }

          }//while
          //Get the FK that are added
          for(int i=0; i<fksSet.size();i++){
              firstDef =(DKForeignKeyDefICM)fksSet.elementAt(i);
              iter.reset();
              found=false;
              while(iter.more()) //iterate throught the FKs from data store
              {
                   firstDefDS =(DKForeignKeyDefICM)iter.next();
                   if (firstDefDS.getConstraintName().equals(firstDef.getConstraintName())){
                              found=true;break;
                          }
                   }
                   if(!found){
                               if(addedFks !=null){
                                   addedFks.addElement(firstDef);
                               }
                               areEqual=true;
                          }
          }
          iter.reset();
          while(iter.more())  {
             firstDefDS =(DKForeignKeyDefICM)iter.next();
             for (int i=0; i< fksSet.size(); i++) {
                firstDef =(DKForeignKeyDefICM)fksSet.elementAt(i);
                        // This pass trims constraint names before comparing, unlike the two passes
                        // above.
                        if (firstDefDS.getConstraintName().trim().equals(firstDef.getConstraintName().trim())
                            && !areEquals(firstDef, firstDefDS))
                            {
                       //here means FK are the same, but there are different values for some attributes
                            if(removedFks !=null){
                                 removedFks.addElement(firstDefDS);
                            }
                            if(addedFks !=null){
                                 addedFks.addElement(firstDef);
                            }
                            areEqual=true;
                            break;
                   }
                }
           }
       }

       // With both lists null, areEqual stays false.
       return areEqual;
    }

    /**
       * Compares two FKs
       *
       */
    private boolean areEquals(
        DKForeignKeyDefICM Fk1,
        DKForeignKeyDefICM Fk2
        ){

    Hashtable srcTgt=null;
    String[] sarray1, sarray2;
    Hashtable srcTgt1=null;
        Hashtable p1=null;
        Hashtable p2=null;
    /** First check the names
    *
    */
    if(!Fk2.getConstraintName().equals(Fk1.getConstraintName()))
           return false;
    /** Then check the component type names
    *
    */
    if(!Fk2.getSourceCompTypeName().equals(Fk1.getSourceCompTypeName()))
        return false;

    if(!Fk2.getTargetCompTypeName().equals(Fk1.getTargetCompTypeName()))
        return false;

    if(!Fk2.getTargetTableName().equals(Fk1.getTargetTableName()))
                    return false;

    if(!Fk2.getTargetSchemaName().equals(Fk1.getTargetSchemaName()))
           return false;

    /** Check the RULES area
    *
    */
     if(Fk2.getDeleteRule()!=Fk1.getDeleteRule())
         return false;

     if( Fk2.getUpdateRule()!=Fk1.getUpdateRule())
         return false;

    /** Check the ATTRIBUTE names
    *
    */
     srcTgt=Fk2.getSrcAndTgtAttrNames();
         srcTgt1=Fk1.getSrcAndTgtAttrNames();
         // The maps are keyed by source attribute name and hold the target name and the sequence
         // number as text; every key must exist on both sides with equal values.
         if(srcTgt.size()!=srcTgt1.size())
            return false;
        p1=srcTgt1;p2=srcTgt;
        Enumeration enu=p1.keys();
        while(enu.hasMoreElements()){
              String key=(String)enu.nextElement();
                Object obj2=p2.get(key);
                if(obj2 == null) {return false;}
                sarray1=(String[])p1.get(key);
                sarray2=(String[])p2.get(key);
                if(!sarray1[0].equals(sarray2[0]))
                 return false;
                  if(!sarray1[1].equals(sarray2[1]))
                  return false;
          }//while
        return true;
    }

	/**
	 * Packs one key-level record: constraint name, delete and update rule, target component id (0
	 * when the cache does not know the target name), target table and schema.
	 */
	private void storeFKtoSpParm(DKForeignKeyDefICM aFK, PSpParmICM spp)
			throws DKException, Exception {
		String targetComp = aFK.getTargetCompTypeName();
		long compDefId = _defCache.retrieveID((short) 5, targetComp);
		spp.store((short) 130, aFK.getConstraintName());
		spp.store((short) 131, aFK.getDeleteRule());
		spp.store((short) 132, aFK.getUpdateRule());
		if (compDefId != -1L)
			spp.store((short) 129, (int) compDefId);
		else {
			spp.store((short) 129, 0);
		}
		spp.store((short) 98, aFK.getTargetTableName());
		spp.store((short) 89, aFK.getTargetSchemaName());
	}

	/**
	 * Packs the foreign key fields of one attribute record when this key maps the given source
	 * attribute name, and returns false otherwise so the caller tries the next key or stores empty
	 * fields. The map value holds the target name and its sequence number as text.
	 */
	private boolean _storeFKtoSpParm(DKForeignKeyDefICM aFK, String key,
			PSpParmICM spp) throws DKException, Exception {
		String[] srcTgtAttrNames = (String[]) aFK
				.getSrcAndTgtAttrNames().get(key);
		if (srcTgtAttrNames == null) {
			return false;
		}
		spp.store((short) 133, (short) 1);
		spp.store((short) 130, aFK.getConstraintName());
		spp.store((short) 135, Short.parseShort(srcTgtAttrNames[1]));

		String targetComp = aFK.getTargetCompTypeName();

		if ((targetComp == null) || (targetComp.length() == 0)) {
			spp.store((short) 16, 0);
			spp.store((short) 36, 0);
			spp.store((short) 28, srcTgtAttrNames[0]);
		} else {
			// Without a target component the target name is sent as text; with one it is resolved
			// to ids, "Grp.Attr" sending the member id under 16 and the id of the part before the
			// dot, resolved as attribute group names are elsewhere in this class, under 36.
			int dotPosition = srcTgtAttrNames[0].indexOf(".");
			if (dotPosition == -1) {
				long attrDefId = this._defCache.retrieveID((short) 1,
						srcTgtAttrNames[0]);
				if (attrDefId == -1L) {
					throw new DKNotExistException(
							DKMessageICM
									.getMessage(3729), 3729);
				}
				spp.store((short) 16, (int) attrDefId);
				spp.store((short) 36, 0);
			} else {
				String tableName = srcTgtAttrNames[0].substring(0, dotPosition);
				String colName = srcTgtAttrNames[0].substring(dotPosition + 1,
						srcTgtAttrNames[0].length());

				long attrDefId = this._defCache.retrieveID((short) 1, colName);
				if (attrDefId == -1L) {
					throw new DKNotExistException(
							DKMessageICM
									.getMessage(3729), 3729);
				}

				long tableDefId = this._defCache.retrieveID((short) 6,
						tableName);
				if (tableDefId == -1L) {
					throw new DKNotExistException(
							DKMessageICM
									.getMessage(3798), 3798);
				}

				spp.store((short) 16, (int) attrDefId);
				spp.store((short) 36, (int) tableDefId);
			}

			spp.store((short) 28, "");
		}

		return true;
	}

	/**
	 * Collects the component's attributes named as source attributes by changed or removed keys,
	 * once per name, so defineComponentType resends their foreign key fields; null when the
	 * component has no attributes.
	 */
	private Vector getAttrAssociatedWithModifiedForeignKeys(
			Vector modifiedForeignKeys, Vector deletedForeignKeys,
			DKComponentTypeDefICM aComp) throws DKException, Exception {
		Vector allAttrs = aComp.getAttrs(90);

		if ((allAttrs == null) || (allAttrs.size() == 0)) {
			return null;
		}

		Vector foreignKeyAttrs = new Vector();

		for (int i = 0; i < modifiedForeignKeys.size(); i++) {
			DKForeignKeyDefICM aForeignKey = (DKForeignKeyDefICM) modifiedForeignKeys
					.elementAt(i);

			String[] attrNames = aForeignKey.listSourceAttrNames();

			for (int j = 0; j < attrNames.length; j++) {
				DKAttrDefICM anAttr = getAttr(attrNames[j], allAttrs);

				if (anAttr != null) {
					addToVector(anAttr, foreignKeyAttrs);
				}
			}
		}

		for (int i = 0; i < deletedForeignKeys.size(); i++) {
			DKForeignKeyDefICM aForeignKey = (DKForeignKeyDefICM) deletedForeignKeys
					.elementAt(i);

			String[] attrNames = aForeignKey.listSourceAttrNames();

			for (int j = 0; j < attrNames.length; j++) {
				DKAttrDefICM anAttr = getAttr(attrNames[j], allAttrs);

				if (anAttr != null) {
					addToVector(anAttr, foreignKeyAttrs);
				}
			}
		}
		return foreignKeyAttrs;
	}

	/**
	 * First attribute whose member name equals attrName, or null.
	 */
	private DKAttrDefICM getAttr(String attrName, Vector allAttrs) {
		for (int i = 0; i < allAttrs.size(); i++) {
			DKAttrDefICM idAttr = (DKAttrDefICM) allAttrs.elementAt(i);
			String name = idAttr.getAttrGroupMemberName();
			if (name.equals(attrName)) {
				return idAttr;
			}
		}
		return null;
	}

	/**
	 * Adds the attribute unless one with the same member name is already there.
	 */
	private void addToVector(DKAttrDefICM attr, Vector idAttrs) {
		for (int i = 0; i < idAttrs.size(); i++) {
			DKAttrDefICM idAttr = (DKAttrDefICM) idAttrs.elementAt(i);
			String name = idAttr.getAttrGroupMemberName();
			String nameToAdd = attr.getAttrGroupMemberName();
			if (name.equals(nameToAdd))
				return;
		}
		idAttrs.addElement(attr);
	}

	/**
	 * Group version of the collection above; a source name matches a group when it reads
	 * group.member.
	 */
	private Vector getAttrGroupAssociatedWithModifiedForeignKeys(
			Vector modifiedForeignKeys, Vector deletedForeignKeys,
			DKComponentTypeDefICM aComp) throws DKException, Exception {
		Vector allAttrGroups = aComp.getAttrGroups(95);

		if ((allAttrGroups == null) || (allAttrGroups.size() == 0)) {
			return null;
		}

		Vector foreignKeyAttrGroups = new Vector();

		for (int i = 0; i < modifiedForeignKeys.size(); i++) {
			DKForeignKeyDefICM aForeignKey = (DKForeignKeyDefICM) modifiedForeignKeys
					.elementAt(i);

			String[] attrNames = aForeignKey.listSourceAttrNames();

			for (int j = 0; j < attrNames.length; j++) {
				DKAttrGroupDefICM anAttrGroup = getAttrGroup(attrNames[j],
						allAttrGroups);

				if (anAttrGroup != null) {
					addToVector(anAttrGroup, foreignKeyAttrGroups);
				}
			}
		}

		for (int i = 0; i < deletedForeignKeys.size(); i++) {
			DKForeignKeyDefICM aForeignKey = (DKForeignKeyDefICM) deletedForeignKeys
					.elementAt(i);

			String[] attrNames = aForeignKey.listSourceAttrNames();

			for (int j = 0; j < attrNames.length; j++) {
				DKAttrGroupDefICM anAttrGroup = getAttrGroup(attrNames[j],
						allAttrGroups);

				if (anAttrGroup != null) {
					addToVector(anAttrGroup, foreignKeyAttrGroups);
				}
			}
		}
		return foreignKeyAttrGroups;
	}

	/**
	 * Example: group "Addr" with member "Zip" matches the source name "Addr.Zip".
	 */
	private DKAttrGroupDefICM getAttrGroup(String attrName, Vector allAttrGroups) {
		for (int i = 0; i < allAttrGroups.size(); i++) {
			DKAttrGroupDefICM anAttrGroup = (DKAttrGroupDefICM) allAttrGroups
					.elementAt(i);
			String groupName = anAttrGroup.getName();
			Vector attrs = anAttrGroup.getAttrs(90);
			for (int j = 0; j < attrs.size(); j++) {
				DKAttrDefICM anAttr = (DKAttrDefICM) attrs.elementAt(j);
				String attrGroupMemberName = anAttr.getAttrGroupMemberName();
				String fullAttrName = groupName + "." + attrGroupMemberName;

				if (fullAttrName.equals(attrName)) {
					return anAttrGroup;
				}
			}
		}
		return null;
	}

	private void addToVector(DKAttrGroupDefICM attrGroup, Vector attrGroups) {
		for (int i = 0; i < attrGroups.size(); i++) {
			DKAttrGroupDefICM attrGroupToCheck = (DKAttrGroupDefICM) attrGroups
					.elementAt(i);
			String groupName = attrGroupToCheck.getName();
			String groupNameToAdd = attrGroup.getName();
			if (groupName.equals(groupNameToAdd))
				return;
		}
		attrGroups.addElement(attrGroup);
	}

	/**
	 * Diffs the in-memory item type's relations against the stored ones by (source id, target id):
	 * stored pairs missing in memory go to deleted, memory pairs missing in storage go to added,
	 * and pairs on both sides with different defaults go to updated. Ids missing on either side
	 * are resolved from item type names; an unresolvable relation raises 3897. The parameter named
	 * prevItemType is the in-memory definition.
	 */
	private boolean isITRelationModified(DKItemTypeDefICM prevItemType,
			dkCollection deletedItemTypeRelations,
			dkCollection addedItemTypeRelations,
			dkCollection updatedItemTypeRelations) throws DKException, Exception {
		boolean isModified = false;

		dkCollection newItemTypeRelations = prevItemType
				.getItemTypeRelations();
		dkCollection prevItemTypeRelations = retrieveItemTypeRelation(prevItemType
				.getItemTypeId());
		DKItemTypeRelationDefICM addedItemTypeRelation = null;
		DKItemTypeRelationDefICM deletedItemTypeRelation = null;
		int prevSrcITId = 0;
		int newSrcITId = 0;
		String prevSrcITNA = "";
		String newSrcITNA = "";
		int prevTgtITId = 0;
		int newTgtITId = 0;
		String prevTgtITNA = "";
		String newTgtITNA = "";
		// Nothing is reported when the in-memory item type has no relation collection.
		if ((newItemTypeRelations != null) && (prevItemTypeRelations != null)) {
			dkIterator newItemTypeRelationIter = newItemTypeRelations
					.createIterator();
			dkIterator prevItemTypeRelationIter = prevItemTypeRelations
					.createIterator();

			DKItemTypeRelationDefICM newItemTypeRelation = null;
			DKItemTypeRelationDefICM prevItemTypeRelation = null;

			prevItemTypeRelationIter.reset();
			while (prevItemTypeRelationIter.more()) {
				boolean prevFound = false;
				prevItemTypeRelation = (DKItemTypeRelationDefICM) prevItemTypeRelationIter
						.next();

				prevSrcITId = prevItemTypeRelation.getSourceItemTypeID();
				prevSrcITNA = prevItemTypeRelation.getSourceItemTypeName();
				prevTgtITId = prevItemTypeRelation.getTargetItemTypeID();
				prevTgtITNA = prevItemTypeRelation.getTargetItemTypeName();
				if ((prevSrcITId <= 0) && (prevSrcITNA != null)
						&& (prevSrcITNA.length() != 0)) {
					prevSrcITId = this._defCache.retrieveID((short) 2,
							prevSrcITNA);
				}

				if ((prevTgtITId <= 0) && (prevTgtITNA != null)
						&& (prevTgtITNA.length() != 0)) {
					prevTgtITId = this._defCache.retrieveID((short) 2,
							prevTgtITNA);
				}

				if ((prevSrcITId <= 0) || (prevTgtITId <= 0)) {
					throw new DKNotExistException(
							DKMessageICM
									.getMessage(3897), 3897);
				}

				// Resolved ids are written back onto the relation objects, so the later passes
				// compare ids only.
				prevItemTypeRelation.setSourceItemTypeID(prevSrcITId);
				prevItemTypeRelation.setTargetItemTypeID(prevTgtITId);

				newItemTypeRelationIter.reset();
				while (newItemTypeRelationIter.more()) {
					newItemTypeRelation = (DKItemTypeRelationDefICM) newItemTypeRelationIter
							.next();
					newSrcITId = newItemTypeRelation.getSourceItemTypeID();
					newSrcITNA = newItemTypeRelation.getSourceItemTypeName();
					newTgtITId = newItemTypeRelation.getTargetItemTypeID();
					newTgtITNA = newItemTypeRelation.getTargetItemTypeName();
					if ((newSrcITId <= 0) && (newSrcITNA != null)
							&& (newSrcITNA.length() != 0)) {
						newSrcITId = this._defCache.retrieveID((short) 2,
								newSrcITNA);
					}

					if ((newTgtITId <= 0) && (newTgtITNA != null)
							&& (newTgtITNA.length() != 0)) {
						newTgtITId = this._defCache.retrieveID((short) 2,
								newTgtITNA);
					}

					if ((newSrcITId <= 0) || (newTgtITId <= 0)) {
						throw new DKNotExistException(
								DKMessageICM
										.getMessage(3897), 3897);
					}

					newItemTypeRelation.setSourceItemTypeID(newSrcITId);
					newItemTypeRelation.setTargetItemTypeID(newTgtITId);

					if ((prevSrcITId == newSrcITId)
							&& (prevTgtITId == newTgtITId)) {
						prevFound = true;
						break;
					}
				}

				if (!prevFound) {
					if (deletedItemTypeRelations != null) {
						deletedItemTypeRelations
								.addElement(prevItemTypeRelation);
					}
					isModified = true;
				}
			}

			newItemTypeRelationIter.reset();
			while (newItemTypeRelationIter.more()) {
				boolean newFound = false;
				newItemTypeRelation = (DKItemTypeRelationDefICM) newItemTypeRelationIter
						.next();

				prevItemTypeRelationIter.reset();

				while (prevItemTypeRelationIter.more()) {
					prevItemTypeRelation = (DKItemTypeRelationDefICM) prevItemTypeRelationIter
							.next();

					if ((newItemTypeRelation.getSourceItemTypeID() == prevItemTypeRelation
							.getSourceItemTypeID())
							&& (newItemTypeRelation.getTargetItemTypeID() == prevItemTypeRelation
									.getTargetItemTypeID())) {
						newFound = true;
						break;
					}

				}

				if (!newFound) {
					if (addedItemTypeRelations != null) {
						addedItemTypeRelations.addElement(newItemTypeRelation);
					}
					isModified = true;
				}
			}

			prevItemTypeRelationIter.reset();
			while (prevItemTypeRelationIter.more()) {
				prevItemTypeRelation = (DKItemTypeRelationDefICM) prevItemTypeRelationIter
						.next();

				newItemTypeRelationIter.reset();

				while (newItemTypeRelationIter.more()) {
					newItemTypeRelation = (DKItemTypeRelationDefICM) newItemTypeRelationIter
							.next();

					if ((prevItemTypeRelation.getSourceItemTypeID() != newItemTypeRelation
							.getSourceItemTypeID())
							|| (prevItemTypeRelation.getTargetItemTypeID() != newItemTypeRelation
									.getTargetItemTypeID())
							|| (areEquals(prevItemTypeRelation,
									newItemTypeRelation))) {
						continue;
					}
					if (updatedItemTypeRelations != null) {
						updatedItemTypeRelations
								.addElement(newItemTypeRelation);
					}
					isModified = true;

					break;
				}
			}

		}

		return isModified;
	}

	/**
	 * True only when both ids and the five defaults all match.
	 */
	private boolean areEquals(DKItemTypeRelationDefICM src,
			DKItemTypeRelationDefICM tgt) throws DKException, Exception {
		if (src.getSourceItemTypeID() != tgt.getSourceItemTypeID()) {
			return false;
		}

		if (src.getTargetItemTypeID() != tgt.getTargetItemTypeID()) {
			return false;
		}

		if (src.getDefaultACLCode() != tgt.getDefaultACLCode()) {
			return false;
		}

		if (src.getDefaultCollCode() != tgt.getDefaultCollCode()) {
			return false;
		}

		if (src.getDefaultRMCode() != tgt.getDefaultRMCode()) {
			return false;
		}

		if (src.getDefaultPrefetchCollCode() != tgt.getDefaultPrefetchCollCode())
		{
			return false;
		}

		if (src.getVersionControl() != tgt.getVersionControl()) {
			return false;
		}
		return true;
	}

	/**
	 * Creates (1), updates (2) or deletes (3) an item type through ICMDEFINEITEMTYPE and returns
	 * the id the procedure sends back in position 29. After success the keyword cache learns
	 * created names and forgets deleted ones.
	 */
	int defineItemType(DKItemTypeDefICM itDef, short funcCode)
			throws DKAlreadyExistException, DKSizeOutOfBoundsException,
			DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug("+ PItemTypeDefImpICM::defineItemType");
		}

		int itemDefId = 0;
		short defFunc = funcCode;

		String itDefName = itDef.getName();
		// isValidName codes 1 to 3 each map to a usage error; any other value passes.
		int reservedBound = this._defCache.isValidName(itDefName);
		if (reservedBound == 1) {
			throw new DKUsageError(DKMessageICM.getMessage(4150),
					4150);
		}
		if (reservedBound == 2) {
			throw new DKUsageError(DKMessageICM.getMessage(3940),
					3940);
		}
		if (reservedBound == 3) {
			throw new DKUsageError(DKMessageICM.getMessage(4153),
					4153);
		}
		String itDefDescription = itDef.getDescription();
		// An empty description is replaced by the name, on the definition as well.
		if ((itDefDescription == null) || ((itDefDescription != null)
				&& (itDefDescription.length() == 0))) {
			itDef.setDescription(itDefName);
			itDefDescription = itDefName;
		}

		short itemLevelACLFlag = itDef.getItemLevelACLFlag();
		int itemTypeACLCode = itDef.getItemTypeACLCode();

		short rmDefaultCode = itDef.getDefaultRMCode();
		short collDefaultCode = itDef.getDefaultCollCode();
		short prefetchCollDefaultCode = itDef.getDefaultPrefchCollCode();

		short classification = itDef.getClassification();
		short retentionPeriodUnit = itDef.getDefaultRetentionUnit();
		int retentionPeriod = itDef.getDefaultItemRetention();

		int xdoClassID = itDef.getXDOClassID();
		short autoLinksEnable = 0;
		String baseItemTypeName = "";
		int ver = 0;

		int versionPrefixLength = -1;

		int autoLinksEnableInt = 0;
		if (itDef.getAutoLinkEnable()) {
			autoLinksEnableInt = 1;
		}
		short autoLinksSMS = itDef.getAutoLinkSMS();
		int defaultRMCode2 = 0;
		int defaultCollCode2 = 0;

		short versionControl = itDef.getVersionControl();
		short versionMax = itDef.getVersionMax();

		int itDefId = itDef.getItemTypeId();

		short indexingOpt = itDef.getItemEventFlag();

		CallableStatement stmt = null;
		String icmrtItemDefine = "ICMDEFINEITEMTYPE";

		int isSP = 0;
		PSpParmICM spp = null;

		DKXDOClassificationDefICM xdoClass = null;
		int topXdoClassId = 0;
		// Classifications 1 and 3 need an XDO class, found by name when the id is 0 and by id
		// otherwise, 3930 when missing; the class's id, name and Java class name are copied onto
		// the definition.
		if ((classification == 1) || (classification == 3)) {
			if (xdoClassID == 0) {
				String xdoName = itDef.getXDOClassName();
				xdoClass = this._defCache.getXDOClass(xdoName);
			} else {
				xdoClass = this._defCache.getXDOClass(xdoClassID);
			}

			if (xdoClass == null) {
				throw new DKUsageError(
						DKMessageICM.getMessage(3930), 3930);
			}

			itDef.setJavaXDOClassName(xdoClass.getJavaXdoClassName());
			itDef.setXDOClassID(xdoClass.getId());
			itDef.setXDOClassName(xdoClass.getName());
			topXdoClassId = xdoClass.getId();
		}

		// Creates send id 0; updates and deletes resolve a missing id by name, and deleting an id
		// below 1000 is refused with 3890.
		if (defFunc == 1) {
			itemDefId = itDefId = 0;
		} else if ((defFunc == 3) || (defFunc == 2)) {
			if (itDefId < 0) {
				itDefId = this._defCache.retrieveID((short) 2, itDefName);

				if (itDefId < 0) {
					throw new DKNotExistException(
							DKMessageICM
									.getMessage(3886), 3886);
				}
			}
			if ((itDefId < 1000) && (defFunc == 3)) {
				throw new DKException(
						DKMessageICM.getMessage(3890), 3890);
			}
		}

		StringBuffer sb = new StringBuffer();
		sb.append("Call ");
		sb.append(icmrtItemDefine);
		sb.append("(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?");

		sb.append(",?)");
		String statement = sb.toString();
		try {
			startImplicitTransaction();

			prepareConnection();
			stmt = this._con.prepareCall(statement);
			spp = new PSpParmICM(stmt, this._icmHandle, true);
			// parameters below index 10 are not set here
			int outParm = 10;
			// Position 29 is both the input id set below and the output that returns the assigned
			// id.
			stmt.registerOutParameter(29, 4);
			// Positions: 10 function, 11 language, 12 name, 13 description, 14 classification, 15
			// to 22 ACL, default codes, retention and XDO id, 23 and 24 auto link settings, 25 and
			// 26 zero codes, 27 and 28 versioning, 29 id, 30 item event flag, 31 empty base name,
			// 32 version 0.
			stmt.setShort(outParm++, defFunc);
			stmt.setString(outParm++, this._icmHandle.languageCode());

			stmt.setString(outParm++, itDefName);
			stmt.setString(outParm++, itDefDescription);
			stmt.setShort(outParm++, classification);
			stmt.setShort(outParm++, itemLevelACLFlag);
			stmt.setInt(outParm++, itemTypeACLCode);
			stmt.setShort(outParm++, rmDefaultCode);
			stmt.setShort(outParm++, collDefaultCode);
			stmt.setShort(outParm++, prefetchCollDefaultCode);
			stmt.setShort(outParm++, retentionPeriodUnit);
			stmt.setInt(outParm++, retentionPeriod);
			stmt.setInt(outParm++, topXdoClassId);
			stmt.setShort(outParm++, (short) autoLinksEnableInt);
			stmt.setShort(outParm++, autoLinksSMS);
			stmt.setInt(outParm++, defaultRMCode2);
			stmt.setInt(outParm++, defaultCollCode2);
			stmt.setShort(outParm++, versionControl);
			stmt.setShort(outParm++, versionMax);
			stmt.setInt(outParm++, itDefId);

			stmt.setShort(outParm++, indexingOpt);
			stmt.setString(outParm++, baseItemTypeName);
			stmt.setInt(outParm++, ver);
			this._ds.callSP(spp);
			int sqlrc = spp.returnCode();

			itemDefId = stmt.getInt(29);
			if (logger.isEnabled_trace()) {
				logger.debug("  PItemTypeDefImpICM: -> item type id = "
						+ itemDefId);
			}

			if (sqlrc == 0) {
				commitImplicitTransaction();
			} else {
				String sqlState = spp.getState();
				int ext_return_code = spp.extReturnCode();
				// 7351, 7010, 7027 and 7914 mean the name is taken (4012); 7355, 7354 and 7187
				// have their own messages; other codes depend on the function, with -670 on create
				// raising DKSizeOutOfBoundsException.
				if ((sqlrc == 7351) || (sqlrc == 7010) || (sqlrc == 7027)) {
					throw new DKAlreadyExistException(DKMessageICM
							.getMessage(4012, sqlrc)
							+ "( " + itDefName + " )", 4012, sqlState,
							sqlrc);
				}
				if (sqlrc == 7914) {
					throw new DKAlreadyExistException(DKMessageICM
							.getMessage(4012, sqlrc)
							+ "( " + itDefName + " )", 4012, sqlState,
							sqlrc);
				}
				if (sqlrc == 7355) {
					throw new DKUsageError(
							DKMessageICM.getMessage(3718, sqlrc),
							3718, sqlState, sqlrc);
				}
				if (sqlrc == 7354) {
					throw new DKUsageError(
							DKMessageICM.getMessage(3717, sqlrc),
							3717, sqlState, sqlrc);
				}
				if (sqlrc == 7187) {
					throw new DKUsageError(
							DKMessageICM.getMessage(3889, sqlrc),
							3889, sqlState, sqlrc);
				}
				if (defFunc == 1) {
					if (ext_return_code == -670) {
						throw new DKSizeOutOfBoundsException(
								DKMessageICM.getMessage(5195, sqlrc), 5195,
								sqlState, sqlrc);
					}

					throw new DKException(
							DKMessageICM.getMessage(3887, sqlrc),
							3887, sqlState, sqlrc);
				}
				if (defFunc == 3) {
					throw new DKException(
							DKMessageICM.getMessage(3888, sqlrc),
							3888, sqlState, sqlrc);
				}
				if (defFunc == 2) {
					throw new DKException(
							DKMessageICM.getMessage(3889, sqlrc),
							3889, sqlState, sqlrc);
				}
			}

		} catch (Exception e) {
			rollbackImplicitTransaction();
			if ((e instanceof DKException)) {
				throw ((DKException) e);
			}

			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
		}
		// Only successful calls reach this point, since every failure throws above.
		if (this._defCache.isItemTypeDefKeywordCached()) {
			if (defFunc == 1)
				this._defCache.addToKeywordCache((short) 2, itemDefId,
						itDefName);
			else if (defFunc == 3) {
				this._defCache.removeFromKeywordCache((short) 2, itemDefId,
						itDefName);
			}
		}
		if (logger.isEnabled_debug()) {
			logger.debug("- PItemTypeDefImpICM::defineItemType");
		}
		return itemDefId;
	}
   // action: 1 = create, 2 = update, 3 = delete
   private int defineComponentType(DKComponentTypeDefICM compTypeDef, short action) throws DKAlreadyExistException,DKSizeOutOfBoundsException,DKException, Exception
  {
    if( logger.isEnabled_debug() )
      logger.debug("+ PItemTypeDefImpICM::defineComponentType");

    Vector attributes = null;
    Vector attrGroups = null;
    Vector foreignKeys = null;
    int unsupportNum = 0;
    int sequenceWarning = 0;
    boolean fkModified = false;    //foreign key is modified
    //create a vector to hold removed foreign key
    Vector removedFK = new Vector();
    //create a vector to hold modified or new foreign key
    Vector defineFK = new Vector();
    int fkNumber = 0;           //the total # of foreignKeys

    //retrieve all attributes/attr groups internally
    if (action == 1 || action ==
      3)
    {
      // Create and delete send every attribute, group and foreign key; update sends only the
      // modified ones, plus attributes and groups tied to changed foreign keys.
      attributes = compTypeDef.getAttrs(90);
      attrGroups = compTypeDef.getAttrGroups(95);
      foreignKeys = compTypeDef.getForeignKeys();
      if (foreignKeys != null)
        fkNumber = foreignKeys.size();
    }

    //when calling "update", get "modified" attrs/attrgroups
    if (action == 2)
    {
      // These compare with the stored item type, so updateItemType or updateCompType must have
      // loaded it first.
      attributes = getModifiedAttrs(compTypeDef);
      attrGroups = getModifiedAttrGroups(compTypeDef);

      //verify whether foreign key is modified or not
      fkModified = isForeignKeyModified(compTypeDef, removedFK, defineFK);
      // The key count includes removed and added entries, so a changed key counts twice.
      fkNumber = defineFK.size() + removedFK.size();

      if (fkModified)
      {
        //put found attributes to attribute vector
        int attrassicns = 0;
        // Attributes used by changed keys are added unless already listed, so their foreign key
        // fields are sent again.
        Vector attrassic = getAttrAssociatedWithModifiedForeignKeys(defineFK, removedFK, compTypeDef);
        int attrs = 0;
        if (attrassic != null)
          attrassicns = attrassic.size();
        boolean alreadyinattr = false;
        for (int i = 0; i < attrassicns; i++)
        {
          DKAttrDefICM attrDefTmp = (DKAttrDefICM) (attrassic.
            elementAt(i));
          String attrMemberName = attrDefTmp.getAttrGroupMemberName();
          //verify this attr is already in attributes
          alreadyinattr = false;
          for (int k = 0; k < attributes.size(); k++)
          {
            DKAttrDefICM attrDefTmp1 = (DKAttrDefICM) (attributes.
              elementAt(k));
            if (attrDefTmp1.getAttrGroupMemberName().equals(
              attrMemberName))
              alreadyinattr = true;
          }
          if (alreadyinattr == false)
          {
            //not found, add this new attribute to attribute vector
            attributes.addElement(attrDefTmp);
          }
        }

        //put found attrgroup to attrgroup vector
        Vector attrgroup = getAttrGroupAssociatedWithModifiedForeignKeys(defineFK, removedFK,
          compTypeDef);
        int attrgroups = 0;
        if (attrgroup != null)
          attrgroups = attrgroup.size();
        boolean alreadyinattrgroup = false;
        for (int i = 0; i < attrgroups; i++)
        {
          dkAbstractAttrGroupDef attrGroupDefTmp = (DKAttrGroupDefICM)
            attrgroup.elementAt(i);
          String attrGroupTmpName = attrGroupDefTmp.getName();
          //verify this attrgroup is already in attrgroups
          alreadyinattrgroup = false;
          for (int k = 0; k < attrGroups.size(); k++)
          {
            DKAttrGroupDefICM attrGroupDefTmp1 = (
              DKAttrGroupDefICM) (attrGroups.elementAt(k));
            if (attrGroupDefTmp1.getName().equals(attrGroupTmpName))
              alreadyinattrgroup = true;
          }
          if (alreadyinattrgroup == false)
          {
            //not found, add this new attribute group to attribute group vector
            attrGroups.addElement(attrGroupDefTmp);
          }
        }

      }

    }

    short aaction = action;

    // determine if the name is valid for definition
    String name = compTypeDef.getName();
    // The same name rules as defineItemType.
    int namecheck = _defCache.isValidName(name);
    if( namecheck == 1 )
      throw new DKUsageError( DKMessageICM.getMessage(4150),
                              4150 );
    if( namecheck == 2 )
      throw new DKUsageError( DKMessageICM.getMessage(3940),
			      3940 );
    if( namecheck == 3 )
      throw new DKUsageError( DKMessageICM.getMessage(4153),
			      4153 );
    String desc = compTypeDef.getDescription();
    if (desc == null || (desc != null && desc.length() == 0))
    {
      compTypeDef.setDescription( name );
      desc = name;
    }

    int itemtypeid = compTypeDef.getItemTypeId();
    int parentid = compTypeDef.getParentId();
    short mincardinality = compTypeDef.getCardinalityMin();
    short maxcardinality = compTypeDef.getCardinalityMax();
    short deltype = compTypeDef.getDeleteRule();
    short classtype = compTypeDef.getComponentTypeClass();

    short refDeleteRule = 0;

    int fktype = 0;

    int comptypeid = compTypeDef.getComponentTypeId();
    int ctid = 0;
    int temp_cnt = 0;

    // insert comptypedef entry
    String spname = "ICMDEFINECOMPTYPE";
    String rc_string = new String("");
    CallableStatement cstmt = null;
    int outputid = 0;

    // check input parms
    if (logger.isEnabled_trace())
    {
      logger.trace("  PItemTypeDefImpICM: compType name = " + name
        + ", desc = " + desc + ", ID = " + comptypeid + "; parent ID = "
				   + parentid + "; itemType ID = " + itemtypeid);
    }

    // determine attributes and attrgroups modified
    if (aaction == 1
      || aaction == 2)
    {
      // if root component, the text search attributes must be also contained
      // in the list, even though the attribute was not changed by user
      if (aaction == 2
        && compTypeDef.isRoot()
        && compTypeDef.isTextSearchable())
      {
        // A changed text search attribute of a root is sent with group id 4, except for
        // classification 2.
        DKItemTypeDefICM itdef = (DKItemTypeDefICM) getItemTypeDS();

        DKAttrDefICM srcAttr = ((DKItemTypeDefICM)compTypeDef).getTextSearchAttr();
        DKAttrDefICM dstAttr = itdef.getTextSearchAttr();
        if (!areAttrsEqual(srcAttr, dstAttr) && (((DKItemTypeDefICM)compTypeDef).getClassification()!=2))
        {
          srcAttr.setGroupId(4);
          if (attributes == null)
            attributes = new Vector();
          attributes.addElement(srcAttr);
        }
      }

      // child components and classification 2 item types: on update, reference
      // components follow the text search setting of their parent
      if (compTypeDef.getParentId() != 0 ||
          ((DKItemTypeDefICM)compTypeDef).getClassification()==2 )
      {
        // For class 2 children on update, the stored and new text search settings of the parent
        // decide: turning it on sends a new member 20 attribute with group id 7, turning it off is
        // refused with 5110, and keeping it on resends the parent's attribute when it changed.
        if (aaction == 2 &&
            compTypeDef.getParentId()!=0 &&
            compTypeDef.getComponentTypeClass() == 2)
        {
            DKItemTypeDefICM itdef = (DKItemTypeDefICM)getItemTypeDS();
            DKItemTypeDefICM itp = (DKItemTypeDefICM)compTypeDef.getParent();
            if (!itdef.isTextSearchable() &&
                itp!=null && itp.isTextSearchable())
            {
                // create a blank to add
                DKAttrDefICM dstAttr = new DKAttrDefICM(_ds);
                dstAttr.setGroupMemberId(20);
                dstAttr.setTextSearchable( true );
                dstAttr.setSequenceNo((short)1);
                dstAttr.setGroupId(7);
                dstAttr.setAttrFlag((short)23);
                if (attributes == null)
                    attributes = new Vector();
                attributes.addElement(dstAttr);
            }

            else if (itdef.isTextSearchable() && itp!=null && !itp.isTextSearchable())
                throw new DKException(DKMessageICM.getMessage(5110),5110);

            //alter existing attribute
            if (itdef.isTextSearchable() && itp!=null && itp.isTextSearchable()){
                DKItemTypeDefICM itdef1 = (DKItemTypeDefICM)getItemTypeDS();
                DKAttrDefICM dstAttr = itdef1.getTextSearchAttr();
                if (itp!=null)
                {
                    DKAttrDefICM srcAttr = itp.getTextSearchAttr();
                    if (!areAttrsEqual(srcAttr, dstAttr) && srcAttr!=null)
                    {
                        srcAttr.setGroupId(7);
                        if (attributes == null)
                            attributes = new Vector();
                        attributes.addElement(srcAttr);
                    }
                }
            }
        }
      }

      else if (aaction == 1
        && ((DKItemTypeDefICM)compTypeDef).isTextSearchable())
      {
        // On create, a text searchable root sends its text search attribute with the other
        // attributes.
        DKAttrDefICM srcAttr = ((DKItemTypeDefICM)compTypeDef).getTextSearchAttr();
        if (attributes == null)
          attributes = new Vector();
        attributes.addElement(srcAttr);
      }
    }

    cstmt = null;
    String execString = "";
    //prepare SP_ command
    int agcnt_tmp = 0;
    int attributescnt_tmp = 0;

    if (attributes != null)
      attributescnt_tmp = attributes.size();

    if (attrGroups != null)
    {
      agcnt_tmp = attrGroups.size();
    }

    // determine if we need to retrieve the comptype ID from the definition cache
    if( action == 1 )
    {
      // Creates send id 0; updates and deletes resolve a missing id by name.
      comptypeid = 0;
    }
    else if( action == 3 ||
             action == 2 )
    {
      if( comptypeid < 0 )
      {
        comptypeid = _defCache.retrieveID((short) 5, name);
        if (comptypeid < 0) //not inside cache
        {
          //did not find it in the db either
          throw new DKNotExistException(
            DKMessageICM.getMessage(3898),
            3898);
        }
      }

      // built-in component types cannot be deleted
      if( comptypeid < 1000 && action == 3 )
      {
        throw new DKException(
                DKMessageICM.getMessage(3895), 3895 );
      }
    }

    // the last parameter is for returning the compobjtype ID to the user.
    String same = "Call " + spname + "(?,?,?,?,?,?,?,?,?, "
                  + "?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?)";

    try
    {
      // start txn
      _txMan.startImplicitTx();

      // prepare statement
      _con = (Connection)_ds.handle("ICM").handle();
      cstmt = _con.prepareCall(same);

      //store ComponentTypedef into sp_parameters and execute
      PSpParmICM spparameters = new PSpParmICM(cstmt, _icmHandle, true);
      short attributescnt = 1;
      boolean has_sequence = false;

      // process all attributes
      for (int seq = 0; seq < attributescnt_tmp; seq++)
      {
        // When the first counted attribute has a sequence number, every later one must have one
        // (else 3941) and they are sent as given; otherwise a running counter is sent. Example:
        // sequences 0, 0, 0 send 1, 2, 3, while 2, 1, 0 fail on the third.
        DKAttrDefICM attr = (DKAttrDefICM) (attributes.elementAt(seq));
        int groupmemid = attr.getGroupMemberId();
        String attrMemben = attr.getAttrGroupMemberName();

        // determine sequences
        short seq_num = attr.getSequenceNo();
        // skip attributes without a sequence number on update
        if( aaction == 2 &&
            seq_num == 0 )
        {
          // temp_cnt counts the skipped attributes so the total sent at position 23 leaves them
          // out.
          temp_cnt++;
          continue;
        }

        if( seq_num != 0 &&
            attributescnt == 1 )
        {
          has_sequence = true;
        }

        if (groupmemid < 0)
        {
          groupmemid = _defCache.retrieveID((short) 1, attrMemben);

          if (groupmemid == -1)
          {
            //member name does not exist
            rc_string = DKMessageICM.getMessage(3729);
            cstmt.close();
            throw new DKNotExistException(rc_string, 3729);
          }
        }

        // member id: this is required
        spparameters.store((short) 16, groupmemid);

        // group id: 0 when not assigned
        if (attr.getGroupId() <= 0)
          spparameters.store((short) 36, 0);
        else
          spparameters.store((short) 36,  attr.getGroupId());

        // explicit sequence numbers, or the running count when none are given
        if( has_sequence && seq_num != 0 )
        {
          spparameters.store((short) 94, seq_num );
        }
        if( !has_sequence )
        {
          spparameters.store( (short) 94, attributescnt );
        }
        if( has_sequence && seq_num == 0 )
        {
          rc_string = DKMessageICM.getMessage(3941);
          cstmt.close();
          throw new DKUsageError(rc_string,
                                 3941);
        }

        // attribute flags
        // populate for text search attr
        if( attr.getGroupMemberId() == 20 &&
            attr.isTextSearchable() )
        {
            // do not allow unique attributes on nullable keys
            if (attr.isUnique() && attr.isNullable())
            {
                rc_string = DKMessageICM.getMessage(3973);
                cstmt.close();

                throw new DKUsageError(rc_string, 3973 );
            }

            // On class 2 components a text search attribute with flag 3 keeps 3; otherwise 23 is
            // sent.
            long attrFlag = attr.getAttrFlag();
            if ( compTypeDef.getComponentTypeClass() == 2 &&
                 attrFlag==3L )
                spparameters.store((short) 17,(short)3);
            else
                spparameters.store((short) 17,(short)23);
        }
        else
        {
            // do not allow unique attributes on nullable keys
            if (attr.isUnique() && attr.isNullable())
            {
                rc_string = DKMessageICM.getMessage(3973);
                cstmt.close();

                throw new DKUsageError(rc_string, 3973 );
            }

            spparameters.store((short) 17, attr.getAttrFlag());
        }

        // defaults, min, max values
        spparameters.store((short) 30,
                           attr.getDefaultType());

        spparameters.store((short) 34, attr.getMin());
        spparameters.store((short) 35, attr.getMax());

        String dval = attr.getDefaultValue();
        if (dval != null)
          spparameters.store((short) 31, dval);
        else
          spparameters.store((short) 31, "");

        // is this a key ( only one representative mem_id per group)
        if( attr.isRepresentative() == true )
          spparameters.store((short) 17, (short) 1);
        else
          spparameters.store((short) 17, (short) 0);

        // store text indexer information
        DKTextIndexDefICM tidef = attr.getTextIndexDef();
        if( tidef == null )
          tidef = new DKTextIndexDefICM();

        // text index information
        spparameters.store((short) 21,
                           tidef.getIndexCCSID());
        spparameters.store((short) 65,
                           tidef.getModelCCSID());
        spparameters.store((short) 64,
                           tidef.getMinChanges());
        spparameters.store((short) 29,
                           tidef.getCommitCount());
        spparameters.store((short) 57,
                           tidef.getIndexLangCode());
        spparameters.store((short) 46,
                           tidef.getFormat());
        spparameters.store((short) 103,
                           tidef.getUpdateFrequency());
        spparameters.store((short) 48,
                           tidef.getIndexDir());
        spparameters.store((short) 108, tidef.getWorkingDir());
        spparameters.store((short) 67,
                           tidef.getModelName());
        spparameters.store((short) 66,
                           tidef.getModelFile());
        spparameters.store((short) 101,
                           tidef.getUDFName());
        spparameters.store((short) 102,
                           tidef.getUDFSchema());

        // Only the first key whose map names this attribute supplies its foreign key fields.
        boolean attrhasfk = false;
        if (action == 1)
        {
          for (int fnum = 0; fnum < fkNumber; fnum++)
          {
            // when there's at least one fk defined to the attr, store fk to sp and update flags
            DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (foreignKeys.
              elementAt(fnum));
            attrhasfk = _storeFKtoSpParm(fkDef, attrMemben, spparameters);
            if (attrhasfk)
            {
              break;
            }
          }
        }
        else if (action == 2)
        {
          //check if we have "modified" foreign key to set
          for (int fnum = 0; fnum < defineFK.size(); fnum++)
          {
            DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (defineFK.
              elementAt(fnum));
            attrhasfk = _storeFKtoSpParm(fkDef, attrMemben, spparameters);
            if (attrhasfk)
            {
              break;
            }
          }
        }
        if (!attrhasfk)
        {
          // initialize the FK parameters since we didnt find an fk for this attr/group
          spparameters.store((short) 133,
                             (short) 0);
          spparameters.store((short) 130, "");
          spparameters.store((short) 135, (short) 0);
          spparameters.store((short) 16, -1);
          spparameters.store((short) 36, -1);
          spparameters.store((short) 28, "");
        }

        // populate reference delete rule
        spparameters.store((short) 131, refDeleteRule );

        // text search attributes do not advance the sequence counter
        if( attr.getGroupMemberId() != 20 )
          attributescnt++;
      }

      // process all attribute groups
      int aCtmp = 0;
      // Group members follow the plain attributes in the same record layout, with the group id
      // under code 36 and the counter continuing from the plain attributes.
      for (int gcnt = 0; gcnt < agcnt_tmp; gcnt++)
      {
        DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM) (attrGroups.
          elementAt(gcnt));
        int groupId = attrGroup.getID();
        String groupName = attrGroup.getName();
        // specify the group name/id
        if (groupId < 0)
        {
          groupId = _defCache.retrieveID( (short) 6, groupName );

          if (groupId == -1)
          {
            //attrgroup id does not exist
            rc_string = DKMessageICM.getMessage(3798);
            throw new DKNotExistException(rc_string, 3798);
          }
        }

        Vector attributes1 = attrGroup.getAttrs(106);
        // refDeleteRule restarts at 0 for each group and takes the group's rule from member 120
        // on, so members listed before member 120 send 0.
        refDeleteRule = 0;
        int attributescnt_temp = 0;
        if (attributes1 != null)
          attributescnt_temp = attributes1.size();

        for (int seq = 0; seq < attributescnt_temp; seq++)
        {
          DKAttrDefICM attr = (DKAttrDefICM) (attributes1.elementAt(seq));
          int groupmemid = attr.getGroupMemberId();
          String attrMemben = attr.getAttrGroupMemberName();
          // determine sequences
          short seq_num = attr.getSequenceNo();
          // The sequence decision is made here too when no plain attribute was counted, for a
          // component with only groups.
          if( attributescnt == 1 )
          {
            if( seq_num != 0 )
            {
              has_sequence = true;
            }
          }

          if (groupmemid < 0)
          {
            groupmemid = _defCache.retrieveID((short) 1, attrMemben);

            if (groupmemid == -1)
            {
              //member name does not exist
              rc_string = DKMessageICM.getMessage(3729);
              throw new DKNotExistException(rc_string, 3729);
            }
          }

          spparameters.store((short) 16, groupmemid);
          spparameters.store((short) 36,  groupId);

          // sequences
          if( has_sequence && seq_num != 0 )
          {
            spparameters.store((short) 94, seq_num );
          }
          else if( !has_sequence )
          {
            spparameters.store( (short) 94, attributescnt );
          }
          else if( has_sequence && seq_num == 0 )
          {
            rc_string = DKMessageICM.getMessage(3941);

            cstmt.close();
            throw new DKUsageError( rc_string,
                                    3941);
          }
          // attribute flags
          if( groupmemid == 20 &&        // text search member
              attr.isTextSearchable() )
          {
              spparameters.store((short) 17,(short)23);
          }
          else
          {
              spparameters.store((short) 17, attr.getAttrFlag());
          }

          // defaults, min, max values
          spparameters.store((short) 30,
                             attr.getDefaultType());
          spparameters.store((short) 34, attr.getMin());
          spparameters.store((short) 35, attr.getMax());

          String dval = attr.getDefaultValue();
          if (dval != null)
            spparameters.store((short) 31, dval);
          else
            spparameters.store((short) 31, "");

          // is this a key ( only one representative mem_id per group)
          if( attr.isRepresentative() == true )
            spparameters.store((short) 17, (short) 1);
          else
            spparameters.store((short) 17, (short) 0);

          // store text indexer information
          DKTextIndexDefICM tidef = attr.getTextIndexDef();
          if( tidef == null )
            tidef = new DKTextIndexDefICM();

          spparameters.store((short) 21,
                             tidef.getIndexCCSID());
          spparameters.store((short) 65,
                              tidef.getModelCCSID());
          spparameters.store((short) 64,
                              tidef.getMinChanges());
          spparameters.store((short) 29,
                              tidef.getCommitCount());
          spparameters.store((short) 57,
                             tidef.getIndexLangCode());
          spparameters.store((short) 46,
                             tidef.getFormat());
          spparameters.store((short) 103,
                             tidef.getUpdateFrequency());
          spparameters.store((short) 48,
                             tidef.getIndexDir());
          spparameters.store((short) 108, tidef.getWorkingDir() );
          spparameters.store((short) 67,
                             tidef.getModelName());
          spparameters.store((short) 66,
                             tidef.getModelFile());
          spparameters.store((short) 101,
                             tidef.getUDFName());
          spparameters.store((short) 102,
                             tidef.getUDFSchema());

          boolean attrhasfk = false;
          if (action == 1)
          {
            for (int fnum = 0; fnum < fkNumber; fnum++)
            {
              // when there's at least one fk defined to the attr, store fk to sp and update flags
              DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (
                foreignKeys.elementAt(fnum));
              attrhasfk = _storeFKtoSpParm(fkDef,
                                         groupName + "." + attrMemben,
                                         spparameters);
              if (attrhasfk)
                break;
            }
          }
          else if (action == 2)
          {
            //check if we have "modified" foreign key to set
            for (int fnum = 0; fnum < defineFK.size(); fnum++)
            {
              DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (defineFK.
                elementAt(fnum));
              attrhasfk = _storeFKtoSpParm(fkDef,
                                         groupName + "." + attrMemben,
                                         spparameters);
              if (attrhasfk)
              {
                break;
              }
            }
          }
          if (!attrhasfk)
          {
            // initialize the FK parameters since we didnt find an fk for this attr/group
            spparameters.store((short) 133,
                               (short) 0);
            spparameters.store((short) 130, "");
            spparameters.store((short) 135, (short) 0);
            spparameters.store((short) 16, -1);
            spparameters.store((short) 36, -1);
            spparameters.store((short) 28, "");
          }

          // reference attribute groups carry their delete rule
          if(  attrGroup.isReferenceAttributeGroup() &&
               groupmemid == 120 )
              refDeleteRule = attrGroup.getRefDeleteRule();

          // populate reference delete rule
          spparameters.store((short) 131, refDeleteRule );

          // aCtmp counts group members for the total: 3 plain attributes with 1 skipped and 2
          // members send 4.
          aCtmp++;
          attributescnt++;
        }
      }

      // attribute count: group members plus plain attributes, minus the skipped ones
      short attrCnt = (short) (aCtmp + attributescnt_tmp - temp_cnt );

      // process all foreign key info
      PSpParmICM fkLBUspParm = new PSpParmICM(cstmt, _icmHandle, true);
      {
        // Key records carry a marker under code 134, 1 for a defined key and 2 for a removed one;
        // an update without key changes sends no records and a count of 0.
        if (aaction == 1)
        {
          // for each foreign key, set them to the LOBspParm
          for (int fnum = 0; fnum < fkNumber; fnum++)
          {
            DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (foreignKeys.
              elementAt(fnum));
            //mark as defined foreign key
            fkLBUspParm.store((short) 134, (short)1);

            //get entire foreign key information from here
            storeFKtoSpParm(fkDef, fkLBUspParm);
          }
        }
        else if (aaction == 2)
        {
          if (fkModified)
          {
            for (int fnum = 0; fnum < removedFK.size(); fnum++)
            {
              DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (removedFK.
                elementAt(fnum));
              //mark as removed foreign key
              fkLBUspParm.store((short) 134, (short)2);

              //get entire foreign key information from here
              storeFKtoSpParm(fkDef, fkLBUspParm);
            }
            for (int fnum = 0; fnum < defineFK.size(); fnum++)
            {
              DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (defineFK.
                elementAt(fnum));
              //mark as defined foreign key
              fkLBUspParm.store((short) 134, (short)1);

              //get entire foreign key information from here
              storeFKtoSpParm(fkDef, fkLBUspParm);
            }
          }
          else
          {
            fkNumber = 0;
          }
        }
      }

      // build my statement cal and set all parms
      cstmt.registerOutParameter(26, java.sql.Types.INTEGER);     //object type ID

      // Positions 10 to 19 take action, language, name, description, item type id, parent id,
      // cardinalities, delete rule and class; 20 and 21 the key count and records, 23 and 24 the
      // attribute count and records, and 26 the component id in and out.
      cstmt.setShort(10, aaction);
      cstmt.setString(11, _icmHandle.languageCode());
      cstmt.setString(12, name);
      cstmt.setString(13, desc);

      // setting Parent/ItemType
      cstmt.setInt(14, itemtypeid);
      cstmt.setInt(15, parentid);

      cstmt.setShort(16, mincardinality);
      cstmt.setShort(17, maxcardinality);
      cstmt.setShort(18, deltype);
      cstmt.setShort(19, classtype);

      // set the number of foreign keys in the set
      cstmt.setShort(20, (short) fkNumber);
      fkLBUspParm.setLobParameters(21);           // Set LOBs here

      // attributes
      cstmt.setShort(23, attrCnt);

      // attribute and attribute group parameters
      spparameters.setLobParameters(24);        // Set LOBs here

      // set the comptype ID as an input parm
      cstmt.setInt(26, comptypeid);

      // execute the statement
      _ds.callSP(spparameters);

      int retcode = spparameters.returnCode();
      int sqlCode = spparameters.extReturnCode();
      int reason = spparameters.reasonCode();

      outputid = cstmt.getInt(26);

      if (logger.isEnabled_trace())
      {
        logger.trace("PItemTypeDefImpICM: -> action = " + aaction
          + ", compType ID = " + outputid);
      }

      // error handling
      if (retcode != 0)
      {
        String sqlstate = spparameters.getState();
        switch (retcode)
        {
          // 7010 and 7027 mean the name exists; 7015 means so only with external code -803,
          // otherwise it falls through to the 7300 message. Unlisted codes depend on the action.
          case 7010:
          case 7027:
            throw new DKAlreadyExistException(DKMessageICM.getMessage(4011, retcode), 4011, sqlstate, retcode);
          case 7015:
            if (sqlCode == -803)
              throw new DKAlreadyExistException(DKMessageICM.getMessage(4011,retcode), 4011, sqlstate, retcode);
            // otherwise reported like 7300
          case 7300:
            throw new DKUsageError(DKMessageICM.getMessage(3704, retcode), 3704, sqlstate, retcode);
          case 7302:
            throw new DKUsageError(DKMessageICM.getMessage(3706, retcode), 3706, sqlstate, retcode);
          case 7303:
            throw new DKUsageError(DKMessageICM.getMessage(3707, retcode), 3707, sqlstate, retcode);
          case 7304:
            throw new DKUsageError(DKMessageICM.getMessage(3708, retcode), 3708, sqlstate, retcode);
          case 7305:
            throw new DKUsageError(DKMessageICM.getMessage(3709, retcode), 3709, sqlstate, retcode);
          case 7307:
            throw new DKUsageError(DKMessageICM.getMessage(3711, retcode), 3711, sqlstate, retcode);
          default:
            if( aaction == 1 )
            {
              if( sqlCode == -670 )
                throw new DKSizeOutOfBoundsException(DKMessageICM.getMessage(5195,
                                         retcode),
                                         5195,
                                         sqlstate,
                                         retcode);
              else
                throw new DKUsageError(
                  dkAbstractItemCRUDICM.getErrorMessageICM(retcode),
                  dkAbstractItemCRUDICM.getErrorMessageIdICM(retcode),
                  sqlstate, retcode);
            }
            if( aaction == 3 )
            {
              if( retcode == 7968 && reason == 8001 )
                throw new DKException(DKMessageICM.getMessage(5258, retcode),
                               5258,
                               sqlstate, retcode);
              else
                throw new DKException(DKMessageICM.getMessage(3893, retcode),
                               3893, sqlstate, retcode);
            }
            if( aaction == 2 )
              throw new DKException(DKMessageICM.getMessage(3894, retcode),
                3894, sqlstate, retcode);
            break;
        }
      }
      else   // complete the transaction
      {
        cstmt.close();
        commitImplicitTransaction();
      }
    }
    catch (Exception e)
    {
      try
      {
        if( cstmt != null )
          cstmt.close();
      }
      catch (Exception ee)
      {}

      rollbackImplicitTransaction();
      if (e instanceof DKException)
        throw e;
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }

    // Only creates copy the new id from position 26 onto the definition.
    if (aaction == 1)
      compTypeDef.setComponentTypeId(outputid);

    // if CompTypeDef keyword cache enabled, add or delete from the cache
    if( _defCache.isCompTypeDefKeywordCached() )
    {
      if( aaction == 1 )
      {
        _defCache.addToKeywordCache((short) 5, outputid, name);
      }
      else if( aaction == 3 )
      {
        _defCache.removeFromKeywordCache((short) 5, outputid, name);
      }
    }

    if( logger.isEnabled_debug() )
      logger.debug("- PItemTypeDefImpICM::defineComponentType");

    return outputid;
  }	

	// builds the component type of the given item type through ICMBUILDCOMPTYPE
	private void buildCompType(int ItemID)
		throws DKSizeOutOfBoundsException, DKException, Exception
	{
		// Runs ICMBUILDCOMPTYPE for one id at position 10 in its own implicit transaction;
		// addCompType passes the component type id right after defining each component.
		if(logger.isEnabled_debug()){logger.debug("+ PItemTypeDefImpICM::buildCompType");}
	
		PSpParmICM parm = null;
		CallableStatement cs = null;
		String spName = "ICMBUILDCOMPTYPE";

		StringBuffer sbSql = new StringBuffer();
		sbSql.append("Call ");
		sbSql.append(spName);
		sbSql.append("(?,?,?,?,?,?,?,?,?,?) ");
		String sql = sbSql.toString();

		// create the callable statement 	

		try{
			startImplicitTransaction();
			prepareConnection();
				    
			cs = _con.prepareCall(sql);
			parm = new PSpParmICM(cs, _icmHandle, true);
			cs.setInt(10, ItemID); // itemid is 10th parm
			_ds.callSP(parm);

			// handle return code and any possible error 

			int parm_rc = parm.returnCode();
						
			if (parm_rc != 0) { // error
				String errmsg = null;
				int errno = 0;											 
				String state = parm.getState();
				int extRc = parm.extReturnCode();
						
				// Return codes 7300 to 7308 and 7019 map to their own messages; external code -670
				// raises DKSizeOutOfBoundsException and anything else 3731.
				switch (parm_rc)
				{
					case 7300:
					{
							errno = 3704;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7301:
					{
							errno = 3705;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7302:
					{
							errno = 3706;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7303:
					{
							errno = 3707;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7304:
					{
							errno = 3708;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7305:
					{
							errno = 3709;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7306:
					{
							errno = 3710;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7307:
					{
							errno = 3711;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7308:
					{
							errno = 3712;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7019:
					{
						int et = 4164;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					default:
					{
						if(extRc == -670) {
							errno = 5195;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKSizeOutOfBoundsException(errmsg, errno, state, parm_rc); 
						}
						// ICMBUILDCOMPTYPE failed
						errno = 3731;
						errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
						throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
				} // end switch
			} // end if parm_rc==0

			commitImplicitTransaction();  // only commit inside proper try block
		}
		catch (Exception e) {

			rollbackImplicitTransaction();
			if(e instanceof DKException) {
				throw e;// do no more																  
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		} // end catch
		finally { 
			try{cs.close();}
			catch(Exception e){}
		} // end finally

		if(logger.isEnabled_debug()){logger.debug("- PItemTypeDefImpICM::buildCompType");}					 
    } // end buildCompType
	
	/**
	 * Runs ICMGENACCESSMODULE for one component type id and returns its return code, which is 0
	 * whenever the method returns, since every other code throws. The error mapping matches
	 * buildCompType.
	 */
	int generateAccessModule(int ItemID)
		throws DKSizeOutOfBoundsException, DKException, Exception
	{
		PSpParmICM parm = null;
		CallableStatement cs = null;

		String spName = "ICMGENACCESSMODULE";
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("Call ");
		sbSql.append(spName);
		sbSql.append("(?,?,?,?,?,?,?,?,?,?) ");
		String sql = sbSql.toString();

		int parm_rc = 0;
		int et = 0;
		String errmsg = null;

		if(logger.isEnabled_trace_entry_exit()){logger.trace_entry_exit("+ PItemTypeDefImpICM:generateAccessModule");}		
	   
		try {
			startImplicitTransaction();			 
			prepareConnection();

			cs = _con.prepareCall(sql);				
			parm = new PSpParmICM(cs, _icmHandle, true);			
			cs.setInt(10, ItemID); // itemid is the given function parm
			_ds.callSP(parm);

			// handle return code and any possible error 

			parm_rc = parm.returnCode();
			int ext_rc = parm.extReturnCode();
			
			if (parm_rc != 0) { // error
	            String state = parm.getState();
 					
				switch (parm_rc)
				{
					case 7019:
					{
						et = 4164;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					case 7300:
					{
						et = 3704; 
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					case 7301:
					{
						et = 3705; 
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc);
					}
					case 7302:
					{
						et = 3706; 
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc);
					}
					case 7303:
					{
						et = 3707;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					case 7304:
					{
						et = 3708; 
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc);
					}
					case 7305:
					{
						et = 3709;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					case 7306:
					{
						et = 3710;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					case 7307:
					{
						et = 3711;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					case 7308:
					{
						et = 3712;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					default:
					if(ext_rc == -670) {
						et = 5195;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKSizeOutOfBoundsException(errmsg, et, state, parm_rc); 
					}
					 // error in generating the access module
					et = 3731;
					errmsg = DKMessageICM.getMessage(et, parm_rc) ;
					throw new DKUsageError(errmsg, et, state, parm_rc); 
				} // end switch
			} // end if parm_rc==0

			commitImplicitTransaction();  // only commit inside proper try block

		}
		catch (Exception e) {
			rollbackImplicitTransaction();
			if(e instanceof DKException) {
				throw e;// do no more																  
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		finally { 
			try{
				if(cs!=null){cs.close();}
			}
			catch(Exception e){}
		} // end finally

	   if(logger.isEnabled_trace_entry_exit()){logger.trace_entry_exit("- PItemTypeDefImpICM:generateAccessModule");}		
  		return parm_rc;
	} // end generateAccessModule

	/**
	 * The three wrappers pass text index operations 2, 8 and 1 to defineTextIndex; delCompType
	 * passes 3.
	 */
	void updateTextIndexes(int ItemID) throws DKException, Exception
	{
		defineTextIndex(ItemID, (short) 2) ;
	}

	void reorgTextIndexes(int ItemID) throws DKException, Exception
	{
		defineTextIndex(ItemID, (short) 8) ;
	}

	void recreateTextIndexes(int ItemID) throws DKException, Exception
	{
		defineTextIndex(ItemID, (short) 1) ;
	}

	// runs the given text index operation on the item type through ICMDEFINETIEINDEX
	private void defineTextIndex(int ItemID, short tieOp) throws DKException, Exception
	{
		if(logger.isEnabled_debug()){logger.debug("- PItemTypeDefImpICM::defineTextIndex");}

		// Create and initialize the internal variables
		// the text index operation is passed as the control code
		short ctrlCode = tieOp;
		int itemtypeid = ItemID;

		// for stored procedure invocation  
		PSpParmICM parm = null;
		CallableStatement cs = null;

		// Name of stored procedure to be called
		String spName = "ICMDEFINETIEINDEX";

		StringBuffer sbSql = new StringBuffer();
		sbSql.append("Call ");
		sbSql.append(spName);
		sbSql.append("(?,?,?,?,?,?,?,?,?, ?,?) ");
		String sql = sbSql.toString();

		try{
			startImplicitTransaction();
			prepareConnection();

			// prepare the stored procedure call
			cs = _con.prepareCall(sql);

			//Adding parameters to the stored procedure.
			parm = new PSpParmICM(cs, _icmHandle, true);

			// - Add parameters as per the stored procedure
			cs.setInt(10, itemtypeid);
			cs.setShort(11, ctrlCode);

			//execute the callable statement.
			_ds.callSP(parm);

			//Get the returnCode from the stored procedure.
			int rc = parm.returnCode();
			int ext_rc = parm.extReturnCode();

			//Check this returnCode. Handle appriopriate error
			if (parm.returnCode() != 0) { // error
	            String state = parm.getState();
				String errMsg = null;

				// The external return code is checked first: 184 and 141, the values of
				// RC_TIE_NOT_STARTED and RC_DB_NOT_ENABLED, get their own messages before the
				// return code is looked at.
				switch (ext_rc)
				{
                    case 184:
                    {
                        int errId = 5207;
                        errMsg = DKMessageICM.getMessage(errId, rc) ;
                        throw new DKUsageError(errMsg, errId, state, rc);
                    }
					case 141:
					{
						int errId = 5206;
						errMsg = DKMessageICM.getMessage(errId, rc) ;
						throw new DKUsageError(errMsg, errId, state, rc);
					}
					default:  // not 141 or 184 extRc, switch into rc
					{
						// Return codes 7172, 7171, 7079, 7064 and 7108 match the RC_ constants of
						// this class; 7064, 7108 and unknown codes add the item type id and codes
						// as message inserts.
						switch (rc)
						{
							case 7172:
							{
								int errId = 5203 ;
								errMsg = DKMessageICM.getMessage(errId, rc) ;
								throw new DKUsageError(errMsg, errId, state, rc);
							}
							case 7171:
							{
								int errId = 5202 ;
								errMsg = DKMessageICM.getMessage(errId, rc) ;
								throw new DKUsageError(errMsg, errId, state, rc);
							}
							case 7079:
							{
								int errId = 5201 ;
								errMsg = DKMessageICM.getMessage(errId, rc) ;
								throw new DKUsageError(errMsg, errId, state, rc);
							}
							case 7064:
							{
								int errId = 5200;
								DKLogMessageInserts inserts = new DKLogMessageInserts();
								inserts.insert(Integer.toString(itemtypeid));
								inserts.insert(Integer.toString(parm.extReturnCode()));
								errMsg = DKMessageICM.getMessage(errId, rc) ;
								throw new DKUsageError(errMsg, errId, state, rc, inserts);
							}
							case 7108:
							{
								int errId = 5204 ;
								DKLogMessageInserts inserts = new DKLogMessageInserts();
								inserts.insert(Integer.toString(itemtypeid));
								errMsg = DKMessageICM.getMessage(errId, rc) ;
								throw new DKUsageError(errMsg, errId, state, rc, inserts);
							}
							default: // unrecognized rc
							{
								int errId = 5205 ;
								DKLogMessageInserts inserts = new DKLogMessageInserts();
								inserts.insert(Integer.toString(itemtypeid));
								inserts.insert(Integer.toString(parm.returnCode()));
								inserts.insert(Integer.toString(parm.extReturnCode()));
								errMsg = DKMessageICM.getMessage(errId, rc) ;
								throw new DKUsageError(errMsg, errId, state, rc, inserts);
							}
						}//end switch
					}// end default
				} // end switch
			} // end if parm.returnCode
            commitImplicitTransaction(); // only commit now

		} catch(Exception e){
			rollbackImplicitTransaction();

			if(e instanceof DKException){
				// no more process
				throw e;
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		finally {
			//Close cs object- the callable statement
			try{
				if(cs!=null){cs.close();}
			}catch(Exception eope){}
		}

		if(logger.isEnabled_debug()){logger.debug("- PItemTypeDefImpICM::defineTextIndex");}
	} // end defineTextIndex

	// checks a componentType object to see if any item type relationship is needed
	// then add them as necessary
	private void checkItemTypeRelations(DKItemTypeDefICM cmp)
		throws DKException, Exception
	{
		dkCollection relColl = cmp.getItemTypeRelations();
		dkIterator iter = null;
		if(relColl!=null){iter = relColl.createIterator();}

		DKItemTypeRelationDefICM rel = null;

		if(relColl==null){return;} // nothing to do

		// check for valid type of relation, if collection is non-empty
		if(relColl.cardinality()>0 && cmp.getClassification() != 2){
			throw new DKException(DKMessageICM.getMessage(4023),4023) ;
		}

		// insure the source item type id in each is set correctly
		while(iter.more()){
			rel = (DKItemTypeRelationDefICM)iter.next();
			if(rel.getSourceItemTypeID() <= 0){
				// unresolved source
				rel.setSourceItemTypeID(cmp.getItemTypeId());
			}
		}

		// The whole collection goes through addItemTypeRelation in one procedure call.
		addItemTypeRelation(relColl);
		return;
	}

	void addItemTypeRelation(DKItemTypeRelationDefICM rel)
		throws DKException, Exception
	{
		// resolve source item type if possible
		if(rel.getSourceItemTypeID()<0){ // unresolved source item type
			// Only a negative source id is resolved here; 0 is sent as is, whereas
			// checkItemTypeRelations treats 0 as unresolved too.
			String targetName = rel.getSourceItemTypeName();
			int    targetID   = -1;

			if(targetName!=null && targetName.length()!=0){
				DKComponentTypeDefICM srcModel = _defCache.getItemType(targetName);
				if(srcModel!=null){
					rel.setSourceItemTypeID(srcModel.getItemTypeId());
				}
			}
		}

		DKSequentialCollection relColl = new DKSequentialCollection();
		relColl.addElement(rel);
		defineItemTypeRelation(relColl,(short) 1);
		return;
	}

	void addItemTypeRelation(dkCollection relColl) throws DKException, Exception
	{
		// Relations are gathered into a new collection after their sources are resolved, and all
		// are added in one call.
		DKSequentialCollection newColl = new DKSequentialCollection();
		dkIterator iter = relColl.createIterator();
		DKItemTypeRelationDefICM rel    = null ;
		while(iter.more()){
			rel = (DKItemTypeRelationDefICM)iter.next();

			// resolve source item type if this is now possible
			if(rel.getSourceItemTypeID()<0){ // unresolved source item type
				String targetName = rel.getSourceItemTypeName();
				int    targetID   = -1;

				if(targetName!=null && targetName.length()!=0){
					DKComponentTypeDefICM srcModel = _defCache.getItemType(targetName);
					if(srcModel!=null){
						rel.setSourceItemTypeID(srcModel.getItemTypeId());
					}
				}
			}

			newColl.addElement(rel);
		}

		// do this call now that unresolved sources have possibly been resolved
		defineItemTypeRelation(newColl,(short) 1);
		return;
	}
	
    /**
	* Deletes the given item type relation definition from the datastore.
     *
     * @param rel         Item type relation to be deleted.
     * @exception         DKException if the deletion fails.
     */
	public void delItemTypeRelation(DKItemTypeRelationDefICM rel)
		throws DKException, Exception
	{
		DKSequentialCollection delCol = new DKSequentialCollection();
		delCol.addElement(rel);

		defineItemTypeRelation(delCol,(short) 3);
		return;
	}

	public void delItemTypeRelation(dkCollection delCol)
		throws DKException, Exception
	{
		defineItemTypeRelation(delCol,(short) 3);
		return;
	}

	public void updateItemTypeRelation(DKItemTypeRelationDefICM rel)
		throws DKException, Exception
	{
		DKSequentialCollection relCol = new DKSequentialCollection();
		relCol.addElement(rel);

		defineItemTypeRelation(relCol,(short) 2);
		return;
	}

	public void updateItemTypeRelation(dkCollection relCol)
		throws DKException, Exception
	{
		defineItemTypeRelation(relCol,(short) 2);
		return;
	}

	public dkCollection listItemTypeRelations()
		throws DKException, Exception
	{
		// Caller codes: 1 all relations, 19 those with the given source, 20 the one with the given
		// source and target.
		Object retObj = listItemTypeRelationByCaller(-1, 1,0);
		return (dkCollection)retObj;
	}

	public dkCollection retrieveItemTypeRelation(int itemTypeId)
		throws DKException, Exception
	{
		Object retObj = listItemTypeRelationByCaller(itemTypeId, 19,0);
		return (dkCollection)retObj;
	}

	public DKItemTypeRelationDefICM retrieveItemTypeRelation(int itemTypeId,int relationId)
		throws DKException, Exception
	{
		Object retObj = listItemTypeRelationByCaller(itemTypeId, 20,relationId);
		return ((DKItemTypeRelationDefICM)retObj);
	}

	/**
	 * Adds (1), updates (2) or deletes (3) a batch of relations in one ICMDEFITEMTYPEREL call.
	 * Every target must be a classification 3 item type, checked relation by relation before the
	 * call; otherwise 4024. Records start with type 1055 and the source and target ids, and adds
	 * and updates append the five defaults.
	 */
	public void defineItemTypeRelation(dkCollection itemTypeRelations, short ctrlCode)
		throws DKException, Exception
	{
		if(logger.isEnabled_trace_entry_exit()){logger.trace_entry_exit("+ PItemTypeDefImpICM:defineItemTypeRelation") ;}

		int va1 = 0;
		int va2 = 0;
		int va3 = 0;
		int va4 = 0;
		int va5 = 0;
		int va6 = 0;
		int va7 = 0;
		int va8 = 0;

		// for stored procedure invocation
		PSpParmICM parm = null;
		CallableStatement cs = null;

		// Name of stored procedure to be called
		String spName = "ICMDEFITEMTYPEREL";

		StringBuffer sbSql = new StringBuffer();
		sbSql.append("Call ");
		sbSql.append(spName);
		sbSql.append("(?,?,?,?,?,?,?,?,?,?,?,?,?) ");
		String sql = sbSql.toString();

		// normal flow here
		try{
			_txMan.startImplicitTx();
			_con = (Connection)_ds.handle("ICM").handle();

			cs = _con.prepareCall(sql);
			parm = new PSpParmICM(cs, _icmHandle, true); 

			// The count at position 11 is the collection size narrowed to short.
			int relCard = (short)itemTypeRelations.cardinality();
			// store all the item type relations as parameters
			int sourceId=0, targetId=0 ;
			short defRmCode=0,defCollCode=0,defPfCode=0,version=0;
			int defACLId = 0;
			boolean isQualifyingPart = true;

			// populate the collection data
			dkIterator iter = itemTypeRelations.createIterator();
			DKItemTypeRelationDefICM rel = null;
			int count = 0;
			while(iter.more()){
				rel = (DKItemTypeRelationDefICM)iter.next();

				sourceId = rel.getSourceItemTypeID();
				targetId = rel.getTargetItemTypeID();

				// check that target item type is a part   
				isQualifyingPart = isPartItemType(targetId) ;
				if ( !isQualifyingPart ) {
					final int reportErr = 4024;
					throw new DKUsageError(DKMessageICM.getMessage(reportErr), reportErr);
				}

				// process the values - only if add/upd
				defRmCode     = rel.getDefaultRMCode();
				defCollCode   = rel.getDefaultCollCode();
				defACLId      = rel.getDefaultACLCode();
				defPfCode     = rel.getDefaultPrefetchCollCode();
				version       = rel.getVersionControl();

				// store the values
				if(ctrlCode==1 ||
				   ctrlCode==2){ // values needed for add/update
						va1 = 1055;  // hardcode for add/update

						parm.store((short)96, va1);
						parm.store((short)55, sourceId);
						parm.store((short)55, targetId);
						parm.store((short)88,defRmCode);
						parm.store((short)27,defCollCode);
						parm.store((short)136,defACLId);
						parm.store((short)27,defPfCode);
						parm.store((short)148,version);
                    }
					else{ // no additional values needed for delete
						va1 = 1055;  // hardcode

						parm.store((short)96, va1);
						parm.store((short)55, sourceId);
						parm.store((short)55, targetId);
					} // end if-else
																	  
			} // end while-loop
																	  
			//Set the parameters into the Callablestatement cs 	 				
			cs.setShort(10, ctrlCode); 
			cs.setShort(11, (short)relCard); 
			
			parm.setLobParameters(12);
			_ds.callSP(parm);

			int rc = parm.returnCode();
			int extRc = parm.extReturnCode();
			
			if(rc==0){

				_txMan.commitImplicitTx();
						
			}
			else{ // fail crash/exit

				String state = parm.getState();

				String errmsg = null;
				// 3657 has its own message; other codes map to 4006, 4008 or 4007 for add, delete
				// or update.
				if(rc==3657){
					errmsg = DKMessageICM.getMessage(3657, rc);
					throw new DKUsageError(errmsg, 3657, state, rc);
				}
				else{
					if(ctrlCode==1){ // add/insert failed
						errmsg = DKMessageICM.getMessage(4006, rc);
						throw new DKException(errmsg, 4006, state, rc);
					}
					else if(ctrlCode==3){
						errmsg = DKMessageICM.getMessage(4008, rc);
						throw new DKException(errmsg, 4008, state, rc);
					}
					else if(ctrlCode==2){
						errmsg = DKMessageICM.getMessage(4007, rc);
						throw new DKException(errmsg, 4007, state, rc);
					} // end if add else if del else upd
				} // end if-else rc==3657
			} // end if-else success
		} // end try
		
		catch (Exception e) {
			rollbackImplicitTransaction();

			if(e instanceof DKException){
				// no more process
				throw e;
			}

			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		finally { // proactive cleanup
			//Close cs object- the callable statement
			try{
				if(cs!=null){cs.close();}
			}catch(Exception eope){}
		} // end finally

		if(logger.isEnabled_trace_entry_exit()){logger.trace_entry_exit("- PItemTypeDefImpICM:defineItemTypeRelation") ;}
		return;
	}

	// Checks given type id item type relation target for model classification
	private boolean isPartItemType(int itemType_id_num)
		throws DKException, Exception
	{
		// Uses the definition cache when it is on and has item types, otherwise loads the item
		// type from the database; true only for classification 3.
		DKItemTypeDefICM retType = null;

		if(_defCache.cacheIsOn() && _defCache.isItemTypesRetrieved()){
			retType = _defCache.getItemType(itemType_id_num);
		}else{
			retType = getItemType(itemType_id_num);
		}
																	  
		if(retType!=null){ // does exist
			if(retType.getClassification()==3){
				return true;  
			}
		}

		return false;
	}

    /**
     * Lists relations through ICMLISTITEMTYPEREL (position 10 source id, 11 target id) and filters
     * rows by caller: 1 keeps all, 19 those whose source matches, 20 the row matching both ids,
     * returning the last such match or null.
     */
    public Object listItemTypeRelationByCaller(int sourceId, int caller,
            int targetId) throws DKException, Exception {
        if (logger.isEnabled_trace()) {
            StringBuffer sbMessage = new StringBuffer()
                    .append("  PItemTypeDefImpICM::listItemTypeRelationByCaller -> ")
                    .append("srcItemTypeID = ").append(sourceId).append(", ")
                    .append("tgtItemTypeID = ").append(targetId).append(", ")
                    .append("caller = ").append(caller);
            logger.trace(sbMessage.toString());
        }

        dkCollection irCollection = null;
        DKItemTypeRelationDefICM irULDS = null;
        String spName = "ICMLISTITEMTYPEREL";
        String statement = new StringBuffer().append("Call ")
                .append(spName).append("(?,?,?,?,?,?,?,?,?,?,?) ").toString();

        CallableStatement stmt = null;
        PSpParmICM spParm = null;
        boolean callSP = false;
        boolean prepStmt = true;
        // Start the implicit transaction
        try {
            _txMan.startImplicitTx();

            _con = (Connection) _ds.handle("ICM")
                    .handle();
            stmt = _con.prepareCall(statement);
            spParm = new PSpParmICM(stmt, _icmHandle, !prepStmt);
            stmt.setInt(10, sourceId);
            stmt.setInt(11, targetId);

            // Execute the stored procedure
            callSP = _ds.callSP(spParm);

            int intCode = spParm.returnCode();
            spParm.extReturnCode();

            if (intCode != 0) {
                stmt.close();
                String extMsgCode = spParm.getState();

                switch (intCode) {
                // Handle specific known (expected) error codes here
                case 3657: {
                    String err3 = DKMessageICM
                            .getMessage(3657, intCode);
                    DKUsageError ue = new DKUsageError(err3,
                            3657, extMsgCode,
                            intCode);
                    throw ue;
                }
                default:
                    // Handle all unexpected error return codes from the SP here
                    String err4 = DKMessageICM.getMessage(4005, intCode);
                    DKException de = new DKException(err4, 4005,
                            extMsgCode, intCode);
                    throw de;
                }
            } // End OF control after calling SP with rc = failure

            ResultSet rs = null;
            // When callSP returns false no rows are read and null comes back.
            if (callSP) {
                rs = stmt.getResultSet();
                rs.getMetaData().getColumnCount();
                switch (caller) {
                case 1: {
                    irCollection = new DKSequentialCollection();
                    while (rs.next()) {
                        irULDS = new DKItemTypeRelationDefICM(_ds);
                        irULDS.setSourceItemTypeID(rs.getInt(1));
                        irULDS.setTargetItemTypeID(rs.getInt(2));
                        irULDS.setDefaultRMCode(rs.getShort(3));
                        irULDS.setDefaultCollCode(rs.getShort(4));
                        irULDS.setDefaultACLCode(rs.getInt(5));
                        irULDS.setDefaultPrefetchCollCode(rs.getShort(6));
                        irULDS.setVersionControl(rs.getShort(7));
                        irCollection.addElement(irULDS);

                    }
                    _txMan.commitImplicitTx();
                    return (dkCollection) irCollection;

                }
                case 19: {
                    // only relations whose source is the given item type
                    irCollection = new DKSequentialCollection();
                    while (rs.next()) {
                        if (sourceId == rs.getInt(1)) {
                            irULDS = new DKItemTypeRelationDefICM(_ds);
                            irULDS.setSourceItemTypeID(rs.getInt(1));
                            irULDS.setTargetItemTypeID(rs.getInt(2));
                            irULDS.setDefaultRMCode(rs.getShort(3));
                            irULDS.setDefaultCollCode(rs.getShort(4));
                            irULDS.setDefaultACLCode(rs.getInt(5));
                            irULDS.setDefaultPrefetchCollCode(rs.getShort(6));
                            irULDS.setVersionControl(rs.getShort(7));
                            irCollection.addElement(irULDS);
                        }
                    }
                    _txMan.commitImplicitTx();
                    return (dkCollection) irCollection;
                }
                case 20: {
                    irULDS = null;
                    while (rs.next()) {
                        if (rs.getInt(1) == sourceId
                                && rs.getInt(2) == targetId) {
                            irULDS = new DKItemTypeRelationDefICM(_ds);
                            irULDS.setSourceItemTypeID(rs.getInt(1));
                            irULDS.setTargetItemTypeID(rs.getInt(2));
                            irULDS.setDefaultRMCode(rs.getShort(3));
                            irULDS.setDefaultCollCode(rs.getShort(4));
                            irULDS.setDefaultACLCode(rs.getInt(5));
                            irULDS.setDefaultPrefetchCollCode(rs.getShort(6));
                            irULDS.setVersionControl(rs.getShort(7));

                        }

                    }
                    _txMan.commitImplicitTx();
                    return irULDS;
                }

                }

            } // End of execute stored procedure
            _txMan.commitImplicitTx();

        }

        catch (Exception e) {
            rollbackImplicitTransaction();
            if (e instanceof DKException) {
                throw e;
            } else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception se1) {
            }
        }
        return null;
    }

    /**
     * Thin wrappers over the shared transaction manager; every stored procedure method here
     * brackets its call with start and commit, or rollback on failure.
     */
    private void rollbackImplicitTransaction() throws Exception {
        _txMan.rollbackImplicitTx();
    }

    /**
     * Refreshes _con from the "ICM" handle and turns auto-commit off before buildCompType,
     * generateAccessModule, defineTextIndex, modifyCompAttrs and defineItemType prepare their
     * calls.
     */
    private void prepareConnection() throws Exception {
        _con = (Connection) _ds.handle("ICM").handle();
        boolean autoCommit = false;
        _con.setAutoCommit(autoCommit);
    }

    private void startImplicitTransaction() throws Exception {
        _txMan.startImplicitTx();
    }

    private void commitImplicitTransaction() throws Exception {
        _txMan.commitImplicitTx();
    }

    /**
     * Looks a component up by id in _hCompUpdate. The table is built from the definition passed on
     * the first call and reused until clearUpdateVariables, so later calls ignore their first
     * argument; the parameter named itemTypeId is a component type id. Ids outside the stored tree
     * give null.
     */
    private DKComponentTypeDefICM getCompTypeFromItemType(
            DKComponentTypeDefICM compType, int itemTypeId) throws DKException,
            Exception, DKUsageError {
        if (_hCompUpdate == null) {
            getCompTypeHashTable(compType);
        }
        DKComponentTypeDefICM result = (DKComponentTypeDefICM) _hCompUpdate
                .get(new Integer(itemTypeId));
        return result;
    }

    private Hashtable getCompTypeHashTable(DKComponentTypeDefICM compTypeDef)
            throws DKException, Exception, DKUsageError {
        if (_hCompUpdate == null) {
            _hCompUpdate = new Hashtable();
            // Add self to cache
            _hCompUpdate.put(
                    new Integer(compTypeDef.getComponentTypeId()),
                    compTypeDef);
        }

        // Returns null for a node without children; getCompTypeFromItemType ignores the return
        // value and reads the field.
        if (!compTypeDef.hasSubEntities()) {
            return null;
        }

        Vector subEntities = compTypeDef.getSubEntitiesFromMemory();
        if ((subEntities == null) || (subEntities.size() == 0)) {
            return null;
        }

        for (int i = 0; i < subEntities.size(); i++) {
            DKComponentTypeDefICM element = (DKComponentTypeDefICM) subEntities
                    .elementAt(i);
            // put the sub-component type into the cache
            _hCompUpdate.put(new Integer(element.getComponentTypeId()), element);
            // recurse into the lower-level component types
            getCompTypeHashTable(element);
        }
        return _hCompUpdate;
    }

    /**
     * Lists item type names from flags 2. Filter 2 (DK_ICM_ALL_ITEM_TYPES) keeps all, 3
     * (DK_ICM_SYSTEM_ITEM_TYPES) ids below 1000, 4 (DK_ICM_PARTS_ITEM_TYPES) rows whose column 4,
     * the classification, is 3, and any other value, 1 included, ids of 1000 or more.
     */
    public String[] listItemTypeNames(int dkFilter) throws DKException,
            Exception, DKUsageError {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::listItemTypeNames");
        }

        // List cache
        Vector names = new Vector();

        Statement statement = null;
        ResultSet resultSet = null;

        String itemName = "";
        int itemID = -1;
        short dkObjectType = 0;
        int spType = 2;
        try {
            startImplicitTransaction();

            PSpParmICM spParm = prepareGetItemTypeSP(null, (short) spType, -1);
            statement = spParm.statement();

            executeGetItemTypeSP(spParm);
            // Stored procedure has already been executed, get results
            resultSet = statement.getResultSet();

            while (resultSet.next()) {

                itemID = resultSet.getInt(3);
                dkObjectType = resultSet.getShort(4);

                switch (dkFilter) {
                case 2:
                    // every item type
                    itemName = resultSet.getString(1);
                    names.addElement(new String(itemName));
                    break;

                case 3:

                    if (itemID < 1000) {
                        itemName = resultSet.getString(1);
                        names.addElement(new String(itemName));
                    }
                    break;

                case 4:

                    if (dkObjectType == 3) {
                        itemName = resultSet.getString(1);
                        names.addElement(new String(itemName));
                    }
                    break;
                default:

                    if (itemID >= 1000) {
                        itemName = resultSet.getString(1);
                        names.addElement(new String(itemName));
                    }
                }
            }
            commitImplicitTransaction();
        }

        catch (Exception e) {
            rollbackImplicitTransaction();
            if (e instanceof DKException) {
                throw e;

            } else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());

            }
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception se1) {
            }
        }
        int size = names.size();
        String[] itemTypes = new String[size];

        // Filling from the end keeps the vector's order in the array.
        while (--size >= 0) {
            itemTypes[size] = (String) names.elementAt(size);
        }
        names.clear();

        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::listItemTypeNames");
        }

        return itemTypes;
    }

    /**
     * Reads two result sets from flags 66: the first gives the ids of rows whose column 4 is 3,
     * the second the item type views. Names are deduplicated ignoring case, and an unknown filter
     * raises 303.
     */
    public String[] listItemTypeViewNames(int itemTypeViewFilter)
            throws DKException, Exception, DKUsageError {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::listItemTypeViewNames");
        }

        // Collect list info into a Vector temporarily
        Vector viewNames = new Vector();
        Statement statement = null;
        ResultSet resultSet = null;

        int spType = 66;

        try {
            startImplicitTransaction();

            PSpParmICM spParm = prepareGetItemTypeSP(null, (short) spType, -1);
            statement = spParm.statement();

            executeGetItemTypeSP(spParm);
            // Stored procedure has already been executed, get results
            resultSet = statement.getResultSet();

            String itemViewName = "";
            short dkObjectType = 0;
            int itemTypeId = 0;

            // Remember annotation item type ids in the cursor, so we don't
            // have to fetch them again later
            int annoItemTypeId = 0;
            Vector annoItemTypeIdVector = new Vector();
            // Cycle through, passing along and remembering annotation IT ids
            while (resultSet.next()) {
                annoItemTypeId = resultSet.getInt(3);

                // keep the ids of item types with object type 3
                dkObjectType = resultSet.getShort(4);
                if (dkObjectType == 3) {
                    annoItemTypeIdVector.addElement(new Integer(annoItemTypeId));
                }

            }
            // Move on to get itemtype view names

            statement.getMoreResults(); // advance to the next result set
            resultSet = statement.getResultSet();

            int itviewID = 0;
            boolean itviewAnno = false;
            while (resultSet.next()) {

                itviewID = resultSet.getInt(1);
                itemTypeId = resultSet.getInt(2);
                // The name is looked up by the item type id from column 2, not by the view id.
                itemViewName = _defCache.retrieveName(
                        (short) 18, itemTypeId);

                switch (itemTypeViewFilter) {

                case 1:
                    if (itemTypeId >= 1000) {
                        if (nameIsUnique(itemViewName, viewNames)) {
                            viewNames.addElement(itemViewName);
                        }
                    }
                    break;

                case 3:
                    if (itemTypeId < 1000) {

                        if (nameIsUnique(itemViewName, viewNames)) {
                            viewNames.addElement(itemViewName);
                        }
                    }
                    break;
                case 4:

                    // Filter 4 compares the view id from column 1 with the ids collected from the
                    // first result set.
                    itviewAnno = findIdInVector(itviewID, annoItemTypeIdVector);

                    if (itviewAnno == true) {

                        if (nameIsUnique(itemViewName, viewNames)) {
                            viewNames.addElement(itemViewName);
                        }
                    }

                    break;

                case 2:

                    if (nameIsUnique(itemViewName, viewNames)) {

                        viewNames.addElement(itemViewName);
                    }

                    break;
                default:
                    StringBuffer sb = new StringBuffer();
                    // Set up the exception string
                    sb.append(DKMessage.getMessage(303));
                    sb.append(" PItemTypeDefImpICM::listItmeTypeViewNames ");
                    throw new DKUsageError(
                            sb.toString(),
                            303);
                }

            }
            commitImplicitTransaction();
        }

        catch (DKException e) {
            rollbackImplicitTransaction();
            if (e instanceof DKException) {
                throw e;
            } else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception se1) {
            }
        }
        int size = viewNames.size();
        String[] itemTypesViews = new String[size];

        while (--size >= 0) {
            itemTypesViews[size] = (String) viewNames.elementAt(size);
        }

        if (viewNames != null) {
            viewNames.clear();
        }
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::listItemTypeViewNames");
        }

        return itemTypesViews;
    }

    // Find int in vector
    private boolean findIdInVector(int searchInt, Vector searchVector) {
        int count = searchVector.size();

        for (int i = 0; i < count; i++) {
            int compVal = ((Integer) searchVector.elementAt(i)).intValue();
            if (compVal == searchInt) {
                return true;
            }
        }
        return false;
    }

    // Check that the name is not yet in the vector (case-insensitive)
    private boolean nameIsUnique(String name, Vector vector) {
        int count = vector.size();
        String tmpName = null;
        for (int i = 0; i < count; i++) {
            tmpName = (String) vector.elementAt(i);
            if (name.equalsIgnoreCase(tmpName)) {
                return false;
            }
        }
        // Name not found
        return true;
    }

    /**
     * Returns the item type id of a view, or 0 when no row matches, because the one-slot array
     * starts at 0; -1 comes back only when no result set was read.
     */
    int getItemTypeIdFromItemTypeViewId(int iviewId) throws DKException,
            Exception {
        // Obtain item type ids arrays from item type view id
        int iTypeId = -1;
        int iTypeIds[] = getItemTypeIdFromITViewCursor(-1, iviewId);

        if (iTypeIds != null) {
            iTypeId = iTypeIds[0];
        }
        return iTypeId;
    }

    /**
     * Scans flags 64 rows: with a positive view id it keeps column 1 of the first row whose column
     * 2 matches; otherwise columns 1 and 2 of the first row whose column 3 equals itypeId.
     * Unmatched lookups leave zeros in the array.
     */
    int[] getItemTypeIdFromITViewCursor(int itypeId, int iviewId)
            throws DKException, Exception {

        int itemTypeIdArray[] = null;
        int procId = 0;

        // allocate a result set
        ResultSet resultSet = null;
        Statement statement = null;

        boolean gotResult = false;

        try {
            startImplicitTransaction();

            procId = 64;

            PSpParmICM spParm = prepareGetItemTypeSP(null, (short) procId, -1);
            statement = spParm.statement();

            executeGetItemTypeSP(spParm);

            if (statement != null) {
                resultSet = statement.getResultSet();
                if (resultSet != null) {
                    if (iviewId > 0) {
                        // Have Item Type View ID -- need to look it up
                        itemTypeIdArray = new int[1];
                        while (!gotResult && resultSet.next()) {
                            int testTypeId = resultSet.getInt(1);
                            if (resultSet.getInt(2) == iviewId) {
                                // Get Item Type ID
                                itemTypeIdArray[0] = testTypeId;
                                gotResult = true;
                            }
                        }
                    } else {
                        // Don't have Item Type View ID -- look up by Item Type ID
                        boolean foundItemTypeId = false;

                        itemTypeIdArray = new int[2];
                        while ((!foundItemTypeId) && (resultSet.next())) {
                            int firstId = resultSet.getInt(1);
                            int secondId = resultSet.getInt(2);
                            if (resultSet.getInt(3) == itypeId) {
                                // Keep the first two columns of the matching row
                                foundItemTypeId = true;
                                itemTypeIdArray[0] = firstId;
                                itemTypeIdArray[1] = secondId;
                            }
                        }
                    }
                }

            }
            commitImplicitTransaction();
        } catch (DKException e) {
            rollbackImplicitTransaction();

            if (e instanceof DKException) {
                throw e;
            } else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception se1) {
            }
        }
        return itemTypeIdArray;
    }

    /**
     * Scans every component row (flags 4, no id sent since itemTypeId starts at -1) and returns
     * column 4, the owning item type id, of the first row whose trimmed name equals iitemTypeName
     * exactly or, without a name, whose component id is icompTypeId; -1 when none matches.
     */
    int getItemTypeIdFromCompIdOrName(int icompTypeId, String iitemTypeName)
            throws DKException, Exception {
        int procId = 0;
        int itemTypeId = -1;

        // allocate a result set and statement

        ResultSet resultSet = null;
        Statement statement = null;

        try {
            startImplicitTransaction();

            procId = 4;

            PSpParmICM spParm = prepareGetItemTypeSP(null, (short) procId,
                    itemTypeId);
            statement = spParm.statement();

            executeGetItemTypeSP(spParm);

            if (statement != null) {
                resultSet = statement.getResultSet();
                if (resultSet != null) {
                    if (iitemTypeName != null) {
                        // Have item type name -- look up Item Type ID
                        while (resultSet.next()) {
                            String testName = resultSet.getString(1).trim();
                            int testId = resultSet.getInt(4);
                            if (iitemTypeName.equals(testName)) {
                                // Found matching item type name
                                itemTypeId = testId;
                                break;
                            }
                        }
                    } else {
                        // Don't have item type name -- look up from Component
                        // Type ID
                        while (resultSet.next()) {
                            int lastCompId = resultSet.getInt(3);
                            int testId = resultSet.getInt(4);
                            if (lastCompId == icompTypeId) {
                                // Found matching component type ID -- need to
                                // return item type ID
                                itemTypeId = testId;
                                break;
                            }
                        }
                    }
                }
            }

            commitImplicitTransaction();

        } catch (DKException e) {
            rollbackImplicitTransaction();

            if (e instanceof DKException) {
                throw e;
            } else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception se1) {
            }
        }

        return itemTypeId;
    }

    /**
     * Lists component names from flags 4, whose column 5 is the parent id and column 9 the
     * component class, as findAllCompTypesForItemType reads them. Filter 112 keeps all; the
     * default keeps ids of 1000 or more that are class 0, or class 1 or 2 with parent 0. Example:
     * id 1005, class 1, parent 1001 fails the default test but passes filter 113.
     */
    public String[] listCompTypeNames(int dkFilter) throws DKException,
            Exception, DKUsageError {

        // Collect list info into a Vector temporarily
        Vector compNames = new Vector();

        Statement statement = null;
        ResultSet resultSet = null;

        String compName = "";
        int compID = 0;
        short keyComp = 0;
        int attrType = 0;

        int spType = 4;
        try {
            startImplicitTransaction();
            PSpParmICM spParm = prepareGetItemTypeSP(null, (short) spType, -1);
            statement = spParm.statement();

            executeGetItemTypeSP(spParm);
            // Stored procedure has already been executed, get results
            resultSet = statement.getResultSet();

            while (resultSet.next()) {

                compName = resultSet.getString(1);
                compID = resultSet.getInt(3);
                keyComp = resultSet.getShort(9);
                attrType = resultSet.getInt(5);

                switch (dkFilter) {
                case 112:
                    compNames.addElement(new String(compName));
                    break;
                case 113:
                    if (!(compID >= 1000
                            && (attrType == 0 || keyComp != 1 && keyComp != 2))) {
                        compNames.addElement(new String(compName));
                    }
                    break;
                default:
                    if (compID >= 1000
                            && ((keyComp == 1 || keyComp == 2) && attrType == 0
                                    || keyComp == 0)) {
                        compNames.addElement(new String(compName));
                    }

                    break;

                } // end of switch

            }
            commitImplicitTransaction();
        }

        catch (DKException e) {
            rollbackImplicitTransaction();
            if (e instanceof DKException) {
                throw e;
            } else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }

                if (statement != null) {
                    statement.close();
                }
            } catch (Exception se1) {
            }
        }

        int size = compNames.size();
        String[] retNames = new String[size];

        while (--size >= 0) {
            retNames[size] = (String) compNames.elementAt(size);

        }

        return retNames;
    }

    private DKItemTypeDefICM getItemTypeDS() {
        return itUpdate;
    }

    private void setItemTypeDS(DKItemTypeDefICM ds) {
        itUpdate = ds;
    }

    /**
     * Returns null for null, so callers can tell an absent list from an empty one.
     */
    private dkCollection convertVectorToCollection(Vector v)
            throws DKException, Exception, DKUsageError {
        if (v == null) {
            return null;
        }
        int size = v.size();
        dkCollection c = new DKSequentialCollection();
        for (int x = 0; x < size; x++) {
            c.addElement(v.elementAt(x));
        }
        return (dkCollection) c;
    }

    private Vector convertCollectionToVector(dkCollection c)
            throws DKException, Exception, DKUsageError {
        if (c == null) {
            return null;
        }
        Vector v = new Vector();

        dkIterator i = c.createIterator();

        while (i.more()) {
            Object obj = i.next();
            v.addElement(obj);
        }

        return v;
    }

    /**
     * Reads access module rows from flags 16 (column 3 access module, 6 item type id, 9 status).
     * With both ids it returns the status of the first row for that module; with accessModule -1,
     * 0 only when the item type has rows and all have status 0 (0, 0, 2 gives -1); with itemType
     * -1, 0 when the module's first row has status 0, else -1. A DKException commits and returns
     * the value found so far.
     */
    public short getAccessModuleStatus(int itemType, int accessModule)
    throws DKException, Exception
    {
		short sValue	 = -1;
		short retValue = -1;
		int type_index = 16;
	    ResultSet rs = null;
			
	    Statement stmt = null;
		int count;
		try
		{
			startImplicitTransaction();
			PSpParmICM spp = prepareGetItemTypeSP(null,(short)type_index,itemType);
			stmt = spp.statement();
			executeGetItemTypeSP(spp);
				
			if(stmt != null)
			{
				rs = stmt.getResultSet();
				if (rs != null)
				{				
					if((itemType > 0) && (accessModule > 0)) //status of the given item type in the given access module
					{
						while(rs.next())
						{
							count = rs.getInt(3);
							int iTypeID = rs.getInt(6);
							sValue = rs.getShort(9);
							if(count == accessModule )
							{
								retValue = sValue;
								break;
							}
						}
					}																					
					else if((itemType > 0) && (accessModule == -1))//any access module: available only if every row of the item type has status 0
					{
						while(rs.next())
						{
							count = rs.getInt(3);
							int iTypeID = rs.getInt(6);
							sValue = rs.getShort(9);
							if(itemType != iTypeID)
							{
								continue;	    						
							}

							if(sValue == 0)//checked these AMs are available
							{
								retValue = 0;
								continue;
							}
							else 
							{
								retValue = -1;
								break;
							}
						}
					}
					else if((itemType == -1) && (accessModule > 0))//any item type: status of the first row for the given access module
					{
						while(rs.next())
						{
							count = rs.getInt(3);
							sValue = rs.getShort(9);
							if(accessModule != count)
							{
								continue;
							}
							else //found the itemtype is available in this AM. 
							{
								if(sValue == 0)
								{
									retValue = 0;
									break;
								}
								else
								{
									retValue = -1;
									break;
								}								
							}
						}
					}
				}
			}

			commitImplicitTransaction();
		}
		catch(DKException ey)
		{
			commitImplicitTransaction();
			return retValue;
		}    		
		finally 
		{
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}  
			} catch (Exception e) {
				//do nothing    				
			}
		}

		return retValue;
    }
}

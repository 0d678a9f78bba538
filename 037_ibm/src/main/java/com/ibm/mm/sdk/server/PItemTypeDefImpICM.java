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

public class PItemTypeDefImpICM
{

	DKItemTypeDefICM getItemType(String entityName)
		throws DKException, Exception
	{
		if(logger.isEnabled_trace())
		{
			logger.trace("  PItemTypeDefImpICM::getItemType -> entityName " + entityName);
		}
		return (DKItemTypeDefICM)getComponentTypes1(-1, entityName, 2, true);
	}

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
	 * Appends a name to the shared path with "/", or starts the path when it is empty. Called with
	 * "" it clears the path. Example: "" then "B" gives "B", then "C" gives "B/C".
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
	 * Walks _hFindParent up from the given name, then appends names on the way back, so the path
	 * runs from the top down. Example: C's parent is B and B's parent A is root: the result is
	 * "B/C", without the root's own name. A name missing from the table sets the path to "". With
	 * no table nothing changes.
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

	dkCollection listCompTypeAttrs(String compTypeName)
		throws DKException, Exception
	{
		if(compTypeName == null || compTypeName.length() == 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		// With the cache off, each attribute gets its qualified path and owning component type
		// here. With the cache on, the collection is returned unchanged.
		dkCollection attrs = (dkCollection)getComponentTypes1(-1, compTypeName, 8, false);
		if(attrs == null)
			return null;
		if(!_defCache.cacheIsOn())
		{
			DKAttrDefICM attr = null;
			FindParentCompTypeName(compTypeName);
			String qualifiedName = getQualifiedCompTypeName();
			// FindParentCompTypeName appends to whatever the field holds, so it must be cleared
			// after each read, or the next lookup would start from this path.
			setQualifiedCompTypeName("");
			dkIterator iterator = attrs.createIterator();
			while(iterator.more()) 
			{
				attr = (DKAttrDefICM)iterator.next();
				// Example: path "B/C" and attribute "Title" give "B/C/Title".
				if(qualifiedName != "" && qualifiedName.length() != 0)
					attr.setQualifiedName(qualifiedName + "/" + attr.getName());
				else
					attr.setQualifiedName(attr.getName());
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
		// The array is sized to the collection, and names keep iteration order.
		names = new String[attrs.cardinality()];
		dkIterator iterator = attrs.createIterator();
		for(; iterator.more(); index++)
			names[index] = ((dkAttrDef)iterator.next()).getName();

		return names;
	}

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
			// Cleared after reading for the same reason as in listCompTypeAttrs: the next lookup
			// appends to this field.
			setQualifiedCompTypeName("");
			dkIterator iterator = attrGroups.createIterator();
			while(iterator.more()) 
			{
				DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM)iterator.next();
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
		// Example: flags 19 (16+2+1) gives nullable, not unique and text searchable, and neither
		// RM attribute nor XML representation.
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
		// Example: flags 5 gives readable and representative, but not writeable and not excluded.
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

	private DKSequentialCollection getForeignKeyCursor(DKComponentTypeDefICM compType, int compTypeId, PTempAttrDefCacheICM tempAttrCache, PTempAttrGroupDefCacheICM tempAttrGroupCache, Vector keywords, ResultSet resultSet, dkCollection attrGroups)
		throws DKException, Exception
	{
		DKForeignKeyDefICM foreignKey = null;
		DKSequentialCollection foreignKeys = new DKSequentialCollection();
		// With -1 the id is taken from compType, so compType must then be non-null.
		if(compTypeId == -1)
			compTypeId = compType.getComponentTypeId();
		short rule = 0;
		int keywordCount = 0;
		int sourceId = -1;
		int targetId = -1;
		DKNLSKeywordDefICM keyword = null;
		if(keywords != null)
			keywordCount = keywords.size();
		// Rows for other component types are skipped. Every matching row adds its attribute data
		// to the key being built.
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
					// Names come from the keyword list by matching its code to the source id in
					// column 1 and the target id in column 5. The loop stops once both are found.
					// An unmatched source keeps compType's name, and an unmatched target stays "".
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
				addFKAttrData(foreignKey, tempAttrCache, tempAttrGroupCache, resultSet);
				// For these rows the delete rule in column 9 is also copied to the attribute group
				// whose id is in column 3.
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
		// Flushes the last key, which no later constraint name closes; without this the final
		// constraint would be dropped.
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

	private void getItemTypeViewInfo(DKComponentTypeViewDefICM view, ResultSet resultSet)
		throws DKException, Exception
	{
		view.setItemTypeViewId(resultSet.getInt(2));
		view.setComponentViewId(resultSet.getInt(3));
		// Only a top-level view (parent id 0) gets an ACL code. The cast relies on
		// getComponentViewInfo building a DKItemTypeViewDefICM exactly for parent id 0.
		if(view.getParentId() == 0)
			((DKItemTypeViewDefICM)view).setAclCode(resultSet.getInt(4));
		view.setUserId(resultSet.getString(5));
		// Fields are passed as java.sql.Timestamp reports them: year minus 1900 and month counted
		// from 0.
		view.setCreatedTimestamp(new DKTimestamp(resultSet.getTimestamp(6).getYear(), resultSet.getTimestamp(6).getMonth(), resultSet.getTimestamp(6).getDate(), resultSet.getTimestamp(6).getHours(), resultSet.getTimestamp(6).getMinutes(), resultSet.getTimestamp(6).getSeconds(), resultSet.getTimestamp(6).getNanos()));
	}

	private DKComponentTypeViewDefICM getComponentViewInfo(Hashtable compTypes, ResultSet resultSet)
		throws DKException, Exception
	{
		DKComponentTypeViewDefICM view = null;
		DKComponentTypeDefICM compType = null;
		int viewId = resultSet.getInt(3);
		// A view id of 0 in column 3 means the row carries no view.
		if(viewId == 0)
		{
			return null;
		} else
		{
			int compTypeId = resultSet.getInt(4);
			int parentId = resultSet.getInt(15);
			// Parent id 0 in column 15 marks an item type view. Any other value marks a component
			// view.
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
				view.setAttrs(new DKSequentialCollection());
				view.setAttrGroups(new DKSequentialCollection());
			}
			return view;
		}
	}

	private DKAttrDefICM getComponentViewAttrInfo(ResultSet resultSet, PTempAttrDefCacheICM tempAttrCache)
		throws DKException, Exception
	{
		DKAttrDefICM attr = null;
		int attrId = resultSet.getInt(3);
		int groupId = resultSet.getInt(4);
		// The base definition comes from the temporary cache when one is given, and otherwise from
		// the shared definition cache. Returns null for an unknown attribute id.
		if(tempAttrCache == null)
			attr = _defCache.getAttr(attrId);
		else
			attr = tempAttrCache.getAttr(attrId);
		if(attr != null)
		{
			// The view settings below are set on this new object, not on the cached one.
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
			// Only types 3 and 4 read min and max from columns 10 and 11.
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

	dkCollection listItemTypes()
		throws DKException, Exception
	{
		return listItemTypes(null);
	}

	dkCollection listChildCompTypes(int compTypeId)
		throws DKException, Exception
	{
		// Rebuilds the child tree of the type and records each direct child's parent in
		// _hFindParent, which FindParentCompTypeName walks. Deeper levels are recorded only when
		// called for their own parent. Returns null when there are no sub-entities.
		Hashtable compTypesById = _defCache.getCompTypeIDHashTable();
		if(_hFindParent == null)
			_hFindParent = new Hashtable();
		DKComponentTypeDefICM compType = (DKComponentTypeDefICM)compTypesById.get(new Integer(compTypeId));
		dkCollection allCompTypes = null;
		dkCollection children = null;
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
				_hFindParent.put(child.getName(), compType);
				children.addElement(child);
			}

			return children;
		} else
		{
			return children;
		}
	}

	void setChildCompTypes(DKComponentTypeDefICM compType, dkCollection allCompTypes)
		throws DKException, Exception
	{
		dkIterator iterator = allCompTypes.createIterator();
		// Sub-entities are reset first, so repeated calls do not add the same child twice. Each
		// level rescans the whole collection.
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

	DKComponentTypeDefICM getCompType(String compTypeName)
		throws DKException, Exception
	{
		return getCompType(_defCache.retrieveID((short)5, compTypeName));
	}

	DKComponentTypeDefICM getCompType(int compTypeId)
		throws DKException, Exception
	{
		DKComponentTypeDefICM compType = null;
		DKComponentTypeDefICM itemType = null;
		int itemTypeId;
		// Resolves the owning item type first. The root component type is the item type itself,
		// and any other type is searched in its tree. Returns null when no item type id above 0 is
		// found.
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

	private DKComponentTypeDefICM getCompTypeFromItemTypeDef(DKComponentTypeDefICM itemType, int compTypeId)
		throws DKException, Exception
	{
		// Temporary lookup keyed by Integer id, which matches the key used to read it.
		Hashtable compTypes = new Hashtable();
		setCompHashTable(itemType, compTypes);
		DKComponentTypeDefICM compType = (DKComponentTypeDefICM)compTypes.get(new Integer(compTypeId));
		compTypes.clear();
		compTypes = null;
		return compType;
	}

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
			_icmHandle = (PConnectHandleICM)_ds.handle("DSICM").handle();
			_txMan = _ds.txManager();
		}
		catch(DKException dkexception)
		{
			// A DKException passes through unchanged. Other failures are logged and rewrapped with
			// only their message.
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
	private DKItemTypeDefICM itUpdate;
	private Hashtable _hCompUpdate;
	private Hashtable _hCompAttrGroup;
	private Vector _addItemTypeVec;
	private PConnectHandleICM _icmHandle;
	private Connection _con;
	private static final int ICM_STRUCT_ITEMTYPEREL = 1055;
	private static final int DK_ICM_RC_UNIQUE_INDEX_VIOLATION = -803;
	private Hashtable _hFindParent;
	private String _qualifiedCompTypeName;
	private static final int RC_TS_INDEX_ERROR = 7064;
	private static final int RC_PASSWORD_COLUMN_NULL = 7079;
	private static final int RC_INVALID_COMP_TYPE_ID = 7108;
	private static final int RC_PASSWORD_EXPIRED = 7171;
	private static final int RC_INVALID_PASSWORD = 7172;
	private static final int RC_DB_NOT_ENABLED = 141;
	private static final int RC_TIE_NOT_STARTED = 184;
	private static final short DK_ICM_DOC_IT_GEN_TIE_INDEX_ATTR_FLAG = 3;
	private static final short DK_ICM_DOC_NO_VESRION = 0;
	private static final int DK_ICM_USER_ITEM_TYPES = 1;
	private static final int DK_ICM_ALL_ITEM_TYPES = 2;
	private static final int DK_ICM_SYSTEM_ITEM_TYPES = 3;
	private static final int DK_ICM_PARTS_ITEM_TYPES = 4;

}

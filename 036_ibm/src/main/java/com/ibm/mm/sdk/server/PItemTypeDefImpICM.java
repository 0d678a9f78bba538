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
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Item type definition implementation.
 *
 * <P><STRONG>This is an internal class. It is not part of the public API and
 * should not be referenced directly.</STRONG></P>
 *
 */
//**********************************************************************
public class PItemTypeDefImpICM {

	//*****************************************************************
	// Class and instance variables
	//*****************************************************************

	private DKDatastoreICM         _ds            = null;
	private PDatastoreDefCacheICM  _defCache      = null;
	private DKItemTypeDefICM       itUpdate       = null;
	private Hashtable              _hCompUpdate   = null;
	private Hashtable              _hCompAttrGroup= new Hashtable();
	private Vector                 _addItemTypeVec= null; 
	private PConnectHandleICM      _icmHandle     = null;
	private Connection             _con           = null;

	private static final int ICM_STRUCT_ITEMTYPEREL   = 1055; // ComponentTypeRel
	private static final int DK_ICM_RC_UNIQUE_INDEX_VIOLATION = -803;
	private static final int DK_ICM_RC_FOREIGN_KEY_NOT_MATCH_PARENT_VALUE = -530;
	private static final int DK_ICM_RC_UNIQUE_KEY_IS_TOO_LONG = -613;
	private static final int DK_ICM_RC_UNIQUE_KEY_IS_TOO_LONG_ORACLE = -1450;
	private static final int RC_TS_INDEX_ERROR        = 7064;
	private static final int RC_PASSWORD_COLUMN_NULL  = 7079; // cannot assign NULL to password column
	private static final int RC_INVALID_COMP_TYPE_ID  = 7108;
	private static final int RC_PASSWORD_EXPIRED      = 7171;
	private static final int RC_INVALID_PASSWORD      = 7172;
	private static final int RC_FOREIGN_KEY_ERROR     = 7913; // FK can not be used
	private static final int RC_DB_NOT_ENABLED        = 141;  // datastore was not defined to text search server
	private static final int RC_TIE_NOT_STARTED       = 184;  // text search server is not started or not accessible

	private static final short DK_ICM_DOC_IT_GEN_TIE_INDEX_ATTR_FLAG = 3;
	private static final short DK_ICM_DOC_NO_VESRION = 0;
	private static final int   DK_ICM_USER_ITEM_TYPES    = 1;
	private static final int   DK_ICM_ALL_ITEM_TYPES     = 2;
	private static final int   DK_ICM_SYSTEM_ITEM_TYPES  = 3;
    private static final int   DK_ICM_PARTS_ITEM_TYPES  = 4;

	private dkLog logger = new PLogAccessorICM(_ds,PItemTypeDefImpICM.class.getName()).getLogger();

	private boolean isLS_8_3 = true;
	private boolean isLSVersionRetrieved = false;

	private StringBuffer SB = null;

	private static final int     SYSTEM_DEFINED_ATTR_GROUP_ID_END              =  1000;

	private static final short ACTION_ADD_NO_TX = 11;
	private static final short ACTION_UPDATE_NO_TX = 12;
	private static final short ACTION_DELETE_NO_TX = 13;

    private final static int ERROR_DB2_ATTRS_ON_SOURCE_NOT_USED_MUST_HAVE_DEFAULT = 7320;
    private final static int ERROR_ORACLE_ATTRS_ON_SOURCE_NOT_USED_MUST_HAVE_DEFAULT     = 7029;

	//*****************************************************************
	// Constructor
	//*****************************************************************

	PItemTypeDefImpICM (dkDatastore ds, PDatastoreDefCacheICM defCache)
	               throws DKException, Exception
	{
		_ds = (DKDatastoreICM) ds;
		// Recreated here because the field initializer ran while _ds was still null.
		logger = new PLogAccessorICM(_ds,PItemTypeDefImpICM.class.getName()).getLogger();
		_defCache = defCache;
		try {
			// Any failure other than DKException is logged and rethrown as DKException carrying
			// only the message.
			_icmHandle = (PConnectHandleICM)_ds.handle("DSICM").handle();
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
	}

	//**********************************************************************
	// Method: getItemType
	// Purpose: get an item type definition by the unique name
	// Scope: Package
	// Parameter:
	//      entityName - IN - String, the name of the item type, e.g. "ItemType1".
	// Return:
	//      DKItemTypeDefICM -
	// Extemption:
	//      DKException
	//**********************************************************************

	DKItemTypeDefICM 
	getItemType(String entityName)
	throws DKException, Exception
	{
		if (logger.isEnabled_trace())
			logger.trace(" "+" PItemTypeDefImpICM::getItemType -> entityName "+entityName);
		return (DKItemTypeDefICM) getComponentTypes1(-1, entityName, 2, true);
	}

//**************************************************************************
// Method:      getItemType
// Purpose:     get an item type object from the data store using its unique ID
// Scope:       Package
// Parameter:
//      entityId - IN - integer that uniquely identifies an item type
// Return Code:
//      Item type corresponding to the ID specified on the call
// Extemption:
//      DKException
//**********************************************************************
	DKItemTypeDefICM 
	getItemType(int entityId)
	throws DKException, Exception
	{
		if (logger.isEnabled_trace())
			logger.trace(" "+" PItemTypeDefImpICM::getItemType -> entityID "+entityId);

		return (DKItemTypeDefICM) getComponentTypes1(entityId, null, 3, true);
	}

//**********************************************************************
// Method:	listCompTypeAttrs
// Purpose:	return a collection containing the attributes that
//		are defined for a particular component type object
// Scope:	Package
// Parameter:
//		compTypeName - IN - String, the qualified name of an item or
//					child component type that contains
//					the attributes to be returned 
//					Example: ICM.EmployeeRecord.Header
// Return:
//	dkCollection that contains DKAttrDefICM objects
// Extemption:
//		DKException
//**********************************************************************
	dkCollection
	listCompTypeAttrs (String compTypeName)
				throws DKException, Exception
	{
		// A null or empty name is a usage error 303.
		if ((compTypeName == null) || (compTypeName.length() == 0))
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		// No match returns null rather than an empty collection.
		dkCollection dkcoll = (dkCollection) getComponentTypes1(-1, compTypeName, 8, false);
		if (dkcoll == null)
			return null;

		// With the cache on, attributes are returned without the qualified names and entity set
		// below.
		if (!_defCache.cacheIsOn()) {
			// get the qualified parent component names of the component type
			DKComponentTypeDefICM compType = getCompType(compTypeName);
			_defCache.FindParentCPName(compType);
			String qualifiedCTName =_defCache.getQualifiedCPName();
			// Cleared straight after reading, so a later lookup does not see this path.
			_defCache.setQualifiedCPName(""); // reset qualifiedCPName
			// Stamp qualified names to dkAttrDef objects
			dkIterator it = dkcoll.createIterator();
			DKAttrDefICM dkattr = null;
			while (it.more()) {
				dkattr = (DKAttrDefICM)it.next();
				// The parent path and the attribute name are joined with "/", so path "A/B" and
				// attribute "x" give "A/B/x". An empty path leaves the bare name.
				if ((qualifiedCTName == "") || (qualifiedCTName.length() == 0))
					dkattr.setQualifiedName(dkattr.getName());
				else
					dkattr.setQualifiedName(qualifiedCTName+"/"+dkattr.getName());
				dkattr.setEntity(compType);
			}
		}
		return dkcoll;
	}

//**********************************************************************
// Method:	listCompTypeAttrNames
// Purpose:	returns an array of the attribute names defined for a
//		particular component type object
//		(compTypeName)
// Scope:	Package
// Parameter:
//		compTypeName - IN - String, the qualified name of an item or
//					child component type that contains the
//					attributes to be returned
//					Example: ICM.EmployeeRecord.Header
// Return:
//	String array containing the names of the attributes
//	associated with compTypeName
// Extemption:
//		DKException
//**********************************************************************
	String[] 
	listCompTypeAttrNames (String compTypeName)
				throws DKException, Exception
	{
		dkAttrDef dkattr = null;
		String[] attrNames= null;
		int j = 0;

		dkCollection dkcoll = listCompTypeAttrs(compTypeName);

		// The array has one slot per attribute, in iterator order.
		attrNames = new String[dkcoll.cardinality()];
		dkIterator it = dkcoll.createIterator();
		while (it.more()) {
			dkattr = (dkAttrDef)it.next();
			attrNames[j] = dkattr.getName();
			j++;
		}
		return attrNames;
	}


//**************************************************************************
// Method:	listCompTypeAttrGroups
// Purpose:	returns a collection that contains the attribute groups
//		defined for a particular component type object
// Scope:	Package
// Parameter:
//      compTypeName - IN - String, the qualified name of an item or
//                   child component type that contains the attribute
//                   groups to be returned
//                   Example: ICM.EmployeeRecord.Header
// Return Code:
//	dkCollection that contains DKAttrGroupDefICM objects
// Extemption: 
//	DKException
//**********************************************************************
	dkCollection 
	listCompTypeAttrGroups (String compTypeName)
			throws DKException, Exception
	{
		if ((compTypeName == null) || (compTypeName.length() == 0))
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		dkCollection dkcoll = (dkCollection) getComponentTypes1(-1, compTypeName, 9, false);
		if (dkcoll == null)
			return null;

		if (!_defCache.cacheIsOn()) {
			// get the qualified parent component names of the component type
			DKComponentTypeDefICM compType = getCompType(compTypeName);
			_defCache.FindParentCPName(compType);
			String qualifiedCTName =_defCache.getQualifiedCPName();
			_defCache.setQualifiedCPName(""); // reset qualifiedCPName
			// Stamp qualified names to dkAttrDef objects
			dkIterator it = dkcoll.createIterator();
			DKAttrGroupDefICM dkag = null;
			DKAttrDefICM attr = null;
			Vector attrs = null;
			while (it.more()) {
				dkag = (DKAttrGroupDefICM)it.next();
				attrs = dkag.getAttrs();
				if (attrs != null) {
					for (int i = 0; i < attrs.size(); i++) {
						attr = (DKAttrDefICM) attrs.elementAt(i);
						// Same naming as for attributes: path "A/B" and attribute "x" give
						// "A/B/x".
						if ((qualifiedCTName == "") || (qualifiedCTName.length() == 0))
							attr.setQualifiedName(attr.getName());
						else
							attr.setQualifiedName(qualifiedCTName+"/"+attr.getName());
						attr.setEntity(compType);
					}
				}
			}
		}
		return dkcoll;
	}


//**************************************************************************
// Method:	getAttrFlag
// Purpose:	set the attribute properties from the attribute flag bits
// Scope:	Private
// param:	short    -
//		DKAttrDef    -
// Return:
//**************************************************************************
	private void getAttrFlag (short attrFlag,
			  DKAttrDefICM dkAttrs)
	{
	    // nullable
	    if ((attrFlag & 1) == 1)
			dkAttrs.setNullable(true);
		else
			dkAttrs.setNullable(false);

	    // non unique
	    if ((attrFlag & 2) == 2)
			dkAttrs.setUnique(false);
		else
			dkAttrs.setUnique(true);

	    // RM attribute
	    if ((attrFlag & 4) == 4)
			dkAttrs.setRMAttr(true);
		else
			dkAttrs.setRMAttr(false);

	    // XML attribute
	    if ((attrFlag & 8) == 8)
			dkAttrs.setXMLRepresentation(true);
		else
			dkAttrs.setXMLRepresentation(false);
  	
		// text searchable attribute
		if ((attrFlag & 0x10) == 16)
			dkAttrs.setTextSearchable(true);
		else
			dkAttrs.setTextSearchable(false);
	}

//**************************************************************************
// Method:	getAttrViewFlag
// Purpose:	set the attribute view properties from the view flag bits
// Scope:	Private
// param:	short    -
//		DKAttrDef    -
// Return:
//**************************************************************************
	private void getAttrViewFlag (short viewFlag,
		DKAttrDefICM    dkAttrs )
	{
		// Bit 1 is readable, 2 writeable, 4 representative and 8 exclude row, each set either way.
		// Example: 5 gives readable and representative, but not writeable and not excluded.
		if ((viewFlag & 1) == 1)
			dkAttrs.setReadable(true);
		else
			dkAttrs.setReadable(false);

		if ((viewFlag & 2) == 2)
			dkAttrs.setWriteable(true);
		else
			dkAttrs.setWriteable(false);

			if ((viewFlag & 4) == 4)
			dkAttrs.setRepresentative(true);
		else
			dkAttrs.setRepresentative(false);

		if ((viewFlag & 8) == 8)
			dkAttrs.setExcludeRow(true);
		else
			dkAttrs.setExcludeRow(false);
	}

//**************************************************************************
// Method:	getForeignKeyCursor
// scope:	private
// param:	DKComponentTypeDefICM -
//		int -
//		PTempAttrDefCacheICM -	
//		PTempAttrGroupDefCacheICM -
//		Vector -
//		ResultSet -
//		dkCollection -
// return:	DKSequentialCollection of DKForeignKeyDefICM objects
// extemption:
//		DKException
//**************************************************************************
	private DKSequentialCollection 
	getForeignKeyCursor(DKComponentTypeDefICM compType,
			    int compTypeID,
			    PTempAttrDefCacheICM attrCache,	
			    PTempAttrGroupDefCacheICM attrGroupCache,
			    Vector compDefColl,
			    ResultSet component,
			    dkCollection itAttrGroup)
	throws DKException, Exception
	{
		String consName     = null;
		String szBuf        = null;
		String sourceName   = null;
		String targetName   = null;
		int componentId     = 0;
		int attrGroupId     = 0;
		int memberListId    = 0;
		int componentFId    = 0;
		short deleteRule    = 0;
		short updateRule    = 0;

		DKForeignKeyDefICM fk = null;
		DKSequentialCollection fkColl = null;
		fkColl = new DKSequentialCollection();
		boolean found = false;
		boolean foundTarget = false;
		// -1 means the id comes from compType, so compType must not be null in that case.
		// Otherwise compType may be null, and the foreign keys are then only returned, not
		// attached.
		if (compTypeID == -1)
			compTypeID = compType.getComponentTypeId();;

		int compDefCnt = 0;
		if (compDefColl != null)
			compDefCnt = compDefColl.size();
		DKNLSKeywordDefICM compDef = null;
		while (component.next()) {
			// read member id
			componentId = component.getInt(1);
			// check component type id
			if (componentId != compTypeID)
				continue;
			// read cons name
			consName = component.getString(11);
			if (consName != null)
				consName = consName.trim();

			// Rows for one constraint must arrive next to each other: when the constraint name
			// changes, the foreign key built so far is complete and is handed to the collection
			// and to the component type. If rows of one constraint were interleaved with
			// another's, it would be split into several foreign key objects.
			if ((fk != null) && (!fk.getConstraintName().equals(consName))) {
				fkColl.addElement(fk);
				if (compType != null) {
					compType.addForeignKeyInternal(fk, false);
					compType.setForeignKeyRetrieved(true);
				}
				fk = null;
			}
			if (fk == null) {
				fk = new DKForeignKeyDefICM(_ds);
				// set source component type
				componentId = component.getInt(1);
				componentFId = component.getInt(5);

				sourceName = ""; 
				if (compType != null)
					sourceName = compType.getName();
				targetName = "";
				found = false;
				foundTarget = false;
				// get source and target component name
				for (int i = 0; ((i < compDefCnt) && ((found == false) || (foundTarget == false)));i++) {
					compDef = (DKNLSKeywordDefICM)compDefColl.elementAt(i);
					memberListId = compDef.getCode();
					szBuf = compDef.getName();
					if (memberListId == componentId) {
						sourceName = szBuf;
						found = true;
					}
					if (memberListId == componentFId) {
						targetName = szBuf;
						foundTarget = true;
					}
				}
				// set source & target name
				fk.setSourceCompTypeName(sourceName);
				fk.setTargetCompTypeName(targetName);
				// set delete code
				deleteRule = (short)component.getInt(9);
				fk.setDeleteRule(deleteRule);
				// set update rule
				updateRule = (short)component.getInt(10);
				fk.setUpdateRule(updateRule);
				// set constraint name
				consName = component.getString(11);
				if (consName != null)
					fk.setConstraintName(consName.trim());
				// get target schema name
				szBuf = component.getString(12);
				if (szBuf != null)
					fk.setTargetSchemaName(szBuf.trim());
				// get target table name
				szBuf = component.getString(13);
				if (szBuf != null)
					fk.setTargetTableName(szBuf.trim());
			}
			// add attributes to source DKForeignKeyDefICM object
			addFKAttrData(fk, attrCache, attrGroupCache, component);

			// if it's pseudo attribute,
			// update reference delete rule attribute in the attribute group
			// get member type
			int fMemberType = component.getInt(2);
			// Rows with this member type also carry a delete rule, taken from the same column as
			// the foreign key's, and it is copied to every attribute group in itAttrGroup with the
			// row's group id. Nothing is updated when itAttrGroup is null.
			if (fMemberType == 120) {
				attrGroupId = component.getInt(3);
				short refDeleteRule = (short) component.getInt(9);
				if (itAttrGroup != null) {
					dkIterator iter = itAttrGroup.createIterator();
					DKComponentTypeAttrGroupDefICM dkagNext = null;
					while (iter.more()) {
						dkagNext = (DKComponentTypeAttrGroupDefICM)iter.next();
						if (attrGroupId == dkagNext.getID())
							dkagNext.setRefDeleteRule(refDeleteRule);
					}
				}
			}
		}

		// add collected FK
		if (fk != null) {
			fkColl.addElement(fk);
			if (compType != null) {
				compType.addForeignKeyInternal(fk,false);
				compType.setForeignKeyRetrieved(true);
			}
		}
		return fkColl;
	}


//**************************************************************************
// Method:		getItemTypeViewInfo
// purpose:	read item type view data without attribute information
// scope:		private
// param: 	DKComponentTypeViewDefICM -	
//			ResultSet - result set to read
// return: 
// extemption:	
//**************************************************************************
	private void getItemTypeViewInfo (DKComponentTypeViewDefICM compTypeView,
					  ResultSet result)
	throws DKException, Exception
	{
        Timestamp timeStamp = null;
      
		compTypeView.setItemTypeViewId(result.getInt(2));
		compTypeView.setComponentViewId(result.getInt(3));
		// The parent id must already be set on compTypeView: only a view whose parent id is 0 gets
		// an ACL code, and the cast requires it to be an item type view.
		if (compTypeView.getParentId() == 0)
			((DKItemTypeViewDefICM)compTypeView).setAclCode(result.getInt(4));
		compTypeView.setUserId(result.getString(5));

		timeStamp = result.getTimestamp(6);
		// Timestamp's getYear counts from 1900 and getMonth from 0, and the values are passed on
		// in that form. The column must not be null, or this line throws.
		compTypeView.setCreatedTimestamp(new DKTimestamp(timeStamp.getYear(),timeStamp.getMonth(),timeStamp.getDate(),
												 timeStamp.getHours(),timeStamp.getMinutes(),timeStamp.getSeconds(),timeStamp.getNanos()));
	}

//**************************************************************************
// Method:		getComponentViewInfo
// purpose:	read component view data without attribute information
// scope:		private
// param:		Hashtable -
//			ResultSet - result set to read
// return:		DKComponentTypeViewDefICM
// extemption:	
//**************************************************************************
	private DKComponentTypeViewDefICM 
	getComponentViewInfo(Hashtable hComponent,
			     ResultSet result)
	throws DKException, Exception
	{
		// no component view
		if (result.getInt(3) == 0)
			return null; 

		int    componentId     = 0;
		int    parentId        = 0;

		DKComponentTypeViewDefICM compTypeView = null; 
        Timestamp timeStamp = null;
      
		componentId = result.getInt(4);

		// read record for parent_id
		parentId = result.getInt(15);

		//parentId 0 this is a item type
		if (parentId == 0)
			compTypeView = new DKItemTypeViewDefICM(_ds);
		else
			compTypeView = new DKComponentTypeViewDefICM(_ds);

		DKComponentTypeDefICM compType =
			(DKComponentTypeDefICM) hComponent.get(new Integer(componentId));
		// An unknown component id still returns a new view object with nothing set on it, not
		// null.
		if (compType == null)
			return compTypeView;

		compTypeView.setName(result.getString(1));
		compTypeView.setDescription(result.getString(2));
		compTypeView.setComponentViewId(result.getInt(3));
		compTypeView.setComponentTypeId(componentId);
		compTypeView.setComponentTypeClass(compType.getComponentTypeClass());
		compTypeView.setComponentTypeName(compType.getName());
		compTypeView.setSegmentId(result.getShort(5));
		compTypeView.setItemTypeId(compType.getItemTypeId());
		compTypeView.setAccessModuleName(result.getString(8));
		compTypeView.setAccessModuleStatus(result.getShort(9));
		compTypeView.setAccessModuleResult(result.getInt(10));
		compTypeView.setAccessModuleVers(result.getShort(11));
		compTypeView.setPrevAccessModule(result.getString(12));
		compTypeView.setUserId(result.getString(13));

		// set card_max & card_min form componentType
		compTypeView.setCardinalityMax(compType.getCardinalityMax());
		compTypeView.setCardinalityMin(compType.getCardinalityMin());

		timeStamp = result.getTimestamp(14);
		compTypeView.setCreatedTimestamp(new DKTimestamp(timeStamp.getYear(),timeStamp.getMonth(),timeStamp.getDate(),
                                                 timeStamp.getHours(),timeStamp.getMinutes(),timeStamp.getSeconds(),timeStamp.getNanos()));
		compTypeView.setParentId(parentId);
		// Empty collections are set so attributes and groups can be added to the view afterwards.
		compTypeView.setAttrs(new DKSequentialCollection());
		compTypeView.setAttrGroups(new DKSequentialCollection());
		return compTypeView;
	}

//**************************************************************************
// Method:		getComponentViewAttrInfo
// Scope:		private
// param: 	ResultSet - result set to read
//			PTempAttrDefCacheICM - attribute cache, or null to use the definition cache
// return:		DKAttrDefICM - view attribute
// extemption:	
//**************************************************************************
	private DKAttrDefICM 
	getComponentViewAttrInfo(ResultSet result,
							 PTempAttrDefCacheICM attrCache)
	throws DKException, Exception
	{
		int iAttrDefID = 0;

		// attribute definition id
		iAttrDefID = result.getInt(3);
		DKAttrDefICM dkProp1 = null;

		// parent attribute group id
		int iAttrGroupID = result.getInt(4);		    

		// A null attrCache means the attribute comes from the definition cache instead.
		if (attrCache == null) {
			dkProp1 = _defCache.getAttr(iAttrDefID);
		} else {
			dkProp1 = attrCache.getAttr(iAttrDefID);
		}
		if (dkProp1 != null) {
			// The view-specific values below are set on this new object built from the cached
			// definition rather than on the cached instance itself.
			dkProp1 = new DKAttrDefICM(dkProp1);

			// "pre-process" attributes as follows (get it
			// from component property mask),
			// since it is not in class property
			// which is bound to object
			short sAttrFlag = 0;
			sAttrFlag = (short)result.getShort(9);
			short attrType = (short)dkProp1.getType();

			// Each flag bit sets one property either way, so no earlier value survives. Bit 1 is
			// nullable, bit 2 means not unique, 4 is RM attribute, 8 is XML representation and
			// 0x10 is text searchable. Example: 0x13 gives nullable, not unique, text searchable,
			// and neither RM nor XML.
			getAttrFlag(sAttrFlag, dkProp1);
			dkProp1.setEntityId(result.getInt(1));
			dkProp1.setComponentViewId(result.getInt(2));
			dkProp1.setGroupMemberId(iAttrDefID);
			dkProp1.setGroupId(iAttrGroupID);

			// add view attribute flag
			getAttrViewFlag((short)result.getShort(5),dkProp1);
			//**************************************
			//*  set view attribute sequence no    *
			//**************************************
			dkProp1.setViewSequenceNo(result.getShort(6));
			//**************************************
			//* set view operator, compare value   *
			//**************************************
			dkProp1.setViewOperator(result.getShort(7));
			dkProp1.setViewCompareValue(result.getString(8));
			// Min and max columns are read only for attribute types 4 and 3.
			if ((attrType == 4)
			|| (attrType == 3)) {
					dkProp1.setMin(result.getInt(10));
					dkProp1.setMax(result.getInt(11));
			}
			dkProp1.setDefaultType(result.getShort(12));
			dkProp1.setDefaultValue(result.getString(13));
		}
		// Null when the attribute id is in neither cache.
		return dkProp1;
	}

//******************************************************************************
// Method:      listItemTypes
// Purpose:     retrieves information for a group of
//		item type objects from the data store defined
// Scope:       Package
// Parameter:
// Return:
//	dkCollection containing DKItemTypeDefICM objects
// Extemption:
//	DKException
//******************************************************************************
	dkCollection 
	listItemTypes()
		throws DKException, Exception
	{
		return listItemTypes(null);
	}

	/**
	 * Get child component types from the cache
	 * @param comptypeid id of the parent component type
	 */
	dkCollection 
	listChildCompTypes(int comptypeid)
	throws DKException, Exception
	{
		// get parent component type object from cache
		Hashtable hCompTypeID = _defCache.getCompTypeIDHashTable();
		DKComponentTypeDefICM compType =
			(DKComponentTypeDefICM) hCompTypeID.get(new Integer(comptypeid));
		// An id that isn't in the cache returns null.
		if (compType == null)
			return null;

		// set child component types
		int compTypeCnt = -1;
		dkCollection compTypeColl = null;

		// With the cache on, its collection is used; otherwise one is built from the id table, in
		// Hashtable order.
		if (_defCache.cacheIsOn())
			compTypeColl = _defCache.getCompTypeColl();
		else {
			compTypeColl = new DKSequentialCollection();
			Enumeration compTypeEnum = hCompTypeID.elements();
			while (compTypeEnum.hasMoreElements())
				compTypeColl.addElement((DKComponentTypeDefICM)compTypeEnum.nextElement());
		}
		// Child links are rebuilt on every call.
		setChildCompTypes(compType, compTypeColl);

		// get child component types from memory
		Vector vChildCompType = compType.getSubEntitiesFromMemory();
		dkCollection childCollType = null;

		if (vChildCompType != null) {

			compTypeCnt = vChildCompType.size();		
			childCollType = new DKSequentialCollection();

			// add to the collection
			for (int i=0; i < compTypeCnt; i++)
				childCollType.addElement(
					(DKComponentTypeDefICM)vChildCompType.elementAt(i));
		}

		// Null when the component type has no children in memory.
		return childCollType;
	}

	/**
	 * Navigate through component type collection, and set child/sub component types
	 * @param - DKComponentTypeDefICM - the parent component type
	 * @param - dkCollection of component types
	 */
	void 
	setChildCompTypes(DKComponentTypeDefICM parentCompType, dkCollection compTypeColl)
	throws DKException, Exception
	{
		DKComponentTypeDefICM compType = null;
		dkIterator componentItr = compTypeColl.createIterator();

		// set sub entity
		dkCollection subCollType = new DKSequentialCollection();

		// The sub-entity list is replaced before scanning, so repeated calls do not add children
		// twice. The parent is marked retrieved even when it has no children.
		parentCompType.setSubEntities(subCollType);
		while (componentItr.more()) {
			compType = (DKComponentTypeDefICM) componentItr.next();
			if (compType.getParentId() == parentCompType.getComponentTypeId()) {

				parentCompType.addSubEntity(compType);
				compType.setParent(parentCompType);
				// recursive call to set sub entity
				setChildCompTypes(compType, compTypeColl);
			}
		}

		// mark the sub entities as retrieved
		parentCompType.setSubEntityRetrieved(true);
	}


	/**
	 * Get component type from cache
	 * @param compName the unique component type name
	 */
	DKComponentTypeDefICM 
	getCompType(String compName)
	throws DKException, Exception
	{
		int compId = -1;

		PDatastoreDefCacheICM defCache = _defCache;
		compId = defCache.retrieveID((short) 5, compName);
		return getCompType(compId);
	}

	/**
	 * Get component type from its datastore unique id
	 * @param compTypeId Unique id of a component type or item type
	 * @return Component type retrieved using componentId
	 * @throws DKException
	 * @throws Exception
	 */
	DKComponentTypeDefICM
	getCompType(int compTypeId)
	throws DKException, Exception
	{
		int itemId = -1;
		DKComponentTypeDefICM dkcomp = null;
		itemId = getItemTypeIdFromCompIdOrName(compTypeId, null);

		// Ids that give no item type, that is 0 or less, return null.
		if (itemId > 0) {
			DKItemTypeDefICM itemType = (DKItemTypeDefICM) getItemType(itemId);
			if (itemType == null)
				return null;
			// if component type is item type, return
			if (itemType.getComponentTypeId() == compTypeId) {
				dkcomp = itemType;
			} else {
				// should be sub entity
				dkcomp = getCompTypeFromItemTypeDef(itemType, compTypeId);
			}
		}
		return dkcomp;

	}

	/**
	 * Get component type from hashtable
	 * @param itemType item type def object
	 * @param compTypeId unique id of the component type
	 * @return Component type retrieved from hashtble
	 */
	private DKComponentTypeDefICM 
	getCompTypeFromItemTypeDef(DKComponentTypeDefICM itemType, int compTypeId)
	throws DKException, Exception
	{
		Hashtable h = null;
		DKComponentTypeDefICM dkcomp = null;
		h = new Hashtable();
		// The temporary table holds only descendants, never itemType itself, so an id not found
		// below the item type gives null.
		setCompHashTable(itemType, h);
		dkcomp = (DKComponentTypeDefICM) h.get(new Integer(compTypeId));

		// clear the hashtable
		h.clear();
		h = null;
		return dkcomp;
	}


	/**
	 * Fill the hash table with the child component types of a component type, recursively
	 * @param compType the parent component type
	 * @param compHashTable hash table of component types by id
	 */
	private void 
	setCompHashTable(DKComponentTypeDefICM compType, Hashtable compHashTable)
	throws DKException, Exception
	{
		// A null component type or one without sub-entities adds nothing.
		if (compType == null || (compType != null &&
			compType.hasSubEntities() == false))
				return;

		if (compType != null) {
			Vector v = compType.getSubEntitiesFromMemory();
			int subCompCnt = -1;
			if (v != null)
				subCompCnt = v.size();
			for (int i = 0; i < subCompCnt; i++) {
				DKComponentTypeDefICM sub = (DKComponentTypeDefICM) v.elementAt(i);
				int subId = sub.getComponentTypeId();
				DKComponentTypeDefICM c = (DKComponentTypeDefICM) compHashTable.get(new Integer(subId));

				// When an id occurs twice, the first component type is kept, but its subtree is
				// still walked.
				if (c == null) {
					compHashTable.put(new Integer(subId), sub);
				}
				setCompHashTable(sub, compHashTable);
			}
		}
	}
}
